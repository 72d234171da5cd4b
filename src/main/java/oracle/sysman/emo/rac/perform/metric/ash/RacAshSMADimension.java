/*
 * Builds the data hierarchies for RAC service, module and action analysis and hands back their
 * working memories. The constructor builds the SMA chain of event, class, system and database
 * levels. It then pairs an SM level with a service level at each of those four tiers and stores
 * all five lists in m_hierarchies. initProcessedData gives hierarchy 0 copies of the raw rows and
 * gives each later hierarchy the working memory of the SMA level at the same tier. getData packs
 * the three chains' memories into one RacSMAData.
 */
package oracle.sysman.emo.rac.perform.metric.ash;

import java.util.ArrayList;

import oracle.sysman.emo.perf.metric.ash.AshSMADimension;

/***
 * Data structure for all SM and SMA hierarchies.
 */
public class RacAshSMADimension extends AshSMADimension
{
  // SMA Hierarchy
  RacAshSMAEventLevel m_SMAEventLevel = new RacAshSMAEventLevel();

  RacAshSMAClassLevel    m_SMAClassLevel = new RacAshSMAClassLevel();

  RacAshSMASystemLevel   m_SMASystemLevel = new RacAshSMASystemLevel();

  RacAshSMADatabaseLevel m_SMADatabaseLevel = new RacAshSMADatabaseLevel();

  // SM Hierarchy
  RacAshSMEventLevel     m_SMEventLevel;
  RacAshSMClassLevel     m_SMClassLevel;
  RacAshSMSystemLevel    m_SMSystemLevel;
  RacAshSMDatabaseLevel  m_SMDatabaseLevel;
  RacAshServiceEventLevel    m_serviceEventLevel;
  RacAshServiceClassLevel    m_serviceClassLevel;
  RacAshServiceSystemLevel   m_serviceSystemLevel;
  RacAshServiceDatabaseLevel m_serviceDatabaseLevel;

  public RacAshSMADimension()
  {
    // The lists hold the level objects themselves, so getData later reads the same instances that
    // these hierarchies fill.
    ArrayList smaHierarchy = new ArrayList(4);
    smaHierarchy.add(m_SMAEventLevel );
    smaHierarchy.add(m_SMAClassLevel );
    smaHierarchy.add(m_SMASystemLevel );
    smaHierarchy.add(m_SMADatabaseLevel );
    
    m_SMEventLevel = new RacAshSMEventLevel();
    m_serviceEventLevel = new RacAshServiceEventLevel();
    // At each tier the SM level is listed first and the service level second; these fields have no
    // initializer, so they must be set here before being added.
    ArrayList eventHierarchy = new ArrayList(2);
    eventHierarchy.add(m_SMEventLevel);
    eventHierarchy.add(m_serviceEventLevel);
    
    m_SMClassLevel = new RacAshSMClassLevel();
    m_serviceClassLevel = new RacAshServiceClassLevel();
    ArrayList classHierarchy = new ArrayList(2);
    classHierarchy.add(m_SMClassLevel);
    classHierarchy.add(m_serviceClassLevel);

    m_SMSystemLevel = new RacAshSMSystemLevel();
    m_serviceSystemLevel = new RacAshServiceSystemLevel();
    ArrayList systemHierarchy = new ArrayList(2);
    systemHierarchy.add(m_SMSystemLevel);
    systemHierarchy.add(m_serviceSystemLevel);

    m_SMDatabaseLevel = new RacAshSMDatabaseLevel();
    m_serviceDatabaseLevel = new RacAshServiceDatabaseLevel();
    ArrayList databaseHierarchy = new ArrayList(2);
    databaseHierarchy.add(m_SMDatabaseLevel);
    databaseHierarchy.add(m_serviceDatabaseLevel);
    
    
    // Position 0 holds the SMA chain and positions 1 to 4 hold the event, class, system and
    // database pairs, matching the hierarchy numbers that initProcessedData switches on.
    m_hierarchies = new ArrayList(5);
    m_hierarchies.add(smaHierarchy);
    m_hierarchies.add(eventHierarchy);
    m_hierarchies.add(classHierarchy);
    m_hierarchies.add(systemHierarchy);
    m_hierarchies.add(databaseHierarchy);
  }

  public Object getData()
  {
    // Slot 0 gets the SMA levels, slot 1 the SM levels and slot 2 the service levels, each passed
    // as event, class, system and database working memory.
    RacSMAData smaData = new RacSMAData(3);
    smaData.setDataForHierarchy(0, m_SMAEventLevel.getWorkingMemory(),
                                m_SMAClassLevel.getWorkingMemory(),
                                m_SMASystemLevel.getWorkingMemory(),
                                m_SMADatabaseLevel.getWorkingMemory());
    smaData.setDataForHierarchy(1, m_SMEventLevel.getWorkingMemory(),
                                m_SMClassLevel.getWorkingMemory(),
                                m_SMSystemLevel.getWorkingMemory(),
                                m_SMDatabaseLevel.getWorkingMemory());
    smaData.setDataForHierarchy(2, m_serviceEventLevel.getWorkingMemory(),
                                m_serviceClassLevel.getWorkingMemory(),
                                m_serviceSystemLevel.getWorkingMemory(),
                                m_serviceDatabaseLevel.getWorkingMemory());
    return smaData;
  }
  
  protected Object[] initProcessedData(Object[] ashData, int hierarchy)
  {
    // Hierarchies 1 to 4 take as input whatever the SMA level at the same tier holds at the time
    // of the call, not the raw rows.
    if(hierarchy == 0)
      return initProcessedData(ashData);
    Object[] processedData;
    processedData = new Object[1];    
    // Any other hierarchy value leaves the single slot null.
    switch(hierarchy)
    {
    case 1 :
      processedData[0] = m_SMAEventLevel.getWorkingMemory();
      break;
    case 2 :
      processedData[0] = m_SMAClassLevel.getWorkingMemory();
      break;
    case 3 :
      processedData[0] = m_SMASystemLevel.getWorkingMemory();
      break;
    case 4 :
      processedData[0] = m_SMADatabaseLevel.getWorkingMemory();
      break;
    }
    return processedData;
  }
  
  protected Object[] initProcessedData(Object[] ashData)
  {
    Object[] processedData;
    processedData = new Object[ashData.length];
    // Each element must be a RacAshRawData or the cast throws ClassCastException; an empty input
    // gives an empty result, and each row is replaced by a new object built from it.
    for(int j = 0; j < ashData.length; j++) {
      RacAshRawData rawData = ((RacAshRawData) ashData[j]);
      processedData[j] = new RacAshRawData(rawData);
    }
    return processedData;
  }

  /**
   * The hierarchy argument is ignored, so every call returns all three chains.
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
