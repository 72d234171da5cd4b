package oracle.sysman.dbTarget.db.masking.uibean;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.RenderingItemList;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMDBUtils;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;
import oracle.sysman.emSDK.emd.comm.PDPRuntime;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emo.cmu.CMUtilAssertionException;
import oracle.sysman.emo.trb.eng.TREngGenerationListener;
import oracle.sysman.emo.trb.eng.TREngMaskScriptGenerator;

import org.apache.log4j.Category;
import java.text.DateFormat;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import java.util.ResourceBundle;
import oracle.cabo.ui.data.DataObjectList;
import oracle.sysman.db.rsc.dm.DataMaskingMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.MessageFormat;
import oracle.sysman.db.rsc.reorg.ReorgMsg;
import oracle.sysman.emo.trb.adap.TRImpactLog;
import oracle.sysman.emo.cmu.CMUtilComment;
import oracle.sysman.emo.trb.eng.TREngImpactReport;
import java.util.Enumeration;
import oracle.sysman.emo.trb.eng.TREngTurboReorg;
import java.sql.Statement;
import java.io.IOException;
import java.util.LinkedHashMap;
import oracle.sysman.emo.trb.eng.TREngColumnRule;
import oracle.sysman.emo.trb.eng.TREngRuleEntry;
import oracle.sysman.emo.trb.eng.TREngSSColumn;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;
import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.dbTarget.db.changemgr.emo.job.ChangeMgrJob;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.trb.adap.TRDBAccess;
import oracle.sysman.emo.trb.eng.TREngObject;
import java.io.PrintWriter;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import java.util.HashSet;
import oracle.sysman.dbTarget.db.masking.controller.ExportScriptHelper;
import java.sql.Clob;
import oracle.jdbc.OracleResultSet;
import java.sql.CallableStatement;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.math.BigDecimal;

/**
 * Bean class to support Masking web pages.
 */
public class MaskingBean
   implements TREngGenerationListener
{

   // Whether every tablespace has the space required by the storage estimation
    private boolean requiredSpaceAvl     = false;
    /** Constant to denote distinct-value rule */
    private static final String DISTINCT_VALUE          = "DISTINCT_VALUE";
    public static final String SUBSET_RULES             = "SUBSET_RULES";
    private static final String TRENG_SS_COLUMN         = "TRENG_SS_COLUMN";
    /**
     * Combined with the sequence number as shown in the constructor, e.g. "MASKING_DEF_42".
     */
    private static final String MASKING_DEF_PREFIX      = "MASKING_DEF_";
    private static final String MASKING_JOB_PREFIX      = "MASKING_JOB_";
    static final int    MAX_COLUMNS_FETCH_SIZE  = 2000;// Maximum number of columns to fetch in one single shot.
    static final int    MAX_LENGTH_PER_MSGKEY   = 369 ;// Maximum Dictionary key message length allowed
    static final int    MAX_MESSAGE_KEYS        = 20  ;  // Avoid adding too many message keys to Dictionary
    static final int    BATCH_SIZE              = 2000;
    public static final String PARALLEL_DEGREE_DEFAULT  = "d";
    public static final String PARALLEL_DEGREE_VALUE    = "v";
    public static final String PARALLEL_DEGREE_DISABLED = "-1";
    public static final String DEFAULT_DEGREE           = "DEFAULT";
    public static final String RECOMPILE_SERIAL         = "s";
    public static final String RECOMPILE_PARALLEL       = "p";
    public static final String RECOMPILE_DISABLED       = "-1";
    public static final String BASE_EDITION_OBJ         = "SYS.OBJ$";
    public static final String CURRENT_EDITION_OBJ      = "SYS.\"_CURRENT_EDITION_OBJ\"";
    public static final String DELIMITER          = "%%";
    private String m_userDlr ;
	
    /**
     * This field is static and not final, so a change here affects every bean in the JVM.
     */
    public static int DM_FLAGS = 0;
    /**
     * 0xE is 14, binary 1110: bits 1 to 3 are set and bit 0 is clear.
     */
    public static final int DM_FLAGS_DEFAULT = 0xE;	//1110

    //defaults:
    private boolean  m_parallel = true;
    /**
     * PARALLEL_DEGREE_DEFAULT ("d") and PARALLEL_DEGREE_VALUE ("v") choose between the database
     * default and the user value below; "-1" disables parallelism.
     */
    private String   m_parallelDegreeOption = PARALLEL_DEGREE_DEFAULT;
  /**
   * Read only when m_parallelDegreeOption is "v", and then it must parse to an integer from 0 to
   * 100.
   */
    private String   m_parallelDegreeValue = ""; // Only used if user explicit parallel value is specified.

    /**
     * The current flags and the saved copy below start equal.
     */
    private long	m_maskFlags = DM_FLAGS_DEFAULT;
    private long	oldMaskFlags = DM_FLAGS_DEFAULT;
    // Recompilation options
    private boolean  m_recompile = false;
    private String   m_recompileOption  = RECOMPILE_SERIAL;
    /**
     * Uses the same "d"/"v" codes as the masking parallel option above.
     */
    private String   m_recompileParallelOption = PARALLEL_DEGREE_DEFAULT;
  /**
   * Read only for parallel recompile with option "v", under the same 0 to 100 rule.
   */
    private String   m_recompileParallelValue  = ""; // Only used if user-defiend parallel value is specified.

    protected static final String           s_maskingRoot = "/database/masking/masking";
    private static final String             s_maskingScriptPath = "/dbs/masking";
    private static final String             s_configRequiredIcon  = "images/database/config/configure_required.gif";
    protected static final String           s_enabledImage  = "images/enable_active.png";
    protected static final String           s_disabledImage = "images/enable_inactive.png";
    protected static final String           ENABLED  = "1";
    protected static final String           DISABLED = "0";

/**
* Global log definition.
*/
    private static final Category s_log =
        Category.getInstance(MaskingBean.class);

    /** Masking definition step */
    public static final int DEFINITION_STEP = 1;

    /** Mask impact report step */
    public static final int IMPACT_REPORT_STEP = 2;

    /** Mask options step */
    public static final int JOB_OPTIONS_STEP = 3;

    /** Review mask step */
    public static final int REVIEW_STEP = 4;

    /** Generate mask job step */
    public static final int GENERATE_JOB_STEP = 5;

    /** Mask storage report step */
    public static final int STORAGE_REPORT_STEP = 6;
    
	private String m_nextSeq			 	= null;
    private ProcessingBean                  m_processingBean;
  /**
   * Starts at the first step; setStepValue keeps it within 1 to 6.
   */
    private int                             m_stepValue                     = DEFINITION_STEP;
    private boolean                         m_isBranchedStepAdd             = false;
    private boolean                         m_isBranchedStepRule            = false;
    private boolean                         m_isBranchedStepRuleEntry       = false;
    private boolean                         m_isBranchedStepImportRule      = false;
  /** Indicate whether or not the MaskingBean is configuring a batch of columns or not */
    private boolean                         m_bulkMode                      = false;

	/** Web browser top pane prefix. */
    private String                          m_console = "/console";

	/** Destination for global bean actions (e.g start page). */
    private String                          m_maskingDestination;

	/** Original definition GUID. */
    private String                          m_origGuid;

	/** Definition GUID of this bean. */
    private String                          m_defGuid;
    
	/** Reference to the original bean when masking definition is edited. */
    private MaskingBean						m_origBean;

	/** Target name. */
    private String                          m_target;

		/** Target type */
    private String                          m_targetType;

	/** Target GUID. */
    private String                          m_targetGuid;

	/** Target user. */
    private String                          m_tgtUser;

	/** Target connection. */
    private EMConnection                    m_targetConn = null;

	/** Repository connection. */
    private EMConnection                    m_reposConn = null;

	/** Private target connection, not part of the pool. */
    private EMConnection                    m_pvtTargetConn = null;

	/** Masking definition name. */
    private String                          m_defName = "";

	/** Masking definition description. */
    private String                          m_description;

	/** Masking definition owner. */
    private String                          m_owner = "";

	/** Masking is RAT compatible */
    private boolean                         m_ratCompatible = false;

	/** Masking is SPA compatible */
    private boolean                         m_spaCompatible = false;

	/** Ensure RAT compatibility */
    private boolean                         m_ensureRatCompatible = false;

	/** Saved Request */
    private HttpServletRequest              m_request;
	
	/** Saved Servlet Context */
    private ServletContext                  m_context;

	/** Saved Locale */
    private Locale                          m_locale;
    private String                          m_emUser;

	/** Selected columns table model */
    private RenderingItemList               m_selectedColumns;//sensitive cols & related cols.
  /**
   * Receives the same parent columns as m_selectedColumns but never updates m_columnHT.
   */
    private RenderingItemList               m_changedColumns;
  /** Denotes the columns whose enable status has been changed after edit mode */
    private RenderingItemList               m_changedColumnsStatus;

	/** Selected columns headers */
    private GenDataObjectList               m_selectedColumnsHeaders;
/**
* The column formats to draw the columns of the grid showing columns selected
* for formatting.
*/
    private GenDataObjectList               m_selectedColumnsFormats;

	/** Hashtable row content */
    private Hashtable                       m_columnHT = null;

	/** Destination to render config/required on selected columns table */
    private String                          m_configRowDest;

	/** Config/required icons on selected columns table */
    private String                          m_configIconSource;

	/** Destination to add related columns on selected columns table */
    private String                          m_addRelatedDest;

	/** Destination to remove the related column on dependent columns table */
    private String                          m_removeRelatedColumnDest;

	/** Destination to remove subsets on subset table */
    private String                          m_removeSubsetDest;

	/** Remove icons on selected columns table */
    private String                          m_removeIconSource;

	/** Selected column associated with subsetting */
    private int                             m_selectedColumnsValue = 1;

	/** Selected child columns table model */
    private GenDataObjectList               m_selectedChildColumns; //children of sens cols. derived
    private GenDataObjectList               m_selectedChildColumnsHeaders;
    private GenDataObjectList               m_selectedChildColumnsFormats;
  /* selected foreign key columns table Value; */
    private int                             m_selectedChildColumnsValue = 1;

	/** User defined dependents table model */
    private RenderingItemList               m_userDefinedDependents; //user defined related cols.
    private GenDataObjectList               m_userDefinedDependentColumnsHeaders;
    private GenDataObjectList               m_userDefinedDependentColumnsFormats;
  /* user defined dependent table Value; */
	private int                             m_userDefinedDependentsValue = 1;

	/** Storage requirements  table model */
    private RenderingItemList               m_storageRequirments;
    private GenDataObjectList               m_storageRequirmentsColumnsHeaders;
    private GenDataObjectList               m_storageRequirmentsColumnsFormats;
	private int                             m_storageRequirmentsValue = 1;

	/** Filtered columns (difference between selected columns table and impact table */
    private RenderingItemList               m_filteredColumns;
  /** 
   * filter foreign columns table
   */
    private RenderingItemList               m_filteredForeignColumns;
  /** 
   * filter dependent columns table
   */
    private RenderingItemList               m_filteredDependentColumns;

	/** Current dependents table model */ //add related cols. dialog
    private GenDataObjectList               m_currDependents;
    private GenDataObjectList               m_currDependentsHeaders;
    private GenDataObjectList               m_currDependentsFormats;
	/**
	 * One-based, and reset to 1 by every new dependent search.
	 */
    private int                             m_currDependentsValue = 1;

	/** Current dependent search schema */
    private String                          m_searchDepSchema = "";

	/** Current dependent search table */
    private String                          m_searchDepTable = "";

	/** Current dependent search column */
    private String                          m_searchDepColumn = "";

	/** Current parent column owner*/ //as we will be using this column to search the related cols.
	private String                          m_currParentOwner;

	/** Current parent column table*/
	private String                          m_currParentTable;

	/** Current parent column name */
	private String                          m_currParentColumn;

	/** Current parent column data type */
	private String                          m_currParentDataType;

	/** Search columns schema */
	private String                          m_searchColumnsSchema = "";

	/** Search columns table */
	private String                          m_searchColumnsTable = "";

	/** Search columns column */
	private String                          m_searchColumnsColumn = "";

	/** Search columns  comment */
	private String                          m_searchColumnsComment = "";

	/** Search columns table model */
	private GenDataObjectList               m_searchColumns;
	private GenDataObjectList               m_searchColumnsHeaders;
	private GenDataObjectList               m_searchColumnsFormats;
    
	/** Size of search columns table model */
	private int                             m_searchColumnsValue = 1;

	/** Masking rules keyed by column */
    private HashMap                         m_ruleMap;

	/** Temporary masking rules keyed by column */
    private HashMap                         m_ruleMapTemp;

	/** Current table/column when defining masking rules */
    private MaskingRule                     m_currMaskingRule;

	/** Common list to keep track of columns that were partially and fully selected in the tree model. */
    private GenDataObjectList               m_bulkSelectedColumns; 

	/** Default selected rule type */
    private String                          m_selectedRuleType = "ARRAY_LIST";

	/** Destination to remove rule row on masking rule wizard page 2 */
    private String                          m_removeRuleRowDest;

	/** Remove rule icons on masking rule wizard page 2 */
    private String                          m_removeRuleIconSource;

	/** Destination to edit rule row on masking rule wizard page 2 */
    private String                          m_editRuleRowDest;

	/** Edit rule icons on masking rule wizard page 2 */
    private String                          m_editRuleIconSource;

	/** Current rule entry being edited */
    private MaskingRuleEntry                m_currRuleEntry;

	/** Masking impact report table */
    private MaskingImpactReportTable        m_impactReportTable;
    
	/** Generation start flag */
    private boolean                         m_generationStarted = false;

	/** Generation start time */
    private Date                            m_generationStartTime;

	/** Generation completion time */
    private Date                            m_generationCompleteTime;

	/** Generation status */
    private boolean                         m_generationOK;

	/** Generation status */
    private int                             m_generationStatus = 0;

	/** Generation severity */
    private int                             m_generationSeverity = 1;

	/** Last generation message */
    private String                          m_generationMessage = null;

	/** Last processing exception */
    private Exception                       m_processException = null;

	/** Impact report board */
    private String                          m_impactReport;

	/** Masking script summary */
    private String                          m_scriptSummary = "";
    
	/** Full masking script */
    private StringBuffer                    m_fullScript;
    
	/** Masking script view option - summary or full */
    private String                          m_viewScriptOption = "s";

	/** Processing option true/false */
    private boolean                         m_processing = false;
    
	/** Masking script for the defined rules */
    private TREngMaskScriptGenerator        m_maskingObj = null;

	/** Schema masking script for the defined rules */
    private TREngMaskScriptGenerator        m_maskingSchemaObj = null;
    
	/** 64-bit Oracle Home */
    private String                          m_oracleHome = null;

	/** Oracle SID */
    private String                          m_oracleSid = null;
	
	/** Oracle service */
    private String                          m_oracleService = null;     
    
	/** Thick Connection Descriptor */
    private String								m_thickConnectionDescriptor;
    
	/** Host Name */
    private String                          m_hostName = null;
    
	/** Masking Script Name */
    private String							m_scriptName;    
    
	/** Oracle Xdb Catalog exists in database */
    private boolean							m_xdbCatalogExists = false;  

	/** Oracle TNS config */
    private String							m_TNS = "0";
    
	/** Host OS username */
    private String                          m_hostUsername;
    
  // m_formattedHostUsername will contain the formatted username to
  // be displayed.
    private String 							m_formattedHostUsername;

	/** PDP Runtime environment for executing TREngMaskScriptGenerator's processing */
    private PDPRuntime				        m_pdpRuntime;  

   	/** PDP type */
    private String							m_pdpType;   
    
	/** Host OS password */
    private String                          m_hostPassword;

	/** Masking job name */
    private String                          m_jobName         = "";

	/** Masking job description */
    private String                          m_jobDescription  = "";

	/** Seed value */
    private String                          m_seed            = "";

	/** Seed confirmation value */
    private String                          m_confirmSeed     = "";

	/** Seed number */
    private String                          m_seedNumber      = "-1";

	/** Start date of the mask job schedule */
    private Calendar                        m_startDate       = null;

	/** Start time of the mask job schedule */
    private String                          m_startTime       = "00:00:00.000000000";

    // Schedule Type: immediately or at a later time
	/** Immediately option */
    public static final String              SCHEDULE_TYPE_IMMEDIATELY = "i";

	/** Later option */
    public static final String              SCHEDULE_TYPE_LATER       = "l";

    // Initially schedule based job immediately
    private String                          m_scheduleType            = SCHEDULE_TYPE_IMMEDIATELY;


	/** Default Tablespace name */
    private String                          m_tbspName = "";

    private boolean                          m_isAddingDependents    = false;
    // Branch Step flags
    private boolean                          m_isBranchedStepAddDependents = false;

    // Edit masking definition (1) or create masking definition (0) or
    // create definition like (2)
	public static final int CREATE_MODE    = 0;
	public static final int EDIT_MODE      = 1;
	public static final int CREATE_LIKE_MODE      = 2;
	public static final int VIEW_MODE      = 3;
	public static final int TEST_MODE      = 999;
	
	/** Tablespace options */
    public static final String                 TABLESPACE_OPT_CURR = "c";
    public static final String                 TABLESPACE_OPT_NEW  = "1";
    public static final String                 TABLESPACE_OPT_DEF  = "d";
    private String                             m_indexesTablespaceOption    = TABLESPACE_OPT_DEF;
    public static final String                 OBJECTS_TO_MOVE_CURR = "2";
    public static final String                 OBJECTS_TO_MOVE_NEW  = "3";
    private String                             m_objectsToMoveOption    = OBJECTS_TO_MOVE_CURR;

    public static final String                 MASK_MODE    = "MASK";
    public static final String                 DUMP_MODE    = "DUMP";
    private String                             m_maskOption    = MASK_MODE;

    // Currently in create or edit mode?
    private int m_mode = CREATE_MODE;

	/** Original masking definition name */
    private String                           m_origDefName = "";
  /** 
   * map storing info about the root parent of the table
   * key=user.table ; value = user.table.column
   * this map is populated by doDependencyAnalysis.
   */
    private HashMap                          m_rootParentMap;

    // Custom masking script
    private StringBuffer                     m_preMaskingScript = null;
    private StringBuffer                     m_postMaskingScript = null;

    // These are the default masking script advanced options
    private boolean                          m_disableLogs = true;
    private boolean                          m_refreshStats = true;
    private boolean                          m_dropTempTables = true;

    // Show advanced options component?
    private boolean                          m_showAdvOptions = false;

    // Show storage report component?
    private boolean                          m_showStorageReport = false;

    // Show filters on columns component?
    private boolean                          m_showFilters = false;

    private String 							 m_dirObj = "";

    private String 							 m_stsName = "";

    private boolean                          m_sTSMask = false;

    private boolean                          m_spaTrial = false;
   
    private String                           m_taskName = "";

    private boolean          		 m_captureFiles = false;

 	/** Is a resume job */
     private boolean 		m_isResumeJob = false;
	private String m_sampleDataIconSource = null;

	/** Admin ID */
	private int m_admId = -1;
	
	/** Admin Name */
	private String m_admName = "";
	
	/** List of reference databases */
	private GenDataObjectList m_admRefDbList = null;
	
	private String          m_searchSensitiveType = "";
	private String          m_searchObjectType = "";
	
	public static final String SENSITIVE_COLUMN_ID = "SENSITIVE_COLUMN_ID";
	public static final String SENSITIVE_COLUMN_TYPE_ID = "SENSITIVE_COLUMN_TYPE_ID";
	public static final String REF_REL_TYPE = "REF_REL_TYPE";
	
	private boolean m_isInlineMask = false;
  // Repository connection to be used in case of inline masking.
	private Connection m_inlineMaskRepCon = null;
	private ArrayList<String> m_inlineMaskSubsetProps = null;
  // Holds the script generation status after all DDL clean-up has been done.
	private int m_scriptGenStatus = 0;

    public static final int SUPPORTED_RAT_VERSION = 1;
    public static final int DM_NAME_COL_SIZE = 40;

    /**
     * Constructor for TEST_MODE
     */
    public MaskingBean(EMConnection tgtConn, Locale locale)
    {
        // This constructor leaves the repository connection null, so initLike obtains one itself.
        m_targetConn = tgtConn;
        m_locale     = locale;
        m_mode       = TEST_MODE;
    }

    /**
     * Constructor for TEST_MODE
     */
    public MaskingBean(EMConnection tgtConn, EMConnection reposConn, Locale locale, String owner, String defName)
    {
        m_targetConn = tgtConn;
        m_locale     = locale;
        m_mode       = TEST_MODE;
        // Owner becomes the EM user name here, and the given name becomes the definition name.
        m_reposConn  = reposConn;
        m_emUser = owner;
        m_defName = defName;
        m_context = null;
    }

    /**
     * Initialize masking bean for View mode
     * @param repConn a repository connection.
     * @param tgtConn a target connection.
     * @param locale locale
     * @param context the servlet context.
     */
	public MaskingBean(EMConnection repConn, EMConnection tgtConn, Locale locale, ServletContext context)
	{
		m_locale = locale;
		m_context = context;
		m_mode = VIEW_MODE;
		m_reposConn = repConn;
        m_targetConn = tgtConn;
		// View mode also draws a sequence value, used only for the job name.
		m_nextSeq		= getNextSequence(m_reposConn, "select SYSMAN.dm_maptbl_seq.nextval from dual");
		m_jobName = MASKING_JOB_PREFIX + m_nextSeq;
	}
   
	/**
     * Initialize the default masking bean for wizard passing in
     * the servlet request and the servlet context.
     * @param request the servlet request.
     * @param context the servlet context.
     * @param mode the masking wizard mode.
     */
    public MaskingBean(HttpServletRequest request, ServletContext context, int mode)
    {
		// Only CREATE_MODE through VIEW_MODE are accepted. Any other value, including TEST_MODE,
		// is ignored and the bean stays in CREATE_MODE.
		if ((CREATE_MODE <= mode) && (mode <= VIEW_MODE))
		{
			m_mode = mode;
		}
		m_request  = request;
		m_context  = context;
	    m_console = EMServletUtil.getConsoleServletPath(context);
        m_maskingDestination =  m_console + s_maskingRoot;
		m_locale   = request.getLocale();
        m_emUser   = LoginUtil.getUserName(request);

        /* Set destinations for the row specific operation. */
        String submitForm = "submitForm('maskingForm',true,{event:'";

        /* Set icon images for the row specific operations. */
        String path = request.getContextPath() + "/";
        m_removeRuleIconSource     = path + "images/remove_enabled.gif";
        m_editRuleIconSource     = path +   "images/configure_enabled.gif";

        m_sampleDataIconSource = path +  "images/refresh.gif";

        // These destinations are deliberately left open after "columnRowIndex:'". The renderer
        // must append the row index and close the quote and the braces to form a valid submitForm
        // call.
        m_removeRuleRowDest = submitForm + "removeRuleEntry" + "'," +
        										"columnRowIndex" + ":'";
        m_editRuleRowDest = submitForm + "editRuleEntry" + "'," +
        										"columnRowIndex" + ":'";

        // Same open-ended prefix as above, for the add-related-columns action.
        m_addRelatedDest = submitForm + "addDependents" + "'," +
										"columnRowIndex" +
										":'";
        // Same open-ended prefix, for removing one related column.
        m_removeRelatedColumnDest = submitForm + "removeRelatedColumn" + "'," +
        										 "columnRowIndex" + ":'";

        // removeSubsetDest is used to remove subsets.
        m_removeSubsetDest = submitForm + "removeSubset" + "'," +
        										 "columnRowIndex" + ":'";

        // Get the next sequence for this masking definition.
        Connection repConn = null;
        // One sequence value names both the job and, in create mode, the definition, so the two
        // share a number: 42 gives "MASKING_JOB_42" and "MASKING_DEF_42". If anything here throws,
        // the error is only logged, m_nextSeq stays null and the job and definition names keep
        // their empty defaults.
        try
        {
            repConn = CMDBUtils.getRepConnection(m_request, m_context);
            m_nextSeq = getNextSequence(repConn, "select SYSMAN.dm_maptbl_seq.nextval from dual");
            m_jobName = MASKING_JOB_PREFIX + m_nextSeq;

            if (CREATE_MODE == m_mode)
            {
                m_defName = MASKING_DEF_PREFIX + m_nextSeq;
            }
        }
        catch (Exception e)
        {
            s_log.error("Exception in MaskingBean constructor", e);
        }
        finally
        {
            // The connection is local to this constructor and is always released here; it is never
            // stored in m_reposConn.
            JDBCUtil.close(repConn);
        }
    }
	
	/**
	 * Puts the bean in VIEW_MODE. Unlike the constructors, this does not set m_jobName.
	 */
	public void initInlineMask(Connection repConn, ArrayList<String> subsetProps, ServletContext ctx){
		m_isInlineMask = true;
		m_mode = VIEW_MODE; 
		m_inlineMaskRepCon = repConn;
		// The connection must actually be an EMConnection, or this cast throws ClassCastException.
		m_reposConn = (EMConnection)m_inlineMaskRepCon;
		m_inlineMaskSubsetProps = subsetProps;
		m_context = ctx;
		// Consumes a sequence value for the definition name that initDefName derives later.
		m_nextSeq		= getNextSequence(repConn, "select SYSMAN.dm_maptbl_seq.nextval from dual");
	}
	
	public void initStorageEstimation(String action, EMConnection tgtCon) {
	        boolean tb=false;
	        // Starts true so that the AND over the rows below begins neutral.
	        requiredSpaceAvl = true;
	        // A new list is built on every call, so rows from an earlier estimation are dropped.
	        m_storageRequirments = new RenderingItemList(true, 10);
	        MaskingUtils.setColumnInfo(m_storageRequirments, 
	              getStorageRequirmentsColumnsHeaders(),
	              getStorageRequirmentsColumnsFormats(),
	              MaskingDescriptors.S_DEFINITION_TEMP_SPACE_TWODS_IDS);

	       TempObjectSpaceEstimate toe = new TempObjectSpaceEstimate(this);
	       try {
	    	   List<TempObjectSpaceEstimate.SchemaSpace> se = null;
	    	   // Only the "storageReport" action uses the estimate; any other action, including
	    	   // null, takes the run-time figures.
	    	   if("storageReport".equals(action))
	    	        se = toe.getEstimatedReqdSpace(tgtCon);
	    	    else
	    	        se = toe.getReqdSpaceRunTime(tgtCon);	    	   
	    	   DictionaryData columnData = null;
	    	   
               for(TempObjectSpaceEstimate.SchemaSpace ts:se) {
                   columnData = new  DictionaryData();
                   columnData.put("TABLESPACE_NAME", ts.getSchema());
                   columnData.put("REQUIRED_SIZE", TempObjectSpaceEstimate.roundAndFormat(ts.getReqdSp()));
                   // The comparison is strict, so a tablespace whose required space exactly equals
                   // its available space is reported as short.
                   tb = (ts.getReqdSp()<ts.getAvlSp()) ? true : false;
                   columnData.put("REQ_SPACE_AVL", tb);
                   // The flag is the AND over all rows. An empty list leaves it true. If an
                   // exception is thrown partway through, it reflects only the rows already
                   // processed.
                   requiredSpaceAvl = requiredSpaceAvl && tb;
                   m_storageRequirments.addItem(columnData);
               }
	       }
	       catch(Exception e){
	           // Failures are logged only at debug level and are not rethrown; the caller sees a
	           // partial or empty table.
	           s_log.debug("initStorageEstimation "+e);
	       }
	 }

    /**
     * Initialize the general definition section with the properties
     * of the original definition and set the mask options.
     * @param scopeGuid the scope GUID of the current definition.
     * @throws CMUtilAssertionException
     * @throws SQLException 
     */
	public void initLike(String scopeGuid)
		throws CMUtilAssertionException, SQLException
    {
		m_origGuid = scopeGuid;
        HashMap fkMap = new HashMap();
        HashMap depMap = new HashMap();

		try 
		{
			// A repository connection supplied by a constructor or by initInlineMask is reused;
			// otherwise one is obtained here and released in the finally block below.
			if (null == m_reposConn)
			{
				m_reposConn = (EMConnection)CMDBUtils.getRepConnection();
			}

            // Order matters: initChildrenList reads the fkMap that initSSColumns fills, and
            // initMaskingRules needs m_selectedColumns to be built by initSSColumns first.
            initDefinitionGeneralInfo();
            
 			initRefDbList(m_admId);
          
			// Initialize selected columns model
			// from masking definition
    	    initSSColumns(fkMap, depMap);
    	    
    	    // In CREATE_MODE no column metadata is loaded.
    	    if (m_mode != CREATE_MODE)
    	    {
    	        // Initialize columns metadata info model
    	        // for the masking wizard
    	        initColumnMetadataInfo();
    	    }
					
            // Initialize masking rules when the original masking definition
            // is available.
            if (m_mode != EDIT_MODE)
            {
                // EDIT_MODE skips this, so m_ruleMap is not rebuilt here in that mode.
                initMaskingRules();
            }

            // Initialize selected children columns.
            initChildrenList(fkMap);

			// Runs last, after the general info has been loaded.
			initDefName();
		}
		finally
		{
			// An inline-mask connection belongs to the caller of initInlineMask and is left open.
			// In every other case the connection is closed even if a constructor supplied it; later
			// readers reopen it when closed (initRefDbList, getOracleHome).
			if(!m_isInlineMask)
				JDBCUtil.close(m_reposConn);
		}
    }

    /**
     * Initialize the name for the definition.
     */
    private void initDefName()
    {
        // Edit and view keep the original name. Create, create-like and TEST_MODE get a fresh name
        // from the sequence, e.g. "MASKING_DEF_42".
        if ((EDIT_MODE == m_mode) || (VIEW_MODE == m_mode))
        {
            m_defName = m_origDefName;
        }
        else
        {        
            m_defName = MASKING_DEF_PREFIX + m_nextSeq;
        }
    }
    /**
     * Is the page editable.
     * @return true if editing (create or edit)
     */
    public boolean getEditable()
    {
        // Only VIEW_MODE is read-only; TEST_MODE counts as editable.
        return (m_mode != VIEW_MODE);
    }

    public boolean getReadOnly()
    {
        return (!getEditable());
    }
	/**
     * Determine what masking rules are available for a given column.
     * Initialize the bean for the current rule and 
     * return the available masking rules to the caller. 
	 * @param repConn database repository connection
	 * @param owner column owner
	 * @param table column table
	 * @param column column
	 * @param dataType column data type.
     */
    public MaskingRule getColMaskingRules(Connection repConn, String owner, String table, String column, String dataType)
    {
    	MaskingRule newRule = null;
		// A null selected-columns model is treated as having no rows, so null is returned.
		int cnt = m_selectedColumns == null ? 0 : m_selectedColumns.getMax();
		int i;
    	for (i=0; i < cnt; ++i)
    	{
    		DictionaryData oneSSCol = (DictionaryData)m_selectedColumns.getActualItem(i);
    		// info holds owner, table and column
    		String info[] = MaskingUtils.getDictionaryDataInfo(oneSSCol,
    		                                  MaskingUtils.COLUMN_DICT_KEYS);
    	    // Owner, table and column must be non-null and must match exactly, case included. The
    	    // first matching row wins, and with no match the rule map is left untouched and null
    	    // is returned.
    	    if (owner.equals(info[0]) && table.equals(info[1]) &&
                column.equals(info[2]))
        	{
                SubsetRuleObject[] robjs = (SubsetRuleObject[])oneSSCol.selectValue( null, SUBSET_RULES);
                if (null == robjs)
                {
                	// A column with no saved subset rules gets a fresh rule built from the
                	// dataType argument, and the rule type is reset to the ARRAY_LIST default.
                	newRule = new MaskingRule(owner+"."+table, column, dataType, (String)null, -1, m_locale, this);
                	setRuleType("ARRAY_LIST");
                }
                else
                {
                	// With saved rules, the data type stored on the column row is used instead of
                	// the dataType argument.
                	newRule = MaskingRule.createMaskingRule(repConn, info[0], 
                			info[1], info[2], (String)oneSSCol.selectValue( null, 
                					"DATA_TYPE"), robjs, -1, m_locale, this);
                }
                // m_ruleMap must already exist, or this put throws NullPointerException. An
                // existing entry for the same column is replaced.
                m_ruleMap.put(makeRuleMapKey(info), newRule);
                if (s_log.isDebugEnabled())
                {
                	newRule.dumpMaskingRule();
                }
                break;
	   		}
        }
        return newRule;
    }
    /**
     * Initialize ruleMap from saved masking rules.  This routine
     * assumes that the selectedColumns variable is set up already.
     */
	private void initMaskingRules()
    {
		int cnt = m_selectedColumns == null ? 0 : m_selectedColumns.getMax();
        // The map is rebuilt from scratch on every call, so rules added earlier are discarded.
        m_ruleMap = new HashMap();

        try
        {
        	for (int i=0; i < cnt; ++i)
        	{
        		DictionaryData oneSSCol = (DictionaryData)m_selectedColumns.getActualItem(i);
                SubsetRuleObject[] robjs = (SubsetRuleObject[])oneSSCol.selectValue( null, SUBSET_RULES);
                // Columns without saved subset rules get no entry; getColMaskingRules creates one
                // on demand.
                if (null != robjs)
                {
        		    String info[] = MaskingUtils.getDictionaryDataInfo(oneSSCol,
        		                                  MaskingUtils.COLUMN_DICT_KEYS);
            
                  	MaskingRule newRule = MaskingRule.createMaskingRule(m_reposConn, info[0], 
                  			info[1], info[2], (String)oneSSCol.selectValue( null, 
                  					"DATA_TYPE"), robjs, -1, m_locale, this);
                  	// After the loop this holds the rule of the last column that had saved rules,
                  	// or the previous value if none had any.
                  	m_currMaskingRule = newRule;
                  	m_ruleMap.put(makeRuleMapKey(info), newRule);
                    if (s_log.isDebugEnabled())
                    {
                    	newRule.dumpMaskingRule();
                    }
                }
            }
        }
        catch(Exception e)
        {
            if (s_log.isDebugEnabled())
            {
                s_log.debug( "Failed "+e.getMessage() );
            }
            e.printStackTrace();
        }
    }


  /**
   * Lists the foreign key children and user-defined dependents of the selected columns, and counts
   * them per parent in fkMap. This does nothing when no columns are selected.
   */
  private void initChildrenList(HashMap fkMap) throws CMUtilAssertionException, SQLException
  {

    // Find the RI children and the user defined dependents of the
    // selected columns.
    if(m_selectedColumns == null)
      return;
    // sscolumns is filled here but not passed on.
    GenDataObjectList sscolumns = new GenDataObjectList(true, 10);
    m_selectedChildColumns = new GenDataObjectList(true, 10);
    String ckey = null;
    String pkey = null;
    String dkey = null;
    DictionaryData item = null;
    DictionaryData oneItem = null;
    for(int i=0; i<m_selectedColumns.getMax(); i++) {
      oneItem = (DictionaryData) m_selectedColumns.getActualItem(i);
      String owner = (String) oneItem.selectValue(null, "OWNER");
      String table = (String) oneItem.selectValue(null, "TABLE_NAME");
      String column = (String) oneItem.selectValue(null, "COLUMN_NAME");
      String columnGroup = (String) oneItem.selectValue(null, "COLUMN_GROUP");
      item = MaskingUtils.createOneColumnData(owner, table, column, columnGroup);
      sscolumns.addItem(item);
      populateColumnHT(MaskingUtils.getTripletKeyString(owner, table, column), column);      
    }
    
    // the child info is stored in a separate GenDataObjectList
    MaskingUtils.setColumnInfo(m_selectedChildColumns,    
                               (GenDataObjectList) getSelectedChildColumnsHeaders(), 
                               (GenDataObjectList) getSelectedChildColumnsFormats(), 
                               MaskingDescriptors.S_FOREIGN_KEY_COLUMNS_IDS);
        
    // The root parent map is created only once and kept across calls, so entries from earlier
    // analyses stay. It records the top parent of each dependent column, so for a chain A.COL1 ->
    // B.COL1 -> C.COL1 the entry for C.COL1 is A.COL1.
    if(m_rootParentMap == null) {
      // m_rootParentMap will store the actual root parent columns for each
      // RI dependent column.
      // For example A.COL1 -> B.COL1 -> C.COL1 will have RT[C.COL1] = A.COL1
      m_rootParentMap = new HashMap();
    }

    // Created only when still null, so dependents already loaded by initInfConsColumns are kept.
    if(m_userDefinedDependents == null) {
      // initialize user defined child columns.
      m_userDefinedDependents = new RenderingItemList(true, 10);
      MaskingUtils.setColumnInfo(m_userDefinedDependents,
                                 (GenDataObjectList) getUserDefinedDependentColumnsHeaders(),
                                 (GenDataObjectList) getUserDefinedDependentColumnsFormats(),
                                 MaskingDescriptors.S_DEPENDENT_COLUMNS_IDS);
    }

    // Use the inline mask connection, or else a private repository connection
    Connection repConn = null;
    try {
      if (m_isInlineMask)
        repConn = m_inlineMaskRepCon;
      else {
        ConnectionService connSrv =
                (ConnectionService) ServiceUtil.getService(m_context, ConnectionService.class.getName());
        repConn = connSrv.getPrivateConnection();
      }
      // m_selectedChildColumns is created empty above, and the loop below reads its rows, so they
      // come from this call. The root parent map and the dependents list are passed in and kept as
      // fields.
      CommandQueryHandler.instance().doDependencyAnalysis(repConn, null,
                                                          new GenDataObjectList(true, 10), m_selectedChildColumns, 
                                                          m_userDefinedDependents, m_rootParentMap, m_admId, m_targetGuid, m_origGuid);
    } finally {
      // Only the private connection is closed here. The inline mask connection belongs to the
      // caller and must stay open for later use.
      if (!m_isInlineMask)
         JDBCUtil.close(repConn);
    }
    String pkowner = null;
    String pktable = null;
    String pkcolumn = null;
    for(int i=0; i<m_selectedChildColumns.getMax(); i++) {
      item =(DictionaryData) m_selectedChildColumns.getActualItem(i);
      if(item != null) {
        pkowner = (String) item.selectValue(null, "PARENT_OWNER");
        pktable = (String) item.selectValue(null, "PARENT_TABLE");
        pkcolumn = (String) item.selectValue(null, "PARENT_COLUMN");
        pkey = MaskingUtils.getTripletKeyString(pkowner, pktable, pkcolumn); 
        // The foreign key count is kept under the parent's key, not the child's.
        incrementFkCnt(fkMap, pkey);
        ckey = MaskingUtils.getTripletKeyString((String) item.selectValue(null, "CHILD_OWNER"), 
                                                (String) item.selectValue(null, "CHILD_TABLE"),
                                                (String) item.selectValue(null, "CHILD_COLUMN"));
        // populate column html table
        populateColumnHT(ckey, (String) item.selectValue(null, "CHILD_COLUMN"));
      }
    }

    // Initialize dependent columns - This is the list of columns, provided by the user
    // as child for a given parent that must be consistent
    for(int i=0; i<m_userDefinedDependents.getMax(); i++) {
      item =(DictionaryData) m_userDefinedDependents.getActualItem(i);
      if(item != null) {
        pkowner = (String) item.selectValue(null, "PARENT_OWNER");
        pktable = (String) item.selectValue(null, "PARENT_TABLE");
        pkcolumn = (String) item.selectValue(null, "PARENT_COLUMN");
        pkey = MaskingUtils.getTripletKeyString(pkowner, pktable, pkcolumn);
        // User-defined dependents raise the dependent count of their parent, separate from the
        // foreign key count.
        incrementDepColCnt(fkMap, pkey);
        dkey = MaskingUtils.getTripletKeyString((String) item.selectValue(null, "CHILD_OWNER"),
                                                (String) item.selectValue(null, "CHILD_TABLE"),
                                                (String) item.selectValue(null, "CHILD_COLUMN"));

        populateColumnHT(dkey, (String) item.selectValue(null, "CHILD_COLUMN"));
      }
    }
  }


  // Populates the column metadata info of the selected columns
  private void initColumnMetadataInfo()
  {
    if(m_selectedColumns == null)
      return;
    
    try {
        // A SQLException is logged and not rethrown, so callers continue with partial metadata.
        populateMetadata(m_selectedColumns);
    } catch (SQLException ex) {
      s_log.error(ex, ex);
    }
  }

 

  // Loads the user defined dependent columns of the masking definition
  // from the repository.
  private void initInfConsColumns(HashMap depMap)
  {
    try {
        ArrayList rows = CommandQueryHandler.instance().executeQuery(m_reposConn,
                                                                     "select col.table_schema, col.table_name, col.column_name, col.parent_schema, col.parent_table, col.parent_column, col.ss_guid from " +
                                                                     "mgmt_dm_infcons_columns col, mgmt_dm_scopespecs ss " +
                                                                     "where ss.ss_guid = col.ss_guid and ss.ss_guid = hextoraw(?) " +
                                                                     "order by col.table_schema, col.table_name, col.column_name ",
                                                                     new String[] { m_origGuid }, 6);
        for(int c=0; c<rows.size(); c++) {
            String[] row = (String[]) rows.get(c);
            // The list is created on the first row only, so with no rows it stays null and
            // initChildrenList creates it later.
            if(m_userDefinedDependents == null) {
              m_userDefinedDependents = new RenderingItemList(true, 10);
              MaskingUtils.setColumnInfo(m_userDefinedDependents,
                                         (GenDataObjectList) getUserDefinedDependentColumnsHeaders(),
                                         (GenDataObjectList) getUserDefinedDependentColumnsFormats(),
                                         MaskingDescriptors.S_DEPENDENT_COLUMNS_IDS);
            }
            String owner = row[0];
            String table = row[1];
            String column = row[2];
            String powner = row[3];
            String ptable = row[4];
            String pcolumn = row[5];
            DictionaryData d = MaskingUtils.createOneChild(powner, ptable, pcolumn, owner, table, column);
            m_userDefinedDependents.addItem(d);
            // Each dependent raises the dependent count kept under its parent column's key in
            // depMap.
            incrementDepColCnt(depMap, MaskingUtils.getTripletKeyString(powner, ptable, pcolumn));
        }
    } catch (Exception e) {
      if(s_log.isDebugEnabled())
        s_log.debug("Failed "+e.getMessage());
      e.printStackTrace();
    }
  }


  //If parent indicated as EDITIONING_VIEW then this routine could be called to
  // get the base table and realcolumn name associated with the view.
  ArrayList translateToBaseObj(String owner, String objName, String objColumn, String objType) 
                                                  throws CMUtilAssertionException, SQLException {
   String sql = null;
   ArrayList baseData = null;
   // For any type other than EDITIONING_VIEW this returns null. Otherwise each row holds the base
   // table name and the real column name. The query runs on the target connection because it reads
   // the target's dba views.
   if( (objType != null) && objType.equals("EDITIONING_VIEW")) {
       // Get the base table and the real column name.
       sql = "select table_name, table_column_name " +
             "from dba_editioning_views ev, " + 
             " dba_editioning_view_cols evc " +
             "where ev.owner=? and ev.view_name=? " +
             " and ev.owner = evc.owner " +
             " and ev.view_name = evc.view_name " +
             "and evc.view_column_name = ? ";   
       baseData = (ArrayList)CommandQueryHandler.instance().executeQuery(m_targetConn, sql, new String[] {owner, objName, objColumn}, 2);
   }
   return baseData;
  }

  

  // Loads the selected columns of the masking definition and their subset
  // rules from the repository.
  private void initSSColumns(HashMap fkMap, HashMap depMap) {
    m_selectedColumns = new RenderingItemList(true, 10);
    MaskingUtils.setColumnInfo(m_selectedColumns, (GenDataObjectList) getSelectedColumnsHeaders(), 
                               (GenDataObjectList) getSelectedColumnsFormats(),
                               MaskingDescriptors.S_SELECTED_COLUMNS_IDS);    
    int sensitiveTypeId = 0;
    String sensitiveType = null;

    try {
        ArrayList rows = CommandQueryHandler.instance().executeQuery(m_reposConn,
                                                                     "select col.object_schema, col.object_name, col.column_name, col.column_group, col.sensitive_type_id , st.name, col.enable, col.object_type from " +
                                                                     "mgmt_dm_ss_columns col, " +
                                                                     "mgmt_dm_scopespecs ss ," +
                                                                     "db_ddrm_sensitive_types st " +
                                                                     ",(select object_schema,object_name, max(rule_guid)torder  from mgmt_dm_column_rules where ss_guid = hextoraw(?) group by object_schema,object_name) tab_ord " +
                                                                     "where ss.ss_guid = col.ss_guid " +
                                                                     "and col.object_schema = tab_ord.object_schema(+) " +
                                                                     "and col.object_name = tab_ord.object_name(+) " +
                                                                     "and st.type_id = col.sensitive_type_id " +
                                                                     "and ss.ss_guid = hextoraw(?) " +
                                                                     "order by tab_ord.torder" , 
                                                                     new String[] { m_origGuid, m_origGuid} , 8);                                                                        
        for(int c=0; c<rows.size(); c++) {
            String[] row = (String[]) rows.get(c);
            String owner = row[0];
            String table = row[1];
            String column = row[2];
            String columnGroup = row[3];
            String enable = row[6];
            // The type id and type name are set only when the row has a type id. Otherwise the
            // values from the previous row are kept.
            if (row[4] != null) {
               sensitiveTypeId = Integer.parseInt(row[4]);
               sensitiveType = row[5];
            }
            
            // Create one DictionaryData object for an item.
            DictionaryData d = MaskingUtils.createOneColumnData(owner, table, column, columnGroup, enable);
            if( sensitiveType != null)
                d.put("SENSITIVE_COLUMN_TYPE", sensitiveType);
            d.put("SENSITIVE_COLUMN_TYPE_ID", sensitiveTypeId +"");
            // currently we have yet to "pull" the immediate child list
            d.put("FOREIGN_KEY_COLUMNS", new Integer(0));
            d.put("DEPENDENT_COLUMNS", new Integer(0));
            // capture the type info so that later we can get the real base table from view's 
            d.put("OBJECT_TYPE", row[7]);
            m_selectedColumns.addItem(d);
            // fkMap is used for dependency analysis of the masked columns.
            fkMap.put(MaskingUtils.getTripletKeyString(owner, table, column), d);
            //depMap is used for dep analysis a parent is on an inconsistent column.
            depMap.put(MaskingUtils.getTripletKeyString(owner, table, column), d);
       }
       // Now set subset rules for all columns of a table we have collected subset rules for.
       ArrayList subsetRules = CommandQueryHandler.instance().executeQuery(m_reposConn,
                                            "select cr.rule_guid as rule_guid, rt.rule_order as rule_order, rt.rule_condition as rule_condition ," +
                                            "cr.object_schema as owner , cr.object_name as object_name , cr.column_name as column_name, cr.object_type as object_type " + 
                                            " from mgmt_dm_column_rules cr, mgmt_dm_ruletemplates rt where cr.rule_guid = rt.rule_guid and cr.ss_guid = hextoraw(?) " +
                                            "order by owner, object_name, column_name, rule_order", new String[] { m_origGuid }, 7);
       if(subsetRules != null && subsetRules.size() > 0) {
            
            for(int i = 0; i < m_selectedColumns.getMax(); i++) {
                DictionaryData col = (DictionaryData) m_selectedColumns.getActualItem(i);
                ArrayList<SubsetRuleObject> robjs = new ArrayList<SubsetRuleObject>();
                String[] keys = MaskingUtils.getDictionaryDataInfo(col, MaskingUtils.COLUMN_DICT_KEYS);
                if(keys == null || keys.length < 3) {
                    //Should never come here ( No Table, column -- ???)
                    continue;     
                }
                // Rules are matched on owner, object name and column name, at indexes 3, 4 and 5.
                // Because the query sorts by rule_order, each column's rules stay in rule order.
                for(int j =0; subsetRules != null && j < subsetRules.size() ; j++) {
                    String[] subsetRule = (String[]) subsetRules.get(j);
                    if(keys[0].equals(subsetRule[3]) && keys[1].equals(subsetRule[4]) && keys[2].equals(subsetRule[5])) {
                        // Integer.parseInt throws on a null or non-numeric rule order. The outer
                        // catch then ends the loop, so the remaining columns get no rules.
                        robjs.add(new SubsetRuleObject( subsetRule[0], Integer.parseInt(subsetRule[1]), subsetRule[2]));
                    }
                }
                // now set if there are any rules for the table/column
                if(!robjs.isEmpty())
                    col.put("SUBSET_RULES", robjs.toArray(new SubsetRuleObject[robjs.size()]));
            }
        }
    } catch (Exception e) {
      if(s_log.isDebugEnabled())
        s_log.debug("Failed "+e.getMessage());
      e.printStackTrace();
    }
  }


  /**
   * Indicates whether to show the "Missing Configuration data" Legend
   * on the table.
   */
  public boolean getShowConfigIconLegand()
  {
    // The legend is shown only when the page is editable, there is at least one column, and format
    // validation fails.
    if(!getEditable())
      return false;
 
    if((m_selectedColumns != null) && (m_selectedColumns.getMax() > 0)) 
       return (!maskingFormatsValidated(new StringBuffer()));
    else
      return false;      
  }


  public String getScheduleType()
  {
    return m_scheduleType;
  }


  public void setScheduleType(String scheduleType)
  {
    m_scheduleType = scheduleType;
  }



  //Generate Masking script data member
  public String getViewScriptOption()
  {
    return m_viewScriptOption;
  }


  public void setViewScriptOption(String value)
  {
    m_viewScriptOption = value;
  }


  public String getGenerationStartTime()
  {
    // Before generation starts this returns "". Otherwise the time is shown in MEDIUM date and
    // time style for the bean's locale.
    if (m_generationStartTime == null)
      return "";

    DateFormat df =
      DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM,
                                     getLocale());
    return df.format(m_generationStartTime);
  }


  public String getGenerationCompleteTime()
  {
    // This is empty until generation completes.
    if (m_generationCompleteTime == null)
      return "";

    DateFormat df =
      DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM,
                                     getLocale());
    return df.format(m_generationCompleteTime);
  }


  public String getGenerationSeverityText()
  {
    // Each call overwrites m_generationSeverity with the worst error in the impact report.
    // Severity 1 with a failed generation is still shown as an error.
    m_generationSeverity = getImpactReportTable().getMostSeverError();

    if (!m_generationOK && m_generationSeverity == 1)
      return getMessage("ERR_LVL_ERROR");
    else if (m_generationSeverity == 1)
      return getMessage("ERR_LVL_NO_ERROR");
    else if (m_generationSeverity == 2)
      return getMessage("ERR_LVL_INFORMATION");
    else if (m_generationSeverity == 3)
      return getMessage("ERR_LVL_WARNING");
    else if (m_generationSeverity == 4)
      return getMessage("ERR_LVL_RESOURCE_WARNING");
    else if (m_generationSeverity == 5)
      return getMessage("ERR_LVL_ERROR");
    else
      return getMessage("ERR_LVL_UNKNOWN") + m_generationSeverity;
  }


  public void setScriptName(String script)
  {
    // The name is stored without a ".sql" ending, checked case-insensitively, because
    // getScriptName always appends ".sql". For example, " out.SQL " is stored as "out" and shown
    // as "out.sql". A null argument throws.
    m_scriptName = script.trim();
    String tmp = m_scriptName.toLowerCase();
    if (tmp.endsWith(".sql"))
      m_scriptName = m_scriptName.substring(0, m_scriptName.length() - 4);

  }


  public String getScriptName()
  {
    if (m_scriptName == null)
    {
        // A home containing '/' wins even if it also contains '\'. For example, "/u01/app" with
        // sequence "3" gives "/u01/app/dbs/masking3.sql".
        if(m_oracleHome.contains("/"))
            m_scriptName = m_oracleHome + "/dbs/masking" + m_nextSeq;
        else if(m_oracleHome.contains("\\"))
        {
            // split the path on '/'
            String[] temp = "/dbs/masking".split("/");
            StringBuffer bf = new StringBuffer();
            // start with a backslash
            bf.append('\\');
            // then add the string elements separated by backslashes
            for(int i = 0 ; i < temp.length ; i++ )
            {
                if(!temp[i].equals(""))
                {
                    bf.append(temp[i]+"\\");
                }
            }
            // delete the last separator
            bf.deleteCharAt(bf.length()-1);
            m_scriptName = m_oracleHome + bf.toString() + m_nextSeq;
        }

    }

    return m_scriptName + ".sql";
  }


  public String getSpoolName()
  {
    // This uses the same sequence as the default script name, so sequence "7" pairs masking7.sql
    // with masking7.log.
    return "masking" + m_nextSeq + ".log";
  }


  public void setJobName(String jobName)
  {
    // The name is trimmed and upper-cased with the bean's locale. A null argument throws.
    m_jobName = jobName.trim().toUpperCase(getLocale());
  }


  public String getJobName()
  {
    return m_jobName;
  }


  public void setJobDescription(String desc)
  {
    m_jobDescription = desc.trim();
  }


  public String getJobDescription()
  {
    return m_jobDescription;
  }


  public boolean isRenderSeedField()
  {
    Connection repConn2 = null;
    boolean renderSeedField = false;
    try
    {
      repConn2 = CMDBUtils.getRepConnection(m_request, m_context);
      // A repository connection is opened and closed on every call. Any failure is logged and
      // reported as false.
      renderSeedField =
          CommandQueryHandler.instance().maskingDefUsesSubstituteFormat(repConn2,
                                                              m_origGuid);
    }
    catch (Exception e)
    {
      s_log.error("Exception accessing repository", e);
      return renderSeedField;
    }
    finally
    {
      JDBCUtil.close(repConn2);
    }
    return renderSeedField;
  }



  public void setSeed(String seed)
  {
    // A null seed throws. The stored seed is always trimmed.
    m_seed = seed.trim();
  }


  public String getSeed()
  {
    return m_seed;
  }


  public String getSecretSeed()
  {
    // An empty seed shows as empty, so the form can tell "not set" apart from "set".
    if (m_seed.equals(""))
      return "";
    return "******";
  }


  public void setSecretSeed(String seed)
  {
    // "******" is the masked value shown for a stored seed. Posting it back unchanged keeps the
    // current seed, so a real seed of six asterisks cannot be set through this setter.
    if (seed != null && !seed.trim().equals("******"))
      setSeed(seed);
  }


  public void setConfirmSeed(String confirmSeed)
  {
    m_confirmSeed = confirmSeed.trim();
  }


  public String getConfirmSeed()
  {
    return m_confirmSeed;
  }


  public String getSecretConfirmSeed()
  {
    if (m_confirmSeed.equals(""))
      return "";
    return "******";
  }


  public void setSecretConfirmSeed(String confirmSeed)
  {
    // Same masking rule as setSecretSeed: an unchanged mask leaves the confirm seed as it is.
    if (confirmSeed != null && !confirmSeed.trim().equals("******"))
      setConfirmSeed(confirmSeed);
  }


  public String getSeedNumber()
  {
    return m_seedNumber;
  }


  public void setSeedNumber(String seedNumber)
  {
    m_seedNumber = seedNumber;
  }


  public void setStartDate(Calendar date)
  {
    m_startDate = date;
  }


  public Calendar getStartDate()
  {
    return m_startDate;
  }


  public void setStartTime(String time)
  {
      m_startTime = time;
  }


  public String getStartTime()
  {
    return m_startTime;
  }


  public void setHostUsername(String username)
  {
    m_hostUsername = username;
    if (m_hostUsername != null)
      m_hostUsername = username.trim();
  }


  public String getHostUsername()
  {
    return m_hostUsername;
  }


  public void setFormattedHostUsername(String username)
  {
    m_formattedHostUsername = username;
    if (m_formattedHostUsername != null)
      m_formattedHostUsername = username.trim();
  }


  public String getFormattedHostUsername()
  {
    return m_formattedHostUsername;
  }


  public void setPDPRuntime(PDPRuntime pdpRuntime)
  {
    m_pdpRuntime = pdpRuntime;
  }


  public PDPRuntime getPDPRuntime()
  {
    return m_pdpRuntime;
  }


  public void setPDPType(String type)
  {
    m_pdpType = type;
  }


  public String getPDPType()
  {
    return m_pdpType;
  }


  public void setHostPassword(String password)
  {
    m_hostPassword = password;
    if (m_hostPassword != null)
      m_hostPassword = password.trim();
  }


  public String getHostPassword()
  {
    return m_hostPassword;
  }


  public String getSecretHostPassword()
  {
    // A null or empty password shows as empty. Otherwise only the mask is shown.
    if (m_hostPassword == null || m_hostPassword.equals(""))
      return "";
    return "******";
  }


  public void setSecretHostPassword(String password)
  {
    // The masked placeholder is ignored so that re-submitting the form does not overwrite the
    // stored password.
    if (password != null && !password.trim().equals("******"))
      setHostPassword(password.trim());
  }


  public Locale getLocale()
  {
    return m_locale;
  }


  public TREngMaskScriptGenerator getMaskingObject()
  {
    return m_maskingObj;
  }


  public void setCurrentRuleEntry(MaskingRuleEntry re)
  {
    m_currRuleEntry = re;
  }


  public boolean isValidEntry(HttpServletRequest request)
  {
    // With no current rule nothing can be validated, so the entry counts as invalid.
    if (m_currMaskingRule != null)
    {
      return m_currMaskingRule.isValidEntry(m_selectedRuleType, request);
    }
    else
    {
      s_log.debug("cannot validate. Null masking rule");
      return false;
    }

  }



  public void addOneRuleEntry()
  {
    // m_currMaskingRule must be set first. The new entry uses its data type and becomes the
    // current entry.
    MaskingRuleEntry entry =
        new MaskingRuleEntry(m_selectedRuleType, m_locale,
                             m_currMaskingRule.getDataType());
    m_currMaskingRule.addOneEntry(entry);
    setCurrentRuleEntry(entry);
  }

	
	/**
	 * return m_removeRuleIconSource
	 */
	public String getRemoveRuleIconSource()
	{
		return m_removeRuleIconSource;
	}

	
	/**
	 * return m_sampleDataIconSource
	 */
	public String getSampleDataIconSource()
	{
		return m_sampleDataIconSource;
	}

	
	/**
	 * Decrements the dependent column count of every selected column matching the given parent.
	 *  @param parentOwner
	 * @param parentTable
	 * @param parentColumn
	 */
	public void decrementDepColCnt(String parentOwner, String parentTable, String parentColumn)
	{
		if (parentOwner == null || parentTable == null || parentColumn == null || m_selectedColumns == null) {
			return;
		}
		
		DictionaryData parent = null;
		String[] parentIds = null;
		int i;
		// Every matching entry is decremented, not only the first.
		for (i = 0; i < m_selectedColumns.getMax(); i++) {
			parent = (DictionaryData) m_selectedColumns.getActualItem(i);
			parentIds = MaskingUtils.getDictionaryDataInfo(parent, MaskingUtils.COLUMN_DICT_KEYS);
			// Entries without all three ids cannot match and are skipped.
			if (parentIds == null || parentIds.length < 3) {
				continue;
			}
			
			// The ids come back as owner, table, column. Unlike the dependent lists, this
			// comparison is case-sensitive.
			if (parentColumn.equals(parentIds[2]) && parentTable.equals(parentIds[1]) && parentOwner.equals(parentIds[0])) {
				decrementDepColCnt(parent);
			}
		}
	}


	/**
	 * Removes the user defined dependents.
	 *
	 * @param p_parentOwner
	 *            the parent owner
	 * @param p_parentTable
	 *            the parent table
	 * @param p_parentColumn
	 *            the parent column
	 */
	private void removeUserDefinedDependents(String p_parentOwner, String p_parentTable, String p_parentColumn)
	{
		removeDependentsByParent(m_userDefinedDependents, p_parentOwner, p_parentTable, p_parentColumn);
		removeDependentsByParent(m_filteredDependentColumns, p_parentOwner, p_parentTable, p_parentColumn);
	}

	
	/**
	 * Removes the selected children.
	 *
	 * @param p_parentOwner
	 *            the parent owner
	 * @param p_parentTable
	 *            the parent table
	 * @param p_parentColumn
	 *            the parent column
	 */
	private void removeSelectedChildren(String p_parentOwner, String p_parentTable, String p_parentColumn)
	{
		removeDependentsByParent(m_selectedChildColumns, p_parentOwner, p_parentTable, p_parentColumn);
		removeDependentsByParent(m_filteredForeignColumns, p_parentOwner, p_parentTable, p_parentColumn);
	}

	
	private void removeDependentsByParent(GenDataObjectList p_childList, String p_parentOwner, String p_parentTable, String p_parentColumn)
	{
		if (p_parentOwner == null || p_parentTable == null || p_parentColumn == null || p_childList == null)
		{
			return;
		}
		
		String p_pkey = MaskingUtils.getTripletKeyString(p_parentOwner, p_parentTable, p_parentColumn);
		
		//remove column from user-define-dependent list, if it's the child of this parent column and include its child recursively
		for (int i = 0; i < p_childList.getMax(); )
		{
			// Removing an item shifts the later items down, so the index only advances when the
			// current item is kept; incrementing after a removal would skip the next item.
			DictionaryData d = (DictionaryData) p_childList.getActualItem(i);
			String pOwner = (String) d.selectValue(null, "PARENT_OWNER");
			String pTable = (String) d.selectValue(null, "PARENT_TABLE");
			String pColumn = (String) d.selectValue(null, "PARENT_COLUMN");

			String cOwner = (String) d.selectValue(null, "CHILD_OWNER");
			String cTable = (String) d.selectValue(null, "CHILD_TABLE");
			String cColumn = (String) d.selectValue(null, "CHILD_COLUMN");

			//for sharded table, non-root parent column FB on dependent column is applied onto its rootparent column itself instead of partition columns.
			//We need to remove non-root parent unmask column automatically when user choose to mask for root parent column accordingly to ensure unused FB result will not be combined into final main script.
			//so we need to compare rootparent column for every relation here.
			String ckey = MaskingUtils.getTripletKeyString(cOwner, cTable, cColumn);
					
			// An item matches when its parent is the given column, compared without case, or when
			// the root-parent map points its child key at the given column. This second test
			// reaches grandchildren of sharded tables without recursion.
			if ((p_parentOwner.equalsIgnoreCase(pOwner) && p_parentTable.equalsIgnoreCase(pTable) && p_parentColumn.equalsIgnoreCase(pColumn)) || 
					(m_rootParentMap != null && (p_pkey.equalsIgnoreCase((String)m_rootParentMap.get(ckey)))))
			{
				p_childList.removeActualItem(i);
				if (ckey != null) {
					// The child key is also dropped from m_columnHT so the column no longer counts
					// as selected.
					m_columnHT.remove(ckey);
				}
				
				//ensure current page value is correct if all the items on it were removed
				int currValue = -1;
				// Only these two lists keep a page value; for the filtered lists currValue stays
				// -1 and paging is left alone.
				if (m_selectedChildColumns != null && p_childList == m_selectedChildColumns) 
				{
					currValue = getSelectedChildColumnsValue();
				}
				else if (m_userDefinedDependents != null && p_childList == m_userDefinedDependents) 
				{
					currValue = getUserDefinedDependentsValue();
				}
				
				// The page value is 1-based, so it must not point past the list end. For example,
				// with 20 items left and a value of 21, start becomes 10 and the value 11, showing
				// the last page of 10. With 4 items, start clamps to 0 and the value to 1.
				if (currValue > p_childList.getMax()) {
					int start = p_childList.getMax()-10;
					if (start < 0) {
						start = 0;
					}
					p_childList.setStart(start);
					if (m_selectedChildColumns != null && p_childList == m_selectedChildColumns) 
					{
						setSelectedChildColumnsValue(start +1);
					}
					else if (m_userDefinedDependents != null && p_childList == m_userDefinedDependents) 
					{
						setUserDefinedDependentsValue(start + 1);
					}
				}
				
				if (s_log.isDebugEnabled()) {
					s_log.debug(" Removing dependent column: " + pOwner + "." + pTable + "." + pColumn);
				}
			}
			else {
				i++;
			}
		}
	}

	/**
	 * change column status in  list, if it's the child of this parent column and include its child recursively
	 *  @param p_childList
	 * @param p_parentOwner
	 * @param p_parentTable
	 * @param p_parentColumn
	 * @param enbl
	 */
	private void changeStatusOfDependents(GenDataObjectList p_childList, String p_parentOwner, String p_parentTable, String p_parentColumn, String enbl)
	{
		if (p_parentOwner == null || p_parentTable == null || p_parentColumn == null || p_childList == null)
		{
			return;
		}
		
		String p_pkey = MaskingUtils.getTripletKeyString(p_parentOwner, p_parentTable, p_parentColumn);

		for (int i = 0; i < p_childList.getMax(); i++)
		{
			DictionaryData d = (DictionaryData) p_childList.getActualItem(i);
			String pOwner = (String) d.selectValue(null, "PARENT_OWNER");
			String pTable = (String) d.selectValue(null, "PARENT_TABLE");
			String pColumn = (String) d.selectValue(null, "PARENT_COLUMN");

			String cOwner = (String) d.selectValue(null, "CHILD_OWNER");
			String cTable = (String) d.selectValue(null, "CHILD_TABLE");
			String cColumn = (String) d.selectValue(null, "CHILD_COLUMN");

			String ckey = MaskingUtils.getTripletKeyString(cOwner, cTable, cColumn);
			
			// Uses the same match rule as removeDependentsByParent, so a status change reaches the
			// same items a removal would.
			if ((p_parentOwner.equalsIgnoreCase(pOwner) && p_parentTable.equalsIgnoreCase(pTable) && p_parentColumn.equalsIgnoreCase(pColumn)) || 
					(m_rootParentMap != null && (p_pkey.equalsIgnoreCase((String)m_rootParentMap.get(ckey)))))
			{
				// Every matching item is updated and the list keeps its size and order.
				d.put("ENABLE", enbl);
			
				if (s_log.isDebugEnabled()) {
					s_log.debug(" Changing status of  dependent column: " + cOwner+"."+cTable+"."+cColumn);
				}
			}
		}
	}

	/**
	 * update request.
	 * @param request
	 */
	public void updateRequest(HttpServletRequest request)
	{
		m_request = request;
	}

	/**
	 * update context
	 * @param context
	 */
	public void updateContext(ServletContext context)
	{
		m_context = context;
	}

	
	public String getTgtUser()
    {
        return m_tgtUser;
    }

	/**
	 * return m_targetConn
	 */
    public EMConnection getTargetConnection()
    {
        return m_targetConn;
    }

	  /**
	   * set target connection.
	   * @param c
	   */
    public void setTargetConnection(EMConnection c)
    {
        // The user and connection are stored first because both following calls read the current
        // target state. resetDBAndHostTargetInfo reads m_target and m_targetType, so set those
        // before the connection.
        m_tgtUser = (c == null) ? null : c.getUsername();
        m_targetConn = c;
        resetDBAndHostTargetInfo();
        setXDBCatalogExists();
    }


	private void setXDBCatalogExists()
	{
		CommandQueryHandler hdlr = CommandQueryHandler.instance();
		// Reset first so a failed query leaves false rather than the previous target's value.
		m_xdbCatalogExists = false;
		try {
			ArrayList results = hdlr.executeQuery(
					m_targetConn,
					"select 1 from sys.dba_objects where object_name = 'DBA_XML_TABLES' and owner = 'SYS' and object_type = 'VIEW' ",
					null, 1);
			// Any returned row means the SYS.DBA_XML_TABLES view exists; the query asks for at
			// most one row.
			m_xdbCatalogExists = (results != null && !results.isEmpty()) ? true : m_xdbCatalogExists;
		} catch (Exception e) {
			if ( s_log.isDebugEnabled() ) {
				s_log.debug(" cannot set XDB catalog exists attribute: " + e.getMessage());
			}
		}
		if ( s_log.isDebugEnabled() ) {
			s_log.debug(" m_xdbCatalogExists=" + m_xdbCatalogExists);
		}
	}

	
	/**
	 * reset DB and host info of the current target.
	 */
	private void resetDBAndHostTargetInfo()
	{
		resetDBAndHostTargetInfo(m_target, m_targetType);
	}

	/**
	 * reset DB and host info of the given target.
	 * @param target
	 * @param type
	 */
	public void resetDBAndHostTargetInfo(String target, String type)
	{
		Connection repConn = null;
		HashMap props = null;
		
		try {
			// An inline-mask run borrows m_inlineMaskRepCon and must not close it. Otherwise a
			// fresh repository connection is opened here and closed in the finally block.
			if(m_isInlineMask)
				repConn = m_inlineMaskRepCon;
			else
				repConn = CMDBUtils.getRepConnection(m_request, m_context);
			props = MaskingUtils.getDBProperty(repConn, target, type);
			// When no properties are found, the home, SID, service, host and script directory keep
			// their values from the previous target.
			if ( props != null )
			{
				m_oracleHome = (String) props.get("OracleHome");
				m_oracleSid = (String) props.get("SID");
				m_oracleService = (String) props.get("ServiceName");
				// The script directory is cleared whenever the target's properties load.
				m_scriptDirectory = null;
				m_hostName = getHostForTarget(repConn, target, type);
			}
		} catch (Exception e) {
			// Failures are printed and swallowed, so callers continue with whatever values were
			// set before the failure.
			e.printStackTrace();
		} finally {
			if (!m_isInlineMask)
			{
				JDBCUtil.close(repConn);
			}
		}
	}

	/**
	 * returns host name for target.
	 * @param repConn
	 * @param target
	 * @param type
	 * @return String: host name
	 */
	private static String getHostForTarget(Connection repConn, String target, String type)
	{
		// Returns null for missing input or when the target has no row; otherwise the first column
		// of the first row.
		if (repConn == null || target == null || type == null) {
			return null;
		}
	
		String host = null;
		
		try {
			CommandQueryHandler hdlr = CommandQueryHandler.instance();
			ArrayList rows = hdlr.executeQuery(
					repConn,
					"select host_name from mgmt_targets where target_name = ? and target_type = ?",
					new String[]{target, type},
					1
				);
			if ( rows != null && rows.size()>0 ) {
				host = ((String[])rows.get(0))[0];
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return host;
	}


	/**
	 * build title for page.
	 * @return String: browser title
	 */
	public String getBrowserTitle()
	{
		return CMUIUtils.getBrowserTitle(m_request, getTitleString(),  getPageContext());
	}

	/**
	 * Get title string for current masking definition.
	 * @return String: title string
	 */
	public String getTitleString()
	{
		ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName() , m_locale);
		// Recognised steps are 1, 2, 3, 5 and 6; any other value yields a null title.
		switch (m_stepValue) {
		case 2:
			if (isGenerateScriptFlow()){
				return CMUIUtils.getDisplayString(rb, "SCRIPT_GENERATION_RESULTS", new String[] { m_defName });
			}
			else{
				return CMUIUtils.getDisplayString(rb, "VIEW_SCRIPT_HEADER", new String[] { m_defName });
			}
        case 3:
            return CMUIUtils.getDisplayString(rb, "SCHEDULE_DATA_MASKING_JOB", new String[] { m_defName });
        case 5:
            return CMUIUtils.getDisplayString(rb, "SCHEDULE_SCRIPT_GEN_JOB", new String[] { m_defName });
		case 1:

			// Branch flags are checked in this order, so when several are set the earlier one
			// decides the title: add columns, then rule, then add dependents.
			if(m_isBranchedStepAdd){
				return CMUIUtils.getDisplayString(rb, "ADD_COLUMNS");
			}else if(m_isBranchedStepRule){
				if(m_isBranchedStepImportRule){
					return CMUIUtils.getDisplayString(rb, "IMPORT_FROM_LIBRARY");
				}
				else if(m_maskGroup != null) {
					return CMUIUtils.getDisplayString(rb, "DEFINE_GROUP_MASK");
				} else {
					return CMUIUtils.getDisplayString(rb, "DEFINE_MASKING_FORMAT");
				}											
			}else if (m_isBranchedStepAddDependents) {
				return CMUIUtils.getDisplayString(rb, "ADD_DEPENDENT_COLUMNS");
			}
			// Modes 0 and 2 create a definition; every other mode edits it.
			if (CREATE_MODE == m_mode || CREATE_LIKE_MODE == m_mode)
			{
				return CMUIUtils.getDisplayString(rb, "CREATE_MASKING_DEFINITION");
			}			
			else
			{
				return CMUIUtils.getDisplayString(rb, "EDIT_MASKING_DEFINITION", new String[] { m_defName });
			}
        case 6:
            return CMUIUtils.getDisplayString(rb, "STORAGE_REQ_REPORT", new String[] { m_defName });
		}
		return null;
	}

	/**
	 * Get page context.
	 * @return String
	 */
	public String getPageContext()
	{
		ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName() , m_locale);
		return CMUIUtils.getDisplayString(rb, "DATA_MASKING_DEFINITIONS");
	}

	/**
	 * returns browser title for processing pages.
	 * @return String:
	 */
	public String getProcessingPageBrowserTitle()
	{
		return CMUIUtils.getBrowserTitle(m_request,
				CMUIUtils.getDisplayString(ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale),
						"PROCESSING_HDR"), getPageContext());
	}

	/**
	 * target Names.
	 * @return String:
	 */
	public String getTargetName()
	{
		return m_target;
	}

	/**
	 * set target Name.
	 * @param target
	 */
	public void setTargetName(String target)
	{
		m_target = target;
	}

	/**
	 * returns the dictionary table holding the database users, depending on the target version.
	 * @return String: 
	 */
	public String userDlr() {
		// Computed once from the connection present on the first call and cached; a later
		// setTargetConnection does not clear it. The target connection must be set before the
		// first call.
		if (m_userDlr == null) {
			// From release 12.1 the user dictionary table is sys."_BASE_USER"; older targets use
			// sys.user$.
			if(getTargetConnection().isVersionEqualOrHigher("12.1")){
				m_userDlr = "sys.\"_BASE_USER\"";
			} else {
				m_userDlr = "sys.user$";
			}
		}
		return m_userDlr;
	}

	
	/**
	 * set GUID from targetName.
	 * @param repConn
	 */
	public void initTargetGuid(Connection repConn) {
		String target = getTargetName();
		String type = getTargetType();
		
		// Without both name and type there is nothing to look up, and m_targetGuid is left
		// unchanged.
		if ( target == null || type == null ) {
			return;
		}
		
		CommandQueryHandler hdlr = CommandQueryHandler.instance();
		ArrayList rows = null;
		try {
			// A GUID is returned only when the target is licensed for db_mas. A PDB qualifies
			// through an associated licensed target; any other target must hold the license itself
			// and must not be a CDB.
			rows = hdlr.executeQuery(repConn, "select t.target_guid from mgmt_targets t where t.target_name = ? and t.target_type = ? "
					+ "and exists (SELECT 1 "
					+ "FROM GC$ASSOC_INST_WITH_INVERSE "
					+ "WHERE  SOURCE_ME_GUID IN (SELECT TARGET_GUID "
					+ "FROM MGMT_TARGETS "
					+ " WHERE TARGET_TYPE='oracle_pdb') "
					+ " AND t.target_guid = SOURCE_ME_GUID "
					+ "AND DEST_ME_GUID IN "
					+ " (SELECT TARGET_GUID FROM GC_LICENSED_TARGETS WHERE PACK_NAME IN ('db_mas')) "
					+ " UNION "
					+ "SELECT 1 "
					+ "FROM GC_LICENSED_TARGETS WHERE PACK_NAME IN ('db_mas') "
					+ "AND TARGET_GUID=t.target_guid AND TARGET_GUID NOT IN "
					+ "( "
					+ "SELECT ct.target_guid "
					+ "FROM mgmt_targets ct, mgmt_target_properties c "
					+ " WHERE C.property_name = 'CDB' "
					+ " AND c.target_guid = ct.target_guid "
					+ "  AND c.property_value = 'YES' )" 
					+ ")", new String[]{ target, type }, 1);
			
			// When no row qualifies, m_targetGuid keeps its previous value.
			if ( rows != null && rows.size() > 0 ) {
				m_targetGuid = ((String[])rows.get(0))[0];
			}
		} catch (SQLException ex) {
			s_log.error(ex, ex);
		}
		
	}

	/**
	 * return target type
	 */
	public String getTargetType()
	{
		return m_targetType;
	}

	/**
	 * set target Type.
	 * @param t
	 */
	public void setTargetType(String t)
	{
		m_targetType = t;
	}

	
	/**
	 * return data mask definition description.
	 */
	public String getDescription() {
		return m_description;
	}

	/**
	 * set data mask definition description.
	 * @param d
	 */
	public void setDescription(String d) {
		m_description = d;
	}

	/**
	 * set is Branches step add.
	 * @param b
	 */
	public void setIsBranchedStepAdd(boolean b){
		m_isBranchedStepAdd = b;
	}

	/**
	 * get is Branches step add.
	 * @return boolean:
	 */
	public boolean getIsBranchedStepAdd(){
		return m_isBranchedStepAdd;
	}

	/**
	 * set is branched step rules.
	 * @param b
	 */
	public void setIsBranchedStepRule(boolean b){
		m_isBranchedStepRule = b;
	}

	/**
	 * returns if is branched step rules.
	 * @return boolean:
	 */
	public boolean getIsBranchedStepRule(){
		return m_isBranchedStepRule;
	}

	public void setIsBranchedStepRuleEntry(boolean b){
		m_isBranchedStepRuleEntry = b;
	}

	
	public boolean getIsBranchedStepRuleEntry(){
		return m_isBranchedStepRuleEntry;
	}

	
	/**
	 * returns mask definition Destination
	 * @return String: masking destination
	 */
	public String getMaskingDestination()
	{
		return m_maskingDestination;
	}

	
	public String getJobSSGuid(){
		// Modes 1 and 3 and step 6 work on an existing definition, so they use the original GUID;
		// other cases use the new definition's GUID.
		return (EDIT_MODE == m_mode || VIEW_MODE == m_mode|| 6 == m_stepValue) ? getOrigGuid():getNewGuid();
	}

	/**
	 * set TNS
	 * @param tns
	 */
	public void setTNS(String tns){
		m_TNS = tns;
	}

	
	/**
	 * returns TNS
	 * @return String: TNS
	 */
	public String getTNS(){
		return m_TNS;
	}

	
	/**
	 * returns mask definition name
	 * @return string: mask definition name
	 */
	public String getDefName(){
		return m_defName;
	}

	
	/**
	 * set mask definitions name
	 * @param d
	 */
	public void setDefName(String d){
		m_defName = d;
	}


	/**
	 * set true if RAT compatible 
	 * @param ratCompatible
	 */
	public void setRatCompatible(boolean ratCompatible) {
		m_ratCompatible = ratCompatible;
	}

	
	/**
	 * returns if is RAT compatible
	 * @return boolean: 
	 */
	public boolean getRatCompatible() {
		// True only when data masking is also selected, whatever was set.
		return m_ratCompatible && getDataMask();
	}

	/**
	 * set true if ensure RAT compatible.
	 * @param ratCompatible
	 */
	public void setEnsureRatCompatible(boolean ratCompatible) {
		m_ensureRatCompatible = ratCompatible;
	}

	
	/**
	 * returns if ensure Rat compatible is true or false.
	 * @return boolean:
	 */
	public boolean getEnsureRatCompatible(){
		return m_ensureRatCompatible;
	}

	
	/**
	 * returns  ddrm id.
	 * @return int::
	 */
	public int getAdmId() {
		return m_admId;
	}


	/**
	 * sets ddrm id.
	 * @param admId
	 */
	public void setAdmId(int admId) {
		m_admId = admId;
	}


	/**
	 * returns ddrm name
	 * @return String: 
	 */
	public String getAdmName() {
		return m_admName;
	}

	/**
	 * set ddrm name
	 * @param name
	 */
	public void setAdmName(String name) {
		m_admName = name;
	}

	/**
	 * returns reference DB List.
	 * @return DataObjectList:
	 */
	public DataObjectList getAdmRefDbList() {
		if (m_admRefDbList == null) {
			// Created lazily so callers always get a list, possibly empty.
			m_admRefDbList = new GenDataObjectList(false);
		}
		return m_admRefDbList;
	}


	
	/**
	 * return Reference Db Type
	 * @param target
	 * @return String
	 */
	public String getRefDbType(String target) {
		// Returns null before initRefDbList has run or when no entry matches. The first entry with
		// the given name wins.
		if (target == null || m_admRefDbList == null) {
			return null;
		}

		DictionaryData item = null;
		String type = null;
		for (int i = 0; i < m_admRefDbList.getMax(); i++) {
			item = (DictionaryData) m_admRefDbList.getActualItem(i);
			if (target.equals((String) item.selectValue(null, "refDb"))) {
				type = (String) item.selectValue(null, "refDbType");
				break;
			}
		}

		return type;
	}

	/**
	 * return all mask columns.
	 * @return Hashtable
	 */
	public Hashtable getMaskColList() {
		// m_maskingObj starts null and must be set before this is called.
		return m_maskingObj.getReorgMaskColumns();
	}

	/**
	 * sets ADM info
	 * @param lovBean
	 */
	public void setAdmInfo(AdmLovBean lovBean) {
		setAdmId(lovBean.getSelectedAdmId());
		setAdmName(lovBean.getSelectedAdmname());
		
		initRefDbList(lovBean.getSelectedAdmId());
	}

	
	/**
	 * init refDB List
	 * @param admId
	 */
	public void initRefDbList(int admId) {
		// The list is replaced before querying, so a failed query leaves an empty list rather than
		// the previous ADM's entries.
		m_admRefDbList = new GenDataObjectList(false);

		try {
			// The repository connection is reopened only when missing or closed, and is kept open
			// for later calls.
			if (m_reposConn == null || m_reposConn.isClosed()) {
				m_reposConn = (EMConnection)CMDBUtils.getRepConnection(m_request, m_context);
			}
			
			CommandQueryHandler hdlr = CommandQueryHandler.instance();
			// The ADM id is bound as a string. Each row has three columns (name, type, GUID), and
			// the same db_mas licence filter as initTargetGuid applies.
			ArrayList rows = hdlr.executeQuery(
					m_reposConn,
					"select unique  target_name, target_type ,target_guid from mgmt_targets t, "
							+ "  db_ddrm_tgt_assocs a where a.ddrm_id=? "
							+ "  and a.ddrm_ref_tgt_id = t.target_guid and exists ( SELECT 1 "
							+ "FROM GC$ASSOC_INST_WITH_INVERSE "
							+ "WHERE SOURCE_ME_GUID IN (SELECT TARGET_GUID FROM MGMT_TARGETS "
							+ "WHERE TARGET_TYPE='oracle_pdb') "
							+ " AND DEST_ME_GUID IN "
							+ "(SELECT TARGET_GUID FROM GC_LICENSED_TARGETS WHERE PACK_NAME IN ('db_mas')) "
							+ "AND SOURCE_ME_GUID = t.TARGET_GUID UNION" 
							+ " SELECT 1 FROM GC_LICENSED_TARGETS "
							+ "WHERE PACK_NAME IN ('db_mas') AND TARGET_GUID=t.TARGET_GUID AND TARGET_GUID NOT IN "
							+ "(SELECT mt.target_guid "
							+ "FROM mgmt_targets mt, mgmt_target_properties c "
							+ "WHERE C.property_name = 'CDB' "
							+ " AND c.target_guid = mt.target_guid "
							+ "  AND c.property_value = 'YES')) order by 1 ",
					new String[] { admId + "" }, 3);

			if (rows != null) {
				String[] oneRow = null;
				DictionaryData item = null;
				for (int i = 0; i < rows.size(); i++) {
					oneRow = (String[]) rows.get(i);
					item = new DictionaryData();
					item.put("refDb", oneRow[0]);
					item.put("refDbType", oneRow[1]);
					item.put("refDbGuid", oneRow[2]);
					m_admRefDbList.addItem(item);
				}
			}
		} catch (SQLException ex) {
			s_log.error(ex, ex);
		}

	}


	/**
	 * sets search sensitive Type.
	 * @param type
	 */
	public void setSearchSensitiveType(String type) {
		m_searchSensitiveType = type;
	}

	/**
	 * returns search sensitive Type.
	 * @return String: 
	 */
	public String getSearchSensitiveType() {
		return m_searchSensitiveType;
	}

	/**
	 * sets search object type
	 * @param objectType
	 */
	public void setSearchObjectType(String objectType) {
		m_searchObjectType = objectType;
	}

	
	/**
	 * return search object type
	 * @return String:
	 */
	public String getSearchObjectType() {
		return m_searchObjectType;
	}

	/**
	 * returns old GUID.
	 * @return String: 
	 */
	public String getOrigGuid(){
		return m_origGuid;
	}

	/**
	 * returns new GUID.
	 * @return String: 
	 */
	private String getNewGuid(){
		return m_defGuid;
	}

	
	/**
	 * returns current step value.
	 * @return int: 
	 */
	public int getStepValue(){
		return m_stepValue;
	}

    private String m_scriptDirectory = null;


    private String                     m_maskGroup             = null;


    /**
     * Messages are keyed by a display label or an owner.table name, so a later message under the
     * same key replaces an earlier one.
     */
    private Hashtable                  m_genscriptMessages              = null;



  

  /**
   * Values outside 1 to 6 are ignored and the current step is kept.
   */
  public void setStepValue( int value ) {
    if (value <= 6 && value >= 1) m_stepValue = value;
  }


  /**
   * Steps 4 and 6 need no validation and always pass. In step 1 a branched rule flow validates the
   * current rule instead of the definition. A SQL error is logged and fails the step.
   */
  public boolean validated( HttpServletRequest request, ServletContext context) {
   try {
    if (1 == getStepValue()) {
      if(this.m_isBranchedStepRule) {
        return validateRule(request );   

       }else
          return validateDefinitionStep(request, context);   
     }
    else if (2 == getStepValue())
      return validateIRStep(request, context);
    else if (3 == getStepValue())
      return validateJobStep(request, context, 3);
    else if (5 == getStepValue())
      return validateJobStep(request, context, 5);

    return true;
   } catch (SQLException se){
                    this.s_log.error(se);
                    return false;
   }      
  }



  private boolean validateIRStep( 
                                  HttpServletRequest request, 
                                  ServletContext context) {


    // Severity 5 blocks moving on even when generation reported success.
    if (m_generationSeverity == 5 || !m_generationOK) {
      ResourceBundle rb = ResourceBundle.getBundle(ReorgMsg.class.getName(), request.getLocale());
      CMUIUtils.setupMessaging(request, rb, "error", null, "MSG_SCRIPT_GEN_ERROR");
      return false;
    }
    return true;
  }


  /**
   *
   * Validates the uniqueness of the current masking rule.
   *
   * @param request
   * @param context
   */
  public boolean validateUniqueness(HttpServletRequest request, ServletContext context) {

    // Without a current rule there is nothing to compare, so the rule is treated as not unique.
    if (m_currMaskingRule == null) {
      if (s_log.isDebugEnabled()) s_log.debug(" cannot validate: null masking format ");
      return false;
    }
    return m_currMaskingRule.validateUniqueness(request, context, m_targetConn);
  }


  /**
   *
   * Validates the current masking rule.
   *
   * @param request
   */
  private boolean validateRule( HttpServletRequest request) {

    if (m_currMaskingRule == null) {
      if (s_log.isDebugEnabled()) s_log.debug(" cannot validate: null masking format ");
      return false;
    }
    return m_currMaskingRule.validateRule(request, m_targetConn, null);
  }


  private boolean validateDefinitionStep( HttpServletRequest request, ServletContext context) {
    return validateDefinitionStep(request, context, true);
  }


  /**
   * Every check runs and adds its message to one table keyed by a display label, so the user sees
   * all problems at once. A later message under the same label replaces an earlier one. For
   * example, an empty name that also exceeds 40 bytes shows only the byte-length message.
   */
  private boolean validateDefinitionStep(HttpServletRequest request, ServletContext context, boolean setErrorMsg) {
    Connection repConn = null;
    // A fresh table on each call keeps errors from an earlier attempt from blocking a corrected
    // one.
    m_genscriptMessages = new Hashtable();
    ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale);
    try {
      if (m_defName == null || m_defName.trim().equals("")) {
        m_genscriptMessages.put(CMUIUtils.getDisplayString(rb, "NAME"),
                CMUIUtils.getDisplayString(rb, "ERR_EMPTY_NAME"));
      }

      ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(m_context,
                                  ConnectionService.class.getName());
      repConn = connSrv.getPrivateConnection();

      //Validate if the masking definition name exceeds 40 bytes
      if(MaskingUtils.getByteLen(repConn, m_defName ) > 40) {
        m_genscriptMessages.put(CMUIUtils.getDisplayString(rb, "NAME"),
                CMUIUtils.getDisplayString(rb, "Data Masking definiton name exceeds 40 Bytes"));
      }

      // check uniqueness of masking definition
      if (!editing() && m_mode != VIEW_MODE
              && maskingDefinitionExists(repConn)) {
        m_genscriptMessages.put(CMUIUtils.getDisplayString(rb, "NAME"),
                CMUIUtils.getDisplayString(rb, "ERR_MASKING_DEF_EXISTS"));
      }

      // check the masking database
      if (!MaskingBean.maskingDatabaseValidated(repConn, m_target, m_targetType)) {
        m_genscriptMessages.put(CMUIUtils.getDisplayString(rb, "DATABASE"),
                CMUIUtils.getDisplayString(rb, "ERR_INVALID_DATABASE"));
      }


      StringBuffer invalidMaskedColumns = new StringBuffer();
      StringBuffer invalidRelatedColumns = new StringBuffer();
      StringBuffer invalidRatColumns = new StringBuffer();
      StringBuffer subsetColumnsWithFkeys   = new StringBuffer();
      StringBuffer depColsWithNotNullCons   = new StringBuffer();
      StringBuffer depColsForTruncateFmt   = new StringBuffer();
      StringBuffer invalidColumnGroups = new StringBuffer();
      StringBuffer invalidShuffleColumnGroups = new StringBuffer();

      // Column checks are chained, so only the first failing check reports. A truncate-format
      // failure adds no message of its own but still skips the group and shuffle checks.
      if (m_selectedColumns == null || m_selectedColumns.getMax() == 0 ) {
        m_genscriptMessages.put(CMUIUtils.getDisplayString(rb, "COLUMNS"),
                CMUIUtils.getDisplayString(rb, "ERR_EMPTY_MASKED_COLUMNS"));
      } else {

        if (!maskedColumnsValidated(invalidMaskedColumns)) {
          m_genscriptMessages.put(CMUIUtils.getDisplayString(rb, "COLUMNS"),
                  CMUIUtils.getDisplayString(rb, "ERR_INVALID_MASKED_COLUMNS") +
                  MaskingUtils.processDataString(invalidMaskedColumns.toString(), 369));
        }else if (!subsetTablesValidated(subsetColumnsWithFkeys, null)) {
          m_genscriptMessages.put(CMUIUtils.getDisplayString(rb, "COLUMNS"),
                  CMUIUtils.getDisplayString(rb, "DROP_FORMAT_WITH_FKEY") +
                  MaskingUtils.processDataString(subsetColumnsWithFkeys.toString(), 369));
        }else if (!nullFormatValidated(depColsWithNotNullCons, null)) {
          m_genscriptMessages.put(CMUIUtils.getDisplayString(rb, "COLUMNS"),
                  CMUIUtils.getDisplayString(rb, "ERR_NOT_NULL_DEPENDENT_COLS") +
                  MaskingUtils.processDataString(depColsWithNotNullCons.toString(), 369));
        }else if (!truncateFormatValidated(depColsForTruncateFmt, null)) {
          // no further column checks
        } else if (!columnGroupsValidated(invalidColumnGroups)) {
          m_genscriptMessages.put(CMUIUtils.getDisplayString(rb, "COLUMN_GROUP"),
                  getDMMessage("MSKGRPERR_ONE_MASKING_COLUMN",
                               MaskingUtils.processDataString(invalidColumnGroups.toString(), 369)));
        }else if (!shuffleGroupsValidated(invalidShuffleColumnGroups, null)) {
          m_genscriptMessages.put(CMUIUtils.getDisplayString(rb, "COLUMNS"),
                  CMUIUtils.getDisplayString(rb, "ERR_MISSING_MULTIPLE_KEY_COLS") +
                  MaskingUtils.processDataString(invalidShuffleColumnGroups.toString(), 369));
        }
      }

      // If this masking Definition needs to be subsequently used for RAT
      if (this.getEnsureRatCompatible()) {

          // Validate the RAT version of the target database
          int ratVersion = getDbRatVersion(m_targetConn);
          // A version of -1 means RAT is not available on the target. Only version 1 or lower
          // passes, and a higher version is reported with the expected value 1.
          if (ratVersion == -1){
              m_genscriptMessages.put(CMUIUtils.getDisplayString(rb, "DATABASE"),
                      CMUIUtils.getDisplayString(rb, "ERR_RAT_UNAVAILABLE"));
          } else if (ratVersion > 1) {
              m_genscriptMessages.put(CMUIUtils.getDisplayString(rb, "DATABASE"),
                      MessageFormat.format(CMUIUtils.getDisplayString(rb, "ERR_INVALID_RAT_VERSION"),
                                           new String[] {String.valueOf(ratVersion),
                                                         String.valueOf(1)}));
          } else if (!ratMaskingFormatsValidation(invalidRatColumns)) {
              m_genscriptMessages.put(CMUIUtils.getDisplayString(rb, "COLUMNS"),
                      CMUIUtils.getDisplayString(rb, "ERR_INVALID_FORMAT_RAT"));
          }
      } else {  /* If this masking Definition does not need to be subsequently used for RAT */

          // result is not used here
          if (!sqlExprFormatValidated( null)) {};
      }

      if (m_userDefinedDependents != null && m_userDefinedDependents.getMax() > 0) {
        if (!relatedColumnsValidated(invalidRelatedColumns)) {
          m_genscriptMessages.put(CMUIUtils.getDisplayString(rb, "RELATED_COLUMNS"),
                  CMUIUtils.getDisplayString(rb, "ERR_INVALID_RELATED_COLUMNS") +
                  MaskingUtils.processDataString(invalidRelatedColumns.toString(), 369));
        }
      }
    } catch (Throwable e) {
        // Any failure ends the checks early. The result then rests only on messages collected so
        // far, and the finally block still closes the repository connection.
        e.printStackTrace();
    } finally {
      JDBCUtil.close(repConn);
    }
 
      // The degree is checked only when nothing else failed and an explicit value ("v") was
      // chosen. Unparsable text stays at -1 and is rejected. The accepted range is 0 to 100
      // inclusive, so "100" passes while "101" and "abc" fail.
      if (m_genscriptMessages.isEmpty() && m_parallel &&
          "v".equals(m_parallelDegreeOption)) {
          int degree = -1;
          try {
              degree = Integer.parseInt(m_parallelDegreeValue);
          } catch (NumberFormatException err) {
          }

          if ((degree < 0) || (degree > 100)) {
              ResourceBundle rb1 =
                  ResourceBundle.getBundle(ReorgMsg.class.getName(),
                                           m_locale);
              m_genscriptMessages.put(CMUIUtils.getDisplayString(rb1, "OBJ_PARS_PAR_DEGREE"),
                                      CMUIUtils.getDisplayString(rb1,
                      "MSG_INV_PARALLEL_DEGREE"));
          }
      }

      // The same 0 to 100 rule applies to the recompile degree, but only for parallel recompile
      // ("p") with an explicit value ("v").
      if (m_genscriptMessages.isEmpty() && m_recompile &&
          "p".equals(m_recompileOption) &&
          "v".equals(m_recompileParallelOption)) {
          int degree = -1;
          try {
              degree = Integer.parseInt(m_recompileParallelValue);

          } catch (NumberFormatException err) {
          }

          if ((degree < 0) || (degree > 100)) {
              ResourceBundle rb1 =
                  ResourceBundle.getBundle(ReorgMsg.class.getName(),
                                           m_locale);
              m_genscriptMessages.put(CMUIUtils.getDisplayString(rb1, "OBJ_PARS_PAR_DEGREE"),
                                      CMUIUtils.getDisplayString(rb1,
                      "MSG_INV_PARALLEL_DEGREE"));
          }
      }

      // With setErrorMsg false the caller gets only the result, while the messages stay in
      // m_genscriptMessages.
      if (m_genscriptMessages != null && !m_genscriptMessages.isEmpty()) {
          if (setErrorMsg)
            CMUIUtils.setupMessaging(request, rb, m_genscriptMessages,
                                     "error", null,
                                     "EXAMINE_ERRORS_MAIN");
          return false;
      }
      return true;
  }



  /**
   * Each enabled column gets a new rule that replaces m_currMaskingRule, so after the loop it
   * holds the last enabled column's rule. The loop keeps going after a failure so every column is
   * validated against impactLog.
   */
  private boolean maskingFormatDetailsValidated( TRImpactLog impactLog) {
    if (m_selectedColumns == null || m_selectedColumns.getMax() == 0 ) return true;
    boolean isValid = true;
    Connection stagerepConn = null;

    try {
      ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(m_context,
                                  ConnectionService.class.getName());
      stagerepConn = connSrv.getPrivateConnection();

      for (int i=0; i < m_selectedColumns.getMax(); i++) {
        DictionaryData onecolumn = (DictionaryData) m_selectedColumns.getActualItem(i);
        String owner = (String) onecolumn.selectValue(null, "OWNER");
        String table_name =  (String) onecolumn.selectValue(null, "TABLE_NAME");
        String column_name =  (String) onecolumn.selectValue(null, "COLUMN_NAME");
        String data_type =  (String)onecolumn.selectValue(null,"DATA_TYPE");
        SubsetRuleObject[] robjs = (SubsetRuleObject[]) onecolumn.selectValue(null, "SUBSET_RULES");
        //Read status
        String status =  (String)onecolumn.selectValue(null, "ENABLE");
        // A column whose ENABLE value is "0" is left out of script generation and validation.
        if(!status.equals("0")) {
          // generate masking rule script
          m_currMaskingRule = MaskingRule.createMaskingRule(stagerepConn, owner, table_name,
                                                            column_name, data_type, robjs,
                                                            -1,
                                                            m_locale, this);
          // The same pre-masking script is attached to every generated rule.
          if(m_preMaskingScript != null) {
            m_currMaskingRule.setPreMaskScript(m_preMaskingScript.toString());
          }
          m_currMaskingRule.setGenMaskScript(true);
          if (!m_currMaskingRule.validateRule(m_request, m_targetConn, impactLog)) {
             isValid = false;
          }
        }
      }
    }
    catch (Exception e) {
      String msg = (e.getMessage() == null) ? e.toString() : e.getMessage();
      // After an exception the method returns the result gathered so far, so columns not yet
      // reached are not counted.
      s_log.error(msg, e);
    }
    catch (Throwable t) {
      // other failures are ignored; the result so far is returned
    }
    finally {
      JDBCUtil.close(stagerepConn);
    }
    return isValid;
  }



  protected boolean validateTableSpace() {
    // An empty name means no tablespace was chosen, which is accepted.
    if (m_tbspName.equals("")) return true;
    PreparedStatement stmt = null;
    ResultSet tbsp_rows = null;
    try {
      // Only a PERMANENT tablespace whose name matches exactly passes. A missing row or a SQL
      // error gives false.
      stmt = m_targetConn.prepareStatement("SELECT TABLESPACE_NAME,STATUS,EXTENT_MANAGEMENT,"
                                           + "SEGMENT_SPACE_MANAGEMENT FROM  sys.dba_tablespaces "
                                           + "WHERE CONTENTS='PERMANENT' and TABLESPACE_NAME = ?");
      stmt.setString(1, m_tbspName);
      tbsp_rows = stmt.executeQuery();
      if (tbsp_rows.next()) {
        return true;
      }
      return false;
    } catch (SQLException e) {
       String msg = (e.getMessage() == null) ? e.toString() : e.getMessage();
       s_log.error(msg, e);
       return false;
    } finally {
        JDBCUtil.close(stmt, tbsp_rows);
    }
  }


    public boolean validateDefinitionAndPopulateImpactReport()
            throws SQLException {
        ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class
                .getName(), m_locale);

        // instantiate the engine class
        TREngMaskScriptGenerator reorg = new TREngMaskScriptGenerator(null,
                m_locale, getTargetName(), m_targetConn.getUsername(),
                m_targetConn.getPassword(), getRole(), null);

        // isvalid is the overall result. isFmtValid gates the detail check. ratValid records RAT
        // compatibility and never fails the definition on its own.
        boolean isvalid = true;
        boolean isFmtValid = true;
        boolean ratValid = true;

        EMConnection repConn = null;

        // create repGuid-specific tables
        try {
            // Runs outside the try whose finally drops the tables, so a failed create returns
            // false with no drop attempted and the in-progress flag cleared.
            createPreGenTables();
        } catch (SQLException ex) {
            m_generationMessage = getDMMessage( "ERRMSG_PRE_GEN_DDL_FAILED", ex.getMessage() );
            s_log.error( ex, ex );
            setProcessInProgress( false );
            return false;
    	}

        try {
            StringBuffer invalidMaskedColumns = new StringBuffer();
            StringBuffer invalidRelatedColumns = new StringBuffer();
            StringBuffer invalidFormatColumns = new StringBuffer();
            StringBuffer subsetColumnsWithFkeys = new StringBuffer();
            StringBuffer depColsWithNotNullCons = new StringBuffer();
            StringBuffer depColsForTruncateFmt = new StringBuffer();
            StringBuffer invalidColumnGroups = new StringBuffer();
            StringBuffer invalidRatColumns = new StringBuffer();
            StringBuffer invalidShuffleColumnGroups = new StringBuffer();

            ((TREngImpactReport) reorg.getImpactLog())
                    .setClientResourceBundle(rb);

            // An empty or missing selection is logged once here. The later checks also return
            // false for it without logging their own entries.
            if (m_selectedColumns == null || m_selectedColumns.getMax() == 0) {
                reorg
                        .getImpactLog()
                        .logImpact(
                                "0002",
                                "0002",
                                new CMUtilComment("EMPTY_STRING"),
                                new CMUtilComment("ERR_EMPTY_MASKED_COLUMNS"),
                                30,
                                MaskingUtils.processDataString(rb
                                        .getString("COLUMNS"), 20));
                isvalid = false;
            }

            // Invocation of private validation methods and gathering the
            // information
            // from them.
            if (!maskedColumnsValidated(invalidMaskedColumns)) {
                reorg
                        .getImpactLog()
                        .logImpact(
                                "0002",
                                "0002",
                                new CMUtilComment(
                                        "ERR_INVALID_MASKED_COLUMNS"),
                                new CMUtilComment("EMPTY_STRING"),
                                30,
                                MaskingUtils
                                        .processDataString(invalidMaskedColumns
                                                .toString(), 369));
                isvalid = false;
            }

            if (!subsetTablesValidated(subsetColumnsWithFkeys, reorg
                    .getImpactLog())) {
                isvalid = false;
            }

            if (!nullFormatValidated(depColsWithNotNullCons, reorg
                    .getImpactLog())) {
                isvalid = false;
            }

            if (!truncateFormatValidated(depColsForTruncateFmt, reorg
                    .getImpactLog())) {
                isvalid = false;
            }

            if (!columnGroupsValidated(invalidColumnGroups)) {
                reorg.getImpactLog().logImpact(
                        "0002",
                        "0002",
                        new CMUtilComment("MSKGRPERR_ONE_MASKING_COLUMN",
                                invalidColumnGroups.toString()),
                        new CMUtilComment("EMPTY_STRING"), -1, MaskingUtils
                                .processDataString(rb
                                        .getString("COLUMN_GROUP"), 369));
                isvalid = false;
            }

            if (!shuffleGroupsValidated(invalidShuffleColumnGroups, reorg
                    .getImpactLog())) {
                isvalid = false;
            }

            // Populate RAT compatibility information.
            int ratVersion = getDbRatVersion(m_targetConn);
            // A version of -1 means RAT is unavailable on the target. A version above 1 is
            // reported against the supported version 1. Only the remaining versions go on to the
            // per-column format check. Without the ensure-compatible setting, these outcomes only
            // clear the RAT flag and log nothing, so the definition can still pass.
            if (ratVersion == -1) {
                if (getEnsureRatCompatible()) {
                    reorg
                            .getImpactLog()
                            .logImpact(
                                    "0002",
                                    "0002",
                                    new CMUtilComment("ERR_RAT_UNAVAILABLE"),
                                    new CMUtilComment("EMPTY_STRING"),
                                    31,
                                    MaskingUtils
                                            .processDataString(getTargetName(),
                                                    369));
                    isvalid = false;
                }
                ratValid = false;
            } else if (ratVersion > 1) {
                if (getEnsureRatCompatible()) {
                    reorg
                            .getImpactLog()
                            .logImpact(
                                    "0002",
                                    "0002",
                                    new CMUtilComment(
                                            "ERR_INVALID_RAT_VERSION",
                                            String.valueOf(ratVersion),
                                            String.valueOf(1)),
                                    new CMUtilComment("EMPTY_STRING"),
                                    31,
                                    MaskingUtils
                                            .processDataString(getTargetName(),
                                                    369));
                    isvalid = false;
                }
                ratValid = false;
            } else {
                if (!ratMaskingFormatsValidation(invalidRatColumns)) {
                    if (getEnsureRatCompatible()) {
                        reorg
                                .getImpactLog()
                                .logImpact(
                                        "0002",
                                        "0002",
                                        new CMUtilComment(
                                                "ERR_RAT_UNAVAILABLE"),
                                        new CMUtilComment("EMPTY_STRING"),
                                        30,
                                        MaskingUtils
                                                .processDataString(
                                                        invalidRatColumns
                                                                .toString(),
                                                        369));
                        isvalid = false;
                    }
                    ratValid = false;
                }
            }

            // The RAT result is stored on the bean and in the repository whether or not it made
            // the definition invalid.
            setRatCompatible(ratValid);

            try {
                ConnectionService connSrv = (ConnectionService) ServiceUtil
                        .getService(m_context, ConnectionService.class.getName());
                // This connection is reused when the impact report is persisted below and is
                // closed in the finally block.
                repConn = (EMConnection) connSrv.getPrivateConnection();
                CommandQueryHandler.instance().updateRatCompatability(repConn,
                        getJobSSGuid(), ratValid);
            } catch (SQLException e) {
                s_log.error(e);
                // Rethrown into the outer catch, which logs it and returns the validity gathered
                // so far, without persisting any report.
                throw e;
            }

            if (!sqlExprFormatValidated(reorg.getImpactLog())) {
                isvalid = false;
            }

            if ((m_userDefinedDependents != null)
                    && (m_userDefinedDependents.getMax() > 0)) {
                if (!relatedColumnsValidated(invalidRelatedColumns)) {
                    reorg
                            .getImpactLog()
                            .logImpact(
                                    "0002",
                                    "0002",
                                    new CMUtilComment(
                                            "ERR_INVALID_RELATED_COLUMNS"),
                                    new CMUtilComment("EMPTY_STRING"),
                                    30,
                                    MaskingUtils
                                            .processDataString(
                                                    invalidRelatedColumns
                                                            .toString(),
                                                    369));
                    isvalid = false;
                }
            }

            if (!maskingFormatsValidated(invalidFormatColumns)) {
                reorg.getImpactLog().logImpact("0002", "0002",
                        new CMUtilComment("ERR_NO_FORMAT_ENTRIES"),
                        new CMUtilComment("EMPTY_STRING"), 30,
                        MaskingUtils.processDataString(invalidFormatColumns
                                .toString(), 369));
                isvalid = false;
                isFmtValid = false;
            }

            // Format details are checked only when every masked column has a rule, so this check
            // never sees a column without one.
            if (isFmtValid && !maskingFormatDetailsValidated(reorg
                    .getImpactLog())) {
                isvalid = false;
            }

            // when validating the parallelism degree, set the REORG resource
            // bundle for its message.
            if ((m_parallel == true)
                    && "v".equals(m_parallelDegreeOption)) {
                // Starts at -1 so that an unparsable value also fails the range test below and
                // gets its message logged. Accepted values are 0 to 100 inclusive: "8" passes,
                // while "101" and "abc" are both rejected.
                int degree = -1;
                try {
                    degree = Integer.parseInt(m_parallelDegreeValue);
                } catch (NumberFormatException ex) {
                    isvalid = false;

                }
                if ((degree < 0) || (degree > 100)) {
                    // The parallel degree message lives in the ReorgMsg bundle, so the impact log
                    // is switched to it here. The bundle is not switched back, which keeps this
                    // check the last one to log anything.
                    ResourceBundle rb2 = ResourceBundle.getBundle(
                            ReorgMsg.class.getName(), m_locale);
                    ((TREngImpactReport) reorg.getImpactLog())
                            .setClientResourceBundle(rb2);
                    reorg
                            .getImpactLog()
                            .logImpact(
                                    "0002",
                                    "0002",
                                    new CMUtilComment(
                                            "MSG_INV_PARALLEL_DEGREE"),
                                    new CMUtilComment("EMPTY_STRING"),
                                    -1,
                                    MaskingUtils
                                            .processDataString(
                                                    CMUIUtils
                                                            .getDisplayString(
                                                                    rb2,
                                                                    "OBJ_PARS_PAR_DEGREE"),
                                                    369));
                    isvalid = false;
                }
            }

            // Returns true whenever the engine's impact log holds no entries, and the engine
            // object is then dropped. Any logged entry leads to the else branch, where the report
            // is persisted and exposed for display and false is returned.
            if (isvalid && (reorg == null)
                    || (reorg.getImpactEntries() == null) || (reorg
                    .getImpactEntries().count() == 0)) {
                // impact not populated
                reorg = null;
                return true;
            } else { // have impact in report
                // The engine is kept on the bean and persisted under m_origGuid before the report
                // table is built from this bean.
                m_maskingObj = reorg;
                MaskingImpactReportTable
                        .persist(repConn, m_maskingObj, m_origGuid);
                MaskingImpactReportTable impactReportTable = new MaskingImpactReportTable(this);
                m_impactReportTable = impactReportTable;
                return false;
            }
        } catch (SQLException e) {
            s_log.error(" Not able to persist Impact Report. "
                    + "Exception while persisting impact report entries ", e);
            return isvalid;
        } catch (CMUtilAssertionException e) {
            s_log.error("Exception getting Impact Entries", e);
            return isvalid;
        } catch (Exception e) {
            s_log
                    .error(
                            "Exception occured during validation of masking definition ",
                            e);
            return isvalid;
        } finally {
            //drop repGuid-specific tables
        	try {
                dropPostGenTables();
        	} catch ( SQLException ex ) {
                m_generationMessage = getDMMessage( "ERRMSG_POST_GEN_DDL_FAILED", ex.getMessage() );
                s_log.error( ex, ex );
        	}
            JDBCUtil.close(repConn);
        }
    }


    /**
     * Checks whether a masking definition with the current user and definition
     * name exists in the repository.
     * 
     * @param repConn
     *            Connection
     * @return boolean
     */
    private boolean maskingDefinitionExists(Connection repConn) {
        try {
            ArrayList resultSet = CommandQueryHandler.instance()
                    .executeQuery(
                            repConn,
                            "select ss_guid from mgmt_dm_scopespecs where ss_owner = ? and ss_name = ?",
                            new String[] { m_emUser, m_defName }, 1);
            // A null or empty result means no definition with this owner and name exists.
            if ((resultSet != null) && (resultSet.size() > 0)) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            s_log
                    .debug(" Exception while checking masking definition exists."
                            + "  Validation Failed.");
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Every selected column whose fifth info field is not "0" must have a rule under its rule map
     * key. Missing ones are collected as comma-separated triplets, so two gaps give "t1, t2". A
     * missing selection or a null rule map fails outright.
     */
    public boolean maskingFormatsValidated(StringBuffer invalidFormatColumns) {
        if ((m_selectedColumns == null) || (m_selectedColumns.getMax() == 0)) {
            return false;
        }

        if (m_ruleMap == null) {
            return false;
        }

        DictionaryData oneCol = null;
        boolean invalid = false;
        for (int i = 0; i < m_selectedColumns.getMax(); i++) {
            oneCol = (DictionaryData) m_selectedColumns.getActualItem(i);
            String[] info = MaskingUtils.getDictionaryDataInfo(oneCol,
                    MaskingUtils.COLUMN_DICT_KEYS);
            String key = makeRuleMapKey(info);
            
            if (!info[4].equals("0")) {
                if (!m_ruleMap.containsKey(key)) {
                    invalid = true;
                    if (invalidFormatColumns.length() > 0) {
                        invalidFormatColumns.append(", ");
                    }
                    invalidFormatColumns.append(MaskingUtils.getTripletKeyString(
                            info[0], info[1], info[2]));
                }
            }   
        }
        return !invalid;
    }


    private boolean maskedColumnsValidated(StringBuffer invalidColumns) {
        // Columns not found on the target are written into the buffer by the query handler.
        return CommandQueryHandler.instance().columnsExist(m_targetConn,
                m_selectedColumns, invalidColumns,
                MaskingUtils.COLUMN_DICT_KEYS);
    }


    private boolean relatedColumnsValidated(StringBuffer invalidRelatedColumns) {
        // Uses the child column keys, so it checks the dependent columns themselves.
        return CommandQueryHandler.instance().columnsExist(m_targetConn,
                m_userDefinedDependents, invalidRelatedColumns,
                MaskingUtils.CHILD_COLUMN_DICT_KEYS);
    }


    /**
     * Rejects a drop-rows rule on a column that foreign keys or user-defined dependents point to.
     * An empty selection fails, while an empty rule map passes because there is nothing to check.
     */
    private boolean subsetTablesValidated(
            StringBuffer subsetColumnsWithFkeys, TRImpactLog impactLog) {
        if ((m_selectedColumns == null) || (m_selectedColumns.getMax() == 0)) {
            return false;
        }

        if ((m_ruleMap == null) || m_ruleMap.isEmpty()) {
            return true;
        }

        DictionaryData oneCol = null;
        boolean invalid = false;
        for (int i = 0; i < m_selectedColumns.getMax(); i++) {
             oneCol = (DictionaryData) m_selectedColumns.getActualItem(i);
            String[] info = MaskingUtils.getDictionaryDataInfo(oneCol,
                    MaskingUtils.COLUMN_DICT_KEYS);
            String owner = info[0];
            String table = info[1];
            String column = info[2];
            MaskingRule r = (MaskingRule) m_ruleMap.get(makeRuleMapKey(info));
            if ((r == null) || (r.getRuleEntries() == null)
                    || (r.getRuleEntries().size() <= 0)) {
                continue;
            }
            boolean hasSubset = false;
            
            // verify that the subsets approach can work on the subset tables
            if (!info[4].equals("0")) {
                int count = r.getCurrSubsetCount();
                // Subset numbers are 1-based, so a count of 3 reads subsets 1, 2 and 3. The scan
                // stops at the first DROP_DATA_ROWS entry.
                for (int j = 0; !hasSubset && (j < count); j++) {
                    MaskingRuleEntry[] entries = r
                            .getMaskingRuleEntriesForSubset(j + 1);
                    for (int k = 0; (entries != null) && (k < entries.length); k++) {
                        MaskingRuleEntry mr = entries[k];
                        if (mr == null) {
                            continue;
                        }
                        String type = mr.getRuleType();
                        if ("DROP_DATA_ROWS".equals(type)) {
                            hasSubset = true;
                            break;
                        }
                    }
                }
            }
            if (hasSubset) {
                // check to make sure there are no foreign keys pointing to the
                // current table or depending columns.
                // check on the original table first,
                boolean fkeysExist = CommandQueryHandler.instance().fkeysExist(
                    m_targetConn, subsetColumnsWithFkeys, new String[] { owner,
                        table, column });
                if (fkeysExist) {
                    invalid = true;
                }
                // If no fkey exists for the original table, but there are user
                // defined dependents, and any user defined dependents refer the
                // candidate table then no subset format could be applied.
                for (int j = 0; (!fkeysExist) && (m_userDefinedDependents != null)
                        && (j < m_userDefinedDependents.getMax()); j++) {
                    DictionaryData oneDependent = (DictionaryData) m_userDefinedDependents
                            .getActualItem(j);
                    if (oneDependent != null) {
                        String[] depInfo = MaskingUtils.getDictionaryDataInfo(
                                oneDependent, MaskingUtils.CHILD_COLUMN_FULL_KEYS);
                        if (depInfo[0].equals(owner) && depInfo[1].equals(table)
                                && depInfo[2].equals(column)) {
                            invalid = true;
                            if (impactLog == null) {
                                // Without an impact log, triplets are appended with no separator
                                // between them.
                                subsetColumnsWithFkeys.append(MaskingUtils.getTripletKeyString(
                                            owner, table, column));
                            } else {
                                impactLog.logImpact(
                                        "0002",
                                        "0002",
                                        new CMUtilComment(
                                                "DROP_FORMAT_WITH_FKEY"),
                                        new CMUtilComment("EMPTY_STRING"),
                                        30,
                                        MaskingUtils
                                                .processDataString(MaskingUtils
                                                        .getTripletKeyString(
                                                                owner, table,
                                                                column), 369));
                            }
                        }
                    }
                }
            }
        }
        return !invalid;
    }


    /**
     * A NULL_VALUE rule is only usable if every user-defined dependent of the column is nullable.
     * Each non-nullable dependent fails the check and is reported by its own triplet. An empty
     * selection fails, while an empty rule map passes.
     */
    private boolean nullFormatValidated(StringBuffer depColsWithNotNullCons,
            TRImpactLog impactLog) {
        if ((m_selectedColumns == null) || (m_selectedColumns.getMax() == 0)) {
            return false;
        }

        if ((m_ruleMap == null) || m_ruleMap.isEmpty()) {
            return true;
        }
        
        DictionaryData oneCol = null;
        boolean invalid = false;
        for (int i = 0; i < m_selectedColumns.getMax(); i++) {
            oneCol = (DictionaryData) m_selectedColumns.getActualItem(i);
            String[] info = MaskingUtils.getDictionaryDataInfo(oneCol,
                    MaskingUtils.COLUMN_DICT_KEYS);
            String owner = info[0];
            String table = info[1];
            String column = info[2];
            
            // if is non-subset table, move on
            if (info[4].equals("0")) {
                continue;
            }
            
            MaskingRule r = (MaskingRule) m_ruleMap.get(makeRuleMapKey(info));
            
            if ((r == null) || (r.getRuleEntries() == null)
                    || (r.getRuleEntries().size() <= 0)) {
                continue;
            }
            boolean hasNullRule = false;

            // verify that using nulls can work on the table
            int count = r.getCurrSubsetCount();
            // Same 1-based subset walk as the drop-rows check, stopping at the first NULL_VALUE
            // entry.
            for (int j = 0; !hasNullRule && (j < count); j++) {
                MaskingRuleEntry[] entries = r
                        .getMaskingRuleEntriesForSubset(j + 1);
                for (int k = 0; (entries != null) && (k < entries.length); k++) {
                    MaskingRuleEntry mr = entries[k];
                    if (mr == null) {
                        continue;
                    }
                    String type = mr.getRuleType();
                    if ("NULL_VALUE".equals(type)) {
                        hasNullRule = true;
                        break;
                    }
                }
            }

            if (hasNullRule) {
                // check to make sure the depending columns have nullable
                // constraints.
                // no check is done on the original table.
                for (int j = 0; (m_userDefinedDependents != null)
                        && (j < m_userDefinedDependents.getMax()); j++) {
                    DictionaryData oneDependent = (DictionaryData) m_userDefinedDependents
                            .getActualItem(j);
                    if (oneDependent != null) {
                        String[] depInfo = MaskingUtils.getDictionaryDataInfo(
                                oneDependent, MaskingUtils.CHILD_COLUMN_FULL_KEYS);
                        if (depInfo[0].equals(owner) && depInfo[1].equals(table)
                                && depInfo[2].equals(column)) {
                            // check if column is nullable
                            boolean isNullable = CommandQueryHandler
                                    .instance().isColumnNullable(m_targetConn,
                                            depInfo[3], depInfo[4], depInfo[5]);

                            if (!isNullable) {
                                invalid = true;
                                if (impactLog == null) {
                                    depColsWithNotNullCons
                                            .append(MaskingUtils.getTripletKeyString(
                                                    depInfo[3], depInfo[4],
                                                    depInfo[5]));
                                } else {
                                    impactLog
                                            .logImpact(
                                                    "0002",
                                                    "0002",
                                                    new CMUtilComment(
                                                            "ERR_NOT_NULL_DEPENDENT_COLS"),
                                                    new CMUtilComment(
                                                            "EMPTY_STRING"),
                                                    30,
                                                    MaskingUtils
                                                            .processDataString(
                                                                    MaskingUtils
                                                                            .getTripletKeyString(
                                                                                    depInfo[3],
                                                                                    depInfo[4],
                                                                                    depInfo[5]),
                                                                    369));
                                }
                            }
                        }
                    }
                }
               
            }
        }
        return !invalid;
    }




    /**
     * Checks each column whose rule includes TRUNCATE_DATA. It must be the only selected column of
     * its table, and no other table may reference that table through a validated foreign key.
     * Messages go to m_genscriptMessages when impactLog is null, otherwise to impactLog. Returns
     * false when no columns are selected and true when there are no rules.
     */
    private boolean truncateFormatValidated(StringBuffer depColsForTruncateFmt, TRImpactLog impactLog)
    {
        if (m_selectedColumns == null || m_selectedColumns.getMax() == 0)
            return false;
        else if (m_ruleMap == null || m_ruleMap.isEmpty())
            return true;

        ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale);

        DictionaryData oneCol = null;

        boolean invalid = false;

        for (int i = 0; i < m_selectedColumns.getMax(); i++)
        {
            oneCol = (DictionaryData) m_selectedColumns.getActualItem(i);
            String[] info = MaskingUtils.getDictionaryDataInfo(oneCol, MaskingUtils.COLUMN_DICT_KEYS);
            String owner = info[0];
            String table = info[1];
            String column = info[2];

            MaskingRule r = (MaskingRule) m_ruleMap.get(makeRuleMapKey(info));
            if (r == null || r.getRuleEntries() == null || r.getRuleEntries().size() <= 0)
                continue;

            if (info[4].equals("0"))
                continue;

            boolean hasTruncateRule = false;

            int size = r.getCurrSubsetCount();
            // Scanning of subsets stops as soon as any entry uses TRUNCATE_DATA.
            for (int j = 0; !hasTruncateRule && j < size; j++)
            {
                MaskingRuleEntry[] entries = r.getMaskingRuleEntriesForSubset(j + 1);
                for (int k = 0; entries != null && k < entries.length; k++)
                {
                    MaskingRuleEntry mr = entries[k];
                    if (mr != null)
                    {
                        String type = mr.getRuleType();
                        if ("TRUNCATE_DATA".equals(type))
                        {
                            hasTruncateRule = true;
                            break;
                        }
                    }
                }
            }

            if (!hasTruncateRule)
                continue;

            int colCount = getColumnCount(m_selectedColumns, owner, table);
            // Truncation is accepted only when the column is the only selected column of its
            // table. The method returns at the first table that breaks this, leaving later columns
            // unchecked.
            if (colCount > 1)
            {
                if (impactLog == null)
                {
                    m_genscriptMessages.put(CMUIUtils.getDisplayString(rb, "COLUMNS"), CMUIUtils.getDisplayString(rb,
                            "ERR_TRUNCATE_FORMAT_AND_MULTIPLE_COLUMNS"));
                }
                else
                {
                    impactLog.logImpact("0002", "0002", new CMUtilComment("ERR_TRUNCATE_FORMAT_AND_MULTIPLE_COLUMNS"),
                            new CMUtilComment("EMPTY_STRING"), 30, MaskingUtils.processDataString(MaskingUtils
                                    .getTripletKeyString(owner, table, column), 100));
                }

                return false;
            }

            ArrayList rows = null;
            ArrayList<String[]> fkCols = null;
            try
            {
                rows = CommandQueryHandler.instance()
                        .executeQuery(
                                m_targetConn,
                                "SELECT refr.owner, refr.table_name FROM dba_constraints refr, dba_constraints refd "
                                        + "WHERE refd.owner = ? AND refd.table_name = ? "
                                        + "AND refd.constraint_name = refr.r_constraint_name "
                                        + "AND refd.owner = refr.r_owner AND refr.constraint_type = 'R' "
                                        + " And refr.validated = 'VALIDATED' ", new String[] { owner, table }, 2);
            }
            catch (Exception e)
            {

            }
            // If the lookup failed, rows stays null and the column is treated as having no
            // referencing tables.
            if (rows != null && rows.size() > 0)
            {
                for (int count = 0; count < rows.size(); count++)
                {
                    String[] oneRow = (String[]) rows.get(count);

                    // A table that references itself through a foreign key is ignored. Any other
                    // referencing table makes the truncate format invalid.
                    if (!owner.equals(oneRow[0]) || !table.equals(oneRow[1]))
                    {
                        invalid = true;

                        if (impactLog == null)
                        {
                            try
                            {
                                // The placeholders here are table then owner, the reverse of the
                                // first query, so the bind array is reversed to match.
                                fkCols = CommandQueryHandler
                                        .instance()
                                        .executeQuery(
                                                m_targetConn,
                                                "SELECT refr.owner, refr.table_name, cc.column_name FROM dba_constraints refr, "
                                                        + "dba_constraints refd, dba_cons_columns cc, dba_cons_columns pp "
                                                        + "WHERE refd.table_name = ? AND refd.owner = ? "
                                                        + "AND refd.constraint_name = refr.r_constraint_name "
                                                        + "AND refd.owner = refr.r_owner AND refr.constraint_type = 'R' "
                                                        + "AND refr.constraint_name = cc.constraint_name "
                                                        + "AND refr.owner = cc.owner "
                                                        + "AND pp.constraint_name = refr.r_constraint_name "
                                                        + "AND pp.owner = refr.r_owner "
                                                        + "AND pp.position = cc.position ",
                                                new String[] { table, owner }, 3);
                            }
                            catch (SQLException ex)
                            {
                                if (s_log.isDebugEnabled())
                                    s_log.error("exception while getting fkey cols " + ex.toString());
                            }

                            ArrayList<String> cols = new ArrayList<String>();
                            for (int k = 0; k < fkCols.size(); k++)
                            {
                                String[] fkVal = (String[]) fkCols.get(k);
                                cols.add(MaskingUtils.getTripletKeyString(fkVal[0], fkVal[1], fkVal[2]));
                            }

                            m_genscriptMessages.put(
                                    MaskingUtils.processDataString(owner + "." + table, 100),
                                    CMUIUtils.getDisplayString(rb, "ERR_INVALID_TRUNCATE_FORMAT") + cols.toString());

                            // Without an impact log, one message per truncated table is enough, so
                            // the remaining referencing rows are skipped. With an impact log,
                            // every referencing table is logged.
                            break;
                        }
                        else
                        {
                            impactLog.logImpact("0002", "0002", new CMUtilComment("ERR_INVALID_TRUNCATE_FORMAT"),
                                    new CMUtilComment("EMPTY_STRING"), 13, MaskingUtils.processDataString(oneRow[0]
                                            + "." + oneRow[1], 100));
                        }
                    }
                }
            }
        }
        return !invalid;
    }


    /**
     * Rejects a column masked by a single SQL expression when that expression substitutes another
     * column of the same table that is itself masked by a single SQL expression. Such columns are
     * reported as one comma list of owner.table.column names.
     */
    private boolean sqlExprFormatValidated(TRImpactLog impactLog)
    {
        if (m_selectedColumns == null || m_selectedColumns.getMax() == 0)
            return false;
        else if (m_ruleMap == null || m_ruleMap.isEmpty())
            return true;

        StringBuffer subColsWithSQ = new StringBuffer();
        StringBuffer subColsMasked = new StringBuffer();

        DictionaryData oneCol = null;

        boolean valid = true;

        for (int i = 0; i < m_selectedColumns.getMax(); i++)
        {
            oneCol = (DictionaryData) m_selectedColumns.getActualItem(i);
            String[] info = MaskingUtils.getDictionaryDataInfo(oneCol, MaskingUtils.COLUMN_DICT_KEYS);
            String owner = info[0];
            String table = info[1];
            String column = info[2];

            if (info[4].equals("0"))
                continue;

            StringBuffer sqlExpr = new StringBuffer();
            StringBuffer option = new StringBuffer();
            int val = isMaskedUsingSQ(info, sqlExpr, option);

            if (val != 1)
                continue;

            SQLExpression se = new SQLExpression(sqlExpr.toString());
            se.parse();

            ArrayList subCols = se.getSubstitutionColumns();

            String subColumn = null;

            boolean hasSubColsMasked = false;

            for (int j = 0; j < subCols.size(); j++)
            {
                subColumn = (String) subCols.get(j);

                // A column that refers to itself in its own expression is allowed.
                if (column.equals(subColumn))
                    continue;

                // Substitution columns are looked up in the same owner and table as the masked
                // column.
                String[] subColInfo = new String[3];
                subColInfo[0] = owner;
                subColInfo[1] = table;
                subColInfo[2] = subColumn;

                // sqlExpr was already parsed above, so the text this nested call appends to it is
                // never read again.
                val = isMaskedUsingSQ(subColInfo, sqlExpr, option);

                if (val == 1)
                {
                    valid = false;

                    if (subColsWithSQ.length() > 0)
                        subColsWithSQ.append(",");

                    subColsWithSQ.append(owner).append(".").append(table).append(".").append(subColumn);
                }
                else if (val == 0)
                {
                    hasSubColsMasked = true;
                }
            }
        }

        if (!valid)
        {
            ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale);

            if (subColsWithSQ.length() > 0)
            {
                if (impactLog == null)
                    m_genscriptMessages.put(
                            CMUIUtils.getDisplayString(rb, "COLUMNS"),
                            getDMMessage("ERR_SQL_EXPR_MULTIPLE_COLS", MaskingUtils.processDataString(subColsWithSQ
                                    .toString(), 369)));
                else
                    impactLog.logImpact("0002", "0002", new CMUtilComment("ERR_SQL_EXPR_MULTIPLE_COLS",
                            MaskingUtils.processDataString(subColsWithSQ.toString(), 369)), new CMUtilComment(
                            "EMPTY_STRING"), 30, MaskingUtils.processDataString(subColsWithSQ.toString(), 369));
            }

        }

        return valid;
    }


    // Returns -1 when the column has no rule, 1 when it is masked by a single SQL expression, otherwise 0.
    private int isMaskedUsingSQ(String[] info, StringBuffer expr, StringBuffer option)
    {
        int retValue = -1;

        // Callers have already checked that m_ruleMap is non-null and non-empty.
        MaskingRule r = (MaskingRule) m_ruleMap.get(makeRuleMapKey(info));

        if (r == null)
            return retValue;

        retValue = 0;
        // Only a rule with exactly one subset holding exactly one SQL_EXPRESSION entry counts. A
        // rule with more subsets or entries returns 0 even if it uses SQL expressions.
        if (r.getCurrSubsetCount() == 1)
        {
            MaskingRuleEntry[] entries = r.getMaskingRuleEntriesForSubset(1);
            if (entries != null && entries.length == 1 && "SQL_EXPRESSION".equals(entries[0].getRuleType()))
            {
                retValue = 1;

                // The expression text is the fixed string followed by the rule option.
                expr.append(entries[0].getFixedString());
                expr.append(entries[0].getRuleOption());
            }
        }

        return retValue;
    }


    /**
     * Every column group used by enabled selected columns must contain at least two of them.
     * Groups with only one are appended to invalidColumnGroups, separated by ", ". Expects
     * m_selectedColumns to be non-null.
     */
    private boolean columnGroupsValidated(StringBuffer invalidColumnGroups)
    {
        boolean valid = true;

        Hashtable groups = new Hashtable();

        for (int i = 0; i < m_selectedColumns.getMax(); i++)
        {
            DictionaryData column = (DictionaryData) m_selectedColumns.getActualItem(i);

            String group = (String) column.selectValue(null, "COLUMN_GROUP");

            String enable = (String) column.selectValue(null, "ENABLE");

            if (group != null && group.length() > 0 && enable.equals("1"))
            {
                // The value becomes TRUE on the group's second member, so FALSE marks a lone
                // column.
                if (groups.containsKey(group))
                {
                    groups.put(group, Boolean.TRUE);
                }
                else
                {
                    groups.put(group, Boolean.FALSE);
                }
            }
        }

        // Groups are reported in Hashtable order, not in column order.
        Enumeration keys = groups.keys();

        String key = null;
        Boolean moreThanOneColumn = null;
        while (keys.hasMoreElements())
        {
            key = (String) keys.nextElement();
            moreThanOneColumn = (Boolean) groups.get(key);

            if (moreThanOneColumn.booleanValue() == false)
            {
                if (invalidColumnGroups.length() > 0)
                    invalidColumnGroups.append(", ");

                invalidColumnGroups.append(key);

                valid = false;
            }
        }

        return valid;
    }


    /**
     * Handles each enabled column that has a SHUFFLE entry with a non-blank fixed string and at
     * least one dependent. It checks the shuffled column set of the parent table and of each child
     * table with validateGS. Grouped columns are checked as a whole group, once per group.
     */
    private boolean shuffleGroupsValidated(StringBuffer invalidShuffleColumnGroups, TRImpactLog impactLog)
    {
        if (m_selectedColumns == null || m_selectedColumns.getMax() == 0)
            return false;
        else if (m_ruleMap == null || m_ruleMap.isEmpty())
            return true;

        // With no dependents of either kind, there is no shuffled set across tables to check.
        if ((m_selectedChildColumns == null || m_selectedChildColumns.getMax() <= 0)
                && (m_userDefinedDependents == null || m_userDefinedDependents.getMax() <= 0))
            return true;

        ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale);

        String key = null;

        DictionaryData oneCol = null;

        boolean invalid = false;

        // Maps a parent group name to its enabled columns, and cowner.ctable.group to the
        // dependent child columns of that group. Each value is a comma list of quoted names such
        // as 'A','B'. The table prefix keeps same-named groups on different child tables apart.
        Hashtable groups = new Hashtable();
        ArrayList processedGroups = new ArrayList();
        ArrayList processedCols = new ArrayList();

        for (int i = 0; i < m_selectedColumns.getMax(); i++)
        {
            DictionaryData column = (DictionaryData) m_selectedColumns.getActualItem(i);
            String[] info = MaskingUtils.getDictionaryDataInfo(column, MaskingUtils.COLUMN_DICT_KEYS);
            String owner = info[0];
            String table = info[1];
            String columnName = info[2];
            String group = info[3];

            if (group != null && group.length() > 0 && info[4].equals("1"))
            {
                if (groups.containsKey(group))
                {
                    String columns = groups.get(group) + "," + toSqlLiteral(columnName);
                    groups.put(group, columns);
                }
                else
                    groups.put(group, toSqlLiteral(columnName));
            }

            for (int j = 0; j < m_selectedChildColumns.getMax(); j++)
            {
                DictionaryData onedep = (DictionaryData) m_selectedChildColumns.getActualItem(j);
                String[] depinfo = MaskingUtils.getDictionaryDataInfo(onedep, MaskingUtils.CHILD_COLUMN_FULL_KEYS);
                String powner = depinfo[0];
                String ptable = depinfo[1];
                String pcolumnName = depinfo[2];
                String cowner = depinfo[3];
                String ctable = depinfo[4];
                String cColumnName = depinfo[5];

                // Child columns are added whatever the parent's enable flag is; only group
                // membership matters here.
                if (powner.equals(owner) && ptable.equals(table) && pcolumnName.equals(columnName) && group != null
                        && group.length() > 0)
                {
                    key = cowner + "." + ctable + "." + group;
                    if (groups.containsKey(key))
                    {
                        String columns = groups.get(key) + "," + toSqlLiteral(cColumnName);
                        groups.put(key, columns);
                    }
                    else
                        groups.put(key, toSqlLiteral(cColumnName));
                }
            }

            for (int j = 0; j < m_userDefinedDependents.getMax(); j++)
            {
                DictionaryData onedep = (DictionaryData) m_userDefinedDependents.getActualItem(j);
                String[] depinfo = MaskingUtils.getDictionaryDataInfo(onedep, MaskingUtils.CHILD_COLUMN_FULL_KEYS);
                String powner = depinfo[0];
                String ptable = depinfo[1];
                String pcolumnName = depinfo[2];
                String cowner = depinfo[3];
                String ctable = depinfo[4];
                String cColumnName = depinfo[5];

                if (powner.equals(owner) && ptable.equals(table) && pcolumnName.equals(columnName))
                {
                    String childKey = owner + "." + table + "." + cColumnName;
                    if (group != null && group.length() > 0)
                    {
                        key = cowner + "." + ctable + "." + group;
                        if (groups.containsKey(key))
                        {
                            String columns = groups.get(key) + "," + toSqlLiteral(cColumnName);
                            groups.put(key, columns);
                        }
                        else
                            groups.put(key, toSqlLiteral(cColumnName));
                    }
                }
            }
        }

        // processedGroups holds both bare parent group names and child keys, so each column set is
        // validated only once.
        for (int i = 0; i < m_selectedColumns.getMax(); i++)
        {
            oneCol = (DictionaryData) m_selectedColumns.getActualItem(i);
            String[] info = MaskingUtils.getDictionaryDataInfo(oneCol, MaskingUtils.COLUMN_DICT_KEYS);
            String owner = info[0];
            String table = info[1];
            String columnName = info[2];
            String group = info[3];

            if (info[4].equals("0"))
                continue;

            if (group != null && group.length() > 0)
            {
                if (processedGroups.contains(group))
                    continue;
            }

            boolean hasChild = false;

            String groupColumnsClause = null;

            MaskingRule r = (MaskingRule) m_ruleMap.get(makeRuleMapKey(info));
            if (r == null || r.getRuleEntries() == null || r.getRuleEntries().size() <= 0)
                continue;

            int size = r.getCurrSubsetCount();
            for (int j = 0; j < size; j++)
            {
                MaskingRuleEntry[] entries = r.getMaskingRuleEntriesForSubset(j + 1);
                for (int k = 0; entries != null && k < entries.length; k++)
                {
                    MaskingRuleEntry mr = entries[k];
                    if (mr != null)
                    {
                        String type = mr.getRuleType();
                        if ("SHUFFLE".equals(type))
                        {
                            if (mr.getFixedString() == null || mr.getFixedString().trim().length() <= 0)
                                continue;

                            for (int m = 0; m < m_selectedChildColumns.getMax(); m++)
                            {
                                DictionaryData onedep = (DictionaryData) m_selectedChildColumns.getActualItem(m);
                                String[] depinfo = MaskingUtils.getDictionaryDataInfo(onedep,
                                        MaskingUtils.CHILD_COLUMN_FULL_KEYS);
                                String powner = depinfo[0];
                                String ptable = depinfo[1];
                                String pcolumnName = depinfo[2];
                                String cowner = depinfo[3];
                                String ctable = depinfo[4];
                                String cColumnName = depinfo[5];

                                if (powner.equals(owner) && ptable.equals(table) && pcolumnName.equals(columnName))
                                {
                                    hasChild = true;

                                    // Ungrouped columns are checked one child column at a time.
                                    if (group == null || group.length() <= 0)
                                    {
                                        groupColumnsClause = "(" + toSqlLiteral(cColumnName) + ")";
                                    }
                                    else
                                    {
                                        key = cowner + "." + ctable + "." + group;
                                        // This skips only the current dependent, since its child
                                        // group was already validated as a whole.
                                        if (processedGroups.contains(key))
                                            continue;

                                        groupColumnsClause = "(" + groups.get(key) + ")";
                                        processedGroups.add(key);
                                    }

                                    boolean valid = validateGS(invalidShuffleColumnGroups, impactLog, new String[] {
                                            cowner, ctable, groupColumnsClause });

                                    // validateGS returns true when it finds a problem, so this
                                    // keeps invalid true once any check has reported one.
                                    invalid = invalid ? invalid : valid;
                                }
                            }

                            for (int m = 0; m < m_userDefinedDependents.getMax(); m++)
                            {
                                DictionaryData onedep = (DictionaryData) m_userDefinedDependents.getActualItem(m);
                                String[] depinfo = MaskingUtils.getDictionaryDataInfo(onedep,
                                        MaskingUtils.CHILD_COLUMN_FULL_KEYS);
                                String powner = depinfo[0];
                                String ptable = depinfo[1];
                                String pcolumnName = depinfo[2];
                                String cowner = depinfo[3];
                                String ctable = depinfo[4];
                                String cColumnName = depinfo[5];

                                if (powner.equals(owner) && ptable.equals(table) && pcolumnName.equals(columnName))
                                {
                                    hasChild = true;

                                    if (group == null || group.length() <= 0)
                                    {
                                        groupColumnsClause = "(" + toSqlLiteral(cColumnName) + ")";
                                    }
                                    else
                                    {
                                        key = cowner + "." + ctable + "." + group;
                                        if (processedGroups.contains(key))
                                            continue;

                                        groupColumnsClause = "(" + groups.get(key) + ")";
                                        processedGroups.add(key);
                                    }

                                    boolean valid = validateGS(invalidShuffleColumnGroups, impactLog, new String[] {
                                            cowner, ctable, groupColumnsClause });

                                    invalid = invalid ? invalid : valid;
                                }
                            }
                        }
                    }
                }
            }

            // The parent set is checked only when at least one dependent matched. Adding the group
            // name here makes later iterations skip the group's other members.
            if (hasChild)
            {
                if (group == null || group.length() <= 0)
                {
                    groupColumnsClause = "(" + toSqlLiteral(columnName) + ")";
                }
                else
                {
                    groupColumnsClause = "(" + groups.get(group) + ")";
                    processedGroups.add(group);
                }

                boolean valid = validateGS(invalidShuffleColumnGroups, impactLog, new String[] { owner, table,
                        groupColumnsClause });

                invalid = invalid ? invalid : valid;
            }
        }
        return !invalid;
    }


    /**
     * Wraps a name as a SQL string literal and doubles embedded quotes, so O'Brien becomes
     * 'O''Brien' and null becomes ''. Without this, a quote in a name would end the literal early
     * in the generated query text.
     */
    private static String toSqlLiteral(String value)
    {
        return "'" + (value == null ? "" : value.replace("'", "''")) + "'";
    }


    /**
     * Returns true when the column set is invalid, the reverse of the other validators. info holds
     * owner, table and a parenthesised list of quoted column names such as ('A','B'). Any row from
     * either lookup marks the set invalid.
     */
    private boolean validateGS(StringBuffer invalidShuffleColumnGroups, TRImpactLog impactLog, String[] info)
    {
        ArrayList rowsConstraint = null;
        ArrayList rowsIndex = null;

        boolean invalid = false;
        try
        {
            rowsConstraint = CommandQueryHandler.instance().executeQuery(m_targetConn,
                    MaskingSQLList.getMultipleColumnKeyFinder(info[2]), new String[] {info[0], info[1]}, 1);

            rowsIndex = CommandQueryHandler.instance().executeQuery(m_targetConn,
                    MaskingSQLList.getMultipleColumnUIFinder(info[2]), new String[] {info[0], info[1]}, 1);
        }
        catch (Exception ex)
        {
            // The error is written only when debug logging is enabled.
            if (s_log.isDebugEnabled())
                s_log.error("Exception while executing the validation queries for group shuffle "
                        + ex.toString());
        }

        // A failed lookup leaves its result null and counts as no rows, so the set passes. If the
        // first query fails, the second is not run.
        if ((rowsConstraint != null && rowsConstraint.size() > 0)
                || (rowsIndex != null && rowsIndex.size() > 0))
        {
            invalid = true;

            if (impactLog == null)
            {
                if (invalidShuffleColumnGroups.length() > 0)
                    invalidShuffleColumnGroups.append(",");

                invalidShuffleColumnGroups.append(MaskingUtils.getTripletKeyString(info[0], info[1], info[2]));
            }
            else
            {
                impactLog.logImpact("0002", "0002", new CMUtilComment("ERR_MISSING_MULTIPLE_KEY_COLS"),
                        new CMUtilComment("EMPTY_STRING"), 30, MaskingUtils.processDataString(MaskingUtils
                                .getTripletKeyString(info[0], info[1], info[2]), 369));
            }
        }
        return invalid;
    }


/**
 * Counts the number of columns for any given table in one schema
 *
 * @param cols the table and its columns this one belongs to
 * @param owner the columns owner
 * @param table the table name for which we need to determine the number of columns
 *
 * @return number of columns
 */
private int getColumnCount(RenderingItemList cols, String owner, String table)
{
  DictionaryData oneCol = null;
  int count = 0;
  // A null list gives a count of zero.
  for (int i = 0; cols != null && i < cols.getMax(); i++)
  {
    oneCol = (DictionaryData) m_selectedColumns.getActualItem(i);

    String[] info = MaskingUtils.getDictionaryDataInfo(oneCol, 
      MaskingUtils.COLUMN_DICT_KEYS);

    // The first two info entries are compared with owner and table, so both arguments must be
    // non-null.
    if (owner.equals(info[0]) && table.equals(info[1])) 
    {
      count++;
    }
  }
  
  return count;
}



/**
* Check if masking database is created eligible for Data Masking pack.
* See if this database has Data Masking pack or not.
*
* @param repConn The repository connection.
* @param target  The database target name.
* @param type    The database target type.
*
* @return true if it has Datamasking Pack, otherwise, false.
*
*/
public static boolean maskingDatabaseValidated(Connection repConn, String target,
  String type)
{

  String guid = null;

  /* validate that the input arguments are valid */
  if (target != null && !target.trim().equals("") &&
      type != null && !type.trim().equals(""))
  {

    // A target counts as licensed when it is a pluggable database associated with a target holding
    // the 'db_mas' pack, or when it holds that pack itself and is not a container database (CDB
    // property 'YES'). Either branch is enough for the target guid to be returned.
    try
    {

      /* execute the query to see if the database is licensed for data masking */
      ArrayList rows = CommandQueryHandler.instance().
        executeQuery(repConn,
          "select t.target_guid from mgmt_targets t where t.target_name = ? and " +
          "t.target_type = ? and exists " +
          "(SELECT 1 FROM GC$ASSOC_INST_WITH_INVERSE WHERE  " +
          "SOURCE_ME_GUID IN (SELECT TARGET_GUID FROM MGMT_TARGETS  WHERE TARGET_TYPE='oracle_pdb') " +
          " AND t.target_guid = SOURCE_ME_GUID " +
          "AND DEST_ME_GUID IN  (SELECT TARGET_GUID FROM GC_LICENSED_TARGETS WHERE PACK_NAME IN ('db_mas')) " +
          " UNION SELECT 1 FROM GC_LICENSED_TARGETS WHERE PACK_NAME IN ('db_mas') " +
          "AND TARGET_GUID=t.target_guid AND TARGET_GUID NOT IN ( SELECT ct.target_guid FROM " +
          "mgmt_targets ct, mgmt_target_properties c  WHERE C.property_name = 'CDB'  AND c.target_guid = ct.target_guid  " +
          " AND c.property_value = 'YES' ))",
          new String[] {target.trim(), type.trim()}, 1);

      /* check to see if any rows were returned, if so it found a match and the
         database has data masking */
      if (rows != null && rows.size() > 0)
      {
        guid = ((String[])rows.get(0))[0];
      }

    }
    catch (SQLException e)
    {
      // A SQL failure leaves guid null, so the target is reported as not licensed. The stack trace
      // is printed only when debug logging is on.
      if (s_log.isDebugEnabled())
      {
        e.printStackTrace();
      }
    }

    /* return the result of the query */
    return (guid != null && !guid.trim().equals(""));
  }
  else 
  {
    // A null or blank target or type returns false without querying.
    return false;
  }
}


/**
* Validates the job name, gathering the messages in a Hashtable.
*
* @param msgs    the messages that result from validation
* @param request the jsp request
* @param context the servlet context
*
*/
private void validateGenericJob(Hashtable msgs, HttpServletRequest request, 
  ServletContext context)
{
  // Messages are keyed by display label, so a later message under the same label replaces an
  // earlier one.
  ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(),
    m_locale);

  // Validate job name
  if (m_jobName != null && !m_jobName.trim().equals(""))
  {

    // Validate job name is globally unique
    Connection repConn = null;
    try
    {

      // Get the repository connection to validate that it meets the necessary conditions
      repConn = CMDBUtils.getRepConnection(request, context);

     // Checks if the given job name already exsits
      ArrayList rows = CommandQueryHandler.instance().
        executeQuery(repConn, "select job_name from mgmt$jobs where upper(job_name) = ?",
          new String[] {m_jobName.toUpperCase()}, 1);

      if (rows != null && rows.size() > 0)
      {
        // A duplicate name sets only the page message. Unlike the empty-name case, no field-level
        // attributes are set on the request.
        msgs.put(CMUIUtils.getDisplayString(rb, "JOB_NAME"),
          CMUIUtils.getDisplayString(rb, "ERR_UNIQUE_JOB_NAME"));
      }
    }
    catch (Throwable e)
    {
      // A failure during the lookup is only logged, so the name passes as unique.
      s_log.error(e,e);
    }
    finally
    {
      // Close the repository connection
      JDBCUtil.close(repConn);
    }
  }
  else
  {
    msgs.put(CMUIUtils.getDisplayString(rb, "JOB_NAME"),
      CMUIUtils.getDisplayString(rb, "ERR_EMPTY_JOB_NAME"));
    request.setAttribute("jobNameMsgType","error");
    request.setAttribute("jobNameMsg",CMUIUtils.getDisplayString(rb, "ERR_EMPTY_JOB_NAME"));
  }
}



/**
* Validate masking job current step data.
*
* @param  request  - Http request.
* @param  context  - the servlet context.
* @param  step     - the step to validate.
*
* @return True if masking job current step data is validated, otherwise false.
*/
private boolean validateJobStep(HttpServletRequest request, 
  ServletContext context, int step) throws SQLException
{

  // The job name is checked on every step. Script location, script name and seed are checked only
  // on step 3, and the tablespace only on step 5.
  Hashtable msgs = new Hashtable();
  ResourceBundle rb =
    ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale);


  // Validate the generic job information
  validateGenericJob(msgs, request, context);

  // Validate script file directory and name.
  if (step == 3)
  {
    // Validate script file directory
    if (getScriptDirectory().equals(""))
    {
      msgs.put(CMUIUtils.getDisplayString(rb, "SCRIPT_DIRECTORY"),
      CMUIUtils.getDisplayString(rb, "ERRMSG_NO_SCRIPT_FILE_LOCATION"));
      request.setAttribute("scriptDirectoryMsgType","error");
      request.setAttribute("scriptDirectoryMsg",CMUIUtils.getDisplayString(rb, "ERRMSG_NO_SCRIPT_FILE_LOCATION"));
    }

    // Validate Script file name
    if (getScriptNameOnly().equals(""))
    {
      msgs.put(CMUIUtils.getDisplayString(rb, "SCRIPT_NAME"),
      CMUIUtils.getDisplayString(rb, "ERRMSG_NO_SCRIPT_FILE_NAME"));
      request.setAttribute("scriptNameOnlyMsgType","error");
      request.setAttribute("scriptNameOnlyMsg",CMUIUtils.getDisplayString(rb, "ERRMSG_NO_SCRIPT_FILE_NAME"));
    }

    // Validates seed.
    m_seedNumber = "-1";
    // m_seedNumber was just reset to "-1", so it holds a hash only when both seed entries are
    // present, equal and hashable. A skipped or failed check never keeps an earlier hash.
    if (isRenderSeedField())
    {
      // The seed checks run in order: missing seed, then missing confirmation, then mismatch. Only
      // the first failing check is reported in one pass.
      if (m_seed == null || m_seed.length() == 0)
      {
        msgs.put(CMUIUtils.getDisplayString(rb, "SEED"),
          CMUIUtils.getDisplayString(rb, "SEED_REQUIRED"));
        request.setAttribute("secretSeedMsgType","error");
        request.setAttribute("secretSeedMsg",CMUIUtils.getDisplayString(rb, "SEED_REQUIRED"));
      }
      else if (m_confirmSeed == null || m_confirmSeed.length() == 0)
      {
        msgs.put(CMUIUtils.getDisplayString(rb, "CONFIRM_SEED"),
          CMUIUtils.getDisplayString(rb, "CONFIRM_SEED_REQUIRED"));
        request.setAttribute("secretConfirmSeedMsgType","error");
        request.setAttribute("secretConfirmSeedMsg",CMUIUtils.getDisplayString(rb, "CONFIRM_SEED_REQUIRED"));
      }
      else if (!m_seed.equals(m_confirmSeed))
      {
        msgs.put(CMUIUtils.getDisplayString(rb, "CONFIRM_SEED"),
          CMUIUtils.getDisplayString(rb, "SEEDS_DO_NOT_MATCH"));
        request.setAttribute("secretConfirmSeedMsgType","error");
        request.setAttribute("secretConfirmSeedMsg",CMUIUtils.getDisplayString(rb, "SEEDS_DO_NOT_MATCH"));
      }
      else
      {
        m_seedNumber = MaskingUtils.getSeedHashValue(m_seed, s_log);

        // A hash of "-1" is treated as an unusable seed, which matches the field's "no usable
        // seed" value.
        if (m_seedNumber.equals("-1"))
        {
          msgs.put(CMUIUtils.getDisplayString(rb, "SEED"),
            CMUIUtils.getDisplayString(rb, "UNABLE_TO_USE_SEED"));
          request.setAttribute("secretSeedMsgType","error");
          request.setAttribute("secretSeedMsg",CMUIUtils.getDisplayString(rb, "UNABLE_TO_USE_SEED"));
        }
      }
    }
  }
  if (step == 5)
  {
    // Validates if the tablespace selected is present.
    if (!validateTableSpace())
    {
      msgs.put(CMUIUtils.getDisplayString(rb, "TABLESPACE_NAME"),
        CMUIUtils.getDisplayString(rb, "MSKERR_TBSP_NOT_PRESENT"));
      request.setAttribute("tableSpaceNameMsgType","error");
      request.setAttribute("tableSpaceNameMsg",CMUIUtils.getDisplayString(rb, "MSKERR_TBSP_NOT_PRESENT"));
    }
  }

  /* if there are errors, display them */
  if (msgs == null || msgs.isEmpty())
  {
    // No messages means the step passes. Otherwise the collected messages are set up on the
    // request and false is returned.
    return true;
  }
  else
  {
    CMUIUtils.setupMessaging(request, rb,
      msgs, "error", null, "EXAMINE_ERRORS_MAIN");
    return false;
  }
}


/**
 * Validate PDP info.
 *
 * Currently only PDP generated pre/post masking SQL
 * script is validated. If PDP pre/post script exists
 * error is displayed and data masking job can't be
 * scheduled. 
 *
 * @param request
 * @param context
 */
public boolean validatePDP(HttpServletRequest request, ServletContext context)
{
  Hashtable msgs = new Hashtable();
  ResourceBundle rb =
    ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale);

  // Validate that PDP script(incompatible step) 
  // can't be assigned with pre/post script.
  Connection repConn = null;
  try
  {
    repConn = CMDBUtils.getRepConnection(request, context);
    StringBuffer[] prePostMaskingScript = CommandQueryHandler.instance().
      readPrePostMaskingScript(repConn, m_origGuid);

    // Pre and post scripts are rejected only when a PDP runtime or PDP type is set. Index 0 holds
    // the pre-masking script and index 1 the post-masking script.
    if ((m_pdpRuntime != null || m_pdpType != null) &&
        prePostMaskingScript[0] != null &&
        prePostMaskingScript[0].length() >0)
    {
      msgs.put(CMUIUtils.getDisplayString(rb, "PRE_MASK_SCRIPT"),
        CMUIUtils.getDisplayString(rb, "ERR_PRE_MASK_SCRIPT_WITH_PDP"));
    }
    if ((m_pdpRuntime != null || m_pdpType != null) &&
        prePostMaskingScript[1] != null &&
        prePostMaskingScript[1].length() > 0)
    {
      msgs.put(CMUIUtils.getDisplayString(rb, "POST_MASK_SCRIPT"),
        CMUIUtils.getDisplayString(rb, "ERR_POST_MASK_SCRIPT_WITH_PDP"));
    }
  }
  catch (Exception ex)
  {
    // A failure to read the scripts is only logged, so no message is added and validation passes.
    s_log.error(ex, ex);
  }
  finally
  {
    // Close the repository connection
    JDBCUtil.close(repConn);
  }


  /* if there are errors, display them */
  if (msgs == null || msgs.isEmpty())
  {
    return true;
  }
  else
  {
    CMUIUtils.setupMessaging(request, rb,
                             msgs, "error", null, "EXAMINE_ERRORS_MAIN");
    return false;
  }
}


/**
* Check if the user of the target connection possesses the permissions
* needed to run masking.
*
* @param tgtConn  the target database connection.
* @return         true if the user has the permissions, otherwise false
*/
public boolean dbUserHasMaskingPrivileges(EMConnection tgtConn)
{
  /* if the dbconn is null, simply return false */
  if (tgtConn == null)
  {
    return false;
  }

  /* initialize parameters for the checkMaskPermissions method */
  boolean hasPrivs = false;

  /* test the permissions for the database connection passed */
  try
  {
    // useRandom is true exactly when bit 0x10 is clear. The default flags of 14 leave that bit
    // clear, so useRandom holds unless the bit is set.
    boolean useRandom = (m_maskFlags & 0x10L) == 0;
    // Any exception from the permission check leaves hasPrivs false, so a failed check reads as
    // missing privileges.
    hasPrivs = TREngTurboReorg.checkMaskPermissions(tgtConn, m_locale, useRandom, m_recompile);
  }
  catch (Exception e)
  {
    /* the privileges are then reported as missing */
  }
  /* return the value */
  return hasPrivs;
}


/**
* Get mask flags to use in the GUI.
* @return m_maskFlags - the flags.
*/
public long getMaskFlags()
{
  return m_maskFlags;
}


public int getSelectedIndex()
{
  // Step values start at 1 and indexes at 0; step 3 gives index 2.
  return getStepValue() - 1;
}


public int getMaxStepValue()
{
  return 4;
}


public DataObjectList getSelectedColumnsHeaders()
{
  // Built once on first access and reused after that.
  if (m_selectedColumnsHeaders == null)
  {
    initSelectedColumnsHeaders();
  }

  return m_selectedColumnsHeaders;
}


public DataObjectList getSelectedColumnsFormats()
{
  if (m_selectedColumnsFormats == null)
  {
    initSelectedColumnsFormats();
  }
  return m_selectedColumnsFormats;
}


/**
 * Headers pair by position with the entries of initSelectedColumnsFormats. Both lists hold eleven
 * entries in the same order, so adding, removing or moving one means changing the other.
 */
private void initSelectedColumnsHeaders()
{
  ResourceBundle rb =
    ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale);

  m_selectedColumnsHeaders = new GenDataObjectList(false);

  DictionaryData col;

  col = new DictionaryData();
  col.put("text", CMUIUtils.getDisplayString(rb, "OWNER"));
  col.put("sort", "yes");
  m_selectedColumnsHeaders.addItem(col);

  col = new DictionaryData();
  col.put("text", CMUIUtils.getDisplayString(rb, "TABLE"));
  col.put("sort", "yes");
  m_selectedColumnsHeaders.addItem(col);

  col = new DictionaryData();
  col.put("text", CMUIUtils.getDisplayString(rb, "OBJECT_TYPE"));
  col.put("sort", "yes");
  m_selectedColumnsHeaders.addItem(col);

  col = new DictionaryData();
  col.put("text", CMUIUtils.getDisplayString(rb, "COLUMN"));
  col.put("sort", "yes");
  m_selectedColumnsHeaders.addItem(col);
  
  col = new DictionaryData();
  col.put("text", CMUIUtils.getDisplayString(rb, "SENSITIVE_COLUMN_TYPE"));
  col.put("sort", "yes");
  m_selectedColumnsHeaders.addItem(col);

  col = new DictionaryData();
  col.put("text", CMUIUtils.getDisplayString(rb, "COLUMN_GROUP"));
  col.put("sort", "yes");
  m_selectedColumnsHeaders.addItem(col);

  col = new DictionaryData();
  col.put("text", CMUIUtils.getDisplayString(rb, "DATA_TYPE"));
  col.put("sort", "yes");
  m_selectedColumnsHeaders.addItem(col);

  col = new DictionaryData();
  col.put("text", CMUIUtils.getDisplayString(rb, "FORMAT"));
  col.put("sort", "yes");
  m_selectedColumnsHeaders.addItem(col);

  col = new DictionaryData();
  col.put("text", CMUIUtils.getDisplayString(rb, "FOREIGN_KEY_COLUMNS"));
  col.put("sort", "yes");
  m_selectedColumnsHeaders.addItem(col);

  col = new DictionaryData();
  col.put("text", CMUIUtils.getDisplayString(rb, "DEPENDENT_COLUMNS"));
  col.put("sort", "yes");
  m_selectedColumnsHeaders.addItem(col);

  col = new DictionaryData();
  col.put("text", CMUIUtils.getDisplayString(rb, "ENABLE"));
  col.put("sort", "yes");
  m_selectedColumnsHeaders.addItem(col);
}



private void initSelectedColumnsFormats()
{

  m_selectedColumnsFormats = new GenDataObjectList(false);

  DictionaryData column;

  column = new DictionaryData();
  column.put("columnDataFormat", "textFormat");
  column.put("width", "10%");
  m_selectedColumnsFormats.addItem(column);

  column = new DictionaryData();
  column.put("columnDataFormat", "textFormat");
  column.put("width", "18%");
  m_selectedColumnsFormats.addItem(column);

  column = new DictionaryData();
  column.put("columnDataFormat", "textFormat");
  column.put("width", "20%");
  m_selectedColumnsFormats.addItem(column);

  column = new DictionaryData();
  column.put("columnDataFormat", "textFormat");
  column.put("width", "20%");
  m_selectedColumnsFormats.addItem(column);

  column = new DictionaryData();
  column.put("columnDataFormat", "textFormat");
  column.put("width", "10%");
  m_selectedColumnsFormats.addItem(column);

  column = new DictionaryData();
  column.put("columnDataFormat", "textFormat");
  column.put("width", "8%");
  m_selectedColumnsFormats.addItem(column);

  column = new DictionaryData();
  column.put("columnDataFormat", "textFormat");
  column.put("width", "12%");
  m_selectedColumnsFormats.addItem(column);

  // The eighth entry, FORMAT, is drawn as an icon button. The last three entries (foreign key
  // columns, dependent columns, enable) are drawn as numbers.
  column = new DictionaryData();
  column.put("columnDataFormat",
    "iconButtonFormat");
  column.put("width", "8%");
  m_selectedColumnsFormats.addItem(column);

  column = new DictionaryData();
  column.put("columnDataFormat", "numberFormat");
  column.put("width", "8%");
  m_selectedColumnsFormats.addItem(column);

  column = new DictionaryData();
  column.put("columnDataFormat", "numberFormat");
  column.put("width", "8%");
  m_selectedColumnsFormats.addItem(column);

  column = new DictionaryData();
  column.put("columnDataFormat", "numberFormat");
  column.put("width", "8%");
  m_selectedColumnsFormats.addItem(column);
}


/**
 * This replaces any existing filtered list with a fresh copy of every selected column.
 */
public void initFilteredColumns()
{
  m_filteredColumns =
    new RenderingItemList(true, 10);

  // Define the columns to be displayed.
  MaskingUtils.setColumnInfo(m_filteredColumns,
    (GenDataObjectList) getSelectedColumnsHeaders(),
  (GenDataObjectList) getSelectedColumnsFormats(),
  MaskingDescriptors.S_SELECTED_COLUMNS_IDS);

  if (m_selectedColumns != null)
  {
    int j = 0;
    for (; j < m_selectedColumns.getMax(); ++j)
    {
      m_filteredColumns.addItem((DictionaryData) m_selectedColumns.getActualItem(
        j));
    }
  }
}


/**
 * This replaces any existing list with a fresh copy of every selected child column.
 */
public void initFilteredForeignColumns()
{
  m_filteredForeignColumns =
    new RenderingItemList(true, 10);

  MaskingUtils.setColumnInfo(m_filteredForeignColumns,
    (GenDataObjectList) getSelectedChildColumnsHeaders(),
  (GenDataObjectList) getSelectedChildColumnsFormats(),
  MaskingDescriptors.S_FOREIGN_KEY_COLUMNS_IDS);

  if (m_selectedChildColumns != null)
  {
    int j = 0;
    for (; j < m_selectedChildColumns.getMax(); ++j)
    {
      m_filteredForeignColumns.addItem((DictionaryData) 
        m_selectedChildColumns.getActualItem(j));
    }
  }
}


public void initFilteredDependentColumns()
{
  m_filteredDependentColumns =
    new RenderingItemList(true, 10);

  MaskingUtils.setColumnInfo(m_userDefinedDependents,
    (GenDataObjectList) getUserDefinedDependentColumnsHeaders(),
  (GenDataObjectList) getUserDefinedDependentColumnsFormats(),
  MaskingDescriptors.S_DEPENDENT_COLUMNS_IDS);

  if(m_userDefinedDependents != null)
  {
    int j = 0;
    for (; j < m_userDefinedDependents.getMax(); ++j)
    {
      m_filteredDependentColumns.addItem(
        (DictionaryData) m_userDefinedDependents.getActualItem(j));
    }
  }
}


public DataObjectList getSelectedColumns()
{
  return m_selectedColumns;
}


/**
 * Built lazily on first access; later calls return the same list until an init method rebuilds it.
 */
public DataObjectList getFilteredColumns()
{
  if (m_filteredColumns == null)
  {
    initFilteredColumns();
  }
  return m_filteredColumns;
}


public DataObjectList getFilteredForeignColumns()
{
  if (m_filteredForeignColumns == null)
  {
    initFilteredForeignColumns();
  }
  return m_filteredForeignColumns;
}


public DataObjectList getFilteredDependentColumns()
{
  if (m_filteredDependentColumns == null)
  {
    initFilteredDependentColumns();
  }
  return m_filteredDependentColumns;
}


public String getRemoveIconSource()
{
  if (m_removeIconSource == null)
  {
    // m_request must be set before this is called, since the path is built from its context path.
    m_removeIconSource = m_request.getContextPath() + "/" +
      "images/remove_enabled.gif";
  }
  return m_removeIconSource;
}


/**
 * The icon depends on the row being rendered. It shows configure_required when the row has neither
 * rule entries nor subset rules, and configure_enabled otherwise. With no filtered list it is
 * always configure_enabled.
 */
public String getConfigIconSource()
{
  if (m_configIconSource == null)
  {
    // Only the context-path prefix is cached; the image name is chosen on each call.
    m_configIconSource = m_request.getContextPath() + "/";
  }
  
  int rowIndex = 0;

  if (m_filteredColumns != null)
  {
    // The rendering row index is read here, so the result is meaningful only while the table is
    // drawing rows.
    rowIndex = m_filteredColumns.getRenderingRowIndex();
  
    DictionaryData d = (DictionaryData) m_filteredColumns.getItem(rowIndex);
  
    String[] info = MaskingUtils.getDictionaryDataInfo(d, MaskingUtils.COLUMN_DICT_KEYS);
  
    MaskingRule r = null;
    if(m_ruleMap != null && m_ruleMap.size() > 0)
    {
      // Rules are looked up by a key built from the row's column info.
      r = (MaskingRule)m_ruleMap.get(makeRuleMapKey(info));
    }
  
    if(r != null && r.getRuleEntries() != null && r.getRuleEntries().size() > 0)
    {
      return m_configIconSource + "images/configure_enabled.gif";
    }
  
    // Subset rules on the row also count as configured, even without masking rule entries.
    SubsetRuleObject[] robjs = (SubsetRuleObject[])d.selectValue(null, "SUBSET_RULES");
  
    if((robjs != null && robjs.length > 0))
    {
      return m_configIconSource + "images/configure_enabled.gif";
    }
  
    return m_configIconSource + "images/database/config/configure_required.gif";
  }
  else
  {
    return m_configIconSource + "images/configure_enabled.gif";
  }
}


/**
 * Returns null when there are no storage requirements or the current row has enough space. Each
 * row must hold a Boolean under REQ_SPACE_AVL.
 */
public String getWarningIcon()
{
    String loc = null;
    int rowIndex = 0;
    if(m_storageRequirments != null)
    {
      rowIndex = m_storageRequirments.getRenderingRowIndex();
      DictionaryData d = (DictionaryData) m_storageRequirments.getItem(rowIndex);
      boolean isReqSpaceAvl = ((Boolean)d.selectValue(null, "REQ_SPACE_AVL")).booleanValue();
      if(!isReqSpaceAvl)
      {
        loc = m_request.getContextPath() + "/images/warning_24.png";
      }
    }
    return loc;
}



  public String getConfigIconEnableSource() {
    // The context path is cached on first use and reused on later calls.
    if (m_configIconSource == null)
    {
      m_configIconSource = m_request.getContextPath() + "/";
    }

    int    rowIndex = 0;
    if ( m_filteredColumns != null )
    {
      rowIndex = m_filteredColumns.getRenderingRowIndex();
      DictionaryData d = (DictionaryData) m_filteredColumns.getItem(rowIndex);
      String info[] = MaskingUtils.getDictionaryDataInfo(d, MaskingUtils.COLUMN_DICT_KEYS );
      // Shows the active icon when the fifth entry of COLUMN_DICT_KEYS for the current rendering
      // row is "1", and the inactive icon when there is no filtered list.
      if ( info[4].equals("1"))
      {
        return m_configIconSource + "images/enable_active.png";
      }
    }
    return  m_configIconSource + "images/enable_inactive.png";
  }



  public String getConfigIconGroupEnableSource(String status ) {
    if (m_configIconSource == null)
    {
      m_configIconSource = m_request.getContextPath() + "/";
    }

    if ( status.equals("1"))
    {
      return m_configIconSource + "images/enable_active.png";
    }
    return  m_configIconSource + "images/enable_inactive.png";
  }


  /**
   * Builds a client-side submit for the current rendering row. For example row 3 gives
   * "submitForm('maskingForm',true,{event:'configRule',columnRowIndex:'3'})". Returns null until
   * the list is set.
   */
  public String getConfigRowDest()
  {
    if (m_configRowDest == null)
    {
      m_configRowDest = "submitForm('maskingForm',true,{event:'configRule',columnRowIndex:'";
    }

    int    rowIndex = 0;

    if ( m_filteredColumns == null )
    {
      return null;
    }

    rowIndex = m_filteredColumns.getRenderingRowIndex();

    return m_configRowDest + rowIndex + "'})";
  }



  /**
   * Same pattern as getConfigRowDest, using the rendering row of m_selectedColumns.
   */
  public String getAddRelatedDest()
  {
    if (m_addRelatedDest == null)
    {
      m_addRelatedDest = "submitForm('maskingForm',true,{event:'addDependents',columnRowIndex:'";
    }

    int    rowIndex = 0;

    if ( m_selectedColumns == null )
    {
      return null;
    }

    rowIndex = m_selectedColumns.getRenderingRowIndex();

    return m_addRelatedDest + rowIndex + "'})";
  }



  /**
   * Same pattern as getConfigRowDest, using the rendering row of m_userDefinedDependents.
   */
  public String getRemoveRelatedColumnDest()
  {
    if (m_removeRelatedColumnDest == null)
    {
      m_removeRelatedColumnDest = "submitForm('maskingForm',true,{event:'removeRelatedColumn',columnRowIndex:'";
    }

    int    rowIndex = 0;

    if ( m_userDefinedDependents == null )
    {
      return null;
    }

    rowIndex = m_userDefinedDependents.getRenderingRowIndex();

    return m_removeRelatedColumnDest + rowIndex + "'})";
  }


  public DataObjectList getSelectedChildColumnsHeaders() {
    if (m_selectedChildColumnsHeaders == null) {
      initSelectedChildColumnsHeaders();
    }

    return m_selectedChildColumnsHeaders;
  }


  public DataObjectList getSelectedChildColumnsFormats() {
    if (m_selectedChildColumnsFormats == null) {
      initSelectedChildColumnsFormats();
    }

    return m_selectedChildColumnsFormats;
  }



  /**
   * Order must match initSelectedChildColumnsFormats column by column. The bundle is read with
   * m_locale on the first call only, and later locale changes are not picked up.
   */
  private void initSelectedChildColumnsHeaders()
  {
    ResourceBundle  rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale);

    m_selectedChildColumnsHeaders = new GenDataObjectList(false);

    // Create Table headers

    // OWNER
    DictionaryData col = new DictionaryData();
    col.put("text" , CMUIUtils.getDisplayString(rb, "OWNER")   );
    col.put("sort" , "yes"  );
    m_selectedChildColumnsHeaders.addItem(col);

    // TABLE
    col = new DictionaryData();
    col.put("text" , CMUIUtils.getDisplayString(rb, "TABLE")  );
    col.put("sort" , "yes" );
    m_selectedChildColumnsHeaders.addItem(col);

    // COLUMN
    col = new DictionaryData();
    col.put("text" , CMUIUtils.getDisplayString(rb, "COLUMN")  );
    col.put("sort" , "yes");
    m_selectedChildColumnsHeaders.addItem(col);

    // PARENT OWNER
    col = new DictionaryData();
    col.put("text" , CMUIUtils.getDisplayString(rb, "PARENT_OWNER")  );
    col.put("sort" , "yes");
    m_selectedChildColumnsHeaders.addItem(col);

    // PARENT TABLE
    col = new DictionaryData();
    col.put("text" , CMUIUtils.getDisplayString(rb, "PARENT_TABLE")  );
    col.put("sort" , "yes");
    m_selectedChildColumnsHeaders.addItem(col);

    // PARENT COLUMN
    col = new DictionaryData();
    col.put("text" , CMUIUtils.getDisplayString(rb, "PARENT_COLUMN")  );
    col.put("sort" , "yes");
    m_selectedChildColumnsHeaders.addItem(col);
  }


  /**
   * Six columns whose widths add up to 10+20+20+10+20+20 = 100%.
   */
  private void initSelectedChildColumnsFormats()
  {
    m_selectedChildColumnsFormats = new GenDataObjectList(false);
    DictionaryData   column;

    // OWNER
    column = new DictionaryData();
    column.put("columnDataFormat" , "textFormat");
    column.put("width" , "10%");
    m_selectedChildColumnsFormats.addItem(column);

    // TABLE
    column = new DictionaryData();
    column.put("columnDataFormat" , "textFormat");
    column.put("width" , "20%");
    m_selectedChildColumnsFormats.addItem(column);

    // COLUMN
    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put( "width" , "20%" );
    m_selectedChildColumnsFormats.addItem(column);

    // PARENT OWNER
    column = new DictionaryData();
    column.put("columnDataFormat" , "textFormat");
    column.put( "width" , "10%");
    m_selectedChildColumnsFormats.addItem(column);

    // PARENT TABLE
    column = new DictionaryData();
    column.put("columnDataFormat" , "textFormat");
    column.put( "width" , "20%");
    m_selectedChildColumnsFormats.addItem(column);

    // PARENT COLUMN
    column = new DictionaryData();
    column.put("columnDataFormat" , "textFormat");
    column.put( "width" , "20%");
    m_selectedChildColumnsFormats.addItem(column);
  }



  public DataObjectList getSelectedChildColumns()
  {
    return m_selectedChildColumns;
  }



  /**
   * Rows are matched with one forward pointer, so the indices must be ascending. For example {1,3}
   * on 5 rows marks rows 1 and 3 TRUE and the rest FALSE. With no indices, every row is cleared.
   */
  private void saveSelections(GenDataObjectList l, String sourceId)
  {
    if ( l == null )
    {
      return;
    }

    int[] indecis = CMUIUtils.getSelectedIndicesFor(m_request, sourceId);

    //
    // 1) save selections in GenDataObjectList
    if ((indecis == null) || (indecis.length <= 0)) {
      // Reset all selections to FALSE
      int i = 0;
      for (int j = 0; j < l.getLength(); j++) {
        DictionaryData item = (DictionaryData)l.getItem(j);

        item.put("selected", Boolean.FALSE);
      }
    } else {
      // Mark only the selected rows
      int i = 0;
      for (int j = 0; j < l.getLength(); j++) {
        DictionaryData item = (DictionaryData)l.getItem(j);

        if ((i < indecis.length) && (j == indecis[i])) {
          item.put("selected", Boolean.TRUE);

          i++;
        } else {
          item.put("selected", Boolean.FALSE);
        }
      }
    }
  }


  /**
   * Maps selected rows of the filtered list l onto the full list m by triplet key. All of m is
   * cleared first, but l keeps its earlier flags except where a match sets them to TRUE. Only the
   * first matching item in m is marked.
   */
  private void mapSelections(GenDataObjectList l, GenDataObjectList m, String sourceId)
  {
    if ( l == null || m == null )
    {
      return;
    }

    int[] indecis = CMUIUtils.getSelectedIndicesFor(m_request, sourceId);

    DictionaryData l_item;
    DictionaryData m_item;

    s_log.debug(  indecis.length + " items got selected");

    // Reset the selected: false
    for ( int j = 0 ; j < m.getMax() ; j++ )
    {
      m_item   = (DictionaryData) m.getItem(j);
      m_item.put("selected", Boolean.FALSE);
    }


      if ((indecis != null) && (indecis.length > 0)) {

        for (int i = 0; i < indecis.length; i++) {
          for (int j = 0; j < l.getMax(); j++) {
            if (j == indecis[i]) {
              l_item = (DictionaryData)l.getItem(j);
              // now we loop through full list to find match
              for (int k = 0; k < m.getMax(); k++) {
                m_item = (DictionaryData)m.getItem(k);
                if (MaskingUtils.getTripletKeyString(l_item).equals(MaskingUtils.getTripletKeyString(m_item))) {
                  m_item.put("selected", Boolean.TRUE);
                  l_item.put("selected", Boolean.TRUE);
                  break;
                }
              }

            }
          }
        }
      }

  }


  /**
   * Appends to out the items of in whose triplet key is not already there, and recounts from
   * scratch over out plus the appended items. Returns the keys of newly added parents; child and
   * dependent passes return an empty map.
   */
  private HashMap populateSelectedColumns(GenDataObjectList out, GenDataObjectList in,
                                          boolean isParent, boolean isChild, HashMap fkCntMap, HashMap newParent,
                                          boolean updateColumnHT)
  {
    if (out == null )
    {
      return null;
    }

    // Child and dependent passes add to counts on parent items found in fkCntMap, so they need the
    // map filled by an earlier parent pass.
    if ( (isParent == false) && (fkCntMap == null) )
    {
       return null;
    }

    HashMap  keyMap  = null;
    int      cnt     = out.getMax();
    String   key     = null;
    String   parentKey = null;
    DictionaryData  oneItem = null;

    keyMap = new HashMap();

    for ( int i = 0 ; i < cnt ; i++ )
    {
      oneItem = (DictionaryData)out.getActualItem(i);

      if ( oneItem != null )
      {
        key = MaskingUtils.getTripletKeyString(oneItem, isParent);
        if ( key != null )
        {
          keyMap.put(key, key);
          if (isParent)
          {
             // Parent counts are reset to zero on every parent pass, so the child and dependent
             // passes must run again afterwards or the counts stay at zero.
             oneItem.put("FOREIGN_KEY_COLUMNS", new Integer(0));
             oneItem.put("DEPENDENT_COLUMNS" , new Integer(0));
             fkCntMap.put(key, oneItem);
          }
          else if ( isChild )
          {
             parentKey = MaskingUtils.getTripletParentKeyString(oneItem);
             incrementFkCnt( fkCntMap, parentKey );
             // newParent collects child keys under a parent key, joined by "; ". For example ""
             // becomes "A.B.C", then "A.B.C; A.B.D". Only parent keys already present in newParent
             // are extended.
             if ( (newParent != null) && (newParent.containsKey( parentKey ) == true))
             {
                String  s = (String)newParent.get(parentKey);
                if ((s != null) && (s.trim().length()>0))
                  s = s + "; ";
                else if ( s == null )
                   s = "";

                 s = s + MaskingUtils.getTripletKeyString(oneItem, isParent);
                 newParent.put( parentKey , s );
             }
          }
          else /* Dependent columns */
          {
             parentKey = MaskingUtils.getTripletParentKeyString(oneItem);
             incrementDepColCnt( fkCntMap, parentKey );
             if ( (newParent != null) && (newParent.containsKey( parentKey ) == true))
             {
                String  s = (String)newParent.get(parentKey);
                if ((s != null) && (s.trim().length()>0))
                  s = s + "; ";
                else if ( s == null )
                   s = "";

                 s = s + MaskingUtils.getTripletKeyString(oneItem, isParent);
                 newParent.put( parentKey , s );
             }
          }
       }
      }
    }

    oneItem = null;
    key     = null;
    parentKey = null;

    HashMap  newColumns = new HashMap();
    String   columnName = null;
    int      n        = in.getMax();

    for ( int i = 0 ; i < n ; i++ )
    {
      oneItem = (DictionaryData)in.getActualItem(i);
      if ( oneItem != null )
      {
        key = MaskingUtils.getTripletKeyString(oneItem, isParent);
        // keyMap holds every key seen so far, so an item already in out, or repeated in in, is
        // added only once.
        if ( keyMap.containsKey(key) == false )
        {
          //
          // populate the key map
          //
          keyMap.put(key, key);
          if (isParent)
          {
             oneItem.put("FOREIGN_KEY_COLUMNS", new Integer(0));
             oneItem.put("DEPENDENT_COLUMNS" , new Integer(0));
             fkCntMap.put(key, oneItem);
             newColumns.put(key, "");
          }
          else if ( isChild )
          {
             parentKey = MaskingUtils.getTripletParentKeyString(oneItem);
             incrementFkCnt( fkCntMap, parentKey );
             if ( (newParent != null) && (newParent.containsKey( parentKey ) == true))
             {
                String  s = (String)newParent.get(parentKey);
                if ((s != null) && (s.trim().length()>0))
                  s = s + "; ";
                else if ( s == null )
                   s = "";

                 s = s + MaskingUtils.getTripletKeyString(oneItem, isParent);
                 newParent.put( parentKey , s );
             }
          }
          else
          {
             parentKey = MaskingUtils.getTripletParentKeyString(oneItem);
             incrementDepColCnt(fkCntMap, parentKey);
             if ( (newParent != null) && (newParent.containsKey( parentKey ) == true))
             {
                String  s = (String)newParent.get(parentKey);
                if ((s != null) && (s.trim().length()>0))
                  s = s + "; ";
                else if ( s == null )
                   s = "";

                 s = s + MaskingUtils.getTripletKeyString(oneItem, isParent);
                 newParent.put( parentKey , s );
             }
          }

          // Newly appended rows always start unselected.
          oneItem.put("selected", Boolean.FALSE);
          out.addItem(oneItem);
          if ( updateColumnHT == true )
          {
            // Parents take the name from COLUMN_NAME and children from CHILD_COLUMN; entries with
            // a null key or name are not stored.
            if ((isParent == true))
            {
               columnName = (String) oneItem.selectValue(null, "COLUMN_NAME");
            }
            else
            {
               columnName = (String) oneItem.selectValue(null, "CHILD_COLUMN");
            }

            populateColumnHT(key, columnName);
          }
        }
      }
    }
    return newColumns;
  }



  private void populateColumnHT(String key, String columnName )
  {
    if ( m_columnHT == null )
    {
      m_columnHT = new Hashtable();
    }

    if ( (key != null) && (columnName != null)  )
    {
      m_columnHT.put(key, columnName);
    }
  }



  private void incrementDepColCnt( HashMap   depMap , String parentKey )
  {
    // Nothing happens when the map is null or has no entry for the parent.
    if ( (depMap != null)&& (depMap.containsKey(parentKey)==true))
    {
      incrementDepColCnt( (DictionaryData) depMap.get( parentKey) );
    }
  }



  private void incrementDepColCnt( DictionaryData   parentItem )
  {
    if ( parentItem == null )
      return;

    Integer   cnt = null;

    if ((cnt =(Integer)parentItem.selectValue(null , "DEPENDENT_COLUMNS"))==null)
       cnt = new Integer ( 0 );

    parentItem.put("DEPENDENT_COLUMNS", new Integer( cnt.intValue() + 1) );
  }



  private void decrementDepColCnt( DictionaryData   parentItem )
  {
    if ((parentItem == null)||(parentItem.selectValue(null, "DEPENDENT_COLUMNS")==null))
         return;

    Integer   cnt = (Integer) parentItem.selectValue(null, "DEPENDENT_COLUMNS");

    // The dependent count never goes below zero.
    if ( (cnt != null ) && (cnt.intValue() > 0))
      parentItem.put ("DEPENDENT_COLUMNS", new Integer(cnt.intValue() - 1));

  }



  private void incrementFkCnt( HashMap  fkCntMap , String parentKey )
  {
    if ((fkCntMap == null)||(parentKey==null))
       return;

    DictionaryData   item = (DictionaryData) fkCntMap.get(parentKey);

    // A parent key missing from the map is ignored and its count is not created.
    if ( item != null )
    {
      Integer  cnt = null;
      if ((cnt =(Integer) item.selectValue(null, "FOREIGN_KEY_COLUMNS"))==null)
         cnt = new Integer(0);
      item.put("FOREIGN_KEY_COLUMNS", new Integer(cnt.intValue() +1));
      fkCntMap.put(parentKey, item);
    }
  }



  /**
   * Failures are swallowed and logged only at debug level, and the caller carries on. Names are
   * passed as bind values, not spliced into the block.
   */
  static void gatherTableStats(Connection conn, String owner, String table) {
    try {
      owner = MaskingUtils.addDoubleQuotes(owner);
      table = MaskingUtils.addDoubleQuotes(table);
      //
      // Try to gather the table stats
      //
      CommandQueryHandler.instance().executeCall(conn, "begin sys.dbms_stats.gather_table_stats(?,?,estimate_percent => sys.dbms_stats.auto_sample_size,degree => sys.dbms_stats.default_degree); end;", new String[] {owner, table});
    } catch (Exception e) {
      if (s_log.isDebugEnabled())
        s_log.debug(" Unable to gather table stats for: " + owner + "." + table + " Reason: " + e.getMessage());
    }
  }


  /**
   *  return number of distinct values in column
   *  if value is not in dba_tab_columns then we will try to gather table stats
   */
  static int getDistinctValue(Connection conn, String owner, String table, String column) {
    // -1 means no statistic could be read.
    int distinctVal = -1;
    ArrayList rows = null;
    String params[] = {owner, table, column};

    try {
      rows = CommandQueryHandler.instance().executeQuery(conn,
          "select num_distinct from dba_tab_columns where  owner=? and table_name=? and column_name=?",
          params, 1);
      if (rows != null && rows.size() > 0)
        distinctVal = MaskingUtils.safeParseInt(((String[])rows.get(0))[0]);
    } catch (Exception e) {
      // Logged at error level, but only when debug is enabled.
      if (s_log.isDebugEnabled())
        s_log.error(e, e);
    }

    //
    // do we need to gather stats on table, just collect
    // the stats on table.
    //
    if (distinctVal < 0) {
      //
      // First lets try to collect the stats on the table
      //
      gatherTableStats(conn, owner, table);
      //
      // Now lets see if we can get the distinct count
      //
      try {
        rows = CommandQueryHandler.instance().executeQuery(conn,
            "select num_distinct from dba_tab_columns where  owner=? and table_name=? and column_name=?",
            params, 1);
        if (rows != null && rows.size() > 0)
          distinctVal = MaskingUtils.safeParseInt(((String[])rows.get(0))[0]);
      } catch (Exception e) {
        if (s_log.isDebugEnabled())
          s_log.error(e, e);
      }
    }

    if (s_log.isDebugEnabled())
      s_log.debug(" Select Distinct: " + owner + "." + table + "." + column + " = " + distinctVal);

    return distinctVal;
  }


  /**
   * True when the column is in any unique index, including one on several columns. A query failure
   * leaves count at -1 and gives false.
   */
  static boolean hasUniqueIndex(Connection conn, String owner, String table, String column) {
    ArrayList rows = null;
    int count = -1;
    String params[] = {owner, table, column};
    String sql = "select count(*) from dba_ind_columns ic, dba_indexes i " +
          "   where ic.table_owner = ? and " +
          "         ic.table_name = ? and " +
          "         ic.column_name = ? and " +
          "         i.owner = ic.index_owner and " +
          "         i.index_name = ic.index_name and " +
          "         i.uniqueness = 'UNIQUE'";
    try {
      rows = CommandQueryHandler.instance().executeQuery(conn, sql, params, 1);
      if (rows != null && rows.size() > 0)
        count = MaskingUtils.safeParseInt(((String[])rows.get(0))[0]);
    } catch (SQLException ex) {
      s_log.error(ex,ex);
    }
    return (count > 0);
  }


  private DataObjectList getSelectedColumnsFromSelection(GenDataObjectList l, String sourceId)
  {
    if ( l == null )
    {
      return null;
    }

    // Flags are first refreshed from the request, so the result reflects this submit.
    saveSelections(l, sourceId);

    GenDataObjectList selectedItems = new GenDataObjectList(false);
    int           max = l.getMax();

    DictionaryData d  = null;
    Boolean       B   = Boolean.FALSE;
    Integer       I = null;

    for ( int i = 0 ; i < max ; i++ )
    {
      d = (DictionaryData) l.getActualItem(i);
      if (d != null) {
        B = (Boolean)d.selectValue(null, "selected");
      }
      if ((B != null) && (B.booleanValue()) == true) {
        selectedItems.addItem(d);
      }
    }
    return selectedItems;
  }



  public int getSelectedColumnsValue()
  {
    return m_selectedColumnsValue;
  }



  public void setSelectedColumnsValue(int value)
  {
   m_selectedColumnsValue = value;
  }



  /**
   * 0 when no filtered list is set.
   */
  public int getSelectedColumnsMaxValue()
  {
   return (m_filteredColumns == null ? 0 : m_filteredColumns.getMax());
  }



  public int getSelectedChildColumnsValue()
  {
   return m_selectedChildColumnsValue;
  }



  public void setSelectedChildColumnsValue(int value)
  {
   m_selectedChildColumnsValue = value;
  }



  public int getSelectedChildColumnsMaxValue()
  {
   return (m_filteredForeignColumns == null ? 0 : m_filteredForeignColumns.getMax());
  }


  public String getSelectedRuleType()
  {
    return m_selectedRuleType;
  }



  public void setRuleType(String r)
  {
    m_selectedRuleType = r;
  }



  public MaskingRule getCurrMaskingRule()
  {
    return m_currMaskingRule;
  }


  public MaskingRuleEntry getCurrRuleEntry()
  {
    return m_currRuleEntry;
  }


  /**
   * Save changes made to a rule from the edit rule column page.
   *
   */
  public void saveConfiguredRule()
  {
    DictionaryData     col;
    Object             newRule = null;

    // With no rule map or no rule being configured there is nothing to save.
    if (m_ruleMap == null || m_currMaskingRule == null)
    {
	    return;
    }
    else if (m_bulkMode && m_bulkSelectedColumns != null)
    {
      String[] info;
      String   key;
      String   dataType;

      for (int i = 0; i < m_bulkSelectedColumns.getMax(); i++)
      {
        col      = (DictionaryData) m_bulkSelectedColumns.getActualItem(i);
        info     = MaskingUtils.getDictionaryDataInfo(col, MaskingUtils.COLUMN_DICT_KEYS);
        dataType = (String) col.selectValue(null, "DATA_TYPE");
        key      = makeRuleMapKey(info);
        // Each column in the batch gets its own clone of the configured rule, carrying that
        // column's own table, column and data type.
        newRule  = m_currMaskingRule.clone(MaskingUtils.getFullTableName(info[0], info[1]), 
                                           info[2], dataType, null, -1, m_locale, this);
        m_ruleMap.put(key , newRule);
      }
    }
    else
    {
      // Same key form as findCurrMaskingRule, so a saved rule is found again when the column is
      // reopened.
      String             key    = m_currMaskingRule.getTableName() + m_currMaskingRule.getColumnName();
      String[]           info;
      // The clone is what gets stored, not m_currMaskingRule itself.
      newRule = m_currMaskingRule.clone();
      m_ruleMap.put(key , newRule);
      col = null;
      for (int i = 0; i < m_selectedColumns.getMax(); i++)
      {
        col = (DictionaryData)m_selectedColumns.getActualItem(i);
        info   = MaskingUtils.getDictionaryDataInfo(col, MaskingUtils.COLUMN_DICT_KEYS);
        // Matches the configured rule's owner, table and column against each selected column and
        // records the match as changed.
        if (m_currMaskingRule.getOwnerString().equals(info[0]) && m_currMaskingRule.getTableString().equals(info[1]) && m_currMaskingRule.getColumnName().equals(info[2]))
        {
          if (m_changedColumns == null)
          {
            // Created on first use, with the selected-columns headers and formats, so it renders
            // like the selected columns table.
            m_changedColumns = new RenderingItemList(true, 10);
            MaskingUtils.setColumnInfo(m_changedColumns, (GenDataObjectList)getSelectedColumnsHeaders(), (GenDataObjectList)getSelectedColumnsFormats(), MaskingDescriptors.S_SELECTED_COLUMNS_IDS);
          }
          m_changedColumns.addItem(m_selectedColumns.getActualItem(i));
        }
      }
    }
    
    if (s_log.isDebugEnabled())
    {
      s_log.debug(" saveConfiguredRule() ::: ");
      ((MaskingRule)newRule).dumpMaskingRule();
    }

    // Ends the batch so a later save does not reapply the rule to the same columns.
    m_bulkSelectedColumns = null;

    // Clears every checkbox once the rule is saved.
    for (int i = 0; i < m_selectedColumns.getMax(); i++)
    {
      col = (DictionaryData)m_selectedColumns.getActualItem(i);
      col.put("selected", Boolean.FALSE);
    }
    
  } /* public void saveConfiguredRule() */


  public void doBulkRemoveSelectedColumns()
  {
    // Must run before the loop, which reads the "selected" flag of each item in m_selectedColumns.
    mapSelections(m_filteredColumns, m_selectedColumns, "selectedColumnsTable");
    DictionaryData     col;
    Boolean            B;
    boolean            selected = false;
    String             columnKey = null;

    for (int i = 0; i < m_selectedColumns.getMax(); i++)
    {
      col = (DictionaryData) m_selectedColumns.getActualItem(i);
      B   = (Boolean) col.selectValue(null, "selected");
      if (B != null && B.booleanValue())
      {
        selected = true;
        //remove
        removeSelectedChildren((String) col.selectValue(null, "OWNER"),(String) col.selectValue(null, "TABLE_NAME"),(String) col.selectValue(null, "COLUMN_NAME"));
        removeUserDefinedDependents((String) col.selectValue(null, "OWNER"),(String) col.selectValue(null, "TABLE_NAME"),(String) col.selectValue(null, "COLUMN_NAME"));
        
        if (m_changedColumns == null)
        {
          m_changedColumns = new RenderingItemList(true, 10);
          MaskingUtils.setColumnInfo(m_changedColumns, (GenDataObjectList)getSelectedColumnsHeaders(), (GenDataObjectList)getSelectedColumnsFormats(), MaskingDescriptors.S_SELECTED_COLUMNS_IDS);
        }
        m_changedColumns.addItem(m_selectedColumns.getActualItem(i));

        // col still refers to the removed item, so the key lookups below keep working.
        m_selectedColumns.removeActualItem(i);

        //delete from m_columnHT
        columnKey = MaskingUtils.getTripletKeyString((String) col.selectValue(null, "OWNER"),(String) col.selectValue(null, "TABLE_NAME"),(String) col.selectValue(null, "COLUMN_NAME"));
        
        if ( columnKey != null)
        {
          m_columnHT.remove(columnKey);
        }

        if (m_ruleMap != null)
        {
          m_ruleMap.remove(makeRuleMapKey(MaskingUtils.getDictionaryDataInfo(col, MaskingUtils.COLUMN_DICT_KEYS)));
        }

        // removeActualItem shifts later items down one place. Without this the item right after a
        // removed one would be skipped.
        i--; // adjust for the removal
      }
    }


    // Nothing was checked. The message is shown and m_filteredColumns is left as it was.
    if (!selected)
    {
      //one needs to be selected
      CMUIUtils.setupMessaging(m_request, ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale), "info", null, "MUST_SELECT_AT_LEAST_ONE");
      return;
    }

    //now search through the filtered columns and remove the selected ones.
    for (int i = 0; i < m_filteredColumns.getMax(); i++)
    {
      col = (DictionaryData) m_filteredColumns.getActualItem(i);
      B   = (Boolean) col.selectValue(null, "selected");
      if (B != null && B.booleanValue())
      {
        m_filteredColumns.removeActualItem(i);
        i--; //shift the pointer back
      }
    }

    // If the table was scrolled past the rows that remain, show the last page of up to 10 rows.
    // With 25 rows left, start is 15 and the value becomes 16. With 4 rows left, start is 0 and
    // the value becomes 1.
    if (m_filteredColumns != null && getSelectedColumnsValue() > m_filteredColumns.getMax())
    {
      //set the visble table if necessary for end-of-table
      int start = m_filteredColumns.getMax() - 10;

      if (start < 0)
      {
        start = 0;
      }
      m_filteredColumns.setStart(start);

      setSelectedColumnsValue(start+1);
    }
  }


  /**
   * Replaces the changed column in m_changedColumnStatus list in order to handle multiple enable/disable actions for the same column.
   * @param col a DictionaryData column item
   */
  public void replaceChangedColumnsStatus(DictionaryData col)
  {
    // Keeps at most one entry per owner/table/column in m_changedColumnsStatus, and the newest one
    // is placed last. Callers must create the list first. col's owner, table and column must be
    // non-null.
    String[] info = MaskingUtils.getDictionaryDataInfo(col, MaskingUtils.COLUMN_DICT_KEYS);
    String colOwner = info[0];
    String colTable = info[1];
    String colColumn = info[2];

    for (int i = 0; i < m_changedColumnsStatus.getMax(); i++)
    {
      DictionaryData changedCol = (DictionaryData) m_changedColumnsStatus.getActualItem(i);

      info = MaskingUtils.getDictionaryDataInfo(changedCol, MaskingUtils.COLUMN_DICT_KEYS);
      String owner = info[0];
      String table = info[1];
      String column = info[2];

      if (colOwner.equals(owner) && colTable.equals(table) && colColumn.equals(column))
      {
        //remove col from list of changed columns
        m_changedColumnsStatus.removeActualItem(i);
        i--;
      }
    }
    m_changedColumnsStatus.addItem(col);
  }


  /**
   * Sets the enable status of all columns shown in the editable page.
   *
   */
  public void doEnableDisableAll(String enbl)
  {
    // Applies to every row in the editable table, checked or not, and carries the status over to
    // child mappings and user-defined dependents.
    for (int i = 0; i < m_filteredColumns.getMax(); i++)
    {
      DictionaryData col = (DictionaryData) m_filteredColumns.getActualItem(i);
      if (m_changedColumnsStatus == null)
      {
        m_changedColumnsStatus = new RenderingItemList(true, 10);
        MaskingUtils.setColumnInfo(m_changedColumnsStatus, (GenDataObjectList)getSelectedColumnsHeaders(), (GenDataObjectList)getSelectedColumnsFormats(), MaskingDescriptors.S_SELECTED_COLUMNS_IDS);
      }
      col.put("ENABLE", enbl); //mark the status of column
      replaceChangedColumnsStatus(col);

      //mark status of foreign key columns too
      changeStatusOfDependents(m_selectedChildColumns, (String) col.selectValue(null, "OWNER"),(String) col.selectValue(null, "TABLE_NAME"),(String) col.selectValue(null, "COLUMN_NAME"), enbl);
      //mark status of dependents too   
      changeStatusOfDependents(m_userDefinedDependents, (String) col.selectValue(null, "OWNER"),(String) col.selectValue(null, "TABLE_NAME"),(String) col.selectValue(null, "COLUMN_NAME"), enbl);
    }
  }

  
  /**
   * Sets the enable status of the selected columns 
   * 
   */
  public void doBulkEnableDisableSelectedColumns(String enbl)
  {
    mapSelections(m_filteredColumns, m_selectedColumns, "selectedColumnsTable");
    DictionaryData     col;
    Boolean            B;
    boolean            selected = false;
    for (int i = 0; i < m_selectedColumns.getMax(); i++)
    {
      col = (DictionaryData) m_selectedColumns.getActualItem(i);
      B   = (Boolean) col.selectValue(null, "selected");
      if (B != null && B.booleanValue())
      {
        selected = true;
        if (m_changedColumnsStatus == null)
        {
          m_changedColumnsStatus = new RenderingItemList(true, 10);
          MaskingUtils.setColumnInfo(m_changedColumnsStatus, (GenDataObjectList)getSelectedColumnsHeaders(), (GenDataObjectList)getSelectedColumnsFormats(), MaskingDescriptors.S_SELECTED_COLUMNS_IDS);
        }

        col.put("ENABLE", enbl);
        replaceChangedColumnsStatus(col);

        //mark status of foreign key columns and dependents too
        changeStatusOfDependents(m_selectedChildColumns, (String) col.selectValue(null, "OWNER"),(String) col.selectValue(null, "TABLE_NAME"),(String) col.selectValue(null, "COLUMN_NAME"), enbl);
        changeStatusOfDependents(m_userDefinedDependents, (String) col.selectValue(null, "OWNER"),(String) col.selectValue(null, "TABLE_NAME"),(String) col.selectValue(null, "COLUMN_NAME"), enbl);

      }
    }

    if (!selected)
    {
      //one needs to be selected
      CMUIUtils.setupMessaging(m_request, ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale), "info", null, "MUST_SELECT_AT_LEAST_ONE");
      return;
    }

    //now search through the filtered columns and mark the status of the selected ones.
    for (int i = 0; i < m_filteredColumns.getMax(); i++)
    {
      col = (DictionaryData) m_filteredColumns.getActualItem(i);
      B   = (Boolean) col.selectValue(null, "selected");
      if (B != null && B.booleanValue())
      {
        col.put("ENABLE", enbl); //mark the status of column
        
      }
    }

    if (m_filteredColumns != null && getSelectedColumnsValue() > m_filteredColumns.getMax())
    {
      //set the visble table if necessary for end-of-table
      int start = m_filteredColumns.getMax() - 10;

      if (start < 0)
      {
        start = 0;
      }
      m_filteredColumns.setStart(start);

      setSelectedColumnsValue(start+1);
    }
  }


  /** Getter for BulkSelectedColumns
    * @return m_bulkSelectedColumns
    */
  public GenDataObjectList getBulkSelectedColumns()
  {
    return m_bulkSelectedColumns;
  }


  /** Determines if selected columns make sense for BulkMaster 
    * if the selected columns do not contain the same data type 
    * this is a problem, cannot have various data types in same batch
    */
  public boolean validatedBulkSelectedColumns()
  {
    boolean              validated = true;
    String               messageType = null;
    String               messageId = null;
    StringBuffer         invalidBulkColumns = new StringBuffer();
    Hashtable            msgs = new Hashtable();
    ResourceBundle       rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale);

    // Checks run in this order: empty batch, then columns missing from the target, then mixed data
    // types. Only the first failure is reported.
    if (m_bulkSelectedColumns == null || m_bulkSelectedColumns.getMax() == 0)
    {
      messageType = "info";
      messageId = "MUST_SELECT_AT_LEAST_ONE";
      validated = false;
    }
    else if (!CommandQueryHandler.instance().columnsExist(m_targetConn, m_bulkSelectedColumns, invalidBulkColumns, MaskingUtils.COLUMN_DICT_KEYS) && invalidBulkColumns.toString().trim().length() > 0)
    {
      msgs.put(CMUIUtils.getDisplayString(rb, "COLUMNS"), CMUIUtils.getDisplayString(rb, "ERR_INVALID_MASKED_COLUMNS")+invalidBulkColumns.toString());
      validated = false;
    }
    else if (incompatibleDataTypes(m_bulkSelectedColumns))
    {
      messageType = "error";
      messageId = "INCOMPATIBLE_DATATYPE_ERROR";
      validated = false;
      // The batch is dropped, so the user must select the columns again.
      m_bulkSelectedColumns=null;
    }

    if (!validated)
    {
      //setup (error) messages
      if (messageId != null)
      {
        CMUIUtils.setupMessaging(m_request, rb, messageType, null, messageId);
      }
      else if (msgs != null && !msgs.isEmpty())
      {
        CMUIUtils.setupMessaging(m_request, rb, msgs, "error", null, "EXAMINE_ERRORS_MAIN");
      }
    }
    return validated;
  }

  
  /**
   * Checks whether the columns in the list have different mapped data types
   * @param list the columns of the bulk configuration batch
   * @return true if any column's data type differs from the first one's
   */
  private static boolean incompatibleDataTypes(GenDataObjectList list)
  {
    boolean boolIncompatible = false;
    DictionaryData oneItem = null;
    String dataTypeMaster = null; // For storing the data type of first element
    String dataTypeCurrent = null; // For storing the data type of the next element
    
    // A single column cannot conflict. An empty list skips the loop and also returns false.
    if (list != null && list.getMax() == 1)
    {
      return boolIncompatible;
    }
    
    for (int ctr = 0; ctr < list.getMax(); ctr++)
    {
      boolean boolVal;
      oneItem = (DictionaryData) list.getActualItem(ctr);
      if (ctr == 0) // retrieve the data type of the first element in the list
      {
        // Types are compared after mapping, so different raw types that map to the same value
        // count as compatible.
        dataTypeMaster = MaskingUtils.getMappedDataType((String) oneItem.selectValue(null, "DATA_TYPE"));
      }
      else // compare the next data type with the first element in the bulk list
      {
        dataTypeCurrent = MaskingUtils.getMappedDataType((String) oneItem.selectValue(null, "DATA_TYPE"));
        boolVal = dataTypeCurrent.equals(dataTypeMaster);
        if (!boolVal)
        {
          return true;
        }
      }
    }
    return boolIncompatible;
  }


  /** 
   * RAT Format Validate    
   * 
   * @param invalidRatColumns default:(StringBuffer)
   *
   * @return boolean
   */ 
private boolean ratMaskingFormatsValidation(StringBuffer invalidRatColumns)
{
    int                    i;
    DictionaryData         oneCol;
    boolean                valid = true;
    String []              info;
    String                 owner;
    String                 table;
    String                 column;
    MaskingRule            r;
    int                    size;
    MaskingRuleEntry[]     entries;
    MaskingRuleEntry       mr;


	// No selected columns fails the check. No rules at all passes it.
	if (m_selectedColumns == null || m_selectedColumns.getMax() == 0)
      return false;

	if (m_ruleMap == null || m_ruleMap.isEmpty())
      return true;

	@SuppressWarnings("unused")
    ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale);
	for (i = 0, oneCol = null; i < m_selectedColumns.getMax(); i++)
	{
      oneCol = ((DictionaryData)
                   m_selectedColumns.getActualItem(i));

      info = MaskingUtils.getDictionaryDataInfo(oneCol, MaskingUtils.COLUMN_DICT_KEYS);
      owner   = info[0];
      table   = info[1];
      column = info[2];

      //also determine if it has a masking rule associated with it
      r        = (MaskingRule) m_ruleMap.get(makeRuleMapKey(info));

      // Columns without a rule or without rule entries have nothing to check.
      if (r == null || r.getRuleEntries() == null || r.getRuleEntries().size() <= 0)
      	continue;

      //masking rules with more then 1 mapping generate an error
      size     = r.getCurrSubsetCount();
      // Columns whose fifth dictionary value is "0" are not checked further.
      if (info[4].equals("0"))
    	  continue;

      // More than one subset makes the column invalid. The same column can be appended again by
      // the entry check below.
      if (size > 1)
      {
        invalidRatColumns.append(MaskingUtils.getTripletKeyString(info[0], info[1], info[2]));
        valid = false;
      }

	//rat does not allow shuffle or sql expression 
	entries  = r.getMaskingRuleEntriesForSubset(1);
	for (int k = 0; (entries != null) && (k < entries.length); k++)
	{
	  mr = entries[k];
	  if (mr == null)
        continue;
	  String type =mr.getRuleType();
	  if("SHUFFLE".equals(type) || "SQL_EXPRESSION".equals(type) ){
		  invalidRatColumns.append(MaskingUtils.getTripletKeyString(info[0], info[1], info[2]));
	        valid = false;
	  }
			
	}
      	
	  }
	 return valid;
}


/**to get the current rat version of the db*
 */ 
   private int getDbRatVersion(EMConnection target)
     {    
       Statement st      = null;
       ResultSet rs     = null;
       int  version     =-1;    
       
       try
	     {                   
	     // The finally block still runs on this early return.
	     if (target==null) {
			s_log.error("Error While checking for Rat version :Connection null");
			return -1;
		}
	
	
	st = target.createStatement();
	rs = st.executeQuery("select dbms_rat_mask.get_rat_version from dual");
	     // Only the first row is read.
	     while(rs.next())
	       {
	         version=rs.getInt(1);
	         break;
	       }
	     }
	   catch (SQLException  ex) 
	     {
	       // ORA-00904 (invalid identifier) yields -1 without logging. Other SQL errors are
	       // logged, and version stays -1 unless it had been read already.
	       if (ex.toString().indexOf("ORA-00904") >= 0) {	         
	         return -1;
	       }
	       else {
	         s_log.error(ex, ex);
	       }	       
	     }
	   finally 
	     {                  
	       JDBCUtil.close(st, rs);
	     }
	 return version;  
   }

   
   
     
    

  /** Getter for BulkMode
    * @return m_bulkMode
    */
  public boolean getBulkMode()
  {
    return m_bulkMode;
  }

  

  /** Setter for BulkMode
    * @param mode 
    */
  public void setBulkMode(boolean mode)
  {
    m_bulkMode = mode;
  }

  
  /**  
    * @param list data object list
    */
  public void setBulkSelectedColumns(GenDataObjectList list)
  {
    DictionaryData col;
    Boolean        B;

    // A reference comparison picks the table name under which the checkbox states are saved.
    if (list == m_searchColumns)
    {
      saveSelections(list, "searchColumns");
    }
    else
    {
      saveSelections(list, "selectedColumnsTable");
    }
    // Rebuilt on every call from the "selected" flags of the given list.
    m_bulkSelectedColumns = new GenDataObjectList(false);
    for (int i = 0; i < list.getMax(); i++)
    {
      col = (DictionaryData) list.getActualItem(i);
      B   = (Boolean) col.selectValue(null, "selected");
      if (B != null && B.booleanValue())
      {
        m_bulkSelectedColumns.addItem(col);
      }
    }
  }

  
  
  /** Finds the current MaskingRule for a table column
    * @param tableName String
    * @param columnName String
    * @param dataType String
    * @return MaskingRule the found rule, or null on error
    */
  public MaskingRule findCurrMaskingRule(String tableName, String columnName, String dataType)
  {
    Connection               repConn = null;
    MaskingRule              rule = null;
    
    try
    {
      // The repository connection is closed in every case. Any exception is logged and null is
      // returned.
      repConn = CMDBUtils.getRepConnection(m_request,m_context);
      rule = findCurrMaskingRule(repConn,tableName, columnName, dataType);
    }
    catch ( Exception ex )
    {
      s_log.error(ex, ex);
    }
    finally
    {
      JDBCUtil.close(repConn);
    }
    
    return rule;
  }



  /** Finds the current MaskingRule for a table column
    * @param repConn Connection
    * @param tableName String
    * @param columnName String
    * @param dataType String
    * @return MaskingRule m_currMaskingRule
    */

  public MaskingRule findCurrMaskingRule(Connection repConn, String tableName, String columnName, String dataType)
  {
    MaskingRule              r = null;
    // Same key form as the non-bulk save in saveConfiguredRule.
    String                   key = tableName + columnName;
    
    if (m_ruleMap == null)
    {
      m_ruleMap = new HashMap();
    }
    
    // A blank or literal "null" data type is looked up on the target. If that fails, the value
    // passed in is kept.
    if (dataType == null || dataType.trim().equals("")|| dataType.trim().equalsIgnoreCase("null"))
    {
      try
      {
          dataType = CommandQueryHandler.instance().getColumnDataType(m_targetConn, MaskingUtils.getOwnerString(tableName),
                                                                          MaskingUtils.getTableString(tableName), columnName);
      }
      catch (SQLException e)
      {
        // the data type could not be determined; continue without it
        if (s_log.isDebugEnabled())
        {
          s_log.debug(" Failed to get data type: " + tableName + "." + columnName + ". Reason: " + e.getMessage());
        }
      }
    }
    
    if (!m_ruleMap.containsKey(key))
    {
      //retrieve the masking rule for the column
      m_currMaskingRule = getColMaskingRules(repConn,
                                             MaskingUtils.getOwnerString(tableName), 
                                             MaskingUtils.getTableString(tableName), 
                                             columnName,
                                             dataType);
    }
    else 
    {
      
      r = (MaskingRule)m_ruleMap.get(key);
    
      // The data type is set on the stored rule as well, and only a clone is handed out as
      // m_currMaskingRule. Edits reach the map only through saveConfiguredRule.
      r.setDataType(dataType);
      
      m_currMaskingRule = (MaskingRule)r.clone();
      
      if (s_log.isDebugEnabled())
      {
        s_log.debug(" findCurrMaskingRule() ::: ");
        m_currMaskingRule.dumpMaskingRule();
      }
    }

    return m_currMaskingRule;
  }


  
  /** Getter for m_impactReportTable
    * @return the results table global
    */
  public MaskingImpactReportTable getImpactReportTable()
  {
    // Created once and reused for the life of the bean.
    if (m_impactReportTable == null)
    {
      m_impactReportTable = new MaskingImpactReportTable(this);
    }

    return m_impactReportTable;
  }


  /**
   * Counts distinct table names from the selected columns plus the child tables of foreign key and
   * user-defined dependents. Owners are ignored, so tables with the same name under different
   * owners count once. Null items are skipped.
   */
  public String getTotalSelectedTables()
  {
    HashMap tnames;
    DictionaryData d;
    String tname = null;

    tnames = new HashMap();

    //count the tables in m_selectedColumns
    for (int i = 0; m_selectedColumns != null && i < m_selectedColumns.getMax(); i++)
    {
      tname = null;
      d = (DictionaryData) m_selectedColumns.getActualItem(i);

      if (d != null)
      {
        tname = (String) d.selectValue(null, "TABLE_NAME");
      }

      if (tname != null && !tnames.containsKey(tname))
      {
        tnames.put(tname, tname);
      }
    }

    //count the tables in m_selectedChildColumns
    for (int i = 0; m_selectedChildColumns != null && i < m_selectedChildColumns.getMax(); i++)
    {
      tname = null;
      d = (DictionaryData) m_selectedChildColumns.getActualItem(i);

      if (d != null)
      {
        tname = (String) d.selectValue(null, "CHILD_TABLE");
      }

      if (tname != null && !tnames.containsKey(tname))
      {
        tnames.put(tname, tname);
      }
    }

    //count the tables in m_userDefinedDependents
    for (int i = 0; m_userDefinedDependents != null && i < m_userDefinedDependents.getMax(); i++)
    {
      tname = null;
      d = (DictionaryData) m_userDefinedDependents.getActualItem(i);

      if (d != null)
      {
        tname = (String) d.selectValue(null, "CHILD_TABLE");
      }

      if (tname != null && !tnames.containsKey(tname))
      {
        tnames.put(tname, tname);
      }
    }

    return String.valueOf(tnames.size());
  }


  /**
   * A plain sum of the three lists with no de-duplication. A column that appears in two lists is
   * counted twice.
   */
  public String getTotalSelectedColumns()
  {
    int    selectedColumns = ((m_selectedColumns == null) ? 0 : m_selectedColumns.getMax());
    int    fkColumns = ((m_selectedChildColumns == null) ? 0 : m_selectedChildColumns.getMax());
    int    depColumns = ((m_userDefinedDependents == null) ? 0 : m_userDefinedDependents.getMax());

    return String.valueOf(selectedColumns + fkColumns + depColumns);
  }

  /** Is this definition being edited or just viewed
    **/
  private boolean editing()
  {
    return m_mode == EDIT_MODE && m_origDefName != null && m_defName != null && m_origDefName.trim().equals(m_defName.trim());
  }


  public String createMaskingDefinition() throws Throwable
  {
    if (m_mode == VIEW_MODE)
      return m_origGuid; // View mode;  No change.

    return saveMaskingDefinitionAndRules();
  }


  /**
   * Builds a TREngSSColumn for each enabled selected column and stores it on the column's
   * DictionaryData under TRENG_SS_COLUMN. For editioning views, rules and conditions are resolved
   * to the base table.
   */
  private void setTREngSSColumnForMasking()
  {
    if (m_selectedColumns == null)
      return;

    DictionaryData oneColumn = null;
    MaskingRule    mr = null; // MaskingRule
    String         columnKey = null;
    String[]       info = null;
    int            dist = -1;
    TREngRuleEntry[] entries = null;
    TREngColumnRule[] rules = null;
    TREngSSColumn  sscolumn = null;
    String         condition = null;
    boolean        isUnique = false;
    boolean        hasDependents = false;
    String[]       row = null;
    ArrayList      data = null;
    String         vcol = null;
    String         tcol = null;

    for (int i = 0; i < m_selectedColumns.getMax(); i++)
    {
      oneColumn = (DictionaryData)m_selectedColumns.getActualItem(i);
      info = MaskingUtils.getDictionaryDataInfo(oneColumn, MaskingUtils.COLUMN_DICT_KEYS);

      if (info[4].equals("0"))
        continue; // Not enabled

      columnKey = makeRuleMapKey(info);
      mr        = (MaskingRule)m_ruleMap.get(makeRuleMapKey(info));

      int subsetCnt = mr.getCurrSubsetCount();
      // Returning here, instead of continuing, leaves every later column without a TRENG_SS_COLUMN
      // entry.
      if (subsetCnt < 1)
      {
        s_log.error(" ERROR: Invalid format.  Subset count =" + subsetCnt);
        return;
      }
      rules = new TREngColumnRule[subsetCnt];

      // Subsets are numbered from 1 both in MaskingRule and in TREngColumnRule.
      for (int j = 0; j < subsetCnt; j++)
      {
        entries   = MaskingRule.createTREngRuleEntries(mr, j + 1);

        condition = mr.getConditionForSubset(j + 1);

        if (info[5].equals("EDITIONING_VIEW"))
        {
          // resolve rule entry if masking editioning view columns
          TREngRuleEntry engmr = entries[0];
          // For rule type 10, the fixed string is treated as a view column name and replaced by
          // its base table column. On any lookup failure the view name is kept.
          if ( engmr.m_ruleTypeId == 10 && engmr.m_fixedString != null)
          {
            try
            {
              data = CommandQueryHandler.instance().executeQuery(m_targetConn,
              " select table_column_name "+
              " from dba_editioning_view_cols evc "+
              " where evc.owner=?"+
              " and evc.view_name=? "+
              " and evc.view_column_name=? ",
              new String[]{info[0], info[1], engmr.m_fixedString},1);
              row  = (String[])data.get(0);
              engmr.m_fixedString = row[0];
            }
            catch (Exception e)
            {
            }

          }
          // For rule type 18, the fixed string is a SQL expression whose view column references
          // are translated to base table columns. If the view has no mapped columns, it is left
          // unchanged.
          if ( engmr.m_ruleTypeId == 18 )
          {
            PreparedStatement psmt = null;
            ResultSet rs=null;
            try
            {
              psmt = m_targetConn.prepareStatement( " select view_column_name, table_column_name "+
              " from dba_editioning_view_cols evc "+
              " where evc.owner=?"+
              " and evc.view_name=? ") ;
              psmt.setString(1, info[0]);
              psmt.setString(2, info[1]);
              rs = psmt.executeQuery();
              HashMap<String, String> mappingCols = new HashMap<String, String>();
              if( rs !=null)
              {
                while(rs.next())
                {
                  mappingCols.put(rs.getString(1),rs.getString(2));
                }
              }
              if(mappingCols.size() > 0)
              {
                SQLExpression se = new SQLExpression(engmr.m_fixedString);   
                engmr.m_fixedString = se.translateToBaseObj(mappingCols);   
              }
            }
            catch (SQLException ex)
            {
              if (s_log.isDebugEnabled())
                s_log.debug(ex.getMessage(), ex);
            } finally {
              JDBCUtil.close(psmt, rs);
            }

          }


          if ( condition != null && ! condition.equals( MaskingRule.DEFAULT_CONDITION ) )
          {
            // need to check which views and view columns are involved, and replace them with corresponding table columns
            try
            {
              data = CommandQueryHandler.instance().executeQuery(m_targetConn,
              " select view_column_name, table_column_name "+
              " from dba_editioning_view_cols evc "+
              " where evc.owner=?"+
              " and evc.view_name=? ",
              new String[]{info[0], info[1]},2);

            }
            catch (Exception e)
            {
            }

            // This runs once per view/table column pair, so the condition is rewritten against
            // every mapped column of the view.
            for ( int k=0; k<data.size(); k++)
            {
              row  = (String[])data.get(k);
              vcol = row[0];
              tcol = row[1];

              // Each run of operator characters gets a leading space, so "SAL>100" becomes "SAL
              // >100". The column patterns below need whitespace right after the column name.
              String pattern = "[<>!=+-/*,()]+";
              String value = " $0";
              condition = condition.replaceAll(pattern, value);

              // view column at the beginning of the condition
              pattern = "^(?i)[\"]?("+vcol+")[\"]?[\\s]";
              value = " \"" + tcol + "\" ";
              condition = condition.replaceAll(pattern, value);

              // view column elsewhere in the condition
              pattern = "(?i)(![a-z0-9A-Z_-] | [\\s\"]*)("+vcol+")[\"]?[\\s]";
              condition = condition.replaceAll(pattern, value);
            } // end of deal with replacing columns
          } // end of having condition
        }

        rules[j] = new TREngColumnRule(j + 1, condition, null, entries);
      
        if (s_log.isDebugEnabled())
          s_log.debug(" Created TREngColumnRule column=" + info[0] + "." + info[1] + "." + info[2] + ", subset=" + (j+1) + ", condition=" + condition + ", entry size=" + entries.length);
      }

      // These lookups use info before it is switched to the base table below, so for an editioning
      // view they query the view's own owner, name and column.
      dist = getDistinctValue(m_targetConn, info[0], info[1], info[2]);
      isUnique = hasUniqueIndex(m_targetConn, info[0], info[1], info[2]);
      Integer fkcnt = (Integer) oneColumn.selectValue(null, "FOREIGN_KEY_COLUMNS");
      Integer depcnt = (Integer) oneColumn.selectValue(null, "DEPENDENT_COLUMNS");
      // A column counts as having dependents if either the foreign key count or the dependent
      // column count is positive. A missing value counts as zero.
      if (fkcnt != null && fkcnt.intValue() > 0 || depcnt != null && depcnt.intValue() > 0 ) {
        hasDependents = true;
      } else {
        hasDependents = false;
      }
      if (s_log.isDebugEnabled())
        s_log.debug("column " + info[0] + "." + info[1] + "." + info[2] + " isUnique? " + isUnique
         + " hasDependents? " + hasDependents);

      // Now, IMPORTANT use base table instead of view
      if (info[5].equals("EDITIONING_VIEW"))
      {
        // info[6]: base table, info[7]: base table column
        info[1] = info[6];
        info[2] = info[7];
      }
      sscolumn = new TREngSSColumn(info[0], info[1], info[2], info[3], dist, rules);

      String dataType = (String)oneColumn.selectValue(null,"DATA_TYPE");

      // Both an empty data type and the literal text "null" trigger a lookup in the database. If
      // that lookup fails, the empty or null value is passed on as is.
      if (dataType == null || dataType.trim().equals("") || dataType.trim().equalsIgnoreCase("null"))   //NULL value
      {
        // Get data type from database
        try 
        {
          dataType = CommandQueryHandler.instance().getColumnDataType(m_targetConn, info[0], info[1], info[2]);
        } 
        catch (SQLException e) 
        {
          if (s_log.isDebugEnabled())
            s_log.debug(" Failed to get data type: " + info[0] + "." + info[1] + "." + info[2] + ". Reason: " + e.getMessage());
        }
      }
      sscolumn.setDataType(dataType);
      // 2 possible cases for in-place masking: simple shuffle without a map table,
      // actual shuffle from a shadow table.
      // The first is used if there are no references, the target column is not unique
      // and the masking is not inline
      sscolumn.setShuffleWithoutMapTbl( !isUnique && !hasDependents && !m_isInlineMask );
      sscolumn.setParent(hasDependents);
      sscolumn.setHasSSDM(mr.getHasSSDM());

      // Put the TRSSColumn into the DictionaryData instance
      oneColumn.put("TRENG_SS_COLUMN", sscolumn);
    }
  }


  /**
   * Adds one column and its masking rules to the masking definition.
   */
  private void addColumnAndRules(Connection repConn, String ssGuid, DictionaryData oneColumn) throws SQLException
  {
    MaskingRuleEntry[] ruleEntries = null;
    MaskingRule mr = null;
    String ruleGuid = null;
    int    sensitiveTypeId = -1;
    int    enabled = 1;
    String objType = null;

    String[] info = MaskingUtils.getDictionaryDataInfo(oneColumn, MaskingUtils.COLUMN_DICT_KEYS);
    // Column info
    sensitiveTypeId = Integer.parseInt((String)oneColumn.selectValue(null, "SENSITIVE_COLUMN_TYPE_ID"));
    enabled = Integer.parseInt(info[4]);
    objType = info[5];
    CommandQueryHandler.instance().addSSColumn(repConn, ssGuid, info[0], info[1], info[2], info[3], objType, sensitiveTypeId, enabled);

    if ( m_ruleMap != null )
    {
      mr = (MaskingRule)m_ruleMap.get(makeRuleMapKey(info));
      // A column without an entry in the rule map is saved with no rules.
      if (mr != null)
      {
        int subsetCnt = mr.getCurrSubsetCount();

        for (int j = 0; j < subsetCnt; j++)
        {
          // Each subset gets its own non-library rule, named from the next value of the sequence.
          // Entries within a subset are numbered from 1.
          ruleGuid = createNonLibraryMaskingRule(repConn, getNextSequence(repConn, "select sysman.dm_rule_name_seq.nextval from dual"), j+1, mr.getConditionForSubset(j+1), ssGuid, info[0], info[1], info[2], objType);
          
          ruleEntries = mr.getMaskingRuleEntriesForSubset(j+1);

          for (int k = 0; k < ruleEntries.length; k++)
          {
            CommandQueryHandler.instance().addRuleEntry(repConn, ruleGuid, k+1, ruleEntries[k], objType);
          }
        }
      }
    }
  }


  private void deleteColumnAndRules(Connection repConn, String ssGuid, DictionaryData oneColumn) throws SQLException
  {
    String[] info = MaskingUtils.getDictionaryDataInfo(oneColumn, MaskingUtils.COLUMN_DICT_KEYS);
    CommandQueryHandler.instance().deleteSSColumnAndRules(repConn, ssGuid, info[0], info[1], info[2]);
  }


  private String saveMaskingDefinitionAndRules() throws Throwable 
  {
    Connection repConn = null;
    String  owner = "";
    int     admId = 0;

    try 
    {
      // Schedule mode uses the bean's repository connection and stored ADM id. The finally block
      // leaves that connection open, because the bean does not own it here.
      if (m_mode == TEST_MODE) // Schedule mode
      {
        repConn = m_reposConn;
        admId = m_admId;
      }
      else {
        repConn = CMDBUtils.getRepConnection(m_request, m_context);
        admId = CommandQueryHandler.getAdmId(repConn, m_admName);
      }

      if (m_mode == EDIT_MODE) // Edit
      {
        // The definition itself is only updated when it was edited.
        if (checkEdited())
        {
          owner = m_owner;
          CommandQueryHandler.instance().updateMaskingDefinition(repConn, m_origGuid, owner, m_defName, admId, m_target, m_targetType, m_description);
        }

        // Each changed column is deleted first and then re-added only if it is still selected. A
        // column removed from the selection therefore stays deleted.
        if (m_changedColumns != null) // changed or deleted columns
        {
          for (int i = 0; i < m_changedColumns.getMax(); i++) {
            DictionaryData changedColumn = (DictionaryData) m_changedColumns
                .getActualItem(i);
            String[] changedColInfo = MaskingUtils.getDictionaryDataInfo(
                changedColumn, MaskingUtils.COLUMN_DICT_KEYS);
            deleteColumnAndRules(repConn, m_origGuid, changedColumn);
            for (int j = 0; j < m_selectedColumns.getMax(); j++) {
              DictionaryData col = (DictionaryData) m_selectedColumns
                  .getActualItem(j);
              String[] info = MaskingUtils.getDictionaryDataInfo(col,MaskingUtils.COLUMN_DICT_KEYS);
              if ((info[0].equals(changedColInfo[0]))
                  && (info[1].equals(changedColInfo[1]))
                  && (info[2].equals(changedColInfo[2]))) {
                addColumnAndRules(repConn, m_origGuid, col);
              }
            }
          }
        }
        if (m_changedColumnsStatus != null) // Update column status
        {
          for (int i = 0; i < m_changedColumnsStatus.getMax(); i++) {
            DictionaryData changedColumn = (DictionaryData) m_changedColumnsStatus
                .getActualItem(i);
            String[] changedColInfo = MaskingUtils.getDictionaryDataInfo(
                changedColumn, MaskingUtils.COLUMN_DICT_KEYS);
            CommandQueryHandler.instance().modifySSColumn(repConn, m_origGuid,
                changedColInfo[0], changedColInfo[1], changedColInfo[2],
                changedColInfo[4]);
          }
        }
      }
      else  // create a new definition
      {
        owner = m_emUser;
        m_defGuid = CommandQueryHandler.instance().createMaskingDefinition(repConn, owner, m_defName, admId, m_target, m_targetType, m_description);

        // Add columns in the selections
        for (int i = 0; i < m_selectedColumns.getMax(); i++) {
          DictionaryData oneColumn = (DictionaryData) m_selectedColumns
              .getActualItem(i);
          addColumnAndRules(repConn, m_defGuid, oneColumn);
        }
      }

      // RAT compatibility is evaluated after the columns are saved and before the advanced options
      // that persist it are written.
      setRatCompatible(findRatCompatible());

      // writeAdvOptions opens its own repository connection from the request and servlet context,
      // so it is skipped in schedule mode.
      if (m_mode != TEST_MODE) // Advanced Options.
        writeAdvOptions();

      return m_defGuid;
    } 
    catch (Throwable  e) 
    {
      if (s_log.isDebugEnabled())
        e.printStackTrace();

      // The original Throwable is rethrown unchanged, and the stack trace is printed only when
      // debug logging is on.
      throw e;
    }
    finally
    {
      if (m_mode != TEST_MODE)
        JDBCUtil.close( repConn );
    }
  }


  private void writeAdvOptions() throws SQLException, IOException
  {
    Connection repConn = null;
    String ssGuid = getJobSSGuid();
    String degree = "DEFAULT";

    // The stored degree is "DEFAULT", the user's value, or "-1" when parallel execution is
    // disabled.
    if (m_parallel) {
      if ("v".equals(m_parallelDegreeOption)) {
        degree = m_parallelDegreeValue;
      }
    } 
    else {
      degree = "-1";
    }

    // 0x20: serial recompile, 0x40: parallel recompile, 0x3f80: recompile degree (bits 7-13)
    if (m_recompile && "s".equals(m_recompileOption)) {
      m_maskFlags = m_maskFlags | 0x20L;
      m_maskFlags = m_maskFlags & ~0x40L;
      m_maskFlags = m_maskFlags & ~0x3f80L;
    } 
    else if (m_recompile && "p".equals(m_recompileOption)) {
      m_maskFlags = m_maskFlags | 0x40L;
      m_maskFlags = m_maskFlags & ~0x20L;
      if ("v".equals(m_recompileParallelOption)) {
        int recompileDegree = Integer.parseInt(m_recompileParallelValue);
        m_maskFlags = m_maskFlags & ~0x3f80L;
        // The degree is shifted into bits 7-13, so a degree of 4 adds 4 << 7 = 512 (0x200). Only a
        // degree from 0 to 127 stays inside the 0x3f80 field.
        m_maskFlags = m_maskFlags
            | (long) (recompileDegree << 7);
      } else {
        m_maskFlags = m_maskFlags & ~0x3f80L;
      }
    } else {
      m_maskFlags = m_maskFlags & ~0x40L;
      m_maskFlags = m_maskFlags & ~0x20L;
      m_maskFlags = m_maskFlags & ~0x3f80L;
    }

    try
    {
      repConn = CMDBUtils.getRepConnection(m_request, m_context);
      CommandQueryHandler.instance().writeAdvOptions(repConn,
                                                     ssGuid,
                                                     m_disableLogs,
                                                     m_refreshStats,
                                                     m_dropTempTables,
                                                     degree,
                                                     m_maskFlags,
                                                     getPostMaskingScript(),
                                                     getPreMaskingScript(),
                                                     getRatCompatible(),
                                                     getEnsureRatCompatible()
                                                     );
    }
    finally 
    {
      JDBCUtil.close( repConn );
    }
  }


  private boolean findRatCompatible()
  {
    // do we know which version of RAT the current masking job is compatible with?
    int version = getDbRatVersion(m_targetConn);
    // True only when the target's RAT version is known (not -1), is at most 1, and the formats
    // pass validation. The validation messages are discarded.
    if (version != -1 && version <= 1) {
      if (ratMaskingFormatsValidation(new StringBuffer()))
        return true;
    }
    return false;
  }


  /**
   * Loads the stored definition into the bean's fields by column position, with cols[15] holding
   * the target type. On SQLException it only logs, and the fields keep their defaults.
   */
  private void initDefinitionGeneralInfo()
  {
    ArrayList rows = null;
    try {
      rows = CommandQueryHandler.instance().getDefinitionGeneralInfo(m_reposConn, m_origGuid);
      if (rows != null && rows.size() > 0) {
        String[] cols = (String[])rows.get(0);
        m_origDefName = cols[0];
        m_target      = cols[1];
        m_targetType  = cols[15];
        m_description = cols[2];
        m_owner       = cols[3];
        m_targetGuid  = cols[4];
        m_disableLogs = "Y".equalsIgnoreCase(cols[5]);
        m_refreshStats = "Y".equalsIgnoreCase(cols[6]);
        m_dropTempTables = "Y".equalsIgnoreCase(cols[7]);

        // Mirrors writeAdvOptions: "DEFAULT" is parallel with the default degree, a non-negative
        // number is a user-defined degree, and a negative value such as "-1" means parallel is
        // off.
        if ("DEFAULT".equals(cols[8])) {
          m_parallel = true;
          m_parallelDegreeOption = "d";
          m_parallelDegreeValue = "";
        } else {
          int degree = Integer.parseInt(cols[8]);
          if (degree >= 0) {
            m_parallel = true;
            m_parallelDegreeOption = "v";
            m_parallelDegreeValue = cols[8];
          } else {
            m_parallel = false;
            m_parallelDegreeOption = "d";
            m_parallelDegreeValue = "";
          }
        }
        if (cols[9] != null)
          m_postMaskingScript = new StringBuffer(cols[9]);

        if (cols[10] != null && !cols[10].equals("")) {
          m_maskFlags = (new Long(cols[10])).longValue();
          // The serial bit is tested first, so if both recompile bits were stored, serial wins.
          if ((m_maskFlags & 0x20L) != 0) {
            m_recompile = true;
            m_recompileOption = "s";
          } else if ((m_maskFlags & 0x40L) != 0) {
            m_recompile = true;
            m_recompileOption = "p";
            // This is the inverse of the encoding in writeAdvOptions. For flags 0x240 (576), the
            // 0x40 bit is set and the degree is (576 >> 7) & 0x7f = 4. A degree of 0 means the
            // default parallel degree.
            long degree = (m_maskFlags >> 7) & 0x7fL;
            if (degree == 0)
              m_recompileParallelOption = "d";
            else 
            {
              m_recompileParallelOption = "v";
              m_recompileParallelValue = Long.toString(degree);
            }
          }
        }
        if (cols[11] != null)
          m_preMaskingScript = new StringBuffer(cols[11]);
        if (cols[12].equalsIgnoreCase("Y"))
          m_ensureRatCompatible = true;
        if (cols[13] != null) {
          m_admId = Integer.parseInt(cols[13]);
          m_admName = CommandQueryHandler.getAdmName(m_reposConn, m_admId);
        }

        if (cols[14].equalsIgnoreCase("Y"))
          m_ratCompatible = true;
      }
    }
    catch (SQLException e)
    {
      s_log.error("MaskingBean.initDefinitionGeneralInfo() exception: ", e);
    }
  }


  private void addInfConsColumns(Connection repConn, String ssGuid)
  {
    if (m_userDefinedDependents == null || m_userDefinedDependents.getMax() == 0)
      return;

    if (repConn == null || ssGuid == null)
      return;

    DictionaryData d = null;

    try 
    {
      for (int i=0; i<m_userDefinedDependents.getMax(); i++)
      {
        d = (DictionaryData)m_userDefinedDependents.getActualItem(i);
        // The guid is passed as hex text and converted with hextoraw. The first failure ends the
        // loop, and it does not undo calls already made.
        CommandQueryHandler.instance().executeCall(repConn,
                                                   "begin mgmt_dm.add_infcons_column(hextoraw(?),?,?,?,?,?,?); end;",
                                                   new String[] {ssGuid,
                                                                 (String)d.selectValue(null,"CHILD_OWNER"),
                                                                 (String)d.selectValue(null,"CHILD_TABLE"),
                                                                 (String)d.selectValue(null,"CHILD_COLUMN"),
                                                                 (String)d.selectValue(null,"PARENT_OWNER"),
                                                                 (String)d.selectValue(null,"PARENT_TABLE"),
                                                                 (String)d.selectValue(null,"PARENT_COLUMN")
                                                   });

          if (s_log.isDebugEnabled())
            s_log.debug("Add Informal Constraint Column [" +i+"] = "+
                      (String)d.selectValue(null,"CHILD_OWNER")+"."+
                      (String)d.selectValue(null,"CHILD_TABLE")+"."+
                      (String)d.selectValue(null,"CHILD_COLUMN"));
      }

      if (s_log.isDebugEnabled())
        s_log.debug("All informal constraint columns added (committed).");
    }
    catch(Exception e)
    {
      if (s_log.isDebugEnabled())
        e.printStackTrace();
    }
  }


  /**
   * Organizing columns by their parent tables
   */
  private void addColumnToTable(LinkedHashMap tableMap, String owner, String table, String column, TREngSSColumn sscolumn)
  {
    // Validate input parameters
    if ( (owner == null) || (table == null) || (column == null) || (sscolumn == null) )
      return;

    // Find the physical table name
    String tabKey = MaskingUtils.getFullTableName(owner, table);

    // Get all columns for the table
    Hashtable sscolumns = (Hashtable)tableMap.get(tabKey);
    // LinkedHashMap keeps tables in the order their first column was added. A repeated column name
    // replaces the earlier TREngSSColumn.
    if (sscolumns == null)
    {
      sscolumns = new Hashtable();
      tableMap.put(tabKey, sscolumns);
    
      if (s_log.isDebugEnabled())
        s_log.debug(" [Masking Vector] Add column=" + column + " to table = " + tabKey);
    }

    sscolumns.put(column, sscolumn);
  }


    public Vector getInformalConstraintVector() {
        Vector informalConsVector = null;
        // Returns null, not an empty Vector, when there are no user-defined dependents, and that
        // null is handed on to setInformalConstraints.
        if (m_userDefinedDependents != null && m_userDefinedDependents.getMax() != 0) {
            informalConsVector = new Vector(m_userDefinedDependents.getMax());
            TREngTurboReorg.TREngInformalConstraint informalCons = null;
            DictionaryData oneDependent = null;
            for (int i = 0; i < m_userDefinedDependents.getMax(); i++) {
                oneDependent = (DictionaryData)m_userDefinedDependents.getActualItem(i);

                /**
                 * Get parent table and column, child table and column and add them to TREng object
                 */
                if (oneDependent != null) {
                    // In this key layout, indexes 0 to 2 are the parent schema, table and column
                    // and indexes 3 to 5 are the child schema, table and column.
                    String info[] = MaskingUtils.getDictionaryDataInfo(oneDependent, MaskingUtils.CHILD_COLUMN_FULL_KEYS);
                    
                    informalCons = new TREngTurboReorg.TREngInformalConstraint(info[0], info[1], info[2], info[3], info[4], info[5]);

                    if (s_log.isDebugEnabled()) {
                        s_log.debug(" [Masking Vector] Informal Constraint [" + i + "]: Parent = " + info[0] + "." + info[1] + "."
                                + info[2] + " <== Child = " + info[3] + "." + info[4] + "." + info[5]);
                    }

                    informalConsVector.addElement(informalCons);
                }
            }
        }
        return informalConsVector;
    }


    /**
     * For Edition View we have to translate the object to a base table to do Masking
     */
    void translateAllColumns() {
        ArrayList data = null;
        String[] baseTableData = null;
        DictionaryData oneColumn = null;
        String[] info = null;

        /**
         * RenderingItemList m_selectedColumns contains the list of columns from TABLE or EDITION_VIEW
         * This will translate all EDITION VIEW columns to it's corresponding columns of BaseTable
         */
        for (int i = 0; i < m_selectedColumns.getMax(); i++) {
            oneColumn = (DictionaryData)m_selectedColumns.getActualItem(i);

            /**
             * Get information for current column
             */
            info = MaskingUtils.getDictionaryDataInfo(oneColumn, MaskingUtils.COLUMN_DICT_KEYS);
         
            /**
             * For Edition View we have to translate the object to a base table to do Masking
             */
            if (info[5].equals("EDITIONING_VIEW")) {
                try {
                    data = translateToBaseObj(info[0], info[1], info[2], "EDITIONING_VIEW");
                } catch (Exception e) {
                    if (s_log.isDebugEnabled()) {
                        s_log.debug("Failed to translate main columns: " + e.getMessage());
                        e.printStackTrace();
                    }
                }

                /**
                 * For Main Table, we don't expect multiple Peoperties
                 */
                baseTableData = (String[])data.get(0);
                // The base table and column are written back onto the entry itself, so
                // getMaskingVector can use them in place of the view names.
                oneColumn.put("EV_TNAME", baseTableData[0]);
                oneColumn.put("EV_CNAME", baseTableData[1]);
            }
        }

        /**
         * RenderingItemList m_selectedChildColumns contains the list of child columns from TABLE or EDITION_VIEW
         * This will translate all EDITION VIEW child columns to it's corresponding columns of BaseTable
         */
        for (int i = 0; i < m_selectedChildColumns.getMax(); i++) {
            oneColumn = (DictionaryData)m_selectedChildColumns.getActualItem(i);

            /**
             * Get parent table and column, child table and column
             */
            info = MaskingUtils.getDictionaryDataInfo(oneColumn, MaskingUtils.CHILD_COLUMN_FULL_KEYS);
            
            /**
             * For Edition View we have to translate the object to a base table to do Masking
             */
            if (info[6].equals("EDITIONING_VIEW")) {
                try {
                    // The child side (indexes 3 to 5) is translated here. The parent of a child
                    // column is resolved later in addChildColumnsToTable.
                    data = translateToBaseObj(info[3], info[4], info[5], "EDITIONING_VIEW");
                } catch (Exception e) {
                    if (s_log.isDebugEnabled()) {
                        s_log.debug("Failed to translate child columns: " + e.getMessage());
                        e.printStackTrace();
                    }
                }

                /**
                 * For the child table, we don't expect multiple Peoperties
                 */
                baseTableData = ((String[])data.get(0));
                oneColumn.put("CHILD_TABLE", baseTableData[0]);
                oneColumn.put("CHILD_COLUMN", baseTableData[1]);
            }
        }

        /**
         * RenderingItemList m_userDefinedDependents contains the list of dependent columns from TABLE or EDITION_VIEW
         * This will translate all EDITION VIEW parent and child columns to it's corresponding columns of BaseTable
         */
        for (int i = 0; i < m_userDefinedDependents.getMax(); i++) {
            oneColumn = (DictionaryData)m_userDefinedDependents.getActualItem(i);

            /**
             * Get parent table and column, child table and column
             */
            info = MaskingUtils.getDictionaryDataInfo(oneColumn, MaskingUtils.CHILD_COLUMN_FULL_KEYS);
            
            /**
             * For Edition View we have to translate the object to a base table to do Masking
             */
            if (info[6].equals("EDITIONING_VIEW")) {
                // For dependents both the parent and the child are translated, and each overwrites
                // its own pair of fields on the entry.
                try {
                    data = translateToBaseObj(info[0], info[1], info[2], "EDITIONING_VIEW");
                    baseTableData = (String[])data.get(0);
                    oneColumn.put("PARENT_TABLE", baseTableData[0]);
                    oneColumn.put("PARENT_COLUMN", baseTableData[1]);

                    /**
                     * Add new Child data
                     */
                    data = translateToBaseObj(info[3], info[4], info[5], "EDITIONING_VIEW");

                    /**
                     * We don't expect multiple Peoperties
                     */
                    baseTableData = (String[])data.get(0);
                    oneColumn.put("CHILD_TABLE", baseTableData[0]);
                    oneColumn.put("CHILD_COLUMN", baseTableData[1]);
                } catch (Exception e) {
                    if (s_log.isDebugEnabled()) {
                        s_log.debug("Failed to translate dependent columns: " + e.getMessage());
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    /**
     * Get a Vector of Masking TrenObjects
     */
    public Vector getMaskingVector() {

        /**
         * Translate all EDITION VIEW columns to it's corresponding columns of BaseTable
         */
        translateAllColumns();

        /**
         * Create a TREngSSColumn object for each selected column
         */
        setTREngSSColumnForMasking();

        /**
         * Map of Table containing map of columns
         */
        LinkedHashMap tableMap = new LinkedHashMap(); //To Mantain the order to column
        LinkedHashMap columnMap = new LinkedHashMap();
        TREngSSColumn sscolumn = null;
        TREngColumnRule[] rules = null;
        String key = null;
        String[] info = null;

        DictionaryData oneColumn = null;
        for (int i = 0; i < m_selectedColumns.getMax(); i++) {
            oneColumn = (DictionaryData)m_selectedColumns.getActualItem(i);

            /**
             * Get information for current column
             */
            info = MaskingUtils.getDictionaryDataInfo(oneColumn, MaskingUtils.COLUMN_DICT_KEYS);                 
            
            /**
             * Add only Primary Columns to table
             */
            if (info[4].equals("1")) {

                /**
                 * For Edition View Get Schema,Table(BaseTable),Column(Base)
                 */
                if (info[5].equals("EDITIONING_VIEW")) {
                    // For an editioning view the object table and column are replaced by the base
                    // ones, so keys and table entries name the base table.
                    info[1] = info[6];
                    info[2] = info[7];
                }

                /**
                 * Get TREngSSColumn Object for current column and add it to column map
                 */
                sscolumn = (TREngSSColumn)oneColumn.selectValue(null, "TRENG_SS_COLUMN");
                // The value is used without a null check, so every primary column must carry a
                // TRENG_SS_COLUMN value by this point.
                rules = sscolumn.getRules();
                // The key is the schema, table and column triplet, built from base names for
                // editioning views. Parent lookups in addChildColumnsToTable must build the same
                // form, or children get no rules.
                key = MaskingUtils.getTripletKeyString(info[0],info[1],info[2]);
                columnMap.put(key, rules);

                addColumnToTable(tableMap, info[0], info[1], info[2], sscolumn);

            }
        }

        /**
         * Add child columns and Dependent object to columnMap
         */
        if (tableMap != null && !tableMap.isEmpty()) {
            if (m_selectedChildColumns != null && m_selectedChildColumns.getMax() > 0) {
                // Child columns are added before user-defined dependents, and this decides the
                // order in which their tables first appear.
                addChildColumnsToTable(tableMap, columnMap, m_selectedChildColumns);
            }

            if (m_userDefinedDependents != null && m_userDefinedDependents.getMax() > 0) {
                addChildColumnsToTable(tableMap, columnMap, m_userDefinedDependents);
            }
        }

        /**
         * map containing Hash of column for each table
         */
        String tabName = null;
        Hashtable t = null;
        Vector maskingVect = new Vector();

        /**
         * Get Vector of Masking TREngObjects
         */
        if (tableMap != null && !tableMap.isEmpty()) {
            // LinkedHashMap keeps insertion order, so the masking objects follow the order in
            // which tables were first added, starting with primary tables.
            Set keys = tableMap.keySet();
            Iterator it = keys.iterator();

            while (it.hasNext()) {
                tabName = (String)it.next();
                t = (Hashtable)tableMap.get(tabName);
                // Each key is a full table name, split back here into owner and table.
                maskingVect.addElement(createDataMaskingObject(MaskingUtils.getOwnerString(tabName),MaskingUtils.getTableString(tabName), t));
            }
        }

        return maskingVect;
    }


    /**
     * For each child entry, this builds a TREngSSColumn on the child column. The column takes its
     * rules from the parent column, or from the root parent when the parent is not itself masked,
     * and takes its datatype and column group from the parent. It is then added under the child's
     * table.
     */
    private void addChildColumnsToTable(LinkedHashMap tableMap, LinkedHashMap columnMap, GenDataObjectList list) {
        DictionaryData oneChild = null;
        String[] info = null;
        String parentKey = null, childKey = null;
        int distinct = 0;
        TREngColumnRule[] rules = null;
        TREngSSColumn sscolumn = null;

        for (int i = 0; i < list.getMax(); i++) {
            oneChild = (DictionaryData)list.getActualItem(i);

            /**
             * Get parent table and column, child table and column and add them to TREng object
             */
            info = MaskingUtils.getDictionaryDataInfo(oneChild, MaskingUtils.CHILD_COLUMN_FULL_KEYS);              
                
            /**
             * Base Columns of Current Child Listed
             */
            ArrayList<String[]> baseColList = null;
            try {
                // The parent's base name is used only when translation yields exactly one base
                // column. Zero results, several results or an exception fall back to the object
                // names.
                baseColList = translateToBaseObj(info[0], info[1], info[2],"EDITIONING_VIEW");
            } catch (Exception e1) {
                if (s_log.isDebugEnabled()) {
                    s_log.debug("Failed to translate base columns inside addChildColumnsToTable : "+ e1.getMessage());
                    e1.printStackTrace();
                }
            }
            
            /**
             * ParentKey : Object_Schema.Base_Table.Base_Column
             */
            if(baseColList != null && baseColList.size() == 1){
                String[] baseColInfo = baseColList.get(0);
                parentKey = MaskingUtils.getTripletKeyString(info[0],baseColInfo[0], baseColInfo[1]);
            } 
            else 
            {
            /**
             * ParentKey : Object_Schema.Object_Table.Object_Column
             */
                parentKey = MaskingUtils.getTripletKeyString(info[0],info[1], info[2]);    
            }   
            
            
            /**
             * ChildKey : Object_Schema.Base_Table.Base_Column
             */
            childKey = MaskingUtils.getTripletKeyString(info[3],info[4], info[5]);    
             
            /**
             * Get Child rules from parent column
             */
            if (columnMap.containsKey(parentKey)) {
                rules = (TREngColumnRule[])columnMap.get(parentKey);
            } 
            
            /**
             * Get Child rules from root parent of current child column
             */
            else if (m_rootParentMap != null && m_rootParentMap.containsKey(childKey)) {
                rules = (TREngColumnRule[])columnMap.get(m_rootParentMap.get(childKey));
            }
            
            /**
             * Get Distinct Value and column datatype for current child column
             */
            distinct = getDistinctValue(m_targetConn, info[3], info[4], info[5]);
            sscolumn = new TREngSSColumn(info[3], info[4], info[5], "", distinct, rules);
            
            /**
             * Set Datatype for current child
             */
            String tabKey = MaskingUtils.getFullTableName(info[0], info[1]);
            Hashtable sscolumns = (Hashtable)tableMap.get(tabKey);
            if (sscolumns != null) {
                TREngSSColumn parSSCol = (TREngSSColumn)sscolumns.get(info[2]);
                if (parSSCol != null) {
                    // Copying the datatype and group from the parent keeps the child masked the
                    // same way as the parent. This happens only when the parent's table and column
                    // are in the map.
                    sscolumn.setDataType(parSSCol.getDataType());
                    sscolumn.setColumnGroup(parSSCol.getColumnGroup());
                }
            }
            
            /**
             * Add current column to Treng Object
             */
            addColumnToTable(tableMap, info[3], info[4], info[5], sscolumn);
        }
    }


    private Object createDataMaskingObject(String schema, String table, Hashtable columns) {
        return (new TREngObject(13, schema, table, columns));
    }


    public void setProcessInProgress(boolean p) {
        m_processing = p;
    }


    public boolean getProcessInProgress() {
        return m_processing;
    }


    public String getDbUsername() {
       return m_targetConn.getUsername();
    }


    public String getDbPassword() {
        return m_targetConn.getPassword();
    }


    public String getRole() {
        String role = m_targetConn.getConnectingRole();
        /**
         * Mustn't be NULL, a missing or normal role becomes "0"
         */
        if (role == null || role.equals("") || role.equalsIgnoreCase("normal")) {
            role = "0";
        }
        return role;
    }


    public void generateScript() {
        // All results from an earlier run are cleared first, so status, messages and scripts from
        // a previous generation never show through.
        m_generationStarted = true;
        m_generationStartTime = new Date();

        setProcessInProgress(true);
        m_impactReport = "";
        m_scriptSummary = "";
        m_fullScript = null;
        m_impactReportTable = null;
        m_processException = null;
        m_generationStatus = 0;
        m_generationSeverity = 1;
        m_generationMessage = null;

        // cleanup() runs before the vectors are built.
        cleanup();
        Vector maskingVector = getMaskingVector();
        Vector informalConsVector = getInformalConstraintVector();

        /**
         * Get Repository Private Connection
         */
        Connection repConn = null;
        try {
            // Inline masking uses the repository connection supplied with it. Otherwise a private
            // repository connection is taken from ConnectionService.
            if (m_isInlineMask) {
                repConn = m_inlineMaskRepCon;
            } else {
                ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(m_context, ConnectionService.class.getName());
                repConn = connSrv.getPrivateConnection();
            }
        } catch (Exception e) {
            setProcessInProgress(false);
            m_scriptGenStatus = 2;
            String msg = e.getMessage() == null ? e.toString() : e.getMessage();
            m_generationMessage = getDMMessage("ERRMSG_SCRIPT_GEN_FAILED_WITH_EXC", msg);
            e.printStackTrace();
        }

        /**
         * Get Private Target Connection
         */
        try {
            // Only non-inline masking opens a separate target connection. Inline masking reuses
            // m_targetConn.
            if (!m_isInlineMask) {
                m_pvtTargetConn = (EMConnection)ChangeMgrJob.createTargetConnection(repConn, m_context, getTargetType(),
                        getTargetName(), getDbUsername(), getDbPassword(), getRole());
            } else {
                m_pvtTargetConn = m_targetConn;
            }
        } catch (SQLException se) {
            if (s_log.isDebugEnabled()) {
                s_log.debug("ReorgBean.generate(): SQLException getting target DB connection: " + se.getMessage(), se);
            }
        }

        /**
         * Generate Script Object
         */
        TREngMaskScriptGenerator maskingObj = new TREngMaskScriptGenerator(new TRDBAccess(m_pvtTargetConn), m_locale,
                getTargetName(), m_targetConn.getUsername(), m_targetConn.getPassword(), getRole(), repConn, m_context);
        maskingObj.setMaskInPlace(true);
        setCommonProperties(maskingObj);
        maskingObj.setReorgObjects(maskingVector);
        maskingObj.setInformalConstraints(informalConsVector);
        maskingObj.setPreMaskingScript(m_preMaskingScript);
        maskingObj.setPostMaskingScript(m_postMaskingScript);
        maskingObj.setTbsName(m_tbspName);
        maskingObj.setObjectsToMove(m_objectsToMoveOption);
        // Integer.decode also accepts hex ("0x1F" or "#1F") and treats a leading 0 as octal, so
        // "010" gives 8. A null m_nextSeq throws NullPointerException and non-numeric text throws
        // NumberFormatException. With "42" the package name below becomes DM_RAT_42.
        int scriptId = Integer.decode(m_nextSeq).intValue();
        maskingObj.setScriptId(scriptId);
        maskingObj.setConnectionDescriptor(m_thickConnectionDescriptor);
        maskingObj.setOracleHome(getOracleHome());
        maskingObj.setDMRatPkgName("DM_RAT_" + scriptId);
        maskingObj.setRatCompatible(getRatCompatible());
        maskingObj.setSpaCompatible(getSpaCompatible());

        // This block overrides the RAT and SPA settings applied just above, so it must stay after
        // them. Inline masking is never RAT or SPA compatible.
        if (m_isInlineMask) {
            maskingObj.setInlineMask(true);
            maskingObj.setInlineMaskSubsetProps(m_inlineMaskSubsetProps);
            maskingObj.setRatCompatible(false);
            maskingObj.setSpaCompatible(false);
        }
        
        // Without a servlet context, the XSL root is read from the WEB_INF_ROOT system property.
        if (m_context == null)
            maskingObj.setXSLRoot(System.getProperty("WEB_INF_ROOT"));

        /**
         * Generate script
         */
        maskingObj.generateScript(this);
        // Both fields point at the same generator once generation is done.
        m_maskingSchemaObj = maskingObj;
        m_maskingObj = maskingObj;
    }


    public void expandSchema() {
        // This marks steps 0 and 1 as done without doing any other work.
        getProcessingBean().setStep0Done();
        getProcessingBean().setStep1Done();
    }


    public ProcessingBean getProcessingBean() {
        // Created on first use, with one per bean.
        if (m_processingBean == null) {
            m_processingBean = new ProcessingBean(this);
        }

        return m_processingBean;
    }


    public String getOracleSid() {
        return m_oracleSid;
    }


    public String getOracleHome() {
        // Loaded once from the repository and cached; the repository connection is reopened when
        // missing or closed. If the property is missing, it stays null and is looked up again.
        if (m_oracleHome == null) {
            try {
                if (m_reposConn == null || m_reposConn.isClosed())
                    m_reposConn = (EMConnection)CMDBUtils.getRepConnection(m_request, m_context);
            } catch (SQLException ex) {
                s_log.error(ex, ex);
            }
            HashMap props = MaskingUtils.getDBProperty(m_reposConn, m_target, m_targetType);
            m_oracleHome = (String)props.get("OracleHome");
        }
        return m_oracleHome;
    }


    public String getOracleService() {
        return m_oracleService;
    }


    public String getStsName() {
        return m_stsName;
    }


    public void setStsName(String stsName) {
        m_stsName = stsName;
    }


    public void setSTSMask(boolean stsMask) {
        m_sTSMask = stsMask;
    }


    public boolean getSTSMask() {
        return m_sTSMask;
    }


    public void setSPATrial(boolean spaTrial) {
        m_spaTrial = spaTrial;
    }


    public boolean getSPATrial() {
        return m_spaTrial;
    }


    /**
     * SPA is supported only for in-place masking when the target's RAT version is known and at most 1
     */
    public boolean getSpaCompatible() {
        if (m_maskOption != null && m_maskOption.equals("MASK")) {
            // A version of -1 means unknown. Only 0 and 1 pass, so version 2 yields false.
            int version = getDbRatVersion(m_targetConn);
            if (version != -1 && version <= 1) {
                return true;
            }
            return false;
        }
        return false;
    }


    /**
     * Oracle Managed Files are in use when db_create_file_dest is set
     */
    public boolean isOMFSet() {
        EMConnection targetConn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        boolean omfSet = false;
        try {
            // Only the statement and result set are closed here. Any error is printed and reported
            // as false.
            targetConn = getTargetConnection();
            stmt = targetConn.prepareStatement("select value from v$parameter where name = 'db_create_file_dest' and value is not null");
            rs = stmt.executeQuery();
            if (rs != null && rs.next()) {
                omfSet = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return omfSet;
        } finally {
            JDBCUtil.close(stmt, rs);
        }
        return omfSet;
    }


    public String getTbpsOption() {
        String tbspOption = "";
        // "c" uses the objects-to-move option (default "2") and "1" gives "1". Anything else,
        // including the default "d", gives an empty string.
        if (m_indexesTablespaceOption.equals("c")) {
            tbspOption = m_objectsToMoveOption;
        } else if (m_indexesTablespaceOption.equals("1")) {
            tbspOption = "1";
        }
        return tbspOption;
    }


    public String getCustTbpsName() {
        // A custom tablespace name is returned only for option "c".
        return m_indexesTablespaceOption.equals("c") ? m_tbspName : "";
    }


    public void setTaskName(String taskName) {
        // toUpperCase uses the JVM default locale, and a null name throws NullPointerException.
        m_taskName = taskName.toUpperCase();
    }


    public String getTaskName() {
        return m_taskName;
    }


    public void setCaptureFiles(boolean cf) {
        m_captureFiles = cf;
    }


    public boolean getCaptureFiles() {
        return m_captureFiles;
    }


    public String getDirectoryObject() {
        return m_dirObj;
    }


    public void setDirectoryObject(String dirObj) {
        m_dirObj = dirObj;
    }


    public void setResumeJob(boolean resume) {
        m_isResumeJob = resume;
    }


    public boolean getResumeJob() {
        return m_isResumeJob;
    }


    public String getThickConnectionDescriptor() {
        return m_thickConnectionDescriptor;
    }


    public void setThickConnectionDescriptor(PageInfo pageInfo, String target, String type) {
        if ("oracle_pdb".equals(m_targetType)) {
            // for a PDB the descriptor is built without overriding the service name
            pageInfo.getServletRequest();
            DBMetaConnection metaConn = RootController.getMetaConnection(pageInfo, target, type);
            if (metaConn != null) {
                m_thickConnectionDescriptor = metaConn.getDescriptor(null, true);
            }
        } else {
            pageInfo.getServletRequest();
            DBMetaConnection metaConn = RootController.getMetaConnection(pageInfo, target, type);
            if (metaConn != null) {
                // Outside a PDB, the service name is forced to m_oracleService before the
                // descriptor is built. When no meta connection is found, the previous descriptor
                // is kept.
                metaConn.setServiceName(m_oracleService);
                m_thickConnectionDescriptor = metaConn.getDescriptor(null, true);
            }
        }
    }


  //SET COMMON PROPERTIES FOR MASKING OBJECT
  private void setCommonProperties (TREngMaskScriptGenerator tr)
  throws NumberFormatException
  {
    tr.setOnlineReorganization(false);

    // PARALLEL EXECUTION OPTION
    tr.setParallelExecution(m_parallel);
    if (m_parallel)
    {
      // Only option "v" reads a number. Parsing an empty or non-numeric value throws
      // NumberFormatException. -1 requests the default degree.
      if ("v".equals(m_parallelDegreeOption))
        tr.setParallelDegree(Integer.parseInt(m_parallelDegreeValue));
      else
        tr.setParallelDegree(-1); // default degree
    }

    // RECOMPILATION OPTIONS
    tr.setRecompile(m_recompile);
    if (m_recompile)
    {
      // An option other than "s" or "p" enables recompilation without setting any recompile
      // option.
      if ("s".equals(m_recompileOption))
        tr.setRecompileOption("s");
      else if ("p".equals(m_recompileOption))
      {
        tr.setRecompileOption("p");
        // Recompile parallel execution option?
        if ("v".equals(m_recompileParallelOption))
          tr.setRecompileParallelDegree(Integer.parseInt(m_recompileParallelValue));
        else
          tr.setRecompileParallelDegree(-1); // default degree
      }
    }

    //A non-negative DM_FLAGS overrides the bean's mask flags.
    if( DM_FLAGS < 0)
      tr.setMaskFlags(m_maskFlags);
    else
      tr.setMaskFlags(DM_FLAGS);

    tr.setNologging(m_disableLogs);
    tr.setTargetType(getTargetType());
    tr.setRegenerateCBOStats(m_refreshStats);
    // The mapping table is kept exactly when temporary tables are not dropped.
    tr.setPreserveMappingTable(!m_dropTempTables);

    // Always use 0 (zero) as the commit interval.
    tr.setCommitInterval(0);
  }


  /**
   * Creates a non-library masking rule, owned by the edited owner when
   * editing and by the EM user otherwise.
   * @param conn          Connection to masking repository.
   * @param ruleName      Name of the rule.
   * @param subset        Subset value of the rule.
   * @param condition     Condition of the rule.
   * @param ssGuid        Script guid with which to associate the rule.
   * @param maskedSchema  Schema of the masked column.
   * @param maskedTable   Table of the masked column.
   * @param maskedColumn  Masked column.
   * @param otype         Object type of the masked table.
   * @return the result of CommandQueryHandler.createMaskingRule.
   */
  private String createNonLibraryMaskingRule(
     Connection conn, String ruleName, int subset, String condition
    ,String ssGuid, String maskedSchema, String maskedTable, String maskedColumn, String otype)
    throws SQLException
  {
    // The rule belongs to the owner being edited when editing, and to the EM user otherwise.
    String userName = "";
    if (editing() ){
      userName = m_owner;
    } else {
      userName = m_emUser;
    }

    return CommandQueryHandler.instance().createMaskingRule(conn, userName,
    ruleName, 0, "",0,0, subset, condition,
    ssGuid, maskedSchema, maskedTable, maskedColumn, otype);
  }


  /**
   * Gets script summary.
   *
   * @return the summary of the script set after a successful generation
   */
  public String getScriptSummary()
  {
    return m_scriptSummary;
  }


    /**
     * Spools out the full script.
     *
     */
  public void getFullScript(PrintWriter out)
  {
    getFullScriptFromRepository(out);
  }


    /**
     * Gets the full script.
     *
     * @return StringBuffer representing the script
     */
  public StringBuffer getFullScript()
  {
    // The script is fetched from the repository once and then served from this cache.
    if (m_fullScript == null)
    {
      m_fullScript = getFullScriptFromRepository();
    }
    return m_fullScript;
  }


  /**
   * Gets the sql scripts as vector.
   *
   * @return Vector representing the sql script(s), or null if the full
   * script has not been loaded
   */
  public java.util.Vector getSqlList()
  {
    // This returns null until getFullScript() has loaded the script. Otherwise the vector holds
    // the whole script as a single element.
    if (m_fullScript == null)
    {
      return null;
    }
    Vector vec = new Vector();
    vec.add(m_fullScript.toString());
    return vec;
  }


  ///////////////////////////////////////////////////////////////////////////
  // TREngGenerationListener Implementation
  //
  public void generationComplete(int status) {}

  public void generationException(Exception e) {}

  public void generationComplete(int status, int severity, Exception e)
  {
    EMConnection repConn = null;

    s_log.debug("status/severity/exception: " + status + "/" + severity + "/" + e);

    m_generationCompleteTime = new Date();
    m_generationSeverity = severity;

    // Drop postgeneration tables upfront so that they are always
    // dropped even if there is an error in creating the impact
    // report.
    try {
      // This runs before the status check so the post-generation tables are dropped on every path.
      // A failure here forces status to 2, which sends control into the error branch below, and
      // that branch sets m_generationMessage again from e.
      dropPostGenTables();
    } catch(java.sql.SQLException ex) {
      status = 2;
      m_generationMessage = getDMMessage("ERRMSG_POST_GEN_DDL_FAILED", ex.getMessage());
      s_log.error(ex, ex);
    }

    // Only status 1 reaches post-processing. Severities 1 to 4 save the summary, the script and
    // the impact report. Severity 5 saves only the report and is turned into a failure. Any other
    // severity saves nothing and leaves status at 1.
    if (status == 1)
    {
      try {
        m_impactReport = m_maskingObj.getImpactReport();

        if (m_isInlineMask)
          repConn = (EMConnection)m_inlineMaskRepCon;
        else  {
          ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(
           m_context , ConnectionService.class.getName() );
          repConn = (EMConnection)connSrv.getPrivateConnection();
        }

        if(severity == 1 ||
           severity == 2 ||
           severity == 3 ||
           severity == 4 )
        {
            Vector vec = m_maskingObj.getScriptSummary();
            StringBuffer scriptSummary = new StringBuffer(1000);

            for (int i=0; i<vec.size(); i++)
            {
              // Each entry is preceded by a newline, so the summary starts with one. For example,
              // entries "a" and "b" give "\na\nb".
              scriptSummary.append("\n" + vec.get(i) );

            }
            m_scriptSummary = scriptSummary.toString();
            m_maskingObj.saveScript(getSpoolName(), repConn, getJobSSGuid());

            MaskingImpactReportTable.persist(repConn, m_maskingObj, m_origGuid);

        }
        else if(severity == 5) {
          MaskingImpactReportTable.persist(repConn, m_maskingObj, m_origGuid);
          // A known error marks the generation as failed.
          status = 2;
          m_generationMessage = getDMMessage("ERRMSG_SCRIPT_GEN_KNOWN_ERROR", null);
        }
      }
      catch (Exception e1)
      {
        m_generationMessage = getDMMessage("ERRMSG_SCRIPT_GEN_POST_PROC_EXC", e1.getMessage());
        s_log.error(m_generationMessage, e1);
      } finally {
        // An inline-mask connection belongs to the caller and stays open. Only the private
        // connection fetched here is closed.
        if(! m_isInlineMask)
          JDBCUtil.close(repConn);
      }
    }
    else if (status == 2)
    {
      // Populate an error message
      if (e == null)
      {
        m_generationMessage = getDMMessage("ERRMSG_SCRIPT_GEN_UNKNOWN_ERROR", null);
      }
      else
      {
        String msg = (e.getMessage()==null)? e.toString():e.getMessage();
        m_generationMessage = getDMMessage("ERRMSG_SCRIPT_GEN_FAILED_WITH_EXC", msg);
        s_log.error(m_generationMessage, e);
      }
    }
    else
    {
      m_generationMessage = getDMMessage("ERRMSG_SCRIPT_GEN_UNKNOWN_STATUS", String.valueOf(status));
    }

    s_log.debug("%%% m_generationMessage " + m_generationMessage);

    cleanup();
    setProcessInProgress(false);
    // This is set last, after cleanup and after the in-progress flag is cleared.
    m_scriptGenStatus = status;
  }


  /*
   * Get the String associated with a message ID from the ReorgMsg
   * resource bundle.
   */
  public String getMessage(String id)
  {
    // ResourceBundle.getString throws MissingResourceException when the id is absent.
    ResourceBundle rb = ResourceBundle.getBundle(ReorgMsg.class.getName(), getLocale());

    return rb.getString(id);
  }


  /*
   * Returns the next value of the sequence queried by the given SQL, or a
   * time-based value if the query yields nothing.
   */
  private String getNextSequence(Connection repConn, String sql)
  {
    String nextSequence = null;

    try
    {
      ArrayList rows = CommandQueryHandler.instance().executeQuery(repConn,
                                                                   sql,
                                                                   null,
                                                                   1);

      if ((rows != null) && (rows.size() > 0))
      {
        String[] values = (String[])rows.get(0);

        nextSequence = values[0];
      }
    }
    catch (Exception e)
    {
      s_log.error("Error getting sequence (" + sql + "): " + e, e);
    }

    // The fallback prefix is chosen by an exact, case-sensitive match on the SQL text. Any other
    // query gets "UK". The result is the prefix followed by the current milliseconds, for example
    // "RNA" plus 13 digits.
    if ((nextSequence == null) || (nextSequence.length() == 0))
    {
      String sequenceType = "UK";

      if (sql.equals("select SYSMAN.dm_maptbl_seq.nextval from dual"))
      {
        sequenceType = "MDA";
      }
      else if (sql.equals("select sysman.dm_rule_name_seq.nextval from dual"))
      {
        sequenceType = "RNA";
      }
      else if (sql.equals("select sysman.dm_column_group_seq.nextval from dual"))
      {
        sequenceType = "CGA";
      }

      nextSequence = sequenceType + String.valueOf(System.currentTimeMillis());
    }
    else if (sql.equals("select sysman.dm_rule_name_seq.nextval from dual"))
    {
      nextSequence  = "RN" + nextSequence;
    }

    return nextSequence;
  }


  //////////////////////////////////////////////////////////////////////////////////
  //
  // Column searching functions
  //
  //////////////////////////////////////////////////////////////////////////////////

  public String getSearchColumnsSchema() { return m_searchColumnsSchema; }

  /**
   * Null becomes "" and surrounding blanks are dropped, so later emptiness checks can compare
   * against "".
   */
  public void setSearchColumnsSchema(String s) { m_searchColumnsSchema = ( s == null ? "" : s.trim() ); }


  public String getSearchColumnsTable() { return m_searchColumnsTable; }

  public void setSearchColumnsTable(String t) { m_searchColumnsTable = ( t == null ? "" : t.trim() ); }


  public String getSearchColumnsColumn() { return m_searchColumnsColumn; }

  public void setSearchColumnsColumn(String c) { m_searchColumnsColumn = ( c == null ? "" : c.trim() ); }


  public String getSearchColumnsComment() { return m_searchColumnsComment; }

  public void setSearchColumnsComment(String c) { m_searchColumnsComment = ( c == null ? "" : c.trim() ); }

  public DataObjectList getSearchColumns() {
    return m_searchColumns;
  }


  public DataObjectList getSearchColumnsHeaders() {
    // Headers are built lazily on first request, using the bundle for m_locale.
    if (m_searchColumnsHeaders == null)
      initSearchColumnsHeaders();
    return m_searchColumnsHeaders;
  }

  public DataObjectList getSearchColumnsFormats() {
    if (m_searchColumnsFormats == null)
      initSearchColumnsFormats();
    return m_searchColumnsFormats;
  }


  public int getSearchColumnsValue()
  {
    return m_searchColumnsValue;
  }

  //Note: a delegate for column search result table
  public int getSearchColumnsMaxValue()
  {
    // This returns 0 until a search result list exists.
    return (m_searchColumns == null ? 0 : m_searchColumns.getMax());
  }

  public void setSearchColumnsValue(int value)
  {
    m_searchColumnsValue = value;
  }


  /**
   * This restores the search state to its initial values, with the range value set back to 1.
   */
  public void resetSearchColumns() {
    m_searchColumns = null;
    m_searchColumnsValue = 1;
    m_searchColumnsSchema = "";
    m_searchColumnsTable = "";
    m_searchColumnsColumn = "";
    m_searchColumnsComment = "";
    m_searchSensitiveType = "";
  }


  public void filterColumns()
  {
      // with no search criteria act as getting all the columns
      if(getSearchColumnsSchema().trim().equals("") && getSearchColumnsTable().trim().equals("")
         && getSearchSensitiveType().trim().equals("") && getSearchColumnsColumn().trim().equals("")
         && getSearchObjectType().trim().equals(""))
      {
        initFilteredColumns();
        initFilteredForeignColumns();
        initFilteredDependentColumns();
        return;

      }

      // get the filter pattern match
      String searchString = new StringBuilder(getSearchColumnsSchema().replaceAll("%", ".*").
                 trim().toUpperCase()).append(".*").append("%%").append(
                 getSearchColumnsTable().replaceAll("%", ".*").trim().toUpperCase()).append(".*").
                 append("%%").append(getSearchColumnsColumn().replaceAll("%", ".*").trim().
                 toUpperCase()).append(".*").append("%%").
                 append(getSearchSensitiveType().replaceAll("%", ".*").
                 trim().toUpperCase()).append(".*").append("%%").
                 append(getSearchObjectType().replaceAll("%", ".*").
                 trim().toUpperCase()).append(".*").
                 toString();

      // Double quotes are stripped, so quoted names compare by their bare text.
      searchString = searchString.replaceAll("\"", "");

      //set the column info of the filtered columns
      m_filteredColumns = new RenderingItemList(true, 10);
      MaskingUtils.setColumnInfo (m_filteredColumns,
       (GenDataObjectList)getSelectedColumnsHeaders(),
       (GenDataObjectList)getSelectedColumnsFormats(),
       MaskingDescriptors.S_SELECTED_COLUMNS_IDS);

      //set the column info of the selected child columns
      m_filteredForeignColumns = new RenderingItemList(true, 10);
      MaskingUtils.setColumnInfo (m_selectedChildColumns,
       (GenDataObjectList)getSelectedChildColumnsHeaders(),
       (GenDataObjectList)getSelectedChildColumnsFormats(),
       MaskingDescriptors.S_FOREIGN_KEY_COLUMNS_IDS);

      //set the column info of the user defined dependent columns
      m_filteredDependentColumns = new RenderingItemList(true, 10);
      MaskingUtils.setColumnInfo (m_userDefinedDependents,
       (GenDataObjectList)getUserDefinedDependentColumnsHeaders(),
       (GenDataObjectList)getUserDefinedDependentColumnsFormats(),
       MaskingDescriptors.S_DEPENDENT_COLUMNS_IDS);

      for(int j=0;j<m_selectedColumns.getMax();j++)
      {
        DictionaryData columnData = (DictionaryData)m_selectedColumns.getActualItem(j);
        if (columnData != null)
        {
           //get the values from columnData
            String tschema = ((String)columnData.selectValue(null, "OWNER")).trim().toUpperCase();
            String ttable = ((String)columnData.selectValue(null, "TABLE_NAME")).trim().toUpperCase();
            String tcolumn = ((String)columnData.selectValue(null, "COLUMN_NAME")).trim().toUpperCase();
            String ttype = ((String)columnData.selectValue(null, "SENSITIVE_COLUMN_TYPE")).trim().toUpperCase();
            String totype = ((String)columnData.selectValue(null, "OBJECT_TYPE")).trim().toUpperCase();

            // now append all together with the key seperater
            String searchString1 = (tschema+"%%"+ttable+"%%"+tcolumn+"%%"+ttype+"%%"+totype);

            //add the column if it matches the search pattern
            if(searchString1.matches(searchString))
            {
              m_filteredColumns.addItem(columnData);
            }
        }
      }
      // Child and user-defined dependent columns are kept only when their parent triplet key
      // equals the key of a column that passed the filter.
      for(int j=0;j<m_filteredColumns.getMax();j++)
      {
        DictionaryData columnData = (DictionaryData)m_filteredColumns.getActualItem(j);
        if(columnData!=null)
        {
          String key = MaskingUtils.getTripletKeyString(columnData,true);
          for(int k=0;k<m_selectedChildColumns.getMax();k++)
          {
            DictionaryData childData = (DictionaryData)m_selectedChildColumns.getActualItem(k);
            if(childData!=null&&key.equals(MaskingUtils.getTripletParentKeyString(childData)))
            {
              m_filteredForeignColumns.addItem(childData);
            }
          }
          for(int k=0;k<m_userDefinedDependents.getMax();k++)
          {
            DictionaryData childData = (DictionaryData)m_userDefinedDependents.getActualItem(k);
            if(childData!=null && key.equals(MaskingUtils.getTripletParentKeyString(childData)))
            {
              m_filteredDependentColumns.addItem(childData);
            }
          }
         }
      }

  }


  /**
   * Header order is owner, table, object type, column, sensitive type, data type, comment.
   * initSearchColumnsFormats must keep the same order, because the nth format applies to the nth
   * header.
   */
  private void initSearchColumnsHeaders() {
    ResourceBundle  rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale);
    m_searchColumnsHeaders = new GenDataObjectList(false);

    DictionaryData col = new DictionaryData();
    col.put("text", CMUIUtils.getDisplayString(rb, "OWNER"));
    col.put("sort", "yes");
    m_searchColumnsHeaders.addItem(col);

    col = new DictionaryData();
    col.put("text", CMUIUtils.getDisplayString(rb, "TABLE_NAME"));
    col.put("sort", "yes");
    m_searchColumnsHeaders.addItem(col);

    col = new DictionaryData();
    col.put("text", CMUIUtils.getDisplayString(rb, "OBJECT_TYPE"));
    col.put("sort", "yes");
    m_searchColumnsHeaders.addItem(col);

    col = new DictionaryData();
    col.put("text", CMUIUtils.getDisplayString(rb, "COLUMN_NAME"));
    col.put("sort", "yes");
    m_searchColumnsHeaders.addItem(col);

    col = new DictionaryData();
    col.put("text", CMUIUtils.getDisplayString(rb, "SENSITIVE_COLUMN_TYPE"));
    col.put("sort", "yes");
    m_searchColumnsHeaders.addItem(col);

    col = new DictionaryData();
    col.put("text", CMUIUtils.getDisplayString(rb, "DATA_TYPE"));
    col.put("sort", "yes");
    m_searchColumnsHeaders.addItem(col);

    col = new DictionaryData();
    col.put("text", CMUIUtils.getDisplayString(rb, "COMMENT"));
    col.put("sort", "yes");
    m_searchColumnsHeaders.addItem(col);
  }


  /**
   * Widths follow the header order: 8, 15, 7, 12, 15, 10 and 30 percent, which totals 97%.
   */
  private void initSearchColumnsFormats() {
    m_searchColumnsFormats = new GenDataObjectList(false);

    DictionaryData column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width",  "8%");
    m_searchColumnsFormats.addItem(column);

    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width",  "15%");
    m_searchColumnsFormats.addItem(column);

    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width",  "7%");
    m_searchColumnsFormats.addItem(column);

    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width",  "12%");
    m_searchColumnsFormats.addItem(column);

    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width",  "15%");
    m_searchColumnsFormats.addItem(column);

    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width",  "10%");
    m_searchColumnsFormats.addItem(column);

    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width",  "30%");
    m_searchColumnsFormats.addItem(column);
  }

    
    ///////////////////////////////////////////////////
    // Mask a group of columns as a single object 
    ///////////////////////////////////////////////////
    private boolean m_maskAsGroup = false;

  
  /* ############################################################# * 
   *                        Methods                                *
   * ############################################################# */
    
  /**
   *  Populates the columns for selection.
   *  Filters / searchs the list of columns based on the input search criteria.
   * 
   * The sensitive columns are read from the repository, columns already
   * selected in the masking definition are skipped, and the metadata
   * (datatype, comments, distinct values) of the rest is read from the
   * target database.
   * 
   * @throws SQLException
   */
  public void populateSearchColumns() throws SQLException
  {
    // Without a target connection the previous search result is left unchanged.
    if (m_targetConn == null)
    {
      return;
    }
    // set initial values to search key
    String owner = "%%%";
    String table = "%%%";
    String column = "%%%";
    String sensitiveType = "%%%";
    String objectType = "%%%";
    String comment = null;

    //Column expressions used in the sensitive column list SQL
    String object_name  = null;
    String column_name = null;
    String schema_name = null;
    String sensitive_type_name = null;
    String object_type = null;
    
    // construct owner
    if ((m_searchColumnsSchema != null)
        && !m_searchColumnsSchema.trim().equals(""))
    {
      owner = SearchKeyUtils.convertSearchKey(m_searchColumnsSchema);
    }

    // construct table
    if ((m_searchColumnsTable != null)
        && !m_searchColumnsTable.trim().equals(""))
    {
      table = SearchKeyUtils.convertSearchKey(m_searchColumnsTable);
    }

    // construct column
    if ((m_searchColumnsColumn != null)
        && !m_searchColumnsColumn.trim().equals(""))
    {
      column = SearchKeyUtils.convertSearchKey(m_searchColumnsColumn);
    }
   
    //construct sensitive type
    if ((m_searchSensitiveType != null)
        && !m_searchSensitiveType.trim().equals(""))
    {
      sensitiveType = SearchKeyUtils.convertSearchKey(m_searchSensitiveType);
    }
    
    //construct object type
    if ((m_searchObjectType != null)
        && !m_searchObjectType.trim().equals(""))
    {
      objectType = SearchKeyUtils.convertSearchKey(m_searchObjectType);
    }
    
    // construct comment
    boolean searchComments = false;
    if ((m_searchColumnsComment != null)
        && !m_searchColumnsComment.trim().equals("") && !MaskingUtils.allWildCardCharacters(m_searchColumnsComment))
    {
      // The trailing % makes the comment match as a prefix, e.g. "card" becomes "card%". A comment
      // made only of wildcard characters does not filter at all.
      comment = m_searchColumnsComment.trim() + "%";
      searchComments = true;
    }
    
    //construct the quoted versions of column names if
    //they are quoted.    
    if(SearchKeyUtils.isDoubleQuoted(m_searchColumnsSchema))
    {
      schema_name = "ta.schema_name";
    }
    else
    {
      schema_name = "upper(ta.schema_name)";
    }
    
    if(SearchKeyUtils.isDoubleQuoted(m_searchColumnsTable))
    {
      object_name = "si.object_name";
    }
    else
    {
      object_name = "upper(si.object_name) ";    
    }
    
    if(SearchKeyUtils.isDoubleQuoted(m_searchObjectType))
    {
      object_type = "si.object_type";
    }
    else
    {
      object_type = "upper(si.object_type) ";
    }
    
    if(SearchKeyUtils.isDoubleQuoted(m_searchColumnsColumn))
    {
      column_name = "si.column_name";
    }
    else
    {
      column_name = "upper(si.column_name)";
    }
    
    if(SearchKeyUtils.isDoubleQuoted(m_searchSensitiveType))
    {
      sensitive_type_name = "st.name";
    }
    else
    {
      sensitive_type_name = "upper(st.name)";
    }
    
    String s_getSensitiveColumnList = MaskingSQLList.s_getSensitiveColumnList(object_name, column_name , schema_name, sensitive_type_name, object_type);
    
    // create the SearchColumns
    m_searchColumns = new GenDataObjectList(true, 25);
    m_searchColumns.setSortState(0, true);
    MaskingUtils.setColumnInfo(m_searchColumns,
        (GenDataObjectList) getSearchColumnsHeaders(),
        (GenDataObjectList) getSearchColumnsFormats(),
        MaskingDescriptors.S_SEARCH_COLUMNS_IDS );
    // Each search builds a new list and returns to the first page.
    this.m_searchColumnsValue = 1;
    
    // execute the appropriate query
    Connection repConn = null;
    PreparedStatement insertStmt = null;
    PreparedStatement selectStmt = null;
    ResultSet rs = null;
    boolean committed = false;
    try
    {
      repConn = CMDBUtils.getRepConnection(m_request, m_context);
      if (m_targetGuid == null) 
        initTargetGuid(repConn);
      
      // A negative id means none has been looked up yet. A non-empty name always forces a fresh
      // lookup, so the name takes precedence over an id already held.
      if((m_admId < 0) || (m_admName.length() != 0))
         m_admId = CommandQueryHandler.getAdmId(repConn, m_admName);
      
      //run the query on the repository
      ArrayList rows = CommandQueryHandler.instance().executeQuery(repConn, s_getSensitiveColumnList,
           new String[]{String.valueOf(m_admId), table, objectType, column, m_targetGuid, owner, sensitiveType} , 7);
      
      // A result of exactly 2000 rows prompts the user to narrow the search criteria.
      if ((rows != null) && (rows.size() == 2000))
           CMUIUtils.setupMessaging(m_request, ResourceBundle.getBundle(
             DataMaskingMsg.class.getName(), m_locale),
             "info", null, "SPECIFY_SEARCH_COLUMN_CRITERIA");
      
      // When nothing matched, an info message naming m_admName is shown.
      if((rows == null) || (rows.size() == 0))
         CMUIUtils.setupMessaging(m_request, ResourceBundle.getBundle(
           DataMaskingMsg.class.getName(), m_locale),
           "info", null, "ERR_INVALID_SEARCH_DETAILS", 
           new String[]{m_admName});


      // The temporary table must start empty, since the metadata query reads all of its rows.
      // Left-over sno values from an earlier search would index the wrong entries of rows.
      createOrTruncateGTT();
      
      //create the SQL string to insert all the columns into        
      insertStmt = m_targetConn.prepareStatement("insert into " +
      "mgmt$dm_sensitive_cols values(?, ?, ?, ?)");

      int size = rows.size();
      String key = null;
      for(int c = 0; c<size; c++)
      {
        String[] row = (String[]) rows.get(c);
        
        if(m_columnHT != null)
        {
          // Rows carry the owner at 0, the table at 1 and the column at 3. Entries 2, 5 and 6 are
          // read later as object type, sensitive type id and sensitive type name.
          key = MaskingUtils.getTripletKeyString(row[0], row[1], row[3]); 
          if(key != null && (m_columnHT.get(key) != null) )
          {
            // column already selected: skip it, but still flush the batch
            if((c % 2000 == 0) || (c == (size-1) ) )
            {
              // Flushing on the skip path too means the pending batch still runs when the last row
              // is one that is skipped.
              insertStmt.executeBatch();
            }
            
            continue;
           
          }
        }

        
        // The sequence number is the row's position in rows. Skipped columns leave gaps in the
        // numbering, which is harmless because only inserted numbers come back from the select.
        insertStmt.setInt(1, c);
        insertStmt.setString(2, row[0]);
        insertStmt.setString(3, row[1]);
        insertStmt.setString(4, row[3]);
        insertStmt.addBatch();
        
        
        // Flushes at indexes 0, 2000, 4000 and at the last row. With 4500 rows and none skipped,
        // the batches hold 1, 2000, 2000 and 499 rows.
        if((c % 2000 == 0) || (c == (size-1) ) )
        {
          insertStmt.executeBatch();
        }  
      }  
      // The temporary table keeps its rows on commit, so this commit leaves them in place for the
      // select below. Setting committed stops the finally block from rolling them back.
      m_targetConn.commit();
      committed = true;
      int sno = 0;
      String sql = null;
      String refPtnQry ="";
      
      // From 11.1 on, columns of a reference-partitioning constraint, or of the constraint such a
      // constraint refers to, are left out of the result. Older versions add no extra condition.
      if ( m_targetConn.isVersionEqualOrHigher("11.1") )
      {
          refPtnQry = "  and  (tc.owner, tc.table_name, tc.column_name)   not in (select dc.owner,dc.table_name,dc.column_name  "   
              +" from dba_cons_columns dc, mgmt$dm_sensitive_cols sc1  "  
              +" where dc.owner = sc1.owner and dc.table_name=sc1.table_name  "  
              +" and dc.constraint_name in  "  
              +" (select ref_ptn_constraint_name from dba_part_tables   "
              +" where partitioning_type='REFERENCE' union  "
              +" select r_constraint_name from dba_constraints  "
              +" where  constraint_name in  "
              +" (select ref_ptn_constraint_name from dba_part_tables   "
              +"  where partitioning_type='REFERENCE'))) ";

      }


        sql = MaskingSQLList.s_getColumnMetadata(refPtnQry);
        
      String dataType = null;
      String length = null;
      String precision = null;
      String scale = null;
      String nDistinct = null;
      String cLength = null;
      String colComment = null;

      DictionaryData oneRow = null;

      // The comment filter is appended before the order by clause. Its value is the only bind
      // parameter, so it is bound at index 1.
      if( searchComments) 
      {
          sql = sql + " and cc.comments like ?";
      }

      sql = sql +" order by sc.sno";

      selectStmt = m_targetConn.prepareStatement(sql);

      if( searchComments)
      {
         selectStmt.setString(1, comment);
      }

      rs = selectStmt.executeQuery();

      // The order by sno returns the columns in the same order as the repository rows.
      while(rs.next())
      {
         sno = rs.getInt(1);
         owner = rs.getString(2);
         table = rs.getString(3);
         column = rs.getString(4);
         dataType = rs.getString(5);
         length = rs.getString(6);
         precision = rs.getString(7);
         scale = rs.getString(8);
         nDistinct = rs.getString(9);
         cLength = rs.getString(10);
         colComment = rs.getString(11);
         
         // sno is the loop index written by the insert loop, so it indexes straight back into
         // rows. The insert must keep writing c, never a count of inserted rows.
         String[] row = (String[])rows.get(sno);
         // Folds length, precision, scale and character length into one display type.
         dataType = MaskingUtils.getDataType(dataType, length, precision, scale, cLength);
         oneRow = MaskingUtils.createOneColumnData(owner, table, column, "");
         oneRow.put("OBJECT_TYPE", row[2]);
         if(colComment != null)
         {
           oneRow.put("COMMENT" , colComment);
         }

         if(dataType != null)
         {  oneRow.put("DATA_TYPE", dataType); }
         if(row[5] != null)
         { oneRow.put("SENSITIVE_COLUMN_TYPE_ID", row[5]); }
         if(row[6] != null)
         { oneRow.put("SENSITIVE_COLUMN_TYPE", row[6]); }
         if(nDistinct != null)
         {  oneRow.put("DISTINCT_VALUE", nDistinct); }

         m_searchColumns.addItem(oneRow); 
       }

    }
    catch (SQLException e)
    {
      s_log.error(e, e);
      throw e;
    }
    finally
    {
      // Rolls back only when the insert phase did not reach its commit. A failure in the metadata
      // select leaves the committed rows in the table until the next truncate.
      if (!committed)
      {
        JDBCUtil.forceTransactionRollback(m_targetConn);
      }
      // close database resources
      JDBCUtil.close(insertStmt);
      JDBCUtil.close(selectStmt, rs);
    }
  }


  /**
   * Makes mgmt$dm_sensitive_cols exist and be empty on the target. As a global temporary table its
   * rows belong to the current session. ORA-00955 from the create means the table already exists,
   * and truncating it drops rows left by an earlier search. Any other error is rethrown.
   */
  private void createOrTruncateGTT() throws SQLException
  {
    try
    {
      CommandQueryHandler.instance().executeDDL(m_targetConn, "create global temporary table " +
              "mgmt$dm_sensitive_cols( " +
              "  sno  int,  " +
              "  owner varchar2(128),  " +
              "  table_name varchar2(128),  " +
              "  column_name varchar2(128) " +
              ") on commit preserve rows ");
    }
    catch(SQLException e)
    {
      if(e.getMessage() != null && e.getMessage().indexOf("ORA-00955") >= 0)
      {
        //ORA-00955: name is already used by an existing object
        //This exception can be thrown if the GTT already exists
        //Ignore it
        try
        {
          CommandQueryHandler.instance().executeDDL(m_targetConn, "truncate table mgmt$dm_sensitive_cols ");
        }
        catch(SQLException e1)
        {
          throw e1;
        }
      }
      else
        throw e;
    }
  }


  /**
   *  Returns the SQL for populating the initial list of columns to display to the user
   *  for selection.
   * 
   * @param searchComments whether the query searches the column comments
   * @param dependentColumns returns the query for the current dependent columns
   * @return query corresponding to input parameters
   */
  private String getSearchColumnsSQL(boolean searchComments,
                                      boolean dependentColumns)
  {
    //XDB Catalog table is used only if autodetection is enabled
    final boolean xdbEnabled = m_targetConn != null &&
                             m_targetConn.isOptionSupported((short) 22);
    //Use _CURRENT_EDITION_OBJ
    final boolean is112orHigher = m_targetConn != null && 
                                  m_targetConn.isVersionEqualOrHigher("11.2");

    if (s_log.isDebugEnabled())
    {
      s_log.debug(" XDB Enabled: " + xdbEnabled + ", searchComments: "
              + searchComments + ", dependentColumns: " + dependentColumns );
    }

    //The XDB tables are joined only when XDB is enabled and the catalog exists;
    //the editions view is chosen separately by version
    final boolean joinXDBCatalog = xdbEnabled && m_xdbCatalogExists;

    String sql = null;

    String objTable = is112orHigher?"SYS.\"_CURRENT_EDITION_OBJ\"":"SYS.OBJ$";

    // Search queries differ on whether comments are searched. Dependent-column queries ignore that
    // flag.
    if (!dependentColumns)
    {
      if (joinXDBCatalog)
      {
        sql = searchComments? 
                        MaskingSQLList.getSearchColumnsNoXMLTbls(objTable, this.userDlr()):
                        MaskingSQLList.getSearchColumnsAllNoXMLTbls(objTable,this.userDlr());
      } 
      else
      {
        sql = searchComments? 
                        MaskingSQLList.getSearchColumns(objTable,this.userDlr()):
                        MaskingSQLList.getSearchColumnsAll(objTable,this.userDlr());
      }
    } 
    else
    {
      sql = joinXDBCatalog ? 
              MaskingSQLList.getSearchCurrentDependentColumnsNoXMLTbls(objTable,this.userDlr()):
              MaskingSQLList.getSearchCurrentDependentColumns(objTable,this.userDlr());
    }

    if (s_log.isDebugEnabled())
    {
      s_log.debug(" Masking Search Column SQL = " + sql);
    }
    return sql;
  }


  /**
   * Callback handler invoked when doing table navigation for search columns
   * tab.
   */
  public void handleSearchColumnsTableNavigation()
  {
    // keep the selections made so far before navigating
    saveSelections(m_searchColumns, "searchColumns");
    int ret = CMUIUtils.navigate(m_searchColumns, m_request);
    // A negative result leaves the current page value unchanged.
    if (ret >= 0)
    {
      this.m_searchColumnsValue = ret;
    }
  }


  
  /**
   * Callback handler invoked when doing table navigation for selected columns
   * tab.
   */
  public void handleSelectedColumnsTableNavigation()
  {
    // keep the selections made so far before navigating
    saveSelections(m_filteredColumns, "selectedColumnsTable");
    int ret = CMUIUtils.navigate(m_filteredColumns, m_request);
    if (ret >= 0)
    {
      this.m_selectedColumnsValue = ret;
    }
  }


  /* Handles navigation on the table of foreign key columns */
  public void handleSelectedChildColumnsTableNavigation()
  {
    
    // Unlike the search, selected and dependents tables, this table and the user defined one do
    // not save selections before navigating.
    int ret = CMUIUtils.navigate(m_filteredForeignColumns, m_request);
    if (ret >= 0)
    {
      this.m_selectedChildColumnsValue = ret;
    }
  }


  /**
   * Handles navigation on the table of user defined dependent columns.
   */
  public void handleUserDefinedTableNavigation()
  {
    int ret = CMUIUtils.navigate(m_filteredDependentColumns, m_request);
    if (ret >= 0)
    {
      this.m_userDefinedDependentsValue = ret;
    }
  }



  /**
   * Callback handler invoked when doing table navigation for dependents table.
   */
  public void handleSearchDependentsTableNavigation()
  {
    // keep the selections made so far before navigating
    saveSelections(m_currDependents, "currDependents");
    int ret = CMUIUtils.navigate(m_currDependents, m_request);
    if (ret >= 0)
    {
      this.m_currDependentsValue = ret;
    }
  }


  
  /**
   *  Adds columns selected in the search table to the list of columns currently 
   *  selected for masking (m_selectedColumns).
   *  
   *  @return boolean false if the validation failed and messages were added,
   *  true otherwise
   *  
   * @throws CMUtilAssertionException
   * @throws SQLException
   */
  public boolean doAddSearchColumns() throws CMUtilAssertionException,
      SQLException
  {
    // Nothing has been searched yet, so there is nothing to add and no message is shown.
    if(m_searchColumns == null)
    {
      return true;
    }
    
    GenDataObjectList selectedColumns = (GenDataObjectList) getSelectedColumnsFromSelection(m_searchColumns, "searchColumns");

    Connection repConn = null;
    try
    {
      ConnectionService connSrv = (ConnectionService) ServiceUtil
          .getService(m_context, ConnectionService.class.getName());

      // A private repository connection is used here and is always closed in the finally block.
      repConn = connSrv.getPrivateConnection();

      return addColumns(selectedColumns, repConn);
    } finally
    {
      JDBCUtil.close(repConn);
    }
  }


  
  /**
   * Adds all the columns specified in a generic datalist, to be eventually masked.
   * 
   * @param selectedColumns list of columns to be added
   * @param repConn repository connection
   * @return boolean indicating whether the addition of columns succeeded or not
   * @throws CMUtilAssertionException
   * @throws SQLException
   */
  public boolean addColumns( GenDataObjectList selectedColumns, Connection repConn)
  throws CMUtilAssertionException, SQLException
  {
    // An empty or missing list counts as success with nothing to do.
    if (selectedColumns == null || (selectedColumns.getMax() == 0))
    {
      return true;
    }

    // Checked before the dependency analysis, so a rejected list leaves the bean's tables and root
    // parent map untouched.
    if (!validateNoMoreThanOneParent(selectedColumns))
    {
      return false;
    }
    GenDataObjectList parents = new GenDataObjectList(false);
    GenDataObjectList children = new GenDataObjectList(false);
    GenDataObjectList dependents = new GenDataObjectList(false);

    /*
     * The root parent key map gets populated by doDependencyAnalysis and
     * is kept in the bean.
     */
    if(this.m_rootParentMap == null)
    {
      // Created once and kept across calls, so root parents found for earlier additions stay
      // known.
      this.m_rootParentMap = new HashMap();
    }      

    //Get to the root parent and the dependents of the current list of selected columns
    //The method populates the rootParentMap for storing the root parent infos.
    CommandQueryHandler.instance().doDependencyAnalysis(repConn, selectedColumns, parents,
        children, dependents, m_rootParentMap, this.m_admId, m_targetGuid, m_origGuid );
    
    // The group mode checks need the parents found by the dependency analysis, so they run after
    // it. A failure here returns false with the root parent map already updated.
    if(m_maskAsGroup)
    {
      if(!validateAllColumnsAreParents(selectedColumns, parents))
      {
        return false;
      }
        
      if(!validateLOBColumns(selectedColumns))
      {
        return false;
      }
    }

    try
    {
      /*
       * Adding the non populated properties to the data
       */
      populateMetadata(parents);
    } catch (SQLException ex)
    {
      // Missing metadata is only logged. The parents are still added.
      s_log.error(ex, ex);
    }

    // Holds only the parents of this call and does not update m_columnHT.
    m_bulkSelectedColumns = new GenDataObjectList(false);
    HashMap newTables = new HashMap();

    populateSelectedColumns(
                      m_bulkSelectedColumns,
                      parents, // selected columns 
                      true, // add to columns table
                      false, // add to foreign key columns
                      newTables, // map of added table
                      null, // newly added columns
                      false);//do not update the columnHT hashtable here.
 
                      //These columns are created only when they are added
                      //so they should not be there in the HT at this time.
 
    
    if (m_selectedColumns == null)
    {
      /*
       * The true ( first param to GenDataObjectList) says whether the
       * GenDataObjectList is supposed to be in-memory or paginated
       */
      m_selectedColumns = new RenderingItemList(true, 10);
      MaskingUtils.setColumnInfo(m_selectedColumns,
          (GenDataObjectList) getSelectedColumnsHeaders(),
          (GenDataObjectList) getSelectedColumnsFormats(),
          MaskingDescriptors.S_SELECTED_COLUMNS_IDS );
    }
    
    newTables = new HashMap();
    // This is the only parent insertion that records the columns in m_columnHT, which is what
    // makes later searches skip them. The returned map is keyed by parent and is then filled with
    // child and dependent strings.
    HashMap newColumns = populateSelectedColumns(
                        m_selectedColumns,
                        parents, // selected columns 
                        true, // add to columns table
                        false, // add to foreign key columns
                        newTables, // map of added columns
                        null, // newly added columns HashMap
                        true);//update the columnHT hashtable here.


  if(m_changedColumns == null)
  {
    /*
     * The true ( first param to GenDataObjectList) says whether the
     * GenDataObjectList is supposed to be in-memory or paginated
     */
    m_changedColumns = new RenderingItemList(true, 10);
    MaskingUtils.setColumnInfo(m_changedColumns,
        (GenDataObjectList) getSelectedColumnsHeaders(),
        (GenDataObjectList) getSelectedColumnsFormats(),
        MaskingDescriptors.S_SELECTED_COLUMNS_IDS );
  }

  // The child and dependent calls below reuse this map, which by then holds the tables added to
  // m_changedColumns.
  newTables = new HashMap();
  populateSelectedColumns(m_changedColumns,
                      parents, // selected columns 
                      true, // add to columns table
                      false, // add to foreign key columns
                      newTables, // map of added columns
                      null, // newly added columns HashMap
                      false);//do not update the columnHT hashtable here.


  

    if (m_selectedChildColumns == null)
    {
      m_selectedChildColumns = new GenDataObjectList(true, 10);
      MaskingUtils.setColumnInfo(m_selectedChildColumns,
          (GenDataObjectList) getSelectedChildColumnsHeaders(),
          (GenDataObjectList) getSelectedChildColumnsFormats(),
          MaskingDescriptors.S_FOREIGN_KEY_COLUMNS_IDS );
    }
    populateSelectedColumns(
        m_selectedChildColumns ,
        children, // child columns
        false, // add to columns table
        true, // add to selected foreign key columns
        newTables, // map of tables
        newColumns, // newly added columns HashMap
        true);//update the columnHT HashMap here.
    
    Hashtable msgs = new Hashtable();
    ResourceBundle rb =ResourceBundle.getBundle(
        DataMaskingMsg.class.getName(), m_locale);
    
    if(newColumns != null && !newColumns.isEmpty())
    {
      Set pkeys = newColumns.keySet();
      Iterator it  = pkeys.iterator();
      String pkey = null;
      String childrenString = null;
      
      while(it.hasNext())
      {
        pkey = (String)it.next();
        childrenString = (String)newColumns.get(pkey);
        if(childrenString != null && 
           !childrenString.trim().equals(""))
        {   
          msgs.put( pkey, MaskingUtils.processDataString(childrenString, 369));
        }
      }
    
      // The values are cleared once their messages are built, so after the dependents call only
      // new dependent strings remain to report.
      it = newColumns.keySet().iterator();
      while(it.hasNext())
      {
        newColumns.put(it.next(), "");
      }

    }
  
    if (m_userDefinedDependents == null)
    {
      m_userDefinedDependents = new RenderingItemList(true, 10);
      MaskingUtils.setColumnInfo(m_userDefinedDependents,
          (GenDataObjectList) getUserDefinedDependentColumnsHeaders(),
          (GenDataObjectList) getUserDefinedDependentColumnsFormats(),
          MaskingDescriptors.S_DEPENDENT_COLUMNS_IDS );
    }
    
    
    populateSelectedColumns(
        m_userDefinedDependents ,
        dependents, // selected dependents i.e. user defined ones
        false, // add to columns table
        false, // add to foreign key columns
        newTables, // map of tables
        newColumns, // newly added columns
        true); //update the columnHT HashMap here.
    
 
    
    if(newColumns != null && !newColumns.isEmpty())
    {
      Set pkeys = newColumns.keySet();
      Iterator it  = pkeys.iterator();
      String pkey = null;
      String value = null;
      String childrenString = null;
      
      while(it.hasNext())
      {
        pkey = (String)it.next();
        value = (String) msgs.get(pkey);
        childrenString = (String)newColumns.get(pkey);
        if(childrenString != null && 
           !childrenString.trim().equals(""))
        {
          if(value != null)
          {
            // A parent with both foreign key children and dependents gets a single message, with
            // the two parts separated by "; ".
            value = value + "; " 
            + MaskingUtils.processDataString(childrenString, 369);
          }
          else
          {
            value = MaskingUtils.processDataString(childrenString, 369);
          }              
          msgs.put( pkey, value);
        }
        
      }
    }
    
    // In mode 999 the columns are added without showing the related columns message.
    if(m_mode != TEST_MODE && 
       msgs != null && 
       !msgs.isEmpty() )
    {      
      CMUIUtils.setupMessaging(m_request,
                              rb,
                              msgs,
                              "info", null,
                              "FK_RELATED_COLUMNS_ADDED");
    }
    
    // The filtered views are rebuilt from the updated lists so that the additions show up.
    initFilteredColumns();
    initFilteredDependentColumns();
    initFilteredForeignColumns();
    
    return true;
  }

    /**
     * Fills in DATA_TYPE for each selected column from the target dictionary. The list is left
     * unchanged when there is no target connection or when getDataType yields null.
     */
    private void populateMetadata(GenDataObjectList selectedCols)
        throws SQLException
    {
        if(m_targetConn == null)
            return;
        boolean committed = false;
        DictionaryData currentColInfo = null;
        PreparedStatement insertStmt = null;
        PreparedStatement queryStmt = null;
        ResultSet rs = null;
        try
        {
            createOrTruncateGTT();
            // Each row is keyed by its index i in selectedCols, so the later join can map
            // dictionary rows back to the same list entry through sno. Names go in as bind values.
            insertStmt = m_targetConn.prepareStatement((new StringBuilder()).append("insert into ").append("mgmt$dm_sensitive_cols").append(" values(?, ?, ?, ?)").toString());
            int size = selectedCols.getMax();
            for(int i = 0; i < size; i++)
            {
                currentColInfo = (DictionaryData)selectedCols.getActualItem(i);
                insertStmt.setInt(1, i);
                insertStmt.setString(2, (String)currentColInfo.selectValue(null, "OWNER"));
                insertStmt.setString(3, (String)currentColInfo.selectValue(null, "TABLE_NAME"));
                insertStmt.setString(4, (String)currentColInfo.selectValue(null, "COLUMN_NAME"));
                insertStmt.addBatch();
                // Flushes the batch on the first row (i = 0), after every further 2000 rows and on
                // the last row. For 4500 rows that gives batches of 1, 2000, 2000 and 499.
                if(i % 2000 == 0 || i == size - 1)
                    insertStmt.executeBatch();
            }

            // The rows must be committed before the query sees them as a finished set. The flag
            // below stops the finally block from rolling back once this point is reached.
            m_targetConn.commit();
            committed = true;
            int sno = 0;
            String dataType = null;
            String length = null;
            String precision = null;
            String scale = null;
            String cLength = null;
            // Only columns found in dba_tab_columns come back. Entries with no matching dictionary
            // row keep whatever DATA_TYPE they already had.
            queryStmt = m_targetConn.prepareStatement((new StringBuilder()).append("select sc.sno, tc.owner, tc.table_name, tc.column_name, ").append("   tc.data_type, tc.data_length, tc.data_precision, tc.data_scale, ").append("   tc.char_length from ").append("mgmt$dm_sensitive_cols").append(" sc, dba_tab_columns tc where tc.owner = sc.owner ").append("  and tc.table_name = sc.table_name   and tc.column_name = sc.column_name ").toString());
            for(rs = queryStmt.executeQuery(); rs.next();)
            {
                sno = rs.getInt(1);
                dataType = rs.getString(5);
                length = rs.getString(6);
                precision = rs.getString(7);
                scale = rs.getString(8);
                cLength = rs.getString(9);
                // sno is the index written at insert time, so this is the list entry the row was
                // built from.
                currentColInfo = (DictionaryData)selectedCols.getActualItem(sno);
                dataType = MaskingUtils.getDataType(dataType, length, precision, scale, cLength);
                if(dataType != null)
                    currentColInfo.put("DATA_TYPE", dataType);
            }

        }
        finally
        {
            // Any failure before the commit undoes the partial inserts. Statements are closed
            // whether or not an exception escapes.
            if(!committed)
                JDBCUtil.forceTransactionRollback(m_targetConn);
            JDBCUtil.close(insertStmt);
            JDBCUtil.close(queryStmt, rs);
        }
    }


    /**
     * Every non-null selected column must appear, matched on owner, table and column, in
     * parentColumnsList. Columns that do not match are joined with ", " into the error text.
     */
    private boolean validateAllColumnsAreParents(GenDataObjectList selectedColumnsList, GenDataObjectList parentColumnsList)
    {
        int numSelectedColumns = selectedColumnsList.getMax();
        int numParentColumns = parentColumnsList.getMax();
        String columnsWithParents = "";
        for(int i = 0; i < numSelectedColumns; i++)
        {
            DictionaryData selectedColumn = (DictionaryData)selectedColumnsList.getActualItem(i);
            if(selectedColumn == null)
                continue;
            String sowner = (String)selectedColumn.selectValue(null, "OWNER");
            String stable = (String)selectedColumn.selectValue(null, "TABLE_NAME");
            String scolumn = (String)selectedColumn.selectValue(null, "COLUMN_NAME");
            boolean columnFound = false;
            for(int j = 0; j < numParentColumns; j++)
            {
                DictionaryData parentColumn = (DictionaryData)parentColumnsList.getActualItem(j);
                if(parentColumn == null)
                    continue;
                String powner = (String)parentColumn.selectValue(null, "OWNER");
                String ptable = (String)parentColumn.selectValue(null, "TABLE_NAME");
                String pcolumn = (String)parentColumn.selectValue(null, "COLUMN_NAME");
                if(sowner.equals(powner) && stable.equals(ptable) && scolumn.equals(pcolumn))
                {
                    columnFound = true;
                    break;
                }
            }

            if(!columnFound)
            {
                if(!columnsWithParents.equals(""))
                    columnsWithParents = (new StringBuilder()).append(columnsWithParents).append(", ").toString();
                columnsWithParents = (new StringBuilder()).append(columnsWithParents).append(MaskingUtils.getTripletKeyString(sowner, stable, scolumn)).toString();
            }
        }

        // On success, every parent column is stamped with a single newly generated group name.
        if(columnsWithParents.equals(""))
        {
            String maskGroupName = generateMaskGroupName();
            for(int j = 0; j < numParentColumns; j++)
            {
                DictionaryData parentColumn = (DictionaryData)parentColumnsList.getActualItem(j);
                parentColumn.put("COLUMN_GROUP", maskGroupName);
            }

            return true;
        } else
        {
            CMUIUtils.setupMessaging(m_request, ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale), "error", null, "MSKGRPERR_MUST_NOT_HAVE_PARENTS", new String[] {
                columnsWithParents
            });
            return false;
        }
    }


    /**
     * Returns false after posting a request message. The caller is expected to show that message
     * instead of going on.
     */
    private boolean validateNoMoreThanOneParent(GenDataObjectList columns)
    {
        String owner = null;
        String table = null;
        String column = null;
        String firstTable = null;
        ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale);
        try
        {
            for(int i = 0; i < columns.getMax(); i++)
            {
                DictionaryData col = (DictionaryData)columns.getActualItem(i);
                if(col == null)
                    continue;
                owner = (String)col.selectValue(null, "OWNER");
                table = (String)col.selectValue(null, "TABLE_NAME");
                column = (String)col.selectValue(null, "COLUMN_NAME");
                // A column whose foreign keys point at more than one parent row is rejected, and
                // the first offending column ends validation.
                ArrayList rows = CommandQueryHandler.instance().executeQuery(m_targetConn, "SELECT refd.owner, refd.table_name, pp.column_name FROM dba_constraints refr, dba_constraints refd, dba_cons_columns cc, dba_cons_columns pp WHERE refr.table_name = ? AND refr.owner = ? AND refd.constraint_name = refr.r_constraint_name AND refd.owner = refr.r_owner AND refr.constraint_type = 'R' AND refr.constraint_name = cc.constraint_name AND refr.owner = cc.owner AND pp.constraint_name = refr.r_constraint_name AND pp.owner = refr.r_owner AND pp.position = cc.position AND cc.column_name = ? ", (new String[] {
                    table, owner, column
                }), 3);
                if(rows != null && rows.size() > 1)
                {
                    CMUIUtils.setupMessaging(m_request, rb, "error", null, "MORE_THAN_ONE_PARENT_FK_ERR", new String[] {
                        MaskingUtils.getTripletKeyString(owner, table, column)
                    });
                    if(s_log.isDebugEnabled())
                        s_log.debug((new StringBuilder()).append(" Column ").append(owner).append(".").append(table).append(".").append(column).append(" has more").append(" than one parent.").toString());
                    return false;
                }
                // In group mode, every selected column must come from the same table as item 0.
                if(!m_maskAsGroup)
                    continue;
                if(i == 0)
                {
                    firstTable = table;
                    continue;
                }
                if(!firstTable.equals(table))
                {
                    CMUIUtils.setupMessaging(m_request, rb, "error", null, "MSKGRPERR_NOT_FROM_SAME_TABLE");
                    return false;
                }
            }

            return true;
        }
        catch(Exception ex)
        {
            // The message names the last column read before the failure, which may be null if the
            // failure happened before the first read.
            CMUIUtils.setupMessaging(m_request, rb, "error", null, "FAIL_VALIDATE_PARENT_ERR", new String[] {
                MaskingUtils.getTripletKeyString(owner, table, column)
            });
            if(s_log.isDebugEnabled())
                s_log.debug((new StringBuilder()).append(" Cannot validate more than one parent: ").append(owner).append(".").append(table).append(".").append(column).append(": reason=").append(ex.getMessage()).toString());
            return false;
        }
    }


    public void loadFormatEntries(String ruleGuid)
    {
        if(s_log.isDebugEnabled())
            s_log.debug((new StringBuilder()).append(" MaskingBean.loadFormatEntries: ruleGuid=").append(ruleGuid).toString());
        Connection repConn = null;
        try
        {
            repConn = CMDBUtils.getRepConnection(m_request, m_context);
            // The rule lookup takes an array, so the single guid is wrapped in a one-element
            // template.
            SubsetRuleObject robjs[] = new SubsetRuleObject[1];
            SubsetRuleObject dummyTemplate = new SubsetRuleObject(ruleGuid, 1, null);
            robjs[0] = dummyTemplate;
            MaskingRule.initEntriesForMaskingRule(repConn, m_currMaskingRule, robjs, m_locale);
            m_currMaskingRule.updateTree();
        }
        catch(Exception ex)
        {
            // Failures are only printed. The current rule keeps whatever entries it had before the
            // call.
            ex.printStackTrace();
        }
        finally
        {
            // The repository connection is taken per call and always closed here.
            JDBCUtil.close(repConn);
        }
    }


    public boolean validateSubset(int subsetindex, HttpServletRequest request)
    {
        // Without a current rule, validation fails rather than passing by default.
        if(m_currMaskingRule != null)
            return m_currMaskingRule.validateSubset(subsetindex, request, m_targetConn, null);
        s_log.debug("cannot validate. Null masking rule");
        return false;
    }


    public void setSampleData(String subsetName)
    {
        String datatype = null;
        boolean isNumber = false;
        // No rule or no data type means there is nothing to sample, so the method returns without
        // a message.
        if(m_currMaskingRule == null || (datatype = m_currMaskingRule.getDataType()) == null)
            return;
        try
        {
            // The numeric flag selects how masked samples are produced. SQL errors are logged only
            // at debug level.
            isNumber = MaskingUtils.isNumericType(datatype);
            m_currMaskingRule.setMaskedSamples(m_request, m_context, subsetName, m_targetConn, isNumber);
        }
        catch(SQLException se)
        {
            if(s_log.isDebugEnabled())
            {
                s_log.debug((new StringBuilder()).append(" Failed to get sample masked data: ").append(se.getMessage()).toString());
                se.printStackTrace();
            }
        }
    }


    public String getSaveFullScriptDest()
    {
        return ExportScriptHelper.getExportScriptURL(m_context);
    }


    public boolean getHasUserDefinedDependents()
    {
        // True only when the list exists and holds at least one entry.
        return m_userDefinedDependents != null && m_userDefinedDependents.getLength() > 0;
    }


    public boolean getIsBranchedStepImportRule()
    {
        return m_isBranchedStepImportRule;
    }


    public void setIsBranchedStepImportRule(boolean isBranchedStepImportRule)
    {
        m_isBranchedStepImportRule = isBranchedStepImportRule;
    }


    public void setIsBranchedStepAddDependents(boolean isBranchedStepAddDependents)
    {
        m_isBranchedStepAddDependents = isBranchedStepAddDependents;
    }


    public void setAddingDependents(boolean isAddingDependents)
    {
        m_isAddingDependents = isAddingDependents;
    }


    public boolean validateAndSaveDependents(HttpServletRequest request)
    {
        StringBuffer prunedBuf = new StringBuffer();
        boolean columnsPruned = false;
        boolean columnsWithOrphanData = false;
        StringBuffer confirmBuf = new StringBuffer();
        boolean depAdded = false;
        // Selections are saved before the empty check, so an empty list still records the current
        // selection state.
        saveSelections(m_currDependents, "currDependents");
        if(m_currDependents == null || m_currDependents.getMax() == 0)
            return true;
        HashMap currMaskedColumns = MaskingUtils.getHashMapFromList(m_selectedColumns, MaskingUtils.COLUMN_DICT_KEYS);
        DictionaryData parentItem = (DictionaryData)currMaskedColumns.get(MaskingUtils.getTripletKeyString(m_currParentOwner, m_currParentTable, m_currParentColumn));
        HashSet currFKColumns = MaskingUtils.getHashSetFromList(m_selectedColumns, MaskingUtils.CHILD_COLUMN_DICT_KEYS);
        HashSet currDependents = new HashSet();
        Boolean selected;
        for(int i = 0; i < m_currDependents.getMax(); i++)
        {
            DictionaryData oneDependent = (DictionaryData)m_currDependents.getActualItem(i);
            selected = (Boolean)oneDependent.selectValue(null, "selected");
            if(selected == null || !selected.booleanValue())
                continue;
            String owner = (String)oneDependent.selectValue(null, "OWNER");
            String table = (String)oneDependent.selectValue(null, "TABLE_NAME");
            String column = (String)oneDependent.selectValue(null, "COLUMN_NAME");
            String key = MaskingUtils.getTripletKeyString(owner, table, column);
            String dataType = (String)oneDependent.selectValue(null, "DATA_TYPE");
            // Columns already masked, or already recorded as a child column of a selection, are
            // skipped silently.
            if(currMaskedColumns != null && currMaskedColumns.containsKey(key) || currFKColumns != null && currFKColumns.contains(key))
                continue;
            // Orphan data only adds the column to the listed keys and raises a warning. The column
            // still goes on to the key check and can be added.
            if(!dataConformRelationship(m_currParentOwner, m_currParentTable, m_currParentColumn, owner, table, column))
            {
                if(columnsPruned || columnsWithOrphanData)
                    prunedBuf.append("; ");
                prunedBuf.append(key);
                columnsWithOrphanData = true;
            }
            if(!isNotFKOrHasFK(owner, table, column))
            {
                // A column that fails both checks would otherwise be listed twice.
                if(prunedBuf.indexOf(key) == -1)
                {
                    if(columnsPruned || columnsWithOrphanData)
                        prunedBuf.append("; ");
                    prunedBuf.append(key);
                }
                columnsPruned = true;
                continue;
            }
            currDependents.add(key);
            if(depAdded)
                confirmBuf.append("; ");
            confirmBuf.append(key);
            depAdded = true;
        }

        ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), request.getLocale());
        Hashtable msgs = new Hashtable();
        // Any key-related rejection fails the whole save before anything is added, even for
        // columns that passed. The orphan-data warning does not stop the save.
        if(columnsPruned && !prunedBuf.toString().trim().equals(""))
        {
            msgs.put(CMUIUtils.getDisplayString(rb, "INVALID_DEPENDENT_COLUMNS"), MaskingUtils.processDataString(prunedBuf.toString(), 369));
            CMUIUtils.setupMessaging(request, rb, msgs, "error", null, "DEPENDENT_COLUMNS_VALID_INFO");
            return false;
        }
        if(columnsWithOrphanData && !prunedBuf.toString().trim().equals(""))
        {
            msgs.put(CMUIUtils.getDisplayString(rb, "INVALID_DEPENDENT_COLUMNS"), MaskingUtils.processDataString(prunedBuf.toString(), 369));
            CMUIUtils.setupMessaging(request, rb, msgs, "warn", null, "DEP_COL_DATA_CONFORMITY");
        }
        // The confirmation is shown only when no orphan-data warning was raised.
        if(depAdded && !columnsWithOrphanData && !confirmBuf.toString().trim().equals(""))
        {
            msgs.put(MaskingUtils.getTripletKeyString(m_currParentOwner, m_currParentTable, m_currParentColumn), MaskingUtils.processDataString(confirmBuf.toString(), 369));
            CMUIUtils.setupMessaging(request, rb, msgs, "info", null, "RELATED_COLUMNS_ADDED");
        }
        // The list is created on first use, with column info taken from the header and format
        // lists.
        if(m_userDefinedDependents == null)
        {
            m_userDefinedDependents = new RenderingItemList(true, 10);
            MaskingUtils.setColumnInfo(m_userDefinedDependents, (GenDataObjectList)getUserDefinedDependentColumnsHeaders(), (GenDataObjectList)getUserDefinedDependentColumnsFormats(), MaskingDescriptors.S_DEPENDENT_COLUMNS_IDS);
        }
        // skip dependents that are already user defined
        for(int i = 0; i < m_userDefinedDependents.getMax(); i++)
        {
            DictionaryData oneDependent = (DictionaryData)m_userDefinedDependents.getActualItem(i);
            String owner = (String)oneDependent.selectValue(null, "CHILD_OWNER");
            String table = (String)oneDependent.selectValue(null, "CHILD_TABLE");
            String column = (String)oneDependent.selectValue(null, "CHILD_COLUMN");
            String key = MaskingUtils.getTripletKeyString(owner, table, column);
            // Keeps a column from being recorded twice under the same parent when it was already
            // user-defined.
            if(currDependents.contains(key))
                currDependents.remove(key);
        }

        if(currDependents != null && !currDependents.isEmpty())
        {
            for(Iterator it = currDependents.iterator(); it.hasNext();)
            {
                String key = (String)it.next();
                String owner = MaskingUtils.getOwnerFromTriple(key);
                String table = MaskingUtils.getTableFromTriple(key);
                String column = MaskingUtils.getColumnFromTriple(key);
                DictionaryData oneDependent = MaskingUtils.createOneChild(m_currParentOwner, m_currParentTable, m_currParentColumn, owner, table, column);
                // Each added dependent raises the parent's dependent count by one, so the count
                // stays in step with the entries added to the list.
                incrementDepColCnt(parentItem);
                m_userDefinedDependents.addItem(oneDependent);
            }

        }
        return true;
    }


    private boolean isNotFKOrHasFK(String owner, String table, String column)
    {
        try
        {
            // First check: whether any foreign key references this column as its parent. If one
            // does, the column is rejected.
            ArrayList rows = CommandQueryHandler.instance().executeQuery(m_targetConn, "SELECT refr.owner, refr.table_name, cc.column_name FROM dba_constraints refr, dba_constraints refd, dba_cons_columns cc, dba_cons_columns pp WHERE refd.table_name = ? AND refd.owner = ? AND refd.constraint_name = refr.r_constraint_name AND refd.owner = refr.r_owner AND refr.constraint_type = 'R' AND refr.constraint_name = cc.constraint_name AND refr.owner = cc.owner AND pp.constraint_name = refr.r_constraint_name AND pp.owner = refr.r_owner AND pp.position = cc.position AND pp.column_name = ? ", (new String[] {
                table, owner, column
            }), 3);
            if(rows != null && rows.size() > 0)
                return false;
            // Second check: whether this column is itself the child side of a foreign key. The
            // method returns true only when both queries find nothing, and false on any error.
            rows = CommandQueryHandler.instance().executeQuery(m_targetConn, "SELECT refd.owner, refd.table_name, pp.column_name FROM dba_constraints refr, dba_constraints refd, dba_cons_columns cc, dba_cons_columns pp WHERE refr.table_name = ? AND refr.owner = ? AND refd.constraint_name = refr.r_constraint_name AND refd.owner = refr.r_owner AND refr.constraint_type = 'R' AND refr.constraint_name = cc.constraint_name AND refr.owner = cc.owner AND pp.constraint_name = refr.r_constraint_name AND pp.owner = refr.r_owner AND pp.position = cc.position AND cc.column_name = ? ", (new String[] {
                table, owner, column
            }), 3);
            return rows == null || rows.size() == 0;
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        return false;
    }


    private boolean dataConformRelationship(String parentOwner, String parentTable, String parentColumn, String owner, String table, String column)
    {
        String sql = getDataConformanceSql(parentOwner, parentTable, parentColumn, owner, table, column);
        try
        {
            ArrayList rows = CommandQueryHandler.instance().executeQuery(m_targetConn, sql, null, 1);
            // Conforming means the MINUS query returns no rows. Any exception, such as
            // incompatible column types, counts as not conforming.
            return rows == null || rows.size() == 0;
        }
        catch(Exception ex)
        {
            if(s_log.isDebugEnabled())
                s_log.debug((new StringBuilder()).append(" Incompatible data types: ").append(ex.getMessage()).toString());
        }
        return false;
    }


    private static String getDataConformanceSql(String parentOwner, String parentTable, String parentColumn, String owner, String table, String column)
    {
        // Every identifier is quoted before it is spliced into the text, because these names
        // cannot be passed as bind values.
        parentOwner = MaskingUtils.addDoubleQuotes(parentOwner);
        parentTable = MaskingUtils.addDoubleQuotes(parentTable);
        parentColumn = MaskingUtils.addDoubleQuotes(parentColumn);
        owner = MaskingUtils.addDoubleQuotes(owner);
        table = MaskingUtils.addDoubleQuotes(table);
        column = MaskingUtils.addDoubleQuotes(column);
        StringBuffer buf = new StringBuffer("select ");
        // Builds "select C from O.T where C is not null minus select PC from PO.PT". A row
        // returned means a non-null child value has no match in the parent column. For child
        // HR.EMP.DEPT_ID and parent HR.DEPT.ID, any DEPT_ID value absent from ID is returned.
        buf.append(column).append(" from ").append(owner).append(".").append(table).append(" where ").append(column).append(" is not null minus select ").append(parentColumn).append(" from ").append(parentOwner).append(".").append(parentTable);
        return buf.toString();
    }


    public DataObjectList getUserDefinedDependentColumnsHeaders()
    {
        if(m_userDefinedDependentColumnsHeaders == null)
            initUserDefinedDependentColumnsHeaders();
        return m_userDefinedDependentColumnsHeaders;
    }


    public DataObjectList getUserDefinedDependentColumnsFormats()
    {
        if(m_userDefinedDependentColumnsFormats == null)
            initUserDefinedDependentColumnsFormats();
        return m_userDefinedDependentColumnsFormats;
    }


	private void initUserDefinedDependentColumnsHeaders()
      {
        // User Dependents
	    ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale);

        // Header order is owner, table, column, then the parent owner, table and column, then the
        // non-sortable REMOVE column.
        m_userDefinedDependentColumnsHeaders = new GenDataObjectList(false);

	    DictionaryData col = new DictionaryData();
	    col.put("text",CMUIUtils.getDisplayString(rb,"OWNER"));
	    col.put("sort","yes");
	    m_userDefinedDependentColumnsHeaders.addItem(col);

	    col = new DictionaryData();
	    col.put("text",CMUIUtils.getDisplayString(rb,"TABLE"));
	    col.put("sort","yes");
	    m_userDefinedDependentColumnsHeaders.addItem(col);

	    col = new DictionaryData();
	    col.put("text",CMUIUtils.getDisplayString(rb,"COLUMN"));
	    col.put("sort","yes");
	    m_userDefinedDependentColumnsHeaders.addItem(col);

	    col = new DictionaryData();
	    col.put("text",CMUIUtils.getDisplayString(rb,"PARENT_OWNER"));
	    col.put("sort","yes");
	    m_userDefinedDependentColumnsHeaders.addItem(col);

	    col = new DictionaryData();
	    col.put("text",CMUIUtils.getDisplayString(rb,"PARENT_TABLE"));
	    col.put("sort","yes");
	    m_userDefinedDependentColumnsHeaders.addItem(col);

	    col = new DictionaryData();
	    col.put("text",CMUIUtils.getDisplayString(rb,"PARENT_COLUMN"));
	    col.put("sort","yes");
	    m_userDefinedDependentColumnsHeaders.addItem(col);

	    col = new DictionaryData();
	    col.put("text",CMUIUtils.getDisplayString(rb,"REMOVE"));
	    col.put("sort","no");
	    m_userDefinedDependentColumnsHeaders.addItem(col);
      }


      private void initUserDefinedDependentColumnsFormats()
      {
        // User Dependents
	    m_userDefinedDependentColumnsFormats = new GenDataObjectList(false);
      
        DictionaryData column = new DictionaryData();
        column.put("columnDataFormat","textFormat");
        column.put("width","10%");
        m_userDefinedDependentColumnsFormats.addItem(column);

	    column = new DictionaryData();
        column.put("columnDataFormat","textFormat");
        column.put("width","20%");
        m_userDefinedDependentColumnsFormats.addItem(column);

	    column = new DictionaryData();
        column.put("columnDataFormat","textFormat");
        column.put("width","20%");
        m_userDefinedDependentColumnsFormats.addItem(column);
      
	    column = new DictionaryData();
        column.put("columnDataFormat","textFormat");
        column.put("width","10%");
        m_userDefinedDependentColumnsFormats.addItem(column);
      
	    column = new DictionaryData();
        column.put("columnDataFormat","textFormat");
        column.put("width","20%");
        m_userDefinedDependentColumnsFormats.addItem(column);
      
	    column = new DictionaryData();
        column.put("columnDataFormat","textFormat");
        column.put("width","20%");
        m_userDefinedDependentColumnsFormats.addItem(column);
      }

      
      //	*****************************************************************************************************
	// User defined dependent columns
    //	*****************************************************************************************************
	
	/**
	 * Returns the user defined dependent columns of this definition.
	*/
	public DataObjectList getUserDefinedDependentColumns()
	{
		return m_userDefinedDependents;
	}


	public int getUserDefinedDependentsValue()
	{
		return m_userDefinedDependentsValue;
	}


	public void setUserDefinedDependentsValue(int value)
	{
		m_userDefinedDependentsValue = value;
	}


	public void setStorageRequirmentsColumnsHeaders(GenDataObjectList m_storageRequirmentsColumnsHeaders)
	{
	this.m_storageRequirmentsColumnsHeaders = m_storageRequirmentsColumnsHeaders;
	}


	public GenDataObjectList getStorageRequirmentsColumnsHeaders()
	{
	// Built lazily on first read. Setting null through the setter makes the next read rebuild the
	// default headers.
	if (this.m_storageRequirmentsColumnsHeaders == null) initStorageReqColumnsHeaders();
	return m_storageRequirmentsColumnsHeaders;
	}


	private void initStorageReqColumnsHeaders()
	{
		ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale);
		// Storage requirements
		m_storageRequirmentsColumnsHeaders = new GenDataObjectList(false);

		DictionaryData col = new DictionaryData();
		col.put("text",CMUIUtils.getDisplayString(rb,"TABLESPACE_NAME"));
		col.put("sort","yes");
		m_storageRequirmentsColumnsHeaders.addItem(col);

		col = new DictionaryData();
		col.put("text",CMUIUtils.getDisplayString(rb,"REQUIRED_SIZE"));
		col.put("sort","yes");
		m_storageRequirmentsColumnsHeaders.addItem(col);

		col = new DictionaryData();
		// The third header has no text but is still sortable. It pairs with the 20% format column.
		col.put("text", "");
		col.put("sort","yes");
		m_storageRequirmentsColumnsHeaders.addItem(col);
	}


	public void setStorageRequirmentsColumnsFormats(GenDataObjectList m_storageRequirmentsColumnsFormats)
	{
	this.m_storageRequirmentsColumnsFormats = m_storageRequirmentsColumnsFormats;
	}


	public GenDataObjectList getStorageRequirmentsColumnsFormats()
	{
	// Built lazily on first read, like the headers.
	if (this.m_storageRequirmentsColumnsFormats == null) initStorageReqColumnsFormats();
	return m_storageRequirmentsColumnsFormats;
	}


	private void initStorageReqColumnsFormats()
	{
		// Storage requirements
		m_storageRequirmentsColumnsFormats = new GenDataObjectList(false);

		DictionaryData column = new DictionaryData();
		column.put("columnDataFormat","textFormat");
		column.put("width","50%");
		m_storageRequirmentsColumnsFormats.addItem(column);

		column = new DictionaryData();
		column.put("columnDataFormat","textFormat");
		column.put("width","30%");
		m_storageRequirmentsColumnsFormats.addItem(column);

		column = new DictionaryData();
		column.put("columnDataFormat","textFormat");
		column.put("width","20%");
		m_storageRequirmentsColumnsFormats.addItem(column);
	}


	public void setStorageRequirmentsValue(int m_storageRequirmentsValue)
	{
	this.m_storageRequirmentsValue = m_storageRequirmentsValue;
	}


	public int getStorageRequirmentsValue()
	{
	return m_storageRequirmentsValue;
	}


	public void setStorageRequirments(RenderingItemList m_storageRequirments)
	{
	this.m_storageRequirments = m_storageRequirments;
	}


	public RenderingItemList getStorageRequirments()
	{
	return m_storageRequirments;
	}


	public int getUserDefinedDependentsMaxValue()
	{
		// The count comes from m_filteredDependentColumns, not m_userDefinedDependents, and is 0
		// while that list is null.
		return m_filteredDependentColumns == null ?
			0 :
			m_filteredDependentColumns.getMax();
	}


	public int getStorageReqMaxValue()
	{
	// Returns 0 until storage requirements have been set.
	return m_storageRequirments == null ?
		0 :
		m_storageRequirments.getMax();
	}


	/**
	 * Clears the current dependents, the dependent search filter and the current parent.
	 */
	public void resetCurrDependents()
	{
		// The parent fields are reset to "" rather than their initial null, so these getters
		// return "" after a reset.
		m_currDependents = null;
		m_searchDepSchema = "";
		m_searchDepTable = "";
		m_searchDepColumn = "";
		m_currParentOwner = "";
		m_currParentTable = "";
		m_currParentColumn = "";
		m_currParentDataType = "";
	}


	private void initCurrDependentsHeaders()
	{
		ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale);
		// Current dependents
		m_currDependentsHeaders = new GenDataObjectList(false);

	    DictionaryData col = new DictionaryData();
	    col.put("text",CMUIUtils.getDisplayString(rb,"OWNER"));
	    col.put("sort","yes");
	    m_currDependentsHeaders.addItem(col);

		col = new DictionaryData();
		col.put("text",CMUIUtils.getDisplayString(rb,"TABLE_NAME"));
		col.put("sort","yes");
		m_currDependentsHeaders.addItem(col);

		col = new DictionaryData();
		col.put("text",CMUIUtils.getDisplayString(rb,"COLUMN_NAME"));
		col.put("sort","yes");
		m_currDependentsHeaders.addItem(col);

		col = new DictionaryData();
		col.put("text",CMUIUtils.getDisplayString(rb,"DATA_TYPE"));
		col.put("sort","yes");
		m_currDependentsHeaders.addItem(col);
	}


	private void initCurrDependentsFormats()
	{
		// Current dependents
		m_currDependentsFormats = new GenDataObjectList(false);

	    DictionaryData column = new DictionaryData();
	    column.put("columnDataFormat","textFormat");
	    column.put("width","25%");
	    m_currDependentsFormats.addItem(column);

		column = new DictionaryData();
		column.put("columnDataFormat","textFormat");
		column.put("width","25%");
		m_currDependentsFormats.addItem(column);

		column = new DictionaryData();
		column.put("columnDataFormat","textFormat");
		column.put("width","25%");
		m_currDependentsFormats.addItem(column);

		column = new DictionaryData();
		column.put("columnDataFormat","textFormat");
		column.put("width","25%");
		m_currDependentsFormats.addItem(column);
	}


	public DataObjectList getCurrDependents()
	{
		return m_currDependents;
	}


	public DataObjectList getCurrDependentsHeaders()
	{
		// Headers and formats are built once with the locale in effect at first use.
		if (m_currDependentsHeaders == null) initCurrDependentsHeaders();
		return m_currDependentsHeaders;
	}


	public DataObjectList getCurrDependentsFormats()
	{
		if (m_currDependentsFormats == null) initCurrDependentsFormats();
		return m_currDependentsFormats;
	}


	public int getCurrDependentsValue()
	{
	return m_currDependentsValue;
	}


	public void setCurrDependentsValue(int value)
	{
	m_currDependentsValue = value;
	}


	public int getCurrDependentsMaxValue()
	{
	// Returns 0 until a dependent search has run or after resetCurrDependents.
	return m_currDependents == null ?
		0 :
		m_currDependents.getMax();
	}


	/**
	 * Sets the schema filter of the dependent column search
	*/
	public void setSearchDepSchema(String schema)
	{
		m_searchDepSchema = schema;
	}


	public String getSearchDepSchema()
	{
		return m_searchDepSchema;
	}


	/**
	 * Sets the table filter of the dependent column search
	*/
	public void setSearchDepTable(String table)
	{
		m_searchDepTable = table;
	}


	public String getSearchDepTable()
	{
		return m_searchDepTable;
	}


	/**
     * Sets the column filter of the dependent column search
    */
	public void setSearchDepColumn(String column)
	{
		m_searchDepColumn = column;
	}


	public String getSearchDepColumn()
	{
		return m_searchDepColumn;
	}


	/**
	 * Retrieves the target columns based on the current dependent
	 * search filter set by the consumer via setSearchDepSchema/Table/Column.
	 * @throws SQLException 
    */
	public void populateSearchCurrentDependentColumns() throws SQLException
	{
		// With no target connection the previous search results stay in place and no message is
		// set.
		if ((m_targetConn == null))
		return;

	    // A null or blank filter keeps this default pattern. A non-blank one is converted by
	    // SearchKeyUtils first.
	    String owner         = "%%%",
		   table             = "%%%",
		   column            = "%%%";
		if (! (m_searchDepSchema == null || m_searchDepSchema.trim ( ).equals ("")))
			owner = SearchKeyUtils.convertSearchKey (m_searchDepSchema);

		if (! (m_searchDepTable == null || m_searchDepTable.trim ( ).equals ("")))
			table = SearchKeyUtils.convertSearchKey (m_searchDepTable);

		if (! (m_searchDepColumn == null || m_searchDepColumn.trim ( ).equals ("")))
			column = SearchKeyUtils.convertSearchKey (m_searchDepColumn);

		// Cleanup the original table
	    m_currDependents = new GenDataObjectList(true, 25);
	    m_currDependents.setSortState(0, true);
	    
		MaskingUtils.setColumnInfo(m_currDependents,
								   (GenDataObjectList)getCurrDependentsHeaders(),
								   (GenDataObjectList)getCurrDependentsFormats(),
								   MaskingDescriptors.S_SEARCH_DEPENDENTS_IDS);
	    m_currDependentsValue = 1;

		// Retrieve the table data
		try
		{
			// Rows come back as String arrays, and indices 0 through 7 are read below. The query
			// must return at least eight columns in that order: owner, table and column name at 0
			// to 2, data type at 3, and the length inputs at 4 to 7.
			ArrayList results = CommandQueryHandler.instance().executeQuery(m_targetConn, 
																			getSearchColumnsSQL( false, true), 
																			new String[]{owner, table, column},
																		    8);
			
			DictionaryData columnData   = null;   

			String  dataType            = null;
			String  dataTypeLen         = null;
			int     dataTypeLenInt      = -1;
				        
			for(int idx = 0; idx < results.size(); idx++)
			{
				String[] row = (String[])results.get(idx); 
			    dataType = row[3];
				dataTypeLenInt = MaskingUtils.safeParseInt(row[7]);

				// based on the data_type, we may need to also incorporate
				// the datatype length information into the type itself.
				if ("NUMBER".equals(dataType) ||
					"FLOAT".equals(dataType) )
				{
					dataTypeLen = MaskingUtils.getNumericSizeString(row[5], row[6]);
				}
				else if (("NCHAR".equals(dataType) ||
						   "NVARCHAR2".equals(dataType)) &&
						  dataTypeLenInt > 0)		
				{       
					dataTypeLen = String.valueOf(dataTypeLenInt);
				}
				else if (("VARCHAR2".equals(dataType) ||
						   "CHAR".equals(dataType)) &&
						  dataTypeLenInt > 0        &&
						  m_targetConn.isVersionEqualOrHigher("9.0"))
				  {
					dataTypeLen = String.valueOf(dataTypeLenInt);
				  }     	
				else
				{
					dataTypeLen = row[4];   
				}

			    columnData = MaskingUtils.createOneColumnData(row[0],
								    					  		    row[1],
								    					  		    row[2],
								    					  		    "");
				    
				//check what is the datatype length is necessary to append
				dataTypeLen = MaskingUtils.getSizeString(dataTypeLen);
				
				//append the datatype length to column for non-date, non-LOB rows
				if((!(MaskingUtils.isDateType(dataType))) && (!(MaskingUtils.isLOBType(dataType))))
				{
					columnData.put("DATA_TYPE", dataType+dataTypeLen);
				}
				else
				{
					columnData.put("DATA_TYPE", dataType);
				}

				m_currDependents.addItem(columnData);
			}

			// When exactly 2000 rows come back, the user is asked to narrow the search. Any other
			// row count adds no message.
			if ((results != null) && (results.size() == 2000))
			{
		    ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale);
		    CMUIUtils.setupMessaging(m_request,
		                             rb,
		                             "info",
		                             null,
		                             "SPECIFY_SEARCH_COLUMN_CRITERIA");
			}
			
		}
		catch (SQLException se)
		{
			// The exception is rethrown after printing, so callers still see the failure.
			se.printStackTrace();
			throw se;
		}
	}


	public String getCurrParentDataType()
	{
		return m_currParentDataType ;
	}


	public void setCurrParentDataType(String d)
	{
		m_currParentDataType = d;
	}

    
	public String getCurrParentOwner()
	{
		return m_currParentOwner;
	}


	public void setCurrParentOwner(String o)
	{
		m_currParentOwner = o;
	}


	public String getCurrParentTable()
	{
		return m_currParentTable;
	}


	public void setCurrParentTable(String t)
	{
		m_currParentTable = t;
	}


	public String getCurrParentColumn()
	{
		return m_currParentColumn;
	}


	public void setCurrParentColumn(String c)
	{
		m_currParentColumn = c;
	}


	/**
	 * Builds the rule map key from owner, table and column; null if fewer than three keys.
	 */
	private static String makeRuleMapKey(String[] keys)
	{
		if (keys == null || keys.length < 3)
		{
			return null;
		}
		// The table and column are joined with no separator between them, so {"HR", "EMP", "SAL"}
		// gives "HR.EMPSAL"; null or fewer than three keys gives null.
		return keys[0] + "." + keys[1] + keys[2];
	}


	public void resetSampleData()
	{
		if ( m_currMaskingRule != null )
		{
			m_currMaskingRule.initSampleStrings();
		}
	}


	public void cancelScriptGeneration()
	{
		// The schema generator is cancelled before the main one. The null checks let this be
		// called at any point, including before generation starts.
		if ( m_maskingSchemaObj != null )
		{
			m_maskingSchemaObj.cancelScriptGeneration();
		}
		if ( m_maskingObj != null )
		{
			m_maskingObj.cancelScriptGeneration();
		}
	}


	// Control methods
	/**
	 * Cleans up the generation object and closes the private target connection.
	 */
	public void cleanup()
	{
		// Only m_maskingObj is cleaned up here. m_maskingSchemaObj is reached only through
		// cancelScriptGeneration.
		if ( m_maskingObj != null )
		{
			m_maskingObj.cleanup();
		}

		JDBCUtil.close(m_pvtTargetConn);
	}


	public boolean getRenderViewOnlyEntries()
	{
		return getReadOnly();
	}


	public boolean getRenderEditableEntries()
	{
		// Always the exact complement of the view-only flag.
		return ! getRenderViewOnlyEntries();
	}


	/**
	 * Save the current masking definition. If the save was successful,
	 * the saved name and guid are kept as the original ones.
	 */
	public void saveMaskingDefinition()
	{
		String guid = null;
		ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale);
		try
		{
			guid = saveMaskingDefinitionAndRules();

			// Mode 999 suppresses the info and error messages. This check must read m_mode before
			// it is overwritten with 1 below, so a 999 save is still silent.
			if ( m_mode != TEST_MODE )
			{
				CMUIUtils.setupMessaging(m_request, rb, "info", null, "DEFINITION_SAVED_INFO", new String[] {m_defName, });
			}

			// Last update to mode.
			m_mode = 1;

			// Update our member variables after a successful save.
			m_origDefName = m_defName;
			m_origGuid    = guid;

			if ( s_log.isDebugEnabled() )
			{
				s_log.debug(" Completed save masking definition: guid=" + guid);
			}
		}
		catch ( Throwable t )
		{
			if ( s_log.isDebugEnabled() )
			{
				s_log.debug(" Failed to save masking definition. Reason: " + t.getMessage());
			}

			if ( m_mode != TEST_MODE )
			{
				CMUIUtils.setupMessaging(m_request, rb, "error", null, t.getMessage());
			}
			else
			{
				t.printStackTrace();
			}
		}
	}


	/**
	 * Populates the check constraint column with specified column info from
	 * all the columns passed in.  This will return null if there are no check constraint columns
	 *
	 * @param columns All parent columns to retrieve check constraint columns from
	 */
	public Hashtable getCheckConsColumns(GenDataObjectList columns, boolean filterNotNull)
	{
		// Returns null both for empty input and when no check constraint rows are found, never an
		// empty table.
		if ( columns == null || columns.getMax() == 0 )
		{
			return null;
		}

		Hashtable ckconscols = null;
		try
		{
			String owner = null,
			table = null,
			column = null;
			DictionaryData col = null;

			ArrayList results = null;

			for ( int i=0; i < columns.getMax(); i++ )
			{
				// Reset on each pass so a null entry in columns does not reuse the previous
				// column's rows.
				results = null;
				col = (DictionaryData)columns.getActualItem(i);
				if ( col != null )
				{
					
					owner = (String)col.selectValue(null, "OWNER");
					table = (String)col.selectValue(null, "TABLE_NAME");
					column = (String)col.selectValue(null, "COLUMN_NAME");
					results = CommandQueryHandler.instance().executeQuery(m_targetConn, 
																			"select conscol.owner||'.'||conscol.table_name||'.'||conscol.column_name column_name, " +
																				   "conscol.column_name just_column_name, " +
																				   "cons.search_condition check_condition " +
																				   "from sys.dba_constraints cons, sys.dba_cons_columns conscol "+
																				   "where "+
																				   "cons.constraint_type = 'C' and " +
																				   "cons.owner = conscol.owner and " +
																				   "cons.constraint_name = conscol.constraint_name and " +
																				   "cons.table_name = conscol.table_name and "+
																				   "conscol.owner = ? and "+
																				   "conscol.table_name = ? and "+
																				   "conscol.column_name = ? ",
																				   new String[]{owner, table, column },
																			       3);

					if ( results != null && !results.isEmpty() )
					{
						if ( ckconscols == null )
						{
							ckconscols = new Hashtable();
						}

						for ( int j = 0; j < results.size(); j ++ )
						{
							String[] row = (String[])results.get(j);
							// With filterNotNull set, a condition is dropped when its upper-cased
							// text contains the quoted column name followed by IS NOT NULL. Rows
							// with a null condition are always kept.
							if ( ! filterNotNull || ( row[2] == null || row[2].toUpperCase().indexOf("\"" + row[1] + "\" IS NOT NULL") < 0 ) )
							{
								// Keyed by owner.table.column, so a later constraint on the same
								// column replaces an earlier one.
								ckconscols.put(row[0],
												MaskingUtils.processDataString(row[2],
																			   369));
							}
						}
					}
				}
			}
		} catch ( SQLException se )
		{
			if ( s_log.isDebugEnabled() )
			{
				s_log.debug(" Failed get check constraint columns. Reason: " + se.getMessage());
			}
		}

		return ckconscols;
	}


	public String getMode()
	{
		// The mode as a string, e.g. "1" once a save has succeeded.
		return String.valueOf(m_mode);
	}


	public HashMap getRuleMap()
	{
		return m_ruleMap;

	}


	public MaskingBean getOrigBean()
	{
		return m_origBean;
	}


	public void setPreMaskingScript(String scr)
	{
		if ( s_log.isDebugEnabled() )
		{
			s_log.debug(" MaskingBean.setPreMaskingScript(): script=" + scr);
		}
		// A null script makes the StringBuffer constructor throw NullPointerException. The getter
		// returns null only while no script has been set.
		m_preMaskingScript = new StringBuffer(scr);
	}


	public String getPreMaskingScript()
	{
		return m_preMaskingScript == null ? null : m_preMaskingScript.toString();
	}


	public void setPostMaskingScript(String scr)
	{
		if ( s_log.isDebugEnabled() )
		{
			s_log.debug(" MaskingBean.setPostMaskingScript(): script=" + scr);
		}
		// A null script makes the StringBuffer constructor throw NullPointerException, as for the
		// pre-masking script.
		m_postMaskingScript = new StringBuffer(scr);
	}


	public String getPostMaskingScript()
	{
		return m_postMaskingScript == null ? null : m_postMaskingScript.toString();
	}


	public void setDisableLogs(boolean dl)
	{
		m_disableLogs = dl;
	}


	public boolean getRenderCancelButton()
	{
		// The cancel button is shown only on steps 1, 3 and 5.
		return (1 == m_stepValue ||
		        3 == m_stepValue ||
		        5 == m_stepValue);
	}

    public boolean getDisableLogs () {
    
	return m_disableLogs;
  }

    public void setRefreshStats(boolean rs)
    {
        m_refreshStats = rs;
    }

    public boolean getRefreshStats()
    {
        return m_refreshStats;
    }

    public void setDropTempTables(boolean dt)
    {
        m_dropTempTables = dt;
    }

    public boolean getDropTempTables()
    {
        return m_dropTempTables;
    }

    public void setDecrypt(boolean ior)
    {
        if (ior)
        {
            m_maskFlags |= 0x80000L;
        }
        else
        {
            m_maskFlags &= ~0x80000L;
        }
    }

    public boolean getDecrypt()
    {
        return (m_maskFlags & 0x80000L) != 0;
    }

    public boolean isRenderRandomNumberGeneration()
      {
        if (m_targetConn != null)
        {
        if (m_targetConn.isVersionEqualOrHigher("10.0"))
          {
            return true;
          }
        }
        return false;
    }

    
    public void setRandomNumberGeneratorOption(String option)
    {
      if (option == null)
      {
        option = "USE_DBMS_RANDOM";
      }
      else
      {
        option = option.trim();
      }
      
      if (option.equals("USE_DBMS_CRYPTO"))
      {
        m_maskFlags |= 0x10L;
      }
      else
      {
        m_maskFlags &= ~0x10L;
      }
    }

    
    public String getRandomNumberGeneratorOption()
    {
      if ( (m_maskFlags & 0x10L) != 0)
      {
        return "USE_DBMS_CRYPTO"; 
      }
      else
      {
        return "USE_DBMS_RANDOM";
      }
    }

 
  
   public void setShowStorageReport (boolean m_showStorageReport)
  {
    this.m_showStorageReport = m_showStorageReport;
  }


  
    public boolean getShowStorageReport ()
  {
    return m_showStorageReport;
  }

    
    public void setShowAdvOptions(boolean show)
    {
        m_showAdvOptions = show;
    }

    
    public boolean getShowAdvOptions()
    {
        return m_showAdvOptions;
    }

    
    public void setShowFilters(boolean show)
    {
        m_showFilters = show;
    }

    public boolean getShowFilters()
    {
        return m_showFilters;
    }

       
    public void setParallel(boolean p)
    {
        m_parallel = p;
    }

    
    public boolean getParallel()
    {
        return m_parallel;
    }

    
    public String getParallelDegreeOption()
    {
        return m_parallelDegreeOption;
    }


    public void setParallelDegreeOption(String value)
    {
        m_parallelDegreeOption = value.trim();
    }


    public String getParallelDegreeValue()
    {
        if (m_parallel && "v".equals(m_parallelDegreeOption))
        {
            return m_parallelDegreeValue;
        }
        else
        {
            // the entered value only applies to the "v" option
            return "";
        }
    }


    public void setParallelDegreeValue(String value)
    {
        m_parallelDegreeValue = value.trim();
    }

    
    public boolean getRecompile()
    {
        return m_recompile;
    }

    
    public void setRecompile(boolean r)
    {
        m_recompile = r;
    }

    
    public String getRecompileOption()
    {
        return m_recompileOption;
    }

    
    public void setRecompileOption(String option)
    {
        m_recompileOption = option.trim();
    }


    public String getRecompileParallelOption()
    {
        return m_recompileParallelOption;
    }


    public void setRecompileParallelOption(String pOption)
    {
        m_recompileParallelOption = pOption;
    }

    
    public String getRecompileParallelValue()
    {
        if (m_recompile && "p".equals(m_recompileOption) && "v".equals(m_recompileParallelOption))
        {
            return m_recompileParallelValue;
        }
        else
        {
            // the entered value only applies to parallel recompile with the "v" option
            return "";
        }
    }


    public void setRecompileParallelValue(String value)
    {
        m_recompileParallelValue = value.trim();
    }

    private String getValidateCClauseSQL(String cclause)
    {
      // just run the where clause and make sure we don't get exception
      return "select 1 from " + m_currMaskingRule.getTableName() + " where " + cclause;
  }

    
    public boolean getRenderOKButton()
    {
        return (1 == m_stepValue);
    }


    public boolean getRenderSaveScriptButton()
    {
        return (2 == m_stepValue)&& (!isGenerateScriptFlow());
    }


    public boolean getRenderReturnButton()
    {
        return (2 == m_stepValue) || (6 == m_stepValue);
    }


    public boolean getRenderSubmitJobButton()
    {
        return (3 == m_stepValue);
    }


    public boolean getRenderSubmitGenJobButton()
    {
        return (5 == m_stepValue);
    }

     private boolean m_cloneAndMaskDisabled = false;

     private boolean m_generateScriptFlow = true;

     private boolean m_scheduleJobDisabled = false;

     private boolean m_discloseScript = true;

     private boolean m_discloseImpactReport = false;

   
     private boolean m_scriptAvailable = true;

   
     private boolean m_impactReportAvailable = true;

   
     private String m_scriptNotAvailableText = null;

     private String m_impactReportNotAvailableText = null;

     public void initFlagsForSuccess()
    {
      m_cloneAndMaskDisabled = false;
      m_scheduleJobDisabled = false;
      m_discloseScript = true;
      m_discloseImpactReport = false;
      m_scriptAvailable = true;
      m_impactReportAvailable = true;
    }


     public void initFlagsForWarning()
    {
       m_cloneAndMaskDisabled = false;
       m_scheduleJobDisabled = false;
       m_discloseScript = false;
       m_discloseImpactReport = true;
       m_scriptAvailable = true;
       m_impactReportAvailable = true;
    }

    
     public void initFlagsForErrorWithImpactReport()
    {
      m_cloneAndMaskDisabled = true;
      m_scheduleJobDisabled = true;
      m_discloseScript = true;
      m_discloseImpactReport = true;
      m_scriptAvailable = false;
      m_impactReportAvailable = true;
      ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale);
      m_scriptNotAvailableText = CMUIUtils.getDisplayString(rb, "SCRIPT_NOT_GENERATED");
    }

    
     public void initFlagsForErrorWithoutImpactReport()
    {
      m_cloneAndMaskDisabled = true;
      m_scheduleJobDisabled = true;
      m_discloseScript = true;
      m_discloseImpactReport = true;
      m_scriptAvailable = false;
      m_impactReportAvailable = false;
      ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale);
      m_scriptNotAvailableText = CMUIUtils.getDisplayString(rb, "SCRIPT_NOT_GENERATED");
      m_impactReportNotAvailableText = CMUIUtils.getDisplayString(rb, "IMPACT_REPORT_NOT_AVAILABLE");
    }

    
    public boolean isScriptAvailable()
    {
      return m_scriptAvailable;
    }

    
    public boolean isScriptNotAvailable()
    {
      return !m_scriptAvailable;
    }

    
    public String getScriptNotAvailableText()
    {
      return m_scriptNotAvailableText;
    }

    
    
    public boolean isImpactReportAvailable()
    {
      return m_impactReportAvailable;
    }

    
    public boolean isImpactReportNotAvailable()
    {
      return !m_impactReportAvailable;
    }

    
    public String getImpactReportNotAvailableText()
    {
      return m_impactReportNotAvailableText;
    }

        
    public boolean isCloneAndMaskDisabled()
    {
      return m_cloneAndMaskDisabled;
    }

     
    
    public boolean isGenerateScriptFlow()
    {
      return m_generateScriptFlow;
    }

   

    public boolean setGenerateScriptFlow(boolean b)
    {
      return m_generateScriptFlow=b;
    }

 

    public boolean isScheduleJobDisabled()
    {
      return m_scheduleJobDisabled;
    }

    
    
    public boolean isDiscloseScript()
    {
        return m_discloseScript;
    }

    public void setHideShowScript(String hideShow)
    {
        if("show".equals(hideShow))
        {
            m_discloseScript = true;
        }
        else
        {
            m_discloseScript = false;
        } 
    }

   
    public void setHideShowFilters(String hideShow)
   {
        if("show".equals(hideShow))
        {
            m_showFilters = true;
        }
        else
        {
            m_showFilters = false;
        } 
    }

   
    public String getHideShowScriptHeader()
    {
        ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale);
        if(m_discloseScript)
        {
            return CMUIUtils.getDisplayString(rb,"HIDE_SCRIPT");
        }
        else
        {
            return CMUIUtils.getDisplayString(rb,"SHOW_SCRIPT");
        }
    }


    public boolean isDiscloseImpactReport()
    {
        return m_discloseImpactReport;
    }

    public void setHideShowImpactReport(String hideShow)
    {
        if("show".equals(hideShow))
        {
            m_discloseImpactReport = true;
        }
        else
        {
            m_discloseImpactReport = false;
        } 
    }

    public String getHideShowImpactReportHeader()
    {
        ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale);
        if(m_discloseImpactReport)
        {
            return CMUIUtils.getDisplayString(rb,"HIDE_IMPACT_REPORT");
        }
        else
        {
            return CMUIUtils.getDisplayString(rb,"SHOW_IMPACT_REPORT");
        }
    }

    public String getHostName()
    {
        return m_hostName;
    }

    private String m_scriptNameOnly = null;


    public void setScriptDirectory(String directory)
    {
        m_scriptDirectory = directory.trim();
    }


    public String getScriptDirectory()
    {
        if (m_scriptDirectory == null)
        {
            if(m_oracleHome.contains("/"))
            {  
                return m_oracleHome+"/dbs";
            }
            else
            {
                return m_oracleHome+"\\dbs"; 
            }    
        }
        else
        {
            return m_scriptDirectory;
        }
    }


    public void setScriptNameOnly(String name)
    {
        m_scriptNameOnly = name.trim();
    }


    public String getScriptNameOnly()
    {
        if (m_scriptNameOnly == null)
        {
            return "masking" + m_nextSeq + ".sql";
        }
        else
        {
            return m_scriptNameOnly;
        }
    }

    
 
    /* Get available tablespace in MB
     * tbpsName is: Temporary Tablespace for sort area / Tablespace where the columns for masking exists
     * isTEMP if Temporary Tablespace for sort area; else Tablespace where the columns for masking exists
     */
    public static double getAvailableSpaceInTbps(EMConnection targetConn, String tbpsName, boolean isTEMP) throws Exception 
    {
        PreparedStatement stmt = null;
        PreparedStatement stmt2 = null;
        ResultSet rs = null;
        ResultSet rs2 = null;
        double avlSpace = 0L;
        try
        {
            if(isTEMP)
            {
                stmt = targetConn.prepareStatement("select sum(FREE_SPACE) from dba_temp_free_space where tablespace_name = ?");
            }
            else
            {
                stmt = targetConn.prepareStatement("select sum(BYTES) from dba_free_space where tablespace_name = ?");
            }
            stmt.setString(1, tbpsName);
            rs = stmt.executeQuery();
            if (rs != null)
            {    
                if (rs.next()) 
                {
                    avlSpace = rs.getDouble(1); 
                }
                else
                {
                    stmt2 = targetConn.prepareStatement("select sum(BYTES) from dba_free_space where tablespace_name = ?");
                    stmt2.setString(1, tbpsName);
                    rs2 = stmt.executeQuery();
                    if (rs2 != null)
                    {
                        if (rs2.next()) 
                        {
                            avlSpace = rs2.getDouble(1); 
                        }    
                    }
                }
            }
        }
        catch (Exception e)
        {
         e.printStackTrace();
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
            JDBCUtil.close(stmt2, rs2);
        }
        
        return sizeInMB(avlSpace); 
    }


    public static double sizeInMB(double gSize)
    {
     double oneMB = Math.pow(2, 20); // 1MB = 2^20 Bytes
     return gSize/oneMB;
    }

    public static String[] getDefaultTbps(EMConnection targetConn, String userName) throws Exception
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String tbpsName = null;
        String tempTbps = null;
        try
        {
            stmt = targetConn.prepareStatement("select DEFAULT_TABLESPACE,TEMPORARY_TABLESPACE from dba_users where username = ?");
            stmt.setString(1, userName);
            
            rs = stmt.executeQuery();

            if (rs != null)
            {    
                if (rs.next()) 
                {
                    tbpsName = rs.getString(1);
                    tempTbps = rs.getString(2);
                } 
            }
        }
        catch (Exception e)
        {
         e.printStackTrace();
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
        return new String[]{tbpsName, tempTbps}; 
    }

    
    
    
    // get the tablespace name of the table from the target database
    public String getTbpsName(EMConnection targetConn, String schemaName, String tableName) throws Exception 
    {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String tbpsName = null;
        try
        {
            targetConn = getTargetConnection();
            stmt = targetConn.prepareStatement("select TABLESPACE_NAME from dba_tables where owner = ?  and table_name = ?");
            stmt.setString(1, schemaName);
            stmt.setString(2, tableName);
        
            
            rs = stmt.executeQuery();
            if (rs != null)
            {    
                if (rs.next()) 
                {
                    tbpsName = rs.getString(1);  
                } 
            }

        }
        catch (Exception e)
        {
         e.printStackTrace();
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }

        return tbpsName;
    }

    
   public double getSpaceReqForDMASK(EMConnection targetConn, String schemaName, String tableName) throws Exception 
    {
        PreparedStatement stmt1 = null;
        ResultSet rs1 = null;
        double sizeDMASK = 0L;
        try
        {
            targetConn = getTargetConnection();
            stmt1 = targetConn.prepareStatement("select BYTES from dba_segments where owner = ? and segment_name = ? and segment_type = 'TABLE'");
            stmt1.setString(1, schemaName);
            stmt1.setString(2, tableName);
            
            rs1 = stmt1.executeQuery();
            if (rs1 != null)
            {    
                if (rs1.next()) 
                {
                    sizeDMASK = rs1.getDouble(1);      
                } 
            }
        }
        catch (Exception e)
        {
         e.printStackTrace();
        }
        finally
        {
            JDBCUtil.close(stmt1, rs1);
        }
        return sizeInMB(sizeDMASK);
    }


   
   public double[] getTotalSpaceReqForDMASK(EMConnection targetConn) throws Exception 
    {
        Connection repConn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        double totSizeDMASK = 0L;
        double sizeDMASK = 0L;
        double maxDmaskSize = 0L;
        
        String ssGuid = getJobSSGuid();
        try
        {
            repConn = CMDBUtils.getRepConnection(m_request, m_context);
            stmt = repConn.prepareStatement("select DISTINCT OBJECT_SCHEMA, OBJECT_NAME from  SYSMAN.MGMT_DM_SS_COLUMNS_E where SS_GUID = hextoraw(?)");
            stmt.setString(1, ssGuid);
        
            rs = stmt.executeQuery();
            while (rs != null &&  rs.next()) 
            {
                try
                {
                    sizeDMASK = getSpaceReqForDMASK(targetConn, rs.getString(1), rs.getString(2));              
                    totSizeDMASK = totSizeDMASK + sizeDMASK;
                    if (maxDmaskSize < sizeDMASK)
                        maxDmaskSize = sizeDMASK;
                }
                catch (Exception e) 
                {
                 e.printStackTrace();
                }
            }
        }
        catch (Exception e)
        {
         e.printStackTrace();
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
            JDBCUtil.close(repConn);
        }
        return new double [] {totSizeDMASK, 2*maxDmaskSize};
    }

   
   public double getSpaceReqForMapTbl(EMConnection targetConn) throws Exception 
    {
        Connection repConn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        int maxColumnSize = 0;
        long maxNumRowInMapTbl = 0;
        int numOfColInMapTbl = 4;
        int numOfMapTbl = 0;
        int maxSizeForNumCol = 22;
        double totalMapTblSize = 0L ;
        
        try
        {
            repConn = CMDBUtils.getRepConnection(m_request, m_context);
            stmt = repConn.prepareStatement("select DISTINCT OBJECT_SCHEMA, OBJECT_NAME, COLUMN_NAME  from SYSMAN.MGMT_DM_SS_COLUMNS_E  where SS_GUID = hextoraw(?) and IS_TEMP_TABLE_REQ = 'Y'");
            stmt.setString(1, getJobSSGuid());
           
                rs = stmt.executeQuery();
                while (rs != null &&  rs.next()) 
                {
                    numOfMapTbl++;
                    PreparedStatement stmt1 = null;
                    ResultSet rs1 = null;
                    
                    try
                    {
                        stmt1 = targetConn.prepareStatement("select max(DATA_LENGTH), max(NUM_DISTINCT) from dba_tab_cols where owner = ? and table_name = ? and column_name = ?");
                        stmt1.setString(1, rs.getString(1));
                        stmt1.setString(2, rs.getString(2));
                        stmt1.setString(3, rs.getString(3));
                        rs1 = stmt1.executeQuery();
                        if (rs1 != null && rs1.next())
                        {    
                            if (maxColumnSize < rs1.getInt(1))
                                maxColumnSize = rs1.getInt(1);
                            if ( maxNumRowInMapTbl < rs1.getLong(2))
                                maxNumRowInMapTbl = rs1.getLong(2);
                                
                        }
                    }
                    catch (Exception e)
                    {
                    e.printStackTrace();
                    }
                    finally
                    {
                        JDBCUtil.close(stmt1, rs1); 
                    }
                    
                }
        }
        catch (Exception e)
        {
         e.printStackTrace();
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
            JDBCUtil.close(repConn);
        }
        if (numOfMapTbl > 0)
        {
                totalMapTblSize = numOfMapTbl * (maxColumnSize * 2 + maxSizeForNumCol * 2) * maxNumRowInMapTbl; // max bytes
        }
        return  sizeInMB(totalMapTblSize);
    }


    // Method is used to extract the spool file name from the repository script   
    public String getSpoolFileNameFromRepositoryScript() throws Exception 
    {
        Connection repConn = null;
        PreparedStatement stmt = null;
        OracleResultSet rs = null;
        String ssGuid = getJobSSGuid();
        String spoolFileName = null;
        
        try
        {
            repConn = CMDBUtils.getRepConnection(m_request, m_context);
            stmt = repConn.prepareStatement("select full_script from mgmt_dm_scopespecs where ss_guid = HEXTORAW(?)");
            stmt.setString(1, ssGuid);
            rs = (OracleResultSet)stmt.executeQuery();
            
            if (rs != null && rs.next())
            {    
                String script = null;
                Clob data = rs.getClob(1);
                
                if (data != null)
                {
                    long length_ = data.length();
                    int length = 32768; // read at most this many characters
                    if (length > length_) 
                    {
                        length = (int)length_;
                    }
                    script = data.getSubString(1, length);
                }
                script = script == null ? "" : script;
                
                int idxBegin = script.indexOf("spool ") + 6; // skip 'spool '
                int idxEnd = script.indexOf(".log") + 4; // include .log
                if (idxBegin >= 6 && idxEnd > idxBegin)
                    spoolFileName = script.substring(idxBegin, idxEnd);
            }
            
            } 
        
        finally
            {
                 JDBCUtil.close(stmt, rs); 
                 JDBCUtil.close(repConn);
            }
        
        return spoolFileName;
    }


        //method used to extract the full script from the repository script (MGMT_DM_SCOPESPECS)
        public void getFullScriptFromRepository(PrintWriter out)
        {
          Connection repConn = null;
          PreparedStatement stmt = null;
          OracleResultSet rs = null;
          String ssGuid = getJobSSGuid();
          StringBuffer stringBuffer = null;
          try
          {
            repConn = CMDBUtils.getRepConnection(m_request, m_context);
            stmt = repConn.prepareStatement("select full_script from mgmt_dm_scopespecs where ss_guid = HEXTORAW(?)");
            stmt.setString(1, ssGuid);
            
            rs = (OracleResultSet)stmt.executeQuery();
            
            if (rs != null && rs.next())
            {    
                Clob data = rs.getClob(1);
                CommandQueryHandler.readFromClob(data, out);              
            }         
          }
          catch(Exception e)
          {
              s_log.error("Exception getting script from repository", e);
          }
          finally
          {
                JDBCUtil.close(repConn, stmt, rs); 
          }
           
        }


    // selected columns for this group
    private GenDataObjectList m_maskGroupColumns;


	private GenDataObjectList m_maskGroupColumnsHeaders;


	private GenDataObjectList m_maskGroupColumnsFormats;

     
    // possible columns from which to select for this group
    private GenDataObjectList m_maskTableColumns;


	/**
	 * Returns the stored full script for this job's scope spec. The guid is bound as a hex string
	 * and converted with HEXTORAW. Any failure is logged and swallowed, so callers cannot tell a
	 * read error from a missing script.
	 */
	public StringBuffer getFullScriptFromRepository()
	{
		Connection repConn = null;

		PreparedStatement stmt = null;

		OracleResultSet rs = null;

		String ssGuid = getJobSSGuid();

		StringBuffer stringBuffer = null;

		try
		{

			repConn = CMDBUtils.getRepConnection(m_request, m_context);

			stmt = repConn
					.prepareStatement("select full_script from mgmt_dm_scopespecs where ss_guid = HEXTORAW(?)");

			stmt.setString(1, ssGuid);

			rs = (OracleResultSet) stmt.executeQuery();
			if (rs != null && rs.next())
			{
				Clob data = rs.getClob(1);
				stringBuffer = CommandQueryHandler.readFromClob(data);
			}

		} catch (Exception e)
		{
			s_log.error("Exception getting script from repository", e);
		} finally
		{
			JDBCUtil.close(repConn, stmt, rs);
		}

		// Callers always get a buffer. A missing row, a null clob or an exception all yield an
		// empty one.
		if (stringBuffer == null)
		{
			stringBuffer = new StringBuffer("");
		}
		
		return stringBuffer ;
	}

	private int m_maskGroupColumnsValue = 1;


	private Thread m_genscriptThread = null;


	private boolean m_genscriptValidated = false;


	private boolean m_genscriptGenerated = false;

	
	public boolean isGenerateScriptValidated()
	{
		return m_genscriptValidated;
	}


	public boolean isGenerateScriptGenerated()
	{
		return m_genscriptGenerated;
	}


	public void setGenerateScriptValidated(boolean genscriptValidated)
	{
		this.m_genscriptValidated = genscriptValidated;
	}


	public void setGenerateScriptGenerated(boolean genscriptGenerated)
	{
		this.m_genscriptGenerated = genscriptGenerated;
	}


	public Hashtable getGenerateScriptMessages()
	{
		return m_genscriptMessages;
	}

	
	public int getGenerateScriptSeverity()
	{
		return m_generationSeverity;
	}


	public String getGenerateScriptMessage()
	{
		return m_generationMessage;
	}

	
	public void setGenerateScriptMessage(String generationMsg)
	{
		m_generationMessage = generationMsg;
	}

	
	/**
	 * Clears the validated, generated and message state before the worker starts, so anything
	 * polling these getters never sees results from an earlier run while this one is in progress.
	 */
	public void startGenerateScriptProcessing()
	{
		resetImpactReport();
		setProcessInProgress(true);
		m_genscriptValidated = false;
		m_genscriptGenerated = false;
		m_genscriptMessages = null;

		m_genscriptThread = getGenerateScriptThread();
		m_genscriptThread.start();
	}


	/**
	 * Protected so a subclass can supply a different Runnable. The caller starts the returned
	 * thread.
	 */
	protected Thread getGenerateScriptThread()
	{
		return new Thread(new GenerateScriptThread());
	}



	public void setTbspName(String tbspName)
	{
		// The value "-1" stands for no tablespace chosen and is stored as empty. The CLI setter
		// below stores the value as given.
		if (tbspName.equals("-1"))
		{
			m_tbspName = "";
		} else
		{
			m_tbspName = tbspName;
		}
	}


	public void setTbspNameCli(String tbspName)
	{
		m_tbspName = tbspName;
	}


	public String getTbspName()
	{
		// The stored name only applies when the option is "1". With the default "d" this returns
		// empty whatever name was set.
		if (m_indexesTablespaceOption.equals("1"))
			return m_tbspName;
		else
			return "";
	}


	public void setIndexesTablespaceOption(String tbspOption)
	{
		m_indexesTablespaceOption = tbspOption;
	}


	public String getIndexesTablespaceOption()
	{
		return m_indexesTablespaceOption;
	}


	public void setObjectsToMoveOption(String ObjectsToMoveOption)
	{
		m_objectsToMoveOption = ObjectsToMoveOption;
	}


	public String getObjectsToMoveOption()
	{
		return m_objectsToMoveOption;
	}


	public void setMaskOption(String maskOption)
	{
		// A null option keeps the previous value rather than clearing it.
		if(maskOption != null)
		{
			m_maskOption = maskOption.trim();
		}
	}


	public String getMaskOption()
	{
		return m_maskOption;
	}


	private class GenerateScriptThread implements Runnable
	{

		/**
		 * Background worker. The validated flag is set before generation begins, and the generated
		 * flag only after generateScript returns without throwing. So validated without generated
		 * means generation is still running or has failed.
		 */
		public void run()
		{
			try
			{
				if (validateDefinitionAndPopulateImpactReport())
				{
					m_genscriptValidated = true;
					
					generateScript();
					
					m_genscriptGenerated = true;

				} else
				{
					// A failed validation reports severity 5 and ends the in-progress state. The
					// messages come from the impact report, not from m_generationMessage.
					m_generationSeverity = 5;
					setProcessInProgress(false);
				}
			} catch (Exception e)
			{
				// Some exceptions carry no message, so toString supplies at least the class name
				// for the user-facing text.
				String msg = (e.getMessage() == null) ? e.toString() : e
						.getMessage();
				m_generationMessage = getDMMessage(
						"ERRMSG_SCRIPT_GEN_FAILED_WITH_EXC", msg);
				s_log.error(m_generationMessage, e);
				setProcessInProgress(false);
			}
		}

	}


	/*
	 * Runs the create table/view statements listed in the pre script
	 * generation DDL block of the pre-masking script
	 */
	private void createPreGenTables() throws SQLException
	{
		// Without a pre-masking script there is nothing to run, and this returns without error.
		String preMask = getPreMaskingScript();
		if ( (preMask == null) || (preMask.trim().equals("")))
		{
			return;
		}

		final String createConst = "PRE SCRIPT GENERATION DDL";

		String createDDL = "";

		int start = -1;
		int end = -1;

		start = preMask.indexOf(createConst);
		if (start >= 0)
		{

			end = preMask.indexOf("*/", start);
		}
		if (start != -1 && end != -1)
		{
			createDDL = preMask.substring(start + createConst.length(), end);
			// Each statement runs up to its semicolon, and the semicolon is dropped. For example
			// "create table t1 (a number);" executes "create table t1 (a number)". Statements run
			// in the order written, and a statement cannot itself contain a semicolon.
			String regex = "\\s*(create\\s+(table|view)[^;]+);";
			Pattern p = Pattern.compile(regex, (Pattern.CASE_INSENSITIVE));
			Matcher m = p.matcher(createDDL);
			while (m.find())
			{
				String sql = m.group(1);
				s_log.debug("pre ddl: " + sql);
				m_targetConn.executeDDL(sql);
			}
		} else
		{
			s_log.debug("No pre script generation DDL found");
		}

	}


	/*
	 * Runs the drop table/view statements listed in the post script
	 * generation DDL block of the pre-masking script
	 */
	private void dropPostGenTables() throws SQLException
	{
		String preMask = getPreMaskingScript();
		if ( (preMask == null) || (preMask.trim().equals("")))
		{
			return;
		}
		final String dropConst = "POST SCRIPT GENERATION DDL";

		String dropDDL = "";

		int start = -1;
		int end = -1;

		// Same block rules as the pre generation DDL, but only drop table or drop view statements
		// inside the post generation block are run.
		start = preMask.indexOf(dropConst);
		if (start >= 0)
		{

			end = preMask.indexOf("*/", start);
		}
		if (start != -1 && end != -1)
		{
			dropDDL = preMask.substring(start + dropConst.length(), end);
			String regex = "\\s*(drop\\s+(table|view)[^;]+);";
			Pattern p = Pattern.compile(regex, (Pattern.CASE_INSENSITIVE));
			Matcher m = p.matcher(dropDDL);
			while (m.find())
			{
				String sql = m.group(1);
				s_log.debug("post ddl: " + sql);
				m_targetConn.executeDDL(sql);
			}
		} else
		{
			s_log.debug("No post script generation DDL found");
		}
	}


	public void saveScript(EMConnection repConn) throws Exception
	{
		m_maskingObj.saveScript(this.getSpoolName(), repConn, getJobSSGuid());
	}


	/**
	 * For an inline mask the shared repository connection is used and left open for its owner.
	 * Otherwise a private connection is taken and always closed here.
	 */
	private void saveMaskingScriptToRepository() throws Exception
	{
		EMConnection repConn = null;
		try
		{

			if (m_isInlineMask)
				repConn = (EMConnection) m_inlineMaskRepCon;
			else
			{
				ConnectionService connSrv = (ConnectionService) ServiceUtil
				.getService(m_context, ConnectionService.class
						.getName());

				repConn = (EMConnection) connSrv.getPrivateConnection();
			}
			m_maskingObj.saveScript(this.getSpoolName(), repConn, getJobSSGuid());
		} finally
		{
			if (!m_isInlineMask)
			{
				JDBCUtil.close(repConn);
			}
		}
	}


	/**
	 * Clears the stored script and stamps script_date with the database time in the same update.
	 */
	private void setMaskingScriptToNull() throws Exception
	{
		EMConnection repConn = null;

		CallableStatement stmt = null;

		try
		{
			ConnectionService connSrv = (ConnectionService) ServiceUtil
			.getService(m_context, ConnectionService.class.getName());

			repConn = (EMConnection) connSrv.getPrivateConnection();

			stmt = repConn
			.prepareCall("update mgmt_dm_scopespecs set full_script = ?, script_date = sysdate  where ss_guid = HEXTORAW(?)");

			stmt.setClob(1, (Clob) null);

			stmt.setString(2, getJobSSGuid());

			stmt.executeUpdate();

		}

		finally
		{
			JDBCUtil.close(repConn, stmt);
		}

	}

	
	/*
	 * Looks up a data masking message, formatted with the given argument if
	 * one is passed
	 */
	private String getDMMessage(String id, String arg)
	{

		ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class
				.getName(), getLocale());
		// A null argument selects the plain message, and anything else is used as its single
		// format argument.
		if (arg == null)
		{
			return CMUIUtils.getDisplayString(rb, id);
		} else
		{
			return CMUIUtils.getDisplayString(rb, id, new String[] { arg });
		}

	}

  /**
   * validateGroupMask rejects this default, so a format has to be chosen before saving.
   */
  private String m_maskGroupFormat = "FORMAT_TYPE_UNKNOWN";


	private GenDataObjectList m_maskGroupFormats = null;


	private String m_maskGroupAddColumn = "FORMAT_TYPE_UNKNOWN";	//$NON-NLS-1$

    private GenDataObjectList          m_maskGroupAddColumns   = null;

    private String                     m_maskGroupTable        = null;

    private String                     m_maskGroupShuffle      = null;


	private String m_maskColumnPackage = null;


	private String m_maskColumnFunction = null;


	public boolean isMaskAsGroup()
	{
		return m_maskAsGroup;
	}


	public void setMaskAsGroup(boolean maskAsGroup)
	{
		m_maskAsGroup = maskAsGroup;
	}


	public String getMaskGroup()
	{
		return m_maskGroup;
	}


	public void setMaskGroup(String group)
	{
		m_maskGroup = group;
	}


	public String getMaskGroupFormat()
	{
		return m_maskGroupFormat;
	}


	public void setMaskGroupFormat(String format)
	{
		m_maskGroupFormat = format;
		resetMaskGroupMessages();
	}


	public DataObjectList getMaskGroupFormats()
	{
		// Built once and then cached. A change to the RAT compatibility setting takes effect only
		// after the list is cleared and rebuilt.
		if (m_maskGroupFormats == null)
		{
			m_maskGroupFormats = new GenDataObjectList(false);
			String[] ruleTypes = MaskingDescriptors.S_RULE_TYPES_FOR_MASK_GROUP;
			// shuffle is not offered when RAT compatibility is required
			if (getEnsureRatCompatible())
			{
				List<String> list = new ArrayList<>(Arrays.asList(ruleTypes));
				list.removeAll(Arrays.asList(new String[] { "SHUFFLE" }));
				ruleTypes = list.toArray(new String[list.size()]);
			}
			MaskingUtils.populateGenList(m_locale, m_maskGroupFormats, ruleTypes, null);
		}
		return m_maskGroupFormats;
	}


	public boolean isRenderAddColumnControls()
	{
		// Add-column controls show only when the list exists and has at least one entry.
		if (m_maskGroupAddColumns != null && m_maskGroupAddColumns.getMax() > 0)
		{
			return true;
		}
		return false;
	}


	public String getMaskGroupAddColumn()
	{
		return m_maskGroupAddColumn;
	}


	public void setMaskGroupAddColumn(String column)
	{
		m_maskGroupAddColumn = column;
	}


	public DataObjectList getMaskGroupAddColumns()
	{
		return m_maskGroupAddColumns;
	}


	public boolean isRenderMaskTableLOV()
	{
		// A table list of values is needed only for the TABLE_COLUMN and SUBSTITUTE formats.
		if (!"TABLE_COLUMN".equals(m_maskGroupFormat) && !"SUBSTITUTE".equals(m_maskGroupFormat))
		{
			return false;
		}
		return true;
	}


	public boolean isRenderGroupShuffleLOV()
	{
		if ("SHUFFLE".equals(m_maskGroupFormat))
		{
			return true;
		}
		return false;
	}


	public boolean isRenderUserDefinedFunctionLOV()
	{
		if ("USER_DEFINED_FUNCTION".equals(m_maskGroupFormat))
		{
			return true;
		}
		return false;
	}


	public String getMaskGroupTable()
	{
		return m_maskGroupTable;
	}


	public void setMaskGroupTable(String table)
	{
		// The table name must not be null, since it is trimmed before it is stored.
		m_maskGroupTable = table.trim();
	}


	public String getMaskGroupShuffle()
	{
		return m_maskGroupShuffle;
	}


	public void setMaskGroupShuffle(String column)
	{
		m_maskGroupShuffle = column.trim();
	}


	public String getGroupShuffleDest()
	{
		// Builds a JavaScript call for the column list of values, scoped to the current parent
		// owner and table.
		return "launchColumnsLov('maskGroupShuffle','" + m_currParentOwner + "','" + m_currParentTable + "')";
	}


	public boolean isMaskTableNeeded()
	{
		// Exact negation of isMaskTableSpecified. The table counts as given only once a name is
		// set and its columns have loaded.
		if (m_maskGroupTable != null && m_maskGroupTable.length() != 0 && m_maskTableColumns != null
				&& m_maskTableColumns.getMax() != 0)
		{
			return false;
		}
		return true;
	}


	public boolean isMaskTableSpecified()
	{
		if (m_maskGroupTable != null && m_maskGroupTable.length() != 0 && m_maskTableColumns != null
				&& m_maskTableColumns.getMax() != 0)
		{
			return true;
		}
		return false;
	}


	public String getMaskColumn()
	{
		return "SELECT_MASKING_TABLE";
	}


	public String getMaskColumnPackage()
	{
		return m_maskColumnPackage;
	}


	public void setMaskColumnPackage(String columnPackage)
	{
		m_maskColumnPackage = columnPackage;
	}


	public String getMaskColumnFunction()
	{
		return m_maskColumnFunction;
	}


	public void setMaskColumnFunction(String columnFunction)
	{
		m_maskColumnFunction = columnFunction;
	}


	public DataObjectList getMaskGroupColumns()
	{
		return m_maskGroupColumns;
	}


	public int getMaskGroupColumnsValue()
	{
		return m_maskGroupColumnsValue;
	}


	public void setMaskGroupColumnsValue(int value)
	{
		m_maskGroupColumnsValue = value;
	}


	public int getMaskGroupColumnsMaxValue()
	{
		return m_maskGroupColumns == null ? 0 : m_maskGroupColumns.getMax();
	}


	public DataObjectList getMaskGroupColumnsHeaders()
	{
		if (m_maskGroupColumnsHeaders == null)
		{
			initMaskGroupColumnsHeaders();
		}
		return m_maskGroupColumnsHeaders;
	}


	public DataObjectList getMaskGroupColumnsFormats()
	{
		if (m_maskGroupColumnsFormats == null)
		{
			initMaskGroupColumnsFormats();
		}
		return m_maskGroupColumnsFormats;
	}


	/**
	 * Nine headers that must stay index-aligned with the nine formats below. Only the first five
	 * columns are sortable.
	 */
	private void initMaskGroupColumnsHeaders()
	{
		ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale);
		m_maskGroupColumnsHeaders = new GenDataObjectList(false);
		DictionaryData col = new DictionaryData();
		col.put("text", CMUIUtils.getDisplayString(rb, "COLUMN_NAME"));
		col.put("sort", "yes");
		m_maskGroupColumnsHeaders.addItem(col);
		col = new DictionaryData();
		col.put("text", CMUIUtils.getDisplayString(rb, "DATA_TYPE"));
		col.put("sort", "yes");
		m_maskGroupColumnsHeaders.addItem(col);
		col = new DictionaryData();
		col.put("text", CMUIUtils.getDisplayString(rb, "MASKING_COLUMN"));
		col.put("sort", "yes");
		m_maskGroupColumnsHeaders.addItem(col);
		col = new DictionaryData();
		col.put("text", CMUIUtils.getDisplayString(rb, "PACKAGE"));
		col.put("sort", "yes");
		m_maskGroupColumnsHeaders.addItem(col);
		col = new DictionaryData();
		col.put("text", CMUIUtils.getDisplayString(rb, "FUNCTION"));
		col.put("sort", "yes");
		m_maskGroupColumnsHeaders.addItem(col);
		col = new DictionaryData();
		col.put("text", CMUIUtils.getDisplayString(rb, "PRESERVE_ORIG_DATA"));
		col.put("sort", "no");
		m_maskGroupColumnsHeaders.addItem(col);
		col = new DictionaryData();
		col.put("text", CMUIUtils.getDisplayString(rb, "STATUS"));
		col.put("sort", "no");
		m_maskGroupColumnsHeaders.addItem(col);
		col = new DictionaryData();
		col.put("text", CMUIUtils.getDisplayString(rb, "REMOVE"));
		col.put("sort", "no");
		m_maskGroupColumnsHeaders.addItem(col);
		col = new DictionaryData();
		col.put("text", CMUIUtils.getDisplayString(rb, "RULE"));
		col.put("sort", "no");
		m_maskGroupColumnsHeaders.addItem(col);
	}


	/**
	 * One entry per header, in the same order: five text columns, three icon buttons, then the
	 * rule object name.
	 */
	private void initMaskGroupColumnsFormats()
	{
		m_maskGroupColumnsFormats = new GenDataObjectList(false);
		DictionaryData col = new DictionaryData();
		col.put("columnDataFormat", "textFormat");
		m_maskGroupColumnsFormats.addItem(col);
		col = new DictionaryData();
		col.put("columnDataFormat", "textFormat");
		m_maskGroupColumnsFormats.addItem(col);
		col = new DictionaryData();
		col.put("columnDataFormat", "textFormat");
		m_maskGroupColumnsFormats.addItem(col);
		col = new DictionaryData();
		col.put("columnDataFormat", "textFormat");
		m_maskGroupColumnsFormats.addItem(col);
		col = new DictionaryData();
		col.put("columnDataFormat", "textFormat");
		m_maskGroupColumnsFormats.addItem(col);
		col = new DictionaryData();
		col.put("columnDataFormat", "iconButtonFormat");
		m_maskGroupColumnsFormats.addItem(col);
		col = new DictionaryData();
		col.put("columnDataFormat", "iconButtonFormat");
		m_maskGroupColumnsFormats.addItem(col);
		col = new DictionaryData();
		col.put("columnDataFormat", "iconButtonFormat");
		m_maskGroupColumnsFormats.addItem(col);
		col = new DictionaryData();
		col.put("columnDataFormat", "objectNameFormat");
		m_maskGroupColumnsFormats.addItem(col);
	}


	/*
	 * Loads the columns of the masking table and normalizes its name,
	 * quoting mixed case parts
	 */
	public boolean initMaskTableColumns() throws Exception
	{
		// Returns false when there is no target connection, the name cannot be parsed, the schema
		// or table is empty, or the table has no columns. Query errors are rethrown after debug
		// logging.
		if (m_targetConn == null)
		{
			return false;
		}
		resetMaskGroupMessages();
		// The column list is reset before parsing, so any failure leaves it empty and
		// isMaskTableSpecified false.
		m_maskTableColumns = new GenDataObjectList(false);
		String[] parts = MaskingUtils.parseDBObjectName(m_targetConn, m_maskGroupTable, s_log);
		if (parts == null)
		{
			return false;
		}
		String schema = parts[0];
		String table = parts[1];
		if (schema != null && table != null)
		{
			if (schema.length() != 0 && table.length() != 0)
			{
				try
				{
					ArrayList rows = CommandQueryHandler.instance()
							.executeQuery(m_targetConn,
							"select column_name, data_type, data_length, data_precision, data_scale, decode(nullable, 'Y', 1, 0), data_default, column_id, char_length, char_used, nvl(data_type_owner, '') from sys.dba_tab_columns where owner = ? and table_name = ? order by column_name",
							new String[] { schema, table }, 11);
					if (rows != null)
					{
						for (int i = 0; i < rows.size(); i++)
						{
							String[] row = (String[]) rows.get(i);
							String column = row[0];
							// Each row holds the 11 selected values. Only rows with a null column
							// name are skipped.
							if (column != null)
							{
								String dataType = getColumnDataType(row, true);
								DictionaryData columnData = new DictionaryData();
								columnData.put("text", column + " (" + dataType + ")");
								columnData.put("value", column);
								m_maskTableColumns.addItem(columnData);
							}
						}
					}
				} catch (Exception e)
				{
					if (s_log.isDebugEnabled())
					{
						s_log.debug("Exception accessing masking table", e);
					}
					throw e;
				}
				if (m_maskTableColumns.getMax() == 0)
				{
					return false;
				}
				// Names not already upper case are quoted to keep their case. For example schema
				// "Hr" and table "EMP" become "\"Hr\".EMP". The stored table name is rewritten
				// only on success.
				if (!schema.equals(schema.toUpperCase()))
				{
					schema = "\"" + schema + "\"";
				}
				if (!table.equals(table.toUpperCase()))
				{
					table = "\"" + table + "\"";
				}
				m_maskGroupTable = schema + "." + table;
				return true;
			}
			return false;
		}
		return false;
	}

    
    // columns added by user to this group 
    private GenDataObjectList m_maskGroupColumnsAdded;

    
    // columns removed by user from this group 
    private GenDataObjectList m_maskGroupColumnsRemoved;


    /**
     * Reads column metadata from a row at fixed positions: data type, size, precision, scale and
     * character length. When columnInFirstElement is true, every position moves up by one. Any
     * failure yields an empty string.
     */
    private String getColumnDataType(String row[], boolean columnInFirstElement)
    {
        String dataType = "";
        try
        {
            int offsetIdx = 0;
            String size = null;
            int cLength = -1;

            if (columnInFirstElement)
            {
                ++offsetIdx;
            }
            dataType = row[0 + offsetIdx];
            cLength = MaskingUtils.safeParseInt(row[7 + offsetIdx]);

            // column length for numeric field is staying as 38 - use precision and
            // scale for size
            if ("NUMBER".equals(dataType) || "FLOAT".equals(dataType))
            {
                // NUMBER and FLOAT are sized from precision and scale, because their stored column
                // length does not reflect the declared size.
                size = MaskingUtils.getNumericSizeString(row[2 + offsetIdx], row[3 + offsetIdx]);
            }
            else if ((("NCHAR".equals(dataType)) || ("NVARCHAR2".equals(dataType))) && cLength > 0)
            {
                // national character types take their length directly in characters
                size = String.valueOf(cLength);
            }
            else if (("VARCHAR2".equals(dataType) || "CHAR".equals(dataType)) && cLength > 0 && m_targetConn.isVersionEqualOrHigher("9.0"))
            {
                size = String.valueOf(cLength);
            }
            else
            {
                size = row[1 + offsetIdx];
            }
            // Date and LOB types are returned without a size suffix.
            if (!MaskingUtils.isDateType(dataType) && !MaskingUtils.isLOBType(dataType))
            {
                size = MaskingUtils.getSizeString(size);
                dataType = dataType + size;
            }
        }
        catch (Exception e)
        {
            dataType = "";
            e.printStackTrace();
        }
        return dataType;
    }


    public GenDataObjectList getMaskTableColumns()
    {
        return m_maskTableColumns;
    }


    /**
     * Rebuilds all group lists from the current selection. m_maskGroup must be set before this is
     * called, since it is compared against every selected column.
     */
    public void initMaskGroupColumns()
    {
        if (m_selectedColumns == null)
        {
            return;
        }

        ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale);
        String textConditions = CMUIUtils.getDisplayString(rb, "ROOT_NODE_TEXT");
        String textDefaultCondition = CMUIUtils.getDisplayString(rb, "DEFAULT_CONDITION");
        String textShuffle = CMUIUtils.getDisplayString(rb, "SHUFFLE");
        String textTableColumn = CMUIUtils.getDisplayString(rb, "TABLE_COLUMN");
        String textSubstitute = CMUIUtils.getDisplayString(rb, "SUBSTITUTE");
        String textPreserveOriginalData = CMUIUtils.getDisplayString(rb, "PRESERVE_ORIG_DATA");
        String textUDF = CMUIUtils.getDisplayString(rb, "USER_DEFINED_FUNCTION");

        CMUIUtils.getDisplayString(rb, "ENABLE");
        CMUIUtils.getDisplayString(rb, "DISABLE");

        Connection repConn = null;
        try
        {
            repConn = CMDBUtils.getRepConnection(m_request, m_context);
            // Each call starts from fresh lists and an unknown format, so results from an earlier
            // build never carry over.
            m_maskGroupColumns = new GenDataObjectList(false);
            m_maskGroupColumnsAdded = new GenDataObjectList(false);
            m_maskGroupColumnsRemoved = new GenDataObjectList(false);
            m_maskGroupAddColumns = new GenDataObjectList(false);
            m_maskGroupFormat = "FORMAT_TYPE_UNKNOWN";
            m_maskGroupTable = null;

            MaskingUtils.setColumnInfo(m_maskGroupColumns, (GenDataObjectList) getMaskGroupColumnsHeaders(), (GenDataObjectList) getMaskGroupColumnsFormats(), MaskingDescriptors.S_MASK_GROUP_COLUMNS_IDS);

            // Counts only the rows added to the group table. This keeps the LOV element ids below
            // in step with the rendered row index.
            int groupTableRow = 0;

            for (int i = 0; i < m_selectedColumns.getMax(); ++i)
            {
                DictionaryData selectedColumn = (DictionaryData) m_selectedColumns.getActualItem(i);
                if (selectedColumn != null)
                {
                    String maskGroup = (String) selectedColumn.selectValue(null, "COLUMN_GROUP");
                    String[] info = MaskingUtils.getDictionaryDataInfo(selectedColumn, MaskingUtils.COLUMN_DICT_KEYS);
                    String paramStatus = info[4];

                    if (m_maskGroup.equals(maskGroup))
                    {
                        MaskingRule newRule = null;
                        if (m_ruleMap != null)
                        {
                            // A rule edited earlier in this session takes precedence over a newly
                            // generated default.
                            newRule = (MaskingRule) m_ruleMap.get(makeRuleMapKey(info));
                        }
                        if (newRule == null)
                        {
                            // no rule defined yet, so create a default one
                            SubsetRuleObject[] robjs = (SubsetRuleObject[]) selectedColumn.selectValue(null, "SUBSET_RULES");
                            // A column with no subset rules gets a single default subset rule.
                            if (robjs == null)
                            {
                                robjs = new SubsetRuleObject[1];
                                robjs[0] = new SubsetRuleObject(null, 1, null);
                            }
                            newRule = MaskingRule.createMaskingRule(repConn, info[0], info[1], info[2], (String) selectedColumn.selectValue(null, "DATA_TYPE"), robjs, -1, m_locale, this);
                        }

                        // The rule tree is read as root, then its first child (the default
                        // condition), then that child's first child (the format). Each level must
                        // have at least one node.
                        DictionaryData root = (DictionaryData) newRule.getTreeData();
                        String valueConditions = (String) root.selectValue(null, "text");

                        GenDataObjectList defcondnodes = (GenDataObjectList) root.selectValue(null, "nodes");
                        DictionaryData defcondnode = (DictionaryData) defcondnodes.getActualItem(0);

                        String valueDefaultCondition = (String) defcondnode.selectValue(null, "text");

                        GenDataObjectList defcondfmts = (GenDataObjectList) defcondnode.selectValue(null, "nodes");
                        DictionaryData defcondfmt = (DictionaryData) defcondfmts.getActualItem(0);
                        String valueFormat = (String) defcondfmt.selectValue(null, "text");

                        String paramMaskingColumn = "";
                        String paramPackage = "";
                        String paramFunction = "";
                        String paramPreserveOriginalData = "notselected";
                        // The format is only read when the root and first condition carry the
                        // default labels. These are compared as localized display text, so the
                        // rule tree and the bundle must share m_locale.
                        if (valueConditions.equals(textConditions) && valueDefaultCondition.equals(textDefaultCondition))
                        {
                            // The first column with a recognized format fixes the group format for
                            // this build. Later columns do not change it.
                            if (m_maskGroupFormat.equals("FORMAT_TYPE_UNKNOWN"))
                            {
                                if (valueFormat.equals(textShuffle))
                                {
                                    m_maskGroupFormat = "SHUFFLE";
                                    String paramGroupColumns = (String) defcondfmt.selectValue(null, "firstInput");
                                    if (paramGroupColumns != null && paramGroupColumns.length() > 0)
                                    {
                                        m_maskGroupShuffle = paramGroupColumns;
                                    }
                                }
                                else if (valueFormat.equals(textTableColumn))
                                {
                                    m_maskGroupFormat = "TABLE_COLUMN";
                                    String paramMaskingTable = (String) defcondfmt.selectValue(null, "firstInput");
                                    if (paramMaskingTable != null && paramMaskingTable.length() > 0)
                                    {
                                        m_maskGroupTable = paramMaskingTable;
                                    }
                                }
                                else if (valueFormat.equals(textSubstitute))
                                {
                                    m_maskGroupFormat = "SUBSTITUTE";
                                    String paramMaskingTable = (String) defcondfmt.selectValue(null, "firstInput");
                                    if (paramMaskingTable != null && paramMaskingTable.length() > 0)
                                    {
                                        m_maskGroupTable = paramMaskingTable;
                                    }
                                }
                                else if (valueFormat.equals(textUDF))
                                {
                                    m_maskGroupFormat = "USER_DEFINED_FUNCTION";
                                }
                            }
                            // TABLE_COLUMN and SUBSTITUTE take the per-column masking column from
                            // the second input. A missing value becomes an empty string.
                            if (m_maskGroupFormat.equals("TABLE_COLUMN") || m_maskGroupFormat.equals("SUBSTITUTE"))
                            {
                                paramMaskingColumn = (String) defcondfmt.selectValue(null, "secondInput");
                                if (paramMaskingColumn == null)
                                {
                                    paramMaskingColumn = "";
                                }
                            }
                            else if (m_maskGroupFormat.equals("USER_DEFINED_FUNCTION"))
                            {
                                paramPackage = (String) defcondfmt.selectValue(null, "firstInput");
                                paramFunction = (String) defcondfmt.selectValue(null, "secondInput");
                                // The "<Standalone>" placeholder is stored as an empty package or
                                // function name.
                                if (paramPackage == null || paramPackage.equals("<Standalone>"))
                                {
                                    paramPackage = "";
                                }
                                if (paramFunction == null || paramFunction.equals("<Standalone>"))
                                {
                                    paramFunction = "";
                                }
                            }
                            // Preserve Original Data overrides any masking column, package or
                            // function already read for this column.
                            if (valueFormat.equals(textPreserveOriginalData))
                            {
                                paramMaskingColumn = "";
                                paramPackage = "";
                                paramFunction = "";
                                paramPreserveOriginalData = "selected";
                            }
                        }
                        DictionaryData maskGroupColumn = new DictionaryData();
                        // Keys and values are paired by position, so both arrays must keep the
                        // same order and length.
                        MaskingUtils.putDictionaryDataInfo(maskGroupColumn, new String[]
                        { "COLUMN_NAME", "DATA_TYPE", "MASKING_COLUMN", "PACKAGE", "FUNCTION", "onClickPackageLOV", "onClickFunctionLOV", "PRESERVE_ORIG_DATA", "STATUS", "REMOVE", "RULE" }, new Object[]
                        { selectedColumn.selectValue(null, "COLUMN_NAME"), selectedColumn.selectValue(null, "DATA_TYPE"), paramMaskingColumn, paramPackage, paramFunction,
                                "startLov('maskGroupColumnsTbl:maskColumnPackage:" + groupTableRow + "','ListPackage')",
                                "launchFunctionLOV('maskGroupColumnsTbl:maskColumnPackage:" + groupTableRow + "','" + groupTableRow + "')", paramPreserveOriginalData, getConfigIconGroupEnableSource(paramStatus),
                                "submitForm('defineGroupMask',true,{event:'removeColumnFromGroup',column:'" + selectedColumn.selectValue(null, "COLUMN_NAME") + "'})", newRule });
                        m_maskGroupColumns.addItem(maskGroupColumn);
                        ++groupTableRow;
                    }
                    else if (maskGroup == null || maskGroup.equals(""))
                    {
                        String owner = (String) selectedColumn.selectValue(null, "OWNER");
                        String table = (String) selectedColumn.selectValue(null, "TABLE_NAME");
                        String column = (String) selectedColumn.selectValue(null, "COLUMN_NAME");
                        String dataType = (String) selectedColumn.selectValue(null, "DATA_TYPE");

                        if (owner == null || table == null || column == null || !owner.equals(m_currParentOwner) || !table.equals(m_currParentTable))
                        {
                            // do not add differing table columns
                        }
                        else
                        {
                            addColumnToList(m_maskGroupAddColumns, column, dataType);
                        }
                    }
                }
            }
            // Target-table columns are loaded only when a TABLE_COLUMN or SUBSTITUTE format
            // supplied a table name.
            if (m_maskGroupTable != null)
            {
                initMaskTableColumns();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            // The repository connection is closed on every path, including after a failure.
            JDBCUtil.close(repConn);
        }
    }


    /**
     * The group name is the next repository sequence value rendered as a string. If fetching it
     * fails, the name is an empty string.
     */
    private String generateMaskGroupName()
    {
        Connection repConn = null;
        String maskGroupName = "";
        try
        {
            repConn = CMDBUtils.getRepConnection(m_request, m_context);
            maskGroupName = maskGroupName + getNextSequence(repConn, "select sysman.dm_column_group_seq.nextval from dual");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            JDBCUtil.close(repConn);
        }
        return maskGroupName;
    }


    /**
     * Clears the masking column and function messages on every group row by setting them to empty
     * strings. initMaskGroupColumns must have run first, because m_maskGroupColumns is created
     * there.
     */
    private void resetMaskGroupMessages()
    {
        for (int i = 0; i < m_maskGroupColumns.getMax(); ++i)
        {
            DictionaryData maskGroupColumn = (DictionaryData) m_maskGroupColumns.getActualItem(i);
            if (maskGroupColumn != null)
            {
                maskGroupColumn.put("maskingColumnMessageType", "");
                maskGroupColumn.put("maskingColumnMessageText", "");
                maskGroupColumn.put("maskingFunctionMessageType", "");
                maskGroupColumn.put("maskingFunctionMessageText", "");
            }
        }
    }


  /**
   * Validate and save the mask group.
   */
  public boolean saveGroupMask(HttpServletRequest request)
  {
    if (!validateGroupMask(request))
      return(false);

    boolean         invalidRuleFound = false;
    ResourceBundle  rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), 
                                                  m_locale);
    String          textConditions = CMUIUtils.getDisplayString(rb, "ROOT_NODE_TEXT");
    String          textDefaultCondition = CMUIUtils.getDisplayString(rb, "DEFAULT_CONDITION");
    String          textBlankEntry = CMUIUtils.getDisplayString(rb, "BLANK_ENTRY"); 
    

    if (m_ruleMap == null)
      m_ruleMap = new HashMap();

    if (m_maskGroupFormat.equals("SHUFFLE"))
    {
      // Walk the table of group columns.
      for (int i=0; i<m_maskGroupColumns.getMax(); i++)
      {
        DictionaryData maskGroupColumn = (DictionaryData)m_maskGroupColumns.getActualItem(i);
        if (maskGroupColumn != null)
        {
          MaskingRule rule = (MaskingRule)maskGroupColumn.selectValue(null, "RULE");
          if (rule != null)
          {
            DictionaryData root = (DictionaryData)rule.getTreeData();
            String valueConditions  = (String)root.selectValue(null, "text");
            
            GenDataObjectList defcondnodes = (GenDataObjectList) root.selectValue(null, "nodes");
            DictionaryData    defcondnode = (DictionaryData)defcondnodes.getActualItem(0);
            String valueDefaultCondition = (String) defcondnode.selectValue(null, "text"); 
            
            GenDataObjectList defcondfmts = (GenDataObjectList) defcondnode.selectValue(null, "nodes");
            DictionaryData    defcondfmt = (DictionaryData)defcondfmts.getActualItem(0);
            String valueFormat = (String) defcondfmt.selectValue(null, "text"); 
            
            // Only a rule whose tree still has the localized root and default-condition labels is
            // rewritten, so the labels must have been built with the same locale as m_locale. Any
            // other rule keeps its entries and is not put in m_ruleMap.
            if ( valueConditions.equals(textConditions) && valueDefaultCondition.equals(textDefaultCondition) )
            {
              if (!valueFormat.equals(textBlankEntry)) 
                rule.removeRuleEntryByOrder(0,0);

              // The suffix i is the position in m_maskGroupColumns, counting null slots too. It
              // must match the row number used when the table was rendered, or the wrong row's
              // checkbox is read.
              String parameterName = "maskGroupColumnsTbl:preserveOriginalData:" + i;

              String parameterValue = request.getParameter(parameterName);

              boolean preserveOriginalData = false;
              MaskingRuleEntry ruleEntry;
              if (parameterValue != null && parameterValue.trim().equals("selected"))
              {
                ruleEntry = new MaskingRuleEntry("PRESERVE_ORIG_DATA", 
                                                 m_locale, rule.getDataType());
                preserveOriginalData = true;
              }
              else
              {
                ruleEntry = new MaskingRuleEntry("SHUFFLE", 
                                                 m_locale, rule.getDataType());
                BigDecimal bd = new BigDecimal(0);
                ruleEntry = new MaskingRuleEntry("SHUFFLE",
                                                 null, bd, bd, null, null, m_maskGroupShuffle,
                                                 bd, null, null, null, null,
                                                 m_locale, m_maskGroupShuffle, 
                                                 null, null, rule.getDataType());
              }
              ruleEntry.initUIInputs();
              rule.addRuleEntry(ruleEntry, defcondnode, false, true);
              defcondnode.put("cclause", MaskingRule.DEFAULT_CONDITION);

              // Preserved columns skip validation and always get their message cleared. A failed
              // row is still saved below, and the loop goes on so every row gets its own message.
              if (!preserveOriginalData && !rule.validateRule(request, m_targetConn, null))
              {
                maskGroupColumn.put("maskingColumnMessageType", "error");
                maskGroupColumn.put("maskingColumnMessageText", CMUIUtils.getDisplayString(rb, "MSKGRPERR_INCOMP_DATA_TYPE"));
                invalidRuleFound = true;
              }
              else
              {
                maskGroupColumn.put("maskingColumnMessageType", "");
                maskGroupColumn.put("maskingColumnMessageText", "");
              }
            
              // Update the rule.
              m_currMaskingRule = rule;
              saveConfiguredRule();
               
              // The key comes from the row's column fields, so a later save of the same column
              // replaces its earlier rule.
              String[] info = MaskingUtils.getDictionaryDataInfo(maskGroupColumn, MaskingUtils.COLUMN_DICT_KEYS); 
              m_ruleMap.put(makeRuleMapKey(info), rule);              
            }
          }
        }
      }
    }
    else if (m_maskGroupFormat.equals("TABLE_COLUMN") ||
             m_maskGroupFormat.equals("SUBSTITUTE"))
    {
      // Walk the table of group columns.
      for (int i=0; i<m_maskGroupColumns.getMax(); i++)
      {
        DictionaryData maskGroupColumn = (DictionaryData)m_maskGroupColumns.getActualItem(i);
        if (maskGroupColumn != null)
        {
          MaskingRule rule = (MaskingRule)maskGroupColumn.selectValue(null, "RULE");
          if (rule != null)
          {
            DictionaryData root = (DictionaryData)rule.getTreeData();
            String valueConditions  = (String)root.selectValue(null, "text");
            
            GenDataObjectList defcondnodes = (GenDataObjectList) root.selectValue(null, "nodes");
            DictionaryData    defcondnode = (DictionaryData)defcondnodes.getActualItem(0);
            String valueDefaultCondition = (String) defcondnode.selectValue(null, "text"); 
            
            GenDataObjectList defcondfmts = (GenDataObjectList) defcondnode.selectValue(null, "nodes");
            DictionaryData    defcondfmt = (DictionaryData)defcondfmts.getActualItem(0);
            String valueFormat = (String) defcondfmt.selectValue(null, "text"); 
            
            if ( valueConditions.equals(textConditions) && valueDefaultCondition.equals(textDefaultCondition) )
            {
              if (!valueFormat.equals(textBlankEntry)) 
                rule.removeRuleEntryByOrder(0,0);

              String parameterName = "maskGroupColumnsTbl:preserveOriginalData:" + i;

              String parameterValue = request.getParameter(parameterName);

              boolean preserveOriginalData = false;
              MaskingRuleEntry ruleEntry;              
              if (parameterValue != null && parameterValue.trim().equals("selected"))
              {
                ruleEntry = new MaskingRuleEntry("PRESERVE_ORIG_DATA", 
                                                 m_locale, rule.getDataType());
                preserveOriginalData = true;
              }  
              else
              {
                // Get each of the inputs from the request.
                parameterName = "maskGroupColumnsTbl:maskTableColumn:" + i;
                // No null check here. validateGroupMask has already rejected the request unless
                // every row index from 0 to getMax() has a non-blank maskTableColumn.
                String maskingColumn = request.getParameter(parameterName).trim();
                
                String ruleType;
                if (m_maskGroupFormat.equals("TABLE_COLUMN"))
                  ruleType = "TABLE_COLUMN";
                else
                  ruleType = "SUBSTITUTE";

                // Create a new entry.
                BigDecimal bd = new BigDecimal(0);
                ruleEntry = new MaskingRuleEntry(ruleType,
                                                 null, bd, bd, null, null, null,
                                                 bd, m_maskGroupTable, maskingColumn, 
                                                 null, null, m_locale, m_maskGroupTable, 
                                                 maskingColumn, null, rule.getDataType());
                                                
                // Keep the column data in step with the value from the request.
                maskGroupColumn.put("MASKING_COLUMN", maskingColumn);                                
              }
              ruleEntry.initUIInputs();
              rule.addRuleEntry(ruleEntry, defcondnode, false, true);
              defcondnode.put("cclause", MaskingRule.DEFAULT_CONDITION);

              if (!preserveOriginalData && !rule.validateRule(request, m_targetConn, null))
              {
                maskGroupColumn.put("maskingColumnMessageType", "error");
                maskGroupColumn.put("maskingColumnMessageText", CMUIUtils.getDisplayString(rb, "MSKGRPERR_INCOMP_DATA_TYPE"));
                invalidRuleFound = true;
              }
              else
              {
                maskGroupColumn.put("maskingColumnMessageType", "");
                maskGroupColumn.put("maskingColumnMessageText", "");
              }
            
              // Update the rule.
              m_currMaskingRule = rule;
              saveConfiguredRule();
              
              String[] info = MaskingUtils.getDictionaryDataInfo(maskGroupColumn, MaskingUtils.COLUMN_DICT_KEYS); 
              m_ruleMap.put(makeRuleMapKey(info), rule);                         
            }
          }
        }
      }
    }
    else if (m_maskGroupFormat.equals("USER_DEFINED_FUNCTION"))
    {
      // Walk the table of group columns.
      for (int i=0; i<m_maskGroupColumns.getMax(); i++)
      {
        DictionaryData maskGroupColumn = (DictionaryData)m_maskGroupColumns.getActualItem(i);
        if (maskGroupColumn != null)
        {
          MaskingRule rule = (MaskingRule)maskGroupColumn.selectValue(null, "RULE");
          if (rule != null)
          {
            DictionaryData root = (DictionaryData)rule.getTreeData();
            String valueConditions  = (String)root.selectValue(null, "text");
            
            GenDataObjectList defcondnodes = (GenDataObjectList) root.selectValue(null, "nodes");
            DictionaryData    defcondnode = (DictionaryData)defcondnodes.getActualItem(0);
            String valueDefaultCondition = (String) defcondnode.selectValue(null, "text"); 
            
            GenDataObjectList defcondfmts = (GenDataObjectList) defcondnode.selectValue(null, "nodes");
            DictionaryData    defcondfmt = (DictionaryData)defcondfmts.getActualItem(0);
            String valueFormat = (String) defcondfmt.selectValue(null, "text"); 
            
            if ( valueConditions.equals(textConditions) && valueDefaultCondition.equals(textDefaultCondition) )
            {
              if (!valueFormat.equals(textBlankEntry)) 
                rule.removeRuleEntryByOrder(0,0);

              String parameterName = "maskGroupColumnsTbl:preserveOriginalData:" + i;

              String parameterValue = request.getParameter(parameterName);

              boolean preserveOriginalData = false;
              MaskingRuleEntry ruleEntry;
              if (parameterValue != null && parameterValue.trim().equals("selected"))
              {
                ruleEntry = new MaskingRuleEntry("PRESERVE_ORIG_DATA", 
                                                 m_locale, rule.getDataType());
                preserveOriginalData = true;
              }
              else
              {
                // Get each of the inputs from the request.
                parameterName = "maskGroupColumnsTbl:maskColumnFunction:" + i;
                String maskingFunction = request.getParameter(parameterName).trim();
                parameterName = "maskGroupColumnsTbl:maskColumnPackage:" + i;
                String maskingPackage = request.getParameter(parameterName).trim();
                String maskingUDF;
                // With no package the function name is used alone, e.g. package "PKG" and function
                // "F" give "PKG.F", and package "" with "F" gives "F". The package is stored as
                // "", never null.
                if (maskingPackage != null && maskingPackage.trim().length() != 0)
                  maskingUDF = maskingPackage + "." + maskingFunction;
                else 
                {
                  maskingPackage = "";
                  maskingUDF = maskingFunction;
                }  
                
                // Create a new entry.
                BigDecimal bd = new BigDecimal(0);
                ruleEntry = new MaskingRuleEntry("USER_DEFINED_FUNCTION",
                                                    null, bd, bd, null, null, null, bd, null, 
                                                    null, maskingUDF, null,
                                                    m_locale, maskingPackage, maskingFunction, null, 
                                                    rule.getDataType());
                
                // Keep the column data in step with the values from the request.
                maskGroupColumn.put("PACKAGE", maskingPackage);
                maskGroupColumn.put("FUNCTION", maskingFunction);                                           
              }
              ruleEntry.initUIInputs();
              rule.addRuleEntry(ruleEntry, defcondnode, false, true);
              defcondnode.put("cclause", MaskingRule.DEFAULT_CONDITION);

              // Function rows report errors under the maskingFunction keys. The other formats use
              // the maskingColumn keys.
              if (!preserveOriginalData && !rule.validateRule(request, m_targetConn, null))
              {
                maskGroupColumn.put("maskingFunctionMessageType", "error");
                maskGroupColumn.put("maskingFunctionMessageText", CMUIUtils.getDisplayString(rb, "MSKGRPERR_INVALID_FUNCTION"));
                invalidRuleFound = true;
              }
              else
              {
                maskGroupColumn.put("maskingFunctionMessageType", "");
                maskGroupColumn.put("maskingFunctionMessageText", "");
              }
            
              // Update the rule.
              m_currMaskingRule = rule;
              saveConfiguredRule();
              
              String[] info = MaskingUtils.getDictionaryDataInfo(maskGroupColumn, MaskingUtils.COLUMN_DICT_KEYS); 
              m_ruleMap.put(makeRuleMapKey(info), rule);
            }
          }
        }
      }
    }
    
    if (invalidRuleFound)
    {
      return(false);
    }
    
    // If we successfully saved the mask group, we need to update
    // the columns that have been added to the group.
    if (m_maskGroupColumnsAdded != null && m_maskGroupColumnsAdded.getMax() > 0)
    {
      for (int i=0; i<m_maskGroupColumnsAdded.getMax(); i++)
      {
        DictionaryData columnAddedData = (DictionaryData)m_maskGroupColumnsAdded.getActualItem(i);
        if (columnAddedData != null)
        {
          String columnAddedName = (String)columnAddedData.selectValue(null, "text");
        
          if (columnAddedName != null)
          {
            for (int j=0; j<m_selectedColumns.getMax(); j++)
            {
              DictionaryData columnData = (DictionaryData)m_selectedColumns.getActualItem(j);
              if (columnData != null)
              {
                String owner = (String)columnData.selectValue(null, "OWNER");
                String table = (String)columnData.selectValue(null, "TABLE_NAME");
                String column = (String)columnData.selectValue(null, "COLUMN_NAME");
                // Only columns of the current parent owner and table are matched, and only the
                // first match is updated.
                if (m_currParentOwner.equals(owner) && m_currParentTable.equals(table) && columnAddedName.equals(column))
                {
                  columnData.put("COLUMN_GROUP", m_maskGroup);
                  break;
                }
              }
            }
          }
        }
      }
    }  
           
    // If we successfully saved the mask group, we need to update
    // the columns that have been removed from the group.
    if (m_maskGroupColumnsRemoved != null && m_maskGroupColumnsRemoved.getMax() > 0)
    {
      for (int i=0; i<m_maskGroupColumnsRemoved.getMax(); i++)
      {
        DictionaryData columnRemovedData = (DictionaryData)m_maskGroupColumnsRemoved.getActualItem(i);
        if (columnRemovedData != null)
        {
          String columnRemovedName = (String)columnRemovedData.selectValue(null, "text");
        
          if (columnRemovedName != null)
          {
            for (int j=0; j<m_selectedColumns.getMax(); j++)
            {
              DictionaryData columnData = (DictionaryData)m_selectedColumns.getActualItem(j);
              if (columnData != null)
              {
                String owner = (String)columnData.selectValue(null, "OWNER");
                String table = (String)columnData.selectValue(null, "TABLE_NAME");
                String column = (String)columnData.selectValue(null, "COLUMN_NAME");
                if (m_currParentOwner.equals(owner) && m_currParentTable.equals(table) && columnRemovedName.equals(column))
                {
                  columnData.put("COLUMN_GROUP", "");
                  
                  // The rule for a column that left the group is dropped, so it no longer comes
                  // back from m_ruleMap.
                  m_ruleMap.remove(makeRuleMapKey(MaskingUtils.getDictionaryDataInfo(columnData, MaskingUtils.COLUMN_DICT_KEYS)));
                 
                  break;
                }
              }
            }
          }
        }
      }
    }
    
    return(true);
  }


  /**
   * Validate the mask group.
   */
  private boolean validateGroupMask(HttpServletRequest request)
  {
    Hashtable      msgs = new Hashtable();
    ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale);

    // Check Columns.
    if (m_maskGroupColumns == null || m_maskGroupColumns.getMax() == 0)
    {
      msgs.put(CMUIUtils.getDisplayString(rb, "COLUMNS"), CMUIUtils.getDisplayString(rb, "MSKGRPERR_NO_COLUMNS"));
    }
    // Check Format type
    else if (m_maskGroupFormat.equals("TABLE_COLUMN") ||
        m_maskGroupFormat.equals("SUBSTITUTE"))
    {
      if (m_maskGroupTable == null || m_maskGroupTable.equals(""))
        msgs.put(CMUIUtils.getDisplayString(rb, "MASKING_TABLE"), CMUIUtils.getDisplayString(rb, "MSKGRPERR_NO_MASKING_TABLE"));
      else
      {
        // Stops at the first blank masking column. Messages are keyed by field label, so at most
        // one message per field is shown.
        for (int i=0; i<m_maskGroupColumns.getMax(); i++)
        {
          String parameterName = "maskGroupColumnsTbl:maskTableColumn:" + i;
          
          // Get each of the inputs from the request.  If any are null,
          // add to the messages.
          String maskingColumn = request.getParameter(parameterName);
          if (maskingColumn == null || maskingColumn.trim().length() == 0)
          {
            msgs.put(CMUIUtils.getDisplayString(rb, "MASKING_COLUMN"), CMUIUtils.getDisplayString(rb, "MSKGRPERR_NO_MASKING_COLUMN"));
            break;
          }
        }
      }
    }
    else if (m_maskGroupFormat.equals("FORMAT_TYPE_UNKNOWN"))
      msgs.put(CMUIUtils.getDisplayString(rb, "RULE_TYPE"), CMUIUtils.getDisplayString(rb, "MSKGRPERR_NO_FORMAT_TYPE"));

    // Report any errors found.
    if (msgs != null && !msgs.isEmpty())
    {
      // Errors go into the request for the page to show. Nothing in the bean changes on this path.
      CMUIUtils.setupMessaging(request, rb, msgs, "error", null, "EXAMINE_ERRORS_MAIN");
      
      return(false);
    }
    
    return(true);
  }


  /**
   * Add a column to the mask group.
   */
  public void addColumnToGroup(String columnToAddName)
  {
    Connection repConn = null; 
    String columnToAddDataType = null;
    
    try
    {
      repConn = CMDBUtils.getRepConnection(m_request, m_context);

      // Row of the new table entry.
      int groupTableRow = m_maskGroupColumns.getMax();

      for (int i=0; i<m_maskGroupAddColumns.getMax(); i++)
      {
        DictionaryData columnData = (DictionaryData)m_maskGroupAddColumns.getActualItem(i);
        if (columnData != null)
        {
          String columnName = (String)columnData.selectValue(null, "text");
          // If the name is not in the add list, the data type stays null and the rule is still
          // created with it.
          if (columnToAddName.equals(columnName))
          {
            columnToAddDataType = (String)columnData.selectValue(null, "dataType");
            break;        
          }
        }
      }
      
      // Create a new rule for the column.
      SubsetRuleObject[] robjs = new SubsetRuleObject[1];
      robjs[0] = new SubsetRuleObject(null, 1, null);

      MaskingRule newRule = MaskingRule.createMaskingRule(repConn, m_currParentOwner, m_currParentTable,
                                                 columnToAddName, columnToAddDataType, robjs, 
                                                 -1, m_locale, this);

      DictionaryData maskGroupColumn = new DictionaryData();
      // The key array and the value array must stay in the same order and length. Each key gets
      // the value at the same position.
      MaskingUtils.putDictionaryDataInfo(maskGroupColumn, 
                                         new String[] { "COLUMN_NAME", 
                                                        "DATA_TYPE", 
                                                        "MASKING_COLUMN",
                                                        "PACKAGE",
                                                        "FUNCTION",
                                                        "onClickPackageLOV", 
                                                        "onClickFunctionLOV",
                                                        "PRESERVE_ORIG_DATA", 
                                                        "STATUS",
                                                        "REMOVE",
                                                        "RULE" },
                                         new Object[] { columnToAddName, 
                                                        columnToAddDataType, 
                                                        "",
                                                        "","",
                                                        "startLov('maskGroupColumnsTbl:maskColumnPackage:" + groupTableRow + "','ListPackage')",
                                                        "launchFunctionLOV('maskGroupColumnsTbl:maskColumnPackage:" + 
                                                        groupTableRow + "','" + groupTableRow + "')",
                                                        "notselected", 
                                                        getConfigIconGroupEnableSource("1"),
                                                        "submitForm('defineGroupMask',true,{event:'removeColumnFromGroup',column:'" + columnToAddName + "'})",
                                                        newRule } );
                                                        
      // The row is added only after the rule is built. If rule creation throws, the table and all
      // three lists stay unchanged.
      m_maskGroupColumns.addItem(maskGroupColumn);

      // Records the column as added, cancels any pending removal of it, and takes it off the list
      // of columns still available to add.
      addColumnToList(m_maskGroupColumnsAdded, columnToAddName, columnToAddDataType);
      removeColumnFromList(m_maskGroupColumnsRemoved, columnToAddName);

      removeColumnFromList(m_maskGroupAddColumns, columnToAddName);
    }
    catch(Exception e)
    {
      // Errors are printed and swallowed, so the caller cannot tell whether the column was added.
      e.printStackTrace();
    }

    finally
    {
      // The repository connection is only needed for building the rule and is closed on every
      // path.
      JDBCUtil.close(repConn);
    }
  }


  /**
   * Remove a column from the mask group.
   */
  public void removeColumnFromGroup(String columnToRemoveName)
  {
    // A null name changes nothing.
    if (columnToRemoveName == null)
      return;
      
    String columnToRemoveType = null;
    
    for (int i=0; i<m_maskGroupColumns.getMax(); i++)
    {
      DictionaryData columnData = (DictionaryData)m_maskGroupColumns.getActualItem(i);
      if (columnData != null)
      {
        String columnName = (String)columnData.selectValue(null, "COLUMN_NAME");
        if (columnToRemoveName.equals(columnName))
        {
          columnToRemoveType = (String)columnData.selectValue(null, "DATA_TYPE");
          
          // Only the first row with this name is removed.
          m_maskGroupColumns.removeActualItem(i);
          
          // The column becomes pending removal and available to add again. Any pending addition of
          // it is cancelled, which keeps it out of the added list.
          addColumnToList(m_maskGroupColumnsRemoved, columnToRemoveName, columnToRemoveType);
          addColumnToList(m_maskGroupAddColumns, columnToRemoveName, columnToRemoveType);
          removeColumnFromList(m_maskGroupColumnsAdded, columnToRemoveName);
          break;
        }
      }
    }
  }


    private void addColumnToList(GenDataObjectList list, 
                                 String columnToAddName, String columnToAddType) {

        if ((list != null) && (columnToAddName != null) && 
            (columnToAddType != null)) {

            // Columns are matched on "text" alone, so a name already listed is not added again,
            // even with a different type.
            boolean columnNotInList = true;
            /*
             * search to see if this column already exists in the list
             */
            for (int i = 0; i < list.getMax(); i++) {


                DictionaryData columnData = 
                    (DictionaryData) list.getActualItem(i);

                if (columnData != null) {

                    String columnName = 
                        (String) columnData.selectValue(null, "text");
                    if (columnToAddName.equals(columnName)) {
                        columnNotInList = false;
                        break;
                    }
                }
            }

            if (columnNotInList) {

                DictionaryData data = new DictionaryData();
  
                data.put("text", columnToAddName);
                data.put("value", columnToAddName);
                data.put("dataType", columnToAddType);

                list.addItem(data);
            }

        }

    }



    private void removeColumnFromList(GenDataObjectList list, 
                                      String columnToRemoveName) {

        if ((list != null) && (columnToRemoveName != null)) {

            // Only the first entry with a matching "text" is removed. The loop stops at once,
            // because removing an item shifts the later indices.
            for (int i = 0; i < list.getMax(); i++) {

                DictionaryData columnData = 
                    (DictionaryData) list.getActualItem(i);

                if (columnData != null) {

                    String columnName = 
                        (String) columnData.selectValue(null, "text");
                    if (columnToRemoveName.equals(columnName)) {
                        list.removeActualItem(i);
                        break;
                    }
                }
            }
        }

    }


    
    
    public String getAdmTableUIDest() {
        // The parameter is appended with "?", so the destination is expected to carry no query
        // string of its own.
        return m_maskingDestination+"?_em.noNav=true";
    }



    /**
     * The impact entries are fetched from the DB for display.
     * @return rows This returns a list of string arrays. Each string array
     * represents the columns fetched from the DB.
     */

    protected ArrayList getImpactReportEntries() {
        
        // Returns null when there is no servlet context and also when the query fails. Callers
        // have to handle null as well as an empty list.
        if (m_context == null) {
            return null;
        }
        EMConnection repConn = null;
        ArrayList rows = null;
        try {
            ConnectionService connSrv= 
                (ConnectionService)ServiceUtil.getService(m_context,
                                                          ConnectionService.class.getName());
            repConn = 
                    (EMConnection) connSrv.getPrivateConnection();
            // The 6 is the number of columns in the select list. Rows are sorted by severity, then
            // object name.
            rows =
CommandQueryHandler.instance().executeQuery(repConn, 
                                            "select obj_name, obj_type, severity, message_type, first_text, second_text from " +
                                            " mgmt_dm_impact_entries where ss_guid = hextoraw(?) order by severity , obj_name",
                                            new String[] { m_origGuid }, 
                                            6);
        } catch (SQLException ex) {
            s_log.error("Error in retrieving impact report entries for definition "+m_defName);
            s_log.error(ex, ex);
        } catch (Exception e) {
            s_log.error("Error in retrieving impact report entries for definition "+m_defName);
            s_log.error(e, e);
        } 
        finally {
            JDBCUtil.close(repConn);
        }
        return rows;
    }


    public void resetImpactReport() {

        EMConnection repConn = null;
        PreparedStatement psmt = null;
        boolean committed = false;
        try {
            ConnectionService connSrv= 
                (ConnectionService)ServiceUtil.getService(m_context,
                                                          ConnectionService.class.getName());
            repConn = 
                    (EMConnection) connSrv.getPrivateConnection(); 
            psmt = repConn.prepareStatement("delete from "+
                                          " mgmt_dm_impact_entries where ss_guid = hextoraw(?)");
            psmt.setString(1, m_origGuid);
            psmt.executeUpdate();
            repConn.commit();
            committed = true;
        } catch (Exception e) {
            s_log.error("Problem in resetting impact report. Unable to delete old impact entries.", e);
        } 
        finally {
            // Any failure before the commit rolls back the delete. This keeps the old impact
            // entries rather than leaving a partial delete open on the connection.
            if(!committed) {
                JDBCUtil.forceTransactionRollback(repConn);
            }
            JDBCUtil.close(repConn, psmt);
        }
    }

    public int getInlineMaskScriptGenStatus() {
        return m_scriptGenStatus ;
    }



    /**
     * Options for generating mask for dump for inline generation
     */
    private boolean m_genMask = false;

    private boolean m_genDumpMaskScript = false;

    
    public boolean getGenMask() {
        return m_genMask;
    }

    
    public boolean getGenDumpMaskScript() {
        return m_genDumpMaskScript;
    }

    
    public void setGenMask(boolean genMask) {
        m_genMask = genMask;
    }

    public void setGenDumpMaskScript(boolean genMask) {
        m_genDumpMaskScript = genMask;
    }

 
    public boolean getDumpMask() {
        // Only the exact value "MASK" selects data masking. Null or any other value means dump
        // masking.
        if (m_maskOption != null) {
            if (m_maskOption.equals("MASK")) {
                return false;
            }
        } 
        return true;
    }


    public boolean getDataMask() {
        return !getDumpMask();
    }


    /**
     * Pre- and post-masking scripts only need checking in dump mode, and only when at least one of
     * them has non-blank text.
     */
    public boolean getNeedPrePostMaskScriptCheck() {
        if (getDumpMask() && ( getPreMaskingScript() != null) 
             && ( !getPreMaskingScript().trim().equals("") )) {
            return true;
        }
        if (getDumpMask() && ( getPostMaskingScript() != null) &&
            ( !getPostMaskingScript().trim().equals("") )) {
            return true;
        }

        return false;
    }

    
    
    private boolean lowSpaceConfirm = false;

    
    public void setSpaceConfirm(boolean lowSpaceConfirm) {
        this.lowSpaceConfirm = lowSpaceConfirm;
    }

    public boolean isSpaceConfirm() {
        return this.lowSpaceConfirm;
    }

    
    public boolean isLowSpaceWarning(){
        return this.requiredSpaceAvl;
    }

    
    private boolean m_checkMask = false;

    private boolean m_checkPrePostMask = false;

    
    public boolean getCheckMask() {
        return m_checkMask;
    }


    public boolean getCheckPrePostMask() {
        return m_checkPrePostMask;
    }

    
    public void setCheckMask(boolean checkMask) {
        this.m_checkMask =  checkMask;
    }

    
    public void setCheckPrePostMask(boolean checkPPMask) {
        this.m_checkPrePostMask = checkPPMask;
    }

 
 
    /**
     * Returns false on any repository error, just as if no script had been generated.
     */
    public boolean getScriptGenerated() {

        Connection repConn = null;
        boolean status = false;
        try {
            repConn =CMDBUtils.getRepConnection(m_request, m_context);
            CommandQueryHandler.instance();
            status=CommandQueryHandler.getGenerationStatus(repConn, m_origGuid, "MASK");
        } catch (Exception e) {
            s_log.error("Exception accessing repository", e);
        } finally {
            JDBCUtil.close(repConn);
        }

        return status;
    }


    public boolean getDumpScriptGenerated() {

        Connection repConn = null;
        boolean status = false;
        try {
            repConn = 
                    CMDBUtils.getRepConnection(m_request, m_context);
            CommandQueryHandler.instance();
            status=CommandQueryHandler.getGenerationStatus(repConn, m_origGuid, "DUMP");
        } catch (Exception e) {
            s_log.error("Exception accessing repository", e);
        } finally {
            JDBCUtil.close(repConn);
        }
        return status;
    }


    
    public void saveRuleMap(MaskingRule mr, String key) {

        if (m_ruleMapTemp == null) {
            m_ruleMapTemp = new HashMap();
        }
        if (mr != null) {
            // A clone is stored so that later edits to the live rule do not change the snapshot. A
            // null value records that the column had no rule.
            m_ruleMapTemp.put(key, mr.clone());
        } else {
            m_ruleMapTemp.put(key, null);
        }
    }

 

    public void restoreRuleMap() {

        String key =
            m_currMaskingRule.getTableName() + 
            m_currMaskingRule.getColumnName();
        
        // The current rule is dropped first. If no snapshot was saved under this key, or the
        // snapshot was null, the column ends up with no rule. The key is the table name followed
        // directly by the column name, with no separator.
        m_ruleMap.remove(key);
        
        if (!m_ruleMapTemp.isEmpty()) {
            if (m_ruleMapTemp.get(key) != null) {
                MaskingRule mr = (MaskingRule)m_ruleMapTemp.get(key);
                // The snapshot is cloned again so it is not shared with the live map.
                m_ruleMap.put(key, mr.clone());
            }
            // The snapshots are cleared after one restore, so a second restore without a new save
            // only removes the rule.
            m_ruleMapTemp.clear();
        }

    }


    private String m_maskGroupSchema = null;

    
    private GenDataObjectList m_searchObjectTypeOptions;

    
    public GenDataObjectList getSearchObjectTypeOptions() {
        // Built once on first use and reused on later calls.
        if(m_searchObjectTypeOptions == null) {
            m_searchObjectTypeOptions = new GenDataObjectList();
            DictionaryData option = new DictionaryData();
            option.put("text", "All");
            option.put("value", "%");
            m_searchObjectTypeOptions.addItem(option);
            
            option = new DictionaryData();
            option.put("text", "Table");
            option.put("value", "Table");
            m_searchObjectTypeOptions.addItem(option);
            
            option = new DictionaryData();
            option.put("text", "Edition View");
            option.put("value", "EDITION%");
            m_searchObjectTypeOptions.addItem(option);
            
        }
        return m_searchObjectTypeOptions;
    }

    
    //
    // method to check if any general info has been edited.
    //
    private boolean checkEdited() {
        boolean editedFlag = false;
        try {
            // The column check runs first and needs no repository access, so a column change
            // returns without querying. A SQLException from the general check is printed and the
            // result is reported as not edited.
            if (compareColumnsTable() || compareGeneral()) {
                editedFlag = true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return editedFlag;
    }


    private boolean compareGeneral() throws SQLException {
        Connection repConn = null;
        ArrayList rows = null;
        boolean fieldLevelEditFlag = false;

        try {
            // fetch old data from DB
            repConn = 
                    CMDBUtils.getRepConnection(m_request, m_context);
            rows = 
CommandQueryHandler.instance().getDefinitionGeneralInfo(repConn, 
                                                               m_origGuid);
            if (rows != null) {
                if(rows.size() > 0) {
                    String[] cols = (String[]) rows.get(0);
                    // compare old and new data
                    if (((cols[0] != null) && 
                         (!m_defName.equalsIgnoreCase(cols[0]))) ||
                        (!m_target.equalsIgnoreCase(cols[1])) || 
                          (!m_targetGuid.equalsIgnoreCase(cols[4]))) {
                        fieldLevelEditFlag = true;
                        return fieldLevelEditFlag;
                    }
                    // The admin check only applies when an id is stored. Both the id and the name
                    // looked up for it must match.
                    if(cols[13]!=null){
                        String oldAdmName = CommandQueryHandler.getAdmName(repConn, Integer.parseInt(cols[13]));
                        if(m_admId!=Integer.parseInt(cols[13]) || !m_admName.equalsIgnoreCase(oldAdmName)) {
                          fieldLevelEditFlag = true;
                          return fieldLevelEditFlag;
                        }
                    }
                    // If any of the four Y/N options differ from the current booleans, the whole
                    // block is skipped and the definition counts as edited.
                    if ((m_ensureRatCompatible == ("Y".equalsIgnoreCase(cols[12]))) && 
                              (m_disableLogs == ("Y".equalsIgnoreCase(cols[5]))) && 
                              (m_refreshStats == ("Y".equalsIgnoreCase(cols[6]))) && 
                              (m_dropTempTables == ("Y".equalsIgnoreCase(cols[7])))) {

                        // compare mask flags
                        if ((cols[10] != null) && !cols[10].equals("")) {
                            // This overwrites the field, so the value outlives this call. When the
                            // stored flags are empty, the comparisons below use whatever
                            // oldMaskFlags held before, starting at 14.
                            oldMaskFlags = new Long(cols[10]);
                        }

                        // compare the decrypt flag
                        if( getDecrypt() != ((oldMaskFlags & 0x80000L) != 0)){
                            fieldLevelEditFlag = true;
                            return fieldLevelEditFlag;
                        } else if ("DEFAULT".equals(cols[8]))  {
                            //default parallel option is selected.
                            if ( (!m_parallel || !m_parallelDegreeOption.equalsIgnoreCase("d")) ) {
                                fieldLevelEditFlag = true;
                                return fieldLevelEditFlag;
                            } 
                        } else {
                            // cols[8] is either "DEFAULT" or an integer string. Anything else
                            // throws NumberFormatException, which is not caught here. A degree of
                            // zero or less means the stored run was serial.
                            int oldDegree = Integer.parseInt(cols[8]); 
                            if ( oldDegree > 0 )  {
                            //parallel value option is selected.
                                if ( (!m_parallel || !m_parallelDegreeOption.equalsIgnoreCase("v") || !m_parallelDegreeValue.equalsIgnoreCase(cols[8])) ) {
                                    fieldLevelEditFlag = true;
                                    return fieldLevelEditFlag;
                                } 
                            } else {
                                //serial option is selected
                                if ( ( m_parallel || !m_parallelDegreeOption.equalsIgnoreCase("d") ) ) {
                                    fieldLevelEditFlag = true;
                                    return fieldLevelEditFlag;
                                }
                            } 
                        } 

                        if ( (cols[10] != null && ! cols[10].equals("")) ) {
                            // Any difference in the whole flag word is an edit. The recompile
                            // checks below only run when the words are equal.
                            if ( m_maskFlags != oldMaskFlags ) {
                                fieldLevelEditFlag = true;
                                return fieldLevelEditFlag;
                            } else {
                                // recompile serial flag
                                if ( (oldMaskFlags & 0x20L) != 0 ) {
                                    if (     (!m_recompile ||
                                        !m_recompileOption.equalsIgnoreCase("s")) ) {
                                        fieldLevelEditFlag = true;
                                        return fieldLevelEditFlag;
                                    }
                                    
                                } else if(((oldMaskFlags & 0x40L) != 0)) {
                                    // check if oldOptions contain recompile=parallel
                                    if( (! m_recompile ||
                                            !m_recompileOption.equalsIgnoreCase("p"))) {
                                        fieldLevelEditFlag = true;
                                        return fieldLevelEditFlag;
                                    } else {
                                        // For parallel recompile, the degree is read from the
                                        // seven bits above bit 7 of the stored flags. For example,
                                        // 0x40 | (4 << 7) = 0x240 = 576 gives recompile parallel
                                        // with degree 4. A degree of 0 must match the "d" option,
                                        // and any other degree must match the "v" option with the
                                        // same number as text.
                                        long oldDegree = (oldMaskFlags >> 7) & 0x7F;
                                        if(oldDegree == 0) {
                                          if(!m_recompileParallelOption.equalsIgnoreCase("d")){
                                              fieldLevelEditFlag = true;
                                              return fieldLevelEditFlag;
                                            }
                                        } else {
                                          if(( ! m_recompileParallelOption.equalsIgnoreCase("v") ||
                                                ! m_recompileParallelValue.equalsIgnoreCase(Long.toString(oldDegree))) ) {
                                            fieldLevelEditFlag = true;
                                            return fieldLevelEditFlag;
                                          }
                                        }
                          
                                    }
                                } else { //old is serial
                                    if(m_recompile) {
                                        fieldLevelEditFlag = true;
                                        return fieldLevelEditFlag;
                                    }
                                }          
                            }
                        }
            
                        // compare the old and new random number generator option
                        if((oldMaskFlags & 0x10L) != 0) {
                            if( !getRandomNumberGeneratorOption().equalsIgnoreCase("USE_DBMS_CRYPTO") ) {
                                fieldLevelEditFlag = true;
                                return fieldLevelEditFlag;
                            }
                        } else {
                            if( !getRandomNumberGeneratorOption().equalsIgnoreCase("USE_DBMS_RANDOM") ) {
                                fieldLevelEditFlag = true;
                                return fieldLevelEditFlag;
                            }
                        }
    
                        // compare description, scripts and target type
                        if(((cols[2]==null && m_description.toString().isEmpty()) || 
                            (m_description.toString().equalsIgnoreCase(cols[2]))) &&
                            ((cols[9]==null && m_postMaskingScript.toString().isEmpty()) || 
                             (m_postMaskingScript.toString().equalsIgnoreCase(cols[9]))) && 
                            ((cols[11] == null && m_preMaskingScript.toString().isEmpty()) || 
                             (m_preMaskingScript.toString().equalsIgnoreCase(cols[11]))) &&
                            ((cols[15] == null || m_targetType.equalsIgnoreCase(cols[15])))) {
                            //all the details are the same. Nothing to be done here.
                        } else {
                            fieldLevelEditFlag = true;
                        }
                    } else {
                        fieldLevelEditFlag = true;
                    }
                }
            }

        } catch (SQLException e) {
            throw e;
        } finally {
            JDBCUtil.close(repConn);
        }
        return fieldLevelEditFlag;
    }


    private boolean compareColumnsTable() throws SQLException {
        boolean columnEditFlag = false;
        // Any non-null change list counts as an edit, even an empty one.
        if (m_changedColumns != null || m_changedColumnsStatus != null) {
            columnEditFlag = true;
        }
        return columnEditFlag;
    }


    public boolean isDisabledRecompileOption() {
        return !m_recompile;
    }


    public boolean isDisabledRecompileSerailPallelOption() {            
            // Parallel recompile controls stay disabled unless recompile is on with a non-serial
            // option.
            return !m_recompile
            //disable the parallel execution when the user selected "Serial" as the Recompile option
            || m_recompile && m_recompileOption.equals("s");
    }

    
    public boolean isDisRecompSerParDefOption() {            
            // The degree value field is also disabled when the parallel recompile option is "d".
            return !m_recompile
            || m_recompile && m_recompileOption.equals("s")
            || m_recompile && m_recompileOption.equals("p") && m_recompileParallelOption.equals("d");
    }


    public boolean isDisabledParallelDegreeOption() {
        return !m_parallel;
    }


    public boolean isDisabledValueTextOption() {

        // The degree text field is only editable when parallel is on and the value option is
        // chosen.
        return (!m_parallel || m_parallel && (m_parallelDegreeOption.equals("d")));
    }


    
    public boolean checkColumnEnabled() {
        DictionaryData oneCol = null;
        // An enabled column is one whose fifth info entry is "1". This returns true at the first
        // one found, and false for an empty or null selection.
        if (m_selectedColumns != null && 
            m_selectedColumns.getMax() != 0) {
            for (int i = 0; i < m_selectedColumns.getMax(); i++) {
                oneCol = 
                        (DictionaryData)m_selectedColumns.getActualItem(i);
                String[]info = MaskingUtils.getDictionaryDataInfo(oneCol, MaskingUtils.COLUMN_DICT_KEYS);
                if (info[4].equals("1")) {
                    return true;
                }
            }
        } else { 
          return false;
        }
        return false;
    }


    /*
     * Checks that every enabled column has a masking rule with at least one
     * rule entry and at least one subset rule.
     *
     * @return false if an enabled column lacks either, or if no columns
     * are selected
     */

    public boolean checkFormatDefinedForAllEnabledColumns() {

        if (m_selectedColumns != null && 
            m_selectedColumns.getMax() != 0) {
            DictionaryData oneCol = null;
            for (int i = 0; i < m_selectedColumns.getMax(); i++) {
                oneCol = (DictionaryData)m_selectedColumns.getActualItem(i);
                String[] info = MaskingUtils.getDictionaryDataInfo(oneCol, MaskingUtils.COLUMN_DICT_KEYS);
                MaskingRule r = null;
                // Disabled columns are skipped. Every enabled column needs both rule entries and a
                // non-empty SUBSET_RULES array.
                if (info[4].equals("1")) {

                    if (m_ruleMap != null && m_ruleMap.size() > 0) {
                        // The rule map is keyed the same way as when rules were stored, built from
                        // the column's info entries.
                        r = (MaskingRule)m_ruleMap.get(makeRuleMapKey(info));
                    }
                    if (r == null || r.getRuleEntries() == null || 
                        r.getRuleEntries().size() <= 0) {
                        return false;
                    } else { // enabled columns also need subset rules
                        SubsetRuleObject[] robjs = (SubsetRuleObject[])oneCol.selectValue(null, "SUBSET_RULES");

                        if (robjs == null || robjs.length == 0 ) {
                            return false;
                        }
                    }
                }
            }
        } else {
            //there are no columns selected.
            return false;
        }
        return true;
    }

    
    private boolean validateLOBColumns(GenDataObjectList columns) {  
        String owner = null;
        String table = null;
        String column = null;
        String dataType = null;
        ResourceBundle rb = 
                          ResourceBundle.getBundle(DataMaskingMsg.class.getName(), 
                                                   m_locale);
        try {
            for (int i = 0;i < columns.getMax(); i++) {
                DictionaryData col = 
                    (DictionaryData)columns.getActualItem(i);
                if (col != null) {
                    owner = 
                            (String)col.selectValue(null, "OWNER");
                    table = 
                            (String)col.selectValue(null, "TABLE_NAME");
                    column = 
                            (String)col.selectValue(null, "COLUMN_NAME");
                    dataType = 
                            (String)col.selectValue(null, "DATA_TYPE");
                    // Any type ending in "LOB", or BFILE, rejects the whole group. Only the first
                    // such column is reported.
                    if (dataType != null && !dataType.isEmpty() && (dataType.endsWith("LOB") ||
                          dataType.equalsIgnoreCase("BFILE"))) {
                        CMUIUtils.setupMessaging(m_request, rb, "error", 
                                              null, "LOB_COLUMN_ERR", 
                                              new String[] { MaskingUtils.getTripletKeyString(owner, 
                                                                                              table, 
                                                                                              column) });
                        if (s_log.isDebugEnabled()) {
                          s_log.debug(owner + "." + table + "." + column+" data type is "+dataType+" So, It is not allowed for group masking.");
                        }
                        return false;
                    }
                }

            }

        } catch (Exception e) {
            // Any failure is reported as a LOB error using the names read last. These may be null
            // if the failure came before the first column was read.
            CMUIUtils.setupMessaging(m_request, rb, "error", null, 
                                  "LOB_COLUMN_ERR", 
                                  new String[] { MaskingUtils.getTripletKeyString(owner, 
                                                                                  table, 
                                                                                  column) });
            if (s_log.isDebugEnabled()) {
               s_log.debug(" Cannot validate LOB datatype in : " + owner + "." + table + "." + column + ": reason="+e.getMessage());
            }
            return false;
        }

        return true;
    }
	
}
