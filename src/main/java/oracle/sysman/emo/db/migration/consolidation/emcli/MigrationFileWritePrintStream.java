/*
 * A PrintStream whose byte-array writes go to a second file stream when one is given, and
 * otherwise to the wrapped stream. Closing it closes both streams.
 */
package oracle.sysman.emo.db.migration.consolidation.emcli;

import java.io.PrintStream;

public class MigrationFileWritePrintStream extends PrintStream
{

  private PrintStream m_fileStream = null;

  public MigrationFileWritePrintStream(PrintStream stream, PrintStream fileStream)
  {
    super(stream);
    m_fileStream = fileStream;
  }

  @Override
  public void write(byte buf[], int off, int len)
  {
    // A null buffer is ignored silently rather than raising an exception.
    if (buf == null)
      return;

    if (m_fileStream != null)
      m_fileStream.write(buf, off, len);
    else
      super.write(buf, off, len);
  }

  @Override
  public void close()
  {
    if (m_fileStream != null)
      m_fileStream.close();
    super.close();
  }
}
