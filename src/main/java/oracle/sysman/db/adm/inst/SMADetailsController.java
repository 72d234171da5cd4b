/*
 * Controller for a consumer statistics detail page keyed by the service, module and action request
 * parameters, backed by an SMADetails bean. On each request getBean either reuses the cached bean,
 * reapplying credentials to it and to its statistics data source, or builds and caches a new one
 * from the "event" parameter; setBeanProperties copies the three parameters onto a new bean.
 * onDoLoad refreshes the bean's statistics before the superclass load. setRequestAttributes and
 * getNavigatorPath then read the same bean to publish the refresh URL, collection time, data
 * source and a breadcrumb path ending at this page.
 */
package oracle.sysman.db.adm.inst;

import java.beans.IntrospectionException;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.DBMonitoringLinkFactory;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.TopConsumersMsg;
import oracle.sysman.db.util.TimeUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.cnsmr.SMADetails;
import oracle.sysman.emo.perf.bean.cnsmr.SQLTraceEnableDataSource;
import oracle.sysman.emo.perf.bean.cnsmr.TopConsumers;

public class SMADetailsController extends ConsumerDetailsController 
{

	public String getDefaultPage(PageInfo pageInfo)
	{
		return "/database/instance/consumer/SMAStatistics";
	}

	public Class getBeanClass(PageInfo pageInfo)
	{
		return SMADetails.class;
	}

	public String getDefaultBeanName(PageInfo pageInfo)
	{
		return "SMADetailsBean";
	}


	/**
	 * Publishes the help topic, refreshDest, collection time and dataSourceBean. If
	 * getStatisticsDataSource throws, the exception is swallowed and dataSourceBean is simply not
	 * set, so the page has to cope without it.
	 */
	protected void setRequestAttributes( PageInfo pageInfo )
	{
		super.setRequestAttributes( pageInfo );
		HttpServletRequest request = pageInfo.getServletRequest();

		Help.setHelpTopic( request, "oemdba_consens_top_consumers_top_actions_detail_statistics_page" );
		request.setAttribute( "refreshDest", getRefreshDest(pageInfo) );
		SMADetails bean = getSMADetailsBean(pageInfo);
				
		TimeUtil.setCollectedFromTarget(request, bean.getDateCollected(), 
				getRefreshDest(pageInfo));	
		try
		{
			request.setAttribute("dataSourceBean", bean.getStatisticsDataSource());
		}
		catch(Exception e)
		{
			//Ignore
		}
	}

	/**
	 * Creates the session if absent before the cache lookup. A miss builds a bean through
	 * getNewBean with the raw "event" parameter and caches it only when non-null, so a failed
	 * build is tried again on the next request. A hit of type SMADetails gets credentials
	 * reapplied to itself and to its statistics data source; a failure on the data source is
	 * ignored and the bean is still returned.
	 */
	protected Object getBean( PageInfo pageInfo )
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		request.getSession( true );	
		Object bean = getCachedObject(pageInfo, getDefaultBeanName(pageInfo));
		if (bean == null)
		{
			String event = request.getParameter("event");				// $NON-NLS-1$
			bean = getNewBean(pageInfo, event);
			if (bean != null)
				// Cache the new bean
				setCachedObject(pageInfo, getDefaultBeanName(pageInfo), bean);
		}
		else if(bean instanceof SMADetails)
		{
			SMADetails smaBean = (SMADetails) bean;
			
			setCredentials(pageInfo, smaBean);
			try
			{
				//Also set the credentials on the statistics data source.
				setCredentials(pageInfo, smaBean.getStatisticsDataSource());
			} 
			catch (Exception e)
			{
				//ignore
			}
		}
		return bean;
	}

    protected SMADetails getSMADetailsBean( PageInfo pageInfo )
    {
       return (SMADetails) super.getBean( pageInfo );
    }

	protected TopConsumers getConsumerDS(PageInfo pageInfo){
		return null;
	}

    protected void addTopLink(PageInfo pageInfo, Vector links)
    {
       // add the sma links
       DBMonitoringLinkFactory.addTopSMALink(pageInfo, links);
    }

    /**
     * Statistics are refreshed before the superclass load runs, so anything it renders sees
     * current figures.
     */
    protected String onDoLoad(PageInfo pageInfo) 
    {
       SMADetails bean = getSMADetailsBean(pageInfo);
       bean.refreshStatistics();
       
	   return super.onDoLoad(pageInfo);
    }

	protected void setBeanProperties( PageInfo pageInfo, oracle.sysman.emo.adm.DBMonitoringObject dbObject )
	{
		super.setBeanProperties(pageInfo, dbObject);
		SMADetails bean = (SMADetails)dbObject;	
		HttpServletRequest request = pageInfo.getServletRequest();

		// Values are copied as given; a missing parameter stores null on the bean.
		bean.setService(request.getParameter("service"));
		bean.setModule(request.getParameter("module"));
		bean.setAction(request.getParameter("action"));
	}

	protected SQLTraceEnableDataSource getSQLTraceEnableDataSource( PageInfo pageInfo )
	{
		return null;
	}

	protected int updateSelection( PageInfo pageInfo )
    {
    	return 0;
    }

	/**
	 * sourceQueryKey is not consulted: every key maps to the bean's statistics data source, and
	 * any exception yields null instead of propagating.
	 */
	protected Object getSourceObject( PageInfo pageInfo, String sourceQueryKey ) throws IntrospectionException, InvocationTargetException, IllegalAccessException
	{
		try
		{
			return getSMADetailsBean(pageInfo).getStatisticsDataSource();
		}
		catch(Exception e)
		{
			return null;
		}
	}
	/**
	 * Breadcrumb order is service target links, the link from addTopLink, Service Details, Module
	 * Details, then an Action Details entry with an empty destination whose text is the bean
	 * header. The service and module links point to page "1" with the "reload" event.
	 */
	public Link[] getNavigatorPath(PageInfo pageInfo)
	{
		Vector links = new Vector();

		// Add the service target links
		DBMonitoringLinkFactory.addServiceTargetLinks(pageInfo, links, 2);

		// Add the top consumers links
		addTopLink(pageInfo, links);

		// Add the service details link
		Link tmpLink = new Link();
		tmpLink.setName("Service Details"); // $NON-NLS-1$
		HttpServletRequest request = pageInfo.getServletRequest();
		String contextPath = request.getContextPath();
		String target = request.getParameter("target");
		String type = request.getParameter("type");
		String pageNum = "1";
		String service = request.getParameter("service");
		String refreshChoice = request.getParameter("refreshChoice");
		
		String serviceDetailsDest = LinkingUtil.getServiceDetailsURL(contextPath,
				"reload", target, type, service, 
				pageNum, refreshChoice);
		tmpLink.setDestination(serviceDetailsDest);
		ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), request.getLocale());
		MessageFormat mf = new MessageFormat(rb.getString("SERVICE_DETAILS"));  
		String serviceLabel = service;
		// A null or blank service such as "  " is labelled with the localized UNNAMED text instead
		// of being formatted as blank.
		if(serviceLabel == null ||
		   serviceLabel.trim().equals(""))
		{
			ResourceBundle topConsumerRB = NLSUtil.getBundle(TopConsumersMsg.class.getName(), request);
			serviceLabel = topConsumerRB.getString("UNNAMED");			
		}
		Object[] obj = {serviceLabel};

		String textMsg = mf.format(obj);
		tmpLink.setText(textMsg);		
		
		links.addElement(tmpLink);

		String module = request.getParameter("module");
		String moduleDetailsDest = LinkingUtil.getSMDetailsURL(
				contextPath, "reload",
				target, type, service, module, pageNum,
				refreshChoice);
		tmpLink = new Link();
		tmpLink.setName("Module Details"); // $NON-NLS-1$
		tmpLink.setDestination(moduleDetailsDest);
		// The module link reuses the DBMsg bundle and falls back to UNNAMED in the same way as the
		// service link.
		mf = new MessageFormat(rb.getString("SM_DETAILS"));  
		String moduleLabel = module;
		if(moduleLabel == null ||
		   moduleLabel.trim().equals(""))
		{
			ResourceBundle topConsumerRB = NLSUtil.getBundle(TopConsumersMsg.class.getName(), request);
			moduleLabel = topConsumerRB.getString("UNNAMED");			
		}
		Object[] arr = {moduleLabel};

		textMsg = mf.format(arr);
		tmpLink.setText(textMsg);		
		
		links.addElement(tmpLink);


		tmpLink = new Link();
		tmpLink.setName("Action Details");	// $NON-NLS-1$
		tmpLink.setDestination(""); // $NON-NLS-1$
		tmpLink.setText(getSMADetailsBean(pageInfo).getHeader());
			

		links.addElement(tmpLink);

		Link[] path = new Link[links.size()];
		links.copyInto(path);

		return path;
	}
	
	/**
	 * Rebuilds this page's own URL with the "reload" event from the request's target, type,
	 * service, module, action and refreshChoice, so a refresh lands on the same action.
	 */
	protected String getRefreshDest(PageInfo pageInfo)
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		String contextPath = request.getContextPath();
		String target = request.getParameter("target");
		String type = request.getParameter("type");
		String service = request.getParameter("service");
		String module = request.getParameter("module");
		String action = request.getParameter("action");
		String refreshChoice = request.getParameter("refreshChoice");
		return LinkingUtil.getSMADetailsURL(contextPath, "reload",
				target, type, service, module, action, refreshChoice);
	}

	protected String getStatAggrAdminURL(PageInfo pageInfo)
	{
		return null;
	}

}
