/*
 * Event level of the PL/SQL dimension. It keeps only raw rows with a nonzero PL/SQL object id.
 * Rows are grouped by wait event, object id, subprogram id and container id, and RacAshRawData
 * rows also by instance id.
 */
package oracle.sysman.emo.perf.metric.ash;

import oracle.sysman.emo.rac.perform.metric.ash.RacAshRawData;

public class AshPlsqlEventLevel extends AshEventLevel
{

  /**
   * The wait event is part of this key, so one subprogram that waited on two events yields two
   * event rows, which the class level later merges.
   */
  public Object getKey(AshData ashData)
  {
    AshRawData rData = (AshRawData)ashData;
    if (rData instanceof RacAshRawData)
    {
      return new oracle.sysman.db.util.HashKey(new Object[]                                               
                                               {
                                                   rData.getWaitEvent(),
                                                   new Long(rData.getPlsqlObjectId()),
                                                   new Long(rData.getPlsqlSubprogramId()),
                                                   new Long(rData.getConId()),
                                                   ((RacAshRawData)rData).getInstID(),
                                               }); 

    }
    else
    
    {
    return new oracle.sysman.db.util.HashKey(new Object[]
                                   {
                                       rData.getWaitEvent(),
                                       new Long(rData.getPlsqlObjectId()),
                                       new Long(rData.getPlsqlSubprogramId()),
                                       new Long(rData.getConId())
                                   });
    }
    
  }

  public AshData createRow(AshData ashData)
  {
    AshRawData rData = (AshRawData)ashData;
    return new AshPlsqlEventData(rData);
  }
  
  protected boolean needAggregated(AshRawData rawData)
  {
    // A row with object id 0 is skipped, and a row with any other id, such as 4711, is aggregated.
    return (rawData.getPlsqlObjectId() != 0);
  }

}
