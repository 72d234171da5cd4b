package oracle.sysman.db.ob;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.beans.ImageBean;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.layout.FlowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.ob.BrowseObject;
import oracle.sysman.emo.ob.FileItem;
import oracle.sysman.emo.util.rec.ftb.SortableDataSource;

/**
 * This class is used to walk the catalog through the BrowseObject API.
 */
public class BrowseCatalogDS extends SortableDataSource
{
  private static final Log4jLogger s_log      = Log4jLogger.getLogger(
                                                  BrowseCatalogDS.class);
  private String[]                m_columnNames;
  private static final int[]      s_columnTypes = new int[]
                                                {
    108, 2, 1, 2};

  public static final int         NAME_IDX = 0;
  public static final int         BKPDATE_IDX = 1;
  public static final int         SIZE_IDX = 2;
  public static final int         LASTMOD_DATE_IDX = 3;

  private DateFormat              m_dateFormat = null;
  private BrowseCatalogUI         m_browseCatalogUI = null;
  private ResourceBundle          m_obBundle = null;
  private BrowseObject            m_browseObject = null;
  private String[]                m_listSelectedHosts = null;
  private String                  m_currentDataSelector = null;

  public static final String      ROOT_DIR = "";  // meta root dir
  public static final String      SEPARATOR = "/";
  private String                  m_currentPath = ROOT_DIR;
  private ArrayList               m_listFiles = null;
  private HashMap                 m_cachedFileTableModel = null;
  private ArrayList               m_listSelectedFiles = null;
  private String                  m_currentHost = null;

  // Used for name filtering
  private String                  m_filterFileName = null;
  private String                  m_obHostLovUrl = null;
  private String                  m_includedPathsOfBackup = null;
  private boolean                 m_allowSelection = true;

  public BrowseCatalogDS(ResourceBundle obBundle)
  {
    m_obBundle = obBundle;
    m_columnNames = new String[4];
    m_dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
                                                  DateFormat.MEDIUM,
                                                  obBundle.getLocale());
    m_columnNames[NAME_IDX] = m_obBundle.getString("NAME");
    m_columnNames[BKPDATE_IDX] = m_obBundle.getString("LBL_BACKUP_DATE");
    m_columnNames[SIZE_IDX] = m_obBundle.getString("SIZEKB");
    m_columnNames[LASTMOD_DATE_IDX] = m_obBundle.getString("LAST_MODIFIED");

    try
    {
      // Population errors are only printed, so the object is still built with no rows.
      super.populate();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Initialises the browse catalog with the host to browse and the data_selector of the files to list.
   */
  public void initialize(String[] selectedHosts, String currentDataSelector)
  {
    setSelectedHosts(selectedHosts);
    setCurrentDataSelector(currentDataSelector);
    // Throws if selectedHosts is null or empty; the first host is browsed first.
    m_currentHost = getSelectedHosts()[0];
    refreshFolderListing();
  }

  public void setBrowseObject(BrowseObject obj)
  {
    m_browseObject = obj;
  }

  public String getCurrentDataSelector()
  {
    return m_currentDataSelector;
  }

  public void setCurrentDataSelector(String dataselector)
  {
    m_currentDataSelector = dataselector;
  }

  public boolean isSingleHostTask()
  {
    return getSelectedHosts() != null && getSelectedHosts().length == 1;
  }

  /**
   * This method keeps the list of host name for which we will browser the
   * backup files.
   */
  public void setSelectedHosts(String[] hosts)
  {
    m_listSelectedHosts = hosts;
  }

  /**
   * Get the list of selected hosts.
   */
  public String[] getSelectedHosts()
  {
    return m_listSelectedHosts;
  }

  /**
   * Check if we need to display the Search LOV for host selection
   */
  public boolean isShowLovForHosts()
  {
    // Ten or more hosts switch host selection to the search list of values.
    return (m_listSelectedHosts != null && m_listSelectedHosts.length >= 10);
  }

  public void setFilterFileName(String filter)
  {
    m_filterFileName = filter;
  }

  public String getFilterFileName()
  {
    return m_filterFileName;
  }

  /**
   * Retrieve the type of the information from the column to render.
   */
  @Override
  public int getColumnType(int columnIndex)
  {
    return s_columnTypes[columnIndex];
  }

  public SimpleTableUIDataSource getBrowseCatalogUI()
  {
    if (m_browseCatalogUI == null)
    {
      m_browseCatalogUI = new BrowseCatalogUI(this);
    }
    return m_browseCatalogUI;
  }

  /**
   * Provide the names of the columns.
   */
  @Override
  public String[] getColumnNames()
  {
    return m_columnNames;
  }

  /**
   * Get the number of records.
   */
  @Override
  public int getRowCount()
  {
    if (m_listFiles == null)
    {
      return 0;
    }
    else
    {
      return m_listFiles.size();
    }
  }

  /**
   * Get the number of columns.
   */
  @Override
  public int getColumnCount()
  {
    return m_columnNames.length;
  }

  /**
   * Get all items
   */
  @Override
  public ArrayList getAllItems()
  {
    return getFileList();
  }

  /**
   * Returns the bean to be rendered based on the row and column passed in.
   */
  @Override
  public Object getDataAt(int rowIndex, int columnIndex)
  {
    // Get the FileItem object
    // put the folder name at the end as link
    FileItem objItem = (FileItem) m_listFiles.get(rowIndex);

    if (columnIndex == NAME_IDX)
    {
      FlowLayoutBean flb = new FlowLayoutBean();
      SpacerBean sb = new SpacerBean();
      sb.setAttributeValue(UIConstants.WIDTH_ATTR, "1");

      ImageBean ib = new ImageBean();
      StyledTextBean tb = new StyledTextBean();
      tb.setTruncateAt(256);
      
      if (objItem.getIsFolder())
      {
        ib.setSource("/em/images/database/ob/tree_folder.gif");
        ib.setShortDesc("Directory");
        // Show the full name if the name without separator is empty
        if (objItem.getNameWithoutSeparator().length() == 0)
        {
          tb.setText(objItem.getName());
        }
        else
        {
          tb.setText(objItem.getNameWithoutSeparator());
        }
        // Make link to the folder
        tb.setShortDesc("Open");
        // The folder name is escaped so that a quote or backslash in it cannot end the
        // single-quoted literal inside this javascript: link.
        tb.setDestination("javascript:submitForm('foo',true,{event:'openFolder',foldername:'"
                          + escapeJavaScriptString(objItem.getName()) + "'})");
      }
      else
      {
        ib.setSource("/em/images/database/ob/tree_document.gif");
        ib.setShortDesc("File");
        tb.setText(objItem.getName());
      }
      flb.addIndexedChild(ib);

      if (objItem.getHasError())
      {
        ImageBean ibErr = new ImageBean();
        ibErr.setSource("/em/images/database/ob/errorinmetric_status.gif");
        ibErr.setShortDesc(objItem.getBackupError());
        // The one spacer bean is added several times so that each icon and the text are kept apart
        // by the same 1-pixel gap.
        flb.addIndexedChild(sb);
        flb.addIndexedChild(ibErr);
      }

      flb.addIndexedChild(sb);
      flb.addIndexedChild(tb);

      if (objItem.getSelectedForRestore())
      {
        ImageBean ibSel = new ImageBean();
        ibSel
          .setSource("/em/images/database/ob/newupdateditem_status.gif");
        ibSel.setShortDesc(m_obBundle.getString("SELECTED_FOR_RESTORE_TIP"));
        flb.addIndexedChild(sb);
        flb.addIndexedChild(ibSel);
      }

      return flb;
    }
    else if (columnIndex == BKPDATE_IDX)
    {
      // Only this branch checks for a null item; every other column dereferences it directly.
      if (objItem != null)
      {
        if (objItem.getBackupDateTime() != null)
        {
          return m_dateFormat.format(objItem.getBackupDateTime());
        }
        else
        {
          return "";
        }
      }
      else
      {
        return "";
      }
    }
    else if (columnIndex == SIZE_IDX)
    {
      // A negative size marks an entry with no size, so the cell stays blank.
      if (objItem.getSize() > -1)
      {
        return objItem.getSizeKB();
      }
      else
      {
        return "";
      }
    }
    else if (columnIndex == LASTMOD_DATE_IDX)
    {
      if (objItem.getLastModified() != null)
      {
        return m_dateFormat.format(objItem.getLastModified());
      }
      else
      {
        return "";
      }
    }
    // Unexpected column index!
    return objItem;
  }

  /**
   * Get a handle to the currently selected row(s). The request source is passed
   * in to facilitate server side event processing of links and submit buttons.
   */
  public ArrayList getSelectedElements(PageInfo pageInfo, String source)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    int firstVisibleRow = getBrowseCatalogUI().getIndexOfFirstVisibleRow();

    // The same list is cleared and reused, so a list returned earlier also changes.
    if (m_listSelectedFiles == null)
    {
      m_listSelectedFiles = new ArrayList();
    }
    else
    {
      m_listSelectedFiles.clear();
    }
    String lengthParam = request.getParameter(source + ":length");
    int length = 0;
    if (lengthParam != null)
    {
      length = Integer.parseInt(lengthParam);
    }
    Enumeration theEnum = request.getParameterNames();
    String name = null;
    // Iterate over the parameters
    while (theEnum.hasMoreElements())
    {
      name = (String) theEnum.nextElement();
      StringTokenizer tokenizer = new StringTokenizer(name, ":");
      // Verify that the parameter name is of the format:
      // <source_name>:selected...
      // (i.e.) the first and second tokens of the colon-delimited parameter
      // name match the request source and the constant word "selected",
      // respectively
      if (source.equals(tokenizer.nextToken()) && tokenizer.hasMoreTokens()
          && "selected".equals(tokenizer.nextToken()))
      {
        String index = request.getParameter(name);
        // If the row index is within range of the current result set (some of
        // the rows may not
        // have been rendered in the page depending upon which page of the
        // results is being viewed)
        // then add it to the selected set
        int idx = (Integer.parseInt(index) + firstVisibleRow);
        // Indexes past the end are skipped; a non-numeric value throws NumberFormatException.
        if (idx < m_listFiles.size())
        {
          FileItem item = (FileItem) m_listFiles.get(idx);
          m_listSelectedFiles.add(item);
        }
      }
    }
    return m_listSelectedFiles;
  }

  public void resetAll()
  {
    m_listSelectedHosts = null;
    m_currentPath = ROOT_DIR;
    m_listFiles = null;
    m_listSelectedFiles = null;
    m_currentHost = null;
    m_filterFileName = null;
  }

  /**
   * Reset the current path, the file list and the current host.
   */
  public void onBack()
  {
    m_currentPath = ROOT_DIR;
    m_listFiles = null;
    setCurrentHost(null);
  }

  /**
   * Get the list of files for the current path and filter(s).
   */
  public ArrayList getFileList()
  {
    return getFileList(getCurrentPath());
  }

  public ArrayList getFileList(String path)
  {
    return getFileList(getCurrentHost(), path);
  }

  /**
   * Get file list.
   */
  public ArrayList getFileList(String host, String path)
  {
    // The cache key joins host, path and data selector; a null part appears as "null" in the key.
    String key = host + path + getCurrentDataSelector();

    if (m_cachedFileTableModel == null)
    {
      m_cachedFileTableModel = new HashMap();
    }

    // Check if this give folder path contents is already listed:
    m_listFiles = (ArrayList) m_cachedFileTableModel.get(key);

    // If not, request the backend to retrieve this list
    if (m_listFiles == null)
    {

      m_listFiles = m_browseObject.getFolderContents(host,
                                                     getCurrentDataSelector(),
                                                     path);

      // Empty or null listings are never cached, so they are fetched again on every call.
      if (m_listFiles != null && m_listFiles.size() > 0)
      {
        m_cachedFileTableModel.put(key, m_listFiles);
      }
    }

    // Filtering runs after the cache lookup, so the cache always holds the full listing and a
    // filter change needs no new backend call; m_listFiles then holds only the filtered rows.
    m_listFiles = getFilteredList(getFilterFileName(), m_listFiles);

    return m_listFiles;
  }

  /**
   * Get the list of selected files.
   */
  public ArrayList getCurrentSelectionFileList()
  {
    if (m_listSelectedFiles == null)
    {
      m_listSelectedFiles = new ArrayList();
    }
    return (m_listSelectedFiles);
  }

  /**
   * Get the root path for this tree.
   */
  public String getRootPath()
  {
    return ROOT_DIR;
  }

  /**
   * Gets the path for the current folder.
   */
  public String getCurrentPath()
  {
    return m_currentPath;
  }

  /**
   * Sets the path for the current folder.
   */
  public void setCurrentPath(String currentPath)
  {
    // The root stays empty; any other path gets a trailing separator so openFolder can append a
    // child name directly.
    if (!currentPath.endsWith(SEPARATOR) && !currentPath.equals(ROOT_DIR))
    {
      // Conventionally, directories end with a forward slash
      m_currentPath = currentPath + SEPARATOR;
    }
    else
    {
      m_currentPath = currentPath;
    }
  }

  public void setCurrentHost(String host)
  {
    m_currentHost = host;
  }

  public String getCurrentHost()
  {
    return m_currentHost;
  }

  /**
   * Always restarts at the root; when the root holds exactly one folder, it is opened at once.
   */
  public void refreshFolderListing()
  {
    // Re-create the current folder
    m_currentPath = ROOT_DIR;

    getFileList();

    // Only proceed if there is the only entry on the root.
    if (m_listFiles != null && m_listFiles.size() == 1)
    {
      FileItem objTemp = (FileItem) m_listFiles.get(0);
      // If the returned contents include a single folder, we want to
      // immediately open that folder for the user
      if (objTemp.getIsFolder())
      {
        // The folder name is used as the whole new path, so it is taken to be a full path from the
        // root.
        m_currentPath = objTemp.getName();
        getFileList();
      }
    }

    // Resets paging, since the previous first visible row may exceed the new listing.
    getBrowseCatalogUI().setIndexOfFirstVisibleRow(0);
  }

  public void openFolder(String name)
  {
    // The name is appended without a separator, so the current path must already end with one.
    m_currentPath = m_currentPath + name;
    getFileList();
    getBrowseCatalogUI().setIndexOfFirstVisibleRow(0);
  }

  /**
   * getParentPath throws on a null path, hence the guard.
   */
  public void navigateOut()
  {
    if (m_currentPath != null)
    {
      m_currentPath = getParentPath(m_currentPath);
      getFileList();
      getBrowseCatalogUI().setIndexOfFirstVisibleRow(0);
    }
  }

  /**
   * Encodes a value for use inside a single-quoted JavaScript string literal
   * within a javascript: URL, using \\uXXXX escapes for all characters other
   * than ASCII letters, digits and a few path characters.
   */
  private static String escapeJavaScriptString(String value)
  {
    // A null name becomes the text "null" here instead of failing.
    String str = String.valueOf(value);
    StringBuffer sb = new StringBuffer(str.length());
    for (int i = 0; i < str.length(); i++)
    {
      char c = str.charAt(i);
      if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')
          || (c >= '0' && c <= '9') || c == '/' || c == '.' || c == '_'
          || c == '-')
      {
        sb.append(c);
      }
      else
      {
        String hex = Integer.toHexString(c);
        sb.append("\\u");
        for (int j = hex.length(); j < 4; j++)
        {
          sb.append('0');
        }
        sb.append(hex);
      }
    }
    return sb.toString();
  }

  /**
   * Determines the path for the parent of the specified path.
   */
  private String getParentPath(String currentPath)
  {
    // Paths here are relative to an empty root, so the root itself has no separator and folder
    // paths end with one.
    String sep = SEPARATOR;
    String rootdir = ROOT_DIR;

    // Don't include trailing separator when finding parent
    //
    // -----------------------------------------------
    // <currentPath> <return>
    // -----------------------------------------------
    // getParentPath(/) --> /
    // getParentPath(A/B/) --> A/
    // getParentPath(A/B) --> A/
    // getParentPath(B/) --> (root)
    // -----------------------------------------------
    if (!currentPath.equals(rootdir) && currentPath.endsWith(sep))
    {
      // Drops the trailing separator plus the last character of the final segment, so "A/B/"
      // becomes "A/" before the search; the later lastIndexOf still finds the separator before
      // that segment.
      if (currentPath.length() > 1)
      {
        currentPath = currentPath.substring(0,
                                                     currentPath.length()
                                                                     - sep.length()
                                                                     - 1);
      }
    }

    int index = currentPath.lastIndexOf(sep);
    // With no separator left the entry sits directly under the root, so the parent is the empty
    // root; otherwise the parent keeps its trailing separator, e.g. "A/B" gives "A/".
    return (index == -1) ? rootdir
      : currentPath.substring(0, index + 1);
  }

  /**
   * Filters the input list of FileItem objects by name and returns the
   * filtered result.
   */
  private ArrayList getFilteredList(String filter, ArrayList input)
  {
    ArrayList filtered = null;
    // A null, empty or "*" filter returns the input list itself rather than a copy.
    if ((input != null) && (filter != null) && (filter.length() > 0)
        && (!filter.equals("*")))
    {
      filtered = new ArrayList();
      for (int i = 0; i < input.size(); i++)
      {
        FileItem objItem = (FileItem) input.get(i);
        if (ObUtil.matches(objItem.getName(), filter))
        {
          filtered.add(objItem);
        }
      }
    }
    else
    {
      filtered = input;
    }
    return filtered;
  }

  /**
   * Get Included files/folders of backup in FileItem format.
   * 
   * @param listIncludePaths -
   *          List of included file/folders paths
   */
  public ArrayList getIncludedPathFileItems(ArrayList listIncludePaths)
  {
    ArrayList retVal = null;

    if (listIncludePaths != null)
    {
      for (int i = 0; i < listIncludePaths.size(); i++)
      {
        String includePath = (String) listIncludePaths.get(i);
        // Each included path is split into parent folder and entry name, and the entry is found in
        // that folder's listing.
        String parentPath = getParentPath(includePath);
        String name = includePath.substring(parentPath.length());

        // This also replaces the table's current file list with the parent folder's listing.
        ArrayList listFiles = getFileList(parentPath);
        // Find folder/file
        FileItem toSearch = new FileItem();
        toSearch.setName(name);
        toSearch.setPath(parentPath);
        toSearch.setFromHost(getCurrentHost());
        // The lookup relies on FileItem equality over name, path and source host.
        int index = (listFiles == null) ? -1 : listFiles.indexOf(toSearch);
        if (index > -1)
        {
          FileItem objItem = (FileItem) listFiles.get(index);
          // Returns null rather than an empty list when nothing matches.
          if (retVal == null)
          {
            retVal = new ArrayList();
          }
          retVal.add(objItem);
        }

      }
    }
    return retVal;
  }

  public void setObHostLovUrl(String url)
  {
    m_obHostLovUrl = url;
  }

  public String getObHostLovUrl()
  {
    return m_obHostLovUrl;
  }

  public void setIncludedPathsOfBackup(ArrayList paths)
  {
    m_includedPathsOfBackup = null;

    StringBuffer tmp = new StringBuffer("");
    for (int i = 0; i < paths.size(); i++)
    {
      String path = (String) paths.get(i);

      // Entries are joined with ", ", e.g. ["A/","B"] gives "A/, B".
      if (tmp.length() > 0)
      {
        tmp.append(", ");
      }
      tmp.append(path);
    }

    m_includedPathsOfBackup = tmp.toString();
  }

  public void setIncludedPathsOfBackup(String paths)
  {
    m_includedPathsOfBackup = paths;
  }

  public String getIncludedPathsOfBackup()
  {
    return m_includedPathsOfBackup;
  }

  public void setAllowSelection(boolean val)
  {
    m_allowSelection = val;
  }

  public boolean isAllowSelection()
  {
    return m_allowSelection;
  }
}
