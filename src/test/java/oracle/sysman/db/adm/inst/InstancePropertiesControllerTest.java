package oracle.sysman.db.adm.inst;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.sql.Statement;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** The instance properties page of a database (sample: example/adm-alert-log.sql). */
class InstancePropertiesControllerTest
{
  @Test
  void thePageShowsTheTargetsHostTimeZoneStatusAndLastLoad() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setProperty("console.repos.data", "example/adm-alert-log.sql");
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try (Statement s = host.repository().createStatement())
    {
      s.execute("UPDATE MGMT_TARGETS SET LAST_LOAD_TIME = TIMESTAMP '2024-05-02 09:30:00' WHERE TARGET_NAME = 'sales'");
      host.run("page", InstancePropertiesController.class.getName(), "?target=sales&type=oracle_database&event=doLoad",
               "defaultBean.hostDetailsLinkLabel", "defaultBean.timeZone", "defaultBean.currentStatus", "defaultBean.showTime");
      assertEquals("/database/instance/sitemap/instanceProps\ndb01.example.com\nUTC\n1\ntrue\n", out.toString(StandardCharsets.UTF_8));
    }
    finally
    {
      System.clearProperty("console.repos.data");
      host.close();
    }
  }

  @Test
  void theSitemapsShowInstancePropertiesEventOpensThePage() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setProperty("console.repos.data", "example/adm-alert-log.sql");
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      // the event the database sitemap's instance properties link sends
      host.run("page", InstancePropertiesController.class.getName(),
               "?event=showInstanceProperties&target=sales&type=oracle_database", "defaultBean.hostDetailsLinkLabel");
      assertEquals("/database/instance/sitemap/instanceProps\ndb01.example.com\n", out.toString(StandardCharsets.UTF_8));
    }
    finally
    {
      System.clearProperty("console.repos.data");
      host.close();
    }
  }
}
