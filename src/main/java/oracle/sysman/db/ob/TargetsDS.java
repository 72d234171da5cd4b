/*
 * Holds the list of target hosts shown in a one-column selection table and maps a row the user
 * picked back to its target name. populate fills the list from a TargetObject, using either the
 * full host list or a search result for a filter event. getDataAt gives the table each row's
 * target string. getSelectedItem reads the request parameters and adds the offset of the first
 * visible row from the lazily created TargetsUI.
 */
package oracle.sysman.db.ob;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.ob.TargetItem;
import oracle.sysman.emo.ob.TargetObject;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.rec.ftb.SortableDataSource;

import org.apache.log4j.Category;

public class TargetsDS extends SortableDataSource {

  private static final Category m_logger = Category.getInstance("em.ob");
  private String[]          m_columnNames;
  private TargetsUI         m_targetsUI;
  private ArrayList         m_targets;
  private HttpServletRequest m_request;
  private ResourceBundle m_bundle;
  private TargetObject m_obj;
  private int               m_selectedIndex = 0;

  private String m_lovName;

  /**
   * One type entry per column; getColumnType indexes this array directly, so any index other than
   * 0 throws ArrayIndexOutOfBoundsException.
   */
  private static final int[] m_columnTypes = {
                0};

  /**
   * The column index for every column in the table
   */
  public static final int TARGET_IDX = 0;

  public TargetsDS(ResourceBundle bundle, HttpServletRequest request) {

    m_request = request;
    m_bundle = bundle;

    // The single column's header comes from bundle key NAME; a missing key makes getString throw
    // MissingResourceException.
    m_columnNames  = new String[1];
    m_columnNames[0] = m_bundle.getString("NAME");
  }

  public int getSelectedTarget() {
    return m_selectedIndex;
  }

  public int getColumnType(int columnIndex) {
    return m_columnTypes[columnIndex];
  }

  public SimpleTableUIDataSource getTargetsUI() {
    // Created once and reused, so the first-visible-row value read by getSelectedItem comes from
    // the same UI object each time.
    if (m_targetsUI == null)
      m_targetsUI = new TargetsUI(this);
    return (m_targetsUI);
  }

  public String[] getColumnNames() {
    return m_columnNames;
  }

  public int getRowCount() {
    // Before the first populate the list is null, so the table reports zero rows.
    if (m_targets == null)
      return 0;
    return (m_targets.size());
  }

  public int getColumnCount() {
    return m_columnNames.length;
  }

  public ArrayList getAllItems() {
    return m_targets;
  }

  public void populate(EMConnection repConn, String targetName, EMCredentialReference ec, EMCredentialReference osb_ec, String event, String searchText, boolean fRepopulate, String realPath) throws Exception {
    // Reloads only when no list is loaded yet, on a lovFilter event with search text, or when
    // fRepopulate is set; for example, event null with a loaded list and fRepopulate false keeps
    // the cached list.
    if(m_targets == null || (event != null && event.equals("lovFilter") && searchText != null) || fRepopulate)
    {
      m_obj = new TargetObject(repConn, m_bundle, targetName, ec, osb_ec, realPath, new EMLogger("em.ob"));
      // With event "lovFilter" and searchText "db" the list comes from searchHostList; in every
      // other reload the full host list is used.
      if(event != null && event.equals("lovFilter") && searchText != null)
        m_targets = m_obj.searchHostList(repConn, searchText);
      else
        m_targets = m_obj.getHostList(repConn);
      super.populate();
    }
  }

  /**
   * Retrieve a piece of data item from the datasource.
   * @param rowIndex is row index of the data item
   * @param columnIndex is the column index of the data item
   */
  public Object getDataAt(int rowIndex, int columnIndex) {
    // Any column other than TARGET_IDX yields null.
    String s = null;
    TargetItem tar = (TargetItem)this.m_targets.get(rowIndex);

    if (columnIndex == TARGET_IDX)
        s = tar.getTarget();

    return s;
  }

  /**
   * Retrieve the selected item identified by the index information from current page.
   */
  public String getSelectedItem(PageInfo pageInfo, String source)
  {
    // The submitted index counts from the first visible row; for example, selected value 2 on a
    // page starting at row 10 gives list index 12.
    int firstVisibleRow = getTargetsUI().getIndexOfFirstVisibleRow();
    ArrayList res = new ArrayList();
    HttpServletRequest request = pageInfo.getServletRequest();
    String item = null;
    String tokenName = source + ":length";
    String temp = request.getParameter(tokenName);
    int length = 0;
    if (temp != null)
      length = Integer.parseInt(temp);
    Enumeration theEnum = request.getParameterNames();
    String name = null;
    while (theEnum.hasMoreElements())
    {
      name = (String)theEnum.nextElement();
      StringTokenizer tokenizer = new StringTokenizer(name, ":");
      // Only parameters whose name begins with the source token and has a second part, such as
      // "source:selected", are examined.
      if (source.equals(tokenizer.nextToken()) && tokenizer.hasMoreTokens())
      {
        String key = tokenizer.nextToken();
        if ("selected".equals(key))
        {
          String index = request.getParameter(name);
          // A non-numeric index value makes Integer.parseInt throw NumberFormatException.
          int idx = Integer.parseInt(index) + firstVisibleRow;
          // An index past the end of the list is skipped; the first index in range ends the loop.
          if (idx < m_targets.size())
          {
            item = ((TargetItem)m_targets.get(idx)).getTarget();
            break;
          }
        }
      }
    }
    // Returns null when no in-range selection parameter was found.
    return item;
  }

  public void setLovName(String name)
  {
    m_lovName = name;
  }


  public String getLovName()
  {
    return m_lovName;
  }
}
