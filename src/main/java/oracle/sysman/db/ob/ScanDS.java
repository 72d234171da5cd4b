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
import oracle.sysman.emo.ob.ScanItem;
import oracle.sysman.emo.ob.ScanObject;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.rec.ftb.SortableDataSource;

import org.apache.log4j.Category;

/**
 * DataSource for the scans
 */
public class ScanDS extends SortableDataSource {

  private static final Category m_logger = Category.getInstance("em.ob");
  private String[]   m_columnNames;
  private ScanUI     m_scanUI = null;
  private ScanItem   m_scan_item;
  private ArrayList  m_scans = null;
  private ScanObject m_scan;
  private HttpServletRequest m_request;
  private ResourceBundle m_bundle;

  private int m_selectedScanIndex = 0;
  private static final int[] s_columnTypes = {
          0, 0, 0, 0};

  /**
   * The column index for every column in the table
   */
  public static final int ZERO_IDX = 0;
  public static final int ONE_IDX  = 1;
  public static final int TWO_IDX  = 2;
  public static final int THREE_IDX  = 3;

  public ScanDS(ScanObject Scan, ResourceBundle bundle, HttpServletRequest request) {
    m_scan = Scan;
    m_request = request;
    m_bundle = bundle;

    m_columnNames = new String[4];
    m_columnNames[0] = m_bundle.getString("NAME");
    m_columnNames[1] = m_bundle.getString("TYPE");
    m_columnNames[2] = m_bundle.getString("PRIORITY");
    m_columnNames[3] = m_bundle.getString("MM_SELECTIONS");
  }

  public int getColumnType(int columnIndex) {
    return s_columnTypes[columnIndex];
  }

  /**
   * Get the UI data source for the scans table
   */
  public SimpleTableUIDataSource getScanUI() {
     if (m_scanUI == null)
        m_scanUI = new ScanUI(this);
     return m_scanUI;
  }

  /**
   * Return the list of column names
   */
  public String[] getColumnNames() {
     return m_columnNames;
   }

  /**
   * Get the number of rows
   */
  public int getRowCount() {
    if (m_scans == null)
       return 0;
    return (m_scans.size());
  }

  /**
   * get the number of columns to be displayed
   */
  public int getColumnCount() {
    return m_columnNames.length;
  }

  public ArrayList getAllItems() {
    return m_scans;
  }

  /**
  * @param  repConn  repository connection.
  * @param  targetName   backup management target name.
  * @param  ec  repository connection credentials.
  * @throws  Exception  Failed to refresh the data
  *
  */
  public void populate(EMConnection repConn, String targetName, EMCredentialReference ec, EMCredentialReference osb_ec, String realPath) throws Exception {
    // The scan object and the scan list are each loaded only once; later calls reuse them, so new
    // connection or target arguments have no effect after the first load.
    if (m_scan == null)
       m_scan = new ScanObject(repConn, m_bundle, targetName, ec, osb_ec, realPath, new EMLogger("em.ob"));
    if (m_scans == null)
       m_scans = m_scan.getScans();
    // Runs on every call, even when the list was not reloaded.
    super.populate();
  }

  /**
   * Retrieve a piece of data item from the datasource.
   * @param rowIndex is row index of the data item
   * @param columnIndex is the column index of the data item
   */
  public Object getDataAt(int rowIndex, int columnIndex) {
    // Throws if populate has not filled the list, or if rowIndex is out of range.
    ScanItem objItem = (ScanItem)this.m_scans.get(rowIndex);

    if (columnIndex == ZERO_IDX)
        return objItem.getName();
    else if (columnIndex == ONE_IDX)
        return objItem.getTextType();
    else if (columnIndex == TWO_IDX)
        return objItem.getPriority();
    else if (columnIndex == THREE_IDX)
        return objItem.getLocation();
    // Any column index beyond the four known ones returns the whole item rather than a cell value.
    return objItem;
  }

  /**
   * Retrieve the ScanItem identified by the index information from current page.
   */
  public ScanItem getSelectedElements(PageInfo pageInfo, String source)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // Submitted indexes are relative to the visible page, so the first visible row is added; for
    // example, index 2 on a page starting at row 10 selects row 12.
    int firstVisibleRow = getScanUI().getIndexOfFirstVisibleRow();
    ArrayList res = new ArrayList();
    ScanItem results = null;
    String tokenName = source + ":length";
    String temp = request.getParameter(tokenName);
    int length = 0;
    if (temp != null)
      length = Integer.parseInt(temp);
    Enumeration theEnum = request.getParameterNames();
    String name = null;
    while (theEnum.hasMoreElements()) {
      name = (String)theEnum.nextElement();
      StringTokenizer tokenizer = new StringTokenizer(name, ":");
      // Only parameters named "source:selected" count; the first token is the table name and the
      // second the key.
      if (source.equals(tokenizer.nextToken()) && tokenizer.hasMoreTokens()) {
        String key = tokenizer.nextToken();
        if ("selected".equals(key)) {
          String index = request.getParameter(name);
          int idx = Integer.parseInt(index) + firstVisibleRow;
          // Only the upper bound is checked; if several selected parameters match, the last valid
          // one wins.
          if (idx < m_scans.size())
          {
            m_selectedScanIndex = idx;
            results = ((ScanItem)m_scans.get(idx));
            m_scan_item = ((ScanItem)m_scans.get(idx));
          }
        }
      }
    }
    return results;
  }

  public void removeScan(ScanItem item)
  {
     m_scans.remove(item);
  }

  public int getSelectedScan()
  {
    return m_selectedScanIndex;
  }

  public ScanItem getScanItem()
  {
    return m_scan_item;
  }

  /**
   * If no name matches, or the list is null, the previously remembered item is returned unchanged,
   * not null.
   */
  public ScanItem getItemFromName(String scan)
  {
    int i=0;
    while((m_scans != null) && (i<m_scans.size()))
    {
      ScanItem item = (ScanItem)m_scans.get(i);
      if((item.getName() != null) && item.getName().equals(scan))
      {
        m_scan_item = item;
        break;
      }
      i++;
    }
    return m_scan_item;
  }
}
