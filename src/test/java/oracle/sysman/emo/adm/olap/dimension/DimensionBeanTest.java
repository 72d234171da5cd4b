package oracle.sysman.emo.adm.olap.dimension;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Hashtable;
import java.util.List;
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
    dim.addLevel(DimensionAttributes.createDimLevel());
    dim.validateLevels(errors);
    assertEquals("Error: invalid number of level.", errors.get("Levels"));
  }

  @Test
  void aNewAttributeIsOfferedEveryLevel() throws Exception
  {
    DimensionBean dim = dimension();
    dim.addLevel(level("YEAR", "SH.TIMES", "CALENDAR_YEAR"));
    assertEquals(List.of("YEAR"), dim.getNewLevelAttribute());
  }

  @Test
  void anEditAddsEachLevelsAttributeWithItsOwnColumnOnly() throws Exception
  {
    DimensionBean dim = dimension();
    DimensionAttributes attrs = (DimensionAttributes) dim.getCurrentAttributes();
    attrs.m_olapServerInstalled = true;
    dim.addLevel(level("MONTH", "TIMES", "MONTH_ID"));
    dim.addLevel(level("YEAR", "SH.TIMES", "YEAR_ID"));
    attrs.m_attributes.add(attribute("OLD_M", "MONTH", "M_OLD"));
    attrs.m_attributes.add(attribute("OLD_Y", "YEAR", "Y_OLD"));
    dim.setOriginalAttributes((DimensionAttributes) attrs.clone());
    dim.setCreating(false);
    attrs.m_attributes.clear();
    attrs.m_attributes.add(attribute("MONTH_ATTR", "MONTH", "MONTH_NAME"));
    attrs.m_attributes.add(attribute("YEAR_ATTR", "YEAR", "YEAR_NAME"));
    assertEquals("ALTER DIMENSION  SH.TIMES_DIM\nADD ATTRIBUTE MONTH DETERMINES TIMES.MONTH_NAME\n"
                 + "ADD ATTRIBUTE YEAR DETERMINES TIMES.YEAR_NAME\n", dim.getEditSQLs().get(2));
  }

  @Test
  void eachRowOfAnAttributesLevelsShowsItsOwnSourceColumn()
  {
    DimensionAttributes attrs = new DimensionAttributes();
    for (String name : new String[] {"MONTH", "YEAR"})
    {
      DimLevel level = level(name, "SH.TIMES", name + "_ID");
      level.attrColumns = new LevelAttribute[] {DimensionAttributes.createLevelAttribute()};
      level.attrColumns[0].attributeName = name + "_DESC";
      level.attrColumns[0].attrColumn.columnName = name + "_NAME";
      attrs.m_levels.add(level);
    }
    attrs.m_attributes.add(attribute("DESC", "MONTH", "MONTH_DESC", "YEAR", "YEAR_DESC"));
    DimAttribLevelsDataSource rows = new DimAttribLevelsDataSource(0, attrs);
    assertEquals("YEAR_NAME", rows.getDataAt(1, 1));
    assertEquals("MONTH_NAME", rows.getDataAt(0, 1));
  }

  @Test
  void editingTheColumnsOfALevelKeepsItsTable()
  {
    DimensionAttributes attrs = new DimensionAttributes();
    attrs.m_levels.add(level("MONTH", "SH.TIMES", "MONTH_ID"));
    DimLevelsDataSource levels = new DimLevelsDataSource(attrs);
    levels.setDataAt(0, 3, "MONTH_ID, MONTH_NAME");
    assertEquals("SH.TIMES", levels.getDataAt(0, 2));
  }

  private static DimAttribute attribute(String name, String... levelsAndNames)
  {
    DimAttribute attr = DimensionAttributes.createDimAttribute();
    attr.attributeName = name;
    for (int i = 0; i < levelsAndNames.length; i += 2)
    {
      LevelAttributeName levelAttr = DimensionAttributes.createLevelAttributeName();
      levelAttr.levelName = levelsAndNames[i];
      levelAttr.levelAttributeName = levelsAndNames[i + 1];
      attr.levelAttributeNames = DimensionAttributes.appendLevelAttributeName(attr.levelAttributeNames, levelAttr);
    }
    return attr;
  }

  private static DimensionBean dimension()
  {
    DimensionBean dim = new DimensionBean();
    dim.setCreating(true);
    dim.setSchemaName("SH");
    dim.setName("TIMES_DIM");
    ((DimensionAttributes) dim.getCurrentAttributes()).m_olapServerInstalled = false;
    return dim;
  }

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
