package oracle.sysman.emo.util.rec;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.api.client.config.ClientConfig;
import com.sun.jersey.api.client.config.DefaultClientConfig;
import com.sun.jersey.core.util.MultivaluedMapImpl;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.Map;

import javax.ws.rs.core.MultivaluedMap;

import oracle.sysman.emSDK.util.logging.Logger;

/**
 * An utility class to send REST client request to cloud for backup on prem
 */

public class HaRESTClient
{

    /**
     * identity domain header key
     */
    public static final String IDENTITY_DOMAIN_HEADER = "X-USER-IDENTITY-DOMAIN-NAME";

    
    /**
     * basic authentication encoding key
     */
    public static final String BASIC_ENCODING = "Basic ";
    
    /**
     * Authorization header key
     */
    public static final String AUTHORIZATION_HEADER = "Authorization";
    
    
    /**
     * Accept Header key
     */
    public static final String ACCEPT_HEADER = "Accept";
    
    
    /**
     * JSON media value
     */   
    public static final String JSON_MEDIA = "application/json";
    
    /**
     * Connect Timeout In milliseconds for REST Client
     */
    public static final int CONNECT_TIMEOUT_MS = 2 * 60 * 1000;      // 120 seconds
    
    
    /**
     * Read Read timeout In milliseconds for REST Client
     */
    public static final int READ_TIMEOUT_MS = 6 * 60 * 1000;        // 360 seconds
    
    
    private static Logger m_logger = Logger.getLogger(HaRESTClient.class);
    
    /**
     * This field is shared by all callers. It is created lazily by the synchronized getClient and
     * reused, so timeout changes affect every request.
     */
    private static Client client = null;
    
    /**
     *  Generic method that issues HTTP request of a given method type
     *  to a given host and URL. It find an exclusive REST client instance (singleton) 
     *  for all HTTP transactions.
     *
     * @param method                    HTTP method
     * @param url                       HTTP URL
     * @param qryParams                 HTTP post query params
     * @param reqHdrs                   HTTP request headers
     * @param body                      HTTP request body
     */
    
    public static ClientResponse request (final String method, 
                                   final String url,
                                   final Map<String, String> qryParams,
                                   final Map<String, String> reqHdrs,
                                   final String body) throws Exception
    {
    
        // Blank strings are rejected as well as null, before any client is created.
        if (method == null || method.trim().isEmpty())
            throw new IllegalArgumentException("HaRESTClient:request:HTTP method cannot be null/empty");
            
        if (url == null || url.trim().isEmpty()) 
            throw new IllegalArgumentException("HaRESTClient:request:HTTP request URI cannot be null/empty");
        
        ClientResponse resp = null;

        
        // The client is written back to the shared field without holding the lock; getClient
        // always returns the same instance once it has been created.
        client = getClient();
        
        WebResource resource = client.resource(url);
        MultivaluedMapImpl impl = new MultivaluedMapImpl(); 
        
        if (qryParams != null && !qryParams.isEmpty())
        {
            String key = null, value = null;
            
            for (Map.Entry<String, String> e : qryParams.entrySet())
            {
                key = e.getKey();
                try
                {    
                    // Only the value is URL-encoded; the key is added as is. A null value makes
                    // URLEncoder throw NullPointerException, which is not caught here.
                    value = URLEncoder.encode(e.getValue(), "UTF-8");
                }
                catch (UnsupportedEncodingException ex)
                {
                    m_logger.severe(MessageFormat.format("HaRESTClient:request(): Failed to encode and add query param: {0}", key) 
                                    + "\n" + ex.toString());
                    // The parameter is skipped rather than failing the whole request.
                    continue;
                }
                
                m_logger.fine(MessageFormat.format("HaRESTClient:request():Query Param: {0}={1}", key, value));
                impl.add(key,value);
            }
           
             resource = resource.queryParams(impl);
        }
        
        m_logger.fine(MessageFormat.format("HaRESTClient:request():Resource with query params :: {0} ", resource.toString()));
        
        WebResource.Builder builder = resource.getRequestBuilder();
        
        if (reqHdrs != null && !reqHdrs.isEmpty()) 
        {
            for (Map.Entry<String, String> e : reqHdrs.entrySet())
            {
                // credentials in the Authorization header are not written to the log
                String logValue = AUTHORIZATION_HEADER.equalsIgnoreCase(e.getKey()) ? "********" : e.getValue();
                m_logger.fine(MessageFormat.format("HaRESTClient:request(): request headers  {0}: {1}", e.getKey(), logValue));
                builder = builder.header(e.getKey(), e.getValue());
            }
       }
        
        // The body may be null for methods without one. HTTP error statuses come back in the
        // response rather than as exceptions.
        resp = (ClientResponse) builder.method(method, ClientResponse.class, body);
                                    
        if (resp != null)
            m_logger.fine(MessageFormat.format("HaRESTClient:request:Response status: {0}", resp.getStatus()));
          
        return resp;
    }


    public synchronized static Client getClient()
    {
        // Timeouts are set only on first creation: 2*60*1000 = 120000 ms to connect and 6*60*1000
        // = 360000 ms to read.
        if (client == null)
        {
             ClientConfig cc = new DefaultClientConfig();
             client = Client.create(cc);
             client.setConnectTimeout(CONNECT_TIMEOUT_MS);
             client.setReadTimeout(READ_TIMEOUT_MS);
        }
        
        return client;
    }
}
