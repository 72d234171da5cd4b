package oracle.sysman.dbTarget.db.changemgr.emo.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.Statement;
import java.util.List;
import java.util.Locale;

import console.host.Host;

import oracle.sysman.dbTarget.db.changemgr.emo.docaccess.CMXMLUtils;
import oracle.xml.parser.v2.XMLDocument;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The DDL that change management writes for a baseline and for a synchronization script, from
 * the repository (the baseline's grants) and from the compared definitions.
 */
class CMSynchDDLTest
{
  private Host host;
  private Connection repos;

  @BeforeEach
  void open() throws Exception
  {
    host = new Host(new PrintStream(new ByteArrayOutputStream()));
    repos = host.repository();
  }

  @AfterEach
  void close() throws Exception
  {
    host.close();
  }

  @Test
  void aBaselinesSystemPrivilegeIsGrantedByItsKeyword() throws Throwable
  {
    try (Statement s = repos.createStatement())
    {
      s.execute("CREATE TABLE MGMT_CM_BASELINE_SYSGRANTS (BASELINE_GUID RAW(16), GRANTEE_NAME VARCHAR(128),"
                + " PRIVILEGE VARCHAR(128), FLAG NUMBER(10), FIRST_VERSION NUMBER(10), LAST_VERSION NUMBER(10))");
      s.execute("INSERT INTO MGMT_CM_BASELINE_SYSGRANTS VALUES (HEXTORAW('42410000000000000000000000000001'), 'SCOTT',"
                + " 'CREATE SESSION', 1, 1, 1)");
    }
    CMGenDDLProcessor ddl = new CMGenDDLProcessor("42410000000000000000000000000001", 1, null, repos);
    ddl.generateSYSGrantsSQLs("SCOTT");
    assertEquals(List.of("GRANT CREATE SESSION TO \"SCOTT\" WITH ADMIN OPTION;\n"), ddl.getGrantDDLs());
  }

  @Test
  void tablesWhoseInterimNamesWouldMatchGetTheirOwnAndKeepIt() throws Exception
  {
    CMSynchGenerator synch = new CMSynchGenerator("S1", "E1", repos, repos, repos, null, Locale.US);
    String jan = synch.getInterimObjectName(repos, "TABLE", "HR", "EMPLOYEE_HISTORY_ARCHIVE_JAN");
    String feb = synch.getInterimObjectName(repos, "TABLE", "HR", "EMPLOYEE_HISTORY_ARCHIVE_FEB");
    assertNotEquals(jan, feb);
    // the copy of a table's data reads the interim table under the name it was renamed to
    assertEquals(jan, synch.getInterimObjectName(repos, "TABLE", "HR", "EMPLOYEE_HISTORY_ARCHIVE_JAN"));
  }

  @Test
  void aPartitionBelowTheHighestTargetBoundCannotBeAdded() throws Exception
  {
    CMSynchTableWorkItem table = new CMSynchTableWorkItem();
    // target bounds 9 and 10: 9.5 lies below the highest one
    assertFalse(table.canAlterPartition(partitions("9", "10", "", "9.5")));
    // only the second source bound lies below the target's 10
    assertFalse(table.canAlterPartition(partitions("10", "", "20", "5")));
    // list values compared as text: 'A' lies two letters below 'C'
    assertFalse(table.canAlterPartition(partitions("'C'", "", "'A'")));
  }

  /** A range-partitioned table's difference document: the target's bounds, then (after "") the source's. */
  private static XMLDocument partitions(String... bounds) throws Exception
  {
    StringBuilder xml = new StringBuilder("<TABLE><PARTITION_LIST>");
    String src = "";
    for (String b : bounds)
    {
      if (b.isEmpty())
        src = " src=\"2\"";
      else
        xml.append("<PARTITION_LIST_ITEM").append(src).append("><VALUES>").append(b).append("</VALUES></PARTITION_LIST_ITEM>");
    }
    return (XMLDocument) CMXMLUtils.parseXMLDocument(new StringReader(xml.append("</PARTITION_LIST></TABLE>").toString()));
  }
}
