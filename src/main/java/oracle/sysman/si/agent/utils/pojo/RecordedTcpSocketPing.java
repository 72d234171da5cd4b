package oracle.sysman.si.agent.utils.pojo;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Properties;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.core.utils.agent.pojo.executor.FetchletExec;

/**
 * Checks that a TCP port of a host accepts connections. The outcome is kept in the response
 * store like a fetchlet result, so it can be recorded and played back.
 */
public final class RecordedTcpSocketPing
{
    private static final String FAKE_FETCHLET_ID = "TcpSocketPing_";

    private RecordedTcpSocketPing()
    {
    }

    /**
     * Opens (and closes) a TCP connection to host:port.
     *
     * @param host host name or address
     * @param port TCP port
     * @param timeoutMillis connect timeout in milliseconds
     * @param requestEnv the request environment
     * @throws FetchletException when the port can't be reached; its nested exception tells why
     */
    public static void doTcpPing(String host, int port, int timeoutMillis, Properties requestEnv)
        throws FetchletException
    {
        String requestId = host + ":" + port;
        RecordedUtil recordedUtil = new RecordedUtil(FAKE_FETCHLET_ID, requestId, requestEnv);
        FetchletExec.CollectionResponse res = recordedUtil.getCollectionResponse();
        if (res == null)
        {
            long beginTime = System.currentTimeMillis();
            try (Socket socket = new Socket())
            {
                socket.connect(new InetSocketAddress(host, port), timeoutMillis);
                res = recordedUtil.createSuccessResponse("OK", beginTime);
            }
            catch (IOException | IllegalArgumentException e)
            {
                res = new FetchletExec.CollectionResponse(requestId,
                        new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,
                                "TCP connection to " + requestId + " failed", e),
                        System.currentTimeMillis() - beginTime);
            }
            recordedUtil.putResponse(res);
        }
        if (res.getException() != null)
        {
            throw res.getException();
        }
    }
}
