package oracle.sysman.emo.adm.security.user;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/**
 * This class represents the TableUI  for
 * Available User's table.
 */
public class AvailUsersTableUI extends SimpleTableUIDataSource
{
        /**
         * initializes this class to the given data source
         */
        public AvailUsersTableUI( AvailUsersTableDataSource ds ) {
                super( ds );
                // Shows rows from the first one; the data source adds this offset to every row
                // index it receives.
                indexOfFirstVisibleRow = 0;
        }

        public String getFormValueName(int columnIndex) {
		return "AvailUserTable";
	}
}
