// Stand-in for the management server SDK class oracle.sysman.emSDK.agent.client.TMOperationOutput (the server is not available here).
package oracle.sysman.emSDK.agent.client;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class TMOperationOutput {
    private String m_output;
    private String m_error;
    private int m_exitCode = -1;

    public TMOperationOutput() {
    }

    public String getOutput() {
        return m_output;
    }

    public void setOutput(String output) {
        m_output = output;
    }

    public String getError() {
        return m_error;
    }

    public void setError(String error) {
        m_error = error;
    }

    public int getExitCode() {
        return m_exitCode;
    }

    public void setExitCode(int exitCode) {
        m_exitCode = exitCode;
    }

    /** The output as a stream; null when nothing was received. */
    public InputStream getStream() {
        return m_output == null ? null : new ByteArrayInputStream(m_output.getBytes(StandardCharsets.UTF_8));
    }
}
