package oracle.sysman.dbTarget.db.changemgr.emo.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

/**
 * Stream and hashing helpers of change management: copying a stream (e.g. a stored DDL being
 * exported) and the hash keys that tell whether an object's definition, grants or comments
 * changed between two captures.
 */
public final class CMIOUtils
{
  /** The buffer size used when none is given. */
  public static final int DEFAULT_BUFFER_SIZE = 8192;

  private CMIOUtils()
  {
  }

  /**
   * Copies the input to the output until the input ends, through a buffer of the given size
   * (the default when it is not positive). The streams are left open.
   *
   * @return the number of bytes copied
   */
  public static int pipe(InputStream in, OutputStream out, int bufferSize) throws IOException
  {
    byte[] buf = new byte[bufferSize > 0 ? bufferSize : DEFAULT_BUFFER_SIZE];
    int total = 0;
    int n;
    while ((n = in.read(buf)) != -1)
    {
      out.write(buf, 0, n);
      total += n;
    }
    out.flush();
    return total;
  }

  /**
   * The hash key of a text: the Base64 form of its MD5 digest (of its UTF-8 bytes). Equal texts
   * give equal keys; null gives null.
   */
  public static String getEncodedKey(String text) throws NoSuchAlgorithmException
  {
    if (text == null)
      return null;
    MessageDigest md = MessageDigest.getInstance("MD5");
    return Base64.getEncoder().encodeToString(md.digest(text.getBytes(StandardCharsets.UTF_8)));
  }

  /**
   * The hash key of several texts in the given order (null ones count as empty), each ended by a
   * separator so that ("ab","c") and ("a","bc") differ.
   */
  public static String getEncodedKey(String[] texts) throws NoSuchAlgorithmException
  {
    if (texts == null)
      return null;
    MessageDigest md = MessageDigest.getInstance("MD5");
    for (String t : texts)
    {
      if (t != null)
        md.update(t.getBytes(StandardCharsets.UTF_8));
      md.update((byte)0);
    }
    return Base64.getEncoder().encodeToString(md.digest());
  }
}
