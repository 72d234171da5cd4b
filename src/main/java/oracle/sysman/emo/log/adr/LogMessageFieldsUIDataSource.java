package oracle.sysman.emo.log.adr;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.cabo.ui.beans.ImageBean;
import oracle.cabo.ui.beans.form.CheckBoxBean;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.db.rsc.inst.AdrAlertLogMsg;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.eml.SDKUIMsg;

/**
 * Data source used to display the log message fields table
 */
public class LogMessageFieldsUIDataSource extends SimpleTableUIDataSource {
	/** Data source name used in EML */
	public static final String SOURCE_NAME = "logMessageFieldsUIDataSource";
	/** Used to turn checkbox on */
	public static final String ON = "on";
	/** Maximum length of the text within a cell */
	public static final int MAX_COLUMN_LENGTH = 100;
	/** Number of log message fields displayed on each page of the table */
	public static final int BLOCK_SIZE = 10;

	/** Data source to be used for the log message fields */
	private LogMessageFieldsDataSource m_dataSource = null;
	/** Checkbox displayed in the regular expression column */
	private CheckBoxBean m_regularExpressionCheckBox = new CheckBoxBean();
	/** Remove image for removing regular expressions */
	private ImageBean m_removeImage = new ImageBean();
	/** URL root for displaying remove buttons */
	private String m_urlRoot = null;

	/**
	 * Constructor
	 * @param dataSource underlying datasource for UI
	 */
	public LogMessageFieldsUIDataSource(
			LogMessageFieldsDataSource dataSource) {
		super(dataSource);
		m_dataSource = dataSource;
		setIndexOfFirstVisibleRow(0);
	}

	/**
	 * Get the UI data source (used to interface with JSPs)
	 * @return UI data source
	 */
	public LogMessageFieldsUIDataSource getLogMessageFieldsUIDataSource() {
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	public int getMaximumLength(int columnIndex) {
		return MAX_COLUMN_LENGTH;
	}

	/**
	 * {@inheritDoc}
	 */
	public int getBlockSize() {
		return BLOCK_SIZE;
	}

	/**
	 * Uses a fixed alignment for the regular expression and remove columns
	 * @param columnIndex
	 * @return int alignment
	 */
	public int getColumnAlignment(int columnIndex) {
		if (columnIndex == LogMessageFieldsDataSource.COLUMN_INDEX_REGULAR_EXPRESSION
				|| columnIndex == LogMessageFieldsDataSource.COLUMN_INDEX_REMOVE) {
			return 203;
		} else {
			return super.getColumnAlignment(columnIndex);
		}
	}

	/**
	 * Converts the "on" string to a Boolean object
	 * @param rowIndex
	 * @param columnIndex
	 * @param value
	 */
	public void setDataAt(int rowIndex, int columnIndex, Object value) {
		if (columnIndex == LogMessageFieldsDataSource.COLUMN_INDEX_REGULAR_EXPRESSION
				&& value instanceof String) {
			// Only "on" is converted; any other string is stored as it is and later counts as
			// false in isRegularExpression.
			if (ON.equals((String) value)) {
				value = Boolean.TRUE;
			}
		}
		super.setDataAt(rowIndex, columnIndex, value);
	}

	/**
	 * Returns the remove image for the remove column, the checkbox for the
	 * regular expression column, or the value otherwise
	 * @param rowIndex
	 * @param columnIndex
	 * @return remove image, regular expression checkbox or value 
	 */
	public Object getDataAt(int rowIndex, int columnIndex) {
		if (rowIndex < 0 || rowIndex >= m_dataSource.getRowCount()) {
			return null;
		}

		if (columnIndex == LogMessageFieldsDataSource.COLUMN_INDEX_REMOVE) {
			// Localize column
			ResourceBundle bundle = m_dataSource
					.getResourceBundle(SDKUIMsg.class.getName());

			// Set remove image
			m_removeImage.setShortDesc(bundle.getString("REMOVE"));
			// The same bean instance is reconfigured and returned for every row, so callers must
			// render it before asking for another cell.
			m_removeImage
					.setSource(getUrlRoot() == null ? "/images/remove_enabled.gif"
							: getUrlRoot() + "/images/remove_enabled.gif");
			// The row index is sent relative to the current page, e.g. row 23 with a block size of
			// 10 is sent as 3.
			Object[] args = { SOURCE_NAME,
					String.valueOf(rowIndex % getBlockSize()) };
			// In MessageFormat, doubled single quotes produce one quote and quoted '{' '}' produce
			// literal braces, so only {0} and {1} are substituted.
			m_removeImage
					.setOnClick(MessageFormat
							.format(
									"submitForm(''form'', true, '{' event: ''removeRow'', source: ''{0}'', value: ''{1}'' '}')",
									args));
			return m_removeImage;
		} else {
			Object data = m_dataSource.getDataAt(rowIndex, columnIndex);
			if (columnIndex == LogMessageFieldsDataSource.COLUMN_INDEX_REGULAR_EXPRESSION) {
				if (data != null) {
					m_regularExpressionCheckBox.setChecked(((Boolean) data)
							.booleanValue());
				} else {
					m_regularExpressionCheckBox.setChecked(false);
				}
				// The checkbox name is the column index, so a submitted value comes back through
				// setDataAt for that column.
				m_regularExpressionCheckBox.setName(String.valueOf(columnIndex));

				// Localize column
				ResourceBundle logBundle = m_dataSource
						.getResourceBundle(AdrAlertLogMsg.class.getName());
				m_regularExpressionCheckBox.setShortDesc(logBundle
						.getString("REGULAR_EXPRESSION"));

				return m_regularExpressionCheckBox;
			} else {
				return data;
			}
		}
	}

	/**
	 * Determines if the given cell is editable
	 * @param rowIndex
	 * @param columnIndex
	 * @return true if readonly
	 */
	public boolean isReadOnly(int rowIndex, int columnIndex) {
		if (columnIndex == LogMessageFieldsDataSource.COLUMN_INDEX_FIELD) {
			return true;
		} else {
			// Non-field columns are editable unless hidden.
			return isColumnHidden(columnIndex);
		}
	}

	/**
	 * Re-sort the datasource
	 */
	public void resort() {
		m_dataSource.resort();
	}

	/**
	 * Reset all data
	 */
	public void reset() {
		// Reset each row by setting the regular expression flag to false
		for (int i = m_dataSource.getRowCount() - 1; i >= 0; i--) {
			// Going through this class's setDataAt stores a Boolean directly. Rows, values and the
			// last chosen field are untouched.
			setDataAt(i, LogMessageFieldsDataSource.COLUMN_INDEX_REGULAR_EXPRESSION,
					Boolean.FALSE);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void addRows(int howMany) {
		// Jumps to the page holding the last row, e.g. 21 rows with a block size of 10 gives (20 /
		// 10) * 10 = 20.
		m_dataSource.addRows(howMany);
		// Display last rows after adding
		setIndexOfFirstVisibleRow(((getRowCount() - 1) / getBlockSize())
				* getBlockSize());
	}

	/**
	 * {@inheritDoc}
	 */
	public void removeRowAt(int index) {
		// Check if the deleted row is the last row
		boolean resetIndex = false;
		// Only when the removed row is alone on the last page (its index is that page's first
		// visible row) does the view need to move back.
		if ((index != 0) && (index == getRowCount() - 1)
				&& (index == getIndexOfFirstVisibleRow())) {
			resetIndex = true;
		}

		// Remove this row
		m_dataSource.removeRowAt(index);

		// Shows the last full block, e.g. 20 rows left with a block size of 10 starts at 10.
		if (resetIndex) {
			// Display previous block
			setIndexOfFirstVisibleRow(getRowCount() - getBlockSize());
		}
	}

	/**
	 * Clear all values
	 */
	public void clear() {
		m_dataSource.clear();
	}

	/**
	 * Gets a list of log message fields which have not yet been added
	 * @return list of fields
	 */
	public ListDataObjectList getLogMessageFields() {
		return m_dataSource.getLogMessageFields();
	}

	/**
	 * Sets the last used log message field
	 */
	public void setLogMessageField(String logMessageField) {
		m_dataSource.setLogMessageField(logMessageField);
	}

	/**
	 * Gets the last used log message field
	 */
	public String getLogMessageField() {
		return m_dataSource.getLogMessageField();
	}

	/**
	 * Sets the URL root to provide a location for images
	 * @param urlRoot
	 */
	public void setUrlRoot(String urlRoot) {
		m_urlRoot = urlRoot;
	}

	/**
	 * Gets the URL root for images
	 * @return URL root 
	 */
	public String getUrlRoot() {
		return m_urlRoot;
	}

	/**
	 * Determines whether there are remaining rows available for addition
	 * @return true if there are addition field rows
	 */
	public boolean isLogMessageFieldsAvailable() {
		// Rebuilds the drop-down list each call, so it reflects rows added or removed since.
		return (getLogMessageFields().getLength() > 0);
	}

	/**
	 * Gets the name used to search the log entries for the given log message field
	 * @param rowIndex - row index into the data source which returns the field at that row
	 * @return database column name
	 */
	public String getConditionName(int rowIndex) {
		return m_dataSource.getConditionName(rowIndex);
	}

	/**
	 * Determine if search uses a regular expression for searching the given field
	 * within the given row
	 * @param rowIndex
	 * @return true if the value for the regular expression is true
	 */
	public boolean isRegularExpression(int rowIndex) {
		return m_dataSource.isRegularExpression(rowIndex);
	}
}
