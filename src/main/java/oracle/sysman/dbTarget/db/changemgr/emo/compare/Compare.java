/*
 * Backs a six-step wizard that compares two sources, each either a database target or a saved
 * baseline, and then schedules a job that runs the comparison. The constructor sets up per-user
 * defaults, the diff-class filter and two credential segment beans. initCreateLike instead fills
 * the same left and right fields from an existing comparison's repository rows. Setters for
 * target, type and step route to the left or right fields according to m_stepValue. A changed
 * source raises m_source1Changed or m_source2Changed so the objects step can refresh scope;
 * validated checks only the current step, and submitJob creates a scope spec, a comparison row and
 * a scheduled job, then writes the job id back onto the comparison.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.compare;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.rsc.cm.ChangeMgrCommonMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.AbsTwoSourceWizBean;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.CMCommandHandler;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.CMCredentials;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.CMCreds;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.DiffClassFilter;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.EmailOptions;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.RenderingItemList;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.SpecListDescriptors;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.SpecType;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.SpecifyScope;
import oracle.sysman.dbTarget.db.changemgr.emo.job.ChangeMgrJob;
import oracle.sysman.dbTarget.db.changemgr.emo.job.JobHandler;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMDBUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.ScheduleData;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;

import org.apache.log4j.Category;

public class Compare extends AbsTwoSourceWizBean
{
    /**
     * Shared logger; debug output in this class is guarded by isDebugEnabled before stack traces
     * are printed.
     */
    public static final Category s_log = Category.getInstance(Compare.class);

    /**
     * Holds the same path that getConsoleRelativeURI returns.
     */
    private static final String s_compareRoot = "/database/changemgr/compare/compare";
    private static final String s_getBaselineId = "select baseline_guid from mgmt_cm_baselines where baseline_name = ? and baseline_owner = ? ";
    private static final String s_getBaselineOwner = "select baseline_owner from mgmt_cm_baselines where baseline_guid = hextoraw(?) ";

    /**
     * Each name matches an option field that getComparisonFlags folds into a bit of the scope spec
     * flags.
     */
    public static final String[] S_COMPARE_OPTION_CKBOXNAMES = {"ignorePhysical", "ignoreTbsp", "reportNameDiff",
            "logicalSQL", "compareStats", "ignoreTblColNum", "ignoreAllPartitioning", "ignorePartition"};

    // Standard step constants
    public static final int LHS_STEP       =1;
    /**
     * Steps run from 1 to 6, with job options (5) before review (6); getSelectedIndex subtracts 1
     * for a zero-based index, and setStepValue ignores values outside LHS_STEP to REVIEW_STEP.
     */
    public static final int RHS_STEP       =2;
    public static final int OBJECTS_STEP   =3;
    public static final int OPTIONS_STEP   =4;
    public static final int JOB_OPTIONS_STEP   =5;
    public static final int REVIEW_STEP    =6;
    
    // Whether statistics are compared as well
    protected boolean m_compareStats = false;

    /**
     * Console servlet path plus getConsoleRelativeURI, built once in initialize;
     * getSelectBLVersionDest appends a query string to it.
     */
    private String m_compareDest;

    /**
     * Current wizard step; setTarget, setType, getType, getTitleString and validated all branch on
     * it.
     */
    private int m_stepValue    = LHS_STEP;

    private String m_leftSource        = "";
    /**
     * Starting source type code for both sides; its meaning is decided only through
     * CMUIUtils.isSourceTypeBaseline and isSourceTypeDatabase.
     */
    private String m_leftSourceType    = "D";
    private String m_leftSourceTargetType = "";
    /**
     * Version of a baseline source; for a database side submitJob sends 0 instead of this value.
     */
    private int m_leftVersion          = 1;
    /**
     * Repository guid of the left baseline or target, loaded by initCreateLike or setLeftBLName.
     */
    private String m_leftId            = null;

    private String m_rightSource       = "";
    private String m_rightSourceType   = "D";
    private String m_rightSourceTargetType = "";
    private int m_rightVersion         = 1;
    private String m_rightId           = null;

    /**
     * Both owners default to the logged-in user in initialize and initCreateLike, and serve as the
     * owner key when a baseline name is turned into a guid.
     */
    private String m_leftBLOwner = null;
    private String m_rightBLOwner = null;

    private String m_leftDBName = "";          // database name source
    private String m_leftBLDisplayName = "";   // name/version display only
    private String m_rightDBName = "";          // database name source
    private String m_rightBLDisplayName = "";   // name/version display only

    /**
     * Filled from the cmeTarget request parameter each time setLeftDBName or setRightDBName runs,
     * then combined with the database name by CMUIUtils.getTarget.
     */
    private String m_leftCMETarget = "";      // Unique CME or Fusion Topology target for target name (if applicable)
    private String m_leftCMEType = "";        // Unique CME or Target type (if applicable)
    private String m_rightCMETarget = "";      // Unique CME or Fusion Topology target for target name (if applicable)
    private String m_rightCMEType = "";        // Unique CME or Target type (if applicable)

	/**
	 * Supplied from outside through the setters, which also cache the connection's user name.
	 */
	private EMConnection m_leftTgtConn;
	private EMConnection m_rightTgtConn;

    private String m_leftTgtUser;             // convenience copy of the user of the left target connection
    private String m_rightTgtUser;             // convenience copy of the user of the right target connection

    // left and right sources - capture first before compare if baseline
    private boolean m_leftCaptureFirst  = false;
    /**
     * Loaded from flag bits 0x100 and 0x200 and written back as 256 and 512 by getComparisonFlags,
     * but only for a side that is a baseline.
     */
    private boolean m_rightCaptureFirst = false;
    
    EMCredsSegmentBean		m_dbCredBean1;   // for the left database when both sources are databases
    /**
     * initCredsBean puts the sole database's settings in this bean, and submitJob reads the single
     * credential reference from it in that case.
     */
    EMCredsSegmentBean		m_dbCredBean2;   // for the right database, or the only database source

    public static final String S_LEFT_CAPTURE_FIRST = "leftCaptureFirst";
    public static final String S_RIGHT_CAPTURE_FIRST = "rightCaptureFirst";
    
    // Name of the comparison this one is created like
    private String m_createLikeComparisonName = null;
    
    // Filter of DiffClasses to exclude certain types of object comparisons
    private DiffClassFilter m_diffClassFilter;

    // The title for the subwizard to edit the filter
    private String m_editDiffClassFilterTitleString;
    
    // Email Options
    private EmailOptions m_emailOptions;

    /**
     * Delegates all setup to initialize; a repository failure surfaces as SQLException.
     */
    public Compare(HttpServletRequest req, ServletContext sc) throws SQLException
    {
        initialize(req, sc);
    }

    private void initialize(HttpServletRequest req, ServletContext sc) throws SQLException
    {
        // Request and context go first because the destination path, user name, DiffClassFilter
        // and credential beans below read them.
        m_request = req;
        m_context = sc;
        m_compareDest = EMServletUtil.getConsoleServletPath( m_context )
                + getConsoleRelativeURI();
        // The locale must be set before any resource bundle lookup in this class.
        m_locale = req.getLocale();
        m_emUser = LoginUtil.getUserName(m_request);
        ResourceBundle rb = ResourceBundle.getBundle(
            ChangeMgrCommonMsg.class.getName(), m_locale);
        // Baseline owners start as the current user; a create-like load replaces them with each
        // stored baseline's real owner.
        m_leftBLOwner = m_emUser;
        m_rightBLOwner = m_emUser;
        initTypeOptions();
        
        // Create a DiffClassFilter object which contains all of the state needed for 
        // the Diff Class Filter UI
        m_diffClassFilter = new DiffClassFilter(m_request, m_context);
        
        // The display string for the Edit Filter subwizard
        m_editDiffClassFilterTitleString = CMUIUtils.getDisplayString(rb, "OPTIONS_EDIT_DIFF_CLASS_FILTER");
        
        // create the credential set beans for target connections 
        m_dbCredBean1 = EMCredentialObjectFactory.createCredsSegmentBean("dbCred1");
        // Two beans are always built; initCredsBean decides which one each database side uses.
        m_dbCredBean2 = EMCredentialObjectFactory.createCredsSegmentBean("dbCred2");
        
        initEmptySchemaMapTable();
        initRemoveRowDest();
    }

    // This is run to initialize our state for creating a comparison like
    // an existing comparison.
    public void initCreateLike(HttpServletRequest req, ServletContext sc,
        String comparisonGuid, String specGuid) throws SQLException
    {
        // Unlike the constructor, this keeps the existing locale, filter and credential beans and
        // only overwrites fields with the stored comparison's values.
        m_guid = comparisonGuid;
        m_specGuid = specGuid;
        m_isCreateLike = true;

        m_request = req;
        m_context = sc;
        m_emUser = LoginUtil.getUserName(m_request);
        // Reset to the current user; baseline sides are replaced below by the owner found for the
        // stored guid.
        m_leftBLOwner = m_emUser;
        m_rightBLOwner = m_emUser;
        
        // One repository connection serves three successive queries; the statement and result set
        // are closed after each query and again in finally.
        Connection repConn = null;
        PreparedStatement stmt = null;
        ResultSet result = null;
        try
        {
            // Joins the comparison with its scope spec so the flags word comes back in the same
            // row.
            repConn = CMDBUtils.getRepConnection(m_request, m_context);
            // initialize from mgmt_cm_comparisons table based on comparisonGuid
            stmt = repConn.prepareStatement(
                "select c.comparison_owner as owner, "+
                "  c.comparison_name as name, "+
                "  c.comparison_ss as ss_guid, "+
                "  c.description as description, "+
                "  c.left_name as left_source, "+
                "  c.left_type as left_source_type, "+
                "  c.left_version as left_version, "+
                "  c.left_id as left_id, "+
                "  c.right_name as right_source, "+
                "  c.right_type as right_source_type, "+
                "  c.right_version as right_version, "+
                "  c.right_id as right_id, "+
                "  c.diff_classes_filter as diff_classes_filter, "+
                "  ss.flags as flags "+
                "from mgmt_cm_comparisons c, mgmt_cm_scopespecs ss "+
                "where comparison_guid = hextoraw(?) "+
                "  and c.comparison_ss = ss.ss_guid "
            );
            // The guid is passed as a hex string and turned into raw by hextoraw in the query.
            stmt.setString(1, m_guid);
            result = stmt.executeQuery();
            // Only the first row is read; with no row every field keeps its current value, yet the
            // mode and schema map queries still run.
            if (result.next())
            {
                // Kept apart from m_newName so initEmailOptionsBean can test whether the stored
                // subject was the old comparison's default.
                m_createLikeComparisonName = result.getString("name");
                m_newDescription = result.getString("description");
                m_leftSource = result.getString("left_source");
                m_leftSourceType = result.getString("left_source_type");
                m_leftId = result.getString("left_id");
                m_rightSource = result.getString("right_source");
                m_rightSourceType = result.getString("right_source_type");
                m_rightId = result.getString("right_id"); 
                
                // Bit 1 of flags gives m_grant; for example flags 1025 sets both m_grant and
                // m_initOra.
                m_grant = (result.getInt("flags") & 1) == 1;
                // 0x400 equals 1024, so comparing the masked value with 1024 is a plain bit test.
                m_initOra = (result.getInt("flags") & 0x400) == 1024;
                
                // The same flags word feeds the comparison options, the capture-first switches
                // and, separately, the long diff-class filter column.
                setComparisonOptions(result.getInt("flags"));
                setCaptureFirstBeforeCompare(result.getInt("flags"));
                setDiffClassFilterValue(result.getLong("diff_classes_filter"));
                // A baseline side needs its version, display name and owner; the owner is looked
                // up because the stored baseline may belong to a different user.
                if (isLeftSourceBaseline())
                {
                    m_leftVersion = result.getInt("left_version");
                    m_leftBLDisplayName = CMUIUtils.getNameWithVersion(
                        m_leftSource, m_leftVersion, m_request);
                    m_leftBLOwner = getBaselineOwner(repConn, m_leftId);
                }
                else
                {
                    // left source is a database
                    m_leftDBName = m_leftSource;
                    // For a database side the stored name becomes the database name and the target
                    // type is resolved from the stored guid.
                    m_leftSourceTargetType = findTargetTypeByGuid(m_leftId);
                }
                if (isRightSourceBaseline())
                {
                    m_rightVersion = result.getInt("right_version");
                    m_rightBLDisplayName = CMUIUtils.getNameWithVersion(
                        m_rightSource, m_rightVersion, m_request);
                    m_rightBLOwner = getBaselineOwner(repConn, m_rightId);
                }
                else
                {
                    // right source is a database
                    m_rightDBName = m_rightSource;
                    m_rightSourceTargetType = findTargetTypeByGuid(m_rightId);
                }
            }

            // Closed here so stmt and result can be reused for the next query.
            JDBCUtil.close(stmt, result);

            // Object mode is true when the scope spec has at least one name row with match_types
            // of 0 or more.
            boolean objectMode = false;
            
            // Determine the object mode for the comparison
            stmt = repConn.prepareStatement(
                "select 1 from mgmt_cm_scopespec_names "+
                "where ss_guid = hextoraw(?) and match_types >=0 "
            );
            stmt.setString(1, m_specGuid);
            result = stmt.executeQuery();
            objectMode = result.next();
            
            JDBCUtil.close(stmt, result);
            
            // initialize schema map from mgmt_cm_schema_maps table
            // based on comparisonGuid
            boolean first = true;
            // Schema mapping rows are keyed by the comparison guid in owner_id.
            stmt = repConn.prepareStatement(
                "select left_schema, right_schema from mgmt_cm_schema_maps "+
                "where owner_id = hextoraw(?) "
            );
            stmt.setString(1, m_guid);
            result = stmt.executeQuery();
            while (result.next())
            {
                // The first row creates a fresh list, so a comparison with no mapping rows leaves
                // both existing maps and m_schemaMapDisclosed untouched.
                if (first)
                {
                    if (objectMode)
                    {
                        // Object mode and schema mode keep separate map lists; rows go only into
                        // the one matching the mode found above.
                        m_objModeSchemaMap = new RenderingItemList(true, 10);
                    }
                    else
                    {
                        m_schemaMap = new RenderingItemList(true, 10);
                    }
                    m_schemaMapDisclosed = true;
                    first = false;
                }
                DictionaryData d = createNewMapEntry(result.getString("left_schema"),
                    result.getString("right_schema"));
                if (objectMode)
                {
                    m_objModeSchemaMap.addItem(d);
                }
                else
                {
                    m_schemaMap.addItem(d);
                }
            }
        }
        catch ( SQLException e )
        {
            // Rethrown unchanged; the finally block still closes the connection.
            throw e;
        }
        finally
        {
            JDBCUtil.close(repConn, stmt, result);
        }
    }
    
    /**
     * @see oracle.sysman.dbTarget.db.changemgr.emo.comm.CMWizBean#setNewName(java.lang.String)
     * 
     * @param name The name of the comparison
     */
    public void setNewName(String name)
    {
        // If the email options bean has already been initialized
        // and the subject is the default value based on the
        // current comparison name, then reset the default
        // to the new comparison name
        if ((m_emailOptions != null) && 
            (m_newName != null) &&
            (!m_newName.equals(name)) &&
            isMailSubjectDefault(m_emailOptions.getSubject(), m_newName))
        {
            // The subject follows a rename only while it still equals the default for the old
            // name; for example, renaming from A to B changes a default A subject to the B
            // default, but keeps a user-typed subject.
            setMailSubjectToDefault(name);
        }
        
        // Stored after the check because the check needs the previous name.
        m_newName = name;
    }

    /**
     * @return The EmailOptions bean associated with this comparison
     */
    public EmailOptions getEmailOptions()
    {
        return m_emailOptions;
    }
    
    /**
     * Initialize the Email Options bean associated with this comparison
     */
    public void initEmailOptionsBean()
    {
        // The bean is built once; later calls only hand it the current request and context.
        if (m_emailOptions == null)
        {
            m_emailOptions = new EmailOptions(m_request, m_context);
            boolean setSubjectToDefault = true;
            
            // If this is a comparison being created like another,
            // check if the job has a User Defined Subject and keep it
            if (m_isCreateLike)
            {
                // The job id comes from the comparison row for m_guid; with a job present its
                // email settings are copied into the new bean.
                String jobId = getComparisonJobId();
                if (jobId != null)
                {
                    m_emailOptions.initFromJob(jobId);
                    // Compared against the original comparison's name, so a subject that was only
                    // the old default is replaced by the default for the new name, while a custom
                    // subject survives.
                    setSubjectToDefault = isMailSubjectDefault(m_emailOptions.getSubject(), m_createLikeComparisonName);
                }    
            }
            
            // If the subject should be the default, then set it
            if (setSubjectToDefault)
            {
                // Used for a new comparison, or a create-like copy whose job was missing or whose
                // subject was the default.
                setMailSubjectToDefault(getNewName());
            }
        }
        else
        {
            // Update the request and the context
            m_emailOptions.updateRequest(m_request);
            m_emailOptions.updateContext(m_context);
        }
    }     
    
    /**
     * Configures the credential beans according to which sides are databases; with two baselines
     * neither bean is touched.
     */
    public void initCredsBean()
    {
        ResourceBundle rb = ResourceBundle.getBundle(
                ChangeMgrCommonMsg.class.getName(), m_locale);
        
        try 
        {
            // Two databases: bean 1 takes the left side with name prefix L and bean 2 the right
            // side with prefix R.
            if (getLeftSourceDatabase() && getRightSourceDatabase())
            {
                m_dbCredBean1.setTitle(CMUIUtils.getDisplayString(rb,
                    "LEFT_DB_CREDS"));
                m_dbCredBean1.setInstruction("");
                m_dbCredBean1.setAuthenticatingTargetType(getLeftSourceTargetType());
                m_dbCredBean1.setTarget(getLeftDBName(), getLeftSourceTargetType());
                m_dbCredBean1.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
                m_dbCredBean1.setStripeName("TARGETS");
                m_dbCredBean1.setAlwaysSaveNewCred(true);
                m_dbCredBean1.setNewCredNamePrefix("L");
                m_dbCredBean1.applyInputSettings();
                
                m_dbCredBean2.setTitle(CMUIUtils.getDisplayString(rb, "RIGHT_DB_CREDS"));
                m_dbCredBean2.setInstruction("");
                m_dbCredBean2.setAuthenticatingTargetType(getRightSourceTargetType());
                m_dbCredBean2.setTarget(getRightDBName(), getRightSourceTargetType());
                m_dbCredBean2.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
                m_dbCredBean2.setStripeName("TARGETS");
                m_dbCredBean2.setAlwaysSaveNewCred(true);
                m_dbCredBean2.setNewCredNamePrefix("R");
                m_dbCredBean2.applyInputSettings();
            }
            else if (getLeftSourceDatabase())
            {
                // Only the left side is a database, so bean 2 carries it, still with prefix L.
                m_dbCredBean2.setTitle(CMUIUtils.getDisplayString(rb,
                    "DATABASE_CREDENTIALS"));
                m_dbCredBean2.setInstruction("");
                m_dbCredBean2.setAuthenticatingTargetType(getLeftSourceTargetType());
                m_dbCredBean2.setTarget(getLeftDBName(), getLeftSourceTargetType());
                m_dbCredBean2.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
                m_dbCredBean2.setStripeName("TARGETS");
                m_dbCredBean2.setAlwaysSaveNewCred(true);
                m_dbCredBean2.setNewCredNamePrefix("L");
                m_dbCredBean2.applyInputSettings();
            }
            else if (getRightSourceDatabase())
            {
                // Only the right side is a database; bean 2 carries it with prefix R.
                m_dbCredBean2.setTitle(CMUIUtils.getDisplayString(rb,
                    "DATABASE_CREDENTIALS"));
                m_dbCredBean2.setInstruction("");
                m_dbCredBean2.setAuthenticatingTargetType(getRightSourceTargetType());
                m_dbCredBean2.setTarget(getRightDBName(), getRightSourceTargetType());
                m_dbCredBean2.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
                m_dbCredBean2.setStripeName("TARGETS");
                m_dbCredBean2.setAlwaysSaveNewCred(true);
                m_dbCredBean2.setNewCredNamePrefix("R");
                m_dbCredBean2.applyInputSettings();
            }
        } 
        catch (EMCredentialException e)
        {
            // Credential errors are logged rather than thrown, so the caller continues with partly
            // configured beans.
            s_log.error(e, e);
        }
    }
    
    /**
     * Formats the localized default template with the comparison name and requires an exact match;
     * any edit, or a null subject, makes this false.
     */
    private boolean isMailSubjectDefault(String subject, String comparisonName)
    {
        ResourceBundle rb = ResourceBundle.getBundle(
            ChangeMgrCommonMsg.class.getName(), m_locale);
        String defaultSubject = CMUIUtils.getDisplayString(rb, "SCHEMA_COMPARISON_FOUND_DIFFERENCES");
        defaultSubject = MessageFormat.format(defaultSubject, comparisonName);
        
        return defaultSubject.equals(subject);
    }
    
    /**
     * Writes into m_emailOptions, so callers must create that bean first, as setNewName checks and
     * initEmailOptionsBean does.
     */
    private void setMailSubjectToDefault(String comparisonName)
    {
        ResourceBundle rb = ResourceBundle.getBundle(
            ChangeMgrCommonMsg.class.getName(), m_locale);
        String subject = CMUIUtils.getDisplayString(rb, "SCHEMA_COMPARISON_FOUND_DIFFERENCES");
        subject = MessageFormat.format(subject, comparisonName);
        m_emailOptions.setSubject(subject);
    }
    
    /**
     * 
     * @return The comparison status job id associated with
     * the current comparison otherwise if it doesn't exist
     * return null
     */
    private String getComparisonJobId()
    {
        // Returns null both when no row exists for m_guid and when the query fails, after logging
        // the error.
        Connection repConn = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        
        try
        {
            repConn = CMDBUtils.getRepConnection( m_request, m_context );
            stmt = repConn.prepareStatement(
                "select job_id from mgmt_cm_comparisons " +
                "where comparison_guid = hextoraw(?)"
            );
            stmt.setString(1, m_guid);
            rs = stmt.executeQuery();
            if (rs.next())
                return rs.getString(1);
            return null;
        }
        catch (SQLException e)
        {
            s_log.error(e, e);
            return null;
        }
        finally
        {
            JDBCUtil.close(repConn, stmt, rs);
        }
    }
    
    // ********************************************************************
    // Diff Filter methods
    // ********************************************************************
    /**
     * @return The filter for the different Diff Classes
     */
    public DiffClassFilter getDiffClassFilter()
    {
        return m_diffClassFilter;
    }
    
    /**
     * @return The state of the current filter as a 64-bit value.
     */
    public long getDiffClassFilterValue()
    {
        // The filter is created in initialize, so this works once the constructor has run.
        return getDiffClassFilter().getFilterValue();
    }
    
    /**
     * Set the underlying value of the filter
     * 
     * @param value The filter value
     */
    public void setDiffClassFilterValue(long value)
    {
        getDiffClassFilter().setFilterValue(value);
    }
    
    /**
     * @return The Diff Class filter UI table. Returns null
     * if no filter is available.
     */
    public DiffClassFilter.DiffClassTableUI getDiffClassTable()
    {
        // Guards against a missing filter, returning null instead of a table.
        return ((getDiffClassFilter() != null) ? getDiffClassFilter().getDiffClassTable() : null);
    }
    
    /**
     * @see oracle.sysman.dbTarget.db.changemgr.emo.comm.CMWizBean#setComparisonOptions(int)
     */
    protected void setComparisonOptions(int flags)
    {
        // The superclass reads its own options from flags first; only the statistics bit is read
        // here.
        super.setComparisonOptions(flags);
        m_compareStats = SpecListDescriptors.getCompareStats(flags);
    }
    
    private void setCaptureFirstBeforeCompare(int flags)
    {
        // 0x100 is 256 and 0x200 is 512, the same bits getComparisonFlags writes; flags 768 turns
        // both on, flags 256 only the left.
        m_leftCaptureFirst = (flags & 0x100) > 0;
        m_rightCaptureFirst = (flags & 0x200) > 0;
    }

    public void setTarget(String t)
    {
        // Routes by current step; on any step other than left or right the value is dropped.
        if (m_stepValue == LHS_STEP)
            setLeftDBName(t);
        else if (m_stepValue == RHS_STEP)
            setRightDBName(t);
    }

    public void setType(String t)
    {
        // Same routing as setTarget; other steps ignore the type.
        if (m_stepValue == LHS_STEP)
            setLeftSourceTargetType(t);
        else if (m_stepValue == RHS_STEP)
            setRightSourceTargetType(t);
    }
    
    public void setLeftSourceTargetType(String type)
    {
        m_leftSourceTargetType = type;
        // The CME type is read from the current request each time, so it becomes null when that
        // parameter is absent.
        m_leftCMEType = m_request.getParameter("cmeType");
    }
    
    public void setRightSourceTargetType(String type)
    {
        m_rightSourceTargetType = type;
        m_rightCMEType = m_request.getParameter("cmeType");
    }
    
    public String getType()
    {
        // Returns null on steps other than the two source steps.
        if (m_stepValue == LHS_STEP)
            return getLeftSourceTargetType();
        else if (m_stepValue == RHS_STEP)
            return getRightSourceTargetType();
        return null;
    }
    
    protected boolean getShowTargetTZ()
    {
        // The time zone is shown when at least one side is a live database.
        return( getLeftSourceDatabase() || getRightSourceDatabase() );
    }
    
	/**
	 * @return the name of the form
	 */ 
	public String getFormName()
    {
        return "compareForm";
    }
    
    public SpecType getSpecType()
    {
        return SpecType.COMPARISONS;
    }

    /**
     * @return The URI of the destination URI
     */
    public String getDestination()
    {
        return getCompareDestination();
    }

    /**
     * The numbered hooks map source 1 to the left fields and source 2 to the right fields.
     */
    protected String getId1()
    {
        return getLeftId();
    }
    
    protected String getId2()
    {
        return getRightId();
    }
    
    protected Connection getTgtConnection1()
    {
        return getLeftTgtConnection();
    }
    
    protected Connection getTgtConnection2()
    {
		return getRightTgtConnection();
    }
    
    protected int getVersion1()
    {
        return getLeftVersion();
    }
    
    protected int getVersion2()
    {
        return getRightVersion();
    }
    
    protected boolean isSource1Baseline()
    {
        return isLeftSourceBaseline();
    }
    
    protected boolean isSource1ChangePlan()
    {
        // A comparison source here is never a change plan.
        return false;
    }
    
    protected boolean isSource2Baseline()
    {
        return isRightSourceBaseline();
    }
    
    protected boolean isSource1Database()
    {
        return getLeftSourceDatabase();
    }
    
    protected boolean isSource2Database()
    {
        return getRightSourceDatabase();
    }

    protected String getSchemaMessageId1()
    {
        // Resource keys for the schema labels of each side.
        return "LEFT_SCHEMA";
    }
    
    protected String getSchemaMessageId2()
    {
        return "RIGHT_SCHEMA";
    }

    public String getDBName1()
    {
		return getLeftDBName();
    }

    public String getDBName2()
    {
		return getRightDBName();
    }

    public String getTargetType1()
    {
		return getLeftSourceTargetType();
	}
	
    public String getTargetType2()
    {
		return getRightSourceTargetType();
    }

    protected String getSummaryDisplay1()
    {
        return getLeftSummaryDisplay();
    }
    
    protected String getSummaryDisplay2()
    {
        return getRightSummaryDisplay();
    }
    
    public String getSchemaMapInstructionText()
    {
        ResourceBundle rb = ResourceBundle.getBundle(
            ChangeMgrCommonMsg.class.getName(), m_locale);
		return( CMUIUtils.getDisplayString( rb, "MAP_SCHEMAS_INFO" ) );
    }

    protected String getSchemaLovTitleString1()
    {
        ResourceBundle rb = ResourceBundle.getBundle(
            ChangeMgrCommonMsg.class.getName(), m_locale);
        // The same format key serves both sides; only the inserted side word differs.
        return MessageFormat.format(
            CMUIUtils.getDisplayString(rb, "SEARCH_AND_SELECT_SCHEMA_FMT"),
            CMUIUtils.getDisplayString(rb, "LEFT"));
    }

    protected String getSchemaLovTitleString2()
    {
        ResourceBundle rb = ResourceBundle.getBundle(
            ChangeMgrCommonMsg.class.getName(), m_locale);
        return MessageFormat.format(
            CMUIUtils.getDisplayString(rb, "SEARCH_AND_SELECT_SCHEMA_FMT"),
            CMUIUtils.getDisplayString(rb, "RIGHT"));
    }

    protected String getSchemaLovShortTitle1()
    {
        ResourceBundle rb = ResourceBundle.getBundle(
            ChangeMgrCommonMsg.class.getName(), m_locale);
        return CMUIUtils.getDisplayString(rb, "LEFT_SCHEMA");
    }

    protected String getSchemaLovShortTitle2()
    {
        ResourceBundle rb = ResourceBundle.getBundle(
            ChangeMgrCommonMsg.class.getName(), m_locale);
        return CMUIUtils.getDisplayString(rb, "RIGHT_SCHEMA");
    }

    protected String getSchemaLovHeaderInstruction1()
    {
        ResourceBundle rb = ResourceBundle.getBundle(
            ChangeMgrCommonMsg.class.getName(), m_locale);
        return MessageFormat.format(
            CMUIUtils.getDisplayString(rb, "SELECT_FROM_LEFT_SOURCE_FMT"),
            CMUIUtils.getDisplayString(rb, "LEFT_LOWER"));
    }

    protected String getSchemaLovHeaderInstruction2()
    {
        ResourceBundle rb = ResourceBundle.getBundle(
            ChangeMgrCommonMsg.class.getName(), m_locale);
        // Uses the same format key as the left version; only the inserted word differs.
        return MessageFormat.format(
            CMUIUtils.getDisplayString(rb, "SELECT_FROM_LEFT_SOURCE_FMT"),
            CMUIUtils.getDisplayString(rb, "RIGHT_LOWER"));
    }

    public String getLeftDBName()
    {
        // Combines the raw name, target type and CME target through CMUIUtils.getTarget, so the
        // result can differ from m_leftDBName.
        return(
			CMUIUtils.getTarget( m_leftDBName, m_leftSourceTargetType, m_leftCMETarget ) );
    }

    public void setLeftDBName(String n)
    {
		// UI is currently designed to only select one database as a LeftSource
		if( getLeftSourceDatabase() )
		{
			// The change flag is raised only when the left side is a database and a different name
			// arrives; a null current name never raises it.
			if( ( m_leftDBName != null )
					&& ( ! m_leftDBName.equals(n) ) )
			{
				m_source1Changed = true;
			}
		}

        // The CME target is refreshed from the request on every call, whatever the source type.
        m_leftCMETarget = m_request.getParameter( "cmeTarget" );
        m_leftDBName = n;
    }

    public String getLeftBLName()
    {
        return m_leftBLDisplayName;
    }

    public EMCredsSegmentBean getDBCredBean1()
    {
    	// Each call retitles the bean when either side is a baseline, overriding the title
    	// initCredsBean set.
    	if( isLeftSourceBaseline() || isRightSourceBaseline() )
    	{
            ResourceBundle rb = ResourceBundle.getBundle(
                    ChangeMgrCommonMsg.class.getName(), m_locale);
            String title = CMUIUtils.getDisplayString(rb,
                "DATABASE_CREDENTIALS");
            m_dbCredBean1.setTitle(title);    		
    	}
        return m_dbCredBean1;
    }
    
    public EMCredsSegmentBean getDBCredBean2()
    {
        // Same retitling rule as getDBCredBean1, applied to bean 2.
        if( isRightSourceBaseline() || isLeftSourceBaseline() )
        {
            ResourceBundle rb = ResourceBundle.getBundle(
                    ChangeMgrCommonMsg.class.getName(), m_locale);
            String title = CMUIUtils.getDisplayString(rb,
                "DATABASE_CREDENTIALS");
            m_dbCredBean2.setTitle(title);
        }
        return m_dbCredBean2;
    }
    
    public void setLeftBLOwner(String owner)
    {
        m_leftBLOwner = owner;
    }

    public void setLeftBLName(String n)
    {
        // Any new display name marks the left source as changed when the left side is a baseline.
        if (isLeftSourceBaseline())
        {
            if( ( m_leftBLDisplayName != null )
                                && ( ! m_leftBLDisplayName.equals(n) ) )
            {
                m_source1Changed = true;
            }
        }
        m_leftBLDisplayName = n;
        // The version is parsed from the full display name before the name itself is checked.
        m_leftVersion = CMUIUtils.getVersionFromFullName(n, m_request);
        
        String currentName = CMUIUtils.getNameFromFullName(n);
        // A null, blank or literal "null" name clears the display name and skips the guid lookup.
        if ( (currentName == null) || ((currentName = currentName.trim()).equals("")) || 
                "null".equalsIgnoreCase(currentName) )
        {
            m_leftBLDisplayName = "";
            return;
        }

        if ( isLeftSourceBaseline() )
        {
            Connection repConn = null;
            try
            {
                repConn = CMDBUtils.getRepConnection(m_request, m_context);
                // Uses m_leftBLOwner as the owner key, so setLeftBLOwner must run first to pick
                // another user's baseline.
                m_leftId = getBaselineGuid(repConn, currentName, m_leftBLOwner);
            }
            catch (Throwable e)
            {
                // Lookup failures are swallowed, leaving m_leftId at its previous value.
                if (s_log.isDebugEnabled())
                {
                    s_log.debug("Exception obtaining left baseline guid:");
                    e.printStackTrace();
                }
            }
            finally
            {
                JDBCUtil.close(repConn);
            }
        }
    }
    
    public String getRightDBName()
    {
        return( CMUIUtils.getTarget( m_rightDBName, m_rightSourceTargetType,
            m_rightCMETarget ) );
    }

    public void setRightDBName(String n)
    {
		// UI is currently designed to only select one database as a RightSource
		if( getRightSourceDatabase() )
		{
			// Mirrors setLeftDBName for the right side, raising m_source2Changed.
			if( ( m_rightDBName != null )
					&& ( ! m_rightDBName.equals(n) ) )
			{
				m_source2Changed = true;
			}
		}

        m_rightCMETarget = m_request.getParameter( "cmeTarget" );
        m_rightDBName = n;
    }

    public String getRightBLName()
    { return m_rightBLDisplayName; }

    public void setRightBLOwner(String owner)
    {
        m_rightBLOwner = owner;
    }

    public void setRightBLName(String n)
    {
        // Mirrors setLeftBLName: flags change, parses version, clears blank names, then looks up
        // the guid with m_rightBLOwner.
        if (isRightSourceBaseline())
        {
            if( ( m_rightBLDisplayName != null )
                                && ( ! m_rightBLDisplayName.equals(n) ) )
            {
                m_source2Changed = true;
            }
        }
        m_rightBLDisplayName = n;
        m_rightVersion = CMUIUtils.getVersionFromFullName(n, m_request);
        
        String currentName = CMUIUtils.getNameFromFullName(n);
        if ( (currentName == null) || ((currentName = currentName.trim()).equals("")) || 
                "null".equalsIgnoreCase(currentName) )
        {
            m_rightBLDisplayName = "";
            return;
        }

        if ( isRightSourceBaseline() )
        {
            Connection repConn = null;
            try
            {
                repConn = CMDBUtils.getRepConnection(m_request, m_context);
                // A failed lookup leaves m_rightId unchanged; errors appear only in debug output.
                m_rightId = getBaselineGuid(repConn, currentName, m_rightBLOwner);
            }
            catch (Throwable e)
            {
                if (s_log.isDebugEnabled())
                {
                    s_log.debug("Exception obtaining right baseline guid:");
                    e.printStackTrace();
                }
            }
            finally
            {
                JDBCUtil.close(repConn);
            }
        }
    }

	public String getLeftTgtUser()
    { return m_leftTgtUser; }


	/**
	 * @return the left target connection if the left source is a database, otherwise null
	 */ 
    public Connection getSSConnection()
    {
        // Returns null when the left side is a baseline, even if a left connection is stored.
        return getLeftSourceDatabase() ? getLeftTgtConnection() : null;
    }

	public String getGuid()
	{
		// Looks up the left baseline guid afresh on every call by name and owner; database sides
		// and failures give null.
		if( isLeftSourceBaseline() )
		{
			Connection repConn = null;
            try
            {
                repConn = CMDBUtils.getRepConnection( m_request, m_context );
                return( getBaselineGuid( repConn, getLeftSource(), m_leftBLOwner ) );
 			}
            catch (Throwable e)
            {
                if (s_log.isDebugEnabled())
                {
                    s_log.debug("Exception obtaining baseline ss:");
                    e.printStackTrace();
                }
            }
            finally
            {
                JDBCUtil.close(repConn);
            }
		}
		return( null );
	}
	
	public int getVersion()
	{ return( getLeftVersion() ); }

	public EMConnection getLeftTgtConnection()
    { return m_leftTgtConn; }

    public void setLeftTgtConnection(EMConnection conn)
    { 
		m_leftTgtConn = conn; 
		// Caches the user name so later checks need not reach into the connection.
		m_leftTgtUser = ( conn == null ? null : conn.getUsername() );
	} 

    public String getLeftSource() 
    { 
        // This getter also rewrites m_leftSource: the bare baseline name for a baseline, or the
        // combined database name otherwise.
        m_leftSource = isLeftSourceBaseline() ? CMUIUtils.getNameFromFullName( m_leftBLDisplayName ) : getLeftDBName();
        return( m_leftSource );
    }

    public String getLeftSummaryDisplay() 
    { 
        return( isLeftSourceBaseline() ? m_leftBLDisplayName : getLeftDBName() ) ;
    }

    public String getLeftSourceType() 
    { return m_leftSourceType; }

    public void setLeftSourceType(String st)
    {
		// A different type raises m_source1Changed; the first assignment from a null type does
		// not.
		if( ( m_leftSourceType != null )
				&& ( ! m_leftSourceType.equals(st) ) )
		{
			m_source1Changed = true;
		}
        m_leftSourceType = st;
		// Refreshes m_leftSource for the new type.
		getLeftSource();	// need build the name so as to load value into m_leftSource
    }

    public String getLeftSourceTargetType() 
    { 
        // A database side's type goes through CMUIUtils.getType with the CME type; a baseline side
        // returns the raw field, which submitJob sets to oracle_emrep.
        return( getLeftSourceDatabase() ? CMUIUtils.getType( m_leftDBName, m_leftSourceTargetType, m_leftCMEType ) : m_leftSourceTargetType );
    }

    public int getLeftVersion()
    { return m_leftVersion; }

    public void setLeftVersion(int v)
    { m_leftVersion = v; }

    public String getLeftId()
    { return m_leftId; }

    public void setLeftId(String id)
    { m_leftId = id; }

    public boolean isLeftSourceBaseline()
    { return CMUIUtils.isSourceTypeBaseline( m_leftSourceType ); }

    public boolean getLeftSourceDatabase()
    { return CMUIUtils.isSourceTypeDatabase( m_leftSourceType ); }

	public String getRightTgtUser()
    { return m_rightTgtUser; }

	public EMConnection getRightTgtConnection()
    { return m_rightTgtConn; }

    public void setRightTgtConnection(EMConnection conn)
    { 
		m_rightTgtConn = conn; 
		m_rightTgtUser = ( conn == null ? null : conn.getUsername() );
	} 

    public String getRightSource()
    {
        // Like getLeftSource, this refreshes m_rightSource as a side effect.
        m_rightSource = isRightSourceBaseline() ? CMUIUtils.getNameFromFullName( m_rightBLDisplayName ) : getRightDBName();
        return( m_rightSource );
    }

    public String getRightSummaryDisplay() 
    { 
        return( isRightSourceBaseline() ? m_rightBLDisplayName : getRightDBName() ) ;
    }

    public String getRightSourceType() 
    { return m_rightSourceType; }

    public void setRightSourceType(String st)
    {
		// A different type raises m_source2Changed, then m_rightSource is rebuilt.
		if( ( m_rightSourceType != null )
				&& ( ! m_rightSourceType.equals(st) ) )
		{
			m_source2Changed = true;
		}
        m_rightSourceType = st;
		getRightSource();	// need to build the name so as to load value into m_rightSource
    }

    public String getRightSourceTargetType() 
    { 
        // Same rule as getLeftSourceTargetType, for the right side.
        return( getRightSourceDatabase() ? CMUIUtils.getType( m_rightDBName, m_rightSourceTargetType, m_rightCMEType ) : m_rightSourceTargetType );
    }

    public int getRightVersion()
    { return m_rightVersion; }

    public void setRightVersion(int v)
    { m_rightVersion = v; }

    public String getRightId()
    { return m_rightId; }

    public void setRightId(String id)
    { m_rightId = id; }

    public boolean isRightSourceBaseline()
    { return CMUIUtils.isSourceTypeBaseline(m_rightSourceType); }

    public boolean getRightSourceDatabase()
    { return CMUIUtils.isSourceTypeDatabase( m_rightSourceType ); }

	public void doSubmitCompareJob() throws Throwable
	{
		// Public entry point; any failure from submitJob propagates to the caller.
		submitJob();
	}

	public void setSpecifyScope()
	{
		// The version comes from the left connection only when the left side is a database;
		// otherwise it stays empty.
		String version = "";
		if( m_leftTgtConn != null && getLeftSourceDatabase() )
		{
			version = m_leftTgtConn.getDBVersion();
		}

		boolean init = false;
        // The scope object is built once and reused; init records whether its lists must be
        // filled.
        if (m_specifyScope == null)
        {
			m_specifyScope = new SpecifyScope(m_request, m_context, version, getFormName(), m_isCreateLike, 
				m_guid, m_specGuid, getSpecType(), this);
			init = true;
        }

		// Regenerate the scope spec LOVs should versions change
		if( ! CMUIUtils.safeEqual( version, m_specifyScope.getVersion() ) )
		{
			// A changed database version rebuilds the lists even for an existing scope object.
			m_specifyScope.updateVersion( version );
			init = true;
		}
		
        // Make sure all the LOVs are initialized to the correct values
		m_specifyScope.setSource1Info( m_leftId, m_leftVersion, getLeftSourceDatabase(), getLeftTgtConnection() );
		// Source details and page info are refreshed on every call so the lists follow the current
		// sides.
		m_specifyScope.setSource2Info( m_rightId, m_rightVersion, getRightSourceDatabase(), getRightTgtConnection() );
		m_specifyScope.updatePageInfo( m_request, m_context );

        if (init)
        {
    		// initAll runs only on first creation or a version change.
    		m_specifyScope.initAll();
        }
	}

	public void setCMCreds()
	{

		// Created once, then reinitialized below with the current sources on every call.
		if( m_cmCreds == null )
		{
            m_cmCreds = new CMCreds( SpecType.COMPARISONS );
		}
        m_cmCreds.initialize( m_request, m_context, 
            m_leftTgtConn, getLeftSourceDatabase(), getLeftSource(), getLeftSourceTargetType(),
            m_rightTgtConn, getRightSourceDatabase(), getRightSource(), getRightSourceTargetType() );
	}
	
	public void setIsBranchedStepMap(boolean isBranched)
	{
	    m_isBranchedStepMap = isBranched;
	}

	public boolean getIsBranchedStepMap()
	{
	    return m_isBranchedStepMap;
	}

	public int getSelectedIndex()
	{
        // Converts the 1-based step to a 0-based index; step 1 gives 0.
        return( getStepValue() - 1 );
    }

    public int getStepValue() 
    { 
        return( m_stepValue ); 
    }

    public void setStepValue(int value)
    {
        // Out-of-range values are ignored silently; for example 0 or 7 leaves the step as it was.
        if ( value > getMaxStepValue() || value < LHS_STEP )
            return;

		// Entering the objects step after either source changed triggers onSourceChange before the
		// step is stored.
		if( value == OBJECTS_STEP )
		{
			// object names, and therefore scope, may need to be refreshed
			if( m_source1Changed || m_source2Changed )
			{
				onSourceChange();
			}
		}

        m_stepValue = value;
    }

    public int getMaxStepValue() 
    { 
        return( REVIEW_STEP ); 
    }

    public String getCompareDestination()
    { return m_compareDest; }

    public String getBrowserTitle()
    { return CMUIUtils.getBrowserTitle( m_request, getTitleString() ); }

    public String getEditDiffClassFilterBrowserTitle()
    { return CMUIUtils.getBrowserTitle( m_request, getEditDiffClassFilterTitleString() ); }
    
    public String getTitleString()
    {
        ResourceBundle rb = ResourceBundle.getBundle(
            ChangeMgrCommonMsg.class.getName(), m_locale);
        // The objects step has three titles: adding objects or schemas on a branched page, mapping
        // schemas, or the main page.
        switch ( m_stepValue )
        {
            case LHS_STEP:
                return CMUIUtils.getDisplayString(rb, "COMPARE_SELECT_LEFT");
            case RHS_STEP:
                return CMUIUtils.getDisplayString(rb, "COMPARE_SELECT_RIGHT");
            case OBJECTS_STEP:
                if (m_isBranchedStep)
                {
                    return CMUIUtils.getDisplayString(rb, 
                            ( getObjectMode() ? "OBJECTS_ADD" : "OBJECTS_ADD_SCHEMA" ) );
                }
                else if (m_isBranchedStepMap)
                {
                    return CMUIUtils.getDisplayString(rb, "OBJECTS_MAP_SCHEMAS");
                }
                else
                    return CMUIUtils.getDisplayString(rb, "COMPARE_OBJECTS");
            case OPTIONS_STEP:
                return CMUIUtils.getDisplayString(rb, "COMPARE_OPTIONS");
            case REVIEW_STEP:
                return CMUIUtils.getDisplayString(rb, "COMPARE_REVIEW");
            case JOB_OPTIONS_STEP:
                return CMUIUtils.getDisplayString(rb, "COMPARE_JOB_OPTIONS");
            default:
                return null;
        }
    }
    
    public String getEditDiffClassFilterTitleString()
    {
        return m_editDiffClassFilterTitleString;
    }

    public boolean getShowReviewLeftCaptureFirst()
    {
        // Capture-first is shown only for a baseline side with the option set.
        return isLeftSourceBaseline() && getLeftCaptureFirst();
    }
    
    public String getReviewLeftCaptureFirst() { return CMUIUtils.getYesNoString( m_locale, getShowReviewLeftCaptureFirst() ); }

    public boolean getShowReviewRightCaptureFirst()
    {
        return isRightSourceBaseline() && getRightCaptureFirst();
    }
    
    public String getReviewRightCaptureFirst() { return CMUIUtils.getYesNoString( m_locale, getShowReviewRightCaptureFirst() ); }

    /**
     * The report-name option is shown only when constraints match by definition.
     */
    public boolean getShowReportNameDiff()
    { return "BY_DEFINITION".equals( m_matchCons ); }

    public boolean getShowSchemaMapString()
    {
        // if no schemas are mapped, do not display string
        GenDataObjectList l = (GenDataObjectList) getSchemaMap();
        int s = -1;
        // No map, or a map with no items, means nothing to show.
        if (l == null || (s = l.getMax()) <= 0)
            return false;

        // if mapping a schema to itself, do not display string
        DictionaryData d = null;
        String left = null;
        String right = null;

        // True as soon as one row has two real schema names that differ; rows mapping a schema to
        // itself or holding placeholders are skipped.
        for (int i = 0; i < s; i++)
        {
            d = (DictionaryData) l.getActualItem(i);
            if (d != null)
            {
                left = (String) d.selectValue(null, "schema1");
                right = (String) d.selectValue(null, "schema2");
                if (!isDummySchemaString(left) && !isDummySchemaString(right)
                        && !compareToSame(left, right))
                    return true;
            }
        }
        
        return false;
    }

    public String getSelectBLVersionDest()
    {
        // Adds the _em.noNav parameter to the compare destination.
        return m_compareDest + "?_em.noNav=true";
    }

    public boolean getReportNameDiff()
    { return m_reportNameDiff; }

    public void setReportNameDiff(boolean i)
    { m_reportNameDiff = i; }

    public String getReportNameDiffString() { return CMUIUtils.getYesNoString( m_locale, m_reportNameDiff ); }

    public boolean getLogicalSQL()
    { return m_logicalSQL; }

	// the job runs against the first database source, or none if all sources are baselines
	public String getJobTarget()
	{
		if( getLeftSourceDatabase() ) 		
		{
			return( getLeftSource() );
		}
		else if( getRightSourceDatabase() )
		{
			return( getRightSource() );
		}
		return( "" );
	}
	
	// target type of the first database source, or "0" if all sources are baselines
	public String getJobTargetType()
	{
		if( getLeftSourceDatabase() ) 		
		{
			return( getLeftSourceTargetType() );
		}
		else if( getRightSourceDatabase() )
		{
			return( getRightSourceTargetType() );
		}
		// With no database side the type is the string "0".
		return( String.valueOf( 0 ) );
	}

    public boolean getLeftCaptureFirstDisabled()
    {
        // Both capture-first switches are always enabled.
        return( false );
    }
    
    public boolean getRightCaptureFirstDisabled()
    {
        return( false );
    }
    
    public boolean getLeftCaptureFirst()
    { return m_leftCaptureFirst; }

    public boolean getRightCaptureFirst()
    { return m_rightCaptureFirst; }

    public void setLeftCaptureFirst(boolean b)
    { m_leftCaptureFirst = b; }

    public void setRightCaptureFirst(boolean b)
    { m_rightCaptureFirst = b; }

	public String getLovBLGuid()
    {
        // The baseline lists use the right side, and only when it is a baseline.
        return isRightSourceBaseline() ? m_rightId : null;
    }

	public String getLovBLVersion()
    {
        return isRightSourceBaseline() ? String.valueOf(m_rightVersion) : null;
    }

    /**
     *  Return whether statistics are compared
     *
     * @return the compareStats option
     */
    public boolean getCompareStats()
    { return m_compareStats; }

    /**
     *  Set compareStats option for comparison to the given option
     */
    public void setCompareStats(boolean c)
    {
        // Stored directly; getComparisonFlags turns it into bit 128.
        m_compareStats = c;
    }
    public String getCompareStatsString() { return CMUIUtils.getYesNoString( m_locale, m_compareStats ); }

    private int getComparisonFlags()
    {
        // Each value added is a distinct power of two, so adding works as bitwise OR;
        // ignorePhysical, BY_NAME and compareStats give 4 + 16 + 128 = 148.
        int flags = 0;
        if (m_ignorePhysical)
            flags += 4;
        if (m_ignoreTbsp)
            flags += 8;

        // Matching by name and reporting name differences exclude each other; bit 32 is set only
        // when matching is not BY_NAME.
        if ("BY_NAME".equals(m_matchCons))
            flags += 16;
        else if (m_reportNameDiff)
            flags += 32;
        if (m_logicalSQL)
            flags += 64;
        if (m_compareStats)
            flags += 128;
        if (m_ignoreTblColNum)
            flags += 2048;
        if (m_ignoreAllPartitioning)
            flags += 65536;
        if (m_ignorePartition)
            flags += 4096;
        // The public synonym bit needs a scope object.
        if (m_specifyScope != null && m_specifyScope.getIncludePublicSynonym())
            flags += 8192;
        
        // Capture-first bits are added only for baseline sides, whatever the stored switches say.
        if ( ( isLeftSourceBaseline() ) && ( getLeftCaptureFirst() ) )
            flags += 256;
        if ( ( isRightSourceBaseline() ) && ( getRightCaptureFirst() ) )
            flags += 512;

        return flags;
    }

    private void submitJob() throws Throwable
    {
        Connection repConn = null;
		CMCommandHandler		cmdHandler = null;
		JobHandler				jobHandler = null;
		String 					setName = null;
		String 					rightSetName = null;
		String 					guid = null;
		String 					specGuid = null;
		String 					leftSourceId = null;
		String 					rightSourceId = null;
        // Local copies let database sides be sent as version 0 without changing the stored
        // versions.
        int     leftVersion = m_leftVersion;
        int     rightVersion = m_rightVersion;

        try
        {
			cmdHandler = CMCommandHandler.instance();

			// With no command handler or scope object no scope spec is made, and so no comparison
			// is created.
			if( ( cmdHandler != null ) && ( m_specifyScope != null ) )
			{
				repConn = CMDBUtils.getRepConnection( m_request, m_context );
				// Object mode passes the object list and no schema names; schema mode passes the
				// reverse.
				specGuid = cmdHandler.createScopeSpec( 	repConn,
										getObjectMode(), 
										m_specifyScope.getTypeCode(), 
										m_grant, 
										m_specifyScope.getIncludeAllFlag(), 
										getComparisonFlags(),
										m_initOra, 
										( getObjectMode() ? null : m_specifyScope.getSchemaNames() ), 
										( getObjectMode() ? m_specifyScope.getObjects() : null ),
                                        ( m_specifyScope.getShowPrefixPattern() ? CMUIUtils.getPrefixArray(m_specifyScope.getPrefixInput()) : null ) );
			}

			if( specGuid != null )
			{
    			if( getLeftSourceDatabase() )
    			{
    				// A database side's id is its target guid, fetched by a PL/SQL call.
    				leftSourceId = getTargetGuid( repConn, getLeftSource(), getLeftSourceTargetType() );
                    leftVersion = 0;
    			}
    			else
    			{
    				// A baseline side's id is looked up by name and owner.
    				leftSourceId = getBaselineGuid( repConn, getLeftSource(), m_leftBLOwner );
    			}

                if( getRightSourceDatabase() )
                {
                    rightSourceId = getTargetGuid( repConn, getRightSource(), getRightSourceTargetType() );
                    rightVersion = 0;
                }
                else
                {
                    rightSourceId = getBaselineGuid( repConn, getRightSource(), m_rightBLOwner );
                }
			}
			
			// The comparison is created only when the scope spec and both source ids exist.
			if( specGuid != null && leftSourceId != null && rightSourceId != null )
			{
				guid = cmdHandler.createComparison( 	repConn, 
										m_newName, 
										m_emUser, 
										m_newDescription,
										specGuid,
										m_leftSourceType, 
										leftSourceId,
                                        leftVersion, 
										m_rightSourceType, 
                                        rightSourceId,
                                        rightVersion, 
										(GenDataObjectList)getSchemaMap(),
                                        getDiffClassFilterValue() );
			}
			
			jobHandler = JobHandler.instance();
			Schedule 	sch = null;
			String[]	retvals= null;

            // Without a schedule bean the schedule stays null.
            if (m_scheduleBean != null)
            {
                ScheduleData sd = new ScheduleData(m_scheduleBean);
                sch = sd.getSchedule();
            }
			
            // Credential set names come from m_cmCreds when setCMCreds has run.
            if( m_cmCreds != null ) {
				setName = m_cmCreds.getCredSetName();
				rightSetName = m_cmCreds.getSecondCredSetName();
            }
            // Instantiate CMCredentials object
            CMCredentials credentials = new CMCredentials();
            
            // If both sources are databases, then get all necessary creds
            if ((!isLeftSourceBaseline() || !isRightSourceBaseline()) &&
                (!isLeftSourceBaseline() && !isRightSourceBaseline()))
            {
                credentials.setDBLeftCredentialRef(getDBCredBean1().getCredentialReference(true));
                credentials.setDBRightCredentialRef(getDBCredBean2().getCredentialReference(true));
            }
            // If only one Source is a database OR
            // Left Source is database and Right is baseline OR
            // Left source is baseline and Right is database (we're not sure which. could be either, depending on which one is chosen) 
            else if (((!isLeftSourceBaseline() || !isRightSourceBaseline()) &&
                (isLeftSourceBaseline() || isRightSourceBaseline())))
            {
                // Exactly one side is a baseline; bean 2 holds the single database's credentials,
                // as in initCredsBean. With two baselines no reference is set.
                credentials.setDBRightCredentialRef(getDBCredBean2().getCredentialReference(true));
            }
            
            if (isLeftSourceBaseline())
            	m_leftSourceTargetType = "oracle_emrep";
            
            if (isRightSourceBaseline())
            	m_rightSourceTargetType = "oracle_emrep";

            if( jobHandler != null )
			{
                // Reads the email options bean, so initEmailOptionsBean must have run before
                // submission.
                retvals = jobHandler.scheduleCompareJob(repConn, m_locale, 
                    getLeftSource(), getLeftSourceTargetType(),
                    getRightSource(), getRightSourceTargetType(), guid,
                    setName, rightSetName, sch, credentials, 
                    getEmailOptions().getSendEmail(),
                    getEmailOptions().getTo(),
                    getEmailOptions().getSubject(),
                    getEmailOptions().getReplyTo());
			}
			
			// The scheduler returns job id, execution id and job name in that order; fewer than
			// three values leaves the previous ones.
			if( ( retvals != null ) && ( retvals.length >= 3 ) )
			{
				m_jobId = retvals[0];
				m_execId = retvals[1];
				m_jobName = retvals[2];
			}
			
			// Put the Job ID in the comparisons table
			if ( (cmdHandler != null) && (guid != null) && (m_jobId != null) )
			{
			    // Recording the job id lets getComparisonJobId find the job when this comparison
			    // is later used for create-like.
			    cmdHandler.setComparisonJobID(repConn, guid, m_jobId);
			}

        }
        catch ( Throwable e )
        {
            // Logged only in debug mode, then rethrown to the caller.
            if (s_log.isDebugEnabled() && e != null)
            {
                s_log.debug("  Exception submitting comparison job.  >>>  ");
                e.printStackTrace();
            }
            throw e;
        }
        finally
        {
            // Only the repository connection is closed here.
            JDBCUtil.close(repConn);
        }
    }
	
    /**
     * Opens short-lived target connections with credentials from m_cmCreds, so setCMCreds and
     * setSpecifyScope must have run; problems go into msgs.
     */
    protected boolean privilegesValidated(Hashtable msgs, ResourceBundle rb)
    	throws SQLException
    {
        boolean	leftValid = true;
        boolean rightValid = true;
        String msgKeyID = null;
        Connection	repConn = null;
		EMConnection	leftConn = null;
		EMConnection	rightConn = null;
        
        try
        {
            repConn = CMDBUtils.getRepConnection(m_request, m_context);
            if (getLeftSourceDatabase())
            {
                // The message label names the left side only when both sides are databases.
                msgKeyID = (getRightSourceDatabase() ? "LEFT_DB_CREDS" : "DATABASE_CREDENTIALS");

                leftConn = (EMConnection)ChangeMgrJob.createTargetConnection(
                        repConn, m_context, getLeftSourceTargetType(),
                        getLeftDBName(), m_cmCreds.getFirstDBUser(repConn),
                        m_cmCreds.getFirstDBPassword(repConn), 
                        m_cmCreds.getFirstDBRole(repConn) );

                leftValid = privilegeSelectAnyDictionaryValidated(repConn,
                        leftConn, getLeftDBName(), 
                        CMUIUtils.getDisplayString(rb, msgKeyID), msgs, rb);
                        
                // The temporary table check runs only if the dictionary check passed and the scope
                // includes schema types.
                if (leftValid && m_specifyScope.hasAnySchemaTypes())
                    leftValid = privilegeCreateGTTValidated(repConn,
                        leftConn, getLeftDBName(), 
                        CMUIUtils.getDisplayString(rb, msgKeyID), msgs, rb);
            }
            
            // The right side is checked when the left was not, when the databases differ, or when
            // one database is reached with two different users; same database and same user skips
            // it, leaving rightValid true.
            if ( (getRightSourceDatabase()) && 
                 ((!getLeftSourceDatabase())      // left source was not checked
                 || (!getLeftDBName().equals(getRightDBName()))
					// same database: check only if the db usernames differ
                 || (!m_cmCreds.getFirstDBUser(repConn).equals( 
                     m_cmCreds.getSecondDBUser(repConn) )) )
               )
    		{
                // The message label names the right side only when the left is also a database.
                msgKeyID = (getLeftSourceDatabase() ? "RIGHT_DB_CREDS" : "DATABASE_CREDENTIALS");

                rightConn = (EMConnection)ChangeMgrJob.createTargetConnection(
                        repConn, m_context, getRightSourceTargetType(), 
                        getRightDBName(), m_cmCreds.getSecondDBUser(repConn),
                        m_cmCreds.getSecondDBPassword(repConn), 
                        m_cmCreds.getSecondDBRole(repConn) );

                rightValid = privilegeSelectAnyDictionaryValidated(repConn,
                        rightConn, getRightDBName(),
                        CMUIUtils.getDisplayString(rb, msgKeyID), msgs, rb);
                        
                if (rightValid && m_specifyScope.hasAnySchemaTypes())
                    rightValid = privilegeCreateGTTValidated(repConn,
                        rightConn, getRightDBName(), 
                        CMUIUtils.getDisplayString(rb, msgKeyID), msgs, rb);    			
    	    }
        }
        finally
        {
            // Both temporary target connections are closed along with the repository connection.
            JDBCUtil.close(repConn);
            JDBCUtil.close(leftConn);
            JDBCUtil.close(rightConn);
        }
        // validated ignores this result and relies on the messages placed in msgs.
        return leftValid && rightValid;
    }
    
    

    /**
     * Validates only the current step. Every problem goes into msgs keyed by a label, and any
     * exception is recorded in msgs, so a failure mid-check does not pass.
     */
    public boolean validated(HttpServletRequest req, ServletContext sc)
    {
        Connection repConn = null;
        Hashtable msgs = new Hashtable();
        ResourceBundle rb = ResourceBundle.getBundle(
            ChangeMgrCommonMsg.class.getName(), m_locale);
        try
        {
            try
            {
                    repConn = CMDBUtils.getRepConnection(req, sc);
                    // The first step also checks that the comparison name is unique.
                    if ( m_stepValue == LHS_STEP )
                    {
                        if (!nameValidated(repConn))
                        {
                            msgs.put(CMUIUtils.getDisplayString(rb, 
                                     "COMPARISON_NAME"), 
                                     CMUIUtils.getDisplayString(rb, 
                                     "ERR_UNIQUE_NAME"));
                        }                  
                        // Database type, source existence, baseline existence and capture-first
                        // form one chain, so at most one of them reports.
                        if (getLeftSourceDatabase() && !databaseTypeValidated(getLeftSourceTargetType()))
                        {
                            msgs.put(CMUIUtils.getDisplayString(rb,
                                     "DATABASE_TYPE_LABEL"),
                                     CMUIUtils.getDisplayString(rb,
                                     "ERR_DB_TYPE"));
    
                        } else if ( (getLeftSourceDatabase()) && 
                            (!sourceDatabaseValidated(repConn, getLeftSource(), 
                                    getLeftSourceTargetType())) )
                        {
                            msgs.put(CMUIUtils.getDisplayString(rb,
                                     "SOURCE_DATABASE"),
                                     CMUIUtils.getDisplayString(rb,
                                    "ERR_SOURCE_DB"));
                            
                        } else if ( (isLeftSourceBaseline()) &&
                                (!sourceBaselineValidated(repConn, 
                                     getLeftSource(), m_leftVersion, 
                                     m_leftBLDisplayName)) )
                        {
                            msgs.put(CMUIUtils.getDisplayString(rb, 
                                     "BASELINE_NAME"), 
                                     CMUIUtils.getDisplayString(rb, 
                                     "ERR_SOURCE_BL"));
                        } else if ((isLeftSourceBaseline()) && 
                                (getLeftCaptureFirst()) && 
                                (!leftCaptureFirstValidated(req)))
                        {
                            msgs.put( CMUIUtils.getDisplayString(rb, 
                                     "CAPTURE_FIRST_BEFORE_COMPARE"),
                                     CMUIUtils.getDisplayString(rb, 
                                     "ERR_LEFT_CAPTURE_FIRST"));
                        }
                        
                        if (getLeftSourceDatabase()) {
                        	EMConnection conn = getLeftTgtConnection();
                        	// The login is checked only when a left connection has already been
                        	// supplied.
                        	if (conn != null && !databaseConnectionValidated(
                        		repConn,
                        		getLeftSource(),
                        		getLeftSourceTargetType(),
                        		conn.getUsername(),
                        		conn.getPassword(),
                        		conn.getConnectingRole()))
                        	{
                        		msgs.put( CMUIUtils.getDisplayString(rb,
                       				"DATABASE"),
                       				CMUIUtils.getDisplayString(rb, "ERR_DB_CONNECTION"));
                        	}
                        }
                    } 
                    else if ( m_stepValue == RHS_STEP )
                    {

                        // The same chain as the left step, applied to the right side.
                        if ( (getRightSourceDatabase()) &&
                                (!databaseTypeValidated(getRightSourceTargetType())) )
                        {
                            msgs.put(CMUIUtils.getDisplayString(rb,
                                     "DATABASE_TYPE_LABEL"),
                                     CMUIUtils.getDisplayString(rb,
                                     "ERR_DB_TYPE"));
    
                        } else if ( (getRightSourceDatabase()) &&
                                    (!sourceDatabaseValidated(repConn, getRightSource(), 
                                             getRightSourceTargetType())) )
                        {
                            msgs.put(CMUIUtils.getDisplayString(rb, 
                                     "SOURCE_DATABASE"), 
                                     CMUIUtils.getDisplayString(rb, 
                                     "ERR_SOURCE_DB"));
                            
                        } else if ( (isRightSourceBaseline()) &&
                                    (!sourceBaselineValidated(repConn, getRightSource(), 
                                             m_rightVersion, m_rightBLDisplayName)) )
                        {
                            msgs.put(CMUIUtils.getDisplayString(rb,
                                     "BASELINE_NAME"),
                                     CMUIUtils.getDisplayString(rb, 
                                     "ERR_SOURCE_BL"));
                        } else if ( (isRightSourceBaseline()) && 
                                (getRightCaptureFirst()) && (!rightCaptureFirstValidated(req)))
                        {
                            msgs.put(CMUIUtils.getDisplayString( rb, 
                                     "CAPTURE_FIRST_BEFORE_COMPARE"), 
                                     CMUIUtils.getDisplayString( rb, "ERR_RIGHT_CAPTURE_FIRST")); 
                        }
                        
                        if (getRightSourceDatabase()) {
                        	EMConnection conn = getRightTgtConnection();
                        	// The right connection check is skipped when no right connection is
                        	// stored.
                        	if (conn != null && !databaseConnectionValidated(
                        		repConn,
                        		getRightSource(),
                        		getRightSourceTargetType(),
                        		conn.getUsername(),
                        		conn.getPassword(),
                        		conn.getConnectingRole()))
                        	{
                        		msgs.put( CMUIUtils.getDisplayString(rb,
                       				"DATABASE"),
                       				CMUIUtils.getDisplayString(rb, "ERR_DB_CONNECTION"));
                        	}
                        }
                    }
                    else if ( (m_stepValue == OBJECTS_STEP) && ( ! m_isBranchedStep ) && ( ! m_isBranchedStepMap) )
                    {
                        // Runs only on the main objects page; a failed schema map check returns
                        // false at once, skipping setupMessaging below, though finally still
                        // closes the connection.
                        if( scopeSpecValidated( msgs, rb ) ) 
                        {
                            if (!schemaMapValidated(req))
                                return false;
                        }
                    }
                    else if ( m_stepValue == OPTIONS_STEP )
                    {
                        // Ignoring all partitioning while not ignoring partitions is reported as
                        // an option mismatch.
                        if ( (!getIgnorePartition()) && 
                             (getIgnoreAllPartitioning()) )
                        {
                            msgs.put(CMUIUtils.getDisplayString(rb,
                                     "IGNORE_HIGH_VALUES"), 
                                     CMUIUtils.getDisplayString(rb,
                                     "ERR_PARTITION_OPTION_MISMATCH"));
                        }
                    }
                    else if ( m_stepValue == JOB_OPTIONS_STEP )
                    {
                        // Schedule and email are always checked; privileges only when credentials
                        // passed.
                        boolean credsValidated = credentialsValidated(
                            repConn, msgs, rb);
                        scheduleValidated(msgs, rb);
                        if (credsValidated)
                            privilegesValidated(msgs, rb);
                        // Requires m_emailOptions, built by initEmailOptionsBean.
                        m_emailOptions.validated(msgs, rb);
                    }
            }
            catch ( Throwable e )
            {
                // Any exception becomes a DATABASE message, so the step fails validation.
                s_log.error(e, e);
                msgs.put(CMUIUtils.getDisplayString(rb, "DATABASE"),
                    String.valueOf(e.getLocalizedMessage()));
                if (s_log.isDebugEnabled())
                {
                    e.printStackTrace();
                }
            }
        }
        finally
        {
            JDBCUtil.close(repConn);
        }

        // msgs is created above, so an empty table alone means valid.
        boolean validated = ( ( msgs == null ) 
							|| ( msgs.isEmpty() ) );
        if (!validated)
        {
            CMUIUtils.setupMessaging(req, rb, msgs, "error", null, 
                "EXAMINE_ERRORS_MAIN");
        }
        return validated;
    }
    
    // Validate the database credentials of each database source (left and right).
    protected boolean credentialsValidated(Connection repConn, Hashtable msgs,
        ResourceBundle rb)
    {
        // Bean choice mirrors initCredsBean, and each failing side adds its own message, so both
        // can fail together.
        boolean validated = true;
        String targetName = "";
        EMCredsSegmentBean credSegBean = null;
                
        if (isSource1Database())
        {
            if (isSource2Database())
            {
                credSegBean = getDBCredBean1();
            }
            else // only left source is a database
            {
                // The sole left database has its credentials in bean 2.
                credSegBean = getDBCredBean2();
            }
            targetName = getLeftSource();
            if (!CMCredentials.validateDBCredentials(repConn,
                    targetName, getLeftSourceTargetType(), credSegBean))
            {
                validated = false;
                // The left label is used even when the left side is the only database.
                msgs.put(CMUIUtils.getDisplayString(rb, "LEFT_DB_CREDS"), 
                    CMUIUtils.getDisplayString(rb, "ERR_INVALIDCRED"));
            }
        }
        if (isSource2Database())
        {
            credSegBean = getDBCredBean2();
            targetName = getRightSource();
            if (!CMCredentials.validateDBCredentials(repConn, targetName,
                getRightSourceTargetType(), credSegBean))
            {
                validated = false;
                msgs.put(CMUIUtils.getDisplayString(rb, "RIGHT_DB_CREDS"), 
                    CMUIUtils.getDisplayString(rb, "ERR_INVALIDCRED"));
            }
        }
            
        return validated;
    }

    private boolean leftCaptureFirstValidated(HttpServletRequest req)
    {
        // Capture-first is allowed only for the current user's own baseline, compared after
        // trimming, at version 0.
        if ( m_emUser != null && m_leftBLOwner != null &&
                m_emUser.trim().equals(m_leftBLOwner.trim())) {
            return m_leftVersion == 0;
        }
        return false;
    }

    private boolean rightCaptureFirstValidated(HttpServletRequest req)
    {
        // Besides owner and version 0, when the left side also captures first the two source names
        // must differ after trimming; two equal names fail.
        if ( m_emUser != null && m_rightBLOwner != null &&
                m_emUser.trim().equals(m_rightBLOwner.trim()) &&
                m_rightVersion == 0) {
            return !getLeftCaptureFirst() || 
                    ((getLeftSource() != null && getRightSource() != null)
				&& (!getLeftSource().trim().equals(getRightSource().trim())) );
        }
        return false;
    }

	private static String getTargetGuid( Connection conn, String targetName, String targetType ) throws SQLException
	{
		// A null connection returns null without a call.
		if( conn == null ) return null;

		OracleCallableStatement			stmt = null;

        try
        {
			stmt = (OracleCallableStatement)conn.prepareCall( "begin ? := mgmt_target.get_target_guid(?,?); end;" );
			// -2 is java.sql.Types.BINARY, the type of the returned guid.
			stmt.registerOutParameter( 1, -2 );
			stmt.setString( 2, targetName );
			stmt.setString( 3, targetType );
            stmt.execute();
			return( stmt.getString(1) );
        }
        catch ( SQLException e )
        {
            throw e;
        }
        finally
        {
			JDBCUtil.close(stmt);
        }
	}


    private String getBaselineOwner(Connection conn, String guid)
        throws SQLException
    {
        // A null connection or a guid with no row returns null.
        if (conn == null) return null;

        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            stmt = conn.prepareStatement("select baseline_owner from "
                + "mgmt_cm_baselines where baseline_guid = hextoraw(?) ");
            stmt.setString(1, guid);
            rs = stmt.executeQuery();
            if (!rs.next()) return null;
            return rs.getString("baseline_owner");
        }
        catch (SQLException e)
        {
            throw e;
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
    }

    private String getBaselineGuid(Connection conn, String name, String owner)
        throws SQLException
    {
        if (conn == null) return null;

        // A null owner defaults to the user on the current request.
        if (owner == null && m_request != null)
            owner = LoginUtil.getUserName(m_request);
        
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try
        {
            stmt = conn.prepareStatement("select baseline_guid from "
                + "mgmt_cm_baselines where baseline_name = ? "
                + "and baseline_owner = ? ");
            stmt.setString(1, name);
            stmt.setString(2, owner);
            rs = stmt.executeQuery();
            // No matching baseline gives null, which submitJob treats as a missing source.
            if (!rs.next()) return null;
            return rs.getString("baseline_guid");
        }
        catch (SQLException e)
        {
            throw e;
        }
        finally
        {
            JDBCUtil.close(stmt, rs);
        }
    }

	public String getConsoleRelativeURI()
	{
        // Appended to the console servlet path to build m_compareDest.
        return "/database/changemgr/compare/compare";
    }
}
