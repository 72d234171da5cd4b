package oracle.sysman.emo.perf.metric.ash;

/**
 * This class represents a data row in the class level table.
 */
public class AshClientClassData extends AshClassData
{
   /**
    * Client identifier and instance identifier of this row.
    */
   protected String      m_clientID;
   protected String      m_InstId;

   /**
    * Creates an AshClientClassData instance.
    *
    * @param eData Event data row that is generated from processing an AshRawData row.
    */
   public AshClientClassData(AshClientEventData eData)
   {
      super(eData);
      m_clientID = eData.getClientID();
      m_InstId = eData.getInstId();
   }

   /**
    * Creates an AshClientClassData instance.
    *
    * @param cData Class data row that is already in the system level table.
    */
   public AshClientClassData(AshClientClassData cData)
   {
      super(cData);
      m_clientID = cData.getClientID();
      m_InstId = cData.getInstId();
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

   /**
    * Matches only client class rows or client event rows; any other row type gives false.
    */
   public boolean isMatching(AshData iData)
   {
      if (iData instanceof AshClientClassData)
      {
         AshClientClassData eData = (AshClientClassData)iData;
         // The reference check covers the case where both client IDs are null, which count as
         // matching. If only this row's ID is null the rows do not match.
         return (getClientID()==eData.getClientID() || (getClientID() != null && getClientID().equals(eData.getClientID())));
      }
      else if (iData instanceof AshClientEventData)
      {
         AshClientEventData eData = (AshClientEventData)iData;
         return (getClientID()==eData.getClientID() || (getClientID() != null && getClientID().equals(eData.getClientID())));
      }
      else
         return false;
   }

   public String getInstId()
   {
      return m_InstId;
   }
}
