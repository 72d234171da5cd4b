package oracle.sysman.db.util;

import java.awt.Color;
import java.util.StringTokenizer;
import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * Formats one SQL text into a styled Document. All state lives in parallel arrays: t-prefixed
 * arrays are indexed by token number, br-prefixed ones by bracket number and SQL-prefixed ones by
 * statement number. Every formatSQL call rebuilds them, so one instance must not format two texts
 * at once.
 */
public class SQLForm {
    
        
      int maxNbrOfBrackets;
      int maxNbrOfKeywords;
      int maxNbrOfSQL;
  

      int[]     SQLLength;
      short[]   SQLLvl;
      int[]     SQLStartsAtT;
      int[]     SQLEndsAtT;
      short[]   SQLMasterKeywordPrimaryIndent;
      boolean[] SQLStartsByBracket;
      boolean[] SQLStartsByComment;
      boolean[] SQLStartsByKeyword;
      boolean[] SQLIsSubSQL ;
        

      String     warningMsgReason;
      String     unformattedStatementExtracted;
        
        
      StringTokenizer st;
      StringBuffer unformattedStatement;
        
      String unformattedSQL;
      StringBuffer formattedStatement;
      int currentTCnt;
      int numberOfTsInOriginalSQL;
      
        
      /**
       * Tokens occupy t[1..numberOfTsInOriginalSQL]. t[0] stays a blank and
       * t[numberOfTsInOriginalSQL + 1] is "".
       */
      String[] t;
      boolean[] tIsEndBlock;
      boolean[] tIsEndCase;
      boolean[] tIsEndDoubleQuotes;
      boolean[] tIsEndComment;
      boolean[] tIsEndLineComment;
      boolean[] tIsEndParaComment;
      boolean[] tIsEndLiteral;
      boolean[] tIsEndOfCompleteSQL;
      boolean[] tIsEndOfaSQL;
      boolean[] tIsEndSmallSQL;
      boolean[] tIsEndJOIN;
  
      boolean[] tIsInBlock;
      boolean[] tIsInCase;
      boolean[] tIsInDoubleQuotes;
      boolean[] tIsInComment;
      boolean[] tIsInLineComment;
      boolean[] tIsInLiteral;
      boolean[] tIsInNonFormatZone;
      boolean[] tIsInParaComment;
      boolean[] tIsInQuotes;
      boolean[] tIsInaSQL;
      boolean[] tIsInSmallSQL;
      boolean[] tIsInJOIN;
  
      boolean[] tIsKeyword;
      boolean[] tIsStartBlock;
      boolean[] tIsStartCase;
      boolean[] tIsStartDoubleQuotes;
      boolean[] tIsStartComment;
      boolean[] tIsStartLineComment;
      boolean[] tIsStartParaComment;
      boolean[] tIsStartLiteral;
      boolean[] tIsStartOfaSQL;
      boolean[] tIsStartSmallSQL;
      boolean[] tIsStartJOIN;
      int[] tBelongsToBr;
      short[] tBelongsToSQL;
  
      boolean[] tIsSPKeyword;
      boolean[] tCanGetLineBreakAfter;
      boolean[] tIsCaseKeyword;
      String[] tLastFoundSPMasterKeywordInThisStatement;
      boolean[] analyseGeneralRulesForT;
      
                                      
      short[] tIsColor;
      short[] tNbrOfPrecedingBlanks;
      short[] tNbrOfPrecedingLinebreakInputSQL;
      short[] tNbrOfPrecedingLinebreakOutputSQL;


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


      String[] keyword;
      String functions;
        

      String SQLStart;
      String SQLLineStart;
      String SQLLineEnd;
      String SQLEnd;


      String   quoteCharacterWanted;
      String   variableNameWanted;
      boolean  sourceSQLEnclosedWanted;
      String   sourceSQLEnclosedCharacterWanted; 
      String   formatLanguageWanted ;
      String   userKeywordsWanted ;     
      int      smallSQLWidthWanted; 
      boolean  linebreakBeforeLineCommentWanted;                   
      boolean  setDisplayOfWarningMsgWanted; 
      boolean  indentJoinWanted;
    
  
      Document doc;
        
  
      SimpleAttributeSet pinkSimpleAttributeSet         = new SimpleAttributeSet();
      SimpleAttributeSet darkgreySimpleAttributeSet     = new SimpleAttributeSet();
      SimpleAttributeSet darkgreenSimpleAttributeSet    = new SimpleAttributeSet();
      SimpleAttributeSet redSimpleAttributeSet          = new SimpleAttributeSet();
      SimpleAttributeSet blueSimpleAttributeSet         = new SimpleAttributeSet();
      SimpleAttributeSet blackSimpleAttributeSet        = new SimpleAttributeSet();
      SimpleAttributeSet greenSimpleAttributeSet        = new SimpleAttributeSet();
      SimpleAttributeSet greySimpleAttributeSet         = new SimpleAttributeSet();
      SimpleAttributeSet boldSimpleAttributeSet         = new SimpleAttributeSet();
      SimpleAttributeSet nonboldSimpleAttributeSet      = new SimpleAttributeSet();


  /**
   * Like the other setters, this only stores the value. The formatting passes read it during the
   * next formatSQL call.
   */
  public void setSmallSQLWidth(int ismallSQLWidthWanted){
      smallSQLWidthWanted = ismallSQLWidthWanted;
    }

  public void setLinebreakBeforeLineComment(boolean ilinebreakBeforeLineCommentWanted){ 
     linebreakBeforeLineCommentWanted = ilinebreakBeforeLineCommentWanted;
    }

  public void setVariableName(String ivariableNameWanted){
       variableNameWanted = ivariableNameWanted;  
    }

  public void setDisplayOfWarningMsg(boolean isetDisplayOfWarningMsgWanted){ 
    setDisplayOfWarningMsgWanted = isetDisplayOfWarningMsgWanted;
    }
    
  public void setIndentJoin(boolean isetIndentJoinWanted){
     indentJoinWanted = isetIndentJoinWanted;
    }

  /**
   * Takes effect at the next formatSQL call, when the keyword list is rebuilt.
   */
  public void setUserKeywords(String iuserKeywordsWanted){
     userKeywordsWanted = iuserKeywordsWanted;  
    }




  /**
   * The steps below must run in this order. extractSQLBetweenQuotes allocates every array the
   * later steps write to. Each flag pass reads the flags set by the passes before it.
   */
  public Document formatSQL(String p_unformattedStatement){

    
    unformattedSQL = p_unformattedStatement;
    // Must run before tokenizing. It builds the keyword list that extraction checks tokens
    // against, and it sets the line prefixes and suffixes used for output.
    processInitPgm();
    
    
    // Fresh buffers on every call, so text from an earlier call does not carry over.
    formattedStatement = new StringBuffer();
    unformattedStatement = new StringBuffer();
    
    splitSQLIntoTokens(unformattedSQL);
    extractSQLBetweenQuotes();
    concatenateCommentDelimiter();
    concatenateEscapedCharacters();

    init_tIsIn_Flags();
    determine_tIsInNonFormatZone_Flags();
    removeHardLinebreakBeforeFormatting();
    
    concatenateSpecialTokens();
    

    determine_bracketLevel();
    
    determine_bracketPrecedingMasterSQLKeyword();
    
    determine_bracketCategory();
    
    concatKeywords();



    
    

    
    determine_tIsInSQL_Flag();

    



    determine_tIsInJOIN_Flag();
    



    
    addDeleteSpacesInTTable(); 



    
    determine_maxKeywordLength(); 



    
    determine_tIsInSmallSQL_Flag(); 


    
      // Reads the token at whatever index currentTCnt holds after the preceding steps. That single
      // flag selects one CASE analysis for the whole text.
      if (tIsInaSQL[currentTCnt]) 
          determine_SQL_tIsInCase_Flag(); 
      else
          determine_SP_tIsInCase_Flag();


    
      formatTokenTable();
      processEndOfProgam();
      
    return doc;
      
  }

private void processInitPgm(){

        
   
      StyleConstants.setForeground(pinkSimpleAttributeSet, Color.PINK);      
      StyleConstants.setForeground(redSimpleAttributeSet, Color.RED);    
      StyleConstants.setForeground(blackSimpleAttributeSet, Color.BLACK); 
      StyleConstants.setForeground(greySimpleAttributeSet, Color.GRAY);       
      StyleConstants.setForeground(darkgreySimpleAttributeSet, Color.DARK_GRAY);      
      StyleConstants.setForeground(darkgreenSimpleAttributeSet, new Color(100,140,140));        
      StyleConstants.setForeground(greenSimpleAttributeSet, Color.GREEN);        
      StyleConstants.setForeground(blueSimpleAttributeSet, Color.BLUE);  
      
      StyleConstants.setBold(boldSimpleAttributeSet, true); 
      StyleConstants.setBold(nonboldSimpleAttributeSet, false); 

    
  
  
         
      // formatLanguageWanted must be non-null here. The names are all different, so at most one
      // branch matches. If none matches, the four SQL strings keep the values from the previous
      // call, or stay null on the first call.
      if (formatLanguageWanted.equalsIgnoreCase("SQL")){             
         SQLStart = "";
         SQLLineStart = "";
         SQLLineEnd = "\n";  
         SQLEnd = "";      
         }
         
      if (formatLanguageWanted.equalsIgnoreCase("Java StringBuffer")){             
         SQLStart = "StringBuffer " + variableNameWanted + " = new StringBuffer();\n";
         SQLLineStart = variableNameWanted + ".append(\"";
         // The escaped "\\n" writes a literal \n into the generated Java string. The plain "\n"
         // after it ends the generated source line.
         SQLLineEnd = " \\n\");\n";  
         SQLEnd = "\");";      
         }  
    
      
      if (formatLanguageWanted.equalsIgnoreCase("Java String")){ 
         SQLStart = variableNameWanted +  " = \"\" +\n";
         SQLLineStart = "\"";
         SQLLineEnd = " \" +\n";  
         SQLEnd = "\"";               
         }

      if (formatLanguageWanted.equalsIgnoreCase("Java String 2")){                     
         SQLStart =  variableNameWanted +  " = \"\" \n"; 
         SQLLineStart =  "+\"";
         SQLLineEnd =  " \" \n";  
         SQLEnd = "\""; 
         }

      if (formatLanguageWanted.equalsIgnoreCase("MSSQL String")){                     
         SQLStart =  "SELECT @" + variableNameWanted +  " = "; 
         SQLLineStart =  "N'";
         SQLLineEnd =  "' +\n";  
         SQLEnd = "'"; 
         }
    
          
      if (formatLanguageWanted.equalsIgnoreCase("C# StringBuilder")){             
         SQLStart = "StringBuilder " + variableNameWanted + " = new StringBuilder();\n";
         SQLLineStart = variableNameWanted + ".Append(\"";
         SQLLineEnd = " \");\n";  
         SQLEnd = "\");";      
         }                    
         
         
      if (formatLanguageWanted.equalsIgnoreCase("VB String (1)") ||
      formatLanguageWanted.equalsIgnoreCase("ASP_not_used_anymore")){ 
         SQLStart = variableNameWanted +  " = \"\"\n"; 
         SQLLineStart = variableNameWanted + " = " + variableNameWanted + " & \"";
         SQLLineEnd = " \"\n";  
         SQLEnd = "\"";               
         }
         
      if (formatLanguageWanted.equalsIgnoreCase("VB StringBuilder") ||
      formatLanguageWanted.equalsIgnoreCase("ASP StringBuilder")){ 
         SQLStart = "Dim " + variableNameWanted +  " As New StringBuilder\n"; 
         SQLLineStart = variableNameWanted + ".Append(\"";
         SQLLineEnd = " \")\n";  
         SQLEnd = "\")";               
         }

         
      if (formatLanguageWanted.equalsIgnoreCase("VB String (2)")){
       SQLStart =  variableNameWanted + "= \"\" & _\n";  
       SQLLineStart =  "\"";  
       SQLLineEnd =  " \" & _\n";  
       SQLEnd = "\""; 
       }
      
      if (formatLanguageWanted.equalsIgnoreCase("VB String (3)")){
       SQLStart =  variableNameWanted + " = \"\"\n";  
       SQLLineStart = variableNameWanted +  " = " + variableNameWanted + " & \"";
       // vbcrlf is written as text, so the generated VB string gets a line break at run time.
       SQLLineEnd =  " \" & vbcrlf \n";  
       SQLEnd = "\""; 
       }
     
      if (formatLanguageWanted.equalsIgnoreCase("VB String (4)")){
       SQLStart =  variableNameWanted + " = \"\"\n";  
       SQLLineStart = variableNameWanted +  " = " + variableNameWanted + " & \"";
       SQLLineEnd =  " \" & Chr$(13) \n";  
       SQLEnd = "\""; 
       }

      if (formatLanguageWanted.equalsIgnoreCase("Pascal String")){                     
         SQLStart = variableNameWanted +  " := '' \n"; 
         SQLLineStart = "+'";
         SQLLineEnd = " ' \n";  
         SQLEnd = "';"; 
         }
    
   
      if (formatLanguageWanted.equalsIgnoreCase("PHP String")){                     
         SQLStart = "$" + variableNameWanted +  "  = \"\";\n"; 
         SQLLineStart = "$" + variableNameWanted +" .= \"";
         SQLLineEnd =  " \";\n";  
         SQLEnd = "\";"; 
         }
    
      if (formatLanguageWanted.equalsIgnoreCase("Concatenated SQL")){
        SQLStart = variableNameWanted + "=\"\" \n";
         SQLLineStart = "||\"";
         SQLLineEnd = " \" \n";  
         SQLEnd = "\"";       
         }    





    
     // Known keywords, each delimited by '@', preceded by the user's own keywords
     functions = 
     userKeywordsWanted +
       
     "@abs@add@after@alias@all@alter@and@any@as@asc@atomic@avg@begin@between"
     + "@binary@blob@boolean@break@by@call@cascade@case@cast@char@char_convert"
     + "@character@check@checkpoint@clob@close@coalesce@comment@commit@connect"
     + "@constraint@continue@convert@count@create@cross@current@current_date"
     + "@current_time@current_timestamp"
     + "@cursor@date@dateadd@datediff@datename@datepart@datetime@day@dba"
     + "@dbspace@dbo@deallocate@dec@decimal@declare@decode@default@delete@desc"
     + "@distinct@do@double@drop@each@else@elseif@encrypted@end@endif@escape"
     + "@exception@exec@execute@exists@exit@fetch@first@float@for@foreign@from"
     + "@full@function@getdate@getutcdate@goto@grant@group"
     + "@having@holdlock@identified@if@in@index@initial@inner@inout@insert"
     + "@instead@int@integer@into@is@isolation@join@key@left@len@length@like"
     + "@lock@loop@long@match@max@min@membership@message@mode@modify@month@named"
     + "@natural@nclob@new@next@noholdlock@not@ntext@null@nullif@number@numeric"
     + "@nvl@of@off@old@on@open@option@options@or@order@others@out@outer"
     + "@package@passthrough@pctincrease@precision@prepare@primary@print" 
     + "@privileges@proc@procedure@raiserror@readtext@real@reference" 
     + "@references@referencing@release@remote@rename@replace@resource@restrict" 
     + "@return@revoke@right@rollback@round@save@savepoint@schedule@select" 
     + "@set@share@sign@smallint@snapshot@some@sql@sqlcode@sqlid@sqlstate@start" 
     + "@statement@stop@storage@substr@subtrans@subtransaction"
     + "@sum@synchronize@synonym@syntax_error@sys@table@tablespace@temporary@then" 
     + "@time@timestamp@timestmp@tinyint@to@to_char@tran@translate@trigger@trunc" 
     + "@truncate@tsequal@union@unique@unknown@update@user@using@validate" 
     + "@values@varbinary@varchar@varchar2@variable" 
     + "@varying@view@when@where@while@with@work@writetext@year@"; 
 
 
  
      // Cleared on every call, so a warning from an earlier text is not reported again.
      warningMsgReason  = ""; 


  }


  private void splitSQLIntoTokens(String p_unformattedStatement){

    // Each character here is a separate delimiter, and the tokenizer returns it as a one-character
    // token. The quote and enclosure characters are added so that they also split words. A
    // repeated character has no effect.
    String l_tokenizerStrings = "[]|+-/*:;,()<>= \\ \n \t \f \r \b" + quoteCharacterWanted + sourceSQLEnclosedCharacterWanted; 
  
    st = new StringTokenizer(p_unformattedStatement, l_tokenizerStrings, true);
    
  }

   
  private void extractSQLBetweenQuotes (  ) {  
  
    String l_token = "";
    short l_nbrOfSpaces = 0;
    short l_nbrOfLineBreaks = 0;
    int l_nbrOfBr = 0;
    int l_nbrOfSQL = 0;
    int l_nbrOfKeywords = 0;
    boolean l_tIsPartOfSQL;

     // With enclosed source, text before the first enclosure character is skipped.
     if (sourceSQLEnclosedWanted)
            l_tIsPartOfSQL = false;
        else
            l_tIsPartOfSQL = true;



     
    // Delimiters are returned as tokens, so this counts every blank and line break as well as the
    // words.
    int l_nbrOfTokensFoundByTokenizer = st.countTokens();
    // Two slots beyond the tokenizer count: index 0 is never a real token, and the slot after the
    // last token holds an empty sentinel. For example, 5 raw tokens give size 7, tokens at 1..5
    // and the sentinel at 6. Whitespace tokens are dropped later, so the count of kept tokens
    // never exceeds this.
    int tArraySize = st.countTokens() + 2; 
    
     t                                   = new String[tArraySize];
     tNbrOfPrecedingBlanks                    = new short[tArraySize];
     tNbrOfPrecedingLinebreakInputSQL                    = new short[tArraySize];
     tNbrOfPrecedingLinebreakOutputSQL        = new short[tArraySize];
     
     tIsEndBlock                          = new boolean[tArraySize];
     tIsEndCase                           = new boolean[tArraySize];
     tIsEndDoubleQuotes                   = new boolean[tArraySize];
     tIsEndComment                        = new boolean[tArraySize];
     tIsEndLineComment                    = new boolean[tArraySize];
     tIsEndParaComment                    = new boolean[tArraySize];
     tIsEndLiteral                        = new boolean[tArraySize];
     tIsEndOfCompleteSQL        = new boolean[tArraySize];
     tIsEndOfaSQL                 = new boolean[tArraySize];
     tIsEndSmallSQL                      = new boolean[tArraySize];
     tIsEndJOIN                           = new boolean[tArraySize];
     
     tIsInBlock                           = new boolean[tArraySize];
     tIsInCase                            = new boolean[tArraySize];
     tIsInDoubleQuotes                    = new boolean[tArraySize];
     tIsInComment                         = new boolean[tArraySize];
     tIsInLineComment                     = new boolean[tArraySize];
     tIsInLiteral                         = new boolean[tArraySize];
     tIsInNonFormatZone                   = new boolean[tArraySize];
     tIsInParaComment                     = new boolean[tArraySize];
     tIsInQuotes                          = new boolean[tArraySize];
     tIsInaSQL                     = new boolean[tArraySize]; 
     tIsInSmallSQL                       = new boolean[tArraySize]; 
     tIsInJOIN                            = new boolean[tArraySize];
     
     tIsKeyword                           = new boolean[tArraySize];
     tIsStartBlock                        = new boolean[tArraySize];
     tIsStartCase                         = new boolean[tArraySize];
     tIsStartDoubleQuotes                 = new boolean[tArraySize];
     tIsStartComment                      = new boolean[tArraySize];
     tIsStartLineComment                  = new boolean[tArraySize];
     tIsStartParaComment                  = new boolean[tArraySize];
     tIsStartLiteral                      = new boolean[tArraySize];
     tIsStartOfaSQL                = new boolean[tArraySize];
     tIsStartSmallSQL                    = new boolean[tArraySize];
     tIsStartJOIN                         = new boolean[tArraySize];
     tBelongsToBr                         = new int[tArraySize];
     tBelongsToSQL                      = new short[tArraySize];

     tIsSPKeyword                         = new boolean[tArraySize];
     tCanGetLineBreakAfter                = new boolean[tArraySize];
     tIsCaseKeyword                       = new boolean[tArraySize];
     tLastFoundSPMasterKeywordInThisStatement    = new String[tArraySize];
     analyseGeneralRulesForT            = new boolean[tArraySize];
     tIsColor                             = new short[tArraySize];

        

    currentTCnt = 0; 
    
     // Fills every slot up to the raw count with a blank, so slots past the last kept token never
     // hold null.
     while (currentTCnt <= l_nbrOfTokensFoundByTokenizer) {
          
      t[currentTCnt] = " ";       
      tNbrOfPrecedingBlanks[currentTCnt] = 0;
      tNbrOfPrecedingLinebreakInputSQL[currentTCnt] = 0;
      currentTCnt++;
    }

    currentTCnt = 1;

    
 

    
                                                           
    while (st.hasMoreTokens()) {        
      l_token=st.nextToken();
                   
      // Blanks, tabs, form feeds and backspaces count as spaces; "\n" and "\r" count as line
      // breaks, so a "\r\n" pair counts as two. Both counters attach to the next kept token and
      // then reset.
      if (l_tIsPartOfSQL){             
        if ((!l_token.equals(" ") && !l_token.equals("\t") && !l_token.equals("\f") && !l_token.equals("\b")) ){                                                                                        
          if (!l_token.equals("\n") && !l_token.equals("\r")){       
             
             // A closing enclosure character ends the SQL part. It adds one line break, so the
             // next kept token is counted as starting a new line.
             if (sourceSQLEnclosedWanted && l_token.equalsIgnoreCase(sourceSQLEnclosedCharacterWanted)){         
                l_tIsPartOfSQL = false;
                l_nbrOfLineBreaks++;
                 }else{
                 t[currentTCnt] = l_token;

                 tNbrOfPrecedingBlanks[currentTCnt] = l_nbrOfSpaces;
                 tNbrOfPrecedingLinebreakInputSQL[currentTCnt]= l_nbrOfLineBreaks;        
                                   
                                    
                 // Counts "(" only to size the bracket arrays below.
                 if (t[currentTCnt].equals("(")) 
                    l_nbrOfBr++;
                                   
                 l_nbrOfSpaces = 0; 
                 l_nbrOfLineBreaks = 0;
                 
                 // The keyword count only sizes the keyword array.
                 if (isIn(t[currentTCnt],functions)) 
                  l_nbrOfKeywords++;          
                    
                 currentTCnt++;
              }
            } 
            else l_nbrOfLineBreaks++;
          }  
        else l_nbrOfSpaces++;
      }
      else
         if (l_token.equalsIgnoreCase(sourceSQLEnclosedCharacterWanted))
             l_tIsPartOfSQL = true;
 
    }
  
  
    // In both branches this equals currentTCnt - 1, the index of the last kept token. It is 0 when
    // the input has only whitespace.
    if (currentTCnt > l_nbrOfTokensFoundByTokenizer)
      numberOfTsInOriginalSQL = l_nbrOfTokensFoundByTokenizer;   
    else
      numberOfTsInOriginalSQL = currentTCnt - 1;   
     
    // The empty sentinel sits right after the last kept token, so a lookahead at index n+1 reads
    // "" rather than a leftover blank.
    t[ numberOfTsInOriginalSQL + 1] = "";    
    tNbrOfPrecedingBlanks[numberOfTsInOriginalSQL + 1] = 0;
    tNbrOfPrecedingLinebreakInputSQL[ numberOfTsInOriginalSQL + 1] = 0;
     
    
    
    currentTCnt = 1;
     
     // Joins the kept tokens with no blanks or line breaks between them.
     while (currentTCnt <= numberOfTsInOriginalSQL) {
      
                          currentTCnt=getCurrentNoNullPos(currentTCnt);
                          unformattedStatement.append(t[currentTCnt]);
        currentTCnt++;   
      }
      
     unformattedStatementExtracted = unformattedStatement.toString();

    currentTCnt = 1;
    
     while (currentTCnt <= numberOfTsInOriginalSQL) {
      
      if (isSQLMasterKeyword(t[currentTCnt],currentTCnt))
          l_nbrOfSQL++;

      currentTCnt++;
         
      }


   
      // Leaves headroom of 10 over the master keywords counted here, because the later passes may
      // find statements this count does not see.
      maxNbrOfSQL        = l_nbrOfSQL + 10; 
    
      
      SQLLength                          = new int[maxNbrOfSQL];    
      SQLLvl                             = new short[maxNbrOfSQL]; 
      SQLStartsAtT                       = new int[maxNbrOfSQL];            
      SQLEndsAtT                         = new int[maxNbrOfSQL];           
      SQLMasterKeywordPrimaryIndent                               = new short[maxNbrOfSQL];
      SQLStartsByBracket                 = new boolean[maxNbrOfSQL];      
      SQLStartsByComment                 = new boolean[maxNbrOfSQL];      
      SQLStartsByKeyword                 = new boolean[maxNbrOfSQL];      
      SQLIsSubSQL             = new boolean[maxNbrOfSQL];     
  
       
    // Bracket entries can exceed the counted "(" by one per statement plus 10. This leaves room
    // for brackets that have no "(" in the text.
    maxNbrOfBrackets = l_nbrOfBr + maxNbrOfSQL + 10;

    brLvl                              = new short[maxNbrOfBrackets];
    brPrimaryIndent                    = new short[maxNbrOfBrackets];
    brMaxLengthSQLKeyword              = new short[maxNbrOfBrackets];
    brSurroundsCompleteSQL             = new boolean[maxNbrOfBrackets];
    brIsPseudoBracket                  = new boolean[maxNbrOfBrackets];
    brSurroundsSQL                     = new boolean[maxNbrOfBrackets];
    brSurroundsCondition               = new boolean[maxNbrOfBrackets];
    brSurroundsCase                    = new boolean[maxNbrOfBrackets];
    brAfterSQLMasterKeyword            = new boolean[maxNbrOfBrackets];
    brWithCommaLineBreak               = new boolean[maxNbrOfBrackets];
    brPrecedingT                      = new String[maxNbrOfBrackets];
    brSQLMasterKeyword                 = new String[maxNbrOfBrackets];
    brPrecedingSQLMasterKeyword        = new String[maxNbrOfBrackets];
    
    
    
    // Same headroom of 10 over the keyword tokens counted during extraction.
    maxNbrOfKeywords = l_nbrOfKeywords + 10;
    keyword                            = new String[maxNbrOfKeywords];
  
    
  
  
  }
  


}
