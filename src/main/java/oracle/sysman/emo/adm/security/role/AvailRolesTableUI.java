package oracle.sysman.emo.adm.security.role;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/**
 * Wrapper class for the available roles UI table
 */
public class AvailRolesTableUI extends SimpleTableUIDataSource{
	
	/**
	 * Paging starts on the first row.
	 */
	public AvailRolesTableUI(AvailRolesTableDataSource ds)
	{
		super(ds);
		indexOfFirstVisibleRow = 0;
	}
	
	public String getFormValueName(int columnIndex){		
		return "AvailRoleTable";
	}
	
}
