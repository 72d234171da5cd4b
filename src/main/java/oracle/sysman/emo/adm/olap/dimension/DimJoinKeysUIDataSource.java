/*
 * Table UI wrapper for a DimJoinKeysDataSource that starts at the first row and asks the data
 * source which columns to hide.
 */
package oracle.sysman.emo.adm.olap.dimension;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class DimJoinKeysUIDataSource extends SimpleTableUIDataSource{

	DimJoinKeysUIDataSource(DimJoinKeysDataSource joinKeysDS) {

		super (joinKeysDS);
		this.setIndexOfFirstVisibleRow(0);
	}

	public boolean isColumnHidden(int columnIndex){
		DimJoinKeysDataSource joinKeysDS = (DimJoinKeysDataSource) this.twoDDataSource;
		return(joinKeysDS.isColumnHidden(columnIndex));

	}
}
