package oracle.sysman.db.dbreplay.model.vo.common;

import oracle.jbo.Row;
import oracle.jbo.domain.Number;

/**
 * Client row interface of the database replay workload view object: one captured workload of a
 * replay task.
 */
public interface DbReplayWorkloadVORow extends Row
{
  Number getId();

  String getName();

  void setName(String value);
}
