package oracle.sysman.emo.db.pdb.pagescope;

import java.util.HashMap;
import java.util.Map;

/**
 * The DBPageScope class manages the Page Scope Objects.
 */
public class DBPageScope
{
  private String m_url = null;
  /**
   * The constructor overwrites this value, so "PDB" never takes effect.
   */
  private String m_scope = "PDB";
  private boolean m_allowSwitch = false;
  private boolean m_allowedOnRoot = true;

  private ScopeParamGroup m_scopeParamGroup = null;
  private OmitParamGroup m_omitParamGroup = null;
  private NavigateParamGroup m_navigateParamGroup = null;

  /**
   * Keyed by database version with the scope as the value, the reverse of the parameter order in
   * addDbVersion.
   */
  private Map<String, String> m_dbVerstionMap = new HashMap<String, String> ();
  private String m_defaultScope = null;

  /**
   * DBPageScope class constructor
   *
   * @param url           The URL for the Page Scope
   * @param scope         The scope, also used as the default scope
   *
   */
  public DBPageScope(String url, String scope)
  {
    this.m_url = url;
    this.m_scope = scope;
    this.m_defaultScope = scope;
  }

  /**
   * Sets the URL for the Page Scope.
   *
   * @param url The URL for the Page Scope
   */
  public void setUrl(String url)
  {
    this.m_url = url;
  }

  /**
   * Retrieves the URL for the Page Scope.
   *
   * @return        The URL for the Page Scope.
   */
  public String getUrl()
  {
    return this.m_url;
  }

  public String getScope()
  {
    return m_scope;
  }

  public void setAllowSwitch(boolean allowSwitch)
  {
    m_allowSwitch = allowSwitch;
  }

  public boolean getAllowSwitch()
  {
    return m_allowSwitch;
  }

  public void setAllowOnRoot(boolean allowOnRoot)
  {
    m_allowedOnRoot = allowOnRoot;
  }

  public boolean getAllowOnRoot()
  {
    return m_allowedOnRoot;
  }

  public void setScopeParamGroup(ScopeParamGroup group)
  {
    m_scopeParamGroup = group;
  }

  public ScopeParamGroup getScopeParamGroup()
  {
    return m_scopeParamGroup;
  }

  public void setOmitParamGroup(OmitParamGroup group)
  {
    m_omitParamGroup = group;
  }

  public OmitParamGroup getOmitParamGroup()
  {
    return m_omitParamGroup;
  }

  public void setNavigateParamGroup(NavigateParamGroup group)
  {
    m_navigateParamGroup = group;
  }

  public NavigateParamGroup getNavigateParamGroup()
  {
    return m_navigateParamGroup;
  }

  /**
   * The first scope registered for a version wins, and later calls for the same version are
   * ignored.
   */
  public void addDbVersion(String scope, String dbVersion)
  {
    if (!m_dbVerstionMap.containsKey(dbVersion))
    {
      m_dbVerstionMap.put(dbVersion, scope);
    }
  }

  /**
   * Takes a database version, not a scope. An unmapped or null version falls back to the
   * constructor scope, for example an unmapped version with default "PDB" gives "PDB".
   */
  public void setScope(String dbVersion)
  {
    String scope = null;
    if (dbVersion != null)
    {
      scope = m_dbVerstionMap.get(dbVersion);
    }
    m_scope = scope != null ? scope : m_defaultScope;
  }

  /**
   * True once any version mapping has been added, since only then can setScope choose a scope
   * other than the default.
   */
  public boolean isDBVersionFilterRequired()
  {
    boolean retVal = false;
    if (m_dbVerstionMap.size() > 0)
    {
      retVal = true;
    }
    return retVal;
  }

}
