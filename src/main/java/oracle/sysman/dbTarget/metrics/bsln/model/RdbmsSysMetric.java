/*
 * Describes a baseline metric on the "oracle_database" target type by passing the metric name, the
 * column and an optional qualifier up to BaselineMetric, and keeping the given numeric id in m_id.
 */
package oracle.sysman.dbTarget.metrics.bsln.model;

import oracle.sysman.emSDK.page.mtrx.bsln.BaselineMetric;

class RdbmsSysMetric extends BaselineMetric
{

public RdbmsSysMetric( String sMetric, String sMetricColumn, int id )
{
    super("oracle_database",
          sMetric, sMetricColumn );
    
    m_id = id;
}

public RdbmsSysMetric( String sMetric, String sMetricColumn,
                       String sQualifier, int id )
{
    super("oracle_database",
          sMetric, sMetricColumn, sQualifier );
    
    m_id = id;
}

}
