/*
 * Detail row for one session sample. On top of the inherited event fields it keeps SQL, plan,
 * module, action, client and QC session, instance and SSNum values, copied once from a raw sample.
 * getKey groups rows by SQL id, plan hash, module, action, client id and child number, and
 * toString gives a space-separated dump.
 */
package oracle.sysman.emo.perf.metric.ash;

import oracle.sysman.db.util.HashKey;

public class AshSessDetailData extends AshEventData {
  public AshSessDetailData(AshRawData rData) {
    super(rData);
    m_sqlId = rData.getSqlId();
    m_sqlOpcode = rData.getSqlOpcode();
    m_sqlPlanHash = rData.getSqlPlanHash();
    m_service = rData.getService();
    m_module = rData.getModule();
    m_action = rData.getAction();
    m_clientID = rData.getClientID();
    m_qcSessId = rData.getQCSessId();
    m_qcInstId = rData.getQCInstId();
    m_qcSSNum = rData.getQCSSNum();
    m_sqlChildNum = rData.getSqlChildNum();
  }

  public String getSqlId() {
    return m_sqlId;
  }

  public long getSqlPlanHash() {
    return m_sqlPlanHash;
  }

  public int getSqlOpcode() {
    return m_sqlOpcode;
  }

  public long getService() {
    return m_service;
  }

  public String getModule() {
    return m_module;
  }

  public String getAction() {
    return m_action;
  }

  public String getClientID() {
    return m_clientID;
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

  public int getSqlChildNum() {
    return m_sqlChildNum;
  }

  /**
   * The service number and the SQL child number are stored but do not appear in this output, and
   * null strings print as "null".
   */
  public String toString() {
    return getCount() + " " + getWaitEvent() + " " + getWaitStateIdx() + " " +
        m_sqlId
          + " " + m_sqlPlanHash + " " + m_sqlOpcode + " " + m_module + " " +
          m_action
          + " " + m_clientID + " "  + m_qcSessId + " " + m_qcInstId + " " +
          m_qcSSNum;
  }

  /**
   * Unlike AshSessDetailLevel.getKey, this key leaves out the wait event, so rows that differ only
   * in event share a key. Opcode, service and the QC values are not part of it either.
   */
  public Object getKey() {
    return new HashKey(new Object[] {getSqlId(), new
                                     Long(getSqlPlanHash()), getModule(),
                                     getAction(), getClientID(),
                                     new Integer (getSqlChildNum())});
  }

  /**
   * No method here changes these fields after construction.
   */
  protected String m_sqlId;
  protected long m_sqlPlanHash;
  protected int m_sqlOpcode;

  protected String m_module;
  protected String m_action;
  protected String m_clientID;
  protected long m_service;
  protected long m_qcSessId;
  protected long m_qcInstId;
  protected long m_qcSSNum;
  protected int m_sqlChildNum;

}
