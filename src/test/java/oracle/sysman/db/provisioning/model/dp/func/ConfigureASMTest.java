package oracle.sysman.db.provisioning.model.dp.func;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Map;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** The step that prepares the ASM configuration of a database, on the user's rows (example/prov-db-targets.sql: the database hr). */
class ConfigureASMTest
{
  @Test
  void theSysdbaCredentialMadeFromTheSysPasswordIsDeletedWhenTheStepFails() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setProperty("console.repos.data", "example/prov-db-targets.sql");
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try (Connection c = host.repository(); Statement s = c.createStatement())
    {
      host.run("step", ConfigureASM.class.getName(), "execute", "WORK_DIR_LOC=/u01/stage", "OPERATION=ADD_USER", "USER_ID=asmuser",
               "SRC_DB_TARGET_NAME=hr", "SRC_DB_TARGET_TYPE=dbTypeSI", "SRC_HOST_NORMAL_NAMED_CRED=SYSMAN:HOST_HR", "DB_SYS_PASSWORD=sys_pw");
      ResultSet rs = s.executeQuery("SELECT COUNT(*) FROM MGMT_NAMED_CREDENTIALS WHERE CRED_NAME LIKE 'hr!_SYS!_%' ESCAPE '!'");
      assertTrue(rs.next() && rs.getInt(1) == 0, out.toString(StandardCharsets.UTF_8));
    }
    finally
    {
      System.clearProperty("console.repos.data");
      host.close();
    }
  }

  @Test
  void addUserOnAHostThatIsNoExadataPublishesTheSysasmCredential() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setProperty("console.repos.data", "example/prov-db-targets.sql");
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try (Connection c = host.repository(); Statement s = c.createStatement())
    {
      s.execute("INSERT INTO MGMT_NAMED_CREDENTIALS (CRED_GUID, CRED_OWNER, CRED_NAME, CRED_TYPE_NAME, TARGET_TYPE) VALUES"
                + " ('4852000000000000000000000000A5A1', 'SYSMAN', 'ASM_SYS', 'DBCreds', 'osm_instance'),"
                + " ('4852000000000000000000000000A5A2', 'SYSMAN', 'HOST_HR', 'HostCreds', 'host')");
      s.execute("INSERT INTO MGMT_CREDENTIAL_ATTRIBUTES (CRED_GUID, ATTR_NAME, ATTR_VALUE) VALUES"
                + " ('4852000000000000000000000000A5A1', 'DBUserName', 'asmsnmp'), ('4852000000000000000000000000A5A1', 'DBPassword', 'asm_pw')");
      Map<?, ?> set = (Map<?, ?>) host.run("step", ConfigureASM.class.getName(), "execute", "WORK_DIR_LOC=/u01/stage", "OPERATION=ADD_USER",
          "USER_ID=asmuser", "SRC_DB_TARGET_NAME=hr", "SRC_DB_TARGET_TYPE=dbTypeSI", "SRC_HOST_NORMAL_NAMED_CRED=HOST_HR:SYSMAN",
          "DB_SYS_PASSWORD=sys_pw", "SRC_SYSASM_NAMED_CRED=ASM_SYS:SYSMAN");
      assertEquals("asmsnmp", set.get("SYSASM_USERNAME"), out.toString(StandardCharsets.UTF_8));
    }
    finally
    {
      System.clearProperty("console.repos.data");
      host.close();
    }
  }
}
