package oracle.sysman.db.adm.util;

import java.awt.Color;
import java.text.DecimalFormat;
import java.text.Format;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

/**
 * Base data source for area charts, able to output its data points as XML for Flex charts
 * and for the ASH viewer.
 * 
 * Implementors must extend this class and implement three methods:
 * 
 * public int getPointCount(int curve)
 * public Object getCurvePointX(int curve, int point)
 * public Object getCurvePointY(int curve, int point)
 * 
 * All other methods are optional. If the implementation uses default values, then the method can be omitted.
 * 
 * Curve indexes, point indexes are 0-based.
 */
public abstract class AreaChartDataSource3 
{
    /**
     * Static and non-final, so any caller can reassign these icon paths for every data source at
     * once.
     */
    public static String ICON_SNAPSHOT = "/images/snapshot.gif";
    public static String ICON_HDM_RUN  = "/images/task.gif";
    /**
     * Never assigned in this class; a subclass that wants context-relative icon paths has to set
     * it.
     */
    protected String m_contextPath = null;
    public static final String ZERO = "0";

    /*
     * This method will be called before anything else is called on the datasource. The implementor could use the
     * request and context objects to build his data if he chooses to do so as opposed to retrieving the data later
     * on during getCurvePointY calls etc.
     * @param context
     * @param request
     * @throws Exception
     */
    public void populate (ServletContext context, HttpServletRequest request) throws Exception
    {
        // Default does nothing, so a subclass that fetches its data lazily inside the getters
        // needs no override.
        return;
    }

    // formatting
    public String getChartHeader()
    {
        return (null);
    }

    /**
     * This returns the number of series(curves) clients will find in the chart
     * @return number of series(curves) the chart would need to represent.
     */
    public int getCurveCount()
    {
        return (1);
    }

    /**
     * Return the color for the series identified by the passed in curveIndex.
     * 
     * @param curveIndex positive integer value < the number returned by getCurveCount()
     * @return Color to be used to render the curve identified by the passed in curveIndex.
     */
    public Color getCurveColor(int curveIndex)
    {
        // Hues are spread evenly over the curve count; with 4 curves, curve 1 gets hue 0.25.
        return (getDefaultColor(curveIndex, getCurveCount()));
    }

    /**
     * Return the URL to be opened when the user clicks on a data point.
     * @param curveIndex
     * @return
     */
    public String getCurveURL(int curveIndex)
    {
        return (null);
    }

    public String getCurveTooltip(int curveIndex)
    {
        return (null);
    }

    public String getCurveLegend(int curveIndex)
    {
        return (null);
    }

    public String getCurveLegendURL(int curveIndex)
    {
        return (null);
    }
    
    public Format getYAxisLabelFormat()
    {
        // A new format is built on every call, so callers may change it without affecting other
        // callers.
        return (new DecimalFormat("#0.000"));
    }

    public Format getXAxisLabelFormat()
    {
        return (new DecimalFormat("#0.000"));
    }

    /**
     * The label for the X axis title
     * @return
     */
    public String getXAxisTitle()
    {
        return (null);
    }

    public String getYAxisTitle()
    {
        return (null);
    }

    public int getLeftMargin()
    {
        // Negative means no explicit margin is set.
        return (-1);
    }

    public int getRightMargin()
    {
        return (-1);
    }

    public Object[] getIconPositions()
    {
        return (null);
    }

    public String[] getIconURLs()
    {
        return (null);
    }

    public String[] getIconTypes()
    {
        return (null);
    }

    public int getIndexOfSelectedIcon()
    {
        // Negative means no icon is selected.
        return (-1);
    }

    /**
     * Must be the same for every curve; outputXML and outputXMLForAshViewer read only curve 0 to
     * get the point count.
     */
    public abstract int getPointCount(int curveIndex);

    /**
     * Both XML writers cast this to Long (milliseconds in the ASH output), so any other type ends
     * the output.
     */
    public abstract Object getCurvePointX(int curveIndex, int pointIndex);

    /**
     * Both XML writers cast this to Number; a null or a non-number ends outputXML and throws from
     * outputXMLForAshViewer.
     */
    public abstract Object getCurvePointY(int curveIndex, int pointIndex);

    public Object getMaxLevelPointX(int pointIndex)
    {
        return (null);
    }

    /**
     * Only curve indexes 0 and 1 are read by outputXML, as the y and z baselines; NaN values are
     * skipped.
     */
    public Object getMaxLevelPointY(int curveIndex, int pointIndex)
    {
        return (null);
    }

    public Color getDynamicMaxLevelColor(int curveIndex)
    {
        return (Color.blue);
    }

    public String getDynamicMaxLevelLabel(int curveIndex)
    {
        return (null);
    }

    public int getDynamicMaxLevelCurveCount()
    {
        return (1);
    }

    public Object getSliderLeft()
    {
        return (null);
    }

    public Object getSliderRight()
    {
        return (null);
    }

    public boolean scrollButtonsAvailable()
    {
        return (false);
    }

    public Object getMaxLevelValue()
    {
        return (null);
    }

    public String getMaxLevelLabel()
    {
        return (null);
    }

    public Object getMaxLevel2Value()
    {
        return (null);
    }

    public String getMaxLevel2Label()
    {
        return (null);
    }

    public Color getMaxLevel2Color()
    {
        return (Color.red);
    }

    public Color getMaxLevelColor()
    {
        return (Color.blue);
    }

    public boolean hideMaxLevel()
    {
        return (false);
    }

    public boolean showLegend()
    {
        return (true);
    }

    public String[] getActionIconURLs()
    {
        return (null);
    }

    public String[] getActionIconTypes()
    {
        return (null);
    }

    public String[] getActionIconTips()
    {
        return (null);
    }

    public String getRightSideHeaderText()
    {
        return (null);
    }

    public String getRightSideHeaderURL()
    {
        return (null);
    }

    public boolean highlightLegends()
    {
        return (true);
    }

    /**
     * Utility method that provides default colors given an index and the number of colors
     * being rendered at a given point.
     * 
     * @param colorIndex the index of the color
     * @param totalColors the count of colors required
     * @return Color to be used for color that is at the specified index
     */
    protected static Color getDefaultColor(int colorIndex, int totalColors)
    {
        final float SATURATION = .6f;
        final float BRIGHTNESS = .8f;

        // totalColors must be positive, because zero makes the hue NaN or infinite.
        float hue = ((float) colorIndex) / ((float) totalColors);

        return (new Color(Color.HSBtoRGB(hue, SATURATION, BRIGHTNESS)));
    }

    /**
     * Return the alt text to be used when no data is available
     * @return alt text for no data icon
     */
    public String getNoDataAltText()
    {
        return (null);
    }

    /**
     * Return the alt text link to be used when no data is available
     * @return alt text link for no data icon
     */
    public String getNoDataAltLink()
    {
        return (null);
    }

    protected static String _format2Dec(Number num)
    {
        // Values under 0.005 would round to 0.00, so they print as "0"; negative values also print
        // as "0".
        if (num.floatValue() < .005d)
        {
            return (ZERO);
        }
        return (AreaChartGraphicsSVG.format2Dec(num.floatValue()));
    }

    protected static String _fixHexString(String hex)
    {
        // Pads one-digit hex so each channel is two characters, e.g. 10 becomes "0a", not "a".
        if (hex.length() == 1)
        {
            return ("0" + hex);
        }
        return (hex);
    }

    /**
     * Gives the 0xRRGGBB form Flex uses; pure red comes out as "0xff0000".
     */
    protected static String _getFlexColor(Color color)
    {
        return ("0x" + _fixHexString(Integer.toHexString(color.getRed())) + _fixHexString(Integer.toHexString(color.getGreen())) + _fixHexString(Integer.toHexString(color
                .getBlue())));
    }

    /**
     * Convenience routine that outputs the data point XML for this datasource
     * @param pointName
     * @param buffer
     */
    public void outputXML (String pointName, StringBuffer buffer)
    {
        int startLength = buffer.length();
        try
        {
            // assumption, all of X,Y values have same point count, so pick curve 0
            // that has all the points for getting time and base lines. Also, assume
            // that the point count returned by *any* curve is the same.
            int totalPts = getPointCount(0);
            // An empty series writes nothing, not even the metadata block.
            if (totalPts <= 0)
            {
                // no points to print.
                return;
            }
            for (int pointIndex = 0; pointIndex < totalPts; pointIndex++)
            {
                buffer.append(" <" + pointName + ">\n");
                // Only curve 0 supplies the time, so all curves must share X values.
                buffer.append("  <time>" + ((Long) getCurvePointX(0, pointIndex)).toString() + "</time>\n");

                // Curves are tagged a, b, c and so on; past 26 curves the tags run into characters
                // that are not letters.
                char startChar = 'a';

                // see if there are curves
                Number val;
                int curCnt = getCurveCount();
                for (int curveIndex = 0; curveIndex < curCnt; curveIndex++)
                {
                    val = (Number) getCurvePointY(curveIndex, pointIndex);
                    buffer.append("  <" + (startChar) + ">" + _format2Dec(val) + "</" + (startChar) + ">\n");
                    // setup for next curve output.
                    startChar++;
                }

                // see if there are base lines for this point index being looked at.
                Number baselineVal = (Number) getMaxLevelPointY(0, pointIndex);
                
                // Only Float and Double baselines are written; null or other Number types leave
                // the element out.
                if (baselineVal instanceof Float)
                {
                    if ((baselineVal != null) && !Float.isNaN (((Float)baselineVal).floatValue()))
                    {
                        buffer.append("  <y>" + _format2Dec(baselineVal) + "</y>\n");
                    }
                } else if (baselineVal instanceof Double)
                {
                    if ((baselineVal != null) && !Double.isNaN (((Double)baselineVal).doubleValue()))
                    {
                        buffer.append("  <y>" + _format2Dec(baselineVal) + "</y>\n");
                    }
                }
                
                baselineVal = (Number) getMaxLevelPointY(1, pointIndex);
                
                if (baselineVal instanceof Float)
                {
                    if ((baselineVal != null) && !Float.isNaN (((Float)baselineVal).floatValue()))
                    {
                        buffer.append("  <z>" + _format2Dec(baselineVal) + "</z>\n");
                    }
                } else if (baselineVal instanceof Double)
                {
                    if ((baselineVal != null) && !Double.isNaN (((Double)baselineVal).doubleValue()))
                    {
                        buffer.append("  <z>" + _format2Dec(baselineVal) + "</z>\n");
                    }
                }

                // maxVal is written only on the first and last points, which is enough to draw a
                // flat line across the chart.
                if ((pointIndex == 0) || (pointIndex == (totalPts - 1)))
                {
                    if (getMaxLevelValue() != null)
                    {
                        buffer.append("  <maxVal>" + getMaxLevelValue().toString() + "</maxVal>\n");
                    }
                    if (getMaxLevel2Value() != null)
                    {
                        buffer.append("  <maxVal2>" + getMaxLevel2Value().toString() + "</maxVal2>\n");
                    }
                }

                buffer.append(" </" + pointName + ">\n");
            }

            // now output metadata info.
            outputXMLMetadata(pointName, buffer);
        }
        catch (Exception e)
        {
            // discard the partial output and report the failure
            buffer.setLength(startLength);
            throw new RuntimeException(e);
        }
    }

    /**
     * Legends and label text are inserted without XML escaping, so the values must not hold markup
     * characters.
     */
    protected void outputXMLMetadata(String pointName, StringBuffer buffer)
    {
        buffer.append(" <" + pointName + "Metadata>\n");
        String yAxisTitle = getYAxisTitle();
        if (yAxisTitle == null)
        {
            yAxisTitle = "";
        }
        buffer.append("  <yAxisTitle>" + yAxisTitle + "</yAxisTitle>");
        // hideMaxLevel controls only the first max line; the second renders whenever its label is
        // non-null.
        buffer.append("<maxValRendered>" + !hideMaxLevel() + "</maxValRendered>");
        if ((hideMaxLevel() == false) && (getMaxLevelLabel() != null))
        {
            // only show the label if it is not-hidden and has a non-null label.
            buffer.append(" <maxValLabel>" + getMaxLevelLabel() + "</maxValLabel>\n");
        }
        if (getMaxLevel2Label() != null)
        {
            buffer.append(" <maxVal2Label>" + getMaxLevel2Label() + "</maxVal2Label>\n");
            buffer.append(" <maxVal2Rendered>true</maxVal2Rendered>\n");
        }
        int curveCount = getCurveCount();
        buffer.append(" <lineCount>" + curveCount + "</lineCount>\n");
        for (int curveIndex = 0; curveIndex < curveCount; curveIndex++)
        {
            // A null legend prints as the text "null".
            buffer.append(" <legend>" + getCurveLegend(curveIndex) + "</legend>\n");
        }
        Color color;
        for (int curveIndex = 0; curveIndex < curveCount; curveIndex++)
        {
            color = getCurveColor (curveIndex);
            buffer.append(" <color>" + _getFlexColor(color) + "</color>");            
        }
        if ((getMaxLevelValue() != null) && (getMaxLevelColor() != null))
        {
            buffer.append(" <maxValColor>" + _getFlexColor(getMaxLevelColor()) + "</maxValColor>");
        }
        if ((getMaxLevel2Value() != null) && (getMaxLevel2Color() != null))
        {
            buffer.append(" <maxVal2Color>" + _getFlexColor(getMaxLevel2Color()) + "</maxVal2Color>");
        }
        buffer.append(" </" + pointName + "Metadata>\n");
    }

    /**
     * Produces nothing when curve 0 has no points; otherwise exceptions propagate, as in
     * outputXML.
     */
    public void outputXMLForAshViewer (String dimName, StringBuffer buffer)
    {
        if (getPointCount(0) > 0)
        {
            DecimalFormat df = new DecimalFormat("#0.00");
            
            // First some standard XML preamble.
            buffer.append ("<report>\n");
            buffer.append ("<body>\n");
            buffer.append ("<dim_list>\n");
            // now use the dimension name
            buffer.append ("<item name=\"" + dimName + "\" >\n");
            buffer.append (" <top_mems>\n");
            for (int curveIndex = 0; curveIndex < getCurveCount(); curveIndex++)
            {
                buffer.append ("  <mem id=\"" + curveIndex + "\" name=\"" + getCurveLegend (curveIndex) + "\" />\n");
            }
            buffer.append (" </top_mems>\n");
            
            // Offsets are relative to the first point, and ASH buckets are numbered from 1.
            long startTime = ((Long)getCurvePointX(0, 0)).longValue();
            
            buffer.append ("<histogram bucket_count=\"" + getPointCount (0) + "\">\n");
            for (int pointIndex = 0; pointIndex < getPointCount (0); pointIndex++)
            {
                long bucketOffset = ((Long)getCurvePointX(0, pointIndex)).longValue() - startTime;
                // Milliseconds are divided down to whole seconds; 90500 ms becomes offset 90.
                buffer.append (" <bucket number=\"" + (pointIndex + 1) + "\" offset=\"" + bucketOffset / 1000 + "\" >\n");
                buffer.append ("  <top_mems>\n");

                Number value;
                for (int curveIndex = 0; curveIndex < getCurveCount(); curveIndex++)
                {
                    value = (Number)getCurvePointY(curveIndex, pointIndex);
                    buffer.append ("   <mem id=\"" + curveIndex + "\" count=\"" + df.format(value) + "\" />");
                }
                buffer.append ("  </top_mems>\n");
                buffer.append (" </bucket>\n");
            }

            buffer.append ("</histogram>\n");
            buffer.append ("</item>\n");
            buffer.append ("</dim_list>\n");
            buffer.append ("</body>\n");
            buffer.append ("</report>\n");
        }
    }
}
