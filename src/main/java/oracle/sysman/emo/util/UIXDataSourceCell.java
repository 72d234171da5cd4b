/*
 * Holds one table value with a read-only flag, which defaults to true, and a selected flag, which
 * defaults to false. Its accessors are package-private, so only classes in this package use them.
 */
package oracle.sysman.emo.util;

public class UIXDataSourceCell {
	private boolean m_bReadOnly = true;
	private Object m_data = null;
	private Boolean m_selected = Boolean.FALSE;

	UIXDataSourceCell() {
	}

	void setReadOnly(boolean bReadOnly) {
		m_bReadOnly = bReadOnly;
	}

	boolean getReadOnly() {
		return m_bReadOnly;
	}

	void setData(Object data) {
		m_data = data;
	}

	Object getData() {
		return m_data;
	}

	void setSelected(boolean selected) {
		if (selected) {
			m_selected = Boolean.TRUE;
		} else {
			m_selected = Boolean.FALSE;
		}
	}

	Boolean getSelected() {
		return m_selected;
	}
}
