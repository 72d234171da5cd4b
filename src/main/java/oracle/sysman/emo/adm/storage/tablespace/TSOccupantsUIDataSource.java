package oracle.sysman.emo.adm.storage.tablespace;

import java.util.HashMap;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.stor.TablespaceMsg;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.util.jdk.URLUtil;

/**
 * Given two dimensional raw data, this class wraps around it and
 * provides SimpleTableUI functionalities.
 *
 */

public class TSOccupantsUIDataSource extends SimpleTableUIDataSource
{
	/**
	 * Presents the occupants data source as a read-only five-column table whose move column is an
	 * action link.
	 */
	TSOccupantsDataSource m_TSOccupantsDataSource;

	// Editability of current table.
	private boolean m_isView = false ;

	private String m_path = null ; // path for tabular UI

	public TSOccupantsUIDataSource(TSOccupantsDataSource dataSource, String path)
    {
		super(dataSource);
		m_TSOccupantsDataSource = dataSource;
		m_path = path ;
	}

	public int getColumnCount()
    {
		return 5;
	}

	// column types: 0 = string, 1 = number, 100 = action link
	public int getColumnType(int columnIndex)
    {
		switch(columnIndex)
		{
			case TSOccupantsDataSource.DESC_INDEX:
                return 0;
				
			case TSOccupantsDataSource.SCHEMA_INDEX:
                return 0;
				
			case TSOccupantsDataSource.USED_INDEX:
                return 1;
				
			case TSOccupantsDataSource.USED_PCT_INDEX:
                return 1;
				
			case TSOccupantsDataSource.MOVABLE_INDEX:
				return 100;
				
			case TSOccupantsDataSource.NAME_INDEX:
                return 0;
		}
		
		return 0;
	}

	public boolean isColumnHidden(int columnIndex)
    {
		if(columnIndex == TSOccupantsDataSource.MOVABLE_INDEX)
        {
			// if it is a PDB occupant, the columnHidden is true
			return ((Tablespace)(m_TSOccupantsDataSource.getOccupants().getParentAdminObject())).isAddMoveOccPDBTip();
        }
			
        return false;
	}

    public String[] getColumnNames()
    {
		if(columnNames == null)
		{
			ResourceBundle rb = ResourceBundle.getBundle(TablespaceMsg.class.getName(), ((Tablespace)m_TSOccupantsDataSource.getOccupants().getParentAdminObject()).getLocale());
			ResourceBundle dbRb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), ((Tablespace)m_TSOccupantsDataSource.getOccupants().getParentAdminObject()).getLocale());
			
			// Names are looked up once in the parent's locale and then cached.
			columnNames = new String[getColumnCount()];
			
			columnNames[TSOccupantsDataSource.DESC_INDEX] = rb.getString("NAME");
			columnNames[TSOccupantsDataSource.SCHEMA_INDEX] = dbRb.getString("SCHEMA");
			columnNames[TSOccupantsDataSource.USED_INDEX] = rb.getString("SPACE_USED_MB");
			columnNames[TSOccupantsDataSource.USED_PCT_INDEX] = rb.getString("SPACE_USED_PCT");
			columnNames[TSOccupantsDataSource.MOVABLE_INDEX] = rb.getString("CHANGE_TABLESPACE");
		}
		
		return columnNames;
	}

	/**
	 * Returns whether the item specified by rowIndex and columnIndex
	 * is read only or not.
	 * 
	 * @return boolean value, it's always true.
	 */
	public boolean isReadOnly(int rowIndex, int columnIndex)
    {
		return true;
	}

	/**
	 * Returns an empty string for every item.
	 */
	public Object getDataAt(int rowIndex, int columnIndex, int itemIndex)
    {
		return "";
	}

	/**
 	 * Sets the sorting status for the given column index.
	 */
	public void setColumnSortingStatus(int columnIndex, int sortingStatus)
	{
		m_TSOccupantsDataSource.m_sortingStatus[columnIndex] = sortingStatus;
	}

	public int getColumnSortingStatus(int columnIndex)
	{
	    return m_TSOccupantsDataSource.m_sortingStatus[columnIndex];
	}

	/**
	 * The row index becomes the occIdx parameter, so it points into the list in its current sort
	 * order.
	 */
	public String getUrlAt(int row, int column)
	{
		String url = m_path+"/console/database/storage/tablespace";

		HashMap props = new HashMap();
		props.put("pageName","/database/storage/tablespace/occupantsPage");
		props.put("event", "moveOccupant");
		props.put("occIdx", String.valueOf(row));

		return URLUtil.getURL(url, props);		
	}
	
	private String[] columnNames = null;
}
