/*
 * Adapts an NFSClientsDataSource for display. XML output and validation go straight to the wrapped
 * source. The choice list and the column tooltips are read from the XDBConfigMsg resource bundle
 * for the current locale.
 */
package oracle.sysman.emo.xdb.config;

import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.xdb.XDBConfigMsg;
import oracle.sysman.db.rsc.xdb.XDBConfigMsgID;

public class NFSClientsDataSourceUI extends NFSBaseDataSourceUI
				    implements XDBConfigMsgID
{
	public NFSClientsDataSourceUI(NFSClientsDataSource dataSource)
	{
		super(dataSource);
	}

	public String getSource()
	{
		return "NFSClientsDataSourceUI";
	}

	private NFSClientsDataSource getNFSClientsDataSource()
	{
		// The cast throws ClassCastException if the base class holds any source other than an
		// NFSClientsDataSource.
		return (NFSClientsDataSource) getTwoDDataSource();
	}
	
	public String getXML()
	{
		NFSClientsDataSource dataSource = getNFSClientsDataSource();
		return dataSource.getXML();
	}

	public String[] getEnumValues(int columnIndex)
	{
		// The bundle is looked up again on every call, so a locale change takes effect on the next
		// request.
		ResourceBundle bundle = ResourceBundle.getBundle(XDBConfigMsg.class.getName(), getLocale());
		String subNet = bundle.getString("NFS_SUB_NET");
		String dnsName = bundle.getString("NFS_DNS_NAME");
                String address = bundle.getString("NFS_ADDRESS");
                // columnIndex is ignored, so every column gets the same three localized choices in
                // the order subnet, DNS name, address.
                String[] enumValues = {subNet, dnsName, address};
                return enumValues;
	}

	public String getShortDescAt(int rowIndex, int colIndex)
	{
		ResourceBundle bundle = ResourceBundle.getBundle(XDBConfigMsg.class.getName(), getLocale());
		// Only columns 0 to 2 have tips; any other index falls through and returns null.
		switch (colIndex)
		{
			case 0:
                        {
                                return bundle.getString("ELEMENT_NAME_TIP");
			}
			case 1:
                        {
				return bundle.getString("ELEMENT_VALUE_TIP");
                        }
			case 2:
                        {
				return bundle.getString("NFS_NETMASK_TOOL_TIP");
			}
		}//switch (colIndex)
		return null;
	}

	public void validate(Hashtable errors)
	{
		NFSClientsDataSource dataSource = getNFSClientsDataSource();
		dataSource.validate(errors);
	}
}
