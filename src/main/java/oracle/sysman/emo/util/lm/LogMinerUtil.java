/*
 * Static helpers shared by the LogMiner servlets: building console URLs with target parameters,
 * checking accessibility mode, opening and logging database connections, detecting a locale's hour
 * format, and quoting database object names. The naming helpers work as a chain.
 * checkStringForCase sorts a name into lower, upper, special, alphanumeric or mixed by ASCII
 * ranges. addQuoteForMultiByteChars then uses that class to wrap the name in double quotes,
 * upper-case it, or leave it alone. getNewConnection opens a connection and then calls
 * showConnInfo to log which instance and session it reached.
 */
package oracle.sysman.emo.util.lm;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.FieldPosition;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

import javax.servlet.Servlet;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.share.config.AccessibilityMode;
import oracle.cabo.share.config.Configuration;
import oracle.cabo.ui.ServletRenderingContext;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.util.DBLoginUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.util.DBJobObject;

import org.apache.log4j.Category;

/**
 * This class contains a number of generic utilities which are
 * needed by different servlets. So these utilities need not be
 * duplicated, they are put into one util class.
 */
public class LogMinerUtil {
	/**
	 * For logging and tracing, construct once and use many times.
	 */
	private static final Category s_log = Category.getInstance("em.logminer");

	/**
	 * Initial capacity of the buffers getStartHour formats into.
	 */
	private static final int BUFSIZ = 128;

	/**
	 * Adds target, type and ctxType to the caller's props, replacing null with an empty string
	 * because Hashtable rejects null values, and adds event only when present. The caller's table
	 * is changed in place. uixURL chooses URLUtil.getUixURL, which also receives the request,
	 * response and context, over plain URLUtil.getURL.
	 */
	public static String getTargetURL(PageInfo pageInfo,
			String page,
			String target,
			String type, // if null, set to empty string.
			String ctxType,
			String event,
			boolean uixURL,
			Hashtable props) {
		// Construct the URL

		String url = EMServletUtil.getConsoleServletPath(pageInfo.getServletContext()) + "/" + page;
		if (target == null) {
			target = "";
		}
		if (type == null) {
			type = "";
		}
		if (ctxType == null) {
			ctxType = "";
		}
		props.put("target", target);
		props.put("type", type);
		props.put("ctxType", ctxType);
		if (event != null) {
			props.put("event", event);
		}
		if (uixURL) {
			return  URLUtil.getUixURL(pageInfo.getServletRequest(),
					pageInfo.getServletResponse(),
					pageInfo.getServletContext(),
					url,
					props, null);
		}
		else {
			return URLUtil.getURL(url, props);
		}
	}

	/**
	 * Same URL with no extra parameters, built from a fresh table.
	 */
	public static String getTargetURL(PageInfo pageInfo,
			String page,
			String target,
			String type, // if null, set to empty string.
			String ctxType,
			String event,
			boolean uixURL) {
		// Construct the URL
		Hashtable props = new Hashtable();
		return getTargetURL(pageInfo, page, target, type, ctxType, event, uixURL, props);		
	}

	/**
	 * Looks up the servlet stored under a request attribute and builds a UIX rendering context
	 * from it; returns true unless that context's configuration is in inaccessible mode.
	 */
	public static boolean isAccessibilityOn(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
		Servlet svlt = (Servlet)request.getAttribute("oracle.sysman.emSDK.svlt.EMServlet");
		ServletRenderingContext ctx = new ServletRenderingContext(request, pageInfo.getServletResponse(), svlt.getServletConfig());
		Configuration config = ctx.getConfiguration();
		return !AccessibilityMode.isInaccessibleMode(config);
	}

	/**
	 * Logs the instance, host and session of the connection at debug level.
	 */
	public static void showConnInfo(EMConnection conn) {

		// A null connection is skipped, so getNewConnection can pass a failed result straight in.
		if (conn == null)
			return;

		String sql = " select instance_name,host_name from v$instance";
		OraclePreparedStatement pstmt = null;
		OracleResultSet rset = null;
		String curSid = null;
		String curHost = null;

		try {
			pstmt = (OraclePreparedStatement)conn.prepareStatement(sql);
			rset = (OracleResultSet)pstmt.executeQuery();

			if (rset.next()) {
				curSid = rset.getString(1);
				curHost = rset.getString(2);
				if (s_log.isDebugEnabled())
					s_log.debug("ShowConnInfo: Curr Host/Inst " + curHost + ":" + curSid +
							" SID,SN" + Integer.toString(conn.getSID()) + "," + Integer.toString(conn.getSessionSerialNumber()));
			}
		} catch (Exception e) {
			// Any failure is logged at error level; the finally block still closes the statement
			// and result set after this return.
			s_log.error("showConnInfo() : Exception "  + e );
			return;
		} finally {
			JDBCUtil.close(pstmt, rset);
		}


	}

	/**
	 * Opens a fresh connection for descriptor and cred, carrying over the SQL history of oldConn
	 * when one is given. A failure to create the connection is logged and leaves null as the
	 * result.
	 */
	public static EMConnection getNewConnection(
		String descriptor,
		EMCredential cred,
    EMConnection oldConn) {


		 EMConnection connection = null;

		 try {
			 connection = DBJobObject.createConnection(descriptor, cred);
			 if (oldConn != null)
			 	connection.setSqlHistory(oldConn.getSqlHistory());
		 }
		 catch (Exception e) {
			 s_log.error("getNewConnection sqlException: " + e.getMessage());
		 }
		 LogMinerUtil.showConnInfo(connection);

		 return connection;
	}

	/**
	 * Builds a credential from the connection's user name, password and connecting role; returns
	 * null when that fails with EMCredentialException.
	 */
	public static EMCredential getEMCredential(EMConnection conn) {

		EMCredential cred = null;

		try {
			cred = DBLoginUtil.getEMCredential(conn.getUsername(), conn.getPassword(),conn.getConnectingRole());
		}
	  catch (EMCredentialException ce) {
		   s_log.error("getEMCredential EMCredentialException: " + ce.getMessage());
	  }
		return cred;
	}

		/**
		 * Falls back to toString when the throwable has no message. The full stack trace is
		 * written to the error log only when that text contains ORA-00028; any other throwable is
		 * not logged at all.
		 */
		public static final void logStackTrace (Throwable t) {
			String msg = t.getMessage();
			if (msg == null) {
				msg = t.toString();
			}
			if (msg.indexOf("ORA-00028") != -1) {
				StringWriter stack = new StringWriter (1000);
				t.printStackTrace(new PrintWriter (stack));
				s_log.error(stack.toString());
			}
		}


		/**
	 *
	 * @param locale - Locale
	 * @return  code
	 * 1200, 12 hr, range 0 to 11
	 * 1212, 12 hr, range 12 to 11
	 * 2400, 24 hr, 00 to 23
	 * 2424, 24 hr, 24 to 23
	 * -1, multiple hours are displayed
	 */
	public static  int getStartHour(Locale locale) {

		if (locale == null)
			locale = Locale.getDefault();

    // Formats the current time with the locale's LONG date and time pattern once per hour field. A
    // FieldPosition whose begin and end both stay 0 means that field is absent from the pattern.
    DateFormat dtform = DateFormat.getDateTimeInstance(DateFormat.LONG,
																											 DateFormat.LONG,
																											 locale);
		Date dt = new Date();
		StringBuffer out1 = new StringBuffer(BUFSIZ);
		StringBuffer out2 = new StringBuffer(BUFSIZ);
		int	ct = 0;
		int ret = -1;

		FieldPosition  fp1200 = new FieldPosition(DateFormat.HOUR0_FIELD);
		FieldPosition  fp1212 = new FieldPosition(DateFormat.HOUR1_FIELD);
		FieldPosition  fp2400 = new FieldPosition(DateFormat.HOUR_OF_DAY0_FIELD);
		FieldPosition  fp2424 = new FieldPosition(DateFormat.HOUR_OF_DAY1_FIELD);

		out1 = dtform.format(dt, out2, fp1200);
		if (fp1200.getBeginIndex() != 0 || fp1200.getEndIndex() != 0) {
			ct++;
			ret = 1200;
		}
		out1 = dtform.format(dt, out2, fp1212);
		if (fp1212.getBeginIndex() != 0 || fp1212.getEndIndex() != 0) {
			ct++;
			ret = 1212;
		}

		out1 = dtform.format(dt, out2, fp2400);
		if (fp2400.getBeginIndex() != 0 || fp2400.getEndIndex() != 0) {
			ct++;
			ret = 2400;
		}
		out1 = dtform.format(dt, out2, fp2424);
		if (fp2424.getBeginIndex() != 0 || fp2424.getEndIndex() != 0) {
			ct++;
			ret = 2424;
		}
		// Counting the matches lets a pattern with more than one hour field return -1. With
		// exactly one match, ret holds that field's code; for example, only HOUR1_FIELD found
		// gives 1212. With no match, ret stays -1 and printStartHour logs it as unknown.
		if (ct > 1)
			return -1;

		printStartHour(ret, locale);
		return ret;
	}

	/**
	 * Logs at debug level the hour format for a code from getStartHour; any other code, including
	 * -1, is logged as unknown.
	 */
	public static void printStartHour(int code, Locale locale) {
		 switch (code) {
		 case 1200:
			 if (s_log.isDebugEnabled())
					s_log.debug(locale.getDisplayName() + " hour format : 12 Hour AM/PM, range (0-11).");
	 break;
		 case 1212:
				if (s_log.isDebugEnabled())
					s_log.debug(locale.getDisplayName() + " hour format : 12 Hour AM/PM, range (12-11).");
	 break;
		 case 2400:
				if (s_log.isDebugEnabled())
					s_log.debug(locale.getDisplayName() + " hour format : 24 Hour, range (00-23).");
	 break;
		 case 2424:
				if (s_log.isDebugEnabled())
					s_log.debug(locale.getDisplayName() + " hour format : 24 Hour, range (24-23).");
	 break;
		 default:
				if (s_log.isDebugEnabled())
					s_log.debug(locale.getDisplayName() + " unknown code: ");
	 		}
	 }


	 /**
	  * Adds a quote if the object has special characters,
	  * Is in lowercase and does not have a quote,
	  * Or contains a '.'.
	  * @param objectName Name of the database object - table/index/constraint/sequence etc.
	  * @return objectName - after some modifications, if needed.
	  */
	 public static String addQuoteForMultiByteChars(String objectName) {
      String stringCase = checkStringForCase(objectName);

			// A dot or a special character forces double quotes unless the name is already wrapped
			// in them. A wrapped name always lands here, because the double quote itself is in the
			// special range, and so comes back unchanged.
			if ((objectName.indexOf(".") != -1) || (stringCase.equals("special"))) {
				if ((objectName.startsWith("\"")) && (objectName.endsWith("\"")))
					return objectName;

				else
					objectName = "\"" + objectName + "\"";
			}
			else{
				// Upper and mixed names stay as they are. Characters above 0xFF fall in no class,
				// so a name made only of them is classed mixed and returned unquoted.
				if (stringCase.equals("upper"))
					return objectName;

				else if (stringCase.equals("mixed"))
					return objectName;

				else if (stringCase.equals("lower")) {
					// Any lowercase letter leads here, so emp and Emp1 both come back wrapped in
					// double quotes.
					if ( (objectName.startsWith("\"")) && (objectName.endsWith("\"")) )
						return objectName;
					else
						objectName =  "\"" + objectName + "\"";
				}
				else if (stringCase.equals("alphanumeric")) {
						// Names with digits and no lowercase letter, such as EMP1 or 123, reach
						// this branch and are trimmed and upper-cased.
						objectName = toUpperCaseIfNoQuote(objectName);
				}
			}
			return objectName;
	 }

	/**
	 * Trims the string and upper-cases it, unless the trimmed string is wrapped in double quotes.
	 */
	public static String toUpperCaseIfNoQuote(String str) {
		str = str.trim();
		if ( (str.startsWith("\"")) && (str.endsWith("\"")) ) {
			return str;
		}
		else {
			return str.toUpperCase();
		}
	}

	/**
	 * Reports whether any character falls in the special ranges: ASCII punctuation other than #, $
	 * and _, plus 0x7B to 0xFF. Space, control characters, letters, digits and characters above
	 * 0xFF do not count.
	 */
	public static boolean checkStringForSpecialChars(String object) {
			boolean found = false;
			char[] chArr = object.toCharArray();
			for (int i = 0; i < chArr.length; i++) {
				if (((chArr[i] > 0x20) && (chArr[i] < 0x23)) ||
							((chArr[i] > 0x24) && (chArr[i] < 0x30)) ||
							((chArr[i] > 0x39) && (chArr[i] < 0x41)) ||
							((chArr[i] > 0x5A) && (chArr[i] < 0x5F)) ||  (chArr[i] == 0x60) ||
							((chArr[i] > 0x7A) && (chArr[i] < 0x100))) {
						found = true;
						break;
					}
			}
			return found;
	}

	/**
	 * The classes are tested in order. Any lowercase letter gives lower, even when special
	 * characters are present. Only uppercase letters give upper, and an empty string does too,
	 * since 0 equals its length. Next comes special, where, unlike in checkStringForSpecialChars,
	 * a space counts. Then digits give alphanumeric, and anything else is mixed, for example A#B,
	 * where # falls in no class.
	 */
	public static String checkStringForCase(String object) {
			String caseType = "";
			removeQuote(object);
			char[] chArr = object.toCharArray();

			int lowerCount = 0, upperCount = 0, alphaNumCount = 0,  specialCharCount = 0;
			for(int i=0; i < chArr.length; i++) {
				if ((chArr[i] > 0x60) && (chArr[i] < 0x7B))
					lowerCount++;
				else if ((chArr[i] > 0x40) && (chArr[i] < 0x5B))
					upperCount++;
				else if ((chArr[i] > 0x2F) && (chArr[i] < 0x3A))
					alphaNumCount++;
				else if ( ((chArr[i] >= 0x20) && (chArr[i] < 0x23)) ||
									((chArr[i] > 0x24) && (chArr[i] < 0x30)) ||
									((chArr[i] > 0x39) && (chArr[i] < 0x41)) ||
									((chArr[i] > 0x5A) && (chArr[i] < 0x5F)) ||  (chArr[i] == 0x60) ||
									((chArr[i] > 0x7A) && (chArr[i] < 0x100)))
					specialCharCount++;
			}
			if (lowerCount > 0) {
				caseType = "lower";
			}
			else if (upperCount ==  chArr.length) {
				caseType = "upper";
			}
			else {
				if (specialCharCount > 0)
					caseType = "special";
				else if (alphaNumCount > 0)
					caseType = "alphanumeric";
				else
					caseType = "mixed";
			}
			return caseType;
	}


  /**
   * Trims the string and wraps it in double quotes when it differs from its upper-case form and is
   * not already wrapped; for example, emp becomes "emp" while EMP stays EMP.
   */
  public static String addQuoteIfNecessary(String str) {
		str = str.trim();
		if ( (! str.equals(str.toUpperCase())) && (!str.startsWith("\"") || !str.endsWith("\"")) )
			return "\"" + str + "\"";
		else
			return str;
	}

	/**
	 * Trims the string, then strips one enclosing pair of double quotes when both ends carry one.
	 */
	public static String removeQuote(String str) {
		str = str.trim();
		if ( (str.startsWith("\"")) && (str.endsWith("\"")) ) {
			str = str.substring(1,str.length()-1);
		}
		return str;
	}

}//end of class
