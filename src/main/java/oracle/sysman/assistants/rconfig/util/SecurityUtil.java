package oracle.sysman.assistants.rconfig.util;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the passwords that the console encrypts into an RConfig document: Base64 text,
 * encrypted with a key that the console writes to a key file next to the document (AES in CBC
 * mode, or DES when no algorithm is named).
 */
public class SecurityUtil
{
  /** The initialization vector the console uses with AES. */
  private static final byte[] AES_IV = { 1, 2, 1, 0, 4, 1, 2, 1, 0, 4, 1, 2, 1, 0, 4, 1 };

  private SecurityUtil()
  {
  }

  /**
   * @param encryptedText Base64 text of the encrypted password
   * @param keyFile the file holding the raw key bytes
   * @param algorithm "AES" or "DES" (null for DES)
   * @param provider the name of the security provider to use; null for the default one
   */
  public static String decryptText(String encryptedText, String keyFile, String algorithm, String provider) throws Exception
  {
    if (encryptedText == null)
    {
      return null;
    }
    if (keyFile == null)
    {
      throw new IllegalArgumentException("No key file for the encrypted password");
    }
    byte[] key = Files.readAllBytes(new File(keyFile).toPath());
    boolean aes = algorithm != null && algorithm.trim().equalsIgnoreCase("AES");
    String transformation = aes ? "AES/CBC/PKCS5Padding" : "DES/ECB/PKCS5Padding";
    Cipher cipher = provider == null || provider.trim().length() == 0
      ? Cipher.getInstance(transformation) : Cipher.getInstance(transformation, provider.trim());
    SecretKeySpec spec = new SecretKeySpec(key, aes ? "AES" : "DES");
    if (aes)
    {
      cipher.init(Cipher.DECRYPT_MODE, spec, new IvParameterSpec(AES_IV));
    }
    else
    {
      cipher.init(Cipher.DECRYPT_MODE, spec);
    }
    byte[] plain = cipher.doFinal(Base64.getMimeDecoder().decode(encryptedText.trim()));
    return new String(plain, StandardCharsets.UTF_8);
  }
}
