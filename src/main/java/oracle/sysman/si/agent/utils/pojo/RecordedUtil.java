package oracle.sysman.si.agent.utils.pojo;

import java.util.Properties;

import oracle.sysman.emSDK.agent.datacollection.CollectionResult;
import oracle.sysman.emSDK.agent.datacollection.CollectionRow;
import oracle.sysman.emSDK.agent.datacollection.collectionvalue.CollectionStringValue;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.core.utils.agent.pojo.executor.FetchletExec;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.SessionIdentifier;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.SessionManager;
import oracle.sysman.si.core.utils.agent.pojo.store.Store;
import oracle.sysman.si.core.utils.agent.pojo.store.StoreHelper;

/**
 * Lets a request that does not run through a fetchlet (a plain HTTP request, a TCP ping...)
 * take part in the response store like a fetchlet run: a recorded or still valid response is
 * looked up with {@link #getCollectionResponse()}, and a fresh one is handed back with
 * {@link #putResponse(FetchletExec.CollectionResponse)} so it is kept (and recorded in the
 * record modes). The response is a one row, one column collection holding the output string.
 */
public class RecordedUtil
{
    private static final Store.Marshaller MARSHALLER = new FetchletExec.CollectionMarshaller();

    private final String requestId;
    private final Properties requestEnv;
    private final RecordedSource source;
    private final FetchletExec.CollectionRequest request;

    /**
     * @param fetchletId name of the pseudo fetchlet the request is stored under
     * @param requestId identifier of the request (for instance the URL path)
     * @param requestEnv the request environment; it also identifies the target
     */
    public RecordedUtil(String fetchletId, String requestId, Properties requestEnv)
    {
        this.requestId = requestId;
        this.requestEnv = requestEnv;
        SessionIdentifier id = SessionManager.createSessionIdentifier(requestEnv);
        this.source = new RecordedSource(id, fetchletId == null ? null : fetchletId.toLowerCase());
        this.request = new FetchletExec.CollectionRequest(requestId, null);
    }

    /**
     * The stored response of the request, or null when the request has to run.
     */
    public FetchletExec.CollectionResponse getCollectionResponse() throws FetchletException
    {
        Store.Response res = StoreHelper.getResponse(requestEnv, source, request, MARSHALLER, false);
        if (res instanceof FetchletExec.CollectionResponse)
        {
            return (FetchletExec.CollectionResponse) res;
        }
        return null;
    }

    /**
     * Keeps the response of the request in the store.
     */
    public void putResponse(FetchletExec.CollectionResponse response) throws FetchletException
    {
        if (response != null)
        {
            StoreHelper.putResponse(requestEnv, source, request, response, MARSHALLER);
        }
    }

    /**
     * A successful response holding the output string, timed from beginTime (milliseconds).
     */
    public FetchletExec.CollectionResponse createSuccessResponse(String result, long beginTime)
    {
        CollectionResult colRes = new CollectionResult();
        CollectionRow row = new CollectionRow();
        row.addCollectionRowColumn(new CollectionStringValue(result));
        colRes.addCollectionRow(row);
        return new FetchletExec.CollectionResponse(requestId, colRes, System.currentTimeMillis() - beginTime);
    }

    private static final class RecordedSource implements Store.Source
    {
        private final SessionIdentifier id;
        private final String executorName;

        RecordedSource(SessionIdentifier id, String executorName)
        {
            this.id = id;
            this.executorName = executorName;
        }

        @Override
        public String getExecutorName()
        {
            return executorName;
        }

        @Override
        public boolean equals(Object object)
        {
            if (this == object) return true;
            if (!(object instanceof RecordedSource)) return false;
            RecordedSource other = (RecordedSource) object;
            if (id == null ? other.id != null : !id.equals(other.id)) return false;
            return executorName == null ? other.executorName == null : executorName.equals(other.executorName);
        }

        @Override
        public int hashCode()
        {
            int result = 37 + (id == null ? 0 : id.hashCode());
            return 37 * result + (executorName == null ? 0 : executorName.hashCode());
        }
    }
}
