package oracle.sysman.si.core.utils.agent.pojo.osutils.rad;

/**
 * The value a RAD request returned and the time the request took.
 */
public class RADResponse
{
    private Object response;
    private long execTimeMillis;

    /** For the XML decoder of the store. */
    public RADResponse()
    {
    }

    public RADResponse(Object response, long execTimeMillis)
    {
        this.response = response;
        this.execTimeMillis = execTimeMillis;
    }

    public Object getResponse()
    {
        return response;
    }

    public void setResponse(Object response)
    {
        this.response = response;
    }

    public long getExecTimeMillis()
    {
        return execTimeMillis;
    }

    public void setExecTimeMillis(long execTimeMillis)
    {
        this.execTimeMillis = execTimeMillis;
    }

    @Override
    public String toString()
    {
        return "RADResponse[execTimeMillis=" + execTimeMillis + ", response=" + response + "]";
    }
}
