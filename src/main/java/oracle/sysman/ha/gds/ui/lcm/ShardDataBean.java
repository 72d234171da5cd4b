/*
 * Carries the attributes of one shard as plain properties: identity and placement, Oracle home and
 * instance details, connect strings with use-default flags, storage and listener settings,
 * credential beans and standby lists. Most members are getters and setters with no checks. A few
 * methods build display text from the role, the Active Data Guard flag and the protection mode,
 * using a message bundle loaded for the client locale when the bean is created. Equality and
 * hashing use only Oracle home, SID, service name and host name, so beans with different names,
 * targets or roles can still compare equal.
 */
package oracle.sysman.ha.gds.ui.lcm;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.ha.gds.ui.DatabaseDataBean;
import oracle.sysman.ha.gds.ui.ShardgroupDataBean;
import oracle.sysman.ha.gds.ui.ShardspaceDataBean;
import oracle.sysman.ha.gds.ui.lcm.createShard.cred.GsmUserCredSelectionBean;
import oracle.sysman.ha.gds.ui.util.HaGdsUiUtil;

/**
 * This class stores attributes of a shard
 */
public class ShardDataBean
{
  /**
   * Not part of equals or hashCode, so two beans with different names can still be equal.
   */
  private String name;

  private int status;

  private String targetName;

  /**
   * Defaults to a plain database target type; getTargetTypeNLS combines it with the role to pick
   * the displayed label.
   */
  private String targetType = "oracle_database";

  private String version;

  private String platform;

  private String oracleHome;

  private String port = "";

  /**
   * Starts as the empty string, not null, and equals treats "" and null as different: a bean whose
   * SID was never set does not equal one after setSid(null).
   */
  private String sid = "";

  private String instanceName;

  private String dbUniqueName;

  private String role;

  private String hostName;

  private String clusterName;

  private boolean racShard;

  private boolean pdbShard;

  private String shardSpace = "";

  private String shardGroup = "";

  /**
   * The shardspace and shardgroup beans start null and are separate from the shardSpace and
   * shardGroup strings; setting one never updates the other.
   */
  private ShardspaceDataBean shardspaceBean = null;

  private ShardgroupDataBean shardgroupBean = null;

  /**
   * Starts at one of the two values getProtectionModeDisplayString matches by name.
   */
  private String protectionMode = "MAXPERFORMANCE";

  private String region = "";

  private String gdsctlScript = "";

  private String connectString = "";

  private String cdbConnectString = "";

  private String pdbConnectString = "";

  /**
   * All three use-default flags start true and are independent of the matching connect strings;
   * setting a string leaves its flag unchanged.
   */
  private boolean useDefaultConnectStr = true;

  private boolean useDefaultCdbConnectStr = true;

  private boolean useDefaultPdbConnectStr = true;

  private String cpuUtilThreshold = "";

  private String diskThreshold = "";

  private String serviceName = "";

  private DatabaseDataBean cdbData = null;

  private String listenerName;

  private String listenerPort;

  private String dbFileLocation;

  private String fastRecoveryArea;

  private String storageType = "OMF";

  private String asmInstance;

  private String diskgroup;

  private EMCredsSegmentBean hostCredsBean = null;

  private EMCredsSegmentBean dbCredsBean = null;

  private EMCredsSegmentBean asmCredsBean = null;

  /**
   * Both GSM selectors start as fresh instances, so their getters return null only if a setter was
   * given null; PrimaryShardDataBean replaces the first one in setTargetName.
   */
  private GsmUserCredSelectionBean gsmUserCredSelectionBean = new GsmUserCredSelectionBean();

  private GsmUserCredSelectionBean gsmRootUserCredSelectionBean = new GsmUserCredSelectionBean();

  /**
   * Defaults to true, so getRoleDisplayString shows any non-primary role as active standby unless
   * this is switched off.
   */
  private boolean enableActiveDG = true;

  /**
   * Loaded separately for each bean with the client locale at construction; if the bundle cannot
   * be found, ResourceBundle.getBundle throws MissingResourceException and the bean is never
   * created.
   */
  protected ResourceBundle m_gdsRB = ResourceBundle.getBundle( "oracle.sysman.ha.gds.ui.HaGdsUiMsg",
      NLSUtil.getClientLocale() );

  /**
   * New standby entries are typed as the base class and existing ones as StandbyShardDataBean;
   * both setters replace the list reference, so later changes to the caller's list are seen here.
   */
  private List<ShardDataBean> standbyShards = new ArrayList<ShardDataBean>();

  private List<StandbyShardDataBean> existingStandbyShards = new ArrayList<StandbyShardDataBean>();

  public void setName( String name )
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public void setShardSpace( String shardSpace )
  {
    this.shardSpace = shardSpace;
  }

  public String getShardSpace()
  {
    return shardSpace;
  }

  public void setProtectionMode( String protectionMode )
  {
    this.protectionMode = protectionMode;
  }

  public String getProtectionMode()
  {
    return protectionMode;
  }

  /**
   * Maps the stored mode to a localized label by exact, case-sensitive match. "MAXPERFORMANCE" and
   * "MAXAVAILABILITY" get their own labels, and every other value, including a lowercase spelling,
   * falls through to the max-protection label. protectionMode must be non-null, because equals is
   * called on it.
   */
  public String getProtectionModeDisplayString( )
  {
    if( protectionMode.equals( "MAXPERFORMANCE" ) )
    {
      return m_gdsRB.getString( "PROTECTION_MODE_MAX_PERFORMANCE" );
    }
    else if( protectionMode.equals( "MAXAVAILABILITY" ) )
    {
      return m_gdsRB.getString( "PROTECTION_MODE_MAX_AVAILABILITY" );
    }
    else
    {
      return m_gdsRB.getString( "PROTECTION_MODE_MAX_PROTECTION" );
    }
  }

  public void setShardGroup( String shardGroup )
  {
    this.shardGroup = shardGroup;
  }

  public String getShardGroup()
  {
    return shardGroup;
  }

  public void setShardspaceBean( ShardspaceDataBean shardspaceBean )
  {
    this.shardspaceBean = shardspaceBean;
  }

  public ShardspaceDataBean getShardspaceBean()
  {
    return shardspaceBean;
  }
  
  public void setShardgroupBean( ShardgroupDataBean shardgroupBean )
  {
    this.shardgroupBean = shardgroupBean;
  }

  public ShardgroupDataBean getShardgroupBean()
  {
    return shardgroupBean;
  }

  public void setRegion( String region )
  {
    this.region = region;
  }

  public String getRegion()
  {
    return region;
  }

  public void setStatus( int status )
  {
    this.status = status;
  }

  public int getStatus()
  {
    return status;
  }

  public void setTargetName( String targetName )
  {
    this.targetName = targetName;
  }

  public String getTargetName()
  {
    return targetName;
  }

  public void setTargetType( String targetType )
  {
    this.targetType = targetType;
  }

  public String getTargetType()
  {
    return targetType;
  }

  /**
   * Passes both the target type and the role, so a primary and a standby of the same type can get
   * different labels.
   */
  public String getTargetTypeNLS()
  {
    return HaGdsUiUtil.getDbTypeNLS( targetType, role );
  }

  public void setVersion( String version )
  {
    this.version = version;
  }

  public String getVersion()
  {
    return version;
  }

  public void setPlatform( String platform )
  {
    this.platform = platform;
  }

  public String getPlatform()
  {
    return platform;
  }

  public void setOracleHome( String oracleHome )
  {
    this.oracleHome = oracleHome;
  }

  public String getOracleHome()
  {
    return oracleHome;
  }

  public void setPort( String port )
  {
    this.port = port;
  }

  public String getPort()
  {
    return port;
  }

  public void setSid( String sid )
  {
    this.sid = sid;
  }

  public String getSid()
  {
    return sid;
  }

  public void setInstanceName( String instanceName )
  {
    this.instanceName = instanceName;
  }

  public String getInstanceName()
  {
    return instanceName;
  }

  public void setDbUniqueName( String dbUniqueName )
  {
    this.dbUniqueName = dbUniqueName;
  }

  public String getDbUniqueName()
  {
    return dbUniqueName;
  }

  public void setRole( String role )
  {
    this.role = role;
  }

  public String getRole()
  {
    return role;
  }

  public void setListenerName( String listenerName )
  {
    this.listenerName = listenerName;
  }

  public String getListenerName()
  {
    return listenerName;
  }

  public void setListenerPort( String listenerPort )
  {
    this.listenerPort = listenerPort;
  }

  public String getListenerPort()
  {
    return listenerPort;
  }

  public void setDbFileLocation( String dbFileLocation )
  {
    this.dbFileLocation = dbFileLocation;
  }

  public String getDbFileLocation()
  {
    return dbFileLocation;
  }

  public void setCpuUtilThreshold( String cpuUtilThreshold )
  {
    this.cpuUtilThreshold = cpuUtilThreshold;
  }

  public String getCpuUtilThreshold()
  {
    return cpuUtilThreshold;
  }

  public void setDiskThreshold( String diskThreshold )
  {
    this.diskThreshold = diskThreshold;
  }

  public String getDiskThreshold()
  {
    return diskThreshold;
  }

  public void setFastRecoveryArea( String flashRecoveryArea )
  {
    this.fastRecoveryArea = flashRecoveryArea;
  }

  public String getFastRecoveryArea()
  {
    return fastRecoveryArea;
  }

  public void setStorageType( String storageType )
  {
    this.storageType = storageType;
  }

  public String getStorageType()
  {
    return storageType;
  }

  public void setAsmInstance( String asmInstance )
  {
    this.asmInstance = asmInstance;
  }

  public String getAsmInstance()
  {
    return asmInstance;
  }

  public void setDiskgroup( String diskgroup )
  {
    this.diskgroup = diskgroup;
  }

  public String getDiskgroup()
  {
    return diskgroup;
  }

  public void setHostCredsBean( EMCredsSegmentBean hostCredsBean )
  {
    this.hostCredsBean = hostCredsBean;
  }

  public EMCredsSegmentBean getHostCredsBean()
  {
    return hostCredsBean;
  }

  public void setDbCredsBean( EMCredsSegmentBean dbCredsBean )
  {
    this.dbCredsBean = dbCredsBean;
  }

  public EMCredsSegmentBean getDbCredsBean()
  {
    return dbCredsBean;
  }

  public void setAsmCredsBean( EMCredsSegmentBean asmCredsBean )
  {
    this.asmCredsBean = asmCredsBean;
  }

  public EMCredsSegmentBean getAsmCredsBean()
  {
    return asmCredsBean;
  }

  public void setGsmUserCredSelectionBean( GsmUserCredSelectionBean gsmUserCredSelectionBean )
  {
    this.gsmUserCredSelectionBean = gsmUserCredSelectionBean;
  }

  public GsmUserCredSelectionBean getGsmUserCredSelectionBean()
  {
    return gsmUserCredSelectionBean;
  }

  public void setGsmRootUserCredSelectionBean( GsmUserCredSelectionBean gsmRootUserCredSelectionBean )
  {
    this.gsmRootUserCredSelectionBean = gsmRootUserCredSelectionBean;
  }

  public GsmUserCredSelectionBean getGsmRootUserCredSelectionBean()
  {
    return gsmRootUserCredSelectionBean;
  }

  public void setStandbyShards( List<ShardDataBean> standbyList )
  {
    this.standbyShards = standbyList;
  }

  public List<ShardDataBean> getStandbyShards()
  {
    return standbyShards;
  }

  public void setExistingStandbyShards( List<StandbyShardDataBean> existingStandbyShards )
  {
    this.existingStandbyShards = existingStandbyShards;
  }

  public List<StandbyShardDataBean> getExistingStandbyShards()
  {
    return existingStandbyShards;
  }

  public void setHostName( String hostName )
  {
    this.hostName = hostName;
  }

  public String getHostName()
  {
    return hostName;
  }

  public void setRacShard( boolean racShard )
  {
    this.racShard = racShard;
  }

  public boolean isRacShard()
  {
    return racShard;
  }

  public void setPdbShard( boolean pdbShard )
  {
    this.pdbShard = pdbShard;
  }

  public boolean isPdbShard()
  {
    return pdbShard;
  }

  public void setClusterName( String clusterName )
  {
    this.clusterName = clusterName;
  }

  public void setConnectString( String connectString )
  {
    this.connectString = connectString;
  }

  public String getConnectString()
  {
    return connectString;
  }

  public void setCdbConnectString( String cdbConnectString )
  {
    this.cdbConnectString = cdbConnectString;
  }

  public String getCdbConnectString()
  {
    return cdbConnectString;
  }

  public void setPdbConnectString( String pdbConnectString )
  {
    this.pdbConnectString = pdbConnectString;
  }

  public String getPdbConnectString()
  {
    return pdbConnectString;
  }

  public void setUseDefaultConnectStr( boolean useDefaultConnectStr )
  {
    this.useDefaultConnectStr = useDefaultConnectStr;
  }

  public boolean isUseDefaultConnectStr()
  {
    return useDefaultConnectStr;
  }

  public void setUseDefaultCdbConnectStr( boolean useDefaultCdbConnectStr )
  {
    this.useDefaultCdbConnectStr = useDefaultCdbConnectStr;
  }

  public boolean isUseDefaultCdbConnectStr()
  {
    return useDefaultCdbConnectStr;
  }

  public void setUseDefaultPdbConnectStr( boolean useDefaultPdbConnectStr )
  {
    this.useDefaultPdbConnectStr = useDefaultPdbConnectStr;
  }

  public boolean isUseDefaultPdbConnectStr()
  {
    return useDefaultPdbConnectStr;
  }

  public String getClusterName()
  {
    return clusterName;
  }

  public void setEnableActiveDG( boolean enableActiveDG )
  {
    this.enableActiveDG = enableActiveDG;
  }

  public boolean isEnableActiveDG()
  {
    return enableActiveDG;
  }

  /**
   * Null-safe and case-sensitive: only the exact string "primary" counts, which is the value
   * PrimaryShardDataBean's constructor sets.
   */
  public boolean isPrimary()
  {
    if( role != null && role.equals( "primary" ) )
      return true;
    else
      return false;
  }

  /**
   * Has three outcomes. A null role gives "", "primary" gives the PRIMARY label, and any other
   * role gives a standby label chosen by enableActiveDG. For example, role "standby" with the flag
   * left at its default of true yields ACTIVE_STANDBY.
   */
  public String getRoleDisplayString()
  {
    String returnRole;
    if( role != null )
    {
      if( "primary".equals( role ) )
        returnRole = m_gdsRB.getString( "PRIMARY" );
      else
      {
        // Reached by every non-null role other than "primary", whatever its spelling.
        if( enableActiveDG )
          returnRole = m_gdsRB.getString( "ACTIVE_STANDBY" );
        else
          returnRole = m_gdsRB.getString( "STANDBY" );
      }
    }
    else
      returnRole = "";
    return returnRole;
  }

  public void setGdsctlScript( String gdsctlScript )
  {
    this.gdsctlScript = gdsctlScript;
  }

  public String getGdsctlScript()
  {
    return gdsctlScript;
  }

  public void setServiceName( String serviceName )
  {
    this.serviceName = serviceName;
  }

  public String getServiceName()
  {
    return serviceName;
  }

  public void setCdbData( DatabaseDataBean cdbData )
  {
    this.cdbData = cdbData;
  }

  public DatabaseDataBean getCdbData()
  {
    return cdbData;
  }

  @Override
  public boolean equals( Object object )
  {
    if( this == object )
    {
      return true;
    }
    // instanceof also accepts subclasses, so a PrimaryShardDataBean and a plain ShardDataBean with
    // the same four key fields are equal.
    if( ! ( object instanceof ShardDataBean ) )
    {
      return false;
    }

    ShardDataBean other = (ShardDataBean) object;
    // Each of the four checks is null-safe: two nulls match, and null against a value does not.
    if( oracleHome== null ? other.oracleHome != null : ! oracleHome.equals( other.oracleHome ) )
    {
      return false;
    }
    if( sid== null ? other.sid != null : ! sid.equals( other.sid ) )
    {
      return false;
    }
    if( serviceName == null ? other.serviceName != null : ! serviceName.equals( other.serviceName ) )
    {
      return false;
    }
    if( hostName == null ? other.hostName != null : ! hostName.equals( other.hostName ) )
    {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode( )
  {
    // Folds in the same four fields that equals compares, in the same order, so equal beans always
    // get equal hashes. With all four null the result is 37^4 = 1874161. Overflow in the int
    // multiplication wraps silently, with no error.
    final int PRIME = 37; // some prime number
    int result = 1;

    // make the calculation dependent on all the interesting attributes
    result = PRIME * result + ( ( oracleHome == null ) ? 0 : oracleHome.hashCode() );
    result = PRIME * result + ( ( sid == null ) ? 0 : sid.hashCode() );
    result = PRIME * result + ( ( serviceName == null ) ? 0 : serviceName.hashCode() );
    result = PRIME * result + ( ( hostName == null ) ? 0 : hostName.hashCode() );

    return result;
  }
}
