/*
 * Mutable holder for inputs passed to the srvctl utilities, filled through setters by the caller
 * and read back through getters. No setter validates or converts its value. Vector and HashMap
 * values are stored and returned as the same reference, so the caller and any reader share one
 * collection. Fields never set keep Java defaults: null for objects, false for booleans, and 0 for
 * the failover delay and retries.
 */
package oracle.sysman.db.rac.util;

import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

/**
 * Parameters that can/must be sent as inputs to the srvctl* set of utils
 */
public class RacSrvctlUtilParams
{
  // srvctl version
  private String srvctlVers;

  // indicates whether the managed-database is admin-managed (false) or policy-managed (true)
  private boolean policyManaged;

  // locale of the requesting user
  private Locale locale;

  // name of database
  private String dbName;

  // database type
  private DatabaseType dbType;

  // name of target. Ex. cluster target name, db target name
  private String targetName;

  // target type
  private String targetType;

  // name of service
  private String serviceName;

  // services (list of service-bean)
  private Vector services;

  // server group
  private String serverGroup;

  // roles
  private String roles;

  // edition
  private String edition;
	
  // cardinality
  private String cardinality;

  // failover type
  private String failOverType;

  // failover method
  private String failOverMethod;

  // failover delay
  private long failOverDelay;

  // failover retries
  private int failOverRetries;

  // TAF policy
  private String tafPolicy;

  // list of preferred instances
  private Vector prefList;

  // list of available instances
  private Vector availList;

  // start service
  private boolean startService;

  // oracle home
  private String oracleHome;

  // connection load balancing goal
  private String clbGoal;

  /**
   * Kept apart from clbGoal; each has its own setter and getter, and neither is checked.
   */
  private String goal;

  /**
   * Held as a String, not a boolean, so whatever text is passed to setAqHAEnabled is returned
   * unchanged.
   */
  private String aqHAEnabled;

  /**
   * Also a String flag, stored and returned exactly as given.
   */
  private String dtpEnabled;

  /**
   * Null until setPdbName is called; nothing here derives it from dbName.
   */
  private String pdbName;

  /**
   * Set and read on its own; nothing ties it to pqPool.
   */
  private String pqName;

  private String pqPool;
  
  // credentials
  private EMCredentialReference credentials;

  // perl path
  private String perlPath;

  // instance prefixed name list
  private Vector instanceList;

  // indicates a service operation
  private boolean serviceOp;

  // instance to relocate from
  private String relocateFromName;

  // instance to relocate to
  private String relocateToName;

  // host where agent is up
  private String agentHost;

  // instances listener info map
  private HashMap instsLsnrInfoMap;

  // disconnect action
  private boolean disconnect;
  
  // instance to node mapping
  private HashMap instanceToNodeMapping;

  // reverse node to instance mapping
  private HashMap nodeToInstanceMapping;  

  public void setSrvctlVers( String srvctlVers )
  {
    this.srvctlVers = srvctlVers;
  }

  public String getSrvctlVers()
  {
    return srvctlVers;
  }

  /**
   * Defaults to false when never called.
   */
  public void setPolicyManaged( boolean policyManaged )
  {
    this.policyManaged = policyManaged;
  }

  public boolean isPolicyManaged()
  {
    return this.policyManaged;
  }

  public void setLocale( Locale locale )
  {
    this.locale = locale;
  }

  public Locale getLocale()
  {
    return locale;
  }

  public void setDbName( String dbName )
  {
    this.dbName = dbName;
  }

  public String getDbName()
  {
    return dbName;
  }

  public void setDbType( DatabaseType dbType )
  {
    this.dbType = dbType;
  }

  public DatabaseType getDbType()
  {
    return dbType;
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

  public void setServiceName( String serviceName )
  {
    this.serviceName = serviceName;
  }

  public String getServiceName()
  {
    return serviceName;
  }

  public void setServerGroup( String serverGroup )
  {
    this.serverGroup = serverGroup;
  }

  public String getServerGroup()
  {
    return serverGroup;
  }

  public void setRoles( String roles )
  {
    this.roles = roles;
  }

  public String getRoles()
  {
    return roles;
  }

  public void setEdition( String edition )
  {
    this.edition = edition;
  }

  public String getEdition()
  {
    return edition;
  }

  public void setCardinality( String cardinality )
  {
    this.cardinality = cardinality;
  }

  public String getCardinality()
  {
    return cardinality;
  }
	
  public void setFailOverType( String failOverType )
  {
    this.failOverType = failOverType;
  }

  public String getFailOverType()
  {
    return failOverType;
  }

  public void setFailOverMethod( String failOverMethod )
  {
    this.failOverMethod = failOverMethod;
  }

  public String getFailOverMethod()
  {
    return failOverMethod;
  }

  /**
   * Any long is accepted, including zero or negative values; there is no range check.
   */
  public void setFailOverDelay( long failOverDelay )
  {
    this.failOverDelay = failOverDelay;
  }

  public long getFailOverDelay()
  {
    return failOverDelay;
  }

  /**
   * Stored as given with no bound; the unset value is 0.
   */
  public void setFailOverRetries( int failOverRetries )
  {
    this.failOverRetries = failOverRetries;
  }

  public int getFailOverRetries()
  {
    return failOverRetries;
  }

  public void setTafPolicy( String tafPolicy )
  {
    this.tafPolicy = tafPolicy;
  }

  public String getTafPolicy()
  {
    return tafPolicy;
  }

  /**
   * Keeps the caller's Vector itself, so later changes to that Vector show up through getPrefList.
   */
  public void setPrefList( Vector prefList )
  {
    this.prefList = prefList;
  }

  public Vector getPrefList()
  {
    return prefList;
  }

  /**
   * Same sharing as the preferred list: the Vector reference is stored directly.
   */
  public void setAvailList( Vector availList )
  {
    this.availList = availList;
  }

  public Vector getAvailList()
  {
    return availList;
  }

  /**
   * Stays false unless set, so a caller must opt in explicitly.
   */
  public void setStartService( boolean startService )
  {
    this.startService = startService;
  }

  public boolean isStartService()
  {
    return startService;
  }

  public void setOracleHome( String oracleHome )
  {
    this.oracleHome = oracleHome;
  }

  public String getOracleHome()
  {
    return oracleHome;
  }

  public void setClbGoal( String clbGoal )
  {
    this.clbGoal = clbGoal;
  }

  public String getClbGoal()
  {
    return clbGoal;
  }

  public void setGoal( String goal )
  {
    this.goal = goal;
  }

  public String getGoal()
  {
    return goal;
  }
  
  public void setPqName( String pqName )
  {
    this.pqName = pqName;
  }

  public String getPqName()
  {
    return pqName;
  }

  public void setPqPool( String pqPool )
  {
    this.pqPool = pqPool;
  }

  public String getPqPool()
  {
    return pqPool;
  }

  /**
   * Stores the credential reference object as given; the getter returns that same object.
   */
  public void setCredentials( EMCredentialReference credentials )
  {
    this.credentials = credentials;
  }

  public EMCredentialReference getCredentials()
  {
    return credentials;
  }

  public void setPerlPath( String perlPath )
  {
    this.perlPath = perlPath;
  }

  public String getPerlPath()
  {
    return perlPath;
  }

  /**
   * Stored by reference, like the other collection fields.
   */
  public void setInstanceList( Vector instanceList )
  {
    this.instanceList = instanceList;
  }

  public Vector getInstanceList()
  {
    return instanceList;
  }

  /**
   * False by default; the flag is only stored and read here.
   */
  public void setServiceOp( boolean serviceOp )
  {
    this.serviceOp = serviceOp;
  }

  public boolean isServiceOp()
  {
    return serviceOp;
  }

  public void setRelocateFromName( String relocateFromName )
  {
    this.relocateFromName = relocateFromName;
  }

  public String getRelocateFromName()
  {
    return relocateFromName;
  }

  public void setRelocateToName( String relocateToName )
  {
    this.relocateToName = relocateToName;
  }

  public String getRelocateToName()
  {
    return relocateToName;
  }

  public void setAgentHost( String agentHost )
  {
    this.agentHost = agentHost;
  }

  public String getAgentHost()
  {
    return agentHost;
  }

  /**
   * The map is kept by reference; neither its keys nor its values are checked.
   */
  public void setInstsLsnrInfoMap( HashMap instsLsnrInfoMap )
  {
    this.instsLsnrInfoMap = instsLsnrInfoMap;
  }

  public HashMap getInstsLsnrInfoMap()
  {
    return instsLsnrInfoMap;
  }

  public void setDisconnect( boolean disconnect )
  {
    this.disconnect = disconnect;
  }

  public boolean isDisconnect()
  {
    return disconnect;
  }

  /**
   * Stored independently of the node-to-instance map; nothing here keeps the two maps consistent
   * with each other.
   */
  public void setInstanceToNodeMapping( HashMap instanceToNodeMapping )
  {
    this.instanceToNodeMapping = instanceToNodeMapping;
  }

  public HashMap getInstanceToNodeMapping()
  {
    return instanceToNodeMapping;
  }

  // reverse node to instance mapping
  public void setNodeToInstanceMapping( HashMap nodeToInstanceMapping )
  {
    this.nodeToInstanceMapping = nodeToInstanceMapping;
  }

  public HashMap getNodeToInstanceMapping()
  {
    return nodeToInstanceMapping;
  }    

  /**
   * Holds the caller's Vector directly, so adding to it afterwards changes what getServices
   * returns.
   */
  public void setServices( Vector services )
  {
    this.services = services;
  }

  public Vector getServices()
  {
    return services;
  }

  public void setAqHAEnabled( String aqHAEnabled )
  {
    this.aqHAEnabled = aqHAEnabled;
  }

  public String getAqHAEnabled()
  {
    return aqHAEnabled;
  }

  public void setDtpEnabled( String dtpEnabled )
  {
    this.dtpEnabled = dtpEnabled;
  }

  public String getDtpEnabled()
  {
    return dtpEnabled;
  }

  public void setPdbName( String pdbName )
  {
    this.pdbName = pdbName;
  }

  public String getPdbName()
  {
    return pdbName;
  }
}
