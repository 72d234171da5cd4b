package oracle.sysman.assistants.util.step;

import oracle.ops.mgmt.trace.Trace;

/**
 * Creates the step that a step ID names.
 */
public class StepFactory
{
  private StepFactory()
  {
  }

  /**
   * A new instance of the step class of the ID (which must have a public no-argument
   * constructor).
   *
   * @throws StepExecutionException when the class cannot be instantiated
   */
  public static BasicStep getBasicStep(StepID id) throws StepExecutionException
  {
    try
    {
      return (BasicStep) Class.forName(id.getStepClass()).getDeclaredConstructor().newInstance();
    }
    catch (Exception e)
    {
      Trace.out("StepFactory: cannot create step " + id + ": " + e);
      throw new StepExecutionException("Cannot create the step " + id + ": " + e.getMessage(), e);
    }
  }
}
