package oracle.sysman.emInternalSDK.emaas.cos.commands.step.entity.request.host;

import java.util.List;

import oracle.sysman.emInternalSDK.emaas.cos.commands.step.entity.request.base.BaseStepDefinition;
import oracle.sysman.emInternalSDK.emaas.cos.step.annotations.Field;
import oracle.sysman.emInternalSDK.emaas.cos.step.validator.constraints.NotNull;

/**
 * Definition of a host entity step.
 */
@SuppressWarnings("unused")
public interface EntityStepDefinition extends BaseStepDefinition {
    /**
     * Command to run.
     *
     * @return command to run
     */
    @Field(name = "command")
    @NotNull
    String getCommand();

    /**
     * Arguments to executable.
     *
     * @return arguments
     */
    @Field(name = "arguments")
    List<String> getArguments();

    /**
     * Stdin to executable.
     *
     * @return stdin to executable.
     */
    @Field(name = "stdin")
    String getStdin();

    /**
     * Plugin name.
     *
     * @return plugin name.
     */
    @Field(name = "plugin")
    String getPlugin();

    /**
     * Specify whether command should run on agent.
     *
     * @return true/false
     */
    @Field(name = "runOnAgent")
    String getRunOnAgent();
}
