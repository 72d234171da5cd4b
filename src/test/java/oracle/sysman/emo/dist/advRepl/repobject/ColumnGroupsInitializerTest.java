package oracle.sysman.emo.dist.advRepl.repobject;

import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Statement;

import console.host.Host;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The column groups of a replicated table, read from the target's replication catalog. */
class ColumnGroupsInitializerTest
{
  private Host host;

  @BeforeEach
  void repository()
  {
    host = new Host(new PrintStream(new ByteArrayOutputStream()));
  }

  @AfterEach
  void close() throws Exception
  {
    host.close();
  }

  @Test
  void aGroupWhoseColumnsCannotBeReadFailsTheLoad() throws Exception
  {
    EMConnection c = (EMConnection) host.repository();
    try (Statement s = c.createStatement())
    {
      s.execute("CREATE TABLE SYS.DBA_REPKEY_COLUMNS (SNAME VARCHAR(30), ONAME VARCHAR(30), COL VARCHAR(30))");
      s.execute("INSERT INTO SYS.DBA_REPKEY_COLUMNS VALUES ('A', 'T', 'ID')");
      s.execute("CREATE TABLE SYS.DBA_REPCOLUMN (SNAME VARCHAR(30), ONAME VARCHAR(30), CNAME VARCHAR(30),"
                + " COMPARE_OLD_ON_DELETE VARCHAR(1), COMPARE_OLD_ON_UPDATE VARCHAR(1))");
      s.execute("CREATE TABLE SYS.DBA_REPCOLUMN_GROUP (SNAME VARCHAR(30), ONAME VARCHAR(30), GROUP_NAME VARCHAR(30), GROUP_COMMENT VARCHAR(80))");
      s.execute("INSERT INTO SYS.DBA_REPCOLUMN_GROUP VALUES ('A', 'T', 'G1', NULL)");
    }
    ReplicatedObjectAttributes attr = new ReplicatedObjectAttributes();
    attr.setSname("A");
    attr.setOname("T");
    attr.setColumnGroupsAttr(new ColumnGroupsAttributes());
    // The catalog lacks the grouped columns, so the group's columns cannot be read.
    assertThrows(AdminObjectException.class, () -> new ColumnGroupsInitializer().initialize(attr, c));
  }
}
