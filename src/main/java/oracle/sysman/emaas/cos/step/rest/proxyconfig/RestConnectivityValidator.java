/*
 * Checks that a proxy configuration can reach outside hosts by sending GET requests, first to a
 * group of HTTP test URLs and then to a group of HTTPS ones, using built-in defaults for a group
 * when the configuration's array is null. Within a group, checkUrls tries the URLs in order and
 * stops at the first one whose status code falls in an accepted family. If none succeeds, it logs
 * and collects a message for every failed URL and throws them together. getInvocation and invoke
 * are protected, so a subclass can change how each request is built or sent.
 */
package oracle.sysman.emaas.cos.step.rest.proxyconfig;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import javax.ws.rs.core.Response;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emaas.cos.step.rest.executor.RESTInvocation;
import oracle.sysman.emaas.cos.step.rest.executor.RESTInvocationResult;
import oracle.sysman.emaas.cos.step.rest.executor.impl.JerseyRestInvokerSync;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Validates proxy connectivity.
 *
 */
public class RestConnectivityValidator
{
	private static final Logger LOG = LogManager.getLogger(RestConnectivityValidator.class);

	/**
	 * The first %s is the use-case label and the second is the URL; the derived formats append the
	 * status code, so arguments go in the order useCase, url, statusCode.
	 */
	private static final String ERRMSG_PREFIX = "%s - ERROR connecting to URL: %s";
	
	public static final String ERRMSG_UNRECOGNIZED_STATUS = ERRMSG_PREFIX + ", Unrecognized HTTP response code: %d";
	public static final String ERRMSG_UNSUCCESSFUL_RESPONSE = ERRMSG_PREFIX + ", HTTP response code: %d";
	public static final String ERRMSG_CANNOT_CONNECT = ERRMSG_PREFIX;
	
	/**
	 * Informational (1xx), successful (2xx) and redirection (3xx) responses count as reaching the
	 * URL; client errors, server errors and the OTHER family count as failures.
	 */
	public static final EnumSet<Response.Status.Family> VALID_RESPONSE_FAMILIES = EnumSet
			.of(Response.Status.Family.INFORMATIONAL, Response.Status.Family.REDIRECTION, Response.Status.Family.SUCCESSFUL);

	/**
	 * The defaults apply only when the configuration returns null for that group; an empty array
	 * is used as it is.
	 */
	private static final String[] HTTP_TESTURLS = { "http://www.facebook.com", "http://www.google.com" };
	private static final String[] HTTPS_TESTURLS = { "https://www.facebook.com", "https://www.google.com" };


	/**
	 * Validates the specified proxy configuration.
	 *
	 * @param proxyConfiguration The proxy configuration.
	 *
	 * @throws ServiceException Thrown if the proxy configuration is not valid.
	 */
	public void validateConfiguration(final ProxyConfiguration proxyConfiguration) throws ServiceException {
		// The HTTPS group is tried only if the HTTP group passed. Any exception, including the
		// ServiceException from checkUrls, is wrapped in a new ServiceException.
		try {
			// Test HTTP URLs through proxy
			checkUrls("Test HTTP URL", proxyConfiguration, getTestUrls(proxyConfiguration.getHttpTestUrls(), HTTP_TESTURLS));

			// Test HTTPS URLs through proxy
			checkUrls("Test HTTPS URL", proxyConfiguration, getTestUrls(proxyConfiguration.getHttpsTestUrls(), HTTPS_TESTURLS));
		} catch (Exception e) {
			throw new ServiceException(e);
		}
	}

	/**
	 * Returns at the first accepted URL and throws only if all fail. For example, if the first URL
	 * throws and the second answers 200, the first message is still logged and nothing is thrown.
	 * With no URLs the loop is skipped and the exception reads "Proxy Validation Failed: []".
	 */
	void checkUrls(final String useCase, final ProxyConfiguration proxyConfig, final String... urls) throws ServiceException {
		final List<String> statusMessages = new ArrayList<>();
		for (final String url : urls) {
			String message;
			// Any exception from building or sending the request marks that URL as unreachable,
			// and the loop moves on to the next URL.
			try {
				final RESTInvocationResult result = getResult(proxyConfig, url);
				final int statusCode = result.getHttpStatusCode();
				message = getConnectionError(useCase, url, statusCode);
				// A null message means the status code was in an accepted family.
				if (message == null) {
					return;
				}
			} catch (final Exception e) { // NOSONAR - we are ignoring exceptions and iterating through all of the urls
				// if these occur
				message = String.format(ERRMSG_CANNOT_CONNECT, useCase, url);
			}
			LOG.info(message);
			statusMessages.add(message);
		}

		// The collected list is rendered with its toString, for example "Proxy Validation Failed:
		// [msg1, msg2]".
		throw new ServiceException("Proxy Validation Failed: " + statusMessages);
	}

	private RESTInvocationResult getResult(final ProxyConfiguration proxyConfig, final String url) throws ServiceException {
		RESTInvocation restInvocation = getInvocation(url);

		// A new synchronous invoker is built for each URL.
		final JerseyRestInvokerSync jri = new JerseyRestInvokerSync(restInvocation);

		return invoke(proxyConfig, jri);
	}

	protected RESTInvocation getInvocation(String url) {
		RESTInvocation restInvocation = new RESTInvocation();
		restInvocation.setMethod("GET");
		restInvocation.setUri(url);
		return restInvocation;
	}

	protected RESTInvocationResult invoke(final ProxyConfiguration proxyConfig, final JerseyRestInvokerSync jri) throws ServiceException {
		return jri.syncInvoke();
	}

	private static String[] getTestUrls(final String[] urls, final String[] defaultUrls) {
		// Selects between configured and default URLs on null alone.
		return (urls == null) ? defaultUrls : urls;
	}

	/**
	 * Returns null on success and an error text otherwise. For example, 200 gives null; 404 gives
	 * "<useCase> - ERROR connecting to URL: <url>, HTTP response code: 404"; a code the Status
	 * enum doesn't define, such as 999, makes fromStatusCode return null and yields the
	 * unrecognized-code message.
	 */
	static String getConnectionError(final String useCase, final String url, final int statusCode) {
		// first - get the status and if it's unknown - return error message.
		final Response.Status status = Response.Status.fromStatusCode(statusCode);
		String message;
		if (status == null) {
			message = String.format(ERRMSG_UNRECOGNIZED_STATUS, useCase, url, statusCode);
		} else if (VALID_RESPONSE_FAMILIES.contains(status.getFamily())) {
			LOG.debug("Successfully connected to '{}' for {}", url, useCase);
			message = null;
		} else {
			message = String.format(ERRMSG_UNSUCCESSFUL_RESPONSE, useCase, url, statusCode);
		}
		return message;
	}

}
