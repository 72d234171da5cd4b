/*
 * Object dimension built from a single hierarchy with two levels, event then class. getData
 * ignores its argument and packs both levels' working memory into slot 0 of an ObjData, passing
 * null for a third level.
 */
package oracle.sysman.emo.perf.metric.ash;

import java.util.ArrayList;

public class AshObjDimension extends AshDimension
{
  AshObjEventLevel m_objEventLevel = new AshObjEventLevel();
  AshObjClassLevel m_objClassLevel = new AshObjClassLevel();

  public AshObjDimension()
  {
    ArrayList hierarchy = new ArrayList(2);

    hierarchy.add(m_objEventLevel);
    hierarchy.add(m_objClassLevel);

    m_hierarchies = new ArrayList(1);
    m_hierarchies.add(hierarchy);
  }

  public Object getData(int hierarchy)
  {
    ObjData objData = new ObjData(1);
    objData.setDataForHierarchy(0, m_objEventLevel.getWorkingMemory(), m_objClassLevel
        .getWorkingMemory(), null);
    return objData;
  }

}
