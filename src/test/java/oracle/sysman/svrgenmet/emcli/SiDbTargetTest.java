package oracle.sysman.svrgenmet.emcli;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Locale;
import java.util.ResourceBundle;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** A single database target and the instance the repository names for it. */
class SiDbTargetTest
{
  @Test
  void anInstanceWithoutAnInstanceTypeIsTakenAsASingleInstance() throws Exception
  {
    PrintStream out = new PrintStream(new ByteArrayOutputStream());
    Host host = new Host(out);
    try
    {
      Connection repos = host.repository();
      try (PreparedStatement s = repos.prepareStatement("INSERT INTO MGMT_TARGETS (TARGET_GUID, TARGET_NAME, TARGET_TYPE) VALUES (HEXTORAW(?), ?, ?)"))
      {
        s.setString(1, "6B0000000000000000000000000000D1");
        s.setString(2, "sales");
        s.setString(3, "oracle_database");
        s.executeUpdate();
      }
      try (PreparedStatement s = repos.prepareStatement("INSERT INTO MGMT$TARGET_PROPERTIES (TARGET_GUID, TARGET_NAME, TARGET_TYPE, PROPERTY_NAME, PROPERTY_VALUE) VALUES (HEXTORAW(?), ?, ?, ?, ?)"))
      {
        s.setString(1, "6B0000000000000000000000000000D1");
        s.setString(2, "sales");
        s.setString(3, "oracle_database");
        s.setString(4, "InstanceName");
        s.setString(5, "sales1");
        s.executeUpdate();
      }
      ResourceBundle oms = ResourceBundle.getBundle(DBSvrGenAlertMetOMSSideMsg.class.getName(), Locale.ENGLISH);
      SiDbTarget target = new SiDbTarget(out, out, repos, "sales", "oracle_database", false, false, Locale.ENGLISH, oms, null);
      assertEquals("sales1", target.realInstanceName);
      assertEquals(1, target.processingMode);
    }
    finally
    {
      host.close();
    }
  }
}
