/*
 * Builds error messages from a resource bundle and writes debug lines to the agent logger, each
 * prefixed with a tag made of the hardware identifier and an id read from the request environment.
 * createFetchletExc and createFetchletExcExc format a bundle message, log it, and return an
 * internal-type FetchletException. log and logEnd pair up to report elapsed time, and
 * logStartCollection and logEndCollection are fixed-text wrappers around them. The static checks
 * classify a FetchletException by the type or message of its direct cause.
 */
package oracle.sysman.si.common;

import java.io.EOFException;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.text.MessageFormat;
import java.util.Properties;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;

/**
 * Utility class for logging excepctions in agent logs. When logging messages with parameters, it is good to use positional parameters aproach, meaning
 * {0} {1} {2}... instead of java String style, where '%' is used. There are several problems with java sting style:
 * - if string contains '%' it needs to be escaped
 * Needs elementType ID and request env key to create log msg.
 * 
 */
public final class LogExcUtil
{

  private final ResourceBundle bundle;

  private final Logger logger;
  
  private final String logHwIdentifier;
  
  private final String logHwIdRequestEnvKey;

  public LogExcUtil(ResourceBundle bundle,
                    Logger logger,
                    String logHwIdentifier,
                    String logHwIdRequestEnvKey)
  {
    this.bundle = bundle;
    this.logger = logger;
    this.logHwIdentifier = logHwIdentifier;
    this.logHwIdRequestEnvKey = logHwIdRequestEnvKey;
  }

  /**
   * Real elementType ID.
   * @return
   */
  public String getLogHwIdentifier()
  {
    return logHwIdentifier;
  }
  
  /**
   * Request env key which returns from fetchlet real elementType ID.
   * @return
   */
  public String getLogHwIdRequestEnvKey()
  {
    return logHwIdRequestEnvKey;
  }  

  /**
   * With no params the bundle text is returned untouched, so quotes and braces in it stay literal.
   * With params it goes through MessageFormat: for example, the pattern "Command {0} returned
   * nothing." with the param "ls" yields "Command ls returned nothing."
   */
  private String formatMsg(String msgKey, Object... params)
  {
    if (params == null || params.length == 0)
    {
      return bundle.getString(msgKey);
    }
    else
    {
      return MessageFormat.format(bundle.getString(msgKey), params);
    }
  }

  public FetchletException createFetchletExc(String msgKey, Properties requestEnv, Object... params)
  {
    String msg = formatMsg(msgKey, params);
    // The formatted message is passed as a parameter rather than as the pattern, so braces or
    // quotes inside it are not read a second time.
    log(requestEnv, "Error: {0}", msg);
    return new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION, msg);
  }

  public FetchletException createFetchletExcExc(String msgKey, Properties requestEnv, Throwable e, Object... params)
  {
    String msg = formatMsg(msgKey, params);
    log(requestEnv, "Error: {0}, cause {1}", msg, e);
    Throwable newE = null;
    // A FetchletException cause is wrapped in a plain Exception carrying its message, so
    // getCause() of the returned exception is never itself a FetchletException.
    if (e instanceof FetchletException)
    {
      newE = new Exception(e.getMessage(), e);
    }
    else
    {
      newE = e;
    }
    return new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION, msg, newE);
  }

  public String getLogIdentifier(Properties requestEnv)
  {
    // requestEnv must not be null. A missing or empty property gives N/A, so identifier X with no
    // property yields "#X: N/A".
    String logId = requestEnv.getProperty(logHwIdRequestEnvKey);
    return "#" + logHwIdentifier + ": " + (logId == null || logId.isEmpty() ? "N/A" : logId);
  }

  public static boolean isPduUnreachableException(FetchletException fe)
  {
    return fe.getCause() instanceof SocketException || fe.getCause() instanceof SocketTimeoutException ||
           fe.getCause() instanceof EOFException || fe.getCause() instanceof ProtocolException;
  }

  public static boolean isDispatchUrlMallformedException(FetchletException fe)
  {
    return fe.getCause() instanceof MalformedURLException || fe.getCause() instanceof UnknownServiceException ||
           fe.getCause() instanceof UnknownHostException;
  }

  public static boolean isUnsupportedHwException(FetchletException fe)
  {
    // True when the message of the exception, or of its direct cause, contains the text 303 or
    // 404. Only one level of cause is inspected.
    return (fe.getMessage() != null && (fe.getMessage().contains("303") || fe.getMessage().contains("404"))) ||
           (fe.getCause() != null && fe.getCause().getMessage() != null &&
           (fe.getCause().getMessage().contains("303") || fe.getCause().getMessage().contains("404")));
  }
  
  public long log(Properties requestEnv, String message, Object... parameters)
  {
    // Returns the current time only when debug is on and 0 otherwise. logEnd skips its work under
    // the same test, so with debug still off the 0 never produces output.
    if (logger.isDebugEnabled())
    {
      logger.debug(getLogIdentifier(requestEnv) + " - " + MessageFormat.format(message, parameters));
      return System.currentTimeMillis();
    }
    return 0;
  }

  public void logEnd(Properties requestEnv, long startTime, String message, Object... parameters)
  {
    if (logger.isDebugEnabled())
    {
      // Elapsed time is the difference in wall-clock milliseconds from the value returned by log
      // or logStartCollection.
      long duration = System.currentTimeMillis() - startTime;
      logger.debug(getLogIdentifier(requestEnv) + ", Duration: " + duration + " ms - " + MessageFormat.format(message, parameters));
    }
  }
  
  public long logStartCollection(Properties requestEnv, String collectionName)
  {
    return log(requestEnv, "Start collection: {0}", collectionName);
  }
  
  public void logEndCollection(Properties requestEnv, long startTime, String collectionName)
  {
    logEnd(requestEnv, startTime, "End collection: {0}", collectionName);
  }
  
}
