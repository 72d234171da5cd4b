// Stand-in for the test-script agent library class oracle.sysman.emd.fetchlets.ats.util.CSVInfo (the library is not available here).
package oracle.sysman.emd.fetchlets.ats.util;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/** A databank file: a header line followed by one record a line. */
public class CSVInfo {
    private final String fileName;

    public CSVInfo(String fileName) {
        this.fileName = fileName;
    }

    /** Number of non-blank lines after the header. */
    public int getRecordNumber() throws FileNotFoundException {
        try (BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(fileName), StandardCharsets.UTF_8))) {
            int n = 0;
            boolean header = true;
            String line;
            while ((line = r.readLine()) != null) {
                if (line.trim().isEmpty()) continue;
                if (header) {
                    header = false;
                    continue;
                }
                n++;
            }
            return n;
        } catch (FileNotFoundException e) {
            throw e;
        } catch (IOException e) {
            FileNotFoundException f = new FileNotFoundException(fileName + ": " + e.getMessage());
            f.initCause(e);
            throw f;
        }
    }
}
