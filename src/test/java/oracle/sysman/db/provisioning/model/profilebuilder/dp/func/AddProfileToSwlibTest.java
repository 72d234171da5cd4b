package oracle.sysman.db.provisioning.model.profilebuilder.dp.func;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.sql.ResultSet;
import java.sql.Statement;

import console.host.Host;

import org.junit.jupiter.api.Test;

/**
 * The grid profile's step that copies the reference host's properties file into the profile (sample: example/sdk-jobs.sql,
 * example/prov-swlib.sql: the profile sales_rman_backup).
 */
class AddProfileToSwlibTest
{
  private static final String PROFILE = "oracle:defaultService:em:provisioning:1:cmp:COMP_Component:SUB_DbProfile:B0000000000000000000000000000001:0.1";

  @Test
  void withoutThePropertiesFileTheProfileKeepsItsProperties() throws Exception
  {
    System.setProperty("console.repos.data", "example/sdk-jobs.sql,example/prov-swlib.sql");
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      try (Statement s = host.repository().createStatement())
      {
        s.execute("INSERT INTO SWLIB_REVISION_PROPERTIES (URN, NAME, VALUE) VALUES ('" + PROFILE + "', 'LISTENER_PORT', '1521')");
      }
      // no reference host is given, so no properties file is read
      host.run("step", AddProfileToSwlib.class.getName(), "execute", "WORK_DIR_LOC=/u01/stage", "DB_TEMPLATE_OPERATION=false",
               "CREATE_DB_TEMPLATE=false", "PROFILE_COMP_LOC=Database Provisioning Profiles/19.0.0.0.0/sales_rman_backup");
      String printed = out.toString(StandardCharsets.UTF_8);
      assertTrue(printed.contains("AddProfileToSwlib: Failed: Property file is not present at the specified work directory location."), printed);
      try (Statement s = host.repository().createStatement();
           ResultSet rs = s.executeQuery("SELECT VALUE FROM SWLIB_REVISION_PROPERTIES WHERE URN = '" + PROFILE + "' AND NAME = 'LISTENER_PORT'"))
      {
        assertTrue(rs.next());
        assertEquals("1521", rs.getString(1));
      }
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
    }
  }
}
