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

  String getDescription();

  void setDescription(String value);

  /** The kind of workload, e.g. DBReplayWorkload. */
  String getType();

  void setType(String value);

  Number getStatus();

  /** Sets the status from its code. */
  void setStatusFromInt(int value);

  String getOwner();

  void setOwner(String value);

  /** Where the workload's data is kept (0: the repository). */
  Number getLocationType();

  void setLocationType(Number value);

  /** The name of the capture on the database it was captured on. */
  String getTargetCaptureName();

  /** The id of the capture on the database it was captured on. */
  Long getCaptureId();
}
