package oracle.sysman.emo.adm.security.role;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/**
 * Wrapper class for the available users UI table
 */
public class AvailUsersTableUI extends SimpleTableUIDataSource{
	
	/**
	 * Paging starts on the first row.
	 */
	public AvailUsersTableUI(AvailUsersTableDataSource ds)
	{
		super(ds);
		indexOfFirstVisibleRow = 0;
	}
	
	public String getFormValueName(int columnIndex){		
		return "AvailUserTable";
	}
	
}
