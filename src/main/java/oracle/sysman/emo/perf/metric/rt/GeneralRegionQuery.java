/*
 * A MetricCached subclass with an empty constructor whose getData returns null for every
 * collection date and client context, so a collection yields no MetricResult.
 */
package oracle.sysman.emo.perf.metric.rt;

import java.util.Date;

import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.perf.metric.eng.MetricCached;

public class GeneralRegionQuery extends MetricCached {
    public GeneralRegionQuery()
    {
        return;
    }

    @Override
    protected MetricResult getData (Date collectDate, Object clientContext)
            throws Exception {

        return null;
    }


    private static final Logger g_log = Logger.getLogger(GeneralRegionQuery.class);

}
