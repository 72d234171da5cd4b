package oracle.sysman.emo.dist.advRepl.repobject;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Statement;

import console.host.Host;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The values of a priority group, read for its edit page. */
class RepObjectCommandUtilTest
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
  void aNumberPriorityGroupKeepsTheFractionOfItsValues() throws Exception
  {
    EMConnection c = (EMConnection) host.repository();
    try (Statement s = c.createStatement())
    {
      s.execute("CREATE TABLE SYS.DBA_REPPRIORITY (PRIORITY_GROUP VARCHAR(30), GNAME VARCHAR(30), PRIORITY NUMBER, NUMBER_VALUE NUMBER)");
      s.execute("INSERT INTO SYS.DBA_REPPRIORITY VALUES ('PG', 'MG', 1, 2.7)");
    }
    PriorityGroup grp = new PriorityGroup();
    grp.setEditMode(true);
    grp.setDataType("NUMBER");
    grp.setPriorGrpName("PG");
    grp.setMasterGroup("MG");
    PriorityValueList list = new PriorityValueList();
    RepObjectCommandUtil.getInstance().populatePriorityValues(c, grp, list);
    assertEquals("2.7", list.getDataAt(0, PriorityValueList.COL_IDX_PRIORITY_VALUE));
  }
}
