package oracle.sysman.emo.perf.metric.ash;

import java.util.ArrayList;

/**
 * This class is responsible for processing the raw AshRawData records.
 * It summarizes the data by identifying different levels and bubbling up the
 * aggregations.
 */
public class AshClientDimension extends AshDimension
{
   AshClientEventLevel    m_clientEventLevel;
   AshClientClassLevel    m_clientClassLevel;
   AshClientSystemLevel   m_clientSystemLevel;

   /**
    * Creates an AshClientDimension with a single event, class and system level hierarchy.
    */
   public AshClientDimension()
   {
      m_clientEventLevel = new AshClientEventLevel();
      m_clientClassLevel = new AshClientClassLevel();
      m_clientSystemLevel = new AshClientSystemLevel();
      // Processing order follows list order: event level, then class level, then system level.
      ArrayList hierarchy = new ArrayList(3);
      hierarchy.add(m_clientEventLevel);
      hierarchy.add(m_clientClassLevel);
      hierarchy.add(m_clientSystemLevel);
      m_hierarchies = new ArrayList(1);
      m_hierarchies.add(hierarchy);
   }
   
   public Object getData()
   {
      // The client data holds a single hierarchy, filled in at index 0 to match the single
      // hierarchy built in the constructor.
      ClientData clientData = new ClientData(1);
      clientData.setDataForHierarchy(0,
                                     m_clientEventLevel.getWorkingMemory(),
                                     m_clientClassLevel.getWorkingMemory(),
                                     m_clientSystemLevel.getWorkingMemory());
      return clientData;
   }
   
   public Object getData(int hierarchy)
   {
      // The hierarchy index is ignored, since there is only one hierarchy.
      return getData(); 
   }
}
