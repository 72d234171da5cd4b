/*
 * Serves the SMA admin page by supplying its default page path, bean class and bean name,
 * returning the inherited bean narrowed to SMAAdmin, adding the page's help topic and SMA
 * destination to each request, and adding the top SMA link to the navigation path.
 */
package oracle.sysman.db.adm.inst;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emo.perf.bean.cnsmr.SMAAdmin;

public class SMAAdminController extends GeneralAdminController
{
    public String getDefaultPage(PageInfo pageInfo) 
    {
        return "/database/instance/consumer/SMAAdmin";
    }

    public Class getBeanClass(PageInfo pageInfo) 
    {
        return SMAAdmin.class;
    }

    public String getDefaultBeanName(PageInfo pageInfo) 
    {
        return "SMAAdminBean";
    }

    /**
     * Sets the help topic and the SMA destination URL for this page.
     *
     * @param pageInfo - the PageInfo object for this request
     */
    protected void setRequestAttributes(PageInfo pageInfo) 
    {
	    // The superclass attributes are set first, then this page adds its own two.
	    super.setRequestAttributes(pageInfo);
        HttpServletRequest request = pageInfo.getServletRequest();
        Help.setHelpTopic(request, "oemdba_consens_top_consumers_add_action_page");
        // getRequestURI gives the request path without its query string.
        request.setAttribute("SMADest", request.getRequestURI());
    }

    protected Object getBean(PageInfo pageInfo)
    {
        // Delegates so that both getters return the same superclass bean.
        return getSMAAdminBean(pageInfo);
    }
    protected SMAAdmin getSMAAdminBean(PageInfo pageInfo)
    {
        return (SMAAdmin)super.getBean(pageInfo);
    }

    /**
     *  Add the top SMA link for this page.
     */
    protected void addTopLink(PageInfo pageInfo, Vector path) {

        DBMonitoringLinkFactory.addTopSMALink(pageInfo,path);
    }

}
