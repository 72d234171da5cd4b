package oracle.sysman.emInternalSDK.emaas.cos.common.thread;

/**
 * Allows suspension and resumption.
 * Methods can be investigated to add a timeout, but the methodology
 * will be vastly different (futures and cancels?)
 */
public interface Pausable
{

  /**
   * Suspends the item (if possible).
   */
  public void suspend();

  /**
   * Resumes the item (if possible).
   */
  public void resume();
}
