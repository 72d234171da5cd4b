/*
 * Serves the detail page for one SQL statement drawn from historical data, backed by a
 * HistoricalSqlObject bean that getSqlObjectBean returns for the request. setBeanProperties fills
 * that bean with the SQL text subset, a time interval and optional snapshot ids, each read from
 * request parameters with request attributes as a fallback. getTargetInfoForLink turns the bean's
 * identity back into a query string fragment. setRequestAttributes, the tuning forward and its
 * return link all reuse that fragment. onEvent sends the "charts" request to the statistics chart
 * page and the "sqlTuning" event to a forward, and hands every other event to the parent
 * controller.
 */
package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.adm.TimeInterval;
import oracle.sysman.emo.model.OraSQL;
import oracle.sysman.emo.perf.bean.sql.HistoricalSqlObject;
import oracle.sysman.emo.perf.bean.sql.SqlEntity;
import oracle.sysman.emo.perf.bean.sql.SqlObject;
import oracle.sysman.emo.perf.bean.sql.TopSqlHist;

public class HistoricalSqlObjectController extends SqlObjectController {
  public Class getBeanClass() {
    return HistoricalSqlObject.class;
  }

  public boolean isLoginRequired() {
    return true;
  }

  /**
   * Builds the breadcrumb: the target links, the Top SQL page, then a final plain-text entry whose
   * wording depends on whether the charts view was requested.
   */
  public Link[] getNavigatorPath(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    Vector links = new Vector();
    DBMonitoringLinkFactory.addTargetLinks(pageInfo, links, 2);
    SqlObject bean = getSqlObjectBean(pageInfo);
    DBMonitoringLinkFactory.addTopSqlPage(pageInfo, links, "1");
    String eventName = request.getParameter("event");
    // A request parameter wins over a request attribute of the same name, so a request forwarded
    // here can still supply the hash.
    String hashValue = request.getParameter("sqlHash");
    if (hashValue == null) {
      hashValue = (String)request.getAttribute("sqlHash");
    }
    ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), request.getLocale());
    String header;
    // eventName is read straight from the request, so a request with no "event" parameter gets
    // the bean's header.
    if ("charts".equals(eventName)) {
      header = rb.getString("SQL_CHART_HDR");
      // replace '{0}' in message with hashValue
      MessageFormat mf = new MessageFormat(header);
      String[] args = {hashValue};
      header = mf.format(args);
    } else {
      header = bean.getHeader();
    }
    
    DBMonitoringLinkFactory.addPlainTextLink(pageInfo, links, header);
    // copyInto needs an array at least as long as the vector, hence the size taken just before.
    Link[] path = new Link[links.size()];
    links.copyInto(path);
    return path;
  }

  protected void setRequestAttributes(PageInfo pageInfo) {
    super.setRequestAttributes(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getSession(true);
    // The fragment from getTargetInfoForLink starts with "&", so it joins this query directly, and
    // each tab link appends its page number, e.g. explainDest ends in "&pageNum=1".
    String link = "historicalSqlObject?event=doLoad" + getTargetInfoForLink(pageInfo)
      + "&pageNum=";
    request.setAttribute("explainDest", link + "1");
    request.setAttribute("statDest", link + "2");
    request.setAttribute("execHisDest", link + "3");
    request.setAttribute("assessDest", link + "4");
    String link2 = "historicalSqlObject?event=charts" + getTargetInfoForLink(pageInfo);
    request.setAttribute("sqlChartsUrl", link2);

    SqlObject bean = getSqlObjectBean(pageInfo);
    if (bean != null) {
      SqlEntity sql = bean.getSqlEntityObject();
      request.setAttribute("sqlBean", sql);
      
      String sqltext = sql.getSqlText();
      // With no SQL text for the period, an "info" table holding a title and a message is put on
      // the request for the page to show instead.
      if (sqltext == null || sqltext.length() == 0) {
        Hashtable info = new Hashtable();
        ResourceBundle rb1 = ResourceBundle.getBundle(DBMsg.class.getName(), request.getLocale());
        ResourceBundle rb2 = ResourceBundle.getBundle(DBObjectMsg.class.getName(), request.getLocale());
        info.put("titleText", rb2.getString("INFORMATION"));
        EMConnection conn = getDBConnection(pageInfo);
        conn.isFeatureEnabled(0);
        String msg = rb1.getString("SQL_TEXT_NOT_FOUND_IN_HIST");
                
        info.put("mainText", msg);
        request.setAttribute("info", info);
      }
    }
  }

  /**
   * Every name/value pair is prefixed with "&", and timestamps are written as epoch milliseconds
   * (a begin of 1000 ms gives "&beginTimestamp=1000"), which setBeanProperties reads back with
   * Long.parseLong. A non-empty sql_id takes priority: the hash, address and text subset are added
   * only when it is null or empty.
   */
  protected String getTargetInfoForLink(PageInfo pageInfo) {
    HistoricalSqlObject bean = (HistoricalSqlObject)getSqlObjectBean(pageInfo);
    StringBuffer buf = new StringBuffer();
    buf.append("&type=").append(bean.getTargetType());
    buf.append("&target=").append(bean.getTargetName());
    if (bean.getBeginTimestamp() != null) {
      buf.append("&").append("beginTimestamp");
      buf.append("=").append(bean.getBeginTimestamp().getTime());
    }
    if (bean.getEndTimestamp() != null) {
      buf.append("&").append("endTimestamp");
      buf.append("=").append(bean.getEndTimestamp().getTime());
    }
    bean.getSqlEntityObject();
    String sqlId = bean.getSqlIdForURL();
    if (sqlId != null && sqlId.length() > 0) {
      buf.append("&").append("sql_id").append("=").append(sqlId);
      String planHashValue = bean.getPlanHashValueForURL();
      // The plan hash value is only sent together with an sql_id.
      if (planHashValue != null) {
        buf.append("&").append("planHashValue").append("=")
          .append(planHashValue);
      }
    } else {
      String hashValue = bean.getHashValueForURL();
      if (hashValue != null) {
        buf.append("&").append("sqlHash");
        buf.append("=").append(hashValue);
      }
      String address = bean.getSqlAddressForURL();
      if (address != null && address.length() > 0) {
        buf.append("&").append("sqlAddr");
        buf.append("=").append(address);
      }
      String sqlText = bean.getSqlTextSubset();
      if (sqlText != null && sqlText.length() > 0) {
        buf.append("&").append("textSubset");
        // The SQL text may hold characters such as "&", "=" or spaces, so it is URL-encoded to
        // keep the query string intact.
        buf.append("=").append(URLUtil.encode(sqlText));
      }
    }

    return buf.toString();
  }

  /**
   * Each input is taken from the request parameter first and from the request attribute only when
   * the parameter is absent.
   */
  protected void setBeanProperties(PageInfo pageInfo, DBMonitoringObject dbObject) {
    super.setBeanProperties(pageInfo, dbObject);
    HttpServletRequest request = pageInfo.getServletRequest();
    String beginTimestampStr = request.getParameter("beginTimestamp");
    if (beginTimestampStr == null) {
      beginTimestampStr =
        (String)request.getAttribute("beginTimestamp");
    }

    String endTimestampStr = request.getParameter("endTimestamp");
    if (endTimestampStr == null) {
      endTimestampStr = (String)request.getAttribute("endTimestamp");
    }

    String sqlsubset = request.getParameter("textSubset");
    if (sqlsubset == null) {
      sqlsubset = (String)request.getAttribute("textSubset");
    }

    String beginSnapIdStr = request.getParameter("beginSnapId");
    if (beginSnapIdStr == null) {
        beginSnapIdStr = (String)request.getAttribute("beginSnapId");
    }
    
    String endSnapIdStr = request.getParameter("endSnapId");
    if (endSnapIdStr == null) {
    	endSnapIdStr = (String)request.getAttribute("endSnapId");
    }
    
    
    HistoricalSqlObject bean = (HistoricalSqlObject)dbObject;
    bean.setSqlTextSubset(sqlsubset);

    try {
      long bTimestamp = -1;
      long eTimestamp = -1;
      // A missing value (Long.parseLong(null) throws NumberFormatException) or an unparsable one
      // resets both bounds, so a valid begin with no end still falls back to the default interval.
      try {
        bTimestamp = Long.parseLong(beginTimestampStr);
        eTimestamp = Long.parseLong(endTimestampStr);
      } catch (Exception e) {
        // fallback to default time interval
        bTimestamp = -1;
        eTimestamp = -1;
      }
      
      TimeInterval timeInterval;
      // -1 is the "not given" marker, so an explicit interval is built only when both bounds
      // parsed; a literal -1 in the request also selects the default.
      if (bTimestamp != -1 && eTimestamp != -1) {
        timeInterval =
          new TimeInterval(request.getLocale(), new Timestamp(bTimestamp),
                           new Timestamp(eTimestamp));
      } else {
        timeInterval =
            new TimeInterval(
                               bean.getInstance().getInstanceTimeZone(),
                               request.getLocale(), 1);
      }
      bean.setTimeInterval(timeInterval);
      
      long beginSnapId = -1;
      long endSnapId = -1;
      // Both ids are parsed before either setter runs, so the bean gets both snapshot ids or
      // neither.
      try {
      	beginSnapId = Long.parseLong(beginSnapIdStr);
      	endSnapId = Long.parseLong(endSnapIdStr);
      	bean.setBeginSnapId(beginSnapId);
      	bean.setEndSnapId(endSnapId);
      } catch (Exception e) {}
    } catch (IllegalArgumentException e) {
          ResourceBundle resBundle = ResourceBundle.getBundle(DBMsg.class.getName(), 
              request.getLocale());
          String errMsg = resBundle.getString("INTERVAL_INVALID_SNAP_NUM");
          request.setAttribute("errMsg", errMsg);
    }
  }

  protected String onEvent(String event,
                           PageInfo pageInfo) throws ServletException, IOException {
    HttpServletRequest request = pageInfo.getServletRequest();
    String eventName = request.getParameter("event");

    // Dispatch uses the request's "event" parameter here, but the event argument in the other
    // branches; a missing parameter falls through to them.
    if ("charts".equals(eventName)) {
      request.getSession(true);
      String hashValue = request.getParameter("sqlHash");
      if (hashValue == null) {
        hashValue =
            (String)request.getAttribute("sqlHash");
      }

      TopSqlHist topSqlHist =
        (TopSqlHist)getCachedObject(pageInfo, TopSqlsController.class.getName(),
                                    TopSqlsController.getTopSqlHistCacheKey());
      ResourceBundle rb =
        ResourceBundle.getBundle(DBMsg.class.getName(), request.getLocale());
      // The bundle is also exposed as DBMsgBundle so the charts page can look up its own texts.
      request.setAttribute("DBMsgBundle", rb);
      String header = rb.getString("SQL_CHART_HDR");

      // replace '{0}' in message with hashValue
      MessageFormat mf = new MessageFormat(header);
      String[] args = {hashValue};
      header = mf.format(args);
      request.setAttribute("header", header);      
      Help.setHelpTopic(request,"oemdba_consens_trends_for_sql_statement_page");
      return getSqlChartsPage();
    } else if (event.equals("sqlTuning")) {
      return onSqlTuning(pageInfo);
    } else if (event.equals("doLoad")) {
      return super.onEvent(event, pageInfo);
    } else {
      return super.onEvent(event, pageInfo);
    }
  }

  /**
   * Builds an absolute return link to page 4 of this page, asks the bean for the tuning URL built
   * around it, and forwards there. The null return leaves navigation to the page forward set just
   * before.
   */
  private String onSqlTuning(PageInfo pageInfo) {
    HttpServletRequest request = pageInfo.getServletRequest();
    NLSUtil.getBundle(DBMsg.class.getName(), request);
    HistoricalSqlObject bean = (HistoricalSqlObject)getSqlObjectBean(pageInfo);
    String link = request.getContextPath()+ "/console/database/instance/historicalSqlObject?event=doLoad" + getTargetInfoForLink(pageInfo) +
      "&pageNum=4";
    String tuningUrl = bean.getSqlTuningUrl(link);
    setPageForward(pageInfo, new PageForward(tuningUrl, true));
    return null;
  }

  public String getSqlChartsPage() {
    return "/database/instance/sql/sqlStatisticsChart";
  }

  /**
   * Linear search that returns the first entry whose hash equals sqlHash, or null when none
   * matches. The array and each entry's hash value must be non-null.
   */
  private OraSQL getOraSql(String sqlHash, OraSQL[] oraSQLs) {
    OraSQL oraSQL = null;
    for (int i = 0; i < oraSQLs.length; i++) {
      if (oraSQLs[i].getHashValue().equals(sqlHash)) {
        oraSQL = oraSQLs[i];
        break;
      }
    }
    return oraSQL;
  }

  /**
   * Key under which the bean is stored for this page.
   */
  protected String getDefaultBeanKey(PageInfo pageInfo) {
      return "histSqlObject";
  }

  /**
   * Connection used by setRequestAttributes when the SQL text is missing.
   */
  protected EMConnection getDBConnection(PageInfo pageInfo) {
      return getEMConnection(pageInfo);
  }
}
