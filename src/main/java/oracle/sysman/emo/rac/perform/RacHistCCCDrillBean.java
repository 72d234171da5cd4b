/*
 * Page bean for the historical cluster wait drill-down. It owns a RacHistCCCDrillAreaChart built
 * with itself as parent and forwards customize requests to that chart's update method. It then
 * writes the chart data, time zone offset and instance name map as XML. The event names the chart
 * collects come back through setWaitEvents and leave as drop-down items.
 */
package oracle.sysman.emo.rac.perform;

import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emo.perf.bean.wait.WaitEventAreaChart;

public class RacHistCCCDrillBean extends ClusterWaitDtlDrill
{

	
	
	public RacHistCCCDrillBean()
	{
				super();
				
				m_waitAreaChart = new RacHistCCCDrillAreaChart(this);	
	}
	
	
	  /**
	   * The chart name is set again on every call, so it always carries the current wait key.
	   */
	  public  WaitEventAreaChart getWaitAreaChart()
	    {
	    	WaitEventAreaChart chart = m_waitAreaChart.getWaitAreaChart();
	    	chart.setChartName("current.CCCHistDrill" + m_waitKey);
	    	return chart;
	    } 

	
	  
	   public  void updateForCustomize(ServletContext context, HttpServletRequest request)
	    {
		   ((RacHistCCCDrillAreaChart)m_waitAreaChart)._updateWaitAreaChart10i(context, request);
	    } 

		/**
		 * Writes target, type and the chart header inside one data element.
		 */
		public String outputXMLMetadata() {

			StringBuffer buf = new StringBuffer();

			buf.append("<data>\n");

			// Common parameters
			buf.append(" <target>" + getTargetName() + "</target>\n");
			buf.append(" <type>" + getTargetType() + "</type>\n");
			buf.append("<sumHeader>" + getWaitAreaChart().getChartHeader() + "</sumHeader>\n");

			buf.append("</data>");

			return buf.toString();
		}

		public String outputXML()
		{

	        StringBuffer buf = new StringBuffer();
			// Runs before any XML is written, ahead of the legend data and the instance name map.
			getAllLegendsMapping();

			buf.append("<data>\n");

			getWaitAreaChart().outputXML("sum", buf);


			// SGA data adds its own offset; other sources add the OMS offset. Either one is
			// written only when its value is not -1.
			if("SGA".equals(getDatasource()))
			{
				if( this.getSgaTZOffset() != -1 )
				{
					buf.append("<timezoneOffset>"+ this.getSgaTZOffset() + "</timezoneOffset>");
				}
			}
			else if( this.getOmsTargetTZDiff() != -1)
			{
				buf.append("<timezoneOffset>"+ this.getOmsTZOffset() +"</timezoneOffset>");
			}


			// Map between TargetNames and Display Names
			buf.append("<map>\n");
			// Target names and display names go out as two separate lists that a reader pairs by
			// position.
			for (int i = 0; i < m_instTgtNames.size(); i++)
			{
				buf.append("<it>" + m_instTgtNames.get(i) + "</it>\n");
			}

			for (int i = 0; i < m_instDispNames.size(); i++)
			{
				buf.append("<dn>" + m_instDispNames.get(i) + "</dn>\n");
			}

			buf.append("</map>\n");


			buf.append("</data>\n");

			return buf.toString();
		}

		public void setWaitEvents(ArrayList wcEvents){
			m_WCEvents = wcEvents;
		}
		
	
		/**
		 * Each event becomes a map with the name as both "text" and "value"; no events gives an
		 * empty list.
		 */
		public ArrayList getWaitEvents(){

			ArrayList dropDownList = new ArrayList();
			
			if (m_WCEvents!=null && m_WCEvents.size()>0){
				int size = m_WCEvents.size();
		        for (int i = 0; i < size; i++) {
		          HashMap item = new HashMap(2);
		          item.put("text",(String) m_WCEvents.get(i));
		          item.put("value",(String) m_WCEvents.get(i));
		          dropDownList.add(item);
		        }
			}
			
		    return dropDownList;
		}
		
		

		ArrayList m_WCEvents = new ArrayList();

}
