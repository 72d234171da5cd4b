/*
 * Serializes the points of a cluster wait-event chart into an XML fragment appended to a
 * caller-supplied StringBuffer, and exposes its legend links. The chart bean given to the
 * constructor goes to the superclass, which supplies the curve, point and max-level data that
 * outputXML reads point by point before appending the chart metadata.
 */
package oracle.sysman.emo.rac.perform;

import oracle.sysman.db.adm.util.AreaChartGraphicsSVG;
import oracle.sysman.emSDK.chart.EmChartImageMapDataSource;
import oracle.sysman.emo.perf.bean.wait.ClusterWaitEventChart;
import oracle.sysman.emo.perf.bean.wait.WaitDetailsAreaChartJspBean;

public class RacHistCCCWaitEventChart extends ClusterWaitEventChart 
{
	private RacHistCCCWaitAreaChart m_activityChart = null;

	public RacHistCCCWaitEventChart(WaitDetailsAreaChartJspBean chartBean)
	{
		super(chartBean);
		// The cast requires the bean to be a RacHistCCCWaitAreaChart; any other
		// WaitDetailsAreaChartJspBean makes construction throw ClassCastException.
		m_activityChart = (RacHistCCCWaitAreaChart)chartBean;
	}

	public EmChartImageMapDataSource getLegendLinks()
	{
		return getLegendLinks(true);
	}

  	protected static String _format2Dec(Number f)
  	{
    		// Goes through floatValue, so any Number subtype is accepted, and a null argument
    		// throws here.
    		return AreaChartGraphicsSVG.format2Dec(f.floatValue());
  	}

  	// Writes the chart points as XML, with values rounded off to 2 decimal places.
  	public void outputXML(String pointName, StringBuffer buffer)
  	{
	 	try
    	 	{
      			// The point count of curve 0 drives every row; when it is zero nothing is written,
      			// not even the metadata.
      			if (getPointCount(0) <= 0) return;
      			for(int pointIndex=0; pointIndex < getPointCount(0); pointIndex++)
      			{
		   		buffer.append(" <" + pointName + ">\n");
        			// X values must be Long objects. Any exception in the loop ends the output at
        			// the catch below, and the buffer keeps whatever was already appended.
        			buffer.append("  <time>" + ((Long)getCurvePointX(0,pointIndex)).toString() + "</time>\n");


		   		// Curve values become elements named a, b, c and so on in curve order, so curve 0
		   		// is written as a and curve 2 as c.
		   		char startChar = 'a';
		   		for (int curveIndex=0 ; curveIndex < getCurveCount(); curveIndex++)
		   		{
					Number val =  (Number)getCurvePointY(curveIndex,pointIndex);
      					buffer.append("  <" + startChar + ">" + _format2Dec(val) + "</" + startChar + ">\n");
        				startChar++;
		   		}

		   		// Max-level series 0 feeds the y element and series 1 feeds z. Each is written
		   		// only for a non-NaN Float or Double, so a null or another Number type leaves the
		   		// element out.
		   		Number baselineVal =  (Number)getMaxLevelPointY(0,pointIndex);
        			if(baselineVal instanceof Float)
        			{
          				if (baselineVal != null && !Float.isNaN(((Float)baselineVal).floatValue()) )
            					buffer.append("  <y>" + _format2Dec(baselineVal) + "</y>\n");
        			}
       				else if(baselineVal instanceof Double)
        			{
          				if (baselineVal != null &&!Double.isNaN(((Double)baselineVal).doubleValue()))
            					buffer.append("  <y>" + _format2Dec(baselineVal) + "</y>\n");
        			}

		   		baselineVal =  (Number)getMaxLevelPointY(1,pointIndex);
        			if(baselineVal instanceof Float)
        			{
          				if (baselineVal != null && !Float.isNaN(((Float)baselineVal).floatValue()) )
            					buffer.append("  <z>" + _format2Dec(baselineVal) + "</z>\n");
        			}
        			else if(baselineVal instanceof Double)
        			{
          				if (baselineVal != null && !Double.isNaN(((Double)baselineVal).doubleValue()))
            					buffer.append("  <z>" + _format2Dec(baselineVal) + "</z>\n");
        			}


          			// maxVal is written only on the first and last point; with a single point both
          			// tests hit index 0 and it appears once.
          			if((pointIndex == 0 || pointIndex == getPointCount(0) - 1) &&
             				getMaxLevelValue() != null)
          			{
            				buffer.append("  <maxVal>" + getMaxLevelValue().toString() + "</maxVal>\n");
          			}

          			buffer.append(" </" + pointName + ">\n");
      			}

        		// Add other static properties of the chart:
        		outputXMLMetadata(pointName, buffer);
    		}
    		catch(Exception e) {}
  	}
};
