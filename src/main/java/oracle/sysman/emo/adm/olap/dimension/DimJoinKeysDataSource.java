/*
 * Backs a two-column table that maps the parent level's key columns to child table columns for the
 * level pair currently selected on the DimensionBean. The constructor resolves, once, either an
 * existing join key of the selected hierarchy or, failing that, just the parent level's columns,
 * plus the child table name without its schema. Rows then come from the join key's child columns
 * if a key was found, and otherwise from the parent columns. Only the child column is editable;
 * its choices are the child table's columns, and writing one creates and appends a join key when
 * the hierarchy has none for the parent level.
 */
package oracle.sysman.emo.adm.olap.dimension;

import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.olap.DimensionMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

public class DimJoinKeysDataSource extends AbstractTwoDDataSource {

    private static final int []s_columnTypes = {0,4};
    private String []s_columnNames;

    private DimJoinKeysUIDataSource m_joinKeysUIDS = null;
    private Vector m_hierarchies = null;
    private DimColumn[] m_parentColumns = null;
    private DimJoinKey m_joinKey = null;
    private DimensionBean m_dim = null;
    private int m_selectedIndex;
    private boolean m_updateable = false;
    /**
     * Child table name without its schema prefix, used to fetch the choices for the editable
     * column.
     */
    private String m_childTable = null;

    private final static int PARENT_COLUMN = 0;
    private final static int CHILD_COLUMN = 1;

    private ResourceBundle m_rbDim =
		 ResourceBundle.getBundle (DimensionMsg.class.getName(), getLocale());

    public DimJoinKeysDataSource(DimensionBean dim, DimensionAttributes dimAttrs) {

	m_dim = dim;
	String selLevelPair = m_dim.getSelLevelPair();
        // The pair is read as the parent name before " -" and the child name from three characters
        // after it, so "A - B" gives parent "A" and child "B".
        int spaceDashPos = selLevelPair.indexOf(" -");
	m_hierarchies = dimAttrs.m_hierarchies;
	int numHiers = m_hierarchies.size();
	if (numHiers != 0) {
	    DimHierarchy hier = DimHelper.findHierarchy (m_hierarchies, m_dim.getSelHier());
	    // The existing join key is used only when the hierarchy exists, has join keys, the pair is
	    // not empty and a key for the parent level is found; the assignment inside the condition
	    // stores that key.
	    if (hier != null && hier.joinKeys.length > 0 && !selLevelPair.equals("") &&
	    (this.m_joinKey =
	    DimHelper.findJoinKey(hier.joinKeys, selLevelPair.substring(0, spaceDashPos))) != null) {
		DimLevel level =
			DimHelper.findLevel (dimAttrs.m_levels, m_joinKey.parentLevelName);
		if (level != null)
		    m_parentColumns = level.levelColumns;
		DimLevel childLevel =
			DimHelper.findLevel (dimAttrs.m_levels, selLevelPair.substring(spaceDashPos + 3));
		if (childLevel != null) {
		    // Takes the child table from the child level's first column and drops everything up to
		    // the first dot, so "S.TAB" gives "TAB"; with no dot the whole name stays.
		    int dotPos = childLevel.levelColumns[0].tableName.indexOf(".");
		    m_childTable = childLevel.levelColumns[0].tableName.substring(dotPos + 1);
		}
	    }
	    else {
		// No join key yet, so only the parent columns are loaded and the child cells show null
		// until they are edited.
		if (spaceDashPos != -1) {
		    DimLevel parentLevel =
			DimHelper.findLevel (dimAttrs.m_levels, selLevelPair.substring(0, spaceDashPos));
		    if (parentLevel != null)
			m_parentColumns = parentLevel.levelColumns;
		    DimLevel childLevel =
			DimHelper.findLevel (dimAttrs.m_levels, selLevelPair.substring(spaceDashPos + 3));
		    if (childLevel != null) {
			int dotPos = childLevel.levelColumns[0].tableName.indexOf(".");
			m_childTable = childLevel.levelColumns[0].tableName.substring(dotPos + 1);
		    }
		}
	    }
	}

    }

    public DimJoinKeysUIDataSource getDimJoinKeysUI() {
	if (m_joinKeysUIDS == null)
	    m_joinKeysUIDS = new DimJoinKeysUIDataSource (this);
	return m_joinKeysUIDS;
    }

    public Vector getHierarchies() {
	return m_hierarchies;
    }

    public void setSelectedIndex(int sel) {
	m_selectedIndex = sel;
    }

    public int getSelectedIndex() {
	return m_selectedIndex;
    }

    public boolean getUpdateable() {
	return m_updateable;
    }

    public void setUpdateable(boolean upd) {
	m_updateable = upd;
    }

	public int getColumnCount()
    {
		return getColumnNames().length;
    }

    public int getColumnType(int columnIndex) {
	return s_columnTypes[columnIndex];
    }

    public String [] getColumnNames() {
        s_columnNames = new String[2];
        s_columnNames[PARENT_COLUMN] = getMsgString ("PARENT_COL");
        s_columnNames[CHILD_COLUMN] = getMsgString ("CHILD_COL");
	return s_columnNames;
    }

    public int getRowCount() {
	// With a join key the row count follows its child columns, otherwise the parent level's
	// columns, otherwise zero.
	if (m_joinKey != null)
	    return m_joinKey.childKeyColumns.length;
	else if (m_parentColumns != null)
	    return m_parentColumns.length;
	else
	    return 0;
    }

    public Object getDataAt(int rowIndex, int columnIndex) {

	String tableName = null;
	int dotLoc;

	switch (columnIndex) {
	    case PARENT_COLUMN:
		if (m_parentColumns != null) {
		    tableName = null;
		    dotLoc = m_parentColumns[rowIndex].tableName.indexOf(".");
		    // A dot at position zero, or no dot, keeps the table name whole; otherwise the schema
		    // part is cut, and the cell reads table.column.
		    if (dotLoc > 0)
		    tableName = m_parentColumns[rowIndex].tableName.substring(dotLoc + 1);
		    else
		        tableName = m_parentColumns[rowIndex].tableName;
		    return tableName + "." +
			     m_parentColumns[rowIndex].columnName;
		} else {
		    return null;
		}
	    case CHILD_COLUMN:
		if (m_joinKey != null && m_joinKey.childKeyColumns != null) {
		    tableName = null;
		    dotLoc = m_joinKey.childKeyColumns[rowIndex].tableName.indexOf(".");
		    if (dotLoc > 0)
			tableName = m_joinKey.childKeyColumns[rowIndex].tableName.substring(dotLoc + 1);
		    else
			tableName = m_joinKey.childKeyColumns[rowIndex].tableName;
		    return tableName + "." + m_joinKey.childKeyColumns[rowIndex].columnName;
		} else {
		    return null;
		}
	    default:
		return null;

	} 
    }

    public String [] getEnumValues(int columnIndex) {
	// Every column gets the same choices: the child table's columns from the bean.
	return m_dim.getChildTableCols (this.m_childTable);
    }

    public boolean isReadOnly(int rowIndex, int columnIndex) {
	if (columnIndex == CHILD_COLUMN)
	    return false;
	else
	    return true;
    }

    public void setDataAt(int rowIndex, int columnIndex, Object obj) {
	// Looks the join key up again from the bean's current selection instead of using the one found
	// by the constructor.
	DimHierarchy hier = DimHelper.findHierarchy (m_hierarchies, m_dim.getSelHier());
	String selLevelPair = m_dim.getSelLevelPair();
	int spaceDashPos = selLevelPair.indexOf(" -");
	DimJoinKey joinKey = null;
	if (hier != null)
	    joinKey =
	    DimHelper.findJoinKey(hier.joinKeys, selLevelPair.substring(0, spaceDashPos));
	if (joinKey == null) {
		DimJoinKey newJK = new DimJoinKey();
		newJK.parentLevelName = selLevelPair.substring(0, spaceDashPos);
		// A new key gets one empty slot per current row and is then appended to the hierarchy's
		// join keys.
		newJK.childKeyColumns = new DimColumn[getRowCount()];
		joinKey = newJK;
		hier.joinKeys = DimensionAttributes.appendJoinKey(hier.joinKeys, joinKey);
	}

	switch (columnIndex) {
	    case CHILD_COLUMN: 
	    {
		DimColumn col = new DimColumn();
		String childCol = (String)obj;
		// Splits the chosen "TAB.COL" at its first dot and adds the bean's schema in front, so
		// schema S gives table "S.TAB" and column "COL".
		int dotPos = childCol.indexOf(".");
		col.tableName = m_dim.getSchemaName() + "." + childCol.substring(0, dotPos);
		col.columnName = childCol.substring(dotPos + 1);
		joinKey.childKeyColumns[rowIndex] = col;
	    }
	    // Other columns are read-only, so writes to them are ignored.
	    default:
	}
    }

	/**
	 * Return whether the column should be displayed in UI or not
	 * @param columnIndex Column Index value(0,1,2..)
	 */
	public boolean isColumnHidden(int columnIndex)
	{
		//Parent column & child column should be shown
		return false;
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

}
