/*
 * Declares two persist overloads, each turning a StepStatusMessage into a StepResultHDFSReference;
 * the second also receives an InputStream.
 */
package oracle.sysman.emInternalSDK.emaas.cos.commands.output;

import java.io.InputStream;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emaas.cos.internal.model.status.StepStatusMessage;
import oracle.sysman.emaas.cos.internal.model.step.StepResultHDFSReference;

/**
 * Interface : PersistStepOutputCommand
 */
public interface PersistStepOutputCommand
{
	StepResultHDFSReference persist(StepStatusMessage statusMessage) throws ServiceException;
	/**
	 * Callers and implementations must agree on who closes archiveStream.
	 */
	StepResultHDFSReference persist(StepStatusMessage statusMessage, InputStream archiveStream) throws ServiceException;
}
