/*
 * Holds the settings of a materialized view as public fields: refresh, index, storage, parallel,
 * logging, caching, rollback segment, master and explain data. Other classes read and write these
 * fields directly; DBMViewXmlInitializer and DBMViewTableSegmentXmlInitializer fill them from XML.
 * The string constants are the values those fields take, and clone gives each copy its own
 * calendars and segment attribute objects.
 */
package oracle.sysman.emo.adm.schema.mview;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Vector;

import oracle.sysman.emo.adm.schema.SchemaAttributes;
import oracle.sysman.emo.adm.schema.SchemaObjectSegmentAttributes;

public class MViewAttributes extends SchemaAttributes {
    public static final String REFRESH_TYPE_FORCE = "FORCE";

    public static final String REFRESH_TYPE_FAST = "FAST";

    public static final String REFRESH_TYPE_COMPLETE = "COMPLETE";

    /**
     * "yes" is the same text as KEY_YES, and DBMViewXmlInitializer also writes the "no" below as
     * the negative of KEY_YES for the degree and rollback segment choices.
     */
    public static final String CREATE_DEFAULT_INDEX = "yes";

    public static final String DONT_CREATE_DEFAULT_INDEX = "no";

    public static final String INDEX_STORAGE_CHOICE_DO_NOT_CREATE = "doNotCreate";

    public static final String INDEX_STORAGE_CHOICE_SAME_AS_MV = "sameAsMV";

    public static final String INDEX_STORAGE_CHOICE_MY_SETTING = "myOwnSetting";

    public static final String REFRESH_METHOD_ROWID = "rowID";

    public static final String REFRESH_METHOD_PRIMARY_KEY = "primaryKey";
    
    public static final String REFRESH_METHOD_AGGREGATE = "AGGREGATE";
    
    public static final String REFRESH_METHOD_COMPLEX = "COMPLEX";

    public static final String REFRESH_METHOD_JOIN_VIEW = "joinView";

    public static final String REFRESH_METHOD_OBJECT_ID = "objectID";

    public static final String REFRESH_INTERVAL_ON_DEMAND = "onDemand";

    public static final String REFRESH_INTERVAL_ON_COMMIT = "onEachCommit";

    public static final String REFRESH_INTERVAL_AUTO = "automaticallyOn";

    public static final String REFRESH_INTERVAL_NEVER = "never";

    public static final String REFRESH_OPTION_CONSIDER_FRESH = "considerFresh";

    public static final String REFRESH_OPTION_FROM_MASTER = "refreshFromMaster";

    public static final String KEY_YES = "yes";

    /**
     * Same text as LOGGING_OPTION_NO and LOGGING_OPTION_YES.
     */
    public static final String PARALLEL_OPTION_NO = "NO";

    public static final String PARALLEL_OPTION_YES = "YES";

    public static final String LOGGING_OPTION_YES = "YES";

    public static final String LOGGING_OPTION_NO = "NO";

    public static final String LOGGING_OPTION_UNKNOWN = "UNKNOWN";

    public static final String CACHE_OPTION_Y = "Y";

    public static final String CACHE_OPTION_N = "N";

    public static final String DEFAULT_INTERVAL = "3";

    public static final String EVERY = "every";

    public static final String ON = "on";

    /**
     * Both describe a month-day-year, 24-hour layout, one in SimpleDateFormat pattern letters and
     * the other in SQL format-model letters.
     */
    public static final String JAVA_DATE_FORMAT = "MM-dd-yyyy HH:mm:ss";

    public static final String SQL_DATE_FORMAT = "MM-dd-yyyy hh24:mi:ss";
    
    public static final String MASTER = "master";
    
    public static final String LOCAL = "local";
    
    public static final String UNKNOWN = "Unknown";

    public MViewAttributes() {
	super();
	// The schema name starts empty rather than with whatever the superclass sets.
	m_schemaName = "";
    }

    public Object clone() {
	MViewAttributes obj = null;
	// Only the two calendars and the two segment attribute objects are replaced with copies below;
	// every other field keeps what super.clone() produced.
	obj = (MViewAttributes) (super.clone());
	// The calendars are not null-checked, so cloning after either one was set to null throws
	// NullPointerException.
	obj.m_analysisCalendar = (Calendar) m_analysisCalendar.clone();
	obj.m_refreshCalendar = (Calendar) m_refreshCalendar.clone();
	// The test reads the clone's field, which after super.clone() still refers to this object's
	// segment, so a null segment stays null in the copy.
	if (obj.m_tableSegmentAttr != null)
	    obj.m_tableSegmentAttr = (SchemaObjectSegmentAttributes) m_tableSegmentAttr
		    .clone();
	if (obj.m_indexSegmentAttr != null)
	    obj.m_indexSegmentAttr = (SchemaObjectSegmentAttributes) m_indexSegmentAttr
		    .clone();
	return obj;
    }

    // begin output variables ---------------------------------------------------------
    public SchemaObjectSegmentAttributes m_indexSegmentAttr = new SchemaObjectSegmentAttributes();
    /**
     * DBMViewTableSegmentXmlInitializer fills this object when it has no segment of its own to
     * fill.
     */
    public SchemaObjectSegmentAttributes m_tableSegmentAttr = new SchemaObjectSegmentAttributes();
    public String m_indexName = "";
    public String m_tableName = "";
    public boolean isTableSegmentInitialized = false;
    public boolean isIndexSegmentInitialized = false;
    public Calendar m_analysisCalendar = new GregorianCalendar();
    public Calendar m_refreshCalendar = new GregorianCalendar();
    public String m_sTimeZone = "";
    public String m_sLastAnalysisDate = "";
    public String m_sCompileSatus = "";
    public String m_sTablespaceName = "";
    public boolean m_bFromExistingTable = false;
    public boolean m_bReducedPrecision = false;
    public String m_sRefreshState = "";
    public String m_sCompileState = "";
    public String m_sQueryText = "";
    /**
     * Starts as "Unknown", the same text as UNKNOWN.
     */
    public String m_sCompileError = "Unknown";
    public String m_sExistingObjectName = "";
    public String m_sExistingTableSchemaName = "";
    public String m_sExistingTableName = "";
    public int m_numIndexes = 0;
    public boolean m_bQueryRewrite = true;
    public boolean m_bUpdatable = false;
    public boolean m_bAnalyzeMV = true;
    public String m_sParallelOption = MViewAttributes.PARALLEL_OPTION_NO;
    public String m_sDegreeValue = "";
    public String m_sDefaultDegree = MViewAttributes.KEY_YES;
    /**
     * Starts as UNKNOWN, a value DBMViewXmlInitializer never writes; it sets only YES or NO.
     */
    public String m_sLoggingOption = MViewAttributes.LOGGING_OPTION_UNKNOWN;
    public String m_sCacheOption = MViewAttributes.CACHE_OPTION_N;
    public String m_sRefreshOption = MViewAttributes.REFRESH_OPTION_FROM_MASTER;
    /**
     * Stays "yes" until a loader finds that the local rollback segment is not the default.
     */
    public String m_sUseDefaultRS = MViewAttributes.KEY_YES;
    public boolean m_bIngoreError = false;
    public boolean m_bPushToMaster = false;
    public boolean m_bAnalyzeMVAfter = true;
    /**
     * Raw Vector, so callers cast its elements when reading them.
     */
    public Vector m_rbSegLocalOptions = new Vector();
    public boolean m_bPopulateMV = true;
    public String m_sRefreshType = MViewAttributes.REFRESH_TYPE_FORCE;
    public String m_sRefreshMethod = MViewAttributes.REFRESH_METHOD_PRIMARY_KEY;
    public String m_sRefreshInterval = MViewAttributes.REFRESH_INTERVAL_ON_DEMAND;
    public String m_sScheduleDate = "";
    public String m_sRefreshHour = "";
    public String m_sRefreshMin = "";
    public String m_sRefreshSec = "";
    public String m_sNextDate = "";
    public String m_sNextOnDate = "";
    /**
     * Together with the two fields below, the defaults describe a refresh every 3 Days.
     */
    public String m_sRefreshNext = MViewAttributes.EVERY;
    public String m_sIntervalNum = MViewAttributes.DEFAULT_INTERVAL;
    public String m_sIntervalUnit = "Days";
    public String m_sRbSegMaster = "";
    public String m_sRbSegLocal = "";
    public String m_sRefreshGroup = "";
    public String m_sLastRefreshDate = "";
    public String m_rsType = MViewAttributes.MASTER;
    /**
     * "<Default>" matches the marker DBMViewXmlInitializer writes into m_sRbSegLocal when the
     * local rollback segment is the default.
     */
    public String m_selectedRbSeg = "<Default>";
    public String m_sIndexStorageChoice = MViewAttributes.INDEX_STORAGE_CHOICE_SAME_AS_MV;
    public String m_sCreateIndex = MViewAttributes.CREATE_DEFAULT_INDEX;
    /**
     * Holds MasterInfo entries, one appended on each DBMViewXmlInitializer run.
     */
    public Vector m_masterInfoList = new Vector();
    public Vector m_explainMVList = new Vector();
}
