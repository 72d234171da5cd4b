/*
 * Supplies a top service and module activity table. setData loads ASH rows into a fresh
 * AshDataList, getDataAt renders them, _compareEvents and compareKeys sort them, and getUrlAt
 * builds links for them. Column 0 goes to the superclass, and columns 1 and 2 are the service name
 * and module read from each row. Each access casts a row to AshSMClassData or AshSMEventData
 * according to the parent bean's current CPU and overview flags, so those flags must match the
 * kind of data passed to setData. The value resolver turns service ids into names, with the raw
 * number as fallback.
 */
package oracle.sysman.emo.perf.bean.activity.table;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.bean.activity.MultiTabActivityDetails;
import oracle.sysman.emo.perf.bean.wait.WaitEventAreaChart;
import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.perf.metric.ash.AshDataList;
import oracle.sysman.emo.perf.metric.ash.AshKeyAndData;
import oracle.sysman.emo.perf.metric.ash.AshSMClassData;
import oracle.sysman.emo.perf.metric.ash.AshSMEventData;
import oracle.sysman.emo.perf.metric.rt.PerfColorUtil;

public class MultiTabActivityModuleTable extends MultiTabActivityTable
{
	/**
	 * Column indexes shared by getDataAt, getUrlAt and compareKeys; column 0 is the activity
	 * column handled by the superclass.
	 */
	protected static final int COLUMN_SERVICE = 1;
	protected static final int COLUMN_MODULE = 2;

	public MultiTabActivityModuleTable(DBMonitoringObject parentBean)
	{
		super(parentBean);
	}
	/**
	 * Replaces any earlier rows, so each call starts from an empty list; an empty array yields an
	 * empty table and a null array throws NullPointerException.
	 */
	public void setData(AshData [] ashData, int sampleCount)
	{
		m_ashDataList = new AshDataList();
		for (int i=0; i < ashData.length; i++)
		{
			// Every element is added with the same second argument of 1.
			m_ashDataList.add(ashData[i], 1);
		}

		m_sampleCount = sampleCount;

		// Runs only after the list and sample count are both set, since the data source is built
		// from them.
		initTwoDDataSource(); 
	}
	/**
	 * Flattens the two-dimensional input row by row into one list, in the same way as the
	 * one-dimensional overload.
	 */
	public void setData(AshData [][] ashData, int sampleCount)
	{
		m_ashDataList = new AshDataList();
		for (int i=0; i < ashData.length; i++)
		{
			for (int j=0; j < ashData[i].length; j++)
				m_ashDataList.add(ashData[i][j], 1);
		}

		m_sampleCount = sampleCount;

		initTwoDDataSource(); 
	}
	public String getHeader()
	{
		return getBundle().getString("TOP_SM");
	}
	/**
	 * The key's link is the module link, so it carries both the service and the module of the row.
	 */
	protected String getUrlForKey(int rowIndex)
	{
		return getUrlAt(rowIndex, COLUMN_MODULE);
	}
	/**
	 * Returns the Link value at the table cell. A non-null value is meant to make the value a link.
	 * If null is returned, no link is associated. This method uses properties from the LinkingUtil class to get the target link URL
	 * @param rowIndex an int representing the row index of the cell  of which the link is wanted
	 * @param columnIndex an int representing column index of the cell  of which the link is wanted
	 * @return a String representing the link URL.
	 */
	public String getUrlAt(int rowIndex, int columnIndex)
	{
		// Columns other than 1 and 2, including column 0, fall through to the null return and get
		// no link.
		if (columnIndex == COLUMN_MODULE) 
			// pass through the current time range and refresh choice
			{
				// The parent bean must be a MultiTabActivityDetails; the chart's slider positions
				// are the time range sent with the link.
				WaitEventAreaChart waitEventAreaChart =  ((MultiTabActivityDetails)m_parentBean).getWaitAreaChart();
				String leftStr = null;
				String rightStr = null;
				// An unset slider leaves its string null; a set one must be a Long and is written
				// as its decimal value.
				if (waitEventAreaChart.getSliderLeft() != null) {
					long leftTime = ((Long) waitEventAreaChart.getSliderLeft()).longValue();
					leftStr = String.valueOf(leftTime);
				}
				if (waitEventAreaChart.getSliderRight() != null) {
					long rightTime = ((Long) waitEventAreaChart.getSliderRight()).longValue();
					rightStr = String.valueOf(rightTime);
				}
				
				
			  // Column 1 supplies the resolved service name and column 2 the module, read through
			  // getDataAt so the same CPU or overview casting applies.
			  return LinkingUtil.getSMActivityURL( m_parentBean.getContextPath(), m_parentBean.getTargetName(), m_parentBean.getTargetType(),
			                                      (String)getDataAt(rowIndex, 1), (String)getDataAt(rowIndex, 2), "overview",
			                                      (String)m_parentBean.getServletRequest().getAttribute("refreshChoiceSelected"), leftStr, rightStr );
			}
			
			// The service link also carries the parent's current wait class, but not the module.
			if (columnIndex == COLUMN_SERVICE) 
			// pass through the current time range and refresh choice
			{     
				WaitEventAreaChart waitEventAreaChart =  ((MultiTabActivityDetails)m_parentBean).getWaitAreaChart();
				String leftStr = null;
				String rightStr = null;
				if (waitEventAreaChart.getSliderLeft() != null) {
					long leftTime = ((Long) waitEventAreaChart.getSliderLeft()).longValue();
					leftStr = String.valueOf(leftTime);
				}
				if (waitEventAreaChart.getSliderRight() != null) {
					long rightTime = ((Long) waitEventAreaChart.getSliderRight()).longValue();
					rightStr = String.valueOf(rightTime);
				}
        
			
			  return LinkingUtil.getServiceActivityURL( m_parentBean.getContextPath(), m_parentBean.getTargetName(), m_parentBean.getTargetType(), 
			                                              ((MultiTabActivityDetails)m_parentBean).getWaitClass(), (String)getDataAt(rowIndex, 1), 
			                                                "overview", (String)m_parentBean.getServletRequest().getAttribute("refreshChoiceSelected"), leftStr, rightStr );
			}
		
		return null;
	}
	/**
	 * Gets the AshData object for the specified row
	 * @param i the index of the row to retrieve
	 * @return the AshData object for the specified row  
	 */
	public AshData getAshData(int i)
	{
		return (AshData) m_ashDataList.getAshData(i);
	}
	protected String getColumnNameForKey()
	{
		return getBundle().getString("MODULE_HEADER");
	}

	/**
	 * Returning null means the key column has no separate display value and shows what getDataAt
	 * returns.
	 */
	protected String getDisplayValueForKey(int key)
	{
		return null;
	}
	/**
	 * Passes column 0, which matches neither case of the four-argument overload, so keys compare
	 * as equal here.
	 */
	protected int compareKeys(AshData obj1, AshData obj2, boolean ascending)
	{
		return compareKeys(obj1, obj2, ascending, 0);
	}
	/**
	 * Columns other than 1 and 2 leave the result at 0, so rows stay tied on those columns.
	 */
	protected int compareKeys(AshData obj1, AshData obj2, boolean ascending, int columnIndex)
	{
		int comparisonRes = 0;
		switch (columnIndex) 
		{
		case COLUMN_SERVICE:{
			String service1 = _isCpuOrOverview()? _getServiceName(((AshSMClassData)obj1).getService()) 
                                                          : _getServiceName(((AshSMEventData)obj1).getService());
			String service2 = _isCpuOrOverview()? _getServiceName(((AshSMClassData)obj2).getService()) 
                                                          : _getServiceName(((AshSMEventData)obj2).getService());
			
			// Neither name can be null here, because _getServiceName always falls back to the
			// numeric id.
			comparisonRes = ascending ? service1.compareTo(service2) : service2.compareTo(service1);
			break;
		}	
		case COLUMN_MODULE: {
			String module1 = _isCpuOrOverview()? ((AshSMClassData)obj1).getModule() : ((AshSMEventData)obj1).getModule();
			String module2 = _isCpuOrOverview()? ((AshSMClassData)obj2).getModule() : ((AshSMEventData)obj2).getModule();
			// A null module sorts as an empty string.
			if (module1 == null) module1 = "";
			if (module2 == null) module2 = "";
			comparisonRes = ascending ? module1.compareTo(module2) : module2.compareTo(module1);
			break;
		}
		}	
		return comparisonRes;
	}

	/**
	 * Null entries sort after non-null ones whatever the direction, and two nulls are equal.
	 */
	protected int _compareEvents(Object e1, Object e2, boolean ascending, 
                                     int columnIndex)
	{
		// if both e1 and e2 are null,  e1 and e2 are equal
		if ((e1 == null) && (e2== null))
			return 0;
		else if ((e1 == null) && (e2 != null))
			return 1;
		else if ((e1 != null) && (e2 == null))
			return -1;

		int comparisonRes=0;
		AshKeyAndData a1 = (AshKeyAndData) e1;
		AshKeyAndData a2 = (AshKeyAndData) e2;
		switch (columnIndex) 
		{
		// Column 0 orders by total sample count; for example, counts 5 and 3 give 1 ascending and
		// -1 descending.
		case 0:
			int count1 = a1.getTotalCount();
			int count2 = a2.getTotalCount();
			if (ascending)
			{
				comparisonRes = (count1 > count2) ? 1 : ((count1 < count2) ? - 1 : 0);
			}
			else 
				//descending
			{
				comparisonRes = (count2 > count1) ? 1 : ((count2 < count1) ? - 1 : 0);
			}
			break;
		// Every other column is compared on the first AshData of each entry through the
		// four-argument compareKeys.
		default:
			comparisonRes = compareKeys(a1.getFirstAshData(),  a2.getFirstAshData(), ascending, columnIndex);
		}
		return comparisonRes;
	}
	/**
	 * Built once and cached, with one type code per column in the same order as getColumnNames.
	 */
	public int [] getColumnTypes()
	{
		if (m_columnTypes == null)
		{
			int [] columnTypes = {103, 100, 100};
			m_columnTypes = columnTypes;
		}
		
		return m_columnTypes;
	}
	public String [] getColumnNames()
	{
		if (m_columnNames == null)
		{
			// The order must match the column constants: activity at 0, service at 1, and the key
			// column (module) at 2.
			String [] columnNames = {getBundle().getString("ACTIVITY_PER"),
			                         getBundle().getString("SERVICE"),
			                         getColumnNameForKey() };
			m_columnNames = columnNames;
		}

		return m_columnNames;
	}
	public Object getDataAt(int rowIndex, int columnIndex)
	{
		// A row whose class does not match the current CPU or overview mode throws
		// ClassCastException here.
		if (columnIndex == COLUMN_MODULE)
			return _isCpuOrOverview() ? 
	                         ((AshSMClassData)m_ashDataList.getAshData(rowIndex)).getModule() : ((AshSMEventData)m_ashDataList.getAshData(rowIndex)).getModule();

		if (columnIndex == COLUMN_SERVICE) 
			return _isCpuOrOverview() ? 
		                _getServiceName(((AshSMClassData)m_ashDataList.getAshData(rowIndex)).getService()) : _getServiceName(((AshSMEventData)m_ashDataList.getAshData(rowIndex)).getService());

		return super.getDataAt(rowIndex, columnIndex);
	}
	public Object getDataAt(int rowIndex, int columnIndex, int itemIndex)
	{
		Object value = null;
		// In CPU mode the superclass is given PerfColorUtil.CPU_COLOR for the item, and otherwise
		// it picks the item's own colour.
		if(_isCpu()){
		  return super.getDataAt(rowIndex, columnIndex, itemIndex, PerfColorUtil.CPU_COLOR);
		}
		return super.getDataAt(rowIndex, columnIndex, itemIndex);
	}
	/**
	 * Always returns a non-null string, either the resolved name or the id as text, for example
	 * "7".
	 */
	private String _getServiceName(long service)
	{
		String serviceName = null;
		try
		{
			// Any exception from the resolver is swallowed and leaves serviceName null, so the
			// numeric fallback below applies.
			serviceName = _getValueResolver().getServiceName(service) ;
		}
		catch (Exception e)
		{
		}

		if (serviceName == null)
			serviceName = String.valueOf(service);

		return serviceName;
	}

	protected boolean _isCpu()
	{
		return ((MultiTabActivityDetails)m_parentBean).isCpu();
	}
	protected boolean _isOverview()
	{
		return ((MultiTabActivityDetails)m_parentBean).isOverview();
	}	
        /**
         * Decides the row class for every cast in this table: class data in CPU or overview mode,
         * event data otherwise.
         */
        protected boolean _isCpuOrOverview()
        {
		return _isCpu() || _isOverview();
	}
}
