/*
 * Builds the RAC client dimension as one hierarchy of four levels, in the order event, class,
 * system and database. Each getData call wraps the four levels' current working memories in a new
 * RacClientData for hierarchy 0. The hierarchy and count arguments are ignored.
 */
package oracle.sysman.emo.rac.perform.metric.ash;

import java.util.ArrayList;

/*****************************************************************
 * Dimension  coordinator class for RacAshClient Dimension.This class
 * is responsible for creating the RacAshClient Dimension. It will
 * construct levels and hierarchy within the dimension.
 */
public class RacAshClientDimension extends RacAshDimension 
{
  
  /** 
    * @link aggregationByValue
    * @supplierCardinality 1
    * @clientCardinality 1...*
    */
  RacAshClientEventLevel m_clientEventLevel;
  /**
   * @link aggregationByValue
   * @supplierCardinality 1
   * @clientCardinality 1...*
   */
  RacAshClientClassLevel m_clientClassLevel;
  /**
   * The system and database levels are the third and fourth entries in the hierarchy list.
   */
  RacAshClientSystemLevel m_clientSystemLevel;
  RacAshClientDatabaseLevel m_clientDatabaseLevel;
  

  public RacAshClientDimension() 
  {
    m_clientEventLevel = new RacAshClientEventLevel();
    m_clientClassLevel = new RacAshClientClassLevel();
    m_clientSystemLevel = new RacAshClientSystemLevel();
    m_clientDatabaseLevel = new RacAshClientDatabaseLevel();
    // A capacity of 4 matches the four levels added below. m_hierarchies gets a single entry,
    // matching getData, which fills only index 0.
    ArrayList hierarchy = new ArrayList(4);
    hierarchy.add(m_clientEventLevel);
    hierarchy.add(m_clientClassLevel);
    hierarchy.add(m_clientSystemLevel);
    hierarchy.add(m_clientDatabaseLevel);
    m_hierarchies = new ArrayList(1);
    m_hierarchies.add(hierarchy);
  }

  /**
   * Builds a RacClientData sized for one hierarchy and fills index 0 with the working memories, in
   * level order from event to database.
   */
  public Object getData() 
  {
    RacClientData clientData = new RacClientData(1);
    clientData.setDataForHierarchy(0, 
      m_clientEventLevel.getWorkingMemory(), 
      m_clientClassLevel.getWorkingMemory(), 
      m_clientSystemLevel.getWorkingMemory(), 
      m_clientDatabaseLevel.getWorkingMemory());
    return clientData;
  }
  /**
   * The index is ignored because only one hierarchy exists.
   */
  public Object getData(int hierarchy) 
  {
    return getData();
  }
  
  /**
   * The count argument is ignored as well.
   */
  public Object getData(int hierarchy, String count) 
  {
    return getData(hierarchy);
  }
}
