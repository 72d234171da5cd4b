package oracle.sysman.db.dbreplay.ui.regions;

/**
 * Constants of the consolidated replay schedule region, which shows the schedule of the captures
 * of a consolidated replay.
 */
public final class ConsolidatedReplayScheduleConstants
{
  /** How the region shows the schedule. */
  public static enum Mode
  {
    /** The schedule is shown read only (review, replay home). */
    VIEW,
    /** The schedule can be changed (replay wizard). */
    EDIT
  }

  private ConsolidatedReplayScheduleConstants()
  {
  }
}
