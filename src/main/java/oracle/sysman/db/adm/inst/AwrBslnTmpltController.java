package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.TimeUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.adm.instance.baseline.BaselineConst;
import oracle.sysman.emo.adm.instance.baseline.BslnTmpltBean;

/**
 * Controller for the view template details page
 */
public class AwrBslnTmpltController extends BaseController implements BaselineConst
{
    /**
     * Helper method, used by various other methods, gets the ID of the
     * Bsln template currently being worked with from the current request.
     *
     * @param pageInfo  the page info
     * @return  the ID of the current template, or an empty string if none
     *          can be found in the request
     */
    private String getObjectID(final PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        String oid = request.getParameter("oid");
        if (oid == null)
        {
            oid = "";
        }
        return oid;
    }

    //=================================================================
    //     Overridden base controller methods
    //=================================================================

    /**
     * Returns the default page for this controller.
     *
     * @return  the default page as a String
     */
    protected String getDefaultPage(final PageInfo pageInfo)
    {
        return "/database/instance/baseline/bslnTmpltView";
    }

    /**
     * Returns the bean class for this controller.
     *
     * @return  the bean class
     */
    public Class getBeanClass(final PageInfo pageInfo)
    {
        return BslnTmpltBean.class;
    }

    /**
     * Returns the default bean name i.e. the key used to represent the bean in
     * the session.
     *
     * @return  the default bean name
     */
    protected String getDefaultBeanName(final PageInfo pageInfo)
    {
        // Each template ID gets its own session key, so details pages for different templates
        // never share one bean. With no "oid" the key ends in a bare underscore.
        String name = BslnTmpltBean.class.getName();
        return name + "_" + getObjectID(pageInfo);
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
        // If either value is missing, both are blanked, so the return link never carries a target
        // without its type or a type without its target.
        if ((target == null) || (type == null))
        {
            target = "";
            type = "";
        }

        // Set the collection timestamp
        TimeUtil.setCollectedFromTarget(request, new Date(), "");

        // The bean is looked up or built by the base class under the per-template key from
        // getDefaultBeanName.
        BslnTmpltBean bean =(BslnTmpltBean)getBean(pageInfo);
        request.setAttribute("bslnTmpltBean", bean);
        
        // Set the return link
        String url = LinkingUtil.getAwrBslnTmpltsURL(
            request.getContextPath(), "doLoad", target, type);
        request.setAttribute("returnLink", url);

        // Help
        Help.setHelpTopic(request, "oemdba_consens_awr_baseline_template_details_page");
    }

    protected String getPageHeader(final PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        ResourceBundle rb = NLSUtil.getBundle(DBMsg.class.getName(),
            request);
        return rb.getString("BSLN_TMPLT_DETAILS");
    }

    //=========================================================================
    //     Overridden helper methods for event handling
    //=========================================================================

    // Handles the requested event
    protected String onEvent(final String event, final PageInfo pageInfo)
        throws ServletException, IOException
    {
        // Get the request
        HttpServletRequest request = pageInfo.getServletRequest();
        
        // Get/create the session
        request.getSession(true);
        
        
        // Refresh
        if (event.equals("refresh"))
        {
            // Only "refresh" gets its own handling here. Every other event, including unknown
            // ones, falls through to the default details page.
            return onProcessRefresh(pageInfo);
        }
       
       else { 
         // Return the default page
         return getDefaultPage(pageInfo);
       }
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
        // Order matters: target links first, then the repository page, then the templates list,
        // and the plain-text title last. This order is the breadcrumb trail shown left to right.
        DBMonitoringLinkFactory.addWorkloadRepositoryPage(pageInfo, links);
        DBMonitoringLinkFactory.addAwrBslnTmpltsPage(pageInfo, links);
        DBMonitoringLinkFactory.addPlainTextLink(
            pageInfo, links, rb.getString("BSLN_TMPLT"));

        // Create and fill an array
        Link[] path = new Link[links.size()];
        links.copyInto(path);

        return path;
    }

    //=========================================================================
    //     Overridden helper methods for setting up the bean
    //=========================================================================

    // Sets the bean properties
    protected void setBeanProperties(final PageInfo pageInfo,
        final DBMonitoringObject dbObject)
    {
        super.setBeanProperties(pageInfo, dbObject);

        // An empty or non-numeric oid makes new Integer throw NumberFormatException here, so this
        // page needs a numeric "oid" parameter.
        String oid = getObjectID(pageInfo);
        ((BslnTmpltBean)dbObject).setID(new Integer(oid));
    }
}
