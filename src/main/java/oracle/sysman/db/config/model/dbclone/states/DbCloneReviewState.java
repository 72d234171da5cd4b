/*
 * Turns the values collected by a database clone flow, held in a ProvisioningRuntimeBean, into
 * display-ready fields for a review step, which callers read through the getters.
 * loadDataFromProcedure is the only loader: it first sets the Exadata test master flag, because
 * the datafile owner and group are read only when that flag is true. It then reads source,
 * credential, TDE, clone type, destination, storage, listener, forwarder, script, profile and
 * schedule values, and finally builds the initialization parameter list. Credential values become
 * either "NAME (OWNER)" text or the label "Preferred Credentials". saveStateData and loadData do
 * nothing, so this state writes nothing back to the runtime bean.
 */
package oracle.sysman.db.config.model.dbclone.states;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import oracle.sysman.db.config.model.dbclone.DbCloneUtil;
import oracle.sysman.db.config.model.dbclone.beans.InitParamsDataBean;
import oracle.sysman.db.config.model.dbclone.beans.TargetDataBean;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningRuntimeBean;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningState;
import oracle.sysman.db.provcommon.model.provisioningflow.api.ProvisioningValidator;
import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProcedureVariableNotFoundException;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.util.logging.Logger;

public class DbCloneReviewState extends ProvisioningState
{
  private String m_srcDbName = null; 
  private boolean m_srcCluster = false; 
  private String m_srcHostName = null; 
  private String m_srcDbCredsName = null; 
  private String m_srcHostCredsName = null; 
  private String m_srcOracleHomeLoc = null; 
  private String m_srcDbVersion = null; 
  private boolean m_srcDbTdeEnabled = false;
  private String m_cloneType = null;
  private String m_selectedBackupType = null;
  private boolean m_snapClone = false;
  private boolean m_sparseClone = false;
  private boolean m_contSyncClone = false;

  /**
   * Null until populateInitParamsBean runs; after that it holds the filtered source parameters as
   * name/value pairs in the order they were read.
   */
  private List<InitParamsDataBean> m_initParamsBeanList = null;

  private String m_globalDbName = null;
  private String m_dbDisplayName = null;
  private String m_sid = null;
  private String m_destHostCreds = null;
  private String m_rootCreds = null;
  private String m_dbType = null;
  private String m_clusterName = null;
  private String m_racType = null;
  private String m_racNodes = null;
  private String m_destOracleHome = null;  
  private String m_storageType = null;
  private String m_useOfa = null;
  private String m_storageLoc = null;
  private String m_dfLoc = null;
  private String m_tfLoc = null;
  private String m_redoLoc = null;
  private String m_ctrlFileLoc = null;
  private String m_useFra = null;
  private String m_fraLoc = null;
  private String m_fraSize = null;
  /**
   * Read only for the sparse clone type ("cl_li_sp"); for any other type it stays null unless the
   * setter is used.
   */
  private String redoLogSize;

  private String m_listenerPort = null;

  private boolean m_useSameTdePwdAsSrc = false;
  private boolean m_confDestWithTde = false;

  private String m_maskingDefn = null;

  private String m_preDbScript = null;
  private String m_postDbScript = null;
  private String m_postSqlScript = null;

  private String m_createAsTestMaster = null;
  private String m_createProfile = null;
  private String m_profileLocation = null;
  private String m_profileName = null;
  private String m_profileType = null;

  private Schedule m_schedule = null;
  
  /**
   * Set to true by setExadataProperty when TM_PURPOSE is "exadataSnapshot", and never reset to
   * false there; it decides whether datafilesOwner and datafilesGroup are read.
   */
  private boolean exadataTestmaster; 
  private String datafilesOwner;
  private String datafilesGroup;

  private static final String INIT_PARAM_STAR_PREFIX = "*.";
  private static final String INIT_PARAM_UNDERSCORE_PREFIX = "__";
  private static final String BYTES_UNITS = "Byte(s)";
  /**
   * Compared case-insensitively against parameter names and values, so entries whose text is
   * literally "null" are skipped.
   */
  private static final String NULL_STR_VALUE = "null";

  private static final Logger s_logger = Logger.getLogger(DbCloneReviewState.class);
  
  private String m_destOracleBase;
  private boolean m_cloneToCloud;
  private String m_listenerName;
  private String m_hybridHostStageLocation;
  private String m_hybridHostCred;
  private String m_destBackupStageLocation;
  private String m_hybridHostName;

  /**
   * Constructor for this state
   */
  public DbCloneReviewState(String stateId,
                              Locale locale)
  {
    super(stateId, locale);
  }

  @Override
  public ProvisioningValidator getValidator()
  {
    // This state returns no validator.
    return null;
  }

  /**
   * Intentionally empty: the review step only displays values and stores nothing in the runtime
   * bean.
   */
  @Override
  public void saveStateData(ProvisioningRuntimeBean runtimeBean)
  {
  }

  /**
   * Intentionally empty; data arrives through loadDataFromProcedure, which needs the runtime bean.
   */
  @Override
  public void loadData()
  {
  }

  /**
   * All reads share one try block, so a ProcedureVariableNotFoundException from any read is logged
   * and skips every read after it, leaving those fields at their defaults. The init parameter list
   * is still built because that call sits outside the try.
   */
  public void loadDataFromProcedure(ProvisioningRuntimeBean runtimeBean)
  {
    try
    {
      // Must run before the exadataTestmaster check near the end of this block.
      setExadataProperty(runtimeBean);
      
      m_srcDbName = runtimeBean.getStringValue("SRC_DB_TARGET_NAME"); 
      String srcDbType = runtimeBean.getStringValue("SRC_DB_TARGET_TYPE");
      // Only "rac_database" marks the source as a cluster; any other type, including null, leaves
      // the flag false.
      if ("rac_database".equals(srcDbType))
      {
      	m_srcCluster=true;
      }

      // The attribute must hold a TargetDataBean; host name, version and Oracle home of the source
      // all come from it.
      TargetDataBean sourceHostTarget = (TargetDataBean)runtimeBean.getCustomAttribute("DBCLONE_SRC_HOST_TARGET");
      m_srcHostName = sourceHostTarget.getHostName();
      m_srcDbVersion = sourceHostTarget.getDbVersion();
      m_srcOracleHomeLoc = sourceHostTarget.getOracleHome();
      
      String srcDbCreds = runtimeBean.getStringValue("SRC_DB_CRED");
      // Formatted first, then overwritten when the raw value is null or empty; e.g. "MYCRED:ADMIN"
      // becomes "MYCRED (ADMIN)", while "" becomes "Preferred Credentials".
      m_srcDbCredsName = formatCredsDetails(srcDbCreds);
      if (DbProvCommonUtil.isNullOrEmpty(srcDbCreds))
      {
      	m_srcDbCredsName = "Preferred Credentials";
      }
      
      // A non-empty preferred credential set name only selects the "Preferred Credentials" label;
      // otherwise the named credential is formatted instead.
      String srcHostCreds = runtimeBean.getStringValue("SRC_HOST_NORMAL_PREF_CRED_SET_NAME");
      if (DbProvCommonUtil.isNullOrEmpty(srcHostCreds))
      {
	      srcHostCreds = runtimeBean.getStringValue("SRC_HOST_NORMAL_NAMED_CRED");
	      srcHostCreds = formatCredsDetails(srcHostCreds);
      }
      else
      {
      	srcHostCreds = "Preferred Credentials";
      }
      m_srcHostCredsName = srcHostCreds;
      
      String srcWalletPwd = runtimeBean.getStringValue("SRC_WALLET_PWD");
      String destWalletPwd = runtimeBean.getStringValue("DEST_WALLET_PWD");
      
      // TDE on the source is inferred from the presence of a source wallet password. Only one of
      // the two destination flags can be set: same-password when the source has TDE and both
      // passwords are equal, otherwise configure-with-TDE when only a destination password is
      // given.
      m_srcDbTdeEnabled = !DbCloneUtil.isNullOrEmpty(srcWalletPwd);
      if (m_srcDbTdeEnabled) 
      {
  	    m_useSameTdePwdAsSrc = srcWalletPwd.equals(destWalletPwd);
  	  } 
      else
      {
  	    m_confDestWithTde = !DbCloneUtil.isNullOrEmpty(destWalletPwd);
  	  }

      // Clone type codes are compared case-insensitively and at most one of the sparse, cloud and
      // continuous-sync flags is set; an unknown code sets none.
      m_cloneType = (String)runtimeBean.getCustomAttribute("DBCLONE_CLONE_TYPE_KEY");
      if ("cl_li_sp".equalsIgnoreCase(m_cloneType))
      {
      	m_sparseClone=true;
      	redoLogSize = runtimeBean.getStringValue("REDO_LOG_SIZE");
      }
      else if("cl_cld_pr".equalsIgnoreCase(m_cloneType))
      {
    	    m_cloneToCloud=true;
      }
      else if("cs_pr".equalsIgnoreCase(m_cloneType))
      {
    	    m_contSyncClone=true;
      }
      
      // The attribute must hold a Boolean; a null value fails on unboxing with a
      // NullPointerException, which the catch below does not handle.
      m_snapClone = (Boolean)runtimeBean.getCustomAttribute("IS_SNAP_CLONE");
      m_selectedBackupType=(String)runtimeBean.getCustomAttribute("SELECTED_BACKUP_TYPE");

      m_dbDisplayName = runtimeBean.getStringValue("DB_TARGET_DISPLAY_NAME");
      m_globalDbName = runtimeBean.getStringValue("COMMON_GLOBAL_DB_NAME");
      m_sid = runtimeBean.getStringValue("COMMON_DB_SID");
      m_dbType = runtimeBean.getStringValue("DATABASE_TYPE");
      m_clusterName=runtimeBean.getStringValue("CLUSTERNAME");
      
      m_destOracleHome = runtimeBean.getStringValue("ORACLE_HOME_LOC");
      m_destOracleBase=runtimeBean.getStringValue("ORACLE_BASE_LOC");
      String destHostCreds = runtimeBean.getStringValue("HOST_NORMAL_PREF_CRED_SET_NAME");
      if (DbProvCommonUtil.isNullOrEmpty(destHostCreds))
      {
        destHostCreds = runtimeBean.getStringValue("HOST_NORMAL_NAMED_CRED");
        destHostCreds = formatCredsDetails(destHostCreds);
      }
      else
      {
      	destHostCreds = "Preferred Credentials";
      }
      m_destHostCreds = destHostCreds;
      
      // Privileged credentials are read only for snap or cloud clones, so m_rootCreds stays null
      // otherwise. Unlike the other credentials, a non-empty preferred set name is kept as is
      // rather than replaced by "Preferred Credentials".
      if(m_snapClone || m_cloneToCloud)
      {
      	String privHostCreds = runtimeBean.getStringValue("HOST_PRIV_PREF_CRED_SET_NAME");
	      if (DbProvCommonUtil.isNullOrEmpty(privHostCreds))
	      {
	      	privHostCreds = runtimeBean.getStringValue("HOST_PRIV_NAMED_CRED");
	      	privHostCreds = formatCredsDetails(privHostCreds);
	      }
	      m_rootCreds = privHostCreds;
      }
      
      m_racType = runtimeBean.getStringValue("RAC_CONFIG_TYPE");
      m_racNodes = runtimeBean.getStringValue("RAC_NODE_LIST");

      m_storageType = runtimeBean.getStringValue("DB_STORAGE_TYPE");
      // Storage location and data file location both come from DB_FILE_LOC; the storage location
      // is also used later for db_create_file_dest.
      m_storageLoc = runtimeBean.getStringValue("DB_FILE_LOC");
      
      m_useOfa = runtimeBean.getStringValue("USE_OFA"); 
      m_dfLoc = runtimeBean.getStringValue("DB_FILE_LOC");
      m_tfLoc = runtimeBean.getStringValue("OFA_TEMP_FILE_LOCATION");
      m_redoLoc = runtimeBean.getStringValue("OFA_REDO_LOG_LOCATION");
      m_ctrlFileLoc= runtimeBean.getStringValue("OFA_CONTROL_FILE_LOCATION");      
      m_fraLoc = runtimeBean.getStringValue("FLASH_REC_AREA"); 
      m_fraSize=runtimeBean.getStringValue("FLASH_REC_AREA_SIZE");      

      m_listenerPort = runtimeBean.getStringValue("LISTENER_PORT");
      m_listenerName=runtimeBean.getStringValue("LISTENER_NAME");
      
      m_destBackupStageLocation=runtimeBean.getStringValue("DEST_LOCATION");
      m_hybridHostName=runtimeBean.getStringValue("FORWARDER_HOST");
      m_hybridHostCred=runtimeBean.getStringValue("FORWARDER_HOST_PREF_CREDS");
      // Forwarder credentials follow the same pattern as the host credentials: a preferred value
      // shows the label, otherwise the named credential is formatted.
      if (DbProvCommonUtil.isNullOrEmpty(m_hybridHostCred))
      {
      	m_hybridHostCred=runtimeBean.getStringValue("FORWARDER_HOST_CREDS");
      	m_hybridHostCred = formatCredsDetails(m_hybridHostCred);
      }
      else
      {
      	m_hybridHostCred = "Preferred Credentials";
      }
      m_hybridHostStageLocation=runtimeBean.getStringValue("FORWARDER_STAGE_LOCATION");

      m_maskingDefn = runtimeBean.getStringValue("MASKING_DEFINITION_NAME");
      
      m_preDbScript = (String)runtimeBean.getCustomAttribute("DBCLONE_PRECLONE_SCRIPTS");
      m_postDbScript = (String)runtimeBean.getCustomAttribute("DBCLONE_POSTCLONE_SCRIPTS");
      m_postSqlScript = runtimeBean.getStringValue("CUSTOM_SCRIPTS");

      m_createAsTestMaster = runtimeBean.getStringValue("IS_TESTMASTER_DATABASE");
      m_createProfile = runtimeBean.getStringValue("IS_SAVE_TARGET_PROFILE");
      m_profileLocation = runtimeBean.getStringValue("NEW_PROFILE_LOCATION");
      m_profileName = runtimeBean.getStringValue("NEW_PROFILE_NAME");
      m_profileType = runtimeBean.getStringValue("BACKUP_TYPE");
      
      m_schedule = (Schedule)runtimeBean.getCustomAttribute("DBCLONE_SCHEDULE_DATA");
      // Depends on setExadataProperty having run at the start of this method.
      if (exadataTestmaster) {
        datafilesOwner = runtimeBean.getStringValue("ACL_DF_OWNER");
        datafilesGroup = runtimeBean.getStringValue("ACL_DF_GROUP");
      }

    }
    catch (ProcedureVariableNotFoundException e)
    {
    	// Logged only; the caller gets no error and the fields not yet read keep their defaults.
    	s_logger.severe("Cannot read from procedure data: " + e.getErrorMessage(), e);
    }
    
    // Needs m_srcDbName; if the reads failed before it was set, the prefix becomes "null.".
    populateInitParamsBean(runtimeBean);
  }

  /**
   * A missing TM_PURPOSE attribute is treated as "", which leaves the flag unchanged.
   */
  private void setExadataProperty(ProvisioningRuntimeBean runtimeBean) {
    String tmPurpose = "";
    if (null != runtimeBean.getCustomAttribute("TM_PURPOSE"))
      tmPurpose = (String)runtimeBean.getCustomAttribute("TM_PURPOSE");
    if ("exadataSnapshot".equalsIgnoreCase(tmPurpose))
      exadataTestmaster = true;
  }

  /**
   * Cleans each "name=value" entry of INIT_PARAM_LIST: drops malformed and excluded entries,
   * strips the "*." or "<source db>." prefix and a leading "__", converts memory sizes to MB text
   * and replaces db_create_file_dest with the destination storage location.
   */
  private void populateInitParamsBean(ProvisioningRuntimeBean runtimeBean)
  {
    List<String> initParamsList = new ArrayList<String>();
    try
    {
      // If the variable cannot be read, the empty list created above is kept and the result is an
      // empty bean list.
      initParamsList = runtimeBean.getListValue("INIT_PARAM_LIST");
    }
    catch (ProcedureVariableNotFoundException e)
    {
    	s_logger.severe("Could not retrieve the list of initialization parameters: " + e.getLocalizedMessage(), e);
    }

    m_initParamsBeanList = new ArrayList<InitParamsDataBean>();
    // e.g. source "orcl" gives the prefix "orcl." with length 5.
    String initParamPrefix = m_srcDbName + ".";
    int prefixLength = initParamPrefix.length();
    for (String itrParam : initParamsList)
    {
      // An entry must contain exactly one "="; a value containing "=" gives more than two parts
      // and is dropped, and "name=" gives one part because split drops trailing empty strings.
      String[] params = itrParam.split("=");
      if (params != null && params.length == 2)
      {
        String paramName = params[0];
        if (paramName == null || NULL_STR_VALUE.equalsIgnoreCase(paramName))
        {
          continue;
        }

        String paramValue = params[1];
        if (paramValue == null || NULL_STR_VALUE.equalsIgnoreCase(paramValue))
        {
          continue;
        }

        // "*." is checked first; e.g. "*.sga_target" becomes "sga_target" and
        // "orcl.undo_tablespace" becomes "undo_tablespace"; a name with neither prefix is kept
        // whole.
        if (paramName.startsWith(INIT_PARAM_STAR_PREFIX))
        {
          paramName = paramName.substring(2, paramName.length());
        }
        else if (paramName.startsWith(initParamPrefix))
        {
          paramName = paramName.substring(prefixLength, paramName.length());
        }

        // Applied after the instance prefix, so "orcl.__db_cache_size" becomes "db_cache_size" and
        // then goes through the size conversion below.
        if (paramName.startsWith(INIT_PARAM_UNDERSCORE_PREFIX))
        {
          paramName = paramName.substring(2, paramName.length());
        }

        if ("db_name".equals(paramName) || "db_domain".equals(paramName)
            || "db_recovery_file_dest".equals(paramName)
            || "db_recovery_file_dest_size".equals(paramName)
            || "core_dump_dest".equals(paramName)
            || "audit_file_dest".equals(paramName)
            || "control_files".equals(paramName))
        {
          // these parameters are left out of the list
          continue;
        }

        // Memory sizes are normalised to whole MB text: "512m" or "512mb" become "512 MB" without
        // parsing, "2g" becomes 2*1024 = "2048 MB", "1.5G" becomes "1536 MB", and "0" stays "0
        // MB". "m" is tested before "mb", but "512mb" ends in "b", so it reaches the "mb" branch.
        if ("sga_target".equals(paramName) || "pga_aggregate_target".equals(paramName)
            || "large_pool_size".equals(paramName) || "streams_pool_size".equals(paramName)
            || "db_cache_size".equals(paramName) || "shared_pool_size".equals(paramName)
            || "java_pool_size".equals(paramName))
        {
          if(paramValue.toLowerCase(Locale.US).endsWith("m"))
          {
            paramValue = paramValue.substring(0, paramValue.length()-1); // remove 'm'
            paramValue = String.valueOf(paramValue);
          }
          else if(paramValue.toLowerCase(Locale.US).endsWith("mb"))
          {
            paramValue = paramValue.substring(0, paramValue.length()-2); // remove 'mb'
            paramValue = String.valueOf(paramValue);
          }
          else if(paramValue.toLowerCase(Locale.US).endsWith("g"))
          {
            paramValue = paramValue.substring(0, paramValue.length()-1); // remove 'g'
            long pValue = (long)(Double.parseDouble(paramValue)*1024);
            paramValue = String.valueOf(pValue);
          }
          else if(paramValue.toLowerCase(Locale.US).endsWith("gb"))
          {
            paramValue = paramValue.substring(0, paramValue.length()-2); // remove 'gb'
            long pValue = (long)(Double.parseDouble(paramValue)*1024);
            paramValue = String.valueOf(pValue);
          }
          else if(!"0".equalsIgnoreCase(paramValue))
          {
            // A suffix-less value is taken as bytes; the cast applies before the divisions, so the
            // result is truncated, e.g. 1572864000 / 1024 / 1024 = 1500 and anything under 1048576
            // becomes 0. Text that is not a number makes Double.parseDouble throw
            // NumberFormatException.
            long pValue = (long)Double.parseDouble(paramValue)/1024/1024;
            paramValue = String.valueOf(pValue);
          }

          paramValue = paramValue + " " + "MB";
        }
        
        // Shows the destination storage location instead of the source value; it may be null if
        // the reads above failed before DB_FILE_LOC.
        if ("db_create_file_dest".equals(paramName))
        {
        	paramValue=m_storageLoc;
        }
        // Names are not checked for duplicates, so the same parameter given with "*." and with the
        // instance prefix is added twice.
        m_initParamsBeanList.add(new InitParamsDataBean(paramName, paramValue));
      }
    }
  }

  /**
   * Expects "NAME:OWNER" and returns "NAME (OWNER)"; null, a value without ":", or one with more
   * than one ":" returns "". "NAME:" also returns "" because split drops the trailing empty part.
   */
  private String formatCredsDetails(String emCreds)
  {
    String credsDetails = "";
    if (emCreds != null)
    {
      String[] credsTokens = emCreds.split(":");

      if (credsTokens.length == 2)
      {
        credsDetails = credsTokens[0] + " " + "(" + credsTokens[1] + ")";
      }
    }

    return credsDetails;
  }

  public String getRacNodes()
  {
  	return m_racNodes;
  }

  public String getMaskingDefn()
  {
  	return m_maskingDefn;
  }

  public String getPreDbScript()
  {
  	return m_preDbScript;
  }

  public String getPostDbScript()
  {
  	return m_postDbScript;
  }

  public String getPostSqlScript()
  {
  	return m_postSqlScript;
  }

  /**
   * Null before loadDataFromProcedure has run; afterwards the same list instance built by
   * populateInitParamsBean.
   */
  public List<InitParamsDataBean> getInitParamsBeanList()
  {
    return m_initParamsBeanList;
  }
  
  public String getDbType()
  {
    return m_dbType;
  }

  public String getRacType()
  {
    return m_racType;
  }

  public String getSrcDbName()
  {
  	return m_srcDbName;
  }

	public String getSrcHostName()
	{
		return m_srcHostName;
	}

	public String getSrcDbCredsName()
	{
		return m_srcDbCredsName;
	}

	public String getSrcHostCredsName()
	{
		return m_srcHostCredsName;
	}

	public boolean isSnapClone()
	{
		return m_snapClone;
	}

  public String getSrcDbVersion()
  {
    return m_srcDbVersion;
  }
  
  public boolean isSrcDbTdeEnabled()
  {
    return m_srcDbTdeEnabled;
  }
  
  public String getSrcOracleHomeLoc()
  {
    return m_srcOracleHomeLoc;
  }
  
  public boolean isSrcCluster()
  {
    return m_srcCluster; 
  }
  
  public String getCloneType()
  {
    return m_cloneType;
  }
  
  public String getUseOfa()
  {
    return m_useOfa;
  }
  
  public String getStorageLoc()
  {
    return m_storageLoc;
  }
  
  public String getDfLoc()
  {
    return m_dfLoc;
  }
  
  public String getTfLoc()
  {
    return m_tfLoc;
  }
  
  public String getRedoLoc()
  {
    return m_redoLoc;
  }
  
  public String getCtrlFileLoc()
  {
    return m_ctrlFileLoc;
  }
  
  public String getUseFra()
  {
    return m_useFra;
  }
  
  public String getFraLoc()
  {
    return m_fraLoc;
  }
  
  public String getFraSize()
  {
    return m_fraSize;
  }

  public String getListenerPort()
  {
    return m_listenerPort;    
  }
  
  public boolean isUseSameTdePwdAsSrc()
  {
    return m_useSameTdePwdAsSrc;
  }

  public boolean isConfDestWithTde()
  {
    return m_confDestWithTde;
  }

  public String getStorageType()
  {
    return m_storageType;
  }

  public String getGlobalDbName()
  {
    return m_globalDbName;
  }

  public String getSid()
  {
    return m_sid;
  }

  public String getDestHostCreds()
  {
    return m_destHostCreds;
  }
  
  /**
   * Null unless the clone is a snap or cloud clone.
   */
  public String getRootCreds()
  {
    return m_rootCreds;
  }
  
  public String getDestOracleHome()
  {
    return m_destOracleHome;
  }  
  
  public String getCreateProfile()
  {
    return m_createProfile;
  }

  public String getProfileLocation()
  {
    return m_profileLocation;
  }
  
  public String getProfileName()
  {
    return m_profileName;
  }
  
  public String getProfileType()
  {
    return m_profileType;
  }
  
  public String getCreateAsTestMaster()
  {
    return m_createAsTestMaster;
  }

  public Schedule getSchedule()
  {
    return m_schedule;
  }

  public String getSelectedBackupType()
  {
  	return m_selectedBackupType;
  }

  public void setSparseClone(boolean m_sparseClone)
  {
    this.m_sparseClone = m_sparseClone;
  }

  public boolean isSparseClone()
  {
    return m_sparseClone;
  }

  /**
   * Changing this after loading does not read the datafile owner and group again.
   */
  public void setExadataTestmaster(boolean exadataTestmaster)
  {
    this.exadataTestmaster = exadataTestmaster;
  }

  public boolean isExadataTestmaster()
  {
    return exadataTestmaster;
  }

  public void setDatafilesOwner(String datafilesOwner)
  {
    this.datafilesOwner = datafilesOwner;
  }

  /**
   * Set from ACL_DF_OWNER only when the Exadata test master flag was true during loading.
   */
  public String getDatafilesOwner()
  {
    return datafilesOwner;
  }

  public void setDatafilesGroup(String datafilesGroup)
  {
    this.datafilesGroup = datafilesGroup;
  }

  public String getDatafilesGroup()
  {
    return datafilesGroup;
  }

  public void setDbDisplayName(String m_dbDisplayName)
  {
    this.m_dbDisplayName = m_dbDisplayName;
  }

  public String getDbDisplayName()
  {
    return m_dbDisplayName;
  }

  public void setRedoLogSize(String redoLogSize)
  {
    this.redoLogSize = redoLogSize;
  }

  /**
   * Non-null after loading only for sparse clones.
   */
  public String getRedoLogSize()
  {
    return redoLogSize;
  }

	public void setDestOracleBase(String m_destOracleBase)
	{
		this.m_destOracleBase = m_destOracleBase;
	}

	public String getDestOracleBase()
	{
		return m_destOracleBase;
	}

  public void setCloneToCloud(boolean m_cloneToCloud)
  {
    this.m_cloneToCloud = m_cloneToCloud;
  }

  public boolean isCloneToCloud()
  {
    return m_cloneToCloud;
  }

	public void setListenerName(String m_listenerName)
	{
		this.m_listenerName = m_listenerName;
	}

	public String getListenerName()
	{
		return m_listenerName;
	}
	public void setContSyncClone(boolean m_contSyncClone)
	{
		this.m_contSyncClone = m_contSyncClone;
	}

	public boolean isContSyncClone()
	{
		return m_contSyncClone;
	}
	public void setHybridHostStageLocation(String m_hybridHostStageLocation)
	{
		this.m_hybridHostStageLocation = m_hybridHostStageLocation;
	}

	public String getHybridHostStageLocation()
	{
		return m_hybridHostStageLocation;
	}
	public void setHybridHostCred(String m_hybridHostCred)
	{
		this.m_hybridHostCred = m_hybridHostCred;
	}

	/**
	 * Holds display text: either "Preferred Credentials" or the formatted named credential, which
	 * is "" when the value is missing or malformed.
	 */
	public String getHybridHostCred()
	{
		return m_hybridHostCred;
	}

	public void setDestBackupStageLocation(String m_destBackupStageLocation)
	{
		this.m_destBackupStageLocation = m_destBackupStageLocation;
	}

	public String getDestBackupStageLocation()
	{
		return m_destBackupStageLocation;
	}
	public void setHybridHostName(String m_hybridHostName)
	{
		this.m_hybridHostName = m_hybridHostName;
	}
	public String getHybridHostName()
	{
		return m_hybridHostName;	
	}
	
}
