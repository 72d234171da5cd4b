package oracle.sysman.db.util;

/** 
 * This class formats a SQL statement
 *
 * Preconditions :
 * - Each SQL Statement ends with a ";" if more then one statement is sent
 */

public class SQLForm {

  int maxNbrOfSQL;
  short[] SQLLvl;
  int[] SQLStartsAtT;
  int[] SQLEndsAtT;
  short[] SQLMasterKeywordPrimaryIndent;
  boolean[] SQLStartsByBracket;
  boolean[] SQLStartsByComment;
  boolean[] SQLStartsByKeyword;
  boolean[] SQLIsSubSQL;
  /**
   * Tokens are read at positions 1 to numberOfTsInOriginalSQL inclusive, so every per-token array
   * needs numberOfTsInOriginalSQL + 1 entries.
   */
  String[] t;
  boolean[] tIsEndBlock;
  boolean[] tIsEndDoubleQuotes;
  boolean[] tIsEndLiteral;
  boolean[] tIsEndOfCompleteSQL;
  boolean[] tIsEndOfaSQL;
  boolean[] tIsInComment;
  boolean[] tIsInNonFormatZone;
  boolean[] tIsInaSQL;
  boolean[] tIsStartComment;
  boolean[] tIsStartOfaSQL;
  /**
   * Bracket ids are assigned in token order starting at 1; 0 means outside any bracket.
   */
  int[] tBelongsToBr;
  short[] tBelongsToSQL;
  short[] tNbrOfPrecedingLinebreakInputSQL;
  short[] brLvl;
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
  int currentTCnt;
  int numberOfTsInOriginalSQL;
  String sourceSQLLanguageWanted;

  // Count and set the levels of brackets. Besides real brackets, pseudo brackets
  // are opened at SQL master keywords that do not directly follow a "("
  private void determine_bracketLevel() {
    //INIT
    short l_currentBrLvl = 0;
    int l_maxNbrOfbrCnt = 0;
    int l_tBelongsToBr = 0;
    String l_brPrecedingT = "";
    boolean l_tIsBetweenOpenBracketAndMasterKeyword = false;
    // Bracket 0 holds the tokens outside any real or pseudo bracket.
    initBracket(l_maxNbrOfbrCnt);

    // token 0 belongs to no bracket, the loop starts on the first token
    currentTCnt = 0;
    tBelongsToBr[currentTCnt] = l_tBelongsToBr;
    currentTCnt = 1;
    while (currentTCnt <= numberOfTsInOriginalSQL) {
      currentTCnt = getCurrentNoNullPos(currentTCnt);
      tBelongsToBr[currentTCnt] = l_tBelongsToBr;

      // an opening bracket starts a new real bracket on the next level
      if (((t[currentTCnt].equals("(")) && !(tIsInNonFormatZone[currentTCnt]))) {
        if (isSQLMasterKeyword(getNextNoNullNoBracketNoComment(currentTCnt), getNextNoNullNoBracketNoCommentPos(currentTCnt))) {
          l_tIsBetweenOpenBracketAndMasterKeyword = true;
        }
        l_maxNbrOfbrCnt = l_maxNbrOfbrCnt + 1;
        l_currentBrLvl = (short) (l_currentBrLvl + 1);
        l_tBelongsToBr = l_maxNbrOfbrCnt;
        tBelongsToBr[currentTCnt] = l_tBelongsToBr;
        initBracket(l_tBelongsToBr);
        // brPrecedingT is the last token outside a non-format zone that is not a bracket, so in
        // "f((x" both brackets get "f".
        brPrecedingT[l_tBelongsToBr] = l_brPrecedingT;
        brLvl[l_tBelongsToBr] = l_currentBrLvl;
      }

      // a master keyword that does not follow a "(" starts a pseudo bracket on the same level
      if ((isSQLMasterKeyword(t[currentTCnt], currentTCnt))
              && (!(tIsInNonFormatZone[currentTCnt]))) {
        if (!(getLastNoNullNoComment(currentTCnt).equals("("))) {
          l_maxNbrOfbrCnt = l_maxNbrOfbrCnt + 1;
          l_tBelongsToBr = l_maxNbrOfbrCnt;
          tBelongsToBr[currentTCnt] = l_tBelongsToBr;
          initBracket(l_tBelongsToBr);
          brIsPseudoBracket[l_tBelongsToBr] = true;
          brLvl[l_tBelongsToBr] = l_currentBrLvl;
        }
      }

      // a comment at the start of a line (or of the SQL), not preceded by a comment,
      // belongs to the pseudo bracket of the following master keyword
      if ((tIsStartComment[currentTCnt])
              && (((tNbrOfPrecedingLinebreakInputSQL[currentTCnt] > 0)
              || (currentTCnt == 1)))
              && (!(tIsInComment[getLastNoNullPos(currentTCnt)]))) {
        if (isSQLMasterKeyword(getNextNoNullNoBracketNoComment(currentTCnt), getNextNoNullNoBracketNoCommentPos(currentTCnt))) {
          if (!(l_tIsBetweenOpenBracketAndMasterKeyword)) {
            // The comment gets the id that the next bracket opened will receive (max + 1), whether
            // it is the pseudo bracket of the keyword or a "(" before it. initBracket for that id
            // runs only when the bracket is opened. This is skipped after an open "(", because
            // then no pseudo bracket follows and the comment stays in the real bracket.
            l_tBelongsToBr = l_maxNbrOfbrCnt + 1;
            tBelongsToBr[currentTCnt] = l_tBelongsToBr;
          }
        }
      }

      // reset l_tIsBetweenOpenBracketAndMasterKeyword because of the master keyword
      if ((isSQLMasterKeyword(t[currentTCnt], currentTCnt))
              && (!(tIsInNonFormatZone[currentTCnt]))) {
        l_tIsBetweenOpenBracketAndMasterKeyword = false;
      }

      // a closing bracket decrements the level
      if (((t[currentTCnt].equals(")")) && !(tIsInNonFormatZone[currentTCnt]))) {
        l_currentBrLvl = (short) (l_currentBrLvl - 1);
        if (l_currentBrLvl < 0) {
          // too many closing brackets: the level stays at 0
          l_currentBrLvl = 0;
        }
        // if the current bracket is a pseudo bracket, close the last real bracket on the same level
        if (brIsPseudoBracket[l_tBelongsToBr]) {
          // A pseudo bracket has the level of the real bracket around it, so a ")" met inside one
          // closes the last real bracket on that level. The ")" then carries the same id as its
          // "(".
          l_tBelongsToBr = getLastRealBrWithSameBrLvl(l_tBelongsToBr);
          tBelongsToBr[currentTCnt] = l_tBelongsToBr;
        }
        // The following tokens go to the enclosing real or pseudo bracket one level down.
        l_tBelongsToBr = getLastRealOrPseudoBrWithLowerBrLvl(l_tBelongsToBr);
      }

      // remember the token that precedes the next bracket
      if (!(t[currentTCnt].equals("(")) && !(t[currentTCnt].equals(")")) && !(tIsInNonFormatZone[currentTCnt])) {
        l_brPrecedingT = t[currentTCnt];
      }

      currentTCnt = currentTCnt + 1;
    }
  } //end of set bracket level


  // For each bracket, store its own master keyword and the master keyword of the enclosing bracket
  private void determine_bracketPrecedingMasterSQLKeyword() {
    currentTCnt = 1;
    while (currentTCnt <= numberOfTsInOriginalSQL) {
      currentTCnt = getCurrentNoNullPos(currentTCnt);
      if (!(tIsInNonFormatZone[currentTCnt])) {
        if (t[currentTCnt].equals("(")) {
          // an opening bracket takes the master keyword of the enclosing bracket
          brPrecedingSQLMasterKeyword[tBelongsToBr[currentTCnt]] = brSQLMasterKeyword[getLastRealOrPseudoBrWithLowerBrLvl(tBelongsToBr[currentTCnt])];
        }
        // set current master keyword
        if ((isSQLMasterKeyword(t[currentTCnt], currentTCnt))) {
          brSQLMasterKeyword[tBelongsToBr[currentTCnt]] = t[currentTCnt];
        }
        // "with" counts only while the bracket has no master keyword. A later master keyword
        // overwrites it, but "with" never overwrites one.
        if (t[currentTCnt].equalsIgnoreCase("with") && brSQLMasterKeyword[tBelongsToBr[currentTCnt]].equals("")) {
          brSQLMasterKeyword[tBelongsToBr[currentTCnt]] = t[currentTCnt];
        }
      }
      currentTCnt = currentTCnt + 1;
    }
  } //end of determine bracket preceding MasterKeyword


  // Classify the brackets: surrounding a SQL, a condition or a case, or following a master keyword
  private void determine_bracketCategory() {
    String l_lastNoNullNoBracketNoComment;
    String l_nextNoNullNoBracketNoComment;

    currentTCnt = 1;
    while (currentTCnt <= numberOfTsInOriginalSQL) {
      currentTCnt = getCurrentNoNullPos(currentTCnt);
      if (!(tIsInNonFormatZone[currentTCnt])) {
        // a master keyword inside the bracket means the bracket surrounds a SQL
        if ((isSQLMasterKeyword(t[currentTCnt], currentTCnt))) {
          brSurroundsSQL[tBelongsToBr[currentTCnt]] = true;
          brWithCommaLineBreak[tBelongsToBr[currentTCnt]] = true;
        }
        if (t[currentTCnt].equals("(")) {
          l_lastNoNullNoBracketNoComment = getLastNoNullNoBracketNoComment(currentTCnt);
          l_nextNoNullNoBracketNoComment = getNextNoNullNoBracketNoComment(currentTCnt);

          // "with" followed by NOLOCK is excluded. For an update, only the bracket right after
          // "set" counts.
          if ((l_lastNoNullNoBracketNoComment.equalsIgnoreCase("with") && !(l_nextNoNullNoBracketNoComment.equalsIgnoreCase("NOLOCK")))
                  || (l_lastNoNullNoBracketNoComment.equalsIgnoreCase("values"))
                  || (brPrecedingSQLMasterKeyword[tBelongsToBr[currentTCnt]].equalsIgnoreCase("insert"))
                  || (brPrecedingSQLMasterKeyword[tBelongsToBr[currentTCnt]].equalsIgnoreCase("create"))
                  || ((brPrecedingSQLMasterKeyword[tBelongsToBr[currentTCnt]].equalsIgnoreCase("update")) && (l_lastNoNullNoBracketNoComment.equalsIgnoreCase("set")))) {
            brAfterSQLMasterKeyword[tBelongsToBr[currentTCnt]] = true;
          }
          // brackets after a condition keyword surround a condition
          if (!(brSurroundsSQL[tBelongsToBr[currentTCnt]])) {
            if (l_lastNoNullNoBracketNoComment.equalsIgnoreCase("where")
                    || l_lastNoNullNoBracketNoComment.equalsIgnoreCase("having")
                    || l_lastNoNullNoBracketNoComment.equalsIgnoreCase("and")
                    || l_lastNoNullNoBracketNoComment.equalsIgnoreCase("not")
                    || l_lastNoNullNoBracketNoComment.equalsIgnoreCase("or")
                    || l_lastNoNullNoBracketNoComment.equalsIgnoreCase("when")
                    || l_lastNoNullNoBracketNoComment.equalsIgnoreCase("on")) {
              brSurroundsCondition[tBelongsToBr[currentTCnt]] = true;
            }
          }

          if ((getNextNoNullNoBracketNoComment(currentTCnt).equalsIgnoreCase("case"))) {
            brSurroundsCase[tBelongsToBr[currentTCnt]] = true;
          }
        }
      }
      currentTCnt = currentTCnt + 1;
    }
  } //end of determine bracket category


  /**
   * this function concatenates keywords that consist of several words
   * (for example "left outer join", "order by") into one token
   */
  private void concatKeywords() {
    currentTCnt = 1;
    String l_currentAndNext2NoNull;
    String l_currentAndNext1NoNull;
    while (currentTCnt <= numberOfTsInOriginalSQL) {
      currentTCnt = getCurrentNoNullPos(currentTCnt);
      if (!(tIsInNonFormatZone[currentTCnt])) {
        l_currentAndNext2NoNull = t[currentTCnt] + " " + getNextNoNullNTimes(currentTCnt, 2);

        // Three-word keywords are tested first. Otherwise no pair matches at "left", and at
        // "outer" the pair "outer join" would be merged, leaving "left" on its own.
        if ((l_currentAndNext2NoNull.equalsIgnoreCase("left outer join"))
                || (l_currentAndNext2NoNull.equalsIgnoreCase("right outer join"))
                || (l_currentAndNext2NoNull.equalsIgnoreCase("full inner join"))
                || (l_currentAndNext2NoNull.equalsIgnoreCase("full outer join"))
                || ((l_currentAndNext2NoNull.equalsIgnoreCase("order siblings by"))
                // special Oracle statement
                && (sourceSQLLanguageWanted.equalsIgnoreCase("Oracle")))) {
          t[currentTCnt] = l_currentAndNext2NoNull;
          // The two words after this token are now part of it and are passed to setTToNull.
          setTToNull(getNextNoNullPos(currentTCnt), 2);
        }

        // This also runs on a token just merged from three words, so that token is tested again
        // against the pairs.
        l_currentAndNext1NoNull = t[currentTCnt] + " " + getNextNoNullNTimes(currentTCnt, 1);

        // The Oracle condition binds only to "start with" and "connect by"; the other pairs merge
        // for every language.
        if ((l_currentAndNext1NoNull.equalsIgnoreCase("inner join"))
                || (l_currentAndNext1NoNull.equalsIgnoreCase("outer join"))
                || (l_currentAndNext1NoNull.equalsIgnoreCase("full join"))
                || (l_currentAndNext1NoNull.equalsIgnoreCase("left join"))
                || (l_currentAndNext1NoNull.equalsIgnoreCase("right join"))
                || (l_currentAndNext1NoNull.equalsIgnoreCase("order by"))
                || (l_currentAndNext1NoNull.equalsIgnoreCase("sort by"))
                || (l_currentAndNext1NoNull.equalsIgnoreCase("group by"))
                || (l_currentAndNext1NoNull.equalsIgnoreCase("union all"))
                || (l_currentAndNext1NoNull.equalsIgnoreCase("cross join"))
                || (l_currentAndNext1NoNull.equalsIgnoreCase("select distinct"))
                || ((l_currentAndNext1NoNull.equalsIgnoreCase("start with"))
                // special Oracle statement
                && (sourceSQLLanguageWanted.equalsIgnoreCase("Oracle")))
                || ((l_currentAndNext1NoNull.equalsIgnoreCase("connect by"))
                // special Oracle statement
                && (sourceSQLLanguageWanted.equalsIgnoreCase("Oracle")))) {
          t[currentTCnt] = l_currentAndNext1NoNull;
          setTToNull(getNextNoNullPos(currentTCnt), 1);
        }
      }
      currentTCnt = currentTCnt + 1;
    }
  } //end of concatenate keywords


  // Determine which tokens are in a SQL, where each (sub) SQL starts and ends, and its level
  private void determine_tIsInSQL_Flag() {
    //INIT
    short l_maxNbrOfSQL = 0;
    int l_completeNewSQLStartedAtBr = 0;
    short l_nbrOfCaseWithoutEnd = 0;
    short l_currentSQLCnt = 0;
    int l_lastNoNullPos = 0;
    int l_nextNoNullPos = 0;
    // true between the start of a SQL (by bracket or comment) and its first master keyword
    boolean l_tIsBetweenStartSQLAndMasterKeyword = false;

    // init arrays
    for (int i = 0; i <= maxNbrOfSQL - 1; i++) {
      SQLStartsByBracket[i] = false;
      SQLStartsByComment[i] = false;
      SQLStartsByKeyword[i] = false;
      SQLIsSubSQL[i] = false;
      SQLLvl[i] = 0;
      SQLStartsAtT[i] = 0;
      SQLEndsAtT[i] = numberOfTsInOriginalSQL;
      SQLMasterKeywordPrimaryIndent[i] = 0;
    }

    currentTCnt = 1;
    while (currentTCnt <= numberOfTsInOriginalSQL) {
      currentTCnt = getCurrentNoNullPos(currentTCnt);
      l_lastNoNullPos = getLastNoNullPos(currentTCnt);
      l_nextNoNullPos = getNextNoNullPos(currentTCnt);

      // take over the SQL of the previous token unless the complete SQL ended there
      if ((tIsInaSQL[l_lastNoNullPos]) && !(tIsEndOfCompleteSQL[l_lastNoNullPos])) {
        tIsInaSQL[currentTCnt] = true;
        tBelongsToSQL[currentTCnt] = l_currentSQLCnt;
      } else {
        tIsInaSQL[currentTCnt] = false;
      }

      // a new SQL starts at a "(" or at a comment at the start of a line,
      // if a master keyword follows and no SQL start is pending
      if (((t[currentTCnt].equals("(")
              && !(tIsInNonFormatZone[currentTCnt]))
              || ((tIsStartComment[currentTCnt])
              && ((tNbrOfPrecedingLinebreakInputSQL[currentTCnt] > 0)
              || (currentTCnt == 1))))
              && !(l_tIsBetweenStartSQLAndMasterKeyword)
              && (isSQLMasterKeyword(getNextNoNullNoBracketNoComment(currentTCnt), getNextNoNullNoBracketNoCommentPos(currentTCnt)))) {
        l_maxNbrOfSQL = (short) (l_maxNbrOfSQL + 1);
        l_currentSQLCnt = l_maxNbrOfSQL;
        tBelongsToSQL[currentTCnt] = l_currentSQLCnt;

        // SQL level is the bracket level plus the open brackets before the master keyword
        SQLLvl[l_currentSQLCnt] = brLvl[tBelongsToBr[currentTCnt]];
        SQLLvl[l_currentSQLCnt] = (short) (SQLLvl[l_currentSQLCnt] + getNbrOfOpenBracketsBeforeSQLMasterKeyword(currentTCnt));

        // While a start is pending, no further "(" or comment starts a SQL and the master keyword
        // does not start one either. So "( ( select" makes a single SQL.
        l_tIsBetweenStartSQLAndMasterKeyword = true;
        if ((t[currentTCnt].equals("("))) {
          SQLStartsByBracket[l_currentSQLCnt] = true;
        }
        if (tIsStartComment[currentTCnt] && (tNbrOfPrecedingLinebreakInputSQL[currentTCnt] > 0)) {
          SQLStartsByComment[l_currentSQLCnt] = true;
        }
        tIsStartOfaSQL[currentTCnt] = true;
        SQLStartsAtT[l_currentSQLCnt] = currentTCnt;

        // If no SQL was running, this starts a complete SQL and its bracket is kept for the end
        // checks; otherwise it is a sub SQL of the running one.
        if ((tIsInaSQL[currentTCnt] != true)) {
          // the complete SQL has started at this position
          l_completeNewSQLStartedAtBr = tBelongsToBr[currentTCnt];
          brSurroundsCompleteSQL[l_completeNewSQLStartedAtBr] = true;
          tIsInaSQL[currentTCnt] = true;
        } else {
          SQLIsSubSQL[l_currentSQLCnt] = true;
        }
      }

      // a master keyword starts a new SQL unless a SQL start is pending
      if (!(tIsInNonFormatZone[currentTCnt]) &&
              (isSQLMasterKeyword(t[currentTCnt], currentTCnt))) {
        // A pending start means this keyword belongs to the SQL already opened at the bracket or
        // comment.
        if (!(l_tIsBetweenStartSQLAndMasterKeyword)) {
          l_maxNbrOfSQL = (short) (l_maxNbrOfSQL + 1);
          l_currentSQLCnt = l_maxNbrOfSQL;
          tBelongsToSQL[currentTCnt] = l_currentSQLCnt;
          SQLLvl[l_currentSQLCnt] = brLvl[tBelongsToBr[currentTCnt]];
          SQLStartsByKeyword[l_currentSQLCnt] = true;
          tIsStartOfaSQL[currentTCnt] = true;
          SQLStartsAtT[l_currentSQLCnt] = currentTCnt;
          if ((tIsInaSQL[currentTCnt] != true)) {
            // the complete SQL has started at this position
            l_completeNewSQLStartedAtBr = tBelongsToBr[currentTCnt];
            brSurroundsCompleteSQL[l_completeNewSQLStartedAtBr] = true;
            tIsInaSQL[currentTCnt] = true;
          } else {
            SQLIsSubSQL[l_currentSQLCnt] = true;
          }
        }
        l_tIsBetweenStartSQLAndMasterKeyword = false;
      }

      // check at each position whether the current SQL ends
      if (!(tIsInNonFormatZone[currentTCnt]) || (tIsEndLiteral[currentTCnt] || tIsEndBlock[currentTCnt] || tIsEndDoubleQuotes[currentTCnt])) {

        // Inside a non-format zone only its last token (end of literal, block or double quotes) is
        // checked, so a SQL can end right after a literal but never inside one.
        String l_nextNoNullNoComment = getNextNoNullNoComment(currentTCnt);

        if (tIsInaSQL[currentTCnt]) {

          // the last token ends the SQL
          if (currentTCnt == numberOfTsInOriginalSQL) {
            tIsEndOfaSQL[currentTCnt] = true;
            SQLEndsAtT[l_currentSQLCnt] = currentTCnt;
            tIsEndOfCompleteSQL[currentTCnt] = true;
          }

          // a semicolon ends the complete SQL
          if (t[currentTCnt].equals(";") && !tIsInNonFormatZone[currentTCnt]) {
            tIsEndOfaSQL[currentTCnt] = true;
            SQLEndsAtT[l_currentSQLCnt] = currentTCnt;
            tIsEndOfCompleteSQL[currentTCnt] = true;
          }

          if ((t[currentTCnt].equals(")"))) {
            if (isSQLMasterKeyword(getNextNoNullNoComment(currentTCnt), getNextNoNullNoCommentPos(currentTCnt))) {
              tIsEndOfaSQL[currentTCnt] = true;
              SQLEndsAtT[l_currentSQLCnt] = currentTCnt;
            }
            if ((brSurroundsSQL[tBelongsToBr[currentTCnt]])) {
              tIsEndOfaSQL[currentTCnt] = true;
              SQLEndsAtT[l_currentSQLCnt] = currentTCnt;
            }
            // Bracket ids grow in token order, so a next token in a bracket with a lower id than
            // the one where the complete SQL started lies outside that SQL. This ")" then ends the
            // complete SQL; for example, a SQL started in bracket 3 ends here when the next token
            // is in bracket 1.
            if (tBelongsToBr[l_nextNoNullPos] < l_completeNewSQLStartedAtBr) {
              tIsEndOfCompleteSQL[currentTCnt] = true;
            }
          }

          // a following master keyword ends the SQL
          if (!(t[currentTCnt].equalsIgnoreCase("(")) && !(t[currentTCnt].equalsIgnoreCase(")")) && !(l_tIsBetweenStartSQLAndMasterKeyword)) {
            if (isSQLMasterKeyword(getNextNoNullNoComment(currentTCnt), getNextNoNullNoCommentPos(currentTCnt))) {
              tIsEndOfaSQL[currentTCnt] = true;
              SQLEndsAtT[l_currentSQLCnt] = currentTCnt;
              // A following master keyword ends the complete SQL only at the bracket where it
              // began; deeper down it ends just the current sub SQL.
              if ((tBelongsToBr[currentTCnt] == l_completeNewSQLStartedAtBr)) {
                tIsEndOfCompleteSQL[currentTCnt] = true;
              }
            }
          }

          // Oracle: "Run" or "/" on a new line ends the SQL
          if (sourceSQLLanguageWanted.equalsIgnoreCase("Oracle")) {
            // "/" or "Run" ends the current SQL only on a new input line and in the bracket where
            // the complete SQL started.
            if ((tBelongsToBr[getNextNoNullPos(currentTCnt)] == l_completeNewSQLStartedAtBr) &&
                    (l_nextNoNullNoComment.equalsIgnoreCase("Run") ||
                    l_nextNoNullNoComment.equals("/")) &&
                    tNbrOfPrecedingLinebreakInputSQL[getNextNoNullPos(currentTCnt)] > 0) {
              tIsEndOfaSQL[currentTCnt] = true;
              SQLEndsAtT[l_currentSQLCnt] = currentTCnt;
            }
          }

          // SQL Server: control statements end the complete SQL, "end", "else" and "then" only outside a case
          if ((sourceSQLLanguageWanted.equalsIgnoreCase("SQL Server"))) {
            // While a case is open, "end", "else" and "then" belong to the case and do not end the
            // SQL. The counter is kept only for SQL Server and only inside a SQL.
            if (((t[currentTCnt].equals(")") && tBelongsToBr[l_nextNoNullPos] == l_completeNewSQLStartedAtBr)
                    || (!(t[currentTCnt].equals(")")) && tBelongsToBr[currentTCnt] == l_completeNewSQLStartedAtBr))
                    && (l_nextNoNullNoComment.equalsIgnoreCase("Open")
                    || l_nextNoNullNoComment.equalsIgnoreCase("While")
                    || l_nextNoNullNoComment.equalsIgnoreCase("Loop")
                    || l_nextNoNullNoComment.equalsIgnoreCase("If")
                    || l_nextNoNullNoComment.equalsIgnoreCase("Print")
                    || l_nextNoNullNoComment.equalsIgnoreCase("Go")
                    || l_nextNoNullNoComment.equalsIgnoreCase("Exec")
                    || (l_nextNoNullNoComment.equalsIgnoreCase("end") && (l_nbrOfCaseWithoutEnd == 0))
                    || (l_nextNoNullNoComment.equalsIgnoreCase("else") && (l_nbrOfCaseWithoutEnd == 0))
                    || (l_nextNoNullNoComment.equalsIgnoreCase("then") && (l_nbrOfCaseWithoutEnd == 0)))) {
              tIsEndOfaSQL[currentTCnt] = true;
              SQLEndsAtT[l_currentSQLCnt] = currentTCnt;
              tIsEndOfCompleteSQL[currentTCnt] = true;
            }

            if (t[currentTCnt].equalsIgnoreCase("case")) {
              l_nbrOfCaseWithoutEnd = (short) (l_nbrOfCaseWithoutEnd + 1);
            }

            if (t[currentTCnt].equalsIgnoreCase("end")) {
              if (l_nbrOfCaseWithoutEnd > 0) {
                // The counter never drops below zero, so a stray "end" does not affect later
                // cases.
                l_nbrOfCaseWithoutEnd = (short) (l_nbrOfCaseWithoutEnd - 1);
              }
            }
          }
        }

        // a sub SQL ended: continue with the last still open SQL on a lower level
        if ((tIsEndOfaSQL[currentTCnt] && !(tIsEndOfCompleteSQL[currentTCnt]))) {
          boolean l_lowerSQLLvl_Found = false;
          short l_lowerLvlSQL = 0;
          for (short xii = (short) (l_currentSQLCnt - 1); xii >= 1 && !(l_lowerSQLLvl_Found); xii--) {
            // Look back for the nearest earlier SQL on a lower level that has not ended yet. Its
            // SQLEndsAtT still holds the default, the last token. If none qualifies, the current
            // SQL number is kept.
            if ((SQLLvl[xii] < SQLLvl[l_currentSQLCnt] && SQLEndsAtT[xii] > currentTCnt)) {
              l_lowerSQLLvl_Found = true;
              l_lowerLvlSQL = xii;
            }
          }
          if (l_lowerSQLLvl_Found) {
            l_currentSQLCnt = l_lowerLvlSQL;
          }
        }

        // Zero puts the next tokens outside any SQL. The takeover at the top of the loop also
        // stops, because tIsEndOfCompleteSQL is set.
        if (tIsEndOfCompleteSQL[currentTCnt]) {
          l_currentSQLCnt = 0;
        }
      }

      currentTCnt = currentTCnt + 1;
    }
  } //end of determine tIsInSQL flag
}
