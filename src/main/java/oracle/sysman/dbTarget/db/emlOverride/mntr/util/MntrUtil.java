package oracle.sysman.dbTarget.db.emlOverride.mntr.util;

import java.sql.SQLException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
* This is a utility class for the Monitoring components.
*
*/
public class MntrUtil
{
	private static final Log4jLogger m_log = Log4jLogger.getInstance(MntrUtil.class);

	/**
	* Translates a pageType into a value
	* @param pageType the pageType
	* @return the value of the pageType
	*/
	public static int pageTypeToTimePeriod(String pageType)
	{ 
		int result = 0;
		if(pageType.equals("byDay"))
		{
			result =  8;
		}
		else if(pageType.equals("by1hr"))
		{
			result = 2;
		}
		else if(pageType.equals("byWeek"))
		{
			result = 16;
		}
		else if(pageType.equals("byMonth"))
		{
			result =  32;
		}
		else if(pageType.equals("current") || pageType.equals("refreshManual") || pageType.equals("refresh30secs")
				  || pageType.equals("refresh1min") || pageType.equals("refresh5mins"))
		{
			result =  1;
		}
		else if(pageType.startsWith("customPeriod"))
		{
			result =  64;
		}
		else if(pageType.equals("byCustom"))
		{
			result = 64;
		}
		else
		{
			result =  0;
		}
		return result;
	}

	/**
	* Translates a time period into a pageType
	* @param period the time period
	* @return the page type of that time period
	*/
	public static String timePeriodToPageType(int period)
	{ 
		String result = null;
		if(period == 8)
		{
			result = "byDay";
		}
		else if(period == 16)
		{
			result = "byWeek";
		}
		else if(period == 32)
		{
			result = "byMonth";
		}
		else if(period == 1)
		{
			result = "refreshManual";
		}
		else if(period == 2)
		{
			result = "by1hr";
		}
		else if(period == 4)
		{
			result = "by1hr";
		}
		else if(period == 64) 
		{
            result = "byCustom";
		}
		else
		{
			result = null;
		}
		return result;
	}

	/**
	* Get the label that used to describe the availability of a target.  
	* @param request The http request object
	* @param state The availability state
	* @return The label (e.g. 'Up Since')
	*/
	public static String getAvailableSinceLabel(HttpServletRequest request, int state)
	{
		ResourceBundle bundle = NLSUtil.getBundle(DBMsg.class.getName(), request);

		if(state == 0)
		{
			return bundle.getString("DOWN_SINCE_TEXT");
		}
		else if(state == 1)
		{
			return bundle.getString("UP_SINCE_TEXT");
		}
		else if(state == 2)
		{
			return bundle.getString("ERROR_SINCE_TEXT");
		}
		else if(state == 3)
		{
			return bundle.getString("AGENT_DOWN_SINCE_TEXT");
		}
		else if(state == 4)
		{
			return bundle.getString("UNREACHABLE_SINCE_TEXT");
		}
		else if(state == 5)
		{
			return bundle.getString("BLACKED_OUT_SINCE_TEXT");
		}
		else if(state == 6)
		{
			return bundle.getString("UNKNOWN_SINCE_TEXT");
		}
		else
		{
			throw new IllegalArgumentException("Invalid Availability State");
		}
	}

	/**
	* Get the formatted page title.  
	* @param request The http request object
	* @param title The title
	* @return The title
	*/
	public static String getFormattedPageTitle(HttpServletRequest request, String title)
	{
		HttpSession session = request.getSession();
		session.getServletContext();

		ResourceBundle sdkBundle = NLSUtil.getBundle(SDKUIMsg.class.getName(), request);

		String formattedTitle = null;

		// The title includes the logged-in user name only in these console modes; otherwise only
		// the title is formatted.
		if(EMServletUtil.isDBStandaloneMode() || EMServletUtil.isEmbeddedDBConsoleMode() || EMServletUtil.isEnterpriseMode())
		{
			formattedTitle = MessageFormat.format(sdkBundle.getString("TITLE_WITH_USER"), LoginUtil.getUserName(request), title);
		}
		else
		{
			formattedTitle = MessageFormat.format(sdkBundle.getString("TITLE"), title);
		}
		return formattedTitle;
	}

	/**
	 * Formats a fixed calendar date (month 11 is December, as Calendar months start at 0) in the
	 * client's locale, showing the medium date style for that locale.
	 */
	public static String getStandardNLSDate(HttpServletRequest request)
	{
		Calendar calendar = Calendar.getInstance();
		calendar.set(2003, 11, 15);

		DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, NLSUtil.getClientLocale(request));
		return dateFormat.format(calendar.getTime());
	}

	/**
	* Get Raw Table Retention Window   
	* @param request The http request object
	* @param app The Servletcontext object
	* @return int
	*/
   public static int getRawRetentionWindow(HttpServletRequest request, ServletContext app)
   {
		ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(app, ConnectionService.class.getName());
        OracleConnection conn = null;
        OracleCallableStatement stmt = null;
        int raw_window = 0;
		String query = "begin ? := emd_loader.get_raw_retention_window; end; ";
		try
		{
			conn = (OracleConnection)connSrv.getConnection(request);
			stmt = (OracleCallableStatement)conn.prepareCall(query); 
		
			// The result comes back through the single out parameter at position 1.
			stmt.clearParameters();
			stmt.registerOutParameter(1, OracleTypes.NUMBER); 
			
			stmt.execute();
			raw_window = stmt.getInt(1);
			if(m_log.isDebugEnabled())
			{
				m_log.debug("raw_window :=  " + raw_window);
			}
		} 
		catch(SQLException e)
		{
			m_log.error(e.getMessage(), e);
			// Don't throw just close the connection and return so we can
			// still continue to display something
		}
		finally
		{
			// Closes connection and statement on both success and failure.
			JDBCUtil.close(conn, stmt);
		}
		return raw_window;
   }

}
