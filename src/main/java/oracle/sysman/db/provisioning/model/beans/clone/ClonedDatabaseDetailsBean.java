/*
 * Holds the details of one cloned database or clone version for display and credential entry:
 * identity, status, clone type, creation time, a linked DataSourceBean and several credential
 * segments. Callers fill it through the setters or the four-argument constructor. Derived getters
 * then compute display values: a creation Date parsed from the created text, an icon path chosen
 * by the data source's backup type, and a clone-type label that falls back to "n/a". Instances
 * sort by parsed creation time, so compareTo depends on getCreatedDate. Credential segment beans
 * are built lazily on first get, each under its own fixed segment name.
 */
package oracle.sysman.db.provisioning.model.beans.clone;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import oracle.sysman.emInternalSDK.db.testmaster.types.TMTargetProperty;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;

public class ClonedDatabaseDetailsBean implements Comparable<ClonedDatabaseDetailsBean>{
	/**
	 * Label that getCloneTypeDisplay returns when no clone type is set.
	 */
	private static final String NOT_APPLICABLE="n/a";
	private String name;
	private String guid;
	private String targetType;
	private String status;
	private String owner;
	private TMTargetProperty.CloneTypes cloneType;
	private TMTargetProperty.OPCCloneTypes opcCloneType;
	private String version;
	/**
	 * Creation time kept as text; getCreatedDate parses it with the pattern "EEE, d MMM yyyy
	 * HH:mm:ss Z" in the US locale.
	 */
	private String created;
	private boolean enabledForSnapClone;
	private boolean supportedForSnapClone;
	/**
	 * Source of the backup type that getBackupImage uses to pick an icon; while it is null the
	 * image path is the empty string.
	 */
	private DataSourceBean datasource;
	private String backupImage;
	private String cloneVersionId;
	private boolean latest;
	private boolean testMaster;
	private String createExecutionGuid;
	private String createExecutionStatus;
	private boolean dataMasked;
	private boolean manualAdd;
	private boolean cloudTarget;
	private String displayName;
	
	/**
	 * Credential names and segment beans for host, privileged host and database login; the segment
	 * beans stay null until their getters create them or a setter supplies one.
	 */
	private String dbHostCredsName = null;
	private String dbRootCredsName = null;
	private String dbSysCredsName  = null;
	private EMCredsSegmentBean dbHostCredsBean = null;
	private EMCredsSegmentBean dbRootCredsBean = null;
	private EMCredsSegmentBean dbSysCredsBean  = null;

	private boolean oPCTarget;
	
	/*
	 * Parent CDB name (in case of PDB or snapshot PDB).
	 */
	private String parentCdbName = null;
	/*
	 * Parent CDB type (in case of PDB or snapshot PDB).
	 */
	private String parentCdbType = null;
	/*
	 * PDB refresh mode (in case of snapshot PDB).
	 */
	private String pdbRefreshMode = null;

	/*
	 * Database credential information
	 */
	private String                  cdbCredName = null;
	private EMCredsSegmentBean      cdbCredBean = null; 
	/**
	 * Reference to stored CDB credentials; unlike the segment beans it has no lazy default, so
	 * getCdbCredRef returns null until it is set.
	 */
	private EMCredentialReference   cdbCredRef  = null;

	
	public ClonedDatabaseDetailsBean() {
		
	}

	/**
	 * Sets only name, target type, created text and clone version id; every other field keeps its
	 * default, so flags are false and object fields null.
	 */
	public ClonedDatabaseDetailsBean(String name, String targetType, String created, String cloneVersionId ) {
		this.name = name;
		this.targetType = targetType;
		this.created = created;
		this.cloneVersionId  = cloneVersionId;
	}
	
	
	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}

	public void setCloneType(TMTargetProperty.CloneTypes type) {
		this.cloneType = type;
	}

	public TMTargetProperty.CloneTypes getCloneType() {
		return cloneType;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getVersion() {
		return version;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public String getCreated() {
		return created;
	}

	/**
	 * Parses created into a Date. A null or unparseable string yields the current time instead of
	 * an exception, so such a bean sorts as if it were created at the moment of the call. A new
	 * formatter is built on each call, so no formatter is shared between calls.
	 */
	public Date getCreatedDate(){
		SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", Locale.US);
		Date createdDate = new Date();
		try {
			if (created != null) {
				createdDate = sdf.parse(created);
			}
		} catch (ParseException e) {
			//do nothing, just return default date
		}
		return createdDate;
	}

	public void setDatasource(DataSourceBean datasource) {
		this.datasource = datasource;
	}

	public DataSourceBean getDatasource() {
		return datasource;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getGuid() {
		return guid;
	}

	public void setTargetType(String targetType) {
		this.targetType = targetType;
	}

	public String getTargetType() {
		return targetType;
	}

	public void setEnabledForSnapClone(boolean enabledForSnapClone) {
		this.enabledForSnapClone = enabledForSnapClone;
	}

	public boolean isEnabledForSnapClone() {
		return enabledForSnapClone;
	}

	public void setSupportedForSnapClone(boolean supportedForSnapClone) {
		this.supportedForSnapClone = supportedForSnapClone;
	}

	public boolean isSupportedForSnapClone() {
		return supportedForSnapClone;
	}

	public void setCloneVersionId(String targetVersion) {
		this.cloneVersionId = targetVersion;
	}

	public String getCloneVersionId() {
		return cloneVersionId;
	}
	
	/**
	 * Joins name and clone version id; for example, name "db1" and id "3" give "db1 ver 3", and a
	 * null part prints as "null".
	 */
	public String getDisplayString(){
		return name+" ver "+cloneVersionId;
	}
	

	/**
	 * Orders oldest first by parsed creation time. Each call reparses both strings, so a bean with
	 * null or unparseable created text compares as the time of that call.
	 */
	@Override
	public int compareTo(ClonedDatabaseDetailsBean o) {
		return this.getCreatedDate().compareTo(o.getCreatedDate());
	}

	public void setLatest(boolean latest) {
		this.latest = latest;
	}

	public boolean isLatest() {
		return latest;
	}
	
	public void setTestMaster(boolean testMaster) {
		this.testMaster = testMaster;
	}

	public boolean isTestMaster() {
		return testMaster;
	}
	
	public void setCreateExecutionGuid(String createExecutionGuid) {
		this.createExecutionGuid = createExecutionGuid;
	}

	public String getCreateExecutionGuid() {
		return createExecutionGuid;
	}
	
	public void setCreateExecutionStatus(String createExecutionStatus) {
		this.createExecutionStatus = createExecutionStatus;
	}

	public String getCreateExecutionStatus() {
		return createExecutionStatus;
	}	
	
	public void setBackupImage(String backupImage) {
		this.backupImage = backupImage;
	}

	/**
	 * Result comes from the data source's backup type, not from the stored backupImage value. Live
	 * data, snapshot and test master snapshot, the three RMAN kinds, database template and schema
	 * export each map to an icon path, and the RMAN kinds share one icon. A null data source, a
	 * null backup type or any other type gives the empty string.
	 */
	public String getBackupImage() {
		String image = "";
		if (getDatasource() != null) {
			if (TMTargetProperty.BackupTypes.LIVE_DATA.equals(getDatasource().getBackupType())) {
				image="/images/liveupdate_ena.png";
			} else if (TMTargetProperty.BackupTypes.RMAN_DUPLICATE.equals(getDatasource().getBackupType())) {
				image="/racprov/backup_set_ena.png";
			} else if (TMTargetProperty.BackupTypes.SNAPSHOT.equals(getDatasource().getBackupType())
				|| TMTargetProperty.BackupTypes.TEST_MASTER_SNAPSHOT.equals(getDatasource().getBackupType())) {
				image="/images/altaIcons/qual_camera_16_full.png";
			} else if (TMTargetProperty.BackupTypes.RMAN_BACKUP.equals(getDatasource().getBackupType())) {
				image="/racprov/backup_set_ena.png";
			} else if (TMTargetProperty.BackupTypes.RMAN_IMAGE_BACKUP.equals(getDatasource().getBackupType())) {
				image="/racprov/backup_set_ena.png";
			} else if (TMTargetProperty.BackupTypes.DATABASE_TEMPLATE.equals(getDatasource().getBackupType())) {
				image="/images/database_read_write_16_ena.png";
			} else if (TMTargetProperty.BackupTypes.SCHEMA_EXPORT.equals(getDatasource().getBackupType())) {
				image="/images/export_ena.png";
			}		
		} 
		return image;
	}
	
	/**
	 * Uses the clone type's default display text, or "n/a" when no clone type is set.
	 */
	public String getCloneTypeDisplay() {
		return (cloneType!=null)?cloneType.getDefaultDisplay():NOT_APPLICABLE;
	}

	public void setDataMasked(boolean dataMasked) {
		this.dataMasked = dataMasked;
	}

	public boolean isDataMasked() {
		return dataMasked;
	}

	public void setManualAdd(boolean manualAdd) {
		this.manualAdd = manualAdd;
	}

	public boolean isManualAdd() {
		return manualAdd;
	}

	public void setCloudTarget(boolean cloudTarget) {
		this.cloudTarget = cloudTarget;
	}

	public boolean isCloudTarget() {
		return cloudTarget;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getOwner() {
		return owner;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getDisplayName() {
		return displayName;
	}
	
    public void setDbHostCredsName(String dbHostCredsName) {
	    this.dbHostCredsName = dbHostCredsName;
    }

    public String getDbHostCredsName() {
	    return this.dbHostCredsName;
    }

    public void setDbRootCredsName(String dbRootCredsName) {
	    this.dbRootCredsName = dbRootCredsName;
    }

    public String getDbRootCredsName() {
	    return this.dbRootCredsName;
    }

    public void setDbSysCredsName(String dbSysCredsName) {
	    this.dbSysCredsName = dbSysCredsName;
    }

    public String getDbSysCredsName() {
	    return this.dbSysCredsName;
    }

    public void setDbHostCredsBean(EMCredsSegmentBean dbHostCredsBean) {
	    this.dbHostCredsBean = dbHostCredsBean;
    }

	/**
	 * Creates the segment bean on first call with segment name "destHostInstance" and keeps it, so
	 * later calls return the same instance until a setter replaces it. Setting null makes the next
	 * get create a fresh one.
	 */
	public EMCredsSegmentBean getDbHostCredsBean() {
		if(this.dbHostCredsBean == null) {
			this.dbHostCredsBean = EMCredentialObjectFactory.createCredsSegmentBean("destHostInstance");
		}

		return this.dbHostCredsBean;
	}

    public void setDbRootCredsBean(EMCredsSegmentBean dbRootCredsBean) {
	    this.dbRootCredsBean = dbRootCredsBean;
    }

	/**
	 * Follows the same lazy creation as the host bean, under segment name "privHostInstance".
	 */
	public EMCredsSegmentBean getDbRootCredsBean() {
		if(this.dbRootCredsBean == null) {
			this.dbRootCredsBean = EMCredentialObjectFactory.createCredsSegmentBean("privHostInstance");
		}

		return this.dbRootCredsBean;
	}

    public void setDbSysCredsBean(EMCredsSegmentBean dbSysCredsBean) {
	    this.dbSysCredsBean = dbSysCredsBean;
    }

    /**
     * Lazily created on first call under segment name "DbCredSegment" and kept for later calls.
     */
    public EMCredsSegmentBean getDbSysCredsBean() {
    	if(this.dbSysCredsBean == null) dbSysCredsBean = EMCredentialObjectFactory.createCredsSegmentBean("DbCredSegment");
	    return dbSysCredsBean;
    }

	public void setOPCTarget(boolean oPCTarget) {
		this.oPCTarget = oPCTarget;
	}

	public boolean isOPCTarget() {
		return oPCTarget;
	}
	
	public void setParentCdbName(String parentCdbName) {
		this.parentCdbName = parentCdbName;
	}

	public String getParentCdbName() {
		return parentCdbName;
	}

	public void setParentCdbType(String parentCdbType) {
		this.parentCdbType = parentCdbType;
	}

	public String getParentCdbType() {
		return parentCdbType;
	}

	public void setPdbRefreshMode(String pdbRefreshMode) {
		this.pdbRefreshMode = pdbRefreshMode;
	}

	public String getPdbRefreshMode() {
		return pdbRefreshMode;
	}
	
	public void setOpcCloneType(TMTargetProperty.OPCCloneTypes opcCloneType) {
		this.opcCloneType = opcCloneType;
	}

	public TMTargetProperty.OPCCloneTypes getOpcCloneType() {
		return opcCloneType;
	}
	
    public void setCdbCredName(String cdbCredName) {
	    this.cdbCredName = cdbCredName;
    }

    public String getCdbCredName() {
	    return this.cdbCredName;
    }

    public void setCdbCredBean(EMCredsSegmentBean cdbCredBean) {
	    this.cdbCredBean = cdbCredBean;
    }

    /**
     * Lazily created on first call under segment name "cdbInstance"; the credential reference next
     * to it is not created here and stays null until set.
     */
    public EMCredsSegmentBean getCdbCredBean() {
    	if(this.cdbCredBean == null) cdbCredBean = EMCredentialObjectFactory.createCredsSegmentBean("cdbInstance");
	    return cdbCredBean;
    }

    public void setCdbCredRef(EMCredentialReference cdbCredRef) {
	    this.cdbCredRef = cdbCredRef;
    }

    public EMCredentialReference getCdbCredRef() {
	    return cdbCredRef;
    }
}
