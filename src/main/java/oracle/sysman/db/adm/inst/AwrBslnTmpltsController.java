package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.DBController;
import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.TimeUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.instance.baseline.BaselineConst;
import oracle.sysman.emo.adm.instance.baseline.BslnTmpltsBean;

/**
 * Controller for the baseline templates page
 */
public class AwrBslnTmpltsController extends DBController
                                     implements BaselineConst
{
    /**
     * True if an SGL template is selected, false if an RPT template is selected
     */
    private boolean m_isSgl = false;

    /**
     * The controller's default page
     */
    private static final String DEFAULT_PAGE = "/database/instance/baseline/bslnTmplts";

    //=================================================================
    //     Overridden base controller methods
    //=================================================================

    /**
     * Returns the key used to cache the bean for this controller.
     *
     * @param   key  the simple key
     * @return  the key unchanged
     */
    public String getCachedKey(final PageInfo pageInfo, final String key)
    {
        // The key is returned unchanged, so the cache key is just the bean class name and is not
        // narrowed to any target.
        return key;
    }

    /**
     * Returns the bean for this controller. If a bean does not yet exist for
     * this view/session, then one will be created. If an error occurs
     * initializing the bean, it is logged and the bean is still returned.
     *
     * @return  the bean
     */
    protected Object getBean(final PageInfo pageInfo)
    {
        // Check if this bean is in cache, using the bean class name as key
        String key = BslnTmpltsBean.class.getName();
        // Because the key is fixed, one list bean serves every target viewed in the same cache
        // scope until "refresh", "doLoad" or a successful delete removes it.
        BslnTmpltsBean bean =
            (BslnTmpltsBean)getCachedObject(pageInfo, key);

        // If not in cache lets create it
        if (bean == null)
        {
            // Get the request
            HttpServletRequest request = pageInfo.getServletRequest();

            // Create and initialize the bean
            bean = new BslnTmpltsBean();
            bean.setLocale(NLSUtil.getClientLocale(request));
            // Target name and type are captured only when the bean is created. Later requests with
            // other parameters reuse the values stored here.
            bean.setTargetName(request.getParameter("target"));
            bean.setTargetType(request.getParameter("type"));
            bean.setContextPath(request.getContextPath());

            try
            {
                // A failed initialize is logged and reported on the page, and the bean is not
                // cached, so a later request creates it again.
                bean.initialize(getEMConnection(pageInfo));

                // Add the bean to cache
                setCachedObject(pageInfo, key, bean);
            }
            catch (Exception e)
            {
                logStackTrace(e);

                // Setup the error info
                ResourceBundle rb = NLSUtil.getBundle(
                    DBObjectMsg.class.getName(), request);
                Hashtable errors = new Hashtable();
                errors.put("titleText", rb.getString("ERRORS"));
                errors.put("mainText", e.toString());
                request.setAttribute("errors", errors);
            }
        }

        return bean;
    }

    /**
     * Removes the bean from cache.
     *
     */
    protected void removeBean(PageInfo pageInfo)
    {
        // Check if this bean is in cache, using the bean class name as key
        String key = BslnTmpltsBean.class.getName();
        BslnTmpltsBean bean =
            (BslnTmpltsBean)getCachedObject(pageInfo, key);

        // If not in cache do nothing
        if (bean != null)
        {
            // remove it from cache
            removeCachedObject(pageInfo, key);
        }
    }

    // Handler for choosing a template from the table
    protected void onChooseActionSgl(final PageInfo pageInfo)
    {
        int selectedIndex = getSelectedIndexSgl(pageInfo);
        if (selectedIndex != -1)
        {
            // Get the bean
            BslnTmpltsBean bean = (BslnTmpltsBean)getBean(pageInfo);

            // Get the chosen template
            bean.setChosenBslnTmpltSgl(
                bean.getBslnTmpltsSglDataSource().getObjectAt(selectedIndex));
        }
    }

    // Gets the template selected from the table via the form
    protected int getSelectedIndexSgl(final PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String sSelectedIndex =
            request.getParameter("bslnTmpltsSglUIDataSource:selected");
        // A missing selection yields -1, and the caller then leaves the chosen template unchanged.
        // A non-numeric value throws NumberFormatException.
        if (sSelectedIndex != null)
        {
            // Get the bean
            BslnTmpltsBean bean = (BslnTmpltsBean)getBean(pageInfo);

            // Convert chosen index to integer
            int selectedIndex = Integer.parseInt(sSelectedIndex);
            // The form sends a row index within the visible page, and this turns it into an
            // absolute index. For example, row 2 with the first visible row at 10 gives 12.
            return selectedIndex
                + bean.getBslnTmpltsSglUIDataSource().getIndexOfFirstVisibleRow();
        }
        return -1;
    }

    // Handler for choosing a template from the table
    protected void onChooseActionRpt(final PageInfo pageInfo)
    {
        int selectedIndex = getSelectedIndexRpt(pageInfo);
        if (selectedIndex != -1)
        {
            // Get the bean
            BslnTmpltsBean bean = (BslnTmpltsBean)getBean(pageInfo);

            // Get the chosen template
            bean.setChosenBslnTmpltRpt(
                bean.getBslnTmpltsRptDataSource().getObjectAt(selectedIndex));
        }
    }

    // Gets the template selected from the table via the form
    protected int getSelectedIndexRpt(final PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String sSelectedIndex =
            request.getParameter("bslnTmpltsRptUIDataSource:selected");
        if (sSelectedIndex != null)
        {
            // Get the bean
            BslnTmpltsBean bean = (BslnTmpltsBean)getBean(pageInfo);

            // Convert chosen index to integer
            int selectedIndex = Integer.parseInt(sSelectedIndex);
            // The same conversion applies to the RPT table. For example, row 0 with the first
            // visible row at 25 gives 25.
            return selectedIndex
                + bean.getBslnTmpltsRptUIDataSource().getIndexOfFirstVisibleRow();
        }
        return -1;
    }

    // Handler for a launching a view of the template
    protected PageForward onView(final PageInfo pageInfo)
    {
        // Get the request
        HttpServletRequest request = pageInfo.getServletRequest();

        // Get the bean
        BslnTmpltsBean bean = (BslnTmpltsBean)getBean(pageInfo);

        // ID of object to view
        String oid = (m_isSgl) ?
            bean.getBslnTmpltSglID().toString() : bean.getBslnTmpltRptID().toString();

        // Ok, lets redirect to the template details page
        String url = LinkingUtil.getAwrBslnTmpltURL(request.getContextPath(),
            "view", request.getParameter("target"),
            request.getParameter("type"), oid);
        // The second argument asks for a redirect, so the details page gets a fresh request
        // carrying "oid".
        return new PageForward(url, true);
    }

    // Handler for a delete
    protected String onDelete(final PageInfo pageInfo)
    {
        // Get the request
        HttpServletRequest request = pageInfo.getServletRequest();

        // Get the ResourceBundle
        ResourceBundle rb = NLSUtil.getBundle(DBObjectMsg.class.getName(),
            request);
        ResourceBundle dbrb = NLSUtil.getBundle(DBMsg.class.getName(),
            request);

        // Create a message to use to confirm deletion
        BslnTmpltsBean bean = (BslnTmpltsBean)getBean(pageInfo);
        // The name and ID come from the template chosen just before in handleEvent, so the
        // confirmation text and the "oid" attribute describe the same row.
        String oname = (m_isSgl) ?
            bean.getBslnTmpltSglName() : bean.getBslnTmpltRptName();
        MessageFormat msgFmt = new MessageFormat(
            rb.getString("SURE_DELETE"));
        Object[] args =
        {
            dbrb.getString("BSLN_TMPLT"), oname
        };
        String deleteMsg = msgFmt.format(args);
        request.setAttribute("deleteMsg", deleteMsg);

        // ID of object to delete
        String oid = (m_isSgl) ?
            bean.getBslnTmpltSglID().toString() : bean.getBslnTmpltRptID().toString();
        // The ID is put on the request so the confirmation page can send it back. The "doDelete"
        // event itself deletes through m_isSgl and the bean's chosen template.
        request.setAttribute("oid", oid);

        // Return the confirmation page
        return "/database/instance/baseline/tmpltDeleteConfirm";
    }

    // Sets the common request attributes needed by any page
    protected void setRequestAttributes(final PageInfo pageInfo)
    {
        // Set standard things first
        super.setRequestAttributes(pageInfo);

        // Get the request
        HttpServletRequest request = pageInfo.getServletRequest();

        // Get/create session
        request.getSession(true);

        // Target and type information
        String target = request.getParameter("target");
        String type = request.getParameter("type");
        // If either value is missing, both are blanked, so the cancel link never carries one
        // without the other.
        if ((target == null) || (type == null))
        {
            target = "";
            type = "";
        }

        // Set cancel link
        String cancelURL = LinkingUtil.getAwrBslnTmpltsURL(
            request.getContextPath(), "doLoad", target, type);
        request.setAttribute("cancelURL", cancelURL);

        // The refresh time is tied to the cancel URL, which reloads this list through "doLoad".
        TimeUtil.setRefreshTime(request, new Date(), cancelURL);

        // Help
        Help.setHelpTopic(request, "oemdba_consens_awr_bsln_tmplts_page");

        // Request attributes are set after any event handling, so a bean removed by refresh or
        // delete is rebuilt here with current data.
        BslnTmpltsBean bean =(BslnTmpltsBean)getBean(pageInfo);
        request.setAttribute("bslnTmpltsBean", bean);

    }

    protected String getPageHeader(final PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(),
            request);
        return rb.getString("BSLN_TMPLTS");
    }

    //=========================================================================
    //     Overridden helper methods for event handling
    //=========================================================================

    // Handles the requested event
    protected PageForward handleEvent(final PageInfo pageInfo)
        throws ServletException, IOException
    {
        // Get the request
        HttpServletRequest request = pageInfo.getServletRequest();

        // What do we foward to next?
        String pageName = DEFAULT_PAGE;

        // Get the event to handle
        String event = request.getParameter("event");
        // A missing event becomes "", which matches no branch and just renders the default page.
        if (event == null)
        {
            event = "";
        }

        // Refresh
        if ("refresh".equals(event) || "doLoad".equals(event))
        {
            // Destroy the jsr bean so that it can be recreated using the
            // latest data
            removeBean(pageInfo);
        }

        // View
        else if ("view_rpt".equals(event))
        {
            // The flag is set before choosing and viewing because onView and onDelete read m_isSgl
            // rather than taking the kind as an argument.
            m_isSgl = false;
            onChooseActionRpt(pageInfo);
            // View returns a redirect at once and skips setRequestAttributes and setFileName.
            return onView(pageInfo);
        }

        else if ("view_sgl".equals(event))
        {
            m_isSgl = true;
            onChooseActionSgl(pageInfo);
            return onView(pageInfo);
        }

        // Delete
        else if ("delete_rpt".equals(event))
        {
            m_isSgl = false;
            onChooseActionRpt(pageInfo);
            // The delete events only show the confirmation page. Nothing is deleted until
            // "doDelete" arrives.
            pageName = onDelete(pageInfo);
        }
        else if ("delete_sgl".equals(event))
        {
            m_isSgl = true;
            onChooseActionSgl(pageInfo);
            pageName = onDelete(pageInfo);
        }

        // Don't delete
        else if ("noDelete".equals(event))
        {
            // Don't do anything
        }

        // Confirm delete
        else if ("doDelete".equals(event))
        {
            // Get the bean
            BslnTmpltsBean bean = (BslnTmpltsBean)getBean(pageInfo);

            // Get the resource bundles
            ResourceBundle rb = NLSUtil.getBundle(
                DBObjectMsg.class.getName(), request);

            // "doDelete" depends on m_isSgl and the chosen template kept from the earlier delete_*
            // request. m_isSgl is an instance field, so its value carries over only while this
            // controller instance is reused.
            try
            {
                // Try the delete
                bean.deleteBslnTmplt(m_isSgl);

                // Create a message to use to confirm deletion
                ResourceBundle dbrb = NLSUtil.getBundle(
                    DBMsg.class.getName(), request);
                MessageFormat msgFmt = new MessageFormat(
                    rb.getString("SUCCESS_DEL_OBJ_WITH_ARGS"));
                // The name is read after the delete, from the bean's chosen template, to fill the
                // success message.
                String name = (m_isSgl) ?
                    bean.getBslnTmpltSglName() : bean.getBslnTmpltRptName();
                Object[] args =
                {
                    dbrb.getString("BSLN_TMPLT"), name
                };
                String msg = msgFmt.format(args);

                // Setup the success info
                Hashtable info = new Hashtable();
                info.put("titleText", rb.getString("CONFIRMATION"));
                info.put("mainText", msg);
                request.setAttribute("info", info);

                // Destroy the jsr bean so that it can be recreated using the
                // latest data
                removeBean(pageInfo);
            }
            catch (Exception e)
            {
                // Setup the error info
                Hashtable errors = new Hashtable();
                errors.put("titleText", rb.getString("ERRORS"));
                // Only the exception's toString is shown to the user. The stack trace is not
                // logged here.
                errors.put("mainText", e.toString());
                request.setAttribute("errors", errors);
            }
        }

        // Handle value change event
        else if ("sort".equals(event))
        {
            handleSort(pageInfo);
        }

        // Set the request attributes needed by the page
        setRequestAttributes(pageInfo);

        // We are done so lets return null so that the page we set gets
        // forwarded to the servlet runner
        pageInfo.setFileName(pageName);
        // Returning null makes the caller forward to the file set on pageInfo instead of
        // redirecting.
        return null;
    }

    //=========================================================================
    //     Overridden helper methods for setting up the bean
    //=========================================================================

    // Prepares the data for rendering
    protected PageForward prepareData(final PageInfo pageInfo)
        throws ServletException, IOException
    {
        // Always call the prepare method in the super class first
        super.prepareData(pageInfo);

        // Get the request
        HttpServletRequest request = pageInfo.getServletRequest();

        // Get the ResourceBundle
        ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(),
            request);

        // Add a related link to the AWR baselines page
        String url = LinkingUtil.getAwrBaselinesURL(request.getContextPath(),
            "doLoad", request.getParameter("target"),
            request.getParameter("type"));
        Link link = new Link();
        link.setText(rb.getString("AWR_BASELINES"));
        link.setDestination(url);
        // A link back to the AWR baselines page is added on every render, after the superclass has
        // prepared its data.
        addRelatedLink(pageInfo, link);

        // Don't do a forward, just return null
        return null;
    }

    public Link[] getNavigatorPath(final PageInfo pageInfo)
    {
        // Get the request
        HttpServletRequest request = pageInfo.getServletRequest();

        // The vector that will hold everything
        Vector links = new Vector();

        // Get the ResourceBundle
        ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(),
            request.getLocale());

        // Add the rest of the links
        DBMonitoringLinkFactory.addTargetLinks(
            pageInfo, links, 4);
        // Unlike the details page, the trail ends at this page's own plain-text title.
        DBMonitoringLinkFactory.addWorkloadRepositoryPage(pageInfo, links);
        DBMonitoringLinkFactory.addPlainTextLink(
            pageInfo, links, rb.getString("BSLN_TMPLTS"));

        // Create and fill an array
        Link[] path = new Link[links.size()];
        links.copyInto(path);

        return path;
    }

    /**
     * Logs the stack trace of the passed in <code>Throwable</code> as an
     * error.
     *
     * @param  throwable
     *         A <code>Throwable</code> whose stack trace to log
     */
    public static final void logStackTrace(final Throwable throwable)
    {
        // The 1000 is only the writer's starting capacity. Longer traces still grow the buffer.
        StringWriter stack = new StringWriter(1000);
        throwable.printStackTrace(new PrintWriter(stack));
        // The whole trace is logged as a single error entry.
        s_log.error(stack.toString());
    }

    private static Log4jLogger  s_log =
        Log4jLogger.getInstance("em.db.adm.inst.awrbaseline");
}
