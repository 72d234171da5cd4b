package oracle.sysman.emo.adm.security.ols;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Locale;

import console.host.Host;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** A policy's administrators read from the database (sample: src/test/resources/ols-policy.sql). */
class PolicySQLUtilTest
{
  private Host host;

  @BeforeEach
  void repository()
  {
    System.setProperty("console.repos.data", "src/test/resources/ols-policy.sql");
    host = new Host(new PrintStream(new ByteArrayOutputStream()));
  }

  @AfterEach
  void close() throws Exception
  {
    host.close();
    System.clearProperty("console.repos.data");
  }

  @Test
  void theAdministratorsAreTheGranteesOfThePolicysAdminRole() throws Exception
  {
    UsersList admins = new UsersList(Locale.ENGLISH);
    admins.setPolicyName("HR_POL");
    PolicySQLUtil.getInstance().populatePolicyAdmins((EMConnection) host.repository(), admins);
    assertEquals(1, admins.getRowCount());
    assertEquals("SCOTT", admins.getDataAt(0, UsersList.NAME_INDEX));
  }
}
