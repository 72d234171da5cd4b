/*
 * Dimension with a single one-level hierarchy built from one AshSqlDetailLevel. getData ignores
 * its argument, reports that level's working memory as hierarchy 0 and passes null for both higher
 * levels.
 */
package oracle.sysman.emo.perf.metric.ash;

import java.util.ArrayList;

public class AshSqlDetailDimension extends AshDimension {
  public AshSqlDetailDimension() {

    m_level = new AshSqlDetailLevel();

    ArrayList hierarchy = new ArrayList(1);
    hierarchy.add(m_level);

    m_hierarchies = new ArrayList(1);
    m_hierarchies.add(hierarchy);
  }

  public Object getData(int hierarchy) {
     DimensionData data = new DimensionData(1);
     data.setDataForHierarchy(0, m_level.getWorkingMemory(), null, null);
     return data;
  }

  AshSqlDetailLevel m_level;
}
