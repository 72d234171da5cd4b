/*
 * Backs the export paths table, where each entry of the inherited rowData is an NFSExportPath. The
 * columns are path, mode and delete. Cells are read and written by column index, and rows are
 * sorted with NFSExportPathComparator while a sort status is tracked per column. All rows are
 * written inside one nfs-export-paths element. Validation reports an error when no row has a path.
 */
package oracle.sysman.emo.xdb.config;

import java.util.Collections;
import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.xdb.XDBConfigMsg;
import oracle.sysman.db.rsc.xdb.XDBConfigMsgID;
import oracle.sysman.db.rsc.xdb.XDBErrMsg;
import oracle.sysman.db.rsc.xdb.XDBErrMsgID;
import oracle.sysman.emo.xdb.XDBRequestParams;

public class NFSExportPathsDataSource extends NFSBaseDataSource
                                      implements XDBConfigMsgID,
                                                 XDBErrMsgID
{
	/**
	 * Column positions 0 path, 1 mode and 2 delete are the indexes used by getDataAt, setDataAt,
	 * sort and COLUMN_TYPES.
	 */
	private static final String COLUMN_IDS[] = {"NFS_PATH",
						    "NFS_MODE",
                                                    "XDBCONFIG_DELETE"};

	/**
	 * Sorting status per column, kept separately by each instance. The values
	 * are 1 for unsorted, 2 for ascending and 3 for descending; 0 marks the delete column, which
	 * is never sortable.
	 */
	private final int COULUMN_SORT_TYPES[] = {1, 1, 0};

	/**
	 * Matches COLUMN_IDS position by position; getColumnType returns these codes by index.
	 */
	private static final int COLUMN_TYPES[] = {0, 4, 102};

	public NFSExportPathsDataSource(XDBRequestParams params, int permission)
	{
		super(params, permission);
	}

	public NFSBaseRowObject getEmptyRowBean()
	{
		// A new row starts with a null path, so isEmpty reports it as empty until a path is set.
		return new NFSExportPath();
	}

	public int getColumnCount()
	{
		return COLUMN_IDS.length;
	}

	public Object getDataAt(int rowIndex, int columnIndex)
	{
		// rowIndex must lie within rowData, or List.get throws IndexOutOfBoundsException.
		NFSExportPath path = (NFSExportPath) rowData.get(rowIndex);
		switch (columnIndex)
                {
			case 0 : return path.getPath();
			case 1 : return path.getMode();
		}//switch (columnIndex)
		// The delete column and any other index read as an empty string, not null.
		return "";
	}

	public String[] getColumnIDs()
	{
		return COLUMN_IDS;
	}

	public int getColumnType(int columnIndex)
	{
		return COLUMN_TYPES[columnIndex];
	}

	public String getXML()
	{
		StringBuffer buffer = new StringBuffer();
		// With no rows the result is an empty string, so no nfs-export-paths element is written at
		// all.
		if (rowData.size() > 0)
		{
			buffer.append(TagUtil.getStartTag(NFSParameterConstants.NFS_EXPORT_PATHS));
			for (int i = 0; i < rowData.size(); ++i)
			{
				NFSExportPath exportPath = (NFSExportPath) rowData.get(i);
				buffer.append(exportPath.getXML());
			}
			buffer.append(TagUtil.getEndTag(NFSParameterConstants.NFS_EXPORT_PATHS));
		}
		return buffer.toString();
	}

	public void setDataAt(int rowIndex, int colIndex, Object object)
	{
		NFSExportPath exportPath = (NFSExportPath) rowData.get(rowIndex);
		// The value must be a String; the delete column and any other index are ignored without
		// error.
		String value = (String) object;
		switch (colIndex)
		{
			case 0 : exportPath.setPath(value);
				 return;
			case 1 : exportPath.setMode(value);
				 return;
		}//switch (columnIndex)
	}

	public void validate(Hashtable errors)
	{
		// The flag starts true and is cleared by the first row that has a path, so an empty
		// rowData also leads to the error.
		boolean allEmptyRows = true;
		for (int i = 0; i < rowData.size(); ++i)
		{
			NFSBaseRowObject rowObject = (NFSBaseRowObject) rowData.get(i);
			if (!rowObject.isEmpty())
			{
				allEmptyRows = false;
				break;
			}
		}
		if (allEmptyRows)
		{
			ResourceBundle cfgBundle = ResourceBundle.getBundle(XDBConfigMsg.class.getName(), requestParams.getLocale());
			ResourceBundle errBundle = ResourceBundle.getBundle(XDBErrMsg.class.getName(), requestParams.getLocale());

			// The error is keyed by the localized table header; putting it under the same key
			// again replaces the earlier message.
			errors.put(cfgBundle.getString("NFS_EXPORT_PATHS_HEADER"),
				   errBundle.getString("MINIMUM_ONE_PATH_MUST_BE_SPECIFIED"));
		}
	}

	/**
	 * The column index doubles as the comparator's sort key, so 0 is path and 1 is mode. Every
	 * sortable column is first reset to 1 and then the chosen one is marked 2 or 3.
	 */
	public void sort(int columnIndex, boolean ascending)
	{
		Collections.sort(rowData, new NFSExportPathComparator(columnIndex, ascending));
		for (int i = 0; i < COULUMN_SORT_TYPES.length; ++i)
		{
			if (COULUMN_SORT_TYPES[i] != 0)
				COULUMN_SORT_TYPES[i] = 1;
		}
		// Example: sort(1, false) sorts by mode in descending order and leaves the status array as
		// {1, 3, 0}.
		COULUMN_SORT_TYPES[columnIndex] = ascending ? 2 : 3;
	}
        public int getColumnSortingStatus(int columnIndex)
	{
		// An index outside 0 to 2 throws ArrayIndexOutOfBoundsException.
		return COULUMN_SORT_TYPES[columnIndex];
	}
}
