/*
 * Supplies a one-column, read-only table of the proxy users a GranteeRole reports as available,
 * with row selection and sorting for a paged web view. The constructor loads the user list from
 * the role and then sizes the sort-status array. All later calls share that one list: sort
 * reorders it in place and selection flags are stored on its items. The lazily created
 * AvailUsersTableUI holds the first visible row, which turns page-relative request indices into
 * list indices. setSelectedRows writes flags from a request, getSelection reads the current page
 * back, and getSelectedObjectNames collects the selected users and clears their flags.
 */
package oracle.sysman.emo.adm.security.role;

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
import oracle.sysman.emo.adm.security.user.ProxyUserItem;
import oracle.sysman.emo.adm.security.user.ProxyUsersItemList;

public class AvailUsersTableDataSource extends AbstractTwoDDataSource{
	//Constants
	final static int USER_COL = 0;

	final static int NUM_COLUMNS = 1;

	/**
	 * Backing list for every method; its current order is what row indices refer to, and its items
	 * carry the isSelected flags.
	 */
	private ProxyUsersItemList m_availusers;
	
	private AvailUsersTableUI m_availusersTableUI;
	
	private GranteeRole m_role;
	
	private String filter = "";
	
	/**
	 * One entry per column, 1 for not sorted, 2 for ascending, 3 for descending; created by
	 * initializeColumnSortStatus in the constructor.
	 */
	protected int[] sortingStatus = null;
	
	/**
	 * -1 never equals a real column index, so the first sort call always sorts fully rather than
	 * just reversing.
	 */
	protected int sortedColumnIndex = -1;
    protected boolean sortedColumnAscending = true;
	
		
		//Constructor
	public AvailUsersTableDataSource(GranteeRole role) throws AdminObjectException {
		m_role = role;
		initAvailUsers();
		// Must follow the list load, since sort and getColumnSortingStatus read this array.
		initializeColumnSortStatus();
	}
	
	/**
	 * Get search filter for username
	 * @return the current filter
	 */
	public String getSearchFilter(){
		return filter;
	}
	
	/**
	 * Set searching filter for username
	 */
	public void setSearchFilter(String filter){
		this.filter = filter;
		// Stores the filter on the role's filter field only; the list held here stays as loaded
		// until initAvailUsers is called again.
		m_role.filter = this.filter;
	}	
		
	public void initAvailUsers() throws AdminObjectException
	{
		m_availusers = m_role.getAvailableUsers();
	}
	
	/**
	 * Utility to return the m_availusers item list
	 */
	private ProxyUsersItemList getAvailUsers() 
	{
		return m_availusers;
	} 

	/**
	 * Return the selected users
	 */
	public ProxyUsersItemList 
	getSelectedObjectNames()
	{
		// Each selected user is cloned into the result, and the flag is cleared on both copies, so
		// calling this twice in a row gives an empty second list.
		ProxyUsersItemList selectedlist = new ProxyUsersItemList();
		int size = getAvailUsers().size();
		for(int k = 0; k < size; k++)
		{
			ProxyUserItem item = (ProxyUserItem)getAvailUsers().elementAt(k);
			if(item.isSelected){
				item.isSelected = false;
				ProxyUserItem additem = (ProxyUserItem)item.clone();
				additem.isSelected = false;
				selectedlist.add(additem);
			}
		}
		return selectedlist;
	}
	
	public List getSelection ()
	{
		ArrayList selected = new ArrayList();
	    //Get the index of the first visible row
		int index = getAvailUsersTableUI().getIndexOfFirstVisibleRow();
		//Check if the total number elements in the list is more than the page size 
		//If yes, then get num of results in current page alone other wise get the num of 
		//results remaining after index.
		if (((getAvailUsers().size()) - index) > 10)
		{
			// Page size is fixed at 10. Example: 30 users with a first visible row of 0 gives 30 >
			// 10, so only rows 0 to 9 are reported.
			for (int i = 0; i < 10; i++)
			{
				// One map per row in page order, each holding a Boolean under the key "selected".
				HashMap hm = new HashMap();
    			if (((ProxyUserItem) getAvailUsers().elementAt(index + i)).isSelected)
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
        	// Last page: 23 users with a first visible row of 20 gives len 3, rows 20 to 22; a
        	// first visible row at or past the end gives len 0 or less and an empty result.
        	int len = (getAvailUsers().size()) - index;
        	for (int i = 0; i < len; i++)
			{
				HashMap hm = new HashMap();
    			if (((ProxyUserItem) getAvailUsers().elementAt(index + i)).isSelected)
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

	public void
	setSelectedRows(HttpServletRequest request, String source) {
		String SELECTED = "selected";
		//Get length
		String lengthParam =
                    request.getParameter(source + ":length");

		// Stays 0 when "source:length" is absent, so no rows are cleared.
		int length = 0;

        	if (lengthParam != null) {
           	 	length = Integer.parseInt(lengthParam);
       		 }

		// Starts with every row on the posted page as an absolute index string; each row found
		// selected is removed, and the rest are unselected at the end. Example: first visible row
		// 0 and length 2 give "0","1"; a selected value of "0" marks row 0 and only row 1 is
		// cleared.
		Vector offRows = new Vector();
		for (int i = 0; i < length; i++)
		{
			offRows.addElement(Integer.toString(i +
                                                getAvailUsersTableUI().getIndexOfFirstVisibleRow()));
		}

		Enumeration theEnum = request.getParameterNames();

		while (theEnum.hasMoreElements())
		{
			String name = (String) theEnum.nextElement();
			StringTokenizer tokenizer = new StringTokenizer(name, ":");
            // Accepts names whose first two colon-separated tokens are source and "selected"; the
            // parameter value is a page-relative row index, shifted by the first visible row.
            if (source.equals(tokenizer.nextToken()) && SELECTED.equals(tokenizer.nextToken())) {
                String index = request.getParameter(name);
                int idx = Integer.parseInt(index) + getAvailUsersTableUI().getIndexOfFirstVisibleRow();

                //Remove from vector off rows
                offRows.remove(Integer.toString(idx));
                ((ProxyUserItem) ((getAvailUsers()).elementAt(idx))).isSelected = true;
            }
		}
		// Rows of the posted page that no selected parameter named are unselected here.
		theEnum = offRows.elements();
        	while (theEnum.hasMoreElements()) {
            		String index = (String) theEnum.nextElement();

           		 ((ProxyUserItem) ((getAvailUsers()).elementAt(Integer.parseInt(index)))).isSelected = false;
       		}
	}

	public AvailUsersTableUI getAvailUsersTableUI()
	{
		// Built once on first use and reused afterwards, so the first visible row kept on it
		// persists for the life of this data source.
		if (m_availusersTableUI == null)
			m_availusersTableUI = new AvailUsersTableUI(this);

		return m_availusersTableUI;
	}

	public int getColumnCount()
	{
		return NUM_COLUMNS;
	}

	public int getColumnType(int columnIndex)
	{
		return 0;
	}

	public String[] getColumnNames()
	{
		String [] columnNames = new String[getColumnCount()];
		ResourceBundle rb = ResourceBundle.
                                getBundle(UserMsg.class.getName(), getLocale());
		// Header text comes from the UserMsg bundle for the current locale, key USER.
		columnNames[0] = rb.getString("USER");
		return columnNames;
	}

	public int getRowCount()
	{
		int count = 0;
		// Returns 0 before any list is loaded.
		if (null != m_availusers)
			count = m_availusers.size();
		return count;
	}

	public Object getDataAt(int rowIndex, int columnIndex)
	{
		ProxyUserItem user = (ProxyUserItem)m_availusers.elementAt(rowIndex);
		Object data = null;
		// Column 0 gives the user name; any other index returns null.
		switch (columnIndex)
		{
			case USER_COL:
				data = user.name;		
				break;
			default:
				data = null;
				break;
		}
		return data;
	}

	public void setDataAt(int rowIndex, int columnIndex, Object obj)
	{
	}
	
	public boolean isReadOnly(int rowIndex, int columnIndex)
	{
		return true;
	}
	
	/**
	 * Same column with a new direction is a reverse; a different column sorts by natural order in the requested direction.
	 */
	public void sort (int columnIndex, boolean ascending)
    {
       if (columnIndex == sortedColumnIndex)
       {
        if (sortedColumnAscending != ascending)
        {
            Collections.reverse (m_availusers);
        }
        }
       else
       {
        Collections.sort (m_availusers);
        if (!ascending)
        {
            Collections.reverse (m_availusers);
        }
       }
       // The column and direction are recorded after reordering so that the next call can tell a
       // repeat from a change. Example: sort(0, true) and then sort(0, false) does one full sort
       // followed by one reverse.
       sortedColumnIndex = columnIndex;
       sortedColumnAscending = ascending;

       // 1 = not sorted, 2 = ascending, 3 = descending
       for(int i=0; i<sortingStatus.length; i++)
        sortingStatus[i] = 1;
       // All columns go back to 1 first, then the chosen column gets 2 for ascending or 3 for
       // descending.
       sortingStatus[columnIndex] = ascending ? 2 : 3;
    } 
      protected void initializeColumnSortStatus ()
    {
       // Sized from the column headers read from the bundle, so there is one entry.
       int numCols = getColumnNames().length;
       sortingStatus = new int[numCols];

       for(int i=0; i<numCols; i++)
        sortingStatus[i] = 1;
    }
    
	public int getColumnSortingStatus (int columnIndex)
    {
       return sortingStatus[columnIndex];
    } 
	
	
}
