package oracle.sysman.db.dbreplay.model.am.common;

import oracle.jbo.ApplicationModule;
import oracle.jbo.domain.Number;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTaskVORow;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTrialVORow;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayWorkloadForMonitoringVORow;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayWorkloadVORow;

/**
 * Client interface of the database replay application module: the replay tasks, their captured
 * workloads and their replays (trials), as the current user may see them.
 */
public interface DbReplayAppModel extends ApplicationModule
{
  /** A new replay task row, to be filled in and committed. */
  DbReplayTaskVORow createTask();

  /** A new workload row, to be filled in and committed. */
  DbReplayWorkloadVORow createWorkload();

  /** The task of that id, or null. */
  DbReplayTaskVORow findTaskById(Number taskId);

  /** The task of that name, or null. */
  DbReplayTaskVORow findTaskByName(String taskName);

  /** The workload of that name the user may see, or null. */
  DbReplayWorkloadVORow findWorkloadByName(String workloadName);

  /** The workload of that name whatever the user may see (for name clashes), or null. */
  DbReplayWorkloadForMonitoringVORow findWorkloadWithoutPermissionByName(String workloadName);

  /** The replay of that id, or null. */
  DbReplayTrialVORow findTrialById(Number trialId);

  /** The replay of that name in the task, or null. */
  DbReplayTrialVORow findTrialByName(Number taskId, String trialName);

  /** The replay of that name in the task (test) of that id, or null. */
  DbReplayTrialVORow findTrialByNameAndTestId(Number testId, String trialName);

  /** Drops the cached replay rows, so the next look-ups read the repository again. */
  void resetTrialVO();
}
