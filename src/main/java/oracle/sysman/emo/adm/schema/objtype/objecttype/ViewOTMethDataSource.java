/*
 * Exposes a Vector of OTMeth entries as a four-column table with one row per method, showing name,
 * method type, return type and parameter text. Headers come from the ObjectTypeMsg resource bundle
 * for the current locale.
 */
package oracle.sysman.emo.adm.schema.objtype.objecttype;

import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.schm.ObjectTypeMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

public class ViewOTMethDataSource extends AbstractTwoDDataSource {

	// Columns -- 0:Name 1:Method Type 2:Return Type 3:Parameters
	private static final int[] columnTypes = { 0, 0, 0, 0 };

	/**
	 * Resource keys rather than labels; getColumnNames resolves each one, and an empty key maps to
	 * an empty header.
	 */
	private final static String[] columnNames = { "NAME", "METHOD_TYPE", "RETURN_TYPE", "PARAMETERS" };

	private Vector m_methlist;

	public ViewOTMethDataSource(Vector mlist) {
		super();
		m_methlist = mlist;
	}

	/**
	 * Replaces the backing list; row count and cells read it on each call.
	 */
	public void setObjects(Vector mlist) {
		m_methlist = mlist;
	}

	public int getColumnType(int columnIndex) {
		return columnTypes[columnIndex];
	}

	public String[] getColumnNames() {
		ResourceBundle rb = ResourceBundle.getBundle(ObjectTypeMsg.class.getName(), getLocale());

		String[] newcol = new String[columnNames.length];

		for (int i = 0; i < columnNames.length; i++) {
			if (columnNames[i].equals(""))
				newcol[i] = "";
			else
				newcol[i] = rb.getString(columnNames[i]);
		}

		return newcol;
	}

	public int getColumnCount() {
		return 4;
	}

	public int getRowCount() {
		return m_methlist.size();
	}

	public Object getDataAt(int rowIndex, int columnIndex) {
		// Columns -- 0:Name 1:Method Type 2:Return Type 3:Parameters
		OTMeth theMethod = getMethAt(rowIndex);

		switch (columnIndex) {
		case 0:
			return theMethod.name;
		case 1:
			return theMethod.methType;
		case 2:
			// The return type is schema-qualified only when retTypeSchema is non-empty, e.g. S.T
			// versus just NUMBER.
			return (theMethod.retTypeSchema.equals("") ? "" : (theMethod.retTypeSchema + ".")) + theMethod.retTypeName;
		case 3:
			return theMethod.paramsString;
		}

		return null;
	}

	private OTMeth getMethAt(int index) {
		if (index >= m_methlist.size())
			return null;

		return (OTMeth) m_methlist.elementAt(index);
	}

}
