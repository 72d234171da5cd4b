package oracle.sysman.emo.util.data;

import java.util.Vector;

/**
 * Table bean for the selected users of an export, delegating all list state to the parent
 * ExportBean.
 */
public class ExportSelUsersTableBean extends SelTableBean {
	// parent bean
	private ExportBean m_parentBean = null;
	
	public ExportSelUsersTableBean () {
	}

	/**
	 * Set the parent bean
	 * @param parent - parent bean
	 */
	public void setParentBean (Object parent) {
		// The cast fails with ClassCastException unless the parent is an ExportBean; later calls
		// dereference it, so it must be set first.
		m_parentBean = (ExportBean)parent;
	}

	/**
	 * get the true parent bean
	 * @return the parent bean
	 */
	public Object getParentBean () {
		return m_parentBean;
	}

	public String getString (String MsgID) {
		return m_parentBean.getString(MsgID);
	}

	/**
	 * set the selected objects to the backend bean
	 * @return the error message, or null if there was none
	 */
	public String setSelObjects(Vector objs) {
		String error = null;
		try {
	    	    m_parentBean.setSelectedUsers(objs);
		}
		catch (Exception e) {
		    // The data source is still updated below even when the parent rejects the list, so the
		    // table shows what the user chose.
		    error = e.getMessage();
		}

        // make sure the data source is updated with correct values
        if (m_tableDataSource != null) { 
            m_tableDataSource.setTableData(objs);
        }

        return error;
	}

	/**
	 * get the selected objects from the backend bean
	 */
	public Vector getSelObjects() {
		return m_parentBean.getSelectedUsers();
	}

	/**
	 * set the available data to the backend
	 * @param availData - available data list
	 */
	public void setAvailObjects(Vector availData) {
		m_parentBean.setAvailableUsers(availData);
	}

	/**
	 * get the available data from the backend
	 * @return available data list
	 */
	public Vector getAvailObjects() {
		return m_parentBean.getAvailableUsers();
	}

	/**
	 * Get column names to display for the SELECTED list
	 * @return the column names
	 */
	public String[] getColumnNames() {
		// A single column for the selected list; keep this in step with getColumnCount.
		String [] columnNames = new String[1];
		columnNames[0] = getString("USER");
		return columnNames;
	}

	public int getColumnCount() {
		return 1;
	}

}
