package oracle.sysman.db.util;

  /**
   * Formatter state kept as parallel arrays indexed by token position, with tokens numbered 1 to
   * numberOfTsInOriginalSQL. The passes below share the field currentTCnt as their cursor, and
   * each pass resets it to 1, so two passes must not run interleaved.
   */
  public class SQLForm
  {
    int        maxNbrOfBrackets;
    short      maxNbrOfAlignmentGroups = 15;
    int        maxNbrOfSQL;

    int[]            SQLLength;
    short[]          SQLLvl;

    String[] t;
    boolean[] tIsEndCase;
    boolean[] tIsEndOfaSQL;
    boolean[] tIsEndSmallSQL;
    boolean[] tIsEndJOIN;
    boolean[] tIsInCase;
    boolean[] tIsInComment;
    boolean[] tIsInNonFormatZone;
    boolean[] tIsInaSQL;
    boolean[] tIsInSmallSQL;
    boolean[] tIsInJOIN;
    boolean[] tIsStartBlock;
    boolean[] tIsStartCase;
    boolean[] tIsStartDoubleQuotes;
    boolean[] tIsStartComment;
    boolean[] tIsStartLiteral;
    boolean[] tIsStartOfaSQL;
    boolean[] tIsStartSmallSQL;
    boolean[] tIsStartJOIN;
    int[]     tBelongsToBr;
    short[]   tBelongsToSQL;
    short[]   tNbrOfPrecedingBlanks;
    short[]   tNbrOfPrecedingLinebreakInputSQL;

    int      currentLineNumber;
    String   lastNoNullNoBracketNoCommentT;
    String   lastNoNullNoCommentT;
    String   lastNoNullBeforeComment;
    int      lastNoNullBeforeCommentPos;
    String   last2NoNullBeforeComment;
    int      lastNoNullNoCommentTPos;
    String   last2NoNullNoCommentT;
    int      last2NoNullNoCommentTPos;
    int      currentTCnt;
    int      numberOfTsInOriginalSQL;
    String[] keyword;
    int      numberOfKeywordsFoundInSQL;
    short    numberOfPrimaryIndentSpaces;
    short    prevlinebreakAfterT;
    boolean  lineBreakmaxLineLengthExceeded;
    int      currentLineLength;
    short    nbrCommasPerLine;

    /**
     * Field initializers run in textual order, so this uses the value 15 and gives 16 entries;
     * index 0 stays unused so that groups 1 to 15 index directly. Changing maxNbrOfAlignmentGroups
     * later does not resize the array.
     */
    int[]   alignTokenCnt = new int[maxNbrOfAlignmentGroups + 1];
    String  literalString;
    short   literalNbrOfPrecedingBlanks;
    String  blockString;
    short   blockNbrOfPrecedingBlanks;
    String  doubleQuoteString;
    short   doubleQuoteNbrOfPrecedingBlanks;

    boolean   lineCommentReplaced;
    boolean   insideSP_IS;
    boolean   insideSP_DECLARE;
    boolean   insideSPCursor;
    boolean   insidePLSQLFunction;

    boolean suppressSpacesWanted;
    String bracketSpacesWanted;
    String commaSpacesWanted;
    String equalSpacesWanted;


    int smallSQLWidthWanted;

    /**
     * Marks the tokens that belong to a JOIN clause. The open state is tracked per bracket, so a
     * JOIN inside a subquery does not open or close the JOIN of the enclosing query.
     */
    private void determine_tIsInJOIN_Flag()
    {
 // Joins always start with a keyword like LEFT OUTER JOIN, INNER JOIN, JOIN
 // and end with a keyword like WHERE, ORDER BY, GROUP BY, ... or at the end of the SQL

      boolean[] l_brIsNowInJOIN = new boolean[maxNbrOfBrackets];
      int       l_lastNoNullPos = 0;
      int       l_nextNoNullPos = 0;
      String    l_nextNoNullNoComment;

      for (int i = 0; i <= maxNbrOfBrackets - 1; i++)
      {
        l_brIsNowInJOIN[i] = false;
      }

      currentTCnt = 1;
      while (currentTCnt <= numberOfTsInOriginalSQL) {
        currentTCnt          = getCurrentNoNullPos(currentTCnt);
        l_lastNoNullPos = getLastNoNullPos(currentTCnt);
        l_nextNoNullPos = getNextNoNullPos(currentTCnt);


      // ###### processing when already inside a JOIN ###########
        if ((tIsInJOIN[l_lastNoNullPos]) && !tIsEndJOIN[l_lastNoNullPos]) {
          tIsInJOIN[currentTCnt] = true;
        }
        else
        {
          tIsInJOIN[currentTCnt] = false;
        }

      // ###### start of a JOIN of a new SQL begins here  ################

        if (tIsInaSQL[currentTCnt] && !tIsInComment[currentTCnt])
        {

          // A join keyword opens a JOIN only when none is open for its bracket. A join keyword
          // that follows an open JOIN gets through here because the token before it has already
          // cleared the flag.
          if ( !tIsInComment[currentTCnt]
              && l_brIsNowInJOIN[tBelongsToBr[currentTCnt]] == false
              && (   t[currentTCnt].equalsIgnoreCase("left outer join")
                  || t[currentTCnt].equalsIgnoreCase("right outer join")
                  || t[currentTCnt].equalsIgnoreCase("full inner join")
                  || t[currentTCnt].equalsIgnoreCase("full outer join")
                  || t[currentTCnt].equalsIgnoreCase("inner join")
                  || t[currentTCnt].equalsIgnoreCase("outer join")
                  || t[currentTCnt].equalsIgnoreCase("full join")
                  || t[currentTCnt].equalsIgnoreCase("left join")
                  || t[currentTCnt].equalsIgnoreCase("right join")
                  || t[currentTCnt].equalsIgnoreCase("cross join")
                  || t[currentTCnt].equalsIgnoreCase("join")) )
          {
            tIsStartJOIN   [currentTCnt] = true;
            tIsInJOIN      [currentTCnt] = true;
            l_brIsNowInJOIN[tBelongsToBr[currentTCnt]] = true;
          }


      // ###### Processing when SQL ends  ################################

          if (   tIsEndOfaSQL[currentTCnt] && l_brIsNowInJOIN[tBelongsToBr[currentTCnt]])
          {
            tIsEndJOIN         [currentTCnt] = true;
            tIsInJOIN          [currentTCnt] = true;
            l_brIsNowInJOIN[tBelongsToBr[getNextNoNullNoCommentPos(currentTCnt)]] = false;
          }

      // ###### processing the end of a JOIN at "WHERE" etc.   ################

          if (l_brIsNowInJOIN[tBelongsToBr[getNextNoNullNoCommentPos(currentTCnt)]] == true)
          {
            l_nextNoNullNoComment = getNextNoNullNoComment(currentTCnt);
            if (   l_nextNoNullNoComment.equalsIgnoreCase("where")
                || l_nextNoNullNoComment.equalsIgnoreCase("order by")
                || l_nextNoNullNoComment.equalsIgnoreCase("order siblings by")
                || l_nextNoNullNoComment.equalsIgnoreCase("sort by")
                || l_nextNoNullNoComment.equalsIgnoreCase("group by")
                || l_nextNoNullNoComment.equalsIgnoreCase("having")
                || l_nextNoNullNoComment.equalsIgnoreCase("left outer join")
                || l_nextNoNullNoComment.equalsIgnoreCase("right outer join")
                || l_nextNoNullNoComment.equalsIgnoreCase("full inner join")
                || l_nextNoNullNoComment.equalsIgnoreCase("full outer join")
                || l_nextNoNullNoComment.equalsIgnoreCase("inner join")
                || l_nextNoNullNoComment.equalsIgnoreCase("outer join")
                || l_nextNoNullNoComment.equalsIgnoreCase("left join")
                || l_nextNoNullNoComment.equalsIgnoreCase("full join")
                || l_nextNoNullNoComment.equalsIgnoreCase("right join")
                || l_nextNoNullNoComment.equalsIgnoreCase("cross join")
                || l_nextNoNullNoComment.equalsIgnoreCase("join"))
            {
              tIsEndJOIN     [currentTCnt] = true;
              tIsInJOIN      [currentTCnt] = true;
              l_brIsNowInJOIN[tBelongsToBr[getNextNoNullNoCommentPos(currentTCnt)]] = false;
            }
          }
        }

        currentTCnt++;
      }
    }


    /**
     * Normalizes the blanks before each token. The blanks after a token are stored as the next
     * token's preceding blanks, so the rules below also write to l_nextNoNullPos. When that next
     * token is processed, its own rule may overwrite the value.
     */
    private void addDeleteSpacesInTTable()
    {
        int l_nextNoNullPos;

        // We start always without blanks
        if (suppressSpacesWanted)
        {
          tNbrOfPrecedingBlanks[1] = 0;
        }


        currentTCnt = 1;
        while (currentTCnt <= numberOfTsInOriginalSQL) {
          currentTCnt       = getCurrentNoNullPos(currentTCnt);
          l_nextNoNullPos   = getNextNoNullPos(currentTCnt);

          // We must not change anything in a non-format-zone, except:
          // at the beginning of a block
          // at the beginning of a string literal
          // at the beginning of a double-quotes sections
          // at the beginning of a comment


          if ( ! tIsInNonFormatZone[currentTCnt] || tIsStartBlock[currentTCnt]
                                                 || tIsStartLiteral[currentTCnt]
                                                 || tIsStartComment[currentTCnt]
                                                 || tIsStartDoubleQuotes[currentTCnt] )
          {
            if (suppressSpacesWanted)
            {
                // If there is a linebreak then at least one space before the token
                if (tNbrOfPrecedingLinebreakInputSQL[currentTCnt] > 0
                  && tNbrOfPrecedingBlanks[currentTCnt] == 0)
                {
                    tNbrOfPrecedingBlanks[currentTCnt]++;
                }

                // Change (n)blanks to one blank, if wanted
                if (tNbrOfPrecedingBlanks[currentTCnt] > 1)
                  tNbrOfPrecedingBlanks[currentTCnt] = 1;


                // Change  (n)linebreaks to one linebreak, if wanted
                if (tNbrOfPrecedingLinebreakInputSQL[currentTCnt] > 1)
                  tNbrOfPrecedingLinebreakInputSQL[currentTCnt] = 1;
            }


            // --------------------------------------------
            // Set spaces around BRACKETS as wanted by user
            // --------------------------------------------

            if (bracketSpacesWanted.equalsIgnoreCase("noSpacesAroundBracket"))
            {
                if (t[currentTCnt].equalsIgnoreCase("(") )
                {
                    tNbrOfPrecedingBlanks[l_nextNoNullPos] = 0;
                    tNbrOfPrecedingBlanks[currentTCnt]     = 0;
                }

                if (t[currentTCnt].equalsIgnoreCase(")") )
                {
                    tNbrOfPrecedingBlanks[l_nextNoNullPos] = 1;
                    tNbrOfPrecedingBlanks[currentTCnt]     = 0;
                }
            }

            if (bracketSpacesWanted.equalsIgnoreCase("oneSpaceInsideBracket"))
            {
                if (t[currentTCnt].equalsIgnoreCase("(") )
                {
                    tNbrOfPrecedingBlanks[l_nextNoNullPos] = 1;
                    tNbrOfPrecedingBlanks[currentTCnt]     = 0;
                }

                if (t[currentTCnt].equalsIgnoreCase(")") )
                {
                    tNbrOfPrecedingBlanks[currentTCnt]     = 1;
                }
            }

            if (bracketSpacesWanted.equalsIgnoreCase("oneSpaceOutsideBracket"))
            {
                if (t[currentTCnt].equalsIgnoreCase("(") )
                {
                    tNbrOfPrecedingBlanks[l_nextNoNullPos] = 0;
                    tNbrOfPrecedingBlanks[currentTCnt]     = 1;
                }

                if (t[currentTCnt].equalsIgnoreCase(")") )
                {
                     tNbrOfPrecedingBlanks[currentTCnt] = 0;
                     tNbrOfPrecedingBlanks[l_nextNoNullPos]     = 1;
                }
            }

            if (bracketSpacesWanted.equalsIgnoreCase("oneSpaceAroundBracket"))
            {
                if (   t[currentTCnt].equalsIgnoreCase("(")
                      || t[currentTCnt].equalsIgnoreCase(")") )
                {
                    tNbrOfPrecedingBlanks[l_nextNoNullPos] = 1;
                    tNbrOfPrecedingBlanks[currentTCnt]     = 1;
                }
            }


            // --------------------------------------------
            // Set spaces around commas as wanted by user
            // --------------------------------------------

            if (t[currentTCnt].equalsIgnoreCase(","))
            {
              if (commaSpacesWanted.equalsIgnoreCase("noSpacesAroundComma"))
              {
                tNbrOfPrecedingBlanks[l_nextNoNullPos] = 0;
                tNbrOfPrecedingBlanks[currentTCnt]     = 0;
              }
              if (commaSpacesWanted.equalsIgnoreCase("oneSpaceAfterComma"))
              {
                tNbrOfPrecedingBlanks[l_nextNoNullPos] = 1;
                tNbrOfPrecedingBlanks[currentTCnt]     = 0;
              }
              if (commaSpacesWanted.equalsIgnoreCase("oneSpaceBeforeComma"))
              {
                tNbrOfPrecedingBlanks[l_nextNoNullPos] = 0;
                tNbrOfPrecedingBlanks[currentTCnt]     = 1;
              }
              if (commaSpacesWanted.equalsIgnoreCase("oneSpaceAroundComma"))
              {
                tNbrOfPrecedingBlanks[l_nextNoNullPos] = 1;
                tNbrOfPrecedingBlanks[currentTCnt]     = 1;
              }
            }

            // --------------------------------------------
            // Set spaces around equal signs as wanted by user
            // --------------------------------------------

            if ( t[currentTCnt].equalsIgnoreCase("=")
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
               || t[currentTCnt].equalsIgnoreCase("+")
               || t[currentTCnt].equalsIgnoreCase("-")
               || t[currentTCnt].equalsIgnoreCase("*")
               || t[currentTCnt].equalsIgnoreCase("/") )
            {
              if (equalSpacesWanted.equalsIgnoreCase("noSpacesAroundEqual"))
              {
                tNbrOfPrecedingBlanks[l_nextNoNullPos] = 0;
                tNbrOfPrecedingBlanks[currentTCnt]     = 0;
              }
              if (equalSpacesWanted.equalsIgnoreCase("oneSpaceAroundEqual"))
              {
                tNbrOfPrecedingBlanks[l_nextNoNullPos] = 1;
                tNbrOfPrecedingBlanks[currentTCnt]     = 1;
              }
            }
          }

          currentTCnt++;
        }


    }


    /**
     * Works out each SQL's printed width and flags the SQLs narrower than smallSQLWidthWanted.
     */
    private void determine_tIsInSmallSQL_Flag()
    {
      int l_currentSQLCnt = 0;

      SQLLength[0] = 0;
      for (int i = 0; i <= maxNbrOfSQL - 1; i++)
      {
        SQLLength[i] = 0;
      }
      currentTCnt = 1;
      while (currentTCnt <= numberOfTsInOriginalSQL) {
        currentTCnt              = getCurrentNoNullPos(currentTCnt);
        l_currentSQLCnt = tBelongsToSQL[currentTCnt];

        if ( tIsStartOfaSQL[currentTCnt]) {
          SQLLength[l_currentSQLCnt] = 0;
        }

        // Width is token length plus preceding blanks. Example: "select" with 0 blanks followed by
        // "a" with 1 blank gives 6 + 0 + 1 + 1 = 8. The reset above runs before this line, so the
        // start token is counted.
        if ( tIsInaSQL[currentTCnt])
          SQLLength[l_currentSQLCnt] = SQLLength[l_currentSQLCnt] + t[currentTCnt].length() + tNbrOfPrecedingBlanks[currentTCnt];

        /* ----------------------------------------------------------------------
                 SQLLengths of subqueries must be added to that of their
                 Super-something that starts before
           ---------------------------------------------------------------------- */
        if ( tIsEndOfaSQL[currentTCnt]) {
          boolean l_LowerLvl_Found = false;
          for (int xii = l_currentSQLCnt - 1; xii >= 1 && ! l_LowerLvl_Found; xii--)
            if (SQLLvl[xii] < SQLLvl[l_currentSQLCnt]) {
                l_LowerLvl_Found = true;
                SQLLength[xii]   = SQLLength[xii] + SQLLength[l_currentSQLCnt];
            }
        }

        currentTCnt++;
      }

      // Set flag tIsInSMallSQL, tIsStartSmallSQL and tIsEndSmallSQL
      currentTCnt = 1;
      while (currentTCnt <= numberOfTsInOriginalSQL) {
        currentTCnt = getCurrentNoNullPos(currentTCnt);
        tIsInSmallSQL[currentTCnt] = false;
        // The test is strict: a width equal to smallSQLWidthWanted is not small. The start and end
        // flags for small SQLs are only ever set here, never cleared.
        if (tIsInaSQL[currentTCnt] && SQLLength[tBelongsToSQL[currentTCnt]] < smallSQLWidthWanted )
        {
           tIsInSmallSQL[currentTCnt]    = true;
           tIsStartSmallSQL[currentTCnt] = tIsStartOfaSQL[currentTCnt];
           tIsEndSmallSQL[currentTCnt]   = tIsEndOfaSQL[currentTCnt];
        }
        currentTCnt++;
      }
    }


    private void determine_maxKeywordLength() {
      // Only walks through the token table, nothing is changed
      currentTCnt = 1;
      while (currentTCnt <= numberOfTsInOriginalSQL) {
        currentTCnt++;
      }
    }


    /**
     * Counts nested CASE ... END pairs. The END that brings the count back to 0 gets tIsEndCase.
     */
    private void determine_SQL_tIsInCase_Flag() {
     /** This method determines where a CASE statement begins and ends. */

      int l_nbrOfCaseWithoutEnd  = 0;
      int l_lastNoNullPos = 0;
      int l_nextNoNullPos        = 0;

      currentTCnt = 1;
      while (currentTCnt <= numberOfTsInOriginalSQL) {
        currentTCnt          = getCurrentNoNullPos(currentTCnt);
        l_lastNoNullPos = getLastNoNullPos(currentTCnt);
        l_nextNoNullPos = getNextNoNullPos(currentTCnt);

        /* ###### processing when already inside a CASE ###########*/
        if ((tIsInCase[l_lastNoNullPos]) && !tIsEndCase[l_lastNoNullPos]) {
          tIsInCase[currentTCnt] = true;
          if (! tIsInNonFormatZone[currentTCnt]) {
            if ( t[currentTCnt].equalsIgnoreCase("case") )
              l_nbrOfCaseWithoutEnd++;
            if ( t[currentTCnt].equalsIgnoreCase("end")) {
              l_nbrOfCaseWithoutEnd--;
              if (l_nbrOfCaseWithoutEnd == 0) {
                tIsEndCase[currentTCnt] = true;
              }
            }
          }
        } else
        /* ###### processing when not already inside a CASE ###########*/
        if (! tIsInNonFormatZone[currentTCnt] ) {
          // A "case" directly followed by ";" does not open a CASE.
          if ( t[currentTCnt].equalsIgnoreCase("case") && ! getNextNoNull(currentTCnt).equals(";") ) {
            l_nbrOfCaseWithoutEnd++;
            tIsStartCase[currentTCnt] = true;
            tIsInCase[currentTCnt]    = true;
          }

        }
        // The last token always closes any open CASE, so an unbalanced CASE cannot run past the
        // end of the input.
        if (currentTCnt == numberOfTsInOriginalSQL)
          tIsEndCase[currentTCnt] = true;

        currentTCnt++;
      }
    }


    /**
     * Same as the SQL variant, except that inside a CASE a BEGIN also raises the count. The END of
     * a BEGIN block therefore does not end the CASE. Example: CASE, BEGIN, END, END gives the
     * counts 1, 2, 1, 0.
     */
    private void determine_SP_tIsInCase_Flag()
    {
        /** This method determines where a CASE statement begins and ends,
         counting nested CASE and BEGIN ... END blocks up to the matching END. */
      int l_caseCnt   = 0;
      int l_lastNoNullPos = 0;
      int l_nextNoNullPos = 0;

     currentTCnt = 1;
     while (currentTCnt <= numberOfTsInOriginalSQL) {
        currentTCnt          = getCurrentNoNullPos(currentTCnt);
        l_lastNoNullPos = getLastNoNullPos(currentTCnt);
        l_nextNoNullPos = getNextNoNullPos(currentTCnt);

        /* ###### processing when already inside a CASE or BEGIN...END ###########*/
        if (tIsInCase[l_lastNoNullPos] && !tIsEndCase[l_lastNoNullPos]) {
          tIsInCase[currentTCnt] = true;
          if (! tIsInNonFormatZone[currentTCnt]) {
            // Inside a CASE, a "case" or "begin" followed by ";" is not counted.
            if ( (t[currentTCnt].equalsIgnoreCase("case") || t[currentTCnt].equalsIgnoreCase("begin"))
                 && ! getNextNoNull(currentTCnt).equals(";"))
            l_caseCnt++;
            if ( t[currentTCnt].equalsIgnoreCase("end")) {
              l_caseCnt--;
              if ( l_caseCnt == 0 )
                tIsEndCase[currentTCnt] = true;
            }
          }
        } else
        /* ###### processing when not already inside a CASE or block ###########*/
        if (! tIsInNonFormatZone[currentTCnt] ) {
          if ( t[currentTCnt].equalsIgnoreCase("case") && ! getNextNoNull(currentTCnt).equals(";") ) {
            l_caseCnt++;
            tIsStartCase[currentTCnt] = true;
            tIsInCase[currentTCnt]    = true;
          }
        }
        if ((currentTCnt == numberOfTsInOriginalSQL))
          tIsEndCase[currentTCnt] = true;

        currentTCnt++;
      }
    }


    private void formatTokenTable()
    {
      // Resets all per-run state before any token is processed. Without this, a second run would
      // carry counters and saved tokens over from the first.
      formatTokenTableStart();

      currentTCnt = 1;
      while (currentTCnt <= numberOfTsInOriginalSQL) {
        currentTCnt = getCurrentNoNullPos(currentTCnt);
        processSingleToken();
        currentTCnt++;
      }
    }


    private void formatTokenTableStart()
    {
      // Only groups 1 to maxNbrOfAlignmentGroups are reset, and index 0 stays untouched.
      for (int i = 1; i <= maxNbrOfAlignmentGroups; i++) alignTokenCnt[i] = 0;
      numberOfPrimaryIndentSpaces          = 0;
      numberOfKeywordsFoundInSQL           = 0;
      // Slot 0 holds an empty string and the count starts at 1, so found keywords are stored from
      // index 1 on.
      keyword[numberOfKeywordsFoundInSQL]  = "";
      numberOfKeywordsFoundInSQL++;
      currentLineNumber                      = 0;
      prevlinebreakAfterT                    = 0;
      lineBreakmaxLineLengthExceeded         = false;
      literalString                          = "";
      literalNbrOfPrecedingBlanks            = 0;
      lastNoNullNoBracketNoCommentT          = "";
      lastNoNullNoCommentT                   = "";
      lastNoNullBeforeComment                = "";
      last2NoNullBeforeComment               = "";
      last2NoNullNoCommentT                  = "";
      last2NoNullNoCommentTPos               = 0;
      lastNoNullNoCommentTPos                = 0;
      lastNoNullBeforeCommentPos             = 0;
      insideSP_IS                            = false;
      insideSP_DECLARE                       = false;
      insideSPCursor                         = false;
      insidePLSQLFunction                    = false;
      blockString                            = "";
      blockNbrOfPrecedingBlanks              = 0;
      doubleQuoteString                      = "";
      doubleQuoteNbrOfPrecedingBlanks        = 0;
      currentLineLength                      = 0;
      nbrCommasPerLine                       = 0;
      lineCommentReplaced = false;
    }
  }
