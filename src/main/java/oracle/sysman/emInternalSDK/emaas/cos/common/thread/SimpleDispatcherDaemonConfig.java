package oracle.sysman.emInternalSDK.emaas.cos.common.thread;

/** Low level class used to setup
 * a given dispatcher's config.
 * <p>
 * The config parameters are generally used by the DispatcherDaemon but also
 * is a way to enable dependency injection of the 3 main loops: request(read),
 * transformation and destination (write).  These methods are agnostic to the
 * actual work sequence as long as it can return work as futures.
 * </p>
 * <pre>
 * <p>The dispatcher configs currently have the following:</p>
 * <li>long busyWaitMillis: wait interval in msec when wevre having a busy session</li>
 * <li>long idleWaitMillis: wait interval in msec when wevre polling for free sesisons</li>
 * <li>long initWaitMillis: wait interval in msec before we start the whole dispatcher thing
 * <li>int statsLogIntervalMins: logging interval in minutes for how often to spill the beans
 *     of what's going on in the dispatcher
 * </pre>
 * @param <S> Input work source request type
 */
public class SimpleDispatcherDaemonConfig<S>
  implements DispatcherDaemonConfig<S>
{
  /**
   * Left at zero, false or null until a subclass fills them in; this class applies no defaults or
   * minimums.
   */
  protected long busyWaitMillis;
  protected long idleWaitMillis;
  protected long initWaitMillis;
  protected int lowWatermarkIdleWaitInMills;
  protected boolean lowWatermarkEnabled;
  protected int statsLogIntervalMins;
  protected WorkSource<S> workSource;
  protected WorkerPool workerPool;
  protected ProcessorFactory<S,?> processorFactory;

  /**
   * Only subclasses may create instances, as they are responsible for initializing the fields.
   */
  protected SimpleDispatcherDaemonConfig()
  {
  }

  @Override
  public long getBusyWaitMillis()
  {
    return busyWaitMillis;
  }

  @Override
  public long getIdleWaitMillis()
  {
    return idleWaitMillis;
  }

  @Override
  public long getInitWaitMillis()
  {
    return initWaitMillis;
  }

  @Override
  public int getLowWatermarkIdleWaitInMills()
  {
    return lowWatermarkIdleWaitInMills;
  }

  @Override
  public boolean isLowWatermarkEnabled() {return lowWatermarkEnabled;}

  @Override
  public int getStatsLogIntervalMins()
  {
    return statsLogIntervalMins;
  }

  @Override
  public WorkSource<S> getWorkSource()
  {
    return workSource;
  }

  @Override
  public WorkerPool getWorkerPool()
  {
    return workerPool;
  }

  @Override
  public ProcessorFactory<S,?> getProcessorFactory()
  {
    return processorFactory;
  }

  /**
   * Nothing to release here; subclasses that own the pool or source override this.
   */
  @Override
  public boolean release()
  {
    return true;
  }
}
