package oracle.sysman.wlm.client;

import java.io.IOException;
import java.io.Serializable;
import java.net.Socket;
import java.rmi.server.RMIClientSocketFactory;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * EMRMISSLClientSocketFactory implements an SSL RMI socket factory which creates SSL
 * sockets which verify the server certificate against a provided Trusted Certificate,
 * and which uses a specified cipher.
 *
 */
public class EMRMISSLClientSocketFactory
  implements RMIClientSocketFactory, Serializable 
{
  /**
   * The certificate file name is the only serialized state; the SSL objects are transient and are
   * rebuilt lazily on the first createSocket after deserialization.
   */
  private static final long serialVersionUID = 1L;
  
  // property name for the Trusted Certificate
  private static final String EM_WLM_CLIENT_TLS_CERTFILE = "oracle.em.wlm.client.tls.certFile";
  
  // various Java SSL objects for managing SSL sockets
  private transient WLMTrustManager m_trustStoreMngr = null;
  private transient volatile SSLContext m_sslCtx = null;
  private transient SSLSocketFactory m_sslFactory = null;
  
  // certificate file name
  private String m_certFile = null;

  /**
   * Default no-arg constructor.
   */
  public EMRMISSLClientSocketFactory()
  {
  }
  
  /**
   * Constructor which takes a certificate file name.
   * 
   * @param certFile Certificate Authority certificate file name.
   */
  public EMRMISSLClientSocketFactory(String certFile)
  {
    this.m_certFile = certFile;
  }

  /**
   * Creates an SSL socket for server connection with the specified options.  
   *
   * This class doesn't retain any reference to the resulting socket.
   *
   * @param host Server host.
   * @param port Server port.
   *
   * @exception IOException Fails to create the SSL socket or to enable the
   *            specified SSL ciphersuites and protocols.
   */
  public Socket createSocket(String host, int port) throws IOException 
  {
    // Lazy initialization is unsynchronized, so concurrent first calls may each build an SSL
    // context.
    SSLSocket sslSocket = null;
    boolean configured = false;
    try
    {
      // initialize the SSL context on first use
      if (m_sslCtx == null) 
      {
        // Runs only when no context exists yet; later sockets reuse the same factory and trust
        // manager.
        initSSLcontext();
      }
      
      String cipherSuites = System.getProperty("oracle.em.wlm.client.tls.enabledCipherSuites");
      String protocols = System.getProperty("oracle.em.wlm.client.tls.enabledProtocols");
      if (cipherSuites == null || protocols == null)
      {
        throw new IOException("SSL cipher suites or protocols are not configured");
      }

      // create an SSL socket using the trust manager
      sslSocket = (SSLSocket)m_sslFactory.createSocket(host, port);

      // set the cipher suite to the one specified
      sslSocket.setEnabledCipherSuites(cipherSuites.split(","));
      
      // set the supported protocols
      sslSocket.setEnabledProtocols(protocols.split(","));
      configured = true;
    } 
    catch (IllegalArgumentException e)
    {
      // Configuration and SSL setup failures are wrapped in IOException, which is what the
      // RMIClientSocketFactory contract allows createSocket to throw.
      throw (IOException) new IOException(e.getMessage()).initCause(e);
    }
    catch (NoSuchAlgorithmException e)
    {
      throw (IOException) new IOException(e.getMessage()).initCause(e);
    }
    catch (KeyManagementException e)
    {
      throw (IOException) new IOException(e.getMessage()).initCause(e);
    }
    finally
    {
      if (!configured && sslSocket != null)
      {
        try
        {
          sslSocket.close();
        }
        catch (IOException ignored)
        {
        }
      }
    }
    return sslSocket;
  }
  
  /**
   * 
   * Initializes the SSL socket factory using a trust manager which contains
   * the Trusted Certificate for the CA.
   * 
   * @throws IOException Cannot initialize the SSL context from the certificate file.
   * @throws NoSuchAlgorithmException
   * @throws KeyManagementException
   */
  private void initSSLcontext() throws IOException, NoSuchAlgorithmException, KeyManagementException
  {
    // create a trust manager containing the specified CA certificate file

    // use specified certificate or default to jvm property
    String certFileName = (m_certFile != null && !m_certFile.isEmpty()) ? 
                              m_certFile : System.getProperty(
                                EM_WLM_CLIENT_TLS_CERTFILE);

    // set default certificate location in system properties
    System.setProperty(EM_WLM_CLIENT_TLS_CERTFILE, certFileName);
    
    // create trust manager using CA certificates            
    m_trustStoreMngr = new WLMTrustManager(
        WLMTrustManager.getCertificateList(certFileName));
  
    // create SSL Context using specified trust manager
    SSLContext sslCtx = SSLContext.getInstance("TLSv1.2");
    // Passing null key managers means no client certificate is presented, and a null SecureRandom
    // lets the platform choose its default source.
    sslCtx.init(null, new TrustManager[] { m_trustStoreMngr}, null);
    m_sslFactory = sslCtx.getSocketFactory();
    m_sslCtx = sslCtx;
  }
}
