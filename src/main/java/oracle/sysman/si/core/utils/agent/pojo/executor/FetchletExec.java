/*
 * Runs a fetchlet for a session and records its outcome in a global store, so an identical request
 * on the same source can reuse it. executeFetchlet builds a source key (session identifier plus
 * lowercased selector) and a request key (request id plus column projection). It optionally locks
 * that pair and asks the store for an earlier response; if none is found, it calls the
 * ExecuteFetchlet held in the request environment. A result or a FetchletException is wrapped in a
 * CollectionResponse, written back to the store, and then returned or rethrown.
 * CollectionMarshaller converts responses to and from XML through JAXB for the store.
 */
package oracle.sysman.si.core.utils.agent.pojo.executor;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.TimeoutException;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;

import oracle.sysman.emSDK.agent.credential.Credential;
import oracle.sysman.emSDK.agent.datacollection.CollectionResult;
import oracle.sysman.emSDK.agent.fetchlet.ExecuteFetchlet;
import oracle.sysman.emSDK.agent.fetchlet.Fetchlet;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.fetchlet.exception.UnknownFetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.SessionIdentifier;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.SessionManager;
import oracle.sysman.si.core.utils.agent.pojo.store.CollectionResultData;
import oracle.sysman.si.core.utils.agent.pojo.store.FetchletExceptionData;
import oracle.sysman.si.core.utils.agent.pojo.store.Store;
import oracle.sysman.si.core.utils.agent.pojo.store.StoreHelper;

/**
 * Fronting class for the Agent EE Fetchlet interface to deal with a POJO session. Identical requests on the same
 * source are serialized through a lock and their results are reused from the store.
 */
public class FetchletExec
{
  private static Logger logger = LoggerFactory.getLogger(FetchletExec.class);
  /**
   * Shared context include prefix.
   */
  public static final String BEAN_FETCHLET_CONTEXT_PREFIX      = "bean.fetchlet.context.";
  /**
   * Property to use to load the shared ExecuteFetchlet instance.
   */
  public static final String BEAN_EXEC_FETCHLET_PROP           = "bean.execute.fetchlet";
  /**
   * Property to use to load the shared Credential Map instance.
   */
  public static final String BEAN_EXEC_CREDMAP_PROP            = "bean.execute.credmap";

  /**
   * Timeout in milliseconds to lock on the request when the cache is enabled.
   */
  private static final long TIMEOUT_MILLIS_LOCK_ON_REQUEST = 10000l;

  /**
   * One shared marshaller instance is passed to StoreHelper for both the lookup and the write of
   * responses.
   */
  private static final Store.Marshaller marshaller         = new CollectionMarshaller();
  private static final Store            store              = StoreHelper.getGlobalStore();

  /**
   * Execute the Fetchlet reusing an existing session.
   * 
   * @param fetchletId
   *          The Fetchlet selector.
   * @param requestEnv
   *          The property bag holding environment variables.
   * @param colDesc
   *          The column description to determine the column projection required.
   * @param requestId
   *          The request identifier.
   * @param disableCache
   *          If set to true, a new request is executed even if an identical request's results are in the store.
   * @return The collection results.
   * @throws FetchletException
   *           thrown on error.
   * @throws UnknownFetchletException
   *           thrown when the Fetchlet is not recognized.
   */
  public static CollectionResult executeFetchlet(String fetchletId,
                                                 Properties requestEnv,
                                                 ArrayList<Fetchlet.ColumnDesc> colDesc,
                                                 String requestId,
                                                 boolean disableCache)
    throws FetchletException, UnknownFetchletException
  {
    // Both checks run before any lock is taken, so a rejected call never reaches the unlock in the
    // finally block.
    if (fetchletId == null)
    {
      throw new IllegalArgumentException("Null Fetchlet selector passed.");
    }
    if (requestId == null)
    {
      throw new IllegalArgumentException("Null Request id.");
    }
    final SessionIdentifier si = SessionManager.createSessionIdentifier(requestEnv);
    // Lowercasing the selector means "Foo" and "foo" produce equal sources, so they share locks
    // and stored responses.
    final CollectionSource source = new CollectionSource(si, fetchletId.toLowerCase());
    // CollectionRequest copies colDesc, so later changes to the caller's list do not alter this
    // key while it is locked or stored.
    final CollectionRequest request = new CollectionRequest(requestId, colDesc);
    // Set only after lock returns normally; with the cache disabled or after a timeout it stays
    // false and no unlock is attempted.
    boolean storeLocked = false;
    try
    {
      if (!disableCache)
      {
        // Waits at most 10000 ms for another thread holding the same source and request pair.
        StoreHelper.lock(source, request, TIMEOUT_MILLIS_LOCK_ON_REQUEST);
        storeLocked = true;
      }
    }
    catch (TimeoutException e)
    {
      // Another thread is taking long on the same request; this thread runs the fetchlet itself without the lock
      logger.debug("Timeout trying to reuse the result of another thread running same request on same source, going on...", e);
    }
    // Remains null when the store yields nothing or yields an object that is not a
    // CollectionResponse, which triggers a fresh execution below.
    CollectionResponse res = null;
    try
    {
      try
      {
        res = (CollectionResponse)StoreHelper.getResponse(requestEnv, source, request, marshaller, disableCache);
      }
      catch (ClassCastException e)
      {
        // Unexpected
        logger.debug("Invalid data in store, unexpected collision ?", e);
      }
      if (res == null)
      {
        // The clock starts before the executor lookup, so the recorded exec time covers the
        // environment copy as well as the fetchlet call.
        final long beginTime = System.currentTimeMillis();
        try
        {
          // The executor and the credential map are non-string objects placed in the Properties,
          // so they are read with get; getProperty would return null for them.
          final ExecuteFetchlet executor = (ExecuteFetchlet)requestEnv.get(BEAN_EXEC_FETCHLET_PROP);
          if (executor == null)
          {
            throw new RuntimeException("Cannot find ExecuteFetchlet in environment");
          }
          // The executor gets its own shallow copy, so entries it adds or removes do not reach
          // requestEnv, which is later handed to putResponse.
          final Properties env = new Properties();
          env.putAll(requestEnv);
          final Map<String, Credential> credMap = (Map<String, Credential>)requestEnv.get(BEAN_EXEC_CREDMAP_PROP);
          final CollectionResult colRes = executor.executeFetchlet(fetchletId, env, colDesc, credMap);
          res = new CollectionResponse(requestId, colRes, System.currentTimeMillis() - beginTime);
        }
        catch (FetchletException e)
        {
          // A FetchletException becomes a response instead of propagating, so failures are stored
          // like results and rethrown only after the lock is released; other exceptions skip
          // putResponse entirely.
          res = new CollectionResponse(requestId, e, System.currentTimeMillis() - beginTime);
        }
      }
      // Runs for both reused and fresh responses, so with disableCache true the new outcome still
      // replaces what the store holds.
      StoreHelper.putResponse(requestEnv, source, request, res, marshaller);
    }
    finally
    {
      // Releasing in finally keeps a RuntimeException from the executor from leaving the pair
      // locked, which would make every waiting thread sit through its full timeout.
      if (storeLocked) StoreHelper.unlock(source, request);
    }
    // The exception may come from the store as well as from this call, so a cached failure is
    // rethrown just like a fresh one.
    if (res.getException() != null) throw res.getException();
    return res.getCollectionResult();
  }

  /**
   * Store key for where data is collected; two sources match when both the session identifier and
   * the executor name match, with null matching only null.
   */
  private static final class CollectionSource implements Store.Source
  {
    SessionIdentifier id;
    String            executorName;

    public CollectionSource(SessionIdentifier id, String executorName)
    {
      this.id = id;
      this.executorName = executorName;
    }

    @Override
    public String getExecutorName()
    {
      return this.executorName;
    }

    public SessionIdentifier getSessionIdentifier()
    {
      return this.id;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object object)
    {
      if (this == object) return true;
      if (!(object instanceof CollectionSource)) return false;
      final CollectionSource other = (CollectionSource) object;
      if (this.id == null ? other.id != null : !this.id.equals(other.id)) return false;
      if(this.executorName == null ? other.executorName != null : !this.executorName.equals(other.executorName))
      {
        return false;
      }
      return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
      // Uses the same two fields as equals, so equal sources hash alike; for example, a null id
      // and a null name give 37 * (37 * 1 + 0) + 0 = 1369.
      final int PRIME = 37;
      int result = 1;
      result = PRIME * result + (this.id == null ? 0 : this.id.hashCode());
      result = PRIME * result + (this.executorName == null ? 0 : this.executorName.hashCode());
      return result;
    }

  }

  /**
   * Store key for what is asked: the request id together with the ordered list of requested
   * columns.
   */
  public static class CollectionRequest implements Store.Request
  {
    private final String                     requestId;
    private final List<Fetchlet.ColumnDesc>  colDesc;

    public CollectionRequest(String id, ArrayList<Fetchlet.ColumnDesc> colDesc)
    {
      this.requestId = id;
      this.colDesc = colDesc == null ? null : new ArrayList<Fetchlet.ColumnDesc>(colDesc);
    }

    @Override
    public String getIdentifier()
    {
      return this.requestId;
    }

    /**
     * Columns are compared pairwise in list order by name and type only, so [A, B] and [B, A]
     * count as different requests, and a null list equals only another null list.
     */
    private static boolean columnDescListEquals(List<Fetchlet.ColumnDesc> x, List<Fetchlet.ColumnDesc> y)
    {
      // TODO: optimize if the order is different, currently not so nice ...
      if (x == null || y == null) { return x == y; }
      if (x.size() != y.size()) return false;

      final Iterator<Fetchlet.ColumnDesc> ita = x.iterator();
      final Iterator<Fetchlet.ColumnDesc> itb = y.iterator();
      while (ita.hasNext() && itb.hasNext())
      {
        final Fetchlet.ColumnDesc cda = ita.next();
        final Fetchlet.ColumnDesc cdb = itb.next();
        // A null name or type matches only a null in the same position of the other descriptor.
        final boolean eq = (cda.getColumnName() == null ? cdb.getColumnName() == null : cda.getColumnName().equals(cdb.getColumnName()))
                           &&
                           (cda.getColumnType() == null ? cdb.getColumnType() == null : cda.getColumnType().equals(cdb.getColumnType()));
        if (!eq) return false;
      }
      return true;
    }

    @Override
    public boolean equals(Object obj)
    {
      if (obj == null) { return false; }
      if (getClass() != obj.getClass()) { return false; }
      final CollectionRequest other = (CollectionRequest) obj;
      if (this.requestId == null ? other.requestId != null : !this.requestId.equals(other.requestId)) return false;
      if (!columnDescListEquals(this.colDesc, other.colDesc)) return false;
      return true;
    }

    @Override
    public int hashCode()
    {
      // Only the id is hashed, which stays consistent with equals: requests with the same id but
      // different columns share a hash and are told apart by columnDescListEquals.
      return this.requestId != null ? this.requestId.hashCode() : 0;
    }

  }

  /**
   * JAXB reads and writes the private fields directly, and the empty constructor below lets it
   * build instances when decoding; each of the other two constructors sets either a result or an
   * exception.
   */
  @XmlAccessorType(XmlAccessType.FIELD)
  @XmlRootElement
  public static class CollectionResponse  implements Store.Response
  {
    private String originalRequest;

    /**
     * The adapter converts the SDK result type to a form JAXB can write; the exception field below
     * goes through its own adapter in the same way.
     */
    @XmlJavaTypeAdapter(value = CollectionResultData.CollectionResultAdapter.class)
    private CollectionResult colResult;

    private long execTime;

    @XmlJavaTypeAdapter(value = FetchletExceptionData.FetchletExceptionAdapter.class)
    private FetchletException exception;

    public CollectionResponse()
    {
    }
    
    public CollectionResponse(String originalRequest, CollectionResult col, long execTime)
    {
      this.originalRequest = originalRequest;
      this.execTime = execTime;
      this.colResult = col;
    }

    public CollectionResponse(String originalRequest, FetchletException exception, long execTime)
    {
      this.originalRequest = originalRequest;
      this.execTime = execTime;
      this.exception = exception;
    }

    public CollectionResult getCollectionResult()
    {
      return this.colResult;
    }

    public FetchletException getException()
    {
      return this.exception;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj)
    {
      if (obj == null) { return false; }
      if (getClass() != obj.getClass()) { return false; }
      final CollectionResponse other = (CollectionResponse) obj;
      // Only the result and the exception are compared; the original request id and the exec time
      // do not affect equality.
      if (this.colResult == null ? other.colResult != null : !this.colResult.equals(other.colResult)) return false;
      if (this.exception == null ? other.exception != null : !this.exception.equals(other.exception))
      {
        return false;
      }
      return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
      // Built from colResult alone, which equal responses share, so equal responses hash alike.
      return this.colResult == null ? 0 : this.colResult.hashCode();
    }

    @Override
    public long getExecTimeMillis()
    {
      return this.execTime;
    }

    public String getOriginalRequest()
    {
      return this.originalRequest;
    }

    @Override
    public long getTimestamp()
    {
      // Returns the collection timestamp in milliseconds, or 0 when the response holds an
      // exception or the result has no timestamp.
      if (colResult != null)
      {
        final Date d = colResult.getCollection_Timestamp();
        if (d != null)
        {
          return d.getTime();
        }
      }
      return 0;
    }
  }

  public static class CollectionMarshaller implements Store.Marshaller
  {
    static JAXBContext jaxbContext;

    /**
     * The context is built on first use and kept in the static field, so later calls reuse it
     * instead of rebuilding it.
     */
    static JAXBContext getContext() throws JAXBException
    {
      if (jaxbContext == null)
      {
        jaxbContext = JAXBContext.newInstance(CollectionResponse.class);
      }
      return jaxbContext;
    }
    @Override
    public void encodeResponse(Store.Response response, OutputStream outputStream) throws IOException
    {
      try
      {
        final Marshaller marshaller = getContext().createMarshaller();
        // Formatted output puts line breaks and indentation in the stored XML.
        marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
        // A response of any other type fails this cast and is reported to the store as an
        // IOException, after a debug log.
        final CollectionResponse data = (CollectionResponse) response;
        // The writer is created with an explicit UTF-8 encoding, so the stored bytes do not depend
        // on the platform default charset.
        marshaller.marshal(data, new OutputStreamWriter(outputStream, "UTF-8"));
      }
      catch (JAXBException e)
      {
        throw new IOException("Unable to encode data", e);
      }
      catch (ClassCastException ex)
      {
        logger.debug("Invalid data in store", ex);
        throw new IOException("Invalid data in store", ex);
      }
    }
    @Override
    public Store.Response decodeResponse(InputStream inputStream) throws IOException
    {
      try
      {
        // A new unmarshaller is created on every call, while the context behind it is shared.
        final Unmarshaller unmarshaller = getContext().createUnmarshaller();
        // Parse without DTDs or external entities
        final XMLInputFactory inputFactory = XMLInputFactory.newInstance();
        inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
        inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
        // The cast is needed because unmarshal returns Object; XML whose root maps to another type
        // ends in the ClassCastException branch below.
        final CollectionResponse result = (CollectionResponse) unmarshaller.unmarshal(inputFactory.createXMLStreamReader(inputStream));
        return result;
      }
      catch (JAXBException e)
      {
        // JAXB, stream and cast failures all surface as IOException, so the store sees one error
        // type for unreadable data.
        throw new IOException("Failed to decode input stream", e);
      }
      catch (XMLStreamException e)
      {
        throw new IOException("Failed to decode input stream", e);
      }
      catch (ClassCastException ex)
      {
        logger.debug("Invalid data in store", ex);
        throw new IOException("Invalid data in store", ex);
      }
    }
  }
}
