package oracle.sysman.emo.util.rec.opc;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.sql.Statement;

import console.host.Host;

import org.junit.jupiter.api.Test;

/**
 * The step that sets a target's backup module properties from its host's platform (example/sdk-jobs.sql: the host
 * db01.example.com).
 */
class InitOPCConfigDPTest
{
  @Test
  void aWindows64HostGetsWindowsPaths() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setProperty("console.repos.data", "example/sdk-jobs.sql");
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      try (Statement s = host.repository().createStatement())
      {
        s.executeUpdate("CREATE VIEW IF NOT EXISTS SYSMAN.MGMT_TARGET_PROPERTIES AS SELECT * FROM PUBLIC.MGMT_TARGET_PROPERTIES");
        s.executeUpdate("INSERT INTO MGMT_TARGET_PROPERTIES (TARGET_GUID, PROPERTY_NAME, PROPERTY_VALUE) "
                        + "VALUES (HEXTORAW('D0B1E5A1E5000000000000000000000A'), 'ARUID', '233')");
      }
      host.run("step", InitOPCConfigDP.class.getName(), "execute",
               "{db01.example.com:host;DO_HARVEST_PROPS=true;DB_ORACLE_HOME=C:\\app\\db;SOFTWARE_COMP_URN=;"
               + "LIB_ZIP_FILE_NAME=;TARGET_OS_NAME=;WALLET_DIR=;OPC_LIBRARY=}");
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
    }
    String printed = out.toString(StandardCharsets.UTF_8);
    assertTrue(printed.contains("The parameter Wallet Directory Location's value is C:\\app\\db\\dbs\\opc")
               && printed.contains("InitOPCConfigDP: Succeeded"), printed);
  }
}
