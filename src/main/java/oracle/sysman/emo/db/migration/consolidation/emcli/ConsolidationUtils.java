package oracle.sysman.emo.db.migration.consolidation.emcli;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Reads input files for the migration verbs, with a size cap.
 */
public class ConsolidationUtils
{

  /*
   * Set maximum input file's size to 6 MB
   */
  private static final long DOUBLE_MAX_INPUT_SIZE = 2 * 6 * 1024 * 1024;
  /**
   * Caps characters read at 6 MB (6,291,456); files over 12 MB on disk are rejected before
   * reading, since a byte count only bounds the char count loosely.
   */
  private static final int MAX_INPUT_SIZE = 6 * 1024 * 1024;
  private static final int HALF_MAX_INPUT_SIZE = MAX_INPUT_SIZE / 2;

  /*
   * We need a well-formed XML. So we need to retain carriage returns and linefeeds Leading and
   * trailing (horizontal)whitespace is not important.
   */
  public static String readFile(String filePath) throws FileNotFoundException, IOException,
      IndexOutOfBoundsException
  {
    StringBuffer result = new StringBuffer();
    InputStreamReader fr = null;
    FileInputStream fis = null;

    try {
      /* value read from file */
      File file = new File(filePath);

      fis = new FileInputStream(file);
      fr = new InputStreamReader(fis, "UTF-8");

      long fileSize = file.length();
      if (fileSize == 0) {
        /* empty file, return EMPTY String */
        return "";
      } else if (fileSize > DOUBLE_MAX_INPUT_SIZE) {
        throw new IndexOutOfBoundsException(String.valueOf(MAX_INPUT_SIZE));
      }

      /* we know the full file size */
      int bufSize = (int) fileSize;

      /* Size bufSize as per file size */
      bufSize = bufSize <= 0 ? 4 : bufSize;
      // Files up to just under 6 MB are read in one buffer; larger ones use a 3 MB buffer
      // (3,145,728 chars).
      bufSize = bufSize < MAX_INPUT_SIZE ? bufSize : HALF_MAX_INPUT_SIZE;

      long curSize = 0;
      char[] cbuf = new char[bufSize];
      int nread = 0;

      /*
       * Read file content streamwise and store in character buffer and log the size read. If
       * it is exceeding the MAX_INPUT_SIZE, throw IndexOutOfBoundsException and read no
       * further.
       */
      while ((nread = fr.read(cbuf, 0, cbuf.length)) != -1) {
        // Counts chars, not bytes, so a multi-byte UTF-8 file of 8 MB can still pass if it decodes
        // to no more than 6 MB of chars.
        curSize += nread;

        // If file size is more than MAX_INPUT_SIZE. Throw IndexOutOfBoundsException
        if (curSize > MAX_INPUT_SIZE)
          throw new IndexOutOfBoundsException(String.valueOf(MAX_INPUT_SIZE));

        result.append(cbuf, 0, nread);
      }
    } catch (FileNotFoundException e) {
      // Rethrow for client side handling
      throw e;
    } catch (IOException e) {
      throw e; // Rethrow for client side handling
    } finally {

      // close the File input stream
      try {
        // Closes the byte stream and the reader separately, and ignores any error from either, so
        // one failed close doesn't stop the other.
        if (fis != null)
          fis.close();
      } catch (Exception e) {
      }
      // close the File input stream reader
      try {
        if (fr != null)
          fr.close();
      } catch (IOException e) {
      }
    }

    return result.toString();

  }
}
