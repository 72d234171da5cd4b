/*
 * Drives the create, edit, view and delete pages for a resource directive, built on DBController.
 * onEvent routes each request by its event and pageName parameters. Form values are copied into a
 * directive bean and validated before any tab switch or page change. Two beans are kept with
 * getCachedObject/setCachedObject: the RsrcdirBean, and a directive bean derived from it, so the
 * directive bean must always be fetched after its parent. resetBean clears both so the next lookup
 * rebuilds them, and onApply/handleApply pass their outcome through the mode, errors and info
 * request attributes.
 */
package oracle.sysman.db.adm.inst.rsrcmgr;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.sysman.db.adm.AdminObjectInfoException;
import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.adm.DBObjectLinkFactory;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.RsrcDirectiveMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.AdminObjectFactory;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.SelectValueObject;
import oracle.sysman.emo.adm.Validation;
import oracle.sysman.emo.adm.instance.rsrcdir.RsrcdirBean;
import oracle.sysman.emo.adm.instance.rsrcdir.RsrcdirDirectiveBean;

public class RsrcmgrDirController extends DBController {
    /**
     * Fully qualified name of RsrcdirBean, offered to other code as a public constant.
     */
    public static final String RSRCDIR_CLASS = RsrcdirBean.class.getName();

    /**
     * Serves both as the event name of the general tab and as the help key of the general page,
     * including the default help key.
     */
    private static final String GENERAL_TAB = "generalTab";

    /**
     * The two page keys are added only when the superclass returns an empty map, so any entries
     * the superclass already supplies are returned untouched and never merged with these.
     */
    protected Map getHelpMap(PageInfo pageInfo) {
        Map helpMap = super.getHelpMap(pageInfo);

        if (!helpMap.isEmpty())
            return helpMap;

        helpMap.put(GENERAL_TAB,
                    "oemdba_consens_resource_consumer_group_directive_general_page");
        helpMap.put("view",
                    "oemdba_consens_resource_consumer_group_directive_view_page");
        return helpMap;
    }

    protected String getDefaultHelpKey(PageInfo pageInfo) {
        return GENERAL_TAB;
    }

    protected String getDefaultPage() {
        return "/database/instance/rsrcdir/rsrcdirGeneral";
    }

    /**
     * onEvent compares the pageName request parameter with this path to tell that the request came
     * from the group/subplan picker.
     */
    private String getSelectDirectivePage() {
        return "/database/instance/rsrcdir/rsrcdirSelectGroupSubplan";
    }


    /**
     * Events that work on any page (cancel, the two tabs, selectValue) are checked first, and
     * every other event is routed by pageName. No pageName means the request entered from outside
     * these pages. The general page handles the picker events, and the picker page always binds
     * its form and returns to the general page. A selectValue event returns at once with the
     * select-value page, and an unmatched event leaves the destination null.
     */
    protected String onEvent(String event,
                             PageInfo pageInfo) throws ServletException, IOException {
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession(true);
        String pageName = request.getParameter("pageName");
        String destination = null;
        String dest_dir = "/database/instance/rsrcdir/";
        // getRsrcdirBean caches the bean and refreshes its header on every call, so this lookup
        // has those effects before any branch runs.
        RsrcdirBean rsrcdirBean =
            (RsrcdirBean)this.getRsrcdirBean(pageInfo);

        if (null == event) {
            destination = null;
        } else if (event.equals("cancel")) {
            destination = onCancel(pageInfo);
        } else if (event.equals(GENERAL_TAB)) {
            String tabDestination =
                "/database/instance/rsrcdir/rsrcdirGeneral";
            destination = handleTab(tabDestination, pageInfo);
        } else if (event.equals("sessionTab")) {
            String tabDestination =
                "/database/instance/rsrcdir/rsrcdirSession";
            destination = handleTab(tabDestination, pageInfo);
        } else if (event.equals("selectValue")) {
            return onSelectValueEvent(pageInfo);
        } else {
            if (null == pageName) {
                // Entering from outside drops every cached bean first, so values left over from an
                // earlier directive are never shown.
                resetBean(pageInfo);
                destination = onGeneralEvent(event, pageInfo);
            } else if (pageName.equals(getDefaultPage())) {
                if (event.equals("selectDirective")) {
                    destination = onSelectDirectiveEvent(pageInfo);
                } else if (event.equals("selectButton")) {
                    destination = handleSelectButton(pageInfo);
                } else if (event.equals("  ")) {
                    destination = onSelectDirectivePageEvent(event, pageInfo);
                }
            } else if (pageName.equals(getSelectDirectivePage())) {
                 destination = onSelectDirectivePageEvent(event, pageInfo);
            }

        }

        return destination;
    }

    /**
     * On the general page, request parameters are copied straight into the directive bean, with
     * its checkbox names passed along, and any other page uses the superclass binding. An empty
     * table means the submit succeeded.
     */
    protected Hashtable onSubmitForm(PageInfo pageInfo) {
        RsrcdirDirectiveBean directiveBean =
            this.getRsrcdirDirectiveBean(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        String event = request.getParameter("event");
        String pageName = request.getParameter("pageName");
        Hashtable errors = new Hashtable();

        if ((null != pageName) && pageName.equals(getDefaultPage())) {
            Vector checkboxNames = directiveBean.getCheckboxNames();
            BeanUtils.setPropertiesFromRequest(directiveBean, request,
                                               errors, checkboxNames);
        } else {
            errors = super.onSubmitForm(pageInfo);
        }

        // Binding errors are returned before validation runs, so the page shows conversion
        // problems on their own.
        if ((null != errors) && !errors.isEmpty()) {
            return errors;
        }

        // The boolean result is not needed here because validateBean fills the same errors table
        // in place.
        this.validateBean(directiveBean, pageInfo, errors);

        return errors;
    }


    /**
     * Runs the bean's own validate into the shared table. When that leaves the table non-empty,
     * titleText and mainText are added for the page's message header and false is returned.
     * onSubmitForm calls it only with an empty table, so these two entries appear only when
     * validation found something.
     */
    private boolean validateBean(Validation bean, PageInfo pageInfo,
                                 Hashtable errors) {
        boolean result = true;

        if (bean instanceof Validation) {
            bean.validate(errors);
            if ((null != errors) && !errors.isEmpty()) {
                errors.put("titleText", this.getString("VALIDATION_ERROR", pageInfo));
                errors.put("mainText", this.getString("CORRECT_ERROR", pageInfo));
                result = false;
            }
        }

        return result;
    }

    /**
     * The current page's form is bound and validated before leaving it. On any error the errors go
     * into the request and the user stays on pageName instead of reaching the requested tab.
     */
    private String handleTab(String destination, PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        String pageName = request.getParameter("pageName");

        Hashtable errors = this.onSubmitForm(pageInfo);

        if ((null != errors) && !errors.isEmpty()) {
            request.setAttribute("errors", errors);
            destination = pageName;
        }

        return destination;

    }


    /**
     * Builds a javascript: URL that the select-value page uses to hand the chosen value back to
     * the field named by oname in the opener window's directiveForm. For example, oname cpu_p1
     * gives javascript:lovSelect(window.opener.document.directiveForm['cpu_p1']). A missing oname
     * becomes the text null through String.valueOf.
     */
    private String onSelectValueEvent(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();

        String oname = request.getParameter("oname");

        String lovStr =
            "javascript:lovSelect(window.opener." + "document.directiveForm" +
            "[" + toScriptStringLiteral(String.valueOf(oname)) + "])";
        request.setAttribute("selectValueBean",
                             this.getSelectValueBean(pageInfo));
        request.setAttribute("selectValueDestination", lovStr);
        return "/database/selectValue";
    }


    private static String toScriptStringLiteral(String s) {
        StringBuffer buf = new StringBuffer("'");
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') ||
                (c >= '0' && c <= '9') || c == '_') {
                buf.append(c);
            } else {
                String hex = Integer.toHexString(c);
                buf.append("\\u");
                for (int j = hex.length(); j < 4; j++)
                    buf.append('0');
                buf.append(hex);
            }
        }
        buf.append('\'');
        return buf.toString();
    }


    /**
     * The SelectValueObject is created once per cache, with its destination prefix and client
     * locale. Its values are reloaded from the directive bean for the field named by oname on
     * every call, so one cached object can serve every field's popup. It is then stored back in
     * the cache.
     */
    private SelectValueObject getSelectValueBean(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession(true);

        SelectValueObject bean =
            (SelectValueObject)this.getCachedObject(pageInfo,
                                                    "selectValueBean");
        if (bean == null) {
            try {
                bean =
                        (SelectValueObject)AdminObjectFactory.getObjectForCreate("oracle.sysman.emo.adm.SelectValueObject");
                String dest = "/database/instance/rsrcdir";
                dest = this.resolveURLPrefix(pageInfo, dest);
                bean.setDestination(dest);
                bean.setLocale(NLSUtil.getClientLocale(request));
            } catch (AdminObjectException e) {
            }
        }

        String oname = request.getParameter("oname");
        RsrcdirDirectiveBean directiveBean =
                this.getRsrcdirDirectiveBean(pageInfo);
        Vector values = directiveBean.getValues(oname);
        bean.setValues(values);
        this.setCachedObject(pageInfo,
                             "selectValueBean", bean);

        return bean;
    }


    /**
     * Chooses which bean the superclass's generic handling works on. The general page edits the
     * directive bean, while no pageName or any other page uses the RsrcdirBean.
     */
    protected Object getBean(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        String pageName = request.getParameter("pageName");
        Object bean = null;
        if (null == pageName) {
            bean = this.getRsrcdirBean(pageInfo);
        } else {
            String event = request.getParameter("event");
            if (pageName.equals(getDefaultPage())) {
                bean =
                        getRsrcdirDirectiveBean(pageInfo);
            } else

            {
                bean =(RsrcdirBean)getRsrcdirBean(pageInfo);

            }


        }
        return bean;

    }


    /**
     * On a cache miss the bean is built by super.getBean, because this class's own getBean calls
     * back here. The client locale is applied when both the locale and the bean are present. The
     * header is rebuilt on every call from the localized object type and the bean's name. The
     * result is cached even when it is null.
     */
    protected Object getRsrcdirBean(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession(true);
        RsrcdirBean rsrcdirBean =
            (RsrcdirBean)this.getCachedObject(pageInfo,
                        "rsrcdirBean");
        if (null == rsrcdirBean) {
            rsrcdirBean =(RsrcdirBean)super.getBean(pageInfo);
            if ((null != NLSUtil.getClientLocale(request)) &&
                (null != rsrcdirBean)) {
                rsrcdirBean.setLocale(NLSUtil.getClientLocale(request));
            }
        }

        if (null != rsrcdirBean) {
            String otype = this.getString("RESOURCE_DIRECTIVE", pageInfo);
            String oname = rsrcdirBean.getName();
            rsrcdirBean.setHeader(this.getHeader(pageInfo, otype, oname));
        }

        this.setCachedObject(pageInfo, "rsrcdirBean",
                             rsrcdirBean);
        return rsrcdirBean;
    }

    /**
     * The directive bean comes from the parent RsrcdirBean and is initialized and given the EM
     * connection only on first creation. If the parent is null, null is cached and returned, so a
     * later call tries again.
     */
    private RsrcdirDirectiveBean getRsrcdirDirectiveBean(PageInfo pageInfo) {

        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession(true);
        RsrcdirDirectiveBean rsrcdirDirectiveBean =
            (RsrcdirDirectiveBean)getCachedObject(pageInfo,
                        "rsrcdirDirectiveBean");

        if (rsrcdirDirectiveBean == null) {
            try {
                RsrcdirBean rsrcdirBean =(RsrcdirBean)getRsrcdirBean(pageInfo);
                if (rsrcdirBean != null) {
                    rsrcdirDirectiveBean =
                            rsrcdirBean.getRsrcdirDirectiveBean();
                    rsrcdirDirectiveBean.initialize();
                    rsrcdirDirectiveBean.setEMConnection(getEMConnection(pageInfo));
                }
            } catch (AdminObjectException e) {
            }

        }

        setCachedObject(pageInfo,
                        "rsrcdirDirectiveBean",
                        rsrcdirDirectiveBean);

        return rsrcdirDirectiveBean;
    }



    /**
     * Puts the directive bean in the request, then binds and validates. On errors it stays on
     * pageName. Otherwise a value of general goes to the general page, and any other value gives
     * null.
     */
    protected String handleGoto(PageInfo pageInfo) throws ServletException,
                    IOException {
        HttpServletRequest request = pageInfo.getServletRequest();
        String ipage = request.getParameter("source");
        RsrcdirDirectiveBean rsrcdirDirectiveBean =this.getRsrcdirDirectiveBean(pageInfo);
        request.setAttribute("rsrcdirDirectiveBean",rsrcdirDirectiveBean);

        Hashtable errors = this.onSubmitForm(pageInfo);
        if ((null != errors) && !errors.isEmpty()) {
            request.setAttribute("errors", errors);
            return request.getParameter("pageName");
        }

        String value = request.getParameter("value");
        if (value.equals("general")) {
            return "/database/instance/rsrcdir/rsrcdirGeneral";
        } else {
            return null;
        }

    }

    /**
     * Publishes the beans and message bundles the pages read. The RsrcdirBean is also exposed as
     * mainEmoBean. DBObjectBundle holds only the bundle's class name, while uixDBObjectBundle
     * wraps the loaded bundle for the UIX pages.
     */
    protected void setRequestAttributes(PageInfo pageInfo) {
        super.setRequestAttributes(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession(true);
        RsrcdirBean rsrcdirBean =(RsrcdirBean)this.getRsrcdirBean(pageInfo);
        request.setAttribute("rsrcdirBean", rsrcdirBean);
        request.setAttribute("mainEmoBean", rsrcdirBean);
        request.setAttribute("rsrcdirDirectiveBean",this.getRsrcdirDirectiveBean(pageInfo));
        request.setAttribute("rsrcDirectiveBundle",
                     new BundleDataObject(NLSUtil.getBundle(RsrcDirectiveMsg.class.getName(),
                                                         request)));
        request.setAttribute("DBObjectBundle",
                             DBObjectMsg.class.getName());
        request.setAttribute("uixDBObjectBundle",
                             new BundleDataObject(NLSUtil.getBundle(DBObjectMsg.class.getName(),
                                                                 request)));

    }
    /**
     * Mode is read from isCreating before commit and stored in the mode request attribute, which
     * handleApply reads later. On create the user is forwarded to the cached cancelURL with
     * createOK=true joined by &, so cancelURL must already carry a query string. A null return
     * means the commit succeeded.
     */
    protected Hashtable onApply(PageInfo pageInfo) throws ServletException, IOException
    {
        Hashtable errors = null;
        try
        {
            HttpServletRequest request = pageInfo.getServletRequest();
            HttpSession session = request.getSession(true);
            RsrcdirBean rsrcdirBean =(RsrcdirBean)getRsrcdirBean(pageInfo);
            String mode = "edit";
            if (rsrcdirBean.isCreating())
            {
                mode = "create";
            }
            request.setAttribute("mode", mode);
            rsrcdirBean.commit();
            if (mode.equals("create"))
            {
                String cancelURL = (String)getCachedObject(pageInfo, "cancelURL");
                setPageForward(pageInfo, new PageForward(cancelURL + "&" + "createOK" + "=true", true));
            }
        }
        catch (AdminObjectInfoException e)
        {
            errors = this.catchAdminObjectInfoException(e, pageInfo);
        }
        catch (AdminObjectException e)
        {
            // General admin failures are labelled with the fixed title SQL Error, which
            // handleApply checks for to keep the message across requests.
            errors = new Hashtable();
            errors.put("titleText", "SQL Error");
            errors.put("mainText", e.getMessage());
        }

        return errors;

    }

    /**
     * Works from the errors, info and mode request attributes left by the apply step. An SQL Error
     * message is cached as sqlError, and any error or info keeps the user on pageName. On success
     * sqlError is cleared. An edit shows an update message on the same page, and a create returns
     * null because onApply already set a forward.
     */
    protected String handleApply(PageInfo pageInfo) throws ServletException,
                    IOException {

        super.handleApply(pageInfo);

        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession(true);
        String dest = null;

        Hashtable errors = (Hashtable)request.getAttribute("errors");

        if ((null != errors) && !errors.isEmpty()) {
            String title = (String)errors.get("titleText");
            if (title.equals("SQL Error")) {
                this.setCachedObject(pageInfo, "sqlError",
                                     errors.get("mainText"));
            }
            return request.getParameter("pageName");
        }

       Hashtable info = (Hashtable)request.getAttribute("info");
        if ((null != info) && !info.isEmpty()) {
            return request.getParameter("pageName");
        }

        this.setCachedObject(pageInfo, "sqlError", null);

        String mode = (String)request.getAttribute("mode");
        if (!mode.equals("create")) {
            info = new Hashtable();
            info.put("titleText", getString("UPDATE_MESSAGE", pageInfo));
            info.put("mainText", getRsrcdirString("DIRECTIVE_MODIFIED_MSG", pageInfo));
            request.setAttribute("info", info);
            dest = request.getParameter("pageName");
        }

        return dest;
    }


    /**
     * Clears any remembered SQL error and forwards to the cached cancelURL. It returns null, so
     * the page forward alone decides where the browser goes.
     */
    protected String onCancel(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession(true);
        this.setCachedObject(pageInfo, "sqlError", null);
        String cancel_url = (String)getCachedObject(pageInfo, "cancelURL");
        this.setPageForward(pageInfo, new PageForward(cancel_url, true));
        return null;
    }


    /**
     * Discards unsaved changes by delegating to the cached RsrcdirBean's revert.
     */
    protected void onRevert(PageInfo pageInfo) throws ServletException, IOException {
        RsrcdirBean rsrcdirBean =(RsrcdirBean)getRsrcdirBean(pageInfo);
        rsrcdirBean.revert();
    }



    /**
     * Binds the general page's form so the picked value is kept, without checking the returned
     * errors, and redisplays the general page.
     */
    private String handleSelectButton(PageInfo pageInfo) {
         this.onSubmitForm(pageInfo);
         return this.getDefaultPage();
    }


    /**
     * Gives the picker page a close-window script as its destination and then shows the picker.
     */
    private String onSelectDirectiveEvent(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
        request.setAttribute("selectDirectiveDestination",
                             "javascript:lovClose()");
        return this.getSelectDirectivePage();
    }

    /**
     * Keeps whatever the picker page submitted by binding its form, then goes back to the general
     * page.
     */
    private String onSelectDirectivePageEvent(String event,
                                             PageInfo pageInfo) {
        this.onSubmitForm(pageInfo);
        return this.getDefaultPage();
    }


/**
 * Validation errors keep the user on pageName with the errors in the request. Otherwise onAddEvent
 * decides the destination.
 */
private String handleAdd(PageInfo pageInfo) throws
                                            ServletException, IOException
{

        Hashtable errors = this.onSubmitForm(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        String dest = request.getParameter("pageName");

        if ((null != errors) && !errors.isEmpty()) {
            request.setAttribute("errors", errors);

        } else {
           dest = onAddEvent(pageInfo);
        }

        return dest;
}

private String onAddEvent(PageInfo pageInfo) {

            HttpServletRequest request = pageInfo.getServletRequest();
            return getDefaultPage();
        }




    /**
     * After the superclass revert, the sqlError session attribute is cleared and the user stays on
     * the current page.
     */
    protected String handleRevert(PageInfo pageInfo) throws ServletException,
            IOException {

        super.handleRevert(pageInfo);

        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession(true);
        session.setAttribute("sqlError", null);
        return request.getParameter("pageName");
    }


    /**
     * The breadcrumb is built in order: the target links, then the search-result link, then a last
     * link labelled with the same header the bean shows.
     */
    public Link[] getNavigatorPath(PageInfo pageInfo) {

        RsrcdirBean rsrcdirBean =(RsrcdirBean)this.getRsrcdirBean(pageInfo);
        Vector links = new Vector();
        String otype = this.getString("RESOURCE_DIRECTIVE", pageInfo);
        String oname = rsrcdirBean.getName();
        DBObjectLinkFactory.addTargetLinks(pageInfo, links, 4);
        DBObjectLinkFactory.addSearchResultLink(pageInfo, links);
        DBObjectLinkFactory.addRsrcdirLink(pageInfo, links, this.getHeader(pageInfo, otype, oname));

        Link[] path = new Link[links.size()];
        links.copyInto(path);
        return path;
    }

    /**
     * Clears the three cached beans so the next getRsrcdirBean or getRsrcdirDirectiveBean call
     * rebuilds them through the superclass.
     */
    protected void resetBean(PageInfo pageInfo) {
        super.resetBean(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession(true);
        this.setCachedObject(pageInfo, "rsrcdirBean", null);
        this.setCachedObject(pageInfo, "rsrcdirDirectiveBean",
                             null);
        this.setCachedObject(pageInfo,
                             "rsrcdirDirectiveTableBean",
                             null);

    }


    /**
     * create, edit and view start from fresh beans and a cleared SQL error, and differ only in the
     * page shown. delete resets the beans before the confirmation page. A doDelete that succeeds
     * leaves dest null, while a failure returns to the confirmation page with the message.
     * finishShowSql returns to the cached prevPage, and any other event yields null.
     */
    private String onGeneralEvent(String event,
                                  PageInfo pageInfo) throws ServletException,
                    IOException {
        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession(true);
        String dest = null;
        String dest_dir = "/database/instance/rsrcdir/";

        if (event.equals("create")) {
            resetBean(pageInfo);
            this.setCachedObject(pageInfo, "sqlError", null);
            dest = "/database/instance/rsrcdir/rsrcdirGeneral";
        } else if (event.equals("edit")) {
            resetBean(pageInfo);
            this.setCachedObject(pageInfo, "sqlError", null);
            dest = "/database/instance/rsrcdir/rsrcdirGeneral";
        } else if (event.equals("view")) {
            resetBean(pageInfo);
            this.setCachedObject(pageInfo, "sqlError", null);
            dest = "/database/instance/rsrcdir/rsrcdirView";
        } else if (event.equals("delete")) {
            resetBean(pageInfo);
            dest =
                    "/database/instance/rsrcdir/deleteRsrcdirConfirmation";
        } else if (event.equals("doDelete")) {
            try {
                RsrcdirBean rsrcdirBean =(RsrcdirBean)getRsrcdirBean(pageInfo);
                rsrcdirBean.remove();
            } catch (AdminObjectException e) {
                Hashtable errors = new Hashtable();
                errors.put("titleText", "SQL Error");
                errors.put("mainText", String.valueOf(e.getMessage()));
                request.setAttribute("errors", errors);
                dest =
                        "/database/instance/rsrcdir/deleteRsrcdirConfirmation";
            }
        } else if (event.equals("finishShowSql")) {
            dest = (String)this.getCachedObject(pageInfo, "prevPage");
        }

        return dest;
    }

    /**
     * Reads the parameter named parameter + ":items" and splits it on semicolons. StringTokenizer
     * skips empty tokens, so "A;B;;C" yields A, B, C. A missing parameter gives an empty vector.
     */
    private Vector getShuttleItems(HttpServletRequest request,
                                   String parameter) {
        String list = request.getParameter(parameter + ":items");
        Vector items = new Vector();
        if (null != list) {
            StringTokenizer tokenizer = new StringTokenizer(list, ";");
            while (tokenizer.hasMoreTokens())
                items.addElement(tokenizer.nextToken());
        }
        return items;
    }

    /**
     * Looks the key up in the RsrcDirectiveMsg bundle for the request's locale.
     * ResourceBundle.getString throws MissingResourceException when the key is absent.
     */
    private String getRsrcdirString(String MsgID, PageInfo pageInfo) {
       return getBundle(pageInfo,
                        RsrcDirectiveMsg.class.getName()).getString(MsgID);

    }

    /**
     * Loads the named bundle for the client of the current request through NLSUtil.
     */
    private ResourceBundle getBundle(PageInfo pageInfo, String name) {
        HttpServletRequest request = pageInfo.getServletRequest();
        return NLSUtil.getBundle(name, request);

    }
}
