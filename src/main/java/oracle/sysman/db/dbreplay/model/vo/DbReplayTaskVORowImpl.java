package oracle.sysman.db.dbreplay.model.vo;

import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.domain.Number;
import oracle.jbo.server.ViewRowImpl;
import oracle.sysman.db.dbreplay.model.am.DbReplayAppModelImpl;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTaskVORow;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayWorkloadVORow;

/**
 * Row of the database replay task view object (the task entity's attributes). The view links to
 * the task's workloads and replays are kept by the application module.
 */
public class DbReplayTaskVORowImpl extends ViewRowImpl implements DbReplayTaskVORow
{
  public DbReplayTaskVORowImpl()
  {
  }

  private DbReplayAppModelImpl getAppModel()
  {
    return (DbReplayAppModelImpl) getApplicationModule();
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

  public Integer getNumberOfWorkloads()
  {
    return Integer.valueOf(getDbReplayWorkloads().getRowCount());
  }

  public RowIterator getDbReplayWorkloads()
  {
    return getAppModel().getWorkloads(this);
  }

  public RowIterator getDbReplayTrials()
  {
    return getAppModel().getTrials(this);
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

  public void setStatus(Number value)
  {
    setAttributeInternal("Status", value);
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

  public void addWorkload(DbReplayWorkloadVORow workload)
  {
    getAppModel().addWorkload(this, workload);
  }

  public DbReplayWorkloadVORow getDbReplayWorkload()
  {
    Row[] workloads = getDbReplayWorkloads().getAllRowsInRange();
    return (workloads.length == 0) ? null : (DbReplayWorkloadVORow) workloads[0];
  }
}
