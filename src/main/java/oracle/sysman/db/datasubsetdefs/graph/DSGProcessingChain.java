/*
 * Records one step of the processing chain as a mutable bean. Its thirteen fields line up, in
 * order, with the thirteen columns of GraphSQLList.SQL_INSERT_DB_DSG_PROCESSING_CHAIN. Numeric
 * fields start at -1 and strings start at null, so a field that was never set can be told apart
 * from a real zero id or count. The setters and getters only assign or return a value.
 */
package oracle.sysman.db.datasubsetdefs.graph;

/**
 * DSGProcessingChain holds one step of the processing chain
 * recorded while analyzing the graph
 * 
 * 
 */
public class DSGProcessingChain {
	
	private int m_dsmId = -1;
    /**
     * Lines up with the rule_id column of the insert statement.
     */
    private int m_currRuleId = -1;
    private int m_edgeId = -1;
    /**
     * Lines up with the as_name column.
     */
    private String m_appShortName = null;
    private String m_tableName = null;
    private long m_srcNumRows = -1;
    /**
     * Lines up with the impacted_rows column.
     */
    private long m_newEstNumRows = -1;
    private String m_relation = null;
    private int m_stepId = -1;
    /**
     * Pairs with m_stepId, matching the parent_step_id and step_id columns.
     */
    private int m_parentStepId = -1;
    private String m_pJoinCol = null;
    /**
     * Lines up with the cjoin_col column, next to pjoin_col.
     */
    private String m_rJoinCol = null;
    /**
     * This is a double, while DSGNode keeps its average row size as an int. It starts at -1.0
     * until set.
     */
    private double m_avgRowLen = -1;
    
    /**
     * Leaves every field at its sentinel value, so each field must be set before the record holds
     * real data.
     */
    public DSGProcessingChain() {
	}
    
    public void setDsmId(int value) {
		this.m_dsmId = value;
	}
    
    public int getDsmId() {
		return this.m_dsmId;
	}
    
    public void setCurrRuleId(int value) {
		this.m_currRuleId = value;
	}
    
    public int getCurrRuleId() {
		return this.m_currRuleId;
	}
    
    public void setEdgeId(int value) {
		this.m_edgeId = value;
	}
    
    public int getEdgeId() {
		return this.m_edgeId;
	}
    
    public void setAppShortName(String value) {
		this.m_appShortName = value;
	}
    
    public String getAppShortName() {
		return this.m_appShortName;
	}
    
    public void setTableName(String value) {
		this.m_tableName = value;
	}
    
    public String getTableName() {
		return this.m_tableName;
	}
    
    public void setSrcNumRows(long value) {
		this.m_srcNumRows = value;
	}
    
    public long getSrcNumRows() {
		return this.m_srcNumRows;
	}
    
    public void setNewEstNumRows(long value) {
		this.m_newEstNumRows = value;
	}
    
    public long getNewEstNumRows() {
		return this.m_newEstNumRows;
	}
    
    public void setRelation(String value) {
		this.m_relation = value;
	}
    
    public String getRelation() {
		return this.m_relation;
	}
    
    public void setStepId(int value) {
		this.m_stepId = value;
	}
    
    public int getStepId() {
		return this.m_stepId;
	}
    
    public void setParentStepId(int value) {
		this.m_parentStepId = value;
	}
    
    public int getParentStepId() {
		return this.m_parentStepId;
	}
    
    public void setPJoinCol(String value) {
		this.m_pJoinCol = value;
	}
    
    public String getPJoinCol() {
		return this.m_pJoinCol;
	}
    
    public void setRJoinCol(String value) {
		this.m_rJoinCol = value;
	}
    
    public String getRJoinCol() {
		return this.m_rJoinCol;
	}
    
    public void setAvgRowLen(double value) {
		this.m_avgRowLen = value;
	}
    
    public double getAvgRowLen() {
		return this.m_avgRowLen;
	}

}
