package oracle.sysman.si.core.utils.agent.pojo.store;

import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Keeps responses in memory. A response is given back while it is younger than the validity of
 * the asking request ({@link StoreHelper#VALIDITY_SECS}); locks are per source and request.
 */
class MemoryStore implements Store
{
  private static final class Key
  {
    final Source source;
    final Request request;

    Key(Source source, Request request)
    {
      this.source = source;
      this.request = request;
    }

    @Override
    public boolean equals(Object o)
    {
      if (!(o instanceof Key))
      {
        return false;
      }
      Key k = (Key) o;
      return (source == null ? k.source == null : source.equals(k.source))
             && (request == null ? k.request == null : request.equals(k.request));
    }

    @Override
    public int hashCode()
    {
      return 31 * (source == null ? 0 : source.hashCode()) + (request == null ? 0 : request.hashCode());
    }
  }

  private static final class Entry
  {
    final Response response;
    final long storedAt;

    Entry(Response response)
    {
      this.response = response;
      this.storedAt = System.currentTimeMillis();
    }
  }

  private final Map<Key, Entry> entries = new ConcurrentHashMap<Key, Entry>();
  private final Map<Key, ReentrantLock> locks = new ConcurrentHashMap<Key, ReentrantLock>();

  @Override
  public Response getResponse(Properties requestEnv, Source source, Request request, Marshaller marshaller,
                              boolean forceUpdate)
  {
    if (forceUpdate)
    {
      return null;
    }
    Key key = new Key(source, request);
    Entry e = entries.get(key);
    if (e == null)
    {
      return null;
    }
    long validityMillis = StoreHelper.getValiditySecs(requestEnv) * 1000L;
    if (System.currentTimeMillis() - e.storedAt > validityMillis)
    {
      return null;
    }
    return e.response;
  }

  @Override
  public void putResponse(Properties requestEnv, Source source, Request request, Response response,
                          Marshaller marshaller)
  {
    if (response == null)
    {
      return;
    }
    entries.put(new Key(source, request), new Entry(response));
    purge(StoreHelper.MAX_VALIDITY_SECS * 1000L);
  }

  /** Drops the entries older than the given age. */
  void purge(long maxAgeMillis)
  {
    long now = System.currentTimeMillis();
    for (Iterator<Entry> it = entries.values().iterator(); it.hasNext();)
    {
      if (now - it.next().storedAt > maxAgeMillis)
      {
        it.remove();
      }
    }
  }

  @Override
  public void lock(Source source, Request request, long timeout) throws TimeoutException
  {
    Key key = new Key(source, request);
    ReentrantLock lock = locks.computeIfAbsent(key, k -> new ReentrantLock());
    try
    {
      if (!lock.tryLock(timeout, TimeUnit.MILLISECONDS))
      {
        throw new TimeoutException("Timed out after " + timeout + " ms waiting for the lock on request "
                                   + (request == null ? null : request.getIdentifier()));
      }
    }
    catch (InterruptedException e)
    {
      Thread.currentThread().interrupt();
      throw new TimeoutException("Interrupted waiting for the lock on request "
                                 + (request == null ? null : request.getIdentifier()));
    }
  }

  @Override
  public void unlock(Source source, Request request)
  {
    ReentrantLock lock = locks.get(new Key(source, request));
    if (lock != null && lock.isHeldByCurrentThread())
    {
      lock.unlock();
    }
  }

  @Override
  public StoreStats getStats()
  {
    return new StoreStats(entries.size());
  }
}
