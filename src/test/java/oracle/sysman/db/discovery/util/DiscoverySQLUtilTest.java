package oracle.sysman.db.discovery.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Statement;
import java.util.stream.Collectors;

import console.host.Host;

import oracle.sysman.db.discovery.target.TargetEntityProperty;

import org.junit.jupiter.api.Test;

/** The static properties of a target type, from its latest metadata version. */
class DiscoverySQLUtilTest
{
  @Test
  void version12IsLaterThanVersion9() throws Exception
  {
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      try (Statement s = host.repository().createStatement())
      {
        s.execute("INSERT INTO MGMT_TARGET_PROP_DEFS (TARGET_TYPE, PROPERTY_NAME, PROPERTY_DISPLAY_NAME, TYPE_META_VER, REQUIRED_FLAG, COMPUTED_FLAG)"
                  + " VALUES ('oracle_database', 'OldHome', 'Old Home', '9.0', 1, 0), ('oracle_database', 'OracleHome', 'Oracle Home Path', '12.0', 1, 0)");
      }

      assertEquals("OracleHome", DiscoverySQLUtil.getTargetTypeStaticProperties(host.repository(), "oracle_database").stream()
                   .map(TargetEntityProperty::getPropertyName).collect(Collectors.joining(",")));
    }
    finally
    {
      host.close();
    }
  }
}
