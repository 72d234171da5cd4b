/*
 * Drives the review step of a wizard that builds a database provisioning profile. initializeData
 * looks up the page models of the earlier steps and turns them into the display rows and
 * credential summaries read by the page getters. saveData loads the latest
 * "hidden_profile_builder_procedure", names its instance after the profile and the user, and
 * writes the procedure variables. While writing them it creates software library components: the
 * grid and database gold images first, then the profile component, whose properties point at the
 * paths they return. Many fields are shared between these steps, so initializeData must run before
 * saveData.
 */
package oracle.sysman.db.provisioning.ui.view.profilebuilder;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.crs.clonecomponents.pojo.CloneReferenceCrsOhCompBean;
import oracle.sysman.db.clonecomponents.pojo.CloneReferenceDbOhCompBean;
import oracle.sysman.db.provcommon.model.profile.api.ProfileManager;
import oracle.sysman.db.provcommon.model.profile.api.ProfileType;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonSwlibUtil;
import oracle.sysman.db.provcommon.ui.DbProvCommonProcedureConfigData;
import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;
import oracle.sysman.db.provisioning.ui.beans.profilebuilder.ComponentTypeDetails;
import oracle.sysman.db.provisioning.ui.beans.profilebuilder.ProfileBuilderDbUIDetails;
import oracle.sysman.db.provisioning.ui.beans.profilebuilder.ProfileBuilderOracleHomeUIDetails;
import oracle.sysman.db.provisioning.ui.pagemodel.profilebuilder.SelectDatabasePageModel;
import oracle.sysman.db.provisioning.ui.pagemodel.profilebuilder.SelectHostPageModel;
import oracle.sysman.db.provisioning.ui.pagemodel.profilebuilder.SelectOracleHomesPageModel;
import oracle.sysman.db.provisioning.ui.pagemodel.profilebuilder.SpecifyCredentialsPageModel;
import oracle.sysman.db.provisioning.ui.pagemodel.profilebuilder.SpecifyProfileDetailsPageModel;
import oracle.sysman.db.provisioning.ui.regions.credentials.beans.DbProfileBuilderCredInputBean;
import oracle.sysman.db.provisioning.ui.util.DbProfileUIUtil;
import oracle.sysman.emInternalSDK.core.clonecomponents.service.api.CloneOhCompFactory;
import oracle.sysman.emInternalSDK.core.clonecomponents.service.api.CloneOhCompManager;
import oracle.sysman.emInternalSDK.core.clonecomponents.service.entity.CloneOhCompBean;
import oracle.sysman.emInternalSDK.core.clonecomponents.service.util.CloneOhCompHelper;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewContext;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.ComponentState;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyType;
import oracle.sysman.emSDK.swlib.component.properties.PropertyException;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * State is held in instance fields. The derived values (paths, names, credentials) are filled
 * while the view loads or saves, and read later by other methods and by the page getters.
 */
public class ReviewView extends ProfileBuilderBaseViewBean
{
    /**
     * Shared procedure data object from the UI session. saveData stores the procedure, its
     * configuration and the instance name on it.
     */
    private DbProvCommonProcedureConfigData procDataBean = null;
    /**
     * Page models of the earlier wizard steps, looked up again on every initializeData call.
     * setDpVarAndCreateComp reads selHostpm, selHomepm, selDbpm and profilepm without null checks,
     * so saveData expects them to have been loaded.
     */
    private SelectHostPageModel     selHostpm   = null;
    private SelectOracleHomesPageModel selHomepm = null;
    private SelectDatabasePageModel selDbpm  = null;
    private SpecifyCredentialsPageModel credpm  = null;
    private SpecifyProfileDetailsPageModel profilepm  = null;
    
    /**
     * Names chosen per component type, filled by setComponentName. Each stays null when the
     * profile details hold no entry of that type.
     */
    private String dbcomponentName = null;
    private String gicomponentName = null;
    private String dbtemplateName = null;
    /**
     * Set in createGICloneComp from the first selected grid home, and written to GRID_ORACLE_HOME.
     */
    private String GI_Oracle_Home = null;
    /**
     * Written by both getDatabaseDetail and createDBCloneComp. Whichever ran last decides the
     * value sent as DB_ORACLE_HOME.
     */
    private String DB_Oracle_Home = null;
    /**
     * Name and version of the first selected database row. They are kept when a later lookup finds
     * no selected row.
     */
    private String gdbName = null;
    private String dbVersion = null;
    /**
     * First upload path of the database file set. It stays null when no matching clonable home was
     * found.
     */
    private String dbFilePath = null;
    private String gridFilePath = null;
    /**
     * Full upload path lists returned by the clone beans. Only their first entry reaches the
     * procedure.
     */
    private List<String>  dbFilePathEntry = null;
    private List<String>  gridFilePathEntry = null;
    /**
     * The two values written to the PROFILE_STATUS property of the profile component.
     */
    private final String INCOMPLETE = "Incomplete";
    private final String READY = "Ready";
    /**
     * Used both as the product argument when the profile component is created and as its PRODUCT
     * property.
     */
    private final String product = "Database Provisioning Profile";
    
    /**
     * Display rows for the review page. Each list is rebuilt with a single entry whenever
     * initializeData finds the matching page model.
     */
    private List<ProfileBuilderOracleHomeUIDetails> dbHomeDetailsList = null;
    private List<ProfileBuilderOracleHomeUIDetails> giHomeDetailsList = null;    
    private List<ProfileBuilderDbUIDetails> databaseList = null;    
    private String hostName = null;
    
    /**
     * Value and display name of each preferred credential set. They stay null unless that
     * credential uses the preferred option. The names are reused later as procedure variables.
     */
    private String gridHomePrefCred = null;
    private String dbHomePrefCred = null;
    private String dbPrefCred = null;
    private String gridHomePrefCredName = null;
    private String dbHomePrefCredName = null;
    private String dbPrefCredName = null;
    
    /**
     * Set to true when the matching credential uses the preferred option. This class never resets
     * them to false.
     */
    private boolean gridHomePrefCredOpt = false;    
    private boolean dbHomePrefCredOpt = false;
    private boolean dbPrefCredOpt = false;
    
    /**
     * Exclude file patterns computed while a clone component is built, then passed on as
     * EXCLUDE_GRID_FILE_LIST and EXCLUDE_DB_FILE_LIST.
     */
    private String gridExcludeFileList = null;
    private String dbExcludeFileList = null;
    
    /**
     * Label read once, when the view is constructed.
     */
    private String submit = DbProfileUIUtil.getProfileResourceString("SUBMIT");
    /**
     * Holds the last message built by getBlackout.
     */
    private String blackout = null;
    
    /**
     * One-item lists holding the credential bean when it uses a named credential. Null for the
     * preferred option or when no bean exists.
     */
    List<DbProfileBuilderCredInputBean> gridHomeNamedCredList = null;
    List<DbProfileBuilderCredInputBean> dbHomeNamedCredList = null;
    List<DbProfileBuilderCredInputBean> dbNamedCredList = null;
    
    /**
     * Internal software library paths of the components created during saveData. Each stays null
     * when its component was not created.
     */
    private String gridCompInternalPath = null;
    private String dbCompInternalPath = null;
    private String profileCompInternalPath = null;
    
    private static final Logger logger = Logger.getLogger(ReviewView.class);
    
    /**
     * Only calls the superclass. All data is loaded later, in initializeData.
     */
    public ReviewView()
    {
        super();
    }
    /**
     * Each page model is fetched by its key and processed only when found, so a missing step
     * leaves its fields as they were. The order matters: the host lookup comes before the database
     * lookup, and the credential summaries come from the credential page alone.
     */
    @Override
    public void initializeData()
    {
        // Fetched without a null check. saveData tolerates a null value here by skipping the
        // instance name.
        procDataBean = (DbProvCommonProcedureConfigData) DbProvCommonUIUtil
            .getEMObject("db_provcommon_configprop_pagemodel", true);

        // The host name copied here is later placed in the database review row.
        selHostpm =  (SelectHostPageModel) DbProvCommonUIUtil.getEMObject("db_profile_selhost_pagemodel", true);
        if ( selHostpm != null)
        {
          hostDetails();
        }
        
        // Fills the grid and database home rows for display.
        selHomepm =  (SelectOracleHomesPageModel) DbProvCommonUIUtil.getEMObject("db_profile_selorhome_pagemodel", true);
        if ( selHomepm != null)
        {
          oracleHomeDetails();
        }
            
        // Fills the database row and refreshes gdbName, DB_Oracle_Home and dbVersion.
        selDbpm =  (SelectDatabasePageModel) DbProvCommonUIUtil.getEMObject("db_profile_seldb_pagemodel", true);
        if ( selDbpm != null)
        {
          databaseDetails();
        }
        
        // Fills the preferred values, the flags or the named lists for the three credentials.
        credpm =  (SpecifyCredentialsPageModel) DbProvCommonUIUtil.getEMObject("db_profile_cred_pagemodel", true);
        if ( credpm != null)
        {
          credentialDetails();
        }
             
        // Only stored here. saveData reads the profile name, path, storage and component names
        // from this model.
        profilepm =  (SpecifyProfileDetailsPageModel) DbProvCommonUIUtil.getEMObject("db_profile_det_pagemodel", true);
        if ( profilepm != null)
        {
       
        }
    }
    
    /**
     * Copies the host name for display and also prints it to standard output.
     */
    private void hostDetails()
    {
      this.hostName = selHostpm.getHostName();
      System.out.println("Reference Host Name: " + hostName);
    }
        
    /**
     * Each list holds one summary row built from the selected grid home and the selected database
     * home.
     */
    private void oracleHomeDetails()
    {
        //grid
        giHomeDetailsList = new ArrayList<ProfileBuilderOracleHomeUIDetails>();
            // The row is built from the whole grid home list through DbProfileUIUtil, and it is
            // added whatever values those helpers return.
            ProfileBuilderOracleHomeUIDetails gihomeUIData = new ProfileBuilderOracleHomeUIDetails();
            gihomeUIData.setPath(DbProfileUIUtil.getOracleHomeLoc(selHomepm.getGiUIDetailsList()));
            gihomeUIData.setVersion(DbProfileUIUtil.getOracleHomeVersion(selHomepm.getGiUIDetailsList()));
            giHomeDetailsList.add(gihomeUIData);
        
        //database
        dbHomeDetailsList = new ArrayList<ProfileBuilderOracleHomeUIDetails>();
            // Same as the grid row, built from the database home list.
            ProfileBuilderOracleHomeUIDetails dbhomeUIData = new ProfileBuilderOracleHomeUIDetails();
            dbhomeUIData.setPath(DbProfileUIUtil.getOracleHomeLoc(selHomepm.getDbUIDetailsList()));
            dbhomeUIData.setVersion(DbProfileUIUtil.getOracleHomeVersion(selHomepm.getDbUIDetailsList()));
            dbHomeDetailsList.add(dbhomeUIData);
    }
    
    /**
     * This builds the single review row from the first selected database. It relies on hostName,
     * so it must run after hostDetails.
     */
    private void databaseDetails()
    {
        // A new list is made on every call, so the page always shows exactly one database row.
        databaseList = new ArrayList<ProfileBuilderDbUIDetails>(); 
            // Refreshes the shared fields first. If no row is selected, the row below uses the
            // values left from an earlier call.
            getDatabaseDetail(selDbpm.getDbUIDetailsList());
            ProfileBuilderDbUIDetails dbData = new ProfileBuilderDbUIDetails();
            dbData.setHost(hostName);
            dbData.setOraclehomeLocation(DB_Oracle_Home);
            dbData.setName(gdbName);            
            dbData.setVersion(dbVersion);
            databaseList.add(dbData);
    }
    
    /**
     * For each credential bean, a preferred choice fills the value and name fields and sets the
     * flag. Any other option stores the bean as a one-item named list for display.
     */
    private void credentialDetails()
    {     
      // equals is called on the credential option, so a non-null bean must also carry a non-null
      // option.
      if ( credpm.getGiHomeCredInputBean() != null )
      {
        if ( credpm.getGiHomeCredInputBean().getCredOption()
            .equals("CRED_OPT_PREFERRED"))  
        {
            // The value and the name are kept apart: the name is what setDpVarAndCreateComp sends
            // as GRID_REFHOST_PREF_CREDNAME.
            gridHomePrefCred = credpm.getGiHomeCredInputBean().getPrefCredSetSelectedValue();
            gridHomePrefCredName = credpm.getGiHomeCredInputBean().getPrefCredSetSelectedName();
            gridHomePrefCredOpt = true;
        }
        else
        {
            // A fresh list holds the bean itself, so the page reads the named credential fields
            // straight from it.
            gridHomeNamedCredList = new ArrayList<DbProfileBuilderCredInputBean>();
            gridHomeNamedCredList.add(credpm.getGiHomeCredInputBean () );
        }
      }
    
      // Same split for the database home credential. Its preferred name feeds
      // DB_REFHOST_PREF_CREDNAME.
      if ( credpm.getDbhomeCredInputBean() != null )
      {
        if ( credpm.getDbhomeCredInputBean().getCredOption()
            .equals("CRED_OPT_PREFERRED") ) 
        {
            dbHomePrefCred = credpm.getDbhomeCredInputBean().getPrefCredSetSelectedValue();
            dbHomePrefCredName = credpm.getDbhomeCredInputBean().getPrefCredSetSelectedName();
            dbHomePrefCredOpt = true;   
        }
        else
        {
            dbHomeNamedCredList = new ArrayList<DbProfileBuilderCredInputBean>();
            dbHomeNamedCredList.add(credpm.getDbhomeCredInputBean());
        }       
      }
    
      // Same split for the database credential. Its preferred name feeds DB_PREF_CREDNAME.
      if ( credpm.getDbCredInputBean() != null )
      {
        if ( credpm.getDbCredInputBean().getCredOption()
            .equals("CRED_OPT_PREFERRED") ) 
        {
            dbPrefCred = credpm.getDbCredInputBean().getPrefCredSetSelectedValue();
            dbPrefCredName = credpm.getDbCredInputBean().getPrefCredSetSelectedName();
            dbPrefCredOpt = true;   
        }
        else
        {
            dbNamedCredList = new ArrayList<DbProfileBuilderCredInputBean>();
            dbNamedCredList.add(credpm.getDbCredInputBean());
        }        
      }       
    }          
    /**
     * Returns false whatever the page state.
     */
    @Override
    public boolean handleDoNext()
    {
        return false;
    }
    
    //Save config variable values for the hidden profile builder procedure
    @Override
    public void saveData()
    {
        // If the procedure is not found, nothing is saved and no error is raised. Checked errors
        // from the later steps are rethrown unchecked.
        try
        {
            ProcedureManagerFactory procFactory = getManagerFactory();
            // The latest version of the procedure is looked up by its name.
            Procedure procedure = procFactory.getManager()
                    .getLatestProcedureByName("hidden_profile_builder_procedure");
            if (null != procedure)
            {
                // A new configuration is created on every save. Its config data is what
                // setDpVarAndCreateComp fills.
                ProcedureConfiguration configuration = procFactory
                        .getManager().createProcedureConfiguration(procedure);
                ConfigData configData = configuration.getConfigData();
                if (null != procDataBean)
                {
                    procDataBean.setProcConfig(configuration);
                    procDataBean.setConfigData(configData);
                    procDataBean.setProcedure(procedure);
                    // Read without a null check, so profilepm must already be loaded.
                    String profileName = profilepm.getProfileName();
                    String emUser = EMExecutionContext
                            .getExecutionContext().getEMUser();
                    // For example, profile "P1" and user "U" give "P1 by U", which is under the
                    // cap and kept as is.
                    String instanceName = profileName + " by " + emUser;
                    // The instance name is capped at 64 characters. When both parts are long, the
                    // profile name is cut to 45 and the user to 15, giving 45 + 4 (" by ") + 15 =
                    // 64.
                    if (instanceName.length() > 64)
                    {
                        // diff is the number of characters over the limit. For example, a
                        // 70-character name gives diff = 6.
                        int diff = instanceName.length()
                                - 64;
                        // If neither part passes its limit, no branch matches and the name is kept
                        // even when it is longer than 64. That can only happen when the profile
                        // name is exactly 45 and the user exactly 15, which gives 64, so the cap
                        // still holds.
                        if (profileName.length() > 45
                                && emUser
                                        .length() > 15)
                        {
                            // For example, a 50-character profile and a 20-character user give 74
                            // characters. Both are over their limits, so the result is 45 + 4 + 15
                            // = 64.
                            instanceName = profileName.substring(0,
                                    45)
                                    + " by "
                                    + emUser
                                            .substring(
                                                    0,
                                                    15);
                        }
                        else if (profileName.length() > 45)
                        {
                            // Only the profile name is over 45 here, so the whole overflow is
                            // taken from it. For example, a 60-character profile name, a
                            // 10-character user and " by " total 74, so diff = 10 and the name is
                            // cut to 50.
                            int max_possible_length = profileName.length()
                                    - diff;
                            instanceName = profileName.substring(0,
                                    max_possible_length)
                                    + " by " + emUser;
                        }
                        else if (emUser
                                .length() > 15)
                        {
                            // Only the user name is over 15 here, so the whole overflow is taken
                            // from it. Because the profile name is at most 45, the user keeps at
                            // least 15 characters and the index stays non-negative.
                            int max_possible_length = emUser.length() - diff;
                            instanceName = profileName + " by "
                                    + emUser.substring(0, max_possible_length);
                        }

                    }
                    // Stored only on the shared bean. The configuration itself does not receive
                    // the name here.
                    procDataBean.setProcedureInstanceName(instanceName);
                }
                // This runs even when procDataBean is null, so the procedure variables and
                // software library components are still created. It uses the page models loaded in
                // initializeData, and profilepm must be non-null.
                setDpVarAndCreateComp(configData);
                // The interview context is read from the HTTP session of the current request.
                InterviewContext intwCtx = (InterviewContext) DbProvCommonUIUtil
                        .getRequest().getSession().getAttribute("intwCtx");
                // The interview context is dropped from the session after the variables are set,
                // so the next wizard run starts with a fresh context.
                if (intwCtx != null)
               {

                    // The attribute is set to null rather than removed, so later reads of
                    // "intwCtx" return null.
                    DbProvCommonUIUtil.getRequest().getSession()
                       .setAttribute("intwCtx", null);
                }
            }

        }
        catch (SQLException e)
       {
           // Each checked error is wrapped in IllegalStateException with the original as its
           // cause, so callers see a runtime failure.
           throw new IllegalStateException(e);
       } catch (PAFException e)
       {
           throw new IllegalStateException(e);
		} catch (ComponentException e)
       {
           throw new IllegalStateException(e);
		} catch (PropertyException e)
       {
           throw new IllegalStateException(e);
		}
    }
        
    
    
    /**
     * Variables are written in fixed order: host, then grid, database home and template sections,
     * each gated by an operation flag on the host page. After them come the shared database home
     * credential, the profile component, storage and file path entries. Every variable is written
     * with false as the last argument.
     */
    private void setDpVarAndCreateComp(ConfigData configData)
            throws ComponentException, LockedVariableException, PropertyException
    {
        // The clone component context gets the connection, locale and EM user before any clone
        // manager is fetched. createGICloneComp and createDBCloneComp rely on this context.
        CloneOhCompFactory.setCloneOhCompContext(this.getConnection(),(EMExecutionContext.getExecutionContext().getLocale()), EMExecutionContext.getExecutionContext().getEMUser());
        // The software library context is set before the component manager is obtained and any
        // component is created.
        DbProvCommonSwlibUtil.setSwlibProvisioningContext();
        ComponentManager cmgr = ComponentManagerFactory.getInstance()
                .getComponentManager();

        // Written on every save, whatever operations are chosen.
        DbProvCommonProcedureUtil.setStringValueToDPVariable(configData,
                "REF_HOST_NAME",
                selHostpm.getHostName(), false);
                 
        // Component names must be resolved before the clone and profile components are created,
        // because those components are named from the gicomponentName and dbcomponentName fields.
        setComponentName();

        // The grid section either creates a new gold image or points the procedure at an existing
        // one.
        if (selHostpm.getGiOperationData().isValue())
        {
            DbProvCommonProcedureUtil.setStringValueToDPVariable(configData,
                    "GI_OPERATION", "true", false);

            if (selHomepm.isCreateGIGoldImage())
            {
                DbProvCommonProcedureUtil.setStringValueToDPVariable(configData,
                        "CREATE_GI_GOLD_IMAGE", "true", false);                
                // Create Gold Clone
                createGICloneComp(cmgr);

                // The preferred branch sends gridHomePrefCredName, which is only filled if
                // credentialDetails ran during initializeData.
                if (credpm.getGiHomeCredInputBean() != null)
                {
                    if (credpm.getGiHomeCredInputBean().getCredOption()
                            .equals("CRED_OPT_PREFERRED"))
                    {
                        DbProvCommonProcedureUtil.setStringValueToDPVariable(
                                configData,
                                "GRID_REFHOST_PREF_CREDNAME",
                                gridHomePrefCredName, false);
                    }
                    else
                    {
                        // getNamedCredSelected must be non-null for the named option. Both name
                        // and owner must also be non-null, since they are upper-cased.
                        String gihomeCredName =
                                credpm.getGiHomeCredInputBean()
                                        .getNamedCredSelected().getCredName();
                        String gihomeCredOwner =
                                credpm.getGiHomeCredInputBean()
                                        .getNamedCredSelected().getCredOwner();
                        // Named credentials are passed to the procedure as "NAME:OWNER", with both
                        // parts in upper case.
                        String gihomeConfigCred = gihomeCredName.toUpperCase()
                                + ":" + gihomeCredOwner.toUpperCase();

                        DbProvCommonProcedureUtil.setStringValueToDPVariable(
                                configData,
                                "GRID_REFHOST_NORMAL_CREDNAME",
                                gihomeConfigCred, false);
                    }
                }
                
                // Null when no grid home was selected, because getOracleHomeLoc then returns null.
                DbProvCommonProcedureUtil.setStringValueToDPVariable(configData,
                        "GRID_ORACLE_HOME",
                        GI_Oracle_Home, false);

                // WORK_DIR_LOC can be written by up to three sections. Each write uses
                // selHomepm.getWorkDir(), so the repeated values agree.
                DbProvCommonProcedureUtil.setStringValueToDPVariable(configData,
                        "WORK_DIR_LOC",
                        selHomepm.getWorkDir(), false);

                // Refers to the component just created. It is null if its creation returned no
                // component.
                DbProvCommonProcedureUtil.setStringValueToDPVariable(configData,
                        "GRID_GOLD_IMAGE_COMPONENT_LOC",
                        gridCompInternalPath, false);

                 // Null when no clonable home matched the reference host.
                 DbProvCommonProcedureUtil.setStringValueToDPVariable(configData,
                        "EXCLUDE_GRID_FILE_LIST",
                        gridExcludeFileList, false);
            }
            else
            {
                // With an existing image, only its path is passed. No grid home, credential or
                // exclude list is written.
                DbProvCommonProcedureUtil.setStringValueToDPVariable(configData,
                        "CREATE_GI_GOLD_IMAGE", "false", false);

                DbProvCommonProcedureUtil.setStringValueToDPVariable(configData,
                        "EXISTING_GRID_GOLD_IMAGE_PATH",
                        selHomepm.getGiComponentPath(), false);
            }
        }
        else
        {
            // With grid work off, no other grid variable is written.
            DbProvCommonProcedureUtil.setStringValueToDPVariable(configData,
                    "GI_OPERATION", "false", false);

            logger.fine("Profile will not contain the details of grid infrastructure");
        }

        // Database home section, parallel to the grid one. Its credential and DB_ORACLE_HOME are
        // written later, in the shared block.
        if (selHostpm.getDbOperationData().isValue())
        {
            DbProvCommonProcedureUtil.setStringValueToDPVariable(configData,
                    "DB_OPERATION", "true", false);

            if (selHomepm.isCreateDBGoldImage())
            {
                DbProvCommonProcedureUtil.setStringValueToDPVariable(configData,
                        "CREATE_DB_GOLD_IMAGE", "true", false);                
                // Create Gold Clone
                createDBCloneComp(cmgr);

                DbProvCommonProcedureUtil.setStringValueToDPVariable(configData,
                        "WORK_DIR_LOC",
                        selHomepm.getWorkDir(), false);

                DbProvCommonProcedureUtil.setStringValueToDPVariable(configData,
                        "DB_GOLD_IMAGE_COMPONENT_LOC",
                        dbCompInternalPath, false);

                 DbProvCommonProcedureUtil.setStringValueToDPVariable(configData,
                        "EXCLUDE_DB_FILE_LIST",
                        dbExcludeFileList, false);
            }
            else
            {
                // With an existing image, only its path is passed.
                DbProvCommonProcedureUtil.setStringValueToDPVariable(configData,
                        "CREATE_DB_GOLD_IMAGE", "false", false);

                DbProvCommonProcedureUtil.setStringValueToDPVariable(configData,
                        "EXISTING_DB_GOLD_IMAGE_PATH",
                        selHomepm.getDbComponentPath(), false);
            }
        }
        else
        {

            // With database home work off, no other variable of this section is written.
            DbProvCommonProcedureUtil.setStringValueToDPVariable(configData,
                    "DB_OPERATION", "false", false);

            logger
                    .fine(
                            "Profile will not contain the details of database oracle home");
        }

        // Template section, gated by the third operation flag of the host page.
        if (selHostpm.getDbDetOperationData().isValue())
        {
            DbProvCommonProcedureUtil.setStringValueToDPVariable(configData,
                    "DB_TEMPLATE_OPERATION",
                    "true", false);

            // The template option must be non-null, since equals is called on it.
            if (selDbpm.getTemplateOption().equals(
                    "CREATE_DATABASE_TEMPLATE"))
            {
                DbProvCommonProcedureUtil.setStringValueToDPVariable(configData,
                        "CREATE_DB_TEMPLATE",
                        "true", false);

                // This refreshes gdbName and DB_Oracle_Home from the selected database row before
                // ORACLE_SID is written. The value for DB_Oracle_Home written later can therefore
                // come from the database selection rather than the home selection, depending on
                // which step ran last.
                getDatabaseDetail(selDbpm.getDbUIDetailsList());

                // Either the preferred set name or an upper-cased NAME:OWNER pair is sent,
                // following the same rule as the grid credential.
                if (credpm.getDbCredInputBean() != null)
                {
                    if (credpm.getDbCredInputBean().getCredOption().equals(
                            "CRED_OPT_PREFERRED"))
                    {
                        DbProvCommonProcedureUtil.setStringValueToDPVariable(
                                configData,
                                "DB_PREF_CREDNAME",
                                dbPrefCredName, false);
                    }
                    else
                    {
                        String dbCredName =
                                credpm.getDbCredInputBean()
                                        .getNamedCredSelected().getCredName();
                        String dbCredOwner =
                                credpm.getDbCredInputBean()
                                        .getNamedCredSelected().getCredOwner();
                        // For example, name "db_cred" and owner "admin" give "DB_CRED:ADMIN".
                        String dbConfigCred = dbCredName.toUpperCase()
                                + ":" + dbCredOwner.toUpperCase();

                        DbProvCommonProcedureUtil.setStringValueToDPVariable(
                                configData,
                                "DB_NORMAL_CREDNAME",
                                dbConfigCred, false);
                    }
                }
                // ORACLE_SID receives gdbName, the name of the selected database row as just
                // refreshed.
                DbProvCommonProcedureUtil.setStringValueToDPVariable(configData,
                        "ORACLE_SID",
                        gdbName, false);

                // The database type comes straight from the database page model.
                DbProvCommonProcedureUtil.setStringValueToDPVariable(configData,
                        "DB_HOME_TYPE",
                        selDbpm.getDbType(), false);

                // Null when the profile details list no DATABASE_TEMPLATE entry, since
                // setComponentName then leaves it unset.
                DbProvCommonProcedureUtil.setStringValueToDPVariable(configData,
                        "TEMPLATE_NAME",
                        dbtemplateName, false);

                // Either "Structure and Data" or "Structure", from the structure-with-data choice.
                DbProvCommonProcedureUtil.setStringValueToDPVariable(configData,
                        "TEMPLATE_TYPE",
                        getTemplateType(), false);

                // The value is inverted: choosing conversion to OFA sends "false", and not
                // choosing it sends "true".
                DbProvCommonProcedureUtil.setStringValueToDPVariable(configData,
                        "NOT_USE_OFA",
                        ((selDbpm.isConvertToOFA()) ? "false" : "true"), false);

                DbProvCommonProcedureUtil.setStringValueToDPVariable(configData,
                        "BLACKOUT",
                        (selDbpm.isBlackout()) ? "true" : "false", false);

                // The profile path is also the parent path given to every component created here.
                DbProvCommonProcedureUtil.setStringValueToDPVariable(configData,
                        "DB_TEMPLATE_COMPONENT_LOC",
                        profilepm.getProfilePath(), false);                
                
                DbProvCommonProcedureUtil.setStringValueToDPVariable(configData,
                        "WORK_DIR_LOC",
                        selHomepm.getWorkDir(), false);
             }
            else
            {
                // With an existing template, only its entity path is passed.
                DbProvCommonProcedureUtil.setStringValueToDPVariable(configData,
                        "CREATE_DB_TEMPLATE",
                        "false", false);

                DbProvCommonProcedureUtil.setStringValueToDPVariable(configData,
                        "EXISTING_DB_TEMPLATE_PATH",
                        selDbpm.getDbTemplateEntityPath(), false);
            }
        }
        else
        {
            // With template work off, no other template variable is written.
            DbProvCommonProcedureUtil.setStringValueToDPVariable(configData,
                    "DB_TEMPLATE_OPERATION", "false", false);

            logger.fine("Profile will not contain the details of database template");
        }

        // The database home credential and DB_ORACLE_HOME are needed whenever the procedure
        // touches the reference database home, whether it builds a gold image or a template.
        if (selHomepm.isCreateDBGoldImage()
                || selDbpm.getTemplateOption().equals(
                        "CREATE_DATABASE_TEMPLATE"))
        {
            // The preferred branch sends dbHomePrefCredName from credentialDetails. The named
            // branch sends the upper-cased NAME:OWNER pair.
            if (credpm.getDbhomeCredInputBean() != null)
            {
                if (credpm.getDbhomeCredInputBean().getCredOption().equals(
                        "CRED_OPT_PREFERRED"))
                {
                    DbProvCommonProcedureUtil.setStringValueToDPVariable(
                            configData,
                            "DB_REFHOST_PREF_CREDNAME",
                            dbHomePrefCredName, false);
                }
                else
                {
                    String dbhomeCredName =
                            credpm.getDbhomeCredInputBean()
                                    .getNamedCredSelected().getCredName();
                    String dbhomeCredOwner =
                            credpm.getDbhomeCredInputBean()
                                    .getNamedCredSelected().getCredOwner();
                    String dbhomeConfigCred = dbhomeCredName.toUpperCase() + ":"
                            + dbhomeCredOwner.toUpperCase();

                    DbProvCommonProcedureUtil.setStringValueToDPVariable(
                            configData,
                            "DB_REFHOST_NORMAL_CREDNAME",
                            dbhomeConfigCred, false);
                }
            }

            // If both a gold image and a template are made, createDBCloneComp sets this field
            // first. The template section's getDatabaseDetail then overwrites it when a database
            // row is selected.
            DbProvCommonProcedureUtil.setStringValueToDPVariable(configData,
                    "DB_ORACLE_HOME",
                    DB_Oracle_Home, false);
        }

       // The profile component is created last, after the gold image paths are known, so that its
       // GRID_GOLD_IMAGE_LOC and DB_GOLD_IMAGE_LOC properties can refer to the new components.
       createProfileComp(cmgr);
       
       // Null when createComp returned no profile component.
       DbProvCommonProcedureUtil.setStringValueToDPVariable(configData,
               "PROFILE_COMP_LOC",
               profileCompInternalPath, false);

       // Only the OMS plugin type maps to "OMS". Every other type is sent as "AGENT". The selected
       // type must be non-null.
       if ( profilepm.getSeldStorageType().equals(StoragePluginType.OMS))
       {
       DbProvCommonProcedureUtil.setStringValueToDPVariable(configData,
               "STORAGE_TYPE",
               "OMS", false);        
       }
       else
       {
       DbProvCommonProcedureUtil.setStringValueToDPVariable(configData,
               "STORAGE_TYPE",
               "AGENT", false);   
       }
       // The storage location name is sent exactly as held by the profile page.
       DbProvCommonProcedureUtil.setStringValueToDPVariable(configData,
               "STORAGE_LOC",
               profilepm.getSeldStorageLocName(), false);
       
       // File path entries are appended to existing list variables. When a clone component was not
       // created, the path is null and a null entry is still added.
       Variable dbFilepathEntry = configData.getVar("DB_FILE_PATH_ENTRY");             
       setListValuetoDP(dbFilepathEntry, dbFilePath);
             
       // Null when no grid clone was built, like the database entry above.
       Variable gridFilepathEntry = configData.getVar("GRID_FILE_PATH_ENTRY");             
       setListValuetoDP(gridFilepathEntry, gridFilePath);
    
    }
  
    /**
     * This appends one scalar to a list-valued procedure variable. Nothing happens when the
     * variable, or its current value, is absent. An SQLException while creating the scalar is
     * ignored and the list is left as it was.
     */
    private void setListValuetoDP (Variable dpVar, String filePathEntry) throws LockedVariableException
    {
        if ( null != dpVar && (null != dpVar.getValue() ))
        {
            // The current value is cast to a list of scalars without a check, so the variable must
            // hold a list value.
            ListValue<ScalarValue> property = (ListValue<ScalarValue>) dpVar.getValue();
            ScalarValue scalarVal;
            try
            {
                // A new manager factory is built just to create the scalar.
                scalarVal = getManagerFactory().getManager().createScalarValue();
                if ( null != scalarVal)
                {
                    scalarVal.setActualValue(filePathEntry);
                    // The scalar is appended to the list object held as the variable's value. No
                    // setter is called afterwards.
                    property.add(scalarVal);
                }
            }
            catch (SQLException e)
           {
		   }
	     }
    }
    
    /**
     * Every call builds a factory on the connection from the current security context.
     */
    public  ProcedureManagerFactory getManagerFactory() throws SQLException
    {
        Connection conn = null;
        EMSecurityContext.getSecurityContext();
        conn = EMSecurityContext.getConnection();
        // The factory is built on the connection of the current security context.
        return ProcedureManagerFactory.instance(conn);
    }
   
    /**
     * This creates the profile component and records its internal path. The gold image and
     * template locations are set only for the parts the user chose. Creating any new image or
     * template marks the status "Incomplete", because the procedure still has to produce it.
     * Reusing only existing entities marks the status "Ready".
     */
    private void createProfileComp(ComponentManager cmgr) throws ComponentException,
             PropertyException 
    {
    // Created with no property table, the profile's name, description and version, the fixed
    // product text, the profile path as parent, and the subtype "SUB_DbProfile".
    Component profileCmpt = DbProvCommonSwlibUtil.createComp(cmgr, (String[][]) null,
            profilepm.getProfileName(), profilepm.getProfileDesc(), product, profilepm.getProfileVersion(),
            profilepm.getProfilePath(), "SUB_DbProfile");
    // If no component comes back, profileCompInternalPath keeps its earlier value.
    if(profileCmpt != null)
    {
        profileCompInternalPath = cmgr.getComponentInternalPath(profileCmpt.getUrn());
    }
    // The state wraps the new component. Every property below is edited on its dictionary.
    ComponentState cs = new ComponentState(profileCmpt);
    
    // Set to true by any branch that asks the procedure to produce a new gold image or template.
    boolean state = false;
    EntityPropertyDictionary getEpd = cs.getEntityPropertyDictionary();

    // Each property follows the same steps: look up its type, give it an initial value, and put
    // the result back under the same key.
    EntityPropertyType gridEpt = getEpd.getType("GRID_GOLD_IMAGE_LOC");
    EntityPropertyType gridvalue;
 
        // With grid work off, GRID_GOLD_IMAGE_LOC is left untouched.
        if (selHostpm.getGiOperationData().isValue())
        {
            if (selHomepm.isCreateGIGoldImage())
        {
        gridvalue = getEpd.setInitialValue(gridEpt, gridCompInternalPath);
            state = true;
        }
            else
            {
                // With an existing grid image, its path is used and the state flag is not changed.
                gridvalue = getEpd.setInitialValue(gridEpt, selHomepm.getGiComponentPath());
        }
            getEpd.putType("GRID_GOLD_IMAGE_LOC", gridvalue);
    }

    EntityPropertyType dbhomeEpt = getEpd.getType("DB_GOLD_IMAGE_LOC");
    EntityPropertyType dbhomevalue;
    // With database home work off, DB_GOLD_IMAGE_LOC is left untouched.
    if (selHostpm.getDbOperationData().isValue())
        {
            if (selHomepm.isCreateDBGoldImage())
        {
        dbhomevalue = getEpd.setInitialValue(dbhomeEpt, dbCompInternalPath);            
            state = true;
        }
            else
            {
                dbhomevalue = getEpd.setInitialValue(dbhomeEpt, selHomepm.getDbComponentPath());
        }
            getEpd.putType("DB_GOLD_IMAGE_LOC", dbhomevalue);
    }
       
    EntityPropertyType dbtemplEpt = getEpd.getType("DB_TEMPLATE_LOC");
    EntityPropertyType dbtemplvalue;
  
// With template work off, DB_TEMPLATE_LOC is left untouched.
if (selHostpm.getDbDetOperationData().isValue())
{
    if (selDbpm.getTemplateOption().equals("CREATE_DATABASE_TEMPLATE"))
    {  
        // The template location is left empty because the template does not exist yet. The
        // procedure receives the target location through DB_TEMPLATE_COMPONENT_LOC.
        dbtemplvalue = getEpd.setInitialValue(dbtemplEpt, "");            
        state = true;
    }
    else
    {
        // With an existing template, its entity path is stored and the state flag is not changed.
        dbtemplvalue = getEpd.setInitialValue(dbtemplEpt, selDbpm.getDbTemplateEntityPath());
    }
        getEpd.putType("DB_TEMPLATE_LOC",
            dbtemplvalue);       
}
        
    EntityPropertyType statusEpt = getEpd.getType("PROFILE_STATUS");
    EntityPropertyType statevalue;
  
    // For example, with all three operations off, or with only existing entities chosen, state
    // stays false and the status is "Ready".
    if ( state )
    {
        statevalue = getEpd.setInitialValue(statusEpt, INCOMPLETE );    
    }
    else
    {
        statevalue = getEpd.setInitialValue(statusEpt, READY );            
    }
        getEpd.putType("PROFILE_STATUS", statevalue);
    
    EntityPropertyType profileTypeEpt = getEpd.getType("PROFILE_TYPE");
    // Always the fixed profile type text from getProfileType.
    EntityPropertyType profileTypevalue = getEpd.setInitialValue(profileTypeEpt, getProfileType());         
        getEpd.putType("PROFILE_TYPE", profileTypevalue);

    EntityPropertyType platformIdEpt = getEpd.getType("PLATFORM_ID");
    // The platform id comes from the host page.
    EntityPropertyType platformvalue = getEpd.setInitialValue(platformIdEpt, selHostpm.getPlatformId());         
        getEpd.putType("PLATFORM_ID", platformvalue);
       
    EntityPropertyType productEpt = getEpd.getType("PRODUCT");
    // The same product text used when the component was created.
    EntityPropertyType productvalue = getEpd.setInitialValue(productEpt, product);         
        getEpd.putType("PRODUCT", productvalue);
        
    EntityPropertyType versionEpt = getEpd.getType("PRODUCT_VERSION");
    // Version and vendor come from the profile details page.
    EntityPropertyType versionvalue = getEpd.setInitialValue(versionEpt, profilepm.getProfileVersion());         
        getEpd.putType("PRODUCT_VERSION", versionvalue);
       
    EntityPropertyType vendorEpt = getEpd.getType("VENDOR");
    EntityPropertyType vendorvalue = getEpd.setInitialValue(vendorEpt, profilepm.getProfileVendor());         
        getEpd.putType("VENDOR", vendorvalue);
        
       
    // The edited dictionary is put back on the state before saving. Without this step the property
    // changes would not reach updateComponent.
    cs.setEntityPropertyDictionary(getEpd);
    // The profile notes are added as a comment on the component.
    cs.addComment(profilepm.getProfileNotes() );
    // Saves the properties and comment in one update, with false as the second argument.
    cmgr.updateComponent(cs, false);   
    
    }
    
    /**
     * The profile type is fixed for this flow. It is set on the shared instance and then read
     * back.
     */
    private String  getProfileType()
    {
        ProfileType profileType = ProfileManager.getProfileTypeInstance();
        profileType.setProfileDataType("SIHA-SIDB Provisioning Profile");
        return profileType.getProfileDataType();       
    }
     
    /**
     * This creates the grid gold image component and attaches a file set built from the clonable
     * home on the reference host. Only the first home whose host matches is used. If none matches,
     * the component has no file set and gridFilePath stays null. SQL, property and storage errors
     * are passed on to the caller.
     */
    private void createGICloneComp(ComponentManager cmgr) throws ComponentException, PropertyException
    {
      
    // Created under the profile path with the subtype "SUB_OracleCRS". The description carries the
    // profile date and the reference host name.
    Component gridCmpt = DbProvCommonSwlibUtil.createComp(cmgr,
            (String[][]) null, gicomponentName,
            "This is a reference Grid Infrastructure gold image created on " + profilepm.getDate() + "  from " + selHostpm.getHostName(),
            "Oracle Grid Infrastructure", profilepm.getProfileVersion(), profilepm.getProfilePath(),
            "SUB_OracleCRS");
            
    // If no component comes back, gridCompInternalPath keeps its earlier value.
    if(gridCmpt != null)
    {
        gridCompInternalPath = cmgr.getComponentInternalPath(gridCmpt.getUrn());
    }
    // The file set and config properties are set on this state and saved only when a matching home
    // is found.
    ComponentState gics = new ComponentState(gridCmpt);
    
    // Uses this class's getOracleHomeLoc, which takes the first selected home, rather than the
    // DbProfileUIUtil helper used for the display row.
    GI_Oracle_Home = getOracleHomeLoc( selHomepm.getGiUIDetailsList() );    
    // Relies on the clone context set at the start of setDpVarAndCreateComp.
    CloneOhCompManager cloneMgr = CloneOhCompFactory.getCloneOhCompManager();
    CloneOhCompBean cloneCompBean = null;
    List<CloneOhCompBean> cloneCompBeanList = null;
    try
    {
    
        // Homes are looked up by location. The result must be non-null, since isEmpty is called on
        // it.
        cloneCompBeanList = cloneMgr.getClonableHomes(
                "HOME_LOCATION", GI_Oracle_Home, true);
        
        String host_name = selHostpm.getHostName();
        if (!cloneCompBeanList.isEmpty())
        {
            for (Iterator iterator = cloneCompBeanList.iterator(); iterator
                    .hasNext();)
            {
                // The raw iterator is cast back to CloneOhCompBean for each entry.
                cloneCompBean = (CloneOhCompBean) iterator.next();               

                // Host names are compared without regard to case, because the same home location
                // can be listed for several hosts.
                if ((cloneCompBean.getHostedBy()).equalsIgnoreCase(host_name))
                {
                    // The reference bean starts as a copy of the matching clonable home, then
                    // receives the profile-specific settings.
                    CloneReferenceCrsOhCompBean cloneRefCrsCompBean = new CloneReferenceCrsOhCompBean();
                    
                    cloneRefCrsCompBean.copyDataFromOhCompBean(cloneCompBean);
                    // Patterns for the "oracle.crs" component. The same string is kept for the
                    // EXCLUDE_GRID_FILE_LIST variable.
                    gridExcludeFileList = CloneOhCompHelper.getExcludeFilePatterns(
                                            "oracle.crs", "oracle.sysman.db");
                    cloneRefCrsCompBean.setExcludeFilesPattern(gridExcludeFileList);
                    cloneRefCrsCompBean.setWorkingDirectory(selHomepm.getWorkDir());

                    // With no credential bean, no credential reference is set on the clone bean.
                    if (credpm.getGiHomeCredInputBean() != null)
                    {
                        if (credpm.getGiHomeCredInputBean().getCredOption().equals("CRED_OPT_PREFERRED"))
                        {
                            // For preferred credentials, the selected set name is passed where a
                            // GUID is expected. Named credentials pass the real GUID.
                            cloneRefCrsCompBean.setCredRefenceGuid(credpm
                                    .getGiHomeCredInputBean()
                                    .getPrefCredSetSelectedName());
                        }
                        else
                        {
                            cloneRefCrsCompBean.setCredRefenceGuid(credpm
                                    .getGiHomeCredInputBean().getNamedCredSelected()
                                    .getCredentialGuid());
                        }
                    }

                    // Archive and home space are fixed values given as strings.
                    cloneRefCrsCompBean
                            .setArchiveSpaceRequired("2000");
                    cloneRefCrsCompBean
                            .setHomeSpaceRequired("2000");

                    // The storage choice of the profile page decides where the gold image files
                    // are placed.
                    cloneRefCrsCompBean
                    .setSelectedStorageType(profilepm.getSeldStorageType());
                    
                    cloneRefCrsCompBean
                    .setSelectedStorageLoc(profilepm.getSeldStorageLocName());
                    
                    // The bean is filled before this call, since the file set is built from it.
                    FileSet fs = CloneOhCompHelper
                            .createFileSetForRefHomeStorage(cloneRefCrsCompBean);
                   
                    gics.setFileSet(fs);
                    
                    // All upload paths are kept in the field, but the procedure variable gets only
                    // the first one.
                    gridFilePathEntry = cloneRefCrsCompBean.getUploadFilePathEntries();
                    if ( gridFilePathEntry != null && ( !gridFilePathEntry.isEmpty()))
                    {
                        // Only the first upload path is kept for the procedure variable.
                        gridFilePath = gridFilePathEntry.get(0);                      
                    }

                    // Config properties are copied from the reference bean before the single
                    // update below saves both them and the file set.
                    CloneOhCompHelper.populateConfigPropsFromRefBean(gics,
                            cloneRefCrsCompBean);
                    cmgr.updateComponent(gics, false);

                    // Stops at the first home on the reference host, so any later duplicates are
                    // ignored.
                    break;
                }
            }
        }

      }catch (SQLException e)
     {
         // SQL and storage errors are wrapped unchecked. PropertyException is rethrown as
         // declared.
         throw new IllegalStateException(e);
      } catch (PropertyException e)
     {
         throw e;
		} catch (StorageException e)
     {
         throw new IllegalStateException(e);
		} 
    }

    /**
     * This does the same as createGICloneComp for the database home, and it also sets
     * DB_Oracle_Home, dbExcludeFileList and dbFilePath.
     */
    private void createDBCloneComp(ComponentManager cmgr) throws ComponentException, PropertyException
    {
    // Same as the grid component, with the database home list, "Oracle Database" and the subtype
    // "SUB_OracleDB".
    Component dbCmpt = DbProvCommonSwlibUtil.createComp(cmgr,
            (String[][]) null, dbcomponentName,
            "This is a reference Database gold image created on " + profilepm.getDate() + " from " + selHostpm.getHostName(),
            "Oracle Database", profilepm.getProfileVersion(), profilepm.getProfilePath(), "SUB_OracleDB");
            
    if(dbCmpt != null)
    {
        dbCompInternalPath = cmgr.getComponentInternalPath(dbCmpt.getUrn());
    }
    ComponentState dbcs = new ComponentState(dbCmpt);
   
    // This overwrites any value from getDatabaseDetail with the first selected database home.
    DB_Oracle_Home = getOracleHomeLoc( selHomepm.getDbUIDetailsList() ); 
    CloneOhCompManager cloneMgr = CloneOhCompFactory.getCloneOhCompManager();
    CloneOhCompBean cloneCompBean = null;
    List<CloneOhCompBean> cloneCompBeanList = null;
   
    
    try
    {
        cloneCompBeanList = cloneMgr.getClonableHomes(
                "HOME_LOCATION", DB_Oracle_Home, true);
        
        String host_name = selHostpm.getHostName();        

        if (!cloneCompBeanList.isEmpty())
        {
        for (Iterator iterator = cloneCompBeanList.iterator(); iterator
                .hasNext();)
        {
            cloneCompBean = (CloneOhCompBean) iterator.next();

            if ((cloneCompBean.getHostedBy()).equalsIgnoreCase(host_name))
            {
                CloneReferenceDbOhCompBean cloneRefDbCompBean = new CloneReferenceDbOhCompBean();
                
                cloneRefDbCompBean.copyDataFromOhCompBean(cloneCompBean);                
                // Patterns for the "oracle.server" component, kept for EXCLUDE_DB_FILE_LIST.
                dbExcludeFileList = CloneOhCompHelper.getExcludeFilePatterns(
                                        "oracle.server", "oracle.sysman.db");
                cloneRefDbCompBean.setExcludeFilesPattern(dbExcludeFileList);
                cloneRefDbCompBean.setWorkingDirectory(selHomepm.getWorkDir());

                // Uses the database home credential, not the database credential, for the clone
                // reference.
                if (credpm.getDbhomeCredInputBean() != null)
                {
                    if (credpm.getDbhomeCredInputBean().getCredOption().equals("CRED_OPT_PREFERRED"))
                    {
                        cloneRefDbCompBean.setCredRefenceGuid(credpm
                                .getDbhomeCredInputBean()
                                .getPrefCredSetSelectedName());                        
                    }
                    else
                    {
                        cloneRefDbCompBean.setCredRefenceGuid(credpm
                                .getDbhomeCredInputBean().getNamedCredSelected()
                                .getCredentialGuid());
                    }
                }

                cloneRefDbCompBean
                        .setArchiveSpaceRequired("2000");
                cloneRefDbCompBean
                        .setHomeSpaceRequired("2000");

                cloneRefDbCompBean
                .setSelectedStorageType(profilepm.getSeldStorageType());
                
                cloneRefDbCompBean
                .setSelectedStorageLoc(profilepm.getSeldStorageLocName());
                
                FileSet fs = CloneOhCompHelper
                        .createFileSetForRefHomeStorage(cloneRefDbCompBean);
                                
                dbcs.setFileSet(fs);               
                //Create entry for uploaded file
                dbFilePathEntry = cloneRefDbCompBean.getUploadFilePathEntries();
                if ( dbFilePathEntry != null && ( !dbFilePathEntry.isEmpty()))
                {
                    dbFilePath = dbFilePathEntry.get(0);                      
                }
                
                CloneOhCompHelper.populateConfigPropsFromRefBean(dbcs,
                        cloneRefDbCompBean);
                cmgr.updateComponent(dbcs, false);

                // Only the first home on the reference host is used.
                break;
            }
        }
        }
       }catch (SQLException e)
   {
       throw new IllegalStateException(e);
    } catch (PropertyException e)
   {
       throw e;
	} catch (StorageException e)
   {
       throw new IllegalStateException(e);
	} 
    }
          
        
    /**
     * This maps each component type to its chosen name. When a type appears more than once, the
     * last entry wins. Types that are not listed leave their name null.
     */
    private void setComponentName()
    {
        // With a null or empty list, all three names keep their current values.
        if ( profilepm.getComponentTypeDetails()!= null && profilepm.getComponentTypeDetails().size() > 0  )
        {
            int num = 0;
            // The list is fetched again on each pass. Entries of other types are skipped.
            for (num = 0; num < profilepm.getComponentTypeDetails().size(); num++) 
            {
                
                if (profilepm.getComponentTypeDetails().get(num).getComponentType().
                        equals(ComponentTypeDetails.COMPONENT_TYPES .GRID_INFRASTRUCTURE_GOLD_IMAGE))
                {
                    gicomponentName = profilepm.getComponentTypeDetails().get(num).getComponentName();
                }              
                else if (profilepm.getComponentTypeDetails().get(num).getComponentType().
                        equals(ComponentTypeDetails.COMPONENT_TYPES.DATABASE_GOLD_IMAGE))
                {
                    dbcomponentName = profilepm.getComponentTypeDetails().get(num).getComponentName();
                } 
                else if (profilepm.getComponentTypeDetails().get(num).getComponentType().
                        equals(ComponentTypeDetails.COMPONENT_TYPES.DATABASE_TEMPLATE))
                {
                    dbtemplateName = profilepm.getComponentTypeDetails().get(num).getComponentName();
                } 
            }  
        }
    }

   
    /**
     * This copies name, home and version from the first selected database. When no row is
     * selected, the earlier values remain.
     */
    private void getDatabaseDetail(List<ProfileBuilderDbUIDetails> DatabaseDetails)
    {
        // Null or empty input leaves the three fields unchanged.
        if (DatabaseDetails != null && DatabaseDetails.size() > 0)
        {        
            for( Iterator iterator = DatabaseDetails.iterator(); iterator.hasNext(); )
            {
                ProfileBuilderDbUIDetails db = (ProfileBuilderDbUIDetails) iterator.next();              
                // Only the first selected row counts. Later selected rows are ignored.
                if ( db.isSelected() == true)
                {
                    gdbName = db.getName();
                    DB_Oracle_Home = db.getOraclehomeLocation();
                    dbVersion = db.getVersion();
                    break;
                }
            }
        }        
    }
    
    /**
     * This returns the path of the first selected home, or null when the list is null, empty or
     * has no selection.
     */
    private String getOracleHomeLoc(List<ProfileBuilderOracleHomeUIDetails> OraclehomeDetails)
    {
        // Starts as null, which is returned when nothing is selected.
        String Oraclehomeloc = null;
        if (OraclehomeDetails != null && OraclehomeDetails.size() > 0)
        {        
            for( Iterator iterator = OraclehomeDetails.iterator(); iterator.hasNext(); )
            {
                ProfileBuilderOracleHomeUIDetails home = (ProfileBuilderOracleHomeUIDetails) iterator.next();              
                if ( home.isSelected() == true)
                {
                    Oraclehomeloc = home.getPath();
                    break;
                }
            }
        }
        return Oraclehomeloc;
    }    
    /**
     * The choice depends only on the structure-with-data flag of the database page.
     */
    private String getTemplateType()
    {       
        if (selDbpm.isStructureWithData() )
           return "Structure and Data";
        else
           return "Structure";
    }

    public String getHostName()
    {
        return this.hostName;
    }

    /**
     * Null unless the grid home credential used the preferred option during initializeData.
     */
    public String getGridHomePrefCred()
    {
        return gridHomePrefCred;
    }

    public String getDbHomePrefCred()
    {
        return dbHomePrefCred;
    }

    public String getDbPrefCred()
    {
        return dbPrefCred;
    }
    public boolean isGridHomePrefCredOpt()
    {
        return gridHomePrefCredOpt;
    }

    public boolean isDbHomePrefCredOpt()
    {
        return dbHomePrefCredOpt;
    }

    public boolean isDbPrefCredOpt()
    {
        return dbPrefCredOpt;
    }

    /**
     * Null unless the grid home credential used a named credential.
     */
    public List<DbProfileBuilderCredInputBean> getGridHomeNamedCredList()
    {
        return gridHomeNamedCredList;
    }

    public List<DbProfileBuilderCredInputBean> getDbHomeNamedCredList()
    {
        return dbHomeNamedCredList;
    }

    public List<DbProfileBuilderCredInputBean> getDbNamedCredList()
    {
        return dbNamedCredList;
    }

    public void setDbHomeDetailsList(
            List<ProfileBuilderOracleHomeUIDetails> dbHomeDetailsList)
    {
        this.dbHomeDetailsList = dbHomeDetailsList;
    }

    public List<ProfileBuilderOracleHomeUIDetails> getDbHomeDetailsList()
    {
        return dbHomeDetailsList;
    }

    public void setGiHomeDetailsList(
            List<ProfileBuilderOracleHomeUIDetails> giHomeDetailsList)
    {
        this.giHomeDetailsList = giHomeDetailsList;
    }

    public List<ProfileBuilderOracleHomeUIDetails> getGiHomeDetailsList()
    {
        return giHomeDetailsList;
    }

    public void setDatabaseList(List<ProfileBuilderDbUIDetails> databaseList)
    {
        this.databaseList = databaseList;
    }

    public List<ProfileBuilderDbUIDetails> getDatabaseList()
    {
        return databaseList;
    }

    /**
     * Returns the label read when the view was constructed.
     */
    public String getSubmit()
    {
        return this.submit;
    }
    
    /**
     * The message is rebuilt on every call, so it reflects the current blackout choice and
     * gdbName.
     */
    public String getBlackout()
    {   
        // Without a database page model, the "not" message is built.
        if ((selDbpm != null) && (selDbpm.isBlackout()))    
        {
                // The message joins the database label, gdbName and the blackout text with spaces.
                // A null gdbName shows as "null".
                blackout = DbProfileUIUtil.getProfileResourceString("SELECTDATABASE_TABLE_DATABASE")
                +" "+ gdbName +" "+ DbProfileUIUtil.getProfileResourceString("BLACKOUT_MSG");        
        }
         else
       {
                blackout = DbProfileUIUtil.getProfileResourceString("SELECTDATABASE_TABLE_DATABASE")
                +" "+ gdbName +" "+ DbProfileUIUtil.getProfileResourceString("BLACKOUT_NOT_MSG");
       }
        return blackout;
    }
}
