/*
 * Session dimension with one hierarchy of three levels: event, class and system, in that order.
 * getData bundles each level's working memory into a SessionData for hierarchy 0.
 */
package oracle.sysman.emo.perf.metric.ash;

import java.util.ArrayList;

public class AshSessionDimension extends AshDimension {
  public AshSessionDimension() {

    m_sessionEventLevel  = new AshSessionEventLevel();
    m_sessionClassLevel  = new AshSessionClassLevel();
    m_sessionSystemLevel = new AshSessionSystemLevel();

    // This order matches the row types. The class level expects the AshSessionEventData that the
    // event level creates, and the system level expects the AshSessionClassData that the class
    // level creates.
    ArrayList hierarchy = new ArrayList(3);
    hierarchy.add(m_sessionEventLevel);
    hierarchy.add(m_sessionClassLevel);
    hierarchy.add(m_sessionSystemLevel);

    m_hierarchies = new ArrayList(1);
    m_hierarchies.add(hierarchy);
  }

  /**
   * The hierarchy argument is ignored, and only index 0 is filled.
   */
  public Object getData(int hierarchy) {
    SessionData sessData = new SessionData(1);
    sessData.setDataForHierarchy(0,
                                 m_sessionEventLevel.getWorkingMemory(),
                                 m_sessionClassLevel.getWorkingMemory(),
                                 m_sessionSystemLevel.getWorkingMemory());
    return sessData;
  }

  AshSessionEventLevel m_sessionEventLevel;
  AshSessionClassLevel m_sessionClassLevel;
  AshSessionSystemLevel  m_sessionSystemLevel;

}
