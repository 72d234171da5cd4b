/*
 * Table data source for the clone pages that holds its bean as a CreateBean. In the log file table
 * it makes a cell read-only when the cell shows the OMF string.
 */
package oracle.sysman.db.dg.crt;

import java.util.ArrayList;
import java.util.Hashtable;

import oracle.sysman.db.util.dbclone.DBCloneBean;
import oracle.sysman.db.util.dbclone.DBCloneDataSource;

/**
 * DG Clone specific data source.
 */
public class DGCloneDataSource extends DBCloneDataSource 
{
	/**
	 * Column indexes for the destination host table.
	 */
	public static final int DEST_HOST_NAME_COLUMN = 0;
	public static final int DEST_HOME_COLUMN = 1;
	public static final int DEST_HOME_VERSION_COLUMN = 2;
	public static final int DEST_OS_TYPE_COLUMN = 3;
	public static final int DEST_OS_VERSION_COLUMN = 4;

	private CreateBean m_bean = null;
	/**
	 * constructor
	 */
	public DGCloneDataSource(DBCloneBean beanObj, String type, ArrayList list, Hashtable errors)
	{
		super(beanObj, type, list, errors);
		// The cast throws ClassCastException for any bean that is not a CreateBean.
		m_bean = (CreateBean)beanObj;
	}
	
	/* logfile entries that use the OMF string cannot be edited */
	public boolean isReadOnly(int rowIndex, int columnIndex)
	{
		// Only column 3 of "logfileListTable" is checked. A cell there is read-only when its value
		// equals the OMF string, and every other cell uses the base rule.
		if(getType().equals("logfileListTable") && columnIndex == 3)
		{
			String val = (String)getDataAt(rowIndex, columnIndex);
			if(val != null && m_bean != null && 
			   m_bean.getUseOmfString() != null)
			{
				if(val.equals(m_bean.getUseOmfString()))
				    return true;
			}
		}
		
		
		return super.isReadOnly(rowIndex, columnIndex);
	}

}
