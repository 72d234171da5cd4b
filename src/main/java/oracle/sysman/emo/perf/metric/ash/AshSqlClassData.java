/*
 * Class-level row for one SQL statement, identified by SQL id and plan hash. It carries opcode,
 * instance id and service hash from the event or class row it was built from, and isMatching
 * compares it against both row kinds.
 */
package oracle.sysman.emo.perf.metric.ash;

import oracle.sysman.db.util.HashKey;

public class AshSqlClassData extends AshClassData {
  public AshSqlClassData(AshSqlEventData eData) {
    super(eData);
    m_sqlId = eData.getSqlId();
    m_sqlPlanHash = eData.getSqlPlanHash();
    m_sqlOpcode = eData.getSqlOpcode();
    m_InstId = eData.getInstId();
    m_ServiceHash = eData.getServiceHash();
  }

  public AshSqlClassData(AshSqlClassData cData) {
    super(cData);
    m_sqlId = cData.getSqlId();
    m_sqlPlanHash = cData.getSqlPlanHash();
    m_sqlOpcode = cData.getSqlOpcode();
    m_InstId = cData.getInstId();
    m_ServiceHash = cData.getServiceHash();
  }

  public String getSqlId() {
    return m_sqlId;
  }

  public long getServiceHash() {
    return m_ServiceHash;
  }


  public long getSqlPlanHash() {
    return m_sqlPlanHash;
  }

  public int getSqlOpcode() {
    return m_sqlOpcode;
  }

  /**
   * Matching uses only SQL id and plan hash; opcode, instance and service are ignored. A null SQL
   * id matches only another null id with the same plan hash. For example, (null, 42) matches
   * (null, 42) but not ("x", 42).
   */
  boolean isMatching (AshData iData) {
    if (iData instanceof AshSqlClassData) {
      AshSqlClassData eData = (AshSqlClassData) iData;
      if (m_sqlId != null && eData.getSqlId() != null)
          return (m_sqlPlanHash == eData.getSqlPlanHash() &&
              m_sqlId.equals(eData.getSqlId()));
      else if (m_sqlId == null && eData.getSqlId() == null)
          return (m_sqlPlanHash == eData.getSqlPlanHash());
      else
        return (false);
    }
    else if (iData instanceof AshSqlEventData) {
      AshSqlEventData eData = (AshSqlEventData) iData;
      if (m_sqlId != null && eData.getSqlId() != null)
         return (m_sqlPlanHash == eData.getSqlPlanHash() &&
         m_sqlId.equals(eData.getSqlId()));
      else if (m_sqlId == null && eData.getSqlId() == null)
          return (m_sqlPlanHash == eData.getSqlPlanHash());
      else
        return (false);
    }
    return false;
  }

  /**
   * Uses the same two fields that isMatching compares.
   */
  public Object getKey() {
    return new HashKey(new Object[] {getSqlId(), new Long(getSqlPlanHash())});
  }

  protected String m_sqlId;
  protected long m_sqlPlanHash;
  protected int m_sqlOpcode;
  protected String m_InstId;
  protected long m_ServiceHash;

  public String getInstId() {
    return m_InstId;
  }
}
