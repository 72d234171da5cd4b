/*
 * Gives a step executor what it needs to run one step: a definition whose type the caller chooses,
 * a micro-status logger, creation time, payload name and expiration time.
 */
package oracle.sysman.emInternalSDK.emaas.cos.step.executor;

import java.util.Date;

import oracle.sysman.emInternalSDK.emaas.cos.step.StepContextual;

public interface ExecutableStep extends StepContextual {
    public <T> T getStepDefinition();

    public StepMicroStatusLogger getStepMicroStatusLogger();

    public Date getCreationTimeUTC();

    public String getResultPayloadName();

    public int getExpirationTime();
}
