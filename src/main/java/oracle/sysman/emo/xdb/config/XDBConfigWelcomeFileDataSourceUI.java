/*
 * Adapts a welcome-file data source for a table view. Each row's first column opens a lookup
 * through a script, and the last column shows a delete icon whose link submits a delete-row
 * request carrying the row index. Calls reach the wrapped source by casting the inherited
 * twoDDataSource field, so that field must hold an XDBConfigWelcomeFileDataSource. A clone gets
 * its own data source, filled from this one.
 */
package oracle.sysman.emo.xdb.config;

import java.util.ArrayList;
import java.util.Properties;

import oracle.sysman.db.adm.ParameterNames;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emo.xdb.XDBConstants;
import oracle.sysman.emo.xdb.XDBRequestParams;
import oracle.sysman.emo.xdb.XDBUtil;

/**
 * Table UI for the welcome file list, with a delete icon in the last column.
 */
public class XDBConfigWelcomeFileDataSourceUI extends SimpleTableUIDataSource implements Cloneable, ParameterNames, 
		XDBConstants
{
	/**
	 * Relative path. getImageAt puts the request's context path in front of it when one is set.
	 */
	private static final String TRASHICON_IMAGE = "images/deleteicon_enabled.gif";
	
	/**
	 * One logger for the class, used by logException and logDebugMessage.
	 */
	protected final static Log4jLogger	m_logger = Log4jLogger.getInstance("em.xdb");

	
	public XDBConfigWelcomeFileDataSourceUI(XDBConfigWelcomeFileDataSource ds)
	{
		super(ds);
		// The table starts at its first row.
		indexOfFirstVisibleRow = 0;
	}

	public void setObjects(ArrayList data)
	{
		((XDBConfigWelcomeFileDataSource) twoDDataSource).setObjects(data);
	}
	
	public void resetDataSource()
	{
		((XDBConfigWelcomeFileDataSource) twoDDataSource).resetData();
	}

	/**
	 * If the clone fails, the error is logged at ERROR and null is returned, so callers that cast
	 * or use the result must allow for null.
	 */
	public Object clone()
	{
		XDBConfigWelcomeFileDataSourceUI cloneObj = null;
		try
		{
			cloneObj = (XDBConfigWelcomeFileDataSourceUI)super.clone();

			// The data source is not shared: construct a new one with the same parameters
			// and copy the data into it
			XDBConfigWelcomeFileDataSource origDS = (XDBConfigWelcomeFileDataSource)twoDDataSource;
			XDBConfigWelcomeFileDataSource newDS = new XDBConfigWelcomeFileDataSource(origDS.getRequestParams(),
			                                                                origDS.getPermissions());
			origDS.copyData(newDS);
			cloneObj.setTwoDDataSource(newDS);
		}
		catch (CloneNotSupportedException excp)
		{
			cloneObj = null;
			String msg = "CloneNotSupportedException exception occured in Clone() method, message is:" +
						 excp.getMessage();
			logException(msg, excp, Log4jLevel.ERROR);
		}
		return cloneObj;	
	}
	
	public String getDataAsXML()
	{
		return ((XDBConfigWelcomeFileDataSource)twoDDataSource).getDataAsXML();
	}
	
	/**
	 * Every cell gets the same icon; row and column are not read. For example, context path "/em"
	 * gives "/em/images/deleteicon_enabled.gif", and a null or empty context path leaves the
	 * relative path unchanged.
	 */
	public String getImageAt(int rowIndex, int columnIndex)
	{
		String imagePath = TRASHICON_IMAGE;
		XDBRequestParams params = ((XDBConfigWelcomeFileDataSource)twoDDataSource).getRequestParams();

		String contextPath = params.getContextPath();
		if(contextPath != null && contextPath.length() > 0)
		{
			imagePath = contextPath + "/" + imagePath;
		}
		
		return imagePath;
	}

	public  String getUrlAt(int rowIndex, int columnIndex)
	{
		if (columnIndex == (getColumnCount()-1))
		{
			// The last column submits a request to delete this row
			final Properties properties = new Properties();
			// For row 2 this sends event "delRow" with delIndx "2". cancelURL is added only when
			// the request has one.
			properties.setProperty("event",					"delRow");
			properties.setProperty("delIndx",	 			new Integer(rowIndex).toString());
			XDBRequestParams params = ((XDBConfigWelcomeFileDataSource)twoDDataSource).getRequestParams();
			properties.setProperty("pageName",				"/database/xdb/config/welcomeFileList");	
			properties.setProperty("target",               	params.getTarget());
			properties.setProperty("type",                 	params.getTargetType());
			if(params.getCancelURL() != null)
			{
				properties.setProperty("cancelURL",			params.getCancelURL());
			}
			properties.setProperty("source",				"welcomeFileUI");
			return XDBUtil.getSubmitFormScript(properties, "otherMappingsPage");
		}
		return null;
	}

	public int getColumnAlignment(int columnIndex)
	{
		// The delete-icon column gets a fixed alignment code. Other columns keep the base class
		// choice.
		if(columnIndex == (getColumnCount()-1))
		{
			return 203;
		}
		else
		{
			return super.getColumnAlignment(columnIndex);	
		}
	}
	

	// Opens the welcome file lookup for the first column
	public String getOnClickAt(int rowIndex, int columnIndex)
	{
		if (0==columnIndex )
		{
			StringBuffer buff = new StringBuffer();

			// For row 3 this builds preserveCase();startLov('welcomeFileUI:0:3',
			// 'ListXDBWelcomeFile').
			buff.append("preserveCase();startLov('");
			buff.append( "welcomeFileUI:0:" + rowIndex) ;
			buff.append( "', 'ListXDBWelcomeFile')");
			return buff.toString();
		}
		else
		{
			return null;
		}
	}
	
	/**
	 * DEBUG goes through logDebugMessage, which logs only when debug is enabled. Every other level
	 * is logged directly.
	 */
	protected void logException(String msg, Throwable th, Level priority)
	{
		if (priority.equals(Log4jLevel.DEBUG))
		{
			logDebugMessage(msg, th);
		}
		else
		{
			m_logger.log(priority, msg, th);
		}
	}

	protected void logDebugMessage(String msg, Throwable th)
	{
		if(m_logger.isDebugEnabled())
		{
			m_logger.log(Log4jLevel.DEBUG, msg, th);
		}
	}
	
}
