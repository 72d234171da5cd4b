/*
 * Table UI wrapper for a DimHierarchiesDataSource that starts at the first row and asks the data
 * source which columns to hide.
 */
package oracle.sysman.emo.adm.olap.dimension;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class DimHierarchiesUIDataSource extends SimpleTableUIDataSource {

	DimHierarchiesUIDataSource (DimHierarchiesDataSource hierDS) {

		super (hierDS);
		this.setIndexOfFirstVisibleRow(0);
	}

	public boolean isColumnHidden(int columnIndex){
		DimHierarchiesDataSource hierDS = (DimHierarchiesDataSource) this.twoDDataSource;
		return(hierDS.isColumnHidden(columnIndex));

	}

}
