/*
 * Table view over a HostListDS that starts at row 0 and passes cell reads straight to its base
 * class.
 */
package oracle.sysman.db.util.rconfig;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class HostListUI extends SimpleTableUIDataSource {
	public HostListUI(HostListDS hostListDS) {
		super(hostListDS);
		indexOfFirstVisibleRow = 0;
	}

	public Object getDataAt(int row, int col) {
		return super.getDataAt(row, col);
	}
}
