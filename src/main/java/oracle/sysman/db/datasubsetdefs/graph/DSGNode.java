package oracle.sysman.db.datasubsetdefs.graph;

/**
 * DSGNode is the representation for a node in the graph. This holds metadata
 * about the table as well as rules applied to it.
 * 
 * 
 */
public class DSGNode {
	// Table stuff
	private String m_targetGuid = null;
	/**
	 * The dsmId and tableId default to -1 here, unlike DSGImpact where they default to 0, so a
	 * check for "not set" must match the class.
	 */
	private int m_dsmId = -1;
	
	private int m_tableId = -1;
	private String m_appShortName = null;
	private String m_schemaName = null;
	private String m_tableName = null;
	private String m_tableType = null;
	
	// Primary key columns
	private String m_pkName = null;
	/**
	 * Plain strings with no link to pkName; setting one does not update the others.
	 */
	private String m_pkRowTable = null;
	private String m_rowidTable = null;
	
	// IOT table or no.
	private boolean m_iot = false;
	
	// Conversion stuff
	// At the source
	private long m_srcNumRows = 0;
	/**
	 * Row counts default to 0, so an unfilled node reads as an empty table, not as unknown.
	 */
	private long m_exptNumRows = 0;
	
	// At the generation
	private long m_actNumRows = 0;
	/**
	 * No setter checks that actNumRows stays at or below maxNumRows; callers must keep that order
	 * themselves.
	 */
	private long m_maxNumRows = 0;
	
	/**
	 * An int, while DSGProcessingChain keeps the average row length as a double, so copying
	 * between them truncates.
	 */
	private int m_avgRowSize = 0;
	
	// Full or partial subsetting
	private boolean m_includeAll = false;
	
	/*
	 * Has it participated in the subset.
		*/
	private boolean m_udRule = false;
	
	/*
	 * Is it active => "important" for the given subset config.
		*/
	private boolean m_active = false;
	
	/*
	 * Are the parent and child rules processed
		*/
	private boolean m_ruleProcessed = false;
	
	/**
	 * The pull flags are independent of includeAll and ruleProcessed; no setter here changes
	 * another flag.
	 */
	private boolean m_pullParents = false;
	private boolean m_pullChildren = false;
	
	/*
	 * Filter this using shadow table
		*/
	private boolean m_useShadowTable = false;
	
	/*
	 * Where clause to be used for filtering this table's retrieved data
		*/
	private String m_whereClause = null;
	
	/*
	 * Partition clause to be used when filtering for this table. This is
		*  relevant only for partitioned tables	
		*/
	private String m_partitionClause = null;
	/**
	 * Kept beside partitionClause and, like it, may stay null for tables without partitions.
	 */
	private String m_spartitionClause = null;
	
	/*
	 * RuleID to match the UD rules when generating graph for "update done"
		*/
	private int m_ruleId = 0;
	
	/**
	 * No range check; values outside 0..100 are stored as given.
	 */
	private int m_rowPercent = 0;
	
	/**
	 * Only the defaults above apply until the setters run; no field is derived from another.
	 */
	public DSGNode() {
	}
	
	public void setTableId(int value) {
		this.m_tableId = value;
	}
	
	public int getTableId() {
		return this.m_tableId;
	}
	
	public void setAppShortName(String value) {
		this.m_appShortName = value;
	}
	
	public String getAppShortName() {
		return this.m_appShortName;
	}
	
	public void setSchemaName(String value) {
		this.m_schemaName = value;
	}
	
	public String getSchemaName() {
		return this.m_schemaName;
	}
	
	public void setTableName(String value) {
		this.m_tableName = value;
	}
	
	public String getTableName() {
		return this.m_tableName;
	}
	
	public void setTableType(String value) {
		this.m_tableType = value;
	}
	
	public String getTableType() {
		return this.m_tableType;
	}
	
	public void setPkName(String value) {
		this.m_pkName = value;
	}
	
	public String getPkName() {
		return this.m_pkName;
	}
	
	public void setPkRowTable(String value) {
		this.m_pkRowTable = value;
	}
	
	public String getPkRowTable() {
		return this.m_pkRowTable;
	}
	
	public void setRowidTable(String value) {
		this.m_rowidTable = value;
	}
	
	public String getRowidTable() {
		return this.m_rowidTable;
	}
	
	public void setIot(boolean value) {
		this.m_iot = value;
	}
	
	public boolean isIot() {
		return this.m_iot;
	}
	
	public void setSrcNumRows(long value) {
		this.m_srcNumRows = value;
	}
	
	public long getSrcNumRows() {
		return this.m_srcNumRows;
	}
	
	public void setExptNumRows(long value) {
		this.m_exptNumRows = value;
	}
	
	public long getExptNumRows() {
		return this.m_exptNumRows;
	}
	
	public void setActNumRows(long value) {
		this.m_actNumRows = value;
	}
	
	public long getActNumRows() {
		return this.m_actNumRows;
	}
	
	public void setMaxNumRows(long value) {
		this.m_maxNumRows = value;
	}
	
	public long getMaxNumRows() {
		return this.m_maxNumRows;
	}
	
	public void setAvgRowSize(int value) {
		this.m_avgRowSize = value;
	}
	
	public int getAvgRowSize() {
		return this.m_avgRowSize;
	}
	
	public void setIncludeAll(boolean value) {
		this.m_includeAll = value;
	}
	
	public boolean isIncludeAll() {
		return this.m_includeAll;
	}
	
	public void setUdRule(boolean value) {
		this.m_udRule = value;
	}
	
	public boolean isUdRule() {
		return this.m_udRule;
	}
	
	public void setActive(boolean value) {
		this.m_active = value;
	}
	
	public boolean isActive() {
		return this.m_active;
	}
	
	public void setRuleProcessed(boolean value) {
		this.m_ruleProcessed = value;
	}
	
	public boolean isRuleProcessed() {
		return this.m_ruleProcessed;
	}
	
	public void setPullParents(boolean value) {
		this.m_pullParents = value;
	}
	
	public boolean isPullParents() {
		return this.m_pullParents;
	}
	
	public void setPullChildren(boolean value) {
		this.m_pullChildren = value;
	}
	
	public boolean isPullChildren() {
		return this.m_pullChildren;
	}
	
	public void setUseShadowTable(boolean value) {
		this.m_useShadowTable = value;
	}
	
	public boolean isUseShadowTable() {
		return this.m_useShadowTable;
	}
	
	public void setWhereClause(String value) {
		this.m_whereClause = value;
	}
	
	public String getWhereClause() {
		return this.m_whereClause;
	}
	
	public void setPartitionClause(String value) {
		this.m_partitionClause = value;
	}
	
	public String getPartitionClause() {
		return this.m_partitionClause;
	}
	
	public void setSpartitionClause(String value) {
		this.m_spartitionClause = value;
	}
	
	public String getSpartitionClause() {
		return this.m_spartitionClause;
	}
	
	public void setRuleId(int value) {
		this.m_ruleId = value;
	}
	
	public int getRuleId() {
		return this.m_ruleId;
	}
	
	public void setTargetGuid(String value) {
		this.m_targetGuid = value;
	}
	
	public String getTargetGuid() {
		return this.m_targetGuid;
	}
	
	public void setDsmId(int value) {
		this.m_dsmId = value;
	}
	
	public int getDsmId() {
		return this.m_dsmId;
	}
	
	public void setRowPercent (int value) {
		this.m_rowPercent = value;
	}
	
	public int getRowPercent () {
		return this.m_rowPercent;
	}
	
	
}
