/*
 * Holds a class-level row for the instance dimension. It copies the instance ID, user ID and
 * culprit-instance table from an instance event row, or from another class row, on top of what the
 * base class copies. isMatching decides whether another row belongs to the same instance by
 * comparing trimmed instance IDs.
 */
package oracle.sysman.emo.rac.perform.metric.ash;

import java.util.Hashtable;

import oracle.sysman.emo.perf.metric.ash.AshClassData;
import oracle.sysman.emo.perf.metric.ash.AshData;

/*****************************************************************
* Data at Class Level class for Instance Dimension.
*/
public class AshInstanceClassData extends AshClassData {
  protected String m_instId;
  protected Long m_userId;
  protected Hashtable m_hashTable;
  public AshInstanceClassData(AshInstanceEventData eData) {
    super(eData);
    m_instId = eData.getInstId();
    m_userId = eData.getUserId();
    // The table reference is shared with the event row, not copied, so a change through either
    // object shows in both.
    m_hashTable = eData.getCulpritInstance();
  }

  public AshInstanceClassData(AshInstanceClassData cData) {
    super(cData);
    m_instId = cData.getInstId();
    m_userId = cData.getUserId();
    m_hashTable = cData.getCulpritInstance();
  }

  public String getInstId() {
    return m_instId;
  }

  public Long getUserId() {
    return m_userId;
  }
  
  public Hashtable getCulpritInstance() {
    return m_hashTable;
  }

  public void setCulpritInstance(Hashtable hashtable) {
    m_hashTable = hashtable;
  }
  
  /**
   * Only instance class or event rows can match, and every other type gives false. Trimming makes
   * " 3" and "3" the same instance, and a null instance ID on either side throws
   * NullPointerException.
   */
  protected boolean isMatching(AshData iData) {
    if (iData instanceof AshInstanceClassData) {
      AshInstanceClassData eData = (AshInstanceClassData) iData;
      return getInstId().trim().equals(eData.getInstId().trim()); 
    }
    else if (iData instanceof AshInstanceEventData) {
      AshInstanceEventData eData = (AshInstanceEventData) iData;
      return getInstId().trim().equals(eData.getInstId().trim());
    }
    else {
      return false;
    }
  }
}
