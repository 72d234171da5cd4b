/*
 * Holds one configuration's identity, type, shard counts and deployment counters as a plain bean.
 * Its getters and setters store and return fields unchanged, with no checks or derived values. The
 * seven-argument constructor fills the descriptive fields, and every other field is left to its
 * setter. Through configList a bean can also carry other beans of the same type, so one instance
 * may serve as a holder for many configurations. The error and mounted-standby counters start at
 * 0, while the four plain deployed and undeployed counts and the shard director count start as
 * null until set.
 */
package oracle.sysman.ha.gds.ui;

import java.util.List;

//Holds the data of a GDS Configuration.
public class GDSConfigDataBean 
{

  // Status
  private String status;

  // Unique identifier
  private String configTargetGuid;

  // Configuration name
  private String configName;

  // Replication type
  private String replicationType;

  // Sharding type
  private String shardingType;

  // Number of Shards in the configuration
  private Integer numberOfShards;

  /**
   * Not set by the seven-argument constructor, unlike numberOfShards, so it stays null until
   * setNumberOfShardDirectors is called.
   */
  private Integer numberOfShardDirectors;
  
  // GSM version
  private String version;
  
  // configuration type
  private String configType;
  
  // List to hold the configurations.
  private List<GDSConfigDataBean> configList;
  
  /**
   * Kept apart from configType and set by neither constructor, so it is null unless
   * setConfigDisplayType is called.
   */
  private String configDisplayType;

  // Shard to overall Deployment status
  private Integer deployedPrimary; 
  /**
   * This field has no initializer, and neither do deployedPrimary, deployedStandby and
   * undeployedStandby, so they hold null rather than 0 until set; unboxing one of them into an int
   * then throws NullPointerException.
   */
  private Integer undeployedPrimary;
  /**
   * Starts at 0, like the other error and mounted counters, so reading it before any setter gives
   * 0, not null.
   */
  private Integer undeployedPrimaryError = 0;

  private Integer deployedPrimaryError = 0;

  private Integer deployedStandby;
  private Integer undeployedStandby;

  private Integer unDeployedMountedStandby = 0;

  private Integer undeployedStandbyOtherError = 0;

  private Integer deployedMountedStandby = 0 ;

  private Integer deployedStandbyOtherError = 0;

  /**
   * Any setter here may store null and so replace the 0 default; the getter then returns null.
   */
  public void setUnDeployedMountedStandby(Integer unDeployedMountedStandby) {
    this.unDeployedMountedStandby = unDeployedMountedStandby;
  }

  public Integer getUnDeployedMountedStandby() {
    return unDeployedMountedStandby;
  }

  public void setUndeployedStandbyOtherError(Integer undeployedStandbyOtherError) {
    this.undeployedStandbyOtherError = undeployedStandbyOtherError;
  }

  public Integer getUndeployedStandbyOtherError() {
    return undeployedStandbyOtherError;
  }

  public void setDeployedMountedStandby(Integer deployedMountedStandby) {
    this.deployedMountedStandby = deployedMountedStandby;
  }

  public Integer getDeployedMountedStandby() {
    return deployedMountedStandby;
  }

  public void setDeployedStandbyOtherError(Integer deployedStandbyOtherError) {
    this.deployedStandbyOtherError = deployedStandbyOtherError;
  }

  public Integer getDeployedStandbyOtherError() {
    return deployedStandbyOtherError;
  }


  public void setUndeployedPrimaryError(Integer undeployedPrimaryError) {
    this.undeployedPrimaryError = undeployedPrimaryError;
  }

  public Integer getUndeployedPrimaryError() {
    return undeployedPrimaryError;
  }


  public void setDeployedPrimaryError(Integer deployedPrimaryError) {
    this.deployedPrimaryError = deployedPrimaryError;
  }

  public Integer getDeployedPrimaryError() {
    return deployedPrimaryError;
  }

  public void setDeployedPrimary(Integer deployedPrimary) {
    this.deployedPrimary = deployedPrimary;
  }

  public Integer getDeployedPrimary() {
    return deployedPrimary;
  }

  public void setUndeployedPrimary(Integer undeployedPrimary) {
    this.undeployedPrimary = undeployedPrimary;
  }

  public Integer getUndeployedPrimary() {
    return undeployedPrimary;
  }

  /**
   * The argument, named deployedReplica, is stored in deployedStandby; setUndeployedStandby
   * likewise stores undeployedReplica in undeployedStandby.
   */
  public void setDeployedStandby(Integer deployedReplica) {
    this.deployedStandby = deployedReplica;
  }

  public Integer getDeployedStandby() {
    return deployedStandby;
  }

  public void setUndeployedStandby(Integer undeployedReplica) {
    this.undeployedStandby = undeployedReplica;
  }

  public Integer getUndeployedStandby() {
    return undeployedStandby;
  }



  /**
   * Leaves every field at its declared default: the zero-initialised counters at 0 and everything
   * else null.
   */
  public GDSConfigDataBean() {
    
  }
  
  /**
   * Sets only configType, configTargetGuid, configName, replicationType, shardingType,
   * numberOfShards and version; status, display type, director count, list and all deployment
   * counters keep their defaults.
   */
  public GDSConfigDataBean(String configType, String configTargetGuid, String configName, String replicationType,
                           String shardingType, Integer numberOfShards, String version) {
    super();
    this.configType = configType;  
    this.configTargetGuid = configTargetGuid;
    this.configName = configName;
    this.replicationType = replicationType;
    this.shardingType = shardingType;
    this.numberOfShards = numberOfShards;
    this.version = version;
  }
  
  public void setNumberOfShardDirectors(Integer numberOfShardDirectors) {
    this.numberOfShardDirectors = numberOfShardDirectors;
  }

  public Integer getNumberOfShardDirectors() {
    return numberOfShardDirectors;
  }

  public void setConfigDisplayType(String configDisplayType) {
    this.configDisplayType = configDisplayType;
  }

  public String getConfigDisplayType() {
    return configDisplayType;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public String getStatus() {
    return status;
  }

  public void setConfigTargetGuid(String configTargetGuid) {
     this.configTargetGuid  = configTargetGuid;
  }

  public String getConfigTargetGuid() {
    return this.configTargetGuid;
  }

  public void setConfigName(String configName) {
    this.configName = configName;
  }

  public String getConfigName() {
    return configName;
  }

  public void setReplicationType(String replicationType) {
    this.replicationType = replicationType;
  }

  public String getReplicationType() {
    return replicationType;
  }

  public void setShardingType(String shardingType) {
    this.shardingType = shardingType;
  }

  public String getShardingType() {
    return shardingType;
  }

  public void setNumberOfShards(Integer numberOfShards) {
    this.numberOfShards = numberOfShards;
  }

  public Integer getNumberOfShards() {
    return numberOfShards;
  }

  public void setVersion(String version) {
    this.version = version;
  }

  public String getVersion() {
    return version;
  }

  public void setConfigType(String configType) {
    this.configType = configType;
  }

  public String getConfigType() {
    return configType;
  }
  
  /**
   * Keeps the caller's list object itself, so later changes the caller makes to that list show
   * through getConfigList; null is accepted.
   */
  public void setConfigList(List<GDSConfigDataBean> configList) {
    this.configList = configList;
  }

  /**
   * Returns the stored list reference, or null if none was set.
   */
  public List<GDSConfigDataBean> getConfigList() {
    return configList;
  }

}
