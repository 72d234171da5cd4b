package oracle.sysman.db.rac;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.help.Help;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.rac.RelocationHistoryBean;

import org.apache.log4j.Category;

public class RelocationHistoryController extends RacBaseController
{
	/**
	 * creates a Controller for Database Relocation History
	 */
	public RelocationHistoryController(){}

	/** 
	 * Returns the default relocation history page.
	 */
	@Override
	public String getDefaultPage( PageInfo inPageInfo ) {
		return( "/rac/relocationHistory");
	}


	/**
	 * Returns type of RelocationHistoryBean
	 */
	@Override
	public Class getBeanClass( PageInfo inPageInfo ) {
		return( RelocationHistoryBean.class );
	}


	/**
	 * Returns RelocationHistoryBean name  - "relocationHistoryBean"
	 */
	@Override
	protected String getDefaultBeanName( PageInfo inPageInfo ) {
		return( "relocationHistoryBean");
	}


	/**
	 * sets relocationHistoryBean  as request attribute
	 * Sets the return destination
	 * Sets help topic
	 */
	@Override
	protected void setRequestAttributes( PageInfo pageInfo ) {
		super.setRequestAttributes( pageInfo);
		// set bean as request attribute
		HttpServletRequest request = pageInfo.getServletRequest();
		NLSUtil.getBundle( DBMsg.class.getName(),request);
		NLSUtil.getBundle( RacCommonMsg.class.getName(),request);

		RelocationHistoryBean histBean =					(RelocationHistoryBean)getBean( pageInfo);
		request.setAttribute( getDefaultBeanName( pageInfo), histBean);

		String backUrl = request.getParameter( "returnUrl");
		request.setAttribute( "returnDest",backUrl );
		//init the help topic
		String helpId = "rac_cs_reconfig_history";
		Help.setHelpTopic(request, helpId);

	}


	/**
	 * Returns a unique cache name for this controller.supports cache on type
	 * and target name
	 */
	@Override
	protected String getCacheName(PageInfo pageInfo) 
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		String target = request.getParameter("target");
		if (target == null) 
		{
			target = (String)request.getAttribute("target");
		}
		String type = request.getParameter("type");
		if (type == null) 
		{
			type = (String)request.getAttribute("type");
		}
		if (target != null && type != null)
		{
			return type+":"+target+":"+getDefaultBeanName(pageInfo);
		}
		return getDefaultBeanName(pageInfo);
	}


	/**
	 * Returns relocationHistoryBean from cache if found.
	 * In case not found it creates a new one, do initialization and put it in cache .
	 */
	@Override
	protected Object getBean(PageInfo pageInfo) 
	{
		HttpServletRequest request = pageInfo.getServletRequest();
		RelocationHistoryBean object = (RelocationHistoryBean)getCachedObject(pageInfo, getCacheName(pageInfo));
		try {
			if (object == null) 
			{
				object = (RelocationHistoryBean)getBeanClass(pageInfo).newInstance();

				EMConnection conn = getRepConnection(pageInfo);
				// get the target
				String target = request.getParameter("target");
				if (target == null) 
				{
					target = (String)request.getAttribute("target");
				}
				// get the type
				String type = request.getParameter("type");
				if (type == null) 
				{
					type = (String)request.getAttribute("type");
				}
				// create target instance
				TargetInstance tgtIns = new TargetInstance(type,target);
				// init the bean
				object.init(conn, tgtIns);

				setCachedObject(pageInfo, getCacheName( pageInfo), object);
			}
		} catch (Exception e) 
		{
			RacTargetUtil.logStackTrace( s_log,"ERROR in RelocationHistoryController.getBean(): "+e.toString(), e);
		} 
		return object;
	}

	/**
	 * Called in doLoad event
	 */
	@Override
	protected String onDoLoad(PageInfo pageInfo) 
	{
		// get default page
		String newPage = getDefaultPage(pageInfo);
		HttpServletRequest request = pageInfo.getServletRequest();
		RelocationHistoryBean bean = (RelocationHistoryBean)getBean(pageInfo);
		// build the relocation history data
		Locale locale = NLSUtil.getClientLocale( request );
		bean.createTargetRelocationHistoryData(request.getContextPath(),locale);
		return newPage;
	}

	/**
	 * Clears the cached bean so the data is read again
	 */
	@Override
	protected void resetBean( PageInfo pageInfo) 
	{
		// reset the cached object
		setCachedObject( pageInfo, getCacheName( pageInfo), null);
	}


	/**
	 * Returns page header title
	 */
	@Override
	protected String getPageHeader(PageInfo pageInfo) {
		return "Relocation History";
	}

	/**
	 * returns false
	 */
	@Override
	public boolean isLoginRequired( PageInfo pageInfo) {
		return( false);
	}



	/**
	 * logger for this class
	 */
	private static Category s_log =
			Category.getInstance( "db.rac");

}
