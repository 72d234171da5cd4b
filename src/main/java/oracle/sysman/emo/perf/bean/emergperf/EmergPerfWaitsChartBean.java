/*
 * Supplies the active sessions chart with a localized header, a one-decimal Y axis format and
 * per-curve colors, and writes its points as XML. outputXML writes the point data first and then
 * the inherited metadata output. The curves read names, times and values set on the bean
 * elsewhere.
 */
package oracle.sysman.emo.perf.bean.emergperf;

import java.awt.Color;
import java.text.DecimalFormat;
import java.text.Format;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.emo.perf.metric.ash.AshHelper;

/**
 * Presents data for the average active sessions chart
 */
public class EmergPerfWaitsChartBean extends EmergPerfGenericChartBean
{
    /**
     * Cached on first use by getBundle with the page bean's locale at that moment.
     */
    private ResourceBundle m_rb;

    public EmergPerfWaitsChartBean(EmergPerfPageBean i)
    {
        m_instance = i;
    }

    private ResourceBundle getBundle()
    {
        if (m_rb == null)
        {
            m_rb = ResourceBundle.getBundle(DBMsg.class.getName(), m_instance.getLocale());
        }

        return m_rb;
    }

    public String getChartHeader()
    {
        return getBundle().getString("AVERAGE_ACTIVE_SESSIONS");
    }

    public String getCurveURL(int curveIndex)
    {
        return null;
    }

    public Format getYAxisLabelFormat()
    {
        return new DecimalFormat("#0.0");
    }

    public String getYAxisTitle()
    {
        return null;
    }

    public java.awt.Color getCurveColor(int curveIndex)
    {
        // Colors come from defaultTable by curve position, so curve 0 gets the first entry.
        return (Color) defaultTable.get(curveIndex);
    }

    public void outputXML(String pointName, StringBuffer buffer)

    {
        outputXMLData(pointName, buffer);
        outputXMLMetadata(pointName, buffer);
    }

    public void outputXMLData(String pointName, StringBuffer buffer)
    {
        // Curve 0 sets the point count and supplies each point's time, so every curve needs at
        // least as many points.
        if (getPointCount(0) > 0)
        {
            for (int pointIndex = 0; pointIndex < getPointCount(0); pointIndex++)
            {
                buffer.append(" <" + pointName + ">\n");

                buffer.append("  <time>" + ((Long) getCurvePointX(0, pointIndex)).toString()
                        + "</time>\n");

                for (int curveIndex = 0; curveIndex < getCurveCount(); curveIndex++)
                {
                    int waitClassNum = AshHelper.getWaitStateIndexForClass(getCurveLegend(curveIndex));

                    // each wait class is written as a one-letter element, 'a' plus its index
                    char outputChar = (char) ('a' + waitClassNum);

                    // Example: a legend whose index is 2 becomes element c, while the CPU Wait
                    // legend is written as w whatever its index.
                    if ("CPU Wait".equals(getCurveLegend(curveIndex)))
                    {
                        outputChar = 'w';
                    }

                    Float val = (Float) getCurvePointY(curveIndex, pointIndex);
                    buffer.append("  <" + outputChar + ">" + _format2Dec(val) + "</" + outputChar
                            + ">\n");
                }

                buffer.append(" </" + pointName + ">\n");
            }
        }
    }
}
