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
    private String   m_recompileParallelValue  = ""; // Only used if user-defiend parallel value is specified.

    protected static final String           s_maskingRoot = "/database/masking/masking";
    private static final String             s_maskingScriptPath = "/dbs/masking";
    private static final String             s_configRequiredIcon  = "images/database/config/configure_required.gif";
    protected static final String           s_enabledImage  = "images/enable_active.png";
    protected static final String           s_disabledImage = "images/enable_inactive.png";
    protected static final String           ENABLED  = "1";
    protected static final String           DISABLED = "0";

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
    private int                             m_stepValue                     = DEFINITION_STEP;
    private boolean                         m_isBranchedStepAdd             = false;
    private boolean                         m_isBranchedStepRule            = false;
    private boolean                         m_isBranchedStepRuleEntry       = false;
    private boolean                         m_isBranchedStepImportRule      = false;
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
    private RenderingItemList               m_changedColumns;
    private RenderingItemList               m_changedColumnsStatus;

	/** Selected columns headers */
    private GenDataObjectList               m_selectedColumnsHeaders;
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
    private int                             m_selectedChildColumnsValue = 1;

	/** User defined dependents table model */
    private RenderingItemList               m_userDefinedDependents; //user defined related cols.
    private GenDataObjectList               m_userDefinedDependentColumnsHeaders;
    private GenDataObjectList               m_userDefinedDependentColumnsFormats;
	private int                             m_userDefinedDependentsValue = 1;

	/** Storage requirements  table model */
    private RenderingItemList               m_storageRequirments;
    private GenDataObjectList               m_storageRequirmentsColumnsHeaders;
    private GenDataObjectList               m_storageRequirmentsColumnsFormats;
	private int                             m_storageRequirmentsValue = 1;

	/** Filtered columns (difference between selected columns table and impact table */
    private RenderingItemList               m_filteredColumns;
    private RenderingItemList               m_filteredForeignColumns;
    private RenderingItemList               m_filteredDependentColumns;

	/** Current dependents table model */ //add related cols. dialog
    private GenDataObjectList               m_currDependents;
    private GenDataObjectList               m_currDependentsHeaders;
    private GenDataObjectList               m_currDependentsFormats;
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
	private Connection m_inlineMaskRepCon = null;
	private ArrayList<String> m_inlineMaskSubsetProps = null;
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
			// In every other case the connection is closed even if a constructor supplied it, and
			// m_reposConn still refers to it afterwards.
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

	
}
