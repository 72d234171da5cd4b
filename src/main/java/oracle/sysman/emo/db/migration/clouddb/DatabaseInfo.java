package oracle.sysman.emo.db.migration.clouddb;

/**
 * Describes one database target and the credential names used against it. The fields are not
 * checked here.
 */
public class DatabaseInfo {

  private String targetName;
  private String targetType;
  private String targetMeId;
  private String dbCredName;
  private String hostCredName;

  /**
   * @param targetName the targetName to set
   */
  public void setTargetName(String targetName) {
    this.targetName = targetName;
  }

  /**
   * @return the targetName
   */
  public String getTargetName() {
    return targetName;
  }

  /**
   * @param targetType the targetType to set
   */
  public void setTargetType(String targetType) {
    this.targetType = targetType;
  }

  /**
   * @return the targetType
   */
  public String getTargetType() {
    return targetType;
  }

  /**
   * @param targetMeId the targetMeId to set
   */
  public void setTargetMeId(String targetMeId) {
    // MetadataUtil sets this field when it is empty, so the object may be changed after it has
    // been supplied.
    this.targetMeId = targetMeId;
  }

  /**
   * @return the targetMeId
   */
  public String getTargetMeId() {
    return targetMeId;
  }

  /**
   * @param dbCredName the dbCredName to set
   */
  public void setDbCredName(String dbCredName) {
    this.dbCredName = dbCredName;
  }

  /**
   * @return the dbCredName
   */
  public String getDbCredName() {
    return dbCredName;
  }

  /**
   * @param hostCredName the hostCredName to set
   */
  public void setHostCredName(String hostCredName) {
    this.hostCredName = hostCredName;
  }

  /**
   * @return the hostCredName
   */
  public String getHostCredName() {
    return hostCredName;
  }
}
