package oracle.sysman.crs.cluster.model;

/**
 * One association instance of the topology: its type and the guid, name, type and host of its
 * source and destination targets.
 */
public class AssocObj
{
  private final String m_srcGuid;
  private final String m_srcName;
  private final String m_srcType;
  private final String m_srcHost;
  private final String m_assocType;
  private final String m_destGuid;
  private final String m_destName;
  private final String m_destType;
  private final String m_destHost;

  public AssocObj(String srcGuid, String srcName, String srcType, String srcHost,
                  String assocType,
                  String destGuid, String destName, String destType, String destHost)
  {
    m_srcGuid   = srcGuid;
    m_srcName   = srcName;
    m_srcType   = srcType;
    m_srcHost   = srcHost;
    m_assocType = assocType;
    m_destGuid  = destGuid;
    m_destName  = destName;
    m_destType  = destType;
    m_destHost  = destHost;
  }

  public String getSrc_me_guid()
  {
    return m_srcGuid;
  }

  public String getSrc_me_name()
  {
    return m_srcName;
  }

  public String getSrc_me_type()
  {
    return m_srcType;
  }

  public String getSrc_me_host()
  {
    return m_srcHost;
  }

  public String getAssoc_type()
  {
    return m_assocType;
  }

  public String getDest_me_guid()
  {
    return m_destGuid;
  }

  public String getDest_me_name()
  {
    return m_destName;
  }

  public String getDest_me_type()
  {
    return m_destType;
  }

  public String getDest_me_host()
  {
    return m_destHost;
  }

  /** The key the topology hashes associations under: "type:srcGuid->destGuid". */
  public String getKey()
  {
    return m_assocType + ":" + m_srcGuid + "->" + m_destGuid;
  }

  public String toString()
  {
    return m_srcName + " (" + m_srcType + ") -" + m_assocType + "-> " + m_destName + " (" + m_destType + ")";
  }
}
