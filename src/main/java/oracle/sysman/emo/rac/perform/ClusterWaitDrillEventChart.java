package oracle.sysman.emo.rac.perform;

import java.awt.Color;

import oracle.sysman.emSDK.chart.EmChartImageMapDataSource;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.emo.perf.bean.wait.ClusterWaitEventChart;
import oracle.sysman.emo.perf.bean.wait.WaitDetailsAreaChartJspBean;

/**
 * Cluster wait event chart whose bean must be a ClusterWaitDtlDrillChart, because legend links are
 * fetched through that type.
 */
public class ClusterWaitDrillEventChart extends ClusterWaitEventChart
{ 
  /**
   * Constructs a new chart using the data contained
   * in the chart bean.
   *
   * @param chartBean the bean supplying the chart data
   */
  
   public ClusterWaitDrillEventChart(WaitDetailsAreaChartJspBean chartBean)
   {
     super(chartBean);
   }
   
  /**
   * Each legend entry links to the URL the bean builds from that curve's legend text; the item
   * label is left empty.
   */
  public EmChartImageMapDataSource getLegendLinks()
  {
    String legendCgiLink = "";
    EmChartImageMapItem items[] = new EmChartImageMapItem[getCurveCount()];

    for (int i = 0; i < getCurveCount(); i++)
    {  
      legendCgiLink = ((ClusterWaitDtlDrillChart)(m_chartBean)).getURL(this.getCurveLegend(i));
      items[i] = new EmChartImageMapItem("", legendCgiLink);
    }

    EmChartImageMapDataSource imageMap = new EmChartImageMapDataSource();
    imageMap.setLegendItems(items);
    
    return imageMap;
  }
  
   public void setChartHeader(String header)
     {
        m_chartHeader= header;
     }
   
   public String getChartHeader()
   {
      return m_chartHeader;
   }
   
  /**
   * Writes chart metadata as XML text. Titles and legends are inserted without escaping.
   */
  protected void outputXMLMetadata(String tagName, StringBuffer buffer)
  {
    buffer.append(" <" + tagName + "Metadata>\n");
    

    // output the yAxisTitle
    String tmpStr = getYAxisTitle();
    if (tmpStr == null) tmpStr = "";
    buffer.append("  <yAxisTitle>" + tmpStr + "</yAxisTitle>");    
   
    // the actual max value
    buffer.append("<yMaxVal>" + getActualMaxValue() + "</yMaxVal>\n");
   
    // whether a max level is currently being rendered
    buffer.append("<maxValRendered>" + !hideMaxLevel() + "</maxValRendered>");
    
    // set the alt text of the max level if it is not null
    if (!hideMaxLevel() && getMaxLevelLabel() != null)
      buffer.append(" <maxValLabel>" + getMaxLevelLabel() + "</maxValLabel>\n");
   
    buffer.append(" <lineCount>" + this.getCurveCount() + "</lineCount>\n");
    
    //set the labels
    for(int i = 0; i < this.getCurveCount(); i++)
    {
      buffer.append(" <legend>" + this.getCurveLegend(i) + "</legend>\n");
    }
    
    // A tile uses one fixed color, and the per-curve and max level colors are skipped.
    if ("tile".equals(tagName))
    {
      buffer.append(" <color>0xcc9933</color>");
    }
    else
    {
      // get the colors for each of the area segments
      for (int i = 0; i < getCurveCount(); i++)
      {
        // A curve whose color cannot be resolved is left out, so the color list can be shorter
        // than lineCount.
        try
        {
          Color segColor = this.getCurveColor(i);
          //set the parameter values
          buffer.append(" <color>" + _getFlexColor(   segColor) + "</color>");
        }
        catch(Exception e)
        {
                // skip the color of this segment
        }
      }
    }
   
    // if not the tile output the color of the max level
    if (!"tile".equals(tagName) &&
            getMaxLevelValue() != null &&
            getMaxLevelColor() != null)
    {
      buffer.append(" <maxValColor>" + _getFlexColor(this.getMaxLevelColor()) + "</maxValColor>");
    }
    
    buffer.append(" </" + tagName + "Metadata>\n");
  }
 
 /**
  * The max level is always the bean's actual max value, so it is never null and the max color is
  * written whenever a color is set.
  */
 public Object getMaxLevelValue()
 { 
   return (new Float(m_chartBean.getActualMaxValue()));
 }
 
   public String m_chartHeader = null;
}
