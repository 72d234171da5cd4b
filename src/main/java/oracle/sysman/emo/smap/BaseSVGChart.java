/*
 * Abstract area-chart data source whose icon setters accept arguments but ignore them.
 */
package oracle.sysman.emo.smap;

import oracle.sysman.db.adm.util.AreaChartDataSource3;

public abstract class BaseSVGChart extends AreaChartDataSource3
{
  public void setIconURLs(String[] iconURLs)
  {

  }

  public void setIconPositions(Long[] m_iconPositions)
  {

  }
}
