/*
 * Declares a logging contract with four parts: leveled messages carrying no extra data, one
 * parameter, a parameter array or a throwable; method entry and exit tracing with optional
 * arguments or result; and a query for whether a level is loggable.
 */
package oracle.wlm.common.log;

public interface WLMLogger
{
  public abstract void
  log(WLMLogLevel level, String message);

  public abstract void
  log(WLMLogLevel level, String message, Object param);

  public abstract void
  log(WLMLogLevel level, String message, Object[] params);

  public abstract void
  log(WLMLogLevel level, String message, Throwable thrown);

  public abstract void
  entering(String sourceClass, String sourceMethod);

  public abstract void
  entering(String sourceClass, String sourceMethod, Object param);

  public abstract void
  entering(String sourceClass, String sourceMethod, Object[] params);

  public abstract void
  exiting(String sourceClass, String sourceMethod);

  public abstract void
  exiting(String sourceClass, String sourceMethod, Object result);

  public abstract boolean
  isLoggable(WLMLogLevel level);

  /**
   * Levels run from SEVERE down to FINEST, but nothing here compares them, so how they order or
   * filter is left to implementations.
   */
  public enum WLMLogLevel {
    SEVERE, WARNING, INFO, CONFIG, FINE, FINER, FINEST
  }
}
