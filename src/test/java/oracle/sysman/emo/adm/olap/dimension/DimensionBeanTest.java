/*
 * Checks DimensionBean's create statement and its level validation. One test goes through the
 * host's bean runner with no repository; the others use beans built by the dimension and level
 * helpers. The expected SQL shows the quoting rule: upper-case names stay bare and other names are
 * double-quoted.
 */
package oracle.sysman.emo.adm.olap.dimension;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Hashtable;
import java.util.Vector;

import console.host.Host;

import org.junit.jupiter.api.Test;

class DimensionBeanTest
{
  @Test
  void hostGeneratesTheCreateStatementWithTheNameQuotedWhereNeeded() throws Exception
  {
    Host host = new Host(System.out);
    try
    {
      // Times_Dim is mixed case, so it is written quoted after the unquoted schema.
      Vector<?> sqls = (Vector<?>) host.run("bean", DimensionBean.class.getName(), "getCreateSQLs", "creating=true",
                                            "schemaName=SH", "name=Times_Dim");
      assertTrue(((String) sqls.get(0)).startsWith("CREATE DIMENSION SH.\"Times_Dim\" \n"), (String) sqls.get(0));
    }
    finally
    {
      host.close();
    }
  }

  @Test
  void levelsNameTheirKeyColumnsWithTheOwnSchemaLeftOut() throws Exception
  {
    DimensionBean dim = dimension();
    // YEAR's table is in SH, the dimension's own schema, so it is written as TIMES.CALENDAR_YEAR;
    // month's table keeps its COSTS schema, and its two key columns are listed in parentheses.
    dim.addLevel(level("YEAR", "SH.TIMES", "CALENDAR_YEAR"));
    dim.addLevel(level("month", "COSTS.MONTHS", "MONTH_ID", "Month_Name"));
    String sql = (String) dim.getCreateSQLs().get(0);
    assertTrue(sql.startsWith("CREATE DIMENSION SH.TIMES_DIM \n LEVEL YEAR IS TIMES.CALENDAR_YEAR \n"
                              + " LEVEL \"month\" IS (COSTS.MONTHS.MONTH_ID, COSTS.MONTHS.\"Month_Name\")"), sql);
  }

  @Test
  void aDimensionNeedsALevelWithAName() throws Exception
  {
    DimensionBean dim = dimension();
    Hashtable<String, String> errors = new Hashtable<>();
    dim.validateLevels(errors);
    assertEquals("Error: invalid number of level.", errors.get("Levels"));

    errors.clear();
    // A level with no name still counts as no valid level and gives the same message.
    dim.addLevel(DimensionAttributes.createDimLevel());
    dim.validateLevels(errors);
    assertEquals("Error: invalid number of level.", errors.get("Levels"));
  }

  /**
   * Starts a new-dimension bean named TIMES_DIM in schema SH and sets m_olapServerInstalled to
   * false on its current attributes before any level is added.
   */
  private static DimensionBean dimension()
  {
    DimensionBean dim = new DimensionBean();
    dim.setCreating(true);
    dim.setSchemaName("SH");
    dim.setName("TIMES_DIM");
    ((DimensionAttributes) dim.getCurrentAttributes()).m_olapServerInstalled = false;
    return dim;
  }

  /**
   * Builds a level with one DimColumn per given column name, all on the same table.
   */
  private static DimLevel level(String name, String table, String... columns)
  {
    DimLevel level = DimensionAttributes.createDimLevel();
    level.levelName = name;
    level.levelColumns = new DimColumn[columns.length];
    for (int i = 0; i < columns.length; i++)
    {
      level.levelColumns[i] = DimensionAttributes.createDimColumn();
      level.levelColumns[i].tableName = table;
      level.levelColumns[i].columnName = columns[i];
    }
    return level;
  }
}
