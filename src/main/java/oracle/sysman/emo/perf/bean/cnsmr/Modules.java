/*
 * Narrows the top service and module data of the parent class to a single service, fixed at
 * construction. collectMetricResult keeps only rows whose "serv" value matches that service,
 * getTotalCount sums the matching ASH counts, column 0 is hidden, and the add button appears only
 * when the service is not blank.
 */
package oracle.sysman.emo.perf.bean.cnsmr;

import java.util.Vector;

import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.perf.metric.ash.AshSMClassData;
import oracle.sysman.emo.perf.metric.ash.AshSystemLevel;
import oracle.sysman.emo.perf.metric.ash.DimensionData;
import oracle.sysman.emo.util.ValueResolver;

public class Modules extends TopSM{

  protected ServiceDetails m_parent;
  protected String m_service;
  
  public Modules(String service) {
    m_service = service;
  }
  
  public void setParent(ServiceDetails parent) {
    m_parent = parent;
  }
  
  /**
   * One MetricResult is reused: the first call copies the type header, later calls clear its rows,
   * and a null result from the parent class clears it. With rows for "S1", "S2", "S1" and service
   * "S1", two rows are kept.
   */
  public MetricResult collectMetricResult() throws Exception {
    MetricResult result = super.collectMetricResult();
    if (result != null) {
      if (m_metricResult == null) {
        m_metricResult = new MetricResult();
        m_metricResult.setTypeHdr(result.getTypeHdr());
      } else {
        Vector rows = m_metricResult.getValueRows();
        if (rows != null) {
          rows.removeAllElements();
        }
      }
      m_metricResult.setComputeDate(result.getComputeDate());
      Vector valueRows = result.getValueRows();
      if (valueRows != null) {
        for (int i=0; i<valueRows.size(); i++) {
          ValueRow valueRow = (ValueRow)valueRows.elementAt(i);
          // The match is exact and case-sensitive.
          if (valueRow.getValue("serv").equals(m_service))
          {
            m_metricResult.addValueRow(valueRow);
          }
        }
      }
    } else {
      m_metricResult = null;
    }
    return m_metricResult;
  }
  
  public boolean isColumnHidden(int columnIndex) {
    if (columnIndex == 0) {
      return true;
    }
    return super.isColumnHidden(columnIndex);
  }
    
  /**
   * Counts 4 for S1, 3 for S2 and 5 for S1 give 9 when the service is S1, since names go through
   * ValueResolver with m_conn first.
   */
  protected int getTotalCount(DimensionData ashData) {
    AshData[] ashRows = ashData.getLevelDataForWaitState(1,2,AshSystemLevel.ALL_STATE_INDEX);
    int totalCount=0;
    for (int i=0; i<ashRows.length; i++) {
      // Every row returned here is assumed to be AshSMClassData.
      AshSMClassData data = (oracle.sysman.emo.perf.metric.ash.AshSMClassData)ashRows[i];
      if (m_service.equals(ValueResolver.getServiceName(data.getService(),m_conn)))
      {
        totalCount += data.getCount();
      }
    }
    return totalCount;
  }
    
  
  /**
  * The add button is only shown when a service is set
  */
    
    public boolean getShowAddButton()
      {
    	// A service of only spaces trims to empty, so no button.
    	if(m_service!=null && !m_service.trim().equals(""))
    		return super.getShowAddButton();
    	else
    		return false;
      }
}
