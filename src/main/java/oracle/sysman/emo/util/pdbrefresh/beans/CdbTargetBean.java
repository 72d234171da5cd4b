/*
 * Holds one CDB target's identity (name, type, GUID, version), its Oracle home and host, its
 * storage type, location and OMF choice, two credential references (one for the database and one
 * for the host), and flags for cloud target, Exadata host, archivelog mode, local undo and TDE. It
 * is a plain mutable bean: setters store values as given with no checks, and strings and
 * references stay null and flags false until set. PdbTargetBean holds an instance of it as its
 * parent CDB.
 */
package oracle.sysman.emo.util.pdbrefresh.beans;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

/**
 * This class represents the bean for the CDB targets
 */
public class CdbTargetBean
{
	/**
	 * CDB target properties
	 */
	private String name		= null;
	private String type		= null;
	private String targetGuid	= null;
	private String dbVersion	= null;
	private String oracleHomeLoc	= null;
	private String host		= null;
	private String storageType	= null;
	private String storageLoc	= null;
	/**
	 * Defaults to false, so OMF use has to be switched on explicitly through setUseOmf.
	 */
	private boolean useOmf		= false; 
	/**
	 * The database and host credentials are separate references, so a caller that needs both kinds
	 * of access must set each one.
	 */
	private EMCredentialReference cdbCredRef  = null;
	private EMCredentialReference hostCredRef = null;
	private boolean cloudTarget   = false;
	private boolean exadataHost   = false;
	private boolean archivelogMode = false;
	private boolean localUndo      = false;
	private boolean tdeEnabled     = false;
	

	/**
	 * Empty Constructor
	 */
	public CdbTargetBean()
	{
	}

	/**
	 * Constructor
	 * @param cdbTargetName - CDB target Name
	 * @param cdbTargetType - CDB Target type
	 */
	public CdbTargetBean(String cdbTargetName, String cdbTargetType)
	{
		// Sets only name and type; every other property keeps its null or false default until its
		// setter is called.
		this.name = cdbTargetName;
		this.type = cdbTargetType;
	}

	public void setName(String name) 
	{
		this.name = name;
	}

	public String getName() 
	{
		return name;
	}

	public void setType(String type) 
	{
		this.type = type;
	}
	
	public String getType() 
	{
		return type;
	}

	public void setTargetGuid(String targetGuid) 
	{
		this.targetGuid = targetGuid;
	}

	public String getTargetGuid() 
	{
		return this.targetGuid;
	}

	public void setDbVersion(String dbVersion) 
	{
		this.dbVersion = dbVersion;
	}

	public String getDbVersion() 
	{
		return this.dbVersion;
	}
	
	public void setOracleHomeLoc(String oracleHomeLoc)
	{
		this.oracleHomeLoc = oracleHomeLoc;
	}
	
	public String getOracleHomeLoc()
	{
		return this.oracleHomeLoc;
	}
	
	public void setHost(String host)
	{
		this.host = host;
	}
	
	public String getHost()
	{
		return this.host;
	}

	public void setStorageType(String storageType) 
	{
		this.storageType = storageType;
	}

	public String getStorageType() 
	{
		return this.storageType;
	}

	public void setStorageLoc(String storageLoc) 
	{
		this.storageLoc = storageLoc;
	}

	public String getStorageLoc() 
	{
		return this.storageLoc;
	}

	public void setUseOmf(boolean useOmf) 
	{
		this.useOmf = useOmf;
	}

	public boolean isUseOmf()
	{
		return this.useOmf;
	}

	public void setCdbCredRef(EMCredentialReference cdbCredRef)
	{
		this.cdbCredRef = cdbCredRef;
	}

	public EMCredentialReference getCdbCredRef()
	{
		return this.cdbCredRef;
	}

	public void setHostCredRef(EMCredentialReference hostCredRef)
	{
		this.hostCredRef = hostCredRef;
	}

	public EMCredentialReference getHostCredRef()
	{
		return this.hostCredRef;
	}

	public void setCloudTarget(boolean cloudTarget)
	{
		this.cloudTarget = cloudTarget;
	}

	public boolean isCloudTarget()
	{
		return this.cloudTarget;
	}

	public void setExadataHost(boolean exadataHost)
	{
		this.exadataHost = exadataHost;
	}

	public boolean isExadataHost()
	{
		return this.exadataHost;
	}

	public void setArchivelogMode(boolean archivelogMode)
	{
		this.archivelogMode = archivelogMode;
	}

	public boolean isArchivelogMode()
	{
		return this.archivelogMode;
	}

	public void setLocalUndo(boolean localUndo)
	{
		this.localUndo = localUndo;
	}

	public boolean isLocalUndo()
	{
		return this.localUndo;
	}

	public void setTdeEnabled(boolean tdeEnabled)
	{
		this.tdeEnabled = tdeEnabled;
	}

	public boolean isTdeEnabled()
	{
		return this.tdeEnabled;
	}
}
