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
 * Table data source over this user's proxy users; it mirrors the proxy-for table but reads, writes
 * and revokes through the proxy-user calls on User.
 */
public class ProxyUsersTableDS extends AbstractTwoDDataSource
{
	static final int USER_COL           = 0;

	static final int NUM_COLUMNS        = 1;
	
	private ProxyUsersItemList m_originalproxy;
	
	private ProxyUsersItemList m_currentproxy;
	
	private ProxyUsersTableUI m_proxyusersTableUI;
	
	private User m_user;
	
	private boolean isView = false;

	// per-column sort state: 1 = unsorted, 2 = ascending, 3 = descending
	protected int [] sortingStatus = null;
	protected int sortedColumnIndex = -1;
	protected boolean sortedColumnAscending = true;
	
	public ProxyUsersItemList m_currdellist = null;	
	
	public ProxyUsersTableDS(User user, boolean view) throws AdminObjectException 
	{	
		m_user = user;
		isView = view;
		initProxyUsers();
		initializeColumnSortStatus();
	}
	
	/**
	 * View mode shares items with the user and creates no snapshot, so apply and revert are only
	 * for edit mode.
	 */
	private void initProxyUsers() throws AdminObjectException
	{
		if (isView)
		{
			m_currentproxy = m_user.getProxyUsers();
			ProxyUsersItemList templist = new ProxyUsersItemList();
			for (int i = 0;i < m_currentproxy.size();i++)
			{
				templist.add((ProxyUserItem)m_currentproxy.elementAt(i));
			}
			m_currentproxy = templist;
		}
		else
		{
			m_currentproxy = m_user.getProxyUsers();
			// since we want to deep clone ...
			ProxyUsersItemList templist = new ProxyUsersItemList();
			for (int i = 0;i < m_currentproxy.size();i++)
			{
				templist.add((ProxyUserItem)(((ProxyUserItem)m_currentproxy.elementAt(i)).clone()));
			}
			m_currentproxy = templist;
			// The snapshot copies names only, so a revert always clears selection and delete
			// flags.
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
	
	public ProxyUsersTableUI getProxyUsersTableUI()
	{
		if (m_proxyusersTableUI == null)
		{
			m_proxyusersTableUI = new ProxyUsersTableUI(this);
		}
		return m_proxyusersTableUI;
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
  	 * Adds the given users that are not yet listed, keeps the current sort direction, and hands a
  	 * cloned list to the user.
  	 */
  	public void setProxyUsers(ProxyUsersItemList proxyusers)
  	{
  		ProxyUsersItemList templist = new ProxyUsersItemList();
  		for (int i = 0;i < proxyusers.size();i++)
  		{
  			templist.add((ProxyUserItem)(((ProxyUserItem)proxyusers.elementAt(i)).clone()));
  		}
  		boolean tmporder = this.sortedColumnAscending;
  		// binarySearch below expects ascending order, so a descending or never-sorted list is
  		// sorted first.
  		if (!this.sortedColumnAscending || this.sortedColumnIndex == -1)
  		{
  			Collections.sort(m_currentproxy);  		
  		}
  		for (int m = 0; m < templist.size(); m++)
  		{
  			// Matching is by name, so a name already in the list is not added again.
  			int pos = Collections.binarySearch(m_currentproxy, (ProxyUserItem)templist.elementAt(m));
  			if (pos < 0)
  			{
  				m_currentproxy.add(-pos - 1, (ProxyUserItem)templist.elementAt(m));
  			}
  		} 
  		Collections.sort(m_currentproxy);
  		if (!tmporder)
  		{
  			// Puts a descending list back in descending order after the merge.
  			Collections.reverse(m_currentproxy);
  		}
  		ProxyUsersItemList tempuserproxylist = new ProxyUsersItemList();
  		for (int i = 0;i < m_currentproxy.size();i++)
  		{
  			tempuserproxylist.add((ProxyUserItem)(((ProxyUserItem)m_currentproxy.elementAt(i)).clone()));
  		}  	
  		m_user.setProxyUsers(tempuserproxylist);		
  	}
  	
  	public boolean isReadOnly(int rowIndex, int columnIndex)
  	{
  		return true;
  	}
  	
  	/**
  	 * Visible rows are all cleared first; only rows in the request's "source:selected" parameters
  	 * end up selected.
  	 */
  	public void setSelectedRows(HttpServletRequest request, String source)
  	{
  		String SELECTED = "selected";
  		String lengthParam = request.getParameter(source + ":length");
  		int length = 0;
  		if(lengthParam != null) 
  		{
  			length = Integer.parseInt(lengthParam);
  		}
  		Vector offRows = new Vector();
  		for (int i=0; i<length; i++) 
  		{
			// Indexes from the request are page-relative; the first visible row is added to reach
			// list positions.
			offRows.addElement(Integer.toString(i+getProxyUsersTableUI().getIndexOfFirstVisibleRow()));
		}		
		Enumeration theEnum = request.getParameterNames();
		while (theEnum.hasMoreElements()) 
		{
  			String name = (String)theEnum.nextElement();
  			StringTokenizer tokenizer = new StringTokenizer(name, ":");
  			// A parameter name without ':' makes the second nextToken throw.
  			if (source.equals(tokenizer.nextToken()) && SELECTED.equals(tokenizer.nextToken())) 
  			{
	  			String index = request.getParameter(name);
	  			int idx = Integer.parseInt(index) + getProxyUsersTableUI().getIndexOfFirstVisibleRow();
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
  	 * Revokes the selected proxy users on the user object and splits the rows into kept and
  	 * deleted lists.
  	 */
  	public void deleteSelectedRows()
  	{
  		int size = m_currentproxy.size();
  		for (int i = 0;i < size;i++)
  		{
  			ProxyUserItem proxyitem = (ProxyUserItem)m_currentproxy.elementAt(i); 
  			if (proxyitem.isSelected)
  			{
  				m_user.revokeProxyUser(proxyitem);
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
  		// Holds only the rows removed by this latest call.
  		m_currdellist = deletedlist;  		
  	}  	
  	
    public ProxyUsersItemList getDeletedList()
    {
    	return m_currdellist;
  	}  	
  	
  	/**
  	 * One map per visible row, at most 10, starting at the first visible row; e.g. 13 rows from
  	 * index 10 gives 3 maps.
  	 */
  	public List getSelection()
  	{
  		ArrayList selected = new ArrayList();
  		int index = getProxyUsersTableUI().getIndexOfFirstVisibleRow();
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
     * The same column with a new direction reverses; a different column sorts in the direction
     * asked.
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
    	sortingStatus[columnIndex] = ascending ? 2 : 3;  		
    	 	
    }
    
    protected void initializeColumnSortStatus()
    {
    	// Depends on the "USER" resource string being present, since getColumnNames runs during
    	// construction.
    	int numCols = getColumnNames().length;
    	sortingStatus = new int[numCols];
    	for (int i = 0; i < numCols; i++)
    	{
    		sortingStatus[i] = 1;
    	}
    }

    public int getColumnSortingStatus(int columnIndex)
    {
    	// View mode reports 0 for every column, outside the 1 to 3 sort codes.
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
