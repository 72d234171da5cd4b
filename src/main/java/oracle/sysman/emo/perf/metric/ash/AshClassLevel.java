/*
 * Builds class-level rows by merging each wait state slot of the event level's WorkingMemory into
 * this level's own memory, which is sized by getWaitStateCount(). Call beginProcessing first to
 * clear earlier results; both processData variants return that same memory object.
 */
package oracle.sysman.emo.perf.metric.ash;

public abstract class AshClassLevel extends AshLevel
{
   /**
    * The class level rows, kept per wait state index.
    */
   protected WorkingMemory m_workingMem = new WorkingMemory(getWaitStateCount());

   /**
    * {@inheritDoc}
    */
   protected void beginProcessing()
   {
      m_workingMem.clear();
   }

   /**
    * {@inheritDoc}
    */
   protected Object[] processData(Object[] ashData)
   {
      WorkingMemory eventMem = (WorkingMemory)ashData[0];
      // Each input slot is upserted into the same slot index here, with this level passed to
      // upsertAshData.
      for (int idx=0; idx<eventMem.getWaitStateCount(); idx++)
      {
         AshData[] eventData = eventMem.getAshData(idx);
         for(int j=0; j<eventData.length;j++)
            m_workingMem.upsertAshData(idx,eventData[j],this);
      }
      Object[] res = new Object[1];
      res[0] = m_workingMem;
      return res;
   }

   /**
    * {@inheritDoc}
    */
   protected Object[][] processData(Object[][] ashData)
   {
      // Only the first row of the two-dimensional input is used; any further rows are ignored.
      processData(ashData[0]);

      Object[][] res = new Object[1][1];
      res[0][0] = m_workingMem;
      return res;
   }

   /**
    * {@inheritDoc}
    */
   protected Object[] finishProcessing(Object[] ashData)
   {
      return ashData;
   }

   /**
    * Returns the working memory of this level.
    *
    * @return The working memory.
    */
   public WorkingMemory getWorkingMemory()
   {
      return m_workingMem;
   }


   public abstract Object getKey(AshData data);

   public abstract AshData createRow(AshData data);

   protected int getWaitStateCount()
   {
      return 13;
   }

}
