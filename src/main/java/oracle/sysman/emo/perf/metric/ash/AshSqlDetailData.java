/*
 * Detail row for one sample of a SQL statement. On top of the inherited event fields it holds the
 * plan hash plus session, user, program, service and QC values copied from a raw sample. It
 * defines no key of its own; grouping is done by AshSqlDetailLevel.
 */
package oracle.sysman.emo.perf.metric.ash;

public class AshSqlDetailData extends AshEventData {
  public AshSqlDetailData(AshRawData rData) {
    super(rData);
    m_sqlPlanHash = rData.getSqlPlanHash();
    m_sessionId = rData.getSessionId();
    m_sessionSerialNumber = rData.getSessionSerialNumber();
    m_userId = rData.getUserId();
    m_program = rData.getProgram();
    m_service = rData.getService();
    m_qcSessId = rData.getQCSessId();
    m_qcInstId = rData.getQCInstId();
    m_qcSSNum = rData.getQCSSNum();
  }

  public long getSqlPlanHash() {
    return m_sqlPlanHash;
  }

  public long getSessionId() {
    return m_sessionId;
  }

  public long getSessionSerialNumber() {
    return m_sessionSerialNumber;
  }

  public long getUserId() {
    return m_userId;
  }

  public String getProgram() {
    return m_program;
  }

  public long getService() {
    return m_service;
  }

  public long getQCSessId() {
    return m_qcSessId;
  }

  public long getQCInstId() {
    return m_qcInstId;
  }

  public long getQCSSNum() {
    return m_qcSSNum;
  }

  /**
   * Space-separated dump that starts with count, wait event and wait-state index, followed by
   * every stored field in declaration order.
   */
  public String toString() {
    return getCount() + " " + getWaitEvent() + " " + getWaitStateIdx() + " " +
        m_sqlPlanHash + " " + m_sessionId
          + " " + m_sessionSerialNumber + " " + m_userId + " " + m_program + " " +
          m_service
          + " " + m_qcSessId + " " + m_qcInstId + " " + m_qcSSNum;
  }

  protected long m_sqlPlanHash;
  protected long m_sessionId;
  protected long m_sessionSerialNumber;

  protected long m_userId;
  protected String m_program;
  protected long m_service;
  protected long m_qcSessId;
  protected long m_qcInstId;
  protected long m_qcSSNum;


}
