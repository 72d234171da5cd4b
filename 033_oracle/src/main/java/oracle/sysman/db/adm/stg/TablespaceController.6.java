package oracle.sysman.db.adm.stg;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.stor.TablespaceMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.http.Em2goUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBObjectCommandHandler;
import oracle.sysman.emo.adm.DBObjectDescriptor;
import oracle.sysman.emo.adm.DBObjectDescriptors;
import oracle.sysman.emo.adm.storage.datafile.Datafile;
import oracle.sysman.emo.adm.storage.datafile.DatafileAttributes;
import oracle.sysman.emo.adm.storage.tablespace.FaststartBean;
import oracle.sysman.emo.adm.storage.tablespace.OneTSDatafileAttributes;
import oracle.sysman.emo.adm.storage.tablespace.ShowSegmentsBean;
import oracle.sysman.emo.adm.storage.tablespace.ShowSegmentsProcessBean;
import oracle.sysman.emo.adm.storage.tablespace.Tablespace;

public class TablespaceController extends StorageObjectController {
    protected static String EDIT_DATAFILE_PAGE = "/database/storage/tablespace/inlineDatafilePage";

    protected static String OFFLINE_PAGE = "/database/storage/tablespace/offlineOptions";  // offline options confirmation page

    protected static String DELETE_PAGE = "/database/storage/tablespace/deleteConfirmation";

    protected String onApplyEditDatafile(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        request.getSession(true);

        Datafile bean = (Datafile) getCachedObject(pageInfo, "dbfBeanfromTbs");
        ResourceBundle rbTablespace = NLSUtil.getBundle(
                                              TablespaceMsg.class.getName(),
                                              request);
        ResourceBundle dbrb = NLSUtil.getBundle(DBObjectMsg.class.getName(),
                                                request);
        if (bean.isAddDatafileFromTablespaceSearch())
        {

            try
            {
                bean.commit();
                MessageFormat fmt = null;
                String msg = null;
                String datafilename = "";
                if (bean.getStorageType().equals("OSM"))
                {
                    String dgName = bean.getDiskGroup();
                    String aliasPath = bean.getAliasPath();
                    String aliasName = bean.getAliasName();
                    datafilename = generateASMDatafileName(pageInfo, dgName, aliasPath, aliasName);
                } else
                {
                    datafilename = bean.getName();
                }
                Object[] args = { datafilename
                                  , bean.getTablespace() };
                Locale locale = NLSUtil.getClientLocale(request);
                fmt = new MessageFormat(rbTablespace.getString("ADD_DATAFILE_SUCCESS"),
                                        locale);
                msg = fmt.format(args);
                String cancelUrl = request.getParameter("cancelURL");
                if (cancelUrl != null && isLocalURL(request, cancelUrl))
                {
                    String url = appendURLParam(cancelUrl,
                                                "operation_successful",
                                                msg);
                    PageForward pageFwd = new PageForward(url, true);
                    setPageForward(pageInfo, pageFwd);
                }
                return null;
            } catch (AdminObjectException e)
            {
                Hashtable errors = new Hashtable();
                errors.put("titleText", dbrb.getString("SQL_ERROR"));
                errors.put("mainText", e.getMessage());
                request.setAttribute("errors", errors);
                return request.getParameter("pageName");
            }
        }
        Hashtable info = new Hashtable();
        info.put("titleText", dbrb.getString("INFORMATION"));
        boolean isCreate = getTablespaceBean(pageInfo).isCreating();
        if( isCreate )
        {
        	info.put("mainText", rbTablespace.getString("OK_SUPPL"));
        }
        else
        {
        	info.put("mainText", rbTablespace.getString("APPLY_SUPPL"));
        }
        request.setAttribute("info", info);

        // clear the creating flag and copy the edited attributes back to the selected datafile
        bean.setDatafileCreating(false);
        int index = ((Integer) getCachedObject(pageInfo,
                                               "selectedDatafileBeanIndex")).intValue();
        OneTSDatafileAttributes attr = getDatafilesBean(pageInfo)
                .getDatafileAt(index);
        attr.copy((DatafileAttributes) (bean.getCurrentAttributes()));

        return getGeneralPage(request);

    }

    /**
     * Set up the TDE page
     * forward
     */
    public void onFwdTDEPage(PageInfo pageInfo){
        HttpServletRequest request = pageInfo.getServletRequest();
        String url = new String();
            String target = request.getParameter("target");
            String type = request.getParameter("type");

            url = request.getContextPath() + "/console/database/security/tde/?event=tdemain&target="+target+"&type="+type ;

            // CME
            EMConnection conn = getEMConnection(pageInfo);
            if(conn != null && conn.isVersionEqualOrHigher("12.1")){
                String cmeTarget = request.getParameter("cmeTarget");
                String cmeType = request.getParameter("cmeType");
                if (cmeTarget != null && !cmeTarget.isEmpty() && cmeType != null && !cmeType.isEmpty())
                {
                    // use the CME target as the target of the TDE page
                    target = cmeTarget;
                    type = cmeType;
                }
                url = request.getContextPath() + "/faces/db-data-security-tde-home?type="+type+"&target="+target;
            }

        setPageForward(pageInfo, new PageForward(url, true));
    }


    private static boolean isLocalURL(HttpServletRequest request, String url) {
        String u = url.trim();
        if (u.indexOf('\\') >= 0)
            return false;
        try {
            URI uri = new URI(u);
            if (uri.getScheme() == null && uri.getRawAuthority() == null)
                return true;
            String scheme = uri.getScheme();
            return scheme != null
                    && ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                    && uri.getHost() != null
                    && uri.getHost().equalsIgnoreCase(request.getServerName());
        } catch (URISyntaxException e) {
            return u.startsWith("/") && !u.startsWith("//");
        }
    }

    private String getEncryptHeader( PageInfo pageInfo )
    {
        String localjsp = pageInfo.getFileName();
        String header = null;
        String newCachedPName = new String("null");
        ResourceBundle dbOBjectrb = ResourceBundle.getBundle(DBObjectMsg.class.getName(),
                NLSUtil.getClientLocale(pageInfo.getServletRequest()) );
        ResourceBundle aqRb = ResourceBundle.getBundle(TablespaceMsg.class.getName(),
                                                         NLSUtil.getClientLocale(pageInfo.getServletRequest()));

        header = aqRb.getString("ENCRYPT_HEADER");
        if( getTablespaceBean(pageInfo).getWalletStatus().equals("OPEN") )
        {
            header = header + " : " + getTablespaceBean(pageInfo).getTablespaceName();
        }
        return header;
    }


    private String generateASMDatafileName( PageInfo pageInfo, String dgName, String aliasPath, String aliasName )
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        StringBuffer clause = new StringBuffer("+");
        clause.append(dgName);
        if ( aliasPath!=null && ! aliasPath.trim().equals("")) {
            if ( aliasPath.startsWith("+")) {
                int index = aliasPath.indexOf("/");
                aliasPath = (index > 0 ? aliasPath.substring(index) : "");
            }
            else {
                if ( ! aliasPath.startsWith("/"))
                    clause.append("/");
            }
            clause.append(aliasPath);
        }
        if (aliasName!=null && ! aliasName.trim().equals("")) {
            if (! clause.toString().endsWith("/") &&
                    ! aliasName.startsWith("/"))
                clause.append("/");
            clause.append(aliasName);
        }
        else {
            ResourceBundle rbTablespace = NLSUtil.getBundle(
                    TablespaceMsg.class.getName(),
                    request);
            String OSM_GENERATED = rbTablespace.getString("OSM_GENERATED") ;
            if (! clause.toString().endsWith("/") &&
                    aliasName!=null &&
                    ! aliasName.startsWith("/"))
                clause.append("/");
            clause.append(OSM_GENERATED);
        }
        return clause.toString();
    }

    /**
     * Handle show sql event
     *
     * @param pageInfo
     * @throws ServletException
     * @throws IOException
     */
    @Override
    protected void onShowSql(PageInfo pageInfo) throws ServletException,
            IOException {
        Datafile bean = (Datafile) getCachedObject(pageInfo, "dbfBeanfromTbs");
        if (bean != null && bean.isAddDatafileFromTablespaceSearch()) {
            HttpServletRequest request = pageInfo.getServletRequest();
            request.setAttribute("mainEmoBean", bean);
            /**
             * ensure we have a backurl so the next page knows where to go
             * back to if cancel is clicked
             */
            request.setAttribute("backURL", getBackURL(pageInfo));
        } else {
            checkForExtraDatafile(pageInfo);
            super.onShowSql(pageInfo);
        }
    }

    @Override
    protected String onDelete(PageInfo pageInfo) throws ServletException,
            IOException {
        // enable cascade delete option
        Tablespace tbsBean = getTablespaceBean(pageInfo);
        EMConnection conn = getEMConnection(pageInfo);
        if (conn.isVersionEqualOrHigher("9.0")) {
            // set the cascade delete flag on;
            tbsBean.setCascadeDelete(true);
            String confirmPage = super.onDelete(pageInfo);
            if (confirmPage != null &&
                confirmPage.equals("/database/confirmationDelete"))
                return DELETE_PAGE;
            else
                return confirmPage;
        } else {
            return super.onDelete(pageInfo);
        }
    }

    protected String handleFaststartOperation(PageInfo pageInfo) throws
            ServletException,
            IOException {
        HttpServletRequest request = pageInfo.getServletRequest();
        String event = request.getParameter("event");
        Tablespace tablespace = getTablespaceBean(pageInfo);
        String cancelUrl = request.getParameter("cancelURL");
        if (cancelUrl != null && !isLocalURL(request, cancelUrl)) {
            cancelUrl = null;
        }
        String page = null;
        FaststartBean bean = tablespace.getFaststartBean();
        bean.setOperation(event);
        if ("/database/storage/tablespace/faststartConfirmation".equals(request.getParameter(
                "pageName"))) {
            if (event.equals("enableFaststart")) {
                bean.setNoLogging("on".equals(request.getParameter("nologging")));
            }
            bean.handleFaststartOperation();
            if (cancelUrl != null) {
                PageForward pageFwd = new PageForward(cancelUrl, true);
                setPageForward(pageInfo, pageFwd);
            }
        } else {
            request.setAttribute("defaultBean", getTablespaceBean(pageInfo));
            request.setAttribute("cancelURL", cancelUrl);
            page = "/database/storage/tablespace/faststartConfirmation";
        }
        return page;
    }

    protected String getFaststartURL(PageInfo pageInfo, String event) {
        HttpServletRequest request = pageInfo.getServletRequest();
        HashMap props = new HashMap();
        props.put("sname", request.getParameter("sname"));
        props.put("oname", request.getParameter("oname"));
        props.put("event", event);

        String baseURL = URLUtil.getURL(request.getContextPath() +
                                        "/console/database/storage/tablespace",
                                        props);

        baseURL = ParamUtil.appendParams(baseURL,
                                         "target,type,cmeTarget,cmeType,objectType,otype",
                                         request);
        return baseURL;
    }

    protected String doCascadeDelete(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        // with cascade delete set, delete the tablespace and go back to the search page
        Tablespace tbsBean = getTablespaceBean(pageInfo);
        String oname = DBController.getMainBeanName(tbsBean);
        String otype = "TABLESPACE";
        if (tbsBean.isCascadeDelete()) {
            boolean bMulti = false;
            AdminObjectContext context = new AdminObjectContext();
            Vector onames = (Vector) getCachedObject(pageInfo,
                                                     "",
                                                     otype +
                                                     "@@" +
                                                     "multiOpOnames");

            if (onames != null) {
                context.setContextAttribute("onames", onames);
                bMulti = true;
            } else {
                context.setContextAttribute("oname", oname);
                bMulti = false;
            }

            context.setContextAttribute("otype", otype);
            DBObjectDescriptor desc = DBObjectDescriptors.getDescriptor(
                    "TABLESPACE");
            DBObjectCommandHandler cmdHandler = desc.getCommandHandler();

            ResourceBundle rb =
                    NLSUtil.getBundle(DBObjectMsg.class.getName(),
                                        request);
            HashMap hmForwardUrl = new HashMap();
            try {
                cmdHandler.commandIssued("cascadeDelete",
                                         getEMConnection(pageInfo),
                                         context);
                MessageFormat fmt = null;
                String msg = null;
                Locale locale = NLSUtil.getClientLocale(request);
                if (bMulti) {

                    String objectType = rb.getString(desc.getMCWInfo().
                            getDisplayName());
                    String objects = "";
                    int size = onames.size();
                    for (int i = 0; i < size; i++) {
                        objects = objects + (String) onames.elementAt(i);
                        if (i != size - 1) {
                            objects = objects + ", ";
                        }
                    }
                    fmt = new MessageFormat(rb.getString(
                            "SUCCESS_DEL_OBJS_WITH_ARGS")
                                            , locale);
                    Object[] args = { objectType,
                                      objects };
                    msg = fmt.format(args);
                } else {
                    fmt = new MessageFormat(rb.getString(
                            "SUCCESS_DEL_OBJ_WITH_ARGS"),
                                            locale);
                    Object[] args = { otype,
                                      oname };
                    msg = fmt.format(args);
                }
                hmForwardUrl.put("operation_successful",
                                 msg);
            } catch (Exception e) {
                //error messages to be displayed on the monitor page
                hmForwardUrl.put("operation_failed",
                                 e.getMessage());
            }
            hmForwardUrl.put("event", "redisplay");
            hmForwardUrl.put("otype", "TABLESPACE");
            String forwardUrl = URLUtil.getURL(getTablespaceBean(pageInfo).
                    resolveURLPrefix("/database/databaseObjectsSearch"),
                                               hmForwardUrl);
            PageForward pageFwd = new PageForward(ParamUtil.appendParams(forwardUrl,
                    "target,type,cmeTarget,cmeType",
                    request),
                                                  true);
            setPageForward(pageInfo, pageFwd);
            return null;
        } else {
            // forward to the doDelete screen for the case that
            // the child objects exists.
            HashMap hmForwardUrl = new HashMap();
            hmForwardUrl.put("event", "doDelete");
            hmForwardUrl.put("oname", oname);
            hmForwardUrl.put("otype", otype);
            String forwardUrl = URLUtil.getURL(getTablespaceBean(pageInfo).
                    resolveURLPrefix("/database/databaseObjectsSearch"),
                                               null,
                                               hmForwardUrl);
            PageForward pageFwd = new PageForward(ParamUtil.appendParams(forwardUrl,
                    "target,type,cmeTarget,cmeType",
                    request),
                                                  true);
            setPageForward(pageInfo, pageFwd);
            return null;
        }
    }

    /**
     * get the selected data file bean with attributes initialized
     * @param pageInfo
     * @return bean
     */
    protected Datafile getDatafileBean(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        request.getSession(true);
        Datafile dbfBean = null;
        String selected = request.getParameter("datafilesTable:selected");
        String eventName = Em2goUtil.getParameterFromRequest(request, "event");

        if ("addDatafile".equals(eventName))
        {
        	/* When add button is selected datafilesTable:selected is not set, hence we default
        	 * it to last datafile so that later actions works in normal way
        	 */
        	selected = String.valueOf(getDatafilesBean(pageInfo).getDatafileCount()-1);
        }

        if (selected != null) {
            int selectedIndex = Integer.parseInt(selected);
            // need to copy the information from existing bean to the new bean
            OneTSDatafileAttributes attr = getDatafilesBean(pageInfo)
                    .getDatafileAt(selectedIndex);

            dbfBean = getDatafilesBean(pageInfo).getDatafileObjectAt(selectedIndex);
            dbfBean.setDatafileFromTbs(true);
            dbfBean.setEMConnection(getEMConnection(pageInfo));
            dbfBean.setLocale(NLSUtil.getClientLocale(request));
            dbfBean.initializeUnits();
            dbfBean.setDatafileStatus(attr.m_status);
            dbfBean.setDatafileOnline(attr.m_bOnline);
			//pick up correct disk group name from ASM alias
			EMConnection conn = getEMConnection(pageInfo);
			if(conn != null && conn.isVersionEqualOrHigher("10.0"))
			{
				dbfBean.fixDiskGroupNameForOsm(getEMConnection(pageInfo),dbfBean.getName());
			}
			/* check to make sure it is 'new' */
			dbfBean.setDatafileCreating("addDatafile".equals(eventName));
            dbfBean.setDatafileCreatingFromTbs(getDatafilesBean(pageInfo)
                    .isNewDatafile(selectedIndex));
            if (getDatafilesBean(pageInfo).isNewDatafile(selectedIndex))
            {
            	dbfBean.setCreateMode();
            }

            setCachedObject(pageInfo, "selectedDatafileBeanIndex", new Integer(selectedIndex));
        } else
            dbfBean = (Datafile) getCachedObject(pageInfo, "dbfBeanfromTbs");
        setCachedObject(pageInfo, "dbfBeanfromTbs", dbfBean);
        return dbfBean;
    }

    protected String doOfflineTBSEvent(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        request.getSession(true);
        Tablespace bean = getTablespaceBean(pageInfo);
        String oname = DBController.getMainBeanName(bean);

        HashMap hmForwardUrl = new HashMap();
        MessageFormat fmt = null;
        String msg = null;
        Object[] args = {  oname };
        Locale locale = NLSUtil.getClientLocale(request);
        BeanUtils.setPropertiesFromRequest(bean, request, new Hashtable());

        Hashtable errors = new Hashtable();
        bean.takeOffline(errors);
        ResourceBundle  rbTablespace = NLSUtil.getBundle(TablespaceMsg.class.getName(),
                request);


        if (errors != null && !errors.isEmpty()) {
            fmt = new MessageFormat(rbTablespace.getString("ERR_TAKE_OFFLINE"), locale);
            msg = fmt.format(args);
            errors.put("titleText", msg);
            request.setAttribute("errors", errors);
            return OFFLINE_PAGE;
        }
		setCachedError( pageInfo, null );		// clear any cached error

        ResourceBundle  rbDBObject = NLSUtil.getBundle(DBObjectMsg.class.getName(),
                request);
        fmt = new MessageFormat(rbTablespace.getString("TXT_TAKEN_OFFLINE"), locale);
        msg = fmt.format(args);
        String url = "";
        String cancelUrl = request.getParameter("cancelURL");
        if (cancelUrl != null && isLocalURL(request, cancelUrl)) {
            url = appendURLParam(cancelUrl, "operation_successful", msg);
        }
        PageForward pageFwd = new PageForward(url, true);
        setPageForward(pageInfo, pageFwd);
        return null;
    }

    protected String onGoEvent(PageInfo pageInfo) {
        resetBean(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();

        ResourceBundle rbTablespace = null;
        String option = request.getParameter("optionChoice");
        String oname =  request.getParameter("oname");
        String otype = "TABLESPACE";
        boolean isMulti = false;
        Vector onames = (Vector)getCachedObject(pageInfo, "",otype + "@@" + "multiOpOnames");
        if(onames != null)
        {
        	isMulti = true;
        }

        Hashtable htMessages = new Hashtable();

        rbTablespace = NLSUtil.getBundle(TablespaceMsg.class.getName(), request);
        MessageFormat fmt = null;
        String msg = null;
        Locale locale = NLSUtil.getClientLocale(request);

		if (option.equals("TAKE_OFFLINE")) {
            return OFFLINE_PAGE;
        } else if (option.equals("PLACE_ONLINE")) {
        	if(!isMulti)
        	{
        		fmt = new MessageFormat(rbTablespace.getString("TXT_PLACE_ONLINE"), locale);
        		Object[] args = { oname };
        		msg = fmt.format(args);
        	}
        	else
        	{

    			fmt = new MessageFormat(rbTablespace.getString("TXT_PLACE_ONLINES"), locale);
    			String objects = "";
				int size = onames.size();
				for (int i = 0; i < size; i++)
				{
					objects = objects + (String)onames.elementAt(i);
					if(i != size -1)
					{
						objects = objects + ", ";
					}
				}
				Object[] args = { objects };
    			msg = fmt.format(args);
 	        }
        } else if (option.equals("ADD_DATAFILE")) {
            return EDIT_DATAFILE_PAGE;
        } else if (option.equals("SHOW_SEGMENTS")) {
            ShowSegmentsBean showSegmentsBean = getShowSegmentsBean(pageInfo);
            showSegmentsBean.init(NLSUtil.getClientLocale(request),
                                  request.getContextPath(),
                                  request.getParameter("oname"));

            ShowSegmentsProcessBean processBean = new ShowSegmentsProcessBean(
                    getEMConnection(pageInfo),
                    showSegmentsBean);
            processBean.startProcessing();

            Hashtable processTable = getProcessTable(pageInfo);
            processTable.put(processBean.getProcessId(), processBean);

            request.setAttribute("processId2", processBean.getProcessId());
            request.setAttribute("pageDestination",
                                 request.getContextPath() +
                                 "/console/database/storage/tablespace");
            request.setAttribute("processImage",
                                 request.getContextPath() +
                                 "/images/processl.gif");

            return "/database/storage/tablespace/showSegmentsProcess";
        }
        else
        {
        	msg = "";
        }

        ResourceBundle  rbDBObject = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
        htMessages.put("titleText", rbDBObject.getString("CONFIRMATION"));
        htMessages.put("msgText", msg);
        request.setAttribute("msgTable", htMessages);

        String cancelUrl = request.getParameter("cancelURL");
        HashMap hmConfirmUrl = new HashMap();
        hmConfirmUrl.put("event", "onlineEvent");
        hmConfirmUrl.put("optionChoice", option);
        hmConfirmUrl.put("otype", "tablespace");
		hmConfirmUrl.put("oname", oname);
        hmConfirmUrl.put("pageName", "/database/confirmation");
        hmConfirmUrl.put("backURL", cancelUrl);
        hmConfirmUrl.put("cancelURL", cancelUrl);
        String  resolvedUrl = getTablespaceBean(pageInfo).resolveURLPrefix( "/database/storage/tablespace" );
        String confirmUrl = URLUtil.getURL(resolvedUrl, hmConfirmUrl);
        request.setAttribute("deleteURL",ParamUtil.appendParams(confirmUrl, "target,type,cmeTarget,cmeType",request));
        request.setAttribute("backURL", cancelUrl);
        return "/database/confirmation";
    }
}
