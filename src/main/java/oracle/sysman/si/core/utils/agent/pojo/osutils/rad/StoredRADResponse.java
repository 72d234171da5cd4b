package oracle.sysman.si.core.utils.agent.pojo.osutils.rad;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.core.utils.agent.pojo.store.Store;

/**
 * The outcome of a RAD request as kept in the store: either the response or the exception the
 * request failed with.
 *
 * @param <T> the type of the response value
 */
public class StoredRADResponse<T> implements Store.Response
{
    private final RADResponse radResponse;
    private final FetchletException exception;
    private final long timestamp;

    public StoredRADResponse(RADResponse radResponse)
    {
        this.radResponse = radResponse;
        this.exception = null;
        // the data is as old as the start of the request
        this.timestamp = System.currentTimeMillis() - (null == radResponse ? 0L : radResponse.getExecTimeMillis());
    }

    public StoredRADResponse(FetchletException exception)
    {
        this.radResponse = null;
        this.exception = exception;
        this.timestamp = System.currentTimeMillis();
    }

    public RADResponse getRadResponse()
    {
        return radResponse;
    }

    public FetchletException getException()
    {
        return exception;
    }

    /** The response value; null for a failure. */
    @SuppressWarnings("unchecked")
    public T getValue()
    {
        return (null == radResponse) ? null : (T) radResponse.getResponse();
    }

    @Override
    public long getExecTimeMillis()
    {
        return (null == radResponse) ? 0L : radResponse.getExecTimeMillis();
    }

    @Override
    public long getTimestamp()
    {
        return timestamp;
    }

    @Override
    public String toString()
    {
        return "StoredRADResponse[" + (null != exception ? "exception=" + exception.getMessage() : radResponse) + "]";
    }
}
