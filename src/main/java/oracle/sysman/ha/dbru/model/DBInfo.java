/*
 * Holds the state of one database during an upgrade flow: its target identity, role, versions,
 * source and destination homes, Data Guard status, listener data and the credentials chosen for
 * its host and Windows service. Role and protection-mode checks compare the stored text
 * case-insensitively against fixed strings. Credential choice is kept as localized type and set
 * strings. updateCredRef resolves them lazily into an EMCredentialReference, which getHostCredRef
 * and getWinServiceCredReference cache until a setter for the type or set clears the cache. The
 * connect descriptor is built once and cached after all whitespace is removed.
 */
package oracle.sysman.ha.dbru.model;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.model.SelectItem;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.db.ROOHConfig;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.validation.DatabaseInfo;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.dbupgrade.DBPreUpgradeInfoHandler;
import oracle.sysman.emo.util.dbupgrade.InitParamInfo;
import oracle.sysman.emo.util.dbupgrade.ListenerTaskInfo;
import oracle.sysman.emo.util.rconfig.Credentials;

public class DBInfo 
{
	private String          m_targetName;
	private String          m_targetType;
	private String          m_checkTarget;
	private String          m_instanceHost;
	private String          m_role;
	private String          m_srcVersion;
	private String          m_destVersion;
	/**
	 * Only stored here; nothing in this class reads it except its getter.
	 */
	private boolean         m_usingBroker = false;
	private String          m_host;
	/**
	 * Used as the PROTOCOL value when the descriptor is built from TNS_DESC.
	 */
	private String          m_protocol = "tcp";
	private String          m_osType;
	private String          m_sid;
	private String          m_dgStatus;
	private String 		m_protectionMode;
	private String 		m_fsfoStatus;
	private String          m_srcOracleHome;
	private String          m_destOracleHome;
	private String          m_destOracleBase;
	private ROOHConfig      m_srcRoohConfig;
	private ROOHConfig      m_destRoohConfig;
	private boolean         m_CDB = false;
	/**
	 * Literal placeholder text kept as the default until setDiagDest replaces it; it is not
	 * expanded here.
	 */
	private String          m_diagDest = "{ORACLE_BASE}"; 
	/**
	 * Kept apart from m_diagDest; neither value is derived from the other in this class.
	 */
	private String          m_actualDiagDest;
	private String          m_listenerPort;
	private boolean         m_asmStorage = false;
	private boolean         m_registeredWithHA = false;
	private boolean         m_registeredWithGILsnr = false;	
	private boolean         m_stbyRedoLogsCreated = false;
	private String          m_dbUniqueName;    
	/**
	 * Cache of the resolved host credential; null means not yet resolved. setSelectedCredSet and
	 * setSelectedCredType reset it so the next getHostCredRef resolves again.
	 */
	private EMCredentialReference m_hostCredRef;
	private EMCredsSegmentBean    hostCredSegBean ;
	private List<ListenerTaskInfo> m_listenerTasks;
	private DBPreUpgradeInfoHandler m_preUpgradeInfoHandler;
	private ArrayList<InitParamInfo> initParams;
	private boolean m_isFRASet;
	private boolean m_isMRPRunning;
	private String m_compatibleParam;
	private String m_initialOpenMode;
	private Map<String,String> m_dbPropsMap;
	private String  m_hostTargetName;
	//FLEET MAINTENANCE ENHANCEMENTS
	private String m_fleetDeployedOracleHome;
	private String m_imageId;
	private String m_versionId;
	private String m_targetGuid;
	private String m_parentId;
	// FLEET MAINTENANCE ENHANCEMENTS
    private boolean         m_targetImageSubscribed;
	/**
	 * Despite the s_ prefix this is an instance field, loaded for the client locale when the
	 * object is built. Every credential type and set comparison uses its localized text, so
	 * selected values must be the same localized strings.
	 */
	private ResourceBundle      s_msgBundle        = ResourceBundle.getBundle("oracle.sysman.ha.dbru.ui.HaDbruUiMsg", NLSUtil.getClientLocale());

	private static final Log4jLogger s_log = Log4jLogger.getInstance(DBInfo.class);

     	/**
     	 * Default selection is the Preferred type with the database host credential set, both in
     	 * localized text.
     	 */
     	private String m_selectedCredType = s_msgBundle.getString("CRED_TYPE_PREFERRED");
     	private String m_selectedCredSet  = s_msgBundle.getString("CRED_SET_DB_HOST_CREDS");
     	/**
     	 * Stays null until initCredInfoList runs; Named resolution and getCredInfoList iterate it,
     	 * so that call must come first.
     	 */
     	private List<EMCredentialInfo> m_credInfoList = null;
     	/**
     	 * Created on demand by getNewCredRefs; callers add credentials to that live list.
     	 */
     	private List<EMCredentialReferenceForNewCred> m_newCredRefs = null;

	/*Net Service Name*/
	private String m_tnsConnectDesc = null;
	/**
	 * MessageFormat pattern with {0} protocol, {1} host, {2} port and {3} SID. For example tcp,
	 * h1, 1521 and orcl give (ADDRESS=(PROTOCOL=tcp)(HOST=h1)(PORT=1521)) and (SID=orcl); a null
	 * argument is written as the text null.
	 */
	private static final String TNS_DESC =
			"(DESCRIPTION=(ADDRESS_LIST = (ADDRESS=(PROTOCOL={0})(HOST={1})(PORT={2})))(CONNECT_DATA=(SID={3})(SERVER=DEDICATED)))";
     	
     // Windows service account type (Ex: "Preferred" and "Named")
     private String m_winServiceCredType = s_msgBundle.getString("CRED_TYPE_PREFERRED");
     /**
      * Same defaults as the host selection, kept separately for the Windows service account.
      */
     private String m_winServiceCredSet  = s_msgBundle.getString("CRED_SET_DB_HOST_CREDS");
     /**
      * Cache of the resolved Windows service credential; null until resolved, and reset by
      * setWinServiceCredType and setWinServiceCredSet.
      */
     private EMCredentialReference m_winServiceCredReference;
     private EMCredsSegmentBean m_winServiceCredSegBean;
     /**
      * A non-empty value makes isSecureHome return true.
      */
     private String windowsSecurityUser;
     /**
      * Does no work; every field starts from its initializer, including the localized credential
      * defaults read from the bundle.
      */
     public DBInfo()
     {
     
     }

	/**
	 * targetName must not be null because trim is called unconditionally; surrounding blanks are
	 * dropped.
	 */
	public void setTargetName(String targetName)
	{
		m_targetName = targetName.trim();
	}

	public String getTargetName()
	{
		return m_targetName;
	}

	public void setCheckTarget(String checkTarget)
	{
		m_checkTarget = checkTarget;
	}

	public String getCheckTarget()
	{
		return m_checkTarget;
	}

	public void setRole(String role)
	{
		// role must not be null; the trimmed text is what isPrimary, isPhysical, isLogical and
		// isSnapshot compare against.
		m_role = role.trim();
	}

	public String getRole()
	{
		return m_role;
	}

	/**
	 * Matches both the single-instance and the cluster form of the role, ignoring case. A null
	 * role gives false here and in the other role checks.
	 */
	public boolean isPrimary()
	{
		return ("PRIMARY".equalsIgnoreCase(m_role) || 
				"PRIMARY CLUSTER DATABASE".equalsIgnoreCase(m_role));
	}

	public boolean isPhysical()
	{
		return ("PHYSICAL STANDBY".equalsIgnoreCase(m_role) ||
				"PHYSICAL STANDBY CLUSTER DATABASE".equalsIgnoreCase(m_role));
	}

	public boolean isLogical()
	{
		return ("LOGICAL STANDBY".equalsIgnoreCase(m_role) ||
				"LOGICAL STANDBY CLUSTER DATABASE".equalsIgnoreCase(m_role));
	}
	
	public boolean isSnapshot()
	{
		return ("SNAPSHOT STANDBY".equalsIgnoreCase(m_role) ||
				"SNAPSHOT STANDBY CLUSTER DATABASE".equalsIgnoreCase(m_role));
	}

	public void setSrcVersion(String version)
	{
		// Unlike setRole, null is accepted and stored as null.
		m_srcVersion = (version != null) ? version.trim() : null;
	}

	public String getSrcVersion()
	{
		return m_srcVersion;
	}

	public void setHost(String host)
	{
		m_host = (host != null) ? host.trim() : null;
	}

	public String getHost()
	{
		return m_host;
	}
	
	public void setProtocol(String protocol)
	{
		// Passing null replaces the tcp default, and a descriptor built from TNS_DESC then carries
		// PROTOCOL=null.
		m_protocol = (protocol != null) ? protocol.trim() : null;
	}
	
	public String getProtocol()
	{
		return m_protocol;
	}

	public void setDgStatus(String status)
	{
		// status must not be null; it is trimmed so that isNormal compares clean text.
		m_dgStatus = status.trim();
	}

	public String getDgStatus()
	{
		return m_dgStatus;
	}
	
	/**
	 *  Is data guard status normal, compared against the localized normal status text.
	 */	
	public boolean isNormal()
	{
		// The expected text comes from the bundle, so a status stored in another language never
		// matches. A null status gives false.
		return s_msgBundle.getString("DG_STATUS_NORMAL").equalsIgnoreCase(m_dgStatus);
	}

	public String toString()
	{
		// Covers only identity, homes, diag dest and port; credential, fleet and Data Guard mode
		// fields are left out.
		return "Target Name:"   + m_targetName +
			   ", Role: "       + m_role +
			   ", Version: "    + m_srcVersion + 
			   ", Host: "       + m_host +
			   ", DG Status: "  + m_dgStatus + 
			   ", Source OH: "  + m_srcOracleHome +
			   ", Dest OH: "    + m_destOracleHome +
			   ", Diag Dest: "  + m_diagDest +
			   ", Port: "       + m_listenerPort;
	}

	public void setSrcOracleHome(String srcOracleHome)
	{
		m_srcOracleHome = srcOracleHome;
	}

	public String getSrcOracleHome()
	{
		return m_srcOracleHome;
	}
	
	/*Is Broker Used*/
    public boolean isUsingBroker()
    {
        return m_usingBroker;
    }

    public void setUsingBroker(boolean usingBroker)
    {
        m_usingBroker = usingBroker;
    }

	public void setDestOracleHome(String destOracleHome)
	{
		// destOracleHome must not be null. The stored value is what DbruUtil.fixOH returns for the
		// trimmed text, so the getter may not return the argument unchanged.
		m_destOracleHome = DbruUtil.fixOH(new StringBuffer(destOracleHome.trim()));
	}

	public String getDestOracleHome()
	{
		return m_destOracleHome;
	}

	public void setDiagDest(String diagDest)
	{
		// diagDest must not be null; this replaces the placeholder default.
		m_diagDest = diagDest.trim();
	}

	public String getDiagDest()
	{
		return m_diagDest;
	}

	public void setListenerPort(String listenerPort)
	{
		m_listenerPort = listenerPort;
	}

	public String getListenerPort()
	{
		return m_listenerPort;
	}

	public void setTargetType(String targetType)
	{
		m_targetType = targetType;
	}

	public String getTargetType()
	{
		return m_targetType;
	}

	public boolean isCluster()
	{
		// Only the target type rac_database counts as a cluster. This choice drives the descriptor
		// lookup in getTNSConnectDesc and the db type flag in getDatabaseInfo.
		return "rac_database".equalsIgnoreCase(m_targetType);
	}

	public void setProtectionMode(String protectionMode)
  {
    // A null mode stays null, and then isMaxProt, isMaxAvail and isMaxPerf all return false.
    m_protectionMode = (protectionMode != null) ? protectionMode.trim() : null;
  }

  public String getProtectionMode()
  {
    return m_protectionMode;
  }

  public boolean isMaxProt()
  {
    return "MAXIMUM PROTECTION".equalsIgnoreCase(m_protectionMode);
  }

  public boolean isMaxAvail()
  {
    return "MAXIMUM AVAILABILITY".equalsIgnoreCase(m_protectionMode);
  }

  public boolean isMaxPerf()
  {
    return "MAXIMUM PERFORMANCE".equalsIgnoreCase(m_protectionMode);
  }

  public void setFsfoStatus(String fsfoStatus)
  {
    m_fsfoStatus = fsfoStatus;
  }

  public String getFsfoStatus()
  {
    return m_fsfoStatus;
  }
  
	public void setHostCredRef(EMCredentialReference credref)
	{
		// Stores the reference directly without looking at the selected type or set; a later
		// change of selection clears it again.
		m_hostCredRef = credref;
	}

	public void setSrcRoohConfig(ROOHConfig config)
	{
		m_srcRoohConfig = config;
	}

	public ROOHConfig getSrcRoohConfig()
	{
		return m_srcRoohConfig;
	}

	public void setDestRoohConfig(ROOHConfig config)
	{
		m_destRoohConfig = config;
	}

	public ROOHConfig getDestRoohConfig()
	{
		return m_destRoohConfig;
	}

	public void setCDB(boolean CDB)
	{
		m_CDB = CDB;
	}

	public boolean isCDB()
	{
		return m_CDB;
	}
	
	//FLEET MAINTENANCE ENHANCEMENTS
	
	
	/*Fleet deployed Oracle home*/
	public void setFleetDeployedOracleHome(String fleetDeployedOracleHome)
	{
		m_fleetDeployedOracleHome = fleetDeployedOracleHome;
	}

	public String getFleetDeployedOracleHome()
	{
		return m_fleetDeployedOracleHome;
	}
	
	public void setImageId(String imageId)
	{
		m_imageId = imageId;
	}

	public String getImageId()
	{
		return m_imageId;
	}
	
	public void setVersionId(String versionId)
	{
		m_versionId = versionId;
	}

	public String getVersionId()
	{
		return m_versionId;
	}
	
	public void setTargetGuid(String targetId)
	{
		m_targetGuid = targetId;
	}

	public String getTargetGuid()
	{
		return m_targetGuid;
	}
	
	public void setParentId(String parentId)
	{
		m_parentId= parentId;
	}

	public String getParentId()
	{
		return m_parentId;
	}	

	public void setTargetImageSubscribed(boolean subscribed)
	{
		m_targetImageSubscribed = subscribed;
	}

	public boolean getTargetImageSubscribed()
	{
		return m_targetImageSubscribed;
	}
	
	//FLEET MAINTENANCE ENHANCEMENTS
	
	
	public void updateHostCredRef() throws EMCredentialException
	{
	  // Resolves the host selection; the anonymous callback routes the result into m_hostCredRef
	  // through setHostCredRef.
	  updateCredRef(m_selectedCredType, m_selectedCredSet, new PlaceCredRef()
	  {

      @Override
      public void setValue(EMCredentialReference credRef)
      {
        DBInfo.this.setHostCredRef(credRef);
      }
	  });
	}

	public void updateWindowsServiceCredRef() throws EMCredentialException
	{
	  // Same resolution as for the host, but with the Windows service selection; the callback
	  // writes m_winServiceCredReference.
	  updateCredRef(m_winServiceCredType, m_winServiceCredSet, new PlaceCredRef()
	  {

      @Override
      public void setValue(EMCredentialReference credRef)
      {
        DBInfo.this.setWinServiceCredReference(credRef);
      }
	  });
	}
	
	/**
	 * Does nothing if either argument is null or if credType is neither the localized Named nor
	 * the Preferred text. For Named it looks the set name up among the stored credentials, then
	 * among the new ones. For Preferred it maps the localized set name to an internal set name and
	 * builds a set-based reference. If no name matches, place is never called, so the caller's
	 * cached field keeps its value.
	 */
	public void updateCredRef(String credType, String credSet, PlaceCredRef place) throws EMCredentialException
	{
	  if(credType != null && credSet != null)
	  {
	    if(s_msgBundle.getString("CRED_TYPE_NAMED").equals(credType))
	    {
	      // Relies on initCredInfoList having filled m_credInfoList; the first credential whose
	      // name equals credSet wins.
	      for(EMCredentialInfo info : m_credInfoList)
	      {
	        if(info.getCredName().equals(credSet))
	        {
	          EMSecurityContext.getSecurityContext();
	          place.setValue(EMSecurityContext.getCredentialService().getCredentialReference(info.getCredentialGuid()));
	          break;
	        }
	      }
	      // The new credentials are checked after the stored ones, so if a name appears in both,
	      // this second setValue overrides the first.
	      if(m_newCredRefs != null)
	      {
	        for(EMCredentialReferenceForNewCred cred : m_newCredRefs)
	        {
	          if(cred.getCredentialInfo().getCredName().equals(credSet))
	          {
	            place.setValue(cred);
	            break;
	          }
	        }
	      }
	    }
	    else if(s_msgBundle.getString("CRED_TYPE_PREFERRED").equals(credType))
	    {                   
	      // Stays null when credSet matches none of the three localized names, and that null is
	      // what the factory receives.
	      String internalSetName = null;
	      
	      if(s_msgBundle.getString("CRED_SET_DB_HOST_CREDS").equalsIgnoreCase(credSet))
	      {
	        internalSetName = "DBHostCreds";
	      }
	      else if(s_msgBundle.getString("CRED_SET_HOST_CREDS_PRIV").equalsIgnoreCase(credSet))
	      {
	        internalSetName = "HostCredsPriv";
	      }
	      else if(s_msgBundle.getString("CRED_SET_HOST_CREDS_NORMAL").equalsIgnoreCase(credSet))
	      {
	        internalSetName = "HostCredsNormal";
	      }

	      // No extra attributes are supplied; the map is empty.
	      HashMap<String, String> map = new HashMap<String, String>();
	      EMCredsExtraInfo extraInfo = EMCredentialObjectFactory.createEMCredsExtraInfo(map);
	      EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
	      // The reference is created from the target type and set name only, so the target name is
	      // attached on the next line.
	      EMCredentialReferenceForCredSet ref = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(m_targetType, internalSetName, extraInfo, activity);
	      ref.setTargetName(m_targetName);
	      place.setValue(ref);
	    }
	  }
	}

	/**
	 * Lazy accessor. When nothing is cached it resolves the reference, logs any credential failure
	 * and rethrows it unchecked. If resolution finds no match it returns null and tries again on
	 * the next call.
	 */
	public EMCredentialReference getHostCredRef()
	{
		if (m_hostCredRef == null)
		{
			try
			{
				updateHostCredRef();
			}
			catch(EMCredentialException e)
			{
				s_log.error("DBInfo.getHostCredRef: CredentialException caught.", e);
				throw new RuntimeException(e);
			}
		}
		return m_hostCredRef;
	}

	public void setAsmStorage(boolean asmStorage)
	{
		m_asmStorage = asmStorage;
	}

	public boolean isAsmStorage()
	{
		return m_asmStorage;
	}

    public DatabaseInfo getSrcDatabaseInfo(Credentials creds)
    {
        // Adds the source home, source version and SID to the shared base. The unique name serves
        // as both the unique and the global database name.
        DatabaseInfo di =  getDatabaseInfo(creds);
        di.setDbHome(m_srcOracleHome);
        di.setVersion(m_srcVersion);
        di.setDbUniqueName(m_dbUniqueName);
        di.setGdbName(m_dbUniqueName);
        di.setDbSid(m_sid);
        return di;
    }
    
    public DatabaseInfo getDestDatabaseInfo(Credentials creds, String version)
    {
        // Only the destination home and the caller's version are set; m_destVersion is not used
        // here.
        DatabaseInfo di = getDatabaseInfo(creds);
        di.setDbHome(m_destOracleHome);
        di.setVersion(version);
        return di;
    }

    /**
     * Builds the common base. The info type and db type flags are set only for ASM storage and
     * cluster targets, otherwise the DatabaseInfo defaults stand. Credentials are attached only
     * when non-null.
     */
    private DatabaseInfo getDatabaseInfo(Credentials creds)
    {
        DatabaseInfo di = new DatabaseInfo("");
        if (isAsmStorage())
            di.setInfoType(1);
        if (isCluster())
            di.setDbType(1);
        if(creds != null)
            di.setCreds(creds);
        return di;
    }

	public void setRegisteredWithHA(boolean registeredWithHA)
	{
		m_registeredWithHA = registeredWithHA;
	}

	public boolean isRegisteredWithHA()
	{
		return m_registeredWithHA;
	}

	public void setRegisteredWithGILsnr(boolean registeredWithGILsnr)
	{
		m_registeredWithGILsnr = registeredWithGILsnr;
	}

	public boolean isRegisteredWithGILsnr()
	{
		return m_registeredWithGILsnr;
	}

	public void setDbUniqueName(String dbUniqueName)
	{
		m_dbUniqueName = dbUniqueName;
	}

	public String getDbUniqueName()
	{
		return m_dbUniqueName;
	}

	public void setSid(String sid)
	{
		m_sid = sid;
	}

	public String getSid()
	{
		return m_sid;
	}
        
	public void setDestVersion(String destVersion)
	{
		m_destVersion = destVersion;
	}

	public String getDestVersion()
	{
		return m_destVersion;
	}

    public List<SelectItem> getHostCredsList()
    {
		// The list follows the currently selected host credential type.
		return getCredsList(m_selectedCredType);
    }

    public List<SelectItem> getWinSvcCredsList()
    {
      // The list follows the currently selected Windows service credential type.
      return getCredsList(m_winServiceCredType);
    }
    
	/**
	 * For the Preferred type the list has one fixed item, the database host set. Any other value,
	 * including Named and null, lists the names from getCredInfoList, with the label equal to the
	 * value. An EMCredentialException is logged and the list gathered so far is returned.
	 */
	public List<SelectItem> getCredsList(String credType)
	{
	  List<SelectItem> credlist = new LinkedList<SelectItem>();  
	    if(s_msgBundle.getString("CRED_TYPE_PREFERRED").equals(credType))
	    {
	      credlist.add(new SelectItem(s_msgBundle.getString("CRED_SET_DB_HOST_CREDS"), 
	          s_msgBundle.getString("CRED_SET_DB_HOST_CREDS")));
	    }
	    else 
	    {
	      try 
	      {
	        List<EMCredentialInfo> infoList = getCredInfoList();
	        if(infoList != null)
	        {
	          for(EMCredentialInfo info : infoList)
	          {
	            credlist.add(new SelectItem(info.getCredName(), info.getCredName()));
	          }
	        }
	      } 
	      catch (EMCredentialException e) {
	        s_log.error(e);
	      }
	    }
	  return credlist;
	}    

    /**
     * Clearing the cache makes the next getHostCredRef resolve the new set.
     */
    public void setSelectedCredSet(String selectedCredSet)
    {
        m_selectedCredSet = selectedCredSet;
        m_hostCredRef = null;
    }

    public String getSelectedCredSet()
    {
        return m_selectedCredSet;
    }

    /**
     * Switching type also resets the set to the first label of the new list; for Preferred that is
     * the localized database host set. If the list is empty, for instance Named with no
     * credentials, the previous set name is kept.
     */
    public void setSelectedCredType(String selectedCredType)
    {
      m_selectedCredType    = selectedCredType; 
      String firstElementInCredSet = getFirstElementInCredSet(getHostCredsList());

      if (firstElementInCredSet != null)
        m_selectedCredSet = firstElementInCredSet;
      
      m_hostCredRef = null;         
    }

    public String getSelectedCredType()
    {
        return m_selectedCredType;
    }

    /**
     * Replaces m_credInfoList with the named credentials found for this target's name and type. It
     * must run after setTargetName and setTargetType, and before any Named resolution or
     * getCredInfoList call.
     */
    public void initCredInfoList() throws EMCredentialException
    {
            EMSecurityContext.getSecurityContext();
            EMCredentialService emcs = EMSecurityContext.getCredentialService();
            m_credInfoList = emcs.searchNamedCredentials("TARGETS",m_targetName, 
                                                     m_targetType, "host",null);
    }

     /**
      * Returns a new list, the stored named credentials followed by the info of each new
      * credential, so changing it does not affect either field.
      */
     public List<EMCredentialInfo> getCredInfoList() throws EMCredentialException
    {
        List<EMCredentialInfo> infoList = new LinkedList<EMCredentialInfo>();
        infoList.addAll(m_credInfoList);
        if(m_newCredRefs != null)
        {
          for(EMCredentialReferenceForNewCred cred: m_newCredRefs)
          {
          infoList.add(cred.getCredentialInfo());
          }
        }
          return infoList;
    }

    /**
     * Returns the live field, so credentials added by the caller appear in getCredInfoList and in
     * Named resolution.
     */
    public List<EMCredentialReferenceForNewCred> getNewCredRefs()
    {
      if (m_newCredRefs == null)
      {
        m_newCredRefs = new LinkedList<EMCredentialReferenceForNewCred>();
      }
      return m_newCredRefs;
    }

    public void setListenerTasks(List<ListenerTaskInfo> listenerTasks)
    {
        m_listenerTasks = listenerTasks;
    }

    public List<ListenerTaskInfo> getListenerTasks()
    {
        return m_listenerTasks;
    }
    
    /**
     * The result is cached and recomputed only while it is null or empty. With a repository
     * connection the descriptor is looked up, through the RAC lookup for clusters, which also
     * needs the source version. Without a connection it is built from TNS_DESC. On a SQLException
     * the failure is logged and null is returned, so the next call tries again.
     */
    public String getTNSConnectDesc()
    {
        if(m_tnsConnectDesc == null || m_tnsConnectDesc.length() <= 0)
        {
            EMConnection repConn = null;
            try {
                repConn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
                if(repConn != null)
                {
                    if(this.isCluster())
                    {
                        m_tnsConnectDesc = DBJobObject.getRacConnectDescriptor(getTargetName(), repConn, getSrcVersion());
                    }
                    else
                    {
                        m_tnsConnectDesc = DBJobObject.getConnectDescriptor(getTargetName(), getTargetType(), repConn);
                    }
                }
                else
                {
                      // No repository connection: build the descriptor from protocol, host, port and SID
                      Object[] args = {getProtocol(), getHost(), getListenerPort(), getSid()};
                      m_tnsConnectDesc = MessageFormat.format(TNS_DESC, args);
                }
            }
            catch (SQLException e) {
              s_log.error("DBInfo.getTNSConnectDesc: SQLException caught.", e);
            }
            if(m_tnsConnectDesc != null)
            {
                // Removes every whitespace character, so a template value such as (ADDRESS_LIST =
                // ( becomes (ADDRESS_LIST=( and the cached descriptor is one compact token.
                m_tnsConnectDesc = m_tnsConnectDesc.replaceAll("\n\r", "").replaceAll("\n", "").replaceAll("\r", "").replaceAll("\\s", "");
                s_log.debug("DBInfo.getTNSConnectDesc:"+m_tnsConnectDesc);
            }
            
        }
        return m_tnsConnectDesc;
    }
    
    
    /**
     * Checks run in order. A database registered with the Grid Infrastructure listener, or a
     * logical standby, keeps the current descriptor. An empty newPort gives null, and that test
     * comes after the Grid Infrastructure check. Otherwise a descriptor is built with newPort, for
     * example 1522 gives PORT=1522 with the current protocol, host and SID. The built value is
     * neither cached nor stripped of whitespace.
     */
    public String getPostUpgradeTNSConnectDesc(String newPort)
    {
        /*In case of GI based code will return same TNS string*/
        String postUpgradeTNSConnectDesc = null;
        if(isRegisteredWithGILsnr())
        {
            return getTNSConnectDesc();
        }
        
        if(DbruUtil.isEmpty(newPort))
            return null;
        
        /*In case of logical stdby the TNS string stays the same*/
        if(isLogical())
        {
            return getTNSConnectDesc();
        }
        
        /*else build it on basis of new port*/
        Object[] args = {getProtocol(), getHost(), newPort, getSid()};
        postUpgradeTNSConnectDesc = MessageFormat.format(TNS_DESC, args);
        return postUpgradeTNSConnectDesc;
    }
    
    public void setStbyRedoLogCreated(boolean stbyRedoLogsCreated)
    {
        m_stbyRedoLogsCreated = stbyRedoLogsCreated;
    }
    
    public boolean isStbyRedoLogCreated()
    {
       return m_stbyRedoLogsCreated;
    }
    
    public void setPreUpgradeInfoHandler(DBPreUpgradeInfoHandler preUpgradeInfoHandler)
    {
        m_preUpgradeInfoHandler = preUpgradeInfoHandler;
    }
    
    public DBPreUpgradeInfoHandler getPreUpgradeInfoHandler()
    {
        return m_preUpgradeInfoHandler;
    }
    
    public void setInitParams(ArrayList<InitParamInfo> initParams)
    {
        this.initParams = initParams;
    }
    
    public ArrayList<InitParamInfo> getInitParams()
    {
        return initParams;
    }
    
    public void setHostCredSegBean(EMCredsSegmentBean hostCredSegBean)
    {
        this.hostCredSegBean = hostCredSegBean;
    }
    
    public EMCredsSegmentBean getHostCredSegBean()
    {
        return this.hostCredSegBean;
    }
	
	public void setIsFRASet(boolean isFRASet)
    {
        m_isFRASet = isFRASet;
    }
    
    public boolean isFRASet()
    {
        return m_isFRASet;
    }

	public void setMRPRunning(boolean isMRPRunning)
    {
        m_isMRPRunning = isMRPRunning;
    }
    
    public boolean isMRPRunning()
    {
        return m_isMRPRunning;
    }
    
    public void setInstanceHost(String instanceHost)
    {
        m_instanceHost = instanceHost;
    }
    
    public String getInstanceHost()
    {
        return m_instanceHost;
    }
	
    public void setDestOracleBase(String destOracleBase)
    {
        m_destOracleBase = destOracleBase;
    }
    
    public String getDestOracleBase()
    {
        return m_destOracleBase;
    }
    
    public void setActualDiagDest(String actualDiagDest)
    {
        m_actualDiagDest = actualDiagDest;
    }
    
    public String getActualDiagDest()
    {
        return m_actualDiagDest;
    }
    
    public String getCompatibleParam()
    {
        return m_compatibleParam;
    }

    public void setCompatibleParam(String compatibleParam)
    {
        m_compatibleParam = compatibleParam;
    }
	
	public String getInitialOpenMode()
    {
        return m_initialOpenMode;
    }

    public void setInitialOpenMode(String initialOpenMode)
    {
        m_initialOpenMode = initialOpenMode;
    }
	
	public Map<String,String> getDbPropertiesMap()
    {
        return m_dbPropsMap;
    }

    public void setDbPropertiesMap(Map<String,String> dbPropsMap)
    {
        m_dbPropsMap = dbPropsMap;
    }
    public String getHostTargetName()
    {
        return m_hostTargetName;
    }

    public void setHostTargetName(String hostTargetName)
    {
        m_hostTargetName = hostTargetName;
    }

    /**
     * Callback that lets updateCredRef write into either the host or the Windows service cache
     * field.
     */
    private interface PlaceCredRef {
         public void setValue(EMCredentialReference credRef);        
        }

    public String getOsType() {
        return m_osType;
    }


    public void setOsType(String osType) {
        m_osType = osType;
    }

    /**
     * setOsType must have been called first; the match is a case-insensitive comparison with
     * exactly the word Windows.
     */
    public boolean isWindowsHost()
    {
      return  m_osType.equalsIgnoreCase("Windows");
    }
    
    /**
     * Mirrors setSelectedCredType: the set resets to the first label of the new list, unless that
     * list is empty, and the cached Windows reference is cleared.
     */
    public void setWinServiceCredType(String winServiceCredType) {
        m_winServiceCredType = winServiceCredType;
        String firstElementInCredSet = getFirstElementInCredSet(getWinSvcCredsList());

        if (firstElementInCredSet != null)
          m_winServiceCredSet = firstElementInCredSet;
        
        m_winServiceCredReference = null;
      }
    
    /**
     * Returns the label of the first item, or null for an empty list. For lists from getCredsList
     * the label and the value are the same name.
     */
    private String getFirstElementInCredSet(List<SelectItem> credsList)
    {
      String firstElementInCredSet = null;
      if (!credsList.isEmpty())
      {
      firstElementInCredSet =  credsList.get(0).getLabel();
      }
  return firstElementInCredSet;
}
      public String getWinServiceCredType() {
        return m_winServiceCredType;
      }
    
    /**
     * Clearing the cache makes the next getWinServiceCredReference resolve the new set.
     */
    public void setWinServiceCredSet(String winServiceCredSet) {
        m_winServiceCredSet = winServiceCredSet;
        m_winServiceCredReference = null;
    }

    public String getWinServiceCredSet() {
        return m_winServiceCredSet;
    }
    
    public void setWinServiceCredReference(EMCredentialReference winServiceCredReference) {
        m_winServiceCredReference = winServiceCredReference;
    }

    /**
     * Lazy accessor that behaves like getHostCredRef: failures are logged and rethrown unchecked,
     * and a resolution with no match returns null.
     */
    public EMCredentialReference getWinServiceCredReference() {
        if (m_winServiceCredReference == null) {
          try {
            updateWindowsServiceCredRef();
          } catch (EMCredentialException e) {
            s_log.error("DBInfo.getWinServiceCredReference: CredentialException caught.", e);
            throw new RuntimeException(e);
          }
        }
        return m_winServiceCredReference;
    }
    public void setWinServiceCredSegBean(EMCredsSegmentBean winServiceCredSegBean) {
        m_winServiceCredSegBean = winServiceCredSegBean;
    }

    public EMCredsSegmentBean getWinServiceCredSegBean() {
        return m_winServiceCredSegBean;
    }
    
    public void setWindowsSecurityUser(String windowsSecurityUser) {
        this.windowsSecurityUser = windowsSecurityUser;
    }

    public String getWindowsSecurityUser() {
        return windowsSecurityUser;
    }
    /**
     * True when DbruUtil.isEmpty reports the Windows security user as non-empty; the value is only
     * stored, never checked against the host.
     */
    public boolean isSecureHome(){
        if(!DbruUtil.isEmpty(windowsSecurityUser))
        {
            return true;
        }
        return false;
    }
   
}
