/*
 * Holds one rule's row counts for a subset definition and table as a plain mutable bean. Each
 * field has a setter and getter that assign or return it with no checks, so callers may fill and
 * read fields in any order.
 */
package oracle.sysman.db.datasubsetdefs.graph;

/**
 * Count actual subset and adjusted rows
 * 
 * 
 */
public class DSGImpact {
	// Subset meta-data
	private int m_dsmId = 0;
	/**
	 * Null until setTargetGuid is called. The ids below start at 0, not at the -1 that
	 * DSGProcessingChain uses.
	 */
	private String m_targetGuid = null;
	
	// Rule info
	private int m_ruleId = 0;
	private int m_tableId = 0;
	
	// Computed counts
	private long m_saRows = 0l;
	/**
	 * Both counts are long and start at 0, so a count that was never set reads as zero rows.
	 */
	private long m_ajRows = 0l;
	
	// Processed?
	private boolean m_processed = false;
	
	/**
	 * The parent and child flags are separate booleans, so one instance can be marked as both, as
	 * one of them, or as neither.
	 */
	private boolean m_parent = false;
	private boolean m_child = false;
	
	public DSGImpact() {
	}
	
	public void setDsmId(int value) {
		this.m_dsmId = value;
	}
	
	public int getDsmId() {
		return this.m_dsmId;
	}
	
	public void setTargetGuid(String value) {
		this.m_targetGuid = value;
	}
	
	public String getTargetGuid() {
		return this.m_targetGuid;
	}
	
	public void setRuleId(int value) {
		this.m_ruleId = value;
	}
	
	public int getRuleId() {
		return this.m_ruleId;
	}
		
	public void setTableId(int value) {
		this.m_tableId = value;
	}
	
	public int getTableId() {
		return this.m_tableId;
	}
	
	public void setSaRows(long value) {
		this.m_saRows = value;
	}
	
	public long getSaRows() {
		return this.m_saRows;
	}
	
	public void setAjRows(long value) {
		this.m_ajRows = value;
	}
	
	public long getAjRows() {
		return m_ajRows;
	}
	
	public void setProcessed(boolean value) {
		this.m_processed = value;
	}
	
	/**
	 * Nothing here changes this flag. It stays false until a caller passes true to setProcessed.
	 */
	public boolean isProcessed() {
		return this.m_processed;
	}
	
	public void setParent(boolean parent) {
		this.m_parent = parent;
	}
	
	public boolean isParent() {
		return this.m_parent;
	}
	
	public void setChild(boolean child) {
		this.m_child = child;
	}
	
	public boolean isChild() {
		return this.m_child;
	}
}
