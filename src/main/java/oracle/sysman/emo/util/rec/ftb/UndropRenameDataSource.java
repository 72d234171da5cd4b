/*
 * Supplies a three-column table of owner, original name and new name, built from every item under
 * a RecycleBinHGrid's root node. The user can type a new name for each entry. populate pulls the
 * rows from the grid and must run before any row access. Cells are read and written as
 * DictionaryData entries through the column keys, and only the new-name column accepts edits.
 */
package oracle.sysman.emo.util.rec.ftb;

import java.util.ArrayList;
import java.util.ResourceBundle;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class UndropRenameDataSource extends SortableDataSource {

  private RecycleBinHGrid m_hGrid;
  private ArrayList m_allItems;
  private String[] m_columnNames = null;
  private SimpleTableUIDataSource m_uiDataSource = null;
  private static final int[] s_columnTypes = {0, 0, 0};
  private static final int OWNER_COL_IDX = 0;
  private static final int TABLENAME_COL_IDX = 1;
  private static final int NEWNAME_COL_IDX = 2;
  /**
   * The order matches the column index constants, so getDataAt maps a column index straight to its
   * dictionary key.
   */
  private static final String[] s_columnKeys = {"owner", "originalName", "newName"};

  public UndropRenameDataSource(RecycleBinHGrid hGrid, ResourceBundle recoveryBundle){
    m_hGrid = hGrid;
    m_columnNames = new String[3];
    m_columnNames[OWNER_COL_IDX] = recoveryBundle.getString("TABLE_OWNER_COL");
    m_columnNames[TABLENAME_COL_IDX] = recoveryBundle.getString("TABLE_NAME_COL");
    m_columnNames[NEWNAME_COL_IDX] = recoveryBundle.getString("NEWNAME_COL");
  }
    
  public int getColumnType(int columnIndex){
    return s_columnTypes[columnIndex];
  }  
  
  public SimpleTableUIDataSource getUndropRenameUIDataSource() {
		if(m_uiDataSource == null){
    	m_uiDataSource = new SimpleTableUIDataSource(this);
  	}
  	return m_uiDataSource;
  }

	public String[] getColumnNames() {
		return m_columnNames;
	}

	public int getRowCount() {
		return m_allItems.size();
	}

	public int getColumnCount() {
		return m_columnNames.length;
	}

	public void populate() throws Exception
	{
    	m_allItems = m_hGrid.getChildItems(m_hGrid.getRootNode(), true, true);
		super.populate();
	}	

	protected String[] getColumnKeysForDictionaryData(){
		return s_columnKeys;
	}
  
	public Object getDataAt(int rowIndex, int columnIndex) {
		DictionaryData item = (DictionaryData)m_allItems.get(rowIndex);
		return item.selectValue(null, s_columnKeys[columnIndex]);
	}
    
    public boolean isReadOnly(int rowIndex, int columnIndex){
    	// Owner and original name are fixed, so only the new-name cell is offered for editing.
    	if (columnIndex == NEWNAME_COL_IDX){
    		return false;
		} else {
			return true;
		}
    } 
    
    public void setDataAt(int rowIndex, int columnIndex, Object obj){
    	// The incoming row index counts from the visible page, so the first visible row's index
    	// from the UI wrapper is added. For example, row 2 on a page starting at 10 updates item
    	// 12, while getDataAt reads rowIndex without this offset.
    	DictionaryData item = (DictionaryData)m_allItems.get(
    		rowIndex+getUndropRenameUIDataSource().getIndexOfFirstVisibleRow());
    	if (columnIndex == NEWNAME_COL_IDX){
    		//obj should always be String if it is a new name editted by the user.
    		item.put("newName", (String)obj);
    	}
    } 

    protected ArrayList getAllItems(){
    	return m_allItems;
    }
}
