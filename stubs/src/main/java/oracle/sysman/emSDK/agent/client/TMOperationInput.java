// Stand-in for the management server SDK class oracle.sysman.emSDK.agent.client.TMOperationInput (the server is not available here).
package oracle.sysman.emSDK.agent.client;

public class TMOperationInput {
    private final StringBuilder m_buf = new StringBuilder();

    public TMOperationInput() {
    }

    public TMOperationInput(String input) {
        if (input != null) {
            m_buf.append(input);
        }
    }

    public TMOperationInput append(String s) {
        m_buf.append(s);
        return this;
    }

    @Override
    public String toString() {
        return m_buf.toString();
    }
}
