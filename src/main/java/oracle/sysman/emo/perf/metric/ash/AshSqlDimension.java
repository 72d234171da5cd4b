/*
 * SQL dimension with one three-level hierarchy: event, then class, then system. getData packs
 * their working memories into a SqlData for hierarchy 0, whatever its argument.
 */
package oracle.sysman.emo.perf.metric.ash;

import java.util.ArrayList;

public class AshSqlDimension extends AshDimension {
  public AshSqlDimension() {

    m_sqlEventLevel  = new AshSqlEventLevel();
    m_sqlClassLevel  = new AshSqlClassLevel();
    m_sqlSystemLevel = new AshSqlSystemLevel();

    // Capacity 2 is only an initial size; the list grows to hold all three levels.
    ArrayList hierarchy = new ArrayList(2);
    hierarchy.add(m_sqlEventLevel);
    hierarchy.add(m_sqlClassLevel);
    hierarchy.add(m_sqlSystemLevel);

    m_hierarchies = new ArrayList(1);
    m_hierarchies.add(hierarchy);
  }

  public Object getData(int hierarchy) {
    SqlData sqlData = new  SqlData(1);
    sqlData.setDataForHierarchy(0,
                                m_sqlEventLevel.getWorkingMemory(),
                                m_sqlClassLevel.getWorkingMemory(),
                                m_sqlSystemLevel.getWorkingMemory());
    return sqlData;
  }

  AshSqlEventLevel m_sqlEventLevel;
  AshSqlClassLevel m_sqlClassLevel;
  AshSqlSystemLevel  m_sqlSystemLevel;

}
