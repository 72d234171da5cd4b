package oracle.sysman.ha.gds.ui;

/**
*  OEM Catalog Data Bean class
*/
public class CatalogDataBean {
	
  private String catalogDBName;
  /**
   * Default cloud name, used until setCloudName replaces it.
   */
  private String cloudName = "oradbcloud";
  private String emCloudName;
  private String catalogDBType;
  private String connDesc;
  private String emSystemName;
  private String oracleHome;
  private String dbUniqueName;  
  /**
   * Set by AddCatalogDBLaunchViewBean.updateDataBean, which keeps db121 and db122 opposite once a
   * version has been read; both stay false until then.
   */
  private boolean db121;
  private boolean  db122;
  /**
   * Default storage type. The asmMode and omfMode flags are separate fields that this setter does
   * not keep in line with it.
   */
  private String  storageType = "OMF";
  /**
   * This version string is independent of the db121 and db122 flags; nothing in this class ties
   * them together.
   */
  private String  catalogDBVersion;
  private boolean asmMode;
  private boolean omfMode;
	  

  /**
   * This is a setter for oracleHome
   *
   * @param oracleHome is the oracleHome
   */
  public void setOracleHome(String oracleHome) {
  	this.oracleHome = oracleHome;
  }
  
  /**
   * This is a getter for oracleHome
   *
   * @return String is oracleHome
   */
  public String getOracleHome() {
	  return oracleHome;
  }

  /**
   * This is a setter for storageType
   *
   * @param storageType is the storageType
   */
 public void setStorageType(String storageType) {
  	this.storageType = storageType;
  }
  
  /**
   * This is a getter for storageType
   *
   * @return String is storageType
   */
  public String getStorageType() {
	  return storageType;
  }
  
  /**
   * This is a setter for asmMode
   *
   * @param asmMode is the asmMode
   */
 public void setAsmMode(boolean asmMode) {
  	this.asmMode = asmMode;
  }
  
  /**
   * This is a getter for asmMode
   *
   * @return boolean is asmMode
   */
  public boolean isAsmMode() {
	  return asmMode;
  }
  
  /**
   * This is a setter for omfMode
   *
   * @param omfMode is the omfMode
   */
 public void setOmfMode(boolean omfMode) {
  	this.omfMode = omfMode;
  }
  
  /**
   * This is a getter for omfMode
   *
   * @return boolean is omfMode
   */
  public boolean isOmfMode() {
	  return omfMode;
  }
  
  /**
   * This is a setter for DB122
   *
   * @param db122 is the DB122
   */
  public void setDB122(boolean db122) {
  	this.db122 = db122;
  }
  
  /**
   * This is a getter for DB122
   *
   * @return boolean is DB122
   */
  public boolean isDB122() {
	  return db122;
  }
  
  /**
   * This is a setter for DB121
   *
   * @param db121 is the DB121
   */
  public void setDB121(boolean db121) {
  	this.db121 = db121;
  }
  
  /**
   * This is a getter for DB121
   *
   * @return boolean is DB121
   */
  public boolean isDB121() {
	  return db121;
  }

  /**
   * This is a setter for CatalogDBName
   *
   * @param catalogDBName is the CatalogDBName
   */
  public void setCatalogDBName(String catalogDBName) {
  	this.catalogDBName = catalogDBName;
  }
  
  /**
   * This is a getter for CatalogDBName
   *
   * @return String is CatalogDBName
   */
  public String getCatalogDBName() {
	  return catalogDBName;
  }
  
  /**
   * This is a setter for CloudName
   *
   * @param cloudName is the CloudName
   */
  public void setCloudName(String cloudName) {
    this.cloudName = cloudName;
  }

  /**
   * This is a getter for CloudName
   *
   * @return String is cloudName
   */
  public String getCloudName() {
    return cloudName;
  }

  /**
   * This is a setter for emCloudName
   * @param emCatalogDBName is the EM CloudName
   */
  public void setEmCloudName(String emCatalogDBName) {
    this.emCloudName = emCatalogDBName;
  }

  /**
   * This is a getter for emCloudName
   * @return String is EM CloudName
   */
  public String getEmCloudName() {
    return emCloudName;
  }
  
  /**
   * This is a setter for EM System Name
   *
   * @param emSystemName is the EM System Name
   */
  public void setEmSystemName(String emSystemName) {
  	this.emSystemName = emSystemName;
  }
  
  /**
   * This is a getter for EM System Name
   *
   * @return String is EM System Name
   */
  public String getEmSystemName() {
	  return emSystemName;
  }

  /**
   * This is a setter for emCatalogDBType
   *
   * @param emCatalogDBType is the EMCatalogDB Type
   */
  public void setCatalogDBType(String emCatalogDBType) {
    this.catalogDBType = emCatalogDBType;
  }

  /**
   * This is a getter for EMCatalogDBType
   *
   * @return String is EMCatalogDBType
   */
  public String getCatalogDBType() {
    return catalogDBType;
  }
  
  /**
   * This is a setter for ConnDesc
   *
   * @param connDesc is EM database conn. descriptor
   */
  public void setConnDesc(String connDesc) {
  	this.connDesc = connDesc;
  }
  
  /**
   * This is a getter for ConnDesc
   *
   * @return String is EM database conn. descriptor
   */
  public String getConnDesc() {
	  return connDesc;
  }
  
  /**
   * This is a setter for Catalog DB Unique Name
   *
   * @param  dbUniqueName is the catalog  DB unique name
   */
  public void setDbUniqueName(String dbUniqueName) {
  	this.dbUniqueName = dbUniqueName;
  }
  
  /**
   * This is a getter for dbUniqueName
   *
   * @return String is Catalog  DB unique name
   */
  public String getDbUniqueName() {
	  return dbUniqueName;
  }
  
  /**
   * This is a setter for Catalog DB Version
   *
   * @param  catalogDBVersion is the catalog DB version
   */
  public void setCatalogDBVersion(String catalogDBVersion) {
  	this.catalogDBVersion = catalogDBVersion;
  }
  
  /**
   * This is a getter for catalogDBVersion
   *
   * @return String is Catalog DB version
   */
  public String getCatalogDBVersion() {
	  return catalogDBVersion;
  }
}
