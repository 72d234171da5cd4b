/*
 * Sends an authorized HTTP HEAD request from this instance to its own first canonical HTTP
 * endpoint and turns the reply into a CheckStatus. evalCheck builds the request through
 * CallBuilder so that setHeaders can add the Authorization header, and it stores the time of each
 * 2xx reply in lastSuccessLoopback. A failed reply becomes a WARNING only once failures have
 * lasted at least the warn delay. Shorter outages stay CLEAR and are only logged.
 */
package oracle.sysman.emSDK.emaas.platform.servicemanager.vitals.checks;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;

import java.util.Set;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.CheckStatus;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InfoManager;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.logging.LogManager;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.logging.Logger;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupManager;
import oracle.sysman.emSDK.emaas.platform.servicemanager.vitals.VitalCheck;
import oracle.sysman.emSDK.emaas.platform.servicemanager.vitals.VitalCheckMgr;
import oracle.sysman.emSDK.emaas.platform.servicemanager.vitals.VitalsException;

public class LoopbackCheck implements VitalCheck {
	private static final Logger LOGGER = LogManager.getLogger(LoopbackCheck.class.getName());

	/**
	 * Built once in the constructor and reused for every HEAD request.
	 */
	private Client loopbackHealthCheckClient = null;

	public final static long DEFAULT_WARN_DELAY_SECS = 80;
	private long warnDelaySecs = DEFAULT_WARN_DELAY_SECS;
	/**
	 * Becomes true only in setWarnDelaySecs; while it is false, getWarnDelaySecs reads the
	 * override property first.
	 */
	private boolean isWarnDelaySet = false;
	private final static String PROP_LC_WARN_DELAY = "loopCheckWarnDelaySecs";

	/**
	 * Epoch millis of the last 2xx reply, volatile so that secsSinceLastSuccLB on another thread
	 * sees writes made inside the synchronized evalCheck. It is zero until the first success, so a
	 * failure before any success already exceeds any warn delay and yields WARNING at once.
	 */
	private volatile long lastSuccessLoopback = 0L;

	public LoopbackCheck() {
		loopbackHealthCheckClient = LookupManager.buildWebserviceClient(null, null);
	}
	
	@Override
	public String getDescription() {
		return "Check ability to connect to canonical end point";
	}

	/**
	 * returns endpoint for loopbackhealthcheck
	 */
	public String getEndpoint() {
		InstanceInfo instanceInfo = InfoManager.getInstance().getInfo();
		// Always targets the first entry of the HTTP canonical endpoints.
		return (String) instanceInfo.getCanonicalEndpointsWithProtocol("HTTP").get(0);
	}

	// add capability to call api with optional headers
	private class CallBuilder implements AddHeader {
		WebResource.Builder builder = null;

		CallBuilder(WebResource.Builder builder) {
			this.builder = builder;
		}

		public void addHeader(String name, String value) {
			// header() returns the builder to keep using, so it is stored back; each added header
			// then stays on the request that evalCheck later sends through cb.builder.
			this.builder = builder.header(name, value);
		}
	}

	/**
	 * Interface provided by endpoint that this client can call to add specific
	 * http headers
	 * 
	 */
	protected interface AddHeader {
		public void addHeader(String name, String value);
	}

	/**
	 * Take incoming builder and set the authorization header
	 * 
	 * @param builder
	 *            another builder to allow calling service to add additional
	 *            headers
	 */
	protected void setHeaders(AddHeader builder) {
		InstanceInfo myInfo = InfoManager.getInstance().getInfo();

		// The token is fetched on every call rather than cached here.
		String accessTok = new String(LookupManager.getInstance().getAuthorizationAccessToken(myInfo));
		builder.addHeader("Authorization", accessTok);
	}



	/**
	 * Synchronized so that concurrent evaluations do not interleave their updates to
	 * lastSuccessLoopback.
	 */
	@Override
	public synchronized CheckStatus evalCheck()
			throws VitalsException {
		CheckStatus ret = new CheckStatus(CheckStatus.Status.CLEAR);

		String endpoint = getEndpoint();

		// Use HEAD request
		CallBuilder cb = new CallBuilder(loopbackHealthCheckClient.resource(endpoint).getRequestBuilder());
		setHeaders(cb);

		ClientResponse clientResponse = cb.builder.head();
		int httpStatus = clientResponse.getStatus();

		String respStr = null;
		// Read the payload for every response other than 204 (No Content)
		if (httpStatus != 204) {
			// The body must be read before closeResponse releases it, and it is kept only for the
			// failure message.
			respStr = (String) clientResponse.getEntity(String.class);
		}
		closeResponse(clientResponse);

		long timeNow = System.currentTimeMillis();
		if (httpStatus >= 200 && httpStatus < 300) {
			// Yea loopback succeeded
			lastSuccessLoopback = timeNow;
		} else {
			// Loopback failed
			String msg = "Loopback failed with " + httpStatus + ":" + respStr;
			LOGGER.warn("{}:{}", timeNow - lastSuccessLoopback, msg);
			// Example with the default 80 s: a last success at 1,000,000 ms and a failure at
			// 1,050,000 gives 1,050,000 < 1,080,000, so the status stays CLEAR. A failure at
			// 1,081,000 yields WARNING.
			if (timeNow >= lastSuccessLoopback + getWarnDelaySecs() * 1000) {
				ret = new CheckStatus(CheckStatus.Status.WARNING, msg);
			}
		}
		return ret;
	}

	public long getWarnDelaySecs() {
		// An explicit setWarnDelaySecs call wins over any override; otherwise the override set is
		// read on each call, not cached.
		if (!isWarnDelaySet) {
			// Check overridden value
			Set<String> overrides = VitalCheckMgr.getInstance().getCheckOverrideValue(PROP_LC_WARN_DELAY);

			if ((overrides != null) && !overrides.isEmpty()) {
				long retVal = 0;
				try {
					// find the highest override value for safety
					for (String ov : overrides) {
						long oval = Long.valueOf(ov);
						if (oval > retVal) {
							retVal = oval;
						}
					}
					// Example: overrides {"30","120"} return 120, and since retVal starts at 0
					// negative entries never go below 0. One unparsable entry abandons the whole
					// set and falls back to warnDelaySecs.
					return retVal;
				} catch (NumberFormatException nfe) {
					LOGGER.info("Error parsing override config as number : " + nfe.getMessage());
				}
			}
		}
		return warnDelaySecs;

	}

	public void setWarnDelaySecs(int warnDelaySecs) {
		if (warnDelaySecs < 0) {
			throw new IllegalArgumentException("Delay has to be 0 or higher");
		}
		// A delay of 0 makes every failed reply an immediate WARNING.
		this.warnDelaySecs = warnDelaySecs;
		this.isWarnDelaySet = true;
	}

	public long secsSinceLastSuccLB() {
		// Integer division truncates, so 1,999 ms reports 1. Before any success this counts from
		// the epoch.
		return (System.currentTimeMillis() - lastSuccessLoopback) / 1000;
	}

	/**
	 * Quietly close a client response
	 */
	private void closeResponse(ClientResponse response) {
		if (response != null) {
			try {
				// Close failures are logged and swallowed so they cannot turn the check into an
				// exception.
				response.close();
			} catch (Exception e) {
				LOGGER.error("Cannot release response resource : {}", e);
			}
		}

	}

}
