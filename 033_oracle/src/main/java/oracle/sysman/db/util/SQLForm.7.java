package oracle.sysman.db.util;

/**
 * Formats SQL text token by token. The t array holds the tokens, and each tIs… array runs parallel
 * to it, indexed by token position. The br… arrays are indexed by bracket number, which is taken
 * from tBelongsToBr.
 */
public class SQLForm
{

   int     currentLineNumber;

   // these vars save the previous not-null token
   String  lastNoNullNoBracketNoCommentT;
   String  lastNoNullNoCommentT;
   String  lastNoNullBeforeComment;
   int     lastNoNullBeforeCommentPos;

   String  last2NoNullBeforeComment;
   int     lastNoNullNoCommentTPos;
   String  last2NoNullNoCommentT;
   int     last2NoNullNoCommentTPos;

   // index of the token currently processed
   int     currentTCnt;

   // indent and linebreak settings for the current token
   short   numberOfPrimaryIndentSpaces;
   short   reduceIndentLevelsBeforeT;
   short   reduceIndentLevelsAfterT;
   short   addIndentLevelsBeforeT;
   short   addIndentLevelsAfterT;
   short   numberOfLinebreaksBeforeT;
   short   numberOfLinebreaksAfterT;
   /**
    * Carries the break-after of one token into the break-before of the next.
    */
   short   prevlinebreakAfterT;
   /**
    * Counts commas toward the nbrCommasPerLineWanted limit.
    */
   short   nbrCommasPerLine;

   // variable to concatenate all lines within a literal
   String  literalString;
   short   literalNbrOfPrecedingBlanks;

   // variable to concatenate all lines within a block
   String  blockString;
   short   blockNbrOfPrecedingBlanks;

   // variable to concatenate all lines within double quotes
   String  doubleQuoteString;
   short   doubleQuoteNbrOfPrecedingBlanks;

   // misc variables
   boolean lineCommentReplaced;

   // Global variables for results of analyser-functions
   boolean tIsNumericComma;

   // Configuration options specified by the user
   boolean linebreakBeforeCommaWanted;
   boolean linebreakAfterCommaWanted;
   boolean linebreakAfterANDWanted;
   boolean linebreakBeforeANDWanted;
   boolean linebreakBeforeConcatWanted;
   boolean linebreakAfterConcatWanted;
   boolean oneLineSQLWanted;
   int     nbrCommasPerLineWanted;
   String  sourceSQLLanguageWanted;
   boolean linebreakCaseWanted;
   boolean suppressCommentWanted;
   boolean replaceCommentWanted;
   boolean linebreakBeforeLineCommentWanted;

   int     numberOfKeywordsFoundInSQL;

   // per-token and per-bracket information
   String  t[];
   String  warningMsgReason;
   boolean tIsEndBlock[];
   boolean tIsEndDoubleQuotes[];
   boolean tIsEndLineComment[];
   boolean tIsEndLiteral[];
   boolean tIsInBlock[];
   boolean tIsInCase[];
   boolean tIsInDoubleQuotes[];
   boolean tIsInComment[];
   boolean tIsInLiteral[];
   boolean tIsInNonFormatZone[];
   boolean tIsInParaComment[];
   boolean tIsInaSQL[];
   boolean tIsInSmallSQL[];
   boolean tIsInJOIN[];
   boolean tIsKeyword[];
   boolean tIsStartBlock[];
   boolean tIsStartDoubleQuotes[];
   boolean tIsStartLineComment[];
   boolean tIsStartParaComment[];
   boolean tIsStartLiteral[];
   boolean tIsStartJOIN[];
   /**
    * Maps each token to its bracket number, the index into the br… arrays.
    */
   int     tBelongsToBr[];
   boolean tIsSPKeyword[];
   boolean tCanGetLineBreakAfter[];
   boolean tIsCaseKeyword[];
   short   tNbrOfPrecedingBlanks[];
   short   tNbrOfPrecedingLinebreakInputSQL[];
   String[] brPrecedingT;
   String[] brSQLMasterKeyword;
   String  tLastFoundSPMasterKeywordInThisStatement[];
   String  keyword[];
   short   brPrimaryIndent[];

   boolean analyseGeneralRulesForT[];
   boolean brSurroundsSQL[];
   boolean brAfterSQLMasterKeyword[];
   boolean brWithCommaLineBreak[];

   /**
    * Specific rules that changes something in the token list.
    */
   private void processSingleToken()
   {
      // reset all temporary vars
      numberOfLinebreaksAfterT = 0;
      // The break requested after the previous token becomes the break before this one. Every
      // analyser below may raise, keep or clear it, and whatever is left in
      // numberOfLinebreaksAfterT is handed on to the next token at the end of this method.
      numberOfLinebreaksBeforeT = prevlinebreakAfterT;
      prevlinebreakAfterT = 0;
      reduceIndentLevelsBeforeT = 0;
      reduceIndentLevelsAfterT = 0;
      addIndentLevelsBeforeT = 0;
      addIndentLevelsAfterT = 0;
      tIsKeyword[currentTCnt] = false;
      tIsSPKeyword[currentTCnt] = false;
      tIsCaseKeyword[currentTCnt] = false;
      tCanGetLineBreakAfter[currentTCnt] = false;
      // The stored-procedure master keyword is carried forward from the last non-empty token, so
      // every token of a statement sees the most recent one found.
      tLastFoundSPMasterKeywordInThisStatement[currentTCnt] =
         tLastFoundSPMasterKeywordInThisStatement[getLastNoNullPos(currentTCnt)];
      tIsNumericComma = false;

      // analyse comments
      analyseComment();

      // analyse literal strings
      analyseLiteral();

      // analyse block comments
      analyseBlock();

      // analyse double quotes
      analyseDoubleQuotes();

      // analyse hard coded linebreak by the user
      analyseHardCodedLinebreak();

      // Only tokens outside a non-format zone get the dialect rules. Dialect names are compared
      // case-insensitively, and sourceSQLLanguageWanted must not be null.
      if (!tIsInNonFormatZone[currentTCnt])
      {
         // tokens within a SQL statement get the SQL rules plus the rules
         // of the selected dialect

         if (tIsInaSQL[currentTCnt])
         {
            // simple SQL statement found
            analyseCurrent_SQL_T();

            // 4.1.9. Now analyse the ORACLE specific things
            if (sourceSQLLanguageWanted.equalsIgnoreCase("Oracle"))
            {
               // Inside a SQL statement, "Any SQL" or any unlisted dialect gets only the general
               // rules of analyseCurrent_SQL_T.
               analyseCurrent_Oracle_SQL_T();
            }

            // 4.1.10. Now analyse the DB2/UDB specific things
            if (sourceSQLLanguageWanted.equalsIgnoreCase("DB2/UDB"))
            {
               analyseCurrent_DB2UDB_SQL_T();
            }

            // 4.1.11. Now analyse the MS Access specific things
            if (sourceSQLLanguageWanted.equalsIgnoreCase("MSAccess"))
            {
               analyseCurrent_MSAccess_SQL_T();
            }

            // 4.1.12. Now analyse the Transact-SQL specific things
            if (sourceSQLLanguageWanted.equalsIgnoreCase("SQL Server"))
            {
               analyseCurrent_Transact_SQL_T();
            }

            // 4.1.13. Now analyse the Sybase SQL specific things
            if (sourceSQLLanguageWanted.equalsIgnoreCase("Sybase"))
            {
               analyseCurrent_Sybase_SQL_T();
            }

            // 4.1.14. Now analyse the Informix SQL specific things
            if (sourceSQLLanguageWanted.equalsIgnoreCase("Informix"))
            {
               analyseCurrent_Informix_SQL_T();
            }

         }

         // tIsInaSQL is read again here, after the SQL analysers have run. Outside a statement,
         // the Oracle stored-procedure rules are the base for "Any SQL", Oracle, DB2/UDB, Sybase
         // and Informix. SQL Server gets only its own rules, and MSAccess gets none.
         if (!tIsInaSQL[currentTCnt])
         {
            // 1-1. [Oracle | DB2/UDB | Sybase | Informix | Any] stored procedure found
            if (sourceSQLLanguageWanted.equalsIgnoreCase("Any SQL")
               || sourceSQLLanguageWanted.equalsIgnoreCase("Oracle")
               || sourceSQLLanguageWanted.equalsIgnoreCase("DB2/UDB")
               || sourceSQLLanguageWanted.equalsIgnoreCase("Sybase")
               || sourceSQLLanguageWanted.equalsIgnoreCase("Informix"))
            {
               analyseCurrent_Oracle_SP_T();
            }

            // 1-2. Now analyse the DB2/UDB specific things
            if (sourceSQLLanguageWanted.equalsIgnoreCase("DB2/UDB"))
            {
               analyseCurrent_DB2UDB_SP_T();
            }

            // 1-3. Now analyse the Transact-SQL specific things
            if (sourceSQLLanguageWanted.equalsIgnoreCase("SQL Server"))
            {
               analyseCurrent_Transact_SP_T();
            }

            // 1-4. Now analyse the Sybase specific things
            if (sourceSQLLanguageWanted.equalsIgnoreCase("Sybase"))
            {
               analyseCurrent_Sybase_SP_T();
            }

            // 1-5. Now analyse the Informix specific things
            if (sourceSQLLanguageWanted.equalsIgnoreCase("Informix"))
            {
               analyseCurrent_Informix_SP_T();
            }

         }
      }

      // The default is to apply the general rules; the lines below can only clear the flag.
      analyseGeneralRulesForT[currentTCnt] = true;

      // this statement forces the analysing process to ignore those items,
      // which are within those zones, where the user did not want to format
      // the content
      if (tIsInComment[currentTCnt] && suppressCommentWanted) analyseGeneralRulesForT[currentTCnt] = false; // comment that will be deleted by the user
      // The end row still goes through the general rules, because by then it holds the reassembled
      // text of the whole literal, block or quoted string, and the rows before it are empty.
      if (tIsInLiteral[currentTCnt] && !tIsEndLiteral[currentTCnt]) analyseGeneralRulesForT[currentTCnt] = false; // literal string will not be parsed
      if (tIsInBlock[currentTCnt] && !tIsEndBlock[currentTCnt]) analyseGeneralRulesForT[currentTCnt] = false; // comment block will not be parsed
      if (tIsInDoubleQuotes[currentTCnt] && !tIsEndDoubleQuotes[currentTCnt]) analyseGeneralRulesForT[currentTCnt] = false; // double quoted text will not be parsed

      // this method applies all linebreaks according to the user parms
      if (analyseGeneralRulesForT[currentTCnt]) analyseGeneralRulesForT();

      if (!tIsInNonFormatZone[currentTCnt]) // non-formatted string will remain untouched
      {
         // Tokens emptied by the analysers leave the trackers untouched, so "previous token"
         // lookups skip over them. t[currentTCnt] must not be null here.
         if (!t[currentTCnt].equals(""))
         {
            // The older values are shifted into the last2 fields before the last fields are
            // overwritten. Swapping these lines would make both hold the current token.
            last2NoNullNoCommentT = lastNoNullNoCommentT;
            last2NoNullNoCommentTPos = lastNoNullNoCommentTPos;
            last2NoNullBeforeComment = lastNoNullBeforeComment;
            lastNoNullNoCommentT = t[currentTCnt];
            lastNoNullBeforeComment = t[currentTCnt];
            lastNoNullBeforeCommentPos = currentTCnt;
            lastNoNullNoCommentTPos = currentTCnt;
            // An opening bracket is never recorded here, so this field holds the last non-empty
            // token other than "(".
            if (!t[currentTCnt].equals("(")) lastNoNullNoBracketNoCommentT = t[currentTCnt];
         }
      }
      else
      {
         // reset these vars within a non-format zone
         lastNoNullBeforeComment = "";
         // Only the before-comment trackers are cleared. The NoComment trackers keep their values
         // across a non-format zone.
         last2NoNullBeforeComment = "";
      }
      // transfer the number of linebreaks to the next token read
      prevlinebreakAfterT = numberOfLinebreaksAfterT;
   }


   /**
    * single routine to apply rules to comments
    */
   private void analyseComment()
   {
      if (tIsInComment[currentTCnt])
      {
         // at the beginning of a paragraph-like comment ensure that at least
         // one linebreaks is set
         if (tIsStartParaComment[currentTCnt])
         {
            // This sets exactly one break, so a larger count carried over from the previous token
            // is reduced to one.
            numberOfLinebreaksBeforeT = 1;
         }

         // Replace comment by "/*" enclosures if the user wants a oneliner SQL
         // or if the user wants to reform all comments
         // or if the input contains a small SQL with an attached comment
         if (
         (oneLineSQLWanted
            || replaceCommentWanted
            || (tIsInSmallSQL[currentTCnt]
               && tNbrOfPrecedingLinebreakInputSQL[currentTCnt] == 0
            && currentTCnt > 1))
            && !suppressCommentWanted)
         {
            if (tIsStartLineComment[currentTCnt])
            {
               lineCommentReplaced = true;
               t[currentTCnt] = "/*" + t[currentTCnt];
               // The line number is reported 1-based.
               warningMsgReason = (warningMsgReason + "\n Line " + (currentLineNumber + 1) + ": Added /* ... */ around the line comments");
            }
            if (tIsEndLineComment[currentTCnt] && lineCommentReplaced)
            {
               t[currentTCnt] = t[currentTCnt] + "*/";
               lineCommentReplaced = false;
            }
         }

         // a line comment without a linebreak in the input will not get
         // an own new line, but will be attached to the previous line
         if (tIsStartLineComment[currentTCnt]
            && numberOfLinebreaksBeforeT > 0
         && tNbrOfPrecedingLinebreakInputSQL[currentTCnt] == 0)
         {
            numberOfLinebreaksBeforeT = 0;
         }

         // This runs after the attach rule above, so linebreakBeforeLineCommentWanted wins over
         // it.
         if (tIsStartLineComment[currentTCnt] && linebreakBeforeLineCommentWanted) numberOfLinebreaksBeforeT = 1;
      }
   }


   /**
    * Route any literal string to the writer-method
    * all lines within a literal will be concatenated
    */
   private void analyseLiteral()
   {
      if (tIsInLiteral[currentTCnt])
      {
         // the first row of a literal string has to be concatenated too
         if (tIsStartLiteral[currentTCnt])
         {
            // The start row adds no padding. Its own blank count is kept here and later put on the
            // end row, which replaces it in the output. For example, a literal opened after 4
            // blanks is written as one token preceded by 4 blanks. Concatenation relies on
            // literalString having been emptied by the previous literal's end row.
            literalNbrOfPrecedingBlanks = tNbrOfPrecedingBlanks[currentTCnt];
         }
         else
         {
            // for all other rows including the last line we need this var
            // to draw the initial length of spaces before each row
            for (int x = 1; x <= tNbrOfPrecedingBlanks[currentTCnt]; x++)
            {
               literalString = literalString + " ";
            }
            // and also add linebreaks, if there were some before this row
            for (int x = 1; x <= tNbrOfPrecedingLinebreakInputSQL[currentTCnt]; x++)
            {
               literalString = literalString + "\n";
            }
         }
         // for any other row we concatenate this string to this variable
         literalString = literalString + t[currentTCnt];

         // for the last row of a literal string we add nbr of spaces
         if (tIsEndLiteral[currentTCnt])
         {
            tNbrOfPrecedingBlanks[currentTCnt] = literalNbrOfPrecedingBlanks;
            t[currentTCnt] = literalString;
            literalString = "";
         }
         else
         {
            // this row must not be written to the output
            setTToNull(currentTCnt, 1);
         }

         // inside the literal a pending linebreak is moved behind the token
         if (numberOfLinebreaksBeforeT > 0 && !tIsEndLiteral[currentTCnt])
         {
            // A non-final row is emptied, so its pending break is moved behind it and reaches the
            // next row the same way. Repeated row by row, the breaks end up before the closing
            // row, which carries the whole literal.
            numberOfLinebreaksAfterT = numberOfLinebreaksBeforeT;
            numberOfLinebreaksBeforeT = 0;
         }
      }
   }


   /**
    * Route any block comment to the writer-method
    * all lines within a block will be concatenated
    */
   private void analyseBlock()
   {
      if (tIsInBlock[currentTCnt])
      {
         // the first row of a block should be concatenated too
         if (tIsStartBlock[currentTCnt])
         {
            blockNbrOfPrecedingBlanks = tNbrOfPrecedingBlanks[currentTCnt];
         }
         else
         {
            // for all other rows including the last line we need this var
            // to draw the initial length of spaces before each row
            for (int x = 1; x <= tNbrOfPrecedingBlanks[currentTCnt]; x++)
            {
               // Unlike analyseLiteral, input linebreaks between rows are not appended here.
               blockString = blockString + " ";
            }
         }
         // for any other row we concatenate this string to this variable
         blockString = blockString + t[currentTCnt];

         // for the last row of a block we add nbr of spaces
         if (tIsEndBlock[currentTCnt])
         {
            tNbrOfPrecedingBlanks[currentTCnt] = blockNbrOfPrecedingBlanks;
            t[currentTCnt] = blockString;
            blockString = "";
         }
         else
         {
            // this row must not be written to the output
            setTToNull(currentTCnt, 1);
         }

         // inside the block a pending linebreak is moved behind the token
         if (numberOfLinebreaksBeforeT > 0 && !tIsEndBlock[currentTCnt])
         {
            // This is the same hand-over of pending breaks as in analyseLiteral.
            numberOfLinebreaksAfterT = numberOfLinebreaksBeforeT;
            numberOfLinebreaksBeforeT = 0;
         }
      }
   }


   /**
    * Routine to apply rules to double quotes
    */
   private void analyseDoubleQuotes()
   {
      if (tIsInDoubleQuotes[currentTCnt])
      {
         // the first row within double quotes should be concatenated too
         if (tIsStartDoubleQuotes[currentTCnt])
         {
            doubleQuoteNbrOfPrecedingBlanks = tNbrOfPrecedingBlanks[currentTCnt];
         }
         else
         {
            // for all other rows including the last line we need this var
            // to draw the initial length of spaces before each row
            for (int x = 1; x <= tNbrOfPrecedingBlanks[currentTCnt]; x++)
            {
               // As in analyseBlock, input linebreaks between rows are not appended.
               doubleQuoteString = doubleQuoteString + " ";
            }
         }
         // for any other row we concatenate this string to this variable
         doubleQuoteString = doubleQuoteString + t[currentTCnt];

         // for the last row within double quotes we add nbr of spaces
         if (tIsEndDoubleQuotes[currentTCnt])
         {
            tNbrOfPrecedingBlanks[currentTCnt] = doubleQuoteNbrOfPrecedingBlanks;
            t[currentTCnt] = doubleQuoteString;
            doubleQuoteString = "";
         }
         else
         {
            // this row must not be written to the output
            setTToNull(currentTCnt, 1);
         }

         // inside double quotes a pending linebreak is moved behind the token
         if (numberOfLinebreaksBeforeT > 0 && !tIsEndDoubleQuotes[currentTCnt])
         {
            // This is the same hand-over of pending breaks as in analyseLiteral.
            numberOfLinebreaksAfterT = numberOfLinebreaksBeforeT;
            numberOfLinebreaksBeforeT = 0;
         }
      }
   }

   /**
    * Routine to apply rules for hard coded linebreaks
    */
   private void analyseHardCodedLinebreak()
   {
      // Hard-coded input breaks can only set the break count to one here. They never add a second
      // break and never clear one.
      if (tNbrOfPrecedingLinebreakInputSQL[currentTCnt] > 0)
      {
         if (!tIsInLiteral[currentTCnt] && !tIsInParaComment[currentTCnt] && !tIsInBlock[currentTCnt]
         && !tIsInDoubleQuotes[currentTCnt] && tIsStartLineComment[currentTCnt])
         {
            numberOfLinebreaksBeforeT = 1;
         }

         // a given linebreak in a paragraph comment will remain
         if (tIsInParaComment[currentTCnt])
         {
            numberOfLinebreaksBeforeT = 1;
         }

         // outside a SQL statement of these dialects the hard coded
         // linebreaks are always kept
         if (!tIsInaSQL[currentTCnt]
         && (sourceSQLLanguageWanted.equalsIgnoreCase("SQL Server")
         || sourceSQLLanguageWanted.equalsIgnoreCase("Sybase")
         || sourceSQLLanguageWanted.equalsIgnoreCase("Informix")
         || sourceSQLLanguageWanted.equalsIgnoreCase("MYSQL")
         || sourceSQLLanguageWanted.equalsIgnoreCase("PostgreSQL")))
         {
            // MYSQL and PostgreSQL appear only in this rule; processSingleToken runs no dialect
            // analyser for them.
            numberOfLinebreaksBeforeT = 1;
         }
      }
   }

   /**
    * Applies the general SQL rules to the current token.
    */
   private void analyseCurrent_SQL_T()
   {
      //----------------------------------------------------------------------
      // 1-1. analyse stuff that relies to brackets
      //----------------------------------------------------------------------

      //----------------------------------------------------------------------
      // a bracket around a SQL or after a SQL master keyword gets the
      // linebreak-at-comma rule
      if (t[currentTCnt].equals("(")
         && (brSurroundsSQL[tBelongsToBr[currentTCnt]]
         || brAfterSQLMasterKeyword[tBelongsToBr[currentTCnt]]))
      {
         // The opening bracket marks its own bracket entry; commas inside the bracket are later
         // checked against this flag.
         brWithCommaLineBreak[tBelongsToBr[currentTCnt]] = true;
      }

      //----------------------------------------------------------------------
      // at the end of a bracket restore its primary indent
      if (t[currentTCnt].equalsIgnoreCase(")"))
      {
         // A closing bracket returns to the primary indent stored for its bracket, dropping any
         // indent added inside it.
         numberOfPrimaryIndentSpaces = brPrimaryIndent[tBelongsToBr[currentTCnt]];
      }

      //----------------------------------------------------------------------
      // 1-2. analyse the SQL master keywords
      //----------------------------------------------------------------------
      if (isSQLMasterKeyword(t[currentTCnt], currentTCnt))
      {
         addNewSQLKeyword();

         // one more thing for this kind of keywords. We now want to make
         // sure, that the last keyword before this one will have no
         // f o r b i d d e n  linebreak after its value!
         addSQLKeywordWithLinebreakAfter();
      }

      //----------------------------------------------------------------------
      // 1-3. analyse the SQL Keywords FROM, WHERE, GROUP BY, SORT BY, ORDER BY
      // But before concluding that we found one of those FROM, WHERE, ...
      // make sure that this keyword is not within a bracket following
      // DECODE, OVER or EXTRACT
      //----------------------------------------------------------------------
      if (
      (t[currentTCnt].equalsIgnoreCase("from")
         || t[currentTCnt].equalsIgnoreCase("where")
         || t[currentTCnt].equalsIgnoreCase("having")
         || t[currentTCnt].equalsIgnoreCase("into")
         || (t[currentTCnt].equalsIgnoreCase("on") && tIsInJOIN[currentTCnt])
         || t[currentTCnt].equalsIgnoreCase("group by")
         || t[currentTCnt].equalsIgnoreCase("sort by")
         || t[currentTCnt].equalsIgnoreCase("order siblings by")
         || t[currentTCnt].equalsIgnoreCase("order by")
         || (t[currentTCnt].equalsIgnoreCase("set")
         && brSQLMasterKeyword[tBelongsToBr[currentTCnt]].equalsIgnoreCase("update")))
            && !brPrecedingT[tBelongsToBr[currentTCnt]].equalsIgnoreCase("decode")
         && !brPrecedingT[tBelongsToBr[currentTCnt]].equalsIgnoreCase("over")
         && !brPrecedingT[tBelongsToBr[currentTCnt]].equalsIgnoreCase("extract"))
      {
         // remember the SQL keyword
         addNewSQLKeyword();
         // one more thing for this kind of keywords. We now want to make
         // sure, that the last keyword before this one will have no
         // f o r b i d d e n  linebreak after its value!
         addSQLKeywordWithLinebreakAfter();

         // remember the structure keyword
         addNewSQLStructKeyword(t[currentTCnt]);

         // This should be defined as default structure keywords
         // they will allways start on a new line with one reduced linebreak
         // before and with one additional linebreak after it.
         reduceIndentLevelsBeforeT = 1;
         // A structure keyword gets a line of its own, one indent level left of the clause
         // content, and the content after it starts on the next line one level deeper. The bracket
         // guard above keeps EXTRACT(YEAR FROM d) from being broken at FROM. SET counts only when
         // its bracket's master keyword is UPDATE, and that keyword must not be null.
         addIndentLevelsAfterT = 1;
         numberOfLinebreaksBeforeT = 1;
         numberOfLinebreaksAfterT = 1;
      }

      //----------------------------------------------------------------------
      // 1-3-1. analyse the SQL Keyword SET that is used in the UPDATE t SET x=y
      // f o r m a t
      //----------------------------------------------------------------------
      if (t[currentTCnt].equalsIgnoreCase("set"))
      {
         // remember the SQL keyword
         addNewSQLKeyword();

         // put it in a new row
         numberOfLinebreaksBeforeT = 1;
      }

      //----------------------------------------------------------------------
      // 1-3-3. analyse the SQL Keyword "NEXT" that is used in the
      // "Fetch next x rows"
      //----------------------------------------------------------------------
      if (t[currentTCnt].equalsIgnoreCase("next")
         && lastNoNullNoBracketNoCommentT.equalsIgnoreCase("Fetch"))
      {
         // remember the SQL keyword
         addNewSQLKeyword();

         // one more thing for this kind of keywords. We now want to make
         // sure, that the last keyword before this one will have no
         // f o r b i d d e n  linebreak after its value!
         addTokenOfSQLKeywordWithLinebreakAfter();

         // keep it on the same row, break after it
         numberOfLinebreaksBeforeT = 0;
         // FETCH NEXT stays together, and the break falls after NEXT.
         // lastNoNullNoBracketNoCommentT must not be null when the token is "next".
         numberOfLinebreaksAfterT = 1;
      }

      //----------------------------------------------------------------------
      // 1-3-4. analyse the SQL Keywords BETWEEN, VALUES and IN
      //----------------------------------------------------------------------
      if (t[currentTCnt].equalsIgnoreCase("between")
         || t[currentTCnt].equalsIgnoreCase("values")
         || t[currentTCnt].equalsIgnoreCase("in"))
      {
         // remember the SQL keyword
         addNewSQLKeyword();
      }

      //----------------------------------------------------------------------
      // 1-3-5. analyse the SQL Keywords: compact any "xxx AS yyy" without
      // putting yyy on a new line
      //----------------------------------------------------------------------
      if (t[currentTCnt].equalsIgnoreCase("as"))
      {
         // put it on the same line, even when it has been behind a comma
         numberOfLinebreaksBeforeT = 0;
      }

      //----------------------------------------------------------------------
      // 1-3-6. analyse the JOIN stuff
      //----------------------------------------------------------------------
      if (tIsStartJOIN[currentTCnt])
      {
         // put it on a new line
         addIndentLevelsAfterT = 1;
         numberOfLinebreaksBeforeT = 1;
      }

      //----------------------------------------------------------------------
      // 1-3-7. analyse the JOIN statements
      //----------------------------------------------------------------------
      if (t[currentTCnt].equalsIgnoreCase("left outer join")
         || t[currentTCnt].equalsIgnoreCase("right outer join")
         || t[currentTCnt].equalsIgnoreCase("full inner join")
         || t[currentTCnt].equalsIgnoreCase("full outer join")
         || t[currentTCnt].equalsIgnoreCase("inner join")
         || t[currentTCnt].equalsIgnoreCase("outer join")
         || t[currentTCnt].equalsIgnoreCase("left join")
         || t[currentTCnt].equalsIgnoreCase("right join")
         || t[currentTCnt].equalsIgnoreCase("full join")
         || t[currentTCnt].equalsIgnoreCase("cross join")
      || t[currentTCnt].equalsIgnoreCase("join"))
      {
         // remember the SQL keyword
         addNewSQLKeyword();

         // one more thing for this kind of keywords. We now want to make
         // sure, that the last keyword before this one will have no
         // f o r b i d d e n  linebreak after its value!
         addSQLKeywordWithLinebreakAfter();
      }

      //----------------------------------------------------------------------
      // 1-3-8. analyse the CASE keyword
      //----------------------------------------------------------------------
      if (t[currentTCnt].equalsIgnoreCase("case"))
      {
         // remember the SQL keyword
         addNewSQLKeyword();

         // put it in a new row
         addIndentLevelsAfterT = 2;
         // CASE starts a new line only in the comma-after style or when linebreakCaseWanted is
         // set. Its content is two levels deeper either way.
         if ((linebreakAfterCommaWanted && !linebreakBeforeCommaWanted)
         || linebreakCaseWanted)
         {
            numberOfLinebreaksBeforeT = 1;
         }

         // mark this token as a CASE keyword
         tIsCaseKeyword[currentTCnt] = true;
      }

      //----------------------------------------------------------------------
      // 1-3-9. analyse the WHEN keyword
      //----------------------------------------------------------------------
      if (t[currentTCnt].equalsIgnoreCase("when") && tIsInCase[currentTCnt])
      {
         // mark this token as a CASE keyword
         tIsCaseKeyword[currentTCnt] = true;

         // remember the SQL keyword
         addNewSQLKeyword();

         // put it in a new row
         numberOfLinebreaksBeforeT = 1;

         // reduce the indent before and add it again after the keyword
         reduceIndentLevelsBeforeT = 1;
         addIndentLevelsAfterT = 1;

      }

      //----------------------------------------------------------------------
      // 1-3-9. analyse the THEN and ELSE keywords
      //----------------------------------------------------------------------
      if ((t[currentTCnt].equalsIgnoreCase("then") && tIsInCase[currentTCnt])
      || (t[currentTCnt].equalsIgnoreCase("else") && tIsInCase[currentTCnt]))
      {
         // mark this token as a CASE keyword
         tIsCaseKeyword[currentTCnt] = true;

         // remember the SQL keyword
         addNewSQLKeyword();

         // put it in a new row
         numberOfLinebreaksBeforeT = 1;

         // reduce the indent before and add it again after the keyword
         reduceIndentLevelsBeforeT = 1;
         addIndentLevelsAfterT = 1;

      }

      //----------------------------------------------------------------------
      // 1-3-10. analyse the END keyword
      //----------------------------------------------------------------------
      if (t[currentTCnt].equalsIgnoreCase("end"))
      {
         // remember the SQL keyword
         addNewSQLKeyword();

         // mark this token as a CASE keyword when it closes a CASE
         if (tIsInCase[currentTCnt]) tIsCaseKeyword[currentTCnt] = true;

         // put it in a new row
         numberOfLinebreaksBeforeT = 1;
         // For example, a CASE at level L leaves its body at L+2. Each WHEN, THEN or ELSE steps
         // back to L+1, and its content returns to L+2. END reduces by two, back to L, and it
         // reduces two levels even outside a CASE.
         reduceIndentLevelsBeforeT = 2;

      }

      //----------------------------------------------------------------------
      // 1-18. Additional rules for ||
      //----------------------------------------------------------------------
      if (t[currentTCnt].equalsIgnoreCase("||"))
      {
         // remember the SQL keyword
         addNewSQLKeyword();

         // The two options are independent; with both set, the operator stands on a line of its
         // own.
         if (linebreakAfterConcatWanted) numberOfLinebreaksAfterT = 1;
         if (linebreakBeforeConcatWanted) numberOfLinebreaksBeforeT = 1;
      }

      //----------------------------------------------------------------------
      // 1-19. Additional rules for OR
      //----------------------------------------------------------------------
      if (t[currentTCnt].equalsIgnoreCase("or"))
      {
         // remember the SQL keyword
         addNewSQLKeyword();

         // OR uses the AND options; there are no separate OR settings.
         if (linebreakAfterANDWanted) numberOfLinebreaksAfterT = 1;
         if (linebreakBeforeANDWanted) numberOfLinebreaksBeforeT = 1;
      }

      //----------------------------------------------------------------------
      // 1-20. Additional rules for AND, respect though the BETWEEN syntax
      //----------------------------------------------------------------------
      if (t[currentTCnt].equalsIgnoreCase("and"))
      {
         // remember the SQL keyword
         addNewSQLKeyword();

         // The AND is checked against the keyword at index numberOfKeywordsFoundInSQL - 1, so that
         // BETWEEN x AND y gets no break. The count must be at least one here.
         if (!keyword[numberOfKeywordsFoundInSQL - 1].equalsIgnoreCase("between"))
         {
            if (linebreakAfterANDWanted) numberOfLinebreaksAfterT = 1;
            if (linebreakBeforeANDWanted) numberOfLinebreaksBeforeT = 1;
         }
      }

      //----------------------------------------------------------------------
      // 1-21. Additional rules for WITH, unless it is followed by NOLOCK
      //----------------------------------------------------------------------
      if (t[currentTCnt].equalsIgnoreCase("with")
         && !getNextNoNullNoBracketNoComment(currentTCnt).equalsIgnoreCase("NOLOCK"))
      {
         // remember the keyword
         addNewSQLKeyword();

         // it starts on a new line with one reduced indent level before
         // and one additional indent level after it
         reduceIndentLevelsBeforeT = 1;
         // A WITH followed by NOLOCK is a table hint, so it is excluded above and keeps its place.
         addIndentLevelsAfterT = 1;
         numberOfLinebreaksBeforeT = 1;
      }

      //----------------------------------------------------------------------
      // 1-4. analyse the "," character within a bracket with the
      // linebreak-at-comma rule
      //----------------------------------------------------------------------
      if (t[currentTCnt].equals(","))
      {
         if (brWithCommaLineBreak[tBelongsToBr[currentTCnt]])
         {
            // increment the comma counter in the current line
            nbrCommasPerLine++;
            // The counter rises with each comma of a comma-break bracket. For example, with a
            // wanted value of 3, the first two commas stay on the line and the third qualifies for
            // the break. A wanted value of 0 or 1 makes every comma qualify.
            if (nbrCommasPerLine >= nbrCommasPerLineWanted)
            {
               // ok, now check, whether the previous and next token are
               // numeric values
               try
               {
                  // Both neighbours must parse as int for the comma to count as numeric, as in
                  // NUMBER(10,2). If either fails, for example "1.5" or a column name, the comma
                  // gets the configured break. parseInt also throws NumberFormatException for
                  // null.
                  Integer.parseInt(getNextNoNullBlankOrToken(currentTCnt));
                  Integer.parseInt(getLastBlankOrNoNull(currentTCnt));

                  // a comma between two numbers gets no linebreak here
                  tIsNumericComma = true;
               }
               catch (NumberFormatException e)
               {
                  tIsNumericComma = false;
                  if (linebreakAfterCommaWanted) numberOfLinebreaksAfterT = 1; // apply linebreak-after-comma
                  if (linebreakBeforeCommaWanted) numberOfLinebreaksBeforeT = 1; // apply linebreak-before-comma
               }
            }
         }
      }

      //----------------------------------------------------------------------
      // This statement block must come at the very end of all other
      // analyse_current_SQL_T() rules, so that it overrides the linebreaks
      // set above
      //----------------------------------------------------------------------
      // 1-23. a semicolon ends the statement
      if (t[currentTCnt].equals(";"))
      {
         // This runs last so it overrides every break set above. There is no break before the
         // semicolon and two after it, which the next token receives as its break before, leaving
         // one empty line between statements.
         numberOfLinebreaksBeforeT = 0;
         numberOfLinebreaksAfterT = 2;
      }

   }
}
