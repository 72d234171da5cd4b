/*
 * Carries one chart tile's title, optional link destination, and its data: either a data source
 * object or a data class and method name pair that the tile layout reads.
 */
package oracle.sysman.db.rac.util;

public class TileChartLayoutItem
{
  protected String m_title ;
  protected String m_destination ;
  protected Object m_datasource ;
  protected String m_dataClass;
  protected String m_dataMethod;

  public TileChartLayoutItem(String title, String destination, Object datasource)
  {
    m_title = title ;
    m_destination = destination ;
    m_datasource = datasource ;
  }

  /**
   * Leaves m_datasource null, so items built here suit only the non-SVG layout with a refresh
   * choice; the SVG and plain paths cast m_datasource.
   */
  public TileChartLayoutItem(String title, String destination, String dataClass, String dataMethod)
  {
    m_title = title ;
    m_destination = destination ;
    m_dataClass = dataClass;
    m_dataMethod = dataMethod;
  }
}
