/*
 * Reads a whole file as UTF-8 text into one String, with two size limits: the byte length is
 * checked before reading, and the running count of decoded characters is checked while reading. An
 * empty file yields an empty string, and the reader is closed on every exit, including that early
 * return.
 */
package oracle.sysman.dbTarget.db.subset.emcli;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

public class EMCLIUtils {

    private static final long DOUBLE_MAX_INPUT_SIZE = 2*6*1024*1024L;
    private static final int MAX_INPUT_SIZE = 3*2*1024*1024;
    private static final int HALF_MAX_INPUT_SIZE = 3*1024*1024;

    public static String readFile(String fileName)
            throws FileNotFoundException, IOException, IndexOutOfBoundsException {

        StringBuffer result = new StringBuffer();
        InputStreamReader reader = null;
        try {
            File file = new File(fileName);
            // The stream is opened before the length is read, so a missing file raises
            // FileNotFoundException here instead of reaching the zero-length branch, since
            // File.length reports 0 for it.
            reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
            long fileSize = file.length();

            if(fileSize == 0L) {
                return "";
            } else if (fileSize > DOUBLE_MAX_INPUT_SIZE) {
                throw new IndexOutOfBoundsException(String.valueOf(MAX_INPUT_SIZE));
            }

            int bufSize = (int)fileSize;
            if (bufSize <= 0) bufSize = 4;
            // A 1,000-byte file gets a 1,000-char buffer; a 10 MiB file, at or above the 6 MiB
            // limit, is read in 3 MiB chunks.
            bufSize = (bufSize < MAX_INPUT_SIZE) ? bufSize : HALF_MAX_INPUT_SIZE;

            long curSize = 0;
            char[] cbuf = new char[bufSize];
            int nread = 0;

            while ((nread = reader.read(cbuf, 0, cbuf.length)) != -1) {
                curSize += nread;
                if (curSize > MAX_INPUT_SIZE) {
                    throw new IndexOutOfBoundsException(String.valueOf(MAX_INPUT_SIZE));
                }
                result.append(cbuf, 0, nread);
            }
        } catch (FileNotFoundException filex) {
            throw filex;
        } catch (IOException iox) {
            throw iox;
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException ex) {
                // Unable to close file, this is non fatal
            }
        }

        return result.toString();
    }

}
