package oracle.sysman.emo.log.adr;

import java.util.Locale;

/**
 * The LogAccessRequest 
 */
public class LogAccessRequest
{
  /**
   * Immutable once built except for query and locale, which have setters; all fields stay null
   * after the no-argument constructor.
   */
  private String m_targetType;
  private String m_targetName;
  private String m_emdUrl;
  /**
   * Query text sent to the agent as ARGS, or as LARGE_ARGS when over 256 characters.
   */
  private String m_query;
  private Locale m_locale;

  /**
   * Constructor with no parameters
   */
  public LogAccessRequest()
  {
  }

  /**
   * Constructor
   * 
   * @param targetType
   * @param targetName
   * @param emdUrl
   * @param query
   * @param locale
   */
  public LogAccessRequest(final String targetType, final String targetName, final String emdUrl, final String query,
      final Locale locale)
  {
    // Stores the references as given; no null check is made here, and LogAccessTask later calls
    // methods on query and emdUrl.
    m_targetType = targetType;
    m_targetName = targetName;
    m_emdUrl = emdUrl;
    m_query = query;
    m_locale = locale;
  }

  /**
   * @return targetType
   */
  public String getTargetType()
  {
    return m_targetType;
  }

  /**
   * @return targetName
   */
  public String getTargetName()
  {
    return m_targetName;
  }

  /**
   * @return emdUrl
   */
  public String getEmdUrl()
  {
    return m_emdUrl;
  }

  /**
   * @param query
   */
  public void setQuery(final String query)
  {
    m_query = query;
  }

  /**
   * @return query
   */
  public String getQuery()
  {
    return m_query;
  }

  /**
   * @param locale
   */
  public void setLocale(final Locale locale)
  {
    m_locale = locale;
  }

  /**
   * @return locale
   */
  public Locale getLocale()
  {
    return m_locale;
  }
}
