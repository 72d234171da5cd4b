package oracle.sysman.db.dbreplay.model.vo.common;

import oracle.jbo.Row;
import oracle.jbo.domain.Number;

/**
 * Client row interface of the workload view object used for monitoring and name checks: every
 * workload, whatever the user's privileges on it.
 */
public interface DbReplayWorkloadForMonitoringVORow extends Row
{
  Number getId();

  String getName();

  String getOwner();

  Number getStatus();
}
