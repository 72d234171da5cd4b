/*
 * Carries the inputs for an operation on a non-partitioned text index and turns them into one
 * anonymous PL/SQL block. Memory size, parallel degree, optimize timeout and resume mode are
 * stored here. Logging, timeout, lock and token settings come from a shared
 * TextIndexOperationViewCommonBean. formulateOpSQL dereferences that bean, so setOpAttributes must
 * be called before it. TextIndexSQLs produces the statement text for each step.
 */
package oracle.sysman.emo.txt;

/**
 * This is Pure java bean used to Non-Partition operation data elements
 */
public class TextIndexOpNonPartitionBean {

  private String m_memorySize;
  private Long   m_parallelDegree;
  private TextIndexOperationViewCommonBean m_opAttributes;
  /**
   * Passed only to the logging-start and sync helpers.
   */
  private boolean m_11gOrHigher = false;
  private String m_optimizationType = null;
  private Integer m_optimizeTimeOut = null;
  
  /**
   * Default mode given to the FAILEDOP and REBUILD statements unless setResumeFailedMode changes
   * it.
   */
  private String m_resumeFailedMode = "Online";
  private String m_rebuildOperation = null;
  
  /**
   * Constructor
   */
  public TextIndexOpNonPartitionBean(String memorySize, Long parallelDegree, boolean _11gOrHigher ) {
    m_memorySize = memorySize;
    m_parallelDegree = parallelDegree;
    m_11gOrHigher = _11gOrHigher;
  }

  // ===================================================
  // Setters / Getters
  // ===================================================
  public void setMemorySize(String size) {
    m_memorySize = size;
  }

  public String getMemorySize() {
    return m_memorySize;
  }

  public void setParallelDegree(Long degree) {
    m_parallelDegree = degree;
  }

  public Long getParallelDegree() {
    return m_parallelDegree;
  }

  public void setOpAttributes(TextIndexOperationViewCommonBean m_opAttributes) {
    this.m_opAttributes = m_opAttributes;
  }

  public TextIndexOperationViewCommonBean getOpAttributes() {
    return m_opAttributes;
  }


  /**
   * This method formulates the SQL query to perform the selected 
   * operation
   * @param indexName - name of index
   * @param operation - operation
   */
  public String formulateOpSQL(String indexName, String operation) {
      // Wraps the chosen statement in BEGIN and END;, and adds logging start and stop calls around
      // it when the attributes enable logging. The operation string is compared case-sensitively,
      // so "Rebuild" picks the rebuild optimization while "REBUILD" picks the rebuild operation.
      // An unmatched value leaves only the logging calls; with logging off the block is just
      // BEGIN, a blank line and END;. Every branch passes null for the partition name.
      StringBuffer query = new StringBuffer();
      query.append("BEGIN\n");

      // See whether loggin has to be enabled
      if (getOpAttributes().isLogEnabled()) {
          query.append(TextIndexSQLs.getLoggingStartSQLStatement(
                  getOpAttributes().getLogFileName(), getOpAttributes().
                          getOverWriteLog(), m_11gOrHigher));
      }

      if (operation.equals("SYNC")) {
          query.append(TextIndexSQLs.formatSyncSQLStatement(indexName, null,
                  getParallelDegree(), getMemorySize(), getOpAttributes().
                          getTimeOut(), getOpAttributes().getSyncLock(), 
                          m_11gOrHigher));
          query.append("\n");
      } else if (operation.equals("Fast")) {
          query.append(TextIndexSQLs.formatFastOptimizationSQLStatement(
                  indexName, null));
          query.append("\n");
      } else if (operation.equals("Rebuild")) {
          query.append(TextIndexSQLs.formatRebuildOptimizationSQLStatement(
                  indexName, null));
          query.append("\n");
      } else if (operation.equals("Token")) {
          query.append(TextIndexSQLs.formatTokenOptimizationSQLStatement(
                  indexName, null, getOpAttributes().getToken(), 
                  getOpAttributes().getTokenType(), getParallelDegree()));
          query.append("\n");
      } else if (operation.equals("Token Type")) {
          query.append(TextIndexSQLs.formatTokenTypeOptimizationSQLStatement(
                  indexName, null, getOpAttributes().getTokenType(), 
                  getParallelDegree()));
          query.append("\n");
      } else if (operation.equals("Full")) {
          query.append(TextIndexSQLs.formatFullOptimizationSQLStatement(
                  indexName, null, getOptimizeTimeOut(), 
                  getParallelDegree()));
          query.append("\n");
      } else if (operation.equals("FAILEDOP")) {
          query.append(TextIndexSQLs.formatResumeFailedOperationSQL(
                  indexName, null, getResumeFailedMode(), 
                  getMemorySize(), getParallelDegree()));
          query.append("\n");
      } else if (operation.equals("REBUILD")) {
          query.append(TextIndexSQLs.formatRebuildOperationSQL(
                  indexName, null, getResumeFailedMode(), 
                  getMemorySize(), getParallelDegree()));
          query.append("\n");
      }

      // Check if Log has to be disabled
      if (getOpAttributes().isLogEnabled()) {
          query.append(TextIndexSQLs.getLoggingStopSQLStatement());
      }

      query.append("\nEND;\n");

      return query.toString();
  }
  
  public void setOptimizationType(String optimType) {
      m_optimizationType = optimType;
  }

  public String getOptimizationType(){
    return m_optimizationType;
  }
  
  public Integer getOptimizeTimeOut() {
    return m_optimizeTimeOut;
  }
  
  public void setOptimizeTimeOut(Integer time) {
    m_optimizeTimeOut = time;
  }
  
  public String getResumeFailedMode() {
    return m_resumeFailedMode;
  }
  
  public void setResumeFailedMode(String mode) {
    m_resumeFailedMode = mode;
  }

  public void setRebuildOperation(String opr) {
      m_rebuildOperation = opr;
  }
  
  public String getRebuildOperation() {
      return m_rebuildOperation;
  }
}
