/*
 * Builds four chains of aggregation levels and runs them in order. Chain 0 takes the incoming rows
 * through event, class and system levels keyed by service, module and action. Chains 1 to 3 each
 * start from one of those levels' working memory and coarsen it to service/module keys, then to
 * service keys.
 */
package oracle.sysman.emo.perf.metric.ash;

import java.util.ArrayList;

public class AshSMADimension extends AshDimension
{
  AshSMAEventLevel m_SMAEventLevel;
  AshSMAClassLevel m_SMAClassLevel;
  AshSMASystemLevel m_SMASystemLevel;
  AshSMEventLevel m_SMEventLevel;
  AshSMClassLevel m_SMClassLevel;
  AshSMSystemLevel m_SMSystemLevel;
  AshServiceEventLevel m_serviceEventLevel;
  AshServiceClassLevel m_serviceClassLevel;
  AshServiceSystemLevel m_serviceSystemLevel;

  public AshSMADimension()
  {
    m_SMAEventLevel = new AshSMAEventLevel();
    m_SMAClassLevel = new AshSMAClassLevel();
    m_SMASystemLevel = new AshSMASystemLevel();
    // Chain 0 runs event to class to system over service, module and action, and it is the only
    // chain fed the incoming rows.
    ArrayList SMAHierarchy = new ArrayList(3);
    SMAHierarchy.add(m_SMAEventLevel);
    SMAHierarchy.add(m_SMAClassLevel);
    SMAHierarchy.add(m_SMASystemLevel);

    // Chains 1 to 3 each pair a service/module level with a service-only level, at event, class
    // and system granularity.
    m_SMEventLevel = new AshSMEventLevel();
    m_serviceEventLevel = new AshServiceEventLevel();
    ArrayList eventHierarchy = new ArrayList(2);
    eventHierarchy.add(m_SMEventLevel);
    eventHierarchy.add(m_serviceEventLevel);

    m_SMClassLevel = new AshSMClassLevel();
    m_serviceClassLevel = new AshServiceClassLevel();
    ArrayList classHierarchy = new ArrayList(2);
    classHierarchy.add(m_SMClassLevel);
    classHierarchy.add(m_serviceClassLevel);

    m_SMSystemLevel = new AshSMSystemLevel();
    m_serviceSystemLevel = new AshServiceSystemLevel();
    ArrayList systemHierarchy = new ArrayList(2);
    systemHierarchy.add(m_SMSystemLevel);
    systemHierarchy.add(m_serviceSystemLevel);

    // List position is the chain index that initProcessedData switches on, so reordering this list
    // changes which working memory seeds each chain.
    m_hierarchies = new ArrayList(4);
    m_hierarchies.add(SMAHierarchy);
    m_hierarchies.add(eventHierarchy);
    m_hierarchies.add(classHierarchy);
    m_hierarchies.add(systemHierarchy);
  }

  public Object getData ()
  {
    // Slot 0 holds the service/module/action levels, slot 1 the service/module levels and slot 2
    // the service levels, each in event, class, system order.
    SMAData SMAData = new SMAData(3);
    SMAData.setDataForHierarchy (0,
                                 m_SMAEventLevel.getWorkingMemory(),
                                 m_SMAClassLevel.getWorkingMemory(),
                                 m_SMASystemLevel.getWorkingMemory());
    SMAData.setDataForHierarchy (1,
                                 m_SMEventLevel.getWorkingMemory(),
                                 m_SMClassLevel.getWorkingMemory(),
                                 m_SMSystemLevel.getWorkingMemory());
    SMAData.setDataForHierarchy (2,
                                 m_serviceEventLevel.getWorkingMemory(),
                                 m_serviceClassLevel.getWorkingMemory(),
                                 m_serviceSystemLevel.getWorkingMemory());
    return SMAData;
  }

  public Object getData (int hierarchy)
  {
    // The index is ignored; every call returns the same three-slot grouping.
    return getData();
  }

  public void processHierarchies(Object[] ashData)
  {
    // Chains must run in list order, because chains 1 to 3 read working memory that chain 0 fills
    // during the same pass.
    for (int i = 0; i < m_hierarchies.size(); i++)
    {
      Object[] processedData = initProcessedData (ashData, i);
      ArrayList hierarchy = (ArrayList)m_hierarchies.get(i);
      for (int j = 0; j < hierarchy.size(); j++)
      {
        AshLevel currLevel = (AshLevel)hierarchy.get(j);
        currLevel.beginProcessing();
        // Each level's output becomes the next level's input within the chain.
        processedData = currLevel.processData(processedData);
      }
    }
  }

  public void processHierarchies(Object[][] ashData)
  {
    for (int i = 0; i < m_hierarchies.size(); i++)
    {
      Object[][] processedData = initProcessedData (ashData, i);
      ArrayList hierarchy = (ArrayList)m_hierarchies.get(i);
      for (int j = 0; j < hierarchy.size(); j++)
      {
        AshLevel currLevel = (AshLevel)hierarchy.get(j);
        // Unlike the one-dimensional form, beginProcessing is skipped for the first level of chain
        // 0 only.
        if ((j > 0) || (i > 0))
          currLevel.beginProcessing();
        processedData = currLevel.processData(processedData);
      }
    }
  }

  protected Object[] initProcessedData(Object[] ashData, int hierarchy)
  {
    // Chain 0 starts from the raw input as prepared by AshDimension.
    if (hierarchy == 0)
      return super.initProcessedData(ashData);

    Object[] processedData = new Object[1];
    switch (hierarchy)
    {
      case 1:
          processedData[0] = m_SMAEventLevel.getWorkingMemory();
        break;
      case 2:
          processedData[0] = m_SMAClassLevel.getWorkingMemory();
        break;
      case 3:
          processedData[0] = m_SMASystemLevel.getWorkingMemory();
        break;
      // Any index above 3 leaves the single slot null.
      default:
    }
    return processedData;
  }

protected Object[][] initProcessedData (final Object[][] ashData, int hierarchy)
  {
    if (hierarchy == 0)
      return super.initProcessedData (ashData);

    // Same seeding as the one-dimensional form, with the working memory placed at [0][0].
    Object[][] processedData = new Object[1][1];
    switch (hierarchy)
    {
      case 1:
          processedData[0][0] = m_SMAEventLevel.getWorkingMemory();
        break;
      case 2:
          processedData[0][0] = m_SMAClassLevel.getWorkingMemory();
        break;
      case 3:
          processedData[0][0] = m_SMASystemLevel.getWorkingMemory();
        break;
      default:
    }
    return processedData;
  }
}
