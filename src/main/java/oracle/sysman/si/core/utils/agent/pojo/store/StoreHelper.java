package oracle.sysman.si.core.utils.agent.pojo.store;

import java.util.Properties;
import java.util.concurrent.TimeoutException;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

/**
 * Entry point to the stores: the global in-memory store that lets identical requests share a
 * response for a while, and the record/playback store used to record device outputs and play
 * them back ({@link ReplayDebugStore}, driven by the {@code debug.*} properties).
 */
public final class StoreHelper
{
  /** Request property: how long (seconds) a stored response answers the request. */
  public static final String VALIDITY_SECS = "exec.validity.secs";

  /** Validity when the request sets none. */
  public static final int DEFAULT_VALIDITY_SECS = 60;

  /** Entries older than this are dropped from the memory store. */
  public static final int MAX_VALIDITY_SECS = 3600;

  private static final MemoryStore GLOBAL_STORE = new MemoryStore();
  private static final ReplayDebugStore DEBUG_STORE = new ReplayDebugStore();

  private StoreHelper()
  {
  }

  public static Store getGlobalStore()
  {
    return GLOBAL_STORE;
  }

  public static Store getDebugStore()
  {
    return DEBUG_STORE;
  }

  /** Validity of stored responses for this request, in seconds. */
  public static int getValiditySecs(Properties requestEnv)
  {
    String v = (requestEnv == null) ? null : requestEnv.getProperty(VALIDITY_SECS);
    if (v != null)
    {
      try
      {
        return Math.min(Integer.parseInt(v.trim()), MAX_VALIDITY_SECS);
      }
      catch (NumberFormatException e)
      {
        // default below
      }
    }
    return DEFAULT_VALIDITY_SECS;
  }

  /** Whether the request runs in a record/playback mode ({@code debug.mode} set, or given by file). */
  public static boolean hasDebugMode(Properties requestEnv)
  {
    return requestEnv != null && DEBUG_STORE.getDebugMode(requestEnv) != null;
  }

  /**
   * The response to reuse for the request: the played-back one in playback modes, else the one
   * in the memory store while valid; null when the request must run.
   */
  public static Store.Response getResponse(Properties requestEnv, Store.Source source, Store.Request request,
                                           Store.Marshaller marshaller, boolean forceUpdate)
    throws FetchletException
  {
    Store.Response r = DEBUG_STORE.getResponse(requestEnv, source, request, marshaller, forceUpdate);
    if (r != null)
    {
      return r;
    }
    return GLOBAL_STORE.getResponse(requestEnv, source, request, marshaller, forceUpdate);
  }

  /** Keeps the response (and records it in record/update modes). */
  public static void putResponse(Properties requestEnv, Store.Source source, Store.Request request,
                                 Store.Response response, Store.Marshaller marshaller)
    throws FetchletException
  {
    GLOBAL_STORE.putResponse(requestEnv, source, request, response, marshaller);
    DEBUG_STORE.putResponse(requestEnv, source, request, response, marshaller);
  }

  public static void lock(Store.Source source, Store.Request request, long timeoutMillis) throws TimeoutException
  {
    GLOBAL_STORE.lock(source, request, timeoutMillis);
  }

  public static void unlock(Store.Source source, Store.Request request)
  {
    GLOBAL_STORE.unlock(source, request);
  }
}
