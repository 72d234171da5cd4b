/*
 * Builds a string of name="value" attribute pairs, each followed by a space, from the request and
 * the database connection. The pairs are the locale, the target parameter, the application version
 * in enterprise mode, and the database version for pre-11.2 databases or test requests. The locale
 * and target values pass through an escaper for the markup special characters.
 */
package oracle.sysman.emo.perf.bean.sqlmonitor;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.VersionUtil;

public class SqlMonitorUtil
{
  /**
   * Any exception ends the appending and returns whatever was built so far, possibly an empty
   * string. A missing target parameter is written as the text null by String.valueOf. The two
   * version values are appended without escaping.
   */
  public static String getReportAttributes(HttpServletRequest request, EMConnection conn)
  {
    StringBuffer attr = new StringBuffer();
    try
    {
      attr.append("em_locale");
      attr.append("=\"");
      attr.append(escapeAttribute(String.valueOf(request.getLocale())));
      attr.append("\" ");

      attr.append("target");
      attr.append("=\"");
      attr.append(escapeAttribute(String.valueOf(request.getParameter("target"))));
      attr.append("\" ");

      // The returned context is discarded, so the line's only effect is getSession, which creates
      // a session if none exists.
      request.getSession().getServletContext();
      if(EMServletUtil.isEnterpriseMode())
      {
        String gcVersion = VersionUtil.getVersion("oracle.sysman.eml.app");
        attr.append("gc_version");
        attr.append("=\"");
        attr.append(gcVersion);
        attr.append("\" ");
      }
      // Passing test11=1 adds db_version even when the database is 11.2 or later.
      String test11 = request.getParameter("test11");
      boolean istest11 = false;
      if ("1".equals(test11))
        istest11 = true;

      // the database version is only reported for pre-11.2 databases or in test mode
      boolean b112 = conn.isVersionEqualOrHigher("11.2");
      if (!b112 || istest11)
      {
        String dbVersion = conn.getDBVersion();
        attr.append("db_version");
        attr.append("=\"");
        attr.append(dbVersion);
        attr.append("\" ");
      }
    }
    catch(Exception e)
    {
    }
    return attr.toString();
  }

  /**
   * Replaces the five characters that would break a double-quoted attribute, so a"b becomes
   * a&quot;b. Every other character passes through unchanged.
   */
  private static String escapeAttribute(String value)
  {
    StringBuffer sb = new StringBuffer(value.length());
    for (int i = 0; i < value.length(); i++)
    {
      char c = value.charAt(i);
      switch (c)
      {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }
}
