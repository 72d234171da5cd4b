/*
 * Holds regular expressions for REST path values and the JSON content-type header value.
 */
package oracle.sysman.emaas.cos.service.rest;

public final class RestConstants
{

	public static final String ENV_PATTERN = "[a-zA-Z0-9_-]+";
	
	public static final String ID_PATTERN = "[a-zA-Z0-9_-]+";
	
	public static final String WFNAME_PATTERN = "[a-zA-Z0-9_-]+";
	
	public static final String SERVICE_NAME_PATTERN = "([a-zA-Z_$][a-zA-Z\\d_$]*)+";

	public static final String SERVER_ID_PATTERN = "[a-zA-Z0-9_-]+";
	
	public static final String CONTENT_TYPE_HEADER_VALUE = "application/json;charset=utf-8";
	
	/**
	 * Matches positive integers without a leading zero, e.g. 42 matches but 0 and 07 do not.
	 */
	public static final String INTEGER_PATTERN= "[1-9]\\d*";
}
