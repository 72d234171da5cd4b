/*
 * Holds the settings of one resource plan directive as public fields, and converts them to and
 * from the values a table UI shows and edits. The constructors record whether limits may be
 * unlimited and then call initializeLimits. As a result, every limit field starts at -1 when
 * unlimited is supported and at 0 otherwise, and the CDB default directive name then overrides a
 * few of them. getColumnObject exposes fields by column constant for comparators that sort
 * directive Vectors. The static helpers find, remove, sort or add directives by name within such a
 * Vector.
 */
package oracle.sysman.emo.adm.instance.rsrcpln;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Objects;
import java.util.Vector;

import oracle.sysman.emSDK.admObj.ComponentAttributes;
import oracle.sysman.emo.adm.instance.rsrcutil.ColumnComparison;
import oracle.sysman.emo.adm.instance.rsrcutil.StringComparator;

public class RsrcplnDirectiveAttributes extends ComponentAttributes implements ColumnComparison {

	/**
	 * Column indexes understood by getColumnObject run from 0 to 33, each used once, apart from
	 * the CPU_DEFAULT pair below.
	 */
	public static final int GROUP_SUBPLAN_COL = 0;
	public static final int CPU_P1_COL = 1;
	public static final int CPU_P2_COL = 2;
	public static final int CPU_P3_COL = 3;
	public static final int CPU_P4_COL = 4;
	public static final int CPU_P5_COL = 5;
	public static final int CPU_P6_COL = 6;
	public static final int CPU_P7_COL = 7;
	public static final int CPU_P8_COL = 8;
	public static final int PARALLEL_DEGREE_LIMIT_P1 = 9;
	public static final int ACTIVE_SESS_POOL_P1 = 10;
	public static final int QUEUEING_P1 = 11;
	public static final int SWITCH_GROUP = 12;
	public static final int SWITCH_TIME = 13;
	public static final int SWITCH_ESTIMATE = 14;
	public static final int MAX_EST_EXEC_TIME = 15;
	public static final int UNDO_POOL = 16;
	public static final int SESSIONS_PER_USER = 17;
	public static final int CPU_PER_STATEMENT = 18;
	public static final int IDLE_TIME = 19;
	public static final int PRIVATE_SGA = 20;
	public static final int MAX_IDLE_TIME = 21;
	public static final int MAX_IDLE_BLOCKER_TIME = 22;
	public static final int USE_TIME_IN_CALL = 23;
	/**
	 * CPU_DEFAULT and CPU_DEFAULT_SHARE reuse the numbers 0 and 1, so getColumnObject would read
	 * them as the name and cpu_p1 columns.
	 */
	public static final int CPU_DEFAULT = 0;
	public static final int CPU_DEFAULT_SHARE = 1;
	public static final int IO_REQS = 24;
	public static final int IO_LIMIT = 25;
	public static final int PREVENTIVE_ACTION = 26;
	public static final int IO_BATCH_SIZE = 27;
	public static final int MAX_CPU_UTILIZATION = 28;
	public static final int PARALLEL_TARGET_PERCENT = 29;
	public static final int PARALLEL_QUEUE_TIMEOUT = 30;
	public static final int SWITCH_ELAPSED_TIME = 31;
	public static final int PARALLEL_STMT_CRITICAL = 32;
	public static final int SWITCH_IO_LOGICAL = 33;

	public String plan = "";
	public String name = "";
	public String comments = "";
	/**
	 * -1 leaves the maximum CPU utilization unset; the CDB default directive constructor sets it
	 * to 100.
	 */
	public int maxCpuUtil = -1;
	public int cpu_p1_percent = -1;
	/**
	 * Per-level CPU values start at 0; hasMoreCPULevel treats any nonzero value in levels 2 to 8
	 * as a multi-level allocation.
	 */
	public int cpu_p1 = 0;
	public int cpu_p2 = 0;
	public int cpu_p3 = 0;
	public int cpu_p4 = 0;
	public int cpu_p5 = 0;
	public int cpu_p6 = 0;
	public int cpu_p7 = 0;
	public int cpu_p8 = 0;
	public int parallel_degree_limit_p1 = -1;

	public int parallelTargetPerct = -1;
	public int parallelQueueTimeout = -1;

	public int active_sess_pool_p1 = -1;
	public int queueing_p1 = -1;
	public String switch_group = "";
	public boolean switch_change = false;
	public int switch_time = -1;
	/**
	 * switch_estimate, disableRevertCall and use_time_in_call are dereferenced without null checks
	 * in clone, equals and getColumnObject, so they must stay non-null.
	 */
	public Boolean switch_estimate = new Boolean(false);

	/**
	 * getColumnObject derives use_time_in_call as the opposite of this flag each time that column
	 * is read.
	 */
	public Boolean disableRevertCall = new Boolean(false);

	public int max_est_exec_time = -1;
	public int undo_pool = -1;
	public int sessions_per_user = -1;
	public int cpu_per_statement = -1;
	public int idle_time = -1;
	public int private_sga = -1;
	public int max_idle_time = -1;
	public int max_idle_blocker_time = -1;
	public Boolean use_time_in_call = new Boolean(true);

	public int switch_io_megabytes = -1;

	public int switch_io_reqs = -1;
	public int io_batch_size = -1;
	public int percentCPU = 0;

	public String preventiveAction = "";

	// default value is -1
	public int private_memory_target = -1;
	public int undo_quota = -1;
	public int switch_elapsed_time = -1;
	public Boolean parallel_stmt_critical = new Boolean(false);
	public int switch_io_logical = -1;

	public String group_directive = "DEFAULT_DIRECTIVE";

	// --- Default plan directive name
	public static String DEFAULT_CDB_DIRECTIVE_NAME = "ORA$DEFAULT_PDB_DIRECTIVE";
	/**
	 * Name of the default directive outside a CDB; forceOtherGroups adds a directive with this
	 * name when none exists.
	 */
	public static String OTHER_GROUPS = "OTHER_GROUPS";

	/**
	 * m_hasUnlimited chooses the meaning of -1: with it, -1 stands for unlimited; without it,
	 * limits start at 0 and negative input is raised to 0.
	 */
	private boolean m_isPlan = false;
	private boolean m_hasUnlimited = false;

	/**
	 * Constructor
	 */
	public RsrcplnDirectiveAttributes(boolean hasUnlimited)
	{
		// The flag must be set before initializeLimits, which reads it to pick the starting value.
		this.setHasUnlimited(hasUnlimited);
		this.initializeLimits();
	}

	/**
	 * Constructor
	 */
	public RsrcplnDirectiveAttributes(String planName, boolean hasUnlimited)
	{
		this.plan = planName;
		this.setHasUnlimited(hasUnlimited);
		this.initializeLimits();
	}

	/**
	 * Value given to the parallel degree limit and maximum CPU utilization of the CDB default
	 * directive.
	 */
	private static int DEFAULT_LIMIT = 100;
	// Constructor
	public RsrcplnDirectiveAttributes(String planName, String directiveName, boolean hasUnlimited)
	{
		this.plan = planName;
		this.name = directiveName;
		this.setHasUnlimited(hasUnlimited);
		// Limits are initialized first so the default-directive values set below are not
		// overwritten by them.
		this.initializeLimits();

		// check the default directive name
		if (null != directiveName) {
			// Example: a directive named DEFAULT_CDB_DIRECTIVE_NAME starts with cpu_p1 1,
			// parallel_degree_limit_p1 100 and maxCpuUtil 100, while the other limits keep -1 or
			// 0.
			if (directiveName.equals(DEFAULT_CDB_DIRECTIVE_NAME)) {
				this.cpu_p1 = 1;
				this.parallel_degree_limit_p1 = DEFAULT_LIMIT;
				this.maxCpuUtil = DEFAULT_LIMIT;
			}
		}
	}

	private void setHasUnlimited(boolean hasUnlimited)
	{
		this.m_hasUnlimited = hasUnlimited;
	}

	/**
	 * Resets each limit listed below to -1 when unlimited is supported or 0 otherwise; CPU levels,
	 * maxCpuUtil, the Boolean flags, private_memory_target and undo_quota are left as they are.
	 * Because it is public, calling it later also discards limits already entered.
	 */
	public void initializeLimits()
	{
		int initialLimit;
		if (m_hasUnlimited)
		{
			initialLimit = -1;
		}
		else
		{
			initialLimit = 0;
		}
		this.parallel_degree_limit_p1 = initialLimit;
		this.parallelTargetPerct = initialLimit;
		this.parallelQueueTimeout = initialLimit;
		this.active_sess_pool_p1 = initialLimit;
		this.queueing_p1 = initialLimit;
		this.switch_time = initialLimit;
		this.max_est_exec_time = initialLimit;
		this.undo_pool = initialLimit;
		this.sessions_per_user = initialLimit;
		this.cpu_per_statement = initialLimit;
		this.idle_time = initialLimit;
		this.private_sga = initialLimit;
		this.max_idle_time = initialLimit;
		this.max_idle_blocker_time = initialLimit;
		this.switch_io_megabytes = initialLimit;
		this.switch_io_reqs = initialLimit;
		this.io_batch_size = initialLimit;
		this.switch_elapsed_time = initialLimit;
		this.switch_io_logical = initialLimit;
	}

	// implementation of ColumnComparison interface
	@Override
	public Object getColumnObject(int columnIndex) {

		Object columnObject = null;

		// Each numeric column is boxed from its int field; an index outside the constants falls
		// through to default and yields null.
		switch (columnIndex)
		{
		case GROUP_SUBPLAN_COL:
			columnObject = this.name;
			break;
		case CPU_P1_COL:
			columnObject = new Integer(cpu_p1);
			break;
		case CPU_P2_COL:
			columnObject = new Integer(cpu_p2);
			break;
		case CPU_P3_COL:
			columnObject = new Integer(cpu_p3);
			break;
		case CPU_P4_COL:
			columnObject = new Integer(cpu_p4);
			break;
		case CPU_P5_COL:
			columnObject = new Integer(cpu_p5);
			break;
		case CPU_P6_COL:
			columnObject = new Integer(cpu_p6);
			break;
		case CPU_P7_COL:
			columnObject = new Integer(cpu_p7);
			break;
		case CPU_P8_COL:
			columnObject = new Integer(cpu_p8);
			break;
		case PARALLEL_DEGREE_LIMIT_P1:
			columnObject = new Integer(parallel_degree_limit_p1);
			break;
		case ACTIVE_SESS_POOL_P1:
			columnObject = new Integer(active_sess_pool_p1);
			break;
		case QUEUEING_P1:
			columnObject = new Integer(queueing_p1);
			break;
		case SWITCH_GROUP:
			// A null switch_group is replaced in the field itself by an empty string, so reading
			// this column also changes the directive.
			if (null == this.switch_group)
			{
				switch_group = new String("");
			}
			columnObject = new String(this.switch_group);
			break;
		case SWITCH_TIME:
			columnObject = new Integer(switch_time);
			break;
		case SWITCH_ESTIMATE:
			columnObject = new Boolean(this.switch_estimate.booleanValue());
			break;
		case MAX_EST_EXEC_TIME:
			columnObject = new Integer(max_est_exec_time);
			break;
		case UNDO_POOL:
			columnObject = new Integer(undo_pool);
			break;
		case SESSIONS_PER_USER:
			columnObject = new Integer(sessions_per_user);
			break;
		case CPU_PER_STATEMENT:
			columnObject = new Integer(cpu_per_statement);
			break;
		case IDLE_TIME:
			columnObject = new Integer(idle_time);
			break;
		case PRIVATE_SGA:
			columnObject = new Integer(this.private_sga);
			break;
		case MAX_IDLE_TIME:
			columnObject = new Integer(this.max_idle_time);
			break;
		case MAX_IDLE_BLOCKER_TIME:
			columnObject = new Integer(this.max_idle_blocker_time);
			break;
		case USE_TIME_IN_CALL:
			// Reading this column rewrites use_time_in_call as the negation of disableRevertCall,
			// e.g. disableRevertCall true gives false, so a value set directly on use_time_in_call
			// is replaced here.
			if (disableRevertCall) {
				use_time_in_call = new Boolean(false);
			} else {
				use_time_in_call = new Boolean(true);
			}
			columnObject = new Boolean(this.use_time_in_call.booleanValue());
			break;
		case IO_REQS:
			columnObject = new Integer(this.switch_io_reqs);
			break;
		case IO_LIMIT:
			columnObject = new Integer(this.switch_io_megabytes);
			break;
		case PREVENTIVE_ACTION:
			columnObject = new String(this.preventiveAction);
			break;
		case IO_BATCH_SIZE:
			columnObject = new Integer(this.io_batch_size);
			break;
		case MAX_CPU_UTILIZATION:
			columnObject = new Integer(this.maxCpuUtil);
			break;
		case PARALLEL_TARGET_PERCENT:
			columnObject = new Integer(parallelTargetPerct);
			break;
		case PARALLEL_QUEUE_TIMEOUT:
			columnObject = new Integer(parallelQueueTimeout);
			break;
		case SWITCH_ELAPSED_TIME:
			columnObject = new Integer(this.switch_elapsed_time);
			break;
		case PARALLEL_STMT_CRITICAL:
			// A null flag is stored back as false; unlike the other columns, the field's own
			// Boolean object is returned.
			if (null == this.parallel_stmt_critical) {
				parallel_stmt_critical = false;
			}
			columnObject = this.parallel_stmt_critical;
			break;
		case SWITCH_IO_LOGICAL:
			columnObject = new Integer(this.switch_io_logical);
			break;
		default:
			break;
		}
		return columnObject;
	}

	/**
	 * Takes the superclass copy, then gives the copy its own Boolean objects for switch_estimate,
	 * disableRevertCall and use_time_in_call.
	 */
	@Override
	public Object clone()
	{
		RsrcplnDirectiveAttributes obj = null;
		obj = (RsrcplnDirectiveAttributes) super.clone();
		obj.switch_estimate = new Boolean(this.switch_estimate.booleanValue());
		obj.disableRevertCall = new Boolean(this.disableRevertCall.booleanValue());
		obj.use_time_in_call = new Boolean(this.use_time_in_call.booleanValue());
		return obj;
	}

	/**
	 * Compares the plan, name, comments, switch group and preventive action strings with
	 * null-tolerant matching, and the CPU, limit, switch, I/O and parallel settings by value.
	 * m_isPlan, m_hasUnlimited, percentCPU, cpu_p1_percent, switch_change, disableRevertCall,
	 * group_directive, private_memory_target and undo_quota are not compared, so directives
	 * differing only in those count as equal.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (null == obj)
		{
			return false;
		}
		if (this == obj)
		{
			return true;
		}
		if (!(obj instanceof RsrcplnDirectiveAttributes))
		{
			return false;
		}
		RsrcplnDirectiveAttributes that = (RsrcplnDirectiveAttributes) obj;

		if (!stringRefEquals(this.plan, that.plan))
		{
			return false;
		}
		if (!stringRefEquals(this.name, that.name))
		{
			return false;
		}
		if (!stringRefEquals(this.comments, that.comments))
		{
			return false;
		}

		if (this.cpu_p1 != that.cpu_p1)
		{
			return false;
		}
		if (this.cpu_p2 != that.cpu_p2)
		{
			return false;
		}
		if (this.cpu_p3 != that.cpu_p3)
		{
			return false;
		}
		if (this.cpu_p4 != that.cpu_p4)
		{
			return false;
		}
		if (this.cpu_p5 != that.cpu_p5)
		{
			return false;
		}
		if (this.cpu_p6 != that.cpu_p6)
		{
			return false;
		}
		if (this.cpu_p7 != that.cpu_p7)
		{
			return false;
		}
		if (this.cpu_p8 != that.cpu_p8)
		{
			return false;
		}
		if (this.maxCpuUtil != that.maxCpuUtil)
		{
			return false;
		}
		if (this.parallel_degree_limit_p1 != that.parallel_degree_limit_p1)
		{
			return false;
		}
		if (this.active_sess_pool_p1 != that.active_sess_pool_p1)
		{
			return false;
		}
		if (this.queueing_p1 != that.queueing_p1)
		{
			return false;
		}

		if (!stringRefEquals(this.switch_group, that.switch_group))
		{
			return false;
		}
		if (this.switch_time != that.switch_time)
		{
			return false;
		}
		// Calls equals on this object's Boolean, so switch_estimate must be non-null here; a null
		// on the other side simply makes them unequal.
		if (!this.switch_estimate.equals(that.switch_estimate))
		{
			return false;
		}
		if (this.max_est_exec_time != that.max_est_exec_time)
		{
			return false;
		}
		if (this.max_est_exec_time != that.max_est_exec_time)
		{
			return false;
		}
		if (this.max_est_exec_time != that.max_est_exec_time)
		{
			return false;
		}
		if (this.undo_pool != that.undo_pool)
		{
			return false;
		}
		if (this.sessions_per_user != that.sessions_per_user)
		{
			return false;
		}
		if (this.cpu_per_statement != that.cpu_per_statement)
		{
			return false;
		}
		if (this.idle_time != that.idle_time)
		{
			return false;
		}
		if (this.private_sga != that.private_sga)
		{
			return false;
		}
		if (this.max_idle_time != that.max_idle_time)
		{
			return false;
		}
		if (this.max_idle_blocker_time != that.max_idle_blocker_time)
		{
			return false;
		}
		if (!this.use_time_in_call.equals(that.use_time_in_call))
		{
			return false;
		}
		if (this.switch_io_megabytes != that.switch_io_megabytes)
		{
			return false;
		}
		if (this.switch_io_reqs != that.switch_io_reqs)
		{
			return false;
		}
		if (this.io_batch_size != that.io_batch_size)
		{
			return false;
		}

		if (!stringRefEquals(this.preventiveAction, that.preventiveAction))
		{
			return false;
		}
		if (this.parallelTargetPerct != that.parallelTargetPerct)
		{
			return false;
		}
		if (this.parallelQueueTimeout != that.parallelQueueTimeout)
		{
			return false;
		}
		if (this.switch_elapsed_time != that.switch_elapsed_time)
		{
			return false;
		}
		// Objects.equals lets two null flags match, unlike the Boolean checks above.
		if (!Objects.equals(this.parallel_stmt_critical, that.parallel_stmt_critical))
		{
			return false;
		}
		if (this.switch_io_logical != that.switch_io_logical)
		{
			return false;
		}

		return true;
	}

	/**
	 * Compares two strings, treating two nulls as equal
	 */
	private boolean stringRefEquals(String s1, String s2)
	{
		// Exactly one null gives false, e.g. null against an empty string is unequal.
		boolean result = false;
		if (null == s1 && null == s2)
		{
			result = true;
		}
		else if (null != s1 && null != s2)
		{
			if (s1.equals(s2))
			{
				result = true;
			}
		}

		return result;
	}

	/**
	 * Get the index of this directive in the given vector
	 * 
	 * @param directives
	 * @return index, or -1 if not found
	 */
	public int getDirectiveIndex(Vector directives)
	{
		// Matches by name only, so the index of any directive with the same name is returned, not
		// necessarily this object's.
		return getDirectiveIndex(directives, this.name);
	}

	/**
	 * Remove directive from a directive vector
	 * 
	 * @param directives
	 * @param nameGroupSubplan
	 */
	public static void removeDirective(Vector directives, String nameGroupSubplan)
	{
		if (null != directives && null != nameGroupSubplan)
		{
			int idx = 0;

			// idx is advanced only after a non-matching element, so on break it holds the match
			// position, and after a full scan it equals size.
			for (Enumeration e = directives.elements(); e.hasMoreElements(); idx++)
			{
				// Every element must be a RsrcplnDirectiveAttributes, or the cast throws
				// ClassCastException.
				RsrcplnDirectiveAttributes item = (RsrcplnDirectiveAttributes) e.nextElement();
				if (nameGroupSubplan.equals(item.name))
				{
					break;
				}
			} 
			// Example: with names A, B, C, target B gives idx 1 and removes B; target D leaves idx
			// 3, equal to size, and nothing is removed. Only the first match is removed.
			if (directives.size() != idx)
			{
				directives.remove(idx);
			} 
		} 
	}

	/**
	 * Get the index a given group or subplan directive
	 * 
	 * @param directives
	 * @param nameGroupSubplan
	 * @return index, or -1 if not found
	 */
	public static int getDirectiveIndex(Vector directives, String nameGroupSubplan)
	{
		if (null != directives && null != nameGroupSubplan)
		{
			int idx = 0;

			for (Enumeration e = directives.elements(); e.hasMoreElements(); idx++)
			{
				RsrcplnDirectiveAttributes item = (RsrcplnDirectiveAttributes) e.nextElement();
				if (nameGroupSubplan.equals(item.name))
				{
					break;
				}
			} 
			// Same scan as removeDirective: with names A, B, C, looking for C returns 2, and
			// looking for D ends with idx 3, which becomes -1.
			if (directives.size() == idx)
			{ // Not in list
				idx = -1;
			} 
			return idx;
		} 
		else
		{
			return -1; 
		}
	}

	/**
	 * Forces the default directive to exist.
	 * 
	 * @param directives
	 * @return
	 */
	public static Vector forceOtherGroups(Vector directives, String planName, boolean hasUnlimited, boolean isCDB)
	{
		// The caller's Vector is changed in place and returned; a null one is replaced by a new
		// empty Vector.
		Vector result = directives;
		if (null == result) {
			result = new Vector();
		} 
		int index = getDirectiveIndex(result, getDefaultDirectiveName(isCDB));
		// The default directive is added and the list re-sorted by name only when it is missing;
		// otherwise the given order is left untouched.
		if (-1 == index) {
			if (isCDB) {
				result.addElement(new RsrcplnDirectiveAttributes(planName, DEFAULT_CDB_DIRECTIVE_NAME, hasUnlimited));
			} else {
				// The literal matches OTHER_GROUPS, so a later lookup through
				// getDefaultDirectiveName finds this entry and does not add another.
				result.addElement(new RsrcplnDirectiveAttributes(planName, "OTHER_GROUPS", hasUnlimited));
			}
			sort(result);
		}
		return result;
	}

	public static String getDefaultDirectiveName(boolean isCDB) {
		if (isCDB) {
			return	DEFAULT_CDB_DIRECTIVE_NAME;
		} else {
			return OTHER_GROUPS;
		}
	}

	/**
	 * Sort the directives by name
	 * 
	 * @param directives
	 * @return
	 */
	public static Vector sort(Vector directives)
	{
		// Sorts in place with a comparator built on GROUP_SUBPLAN_COL, the name column; the
		// argument must be non-null, and the same Vector is returned.
		StringComparator comparator = new StringComparator(GROUP_SUBPLAN_COL);
		Collections.sort(directives, comparator);
		return directives;
	}

	// Utility method for UI model to covert int to whitebox visible object 
	public Object getIntAsString(int i) {
		// Example with unlimited support: -1 shows as an empty string and 5 as 5; without it, -1
		// and -7 both show as 0.
		Object obj = new Integer(i);

		// -1 means unlimited only if unlimited is supported, otherwise negatives show as 0
		if (m_hasUnlimited && -1 == i)	{   // display no value from table if unlimited
			obj = "";
		} else if (0 > i) {
			obj = new Integer(0);
		}
		return obj;
	}

	/**
	 * Inverse of getIntAsString: with unlimited support, an empty string and "unlimited" in any
	 * case give -1 and "-5" is raised to -1; without it, an empty string and "-5" give 0. Other
	 * non-numeric text makes Integer.parseInt throw NumberFormatException.
	 */
	public int getStringAsInt(String s) {
		int i = 0;
		int initialLimit = 0;
		if (m_hasUnlimited) {
			initialLimit = -1;
		}
		if (null == s || 0 == s.length()) {
			// no value: use the initial limit
			i = initialLimit;
		} else if (m_hasUnlimited && 0 == s.compareToIgnoreCase("UNLIMITED")) {
			// "UNLIMITED" is stored as -1
			i = -1;
		} else {
			i = Integer.parseInt(s);
			if (initialLimit > i) {
				i = initialLimit;
			}
		}
		return i;
	}

	// Utility method for UI model to covert string to boolean
	public boolean getStringAsBoolean(String s) {
		// Any text other than "true" in any case, including null, gives false.
		if (null != s && "true".equalsIgnoreCase(s)) {
			return true;
		}
		return false;
	}

	//Percentage validate
	public Object getIntAsPctObject(int i) {
		// Values from 0 to 100 are returned as Integers; anything outside, such as -1 or 150,
		// becomes the text NULL, which getPctStringAsInt reads back as -1.
		Object obj = new Integer(i);
		if (i < 0 || 100 < i)
		{
			obj = new String("NULL");
		}
		return obj;		
	}

	//Percentage
	public int getPctStringAsInt(String pct) {
		int i = -1;
		if (null == pct || 0 == pct.length()) {
			// no value is stored as -1
			i = -1;
		} else if (pct.equals("NULL")) {
			// 'NULL' is stored as -1
			i = -1;
		} else {
			// Parsed values below -1 are raised to -1, e.g. "-4" gives -1; values above 100 are
			// kept, and non-numeric text throws NumberFormatException.
			i = Integer.parseInt(pct);
			if (-1 > i) {
				i = -1;
			}
		}
		return i;		
	}


	public boolean getIsPlan() {
		return this.m_isPlan;
	}

	public void setIsPlan(boolean isPlan) {
		this.m_isPlan = isPlan;
	}

	// with NO_OPERATION the switch time is used as the estimated execution time limit
	public void checkPreventiveCorrectiveAction()
	{
		// Any other action, including an empty string, clears the estimate to -1 whatever
		// m_hasUnlimited is, so switch_time must already hold its final value before this is
		// called.
		if ("NO_OPERATION".equals(preventiveAction))
		{
			max_est_exec_time = switch_time;
		}
		else
		{
			max_est_exec_time = -1;
		}
	}

	//check if there are more than one level of cpu combination
	public boolean hasMoreCPULevel()
	{
		// cpu_p1 is not checked, so a directive with only a level-1 CPU value gives false.
		return this.cpu_p2 != 0 || this.cpu_p3 != 0 || this.cpu_p4 != 0
			|| this.cpu_p5 != 0 || this.cpu_p6 != 0 || this.cpu_p7 != 0 || this.cpu_p8 != 0;
	}

}
