package oracle.sysman.db.util;

public class SQLForm
{
  String[] t; //the array that contains all tokens to analyse
  int[] tBelongsToBr; //this stores the level of brackets a certain found token belongs to
  String[] tLastFoundSPMasterKeywordInThisStatement;
  short[] brPrimaryIndent;
  boolean[] brSurroundsCondition;
  boolean[] brSurroundsCase;
  boolean[] brWithCommaLineBreak;
  String[] brPrecedingT;
  int currentTCnt; //points to the current token that is about to be analysed
  short numberOfPrimaryIndentSpaces; //number of spaces that are added after a line break
  short addIndentLevelsAfterT; //this means that the next tokens will be indented by this number (from this point)
  short reduceIndentLevelsBeforeT; //the indentations, starting BEFORE this token, are reduced by this number
  short numberOfLinebreaksBeforeT; //tells the desired number of line breaks BEFORE this token
  short numberOfLinebreaksAfterT; //tells the desired number of line breaks AFTER this token
  boolean insideSP_IS, insideSP_DECLARE, insideSPCursor, linebreakBeforeCommaWanted, linebreakAfterCommaWanted;
  
  /**
   * Sets the layout fields for the token at currentTCnt: line breaks before and after it, indent
   * levels added after it and removed before it. The checks are separate ifs, so a token meeting
   * several conditions keeps the values of the last one.
   */
  private void analyseCurrent_Transact_SP_T()
  {
      // A bracket counts as inside a condition or case by the flags of the bracket level the token
      // belongs to.
      if (t[currentTCnt].equalsIgnoreCase("(") && (this.brSurroundsCondition[this.tBelongsToBr[currentTCnt]] || this.brSurroundsCase[this.tBelongsToBr[currentTCnt]]))
      {
//        Put line break before and after an opening bracket inside a condition or a case
        numberOfLinebreaksAfterT=1;
        numberOfLinebreaksBeforeT=1;
        addIndentLevelsAfterT=1;
      }
      if (t[currentTCnt].equalsIgnoreCase(")"))
      {
        // A closing bracket takes back the primary indent recorded for its bracket level, so text
        // after it lines up as before the bracket opened.
        numberOfPrimaryIndentSpaces=this.brPrimaryIndent[this.tBelongsToBr[currentTCnt]];
      }
      if (t[currentTCnt].equalsIgnoreCase("loop"))
      {
        addNewSPKeyword();
        // An "END LOOP" closes a loop and must not open a new indent level.
        if (!getLastNoNullNoComment(currentTCnt).equalsIgnoreCase("end"))
        {//only if "loop" is not preceded by "end"
          addIndentLevelsAfterT=1;
          numberOfLinebreaksAfterT=1;
          numberOfLinebreaksBeforeT=1;
        }
      }
      if (t[currentTCnt].equalsIgnoreCase("Type"))
      {
        addNewSPKeyword();
        reduceIndentLevelsBeforeT=1;
      }
      // IS/AS is skipped in "IS NULL", "IS NOT NULL", after a token starting with "@", and inside
      // a bracket preceded by "Cast", as in CAST(x AS type). Only the remaining cases open a
      // declaration block.
      if ((t[currentTCnt].equalsIgnoreCase("is") || t[currentTCnt].equalsIgnoreCase("as")) && !getNextNoNull(currentTCnt).equalsIgnoreCase("Null") && !getNextNoNull(currentTCnt).equalsIgnoreCase("Not") && !getLastNoNullNoComment(currentTCnt).startsWith("@") && !this.brPrecedingT[this.tBelongsToBr[currentTCnt]].equalsIgnoreCase("Cast"))
      {//an IS that is not "IS NULL" or "IS NOT NULL"
        addNewSPKeyword();
        addNewLastFoundSPMasterKeyword(t[currentTCnt]);
        insideSP_IS=true;
        addIndentLevelsAfterT=1;
        reduceIndentLevelsBeforeT=1;
        numberOfLinebreaksAfterT=1;
        numberOfLinebreaksBeforeT=1;
      }
      if (t[currentTCnt].equalsIgnoreCase("Cursor"))
      {
        addNewSPKeyword();
        insideSPCursor=true;
        addIndentLevelsAfterT=1;
        numberOfLinebreaksBeforeT=1;
      }
      // An "EXCEPTION" directly followed by ";" is left without line breaks or indent changes.
      if (t[currentTCnt].equalsIgnoreCase("Exception") && !getNextNoNull(currentTCnt).equals(";"))
      {//not an "EXCEPTION" directly followed by ";"
        addNewSPKeyword();
        addIndentLevelsAfterT=1;
        reduceIndentLevelsBeforeT=1;
        numberOfLinebreaksAfterT=1;
        numberOfLinebreaksBeforeT=1;
      }
      if (t[currentTCnt].equalsIgnoreCase("end"))
      {
        addNewSPKeyword();
        reduceIndentLevelsBeforeT=1;
        numberOfLinebreaksBeforeT=1;
        numberOfLinebreaksAfterT=1;
      }
      if (t[currentTCnt].equalsIgnoreCase("For"))
      {
        addNewSPKeyword();
      }
      if (t[currentTCnt].equalsIgnoreCase("in"))
      {
        addNewSPKeyword();
      }
      if (t[currentTCnt].equalsIgnoreCase("case"))
      {
        addNewSPKeyword();
        if (!getLastNoNullNoComment(currentTCnt).equalsIgnoreCase("end"))
        {//only if "case" is not preceded by "end"
          addIndentLevelsAfterT=1;
          numberOfLinebreaksBeforeT=1;
        }
      }
      if (t[currentTCnt].equalsIgnoreCase("when"))
      {
        addNewSPKeyword();
        numberOfLinebreaksBeforeT=1;
        addIndentLevelsAfterT=1;
        reduceIndentLevelsBeforeT=1;
      }
      if (t[currentTCnt].equalsIgnoreCase("print"))
      {
        addNewSPKeyword();
        addNewLastFoundSPMasterKeyword(t[currentTCnt]);
        numberOfLinebreaksBeforeT=1;
      }
      if ((t[currentTCnt].equalsIgnoreCase("exec") || t[currentTCnt].equalsIgnoreCase("execute")) && !getLastNoNullNoComment(currentTCnt).equalsIgnoreCase("end"))
      {//only if "exec"/"execute" is not preceded by "end"
        addNewSPKeyword();
        addNewLastFoundSPMasterKeyword(t[currentTCnt]);
        numberOfLinebreaksBeforeT=1;
      }

      // Zero breaks before keeps EXEC on the line of its END; the indent opened by the earlier
      // EXEC is taken back.
      if ((t[currentTCnt].equalsIgnoreCase("exec") || t[currentTCnt].equalsIgnoreCase("execute")) && getLastNoNullNoComment(currentTCnt).equalsIgnoreCase("end"))
      {//"exec"/"execute" preceded by "end", e.g. "END EXEC"
        addNewSPKeyword();
        numberOfLinebreaksAfterT=1;
        numberOfLinebreaksBeforeT=0;
        reduceIndentLevelsBeforeT=1;
      }

      if (t[currentTCnt].equalsIgnoreCase("Select"))
      {
        addNewSPKeyword();
        addNewLastFoundSPMasterKeyword(t[currentTCnt]);
        numberOfLinebreaksBeforeT=1;
        addIndentLevelsAfterT=0;
      }
      // Only counts after "create". The primary indent restarts at 0, and commas in this bracket
      // level get line breaks, one parameter per line.
      if ((t[currentTCnt].equalsIgnoreCase("Procedure") || t[currentTCnt].equalsIgnoreCase("Function")) && getLastNoNullNoComment(currentTCnt).equalsIgnoreCase("create"))
      {
        addNewSPKeyword();
        addNewLastFoundSPMasterKeyword(t[currentTCnt]);
        numberOfPrimaryIndentSpaces=0; //always reset to 0
        brWithCommaLineBreak[tBelongsToBr[currentTCnt]]=true;
        numberOfLinebreaksBeforeT=0;
        addIndentLevelsAfterT=0;
      }
      if (t[currentTCnt].equalsIgnoreCase("Declare"))
      {
        addNewSPKeyword();
        addNewLastFoundSPMasterKeyword(t[currentTCnt]);
        brWithCommaLineBreak[tBelongsToBr[currentTCnt]]=true;
        numberOfLinebreaksBeforeT=1;
        numberOfLinebreaksAfterT=0;
        // A DECLARE met while a DECLARE block is still open first removes one level, so the blocks
        // do not stack.
        if (insideSP_DECLARE)
        {
          reduceIndentLevelsBeforeT=+1;
        }
        addIndentLevelsAfterT=+1;
        insideSP_DECLARE=true;
      }
      if (t[currentTCnt].equalsIgnoreCase("set"))
      {
        addNewSPKeyword();
        addNewLastFoundSPMasterKeyword(t[currentTCnt]);
        // SET ends an open IS or DECLARE block: its indent is taken back and both flags are
        // cleared.
        if (insideSP_IS || insideSP_DECLARE)
        {
          reduceIndentLevelsBeforeT=1;
          insideSP_IS=false;
          insideSP_DECLARE=false;
        }
        numberOfLinebreaksBeforeT=1;
      }
      if (t[currentTCnt].equalsIgnoreCase("Begin"))
      {
        addNewSPKeyword();
        addIndentLevelsAfterT=+1;
        // BEGIN after a header (create, package, procedure, function, declare) or an open
        // IS/DECLARE block moves back to the header's level, and that block counts as ended.
        if (tLastFoundSPMasterKeywordInThisStatement[tBelongsToBr[currentTCnt]].equalsIgnoreCase("create") || tLastFoundSPMasterKeywordInThisStatement[tBelongsToBr[currentTCnt]].equalsIgnoreCase("package") || tLastFoundSPMasterKeywordInThisStatement[tBelongsToBr[currentTCnt]].toLowerCase().startsWith("package.") || tLastFoundSPMasterKeywordInThisStatement[tBelongsToBr[currentTCnt]].equalsIgnoreCase("procedure") || tLastFoundSPMasterKeywordInThisStatement[tBelongsToBr[currentTCnt]].equalsIgnoreCase("function") || tLastFoundSPMasterKeywordInThisStatement[tBelongsToBr[currentTCnt]].equalsIgnoreCase("declare") || insideSP_IS || insideSP_DECLARE)
        {
          reduceIndentLevelsBeforeT=+1;
          insideSP_IS=false;
          insideSP_DECLARE=false;
        }
        else
        {//no preceding declaration block: keep the current indent
          reduceIndentLevelsBeforeT=0;
        }
        numberOfLinebreaksBeforeT=1;
        numberOfLinebreaksAfterT=1;
      }
      if (t[currentTCnt].equalsIgnoreCase("If"))
      {
        addNewSPKeyword();
        // IF also counts as ending an open IS or DECLARE block, but changes no indent.
        if (insideSP_IS || insideSP_DECLARE)
        {
          insideSP_IS=false;
          insideSP_DECLARE=false;
        }
        addIndentLevelsAfterT=0;
        reduceIndentLevelsBeforeT=0;
        numberOfLinebreaksBeforeT=1;
      }
      if (t[currentTCnt].equalsIgnoreCase("then"))
      {
        addNewSPKeyword();
        numberOfLinebreaksAfterT=1;
      }
      if (t[currentTCnt].equalsIgnoreCase("else"))
      {
        addNewSPKeyword();
        addIndentLevelsAfterT=0;
        reduceIndentLevelsBeforeT=0;
        numberOfLinebreaksBeforeT=1;
      }
      if (t[currentTCnt].equalsIgnoreCase("elseif") || t[currentTCnt].equalsIgnoreCase("elsif"))
      {
        addNewSPKeyword();
        numberOfLinebreaksBeforeT=1;
        numberOfLinebreaksAfterT=0;
        addIndentLevelsAfterT=1;
        reduceIndentLevelsBeforeT=1;
      }

      if (t[currentTCnt].equalsIgnoreCase("return") || t[currentTCnt].equalsIgnoreCase("returns"))
      {
        addNewSPKeyword();
        numberOfLinebreaksBeforeT=1;
      }
      if (t[currentTCnt].equalsIgnoreCase("GO"))
      {
        addNewSPKeyword();
        numberOfLinebreaksBeforeT=1;
        numberOfLinebreaksAfterT=1;
      }
      // Commas break lines only in bracket levels flagged by Procedure/Function after create, or
      // by Declare.
      if (t[currentTCnt].equals(",") && brWithCommaLineBreak[tBelongsToBr[currentTCnt]])
      {//put line breaks around commas if requested
        if (linebreakAfterCommaWanted)
        {
          numberOfLinebreaksAfterT=1;
        }
        if (linebreakBeforeCommaWanted)
        {
          numberOfLinebreaksBeforeT=1;
        }
      }
      if (t[currentTCnt].equals(";"))
      {
        addNewSPKeyword();
        numberOfLinebreaksAfterT=1;
      }
  }

  private void analyseCurrent_Sybase_SP_T()
  {
  }

  private void analyseCurrent_Informix_SP_T()
  {
  }

}
