package oracle.sysman.db.adm.xdb;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.xdb.XDBSchemaMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.xdb.XDBRequestParams;
import oracle.sysman.emo.xdb.XDBUtil;
import oracle.sysman.emo.xdb.schema.XMLSchemaObject;

/*
 * This class will act as a controller for all pages for XML Schema management.
 * It is derived from XDBRootController.
 */

public class XMLSchemaController extends XDBRootController
{

    /**
     * Names of the schema option fields handed to the base onSubmitForm on every submit. A new
     * form option that must reach the bean has to be listed here too.
     */
    private static Vector _objVNames = new Vector();
    static
    {
        _objVNames.add("genObjTypes");
        _objVNames.add("genObjTables");
        _objVNames.add("ignoreRegErrors");

        /*
         * Binary XML options
         */
        _objVNames.add("genTablesForBinaryXML");
        _objVNames.add("binaryXML");
    }

    /*
     * The class constructor. It only logs its invocation.
     *
     */
    public XMLSchemaController()
    {

        logDebugMessage("XMLSchemaController constructor....");
    }

    @Override
    public PageForward handleRequest(String path, Map properties,
                                     Map queryParams, ServletContext context, HttpServletRequest request,
                                     HttpServletResponse response)
        throws IOException, ServletException
    {

        String event = request.getParameter("event");

        logDebugMessage("#### XMLSchemaController.handleRequest called for event:[" +
                        event + "]...");

        // showSchemaContents skips the page-forward cycle. It writes the schema text straight into
        // the response and returns null, so no page is forwarded afterwards.
        if (event != null && event.equals("showSchemaContents"))
        { //Generate the Schema Contents.
            PageInfo pageInfo =
                new PageInfo(path, properties, queryParams, context, request,
                             response);

            return onShowSchemaContents(pageInfo);
        }
        else
        {
            logDebugMessage("Base class will handle it");
            // Every other event, including a null event, goes through the base handler, which
            // calls onEvent below.
            return super.handleRequest(path, properties, queryParams, context,
                                       request, response);

        }

    }

    /**
     * Implemented - as expected in the base class. This is the entry point of
     * the controller whenever an event is raised by the presentation tier.
     *
     */
    @Override
    protected String onEvent(String event, PageInfo pageInfo)
        throws ServletException, IOException
    {
        // event is dereferenced below without a null check. Callers must pass a non-null name.
        logDebugMessage(" ##### XMLSchemaController.onEvent() called for event name: " +
                        event);
        String newPage = null;
        /*
         * Events handled within this Controller are "create", "view",
         * "delete" and "resSourceChangeEvent"; others go to the base class.
         */

        if (event.equals("create"))
        {
            newPage = onXMLSchemaCreateEvent(pageInfo);
        }
        else if (event.equals("delete"))
        {
            newPage = onXMLSchemaDeleteEvent(pageInfo);
        }
        else if (event.equals("view"))
        {
            newPage = onXMLSchemaViewEvent(pageInfo);
        }
        else if (event.equals("resSourceChangeEvent"))
        { /*
           * When the resource source changes there should be
           * a retrieval of values stored so far, form processing
           * of those saved values and re-building the form
           * with new values populated from the original forms.
           */
            onSubmitForm(pageInfo); //Do form processing
            // The form is processed first so the bean holds the newly chosen resource source
            // before onXMLSchemaSourceChangeEvent reads it.
            newPage =
                onXMLSchemaSourceChangeEvent(pageInfo); //Process the change
        }

        // A null here means this controller did not handle the event, so the base class decides
        // the page.
        if (newPage == null)
        {
            newPage = super.onEvent(event, pageInfo);
        }

        logDebugMessage(" ####### newPage returned from XMLSchemaController is: " +
                        newPage + " for event: " + event);

        // A null page after the base class means no class handled the event. It is only logged
        // here.
        if (newPage == null)
        {
            logMessage("Page returned from XMLSchemaController is null",
                       Log4jLevel.DEBUG);
        }

        return newPage;
    }

    /**
     * returns the location of the default page of controller
     *
     */
    @Override
    protected String getDefaultPage()
    {
        logDebugMessage("getDefaultPage called for XMLSchemaController");
        // This is also the page onXMLSchemaCreateEvent and onXMLSchemaSourceChangeEvent return.
        return "/database/xdb/schema/createGeneralPage";
    }

    /**
     * Bread crumb generation.
     *
     */
    @Override
    protected void addPageBreadCrumbs(PageInfo pageInfo, String destPage,
                                      Vector vLinks)
    {
        logDebugMessage(" ###### XMLSchemaController.addPageBreadCrumbs called for destination page:" +
                        destPage);
        HttpServletRequest request = pageInfo.getServletRequest();

        XDBRequestParams params = getRequestParams(pageInfo);

        NLSUtil.getBundle(DBObjectMsg.class.getName(), request);

        if ("/database/xdb/schema/createGeneralPage".equals(destPage) ||
            "/database/xdb/schema/viewPage".equals(destPage) ||
            "/database/xdb/schema/deletePage".equals(destPage))
        {

            String destURL = null;
            // The delete page returns to the search results through backURL. The create and view
            // pages use cancelURL.
            if ("/database/xdb/schema/deletePage".equals(destPage))
            {
                destURL = request.getParameter("backURL");
            }
            else
            {
                destURL = request.getParameter("cancelURL");
            }
            XDBUtil.addXDBSchemaSearchResultsLink(params, vLinks, destURL);
            // An empty destination makes the schema crumb the current, unlinked entry.
            vLinks.add(createXMLSchemaLink(pageInfo, ""));
        }

        else if ("/database/showSQL".equals(destPage))
        {
            XDBUtil.addXDBSchemaSearchResultsLink(params, vLinks,
                                                  request.getParameter("cancelURL"));
            // On the SQL page the schema crumb links back to the page that asked for the SQL, and
            // a SHOWSQL crumb follows it.
            vLinks.add(createXMLSchemaLink(pageInfo, getBackURL(pageInfo)));

            ResourceBundle dbMsgBundle =
                NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
            Link tmpLink = new Link();
            tmpLink.setName(dbMsgBundle.getString("SHOWSQL"));
            tmpLink.setText(dbMsgBundle.getString("SHOWSQL"));
            // An empty destination marks the SHOWSQL crumb as the current page.
            tmpLink.setDestination("");

            vLinks.add(tmpLink);
        }
        logDebugMessage(" ###### XMLSchemaController.addPageBreadCrumbs completed for destination page:" +
                        destPage);

    }

    /**
     *  Bean retrieval - based on the event/pagetype
     */
    @Override
    protected Object getBean(PageInfo pageInfo)
    {

        return getXMLSchemaBean(pageInfo);
    }


    /**
     * This method is used to obtain the bean type
     *
     *@param pageInfo - inforamation required for getting the bean object
     *  This implementation first checks if the bean with event type is stored
     *  in the cache (HTTP session). If the retrieval fails then a new bean
     *  will be created and will be stored in the cache (HTTP session)
     *
     */
    protected XMLSchemaObject getXMLSchemaBean(PageInfo pageInfo)
    {

        HttpServletRequest request = pageInfo.getServletRequest();

        String event = request.getParameter("event");

        logDebugMessage(" ##### XMLSchemaController.getXMLSchemaBean() called for event: " +
                        event);

        /* First check if the bean is retrieved from the cache */
        XMLSchemaObject schemaBean =
            (XMLSchemaObject)getCachedObject(pageInfo, "objectBean");

        // The bean is looked up under "objectBean" first, so it keeps its values across requests.
        // Its mode is set only when it is first created, and later events reuse that mode.
        if (schemaBean == null)
        { //Bean is not in cache.Proceed with bean creation/caching

            logDebugMessage(" ###### schemaBean not found in cache, create it....");

            Object bean = super.getBean(pageInfo);

            logDebugMessage(" ###### super.getBean() returned: " +
                            bean.hashCode());

            if (bean instanceof XMLSchemaObject)
            {
                logDebugMessage(" ##### Bean is instance of XMLSchemaObject.....");
                schemaBean = (XMLSchemaObject)bean;

                // set the object mode in schema object.
                if (event.equals("create"))
                    schemaBean.setMode(0);
                else if (event.equals("view"))
                    schemaBean.setMode(2);
                else if (event.equals("delete"))
                    schemaBean.setMode(3);

                // Only an XMLSchemaObject is cached. If the base returns another type, schemaBean
                // stays null and the hashCode log below throws.
                setCachedObject(pageInfo, "objectBean", schemaBean);

            }

        }
        logDebugMessage(" ##### XMLSchemaController.getXMLSchemaBean() returned bean :" +
                        schemaBean.hashCode());
        return schemaBean;
    }

    @Override
    protected void setRequestAttributes(PageInfo pageInfo)
    {
        logDebugMessage(" ###### XMLSchemaController.setRequestAttributes called..");
        super.setRequestAttributes(pageInfo);

        String pageName = pageInfo.getFileName();
        HttpServletRequest request = pageInfo.getServletRequest();

        //Set the Bean object in the scope
        request.setAttribute("objectBean", getXMLSchemaBean(pageInfo));

        // Only the view page gets the link that streams the schema contents.
        if (pageName.equalsIgnoreCase("/database/xdb/schema/viewPage"))
        {

            request.setAttribute("showSchemaLink", getShowSchemaLink(pageInfo));
        }
        logDebugMessage(" ###### XMLSchemaController.setRequestAttributes completed..");
    }

    @Override
    protected void resetBean(PageInfo pageInfo)
    {
        logDebugMessage(" ###### XMLSchemaController.resetBean called...");
        super.resetBean(pageInfo);

        HttpServletRequest request = pageInfo.getServletRequest();

        // Clearing both request attributes keeps a page rendered after the reset from picking up
        // the previous bean.
        request.setAttribute("defaultBean", null);
        request.setAttribute("objectBean", null); // Set locally within this controller

    }

    @Override
    protected Hashtable onSubmitForm(PageInfo pageInfo)
    {
        logDebugMessage(" ##### XMLSchemaController.onSubmitForm() called...");

        // Bean values are logged only when the base reports no validation errors. The errors table
        // is returned unchanged for the caller to show.
        Hashtable errors = super.onSubmitForm(pageInfo, _objVNames);

        if ((errors == null) || errors.isEmpty())
        {
            XMLSchemaObject schBean = getXMLSchemaBean(pageInfo);

            logDebugMessage("Current attributes:" +
                            schBean.getCurrentAttributes().toString());

            logDebugMessage("Original attributes:" +
                            schBean.getOriginalAttributes().toString());
        }

        return errors;
    }

    @Override
    protected String getFwdControllerPath()
    {
        return "/database/xdb/XMLSchema";
    }

    @Override
    protected String onDelete(PageInfo pageInfo)
    {
        logDebugMessage(" ##### XMLSchemaController.onDelete() called... ");

        HttpServletRequest req = pageInfo.getServletRequest();
        ResourceBundle rb =
            NLSUtil.getBundle(DBObjectMsg.class.getName(), req);

        Hashtable hash = new Hashtable();
        hash.put("titleText", rb.getString("CONFIRMATION"));

        // Set the delete text and deleteURL
        hash.put("msgText", getDeleteText(pageInfo));
        req.setAttribute("msgTable", hash);

        String deleteURL = req.getParameter("deleteURL");
        req.setAttribute("deleteURL", deleteURL);

        String backURL = req.getParameter("backURL");
        req.setAttribute("backURL", backURL);

        // cache the bean
        setCachedObject(pageInfo, "", "objectBean", getBean(pageInfo));
        req.setAttribute("objectBean", getBean(pageInfo));

        logDebugMessage(" ##### XMLSchemaController.onDelete() returned " +
                        "/database/xdb/schema/deletePage" + "... ");

        return "/database/xdb/schema/deletePage";

    }


    @Override
    protected String getHelpTopic(PageInfo pageInfo)
    {

        String helpTopic = null;

        // The page name comes from the session cache, not the request. When it is missing or
        // unknown, no help topic is returned.
        String pageName = (String)getCachedObject(pageInfo, "pageName");
        logDebugMessage(" ####XMLSchemaController.getHelpTopic() called for pageName:[" +
                        pageName + "]...");
        if (pageName != null &&
            pageName.equalsIgnoreCase("/database/xdb/schema/createGeneralPage"))
        {
            helpTopic = "xmldb_cs_xml_schema_general_page";
        }
        else if (pageName != null &&
                 pageName.equalsIgnoreCase("/database/xdb/schema/viewPage"))
        {
            helpTopic = "xmldb_cs_view_xml_schema_page";
        }
        else if (pageName != null &&
                 pageName.equalsIgnoreCase("/database/xdb/schema/deletePage"))
        {
            helpTopic = "xmldb_cs_xml_schema_delete_options_page";
        }

        return helpTopic;

    }


    /**
     * This returns the page header by calling get XMLSchema bean and in turn
     * getHeader() on it.
     */
    @Override
    protected String getPageHeader(PageInfo pageInfo)
    {
        String header = null;

        pageInfo.getServletRequest();
        String pageName =
            (String)getCachedObject(pageInfo, "pageName");

        logDebugMessage("### XMLSchemaController.getPageHeader() called for pageName:[ " +
                        pageName + "]...");

        XMLSchemaObject schemaBean = getXMLSchemaBean(pageInfo);


        // Only the create and view pages get a header from the bean. The delete page gets null.
        if ("/database/xdb/schema/createGeneralPage".equals(pageName) ||
            "/database/xdb/schema/viewPage".equals(pageName))
        {

            header = schemaBean.getHeader();

        }

        logDebugMessage("### XMLSchemaController.getPageHeader() returned header:[ " +
                        header + "]..");
        return header;
    }

    /**
     * This gets the Delete text to be displayed on the delete confirmation page
     *
     */

    private String getDeleteText(PageInfo pageInfo)
    {

        String delText = "";
        HttpServletRequest servletReq = pageInfo.getServletRequest();
        String oname = servletReq.getParameter("oname");
        servletReq.getParameter("sname");
        MessageFormat msgFormat = null;
        ResourceBundle rb =
            NLSUtil.getBundle(XDBSchemaMsg.class.getName(),
                              servletReq);

        boolean bMultiDelete = false;

        Object[] args = null;

        String deleteObject = null;

        // A present oname means a single delete. Without it, the names come from the
        // multi-operation list cached in the session.
        if (oname != null)
        {
            deleteObject = oname; //This is single delete
        }
        else
        {
            // This is multi delete. The argument is a comma-separated list
            // of the cached object names.
            bMultiDelete = true;
            Vector onames =
                (Vector)getCachedObject(pageInfo, "", "XMLSCHEMA@@multiOpOnames");
            Vector snames =
                (Vector)getCachedObject(pageInfo, "", "XMLSCHEMA@@multiOpSnames");

            // A missing list gives an empty name string rather than an error. For example, the
            // names A, B, C join as "A, B, C".
            int size = (onames == null) ? 0 : onames.size();

            StringBuffer buff = new StringBuffer();
            for (int i = 0; i < size; i++)
            {
                if (i > 0)
                {
                    buff.append(", ");
                }
                buff.append(onames.get(i).toString()); // add name
            }

            deleteObject = buff.toString();
        }

        // Single and multi delete use different message keys. Both take the object name or names
        // as argument {0}.
        if (!bMultiDelete)
        { // single delete
            msgFormat =
                    new MessageFormat(rb.getString("XMLSCHEMA_DELETE_TEXT"));

        }
        else
        { // multi delete
            msgFormat =
                    new MessageFormat(rb.getString("XMLSCHEMA_DELETE_OBJECTS_TEXT"));
        }

        args = new String[] { deleteObject };
        delText = msgFormat.format(args);
        return delText;
    }

    /**
     * Marks the intialization for Create action.
     *
     */
    private String onXMLSchemaCreateEvent(PageInfo pageInfo)
    {
        return "/database/xdb/schema/createGeneralPage";
    }

    /**
     * Marks the intialization for View action.
     *
     */
    private String onXMLSchemaViewEvent(PageInfo pageInfo)
    {
        return "/database/xdb/schema/viewPage";
    }

    private String onXMLSchemaDeleteEvent(PageInfo pageInfo)
    {
        return "/database/xdb/schema/deletePage";
    }

    /**
     * XMLSchema  link for bread crumb navigation
     *
     */
    private Link createXMLSchemaLink(PageInfo pageInfo, String destURL)
    {
        XMLSchemaObject schemaBean = getXMLSchemaBean(pageInfo);
        // The schema header is both the crumb's name and its visible text.
        String displayText = schemaBean.getHeader();

        HttpServletRequest req = pageInfo.getServletRequest();

        String oname = req.getParameter("oname");
        String sname = req.getParameter("sname");
        String event = req.getParameter("event");

        //Prepare URL for the Submit Form
        StringBuffer buff = new StringBuffer(req.getContextPath());

        buff.append("/console");
        buff.append("/database/xdb/XDBResource");

        Hashtable props = new Hashtable();

        //event information
        props.put("event", event);

        //Object type information
        props.put("otype", "XMLSCHEMA");

        // Blank or whitespace-only names are left out of the properties.
        if ((sname != null) && (sname.trim().length() > 0))
        {
            props.put("sname", sname);
        }

        if ((oname != null) && (oname.trim().length() > 0))
        {
            props.put("oname", oname);
        }

        Link tmpLink = new Link();
        tmpLink.setName(displayText);
        tmpLink.setText(displayText);
        tmpLink.setDestination(destURL);

        return tmpLink;

    }


    /**
     * This always returns the create page, since a source change happens only while creating.
     */
    private String onXMLSchemaSourceChangeEvent(PageInfo pageInfo)
    {
        String newPage = "/database/xdb/schema/createGeneralPage";

        XMLSchemaObject schBean = getXMLSchemaBean(pageInfo);

        String schemaSource = schBean.getResSource();
        /*
        * If the source changes from the File Source to the others, then set
        * fileUpload to false for the schBean. This is necessary as there may be
        * some values entered for the file/other sources. If unselected at the
        * time of the hitting showSql then the scenario of values retrieved further
        * has to be prevented.
        */
        if (schemaSource.equals("FILESOURCE"))
        {
            schBean.setFileUpload(true);
        }
        else if (schemaSource.equals("URLSOURCE"))
        {
            schBean.setFileUpload(false);
        }
        else if (schemaSource.equals("USERSOURCE"))
        {
            schBean.setFileUpload(false);
        }
        else if (schemaSource.equals("XMLDBSOURCE"))
        {
            schBean.setFileUpload(false);
        }

        return newPage;
    }

    private String getShowSchemaLink(PageInfo pageInfo)
    {

        logDebugMessage(" #### XMLSchemaController.getSchemaLink() called.. ");

        String baseURL = "";

        HttpServletRequest request = pageInfo.getServletRequest();
        String sname = request.getParameter("sname");
        String oname = request.getParameter("oname");
        String otype = request.getParameter("otype");
        String cancelURL = request.getParameter("cancelURL");
        String pageName = pageInfo.getFileName();

                logDebugMessage(" Page name is: " + pageName);

        // The link points back to this controller with event showSchemaContents, so handleRequest
        // streams the contents.
        baseURL =
                request.getContextPath() + "/console" + "/database/xdb/XMLSchema";

        Hashtable props = new Hashtable();

        //Add event for showing the schema contents

        props.put("event", "showSchemaContents");
        props.put("oname", oname);
        props.put("sname", sname);
        props.put("otype", otype);
        // The current page name travels with the link along with cancelURL.
        props.put("pageName", pageName);
        props.put("cancelURL", cancelURL);

        baseURL = URLUtil.getURL(baseURL, props);

        // The target and context parameters are copied from the current request so the next
        // request addresses the same target.
        baseURL =
                ParamUtil.appendParams(baseURL, "target,type,cmeTarget,cmeType",
                                       request);

        logDebugMessage(" #### XMLSchemaController.getSchemaLink() returned link :[" +
                        baseURL + "].. ");


        return baseURL;

    }

    private PageForward onShowSchemaContents(PageInfo pageInfo)
    {
        logDebugMessage("### XMLSchemaController.onShowSchemaContents() called...");
        HttpServletRequest request = pageInfo.getServletRequest();

        logDebugMessage(" request hash code is: " +
                        request.hashCode());

        try
        {

            XMLSchemaObject schBean = getXMLSchemaBean(pageInfo);

            StringBuffer buff = new StringBuffer();

            buff.append(schBean.getResContents());

            HttpServletResponse resp = pageInfo.getServletResponse();

            // The content type is set before the output stream is opened. The text is encoded as
            // UTF-8 by the writer.
            resp.setContentType("text/xml");
            OutputStreamWriter osw =
                new OutputStreamWriter(resp.getOutputStream(), "UTF-8");
            PrintWriter out = new PrintWriter(osw);

            out.write(buff.toString());
            out.flush();
            // Closing the writer also closes the response output stream, which ends the response.
            out.close();
        }
        catch (Exception e)
        {
            // On failure the message is stored as a request attribute and, if the response is
            // not yet committed, an error status is sent. The method still returns null, so no
            // page is forwarded.
            String errorMessage = e.getMessage();
            Hashtable errors = new Hashtable();
            errors.put("titleText", "error");
            errors.put("mainText", errorMessage);
            request.setAttribute("errors", errors);
            HttpServletResponse errResp = pageInfo.getServletResponse();
            if (!errResp.isCommitted())
            {
                try
                {
                    errResp.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR,
                                      errorMessage);
                }
                catch (IOException ioe)
                {
                    logDebugMessage("Could not send error response: " +
                                    ioe.getMessage());
                }
            }
        }

        logDebugMessage("### XMLSchemaController.onShowSchemaContents completed...");
        return null;
    }

}
