package oracle.sysman.emInternalSDK.emaas.cos.commands.step.entity.request;

import java.util.List;

import oracle.sysman.emInternalSDK.emaas.cos.commands.step.entity.request.base.BaseStepDefinition;
import oracle.sysman.emInternalSDK.emaas.cos.step.dispatcher.StepDispatch;

public interface AgentResolver
{
  /**
   * May throw one of four exceptions: an implementation error, an unknown entity, an entity
   * without an agent, or an entity with several agents.
   */
  public abstract List<EntityStepDispatch> resolve(String key, List<StepDispatch<BaseStepDefinition>> steps)
    throws AgentResolutionException, EntityNotFoundException, EntityWithoutAgentException, EntityMultipleAgentsException;
}
