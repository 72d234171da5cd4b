/*
 * Backs the pages that add, remove and search file system tags: it reads request parameters into a
 * Tag, checks them, builds the command for the chosen operation, and hands values to the page
 * through selectValue. initialize has to run first on each request, because it records the event
 * that getPageHeader, getServerInterface and saveTag branch on. One bean feeds two paged tables:
 * asking for "tableData" points getItem and getLength at the search directory list, and asking for
 * the search result data points them at m_vSearchResults. The mode therefore follows whichever
 * table was requested last. Search results come from parsed command output or a database query,
 * and row selections live on the Tag objects in that list.
 */
package oracle.sysman.emo.adm.osm.ofs;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.PagedDataObjectList;
import oracle.sysman.emSDK.svlt.PageInfo;

public class TagBean extends OFSbean
{
  // OFS Tag field names
  public static final String ATTR_TAG_NAME         = "tagName";
  public static final String ATTR_TAG_RECURSIVELY  = "tagRecursively";
  public static final String ATTR_DIRECTORY_PATH   = "tagDirPath";
  public static final String ATTR_ENTER_DIRECTORY  = "enterDir";
  public static final String ATTR_SEARCH_DIRECTORY = "searchDir";

  public static final String ATTR_SEARCH_DIR_BOX     = "searchDirBox";
  public static final String ATTR_SEARCH_DIR_CHOICE  = "searchDirChoice";
  public static final String ATTR_ROW_SEARCH_DIRECTORY = "rowSearchDir";
  public static final String ATTR_ADD_SEARCH_DIRECTORY = "addSearchDir";
  public static final String ATTR_SORT_COLUMN        = "sortColumn";
  public static final String ATTR_MOUNT_POINT_LIST = "listMountPoint";
  public static final String ATTR_MOUNT_POINT_TEXT = "textMountPoint";
  public static final String ATTR_MOUNT_POINT_VALUE = "valueMountPoint";
  // Manage Tag page
  public static final String ATTR_IS_SEARCH_TEXT_BOX = "isSearchTextBox";
  public static final String ATTR_IS_SEARCH_CHOICE   = "isSearchChoice";
  public static final String ATTR_IS_SELECTED_TAG    = "isSelectedTag";
  public static final String ATTR_IS_SEARCH_TAG      = "isSearchTag";
  public static final String ATTR_IS_SEARCH_TAG_OPTION = "isSearchTagOption";
  public static final String ATTR_IS_TAG_ALL         = "isTagAll";
  public static final String ATTR_IS_TAG_ONE         = "isTagOne";
  public static final String ATTR_PAGE_HEADER        = "pageHeader";
  // Search Result page
  public static final String ATTR_SEARCH_RESULTS            = "searchResults";
  public static final String ATTR_SEARCH_RESULT_DATA        = "searchResultData";
  public static final String ATTR_SEARCH_RESULT_START_INDEX = "searchResultStartIndex";
  public static final String ATTR_SEARCH_RESULT_PATHNAME    = "searchResultPathname";
  public static final String ATTR_SEARCH_RESULT_TAGNAME     = "searchResultTagname";
  public static final String ATTR_SEARCH_RESULT_LENGTH      = "searchResultLength";
  public static final String ATTR_SEARCH_RESULT_SORT_COL    = "searchResultSortCol";
  public static final String ATTR_SEARCH_RESULT_SHOW_ALL    = "searchResultShowAll";
  public static final String ATTR_SEARCH_RESULT_BLOCK_SIZE  = "searchResultBlockSize";
  public static final String ATTR_SEARCH_DIRECTORY_BLOCK_SIZE = "searchDirBlockSize";
  // table names
  public static final String TABLE_NAME_SEARCH         = "tableSearch";
  public static final String TABLE_NAME_SEARCH_RESULTS = "tableSearchResults";
  // other constants
  public static final String DIR_PATH_LINUX        = "/";
  public static final String DIR_PATH_WINDOWS      = "\\";
  // result data constants
  public static final int    SHOW_ALL_THRESHOLD             = 50;
  public static final int    SEARCH_RESULT_BLOCK_SIZE       = 25;
  public static final int    SEARCH_DIRECTORY_BLOCK_SIZE    = 10;
  /**
   * Passed to the search query as its row cap; isMaxResultCount reports true once the result list
   * reaches this size.
   */
  public static final int    MAX_RESULT_COUNT               = 2000;



  /**
   * Holds the form state for the current operation: tag names, recursion flag, directory choice
   * and mount point. getServerInterface and executeSearchResults read it.
   */
  private Tag m_tag           = new Tag();
  /**
   * Row the search result table is rendering, set by getItem; null when the index is past the end,
   * in which case the row attributes in selectValue answer "" or false.
   */
  private Tag m_tagSearchData = new Tag();
  private String m_event      = "";
  private String m_sUsername  = "";
  private String m_sPassword  = "";
  private String m_sMountPoint = "";

  /**
   * Row value of the search directory table, set by getItem and returned for
   * ATTR_ROW_SEARCH_DIRECTORY.
   */
  private String m_sItem       = "";
  private String m_sSearchResults = "";

  private boolean m_bSingleMountPoint  = true;
  private boolean m_bSortAscending     = true;
  private boolean m_bSearchChoice      = true;
  private boolean m_bSearchTag         = false;
  /**
   * Chooses which list getItem and getLength serve: true for search results, false for search
   * directories.
   */
  private boolean m_bProcessingSearch  = false;
  private boolean m_bSearchResultShowAll = false;
  private boolean m_bSearchResultSortAscending = true;

  /**
   * One-based first row of the search directory table; setStartIndex keeps it at 1 or more, so the
   * zero-based offset start-1 never goes negative.
   */
  private int     m_startIndex              = 1;
  /**
   * Cursor into m_alMountPoint while the mount point choice is rendered; reset by the list
   * attribute and by saveTag.
   */
  private int     m_selectedIndex           = 0;
  private int     m_startIndexSearchResult  = 1;
  /**
   * Sort column passed to the search query and matched against the suffix of the sort column
   * attribute.
   */
  private int     m_iSearchResultSortColumn = -1;

  /**
   * Mount points loaded by initialize for the option events, already turned into directory paths
   * for the platform.
   */
  private ArrayList m_alMountPoint       = null;
  private Vector    m_vSearchResults     = null;


  public String getEvent()
  {
    return m_event;
  }

  /**
   * Option events get a plain header, single-mount-point events get one formatted with the mount
   * point, and any other event gets "".
   */
  public String getPageHeader()
  {
    Object[] args = new Object[]{getMountPoint()};
    if      ("SEARCH_TAG_OPTION".equals(m_event)) return rb.getString("SEARCH_TAG");
    else if ("ADD_TAG_OPTION".equals(m_event))    return rb.getString("ADD_TAG");
    else if ("REMOVE_TAG_OPTION".equals(m_event)) return rb.getString("REMOVE_TAG");
    else if ("SEARCH_TAG".equals(m_event))        return Message.getString(getPageInfo(),"SEARCH_TAG_ON",args);
    else if ("ADD_TAG".equals(m_event))           return Message.getString(getPageInfo(),"ADD_TAG_ON",args);
    else if ("REMOVE_TAG".equals(m_event))        return Message.getString(getPageInfo(),"REMOVE_TAG_ON",args);
    else                                          return "";
  }
  public String getUsername()
  {
    return m_sUsername;
  }
  // sets username
  public void setUsername(String sUsername)
  {
    m_sUsername = sUsername;
  }

  public String getPassword()
  {
    return m_sPassword;
  }
  // sets user's password
  public void setPassword(String sPassword)
  {
    m_sPassword = sPassword;
  }

  public String getMountPoint()
  {
    return m_sMountPoint;
  }
  public void setMountPoint(String sMountPoint)
  {
    m_sMountPoint = sMountPoint;
  }

  public Tag getTag()
  {
    return m_tag;
  }
  public void setTag(Tag tag)
  {
    m_tag = tag;
  }

  public boolean isSingleMountPoint()
  {
    return m_bSingleMountPoint;
  }

  public boolean isSearchTagEvent()
  {
    return m_bSearchTag;
  }

  public void setSingleMountPoint(boolean bSingleMountPoint)
  {
    m_bSingleMountPoint = bSingleMountPoint;
  }

  public String getSearchResults()
  {
    return m_sSearchResults;
  }
  /**
   * Parses command output line by line. A line holding "Tags: " takes the text after that marker
   * as the tag names of the pending Tag, adds it to the results and starts a new one. Any other
   * non-empty line becomes the pending path. If m_tag already holds valid tag names, that path is
   * added at once with those names. For example, "/mnt/a" followed by "Tags: t1", with no valid
   * names in m_tag, yields one result: path /mnt/a with tags t1.
   */
  public void setSearchResults(String sSearchResults)
  {
    final String SERVER_TAGS = "Tags: ";
    boolean bNewTag     = true;
    int     iIndex      = 0;
    Tag     tag         = new Tag();

    m_sSearchResults = sSearchResults;
    // The list is rebuilt from scratch, so results from an earlier call never mix with new ones.
    m_vSearchResults = new Vector();

    ArrayList alResults = util.stringToArrayList(sSearchResults,"\n");
    for (int i=0; i < alResults.size(); i++)
    {
      String sData = (String) alResults.get(i);
      if (util.isValidString(sData))
      {
        if ((iIndex = sData.indexOf(SERVER_TAGS)) >= 0)
        {
          tag.setTagNames(sData.substring(iIndex + SERVER_TAGS.length()));
          m_vSearchResults.add(tag);
          tag = new Tag();
        }
        else
        {
          tag.setSelectedMountPoint(sData);
          if (m_tag.isValidTagNames())
          {
            tag.setTagNames(m_tag.getTagNames());
            m_vSearchResults.add(tag);
            tag = new Tag();
          }
        }
      }
    }
  }

  public int getSearchResultLength()
  {
    return m_vSearchResults != null ? m_vSearchResults.size() : 0;
  }
  /**
   * Switches getItem and getLength to search result mode before the paged list reads them. It
   * shows every row when show-all is set, otherwise 25 rows from the zero-based offset.
   */
  private DataObjectList getSearchResultData()
  {
    m_bProcessingSearch = true;
    PagedDataObjectList pdol = new PagedDataObjectList(this,
       isSearchResultShowAll() ? getSearchResultLength() : SEARCH_RESULT_BLOCK_SIZE, getStartIndexSearchResult()-1 );
    return pdol;
  }

  // performs search operation for the search tag string from the database
  public void executeSearchResults()
  {
    if (m_tag != null)
    {
      // Old results are dropped and paging goes back to the first page before the query. If the
      // query throws, the results stay null and the exception is passed on to the caller.
      m_vSearchResults = null;
      setStartIndexSearchResult(1);
      // call data layer
      DataSourceOFS dsOFS = new DataSourceOFS(getEMConnection());
      try {  m_vSearchResults = dsOFS.getSearchTagList(m_tag.getTagNamesList(),
              m_tag.getDirectoryPathList(),m_tag.isRecursive(),getSearchResultSortColumn(),isSearchResultAscending(),MAX_RESULT_COUNT);
      } catch (Exception ex) { throw new RuntimeException(ex); }
    }
  }

  public boolean isMaxResultCount()
  {
    // A full list of 2000 rows means the query may have cut off further matches; a null list
    // counts as not full.
    return m_vSearchResults != null ? (m_vSearchResults.size() >= MAX_RESULT_COUNT) : false;
  }

  /**
   * Reads the event from the request and sets up the bean for it. ADD_TAG, REMOVE_TAG and
   * SEARCH_TAG work on the single mount point named in the request. The *_OPTION events load every
   * ACFS mount point from the database for the user to choose. Any other event leaves the mode
   * flags untouched.
   */
  public void initialize(PageInfo pageInfo)
  {
    String sMountPoint = "";
    HttpServletRequest request = pageInfo.getServletRequest();
    setPageInfo(pageInfo);

    setBlockSize(SEARCH_DIRECTORY_BLOCK_SIZE);
    boolean bWindows = isWindowsPlatform(getRepositoryConnection());
    m_event       = request.getParameter("event");
    m_bSearchTag  = "SEARCH_TAG".equals(m_event) || "SEARCH_TAG_OPTION".equals(m_event);
    if ("ADD_TAG".equals(m_event) || "REMOVE_TAG".equals(m_event) || "SEARCH_TAG".equals(m_event))
    {
      m_bSearchChoice = true;
      setSingleMountPoint(true);
      m_tag.setSingleMountPoint(true);
      // Only the add events get the add message; every other event in the branch, search included,
      // gets the removal message.
      setConfirmationID("ADD_TAG".equals(m_event) ? "MSG_SUCCESS_ADD_TAG" : "MSG_SUCCESS_REMOVED_TAG");
      sMountPoint = request.getParameter("mountPoint");
      setMountPoint(util.stringToString(sMountPoint));
      m_tag.setSelectedMountPoint(util.makeDirectoryPath(sMountPoint,bWindows));
    }
    else if ("ADD_TAG_OPTION".equals(m_event) || "REMOVE_TAG_OPTION".equals(m_event) || "SEARCH_TAG_OPTION".equals(m_event))
    {
      m_bSearchChoice = true;
      setSingleMountPoint(false);
      m_tag.setSingleMountPoint(false);
      setConfirmationID("ADD_TAG_OPTION".equals(m_event) ? "MSG_SUCCESS_ADD_TAG" : "MSG_SUCCESS_REMOVED_TAG");
      // Get ACFS device mount point
      DataSourceOFS dsOFS = new DataSourceOFS(getEMConnection());
      try {  m_alMountPoint = dsOFS.getAcfsMountPointList();
         // Each mount point is replaced in place with its directory path form for the platform. A
         // failure while loading is passed on to the caller.
         if (m_alMountPoint != null)
            for (int i=0; i < m_alMountPoint.size(); i++)
            {
              sMountPoint = (String) m_alMountPoint.get(i);
              m_alMountPoint.set(i, util.makeDirectoryPath(sMountPoint,bWindows));
            }
      } catch (Exception ex) { throw new RuntimeException(ex); }
    }
  }

  // saves the tag form fields and optionally validates them
  public Hashtable saveTag(PageInfo pageInfo, boolean bValidateAttributes, boolean bEventOk)
  {
    Hashtable errors = new Hashtable();
    HttpServletRequest request = pageInfo.getServletRequest();
    setPageInfo(pageInfo);
    m_selectedIndex = 0;

    m_tag.setTagNames(util.stringToString(request.getParameter(ATTR_TAG_NAME)));
    m_tag.setRecursive(util.stringToBoolean(request.getParameter(ATTR_TAG_RECURSIVELY)));
    if (!m_tag.isSingleMountPoint())
    {
      m_tag.setDirectoryPath(ATTR_SEARCH_DIRECTORY.equals(request.getParameter(ATTR_DIRECTORY_PATH)));
      m_tag.setEnterDirectory(util.stringToString(request.getParameter(ATTR_ENTER_DIRECTORY)));
      if (m_bSearchChoice)
          m_tag.setSelectedMountPoint(util.stringToString(request.getParameter(ATTR_SEARCH_DIRECTORY)));
    }

    // validate data if requested
    if (bValidateAttributes || bEventOk)
    {
      String sInvalidPath = "";
      // do not validate Tag Name for searching
      String pageName = request.getParameter("pageName");
      // Tag names are not required on the search tag page or for search events, since a search may
      // run without them.
      if (!"/database/osm/ofs/searchTag".equals(pageName) && !m_tag.isValidTagNames() && !m_bSearchTag)
      {
        errors.put(rb.getString("TAG_NAME"),rb.getString(util.isValidString(m_tag.getTagNames()) ? "MSG_INVALID_TAG_NAME":"MSG_EMPTY_TAG_NAME"));
      }
      // Enter-directory checks stop at the first failure: empty input, then invalid input, then a
      // specific bad path that is named in the message.
      if (m_tag.isEnterDirectory())
      {
        if (m_tag.isEnterDirectoryEmpty())
        {
          errors.put(rb.getString("ENTER_DIRECTORY"),rb.getString("MSG_EMPTY_TAG_DIRS_FILES"));
        }
        else if (!m_tag.isValidEnterDirectory(isWindowsPlatform()))
        {
          errors.put(rb.getString("ENTER_DIRECTORY"),rb.getString("MSG_INVALID_TAG_DIRS_FILES"));
        }
        else if (util.isValidString(sInvalidPath = m_tag.getInvalidEnterDirectory(isWindowsPlatform())))
        {
          Object[] args = new Object[]{sInvalidPath};
          errors.put(rb.getString("ENTER_DIRECTORY"),Message.getString(pageInfo,"INVALID_DIRECTORY_PATH",args));
        }
      }
      else if (m_tag.isSearchDirectory())
      {
        if (!m_tag.isValidSearchDirectory())
        {
          errors.put(rb.getString("SEARCH_DIRECTORY"),rb.getString("MSG_EMPTY_TAG_DIRS_FILES"));
        }
      }
    }
    return errors;
  }

  // take care of add search directory
  public void addSearchDirectory(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    saveTag(pageInfo,false,false);
    m_tag.addSearchDirectory(util.stringToString(request.getParameter(ATTR_ADD_SEARCH_DIRECTORY)));
  }

  // remove search directory from the table
  public void removeSearchDirectory(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    saveTag(pageInfo,false,false);
    // Goes back to the first page because removing rows can leave the current start index past the
    // end of the list.
    setStartIndex(1);
    ArrayList alRemoveData = util.getSelectedValue(request, TABLE_NAME_SEARCH, ATTR_ROW_SEARCH_DIRECTORY);
    if ((alRemoveData != null) && (alRemoveData.size() > 0))
    {
      if (m_tag != null)
      {
        ArrayList alSearchDirectory = m_tag.getSearchDirectory();
        if (alSearchDirectory != null)
        {
          for (int i=0; i < alRemoveData.size(); i++)
          {
            int iIndex = -1;
            // Matches rows by value and drops only the first equal entry for each checked row.
            if ((iIndex = alSearchDirectory.indexOf((String) alRemoveData.get(i))) >= 0)
            {
              alSearchDirectory.remove(iIndex);
            }
          }
        }
      }
    }
  }

  // updates the selection state of the search results shown on the current page
  public void updateSelectedSearchResult(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    ArrayList alSelectedSearchResult = util.getSelectedIndex(request, TABLE_NAME_SEARCH_RESULTS, ATTR_SEARCH_RESULT_PATHNAME);
    int       iStartIndex = util.stringToInt(request.getParameter(ATTR_SEARCH_RESULT_START_INDEX),1) - 1;
    int       iMaxCount   = util.stringToInt(request.getParameter(TABLE_NAME_SEARCH_RESULTS + ":length"));

    if ((m_vSearchResults != null) && !m_vSearchResults.isEmpty() &&
       (alSelectedSearchResult != null) && !alSelectedSearchResult.isEmpty())
    {
      // clean up the old stuff
      for (int i=0; i < iMaxCount; i++)
      {
        int iIndex = iStartIndex + i;
        // check to make sure that the list is long.
        if (m_vSearchResults.size() > iIndex)
             ((Tag) m_vSearchResults.get(iIndex)).setSelected(false);
      }
      // now get the selected items
      for (int i=0; i < alSelectedSearchResult.size(); i++)
      {
        int iIndex = iStartIndex + ((Integer) alSelectedSearchResult.get(i)).intValue();
        // check to make sure that the list is long.
        if (m_vSearchResults.size() > iIndex)
           ((Tag) m_vSearchResults.get(iIndex)).setSelected(true);
      }
    }
  }

  // returns the directory paths of all selected search results
  public ArrayList getSelectedSearchResultDirectoryPath()
  {
    ArrayList alResult = new ArrayList();
    if  ((m_vSearchResults != null) && !m_vSearchResults.isEmpty())
    {
      for (int i=0; i < m_vSearchResults.size(); i++)
      {
        Tag tag = (Tag) m_vSearchResults.get(i);
        if (tag.isSelected())
        {
          alResult.add(tag.getSelectedMountPoint());
        }
      }
    }
    return alResult;
  }

  /**
   * Collects the tag names of all selected results, each name once, and joins them with a comma.
   * For example, selected rows with [x, y] and [y, z] give x, y, z.
   */
  public String getSelectedSearchResultTagNames()
  {
    ArrayList alResult = new ArrayList();
    if  ((m_vSearchResults != null) && !m_vSearchResults.isEmpty())
    {
      for (int i=0; i < m_vSearchResults.size(); i++)
      {
        Tag tag = (Tag) m_vSearchResults.get(i);
        if (tag.isSelected())
        {
          ArrayList arList = tag.getTagNamesList();
          if ((arList != null) && !arList.isEmpty())
          {
            for (int j=0; j < arList.size(); j++)
            {
              String s = "";
              // also do not add the duplicate tag names
              if (util.isValidString(s = (String) arList.get(j)) && !alResult.contains(s))
              {
                 alResult.add(s);
              }
            }
          }
        }
      }
    }
    return util.convertArrayListToStirng(alResult,",");
  }

  // create interface for the back end call
  public Vector getServerInterface(boolean bShowCommmand)
  {
    String sCommandPath = "";
    if (bShowCommmand && isWindowsPlatform() && (getRemoteHostOperation() != null) &&
         util.isValidString(getRemoteHostOperation().getOracleHome()) )
    {
      sCommandPath = OfsInterface.makeAcfsCommandPathWindows(getRemoteHostOperation().getOracleHome(),bShowCommmand);
    }
    if ("ADD_TAG".equals(m_event) || "ADD_TAG_OPTION".equals(m_event))
    {
      return OfsInterface.addTag(m_tag,isWindowsPlatform(),sCommandPath);
    }
    else if ("REMOVE_TAG".equals(m_event) || "REMOVE_TAG_OPTION".equals(m_event))
    {
      return OfsInterface.removeTag(m_tag,isWindowsPlatform(),sCommandPath);
    }
    else if ("SEARCH_TAG".equals(m_event) || "SEARCH_TAG_OPTION".equals(m_event))
    {
      return OfsInterface.searchTag(m_tag,isWindowsPlatform(),sCommandPath);
    }
    return new Vector();
  }


  public void    setColumnOrder(boolean bAscending)
  {
    m_bSortAscending = bAscending;
  }
  public boolean isAscending()
  {
    return m_bSortAscending;
  }

  public void setSearchResultSortColumn(int iColumn)
  {
    m_iSearchResultSortColumn = iColumn;
  }

  public int getSearchResultSortColumn()
  {
    return m_iSearchResultSortColumn;
  }
  public void    setSearchResultColumnOrder(boolean bAscending)
  {
    m_bSearchResultSortAscending = bAscending;
  }
  public boolean isSearchResultAscending()
  {
    return m_bSearchResultSortAscending;
  }
  public void setSearchResultShowAll(boolean bSearchResultShowAl)
  {
    m_bSearchResultShowAll = bSearchResultShowAl;
  }
  public boolean isSearchResultShowAll()
  {
    return m_bSearchResultShowAll;
  }

  /**
   * Returns the bean itself as the row, after loading the row's data into m_tagSearchData or
   * m_sItem; selectValue then reads those fields.
   */
  public DataObject getItem(int index)
  {
    if  (m_bProcessingSearch)
    {
      if  ((m_vSearchResults != null) && (m_vSearchResults.size() > index))
      {
        m_tagSearchData = (Tag) m_vSearchResults.get(index);
      }
      else
      {
        m_tagSearchData =null;
      }
    }
    else
    {
      ArrayList alSearchDirectory = (m_tag != null) ? m_tag.getSearchDirectory() : null;
      if (alSearchDirectory != null)
      {
        // check in case table sorted in reverse order
        int iSelectedIndex = (isAscending() ? index : alSearchDirectory.size() - index - 1);
        m_sItem       = (iSelectedIndex < alSearchDirectory.size()) ? (String)alSearchDirectory.get(iSelectedIndex) : "";
      }
    }
    return this;
  }

  public int getLength()
  {
    if  (m_bProcessingSearch)
    {
      return getSearchResultLength();
    }
    else
    {
      ArrayList alSearchDirectory = (m_tag != null) ? m_tag.getSearchDirectory() : null;
      return (alSearchDirectory != null) ? alSearchDirectory.size() : 0;
    }
  }

  /**
   * Values of zero or less become 1, the first row.
   */
  public void setStartIndex(int startIndex)
  {
    m_startIndex = (startIndex > 0) ? startIndex : 1;
  }

  public int getStartIndex()
  {
    return m_startIndex;
  }

  public void setStartIndexSearchResult(int startIndex)
  {
    m_startIndexSearchResult = (startIndex > 0) ? startIndex : 1;
  }
  public int  getStartIndexSearchResult()
  {
    return m_startIndexSearchResult;
  }

  // create table data
  private DataObjectList getRowData()
  {
    PagedDataObjectList pdol = new PagedDataObjectList(this,
             isShowAll() ? getLength() : getBlockSize(), m_startIndex-1 );
    return pdol;
  }


  /**
   * Answers each attribute the page asks for; unknown keys get "". Some keys change state: the
   * "tableData" and search result data keys switch the table mode, and the mount point keys move
   * m_selectedIndex.
   */
  public Object selectValue(RenderingContext context, Object selectValue)
  {
    String select = (String)selectValue;
    if (ATTR_TAG_NAME.equals(select))
       return m_tag.getTagNames();
    else if (ATTR_IS_SEARCH_CHOICE.equals(select))
       return new Boolean(m_bSearchChoice);
    else if (ATTR_IS_SEARCH_TEXT_BOX.equals(select))
       return new Boolean(!m_bSearchChoice);
    else if (ATTR_TAG_RECURSIVELY.equals(select))
       return new Boolean(m_tag.isRecursive());
    else if (ATTR_DIRECTORY_PATH.equals(select))
       return m_tag.isEnterDirectory() ? ATTR_ENTER_DIRECTORY : ATTR_SEARCH_DIRECTORY;
    else if (ATTR_ENTER_DIRECTORY.equals(select))
       return m_tag.getEnterDirectory();
    else if (ATTR_SEARCH_DIRECTORY.equals(select))
       return m_tag.getSelectedMountPoint();
    else if (ATTR_ROW_SEARCH_DIRECTORY.equals(select))
       return m_sItem;
    else if ("mountPoint".equals(select))
       return getMountPoint();
    else if ("userName".equals(select))
       return getUsername();
    else if ("secretPassword".equals(select))
       return getPassword();
    else if (ATTR_MOUNT_POINT_VALUE.equals(select))
       return (m_alMountPoint != null) && (m_selectedIndex < m_alMountPoint.size()) ?  (String) m_alMountPoint.get(m_selectedIndex) : "";
    else if (ATTR_MOUNT_POINT_TEXT.equals(select))
       return (m_alMountPoint != null) && (m_selectedIndex < m_alMountPoint.size()) ?  (String) m_alMountPoint.get(m_selectedIndex++) : "";
    else if (ATTR_MOUNT_POINT_LIST.equals(select))
    {
      // Reading the list resets the cursor so the option entries that follow start at the first
      // mount point.
      m_selectedIndex = 0;
      return (m_alMountPoint != null) ? m_alMountPoint.toArray() : null;
    }
    else if ("cancelURL".equals(select))
       return getCancelURL();
    else if ("tableData".equals(select))
    {
      m_bProcessingSearch = false;
      return getRowData();
    }
    else if ("length".equals(select))
       return getLength()+"";
    else if ("blockSize".equals(select))
       return getBlockSize() + "";
    else if ("startIndex".equals(select))
       return new Integer(getStartIndex());
    else if ("showAll".equals(select))
       return (getLength() <= SHOW_ALL_THRESHOLD ? "yes" : "no");
    else if ("sortColumn".equals(select))
       return (isAscending() ? "ascending" : "descending");
    else if (ATTR_SEARCH_RESULTS.equals(select))
       return getSearchResults();
    else if (ATTR_SEARCH_RESULT_DATA.equals(select))
       return getSearchResultData();
    else if (ATTR_SEARCH_RESULT_LENGTH.equals(select))
       return getSearchResultLength()+"";
    else if (ATTR_SEARCH_RESULT_START_INDEX.equals(select))
       return getStartIndexSearchResult() + "";
    else if (ATTR_IS_SELECTED_TAG.equals(select))
       return new Boolean(m_tagSearchData != null ? m_tagSearchData.isSelected() : false);
    else if (ATTR_IS_SEARCH_TAG.equals(select))
       return new Boolean("SEARCH_TAG".equals(getEvent()));
    else if (ATTR_IS_SEARCH_TAG_OPTION.equals(select))
       return new Boolean("SEARCH_TAG_OPTION".equals(getEvent()));
    else if (ATTR_IS_TAG_ALL.equals(select))
       return new Boolean(!isSingleMountPoint());
    else if (ATTR_IS_TAG_ONE.equals(select))
       return new Boolean(isSingleMountPoint());
    else if (ATTR_PAGE_HEADER.equals(select))
       return getPageHeader();
    else if (ATTR_SEARCH_RESULT_PATHNAME.equals(select))
       return m_tagSearchData != null ? m_tagSearchData.getSelectedMountPoint() : "";
    else if (ATTR_SEARCH_RESULT_TAGNAME.equals(select))
       return m_tagSearchData != null ? m_tagSearchData.getTagNames() : "";
    else if (ATTR_SEARCH_RESULT_SHOW_ALL.equals(select))
       return (getSearchResultLength() <= SHOW_ALL_THRESHOLD ? "yes" : "no");
    else if (select.indexOf(ATTR_SEARCH_RESULT_SORT_COL) == 0)
    {
      String sResult = "";
      int iValue = util.stringToInt(select.substring(ATTR_SEARCH_RESULT_SORT_COL.length()));
      if (getSearchResultSortColumn() == iValue)
          sResult = (isSearchResultAscending() ? "ascending" : "descending");
      return sResult;
    }
    else if (ATTR_SEARCH_RESULT_BLOCK_SIZE.equals(select))
       return SEARCH_RESULT_BLOCK_SIZE+"";
    else if (ATTR_SEARCH_DIRECTORY_BLOCK_SIZE.equals(select))
       return SEARCH_DIRECTORY_BLOCK_SIZE+"";

    else
       return "";
  }

}
