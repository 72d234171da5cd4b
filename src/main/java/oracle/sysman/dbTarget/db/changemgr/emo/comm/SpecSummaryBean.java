/*
 * Holds one summary row for a spec: a source and a right source, each with a name, type and id,
 * plus two GUIDs, name, owner, versions text, most recent version and a SpecType. Values come in
 * through the full constructor or setAll and are read back through getters. The two boolean
 * getters turn the type into baseline and comparison flags by name equality.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.comm;

public class SpecSummaryBean
{

  private String m_source;
  private String m_sourceType;
  private String m_sourceId;
  private String m_guid;
  private String m_specGuid;
  private String m_name;
  private String m_owner;
  private String m_versions;
  private String m_mostRecentVersion;
  private String m_rightSource;
  private String m_rightSourceType;
  private String m_rightSourceId;
  private SpecType m_specType;

  public SpecSummaryBean(String source, String sourceType, String sourceId, String rightSource, String rightSourceType, String rightSourceId,
                         String guid, String specGuid, String name,
                         String owner, String versions, String mostRecentVersion, SpecType specType
  )
  {
    // This default is overwritten by setAll right away, so passing a null specType leaves the type
    // null and makes both boolean getters return false.
    m_specType = SpecType.BASELINES;
    setAll(source, sourceType, sourceId, rightSource, rightSourceType, rightSourceId,
           guid, specGuid, name, owner, versions, mostRecentVersion, specType
    );
  }

  /**
   * Stores both arguments; every other field except the type stays null.
   */
  public SpecSummaryBean(String guid, String specGuid)
  {
    m_specType = SpecType.BASELINES;
    m_guid = guid;
    m_specGuid = specGuid;
  }

  /**
   * Replaces every field, the type included, with no null checks. It can also fill in the
   * remaining fields of an object built by the two-argument constructor.
   */
  public void setAll(String source, String sourceType, String sourceId, String rightSource, String rightSourceType, String rightSourceId,
                     String guid, String specGuid,
                     String name, String owner, String versions, String mostRecentVersion, SpecType specType

  )
  {
    m_source = source;
    m_sourceType = sourceType;
    m_sourceId = sourceId;
    m_rightSource = rightSource;
    m_rightSourceType = rightSourceType;
    m_rightSourceId = rightSourceId;
    m_guid = guid;
    m_specGuid = specGuid;
    m_name = name;
    m_owner = owner;
    m_versions = versions;
    m_mostRecentVersion = mostRecentVersion;
    m_specType = specType;
  }

  public String getSource()
  {
    return m_source;
  }

  public String getSourceType()
  {
    return m_sourceType;
  }

  public String getSourceId()
  {
    return m_sourceId;
  }

  public String getRightSource()
  {
    return m_rightSource;
  }

  public String getRightSourceType()
  {
    return m_rightSourceType;
  }

  public String getRightSourceId()
  {
    return m_rightSourceId;
  }

  public String getGuid()
  {
    return m_guid;
  }

  public String getSpecGuid()
  {
    return m_specGuid;
  }

  public String getName()
  {
    return m_name;
  }

  public String getOwner()
  {
    return m_owner;
  }

  public String getVersions()
  {
    return m_versions;
  }

  public String getMostRecentVersion()
  {
    return m_mostRecentVersion;
  }

  /**
   * True only when the type's name is BASELINES. A null or different type gives false, so a bean
   * from the two-argument constructor reports true here.
   */
  public boolean getBaselineType()
  {
    return SpecType.BASELINES.equals(m_specType);
  }

  public boolean getComparisonType()
  {
    return SpecType.COMPARISONS.equals(m_specType);
  }
}
