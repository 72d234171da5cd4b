/*
 * Wraps XDBResourceSelectDataSource for table rendering, giving the form value column the fixed
 * field name "XDBResource" and filling that column with the data of column 0 instead of its own.
 */
package oracle.sysman.emo.xdb.res;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class XDBResourceSelectDataSourceUI extends SimpleTableUIDataSource {
	public XDBResourceSelectDataSourceUI(XDBResourceSelectDataSource ds) {
		super(ds);
		this.indexOfFirstVisibleRow = 0;
	}

	/**
	 * Columns other than the form value column use their header text from the wrapped source as
	 * the form field name.
	 */
	public String getFormValueName(int columnIndex) {
		String formValueName = "";
		XDBResourceSelectDataSource xdbDS = (XDBResourceSelectDataSource) this.twoDDataSource;
		if (xdbDS.isFormValueField(columnIndex))
			formValueName = "XDBResource";
		else {
			formValueName = this.twoDDataSource.getColumnNames()[columnIndex];
		}
		return formValueName;
	}

	public Object getDataAt(int rowIndex, int columnIndex) {
		XDBResourceSelectDataSource xdbDS = (XDBResourceSelectDataSource) this.twoDDataSource;
		if (xdbDS.isFormValueField(columnIndex)) {
			columnIndex = 0;
		}
		return super.getDataAt(rowIndex, columnIndex);
	}
}
