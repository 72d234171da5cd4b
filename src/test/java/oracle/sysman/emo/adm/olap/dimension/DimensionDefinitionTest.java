/*
 * Generates the SH.TIMES_DIM definition through the host's bean runner against
 * example/adm-olap-dimension.sql and checks the start of its first statement, with the host closed
 * and the property cleared before the assertion.
 */
package oracle.sysman.emo.adm.olap.dimension;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** A dimension's definition, read from the target's dictionary (sample: example/adm-olap-dimension.sql). */
class DimensionDefinitionTest
{
  @Test
  void theDefinitionHasTheLevelsWithTheirKeysTheHierarchyAndTheAttribute() throws Exception
  {
    System.setProperty("console.repos.data", "example/adm-olap-dimension.sql");
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    List<?> sqls;
    try
    {
      sqls = (List<?>) host.run("bean", DimensionBean.class.getName(), "getDefinitionSQLs", "EMConnection=@repos", "schemaName=SH",
                                "name=TIMES_DIM");
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
    }
    // the levels outer-joined to their keys with Oracle's (+)
    String sql = (String) sqls.get(0);
    // MONTH is written before YEAR, the CAL_ROLLUP hierarchy makes MONTH the child of YEAR, and
    // MONTH_NAME is an attribute of MONTH.
    assertTrue(sql.startsWith("CREATE DIMENSION SH.TIMES_DIM \n LEVEL MONTH IS TIMES.MONTH_ID \n LEVEL YEAR IS TIMES.YEAR_ID \n"
                              + " HIERARCHY CAL_ROLLUP (MONTH CHILD OF YEAR) \n ATTRIBUTE MONTH DETERMINES TIMES.MONTH_NAME \n"), sql);
  }
}
