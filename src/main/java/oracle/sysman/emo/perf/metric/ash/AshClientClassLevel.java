package oracle.sysman.emo.perf.metric.ash;

public class AshClientClassLevel extends AshClassLevel
{
   public AshClientClassLevel()
   {
      super();
   }
   
   public Object getKey(AshData ashData)
   {
      // Rows are keyed by client ID alone, so event rows that differ only in wait event merge into
      // one class row within their wait state slot.
      AshClientEventData eData = (AshClientEventData)ashData;
      return eData.getClientID();
   }

   /**
    * Returns a new row using the input data.
    *  
    * @param ashData The input AshData.
    * @return a new AshData instance.
    */
   public AshData createRow(AshData ashData)
   {
      AshClientEventData eData = (AshClientEventData)ashData;
      return new AshClientClassData(eData);
   }
}
