/*
 * Specializes the command request for host command definitions and executions, adding an output
 * limit and reporting agent command version 2 instead of the base version 1.
 */
package oracle.sysman.emInternalSDK.emaas.cos.commands.step.entity.request.base;

import oracle.sysman.emInternalSDK.emaas.cos.commands.step.entity.request.host.CommandDefinition;
import oracle.sysman.emInternalSDK.emaas.cos.commands.step.entity.request.host.Execution;

public class ExecuteCommandsV2 extends ExecuteCommands<CommandDefinition, Execution> {
    private static int AGENT_WITH_TRUNCATIED_FEATURE_ENABLED = 2;
    private int outputLimit;

    /**
     * Uses the parent's no-argument constructor, so the type stays "executeCommands".
     */
    public ExecuteCommandsV2(int outputLimit) {
        this.outputLimit = outputLimit;
    }

    public int getOutputLimit() {
        return outputLimit;
    }

    public void setOutputLimit(int outputLimit) {
        this.outputLimit = outputLimit;
    }

    @Override
    public int agentCommandCompatibleVersion() {
        return AGENT_WITH_TRUNCATIED_FEATURE_ENABLED;
    }
}
