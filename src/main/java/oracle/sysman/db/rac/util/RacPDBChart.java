/*
 * Supplies the fixed name perfPdbChart to the generic chart base class.
 */
package oracle.sysman.db.rac.util;

import oracle.sysman.emo.smap.GenericChart;

public class RacPDBChart extends GenericChart
{
    @Override
    public String getChartName()
    {
      return "perfPdbChart";
    }
}
