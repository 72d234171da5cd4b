package oracle.sysman.emo.adm.security;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/**
 * UI for the Role Data Source. This bean provide all the logic in UI so the JSP
 * could be clean up.
 * 
 */
public class RolesTableUI  extends SimpleTableUIDataSource
{
	/**
	 * Shows rows starting from the first one.
	 */
	RolesTableUI(RolesTableDS rolesDS)
	{
		super(rolesDS);
		indexOfFirstVisibleRow = 0;
	}

	
    /**
     * Return whether the column with index columnIndex will be displayed hidden (or collapsed)
     * when generated in HTML
     * @param columnIndex The index of the column. 
     * @return whether the column with index columnIndex will be displayed hidden (or collapsed)
     * when generated in HTML
     */
	public boolean isColumnHidden(int columnIndex)
	{
		RolesTableDS ds = (RolesTableDS)getTwoDDataSource();
		// if default priv column for role, not displayed
		if (columnIndex == RolesTableDS.DEFAULT_COLUMN_INDEX && ds.isRoleObj())
		 return true;

		// Hide the default column if it a user and AlterUserStatments cant be
		// generated
		if (columnIndex == RolesTableDS.DEFAULT_COLUMN_INDEX && 
				!ds.shouldAlterUserStatmentsBeGenerated())
			 return true;

		return false;
	}

    /**
     * Invoked by UI to retrieve the tip information for a cell of the
     * table
     * 
     * @return the tip information, if any; null if none
     */
	public String getShortDescAt(int rowIndex, int columnIndex)
	{
		RolesTableDS ds = (RolesTableDS)getTwoDDataSource();
		return ds.getShortDescAt(rowIndex, columnIndex);
	}
    /**
     * invoked by UI to retrieve link for the role
     */
    public String getUrlAt(int rowIndex, int columnIndex) 
    {
		RolesTableDS ds = (RolesTableDS)getTwoDDataSource();
		return ds.getUrlAt(rowIndex, columnIndex);
    }
			
}
