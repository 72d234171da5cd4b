package oracle.sysman.emSDK.emaas.ocs.service;

/**
 * Helper class to wrap query parameter names.
 */
public final class QueryConstants {

	/**
	 * Names of the request parameters that carry the fields of QueryCriteria.
	 */
	public final static String SORT = "sort";
	public final static String SORT_DIRECTION = "direction";
	public final static String OFFSET = "offset";
	public final static String LIMIT = "limit";
}
