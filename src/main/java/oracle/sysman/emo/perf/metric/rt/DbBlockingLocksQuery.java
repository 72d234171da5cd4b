/*
 * Fetches blocking-lock data by delegating to the inherited three-argument getData with fixed
 * argument 2.
 */
package oracle.sysman.emo.perf.metric.rt;

import java.util.Date;

import oracle.sysman.emSDK.emd.dtd.MetricResult;

public class DbBlockingLocksQuery extends DbLockManagerQuery{

  @Override
  protected MetricResult getData(Date collectDate, Object cContext) throws Exception
  {
    return getData(collectDate, cContext, 2);
  }

}
