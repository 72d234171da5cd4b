package oracle.sysman.emo.perf.bean.cnsmr;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rsc.inst.TopConsumersMsg;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.wait.WaitDetailsPie;
import oracle.sysman.emo.perf.metric.ash.AshSMAClassData;
import oracle.sysman.emo.util.ValueResolver;

/**
 * This class contains the data source information for the
 * Top Actions pie.
 * 
 */
public class TopActionsPie
	extends WaitDetailsPie
{
	/**
	 * Constructor.
	 * 
	 * @param	parentBean	Reference to the bean that contains this pie.
	 */
	public TopActionsPie
	(
	DBMonitoringObject parentBean
	)
	{
		super
		(parentBean);
	}

	/**
	 * Gets the action name to be displayed in the pie
	 * legend for the action at the specified row
	 * index in the pie data.
	 * 
	 * @param	rowIdx	Index in the pie data for which the
	 * 					display value is desired.
	 * @return	A String containing the desired display
	 * 			value.
	 */
	protected String getKeyDisplayValue
					(
					int rowIdx
					)
	{
		// The cast assumes the pie data holds AshSMAClassData entries. Any other element type
		// throws ClassCastException.
		AshSMAClassData ashData =
			(AshSMAClassData) m_pieData[rowIdx];
	     
		String action =
			ashData.getAction();
			
		// A null or blank action is shown under the localized UNNAMED label.
		if (action == null ||
			action.trim().equals(""))
		{
			action =
				getResourceBundle().getString
				("UNNAMED");
		}
						
		return action;
	}

    /**
     * Returns a link for the pie item at the specified row.
     * 
     * @param	rowIndex	Row number for which the URL is desired.
     * @return	The URL for the desired row.
     */
    protected String getUrlForKey
    				(
    				int rowIndex
    				)
    {
       	// The parent is cast to ConsumerDetails here, but getSMADetailsURL casts it to SMDetails,
       	// so the parent bean must satisfy both casts.
       	ConsumerDetails parent =
        	(ConsumerDetails) m_parentBean;
       	
       	AshSMAClassData ashData =
      		(AshSMAClassData) m_pieData[rowIndex];
      		
      	String service =
        	ValueResolver.getServiceName
         	(ashData.getService(), 
          	parent.getConnection());
           
      	String module =
        	ashData.getModule();
     
      	String action =
        	ashData.getAction();
     	
		// With no service or module there is nothing to build a link from, so that slice gets no
		// link. A null action is still passed through.
		if (service == null ||
			module == null)
		{
			return
				null;
		}
		
        return
            getSMADetailsURL
			(
			service,
			module,
            action
			);
    }

    /** 
     * Builds the action details URL for the given service, module and action.
     */
    protected String getSMADetailsURL
       		(
        	String service,
         	String module,
         	String action
         	)
    {
    	SMDetails parent =
			(SMDetails) m_parentBean;
		 	 		
        return
            LinkingUtil.getSMADetailsURL
			(
			parent.getContextPath(),
			"doLoad",
			parent.getTargetName(),
			parent.getTargetType(),
			service,
			module,
			action,
			parent.getRefreshChoice()
			);
    }

    /**
     * Gets the bean's resource bundle.
     * 
     * @return	The bean's resource bundle.
     */
    protected ResourceBundle getResourceBundle()
    {
		// The bundle is loaded once, using the parent's locale at first use. A later change of
		// locale is not picked up.
		if (m_resBundle == null)
	    {
	    	Locale locale =
            	m_parentBean.getLocale();
				 
	    	m_resBundle =
	    		ResourceBundle.getBundle
	    		(
	        	TopConsumersMsg.class.getName(),
	    		locale
               );
		}
			
		return
			m_resBundle;
	}

	private ResourceBundle m_resBundle = null;
}
