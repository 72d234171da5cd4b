package oracle.sysman.db.adm.dist.streams;
import java.util.HashMap;
import java.util.Hashtable;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.dist.common.ReplicationComponent;
import oracle.sysman.emo.dist.streams.TxnList;
import oracle.sysman.emo.dist.streams.apply.ApplyErrorList;
import oracle.sysman.emo.dist.streams.apply.CoordStatsBean;
import oracle.sysman.emo.dist.streams.apply.StreamsApplyComponent;
import oracle.sysman.emo.dist.streams.apply.TableHandlerList;

public class ApplyController extends ComponentController {
	/** Log4j based logger */
	private static final Log4jLogger s_log = Log4jLogger.getInstance("eml.streams.apply");

	private Hashtable<String, Object> getTableDataSourceList(PageInfo pageInfo) throws AdminObjectException {

		// The cache key carries the logged-in DB user name, so each user gets a separate table of
		// data sources. For example, user SCOTT reads and writes "DataSourceList_SCOTT".
		Hashtable<String, Object> htDataSource = (Hashtable) getCachedObject(pageInfo, "DataSourceList_"
				+ getCurrentLoggedInDBUserName(pageInfo));
		// On first use an empty table is stored under the key before it is returned, so later
		// calls and callers that add entries share the same instance.
		if (htDataSource == null) {
			htDataSource = new Hashtable<String, Object>();
			setCachedObject(pageInfo, "DataSourceList_"
					+ getCurrentLoggedInDBUserName(pageInfo), htDataSource);
		}
		return htDataSource;

	}

	/**
	 * Gets table component data source
	 *
	 * @param pageInfo
	 * @return Object
	 */
	@Override
	protected Object getUIXDataSource(PageInfo pageInfo) 
	{
		try {

			HttpServletRequest request  = pageInfo.getServletRequest();

			String tableName = pageInfo.getServletRequest().getParameter("source");
			String pageName = getReqParameter(request, "pageName");
			if( pageName != null && 
				(pageName.equals("/database/dist/streams/apply/applyErrors") || 
				 pageName.equals("/database/dist/streams/apply/viewApplyDetails")) ) {
				StreamsApplyComponent adminObject = (StreamsApplyComponent)getAdminObject(pageInfo);
				ApplyErrorList errorList = adminObject.getErrorList(getEMConnection(pageInfo), getReqParameter(request, "target"), getReqParameter(request, "type"));
				// The multiple-selection attributes are set only when there is both an error list
				// and a "source" parameter. The error list is returned in either case, even when
				// it is null.
				if ( errorList != null  && tableName != null) {
					setReqAttribute(request ,"mulitipleselectionUIDS", "true");
					setReqAttribute(request ,"uixDSName", tableName);
				}
				return errorList;
			}
			else if( pageName != null && 
					   (pageName.equals("/database/dist/streams/apply/applyParams") || 
					    pageName.equals("/database/dist/streams/apply/viewConfigurations")) ) 
			{
				return getApplyParamsListBean(pageInfo);
			}
			else if( pageName != null && 
					 (pageName.equals("/database/dist/streams/apply/applyHandlers"))	 ) 
			{
				TableHandlerList tableHandlerList = null;
				StreamsApplyComponent adminObject = (StreamsApplyComponent)getAdminObject(pageInfo);
				// With no admin object, no handler attributes are set and null is returned.
				if(adminObject!=null){
					tableHandlerList = adminObject.getTableHandlerList();
					setReqAttribute(request,"tableHandlerList",tableHandlerList);
					setReqAttribute(request,"showHandler",new Boolean(true));
					setReqAttribute(request,"addDmlErrorHandler","addDmlErrorHandler");
					setReqAttribute(request,"deleteHandler","deleteDmlErrorHandler");
					setReqAttribute(request,"showCancel",new Boolean(true));
				}
				return tableHandlerList;
			}
			else if( pageName != null && 
					 (pageName.equals("/database/dist/streams/apply/stmtDMLHandler")) ) {
				return getStatementsList(pageInfo);
			}
			else{
				Hashtable htDataSource     = getTableDataSourceList(pageInfo);
				String tablename = pageInfo.getServletRequest().getParameter("source");

 				Object ds= htDataSource.get(tablename);

				if (s_log.isDebugEnabled() && ds != null){
				  s_log.debug("ApplyController.getUIXDataSource() -> getting from htDataSource key: " + tablename +" \tvalue:" + ds);
				  s_log.debug("ApplyController.getUIXDataSource() -> classname of datasource  " + ds.getClass().getName());
				  s_log.debug("ApplyController.getUIXDataSource() -> is instance of TableUIDataSource : " + (ds instanceof TableUIDataSource));
				}	
				// Only "activeTxnList" is built on demand when it is missing from the cached
				// table. Any other unknown source returns null.
				if(ds == null && tablename!=null && tablename.equals("activeTxnList")){
					StreamsApplyComponent applyAdminObject = (StreamsApplyComponent)getAdminObject(pageInfo);
					CoordStatsBean statsBean = applyAdminObject.getCoordStatsBean(getEMConnection(pageInfo));
					// Its return value is not used. The call runs before the null checks, so it
					// happens even when no coordinator stats bean comes back.
					applyAdminObject.getApplyDetailsBean(getEMConnection(pageInfo), (EMConnection)getReposConnection(request));
					if(statsBean == null)
						return ds;
					TxnList activeTxnList = statsBean.getActiveTxnList();
					if(activeTxnList == null)
						return ds;
					return activeTxnList;
				}

				return ds;
			}
		} 
		catch (Exception ex) {
			if (s_log.isDebugEnabled()) {
				s_log.debug("Exception in getUIXDataSource() -> ", ex);
			}
			HttpServletRequest request  = pageInfo.getServletRequest();
			String errorInfo = "";
			errorInfo = ex.toString();
			request.getSession().setAttribute("ERRORINFO", errorInfo);
	
			// forward to common Error Page
			String errorPageURL =  getErrorPageURL(request);
			try {
				pageInfo.getServletResponse().sendRedirect(pageInfo.getServletResponse().encodeRedirectURL(errorPageURL));
			}
			catch (Exception exio) {
				if (s_log.isDebugEnabled()) {
					s_log.debug("Exception in setRequestAttributes() -> ", exio);
				}
			}
		
			return null;
		}

	}

	/**
	 * Builds the error page URL
	 *
	 * @param request HttpServletRequest
	 * @return String error page URL
	 */	
	public String getErrorPageURL(HttpServletRequest request) {
		String target = getReqParameter(request, "target");
		String type = getReqParameter(request, "type");

		Hashtable hash = new Hashtable();
		hash.put("type",type);
		hash.put("target",target);
		hash.put("event","applyError");
		// The context path is prepended so the redirect target resolves under this web
		// application, for example "/em" +
		// "/console/database/dist/streams/apply?...event=applyError".
		String errorPageURL = request.getContextPath() + URLUtil.getURL("/console/database/dist/streams/apply", hash);
		return errorPageURL;
	}

	/**
	 * Sets the stat page URLs as request attributes
	 *
	 * @param pageInfo PageInfo
	 * @param applyName
	 * @throws Exception
	 */	
	public void setStatPageURLs(PageInfo pageInfo,String applyName) throws Exception {

		HttpServletRequest request = pageInfo.getServletRequest();

		String target = getReqParameter(request, "target");
		String type = getReqParameter(request, "type");
		String inst_target_name = getReqParameter(request, "instance");
		
		// The instance falls back to the RAC instance name when the request gives none or an empty
		// one. If that is empty too, the "instance" parameter is left out of all four URLs.
		if (inst_target_name == null || inst_target_name.equals(""))
		{
			inst_target_name = getRacInstanceName(pageInfo);
		}

		// The four URLs differ only in their "event" value (applyStats, coordStats, readerStats,
		// serverStats). They are published as qDest, cDest, rDest and sDest in that order.
		Hashtable hash = new Hashtable();
		hash.put("type",type);
		hash.put("target",target);
		hash.put("event","applyStats");
		hash.put("ctxType","databases");
		hash.put("applyName",applyName);
		if ((inst_target_name != null) && ! (inst_target_name.equals("")))
		{
			hash.put("instance", inst_target_name);
		}

		String qDest  = URLUtil.getURL("/console/database/dist/streams/apply", hash);

		Hashtable hash1 = new Hashtable();
		hash1.put("type",type);
		hash1.put("target",target);
		hash1.put("event","coordStats");
		hash1.put("ctxType","databases");
		hash1.put("applyName",applyName);
		if ((inst_target_name != null) && ! (inst_target_name.equals("")))
		{
			hash1.put("instance", inst_target_name);
		}

		String cDest  = URLUtil.getURL("/console/database/dist/streams/apply", hash1);

		Hashtable hash2 = new Hashtable();
		hash2.put("type",type);
		hash2.put("target",target);
		hash2.put("event","readerStats");
		hash2.put("ctxType","databases");
		hash2.put("applyName",applyName);
		if ((inst_target_name != null) && ! (inst_target_name.equals("")))
		{
			hash2.put("instance", inst_target_name);
		}

		String rDest  = URLUtil.getURL("/console/database/dist/streams/apply", hash2);

		Hashtable hash3 = new Hashtable();
		hash3.put("type",type);
		hash3.put("target",target);
		hash3.put("event","serverStats");
		hash3.put("ctxType","databases");
		hash3.put("applyName",applyName);
		if ((inst_target_name != null) && ! (inst_target_name.equals("")))
		{
			hash3.put("instance", inst_target_name);
		}

		String sDest  = URLUtil.getURL("/console/database/dist/streams/apply", hash3);

		setReqAttribute(request, "qDest", qDest);
		setReqAttribute(request, "cDest", cDest);
		setReqAttribute(request, "rDest", rDest);
		setReqAttribute(request, "sDest", sDest);
		setReqAttribute(request, "targetDB", target );
	}


	private void setErrorPageAttributes(PageInfo pageInfo) throws AdminObjectException {
		HttpServletRequest request = pageInfo.getServletRequest();


		String applyName = getReqParameter(request,"applyName");
		if(applyName == null || applyName.equals("")) {
			applyName = getApplyName(pageInfo);
		}

		// The apply name worked out above is not passed on. Only the errors-page setup uses
		// pageInfo.
		onApplyErrorsPage(pageInfo);

	}
	/**
     * Builds the URL that leads back from the show SQL page
     * @param pageInfo pageInfo
     */
	@Override
	protected String getBackURL(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();
	
		ReplicationComponent repComp    = getReplicationComponent(pageInfo);
		String applyName = getReqParameter(request,"applyName");
		// Request parameters take precedence. The component's name and purpose are used only when
		// the parameter is null or blank after trimming.
		if( applyName == null || applyName.trim().equals(""))
			applyName = repComp.getComponentName();
		String target = getReqParameter(request,"target");
		String type = getReqParameter(request,"type");
		String purpose = getReqParameter(request,"purpose");
		if( purpose == null || purpose.trim().equals("")) 
			purpose = repComp.getPurpose();
		HashMap hashr = new HashMap();
		hashr.put("type", type);
		hashr.put("target", target);
		// "purpose" is added only when one could be found, while "applyName" is always added.
		if(purpose!=null)
			hashr.put("purpose", purpose);		
		hashr.put("applyName", applyName);			
		// prevPage is taken raw from the "pageName" request parameter, which is the page to return
		// to after the show SQL page.
		String baseURL = pageInfo.getServletRequest().getContextPath()+ "/console/"+pageInfo.getPath()+"?event=finishShowSql&prevPage="+pageInfo.getServletRequest().getParameter("pageName");
		String backURL = ParamUtil.appendParams(baseURL,hashr);
	
		return backURL;
	}
	private void setTabAttributes(PageInfo pageInfo) {
		HttpServletRequest request = pageInfo.getServletRequest();


		// The shared apply home tab attributes are set first. The tabIndex chosen below is applied
		// after them.
		CompPageUtil.setApplyHomePageTabAttributes(pageInfo);
	
		// The tab is chosen from the page file name: 1 for configuration and handler pages, 3 for
		// statistics pages, and 0 for everything else, including a null name.
		String pageName = pageInfo.getFileName();
		if( pageName != null && 
			(pageName.equals("/database/dist/streams/apply/viewConfigurations") ||
			 pageName.equals("/database/dist/streams/apply/applyHandlers"))) 	{

			setReqAttribute(request , "tabIndex", new Integer(1));
		}else if( pageName != null && 
			(pageName.equals("/database/dist/streams/apply/coordinator")|| 
			 pageName.equals("/database/dist/streams/apply/queueStats")|| 
			 pageName.equals("/database/dist/streams/apply/reader")    || 
			 pageName.equals("/database/dist/streams/apply/server") ||
			 pageName.equals("/database/dist/streams/apply/outboundServerStats")  ||
			 pageName.equals("/database/dist/streams/apply/ggApplyRecieverStats")))
		{
			setReqAttribute(request , "tabIndex", new Integer(3));
		}
		else
		{
			setReqAttribute(request , "tabIndex", new Integer(0));
		}
	}


/**
 * API to check if the page is editable or not based on the purpose.
 * @param pageInfo PageInfo
 * @throws oracle.sysman.emSDK.admObj.AdminObjectException
 */
	public boolean isViewPage(PageInfo pageInfo) throws AdminObjectException {
		boolean bHandlerEditable = true;
		boolean bEditButtonVisible = true;
		boolean bApplyParamEditable = true;
	
		StreamsApplyComponent adminObject = (StreamsApplyComponent)getAdminObject(pageInfo);
		String purpose = adminObject != null ? adminObject.getPurpose() : null;
	
		// disable based on purpose...
		if(adminObject != null && purpose!=null ) {
			// Purposes are matched after trimming and without regard to case, so " goldengate
			// xout" counts the same as "Goldengate Xout".
			if( purpose.trim().equalsIgnoreCase("Goldengate Xout") || purpose.trim().equalsIgnoreCase("GoldenGate Capture") ) {
				bHandlerEditable = false;
				bApplyParamEditable = false;
			}
			else if( purpose.trim().equalsIgnoreCase("Goldengate Xin") || purpose.trim().equalsIgnoreCase("GoldenGate Apply") ) {
				bHandlerEditable = true;
				bApplyParamEditable = false;
			}
			else if( purpose.trim().equalsIgnoreCase("Xstream Out") ) {
				bHandlerEditable = true;
				bApplyParamEditable = true;		
			}
			else if( purpose.trim().equalsIgnoreCase("Xstream In") ) {
				bHandlerEditable = true;
				bApplyParamEditable = true;
			}
	
		}
	
	
		// The edit button is shown when either flag is true. Only the "Goldengate Xout" and
		// "GoldenGate Capture" purposes clear both flags, so only those return false. An unknown
		// or null purpose keeps both defaults and returns true.
		bEditButtonVisible = bApplyParamEditable | bHandlerEditable;
	
		return bEditButtonVisible;
	}

/**
 * Checks whether rule mode is editable
 * @param pageInfo PageInfo
 * @return Boolean Rule mode editable
 */
	@Override
	public Boolean isRuleEditable(PageInfo pageInfo) {
		ReplicationComponent repComp = getReplicationComponent(pageInfo);
		String purpose = repComp != null ? repComp.getPurpose() : null;
		Boolean ruleEditable = new Boolean(true);
		
		// disable based on purpose...
		if(repComp != null && purpose!=null ) {
			if( purpose.trim().equalsIgnoreCase("Xstream Out") || purpose.trim().equalsIgnoreCase("Xstream In") ) {
				ruleEditable = new Boolean(true);
			}
			else if( purpose.trim().equalsIgnoreCase("Goldengate Xin") || purpose.trim().equalsIgnoreCase("GoldenGate Capture") || purpose.trim().equalsIgnoreCase("Goldengate Xout")) {
				ruleEditable = new Boolean(false);
			}
			// Runs after the purpose checks, so on 12.1.0 or higher the result is always true,
			// whatever the purpose. It sits inside the null checks, so a component with no purpose
			// keeps the default of true without asking the connection for its version.
			if(getEMConnection(pageInfo).isVersionEqualOrHigher("12.1.0"))
				ruleEditable = new Boolean(true);

		}
			return ruleEditable;
	}
	
}
