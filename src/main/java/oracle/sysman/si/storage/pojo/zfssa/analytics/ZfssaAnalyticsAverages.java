package oracle.sysman.si.storage.pojo.zfssa.analytics;

import oracle.sysman.si.agent.utils.pojo.result.Result;

/**
 * The average of the "totalreading" column of the samples of an analytics dataset.
 */
final class ZfssaAnalyticsAverages
{
  private ZfssaAnalyticsAverages()
  {
  }

  /** The average of the readings; null when there is none. */
  static Double averageTotalReading(Result result)
  {
    if (result == null)
    {
      return null;
    }
    double sum = 0;
    int n = 0;
    for (Result.Row row : result)
    {
      String v = row.getColumnValue("totalreading");
      if (v == null || v.isEmpty() || "-".equals(v))
      {
        continue;
      }
      try
      {
        sum += Double.parseDouble(v);
        n++;
      }
      catch (NumberFormatException e)
      {
        // not a sample
      }
    }
    return n == 0 ? null : Double.valueOf(sum / n);
  }
}
