package oracle.sysman.emo.perf.bean.cnsmr;

import java.util.ArrayList;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.emSDK.chart.EmChartImageMapDataSource;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.smap.GenericChart;

/**
 * Real-time module breakdown for one service, drawing its target and service context from the
 * parent ServiceDetails bean.
 */
public class RTServiceModuleBean extends DBMonitoringObject
implements ServiceModuleDetails
{
  private TopModulesChart     m_topModulesChart;
  private ArrayList           m_topModuleChartData;
  private ServiceDetails      m_parentBean;

  /** Constructor */
  public RTServiceModuleBean(ServiceDetails parent)
  {
    super();
    m_parentBean = parent;
    m_topModulesChart = new TopModulesChart(this);
  }

  /** Get the top Modules Chart (actual graph) */
  public GenericChart getTopModulesChart()
  {
    return m_topModulesChart;
  }

  /** Initialize the bean */
  public void init(EMConnection conn) throws Exception
  {
    // Chart rows are kept here, while initializeModules fills the module data on the parent bean.
    m_topModuleChartData = TopModulesChartInitializer.initializeModulesGIF(m_parentBean, conn);
    TopModulesChartInitializer.initializeModules(m_parentBean, conn);
  }

  /** Refresh the modules on this page */
  public void refreshTopModulesChart(EMConnection conn)
  {
    m_topModuleChartData = TopModulesChartInitializer.initializeModulesGIF(m_parentBean, conn);
    TopModulesChartInitializer.initializeModules(m_parentBean, conn);
  }

  /** This bean has no header */
  public String getHeader()
  {
    return null;
  }

  /** Get the simple chart data source for the top modules chart */
  public SimpleChartDataSource getModulesGIF()
  {
    return convertToChart(m_topModuleChartData);
  }

  /** Converts the given GIF format data into a SimpleChartDataSource type */
  protected SimpleChartDataSource convertToChart(ArrayList list)
  {
    // Each list element must be an Object[] row; the preallocated 3-wide rows are replaced by
    // whatever arrays the list holds.
    Object[][] dataRows = new Object[list.size()][3];
    for (int i=0; i<list.size(); i++)
    {
      dataRows[i] = (Object[])list.get(i);
    }

    return new SimpleChartDataSource(dataRows);
  }

  /** Get the Image Map data source that can be used to show on the HTML page */
  public EmChartImageMapDataSource getModulesImageMap()
  {
    ArrayList chart = m_topModuleChartData;
    //  Get the legend
    ArrayList items = new ArrayList(20);
    // The legend is the distinct non-null first column of the chart rows, in order of first
    // appearance, so image map entries line up with the chart series.
    for (int i=0; i<chart.size(); i++)
    {
      String key = (String)(((Object[])chart.get(i))[0]);
      if (key != null && !items.contains(key))
      {
        items.add(key);
      }
    }

    EmChartImageMapItem[] array = new EmChartImageMapItem[items.size()];

    for (int curveIndex = 0; curveIndex < items.size(); curveIndex++)
    {
      // Each legend item links to the module details page for this service and module, carrying
      // the current refresh choice.
      String link = LinkingUtil.getSMDetailsURL(m_parentBean.getContextPath(), "doLoad", m_parentBean.getTargetName(), m_parentBean.getTargetType(), m_parentBean.getService(), (String)items.get(curveIndex), "1", m_parentBean.getRefreshChoice());
      array[curveIndex] = new EmChartImageMapItem("", link);
    }

    EmChartImageMapDataSource imageMap = new EmChartImageMapDataSource();
    imageMap.setLegendItems(array);

    return imageMap;
  }

  /** Get the data for the top modules chart */
  public ArrayList getTopModuleChartData()
  {
    return m_topModuleChartData;
  }

  /** Get the parent bean */
  public ServiceDetails getParentBean()
  {
    return m_parentBean;
  }
}
