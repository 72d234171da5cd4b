/*
 * Holds the settings of one data subset rule as mutable fields with getters and setters, plus
 * three nested enums for rule type, scope and subset type. Callers such as the add-rule command
 * create an instance, set its fields from job parameters and pass it to a SubsetGraph. dump writes
 * the main fields to the log at fine level.
 */
package oracle.sysman.db.datasubsetdefs.graph;

import oracle.sysman.emSDK.util.logging.Logger;

public class SubsetRule {
	/**
	 * Constant names are what callers pass to valueOf, and ordinals are written to the rules
	 * table, so renaming or reordering constants changes both accepted parameters and stored
	 * codes; GLOBAL_RULE has ordinal 3.
	 */
	public static enum RuleType {
		APPLICATION_RULE, TABLE_TYPE_RULE, TABLE_RULE, GLOBAL_RULE
	};

	/**
	 * NONE has ordinal 2, which the add-rule command stores for a re-added global rule.
	 */
	public static enum RuleScope {
		ANCESTORS_ONLY,
		ANCESTORS_AND_DEPENDENTS, NONE, DEPENDENTS_ONLY
	};

	public static enum SubsetType {
		ALL_ROWS, SOME_ROWS, WHERE_CLAUSE, PARTITION_CLAUSE,
		SUB_PARTITION_CLAUSE, PART_SUBPART_CLAUSE, PWHERE_CLAUSE,
		SPWHERE_CLAUSE, PSWHERE_CLAUSE
	};

	private static final Logger s_log = Logger.getLogger(SubsetRule.class);

	/**
	 * Defaults give an application rule over all rows, 100 for both percentages and scope
	 * ANCESTORS_AND_DEPENDENTS; setters overwrite them one at a time with no checks, so ranges and
	 * agreement with the subset type are up to the caller.
	 */
	private int m_ruleId = 0;
	private RuleType m_ruleType = RuleType.APPLICATION_RULE;
	private String m_schemaName = null;
	private String m_appShortName = null;
	private String m_tableName = null;
	private String m_tableType = null;
	private SubsetType m_subsetType = SubsetType.ALL_ROWS;
	private int m_rowPct = 100;
	private String m_whereClause = null;
	private String m_partitionClause = null;
	private String m_spartitionClause = null;
	private int m_whereClauseRowPct = 100;
	private RuleScope m_ruleScope = RuleScope.ANCESTORS_AND_DEPENDENTS;

	private String jobName = null;
	private String jobId = null;
	
	//used for mask rules
	private boolean m_maskRule = false;

	/**
	 * @param jobName
	 *            The jobName to set.
	 */
	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	/**
	 * @return Returns the jobName.
	 */
	public String getJobName() {
		return jobName;
	}

	/**
	 * @param jobId
	 *            The jobId to set.
	 */
	public void setJobId(String jobId) {
		this.jobId = jobId;
	}

	/**
	 * @return Returns the jobId.
	 */
	public String getJobId() {
		return jobId;
	}

	public void setRuleId(int value) {
		m_ruleId = value;
	}

	public int getRuleId() {
		return m_ruleId;
	}

	public void setRuleType(RuleType value) {
		m_ruleType = value;
	}

	public RuleType getRuleType() {
		return m_ruleType;
	}

	public void setSchemaName(String value) {
		m_schemaName = value;
	}

	public String getSchemaName() {
		return m_schemaName;
	}

	public void setAppShortName(String value) {
		m_appShortName = value;
	}

	public String getAppShortName() {
		return m_appShortName;
	}

	public void setTableName(String value) {
		m_tableName = value;
	}

	public String getTableName() {
		return m_tableName;
	}

	public void setTableType(String value) {
		m_tableType = value;
	}

	public String getTableType() {
		return m_tableType;
	}

	public void setSubsetType(SubsetType value) {
		m_subsetType = value;
	}

	public SubsetType getSubsetType() {
		return m_subsetType;
	}

	public void setRowPct(int value) {
		m_rowPct = value;
	}

	public int getRowPct() {
		return m_rowPct;
	}

	public void setWhereClause(String value) {
		m_whereClause = value;
	}

	public String getWhereClause() {
		return m_whereClause;
	}

	public void setPartitionClause(String value) {
		m_partitionClause = value;
	}

	public String getPartitionClause() {
		return m_partitionClause;
	}

	public void setSpartitionClause(String value) {
		m_spartitionClause = value;
	}

	public String getSpartitionClause() {
		return m_spartitionClause;
	}

	public void setWhereClauseRowPct(int value) {
		m_whereClauseRowPct = value;
	}

	public int getWhereClauseRowPct() {
		return m_whereClauseRowPct;
	}

	public void setRuleScope(RuleScope value) {
		m_ruleScope = value;
	}

	public RuleScope getRuleScope() {
		return m_ruleScope;
	}

	public boolean getMaskRule() {
		return m_maskRule;
	}

	/**
	 * Only sets the flag; nothing in this class clears it once set.
	 */
	public void setMaskRule() {
		m_maskRule = true;
	}
	/**
	 * Leaves out the application short name, job fields and mask flag; a null rule type, subset
	 * type or scope set through a setter makes the name() calls throw NullPointerException.
	 */
	public void dump() {
		s_log.fine("==================== subset rule ===================");
		s_log.fine("rule id: " + m_ruleId);
		s_log.fine("type: " + m_ruleType.name());
		s_log.fine("schema: " + m_schemaName);
		s_log.fine("table: " + m_tableName);
		s_log.fine("table type: " + m_tableType);
		s_log.fine("subset type: " + m_subsetType.name());
		s_log.fine("row pct: " + m_rowPct);
		s_log.fine("where clause: " + m_whereClause);
		s_log.fine("where clause pct: " + m_whereClauseRowPct);
		s_log.fine("partition clause: " + m_partitionClause);
		s_log.fine("sub partition clause: " + m_spartitionClause);
		s_log.fine("scope: " + m_ruleScope.name());
		s_log
				.fine("==================== subset rule ===================");
	}

}
