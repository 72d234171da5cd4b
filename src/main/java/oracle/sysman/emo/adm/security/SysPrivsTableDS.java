/*
 * Backs the system-privilege table shown for a grantee, holding the granted list and the list of
 * privileges still available to grant. In edit mode, every add, remove or admin-flag change is
 * sent to the grantee's grant and revoke calls right away, and the entry is moved between the two
 * lists. apply and revert copy these lists to and from snapshots. A container database viewed
 * outside its root context gets a third, read-only column marking common privileges, and those
 * rows are kept out of the selection and removal paths. Column names must be set before the sort
 * status and comparators are built, because both are sized from them.
 */
package oracle.sysman.emo.adm.security;

import java.util.Collections;
import java.util.Comparator;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.sec.GranteeMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emo.adm.security.role.Role;

public class SysPrivsTableDS extends AbstractTwoDDataSource {
    public static final int SYSPRIV_COLUMN_INDEX = 0;
    public static final int ADMIN_COLUMN_INDEX = 1;
    public static final int COMMON_COLUMN_INDEX = 2;

    /**
     * Holds two or three entries, and its length is the column count used everywhere else.
     */
    private String[] m_columnNames = new String[2];


    /**
     * Type codes returned by getColumnType in edit mode, indexed by column. Only the admin column
     * differs from the others.
     */
    private int[]  m_columnTypes =
    {
        0,
        3,
        0,
    };
    private int[] m_viewColumnTypes =
	{
	    0,
	    0,
	    0,
	};

    private Grantee m_grantee;

    /**
     * The current lists are the working copies. The original lists are snapshots used by revert.
     */
    private SysPrivList m_currentPrivs;
    private SysPrivList m_originalPrivs;

    private SysPrivList m_originalAvailablePrivs;
    private SysPrivList m_currentAvailablePrivs;

    private SysPrivsTableUI m_sysPrivsTableUI;

    protected int[]  sortingStatus = null;
    protected BaseComparator[] columnComparator = null;
    protected int	 sortedColumnIndex = -1;
    protected boolean sortedColumnAscending = true;
    private boolean m_isView = false;

    /**
     * The order matters: setColumnNames must run before setDefault, which sizes the sort arrays
     * from the column names.
     */
    public SysPrivsTableDS(Grantee grantee, boolean isView) throws AdminObjectException {
   		m_grantee = grantee;
		m_isView = isView;
		setColumnNames();
		setDefault();
    }

    public boolean isView() {
	return m_isView;
    }

    public void setColumnNames() {
        ResourceBundle rb=ResourceBundle.getBundle(GranteeMsg.class.getName(),getLocale());
	ResourceBundle rdb=ResourceBundle.getBundle(DBObjectMsg.class.getName(),getLocale());

	// The COMMON column is added only for a container database outside the root context, so index
	// 2 exists only in that case.
	if (m_grantee.isCDBTarget() && !m_grantee.isRootContext()) {
	    m_columnNames = new String[3];
	    m_columnNames[COMMON_COLUMN_INDEX] = rdb.getString("COMMON");
	} else {
	    m_columnNames = new String[2];
	}
	m_columnNames[SYSPRIV_COLUMN_INDEX] = rb.getString("SYSPRIV_COLUMN");
	m_columnNames[ADMIN_COLUMN_INDEX] = rb.getString("ADMIN_COLUMN");	
    }
    
    /**
     * View mode takes the granted list directly and does not build the available or snapshot
     * lists. Edit mode works on clones, so changes do not reach the grantee's lists.
     */
    private void initSysPrivs() throws AdminObjectException {
	if (isView()) {
	    m_currentPrivs = m_grantee.getAllGrantedSysPrivs();
	    return;
	}

	m_currentAvailablePrivs =
	    (SysPrivList)m_grantee.getAllGrantableSysPrivs().clone();
        m_currentPrivs =
	    (SysPrivList)m_grantee.getAllGrantedSysPrivs().clone();


	// remove all elements that are both available and granted
	if (m_currentPrivs != null && m_currentPrivs.size() != 0) 
	    {
		// Privileges that are already granted are removed from the available list. For example, if
		// CREATE SESSION is granted and grantable, it appears only in the granted list.
		for(int i=0;i<m_currentPrivs.size();i++) {
		    SysPriv currentPriv = (SysPriv)m_currentPrivs.elementAt(i);
		    SysPriv priv = m_currentAvailablePrivs.findByName(currentPriv.name);
		    if (priv != null)
			m_currentAvailablePrivs.remove(priv);
		}
	    }
	
	// These snapshots are what revert restores.
	m_originalPrivs =
	    (SysPrivList)m_currentPrivs.clone();
	m_originalAvailablePrivs =
	    (SysPrivList)m_currentAvailablePrivs.clone();
    }

    /**
     * Returns a new vector of the names, in natural string order.
     */
    public Vector getAvailablePrivNames() {
	Vector names = new Vector();

	for (int i = 0; i < m_currentAvailablePrivs.size(); i++)
	    {
		SysPriv priv = (SysPriv)m_currentAvailablePrivs.elementAt(i);
		names.addElement(priv.name);
	    }

	Collections.sort(names);
	return names;
    }
    
    public Vector getSelectedPrivNames() {
	Vector names = new Vector();
		
	for (int i = 0; i < m_currentPrivs.size(); i++) {
	    SysPriv priv = (SysPriv)m_currentPrivs.elementAt(i);
	    // Common privileges are left out in a non-root container context, so they cannot be picked
	    // for removal.
	    if (m_grantee.isCDBTarget() && !m_grantee.isRootContext()) {
		if (priv != null && priv.name != null && !priv.containerAll) {
		    names.addElement(priv.name); 
		}
	    } else {
		if (priv != null && priv.name != null) {
		    names.addElement(priv.name); 
		}
	    }
	}
	return names;
    }
	
    /**
     * Syncs the granted list to the given names. If the current list is {A, B} and names is {B,
     * C}, A is revoked and moved to the available list, then C is taken from the available list
     * and granted.
     */
    public void setSelectedPrivNames(Vector names) {

	// remove granted system privs no longer needed
	for (int i = m_currentPrivs.size()-1; i >= 0; i--) {
	    SysPriv priv = (SysPriv)m_currentPrivs.elementAt(i);
	    if (priv != null && (findNameIndex(names, priv.name) < 0)) {
		if (m_grantee.isCDBTarget() && !m_grantee.isRootContext()) {
		    if (!priv.containerAll) {
			removeRowAt(i);
		    }
		} else {
		    removeRowAt(i);
		}
	    }
	}

	// add additional system privs needed
	for (int i = 0; i < names.size(); i++) {
	    String name = (String)names.elementAt(i);
	    // Names not found in the available list are skipped. Lookups here ignore case, while the
	    // removal pass uses exact matching.
	    if (m_currentPrivs.findByName(name) == null) {
		SysPriv newPriv = m_currentAvailablePrivs.findByName(name);
		if (newPriv != null && newPriv.name != null) {
                addRow(newPriv);
		}
	    }
	}
    }


    /**
     * Exact, case-sensitive match; returns -1 when the name is absent.
     */
    private int findNameIndex(Vector names, String name) {
	for (int i = 0; i < names.size(); i++)
	    if (name.equals((String)names.elementAt(i)))
		return i;
	return -1;
    }

    /**
     * The backend grant happens before the entry moves from the available list to the granted
     * list.
     */
    public void addRow(SysPriv priv) {
	grantPrivilegeToBackend(priv);
	m_currentAvailablePrivs.remove(priv);
	m_currentPrivs.insertElement(priv);
    }
    
    /**
     * The backend revoke happens before the entry moves back to the available list.
     */
    public void removeRowAt(int index) {
	SysPriv priv = (SysPriv)m_currentPrivs.elementAt(index);
	revokePrivilegeFromBackend(priv);
	m_currentPrivs.removeElementAt(index);
	m_currentAvailablePrivs.insertElement(priv);
    }
    
    /**
     * The snapshots are clones, so later edits to the working lists do not change them.
     */
    public void apply() {
	m_originalPrivs =
	    (SysPrivList)m_currentPrivs.clone();
	m_originalAvailablePrivs =
	    (SysPrivList)m_currentAvailablePrivs.clone();
    }

    /**
     * Restores only the lists; no grant or revoke calls are made, so backend changes already sent
     * stay in place.
     */
    public void revert() {
	m_currentPrivs =
	    (SysPrivList)m_originalPrivs.clone();
	m_currentAvailablePrivs =
	    (SysPrivList)m_originalAvailablePrivs.clone();
    }

    public int getColumnType(int columnIndex) {	
	if (isView())
	    return m_viewColumnTypes[columnIndex];
	else 
	    return m_columnTypes[columnIndex];
    }

    public int getColumnCount() {
	return m_columnNames.length;
    }

    public int getRowCount() {
	return m_currentPrivs.size();
    }

    public String[] getColumnNames() {
	return m_columnNames;
    }

    /**
     * View mode locks every cell. Otherwise the name and COMMON columns are always locked. The
     * admin column is locked only on rows whose COMMON value is "YES" in a non-root container
     * context.
     */
    public boolean isReadOnly(int rowIndex, int columnIndex) {
	if (isView())
	    return true;

	return (columnIndex == SYSPRIV_COLUMN_INDEX) || 
		(columnIndex == COMMON_COLUMN_INDEX) || 
		(m_grantee.isCDBTarget() && !m_grantee.isRootContext() && ((String)getDataAt(rowIndex, COMMON_COLUMN_INDEX)).equals("YES") &&
								(columnIndex == ADMIN_COLUMN_INDEX));
    }


	public boolean isRoleObj(){	
		return (m_grantee instanceof Role) ?true: false;
			}
    /**
     * Every column gets the same limit of 50.
     */
    public int getMaximumLength(int columnIndex) {
	return 50;
    }

    /**
     * Only the admin column has a tooltip; every other column returns null.
     */
    public String getShortDescAt(int rowIndex, int columnIndex) {
	if (columnIndex==ADMIN_COLUMN_INDEX)
	{
	    ResourceBundle rb=ResourceBundle.getBundle(GranteeMsg.class.getName(),getLocale());
	    return rb.getString("ADMIN_COLUMN_TIP");
	}
	else
	return  null;
       }

    /**
     * The admin column is the string "Y" or "N" in view mode and a Boolean in edit mode. The
     * COMMON column reads "YES" or "NO", which is the value isReadOnly tests. Any other column
     * returns null.
     */
    public Object getDataAt(int rowIndex, int columnIndex) {
	SysPriv priv = (SysPriv)m_currentPrivs.elementAt(rowIndex);

	if (columnIndex == SYSPRIV_COLUMN_INDEX)
	    return priv.name;
	else if (columnIndex == ADMIN_COLUMN_INDEX) {
	    if (isView())
		return priv.isAdmin ? "Y" : "N";
	    else
		return new Boolean(priv.isAdmin);
        } else if (columnIndex == COMMON_COLUMN_INDEX) {
	    return priv.containerAll ? "YES" : "NO";
	}
	  return null;
    }

    /**
     * Only the admin column reacts. The flag is set first, then revoked and re-granted so the
     * backend picks up the new admin setting. If the value is unchanged, no backend call is made;
     * for example, if isAdmin is false, an input of "on" causes both calls.
     */
    public void setDataAt(int rowIndex, int columnIndex, Object obj) {

	String data = (String)obj;
	SysPriv priv = (SysPriv)m_currentPrivs.elementAt(rowIndex);
	String oldvalofadmin = String.valueOf(priv.isAdmin);

	if (columnIndex == ADMIN_COLUMN_INDEX)
	    {
		priv.isAdmin = objectToBoolean(obj);

		/* revoking and granting system privilege to backend only if its choice is changed  */
		if (! ( oldvalofadmin.equals(String.valueOf(objectToBoolean(obj)))) )
		{
		revokePrivilegeFromBackend(priv);
		grantPrivilegeToBackend(priv);
                }
	    }

    }

    public void  grantPrivilegeToBackend(SysPriv priv) {

	m_grantee.grantSysPriv(priv);

    }

    public void revokePrivilegeFromBackend(SysPriv priv) {

	m_grantee.revokeSysPriv(priv);

    }

    /**
     * Boolean is used as is, an Integer is true when nonzero, and anything else is true only for
     * "true" or "on" in any case.
     */
    private boolean objectToBoolean(Object obj) {

	if (obj instanceof Boolean)
	    {
		return ((Boolean)obj).booleanValue();
	    }
	else if (obj instanceof Integer)
	    {
		return ((Integer)obj).intValue() != 0;
	    }
	else
	    {
		String str = obj.toString();

		return (str.equalsIgnoreCase("true") || str.equalsIgnoreCase("on"));
	    }
    }

    /**
     * Created once, on first request, and reused after that.
     */
    public SysPrivsTableUI getSysPrivsTableUI() {
	if(m_sysPrivsTableUI==null) {
	    m_sysPrivsTableUI=new SysPrivsTableUI(this);
	}

	return m_sysPrivsTableUI;
    }

    /**
     * Needs m_columnNames already set, since both sort arrays are sized from its length.
     */
    private void setDefault() throws AdminObjectException {
	initSysPrivs();
	initializeColumnSortStatus();
	setColumnComparators();
    }

    protected void initializeColumnSortStatus()
    {
	sortingStatus = new int[m_columnNames.length];
	for (int i=0; i<m_columnNames.length; i++)
	    {
		// 1 = not sorted
		sortingStatus[i] = 1;
	    }
    }

	public boolean isCommonGrantedPrivTip() {
	    return (m_grantee.isCDBTarget() && !m_grantee.isRootContext());
	}

    public int getColumnSortingStatus(int columnIndex)
    {
	return sortingStatus[columnIndex];
    }

    /**
     * Every column, including the admin and COMMON columns, is sorted through a string comparison.
     */
    protected void setColumnComparators()
    {
	columnComparator = new BaseComparator [m_columnNames.length];
	for (int columnIndex = 0; columnIndex < m_columnNames.length; columnIndex++)
	    {
		columnComparator[columnIndex] = new StringComparator(columnIndex);
	    }
    }

	public String getHeader()
	{	
	
		ResourceBundle rb=ResourceBundle.getBundle(GranteeMsg.class.getName(),getLocale());
		return rb.getString("SYSTEM_PRIVILEGE_HEADER");

	}
	public String getTitle()
	{
		ResourceBundle rb=ResourceBundle.getBundle(GranteeMsg.class.getName(),getLocale());
		return rb.getString("SYSTEM_PRIVILEGE_TITLE");

	}
	public String getAddSysPrivsPageTitle()
	{
		ResourceBundle rb=ResourceBundle.getBundle(GranteeMsg.class.getName(),getLocale());
		return rb.getString("ADD_SYS_PRIV_TITLE");

	}
	
	/**
	 * Builds the path under role for a Role grantee and under user for any other grantee.
	 */
	public String getDestination(){
		String dest ="";
		if(isRoleObj()){
		dest = m_grantee.resolveURLPrefix("/database/security/role");
		}
		else
		dest = m_grantee.resolveURLPrefix("/database/security/user");

		return dest;
	}


    /**
     * Asking again for the same column and direction returns at once, leaving the status
     * unchanged. The same column in the other direction reverses the list in place, with no
     * comparator. A different column sets the comparator's direction and fully sorts the list.
     * Afterwards every column is marked unsorted except the requested one.
     */
    public void sort(int columnIndex, boolean ascending)
    {
	if(columnIndex==sortedColumnIndex) {
	    if(sortedColumnAscending!=ascending)
		Collections.reverse(m_currentPrivs);
	    else
		return;
	}
	else {
	    columnComparator[columnIndex].setAscending(ascending );
	    Collections.sort(m_currentPrivs, columnComparator[columnIndex]);
	}
	 for (int i=0; i<sortingStatus.length; i++)
	    {
		sortingStatus[i] = 1;
	    }

	// 2 = ascending, 3 = descending
	sortingStatus[columnIndex] = ascending ? 2 : 3;

    }

    /**
     * Holds a column index and a direction, which is ascending unless set otherwise. sort changes
     * the direction on a shared instance before each use.
     */
    abstract class BaseComparator implements Comparator
    {
	protected int columnIndex;
	protected boolean ascending;

	public BaseComparator(int columnIndex, boolean ascending)
	{
	    this.columnIndex = columnIndex;
	    this.ascending   = ascending;
	}

	public BaseComparator(int columnIndex)
	{
	    this(columnIndex, true/*ascending*/);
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
	    super(columnIndex,ascending);
	}

	public StringComparator(int columnIndex)
	{
	    super(columnIndex);
	}

	/**
	 * Each row is reduced to a string for the column: the name, "true" or "false" for admin, or
	 * "YES" or "NO" for COMMON. Since "false" comes before "true", ascending order puts non-admin
	 * rows first. Descending order swaps the operands.
	 */
	public int compare(Object o1, Object o2)
	{

	    SysPriv row1 = (SysPriv)o1;
	    SysPriv row2 = (SysPriv)o2;

	    String value1 = null;
	    String value2 = null;

	    if (columnIndex == SYSPRIV_COLUMN_INDEX)
		{
		    value1 = row1.name;
		    value2 = row2.name;
		}
	    else if (columnIndex == ADMIN_COLUMN_INDEX)
		{

		    value1 = String.valueOf(row1.isAdmin);
		    value2 = String.valueOf(row2.isAdmin);
		}
           else if (columnIndex == COMMON_COLUMN_INDEX) {
	            value1 = row1.containerAll ? "YES" : "NO";
                    value2 = row2.containerAll ? "YES" : "NO";
                }

	    if(ascending) return value1.compareTo(value2);

	    return  value2.compareTo(value1);


	}
    }
}
