package oracle.sysman.emo.perf.metric.ash;

/**
 * This class represents a data row in the class level table.
 */
public class AshClassData extends AshData
{
   /**
    * Class Index of the WaitClass.
    */
   protected int      m_waitStateIdx;

   /**
    * Creates an AshClassData instance.
    *
    * @param rData Raw data row from ASH query
    */
   public AshClassData(AshRawData rData)
   {
      super(rData);
      // Keeps the wait state index of the row it was built from; AshClassLevel groups rows into
      // slots by this index.
      m_waitStateIdx = rData.getWaitStateIdx();
   }

   /**
    * Creates an AshClassData instance.
    *
    * @param eData Event data row that is generated from processing an AshRawData row.
    */
   public AshClassData(AshEventData eData)
   {
      super(eData);
      m_waitStateIdx = eData.getWaitStateIdx();
   }

   /**
    * Creates an AshClassData instance.
    *
    * @param cData Class data row that is already in the system level table.
    */
   public AshClassData(AshClassData cData)
   {
      // Copy constructor: the count is copied by AshData, and the wait state index is copied here.
      super(cData);
      m_waitStateIdx = cData.getWaitStateIdx();
   }

   /**
    * Returns the wait state index.
    *
    * @return The wait state index.
    */
   public int getWaitStateIdx()
   {
      return m_waitStateIdx;
   }

}
