package oracle.sysman.si.storage.pojo.zfssa.analytics;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.si.agent.utils.pojo.result.Result;

/**
 * The traffic of each network device of the appliance, kilobytes per second, from the
 * "nic.kilobytes[device]" analytics dataset: the average over the last minute of the reading
 * of each device (the "name" and "readingpername" columns of the samples).
 */
public class NetworkDeviceStats extends AbstractZfssaAnalyticsHelper<Map<String, Integer>>
{
  private static final int READ_SIZE = 60;

  public NetworkDeviceStats(Properties requestEnv)
  {
    super(requestEnv, "nic.kilobytes[device]", READ_SIZE);
  }

  @Override
  protected Map<String, Integer> getAnalytics(Result result)
  {
    Map<String, double[]> sums = new HashMap<String, double[]>();
    if (result != null)
    {
      for (Result.Row row : result)
      {
        String device = row.getColumnValue("name");
        String reading = row.getColumnValue("readingpername");
        if (device == null || reading == null)
        {
          continue;
        }
        try
        {
          double v = Double.parseDouble(reading);
          double[] s = sums.get(device);
          if (s == null)
          {
            s = new double[2];
            sums.put(device, s);
          }
          s[0] += v;
          s[1]++;
        }
        catch (NumberFormatException e)
        {
          // not a sample
        }
      }
    }
    Map<String, Integer> stats = new HashMap<String, Integer>();
    for (Map.Entry<String, double[]> e : sums.entrySet())
    {
      stats.put(e.getKey(), (int) Math.round(e.getValue()[0] / e.getValue()[1]));
    }
    return stats;
  }
}
