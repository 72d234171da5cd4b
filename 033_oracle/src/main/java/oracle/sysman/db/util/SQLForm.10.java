package oracle.sysman.db.util;

/**
 * SQL formatter. For each token it works out the line breaks, indentation, alignment,
 * case and colour settings, then writes the token into the output buffer.
 */
public class SQLForm
{
    /**
     * Keywords are right-aligned so they end at this column past the primary indent. "select" (6
     * characters) gets 1 leading column.
     */
    short aligntRightAtPosition = 7;
    /**
     * Only the initial size of the per-line arrays. increaseLineArray is called when
     * currentLineNumber reaches it.
     */
    int maxNumberOfLinesInSQL = 200;
    short[] SQLMasterKeywordPrimaryIndent;
    boolean[] SQLStartsByBracket;
    boolean[] SQLStartsByKeyword;
    String warningMsgReason;
    String ti;
    StringBuffer formattedStatement;
    boolean tIsNumericComma;
    String[] t;
    boolean[] tIsEndCase;
    boolean[] tIsEndDoubleQuotes;
    boolean[] tIsEndComment;
    boolean[] tIsEndLiteral;
    boolean[] tIsEndOfCompleteSQL;
    boolean[] tIsEndOfaSQL;
    boolean[] tIsEndSmallSQL;
    boolean[] tIsEndJOIN;
    boolean[] tIsInCase;
    boolean[] tIsInDoubleQuotes;
    boolean[] tIsInComment;
    boolean[] tIsInLineComment;
    boolean[] tIsInLiteral;
    boolean[] tIsInNonFormatZone;
    boolean[] tIsInParaComment;
    boolean[] tIsInaSQL;
    boolean[] tIsInSmallSQL;
    boolean[] tIsInJOIN;
    boolean[] tIsKeyword;
    boolean[] tIsStartCase;
    boolean[] tIsStartDoubleQuotes;
    boolean[] tIsStartComment;
    boolean[] tIsStartLineComment;
    boolean[] tIsStartLiteral;
    boolean[] tIsStartOfaSQL;
    boolean[] tIsStartSmallSQL;
    boolean[] tIsStartJOIN;
    int[] tBelongsToBr;
    short[] tBelongsToSQL;
    boolean[] tIsSPKeyword;
    boolean[] tCanGetLineBreakAfter;
    boolean[] tIsCaseKeyword;
    boolean[] analyseGeneralRulesForT;
    short[] tIsColor;
    short[] tNbrOfPrecedingBlanks;
    short[] tNbrOfPrecedingLinebreakInputSQL;
    short[] tNbrOfPrecedingLinebreakOutputSQL;
    short[] brLvl;
    short[] brPrimaryIndent;
    boolean[] brSurroundsCompleteSQL;
    boolean[] brSurroundsSQL;
    boolean[] brSurroundsCondition;
    boolean[] brSurroundsCase;
    boolean[] brAfterSQLMasterKeyword;
    boolean[] brWithCommaLineBreak;
    String[] brPrecedingT;
    String[] brSQLMasterKeyword;
    int currentLineNumber;
    /**
     * Field initialisers run in textual order, so maxNumberOfLinesInSQL is already 200 when these
     * four line arrays are sized. Moving its declaration below them would size them to 0.
     */
    short[] lineTotalIndent = new short[maxNumberOfLinesInSQL];
    short[] linePrimaryIndent = new short[maxNumberOfLinesInSQL];
    short[] lineExtraIndent = new short[maxNumberOfLinesInSQL];
    int[] linetotalLineLength = new int[maxNumberOfLinesInSQL];
    String lastNoNullNoCommentT;
    String lastNoNullBeforeComment;
    int lastNoNullBeforeCommentPos;
    String last2NoNullBeforeComment;
    int currentTCnt;
    String functions;
    String varTypes = "@varchar2@varchar@varray@integer@char@binary@decimal@real@dec@smallint@int@tinyint@decimal@datetime@numeric@boolean@constant@%type@%rowtype@number@";
    short numberOfPrimaryIndentSpaces;
    short reduceIndentLevelsBeforeT;
    short reduceIndentLevelsAfterT;
    short addIndentLevelsBeforeT;
    short addIndentLevelsAfterT;
    short numberOfLinebreaksBeforeT;
    short numberOfLinebreaksAfterT;
    int currentLineLength;
    short nbrCommasPerLine;
    String[][] alignToken = new String[maxNbrOfAlignmentGroups + 1][maxNbrOfAlignedLines];
    String SQLLineEnd;
    boolean insideSPCursor;
    boolean upperCaseKeywordWanted;
    boolean lowerCaseKeywordWanted;
    boolean upperCaseStatementWanted;
    boolean lowerCaseStatementWanted;
    boolean suppressSpacesWanted;
    boolean insertEmptyLinesWanted;
    boolean linebreakBeforeCommaWanted;
    boolean linebreakAfterCommaWanted;
    boolean linebreakAfterConcatWanted;
    boolean linebreakForKeywordWanted;
    boolean oneLineSQLWanted;
    short spacesPerLvlWanted;
    String formatLanguageWanted;
    int lineLengthWanted;
    int nbrCommasPerLineWanted;
    String sourceSQLLanguageWanted;
    boolean indentAfterSubSelectBrWanted;
    boolean indentAfterConditionBrWanted;
    boolean doubleIndentionMasterKeywordWanted;
    boolean andOrIndentionWanted;
    boolean linebreakCaseWanted;
    boolean linebreakCaseThenWanted;
    boolean linebreakCaseWhenWanted;
    boolean linebreakCaseAndOrWanted;
    boolean linebreakCaseElseWanted;
    boolean linebreakJoinWanted;
    boolean alignmentEqualWanted;
    boolean alignmentAsWanted;

    /**
     * Works out the line breaks, indentation, alignment, case and colour of token t[currentTCnt],
     * then appends it. The order is fixed: the before-token indent changes are applied before the
     * new lines are opened, and the after-token changes only once the token is written. A closing
     * token is therefore still laid out at the inner indent, and only the tokens after it move
     * out. The indent and line-break counters are read as they stand on entry, and this method
     * only overrides them in the cases below. Where several rules match, the last assignment wins.
     */
    private void analyseGeneralRulesForT ()
    {
        // Indent rules for brackets and master keywords apply only outside non-format zones. The
        // JOIN and end-of-SQL rules below apply everywhere.
        if (!tIsInNonFormatZone[currentTCnt])
        {
            if (t[currentTCnt].equals("("))
            {
                /* Bracket Start per se */
                if (brAfterSQLMasterKeyword[tBelongsToBr[currentTCnt]])
                {
                    // These are assignments, not increments, so a bracket that matches several
                    // rules still adds only one level.
                    addIndentLevelsAfterT = 1;
                }
                if (brSurroundsSQL[tBelongsToBr[currentTCnt]]
                    && indentAfterSubSelectBrWanted)
                {
                    addIndentLevelsAfterT = 1;
                }
                if (brSurroundsCondition[tBelongsToBr[currentTCnt]]
                    && indentAfterConditionBrWanted)
                {
                    addIndentLevelsAfterT = 1;
                }
                if (brSurroundsCase[tBelongsToBr[currentTCnt]]
                    && indentAfterConditionBrWanted)
                {
                    addIndentLevelsAfterT = 1;
                }
            }
            if (isSQLMasterKeyword(t[currentTCnt],currentTCnt))
            {
                // A master keyword indents what follows by 1 level, or by 2 with double
                // indentation. The end-of-SQL branch below takes back the same amount.
                if (doubleIndentionMasterKeywordWanted)
                {
                    addIndentLevelsAfterT = 2;
                }
                else
                {
                    addIndentLevelsAfterT = 1;
                }
            }
        }
        // Without JOIN indentation, a JOIN start moves back one level before it is laid out.
        if (tIsStartJOIN[currentTCnt] && !indentJoinWanted)
        {
            reduceIndentLevelsBeforeT = 1;
        }
        // The ")" closing a sub-select is left to the end-of-SQL branch, which sets its own
        // reduction.
        if (tIsEndJOIN[currentTCnt] && indentJoinWanted
            && (!(t[currentTCnt].equals(")")
                  && brSurroundsSQL[tBelongsToBr[currentTCnt]])))
        {
            reduceIndentLevelsAfterT = 1;
        }
        if (tIsEndOfaSQL[currentTCnt])
        {
            // The ")" that closes a sub-select takes back the bracket's level. It keeps the indent
            // when the bracket wraps a complete SQL that ends here, or when no master keyword
            // follows.
            if (t[currentTCnt].equals(")")
                && brSurroundsSQL[tBelongsToBr[currentTCnt]])
            {
                reduceIndentLevelsAfterT = 1;
                if ((tIsEndOfCompleteSQL[currentTCnt] 
                         && brSurroundsCompleteSQL[tBelongsToBr[currentTCnt]])
                    || (!tIsEndOfCompleteSQL[currentTCnt] 
                        && !isSQLMasterKeyword(getNextNoNullNoComment(currentTCnt)
                                               ,getNextNoNullNoCommentPos(currentTCnt))))
                {
                    /* sql in bracket but no sql masterkeyword follows anymore, so it is not 
                       master like union */
                    reduceIndentLevelsAfterT = 0;
                }
            }
            else
            {
                // A SQL not closed by a bracket takes back its master keyword's level: 2 with
                // double indentation, plus 1 when a JOIN also ends here under JOIN indentation.
                // With 4 spaces per level that is up to 12 columns.
                reduceIndentLevelsAfterT = 1;
                if (doubleIndentionMasterKeywordWanted)
                {
                    reduceIndentLevelsAfterT++;
                }
                if (tIsEndJOIN[currentTCnt] && indentJoinWanted)
                {
                    reduceIndentLevelsAfterT++;
                }
            }
            if (insideSPCursor)
            {
                // The extra cursor level is taken back once, at the first end of SQL, and the flag
                // is then cleared.
                reduceIndentLevelsAfterT++;
                insideSPCursor  = false;
            }
        }
    
        /* Token in Zeilen aufteilen: Zeilenumbrueche vor und nach dem Token bestimmen */
        if (currentTCnt==1)
        {
            // The first token always opens a line, so there is a valid current line before
            // anything is written.
            numberOfLinebreaksBeforeT = 1;
        }
        // A small SQL stays on one line. Breaks survive only at its start, before a line comment
        // that began a line in the input, and after a comment end.
        if (tIsInSmallSQL[currentTCnt]
            && numberOfLinebreaksBeforeT > 0 
            && !tIsStartSmallSQL[currentTCnt]
            && !(tIsStartLineComment[currentTCnt] 
                 && tNbrOfPrecedingLinebreakInputSQL[currentTCnt] > 0)
            && !tIsEndComment[getLastNoNullPos(currentTCnt)])
        {
            numberOfLinebreaksBeforeT = 0;
        }
        if (isSQLMasterKeyword(t[currentTCnt],currentTCnt)
            && !tIsInNonFormatZone[currentTCnt])
        {
            if (t[currentTCnt].equalsIgnoreCase("union")
                || t[currentTCnt].equalsIgnoreCase("union all")
                || t[currentTCnt].equalsIgnoreCase("Except")
                || t[currentTCnt].equalsIgnoreCase("intersect"))
            {
                // UNION, UNION ALL, EXCEPT and INTERSECT get an empty line before and after. The
                // cap below reduces this to one break unless empty lines are wanted.
                numberOfLinebreaksBeforeT = 2;
                numberOfLinebreaksAfterT = 2;
            }
            else
            {
                numberOfLinebreaksBeforeT = 1;
                numberOfLinebreaksAfterT = 1;
            }
            // Cases like update() on two lines or select()...
            if (SQLStartsByBracket[tBelongsToSQL[currentTCnt]]
                && !indentAfterSubSelectBrWanted)
            {
                numberOfLinebreaksBeforeT = 0;
            }
        }
        /* 2 Zeilen nach Union, Except und Intersect */
        if (tIsStartOfaSQL[currentTCnt]
            && (getLastNoNullNoComment(currentTCnt)
                .equalsIgnoreCase("union")
                || getLastNoNullNoComment(currentTCnt)
                .equalsIgnoreCase("union all")
                || getLastNoNullNoComment(currentTCnt)
                .equalsIgnoreCase("Except")
                || getLastNoNullNoComment(currentTCnt)
                .equalsIgnoreCase("intersect")))
        {
            numberOfLinebreaksBeforeT = 2;
        }
    
        /* Nur maximal 1 Leerzeile im Skript erlauben, ausser im Paragraph Headercomment */
        if (numberOfLinebreaksBeforeT>1
            && !tIsInParaComment[currentTCnt]
            && !insertEmptyLinesWanted)
        {
            numberOfLinebreaksBeforeT = 1;
        }
        if (tCanGetLineBreakAfter[currentTCnt]
            && !linebreakForKeywordWanted)
        {
            numberOfLinebreaksAfterT = 0;
        }
        // Without JOIN line breaks the whole JOIN stays on one line. Only its first token may
        // still start a line, and comments keep their breaks.
        if (tIsInJOIN[currentTCnt]
            && (numberOfLinebreaksAfterT > 0 || numberOfLinebreaksBeforeT>0)
            && !linebreakJoinWanted && !tIsInComment[currentTCnt])
        {
            numberOfLinebreaksAfterT = 0;
            if (!tIsStartJOIN[currentTCnt])
            {
                numberOfLinebreaksBeforeT = 0;
            }
        }
        /* Brackets are often special: special treat ment */
        if (t[currentTCnt].equals("(")
            && !tIsInComment[currentTCnt])
        {
            if (brSurroundsSQL[tBelongsToBr[currentTCnt]])
            {
                if (indentAfterSubSelectBrWanted)
                {
                    numberOfLinebreaksBeforeT = 1;
                    numberOfLinebreaksAfterT = 1;
                }
                else
                {
                    numberOfLinebreaksBeforeT = 1;
                    numberOfLinebreaksAfterT = 0;
                }
                // With no break after commas, a sub-select bracket that follows a comma stays on
                // the comma's line.
                if (!linebreakAfterCommaWanted
                    && getLastNoNullBeforeComment(currentTCnt)
                    .equals(","))
                {
                    numberOfLinebreaksBeforeT = 0;
                }
            }
            if (brAfterSQLMasterKeyword[tBelongsToBr[currentTCnt]])
            {
                numberOfLinebreaksBeforeT = 1;
                numberOfLinebreaksAfterT = 1;
            }
            if (brSurroundsCase[tBelongsToBr[currentTCnt]]
                && !linebreakAfterCommaWanted
                && getLastNoNullBeforeComment(currentTCnt)
                .equals(","))
            {
                numberOfLinebreaksBeforeT = 0;
            }
            if (brSurroundsCondition[tBelongsToBr[currentTCnt]])
            {
                if (!indentAfterConditionBrWanted)
                {
                    numberOfLinebreaksAfterT = 0;
                    numberOfLinebreaksBeforeT = 0;
                }
                else
                {
                    numberOfLinebreaksAfterT = 1;
                    numberOfLinebreaksBeforeT = 1;
                } 
            }
            if (tIsInCase[currentTCnt])
            {
                /* ( in case as), but out of case ( ) */
                if (brSurroundsCase[tBelongsToBr[currentTCnt]]
                    && !linebreakCaseWanted)
                {
                    numberOfLinebreaksAfterT = 0;
                    numberOfLinebreaksBeforeT = 0;
                }
                if (brSurroundsCondition[tBelongsToBr[currentTCnt]])
                {
                    // A condition bracket inside CASE breaks only when condition indent, CASE
                    // breaks and WHEN breaks are all wanted.
                    if (!indentAfterConditionBrWanted
                        || !linebreakCaseWanted
                        || !linebreakCaseWhenWanted)
                    {
                        numberOfLinebreaksAfterT = 0;
                        numberOfLinebreaksBeforeT = 0;
                    }
                }
            }
        } 
        // A ")" mirrors its "(" for sub-selects, master keywords and conditions. There are no
        // comma or CASE checks.
        if (t[currentTCnt].equals(")")
            && !tIsInComment[currentTCnt])
        {
            if (brSurroundsSQL[tBelongsToBr[currentTCnt]])
            {
                if (indentAfterSubSelectBrWanted)
                {
                    numberOfLinebreaksBeforeT = 1;
                    numberOfLinebreaksAfterT = 1;
                }
                else
                {
                    numberOfLinebreaksBeforeT = 1;
                    numberOfLinebreaksAfterT = 0;
                }
            }
            if (brAfterSQLMasterKeyword[tBelongsToBr[currentTCnt]])
            {
                numberOfLinebreaksBeforeT = 1;
                numberOfLinebreaksAfterT = 1;
            }
            if (brSurroundsCondition[tBelongsToBr[currentTCnt]])
            {
                if (!indentAfterConditionBrWanted)
                {
                    numberOfLinebreaksAfterT = 0;
                    numberOfLinebreaksBeforeT = 0;
                }
                else
                {
                    numberOfLinebreaksAfterT = 1;
                    numberOfLinebreaksBeforeT = 1;
                }
            }
        } 
    
        if (tIsInCase[currentTCnt])
        {
            // Without CASE line breaks, CASE keywords and AND/OR stay on the current line. CASE
            // itself may start a line only when breaks after commas are wanted.
            if (!linebreakCaseWanted)
            {
                if (tIsCaseKeyword[currentTCnt])
                {
                    numberOfLinebreaksAfterT = 0;
                }
                if (tIsCaseKeyword[currentTCnt]
                    && (!linebreakAfterCommaWanted
                        || !t[currentTCnt].equalsIgnoreCase("Case")))
                {
                    numberOfLinebreaksBeforeT = 0;
                }
                if (t[currentTCnt].equalsIgnoreCase("and")
                    || t[currentTCnt].equalsIgnoreCase("Or"))
                {
                    numberOfLinebreaksBeforeT = 0;
                }
    
            }
            // With CASE line breaks, each of WHEN, THEN, ELSE and AND/OR breaks only if its own
            // option is set.
            if (linebreakCaseWanted)
            {
                if (tIsCaseKeyword[currentTCnt]
                    && t[currentTCnt].equalsIgnoreCase("When")
                    && !linebreakCaseWhenWanted)
                {
                    numberOfLinebreaksBeforeT = 0;
                }
                if (tIsCaseKeyword[currentTCnt]
                    && t[currentTCnt].equalsIgnoreCase("Then")
                    && !linebreakCaseThenWanted)
                {
                    numberOfLinebreaksBeforeT = 0;
                }
                if (tIsCaseKeyword[currentTCnt]
                    && t[currentTCnt].equalsIgnoreCase("Else")
                    && !linebreakCaseElseWanted)
                {
                    numberOfLinebreaksBeforeT = 0;
                }
                if ((t[currentTCnt].equalsIgnoreCase("and")
                     || t[currentTCnt].equalsIgnoreCase("Or"))
                    && !linebreakCaseAndOrWanted)
                {
                    numberOfLinebreaksBeforeT = 0;
                }
            }
            // With breaks before commas the comma already starts the line, so a CASE right after
            // it stays on that line.
            if (t[currentTCnt].equalsIgnoreCase("Case")
                && linebreakBeforeCommaWanted
                && getLastNoNullNoComment(currentTCnt).equals(","))
            {
                numberOfLinebreaksBeforeT = 0;
            }
        }
        // One-line mode removes every break inside a SQL, overriding all rules above. The
        // line-length wrap below is skipped too.
        if (oneLineSQLWanted
            && tIsInaSQL[currentTCnt])
        {
            numberOfLinebreaksAfterT = 0;
            numberOfLinebreaksBeforeT = 0;
        }
        // A token after a comment end starts a new line, so it is not placed on a line comment's
        // line.
        if (tIsEndComment[getLastNoNullPos(currentTCnt)]
            && !oneLineSQLWanted
            && numberOfLinebreaksBeforeT == 0)
        {
            numberOfLinebreaksBeforeT = 1;
        }
        if (oneLineSQLWanted && tIsInaSQL[currentTCnt]
            && t[currentTCnt].equalsIgnoreCase("From"))
        {
            // In one-line mode the token after FROM gets one more blank. This is added each time
            // this FROM is formatted.
            tNbrOfPrecedingBlanks[getNextNoNullPos(currentTCnt)]++;
        }
        if (suppressSpacesWanted
            && numberOfLinebreaksBeforeT>0)
        {
            // A token that starts a line drops its input blanks. Its position then comes only from
            // the line indent.
            tNbrOfPrecedingBlanks[currentTCnt] = 0;
        }
    
        int  l_extraSpacesCnt = 0;
        if (tIsInaSQL[currentTCnt]
            && !tIsInSmallSQL[currentTCnt]
            && !tIsInNonFormatZone[currentTCnt] 
            && !oneLineSQLWanted)
        {
            // Without sub-select indent, Select directly follows "(" with no blank.
            if (t[currentTCnt].equalsIgnoreCase("(")
                && getNextNoNull(currentTCnt).equalsIgnoreCase("Select")
                && !indentAfterSubSelectBrWanted
               )
            {
                tNbrOfPrecedingBlanks[getNextNoNullPos(currentTCnt)] = 0;
            }
            /* add indents after master-keywords or keywords */
            if (tCanGetLineBreakAfter[lastNoNullBeforeCommentPos]
                && !linebreakForKeywordWanted
                && !tIsKeyword[currentTCnt]
                && !t[currentTCnt].equalsIgnoreCase("("))
            {
                if (lastNoNullBeforeComment.equalsIgnoreCase("from")
                    || lastNoNullBeforeComment.equalsIgnoreCase("where")
                    || (lastNoNullBeforeComment.equalsIgnoreCase("on")
                        && tIsInJOIN[lastNoNullBeforeCommentPos]
                        && linebreakJoinWanted
                       )
                    || lastNoNullBeforeComment.equalsIgnoreCase("fetch")
                    || (lastNoNullBeforeComment.equalsIgnoreCase("set")
                        && (brSQLMasterKeyword[tBelongsToBr[currentTCnt]])
                        .equalsIgnoreCase("Update")
                       )
                    || lastNoNullBeforeComment.equalsIgnoreCase("into")
                   )
                {
                    // Pads the token that follows a keyword kept on the same line, so that token
                    // starts on the next indent level. With spacesPerLvlWanted 8, "where" (5)
                    // gives 8-5-1 = 2, so keyword, one blank and 2 extra blanks fill 8 columns.
                    // With keyword alignment the keyword is taken as aligntRightAtPosition wide:
                    // 8-7-1 = 0.
                    l_extraSpacesCnt = (  spacesPerLvlWanted 
                                          - (alignmentKeywordWanted
                                             ?(int)aligntRightAtPosition
                                             :lastNoNullBeforeComment.length()) 
                                          - 1);
                }
                if (( lastNoNullBeforeComment.equalsIgnoreCase("case")
                      && linebreakCaseWanted
                    )
                    || (lastNoNullBeforeComment.equalsIgnoreCase("when")
                        && linebreakCaseWanted
                        && linebreakCaseWhenWanted
                       )
                    || (lastNoNullBeforeComment.equalsIgnoreCase("then")
                        && linebreakCaseWanted
                        && linebreakCaseThenWanted
                       )
                    || (lastNoNullBeforeComment.equalsIgnoreCase("else")
                        && linebreakCaseWanted
                        && linebreakCaseElseWanted)
                   )
                {
                    l_extraSpacesCnt = (spacesPerLvlWanted 
                                        - lastNoNullBeforeComment.length() 
                                        - 1);
                }
                if (lastNoNullBeforeComment.equalsIgnoreCase("Select"))
                {
                    if  (last2NoNullBeforeComment.equalsIgnoreCase("(")
                         && !indentAfterSubSelectBrWanted
                        ) 
                    {
                        if (!indentAfterSubSelectBrWanted)
                        {
                            // A Select directly after "(" subtracts 2 instead of 1, which leaves a
                            // column for the bracket on the same line. With 8 spaces per level:
                            // 8-6-2 = 0.
                            l_extraSpacesCnt = (  spacesPerLvlWanted 
                                                  - (alignmentKeywordWanted
                                                     ?(int)aligntRightAtPosition
                                                     :lastNoNullBeforeComment.length()) 
                                                  - 2);
                        }
                        else
                        {
                            l_extraSpacesCnt = (  spacesPerLvlWanted 
                                                  - (alignmentKeywordWanted
                                                     ?(int)aligntRightAtPosition
                                                     :lastNoNullBeforeComment.length() + 1));
                        }
                    }
                    else
                    {
                        l_extraSpacesCnt = (  spacesPerLvlWanted 
                                              - (alignmentKeywordWanted
                                                 ?(int)aligntRightAtPosition
                                                 :lastNoNullBeforeComment.length()) 
                                              - 1);
                    }
                    if (doubleIndentionMasterKeywordWanted)
                    {
                        // Double indentation adds a whole level on top, and a negative value is
                        // first floored at 0. With 4 spaces per level, select gives 4-6-1 = -3,
                        // which becomes 0 and then 4.
                        l_extraSpacesCnt  =  (l_extraSpacesCnt >= 0 
                                              ?l_extraSpacesCnt
                                              :0)
                            + spacesPerLvlWanted;
                    }
                }
            }
        }
        // The padding goes negative when the keyword is longer than one level. For example, 4
        // spaces per level and "where" give -2, which is floored here to 0.
        if (l_extraSpacesCnt < 0 )
        {
            l_extraSpacesCnt = 0;
        }
        // Added to the blanks the token already carries.
        tNbrOfPrecedingBlanks[currentTCnt] += l_extraSpacesCnt;
        numberOfPrimaryIndentSpaces += addIndentLevelsBeforeT * spacesPerLvlWanted;
        // Floored at 0. Reductions may exceed what was added, for example when a JOIN ends inside
        // a bracket.
        numberOfPrimaryIndentSpaces -= reduceIndentLevelsBeforeT * spacesPerLvlWanted;
        if (numberOfPrimaryIndentSpaces < 0)
        {
            numberOfPrimaryIndentSpaces = 0;
        }
    
        // A ")" that does not end a SQL never drops below the indent recorded for its SQL's master
        // keyword.
        if (!tIsEndOfaSQL[currentTCnt]
            && t[currentTCnt].equals(")")
            && numberOfPrimaryIndentSpaces 
            < SQLMasterKeywordPrimaryIndent[tBelongsToSQL[currentTCnt]])
        {
            /* Inside SQL braces, which doesn't go to indexnbr 0 */
            numberOfPrimaryIndentSpaces = SQLMasterKeywordPrimaryIndent[tBelongsToSQL[currentTCnt]];
        }
    
        // 0 means no indent has been recorded yet. If a SQL's first master keyword sits at indent
        // 0, the next master keyword in that SQL records its own indent.
        if (isSQLMasterKeyword(t[currentTCnt],currentTCnt)
            && !tIsInNonFormatZone[currentTCnt]
            && SQLMasterKeywordPrimaryIndent[tBelongsToSQL[currentTCnt]] == 0)
        {
            SQLMasterKeywordPrimaryIndent[tBelongsToSQL[currentTCnt]] = numberOfPrimaryIndentSpaces;
        }
        if (t[currentTCnt].equals("(")
            && !tIsInNonFormatZone[currentTCnt])
        {
            brPrimaryIndent[tBelongsToBr[currentTCnt]] = numberOfPrimaryIndentSpaces;
        }
        // For a SQL that starts with a keyword, the keyword's indent replaces the one stored when
        // its "(" was met.
        if (isSQLMasterKeyword(t[currentTCnt],currentTCnt)
            && !tIsInNonFormatZone[currentTCnt]
            && SQLStartsByKeyword[tBelongsToSQL[currentTCnt]])
        {
            brPrimaryIndent[tBelongsToBr[currentTCnt]] = numberOfPrimaryIndentSpaces;
        }
        /* secondary extra-indent for select, from, =, ... for right-alignment of keywords */
        short l_numberOfExtraIndentSpaces =  0;
        // Extra indent is computed only for tokens that start a line inside a formatted SQL.
        // Otherwise it stays 0.
        if (tIsInaSQL[currentTCnt]
            && !tIsInNonFormatZone[currentTCnt]
            && numberOfLinebreaksBeforeT>0)
        {
            int l_tokenLength = t[currentTCnt].length();
            // The token length is capped at one level minus 1. With 4 spaces per level, a
            // 5-character token counts as 3.
            if (t[currentTCnt].length() >= spacesPerLvlWanted)
            {
                l_tokenLength = spacesPerLvlWanted - 1;
            }
            if (t[currentTCnt].equalsIgnoreCase("AND")
                && !andOrIndentionWanted)
            {
                // When AND or OR starts a line without and/or indention, it is pulled left by its
                // length plus 1, so the condition that follows lines up with the previous one.
                // "and" moves 4 columns left.
                l_numberOfExtraIndentSpaces = (short)(l_numberOfExtraIndentSpaces 
                                                      - l_tokenLength
                                                      - 1); 
            }
            if (t[currentTCnt].equalsIgnoreCase("OR")
                && !andOrIndentionWanted)
            {
                l_numberOfExtraIndentSpaces = (short)(l_numberOfExtraIndentSpaces 
                                                      - l_tokenLength
                                                      - 1);
            }
            if (t[currentTCnt].equals(",")
                && linebreakBeforeCommaWanted 
                && brWithCommaLineBreak[tBelongsToBr[currentTCnt]])
            {
                // A leading comma is pulled left the same way, so the item after ", " lines up
                // with the item on the line before. A one-character comma moves 2 columns left.
                l_numberOfExtraIndentSpaces = (short)(l_numberOfExtraIndentSpaces 
                                                      - l_tokenLength
                                                      - 1);
            }
    
            if (alignmentKeywordWanted
                && tIsKeyword[currentTCnt])
            {
                if ((t[currentTCnt].equalsIgnoreCase("select")
                     && !lastNoNullBeforeComment.equals("("))
                    || (t[currentTCnt].equalsIgnoreCase("select")
                        && indentAfterSubSelectBrWanted)
                    || t[currentTCnt].equalsIgnoreCase("from")
                    || t[currentTCnt].equalsIgnoreCase("where")
                    || (t[currentTCnt].equalsIgnoreCase("on")
                        && tIsInJOIN[currentTCnt])
                    || t[currentTCnt].equalsIgnoreCase("insert")
                    || t[currentTCnt].equalsIgnoreCase("into")
                    || t[currentTCnt].equalsIgnoreCase("update")
                    || t[currentTCnt].equalsIgnoreCase("delete")
                    || t[currentTCnt].equalsIgnoreCase("create")
                    || t[currentTCnt].equalsIgnoreCase("union")
                    || t[currentTCnt].equalsIgnoreCase("union all")
                    || t[currentTCnt].equalsIgnoreCase("intersect")
                    || t[currentTCnt].equalsIgnoreCase("order by")
                    || t[currentTCnt].equalsIgnoreCase("order siblings by")
                    || t[currentTCnt].equalsIgnoreCase("sort by")
                    || t[currentTCnt].equalsIgnoreCase("group by")
                   )
                {
                    /* Master-Keywords Right Alignt */
                    l_numberOfExtraIndentSpaces = (short)(l_numberOfExtraIndentSpaces 
                                                          + aligntRightAtPosition 
                                                          - t[currentTCnt].length()); 
                }
                else
                {
                    if  ((t[currentTCnt].equalsIgnoreCase("(")
                          && brSurroundsSQL[tBelongsToBr[currentTCnt]])
                         || (t[currentTCnt].equalsIgnoreCase(")")
                             && brSurroundsSQL[tBelongsToBr[currentTCnt]])
                        ) 
                    {
                        // A bracket that surrounds a sub-select gets one column, so it sits under
                        // the right-aligned keywords.
                        l_numberOfExtraIndentSpaces++;
                    }
                }
            }
        }
        // check if the token fits into the line
        int l_lineLengthNew = currentLineLength + t[currentTCnt].length()
            + tNbrOfPrecedingBlanks[currentTCnt] 
            + SQLLineEnd.length();
        // When the token would pass lineLengthWanted, it moves to a new line and loses its blanks.
        // For example, 76 + 5 + 1 blank + a line end of 1 gives 83, which is more than 80.
        // One-line mode never wraps.
        if ( (l_lineLengthNew > lineLengthWanted)
             && !oneLineSQLWanted)
        {
            if (numberOfLinebreaksBeforeT == 0)
            {
                numberOfLinebreaksBeforeT = 1;
            }
            tNbrOfPrecedingBlanks[currentTCnt] = 0;
            // A wrapped piece of a line comment would otherwise land outside the comment, so it
            // gets its own "-- ". The warning uses currentLineNumber + 1 because the new line has
            // not been opened yet.
            if (tIsInLineComment[currentTCnt]
                && !t[currentTCnt].startsWith("--"))
            {
                /* the continued part of a line comment needs its own -- */
                t[currentTCnt] = "-- " + t[currentTCnt];
    
                warningMsgReason += "\n Line " + (currentLineNumber + 1) 
                    + ": Added -- for a linebreak within a comment line"; 
            }
        }
    
        if (tIsInDoubleQuotes[currentTCnt]
            && tIsEndDoubleQuotes[currentTCnt]
            && !(formatLanguageWanted).equalsIgnoreCase("SQL"))
        {
            // In output languages other than SQL, every " in the token becomes \" (the replacement
            // string is backslash plus quote).
            t[currentTCnt] = 
                t[currentTCnt].replaceAll("\"","\\\\\\\"");
            warningMsgReason += "\n Line " + currentLineNumber 
                + ": Added Escape-Sign for quotes";
        }
        if (!tIsInNonFormatZone[currentTCnt])
        {
            // Keyword and function case is changed only outside non-format zones.
            if ((tIsKeyword[currentTCnt]
                 || isIn("@" + t[currentTCnt] + "@",functions))
                && upperCaseKeywordWanted
               )
            {
                t[currentTCnt] = t[currentTCnt].toUpperCase();
            }
            if ((tIsKeyword[currentTCnt]
                 || isIn("@" + t[currentTCnt] + "@",functions))
                && lowerCaseKeywordWanted
               )
            {
                t[currentTCnt] = t[currentTCnt].toLowerCase();
            }
        }
        // Statement case runs after keyword case and wins when both are set. Upper case also
        // reaches double-quoted text, lower case does not.
        if (!tIsInNonFormatZone[currentTCnt]
            || tIsInDoubleQuotes[currentTCnt])
        {
            if (upperCaseStatementWanted)
            {
                t[currentTCnt] = t[currentTCnt].toUpperCase();
            }
            if (lowerCaseStatementWanted 
                && !tIsInNonFormatZone[currentTCnt])
            {
                t[currentTCnt] = t[currentTCnt].toLowerCase();
            }
        }
        // The colour defaults first, then comment and literal colours, then SQL keyword and
        // function colours. Brackets override those, and the ti selection below overrides
        // everything.
        tIsColor[currentTCnt] = 4;
        if (tIsInComment[currentTCnt])
        {
            tIsColor[currentTCnt] = 2;
        }
        if (tIsInLiteral[currentTCnt])
        {
            tIsColor[currentTCnt] = 2;
        }
    
    
        if (!tIsInNonFormatZone[currentTCnt])
        {
            if (!tIsInaSQL[currentTCnt] 
                && tIsSPKeyword[currentTCnt])
            {
                tIsColor[currentTCnt] = 10;
            }
            if (tIsInaSQL[currentTCnt])
            {
                if (tIsKeyword[currentTCnt])
                {
                    /* Keywords */
                    tIsColor[currentTCnt] = 2;
    
    
                    /* Statements like Select, ... */
                    if (   t[currentTCnt].equalsIgnoreCase("Union")
                           || t[currentTCnt].equalsIgnoreCase("union all")
                           || t[currentTCnt].equalsIgnoreCase("Intersect")
                           || t[currentTCnt].equalsIgnoreCase("Select")
                           || t[currentTCnt].equalsIgnoreCase("Select distinct")
                           || t[currentTCnt].equalsIgnoreCase("insert")
                           || t[currentTCnt].equalsIgnoreCase("declare")
                           && (sourceSQLLanguageWanted).equalsIgnoreCase("DB2/UDB")
                           || t[currentTCnt].equalsIgnoreCase("drop")
                           || t[currentTCnt].equalsIgnoreCase("truncate")
                           || t[currentTCnt].equalsIgnoreCase("create")
                           || t[currentTCnt].equalsIgnoreCase("update")
                           || t[currentTCnt].equalsIgnoreCase("delete")
                           || t[currentTCnt].equalsIgnoreCase("left outer join")
                           || t[currentTCnt].equalsIgnoreCase("right outer join")
                           || t[currentTCnt].equalsIgnoreCase("full inner join")
                           || t[currentTCnt].equalsIgnoreCase("full outer join")
                           || t[currentTCnt].equalsIgnoreCase("inner join")
                           || t[currentTCnt].equalsIgnoreCase("outer join")
                           || t[currentTCnt].equalsIgnoreCase("full join")
                           || t[currentTCnt].equalsIgnoreCase("left join")
                           || t[currentTCnt].equalsIgnoreCase("right join")
                           || t[currentTCnt].equalsIgnoreCase("cross join")
                           || t[currentTCnt].equalsIgnoreCase("join")
                       )
                    {
                        tIsColor[currentTCnt] = 6;
                    }
                    if ((t[currentTCnt].equalsIgnoreCase("case")
                         || t[currentTCnt].equalsIgnoreCase("when")
                         || t[currentTCnt].equalsIgnoreCase("then")
                         || t[currentTCnt].equalsIgnoreCase("else")
                         || t[currentTCnt].equalsIgnoreCase("end")
                         || t[currentTCnt].equalsIgnoreCase("and")
                         || t[currentTCnt].equalsIgnoreCase("or")
                        ))
                    {
                        tIsColor[currentTCnt] = 11;
                    }
    
                }
                else
                {
                    if (isIn("@" + t[currentTCnt] + "@",functions))
                    {
                        tIsColor[currentTCnt] = 11;
                    }
                }
            }
    
            /* Brackets can be colored... */
            if (t[currentTCnt].equalsIgnoreCase("("))
            {
                // Bracket colours cycle by nesting level. With 3 colours, level 5 gets 5 % 3 = 2,
                // and "(" and ")" of one bracket match.
                tIsColor[currentTCnt] = (short)(brLvl[tBelongsToBr[currentTCnt]] 
                                                % numberBracketColors);
            }
            if (t[currentTCnt].equalsIgnoreCase(")"))
            {
                tIsColor[currentTCnt] = (short)(brLvl[tBelongsToBr[currentTCnt]] 
                                                % numberBracketColors);
            }
        }
    
        /* Fuer Debugzwecke: Token nach dem gewaehlten Merkmal einfaerben */
        if (!(ti.equalsIgnoreCase("Only for Administrator")))
        {
            if (ti.equalsIgnoreCase("tIsInCase"))
            {
                if (tIsInCase[currentTCnt])
                {
                    tIsColor[currentTCnt] = 6;
                    if (tIsStartCase[currentTCnt])
                    {
                        tIsColor[currentTCnt] = 2;
                    }
            
                    if (tIsEndCase[currentTCnt])
                    {
                        tIsColor[currentTCnt] = 4;
                    }
                }
                else
                {
                    tIsColor[currentTCnt] = 9;
                }
            }
            if (ti.equalsIgnoreCase("tIsStartCase"))
            {
                if (tIsStartCase[currentTCnt])
                {
                    tIsColor[currentTCnt] = 6;
                }
                else
                {
                    tIsColor[currentTCnt] = 9;
                }
            }
            if (ti.equalsIgnoreCase("tIsEndCase"))
            {
                if (tIsEndCase[currentTCnt])
                {
                    tIsColor[currentTCnt] = 6;
                }
                else
                {
                    tIsColor[currentTCnt] = 9;
                }
            }
            if (ti.equalsIgnoreCase("tIsInJOIN"))
            {
                if (tIsInJOIN[currentTCnt])
                {
                    tIsColor[currentTCnt] = 6;
                    if (tIsStartJOIN[currentTCnt])
                    {
                        tIsColor[currentTCnt] = 2;
                    }
                    if (tIsEndJOIN[currentTCnt])
                    {
                        tIsColor[currentTCnt] = 4;
                    }
                }
                else
                {
                    tIsColor[currentTCnt] = 9;
                }
            }
            if (ti.equalsIgnoreCase("tIsStartJOIN"))
            {
                if (tIsStartJOIN[currentTCnt])
                {
                    tIsColor[currentTCnt] = 6;
                }
                else
                {
                    tIsColor[currentTCnt] = 9;
                }
            }
            if (ti.equalsIgnoreCase("tIsEndJOIN"))
            {
                if (tIsEndJOIN[currentTCnt])
                {
                    tIsColor[currentTCnt] = 6;
                }
                else
                {
                    tIsColor[currentTCnt] = 9;
                }
            }
            // "tIsInaSQLx" colours by tIsInaSQL without marking start and end tokens.
            if (ti.equalsIgnoreCase("tIsInaSQLx"))
            {
                if (tIsInaSQL[currentTCnt])
                {
                    tIsColor[currentTCnt] = 6;
                }
                else
                {
                    tIsColor[currentTCnt] = 9;
                }
            }
            if (ti.equalsIgnoreCase("tIsInaSQL"))
            {
                if (tIsInaSQL[currentTCnt])
                {
                    tIsColor[currentTCnt] = 6;
                    if (tIsStartOfaSQL[currentTCnt])
                    {
                        tIsColor[currentTCnt] = 2;
                    }
            
                    if (tIsEndOfaSQL[currentTCnt])
                    {
                        tIsColor[currentTCnt] = 4;
                    }
                }
                else
                {
                    tIsColor[currentTCnt] = 9;
                }
            }
            if (ti.equalsIgnoreCase("tIsStartOfaSQL"))
            {
                if (tIsStartOfaSQL[currentTCnt])
                {
                    tIsColor[currentTCnt] = 6;
                }
                else
                {
                    tIsColor[currentTCnt] = 9;
                }
            }
            if (ti.equalsIgnoreCase("tIsEndOfaSQL"))
            {
                if (tIsEndOfaSQL[currentTCnt])
                {
                    tIsColor[currentTCnt] = 6;
                }
                else
                {
                    tIsColor[currentTCnt] = 9;
                }
            }
            if (ti.equalsIgnoreCase("tIsInSmallSQL"))
            {
                if (tIsInSmallSQL[currentTCnt])
                {
                    tIsColor[currentTCnt] = 6;
                    if (tIsStartSmallSQL[currentTCnt])
                    {
                        tIsColor[currentTCnt] = 2;
                    }
                    if (tIsEndSmallSQL[currentTCnt])
                    {
                        tIsColor[currentTCnt] = 4;
                    }
                }
                else
                {
                    tIsColor[currentTCnt] = 9;
                }
            }
            if (ti.equalsIgnoreCase("tIsStartSmallSQL"))
            {
                if (tIsStartSmallSQL[currentTCnt])
                {
                    tIsColor[currentTCnt] = 6;
                }
                else
                {
                    tIsColor[currentTCnt] = 9;
                }
            }
            if (ti.equalsIgnoreCase("tIsEndSmallSQL"))
            {
                if (tIsEndSmallSQL[currentTCnt])
                {
                    tIsColor[currentTCnt] = 6;
                }
                else
                {
                    tIsColor[currentTCnt] = 9;
                }
            }
 
            if (ti.equalsIgnoreCase("tIsInLiteral"))
            {
                if (tIsInLiteral[currentTCnt])
                {
                    tIsColor[currentTCnt] = 6;
                    if (tIsStartLiteral[currentTCnt])
                    {
                        tIsColor[currentTCnt] = 2;
                    }
            
                    if (tIsEndLiteral[currentTCnt])
                    {
                        tIsColor[currentTCnt] = 4;
                    }
                }
                else
                {
                    tIsColor[currentTCnt] = 9;
                }
            }
            if (ti.equalsIgnoreCase("tIsStartLiteral"))
            {
                if (tIsStartLiteral[currentTCnt])
                {
                    tIsColor[currentTCnt] = 6;
                }
                else
                {
                    tIsColor[currentTCnt] = 9;
                }
            }
            if (ti.equalsIgnoreCase("tIsEndLiteral"))
            {
                if (tIsEndLiteral[currentTCnt])
                {
                    tIsColor[currentTCnt] = 6;
                }
                else
                {
                    tIsColor[currentTCnt] = 9;
                }
            }

            if (ti.equalsIgnoreCase("tIsInLiteral"))
            {
                if (tIsInLiteral[currentTCnt])
                {
                    tIsColor[currentTCnt] = 6;
                    if (tIsStartLiteral[currentTCnt])
                    {
                        tIsColor[currentTCnt] = 2;
                    }
            
                    if (tIsEndLiteral[currentTCnt])
                    {
                        tIsColor[currentTCnt] = 4;
                    }
                }
                else
                {
                    tIsColor[currentTCnt] = 9;
                }
            }
            if (ti.equalsIgnoreCase("tIsStartLiteral"))
            {
                if (tIsStartLiteral[currentTCnt])
                {
                    tIsColor[currentTCnt] = 6;
                }
                else
                {
                    tIsColor[currentTCnt] = 9;
                }
            }
            if (ti.equalsIgnoreCase("tIsEndLiteral"))
            {
                if (tIsEndLiteral[currentTCnt])
                {
                    tIsColor[currentTCnt] = 6;
                }
                else
                {
                    tIsColor[currentTCnt] = 9;
                }
            }
            if (ti.equalsIgnoreCase("tIsInDoubleQuotes"))
            {
                if (tIsInDoubleQuotes[currentTCnt])
                {
                    tIsColor[currentTCnt] = 6;
                    if (tIsStartDoubleQuotes[currentTCnt])
                    {
                        tIsColor[currentTCnt] = 2;
                    }
                    if (tIsEndDoubleQuotes[currentTCnt])
                    {
                        tIsColor[currentTCnt] = 4;
                    }
                }
                else
                {
                    tIsColor[currentTCnt] = 9;
                }
            }
            if (ti.equalsIgnoreCase("tIsStartDoubleQuotes"))
            {
                if (tIsStartDoubleQuotes[currentTCnt])
                {
                    tIsColor[currentTCnt] = 6;
                }
                else
                {
                    tIsColor[currentTCnt] = 9;
                }
            }
            if (ti.equalsIgnoreCase("tIsEndDoubleQuotes"))
            {
                if (tIsEndDoubleQuotes[currentTCnt])
                {
                    tIsColor[currentTCnt] = 6;
                }
                else
                {
                    tIsColor[currentTCnt] = 9;
                }
            }
            if (ti.equalsIgnoreCase("tIsInComment"))
            {
                if (tIsInComment[currentTCnt])
                {
                    tIsColor[currentTCnt] = 6;
                    if (tIsStartComment[currentTCnt])
                    {
                        tIsColor[currentTCnt] = 2;
                    }
                    if (tIsEndComment[currentTCnt])
                    {
                        tIsColor[currentTCnt] = 4;
                    }
                }
                else
                {
                    tIsColor[currentTCnt] = 9;
                }
            }
            if (ti.equalsIgnoreCase("tIsStartComment"))
            {
                if (tIsStartComment[currentTCnt])
                {
                    tIsColor[currentTCnt] = 6;
                }
                else
                {
                    tIsColor[currentTCnt] = 9;
                }
            }
            if (ti.equalsIgnoreCase("tIsEndComment"))
            {
                if (tIsEndComment[currentTCnt])
                {
                    tIsColor[currentTCnt] = 6;
                }
                else
                {
                    tIsColor[currentTCnt] = 9;
                }
            }
    
            if (ti.equalsIgnoreCase("tIsKeyword"))
            {
                if (tIsKeyword[currentTCnt])
                {
                    tIsColor[currentTCnt] = 6;
                }
                else
                {
                    tIsColor[currentTCnt] = 9;
                }
            }
            if (ti.equalsIgnoreCase("brSurroundsSQL"))
            {
                if (brSurroundsSQL[tBelongsToBr[currentTCnt]])
                {
                    tIsColor[currentTCnt] = 6;
                }
                else
                {
                    tIsColor[currentTCnt] = 9;
                }
            }
            if (ti.equalsIgnoreCase("brSurroundsCondition"))
            {
                if (brSurroundsCondition[tBelongsToBr[currentTCnt]])
                {
                    tIsColor[currentTCnt] = 6;
                }
                else
                {
                    tIsColor[currentTCnt] = 9;
                }
            }
            if (ti.equalsIgnoreCase("brAfterSQLMasterKeyword"))
            {
                if (brAfterSQLMasterKeyword[tBelongsToBr[currentTCnt]])
                {
                    tIsColor[currentTCnt] = 6;
                }
                else
                {
                    tIsColor[currentTCnt] = 9;
                }
            }
    
        }
    
        /* Tokens in die Zeilen einbauen: */
        tNbrOfPrecedingLinebreakOutputSQL[currentTCnt] =  numberOfLinebreaksBeforeT;
        // Each requested break opens one new output line and resets the comma count for that line.
        // With two breaks the first line stays empty but still gets indent values.
        // currentLineNumber is raised before the size check, so index maxNumberOfLinesInSQL grows
        // the arrays before anything is written to it.
        for (short j= 1; j<= numberOfLinebreaksBeforeT; j++ )
        {
            nbrCommasPerLine = 0;
            currentLineNumber ++;
            if (   currentLineNumber 
                   >= maxNumberOfLinesInSQL)
            {
                increaseLineArray();
            }
            linePrimaryIndent[currentLineNumber] = 
                (short)(numberOfPrimaryIndentSpaces < 0  
                        ? 0  
                        : numberOfPrimaryIndentSpaces);
            lineExtraIndent[currentLineNumber] = l_numberOfExtraIndentSpaces;
            // The extra indent can be negative, for example after pulling AND or a leading comma
            // to the left. The total is clamped at 0 so a line never starts left of column 0.
            lineTotalIndent[currentLineNumber] = 
                (short)(((    linePrimaryIndent[currentLineNumber] 
                               + l_numberOfExtraIndentSpaces) < 0 
                         ? 0 
                         :( linePrimaryIndent[currentLineNumber] 
                            + l_numberOfExtraIndentSpaces)));
    
            // A new line starts out as long as its indent. The blanks and token length are added
            // after the token is written.
            currentLineLength = lineTotalIndent[currentLineNumber];
        }
        /* Aligntments determination
           Now lets have a look, if we can find other tokens inside the lines 
           for alignment.
           At this point z.B. the commas are already set, cause this token may 
           have had it's own lines.
           */
        if (alignmentEqualWanted 
            && !tIsInNonFormatZone[currentTCnt]
            && ((!tIsInaSQL[currentTCnt] 
                 || (tIsInaSQL[currentTCnt] 
                     && !oneLineSQLWanted 
                     && !tIsInSmallSQL[currentTCnt]))
               )
            && (t[currentTCnt].equalsIgnoreCase("=") 
                || t[currentTCnt].equalsIgnoreCase(">") 
                || t[currentTCnt].equalsIgnoreCase("<") 
                || t[currentTCnt].equalsIgnoreCase("<=") 
                || t[currentTCnt].equalsIgnoreCase(">=") 
                || t[currentTCnt].equalsIgnoreCase(":=") 
                || t[currentTCnt].equalsIgnoreCase("!=") 
                || t[currentTCnt].equalsIgnoreCase("<>") 
                || t[currentTCnt].equalsIgnoreCase("=*") 
                || t[currentTCnt].equalsIgnoreCase(":=") 
                || t[currentTCnt].equalsIgnoreCase("=:") 
                || t[currentTCnt].equalsIgnoreCase("*=") 
                || t[currentTCnt].equalsIgnoreCase("in") 
                || t[currentTCnt].equalsIgnoreCase("is") 
               )
           )
        {
            alignToken(currentTCnt,1,"R","Y");
        }
    
        // AS aligns only when commas break lines, and never the AS inside CAST(... AS type).
        if (alignmentAsWanted 
            && !tIsInNonFormatZone[currentTCnt]
            && (linebreakAfterCommaWanted 
                || linebreakBeforeCommaWanted) 
            && !tIsInSmallSQL[currentTCnt] 
            && !oneLineSQLWanted
            && (t[currentTCnt].equalsIgnoreCase("AS")
                && !brPrecedingT[tBelongsToBr[currentTCnt]]
                .equalsIgnoreCase("Cast")))
        {
            alignToken(currentTCnt,2,"R","N");
        }
        // Type names and "Exception ;" align as declarations. For Oracle outside SQL, a type after
        // in, out or inout is a parameter mode and is skipped.
        if (alignmentDeclarationWanted
            && !tIsInNonFormatZone[currentTCnt]
            && (isIn("@" + t[currentTCnt] + "@",varTypes) 
                || (t[currentTCnt].equalsIgnoreCase("Exception")
                    && getNextNoNull(currentTCnt).equals(";")))
            && ((!tIsInaSQL[currentTCnt]
                 && (!(sourceSQLLanguageWanted.equalsIgnoreCase("Oracle")
                       && (lastNoNullNoCommentT.equalsIgnoreCase("in")
                           || lastNoNullNoCommentT.equalsIgnoreCase("out")
                           || lastNoNullNoCommentT.equalsIgnoreCase("inout")))))
                || (tIsInaSQL[currentTCnt]
                    && !oneLineSQLWanted
                    && !tIsInSmallSQL[currentTCnt]))
           )
        {
            alignToken(currentTCnt,3,"L","N");
        }
        // Only a line comment that trails code on the same line, both in the input and in the
        // output, is aligned.
        if (alignmentCommentWanted
            && !tIsInParaComment[currentTCnt]
            && numberOfLinebreaksBeforeT == 0
            && tIsStartLineComment[currentTCnt]
            && tNbrOfPrecedingLinebreakInputSQL[currentTCnt] == 0
            && tIsStartLineComment[currentTCnt])
        {
            alignToken(currentTCnt,4,"R","Y");
        }
        if (alignmentOperatorWanted
            && !tIsInNonFormatZone[currentTCnt]
            && ((!tIsInaSQL[currentTCnt]
                 || (tIsInaSQL[currentTCnt]
                     && !oneLineSQLWanted
                     && !tIsInSmallSQL[currentTCnt])))
            && (t[currentTCnt].equalsIgnoreCase("+") 
                || t[currentTCnt].equalsIgnoreCase("-") 
                || t[currentTCnt].equalsIgnoreCase("*") 
                || t[currentTCnt].equalsIgnoreCase("/") 
                || t[currentTCnt].equalsIgnoreCase("in") 
               )
           )
        {
            alignToken(currentTCnt,5,"R","Y");
        }
        if (!tIsInNonFormatZone[currentTCnt]
            && tIsCaseKeyword[currentTCnt]
            && !oneLineSQLWanted
            && !tIsInSmallSQL[currentTCnt]
            && t[currentTCnt].equalsIgnoreCase("WHEN"))  
        {
            alignToken(currentTCnt,6,"R","Y");
        }
        if (!tIsInNonFormatZone[currentTCnt]
            && tIsCaseKeyword[currentTCnt]
            && !oneLineSQLWanted
            && !tIsInSmallSQL[currentTCnt]
            && t[currentTCnt].equalsIgnoreCase("THEN"))  
        {
            alignToken(currentTCnt,7,"R","Y");
        }
        if (!tIsInNonFormatZone[currentTCnt]
            && tIsCaseKeyword[currentTCnt]
            && !oneLineSQLWanted
            && !tIsInSmallSQL[currentTCnt]
            && t[currentTCnt].equalsIgnoreCase("ELSE"))  
        {
            alignToken(currentTCnt,8,"R","Y");
        }
        if (!tIsInNonFormatZone[currentTCnt]
            && tIsCaseKeyword[currentTCnt]
            && !oneLineSQLWanted
            && !linebreakCaseWanted
            && !tIsInSmallSQL[currentTCnt]
            && t[currentTCnt].equalsIgnoreCase("END"))  
        {
            alignToken(currentTCnt,9,"R","Y");
        }
        if (t[currentTCnt].equalsIgnoreCase("||")
            && !tIsInNonFormatZone[currentTCnt]
            && alignmentConcatWanted 
            && linebreakAfterConcatWanted) 
        {
            alignToken(currentTCnt,10,"R","Y");
        }
        if (t[currentTCnt].equalsIgnoreCase("ON")
            && tIsInJOIN[currentTCnt]
            && !tIsInNonFormatZone[currentTCnt]
            && !linebreakJoinWanted) 
        {
            alignToken(currentTCnt,11,"R","Y");
        }
        // A comma is aligned by its position on the line (1 to 4). The count is reset at 1227 for
        // each new line. Positions 2 to 4 need more than one comma per line wanted, and numeric
        // commas are excluded.
        if (t[currentTCnt].equalsIgnoreCase(",")
            && nbrCommasPerLine == 1
            && !tIsInNonFormatZone[currentTCnt]
            && alignmentCommaWanted
            && brWithCommaLineBreak[tBelongsToBr[currentTCnt]]
            && !tIsNumericComma) 
        {
            alignToken(currentTCnt,12,"R","Y");
        }
        if (t[currentTCnt].equalsIgnoreCase(",")
            && nbrCommasPerLine == 2
            && !tIsInNonFormatZone[currentTCnt]
            && alignmentCommaWanted
            && brWithCommaLineBreak[tBelongsToBr[currentTCnt]]
            && !tIsNumericComma
            && nbrCommasPerLineWanted > 1) 
        {
            alignToken(currentTCnt,13,"R","Y");
        }
        if (t[currentTCnt].equalsIgnoreCase(",")
            && nbrCommasPerLine == 3
            && !tIsInNonFormatZone[currentTCnt]
            && alignmentCommaWanted
            && brWithCommaLineBreak[tBelongsToBr[currentTCnt]]
            && !tIsNumericComma
            && nbrCommasPerLineWanted > 1) 
        {
            alignToken(currentTCnt,14,"R","Y");
        }
        if (t[currentTCnt].equalsIgnoreCase(",")
            && nbrCommasPerLine == 4
            && !tIsInNonFormatZone[currentTCnt]
            && alignmentCommaWanted
            && brWithCommaLineBreak[tBelongsToBr[currentTCnt]]
            && !tIsNumericComma
            && nbrCommasPerLineWanted > 1) 
        {
            alignToken(currentTCnt,15,"R","Y");
        }
            
        /* Now the word just needs to be appended after the not-formating: */
        formattedStatement.append(t[currentTCnt]) ;
    
        /* update the length of the current line */
        currentLineLength = currentLineLength + tNbrOfPrecedingBlanks[currentTCnt] 
            + t[currentTCnt].length();
        linetotalLineLength[currentLineNumber] = currentLineLength;
        // These after-token changes take effect from the next token on. For example, a ")" that
        // ends a sub-select is laid out at the inner indent, and only the token after it moves out
        // by one level.
        numberOfPrimaryIndentSpaces += addIndentLevelsAfterT * spacesPerLvlWanted;
        numberOfPrimaryIndentSpaces -= reduceIndentLevelsAfterT * spacesPerLvlWanted;
        if (numberOfPrimaryIndentSpaces < 0)
        {
            numberOfPrimaryIndentSpaces = 0;
        }
    
    
    }

}
