package oracle.sysman.emo.db.migration.consolidation.execution;

import java.util.List;

import oracle.sysman.emo.db.migration.consolidation.bean.ConsolidationData;

/**
 * Implements methods to execute Consolidation migration.
 */
public interface ConsolidationExecutor 
{
  /**
   * Execute consolidation migration using the given list of  {@link ConsolidationData}
   * @param cmd list of {@link ConsolidationData} to be executed.
   * @return {@link ExecutionStatus}
   */
  public ExecutionStatus execute(List<ConsolidationData> cmd);
}
