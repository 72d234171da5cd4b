package oracle.sysman.emo.perf.bean.cnsmr;

import java.util.Vector;

import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.metric.ash.AshData;
import oracle.sysman.emo.perf.metric.ash.AshSMAClassData;
import oracle.sysman.emo.perf.metric.ash.AshSystemLevel;
import oracle.sysman.emo.perf.metric.ash.DimensionData;
import oracle.sysman.emo.util.ValueResolver;

/**
 * We use this class as the dynamic data source for the Objects table of oracle.sysman.emo.perf.cnsmr.sma. It overrides
 * collectMetricResult() so that it can filter the result to adjust to our needs.
 */
public class Actions extends TopSMA
{

  protected SMDetails m_parent;
  protected String m_service = null;
  protected String m_module = null;

  public Actions(String service, String module)
  {
    m_service = service;
    m_module = module;
  }

  public void setParent(SMDetails parent)
  {
    m_parent = parent;
  }

  /**
   * Dynamic data source at work: We override this to keep only the rows of our service and module.
   */
  public MetricResult collectMetricResult() throws Exception
  {
    // The parent result holds rows for every service and module; this method keeps a filtered copy
    // in m_metricResult.
    MetricResult result = super.collectMetricResult();
    if (result != null)
    {
      if (m_metricResult == null)
      {
        // The copy takes its header from the first result and reuses it on later calls, clearing
        // the old rows instead of rebuilding.
        m_metricResult = new MetricResult();
        m_metricResult.setTypeHdr(result.getTypeHdr());
      }
      else
      {
        Vector rows = m_metricResult.getValueRows();
        if (rows != null)
          rows.removeAllElements();
      }

      m_metricResult.setComputeDate(result.getComputeDate());

      Vector v = result.getValueRows();
      if (v != null)
      {
        for (int i = 0; i < v.size(); i++)
        {
          ValueRow row = (ValueRow)v.elementAt(i);
          // A row with no "serv" or "mod" value throws NullPointerException here.
          if (row.getValue("serv").equals(m_service) && row.getValue("mod").equals(m_module))
          {
            m_metricResult.addValueRow(row);
          }
        }
      }
    }
    else
    {
      // Clears the filtered copy so callers see no data when the parent has none.
      m_metricResult = null;
    }

    return m_metricResult;
  }

  /**
   * Overide this to hide "Service" and "Modules" columns
   */
  public boolean isColumnHidden(int column)
  {
    // Columns 0 and 1 are service and module, which are the same on every row after filtering.
    if (column == 0 || column == 1)
    {
      return true;
    }
    else
    {
      return super.isColumnHidden(column);
    }
  }

  /**
   * Compute the number of Tuples for these, since these are broken down quite differently
   */
  protected int getTotalCount(DimensionData ashData)
  {
    // Level 2 of the breakdown holds the per-action data; only entries matching this service and
    // module are summed.
    AshData[] ashLists = ashData.getLevelDataForWaitState(0, 2,
        AshSystemLevel.ALL_STATE_INDEX);
    int totalCount = 0;
    for (int j = 0; j < ashLists.length; j++)
    {
      AshSMAClassData data = (AshSMAClassData)ashLists[j];
      // The stored service is resolved to a name before comparing, while the module is compared as
      // stored.
      if (m_service.equals(ValueResolver.getServiceName(data.getService(), m_conn)) && m_module.equals(data.getModule()))
      {
        totalCount += data.getCount();
      }
    }

    return totalCount;
  }

  // We override this function so that we can suppress the showing of the Add Button.
  // For this page, We don't show the Add Button if Service Name and Module Name is invalid.
  public boolean getShowAddButton()
  {
    // Blank or whitespace-only names count as missing, so the Add button is hidden.
    if (m_service == null || m_module == null || m_service.trim().equals("") || m_module.trim().equals(""))
    {
      return false;
    }
    else
    {
      return super.getShowAddButton();
    }
  }
}
