package oracle.sysman.emInternalSDK.emaas.cos.commands.step.entity.request;

import oracle.sysman.emInternalSDK.emaas.cos.commands.step.entity.request.base.BaseStepDefinition;
import oracle.sysman.emInternalSDK.emaas.cos.commands.step.entity.request.sql.EntitySqlStepDefinition;
import oracle.sysman.emInternalSDK.emaas.cos.step.dispatcher.StepDispatch;

/**
 * Pairs a step with the managed entity it targets and the agent, and agent version, that will run
 * it.
 */
public class EntityStepDispatch
{
  private StepDispatch<BaseStepDefinition> step;
  private final String meId;
  private final String agentMeId;
  private final String agentVersion;
  
  public EntityStepDispatch(StepDispatch<BaseStepDefinition> step, String meId, String agentMeId, String version)
  {
    this.step = step;
    this.meId = meId;
    this.agentMeId = agentMeId;
    this.agentVersion = version;
  }
  
  public StepDispatch<BaseStepDefinition> getStep()
  {
    return this.step;
  }
  
  public String getMeId()
  {
    return this.meId;
  }
  
  public String getAgentMeId()
  {
    return this.agentMeId;
  }
  
  public String getAgentVersion()
  {
    return this.agentVersion;
  }
  
  /**
   * True only when the step definition is an EntitySqlStepDefinition or a subclass of it.
   */
  public boolean isSQLType()
  {
    return this.step.getStepDefinition() instanceof EntitySqlStepDefinition;
  }
}
