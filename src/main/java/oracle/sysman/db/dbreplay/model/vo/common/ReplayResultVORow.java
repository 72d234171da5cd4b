package oracle.sysman.db.dbreplay.model.vo.common;

import oracle.jbo.Row;
import oracle.jbo.domain.ClobDomain;
import oracle.jbo.domain.Number;

/**
 * Client row interface of the replay result view object: one result kept for a replay (a report
 * or statistics) under its data name, as EM_DBREPLAY_REPLAY_RESULT holds it.
 */
public interface ReplayResultVORow extends Row
{
  /** The replay the result belongs to. */
  Number getTrialId();

  /** The kind of result, e.g. replay_report_html. */
  String getDataName();

  ClobDomain getDataValueClob();
}
