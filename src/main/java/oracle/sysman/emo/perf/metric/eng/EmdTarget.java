package oracle.sysman.emo.perf.metric.eng;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.dtd.MetricResult;

/**
 * Defines how to collect metric data from an EM Agent/
 * (&quot;Enterprise Management Daemon&quot;, abbreviated &quot;emd&quot;)
 *
 * This target is used by <code>MetricCollectorTargetFactory</code> to collect
 * data from the agent of the em repository thru the em rt client.
 */
public class EmdTarget extends MetricCollectorTarget
{

  /**
   * Obtain a connection to the target.
   * <p>
   * The connection is a remote <code>EMDClient</code> created from the
   * agent URL held in the credentials.
   *
   * @param thread The thread for which the connection is being requested.
   *        this is included in the signature of this method so that subclasses
   *        implementing this method have easy access to this parameter. If
   *        returning a single use connection, this value will always be
   *        <code>null</code>.
   * @return Generically typed object providing a means to satisfy data
   *        requests at the target of interest.
   * @throws Exception If establishing a connection is not possible.
   */
  public Object getConnection( MetricCollectorThread thread )
      throws Exception
  {
      // Each call makes a new remote client from the first credential, so there is no connection
      // reuse here.
      String[] credentials = getCredentials();
      String emdUrl = credentials[0]; //Assuming that emd URL has been set as the 1st element of creds array.
      EMDClient remoteClient = EMDClient.createRemoteEMDClient(emdUrl);
      return remoteClient;
 
  }

  /**
   * Disconnect from the target and release all resources used for processing
   * the query collection.
   * <p>
   * The dedicated connection of the given thread is cleared.
   *
   * @param thread The thread associated with the connection(s) to be terminated.
   * @param finalDisconnect If <code>true</code> then <i>all</i> activity 
   *        for all threads components using this target should be halted.
   * @throws Exception If any of the various steps taken to shutdown fail.
   */
  public void disconnect(MetricCollectorThread thread, boolean finalDisconnect)
      throws Exception
  {
      // Only the given thread's connection is cleared; finalDisconnect is ignored, and a null
      // thread throws NullPointerException.
      thread.setDedicatedConnection(null);        //Setting the connection explicitly to null.
  }


  /**
   * Authenticate with the target.
   * <p>
   * The agent needs no authentication here, so this always succeeds.
   *
   * @return <code>true</code> if authentication is successful, 
   *        <code>false</code> if it is not.
   * @throws Exception If an error occurs during the authentication
   *        process.
   */
  public boolean authenticate()
      throws Exception
  {
      return true;
  }

    /**
     * Return the version of the em agent 
     *
     * @return The version of the em agent.
     * @throws Exception If an error occurs while trying to retrieve the
     *        version string.
     */
  public String getVersionString()
          throws Exception
  {
      return super.getVersionString();
  }

/**
   * Return the major decimal version number for the em agent.
   * <p>
   * This derived thru the getVersionString() method.
   *
   * @return 7 for version 7 of the emd agent, 8 for version 8 of the emd agent, etc.
   * @throws Exception If an error occurs while trying to retrieve the
   *        version.
   */
  public int getVersion()
          throws Exception
  {
      return super.getVersion();
  }



  /**
   * Return the default thread id for this target.
   *
   * @return Unique identifier for a default thread.
   */
  public String getDefaultThreadId()
  {
    return "EMDCOLL";
  }

  /**
   * Return the interval for the default thread for this target.
   *
   * @return The interval for the default thread.
   */
  public int getDefaultThreadInterval()
  {
    return 15;
  }


  /**
   * Return the package prefix used to find the Controller classes for
   * all MetricCollectorTargets that are Scraper-based (i.e. not
   * classes which read trace files).
   * <p>
   * This package prefix will be used by
   * MetricCollectorThreadFactory.getController to find the Controller
   * class, &lt;prefix&gt; + &quot;Controller&quot;, which will be
   * responsible for processing the metrics and forwarding them to the
   * metric cache.
   * <p>
   *
   * @return Package prefix to find Controller.
   */
  public String getPackagePrefix()
  {
    return "oracle.sysman.emSDK.emd.rt.";
  }


  /**
   * Create a new {@link MetricCached} instance for this collector target
   * type.
   * <p>
   * The metric id is generally passed into subclasses to uniquely identify
   * the individual metric queries to be executed.  Each may have its own 
   * reporting frequency.
   *
   * @param thread The <code>MetricCollectorThread</code> with which this
   *        <code>MetricCached</code> will be associated.
   * @param metricId Unique identifier for the metric being collected. Each
   *         metric associated with a thread must have this unique identifier.
   * @param context It is up to the implementation of EmdTargetMetric
   *         to determine how the context is used, if at all.
   * @return the new instance of <code>MetricCached</code>.
   */
  public MetricCached createMetric(MetricCollectorThread thread,
                          String metricId, Object context)
  {
    MetricCached metric = new EmdTargetMetric(metricId, thread);
    metric.setCacheAvailable(true);
    metric.setCacheSize(calcCacheSize(metricId,thread.getCollectionInterval()));
    metric.setContext(context);

    return metric;
  }


  /**
   * Return an array of column detail information for each metric that
   * this target knows how to collect.
   *
   * @return Array of metric detail arrays or <code>null</code> if there
   *        is no detail information on the metrics available.
   */
  public String[][] getMetricDetails()
  {
    return (String[][]) null;
  }


  /**
   * Called when exceptions occur during collection. Unless the exception
   * is a <code>MetricCollectorWarningException</code>, all threads are
   * disconnected and the exception is recorded.
   * <p>
   *
   * @param collectException The exception that occurred during collection.
   */
  public void handleCollectionException(Exception collectException)
  {
      try
      {
        // Warnings are ignored; any other exception disconnects every thread and is recorded.
        if(!(collectException instanceof MetricCollectorWarningException)) //Regular target disconnect
        {
          disconnectAll(true);
          // CommException is replaced by a message saying the agent is not reachable; the original
          // cause is not kept.
          if(collectException instanceof CommException)
          {
            // Agent is down
            m_collectionException = new Exception("Unable to communicate with Agent; check to ensure it is started.");
          }
          else
          {
            m_collectionException = collectException;
          }
        }
      }
      catch(Exception e)
      {
          m_log.error( "ERROR in EmdTarget.handleCollectionException: " + e.toString() );
      }
  }

  /**
   * Returns collection exception if any.
   *
   * @return exception that occurred during data collection if any; otherwise
   *         returns null
   */
  public Exception getCollectionException()
  {
    return m_collectionException;
  }


  /**
   * Retrieves the current time of the target. 
   * <p> 
   * The offset to the agent's compute time is determined once; if the
   * agent cannot be queried, the local time is used.
   *
   * @return Time of target in milliseconds since the 
   *         beginning of the epoch.
   */
  public long getTargetTime()
  {
    // The offset is computed only once per target. A failed query fixes it at zero, so local time
    // is used from then on.
    if(m_deltaTime == null)
    {
      MetricResult result = null;
      try
      {
              // A null thread is passed because getConnection here does not use it.
              EMDClient emdClient = (EMDClient) getConnection(null);
              MetricQuery query =
                      new MetricQuery( getTargetType(), getTargetName(), "Load" );
              result = emdClient.getMetric(query, false);
      }
      catch( Exception e )
      {
          // Ignored; the local time is used below.
      }
      if(result!=null)
      {
        long tgtTime = result.getComputeTime();
        // For example, a local time of 1000 and an agent compute time of 900 give a delta of 100,
        // so later calls return local time minus 100.
        m_deltaTime = new Long(System.currentTimeMillis() - tgtTime);
      }
      else   //use local time
                m_deltaTime = new Long(0l);
    }
    
    return (System.currentTimeMillis() - m_deltaTime.longValue());

  }
  
  /*
   * EMD is a Connection Less Target type.
   * 
   */
  public boolean isConnectionLess()
  {
      return true;
  }
  

  private Long m_deltaTime                    = null;
  private Exception m_collectionException     = null;
  private static Log4jLogger m_log = Log4jLogger.getInstance(EmdTarget.class);

}
