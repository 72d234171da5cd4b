/*
 * Presents the fixed icon key rows of an IconKeyDataSource as a table. The icon column renders as
 * an image, with the context path prefixed to its path when one is set. The other columns hold
 * message keys that are turned into text through the WorkloadMsg bundle. The icon's short
 * description is the localized status of the same row, and all rows are shown in one block.
 */
package oracle.sysman.emo.util.workload;

import java.util.ResourceBundle;

import oracle.sysman.db.rsc.workload.WorkloadMsg;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class IconKeyUIDataSource extends SimpleTableUIDataSource {

	private IconKeyDataSource m_dataSource = null;

	private String m_contextPath = null;

	public static final String SOURCE_NAME = "iconKeyUIDataSource";

	public IconKeyUIDataSource(IconKeyDataSource iconKeyDS) {
		super(iconKeyDS);
		m_dataSource = iconKeyDS;
		setIndexOfFirstVisibleRow(0);

	}

	public IconKeyUIDataSource getIconKeyUIDataSource() {
		return this;
	}

	public int getColumnAlignment(int columnIndex) {

		// Column 0, the icon, gets a fixed alignment code, and the other columns use the
		// superclass's.
		if (columnIndex == 0)
			return 203;
		else
			return super.getColumnAlignment(columnIndex);

	}

	public Object getDataAt(int rowIndex, int columnIndex) {

		// Rows outside the data source return null before any bundle lookup.
		if ((rowIndex >= 0) && (rowIndex < m_dataSource.getRowCount())) {
			if (columnIndex != IconKeyDataSource.COLUMN_INDEX_ICON) {
				// The descriptions are stored as message ids. Use the bundle in
				// the datasource
				// to get the message text
				String message = (String) m_dataSource.getDataAt(rowIndex,
						columnIndex);
				ResourceBundle bun = m_dataSource
						.getResourceBundle(WorkloadMsg.class.getName());
				return bun.getString(message);
			} else {
				return super.getDataAt(rowIndex, columnIndex);
			}
		} else {
			return null;
		}
	}

	public String getImageAt(int rowIndex, int columnIndex) {
		if (columnIndex != IconKeyDataSource.COLUMN_INDEX_ICON)
			return super.getImageAt(rowIndex, columnIndex);

		String image = (String) m_dataSource.getDataAt(rowIndex, columnIndex);
		if (image == null)
			return super.getImageAt(rowIndex, columnIndex);
		else {
			// The context path is prepended only when it is non-empty: "/ctx" and
			// "/images/database/schr/ok.gif" give "/ctx/images/database/schr/ok.gif". A null or
			// empty path returns the stored path unchanged.
			if (getContextPath() != null && getContextPath().length() >= 1) {
				return getContextPath() + image;
			} else
				return image;
		}

	}

	public String getShortDescAt(int rowIndex, int columnIndex) {

		// Only the icon column gets special handling. It reads column 1, the status key, whatever
		// column was asked for, so its tooltip is the row's localized status.
		if (columnIndex != IconKeyDataSource.COLUMN_INDEX_ICON) {
			return super.getShortDescAt(rowIndex, columnIndex);
		} else {
			// The descriptions are stored as message ids. Use the bundle in the
			// datasource
			// to get the message text
			String message = (String) m_dataSource.getDataAt(rowIndex, 1);
			ResourceBundle bun = m_dataSource
					.getResourceBundle(WorkloadMsg.class.getName());
			return bun.getString(message);

		}

	}

	public int getBlockSize() {
		// Block size equals the row count, so every row fits on one page.
		return getRowCount();
	}

	public void setContextPath(String contextPath) {
		m_contextPath = contextPath;
	}

	public String getContextPath() {
		return m_contextPath;
	}

}
