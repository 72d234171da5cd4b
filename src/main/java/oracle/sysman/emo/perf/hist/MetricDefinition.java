package oracle.sysman.emo.perf.hist;

import java.sql.SQLException;

//------------------------------------------------------------------------
// C L A S S
//------------------------------------------------------------------------

public abstract class MetricDefinition
{
///////////////////////////////////////////////////////////////////////
//****************** PROTECTED FIELDS ********************************//
///////////////////////////////////////////////////////////////////////

  /**
   * Metric name
   */
  protected String m_metricName;

  /**
   * The data gathering service from where u get the metric
   */
  protected DataService m_dataService;

///////////////////////////////////////////////////////////////////////
//******************** PUBLIC METHODS ********************************//
///////////////////////////////////////////////////////////////////////

  /**
   * Returns the metric name.
   */
  public String toString()
  {
    // Example output: "MetricDefinition : metricName = TOPSQL_GETS".
    String output = "MetricDefinition :";
    output += " metricName = " + m_metricName ;
    return output;
  }

  /**
   * Set method for m_dataService.
   */
  public void setDataService(DataService service)
  {
    m_dataService = service;
  }

  /*
   * Gets the data service.
   *
   * @return  Data Service
   */
  public DataService getDataService()
  {
    return m_dataService;
  }

  /**
   * Sets metric name.
   */
  public void setMetricName(String metricName)
  {
    m_metricName = metricName;
  }

  /**
   * Gets the metric name.
   */
  public String getMetricName()
  {
    return m_metricName;
  }

  /**
   * Convenience form that asks for a single interval.
   */
  public IntervalDataSeries getIntervalData(Interval interval, long dbid, int instanceNum) 
    throws StatisticNameNotFoundException, SQLException, NotEnoughSnapshotsException, 
           NoSuchInstanceException
  {
    return getIntervalData(interval, dbid, instanceNum, (short)1);
  }
  
  public abstract IntervalDataSeries getIntervalData(Interval interval, long dbid, 
                                                     int instanceNum, short numIntervals)
    throws StatisticNameNotFoundException, SQLException, NotEnoughSnapshotsException, 
           NoSuchInstanceException;                
}
