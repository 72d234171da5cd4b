package oracle.sysman.db.util;

import java.text.NumberFormat;
import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;

/**
 * Holds the tokens of one statement in parallel arrays indexed by token, by SQL and by br, plus
 * the form options, and writes the formatted result into doc.
 */
public class SQLForm {

  int[] SQLLength; // length of SQL
  short[] SQLLvl; // is 0 for the main SQL. Is 1 for the next level and so on. Only SQL Master Keywords create a new level.
  int[] SQLStartsAtT; // index of the T where a SQL starts
  int[] SQLEndsAtT; // index of the T where a SQL ends
  short[] SQLMasterKeywordPrimaryIndent; // only set at SQLMasterKeyword. Is a primary indent in chars to the left of the corresponding SQLMasterKeyword
  boolean[] SQLIsSubSQL; // true if SQL is a SubSQL.
  String warningMsgReason; // why could we not format the query.
  String warningMsgBottom; // just a warning if content was altered or we could not format it.
  String warningMsgTop; // comprises the heading needed. Does not depend on content of SQL.
  String ti; // debug option from the form
  String unformattedStatementExtracted; // the original unformatted Statement
  StringBuffer formattedStatement; // holds the formatted statement
  String[] t = null; // array holding the tokens of the statement
  boolean[] tIsEndBlock; // is set to true if t[i] is the end of a block.
  boolean[] tIsEndCase; // is set to true if t[i] ends a case statement
  boolean[] tIsEndDoubleQuotes; // is set to true if t[i] is the closing " (double quotes) of a double quoted section
  boolean[] tIsEndComment; // is set to true if t[i] is the end comment of a comment.
  boolean[] tIsEndLiteral; // is set to true if t[i] is the end (') of a literal
  boolean[] tIsEndOfCompleteSQL; // is set to true at the end of the complete SQL.
  boolean[] tIsEndOfaSQL; // is set to true if t[i] ends a SQL
  boolean[] tIsEndJOIN; // is set to true if we found the end of a JOIN.
  boolean[] tIsInCase; // set to true if t[i] is surrounded by "case" and "end"
  boolean[] tIsInComment; // is set to true if t[i] is any comment between start and end.
  boolean[] tIsInLiteral; // is set to true if t[i] is any literal between start and end.
  boolean[] tIsInNonFormatZone;
  boolean[] tIsInaSQL; // Describes if t[i] is anywhere inside the SQL (also the T on start and end)
  boolean[] tIsInSmallSQL;
  boolean[] tIsStartCase; // set to true if t[i] starts a case statement
  boolean[] tIsStartDoubleQuotes; // is true if t[i] is the opening " (double quotes) of a double quoted section
  boolean[] tIsStartComment; // is set to true if t[i] is the start comment of a comment.
  boolean[] tIsStartLiteral; // is set to true if t[i] is the start (') of a literal
  boolean[] tIsStartOfaSQL; // is set to true if t[i] starts a SQL
  boolean[] tIsStartJOIN; // is set to true if we found the start of a JOIN.
  /**
   * Index into the br arrays; used there for the debug output.
   */
  int[] tBelongsToBr; // the number for the br
  /**
   * Index into the SQL arrays such as SQLLength and SQLLvl.
   */
  short[] tBelongsToSQL; // the number for the SQL
  boolean[] tCanGetLineBreakAfter; // t[i] can / cannot have a line break.
  boolean[] analyseGeneralRulesForT; // if set to true we analyse the general rules for this t[i]. if set to false we do not
  short[] tIsColor; // color code of t[i]
  short[] tNbrOfPrecedingBlanks; // nbr of blanks to set before t[i]
  short[] tNbrOfPrecedingLinebreakOutputSQL; // nbr of line breaks to set before t[i]
  short[] brLvl; // is 0 for no br. Is 1 for the next level and so on.
  short[] brPrimaryIndent;
  short[] brMaxLengthSQLKeyword;
  boolean[] brSurroundsSQL; // is set to true if br contains a complete SQL surrounded by parenthesis
  boolean[] brSurroundsCondition; // is set to true if br contains a condition surrounded by parenthesis
  boolean[] brSurroundsCase; // is set to true if br contains a case surrounded by parenthesis
  boolean[] brAfterSQLMasterKeyword; // set to true if br is directly after a SQL MasterKeyword.
  String[] brPrecedingT; // the T preceding the br
  String[] brSQLMasterKeyword;
  String[] brPrecedingSQLMasterKeyword;
  /**
   * Indexed by output line number starting at 1, one entry per line written.
   */
  short[] lineTotalIndent = new short[maxNumberOfLinesInSQL]; // indent before line-break-t in chars
  short[] linePrimaryIndent = new short[maxNumberOfLinesInSQL]; // primary part of lineTotalIndent in chars
  int currentTCnt; // the current index of t
  int numberOfTsInOriginalSQL;
  int currentLineLength;
  short nbrCommasPerLine;
  String SQLStart = null; // Start output differently, dependent on output mode
  String SQLLineStart = null; // Start of line output differently, dependent on output mode.
  String SQLLineEnd = null; // End of line output differently, dependent on output mode.
  String SQLEnd = null; // End output differently, dependent on output mode
  boolean statementContainsComment = false;
  // combobox fields
  boolean showIndentWanted; // wanted to show the indent?
  boolean lineNumberWanted;
  boolean useTabWanted; // wanted TABs as indent not blanks?
  short spacesPerLvlWanted; // nbr of spaces per level
  boolean suppressCommentWanted; // wanted to suppress comments?
  int initialIndentationWanted; // initial indent in number of blanks
  boolean setDisplayOfWarningMsgWanted; // wanted to display warning message?
  Document doc;
  SimpleAttributeSet pinkSimpleAttributeSet = new SimpleAttributeSet();
  SimpleAttributeSet darkgreySimpleAttributeSet = new SimpleAttributeSet();
  SimpleAttributeSet darkgreenSimpleAttributeSet = new SimpleAttributeSet();
  SimpleAttributeSet redSimpleAttributeSet = new SimpleAttributeSet();
  SimpleAttributeSet blueSimpleAttributeSet = new SimpleAttributeSet();
  SimpleAttributeSet blackSimpleAttributeSet = new SimpleAttributeSet();
  SimpleAttributeSet greenSimpleAttributeSet = new SimpleAttributeSet();
  SimpleAttributeSet greySimpleAttributeSet = new SimpleAttributeSet();
  SimpleAttributeSet boldSimpleAttributeSet = new SimpleAttributeSet();
  SimpleAttributeSet currentSimpleAttributeSet = new SimpleAttributeSet();


  /*************************************************************************************
   processEndOfProgam
   Things todo after formatting.
  **************************************************************************************/
  private void processEndOfProgam() {
    // Incremented before first use, so output lines are numbered from 1 and lineTotalIndent and
    // linePrimaryIndent are read from index 1.
    int l_currentLineNumber = 0;
    int l_blankCnt;
    String l_initialIndentationString;
    String l_indentTString;
    String l_blankString;

    currentLineLength = 0;
    nbrCommasPerLine = 0;
    // check if the content of the statement after formatting is the same as the content before formatting,
    // ignoring white space.
    try{
     String outSQL = formattedStatement.toString();
     outSQL = outSQL.replaceAll("\\s"," ");
     outSQL = outSQL.replaceAll("\\f"," ");
     outSQL = outSQL.replaceAll("\\r"," ");
     outSQL = outSQL.replaceAll("\\b"," ");
     outSQL = outSQL.replaceAll("\\t"," ");
     outSQL = outSQL.replaceAll("\\n"," ");
     // eliminate the blanks
     outSQL = outSQL.replaceAll(" ","");
     outSQL = outSQL+"***"+outSQL.length();     
     String inSQL = unformattedStatementExtracted;
     inSQL = inSQL.replaceAll("\\s"," ");      
     inSQL = inSQL.replaceAll("\\f"," ");      
     inSQL = inSQL.replaceAll("\\r"," ");      
     inSQL = inSQL.replaceAll("\\b"," ");      
     inSQL = inSQL.replaceAll("\\t"," ");      
     inSQL = inSQL.replaceAll("\\n",""); // replace every new line.
     // eliminate the blanks
     inSQL = inSQL.replaceAll(" ","");
     // now compare the 2
     inSQL = inSQL+"***"+inSQL.length();
     warningMsgBottom = "";
     // Both sides lose case and all whitespace before comparing. "select  a\nfrom b" and "SELECT a
     // FROM b" both reduce to "selectafromb", so only changes to visible characters, such as
     // removed comments, raise the warning.
     if (! inSQL.equalsIgnoreCase(outSQL)){
        warningMsgBottom += "\nThe content of the statement was changed.";
        if (suppressCommentWanted &&
            statementContainsComment) {
          // warningMsgReason accumulates, so it must be non-null and set before this runs. Reasons
          // from earlier steps come before this one.
          warningMsgReason += "\nComments were removed.";
        }
        // now add the text with the reason
        if (! warningMsgReason.equals("")){
          warningMsgBottom += "\nExplanation for changes:\n";
          warningMsgBottom += warningMsgReason;
        }
        else{
          warningMsgBottom += "\nWe were unable to format the SQL.";
        }
      }    
    }
    catch(Exception e){}

    // output the warning heading and the SQLStart
    if (setDisplayOfWarningMsgWanted){
      // SQLStart is written only with the warning display on, while SQLEnd below is always
      // written.
      insertIntoDoc(doc.getLength(), warningMsgTop, blueSimpleAttributeSet);
      insertIntoDoc(doc.getLength(), SQLStart, blackSimpleAttributeSet);
    }
    // fill the variable initialIndentationString
    l_initialIndentationString = ""; // initialization of the string
    // A value of 0 or less gives an empty initial indentation.
    for (l_blankCnt = 1; l_blankCnt<=initialIndentationWanted; l_blankCnt++){
      l_initialIndentationString += " "; // as blank as opposed to \u00A0
    } 
    // go through the array and write the data to the document
    currentTCnt = 1; // start with 1 not 0
    while (currentTCnt<=numberOfTsInOriginalSQL){
      // Every array below is indexed by the returned position, and the increment at the end of the
      // loop continues from it.
      currentTCnt = getCurrentNoNullPos(currentTCnt);
      // A token with this flag false produces nothing, not even its preceding line breaks or
      // blanks, so line numbering skips it.
      if (analyseGeneralRulesForT[currentTCnt]){ // true means this will be used in the formatted text
        for (int i=1; i<=tNbrOfPrecedingLinebreakOutputSQL[currentTCnt];i++ ){
          l_currentLineNumber ++;
          if (lineNumberWanted){ // show line number
            // getNumberInstance uses the default locale with grouping, so line 7 prints "007" and
            // line 1000 may print as "1,000".
            NumberFormat l_nf = NumberFormat.getNumberInstance(); 
            l_nf.setMinimumIntegerDigits(3);
            String l_paddedlineNumber = l_nf.format(l_currentLineNumber);
            // The first line has no previous line to close. Later lines close the previous one
            // with SQLLineEnd first, so the last line never gets SQLLineEnd here.
            if (l_currentLineNumber == 1){ // do not show the first line break
              insertIntoDoc(doc.getLength(), SQLLineStart +l_paddedlineNumber +" ", blackSimpleAttributeSet);
            }
            if (l_currentLineNumber > 1){            
              insertIntoDoc(doc.getLength(), SQLLineEnd +SQLLineStart +l_paddedlineNumber +" ", blackSimpleAttributeSet);
            }
          }
          else{
            if (l_currentLineNumber == 1){ // do not show the first line break
              insertIntoDoc(doc.getLength(), SQLLineStart, blackSimpleAttributeSet);
            }
            if (l_currentLineNumber > 1){
              insertIntoDoc(doc.getLength(), SQLLineEnd +SQLLineStart, blackSimpleAttributeSet);
            }
          }
          // prepend the indent
          // first intialindent
          l_indentTString = l_initialIndentationString;
          // now the current indent
          for (int l_indentCnt=0; l_indentCnt<lineTotalIndent[l_currentLineNumber];l_indentCnt++){
            // When showIndentWanted is set, spacesPerLvlWanted must not be 0, or the modulo throws
            // ArithmeticException. With 2 spaces per level, primary indent 4 and total indent 6,
            // the indent is "| |" followed by three blanks: bars only at level starts inside the
            // primary part.
            if (showIndentWanted && 
                l_indentCnt%spacesPerLvlWanted == 0 && 
                l_indentCnt < linePrimaryIndent[l_currentLineNumber]){
              l_indentTString += "|";
            } else {
              // With TABs, each non-bar position becomes one TAB, so a total indent of 6 gives six
              // TABs, not one per level.
              if (useTabWanted){
                l_indentTString += "\t";
              }
              else{
                l_indentTString += " ";
              }
            }              
          }
          // The initial indentation comes first on every line, after any line number, then the
          // computed indent.
          insertIntoDoc(doc.getLength(), l_indentTString, blackSimpleAttributeSet);
        }
        // now the blanks before the t[i].
        l_blankString = ""; // initialization of the string
        for (l_blankCnt = 1; l_blankCnt<=tNbrOfPrecedingBlanks[currentTCnt]; l_blankCnt++){
          l_blankString += " ";
        }
        // choose the attribute set for the color of t[i]
        switch (tIsColor[currentTCnt]) {
         case 2:currentSimpleAttributeSet=blueSimpleAttributeSet;break;
         case 5:currentSimpleAttributeSet=greenSimpleAttributeSet;break;
         case 6:currentSimpleAttributeSet=redSimpleAttributeSet;break;
         case 8:currentSimpleAttributeSet=pinkSimpleAttributeSet;break;
         case 9:currentSimpleAttributeSet=greySimpleAttributeSet;break;
         case 10:currentSimpleAttributeSet=darkgreenSimpleAttributeSet;break;
         case 11:currentSimpleAttributeSet=boldSimpleAttributeSet;break;
         case 12:currentSimpleAttributeSet=darkgreySimpleAttributeSet;break;
         case 4:currentSimpleAttributeSet=blackSimpleAttributeSet;break;
         default:currentSimpleAttributeSet=blackSimpleAttributeSet;break;
        }
        // Blanks and token go in one insert, so the blanks take the token's attributes.
        insertIntoDoc(doc.getLength(), l_blankString+t[currentTCnt], currentSimpleAttributeSet);
        // ti must be non-null. Comparisons are case-insensitive, and "Only for Administrator"
        // turns off every debug output.
        if (! (ti.equalsIgnoreCase("Only for Administrator"))){
          // output the debug variable specified in ti
          if (ti.equalsIgnoreCase("SQLLength") && (! (t[currentTCnt].equals("(")|| t[currentTCnt].equals(")")))) {
            NumberFormat l_nf = NumberFormat.getNumberInstance(); 
            l_nf.setMinimumIntegerDigits(4);
            insertIntoDoc(doc.getLength(), l_nf.format(SQLLength[tBelongsToSQL[currentTCnt]]), currentSimpleAttributeSet); 
          }
          else if (ti.equalsIgnoreCase("tBelongsToSQL") && (! (t[currentTCnt].equals("(")|| t[currentTCnt].equals(")")))) {
            NumberFormat l_nf = NumberFormat.getNumberInstance(); 
            l_nf.setMinimumIntegerDigits(4);
            insertIntoDoc(doc.getLength(), l_nf.format(tBelongsToSQL[currentTCnt]), currentSimpleAttributeSet); 
          }
          else if (ti.equalsIgnoreCase("tBelongsToBr") && (! (t[currentTCnt].equals("(")|| t[currentTCnt].equals(")")))) {
            NumberFormat l_nf = NumberFormat.getNumberInstance(); 
            l_nf.setMinimumIntegerDigits(4);
            insertIntoDoc(doc.getLength(), l_nf.format(tBelongsToBr[currentTCnt]), currentSimpleAttributeSet); 
          }
          else if (ti.equalsIgnoreCase("SQLLvl") && (! (t[currentTCnt].equals("(")|| t[currentTCnt].equals(")")))) {
            NumberFormat l_nf = NumberFormat.getNumberInstance(); 
            l_nf.setMinimumIntegerDigits(4);
            insertIntoDoc(doc.getLength(), l_nf.format(SQLLvl[tBelongsToSQL[currentTCnt]]), currentSimpleAttributeSet); 
          }
          else if (ti.equalsIgnoreCase("SQLPrimaryIndent") && (! (t[currentTCnt].equals("(")|| t[currentTCnt].equals(")")))) {
            NumberFormat l_nf = NumberFormat.getNumberInstance(); 
            l_nf.setMinimumIntegerDigits(4);
            insertIntoDoc(doc.getLength(), l_nf.format(SQLMasterKeywordPrimaryIndent[tBelongsToSQL[currentTCnt]]),  currentSimpleAttributeSet); 
          }
          else if (ti.equalsIgnoreCase("brLvl") && (! (t[currentTCnt].equals("(")|| t[currentTCnt].equals(")")))) {
            NumberFormat l_nf = NumberFormat.getNumberInstance(); 
            l_nf.setMinimumIntegerDigits(4);
            insertIntoDoc(doc.getLength(), l_nf.format(brLvl[tBelongsToBr[currentTCnt]]), currentSimpleAttributeSet); 
          }
          else if (ti.equalsIgnoreCase("currentTCnt") && (! (t[currentTCnt].equals("(")|| t[currentTCnt].equals(")")))) {
            NumberFormat l_nf = NumberFormat.getNumberInstance(); 
            l_nf.setMinimumIntegerDigits(4);
            insertIntoDoc(doc.getLength(), l_nf.format(currentTCnt), currentSimpleAttributeSet); 
          }
          // special handling for debug only options currentTCntxxxx#
          else if (ti.toLowerCase().startsWith("currenttcnt") && ti.endsWith("#")) { // if option starts with "currenttcnt" AND ends on "#" we have the debug option for a special number.
            int debugCnt = Integer.parseInt(ti.substring(11, 15));
            if (currentTCnt == debugCnt) {
              // The dump starts on a new line; "+" marks a true flag and "-" a false one.
              String stx = "\n";
              stx += (tIsStartOfaSQL[currentTCnt] ? "+" : "-") + "tIsStartOfaSQL\n";
              stx += (tIsInaSQL[currentTCnt] ? "+" : "-") + "tIsInaSQL[currentTCnt]\n";
              stx += (tIsEndOfaSQL[currentTCnt] ? "+" : "-") + "tIsEndOfaSQL[currentTCnt]\n";
              stx += (tIsEndOfCompleteSQL[currentTCnt] ? "+" : "-") + "tIsEndOfCompleteSQL[currentTCnt]\n";
              stx += (tIsInSmallSQL[currentTCnt] ? "+" : "-") + "tIsInSmallSQL[currentTCnt]\n";
              stx += (SQLIsSubSQL[tBelongsToSQL[currentTCnt]] ? "+" : "-") + "SQLIsSubSQL[tBelongsToSQL[currentTCnt]]\n";
              stx += (tIsStartJOIN[currentTCnt] ? "+" : "-") + "tIsStartJOIN[currentTCnt]\n";
              stx += (tIsEndJOIN[currentTCnt] ? "+" : "-") + "tIsEndJOIN[currentTCnt]\n";
              stx += (tIsEndBlock[currentTCnt] ? "+" : "-") + "tIsEndBlock[currentTCnt]\n";
              stx += (tIsStartDoubleQuotes[currentTCnt] ? "+" : "-") + "tIsStartDoubleQuotes[currentTCnt]\n";
              stx += (tIsEndDoubleQuotes[currentTCnt] ? "+" : "-") + "tIsEndDoubleQuotes[currentTCnt]\n";
              stx += (tIsStartCase[currentTCnt] ? "+" : "-") + "tIsStartCase[currentTCnt]\n";
              stx += (tIsInCase[currentTCnt] ? "+" : "-") + "tIsInCase[currentTCnt]\n";
              stx += (tIsEndCase[currentTCnt] ? "+" : "-") + "tIsEndCase[currentTCnt]\n";
              stx += (tIsInNonFormatZone[currentTCnt] ? "+" : "-") + "tIsInNonFormatZone[currentTCnt]\n";
              stx += (tIsStartLiteral[currentTCnt] ? "+" : "-") + "tIsStartLiteral[currentTCnt]\n";
              stx += (tIsInLiteral[currentTCnt] ? "+" : "-") + "tIsInLiteral[currentTCnt]\n";
              stx += (tIsEndLiteral[currentTCnt] ? "+" : "-") + "tIsEndLiteral[currentTCnt]\n";
              stx += (tIsStartComment[currentTCnt] ? "+" : "-") + "tIsStartComment[currentTCnt]\n";
              stx += (tIsInComment[currentTCnt] ? "+" : "-") + "tIsInComment[currentTCnt]\n";
              stx += (tIsEndComment[currentTCnt] ? "+" : "-") + "tIsEndComment[currentTCnt]\n";
              stx += (tCanGetLineBreakAfter[currentTCnt] ? "+" : "-") + "tCanGetLineBreakAfter[currentTCnt]\n";
              stx += (brSurroundsCase[tBelongsToBr[currentTCnt]] ? "+" : "-") + "brSurroundsCase[tBelongsToBr[currentTCnt]]\n";
              stx += (brSurroundsCondition[tBelongsToBr[currentTCnt]] ? "+" : "-") + "brSurroundsCondition[tBelongsToBr[currentTCnt]]\n";
              stx += (brSurroundsSQL[tBelongsToBr[currentTCnt]] ? "+" : "-") + "brSurroundsSQL[tBelongsToBr[currentTCnt]]\n";
              stx += (brAfterSQLMasterKeyword[tBelongsToBr[currentTCnt]] ? "+" : "-") + "brAfterSQLMasterKeyword[tBelongsToBr[currentTCnt]]\n";
              stx += " tBelongsToSQL[currentTCnt]= " + tBelongsToSQL[currentTCnt] + "\n";
              stx += " SQLLvl[tBelongsToSQL[currentTCnt]]= " + SQLLvl[tBelongsToSQL[currentTCnt]] + "\n";
              stx += " SQLStartsAtT[tBelongsToSQL[currentTCnt]]= " + SQLStartsAtT[tBelongsToSQL[currentTCnt]] + "\n";
              stx += " SQLEndsAtT[tBelongsToSQL[currentTCnt]]= " + SQLEndsAtT[tBelongsToSQL[currentTCnt]] + "\n";
              stx += " SQLPrimaryIndent[tBelongsToSQL[currentTCnt]]= " + SQLMasterKeywordPrimaryIndent[tBelongsToSQL[currentTCnt]] + "\n";
              stx += " tBelongsToBr= " + tBelongsToBr[currentTCnt] + "\n";
              stx += " brLvl[tBelongsToBr[currentTCnt]]= " + brLvl[tBelongsToBr[currentTCnt]] + "\n";
              stx += " brSQLMasterKeyword[tBelongsToBr[currentTCnt]]= " + brSQLMasterKeyword[tBelongsToBr[currentTCnt]] + "\n";
              stx += " brPrecedingSQLMasterKeyword[tBelongsToBr[currentTCnt]]= " + brPrecedingSQLMasterKeyword[tBelongsToBr[currentTCnt]] + "\n";
              stx += " brPrecedingT[tBelongsToBr[currentTCnt]]= " + brPrecedingT[tBelongsToBr[currentTCnt]] + "\n";
              stx += " brPrimaryIndent[tBelongsToBr[currentTCnt]]= " + brPrimaryIndent[tBelongsToBr[currentTCnt]] + "\n";
              stx += " brMaxLengthSQLKeyword[tBelongsToBr[currentTCnt]]= " + brMaxLengthSQLKeyword[tBelongsToBr[currentTCnt]] + "\n";

              insertIntoDoc(doc.getLength(), stx, currentSimpleAttributeSet);
            }
          }
        } // Not for administrator
      } // if the general rules analysis was allowed for this t[i].
      currentTCnt++; // go to next element
    } // loop for all elements in the array.
    // output the SQLEnd
    insertIntoDoc(doc.getLength(), SQLEnd, blackSimpleAttributeSet);
    // The bottom warning follows SQLEnd, so it is outside the statement output.
    if (setDisplayOfWarningMsgWanted){
      insertIntoDoc(doc.getLength(), warningMsgBottom, blueSimpleAttributeSet);
    }
  } // end of processEndOfProgam()
}
