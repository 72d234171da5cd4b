package oracle.sysman.db.awrdashboard.model.applicationModule;

import java.io.Serializable;

/**
 * A source database of the AWR warehouse as its source table lists it: the target, the interval
 * (hours) between uploads of its snapshots, the retention of its data in the warehouse, and its
 * deletion state (S when soft deleted).
 */
public class DbAwrSourceDatabase implements Serializable
{
  private static final long serialVersionUID = 1L;

  private String sourceName;
  private String sourceType;
  private String upload_interval;
  private String retention;
  private String deleted;

  public DbAwrSourceDatabase()
  {
  }

  public DbAwrSourceDatabase(String sourceName, String sourceType, String upload_interval,
                             String retention, String deleted)
  {
    this.sourceName = sourceName;
    this.sourceType = sourceType;
    this.upload_interval = upload_interval;
    this.retention = retention;
    this.deleted = deleted;
  }

  public String getSourceName()
  {
    return sourceName;
  }

  public void setSourceName(String sourceName)
  {
    this.sourceName = sourceName;
  }

  public String getSourceType()
  {
    return sourceType;
  }

  public void setSourceType(String sourceType)
  {
    this.sourceType = sourceType;
  }

  /**
   * @return the hours between uploads of the source's snapshots, as text
   */
  public String getUpload_interval()
  {
    return upload_interval;
  }

  public void setUpload_interval(String upload_interval)
  {
    this.upload_interval = upload_interval;
  }

  /**
   * @return the retention of the source's data in the warehouse, as text (empty or null for the
   *         warehouse default)
   */
  public String getRetention()
  {
    return retention;
  }

  public void setRetention(String retention)
  {
    this.retention = retention;
  }

  /**
   * @return the deletion state of the source: S when it is soft deleted
   */
  public String getDeleted()
  {
    return deleted;
  }

  public void setDeleted(String deleted)
  {
    this.deleted = deleted;
  }
}
