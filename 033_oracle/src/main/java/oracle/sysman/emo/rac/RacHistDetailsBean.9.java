package oracle.sysman.emo.rac;

import java.awt.Color;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;
import oracle.sysman.db.adm.util.AreaChartGraphicsSVG;
import oracle.sysman.db.rac.util.RacCustomization;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.smap.HistPerfPageBean;
import oracle.sysman.emo.smap.WaitsAreaHistoricChart;

public class RacHistDetailsBean extends HistPerfPageBean {

	private PageInfo m_pageInfo = null;
	private RacHistInstsDS m_instancesDS = null;

/*******************************************************************************************************************************/

	private String parseDataToXML(ArrayList data, StringBuffer buf, String drillDown)
	{
		// Uses the request attribute "yAxisLabel" as the axis title and "sum" as the point tag.
		String metricName = (String)m_pageInfo.getServletRequest().getAttribute("yAxisLabel");
		return parseDataToXML(data, buf, drillDown, "sum", metricName);
	}
	private String parseDataToXML(ArrayList data, StringBuffer buf, String drillDown, String pointName, String yAxisTitle)
	{
		String prevKey = null;
		HashMap timeMap = new HashMap();
		ArrayList legendList = new ArrayList();

		for (int i  = 0; i < data.size(); i++)
		{
			Object[] objRow = (Object[])data.get(i);

			String legendKey = (String)objRow[0];
			java.util.Date date = (java.util.Date)objRow[1];
			// Rows without a legend key or date are skipped.
			if( legendKey == null || date == null )
				continue;
			Long key = date.getTime();

			ArrayList valuesList = (ArrayList)timeMap.get(key);
			if( !legendList.contains(legendKey) )
				legendList.add(legendKey);
			if( valuesList == null )
			{
				valuesList = new ArrayList();
				timeMap.put(key, valuesList);
			}
			// Any value that is not a Float throws ClassCastException here.
			Float value = (Float)objRow[2];
			valuesList.add(value);
		}

		return parseDataToXML_generateXML(timeMap, buf, drillDown, pointName, yAxisTitle, legendList);
	}
	private String parseDataToXML(Object[][] data, StringBuffer buf, String drillDown, String pointName, String yAxisTitle)
	{
		String prevKey = null;
		HashMap timeMap = new HashMap();
		ArrayList legendList = new ArrayList();

		for (int i  = 0; i < data.length; i++)
		{
			Object[] objRow = (Object[])data[i];

			String legendKey = (String)objRow[0];
			java.util.Date date = (java.util.Date)objRow[1];
			if( legendKey == null || date == null )
				continue;
			Long key = date.getTime();

			ArrayList valuesList = (ArrayList)timeMap.get(key);
			if( !legendList.contains(legendKey) )
				legendList.add(legendKey);
			if( valuesList == null )
			{
				valuesList = new ArrayList();
				timeMap.put(key, valuesList);
			}
			// Values that are neither Double nor Float are dropped, which shifts the letters of
			// later values at that timestamp.
			if( objRow[2] instanceof Double )
			{
				Double value = (Double)objRow[2];
				valuesList.add(value);
			}
			else if ( objRow[2] instanceof Float )
			{
				Float value = (Float)objRow[2];
				valuesList.add(value);
			}
		}
		return parseDataToXML_generateXML(timeMap, buf, drillDown, pointName, yAxisTitle, legendList );
	}

	/**
	 * Parse data passed in as a table holding a list of data rows for each instance.
	 */
	private String parseTileDataToXML_1DArray(Hashtable resultsTable, StringBuffer buf, String drillDown, String pointName, String yAxisTitle, float maxValue)
	{
		HashMap timeMap = new HashMap();
		ArrayList legendList = new ArrayList();

		//loop through instances
		for (int inst  = 0; inst < m_instancesDS.getRowCount(); inst++)
		{
			String instanceName = (String)m_instancesDS.getDataAt(inst,0);		//instance name
			String instNameWHost =	instanceName;
			// Names like "inst1 (node1)" are reduced to "node1" so they can be compared with the
			// selected items. This happens only when "(" comes before ")".
			int startIDX = 	instNameWHost.indexOf("(");
			int endIDX	 = 	instNameWHost.indexOf(")");
			if ( startIDX > -1 && endIDX > -1 && endIDX > startIDX)
			{
				instNameWHost = instNameWHost.substring((startIDX+1),endIDX);
				instNameWHost = instNameWHost.trim();
			}
			RacCustomization racCustomObj = RacCustomization.getObject(m_pageInfo);
			Vector instsList = racCustomObj.getSelectedItems();

			/*
			 * Include the instance if the selected instance list
			 * is empty or the instance is selected.
			 */
			if( instsList == null || instsList.size() <= 0 ||
									instsList.contains(instNameWHost))
			{
				String dest = (String)m_instancesDS.getDataAt(inst,4);
				legendList.add(instanceName);

				// Every included instance must have an entry in resultsTable, or the size call
				// fails.
				ArrayList data = (ArrayList)resultsTable.get(instanceName);

				for (int i  = 0; i < data.size(); i++)
				{
					Object[] objRow = (Object[])data.get(i);

					String legendKey = (String)objRow[0];
					java.util.Date date = (java.util.Date)objRow[1];	//date
					if( legendKey == null || date == null )
						continue;
					Long key = date.getTime();

					ArrayList valuesList = (ArrayList)timeMap.get(key);
					if( valuesList == null )
					{
						valuesList = new ArrayList();
						timeMap.put(key, valuesList);
					}

					if( objRow[2] instanceof Double )
					{
						Double value = (Double)objRow[2];		//metric value
						valuesList.add(value);
					}
					else if ( objRow[2] instanceof Float )
					{
						Float value = (Float)objRow[2];			//metric value
						valuesList.add(value);
					}
				}
			}
		}

		return parseDataToXML_generateXML(timeMap, buf, drillDown, pointName, yAxisTitle, legendList, maxValue );
	}

	private String parseTileDataToXML(Hashtable instancesCharts, StringBuffer buf, String drillDown, String pointName, String yAxisTitle, float maxValue)
	{
		HashMap timeMap = new HashMap();
		ArrayList legendList = new ArrayList();
		RacCustomization racCustomObj = RacCustomization.getObject(m_pageInfo);
		Vector instsList = racCustomObj.getSelectedItems();
		boolean isTopAutoOption = false;
		int count = m_instancesDS.getRowCount();
		// With the automatic top-chart option, only the first getNumItemsInChart() rows are used,
		// and each is included whatever the selection holds.
		if(RacCustomization.TOP_CHART.equals(racCustomObj.getChartType()) && RacCustomization.SELECTION_AUTOMATIC.equals(racCustomObj.getSelectionOption())){
			if(racCustomObj.getNumItemsInChart()<count)
				count = racCustomObj.getNumItemsInChart();
			isTopAutoOption = true;
		}
		//loop through instances
		for (int inst  = 0; inst < count; inst++)
		{
			String instanceName = (String)m_instancesDS.getDataAt(inst,0);		//instance name
			/*
			 * Include the instance for the automatic top chart, or if the selected
			 * instance list is empty or the instance is selected.
			 */
			if( isTopAutoOption ||
							instsList == null || instsList.size() <= 0 ||
									instsList.contains(instanceName))
			{
				String dest = (String)m_instancesDS.getDataAt(inst,4);
				legendList.add(instanceName);

				Object[][] data = (Object[][])instancesCharts.get(instanceName);

				for (int i  = 0; i < data.length; i++)
				{
					Object[] objRow = (Object[])data[i];

					String legendKey = (String)objRow[0];
					java.util.Date date = (java.util.Date)objRow[1];	//date
					if( legendKey == null || date == null )
						continue;
					Long key = date.getTime();

					ArrayList valuesList = (ArrayList)timeMap.get(key);
					if( valuesList == null )
					{
						valuesList = new ArrayList();
						timeMap.put(key, valuesList);
					}

					if( objRow[2] instanceof Double )
					{
						Double value = (Double)objRow[2];		//metric value
						valuesList.add(value);
					}
					else if ( objRow[2] instanceof Float )
					{
						Float value = (Float)objRow[2];			//metric value
						valuesList.add(value);
					}
				}
			}
		}

		return parseDataToXML_generateXML(timeMap, buf, drillDown, pointName, yAxisTitle, legendList, maxValue );
	}

	/**
	 * @param	instancesCharts Hashtable of WaitsAreaHistoricChart per instance name.
	 */
	private String parseTileWaitsDataToXML(Hashtable instancesCharts, StringBuffer buf, String drillDown, String pointName, String yAxisLabel, float yMaxValue)
	{
		ArrayList legendList = new ArrayList();
		String instanceName = null;
		WaitsAreaHistoricChart chart = null;

		//- find the first instance that has a chart.
		int x = 0;
		for( x = 0 ; x < m_instancesDS.getRowCount() ; x++ )
		{
			instanceName = (String)m_instancesDS.getDataAt(x,0);
			chart = (WaitsAreaHistoricChart)instancesCharts.get(instanceName);
			if( chart != null ) break;
		}

		//- per time point.
		if ( chart.getPointCount( 0 ) > 0 )
		{
			for( int pointIndex = 0 ; pointIndex < chart.getPointCount( 0 ) ; pointIndex++ )
			{
				String time = "";
				try
				{
					// A point whose X value is not a Long throws here and is skipped whole, so no
					// <pointName> element is written for it.
					time = ((Long)chart.getCurvePointX( 0, pointIndex )).toString();
				}
				catch( Exception e )
				{
					continue;
				}

				//- open tag for a data point set.
				buf.append( " <" + pointName + ">\n" );

				//- time
				buf.append( "  <time>" + time + "</time>\n" );

				//- per instance.
				char startChar = 'a';
				for( int i = 0 ; i < m_instancesDS.getRowCount() ; i++ )
				{
					String eachinstanceName = (String)m_instancesDS.getDataAt(i,0);
					WaitsAreaHistoricChart eachchart = (WaitsAreaHistoricChart)instancesCharts.get( eachinstanceName );
					if( eachchart != null )
					{
						// startChar is passed by value, so the letter here advances only once per
						// instance with a chart, whatever the number of curves that chart writes.
						outputXMLForTilechart( eachchart, startChar, pointIndex, buf );	// e.g. <a>20</a><b>32</b>\n
						startChar++;
					}
				}

				//- Metrics limit/baseline
				if ( pointIndex == 0 || pointIndex == ( chart.getPointCount( 0 ) - 1 ) )
					if ( chart.getMaxLevelValue() != null )
						buf.append( "  <maxVal>" + chart.getMaxLevelValue().toString() + "</maxVal>\n" );

				//- close tag for a data point set.
				buf.append( " </" + pointName + ">\n" );

			} //- per time point.
		}

		for( int i = 0 ; i < m_instancesDS.getRowCount() ; i++ )
		{
			// The legend is built in the same row order and with the same null test as the letters
			// above, so legend i matches the i-th series.
			instanceName = (String)m_instancesDS.getDataAt(i,0);
			chart = (WaitsAreaHistoricChart)instancesCharts.get( instanceName );
			if( chart != null )
				legendList.add(instanceName);
		}

		//- parse legends and color table.
		return parseDataToXML_generateXMLMetadata(buf, yAxisLabel, yMaxValue, legendList,pointName,"waitTile");
	}

	/**
	 * Adjust any float value with fewer than 0.005 to "0".
	 */
	protected static String _format2Dec( Number f )
	{
		//- 0.005 ~ 0.01
		if( ( f.floatValue() ) < 0.005 )
		{
			return "0";
		}

		return AreaChartGraphicsSVG.format2Dec( f.floatValue() );
	}
	/*
	 * Output XML entries for Tile waits drill down chart.
	 * e.g. <a>100</a> <b>50</b>
	 * @param	chart A WaitsAreaHistoricChart object.
	 * @param	startChar starting character of a series.
	 * @param	pointIndex point index of a series.
	 * @param	buffer the buffer to output to.
	 */
	public void outputXMLForTilechart( WaitsAreaHistoricChart chart, char startChar, int pointIndex, StringBuffer buffer )
	{
		try
		{
			for( int curveIndex = 0 ; curveIndex < chart.getCurveCount() ; curveIndex++ )
			{
				Number val = (Number)chart.getCurvePointY( curveIndex, pointIndex );

				buffer.append( "  <" + startChar + ">" + _format2Dec( val ) + "</" + startChar + ">\n" );
				startChar++;
			}

			// Max-level curve 0 is written as <y> and curve 1 as <z>. Null and NaN values are left
			// out.
			Number baselineVal = (Number)chart.getMaxLevelPointY( 0, pointIndex );
			if( baselineVal instanceof Float )
			{
				if ( baselineVal != null && !Float.isNaN( ( ( Float )baselineVal).floatValue() ) )
				{
					buffer.append( "  <y>" + _format2Dec( baselineVal ) + "</y>\n" );
				}
			}
			else if( baselineVal instanceof Double )
			{
				if ( baselineVal != null && !Double.isNaN( ( ( Double )baselineVal).doubleValue() ) )
				{
					buffer.append( "  <y>" + _format2Dec( baselineVal ) + "</y>\n" );
				}
			}
			baselineVal = (Number)chart.getMaxLevelPointY( 1, pointIndex );
			if( baselineVal instanceof Float )
			{
				if ( baselineVal != null && !Float.isNaN( ( ( Float )baselineVal).floatValue() ) )
				{
					buffer.append( "  <z>" + _format2Dec( baselineVal ) + "</z>\n" );
				}
			}
			else if( baselineVal instanceof Double )
			{
				if ( baselineVal != null && !Double.isNaN( ( ( Double )baselineVal).doubleValue() ) )
				{
					buffer.append( "  <z>" + _format2Dec( baselineVal ) + "</z>\n" );
				}
			}
		}
		catch( Exception e )
		{
		}
	}

	private String parseDataToXML_generateXML(HashMap timeMap, StringBuffer buf, String drillDown, String pointName,
												String yAxisTitle, ArrayList legendList)
	{
		// A yMaxValue of -1 means no <yMaxVal> element is written.
		return parseDataToXML_generateXML( timeMap, buf, drillDown, pointName, yAxisTitle, legendList, -1 );
	}
	private String parseDataToXML_generateXML(HashMap timeMapUnsorted, StringBuffer buf, String drillDown, String pointName,
												String yAxisTitle, ArrayList legendList, float yMaxValue)
	{
		// The TreeMap sorts the timestamps so points are written in ascending time order.
		Map<Long, Object> timeMap = new TreeMap<Long, Object>(timeMapUnsorted);
		Iterator iter = timeMap.keySet().iterator();
		int lineCount = 0;
		for(boolean firstTime = true; iter.hasNext(); firstTime = false)
		{
			buf.append( "<" + pointName + ">\n" );
			buf.append("<time>");
			Long timestamp = (Long)iter.next();
			buf.append(timestamp);
			buf.append("</time>\n");
			ArrayList dataList = (ArrayList)timeMap.get(timestamp);
			if( dataList != null )
			{
				char startChar = 'a';
				int i = 0;
				// Letters a, b, c... follow the order values arrived for this timestamp, not the
				// legend. They line up with legendList only when every series has a row at every
				// timestamp, in legend order.
				for(; i < dataList.size();i++)
				{
					buf.append("<");
					buf.append(startChar);
					buf.append(">");
					buf.append(dataList.get(i));
					buf.append("</");
					buf.append(startChar);
					buf.append(">");
					buf.append("\n");
					startChar++;
				}

			}
			buf.append( "</" + pointName + ">\n" );
		}

		return parseDataToXML_generateXMLMetadata( buf, yAxisTitle, yMaxValue, legendList, pointName, drillDown);
	}
	/*
	 * @param pointName - name of the data point tag, e.g. sum
	 */
	private String parseDataToXML_generateXMLMetadata( StringBuffer buf, String yAxisTitle, float yMaxValue, ArrayList legendList, String pointName, String drillDown )
	{
		buf.append( "<" + pointName + "Metadata>\n" );

		if( yAxisTitle == null )
			yAxisTitle = "";

		buf.append("  <yAxisTitle>" + yAxisTitle + "</yAxisTitle>");
		//add yMaxValue if it is tile table
		if ( yMaxValue >= 0 )
		{
			// Uses the default-locale number format, so grouping may appear: in a US locale
			// 1234.567 becomes "1,234.57".
			formatFlexYAxisDataWidth.setMaximumFractionDigits(2);
			buf.append( "<yMaxVal>" + formatFlexYAxisDataWidth.format(yMaxValue) + "</yMaxVal>\n");
		}

		buf.append("<lineCount>" + (legendList.size()) + "</lineCount>\n");
		//Add points metadata to get the localized legend labels.
		//Legend mapping needs to retain ordering of the instance handles.
		for (int i = 0; i  < legendList.size(); i++)
		{
			buf.append("<legend>" + legendList.get(i) + "</legend>\n");
		}

		for( int curveIndex = 0 ; curveIndex < legendList.size() ; curveIndex++ )
		{

			// colorTable has 28 entries, and color i goes with legend i. A legendList longer than
			// 28 makes get throw IndexOutOfBoundsException.
			Color color = ( Color )colorTable.get( curveIndex );
			buf.append( " <color>" + _getFlexColor( color ) + "</color>" );
		}

		buf.append("</" + pointName + "Metadata>\n");

		//get the instance targetname and display name mapping
		//Always get the mapping, even if the legendList is empty.
		buf.append(getLegendMapping(drillDown,legendList));
		return buf.toString();
	}
	public String getLegendMapping(String drillDown, ArrayList legendList)
	{
			return getLegendMapping(drillDown,legendList,null);
	}
	public String getLegendMapping(String drillDown, WaitsAreaHistoricChart chart)
	{
			return getLegendMapping(drillDown,null,chart);
	}

	/*
	 * for the charts not under host legend names are the instance names
	 * but flex chart i.e. tile needs the targetname of the instances.
	 * This method gets the targetnames of the instances and returns them
	 * to be added to the XML data to be provided to tiletable. 
	 */
	public String getLegendMapping(String drillDown, ArrayList legendList, WaitsAreaHistoricChart chart)
	{
		StringBuffer buf = new StringBuffer();
		ArrayList instTgtName = new ArrayList();
		ArrayList instDispName = new ArrayList();
		try
		{
			// Host drill-down maps the name inside the brackets to its host target. The listed
			// I/O, throughput and wait drill-downs map to an oracle_database target named
			// targetName + "_[INST]" + instance. Any other drill-down writes no map.
			if("Host".equals(drillDown))
			{
				for (int i = 0; i  < legendList.size(); i++)
				{
					String instName = (String)legendList.get(i);
					instName = RacTargetUtil.getInBracket(instName);
					String instanceTarget = RacTargetUtil.getHostTargetFromInstName(
												m_pageInfo.getServletContext(),
												m_pageInfo.getServletRequest(),
												this.getTargetName(),
												this.getTargetType(),
												instName);
					
					instTgtName.add(instanceTarget);
					instDispName.add(instName);
				}
			}
			else if("ioFunction".equals(drillDown)||"ioType".equals(drillDown) ||	"ioCG".equals(drillDown) || 
					"throughput".equals(drillDown) || "waitTile".equals(drillDown) || "wait".equals(drillDown))
			{
				for (int i = 0; i  < legendList.size(); i++)
				{
					String instName = (String)legendList.get(i);
					String instanceTarget = RacTargetUtil.getRacInstTargetName(m_pageInfo.getServletContext(), m_pageInfo.getServletRequest(),
																 this.getTargetName() + "_"+ "[INST]" + instName, "oracle_database");
					
					instTgtName.add(instanceTarget);
					instDispName.add(instName);
				}
			}
			// <it> and <dn> entries are parallel lists, so the i-th target name pairs with the
			// i-th display name.
			if (instTgtName.size() > 0)
			{
				buf.append("<map>\n");
				for (int i = 0; i < instTgtName.size();i++)
				{
					buf.append( "<it>" +instTgtName.get(i) + "</it>\n");
				}
	
				for (int i = 0; i < instDispName.size();i++)
				{
					buf.append( "<dn>" +instDispName.get(i) + "</dn>\n");
				}
				buf.append("</map>\n");
			}
		}
		catch(Exception e)
		{
			// On any failure an empty <map> element is written in place of any partial mapping.
			buf.append("<map>\n");
			buf.append("</map>\n");
		}
		return buf.toString();
	}

	////////////////////////////////// COLORS /////////////////////////////////////
    private static ArrayList colorTable = new ArrayList();
    static
    {
		//- Color table for the chart series, indexed by series.
   	    colorTable.add( new Color( 204, 153, 51 ) ); // brown
        colorTable.add( new Color( 102, 102, 153 ) ); // slate
        colorTable.add( new Color( 0, 204, 0 ) ); // green
        colorTable.add( new Color( 0, 153, 204 ) ); // blue
        colorTable.add( new Color( 153, 153, 255 ) ); // blue
        colorTable.add( new Color( 255, 204, 102 ) ); // light orange
        colorTable.add( new Color( 153, 51, 0 ) ); // burnt orange
        colorTable.add( new Color( 204, 204, 153 ) ); // yellow
        colorTable.add( new Color( 102, 102, 102 ) ); // gray
        colorTable.add( new Color( 0, 102, 204 ) ); // nice blue
        colorTable.add( new Color( 153, 204, 204 ) ); // grayish blue
        colorTable.add( new Color( 153, 153, 51 ) ); // dark yellow
        colorTable.add( new Color( 51, 153, 255 ) ); // blue
        colorTable.add( new Color( 102, 51, 102 ) ); // purple
        colorTable.add( new Color( 153, 153, 204 ) ); // light purple
        colorTable.add( new Color( 204, 204, 102 ) ); // light lime
        colorTable.add( new Color( 102, 153, 153 ) ); // dark teal
        colorTable.add( new Color( 51, 102, 204 ) ); // blue
        colorTable.add( new Color( 153, 204, 255 ) ); // powder blue
        colorTable.add( new Color( 204, 102, 0 ) ); // dark orange
        colorTable.add( new Color( 153, 153, 153 ) ); // gray
        colorTable.add( new Color( 153, 204, 51 ) ); // lime
        colorTable.add( new Color( 255, 204, 0 ) ); // mustard
        colorTable.add( new Color( 0, 153, 153 ) ); // caribbean
        colorTable.add( new Color( 255, 153, 0 ) ); // orange
        colorTable.add( new Color( 153, 153, 102 ) ); // khaki
        colorTable.add( new Color( 102, 204, 204 ) ); // light teal
        colorTable.add( new Color( 51, 153, 102 ) ); // sea green
        colorTable.add( new Color( 255, 153, 255 ) ); // pink
    }

    protected static String _getFlexColor( Color color )
	{
		// Each channel is written as two lowercase hex digits. For example, Color(0, 153, 204)
		// gives "0x0099cc".
		return "0x" + _fixHexString( Integer.toHexString( color.getRed() ) ) + _fixHexString( Integer.toHexString( color.getGreen() ) ) + _fixHexString( Integer.toHexString( color.getBlue() ) );
	}

	protected static String _fixHexString( String s )
	{
		// Pads a single hex digit, so 0 becomes "00" and 9 becomes "09".
		if( s.length() == 1 )
			return "0" + s;

		return s;
	}

	//for flex chart
	protected java.text.NumberFormat formatFlexYAxisDataWidth = NumberFormat.getNumberInstance();

	public ArrayList getSelInstanceList()
	{
		return m_selInstanceNames;
	}

	public void setSelInstanceList(ArrayList selInstanceNames)
	{
		m_selInstanceNames = selInstanceNames;
	}

	public ArrayList getSelTableInstance()
	{
		RacHistInstsDS histInstsArray = this.m_instancesDS;
		// Both lists are rebuilt on each call and stay parallel: entry i of m_SelTableArray holds
		// the "selected" flag for entry i of m_AllInstanceNames. With no instance data source both
		// stay empty.
		m_SelTableArray = new ArrayList();
		m_AllInstanceNames.clear();
        RacCustomization customObj = RacCustomization.getObject(m_pageInfo);
        Vector selIntanceList = customObj.getSelectedItems();

		if(histInstsArray != null)
		{
			int size = histInstsArray.getRowCount();
			for(int i = 0; i < size; i++)
			{
				String instName = (String)histInstsArray.getDataAt(i,0);
				int startIDX = 	instName.indexOf("(");
				int endIDX	 = 	instName.indexOf(")");
				if ( startIDX > -1 && endIDX > -1 && endIDX > startIDX)
				{
					instName = instName.substring((startIDX+1),endIDX);
					instName = instName.trim();
				}
                HashMap map = new HashMap();
                // An empty or null selection marks every instance as selected.
                if(selIntanceList == null || selIntanceList.size() == 0) {
                	map.put("selected",new Boolean(true));
                } else {
                	if (selIntanceList.contains(instName)) {
                		map.put("selected",new Boolean(true));
                	} else {
                		map.put("selected",new Boolean(false));
                	}
                }

				m_SelTableArray.add(map);
				m_AllInstanceNames.add(instName);
			}
		}
		return m_SelTableArray;
	}
	public ArrayList getAllInstanceList()
	{
		return m_AllInstanceNames;
	}
	protected ArrayList m_AllInstanceNames = new ArrayList();
	protected ArrayList m_selInstanceNames = new ArrayList();
	protected ArrayList m_SelTableArray = new ArrayList();

	private static final String DB_TIMEZONE_INTERNAL =	"SELECT DBTIMEZONE FROM DUAL";

}
