/*
 * Declares three overloads for posting a step result, each of which can fail with
 * ServiceException.
 */
package oracle.sysman.emInternalSDK.emaas.cos.commands.step.result;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.step.StepContext;

/**
 * <p>
 * Post a step result.
 * </p>
 */
public interface PostStepResultCommand {
    void post(String resultName, Object result) throws ServiceException;

    void post(String nameSpace, Object result, String dataTag) throws ServiceException;

    /**
     * Takes no result object, only a StepContext, a name, a service id and a data tag.
     */
    void post(StepContext stepContext, String name, String serviceId, String datatag) throws ServiceException;
}
