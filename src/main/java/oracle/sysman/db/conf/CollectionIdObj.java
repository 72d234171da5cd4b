package oracle.sysman.db.conf;

/**
 * Holds the target name, target type, metric name and collection name that identify a collection.
 */
class CollectionIdObj
{
  private String m_targetName;
  private String m_targetType;
  private String m_metricName;
  private String m_collectionName;
  
  /**
   * All four values are stored as given, with no null checks. The class defines no equals or
   * hashCode, so two instances with the same values are still distinct objects.
   */
  public CollectionIdObj(String targetName, String targetType,
      String metricName, String collectionName)
  {
    m_targetName = targetName;
    m_targetType = targetType;
    m_metricName = metricName;
    m_collectionName = collectionName;
  }
  
  /**
   * Returns the target name.
   * @return target name
   */
  public String getTargetName()
  {
    return m_targetName;
  }
  
  /**
   * Returns the target type.
   * @return target type
   */
  public String getTargetType()
  {
    return m_targetType;
  }
  
  /**
   * Returns the metric name.
   * @return metric name
   */
  public String getMetricName()
  {
    return m_metricName;
  }
  
  /**
   * Returns the collection name.
   * @return collection name
   */
  public String getCollectionName()
  {
    return m_collectionName;
  }
  
}
