package oracle.sysman.emo.net.config.profile;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Reading the authentication settings of sqlnet.ora. */
class AuthenticationTest
{
  private static Authentication load(Path dir, String sqlnet) throws Exception
  {
    Authentication auth = new Authentication();
    auth.initialize(SqlnetContexts.context(dir, sqlnet));
    return auth;
  }

  @Test
  void aSingleMethodWithoutParenthesesIsRead(@TempDir Path dir) throws Exception
  {
    assertArrayEquals(new String[] { "KERBEROS5" },
        load(dir, "SQLNET.AUTHENTICATION_SERVICES = KERBEROS5\n").getAuthMethods());
  }

  @Test
  void theRadiusHostIsReadFromItsParameter(@TempDir Path dir) throws Exception
  {
    assertEquals("radius1.example.com",
        load(dir, "SQLNET.RADIUS_AUTHENTICATION = radius1.example.com\n").getHostName());
  }
}
