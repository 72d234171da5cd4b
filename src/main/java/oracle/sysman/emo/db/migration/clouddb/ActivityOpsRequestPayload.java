package oracle.sysman.emo.db.migration.clouddb;

import oracle.sysman.emo.db.migration.fwk.MigrationRequestPayload;

/**
 * The REST API contract of a request on an existing migration activity: the action (e.g.
 * CLEANUP_ACTIVITY, VALIDATION_RESULTS), the activity's execution id and, for a cleanup, what to
 * clean (ALL, EXPORT, OBJECT_STORE or IMPORT).
 */
public class ActivityOpsRequestPayload implements MigrationRequestPayload
{
  private String action;
  private String executionId;
  private String clean;

  public void setAction(final String action)
  {
    this.action = action;
  }

  public String getAction()
  {
    return action;
  }

  public void setExecutionId(final String executionId)
  {
    this.executionId = executionId;
  }

  public String getExecutionId()
  {
    return executionId;
  }

  public void setClean(final String clean)
  {
    this.clean = clean;
  }

  public String getClean()
  {
    return clean;
  }
}
