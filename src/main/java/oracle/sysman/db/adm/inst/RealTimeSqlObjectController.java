/*
 * Drives the real-time SQL detail page around a RealTimeSqlObject bean: it builds the breadcrumb
 * path, stores tab URLs and the SQL entity as request attributes, and routes events.
 * getTargetInfoForLink builds the query-string tail that the tab links and the SQL tuning return
 * link both reuse, so they carry the same target and SQL identity. handleEvent deals with the
 * redirect and invalid-SQL events itself and passes everything else to the superclass. onEvent
 * handles "sqlTuning" and passes other events up as well.
 */
package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.util.HashMap;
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
import oracle.sysman.emo.perf.bean.sql.RealTimeSqlObject;
import oracle.sysman.emo.perf.bean.sql.SqlEntity;
import oracle.sysman.emo.perf.bean.sql.SqlObject;
import oracle.sysman.emo.perf.bean.sql.SqlUtil;

public class RealTimeSqlObjectController extends SqlObjectController
{
	public Class getBeanClass() { return RealTimeSqlObject.class; }

	public boolean isLoginRequired() { return true; }

	/**
	 * When the breadcrumb parameter is "1", the path is the tabs followed by links rebuilt from
	 * the bean's stored breadcrumb map. Otherwise it is the target links plus the Top SQL page. In
	 * both cases the bean header, when a bean exists, is added last as plain text.
	 */
	public Link [] getNavigatorPath(PageInfo pageInfo) 
	{ 
		Vector links = new Vector(); 
		SqlObject bean = getSqlObjectBean(pageInfo);
		
		HttpServletRequest request = pageInfo.getServletRequest();		
		String breadCrumb = request.getParameter(SqlUtil.BREAD_CRUMB);
		if ("1".equals(breadCrumb)) 
		{
			DBMonitoringLinkFactory.addTabsInfo(pageInfo, links);
			HashMap bmap = bean.getBreadCrumbs();		
			if (bmap != null)
			{
				// A missing or non-numeric count, or a cast failure, is swallowed here. Links
				// added before the failure stay in the path and the rest are dropped.
				try
				{			
					// The map holds a count under URL_NUM and 1-based pairs keyed by appending the
					// index. A count of "2" reads URL+1 with URL_NAME+1, then URL+2 with
					// URL_NAME+2.
					int len = Integer.parseInt((String)bmap.get(SqlUtil.URL_NUM)); 
					for (int i = 1; i <= len; ++i) 
					{
						String urlKey = SqlUtil.URL + i;						
						String urlKeyVal = (String)bmap.get(urlKey);
						String urlnameKey = SqlUtil.URL_NAME + i;						
						String urlnameKeyVal = (String)bmap.get(urlnameKey);		
						DBMonitoringLinkFactory.addNormalLink(pageInfo, links, urlnameKeyVal, urlKeyVal);
					}
				}
				catch (Exception e)
				{
				}
			}
		}
		else 
		{
			DBMonitoringLinkFactory.addTargetLinks(pageInfo, links, 2);
			DBMonitoringLinkFactory.addTopSqlPage(pageInfo, links, "2");
		}

		if (bean != null)
		{
			String name = bean.getHeader();
			DBMonitoringLinkFactory.addPlainTextLink(pageInfo, links, name); 
		}
		Link [] path = new Link[links.size()]; 
		links.copyInto(path);
		return path;
	}

    protected void setRequestAttributes(PageInfo pageInfo)
    {	                    			
		super.setRequestAttributes(pageInfo);
    	
		HttpServletRequest request = pageInfo.getServletRequest();
		request.getSession(true);
		// Every tab destination is this same doLoad URL with a page number appended, from 1 for
		// "explainDest" up to 4 for "assessDest".
		String link = "realTimeSqlObject?event=doLoad" + getTargetInfoForLink(pageInfo) + "&pageNum=";		
		request.setAttribute("explainDest", link + "1");	
		request.setAttribute("statDest", link + "2");	
		request.setAttribute("execHisDest", link + "3");	
		request.setAttribute("assessDest", link + "4");
		

		SqlObject bean = getSqlObjectBean(pageInfo);
		if (bean != null)
		{			
			SqlEntity sql = bean.getSqlEntityObject();
			request.setAttribute("sqlBean", sql);

			String sqltext = sql.getSqlText();
			// When the entity has no SQL text, an "info" table is put on the request. It holds a
			// localized title and a message saying the SQL text was not found in the cache.
			if (sqltext == null || sqltext.length() == 0)
			{
				Hashtable info = new Hashtable();
				ResourceBundle rb1 = ResourceBundle.getBundle(DBMsg.class.getName(), request.getLocale());
				ResourceBundle rb2 = ResourceBundle.getBundle(DBObjectMsg.class.getName(), request.getLocale());			
			
				info.put("titleText", rb2.getString("INFORMATION"));		
				String msg = rb1.getString("SQL_TEXT_NOT_FOUND_IN_CACHE");
				info.put("mainText", msg);
			
				request.setAttribute("info", info);
			}
		}
						
    }

    /**
     * Builds "&name=value" pairs, starting with type and target, then the breadcrumb if it is
     * non-empty. A non-empty SQL id takes precedence and adds sql_id, plus planHashValue when that
     * is non-null. Without a SQL id, sqlHash, sqlAddr and childNum are each added when present.
     */
    protected String getTargetInfoForLink(PageInfo pageInfo)
    {
    	SqlObject bean = getSqlObjectBean(pageInfo);
		StringBuffer buf = new StringBuffer();    	
		
		buf.append("&type=").append(bean.getTargetType());
        buf.append("&target=").append(bean.getTargetName());
        
		bean.getSqlEntityObject();
		HttpServletRequest request = pageInfo.getServletRequest();
		String breadCrumb = request.getParameter(SqlUtil.BREAD_CRUMB);
		if (breadCrumb != null && breadCrumb.length() > 0)
		{
			buf.append("&").append(SqlUtil.BREAD_CRUMB).append("=").append(breadCrumb);
		}

		String sqlid = bean.getSqlIdForURL();
		if (sqlid != null && sqlid.length() > 0)
		{
			buf.append("&").append("sql_id").append("=").append(sqlid);
			String planHashValue = bean.getPlanHashValueForURL();
			// Unlike the SQL id and the address, this value is appended whenever it is non-null,
			// even when empty.
			if (planHashValue != null) 
			{
				buf.append("&").append("planHashValue").append("=").append(planHashValue);
				
			}
		}
		else
		{
			String hashValue = bean.getHashValueForURL();
			if (hashValue != null) 
			{
				buf.append("&").append("sqlHash").append("=").append(hashValue);
			}
			String address = bean.getSqlAddressForURL();
			if (address != null && address.length() > 0)
			{
				buf.append("&").append("sqlAddr").append("=").append(address);
			}
			String childNumber = bean.getChildNumberForURL();	
			if (childNumber != null) 
			{
				buf.append("&").append("childNum").append("=").append(childNumber);
			}
		}		
 		
        return buf.toString();
    }

	protected String getDefaultBeanKey(PageInfo pageInfo) { return "rtSqlObject"; }

	protected EMConnection getDBConnection(PageInfo pageInfo)
	{
		return getEMConnection(pageInfo);
	}

	protected String onEvent(String event, PageInfo pageInfo) throws ServletException, IOException
	{
		pageInfo.getServletRequest();
		// event must be non-null, since equals is called on it.
		if (event.equals("sqlTuning")) return onSqlTuning(pageInfo);
		return super.onEvent(event, pageInfo);
	}

	private String onSqlTuning(PageInfo pageInfo)
	{	
		HttpServletRequest request = pageInfo.getServletRequest(); 
		NLSUtil.getBundle(DBMsg.class.getName(), request);
		RealTimeSqlObject bean = (RealTimeSqlObject) getSqlObjectBean(pageInfo);
		// The link returns to this page's assessment tab (pageNum=4) with the context path
		// prefixed. The bean builds the tuning URL from it.
		String link = request.getContextPath() + "/console/database/instance/realTimeSqlObject?event=doLoad" + getTargetInfoForLink(pageInfo) + "&pageNum=4";
		String tuningUrl = bean.getSqlTuningUrl(link);

		setPageForward(pageInfo, new PageForward(tuningUrl, true));

		return null;
	}

	public String getErrorPage(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		Help.setHelpTopic(request, "oemdba_consens_sql_details_error_page"); 
		return "/database/instance/sql/error";
	}

	/**
	 * For REDIRECT, an invalid-URL forward from SqlUtil wins. Otherwise getRedirectURL may fill
	 * the errors table, and any entry renders the error page instead of redirecting. INVALID_SQL
	 * always renders the error page with a localized not-supported message.
	 */
	protected PageForward handleEvent(PageInfo pageInfo) throws ServletException, IOException
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		String event = request.getParameter("event");
	
		if (SqlUtil.REDIRECT.equals(event))
		{	
			PageForward invalidPage = SqlUtil.getInvalidURL(pageInfo);		
			if (invalidPage != null)
			{    	
				return invalidPage;
			}
			
			Hashtable errors = new Hashtable();
			PageForward redirectPage = SqlUtil.getRedirectURL(pageInfo, errors);		
			// Both error paths set the file name to the error page and record the logged-in user
			// name, then return null rather than a forward.
			if (!errors.isEmpty())
			{
				request.setAttribute(SqlUtil.ERRORS, errors);
   			 	pageInfo.setFileName(getErrorPage(pageInfo));
    			setLoggedInUserNameInRequest(pageInfo);
				return null;
			}
			else
			{
				return redirectPage;
			}
			
		}		
		else if (SqlUtil.INVALID_SQL.equals(event))
		{						
			ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), request.getLocale());
			Hashtable errors = new Hashtable();
			errors.put(SqlUtil.TITLE_TEXT, rb.getString("ERROR_HEADER"));	
			errors.put(SqlUtil.MSG_TEXT, rb.getString("SQL_NOT_SUPPORT"));
	
			request.setAttribute(SqlUtil.ERRORS, errors);
        	pageInfo.setFileName(getErrorPage(pageInfo));
        	setLoggedInUserNameInRequest(pageInfo);								
			return null;
		}
		else return super.handleEvent(pageInfo);
	}
}
