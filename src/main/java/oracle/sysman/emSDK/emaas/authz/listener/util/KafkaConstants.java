/*
 * Shared strings for the topic calls: the topic name, the method values compared
 * case-insensitively, the keys of the parameter map passed to invoke, and the request header
 * names.
 */
package oracle.sysman.emSDK.emaas.authz.listener.util;

/**
 * The kafkaConstants is used to make Kafka Topic calls
 */

public class KafkaConstants {
	
	
	//Added for listener apis
	public static final String REPO_NAME = "emcpsf";
	/**
	 * Resolves to "emcpsf_user_access_policy_topic"; one topic serves every user of the repo.
	 */
	public static final String TOPIC = REPO_NAME + "_user_access_policy_topic";
	
	public static final String METHOD_VAL_GET = "get";
	public static final String METHOD_VAL_POST = "post";
	
	/**
	 * RESTInvoker fills the client and instance keys; callers fill method and tenant name.
	 */
	public static final String CLIENT_KEY = "client";
	public static final String INSTANCE_INFO_KEY = "instanceInfo";
	public static final String TENANT_NAME_KEY = "tenantName";
	public static final String METHOD_KEY = "method";
	public static final String AUTH_HEADER_KEY = "Authorization";
	public static final String TENANT_HEADER_KEY = "X-USER-IDENTITY-DOMAIN-NAME";
	public static final String CONTENT_TYPE_HEADER_KEY = "Content-Type";
	public static final String REGISTRY_URLS_KEY="registryUrls";
}
