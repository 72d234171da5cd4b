package oracle.sysman.assistants.dbma.backend;

import oracle.sysman.assistants.util.step.StepID;

/**
 * The steps of a database upgrade that can be run on their own.
 */
public class DBMAStepID extends StepID
{
  /** Brings the database back to its state before a failed upgrade. */
  public static final DBMAStepID RESTORE_DATABASE_STEP =
    new DBMAStepID("RESTORE_DATABASE_STEP", "oracle.sysman.assistants.dbma.backend.CompManager$RestoreDatabaseStep");

  /** Completes the configuration after a successful upgrade. */
  public static final DBMAStepID FINAL_STEP =
    new DBMAStepID("FINAL_STEP", "oracle.sysman.assistants.dbma.backend.CompManager$FinalStep");

  protected DBMAStepID(String id, String stepClass)
  {
    super(id, stepClass);
  }
}
