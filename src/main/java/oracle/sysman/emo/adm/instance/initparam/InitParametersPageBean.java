package oracle.sysman.emo.adm.instance.initparam;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * State of the initialization parameters pages for one session: the parameters object, the two
 * tables (the running values, "RUNNING", and the server parameter file, "CONFIGURED") with the
 * search and filter chosen on each, which of them is shown, and the messages to show.
 */
public class InitParametersPageBean
{
  /** Mode of the running (memory) values. */
  public static final String MODE_RUNNING = "RUNNING";

  /** Mode of the server parameter file entries. */
  public static final String MODE_CONFIGURED = "CONFIGURED";

  private InitParameters m_initParameters;
  private final Map m_uiDataSources = new HashMap();
  private final Map m_searchNames = new HashMap();
  private final Map m_filterBasic = new HashMap();
  private final Map m_filterDefault = new HashMap();
  private final Map m_filterDynamic = new HashMap();
  private final Map m_filterCategory = new HashMap();

  private String m_paramMode = MODE_RUNNING;
  private Object m_uniqueUIDataSourceID;
  private static long s_uniqueCounter = 0;

  private Boolean m_useSPFile;
  private String m_spfile;
  private Boolean m_isRAC;
  private boolean m_isRacDatabaseLevel = false;
  private short m_omsMode = 0;
  private String m_controllerPath;
  private String m_connectingRole;
  private String m_returnURL;
  private String m_pageBackURL;
  private String m_initParamChangeHistoryLink;
  private String m_initParamHistoryLink;

  private int m_firstVisibleIndex = 0;
  private int m_blockSize = 25;
  private int m_selectedIndex = -1;
  private boolean m_showAll = false;
  private boolean m_isShowAllVisible = false;
  private boolean m_showValidateButton = false;
  private Boolean m_restartFlag;

  private Hashtable m_errorMsgs;
  private Hashtable m_errorUrls;
  private String m_messageType;

  public InitParametersPageBean()
  {
  }

  // ------------------------------------------------------------ parameters and tables

  public Object getInitParameters()
  {
    return m_initParameters;
  }

  public void setInitParameters(InitParameters initParameters)
  {
    m_initParameters = initParameters;
  }

  public void setInitParameters(Object initParameters)
  {
    m_initParameters = (InitParameters) initParameters;
  }

  /** Returns the table of the given mode ("RUNNING" or "CONFIGURED"), or null. */
  public Object getUIDataSource(String mode)
  {
    return m_uiDataSources.get(mode);
  }

  /** Returns the table of the mode shown now. */
  public Object getUIDataSource()
  {
    return m_uiDataSources.get(m_paramMode);
  }

  public void setUIDataSource(String mode, InitParametersUIDataSource uiDataSource)
  {
    if (uiDataSource == null)
      m_uiDataSources.remove(mode);
    else
      m_uiDataSources.put(mode, uiDataSource);
  }

  /** Returns the mode shown now: "RUNNING" or "CONFIGURED". */
  public Object getParamMode()
  {
    return m_paramMode;
  }

  public void setParamMode(String paramMode)
  {
    m_paramMode = (paramMode == null) ? MODE_RUNNING : paramMode;
  }

  /** Identifier of the table shown, renewed each time the table is drawn anew. */
  public Object getUniqueUIDataSourceID()
  {
    return m_uniqueUIDataSourceID;
  }

  public void setUniqueUIDataSourceID()
  {
    synchronized (InitParametersPageBean.class)
    {
      s_uniqueCounter++;
      m_uniqueUIDataSourceID = "initParams" + s_uniqueCounter;
    }
  }

  // ------------------------------------------------------------ search and filters, per mode

  public void setSearchName(Object searchName)
  {
    m_searchNames.put(m_paramMode, searchName);
  }

  /** Returns the parameter name searched for in the given mode, or null. */
  public Object getSearchName(String mode)
  {
    return m_searchNames.get(mode);
  }

  public Object getSearchName()
  {
    return m_searchNames.get(m_paramMode);
  }

  public void setFilterBasic(Object filter)
  {
    m_filterBasic.put(m_paramMode, filter);
  }

  public Object getFilterBasic()
  {
    return m_filterBasic.get(m_paramMode);
  }

  public void setFilterDefault(Object filter)
  {
    m_filterDefault.put(m_paramMode, filter);
  }

  public Object getFilterDefault()
  {
    return m_filterDefault.get(m_paramMode);
  }

  public void setFilterDynamic(Object filter)
  {
    m_filterDynamic.put(m_paramMode, filter);
  }

  public Object getFilterDynamic()
  {
    return m_filterDynamic.get(m_paramMode);
  }

  public void setFilterCategory(Object filter)
  {
    m_filterCategory.put(m_paramMode, filter);
  }

  public Object getFilterCategory()
  {
    return m_filterCategory.get(m_paramMode);
  }

  /**
   * Tells whether the table offers the filter on default values: only the running values have
   * defaults, the server parameter file lists only what was set.
   */
  public boolean getShowDefault()
  {
    return MODE_RUNNING.equals(m_paramMode);
  }

  // ------------------------------------------------------------ paging

  public int getFirstVisibleIndex()
  {
    return m_firstVisibleIndex;
  }

  public void setFirstVisibleIndex(int firstVisibleIndex)
  {
    m_firstVisibleIndex = firstVisibleIndex;
  }

  public int getBlockSize()
  {
    return m_blockSize;
  }

  public void setBlockSize(int blockSize)
  {
    m_blockSize = blockSize;
  }

  public int getSelectedIndex()
  {
    return m_selectedIndex;
  }

  public void setSelectedIndex(int selectedIndex)
  {
    m_selectedIndex = selectedIndex;
  }

  public boolean getShowAll()
  {
    return m_showAll;
  }

  public void setShowAll(boolean showAll)
  {
    m_showAll = showAll;
  }

  public boolean getIsShowAllVisible()
  {
    return m_isShowAllVisible;
  }

  public void setIsShowAllVisible(boolean visible)
  {
    m_isShowAllVisible = visible;
  }

  // ------------------------------------------------------------ database facts

  /** Whether a server parameter file is in use; null until it has been checked. */
  public Object getUseSPFile()
  {
    return m_useSPFile;
  }

  public void setUseSPFile(Boolean useSPFile)
  {
    m_useSPFile = useSPFile;
  }

  public void setUseSPFile(boolean useSPFile)
  {
    m_useSPFile = Boolean.valueOf(useSPFile);
  }

  public Object getSPFile()
  {
    return m_spfile;
  }

  public void setSPFile(String spfile)
  {
    m_spfile = spfile;
  }

  /** Whether the database is a cluster database; null until it has been checked. */
  public Object getIsRACObject()
  {
    return m_isRAC;
  }

  public boolean getIsRAC()
  {
    return m_isRAC != null && m_isRAC.booleanValue();
  }

  public void setIsRAC(boolean isRAC)
  {
    m_isRAC = Boolean.valueOf(isRAC);
  }

  /** Whether the pages show the cluster database as a whole rather than one instance. */
  public boolean getIsRacDatabaseLevel()
  {
    return m_isRacDatabaseLevel;
  }

  public void setIsRacDatabaseLevel(boolean databaseLevel)
  {
    m_isRacDatabaseLevel = databaseLevel;
  }

  public String getConnectingRole()
  {
    return m_connectingRole;
  }

  public void setConnectingRole(String connectingRole)
  {
    m_connectingRole = connectingRole;
  }

  /** Whether a restart of the database is needed for changes to take effect; null if unknown. */
  public Object getRestartFlag()
  {
    return m_restartFlag;
  }

  public void setRestartFlag(Boolean restartFlag)
  {
    m_restartFlag = restartFlag;
  }

  public boolean getShowValidateButton()
  {
    return m_showValidateButton;
  }

  public void setShowValidateButton(boolean show)
  {
    m_showValidateButton = show;
  }

  // ------------------------------------------------------------ console and links

  /**
   * How the console runs: 0 in the enterprise console, 1 in the database console, 2 for a
   * database administrator of the database console only.
   */
  public short getOmsMode()
  {
    return m_omsMode;
  }

  public void setOmsMode(short omsMode)
  {
    m_omsMode = omsMode;
  }

  /** The links to the parameter history pages exist only in the enterprise console. */
  public boolean getShowRelatedLinks()
  {
    return m_omsMode == 0;
  }

  public String getControllerPath()
  {
    return m_controllerPath;
  }

  public void setControllerPath(String controllerPath)
  {
    m_controllerPath = controllerPath;
  }

  public String getReturnURL()
  {
    return m_returnURL;
  }

  public void setReturnURL(String returnURL)
  {
    m_returnURL = returnURL;
  }

  public String getPageBackURL()
  {
    return m_pageBackURL;
  }

  public void setPageBackURL(String pageBackURL)
  {
    m_pageBackURL = pageBackURL;
  }

  public String getInitParamChangeHistoryLink()
  {
    return m_initParamChangeHistoryLink;
  }

  public void setInitParamChangeHistoryLink(String link)
  {
    m_initParamChangeHistoryLink = link;
  }

  public String getInitParamHistoryLink()
  {
    return m_initParamHistoryLink;
  }

  public void setInitParamHistoryLink(String link)
  {
    m_initParamHistoryLink = link;
  }

  // ------------------------------------------------------------ messages

  public Object getErrorMsgs()
  {
    return m_errorMsgs;
  }

  public void setErrorMsgs(Hashtable errorMsgs)
  {
    m_errorMsgs = errorMsgs;
  }

  public Object getErrorUrls()
  {
    return m_errorUrls;
  }

  public void setErrorUrls(Hashtable errorUrls)
  {
    m_errorUrls = errorUrls;
  }

  /** Kind of the messages: "error", "warning", "info" or "confirmation". */
  public Object getMessageType()
  {
    return m_messageType;
  }

  public void setMessageType(String messageType)
  {
    m_messageType = messageType;
  }
}
