package oracle.sysman.si.core.utils.agent.pojo.store;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.concurrent.TimeoutException;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

/**
 * Keeps the responses of requests made to a source (a command run on a target, a fetchlet call),
 * so that identical requests made shortly after each other are answered once.
 */
public interface Store
{
  /** Where a request is run: the target session and the executor (exec, a fetchlet). */
  interface Source
  {
    String getExecutorName();
  }

  /** What is asked; requests with equal identifiers (and equal otherwise) share a response. */
  interface Request
  {
    String getIdentifier();
  }

  /** What a request gave. */
  interface Response
  {
    long getExecTimeMillis();

    /** When the response was produced (milliseconds since the epoch). */
    long getTimestamp();
  }

  /** Writes a response out and reads it back (for stores that keep responses in files). */
  interface Marshaller
  {
    void encodeResponse(Response response, OutputStream outputStream) throws IOException;

    Response decodeResponse(InputStream inputStream) throws IOException;
  }

  /** The stored response of the request, or null when there is none (or it must be fetched again). */
  Response getResponse(Properties requestEnv, Source source, Request request, Marshaller marshaller, boolean forceUpdate)
    throws FetchletException;

  void putResponse(Properties requestEnv, Source source, Request request, Response response, Marshaller marshaller)
    throws FetchletException;

  /** Locks the request on the source, waiting at most {@code timeout} milliseconds. */
  void lock(Source source, Request request, long timeout) throws TimeoutException;

  void unlock(Source source, Request request);

  StoreStats getStats();
}
