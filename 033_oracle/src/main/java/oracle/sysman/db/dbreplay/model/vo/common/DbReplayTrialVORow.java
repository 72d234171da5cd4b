package oracle.sysman.db.dbreplay.model.vo.common;

import oracle.jbo.Row;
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
}
