/*
 * Controller for an admin page backed by a cached SMAdmin bean. It fixes the page path and bean
 * name, sets the help topic and SMDest on each request, and uses the top SM link for navigation.
 */
package oracle.sysman.db.adm.inst;

import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emo.perf.bean.cnsmr.SMAdmin;

public class SMAdminController extends GeneralAdminController 
{
	public String getDefaultPage(PageInfo pageInfo)
	{
		return "/database/instance/consumer/SMAdmin";
	}

	public Class getBeanClass(PageInfo pageInfo)
	{
		return SMAdmin.class;
	}

	public String getDefaultBeanName(PageInfo pageInfo)
	{
		return "SMAdminBean";
	}

	protected void setRequestAttributes( PageInfo pageInfo )
	{
		super.setRequestAttributes( pageInfo );
		HttpServletRequest request = pageInfo.getServletRequest();
		Help.setHelpTopic(request, "oemdba_consens_top_consumers_add_module_page");
		// SMDest is the URI of the current request, so the page targets itself.
		request.setAttribute( "SMDest", request.getRequestURI() );
	}

	/**
	 * Routed through getSMAdminBean, so a non-SMAdmin object from the superclass fails the cast
	 * here.
	 */
	protected Object getBean( PageInfo pageInfo )
	{
		return( getSMAdminBean(pageInfo) );
	}

    protected SMAdmin getSMAdminBean( PageInfo pageInfo )
    {
       return (SMAdmin)super.getBean( pageInfo );
    }

    protected void addTopLink(PageInfo pageInfo, Vector links)
    {
       // add the sm links
       DBMonitoringLinkFactory.addTopSMLink(pageInfo, links);
    }
}
