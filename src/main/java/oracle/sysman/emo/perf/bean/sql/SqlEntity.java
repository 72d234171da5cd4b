package oracle.sysman.emo.perf.bean.sql;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.TreeSet;

import oracle.sysman.emo.perf.bean.sql.eval.SqlProblem;
import oracle.sysman.emo.perf.bean.sql.eval.SqlProblemConstants;
import oracle.sysman.emo.perf.bean.sql.plan.SqlPlanStepEntity;

/**
 * The SqlEntity class represents information about a sql statement. The sql
 * information includes a unique reference identifier, application name, the sql
 * text, execution statistics on the sql statement and sql plan information
 * describing how the sql statement is executed.
 * 
 */
public class SqlEntity implements Cloneable
{

    protected String m_sqlText;

    protected String m_digest;

    protected String m_address = "";

    protected String m_hashValue = "";

    /**
     * A value of -1 throughout these fields means "not collected yet". The derived ratio methods
     * check for negative values and return 0 instead of dividing by them.
     */
    protected int m_childNum = -1;

    protected long m_planHashValue = -1;

    protected String m_application = "";

    protected String m_parsingUser = "";

    protected String m_executingUser = ""; // sysman user

    protected String m_optimizerMode = ""; // ALL_ROWS/FIRST_ROWS

    protected long m_optimizerCost = -1;

    protected boolean m_isStatsFound = false;

    protected long m_sharableMem = -1;

    protected long m_totalSharableMem = -1;

    protected long m_persistentMem = -1;

    protected long m_runtimeMem = -1;

    protected int m_sorts = -1;

    protected int m_loadedVersions = -1;

    protected long m_fetches = -1;
    
    protected long m_endFetchCount = -1;

    protected long m_executions = -1;

    protected int m_loads = -1;

    protected Date m_firstLoadTime = null;
    
    protected int m_invalidations = -1;

    protected long m_parseCalls = -1;

    protected float m_diskReads = -1;

    protected long m_directWrites = -1;

    protected long m_bufferGets = -1;

    protected float m_apWait;

    protected float m_ccWait;

    protected float m_clWait;

    protected float m_ioWait;

    protected float m_plsqlExecTime;

    protected float m_javaExecTime;

    protected long m_rowsProcessed = -1;

    protected int m_commandType = -1;

    protected int m_parsingUserId = -1;

    protected int m_parsingSchemaId = -1;

    protected int m_serialAborts = -1;

    protected String m_action = ""; // PSFT

    protected String m_module = ""; // PSFT

    protected float m_cpuTime = -1;

    protected float m_elapsedTime = -1;

    protected String m_isRemote = "";

    protected String m_isObsolete = "";

    protected int m_childLatch = -1;

    protected long m_programId = -1;

    protected long m_programLineNum = -1;

    protected String m_parsingSchema = ""; // for Oracle Partner Functional
    // module

    protected int m_numberChildCorsors = -1;

    protected int m_sid = -1;

    protected int m_sessSerial = -1;

    protected int m_severity = -1;

    protected String m_problemStatus = "";

    protected int m_openVersions = -1;

    protected float m_diskReadsPerExec = -1;

    protected long m_bufGetsPerExec = -1;

    /**
     * Percent fields default to 0 rather than -1, and resetStatistics puts them back to 0 as well.
     */
    protected double m_percentDiskReads = 0;

    protected double m_percentBufGets = 0;

    protected int m_sqlTextLength = -1; // size of long sql text

    protected double m_percentElapsedTime = 0;

    protected SqlPlanStepEntity m_plan = null;

    /**
     * Cached list view of m_problemMap. It is rebuilt lazily by getSqlProblems whenever it is
     * empty and cleared by addSqlProblem and removeAllSqlProblems.
     */
    private ArrayList m_sqlProblems = new ArrayList();

    // plan stability
    protected String m_sqlProfile = "";

    protected String m_sqlProfileStatus = "";

    protected String m_sqlProfileCategory = "";

    protected String m_sqlPlanBaseline = "";

    protected int m_numPlans = -1;

    protected String m_programOwner = null;

    protected String m_programName = null;

    protected String m_programType = null;

    protected int m_planDataSource = -1; // source of sql plan

    protected long m_planSnapId = -1; // snapshotId if plan comes from snapshot repository

    protected Timestamp m_planCaptureTime = null; // capture time of plan (timestamp when plan is taken)

    protected boolean m_bEvaluated = false;

    protected Date m_lastLoadTime = null;

    protected String m_sqlId;

    /**
     * Problems are kept ordered by SqlProblemComparator: highest severity first, ties broken by
     * the class-code rank table. Problems the comparator reports as equal (returns 0) are treated
     * as duplicates by the TreeSet and silently dropped on add.
     */
    protected TreeSet m_problemMap = new TreeSet(new SqlProblemComparator());

    // container database id of the sql
    protected String m_conDbId = null;

    protected boolean m_selected = false;

    /**
     * plan was taken from shared pool
     */
    public final static int CURSOR_CACHE_DATA_SOURCE = 1;

    /**
     * plan was taken from repository snapshot
     */
    public final static int SNAPSHOT_DATA_SOURCE = 2;

    /**
     * A no argument constructor.
     */
    public SqlEntity()
    {
    }

    /**
     * A typical constructor for initializing the SqlEntity with the minimum
     * information needed to uniquely identify it. This method is used to
     * initialize a SqlEntity for retrieving sql execution statistics.
     * 
     * @param address
     *            the sql address
     * @param hashValue
     *            the sql hashvalue
     * @param childNum
     *            the sql child number
     */
    public SqlEntity(String address, String hashValue, int childNum)
    {
        // A null address or hash value passed here is stored as given. SqlEntityComparator would
        // then throw a NullPointerException on compareTo.
        m_address = address;
        m_hashValue = hashValue;
        m_childNum = childNum;
    }

    /**
     * A constructor that identifies a sql by its sql_id and plan hash value.
     * 
     * @param signature --
     *            sql_id
     * @param planHashValue
     *            -- plan hash value
     * @param childNum
     *            -- child cursor number
     * @param hashValue
     *            -- hash_value, used to keep sql in the same bucket when
     *            m_sqlId is null.
     * @param address
     *            -- the sql address, kept only if not null
     */
    public SqlEntity(String signature, long planHashValue, int childNum, String hashValue, String address)
    {
        m_sqlId = signature;
        m_planHashValue = planHashValue;
        m_childNum = childNum;
        // The hash value is stored even when it is null. SqlEntityComparator calls compareTo on
        // it, so a null here throws a NullPointerException there.
        m_hashValue = hashValue;
        // When address is null, the field keeps its initial empty-string value, so
        // SqlEntityComparator.compare can call compareTo on it without a NullPointerException.
        if (address != null)
        {
            m_address = address;
        }
    }

    /**
     * Another constructor for sqls identified by a digest. The uniqueness of
     * the sql is met using the digest and child number. The digest is a
     * checksum over the sql statement that is unique.
     * 
     * @param digest
     *            a checksum over the sql statement that is unique.
     * @param childNum
     *            the sql child number associated with the sql statement.
     */
    public SqlEntity(String digest, int childNum)
    {
        m_digest = digest;
        m_childNum = childNum;
    }

    /**
     * A constructor taking only the sql text.
     * 
     * @param sqlText
     *            the sql text.
     */
    public SqlEntity(String sqlText)
    {
        m_sqlText = sqlText;
    }

    /**
     * The container ID of the sql.
     * 
     * @return con-db-id.
     */
    public String getConDbId()
    {
        return m_conDbId;
    }

    public void setConDbId(String conDbId)
    {
        m_conDbId = conDbId;
    }

    /**
     * Return the sql text.
     * 
     * @return the sql text
     */
    public String getSqlText()
    {
        return m_sqlText;
    }

    /**
     * Set the sql text.
     * 
     * @param sqlText
     *            the sql text
     */
    public void setSqlText(String sqlText)
    {
        m_sqlText = sqlText;
    }

    /**
     * Return the sql digest that is generated for some platforms.
     * 
     * @return the sql digest.
     */
    public String getDigest()
    {
        return m_digest;
    }

    /**
     * Return the sql command type.
     * 
     * @return the command type.
     */
    public int getCommandType()
    {
        return m_commandType;
    }

    /**
     * Set the sql command type.
     * 
     * @param commandType
     *            the command type.
     */
    public void setCommandType(int commandType)
    {
        m_commandType = commandType;
    }

    /**
     * Return the address of the sql statement.
     * 
     * @return the address.
     */
    public String getAddress()
    {
        return m_address;
    }

    /**
     * Set the address of a sql statement.
     * 
     * @param address
     *            the address.
     */
    public void setAddress(String address)
    {
        m_address = address;
    }

    /**
     * Return the hash value of the sql statement.
     * 
     * @return the hash value.
     */
    public String getHashValue()
    {
        return m_hashValue;
    }

    /**
     * Set the hash value of a sql statement.
     * 
     * @param hashValue
     *            the hash value.
     */
    public void setHashValue(String hashValue)
    {
        m_hashValue = hashValue;
    }

    /**
     * Return the child number of the sql statement.
     * 
     * @return the sql child number.
     */
    public int getChildNumber()
    {
        return m_childNum;
    }

    /**
     * Set the child number of a sql statement.
     * 
     * @param childNumber
     *            the sql child number.
     */
    public void setChildNumber(int childNumber)
    {
        m_childNum = childNumber;
    }

    /**
     * Return the oracle sql signature for a given sql statement that is in the
     * cursor cache.
     * 
     * @return the sql signature.
     */
    public String getSignature()
    {
        return m_sqlId;
    }

    /**
     * Same as getSignature.
     * 
     * @return the sql_id
     */
    public String getSqlId()
    {
        return m_sqlId;
    }

    /**
     * Set SQL_ID.
     */
    public void setSqlId(String sqlId)
    {
        m_sqlId = sqlId;
    }

    /**
     * Return sql plan hash value.
     */

    public long getPlanHashValue()
    {
        return m_planHashValue;
    }

    /**
     * Set plan hash value.
     */
    public void setPlanHashValue(long planHashValue)
    {
        m_planHashValue = planHashValue;
    }

    /**
     * Both the sorted set and the cached m_sqlProblems list are cleared here.
     */
    public void removeAllSqlProblems()
    {
        m_problemMap.clear();
        m_sqlProblems.clear();
    }

    /**
     * Sets whether sql has been evaluated for finding problems.
     */
    public void setEvaluated(boolean evaluated)
    {
        m_bEvaluated = evaluated;
    }

    /**
     * Returns whether sql has been evaluated for finding problems.
     */
    public boolean isEvaluated()
    {
        return m_bEvaluated;
    }

    /**
     * Reset the statistics to their initial values. Suggested to call it when
     * starting a new refresh.
     */
    public void resetStatistics()
    {
        // This clears only the per-refresh statistics. Identity fields, the plan, problems, the
        // severity and the evaluated flag are kept.
        m_sharableMem = -1;
        m_executions = -1;
        m_parseCalls = -1;
        m_openVersions = -1;
        m_diskReads = -1;
        m_bufferGets = -1;
        m_rowsProcessed = -1;
        m_sorts = -1;
        m_diskReadsPerExec = -1;
        m_bufGetsPerExec = -1;
        m_percentDiskReads = 0;
        m_percentBufGets = 0;
        m_cpuTime = -1;
        m_elapsedTime = -1;
        m_percentElapsedTime = 0;
        m_loads = -1;
        m_invalidations = -1;
        m_lastLoadTime = null;
        m_fetches = -1;
        
        // plan stability
        m_sqlProfile = "";
        m_sqlProfileStatus = "";
        m_sqlProfileCategory = "";
        
        m_numPlans = -1;
        
        m_numberChildCorsors = -1;
        m_programId = -1;
        m_programLineNum = -1;
        m_programOwner = null;
        m_programName = null;
        m_programType = null;
    }

    /**
     * Find SqlProblem object from m_sqlProblems based on input parameters
     */
    public SqlProblem findSqlProblem(int problemClassCode, double severity, double derivedValue)
    {
        // This ensures the cached list is filled from the set before the search. The match uses
        // exact equality on the double severity and derived value, so callers must pass the same
        // values that were stored.
        getSqlProblems();
        for (int i = 0; i < m_sqlProblems.size(); i++)
        {
            SqlProblem p = (SqlProblem) m_sqlProblems.get(i);
            if (p.getProblemClassCode() == problemClassCode && p.getProblemSeverity() == severity && p.getProblemDerivedValue() == derivedValue)
                return p;
        }
        return null;
    }

    /**
     * getDiskReadsPerExec
     */

    public float getDiskReadsPerExec()
    {
        return m_diskReadsPerExec;
    }

    /**
     * setDiskReadsPerExec
     */

    public void setDiskReadsPerExec(float diskReadsPerExec)
    {
        m_diskReadsPerExec = diskReadsPerExec;
    }

    /**
     * getBufferGetsPerExec
     */

    public long getBufferGetsPerExec()
    {
        return m_bufGetsPerExec;
    }

    /**
     * setBufferGetsPerExec
     */
    public void setBufferGetsPerExec(long bufGetsPerExec)
    {
        m_bufGetsPerExec = bufGetsPerExec;
    }

    /**
     * Method getPercentDiskReads
     */
    public double getPercentDiskReads()
    {
        return m_percentDiskReads;
    }

    /**
     * Method setPercentDiskReads
     */
    public void setPercentDiskReads(double percentDiskReads)
    {
        m_percentDiskReads = percentDiskReads;
    }

    public double getPercentElapsedTime()
    {
        return m_percentElapsedTime;
    }

    public void setPercentElapsedTime(double percentElapsedTime)
    {
        m_percentElapsedTime = percentElapsedTime;
    }

    /**
     * Method getPercentBufferGets
     */
    public double getPercentBufferGets()
    {
        return m_percentBufGets;
    }

    /**
     * Method setPercentBufferGets
     */
    public void setPercentBufferGets(double percentBufGets)
    {
        m_percentBufGets = percentBufGets;
    }

    /**
     * get m_sqlTextLength
     */
    public int getSqlTextLength()
    {
        return m_sqlTextLength;
    }

    /**
     * set m_sqlTextLength
     */
    public void setSqlTextLength(int length)
    {
        m_sqlTextLength = length;
    }

    /**
     * Method setIsStatsFound
     */
    public void setIsStatsFound(boolean val)
    {
        m_isStatsFound = val;
    }

    /**
     * Method getIsStatsFound
     */
    public boolean getIsStatsFound()
    {
        return m_isStatsFound;
    }

    /**
     * Return the collection of sql plan steps.
     * 
     * @return the sql plan
     */
    public SqlPlanStepEntity getPlan()
    {
        return m_plan;
    }

    /**
     * Set the sql plan.
     * 
     * @param plan
     *            the sql plan.
     */
    public void setPlan(SqlPlanStepEntity plan)
    {
        m_plan = plan;
    }

    /**
     * Return the application name.
     * 
     * @return the application name.
     */
    public String getApplication()
    {
        return m_application == null ? "" : m_application;
    }

    /**
     * Set the application name.
     * 
     * @param application
     *            the application name.
     */
    public void setApplication(String application)
    {
        // A single space is stored as an empty string, and the getter maps null to an empty
        // string, so callers always get a non-null value.
        m_application = " ".equals(application) ? "" : application;
    }

    /**
     * Return the parsing user name, or the parsing schema if no user is set.
     */
    public String getParsingUser()
    {
        // The schema is used only when the user is null. An empty user string is returned as it
        // is, so this getter can return an empty string while getParsingSchema falls back to the
        // user.
        return m_parsingUser != null ? m_parsingUser : m_parsingSchema;
    }

    /**
     * Set the parsing user name.
     */
    public void setParsingUser(String parsingUser)
    {
        m_parsingUser = parsingUser;
    }

    /**
     * Return the sql executing username logged into Oracle.
     * 
     * @return the executing username.
     */
    public String getExecutingUser()
    {
        return m_executingUser;
    }

    /**
     * Set the executing username logged into Oracle.
     * 
     * @param executingUser
     *            the executing username.
     */
    public void setExecutingUser(String executingUser)
    {
        m_executingUser = executingUser;
    }

    /**
     * Return the default optimizer mode (ie. all_rows, first_rows, rule).
     * 
     * @return the optimizer mode.
     */
    public String getOptimizerMode()
    {
        return m_optimizerMode;
    }

    /**
     * Set the default optimizer mode (ie. all_rows, first_rows, rule).
     * 
     * @param optimizerMode
     *            the optimizer mode.
     */
    public void setOptimizerMode(String optimizerMode)
    {
        m_optimizerMode = optimizerMode;
    }

    /**
     * Return the optimized cost calculated.
     * 
     * @return the cost.
     */
    public long getOptimizerCost()
    {
        return m_optimizerCost;
    }

    /**
     * Set the optimized cost calculated.
     * 
     * @param optimizerCost
     *            the cost.
     */
    public void setOptimizerCost(long optimizerCost)
    {
        m_optimizerCost = optimizerCost;
    }

    public Date getLastLoadTime()
    {
        return m_lastLoadTime;
    }

    public void setLastLoadTime(Date lastLoadTime)
    {
        m_lastLoadTime = lastLoadTime;
    }

    /**
     * The HintSet applied to this SQL statement (this is how to send plan
     * stability feedback to the server)
     */
    public String getHintsetApplied()
    {
        return m_sqlProfile;
    }

    /**
     * The HintSet applied to this SQL statement (this is how to send plan
     * stability feedback to the server)
     */
    public void setHintsetApplied(String sqlProfile)
    {
        m_sqlProfile = sqlProfile;
    }

    /**
     * Return the m_sqlProfile
     */
    public String getSqlProfileName()
    {
        return m_sqlProfile;
    }

    /**
     * Set the m_sqlProfile
     */
    public void setSqlProfileName(String sqlProfile)
    {
        m_sqlProfile = sqlProfile;
    }

    /**
     * Return the m_sqlProfileStatus
     */
    public String getSqlProfileStatus()
    {
        return m_sqlProfileStatus;
    }

    /**
     * Set the m_sqlProfileStatus
     */
    public void setSqlProfileStatus(String status)
    {
        m_sqlProfileStatus = status;
    }

    /**
     * Return the m_sqlProfileCategory
     */
    public String getSqlProfileCategory()
    {
        return m_sqlProfileCategory;
    }

    /**
     * Set the m_sqlProfileCategory
     */
    public void setSqlProfileCategory(String category)
    {
        m_sqlProfileCategory = category;
    }

    /**
     * Return m_sqlPlanBaseline
     */
    public String getSqlPlanBaseline()
    {
        return m_sqlPlanBaseline;
    }

    /**
     * Set m_sqlPlanBaseline
     */

    public void setSqlPlanBaseline(String baseline)
    {
        m_sqlPlanBaseline = baseline;
    }

    /**
     * Return m_numPlans
     */
    public int getNumberOfPlans()
    {
        return m_numPlans;
    }
    
    /**
     * Set m_numPlans
     */
    public void setNumberOfPlans(int numPlans)
    {
    	m_numPlans = numPlans;
    }
    
	public int getNumberOfChildCursors() 
	{
		return m_numberChildCorsors;
	}

	public void setNumberOfChildCursors(int numberChildCursor) 
	{
		this.m_numberChildCorsors = numberChildCursor;
	}

	public String getProgramOwner() 
	{
		return this.m_programOwner;
	}

	public void setProgramOwner(String owner) 
	{
		this.m_programOwner = owner;
	}

	public String getProgramName() 
	{
		return this.m_programName;
	}

	public void setProgramName(String name) 
	{
		this.m_programName = name;
	}

	public String getProgramType() 
	{
		return this.m_programType;
	}

	public void setProgramType(String type) 
	{
		this.m_programType = type;
	}
	
	/**
	 * get program id and line number from Oracle in format "ID (line)" 
	 */
	public String getProgramIdAndLineNum()
	{
		String res = null;
		// Returns null when the program id is unset (-1) or 0. Otherwise the format is, for
		// example, "1234 (56)".
		if (m_programId > 0)
		{
			StringBuffer sb = new StringBuffer();
			sb.append(m_programId).append(" (").append(m_programLineNum).append(')');
			res = sb.toString();
		}
		return res;	
	}

    /**
     * getPlanDataSource
     */
    public int getPlanDataSource()
    {
        return m_planDataSource;
    }

    /**
     * setPlanDataSource
     */
    public void setPlanDataSource(int planDataSource)
    {
        m_planDataSource = planDataSource;
    }

    /**
     * getPlanSnapId
     */
    public long getPlanSnapId()
    {
        return m_planSnapId;
    }

    /**
     * setPlanSnapId
     */
    public void setPlanSnapId(long snapId)
    {
        m_planSnapId = snapId;
    }

    /**
     * getPlanCaptureTime
     */
    public Timestamp getPlanCaptureTime()
    {
        return m_planCaptureTime;
    }

    /**
     * setPlanCaptureTime
     */
    public void setPlanCaptureTime(Timestamp planCaptureTime)
    {
        m_planCaptureTime = planCaptureTime;
    }

    /**
     * Return the sharable memory used by the sql statement and its data
     * structures to be shared by all users of the sql statement.
     * 
     * @return the sharable memory.
     */
    public long getSharableMem()
    {
        return m_sharableMem;
    }

    /**
     * Set the sharable memory used by the sql statement and its data structures
     * to be shared by all users of the sql statement.
     * 
     * @param sharableMem
     *            the sharable memory.
     */
    public void setSharableMem(long sharableMem)
    {
        m_sharableMem = sharableMem;
    }

    /**
     * getTotalSharableMem
     */
    public long getTotalSharableMem()
    {
        return m_totalSharableMem;
    }

    /**
     * setTotalSharableMem
     */

    public void setTotalSharableMem(long val)
    {
        m_totalSharableMem = val;
    }

    public long getPersistentMem()
    {
        return m_persistentMem;
    }

    public void setPersistentMem(long val)
    {
        m_persistentMem = val;
    }

    public long getRuntimeMem()
    {
        return m_runtimeMem;
    }

    public void setRuntimeMem(long val)
    {
        m_runtimeMem = val;
    }

    /**
     * Return the total number of sorts for this sql statement.
     * 
     * @return the total number of sorts.
     */
    public int getSorts()
    {
        return m_sorts;
    }

    /**
     * Set the total number of sorts for this sql statement.
     * 
     * @param sorts
     *            the total number of sorts.
     */
    public void setSorts(int sorts)
    {
        m_sorts = sorts;
    }

    public int getLoadedVersions()
    {
        return m_loadedVersions;
    }

    public void setLoadedVersions(int val)
    {
        m_loadedVersions = val;
    }

    /**
     * Return the total number of fetches.
     * 
     * @return the total number of fetches.
     */
    public long getFetches()
    {
        return m_fetches;
    }

    /**
     * Set the number of fetches.
     * 
     * @param fetches
     *            the total number of fetches.
     */
    public void setFetches(long fetches)
    {
        m_fetches = fetches;
    }
    
	public long getEndFetchCount() 
	{
		return m_endFetchCount;
	}

	public void setEndFetchCount(long val) 
	{
		this.m_endFetchCount = val;
	}

    /**
     * Return the number of executions.
     * 
     * @return the number of executions.
     */
    public long getExecutions()
    {
        return m_executions;
    }

    /**
     * Set the number of executions.
     * 
     * @param executions
     *            the number of executions.
     */
    public void setExecutions(long executions)
    {
        m_executions = executions;
    }

    /**
     * Indicates the number of times the parent object has been loaded into the
     * shared pool. Typically, you expect this value to be 1, indicating that
     * the parent object was loaded into the shared pool one time and has
     * remained there. If the parent object has been aged out of the shared
     * pool, then the LOADS column is incremented each time the parent object is
     * reloaded in memory.
     * 
     * @return the number of loads.
     */
    public int getLoads()
    {
        return m_loads;
    }

    /**
     * Set the number of loads.
     * 
     * @param loads
     *            the number of loads.
     */
    public int setLoads(int loads)
    {
        // Unlike the other setters, this one returns the newly assigned value.
        return m_loads = loads;
    }

    public Date getFirstLoadTime()
    {
        return m_firstLoadTime;
    }

    public void setFirstLoadTime(Date val)
    {
        m_firstLoadTime = val;
    }

    /**
     * Return the total number of times when the sql statement had to recompile.
     * May get invalidated due to object statistics gathered and the parameter
     * OPTIMIZER_INVALIDATION_PERIOD.
     * 
     * @return the total number of invalidations.
     */
    public int getInvalidations()
    {
        return m_invalidations;
    }

    /**
     * Set the number of invalidations.
     * 
     * @param invalidations
     *            the number of invalidations.
     */
    public void setInvalidations(int invalidations)
    {
        m_invalidations = invalidations;
    }

    /**
     * Return the number of times the sql statement was parsed.
     * 
     * @return the number of parse calls.
     */
    public long getParseCalls()
    {
        return m_parseCalls;
    }

    /**
     * Set the number of times the sql statement was parsed.
     * 
     * @param parseCalls
     *            the number of parse calls.
     */
    public void setParseCalls(long parseCalls)
    {
        m_parseCalls = parseCalls;
    }

    /**
     * Return the number of disk reads by this sql statement across all
     * executions.
     * 
     * @return the number of disk reads.
     */
    public float getDiskReads()
    {
        return m_diskReads;
    }

    /**
     * Set the number of disk reads by this sql statement across all executions.
     * 
     * @param diskReads
     *            the number of disk reads.
     */
    public void setDiskReads(float diskReads)
    {
        m_diskReads = diskReads;
    }

    /**
     * getDirectWrites
     */
    public long getDirectWrites()
    {
        return m_directWrites;
    }

    /**
     * setDirectWrites
     */

    public void setDirectWrites(long val)
    {
        m_directWrites = val;
    }

    /**
     * Return the number buffer gets for this sql statement.
     * 
     * @return the number buffer gets.
     */
    public long getBufferGets()
    {
        return m_bufferGets;
    }

    /**
     * Set the number of buffer gets for this sql statement.
     * 
     * @param bufferGets
     *            the number buffer gets.
     */
    public void setBufferGets(long bufferGets)
    {
        m_bufferGets = bufferGets;
    }

    /**
     * Return the average ap wait for this sql statement.
     * 
     * @return the average ap wait.
     */
    public float getAPWait()
    {
        return m_apWait;
    }

    /**
     * Set the average ap wait for this sql statement.
     * 
     * @param apWait
     *            the average ap wait.
     */
    public void setAPWait(float apWait)
    {
        m_apWait = apWait;
    }

    /**
     * Return the average cc wait for this sql statement.
     * 
     * @return the average cc wait.
     */
    public float getCCWait()
    {
        return m_ccWait;
    }

    /**
     * Set the average cc wait for this sql statement.
     * 
     * @param ccWait
     *            the average cc wait.
     */
    public void setCCWait(float ccWait)
    {
        m_ccWait = ccWait;
    }

    /**
     * Return the average cl wait for this sql statement.
     * 
     * @return the average cl wait.
     */
    public float getCLWait()
    {
        return m_clWait;
    }

    /**
     * Set the average cl wait for this sql statement.
     * 
     * @param clWait
     *            the average cl wait.
     */
    public void setCLWait(float clWait)
    {
        m_clWait = clWait;
    }

    /**
     * Return the average io wait for this sql statement.
     * 
     * @return the average io wait.
     */
    public float getIOWait()
    {
        return m_ioWait;
    }

    /**
     * Set the average io wait for this sql statement.
     * 
     * @param ioWait
     *            the average io wait.
     */
    public void setIOWait(float ioWait)
    {
        m_ioWait = ioWait;
    }

    /**
     * getPLSQLExecTime
     */
    public float getPLSQLExecTime()
    {
        return m_plsqlExecTime;
    }

    /**
     * setPLSQLExecTime
     */
    public void setPLSQLExecTime(float val)
    {
        m_plsqlExecTime = val;
    }

    /**
     * getJavaExecTime
     */
    public float getJavaExecTime()
    {
        return m_javaExecTime;
    }

    /**
     * setJavaExecTime
     */
    public void setJavaExecTime(float val)
    {
        m_javaExecTime = val;
    }

    /**
     * Return the number of rows processed.
     * 
     * @return the number of rows processed.
     */
    public long getRowsProcessed()
    {
        return m_rowsProcessed;
    }

    /**
     * Set the number of rows processed.
     * 
     * @param rowsProcessed
     *            the number of rows processed.
     */
    public void setRowsProcessed(long rowsProcessed)
    {
        m_rowsProcessed = rowsProcessed;
    }

    /**
     * getParsingUserId
     */
    public int getParsingUserId()
    {
        return m_parsingUserId;
    }

    /**
     * setParsingUserId
     */
    public void setParsingUserId(int id)
    {
        m_parsingUserId = id;
    }

    /**
     * getParsingSchemaId
     */
    public int getParsingSchemaId()
    {
        return m_parsingSchemaId;
    }

    /**
     * setParsingSchemaId
     */
    public void setParsingSchemaId(int id)
    {
        m_parsingSchemaId = id;
    }

    /**
     * getSerialAborts
     */
    public int getSerialAborts()
    {
        return m_serialAborts;
    }

    /**
     * setSerialAborts
     */
    public void setSerialAborts(int val)
    {
        m_serialAborts = val;
    }

    /**
     * Return module name - psft only
     */

    public String getModule()
    {
        return m_module == null ? "" : m_module;
    }

    /**
     * Set module name - psft only
     */

    public void setModule(String module)
    {
        m_module = " ".equals(module) ? "" : module;
    }

    /**
     * Return action name - psft only
     */
    public String getAction()
    {
        return m_action == null ? "" : m_action;
    }

    /**
     * Set action name - psft only
     */

    public void setAction(String action)
    {
        m_action = " ".equals(action) ? "" : action;
    }

    /**
     * Return The cpu time the sql statement has consumed in microseconds.
     * 
     * @return the cpu time.
     */
    public float getCpuTime()
    {
        return m_cpuTime;
    }

    /**
     * Set The cpu time the sql statement has consumed in microseconds.
     * 
     * @param cpuTime
     *            the cpu time.
     */
    public void setCpuTime(float cpuTime)
    {
        m_cpuTime = cpuTime;
    }

    /**
     * Return The elapsed time the sql statement has consumed in microseconds.
     * 
     * @return the elapsed time.
     */
    public float getElapsedTime()
    {
        return m_elapsedTime;
    }

    /**
     * Set The elapsed time the sql statement has consumed in microseconds.
     * 
     * @param elapsedTime
     *            the elapsed time.
     */
    public void setElapsedTime(float elapsedTime)
    {
        m_elapsedTime = elapsedTime;
    }

    /**
     * getIsRemote
     */
    public String getIsRemote()
    {
        return m_isRemote;
    }

    /**
     * setIsRemote
     */
    public void setIsRemote(String val)
    {
        m_isRemote = val;
    }

    /**
     * getIsObsolete
     */
    public String getIsObsolete()
    {
        return m_isObsolete;
    }

    /**
     * setIsObsolete
     */
    public void setIsObsolete(String val)
    {
        m_isObsolete = val;
    }

    /**
     * getChildLatch
     */
    public int getChildLatch()
    {
        return m_childLatch;
    }

    /**
     * setChildLatch
     */

    public void setChildLatch(int val)
    {
        m_childLatch = val;
    }

    /**
     * getProgramId
     */
    public long getProgramId()
    {
        return m_programId;
    }

    /**
     * setProgramId
     */
    public void setProgramId(long programId)
    {
        m_programId = programId;
    }

    /**
     * getProgramLineNum
     */
    public long getProgramLineNum()
    {
        return m_programLineNum;
    }

    /**
     * setProgramLineNum
     */
    public void setProgramLineNum(long programLineNum)
    {
        m_programLineNum = programLineNum;
    }

    /**
     * getParsingSchema - returns the parsing schema, or the parsing user if
     * no schema is set
     */
    public String getParsingSchema()
    {
        // Both values are missing, so an empty string is returned rather than null. An empty
        // schema with a non-null user falls through to return that user.
        if ((m_parsingSchema == null || m_parsingSchema.length() == 0) && m_parsingUser == null)
        {
            return "";
        }

        if (m_parsingSchema == null || m_parsingSchema.length() == 0)
        {
            return m_parsingUser;
        } else
        {
            return m_parsingSchema;
        }
    }

    /**
     * setParsingSchema
     */
    public void setParsingSchema(String parsingSchema)
    {
        m_parsingSchema = parsingSchema;
    }

    /**
     * getOpenVersions -- Reference count of sql statement
     */

    public int getOpenVersions()
    {
        return m_openVersions;
    }

    /**
     * setOpenVersions -- Reference count of sql statement
     */

    public void setOpenVersions(int openVersions)
    {
        m_openVersions = openVersions;
    }

    /**
     * getSid --sid sesssion id
     */

    public int getSid()
    {
        return m_sid;
    }

    /**
     * setSid --set sesssion id
     */
    public void setSid(int sid)
    {
        m_sid = sid;
    }

    /**
     * getSessionSerialNumber -- session serial number
     */

    public int getSessionSerialNumber()
    {
        return m_sessSerial;
    }

    /**
     * setSessionSerialNumber -- set serial number
     */
    public void setSessionSerialNumber(int sessSerial)
    {
        m_sessSerial = sessSerial;
    }

    /**
     * getMaxSeverity -- get Max severity score
     */
    public int getMaxSeverity()
    {
        return m_severity;
    }

    /**
     * setMaxSeverity -- raise the max severity score if the given one is higher
     */

    public void setMaxSeverity(int severity)
    {
        // The severity only ever rises. A lower value is ignored, and resetStatistics does not
        // lower it, so a reset entity keeps its old maximum.
        if (severity > m_severity)
        {
            m_severity = severity;
        }
    }

    /**
     * getProblemStatus
     */
    public String getProblemStatus()
    {
        return m_problemStatus;
    }

    /**
     * setProblemStatus
     */
    public void setProblemStatus(String problemStatus)
    {
        m_problemStatus = problemStatus;
    }

    /**
     * Method getElapsedTimeInSecPerExec
     */
    public double getElapsedTimeInSecPerExec()
    {
        double value = 0;
        // Returns 0 when there are no executions or when elapsed time is unset (-1), which avoids
        // division by zero.
        if (m_executions > 0 && m_elapsedTime >= 0)
        {
            // m_elapsedTime is in microseconds. Dividing by executions and then by 1000 gives
            // milliseconds, and rounding to a whole millisecond and dividing by 1000.0 gives
            // seconds to 3 decimals. For example, 5,000,000 us over 4 execs is 1250 ms, which
            // gives 1.25 s.
            value = (double) m_elapsedTime / m_executions / 1000;
            value = Math.round(value) / 1000.0;
        }
        return value;
    }

    /**
     * Method getCpuTimeInSecPerExec
     */
    public double getCpuTimeInSecPerExec()
    {
        double value = 0;
        if (m_executions > 0 && m_cpuTime >= 0)
        {
            // The same microsecond-to-seconds conversion as for elapsed time. For example,
            // 3,000,000 us over 2 execs gives 1.5 s.
            value = (double) m_cpuTime / m_executions / 1000;
            value = Math.round(value) / 1000.0;
        }
        return value;
    }

    /**
     * getWaitRatio
     */
    public double getWaitRatio()
    {
        double value = 0;
        if (m_elapsedTime > 0 && m_cpuTime >= 0)
        {
            // This is the fraction of elapsed time not spent on CPU, rounded to 3 decimals. For
            // example, elapsed 10,000 and cpu 4,000 give 0.6. It becomes negative if the recorded
            // cpu time exceeds elapsed time.
            value = (double) (m_elapsedTime - m_cpuTime) / m_elapsedTime;
            value = Math.round(value * 1000) / 1000.0;
        }
        return value;
    }

    /**
     * getRowsPerFetch
     */
    public double getRowsPerFetch()
    {
        double value = 0;
        if (m_rowsProcessed >= 0 && m_fetches > 0)
        {
            // Rounded to one decimal. For example, 100 rows over 3 fetches gives 33.3.
            value = (double) m_rowsProcessed / m_fetches;
            value = Math.round(value * 10) / 10.0;
        }
        return value;
    }

    /**
     * getRowsPerExec
     */
    public double getRowsPerExec()
    {
        double value = 0;
        if (m_rowsProcessed >= 0 && m_executions > 0)
        {
            value = (double) m_rowsProcessed / m_executions;
            value = Math.round(value * 10) / 10.0;
        }
        return value;
    }

    /**
     * getExecPerParse
     */
    public double getExecPerParse()
    {
        double value = 0;
        if (m_parseCalls > 0 && m_executions >= 0)
        {
            // Rounded to one decimal. For example, 25 executions over 10 parses gives 2.5. Returns
            // 0 while parse calls are unset or 0.
            value = (double) m_executions / m_parseCalls;
            value = Math.round(value * 10) / 10.0;
        }
        return value;
    }

    /**
     * addSqlProblem -- add the problem to the sorted problem set and clear the
     * cached problem list so it is rebuilt on the next getSqlProblems call.
     */
    public void addSqlProblem(SqlProblem problem)
    {
        // The cached list is emptied so that the next getSqlProblems call rebuilds it from the
        // sorted set, including the new problem in its ordered position.
        m_sqlProblems.clear();
        m_problemMap.add(problem);
    }

    /**
     * getSqlProblems() return m_sqlProblems, filled from the sorted problem
     * set when empty
     */
    public ArrayList getSqlProblems()
    {
        // An empty cache is the signal to rebuild. When the set itself is empty, this loop runs on
        // every call and returns the same empty list.
        if (m_sqlProblems.size() == 0)
        {
            Iterator iter = m_problemMap.iterator();
            while (iter.hasNext())
            {
                SqlProblem p = (SqlProblem) iter.next();
                m_sqlProblems.add(p);
            }
        }
        // This returns the internal list, not a copy. Callers that modify it change this entity's
        // cached problems.
        return m_sqlProblems;
    }

    /**
     * setSelected()
     * 
     * called by sql tuning toolbar to track the selected sqls from UI
     */
    public void setSelected(boolean selected)
    {
        m_selected = selected;
    }

    /**
     * getSelected
     * 
     * called by sql tuning toolbar to track the selected sqls from UI
     */
    public boolean getSelected()
    {
        return m_selected;
    }

    /**
     * Return a copy of this object.
     */
    public Object clone()
    {
        Object clone = null;
        try
        {
            // The copy is shallow. m_plan, m_problemMap, m_sqlProblems and the Date fields are
            // shared with the original, so adding a problem to the clone also changes the source.
            clone = super.clone();
        } catch (CloneNotSupportedException e)
        {
        }
        return clone;
    }

    /**
     * Reset the program information
     */
    public void resetProgramInfo()
    {
        m_programOwner = null;
        m_programName = null;
        m_programType = null;
    }

    /**
     * get compound reason string with sql problem codes
     */
    public static String getTypeLabel(int reasonCode)
    {
        String label = null;

        if (reasonCode <= SqlProblemConstants.PerfIssueLabels.length)
        {
            // Reason codes are 1-based. A code of 0 or less makes this index negative and throws.
            label = SqlProblemConstants.PerfIssueLabels[reasonCode - 1];
        }

        return label;
    }

    //comparator for sql problems so sql problem set can be sorted based on its severity;
    private class SqlProblemComparator implements Comparator
    {

        public int compare(Object o1, Object o2)
        {
            // Non-SqlProblem arguments compare as 0, so the set treats them as equal to any
            // problem.
            int cmp = 0;
            if (o1 instanceof SqlProblem && o2 instanceof SqlProblem)
            {
                SqlProblem p1 = (SqlProblem) o1;
                SqlProblem p2 = (SqlProblem) o2;
                double sev1 = p1.getProblemSeverity();
                double sev2 = p2.getProblemSeverity();
                // A higher severity sorts first. The result is reversed from natural order, so
                // that iteration yields the most severe problem first.
                cmp = sev1 < sev2 ? 1 : (sev1 > sev2 ? -1 : 0);
                // The rank table runs only when severities tie and the objects are not equal. Two
                // distinct problems with the same severity and class code still compare as 0, so
                // the TreeSet keeps only one of them.
                if (cmp == 0 && !o1.equals(o2))
                {
                    int cc1 = p1.getProblemClassCode();
                    int cc2 = p2.getProblemClassCode();
                    //to make problem in order
                    int[] rank = new int[]
                    {0, 10, 8, 5, 7, 6, 9, 3, 2, 1, 4};
                    try
                    {
                        // A higher rank sorts first. For example, class code 1 has rank 10 and
                        // class code 9 has rank 2, so with equal severity code 1 comes before code
                        // 9.
                        cmp = rank[cc2] - rank[cc1];
                    } catch (ArrayIndexOutOfBoundsException e)
                    {
                        // Class codes outside 0..10 fall back to plain ascending class-code order.
                        // When only one code is out of range, the result is not consistent with
                        // the ranked order.
                        cmp = cc1 - cc2;
                    }
                }
            }
            return cmp;
        }

    }

}
