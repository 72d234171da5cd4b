package oracle.sysman.emo.net.config.profile;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Reading the encryption algorithms of sqlnet.ora. */
class EncryptionTest
{
  private static Encryption load(Path dir, String sqlnet) throws Exception
  {
    Encryption enc = new Encryption();
    enc.initialize(SqlnetContexts.context(dir, sqlnet));
    return enc;
  }

  @Test
  void aSingleAlgorithmWithoutParenthesesIsRead(@TempDir Path dir) throws Exception
  {
    assertArrayEquals(new String[] { "AES 256-bit key" },
        load(dir, "SQLNET.ENCRYPTION_TYPES_SERVER = AES256\n").getServerEncAlgorithms());
  }

  @Test
  void anAlgorithmInLowerCaseIsReadAndLeftOutOfTheAvailableOnes(@TempDir Path dir) throws Exception
  {
    Encryption enc = load(dir, "SQLNET.ENCRYPTION_TYPES_CLIENT = (aes256, DES)\n");
    assertArrayEquals(new String[] { "AES 256-bit key", "DES 56-bit key" }, enc.getClientEncAlgorithms());
    assertEquals(9, enc.getAvailableClientAlgorithms().length);
  }
}
