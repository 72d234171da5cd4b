package oracle.sysman.emo.db.migration.clouddb.metadata;

import oracle.sysman.emo.db.migration.fwk.MigrationRequestPayload;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The REST API contract of a migration metadata purge: the purge type (purge_type:
 * OBSOLETE_TARGETS or ACTIVITY_FINISHED_SINCE), which targets' metadata an obsolete-target purge
 * covers (targetCategory: SOURCE, DESTINATION or BOTH) and, for a purge by age, the number of days
 * since the activities finished.
 */
public class MetadataCleanupOpsRequestPayload implements MigrationRequestPayload
{
  private String action;
  private String purgeType;
  private String targetCategory;
  private int days;

  public void setAction(String action)
  {
    this.action = action;
  }

  public String getAction()
  {
    return action;
  }

  @JsonProperty("purge_type")
  public void setPurgeType(String purgeType)
  {
    this.purgeType = purgeType;
  }

  @JsonProperty("purge_type")
  public String getPurgeType()
  {
    return purgeType;
  }

  public void setTargetCategory(String targetCategory)
  {
    this.targetCategory = targetCategory;
  }

  public String getTargetCategory()
  {
    return targetCategory;
  }

  public void setDays(int days)
  {
    this.days = days;
  }

  public int getDays()
  {
    return days;
  }
}
