/*
 * Supplies host pre-authorization rows to a table UI: five columns labelled from the resource
 * bundle, with each cell read from a UserPreauthItem by column index. The row list may come from
 * the constructor or be built later through addPreAuths and removePreAuths, and every reader,
 * including the lazily created PreAuthsUI, uses that same list. Selection is read from request
 * parameters named "<table>:selected", whose page-relative values are shifted by the UI's first
 * visible row into list indexes.
 */
package oracle.sysman.db.ob;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.ob.UserPreauthItem;
import oracle.sysman.emo.util.rec.ftb.SortableDataSource;

import org.apache.log4j.Category;

/**
 * Table data source over a list of UserPreauthItem rows. A null list counts as zero rows, and
 * adding to it creates the list.
 */
public class PreAuthsDS extends SortableDataSource 
{
  private static final Category m_logger = Category.getInstance("em.ob");
    
  private String[] m_columnNames;
  private PreAuthsUI m_preauthsUI = null;
  private ArrayList m_preauths;
  private HttpServletRequest m_request;
  private ResourceBundle m_bundle;
  private int m_selectedPreAuthsIndex = 0;
  /**
   * One entry per *_IDX constant, all type 0; an index outside 0 to 4 makes getColumnType throw
   * ArrayIndexOutOfBoundsException.
   */
  private static final int s_columnTypes[] = {0, 0, 0, 0, 0};

  public static final int ZERO_IDX = 0;
  public static final int ONE_IDX = 1;
  public static final int TWO_IDX = 2;
  public static final int THREE_IDX = 3;
  public static final int FOUR_IDX = 4;

  public PreAuthsDS(ArrayList ri, ResourceBundle bundle, HttpServletRequest req) 
  {
    m_preauths = ri;
    m_request = req;
    m_bundle = bundle;
    // The array length of 5 fixes getColumnCount, and each slot is filled through its *_IDX
    // constant so names line up with getDataAt.
    m_columnNames = new String[5];
    m_columnNames[ZERO_IDX] = m_bundle.getString("HOST");
    m_columnNames[ONE_IDX] = m_bundle.getString("PREAUTH_USERNAME");
    m_columnNames[TWO_IDX] = m_bundle.getString("PREAUTH_DOMAIN");
    m_columnNames[THREE_IDX] = m_bundle.getString("RMAN_ENABLED");
    m_columnNames[FOUR_IDX] = m_bundle.getString("CMDL_ENABLED");
            
    // A failure in the parent populate is logged and swallowed, so the object is still built.
    try {
      // Runs only after the list and the column names are assigned.
      super.populate();
    } catch (Exception e) {
      m_logger.error("PreAuthsDS:populate():\t" + e);
    }
  }
    
  public int getSelectedPreAuths() {
      return m_selectedPreAuthsIndex;
  }
  public int getColumnType(int columnIndex) 
  {
    return s_columnTypes[columnIndex];
  }
    
  public SimpleTableUIDataSource getPreAuthsUI() 
  {
    // Built once and reused, so every selection lookup reads the first visible row from the same
    // UI object.
    if (m_preauthsUI == null)
      m_preauthsUI = new PreAuthsUI(this);
    return m_preauthsUI;
  }

  public String[] getColumnNames() 
  {
    return m_columnNames;
  }
    
  public int getRowCount() 
  {
    if(m_preauths == null)
      return 0;
    else
      return m_preauths.size();
  }
    
  public int getColumnCount()
  {
    return m_columnNames.length;
  }
    
  public ArrayList getAllItems()
  {
    return m_preauths;
  }
    
  /**
   * Column indexes outside 0 to 4 return the whole item rather than null.
   */
  public Object getDataAt(int rowIndex, int columnIndex)
  {
    UserPreauthItem objItem = (UserPreauthItem) m_preauths.get(rowIndex);
        
    if (columnIndex == ZERO_IDX){
      return objItem.getHostName();
    }
    else if (columnIndex ==ONE_IDX){
      return objItem.getUserName();
    }
    else if (columnIndex==TWO_IDX){
      return objItem.getWinDomain();
    } 
    else if (columnIndex==THREE_IDX){
      return objItem.getRmanEnabled();
    } 
    else if (columnIndex==FOUR_IDX){
      return objItem.getCmdlineEnabled();
    } 
    return objItem;
  }
    
  /**
   * Returns the last posted selected row that is in range, and records its absolute index; it
   * returns null when nothing is selected. Throws if no list has been set.
   */
  public UserPreauthItem getSelectedElements(PageInfo pageInfo, String table) {

    HttpServletRequest request = pageInfo.getServletRequest();
    // Posted row values count from the top of the current page; for example, value 2 with first
    // visible row 10 gives list index 12.
    int firstVisibleRow = getPreAuthsUI().getIndexOfFirstVisibleRow();

    ArrayList newps = new ArrayList();
    UserPreauthItem sa = null;

    String lengthS = request.getParameter(table+":length");
    int length = 0;
    if (lengthS != null) {
      length = Integer.parseInt(lengthS);
    }

    Enumeration theEnum = request.getParameterNames();
    String name = null;
    while (theEnum.hasMoreElements()) {
      name = (String) theEnum.nextElement();
      StringTokenizer tokenizer = new StringTokenizer(name, ":");
      String tbl = tokenizer.nextToken();
      // Only names whose first token equals the table name and whose second token is "selected"
      // pass.
      if (!table.equals(tbl) || !tokenizer.hasMoreTokens() || !"selected".equals(tokenizer.nextToken())) {
        continue;
      }
      String value = request.getParameter(name);
      int IVal = Integer.parseInt(value);
      int idx = IVal+firstVisibleRow;
        // An index at or past the list size is skipped, leaving the earlier match and
        // m_selectedPreAuthsIndex unchanged.
        if (idx < m_preauths.size()) {
          m_selectedPreAuthsIndex = idx;
          sa = (UserPreauthItem)m_preauths.get(idx);
        } 
    }
    return sa;
  }

  public void addPreAuths(UserPreauthItem ri)    {
    // Creating the list here lets a data source built with a null list still accept rows.
    if (m_preauths == null) {
      m_preauths = new ArrayList();
    }
    m_preauths.add(ri);
  }

  public void removePreAuths(UserPreauthItem ri) {
    if (m_preauths != null) {
      // ArrayList.remove(Object) drops only the first element equal to ri and does nothing when
      // none matches.
      m_preauths.remove(ri);
    }
  }

  public ArrayList getPreAuthss() {
    return m_preauths;
  }

}
