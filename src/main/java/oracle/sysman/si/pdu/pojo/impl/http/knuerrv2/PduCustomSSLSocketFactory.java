/*
 * Opens SSL sockets through a delegate factory built from the platform's default trust managers,
 * and limits every socket it returns to one fixed list of cipher suites. Two statics are filled
 * lazily and shared: the delegate factory, and the default instance handed out by
 * getDefaultPduCustom with the JVM's default cipher suites. The constructor fetches the shared
 * delegate, and each createSocket overload calls the matching delegate method, then sets the
 * enabled suites before returning. If the delegate cannot be built, the checked error becomes an
 * unchecked RuntimeException.
 */
package oracle.sysman.si.pdu.pojo.impl.http.knuerrv2;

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

    private static TrustManager NO_OP_TRUST_MANAGER = new X509TrustManager() {
        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }

        @Override
        public void checkClientTrusted(X509Certificate[] certs, String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] certs, String authType) {
        }
    };

    /**
     * Stored as passed; reported as both the default and the supported suites, and enabled on
     * every socket this factory creates.
     */
    private final String[] sslCipherSuites;

    /**
     * Filled once in the constructor from the shared static factory, so every instance opens
     * sockets through the same delegate.
     */
    private SSLSocketFactory sslSocketFactory;

    /**
     * Volatile, so a thread that reads it outside the lock sees a fully published factory.
     */
    private static volatile SSLSocketFactory pduTrustedSSLSocketFactory;

    private static volatile PduCustomSSLSocketFactory defaultInstance;

    // the platform's default cipher suites, the ones this JVM lets a handshake use
    private static final String[] WORKING_CIPHER_SUITES = ((SSLSocketFactory) SSLSocketFactory.getDefault()).getDefaultCipherSuites();

    /**
     * @param sslCipherSuites
     */
    private PduCustomSSLSocketFactory(String[] sslCipherSuites) {
        this.sslCipherSuites = sslCipherSuites;
        try {
            sslSocketFactory = getPduTrustedSSLSocketFactory();
        } catch (GeneralSecurityException | IOException e) {
            // Rethrows unchecked, so construction fails outright rather than leaving an instance
            // whose delegate is null.
            hitException(e);
        }
    }

    private void hitException(Exception e) {
        throw new RuntimeException("Cannot initialize custom Knuer PDU v2 HTTPS Custom SSLSocketFactory", e);
    }

    public static SSLSocketFactory getDefaultPduCustom() {
        PduCustomSSLSocketFactory local;
        // Two threads may both see null here and each build an instance; only the first one stored
        // under the lock is kept, and the others are discarded.
        if (defaultInstance == null) {
            local = new PduCustomSSLSocketFactory(WORKING_CIPHER_SUITES);
            synchronized (PduCustomSSLSocketFactory.class) {
                if (defaultInstance == null) {
                    defaultInstance = local;
                }
            }
        }
        // Read again after the lock, so a thread whose own instance was discarded still returns
        // the stored one.
        return defaultInstance;
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.net.ssl.SSLSocketFactory#getDefaultCipherSuites()
     */
    @Override
    public String[] getDefaultCipherSuites() {
        return this.sslCipherSuites;
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.net.ssl.SSLSocketFactory#getSupportedCipherSuites()
     */
    @Override
    public String[] getSupportedCipherSuites() {
        // The same array as the default suites, so callers see no wider choice than what gets
        // enabled.
        return this.sslCipherSuites;
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.net.ssl.SSLSocketFactory#createSocket(java.net.Socket, java.lang.String, int, boolean)
     */
    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // The cast holds because the delegate comes from an SSLContext, whose factories return
        // SSLSocket instances.
        SSLSocket sck = (SSLSocket) this.sslSocketFactory.createSocket(s, host, port, autoClose);
        // Applied before any handshake, so negotiation can pick only from this list; per
        // SSLSocket, a suite the delegate does not support makes this throw
        // IllegalArgumentException.
        sck.setEnabledCipherSuites(this.sslCipherSuites);
        return sck;
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.net.SocketFactory#createSocket(java.lang.String, int)
     */
    @Override
    public Socket createSocket(String host, int port) throws IOException {
        SSLSocket sck = (SSLSocket) this.sslSocketFactory.createSocket(host, port);
        // Same step as the layered overload: the delegate connects, then the suite list replaces
        // the platform defaults.
        sck.setEnabledCipherSuites(this.sslCipherSuites);
        return sck;
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.net.SocketFactory#createSocket(java.lang.String, int, java.net.InetAddress, int)
     */
    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        SSLSocket sck = (SSLSocket) this.sslSocketFactory.createSocket(host, port, localHost, localPort);
        sck.setEnabledCipherSuites(this.sslCipherSuites);
        return sck;
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.net.SocketFactory#createSocket(java.net.InetAddress, int)
     */
    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        SSLSocket sck = (SSLSocket) this.sslSocketFactory.createSocket(host, port);
        sck.setEnabledCipherSuites(this.sslCipherSuites);
        return sck;
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.net.SocketFactory#createSocket(java.net.InetAddress, int, java.net.InetAddress, int)
     */
    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
            throws IOException {
        SSLSocket sck = (SSLSocket) this.sslSocketFactory.createSocket(address, port, localAddress, localPort);
        sck.setEnabledCipherSuites(this.sslCipherSuites);
        return sck;
    }

    /**
     * Builds an SSL socket factory backed by the platform default trust managers.
     * 
     * @return SSLSocketFactory
     * @throws KeyStoreException
     * @throws IOException
     * @throws CertificateException
     * @throws NoSuchAlgorithmException
     * @throws KeyManagementException
     */
    private static SSLSocketFactory loadTrustStore() throws KeyStoreException, IOException, CertificateException, NoSuchAlgorithmException, KeyManagementException{
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory use the platform's default trust store.
        tmf.init((KeyStore) null);
        TrustManager[] trustManagers = tmf.getTrustManagers();

        SSLContext context = SSLContext.getInstance("SSL");
        // Null key managers means no client certificate is offered; a null SecureRandom selects
        // the default source.
        context.init(null, trustManagers, null);
        return context.getSocketFactory();
    }

    /**
     * Returns the shared SSLSocket factory used for the PDU connections. Thread safe. Operates as singleton.
     * 
     * @return SSLSocketFactory
     * @throws KeyStoreException
     * @throws IOException
     * @throws CertificateException
     * @throws NoSuchAlgorithmException
     * @throws KeyManagementException
     */
    private static SSLSocketFactory getPduTrustedSSLSocketFactory() throws CertificateException, NoSuchAlgorithmException, KeyStoreException,
            KeyManagementException, IOException {

        // Same lazy pattern as getDefaultPduCustom: racing threads may each call loadTrustStore,
        // but only the first result is stored and returned to all.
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
