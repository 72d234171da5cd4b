package oracle.sysman.db.dbreplay.model.vo.common;

import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.domain.Number;

/**
 * Client row interface of the database replay task view object: a replay task groups the captured
 * workloads that are replayed together and the replays (trials) run for them.
 */
public interface DbReplayTaskVORow extends Row
{
  Number getId();

  String getName();

  void setName(String value);

  /** Number of captured workloads in the task; more than one makes the replay consolidated. */
  Integer getNumberOfWorkloads();

  /** The task's workloads, rows of DbReplayWorkloadVORow. */
  RowIterator getDbReplayWorkloads();

  /** The task's replays, rows of DbReplayTrialVORow. */
  RowIterator getDbReplayTrials();

  String getType();

  /** The kind of task, e.g. DBReplayTest. */
  void setType(String value);

  Number getStatus();

  void setStatus(Number value);

  String getOwner();

  void setOwner(String value);

  /** Where the task's data is kept (0: the repository). */
  Number getLocationType();

  void setLocationType(Number value);

  /** Adds a workload to the task. */
  void addWorkload(DbReplayWorkloadVORow workload);

  /** The (first) workload of the task; the only one unless the replay is consolidated. */
  DbReplayWorkloadVORow getDbReplayWorkload();
}
