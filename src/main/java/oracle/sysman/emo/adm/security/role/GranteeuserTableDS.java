/*
 * Serves a three-column table (user name, admin flag, default flag) of the users a role is granted
 * to, built from a clone of the GranteeRole's granted-user list. The constructor loads the column
 * headings, then initRoles clones and sorts the list, and setDefault sets up the sort status and
 * comparators. Row edits, additions and removals go through setDataAt, addRow, removeRowAt,
 * setGranteeUsers and deleteSelectedRows, which update m_currentRoles and report grants, revokes
 * and pending additions to the GranteeRole. Selection is read from and written to request
 * parameters relative to the first visible row of the lazily created GranteeuserTableUI, and sort
 * reorders m_currentRoles in place.
 */
package oracle.sysman.emo.adm.security.role;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.sec.GranteeMsg;
import oracle.sysman.db.rsc.sec.UserMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emo.adm.security.RoleItem;
import oracle.sysman.emo.adm.security.RoleItemList;
import oracle.sysman.emo.adm.security.user.ProxyUserItem;
import oracle.sysman.emo.adm.security.user.ProxyUsersItemList;

/**
 * Table data source for the users a role is granted to.
 */
public class GranteeuserTableDS extends AbstractTwoDDataSource
{
    /**
     * Column 0 holds the user's name; it is the only read-only column and the key compared by
     * StringComparator for that column.
     */
    public static final int ROLE_COLUMN_INDEX = 0;

    public static final int ADMIN_COLUMN_INDEX = 1;

    public static final int DEFAULT_COLUMN_INDEX = 2;

    /**
     * Held per instance, so each constructor fills the headers with its own locale's strings.
     */
    private String[] m_columnNames = new String[3];

    /**
     * Type codes returned by getColumnType, indexed like m_columnNames.
     */
    private int[] m_columnTypes = { 0,
            3, 3};

    private int[] m_viewColumnTypes = { 0,
            0, 0};

    private GranteeRole m_granteerole;

    private RoleItemList m_originalRoles;

    /**
     * Rows as displayed: every row index passed to getDataAt, setDataAt, removeRowAt and the
     * selection methods indexes this list, so its order after sort defines row numbers.
     */
    private RoleItemList m_currentRoles;

    /**
     * Users added through setGranteeUsers that are still pending. It is created on first use,
     * handed to the grantee on each call, and pruned by deleteSelectedRows.
     */
    private RoleItemList m_modifiedRoles;

    private GranteeuserTableUI m_granteeuserTableUI;

    /**
     * Per-column status codes: 1 for unsorted, and 2 or 3 for the column last sorted ascending or
     * descending.
     */
    protected int sortingStatus[] = null;

    protected BaseComparator columnComparator[] = null;

    /**
     * -1 means no sort is recorded; setGranteeUsers treats that like a descending sort and
     * re-sorts into natural order.
     */
    protected int sortedColumnIndex = -1;

    protected boolean sortedColumnAscending = true;

    /**
     * The headings are filled before setDefault builds the rows and sort state. An
     * AdminObjectException raised while reading the granted users propagates out of the
     * constructor.
     */
    public GranteeuserTableDS (GranteeRole grantee)throws AdminObjectException
    {
        m_granteerole = grantee;
        setColumnNames();
        setDefault();
    }

    public void setColumnNames()
    {
        // The user heading comes from UserMsg and the two flag headings from GranteeMsg, both in
        // this data source's locale. A missing key throws MissingResourceException.
        ResourceBundle rbu = ResourceBundle.getBundle( UserMsg.class.getName(), getLocale());
        ResourceBundle rb = ResourceBundle.getBundle(GranteeMsg.class.getName(), getLocale());
        m_columnNames[0] = rbu.getString("USER");
        m_columnNames[1] = rb.getString("ADMIN_COLUMN");
        m_columnNames[2] = rb.getString("DEFAULT_COLUMN");

    }


    private void initRoles() throws AdminObjectException
    {
        // Both lists are sorted into RoleItem's natural order; setGranteeUsers and
        // deleteSelectedRows rely on that order for binarySearch.
        m_currentRoles = (RoleItemList) m_granteerole.getGrantedUsers().clone();
        m_originalRoles = (RoleItemList) m_currentRoles.clone();
        Collections.sort( m_currentRoles);
        Collections.sort( m_originalRoles);
        try
        {
            // The grantee's originaluserlist receives its own clone, so it is a different list
            // object from m_currentRoles.
            m_granteerole.originaluserlist = (RoleItemList) m_granteerole.getGrantedUsers().clone();
        }
        catch (AdminObjectException ao)
        {

        }
    }


    /**
     * The grant is sent to the grantee before the item joins the displayed list.
     */
    public void addRow(RoleItem item)
    {
            grantPrivilegeToBackend( item);
            m_currentRoles.insertElement( item);
    }

    /**
     * The index refers to the current, possibly sorted, list. The item is flagged and revoked
     * before it is removed, and an out-of-range index throws from elementAt.
     */
    public void removeRowAt(int index)
    {
            RoleItem item =
                (RoleItem) m_currentRoles.elementAt( index);
            revokePrivilegeFromBackend( item);
            m_currentRoles.removeElementAt( index);
    }

    /**
     * Turns each proxy user into a new RoleItem (default on, admin off, marked new) and appends
     * only names not already shown. For example, with rows [A, C] and input [B, C], B is added to
     * both m_currentRoles and m_modifiedRoles, while C is skipped because binarySearch finds it.
     */
    public void setGranteeUsers(ProxyUsersItemList granteeusers)
    {
        RoleItemList templist = new RoleItemList();
        for(int i=0; i < granteeusers.size(); i++)
        {
            RoleItem role = new RoleItem();
            role.name = ((ProxyUserItem)granteeusers.elementAt(i)).name;
            role.isDefault = true;
            role.isAdmin = false;
            role.newone = true;
            templist.add(role);
        }
        if (!sortedColumnAscending || sortedColumnIndex == -1) {
            Collections.sort( m_currentRoles);
        }
        if(m_modifiedRoles == null)
            m_modifiedRoles = new RoleItemList();
        for(int m=0; m < templist.size(); m++)
        {
            // Re-sorting on every pass is needed because add appends at the end, and binarySearch
            // gives undefined results on an unsorted list.
            Collections.sort( m_currentRoles);
            if(Collections.binarySearch(m_currentRoles, (RoleItem)templist.elementAt(m)) < 0   )
            {
               RoleItem role = new RoleItem();
               role.name = ((RoleItem)templist.elementAt(m)).name;
               role.isDefault = true;
               role.isAdmin = false;
               role.newone = true;
               m_currentRoles.add(role);
               m_modifiedRoles.add(role);
            }
        }
        // The whole accumulated pending list is passed, not just this call's additions.
        m_granteerole.setAddedGranteeUsers(m_modifiedRoles);
    }

    public String[] getColumnNames()
    {
        return m_columnNames;
    }

    public int getColumnType( int columnIndex)
    {
        return m_columnTypes[columnIndex];
    }

    public int getColumnCount()
    {
        return m_columnNames.length;
    }


    public int getRowCount()
    {
        return m_currentRoles.size();
    }

    public boolean isReadOnly( int rowIndex, int columnIndex)
    {
        // Only the name column is locked; both flag columns accept edits.
        return (columnIndex == ROLE_COLUMN_INDEX) ? true: false;
    }

    public int getMaximumLength( int columnIndex)
    {
        return 50 ;
    }

    /**
     * Flags come back as Boolean objects; any column index other than 0, 1 or 2 yields null.
     */
    public Object getDataAt( int rowIndex, int columnIndex)
    {
        RoleItem role = (RoleItem) m_currentRoles.elementAt( rowIndex);
        if( columnIndex == ROLE_COLUMN_INDEX)
        {
            return role.name ;
        }
        else if( columnIndex == ADMIN_COLUMN_INDEX)
        {
            return new Boolean( role.isAdmin);
        }
        else if (columnIndex == DEFAULT_COLUMN_INDEX)
        {
            return new Boolean( role.isDefault);
        }
        return null;
    }

    /**
     * obj must be a String because of the cast below; edits to the name column are ignored. A flag
     * is stored, and a grant is sent only when its value really changes. For example, with isAdmin
     * false, "on" gives "false" versus "true" and triggers a grant, while "false" sends nothing.
     */
    public void setDataAt( int rowIndex, int columnIndex, Object obj)
    {
        String data = (String) obj;
        RoleItem role = (RoleItem) m_currentRoles.elementAt( rowIndex);
        String oldvalofadmin = String.valueOf(role.isAdmin);
        String oldvalofdefault = String.valueOf(role.isDefault);
        if( columnIndex == ADMIN_COLUMN_INDEX)
        {
            role.isAdmin = objectToBoolean( obj);
            if(!oldvalofadmin.equals(String.valueOf(objectToBoolean( obj))))
                grantPrivilegeToBackend( role);
        }
        else if( columnIndex == DEFAULT_COLUMN_INDEX)
        {
            role.isDefault = objectToBoolean( obj);
            if(!oldvalofdefault.equals(String.valueOf(objectToBoolean( obj))))
                grantPrivilegeToBackend( role);
        }   
    }

    /**
     * New grants and flag changes both reach the grantee through grantRoleItem.
     */
    public void grantPrivilegeToBackend( RoleItem priv)
    {
            m_granteerole.grantRoleItem( priv);
    }

   public void revokePrivilegeFromBackend( RoleItem priv)
    {
            // The flag is set before the revoke so the grantee receives an item already marked for
            // deletion.
            priv.tobeDeleted = true;
            m_granteerole.revokeRoleItem( priv); 
    }

    /**
     * Boolean is used as is, and an Integer counts as true when it is nonzero. Anything else is
     * true only if its text is "true" or "on" in any case: "ON" gives true, "yes" gives false, and
     * null throws.
     */
    private boolean objectToBoolean( Object obj)
    {
        if( obj instanceof Boolean)
            return ((Boolean) obj).booleanValue();

        if( obj instanceof Integer)
            return ((Integer) obj).intValue() != 0;

        String str = obj.toString();
        return str.equalsIgnoreCase( "true")||
            str.equalsIgnoreCase( "on");
    }

    public GranteeuserTableUI getGranteeuserTableUI()
    {
        // Created once and reused; the selection methods use its first visible row as the page
        // offset.
        if( m_granteeuserTableUI == null)
            m_granteeuserTableUI = new GranteeuserTableUI( this);
        return m_granteeuserTableUI;
    }

    private void setDefault() throws AdminObjectException
    {
        initRoles();
        initializeColumnSortStatus();
        setColumnComparators();
    }



    /**
     * The first pass marks selected rows; the second splits all rows into kept and deleted lists
     * and replaces m_currentRoles with the kept one. Deleted users that were still pending
     * additions are dropped from m_modifiedRoles, and then the full deleted list is passed to the
     * grantee.
     */
    public void deleteSelectedRows()
    {
        int size = m_currentRoles.size();
        for(int i = 0; i < size; i++)
        {
            RoleItem roleitem = (RoleItem)m_currentRoles.elementAt( i);
            if(roleitem.isSelected == true)
                roleitem.tobeDeleted = true;
        }
        RoleItemList newlist = new RoleItemList();
        RoleItemList deletedlist = new RoleItemList();
        for(int m=0; m < m_currentRoles.size(); m++ )
        {
            if(((RoleItem)m_currentRoles.elementAt( m)).tobeDeleted != true)
                newlist.add((RoleItem)m_currentRoles.elementAt( m));
            else
                deletedlist.add((RoleItem)m_currentRoles.elementAt( m));
        }
        m_currentRoles = newlist;
        if(m_modifiedRoles != null && m_modifiedRoles.size() > 0)
        {
            for(int p=0; p < deletedlist.size(); p++)
            {
                // binarySearch needs m_modifiedRoles in natural order, which setGranteeUsers
                // leaves unsorted after its appends.
                Collections.sort(m_modifiedRoles);
                int w = Collections.binarySearch(m_modifiedRoles, (RoleItem)deletedlist.elementAt( p));
                if(w >= 0)
                    m_modifiedRoles.removeElementAt(w);
            }
        }
        m_granteerole.updatemodifieduserlist(deletedlist);
    }

    /**
     * Returns one map per row on the visible page, keyed "selected", for at most 10 rows from the
     * first visible row. For example, with 25 rows and the page starting at 20, 5 maps are
     * returned; starting at 10, 10 maps are returned.
     */
    public List getSelection()
    {
        ArrayList selected =  new ArrayList();
        int index = getGranteeuserTableUI().getIndexOfFirstVisibleRow();
        if(m_currentRoles.size() - index >10)
        {
            for(int i = 0; i<10; i++)
            {
                HashMap hm = new HashMap();
                if(((RoleItem)m_currentRoles.elementAt( index+i)).isSelected == true)
                    hm.put("selected", new Boolean(true));
                else
                    hm.put("selected", new Boolean(false));
                selected.add(hm);
            }
        }
        else
        {
            int len =  m_currentRoles.size() - index;
            for(int i = 0; i < len; i++)
            {
                HashMap hm = new HashMap();
                if(((RoleItem)m_currentRoles.elementAt( index+i)).isSelected == true)
                    hm.put("selected", new Boolean(true));            
                else
                    hm.put("selected", new Boolean(false));            
                selected.add(hm);
            }
        }
        return selected;
    }

    /**
     * Row indexes are held as strings so Vector.remove(Object) removes by value, not by position.
     * For example, with the page starting at 10 and source:length of 3, offRows is {10, 11, 12}; a
     * selected parameter whose value is "1" selects row 11, and rows 10 and 12 are then cleared.
     */
    public void setSelectedRows(HttpServletRequest request, String source)
    {
        String SELECTED = "selected";
        String lengthParam = request.getParameter(source+":"+"length");
        int length = 0;
        if (lengthParam != null)
            length = Integer.parseInt(lengthParam);
        Vector offRows = new Vector();
        for (int i = 0; i < length
                && i + getGranteeuserTableUI().getIndexOfFirstVisibleRow() < m_currentRoles.size(); i++) 
        {
            offRows.addElement(Integer.toString(i + getGranteeuserTableUI().getIndexOfFirstVisibleRow()));
        }

        Enumeration theEnum = request.getParameterNames();
        while (theEnum.hasMoreElements()) 
        {
            String name = (String) theEnum.nextElement();
            StringTokenizer tokenizer = new StringTokenizer(name, ":");
            // Parameter names are split on ':'. Only those whose first two tokens are the source
            // and "selected" count, such as "tbl:selected:0" when source is "tbl".
            if (source.equals(tokenizer.nextToken()) && SELECTED.equals(tokenizer.nextToken())) 
            {
                String index = request.getParameter(name);
                int idx = Integer.parseInt(index) + getGranteeuserTableUI().getIndexOfFirstVisibleRow();
                offRows.remove(Integer.toString(idx));
                ((RoleItem)m_currentRoles.elementAt( idx)).isSelected = true;
            }
        }
        theEnum = offRows.elements();
        while (theEnum.hasMoreElements()) 
        {
            String index = (String) theEnum.nextElement();
            ((RoleItem)m_currentRoles.elementAt(Integer.parseInt(index))).isSelected = false;
        }
    }
 
    protected void initializeColumnSortStatus() 
    {
        // Every column starts as unsorted (status 1).
        sortingStatus = new int[m_columnNames.length];
        for (int i = 0; i < m_columnNames.length; i++) 
        {
            sortingStatus[i] = 1;
        }
    }

    public int getColumnSortingStatus( int columnIndex) 
    {
        return sortingStatus[columnIndex];
    }

    protected void setColumnComparators() 
    {
        // Every column gets a StringComparator, so the flag columns sort by their "true" and
        // "false" text.
        columnComparator = new BaseComparator[m_columnNames.length];
        for (int columnIndex = 0; columnIndex < m_columnNames.length; columnIndex++) 
        {
            columnComparator[columnIndex] = new StringComparator( columnIndex);
        }
    }


    public String getHeader() 
    {
        ResourceBundle rb =  ResourceBundle.getBundle(GranteeMsg.class.getName(), getLocale());
        return rb.getString( "ROLE_HEADER");
    }

    
    public String getTitle() 
    {
        ResourceBundle rb =  ResourceBundle.getBundle(GranteeMsg.class.getName(), getLocale());
        return rb.getString( "ROLE_TITLE");
    }


    public String getAddRolePrivsPageTitle() 
    {
        ResourceBundle rb =  ResourceBundle.getBundle(GranteeMsg.class.getName(), getLocale());
        return rb.getString( "ADD_ROLE_PRIV_TITLE");
    }


    /**
     * When the column matches the recorded sort column, a matching direction returns without
     * change and the other direction reverses the list. Any other column is sorted with its
     * comparator set to the requested direction, and afterwards only that column's status is 2 or
     * 3.
     */
    public void sort( int columnIndex, boolean ascending) 
    {
      if (columnIndex == sortedColumnIndex) 
      {
          if (sortedColumnAscending == ascending) 
              return;
          else 
              Collections.reverse( m_currentRoles);
      } 
      else 
      {
          // The per-column comparator is shared, so its direction stays set until the next sort on
          // that column.
          columnComparator[columnIndex].setAscending( ascending);
          Collections.sort( m_currentRoles, columnComparator[columnIndex]);
      }
      for (int i = 0; i < sortingStatus.length; i++) 
      {
          sortingStatus[i] = 1;
      }
      sortingStatus[columnIndex] = (ascending ? 2 : 3);
    }

    /**
     * An inner class, so its subclasses can read the column index constants of the enclosing data
     * source.
     */
    abstract class BaseComparator implements Comparator 
    {

        protected int columnIndex;

        protected boolean ascending;

        
        public BaseComparator( int columnIndex, boolean ascending)
        {
            this.columnIndex = columnIndex;
            this.ascending = ascending;
        }

        
        public BaseComparator( int columnIndex)
        {
            this( columnIndex, true);
        }


        public void setAscending( boolean ascending)
        {
            this.ascending = ascending;
        }

        abstract public int compare( Object o1, Object o2);

    }

    class StringComparator extends BaseComparator  
    {
        public StringComparator( int columnIndex, boolean ascending)
        {
            super( columnIndex, ascending);
        }

        public StringComparator( int columnIndex)
        {
            super (columnIndex);
        }


        /**
         * Values are compared as strings, so ascending order on a flag column puts "false" rows
         * before "true" rows. Descending order swaps the operands instead of negating the result.
         */
        public int compare( Object o1, Object o2) 
        {
            RoleItem row1 = (RoleItem) o1;
            RoleItem row2 = (RoleItem) o2;
            String value1 = null;
            String value2 = null;
            if( columnIndex == ROLE_COLUMN_INDEX) 
            {
                value1 = row1.name;
                value2 = row2.name;
            } 
            else if( columnIndex == ADMIN_COLUMN_INDEX) 
            {
                value1 = String.valueOf( row1.isAdmin);
                value2 = String.valueOf( row2.isAdmin);
            } 
            else if( columnIndex == DEFAULT_COLUMN_INDEX) 
            {
                value1 = String.valueOf( row1.isDefault);
                value2 = String.valueOf( row2.isDefault);
            }

            if( ascending) 
                return value1.compareTo( value2);
            else
                return value2.compareTo( value1);
        }
    }

}
