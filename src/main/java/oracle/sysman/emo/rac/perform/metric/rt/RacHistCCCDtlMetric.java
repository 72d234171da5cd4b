/*
 * Builds a RacCCCMetric whose m_subMetricClass is RacHistCCCSubMetric; all else is inherited.
 */
package oracle.sysman.emo.rac.perform.metric.rt;

public class RacHistCCCDtlMetric extends RacCCCMetric
{
    public RacHistCCCDtlMetric()
    {
        m_subMetricClass = RacHistCCCSubMetric.class;
    }
}
