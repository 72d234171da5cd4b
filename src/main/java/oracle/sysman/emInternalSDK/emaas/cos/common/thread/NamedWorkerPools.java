/*
 * Maps names to worker pools; create builds the pool for a name through the factory from
 * getFactory, and getInstance hands out one shared instance of this map.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.thread;

import oracle.sysman.emInternalSDK.emaas.cos.common.utils.NamedObjectMemoryMap;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.RuntimeEnvironment;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.Singleton;

/**
 * Worker pool memory mapping
 */
@Singleton.FieldName("instance")
public class NamedWorkerPools extends NamedObjectMemoryMap<WorkerPool>
{
  private static NamedWorkerPools instance = null;
  
  /**
   * Returns singleton instance of this class.
   * @return singleton
   */
  public static NamedWorkerPools getInstance()
  {
    // While the static field is null, the instance comes from Singleton, using the runtime
    // environment's resolver; the class annotation names that field.
    return (instance == null) ? Singleton.getInstance(NamedWorkerPools.class, RuntimeEnvironment.getInstance().getSingletonResolver())
        : instance;
  }
  
  @Override
  protected WorkerPool create(String name)
  {
    return getFactory(name).createWorkerPool(name);
  }

  /**
   * Ignores the name and always returns DefaultWorkerPool's factory; a subclass can override this
   * to pick a factory per name.
   */
  protected WorkerPoolFactory getFactory(String name)
  {
    return DefaultWorkerPool.factory();
  }
}
