/*
 * Subclass of CHMCPUUtilMetrics whose getData ignores both arguments and returns a newly
 * constructed MetricResult with nothing set on it.
 */
package oracle.sysman.emo.rac.perform.metric.rt;

import java.util.Date;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.emd.dtd.MetricResult;

public class CHMCPUUtilHistMetrics extends CHMCPUUtilMetrics
{
	@Override
	protected MetricResult getData(Date collectDate, Object clientContext)
			throws Exception{
		return new MetricResult();
	}
	private static final Log4jLogger m_logger = Log4jLogger.getLogger(CHMCPUUtilMetrics.class);
}
