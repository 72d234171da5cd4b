/*
 * Presents a materialized view's capability rows as a four-column table, one row per entry in the
 * MView's explain list, giving the flag, capability, explanation and related information. Column
 * headers are looked up in the MViewMsg resource bundle for the current locale.
 */
package oracle.sysman.emo.adm.schema.mview;

import java.util.ResourceBundle;

import oracle.sysman.db.rsc.schm.MViewMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

public class ExplainMVDataSource extends AbstractTwoDDataSource {
    public ExplainMVDataSource(MView theMView) {
	super();

	m_theMViewBean = theMView;
    }

    public int getColumnCount() {
	return 4;
    }

    public String[] getColumnNames() {
	ResourceBundle rb = ResourceBundle.getBundle(MViewMsg.class.getName(),
		getLocale());
	String[] newcol = new String[this.columnNames.length];
	for (int i = 0; i < this.columnNames.length; i++) {
	    // An empty key gives an empty header without a bundle lookup; every other key must exist
	    // in the bundle.
	    if (this.columnNames[i].equals("")) {
		newcol[i] = "";
	    } else {
		newcol[i] = rb.getString(this.columnNames[i]);
	    }
	}
	return newcol;
    }

    public int getRowCount() {
	return m_theMViewBean.getExplainMVList().size();
    }

    public Object getDataAt(int rowIndex, int columnIndex) {
	ExplainMV explainMV = (ExplainMV) (m_theMViewBean.getExplainMVList()
		.get(rowIndex));
	switch (columnIndex) {
	case 0:
	    return explainMV.m_disabled;

	case 1:
	    return explainMV.m_capability;

	case 2:
	    return explainMV.m_explanation;

	case 3:
	    return explainMV.m_relatedInfo;

	}
	// Column indexes outside 0 to 3 return null here, while getColumnType throws
	// ArrayIndexOutOfBoundsException for them.
	return null;
    }

    public int getColumnType(int columnIndex) {
	return columnTypes[columnIndex];
    }

    MView m_theMViewBean;

    private final static String[] columnNames = { "ENABLED",
	    "NAME_OF_CAPABILITY", "EXPLANATION", "RELATED_INFORMATION" };

    // column types: boolean, then three string columns
    private final static int[] columnTypes = { 3, 0, 0, 0 };

}
