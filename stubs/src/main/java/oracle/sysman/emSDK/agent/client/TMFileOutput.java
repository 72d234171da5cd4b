// Stand-in for the management server SDK class oracle.sysman.emSDK.agent.client.TMFileOutput (the server is not available here).
package oracle.sysman.emSDK.agent.client;

import java.io.InputStream;

public class TMFileOutput extends TMOperationOutput {
    private InputStream m_stream;
    private long m_fileLength = -1;

    public TMFileOutput() {
    }

    public void setStream(InputStream stream, long fileLength) {
        m_stream = stream;
        m_fileLength = fileLength;
    }

    @Override
    public InputStream getStream() {
        return m_stream != null ? m_stream : super.getStream();
    }

    public long getFileLength() {
        return m_fileLength;
    }
}
