/*
 * Turns each row of the latency breakdown script into one IOOpsByLatency, so the returned list has
 * one entry per row and is empty when the result is null. All twelve column values go through
 * StorageConversionUtils.readableSizeToBytes before being passed on. The column names come from
 * the inherited constants, so they stay in step with the columns the single-name read requests.
 */
package oracle.sysman.si.storage.pojo.zfssa.analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics.IOOpsByLatency;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.agent.utils.pojo.StorageConversionUtils;
import oracle.sysman.si.agent.utils.pojo.result.Result;

public class ZfssaIOOpsByLatency extends AbstractZfssaAnalyticsBreakdown<IOOpsByLatency> {

  public ZfssaIOOpsByLatency(Properties requestEnv) {
    super(requestEnv);
  }

  @Override
  protected List<IOOpsByLatency> getAnalytics(Result result)
      throws FetchletException {
    // Never returns null, so callers can iterate without a check.
    List<IOOpsByLatency> list = new ArrayList<IOOpsByLatency>();
    if(result!=null){
      for(Result.Row row:result){
        // The same readableSizeToBytes conversion is applied to every band, average and peak
        // alike.
        Number _0To200Average       = StorageConversionUtils.readableSizeToBytes(row.getColumnValue(COLUMN_0_200_LATENCY_AVERAGE));
        Number _0To200Peak          = StorageConversionUtils.readableSizeToBytes(row.getColumnValue(COLUMN_0_200_LATENCY_PEAK));
        Number _200To400Average     = StorageConversionUtils.readableSizeToBytes(row.getColumnValue(COLUMN_200_400_LATENCY_AVERAGE));
        Number _200To400Peak        = StorageConversionUtils.readableSizeToBytes(row.getColumnValue(COLUMN_200_400_LATENCY_PEAK));
        Number _400To600Average     = StorageConversionUtils.readableSizeToBytes(row.getColumnValue(COLUMN_400_600_LATENCY_AVERAGE));
        Number _400To600Peak        = StorageConversionUtils.readableSizeToBytes(row.getColumnValue(COLUMN_400_600_LATENCY_PEAK));
        Number _600To800Average     = StorageConversionUtils.readableSizeToBytes(row.getColumnValue(COLUMN_600_800_LATENCY_AVERAGE));
        Number _600To800Peak        = StorageConversionUtils.readableSizeToBytes(row.getColumnValue(COLUMN_600_800_LATENCY_PEAK));
        Number _800To1000Average    = StorageConversionUtils.readableSizeToBytes(row.getColumnValue(COLUMN_800_1000_LATENCY_AVERAGE));
        Number _800To1000Peak       = StorageConversionUtils.readableSizeToBytes(row.getColumnValue(COLUMN_800_1000_LATENCY_PEAK));
        Number _1000PlusAverage     = StorageConversionUtils.readableSizeToBytes(row.getColumnValue(COLUMN_1000_PLUS_LATENCY_AVERAGE));
        Number _1000PlusPeak        = StorageConversionUtils.readableSizeToBytes(row.getColumnValue(COLUMN_1000_PLUS_LATENCY_PEAK));
        // Arguments run from the lowest band to the 1000-plus band, average before peak within
        // each band; reordering them would silently swap fields in the metric.
        IOOpsByLatency metric = new IOOpsByLatency(_0To200Average,_0To200Peak, _200To400Average, _200To400Peak,
            _400To600Average, _400To600Peak, _600To800Average, _600To800Peak,
            _800To1000Average, _800To1000Peak, _1000PlusAverage, _1000PlusPeak);
        list.add(metric);
      }
    }
    return list;
  }
}
