package oracle.sysman.assistants.util.step;

import oracle.ops.mgmt.trace.Trace;

/**
 * A step that can be run on its own, outside the list of steps of an operation (e.g. restoring
 * the database after a failed upgrade).
 */
public abstract class BasicStep extends Step
{
  protected BasicStep(StepID stepID, String name, String logFileName)
  {
    super(stepID, name, logFileName);
  }

  /**
   * Runs a step for a host and then adds its progress units.
   */
  public void callStep(BasicStep step, StepHost host, int progressUnits) throws StepExecutionException, InterruptedException
  {
    Trace.out("BasicStep: running " + step.getName());
    step.execute(host);
    host.progress(progressUnits);
    Trace.out("BasicStep: " + step.getName() + " done");
  }
}
