package oracle.sysman.emo.perf.hist;

import java.sql.SQLException;

/**
 * The class <code>ParameterMet</code> is a Metric special for the Parameter Metric
 */
public class ParameterMet extends MetricDefinition
{
  public ParameterMet()
  {
    super();
  }

  @Override
  public void setMetricName( String metricName )
  {
    super.setMetricName( metricName );
  }

  /**
   *  Returns the value of the parameter named by this metric
   *  (the metric name without the "PARAMETER_" prefix).
   *
   *  @return parameter data
   */
  public String getParameterData( Interval interval,
                                      long tDBId,
                                      int tInstanceId )
          throws StatisticNameNotFoundException,
                 SQLException,
                 NotEnoughSnapshotsException,
                 NoSuchInstanceException
  {
    // With an instance shut down, the parameter is still read from the data gatherer; other
    // validation failures propagate to the caller.
    try
    {
      ( (HistoricalDataService) m_dataService).validate( tDBId, tInstanceId, interval, true );
    }
    catch( InstanceShutdownException e )
    {
      // A shut down instance is ignored here.
    }

    InstanceDataGatherer dg = m_dataService.getInstanceDataGatherer();

    // The metric name must begin with "PARAMETER_"; a shorter name makes substring throw. For
    // "PARAMETER_sga_target" the parameter read is "sga_target".
    String parameterName = m_metricName.substring( "PARAMETER_".length(), m_metricName.length() );
    String dSeries = dg.getParameterData( parameterName, interval, tDBId, tInstanceId );

    return( dSeries );
  }

  // Interval data is not provided for parameter metrics
  @Override
  public IntervalDataSeries getIntervalData( Interval interval,
                                      long tDBId,
                                      int tInstanceId,
                                      short beginendOrAll )
                                              throws StatisticNameNotFoundException,
                                                     SQLException,
                                                     NotEnoughSnapshotsException,
                                                     NoSuchInstanceException
  {
    // Callers must expect null here, since this metric has no interval series.
    return null;
  }

  public IntervalDataSeries getIntervalData( Interval interval,
                                      short beginendOrAll
                                               )
                                              throws StatisticNameNotFoundException,
                                                     SQLException,
                                                     NotEnoughSnapshotsException,
                                                     NoSuchInstanceException
  {
    // This overload without database and instance ids also gives null for the same reason.
    return null;
  }


}
