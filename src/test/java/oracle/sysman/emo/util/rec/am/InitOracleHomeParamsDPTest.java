package oracle.sysman.emo.util.rec.am;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.Statement;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** The step that prepares a host's backup module settings from its home. */
class InitOracleHomeParamsDPTest
{
  @Test
  void anEmptyWalletAliasIsDerivedFromTheWalletUserAndTheHost() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try (Connection c = host.repository(); Statement s = c.createStatement())
    {
      s.execute("INSERT INTO MGMT_TARGETS (TARGET_GUID, TARGET_NAME, TARGET_TYPE, HOST_NAME) "
                + "VALUES (HEXTORAW('4A000000000000000000000000000001'), 'db01.example.com', 'host', 'db01.example.com')");
      s.execute("INSERT INTO MGMT_TARGET_PROPERTIES (TARGET_GUID, PROPERTY_NAME, PROPERTY_VALUE) "
                + "VALUES (HEXTORAW('4A000000000000000000000000000001'), 'ARUID', '226')");
      s.execute("CREATE VIEW SYSMAN.MGMT_TARGET_PROPERTIES AS SELECT * FROM PUBLIC.MGMT_TARGET_PROPERTIES");
      host.run("step", InitOracleHomeParamsDP.class.getName(), "execute",
               "{db01.example.com:host;DB_ORACLE_HOME=/u01/app/oracle/product/19;WALLET_ALIAS=;WALLET_USER=rauser;WALLET_PASSWORD=pw;"
               + "WALLET_CRED_NAME=;SOFTWARE_COMP_URN=;LIB_ZIP_FILE_NAME=;TARGET_OS_NAME=;WALLET_DIR=;AM_SBT_LIBRARY=;HOST=}");
    }
    finally
    {
      host.close();
    }
    String printed = out.toString(StandardCharsets.UTF_8);
    assertTrue(printed.contains("value is rauser_4A000000000000000000000000000001") && printed.contains("InitOracleHomeParamsDP: Succeeded"), printed);
  }
}
