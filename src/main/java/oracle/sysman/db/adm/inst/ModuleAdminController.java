/*
 * Page controller for the module admin page under consumers. It names the default page, the bean
 * class (ModuleAdmin) and the bean name for the framework in GeneralAdminController. It also sets
 * the help topic and a self-posting form target on the request, and copies the "service" request
 * parameter into the bean. Breadcrumb links lead back to the Services list and then to the service
 * details.
 */
package oracle.sysman.db.adm.inst;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.cnsmr.ModuleAdmin;

public class ModuleAdminController extends GeneralAdminController {
    public ModuleAdminController()
    {
    }

    public String getDefaultPage(PageInfo pageInfo)
    {
	return "/database/instance/consumer/moduleAdmin"; //$NON-NLS-1$
    }

    public Class getBeanClass(PageInfo pageInfo)
    {
	return ModuleAdmin.class;
    }

    public String getDefaultBeanName(PageInfo pageInfo)
    {
	return "ModuleAdminBean"; //$NON-NLS-1$
    }

    protected void setRequestAttributes(PageInfo pageInfo)
    {
	super.setRequestAttributes(pageInfo);

	    HttpServletRequest request = pageInfo.getServletRequest();

        Help.setHelpTopic(request, "oemdba_consens_top_consumers_add_module_page");

        // Tell the JSP where to send the request (back to itself)
	    request.setAttribute("moduleDest", request.getRequestURI()); //$NON-NLS-1$
    }

    /**
     * Bean lookup goes through the typed getter, which casts the result of the base lookup. That
     * works because getBeanClass makes it a ModuleAdmin.
     */
    protected Object getBean(PageInfo pageInfo)
    {
	return getModuleAdminBean(pageInfo);
    }

    protected ModuleAdmin getModuleAdminBean(PageInfo pageInfo)
    {
        return (ModuleAdmin)super.getBean(pageInfo);
    }
        
    /**
     * Order matters: the Services list link goes on the stack before the service details link.
     */
    protected void addTopLink(PageInfo pageInfo, Vector links) 
    {
        // Put the back to the Services list page on the stack
        DBMonitoringLinkFactory.addTopServicesLink(pageInfo, links);
        
        // Add the service details link
        DBMonitoringLinkFactory.addServiceDetailsLink(pageInfo, links);
    }

    protected void setBeanProperties(PageInfo pageInfo,
                                     DBMonitoringObject dbObject)
    {
        // Base properties are set first; the cast below requires the bean to be a ModuleAdmin,
        // which getBeanClass ensures.
        super.setBeanProperties(pageInfo, dbObject);

	HttpServletRequest request = pageInfo.getServletRequest();
        ((ModuleAdmin)dbObject).setService(
                            request.getParameter("service")); //$NON-NLS-1$
    }
}
