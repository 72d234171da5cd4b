/*
 * Carries the settings of a selection picker: display flags, target name and type, header and
 * instruction text, a status filter, return event and URL, a cache key and a table height. The
 * constructor reads a resource bundle for the client locale and seeds the header and instruction
 * text from it. Every other member is a plain getter or setter, and only the table-height setter
 * checks its input. A caller builds one instance, sets what differs from the defaults, then reads
 * it back.
 */
package oracle.sysman.emo.db.pdb.util;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class PDBPickerOption
{
  /**
   * Defaults: root row and target column shown, container levels hidden, single selection; fields
   * without an initializer start as false or null.
   */
  private boolean                           m_showRoot              = true;
  private boolean                           m_showTargetColumn      = true;
  private boolean                           m_showContainerLevels   = false;
  private String                            m_instrText;
  private String                            m_targetName;
  private String                            m_targetType;
  private String                            m_headerText;
  private boolean                           m_multiSelect           = false;
  private PDBConstants.PDBStatusFilter      m_statusFilter          = PDBConstants.PDBStatusFilter.ALL;
  /**
   * Return event and URL start as empty strings rather than null, so reading them before the
   * setters gives "" unless null is set explicitly.
   */
  private String                            m_retEvent              = "";
  private String                            m_retUrl                = "";
  private String                            m_cacheKey;
  private boolean                           m_listingPage;
  private boolean                           m_showPdbStateOnInstance;
  private boolean                           m_bothScope;
  /**
   * Loaded once per instance by the constructor; getResourceBundle returns this same object.
   */
  private ResourceBundle                    m_pdbBundle;
  private int                               m_pdbTableHeightRows = 8; 
  private boolean                           m_fromContainerSwitcher = false;
  private boolean                           m_includeAppRootsOnly = false;
  private boolean                           m_excludeAppRoots = false; 

  public PDBPickerOption()
  {
    // The bundle follows the client locale from NLSUtil, so the default texts come in that locale,
    // with fallback following the ResourceBundle lookup rules.
    Locale locale = NLSUtil.getClientLocale();
    // ResourceBundle.getBundle throws MissingResourceException when no bundle of this base name is
    // found, and getString below does the same for a missing key, so construction fails rather
    // than leaving the texts null.
    m_pdbBundle   = ResourceBundle.getBundle("oracle.sysman.db.pdb.ui.DbPdbUiMsg", locale);

    // These are only defaults; setHeaderText and setInstrText overwrite them, and passing null
    // there makes the getters return null.
    m_headerText = m_pdbBundle.getString("PDB_SELECTION_PAGE_PDB_SCOPE_HEADER");
    m_instrText  = m_pdbBundle.getString("PDB_SELECTION_PAGE_PDB_SCOPE_INSTR");
  }

  public ResourceBundle getResourceBundle()
  {
    return m_pdbBundle;
  }

  public void setShowRoot(boolean showRoot)
  {
    m_showRoot = showRoot;
  }

  public boolean isShowRoot()
  {
    return m_showRoot;
  }
  
  public void setShowTargetColumn(boolean showTargetColumn)
  {
    m_showTargetColumn = showTargetColumn;
  }

  public boolean isShowTargetColumn()
  {
    return m_showTargetColumn;
  }

  public void setShowContainerLevels(boolean showContainerLevels)
  {
    m_showContainerLevels = showContainerLevels;
  }

  public boolean isShowContainerLevels()
  {
    return m_showContainerLevels;
  }

  public void setInstrText(String instrText)
  {
    m_instrText = instrText;
  }

  public String getInstrText()
  {
    return m_instrText;
  }

  public void setTargetName(String targetName)
  {
    this.m_targetName = targetName;
  }

  public String getTargetName()
  {
    return m_targetName;
  }

  public void setTargetType(String targetType)
  {
    this.m_targetType = targetType;
  }

  public String getTargetType()
  {
    return m_targetType;
  }

  public PDBConstants.PDBStatusFilter getStatusFilter()
  {
    return m_statusFilter;
  }

  public void setStatusFilter(PDBConstants.PDBStatusFilter status)
  {
    m_statusFilter = status;
  }

  public void setMultiSelect(boolean multiSelect)
  {
    m_multiSelect = multiSelect;
  }

  public boolean isMultiSelect()
  {
    return m_multiSelect;
  }

  public void setRetEvent(String retEvent)
  {
    this.m_retEvent = retEvent;
  }

  public String getRetEvent()
  {
    return m_retEvent;
  }

  public void setRetUrl(String retUrl)
  {
    this.m_retUrl = retUrl;
  }

  public String getRetUrl()
  {
    return m_retUrl;
  }

  public void setHeaderText(String headerText)
  {
    this.m_headerText = headerText;
  }

  public String getHeaderText()
  {
    return m_headerText;
  }

  public void setCacheKey(String cacheKey)
  {
    this.m_cacheKey = cacheKey;
  }

  public String getCacheKey()
  {
    return m_cacheKey;
  }

  public void setListingPage(boolean listingPage)
  {
    this.m_listingPage = listingPage;
  }

  public boolean isListingPage()
  {
    return m_listingPage;
  }

  public void setShowPdbStateOnInstance(boolean showPdbStateOnInstance)
  {
    this.m_showPdbStateOnInstance = showPdbStateOnInstance;
  }

  public boolean isShowPdbStateOnInstance()
  {
    return m_showPdbStateOnInstance;
  }

  public void setBothScope(boolean bothScope)
  {
    this.m_bothScope = bothScope;
  }

  public boolean isBothScope()
  {
    return m_bothScope;
  }

  public void setPdbTableHeightRows(int pdbTableHeightRows)
  {
    // Zero and negative values are ignored: setPdbTableHeightRows(0) or (-3) leaves the height
    // unchanged, still 8 on a new instance, while 12 replaces it.
    if (pdbTableHeightRows > 0)
    {
      m_pdbTableHeightRows = pdbTableHeightRows;
    }
  }

  public int getPdbTableHeightRows()
  {
    return m_pdbTableHeightRows;
  }

  public void setFromContainerSwitcher(boolean fromContainerSwitcher)
  {
    this.m_fromContainerSwitcher = fromContainerSwitcher;
  }

  public boolean isFromContainerSwitcher()
  {
    return m_fromContainerSwitcher;
  }

  public void setIncludeAppRootsOnly(boolean includeAppRootsOnly)
  {
    this.m_includeAppRootsOnly = includeAppRootsOnly;
  }

  public boolean isIncludeAppRootsOnly()
  {
    return m_includeAppRootsOnly;
  }

  public void setExcludeAppRoots(boolean excludeAppRoots)
  {
    this.m_excludeAppRoots = excludeAppRoots;
  }

  public boolean isExcludeAppRoots()
  {
    return m_excludeAppRoots;
  }
}
