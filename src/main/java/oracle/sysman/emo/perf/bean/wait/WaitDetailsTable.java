/*
 * Adapts Active Session History samples into a two-column table model for the wait details pages.
 * Column 0 shows each row's share of the total sample count, and column 1 shows a key whose text,
 * link and ordering come from concrete subclasses. Data arrives through setData as a one- or
 * two-dimensional array and is flattened into a single AshDataList, after which the
 * two-dimensional data source is reinitialised; reset drops the list, so the table then reports no
 * data and zero rows. For charted cells, the per-event or per-wait-class counts in a row become
 * StackedCigar bars, colored to match the parent bean's master chart and carrying drill-down
 * links, with a separate path for RAC pages. Depending on the method, the parent bean is cast to
 * WaitDetails, WaitDetailsJspBean or a RAC bean type, so it must be of the matching type.
 */
package oracle.sysman.emo.perf.bean.wait;

import java.awt.Color;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rac.util.RacCustomization;
import oracle.sysman.db.rac.util.RacLinkingUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.chart.ChartColorTable;
import oracle.sysman.emSDK.chart.ChartLegendEntry;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.emSDK.chart.StackedCigar;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.perf.metric.ash.AshClassData;
import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.perf.metric.ash.AshDataList;
import oracle.sysman.emo.perf.metric.ash.AshEventData;
import oracle.sysman.emo.perf.metric.ash.AshHelper;
import oracle.sysman.emo.perf.metric.ash.AshKeyAndData;
import oracle.sysman.emo.perf.metric.rt.PerfColorUtil;
import oracle.sysman.emo.perf.metric.rt.WaitsList;
import oracle.sysman.emo.rac.perform.RacTopEventsBean;
import oracle.sysman.emo.rac.perform.RacTopEventsEventChart;
import oracle.sysman.emo.rac.perform.cnsmr.RacConsumerActivity;
import oracle.sysman.emo.rac.perform.cnsmr.RacConsumerWaitEventChart;
import oracle.sysman.emo.util.ValueResolver;

/**
 * Concrete subclasses supply the key column: its display text, link, column name and ordering.
 * Everything else, including sorting, percentages and chart cells, is shared here.
 */
public abstract class WaitDetailsTable extends WaitDetailsTableJspBean
{
	public
	WaitDetailsTable(DBMonitoringObject parentBean)
	{
		super(parentBean);
	}

	/**
	 * Replaces any previous list rather than appending to it. A null array yields an empty but
	 * non-null list, so the table still counts as having data, with zero rows. Null elements are
	 * copied in as they are. The sample count is the denominator for every percentage this class
	 * shows, and initTwoDDataSource runs last so it sees the new list.
	 */
	protected void
	setDataHelper(
			AshData     ashData[],
			int         sampleCount
	)
	{
		m_ashDataList = new AshDataList();

		if (ashData != null) {
			for (int i = 0; i < ashData.length; i++)
				m_ashDataList.add(ashData[i]);
		}

		m_sampleCount = sampleCount;

		initTwoDDataSource();
	}

	void
	setData(
			AshData     ashData[],
			int         sampleCount
	)
	{
		setDataHelper(ashData, sampleCount);
	}

	/**
	 * Flattens the rows of the two-dimensional array into one list in order, skipping null rows;
	 * for example, rows of 2 and 3 items give a list of 5. Otherwise it behaves like
	 * setDataHelper.
	 */
	void
	setData(
			AshData     ashData[][],
			int         sampleCount
	)
	{
		m_ashDataList = new AshDataList();

		if (ashData != null) {
			for (int i = 0; i < ashData.length; i++) {
				if (ashData[i] != null) {
					for (int j = 0; j < ashData[i].length; j++)
						m_ashDataList.add(ashData[i][j]);
				}
			}
		}

		m_sampleCount = sampleCount;

		initTwoDDataSource();
	}

	public String
	getSampleCountMessage()
	{
		// The sample count fills the first placeholder of the TOTAL_SAMPLE_COUNT pattern.
		return MessageFormat.format(getBundle().getString("TOTAL_SAMPLE_COUNT"), new Integer(m_sampleCount));
	}

	@Override
	void
	reset()
	{
		super.reset();

		// Clearing the list makes _isDataAvailable false and getRowCount zero until setData is
		// called again.
		m_ashDataList = null;
	}

	protected String
	_getEventNameFromNum(int  eventNum)
	{
		// Looks the name up through the parent bean's current connection.
		return WaitsList.getEventNameFromNum(eventNum, m_parentBean.getConnection());
	}

	@Override
	protected boolean
	_isDataAvailable()
	{
		return m_ashDataList != null;
	}

	@Override
	protected int
	_compareEvents(Object  e1, Object  e2, boolean  ascending, int  columnIndex)
	{
		// Nulls sort after non-nulls whatever the direction, because these branches ignore
		// ascending.
		if (e1 == null && e2 == null)
			return 0;
		if (e1 == null && e2 != null)
			return 1;
		if (e1 != null && e2 == null)
			return -1;

		// Non-null rows must be AshKeyAndData; any other type fails with a ClassCastException.
		AshKeyAndData obj1 = (AshKeyAndData) e1;
		AshKeyAndData obj2 = (AshKeyAndData) e2;
		int comparisonRes = 0;
		switch (columnIndex)
		{
		// Column 0 orders by total sample count, and for descending order the operands are
		// swapped. For example, counts 5 and 9 give -1 ascending and 1 descending.
		case 0: {
			int count1  = obj1.getTotalCount();
			int count2  = obj2.getTotalCount();
			if (ascending)
				comparisonRes = (count1 > count2) ? 1 : ((count1 < count2) ? -1 : 0);
			else
				comparisonRes = (count2 > count1) ? 1 : ((count2 < count1) ? -1 : 0);
			break;
		}
		// Column 1 ordering is left to the subclass, which compares only the first AshData of each
		// row. Any other column index leaves the rows equal.
		case 1:
			comparisonRes = compareKeys(obj1.getFirstAshData(), obj2.getFirstAshData(), ascending);
			break;
		}

		return comparisonRes;
	}

	@Override
	public int
	getRowCount()
	{
		return m_ashDataList == null ? 0 : m_ashDataList.size();
	}

	@Override
	protected boolean
	_doSort(int  columnIndex, boolean  ascending)
	{
		boolean           resorted = false;

		// A one-row list is left alone and reported as not resorted. An empty list still passes
		// through the sort and reports true.
		if (m_ashDataList != null && m_ashDataList.size() != 1) {
			Collections.sort(m_ashDataList, getRowComparator(columnIndex, ascending));
			resorted = true;
		}

		return resorted;
	}

	protected abstract String
	getUrlForKey(int  keyIndex);

	protected abstract String
	getDisplayValueForKey(int  keyIndex);

	@Override
	protected abstract String
	getColumnNameForKey();

	protected abstract int
	compareKeys(AshData  ashData1, AshData  ashData2, boolean  ascending);

	@Override
	public String
	getUrlAt(
			int  rowIndex,
			int  columnIndex
	)
	{
		String  value = null;

		try
		{
			// Only the key column links anywhere; column 0, and any failure from the subclass,
			// give null.
			if (columnIndex == 1)
				value = getUrlForKey(rowIndex);
		}
		catch (Exception  ex)
		{
			ex.getMessage();
		}

		return value;
	}

	@Override
	public Object
	getDataAt(
			int  rowIndex,
			int  columnIndex
	)
	{
		Object value = null;

		switch (columnIndex)
		{
		case 0:
		  // Percentage of all samples for this row: 30 of 240 samples gives 12.5 before
		  // _formatData. A zero sample count skips the division and shows "0.0". The row's data
		  // must be an AshEventData here.
		  if (m_sampleCount > 0) {
            AshEventData  ashEventData = (AshEventData) m_ashDataList.getAshData(rowIndex);
            value = String.valueOf(_formatData((100.0 * ((double) ashEventData.getCount()) /  m_sampleCount)));
		  }
		  else
		    value = "0.0";
	      break;
		case 1:
			// Column 1 text comes from the subclass; any other column gives null.
			value = getDisplayValueForKey(rowIndex);
			break;
		}

		return value;
	}

	@Override
	public Object
	getDataAt(
			int  rowIndex,
			int  columnIndex,
			int  itemIndex
	)
	{
		Object value = null;
		double[]  cigarData;
		ArrayList waitEvents;
		boolean eventLevel;

		// Item 1 is the row's percentage text, computed from the list's row count and guarded the
		// same way as column 0. Any other item is drawn as a stacked bar.
		if (itemIndex == 1) 
		{
		  if (m_sampleCount > 0) 
		  {
			  float ashData = m_ashDataList.getCount(rowIndex);
			  
			    value = String.valueOf(_formatData((100.0 * ((double) ashData) / m_sampleCount)));
		  }
		  else
			value = "0.0";

			return value;
		}

		ArrayList chartData = new ArrayList();
		waitEvents = new ArrayList();
		int totalWaitCount = 0;
		ArrayList ashDataList = m_ashDataList.getAshDataList(rowIndex);
		// Event or class level is decided once, from the first entry of the whole list, and
		// applied to every row, so the list must not mix AshEventData and AshClassData.
		eventLevel = m_ashDataList.getAshData(0) instanceof AshEventData;

		  // Adds one legend entry and one segment value per entry of the row, in list order;
		  // totalWaitCount sums them for the bar width.
		  for (int i = 0; i < ashDataList.size(); i++) 
		  {
			if(eventLevel)
            	waitEvents.add(new ChartLegendEntry(((AshEventData) ashDataList.get(i)).getWaitEvent(),null,null));
			else
            	waitEvents.add(new ChartLegendEntry(AshHelper.getClassForWaitStateIndex(((AshClassData) ashDataList.get(i)).getWaitStateIdx()),null,null));
              chartData.add(new Integer(((AshData) ashDataList.get(i)).getCount()));
              totalWaitCount += ((AshData) ashDataList.get(i)).getCount();
		  }

		
			cigarData = new double[chartData.size()];
			for (int i = 0; i < cigarData.length; i++) 
			{
			  cigarData[i] = (double) ((Integer) chartData.get(i)).intValue();
			}
		
        ArrayList cigarList = new ArrayList(1);
        cigarList.add(cigarData);
      
        String[] colorChips  = new String[cigarData.length];

     // Color indices of the master chart and the wait color table
		     HashMap colorMap = ((WaitDetailsJspBean)m_parentBean).getMasterChartColors();
		     ArrayList colorTable = ((WaitDetailsJspBean)m_parentBean).getWaitAreaChart().getWaitColorsTable();
	
		 // Assign a color to each data item based on the event name
			     int colorChipIndex = 0;
			     EmChartImageMapItem[][] segmentDescriptors = new EmChartImageMapItem[1][cigarData.length];

			     for (int i = 0 ; i < ashDataList.size(); i++) 
			     {
			    	 int classIdx = -1;
			    	 int count = ((AshData)ashDataList.get(i)).getCount();
			    	 Integer mapIndex = null;
			    	 String displayName = " ";
			    	 if (eventLevel)
			    	 {
			    		 displayName = ((AshEventData)ashDataList.get(i)).getWaitEvent();
			    		 // colorMap values are indexes into colorTable. Event rows look up by wait
			    		 // event name, and class rows by their wait state index boxed as an
			    		 // Integer.
			    		 mapIndex = (Integer) colorMap.get(displayName);
			    	 }
			    	 else
			    	 {
			    		 classIdx = ((AshClassData)ashDataList.get(i)).getWaitStateIdx();
			    		 displayName = AshHelper.getClassForWaitStateIndex(classIdx);
			    		 mapIndex = (Integer)colorMap.get(new Integer(classIdx));
			    	 }

			      Color color = null;
			      try
				  {
			    	  // With no master-chart entry, the segment's position is used as the index
			    	  // instead. An out-of-range index or a wrong element type falls back to
			    	  // OTHER_COLOR.
			    	  if (mapIndex != null)
			    		  color = (Color)colorTable.get(mapIndex);
			    	  else
			    		  color = (Color)colorTable.get(i);
				  }
			      catch (Exception ex)
				  {
			    	  color = PerfColorUtil.OTHER_COLOR;
				  }
	
			      colorChips[colorChipIndex] = ChartColorTable.getDefault().getColorChip(color);

			     // Provide Drill down links
			      String url = null;
			      if (eventLevel) 
			      {
					  // Event-level segments link to the wait histogram only when the connection
					  // reports version 10 or higher; otherwise the segment has no link.
					  if (m_parentBean.getConnection().isVersionEqualOrHigher("10")) {
						  url = getActivityEventLevelURL(displayName);
					  }
			      } 
			      else 
			      {
					  url = getActivityClassLevelURL(displayName);
			      }

			     // Assign attributes to the map item
			     segmentDescriptors[0][colorChipIndex++] = new EmChartImageMapItem(displayName + " (" + String.valueOf(_formatData((100.0 * ((double) count) / m_sampleCount))) + "%)", url);
			   }

			     StackedCigar cigar = new StackedCigar(cigarList);
			     cigar.setColumns(waitEvents); 
			     cigar.setSegmentColorChips(colorChips);
			     
		         // Width is scaled so the row with the largest count is 150 wide, and integer
		         // division truncates: 30 of a maximum 70 gives 4500/70 = 64.
		         cigar.setColumnWidth((150 * totalWaitCount) / m_ashDataList.getMaximumCount());
			     cigar.setLegendLabel("dummy");
			     cigar.setSegmentDescriptors(segmentDescriptors);
			     
			     // The bar list holds one series, so index 0 is the only bar.
			     return cigar.getCigar(0);
		 }

	/**
	 * Draws the row as a single segment of the row's total count in the given color, with a blank
	 * legend entry and a percentage tooltip but no link. Item 1 returns the same percentage text
	 * as the three-argument overload.
	 */
	public Object
	getDataAt(
			int  rowIndex,
			int  columnIndex,
			int  itemIndex,
			Color color
	)
	{
		Object     value      = null;
		double[]   cigarData  = null;
	
		if (itemIndex == 1) 
		{
			if (m_sampleCount > 0)
			{
				float ashData = m_ashDataList.getCount(rowIndex);
			
				value = String.valueOf(_formatData((100.0 * ((double) ashData) / m_sampleCount)));
			}
			else
				value = "0.0";

			return value;
		}
		
		new ArrayList();
		ArrayList waitNames = new ArrayList();

		cigarData    = new double[1]; 
		cigarData[0] = (double)m_ashDataList.getCount(rowIndex);

		waitNames.add(new ChartLegendEntry(" ",null,null));

		ArrayList cigarList = new ArrayList(1);
		cigarList.add(cigarData);

		String[] colorChips  = new String[cigarData.length];

		EmChartImageMapItem[][]  segmentDescriptors = new EmChartImageMapItem[1][cigarData.length];

		int count = m_ashDataList.getCount(rowIndex);
		colorChips[0] = ChartColorTable.getDefault().getColorChip(color);

		// Assign attributes to the map item
		segmentDescriptors[0][0] = new EmChartImageMapItem(String.valueOf(_formatData((100.0 * ((double) count) / m_sampleCount))) + "%", null);

		StackedCigar cigar = new StackedCigar(cigarList);
		cigar.setColumns(waitNames); 
		cigar.setSegmentColorChips(colorChips);

		// Uses the same 150-wide scaling as the multi-segment bar, based on the row count.
		cigar.setColumnWidth((150 * count) / m_ashDataList.getMaximumCount());
		cigar.setLegendLabel("dummy");
		cigar.setSegmentDescriptors(segmentDescriptors);

		return cigar.getCigar(0);
	}
	
	@Override
	public ValueResolver
	_getValueResolver()
	throws Exception
	{
		// Returns a resolver for the parent bean's connection; exceptions from the lookup
		// propagate to the caller.
		return ValueResolver.getValueResolver(
				m_parentBean.getConnection()
		);
	}
	
	public void
	updatePDBMaps()
	{
		try 
		{
			  // Only container databases have pluggable-database maps to refresh. Any exception
			  // ends the call without being reported.
			  if (m_parentBean.getIsCDB())
				  _getValueResolver().updatePDBMaps(m_parentBean.getTargetName(),m_parentBean.getTargetType());
		}
		catch (Exception e)
		{
		}
	}
	
	public void
	resetInstance()
	{
		// Public entry point for the package-private reset.
		reset();
	}

	/**
	 * These public overloads let callers outside the package load data; each forwards to the
	 * two-argument setData of the same array shape.
	 */
	public void
	setData(
			AshData     ashData[][],
			int         sampleCount,
			boolean     isRac
	)
	{
       setData(ashData, sampleCount);
	}

   public void
	setData(
			AshData     ashData[],
			int         sampleCount,
			boolean     isRac
	)
	{
		setData(ashData, sampleCount);
	}

	public DictionaryData
	getHGridTree()
	{
		System.out.println("waitdetailstable getHGridTree");
		return null;
	}
	
	protected String getActivityEventLevelURL(String  displayName)
	{
		// Links an event to its wait histogram page for the parent's target.
		return LinkingUtil.getWaitHistogramURL(m_parentBean.getContextPath(), m_parentBean.getTargetName(), m_parentBean.getTargetType(), displayName);
	}
	
	protected String getActivityClassLevelURL(String  displayName)
	{
		String url = "";
		WaitEventAreaChart chart = ((WaitDetails)m_parentBean).getWaitAreaChart();
		// When both slider bounds of the area chart are Long values, the link carries the tab name
		// and that time range; otherwise the link has no range.
		if (chart.getSliderLeft() instanceof Long && chart.getSliderRight() instanceof Long) 
		{
			url  = LinkingUtil.getWaitDetailsURL(m_parentBean.getContextPath(),
												m_parentBean.getTargetName(), 
												m_parentBean.getTargetType(),
												displayName,
												((WaitDetails)m_parentBean).getTabName(),
												((Long)chart.getSliderLeft()).longValue(),
												((Long)chart.getSliderRight()).longValue());
	        
	     } 
	     else 
	     {
	    	url = LinkingUtil.getWaitDetailsURL( m_parentBean.getContextPath(), m_parentBean.getTargetName(), m_parentBean.getTargetType(),displayName); 
	    		
	     }

		return url;
	}

	protected String
	getRacActivityEventLevelURL(String displayName)
	{
		((WaitDetailsJspBean)m_parentBean).getWaitAreaChart();
		// Event drill-down link for RAC pages.
		return RacLinkingUtil.getWaitDrillDownEventURL(m_parentBean.getContextPath(), m_parentBean.getTargetName(), m_parentBean.getTargetType(),displayName);
	}

	protected String 
	getRacActivityClassLevelURL(String  displayName)
	{
		// Class drill-down link, built by the consumer chart helper, which also receives the
		// current servlet request.
		return RacConsumerWaitEventChart.getWaitClassDrilldownURL(m_parentBean.getTargetName(), m_parentBean.getTargetType(),displayName, m_parentBean.getContextPath(), m_parentBean.getServletRequest());
	}
	protected boolean
	_isCpu()
	{
		// Both flags are read from the parent, which must be a WaitDetails.
		return ((WaitDetails)m_parentBean).isCpu();
	}
	
	protected boolean
	_isOverview()
	{
		return ((WaitDetails)m_parentBean).isOverview();
	}
	
	/**
	 * RAC counterpart of the three-argument getDataAt. CPU rows delegate to the single-segment
	 * overload; other rows build a multi-segment bar whose colors and links depend on the parent's
	 * chart type.
	 */
	protected Object
	getRacActivityValue(
			int  rowIndex,
			int  columnIndex,
			int  itemIndex
	)
	{
		Object     value      = null;
		double[]   cigarData  = null;
		ArrayList  waitEvents;
		boolean    eventLevel;
		
		// CPU rows are drawn as a single segment in the CPU color
		if(_isCpu())
			return getDataAt(rowIndex,columnIndex,itemIndex,PerfColorUtil.CPU_COLOR);

		if (itemIndex == 1) 
		{
			if (m_sampleCount > 0)
			{
				float ashData = m_ashDataList.getCount(rowIndex);
			
				value = String.valueOf(_formatData((100.0 * ((double) ashData) / m_sampleCount)));
			}
			else
				value = "0.0";

			return value;
		}

		ArrayList chartData = new ArrayList();
		waitEvents = new ArrayList();
		int totalWaitCount = 0;
		ArrayList ashDataList = m_ashDataList.getAshDataList(rowIndex);
		eventLevel = m_ashDataList.getAshData(0) instanceof AshEventData;

		for (int i = 0; i < ashDataList.size(); i++) 
		{
			if(eventLevel)
				waitEvents.add(new ChartLegendEntry(((AshEventData) ashDataList.get(i)).getWaitEvent(),null,null));
			else
				waitEvents.add(new ChartLegendEntry(AshHelper.getClassForWaitStateIndex(((AshClassData) ashDataList.get(i)).getWaitStateIdx()),null,null));

			chartData.add(new Integer(((AshData) ashDataList.get(i)).getCount()));
			totalWaitCount += ((AshData) ashDataList.get(i)).getCount();
		}


		cigarData = new double[chartData.size()];

		for (int i = 0; i < cigarData.length; i++) 
		{
			cigarData[i] = (double) ((Integer) chartData.get(i)).intValue();
		}

		ArrayList cigarList = new ArrayList(1);
		cigarList.add(cigarData);

		String[] colorChips  = new String[cigarData.length];

		HashMap colorMap = ((WaitDetailsJspBean)m_parentBean).getMasterChartColors();

		WaitEventAreaChart eventAreaChart = ((WaitDetailsJspBean)m_parentBean).getWaitAreaChart();

		ArrayList colorTable = null;
		
		// Consumer charts color by wait class, so they use the wait class color list instead of
		// the general wait color table.
		if (eventAreaChart instanceof RacConsumerWaitEventChart)
			colorTable = ((RacConsumerWaitEventChart)eventAreaChart).getWaitClassColors();
		else 
			colorTable = eventAreaChart.getWaitColorsTable();
			
		int     colorChipIndex = 0;

		EmChartImageMapItem[][]  segmentDescriptors = new EmChartImageMapItem[1][cigarData.length];

		for (int i = 0 ; i < ashDataList.size(); i++) 
		{
			int classIdx = -1;
			int count = ((AshData)ashDataList.get(i)).getCount();
			Integer mapIndex = null;
			String displayName = " ";
			if (eventLevel)
			{
				displayName = ((AshEventData)ashDataList.get(i)).getWaitEvent();
				mapIndex = (Integer) colorMap.get(displayName);
			}
			else
			{
				classIdx = ((AshClassData)ashDataList.get(i)).getWaitStateIdx();
				displayName = AshHelper.getClassForWaitStateIndex(classIdx);
				mapIndex = (Integer)colorMap.get(new Integer(classIdx));
			}

			Color color = null;
			{
				// No exception handling surrounds this lookup, so an index outside colorTable ends
				// the call with an exception instead of falling back to a default color.
				if (mapIndex != null)
					color = (Color)colorTable.get(mapIndex);
				else
					color = (Color)colorTable.get(i);
			}

			// For consumer charts not aggregated by waits, the color comes straight from the class
			// index, overriding the master-chart lookup above; at event level the index stays -1
			// and the lookup above is kept.
			if (eventAreaChart instanceof RacConsumerWaitEventChart)
			{
				String aggChoice = ((RacConsumerActivity)m_parentBean).getAggregationChoice();
				if (!eventLevel && !aggChoice.equals(RacCustomization.AGGREGATION_BY_WAITS))
				{
					color = (Color) colorTable.get(classIdx);
				}
			}

			colorChips[colorChipIndex] = ChartColorTable.getDefault().getColorChip(color);

			// Provide Drill down links
			String url = null;
			HttpServletRequest request = m_parentBean.getServletRequest();

			if (eventLevel) 
			{
				// Top-events charts link to the per-instance page for the event, carrying the
				// parent's selected wait class and the request's refreshChoice parameter. Other
				// charts link to the event drill-down only on version 10 or higher.
				if (eventAreaChart instanceof RacTopEventsEventChart) {
					String refChoice = request.getParameter("refreshChoice");
					url = RacLinkingUtil.getTopEventInstanceDrillDownURL(m_parentBean.getContextPath(),
							m_parentBean.getTargetName(),m_parentBean.getTargetType(),
							((RacTopEventsBean)m_parentBean).getSelWaitClass(), displayName, refChoice);
				} else if (m_parentBean.getConnection().isVersionEqualOrHigher("10")) {
					url = RacLinkingUtil.getWaitDrillDownEventURL(m_parentBean.getContextPath(), m_parentBean.getTargetName(), m_parentBean.getTargetType(),displayName);
				}
				String startLong = request.getParameter("startLong");
				String endLong = request.getParameter("endLong");
				// The time window is appended only when a link exists and the request carries both
				// startLong and endLong, so the drill-down keeps the same range.
				if (url != null && startLong != null && endLong != null)
				{
					url = url + "&startLong=" + startLong;
					url = url + "&endLong=" + endLong;
				}
			} 
			else 
			{
				// Class-level segments always link to the consumer wait class drill-down.
				url = RacConsumerWaitEventChart.getWaitClassDrilldownURL(m_parentBean.getTargetName(), m_parentBean.getTargetType(),displayName, m_parentBean.getContextPath(),
						m_parentBean.getServletRequest());
			}

			// Assign attributes to the map item
			segmentDescriptors[0][colorChipIndex++] = new EmChartImageMapItem(displayName + " (" + String.valueOf(_formatData((100.0 * ((double) count) / m_sampleCount))) + "%)", url);
		}

		StackedCigar cigar = new StackedCigar(cigarList);
		cigar.setColumns(waitEvents); 
		cigar.setSegmentColorChips(colorChips);

		// RAC bars use an 80-wide scale, so the row with the largest count is 80 wide; for
		// example, 30 of a maximum 60 gives 40.
		cigar.setColumnWidth((80 * totalWaitCount) / m_ashDataList.getMaximumCount());
		cigar.setLegendLabel("dummy");
		cigar.setSegmentDescriptors(segmentDescriptors);

		return cigar.getCigar(0);
	}


	/**
	 * Null before the first setData and after reset. Each entry is one table row, and sorting
	 * reorders the entries in place.
	 */
	protected AshDataList m_ashDataList;
	private static  Log4jLogger    s_log = Log4jLogger.getInstance("em.db.perf.session");
}
