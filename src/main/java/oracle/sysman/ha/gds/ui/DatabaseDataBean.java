package oracle.sysman.ha.gds.ui;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * Holds one database row for the shard and GDS pages. The display getters turn raw role, type and
 * status values into localized text and icon paths.
 */
public class DatabaseDataBean {
	
  private String name;
  private String region;
  private String pool;
  private String dgRole;     //dgRole
  private String connDesc;  //connDesc
  private String connDescAlias;  //conDescAlias
  private String assignedIns;
  private String targetName; 
  private String targetType;
  private String targetGuid;
  /**
   * Starts as an empty string rather than null, so the port reads as blank until it is set.
   */
  private String onsPort = "";
  private String scanAdd;
  private String dgRoleNLS;
  private String targetTypeNLS;
  private String errorInfo;
  private String rack;
  private String gsmUsrPwd;
  
  //Array of standby DBs
  private List<DatabaseDataBean> standbyDB = new ArrayList<DatabaseDataBean>();
  
  // resource bundle
  protected ResourceBundle m_gdsBundle = 
      ResourceBundle.getBundle("oracle.sysman.ha.gds.ui.HaGdsUiMsg", NLSUtil.getClientLocale());
  
  private String    host;
  private String     type;   
  private boolean    useForce;  
  private boolean    m_RAC; 
  private boolean    hasServices;
  
  private int        currentStatus;
  private int        currentSubStatus;
  private int        databaseNum;
  private int        dplStatus;
  private int        cpuThreshold;
  private int        diskThreshold;
  private int        servicesCount;
  private int        brokerId;

  private String    shardspace;
  private String    shardspaceTarget;
  private String    shardgroup;
  private String    shardgroupTarget;
  private String    isPrimary;
  private String    currentRole;
  private String    dplStatusStr;
  private String    ddlError;
  private boolean usingBroker = false;
  	  
  /**
   * This is a setter for Default Name
   *
   * @param name is the default Name
   */
  public void setDefaultName(String name) {
    // Writes the same field as setName, so whichever setter runs last decides the name.
    this.name = name;
  }    
  
  /**
   * This is a setter for Name
   *
   * @param name is the Name
   */
  public void setName(String name) {
    this.name = name;
  }
  
  /**
   * This is a getter for Name
   *
   * @return String is Name
   */
  public String getName() {
	  return name;
  }
  
  /**
   * This is a setter for Region
   *
   * @param region is the Region
   */
  public void setRegion(String region) {
  	this.region = region;
  }
  
  /**
   * This is a getter for Region
   *
   * @return String is Region
   */
  public String getRegion() {
	  return region;
  }
  
  /**
   * This is a setter for UseForce
   *
   * @param useForce is the UseForce
   */
  public void setUseForce(boolean useForce) {
  	this.useForce = useForce;
  }
  
  /**
   * This is a getter for UseForce
   *
   * @return boolean is UseForce
   */
  public boolean isUseForce() {
	  return useForce;
  }
  
  /**
   * This is a setter for Pool
   *
   * @param pool is the Pool
   */
  public void setPool(String pool) {
  	this.pool = pool;
  }
  
  /**
   * This is a getter for Pool
   *
   * @return String is Pool
   */
  public String getPool() {
	  return pool;
  }
  
  /**
   * This is a setter for ConnDesc
   *
   * @param connDesc is the Connection Descriptor
   */
  public void setConnDesc(String connDesc) {
  	this.connDesc = connDesc;
  }
  
  /**
   * This is a getter for ConnDesc
   *
   * @return String is Connection Descriptor
   */
  public String getConnDesc() {
	  return connDesc;
  }
  
  /**
   * This is a setter for ConnDescAlias
   *
   * @param connDescAlias is the Connection Descriptor alias
   */
  public void setConnDescAlias(String connDescAlias) {
  	this.connDescAlias = connDescAlias;
  }
  
  /**
   * This is a getter for connDescAlias
   *
   * @return String is Connection Descriptor alias
   */
  public String getConnDescAlias() {
	  return connDescAlias;
  }
  
  /**
   * This is a setter for DgRole
   *
   * @param dgRole is the DgRole
   */
  public void setDGRole(String dgRole) {
  	this.dgRole = dgRole;
  }
  
  /**
   * This is a getter for DgRole
   *
   * @return String is DgRole
   */
  public String getDGRole() {
	  return dgRole;
  }
  
  /**
   * This is a setter for StandbyDB
   *
   * @param standbyDB is the StandbyDB
   */
  public void setStandbyDB(List<DatabaseDataBean> standbyDB) {
  	// Stores the list given, not a copy, so later changes by the caller show through this bean.
  	this.standbyDB = standbyDB;
  }
  
  /**
   * This is a getter for StandbyDB
   *
   * @return List is StandbyDB
   */
  public List<DatabaseDataBean> getStandbyDB() {
	  return standbyDB;
  }
  
  /**
   * This is a setter for GsmUsrPwd
   *
   * @param gsmUsrPwd is the GsmUsrPwd
   */
  public void setGsmUsrPwd(String gsmUsrPwd) {
  	this.gsmUsrPwd = gsmUsrPwd;
  }
  
  /**
   * This is a getter for GsmUsrPwd
   *
   * @return String is GsmUsrPwd
   */
  public String getGsmUsrPwd() {
	  return gsmUsrPwd;
  }
  
  /**
   * This method determines whether this is a primary database
   *
   * @return boolean
   */
  public boolean isPrimary() {
    // A null role counts as primary. Matching is case-insensitive on a substring, so any role text
    // containing "primary" passes.
    return dgRole == null ||
            dgRole.toLowerCase(Locale.US).contains("primary");
  }
  
  /**
   * This method determines whether this is a standby database
   *
   * @return boolean
   */
  public boolean isStandby() {
    // A null role never counts as standby. With a null role, isPrimary is true and isStandby is
    // false.
    return dgRole != null &&
            dgRole.toLowerCase(Locale.US).contains("standby");
  }
  
  /**
   * This is a setter for host
   *
   * @param host is the host
   */
  public void setHost(String host) {
  	this.host = host;
  }
  
  /**
   * This is a getter for host
   *
   * @return String is host
   */
  public String getHost() {
	  return host;
  }
  
  /**
   * This is a setter for type
   *
   * @param type is the type
   */
  public void setType(String type) {
  	this.type = type;
  }
  
  /**
   * This is a getter for type
   *
   * @return String is type
   */
  public String getType() {
	  return type;
  }
  
  /**
   * This is a setter for assignedIns
   *
   * @param assignedIns is the assignedIns
   */
  public void setAssignedIns(String assignedIns) {
  	this.assignedIns = assignedIns;
  }
  
  /**
   * This is a getter for assignedIns
   *
   * @return String is assignedIns
   */
  public String getAssignedIns() {
	  return assignedIns;
  }
  
  /**
   * This is a setter for targetName
   *
   * @param targetName is the targetName
   */
  public void setTargetName(String targetName) {
  	this.targetName = targetName;
  }
  
  /**
   * This is a getter for targetName
   *
   * @return String is targetName
   */
  public String getTargetName() {
	  return targetName;
  }
  
  /**
   * This is a setter for targetGuid
   *
   * @param targetGuid is the targetGuid
   */
  public void setTargetGuid(String targetGuid) {
  	this.targetGuid = targetGuid;
  }
  
  /**
   * This is a getter for targetGuid
   *
   * @return String is targetGuid
   */
  public String getTargetGuid() {
	  return targetGuid;
  }
  
  /**
   * This is a setter for onsPort
   *
   * @param onsPort is the onsPort
   */
  public void setOnsPort(String onsPort) {
  	this.onsPort = onsPort;
  }
  
  /**
   * This is a getter for onsPort
   *
   * @return String is onsPort
   */
  public String getOnsPort() {
	  return onsPort;
  }
  
  /**
   * This is a setter for scanAdd
   *
   * @param scanAdd is the scanAdd
   */
  public void setScanAdd(String scanAdd) {
  	this.scanAdd = scanAdd;
  }
  
  /**
   * This is a getter for scanAdd
   *
   * @return String is scanAdd
   */
  public String getScanAdd() {
	  return scanAdd;
  }

  /**
   * This is a setter for targetType
   *
   * @param targetType is the targetType
   */
  public void setTargetType(String targetType) {
    this.targetType = targetType;
  }

  /**
   * This is a getter for targetType
   *
   * @return String is targetType
   */
  public String getTargetType() {
    return targetType;
  }
  
  /**
   * This is a setter for DgRoleNLS
   *
   * @param dgRoleNLS is the DgRoleNLS
   */
  public void setDgRoleNLS(java.lang.String dgRoleNLS) {
    this.dgRoleNLS = dgRoleNLS;
  }

  /**
   * This is a getter for dgRoleNLS
   *
   * @return String is dgRoleNLS
   */
  public String getDgRoleNLS() {
    // Matching is case-insensitive and on the whole string. "active physical standby" and "active
    // standby" map to the same key, as do "physical standby" and "standby". Unknown roles return
    // null. This ignores dgRoleNLS, the value set by setDgRoleNLS.
    if (dgRole != null) {
        if (dgRole.equalsIgnoreCase("primary"))
            return m_gdsBundle.getString("PRIMARY");
        else if (dgRole.equalsIgnoreCase("physical standby"))
            return m_gdsBundle.getString("STANDBY");
        else if (dgRole.equalsIgnoreCase("active physical standby"))
            return m_gdsBundle.getString("ACTIVE_STANDBY");
        else if (dgRole.equalsIgnoreCase("logical standby"))
            return m_gdsBundle.getString("LOGICAL_STANDBY");
        else if (dgRole.equalsIgnoreCase("active standby"))
            return m_gdsBundle.getString("ACTIVE_STANDBY");
        else if (dgRole.equalsIgnoreCase("standby"))
            return m_gdsBundle.getString("STANDBY");
        else if (dgRole.equalsIgnoreCase("snapshot standby")) 
            return m_gdsBundle.getString("SNAPSHOT_STANDBY");
    }
    return null;
  }

  /**
   * This is a setter for targetTypeNLS
   *
   * @param targetTypeNLS is the targetTypeNLS
   */
  public void setTargetTypeNLS(java.lang.String targetTypeNLS) {
    this.targetTypeNLS = targetTypeNLS;
  }

  /**
   * This is a getter for targetTypeNLS
   *
   * @return String is targetTypeNLS
   */
  public String getTargetTypeNLS() {
    // Covers the three target types the catalog page offers. Any other type, or a null type,
    // returns null, and the targetTypeNLS field is not read.
    if (targetType != null) {
        if (targetType.equalsIgnoreCase("oracle_database"))
            return m_gdsBundle.getString("ORACLE_DATABASE");
        else if (targetType.equalsIgnoreCase("rac_database"))
            return m_gdsBundle.getString("CLUSTER_DATABASE");
        else if (targetType.equalsIgnoreCase("oracle_pdb"))
            return m_gdsBundle.getString("PLUGGABLE_DATABASE");
    }
    return null;
  }
  
  /**
   * This is a setter for RAC
   *
   * @param RAC is the RAC
   */
  public void setRAC(boolean RAC) {
  	this.m_RAC = RAC;
  }
  
  /**
   * This is a getter for RAC
   *
   * @return boolean is RAC
   */
  public boolean isRAC() {
	  return m_RAC;
  }
  
  /**
   * This is a setter for hasServices
   *
   * @param hasServices is the hasServices
   */
  public void setHasServices(boolean hasServices) {
  	this.hasServices = hasServices;
  }
  
  /**
   * This is a getter for hasServices
   *
   * @return boolean is hasServices
   */
  public boolean isHasServices() {
	  return hasServices;
  }

  /**
   * This is a setter for CurrentStatus
   *
   * @param currentStatus is the CurrentStatus
   */
  public void setCurrentStatus(int currentStatus) {
    this.currentStatus = currentStatus;
  }

  /**
   * This is a getter for CurrentStatus
   *
   * @return int is CurrentStatus
   */
  public int getCurrentStatus() {
    return currentStatus;
  }
  
  /**
   * This is a setter for CurrentSubStatus
   *
   * @param currentSubStatus is the CurrentSubStatus
   */
  public void setCurrentSubStatus(int currentSubStatus) {
    this.currentSubStatus = currentSubStatus;
  }

  /**
   * This is a getter for CurrentSubStatus
   *
   * @return int is CurrentSubStatus
   */
  public int getCurrentSubStatus() {
    return currentSubStatus;
  }
  
  /**
   * This is a getter for CurrentStatus in string format
   *
   * @return String
   */
  public String getStatusAsNls() {
    // The status and sub-status pair is turned into a state, then looked up again by its name to
    // get the localized label.
    String availState = AvailState.getAvailState(currentStatus, currentSubStatus).toString();
    return AvailState.findByName(availState).getLocalizedStatus();
  }
  
   /**
    * This is a getter for CurrentStatus in Image format
    *
    * @return String
    */
  public String getStatusImage() {
    return AvailState.getStatusIcon(AvailState.getAvailState(currentStatus, currentSubStatus));
  }
  
  /**
   * This is a setter for dplStatus
   *
   * @param dplStatus is the dplStatus
   */
  public void setDplStatus(int dplStatus) {
    this.dplStatus = dplStatus;
  }

  /**
   * This is a getter for dplStatus
   *
   * @return int is dplStatus
   */
  public int getDplStatus() {
    return dplStatus;
  }

  /**
   * Checks run in order. Statuses 4 and 5 show deployed even when errorInfo is set; otherwise any
   * non-empty error wins over the in-progress statuses 1 to 3. Other codes, such as 0, give an
   * empty path.
   */
  public String getDplStatusImage() {
    // deployment status 4 and 5 count as deployed, 1 to 3 as in progress
    if (dplStatus == 4 || dplStatus == 5) {
        return "/images/checkmarkBlue.png"; 
    } else if (errorInfo != null && !errorInfo.isEmpty())
    {
    	return "/images/error.png";
    }
    else if (dplStatus == 1 || 
             dplStatus == 2 || 
             dplStatus == 3) {
        return "/images/pending_16.png"; 
    } else {
       return "";
    }
  }
  
  /*
   * This setter is for errorInfo
   * errorInfo is the errorInfo
   */
  public void setErrorInfo(String errorInfo)
  {
  	this.errorInfo = errorInfo;
  }
  
  /**
   * This is a getter for errorInfo
   *
   * @return String is errorInfo
   */
  public String getErrorInfo() {
	  return errorInfo;
  }

  /**
   * Uses the same ordering as getDplStatusImage, so the text and the icon always agree. The error
   * text is put into the SHARD_DEPLOYMENT_ERROR pattern as argument {0}.
   */
  public String getDplStatusDesc() {
    // deployment status 4 and 5 count as deployed, 1 to 3 as in progress
    if (dplStatus == 4 || dplStatus == 5)
    {
        return m_gdsBundle.getString("DEPLOYED"); 
    }
    else if (errorInfo != null && !errorInfo.isEmpty())
    {
    	Object[] params = {errorInfo};
    	return MessageFormat.format(m_gdsBundle.getString("SHARD_DEPLOYMENT_ERROR"), params);
    }
    else if (dplStatus == 1 || 
             dplStatus == 2 || 
             dplStatus == 3)    {
        return m_gdsBundle.getString("SHARD_DEPLOYMENT_IN_PROGRESS");
    } else {
       return "";
    }
  }
  
  /**
   * This method returns host rack
   * @return String
   */
  public String getRack() {
    return rack;
  }
  
  /**
   * This method sets the host rack
   * @param rack a String object
   */
  public void setRack(String rack) {
    this.rack = rack;
  }
  
  /**
   * This is a setter for cpuThreshold
   *
   * @param cpuThreshold is the cpuThreshold
   */
  public void setCpuThreshold(int cpuThreshold) {
    this.cpuThreshold = cpuThreshold;
  }

  /**
   * This is a getter for cpuThreshold
   *
   * @return int is cpuThreshold
   */
  public int getCpuThreshold() {
    return cpuThreshold;
  }
  
  /**
   * This is a setter for diskThreshold
   *
   * @param diskThreshold is the diskThreshold
   */
  public void setDiskThreshold(int diskThreshold) {
    this.diskThreshold = diskThreshold;
  }

  /**
   * This is a getter for diskThreshold
   *
   * @return int is diskThreshold
   */
  public int getDiskThreshold() {
    return diskThreshold;
  }
  
  /**
   * This is a setter for databaseNum
   *
   * @param databaseNum is the databaseNum
   */
  public void setDatabaseNum(int databaseNum) {
    this.databaseNum = databaseNum;
  }

  /**
   * This is a getter for databaseNum
   *
   * @return int is databaseNum
   */
  public int getDatabaseNum() {
    return databaseNum;
  }
  
  /**
   * This is a setter for servicesCount
   *
   * @param servicesCount is the servicesCount
   */
  public void setServicesCount(int servicesCount) {
    this.servicesCount = servicesCount;
  }

  /**
   * This is a getter for servicesCount
   *
   * @return int is servicesCount
   */
  public int getServicesCount() {
    return servicesCount;
  }
  
  /**
   * This is a setter for ShardspaceId
   *
   * @param shardspace is the ShardspaceId
   */
  public void setShardspace(String shardspace) {
    this.shardspace = shardspace;
  }

  /**
   * This is a getter for ShardspaceId
   *
   * @return String is ShardspaceId
   */
  public String getShardspace() {
    return shardspace;  
  }
  
  /**
   * This is a setter for ShardspaceTarget
   *
   * @param shardspaceTarget is the ShardspaceTarget
   */
  public void setShardspaceTarget(String shardspaceTarget) {
    this.shardspaceTarget = shardspaceTarget;
  }

  /**
   * This is a getter for ShardspaceTarget
   *
   * @return String is ShardspaceTarget
   */
  public String getShardspaceTarget() {
    return shardspaceTarget;
  }
  
  /**
   * This is a setter for ShardgroupId
   *
   * @param shardgroup is the ShardgroupId
   */
  public void setShardgroup(String shardgroup) {
    this.shardgroup = shardgroup;
  }

  /**
   * This is a getter for ShardgroupId
   *
   * @return String is ShardgroupId
   */
  public String getShardgroup() {
    return shardgroup;
  }
  
  /**
   * This is a setter for ShardgroupTarget
   *
   * @param shardgroupTarget is the ShardgroupTarget
   */
  public void setShardgroupTarget(String shardgroupTarget) {
    this.shardgroupTarget = shardgroupTarget;
  }

  /**
   * This is a getter for ShardgroupTarget
   *
   * @return String is ShardgroupTarget
   */
  public String getShardgroupTarget() {
    return shardgroupTarget;
  }
  
  /**
   * This is a setter for BrokerId
   *
   * @param brokerId is the BrokerId
   */
  public void setBrokerId(int brokerId) {
    this.brokerId = brokerId;
  }

  /**
   * This is a getter for BrokerId
   *
   * @return int is BrokerId
   */
  public int getBrokerId() {
    return brokerId;
  }
  
  /**
   * This is a setter for IsPrimary
   *
   * @param isPrimary is the IsPrimary
   */
  public void setIsPrimary(String isPrimary) {
    this.isPrimary = isPrimary;
  }

  /**
   * This is a getter for IsPrimary
   *
   * @return String is IsPrimary
   */
  public String getIsPrimary() {
    return isPrimary;
  }
  
  /**
   * This is a setter for current role
   *
   * @param currentRole is the current role  
   */
  public void setCurrentRole(String currentRole) {
    this.currentRole = currentRole;
  }

  /**
   * This is a getter for current role
   *
   * @return String is currentRole  
   */
  public String getCurrentRole() {
    return currentRole;
  }
  
  /**
   * This is a getter for the localized current role
   *
   * @return String is the localized currentRole, or null if not primary or standby
   */
  public String getCurrentRoleNLS() {
	if (currentRole != null) {
		if (currentRole.equalsIgnoreCase("primary"))
			return m_gdsBundle.getString("PRIMARY");
		else if (currentRole.equalsIgnoreCase("standby"))
			return m_gdsBundle.getString("STANDBY");
	}
	return null;
 }
  
  /**
   * This is a setter for DplStatusStr
   *
   * @param dplStatusStr is the DplStatusStr
   */
  public void setDplStatusStr(String dplStatusStr) {
    this.dplStatusStr = dplStatusStr;
  }
  
  /**
   * This is a getter for DplStatusStr
   *
   * @return String is DplStatusStr
   */
  public String getDplStatusStr() {
    return dplStatusStr;
  }
  
  /**
   * This is a getter for DplStatusStr Description
   * @return String
   */
  public String getDplStatusStrDesc() {
	  // Status names are matched exactly and are case-sensitive. An unmatched or null status falls
	  // to ddlError, which is returned as is without localization, and then to UNKNOWN.
	  if (dplStatusStr != null)
	  {
		  if (dplStatusStr.equals("DEPLOYED"))
			  return m_gdsBundle.getString("DEPLOYED");
		  else if (dplStatusStr.equals("NOT_DEPLOYED"))
			  return m_gdsBundle.getString("NOT_DEPLOYED");
		  else if (dplStatusStr.equals("DEPLOY_REQUESTED"))
			  return m_gdsBundle.getString("DEPLOY_REQUESTED");
		  else if (dplStatusStr.equals("REPLICATION_CONFIGURED"))
			  return m_gdsBundle.getString("REPLICATION_CONFIGURED");
		  else if (dplStatusStr.equals("HAS_CHUNKS"))
			  return m_gdsBundle.getString("HAS_CHUNKS");
	  }
	  if (this.ddlError != null)
	  {
		  return ddlError;
	  }
	  return m_gdsBundle.getString("UNKNOWN");
  }
  
  /**
   * This is a setter for DdlError
   *
   * @param ddlError is the DdlError
   */
  public void setDdlError(String ddlError) {
    this.ddlError = ddlError;
  }
  
  /**
   * This is a getter for DdlError
   *
   * @return String is DdlError
   */
  public String getDdlError() {
    return ddlError;
  }
  
  /**
   * This is a getter for DplStatusStr Image
   *
   * @return String is DplStatusStr Image 
   */
  public String getDplStatusStrImage() {
	  // DEPLOYED shows a check mark, and the three in-progress names share the pending icon.
	  // NOT_DEPLOYED has no icon of its own, so it shows the error icon when ddlError is set and
	  // the unknown icon otherwise.
	  if (dplStatusStr != null && dplStatusStr.equals("DEPLOYED"))
		  return "/images/checkmark_status.png";
	  else if (dplStatusStr != null && (dplStatusStr.equals("DEPLOY_REQUESTED") || dplStatusStr.equals("REPLICATION_CONFIGURED") || dplStatusStr.equals("HAS_CHUNKS")))
		  return "/images/pending_16.png";
	  else if (this.ddlError != null)
	  {
		  return "/images/error_status.png";
	  }
	  
	  return "/images/unknown_status.png";
  }
  
  /**
   * This is a setter for usingBroker
   *
   * @param usingBroker is the usingBroker
   */
  public void setUsingBroker(boolean usingBroker)
  {
	  this.usingBroker = usingBroker;
  }
  
  /**
   * This is a getter for usingBroker
   *
   * @return boolean is usingBroker
   */
  public boolean isUsingBroker()
  {
	  return usingBroker;
  }

}
