/*
 * PL/SQL dimension built from one hierarchy with three levels: event, class and system. The casts
 * in each level's key and row methods require this order. getData ignores its argument and packs
 * the three working memories into slot 0 of a PlsqlData.
 */
package oracle.sysman.emo.perf.metric.ash;

import java.util.ArrayList;

public class AshPlsqlDimension extends AshDimension
{
  AshPlsqlEventLevel m_plsqlEventLevel = new AshPlsqlEventLevel();
  AshPlsqlClassLevel m_plsqlClassLevel = new AshPlsqlClassLevel();
  AshPlsqlSystemLevel m_plsqlSystemLevel = new AshPlsqlSystemLevel();
  
  public AshPlsqlDimension()
  {
    ArrayList hierarchy = new ArrayList(2);
    
    hierarchy.add(m_plsqlEventLevel);
    hierarchy.add(m_plsqlClassLevel);
    hierarchy.add(m_plsqlSystemLevel);
    
    m_hierarchies = new ArrayList(1);
    m_hierarchies.add(hierarchy);
  }
  
  public Object getData(int hierarchy)
  {
    PlsqlData plsqlData = new PlsqlData(1);
    plsqlData.setDataForHierarchy(0, m_plsqlEventLevel.getWorkingMemory(), 
        m_plsqlClassLevel.getWorkingMemory(), m_plsqlSystemLevel.getWorkingMemory());
    return plsqlData;
  }
}
