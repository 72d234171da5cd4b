package oracle.sysman.db.util;

import java.io.StringWriter;
import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyledDocument;

public class SQLForm {

  /**
   * These limits must stay declared above the alignment arrays that use them as sizes. A forward
   * reference in a field initializer does not compile.
   */
  short maxNbrOfAlignmentGroups = 15;
  int maxNbrOfAlignedLines = 103;

  String[] t;

  boolean[] tIsInComment;
  boolean[] tIsKeyword;
  int[] tBelongsToBr;
  boolean[] tIsSPKeyword;
  boolean[] tCanGetLineBreakAfter;
  String[] tLastFoundSPMasterKeywordInThisStatement;

  short[] tNbrOfPrecedingBlanks;
  short[] tNbrOfPrecedingLinebreakInputSQL;

  short[] brLvl;

  short[] brPrimaryIndent;
  short[] brMaxLengthSQLKeyword;

  boolean[] brSurroundsCompleteSQL;
  boolean[] brIsPseudoBracket;
  boolean[] brSurroundsSQL;
  boolean[] brSurroundsCondition;
  boolean[] brSurroundsCase;
  boolean[] brAfterSQLMasterKeyword;
  boolean[] brWithCommaLineBreak;

  String[] brPrecedingT;

  String[] brSQLMasterKeyword;
  String[] brPrecedingSQLMasterKeyword;

  int currentLineNumber;

  int[] linetotalLineLength = new int[maxNumberOfLinesInSQL];

  int currentTCnt;
  int currentSearchPosition;

  int numberOfTsInOriginalSQL;

  String[] keyword;

  int numberOfKeywordsFoundInSQL;

  int currentLineLength;

  /**
   * Pre-increment means keyword[0] is never filled. Found keywords occupy indices 1 to
   * numberOfKeywordsFoundInSQL.
   */
  private void addNewSQLKeyword() {
    tIsKeyword[currentTCnt] = true;
    ++numberOfKeywordsFoundInSQL;
    keyword[numberOfKeywordsFoundInSQL] = t[currentTCnt];

  }

  private void addSQLKeywordWithLinebreakAfter() {
    tCanGetLineBreakAfter[currentTCnt] = true;
  }

  private void addNewSQLStructKeyword(String p_structureKeyword) {
    tCanGetLineBreakAfter[currentTCnt] = true;
  }

  private void addNewLastFoundSPMasterKeyword(String p_masterKeyword) {
    tLastFoundSPMasterKeywordInThisStatement[currentTCnt] = p_masterKeyword;
  }

  private void addTokenOfSQLKeywordWithLinebreakAfter() {
    tCanGetLineBreakAfter[currentTCnt] = true;
  }

  private void addNewSPKeyword() {
    tIsSPKeyword[currentTCnt] = true;
  }

  private void initBracket(int p_brCnt) {
    brLvl[p_brCnt] = 0;
    brPrimaryIndent[p_brCnt] = 0;
    brMaxLengthSQLKeyword[p_brCnt] = 0;
    brSurroundsCompleteSQL[p_brCnt] = false;
    brIsPseudoBracket[p_brCnt] = false;
    brSurroundsSQL[p_brCnt] = false;
    brSurroundsCondition[p_brCnt] = false;
    brSurroundsCase[p_brCnt] = false;
    brAfterSQLMasterKeyword[p_brCnt] = false;
    brWithCommaLineBreak[p_brCnt] = false;
    brPrecedingT[p_brCnt] = "";
    brSQLMasterKeyword[p_brCnt] = "";
    brPrecedingSQLMasterKeyword[p_brCnt] = "";
  }

  /**
   * Returns the nearest bracket at or before p_brCnt whose level is exactly one lower, pseudo
   * brackets included. It returns 0 if there is none or if p_brCnt is below 1.
   */
  private int getLastRealOrPseudoBrWithLowerBrLvl(int p_brCnt) {
    int l_initBrLvl;
    int l_currentBrCnt;
    boolean l_searchedTFound = false;

    if (p_brCnt >= 1) {
      l_initBrLvl = brLvl[p_brCnt];
      l_currentBrCnt = p_brCnt;
      while ((l_currentBrCnt >= 1) && !l_searchedTFound) {
        if (brLvl[l_currentBrCnt] == (l_initBrLvl - 1)) {
          l_searchedTFound = true;
        } else {
          l_currentBrCnt = l_currentBrCnt - 1;
        }
      }
    } else {
      l_currentBrCnt = 0;
    }

    return l_currentBrCnt;
  }

  /**
   * Starts at p_brCnt itself and skips pseudo brackets. Returns -1 when no real bracket on that
   * level exists, so callers must handle -1.
   */
  private int getLastRealBrWithSameBrLvl(int p_brCnt) {
    int l_initBrLvl;
    int l_currentBrCnt;
    boolean l_searchedTFound = false;

    l_initBrLvl = brLvl[p_brCnt];
    l_currentBrCnt = p_brCnt;
    while ((l_currentBrCnt >= 0) && !l_searchedTFound) {
      if ((brLvl[l_currentBrCnt] == l_initBrLvl) && !brIsPseudoBracket[l_currentBrCnt]) {
        l_searchedTFound = true;
      } else {
        l_currentBrCnt = l_currentBrCnt - 1;
      }
    }

    return l_currentBrCnt;
  }

  /**
   * Returns "" when the token at p_startpos has preceding blanks. Otherwise it returns the
   * previous non-empty token, comments included.
   */
  private String getLastBlankOrNoNull(int p_startpos) {
    String l_token_Found = "";

    boolean l_searchedTFound = false;

    currentSearchPosition = p_startpos;

    if (tNbrOfPrecedingBlanks[currentSearchPosition] > 0) {
      l_token_Found = "";
      l_searchedTFound = true;
    }

    while ((currentSearchPosition > 1) && !l_searchedTFound) {
      currentSearchPosition--;
      if (!t[currentSearchPosition].equals("")) {
        l_token_Found = t[currentSearchPosition];
        l_searchedTFound = true;
      }
    }

    return l_token_Found;
  }

  /**
   * Chains through currentSearchPosition: the second search starts where the first one stopped,
   * giving the second-to-last non-comment token.
   */
  private String getLast2NoNullNoComment(int p_startpos) {
    String l_token_Found;

    getLastNoNullNoComment(p_startpos);
    l_token_Found = getLastNoNullNoComment(currentSearchPosition);

    return l_token_Found;
  }

  /**
   * Backward searches examine indices down to 1 only, never 0, and return "" when nothing matches.
   * currentSearchPosition is left on the last index examined, which the ...Pos variants return.
   */
  private String getLastNoNullNoComment(int p_startpos) {
    String l_token_Found = "";

    boolean l_searchedTFound = false;

    currentSearchPosition = p_startpos;

    while ((currentSearchPosition > 1) && !l_searchedTFound) {
      currentSearchPosition--;
      if (!tIsInComment[currentSearchPosition] && !t[currentSearchPosition].equals("")) {
        l_token_Found = t[currentSearchPosition];
        l_searchedTFound = true;
      }
    }

    return l_token_Found;
  }

  /**
   * Gives up with "" as soon as a comment token is met, so only tokens after the last comment can
   * be found.
   */
  private String getLastNoNullBeforeComment(int p_startpos) {
    String l_token_Found = "";

    boolean l_searchedTFound = false;
    boolean l_commentFound = false;

    currentSearchPosition = p_startpos;

    while ((currentSearchPosition > 1) && !l_searchedTFound && !l_commentFound) {
      currentSearchPosition--;
      if (!tIsInComment[currentSearchPosition]) {
        if (!t[currentSearchPosition].equals("")) {
          l_token_Found = t[currentSearchPosition];
          l_searchedTFound = true;
        }
      } else {
        l_commentFound = true;
      }
    }

    return l_token_Found;
  }

  /**
   * Unlike getNextNoNull, this examines p_startpos itself. It returns numberOfTsInOriginalSQL + 1
   * when no non-empty token remains.
   */
  private int getCurrentNoNullPos(int p_startpos) {
    int l_searchedTFoundPos = numberOfTsInOriginalSQL + 1;

    boolean l_searchedTFound = false;

    currentSearchPosition = p_startpos;

    while ((currentSearchPosition <= numberOfTsInOriginalSQL) && !l_searchedTFound) {
      if (!t[currentSearchPosition].equals("")) {
        l_searchedTFoundPos = currentSearchPosition;
        l_searchedTFound = true;
      }
      currentSearchPosition++;
    }

    return l_searchedTFoundPos;
  }

  private int getNextNoNullPos(int p_startpos) {
    getNextNoNull(p_startpos);

    return currentSearchPosition;
  }

  /**
   * Forward searches move before checking, so p_startpos is never examined. They can read index
   * numberOfTsInOriginalSQL + 1, so the token arrays need that slot.
   */
  private String getNextNoNull(int p_startpos) {
    String l_token_Found = "";

    boolean l_searchedTFound = false;

    currentSearchPosition = p_startpos;

    while ((currentSearchPosition <= numberOfTsInOriginalSQL) && !l_searchedTFound) {
      currentSearchPosition++;
      if (!t[currentSearchPosition].equals("")) {
        l_token_Found = t[currentSearchPosition];
        l_searchedTFound = true;
      }
    }

    return l_token_Found;
  }

  private String getNextNoNullBlankOrToken(int p_startpos) {
    String l_token_Found = "";

    boolean l_searchedTFound = false;

    currentSearchPosition = p_startpos;

    while ((currentSearchPosition <= numberOfTsInOriginalSQL) && !l_searchedTFound) {
      currentSearchPosition++;
      if (!t[currentSearchPosition].equals("")) {
        if (tNbrOfPrecedingBlanks[currentSearchPosition] == 0) {
          l_token_Found = t[currentSearchPosition];
        } else {
          l_token_Found = "";
        }
        l_searchedTFound = true;
      }
    }

    return l_token_Found;
  }

  private String getNext2NoNull(int p_startpos) {
    String l_token_Found;

    getNextNoNull(p_startpos);
    l_token_Found = getNextNoNull(currentSearchPosition);

    return l_token_Found;
  }

  private int getNext2NoNullPos(int p_startpos) {
    getNextNoNull(p_startpos);
    getNextNoNull(currentSearchPosition);

    return currentSearchPosition;
  }

  private int getNextNoNullNoBracketNoCommentPos(int p_startpos) {
    getNextNoNullNoBracketNoComment(p_startpos);

    return currentSearchPosition;
  }

  private String getNextNoNullNoBracketNoComment(int p_startpos) {
    String l_token_Found = "";

    boolean l_searchedTFound = false;

    currentSearchPosition = p_startpos;

    while ((currentSearchPosition <= numberOfTsInOriginalSQL) && !l_searchedTFound) {
      currentSearchPosition++;
      if (!tIsInComment[currentSearchPosition] && !t[currentSearchPosition].equals("")
          && !t[currentSearchPosition].equals("(")) {
        l_token_Found = t[currentSearchPosition];
        l_searchedTFound = true;
      }
    }

    return l_token_Found;
  }

  /**
   * Counts the "(" tokens outside comments that follow p_startpos, up to the first other
   * non-empty, non-comment token. Example: "(", "(", "SELECT" gives 2.
   */
  private short getNbrOfOpenBracketsBeforeSQLMasterKeyword(int p_startpos) {
    boolean l_endOfLoopTFound = false;

    short l_NbrOfOpenBracketsFound = 0;

    currentSearchPosition = p_startpos;

    while ((currentSearchPosition <= numberOfTsInOriginalSQL) && !l_endOfLoopTFound) {
      currentSearchPosition++;
      if (!tIsInComment[currentSearchPosition] && !t[currentSearchPosition].equals("(")
          && !t[currentSearchPosition].equals("")) {
        l_endOfLoopTFound = true;
      }

      if (!tIsInComment[currentSearchPosition] && t[currentSearchPosition].equals("(")) {
        l_NbrOfOpenBracketsFound++;
      }
    }

    return l_NbrOfOpenBracketsFound;
  }

  private String getNextNoNullNoComment(int p_startpos) {
    String l_token_Found = "";

    boolean l_searchedTFound = false;

    currentSearchPosition = p_startpos;

    while ((currentSearchPosition <= numberOfTsInOriginalSQL) && !l_searchedTFound) {
      currentSearchPosition++;
      if (!tIsInComment[currentSearchPosition] && !t[currentSearchPosition].equals("")) {
        l_token_Found = t[currentSearchPosition];
        l_searchedTFound = true;
      }
    }

    return l_token_Found;
  }

  private int getNextNoNullNoCommentPos(int p_startpos) {
    getNextNoNullNoComment(p_startpos);

    return currentSearchPosition;
  }

  /**
   * Joins up to p_nTimes following non-empty tokens with single blanks, e.g. "GROUP BY". It
   * returns fewer when the end is reached.
   */
  private String getNextNoNullNTimes(int p_startpos, int p_nTimes) {
    String l_token_Found = "";
    int l_nTimesFound = 0;

    currentSearchPosition = p_startpos;

    while ((currentSearchPosition <= numberOfTsInOriginalSQL) && (l_nTimesFound < p_nTimes)) {
      currentSearchPosition++;
      if (!t[currentSearchPosition].equals("")) {
        l_token_Found = l_token_Found + t[currentSearchPosition] + " ";
        l_nTimesFound++;
      }
    }

    l_token_Found = l_token_Found.trim();
    return l_token_Found;
  }

  private String getLastNoNullNoBracketNoComment(int p_startpos) {
    String l_token_Found = "";

    boolean l_searchedTFound = false;

    currentSearchPosition = p_startpos;

    while ((currentSearchPosition > 1) && !l_searchedTFound) {
      currentSearchPosition--;
      if (!tIsInComment[currentSearchPosition] && !t[currentSearchPosition].equals("")
          && !t[currentSearchPosition].equals("(")) {
        l_token_Found = t[currentSearchPosition];
        l_searchedTFound = true;
      }
    }

    return l_token_Found;
  }

  private int getLastNoNullNoBracketnoCommentPos(int p_startpos) {
    getLastNoNullNoBracketNoComment(p_startpos);

    return currentSearchPosition;
  }

  private String getLastNoNull(int p_startpos) {
    String l_token_Found = "";

    boolean l_searchedTFound = false;

    currentSearchPosition = p_startpos;

    while ((currentSearchPosition > 1) && !l_searchedTFound) {
      currentSearchPosition--;
      if (!t[currentSearchPosition].equals("")) {
        l_token_Found = t[currentSearchPosition];
        l_searchedTFound = true;
      }
    }

    return l_token_Found;
  }

  private int getLastNoNullPos(int p_startpos) {
    getLastNoNull(p_startpos);

    return currentSearchPosition;
  }

  /**
   * An empty string marks a removed token throughout this class. Its blanks and line breaks are
   * cleared too, so it adds no spacing.
   */
  private void setTToNull(int p_currentT, int p_numberOfTokensToBeSetToNIL) {
    for (int ii = p_currentT; ii < p_currentT + p_numberOfTokensToBeSetToNIL; ii++) {
      t[ii] = "";
      tNbrOfPrecedingBlanks[ii] = 0;
      tNbrOfPrecedingLinebreakInputSQL[ii] = 0;
    }
  }

  /**
   * Any exception from the document, such as a position outside its text, is discarded and doc
   * stays unchanged.
   */
  private void insertIntoDoc(int p_docPos, String p_string, SimpleAttributeSet p_attrSet) {
    try {
      doc.insertString(p_docPos, p_string, p_attrSet);
    } catch (Exception ee) {
    }

  }

  // Declaration of alignment arrays

  String[][] alignToken = new String[maxNbrOfAlignmentGroups + 1][maxNbrOfAlignedLines];

  int[][] alignTokenPos = new int[maxNbrOfAlignmentGroups + 1][maxNbrOfAlignedLines];

  int[][] alignTokenLineNbr = new int[maxNbrOfAlignmentGroups + 1][maxNbrOfAlignedLines];

  int[][] alignTokenLinePos = new int[maxNbrOfAlignmentGroups + 1][maxNbrOfAlignedLines];

  short[][] alignTokenSeqCnt = new short[maxNbrOfAlignmentGroups + 1][maxNbrOfAlignedLines];

  short[][] alignTokenBrLvl = new short[maxNbrOfAlignmentGroups + 1][maxNbrOfAlignedLines];

  int[] alignTokenCnt = new int[maxNbrOfAlignmentGroups + 1];

  Document doc;

  /**
   * Records the token at p_currentT in alignment group p_alGroup, but only if it is the first
   * entry for the current output line. When consecutive lines each get an entry, they form a
   * sequence and are padded to one column. "R" aligns on the token's last character; anything else
   * aligns on its first. Group arrays are indexed from 1 to maxNbrOfAlignmentGroups.
   */
  private void alignToken(int p_currentT, int p_alGroup, String p_alignLeftRight,
                          String p_alignAcrossDifferentBrLvl) {

    if (alignTokenCnt[p_alGroup] == 0) {
      alignTokenBrLvl[p_alGroup][alignTokenCnt[p_alGroup]] = brLvl[tBelongsToBr[p_currentT]];

      alignToken[p_alGroup][alignTokenCnt[p_alGroup]] = t[p_currentT];
      alignTokenPos[p_alGroup][alignTokenCnt[p_alGroup]] = p_currentT;
      alignTokenLineNbr[p_alGroup][alignTokenCnt[p_alGroup]] = currentLineNumber;
      alignTokenSeqCnt[p_alGroup][alignTokenCnt[p_alGroup]] = 0;

      if (p_alignLeftRight.equalsIgnoreCase("R")) {
        // Example: line length 10, one preceding blank, token "AND" gives 10 + 1 + 3 - 1 = 13, the
        // column of its last character.
        alignTokenLinePos[p_alGroup][alignTokenCnt[p_alGroup]] = currentLineLength
                                                                 + tNbrOfPrecedingBlanks[currentTCnt]
                                                                 + t[p_currentT].length() - 1;
      } else {
        // The length terms cancel, so this is the column of the token's first character: 10 + 1 =
        // 11 for the same example.
        alignTokenLinePos[p_alGroup][alignTokenCnt[p_alGroup]] = currentLineLength
                                                                 + tNbrOfPrecedingBlanks[currentTCnt]
                                                                 + t[p_currentT].length()
                                                                 - t[p_currentT].length();
      }

      alignTokenCnt[p_alGroup]++;
      init_alignmentToken(p_alGroup, alignTokenCnt[p_alGroup]);
    } else if (alignTokenLineNbr[p_alGroup][alignTokenCnt[p_alGroup] - 1] != currentLineNumber) {
      alignTokenBrLvl[p_alGroup][alignTokenCnt[p_alGroup]] = brLvl[tBelongsToBr[p_currentT]];

      alignToken[p_alGroup][alignTokenCnt[p_alGroup]] = t[p_currentT];
      alignTokenPos[p_alGroup][alignTokenCnt[p_alGroup]] = p_currentT;
      alignTokenLineNbr[p_alGroup][alignTokenCnt[p_alGroup]] = currentLineNumber;
      if (p_alignLeftRight.equalsIgnoreCase("R")) {
        alignTokenLinePos[p_alGroup][alignTokenCnt[p_alGroup]] = currentLineLength
                                                                 + tNbrOfPrecedingBlanks[currentTCnt]
                                                                 + t[p_currentT].length() - 1;
      } else {
        alignTokenLinePos[p_alGroup][alignTokenCnt[p_alGroup]] = currentLineLength
                                                                 + tNbrOfPrecedingBlanks[currentTCnt]
                                                                 + t[p_currentT].length()
                                                                 - t[p_currentT].length();
      }

      // if the last token was on the line before, increase SeqCnt and correct line positions

      if (alignTokenLineNbr[p_alGroup][alignTokenCnt[p_alGroup] - 1] >= (currentLineNumber - 1)) {
        // only continue the sequence across different bracket levels if allowed
        if (!(p_alignAcrossDifferentBrLvl.equals("N"))
            || (alignTokenBrLvl[p_alGroup][alignTokenCnt[p_alGroup] - 1] == brLvl[tBelongsToBr[p_currentT]])) {
          alignTokenSeqCnt[p_alGroup][alignTokenCnt[p_alGroup]] = (short)(alignTokenSeqCnt[p_alGroup][alignTokenCnt[p_alGroup] - 1] + 1);

          // move the new token right if the previous one is further right
          if (alignTokenLinePos[p_alGroup][alignTokenCnt[p_alGroup] - 1] > alignTokenLinePos[p_alGroup][alignTokenCnt[p_alGroup]]) {
            int numberOfMissungBlanks = alignTokenLinePos[p_alGroup][alignTokenCnt[p_alGroup] - 1]
                                        - alignTokenLinePos[p_alGroup][alignTokenCnt[p_alGroup]];

            tNbrOfPrecedingBlanks[alignTokenPos[p_alGroup][alignTokenCnt[p_alGroup]]] += numberOfMissungBlanks;
            alignTokenLinePos[p_alGroup][alignTokenCnt[p_alGroup]] += numberOfMissungBlanks;
          }

          // move the previous tokens of the sequence right to the new token's position
          if (alignTokenLinePos[p_alGroup][alignTokenCnt[p_alGroup] - 1] < alignTokenLinePos[p_alGroup][alignTokenCnt[p_alGroup]]) {
            // Walks back over every earlier entry of the sequence. With SeqCnt 2, the entries one
            // and two slots back are both pushed to the new column.
            for (int lineRunner = 1; lineRunner <= alignTokenSeqCnt[p_alGroup][alignTokenCnt[p_alGroup]]; lineRunner++) // SeqCnt not smaller than 1
            {
              int numberOfMissungBlanks = alignTokenLinePos[p_alGroup][alignTokenCnt[p_alGroup]]
                                          - alignTokenLinePos[p_alGroup][alignTokenCnt[p_alGroup] - lineRunner];
              tNbrOfPrecedingBlanks[alignTokenPos[p_alGroup][alignTokenCnt[p_alGroup] - lineRunner]] += numberOfMissungBlanks;
              // shift the following align tokens on that line and the line length as well
              recalculatePositionsOfFollowingAlignTokens(
                  alignTokenLinePos[p_alGroup][alignTokenCnt[p_alGroup] - lineRunner],
                  alignTokenPos[p_alGroup][alignTokenCnt[p_alGroup] - lineRunner],
                  alignTokenLineNbr[p_alGroup][alignTokenCnt[p_alGroup] - lineRunner],
                  numberOfMissungBlanks);
            }
          }
        } else {
          alignTokenSeqCnt[p_alGroup][alignTokenCnt[p_alGroup]] = 0;
        }

      } else {
        alignTokenSeqCnt[p_alGroup][alignTokenCnt[p_alGroup]] = 0;
      }

      alignTokenCnt[p_alGroup]++;
      // The next free slot must exist before init_alignmentToken touches it, so the arrays grow
      // once the count reaches their size.
      if (alignTokenCnt[p_alGroup] >= maxNbrOfAlignedLines) {
        increaseAlignLineArray();
      }

      init_alignmentToken(p_alGroup, alignTokenCnt[p_alGroup]);
    }
  }

  // recalculate the positions of alignment tokens, if u have to go back and insert
  // alignTokens in the middle
  private void recalculatePositionsOfFollowingAlignTokens(int p_tokenLinePos,
                                                          int p_tokenPos,
                                                          int p_tokenLineNumber,
                                                          int p_numberOfInsertedBlanks) {
    for (int l_alGroup = 1; l_alGroup <= maxNbrOfAlignmentGroups; l_alGroup++) {
      for (int i = 0; i <= alignTokenCnt[l_alGroup]; i++) {
        //since tokenPos are added sequentially, only those with a higher pos have to be changed
        if ((alignTokenPos[l_alGroup][i] >= p_tokenPos)
            && (alignTokenLineNbr[l_alGroup][i] == p_tokenLineNumber)) {
          if (alignTokenLinePos[l_alGroup][i] >= p_tokenLinePos) {
            alignTokenLinePos[l_alGroup][i] += p_numberOfInsertedBlanks;
            linetotalLineLength[p_tokenLineNumber] += p_numberOfInsertedBlanks;
          }
        }
      }
    }
  }
  
  /**
   * Writes the styled document as minimal HTML, then tightens it: it drops whitespace around spans
   * and paragraph ends, zeroes paragraph margins and raises font size 3 to 5. It returns a fixed
   * error text instead of throwing.
   */
  public String getHtmlText(StyledDocument p_doc) {
    String l_HTMLText;
    StyledDocument l_StdDoc;
    StringWriter l_writer;

    l_StdDoc = p_doc;
    l_HTMLText = "";
    l_writer = new StringWriter();

    SQLMinimalHTMLWriter l_htmlWriter = new SQLMinimalHTMLWriter(l_writer, l_StdDoc);

    try {
      l_htmlWriter.write();
      l_HTMLText = l_writer.toString();
      l_HTMLText = l_HTMLText.replaceAll("bold:normal;",
                                         "bold:normal;align: left; margin-top: 0; margin-bottom: 0;");
      l_HTMLText = l_HTMLText.replaceAll("size:3;", "size:5;");
      l_HTMLText = l_HTMLText.replaceAll("New\">[\\s]*", "New\">");
      l_HTMLText = l_HTMLText.replaceAll("[\\s]*</span>", "</span>");
      l_HTMLText = l_HTMLText.replaceAll("\n</span>", "</span>");

      l_HTMLText = l_HTMLText.replaceAll("<p>", "<p style=\"margin-bottom: 0; margin-top: 0;\">");
      l_HTMLText = l_HTMLText.replaceAll("<p ", "<p style=\"margin-bottom: 0; margin-top: 0;\" ");
      l_HTMLText = l_HTMLText.replaceAll("[\\s]*</p>", "</p>");
      l_HTMLText = l_HTMLText.replaceAll("\n</p>", "</p>");

      l_HTMLText = l_HTMLText.replaceAll("[\\s]*<span", "<span");
      l_HTMLText = l_HTMLText.replaceAll("\n<span", "<span");

      // Only the first occurrence gets a leading line break.
      l_HTMLText = l_HTMLText.replaceFirst("p.default", "\np.default");
    } catch (Exception ex) {
      l_HTMLText = "Error 201 in SQLForm";
    }

    return l_HTMLText;
  }
  
  /**
   * Only token is lowercased, so strings must already be lowercase. This is a substring test, so
   * "sel" matches "select,from".
   */
  private boolean isIn(String token, String strings) {
    return strings.indexOf(token.toLowerCase()) > -1;
  }

}
