/*
 * Declares one operation that receives a WorkflowExecutionMessage and a list of Entity objects in
 * a single call, with failures raised as ServiceException.
 */
package oracle.sysman.emInternalSDK.emaas.cos.commands.workflow.execution.entities;

import java.util.List;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emSDK.emaas.ocs.model.entity.Entity;
import oracle.sysman.emaas.cos.internal.model.workflow.WorkflowExecutionMessage;

public interface PostWorkflowExecutionEntityRelationCommand {
    void post(final WorkflowExecutionMessage executionMessage, final List<Entity> entities) throws ServiceException;
}
