package oracle.sysman.db.rac.util;

import java.text.NumberFormat;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.layout.CellFormatBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.StackLayoutBean;
import oracle.cabo.ui.beans.layout.TableLayoutBean;
import oracle.cabo.ui.beans.nav.LinkBean;
import oracle.sysman.emSDK.chart.EmChartBean;
import oracle.sysman.emSDK.chart.EmChartBoundDataSourceBean;
import oracle.sysman.emSDK.chart.EmChartColumnBean;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * Lays out a list of TileChartLayoutItem charts in rows. The SVG path lays out nothing itself: it
 * publishes request and session attributes and returns an empty StackLayoutBean. The non-SVG path
 * builds a table of chart beans.
 */
public class TileChartLayout
{
  public final static int NUM_CHARTS_PER_ROW = 4 ;

  private final static int MAX_ROW_WIDTH_SVG = 997 ;
  private final static int MAX_ROW_HEIGHT_SVG = 240 ;
  private final static int MAX_ROW_WIDTH_NONSVG = 900 ;
  private final static int MAX_ROW_HEIGHT_NONSVG = 600 ;

  // These constants are used if SVG charts are used to e.g., initialize a bunch of 
  // request attributes.
  public final static int MAX_NUM_SVG_CHARTS_PER_ROW = 4;
  public final static int MAX_NUM_SVG_CHART_ROWS = 4;
  public final static int MAX_NUM_SVG_CHARTS = 16;

  public static UINode getTileChart(PageInfo pageInfo, Vector chartsData, int numChartsPerRowDefault, 
				    String yAxisLabel, double yAxisMaxValue, boolean usingSVG)
  {
    if(usingSVG)
      return getTileChart(pageInfo, chartsData, numChartsPerRowDefault, yAxisLabel, yAxisMaxValue, 
			  usingSVG, "true", null);
    else
      return getTileChart(pageInfo, chartsData, numChartsPerRowDefault, yAxisLabel, yAxisMaxValue,
			  usingSVG, "cumulative", null);
  }
    
  public static UINode getTileChart(PageInfo pageInfo, Vector chartsData, int numChartsPerRowDefault, 
				    String yAxisLabel, double yAxisMaxValue, boolean usingSVG, String fillOption)
  {
    return getTileChart(pageInfo, chartsData, numChartsPerRowDefault, yAxisLabel, yAxisMaxValue,
			usingSVG, fillOption, null);
  }


  public static UINode getTileChart(PageInfo pageInfo, Vector chartsData, int numChartsPerRowDefault, 
				    String yAxisLabel, double yAxisMaxValue, String refreshChoice)
  {
    return getTileChart(pageInfo, chartsData, numChartsPerRowDefault, yAxisLabel, yAxisMaxValue, 
			false, "cumulative", refreshChoice);
  }

  // refreshChoice is only used in the non-SVG case
  private static UINode getTileChart(PageInfo pageInfo, Vector chartsData, int numChartsPerRowDefault, 
				    String yAxisLabel, double yAxisMaxValue, boolean usingSVG, String fillOption,
				    String refreshChoice)
  {
    if(usingSVG)
      return getTileChartSVG(pageInfo, chartsData, numChartsPerRowDefault, yAxisLabel, yAxisMaxValue,
			     fillOption);

    else
      return getTileChartNonSVG(chartsData, numChartsPerRowDefault, yAxisLabel, yAxisMaxValue,
			     fillOption, refreshChoice);
  }


  private static UINode getTileChartSVG(PageInfo pageInfo, Vector chartsData, int numChartsPerRowDefault, 
					String yAxisLabel, double yAxisMaxValue, String fillOption)
  {
    HttpServletRequest request = pageInfo.getServletRequest() ;

    /************************************************************************************
     * Fill up the request attributes that identify the SVG charts to be displayed.
     ************************************************************************************
     */

    // Initialize renderSVGChart to false for every chart slot so that all charts
    // will at least have this attribute defined.
    for(int chart_row=1; chart_row<=MAX_NUM_SVG_CHART_ROWS; chart_row++)
    {
      for(int chart_col=1; chart_col<=MAX_NUM_SVG_CHARTS_PER_ROW; chart_col++)
      {
	String charts_per_row_str = String.valueOf(chart_row);
	String col_num_str = String.valueOf(chart_col);
	// The name joins row and column digits with no separator, e.g. row 2, column 3 gives
	// "rendersvgchart23". This only stays unambiguous while both stay below 10, so these maxima
	// must stay single-digit.
	request.setAttribute("rendersvgchart" + charts_per_row_str + col_num_str, new Boolean(false));
      }
    }

    int numCharts = chartsData.size() ;

    //  If the yAxisMaxValue is not defined, all charts share the largest maximum value
    //  found among their data sources.

    double maxValue = 0.0;
    // A non-positive yAxisMaxValue means "not given". All charts then share the largest
    // getMaxValue() of their data sources, so the tiles stay comparable.
    if (yAxisMaxValue <= 0.0)
    {
      for (int i=0; i < numCharts; i++)
      {
	TileChartLayoutItem chartData = (TileChartLayoutItem)chartsData.elementAt(i) ;
	RacGenericChart chartDS = (RacGenericChart)chartData.m_datasource;
	
	double maxValueForThisChart = chartDS.getMaxValue();
	if (maxValueForThisChart>maxValue)
	  maxValue = maxValueForThisChart;
      }

      if (maxValue <= 0.0)
	maxValue = 2.0;
    }
    else
    {
      maxValue = yAxisMaxValue;
    }

    // Set at least some minimum value which corresponds to yAxisMinValue.
    if (maxValue < 2.0)
      maxValue = 2.0;

    // Only MAX_NUM_SVG_CHARTS_PER_ROW chart slots exist per row of request attributes.
    if (numChartsPerRowDefault > MAX_NUM_SVG_CHARTS_PER_ROW)
      numChartsPerRowDefault = MAX_NUM_SVG_CHARTS_PER_ROW;

    // numChartsPerRowForCalc is how many charts will be laid out in a row: the requested
    // number, or fewer if there are not that many charts.
    int numChartsPerRowForCalc=0;
    if (numCharts < numChartsPerRowDefault)
      numChartsPerRowForCalc = numCharts;
    else
      numChartsPerRowForCalc = numChartsPerRowDefault;

    // Nothing to lay out.
    if (numChartsPerRowForCalc == 0)
    {
      StackLayoutBean slb = new StackLayoutBean();
      return slb;
    }
    
    // Computed but not read in this method.
    int numEmptyChartsInRow = 0;
    if (numChartsPerRowForCalc < MAX_NUM_SVG_CHARTS_PER_ROW)
      numEmptyChartsInRow = MAX_NUM_SVG_CHARTS_PER_ROW - numChartsPerRowForCalc;

    // Full rows plus a partial final row. For example, 10 charts at 4 per row give 2 full rows and
    // 2 charts in row 3. With at most 4 per row, 16 charts fill the 4 initialised rows. Above 16
    // charts, the row digit passes 4 and those names were never reset to false.
    int numRows = numCharts / numChartsPerRowForCalc ;
    int numChartsFinalRow = numCharts % numChartsPerRowForCalc ;

    // Index of the next chart in chartsData.
    int chartsDataIndex = 0;

    // The row and chart numbers are used to build the request attribute names
    // that identify the charts that will be rendered on the page.

    for(int chart_row = 1; chart_row <= numRows; ++chart_row)
    {
      int cur_chart_num = 1;
      boolean displayYAxisLabel = true;

      for(int col=0; col<numChartsPerRowForCalc; col++)
      {
	// Items on this path must carry an m_datasource that is a RacGenericChart. Otherwise the cast
	// throws ClassCastException.
	TileChartLayoutItem chartData = (TileChartLayoutItem)chartsData.elementAt(chartsDataIndex) ;
	RacGenericChart chartDS = (RacGenericChart)chartData.m_datasource;

        chartDS.setMaxLevelValue  (new Double(maxValue));

        // Hide the max level to keep the number of labels on the small chart down.
        chartDS.setHideMaxLevel(true);

        if (displayYAxisLabel)
        { 
          chartDS.setShowYAxisTitle(true);
          chartDS.setYAxisTitle(yAxisLabel);
        }
	else
        {
	  chartDS.setShowYAxisTitle(false);
	  chartDS.setYAxisTitle(null);	   
        }

	// Make sure every chart is available in the session for rendering.
  	request.getSession().setAttribute(chartDS.getKey(), chartDS);

	String row_num_str = String.valueOf(chart_row);
	String cur_chart_num_str = String.valueOf(cur_chart_num);
	request.setAttribute("svgchart" + row_num_str + cur_chart_num_str, chartDS.getKey());  
	request.setAttribute("rendersvgchart" + row_num_str + cur_chart_num_str, new Boolean(true));

	// Move to the next chart in chartsData.
	chartsDataIndex++;

	// Determine which chart in the row.
	cur_chart_num++;

	// Only need to display the y-axis label once.
	displayYAxisLabel = false;

      } // end of the for(int col=0; col<numChartsPerRowForCalc; col++) loop.

    } // end of the run all full rows loop

    if(numChartsFinalRow > 0)
    {
      //Do the final row
      int cur_chart_num = 1;
      boolean displayYAxisLabel = true;
      int col;
      for(col=0; col<numChartsFinalRow; col++)
      {
	TileChartLayoutItem chartData = (TileChartLayoutItem)chartsData.elementAt(chartsDataIndex) ;
	RacGenericChart chartDS = (RacGenericChart)chartData.m_datasource;

        chartDS.setMaxLevelValue  (new Double(maxValue));
        
        // Hide the max level to keep the number of labels on the small chart down.
        chartDS.setHideMaxLevel(true);

        if (displayYAxisLabel)
        { 
          chartDS.setShowYAxisTitle(true);
          chartDS.setYAxisTitle(yAxisLabel);
        }
	else
        {
	  chartDS.setShowYAxisTitle(false);
	  chartDS.setYAxisTitle(null);	   
        }
  
	// Make sure every chart is available in the session for rendering.
  	request.getSession().setAttribute(chartDS.getKey(), chartDS);

	// The final row is always numbered one past the last full row.
	String row_num_str = String.valueOf(numRows+1);
	String cur_chart_num_str = String.valueOf(cur_chart_num);
	request.setAttribute("svgchart" + row_num_str + cur_chart_num_str, chartDS.getKey());  
	request.setAttribute("rendersvgchart" + row_num_str + cur_chart_num_str, new Boolean(true));

	// Move to the next chart in chartsData.
	chartsDataIndex++;

	// Determine which chart in the row.
	cur_chart_num++;

	// Only need to display the y-axis label once.
	displayYAxisLabel = false;

      } // end of the for(col=0; col<numChartsFinalRow; col++) loop

    } // end of final row of chart rendering


    // When there is only 1 chart, using 50% of the width does a little better than 100% which
    // looks a little silly.
    if(numChartsPerRowForCalc == 1)
      numChartsPerRowForCalc = 2;

    // Reserve 3% of the width for a total of 1% space on each side of the container (or 0.5% on
    // each side of the inside of the container holding the chart).
    String container_width_str = Integer.toString(97/numChartsPerRowForCalc) + "%";
    request.setAttribute("svgchartWindowWidth", "325");
    request.setAttribute("svgchartWindowHeight", "200");
    request.setAttribute("svgchartViewportWidth", container_width_str);
    request.setAttribute("svgchartViewportHeight", "200");
    request.setAttribute("svgchartFillOption", fillOption);

    StackLayoutBean slb = new StackLayoutBean();

    return slb ;
  }



  /*
   * Lays out ADF (non-SVG) charts in a table, numChartsPerRowDefault
   * charts per row, each with its title below it.
   */
  private static UINode getTileChartNonSVG(Vector chartsData, int numChartsPerRowDefault, String yAxisLabel,
					   double yAxisMaxValue, String fillOption, String refreshChoice)
  {
    int numCharts = chartsData.size() ;

    int numChartsPerRowForCalc=0;
    if (numCharts < numChartsPerRowDefault)
      numChartsPerRowForCalc = numCharts;
    else
      numChartsPerRowForCalc = numChartsPerRowDefault;

    if (numChartsPerRowForCalc == 0)
    {
      StackLayoutBean slb = new StackLayoutBean();
      return slb;
    }

    int numRows = numCharts / numChartsPerRowForCalc ;
    int numChartsFinalRow = numCharts % numChartsPerRowForCalc ;

    int chartIndex = 0 ;
    StackLayoutBean slb = new StackLayoutBean() ;
    TableLayoutBean tlb = new TableLayoutBean() ;
    tlb.setWidth("100%");
    for (int i=0; i < numRows; i++)
    {
      RowLayoutBean rlb = new RowLayoutBean() ;

      rlb.setVAlign("top");
      boolean displayYAxisLabel = true;
      for (int j=0; j < numChartsPerRowForCalc; j++)
      {
	TileChartLayoutItem chartData = (TileChartLayoutItem)chartsData.elementAt(chartIndex++) ;

	// Only the first chart of each row gets the y-axis label. That chart is also drawn wider.
	rlb.addIndexedChild(getTileChartTimeSeriesChart(chartData, numChartsPerRowForCalc,
							yAxisLabel, displayYAxisLabel, yAxisMaxValue, fillOption, refreshChoice)) ;
	displayYAxisLabel = false;
      }

      tlb.addRowLayout(rlb) ;
    }
    
    if (numChartsFinalRow > 0)
    {
      RowLayoutBean rlb = new RowLayoutBean() ;

      rlb.setVAlign("top");

      boolean displayYAxisLabel = true;
      for (int i=0; i < numChartsFinalRow; i++)
      {
	TileChartLayoutItem chartData = (TileChartLayoutItem)chartsData.elementAt(chartIndex++) ;

	// The final row passes the full per-row count, not numChartsFinalRow, so its cells keep the
	// same width as cells in full rows.
	rlb.addIndexedChild(getTileChartTimeSeriesChart(chartData, numChartsPerRowForCalc,
							yAxisLabel, displayYAxisLabel, yAxisMaxValue, fillOption, refreshChoice)) ;
	displayYAxisLabel = false;
      }

      tlb.addRowLayout(rlb) ;
    }

    slb.addIndexedChild(tlb) ;

    return slb ;
  }

  private static TableLayoutBean getTileChartTimeSeriesChart(TileChartLayoutItem chartData,
							     int numChartsPerRow, String yAxisLabel,
							     boolean displayYAxisLabel, double yAxisMaxValue,
							     String fillOption, String refreshChoice)
  {
    TableLayoutBean tlb = null ;

    // For example, 3 per row gives "33%".
    String widthStr = Integer.toString(100/numChartsPerRow) + "%" ;

    tlb = new TableLayoutBean() ;
    RowLayoutBean chartRow = null ;
    CellFormatBean chartCell = null ;

    UINode chartNode = getTileChartTimeSeriesChartUINode(chartData, numChartsPerRow,
							 yAxisLabel, displayYAxisLabel, yAxisMaxValue,
							 fillOption, refreshChoice) ;

    chartRow = new RowLayoutBean() ;
    chartCell = new CellFormatBean() ;
    chartCell.setVAlign("top");
    chartCell.setHAlign("left");
    chartCell.setWidth(widthStr);
    chartCell.addIndexedChild(chartNode) ;
    chartRow.addIndexedChild(chartCell) ;
    tlb.addIndexedChild(chartRow) ;

    RowLayoutBean titleRow = new RowLayoutBean() ;
    CellFormatBean titleCell = new CellFormatBean() ;
    titleCell.setVAlign("top");
    titleCell.setHAlign("center");
    titleCell.setWidth(widthStr);
     
    // A null destination shows plain text. Any other value makes the title a link.
    if (chartData.m_destination==null)
    {
      StyledTextBean stb = new StyledTextBean() ;
      stb.setText(chartData.m_title);
      stb.setStyleClass("OraDataText");
      titleCell.addIndexedChild(stb) ;
    }
    else
    {
      LinkBean lb = new LinkBean() ;
      lb.setText(chartData.m_title);
      lb.setDestination(chartData.m_destination);
      titleCell.addIndexedChild(lb) ;
    }

    titleRow.addIndexedChild(titleCell) ;
    tlb.addIndexedChild(titleRow) ;

    return tlb ;
  }

  /**
   * Builds one time-series chart. Any exception while building it is swallowed, and the result is
   * then an empty or partly filled StackLayoutBean, so the page still renders.
   */
  private static UINode getTileChartTimeSeriesChartUINode(TileChartLayoutItem chartData,
							  int numChartsPerRow, String yAxisLabel,
							  boolean displayYAxisLabel, double yAxisMaxValue,
							  String fillOption, String refreshChoice)
  {   
    // widthStr and heightStr are computed but not read.
    String widthStr = Integer.toString(MAX_ROW_WIDTH_NONSVG/numChartsPerRow) ;
    String heightStr = Integer.toString(MAX_ROW_HEIGHT_NONSVG/numChartsPerRow) ;

    StackLayoutBean chartNode = new StackLayoutBean();
    try
    {
      EmChartBean chartBean = new EmChartBean() ;
      chartBean.setChartType("timeSeriesChart");
      if (displayYAxisLabel)
	chartBean.setWidth("245");
      else
	chartBean.setWidth("220");
      chartBean.setHeight("175");
      chartBean.setTimeGranularity("SECOND") ;
      chartBean.setOrientation("vertical") ;
      chartBean.setFill(fillOption) ;
      chartBean.setLegendVisible("false") ;
      chartBean.setLegendPosition("south") ;
      chartBean.setTitle(chartData.m_title);
      chartBean.setTitleVisible("false") ;
      chartBean.setYAxisWidth("30") ;

      NumberFormat format = NumberFormat.getInstance() ;
      format.setMinimumFractionDigits(1) ;
      format.setMaximumFractionDigits(1) ;
      chartBean.setYAxisNumberFormat(format) ;

      if (displayYAxisLabel)
	chartBean.setYAxisLabel(yAxisLabel);

      EmChartBoundDataSourceBean chartBoundDSBean = new EmChartBoundDataSourceBean() ;
      // With no refreshChoice, the chart is bound to the item's m_datasource, which must be a
      // SimpleChartDataSource. With a refreshChoice, it is bound by class and method name and
      // rendered as SVG.
      if(refreshChoice == null)
	{
      chartBoundDSBean.setChartDataSource((SimpleChartDataSource)chartData.m_datasource) ;
	}
      else
	{
	  chartBoundDSBean.setDataClass(chartData.m_dataClass) ;
	  chartBoundDSBean.setDataMethod(chartData.m_dataMethod) ;
	  // Set the y-axis width again for the SVG chart.
	  chartBean.setYAxisWidth("30") ;

	  chartBean.setSeriesColorsAutomatic("true");

	  chartBean.setChartFormat("svg") ;

	  // The known options are 15 seconds (RT_15), 60 seconds (RT_60), and manual (RT_MAN).
	  // Any other value is passed through as the number of seconds between refreshes.

	      String svgUpdateFreqStr;

	  if ( refreshChoice.equals("RT_15") )
	  {
	    svgUpdateFreqStr = "15";
	  }
	  else if (refreshChoice.equals("RT_MAN") )
	  {
	    // -1 indicates manual, i.e. no automatic refresh.
	    svgUpdateFreqStr = "-1";
	  }
	  else if (refreshChoice.equals("RT_60"))
	  {
            svgUpdateFreqStr = "60";
	  }
	  else
	  {
	    // An unknown code is passed through unchanged, so it must already be a number of seconds.
	    svgUpdateFreqStr = refreshChoice;
	  }

	  chartBean.setSvgUpdateFrequency(svgUpdateFreqStr);
	}

      chartBean.addIndexedChild(chartBoundDSBean) ;

      chartBean.setAxisMin("0.0");

      // Values of 2.0 or less, including "not given" (0 or negative), use 2.0 as the axis maximum.
      // This matches the minimum on the SVG path.
      if (yAxisMaxValue > 2.0)
      {
	chartBean.setAxisMax(Double.toString(yAxisMaxValue));
	
      }
      else
      {
	chartBean.setAxisMax(Double.toString(2.0));
      }

      // Column mapping by source index: 0 is the series key, 1 is the time, 2 is the plotted
      // value. The data source must supply the columns in this order.
      EmChartColumnBean columnBean = new EmChartColumnBean() ;
      columnBean.setIsKey("true");
      columnBean.setSourceIndex("0") ;
      chartBean.addIndexedChild(columnBean) ;

      columnBean = new EmChartColumnBean() ;
      columnBean.setIsTimeColumn("true");
      columnBean.setSourceIndex("1") ;
      columnBean.setDisplayLabel("Time");
      chartBean.addIndexedChild(columnBean) ;

      columnBean = new EmChartColumnBean() ;
      columnBean.setSourceIndex("2") ;
      chartBean.addIndexedChild(columnBean) ;

      chartNode.addIndexedChild(chartBean);
    }
    catch ( Exception e)
    {
    }
    return chartNode ;
  }
}
