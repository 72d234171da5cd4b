package oracle.sysman.emo.perf.bean.cnsmr;

import java.text.MessageFormat;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.dtd.MetricResult;

/**
 * This class contains the data source information for the Service
 * bean that is used in the service details page.
 *
 */
public class ServiceDetails
	extends ConsumerDetails
{
	/**
	 * The constructor.
	 */
	public ServiceDetails()
	{
		// The module details bean is created before init runs, because init and refreshModules
		// call it without a null check.
		m_moduleDetails =
			new RTServiceModuleBean
			(
			this
			);
	}

	/**
	 * Sets the service name.
	 * * 
	 * @param	service	The service name.
	 */
	public void setService
		(
		String service
		)
	{
		m_service = service;
	}

	/**
	 * Gets the service name.
	 * * 
	 * @return	String - The service name.
	 */
	public String getService()
	{
		return m_service;
	}

	/**
	 * Gets the page header for the service details page.
	 * 
	 * @return	A String representing the header of the service details page.
	 */
	public String getHeader()
	{
		String str = m_service;
			
		// A null or blank service name is shown under the localized UNNAMED label instead of as an
		// empty header.
		if (str == null || str.trim().equals(""))
			str =
			getBundle().getString("UNNAMED");
				
		String[] tokens =
		{
		str
		};
			
		return
			MessageFormat.format
			(
			getBundle().getString("SERVICE_DETAILS"),
			tokens
			);
	}

    /* (non-Javadoc)
     * @see oracle.sysman.emo.perf.bean.cnsmr.ConsumerDetails#getType()
     */
    protected String getType()
    {
        return "SERVICE";
    }
	
    /* (non-Javadoc)
     * @see oracle.sysman.emo.perf.bean.cnsmr.ConsumerDetails#getKey()
     */
    protected String getKey()
    {
        return m_service;
    }

	/**
	 * Gets the Top Modules data source.
	 * The Top Modules data source is tied to this service data source,
	 * which is set as its parent when it is first created.
	 * 
	 * @return	The Modules data source.
	 */
	public Modules getModulesDataSource()
		throws Exception
	{
		// The Modules source is built and initialized only once and then reused. Later calls only
		// push fresh credentials into it, so a change of target, locale or timestamp does not
		// reach an existing instance.
		if (m_moduleDS == null)
		{
			m_moduleDS =
				new Modules(m_service);
    			
			m_moduleDS.setCredentials
			(getCredentials());
						
			m_moduleDS.setTargetName
			(getTargetName());
						
			m_moduleDS.setTargetType
			(getTargetType());
						
			m_moduleDS.setLocale
			(getLocale());
						
			m_moduleDS.setContextPath
			(getContextPath());
						
			m_moduleDS.setTimestamp
			(getTimestamp());

			// The parent must be set before initialize, so the Modules source can use this bean
			// during its own setup.
			m_moduleDS.setParent
			(this);
			
			try
			{
				m_moduleDS.initialize
				(m_conn);
			}
			catch(Exception e)
			{
				m_moduleDS = null;
				throw e;
			}
	     	
	     	// The bean's metric result is replaced with the module data, so after this call it
	     	// reflects Top Modules rather than the service's own result.
	     	m_metricResult =
	     		m_moduleDS.getMetricResult();
		}
		else
		{
			m_moduleDS.setCredentials
			(getCredentials());
		}
    			
		return
			m_moduleDS;
	}

	/**
	 * Refreshes the Top Modules data source.
	 */
	public void refreshModules()
	{
		// Any failure during refresh is logged. The chart or the metric result may then keep
		// stale values.
		try
		{
			m_moduleDetails.refreshTopModulesChart
			(m_conn);
         
			getModulesDataSource().refresh(m_conn);
         
			m_metricResult =
         		getModulesDataSource().getMetricResult();
		}
		catch(Exception e)
		{
			m_log.error("Refreshing Top Modules for service " + m_service + " failed", e);
		}
	}
	
    protected void init(EMConnection conn) throws Exception
    {
    	super.init(conn);
		// The superclass init runs first so the connection state exists before the module details
		// bean starts using it.
		m_moduleDetails.init(conn);
    }

	public oracle.sysman.emo.perf.bean.cnsmr.ServiceModuleDetails getModuleDetails()
	{
		return m_moduleDetails;
	}
   
	protected String m_service;
	protected Modules m_moduleDS = null;
	protected boolean m_isTopModulesInit = false;
	protected int m_count;
	protected MetricResult m_ashMetricResult = null;
	protected ServiceModuleDetails m_moduleDetails;
}
