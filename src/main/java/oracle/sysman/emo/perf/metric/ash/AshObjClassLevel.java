/*
 * Groups object event rows into class rows keyed by object number, container id and instance id,
 * leaving out the wait event, so that all events on one object collapse into one row.
 */
package oracle.sysman.emo.perf.metric.ash;

public class AshObjClassLevel extends AshClassLevel
{
  public Object getKey(AshData ashData)
  {
    AshObjEventData eData = (AshObjEventData) ashData;
    return new oracle.sysman.db.util.HashKey(new Object[]
    {
        new Long(eData.getObjNum()),
        new Long(eData.getConId()),
        eData.getInstId()
    });
  }

  public AshData createRow(AshData ashData)
  {
    AshObjEventData eData = (AshObjEventData) ashData;
    return new AshObjClassData(eData);
  }

}
