package oracle.sysman.emo.adm.security.user;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.sec.UserMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

/**
 * Table data source over the users this user may proxy for; one column, read-only cells, with an
 * editable working list kept apart from the last applied snapshot.
 */
public class ProxyForUsersTableDS extends AbstractTwoDDataSource
{
	static final int USER_COL           = 0;

	static final int NUM_COLUMNS        = 1;
	
	private ProxyUsersItemList m_originalproxy;
	
	private ProxyUsersItemList m_currentproxy;
	
	private ProxyForUsersTableUI m_proxyforusersTableUI;
	
	private User m_user;
	
	private boolean isView = false;

	// per-column sort state: 1 = unsorted, 2 = ascending, 3 = descending
	protected int [] sortingStatus = null;
	protected int sortedColumnIndex = -1;
	protected boolean sortedColumnAscending = true;
	
	public ProxyUsersItemList m_currdellist = null;	
	
	public ProxyForUsersTableDS(User user, boolean view) throws AdminObjectException 
	{	
		m_user = user;
		isView = view;
		initProxyUsers();
		initializeColumnSortStatus();
	}
	
	/**
	 * In view mode the items are shared with the user object and no original snapshot exists, so
	 * apply and revert must not be called then.
	 */
	private void initProxyUsers() throws AdminObjectException
	{
		if (isView)
		{
			m_currentproxy = m_user.getProxiedforUsers();
			ProxyUsersItemList templist = new ProxyUsersItemList();
			for (int i = 0;i < m_currentproxy.size();i++)
			{
				templist.add((ProxyUserItem)m_currentproxy.elementAt(i));
			}
			m_currentproxy = templist;
		}
		else
		{
			m_currentproxy = m_user.getProxiedforUsers();
			// since we want to deep clone ...
			ProxyUsersItemList templist = new ProxyUsersItemList();
			for (int i = 0;i < m_currentproxy.size();i++)
			{
				// Each item is cloned so that selection and delete flags set in the table never
				// reach the user's own list.
				templist.add((ProxyUserItem)(((ProxyUserItem)m_currentproxy.elementAt(i)).clone()));
			}
			m_currentproxy = templist;
			// The snapshot is taken with the list clone, which copies names only, so revert always
			// restores items unselected and not marked for deletion.
			m_originalproxy = (ProxyUsersItemList)(m_currentproxy.clone());
		}		
	}
	
	public void apply() 
	{
		m_originalproxy = (ProxyUsersItemList)(m_currentproxy.clone());
	}
	
	public void revert() 
	{
		m_currentproxy = (ProxyUsersItemList)(m_originalproxy.clone());
	}
	
	public ProxyForUsersTableUI getProxyForUsersTableUI()
	{
		if (m_proxyforusersTableUI == null)
		{
			m_proxyforusersTableUI = new ProxyForUsersTableUI(this);
		}
		return m_proxyforusersTableUI;
	}
	
	public int getColumnCount() 
	{
  		return NUM_COLUMNS;
	}
	
	public int getColumnType( int columnIndex ) 
	{
		return 0;
  	}

	public String[] getColumnNames() 
	{
  		String[] columnNames = new String[getColumnCount()];
  		ResourceBundle rb = ResourceBundle.getBundle( UserMsg.class.getName(), getLocale() );
  		columnNames[USER_COL]  = rb.getString("USER");
  		return columnNames;
  	}
  	
  	public int getRowCount() 
  	{
  		int count = 0;
  		if (null != m_currentproxy)
  		{
  			count = m_currentproxy.size();
  		}
  		return count;
  	}  	

  	/**
  	 * Only column 0 yields a value; any other column index returns null.
  	 */
  	public Object getDataAt(int rowIndex, int columnIndex ) 
  	{
  		ProxyUserItem proxy = (ProxyUserItem)m_currentproxy.elementAt(rowIndex);
  		String data = null;

  		switch ( columnIndex )
  		{
  			case USER_COL          : data = proxy.name ; break ;
  			default : data = null;
  		}
  		return data;
  	}

	public void setDataAt(int rowIndex, int columnIndex, Object obj )
  	{
  	}
  	
  	/**
  	 * Merges the given users into the current list, skipping names already present, then pushes a
  	 * cloned copy back to the user.
  	 */
  	public void setProxyUsers(ProxyUsersItemList proxyusers)
  	{
  		ProxyUsersItemList templist = new ProxyUsersItemList();
  		for (int i = 0;i < proxyusers.size();i++)
  		{
  			templist.add((ProxyUserItem)(((ProxyUserItem)proxyusers.elementAt(i)).clone()));
  		}
  		boolean tmporder = this.sortedColumnAscending;
  		// binarySearch needs ascending order; when the list is descending or has never been sorted
  		// it is sorted first, otherwise it is taken as already ascending.
  		if (!this.sortedColumnAscending || this.sortedColumnIndex == -1)
  		{
  			Collections.sort(m_currentproxy);  		
  		}
  		for (int m = 0; m < templist.size(); m++)
  		{
  			// Duplicates are found by name through compareTo, so an incoming item whose name is
  			// already listed is dropped even if its flags differ.
  			int pos = Collections.binarySearch(m_currentproxy, (ProxyUserItem)templist.elementAt(m));
  			if (pos < 0)
  			{
  				m_currentproxy.add(-pos - 1, (ProxyUserItem)templist.elementAt(m));
  			}
  		} 
  		Collections.sort(m_currentproxy);
  		// A descending view is restored after the merge so the table keeps the order the user
  		// picked.
  		if (!tmporder)
  		{
  			Collections.reverse(m_currentproxy);
  		}
  		ProxyUsersItemList tempuserproxylist = new ProxyUsersItemList();
  		for (int i = 0;i < m_currentproxy.size();i++)
  		{
  			// The user receives clones so later flag changes in the table do not alter its list.
  			tempuserproxylist.add((ProxyUserItem)(((ProxyUserItem)m_currentproxy.elementAt(i)).clone()));
  		}  	
  		m_user.setProxiedforUsers(tempuserproxylist);		
  	}
  	
  	public boolean isReadOnly(int rowIndex, int columnIndex)
  	{
  		return true;
  	}
  	
  	/**
  	 * Rebuilds row selection from the request: every visible row starts out unselected, then rows
  	 * named by "source:selected" parameters are selected.
  	 */
  	public void setSelectedRows(HttpServletRequest request, String source)
  	{
  		String SELECTED = "selected";
  		String lengthParam = request.getParameter(source + ":length");
  		int length = 0;
  		if(lengthParam != null) 
  		{
  			// A missing length parameter means no visible rows are reset; a non-numeric value
  			// throws NumberFormatException.
  			length = Integer.parseInt(lengthParam);
  		}
  		Vector offRows = new Vector();
  		for (int i=0; i<length; i++) 
  		{
			// Row numbers in the request are relative to the page, so the first visible row index
			// is added to get list positions.
			offRows.addElement(Integer.toString(i+getProxyForUsersTableUI().getIndexOfFirstVisibleRow()));
		}		
		Enumeration theEnum = request.getParameterNames();
		while (theEnum.hasMoreElements()) 
		{
  			String name = (String)theEnum.nextElement();
  			StringTokenizer tokenizer = new StringTokenizer(name, ":");
  			// Each parameter name is split on ':'; a name with no ':' makes the second nextToken
  			// throw NoSuchElementException.
  			if (source.equals(tokenizer.nextToken()) && SELECTED.equals(tokenizer.nextToken())) 
  			{
	  			String index = request.getParameter(name);
	  			int idx = Integer.parseInt(index) + getProxyForUsersTableUI().getIndexOfFirstVisibleRow();
	  			// Removing the row here keeps the later pass from clearing a row that was just
	  			// selected.
	  			offRows.remove(Integer.toString(idx));
	  			((ProxyUserItem)m_currentproxy.elementAt(idx)).isSelected = true;
  			}
  		}		
  		theEnum = offRows.elements();
		while (theEnum.hasMoreElements()) 
		{
  			String index = (String)theEnum.nextElement();
  			((ProxyUserItem)m_currentproxy.elementAt(Integer.parseInt(index))).isSelected = false;
  		}
  	}
  	
  	/**
  	 * Revokes every selected row on the user, then splits the list into kept and deleted rows in
  	 * one pass.
  	 */
  	public void deleteSelectedRows()
  	{
  		int size = m_currentproxy.size();
  		for (int i = 0;i < size;i++)
  		{
  			ProxyUserItem proxyitem = (ProxyUserItem)m_currentproxy.elementAt(i); 
  			if (proxyitem.isSelected)
  			{
  				// Revoking happens before any row leaves the list, so a failure part way leaves
  				// the list unchanged.
  				m_user.revokeUserProxiedFor(proxyitem);
  				proxyitem.tobedeleted = true;
  			}
  		}
  		// this is where the "real" removal takes place
  		ProxyUsersItemList newlist = new ProxyUsersItemList();
  		ProxyUsersItemList deletedlist = new ProxyUsersItemList();
  		for (int m = 0;m < m_currentproxy.size();m++)
  		{
  			if (!((ProxyUserItem)m_currentproxy.elementAt(m)).tobedeleted)
  			{
  				newlist.add((ProxyUserItem)m_currentproxy.elementAt(m));
  			}
  			else
  			{
  				deletedlist.add((ProxyUserItem)m_currentproxy.elementAt(m));
  			}
  		}
  		m_currentproxy = newlist;
  		// The deleted list is replaced on every call, so it holds only the rows removed by the
  		// latest call.
  		m_currdellist = deletedlist;  		
  	}  	
  	
    public ProxyUsersItemList getDeletedList()
    {
    	return m_currdellist;
  	}  	
  	
  	/**
  	 * Returns one "selected" map per row on the current page, starting at the first visible row,
  	 * with at most 10 entries.
  	 */
  	public List getSelection()
  	{
  		ArrayList selected = new ArrayList();
  		int index = getProxyForUsersTableUI().getIndexOfFirstVisibleRow();
  		// For example, 25 rows with the first visible at 20 gives 5 maps; at 10 it gives 10.
  		if ((m_currentproxy.size() - index) > 10)
  		{
  			for (int i = 0;i < 10;i++)
  			{
  				HashMap hm = new HashMap();
  				if (((ProxyUserItem)m_currentproxy.elementAt(index + i)).isSelected)
  				{
  					hm.put("selected", new Boolean(true));
  				}
  				else
  				{
  					hm.put("selected", new Boolean(false));
  				}
  				selected.add(hm);
  			}
  		}
  		else
  		{
  			int len = m_currentproxy.size() - index;
  			for (int i = 0;i < len;i++)
  			{
  				HashMap hm = new HashMap();
  				if (((ProxyUserItem)m_currentproxy.elementAt(index + i)).isSelected)
  				{
  					hm.put("selected", new Boolean(true));
  				}
  				else
  				{
  					hm.put("selected", new Boolean(false));
  				}
  				selected.add(hm);
  			}
  		}    		
  		return selected;
  	}  	
  	 
	public String getDestination()
    {
        return m_user.resolveURLPrefix("/database/security/user");
    }    
    
    /**
     * Sorting again on the same column only reverses when the direction changes; a new column is
     * sorted by name in the requested direction.
     */
    public void sort( int columnIndex, boolean ascending )
    {
    	// if sorting the same column, then reverse
    	if (columnIndex == sortedColumnIndex)
    	{
    		if (sortedColumnAscending != ascending)
    		{
    			Collections.reverse(m_currentproxy);
    		}
    	}
    	else
    	{
    		// The list is sorted ascending, then reversed when descending is asked for, matching
    		// the state recorded below.
    		Collections.sort(m_currentproxy);
    		if (!ascending)
    		{
    			Collections.reverse(m_currentproxy);
    		}
    	}
    	// always set the sorted columnIndex and ascending members
    	sortedColumnIndex = columnIndex;
    	sortedColumnAscending = ascending;
    	    	
    	for (int i = 0; i < sortingStatus.length; i++)
    	{
    		sortingStatus[i] = 1;
    	}
    	// Status codes: 1 unsorted, 2 ascending, 3 descending; only the chosen column is marked.
    	sortingStatus[columnIndex] = ascending ? 2 : 3;  		
    	 	
    }
    
    protected void initializeColumnSortStatus()
    {
    	// The column count comes from the resource bundle names, so the bundle must hold the
    	// "USER" key before construction ends.
    	int numCols = getColumnNames().length;
    	sortingStatus = new int[numCols];
    	for (int i = 0; i < numCols; i++)
    	{
    		sortingStatus[i] = 1;
    	}
    }

    public int getColumnSortingStatus(int columnIndex)
    {
    	// In view mode 0 is returned for every column, apart from the 1 to 3 codes.
    	if (isView) 
    	{
    		return 0;
    	} 
    	else 
    	{
    		return sortingStatus[columnIndex];
    	}
    }    

}
