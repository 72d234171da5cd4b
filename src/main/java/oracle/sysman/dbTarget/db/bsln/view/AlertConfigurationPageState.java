/*
 * Keeps the alert configuration page's metric filter, which starts as "inEffect", and a flag per
 * category, with PERFORMANCE, DEMAND and SHAPE expanded and OTHER collapsed. getExpanded treats a
 * category with no entry as expanded. getExpandedCategories returns the live map, so changes made
 * through it alter this state.
 */
package oracle.sysman.dbTarget.db.bsln.view;

import java.util.HashMap;
import java.util.Map;

class AlertConfigurationPageState
  extends BaselinePageState
{
  private String m_metricFilter;

  private HashMap m_expanded;

  public AlertConfigurationPageState()
  {
    super();

    m_metricFilter = "inEffect";
    m_expanded = new HashMap();
    m_expanded.put( "PERFORMANCE", Boolean.TRUE );
    m_expanded.put( "DEMAND", Boolean.TRUE );
    m_expanded.put( "SHAPE", Boolean.TRUE );
    m_expanded.put( "OTHER", Boolean.FALSE );
  }

  public String getMetricFilter()
  {
    return m_metricFilter;
  }

  public void setMetricFilter( String metricFilter )
  {
    m_metricFilter = metricFilter;
  }

  public boolean getExpanded( String category )
  {
    Boolean expanded = (Boolean) m_expanded.get( category );
    if ( expanded != null )
    {
      return expanded.booleanValue();
    }
    else
    {
      return true;
    }
  }

  public void setExpanded( String category, boolean expanded )
  {
    m_expanded.put( category, new Boolean( expanded) );
  }

  public Map getExpandedCategories()
  {
    return m_expanded;
  }
}
