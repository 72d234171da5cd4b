/*
 * Wraps a console PrintStream and sends the bytes of the three-argument write to a second file
 * stream when one is set, falling back to the wrapped stream otherwise; close shuts both.
 */
package oracle.sysman.dbTarget.db.subset.emcli;

import java.io.PrintStream;

public class SubsetFileWritePrintStream extends PrintStream{

    private PrintStream m_fileStream = null;

    public SubsetFileWritePrintStream(PrintStream stream, PrintStream fileStream) {
        super(stream);
        m_fileStream = fileStream;
    }

    public void write(byte[] buf, int off, int len) {
      if(buf == null) {
        return;
      }

        if(m_fileStream != null) {
            m_fileStream.write(buf, off, len);
        }
        else {
            super.write(buf, off, len);
        }
    }

    public void close() {
        if(m_fileStream != null) {
            m_fileStream.close();
        }
        super.close();
    }
}
