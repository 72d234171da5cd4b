/*
 * Table UI wrapper over ServerPoolListDS whose first visible row starts at 0, the page offset the
 * data source reads.
 */
package oracle.sysman.db.util.rconfig;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class ServerPoolListUI extends SimpleTableUIDataSource {
	public ServerPoolListUI(ServerPoolListDS serverPoolListDS) {
		
		super(serverPoolListDS);
		indexOfFirstVisibleRow = 0;
	}
	
	public Object getDataAt(int rowIndex, int columnIndex) {
		return super.getDataAt( rowIndex, columnIndex);
	}

}
