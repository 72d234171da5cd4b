/*
 * Pairs one DbCredRegionRowData with a list of DbProvCommonCredData entries and a first-row flag,
 * as a mutable holder read and written through plain getters and setters.
 */
package oracle.sysman.db.provcommon.model.regions.dbcred.beans;

import java.util.ArrayList;
import java.util.List;

public class DbCredRegionDisplayRowData {
	private DbCredRegionRowData rowData = null;
	private List<DbProvCommonCredData> credData = null;
	private boolean firstRow = false;
	
	public DbCredRegionDisplayRowData() {
		// Starts with an empty list so getCredData returns a non-null list until setCredData
		// replaces it.
		credData = new ArrayList<DbProvCommonCredData> ();
	}
	
	public void setRowData(DbCredRegionRowData rowData) {
		this.rowData = rowData;
	}
	
	public DbCredRegionRowData getRowData() {
		return rowData;
	}

	public void setCredData(List<DbProvCommonCredData> credData) {
		this.credData = credData;
	}

	public List<DbProvCommonCredData> getCredData() {
		return credData;
	}

	public void setFirstRow(boolean firstRow) {
		this.firstRow = firstRow;
	}

	public boolean isFirstRow() {
		return firstRow;
	}
}
