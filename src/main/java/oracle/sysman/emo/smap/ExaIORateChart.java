/*
 * Supplies the Exadata I/O rate chart to GenericChart. The header, Y axis title and maximum level
 * are given only when the chart name equals CHART_NAME_EXA_IO_RATE, and are null otherwise. Labels
 * come from the DBMsg bundle in the instance's locale, loaded on first use. Y values sit in one
 * flat list, curve after curve.
 */
package oracle.sysman.emo.smap;

import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.DBMsg;

/**
 * Chart of the Exadata I/O rate in MB per second.
 *
 */
public class ExaIORateChart extends GenericChart 
{
    private ResourceBundle m_rb; 

    public ExaIORateChart(DBInstance i)
    {
        m_instance = i;
    }

	private ResourceBundle getBundle()
	{
	    //-----------------------------------------------------------------
	    // Set Resource Bundle for NLS usage
	    //-----------------------------------------------------------------

		if (m_rb == null) 
		{
			m_rb = ResourceBundle.getBundle(DBMsg.class.getName(), m_instance.getLocale());
		}
		return m_rb;
	} // end getBundle
	
    @Override
    public String getChartHeader()
    {
        if (DBInstanceInitializer.CHART_NAME_EXA_IO_RATE.equals(getChartName()))
        {
            return getBundle().getString("EXADATA_RATE");
        }
        return null;
    } // end getChartHeader

    @Override
    public String getCurveURL(int curveIndex)
    {
        return null;
    } // end getCurveURL
    //--------------------------------------------------------------------------

    @Override
    public Object getCurvePointY(int curveIndex, int pointIndex)
    {
        // The index is the curve times curve 0's point count, plus the point. With 10 points,
        // curve 2 point 3 reads entry 23, so every curve must have as many points as curve 0.
        return m_values.get(curveIndex * getPointCount(0) + pointIndex);
    } // end getCurvePointY
    //--------------------------------------------------------------------------
    
    @Override
    public String getYAxisTitle()
    {
        if (DBInstanceInitializer.CHART_NAME_EXA_IO_RATE.equals(getChartName()))
        {
            return getBundle().getString("MB_PER_SECOND");
        }
        else return null;
    } // end getYAxisTitle

    @Override
    public Object getMaxLevelValue()
    {
        if (DBInstanceInitializer.CHART_NAME_EXA_IO_RATE.equals(getChartName()))
        {
            return DBInstance.IO_SCALING_MBPS;
        }
        else return null;
    } // end getMaxLevelValue

}
