package oracle.sysman.emo.adm.security;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.sec.GranteeMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.security.role.Role;

/**
 * Table model for the roles granted to one grantee; rows come from m_currentRoles, and in edit
 * mode every row moved in or out is also granted or revoked on the grantee at once.
 */
public class RolesTableDS extends AbstractTwoDDataSource
{

    public static final int ROLE_COLUMN_INDEX = 0;

    public static final int ADMIN_COLUMN_INDEX = 1;

    public static final int DEFAULT_COLUMN_INDEX = 2;

    /**
     * The common column exists only when the grantee is a CDB target outside the root context;
     * elsewhere m_columnNames has three entries and this index is never shown.
     */
    public static final int COMMON_COLUMN_INDEX = 3;



    // column names
    private String[] m_columnNames = {null, null, null};
    


    // read only, checkbox, checkbox, read only
    private int m_columnTypes[] =
    {
    	0,
    	3,
    	3,
    	0
    }; 
    
    // since this is a view page, all the column types are not
    // checkbox; the first column is a link
    private int m_viewColumnTypes[] =
    {
    	100,
    	0,
    	0,
    	0
    };


    // parent object, could be a User or Role object
    private Grantee m_grantee;

    /**
     * Snapshot taken after initRoles and each apply(); revert() restores m_currentRoles from it.
     * Stays null in view mode.
     */
    private RoleItemList m_originalRoles;

    private RoleItemList m_currentRoles;

	/**
	 * Grantable roles minus those already granted, matched by name, as of the last snapshot.
	 */
	private RoleItemList m_originalAvailableRoles;

    private RoleItemList m_currentAvailableRoles;


    
	//ui bean 
	private RolesTableUI m_roleTableUI;
	
	
	/**
	 * One entry per column: 1 indeterminate, 2 ascending, 3 descending.
	 */
	protected int[] sortingStatus = null;
	protected BaseComparator[] columnComparator = null;
			
	/**
	 * -1 means no column has been sorted yet, so the first sort always runs a full sort.
	 */
	protected int sortedColumnIndex = -1;
	protected boolean sortedColumnAscending = true;
	private String m_targetName = null;
	private String m_targetType = null;

    /**
     * If it is a view ds, all the columns will be read only.
     */
    private boolean m_isView = false;


		/**
		 * Column names must be set before setDefault(), because the sort arrays are sized from
		 * m_columnNames.length.
		 */
		public RolesTableDS(Grantee grantee, boolean isView, String targetName, String targetType)
				throws AdminObjectException
        {
            m_grantee = grantee;
            m_isView = isView;
            m_targetName = targetName;
            m_targetType = targetType;
            setColumnNames();
            setDefault();
        }

		public boolean isView()
		{
			return m_isView;
		}
		public void setColumnNames()
		{
			ResourceBundle rb = ResourceBundle.getBundle(GranteeMsg.class.getName(),getLocale());
			
      ResourceBundle rdb = ResourceBundle.getBundle(DBObjectMsg.class.getName(),getLocale());

      // In a PDB the table gains a fourth, common column; in the root or on a non-CDB target it
      // stays at three.
      if (m_grantee.isCDBTarget() && !m_grantee.isRootContext()) {
        m_columnNames = new String[4];
        m_columnNames[COMMON_COLUMN_INDEX]   = rdb.getString("COMMON");
      } else {
        m_columnNames = new String[3];
      }

			// Filled after the array is replaced, since each branch allocates a new one.
			m_columnNames[ROLE_COLUMN_INDEX] = rb.getString("ROLE_COLUMN");
			m_columnNames[ADMIN_COLUMN_INDEX] = rb.getString("ADMIN_COLUMN");
			m_columnNames[DEFAULT_COLUMN_INDEX] = rb.getString("DEFAULT_COLUMN");
		}
		
        /**
         * View mode loads only the granted roles, uncloned, and leaves the available lists and
         * snapshots null, so the edit paths must not be used in view mode.
         */
        private void initRoles() throws AdminObjectException
        {
        	if (isView())
        	{
        		m_currentRoles = m_grantee.getAllGrantedRoles();
        		return;
        	}
        	
        	// get available roles and clone it so we don't change 'original' list
        	m_currentAvailableRoles = (RoleItemList)m_grantee.getAllGrantableRoles().clone();
        	
        	// get granted roles based on grantee type:
        	m_currentRoles = (RoleItemList)m_grantee.getAllGrantedRoles().clone();
        	
            // Drop from the available list every role already granted, so a role never shows up in
            // both lists.
            if (m_currentRoles != null && m_currentRoles.size() != 0)
            {
                for(int i = 0; i < m_currentRoles.size(); i++)
                {
                    RoleItem currentRole = (RoleItem)m_currentRoles.elementAt(i);
                    RoleItem role = m_currentAvailableRoles.findByName(
                            currentRole.name);
                    if (role != null)
                    {
                        m_currentAvailableRoles.remove(role);
                    }
                }
            }
			// The snapshot is a clone, so later row edits do not change it.
			m_originalRoles = (RoleItemList)m_currentRoles.clone();
			m_originalAvailableRoles = 
				(RoleItemList)m_currentAvailableRoles.clone();
        }

		
		/**
		 * Common roles get a trailing "*"; setSelectedPrivNames strips it again.
		 */
		public Vector getAvailablePrivNames()
		{
            Vector names = new Vector();
			for(int i = 0; i < m_currentAvailableRoles.size(); i++)
			{
				RoleItem item = (RoleItem)m_currentAvailableRoles.elementAt(i);
				if (item.isCommon())
				names.addElement(item.name + "*");
				else
				names.addElement(item.name);
			}
			return names;
		}

    
  /*
   * If the user is logged into the CDB ROOT, then '*' mark tip should be displayed for
   * Common Role
   */
  public boolean isCommonRolesTip() {
    return m_grantee.isCDBTarget();
  }

  /*
   * If the user is logged into any of the PDB, then '*' mark tip should be displayed for
   * Common Role in the GrantedRoles Table.
   */
  public boolean isCommonGrantedRolesTip() {
    return (m_grantee.isCDBTarget() && !m_grantee.isRootContext());
  }
    
    
    /*
    * this returns all the seleted privileges from the table
    * this is used when someone selects to revoke a set of privileges
    * in a non-root container, roles granted to all containers are left out
    */
    public Vector getSelectedPrivNames()
    {
    	Vector names = new Vector();
   	
    	// In a PDB, roles granted to all containers are left out, so they cannot be offered for
    	// revoke there.
    	for(int i = 0; i < m_currentRoles.size(); i++)
    	{
        RoleItem item = (RoleItem)m_currentRoles.elementAt(i);
        String itemName = item.name;
        if (item.isCommon())
          itemName += "*";
        
        if (m_grantee.isCDBTarget() && !m_grantee.isRootContext()) {
          if (!item.isContainerAll())
            names.addElement(itemName);
        }
        else
          names.addElement(itemName);
    	}
  		return names;
    }
    
    
    /*
    * this takes the input from the move privilege page and
    * replaces the current privilege set with the one passed in
    * new container only privileges could be added
    */
    public void setSelectedPrivNames(Vector names)
    {
    	// Strip the "*" marker: "DBA*" becomes "DBA". Only the last character is dropped, whatever
    	// the position of the "*".
    	Vector newNames = new Vector();
    	for (int k=0; k<names.size(); k++)
    	{
    		String temp = (String)names.elementAt(k);
        	if (temp.indexOf("*") >= 0)
        	{
          	int len = temp.length();
          	newNames.add(k,temp.substring(0, len -1));
        	}
        	else
          	newNames.add(k,temp);
    	}
    	
    	// find existing properties to be removed:
    	for(int i = m_currentRoles.size()-1; i >=0; i--)
    	{
    		RoleItem item = (RoleItem)m_currentRoles.elementAt(i);
    		int nameIndex = findNameIndex(newNames, item.name);
    		if ( nameIndex < 0)
    		{
          // do it as we loop
          if (m_grantee.isCDBTarget() && !m_grantee.isRootContext()) {
            // if granted to all containers, not remove it
            if (!item.isContainerAll())
              removeRowAt(i);
          }
          else {
            // in root container,  or non-multitenant system
            removeRowAt(i);
          }
    		}
    	}
    	
    	// now add the new properties
    	for (int i=0; i<newNames.size(); i++)
    	{
    		String name = (String)newNames.elementAt(i);
    		// Names already granted are skipped, and names not in the available list are ignored.
    		// A newly added role is marked default.
    		if (m_currentRoles.findByName(name) == null)
    		{
    			RoleItem newItem = 
    				m_currentAvailableRoles.findByName(name);
    			if (newItem != null)
    			{
    				newItem.isDefault = true;
    				addRow(newItem);
    			}
    		}
    	}
    }
    
    private int findNameIndex(Vector names, String name)
    {
        for(int i=0; i<names.size(); i++)
        {
        	if ( name.equals((String)names.elementAt(i)) )
        	{
        		return i;
        	}
        }
        return -1;
    }
    
    /**
     * Grants on the backend first, then moves the item from the available list to the granted
     * list.
     */
    public void addRow(RoleItem item)
    {
    	grantPrivilegeToBackend(item);
        m_currentAvailableRoles.remove(item);
        m_currentRoles.insertElement(item);
    }
    
    /**
     * Revokes on the backend, then moves the row back to the available list.
     */
    public void removeRowAt(int index)
    {
        RoleItem item = (RoleItem)m_currentRoles.elementAt(index);
        revokePrivilegeFromBackend(item);
        m_currentRoles.removeElementAt(index);
        m_currentAvailableRoles.insertElement(item);
    }
    
    
	/**
	 * Only re-snapshots the lists; backend grants and revokes were already issued as rows changed.
	 */
	public void apply()
	{
		m_originalRoles = (RoleItemList)m_currentRoles.clone();
		m_originalAvailableRoles = (RoleItemList)m_currentAvailableRoles.clone();
	}
    
	/**
	 * Restores the lists only; the grants and revokes already sent to the backend are not undone
	 * here.
	 */
	public void revert()
	{
		m_currentRoles = (RoleItemList)m_originalRoles.clone();
		m_currentAvailableRoles = (RoleItemList)m_originalAvailableRoles.clone();	}
		
    /**
     * To know whether it is a role or user object.
     */
    public boolean isRoleObj()
    {
    	return m_grantee instanceof Role;
    }
		
    /**
     * Whether roles are not visible because the user has the DV ACCTMGR role.
     */
    public boolean isRolesNotVisibleAsUserIsDVAcctmgr()
    {
      return m_grantee.isRolesNotVisibleAsUserIsDVAcctmgr();
    }
    
    public boolean shouldAlterUserStatmentsBeGenerated()
    {
      return m_grantee.shouldAlterUserStatmentsBeGenerated();
    }

    
	/**
	 * Column type codes: 0 read only, 3 checkbox, 100 link in view mode.
	 */
	public int getColumnType(int columnIndex)
	{
		
		if (isView())
		{
			return m_viewColumnTypes[columnIndex];
		}
		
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
    
    public String[] getColumnNames()
    {
        return m_columnNames;
    }
	
	public boolean isReadOnly(int rowIndex, int columnIndex)
	{
		if (isView())
		return true;
		
		// if this is a container only privieleges and
		// modify is not allowed in container level, just
		// set the cell to read only
    if (columnIndex == ROLE_COLUMN_INDEX || columnIndex == COMMON_COLUMN_INDEX ||
        (m_grantee.isCDBTarget() && !m_grantee.isRootContext() &&
         ("YES").equals((String) getDataAt(rowIndex, COMMON_COLUMN_INDEX)) &&
         (columnIndex == DEFAULT_COLUMN_INDEX || columnIndex == ADMIN_COLUMN_INDEX))) {
			return true;
		}
		return false;
	}
	
	
    /**
     * Maximum length of the values of any column.
     */
	public int getMaximumLength(int columnIndex)
	{
		// Fixed at 50 for every column.
		return 50;
	}
	
    /**
     * Invoked by UI to retrieve the tip information for a cell of the
     * table
     * 
     * @return the tip information, if any; null if none
     */
	public String getShortDescAt(int rowIndex, int columnIndex)
	{
		if (columnIndex == ADMIN_COLUMN_INDEX) {
			ResourceBundle rb = ResourceBundle.getBundle(GranteeMsg.class.getName(),getLocale());
			return rb.getString("ADMIN_COLUMN_TIP");
		}

		return null;
	}
	
	
    public Object getDataAt(int rowIndex, int columnIndex) 
    {
        RoleItem role = (RoleItem)m_currentRoles.elementAt(rowIndex);

            if (columnIndex == ROLE_COLUMN_INDEX)
            {
                return role.name;
            }
            else if (columnIndex == ADMIN_COLUMN_INDEX)
            {
            	// since view page
            	if (isView())
            	{
            		// View pages show "Y"/"N"; edit pages return a Boolean for the checkbox.
            		return role.isAdmin ? "Y" : "N";
            	}
            	else
            	{
            		return new Boolean(role.isAdmin);
            	}
            }
			else if (columnIndex == DEFAULT_COLUMN_INDEX)
			{
				// since view page
				if (isView())
				{
					return role.isDefault ? "Y" : "N";
				}
				else
				{
					return new Boolean(role.isDefault);
				}
			}
      else if (columnIndex == COMMON_COLUMN_INDEX)
      {
        return (role.isContainerAll()) ? "YES" : "NO";
      }
            return null;
    }
    
    /**
     * invoked by UI to retrieve link for the role
     */
    public String getUrlAt(int rowIndex, int columnIndex) 
    {
    	RoleItem role = (RoleItem)m_currentRoles.elementAt(rowIndex);
    	HashMap props= new HashMap();
    	// The role link is built only when both the target name and type are known; otherwise the
    	// cell is plain text.
    	if (columnIndex == ROLE_COLUMN_INDEX && m_targetName != null && m_targetType != null)
		{
    		String url = m_grantee.resolveURLPrefix("/database/security/role");
    		props.put("oname", role.name);
    		props.put("otype", "ROLE"); 
    		props.put("event", "view");
    		props.put("parentName", m_grantee.getName());
    		props.put("target", m_targetName);
    		props.put("type", m_targetType);
    		if ( m_grantee.isUserObject() )
    		{
    			// parentType is added only for user grantees.
    			props.put("parentType", "USER");
    		}
    		url = URLUtil.getURL(url, props);
    		return url;
		}
    	return null;
    }
    
    public void setDataAt(int rowIndex, int columnIndex, Object obj)
    {
        RoleItem role = (RoleItem)m_currentRoles.elementAt(rowIndex);
        //we use this variable to detect whether somebody modifies its old values
        String oldvalofadmin = String.valueOf(role.isAdmin);
        String oldvalofdefault = String.valueOf(role.isDefault);
            if (columnIndex == ADMIN_COLUMN_INDEX)
            {
            	
              role.isAdmin = objectToBoolean(obj);
              if(!(oldvalofadmin.equals(String.valueOf(objectToBoolean(obj)))))
              {
            	  //first have to revoke the role then grant again with diff with admin
            	  revokePrivilegeFromBackend(role);
            	  grantPrivilegeToBackend(role);
              }
            	
            }
			else if (columnIndex == DEFAULT_COLUMN_INDEX)
			{
				role.isDefault = objectToBoolean(obj);
				if(!(oldvalofdefault.equals(String.valueOf(objectToBoolean(obj)))))
				{
					// The default flag changes with a grant alone, without a revoke.
					grantPrivilegeToBackend(role);	
				}
				
			}
    }
	
	public void grantPrivilegeToBackend(RoleItem priv)
	{
		m_grantee.grantRoleItem( priv );
	}
	
	public void revokePrivilegeFromBackend(RoleItem priv)
	{
		m_grantee.revokeRoleItem( priv );
	}

	/**
	 * Accepts a Boolean, a nonzero Integer, or the strings "true"/"on" in any case; anything else
	 * is false, and null throws.
	 */
	private boolean objectToBoolean(Object obj)
	{
		if(obj instanceof Boolean)
			return ((Boolean)obj).booleanValue();
		else if(obj instanceof Integer)
			return (((Integer)obj).intValue()
			!= 0);
		else
		{
			String s = obj.toString();
			return s.equalsIgnoreCase("true") 
					|| s.equalsIgnoreCase("on");
		}
	}
	

    /* Accessor methods */
    public RolesTableUI getRolesTableUI()
    {
        // Created lazily once and reused afterwards.
        if ( m_roleTableUI== null )
        {
        	m_roleTableUI = new RolesTableUI( this );
        }
        return m_roleTableUI;
    }
   
    
    private void setDefault() throws AdminObjectException
    {
        initRoles();
        
		// Must run after initRoles and setColumnNames, since the arrays are sized by the column
		// count.
		initializeColumnSortStatus();
		setColumnComparators();

    }
    
	protected void initializeColumnSortStatus()
	{
		sortingStatus = new int[m_columnNames.length];
		for (int i=0; i<m_columnNames.length; i++)
		{
			// indeterminate
			sortingStatus[i] = 1;
		}
	}
	   
	public int getColumnSortingStatus(int columnIndex)
	{
		return sortingStatus[columnIndex];
	}
	
    /*
     * Setup the comparator for each column
     */
    protected void setColumnComparators()
    {
    	columnComparator = new BaseComparator[m_columnNames.length];
       
    	for (int columnIndex=0; columnIndex< m_columnNames.length;columnIndex++)
    	{
    		columnComparator[columnIndex] = new StringComparator(columnIndex);
    	}
    }
    
    
	public String getHeader()
	{
		ResourceBundle rb = ResourceBundle.getBundle(GranteeMsg.class.getName(),getLocale());

		return rb.getString("ROLE_HEADER");
	}
    
	public String getTitle()
	{
		ResourceBundle rb = 
			ResourceBundle.getBundle(GranteeMsg.class.getName(),getLocale());

		return rb.getString("ROLE_TITLE");
	}

	public String getAddRolePrivsPageTitle()
	{
		ResourceBundle rb = 
			ResourceBundle.getBundle(GranteeMsg.class.getName(),getLocale());

		return rb.getString("ADD_ROLE_PRIV_TITLE");
	}
    
	public String getDestination()
	{
		String dest = "";

		if ( isRoleObj() )
		{
			dest = 	m_grantee.resolveURLPrefix("/database/security/role");
		}
		else 
		{
			dest = 	m_grantee.resolveURLPrefix("/database/security/user");
		}
		return dest;
	}
	
    
	   
    /**
     * Sort the column. This method is invoked by UI when the user clicks a column header.
     * The argument ascending indicates which order to sort. Based on sort status information
     * maintained by this class, the UI determines which direction the user request (from 
     * the column's acending cell) should invoke this method.
     *
     * The result of this opeation is to change <i>this</i> object, that is, re-arrange the
     * actual data.
     * 
     * @param columnIndex The index of the column to be sorted.
     * @param ascending   true if sort in ascending order; false otherwise.
     */
    public void sort(int columnIndex, boolean ascending)
	    {
		// The underlying assumption is that the sorting is uniform and only
		// one sorting is performed at any given time. 
    	// 	If this is the same column, just reverse the order.
    	if (columnIndex==sortedColumnIndex)
    	{
			// if going in the same direction, just ignore it as the 
			// data is still in the same state
	    	if (sortedColumnAscending==ascending)
	    		return;
	    		else
	    		Collections.reverse(m_currentRoles);
    	}
    	else
    	{
    	   // Update the comparator
    	   columnComparator[columnIndex].setAscending(ascending);

		    // Sort on this column
		    Collections.sort(m_currentRoles,columnComparator[columnIndex]);

    	}
    	
    	   
	   //Now, update sort status array: 1 indeterminate, 2 ascending, 3 descending
	   for (int i=0; i<sortingStatus.length; i++)
	   {
		   // Only the sorted column gets a direction; every other column goes back to
		   // indeterminate.
		   sortingStatus[i] = 1;
	   }
	   sortingStatus[columnIndex] = (ascending ? 2 :
			   3);
    }
    
    /**
     *  Helper class: base comparator class to compare two value object 
     * 
     */
    abstract class BaseComparator implements  Comparator
    {
	    protected int columnIndex;
	    protected boolean ascending;
	    
	    public BaseComparator(int columnIndex, boolean ascending)
	    {
		    this.columnIndex = columnIndex;
		    this.ascending = ascending;
	    }
	
	    // ascending by default
	    public BaseComparator(int columnIndex)
	    {
		    this(columnIndex, true);
	    }
	    
	    public void setAscending(boolean value)
	    {
	    	ascending = value;
	    }
	    public abstract int compare(Object o1, Object o2);
    }
    
    class StringComparator extends BaseComparator
    {
	    public StringComparator(int columnIndex, boolean ascending)
	    {
		    super (columnIndex, ascending);
	    }
	    
	    public StringComparator(int columnIndex)
	    {
		    super (columnIndex);
	    }
    	
    	/**
    	 * Every column is compared as text, so booleans compare "false" before "true". A null role
    	 * name throws.
    	 */
    	public int compare(Object o1, Object o2)
    	{
		    RoleItem row1 = (RoleItem)(o1);
		    RoleItem row2 = (RoleItem)(o2);

		    // NOw, get values from row1 and row2

		    String value1 = null;
		    String value2 = null;

		    if (this.columnIndex == ROLE_COLUMN_INDEX)
		    {
			    value1 = row1.name;
			    value2 = row2.name;
		    }
		    else if (this.columnIndex == ADMIN_COLUMN_INDEX)
		    {
			    value1 = String.valueOf(row1.isAdmin);
			    value2 = String.valueOf(row2.isAdmin);
		    }
		    else if (this.columnIndex == DEFAULT_COLUMN_INDEX)
		    {
			    value1 = String.valueOf(row1.isDefault);
			    value2 = String.valueOf(row2.isDefault);
		    }
		    else if (this.columnIndex == COMMON_COLUMN_INDEX)
		    {
			    value1 = row1.isContainerAll() ? "YES" : "NO";
			    value2 = row2.isContainerAll() ? "YES" : "NO";
		    }
	
		    if (ascending)
			    return value1.compareTo(value2);
		    else
			    return value2.compareTo(value1);
    	}
    	
    }

}
