/*
 * Serves as the table model for activity grouped by service and module on the wait details page.
 * Columns run activity, service and module. When the parent bean is on the CPU or overview view,
 * rows hold class-level data; otherwise they hold event-level data. Every read of service or
 * module casts to the type that matches the current mode. Service ids are turned into names
 * through the value resolver. Links go to the service or module activity page and carry the area
 * chart's slider window, plus the target of the pluggable database that matches the row's service.
 */
package oracle.sysman.emo.perf.bean.wait;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.perf.metric.ash.AshDataList;
import oracle.sysman.emo.perf.metric.ash.AshKeyAndData;
import oracle.sysman.emo.perf.metric.ash.AshSMClassData;
import oracle.sysman.emo.perf.metric.ash.AshSMEventData;
import oracle.sysman.emo.perf.metric.rt.PerfColorUtil;

public class WaitDetailsModuleTable extends WaitDetailsTable
{
	/**
	 * Column 0 is the activity column, which is handled by the superclass and by _compareEvents.
	 */
	protected static final int COLUMN_SERVICE = 1;
	protected static final int COLUMN_MODULE = 2;
	
	protected WaitDetailsModuleTable(
		DBMonitoringObject parentBean
	) {
		super(parentBean);
		
	}
	
	/**
	 * For CPU, specifically set the ASH data
	 */
	@Override
	protected void setData(AshData[] ashData,int sampleCount) 
	{	
		// Replaces the row list rather than adding to it, passing 1 as the second argument of add
		// for every entry.
		m_ashDataList = new AshDataList();
		for (int i=0; i<ashData.length; i++) 
		{
			m_ashDataList.add(ashData[i], 1);			
		}			
		m_sampleCount = sampleCount;	
		// Must run after the list and sample count are set, because it rebuilds the
		// two-dimensional source from them.
		initTwoDDataSource();	
		
	}
	
	
	 /**
	  * specifically for CPU, 2d data source would be re-initialized
	  */
	 @Override
	 void setData(AshData[][] ashData, int sampleCount)
	 {
		 m_ashDataList = new AshDataList();
			// Flattens the two-dimensional input row by row into a single list before the same
			// reinitialisation.
			for (int i = 0; i < ashData.length; i++) 
			{
				for (int j = 0; j< ashData[i].length; j++)
				{
					m_ashDataList.add(ashData[i][j], 1);				
				}
	
			}
			m_sampleCount = sampleCount;	
			initTwoDDataSource();
			
	}

	 @Override
	public String getHeader()
	{
		return getBundle().getString("TOP_SM");
	}
	@Override
	protected String getUrlForKey(int rowIndex)
	{
		// The key link is the module link.
		return getUrlAt(rowIndex, COLUMN_MODULE);
	}
	@Override
	public String getUrlAt(int rowIndex, int columnIndex) {
		// A mounted database yields no links.
		if (((WaitDetails)m_parentBean).isMounted())
			return null;	
		String cmeTarget = null;
		String cmeType =null;
		String serviceName = (String)getDataAt(rowIndex, COLUMN_SERVICE);
		// The cme parameters stay null when the service does not map to a pluggable database.
		PluggableDB pdb = getPluggableDB(serviceName);
		if(pdb!=null){
			cmeTarget = pdb.getTargetName();
			cmeType = pdb.getTargetType();
		}
		WaitEventAreaChart waitEventAreaChart = ((WaitDetailsJspBean)m_parentBean).getWaitAreaChart();
		long leftTime = 0;
		long rightTime = 0;
		// A bound is passed as text only when the chart and that slider value exist; otherwise
		// null is passed instead of the default 0.
		if(waitEventAreaChart!=null){
			if(waitEventAreaChart.getSliderLeft()!=null)
				leftTime = (Long)waitEventAreaChart.getSliderLeft();
			if(waitEventAreaChart.getSliderRight()!=null)
				rightTime = (Long)waitEventAreaChart.getSliderRight();
		}
		// The module link carries both service and module, and the service link carries the wait
		// class instead; both take the refresh choice from the request attribute
		// "refreshChoiceSelected".
		if(columnIndex==COLUMN_MODULE)
			return LinkingUtil.getSMActivityURL(m_parentBean.getContextPath(),
						m_parentBean.getTargetName(),m_parentBean.getTargetType(), (String)getDataAt(rowIndex, COLUMN_SERVICE),(String)getDataAt(rowIndex, COLUMN_MODULE), "overview", (String) m_parentBean.getServletRequest().getAttribute("refreshChoiceSelected"),waitEventAreaChart == null || waitEventAreaChart.getSliderLeft() == null?null:String.valueOf(leftTime),waitEventAreaChart == null || waitEventAreaChart.getSliderRight() == null? null:String.valueOf(rightTime),cmeTarget,cmeType);
		else if(columnIndex == COLUMN_SERVICE)
			return LinkingUtil.getServiceActivityURL(m_parentBean.getContextPath(),m_parentBean.getTargetName(),m_parentBean.getTargetType(), ((WaitDetailsJspBean)m_parentBean).getWaitClass(), (String)getDataAt(rowIndex, COLUMN_SERVICE), "overview",(String) m_parentBean.getServletRequest().getAttribute("refreshChoiceSelected"),waitEventAreaChart == null || waitEventAreaChart.getSliderLeft() == null? null:String.valueOf(leftTime),waitEventAreaChart == null || waitEventAreaChart.getSliderRight() == null? null:String.valueOf(rightTime),cmeTarget,cmeType);
		else
			return null;
	}
	public AshData getAshData(int rowIndex)
	{
		return (AshData)m_ashDataList.getAshData(rowIndex);
	}
	@Override
	protected String getColumnNameForKey()
	{
		return getBundle().getString("MODULE_HEADER");
	}

	@Override
	protected String getDisplayValueForKey(int key)
	{
		return null;
	}
	
	@Override
	protected int compareKeys(AshData obj1, AshData obj2, boolean ascending)
	{
		// Column 0 matches no case in the switch, so this overload reports every pair as equal.
		return compareKeys(obj1, obj2, ascending, 0);	
	}

	protected int compareKeys(AshData obj1, AshData obj2, boolean ascending, int columnIndex)
	{
		int comparisonRes = 0;
		switch(columnIndex){
		
		case COLUMN_MODULE:			
			// The cast must match the current mode: class data on the CPU or overview view, event
			// data otherwise.
			String module1 = _isCpuOrOverview()?((AshSMClassData)obj1).getModule():((AshSMEventData)obj1).getModule();
			String module2 = _isCpuOrOverview()? ((AshSMClassData)obj2).getModule():((AshSMEventData)obj2).getModule();
            comparisonRes = ascending?module1.compareTo(module2):module2.compareTo(module1);
            break;
        case COLUMN_SERVICE:         	 
        	// Services are compared by resolved name, or by the id as text when unresolved, so the
        	// order matches the displayed column.
        	String service1 = _isCpuOrOverview()?_getServiceName(((AshSMClassData)obj1).getService()):_getServiceName(((AshSMEventData)obj1).getService());
            String service2 =  _isCpuOrOverview()? _getServiceName(((AshSMClassData)obj2).getService()):_getServiceName(((AshSMEventData)obj2).getService());
            comparisonRes = ascending?service1.compareTo(service2):service2.compareTo(service1);
            break;	
		}
		return comparisonRes;
	}
	
	/**
	 * "total" activity for the highest level
	 */
	@Override
	protected int _compareEvents(Object e1, Object e2, boolean ascending, int columnIndex) 
	{
		if (e1 == null  && e2 ==null)
			return 0;
		
		// Null entries sort after non-null ones in both directions.
		if (e1 == null && e2 !=null)
			return 1;
		
		if (e1 != null && e2 ==null)
			return -1;
		// Both e1 and e2 are of type AshKeyAndData.
		int comparisonRes = 0;
		
		AshKeyAndData a1 = (AshKeyAndData)e1;
		AshKeyAndData a2 = (AshKeyAndData)e2;
		
    switch (columnIndex)
    {
    // Column 0 is the activity column, ordered by each group's total count.
    case 0:         
			int count1 = a1.getTotalCount();
			int count2 = a2.getTotalCount();
     
      if (ascending) {
        comparisonRes = count1 > count2
            ? 1 
            : count1 < count2
                ? -1
                : 0;
      } else {
        comparisonRes = count2 > count1
            ? 1 
            : count2 < count1
                ? -1
                : 0;
      }
			break;
		default:
			// Service and module columns compare each group's first AshData.
			comparisonRes = compareKeys(a1.getFirstAshData(), a2.getFirstAshData(), ascending, columnIndex);

			break;
		}	
		
		return comparisonRes;
	}
	
	@Override
	public int[] getColumnTypes()
	{
		if (m_columnTypes == null)
		{
		    int[] columnTypes = new int[] {
		    	103,
		    	100,
		    	100
		    };
		    
		    m_columnTypes = columnTypes;
		}

		return m_columnTypes;
	}	
	@Override
	public String[] getColumnNames()
	{
		if (m_columnNames == null)
	    {
		    String[] columnNames = new String[]
			    {
			    	getBundle().getString("ACTIVITY_PER"),
			    	getBundle().getString("SERVICE"),
			    	getColumnNameForKey()			    	
			    };
		    m_columnNames = columnNames;
	    }
		
		return m_columnNames;
	}
	@Override
	public Object getDataAt(int rowIndex, int columnIndex)
	{
		if(columnIndex ==COLUMN_MODULE )
		{
			// Module and service are read with the class or event type that matches the mode, and
			// every other column goes to the superclass.
			return _isCpuOrOverview()? ((AshSMClassData)m_ashDataList.getAshData(rowIndex)).getModule(): ((AshSMEventData)m_ashDataList.getAshData(rowIndex)).getModule();
		} 
        else if(columnIndex ==COLUMN_SERVICE )
        {	
        	return _isCpuOrOverview()? _getServiceName(((AshSMClassData)m_ashDataList.getAshData(rowIndex)).getService()): _getServiceName(((AshSMEventData)m_ashDataList.getAshData(rowIndex)).getService());
        }
		else
			return super.getDataAt(rowIndex, columnIndex);
	
	}
	@Override
	public Object getDataAt(int rowIndex, int columnIndex, int itemIndex)
	{
		Object value = null;
		// On the CPU view the item is drawn in the CPU colour; otherwise the superclass's default
		// colouring applies.
		if(_isCpu())
			value = super.getDataAt(rowIndex, columnIndex, itemIndex,PerfColorUtil.CPU_COLOR);                             	 
		else
		    value = super.getDataAt(rowIndex, columnIndex, itemIndex);                              					                          	          
		return value;
	}
	/**
	 * Lookup failures are swallowed, and an unresolved id falls back to its number, so service 42
	 * shows as "42".
	 */
	private String _getServiceName(long service){
		String serviceName = null;
		try{
			serviceName = _getValueResolver().getServiceName(service);
		}catch(Exception e){}
		
		if (serviceName == null) 
		{
			serviceName = String.valueOf(service);
		}
		
		return serviceName;
	}
	
	@Override
	protected boolean _isCpu()
	{
		return ((WaitDetails)m_parentBean).isCpu();
	}

	@Override
	protected boolean _isOverview()
	{
		return ((WaitDetails)m_parentBean).isOverview();
	}
	
	/**
	 * Groups the two views that store class-level rows instead of event-level ones.
	 */
	protected boolean _isCpuOrOverview(){
		return _isCpu() || _isOverview();
	}
}
