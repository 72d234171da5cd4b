/*
 * Supplies a singleton SSLSocketFactory. It builds its sockets with a factory from an SSLContext
 * set up with the JVM's default trust managers, and it forces each socket's enabled cipher suites
 * to the default suites captured when the class loads. getDefaultPduCustom creates the instance
 * lazily, and the constructor gets the shared underlying factory from
 * getPduTrustedSSLSocketFactory, which loads trust once and caches it. Each createSocket overload
 * delegates to that factory, casts the result to SSLSocket and sets the suites before returning
 * it.
 */
package oracle.sysman.si.pdu.pojo.fwk.http;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class PduCustomSSLSocketFactory extends SSLSocketFactory {

  /**
   * Suites returned by both cipher-suite getters and enabled on every socket this factory creates.
   */
  private final String[] sslCipherSuites;
  private SSLSocketFactory sslSocketFactory;

  private PduCustomSSLSocketFactory(String[] cipherSuites) {
    super();
    this.sslCipherSuites = cipherSuites;

    try {
      // All instances share the one cached factory, so trust setup normally runs once per class
      // load.
      sslSocketFactory = getPduTrustedSSLSocketFactory();
    } catch (GeneralSecurityException | IOException e) {
      hitException(e);
    }
  }

  /**
   * Wraps checked security and I/O failures so that callers of getDefaultPduCustom get an
   * unchecked exception instead.
   */
  private void hitException(Exception e) {
    throw new RuntimeException("Cannot initialize custom Knuer PDU v2 HTTPS Custom SSLSocketFactory", e);
  }

  private static volatile SSLSocketFactory pduTrustedSSLSocketFactory;

  private static volatile PduCustomSSLSocketFactory defaultInstance;

  /**
   * Taken once from the JVM default factory when the class loads; every instance made by
   * getDefaultPduCustom uses this array.
   */
  private static final String[] WORKING_CIPHER_SUITES =
      ((SSLSocketFactory) SSLSocketFactory.getDefault()).getDefaultCipherSuites();

  /**
   * Returns a <em>singleton</em> instance of a {@code PduCustom} {@code SSLSocketFactory}.
   *
   * @return a {@code PduCustom} {@code SSLSocketFactory}
   */
  public static SSLSocketFactory getDefaultPduCustom() {
    // A new instance is built before the lock is taken, so racing threads may each build one, but
    // only the first stored is kept and returned to all of them.
    if (defaultInstance == null) {
      PduCustomSSLSocketFactory local = new PduCustomSSLSocketFactory(WORKING_CIPHER_SUITES);
      synchronized (PduCustomSSLSocketFactory.class) {
        if (defaultInstance == null) {
          defaultInstance = local;
        }
      }
    }

    return defaultInstance;
  }

  @Override
  public String[] getDefaultCipherSuites() {
    return sslCipherSuites;
  }

  @Override
  public String[] getSupportedCipherSuites() {
    return sslCipherSuites;
  }


  @Override
  public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
    SSLSocket sck = (SSLSocket) sslSocketFactory.createSocket(s, host, port, autoClose);
    // Replaces whatever suites the delegate enabled; each overload below repeats this step.
    sck.setEnabledCipherSuites(sslCipherSuites);
    return sck;
  }

  @Override
  public Socket createSocket(String host, int port) throws IOException {
    SSLSocket sck = (SSLSocket) sslSocketFactory.createSocket(host, port);
    sck.setEnabledCipherSuites(sslCipherSuites);
    return sck;
  }

  @Override
  public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
    SSLSocket sck = (SSLSocket) sslSocketFactory.createSocket(host, port, localHost, localPort);
    sck.setEnabledCipherSuites(sslCipherSuites);
    return sck;
  }

  @Override
  public Socket createSocket(InetAddress host, int port) throws IOException {
    SSLSocket sck = (SSLSocket) sslSocketFactory.createSocket(host, port);
    sck.setEnabledCipherSuites(sslCipherSuites);
    return sck;
  }

  @Override
  public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
      throws IOException {
    SSLSocket sck = (SSLSocket) sslSocketFactory.createSocket(address, port, localAddress, localPort);
    sck.setEnabledCipherSuites(sslCipherSuites);
    return sck;
  }


  private static TrustManager NO_OP_TRUST_MANAGER = new X509TrustManager() {
    @Override
    public X509Certificate[] getAcceptedIssuers() {
      return new X509Certificate[]{};
    }

    @Override
    public void checkClientTrusted(X509Certificate[] certs, String authType) {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] certs, String authType) {
    }
  };

  private static SSLSocketFactory loadTrustStore()
      throws KeyStoreException, IOException, CertificateException, NoSuchAlgorithmException, KeyManagementException {
    TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
    // A null KeyStore makes the factory fall back to the JVM's default trust store.
    tmf.init((KeyStore) null);
    TrustManager[] trustManagers = tmf.getTrustManagers();
    SSLContext context = SSLContext.getInstance("SSL");
    // Null key managers means no client certificate is offered; a null SecureRandom uses the
    // default source.
    context.init(null, trustManagers, null);

    return context.getSocketFactory();
  }

  private static SSLSocketFactory getPduTrustedSSLSocketFactory()
      throws CertificateException, NoSuchAlgorithmException, KeyStoreException, KeyManagementException, IOException {
    // Same pattern as getDefaultPduCustom: when threads race, the factory loaded by a losing
    // thread is discarded.
    if (pduTrustedSSLSocketFactory == null) {
      SSLSocketFactory ssf = loadTrustStore();
      synchronized (PduCustomSSLSocketFactory.class) {
        if (pduTrustedSSLSocketFactory == null) {
          pduTrustedSSLSocketFactory = ssf;
        }
      }
    }

    return pduTrustedSSLSocketFactory;
  }

}
