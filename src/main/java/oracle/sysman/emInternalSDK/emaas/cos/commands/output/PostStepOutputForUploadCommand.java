/*
 * Declares one contract that takes a StepStatusMessage and returns a StepResultHDFSReference, the
 * same types as PersistStepOutputCommand.persist, reporting failure through ServiceException.
 */
package oracle.sysman.emInternalSDK.emaas.cos.commands.output;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emaas.cos.internal.model.status.StepStatusMessage;
import oracle.sysman.emaas.cos.internal.model.step.StepResultHDFSReference;

/**
 * Interface : PostStepOutputForUploadCommand
 */
public interface PostStepOutputForUploadCommand
{
	StepResultHDFSReference postStepOutputForUpload(StepStatusMessage statusMessage) throws ServiceException;
}
