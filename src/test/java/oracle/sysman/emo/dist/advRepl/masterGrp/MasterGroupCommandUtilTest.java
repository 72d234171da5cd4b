package oracle.sysman.emo.dist.advRepl.masterGrp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.List;

import console.host.Host;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.dist.advRepl.util.AddObjectBean;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The schemas and table keys offered when objects are added to a master group. */
class MasterGroupCommandUtilTest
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

  private EMConnection run(String... sql) throws Exception
  {
    EMConnection c = (EMConnection) host.repository();
    try (Statement s = c.createStatement())
    {
      for (String q : sql)
        s.execute(q);
    }
    return c;
  }

  @Test
  void theSchemaListLeavesOutTheInternalSystemSchema() throws Exception
  {
    AddObjectBean bean = new AddObjectBean();
    MasterGroupCommandUtil.getInstance().getSchemas(run("CREATE SCHEMA SYSTEM", "CREATE SCHEMA HR"), bean);
    assertTrue(bean.getSchemas().contains("HR"));
    assertFalse(bean.getSchemas().contains("SYSTEM"));
  }

  @Test
  void aTableWithoutReplicationKeysTakesOnlyItsOwnPrimaryKey() throws Exception
  {
    EMConnection c = run("CREATE TABLE SYS.DBA_REPKEY_COLUMNS (SNAME VARCHAR(128), ONAME VARCHAR(128), COL VARCHAR(128))",
                         "CREATE SCHEMA A", "CREATE SCHEMA B",
                         "CREATE TABLE A.T (ID INT CONSTRAINT T_PK PRIMARY KEY, CODE INT CONSTRAINT K UNIQUE)",
                         "CREATE TABLE B.U (X INT CONSTRAINT K PRIMARY KEY)");
    AddObjectBean bean = new AddObjectBean();
    bean.getSelectedObjects().add(new String[] {"A", "TABLE", null, null, null, null, null, null, "T"});
    MasterGroupCommandUtil.getInstance().checkForPrimaryKeys(c, bean, new Hashtable());
    assertEquals(List.of("ID"), bean.getPrimaryKeyTables().get("A?T"));
  }
}
