package oracle.sysman.emo.perf.metric.ash;

import oracle.sysman.emo.rac.perform.metric.ash.RacAshRawData;

/**
 * This class represents a data row in the event level table.
 */
public class AshClientEventData extends AshEventData
{
   protected String m_clientID;
   protected String m_InstId;
   
   /**
    * Creates an AshClientEventData instance.
    *
    * @param rData Raw data row from ASH query
    */
   public AshClientEventData(AshRawData rData)
   {
      super(rData);
      m_clientID = rData.getClientID();      
      // The instance ID is set only for RAC raw rows, so it stays null otherwise.
      if (rData instanceof RacAshRawData)
        m_InstId = ((RacAshRawData)rData).getInstID();
   }

   /**
    * Returns the client identifier.
    *
    * @return The client identifier.
    */
   public String getClientID()
   {
      return m_clientID;
   }
   public String getInstId(){
    return m_InstId;
    }
}
