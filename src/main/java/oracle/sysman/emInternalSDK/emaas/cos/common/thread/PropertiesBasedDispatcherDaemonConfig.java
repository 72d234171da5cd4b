package oracle.sysman.emInternalSDK.emaas.cos.common.thread;

import java.util.concurrent.Callable;

import oracle.sysman.emInternalSDK.emaas.cos.common.properties.NewInstanceConfigurator;
import oracle.sysman.emInternalSDK.emaas.cos.common.properties.PropertiesSource;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.hub.Channel;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.hub.ChannelAware;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.RuntimeEnvironment;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.StringParseUtils;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Default DaemonConfig implementation based on a {@link PropertiesSource}.  The worker pool
 * used by the DispatcherDaemon is looked up through {@link RuntimeEnvironment}.
 *
 * <p>
 * Properties used (<i>prefix</i> is left to the user): <br/>
 * <b>prefix</b>.busyWaitMillis - milliseconds to wait after we are done reading work <br/>
 * <b>prefix</b>.idleWaitMillis - milliseconds to wait after work request queue has returned null (wait longer) <br/>
 * <b>prefix</b>.initWaitMillis - milliseconds to wait before daemon starts <br/>
 * <b>prefix</b>.statsLogIntervalMins - minutes between logging statistics <br/>
 *
 * <b>prefix</b>.source - Class used to read requests <br/>
 * <b>prefix</b>.processorFactory - Class used to create request processors (e.g. Callables) <br/>
 * <b>prefix</b>.workerPool - Target DispatcherDaemons (thread) pool to be executed on <br/>
 * <p>
 * Collaborators referenced above that are ConfigAware are initialized with this config.
 * </p>
 *
 *<p>The request processors <i>used</i> must be directly callable from the target worker pool: thus they should NOT
 * block or must be able to timeout within the slice that each thread gets assigned by the pool. </p>
 */
public class PropertiesBasedDispatcherDaemonConfig<S>
  extends SimpleDispatcherDaemonConfig<S> implements DispatcherDaemonConfig<S>
{
  private static final Logger LOG = LogManager.getLogger(PropertiesBasedDispatcherDaemonConfig.class);
  protected static final ProcessorFactory<?,?> DEFAULT_PROC_FACTORY = new DefaultProcessorFactory<>();
  protected static final NewInstanceConfigurator CONFIGURATOR = new NewInstanceConfigurator();

  /**
   * Optional property for how long to remain idle till next readWork after requests have been issued
   * (in milliseconds)
   */
  static public final String PROPKEY_BUSY_WAIT = "busyWaitMillis";

  /**
   * Optional property for how long to remain idle till next readWork after no requests have been issued
   * (in milliseconds)
   */
  static public final String PROPKEY_IDLE_WAIT = "idleWaitMillis";

  /**
   * Optional property for how long to remain idle (sleep) before immediately start issuing a read.
   * Useful when use property values for WorkSource need to be loaded.
   */
  static public final String PROPKEY_INIT_WAIT = "initWaitMillis";

  /**
   * Logging interval: time between logging stats (in minutes)
   */
  static public final String PROPKEY_STATS_LOG_INTERVAL = "statsLogIntervalMins";

  /**
   * Target worker pool to target work at.
   */
  static public final String PROPKEY_WORKER_POOL = "workerPool";

  /**
   * Class name for processor creation based on an input request.
   */
  static public final String PROPKEY_PROC_FACTORY = "processorFactory";

  /**
   * Optional property for how long to idle until some low watermark. Default value is 5000 milliseconds.
   */
  static public final String PROPKEY_LOWWATERMARK_IDLE_WAIT_INMILLIS = "lowwatermark.idleWaitMillis";

  /**
   * Optional, but recommended property for enabling a low watermark for the ingestion process. Default value is
   * disabled.
   */
  static public final String PROPKEY_LOWWATERMARK_ENABLED = "lowwatermark.enable";

  /**
   * Suffix appended to the configured worker pool name.
   */
  final protected long id = System.nanoTime();

  /**
   * Shift applied to the idle wait to get the default init wait: 50ms shifted by 6 gives 3200ms.
   */
  public static final int SHL_FACTOR = 6;
  final protected PropertiesSource configProperties;
  final protected Channel channel;

  public PropertiesBasedDispatcherDaemonConfig(PropertiesSource prop, Channel channel)
  {
    configProperties = prop;
    this.channel = channel;
    // Called from the constructor, so an override runs before any subclass fields are set.
    initialize();
  }

  protected void initialize()
  {
    // Each value falls back to its default when the property is absent or unparsed, then is raised
    // to the minimum: busyWait 1 becomes 2.
    busyWaitMillis = getLong(configProperties, PROPKEY_BUSY_WAIT, 10, 2);
    idleWaitMillis = getLong(configProperties, PROPKEY_IDLE_WAIT, 50, 10);
    // Default init wait is the idle wait shifted left by SHL_FACTOR, and never less than 500ms
    initWaitMillis = getLong(configProperties, PROPKEY_INIT_WAIT, (idleWaitMillis << SHL_FACTOR), 500);
    // Default logging interval is defined to 5 minutes
    statsLogIntervalMins = getInt(configProperties, PROPKEY_STATS_LOG_INTERVAL, 5, 1);

    // Low watermark idle wait defaults to and is never less than 5sec
    lowWatermarkIdleWaitInMills = getInt(configProperties, PROPKEY_LOWWATERMARK_IDLE_WAIT_INMILLIS, 5000, 5000);
    // Only the text "true", in any case, enables it; anything else or no value leaves it off.
    lowWatermarkEnabled = getBoolean(configProperties, PROPKEY_LOWWATERMARK_ENABLED);

    // Order matters: workSource, processorFactory, then workerPool, each given to init if
    // ConfigAware; a missing pool throws from the constructor.
    workSource = initConfigAware(initWorkSource());

    processorFactory = initConfigAware(initProcessorFactory());

    workerPool = initConfigAware(initWorkerPool());

    LOG.debug("Initialized config with busyWait={}ms, idleWait={}ms, initWait={}ms, logInterval={}min",
              busyWaitMillis, idleWaitMillis, initWaitMillis, statsLogIntervalMins);
  }

  @SuppressWarnings("unchecked")
  protected WorkSource<S> initWorkSource()
  {
    // Looked up from the "source" property with no default, so this may be null.
    WorkSource ws = (WorkSource) CONFIGURATOR.getInstance(configProperties, "source", null);
    if (ws instanceof ChannelAware)
    {
      ((ChannelAware) ws).assign(channel);
    }
    return ws;
  }

  public DispatcherDaemon<S> createDispatcherDaemon(String name)
  {
    return new DispatcherDaemon<>(name, this);
  }

  @Override
  public boolean release()
  {
    LOG.info("Releasing daemon config");
    // Shuts the pool down immediately instead of waiting for current work, then removes its entry
    // from the runtime cache.
    if (workerPool != null)
      workerPool.shutdown(true);
    removeFromRuntimeCache();
    workSource = null;
    processorFactory = null;
    workerPool = null;
    return true;
  }

  private void removeFromRuntimeCache()
  {
    String name = getWorkerPoolName(configProperties);
    LOG.info("Releasing worker pool {}", name);
    // Logs an error rather than throwing when there is no runtime environment or the pool is not
    // removed.
    if(RuntimeEnvironment.getInstance() != null && RuntimeEnvironment.getInstance().removeWorkerPool(name))
      LOG.info("Worker pool released {}", name);
    else
      LOG.error("Failed to release pool {}", name);
  }

  @SuppressWarnings("unchecked")
  protected ProcessorFactory<S,?> initProcessorFactory()
  {
    return (ProcessorFactory<S,?>)CONFIGURATOR.getInstance(configProperties, PROPKEY_PROC_FACTORY, DEFAULT_PROC_FACTORY);
  }

  protected WorkerPool initWorkerPool()
  {
    final String wpName = getWorkerPoolName(configProperties);
    // Sets the field here as well as returning it; initialize assigns the same value again.
    workerPool = RuntimeEnvironment.getInstance().getWorkerPool(wpName);
    if (workerPool == null)
      throw new IllegalArgumentException("Unable to lookup worker pool named " + wpName);
    LOG.debug("Got pool " + workerPool + " for " + wpName);
    return workerPool;
  }

  protected String getWorkerPoolName(final PropertiesSource prop)
  {
    // The configured name followed by this config's id; with no property the name begins with
    // "null".
    return prop.getValue(PROPKEY_WORKER_POOL) + id;
  }

  @SuppressWarnings("unchecked")
  private <T> T initConfigAware(T o)
  {
    if (o instanceof ConfigAware)
    {
      LOG.debug("Initializing config aware object of class {}", o.getClass());
      ((ConfigAware<S>) o).init(this);
    }
    return o;
  }

  protected static long getLong(PropertiesSource prop, String propName, long defaultValue, long minValue)
  {
    // Raises the parsed value or default to minValue; it never lowers it.
    return Math.max(minValue, StringParseUtils.getLong(prop.getValue(propName), defaultValue));
  }

  protected static int getInt(PropertiesSource prop, String propName, int defaultValue, int minValue)
  {
    return Math.max(StringParseUtils.getInt(prop.getValue(propName), defaultValue), minValue);
  }

  /**
   * This method reads boolean parameter. Note that this will return true only if boolean value is "true"(case-insensitive)
   * For all other case it will return false.
   * @param ps properties source
   * @param propName property name
   * @return true if boolean parameter is “true” which doesn’t take into consideration the case of String.
   * */
  protected static boolean getBoolean(PropertiesSource ps, String propName)
  {
    String val = ps.getValue(propName);
    if(val != null)
    {
        return Boolean.parseBoolean(val);
    }
    return false;
  }

  /**
   * Default implementation that checks if the parameter given is itself
   * a Callable.
   *
   * @param <S> Input work source request type.
   * @param <T> Type of object in the future
   */
  public static class DefaultProcessorFactory<S,T>
    implements ProcessorFactory<S,T>
  {
    @SuppressWarnings("unchecked")
    @Override
    public Callable<T> getWork(S obj)
    {
      // Requests that are not Callable yield null rather than an exception.
      return obj instanceof Callable ? (Callable<T>)obj : null;
    }
  }


  }
