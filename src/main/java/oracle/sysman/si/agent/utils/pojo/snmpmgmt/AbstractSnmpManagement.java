/*
 * Builds SNMP credentials for a monitored target from the request properties and the "monCreds"
 * entry of the request's credential map, checks them, and drives subclass hooks that enable SNMP
 * and verify the target's v1, v2c or v3 setup. enableSnmp() gets credentials from
 * getSnmpCredentials, derives a trap version and a trap listener URI, and passes them all to the
 * abstract enableSnmp overload. validateSnmpCredentials and validateSnmpConfiguration start from
 * getSnmpCredentialsForValidation, and both write the result to computedCreds under credsLock.
 * validateSnmpConfiguration reuses that cached value when present, so running
 * validateSnmpCredentials first spares it a recomputation.
 */
package oracle.sysman.si.agent.utils.pojo.snmpmgmt;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.TimeoutException;

import oracle.sysman.emSDK.agent.credential.Credential;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.agent.utils.pojo.snmp.SnmpProtocolCredentials;
import oracle.sysman.si.core.os.common.SnmpTrapHelper;
import oracle.sysman.si.core.utils.agent.pojo.network.NetworkUtils;

public abstract class AbstractSnmpManagement {

	public static final String SNMP_PRINCIPAL_PROP = "oemcc.snmpv3.principal";
	public static final String SNMP_RO_COMM_PROP = "oemcc.snmp.ro.community";
	public static final String SNMPV3_SECURITY_NAME_PROP = "oemcc.snmpv3.security-name";
	public static final String SNMPV3_AUTH_PROTOCOL_PROP = "oemcc.snmpv3.auth-protocol";
	public static final String SNMPV3_AUTH_CREDS_PROP = "oemcc.snmpv3.auth-creds";
	public static final String SNMPV3_PRIV_PROTOCOL_PROP = "oemcc.snmpv3.priv-protocol";
	public static final String SNMPV3_PRIV_CREDS_PROP = "oemcc.snmpv3.priv-creds";

	/**
	 * Last credentials computed for validation. The constructor sets it to null, and
	 * validateSnmpConfiguration reads it to skip recomputing.
	 */
	protected SnmpProtocolCredentials computedCreds;
	
	protected final Object credsLock = new Object();


	/**
	 * Subclass hook that applies the SNMP setup on the target. trapUri can be null when
	 * getTrapListenerURI finds no address.
	 */
	protected abstract SnmpProtocolCredentials enableSnmp(String targetUri, String principal,
			String roCommStr, String privacyProtocol, String privacyKey,
			String authProtocol,
			String password,
			String version,
			URI trapUri, String trapVersion) throws IOException, TimeoutException, FetchletException;

	protected static Logger logger = LoggerFactory.getLogger(AbstractSnmpManagement.class);

	/**
	 * Set from the caller's flag in enableSnmp(boolean); nothing else shown in this class reads
	 * it.
	 */
	protected boolean snmpConfigured = false;

	/**
	 * Supplies every setting used here: dispatch.url, SNMPPort, SNMPVersion, SNMPCommunity,
	 * debug.mode, session.prompt.timeout.sec and bean.execute.credmap.
	 */
	protected Properties requestEnv;

	public static final String DEFAULT_SNMP_PRINCIPAL = "oemadmin";
	public static final String DEFAULT_SNMP_TRAP_PORT = "162";


	public SnmpProtocolCredentials enableSnmp(boolean snmpValidated) throws IOException,  TimeoutException, FetchletException {

		snmpConfigured = snmpValidated;

		return enableSnmp();
	}

	/**
	 * Three times the prompt timeout, in milliseconds. For example, the default of 60 seconds
	 * gives 180000.
	 */
	protected int promptTimeoutMillis = 0;

	protected AbstractSnmpManagement( Properties requestEnv) {
		
		computedCreds = null;
		this.requestEnv = requestEnv;
		promptTimeoutMillis = getDefaultTimeoutMillis(requestEnv);
	}

	/**
	 * Can throw IllegalArgumentException from constructSnmpUri when dispatch.url is missing or
	 * malformed.
	 */
	public SnmpProtocolCredentials enableSnmp() throws IOException,  TimeoutException, FetchletException {  
		SnmpProtocolCredentials inputCreds = getSnmpCredentials(requestEnv);

		String version;
		if (null != inputCreds) {
			// Traps default to v2c and switch to v3 only when the credential version contains "3".
			// So "v1" and "v2c" both give v2c traps, while "v3" gives v3.
			String trapVersion = "v2c";
			version = inputCreds.getVersion();
			if (version.contains("3")) {
				trapVersion = "v3";
			}
			URI emdUri = getTrapListenerURI(inputCreds);
			return enableSnmp(inputCreds.getTargetURIString(),
					inputCreds.getPrincipal(),
					inputCreds.getRoCommStr(),
					inputCreds.getPrivacyProtocolName(),
					inputCreds.getPrivacyKey(),
					inputCreds.getAuthProtocolName(),
					inputCreds.getPassword(),
					inputCreds.getVersion(),
					emdUri,
					trapVersion);
		}
		logger.info("did not enable Snmp - could not determine SNMP configuration");
		return null;
	}

	/**
	 * Derives the URI from the request environment alone.
	 */
	public URI getTrapListenerURI() {
		return getTrapListenerURI(null);
	}
	
	protected URI getTrapListenerURI(SnmpProtocolCredentials inputCreds) {

		if (null == inputCreds) {
			inputCreds = getSnmpCredentials(requestEnv);
		}
		String roCommStr = null;
		String prin = null;
		if (null != inputCreds) {
			roCommStr = inputCreds.getRoCommStr();
			prin = (null == roCommStr) ? inputCreds.getPrincipal() : roCommStr;
		}
		else {
			// With no credentials in debug mode, the default principal serves as both principal
			// and community.
			if(null != requestEnv.getProperty("debug.mode")) {
				prin = DEFAULT_SNMP_PRINCIPAL;
				roCommStr = DEFAULT_SNMP_PRINCIPAL;
			}
		}

		String accessingIP = null;
		// Outside debug mode, the method first asks for the local address that reaches the
		// target's dispatch host.
		if(null == requestEnv.getProperty("debug.mode")) {
			accessingIP = getAddressAccessingTarget();
		}
		URI trapListenerUri = null;

		String emdHostName = null;
		String emdUrl = SnmpTrapHelper.getEMDURL(requestEnv);

		int port = 0;

		try {

			URI emdUri = null;
			try {
				 emdUri =new URI(emdUrl);
				emdHostName = emdUri.getHost(); 
				port = emdUri.getPort();

				// Fallbacks in order: the helper's IP for the EMD host, then a DNS lookup of that
				// host.
				if (null == accessingIP) {
					accessingIP = SnmpTrapHelper.getIpForHostname(requestEnv, emdHostName);
					if (null == accessingIP) {
						InetAddress iAddr = InetAddress.getByName(emdHostName);
						accessingIP = iAddr.getHostAddress();

					}
				}
			}
			catch (URISyntaxException ue) {
				logger.error("Can not parse EMD_URL: " + emdUrl, ue);
			}

			// This exception, like an UnknownHostException from the lookup above, is caught by the
			// outer catch in this method. That catch logs the failure and keeps whatever address
			// was found so far.
			if (null == emdUri || port == 0 || null == emdHostName) {
				throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION, "Unable to retrieve url and port from emdurl " + emdUrl );
			}
			// As a last resort the EMD host name itself becomes the trap destination.
			if (null == accessingIP) {
				accessingIP = emdHostName;
			}
		}
		catch (Exception e) {
			logger.error("Failed to calculate the URI for snmp traps");
			// In debug mode a failed calculation still falls back to the EMD host name when one
			// was parsed.
			if(null != requestEnv.getProperty("debug.mode") && null == accessingIP) {
				accessingIP = emdHostName;
			}
		}
		// With no address at all, the result stays null and no URI is attempted.
		if (null != accessingIP) {
			try {
				trapListenerUri =new URI("snmptrap", prin, accessingIP, port, null, null, null);
			}
			catch (URISyntaxException f) {

				logger.error("Can not generate snmptrap URI: " + accessingIP, f);
			}
		}
		return trapListenerUri;
	}


	/**
	 * Returns the local address that NetworkUtils reports for reaching the dispatch host on the
	 * SNMP port. Returns null when dispatch.url is unset, cannot be parsed, is unreachable, or the
	 * lookup throws a FetchletException.
	 */
	public String getAddressAccessingTarget() {
		String dispUrl = requestEnv.getProperty("dispatch.url");
		if (null != dispUrl) {
			String portStr = requestEnv.getProperty("SNMPPort", "161");
			int snmpPort = 161;
			try { 
				// A non-numeric SNMPPort is ignored and 161 is kept.
				snmpPort = Integer.parseInt(portStr); 
			} 
			catch (Exception e) {
			}
			try {
				URI rmtUri =new URI(dispUrl);
				String rmtHost = rmtUri.getHost(); 
				String accessingIP = NetworkUtils.getAccessingAddress(requestEnv, rmtHost,snmpPort);

				if (null == accessingIP) {
					logger.info("dispatch url is not reachable via traceroute: " + dispUrl );
					return null;
				}
				else {
					return accessingIP;
				}
			}
			catch (URISyntaxException e) {

				logger.error("Can not parse dispatch url: " + dispUrl, e);

			} catch (FetchletException e) {
				logger.error("Can not access dispatch url: " + dispUrl, e);
			}
		}
		return null;
	}

	protected static void debug(String string) {
		if (logger.isDebugEnabled()) {
			logger.debug(string);
		}

	}

	protected static String constructSnmpUri(Properties requestEnv) {
		if (logger.isDebugEnabled()) {
			debug("in constructSnmpUri");
		}
		String uriString = (String) requestEnv.get("dispatch.url");
		if (uriString == null) {
			throw new IllegalArgumentException(
					"dispatch.url must be set as querydescriptor property");
		}

		URI uri;
		try {
			uri = new URI(uriString);
		} catch (URISyntaxException e) {
			throw new IllegalArgumentException("Malformed dispatch url: "
					+ uriString);
		}

		String port = requestEnv.getProperty("SNMPPort", "161");
		return "snmp://" + uri.getHost() + ":" + port;
	}

	/**
	 * A null value skips its check. The privacy password must be exactly 8 alphanumeric
	 * characters, and the authentication password 8 to 12. For example, "abc123XYZ" (9 characters)
	 * passes as an authentication password, while "pass-word" fails the alphanumeric rule.
	 */
	protected void validateCreds(String privCreds, String authCreds)
			throws IOException {
		
		if (null != privCreds) {
			if (privCreds.length() != 8) {
				logger.error("Invalid SNMP privacy password, must be exactly 8 chars.");
				throw new IOException(
						"Invalid SNMP privacy password, must be exactly 8 chars.");
			}
			if (!privCreds.matches("[a-zA-Z0-9]+")) {
				logger.error("Invalid SNMP privacy password, must be alphanumeric.");
				throw new IOException(
						"Invalid SNMP privacy password, must be alphanumeric.");
			}
		}
		
		if (null != authCreds) {
			
			int strLen = authCreds.length();
			
			if (strLen < 8  || strLen > 12) {
				logger.error("Invalid SNMP authentication password, must be between 8 and 12 chars.");
				throw new IOException(
						"Invalid SNMP authentication password, must be between 8 and 12 chars.");
			}
			if (!authCreds.matches("[a-zA-Z0-9]+")) {
				logger.error("Invalid SNMP authentication password, must be alphanumeric.");
				throw new IOException(
						"Invalid SNMP authentication password, must be alphanumeric.");
			}
		}
	}

	/**
	 * Starts from the request's SNMPVersion (default v2c) and community, then lets the credential
	 * type override them. With SNMPV1Creds, the version is v1 only for "v1" (any case) or "1";
	 * otherwise it is forced to v2c and the user, auth and priv fields are copied. SNMPV3Creds
	 * fills in defaults oemadmin, MD5 and DES. A missing or unknown credential keeps the request
	 * values. The method always returns a new object.
	 */
	public static SnmpProtocolCredentials getSnmpCredentials(Properties requestEnv) {

		String snmpUri = constructSnmpUri(requestEnv);
		String roCommStr = getSnmpCommunity(requestEnv);
		String principal = null;
		String authProto = null;
		String authCreds = null;
		String privProto = null;
		String privCreds = null;

		String version = requestEnv.getProperty("SNMPVersion", "v2c");

		@SuppressWarnings("unchecked")
		Map<String, Object> ht = (Map<String, Object>) requestEnv
		.get("bean.execute.credmap");
		
		if (null != ht ) {

			Credential cred = (Credential) ht.get("monCreds");
			if (null != cred ) {
				Properties credProps = cred.getProperties();
				String credType = cred.getCredentialType();
				if ("SNMPV1Creds".equals(credType)) {

					boolean isV1 = "v1".equalsIgnoreCase(version) ||
							"1".equals(version);
					if (!isV1) {
						principal = credProps.getProperty("authUser");
						authProto = credProps.getProperty("authProtocol");
						authCreds = credProps.getProperty("authPwd");
						privProto = credProps.getProperty("privProtocol");
						privCreds = credProps.getProperty("privPwd");
						version = "v2c";
					}
					else {

						version = "v1";
					}

					// A non-empty COMMUNITY in the credential replaces the community taken from
					// the request.
					String roCommStrFromCreds = credProps.getProperty("COMMUNITY");
					if (null != roCommStrFromCreds && !roCommStrFromCreds.isEmpty()) {
						roCommStr = roCommStrFromCreds;
					}
				}
				else if ("SNMPV3Creds".equals(credType)) {


					principal = credProps.getProperty("authUser", "oemadmin");
					authProto = credProps.getProperty("authProtocol", "MD5");
					authCreds = credProps.getProperty("authPwd");
					privProto = credProps.getProperty("privProtocol", "DES");
					privCreds = credProps.getProperty("privPwd");
					version = "v3";
				}
			}
		}

		return new SnmpProtocolCredentials(
				snmpUri, version, principal, authProto,
				authCreds, privProto, privCreds,
				roCommStr, null, null);
	}

	/**
	 * Unlike getSnmpCredentials, this applies no v3 defaults. The community is taken only for
	 * SNMPV1Creds, from the credential, with the request value as fallback; v3 gets a null
	 * community. With no credential map, it returns v2c with the request community and does not
	 * cache it.
	 */
	protected SnmpProtocolCredentials getSnmpCredentialsForValidation() {

		String snmpUri = constructSnmpUri(requestEnv);
		String roCommStr = getSnmpCommunity(requestEnv);

		@SuppressWarnings("unchecked")
		Map<String, Object> ht = (Map<String, Object>) requestEnv
		.get("bean.execute.credmap");

		if (null == ht) {
			return new SnmpProtocolCredentials(
					snmpUri, "v2c", null, null,
					null, null, null, roCommStr, null, null);
		}
		Credential cred = (Credential) ht.get("monCreds");
		if (null != cred ) {
			
			String principal = null;
			String authProto = null;
			String authCreds = null;
			String privProto = null;
			String privCreds = null;
			// The request community is kept aside because the community is cleared for every
			// credential type except SNMPV1Creds.
			String saveRoCommStr = roCommStr;
			roCommStr = null;
			String version = requestEnv.getProperty("SNMPVersion");
			Properties credProps = cred.getProperties();
			String credType = cred.getCredentialType();
			if ("SNMPV1Creds".equals(credType)) {
				boolean isV1 = "v1".equalsIgnoreCase(version) ||
				"1".equals(version);
				if (!isV1) {
					principal = credProps.getProperty("authUser");
					authProto = credProps.getProperty("authProtocol");
					authCreds = credProps.getProperty("authPwd");
					privProto = credProps.getProperty("privProtocol");
					privCreds = credProps.getProperty("privPwd");
					version = "v2c";
				} else {

					version = "v1";
				}
				roCommStr = credProps.getProperty("COMMUNITY");
				if (null == roCommStr || roCommStr.isEmpty()) {
					roCommStr = saveRoCommStr;
				}
			}
			else if ("SNMPV3Creds".equals(credType)) {

				principal = credProps.getProperty("authUser");
				authProto = credProps.getProperty("authProtocol");
				authCreds = credProps.getProperty("authPwd");
				privProto = credProps.getProperty("privProtocol");
				privCreds = credProps.getProperty("privPwd");
				version = "v3";
			}
			
			// Version is null only for an unrecognised credential type combined with no
			// SNMPVersion. In that case nothing is cached and null is returned.
			if ( null != version ) {
				SnmpProtocolCredentials creds = new SnmpProtocolCredentials(
						snmpUri, version, principal, authProto,
						authCreds, privProto, privCreds,
						roCommStr, null, null, false);
				synchronized (credsLock) {
					computedCreds = creds;
				}
				return creds;
			}
		}

		return null;
	}

	/**
	 * Null passes. A blank string is rejected, and the length is measured after trimming, so "
	 * abc  " passes with a maximum of 3. A maxLen of zero or less disables the length check.
	 */
	protected void validateNotEmptyString(String str, int maxLen, String type) throws IOException {

		if (null != str) {
			String _str = str.trim();
			if (_str.isEmpty()) {
				throw new IOException("invalid SNMP " + type + ": empty");
			}
			if (maxLen > 0 && _str.length() > maxLen) {
				throw new IOException("invalid SNMP " + type + ", exceeds maximum length: " + maxLen);
			}
		}

	}


	/**
	 * Returns the first character of str, in str's order, that appears in chars; 0 means no match.
	 * For example, "ab:c" checked against {'@', ':'} returns ':'.
	 */
	private static char containsAny(String str, char[] chars) {
		if (str == null || str.length() == 0 || chars == null
				|| chars.length == 0)
		{
			return 0;
		}

		for (int i = 0; i < str.length(); i++) {
			char ch = str.charAt(i);

			for (int j = 0; j < chars.length; j++) {
				if (chars[j] == ch) {
					return ch;
				}
			}

		}
		return 0;
	}

	protected void validateCharacters(String str, char[] invalidChars, String strType) throws IOException {

		if (null != str && null != invalidChars && invalidChars.length>0) {
			char ch = containsAny(str,  invalidChars);
			if ( 0 != ch) {
				throw new IOException("invalid " + strType + ", includes invalid character " + ch);
			}
		}
	}

	/**
	 * Null is rejected outright. Otherwise the value must be non-blank, at most 32 characters
	 * after trimming, and free of the subclass's forbidden characters.
	 */
	protected void validateRoCommStr(String roCommStr) throws IOException {
		if (null == roCommStr) {
			throw new IOException("invalid SNMP RO Community String: null");
		}

		validateNotEmptyString(roCommStr, 32, "RO Community String");

		validateCharacters(roCommStr, getInvalidCharacters(), "RO Community String");
	}

	/**
	 * The default forbids nothing; a null result makes validateCharacters skip its check.
	 */
	protected char[] getInvalidCharacters()
	{
		return null;
	}

	/**
	 * Null passes here; the v3 path rejects a null principal before calling this.
	 */
	protected void validatePrincipal(String principal) throws IOException {

		if (null != principal) { 
			validateNotEmptyString(principal, 32, "Principal");

			validateCharacters(principal, getInvalidCharacters(), "Principal");
		}

	}

	/**
	 * Matching is by case-sensitive substring, so any name containing "MD5" or "SHA", such as
	 * "usmHMACSHAAuthProtocol", is accepted. testNotNull decides whether a null protocol is an
	 * error.
	 */
	protected void validateAuthProtocol(String proto, boolean testNotNull) throws IOException {

		if (null != proto) {
			validateNotEmptyString(proto, -1,  "AuthProto" );

			if(!(proto.contains("MD5") ||
					proto.contains("SHA") ||
					proto.contains("usmHMAC128SHA224AuthProtocol") ||
					proto.contains("usmHMAC192SHA256AuthProtocol") ||
					proto.contains("usmHMAC384SHA512AuthProtocol"))) {
				throw new IOException("invalid AuthProtocol: " + proto + ". Only MD5 or SHA supported");	
			}
		}
		else if (testNotNull) {
			throw new IOException("invalid AuthProtocol: null passed");
		}
	}


	/**
	 * Also a case-sensitive substring match, so "usmDESPrivProtocol" passes but "aes128" is
	 * rejected. testNonNull decides whether null is an error.
	 */
	protected void validatePrivProtocol(String proto, boolean testNonNull) throws IOException {

		if (null != proto) {
			validateNotEmptyString(proto, -1,  "PrivProto" );
			if(!(proto.contains("DES") ||
					proto.contains("3DES") ||
					proto.contains("AES") ||
					proto.contains("AES128") ||
					proto.contains("AES192") ||
					proto.contains("PrivAES192With3DESKeyExtension") ||
					proto.contains("AES1923DES") ||
					proto.contains("AES256") ||
					proto.contains("PrivAES256With3DESKeyExtension") ||
					proto.contains("AES2563DES") ||
					proto.contains("AES256") ||
					proto.contains("AES256")
					)) {
				throw new IOException("invalid PrivProtocol: " + proto + ". Only DES, 3DES, AES128, AES192, AES192_3DES, AES256, AES256_3DES supported");	
			}

		}
		else if (testNonNull) {
			throw new IOException("invalid PrivProtocol:  null passed");
		}

	}

	/**
	 * v1 checks only the community. v2c also checks any auth and priv passwords that were copied
	 * from SNMPV1Creds. v3 requires a principal and checks each protocol only when its matching
	 * password is set; an auth protocol is mandatory once an auth password exists. If any check
	 * throws, the cache keeps its previous value. On success the cache takes the result, even a
	 * null one.
	 */
	public SnmpProtocolCredentials validateSnmpCredentials() throws Exception {

		SnmpProtocolCredentials creds  = getSnmpCredentialsForValidation();

		if (null != creds) {
			
			String roCommStr  = creds.getRoCommStr();
			String principal = creds.getPrincipal();
			String authProto = creds.getAuthProtocolName();
			String authCreds = creds.getPassword();
			String privProto = creds.getPrivacyProtocolName();
			String privCreds = creds.getPrivacyKey();
			String version  = creds.getVersion();

			if ("v2c".equals(version)) {				
				validateCreds(privCreds, authCreds);
				validateRoCommStr(roCommStr);
			}
			else if ("v1".equals(version)) {
				validateRoCommStr(roCommStr);
			}
			else if ("v3".equals(version)) {

				if (null == principal) {
					throw new IOException("invalid SNMP principal: null");
				}
				validatePrincipal(principal);
				validateCreds(privCreds, authCreds);
				if (null != privCreds) {
					validatePrivProtocol(privProto, false);
				}
				if (null != authCreds ) {
					validateAuthProtocol(authProto, true);
				}
			}
		}
		synchronized (credsLock) {
			computedCreds = creds;
		}
		
		return creds;
	}


	/**
	 * Uses the cached credentials when available. Of the FetchletExceptions from the version
	 * checks, only those whose message exactly equals USER_NOT_CONFIGURED or COMM_NOT_CONFIGURED
	 * are kept; others are dropped and the method goes on. The kept exception is rethrown only
	 * after the trap subscription check, so a failure in that check surfaces first.
	 */
	public void validateSnmpConfiguration() throws FetchletException {
		
		SnmpProtocolCredentials creds = computedCreds;
		if ( null == creds) {
			creds = getSnmpCredentialsForValidation();
		}
		if (null != creds) {
			String roCommStr  = creds.getRoCommStr();
			String principal = creds.getPrincipal();
			String authProto = creds.getAuthProtocolName();
			String authCreds = creds.getPassword();
			String privProto = creds.getPrivacyProtocolName();
			String privCreds = creds.getPrivacyKey();
			String version  = creds.getVersion();

			FetchletException principalDoesNotExistException = null;

			try {

				if ("v2c".equals(version)) {
					validateV2cSnmpConfiguration(roCommStr, principal, authProto,
							authCreds, privProto, privCreds );
				}
				else if ("v1".equals(version)) {
					validateV1SnmpConfiguration(roCommStr);
				}
				else if ("v3".equals(version)) {
					validateV3SnmpConfiguration( principal, authProto,
							authCreds, privProto, privCreds );
				}
			}
			catch (FetchletException e) {
				String msg = e.getMessage();
				if (ExceptionMessage.USER_NOT_CONFIGURED.equals(msg) ||
						ExceptionMessage.COMM_NOT_CONFIGURED.equals(msg)) {
					principalDoesNotExistException = e;
				}
			}
			URI agentURI = getTrapListenerURI(creds);
			validateTrapSubscription(agentURI);
			if (null != principalDoesNotExistException) {
				throw principalDoesNotExistException;
			}
			return;
		}
		// This is reached only when no credentials could be determined; a missing principal or
		// community takes precedence over this generic one.
		throw new FetchletException(FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
				"invalid Snmp configuration");
	}

	
	/**
	 * The default is 60 seconds, and a non-numeric property keeps 60. The result is seconds × 1000
	 * × 3, so "20" gives 60000.
	 */
	public static final int getDefaultTimeoutMillis(Properties requestEnv) {

		int echoTimeout = 60;
		String echoTimeoutStr =  ("60");
		
		if (null != requestEnv) {
			echoTimeoutStr =  requestEnv.getProperty("session.prompt.timeout.sec",
					echoTimeoutStr);
			try {
			echoTimeout = Integer.parseInt(echoTimeoutStr);
			}
			catch (Exception e) {}
		}
		return echoTimeout*1000*3;
	}
	
	
	/**
	 * Subclasses report a missing user or community by throwing a FetchletException whose message
	 * equals the matching ExceptionMessage text.
	 */
	protected abstract void validateV1SnmpConfiguration(String roCommStr) throws FetchletException;
	protected abstract void validateV2cSnmpConfiguration(String roCommStr, String principal,
			String authProto, String authCreds, String privProto, String privCreds)
			throws FetchletException;
	protected abstract void validateV3SnmpConfiguration(String principal, String authProto,
			String authCreds, String privProto, String privCreds)
			throws FetchletException;
	/**
	 * The default does nothing; subclasses can override it to check that traps reach agentURI.
	 */
	protected void validateTrapSubscription(URI agentURI) throws FetchletException {
	}

	/**
	 * Messages are compared by exact string equality in validateSnmpConfiguration, so subclasses
	 * must throw these constants unchanged.
	 */
	public static class ExceptionMessage {
		public static final String USER_NOT_CONFIGURED = "user not configured";
		public static final String AUTH_PROTO_MISMATCH = "configured AUTH proto does not match requested one";
		public static final String PRIV_PROTO_MISMATCH = "configured PRIV proto does not match requested one";
		public static final String COMM_NOT_CONFIGURED = "community not configured";
	}

    /**
     * A non-blank SNMPCommunity wins. Without a credential map the result is "public". SNMPV1Creds
     * gives its COMMUNITY, or "public" when that is blank. SNMPV3Creds gives COMMUNITY, which may
     * be null. With no credential or an unknown type, the original blank or null request value is
     * returned.
     */
    private static String getSnmpCommunity(Properties requestEnv) {
    	String snmpCommunity = requestEnv.getProperty("SNMPCommunity");
    	if (snmpCommunity == null || snmpCommunity.trim().isEmpty()) {
    		@SuppressWarnings("unchecked")
    		Map<String, Object> ht = (Map<String, Object>) requestEnv
    				.get("bean.execute.credmap");
    		if ( null == ht) {
    			return "public";
    		}

    		Credential cred = (Credential) ht.get("monCreds");
    		if (null != cred ) {
    			Properties credProps = cred.getProperties();
    			String credType = cred.getCredentialType();
    			if ("SNMPV1Creds".equals(credType)) {
    				snmpCommunity = credProps.getProperty("COMMUNITY");
                    if (snmpCommunity == null || snmpCommunity.trim().isEmpty()) {
                        snmpCommunity = "public";
                    }
                    
    			} else if ("SNMPV3Creds".equals(credType)) {
    				snmpCommunity = credProps.getProperty("COMMUNITY");
    			}
    		}
            
    	}
    	return snmpCommunity;
    }

	/**
	 * Follows the same version choice as getSnmpCredentials. For example, SNMPV1Creds with
	 * SNMPVersion "2" gives v2c, and with no credential the result is v2c.
	 */
	public static String getSnmpVersion(Properties requestEnv) {
		if (null == requestEnv) {
			return null;
		}
		
		@SuppressWarnings("unchecked")
		Map<String, Object> ht = (Map<String, Object>) requestEnv
				.get("bean.execute.credmap");
		if ( null == ht) {
			return "v2c";
		}
		String version = "v2c";
		Credential cred = (Credential) ht.get("monCreds");
		if (null != cred ) {
			String credType = cred.getCredentialType();
			if ("SNMPV3Creds".equals(credType)) {
				version = "v3";
			}
			else if ("SNMPV1Creds".equals(credType)) {
				version = requestEnv.getProperty("SNMPVersion");
				boolean isV1 = "v1".equalsIgnoreCase(version) ||
				"1".equals(version);
				version = isV1? "v1" : "v2c";
			}
		}
		return version;
	}
}
