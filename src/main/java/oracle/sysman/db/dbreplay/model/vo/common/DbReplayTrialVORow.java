package oracle.sysman.db.dbreplay.model.vo.common;

import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.domain.ClobDomain;
import oracle.jbo.domain.Number;

/**
 * Client row interface of the database replay trial view object: one replay of a task, with its
 * replay database, the credentials used (as credential reference GUIDs), the replay options, and
 * the connection mapping, replay client configuration and schedule held as XML documents.
 */
public interface DbReplayTrialVORow extends Row
{
  Number getId();

  String getName();

  void setName(String value);

  String getDescription();

  void setDescription(String value);

  /** The task the replay belongs to. */
  DbReplayTaskVORow getDbReplayTask();

  String getReplayTargetName();

  String getReplayTargetType();

  String getReplayHostName();

  String getReplayHostCredRefGuid();

  String getReplayDbCredRefGuid();

  /** Directory holding the (preprocessed) workload on the replay database host. */
  String getReplayDirPath();

  /** Commit synchronization mode of the replay, e.g. SCN, OBJECT_ID or OFF. */
  String getSynchronization();

  /** Connect time scale in percent. */
  Integer getConnectTimeScale();

  /** Think time scale in percent. */
  Integer getThinkTimeScale();

  /** "true" when think time is corrected automatically. */
  String getThinkTimeAutoCorrect();

  /** Whether a SQL tuning set is captured during the replay. */
  Boolean getEnableStsCapture();

  /** ReplayClientHostConfigurations XML document. */
  ClobDomain getReplayClientConfig();

  /** ConnectionMappings XML document. */
  ClobDomain getConnectionMapping();

  /** ReplaySchedule XML document. */
  ClobDomain getReplaySchedule();

  /** Status of the replay (0 created, 1 in progress, 4 being prepared, ...). */
  Number getStatus();

  void setStatus(Number value);

  String getOwner();

  void setOwner(String value);

  /** Where the replay's data is kept (0: the repository). */
  Number getLocationType();

  void setLocationType(Number value);

  /** Whether the replay was stopped by the user. */
  void setReplayManuallyStopped(boolean value);

  /** The job that retrieves the replay's reports. */
  void setRetrieveReportJobRunning(boolean value);

  void setRetrieveReportJobName(String value);

  void setRetrieveReportJobId(String value);

  void setRetrieveReportJobExecId(String value);

  /** The results kept for the replay, rows of ReplayResultVORow. */
  RowIterator getReplayResults();

  /** The time zone of the replay database (e.g. +00:00), which the replay times are in. */
  String getReplayDbTimeZone();
}
