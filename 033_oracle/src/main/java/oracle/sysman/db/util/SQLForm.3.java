package oracle.sysman.db.util;

/**
 * Formats a tokenised SQL statement by keeping per-token state in parallel arrays indexed by token
 * position. All arrays must be indexed from 0 through numberOfTsInOriginalSQL. currentTCnt is a
 * single cursor shared by every pass, so one pass must not call another while it loops.
 */
public class SQLForm {

    /* Main array with tokens. Processing starts at index 1. */
    String[] t;

    boolean[] tIsEndBlock;                // marks the last token of a block
    boolean[] tIsEndCase;                 // marks the last token of a case statement
    boolean[] tIsEndDoubleQuotes;         // marks the last token of a double-quoted name
    boolean[] tIsEndComment;              // marks the last token of a comment
    boolean[] tIsEndLineComment;          // marks the last token of a line break comment
    boolean[] tIsEndParaComment;          // marks the last token of a paragraph comment
    boolean[] tIsEndLiteral;              // marks the last token of a literal
    boolean[] tIsEndOfCompleteSQL;        // marks the last token of the input SQL statement
    boolean[] tIsEndOfaSQL;               // marks the last token of a sub-SQL statement
    boolean[] tIsEndSmallSQL;             // marks the last token of a small SQL statement
    boolean[] tIsEndJOIN;                 // marks the last token of a JOIN

    boolean[] tIsInBlock;                 // indicates that token is located within a block
    boolean[] tIsInCase;                  // indicates that token is located within a case
    boolean[] tIsInDoubleQuotes;          // indicates that token is located within a double-quoted name
    boolean[] tIsInComment;               // indicates that token is located within a comment
    boolean[] tIsInLineComment;           // indicates that token is located within a linebreak comment
    boolean[] tIsInLiteral;               // indicates that token is located within a literal
    boolean[] tIsInNonFormatZone;         // indicates that token is located within a certain SQL text zone not to be interpreted as SQL text but to be output as is
    boolean[] tIsInParaComment;           // indicates that token is located within a paragraph comment
    boolean[] tIsInQuotes;
    boolean[] tIsInaSQL;                  // indicates that token is located within a statement
    boolean[] tIsInSmallSQL;              // indicates that token is located within a small statement
    boolean[] tIsInJOIN;                  // indicates that token is located within a JOIN

    boolean[] tIsStartBlock;              // marks the first token of a block
    boolean[] tIsStartCase;               // marks the first token of a case
    boolean[] tIsStartDoubleQuotes;       // marks the first token of a double-quoted name
    boolean[] tIsStartComment;            // marks the first token of a comment
    boolean[] tIsStartLineComment;        // marks the first token of a linebreak comment
    boolean[] tIsStartParaComment;        // marks the first token of a paragraph comment
    boolean[] tIsStartLiteral;            // marks the first token of a literal
    boolean[] tIsStartOfaSQL;             // marks the first token of a sub-SQL statement
    boolean[] tIsStartSmallSQL;           // marks the first token of a small SQL statement
    boolean[] tIsStartJOIN;               // marks the first token of a JOIN

    int[] tBelongsToBr;                   // bracket the token belongs to; 0 means not inside a bracket
    short[] tBelongsToSQL;                // SQL statement the token belongs to; 0 means not inside a SQL statement

    boolean[] tIsSPKeyword;
    boolean[] tCanGetLineBreakAfter;      // the token may be followed by a line break
    boolean[] tIsCaseKeyword;             // reserved word belonging to case
    short[] tIsColor;                     // color value of the token

    /**
     * Blanks before the token in the input. A value of 0 means the token touches its predecessor,
     * which is the condition every join below requires.
     */
    short[] tNbrOfPrecedingBlanks;
    short[] tNbrOfPrecedingLinebreakInputSQL;     // line feeds before the token in the input statement
    short[] tNbrOfPrecedingLinebreakOutputSQL;    // line feeds wanted before the token in the output statement

    // Last master keyword found in the statement of the token
    String[] tLastFoundSPMasterKeywordInThisStatement;

    // Instance-wide fields:
    int currentTCnt;
    /**
     * Position of the last token; passes iterate up to it, so arrays need at least this value plus
     * one elements.
     */
    int numberOfTsInOriginalSQL;

    boolean statementContainsComment;  // set when a comment was found in the statement
    /**
     * When set, an input line break between two tokens no longer prevents joining them, and tokens
     * split only by a line break are merged into one.
     */
    boolean suppressLinebreakWanted;

    // Some external piece of information
    String quoteCharacterWanted;
    /**
     * Compared case-insensitively. "Oracle" enables q-literals and the line-comment words; "SQL
     * Server" and "MSAccess" enable square bracket blocks.
     */
    String sourceSQLLanguageWanted;                 // e.g. "Oracle", "SQL Server" or "MSAccess"

    private void concatenateCommentDelimiter() {
        currentTCnt = 1;
        // Stops before the last token because every join needs a successor.
        while (currentTCnt < numberOfTsInOriginalSQL) {
            currentTCnt = getCurrentNoNullPos(currentTCnt);
            int l_nextNoNullPos = getNextNoNullPos(currentTCnt);
            if (tNbrOfPrecedingBlanks[l_nextNoNullPos] == 0 &&
                    (tNbrOfPrecedingLinebreakInputSQL[l_nextNoNullPos] == 0 || suppressLinebreakWanted) &&
                    ((t[currentTCnt].endsWith("-") && t[l_nextNoNullPos].equalsIgnoreCase("-")) ||
                            (t[currentTCnt].equalsIgnoreCase("/") && t[l_nextNoNullPos].equalsIgnoreCase("/")) ||
                            (t[currentTCnt].equalsIgnoreCase("/") && t[l_nextNoNullPos].equalsIgnoreCase("*")) ||
                            (t[currentTCnt].equalsIgnoreCase("*") && t[l_nextNoNullPos].equalsIgnoreCase("/")))) {
                t[currentTCnt] = t[currentTCnt] + t[l_nextNoNullPos];
                setTToNull(l_nextNoNullPos, 1);
                // Cancels the increment so the merged token is compared with its new neighbour.
                // For example, "-", "-", "-" becomes "--" and then "---".
                currentTCnt--;
            }
            currentTCnt++;
        }
    }

    private void concatenateEscapedCharacters() {
        currentTCnt = 1;
        while (currentTCnt < numberOfTsInOriginalSQL) {
            currentTCnt = getCurrentNoNullPos(currentTCnt);
            // Keeps currentTCnt + 2 within the token range, since this pass reads the next two
            // slots directly.
            if (currentTCnt < numberOfTsInOriginalSQL - 1) {
                // With quote character "'" the tokens "'", "\", "'" become one token "'\'".
                if (t[currentTCnt].equals(quoteCharacterWanted) && t[currentTCnt+1].equals("\\") && t[currentTCnt+2].equals(quoteCharacterWanted)) {
                    t[currentTCnt] = t[currentTCnt] + t[currentTCnt+1] + t[currentTCnt+2];
                    setTToNull(currentTCnt+1, 2);
                } else if (t[currentTCnt].equalsIgnoreCase("\\") && tNbrOfPrecedingBlanks[currentTCnt+1] == 0) {
                    t[currentTCnt] = t[currentTCnt] + t[currentTCnt+1];
                    setTToNull(currentTCnt+1, 1);
                }
            }
            currentTCnt++;
        }
    }

    /**
     * Runs from 0 through numberOfTsInOriginalSQL inclusive, so slot 0 is reset even though
     * processing starts at 1. Token text, preceding blanks and input line breaks are left
     * untouched.
     */
    private void init_tIsIn_Flags() {
        currentTCnt = 0;
        while (currentTCnt <= numberOfTsInOriginalSQL) {
            tIsEndBlock[currentTCnt] = false;
            tIsEndCase[currentTCnt] = false;
            tIsEndDoubleQuotes[currentTCnt] = false;
            tIsEndComment[currentTCnt] = false;
            tIsEndParaComment[currentTCnt] = false;
            tIsEndLineComment[currentTCnt] = false;
            tIsEndLiteral[currentTCnt] = false;
            tIsEndOfaSQL[currentTCnt] = false;
            tIsEndOfCompleteSQL[currentTCnt] = false;
            tIsEndSmallSQL[currentTCnt] = false;
            tIsEndJOIN[currentTCnt] = false;

            tIsInBlock[currentTCnt] = false;
            tIsInCase[currentTCnt] = false;
            tIsInDoubleQuotes[currentTCnt] = false;
            tIsInComment[currentTCnt] = false;
            tIsInLineComment[currentTCnt] = false;
            tIsInLiteral[currentTCnt] = false;
            tIsInNonFormatZone[currentTCnt] = false;
            tIsInParaComment[currentTCnt] = false;
            tIsInQuotes[currentTCnt] = false;
            tIsInaSQL[currentTCnt] = false;
            tIsInSmallSQL[currentTCnt] = false;
            tIsInJOIN[currentTCnt] = false;

            tIsStartBlock[currentTCnt] = false;
            tIsStartCase[currentTCnt] = false;
            tIsStartDoubleQuotes[currentTCnt] = false;
            tIsStartComment[currentTCnt] = false;
            tIsStartParaComment[currentTCnt] = false;
            tIsStartLineComment[currentTCnt] = false;
            tIsStartOfaSQL[currentTCnt] = false;
            tIsStartSmallSQL[currentTCnt] = false;
            tIsStartJOIN[currentTCnt] = false;

            tIsSPKeyword[currentTCnt] = false;
            tCanGetLineBreakAfter[currentTCnt] = false;
            tIsCaseKeyword[currentTCnt] = false;

            tIsColor[currentTCnt] = 4;
            tBelongsToBr[currentTCnt] = 0;                          // not inside a bracket
            tBelongsToSQL[currentTCnt] = 0;                         // not inside a SQL statement
            tNbrOfPrecedingLinebreakOutputSQL[currentTCnt] = 0;
            tLastFoundSPMasterKeywordInThisStatement[currentTCnt] = "";

            currentTCnt++;
        }
    }

    private void determine_tIsInNonFormatZone_Flags() {

        String l_PLSQLLiteralStart = " ";           // remember the set start literal delimiter of the beginning  q'[ delimiter to ensure a close by delimiter ]

        String l_PLSQLLiteralEnd = " ";             // remember the set end literal delimiter of the beginning  q'[ delimiter to ensure a close by delimiter ]

        int l_blockCnt = 0;
        int l_lastNoNullPos = 0;                    // mark the last noNullPos in this method
        int l_nextNoNullPos = 0;                    // mark the next noNullPos in this method

        statementContainsComment = false;

        // At first we process the comments. Next we have to search for literals within our statement

        currentTCnt = 1;
        while (currentTCnt <= numberOfTsInOriginalSQL) {
            currentTCnt = getCurrentNoNullPos(currentTCnt);

            // Each token's state comes from the previous non-null token. A zone carries over until
            // a token is marked as its end. The carry-over test therefore runs before every start
            // test: a quote inside a comment, or "--" inside a literal, is already in a zone and
            // starts nothing.
            l_lastNoNullPos = getLastNoNullPos(currentTCnt);
            l_nextNoNullPos = getNextNoNullPos(currentTCnt);

            // Before we look for new comment zones let's check whether we have to consider a non format zone that leads beyond the current token
            if (tIsInNonFormatZone[l_lastNoNullPos] && !tIsEndBlock[l_lastNoNullPos] && !tIsEndComment[l_lastNoNullPos] && !tIsEndLiteral[l_lastNoNullPos] && !tIsEndDoubleQuotes[l_lastNoNullPos]) {
                // any kind of non format zone
                tIsInNonFormatZone[currentTCnt] = true;
            }

            // Have we previously identified a comment zone? If not it's not necessary to continue here ...
            if (tIsInComment[l_lastNoNullPos] && !tIsEndComment[l_lastNoNullPos]) {
                // we are still in the remaining part of a comment
                tIsInComment[currentTCnt] = true;
                tIsInNonFormatZone[currentTCnt] = true;
                if (tIsInLineComment[l_lastNoNullPos]) {
                    tIsInLineComment[currentTCnt] = true;
                }
                if (tIsInParaComment[l_lastNoNullPos]) {
                    tIsInParaComment[currentTCnt] = true;
                }
                /* Is it the end of the line comment. This is possible only if we are still on the same
                   line on which we have found the comment delimiter ('--' or '//' or 'pro') or 'rem' */
                if (tIsInLineComment[currentTCnt] && tNbrOfPrecedingLinebreakInputSQL[getNextNoNullPos(currentTCnt)] > 0) {
                    // A line comment ends on the last token before an input line break.
                    tIsEndLineComment[currentTCnt] = true;
                    tIsEndComment[currentTCnt] = true;
                }
                if (tIsInParaComment[currentTCnt] && t[currentTCnt].equals("*/")) {
                    tIsEndComment[currentTCnt] = true;
                    tIsEndParaComment[currentTCnt] = true;
                }
            }
            if (!tIsInNonFormatZone[currentTCnt]) {
                // now we looking for the current start of a comment
                if (t[currentTCnt].startsWith("--") || t[currentTCnt].equalsIgnoreCase("//") ||
                        sourceSQLLanguageWanted.equalsIgnoreCase("Oracle") && tNbrOfPrecedingLinebreakInputSQL[currentTCnt] > 0 && (
                                t[currentTCnt].equalsIgnoreCase("rem") || t[currentTCnt].equalsIgnoreCase("remark") ||
                                        t[currentTCnt].equalsIgnoreCase("prompt") || t[currentTCnt].equalsIgnoreCase("pro") || t[currentTCnt].equalsIgnoreCase("pause")
                        )) {
                    // Line comments start at "--" prefixes (so "---" too) and at "//". For Oracle
                    // they also start at rem, remark, prompt, pro and pause, but only when these
                    // words begin an input line.
                    tIsInComment[currentTCnt] = true;
                    tIsInLineComment[currentTCnt] = true;
                    tIsStartComment[currentTCnt] = true;
                    tIsStartLineComment[currentTCnt] = true;
                }
                if (t[currentTCnt].equals("/*")) {
                    tIsInComment[currentTCnt] = true;
                    tIsInParaComment[currentTCnt] = true;
                    tIsStartComment[currentTCnt] = true;
                    tIsStartParaComment[currentTCnt] = true;
                }
                /* is it the end of the line comment. This is possible only if we are still on the same
                line on which we have found the comment delimiter ('--' or '//' or 'pro') or 'rem' */
                if (tIsInLineComment[currentTCnt] && tNbrOfPrecedingLinebreakInputSQL[l_nextNoNullPos] > 0) {
                    // A line-comment opener directly followed by a line break ends on itself.
                    tIsEndLineComment[currentTCnt] = true;
                    tIsEndComment[currentTCnt] = true;
                }
            }
            // At the end of the tokens every open comment is closed, so an unterminated comment
            // still gets an end mark.
            if (currentTCnt == numberOfTsInOriginalSQL || getNextNoNullPos(currentTCnt) > numberOfTsInOriginalSQL) {   /* Is it the end of the table ? */
                tIsEndComment[currentTCnt] = true;
                tIsEndLineComment[currentTCnt] = true;
                tIsEndParaComment[currentTCnt] = true;
            }
            if (tIsInComment[currentTCnt]) {
                tIsInNonFormatZone[currentTCnt] = true;
                statementContainsComment = true;
            }

            /* Searching for the end of literal */
            if (tIsInLiteral[l_lastNoNullPos] && !tIsEndLiteral[l_lastNoNullPos]) {                           // we are still in the literal
                tIsInLiteral[currentTCnt] = true;
                tIsInNonFormatZone[currentTCnt] = true;
                // Outside Oracle, a quote followed by another quote is an escaped quote, not the
                // end. The two are merged into "''" and the literal continues.
                if (!sourceSQLLanguageWanted.equalsIgnoreCase("Oracle") && t[currentTCnt].equals(quoteCharacterWanted)) {   // found literal end delimiter
                    if (t[l_nextNoNullPos].equalsIgnoreCase(quoteCharacterWanted)) {                     // is it a doubled quote ?
                        // if yes
                        t[currentTCnt] = t[currentTCnt] + t[l_nextNoNullPos];
                        setTToNull(l_nextNoNullPos, 1);
                    } else {                                                            // no, the literal ends here
                        tIsEndLiteral[currentTCnt] = true;
                    }
                }
                if (sourceSQLLanguageWanted.equalsIgnoreCase("Oracle") && t[currentTCnt].equals(quoteCharacterWanted)) {   // found literal delimiter
                    // A single blank means no q-literal is open. Both variables are reset to it
                    // when the q-literal closes.
                    if (!l_PLSQLLiteralStart.equals(" ")) {                             // is there a PLSQL q-delimiter
                        // Inside a q-literal a quote ends the literal only when the token before
                        // it ends with the matching closer. Other quotes stay part of the text and
                        // are never merged as doubled quotes.
                        if (t[l_lastNoNullPos].endsWith(l_PLSQLLiteralEnd)) {               // check for found literal delimiter
                            tIsEndLiteral[currentTCnt] = true;
                            l_PLSQLLiteralStart = " ";
                            l_PLSQLLiteralEnd = " ";
                        }
                    } else {                                                            // no literal q-delimiter --> standard literal
                        // The same doubled-quote rule for an Oracle literal without q-notation.
                        if (t[l_nextNoNullPos].equalsIgnoreCase(quoteCharacterWanted)) {                 // is it a doubled quote ?
                            // if yes
                            t[currentTCnt] = t[currentTCnt] + t[l_nextNoNullPos];
                            setTToNull(l_nextNoNullPos, 1);
                        } else {                                                        // no, the literal ends here
                            tIsEndLiteral[currentTCnt] = true;
                        }
                    }
                }
            }
            if (!tIsInNonFormatZone[currentTCnt]) {
                /* now we search for the current literal start token */
                if (!sourceSQLLanguageWanted.equalsIgnoreCase("Oracle") && t[currentTCnt].equals(quoteCharacterWanted)) {
                    tIsStartLiteral[currentTCnt] = true;
                    tIsInLiteral[currentTCnt] = true;
                }
                if (sourceSQLLanguageWanted.equalsIgnoreCase("Oracle") && t[currentTCnt].equals(quoteCharacterWanted)) {
                    tIsStartLiteral[currentTCnt] = true;
                    tIsInLiteral[currentTCnt] = true;
                    // Oracle q-notation: "q" or "Q" directly before the opening quote. The first
                    // character of the next token becomes the start delimiter. For example, with
                    // next token "[abc]" the quote becomes "'[", the next token becomes "abc]",
                    // and the literal closes at a quote whose predecessor ends with "]".
                    if (t[l_lastNoNullPos].equalsIgnoreCase("q")) {                      // if we find an oracle q notation for literals
                        l_PLSQLLiteralStart = t[l_nextNoNullPos].substring(0, 1);       // get the delimiter
                        if (l_PLSQLLiteralStart.equals("{")) {
                            l_PLSQLLiteralEnd = "}";
                        } else if (l_PLSQLLiteralStart.equals("(")) {
                            l_PLSQLLiteralEnd = ")";
                        } else if (l_PLSQLLiteralStart.equals("[")) {
                            l_PLSQLLiteralEnd = "]";
                        } else if (l_PLSQLLiteralStart.equals("{")) {
                            l_PLSQLLiteralEnd = "}";
                        } else if (l_PLSQLLiteralStart.equals("<")) {
                            l_PLSQLLiteralEnd = ">";
                        } else {
                            // Any delimiter other than a bracket pair closes with itself, so
                            // q'!abc!' closes on "!".
                            l_PLSQLLiteralEnd = l_PLSQLLiteralStart;
                        }
                        // Move the start delimiter from the next token to the quote token
                        t[currentTCnt] = t[currentTCnt] + t[l_nextNoNullPos].substring(0, 1);
                        // The start delimiter is cut off the next token so that it is not read as
                        // text or as a bracket later.
                        t[getNextNoNullPos(currentTCnt)] = t[getNextNoNullPos(currentTCnt)].substring(1);
                    }
                }
            }
            // An unterminated literal is closed at the last token.
            if (currentTCnt == numberOfTsInOriginalSQL) {                                 // Is it the end of the table ?
                tIsEndLiteral[currentTCnt] = true;
            }
            if (tIsInLiteral[currentTCnt]) {
                tIsInNonFormatZone[currentTCnt] = true;
            }


            /* Searching for square bracket blocks (SQL Server and MSAccess only). */
            if (sourceSQLLanguageWanted.equalsIgnoreCase("SQL Server") || sourceSQLLanguageWanted.equalsIgnoreCase("MSAccess")) {
                // Brackets are only read outside literals and comments, and only for SQL Server
                // and MSAccess.
                if (!tIsInLiteral[currentTCnt] && !tIsInComment[currentTCnt]) {
                    // l_blockCnt counts bracket depth, so nested brackets stay in one block. For
                    // example, "[", "a", "[", "b", "]", "]" gives depths 1, 2, 1, 0, and only the
                    // last "]" ends the block.
                    if (tIsInBlock[l_lastNoNullPos] && !tIsEndBlock[l_lastNoNullPos]) {          // we are still in the block
                        tIsInBlock[currentTCnt] = true;
                        tIsInNonFormatZone[currentTCnt] = true;
                        if (t[currentTCnt].equals(("["))) {                   // check for found block delimiter
                            l_blockCnt++;                                 // new start
                        }
                        if (t[currentTCnt].equals("]")) {
                            l_blockCnt--;                                 // end
                            if (l_blockCnt == 0) {
                                tIsEndBlock[currentTCnt] = true;            // end of block
                            }
                        }
                    }
                    /* Searching for the current block start token is performed only if necessary */
                    if (!tIsInNonFormatZone[currentTCnt]) {
                        if (t[currentTCnt].equals("[")) {
                            l_blockCnt++;                                   // new start
                            tIsStartBlock[currentTCnt] = true;
                            tIsInBlock[currentTCnt] = true;
                        }
                    }
                    // An unclosed bracket block is closed at the last token.
                    if (currentTCnt == numberOfTsInOriginalSQL) {                                 // Is it the end of the table ?
                        tIsEndBlock[currentTCnt] = true;
                    }
                }
                if (tIsInBlock[currentTCnt]) {
                    tIsInNonFormatZone[currentTCnt] = true;
                }
            }

            /* Searching for the end of " names */
            if (tIsInDoubleQuotes[l_lastNoNullPos] && !tIsEndDoubleQuotes[l_lastNoNullPos]) {        // we are still in DoubleQuotes-expression
                tIsInDoubleQuotes[currentTCnt] = true;
                tIsInNonFormatZone[currentTCnt] = true;
                // Any following double quote ends the name; doubled double quotes get no special
                // handling.
                if (t[currentTCnt].equals("\"")) {
                    tIsEndDoubleQuotes[currentTCnt] = true;
                }
            }
            /* now we search for the current Double Quotes start token */
            if (!tIsInNonFormatZone[currentTCnt]) {
                if (t[currentTCnt].equals("\"")) {
                    tIsStartDoubleQuotes[currentTCnt] = true;
                    tIsInDoubleQuotes[currentTCnt] = true;
                }
            }
            // An unclosed double-quoted name is closed at the last token.
            if (currentTCnt == numberOfTsInOriginalSQL) {
                tIsEndDoubleQuotes[currentTCnt] = true;
            }
            if (tIsInDoubleQuotes[currentTCnt]) {
                tIsInNonFormatZone[currentTCnt] = true;
            }

            currentTCnt++;

        }   // end while

    }

    private void removeHardLinebreakBeforeFormatting() {
        currentTCnt = 1;
        while (currentTCnt <= numberOfTsInOriginalSQL) {
            currentTCnt = getCurrentNoNullPos(currentTCnt);

            // A line comment that starts a line must keep that line break in the output, or it
            // would swallow the preceding code.
            if (tNbrOfPrecedingLinebreakInputSQL[currentTCnt] > 0 && tIsStartLineComment[currentTCnt]) {
                // a line comment starting on a new line keeps one line break
                tNbrOfPrecedingLinebreakOutputSQL[currentTCnt] = 1;
            }

            int l_nextNoNullPos = getNextNoNullPos(currentTCnt);

            // removal of line feeds that directly follow the token without a blank
            if (((!tIsInNonFormatZone[currentTCnt] && !tIsInNonFormatZone[l_nextNoNullPos]) || tIsStartComment[currentTCnt] || tIsStartDoubleQuotes[currentTCnt] || tIsStartLiteral[currentTCnt]) && (tNbrOfPrecedingLinebreakInputSQL[l_nextNoNullPos] > 0 && tNbrOfPrecedingBlanks[l_nextNoNullPos] == 0)) {
                // join the tokens when line breaks are suppressed
                if (suppressLinebreakWanted) {
                    // With line breaks suppressed, tokens split only by a line break are glued
                    // together.
                    t[currentTCnt] = t[currentTCnt] + t[l_nextNoNullPos];
                    setTToNull(l_nextNoNullPos, 1);
                } else {                // ensure the necessary standard delimiter between single words
                    // Otherwise one blank replaces the dropped line break so that two words do not
                    // run together. Zone start tokens pass the test even though they are flagged
                    // as in-zone.
                    tNbrOfPrecedingBlanks[l_nextNoNullPos] = 1;
                }
            }

            currentTCnt++;

        }

    }

    private void concatenateSpecialTokens() {
        currentTCnt = 1;
        while (currentTCnt < numberOfTsInOriginalSQL) {
            currentTCnt = getCurrentNoNullPos(currentTCnt);
            int l_nextNoNullPos = getNextNoNullPos(currentTCnt);

            // Operators are only joined outside non-format zones and only when the next token
            // touches this one.
            if (!tIsInNonFormatZone[currentTCnt] && tNbrOfPrecedingBlanks[l_nextNoNullPos] == 0) {
                // ":" joins whatever follows it, which gives ":=" and ":name". The other pairs
                // form two-character operators, and "x." with "*" becomes "x.*".
                if ((t[currentTCnt].equalsIgnoreCase("-") && t[l_nextNoNullPos].equalsIgnoreCase("-")) ||
                        (t[currentTCnt].equalsIgnoreCase(":")) ||
                        (t[currentTCnt].equalsIgnoreCase("*") && t[l_nextNoNullPos].equalsIgnoreCase("=")) ||
                        (t[currentTCnt].equalsIgnoreCase("!") && t[l_nextNoNullPos].equalsIgnoreCase("=")) ||
                        (t[currentTCnt].equalsIgnoreCase("<") && t[l_nextNoNullPos].equalsIgnoreCase(">")) ||
                        (t[currentTCnt].equalsIgnoreCase("=") && t[l_nextNoNullPos].equalsIgnoreCase("*")) ||
                        (t[currentTCnt].equalsIgnoreCase("=") && t[l_nextNoNullPos].equalsIgnoreCase(">")) ||
                        (t[currentTCnt].equalsIgnoreCase("|") && t[l_nextNoNullPos].equalsIgnoreCase("|")) ||
                        (t[currentTCnt].equalsIgnoreCase(">") && t[l_nextNoNullPos].equalsIgnoreCase("=")) ||
                        (t[currentTCnt].equalsIgnoreCase("<") && t[l_nextNoNullPos].equalsIgnoreCase("=")) ||
                        (t[currentTCnt].endsWith(".") && t[l_nextNoNullPos].equalsIgnoreCase("*"))
                ) {
                    t[currentTCnt] = t[currentTCnt] + t[l_nextNoNullPos];
                    setTToNull(l_nextNoNullPos, 1);
                } else if (currentTCnt < numberOfTsInOriginalSQL - 1 && t[currentTCnt].equals("(") && t[l_nextNoNullPos].equals("+") && t[getNext2NoNullPos(currentTCnt)].equals(")")) {
                    // SPECIALCASE: outer join marker (+)
                    t[currentTCnt] = t[currentTCnt] + t[l_nextNoNullPos] + t[getNext2NoNullPos(currentTCnt)];
                    // Outer join marker: "(", "+", ")" become "(+)". The bound check keeps the
                    // third token within range.
                    setTToNull(l_nextNoNullPos, 2);
                } else if (currentTCnt < numberOfTsInOriginalSQL - 1 && t[currentTCnt].equalsIgnoreCase("=") && t[l_nextNoNullPos].equalsIgnoreCase(":") && tNbrOfPrecedingBlanks[getNext2NoNullPos(currentTCnt)] > 0) {
                    // SPECIALCASE: '=' directly followed by ':'
                    t[currentTCnt] = t[currentTCnt] + t[l_nextNoNullPos] + t[getNext2NoNullPos(currentTCnt)];
                    // "=" followed by ":" and a token after a blank becomes one token. For
                    // example, "=", ":", "x" gives "=:x" and the blank is dropped.
                    setTToNull(l_nextNoNullPos, 2);
                }
            }

            currentTCnt++;
        }

    }

}
