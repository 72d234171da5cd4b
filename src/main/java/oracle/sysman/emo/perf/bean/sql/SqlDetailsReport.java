/*
 * Fetches a SQL detail report for one SQL id from the database's dbms_sqltune.report_sql_detail
 * function and returns its text, adding extra attributes when the format is XML or EM. The static
 * getSqlDetailsXML reads target, type and sqlId from the request, gets a connection through
 * LoginController and builds an attribute string with getReportAttributes. It then runs the query
 * and splices timing and environment attributes into the opening report tag. The instance side
 * holds a SQL id and combines it with the inherited target name and type into a back URL, a key
 * string and a query-string fragment.
 */
package oracle.sysman.emo.perf.bean.sql;

import java.sql.Clob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.LoginController;
import oracle.sysman.db.adm.util.ReportUtils;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.adm.ErrorBean;

/**
 * Contains the logic to construct the XML report from the SQL Details home page.
 */
public class SqlDetailsReport extends DBMonitoringObject{

  /**
   * Stays empty until setSqlId is called, so before that the getters below see "" rather than
   * null.
   */
  private String m_sqlId = "";

  @Override
  public String getHeader(){
    return null;
  }
  
  @Override
  public void init(final EMConnection conn) throws Exception{}

  public String getSqlId(){
    return m_sqlId;
  }

  public void setSqlId(final String val){
    m_sqlId = val;
  }

  public String getBackURL(){
    // Maps the target, type and sqlId constant names to their current values, which URLUtil.getURL
    // uses to build the sqlDetail address.
    final HashMap props = new HashMap();
    props.put(SqlDetailsReportConstants.TARGET, getTargetName());
    props.put(SqlDetailsReportConstants.TYPE, getTargetType());
    props.put(SqlDetailsReportConstants.SQL_ID, getSqlId());
    return URLUtil.getURL("sqlDetail", props, null, true);
  }

  public String getFlexKey(){
    // Target and SQL id are joined with a dot and encoded as one value. For example, target db1
    // and id abc give "SqlDetailsReportBean@@" followed by the encoding of "db1.abc".
    final String key = getTargetName() + "." + getSqlId();
    return "SqlDetailsReportBean@@" + URLUtil.encode(key);
  }

  public String getParams(){
    // Begins with "&" so it can follow existing query parameters; each value is URL-encoded on its
    // own.
    return "&target=" + URLUtil.encode(getTargetName()) + "&type=" + URLUtil.encode(getTargetType()) + "&" + SqlDetailsReportConstants.SQL_ID + "=" + URLUtil.encode(getSqlId());
  }

  public static String getSqlDetailsXML(final HttpServletRequest request){
    // Uses the XML format, which is the one that gets a report wrapper and attribute splicing.
    return getSqlDetailsXML(request, SqlDetailsReportConstants.XML);
  }

  public static String getSqlDetailsXML(final HttpServletRequest request, final String format){
    final String target = request.getParameter("target");
    final String type = request.getParameter("type");
    final EMConnection conn = LoginController.getEMConnection(request, target, type);
    final boolean isReport = false;
    final String reportAttr = getReportAttributes(request, conn);
    final String sqlID = request.getParameter(SqlDetailsReportConstants.SQL_ID);
    ResultSet rset = null;
    PreparedStatement stmt = null;
    StringBuffer strbuf = new StringBuffer();
    // time1 to time2 spans the execute call and time2 to time3 spans the CLOB read; these
    // differences become sql_exec_time and fetch_time.
    long time1 = 0;
    long time2 = 0;
    long time3 = 0;
    ErrorBean errBean = null;
    final Locale locale = request.getLocale();
    try{
      String query = "select dbms_sqltune.report_sql_detail(sql_id=>?, type=>?) from dual";
      if(conn.isVersionEqualOrHigher("11.2.0.2")){
        query = "select dbms_sqltune.report_sql_detail(sql_id=>?, type=>?,report_level=>'typical +sqlprof +sqlpatch') from dual";
      }
      stmt = conn.prepareStatement(query);
      stmt.setString(1, sqlID);
      // The format goes to the database unchanged as the type argument, so it decides what kind of
      // text comes back.
      stmt.setString(2, format);
      time1 = System.currentTimeMillis();
      rset = stmt.executeQuery();
      time2 = System.currentTimeMillis();
      // Only the first row is read. If there is no row or the CLOB is null, strbuf stays empty.
      if(rset.next()){
        final Clob data = rset.getClob(1);
        if(data != null){
          final long length = data.length();
          // JDBC CLOB positions start at 1, so this reads the value from its first character for
          // its full length.
          strbuf.append(data.getSubString(1, (int)length));
        }
      }
      time3 = System.currentTimeMillis();
    }catch(final SQLException e){
      // The error is kept rather than rethrown, and both later timestamps are set to now, so
      // fetch_time is near zero.
      errBean = new ErrorBean(locale, e);
      time2 = System.currentTimeMillis();
      time3 = System.currentTimeMillis();
    }finally{
      JDBCUtil.close(stmt, rset);
    }
    // Example: reportAttr 'em_locale="en_US" target="db1" ' with a 120 ms execute and a 5 ms fetch
    // gives '... sql_exec_time="120" fetch_time="5" '. The trailing space keeps this apart from
    // attributes already in the tag.
    final String emattr = reportAttr + "sql_exec_time" + "=\"" + (time2 - time1) + "\" " + "fetch_time" +
                          "=\"" + (time3 - time2) + "\" ";
    // for xml type, we need to insert new attrs to top node <report>
    // for html type, just output it.
    if(SqlDetailsReportConstants.XML.equals(format)){
      // A closing tag means a complete report came back. A result of -1 means a wrapper element
      // has to be built.
      final int rindex = strbuf.indexOf("</report>");
      String str = "";
      if(rindex == -1){
        str = "<report " + emattr + ">\n";
      }else{
        final int sindex = strbuf.indexOf("<report ");
        // "<report " is eight characters long, so the new attributes land in front of the report's
        // own attributes.
        strbuf.insert(sindex + 8, emattr);
      }
      // After a SQL error the buffer is empty, so rindex is -1. The buffer is then replaced by an
      // error element with the message in CDATA.
      if(errBean != null){
        strbuf = new StringBuffer();
        strbuf.append("<error>\n<![CDATA[" + errBean.getMessage() + " ]]>\n</error>\n");
      }
      // The opening tag carrying emattr is put in front and a closing tag is appended. An error
      // therefore yields '<report ...>', the error element, and '</report>'.
      if(rindex == -1){
        strbuf.append("</report>");
        strbuf.append("\n");
        strbuf.insert(0, str);
      }
      if(isReport){
        final String xmlReport = strbuf.toString();
        final String htmlData = ReportUtils.emXslTransform(request.getSession().getServletContext(), xmlReport);
        return replaceBasePath(htmlData, request);
      }
    }else if(SqlDetailsReportConstants.EM.equals(format)){
      // For EM format the result is expected to contain a report start tag; if it is missing
      // indexOf gives -1 and no attributes are inserted.
      final int eindex = strbuf.indexOf("<report ");
      if(eindex != -1){
        strbuf.insert(eindex + 8, emattr);
      }
    }
    // For formats other than XML and EM, the database text is returned as is, and after an error
    // that is an empty string.
    return strbuf.toString();
  }

  /**
   * Replace the http://download.oracle.com/otn_software/ with a user defined relative path.
   * basePath would be passed in the request url as a parameter that would be part of the contextual help.
   */
  private static String replaceBasePath(final String htmlData, final HttpServletRequest request){
    // When basePath is missing or empty, the HTML is returned unchanged.
    final String basePath = request.getParameter(SqlDetailsReportConstants.BASE_PATH);
    if(basePath != null && basePath.length() > 0){
      final StringBuffer sb = new StringBuffer(htmlData);
      final StringBuffer newsb = replaceBindingVariable(SqlDetailsReportConstants.OTN_PATH, sb, basePath);
      return newsb.toString();
    }
    return htmlData;
  }

  private static StringBuffer replaceBindingVariable(final String symbol, final StringBuffer sql, final String interval){
    // symbol is compiled as a regular expression, not matched as literal text.
    final Pattern p = Pattern.compile(symbol);
    final Matcher m = p.matcher(sql);
    final StringBuffer sb = new StringBuffer();
    boolean result = m.find();
    // Each match is replaced by interval and the text between matches is copied. appendTail then
    // adds the rest, so input with no match comes back unchanged.
    while(result){
      m.appendReplacement(sb, interval);
      result = m.find();
    }
    m.appendTail(sb);
    return sb;
  }

  /**
   * retrieve the report attributes for later insertion.
   */
  public static String getReportAttributes(final HttpServletRequest request, final EMConnection conn){
    // Each attribute is written as name="value" followed by a space.
    final StringBuffer attr = new StringBuffer();
    try{
      // retrieve versions for later insertion
      attr.append(SqlDetailsReportConstants.EM_LOCALE);
      attr.append("=\"");
      attr.append(request.getLocale());
      attr.append("\" ");
      attr.append(SqlDetailsReportConstants.TARGET);
      attr.append("=\"");
      // If the target parameter is absent, escapeAttribute returns null and StringBuffer appends
      // the text "null".
      attr.append(escapeAttribute(request.getParameter("target")));
      attr.append("\" ");
      final String test11 = request.getParameter(SqlDetailsReportConstants.TEST11);
      boolean istest11 = false;
      // Only the exact value "1" turns the switch on.
      if("1".equals(test11)){
        istest11 = true;
      }
      final boolean b112 = conn.isVersionEqualOrHigher("11.2");
      // The version is also written for any server when test11 is 1.
      if(!b112 || istest11){ // for old DB, 10g, we insert db version in attribute
        attr.append(SqlDetailsReportConstants.DB_VERSION);
        attr.append("=\"");
        attr.append(conn.getDBVersion());
        attr.append("\" ");
      }
    }catch(final Exception e){
      // ignored, keep silence
    }
    // Because exceptions are swallowed, the caller gets whatever was appended before the failure,
    // possibly an empty string.
    return attr.toString();
  }

  /**
   * Replaces the five XML special characters with entity references so the value fits inside a
   * double-quoted attribute. For example, a<b"c becomes a&lt;b&quot;c, and other characters are
   * copied unchanged.
   */
  private static String escapeAttribute(final String value){
    if(value == null){
      return null;
    }
    final StringBuffer sb = new StringBuffer(value.length());
    for(int i = 0; i < value.length(); i++){
      final char c = value.charAt(i);
      switch(c){
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&apos;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }
}
