/*
 * Class-level row for one session. It holds the session identity (session id, serial number, user,
 * container, program, instance) plus QC values and a service hash, copied from either an event row
 * or another class row. isMatching decides whether another row belongs to the same session.
 */
package oracle.sysman.emo.perf.metric.ash;

public class AshSessionClassData extends AshClassData {
  /**
   * Matches class or event rows on session id, serial number, user id, container id, program and
   * instance id, ignoring the QC values and the service hash. getProgram() and getInstId() on this
   * row must be non-null, since equals is called on them.
   */
  protected boolean isMatching(AshData iData) {
    if (iData instanceof AshSessionClassData) {
      AshSessionClassData eData = (AshSessionClassData) iData;
      return (getSessionId() == eData.getSessionId() &&
              getSessionSerialNumber() == eData.getSessionSerialNumber() &&
              getUserId() == eData.getUserId() && 
              getConId() == eData.getConId() &&
              getProgram().equals(eData.getProgram()) && 
              getInstId().equals(eData.getInstId()));
    }
    else if (iData instanceof AshSessionEventData) {
      AshSessionEventData eData = (AshSessionEventData) iData;
      return (getSessionId() == eData.getSessionId() &&
              getSessionSerialNumber() == eData.getSessionSerialNumber() &&
              getUserId() == eData.getUserId() && getConId() == eData.getConId() &&
              getProgram().equals(eData.getProgram()) && getInstId().equals(eData.getInstId()));
    }
    // Any other AshData type, and null, never matches, because instanceof is false for null.
    return false;
  }
  /**
   * m_InstId is taken from the event row, which holds "0" unless that row was built from a
   * RacAshRawData.
   */
  public AshSessionClassData(AshSessionEventData eData) {
    super(eData);
    m_sessionId = eData.getSessionId();
    m_sessionSerialNumber = eData.getSessionSerialNumber();
    m_qcSessId = eData.getQCSessId();
    m_qcInstId = eData.getQCInstId();
    m_qcSSNum = eData.getQCSSNum();
    m_userId = eData.getUserId();
    m_program = eData.getProgram();
    m_InstId = eData.getInstId();
    m_ServiceHash = eData.getServiceHash();
    m_conId = eData.getConId();
  }

  /**
   * Copy constructor: every field comes from cData, so the copy matches the original under
   * isMatching.
   */
  public AshSessionClassData(AshSessionClassData cData) {
    super(cData);
    m_sessionId = cData.getSessionId();
    m_sessionSerialNumber = cData.getSessionSerialNumber();
    m_qcSessId = cData.getQCSessId();
    m_qcInstId = cData.getQCInstId();
    m_qcSSNum = cData.getQCSSNum();
    m_userId = cData.getUserId();
    m_program = cData.getProgram();
    m_InstId = cData.getInstId();
    m_ServiceHash = cData.getServiceHash();
    m_conId = cData.getConId();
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

  public long getServiceHash() {
    return m_ServiceHash;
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
  protected String m_InstId;
  protected long m_ServiceHash;
  protected long m_conId;

  public String getInstId() {
    return m_InstId;
  }
}
