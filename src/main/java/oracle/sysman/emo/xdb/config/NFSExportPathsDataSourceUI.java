/*
 * Adapts an NFSExportPathsDataSource for display. XML output and validation go to the wrapped
 * source. The mode choices and the column tooltips come from the localized XDBConfigMsg bundle.
 */
package oracle.sysman.emo.xdb.config;

import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.xdb.XDBConfigMsg;
import oracle.sysman.db.rsc.xdb.XDBConfigMsgID;

public class NFSExportPathsDataSourceUI extends NFSBaseDataSourceUI
				        implements XDBConfigMsgID
{
	public NFSExportPathsDataSourceUI(NFSExportPathsDataSource dataSource)
	{
		super(dataSource);
	}

	public String getSource()
	{
		return "NFSExportPathsDataSourceUI";
	}

	private NFSExportPathsDataSource getNFSExportPathsDataSource()
	{
		// The cast throws ClassCastException if the base class holds any source other than an
		// NFSExportPathsDataSource.
		return (NFSExportPathsDataSource) getTwoDDataSource();
	}

	public String getXML()
	{
		NFSExportPathsDataSource dataSource = getNFSExportPathsDataSource();
		return dataSource.getXML();
	}

	public String[] getEnumValues(int columnIndex)
	{
		ResourceBundle bundle = ResourceBundle.getBundle(XDBConfigMsg.class.getName(), getLocale());
		String readOnly = bundle.getString("READ_ONLY");
		String readWrite =  bundle.getString("READ_WRITE");
		// The same two localized choices, read-only then read-write, are returned whatever the
		// column index.
		String[] enumValues = {readOnly, readWrite};
		return enumValues;
	}

	public String getShortDescAt(int rowIndex, int colIndex)
	{
		ResourceBundle bundle = ResourceBundle.getBundle(XDBConfigMsg.class.getName(), getLocale());
		// Only the path and mode columns have tips; the delete column and any other index return
		// null.
		switch (colIndex)
		{
			case 0:
			{
				return bundle.getString("NFS_PATH_TOOL_TIP");
			}

			case 1:
			{
				return bundle.getString("NFS_MODE_TOOL_TIP");
			}
		}//switch (colIndex)
		return null;
	}

	public void validate(Hashtable errors)
	{
		NFSExportPathsDataSource dataSource = getNFSExportPathsDataSource();
		dataSource.validate(errors);
	}
}
