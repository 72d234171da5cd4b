package oracle.sysman.db.dbreplay.model.vo;

import oracle.jbo.domain.Number;
import oracle.jbo.server.ViewRowImpl;
import oracle.sysman.db.dbreplay.model.am.DbReplayAppModelImpl;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayWorkloadForMonitoringVORow;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayWorkloadVORow;

/**
 * Row of the database replay workload view objects (the workload entity's attributes and its
 * properties, see DbreplayWorkloadProperty), for the user's workloads and for monitoring alike.
 */
public class DbReplayWorkloadVORowImpl extends ViewRowImpl
  implements DbReplayWorkloadVORow, DbReplayWorkloadForMonitoringVORow
{
  public DbReplayWorkloadVORowImpl()
  {
  }

  public Number getId()
  {
    return DbReplayAppModelImpl.toNumber(getAttributeInternal("Id"));
  }

  public String getName()
  {
    return (String) getAttributeInternal("Name");
  }

  public void setName(String value)
  {
    setAttributeInternal("Name", value);
  }

  public String getDescription()
  {
    return (String) getAttributeInternal("Description");
  }

  public void setDescription(String value)
  {
    setAttributeInternal("Description", value);
  }

  public String getType()
  {
    return (String) getAttributeInternal("Type");
  }

  public void setType(String value)
  {
    setAttributeInternal("Type", value);
  }

  public Number getStatus()
  {
    return DbReplayAppModelImpl.toNumber(getAttributeInternal("Status"));
  }

  public void setStatusFromInt(int value)
  {
    setAttributeInternal("Status", new Number(value));
  }

  public String getOwner()
  {
    return (String) getAttributeInternal("Owner");
  }

  public void setOwner(String value)
  {
    setAttributeInternal("Owner", value);
  }

  public Number getLocationType()
  {
    return DbReplayAppModelImpl.toNumber(getAttributeInternal("LocationType"));
  }

  public void setLocationType(Number value)
  {
    setAttributeInternal("LocationType", value);
  }

  public String getTargetCaptureName()
  {
    Object v = getAttributeInternal("TargetCaptureName");
    return (v == null) ? null : v.toString();
  }

  public Long getCaptureId()
  {
    Number id = DbReplayAppModelImpl.toNumber(getAttributeInternal("CaptureId"));
    return (id == null) ? null : Long.valueOf(id.longValue());
  }
}
