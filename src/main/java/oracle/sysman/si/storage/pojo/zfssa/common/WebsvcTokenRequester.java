package oracle.sysman.si.storage.pojo.zfssa.common;

import java.util.Properties;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.agent.utils.pojo.rest.RESTfulServiceAuthRequest;

/**
 * A helper to request the session token used for communicating while
 * executing WEBSVC request.
 */
public final class WebsvcTokenRequester
{

	/*
	 * The web session id string. It is response header needed by subsequent HTTP
	 * API calls.
	 */
	private static final String AUTH_TOKEN_NAME = "X-Auth-Session";

	/**
	 * Creates an instance of {@code WebsvcTokenRequester}
	 */
	private WebsvcTokenRequester()
	{
	}

	/**
	 * Executes the Websvc authentication request and returns the token id.
	 * 
	 * @param requestEnv
	 *            request env needed for targetcontext
	 * @return token id
	 * @throws FetchletException
	 *             if any errors occur
	 */
	public static String getTokenID(Properties requestEnv) throws FetchletException
	{
		// The session token is read from the X-Auth-Session response header of the "/access/v1"
		// request.
		return RESTfulServiceAuthRequest.exec(requestEnv, "/access/v1", AUTH_TOKEN_NAME);
	}

}
