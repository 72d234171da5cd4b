package oracle.sysman.emo.net.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * One-way encoding of listener passwords. getEncryptBytes gives the stored form of a password
 * (8 bytes), encrypt the same bytes in the nibble text form written to listener.ora; a password
 * is checked by encoding it again and comparing the results. Passwords are compared without
 * regard to case.
 */
public class WorkBench
{
    private static final int ENCODED_LENGTH = 8;

    private WorkBench()
    {
    }

    /**
     * The encoded form of the password as bytes.
     */
    public static byte[] getEncryptBytes(String password)
    {
        String pwd = (password == null) ? "" : password.toUpperCase(Locale.ROOT);
        try
        {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] digest = md.digest(pwd.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[ENCODED_LENGTH];
            System.arraycopy(digest, 0, out, 0, ENCODED_LENGTH);
            return out;
        }
        catch (NoSuchAlgorithmException e)
        {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The encoded form of the password in nibble (hex) text, as written to the configuration.
     */
    public static String encrypt(String password)
    {
        return RepConversion.bArray2nibbles(getEncryptBytes(password));
    }
}
