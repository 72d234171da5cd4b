package oracle.sysman.emInternalSDK.emaas.cos.commands.step.entity.request.host;

import oracle.sysman.emInternalSDK.emaas.cos.commands.step.entity.request.base.BaseCommandDefinition;

import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * A host command of the catalog of an execute-commands request: the command to run and the
 * agent plugin that runs it.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class CommandDefinition extends BaseCommandDefinition {
    private String command;

    private String plugin;

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public String getPlugin() {
        return plugin;
    }

    public void setPlugin(String plugin) {
        this.plugin = plugin;
    }
}
