package oracle.sysman.db.cloudhomepagerestfulapi.util;

import oracle.sysman.emSDK.core.util.misc.EMWork;

/**
 * A unit of work run through EMSecurityContext.doWorkAsUser that hands its result back: doWork
 * stores the result with setObject, and the caller reads it with getObject once the work has run.
 *
 * @param <T> the type of the result
 */
public abstract class DbWork<T> implements EMWork
{
  private T object;

  @Override
  public abstract void doWork() throws Exception;

  /**
   * @param object the result of the work
   */
  public void setObject(T object)
  {
    this.object = object;
  }

  /**
   * @return the result the work stored; null when it stored none
   */
  public T getObject()
  {
    return object;
  }
}
