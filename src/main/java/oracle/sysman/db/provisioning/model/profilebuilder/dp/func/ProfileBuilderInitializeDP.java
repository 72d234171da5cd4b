/*
 * Validates the inputs of a profile-creation job and prepares the state and records that later job
 * steps read. execute sets the provisioning context and then takes one of two paths: the
 * reference-target path loads the target from the repository and checks its credentials, and the
 * target-less path works from a chosen host only. Both paths share commonSteps, which creates the
 * profile component, records image and version rows, and fills the data procedure's configuration.
 * The fields m_targetInstance, m_hostName, m_dataMode, m_executeData and isOPCTarget are filled by
 * the parse and check methods and read by later ones, so the call order matters. Every validation
 * failure goes through logError, which throws ProcedureException and ends the step.
 */
package oracle.sysman.db.provisioning.model.profilebuilder.dp.func;

import com.sun.jersey.api.client.ClientResponse;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.ws.rs.core.Response;

import oracle.jdbc.OracleTypes;

import oracle.sysman.db.provcommon.model.bean.DbProvCommonPlatform;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.api.ProfileDataProvisioningLoader;
import oracle.sysman.db.provisioning.model.dp.func.common.ProfileBuilderAbstractComputeStep;
import oracle.sysman.db.provisioning.model.profilebuilder.ProfileBuilderFactory;
import oracle.sysman.db.provisioning.model.profilebuilder.api.ProfileBuilderComponent;
import oracle.sysman.emInternalSDK.core.provapp.ProvAppAdapterFactory;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataDetails;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataHandlerManager;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppMetadataProperty;
import oracle.sysman.emInternalSDK.core.provapp.metadata.api.ProvAppVersionProperties;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppIllegalDataFormatException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emInternalSDK.db.gis.constants.GIPropEnum;
import oracle.sysman.emInternalSDK.db.gis.exp.GISException;
import oracle.sysman.emInternalSDK.db.gis.types.GIObject;
import oracle.sysman.emInternalSDK.db.gis.types.GIVersionObject;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.component.properties.PropertySetter;
import oracle.sysman.emSDK.swlib.component.search.EntitySearchException;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.rec.HaOPCData;
import oracle.sysman.emo.util.rec.HaRESTClient;
import oracle.sysman.emo.util.rec.RecUtils;
import oracle.sysman.emo.util.rec.opc.OPCBackupConfigUtil;


/**
 * The data procedure implementation to initialize/validate the input data
 * related to profile creation. The framework calls this procedure passing the
 * procedure data and context.
 *
 */
public class ProfileBuilderInitializeDP extends ProfileBuilderAbstractComputeStep
{
  /**
   * Target Instance for the DP from EM
   */
  private TargetInstance m_targetInstance = null;

  /**
   * Flag to signify whether the user has selected one of the data options
   */
  private boolean m_executeData = false;

  /**
   * Data source selected to be copied along with gold image
   */
  private String m_dataMode = null;

  /**
   * Host the profile is built from. parseReferenceHostData sets it from REF_NODE_SELECTED.
   * parseSourceData sets it from the target's host, or from REF_NODE_SELECTED for rac_database and
   * cluster targets. Credential lookups, the platform lookup in insertGIData and the reference
   * target list all use it.
   */
  private String m_hostName = null;

  /**
   * True when the source is found to be on the cloud. The two parse methods set it from
   * DbProvCommonUtil.isTargetOPC, and any lookup error leaves it false. It stays false for
   * oracle_home targets because that branch never checks. setDynamicConfigurationData adds the
   * proxy setting only when it is false.
   */
  private boolean isOPCTarget = false;
  
  /**
   * Logger handle for logging
   */
  private static final Logger s_logger = Logger
      .getLogger(ProfileBuilderInitializeDP.class);
  
  /** 
   * Map object used for exchanging value across Data Provisioning steps.
   */
  Map<String, Object> inputMap = new HashMap<String, Object>();

  /**
   * Entry point called by the job framework. The two inherited calls prepare the availability flag
   * and the data sub-component name before isDbTargetAvailable picks the path. The result is
   * reported only through exceptions, because the method always returns null.
   */
  @Override
  public Object execute() throws ProcedureException
  {
    // Starts false so that, if setProvisioningContext throws, the finally block does not clear a
    // context that was never set.
    boolean ctxSet = false;
    try
    {
      // The boolean returned here is the only thing that decides whether the context is cleared at
      // the end.
      ctxSet = new DbProvCommonProcedureUtil().setProvisioningContext(getConn(), this.getExecutionContext().getJobOwner());
      //set target not available flag
      setDbNotAvailableFlag("DB_TARGET_AVAILABLE");
      
      //update subcomponent name based on data content mode
      setSubComponentNameIfNotSet("DATA_GOLD_IMAGE_ENTITY_NAME");
      
      // With a live database target, the full path runs. Otherwise the profile is built from a
      // host, and the data mode must be RMAN, which checkDataOptions enforces.
      if (isDbTargetAvailable())
      {
        // Leaves m_targetInstance set. Later code in insertGIData, setOssConfigData and
        // createRefTargetList dereferences it.
        executionForNormalProfileCreation();
      }
      else
      {
        // Leaves m_targetInstance null. The helpers that build input maps and container names then
        // fall back to job variables and configuration values.
        executionForTargetLessProfileCreation();
      }
    }
    finally
    {
      if (ctxSet)
      {
        // Runs even when a check has thrown, so a failed validation does not leave the
        // provisioning context set for the thread.
        ProvisioningRequest.clearContext();
      }
    }
    // The framework gets no result value. Success means no ProcedureException was thrown.
    return null;
  }

  /**
   * parseSourceData must run first, because checkCredentials, createProfileComponent and
   * createRefTargetList all read the m_targetInstance and m_hostName it sets. The OSS
   * configuration and the reference target list are built last, after the profile component
   * exists.
   */
  private void executionForNormalProfileCreation() throws ProcedureException
  {
    parseSourceData();
    checkDataOptions();
    checkCredentials();
    commonSteps();
    // Read after commonSteps on purpose. If OSS_PROFILE was empty, setDynamicConfigurationData may
    // have filled it from the configuration's OSS_BACKUP value, and it may also have stored the
    // storage details and CONTAINER_NAME that setOssConfigData reads.
    String ossProfile = this.getVariableValueAsString("OSS_PROFILE");
    // Only a case-insensitive "true" builds the OSS restore configuration. A value such as "YES"
    // does not.
    if ("true".equalsIgnoreCase(ossProfile))
    {
      setOssConfigData();
    }
    // Adds the reference host, with its credential, to REF_HOST_TARGET_LIST. The target-less path
    // never builds this list.
    createRefTargetList();
  }

  /**
   * No checkCredentials call and no target list here. The reference host credential is checked
   * inside parseReferenceHostData instead.
   */
  private void executionForTargetLessProfileCreation() throws ProcedureException
  {
    parseReferenceHostData();
    checkDataOptions();
    commonSteps();
  }
  
  /**
   * The profile name, storage and working directory are validated before createProfileComponent
   * writes anything to the software library, so bad input fails before any entity is created.
   * checkProfileEntityDetails must also come first, because it may set PROFILE_SINGLE_REFRESH,
   * which createProfileComponent reads.
   */
  private void commonSteps() throws ProcedureException
  {
    checkProfileEntityDetails();
    checkStorageLocation();
    setWorkingDirectoryLocation();
    createProfileComponent();
    // m_executeData is true only when checkDataOptions found a data option, so m_dataMode is set
    // whenever the dynamic configuration is filled.
    if (m_executeData)
      setDynamicConfigurationData();
  
  }
  
  /**
   * Target-less path. It reads the host from REF_NODE_SELECTED, checks the host credential,
   * resolves SOURCE_DB_PLATFORM_NAME to a platform id stored as ARU_ID, and decides isOPCTarget
   * from the host.
   */
  private void parseReferenceHostData()
      throws ProcedureException
  {
    m_hostName = getVariableValueAsString("REF_NODE_SELECTED");
    
    writeDebugMsgToJobLog("================================================================\n");
    writeDebugMsgToJobLog("\t\tReference Target Details\n");
    writeDebugMsgToJobLog("\t\tReference Host Name:" + m_hostName +"\n");

    //check credential
    writeDebugMsgToJobLog("\t\tValidating Credential for reference host\n");
    
    EMCredentialReference credRef = null;
    
    try
    {
        // An empty REF_HOST_CREDENTIALS makes getCredentialReference use the preferred
        // HostCredsNormal set for this host. A value such as "name:owner" selects a named
        // credential. Either reference is registered before it is returned.
        credRef =
           getCredentialReference(
                 getVariableValueAsString("REF_HOST_CREDENTIALS"),
                 m_hostName, "host", "HostCredsNormal");
      // A null reference aborts the step, because logError always throws.
      if (credRef == null)
      {
        logError("Host credential not available for the given database."
        ); 
      }
      else
      {
        writeDebugMsgToJobLog("\t\tValidated Credential for reference host\n");
      }
    }
    catch (EMCredentialException e)
    {
      logError("Exception occured while fetching credentials. "
          + e.getMessage());
    }
    
    //resolve the platform id of the source platform and store it as ARU_ID
    String sourceDBPlaformName =
      getVariableValueAsString("SOURCE_DB_PLATFORM_NAME");
    writeDebugMsgToJobLog("\t\tSource Database Platform name :" + sourceDBPlaformName +"\n");
    String aruID = null;
    try
    {
      // Looks the platform name up in the repository. A SQLException aborts through logError.
      aruID = DbProvCommonTargetUtil.getARUIDForPlatformName(
                          EMSecurityContext.getConnection(),
                          sourceDBPlaformName);
    }
    catch (SQLException e)
    {
      logError(e.getMessage());
    } 
    writeDebugMsgToJobLog("\t\tSource Database Platform ID :" + aruID +"\n");
    // A null or empty id aborts the step. Otherwise ARU_ID is stored, and getInputParamMap later
    // passes it to the data loader.
    if (aruID == null || aruID.isEmpty())
    {
      logError("Platform name is unknown or not supported");
    }
    else
    {
      try
      {
        setVariableValue("ARU_ID", aruID);
      }
      catch (LockedVariableException e)
      {
        logError(e.getMessage());
      }
    }   

    try
    {
      // Here the cloud check is made against the host target. parseSourceData makes it against the
      // database target instead.
      isOPCTarget = DbProvCommonUtil.isTargetOPC(getConn(),
                      m_hostName, "host");
    }
     // if the target value found null is handled and 
     // there is a possibility that DB is not on the cloud 
    catch (Exception e)
    {
      // Any failure, including an unknown target, is treated as not being on the cloud, and the
      // step does not fail.
      isOPCTarget = false;
      writeDebugMsgToJobLog("\n\t Unable to find if source is on cloud."); 
    }
    
    writeDebugMsgToJobLog("================================================================\n");
  }

  /**
   * Reference-target path. It loads the TargetInstance named by REFERENCE_DATABASE and
   * REFERENCE_DATABASE_TYPE and stores the oracle home in GRID_ORACLE_HOME or DB_ORACLE_HOME. For
   * targets other than oracle_home, it also finds the Grid home, checks that the database is up,
   * and decides isOPCTarget.
   */
  private void parseSourceData() throws ProcedureException
  {
    // Get the target name and target type from which profile is to be created
    String m_oracleHome = null;
    
    writeDebugMsgToJobLog("================================================================\n");
    writeDebugMsgToJobLog("\t\tSource Target Details\n");
    writeDebugMsgToJobLog("================================================================\n");
    // An empty name or type aborts at once, because logError throws before the repository lookup.
    String targetName = this.getVariableValueAsString("REFERENCE_DATABASE");
    if (DbProvCommonUtil.isNullOrEmpty(targetName))
    {
      logError("Target name is empty. You must specify a valid referece target(REFERENCE_DATABASE)."
          );
    }
    
    writeDebugMsgToJobLog("\tSource target name is: " + targetName + "\n");

    String targetType = this.getVariableValueAsString("REFERENCE_DATABASE_TYPE");
    if (DbProvCommonUtil.isNullOrEmpty(targetType))
    {
      logError("Target type is empty. You must specify a valid referece target type(REFERENCE_DATABASE_TYPE)."
          );
    }
    writeDebugMsgToJobLog("\tSource target type is: " + targetType + "\n");

    try
    {
      writeDebugMsgToJobLog("\tAbout to fetch the source database details from Enterprise Manager Repository.");
      // get the target from EM database
      m_targetInstance =
          TargetManager.getInstance().getTargetInstance(targetName, targetType);

      // Default host. For rac_database and cluster targets, it is replaced below by the node the
      // user chose.
      m_hostName = m_targetInstance.getHost();
      
      // set oracle_home variable in case profile is being created from
      // oracle_home
      if ("oracle_home".equals(m_targetInstance.getType()))
      {
        // For an oracle_home target the location comes from INSTALL_LOCATION, not from OracleHome.
        // An empty value aborts the step.
        String oh = m_targetInstance.getProperty("INSTALL_LOCATION");

        if (!DbProvCommonUtil.isNullOrEmpty(oh))
        {
          // GI_GOLD_IMAGE_TYPE wins. With GI_GOLD_IMAGE_TYPE="GOLD_IMAGE" the home goes to
          // GRID_ORACLE_HOME. Otherwise it goes to DB_ORACLE_HOME only if DATABASE_GOLD_IMAGE_TYPE
          // is "GOLD_IMAGE". If neither is set, no variable is written.
          String goldImageType =
              getVariableValueAsString("GI_GOLD_IMAGE_TYPE");
          if ("GOLD_IMAGE".equals(goldImageType))
          {
            setVariableValue("GRID_ORACLE_HOME", oh);
          }
          else
          {
            goldImageType =
                getVariableValueAsString("DATABASE_GOLD_IMAGE_TYPE");
            if ("GOLD_IMAGE".equals(goldImageType))
            {
              setVariableValue("DB_ORACLE_HOME", oh);
            }
          }
        }
        else
        {
          logError("\tCan't get Oracle Home location for target:"
              + targetName + "\n");
        }
      }
      else
      {
        // Set the oracle home variable
        if (m_targetInstance.getType().equals("rac_database") ||
            m_targetInstance.getType().equals("cluster") )
        {
          // Clustered targets must name a node in REF_NODE_SELECTED. That node replaces the
          // target's host for credentials and platform lookup.
          m_hostName = this.getVariableValueAsString("REF_NODE_SELECTED");
          if(DbProvCommonUtil.isNullOrEmpty(m_hostName))
          {
            logError("\tYou must specify a valid reference node "
               +"(REF_NODE_SELECTED) for cluster targets.\n");
          }
        }
        
        // A cluster target's OracleHome is a Grid home. Every other type here writes its
        // OracleHome to DB_ORACLE_HOME.
        if ("cluster".equals(m_targetInstance.getType()))
        {
          this.setVariableValue("GRID_ORACLE_HOME",
                                m_targetInstance.getProperty("OracleHome"));
        }
        else
        {
          this.setVariableValue("DB_ORACLE_HOME",
                                m_targetInstance.getProperty("OracleHome"));
        }

        // source database oracle_home and GI oracle home might be different,
        // so fetch the GI oracle home through the cluster association or the
        // single instance HA target of the host

        ManageableEntity dbme = new ManageableEntity(targetType, targetName);

        try
        {
          // Only the first runs_on_cluster association is used. Its destination target's
          // OracleHome becomes GRID_ORACLE_HOME.
          List<AssocInstance> assocList =
              EntityManager.instance().getAssociations(getConn(), dbme,
                                                       "runs_on_cluster");

          if (assocList != null && assocList.size() > 0)
          {
            AssocInstance assocInstance = assocList.get(0);
            ManageableEntity cme = assocInstance.getDestination();

            String crsTargetName = cme.getName();
            String crsTargetType = cme.getType();

            TargetInstance crsTargetInstance =
              TargetManager.getInstance().getTargetInstance(crsTargetName,
                                                            crsTargetType);

            m_oracleHome =
                crsTargetInstance.getProperty("OracleHome");

            // An empty Grid home aborts before the variable is written.
            if (DbProvCommonUtil.isNullOrEmpty(m_oracleHome))
            {
              logError("Can not find Oracle Home of GI using DB instance");
            }
            this.setVariableValue("GRID_ORACLE_HOME", m_oracleHome);

            writeDebugMsgToJobLog("\nOracle Home of GI " + m_oracleHome + "\n");

          }
          else if (DbProvCommonTargetUtil.isSIHATarget(EMSecurityContext
              .getConnection(), m_hostName))
          {

            String sihaName = DbProvCommonTargetUtil.getSIHATargetName(
                                  EMSecurityContext.getConnection(),
                                  m_hostName);

            TargetInstance hasTargetInstance =
              TargetManager.getInstance().getTargetInstance(sihaName, "has");

            m_oracleHome =
                hasTargetInstance.getProperty("OracleHome");

            if (DbProvCommonUtil.isNullOrEmpty(m_oracleHome))
            {
              logError("\tCan not find Oracle Home of GI using DB instance\n");
            }

            this.setVariableValue("GRID_ORACLE_HOME", m_oracleHome);

            writeDebugMsgToJobLog("\tOracle Home of GI " + m_oracleHome + "\n");
            
          }
        }
        catch (SQLException e)
        {
          logError(e.getMessage());
        }
        catch (EntityException e)
        {
          logError(e.getMessage());
        }

        // check whether the source database is up
        writeDebugMsgToJobLog("\tChecking whether the source database is up..");
        
        String message =
            "\n\tThe source database - " + targetName + " (" + targetType
                + ") is not up.\n";
        
        try
        {
          // Perform the database status check only if the target property
          // DataGuardStatus doesn't contain 'standby' in it.
          String dataGuardStatus = 
             m_targetInstance.getProperty("DataGuardStatus") == null ? ""
             : m_targetInstance.getProperty("DataGuardStatus");
          boolean isStandby =
           dataGuardStatus.toLowerCase(Locale.US).contains("standby");
          // Only non-standby databases must report as available. A database that is not up aborts
          // with the message built above.
          if (isStandby == false 
              && !DbProvCommonTargetUtil.isTargetAvailable(getConn(),
                                  targetName, targetType))
          {
            logError(message);
          }
        }
        catch (SQLException e)
        {
          // A repository error during the check also aborts. The cause goes to the server log
          // only.
          logError(message, e);
        }

        try
        {
          // Checked against the database target itself. Any failure leaves isOPCTarget false.
          isOPCTarget = DbProvCommonUtil.isTargetOPC(getConn(),
                          targetName, targetType);
        }
        // if the target value found null is handled and 
        // there is a possibility that DB is not on the cloud 
        catch (Exception e)
        {
          isOPCTarget = false;
          writeDebugMsgToJobLog("\n\t Unable to find if source is on cloud."); 
        }
        writeDebugMsgToJobLog("Done.\n");
        printRefTargetDetails();
        writeDebugMsgToJobLog("\n\tFetched the source database from from Enterprise Manager Repository successfully.");
      }
    }
    catch (TargetException e)
    {
      // The repository lookup of the named target failed. The step ends here.
      logError("\nUnable to find the target in EM."
          + e.getMessage());
    }
    catch (LockedVariableException e)
    {
      logError("\nUnable to set the value for oracle home location."
          + e.getMessage());
    }
  }

  /**
   * Builds the profile component from the job variables. For scheduled or single-refresh runs it
   * gives the data sub-component a fresh timestamped name. For every mode except PDB_SNAPSHOT it
   * records image and version rows through insertGIData. printComponentDetails then logs the
   * result and copies the sub-component URNs into job variables.
   */
  private void createProfileComponent() throws ProcedureException
  {
    // Create the profile entity in software library
    boolean userInitiated = false;
    String userInitiatedProfVal = getVariableValueAsString("USER_INITIATED");
    if (!DbProvCommonUtil.isNullOrEmpty(userInitiatedProfVal))
    {
      // new Boolean(String) yields true only for "true" in any case. Any other non-empty text
      // means false.
      userInitiated = new Boolean(userInitiatedProfVal).booleanValue();
    }

    ProfileBuilderComponent component =
        ProfileBuilderFactory.instance().getProfileBuilderComponent();

    /* Create the profile component and insert it in the database */
    try
    {
      Component cmpt = null;
      String dataContentMode = this.getVariableValueAsString("DATA_CONTENT_MODE");
      String profileSchedule = this.getVariableValueAsString("PROFILE_SCHEDULE");
      String profileSingleRefresh = this.getVariableValueAsString("PROFILE_SINGLE_REFRESH");
      writeDebugMsgToJobLog("\tProfile Schedule is: " + profileSchedule + "\n");
      Map<String, Object> inputParameters = getComponentInputParamMap();
      // Boolean.valueOf treats null and any text other than "true" as false. The new name goes
      // into both the input map and the job variable, so createComponent and the later
      // getInputParamMap use the same name.
      if (Boolean.valueOf(profileSchedule) || Boolean.valueOf(profileSingleRefresh))
      {
        String newComponentName = 
          DbProvCommonUtil.getDefaultInstanceWithTimestamp(dataContentMode);
        inputParameters.put("DATA_GOLD_IMAGE_ENTITY_NAME", newComponentName);
        setVariableValue("DATA_GOLD_IMAGE_ENTITY_NAME", newComponentName);
      }

      // PDB_SNAPSHOT passes false as the last argument and skips insertGIData, so no image or
      // version rows are written for it here.
      if (!DbProvCommonUtil.isNullOrEmpty(dataContentMode) &&
          dataContentMode.equals("PDB_SNAPSHOT"))
      {
        cmpt =
          component.createComponent(inputParameters, getConn(),
                                    userInitiated, m_targetInstance, false);
      }
      else
      {
        cmpt =
          component.createComponent(inputParameters, getConn(),
                                    userInitiated, m_targetInstance, true);

        insertGIData(cmpt);
      }
      if (cmpt == null)
      {
        logError("Unable to create the profile component."
            );
      }
      
      // Besides logging, this writes GI_GOLD_IMAGE_ENTITY_URN, DB_GOLD_IMAGE_ENTITY_URN and
      // DATA_GOLD_IMAGE_ENTITY_URN from the created component, so later steps see the created
      // URNs.
      printComponentDetails(cmpt);

    }
    catch (ComponentException e)
    {
      logError("Unable to create the component. "
          + e.getMessage());
    }
    catch (LockedVariableException e)
    {
      logError("Unable to create the component. "
          + e.getMessage());
    }
    catch (UrnException e)
    {
      logError("Unable to create the component. "
          + e.getMessage());
    }
    catch (PropertyException e)
    {
      logError("Unable to find the property for the component. "
          + e.getMessage());
    }
    catch (ProvAppMissingDataException e)
    {
      logError("One or more metadata missing to create the component. "
          + e.getMessage());
    }
    catch (InvalidEntityException e)
    {
      logError("Unable to find the component. "
          + e.getMessage());
    }
    catch (SQLException e)
    {
      logError("Unable to create component. "
          + e.getMessage());
    }
    catch (GISException e)
    {
      logError("Unable to create component. "
          + e.getMessage());
    }
    catch (EntitySearchException e)
    {
      logError("Unable to search the component in software library"
          + e.getMessage());
    }

  }

  /**
   * For each sub-component whose mode property has a non-empty initial value on the profile, calls
   * the matching helper. This is the same test insertGIData uses to decide which sub-components
   * exist.
   */
  private void printComponentDetails(Component cmpt) throws ProcedureException
  {
    try
    {
      ProfileBuilderComponent profBuilderCmptObj =
        ProfileBuilderFactory.instance().getProfileBuilderComponent();
      ComponentManager cmptManager =
          ComponentManagerFactory.getInstance().getComponentManager();
      
      writeDebugMsgToJobLog("\n================================================================================\n");
      writeDebugMsgToJobLog("\t\t\t\t Profile Details");
      writeDebugMsgToJobLog("\n================================================================================\n");
      writeDebugMsgToJobLog("\t Profile Component\n");
      writeDebugMsgToJobLog("\t -----------------\n");
      writeDebugMsgToJobLog("\t\t Name: "+cmpt.getDisplayName()+"\n");
      writeDebugMsgToJobLog("\t\t Description: "+cmpt.getDescription()+"\n");
      writeDebugMsgToJobLog("\t\t Location: "+cmptManager.getComponentPath(cmpt.getUrn())+"\n");
      writeDebugMsgToJobLog("\t\t Version: "+cmpt.getVersion()+"\n");

      // --------------------------------------------------------------------------
      // check the data content for different dependent components.
      // --------------------------------------------------------------------------
      EntityPropertyType type = null;

      // --------------------------------------------------------------------------
      // check if data content for Grid component is set
      // --------------------------------------------------------------------------
      
      type =  cmpt.getEntityPropertyDictionary().getType("GI_GOLD_IMAGE_MODE");
      // The mode property's initial value, not a job variable, decides whether the Grid
      // sub-component is part of the profile.
      String value = (String)type.getInitialValue();
      
      if (!DbProvCommonUtil.isNullOrEmpty(value ) )
      {
        printGIComponentDetails(cmptManager,profBuilderCmptObj,cmpt);
      }

      // --------------------------------------------------------------------------
      // check if data content mode for software component has been requested
      // --------------------------------------------------------------------------
      
      type =  cmpt.getEntityPropertyDictionary().getType("DB_GOLD_IMAGE_MODE");
      value = (String)type.getInitialValue();
      
      if (!DbProvCommonUtil.isNullOrEmpty(value ) )
      {
        printDBComponentDetails(cmptManager,profBuilderCmptObj,cmpt);
      }
      
      // --------------------------------------------------------------------------
      // check if data content mode for data has been requested
      // --------------------------------------------------------------------------
      
      type =  cmpt.getEntityPropertyDictionary().getType("DATA_CONTENT_MODE");
      value = (String)type.getInitialValue();
      
      if (!DbProvCommonUtil.isNullOrEmpty(value ) )
      {
        printDataComponentDetails(cmptManager,profBuilderCmptObj,cmpt);
      }

    }
    catch (ComponentException e)
    {
      logError("Unable to fetch the profile component details. "
          + e.getMessage());
    }
    catch (PropertyException e)
    {
      logError("Unable to fetch the profile component property. "
          + e.getMessage());
    }
  }
  
  /**
   * Fetches the Grid gold image component through the URN held in the profile's
   * GI_GOLD_IMAGE_ENTITY_URN configuration property. It stores that URN in the job variable of the
   * same name and logs the component's name, path and version. Any lookup or variable failure
   * aborts.
   */
  private void printGIComponentDetails(ComponentManager cmptManager,
                                       ProfileBuilderComponent profBuilderCmptObj,
                                       Component profileComponent)
      throws ProcedureException
  {
    Component giComp = null;
    try
    {
      giComp =
          profBuilderCmptObj
              .getComponent(profileComponent.getConfigurationProperties()
                  .getAsString("GI_GOLD_IMAGE_ENTITY_URN"));

      this.setVariableValue("GI_GOLD_IMAGE_ENTITY_URN",
                            giComp.getUrn().toString());

      writeDebugMsgToJobLog("\t Grid Infrastructure Gold Image Component\n");
      writeDebugMsgToJobLog("\t ----------------------------------------\n");
      writeDebugMsgToJobLog("\t\t Name: "+giComp.getDisplayName()+"\n");
      writeDebugMsgToJobLog("\t\t Description: "+giComp.getDescription()+"\n");
      writeDebugMsgToJobLog("\t\t Location: "+cmptManager.getComponentPath(giComp.getUrn())+"\n");
      writeDebugMsgToJobLog("\t\t Version: "+giComp.getVersion()+"\n"); 
      
    }
    catch (UrnException e)
    {
      logError("Unable to fetch the URN for the Grid Infrastructure gold image component. "
          + e.getMessage());
    }
    catch (ProvAppMissingDataException e)
    {
      logError("URN of the Grid Infrastructure gold image not present in the Profile's configuration property. "
          + e.getMessage());
    }
    catch (ComponentException e)
    {
      logError("Unable to fetch the Grid Infrastructure gold image component from software library. "
          + e.getMessage());
    }
    catch (PropertyException e)
    {
      logError("Unable to fetch the URN property from Profile component. "
          + e.getMessage());
    }
    catch (LockedVariableException e)
    {
      logError("Unable to set the URN property to Profile component. "
          + e.getMessage());
      
    }
  }
  
  /**
   * Same as the Grid helper, for the database gold image component. It reads
   * DB_GOLD_IMAGE_ENTITY_URN from the profile configuration and writes it back to the job
   * variable.
   */
  private void printDBComponentDetails(ComponentManager cmptManager
                  ,ProfileBuilderComponent profBuilderCmptObj
                  ,Component profileComponent) throws ProcedureException
  {
    Component dbComp = null;
    try
    {
      dbComp =
          profBuilderCmptObj
              .getComponent(profileComponent.getConfigurationProperties()
                  .getAsString("DB_GOLD_IMAGE_ENTITY_URN"));

      this.setVariableValue("DB_GOLD_IMAGE_ENTITY_URN",
          dbComp.getUrn().toString());

      writeDebugMsgToJobLog("\t Database Gold Image Component\n");
      writeDebugMsgToJobLog("\t -----------------------------\n");
      writeDebugMsgToJobLog("\t\t Name: "+dbComp.getDisplayName()+"\n");
      writeDebugMsgToJobLog("\t\t Description: "+dbComp.getDescription()+"\n");
      writeDebugMsgToJobLog("\t\t Location: "+cmptManager.getComponentPath(dbComp.getUrn())+"\n");
      writeDebugMsgToJobLog("\t\t Version: "+dbComp.getVersion()+"\n"); 
      
    }
    catch (UrnException e)
    {
      logError("Unable to fetch the URN for the Database gold image component. "+ e.getMessage());
    }
    catch (ProvAppMissingDataException e)
    {
      logError("URN of the Database gold image not present in the Profile's configuration property. "+ e.getMessage());
    }
    catch (ComponentException e)
    {
      logError("Unable to fetch the Database gold image component from software library. "+ e.getMessage());
    }
    catch (PropertyException e)
    {
      logError("Unable to fetch the URN property from Profile component. "
          + e.getMessage());
    }
    catch (LockedVariableException e)
    {
      logError("Unable to set the URN property to Profile component. "+ e.getMessage());
    }

  }

  /**
   * The data component's URN is read from DATA_CONTENT_ENTITY_URN and stored in the
   * DATA_GOLD_IMAGE_ENTITY_URN variable. An empty URN skips the lookup and the logging without
   * error.
   */
  private void printDataComponentDetails(ComponentManager cmptManager
      ,ProfileBuilderComponent profBuilderCmptObj
      ,Component profileComponent) throws ProcedureException
  {
    Component dbComp = null;
    try
    {
      String urn = profileComponent.getConfigurationProperties().getAsString(
          "DATA_CONTENT_ENTITY_URN");
      
      if(!DbProvCommonUtil.isNullOrEmpty(urn))
      {
      dbComp =
          profBuilderCmptObj
              .getComponent(urn);

      this.setVariableValue("DATA_GOLD_IMAGE_ENTITY_URN", dbComp.getUrn().toString());
      
      writeDebugMsgToJobLog("\t Data Component\n");
      writeDebugMsgToJobLog("\t --------------\n");
      writeDebugMsgToJobLog("\t\t Name: "+dbComp.getDisplayName()+"\n");
      writeDebugMsgToJobLog("\t\t Description: "+dbComp.getDescription()+"\n");
      writeDebugMsgToJobLog("\t\t Location: "+cmptManager.getComponentPath(dbComp.getUrn())+"\n");
      writeDebugMsgToJobLog("\t\t Version: "+dbComp.getVersion()+"\n"); 
      }
    }
    catch (UrnException e)
    {
      logError("Unable to fetch the URN for the Data component. "
          + e.getMessage());
    }
    catch (ProvAppMissingDataException e)
    {
      logError("URN of the Data not present in the Profile's configuration property. "
          + e.getMessage());
    }
    catch (ComponentException e)
    {
      logError("Unable to fetch the Data component from software library. "
          + e.getMessage());
    }
    catch (PropertyException e)
    {
      logError("Unable to fetch the URN property from Profile component. "
          + e.getMessage());
    }
    catch (LockedVariableException e)
    {
      logError("Unable to set the URN property to Profile component. "
          + e.getMessage());
    }

  }
  /**
   * Copies 17 job variables into a fresh map for createComponent, adding DP_EXEC_GUID from the
   * execution context. Unlike getInputParamMap, null or empty values are still put, so every key
   * is present. The local map, not the inputMap field, is returned.
   */
  private Map<String, Object> getComponentInputParamMap()
  {
    Map<String, Object> inputMap = new HashMap<String, Object>();
    List<String> variables =
        Arrays.asList(new String[] { "REFERENCE_DATABASE",
            "REFERENCE_DATABASE_TYPE", "DATA_CONTENT", "DATA_CONTENT_MODE",
            "GI_GOLD_IMAGE_TYPE", "DATABASE_GOLD_IMAGE_TYPE",
            "GI_GOLD_IMAGE_ENTITY_NAME",
            "DB_GOLD_IMAGE_ENTITY_NAME", "PROFILE_NAME", "DATA_GOLD_IMAGE_ENTITY_NAME",
            "PROFILE_DESC", "PROFILE_LOCATION", "PROFILE_NOTES",
            "PROFILE_VENDOR", "PROFILE_VERSION", "DB_VERSION_NOTES",
            "GI_VERSION_NOTES" });

    for (String var : variables)
    {
      inputMap.put(var, getVariableValueAsString(var));
    }
    inputMap.put("DP_EXEC_GUID", this.getExecutionContext().getExecutionGUID());
    return inputMap;
  }

  /**
   * Checks that the reference host, Grid and database credentials resolve to references. A null
   * reference aborts only where the conditions below require one.
   */
  private void checkCredentials() throws ProcedureException
  {
    EMCredentialReference credRef = null;
    String type = null;
    type = m_targetInstance.getType();

    try
    {
      // check host credential
      String refHostCreds =
          getVariableValueAsString("REF_HOST_CREDENTIALS");
      // The literal value "HostCredsNormal", in any case, means the preferred credential
      // associated with the target's oracle home on m_hostName. Any other value, including empty,
      // goes through getCredentialReference.
      if ("HostCredsNormal".equalsIgnoreCase(refHostCreds))
      {
        try
        {
          credRef =
              DbProvCommonUtil.getAssocCredNameForOracleHome(m_hostName,
                       m_targetInstance.getProperty("OracleHome"));
        }
        catch (SQLException e)
        {
          logError("Unable to fetch the Preferred Credentials.");
        }
      }
      else
      {
        credRef =
            getCredentialReference(
                                getVariableValueAsString("REF_HOST_CREDENTIALS"),
                                m_hostName, "host", "HostCredsNormal");
      }

      // A missing host credential is fatal for oracle_database and rac_database targets, and for
      // any target when DATABASE_GOLD_IMAGE_TYPE is empty. For example, a cluster target with
      // DATABASE_GOLD_IMAGE_TYPE set passes this check.
      if (credRef == null
          && (type.equals("oracle_database") || type.equals("rac_database") ||
              (DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString("DATABASE_GOLD_IMAGE_TYPE"))))) {
          logError("Host credential not available for the given database."
          ); 
      }

      // When a Grid image is requested, credRef is replaced by the Grid credential reference from
      // REF_GI_CREDENTIALS. An empty value selects the preferred HostCredsNormal set.
      if (!DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString("GI_GOLD_IMAGE_TYPE")))
      {
        
         credRef =    
            getCredentialReference(
                                getVariableValueAsString("REF_GI_CREDENTIALS"),
                                m_hostName, "host", "HostCredsNormal");
         if (credRef == null )
         {
           logError("GI credential not available for the given database."
               ); 
         }
         if (DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString("REF_GI_CREDENTIALS")))
         {
           writeDebugMsgToJobLog("\nUsing preferred credentials for OS authentication\n"); 
         }
         else
         {
           writeDebugMsgToJobLog("\nNamed credentials specified '"
               + getVariableValueAsString("REF_GI_CREDENTIALS")
               + "' will be used for OS authentication.\n");
         }
      }
      
      // At this point credRef holds the Grid reference when a Grid image was requested, and the
      // host reference otherwise. Either being null aborts.
      if (credRef == null )
      {
        logError("You must specify the credentials of the oracle home."
            ); 
     }
     
      // check database credential if database is oracle_database/ rac_db
      // credential used for database authentication
      if (type.equals("oracle_database") ||
          type.equals("rac_database"))
      {
        credRef =
            getCredentialReference(
                                getVariableValueAsString("REF_DB_CREDENTIALS"),
                                m_targetInstance.getName(),
                                m_targetInstance.getType(), "DBCredsNormal");
          
        if (credRef == null )
        {
          logError("Database credential not available for the given database."
              ); 
        }
        if (DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString("REF_DB_CREDENTIALS")))
        {
          writeDebugMsgToJobLog("\nUsing preferred credentials for database authentication");
        }
        else
        {
          writeDebugMsgToJobLog("\nNamed credentials specified '"
              + getVariableValueAsString("REF_DB_CREDENTIALS")
              + "' will be used for database authentication.");
        }
      }
     
    }
    catch (EMCredentialException e)
    {
      logError("Exception occured while fetching credentials. "
          + e.getMessage());
    }
  }

  /**
   * Looks up the metadata property "<mode>_PROFILE_DATA_PROCEDURE" to get a procedure name, then
   * creates a new configuration for the latest out-of-box procedure of that name. For example,
   * PDB_SNAPSHOT reads PDB_SNAPSHOT_PROFILE_DATA_PROCEDURE. A null or empty mode returns null.
   */
  private ProcedureConfiguration getDynamicProcedureConfiguration(
      String modeName, ProcedureManager procedureManager) throws Exception
  {
    ProcedureConfiguration dynamicConfiguration = null;

    // if data need to be exported from the reference database
    if (modeName != null && !modeName.isEmpty())
    {
      String procProp =
          getStringProperty(modeName,
                            "PROFILE_DATA_PROCEDURE");

      // get the procedure from the repo
      Procedure proc = procedureManager.getLatestOOBProcByName(procProp);

      // get the procedure configuration object
      dynamicConfiguration =
          procedureManager.createProcedureConfiguration(proc);

      return dynamicConfiguration;
    }
    else
    {
      return null;
    }
  }

  /**
   * Uses the fixed mode PDB_SNAPSHOT, so the configuration comes from that mode's own data
   * procedure rather than from DYNAMIC_CONFIG_DATA.
   */
  private ConfigData getPdbProfileConfigData() throws Exception
  {
    String dataContentMode = "PDB_SNAPSHOT";
    ConfigData dynamicConfigData = null;

    ProcedureManager procMgr =
        ProcedureManagerFactory.instance(this.getConn()).getManager();
    ProcedureConfiguration dynamicProcedureConfiguration =
        getDynamicProcedureConfiguration(dataContentMode, procMgr);

    dynamicConfigData = dynamicProcedureConfiguration.getConfigData();
    return dynamicConfigData;
  }

  /**
   * Fills the data procedure's configuration. It loads the configuration, lets the mode's data
   * loader populate it, sets a backup tag for RMAN refreshes, copies OSS storage details into job
   * variables, derives CONTAINER_NAME, and makes sure the OSS container exists. The result is
   * stored back into DYNAMIC_CONFIG_DATA.
   */
  private void setDynamicConfigurationData() throws ProcedureException
  {
    ConfigData configData = null;

    Variable configDataVar = getExecData().getVar("DYNAMIC_CONFIG_DATA");
    String dataContentMode =
        getVariableValueAsString("DATA_CONTENT_MODE");
      
    try
    {
      // PDB snapshot uses the configuration of its own data procedure
      if (!DbProvCommonUtil.isNullOrEmpty(dataContentMode) &&
          dataContentMode.equals("PDB_SNAPSHOT"))
      {
        configData = getPdbProfileConfigData();
      }
      else
      {
        // For every other mode, the configuration already held by the DYNAMIC_CONFIG_DATA variable
        // is edited.
        configData = (ConfigData)configDataVar.getValue();
      }

      // get the data mode handler to populate the configuration data.
      String value = getStringProperty(m_dataMode,
            "PROFILE_DATA_HANDLER");
      
      // getLoader either returns a non-null loader or throws through logError, so loadData below
      // has a loader.
      ProfileDataProvisioningLoader loader = getLoader(value);
      
      // call the data provisioning api to populate the data for the given data
      // mode.
      writeDebugMsgToJobLog("\nAbout to copy the necessary data to the dynamic configuration procedure...\n");
      // The loader gets only the non-empty values collected by getInputParamMap, with
      // DATA_CONTENT_MODE taken from m_dataMode.
      loader.loadData(getInputParamMap(), configData);


      String profileSchedule = this.getVariableValueAsString("PROFILE_SCHEDULE");
      String profileSingleRefresh = this.getVariableValueAsString("PROFILE_SINGLE_REFRESH");

      String containerName = null;
      // Profile Refresh
      boolean isProfileRefresh = false;
      // A refresh means a schedule or single-refresh flag is set and the mode is RMAN. Only then
      // is a new backup tag set and the refresh container rules below used.
      if ((Boolean.valueOf(profileSchedule) || Boolean.valueOf(profileSingleRefresh)) 
          && 
          (!DbProvCommonUtil.isNullOrEmpty(dataContentMode) &&
          dataContentMode.equals("RMAN"))
         )
      {
        isProfileRefresh = true;
      
        // set new backup tag
        String useExistingBackup = DbProvCommonProcedureUtil.getVariableValueAsString(
                    configData,"USE_EXISTING_BACKUP");
        
        // Any value other than exactly "YES" gets a fresh tag: "data_backup_" followed by the
        // current time in milliseconds.
        if (!"YES".equals(useExistingBackup))
        {
          String backupTag = "data_backup_" + System.currentTimeMillis();
          DbProvCommonProcedureUtil.setStringValueToDPVariable(configData,
                       "BACKUP_FILE_TAG", backupTag, false);
        }
     }


      // set storage details to procedure variable
      String ossProfile = this.getVariableValueAsString("OSS_PROFILE");
      // An empty OSS_PROFILE takes the configuration's OSS_BACKUP value. checkProfileEntityDetails
      // accepts "YES" from that source as well as "true".
      if (DbProvCommonUtil.isNullOrEmpty(ossProfile))
      {
        String ossBackup = DbProvCommonProcedureUtil.getVariableValueAsString(
                            configData,"OSS_BACKUP");
        setVariableValue("OSS_PROFILE",ossBackup);
      }
      String ossBackup = getVariableValueAsString("OSS_PROFILE");
      // The proxy is added only for OSS profiles whose source is not on the cloud, and only when a
      // non-empty proxy is configured.
      if ("true".equalsIgnoreCase(ossBackup) && (!isOPCTarget))
      {
        String proxy = OPCBackupConfigUtil.getMOSProxy();
        if (proxy != null && (!proxy.isEmpty()))
        {
          DbProvCommonProcedureUtil.setStringValueToDPVariable(configData,"EM_PROXY", proxy, false);
        }
      }
      if (!DbProvCommonUtil.isNullOrEmpty(ossBackup)
          && "true".equalsIgnoreCase(ossBackup)) {
        String serviceName = DbProvCommonProcedureUtil
            .getVariableValueAsString(configData, "STORAGE_SERVICE_NAME");
        String identityDomain = DbProvCommonProcedureUtil
            .getVariableValueAsString(configData, "STORAGE_IDENTITY_DOMAIN");
        String userName = DbProvCommonProcedureUtil.getVariableValueAsString(
            configData, "STORAGE_USER");
        String userPwd = DbProvCommonProcedureUtil.getVariableValueAsString(
            configData, "STORAGE_PASSWORD");
        String endPointUrl = DbProvCommonProcedureUtil
            .getVariableValueAsString(configData, "OPC_HOST");

        // The five storage variables are written only when host, identity domain, user and
        // password are all non-empty. The service name may be empty and is copied as is.
        if (!DbProvCommonUtil.isNullOrEmpty(endPointUrl)
            && !DbProvCommonUtil.isNullOrEmpty(identityDomain)
            && !DbProvCommonUtil.isNullOrEmpty(userName)
            && !DbProvCommonUtil.isNullOrEmpty(userPwd)) {
          setVariableValue("STORAGE_USER", userName);
          setVariableValue("STORAGE_PASSWORD", userPwd);
          setVariableValue("STORAGE_SERVICE_NAME", serviceName);
          setVariableValue("STORAGE_IDENTITY_DOMAIN", identityDomain);
          setVariableValue("OPC_HOST", endPointUrl);

          writeDebugMsgToJobLog("\t Storage Details\n");
          writeDebugMsgToJobLog("\t --------------\n");
          writeDebugMsgToJobLog("\t\t Storage User: " + userName + "\n");
          writeDebugMsgToJobLog("\t\t Storage Service Name: " + serviceName
              + "\n");
          writeDebugMsgToJobLog("\t\t Storage Identity Domain: "
              + identityDomain + "\n");
          writeDebugMsgToJobLog("\t\t Storage Url: " + endPointUrl + "\n");

        }
      }

      // Refresh run: with USE_SAME_CONTAINER empty or not "true", the name gets a timestamp
      // suffix. For example, target orcl with no CONTAINER_NAME gives "orcl-" plus the current
      // time as yyyy-MM-dd-HHmmss. With USE_SAME_CONTAINER="true", CONTAINER_NAME is neither
      // changed nor copied into the configuration.
      if (isProfileRefresh)
      {
        containerName = getVariableValueAsString("CONTAINER_NAME");
        String useSameContainer = getVariableValueAsString("USE_SAME_CONTAINER");
        String currentTime = 
          (new java.text.SimpleDateFormat("yyyy-MM-dd-HHmmss")).format((new java.util.Date()).getTime());
        
        if(DbProvCommonUtil.isNullOrEmpty(useSameContainer))
        {
          if(DbProvCommonUtil.isNullOrEmpty(containerName))
          {
            // The target-less path has no target instance, so the configuration's DATABASE_NAME is
            // the base.
            containerName = (m_targetInstance != null ? m_targetInstance.getName()
                : DbProvCommonProcedureUtil.getVariableValueAsString(configData, "DATABASE_NAME"))
                + "-" + currentTime;
          }
          else
          {
            containerName = containerName + "-" + currentTime;
          }
          setVariableValue("CONTAINER_NAME", containerName);      
          DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "CONTAINER_NAME", containerName, false);
        }
        else if(!"true".equalsIgnoreCase(useSameContainer))
        {
          if(DbProvCommonUtil.isNullOrEmpty(containerName))
          {
            containerName = (m_targetInstance != null ? m_targetInstance.getName()
                : DbProvCommonProcedureUtil.getVariableValueAsString(configData, "DATABASE_NAME"))
                + "-" + currentTime;
          }
          else
          {
            containerName = containerName + "-" + currentTime;
          }
          setVariableValue("CONTAINER_NAME", containerName);      
          DbProvCommonProcedureUtil.setStringValueToDPVariable(configData, "CONTAINER_NAME", containerName, false);
        }
      }
      else
      {
        // Non-refresh run: an empty variable takes the configuration's CONTAINER_NAME, then the
        // target name or DATABASE_NAME, and always adds a timestamp. A given name gets the
        // timestamp unless USE_SAME_CONTAINER is "true". In every case the result is written to
        // both the variable and the configuration.
        containerName = getVariableValueAsString("CONTAINER_NAME");
        String currentTime = 
          (new java.text.SimpleDateFormat("yyyy-MM-dd-HHmmss")).format((new java.util.Date()).getTime());
        if (DbProvCommonUtil.isNullOrEmpty(containerName))
        {
          containerName = DbProvCommonProcedureUtil.getVariableValueAsString(configData,
          "CONTAINER_NAME");
          if (DbProvCommonUtil.isNullOrEmpty(containerName))
          {
            if (m_targetInstance != null)
            {
              containerName = m_targetInstance.getName();
            }
            else
            {
              containerName = DbProvCommonProcedureUtil.getVariableValueAsString(configData,
              "DATABASE_NAME");
            }  
            containerName = containerName + "-" + currentTime;
          }
          else
          {
            containerName =  containerName + "-" + currentTime;
          }
        }
        else
        {
          String useSameContainer = getVariableValueAsString("USE_SAME_CONTAINER");
          if (!"true".equalsIgnoreCase(useSameContainer))
          {
            containerName = containerName + "-" + currentTime;
          }
        }  
        setVariableValue("CONTAINER_NAME", containerName);
        DbProvCommonProcedureUtil.setStringValueToDPVariable(configData,
            "CONTAINER_NAME", containerName, false);
      }  
      writeDebugMsgToJobLog("\t\t Storage Container Name: " + getVariableValueAsString("CONTAINER_NAME") + "\n");
      
      // create OSS container, needed for profile creation
      createOssContainer(configData);
      
      // Writes the edited configuration back, so the data procedure step runs with these values.
      // For PDB_SNAPSHOT this replaces the variable's value with the freshly created
      // configuration.
      configDataVar.setValue(configData);

      writeDebugMsgToJobLog("Copied the data to dynamic configuration procedure successfully.\n");
    }
    catch (LockedVariableException e)
    {
      logError("Unable to set the variable value for the data mode."
          + e.getMessage());
    }
    catch (ProvAppMissingDataException e)
    {
      logError("Unable to set the variable value for the data mode."
          + e.getMessage());
    }
    catch (Exception e) 
    {
      logError("Unable to set the variable value for the data mode."
          + e.getMessage());
    } 
  }

  /**
   * Makes sure the object storage container named in the configuration exists. It checks with GET
   * and creates it with PUT when the check does not return 200. It runs for every data mode, and
   * any failure, including a refused create, is only logged, so the step continues.
   */
  private void createOssContainer(ConfigData configData) {
    try {
      String storageIdentityDomain = DbProvCommonProcedureUtil
          .getVariableValueAsString(configData, "STORAGE_IDENTITY_DOMAIN");
      // An empty STORAGE_IDENTITY_DOMAIN falls back to the configuration's IDENTITY_DOMAIN.
      if (storageIdentityDomain == null || storageIdentityDomain.isEmpty())
      {
        storageIdentityDomain = DbProvCommonProcedureUtil
            .getVariableValueAsString(configData, "IDENTITY_DOMAIN");
      }
      String storageUser = DbProvCommonProcedureUtil
          .getVariableValueAsString(configData, "STORAGE_USER");
      String storagePwd = DbProvCommonProcedureUtil
          .getVariableValueAsString(configData, "STORAGE_PASSWORD");
      String opcHost = DbProvCommonProcedureUtil.getVariableValueAsString(
          configData, "OPC_HOST");
      String containerName = DbProvCommonProcedureUtil
          .getVariableValueAsString(configData, "CONTAINER_NAME");
      
      // With OPC_HOST h and CONTAINER_NAME c, the URL is "h/c". A null part is concatenated as the
      // text "null".
      String containerURL = opcHost+"/"+containerName;
      
      writeDebugMsgToJobLog("Storage User: " + storageUser + "\n");
      writeDebugMsgToJobLog("Storage Identity Domain: " + storageIdentityDomain + "\n");
      writeDebugMsgToJobLog("Storage Container URL: " + containerURL + "\n");
      
      String authToken = createAuthToken(storageUser, storagePwd);
      if(!isContainerExist(containerURL, authToken, storageIdentityDomain))
      {
        createContainer(containerURL, authToken, storageIdentityDomain);
      }
    }
    catch (Exception e) 
    {
      writeDebugMsgToJobLog("Unable to check/create the OSS container. " +
          "Error: " + e.getMessage() + "\n"); 
    }
  }

  /**
   * Sends a request with no body through HaRESTClient, with Authorization, JSON Accept, and the
   * identity-domain header only when a domain is given.
   */
  private ClientResponse restAPICall(String endpoint, String authToken
      , String identityDomain, String method) throws Exception
  {
    Map<String, String> header = new HashMap<String, String>();
    header.put("Authorization", authToken);
    if (identityDomain != null && (!identityDomain.isEmpty()))
      header.put("X-USER-IDENTITY-DOMAIN-NAME", identityDomain);
    header.put("Accept", "application/json");
    
    return HaRESTClient.request(method, endpoint, null, header, null);
  }

  /**
   * Maps the GET status to a boolean: 200 means the container exists. 404 and any other status
   * mean false, and a false result makes createOssContainer attempt a create.
   */
  private boolean isContainerExist(String containerURL, String authToken
          , String identityDomain) throws Exception
  {
    writeDebugMsgToJobLog("\nChecking if the OSS container '"
                       + containerURL + "' exists\n");
    boolean status = false;
    // make REST api call
    ClientResponse resp = restAPICall(containerURL, authToken, identityDomain
                        , "GET");
    // Only the status is read, so the response is released at once.
    resp.close();
    if (Response.Status.OK.getStatusCode() == resp.getStatus())
    {

      String msg = "Container '" + containerURL + "' already exists.\n";
      writeDebugMsgToJobLog(msg);
      status = true;
    } 
    else if (Response.Status.NOT_FOUND.getStatusCode() == resp.getStatus())
    {
      String msg = "Container '" + containerURL + "' does not exist.\n";
      writeDebugMsgToJobLog(msg);
      status = false;
    }
    else 
    {
      String msg = "Could not check the container. " +
          "Response: " + resp.toString() + "\n";
      writeDebugMsgToJobLog(msg);
      status = false;
    }
    
    return status;
  }
   
  /**
   * Only 201 Created counts as success. Any other status is logged and thrown as
   * ProcedureException, which createOssContainer catches and logs, so when this method returns, it
   * returns true.
   */
  private boolean createContainer(String containerURL, String authToken
                    , String identityDomain) throws Exception
  {
    writeDebugMsgToJobLog("\nCreating the OSS container: " + containerURL + "\n");
    boolean status = true;
    // make REST api call
    ClientResponse resp = restAPICall(containerURL, authToken, identityDomain
                            , "PUT");
    resp.close();
    if (Response.Status.CREATED.getStatusCode() == resp.getStatus())
    {
      String msg = "Container has been created successfully.\n";
      writeDebugMsgToJobLog(msg);
      status = true;
    } 
    else
    {
      String msg = "Container has not been created. " +
          "Response: \n" + resp.toString() + "\n";
      writeDebugMsgToJobLog(msg);
      status = false;
      throw new ProcedureException(msg);
    }
    
    return status;
  }
  
  /**
   * Builds an HTTP Basic header value from "user:password" encoded as UTF-8 Base64. For example,
   * "u" and "p" give "u:p", then "dTpw", then "Basic dTpw". A null or empty user or password
   * returns null.
   */
  private String createAuthToken(String userName, String password) 
    throws Exception
  {
    String authToken = null;
    if (userName != null && (!userName.isEmpty())
          && password != null && (!password.isEmpty()) )
    {
      authToken = java.util.Base64.getEncoder().encodeToString((userName+":"+password).getBytes("UTF-8"));
      authToken = "Basic " + authToken.replaceAll("\n","");
    }
    return authToken;
  }
  
  /**
   * Builds the loader's input from job variables, skipping null or empty values through addToMap.
   * The reference name and type come from m_targetInstance when it is set, and from the job
   * variables on the target-less path.
   */
  private Map<String, Object> getInputParamMap()
  {
    Map<String, Object> inputMap = new HashMap<String, Object>();

    addToMap(inputMap,"REFERENCE_DATABASE", m_targetInstance != null ?
        m_targetInstance.getName() : this.getVariableValueAsString("REFERENCE_DATABASE"));
    
    addToMap(inputMap,"REFERENCE_DATABASE_TYPE", m_targetInstance != null ?
        m_targetInstance.getType() : this.getVariableValueAsString("REFERENCE_DATABASE_TYPE")); 
    
    addToMap(inputMap,"REF_NODE_SELECTED", this.getVariableValueAsString("REF_NODE_SELECTED"));
    addToMap(inputMap,"CONVERT_TO_OFA", this.getVariableValueAsString("CONVERT_TO_OFA"));
    addToMap(inputMap,"DATA_CONTENT_MODE", m_dataMode);
    addToMap(inputMap,"DATA_CONTENT", this.getVariableValueAsString("DATA_CONTENT"));
    addToMap(inputMap,"REF_HOST_CREDENTIALS", this.getVariableValueAsString("REF_HOST_CREDENTIALS"));
    addToMap(inputMap,"REF_DB_CREDENTIALS", this.getVariableValueAsString("REF_DB_CREDENTIALS"));
    addToMap(inputMap,"REF_GI_CREDENTIALS", this.getVariableValueAsString("REF_GI_CREDENTIALS"));
    addToMap(inputMap,"REF_HOST_ROOT_CREDENTIALS", this.getVariableValueAsString("REF_HOST_ROOT_CREDENTIALS"));
    addToMap(inputMap,"WORKING_DIRECTORY", this.getVariableValueAsString("WORKING_DIRECTORY"));
    addToMap(inputMap,"DATA_GOLD_IMAGE_ENTITY_NAME", this.getVariableValueAsString("DATA_GOLD_IMAGE_ENTITY_NAME"));
    addToMap(inputMap,"DATA_GOLD_IMAGE_ENTITY_URN", this.getVariableValueAsString("DATA_GOLD_IMAGE_ENTITY_URN"));
    addToMap(inputMap,"PROFILE_LOCATION", this.getVariableValueAsString("PROFILE_LOCATION"));
    // The data storage keys are filled from the software storage variables
    // STORAGE_TYPE_FOR_SOFTWARE and STORAGE_NAME_FOR_SOFTWARE, not from the *_FOR_DATA variables.
    addToMap(inputMap,"STORAGE_TYPE_FOR_DATA", this.getVariableValueAsString("STORAGE_TYPE_FOR_SOFTWARE"));
    addToMap(inputMap,"STORAGE_NAME_FOR_DATA", this.getVariableValueAsString("STORAGE_NAME_FOR_SOFTWARE"));
    addToMap(inputMap,"NFS_LOCAL_MOUNT_POINT_FOR_DATA", this.getVariableValueAsString("NFS_LOCAL_MOUNT_POINT_FOR_DATA"));
    addToMap(inputMap,"USER_INITIATED", this.getVariableValueAsString("USER_INITIATED"));
    addToMap(inputMap,"DB_TARGET_AVAILABLE", this.getVariableValueAsString("DB_TARGET_AVAILABLE"));
    addToMap(inputMap,"PROFILE_NAME", this.getVariableValueAsString("PROFILE_NAME"));
    addToMap(inputMap, "ARU_ID", this.getVariableValueAsString("ARU_ID"));
    return inputMap;
  }

  /**
   * Puts the pair only for a non-empty value, so the loader sees an absent key rather than an
   * empty one.
   */
  private void addToMap(Map<String, Object> inputMap, String varName,
                        String varValue)
  {
    if (!DbProvCommonUtil.isNullOrEmpty(varValue))
    {
      inputMap.put(varName, varValue);
    }
  }
  /**
   * Adds m_hostName as a host target, with a host_creds credential, to REF_HOST_TARGET_LIST. It
   * rejects the credential when the inherited isCredNotForRootUser check returns false.
   */
  private void createRefTargetList() throws ProcedureException
  {
    TargetList tgtList = getTargetList("REF_HOST_TARGET_LIST");// property defined in procedure

    Target tgt = createTarget(tgtList);

    EMCredentialReference ref = null;
    try
    {
      writeDebugMsgToJobLog("\nAbout to create the reference target list...\n");
      
      tgt.setName(m_hostName);
      tgt.setType("host");

      // cluster and has targets use REF_GI_CREDENTIALS, and others use REF_HOST_CREDENTIALS. An
      // oracle_home target with an empty host credential falls back to the Grid one. For example,
      // oracle_home with REF_HOST_CREDENTIALS empty reads REF_GI_CREDENTIALS.
      String credVar = m_targetInstance.getType().equals("cluster") 
                      || m_targetInstance.getType().equals("has") 
                            ? "REF_GI_CREDENTIALS" : "REF_HOST_CREDENTIALS";
      String credValue = getVariableValueAsString(credVar);
      if (DbProvCommonUtil.isNullOrEmpty(credValue) && m_targetInstance.getType().equals("oracle_home"))
      {
        credVar = "REF_GI_CREDENTIALS";
        credValue = getVariableValueAsString(credVar);
      }
      // An empty credValue falls through to the preferred credential set.
      if ("HostCredsNormal".equalsIgnoreCase(credValue))
      {
        try
        {
          ref =
             DbProvCommonUtil.getAssocCredNameForOracleHome(m_hostName
                    ,m_targetInstance.getProperty("OracleHome"));
        }
        catch (SQLException e)
        {
          logError("Preferred Credentials are not set for the oracle home target name :");
        }
        catch (EMCredentialException e)
        {
          logError("Preferred Credentiala are not set for the oracle home target name :");
        }

      }
      else
      {
        ref =
           getCredentialReference(
                 credValue,
                 m_hostName, "host", "HostCredsNormal");
      }
      // The credential is attached before the root-user check. The target is added to the list
      // only if that check passes.
      tgt.addCredential("host_creds", ref);

      if(isCredNotForRootUser(ref) == false)
      {
        logError("Host credential should not be a  root user");
      }
      
      // Add target to list
      tgtList.add(tgt);

      writeDebugMsgToJobLog("Reference target list created successfully.\n");

    }
    catch (EMCredentialException e)
    {
      logError("Error occured while fetching host credential. "
          + e.getMessage());
    } catch (CredentialException e)
    {
      logError("Error occured while setting host credential. "
          + e.getMessage());
    }
  }

  /**
   * Reads a string from the DBPROV PROFILE_BUILDER metadata under the version key "12.1.0.4.0".
   * The property name is prefix + "_" + suffix. For example, RMAN and PROFILE_DATA_HANDLER give
   * RMAN_PROFILE_DATA_HANDLER. Missing metadata or a value that cannot be read as a string aborts.
   */
  private String getStringProperty(String propPrefix, String suffix) throws ProcedureException
  {
    String propertyValue = null;
    
    try 
    {
      ProvAppMetadataHandlerManager mgr =
        ProvAppAdapterFactory.instance(this.getConn())
            .getMetadataManager();
      ProvAppMetadataDetails details =
          mgr.getApplicationMetadata("DBPROV", "PROFILE_BUILDER");
      ProvAppVersionProperties props = details.getVersion("12.1.0.4.0");

      String propName = propPrefix + "_" + suffix;
      writeDebugMsgToJobLog("\nThe data mode handler found is: " +  propName + "\n");

      ProvAppMetadataProperty prop = props.getProperty(propName);
      
      try
      {
        propertyValue = prop.getPropertyValueAsString();
      }
      catch (ProvAppIllegalDataFormatException e)
      {
        logError("No handler found for '" +  propName + "' in the repository.\n");
      }
    }
    catch (SQLException e)
    {
      logError("Exception occured while fetching Metadata manager instance. "+ e.getMessage());
    }
    catch (ProvAppMetadataNotFoundException e)
    {
      logError("No metadata available for the given data mode '" +  m_dataMode + "'.");
    }
    
    return propertyValue;
  }

  /**
   * Loads the class by name through reflection and creates it with its no-argument constructor. It
   * aborts if the class cannot be found or created, or if it does not implement
   * ProfileDataProvisioningLoader. When it returns, the loader is non-null.
   */
  private ProfileDataProvisioningLoader getLoader(String className) throws ProcedureException
  {
    ProfileDataProvisioningLoader loader = null;
    
    try
    {
      Class<?> clazz = Class.forName(className);
      Object obj = clazz.newInstance();

      if (!(obj instanceof ProfileDataProvisioningLoader))
      {
        logError("The data handler provided is not a valid instance of the ProfileDataHandler");
      }
      else
      {
        loader = (ProfileDataProvisioningLoader)obj;
      }
      
    }
    catch (ClassNotFoundException e)
    {
      logError("Unable to fetch the data handler for the given data mode"
          );    
    }
    catch (InstantiationException e)
    {
      logError("Unable to fetch the data handler for the given data mode"
          );    
    }
    catch (IllegalAccessException e)
    {
      logError("Unable to fetch the data handler for the given data mode"
          );    
    }
    return loader;
  }

  /**
   * Validates DATA_CONTENT and DATA_CONTENT_MODE. It sets m_executeData and
   * EXECUTION_DATA_CREATION to match, and stores the accepted mode in m_dataMode. With no data
   * option it returns early, leaving m_dataMode null.
   */
  private void checkDataOptions() throws ProcedureException
  {
    // PDB snapshot always captures metadata and data
    String dataContentMode =
        getVariableValueAsString("DATA_CONTENT_MODE");
    
    if (dataContentMode != null && !dataContentMode.isEmpty() &&
        dataContentMode.equals("PDB_SNAPSHOT"))
    {
      // PDB_SNAPSHOT forces METADATA_AND_DATA before DATA_CONTENT is read below, so that mode
      // never takes the no-data path.
      setDataContentForPdbSnapshot();
    }

    writeDebugMsgToJobLog("\n========================================================\n");
    writeDebugMsgToJobLog("Data Options");
    writeDebugMsgToJobLog("\n========================================================\n");
    
    String val = getVariableValueAsString("DATA_CONTENT");

    // If user skip selecting data option end the check here.
    if (DbProvCommonUtil.isNullOrEmpty(val))
    {
      // An empty DATA_CONTENT turns off the data step: EXECUTION_DATA_CREATION becomes "false" and
      // setDynamicConfigurationData will not run.
      writeDebugMsgToJobLog("No data options specified. Data export from the database will be skipped...\n");
      m_executeData = false;
      try
      {
        // set the skip attribute of execution data creation step to false
        this.setVariableValue("EXECUTION_DATA_CREATION", Boolean.FALSE
            .toString());
      }
      catch (LockedVariableException e)
      {
        logError("Unable to set the skip attribute for data option. "
            + e.getMessage());
      }
      return;
    }

    // if data option has been provided then set the skip attribute to true
    m_executeData = true;
    try
    {
      // set the skip attribute of execution data creation step to true
      this.setVariableValue("EXECUTION_DATA_CREATION", Boolean.TRUE
          .toString());
    }
    catch (LockedVariableException e)
    {
      logError("Unable to set the skip attribute for data option. "
          + e.getMessage());
    }
    
    // check for data option
    if (!val.equals("METADATA_ONLY") && !val.equals("METADATA_AND_DATA"))
    {
      logError("Invalid data option specified. Valid data options are 'METADATA_ONLY'/'METADATA_AND_DATA'"
          );
    }

    writeDebugMsgToJobLog("\nData option specified is: "+ val);
    // check if data content mode has been provided if data option is set
    val = this.getVariableValueAsString("DATA_CONTENT_MODE");
    // An empty DATA_CONTENT_MODE is rejected as invalid. DNFS is accepted but not listed in the
    // message.
    if (DbProvCommonUtil.isNullOrEmpty(val)
        || !val.equals("EXPORT") && !val.equals("DBCA_TEMPLATE")
        && !val.equals("RMAN") && !val.equals("THIN_PROVISIONING")
        && !val.equals("DNFS") && !val.equals("PDB_SNAPSHOT")
        && !val.equals("CONT_SYNC"))
    {
      logError("Invalid data mode specified. Valid data modes are 'EXPORT'/'DBCA_TEMPLATE'/'RMAN'/'THIN_PROVISIONING'/'PDB_SNAPSHOT'/'CONT_SYNC'"
          );
    }

    // val is a valid mode here, because an invalid one has already thrown. Without a live target,
    // only RMAN passes.
    if (!isDbTargetAvailable() && !val.equals("RMAN"))
    {
      logError("Invalid data mode specified. target less profile creation is only supported for Data contect mode RMAN"
          );     
    }
    m_dataMode = val;

    writeDebugMsgToJobLog("\nData content mode specified is: " + m_dataMode);
     
    writeDebugMsgToJobLog("\nOSS_PROFILE is set to : " +
      this.getVariableValueAsString("OSS_PROFILE"));
        
  }

  /**
   * Requires PROFILE_NAME and PROFILE_LOCATION. For OSS profiles with a reference target, it marks
   * the run as a single refresh when a matching OSS profile already exists. That flag later makes
   * createProfileComponent timestamp the data name, and setDynamicConfigurationData treat RMAN
   * runs as refreshes.
   */
  private void checkProfileEntityDetails() throws ProcedureException
  {
    writeDebugMsgToJobLog("\n========================================================\n");
    writeDebugMsgToJobLog("\nProfile Details\n");
    writeDebugMsgToJobLog("\n========================================================\n");
    String profileName = getVariableValueAsString("PROFILE_NAME");
    if (DbProvCommonUtil.isNullOrEmpty(profileName))
    {
      logError("You must specify a valid profile name for the entity."
          );
    }
    writeDebugMsgToJobLog("\tName: "+profileName+"\n");
    
    String val = getVariableValueAsString("PROFILE_LOCATION");
    if (DbProvCommonUtil.isNullOrEmpty(val))
    {
      logError("You must specify a valid location for Profile entity."
          );
    }
    
    String ossProfile = this.getVariableValueAsString("OSS_PROFILE");
    boolean ossProfileExists = false;
    // OSS_PROFILE is "YES" from the backup settings and "true" elsewhere; either needs a
    // reference target. Lookup failures are ignored.
    if (("YES".equalsIgnoreCase(ossProfile) || "true".equalsIgnoreCase(ossProfile))
        && m_targetInstance != null)
    {
      String targetName = m_targetInstance.getName();
      String targetType = m_targetInstance.getType();
      try
      {
        // Any failure of the lookup counts as no existing profile and does not fail the step.
        ossProfileExists = DbProvCommonUtil.ossProfileExist(profileName,
                             targetName, targetType,null);
        if (ossProfileExists)
        {
          this.setVariableValue("PROFILE_SINGLE_REFRESH", "TRUE");
        }
      } 
      catch (Exception e)
      {
        ossProfileExists = false;
      }
    }  

    writeDebugMsgToJobLog("\tLocation: " + val + "\n");
    
    writeDebugMsgToJobLog("\tDescription: "
        + this.getVariableValueAsString("PROFILE_DESC") + "\n");
    
    writeDebugMsgToJobLog("\tNotes: "
        + this.getVariableValueAsString("PROFILE_NOTES") + "\n");
    
    writeDebugMsgToJobLog("\tVendor: "
        + this.getVariableValueAsString("PROFILE_VENDOR") + "\n");
    
    writeDebugMsgToJobLog("\tVersion: "
        + this.getVariableValueAsString("PROFILE_VERSION") + "\n");

  }

  /**
   * Resolves a credential reference. An empty credName selects the preferred set credSetName for
   * targetType, scoped to targetName when one is given. It returns null when targetType is empty,
   * or when both names are empty. Any non-null reference is registered with the credential service
   * before it is returned.
   */
  private EMCredentialReference getCredentialReference(String credName,
                                  String targetName, String targetType,
                                  String credSetName)
                                      throws EMCredentialException
  {
    EMCredentialReference emCredRef = null;
    String prefCredSetName = null;
    if(DbProvCommonUtil.isNullOrEmpty(credName))
    {
      prefCredSetName = credSetName;
    }
    if (!DbProvCommonUtil.isNullOrEmpty(prefCredSetName))
    {
      if (DbProvCommonUtil.isNullOrEmpty(targetType))
      {
        return emCredRef;
      }
      EMCredentialReferenceForCredSet credRefForCredSet =
          EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType,
                                  prefCredSetName,
                                  null,
                                  EMCredentialObjectFactory.createDefaultActivity());

      if (!DbProvCommonUtil.isNullOrEmpty(targetName))
      {
        credRefForCredSet.setTargetName(targetName);
      }
      emCredRef = (EMCredentialReference)credRefForCredSet;
    }
    else
    if (!DbProvCommonUtil.isNullOrEmpty(credName))
    {
      String sCredName = null;
      String sCredOwner = null;
      // named credentials may be given as "name:owner"
      if (credName.indexOf(":") != -1)
      {
        List<String> credList = DbProvCommonUtil.explodeString(credName, ":");
        sCredName = credList.get(0);
        sCredOwner = credList.get(1);
      }
      else
      {
        sCredName = credName;
        sCredOwner =
            EMExecutionContext.getExecutionContext().getEMUser();
      }

      emCredRef =
          EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(
                                      sCredOwner,
                                      sCredName, 
                                      null,
                                      EMCredentialObjectFactory
                                          .createDefaultActivity());

    }

    // register the credential
    if (null != emCredRef)
    {
      EMSecurityContext.getCredentialService().saveCredentialReference(
          getConn(),
          emCredRef);
    }
    return emCredRef;

  }
  
  /**
   * Sets DATA_CONTENT to METADATA_AND_DATA so that checkDataOptions and checkStorageLocation treat
   * the PDB snapshot as carrying data.
   */
  private void setDataContentForPdbSnapshot() throws ProcedureException
  {
    try
    {
      this.setVariableValue("DATA_CONTENT", "METADATA_AND_DATA");
    }
    catch (LockedVariableException e)
    {
      logError("Not able to set the data content for pdb snapshot."
           + e.getMessage());
    }
  }
   
  /**
   * Software storage is checked when either gold image type is exactly "GOLD_IMAGE". Data storage
   * is checked only when both DATA_CONTENT and DATA_CONTENT_MODE are set and both data storage
   * values are given. For example, data with no storage values still counts as selected. With
   * neither software nor data selected, the step aborts.
   */
  private void checkStorageLocation() throws ProcedureException
  {
    // The storage details are checked only for the parts the user has
    // included in the profile; at least one of oracle home or data must be
    // selected.
    boolean optSelected = false;

    // if database or GI gold image option has been specified check the
    // software storage location.
    String dbGoldImageType =
        getVariableValueAsString("DATABASE_GOLD_IMAGE_TYPE");
    String giGoldImageType = getVariableValueAsString("GI_GOLD_IMAGE_TYPE");
    
    if ((!DbProvCommonUtil.isNullOrEmpty(dbGoldImageType)
        && dbGoldImageType.equals("GOLD_IMAGE"))
        || (!DbProvCommonUtil.isNullOrEmpty(giGoldImageType) 
        && giGoldImageType.equals("GOLD_IMAGE")))
    {
      checkifValidStorageLocation(getVariableValueAsString("STORAGE_TYPE_FOR_SOFTWARE"),
                                getVariableValueAsString("STORAGE_NAME_FOR_SOFTWARE"));
      optSelected = true;
    }
    
    if (!DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString("DATA_CONTENT")) &&
          !DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString("DATA_CONTENT_MODE")))
    {
      // storage details for data are optional, so they are checked only
      // when provided
      if (!DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString("STORAGE_TYPE_FOR_DATA")) && 
          !DbProvCommonUtil.isNullOrEmpty(getVariableValueAsString("STORAGE_NAME_FOR_DATA")))
      {
        checkifValidStorageLocation(getVariableValueAsString("STORAGE_TYPE_FOR_DATA"),
                                    getVariableValueAsString("STORAGE_NAME_FOR_DATA"));
      }
        
      optSelected = true;
    }

    // oracle home and data  both are optional but users has selected nothing
    if (!optSelected)
    {
      logError("You must include the oracle home or data to be part of profile."
          );
    }
  }
  
  /**
   * Resolves the storage plugin for the type name; an unknown type aborts. An empty storage name
   * aborts. Asking the plugin for the named location lets a StorageException abort for a location
   * that is not configured.
   */
  private void checkifValidStorageLocation(String procVarForStorageType,
                                           String procVarForStorageName)
                                                 throws ProcedureException
  {
    try
    {
        StoragePluginType pluginType =
          ProfileBuilderFactory.instance().getProfileBuilderComponent()
            .getStoragePluginType(procVarForStorageType);
   
      StorageManager smgr =
          StorageManagerFactory.getInstance().getStorageManager();
      
      if (DbProvCommonUtil.isNullOrEmpty(procVarForStorageName))
      {
        logError("You must specify a valid storage name configured in the software library."
            );  
      }
      
      smgr.getStoragePlugin(pluginType).getStorageLocation(
                                procVarForStorageName);

    }
    catch (StorageException e)
    {
      logError("Unable to fetch the storage manager instance from repository. "
          + e.getMessage());
    }
    catch (ProvAppMetadataNotFoundException e)
    {
      logError("Invalid storage type specified. "
          + e.getMessage());
    }
  }
  
  private void setWorkingDirectoryLocation() throws ProcedureException
  {
    String workDir = getVariableValueAsString("WORKING_DIRECTORY");
    // A name made only of whitespace counts as empty.
    if (workDir == null || workDir.trim().isEmpty())
    {
      logError("Working directory location is empty. Provide a valid working directory location (WORKING_DIRECTORY)."
          );
    }
    writeDebugMsgToJobLog("\nGiven working directory location is  : " + workDir);

  }
  
  /**
   * Logs only when a reference target was loaded, so the target-less path prints nothing here.
   */
  private void printRefTargetDetails()
  {
    if (m_targetInstance != null)
    {
      writeDebugMsgToJobLog("\t================================================================\n");
      writeDebugMsgToJobLog("\t\tReference target '" + m_targetInstance.getName() + "' Details \n");
      writeDebugMsgToJobLog("\t================================================================\n");
    
      writeDebugMsgToJobLog("\t\t Host: "+m_hostName+"\n");
      writeDebugMsgToJobLog("\t\t Oracle Home Location "+m_targetInstance.getProperty("OracleHome")+"\n");
    }
  }

  /**
   * The single failure path for validations. It writes to the server log and the job log, then
   * throws, so no statement after a logError call in the caller runs.
   */
  private void logError(String message) throws ProcedureException
  {
    s_logger.severe(message);
    writeErrMsgToJobLog(message);
    throw new ProcedureException(message);
  }

  /**
   * Like the one-argument version, but the cause goes only to the server log. The thrown exception
   * carries the message without the cause.
   */
  private void logError(String message, Throwable thrown)
    throws ProcedureException
  {
    s_logger.severe(message, thrown);
    writeErrMsgToJobLog(message);
    throw new ProcedureException(message);
  }

  /**
   * Creates the profile image and image version entries for the gold image
   * and data sub components of the profile. If the version is not known, it
   * is set to -1.
   * 
   * @param parentProfileCmpt
   * @throws SQLException
   * @throws GISException
   * @throws ComponentException
   * @throws PropertyException
   * @throws ProcedureException
   * @throws UrnException
   * @throws ProvAppMissingDataException
   * @throws LockedVariableException
   * @throws EntitySearchException 
   */
  private void insertGIData(Component parentProfileCmpt) throws SQLException,
      GISException, ComponentException, PropertyException, ProcedureException,
      UrnException, ProvAppMissingDataException, LockedVariableException,
      EntitySearchException
  {
    // Builds one entry per requested sub component; the key is the mode property name, and the
    // values are IMAGE_ID, URN and PASSED_URN.
    Map<String, Map<String, String>> subComponentMap =
        new HashMap<String, Map<String, String>>();

    // Overwritten for each requested sub-component before it is stored in that sub-component's
    // map.
    String dataVersionURN = "";
    String passedURN = null;

    EntityPropertyType type = null;

    // --------------------------------------------------------------------------
    // check if data content for Grid component is set
    // --------------------------------------------------------------------------

    type = parentProfileCmpt.getEntityPropertyDictionary().getType(
                                                    "GI_GOLD_IMAGE_MODE");
    String value = (String) type.getInitialValue();

    if (!DbProvCommonUtil.isNullOrEmpty(value))
    {
      dataVersionURN = parentProfileCmpt.getConfigurationProperties()
                          .getAsString("GI_GOLD_IMAGE_ENTITY_URN");
      // Read before printComponentDetails writes the created URNs into these variables, so it
      // holds the URN supplied as job input. Null or empty later marks the version as having its
      // own gold image component.
      passedURN = getVariableValueAsString("GI_GOLD_IMAGE_ENTITY_URN");

      // Create a map for Grid infrastructure
      Map<String, String> subComponentMapData = new HashMap<String, String>();
      
      // GI_GOLD_IMAGE_ID takes priority. Otherwise the profile property
      // GI_GOLD_IMAGE_MODE_PROFILE_IMAGE_ID, written at the end of this method on an earlier run,
      // is reused. When neither exists, a new image series is started.
      String imageId = getVariableValueAsString("GI_GOLD_IMAGE_ID");
      if (DbProvCommonUtil.isNullOrEmpty(imageId))
      {
        try
        {
          imageId = parentProfileCmpt.getConfigurationProperties().getAsString(
                                "GI_GOLD_IMAGE_MODE_PROFILE_IMAGE_ID");
        }
        catch (PropertyException propertyException)
        {
          writeDebugMsgToJobLog("\t\tNo Existing profile image series found. Creating new Image series.\n");
        }
      }
    
      subComponentMapData.put("IMAGE_ID", imageId);
      subComponentMapData.put("URN", dataVersionURN);
      subComponentMapData.put("PASSED_URN", passedURN);

      subComponentMap.put("GI_GOLD_IMAGE_MODE", subComponentMapData);
    }

    // --------------------------------------------------------------------------
    // check if data content mode for software component has been requested
    // --------------------------------------------------------------------------

    type = parentProfileCmpt.getEntityPropertyDictionary().getType(
                                                    "DB_GOLD_IMAGE_MODE");
    value = (String) type.getInitialValue();

    if (!DbProvCommonUtil.isNullOrEmpty(value))
    {
      dataVersionURN =
          parentProfileCmpt.getConfigurationProperties().getAsString("DB_GOLD_IMAGE_ENTITY_URN");
      // Each sub component reads passedURN from its own URN variable.
      passedURN = getVariableValueAsString("DB_GOLD_IMAGE_ENTITY_URN");

      // Create a map for Database
      Map<String, String> subComponentMapData = new HashMap<String, String>();
      // Same lookup order as for Grid: the DB_GOLD_IMAGE_ID variable first, then the profile's
      // DB_GOLD_IMAGE_MODE_PROFILE_IMAGE_ID.
      String imageId = getVariableValueAsString("DB_GOLD_IMAGE_ID");
      if (DbProvCommonUtil.isNullOrEmpty(imageId))
      {
        try
        {
          imageId = parentProfileCmpt.getConfigurationProperties().getAsString(
                                "DB_GOLD_IMAGE_MODE_PROFILE_IMAGE_ID");
        }
        catch (PropertyException propertyException)
        {
          writeDebugMsgToJobLog("\t\tNo Existing profile image series found. Creating new Image series.\n");
        }
      }
      
      subComponentMapData.put("IMAGE_ID", imageId);
      subComponentMapData.put("URN", dataVersionURN);
      subComponentMapData.put("PASSED_URN", passedURN);

      subComponentMap.put("DB_GOLD_IMAGE_MODE", subComponentMapData);

    }

    // --------------------------------------------------------------------------
    // check if data content mode for data has been requested
    // --------------------------------------------------------------------------

    type = parentProfileCmpt.getEntityPropertyDictionary().getType(
                                                "DATA_CONTENT_MODE");
    value = (String) type.getInitialValue();

    if (!DbProvCommonUtil.isNullOrEmpty(value))
    {
      dataVersionURN =
          parentProfileCmpt.getConfigurationProperties().getAsString("DATA_CONTENT_ENTITY_URN");
      passedURN = getVariableValueAsString("DATA_GOLD_IMAGE_ENTITY_URN");

      // Create a map for data
      Map<String, String> subComponentMapData = new HashMap<String, String>();
      // Data has no job-variable override. The image id comes only from
      // DATA_CONTENT_MODE_PROFILE_IMAGE_ID, and stays "" when that is absent.
      String imageId = "";
      try
      {
        imageId = parentProfileCmpt.getConfigurationProperties().getAsString(
                                "DATA_CONTENT_MODE_PROFILE_IMAGE_ID");
      }
      catch (PropertyException propertyException)
      {
        writeDebugMsgToJobLog("\t\tNo Existing profile image series found. Creating new Image series.\n");
      }
      subComponentMapData.put("IMAGE_ID", imageId);
      subComponentMapData.put("URN", dataVersionURN);
      subComponentMapData.put("PASSED_URN", passedURN);

      subComponentMap.put("DATA_CONTENT_MODE", subComponentMapData);

    }

    // Get the dates
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                                  EMExecutionContext.getExecutionContext()
                                    .getLocale());
    Date now = new Date();
    String currentDate = dateFormat.format(now);

    GIManager giManager = new GIManager(getConn());

    ProfileBuilderComponent profBuilderCmptObj =
        ProfileBuilderFactory.instance().getProfileBuilderComponent();

    ProcedureManager procMgr =
        ProcedureManagerFactory.instance(getConn()).getManager();

    ComponentManager cmptManager =
        ComponentManagerFactory.getInstance().getComponentManager();

    Component subComp = null;
    
    List<String> hostnames = new ArrayList<String>();
    hostnames.add(m_hostName);
    List<DbProvCommonPlatform> plats = 
      DbProvCommonTargetUtil.getPlatformDetails(getConn(),
              hostnames
              );
    
    String platformId = "";
    String platformName = "";
    // Exactly one platform row is required for the host. None, or more than one, aborts before any
    // image is written.
    if (null != plats && plats.size() == 1)
    {
      platformId = plats.get(0).getAruId();
      platformName = DbProvCommonUtil.getPlatformByID(getConn(), platformId);
    }
    else
    {
      logError("Unable to fetch the platform ID and platform name for the specified host. " 
                + "Please verify that the host name - " + m_hostName 
                + " is correct and the host collections are happened.\n");
    }
    // create the image and version entries for each sub component
    for (String key : subComponentMap.keySet())
    {
      Map<String, String> subComponentMapData = subComponentMap.get(key);
      String componentURN = subComponentMapData.get("URN");
      passedURN = subComponentMapData.get("PASSED_URN");
      String imageId = subComponentMapData.get("IMAGE_ID");
      // A null id is turned into "" so the isEmpty tests below can run.
      if (imageId == null || imageId.isEmpty())
         imageId = "";

      String subCompName = "";
      
      String datacont = getVariableValueAsString("DATA_CONTENT_MODE");
      
      // With DATA_CONTENT_MODE DBCA_TEMPLATE and no component URN, the name comes from
      // DATA_GOLD_IMAGE_ENTITY_NAME instead of a software library lookup.
      if (DbProvCommonUtil.isNullOrEmpty(componentURN)
                  && (!DbProvCommonUtil.isNullOrEmpty(datacont)
                  && datacont.equals("DBCA_TEMPLATE")))
      {
        subCompName = getVariableValueAsString("DATA_GOLD_IMAGE_ENTITY_NAME");
      }
      else
      {
        subComp = profBuilderCmptObj.getComponent(componentURN);
        subCompName = subComp.getDisplayName();
      }
           
      // The image's target type starts as REFERENCE_DATABASE_TYPE. Grid images become "cluster".
      // Database images built from an oracle_home target take the home type reported by the
      // repository.
      String targetType =
         this.getVariableValueAsString("REFERENCE_DATABASE_TYPE");

      if (key.equalsIgnoreCase("GI_GOLD_IMAGE_MODE"))
      {
          targetType = "cluster";
      }
      
      if (key.equalsIgnoreCase("DB_GOLD_IMAGE_MODE") 
          && m_targetInstance.getType().equals("oracle_home"))
      {
        targetType =
           DbProvCommonTargetUtil.getOracleHomeType(getConn(), 
                                  m_targetInstance.getName());
      }
      
      // Grid and database images are ORACLE_HOME images, and the data image is DATA_CONTENT.
      String imageType = "DATA_CONTENT";
      
      if (key.equalsIgnoreCase("GI_GOLD_IMAGE_MODE") ||
          key.equalsIgnoreCase("DB_GOLD_IMAGE_MODE"))
      {
        imageType = "ORACLE_HOME";
      }
      
      // if this is the first time the profile is being created and there is 
      // not profile image associated with it create an image.
      if ( imageId.isEmpty())
      {
        // Get the image name
        // Populate image Purge Policy details
        
        String purgePolicy = getVariableValueAsString(
                    "PROFILE_PURGE_POLICY_TYPE");
        String purgePolicyValue = getVariableValueAsString(
                    "PROFILE_PURGE_POLICY_VALUE");

        // An empty purge policy type means NONE with value "0". The value variable is not used in
        // that case.
        if(purgePolicy == null || purgePolicy.isEmpty())
        {
          purgePolicy = "NONE";
          purgePolicyValue = "0";
        }

        // image description should not be left empty so setting it to profile 
        // description and if that is also empty then profile name is used
        String profileDesc = getVariableValueAsString("PROFILE_DESC");
        // The image description falls back to the profile name when PROFILE_DESC is empty.
        if (DbProvCommonUtil.isNullOrEmpty(profileDesc))
        {
           profileDesc = getVariableValueAsString("PROFILE_NAME");
        }

        String profileVersion = getVariableValueAsString("PROFILE_VERSION");
        // With no PROFILE_VERSION, the repository's version of the reference target is used. It
        // may be null when the target has no version row.
        if (DbProvCommonUtil.isNullOrEmpty(profileVersion))
        {
          profileVersion = 
              getTargetVersion(getConn(), m_targetInstance.getName(),
                               m_targetInstance.getType());
        }
        String imagePath =
              cmptManager.getComponentInternalPath(parentProfileCmpt.getUrn());
        String imageName =  initImageName(profileVersion, platformName,
                                          platformId, targetType);


        type = parentProfileCmpt.getEntityPropertyDictionary().
                    getType("DATA_CONTENT_MODE");
        value = (String) type.getInitialValue();
        
        // Whenever the profile has a data sub-component, every image name, Grid and database
        // included, becomes "<internal path>_<imageType>_<targetType>". For example, path P with a
        // DB image for oracle_database gives "P_ORACLE_HOME_oracle_database".
        if (!DbProvCommonUtil.isNullOrEmpty(value)) {
           imageName = imagePath + "_" + imageType + "_" + targetType;
        }

        // override image details with custom if supplied
        String imageDesc = profileDesc;
        String useCustName = getVariableValueAsString("USE_CUST_NAME");

        boolean createImage = false;
        // USE_CUST_NAME must be exactly "true". Only then do Grid and database images get the
        // custom name, description and version name, and get created.
        if (Boolean.TRUE.toString().equals(useCustName))
        {
          if (key.equalsIgnoreCase("GI_GOLD_IMAGE_MODE"))
          {
            imageName = getVariableValueAsString("GI_IMAGE_NAME");
            imageDesc = getVariableValueAsString("GI_IMAGE_DESC");
            subCompName = getVariableValueAsString("GI_VERSION_NAME");
            createImage = true;
          }
          if (key.equalsIgnoreCase("DB_GOLD_IMAGE_MODE"))
          {
            imageName = getVariableValueAsString("DB_IMAGE_NAME");
            imageDesc = getVariableValueAsString("DB_IMAGE_DESC");
            subCompName = getVariableValueAsString("DB_VERSION_NAME");
            createImage = true;
          }
        }
        // A data image is always created when none exists. A Grid or database image without custom
        // names is not created, so its imageId stays "" and the version block below is skipped for
        // it.
        if (createImage || key.equalsIgnoreCase("DATA_CONTENT_MODE"))
        {
          imageId = giManager.createImage(new GIObject(imageId,
               imageName, imageDesc, "SWLIB", targetType, 
               profileVersion, platformId, EMExecutionContext.getExecutionContext().getEMUser(), 
               GIObject.PRODUCTION, currentDate, currentDate
               , EMExecutionContext.getExecutionContext().getEMUser(), platformName, 
               purgePolicy, purgePolicyValue,imageType,"",
               procMgr.getExecution(getExecutionContext().getExecutionGUID()).
                              getInstanceGUID())); 
          // Links the new image to DATA_SOURCE_ID when that variable is set. Otherwise it does
          // nothing.
          updateDataSource(imageId, EMExecutionContext.getExecutionContext().getConnection());

          giManager.addImageProperty(imageId,
            GIPropEnum.IMAGE_PROFILE_LOCATION,
            getVariableValueAsString("PROFILE_LOCATION"));
          
          giManager.addImageProperty(imageId,
            GIPropEnum.CREATE_INSTANCE_GUID,
            procMgr.getExecution(getExecutionContext().getExecutionGUID())
              .getInstanceGUID());
          
          giManager.addImageProperty(imageId,
            GIPropEnum.IMAGE_CREATE_SOURCE,
            "PROFILE");
          
          String dbTargetAvailable =
            getVariableValueAsString("DB_TARGET_AVAILABLE");
          
          String createDataOption = getVariableValueAsString("CREATE_DATA_OPTION");
          
          boolean refreshable = true; 
          
          // Images are not refreshable without a live target, for DBCA_TEMPLATE or EXPORT data, or
          // unless CREATE_DATA_OPTION is "true".
          if (( dbTargetAvailable != null && 
                Boolean.FALSE.toString().equalsIgnoreCase(dbTargetAvailable))
              || ("DBCA_TEMPLATE".equals(datacont))
              || ("EXPORT".equals(datacont))
              || (!Boolean.TRUE.toString().equalsIgnoreCase(createDataOption))
             )
          {
              refreshable = false;
          }
      
          giManager.addImageProperty(imageId,
                    GIPropEnum.REFRESH_ABLE,
                    Boolean.toString(refreshable));
        }
      }
      else
      {
        // existing image: reuse its purge policy and link the data source
        GIObject giObject = giManager.getImage(imageId);
        setVariableValue("PROFILE_PURGE_POLICY_TYPE",
            giObject.getmPurgePolicyName());
        setVariableValue("PROFILE_PURGE_POLICY_VALUE",
            giObject.getmPurgePolicyValue());
        updateDataSource(imageId, EMExecutionContext.getExecutionContext().getConnection());
      }
     

      //link the parent profile component to the image
      
      if (!imageId.isEmpty())
      {
        // The profile URN is recorded on the image only once. An existing value is kept on later
        // runs.
        if (DbProvCommonUtil.isNullOrEmpty(
             giManager.getImagePropertyValue(imageId, 
                    GIPropEnum.PROFILE_COMP_URN)))
        {
          giManager.addImageProperty(imageId, GIPropEnum.PROFILE_COMP_URN, 
            parentProfileCmpt.getUrn().toString());
        }
      
        // the oracle version is not known at this point, so -1 is used as
        // version.

        String versionName = getVariableValueAsString("PROFILE_IMAGE_VERSION");
        String hashCode = imageId;
        // With a live target, the hash comes from UpdateAndVerifyProfile.getHashCode for the
        // reference target. The target-less path uses the image id itself.
        if (isDbTargetAvailable())
        {
          hashCode = 
            UpdateAndVerifyProfile.getHashCode(m_targetInstance.getName(),
                                   m_targetInstance.getType(),getConn());
        }

        // the sub component name is used as version name unless
        // PROFILE_IMAGE_VERSION is given.
        String versionId = 
           giManager.upsertVersion(new GIVersionObject("",
              imageId,
              DbProvCommonUtil.isNullOrEmpty(versionName) ? subCompName : versionName, 
              componentURN, GIVersionObject.DRAFT, "-1" , 
              hashCode,currentDate,
              GIVersionObject.PROVISIONING_IN_PROGRESS));
             
        giManager.addImageVersionProperty(versionId,
              GIPropEnum.CREATE_INSTANCE_GUID,
              procMgr.getExecution(getExecutionContext().getExecutionGUID())
                   .getInstanceGUID());

        giManager.addImageVersionProperty(versionId,
              GIPropEnum.CREATE_EXECUTION_GUID,
              procMgr.getExecution(getExecutionContext()
                  .getExecutionGUID()).getGUID());

        // We add a property to indicate whether the version has its own gold
        // image component: true when no URN was passed, false otherwise.
        if (DbProvCommonUtil.isNullOrEmpty(passedURN))
        {
            giManager.addImageVersionProperty(versionId,
                GIPropEnum.HAS_GOLD_IMAGE_COMP,
                  String.valueOf(Boolean.TRUE));
        }
        else
        {
             giManager.addImageVersionProperty(versionId,
            GIPropEnum.HAS_GOLD_IMAGE_COMP,
                String.valueOf(Boolean.FALSE));
        }
      
      // DBCA_TEMPLATE sub components are not updated with the image details
      if (DbProvCommonUtil.isNullOrEmpty(datacont)  
            || (!DbProvCommonUtil.isNullOrEmpty(datacont) 
            && !datacont.equals("DBCA_TEMPLATE")))
      {

        // --------------------------------------------------------------------------
        // Push the global property for image id and version to software
        // library entity and push the profile image id to profile
        // --------------------------------------------------------------------------
        
        ComponentState cs =
            cmptManager.getComponentState(URN.fromString(componentURN));

        PropertySetter propSetter = cs.getConfigurationProperties();

        propSetter.setFromString("PROFILE_IMAGE_ID", imageId);
        propSetter.setFromString("PROFILE_IMAGE_VERSION", versionId);

        // --------------------------------------------------------------------------
        // update the global property list
        // --------------------------------------------------------------------------
        
        cs.setConfigurationProperties(propSetter);
        cmptManager.updateComponent(cs, false);

      }
      // --------------------------------------------------------------------------
      // push the global property for image id to profile
      // --------------------------------------------------------------------------
        ComponentState parentCS =
            cmptManager.getComponentState(parentProfileCmpt.getUrn());

        PropertySetter parentPropSetter =
            parentCS.getConfigurationProperties();
        parentPropSetter.setFromString(key+"_"+"PROFILE_IMAGE_ID", imageId);
        parentCS.setConfigurationProperties(parentPropSetter);
        cmptManager.updateComponent(parentCS, false);
    }
  }
  }

  /**
   * Runs only when DATA_SOURCE_ID is set. It calls gp_data_source_util.update_profile_image with
   * the data source id and the image id on the given connection. SQL errors are logged only, so
   * image creation continues, and the statement is always closed.
   */
  private void updateDataSource(String imageId, Connection conn)
  {
    String dataSourceID = getVariableValueAsString("DATA_SOURCE_ID");

    if (DbProvCommonUtil.isNullOrEmpty(dataSourceID))
    {
        return;
    }

    CallableStatement cstmt = null;
    writeDebugMsgToJobLog("\t============= Updating database guid to data source ============="
        );

    try
    {
      cstmt = conn.prepareCall("BEGIN gp_data_source_util.update_profile_image(?,?); END;");
      cstmt.setString(1, dataSourceID);
      cstmt.setString(2, imageId);
      cstmt.execute();
    }
    catch (SQLException e)
    {
      s_logger.severe("Error in updating the data source." + e.getMessage());
    }
    finally
    {
      JDBCUtil.close(cstmt);
    }
  
  }
  /**
   * Builds "<version> <home label>- <platform>" with a count suffix, cut to 64 characters.
   * Existing images with the same version, platform and target type set the suffix: 0 gives none,
   * 1 gives "_2", 2 gives "_3", so "_1" never appears. platformID must parse as an int.
   */
  private String initImageName(String version,
                                  String platformName, String platformID,
                                  String targetType) throws SQLException
  {
    String imageName = null;
    String targetTypeDisplayString = null;

    GIManager manager = new GIManager(getConn());

    List<GIObject> images =
          manager.searchImage("",
                              version,
                              "", "", 
                              Integer.parseInt(platformID) , 
                              targetType);

    int currImageNumber = images.size(); 
    if (currImageNumber != 0) 
      currImageNumber++;

    // oracle_database maps to OracleHome and rac_database to RACDatabaseHome. Every other type,
    // including "cluster", is labelled GIHome.
    if (targetType.equalsIgnoreCase("oracle_database"))
    {
      targetTypeDisplayString="OracleHome";
    }
    else if (targetType.equalsIgnoreCase("rac_database"))
    {
      targetTypeDisplayString="RACDatabaseHome";
    }
    else
    {
      targetTypeDisplayString="GIHome";
    }
    
    imageName = version + " " + targetTypeDisplayString 
                        + "- " + platformName;
    
    if (currImageNumber > 0)
      imageName += "_" + String.valueOf(currImageNumber);
  
    
    //if the length of imagename exceeds 64, then truncate it to 64 chars only 
    if (imageName.length() > 64)
    {
      imageName = imageName.substring(0, 64);
     }

   
    return imageName;
  }
  
  /** 
   * Helper method to fetch the target version from db
   * @param conn DB connection object
   * @param targetName reference target name
   * @param targetType reference target type
   * @return version extracted from target properties
   * @throws SQLException if a database error occurs
   */
  private String getTargetVersion(Connection conn, 
          String targetName, String targetType) throws SQLException
  {
    String version = null;
    CallableStatement cStmt = null;
    ResultSet rs = null;
    try
    {
      cStmt = 
          conn
          .prepareCall("{ ? = call dbprov_profile.fetch_target_version(?, ?)}");
      cStmt.clearParameters();

      cStmt.registerOutParameter(1, OracleTypes.CURSOR);
      cStmt.setString(2, targetName);
      cStmt.setString(3, targetType);

      cStmt.execute();
      // The function returns a cursor. Each row overwrites version, so the last row wins, and no
      // rows leaves null.
      rs = (ResultSet)cStmt.getObject(1);

      if (rs != null)
      {
        while (rs.next())
        {
          version = rs.getString("version");
        }
      }
    }
    finally
    {
      JDBCUtil.close(cStmt, rs);
    }
    return version;
  }
  
  /**
   * Builds a fresh OPCRestoreConfig configuration and stores it in OSS_CONFIG_DATA. It sets the
   * target's host, the host credential GUID and the database home. Storage details come from the
   * job variables when user, password, domain and host are all set. Otherwise it fetches backup
   * credentials and copies them back into the variables. Any failure aborts with one generic
   * message.
   */
  private void setOssConfigData() throws ProcedureException
  {
    Variable configDataVar = getExecData().getVar("OSS_CONFIG_DATA");
    ConfigData m_configData;
    try
    {
      m_configData = getConfigDataForProcedure(getConn(), "OPCRestoreConfig");
      // Uses the target instance's own host, not m_hostName, which for rac_database holds the
      // chosen node.
      setStringToConfigData(m_configData, m_targetInstance.getHost(), "hostNames");
      EMCredentialReference hostCredRef = getCredentialReference(
          getVariableValueAsString("REF_HOST_CREDENTIALS"), m_hostName, "host", "HostCredsNormal");
      if (hostCredRef != null)
      {
        setStringToConfigData(m_configData, hostCredRef.getReferenceGuid(), "hostCredGuids");
      }
      setStringToConfigData(m_configData, m_targetInstance.getProperty("OracleHome"), "DB_ORACLE_HOME");
      String storageUser = getVariableValueAsString("STORAGE_USER");
      String storagePwd = getVariableValueAsString("STORAGE_PASSWORD");
      String storageServiceName = getVariableValueAsString("STORAGE_SERVICE_NAME");
      String storageIdentityDomain = getVariableValueAsString("STORAGE_IDENTITY_DOMAIN");
      String containerName = getVariableValueAsString("CONTAINER_NAME");
      String opcHost = getVariableValueAsString("OPC_HOST");
      if (!DbProvCommonUtil.isNullOrEmpty(storageUser) && !DbProvCommonUtil.isNullOrEmpty(storagePwd) && !DbProvCommonUtil.isNullOrEmpty(storageIdentityDomain) && !DbProvCommonUtil.isNullOrEmpty(opcHost)) {
        setStringToConfigData(m_configData, storageUser, "WALLET_USER");
        setStringToConfigData(m_configData, storagePwd, "WALLET_PASSWORD");
        setStringToConfigData(m_configData, storageIdentityDomain, "IDENTITY_DOMAIN");
        setStringToConfigData(m_configData, storageServiceName, "SERVICE_NAME");
        setStringToConfigData(m_configData, opcHost, "OPC_HOST");
        setStringToConfigData(m_configData, containerName, "CONTAINER_NAME");
      }
      else
      {
        // When no stored backup credentials are found, the storage parameters are left unset
        // without error. When they are found, CONTAINER_NAME is written only to the job variable,
        // not to this configuration.
        HaOPCData opcData = RecUtils.fetchOPCBackupCredentials();
        if (opcData != null)
        {
          setStringToConfigData(m_configData, opcData.getUsername(), "WALLET_USER");
          setStringToConfigData(m_configData, opcData.getPassword(), "WALLET_PASSWORD");
          setStringToConfigData(m_configData, opcData.getIdentityDomain(), "IDENTITY_DOMAIN");
          setStringToConfigData(m_configData, opcData.getServiceName(), "SERVICE_NAME");
          setStringToConfigData(m_configData, opcData.getOpcHost(), "OPC_HOST");
          setVariableValue("STORAGE_USER", opcData.getUsername());
          setVariableValue("STORAGE_PASSWORD", opcData.getPassword());
          setVariableValue("STORAGE_SERVICE_NAME", opcData.getServiceName());
          setVariableValue("STORAGE_IDENTITY_DOMAIN", opcData.getIdentityDomain());
          // The variable gets the host from opcData.
          setVariableValue("OPC_HOST", opcData.getOpcHost());
          setVariableValue("CONTAINER_NAME", containerName);
        }
      }
      configDataVar.setValue(m_configData);
    }
    catch (Exception e)
    {
      logError("Unable to set oss config data");
    }
  }
  
  /**
   * Takes the value before the name, the reverse of
   * DbProvCommonProcedureUtil.setStringValueToDPVariable, which it forwards to with the last
   * argument false.
   */
  public void setStringToConfigData(
    ConfigData configData,
    String paramVariableValue,
    String nameInDP
  ) throws LockedVariableException
  {
    DbProvCommonProcedureUtil.setStringValueToDPVariable(
      configData,
      nameInDP,
      paramVariableValue,
      false);

  }

  /**
   * Creates a new configuration for the latest out-of-box procedure with the given name and
   * returns its ConfigData. Nothing is saved.
   */
  public static ConfigData getConfigDataForProcedure(
    Connection conn,
    String procedureName
  ) throws PAFException
  {
    ProcedureManagerFactory factory = ProcedureManagerFactory.instance( conn );
    ProcedureManager procMgr = factory.getManager();
    Procedure dynaProc = procMgr.getLatestOOBProcByName( procedureName );
    ProcedureConfiguration dynaProcCfg = procMgr.createProcedureConfiguration( dynaProc );
    return dynaProcCfg.getConfigData();
  }

}
