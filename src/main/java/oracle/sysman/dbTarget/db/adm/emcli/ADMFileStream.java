/*
 * A PrintStream that sends written bytes to a second file stream when one is given, and otherwise
 * to the wrapped stream. Closing it closes both streams. ADMRemoteFileWriter uses it to capture
 * remote output in a file.
 */
package oracle.sysman.dbTarget.db.adm.emcli;

import java.io.PrintStream;

public class ADMFileStream extends PrintStream
{
    private PrintStream m_fileStream;
    
    public ADMFileStream(final PrintStream stream, final PrintStream fileStream) {
        super(stream);
        this.m_fileStream = null;
        this.m_fileStream = fileStream;
    }
    
    @Override
    public void write(final byte[] buf, final int off, final int len) {
        // A null buffer is silently ignored; plain PrintStream would throw in this case.
        if (buf != null) {
            if (this.m_fileStream != null) {
                this.m_fileStream.write(buf, off, len);
            }
            else {
                super.write(buf, off, len);
            }
        }
    }
    
    @Override
    public void close() {
        if (this.m_fileStream != null) {
            this.m_fileStream.close();
        }
        super.close();
    }
}
