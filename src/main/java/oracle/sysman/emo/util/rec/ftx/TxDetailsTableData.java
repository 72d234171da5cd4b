package oracle.sysman.emo.util.rec.ftx;

import java.util.ArrayList;
import java.util.ResourceBundle;

import oracle.sysman.emo.util.rec.ftb.TxnOperation;

import org.apache.log4j.Category;

/**
 * Table data source listing the operations of a transaction.
 */
public class TxDetailsTableData extends FtxTableDataSource {
	private static final Category s_log = Category.getInstance("em.util.rec");
	
    /**
     * One entry per column, indexed by the *_COL_IDX constants below; all four columns share type
     * 0.
     */
    private final static int[] s_columnTypes = { 0, 0, 0, 0 };

    protected final static int OPERATION_COL_IDX = 0;
    protected final static int TABLE_OWNER_COL_IDX = 1;
    protected final static int TABLE_NAME_COL_IDX = 2;
    protected final static int UNDO_SQL_COL_IDX = 3;
    
    /**
     * Must equal the number of column indexes and the length of s_columnTypes, or getColumnType
     * and getDataAt fall out of step.
     */
    protected final static int MAX_COL = 4;
    
    private final TxDetails m_object;
    private final String [] m_columnNames;
    private final ArrayList m_operations;

    /**
     * Constructor
     * 
     * @param object instance of TxDetails
     */
    public TxDetailsTableData(TxDetails object, ResourceBundle rb) throws FtxException{
        super();
        // Rejected here so every later call can use m_object without a null check.
        if(object == null) {
            throw new FtxException("TxDetails object is null.");
        }
         
        m_object = object;
        // Shares the transaction's list; rows reflect whatever that list holds when read.
        m_operations = m_object.getOperations();
        m_columnNames = new String[MAX_COL];
        
        // Each key must exist in the bundle, or getString throws MissingResourceException and
        // construction fails.
        m_columnNames[OPERATION_COL_IDX] = rb.getString("OPERATION_COL");
        m_columnNames[TABLE_OWNER_COL_IDX] = rb.getString("TABLE_OWNER_COL");
        m_columnNames[TABLE_NAME_COL_IDX] = rb.getString("TABLE_NAME_COL");
        m_columnNames[UNDO_SQL_COL_IDX] = rb.getString("UNDO_SQL_COL");
    }
    
    public String getXid() {
    	return m_object.getXid();
    }
    
    public String getDestination() {
    	return "/console/database/rec/ftx";
    }

    /**
     * Returns column type
     * 
     * @param columnIndex index
     * @return column type
     */
    public int getColumnType(int columnIndex) {
        // An index outside 0 to 3 throws ArrayIndexOutOfBoundsException.
        return s_columnTypes[columnIndex];
    }

    /**
     * Returns column names
     * 
     * @return column names
     */
    public String[] getColumnNames() {
        return m_columnNames;
    }
    
    /**
     * Returns number of rows (operations)
     * 
     * @return number of rows
     */
    public int getRowCount() {
        return (m_operations == null) ? 0: m_operations.size();
    }

    /**
     * Returns number of columns
     * 
     * @return number of columns
     */
    public int getColumnCount() {
        return MAX_COL;
    }

    /**
     * Returns the value of the given column in the selected row
     * 
     * @param rowIndex row index
     * @param columnIndex column index
     * @return cell value
     */
    public Object getDataAt(int rowIndex, int columnIndex) {
        // Logs and returns null instead of throwing when the transaction has no operations list.
        if(m_operations == null){
        	s_log.error("operations null");
        	return null;
        }
        
        // Building through the buffer turns a null field into the text "null" rather than null.
        StringBuffer buffer = new StringBuffer();
        TxnOperation operation = (TxnOperation) m_operations.get(rowIndex);
        // An unknown column index falls through and yields an empty string.
        if(columnIndex == OPERATION_COL_IDX){
            buffer.append(operation.operation);
        }
        else if(columnIndex == TABLE_OWNER_COL_IDX){
            buffer.append(operation.tableOwner);
        }
        else if(columnIndex == TABLE_NAME_COL_IDX){
            buffer.append(operation.tableName);
        }
        else if(columnIndex == UNDO_SQL_COL_IDX){
            buffer.append(operation.undoSQL);
        }
        
        return buffer.toString();
    }
    
    protected ArrayList getAllItems() {
        return m_operations;
    }
}
