package oracle.sysman.emo.rac.perform.metric.ash;

import java.util.ArrayList;

import oracle.sysman.emo.perf.metric.ash.AshDimension;

/*****************************************************************
 * Dimension  coordinator class for Instance Dimension.This class
 * is responsible for creating the Instance Dimension. It will
 * construct levels and hierarchy within the dimension.
 */
public class AshInstanceDimension extends AshDimension {
  
  /** 
    * @link aggregationByValue
    * @supplierCardinality 1
    * @clientCardinality 1...*
    */
  AshInstanceEventLevel m_instEventLevel;
  /**
   * @link aggregationByValue
   * @supplierCardinality 1
   * @clientCardinality 1...*
   */
  AshInstanceClassLevel m_instClassLevel;
  AshInstanceSystemLevel m_instSystemLevel;

  public AshInstanceDimension() {
    m_instEventLevel = new AshInstanceEventLevel();
    m_instClassLevel = new AshInstanceClassLevel();
    m_instSystemLevel = new AshInstanceSystemLevel();
    // Order matters: event, class, system. Each level feeds the next, and getData reads the
    // working memories in this same order.
    ArrayList hierarchy = new ArrayList(3);
    hierarchy.add(m_instEventLevel);
    hierarchy.add(m_instClassLevel);
    hierarchy.add(m_instSystemLevel);
    // Only one hierarchy exists, so getData ignores its index and always fills hierarchy 0.
    m_hierarchies = new ArrayList(1);
    m_hierarchies.add(hierarchy);
  }

  public Object getData(int hierarchy) {
    // One hierarchy slot, matching the single hierarchy built in the constructor.
    InstanceData instData = new InstanceData(1);
    instData.setDataForHierarchy(0,
                                 m_instEventLevel.getWorkingMemory(),
                                 m_instClassLevel.getWorkingMemory(),
                                 m_instSystemLevel.getWorkingMemory());
    return instData;
  }
  
    /**
     * The count argument is ignored; the result is the same as getData(hierarchy).
     */
    public Object getData(int hierarchy, String count) {
        return getData(hierarchy);
    }
}
