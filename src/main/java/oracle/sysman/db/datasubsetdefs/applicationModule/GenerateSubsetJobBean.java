/*
 * Backs the pages that collect options for generating a data subset, and then either submits a job
 * or builds an execution script bundle at once. The constructor reads the current definition row
 * to set the job name, target, masking definitions and host name. processJobParameters tests
 * credentials, validates rule parameters and loads directory objects. paramsActionListener checks
 * encryption and directory permissions before it picks the directories, and in job mode
 * submitActionListener packs the fields into a map for the submit operation binding. The
 * credential references, the name-to-path directory map and the rule parameter string carry state
 * between these steps, so they rely on running in that order.
 */
package oracle.sysman.db.datasubsetdefs.applicationModule;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;
import javax.servlet.ServletContext;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.component.rich.input.RichSelectBooleanRadio;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.binding.BindingContainer;
import oracle.binding.OperationBinding;
import oracle.jbo.ApplicationModule;
import oracle.jbo.Row;
import oracle.jbo.domain.ClobDomain;
import oracle.jbo.domain.Raw;
import oracle.sysman.db.datasubsetdefs.applicationModule.common.DataSubsetDefsAM;
import oracle.sysman.db.datasubsetdefs.execBundle.PrepareSubsetExecBundle;
import oracle.sysman.db.datasubsetdefs.graph.GraphUtil;
import oracle.sysman.db.datasubsetdefs.graph.SubsetRule;
import oracle.sysman.dbTarget.db.masking.uibean.CommandQueryHandler;
import oracle.sysman.dbTarget.db.masking.uibean.MaskingUtils;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredential;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredsContext;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.ListJavaTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfo;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfoHelper;
import oracle.sysman.emSDK.sec.targetauth.EMTargetLoginService;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.targetauth.intg.TestDBCredentialHandler;

import org.apache.log4j.Category;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;

/**
 * Page bean for generating a data subset, either as a submitted job or as a saved script;
 * m_generateType from page flow scope picks the path ("subset" or "script") and many methods call
 * equals on it, so it must be set before they run.
 */
public class GenerateSubsetJobBean extends SubsetModelCommonBean implements Serializable
{
    /**
     * Default dump file name. It is sent unchanged as PARAM_EXP_FILE_NAME or exportFileName unless
     * the page overrides it.
     */
    private String m_exportFileName    = "EXPDAT%U.DMP";
    private String m_logFileName       = "EXPDAT.LOG";
    private String m_jobName;
    private String m_jobDescription;
    /**
     * The export, log and execution scripts directories start empty. paramsActionListener fills
     * them from m_subsetDir or m_externalDir, depending on which mode flag is enabled.
     */
    private String m_exportFileDir     = "";
    /**
     * Holds the name of the chosen subset directory object, and m_subsetDirLocation holds its
     * path. initDirObjList sets both to the first non-ASM entry, and valueChangeListener keeps the
     * path in step with later selections.
     */
    private String m_subsetDir     = "";
    private String m_subsetDirLocation = "";
    /**
     * Holds the name of the external directory object, with its path in m_externalDirLocation.
     * initDirObjList defaults it to the first directory of any kind.
     */
    private String m_externalDir = "";
    private String m_externalDirLocation = "";
    private String m_executionScriptsDir = "";
    private String m_logFileDir        = "";
    /**
     * Name of the directory object for temporary files, sent as TMP_DIR_OBJECT.
     * getTmpFileDirObjectList supplies the choices for it from the repository.
     */
    private String m_tmpFileDir        = "DATA_PUMP_DIR";
    /**
     * Maximum dump file size in megabytes. wholeNumberValidator flags values below 1, and the
     * script path sends the value as text with an M suffix.
     */
    private int    m_maxFileSize       = 100;
    /**
     * Every directory object on the target, filled by initDirObjList. It stays null until
     * processJobParameters gets that far.
     */
    private List<SelectItem> m_dirObjectList;
    /**
     * Only the directory objects whose path does not start with "+". It supplies the default
     * subset directory.
     */
    private List<SelectItem> m_nonAsmDirObjectList;    
    private List<SelectItem> m_tmpFileDirObjectList;
    /**
     * The defaults match the bSubsetExport radio and the only-subset checkbox. valueChangeListener
     * and the two checkbox setters change these modes.
     */
    private SubsetModelConstants.SubsetMode   m_subsetMode  = SubsetModelConstants.SubsetMode.GEN_SUBSET_EXPORT;
    private SubsetModelConstants.ExportMode   m_exportMode  = SubsetModelConstants.ExportMode.EXPORT_ONLY_SUBSET;
    /**
     * Thread count for the job or script. wholeNumberValidator rejects values below 1 through the
     * "it3" field.
     */
    private int          m_maxThreads  = 1;
    private boolean      m_reorgAndReclaimSelected   = false;
    private boolean      m_generateLogFile           = true;
    private boolean      m_storeSubsetInExternalDirectory  = false;
    /**
     * Each radio branch in valueChangeListener sets all three of the export, clone and save flags,
     * so after it runs exactly one of them is true.
     */
    private boolean      m_exportOptionsEnabled      = true;
    private boolean      m_cloneOptionsEnabled       = false;
    /**
     * Both checkbox flags drive m_exportMode through their setters. The script path reads only
     * m_onlySubsetEnabled when it picks the export type.
     */
    private boolean      m_onlySubsetEnabled         = true;
    private boolean      m_subsetAndFullDatabaseEnabled      = false;
    private boolean      m_saveOptionsEnabled                = false;
    private boolean      m_generateImportScript      = true;
    private boolean      m_disableLogging            = false;
    private boolean      m_dropTablesWithNoRows      = true;
    /**
     * Sent as PARAM_CONFIRM_NON_PRODUCTION. This class does not check it before submitting.
     */
    private boolean      m_confirmNonProductionDB    = false;
    /**
     * Set by returnFromTargetSelector from the chosen target's Version property.
     */
    private boolean      m_databaseIs9i              = false;
    /**
     * Set by paramsActionListener when the host directory permission check fails.
     * jobParamsContinueAction reads it to keep the user on the page.
     */
    private boolean      m_noDirPermission           = false;
    
    private String       m_jobRuleParams;
    /**
     * Both credential segment beans are created lazily by their getters and then kept. A later
     * target change re-targets them through setTarget rather than building new ones.
     */
    private EMCredsSegmentBean dbCredsBean               = null;
    private EMCredsSegmentBean hostCredsBean             = null;
    /**
     * Created on first read by getSchedule and passed as PARAM_JOB_SCHEDULE, so the job always
     * gets a non-null schedule object.
     */
    private Schedule           schedule                  = null;
    private String hiddenText                              = "";
    /**
     * Target name that the credential beans were last pointed at. isRefreshDBCreds compares it
     * with m_targetName to decide whether to re-target them.
     */
    private String jobTargetName                           = null;
    private String m_dsdGenerateSubsetPropertiesTitle                  =  "";
    private String m_dsdJobParamsTitle                  =  "";
    /**
     * Read from the page flow scope key generateType in the constructor. The code compares it only
     * with "script" and "subset", and any other value behaves as job mode.
     */
    private String m_generateType;

    /**
     * Raw map from directory object name to directory path, so values are cast to String when
     * read. initDirObjList fills it from the target, and paramsActionListener adds the custom
     * directory name it invents.
     */
    private HashMap m_dirObjMap = new HashMap();
    private String m_ruleParamValue                         = null;
    private String m_dbCredGuid                             = null;
    /**
     * Set only after submitActionListener receives a non-empty execution id. getActionOutcome
     * turns it into the "submit" navigation.
     */
    private boolean m_jobSubmitted                         = false;
    /**
     * Reset to false at the start of processJobParameters and set to true only at the end of a
     * fully successful run. getContinueAction reads it to choose between moving on and staying.
     */
    private boolean m_generateOptionsValid                 = false;
    
    /**
     * seed and confirmseed are bound to page fields and must match in validateSeed. secretSeed is
     * only held by its getter and setter.
     */
    private String seed = null;
    private String confirmseed = null;
    private String secretSeed = null;
    /**
     * Hash of the seed as text, sent as PARAM_MASK_SEED or seed. It keeps its initial "-1"
     * whenever validateSeed never ran.
     */
    private String m_seedNumber = "-1";
    /**
     * Definition id parsed from the DsmId attribute in the constructor. It is used to load masking
     * definitions and to estimate the required space.
     */
    private int m_dsmId;
    /**
     * Rows from getMaskingDefinitionsList, each one a String array whose first element is passed
     * to the substitute-format check. It stays null if the constructor failed before loading it.
     */
    private List m_maskDefs                = null;

    /**
     * References taken from the credential beans during validation and reused at submit time.
     * submitActionListener saves any reference that has no GUID yet.
     */
    EMCredentialReference m_dbCredsRef                    = null;
    EMCredentialReference m_hostCredsRef                  = null;
    
    /**
     * One row of the tablespace space check, in MB; it counts as failed until setValues shows the
     * required space fits.
     */
    public class SpaceEstimateTable {
    	private  String tsName;
        private  String tsType;
        /**
         * Both sizes are kept as display text such as "2.0 GB" rather than as numbers, so they
         * cannot be compared again after formatting.
         */
        private  String reqSize;
        private  String availableSize;
        private boolean tsEstimateFail = true;
        
        /**
         * The constructor is private, so only the outer bean creates rows. It passes the kind
         * label, "Default" or "Temporary".
         */
        private SpaceEstimateTable(String tsType) {
        	this.tsType = tsType;    	
        }
        public void setTsName(String tsName) {
            this.tsName = tsName;
        } 
        public String getTsName() {
        	return this.tsName; 
        }
        public void setTsType(String tsType) {
            this.tsType = tsType;
        }
        public String getTsType() {
        	return this.tsType; 
        }
        public void setReqSize(String reqSize) {
            this.reqSize = reqSize;
        }
        public String getReqSize() {
        	return this.reqSize; 
        }
        public void setAvailableSize(String availableSize) {
            this.availableSize = availableSize;
        }
        public String getAvailableSize() {
        	return this.availableSize; 
        }
        public void setTsEstimateFail(boolean tsEstimateFail) {
            this.tsEstimateFail = tsEstimateFail;
        }
        public boolean isTsEstimateFail() {
        	return this.tsEstimateFail; 
        }
        /**
         * Fails only when the required space is strictly larger than the available space, so equal
         * values pass.
         */
        public void setValues(double reqSpace, double availableSpace) {
        	// For example, reqSpace 2048 and availableSpace 1500 store "2.0 GB" and "1.46 GB" and
        	// mark the row failed, because 2048 > 1500.
        	setReqSize(getSpaceInMbGb(reqSpace, 2));
            setAvailableSize(getSpaceInMbGb(availableSpace, 2));
            if (reqSpace > availableSpace) {
            	setTsEstimateFail(true);
            } else {
            	setTsEstimateFail(false);    	
            }
        }
    }
    /**
     * Null until initSpaceEstimation runs. After that it holds the Default row followed by the
     * Temporary row, or it is empty after an error.
     */
    private List<SpaceEstimateTable> m_spaceEstimate = null;
    /**
     * True lets the user continue past the estimate. initSpaceEstimation sets it to false, and
     * sets m_spaceEstimateFail to true, whenever a row does not fit.
     */
    private boolean m_spaceEstimateUserBypass = true;
    private boolean m_spaceEstimateFail = false;
    /**
     * Set by wholeNumberValidator for the "it1" and "it3" fields and checked by
     * jobParamsContinueAction. Each flag stays set until a later valid entry in the same field
     * clears it.
     */
    private boolean m_maxFileSizeInvalid = false;
    private boolean m_maxThreadsInvalid = false;
    /**
     * m_log is used for this class's own messages. s_log is a log4j Category that is handed only
     * to MaskingUtils when the seed is hashed.
     */
    private static Logger m_log = Logger.getLogger(GenerateSubsetJobBean.class);
    private static final Category s_log = Category.getInstance(GenerateSubsetJobBean.class);
    /**
     * When true, processJobParameters also runs initSpaceEstimation after loading the directory
     * objects.
     */
    private boolean computeSpaceEstimate = false;
    /**
     * Locale of the current execution context and the UI message bundle for it.
     * prepareTargetSelector reads its header text from the bundle, and the permission check passes
     * the locale to the remote operation.
     */
    Locale m_locale = null;
	ResourceBundle m_bundle = null;
	
    /**
     * Sets up the job name from the next job sequence value and copies the target from the current
     * definition row; a failure is only logged and leaves the fields at their defaults.
     */
    public GenerateSubsetJobBean()
    {
    	// The bundle is loaded before the try block, so a missing bundle propagates out of the
    	// constructor instead of being logged.
    	m_locale= EMExecutionContext.getExecutionContext().getLocale();
     	m_bundle =  ResourceBundle.getBundle("oracle.sysman.db.datasubsetdefs.ui.DbDatasubsetdefsUiMsg", m_locale);
       try
       {
          // Takes the first column of the first row of the sequence query. For example, a sequence
          // value of 42 gives the job name GENERATE_SUBSET_42.
          ArrayList rows = SubsetModelUtil.getJobSequence();
          final String[] row = (String[]) rows.get(0);
          this.m_jobName = "GENERATE_SUBSET_"+row[0];
          BindingContext bc = BindingContext.getCurrent();
          DCBindingContainer binding = (DCBindingContainer)bc.getCurrentBindingsEntry();
          // Works on whichever definition row is current in the binding container, so this bean
          // depends on that iterator being bound on the page.
          DCIteratorBinding defsIterator = (DCIteratorBinding)binding.get("DSDDefinitionIterator");
          Row currDefn = defsIterator.getCurrentRow();
          // Starts the job target as the source database, which the target selector may change
          // later.
          currDefn.setAttribute("JobTargetName", (String)currDefn.getAttribute("SrcName"));
		  // Reading JobTargetName back just after setting it gives the source database name.
		  this.m_targetName = (String)currDefn.getAttribute("JobTargetName");
          this.m_targetType = (String)currDefn.getAttribute("SrcType");
          // SrcGuid comes back as a Raw, and its toString form is kept as the job target GUID used
          // in later lookups and job parameters.
          final Raw guid = (Raw)currDefn.getAttribute("SrcGuid");
          // DsmId is parsed through its string form, so a non-numeric value ends in the catch
          // block and the later fields stay unset.
          this.m_dsmId = Integer.parseInt(currDefn.getAttribute("DsmId").toString());
          this.m_jobTargetGuid = guid.toString(); 
          this.m_maskDefs = SubsetModelUtil.getMaskingDefinitionsList(m_dsmId);
          // The first column of the first row is the host name found for the target GUID. It is
          // used later for the host credential test and PARAM_HOST_NAME.
          final ArrayList hostNameResult = SubsetModelUtil.getHostName(m_jobTargetGuid);
          setHostName(((String[])hostNameResult.get(0))[0]);
          AdfFacesContext context = AdfFacesContext.getCurrentInstance();
          Map pfScope = context.getPageFlowScope();
          // Read last, after all the repository lookups above have succeeded.
          m_generateType = (String)pfScope.get("generateType");
       }
       catch (Exception  e)
       {
          m_log.severe("Exception getting job sequence", e);
       }
    }
    
    public void setJobTargetName(String jobTargetName)
    {
        this.jobTargetName = jobTargetName;
    }
    
    public String getJobTargetName()
    {
        return jobTargetName;
    }
     
    public void setHiddenText(String hiddenText)
    {
        this.hiddenText = hiddenText;
    }

    /**
     * Reading this also builds or refreshes the DB credential bean, so the page can trigger that
     * setup just by rendering the field.
     */
    public String getHiddenText()
    {
        getDbCredsBean();
        return this.hiddenText;
    }

    public void setSchedule(Schedule schedule)
    {
        this.schedule = schedule;
    }

    public Schedule getSchedule()
    {
       if ( this.schedule == null ) {
           this.schedule = new Schedule();
       }
       return this.schedule;
    }
    
    public void setDbCredsBean(EMCredsSegmentBean dbCredsBean) 
    {
        this.dbCredsBean = dbCredsBean;
    }

    /**
     * Created lazily with a key that includes the target name; in script mode the save details are
     * hidden and new credentials are not forced to be saved.
     */
    public EMCredsSegmentBean getDbCredsBean()
    {
      try
      {
          if(dbCredsBean == null) {
              // Appending the target name ties the bean key to the target that is current when the
              // bean is first built. Later target changes go through setTarget below instead.
              dbCredsBean = EMCredentialObjectFactory.createCredsSegmentBean("gen_subset_job_creds" + this.m_targetName);
              dbCredsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
              dbCredsBean.setActivity(EMCredentialObjectFactory.createDefaultActivity()); 
              dbCredsBean.setStripeName("TARGETS");
              dbCredsBean.setTitle(null);
              dbCredsBean.setInstruction(null);
              dbCredsBean.setNewCredAllowed(true);
              // Only database credentials are offered, and they are authenticated against the
              // current target's type.
              dbCredsBean.setSupportedCredTypes(new String[]{"DBCreds"});
              dbCredsBean.setAuthenticatingTargetType(m_targetType);
              if ( m_generateType.equals("script") ) {
                 dbCredsBean.setShowSaveDetails( false );
              }                                                           
          }
          // Re-targets the bean whenever the target changes; note that only the host bean updates
          // jobTargetName.
          if  ( isRefreshDBCreds() ) {
              dbCredsBean.setTarget(this.m_targetName, this.m_targetType);                               
              if ( !m_generateType.equals("script") ) {
                 // Outside script mode, new credentials entered here are always saved. This is
                 // applied on every re-target, not only when the bean is created.
                 dbCredsBean.setAlwaysSaveNewCred(true);                 
              }
              dbCredsBean.applyInputSettings();              
          }                    
      } catch ( Exception e ) {
          m_log.severe("DSM jobbean exception: ", e);
      }
      return this.dbCredsBean;
    }

    public void setHostCredsBean(EMCredsSegmentBean hostCredsBean) 
    {
        this.hostCredsBean = hostCredsBean;
    }

    public EMCredsSegmentBean getHostCredsBean()
    {
      try 
      {
          if(hostCredsBean == null) {
              // The key is fixed, unlike the DB bean's key, so it does not change with the target.
              hostCredsBean = EMCredentialObjectFactory.createCredsSegmentBean("generate_subset_job_hostcreds");
              hostCredsBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
              hostCredsBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());
              hostCredsBean.setStripeName("TARGETS");
              hostCredsBean.setTitle(null);
              hostCredsBean.setInstruction(null);
              hostCredsBean.setNewCredAllowed(true);
              // New host credentials get the HOST name prefix, and both password and SSH host
              // credential types are accepted.
              hostCredsBean.setNewCredNamePrefix("HOST");
              String[] credTypeList = {"HostCreds","HostSSHCreds"};
              hostCredsBean.setSupportedCredTypes(credTypeList);
              hostCredsBean.setAuthenticatingTargetType("host");
              if ( m_generateType.equals("script") ) {
                 hostCredsBean.setShowSaveDetails(false);
                 // In script mode, new host credentials are neither saved nor offered for saving.
                 // Otherwise they are always saved.
                 hostCredsBean.setAlwaysSaveNewCred(false);
              } else {
                 hostCredsBean.setAlwaysSaveNewCred(true);
              }                                                                                           
          }
          if ( isRefreshDBCreds() ) {
             // The host bean is pointed at the database target itself, with "host" set above as
             // the authenticating type.
             hostCredsBean.setTarget(this.m_targetName, this.m_targetType);
             hostCredsBean.applyInputSettings();
             // Recording the target here makes isRefreshDBCreds return false until the target
             // changes again. For a new target, getDbCredsBean must therefore run before this
             // getter, or the DB bean keeps its old target.
             setJobTargetName(this.m_targetName);                                                               
          }                                               
      } catch ( Exception e ) {
          m_log.severe("DSM jobbean exception: ", e);
      }
      return this.hostCredsBean;            
    }

    public void setGenerateImportScript(boolean m_generateImportScript)
    {
        this.m_generateImportScript = m_generateImportScript;
    }

    public boolean isGenerateImportScript()
    {
        return m_generateImportScript;
    }

    public void setDisableLogging(boolean m_disableLogging)
    {
        this.m_disableLogging = m_disableLogging;
    }

    public boolean isDisableLogging()
    {
        return m_disableLogging;
    }

    public void setSaveOptionsEnabled(boolean m_saveOptionsEnabled)
    {
        this.m_saveOptionsEnabled = m_saveOptionsEnabled;
    }

    public boolean isSaveOptionsEnabled()
    {
        return m_saveOptionsEnabled;
    }

    public void setDropTablesWithNoRows(boolean m_dropTablesWithNoRows)
    {
        this.m_dropTablesWithNoRows = m_dropTablesWithNoRows;
    }

    public boolean isDropTablesWithNoRows()
    {
        return m_dropTablesWithNoRows;
    }

    public void setComputeSpaceEstimate(boolean computeSpaceEstimate)
    {
        this.computeSpaceEstimate = computeSpaceEstimate;
    }

    public boolean isComputeSpaceEstimate()
    {
        return computeSpaceEstimate;
    }

    public void setConfirmNonProductionDB(boolean m_confirmNonProductionDB)
    {
        this.m_confirmNonProductionDB = m_confirmNonProductionDB;
    }

    public boolean isConfirmNonProductionDB()
    {
        return m_confirmNonProductionDB;
    }

    public void setMaxFileSize(int m_maxFileSize)
    {
        this.m_maxFileSize = m_maxFileSize;
    }

    public int getMaxFileSize()
    {
        return m_maxFileSize;
    }

    public void setTmpFileDir(String m_tmpFileDir)
    {
        this.m_tmpFileDir = m_tmpFileDir;
    }

    public String getTmpFileDir()
    {
        return m_tmpFileDir;
    }
    
    public void setTmpFileDirObjectList(List<SelectItem> m_tmpFileDirObjectList)
    {
        this.m_tmpFileDirObjectList = m_tmpFileDirObjectList;
    }

    /**
     * Queries the repository connection each time it is read, not the target connection, and
     * rebuilds the list on every call.
     */
    public List<SelectItem> getTmpFileDirObjectList()
    {
       m_tmpFileDirObjectList = new ArrayList<SelectItem>();
       Connection conn = null;

       try {
         conn = SubsetModelUtil.getRepConnection();
         if (conn != null) {
            m_log.fine("Connection established..");
         }
       
         // Only the directory name column becomes a select item; the path column is logged but not
         // kept. The query passes no bind variables and reads two columns.
         ArrayList rows = SubsetModelUtil.executeQuery(conn, "select directory_name,directory_path from dba_directories order by directory_name", null, //No Bind Vars
                                                       2);
         //Iterate fetched values.
              for (int i = 0; i < rows.size(); i++) {
                 final String[] row = (String[]) rows.get(i);
                 m_log.fine("Printing dir objs.." + row[0] + row[1]);
                 m_tmpFileDirObjectList.add(new SelectItem(row[0].toString()));
              }
         } catch (Exception e) {
            m_log.severe("Exception in getDirObjectsList()", e);
         } finally {
            // The finally block passes the connection to JDBCUtil.close whether or not the query
            // failed.
            JDBCUtil.close(conn);
         }           
         return m_tmpFileDirObjectList;
    }

    public void setSpaceEstimateUserBypass(boolean m_spaceEstimateUserBypass)
    {
        this.m_spaceEstimateUserBypass = m_spaceEstimateUserBypass;
    }

    public boolean isSpaceEstimateUserBypass()
    {
        return m_spaceEstimateUserBypass;
    }

    public void setSpaceEstimateFail(boolean m_spaceEstimateFail)
    {
        this.m_spaceEstimateFail = m_spaceEstimateFail;
    }

    public boolean isSpaceEstimateFail()
    {
        return m_spaceEstimateFail;
    }

    public void setSpaceEstimate(List<SpaceEstimateTable> m_spaceEstimate)
    {
        this.m_spaceEstimate = m_spaceEstimate;
    }

    public List<SpaceEstimateTable> getSpaceEstimate()
    {
        return m_spaceEstimate;
    }

    public void setRuleParamValue(String m_ruleParamValue)
    {
        this.m_ruleParamValue = m_ruleParamValue;
    }

    public String getRuleParamValue()
    {
        return m_ruleParamValue;
    }
    public void setDbCredGuid(String m_dbCredGuid)
    {
        this.m_dbCredGuid = m_dbCredGuid;
    }

    public String getDbCredGuid()
    {
        return m_dbCredGuid;
    }

    public void setJobSubmitted(boolean m_jobSubmitted)
    {
        this.m_jobSubmitted = m_jobSubmitted;
    }

    public boolean isJobSubmitted()
    {
        return m_jobSubmitted;
    }
    
    /**
     * Returns false only when the job target name has already been set to the current target name,
     * so the credential beans are re-targeted once for each new target. The inner null test can
     * never be reached.
     */
    public boolean isRefreshDBCreds() {
       // For example, jobTargetName "DB1" with m_targetName "DB1" gives false. A null
       // jobTargetName, a null m_targetName, or an m_targetName of "DB2" gives true.
       if (getJobTargetName() != null &&
           this.m_targetName != null &&        
           (this.m_targetName == null ||
           getJobTargetName().equals(this.m_targetName)) ) {
         return false;            
       }
       return true;
    }

    public void setStoreSubsetInExternalDirectory(boolean m_storeSubsetInExternalDirectory)
    {
        this.m_storeSubsetInExternalDirectory = m_storeSubsetInExternalDirectory;
    }

    public boolean isStoreSubsetInExternalDirectory()
    {
        return m_storeSubsetInExternalDirectory;
    }
    
    public List<SelectItem> getNonAsmDirObjectList() 
    { 
        // Null until initDirObjList has run.
        return m_nonAsmDirObjectList; 
    } 

    public void setSubsetDir(String m_subsetDir) 
    { 
        this.m_subsetDir = m_subsetDir; 
    } 

    public String getSubsetDir() 
    { 
        return m_subsetDir; 
    } 

    public void setSubsetDirLocation(String m_subsetDirLocation) 
    { 
        this.m_subsetDirLocation = m_subsetDirLocation; 
    } 

    public String getSubsetDirLocation() 
    {     
        return m_subsetDirLocation; 
    } 
    
    public void setExternalDir(String m_externalDir) 
    { 
        this.m_externalDir = m_externalDir; 
    } 

    public String getExternalDir() 
    { 
        return m_externalDir; 
    } 

    public void setExternalDirLocation(String m_externalDirLocation) 
    { 
        this.m_externalDirLocation = m_externalDirLocation; 
    } 

    public String getExternalDirLocation() 
    {     
        return m_externalDirLocation; 
    } 

    public void setExecutionScriptsDir(String m_executionScriptsDir)
    {
        this.m_executionScriptsDir = m_executionScriptsDir;
    }

    public String getExecutionScriptsDir()
    {
        return m_executionScriptsDir;
    }
            
    public void setDatabaseIs9i(boolean m_databaseIs9i)
    {
        this.m_databaseIs9i = m_databaseIs9i;
    }

    public boolean isDatabaseIs9i()
    {
        return m_databaseIs9i;
    }
    
    public String getDsdGenerateSubsetPropertiesTitle() {
        // Any generateType other than "subset" selects the script title.
        if ( this.m_generateType.equals("subset") ) {
           return SubsetModelUtil.getDisplayMessage("GENERATE_SUBSET_GENERAL",null);
        } else {
           return SubsetModelUtil.getDisplayMessage("GENERATE_SCRIPT_GENERAL",null);
        }
    }

    public String getDsdJobParamsTitle() {
        // The same choice as the title above: only "subset" selects the subset text, and every
        // other value selects the script text.
        if ( this.m_generateType.equals("subset") ) {
           return SubsetModelUtil.getDisplayMessage("GENERATE_SUBSET_PARAMETERS",null);
        } else {
           return SubsetModelUtil.getDisplayMessage("GENERATE_SCRIPT_PARAMETERS",null);
        }
    }

    public void setSeed(String seed) {
        this.seed = seed;
    }

    public String getSeed() {
        return seed;
    }

    public void setConfirmseed(String confirmseed) {
        this.confirmseed = confirmseed;
    }

    public String getConfirmseed() {
        return confirmseed;
    }
    
    public void setSecretSeed(String secretSeed) {
        this.secretSeed = secretSeed;
    }

    public String getSecretSeed() {
        return secretSeed;
    }
    
    /**
     * True as soon as one masking definition uses a substitute format; it asks the repository on
     * each call, and an error gives false.
     */
    public boolean isRenderSeedField() {
      boolean renderSeed = false;
      Connection repConn = null;
      try {
      	repConn = SubsetModelUtil.getRepConnection();
      	Iterator iterator = this.m_maskDefs.iterator();
      	while (iterator.hasNext()) { 
           Object row = iterator.next();
           String[] maskDef = (String[]) row;
           //check if substitute format is used
           CommandQueryHandler.instance();
           // Passes the first column of each masking definition row. The loop returns at the first
           // definition that uses a substitute format, and the finally block still closes the
           // connection on that early return.
           renderSeed = CommandQueryHandler.maskingDefUsesSubstituteFormat(repConn, maskDef[0]);
           if (renderSeed) {
      	    return true;      
           }
        }
      } catch (Exception e) {
         m_log.severe("Exception in isRenderSeedField()", e);
      } finally {
         JDBCUtil.close(repConn);
      }
      return renderSeed;      
    }

    public boolean isRenderSeedFieldForSaveScript() {
      // Each call runs isRenderSeedField again, so each render queries the repository once more.
      return ( isRenderSeedField() && this.m_generateType.equals("script") );      
    }

    public void setGenerateLogFile(boolean m_generateLogFile)
    {
        this.m_generateLogFile = m_generateLogFile;
    }

    public boolean isGenerateLogFile()
    {
        return m_generateLogFile;
    }

    public void setExportOptionsEnabled(boolean m_exportOptionsEnabled)
    {
        this.m_exportOptionsEnabled = m_exportOptionsEnabled;
    }

    public boolean isExportOptionsEnabled()
    {
        return m_exportOptionsEnabled;
    }

    public void setCloneOptionsEnabled(boolean m_cloneOptionsEnabled)
    {
        this.m_cloneOptionsEnabled = m_cloneOptionsEnabled;
    }

    public boolean isCloneOptionsEnabled()
    {
        return m_cloneOptionsEnabled;
    }
    
    public void setExportMode(SubsetModelConstants.ExportMode m_exportMode)
    {
        this.m_exportMode = m_exportMode;
    }

    public SubsetModelConstants.ExportMode getExportMode()
    {
        return m_exportMode;
    }

    /**
     * These two checkboxes both drive the single export mode, so whichever is set last wins.
     */
    public void setOnlySubsetEnabled(boolean m_onlySubsetEnabled)
    {
        this.m_onlySubsetEnabled = m_onlySubsetEnabled;
        if (m_onlySubsetEnabled) {
            setExportMode(SubsetModelConstants.ExportMode.EXPORT_ONLY_SUBSET);
        } else {
            // Unchecking the box selects full-database export regardless of the other checkbox's
            // state.
            setExportMode(SubsetModelConstants.ExportMode.EXPORT_FULL_DATABASE);
        }        
    }

    public boolean isOnlySubsetEnabled()
    {
        return m_onlySubsetEnabled;
    }

    public void setSubsetAndFullDatabaseEnabled(boolean m_subsetAndFullDatabaseEnabled)
    {
        this.m_subsetAndFullDatabaseEnabled = m_subsetAndFullDatabaseEnabled;
        if (m_subsetAndFullDatabaseEnabled) {
            setExportMode(SubsetModelConstants.ExportMode.EXPORT_FULL_DATABASE);
        } else {
            // Unchecking this box selects only-subset export regardless of the first checkbox's
            // state.
            setExportMode(SubsetModelConstants.ExportMode.EXPORT_ONLY_SUBSET);
        }
    }

    public boolean isSubsetAndFullDatabaseEnabled()
    {
        return m_subsetAndFullDatabaseEnabled;
    }
    
    public void setMaxThreads(int m_maxThreads)
    {
        this.m_maxThreads = m_maxThreads;
    }

    public int getMaxThreads()
    {
        return m_maxThreads;
    }

    public void setReorgAndReclaimSelected(boolean m_reorgAndReclaimSelected)
    {
        this.m_reorgAndReclaimSelected = m_reorgAndReclaimSelected;
    }

    public boolean isReorgAndReclaimSelected()
    {
        return m_reorgAndReclaimSelected;
    }

    public void setExportFileName(String m_exportFileName)
    {
        this.m_exportFileName = m_exportFileName;
    }

    public String getExportFileName()
    {
        return m_exportFileName;
    }

    public void setLogFileName(String m_logFileName)
    {
        this.m_logFileName = m_logFileName;
    }

    public String getLogFileName()
    {
        return m_logFileName;
    }

    public void setJobName(String m_jobName)
    {
        this.m_jobName = m_jobName;
    }

    public String getJobName()
    {
        return m_jobName;
    }

    public void setJobDescription(String m_jobDescription)
    {
        this.m_jobDescription = m_jobDescription;
    }

    public String getJobDescription()
    {
        return m_jobDescription;
    }

    public void setExportFileDir(String m_exportFileDir)
    {
        m_log.fine("inside setExportFileDir().." + m_exportFileDir);
        this.m_exportFileDir = m_exportFileDir;
    }

    public String getExportFileDir()
    {
        m_log.fine("inside getExportFileDir().." + m_exportFileDir);
        return m_exportFileDir;
    }

    public void setLogFileDir(String m_logFileDir)
    {
        this.m_logFileDir = m_logFileDir;
    }

    public String getLogFileDir()
    {
        return m_logFileDir;
    }

    public List<SelectItem> getDirObjectList()
    {
        return m_dirObjectList;
    }

    /**
     * Compares required space with available space for the user's default and temporary
     * tablespaces and blocks the bypass when either does not fit. On an exception the list stays
     * empty and the flags keep their values.
     */
    public void initSpaceEstimation() {
    	// A fresh list is made on each call, so a rerun drops the earlier rows before any query
    	// runs.
    	m_spaceEstimate = new ArrayList<SpaceEstimateTable>();
    	Connection conn = null;
    	
    	SpaceEstimateTable defaultSET = new SpaceEstimateTable("Default");
    	SpaceEstimateTable tempSET = new SpaceEstimateTable("Temporary");  
    	String[] row = null;
    	double availableSpace = 0;
    	double reqSpace = 0;
    	
    	try {
            //Get the default users tablespace and temp tbps for this target. 
            EMCredential dbCreds = this.m_dbCredsRef.getCredential();
           
    	    // Needs m_dbCredsRef already set by processJobParameters, which calls this method only
    	    // after the DB credential test passed. The returned array holds the default tablespace
    	    // first and the temporary tablespace second.
    	    String[] tableSpaceNames = SubsetModelUtil.getUsrsDefaultTbps(dbCreds.getTargetUsername(), this.m_targetName, this.m_targetType);
    	
    	    defaultSET.setTsName(tableSpaceNames[0]);
	        tempSET.setTsName(tableSpaceNames[1]);
	        
	        //Get the required space for this subset definition.
	        double[] requiredSpaces = SubsetModelUtil.getReqSpaceForRowIdAndDSG(m_dsmId, m_targetName, m_targetType);
	       
	         //Estimate the space requirement for default tablespace.
	         //Get the available space. 
	        availableSpace = SubsetModelUtil.getAvailableSpaceInTbps(tableSpaceNames[0], m_targetName, m_targetType);
	        // Export needs only the first estimate; in-place modes also add the second.
	        if (this.m_exportOptionsEnabled) {
	        	// requiredSpaces is read at indexes 0, 1 and 2. For example, estimates 300, 200
	        	// and 50 require 300 MB of the default tablespace in export mode, 500 in the other
	        	// modes, and 50 of the temporary tablespace.
	        	reqSpace  = requiredSpaces[0];
	        }
	        else {
	            reqSpace = requiredSpaces[0] + requiredSpaces[1];       
	        }
	        defaultSET.setValues(reqSpace, availableSpace);	        
	        
	        // Estimate the space requirement for temporary tablespace
	        availableSpace = SubsetModelUtil.getAvailableSpaceInTbps(tableSpaceNames[1], m_targetName, m_targetType);
	        // The temporary tablespace need is the same in every mode.
	        reqSpace = requiredSpaces[2];
	        tempSET.setValues(reqSpace, availableSpace);
	        
	        if (defaultSET.isTsEstimateFail() || tempSET.isTsEstimateFail()) {
             	m_spaceEstimateUserBypass = false;
            	m_spaceEstimateFail = true;
            } else {
                m_spaceEstimateUserBypass = true;
                m_spaceEstimateFail = false;	
            }
	        
	        m_spaceEstimate.add(defaultSET);
	        m_spaceEstimate.add(tempSET);
        } catch (Exception e) {
            m_log.severe("Exception in initSpaceEstimation()", e);  
        } finally {
            JDBCUtil.close(conn);
        }                 
    }

    /**
     * Rounds half up to the given number of decimals; for example 1536.456 with precision 2 gives
     * 1536.46.
     */
    public double roundOff(double num, int precision)
    {
       // The int cast of Math.pow gives 100 for precision 2. Then 1536.456 becomes 153645.6,
       // Math.round makes it 153646, and dividing by 100 gives back 1536.46.
       int factor = (int)Math.pow(10,precision);
       num = Math.round(num * factor);
       num /= factor;
       return num;      
    }

    /**
     * Values above 1023 MB are shown in GB, for example 2048 becomes "2.0 GB" and 512 stays "512.0
     * MB".
     */
    public String getSpaceInMbGb(double spaceInMb, int precision)
    {
       // The threshold is 1023 rather than 1024, so 1023.5 MB is shown in GB. It divides to
       // 0.9995, which rounds to "1.0 GB".
       if (spaceInMb > 1023.0) {
    	  spaceInMb = roundOff(spaceInMb/1024.0, precision); 
    	  // Adding a double to a string uses Java's default formatting, so whole values keep one
    	  // trailing zero, as in "2.0 GB".
    	  return spaceInMb + " GB"; 
       } else {
    	  spaceInMb = roundOff(spaceInMb, precision); 
    	  return spaceInMb + " MB";
       }     
    }
    
    /**
     * Reads the directory objects from the target database and picks the first of them as the
     * external default and the first non-ASM one as the subset default; an empty list throws, and
     * the exception is only logged.
     */
    public void initDirObjList()
    {
        m_dirObjectList = new ArrayList<SelectItem>();
        m_nonAsmDirObjectList = new ArrayList<SelectItem>();        
        m_dirObjMap = new HashMap();
        EMTargetConnection targetConn = null;
        
        try
        {        
            EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
            // Uses the security context's target connection rather than the repository, so the
            // lists show the directory objects that exist on the chosen database.
            targetConn = secContext.getTargetConnection(m_targetName,m_targetType);
                            
            Connection conn = (Connection)(targetConn.getConnection());
            if (conn != null) 
            {
                 m_log.fine("Connection established..");
            }
          
            // Rows come back ordered by name, and that order decides which objects become the
            // defaults below.
            ArrayList rows = SubsetModelUtil.executeQuery (conn,
                                                            "select directory_name,directory_path from dba_directories order by directory_name",
                                                            null, //No Bind Vars
                                                            2);
                                                                                            
            //Iterate fetched values.
                 for (int i = 0; i < rows.size(); i++) 
                 {
                    final String[] row = (String[]) rows.get(i);
                // The map keeps the path for each name, so later selections and the script
                // location can be turned into paths.
                m_dirObjMap.put(row[0],row[1]);
                    m_log.fine("Printing dir objs.."+ row[0]+ row[1]);
                    m_dirObjectList.add(new SelectItem(row[0].toString()));
                 
                    // A path starting with "+" is an ASM location, which cannot serve as the
                    // subset directory.
                    if (!row[1].toString().startsWith("+")) {
                       //ignore asm directories 
                       m_nonAsmDirObjectList.add(new SelectItem(row[0].toString())); 
                    }
                  }    
                                                                                     
            // A SelectItem built from a single value uses that value as its label too, so getLabel
            // returns the directory name. An empty list makes get(0) throw, and the catch block
            // logs it.
            m_externalDir = m_dirObjectList.get(0).getLabel();
            String externalDir = (String)(m_dirObjMap.get(m_externalDir));
            setExternalDirLocation(externalDir);
            
            // The subset default comes from the non-ASM list, so it differs from the external
            // default whenever the first directory by name is on ASM.
            m_subsetDir = m_nonAsmDirObjectList.get(0).getLabel();
            String subsetDir = (String)(m_dirObjMap.get(m_subsetDir));
            setSubsetDirLocation(subsetDir);
            
         }catch (Exception  e)
         {
            m_log.severe("Exception in getDirObjectsList()", e);
         } 
    }
    
    public void valueChangeListener(ValueChangeEvent valueChangeEvent) 
    {
       m_log.fine("Inside valueChangeListener for GenerateSubsetJobBean");
       UIComponent comp = valueChangeEvent.getComponent();
       String id = comp.getId();
       m_log.fine("Processing id :" + id);    
       // Both component ids update the subset directory location; values missing from the map give
       // a null location.
       if ("bSubsetDir".equals(id) || "soc1".equals(id))
       {
           m_log.fine("Selected option=>" + id);
           // The new value is the selected directory object name. Looking it up in m_dirObjMap
           // turns it into a path.
           String value = (String)valueChangeEvent.getNewValue();
           String dir = (String)(m_dirObjMap.get(value));
           setSubsetDirLocation((dir));
       } else if ("bExternalDir".equals(id)) {
           m_log.fine("Selected option=>" + id);
           String value = (String)valueChangeEvent.getNewValue();
           String dir = (String)(m_dirObjMap.get(value));
           setExternalDirLocation(dir);
       } else if ("bSubsetExport".equals(id)) {
              // Radio buttons also fire when they are deselected, so only the selected one changes
              // the mode.
              if (((RichSelectBooleanRadio)comp).isSelected()) {
                m_log.fine("Selected option=>" + id);
                setSubsetMode (SubsetModelConstants.SubsetMode.GEN_SUBSET_EXPORT);
                setExportOptionsEnabled (true);
                setCloneOptionsEnabled (false);
                setSaveOptionsEnabled (false);                                 
              }
       } else if ("bSubsetClone".equals(id)) {
              if (((RichSelectBooleanRadio)comp).isSelected()) {
                m_log.fine("Selected option=>" + id);  
                // The clone radio selects in-place replace mode and enables only the clone
                // options.
                setSubsetMode (SubsetModelConstants.SubsetMode.GEN_SUBSET_INPLACE_REPLACE);
                setExportOptionsEnabled (false);
                setCloneOptionsEnabled (true);  
                setSaveOptionsEnabled (false);                                                           
              }
       } else if ("bSubsetSave".equals(id)) {
              if (((RichSelectBooleanRadio)comp).isSelected()) {
                m_log.fine("Selected option=>" + id);
                // The save radio selects save mode. None of export, clone or save options stays
                // enabled except save.
                setSubsetMode (SubsetModelConstants.SubsetMode.GEN_SUBSET_SAVE);
                setExportOptionsEnabled (false);
                setCloneOptionsEnabled (false); 
                setSaveOptionsEnabled (true);                                                            
              }
       }                  
    }

    public void setSubsetMode(SubsetModelConstants.SubsetMode m_subsetMode)
    {
        this.m_subsetMode = m_subsetMode;
    }

    public SubsetModelConstants.SubsetMode getSubsetMode()
    {
        return m_subsetMode;
    }

    /**
     * Tests the DB credentials and, except in script mode, the host credentials; then checks rule
     * parameters and loads directory objects. m_generateOptionsValid becomes true only when every
     * check passes, and getContinueAction reads it.
     */
    public void processJobParameters(ActionEvent actionEvent) {
        int status = -1;
        // Cleared first, so a failed rerun cannot leave an earlier success in place for
        // getContinueAction.
        m_generateOptionsValid = false;
        String error = "";
        String dsmId = "";
        try {
            BindingContext bc = BindingContext.getCurrent();
            DCBindingContainer binding =
                (DCBindingContainer)bc.getCurrentBindingsEntry();
            DCIteratorBinding paramsIterator = (DCIteratorBinding)binding.get("DSDRuleParameterIterator");
            StringBuffer paramsList = new StringBuffer();
            //compose one string, seperated by <@dsm> made up of all parameters
            for (Row r : paramsIterator.getAllRowsInRange()) {
                paramsList.append(r.getAttribute("Name"));                    
                paramsList.append("=");
                paramsList.append(r.getAttribute("DefaultValue"));
                paramsList.append("<@dsm>");
            }
            this.m_jobRuleParams = paramsList.toString();
     
            DCIteratorBinding defsIterator = (DCIteratorBinding)binding.get("DSDDefinitionIterator");
            Row currDefn = defsIterator.getCurrentRow();
            // Re-reads the job target from the definition row, so a target picked in the selector,
            // which setVOTargetInfo wrote there, is the one tested.
            this.m_targetName = (String)currDefn.getAttribute("JobTargetName");
       
            EMSecurityContext.getSecurityContext();
            EMSecurityContext.getCredentialService();
            EMSecurityContext.getConnection();
            m_dbCredsRef = getDbCredsBean().getCredentialReference();
                    
            // A credential-set reference is given the target name before getCredential, so it
            // resolves the credential for this target.
            if (m_dbCredsRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) {
               ((EMCredentialReferenceForCredSet) m_dbCredsRef).setTargetName(this.m_targetName);
            }
            
            //Handle DB creds - test by connecting.
            TestDBCredentialHandler tdbc = new TestDBCredentialHandler();
            // The credential test makes a connection with these credentials. A non-zero exit code
            // means they failed, and the test's error text is shown.
            EMCredential dbCreds = m_dbCredsRef.getCredential(); 
            EMTestResult etr = tdbc.testCredential(this.m_targetName, this.m_targetType, dbCreds);
            if (etr.getExitCode() != 0) {
                error = etr.getError();
      		    // Status 21 marks a credential failure and stops the login and validation step
      		    // below; both the DB and host tests can set it.
      		    status = 21;
      		    SubsetModelUtil.showMessage(status, error, AdfUtil.MESSAGE_TYPE.ERROR);
            } 
            
            if (!isSaveScriptMode()) {
              //Testing Host creds                         
              m_hostCredsRef = getHostCredsBean().getCredentialReference();
      
              // Same as for the DB reference: a credential-set host reference is tied to the
              // target name before it is read.
              if (m_hostCredsRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) {
                 ((EMCredentialReferenceForCredSet) m_hostCredsRef).setTargetName(this.m_targetName);
              }
            
              TestHostCredential thc = new TestHostCredential();
              // The host check runs a trivial perl command that exits with 0, so it proves only
              // that login and perl execution work.
              TestHostCredsContext context = new TestHostCredsContext("basic", "perl -e exit 0");
              EMCredential hostCreds = m_hostCredsRef.getCredential(); 
              EMTestResult ethr = thc.testCredential(getHostName(), "host", hostCreds, context);
              
              if (ethr.getExitCode() != 0) {
                  error = ethr.getError();
                  status = 21;
                  SubsetModelUtil.showMessage(status, error, AdfUtil.MESSAGE_TYPE.ERROR);
              } 
              
              setHostCredRef(m_hostCredsRef);
            }
            
            // Both tests run even when the first one fails, so both errors can appear, but either
            // failure skips the whole validation block.
            if (status != 21) {
              //do login if neccessary
              EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
              EMConnection repConn = (EMConnection) EMSecurityContext.getConnection();
              EMTargetLoginService tls = secContext.getTargetLoginService();
              EMTargetInfo targetInfo = EMTargetInfoHelper.getTargetInfo(m_targetName, m_targetType, repConn);
              // Logs in to the target with the DB credentials before running the validations that
              // query it.
              tls.doTargetLogin(m_dbCredsRef, targetInfo, new HashMap(), false, repConn);
              
              dsmId = currDefn.getAttribute("DsmId").toString();
              // DdrmId is needed to find the rules that each parameter affects.
              int ddrmId = Integer.parseInt(currDefn.getAttribute("DdrmId").toString());
              //Check bind variable values
              String unsubstitutedParams = SubsetModelUtil.getUnsubstitutedBindVariables(dsmId);
              StringBuffer tableList = new StringBuffer();
               // A non-empty result names bind variables that were not created. That error is
               // shown, and the per-rule checks are skipped.
               if (unsubstitutedParams.length() > 0) {
                   String msg = SubsetModelUtil.getDisplayMessage("ERROR_BIND_VARIABLE_NOT_CREATED", new Object[] { unsubstitutedParams });
                   AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary", msg, false, "emT:inlineMsgParentLayout");
               }
               else {
	              for (Row r : paramsIterator.getAllRowsInRange()) {
                      String paramName = (String)r.getAttribute("Name");
            
                      //returns all rules affected by this parameter
                      List<SubsetRule> subsetRules = SubsetModelUtil.getAffectedRules(ddrmId, m_jobTargetGuid, dsmId, paramName);
                      
                      for (SubsetRule rule : subsetRules) {                    
                          // The same operation binding is reused for every rule. Its parameter map
                          // is overwritten with the rule, target GUID and parameter name before
                          // each execute.
                          OperationBinding obValidate = binding.getOperationBinding("validateRuleParameters");
                          Map pmValidate = obValidate.getParamsMap();
                          pmValidate.put("rule",rule);
                          pmValidate.put("targetGUID", m_jobTargetGuid);
                          pmValidate.put("ruleParam", paramName);
                          // status is overwritten by each validation, so after the loops it holds
                          // only the last rule's result. The invalid tables are tracked separately
                          // in tableList.
                          status = (Integer)obValidate.execute();                          
                          String tableName = rule.getAppShortName() + "." + rule.getTableName();
                          // Status 27 from validateRuleParameters marks an invalid parameter; each
                          // table name is listed once, checked against whole space-separated entries.
                          if (27 == status && !(" " + tableList.toString()).contains(" " + tableName + " ")) {
                              // For example, with tableList "APP.T1 ", the table APP.T1 is found
                              // as " APP.T1 " and skipped, while APP.T is still added because "
                              // APP.T " does not occur.
                              tableList.append(tableName + " ");
                          }
                      }                                        
                  }
               
                  if ( tableList.toString().length() > 0 ) {
                      Object[] msgParams = new Object[] {tableList.toString()};
                      String msg = SubsetModelUtil.getDisplayMessage("ERROR_INVALID_RULE_PARAMS", msgParams);
                      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary", msg);  
                  } 
               }
               // Directory objects, and the space estimate when requested, load only when neither
               // check found a problem. Only then is the step marked valid.
               if (unsubstitutedParams.length() == 0 && tableList.toString().length() == 0) {
            	   initDirObjList();
            	   if (this.computeSpaceEstimate) {
            	      initSpaceEstimation();
            	   }
            	   m_generateOptionsValid = true;
               }
              }
         // Skipped after a credential failure, when dsmId stays empty.
         if (dsmId.length() > 0 && isExportOptionsEnabled() && !isRender11gOptions() && 
             (SubsetModelUtil.isMaskingDefinitionsExist( Integer.parseInt(dsmId)) || 
              SubsetModelUtil.isColumnRulesExist( Integer.parseInt(dsmId)))) {
             // Shown in export mode when isRender11gOptions is false and the definition has
             // masking definitions or column rules. It is only a warning and does not change
             // m_generateOptionsValid.
             String msg = SubsetModelUtil.getDisplayMessage("WARN_MASK_NOT_SUPPORTED", null); 
       	     AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING, "summary", msg);               	      	                		
         }
        } catch (SQLException sqle) {
             m_log.severe("SQL Exception in generate subset submitJob ", sqle);
             // SQL errors and any other unexpected exception are both reported with status 22.
             status = 22;
             if (sqle != null) {   
                 error = sqle.getMessage();
             }
             SubsetModelUtil.showMessage(status, error, AdfUtil.MESSAGE_TYPE.ERROR);
        } catch (EMCredentialException ce) {
             m_log.severe("Credential exception in generate subset submitJob ", ce);
             // Credential exceptions use status 21, the same status the failed tests above use.
             status = 21;
             if (ce != null) {   
                 error = ce.getMessage();
             }
             SubsetModelUtil.showMessage(status, error, AdfUtil.MESSAGE_TYPE.ERROR);
        } catch (Exception e) {
            m_log.severe("Exception in generate subset submitJob ", e);
            status = 22;
            if (e != null) {   
                error = e.getMessage();
            }
            SubsetModelUtil.showMessage(status, error, AdfUtil.MESSAGE_TYPE.ERROR);
        }
    }
    
    /**
     * Shows every problem found instead of stopping at the first; a hash of "-1" means the seed
     * could not be used.
     */
    private boolean validateSeed() {
        boolean isValid = true;  
        // getSeed is called without a null check, so the seed field must have been submitted
        // before this runs.
        if (!getSeed().equals(getConfirmseed())){
           	String msg = SubsetModelUtil.getDisplayMessage("ERROR_SEED_DO_NOT_MATCH", null); 
        	AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary", msg);
        	isValid = false;	
        } 
        // The hash is computed even when the two entries differ, and the result is kept in
        // m_seedNumber for the job or script parameters.
        m_seedNumber = MaskingUtils.getSeedHashValue(getSeed(), s_log);
        if (m_seedNumber.equals("-1")) {
           SubsetModelUtil.showMessage(22,
        	                            SubsetModelUtil.getDisplayMessage("ERROR_UNABLE_TO_USE_SEED", null),
                                        AdfUtil.MESSAGE_TYPE.ERROR); 
        	isValid = false;          	
        }
        return isValid;	
    }
    
    /**
     * Builds the job parameter map and submits the job; any error, or the initial status -1 when
     * nothing failed, is passed to showMessage at the end.
     */
    public void submitActionListener(ActionEvent actionEvent) {
        m_log.fine("Entering submit action listener");
        int status = -1;
        String error = "";

        // The seed is required only when a masking definition uses a substitute format.
        if (isRenderSeedField() && !validateSeed()) {
        	// Returning here skips the showMessage call at the end, so only the seed errors
        	// appear.
        	return;
        }
        
        try {
            m_log.fine("---------------Printing values in  submitActionListener-------");
            m_log.fine("parameter details.." + m_jobRuleParams);
            m_log.fine("database name/guid" + m_targetName);
            m_log.fine("m_exportFileName:" + m_exportFileName);
            m_log.fine("m_executionScriptsDir:" + m_executionScriptsDir);
            m_log.fine("m_logFileName:" + m_logFileName);
            m_log.fine("m_exportFileDir:" + m_exportFileDir);
            m_log.fine("m_tmpFileDir:" + m_tmpFileDir);
            m_log.fine("m_logFileDir:" + m_logFileDir);
            m_log.fine("m_subsetMode:" + m_subsetMode);
            m_log.fine("m_maxThreads:" + m_maxThreads);
            m_log.fine("m_reorgAndReclaimSelected:" + m_reorgAndReclaimSelected);
            m_log.fine("------------------end submitActionListener--------------------");
            
            // Raw map from fixed key strings to mixed value types: enums, Booleans, Integers,
            // strings, the schedule and the credential references.
            HashMap jobParams = new HashMap();
            jobParams.put("PARAM_SUBSET_MODE",       getSubsetMode()); 
            jobParams.put("PARAM_EXPORT_MODE",         getExportMode());
            jobParams.put("PARAM_DB_GUID", this.m_jobTargetGuid);
            jobParams.put("TMP_DIR_OBJECT" ,getTmpFileDir());
            jobParams.put("PARAM_DISABLE_LOGGING",         Boolean.valueOf(isDisableLogging()));
            jobParams.put("PARAM_RULE_PARAMETERS", m_jobRuleParams);
            jobParams.put("PARAM_EXP_FILE_DIR", m_exportFileDir);
            jobParams.put("PARAM_EXP_FILE_NAME", m_exportFileName);
            // Numbers and flags are boxed here, while the script path in paramsActionListener
            // turns the same options into strings.
            jobParams.put("PARAM_MAX_FILE_SIZE",        Integer.valueOf(m_maxFileSize));
            jobParams.put("PARAM_MAX_THREADS",             Integer.valueOf(m_maxThreads));
            jobParams.put("PARAM_GEN_LOG_FILE_OPTION",            Boolean.valueOf(m_generateLogFile));
            jobParams.put("PARAM_LOG_FILE_DIR",            m_logFileDir);
            jobParams.put("PARAM_LOG_FILE_NAME",           m_logFileName);
            // Resolves the selected directory object name to its path; an unknown name gives null.
            jobParams.put("PARAM_EXEC_BUNDLE_LOCATION",         m_dirObjMap.get(m_executionScriptsDir));
            // Compression, encryption and the encryption password come from the inherited options,
            // not from fields declared in this class.
            jobParams.put("PARAM_GEN_IMPORT_SCRIPT",  Boolean.valueOf(isGenerateImportScript()));
            jobParams.put("PARAM_ENABLE_COMPRESSION",  Boolean.valueOf(isEnableCompression()));
            jobParams.put("PARAM_ENABLE_ENCRYPTION", Boolean.valueOf(isEnableEncryption()));
            jobParams.put("PARAM_ENCRYPT_PASSWORD", getEncryptPassword());
            jobParams.put("PARAM_REORG_RECLAIM_OPTION",       Boolean.valueOf(m_reorgAndReclaimSelected));
            jobParams.put("PARAM_DROP_TABLES_WITH_NO_ROWS", Boolean.valueOf(m_dropTablesWithNoRows));
            jobParams.put("PARAM_CONFIRM_NON_PRODUCTION", Boolean.valueOf(m_confirmNonProductionDB));
            jobParams.put("PARAM_JOB_NAME",      this.m_jobName);
            // A null description is sent as an empty string.
            if ( this.m_jobDescription != null ) {
               jobParams.put("PARAM_JOB_DESCRIPTION",      this.m_jobDescription);
            } else {
               jobParams.put("PARAM_JOB_DESCRIPTION",      "");
            }
            // Still "-1" when the seed field was not shown, because validateSeed then never ran.
            jobParams.put("PARAM_MASK_SEED",                    this.m_seedNumber);
            jobParams.put("PARAM_JOB_SCHEDULE",  this.getSchedule());                        

            //save the credential references for use in job execution
            EMSecurityContext.getSecurityContext();
            EMCredentialService svc = EMSecurityContext.getCredentialService();
            Connection con = EMSecurityContext.getConnection();
            // m_dbCredsRef is the reference processJobParameters took from the bean; it is not
            // read from the bean again here.
            String dbRefGuid = m_dbCredsRef.getReferenceGuid();
            // A reference without a GUID is saved here so the job can use it when it runs; the
            // host reference must already have been set by processJobParameters or the permission
            // check.
            if (dbRefGuid == null) {
                 dbRefGuid = svc.saveCredentialReference(con, m_dbCredsRef);
            }
            String hostCredGuid = m_hostCredsRef.getReferenceGuid();
            if (hostCredGuid == null) {
               hostCredGuid = svc.saveCredentialReference(con, m_hostCredsRef);
            }                   
            m_log.fine("host creds guid" + hostCredGuid);

            //pass the credential reference into the parameter map
            jobParams.put("PARAM_JOB_DB_CREDS_REF", m_dbCredsRef);
            // The reference objects themselves go into the map. Saving them above gives each one a
            // GUID first.
            jobParams.put("PARAM_JOB_HOST_CREDS_REF", m_hostCredsRef);
            
            jobParams.put("PARAM_HOST_NAME", getHostName());

            
            BindingContext bc = BindingContext.getCurrent();
            DCBindingContainer binding =(DCBindingContainer)bc.getCurrentBindingsEntry();
            // The operation binding receives the whole map under its single parameter, jobParams.
            OperationBinding ob = binding.getOperationBinding("submitGenerateSubsetJob");
            Map pm = ob.getParamsMap();
            pm.put("jobParams", jobParams);

            // The custom directory object is created before the job executes so the job can use
            // it.
            if (isDirPathSpecified()) {
                createDirectoryObject();
            }

            // execute returns the new execution id as a String.
            String executionId = (String)ob.execute();
            // Only a non-empty execution id counts as a successful submission; the execution is
            // recorded, the definitions are requeried, and getActionOutcome then navigates.
            if ((executionId != null) && (executionId.length() > 0)) {
                DCIteratorBinding defsIterator = (DCIteratorBinding)binding.get("DSDDefinitionIterator");
                Row defsRow = defsIterator.getCurrentRow();
                oracle.jbo.domain.Number dsmId = (oracle.jbo.domain.Number)defsRow.getAttribute("DsmId");
                // Records the new execution against the current definition's DsmId.
                SubsetModelUtil.insertExecutionDetails(dsmId, executionId, 3);
                // Requerying reloads the definition rows after the insert.
                defsIterator.executeQuery();
                setJobSubmitted(true); 
            }
            m_log.fine("Printing status : error...."+status + ":" + error);
        } catch (SQLException sqle) {
            m_log.severe("SQL Exception in generate subset submitJob ", sqle);
            status = 22;
            if (sqle != null) {   
                error = sqle.getMessage();
            }
        } catch (Exception e) {
            m_log.severe("Exception in generate subset submitJob ", e);
            status = 22;
            if (e != null) {   
                error = e.getMessage();
            }
        }
        // Also runs on success, with status -1 and an empty error, so showMessage decides whether
        // anything appears.
        SubsetModelUtil.showMessage(status, error, AdfUtil.MESSAGE_TYPE.ERROR);
    }
    
    public void ruleParamsSelectionListener()  {
            // Commits only when the application module's transaction has pending changes, so an
            // unchanged selection causes no commit.
            if(isDirty()) {
                BindingContainer bindings = getBindings();
                OperationBinding operationBinding = bindings.getOperationBinding("Commit");
                operationBinding.execute();
            }
        }    

        public boolean isDirty() {
              BindingContext bc = BindingContext.getCurrent();
              DCBindingContainer binding =(DCBindingContainer)bc.getCurrentBindingsEntry();
            // Finds the data control by name and casts its module to DataSubsetDefsAM to reach the
            // transaction.
            DataSubsetDefsAM am = 
              (DataSubsetDefsAM)binding.findDataControl("DataSubsetDefsAMDataControl").
                                        getApplicationModule();
              return am.getTransaction().isDirty();
            }

        public BindingContainer getBindings() {
            return BindingContext.getCurrent().getCurrentBindingsEntry();
        }
    
    public String getActionOutcome() { 
        // null keeps the user on the page until a submission has returned an execution id.
        if (isJobSubmitted()) {
            return "submit";
        } else {
            return null;
        }
    }

    /**
     * Uses "-1" when the definition has no DdrmId; returns null for an empty result or an error,
     * which the target selector treats as no filter list.
     */
    public ArrayList getTgtAssocsForADM() {
        ArrayList tgtAssocsForADM = null;
        try {
            BindingContext bc = BindingContext.getCurrent();
            DCBindingContainer binding = (DCBindingContainer)bc.getCurrentBindingsEntry();
            DCIteratorBinding defsIterator = (DCIteratorBinding)binding.get("DSDDefinitionIterator");
            Row row = defsIterator.getCurrentRow();
            Object admID = row.getAttribute("DdrmId");
            String admId = "-1";
            if (admID != null) {
                admId = admID.toString();
            }
            // Each row is a String array; prepareTargetSelector reads columns 1 and 2 from it.
            tgtAssocsForADM = SubsetModelUtil.getTgtAssocsForADM(admId);
            if (tgtAssocsForADM.size() == 0) {
               tgtAssocsForADM = null;
            }
        } catch (Exception e) {
             // Any exception, including a missing current row, also gives null.
             tgtAssocsForADM = null;
         }
        return tgtAssocsForADM;
    }
    
    public void prepareTargetSelector(ActionEvent actionEvent) {
       TargetSelectorUIBean bean = new TargetSelectorUIBean();
       // Passing the bundle text through MessageFormat with no arguments applies its quoting
       // rules, so a doubled apostrophe in the text becomes a single one.
       String msg = MessageFormat.format(m_bundle.getString("SEARCH_AND_SELECT_DATABASE"), null);
       bean.setPageHeader(msg);
       // Single selection matches returnFromTargetSelector, which uses only the first selected
       // target.
       bean.setSingleSelect(true);       
       TargetSelectorSearchBean sbean = bean.getSearchBean();
       
       List<String> types = 
               Arrays.asList("oracle_database",
                             "rac_database",
                             "rac_instance",
                             "oracle_pdb");
       // Only these four target types can be chosen.
       sbean.setTargetTypesToChooseFrom(types);
             
       List<TargetInstance> targetsToInclude = new ArrayList<TargetInstance>();
       // When there are no associations, an empty include list is still passed to the hidden
       // filter.
       ArrayList tgtAssocsForADM = getTgtAssocsForADM();
       if (tgtAssocsForADM != null) {
    	  for(int i=0; i<tgtAssocsForADM.size(); ++i){
             final String[] row = (String[]) tgtAssocsForADM.get(i);
             // Columns 2 and 1 of each association row are passed as the TargetInstance arguments,
             // limiting the selector to targets associated with the definition.
             TargetInstance ti = new TargetInstance(row[2],row[1]);
             targetsToInclude.add(ti);
       	  }
       }
       ListJavaTargetFilter includeFilter = new ListJavaTargetFilter(targetsToInclude);
       sbean.getHiddenFilters().add(includeFilter);
       
       TargetSelectorUtils.setTargetSelectorParameters(bean);                  
    }

    /**
     * Takes the first selected target, resets the name field so it shows the new value, rebuilds
     * the credentials, and flags the database as 9i when its version starts with "9".
     */
    public void returnFromTargetSelector(ReturnEvent returnEvent) {
       
       TargetSelectorUIBean bean = (TargetSelectorUIBean)returnEvent.getReturnValue();
       // Returns without changes when the bean or its selection list is missing, or when the list
       // is empty.
       if(bean == null) return;
       
       List<TargetSelectorTarget> targets = bean.getSelectedTargets();
       if(targets == null) return;
       
       if(targets.size() == 0) return;
       
       // Updates the definition row and this bean's target fields before the credential bean is
       // refreshed below.
       setVOTargetInfo(targets.get(0).getTargetName(), targets.get(0).getTargetType(), targets.get(0).getTargetGUID());
       
       RichInputText fld =
               (RichInputText)AdfUtil.findComponent("jobTargetNameId");
       // resetValue drops the component's local and submitted values, so on the partial refresh
       // the field re-reads the new JobTargetName from its binding.
       fld.resetValue();
       RequestContext.getCurrentInstance().addPartialTarget(fld);
       m_log.fine("m_targetName = " + m_targetName);
       // jobTargetName still holds the old target at this point, so this call re-targets the DB
       // credential bean.
       getDbCredsBean();
       
       Connection conn = null;
       try {
          conn = SubsetModelUtil.getRepConnection();
          if (conn != null) m_log.fine("Connection established.");
          EMTargetInfo emTargetInfo = EMTargetInfoHelper.getTargetInfo(m_targetName, targets.get(0).getTargetType(), conn);
          String version = (String)(emTargetInfo.getTargetProperties()).get("Version");
          // For example, a version starting "9." sets m_databaseIs9i, while "19.0" starts with "1"
          // and clears it. A missing Version makes startsWith throw, and the error is only logged
          // with the flag left unchanged.
          if (version.startsWith("9")) {
              setDatabaseIs9i (true);
          } else {
             setDatabaseIs9i (false);           
          }
       } catch (Exception e) {
          m_log.severe("Exception in returnFromTargetSelector()", e);
       } finally {
          JDBCUtil.close(conn);
       }    
    }

    private void setVOTargetInfo(String name, String type, String sGuid) {

            BindingContext bc = BindingContext.getCurrent();
            DCBindingContainer binding =(DCBindingContainer)bc.getCurrentBindingsEntry();
            DCIteratorBinding defsIterator = (DCIteratorBinding)binding.get("DSDDefinitionIterator");
            Row defsRow = defsIterator.getCurrentRow();
            // processJobParameters later reads this attribute back as the job target, so writing
            // it here is what carries the selection forward.
            defsRow.setAttribute("JobTargetName", name);
            
            this.m_targetName = name;
            this.m_targetType = type;
            // The selector's GUID replaces the source GUID used by rule validation and sent as
            // PARAM_DB_GUID.
            this.m_jobTargetGuid = sGuid;                      
        }
    
     public String getContinueAction()
    {
       // true only after processJobParameters finished every check.
       if (this.m_generateOptionsValid) {
         return "goto_params";
       } else {
         return "";
       }
    }

    /**
     * Validates the parameters page and, in script mode, builds and saves the execution bundle at
     * once instead of submitting a job.
     */
    public void paramsActionListener(ActionEvent actionEvent) {
     
      // Starts out valid, and each failed password check below resets it.
      setEncryptionOptionsValid(true);

      // The three checks stop at the first failure: a missing password, then a missing
      // confirmation, then a mismatch. Text made only of whitespace counts as missing.
      if (isEnableEncryption() && !isSaveScriptMode() ) {
        
        if (getEncryptPassword() == null || 
            getEncryptPassword().trim().length() == 0) {
           AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary",
                                     SubsetModelUtil.getDisplayMessage("ERROR_INVALID_ENCRYPT_PASSWORD",
                                                                          null));
           setEncryptionOptionsValid(false);
           return;
        }
            
        if (getConfirmEncryptPassword() == null || 
            getConfirmEncryptPassword().trim().length() == 0) {
           AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary",
                                     SubsetModelUtil.getDisplayMessage("ERROR_INVALID_CONFIRM_ENCRYPT_PASSWORD",
                                                                          null));
           setEncryptionOptionsValid(false);
           return;
        }
            
        // The passwords are compared untrimmed, so entries that differ only in surrounding spaces
        // do not match.
        if (!getEncryptPassword().equals(getConfirmEncryptPassword())) {
           AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary",
                                     SubsetModelUtil.getDisplayMessage("ERROR_ENCRYPT_PASSWORDS_DO_NOT_MATCH",
                                                                          null));
           setEncryptionOptionsValid(false);
            return; 
        }               
      }
      
      if (!m_generateType.equals("script")) {
        //check directory permissions          
        m_noDirPermission = false;
        // In job mode this also loads m_hostCredsRef from the host bean, and submitActionListener
        // uses that reference later.
        boolean hasDirPermission = isDirectoryPermissionGranted();
        if (!hasDirPermission) {
            // jobParamsContinueAction reads this flag and stays on the page.
            m_noDirPermission = true; //disable processing of 'continue'
            return; 
        }
      }
        
      // Finds the first unused suffix, for example SUBSET_DIR_<user>_0 when it is free, otherwise
      // _1 and so on, checked against the directory objects read from the target.
      int counter = 0;
      // The base name joins SUBSET_DIR_ with the current user.
      String dynamicDirObjName = "SUBSET_DIR_" + EMExecutionContext.getExecutionContext().getEMUser();                
            
      while (m_dirObjMap.get(dynamicDirObjName + "_" + counter) != null) {
           ++counter;
      }

      // The counter search above always runs, but its result is used only when a custom path was
      // typed.
      if (isDirPathSpecified()) {
          //create a dynamic directory object with counter value
          dynamicDirObjName = 
              "SUBSET_DIR_" + EMExecutionContext.getExecutionContext().getEMUser() +
              "_" + counter;
          // Puts the new name into the map so execBundleLocation and PARAM_EXEC_BUNDLE_LOCATION
          // can resolve it; the database object itself is created only at submit time through
          // createDirectoryObject.
          m_dirObjMap.put(dynamicDirObjName, getSelectedValue());
          setDynamicDirObjName(dynamicDirObjName);

          setSubsetDir(dynamicDirObjName);
          setSubsetDirLocation(getSelectedValue());
          
          String msg =
              SubsetModelUtil.getDisplayMessage("WARN_DIR_OBJECT_CREATE",
                                                new Object[] { dynamicDirObjName, getSelectedValue() });
          // The warning shows both the new object name and the path it will point to.
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.WARNING, "summary", msg);
      } 
                
      // Export mode may send dump files to the external directory, but scripts and logs always go
      // to the subset directory; in save mode none of these directories is set here.
      if (m_exportOptionsEnabled) {
          // m_subsetDir may already be the dynamic name set just above, so scripts and logs then
          // go to the custom path.
          setExecutionScriptsDir(m_subsetDir);
          setLogFileDir(m_subsetDir);                  
          if (m_storeSubsetInExternalDirectory) {
              setExportFileDir(m_externalDir);
          } else {
              setExportFileDir(m_subsetDir);
          }
      } else if (m_cloneOptionsEnabled) {
          setExecutionScriptsDir(m_subsetDir);
          setExportFileDir(m_subsetDir);
          setLogFileDir(m_subsetDir);
      }

      if ( m_generateType.equals("script") ) {
         // Script mode builds its own map of string values and hands it to
         // PrepareSubsetExecBundle, with no operation binding or job submission.
         final HashMap jobParams = new HashMap();
         int status = -1;
         String error = "";
         
         // Uses a single space rather than an empty value when the definition has no rule
         // parameters.
         String subsetParams = " ";
         if ( m_jobRuleParams != null &&
              m_jobRuleParams.trim().length() > 0 ) {
            subsetParams = m_jobRuleParams;
         }         
         jobParams.put("subsetParams", subsetParams);

         BindingContext bc = BindingContext.getCurrent();
         DCBindingContainer binding = (DCBindingContainer)bc.getCurrentBindingsEntry();
         ApplicationModule am = 
        binding.findDataControl("DataSubsetDefsAMDataControl").getApplicationModule();
         Row currDefn = am.findViewObject("DSDDefinition").getCurrentRow();

         // Only null counts as no script here, so an empty CLOB still sets the flag to "TRUE".
         ClobDomain preProcessScript = (ClobDomain)currDefn.getAttribute("PreProcessScript");
         if ( preProcessScript == null ) {
            jobParams.put("runPreScript","FALSE");
         } else {
            jobParams.put("runPreScript","TRUE");
         }
         ClobDomain postProcessScript = (ClobDomain)currDefn.getAttribute("PostProcessScript");
         if ( postProcessScript == null ) {
            jobParams.put("runPostScript","FALSE");
         } else {
            jobParams.put("runPostScript","TRUE");
         }
         
         // dsmId is read from the application module's view object rather than the iterator
         // binding. It is parsed again for each existence check below.
         String dsmId  = currDefn.getAttribute("DsmId").toString();
         jobParams.put("dsmId",dsmId);
         String colRuleParam = "FALSE";
         String inlineMaskParam = "FALSE";
         if (SubsetModelUtil.isColumnRulesExist( Integer.parseInt(dsmId))) {
         	colRuleParam = "TRUE";
         }
         if (SubsetModelUtil.isMaskingDefinitionsExist( Integer.parseInt(dsmId))) {
         	inlineMaskParam = "TRUE";
         }
         jobParams.put("isColumnRulesExist",colRuleParam);
         jobParams.put("isMaskingDefinitionExist",inlineMaskParam);
         Connection guidConn = null;
            
         try {            
            guidConn = SubsetModelUtil.getRepConnection();
            // The source GUID is looked up again by target name and type instead of reusing
            // m_jobTargetGuid.
            jobParams.put("sourceDBGuid", GraphUtil.getTargetGuid(guidConn, this.m_targetName, this.m_targetType));
          } catch (Exception e) {
              m_log.severe("Exception in generate script hash map",e);
              status = 31;
              if (e != null) {   
                  error = e.getMessage();
              }           
          }
       
          // Closed after the try block rather than in finally. The catch block does not rethrow,
          // so it runs on both outcomes.
          JDBCUtil.close(guidConn);
          // In this path any mode other than export counts as in-place replace, and the export
          // type is used only with exportDump.
          String subsetMode = "exportDump";
          if (!m_exportOptionsEnabled) {
            subsetMode = "inplaceReplace";
          }
          String exportMode = "invalid";
          // For example, m_exportOptionsEnabled true with m_onlySubsetEnabled false gives
          // exportDump with FullDatabaseExport. In-place replace keeps "invalid".
          if (subsetMode.equals("exportDump")) {
            exportMode = "onlySubsetExport";
            if (!m_onlySubsetEnabled) {
              exportMode = "FullDatabaseExport"; 
            }
          }

          jobParams.put("method", subsetMode);
          jobParams.put("export_type", exportMode);
          // The dump name, reentrant mode and forced cleanup of existing tables are fixed values
          // on this path.
          jobParams.put("dumpName", "subset_graph.dmp");
          jobParams.put("reentrantMode", "FALSE");
          jobParams.put("forceCleanExistingTables", "TRUE");          
          jobParams.put("disableLogging", Boolean.toString(m_disableLogging));
          jobParams.put("exportFileDir", m_exportFileDir);
          jobParams.put("exportFileName", m_exportFileName);
          // The size is given in megabytes with an "M" suffix, for example 100 becomes "100M".
          jobParams.put("maxFileSize", Integer.toString(m_maxFileSize) + "M");
          jobParams.put("maxThreads", Integer.toString(m_maxThreads));
          jobParams.put("generateExportLog", Boolean.toString(m_generateLogFile));
          jobParams.put("logFileDir", m_logFileDir);
          jobParams.put("logFileName", m_logFileName);
          // Resolves the scripts directory name through m_dirObjMap, which includes any custom
          // directory name added above.
          jobParams.put("execBundleLocation", m_dirObjMap.get(m_executionScriptsDir));
          jobParams.put("generateImportScript", Boolean.toString(m_generateImportScript));
          jobParams.put("reorgReclaim", Boolean.toString(m_reorgAndReclaimSelected));          
          jobParams.put("deleteTablesWithNoRows", Boolean.toString(m_dropTablesWithNoRows));
          jobParams.put("enableCompression", Boolean.toString(isEnableCompression()));
          jobParams.put("enableEncryption", Boolean.toString(isEnableEncryption()));
          jobParams.put("encryptPassword", getEncryptPassword());
          jobParams.put("seed", this.m_seedNumber);          
          if (isDirPathSpecified()) {
              jobParams.put("isCustomDirSpecified", "TRUE");
          } else {
              jobParams.put("isCustomDirSpecified", "FALSE");
          }
          
          // Empty strings are sent when the credential is not of type DBCreds or when reading it
          // fails.
          String dbUserName = "";
          String dbPassword = "";
          String dbRole     = "";

          try {
              EMSecurityContext.getSecurityContext();
              if (m_dbCredsRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) {
                  ((EMCredentialReferenceForCredSet) m_dbCredsRef).setTargetName(this.m_targetName);
              }
              EMCredential emc = m_dbCredsRef.getCredential();
              String credType = emc.getCredTypeName();
              if (credType.equals("DBCreds")) {
                  // Each attribute value is copied into a new String before it goes into the map.
                  dbUserName = new String(emc.getAttributeValue("DBUserName"));
                  dbPassword = new String(emc.getAttributeValue("DBPassword"));
                  dbRole     = new String(emc.getAttributeValue("DBRole"));
               }
          } catch (EMCredentialException ece) {
              // The credential exception is logged without its stack trace, and its message is
              // kept with status 31.
              m_log.severe("Exception during creds retrieval", new Object[0]);
              status = 31;
              if (ece != null) {   
                  error = ece.getMessage();
              }           
          }
          jobParams.put("repAdminUser", dbUserName);
          jobParams.put("repAdminPassword", dbPassword);
          jobParams.put("repAdminRole", dbRole);
          jobParams.put("targetName", this.m_targetName);
          jobParams.put("targetType", this.m_targetType);

          FacesContext ctx = FacesContext.getCurrentInstance();
          // The servlet context is passed to the bundle preparation together with the map.
          ServletContext sctx = (ServletContext)ctx.getExternalContext().getContext();

          // The bundle is prepared only when neither the GUID lookup nor the credential read
          // failed.
          if(status != 31 && (error == null || error.length() <= 0) ) {
            // prepare the exec bundle    
            int[] returnValue = new PrepareSubsetExecBundle().executeCommand(jobParams,sctx);
                                         
            // A first return value of 4 means failure; other values are not reported.
            if (returnValue[0] == 4) {
                m_log.severe("executeCommand of PrepareSubsetExecBundle failed", new Object[0]);
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary", SubsetModelUtil.getDisplayMessage("ERROR_SAVE_SCRIPT_FAILED",null));
            }
          } else {
            // Otherwise the stored status and error go to showMessage, and no bundle is prepared.
            SubsetModelUtil.showMessage(status, error, AdfUtil.MESSAGE_TYPE.ERROR);
          }   
       }           
    }

    /**
     * Checks through the host credentials that the directory locations that will be used can be
     * written on the target host; returns false after showing an error, and also on a credential
     * error.
     */
    private boolean isDirectoryPermissionGranted() {
       Connection repConn = null;
       try {
          ArrayList<String> params = null;
          // The repository connection carries the remote permission check and is closed in finally
          // on every return.
          repConn = SubsetModelUtil.getRepConnection();
          
          // Reads the host credential reference fresh from the bean and keeps it in
          // m_hostCredsRef, which submitActionListener later saves and passes to the job.
          m_hostCredsRef = getHostCredsBean().getCredentialReference();
      
          if (m_hostCredsRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) {
            ((EMCredentialReferenceForCredSet) m_hostCredsRef).setTargetName(this.m_targetName);
          }
          
          String dirLoc = null;
          String extDirLoc = null;
          String dirPermission = null;
          
          // The external directory is checked only when export mode stores dump files there.
          if (m_exportOptionsEnabled && m_storeSubsetInExternalDirectory) {
             // check for permission on external directory object
             extDirLoc = getExternalDirLocation();
             
             // A null or blank external location fails before any remote call is made.
             if (extDirLoc == null || extDirLoc.trim().length() <=0 ) {
                 //check to ensure valid dir location 
                 AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary",SubsetModelUtil.getDisplayMessage("ERROR_SPECIFY_VALID_EXTERNAL_DIR",null));
                 return false;
             }
                                          
             // The check runs with the host credentials against the database target's host and
             // returns a list of strings.
             params = DBVerifyRemoteOp.dirPermission(repConn, m_targetName, m_targetType, m_hostCredsRef,
                                                     extDirLoc,m_locale);
             // The result is read only when it has more than three entries, and only "NOK" at
             // index 3 counts as a refusal; a shorter result passes the check.
             if (params.size() > 3) {
                dirPermission = (String)params.get(3);
                if (dirPermission.equals("NOK")) {
                   AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary",SubsetModelUtil.getDisplayMessage("ERROR_NO_PERMISSION_ON_EXTERNAL_DIR",null));
                   return false; 
                }
             }
          }
          
          // A custom path typed by the user takes precedence over the location of the selected
          // directory object.
          if (isDirPathSpecified()) {
             // A typed path is trimmed; the selected object's path is used as stored.
             dirLoc = getSelectedValue().trim(); 
          } else {
             dirLoc = getSubsetDirLocation();
          }
        
          // An empty location, such as the initial "" before any directory was loaded, fails with
          // a generic message and no remote call.
          if (dirLoc != null && dirLoc.length() > 0) {
             //continue if valid value is specified
             params = DBVerifyRemoteOp.dirPermission(repConn, m_targetName, m_targetType, m_hostCredsRef,
                                                     dirLoc,m_locale);
             if (params.size() > 3) {
                dirPermission = (String)params.get(3);
                if (dirPermission.equals("NOK")) {
                   // The error text names either the custom path or the selected directory,
                   // matching where the path came from.
                   if (isDirPathSpecified()) {
                       AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary",SubsetModelUtil.getDisplayMessage("ERROR_NO_PERMISSION_ON_CUSTOM_DIR", null));                
                   } else {
                      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary",SubsetModelUtil.getDisplayMessage("ERROR_NO_PERMISSION_SELECTED_DIR",null)); 
                   }
                   return false;                   
                }
             } 
          } else {
            //we got a null  or invalid dir location specified - return false - failed check      
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary",SubsetModelUtil.getDisplayMessage("ERROR_SPECIFY_VALID_DIRECTORY",null));
            return false;   
          }                                              
       } catch (EMCredentialException e) {
          // Only credential exceptions are caught here; other exceptions leave this method, with
          // the connection still closed by finally.
          m_log.severe("GenerateSubsetJobBean: Exception during directory permission check.", e);
          return false;
       } finally {
          JDBCUtil.close(repConn);
       }
       return true;
    }
    
    /**
     * Returns null to stay on the page while any earlier check failed; encryption validity counts
     * only when encryption is enabled.
     */
    public String jobParamsContinueAction() 
	{		   
       // For example, with encryption off, permission granted and a rejected file size of 0, this
       // still returns null because m_maxFileSizeInvalid is set.
       if( (isEnableEncryption() && !isEncryptionOptionsValid()) || 
            m_noDirPermission || m_maxFileSizeInvalid || m_maxThreadsInvalid) {
          return null;
       } else if ( m_generateType.equals("script") ) {
          return "goto_output";
       } else {
         return "goto_schedule";
       }
	}

    /**
     * Text that fails to parse leaves fieldValue at 0, so it is reported as invalid like any value
     * below 1; "it1" is the file size field and "it3" the thread count field, going by the error
     * text each one uses.
     */
    public void wholeNumberValidator(FacesContext facesContext, UIComponent uiComponent, Object object) 
    {
        String fieldID = uiComponent.getId();
        // object is used without a null check, so the validator expects a submitted value.
        String fieldValueStr = object.toString();
         
        int fieldValue = 0;
        
        try {
        	// For example, "12" parses to 12 and passes, while "1.5" or "abc" fail to parse, leave
        	// 0, and are reported as not whole numbers.
        	fieldValue = Integer.parseInt(fieldValueStr);        
        } catch (Exception e) {
            
        	e.printStackTrace();
        }
        
        if ("it1".equals(fieldID)) {
            if (fieldValue < 1) {
          	    // The flag stays set until a later valid value for the same field clears it.
          	    m_maxFileSizeInvalid = true;
                wholeNumberError("MAXIMUM_FILE_SIZE_MB");
            } else {
           	   m_maxFileSizeInvalid = false;
            }
        } else if ("it3".equals(fieldID)) {
        	if (fieldValue < 1) {
        	   m_maxThreadsInvalid = true;
               wholeNumberError("MAXIMUM_NUMBER_OF_THREADS");
            } else {
        	   m_maxThreadsInvalid = false;   
            }
        }               
    }
    
    public void wholeNumberError(String field) {
    	// Looks up the field's display name first so it can be put into the generic whole-number
    	// error text.
    	String fieldName[] = {SubsetModelUtil.getDisplayMessage(field, null)};
 		String errMsg = SubsetModelUtil.getDisplayMessage("ERROR_FIELD_WHOLE_NUMBER", fieldName);
        AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "summary", errMsg);        
    }
    /**
     * Save-script mode skips host-credential testing and encryption-password checks, and its flow
     * leads to the output page rather than the schedule page.
     */
    public boolean isSaveScriptMode() {
       // Any value other than "script", including "subset", counts as job mode.
       if ( this.m_generateType.equals("script") ) {
         return true;
       } else {
         return false;
       }
    }
}
