/*
 * Backs a paged, selectable table of available users for a consumer group. The available list is
 * stored on the parent RsrcgrpBean. filterAvailUsers fills it from a user query, and edits by name
 * rebuild it from clones of the group's original users. getAvailUserTable wraps that list in a
 * data source and a UI data source. Selection is kept as string row indices in the UI data source,
 * so the tip and flag methods can count selected rows outside the visible page. setParentBean and
 * setGroupBean must be called before most methods, which use both beans.
 */
package oracle.sysman.emo.adm.instance.rsrcgrp;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.emSDK.admObj.AdminObject;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.instance.rsrcutil.StringComparator;

public class RsrcgrpAvailUsersTableBean extends AdminObject
{
    private EMConnection    m_emConnection = null;

    private String          m_destination = null;

    /**
     * Last result of filterAvailUsers; it is also handed to the parent bean as the available list.
     */
    private Vector          m_users = null;

    private RsrcgrpAvailUsersTableDataSource   
                            m_userTableDataSource = null;

    /**
     * Built lazily by getAvailUserTable and set back to null by filterAvailUsers, so the next
     * access rebuilds it.
     */
    private RsrcgrpAvailUsersTableUIDataSource
                            m_userTableUIDataSource = null;

    private RsrcgrpGroupBean                                 
                            m_groupBean = null;

    private RsrcgrpBean     m_parentBean = null;

    private String          m_searchFilter = new String();
    
    public void setEMConnection(EMConnection emConnection)
    {
        m_emConnection = emConnection;
    }

    public String  getDestination()
    {
        return m_destination;
    }

    public void setDestination(String destination)
    {
        m_destination = destination;
    }
    
    public void setAvailUsers(Vector users)
    {
        m_parentBean.setAvailUsers(users);
    }

    public Vector getAvailUsers()
    {
        return m_parentBean.getAvailUsers();
    }
    
    public void setAvailUserNames(Vector names)
    {
        Vector users = new Vector();

        // Each name is resolved to a clone of the matching entry in the group's original users.
        // Names with no match are dropped, and a null or empty vector clears the available list.
        if (null != names && !names.isEmpty())
        {
            for (Enumeration e = names.elements() ; e.hasMoreElements() ;) 
            {
                RsrcgrpUserAttributes user = null;
                String name = (String)e.nextElement();
                user = getOriginalUser(name);
                if (null != user)
                {
                    users.addElement(user);
                }
            }
        }
        
        setAvailUsers(users);
    }

    public Vector getAvailUserNames(Vector rows)
    {
        // get the user names for the specified row indices
        Vector names = new Vector();

        // get names from selected rows
        RsrcgrpAvailUsersTableUIDataSource userTable = getAvailUserTable();
        int numRows = userTable.getRowCount();

        for (Enumeration e = rows.elements() ; e.hasMoreElements() ;) 
        {
            RsrcgrpUserAttributes user = null;
            String element = (String)e.nextElement();
            // Row entries are index strings, so "3" reads column 0 of row 3. Indices at or beyond
            // the row count are skipped, and a non-numeric entry makes parseInt throw
            // NumberFormatException.
            int index = Integer.parseInt(element);

            if (index < numRows)
            {
                names.addElement((String)userTable.getDataAt(index, 0));
            }
        }

        return names;
    }

    public Vector getAvailUserNames()
    {
        Vector availUserNames = RsrcgrpUserAttributes.getUserNames(getAvailUsers());

        // Sort availUserNames, but sort case insensitive
        Collections.sort(availUserNames, String.CASE_INSENSITIVE_ORDER);

        return availUserNames;
    }

    private RsrcgrpUserAttributes getOriginalUser(String name)
    {
        // Find original user in original list of Users
        RsrcgrpUserAttributes origUser = null;
        int index = -1;
        // Looks in origUsers of the group bean's current attributes, not in the available list; -1
        // from getUserIndex means no match and gives null.
        RsrcgrpGroupAttributes groupAttrs = (RsrcgrpGroupAttributes)m_groupBean.getCurrentAttributes(); 
        Vector origUsers = groupAttrs.origUsers;
        
        index = RsrcgrpUserAttributes.getUserIndex(origUsers, name);
        if (-1 != index)
        {
            origUser = (RsrcgrpUserAttributes)origUsers.get(index);
            // A clone is returned so changes to the available entry do not alter the entry in
            // origUsers.
            origUser = (RsrcgrpUserAttributes)origUser.clone();
        }

        return origUser;
    }

    public RsrcgrpUserAttributes getOriginalUser(RsrcgrpUserAttributes user)
    {
        return getOriginalUser(user.user);
    }
    
    public String getSearchFilter()
    {
      return m_searchFilter;
    }
    
    public void setSearchFilter(String searchFilter)
    {
        if (null != searchFilter)
        {
            // Upper-cased with the parent bean's locale; a null argument is ignored and keeps the
            // previous filter.
            searchFilter = searchFilter.toUpperCase(m_parentBean.getLocale());
            this.m_searchFilter = searchFilter;
        }
    }

    public void setSelectedRows(Vector selectedRows)
    {
        RsrcgrpAvailUsersTableUIDataSource table = getAvailUserTable();
        table.setSelectedRows(selectedRows);
    }

    public Vector getSelectedRows()
    {
        RsrcgrpAvailUsersTableUIDataSource table = getAvailUserTable();
        return table.getSelectedRows();
    }
    
    // re-create the state of the table.
    public ArrayList getSelection()
    {
        ArrayList selected = new ArrayList();
        
        RsrcgrpAvailUsersTableUIDataSource table = getAvailUserTable(); 
        Vector selectedRows = table.getSelectedRows();
        
        // 25 is the default number of rows per page, calculate the selected for this page
        int BLOCK_SIZE = 25;
        int firstRow = table.getIndexOfFirstVisibleRow();
        int numRows = table.getRowCount();

        // Covers at most one page from the first visible row. With firstRow 50 and 60 rows, length
        // is min(25, 10) = 10, giving entries for rows 50 to 59; a first row past the end gives a
        // negative length and an empty list.
        int length = Math.min(BLOCK_SIZE, ( numRows - firstRow));

        for( int i = 0; i < length; i++)
        {
            String index = Integer.toString(firstRow + i);
            HashMap hm = new HashMap();
            // Selected rows are stored as index strings, so the row number is converted before the
            // lookup.
            boolean isSelected = selectedRows.contains(index);
            hm.put("selected", new Boolean(isSelected));
            selected.add(hm);
        }
        return selected;
    }
    
    // get the number of the entries which are selected 
    // now, but not visible.  Typically this is because the user has
    // selected the visible rows, then used the set filter button to
    // change the visible rows.
    private int nonVisableSelectionCount()
    {
        ArrayList selected = getSelection();
        Boolean value = new Boolean(true);
        int visableSelectionCount = 0;
        for( int i = 0; i < selected.size(); i++)
        {
            HashMap hm = (HashMap)selected.get(i);
            value = (Boolean)hm.get("selected");
            if( value)
            {
                visableSelectionCount++;
            }
        } 
        
        RsrcgrpAvailUsersTableUIDataSource table = getAvailUserTable(); 
        Vector allSelectedRows = table.getSelectedRows(); 
        
        int totalSelectionCount = allSelectedRows.size();
        
        // For example, 7 selected rows with 3 of them on the current page gives 4.
        return totalSelectionCount - visableSelectionCount ;
    }
    
    public String getSelectionTip()
    {
        int count = nonVisableSelectionCount();       
        Object[] args = new Object[1];
        args[0] = Integer.toString(count)  ;
        // The NUM_SELECTED_TIP text comes from the parent bean's resources and receives the hidden
        // count as argument 0.
        MessageFormat msgFmt = new MessageFormat( getString("NUM_SELECTED_TIP")); 
        return msgFmt.format( args);
        
    }
    // true, if there are any selected items 
    // that are not shown on the current page.
    public boolean getHasNonVisSelections()
    {
       return  0 != nonVisableSelectionCount();
    }

    public void addAvailUserNames(Vector usernames)
    {
        // get the current set of available users
        Vector availUserNames = getAvailUserNames();

        // add new items and then sort them, sort case insensitive
        availUserNames.addAll(usernames);
        // Duplicates are not removed, and setAvailUserNames keeps only names found in the group's
        // original users. A name absent there is dropped, and a name already listed yields two
        // entries.
        Collections.sort(availUserNames, String.CASE_INSENSITIVE_ORDER);
        setAvailUserNames(availUserNames);
    }

    public void removeAvailUserNames(Vector usernames)
    {
        // get the current set of available users
        Vector availUserNames = getAvailUserNames();

        // remove the discredited usernames
        availUserNames.removeAll(usernames);

        setAvailUserNames(availUserNames);
    }
    
    public RsrcgrpAvailUsersTableUIDataSource getAvailUserTable()
    {
        // The first call builds both data sources from the current available users; later calls
        // only reset the rows of the existing data source and keep the same UI data source.
        if (null == m_userTableUIDataSource)
        {
            m_userTableDataSource = 
                new RsrcgrpAvailUsersTableDataSource(getAvailUsers(), this);
            m_userTableUIDataSource = 
                new RsrcgrpAvailUsersTableUIDataSource(m_userTableDataSource);        
        }
        else
        {
            m_userTableDataSource.setTableData(getAvailUsers());
        }
        
        return m_userTableUIDataSource;
    }

    
    public void filterAvailUsers(String searchFilter, Vector selUserNames, EMConnection conn)
    {
        if( null == searchFilter)
        {
            // A null filter becomes empty, which replaces the stored filter; an empty filter runs
            // the query with null args instead of a search key.
            searchFilter = new String("");
        }
        setSearchFilter(searchFilter);
        
        RsrcgrpSQLAvailUserHelper sqlHelper =
                                    new RsrcgrpSQLAvailUserHelper(conn);
        Vector args = null;
        if ((null != searchFilter) && (0 != searchFilter.length()))
        {
            String filter = new String(searchFilter);
            // The filter as passed in is converted here, not the upper-cased copy stored by
            // setSearchFilter, and it becomes the query's only argument.
            filter = SearchKeyUtils.convertSearchKey(filter);
            args = new Vector();
            args.addElement(filter);
        }
        m_users = (Vector)sqlHelper.executeQuery(args);
    
        // store the queried users as the available users
        setAvailUsers(m_users);
    
        // sort users, but do so case insensitive
        if (null != m_users)
        {
            StringComparator comparator = new StringComparator(0);
            Collections.sort(m_users, comparator);
        }
    
        // force the user table to be rebuilt
        m_userTableUIDataSource = null;
    }
 
    // Load the existing group
    public void setGroupBean(RsrcgrpGroupBean groupBean)
    {
        this.m_groupBean = groupBean;
    }

    public void setParentBean(RsrcgrpBean parentBean)
    {
        this.m_parentBean = parentBean;
    }

    public String getString(String MsgID)
    {
        return m_parentBean.getString(MsgID);
    }


    /**
     * Adds nothing to errors, so this table never reports validation problems.
     */
    public void validate(Hashtable errors)
    {
        
    }
}
