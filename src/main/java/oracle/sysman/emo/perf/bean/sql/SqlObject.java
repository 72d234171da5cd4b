/*
 * Base bean for the SQL details pages: it loads one SQL statement's data into an SqlEntity and
 * turns that data into localized strings, links, an explain-plan tree and problem lists for the
 * UI. Callers pass init a bitmask of the *_INIT flags. init keeps the first connection and its
 * version flags, then runs each requested loader, skipping those already marked in the
 * m_currentInit mask; subclasses supply the abstract initSqlText and initExplainPlan. Most getters
 * read m_sql and fall back to a localized UNAVAILABLE or NOT_APPLICABLE message when a value is
 * missing. Plan steps are copied into nested DictionaryData nodes numbered in post order, and the
 * SQL profile actions run dbms_sqltune blocks on the connection passed in.
 */
package oracle.sysman.emo.perf.bean.sql;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.db.uix.SqlPresentationUtils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.DBHistoricalObject;
import oracle.sysman.emo.adm.TimeInterval;
import oracle.sysman.emo.model.OraInstance;
import oracle.sysman.emo.perf.bean.sql.eval.SqlEvaluator;
import oracle.sysman.emo.perf.bean.sql.eval.SqlProblem;
import oracle.sysman.emo.perf.bean.sql.eval.SqlProblemClass;
import oracle.sysman.emo.perf.bean.sql.plan.SqlPlanStepEntity;

public abstract class SqlObject extends DBHistoricalObject {
    
    /**
     * Statement being shown; most getters read it and need it set, either through
     * setSqlEntityObject or by a subclass, before they are called.
     */
    protected SqlEntity m_sql = null;
    /**
     * Bitmask of the *_INIT flags whose loaders have already run; read by isInitialized and
     * changed by setInitialized and resetInitialized.
     */
    private int m_currentInit = 0;
    /**
     * Connection from the first init call; later init calls keep it even when they pass another
     * connection, and it is used for the plan and tunability checks.
     */
    private EMConnection m_connection = null;
    private boolean m_bAutoRefresh = false;
    protected String m_currentUrl="";
    /**
     * Created lazily by getProblemsUIDataSource and kept for the life of this object.
     */
    protected SqlProblemsUIDataSource m_sqlProblemUIDS = null;
    private DataObject m_rootNode = null;
    private String m_nodeValue = null;
    private String m_errMsg = null;
    private String m_expandedSqlText = null;
    /**
     * Set in init from feature flag 0 of the connection; it selects the signature as header,
     * enables snapshot lookups and links.
     */
    protected boolean m_bSWRF = false;
    /**
     * True when the connection reports a version below "9"; it changes how the plan fallbacks
     * choose between not applicable and unavailable.
     */
    private boolean m_b8i = false;
    /**
     * Placeholder with a null data source until initRecommendationHistory replaces it with one
     * backed by real results.
     */
    private SqlRecomHistTableUIDS m_recomHistTUIDS = new SqlRecomHistTableUIDS(null);
    private ArrayList m_tuningResults;
    /**
     * Set by initStatistics only when the statistics metric returns an entity.
     */
    private boolean m_bStatisticsExist=false;
    private boolean m_bSqlTextFound = false;
    private boolean m_attrInited = false;
    //Values passed in URLs
    private String m_sqlId = null;
    private String m_planHashValue=null;
    private String m_hashValue=null;
    private String m_sqlAddress=null;
    private String m_childNumber=null;
    private HashMap m_breadCrumbs = null;

    /**
     * Flags are distinct powers of two so they can be OR-ed into one mask for init and for the
     * isInitialized checks.
     */
    public static final int GENERAL_INIT = 1;
    public static final int EXPLAIN_PLAN_INIT = 2;
    public static final int STATISTICS_INIT = 4;
    public static final int ASSESSMENT_INIT = 8;
    public static final int WAIT_INIT = 16;
    public static final int RECOMM_HIS_INIT = 32;
    public static final int SQL_PROFILE_STAT_INIT = 64;

    /**
     * Formats the localized SQL_DETAILS pattern with one argument, the signature on the SWRF side
     * or the hash value otherwise; m_sql must be set.
     */
    public String getHeader(){
    	ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
    	//sql details
    	MessageFormat mf = new MessageFormat(rb.getString("SQL_DETAILS"));
    	String header;
    	//if swrf side, use sql id as header
    	if(m_bSWRF){
    		String sqlId = m_sql.getSignature();
    		String[] args = {sqlId};
    		header = mf.format(args);
    	//else use hash value as header	
    	}else{
    		String hashValue = m_sql.getHashValue();
    		String[] args = {hashValue};
	    	header = mf.format(args);
    	}
    	return header;
    }
    
    /**
     * Formats the current time, not a stored one, in medium date and time style for the locale.
     */
    public String getLastUpdatedTime() {
        Date date = new Date();
        DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, getLocale());
        return df.format(date);
    }

    /**
     * Returns an empty string when the entity has no load time.
     */
    public String getLastLoadTime() {
        Date date = m_sql.getLastLoadTime();
        if (date == null) return "";
        return NLSUtil.getFormattedDate(getLocale(), date);
    }

    /**
     * For plan source 1 the time shown is now, via getLastUpdatedTime; for source 2 it is the
     * stored capture time. When neither applies it falls back to the same not-applicable or
     * unavailable choice as getPlanDataSource.
     */
    public String getPlanCaptureTime() {
        String time=null;
        if (m_sql != null && m_sql.getPlan() != null) {
            if (m_sql.getPlanDataSource() == 1) {
                time = getLastUpdatedTime();
            } else if (m_sql.getPlanDataSource() == 2 && m_sql.getPlanCaptureTime() != null) {
                DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, getLocale());
                time = df.format(m_sql.getPlanCaptureTime());
            }
        }
        // Without a plan time: below version 9 the command type decides whether a plan could
        // exist; otherwise a positive plan hash value means a plan exists but could not be shown.
        // An exception during the type check leaves notApplicable true.
        if( time == null){
            boolean notApplicable = true;
            if(m_sql != null){
                if(m_b8i){
                    int sqlType = m_sql.getCommandType();
                    try{
                        notApplicable = !canHaveExecutionPlan(m_connection,sqlType);
                    }catch(Exception e){
                        //Swallow here if something wrong
                    }
                }else{
                    long planHashValue = m_sql.getPlanHashValue();
                    if(planHashValue > 0){
                        notApplicable = false;
                    }
                }
            }
            ResourceBundle sdkMsg = ResourceBundle.getBundle(SDKUIMsg.class.getName(), getLocale());
            if(notApplicable){
                time = sdkMsg.getString("NOT_APPLICABLE");
            }else{
                time = sdkMsg.getString("UNAVAILABLE");
            }
        }
        return time;
    }

    /**
     * Must run before getPlanDataSourceURLForSnapshot in a request, because only the
     * getPlanDataSource call here looks up and caches the snapshot id that the URL getter reads.
     * Returns the string "true" or "false" for page binding.
     */
    public String getPlanDataSourceURLForSnapshotExisted() {
    	boolean existed = false;
    	if (m_bSWRF && m_sql != null && m_sql.getPlan() != null) {
            //looks up and stores the plan's snapshot id if not yet known
            getPlanDataSource();
            long snapId = m_sql.getPlanSnapId();
            if(snapId > 0){
				existed = true;
            }
		}
    	return existed ? "true":"false";
	}
	/**
	 * Reads only the cached snapshot id and returns null when it is not positive, so it depends on
	 * a prior getPlanDataSource call.
	 */
	public String getPlanDataSourceURLForSnapshot() {
		String url = null;
		if (m_bSWRF && m_sql != null && m_sql.getPlan() != null) {
            long snapId = m_sql.getPlanSnapId();
            if(snapId > 0){
            	url = LinkingUtil.getSwrfSnapshotDetailsURL(getContextPath(), getTargetName(), getTargetType(),Long.toString(snapId));
            }
		}
		return url;
	}

    /**
     * Builds the plan source label: source 1 gives the cursor-cache text, source 2 gives the
     * snapshot text, and on the SWRF side the snapshot id is appended, e.g. "Snapshot (1234)" for
     * id 1234.
     */
    public String getPlanDataSource() {
        String dataSource = null;
        if (m_sql != null && m_sql.getPlan() != null) {
            int ds = m_sql.getPlanDataSource();
            ResourceBundle rb_DBMsg = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
            ResourceBundle sqlRb = ResourceBundle.getBundle(SQLMsg.class.getName(), getLocale());
            if (ds == 1) {
            	dataSource = sqlRb.getString("CURSOR_CACHE");
            
            } else if (ds == 2) {
            	dataSource = rb_DBMsg.getString("SNAPSHOT");
                Timestamp endingTime = m_sql.getPlanCaptureTime();

				if (endingTime != null && m_connection != null && m_bSWRF){
					SqlEntity sql = m_sql;
					long snapId = sql.getPlanSnapId();
					// The snapshot id is looked up from the capture time only once; the result is
					// stored on the entity so later calls skip the database query.
					if(snapId <= 0){
						try{
							m_connection.getDBID(); 
							m_connection.getInstanceNumber();
							OraInstance instance = new OraInstance(m_connection);
							snapId = instance.getSnapIdForTimestamp(endingTime);
							sql.setPlanSnapId(snapId);
						}catch(Exception e){
							//no op if snapshot id can not be found
						}
					}
					if(snapId > 0){
						dataSource += " ("+snapId+")";
					}
				}
            }
        }
        // No plan label: the same rule as in getPlanCaptureTime chooses between NOT_APPLICABLE and
        // UNAVAILABLE.
        if( dataSource == null){
            boolean notApplicable = true;
            if(m_sql != null){
                if(m_b8i){
                    int sqlType = m_sql.getCommandType();
                    try{
                        notApplicable = !canHaveExecutionPlan(m_connection,sqlType);
                    }catch(Exception e){
                        //Swallow here if something wrong
                    }
                }else{
                    long planHashValue = m_sql.getPlanHashValue();
                    if(planHashValue > 0){
                        notApplicable = false;
                    }
                }
            }
            ResourceBundle sdkMsg = ResourceBundle.getBundle(SDKUIMsg.class.getName(), getLocale());
            if(notApplicable){
                dataSource = sdkMsg.getString("NOT_APPLICABLE");
            }else{
                dataSource = sdkMsg.getString("UNAVAILABLE");
            }
        }
        return dataSource;
    }

    /**
     * Null and empty actions both map to the localized UNAVAILABLE text; the module, schema and
     * optimizer getters below follow the same pattern.
     */
    public String getAction() {
        String action = null;
        if (m_sql != null) {
            action = m_sql.getAction();
        }
        if (action == null || action.length() == 0) {
            ResourceBundle sdkMsg = ResourceBundle.getBundle(SDKUIMsg.class.getName(), getLocale());
            action = sdkMsg.getString("UNAVAILABLE");
        }
        return action;
    }

    public String getModule() {
        String module = null;
        if (m_sql != null) {
            module = m_sql.getModule();
        }
        if (module == null || module.length() == 0) {
            ResourceBundle sdkMsg = ResourceBundle.getBundle(SDKUIMsg.class.getName(), getLocale());
            module = sdkMsg.getString("UNAVAILABLE");
        }
        return module;
    }

    public String getParsingSchema() {
        String value = null;
        if (m_sql != null) {
            value = m_sql.getParsingSchema();
        }
        if (value == null || value.length() == 0) {
            ResourceBundle sdkMsg = ResourceBundle.getBundle(SDKUIMsg.class.getName(), getLocale());
            value = sdkMsg.getString("UNAVAILABLE");
        }
        return value;
    }

    /**
     * A positive plan hash value is returned as a decimal string. Otherwise, from version 9 on,
     * the command type decides between UNAVAILABLE, when a plan is possible, and NOT_APPLICABLE;
     * below version 9 it is always NOT_APPLICABLE.
     */
    public String getPlanHashValue() {
        String value=null;
        long planHashValue = -1;
        if (m_sql != null ) {
            planHashValue = m_sql.getPlanHashValue();
        }
        if(planHashValue > 0){
            value = Long.toString(planHashValue);
        }else{
            boolean notApplicable = true;
            if(!m_b8i){
                if(m_sql != null){
                    int sqlType = m_sql.getCommandType();
                    try{
                        notApplicable = !canHaveExecutionPlan(m_connection,sqlType);
                    }catch(Exception e){
                        //Swallow here if something wrong
                    }
                }
            }
            ResourceBundle sdkMsg = ResourceBundle.getBundle(SDKUIMsg.class.getName(), getLocale());
            if(notApplicable){
                value = sdkMsg.getString("NOT_APPLICABLE");
            }else{
                value = sdkMsg.getString("UNAVAILABLE");
            }
        }
        return value;
    }

    public String getOptimizerMode() {
        String value = null;
        if (m_sql != null) {
            value = m_sql.getOptimizerMode();
        }
        if (value == null || value.length() == 0) {
            ResourceBundle sdkMsg = ResourceBundle.getBundle(SDKUIMsg.class.getName(), getLocale());
            value = sdkMsg.getString("UNAVAILABLE");
        }
        return value;
    }

    /**
     * Returns null when no time interval is set; getEndTimestamp works the same way for the end
     * time.
     */
    public Timestamp getBeginTimestamp() {
        Timestamp timestamp = null;
        TimeInterval timeInterval = getTimeInterval();
        if (timeInterval != null) {
            timestamp = timeInterval.getInterval().getStartTime();
        }
        return timestamp;
    }

    public Timestamp getEndTimestamp() {
        Timestamp timestamp = null;
        TimeInterval timeInterval = getTimeInterval();
        if (timeInterval != null) {
            timestamp = timeInterval.getInterval().getEndTime();
        }
        return timestamp;
    }

    public boolean getAutoRefreshed() {
        return m_bAutoRefresh;
    }

    protected void setAutoRefreshed(boolean isAutoRefreshed) {
        m_bAutoRefresh = isAutoRefreshed;
    }

    public void setSqlEntityObject(SqlEntity sql) {
        m_sql=sql;
    }

    public SqlEntity getSqlEntityObject() {
        return m_sql;
    }

    public void setCurrentUrl(String currentUrl) {
        m_currentUrl = currentUrl;
    }

    public String getCurrentUrl() {
        return m_currentUrl;
    }
    
    /**
     * Boolean state is exposed as the strings "true" or "false" for page expressions, as in get8i
     * and getSWRF.
     */
    public String getStatisticsExisted(){
        if(m_bStatisticsExist)return "true";
        return "false";
    }
    protected void setStatisticsExisted(boolean existed){
        m_bStatisticsExist = existed;
    }

    public String get8i() {
        if(m_b8i)return "true";
        return "false";
    }
    public String getSWRF() {
        if(m_bSWRF)return "true";
        return "false";
    }
    /**
     * Picks the tab label from feature flag 0 of the stored connection; with no connection yet,
     * the assessment label is used.
     */
    public String getSqlAssessRecommTab(){
        ResourceBundle rb_DBMsg = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
        String tabName;
        boolean b10i = false;
        if(m_connection != null){
            b10i = m_connection.isFeatureEnabled(0);
        }
        if(b10i){
            tabName = rb_DBMsg.getString("TUNING_HISTORY");
        }else{
            tabName = rb_DBMsg.getString("SQL_ASSESSMENT");
        }
        return tabName;
    }
    /**
     * Loaders run in a fixed order: text, statistics, plan, assessment, history, profile status.
     * Statistics are also loaded when only the plan is requested. This class marks STATISTICS_INIT
     * and ASSESSMENT_INIT itself; the GENERAL_INIT and EXPLAIN_PLAN_INIT marks are up to the
     * subclass loaders.
     */
    public void init(EMConnection conn,int initFlag) throws Exception {
        // Connection and version flags are captured only on the first call.
        if(m_connection == null){
            m_connection = conn;
            boolean b10i = conn.isFeatureEnabled(0);
            m_bSWRF = b10i;
            m_b8i = !conn.isVersionEqualOrHigher("9");
        }
        if (((initFlag & GENERAL_INIT) > 0 && !isInitialized(GENERAL_INIT))) {
            initSqlText(conn);
        }
        if (((initFlag & STATISTICS_INIT) > 0 || (initFlag & EXPLAIN_PLAN_INIT) > 0)&&
                !isInitialized(STATISTICS_INIT)){
            initStatistics(conn);
        }
        if (((initFlag & EXPLAIN_PLAN_INIT) > 0)&&!isInitialized(EXPLAIN_PLAN_INIT)) {
            initExplainPlan(conn);
        }
        if (((initFlag & ASSESSMENT_INIT) > 0)&&!isInitialized(ASSESSMENT_INIT)) {
            initAssessment(conn);
        }
        // The recommendation history and profile status have no initialized check, so they are
        // reloaded on every request that includes their flag.
        if ((initFlag & RECOMM_HIS_INIT) > 0){
            initRecommendationHistory(conn);
        }
        if ((initFlag & SQL_PROFILE_STAT_INIT) > 0){
            initSqlProfileStatus(conn);
        }
    }

    /**
     * Any Throwable while reading the text is swallowed and yields an empty formatted string.
     */
    public String getFormatedSqlText(){
        String sqlText = null;
        try{
            sqlText = getOriginalSqlText();
        }catch(Throwable e){}
        return getFormatedSqlText(sqlText);
    }
    public String getSqlText() {
    	if (m_sql == null) {
            return "";
        }
    	return m_sql.getSqlText();
    }
    public boolean getSqlTextFound() {
    	return m_bSqlTextFound;
    }
    public void setSqlTextFound(boolean found) {
    	m_bSqlTextFound = found;
    }
    /**
     * "true" only for a non-empty profile name, which initSqlProfileStatus fills in.
     */
    public String getSqlProfileFound() {
        String found = "false";
        if (m_sql != null) {
            String sqlProfile = m_sql.getSqlProfileName();
            if (sqlProfile != null && sqlProfile.length() > 0) {
                found = "true";
            }
        }
        return found;
    }
    public String getSqlProfile() {
        String name = null;
        if(m_sql != null){
            name = m_sql.getSqlProfileName();
        }
        if(name == null || name.length()==0){
            ResourceBundle sdkMsg = ResourceBundle.getBundle(SDKUIMsg.class.getName(), getLocale());
            name = sdkMsg.getString("UNAVAILABLE");
        }
        return name;
    }
    public String getSqlProfileStatus() {
        String value = null;
        if(m_sql != null){
            value = m_sql.getSqlProfileStatus();
        }
        if(value == null || value.length()==0){
            ResourceBundle sdkMsg = ResourceBundle.getBundle(SDKUIMsg.class.getName(), getLocale());
            value = sdkMsg.getString("UNAVAILABLE");
        }
        return value;
    }
    public String getSqlProfileCategory() {
        String value = null;
        if(m_sql != null){
            value = m_sql.getSqlProfileCategory();
        }
        if(value == null || value.length()==0){
            ResourceBundle sdkMsg = ResourceBundle.getBundle(SDKUIMsg.class.getName(), getLocale());
            value = sdkMsg.getString("UNAVAILABLE");
        }
        return value;
    }

    public String getOriginalSqlText() {
    	return getSqlText();
    }

    /**
     * Reads m_sql directly, so it needs the statement to be set.
     */
    public String getSqlProblemsExist() {
        if (m_sql.getSqlProblems().size() == 0) {
            return "false";
        }
        return "true";
    }

    /**
     * Locale and context path are copied in only when the data source is first built; later
     * changes to this bean do not reach it.
     */
    public SqlProblemsUIDataSource getProblemsUIDataSource() {
        if (m_sqlProblemUIDS == null) {
            m_sqlProblemUIDS = new SqlProblemsUIDataSource(m_sql);
            m_sqlProblemUIDS.setLocale(getLocale());
            m_sqlProblemUIDS.setContextPath(getContextPath());
        }
        return m_sqlProblemUIDS;
    }
    
    /**
     * Two fixed decimals with at least one integer digit, e.g. 3.14159 becomes "3.14" and 0.5
     * becomes "0.50".
     */
    private String formatDoubleValue(double val){
    	DecimalFormat fmt = new DecimalFormat("#0.00");
    	return fmt.format(val);
    }

    /**
     * Returns null when there is no statement; the CPU time and wait ratio getters below behave
     * the same way.
     */
    public String getElapsedTimeInSecPerExec(){
    	String value = null;
    	if (m_sql != null) {
    		double val = m_sql.getElapsedTimeInSecPerExec();
			value = formatDoubleValue(val);
  		}
    	return value;
    }
	
	public String getCpuTimeInSecPerExec(){
		String value = null;
		if (m_sql != null) {
			double val = m_sql.getCpuTimeInSecPerExec();
			value = formatDoubleValue(val);
		}
		return value;
	}
    
	public String getWaitRatio(){
		String value = null;
		if (m_sql != null) {
			double val = m_sql.getWaitRatio();
			value = formatDoubleValue(val);
		}
		return value;
	}
	
    /**
     * True only when every bit of flag is set, e.g. with mask 5 (general and statistics),
     * isInitialized(4) is true but isInitialized(6) is false because 5 & 6 = 4.
     */
    public final boolean isInitialized(int flag) {
        return ((m_currentInit & flag) == flag );
    }

    protected final void setInitialized(int flag) {
        m_currentInit |= flag;
    }
    
    /**
     * Clears the given bits so the matching guarded loaders run again on the next init.
     */
    public final void resetInitialized(int flag){
        m_currentInit &= ~flag;
    }

    /**
     * Rebuilds the plan tree on every call and replaces the cached root; the returned marker stays
     * null until at least one plan node has been created.
     */
    public String getNodeValue() {
        m_rootNode = getExplainPlanSteps();
        return m_nodeValue;
    }

    public String getErrorMessage() {
        return m_errMsg;
    }

    /**
     * Ten header columns whose order must match getColumnFormatData entry by entry.
     */
    public DataObjectList getColumnHeaderData() {
        GenDataObjectList list = new GenDataObjectList(false);
        ResourceBundle rb_DBMsg = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
        DictionaryData column = new DictionaryData();
        column.put("text", rb_DBMsg.getString("XP_OBJECTNAME"));
        list.addItem(column);
        column = new DictionaryData();
        column.put("text", rb_DBMsg.getString("XP_OBJECTTYPE"));
        list.addItem(column);
        column = new DictionaryData();
        column.put("text", rb_DBMsg.getString("XP_EXE_ORDER"));
        list.addItem(column);
        column = new DictionaryData();
        column.put("text", rb_DBMsg.getString("XP_CARDINALITY"));
        list.addItem(column);
        column = new DictionaryData();
        column.put("text", rb_DBMsg.getString("XP_KBYTES"));
        list.addItem(column);
        column = new DictionaryData();
        column.put("text", rb_DBMsg.getString("XP_COST"));
        list.addItem(column);
        column = new DictionaryData();
        column.put("text", rb_DBMsg.getString("XP_TIME"));
        list.addItem(column);
        column = new DictionaryData();
        column.put("text", rb_DBMsg.getString("XP_CPU_COST"));
        list.addItem(column);
        column = new DictionaryData();
        column.put("text", rb_DBMsg.getString("XP_IO_COST"));
        list.addItem(column);
        column = new DictionaryData();
        column.put("text", rb_DBMsg.getString("XP_OBJECTNODE"));
        list.addItem(column);
        return list;
    }

    /**
     * Formats in header order: name and type as text, the seven numeric columns from execution
     * order to I/O cost as numbers, and the object node as text.
     */
    public DataObjectList getColumnFormatData() {
        GenDataObjectList list = new GenDataObjectList(false);
        DictionaryData column = new DictionaryData();
        column.put("columnDataFormat", "textFormat");
        list.addItem(column);
        column = new DictionaryData();
        column.put("columnDataFormat", "textFormat");
        list.addItem(column);
        column = new DictionaryData();
        column.put("columnDataFormat", "numberFormat");
        list.addItem(column);
        column = new DictionaryData();
        column.put("columnDataFormat", "numberFormat");
        list.addItem(column);
        column = new DictionaryData();
        column.put("columnDataFormat", "numberFormat");
        list.addItem(column);
        column = new DictionaryData();
        column.put("columnDataFormat", "numberFormat");
        list.addItem(column);
        column = new DictionaryData();
        column.put("columnDataFormat", "numberFormat");
        list.addItem(column);
        column = new DictionaryData();
        column.put("columnDataFormat", "numberFormat");
        list.addItem(column);
        column = new DictionaryData();
        column.put("columnDataFormat", "numberFormat");
        list.addItem(column);
        column = new DictionaryData();
        column.put("columnDataFormat", "textFormat");
        list.addItem(column);
        return list;
    }
    public String getStatisticsChartType(){
    	return m_chartType;
    }
	public void setStatisticsChartType(String chartType){
		m_chartType = chartType;
	}

    /**
     * Builds the plan tree once and caches it; getNodeValue is the only call that rebuilds it.
     */
    public DataObject getTreeData() {
        if (m_rootNode == null) {
            m_rootNode = getExplainPlanSteps();
        }
        return m_rootNode;
    }

    /**
     * A null text gives "" instead of being passed to the formatter.
     */
    public static String getFormatedSqlText(String sqlText) {
        String formatedSqlText;
        if (sqlText != null) {
            formatedSqlText = SqlPresentationUtils.format(sqlText);
        } else {
            formatedSqlText = "";
        }
        return formatedSqlText;
    }

    public SqlRecomHistTableUIDS getSqlRecomHistTableUIDS(){
        return m_recomHistTUIDS;
    }
    
    /**
     * Each profile action returns null on success or the SQL error message on failure.
     */
    public String enableSqlProfile(EMConnection conn) {
        return  actionOnSqlProfile(conn, ENABLE_SQL_PROFILE);
    }

    public String disableSqlProfile(EMConnection conn) {
        return  actionOnSqlProfile(conn, DISABLE_SQL_PROFILE);
    }

    public String dropSqlProfile(EMConnection conn) {
        return  actionOnSqlProfile(conn, DROP_SQL_PROFILE);
    }

    protected abstract void initSqlText(EMConnection conn) throws Exception;

    protected abstract void initExplainPlan(EMConnection conn) throws Exception;
    
    /**
     * client method to detect if a SQL can have execution plan
     * @return true if there can be an execution plan; else false.
     * @throws SQLException
     */
    public static boolean canHaveExecutionPlan(EMConnection conn,int sqlType) throws SQLException{
        String type = conn.getSqlType(sqlType);
        if("SELECT".equals(type) || "INSERT".equals(type) || "DELETE".equals(type) || "UPDATE".equals(type)){
            return true;
        }
        return false;
    }
    /**
     * Tunable when a plan is already loaded, or when the command type can have a plan; a
     * SQLException from that check counts as not tunable.
     */
    public String getSqlTunable(){
        boolean bTunable = false;
        if(m_sql != null){
            SqlEntity sql = m_sql;
            if(sql.getPlan() != null){
                bTunable = true;
            }else{
                try{
                    bTunable = canHaveExecutionPlan(m_connection,sql.getCommandType());
                }catch(SQLException e){
                    //treated as not tunable
                }
            }
        }
        return bTunable?"true":"false";
    }
    /**
     * Statistics on the entity are cleared before the reload so values from an earlier load are
     * not kept.
     */
    protected void initStatistics(EMConnection conn) throws Exception {
        m_sql.resetStatistics();
        initStatistics(conn,m_sql);
        setInitialized(STATISTICS_INIT);
    }
    /**
     * Checks only the program name; getProgramNameAndLineNumber also needs the owner.
     */
    public String getProgramNameAndLineNumberExisted() {
    	String existed = "false";
        if (m_sql != null) {
        	String name = m_sql.getProgramName();
        	if (name != null && name.length() > 0){
        		existed = "true";
        	}
        }
        return existed;
    }

    public String getProgramNameAndLineNumber() {
        String value = null;
        if (m_sql != null) {
        	String name = m_sql.getProgramName();
        	String owner = m_sql.getProgramOwner();
        	if (owner != null && owner.length() > 0 && name != null && name.length() > 0){
        		StringBuffer sb = new StringBuffer(owner);
        		sb.append('.').append(name).append(" (").append(m_sql.getProgramLineNum()).append(")");
        		value = sb.toString();
        	}
        }
        if (value == null || value.length() == 0) {
            ResourceBundle sdkMsg = ResourceBundle.getBundle(SDKUIMsg.class.getName(), getLocale());
            value = sdkMsg.getString("NOT_APPLICABLE");
        }
        return value;
    }

    /**
     * Only package bodies, procedures and functions get a link; the package body type is rewritten
     * with an underscore for the linking call. Any other type, or a missing owner, name or type,
     * gives null.
     */
    public String getProgramURL(){
		String url = null;
		if(m_sql != null){
			String owner = m_sql.getProgramOwner();
			String name = m_sql.getProgramName();
			String type = m_sql.getProgramType();
			String otype = null;
			if(owner != null && name != null && type != null){
				if("PACKAGE BODY".equals(type)){
					otype = "PACKAGE_BODY";
				}else if("PROCEDURE".equals(type)){
					otype = "PROCEDURE";
				}else if("FUNCTION".equals(type)){
					otype = "FUNCTION";
				}	
				if(otype != null){
					url = LinkingUtil.getObjectURL("view", owner, name, otype, getContextPath(), getCurrentUrl(), getTargetName(), getTargetType());
				}
			}
		}
		return url;
	}
	
    /**
     * An exact "TABLE ACCESS" operation links to a table; any operation containing INDEX links to
     * an index; any containing VIEW links to a view. A non-matching operation gives null.
     */
    protected String getObjectURL(String owner,String name,String operation,String currentUrl){
        String oType = null;
        if ("TABLE ACCESS".equals(operation)){
            oType = "TABLE";
        }else if(operation.indexOf("INDEX") != -1){
            oType = "INDEX";
        //SYS.VW_NSO_ views get no link
        }else if((operation.indexOf("VIEW") != -1)&&!( "SYS".equals(owner) && name.startsWith("VW_NSO_"))){
            oType = "VIEW";
        }
        String url = null;
        if(oType != null ){
            url = LinkingUtil.getObjectURL("view", owner, name, oType, getContextPath(), getCurrentUrl(), getTargetName(), getTargetType());
        }
        return url;
    }

    /**
     * Assessment needs text, plan and statistics, so those are loaded first through init, which
     * skips parts already loaded.
     */
    protected void initAssessment(EMConnection conn) throws Exception {
        init(conn, GENERAL_INIT|EXPLAIN_PLAN_INIT|STATISTICS_INIT);
        assessment(m_sql);
        setInitialized(ASSESSMENT_INIT);
    }
        
    /**
     * Recommendation history needs the statement text loaded first; the signature is the metric
     * context.
     */
    protected void initRecommendationHistory(EMConnection conn) throws Exception{
    	init(conn,GENERAL_INIT);
        String sqlId = m_sql.getSignature();
        Object context = sqlId;
        MetricResult result = DBUtil.getMetricResult(getServletRequest(), getTargetName(), getTargetType(), SQL_RECOM_HIST_METRIC_NAME, context);
        // A missing result or null data gives an empty list, so the table always gets a non-null
        // source.
        m_tuningResults = null;
        if (result != null) {
            m_tuningResults = (ArrayList)(result.getDataObject());
        }
        if (m_tuningResults == null){
            m_tuningResults = new ArrayList();
        }
        SqlRecomHistTwoDDS ds = new SqlRecomHistTwoDDS(m_tuningResults);
        ds.setLocale(this.getLocale());
        // Replaces the placeholder table data source and links it back to this bean.
        m_recomHistTUIDS = new SqlRecomHistTableUIDS(ds);
        m_recomHistTUIDS.setSqlobject(this);
    }

    /**
     * Old profile values are cleared first, so a statement with no profile row ends up with null
     * fields and the profile getters fall back to UNAVAILABLE.
     */
    protected void initSqlProfileStatus(EMConnection conn) throws Exception{
    	init(conn,GENERAL_INIT|STATISTICS_INIT);
        resetSqlProfile(m_sql);
        String sqlId = m_sql.getSqlId();
        if(sqlId != null && sqlId.length() > 0){
            Object context = sqlId;
            MetricResult result = DBUtil.getMetricResult(getServletRequest(), getTargetName(), getTargetType(), SQL_PROFILE_STATUS_METRIC_NAME, context);
            if (result != null) {
                Vector rows = result.getValueRows();
                if(rows != null && rows.size() > 0){
                    // Only the first returned row is used.
                    ValueRow row = (ValueRow)(rows.elementAt(0));
                    if (row != null) {
                        m_sql.setSqlProfileName(row.getValue("sqlProfileName"));
                        m_sql.setSqlProfileStatus(row.getValue("sqlProfileStatus"));
                        m_sql.setSqlProfileCategory(row.getValue("sqlProfileCategory"));
                    }
                }
            }
        }
    }
    private void resetSqlProfile(SqlEntity sql){
        sql.setSqlProfileName(null);
        sql.setSqlProfileStatus(null);
        sql.setSqlProfileCategory(null);
    }

    /**
     * Sub class can override this method to return data object, rather than throw
     * exception.
     */
    public void doGetData() throws Exception {
        throw new Exception();
    }
    public void setSqlIdForURL(String sqlId){
        m_sqlId = sqlId;
    }
    public String getSqlIdForURL(){
        return m_sqlId;
    }
    public void setPlanHashValueForURL(String planHashValue){
        m_planHashValue = planHashValue;
    }
    public String getPlanHashValueForURL(){
        return m_planHashValue;
    }
    public void setHashValueForURL(String hashValue){
        m_hashValue = hashValue;
    }
    public String getHashValueForURL(){
        return m_hashValue;
    }
    public void setSqlAddressForURL(String sqlAddress){
        m_sqlAddress = sqlAddress;
    }
    public String getSqlAddressForURL(){
        return m_sqlAddress;
    }
    public void setChildNumberForURL(String childNumber){
        m_childNumber = childNumber;
    }
    public String getChildNumberForURL(){
        return m_childNumber;
    }
    public boolean isAttrInited(){
        return m_attrInited;
    }
    public void setAttrInited(boolean inited){
        m_attrInited = inited; 
    }
    
    /**
     * Evaluate the statement's problems and store them
     */
    private void assessment(SqlEntity sql) {
    	sql.removeAllSqlProblems();
    	SqlEvaluator judge = new SqlEvaluator();
    	judge.addProblemClass(new SqlProblemClass(2));
    	judge.addProblemClass(new SqlProblemClass(3));
    	Iterator iter  = judge.evaluate(sql).iterator();
    	while (iter.hasNext()) {
    		SqlProblem problem = (SqlProblem)iter.next();
    		sql.addSqlProblem(problem);
    	}

    	//the remaining problem classes are only evaluated when there is an execution plan
    	judge.removeAllProblemClasses();
    	if(sql.getPlan() != null){
        	judge.addProblemClass(new SqlProblemClass(4));
        	judge.addProblemClass(new SqlProblemClass(5));
        	judge.addProblemClass(new SqlProblemClass(6));
        	judge.addProblemClass(new SqlProblemClass(7));
        	judge.addProblemClass(new SqlProblemClass(8));
        	judge.addProblemClass(new SqlProblemClass(10));   
    	}
    	iter  = judge.evaluate(sql).iterator();
    	while (iter.hasNext()) {
    		sql.addSqlProblem((SqlProblem)iter.next());
    	}
    }
    
    /**
     * Returns null when there is no plan; the root node is marked disabled and every node under it
     * enabled.
     */
    private DataObject getExplainPlanSteps() {
        SqlPlanStepEntity planStep = m_sql.getPlan();
        DictionaryData rootNode = null;
        if (planStep != null) {
            rootNode = createNode(planStep, "expanded",true);
            ArrayList children = planStep.getChildren();
            addChildToParent(rootNode, children);
            // The counter starts at 0 and is shared by reference through the one-element array, so
            // numbers run on across the whole tree.
            setExecutionOrders(rootNode, new int[]{0});
        }
        return rootNode;
    }

    /**
     * Walks the plan depth first; steps with children are marked "expanded" and filled
     * recursively, leaves are marked "no".
     */
    private void addChildToParent(DictionaryData parentNode, ArrayList children) {
        if (children == null || children.size() == 0) return;
        // createNode always stores an empty "nodes" list, which is filled here.
        GenDataObjectList childList = (GenDataObjectList)parentNode.selectValue(null, "nodes");
        if (childList == null) {
            childList = new GenDataObjectList(false);
        }
        DictionaryData childNode;
        SqlPlanStepEntity step;
        int size = children.size();
        for (int i=0;i<size;i++) {
            step = (SqlPlanStepEntity)children.get(i);
            if (step.getChildren().size() > 0) {
                childNode = createNode(step, "expanded",false);
                addChildToParent(childNode, step.getChildren());
            }else {
                childNode = createNode(step, "no",false);
            }
            childList.addItem(childNode);
        }
    }

    /**
     * Numbers nodes in post order, children before parent, matching the order steps run. Example:
     * root with a leaf A and a node B whose child is C gives A=1, C=2, B=3, root=4.
     */
    private void setExecutionOrders(DictionaryData rootNode, int[] orders) {
        GenDataObjectList childList = (GenDataObjectList)rootNode.selectValue(null, "nodes");
        DictionaryData childNode;
        if (childList != null && childList.getMax() != 0) {
            for (int i=0; i<childList.getMax(); i++) {
                childNode = (DictionaryData)childList.getItem(i);
                setExecutionOrders(childNode, orders);
            }
            rootNode.put("xp_order", String.valueOf(++orders[0]));
        }else
            rootNode.put("xp_order", String.valueOf(++orders[0]));
    }

    /**
     * Negative metric values are stored as empty strings so the cell shows blank; bytes are shown
     * in kilobytes.
     */
    private DictionaryData createNode(SqlPlanStepEntity planStep, String expandKey,boolean disabled) {
        DictionaryData data = new DictionaryData();

        if (planStep.getCost() >= 0)
            data.put("xp_cost", String.valueOf(planStep.getCost()));
        else
            data.put("xp_cost", "");
        if (planStep.getTime() >= 0)
            data.put("xp_time", String.valueOf(planStep.getTime()));
        else
            data.put("xp_time", "");
        if (planStep.getCpuCost() >= 0)
            data.put("xp_cpu_cost", String.valueOf(planStep.getCpuCost()));
        else
            data.put("xp_cpu_cost", "");
        if (planStep.getIoCost() >= 0)
            data.put("xp_io_cost", String.valueOf(planStep.getIoCost()));
        else
            data.put("xp_io_cost", "");
        if (planStep.getCardinality() >= 0)
            data.put("xp_cadinality", String.valueOf(planStep.getCardinality()));
        else
            data.put("xp_cadinality", "");
        if (planStep.getBytes() >= 0)
            data.put("xp_bytes", String.valueOf(getKBytes(planStep.getBytes())));
        else
            data.put("xp_bytes", "");
        String objectType = planStep.getObjectType();
        if (objectType == null) objectType="";
        data.put("xp_object_type", objectType);
        String objectNode = planStep.getObjectNode();
        if (objectNode == null) objectNode="";
        data.put("xp_object_node", objectNode);
        data.put("xp_object", getObjectName(planStep));
        data.put("text", getOperation(planStep));
        data.put("expandable", expandKey);
        data.put("nodes", new GenDataObjectList(false));
        data.put("disabled", new Boolean(disabled));
        String operation = planStep.getOperation();
        // The link is stored only when getObjectURL finds a linkable object type.
        String objURL = getObjectURL(planStep.getObjectOwner(),planStep.getObjectName(),operation,m_currentUrl);
        if(objURL != null){
            data.put("objURL", objURL);
        }
        // Marks that at least one node was built; getNodeValue returns this marker.
        m_nodeValue = "okNode";
        return data;
    }

    /**
     * Divides by 1024 and keeps up to three fraction digits with locale grouping, e.g. 1500 bytes
     * gives "1.465".
     */
    private String getKBytes(long bytes) {
        double kbytes = bytes / 1024d;
        DecimalFormat threeDigits = new DecimalFormat();
        threeDigits.setMaximumFractionDigits(3);
        return threeDigits.format(kbytes);
    }


    /**
     * Joins operation and options with a space, e.g. "TABLE ACCESS" and "FULL" give "TABLE ACCESS
     * FULL"; null or empty options add nothing.
     */
    private String getOperation(SqlPlanStepEntity planStep) {
        String operation = planStep.getOperation();
        String options = planStep.getOptions();
        StringBuffer step = new StringBuffer(operation);
        if (options != null && options.length() >0) {
            step.append(' ');
            step.append(options);
        }
        return step.toString();
    }

    /**
     * Returns "owner.name" when the step has an object name, and "" otherwise.
     */
    private String getObjectName(SqlPlanStepEntity planStep) {
        String value = "";
        String objectName = planStep.getObjectName();
        if (objectName != null && objectName.length() > 0) {
            StringBuffer object = new StringBuffer(planStep.getObjectOwner());
            object.append('.');
            object.append(objectName);
            value = object.toString();
        }
        return value;
    }
    
    /**
     * Passes the entity itself as the metric context; the statistics are marked as existing only
     * when the metric returns a non-null entity.
     */
    private void initStatistics(EMConnection conn,SqlEntity sql) throws Exception {
        String target = getTargetName();
        String type = getTargetType();
        setStatisticsExisted(false);
        conn.isFeatureEnabled(0);
        MetricResult result = DBUtil.getMetricResult(getServletRequest(), target, type, "SESSION_CURSOR_STATS", sql);
        if (result != null) {
            SqlEntity sql1 = (SqlEntity)result.getDataObject();
            if (sql1 != null) {
                setStatisticsExisted(true);
            }
        }
    }
    
    /**
     * Drop binds only the profile name; enable and disable call alter with the STATUS attribute
     * and ENABLED or DISABLED. The name comes from getSqlProfile, so the profile status should be
     * loaded first. Only SQLException is caught and returned as text; the statement is closed in
     * every case.
     */
    private String actionOnSqlProfile(EMConnection conn, int type){
        OracleCallableStatement sqlStmt = null;
        String error = null;
        String stmt = null;
        if(type == DROP_SQL_PROFILE){
            stmt = "begin dbms_sqltune.drop_sql_profile(:1); end;";
        }else{
            stmt = "begin dbms_sqltune.alter_sql_profile(:1, :2, :3); end;";
        }
        try {
            sqlStmt = (OracleCallableStatement)conn.prepareCall(stmt);
            sqlStmt.setString(1, this.getSqlProfile());
            if(type != DROP_SQL_PROFILE){
                sqlStmt.setString(2, "STATUS");
                if(type == ENABLE_SQL_PROFILE){
                    sqlStmt.setString(3, "ENABLED");
                }else{
                    sqlStmt.setString(3, "DISABLED");
                }
            }
            sqlStmt.execute();
        }catch (SQLException e) {
        	s_log.error(e, e);
            error = e.getMessage();
        }finally{
            JDBCUtil.close(sqlStmt);
        }
        return error;
    }
      
    public void setBreadCrumbs(HashMap breadCrumbs){
    	m_breadCrumbs = breadCrumbs;
    }

    public HashMap getBreadCrumbs(){
    	return m_breadCrumbs;
    }
    
    /**
     * Defaults to the total-statistics charts until setStatisticsChartType changes it.
     */
    private String m_chartType = TOTAL_STATISTICS_CHARTS;
    public static final String TOTAL_STATISTICS_CHARTS = "totalStatisticsCharts";
    public static final String PER_EXEC_STATISTICS_CHARTS = "perExecStatisticsCharts";
    private static final String SQL_RECOM_HIST_METRIC_NAME = "SQL_RECOM_HISTORY";
    private static final String SQL_PROFILE_STATUS_METRIC_NAME = "SQL_PROFILE_STATUS";
    
    /**
     * Private selectors for actionOnSqlProfile; only DROP_SQL_PROFILE picks the drop block, any
     * other value picks the alter block.
     */
    private static final int DROP_SQL_PROFILE = 0;
    private static final int ENABLE_SQL_PROFILE = 1;
    private static final int DISABLE_SQL_PROFILE = 2;
    protected static final Log4jLogger s_log = Log4jLogger.getInstance("em.db.perf.sql");
}
