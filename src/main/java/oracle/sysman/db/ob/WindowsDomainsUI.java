/*
 * Table UI wrapper over a WindowsDomainsDS that keeps a reference to it, starts display at row
 * zero and passes cell reads to the base class.
 */
package oracle.sysman.db.ob;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

// Single Table Page's ui data source
public class WindowsDomainsUI extends SimpleTableUIDataSource {

	WindowsDomainsDS ds;

	public WindowsDomainsUI(WindowsDomainsDS windowsdomainsDS) {
		super(windowsdomainsDS);
		ds = windowsdomainsDS;
		indexOfFirstVisibleRow = 0;
	}

	public Object getDataAt(int rowIndex, int columnIndex) {
		return super.getDataAt(rowIndex, columnIndex);
	}
}
