/*
 * Supplies a one-column, read-only table of the roles a GranteeRole reports as available, with row
 * selection and sorting for a paged web view. The constructor loads the list from the role and
 * then sizes the sort-status array. Every later call works on that one list in place, so sorting
 * reorders it and selection flags live on its items. Page handling goes through the lazily created
 * AvailRolesTableUI, whose first visible row turns page-relative request indices into list
 * indices. setSelectedRows writes flags from a request, getSelection reads the current page back,
 * and getSelectedObjectNames collects the flags and clears them.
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

import oracle.sysman.db.rsc.sec.RoleMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emo.adm.security.RoleItem;
import oracle.sysman.emo.adm.security.RoleItemList;

public class AvailRolesTableDataSource extends AbstractTwoDDataSource{
	//Constants
	final static int ROLE_COL = 0;

	final static int NUM_COLUMNS = 1;

	/**
	 * Shared backing list for every method; sort reorders it and the selection methods set
	 * isSelected on its items, so row indices always refer to its current order.
	 */
	private RoleItemList m_availroles;
	
	private AvailRolesTableUI m_availrolesTableUI;
	
	private GranteeRole m_role;
	
	private String filter = "";
	
	/**
	 * One entry per column, holding 1 for not sorted, 2 for ascending or 3 for descending; null
	 * until initializeColumnSortStatus runs from the constructor.
	 */
	protected int[] sortingStatus = null;
	
	/**
	 * -1 matches no real column, so the first sort call always takes the full-sort branch.
	 */
	protected int sortedColumnIndex = -1;
    protected boolean sortedColumnAscending = true;
	
		
		//Constructor
	public AvailRolesTableDataSource(GranteeRole role) throws AdminObjectException {
		m_role = role;
		initAvailRoles();
		// Runs after the list is loaded; sort and getColumnSortingStatus index this array, so it
		// must exist before either is called.
		initializeColumnSortStatus();
	}
	
	/**
	 * Get search filter for rolename
	 * @return the current filter
	 */
	public String getSearchFilter(){
		return filter;
	}
	
	/**
	 * Set searching filter for rolename
	 */
	public void setSearchFilter(String filter){
		this.filter = filter;
		// Only records the filter; the loaded list is not touched, so the list changes only when
		// initAvailRoles is called again.
		m_role.rolefilter = this.filter;
	}	
		
	public void initAvailRoles() throws AdminObjectException
	{
		m_availroles = m_role.getAvailableRoles();
	}
	
	/**
	 * Utility to return the m_availroles item list
	 */
	private RoleItemList getAvailRoles() 
	{
		return m_availroles;
	} 

	/**
	 * Return the selected roles
	 */
	public RoleItemList 
	getSelectedObjectNames()
	{
		// Returns clones and clears isSelected on both the original and the clone, so a second
		// call with no new selection returns an empty list.
		RoleItemList selectedlist = new RoleItemList();
		int size = getAvailRoles().size();
		for(int k = 0; k < size; k++)
		{
			RoleItem item = (RoleItem)getAvailRoles().elementAt(k);
			if(item.isSelected){
				item.isSelected = false;
				RoleItem additem = (RoleItem)item.clone();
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
		int index = getAvailRolesTableUI().getIndexOfFirstVisibleRow();
		//Check if the total number elements in the list is more than the page size 
		//If yes, then get num of results in current page alone other wise get the num of 
		//results remaining after index.
		if (((getAvailRoles().size()) - index) > 10)
		{
			// With the page size fixed at 10: for 25 roles and a first visible row of 10, 25 - 10
			// = 15 > 10, so flags come back for rows 10 to 19 only.
			for (int i = 0; i < 10; i++)
			{
				// Each map holds one Boolean under the key "selected", one map per row in page
				// order.
				HashMap hm = new HashMap();
    			if (((RoleItem) getAvailRoles().elementAt(index + i)).isSelected)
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
        	// Tail page: for 25 roles and a first visible row of 20, len is 5, covering rows 20 to
        	// 24; if the first visible row is at or past the end, len is zero or negative and the
        	// list comes back empty.
        	int len = (getAvailRoles().size()) - index;
        	for (int i = 0; i < len; i++)
			{
				HashMap hm = new HashMap();
    			if (((RoleItem) getAvailRoles().elementAt(index + i)).isSelected)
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

		// A missing "source:length" parameter leaves length at 0, so no rows are queued for
		// clearing.
		int length = 0;

        	if (lengthParam != null) {
           	 	length = Integer.parseInt(lengthParam);
       		 }

		// Absolute indices of every row on the posted page, as strings; rows found selected are
		// removed, and whatever is left is cleared at the end. Example: first visible row 10 and
		// length 3 give "10","11","12"; a selected value of "1" marks row 11 and leaves 10 and 12
		// to be cleared.
		Vector offRows = new Vector();
		for (int i = 0; i < length; i++)
		{
			offRows.addElement(Integer.toString(i +
                                                getAvailRolesTableUI().getIndexOfFirstVisibleRow()));
		}

		Enumeration theEnum = request.getParameterNames();

		while (theEnum.hasMoreElements())
		{
			String name = (String) theEnum.nextElement();
			StringTokenizer tokenizer = new StringTokenizer(name, ":");
            // Matches parameter names of the form source:selected...; the value is a page-relative
            // row index. The && skips the second token when the first does not match.
            if (source.equals(tokenizer.nextToken()) && SELECTED.equals(tokenizer.nextToken())) {
                String index = request.getParameter(name);
                int idx = Integer.parseInt(index) + getAvailRolesTableUI().getIndexOfFirstVisibleRow();

                //Remove from vector off rows
                offRows.remove(Integer.toString(idx));
                ((RoleItem) ((getAvailRoles()).elementAt(idx))).isSelected = true;
            }
		}
		// Rows on the page that the request did not name lose their selection, so unchecking a row
		// on the page clears it in the list.
		theEnum = offRows.elements();
        	while (theEnum.hasMoreElements()) {
            		String index = (String) theEnum.nextElement();

           		 ((RoleItem) ((getAvailRoles()).elementAt(Integer.parseInt(index)))).isSelected = false;
       		}
	}

	public AvailRolesTableUI getAvailRolesTableUI()
	{
		// Created on first use and then kept, so the first visible row set on it lasts for the
		// life of this data source.
		if (m_availrolesTableUI == null)
			m_availrolesTableUI = new AvailRolesTableUI(this);

		return m_availrolesTableUI;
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
                                getBundle(RoleMsg.class.getName(), getLocale());
		// Header text comes from the RoleMsg bundle for the current locale, key ROLE.
		columnNames[0] = rb.getString("ROLE");
		return columnNames;
	}

	public int getRowCount()
	{
		int count = 0;
		// Returns 0 while no list is loaded.
		if (null != m_availroles)
			count = m_availroles.size();
		return count;
	}

	public Object getDataAt(int rowIndex, int columnIndex)
	{
		RoleItem role = (RoleItem)m_availroles.elementAt(rowIndex);
		Object data = null;
		// Only column 0 has data, the role name; any other index gives null.
		switch (columnIndex)
		{
			case ROLE_COL:
				data = role.name;		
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
	
	public void sort (int columnIndex, boolean ascending)
    {
       // Same column again: a changed direction only reverses the current order, and an unchanged
       // direction leaves the order as it is.
       if (columnIndex == sortedColumnIndex)
       {
        if (sortedColumnAscending != ascending)
        {
            Collections.reverse (m_availroles);
        }
        }
       else
       {
        // New column: natural order of the items, then reversed for descending. Example: a first
        // sort(0, false) sorts and reverses; a later sort(0, true) just reverses back.
        Collections.sort (m_availroles);
        if (!ascending)
        {
            Collections.reverse (m_availroles);
        }
       }
       sortedColumnIndex = columnIndex;
       sortedColumnAscending = ascending;

       // 1 = not sorted, 2 = ascending, 3 = descending
       for(int i=0; i<sortingStatus.length; i++)
        sortingStatus[i] = 1;
       // Every column is reset to 1 before the chosen one gets 2 or 3.
       sortingStatus[columnIndex] = ascending ? 2 : 3;
    } 
      protected void initializeColumnSortStatus ()
    {
       // The array length follows the header count from the resource bundle, which is one here.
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
