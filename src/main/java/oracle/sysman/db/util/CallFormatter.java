package oracle.sysman.db.util;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JTextPane;
import javax.swing.text.Document;
import javax.swing.text.StyledDocument;

public class CallFormatter {
  
  /**
   * Sample PL/SQL package body used by main to exercise the HTML path; it includes comments,
   * quoted identifiers and a loop so several options show their effect.
   */
  public static String example = 
          "CREATE OR REPLACE\n" +
          "PACKAGE BODY \"MIGRATION_TRANSFORMER\"\n" + 
          "AS\n" + 
          "  -- Maximum length of an identifier\n" + 
          "  MAX_IDENTIFIER_LEN NUMBER                  :=30;\n" + 
          "  C_DISALLOWED_CHARS CONSTANT NVARCHAR2(100) := '\'');\n" +
          "  --PRIVATE FUNCTION\n" +
          "FUNCTION truncateStringByteSize\n" +
          "  (\n" +
          "    p_work  VARCHAR2,\n" +
          "    p_bsize NUMBER)\n" +
          "  RETURN VARCHAR2\n" +
  "IS\n" +
  "  v_work  VARCHAR2(4000);\n" +
  "  v_bsize NUMBER(10);\n" +
  "BEGIN\n" +
  "  IF LENGTHB(p_work) <= p_bsize THEN\n" +
  "    RETURN p_work;\n" +
  "  END IF;\n" +
  "  v_work                              := p_work;\n" +
  "  v_work                              := SUBSTRB(v_work, 1, p_bsize);\n" +
  "  WHILE INSTRC(p_work, v_work , 1, 1) <> 1\n" +
  "  LOOP -- a character has been cut in half or in 2/3 or 3/4 by substrb (multibyte can have up to 4 bytes)\n" +
  "    --note each left over corrupt byte can be a single character\n" +
  "    BEGIN\n" +
  "      v_bsize := LENGTHB(v_work);\n" +
  "      v_work  := SUBSTRB(v_work, 1, v_bsize-1);\n" +
  "    END;\n" +
  "  END LOOP;\n" +
  "  RETURN v_work;\n" +
  "END;\n" +
  "END;\n";
  
  public static void main(String[] args){
    try{
      CallFormatter cf = new CallFormatter();
      // Any exception from formatting is printed rather than rethrown, so main always exits
      // normally.
      System.out.println("DefaultOptions:" + cf.formatHtml(example));
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public CallFormatter(){
  }
  
  //format call to text
  public String format(String start){
    SQLForm niceSQL = new SQLForm();
    return niceSQL.formatSQLAsString(start);
  }

  /**
   * Builds a fresh SQLForm per call, so option changes here never leak into other calls.
   */
  public String formatDefault(String start){
    SQLForm niceSQL;
    // Default Options
    niceSQL = new SQLForm();

    // Option: Case
    niceSQL.setCase(true, false);

    // Option: LowerCase
    niceSQL.setLowerCase(false);

    // Option: GraphLevel
    niceSQL.setGraphLevel(false);

    // Option: SuppressSpace
    niceSQL.setSuppressSpace(true);

    // Option: QuoteCharacter
    niceSQL.setQuoteCharacter("\'");

    // Option: doubleIndentionMasterKeyword
    niceSQL.setdoubleIndentionMasterKeyword(true);

    // Option: AndOrIndention
    niceSQL.setAndOrIndention(true);

    // Option: Indention
    niceSQL.setIndention(2, false);

    // Option: NumCommas
    niceSQL.setNumCommas(2);

    // Option: SuppressEmptyLine
    niceSQL.setSuppressEmptyLine(false);

    // Option: LinebreakBeforeLineComment
    niceSQL.setLinebreakBeforeLineComment(true);

    // Option: LinebreakBeforeConcat
    niceSQL.setLinebreakBeforeConcat(true);

    // option : LinebreakAfterConcat
    niceSQL.setLinebreakAfterConcat(true);

    // Option: LineBreak
    niceSQL.setLineBreak(false, true, false, true, true, false);

    // Option: VariableName
    niceSQL.setVariableName("SQL");

    // Option: setFormatLanguage
    niceSQL.setFormatLanguage("SQL");

    // set Option of Source SQL (for PL/SQL --> 'SetSourceSQL (true, "\"")' )
    niceSQL.setSourceSQL(false, "\"");

    // set message
    niceSQL.setti("Only for Administrator");

    // Option: SourceSQLLanguage
    niceSQL.setSourceSQLLanguage("Oracle");

    // set PageWidth
    niceSQL.setPageWidth(999);

    // set color
    niceSQL.setColor(true);

    // set line number
    niceSQL.setLineNumber(true);

    // set linbreak after keyword
    niceSQL.setLinebreakKeyword(true);

    // set line break for CASE Statement
    niceSQL.setLinebreakCase(true);

    // set line break for THEN  of CASE Statement
    niceSQL.setLinebreakCaseThen(true);

    // set line break for WHEN  of CASE Statement
    niceSQL.setLinebreakCaseWhen(true);

    // set line break for AND/OR of CASE Statement
    niceSQL.setLinebreakCaseAndOr(true);

    // set line break for ELSE  of CASE Statement
    niceSQL.setLinebreakCaseElse(true);

    // set line break for JOIN
    niceSQL.setLinebreakJoin(true);

    // set line break for Join/Outer Join
    niceSQL.setLinebreakJoinJoin(false);

    // set line break for On
    niceSQL.setLinebreakJoinOn(false);

    // set alignment
    niceSQL.setAlignmentEqual(true);
    niceSQL.setAlignmentOperator(true);
    niceSQL.setAlignmentAs(true);
    niceSQL.setAlignmentComma(true);
    niceSQL.setAlignmentComment(true);
    niceSQL.setAlignmentConcat(true);
    niceSQL.setAlignmentDeclaration(true);
    niceSQL.setAlignmentKeyword(true);


    // set Comment Options
    niceSQL.setSuppressComment(false);
    niceSQL.setSuppressLinebreak(false);
    niceSQL.setReplaceComment(false);

    // set space format
    niceSQL.setBracketSpaces("unchangedSpaceInsideBracket");
    niceSQL.setCommaSpaces("unchangedSpaceComma");
    niceSQL.setEqualSpaces("unchangedSpaceEqual");

    // Set only in formatDefault; the other paths leave SQLForm's own default.
    niceSQL.setSmallSQLWidth(20);

    // format string
    return niceSQL.formatSQLAsString(start);
  }
  
  //set default options
  private void setNiceSQLOptions(SQLForm niceSQL){
    // Option: Case
    niceSQL.setCase(true, false);

    // Option: LowerCase
    niceSQL.setLowerCase(false);

    // Option: LowerCaseKeyword
    niceSQL.setLowerCaseKeyword(false);

    // Option: GraphLevel
    niceSQL.setGraphLevel(false);

    // Option: SuppressSpace
    niceSQL.setSuppressSpace(true);

    // Option: QuoteCharacter
    niceSQL.setQuoteCharacter("\'");

    // Option: doubleIndentionMasterKeyword
    niceSQL.setdoubleIndentionMasterKeyword(false);

    // Option: AndOrIndention
    niceSQL.setAndOrIndention(true);

    // Option: Indention
    niceSQL.setIndention(8, false);

    // Option: NumCommas
    niceSQL.setNumCommas(1);

    // Option: SuppressEmptyLine
    niceSQL.setSuppressEmptyLine(false);

    // Option: LinebreakBeforeLineComment
    niceSQL.setLinebreakBeforeLineComment(false);
    // Option: LinebreakBeforeConcat
    niceSQL.setLinebreakBeforeConcat(true);

    // option : LinebreakAfterConcat
    niceSQL.setLinebreakAfterConcat(true);

    // Option: LineBreak
    niceSQL.setLineBreak(false, true, true, false, true, true);

    // Option: VariableName
    niceSQL.setVariableName("SQL");

    // Option: setFormatLanguage
    niceSQL.setFormatLanguage("SQL");

    // Option: OneLineSQL
    niceSQL.setOneLineSQL(false);

    // set Option of Source SQL (for PL/SQL --> 'SetSourceSQL (true, "\"")' )
    niceSQL.setSourceSQL(false, "\"");

    // set message
    niceSQL.setti("Only for Administrator");

    // Option: SourceSQLLanguage
    niceSQL.setSourceSQLLanguage("Any SQL");

    // set PageWidth
    niceSQL.setPageWidth(999);

    // set color
    niceSQL.setColor(true);

    // set line number
    niceSQL.setLineNumber(false);

    // set linbreak after keyword
    niceSQL.setLinebreakKeyword(false);

    // set line break for CASE Statement
    niceSQL.setLinebreakCase(true);

    // set line break for THEN  of CASE Statement
    niceSQL.setLinebreakCaseThen(true);

    // set line break for WHEN  of CASE Statement
    niceSQL.setLinebreakCaseWhen(true);

    // set line break for AND/OR of CASE Statement
    niceSQL.setLinebreakCaseAndOr(true);

    // set line break for ELSE  of CASE Statement
    niceSQL.setLinebreakCaseElse(true);

    // set line break for JOIN
    niceSQL.setLinebreakJoin(true);

    // set line break for Join/Outer Join
    niceSQL.setLinebreakJoinJoin(true);

    // set line break for On
    niceSQL.setLinebreakJoinOn(true);

    // set alignment
    niceSQL.setAlignmentEqual(true);
    niceSQL.setAlignmentOperator(true);
    niceSQL.setAlignmentAs(true);
    niceSQL.setAlignmentComma(true);
    niceSQL.setAlignmentComment(true);
    niceSQL.setAlignmentConcat(true);
    niceSQL.setAlignmentDeclaration(true);
    niceSQL.setAlignmentKeyword(false);

    // set Comment Options
    niceSQL.setSuppressComment(false);
    niceSQL.setSuppressLinebreak(false);
    niceSQL.setReplaceComment(false);

    // set space format
    niceSQL.setBracketSpaces("unchangedSpaceInsideBracket");
    niceSQL.setCommaSpaces("unchangedSpaceComma");
    niceSQL.setEqualSpaces("unchangedSpaceEqual");

    // These three options are set only on this shared path, not in formatDefault.
    niceSQL.setIndentJoin(true);
    // Zero starts output at the left margin with no extra leading indent.
    niceSQL.setInitialIndentation(0);
    niceSQL.setDisplayOfWarningMsg(true);     
  }

  //format call to html
  public String formatHtml(String start){
    // The pane is never shown; it exists only to supply a styled document for the formatter, so
    // the border, font, colour, caret and focus calls set pane state that getHtmlText may or may
    // not read.
    JTextPane textArea = new JTextPane();
    textArea.setBorder(BorderFactory.createTitledBorder(""));
    // Style 0 is Font.PLAIN; size 11 in a monospaced face keeps aligned columns lined up.
    textArea.setFont(new Font("Courier New", 0, 11));
    textArea.setToolTipText("");
    textArea.setMargin(new Insets(0, 0, 0, 0));
    textArea.requestFocus();
    textArea.setBackground(new Color(210, 210, 210));
    // Position 0 is the only valid caret offset in the empty document at this point.
    textArea.setCaretPosition(0);
    textArea.requestFocus();

    Document doc = textArea.getStyledDocument();
    // Only this path hands SQLForm a document; format, formatDefault and formatText build it with
    // no arguments and get plain text back from formatSQLAsString.
    SQLForm niceSQL = new SQLForm(doc);                        
    setNiceSQLOptions(niceSQL);
    // Formatting must run after setNiceSQLOptions, since options set later would not affect text
    // already written into the document.
    niceSQL.formatSQL(start);
    // The HTML is read back from the same StyledDocument the formatter wrote into, so doc must
    // stay the one passed to the SQLForm constructor; the cast holds because
    // JTextPane.getStyledDocument always returns a StyledDocument.
    return niceSQL.getHtmlText((StyledDocument)doc);
  }

  //format call to text
  public String formatText(String start){
    SQLForm niceSQL = new SQLForm();
    setNiceSQLOptions(niceSQL);
    // format string
    return niceSQL.formatSQLAsString(start);
  }
  
}
