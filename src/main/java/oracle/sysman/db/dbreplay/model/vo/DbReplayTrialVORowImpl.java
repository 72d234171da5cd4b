package oracle.sysman.db.dbreplay.model.vo;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.ClobDomain;
import oracle.jbo.domain.Number;
import oracle.jbo.server.ViewRowImpl;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTaskVORow;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTrialVORow;

/**
 * Row of the database replay trial view object. The attributes are those of the trial entity, the
 * trial's properties (see DbreplayTrialProperty; each under its camel-case attribute name) and the
 * accessors of the view links to the task (DbReplayTask) and the replay results (ReplayResults).
 */
public class DbReplayTrialVORowImpl extends ViewRowImpl implements DbReplayTrialVORow
{
  public DbReplayTrialVORowImpl()
  {
  }

  private String getString(String attribute)
  {
    Object v = getAttributeInternal(attribute);
    return (v == null) ? null : v.toString();
  }

  private Integer getInteger(String attribute)
  {
    Object v = getAttributeInternal(attribute);
    if (v == null || v instanceof Integer)
    {
      return (Integer) v;
    }
    if (v instanceof java.lang.Number)
    {
      return Integer.valueOf(((java.lang.Number) v).intValue());
    }
    return Integer.valueOf(v.toString().trim());
  }

  private Number getNumber(String attribute)
  {
    Object v = getAttributeInternal(attribute);
    if (v == null || v instanceof Number)
    {
      return (Number) v;
    }
    if (v instanceof java.lang.Number)
    {
      return new Number(((java.lang.Number) v).longValue());
    }
    try
    {
      return new Number(v.toString().trim());
    }
    catch (java.sql.SQLException e)
    {
      throw new IllegalStateException("Attribute " + attribute + " is not a number: " + v, e);
    }
  }

  private ClobDomain getClob(String attribute)
  {
    Object v = getAttributeInternal(attribute);
    if (v == null || v instanceof ClobDomain)
    {
      return (ClobDomain) v;
    }
    if (v instanceof char[])
    {
      return new ClobDomain((char[]) v);
    }
    return new ClobDomain(v.toString());
  }

  public Number getId()
  {
    return getNumber("Id");
  }

  public String getName()
  {
    return getString("Name");
  }

  public void setName(String value)
  {
    setAttributeInternal("Name", value);
  }

  public String getDescription()
  {
    return getString("Description");
  }

  public void setDescription(String value)
  {
    setAttributeInternal("Description", value);
  }

  public Number getStatus()
  {
    return getNumber("Status");
  }

  public void setStatus(Number value)
  {
    setAttributeInternal("Status", value);
  }

  public String getOwner()
  {
    return getString("Owner");
  }

  public void setOwner(String value)
  {
    setAttributeInternal("Owner", value);
  }

  public Number getLocationType()
  {
    return getNumber("LocationType");
  }

  public void setLocationType(Number value)
  {
    setAttributeInternal("LocationType", value);
  }

  public DbReplayTaskVORow getDbReplayTask()
  {
    return (DbReplayTaskVORow) getAttributeInternal("DbReplayTask");
  }

  public RowIterator getReplayResults()
  {
    return (RowIterator) getAttributeInternal("ReplayResults");
  }

  public String getReplayTargetName()
  {
    return getString("ReplayTargetName");
  }

  public String getReplayTargetType()
  {
    return getString("ReplayTargetType");
  }

  public String getReplayHostName()
  {
    return getString("ReplayHostName");
  }

  public String getReplayHostCredRefGuid()
  {
    return getString("ReplayHostCredRefGuid");
  }

  public String getReplayDbCredRefGuid()
  {
    return getString("ReplayDbCredRefGuid");
  }

  public String getReplayDirPath()
  {
    return getString("ReplayDirPath");
  }

  public String getSynchronization()
  {
    return getString("Synchronization");
  }

  public Integer getConnectTimeScale()
  {
    return getInteger("ConnectTimeScale");
  }

  public Integer getThinkTimeScale()
  {
    return getInteger("ThinkTimeScale");
  }

  public String getThinkTimeAutoCorrect()
  {
    return getString("ThinkTimeAutoCorrect");
  }

  public Boolean getEnableStsCapture()
  {
    Object v = getAttributeInternal("EnableStsCapture");
    if (v == null || v instanceof Boolean)
    {
      return (Boolean) v;
    }
    if (v instanceof java.lang.Number)
    {
      return Boolean.valueOf(((java.lang.Number) v).intValue() != 0);
    }
    return Boolean.valueOf(v.toString().trim());
  }

  public ClobDomain getReplayClientConfig()
  {
    return getClob("ReplayClientConfig");
  }

  public ClobDomain getConnectionMapping()
  {
    return getClob("ConnectionMapping");
  }

  public ClobDomain getReplaySchedule()
  {
    return getClob("ReplaySchedule");
  }

  public void setReplayManuallyStopped(boolean value)
  {
    setAttributeInternal("ReplayManuallyStopped", Boolean.valueOf(value));
  }

  public void setRetrieveReportJobRunning(boolean value)
  {
    setAttributeInternal("RetrieveReportJobRunning", Boolean.valueOf(value));
  }

  public void setRetrieveReportJobName(String value)
  {
    setAttributeInternal("RetrieveReportJobName", value);
  }

  public void setRetrieveReportJobId(String value)
  {
    setAttributeInternal("RetrieveReportJobId", value);
  }

  public void setRetrieveReportJobExecId(String value)
  {
    setAttributeInternal("RetrieveReportJobExecId", value);
  }

  public String getReplayDbTimeZone()
  {
    return getString("ReplayDbTimeZone");
  }
}
