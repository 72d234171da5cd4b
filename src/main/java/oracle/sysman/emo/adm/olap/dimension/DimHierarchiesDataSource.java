/*
 * Backs a two-column table of a dimension's hierarchies, showing each one's name and its count of
 * rollup levels. The hierarchy and level vectors are the same objects held by the
 * DimensionAttributes passed in, so sorting, removing rows or renaming levels here also changes
 * that object's lists. The selected row index decides the level tree, the header text and how
 * levels are split into available and selected lists; getAvailLevels must run before getSelLevels
 * to fill both lists. A choice list walks through the hierarchies by calling getDimHiers once,
 * which resets a cursor, then getValueDimHier and getTextDimHier for each option.
 */
package oracle.sysman.emo.adm.olap.dimension;

import java.text.MessageFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.tree.SimpleTreeData;
import oracle.cabo.ui.data.tree.TreeDataProxy;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.olap.DimensionMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emo.adm.olap.util;

public class DimHierarchiesDataSource extends AbstractTwoDDataSource {

    /**
     * Column type codes indexed by column number, handed back unchanged by getColumnType.
     */
    private static final int []s_columnTypes = {0,1};
    /**
     * Rebuilt from the bundles on every getColumnNames call; its length of two also sizes the
     * sorting arrays built in the constructor.
     */
    private String []s_columnNames;

    private DimHierarchiesUIDataSource m_hiersUIDS = null;
    private Vector m_hierarchies = null;
    private Vector m_levels = null;
    private Vector m_availLevelNames = new Vector(1);
    private Vector m_selLevelNames = new Vector(1);
    /**
     * When set, getAvailLevels offers every level and selects none, instead of reading the
     * selected hierarchy's rollup.
     */
    private boolean m_addMode = false;
    /**
     * m_selectedIndex is the selected table row; m_ChoiceIndex is the cursor for the hierarchy
     * choice list, reset by getDimHiers and advanced by getTextDimHier.
     */
    private int m_selectedIndex = 0, m_ChoiceIndex = 0;

    private final static int HIER_NAME = 0;
    private final static int NUM_LEVELS = 1;

    private ResourceBundle m_rbDim =
		    ResourceBundle.getBundle (DimensionMsg.class.getName(), getLocale());
    private ResourceBundle m_rbDB =
		    ResourceBundle.getBundle (DBObjectMsg.class.getName(), getLocale());
    protected int[] m_sortingStatus = null;
    protected BaseComparator[] m_columnComparator = null;
    protected int m_sortedColumnIndex = -1;
    protected boolean m_sortedColumnAscending = true;


	public DimHierarchiesDataSource (DimensionAttributes dimAttrs) {
	    m_hierarchies = dimAttrs.m_hierarchies;
	    m_levels = dimAttrs.m_levels;
	    s_columnNames = new String[2];
	    s_columnNames[HIER_NAME] = getDBMsgString ("NAME");
	    s_columnNames[NUM_LEVELS] = getMsgString ("LEVELS");

	    // Both calls need s_columnNames filled first, because its length sizes their arrays.
	    this.initializeColumnSortStatus();
	    this.setColumnComparators();
	}


    public void setAddMode() {
	m_addMode = true;
    }

    public void clearAddMode() {
	m_addMode = false;
    }

    public boolean isHasHiers() {
	if (m_hierarchies.size() > 0)
	    return true;
	else
	    return false;
    }

    public String getSelHier() {
	// Requires m_selectedIndex to be a valid row; elementAt throws for an index past the end.
	DimHierarchy hier = (DimHierarchy)m_hierarchies.elementAt(m_selectedIndex);
	return (hier.hierarchyName);
    }

    /**
     * Rebuilds both name lists. Every level name starts as available, then, outside add mode, each
     * name in the selected hierarchy's rollup moves to the selected list in rollup order. For
     * levels A, B, C and rollup C, A, available ends as B and selected as C, A.
     */
    public Vector getAvailLevels() throws AdminObjectException {
	Vector availLevels = m_levels;
	int numAllLevels = m_levels.size();
	Vector rollupLevels = new Vector();
	m_availLevelNames = new Vector(1);
	m_selLevelNames = new Vector(1);
	DimLevel level = null;
	for (int i = 0; i < numAllLevels; i++) {
	    level = (DimLevel)availLevels.elementAt(i);
	    m_availLevelNames.addElement(level.levelName);
	}
	if (m_addMode == false) {
	    // Looks the selected hierarchy up again by its name.
	    DimHierarchy hier = DimHelper.findHierarchy (m_hierarchies, getSelHier());
	    String rollup[] = hier.levelRollup;
	    int numInRollup = rollup.length;
	    String levelInRollup = null;
	    for (int j = 0; j < numInRollup; j++) {
		levelInRollup = rollup[j];
		for (int k = 0; k < numAllLevels; k++) {
		    level = (DimLevel)m_levels.elementAt(k);
		    if (level.levelName.equals(levelInRollup) == true) {
			m_availLevelNames.removeElement(level.levelName);
			m_selLevelNames.addElement(level.levelName);
			// Ends the inner loop at the first level whose name matches.
			k = numAllLevels;
		    }
		} // end for
	    } // end for
	}
	return m_availLevelNames;
    }

    public void setAvailLevels(Vector availLevelNames) {
	m_availLevelNames = availLevelNames;
    }

    /**
     * Returns the list built by the last getAvailLevels call or stored by setSelLevels.
     */
    public Vector getSelLevels() throws AdminObjectException {
	return m_selLevelNames;
    }

    public void setSelLevels(Vector selLevelNames) {
	m_selLevelNames = selLevelNames;
    }

    /*
    ** Converts the level rollup list of the selected hierarchy into a
    ** tree, each level being the child of the one before it
    */

    public DataObjectList getLevelsDOList() {
	// Falls back to the first hierarchy when the selected index is past the end.
	int selectedHier = 0;
	if (m_selectedIndex < getRowCount())
	    selectedHier = m_selectedIndex;
	DimHierarchy hier = (DimHierarchy)m_hierarchies.elementAt(selectedHier);
	int numLevels = hier.levelRollup.length;
	int iLastLeaf = numLevels - 1;
	SimpleTreeData[] levelTree = new SimpleTreeData[numLevels];

	// initialize the tree nodes
	for (int i=0; i < numLevels; i++) {
	    levelTree[i] = new SimpleTreeData();
	    levelTree[i].setText(hier.levelRollup[i]);
	    // Every node but the last is shown expanded, and each node from the second on becomes the
	    // child of the one before it, so rollup A, B, C gives the chain A, then B under A, then C
	    // under B.
	    if (i < iLastLeaf)
		levelTree[i].setExpandable("expanded");
	    if (i != 0)
		levelTree[i-1].addChild(levelTree[i]);
	}
	// The list wraps only the root node; the other levels are reached through its children.
	return new LevelDataObjList(levelTree[0]);
    }

    public TreeDataProxy getLevelsTDProxy() {
	return null;
    }

    public Vector getDimHiers() {
	// Resets the cursor so the walk through getValueDimHier and getTextDimHier starts at the first
	// hierarchy.
	m_ChoiceIndex = 0;
	return m_hierarchies;
    }

    public String getValueDimHier() {
        // Reads the cursor without moving it; past the end getItem_2 gives null and this returns
        // an empty string.
        DimHierarchy dimHier = getItem_2(m_ChoiceIndex);
        return ( dimHier != null ? dimHier.hierarchyName : "" );
    }

    /**
     * Must follow getValueDimHier for the same option, because it reads the same entry and only
     * then advances the cursor.
     */
    public String getTextDimHier() {
	String result = getValueDimHier();
	m_ChoiceIndex++;
	return result;
    }

    public DimHierarchiesUIDataSource getDimHierarchiesUI() {
	    // Created on the first call and reused after that.
	    if (m_hiersUIDS == null)
		m_hiersUIDS = new DimHierarchiesUIDataSource (this);
		return m_hiersUIDS;
    }

    public void setSelectedIndex(int sel) {
	m_selectedIndex = sel;
    }

    public int getSelectedIndex() {
	return m_selectedIndex;
    }

    public String getLevelsForHeader() {

	MessageFormat msgFmt =
	    new MessageFormat(getMsgString("LEVELS_FOR"));

	// Fills the LEVELS_FOR message with the selected hierarchy's name, using row 0 when the
	// selected index is out of range.
	int selectedHier = 0;
	if (m_selectedIndex < getRowCount())
	    selectedHier = m_selectedIndex;
	Object[] args =
	    { getDataAt(selectedHier,0) }; 

	return msgFmt.format(args);

    }

	public int getColumnCount() 
    {
		return getColumnNames().length;
    }

    public int getColumnType(int columnIndex) {
	return s_columnTypes[columnIndex];
    }

    /**
     * Rebuilt on every call, so the labels follow any bundle set through setResourceBundle or
     * setResourceBundleDB.
     */
    public String [] getColumnNames() {
        s_columnNames = new String[2];
        s_columnNames[HIER_NAME] = getDBMsgString ("NAME");
        s_columnNames[NUM_LEVELS] = getMsgString ("LEVELS");
	return s_columnNames;
    }

    public int getRowCount() {

	if(m_hierarchies != null)
	{
	    return m_hierarchies.size();
	}
	else 
	{
	    return 0;
	}
    }

    public DimHierarchy getDimHierarchy (String sName) {

	// Matches names ignoring case and returns the first match. Returns null for a missing or empty
	// list, or for a name that util.isValidString rejects.
	DimHierarchy dimHierarchy = null;
	int size = 0;
	if(m_hierarchies != null
	&& (size = m_hierarchies.size()) > 0
	&& util.isValidString(sName)) {
	    for (int i=0; i<size; i++) {
		dimHierarchy = (DimHierarchy) m_hierarchies.elementAt(i);
		if(sName.equalsIgnoreCase(dimHierarchy.hierarchyName)) {
		    return dimHierarchy;
		}
	    }
	}
	return null;
    }  

    public DimHierarchy getItem_2(int index) 
    {
	return getRowCount() > index ? (DimHierarchy)m_hierarchies.elementAt(index) : null;
    }

    public Object getDataAt(int rowIndex, int columnIndex) {

	switch (columnIndex) {
	    case HIER_NAME:
		// With no hierarchies every row gives null.
		if(m_hierarchies.size() == 0) 
		{
		    return null;
		}
		else 
		{
		    return ((DimHierarchy)
			 m_hierarchies.elementAt(rowIndex)).hierarchyName;
		}

	    case NUM_LEVELS:
		// A hierarchy with no rollup levels shows null rather than zero.
		if(m_hierarchies.size() == 0
		|| ((DimHierarchy)
		m_hierarchies.elementAt(rowIndex)).levelRollup.length == 0) 
		{
		    return null;
		}
		else 
		{
		    return new Integer(((DimHierarchy)
			  m_hierarchies.elementAt(rowIndex)).levelRollup.length);
		}

	    default:
		return null;
	}
    }

    public boolean isReadOnly(int rowIndex, int columnIndex) {
	return true;
    }

    public void setDataAt(int rowIndex, int columnIndex, Object obj) 
    {
	// Only the name column is written; any other column index is ignored.
	DimHierarchy hier = (DimHierarchy)m_hierarchies.elementAt(rowIndex);
	switch (columnIndex) 
	{
	    case HIER_NAME:
		hier.hierarchyName = (String)obj;
	    default:
		break;
	}
    }

	/**
	 * Return whether the column should be displayed in UI or not
	 * @param columnIndex Column Index value(0,1,2..)
	 */
	public boolean isColumnHidden(int columnIndex)
	{
		//Hier_name & num. of levels are show in UI
		return false;
	}

    public void removeRowAt(int index) 
    {
	m_hierarchies.removeElementAt(index);
    }


    // Support for column sorting

	/**
	 * Initializes the column sorting handler
	 */
    protected void initializeColumnSortStatus()
    {      
	// Every column starts at status 1, the value that sort treats as sortable.
	int numSortedCols = s_columnNames.length;
	m_sortingStatus = new int[numSortedCols];
	for (int i = 0; i < numSortedCols; i++)
	{
	    m_sortingStatus[i] = 1;
	}
    }
	/**
	 * Returns current sorting status for the column
	 * @param columnIndex Column Index value(0,1,2..)
	 */
    public int getColumnSortingStatus(int columnIndex)
    {	
	//LEVELS column isn't sortable
	if(columnIndex == NUM_LEVELS) {
	    return 0;
	} else {
	    //NAME column is sortable
	    return m_sortingStatus[columnIndex];
	}
    }

    protected void setColumnComparators()
    {
	int numSortedCols = s_columnNames.length;
	// Every column gets a StringComparator, although it compares only hierarchy names.
	m_columnComparator = new BaseComparator[numSortedCols];	
	for (int columnIndex = 0; columnIndex < numSortedCols; columnIndex++)
	{
	    m_columnComparator[columnIndex] = new StringComparator(columnIndex);	
	} 	
    }
	/**
	 * Does the sorting based on the given column and the sort order.
	 * @param col Column(0,1,2..) to be sorted.
	 * @param ascending descending or ascending order.
	 */
    public void sort(int col, boolean ascending)
    {	
	// If the column matches the stored sorted column, an unchanged order returns at once and a
	// flipped order only reverses the vector. Any other column sets that column's comparator to
	// the requested order and sorts the vector.
	if(col == m_sortedColumnIndex)
	{
	    if(m_sortedColumnAscending == ascending)
	    {			    
		return;
	    }
	    else
	    {
		/* Only sort order changed - reverse the list */
		Collections.reverse(m_hierarchies);
	    }
	}
	else
	{	    
	    m_columnComparator[col].setAscending(ascending);
	    Collections.sort(m_hierarchies,m_columnComparator[col]);
	}

	//sort done - set sorting status of all columns to sortable
	for (int i = 0; i < m_sortingStatus.length; i++)
	{
	    m_sortingStatus[i] = 1;
	}

	/* override and set the updated the status of sorted column */
	if(col == HIER_NAME)
	{
	    // The name column reports 2 after an ascending sort and 3 after a descending one; all
	    // other columns stay at 1.
	    m_sortingStatus[col] = ascending ? 2 : 3;
	}
    }
    /**
     * Shared base for the column comparators, holding the column index and direction; setAscending
     * changes the direction before a comparator is reused.
     */
    abstract class BaseComparator implements Comparator {

	protected int columnIndex;
	protected boolean ascending;

	public BaseComparator(int columnIndex, boolean ascending) {
	    this.columnIndex   = columnIndex;
	    this.ascending = ascending;
	} 

	public BaseComparator(int columnIndex) {
	    this(columnIndex, true);
	}

	public void setAscending (boolean  value) 
	{
	    ascending = value;
	}  
	public abstract int compare(Object a, Object b);
    }

    class StringComparator extends BaseComparator {

	public StringComparator(int columnIndex, boolean ascending) {
	    super(columnIndex, ascending);
	} 

	public StringComparator(int columnIndex) {
	    super(columnIndex);
	} 

	public int compare(Object a, Object b) {
	    DimHierarchy dim1 = (DimHierarchy)a;
	    DimHierarchy dim2 = (DimHierarchy)b;
	    String value1 = null;
	    String value2 = null;
	    if (columnIndex == HIER_NAME) 
	    {
		value1 = dim1.hierarchyName;
		value2 = dim2.hierarchyName;
	    }

	    // Descending order swaps the operands rather than negating the result.
	    if(ascending)
	    {
		return value1.compareTo(value2); 
	    }
	    else
	    {
		return value2.compareTo(value1);
	    }
	}
    }

    /**
     * Replaces the old level name, matched with exact case, in each hierarchy's rollup and as the
     * parent level of its join keys; in each array only the first match changes. Does nothing if
     * either name fails util.isValidString or there are no hierarchies.
     */
    public void renameLevel(String oldLevelName, String newLevelName) 
    {
	int size = 0;
	if(util.isValidString(oldLevelName)
	&& util.isValidString(newLevelName)
	&& m_hierarchies != null
	&& (size = m_hierarchies.size()) > 0)
	{
	    for (int i=0 ; i<size ; i++) 
	    {
		DimHierarchy dimHierarchy = (DimHierarchy)m_hierarchies.elementAt(i);
		String[] levelTree;
		int len =0;
		if((levelTree = dimHierarchy.levelRollup) != null
		&& (len = levelTree.length) > 0)
		{
		    for(int j=0;j<len;j++) {
			if (oldLevelName.equals(levelTree[j])) 
			{
			    // Writes into the hierarchy's own array, so the change is visible everywhere that
			    // array is held.
			    levelTree[j] = newLevelName;
			    break;
			}
		    }
		}
		DimJoinKey[] joinKey;
		int len1 = 0;
		if((joinKey = dimHierarchy.joinKeys) != null
		&& (len1 = joinKey.length) > 0)
		{
		    for (int j=0 ; j<len1 ; j++) 
		    {
			if (oldLevelName.equals(joinKey[j].parentLevelName)) 
			{
			    joinKey[j].parentLevelName = newLevelName;
			    break;
			}
		    }
		}
	    }
	}
    }


    /**
     * Single-item list exposing the root of the level tree: index 0 yields the root, and any index
     * of 1 or more gives null.
     */
    class LevelDataObjList implements DataObjectList {

	SimpleTreeData m_levels;

	public LevelDataObjList (SimpleTreeData levels) {
	    m_levels = levels;
	}

	public int getLength() {
	    return 1;
	}

	public DataObject getItem (int index) {
	    return m_levels != null && index < 1 ? m_levels : null;
	}
    }

	/**
		* Stores the reference of resource bundle
	*/

	  public void setResourceBundle(ResourceBundle resourceBundle)
	{
		// A null bundle is ignored and the current one kept.
		if(resourceBundle != null)
		{
	    	m_rbDim = resourceBundle;
		}
	}  

	/**
		* Fetches the message corresponding to the supplied message ID
	    * @param messageID the Key of the message in the resource bundle
	*/
	 
	 public String getMsgString(String messageID)
	{
	    return m_rbDim.getString(messageID);
	}  

	public void setResourceBundleDB(ResourceBundle resourceBundle) {
	    if(resourceBundle != null)
	    {
		m_rbDB = resourceBundle;
	    }
	}  


	/**
	 * Looks the key up in the database object bundle, which supplies the NAME column label.
	 */
	public String getDBMsgString(String messageID)
	{
	    return m_rbDB.getString(messageID);
	}

}
