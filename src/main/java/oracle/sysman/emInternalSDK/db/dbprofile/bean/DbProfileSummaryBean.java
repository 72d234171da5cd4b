/*
 * Carries summary data for one database profile: name, location, type, status, maturity,
 * description, contents, source database, image id and removal-overdue details. Fields are filled
 * through the constructors and setters, and toString(boolean) renders them as one line of text.
 */
package oracle.sysman.emInternalSDK.db.dbprofile.bean;

public class DbProfileSummaryBean {

  private String name = null;
  private String compLoc = null;
  private String status = null;
  private String description = null;
  private String maturity = null;
  private String type = null;
  private String contains;
  /**
   * Being a primitive, it reads 0 until setRemovalOverdue is called.
   */
  private long removalOverdue;
  private String sourceDatabaseName;
  private String sourceDatabaseType;
  private String imageId;
  private String removalOverdueDesc;

  /**
   * Sets only name and location; every other String field stays null until its setter is called.
   */
  public DbProfileSummaryBean(String name, String location) {
    this.name = name;
    this.compLoc = location;
  }
  
  /**
   * Status, maturity, contains, imageId and removalOverdueDesc are still left unset here.
   */
  public DbProfileSummaryBean(String name, String location, String type, String desc, String sourceDatabaseName, String sourceDatabaseType) {
    this.name = name;
    this.compLoc = location;
    this.type = type;
    this.description = desc;
    this.sourceDatabaseName = sourceDatabaseName;
    this.sourceDatabaseType = sourceDatabaseType;
  }
  
  public void setName(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public void setCompLoc(String compLoc) {
    this.compLoc = compLoc;
  }

  public String getCompLoc() {
    return compLoc;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public String getStatus() {
    return status;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getDescription() {
    return description;
  }

  public void setMaturity(String maturity) {
    this.maturity = maturity;
  }

  public String getMaturity() {
    return maturity;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getType() {
    return type;
  }

  /**
   * This overloads rather than overrides Object.toString. With false and name "p1", location "/a",
   * it yields "Name=p1,Location=/a.". With true, ten more comma-separated pairs are inserted
   * before the final period; unset String fields print as "null" and an unset removalOverdue
   * prints as 0.
   */
  public String toString(boolean includeAllProps) {
    StringBuffer sb = new StringBuffer();
    sb.append("Name=").append(name).append(",");
    sb.append("Location=").append(compLoc);
    
    if ( includeAllProps ) {
      sb.append(",").append("Type=").append(type);
      sb.append(",").append("Status=").append(status);
      sb.append(",").append("Maturity=").append(maturity);
      sb.append(",").append("Description=").append(description);
      sb.append(",").append("contains=").append(contains);
      sb.append(",").append("removalOverdue=").append(removalOverdue);
      sb.append(",").append("removalOverdueDesc=").append(removalOverdueDesc);
      sb.append(",").append("sourceDatabaseName=").append(sourceDatabaseName);
      sb.append(",").append("sourceDatabaseType=").append(sourceDatabaseType);
      sb.append(",").append("imageId=").append(imageId);
    }
    sb.append(".");

    return sb.toString();
  }

  public void setContains(String contains) {
    this.contains = contains;
  }

  public String getContains() {
    return contains;
  }

  public void setRemovalOverdue(long removalOverdue) {
    this.removalOverdue = removalOverdue;
  }

  public long getRemovalOverdue() {
    return removalOverdue;
  }

  public void setSourceDatabaseName(String sourceDatabaseName) {
    this.sourceDatabaseName = sourceDatabaseName;
  }

  public String getSourceDatabaseName() {
    return sourceDatabaseName;
  }

  public void setSourceDatabaseType(String sourceDatabaseType) {
    this.sourceDatabaseType = sourceDatabaseType;
  }

  public String getSourceDatabaseType() {
    return sourceDatabaseType;
  }

  public void setImageId(String imageId) {
    this.imageId = imageId;
  }

  public String getImageId() {
    return imageId;
  }

  public void setRemovalOverdueDesc(String removalOverdueDesc) {
    this.removalOverdueDesc = removalOverdueDesc;
  }

  public String getRemovalOverdueDesc() {
    return removalOverdueDesc;
  }
}
