/*
 * Reads numbers out of a metric result by finding the row whose key column matches a given key. It
 * returns 0 when there are no rows or no match.
 */
package oracle.sysman.emo.smap;

import java.util.Vector;

import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;

public class MetricUIAdaptor
{

  private MetricResult m_metricResult;
  private String       m_keyColID;

  public MetricUIAdaptor( MetricResult metricResult, String keyColID )
  {
    m_metricResult = metricResult;
    m_keyColID = keyColID;
  }

  public float getValue( String key, String columnName )
  {
    Vector v = m_metricResult.getValueRows();
    if ( v == null )
    {
      return 0;
    }

    // A linear scan where the first matching row wins and later duplicates are ignored. key must
    // be non-null. A returned 0 cannot be told apart from a stored zero.
    for ( int i = 0; i < v.size(); i++ )
    {
      ValueRow row = (ValueRow) v.elementAt( i );
      String rowKey = row.getValue( m_keyColID );
      if ( key.equals( rowKey ) )
      {
        return row.getNumValue( columnName );
      }
    }
    return 0;

  }

  public long getComputeTime()
  {
    return m_metricResult.getComputeTime();
  }

}
