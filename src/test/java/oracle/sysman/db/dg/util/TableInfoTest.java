package oracle.sysman.db.dg.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Hashtable;

import org.junit.jupiter.api.Test;

/**
 * A property table (name and value columns) read into the values of the wanted properties.
 */
class TableInfoTest
{
  @Test
  void aPropertyTableWithoutSubtypeColumnGivesTheValues()
  {
    TableInfo table = new TableInfo(null);
    table.addColumn("name", "VARCHAR2", "30", true, "Name");
    table.addColumn("value", "VARCHAR2", "30", true, "Value");
    table.addValue(new String[] { "LogXptMode", "ASYNC" });
    table.addValue(new String[] { "DelayMins", null });

    Hashtable values = table.convertTableInfoToPropertyValue(StandbyProperties.getPropertyList());

    assertEquals("ASYNC", values.get("LogXptMode"));
    assertEquals("0", values.get("DelayMins"));
    assertTrue(table.getPropertiesSubtype().isEmpty());
  }
}
