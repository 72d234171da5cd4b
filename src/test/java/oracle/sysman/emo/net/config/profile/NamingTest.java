package oracle.sysman.emo.net.config.profile;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Reading the naming methods of sqlnet.ora. */
class NamingTest
{
  @Test
  void aSingleNamingMethodWithoutParenthesesIsRead(@TempDir Path dir) throws Exception
  {
    Naming naming = new Naming();
    naming.initialize(SqlnetContexts.context(dir, "NAMES.DIRECTORY_PATH = LDAP\n"));
    assertArrayEquals(new String[] { "LDAP" }, naming.getNamingMethods());
  }
}
