package oracle.sysman.dbTarget.db.emlOverride.mntr.metrics;

/**
 * The metadata of one column of a metric (its labels, type, key order and so on) for the
 * monitoring pages of database targets that override the console's metric pages; it is the
 * console's metric column metadata, under the name the override pages use.
 */
public class MetricColumnMetadata extends oracle.sysman.emo.alert.MetricColumnMetadata
{
  private String m_guid;
  private String m_metricGuid;
  private int m_remote;
  private int m_isRepository;
  private String m_unit;
  private String m_unitNLSId;

  public MetricColumnMetadata(String type, String metric, String col)
  {
    super(type, metric, col);
  }

  /** The GUID of the metric column. */
  public String getGuid()
  {
    return m_guid;
  }

  public void setGuid(String guid)
  {
    m_guid = guid;
  }

  /** The GUID of the metric the column belongs to. */
  public String getMetricGuid()
  {
    return m_metricGuid;
  }

  public void setMetricGuid(String metricGuid)
  {
    m_metricGuid = metricGuid;
  }

  /** 1 when the metric is collected by a remote agent, 0 otherwise. */
  public int getRemote()
  {
    return m_remote;
  }

  public void setRemote(int remote)
  {
    m_remote = remote;
  }

  /** 1 when the metric is computed in the repository, 0 otherwise. */
  public int getIsRepository()
  {
    return m_isRepository;
  }

  public void setIsRepository(int isRepository)
  {
    m_isRepository = isRepository;
  }

  /** The unit of the column's values, and its message id. */
  public String getUnit()
  {
    return m_unit;
  }

  public void setUnit(String unit)
  {
    m_unit = unit;
  }

  public String getUnitNLSId()
  {
    return m_unitNLSId;
  }

  /**
   * The metadata of a key column (1 to 5), as MetricDetailUtil stores it (of this class), or
   * null.
   */
  public MetricColumnMetadata getKeyColumnMetadata(int keyCol)
  {
    return (MetricColumnMetadata) super.getKeyColumnMetadata(keyCol);
  }

  public void setUnitNLSId(String unitNLSId)
  {
    m_unitNLSId = unitNLSId;
  }
}
