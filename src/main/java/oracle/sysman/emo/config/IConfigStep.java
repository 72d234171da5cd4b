package oracle.sysman.emo.config;

/**
 * One step of a configuration job. The config command runs the steps of a phase in order and
 * stops at the first one that returns a non-zero exit code; the failed step's ID is recorded in
 * the job parameters so that the undo command can pick the matching undo steps.
 */
public interface IConfigStep
{
  /**
   * Runs the step.
   * @param context The context in which configuration is being performed.
   * @return 0 on success, any other value on failure.
   */
  int execute(ConfigContext context) throws ConfigException;

  /**
   * Rolls back what execute did.
   * @param context The context in which configuration is being performed.
   * @return 0 on success, any other value on failure.
   */
  int undo(ConfigContext context) throws ConfigException;

  /**
   * The ID under which a failure of this step is recorded ("configStepId" job parameter).
   */
  String getConfigStepID();
}
