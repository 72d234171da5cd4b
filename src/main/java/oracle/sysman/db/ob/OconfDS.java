/*
 * Supplies a sortable table of backup configuration items (OconfItem) for one database, with seven
 * columns whose headers come from the resource bundle. populate must run before rows are read.
 * When no OconfObject was supplied, it builds one from the repository connection and credentials,
 * loads the items for the dbid, flags whether any is global, and calls the superclass populate.
 * OconfUI wraps this source, and its first visible row is added to the request's page-relative
 * indices to address m_oconfs. m_selectedAH keeps multi-row selections across pages, while
 * getSelectedItem records one absolute index in m_selectedOC.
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
import oracle.sysman.emo.ob.OconfItem;
import oracle.sysman.emo.ob.OconfObject;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.rec.ftb.SortableDataSource;

import org.apache.log4j.Category;

public class OconfDS extends SortableDataSource 
{
  private static final Category m_logger = Category.getInstance("em.ob");
    
  private String[] m_columnNames;
    
  private OconfUI m_oconfUI = null;
  private ArrayList m_oconfs;
  private ArrayList m_selectedAH = new ArrayList();
  private int m_selectedOC = 0;
  private OconfObject m_obj = null;
  private HttpServletRequest m_request;
  private ResourceBundle m_bundle;
  /**
   * Indexed by the *_IDX constants below; only the content column has a nonzero type.
   */
  private static final int s_columnTypes[] = {103, 0, 0, 0, 0, 0, 0};

  // Column indices for the profile table:
  public static final int CONTENT_IDX = 0;
  public static final int ENC_IDX = 1;
  public static final int COPYNUM_IDX = 2;
  public static final int MF_IDX = 3;
  public static final int RES_WT_IDX = 4;
  public static final int RES_IDX = 5;
  public static final int NAME_IDX = 6;

  /**
   * Set only by populate, and left false when the loaded list is null.
   */
  private boolean m_haveGlobalOconfs ;
    
  public OconfDS(OconfObject ai, ResourceBundle bundle, HttpServletRequest req) {
    m_obj = ai;
    m_request = req;
    m_bundle = bundle;
    // The seven slots match the seven index constants, and getColumnCount reports this length.
    m_columnNames = new String[7];
    m_columnNames[CONTENT_IDX] = m_bundle.getString("CONTENT");
    m_columnNames[ENC_IDX] = m_bundle.getString("ENCRYPTION");
    m_columnNames[COPYNUM_IDX] = m_bundle.getString("COPY_NUMBER");
    m_columnNames[MF_IDX] = m_bundle.getString("MF");
    m_columnNames[RES_WT_IDX] = m_bundle.getString("RES_WAIT_TIME");
    m_columnNames[RES_IDX] = m_bundle.getString("DEVICES");
    m_columnNames[NAME_IDX] = m_bundle.getString("OCONFS");
  }
    
  public int getSelectedOC() {
    return m_selectedOC;
  }
    
  public int getColumnType(int columnIndex) 
  {
    return s_columnTypes[columnIndex];
  }
    
  /**
   * Built once and reused, so both selection methods read the same paging offset.
   */
  public SimpleTableUIDataSource getOconfUI() 
  {
    if (m_oconfUI == null)
      m_oconfUI = new OconfUI(this);

    return m_oconfUI;
  }
    
  
  public String[] getColumnNames() 
  {
    return m_columnNames;
  }
    
  public int getRowCount() 
  {
    return m_oconfs.size();
  }
    
  public int getColumnCount()
  {
    return m_columnNames.length;
  }
    
  public ArrayList getAllItems()
  {
    return m_oconfs;
  }
    
  /**
   * The content cell holds two items: item 0 is text from the three-argument getDataAt, and item 1
   * is an image from getImageAt. Other columns report no items.
   */
  public int getItemCount(int columnIndex)
  { 
    if (columnIndex == CONTENT_IDX)    
      return 2; 
	
    return 0; 
  }

  public int getItemLayout(int columnIndex)
  {
    if (columnIndex == CONTENT_IDX)
      return 500;
	
    return 0;
  }

  public int getItemSpacing(int columnIndex)
  {
    // this is how much white space is between each icon on a multi-icon line.
    if (columnIndex == CONTENT_IDX)
      return 8;
    return 0;
  }

  /**
   * In the content column, item 0 gets type 0 and every other item index gets 101; every other
   * column gets 0.
   */
  public int getItemType(int columnIndex, int itemIndex)
  {
    if (columnIndex == CONTENT_IDX)
      {
	if (itemIndex == 0)
	  return 0;
	
	return 101;
      }
    return 0;
  } 

  public int getColumnAlignment(int columnIndex)
  {
    //return default alignment for all except first column
    if (columnIndex == CONTENT_IDX)
      return 201;
	
    return 200;
  }

  public boolean getGlobalOconf() {
    return (m_haveGlobalOconfs) ;
  }

  public void populate(EMConnection repConn, String dbid, String targetName,
                                                  EMCredentialReference ec, 
						  EMCredentialReference osb_ec, 
                                                  String realPath) throws Exception
  {
    // Loading happens only while no OconfObject exists, so a second call, or a source built with a
    // non-null one, skips both the load and super.populate.
    if (m_obj == null) {
      m_obj = new OconfObject(repConn, m_bundle, targetName, ec, osb_ec, realPath, new EMLogger("em.ob"));
      m_oconfs = m_obj.getSelectedOconfs(dbid);

      //  see if we have any global profiles
      if(m_oconfs != null) {
        m_haveGlobalOconfs = false ;
        // Stops at the first global item; null entries are skipped.
        for ( int i = 0; i < m_oconfs.size() ; i++ ) {
          OconfItem ai = (OconfItem) m_oconfs.get(i);
          if (ai != null && ai.getGlobal()==true) {
            m_haveGlobalOconfs = true ;
            break ;
          }
        }
      }
      super.populate();
    }
  }


    
  public OconfObject getOconfObject() {
    return m_obj;
  }
    
  public Object getDataAt(int rowIndex, int columnIndex)
  {
    OconfItem ahItem = (OconfItem) m_oconfs.get(rowIndex);
        
    if (columnIndex == NAME_IDX)
      return ahItem.getName();
    else if (columnIndex == RES_IDX) {
      String res = ahItem.getResList();
      // Long device lists are cut to 31 characters plus "..."; e.g. a 40-character list is shown
      // as 34 characters.
      if (res.length() > 31) {
        res = res.substring(0,31) + "...";
      }
      return res;
    } else if (columnIndex == RES_WT_IDX) {
      return ahItem.getResourceWaitTime();
    } else if (columnIndex == MF_IDX) {
      return ahItem.getMF();
    } else if (columnIndex == ENC_IDX) {
      return ahItem.getEncryption();
    } else if (columnIndex == COPYNUM_IDX) {
      return ahItem.getCopyNum();
    } else if (columnIndex == CONTENT_IDX) {
      return ahItem.getContentTypesList();
    }
    return null;
  }


  public Object getDataAt(int rowIndex, int columnIndex, int itemIndex)
  {
    // Only item 0 of the content column gives text; the image item and other columns give null
    // here.
    if (columnIndex == CONTENT_IDX && itemIndex == 0) {
      OconfItem ahItem = (OconfItem)m_oconfs.get(rowIndex);
      if (ahItem != null) {
        return ahItem.getContentTypesList();
      }
    }
    return null;
  }

  public String getImageAt(int rowIndex, int columnIndex, int itemIndex) {
    switch (columnIndex) {
      case 0:
        // The global badge appears only on item 1 of the content cell for global items; null means
        // no image.
        if (itemIndex == 1){
          OconfItem ahItem = (OconfItem)m_oconfs.get(rowIndex);
          if ((ahItem != null) && (ahItem.getGlobal() == true)) {
             return "/em/images/database/ob/globaloconf.gif";
          } 
        }
        break;

      default:
        break;
    }
    return null;
  }

  /**
   * Pass one removes from m_selectedAH every item on the visible page (length rows from
   * firstVisibleRow, cut off at the list end). Pass two re-adds those that the request marks with
   * tableName:selected, so selections on other pages survive. E.g. firstVisibleRow 10 and value
   * "2" select m_oconfs index 12.
   */
  public void setSelectedRows(HttpServletRequest request, String tableName) {
    int firstVisibleRow = getOconfUI().getIndexOfFirstVisibleRow();
    String lengthS = request.getParameter(tableName+":length");
    int length = 0;
    if (lengthS != null) {
      // A non-numeric length throws NumberFormatException to the caller.
      length = Integer.parseInt(lengthS);
    }
    for (int i=0; i<length; i++) {
      int idx = i+firstVisibleRow;
      // Stops early when the last page has fewer rows than length.
      if (idx >= m_oconfs.size()) {
        break;
      }
      int index;
      OconfItem ai = (OconfItem)m_oconfs.get(idx);
      if (m_selectedAH != null) {
        if ((index = m_selectedAH.indexOf(ai)) != -1) {
          m_selectedAH.remove(index);
        }
      }
    }

    Enumeration theEnum = request.getParameterNames();
    String name = null;
    while (theEnum.hasMoreElements()) {
      name = (String) theEnum.nextElement();
      StringTokenizer tokenizer = new StringTokenizer(name, ":");
      String table = tokenizer.nextToken();
      // A parameter name without a second ":" part is skipped; a name with no tokens at all makes
      // nextToken throw.
      if (!tableName.equals(table) || !tokenizer.hasMoreTokens() || !"selected".equals(tokenizer.nextToken())) {
        continue;
      }
      String value = request.getParameter(name);
      int IVal = Integer.parseInt(value);
        int idx = IVal+firstVisibleRow;
        m_selectedAH.add(m_oconfs.get(idx));
    }
  }
  /**
   * Returns the selected item's name, or "" when nothing valid is selected.
   */
  public String getSelectedElements(PageInfo pageInfo, String tableName) {

    String results = "";
    OconfItem ai = getSelectedItem(pageInfo, tableName);
    if (ai != null) {
      results = ai.getName();
    }

    return results;
  }

  /**
   * Single-select lookup: each matching selected parameter overwrites the previous one, so the
   * last in enumeration order wins. As a side effect its absolute index goes into m_selectedOC. It
   * returns null when no in-range selection exists.
   */
  public OconfItem getSelectedItem(PageInfo pageInfo, String tableName) {

    HttpServletRequest request = pageInfo.getServletRequest();
    int firstVisibleRow = getOconfUI().getIndexOfFirstVisibleRow();
    ArrayList newAhs = new ArrayList();

    OconfItem retVal = null;
    String lengthS = request.getParameter(tableName+":length");
    int length = 0;
    if (lengthS != null) {
      length = Integer.parseInt(lengthS);
    }
    Enumeration theEnum = request.getParameterNames();
    String name = null;
    while (theEnum.hasMoreElements()) {
      name = (String) theEnum.nextElement();
      StringTokenizer tokenizer = new StringTokenizer(name, ":");
      String table = tokenizer.nextToken();
      if (!tableName.equals(table) || !tokenizer.hasMoreTokens() || !"selected".equals(tokenizer.nextToken())) {
        continue;
      }
      String value = request.getParameter(name);
      int IVal = Integer.parseInt(value);
      int idx = IVal+firstVisibleRow;
      // Indices at or past the list end are ignored instead of throwing.
      if (idx < m_oconfs.size()) {
        m_selectedOC = idx;
        retVal = (OconfItem)m_oconfs.get(idx);
      }
    }
    return retVal;
  }
}
