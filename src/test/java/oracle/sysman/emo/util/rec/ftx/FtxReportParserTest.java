package oracle.sysman.emo.util.rec.ftx;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The transaction tree the back-out wizard reads from the report of a compensating transaction. */
class FtxReportParserTest
{
  @Test
  void aTransactionKeepsItsOwnUndoStatementsBesideThoseOfItsDependent() throws Exception
  {
    String report = "<COMP_XID_REPORT XID=\"0A001F00C2030000\">"
        + "<TRANSACTION XID=\"05001200A1020000\">"
        + "<CHARACTERISTICS></CHARACTERISTICS>"
        + "<DEPENDENT_XIDS>"
        + "<TRANSACTION XID=\"07000300B4010000\">"
        + "<CHARACTERISTICS></CHARACTERISTICS>"
        + "<UNDO_SQL><USQL exec=\"yes\">delete from hr.emp where id = 2</USQL></UNDO_SQL>"
        + "</TRANSACTION>"
        + "</DEPENDENT_XIDS>"
        + "<UNDO_SQL><USQL exec=\"yes\">delete from hr.emp where id = 1</USQL></UNDO_SQL>"
        + "</TRANSACTION>"
        + "<EXECUTED_UNDO_SQL></EXECUTED_UNDO_SQL>"
        + "</COMP_XID_REPORT>";
    XIDNode root = FtxReportParser.getParser().parseReport(FtxUtil.xmlToDom(report));
    List undo = root.getUndoSqlObjs();
    assertEquals(1, undo.size());
    assertEquals("delete from hr.emp where id = 1", ((UndoSqlObj) undo.get(0)).getUndoSql());
  }
}
