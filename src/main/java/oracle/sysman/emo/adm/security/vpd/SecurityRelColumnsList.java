/*
 * Holds a two-column sortable table of column names and their types, shown 25 rows per block, plus
 * an excess-rows flag. populate clears the rows and the flag, then passes the connection and this
 * instance to the shared PolicySQLUtil. The renderer reads cells and counts by key through
 * selectValue. Policy, schema and object names are only stored and returned by their accessors; no
 * method of this class reads them.
 */
package oracle.sysman.emo.adm.security.vpd;

import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.rsc.sec.PolicyMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorLong;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

public class SecurityRelColumnsList extends UIXDataSource {

    private ResourceBundle  policylistMsgs = null;

	private static final int NUM_COLS = 2;
	private static final Log4jLogger s_log = Log4jLogger
			.getInstance("emo.security.vpd");
	private static int m_colTypes[] = { 0, 0 };

	public static final int MAX_ROW_COUNT = 2000;
	public static final int COLUMN_NAME_INDEX = 0;
	public static final int TYPE_INDEX = 1;

	private String policyName = null;
	private String schemaName = null;
	private String objectName = null;

	private java.util.Locale locale = null;

	private boolean excessRows = false;

	public SecurityRelColumnsList(java.util.Locale locale) {
		super(NUM_COLS);
		setBlockSize(25);
		this.locale = locale;

        // Names compare as strings and types through the long comparator; TYPE starts with sorting
        // status 1 and NAME with 2.
        setComparator(COLUMN_NAME_INDEX, new UIXDataSourceComparatorString(COLUMN_NAME_INDEX));
        setComparator(TYPE_INDEX, new UIXDataSourceComparatorLong(TYPE_INDEX));
        setColumnSortingStatus(TYPE_INDEX, 1);
		setColumnSortingStatus(COLUMN_NAME_INDEX, 2);
	}

	public void populate(EMConnection emConnection) throws SQLException {
		// Rows and the flag are cleared before the fill, so a repeated call starts empty; a
		// SQLException from the fill reaches the caller with the list already reset.
		reset();
		setExcessRows(false);
		PolicySQLUtil policySQLUtil = PolicySQLUtil.getInstance();
		policySQLUtil.populateSecurityRelColumnList(emConnection, this);

	}

	public Object selectValue(RenderingContext certest, Object param) {

		Object retObj = null;

		s_log.debug("%%%%%%%%%%%%%%%%%%%%Inside select val " + param);
		if (param.equals("NAME")) {
			retObj = getDataAt(m_rowIndex, COLUMN_NAME_INDEX);
		}

		else if (param.equals("TYPE")) {
			retObj = getDataAt(m_rowIndex, TYPE_INDEX);
		} else if (param.equals("blockSize")) {
			// Fixed at 25 to match setBlockSize in the constructor; changing one means changing
			// the other.
			retObj = new Integer(25);
		} else if (param.equals("numRows")) {
			retObj = new Integer(getRowCount());
		} else {
			retObj = super.selectValue(certest, param);
		}

		s_log.debug("^^^^^^^^^66The ret obj is " + retObj);
		return retObj;

	}

	/**
	 * adds the data to the given row and the column index
	 * 
	 * @param row
	 * @param col
	 * @param data
	 */
	public void putDataAt(int row, int col, Object data) {
		setDataAt(row, col, data);
	}

	public void addARow() {
		addRows(1);
	}

	public boolean isExcessRows() {
		return excessRows;
	}

	public void setExcessRows(boolean excessRows) {
		this.excessRows = excessRows;
	}

	public String getPolicyName() {
		return policyName;
	}

	public void setPolicyName(String policyName) {
		this.policyName = policyName;
	}

	public String getSchemaName() {
		return schemaName;
	}

	public void setSchemaName(String schemaName) {
		this.schemaName = schemaName;
	}

	public String getObjectName() {
		return objectName;
	}

	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}
	
	public String getPolicyListMsg( String msgID){
        // The bundle is loaded once, on first use, with the locale from getLocale() rather than
        // the locale field set in the constructor; later calls reuse it even if that locale
        // changes.
        if( policylistMsgs == null){
            policylistMsgs = ResourceBundle.getBundle(PolicyMsg.class.getName(), getLocale());
        }
        return policylistMsgs.getString( msgID);
    }
}
