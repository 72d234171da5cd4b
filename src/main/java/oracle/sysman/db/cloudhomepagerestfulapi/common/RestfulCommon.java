package oracle.sysman.db.cloudhomepagerestfulapi.common;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.config.ClientConfig;
import com.sun.jersey.api.client.config.DefaultClientConfig;
import com.sun.jersey.client.urlconnection.HTTPSProperties;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/*
 * Base class for common functionality for REST calls.
 */
public class RestfulCommon
{
    /**
     * Create and return the REST client object.
     * @param protocol to be used.
     * @return Rest Client.
     */
    protected static Client setupClient(final String protocol)
    {
        // Stays null when the HTTPS setup throws, so callers can get null back for an "https"
        // protocol.
        Client client = null;
        String clientProtocol = protocol;
        // For HTTPS the default trust store and host name verification are used.
        if ("https".equalsIgnoreCase(protocol))
        {
            HostnameVerifier hostVer = HttpsURLConnection.getDefaultHostnameVerifier();
            try
            {
                ClientConfig config = new DefaultClientConfig();
                SSLContext ctx = SSLContext.getInstance("SSL");
                // Null key and trust managers plus a null random make the context fall back to the
                // JVM default trust store and random source.
                ctx.init(null, null, null);
                // Jersey reads this property to apply the verifier and context to every HTTPS
                // connection the client opens.
                config.getProperties().put(HTTPSProperties.PROPERTY_HTTPS_PROPERTIES, new HTTPSProperties(hostVer, ctx));
                client = Client.create(config);
            }
            catch(NoSuchAlgorithmException nsae)
            {
                System.out.println("NoSuchAlgorithmException caught = "+nsae.getMessage());
            }
            catch(KeyManagementException kme)
            {
                System.out.println("KeyManagementException caught = "+kme.getMessage());
            }
        }
        else
        {
            // Any protocol other than "https", including null, gets a plain client with default
            // settings.
            client = Client.create();
        }
        
        return client;
    }
}
