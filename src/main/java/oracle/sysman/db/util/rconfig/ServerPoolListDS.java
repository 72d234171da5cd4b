/*
 * Supplies the rows, columns and row selection of a server pool table for a ConvertToRAC request.
 * The constructor sets the columns: name, cardinality and active servers, plus a category column
 * when the RconfigObject reports a big cluster. populate loads the pool list from the
 * RconfigObject before the table reads rows through getDataAt. A lazily built ServerPoolListUI
 * supplies the first visible row, which maps page positions to list indexes. getSelection reports
 * flags for one page, while setSelectedRows and setSelectedIndex change the selection and push a
 * copy back to the RconfigObject.
 */
package oracle.sysman.db.util.rconfig;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emo.util.rconfig.RConfigLogger;
import oracle.sysman.emo.util.rconfig.RconfigObject;
import oracle.sysman.emo.util.rconfig.ServerPoolListItem;
import oracle.sysman.emo.util.rec.ftb.SortableDataSource;

import org.apache.log4j.Category;

public class ServerPoolListDS extends SortableDataSource{

  private static final Category m_logger = Category.getInstance( "em.jobs" );
  private RconfigObject m_obj;
  private String m_columnNames[]  ;
  private ServerPoolListUI m_serverPoolListUI;
  /**
   * m_serverPoolList holds every row shown; m_selectedServerPoolList holds the chosen items,
   * matched by equals against rows of the full list.
   */
  private ArrayList m_serverPoolList, m_selectedServerPoolList;
  private ResourceBundle m_rconfigBundle;
  private String m_request;
  private int m_selectedIndex=0;
  /**
   * Column types of this instance, sized to its own column count.
   */
  private int[] s_columnTypes;
  
  /**
   * Column arrays are filled only for the ConvertToRAC request; a big cluster adds the fourth
   * category column, and every column type is 0.
   */
  public ServerPoolListDS(RconfigObject obj, ResourceBundle rconfigBundle) {
	  m_obj = obj;
	  m_request = obj.getRequestName();

	  if( m_request.equals( "ConvertToRAC") ) {
		  if( m_obj.isBigCluster() ) {
	    m_columnNames       = new String[4];
	    s_columnTypes = new int[4];
	    s_columnTypes [0] = 0;
	    s_columnTypes [1] = 0;
	    s_columnTypes [2] = 0;
	    s_columnTypes [3] = 0;
		  } else {
			    m_columnNames       = new String[3];
			    s_columnTypes = new int[3];
			    s_columnTypes [0] = 0;
			    s_columnTypes [1] = 0;
			    s_columnTypes [2] = 0;
			  }

		  m_columnNames[0] = rconfigBundle.getString("SERVERPOOL_NAME");
	  	  m_columnNames[1] = rconfigBundle.getString("SERVERPOOL_CARDINALITY");
	      m_columnNames[2] = rconfigBundle.getString("SERVERPOOL_ACTIVE_SERVERS");
		  
		  if( m_obj.isBigCluster() ) {
			  m_columnNames[3] = rconfigBundle.getString("SERVERPOOL_CATEGORY");
		  }
	  } 
    
    m_rconfigBundle = rconfigBundle;
    
  }
  public int getColumnType(int columnIndex) {

    return s_columnTypes[columnIndex];
  }
  public SimpleTableUIDataSource getServerPoolListUI() {
    // Built once and reused, so its first visible row carries over between calls; getSelection and
    // setSelectedRows both read it.
    if( m_serverPoolListUI == null ) {
      m_serverPoolListUI = new ServerPoolListUI(this);
    }
    return m_serverPoolListUI;
  }

  public String[] getColumnNames(){
    return m_columnNames;
  }
  public int getRowCount() {
	  if ( m_serverPoolList == null ) 
		  return 0;
	  
	  return m_serverPoolList.size();
  }
  public int getColumnCount() {
    return m_columnNames.length;
  }
  
  public ArrayList getAllItems()
  {
    
    return m_serverPoolList;
  }
  
  /**
   * Reloads the rows from the RconfigObject; on the first call the selection starts empty, so
   * getSelection marks every visible row selected, and later calls take the RconfigObject's
   * selected list instead.
   */
  public void populate() throws Exception {
	  if (m_logger.isDebugEnabled()) {
    		m_logger.debug("Entered populate with the selected list = " + m_selectedServerPoolList);
  	  }	  

    m_serverPoolList = m_obj.getServerPoolList();

    if (m_selectedServerPoolList == null) {
    	m_selectedServerPoolList = new ArrayList();
      }
      else {
    	  m_selectedServerPoolList.clear();
    	  m_selectedServerPoolList = m_obj.getSelectedServerPoolList();
      }
    super.populate();
    if (m_logger.isDebugEnabled()) {
		m_logger.debug("Leaving populate with selected list size="+m_selectedServerPoolList.size());
	  }
  }

  public Object getDataAt(int rowIndex, int column) {
		// rowIndex must lie within the populated list; any column other than 0 to 3 yields null.
		ServerPoolListItem serverPoolListItem = (ServerPoolListItem)m_serverPoolList.get(rowIndex);
		if (column == 0)
			return serverPoolListItem.getName();
		else if (column == 1)  {
			return serverPoolListItem.getCardinality();
		}else if(column == 2)  {
			return serverPoolListItem.getActiveServers();
		} else if(column == 3)  {
			m_logger.debug("serverPoolListItem.getCategory() " + serverPoolListItem.getCategory());
			return serverPoolListItem.getCategory();
		}
		return null;
  }
  
  public List getSelection() {
	    // Returns one map per visible row, at most 10 from the first visible row; with 23 pools
	    // and first visible row 20, length is 3 and rows 20 to 22 are reported.
	    ArrayList selected = new ArrayList();
	    int length;
	    int index = getServerPoolListUI().getIndexOfFirstVisibleRow();
	    RConfigLogger
	        .debug("getHostListUI().getIndexOfFirstVisibleRow()=" + index);
	    RConfigLogger.debug("m_selectedHostList.size()="
	        + m_selectedServerPoolList.size());

	    // at most one page of 10 rows starting at the first visible row
	    if (m_serverPoolList.size() - index > 10)
	      length = 10;
	    else
	      length = m_serverPoolList.size() - index;
	    RConfigLogger.debug("length=" + length);
	    RConfigLogger.debug("index=" + index);
	    // with no selection yet, every visible row is enabled and selected
	    if (m_selectedServerPoolList == null
	        || m_selectedServerPoolList.size() == 0) {
	      RConfigLogger.debug("First Time with no selection");
	      // Only this branch sets the disabled key as well as selected.
	      for (int i = index; i < index + length; i++) {
	        HashMap hm = new HashMap();
	        RConfigLogger.debug("Setting serverpool not disabled and selected");
	        hm.put("disabled", new Boolean(false));
	        hm.put("selected", new Boolean(true));
	        selected.add(hm);
	      }
	    } else
	    for (int i = index; i < index + length; i++) {
	      HashMap hm = new HashMap();
	      // A row counts as selected only if the selected list holds an item equal to it.
	      if (m_selectedServerPoolList
	          .contains((ServerPoolListItem) m_serverPoolList.get(i))) {
	        RConfigLogger.debug("Setting serverpool selected");
	        hm.put("selected", new Boolean(true));
	      } else {
	        RConfigLogger.debug("Setting serverpool NOT selected");
	        hm.put("selected", new Boolean(false));
	      }
	      selected.add(hm);
	    }
	    return selected;
	  }
  public void setSelectedRows(HttpServletRequest request, String source) {
	    // Rebuilds the selection for the current page only: every row of this page is first
	    // removed, so unchecked rows drop out, then each row named by a selected parameter is
	    // added back; rows on other pages keep their state, and the page size comes from
	    // source:length, 0 if absent.
	    int firstVisibleRow = getServerPoolListUI().getIndexOfFirstVisibleRow();
	    String lengthParam = request.getParameter(source + ":length");
	    int length = 0;
	    if (lengthParam != null)
	      length = Integer.parseInt(lengthParam);

	    for (int i = 0; i < length; i++) {
	      int idx = (i + firstVisibleRow);
	      // Stops at the list end so a partial last page is not read past.
	      if (idx >= m_serverPoolList.size())
	        break;
	      ServerPoolListItem item = (ServerPoolListItem) m_serverPoolList.get(idx);
	      int index = m_selectedServerPoolList.indexOf(item);
	      if (index != -1)
	        m_selectedServerPoolList.remove(index);
	    }
	    Enumeration paramNames = request.getParameterNames();
	    String name = null;
	    while (paramNames.hasMoreElements()) {
	      name = (String) paramNames.nextElement();
	      // Only parameters whose first two colon-separated tokens are the source and "selected"
	      // count; each value is a row number relative to the page.
	      StringTokenizer tokenizer = new StringTokenizer(name, ":");
	      String element = tokenizer.nextToken();
	      if (!source.equals(element))
	        continue;
	      String row = tokenizer.nextToken();
	      if (!"selected".equals(row))
	        continue;
	      String index = request.getParameter(name);
	      // With first visible row 10 and value 3, list item 13 is added; a non-numeric value
	      // throws NumberFormatException.
	      int idx = Integer.parseInt(index) + firstVisibleRow;
	      m_selectedServerPoolList.add(m_serverPoolList.get(idx));
	    }

	    setSelectedServerPoolsInRConfig();
	  }
  private void setSelectedServerPoolsInRConfig() {
	  // Hands over a new list, so a later clear of m_selectedServerPoolList, as in
	  // setSelectedIndex, leaves the list given to the RconfigObject intact.
	  ArrayList selectedServerPoolList = new ArrayList();

	    for (int i = 0; i < m_selectedServerPoolList.size(); i++) {
	      selectedServerPoolList.add((ServerPoolListItem) m_selectedServerPoolList.get(i));
	    }
	    m_obj.setSelectedServerPoolList(selectedServerPoolList);
  }
  public int getSelectedIndex() {
	    return m_selectedIndex;
	  }

	  /**
	   * Single-choice mode: replaces the whole selection with the item at si and stores it back;
	   * si must be a valid row index.
	   */
	  public void setSelectedIndex(int si) {
	    m_selectedIndex = si;

	    m_selectedServerPoolList.clear();
	    ServerPoolListItem hlitem =
	        (ServerPoolListItem) m_serverPoolList.get(si);
	    m_selectedServerPoolList.add(hlitem);
		setSelectedServerPoolsInRConfig();
	  }

}
