/*
 * Event level of the object dimension. Only User I/O raw rows are aggregated. Rows are grouped by
 * wait event, object number and container id, and for RacAshRawData rows also by instance id, and
 * each new group starts as an AshObjEventData.
 */
package oracle.sysman.emo.perf.metric.ash;

import oracle.sysman.emo.rac.perform.metric.ash.RacAshRawData;

public class AshObjEventLevel extends AshEventLevel
{
  
  protected boolean needAggregated(AshRawData rawData)
  {
    // A null raw row is never aggregated.
    boolean ret = false;
    if (rawData != null)
    {
      int waitStateIdx = rawData.getWaitStateIdx();

      // only User I/O waits are aggregated by object
      ret = (waitStateIdx == AshHelper.USER_IO_IDX);
    }
    
    return ret;
  }
  
  /**
   * For example, two User I/O rows with the same event on object 123 in container 1 build equal
   * keys and share one row. RAC rows use a four-part key and the others a three-part key.
   */
  public Object getKey(AshData ashData)
  {    
    AshRawData rData = (AshRawData)ashData;
    if (rData instanceof RacAshRawData)
    {
      return new oracle.sysman.db.util.HashKey(new Object[]
                                               {
                                                   rData.getWaitEvent(),
                                                   new Long(rData.getObjNum()), 
                                                   new Long(rData.getConId()),
                                                   ((RacAshRawData)rData).getInstID()
                                               }); 
    }
    else
    {
	return new oracle.sysman.db.util.HashKey(new Object[]
	    {
	        rData.getWaitEvent(),
	        new Long(rData.getObjNum()),
	        new Long(rData.getConId()),
	    });
    }
  }
  
  public AshData createRow(AshData ashData)
  {
    AshRawData rData = (AshRawData)ashData;
    return new AshObjEventData(rData);
  }

}
