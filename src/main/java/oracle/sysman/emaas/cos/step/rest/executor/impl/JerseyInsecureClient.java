package oracle.sysman.emaas.cos.step.rest.executor.impl;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.client.urlconnection.HttpURLConnectionFactory;
import com.sun.jersey.client.urlconnection.URLConnectionClientHandler;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emaas.cos.step.rest.proxyconfig.ProxyConfiguration;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Jersey client for REST steps that their definition marks as insecure: HTTPS connections of this
 * client accept any server certificate and host name. Connections are opened through the proxy
 * configuration, like those of the regular client.
 */
public final class JerseyInsecureClient {

	private static final Logger LOGGER = LogManager.getLogger(JerseyInsecureClient.class);

	private JerseyInsecureClient() {
	}

	/**
	 * Return a new instance of the insecure Jersey client
	 * @param pc the proxy configuration connections are opened with
	 * @return Client
	 * @throws ServiceException when the SSL context cannot be set up
	 */
	public static Client getFreshJerseyInsecureClient(final ProxyConfiguration pc) throws ServiceException {
		final SSLSocketFactory socketFactory;
		try {
			SSLContext ctx = SSLContext.getInstance("TLS");
			ctx.init(null, new TrustManager[] { new TrustAllManager() }, new SecureRandom());
			socketFactory = ctx.getSocketFactory();
		} catch (GeneralSecurityException e) {
			throw new ServiceException("Unable to set up the SSL context of the insecure REST client", e);
		}
		final HostnameVerifier anyHost = (hostname, session) -> true;

		return new Client(new URLConnectionClientHandler(new HttpURLConnectionFactory() {
			@Override
			public HttpURLConnection getHttpURLConnection(URL url) throws IOException {
				LOGGER.debug("Insecure URL Connection: {}", url);
				HttpURLConnection conn;
				try {
					conn = pc.getConnection(url);
				} catch (Exception e) {
					throw new IOException(e);
				}
				if (conn instanceof HttpsURLConnection) {
					HttpsURLConnection https = (HttpsURLConnection) conn;
					https.setSSLSocketFactory(socketFactory);
					https.setHostnameVerifier(anyHost);
				}
				return conn;
			}
		}));
	}

	/**
	 * Accepts every certificate chain.
	 */
	private static final class TrustAllManager implements X509TrustManager {
		@Override
		public void checkClientTrusted(X509Certificate[] chain, String authType) {
		}

		@Override
		public void checkServerTrusted(X509Certificate[] chain, String authType) {
		}

		@Override
		public X509Certificate[] getAcceptedIssuers() {
			return new X509Certificate[0];
		}
	}
}
