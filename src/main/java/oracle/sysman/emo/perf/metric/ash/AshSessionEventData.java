/*
 * Event-level row for one session under one wait event. It copies session identity, QC, user,
 * program and container values from a raw sample. Instance id and service hash are filled only
 * when the sample is a RacAshRawData.
 */
package oracle.sysman.emo.perf.metric.ash;

import oracle.sysman.emo.rac.perform.metric.ash.RacAshRawData;

public class AshSessionEventData extends AshEventData {
  public AshSessionEventData(AshRawData rData) {
    super(rData);
    m_sessionId = rData.getSessionId();
    m_sessionSerialNumber = rData.getSessionSerialNumber();
    m_qcSessId = rData.getQCSessId();
    m_qcInstId = rData.getQCInstId();
    m_qcSSNum = rData.getQCSSNum();
    m_userId = rData.getUserId();
    m_program = rData.getProgram();
    m_conId = rData.getConId();
    // For any other raw data, m_InstId keeps "0" and the service hash keeps 0. All such rows
    // therefore share instance "0" when they are matched or keyed by instance.
    if (rData instanceof RacAshRawData) {
      m_InstId = ((RacAshRawData) rData).getInstID();
      m_sericeHash = ((RacAshRawData) rData).getService();
    }
  }

  public long getSessionId() {
    return m_sessionId;
  }

  public long getSessionSerialNumber() {
    return m_sessionSerialNumber;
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

  public long getUserId() {
    return m_userId;
  }

  public String getProgram() {
    return m_program;
  }

  public String getInstId() {
    return m_InstId;
  }

  public long getServiceHash() {
    return m_sericeHash;
  }
  
  public long getConId() {
    return m_conId;
  }

  protected long m_sessionId;
  protected long m_sessionSerialNumber;
  protected long m_qcSessId;
  protected long m_qcInstId;
  protected long m_qcSSNum;
  protected long m_userId;
  protected String m_program;
  protected String m_InstId = "0";
  protected AshRawData m_AshRawData;
  protected long m_sericeHash = 0;
  protected long m_conId;
}
