/*
 * Presents the operations of the transaction held by a FlashbackObject as a four-column table of
 * operation, table owner, table name and undo SQL, with headers read from the recovery bundle.
 * populate loads the operation list from the object's TxnInfo. Until populate has run that list is
 * null, so it must come before getRowCount, getDataAt or getAllItems. The table UI wrapper is
 * created on first request and reused after that.
 */
package oracle.sysman.emo.util.rec.ftb;

import java.util.ArrayList;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class TxnInfoDataSource extends SortableDataSource {

  private FlashbackObject m_object = null;
  private String[] m_columnNames = null;
  private SimpleTableUIDataSource m_uiDataSource = null;
  /**
   * Holds one entry per column and is read directly by index in getColumnType, so its length must
   * stay equal to the column count.
   */
  private static final int[] s_columnTypes = {0, 0, 0, 0};
  private ArrayList m_operations = null;
  
  protected static final int OPERATION_COL_IDX = 0;
  protected static final int TABLE_OWNER_COL_IDX = 1;
  protected static final int TABLE_NAME_COL_IDX = 2;
  protected static final int UNDO_SQL_COL_IDX = 3;

  public static final String FLASHBACK_DEST = "/console/database/rec/flashback";
  
  public TxnInfoDataSource(FlashbackObject object, ResourceBundle recoveryBundle){
    m_object = object;
    // The array is sized by hand to four, and the index constants above place each header, so
    // adding a column means changing both.
    m_columnNames = new String[4];
    m_columnNames[OPERATION_COL_IDX] = recoveryBundle.getString("OPERATION_COL");
    m_columnNames[TABLE_OWNER_COL_IDX] = recoveryBundle.getString("TABLE_OWNER_COL");
    m_columnNames[TABLE_NAME_COL_IDX] = recoveryBundle.getString("TABLE_NAME_COL");
    m_columnNames[UNDO_SQL_COL_IDX] = recoveryBundle.getString("UNDO_SQL_COL");
  }
  
  public String getDestination(){
    return FLASHBACK_DEST;
  }
  
  public int getColumnType(int columnIndex){
    return s_columnTypes[columnIndex];
  }  
  
  public SimpleTableUIDataSource getTxnInfoUIDataSource() {
		if(m_uiDataSource == null){
    	m_uiDataSource = new SimpleTableUIDataSource(this);
  	}
  	return m_uiDataSource;
  }

	public String[] getColumnNames() {
		return m_columnNames;
	}

	public int getRowCount() {
		return m_operations.size();
	}

	public int getColumnCount() {
		return m_columnNames.length;
	}

	public void populate()
		throws InvalidTableNameException, InternalErrorException, Exception
	{
		// The list is fetched again on every populate, so repopulating picks up the object's
		// current transaction before the superclass runs its own step.
		m_operations = m_object.getTxnInfo().operations;
		super.populate();
	}	

	public Object getDataAt(int rowIndex, int columnIndex) {
		// The cell goes through a StringBuffer, so a null field shows as the text "null". A column
		// index outside the four constants yields an empty string.
		StringBuffer str = new StringBuffer();
		TxnOperation operation = (TxnOperation)m_operations.get(rowIndex); 
		if(columnIndex == OPERATION_COL_IDX){
			str.append(operation.operation);
		}else if(columnIndex == TABLE_OWNER_COL_IDX){
			str.append(operation.tableOwner);
		}else if(columnIndex == TABLE_NAME_COL_IDX){
			str.append(operation.tableName);
		}else if(columnIndex == UNDO_SQL_COL_IDX){
			str.append(operation.undoSQL);
		}
		return str.toString();
	}

  protected ArrayList getAllItems() {
    return m_operations;
  }

}
