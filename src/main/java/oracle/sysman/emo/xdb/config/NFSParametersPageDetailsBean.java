/*
 * Page bean for NFS parameters. It holds the port, the permission and the request parameters. It
 * builds the clients and export path table UIs the first time their getters are called, using the
 * request parameters and permission set at that moment, so setRequestParams and setPermission must
 * come first. getXML assembles the full nfsconfig document from the port, fixed defaults and both
 * tables' fragments. validate checks the port and then both tables.
 */
package oracle.sysman.emo.xdb.config;

import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.xdb.XDBConfigMsg;
import oracle.sysman.db.rsc.xdb.XDBErrMsg;
import oracle.sysman.db.rsc.xdb.XDBErrMsgID;
import oracle.sysman.emo.xdb.XDBRequestParams;

public class NFSParametersPageDetailsBean implements Cloneable,
                                                     NFSParameterConstants,
                                                     XDBErrMsgID
{
	/**
	 * Stays null until getNFSClientsDataSourceUI runs, while equals, clone, getXML, validate and
	 * removeDataAtForClientsUI use it directly, so that getter must have been called first.
	 */
	private NFSClientsDataSourceUI clientsDsUI;
	private NFSExportPathsDataSourceUI pathsDSUI;
	private int permission;
	private XDBRequestParams requestParams;

        private String    destination;
        private String    NFSPort;

        public String getNFSPort()
	{
		return NFSPort;
	}

	public void setNFSPort(String NfsPort)
	{
		this.NFSPort = NfsPort;
	}

	public void setRequestParams(XDBRequestParams requestParams)
	{
		this.requestParams = requestParams;
	}

	public void setPermission(int permission)
	{
		this.permission = permission;
	}

	public NFSClientsDataSourceUI getNFSClientsDataSourceUI()
	{
		if (clientsDsUI == null)
		{
			// The permission and request parameters are captured here, so a later setPermission
			// does not reach a table that already exists.
			NFSClientsDataSource ds = new NFSClientsDataSource(requestParams, permission);
			clientsDsUI = new NFSClientsDataSourceUI(ds);
		}
		return clientsDsUI;
	}

	public NFSExportPathsDataSourceUI getNFSExportPathsDataSourceUI()
	{
		if (pathsDSUI == null)
		{
			NFSExportPathsDataSource ds = new NFSExportPathsDataSource(requestParams, permission);
			pathsDSUI = new NFSExportPathsDataSourceUI(ds);
		}
		return pathsDSUI;
	}

	public void resetNFSParameterDataSourceUI()
	{
		// Only the clients table is reset; the export paths table keeps its rows.
		if (clientsDsUI != null)
		{
			clientsDsUI.resetDataSource();
		}
	}

	public boolean equals(Object object)
	{
		NFSParametersPageDetailsBean rhs = (NFSParametersPageDetailsBean) object;
		boolean result;
		// Ports are compared with null handled; the table UIs are compared with their own equals
		// and must already exist on this bean.
		result = (NFSPort == null ? rhs.NFSPort == null : NFSPort.equals(rhs.NFSPort));
		result = result && clientsDsUI.equals(rhs.clientsDsUI);
		result = result && pathsDSUI.equals(rhs.pathsDSUI);
		return result;
	}

 	public Object clone()
	{
		try
		{
			// super.clone is shallow, so the port, the destination, the permission and the request
			// parameters object are shared with the copy; only the two table UIs are replaced.
			NFSParametersPageDetailsBean bean =

			(NFSParametersPageDetailsBean) super.clone();
			NFSClientsDataSourceUI clientsUI =
			(NFSClientsDataSourceUI) clientsDsUI.clone();
			NFSExportPathsDataSourceUI pathsUI = (NFSExportPathsDataSourceUI) pathsDSUI.clone();
			bean.clientsDsUI = clientsUI;
			bean.pathsDSUI = pathsUI;
			return bean;
		}
		catch (CloneNotSupportedException ex)
		{
			// Any CloneNotSupportedException from the bean or either UI makes the whole clone
			// return null.
			return null;
		}
	}

        // Removes the row at the specified row number in the pathsDatasource
	public void removeDataAtForPathsUI(String rowNumber)
	{
		// The row number is parsed as a decimal int, and text that is not a number throws
		// NumberFormatException.
		pathsDSUI.removeRowAt(Integer.parseInt(rowNumber));
	}

        // Removes the row at the specified row number in the clientDatasource
	public void removeDataAtForClientsUI(String rowNumber)
	{
		clientsDsUI.removeRowAt(Integer.parseInt(rowNumber));
	}

	public int getMaxDisplayRows ()
	{
		return NFSParameterConstants.BLOCK_SIZE;
	}
	public void setDestination(String destination)
	{
	     this.destination = destination;
	}

        public boolean isUpdateAllowed()
	{
		// Tests only the bit with value 4; for example, permission 6 (binary 110) allows updates
		// and 3 (binary 011) does not.
		return (permission & 4) == 4;
	}

        public String getDestination()
	{
		return destination;
	}

	public int getAddRows()
	{
		return NFSParameterConstants.NO_ADD_ROWS;
	}

	public String getXML()
	{
		StringBuffer buffer = new StringBuffer();
                buffer.append(TagUtil.getStartTag(NFSParameterConstants.NFSCONFIG));
		buffer.append(TagUtil.getStartTag(NFSParameterConstants.NFS_PORT));
		// The port is appended as entered, without the escaping NFSExportPath applies; validate is
		// what checks that it is numeric.
		buffer.append(NFSPort);
		buffer.append(TagUtil.getEndTag(NFSParameterConstants.NFS_PORT));
                buffer.append(TagUtil.getStartTag(NFSParameterConstants.NFS_LISTENER));
		buffer.append(NFSParameterConstants.NFS_LISTENER_DEFAULT);
		buffer.append(TagUtil.getEndTag(NFSParameterConstants.NFS_LISTENER));
		buffer.append(TagUtil.getStartTag(NFSParameterConstants.NFS_PROTOCOL));
		buffer.append(NFSParameterConstants.NFS_PROTOCOL_DEFAULT);
		buffer.append(TagUtil.getEndTag(NFSParameterConstants.NFS_PROTOCOL));
                 buffer.append(TagUtil.getStartTag(NFSParameterConstants.LOGFILE_PATH));
		buffer.append(NFSParameterConstants.NFS_LOG_FILE_DEFAULT);
		buffer.append(TagUtil.getEndTag(NFSParameterConstants.LOGFILE_PATH));
                buffer.append(TagUtil.getStartTag(NFSParameterConstants.LOG_LEVEL));
		// The int default is appended as its decimal text.
		buffer.append(NFSParameterConstants.LOG_LEVEL_DEFAULT);
		buffer.append(TagUtil.getEndTag(NFSParameterConstants.LOG_LEVEL));
		buffer.append(TagUtil.getStartTag(NFSParameterConstants.NFS_EXPORTS));
		// One nfs-export element holds all clients followed by all paths.
		buffer.append(TagUtil.getStartTag(NFSParameterConstants.NFS_EXPORT));
		buffer.append(clientsDsUI.getXML());
                buffer.append(pathsDSUI.getXML());
		buffer.append(TagUtil.getEndTag(NFSParameterConstants.NFS_EXPORT));
		buffer.append(TagUtil.getEndTag(NFSParameterConstants.NFS_EXPORTS));
		buffer.append(TagUtil.getEndTag(NFSParameterConstants.NFSCONFIG));
		return buffer.toString();
	}

public void validate(Hashtable errors)
	{
		ResourceBundle cfgBundle = ResourceBundle.getBundle(XDBConfigMsg.class.getName(), requestParams.getLocale());
		ResourceBundle errBundle = ResourceBundle.getBundle(XDBErrMsg.class.getName(), requestParams.getLocale());

                // Ensures that the NFS port number is a positive integer
                int port=0;
                 try
                 {
                        // A null or non-numeric port takes the catch path; negative values parse
                        // and are rejected below.
                        port=Integer.parseInt(NFSPort);
                        // Example: 0 gives the must-be-specified message, -5 gives the
                        // greater-than-zero message, and 2049 adds nothing.
                        if (port==0)
                        {
                                 // All three port errors use the same NFS_PORT key, so at most one
                                 // port message is recorded.
                                 errors.put(cfgBundle.getString("NFS_PORT"),errBundle.getString("NFS_PORT_MUST_BE_SPECIFIED"));
                        }
                        else if (port<0)
                        {
                                 errors.put(cfgBundle.getString("NFS_PORT"),errBundle.getString("INTEGER_GREATER_THAN_ZERO"));
                        }
                 }
                  catch( NumberFormatException nfe)
                 {
                        errors.put(cfgBundle.getString("NFS_PORT"),errBundle.getString("INTEGER_GREATER_THAN_ZERO"));
                 }


		// Both tables are validated even when the port has failed, so all messages are collected
		// in one pass.
		clientsDsUI.validate(errors);
		pathsDSUI.validate(errors);
	}

}
