package oracle.sysman.emo.adm.instance.rsrcmap;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class RsrcmapUsersTableUIDataSource extends SimpleTableUIDataSource {

     public RsrcmapUsersTableUIDataSource(RsrcmapUsersTableDataSource ds) {
	 super(ds);

	 // This starts the display at the first row.
	 indexOfFirstVisibleRow = 0;
     }

    /**********************************************************************
    * Get data at row x col. The hidden column returns the data of the
    * user column.
    **********************************************************************/
     public Object getDataAt(int rowIndex, int columnIndex) {
	int col = columnIndex;
	// Asking for the hidden column returns the user name, so the hidden field can post the
	// selected user.
	if(RsrcmapUsersTableDataSource.HIDDEN_COL == columnIndex) {
	    col = RsrcmapUsersTableDataSource.USER_COL;
	}
	return super.getDataAt(rowIndex, col);
     }


     /**
     * To facilitate having multiple tables put the table name here.
     * This table will be the only one, so a static string will work fine.
     **/
     public String getFormValueName(int columnIndex) {
	 // All columns share a single form value name.
	 return("UsersTable");
    }


}
