package oracle.sysman.emo.config;

/**
 * A configuration handler: it names the steps of each phase of a configuration job (prereq,
 * pre-config, prepare, config, post-config) and the undo steps that run when a step of a phase
 * failed. The handler is chosen by the job's "configType" parameter.
 */
public interface IConfig
{
  IConfigStep[] getPrereqSteps(ConfigContext context);

  IConfigStep[] getPreConfigSteps(ConfigContext context);

  IConfigStep[] getPrepareConfigSteps(ConfigContext context);

  IConfigStep[] getConfigSteps(ConfigContext context);

  IConfigStep[] getPostConfigSteps(ConfigContext context);

  /**
   * @param failedStepId The ID of the step after which the prereq phase failed.
   */
  IConfigStep[] getPrereqUndoSteps(ConfigContext context, String failedStepId);

  IConfigStep[] getPreConfigUndoSteps(ConfigContext context, String failedStepId);

  IConfigStep[] getConfigUndoSteps(ConfigContext context, String failedStepId);

  IConfigStep[] getPostConfigUndoSteps(ConfigContext context, String failedStepId);

  /**
   * Fully qualified name of the bean that shows this job's results.
   */
  String getCustomJobResultsBeanClass();
}
