/*
 * Returns lock query results by calling the parent's three-argument getData with 1 as the final
 * argument.
 */
package oracle.sysman.emo.perf.metric.rt;

import java.util.Date;

import oracle.sysman.emSDK.emd.dtd.MetricResult;

public class DbUserLocksQuery extends DbLockManagerQuery
{
  protected MetricResult getData(Date collectDate, Object clientContext) throws Exception
  {
    // Query the locks with lock mode 1.
    return getData(collectDate, clientContext, 1);
  }
}
