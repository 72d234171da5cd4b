/*
 * Serves domain and account pairs to a two-column sortable table, taking its list in the
 * constructor and populating at once. getDataAt maps column 0 to the domain, column 1 to the
 * account and any other index to the item itself. getSelectedElements reads checked rows from the
 * request, offset by the first visible row of the lazily made WindowsDomainsUI, and returns one
 * item while keeping its index. The add and remove methods change the shared list after
 * construction.
 */
package oracle.sysman.db.ob;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.ob.UserWinDomainItem;
import oracle.sysman.emo.util.rec.ftb.SortableDataSource;

import org.apache.log4j.Category;

/**
 * Datasource for Windows domains
 *
 */
public class WindowsDomainsDS extends SortableDataSource
{

  private static final Category        m_logger         = Category.getInstance("em.ob");
  private String[] m_columnNames;
  private WindowsDomainsUI m_windowsdomainsUI = null;
  private ArrayList               m_windowsdomains;
  private HttpServletRequest      m_request;
  private ResourceBundle          m_bundle;
  /**
   * Starts at 0 and is not reset between calls, so with no match the getter still reports the
   * earlier index or row 0.
   */
  private int  m_selectedWindowsDomainsIndex = 0;
  
  private static final int[]  s_columnTypes                = {0, 0};

  /* WindowsDomainsDS column indices */
  public static final int ZERO_IDX                      =  0;
  public static final int ONE_IDX                       =  1;
 
  public WindowsDomainsDS(ArrayList windowsDomains, ResourceBundle bundle, HttpServletRequest req)
  {
    m_windowsdomains    = windowsDomains;
    m_request            = req;
    m_bundle             = bundle;
    m_columnNames        = new String[2];
    m_columnNames[ZERO_IDX]     = m_bundle.getString("DOMAIN");
    m_columnNames[ONE_IDX]      = m_bundle.getString("ACCOUNT");
    // A populate failure is logged rather than thrown, so construction still succeeds.
    try
    {
    	
      super.populate(); // populate the datasource
    }
    catch (Exception e)
    {
    	
      m_logger.error("WindowsDomainsDS:populate():\t"+e);
    }
  }
  
	/**
	 * Return the index of the selected Windows domain
	 */
	public int getSelectedWindowsDomains()
	{    
		return m_selectedWindowsDomainsIndex;
	}
  
  public int getColumnType(int columnIndex) {
    return s_columnTypes[columnIndex];
  }

  public SimpleTableUIDataSource getWindowsDomainsUI()
  {
    if (m_windowsdomainsUI == null)
      m_windowsdomainsUI = new WindowsDomainsUI(this);
    return m_windowsdomainsUI;
  }

  public String[] getColumnNames()
  {
    return m_columnNames;
  }

  public int getRowCount()
  {
    if (m_windowsdomains == null)
      return 0;
    else
     return m_windowsdomains.size();
  }

  public int getColumnCount()
  {
    return m_columnNames.length;
  }

  public ArrayList getAllItems()
  {
    return m_windowsdomains;
  }

  public Object getDataAt(int rowIndex, int columnIndex)
  {
	  UserWinDomainItem objItem = (UserWinDomainItem)m_windowsdomains.get(rowIndex);
    if (columnIndex == ZERO_IDX) {
      return objItem.getDomain();
    } else if (columnIndex == ONE_IDX) {
      return objItem.getAccount();
    } else {
      // Any other column index returns the whole item rather than a field.
      return objItem;
    }
  }

  /**
   * Return the selected Windows domain item from the request
   */
  public UserWinDomainItem getSelectedElements(PageInfo pageInfo, String source)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    int firstVisibleRow = getWindowsDomainsUI().getIndexOfFirstVisibleRow();
    ArrayList results = new ArrayList();
    UserWinDomainItem objItem = null;
    String lengthParam = request.getParameter(source + ":length");
    int length = 0;
    if (lengthParam != null)
    {
      length = Integer.parseInt(lengthParam);
    }

    Enumeration theEnum = request.getParameterNames();
    String name = null;
    StringTokenizer tokenizer;

    while (theEnum.hasMoreElements())
    {    
      name = (String) theEnum.nextElement();

      tokenizer = new StringTokenizer(name, ":");
      if (!source.equals(tokenizer.nextToken()) || !tokenizer.hasMoreTokens()) {
        continue;
      }
      if (!"selected".equals(tokenizer.nextToken())) {
        continue;
      }

      String index = request.getParameter(name);
      // Page position plus first visible row gives the list index, as in VolumesDS; a non-integer
      // value throws NumberFormatException.
      int idx = Integer.parseInt(index) + firstVisibleRow;
      if (idx < m_windowsdomains.size()) {
        // When several rows are checked, the one whose parameter comes last in the request's name
        // order wins.
        m_selectedWindowsDomainsIndex = idx;
        objItem = (UserWinDomainItem)m_windowsdomains.get(idx);
    }
    }
    // Null when no parameter matched or every index was past the end of the list.
    return objItem;
  }
  
  public void addWindowsDomains(UserWinDomainItem windowsDomain)
  {
	// Created on demand so adding works even when the constructor got a null list.
	if (m_windowsdomains == null) { m_windowsdomains = new ArrayList(); }
    m_windowsdomains.add(windowsDomain);
  }
  
  public void removeWindowsDomains(UserWinDomainItem windowsDomain)
  {
	if (m_windowsdomains != null)
    m_windowsdomains.remove(windowsDomain);
  }
  
  public ArrayList getWindowsDomainss()
  {
    return m_windowsdomains;
  }

}
