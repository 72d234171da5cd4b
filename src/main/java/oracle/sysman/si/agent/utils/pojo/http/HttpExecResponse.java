package oracle.sysman.si.agent.utils.pojo.http;

/**
 * The response of an HTTP request run by an {@link HttpExec}: its body.
 */
public class HttpExecResponse
{
    private final String body;

    public HttpExecResponse(String body)
    {
        this.body = body;
    }

    public String getBody()
    {
        return body;
    }
}
