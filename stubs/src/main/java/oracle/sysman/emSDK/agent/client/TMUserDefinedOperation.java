// Stand-in for the management server SDK class oracle.sysman.emSDK.agent.client.TMUserDefinedOperation (the server is not available here).
package oracle.sysman.emSDK.agent.client;

import java.util.ArrayList;
import java.util.List;

public class TMUserDefinedOperation {
    private final String m_command;
    private final List<String> m_args = new ArrayList<String>();
    private String m_pluginId;
    private final TMOperationInput m_input = new TMOperationInput();
    private final TMOperationOutput m_output = new TMOperationOutput();
    private final TMEnvironment m_env = new TMEnvironment();

    public TMUserDefinedOperation(String command) {
        m_command = command;
    }

    public TMUserDefinedOperation(String command, List<String> args) {
        m_command = command;
        if (args != null) {
            m_args.addAll(args);
        }
    }

    public String getCommand() {
        return m_command;
    }

    public List<String> getArgs() {
        return m_args;
    }

    public void setPluginId(String pluginId) {
        m_pluginId = pluginId;
    }

    public String getPluginId() {
        return m_pluginId;
    }

    public void setInput(String input) {
        if (input != null) {
            m_input.append(input);
        }
    }

    public TMOperationInput input() {
        return m_input;
    }

    public TMOperationOutput output() {
        return m_output;
    }

    public TMEnvironment environment() {
        return m_env;
    }
}
