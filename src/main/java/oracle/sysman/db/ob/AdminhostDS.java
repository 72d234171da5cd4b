/*
 * Serves a two-column table of admin hosts (name and install path) whose rows come from an
 * AdminhostObject. populate creates that object and fetches the host list only when no object was
 * passed to the constructor, and otherwise leaves the list as it was. getAdminhostUI lazily builds
 * one AdminhostUI wrapper. Its first visible row offset lets getSelection and getSelectedElements
 * turn page-relative row numbers into list indices. getSelectedElements reads "<source>:selected"
 * request parameters, records the absolute index and returns the chosen host's name.
 */
package oracle.sysman.db.ob;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.ob.AdminhostItem;
import oracle.sysman.emo.ob.AdminhostObject;
import oracle.sysman.emo.util.EMLogger;

import org.apache.log4j.Category;

public class AdminhostDS extends SimpleTableUIDataSource
{

  private static final org.apache.log4j.Category m_logger = Category.getInstance("em.ob");
  /**
   * Header labels filled from the bundle in the constructor; their count is what getColumnCount
   * reports.
   */
  private String[] m_columnNames;
  private AdminhostUI m_adminhostUI;
  /**
   * Host rows, null until populate fetches them; getRowCount treats null as zero rows.
   */
  private ArrayList m_adminhosts;
  /**
   * Items whose selected state getSelection reports and setSelectedAdminhost passes on to m_obj.
   */
  private ArrayList m_selectedAH = new ArrayList();
  private AdminhostObject m_obj;
  private HttpServletRequest m_request;
  private ResourceBundle m_bundle;
  /**
   * Absolute list index of the last row chosen in getSelectedElements, 0 until a selection is
   * read.
   */
  private int m_selectedAHIndex = 0;
  /**
   * Indexed directly by column number, so getColumnType throws ArrayIndexOutOfBoundsException
   * outside 0..1.
   */
  private static final int m_columnTypes[] = {
    100, 0
  };
  /**
   * Column indices as getDataAt uses them: 0 is the host name, and any other index gives the
   * install path.
   */
  public static final int AH_NAME_IDX = 0;
  public static final int IP_IDX = 1;

  /**
   * The bundle must hold ADMINHOST and OB_HOME, or ResourceBundle.getString throws
   * MissingResourceException. A null obj lets populate build the object later.
   */
  public AdminhostDS(AdminhostObject obj, ResourceBundle bundle, HttpServletRequest req)
  {
    m_obj = obj;
    m_request = req;
    m_bundle = bundle;
    m_columnNames = new String[2];
    m_columnNames[0] = m_bundle.getString("ADMINHOST");
    m_columnNames[1] = m_bundle.getString("OB_HOME");
  }

  public int getColumnType(int columnIndex)
  {
    return m_columnTypes[columnIndex];
  }

  public SimpleTableUIDataSource getAdminhostUI()
  {
    // Created once and reused, so the wrapper's first visible row persists between requests.
    if(m_adminhostUI == null)
      m_adminhostUI = new AdminhostUI(this);
    return m_adminhostUI;
  }

  public String[] getColumnNames()
  {
    return m_columnNames;
  }

  public int getRowCount()
  {
    if(m_adminhosts == null)
      return 0;
    else
      return m_adminhosts.size();
  }

  public int getColumnCount()
  {
    return m_columnNames.length;
  }

  public ArrayList getAllItems()
  {
    return m_adminhosts;
  }

  public void populate(EMConnection repConn, String targetName, EMCredentialReference ec, EMCredentialReference osb_ec, String realPath)
    throws Exception
  {
    // Only the call that finds m_obj null fetches rows. Later calls, including their connection
    // and credentials, change nothing.
    if(m_obj == null)
    {
      m_obj = new AdminhostObject(repConn, m_bundle, targetName, ec, osb_ec, realPath, new EMLogger("em.ob"));
      m_adminhosts = m_obj.getSelectedAdminhosts();
    }
  }

  public Object getDataAt(int rowIndex, int columnIndex)
  {
    // Needs populated rows and a rowIndex within the list.
    AdminhostItem ahItem = (AdminhostItem)m_adminhosts.get(rowIndex);
    if(columnIndex == 0)
      return ahItem.getName();
    else
      return ahItem.getInstallPath();
  }

  public String getUrlAt(int rowIndex, int columnIndex)
  {
    String value = null;
    AdminhostItem ahItem = (AdminhostItem)m_adminhosts.get(rowIndex);
    if(columnIndex == 0)
    {
      // Only the name column links, with adminName set to the host name; other columns return
      // null.
      value = ObUtil.buildURL(m_request, "adminObject", "adminName", ahItem.getName(), null, null);
      return value;
    } else
    {
      return value;
    }
  }

  /**
   * Returns one map per visible row, at most 10 rows from the first visible row. With 25 rows and
   * a first visible row of 20, that gives 5 maps. Rows held in m_selectedAH are marked selected;
   * the list starts empty.
   */
  public List getSelection() {
    HashMap hm;
    ArrayList selected =   new ArrayList();

    int i;
    int index = getAdminhostUI().getIndexOfFirstVisibleRow();
    int length = 0;

    // If the first visible row is past the end, length turns negative and the loop adds no maps.
    if((m_adminhosts.size()-index) > 10)
    {
      length = 10;
    } else {
      length = m_adminhosts.size() - index;
    }

    for(i = index; i < index+length; i++)
    {
      hm = new HashMap();
      // Membership uses AdminhostItem's equals.
      if(m_selectedAH.contains((AdminhostItem) m_adminhosts.get(i)))
      { hm.put("selected", new Boolean(true)); }
      else
      { hm.put("selected", new Boolean(false)); }

      selected.add(hm);
    }
    return selected;
  }

  /**
   * Applies the same flag to every item in m_selectedAH; m_obj must already exist.
   */
  public void setSelectedAdminhost(boolean selected)
  {
    for(int i=0; i<m_selectedAH.size(); i++)
    {
      m_obj.setAdminhostItemSelection(
        (AdminhostItem)m_selectedAH.get(i), selected);
    }
  }

  public int getSelectedAH()
  {
    return m_selectedAHIndex;
  }

  /**
   * Scans every request parameter and keeps the last in-range match, so the result is "" when
   * nothing valid is selected.
   */
  public String getSelectedElements(PageInfo pageInfo, String source) {

    int firstVisibleRow = getAdminhostUI().getIndexOfFirstVisibleRow();

    HttpServletRequest  request;
    AdminhostItem       item;

    ArrayList           selected = new ArrayList();
    String              results = "";

    Enumeration         theEnum;
    StringTokenizer     tokenizer;

    String              length;
    String              name;
    String              index;

    int                 idx, k;

    request = pageInfo.getServletRequest();

    length = request.getParameter(source + ":length");

    if (length != null) {
       // A non-numeric length value makes parseInt throw NumberFormatException.
       k = Integer.parseInt(length);
    } else { k = 0; }

    theEnum = request.getParameterNames();
    name = null;
    
    while (theEnum.hasMoreElements()) {
      name = (String)theEnum.nextElement();

      tokenizer = new StringTokenizer(name, ":");

      // A name without a second ":" token is skipped.
      if (source.equals( tokenizer.nextToken()) && tokenizer.hasMoreTokens()) {
       if ("selected".equals(tokenizer.nextToken())) {
        // the parameter value is the row index relative to the visible page
        index = request.getParameter(name);

        // For example, a value of "3" with a first visible row of 20 selects list index 23.
        idx = Integer.parseInt(index) + firstVisibleRow;

        // Indices at or past the end are ignored and leave the earlier result unchanged.
        if (idx < m_adminhosts.size()) {
          m_selectedAHIndex = idx;
          item = (AdminhostItem) m_adminhosts.get(idx);
          results = item.getName();
        }
      }
    }}

    return results;

  }

}
