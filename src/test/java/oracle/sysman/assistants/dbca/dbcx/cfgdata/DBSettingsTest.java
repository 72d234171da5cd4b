package oracle.sysman.assistants.dbca.dbcx.cfgdata;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The database settings of a create-database request.
 */
class DBSettingsTest
{
  @Test
  void databaseOptionsMayHaveASpaceAfterEachComma()
  {
    DBSettings settings = new DBSettings();
    settings.endChild("", "DatabaseOptions", "DatabaseOptions", "JSERVER=true, SPATIAL=false, OMS");
    assertEquals(Map.of("JSERVER", "true", "SPATIAL", "false", "OMS", Boolean.TRUE), settings.getDBOptions());
  }
}
