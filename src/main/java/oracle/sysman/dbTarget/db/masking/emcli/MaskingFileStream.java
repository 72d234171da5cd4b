/*
 * Passes all bytes given to write either to a second stream, when one is supplied, or to the
 * wrapped stream. Closing it closes both.
 */
package oracle.sysman.dbTarget.db.masking.emcli;

import java.io.PrintStream;

public class MaskingFileStream extends PrintStream
{
    private PrintStream m_fileStream = null;
    
    public MaskingFileStream(PrintStream out, PrintStream fileStream) 
    {
        super(out);
        m_fileStream = fileStream;
    }
    
    public void write(byte[] buf, int off, int len)
    {
        // A null buffer is dropped silently instead of raising the NullPointerException that
        // PrintStream would otherwise raise.
        if( buf == null )
            return;
        
        if( m_fileStream != null )
            m_fileStream.write(buf, off, len);
        else
            super.write(buf, off, len);
    }

    public void write(int b)
    {
        if( m_fileStream != null )
            m_fileStream.write(b);
        else
            super.write(b);
    }
    
    public void close()
    {
        // The side stream is closed first, and then PrintStream closes the wrapped stream.
        if( m_fileStream != null )
            m_fileStream.close();
        
        super.close();
    }

}
