package oracle.sysman.si.agent.utils.pojo.rest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.emSDK.agent.datacollection.CollectionResult;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.agent.utils.pojo.result.Column;
import oracle.sysman.si.agent.utils.pojo.result.KeyColumn;
import oracle.sysman.si.agent.utils.pojo.result.Result;
import oracle.sysman.si.core.utils.agent.pojo.executor.FetchletExec;

/**
 * <p>
 * A generic utility to invoke RESTful web-service fetchlet.
 * </p>
 * <p>
 * This utility needs some basic inputs like list of columns of type {@link Column}
 * that actually represent entity attributes to be returned by rest service or query
 * parameters to invoke webservice end-point and a {@link Properties} object.
 * </p>
 * 
 */
public final class RESTfulServiceExec {
	private static final String FETCHLET_ID = "RESTFetchlet";

	private static final String RESOURCE_TAG = "<Resource path=\"%s\">";
	private static final String METHOD_TAG = "<Method elementDefined=\"false\" accept=\"application/json\" name=\"GET\">";
	private static final String RESOURCE_CLOSE_TAG = "</Resource>";
	private static final String METHOD_CLOSE_TAG = "</Method>";
	private static final String PARAMETER_TAG = "<Parameter name=\"%s\" value=\"%s\"/>";

	private static final String DISPATCH_URL_PROP = "dispatch.url";
	private static final String BASE_URI_PROP = "BaseURI";
	private static final String SECURITY_POLICY_PROP = "SecurityPolicy";
	private static final String SECURITY_POLICY_PROP_VALUE = "basic_authentication";
	private static final String REQEST_METADATA_PROP = "RequestMetadata";
	private static final String COL_TYPE_PROP = "ColType";
	private static final String ROW_TYPE_PROP = "RowType";
	private static final String SSL_TRUST_SVR_PROP = "SSLTrustServerCert";
	private static final String SSL_TRUST_SVR_PROP_VALUE = "TRUE";
	private static final String USER_CRED_PROP = "UserCredential";
	private static final String USER_CRED_PROP_VALUE = "ZfssaHttpCredentialSet";
	private static final String AUTH_TOKEN_ID = "AuthTokenID";
	private static final String TOKEN_ID = "bean.dynamic.property.TokenID";
	
	
	static  Logger logger = LoggerFactory.getLogger(RESTfulServiceExec.class);

	/*
	 * making constructor private to avoid instance creation anywhere except static method in
	 * this same class
	 */
	private RESTfulServiceExec() {
		// NOOP
	}

	/**
	 * Invokes the fetchlet for the given columns without query parameters.
	 * 
	 * @param requestEnv
	 * @param path
	 * @param firstColumn
	 * @param remainingColumns
	 * @return
	 * @throws FetchletException
	 */
	public static Result exec(Properties requestEnv, String path,
			Column firstColumn, Column... remainingColumns)
			throws FetchletException {
		List<Column> columnList = getColumnList(firstColumn, remainingColumns);
		Column[] columns = columnList.toArray(new Column[remainingColumns.length+1]);
		return exec(requestEnv, path, null, columns);
	}

	/**
	 * Invokes the fetchlet for the given columns with query parameters.
	 * 
	 * @param requestEnv
	 * @param path
	 * @param params
	 * @param firstColumn
	 * @param remainingColumns
	 * @return
	 * @throws FetchletException
	 */
	public static Result exec(Properties requestEnv, String path,
			Map<String, String> params, Column firstColumn,
			Column... remainingColumns) throws FetchletException {
		List<Column> columnList = getColumnList(firstColumn, remainingColumns);
		Column[] columns = columnList.toArray(new Column[remainingColumns.length+1]);
		return exec(requestEnv, path, params, null, columns);
	}

	/**
	 * Invokes the fetchlet for the given key column and columns without query
	 * parameters.
	 * 
	 * @param requestEnv
	 * @param path
	 * @param keyColumn
	 * @param remainingColumns
	 * @return
	 * @throws FetchletException
	 */
	public static Result exec(Properties requestEnv, String path,
			KeyColumn keyColumn, Column... remainingColumns)
			throws FetchletException {
		List<Column> columnList = getColumnList(keyColumn, remainingColumns);
		String rowTypeStr = getRowType(columnList);
		String colTypeStr = getColType(columnList);
		Properties p = createRestFetchletProperties(requestEnv, path,
				new HashMap<String, String>(), colTypeStr, rowTypeStr);
		String requestId = getRequestId(p, path, rowTypeStr, colTypeStr);

		CollectionResult colRes = exec(p, requestId);

		WebsvcResultGenerator resultGenerator = new WebsvcResultGenerator(
				colRes, columnList);
		return resultGenerator.generateResult();
	}

	/**
	 * Invokes the fetchlet for the given key column and columns with query
	 * parameters.
	 * 
	 * @param requestEnv
	 * @param path
	 * @param params
	 * @param keyColumn
	 * @param remainingColumns
	 * @return
	 * @throws FetchletException
	 */
	public static Result exec(Properties requestEnv, String path,
			Map<String, String> params, KeyColumn keyColumn,
			Column... remainingColumns) throws FetchletException {
		List<Column> columnList = getColumnList(keyColumn, remainingColumns);
		String rowTypeStr = getRowType(columnList);
		String colTypeStr = getColType(columnList);
		Properties p = createRestFetchletProperties(requestEnv, path, params,
				colTypeStr, rowTypeStr);
		String requestId = getRequestId(p, path, rowTypeStr, colTypeStr);

		CollectionResult colRes = exec(p, requestId);

		WebsvcResultGenerator resultGenerator = new WebsvcResultGenerator(
				colRes, columnList);
		return resultGenerator.generateResult();
	}

	/*
	 * wrapper over fetchlet's executeFetchlet method.
	 */
	private static CollectionResult exec(Properties p, String requestId)
			throws FetchletException {
		return FetchletExec.executeFetchlet(FETCHLET_ID, p,
				null, requestId, false);
	}
	
	

	private static List<Column> getColumnList(Column firstColumn,
			Column... remainingColumns) {
		List<Column> columnList = new ArrayList<Column>();
		if (firstColumn != null)
			columnList.add(firstColumn);
		if (remainingColumns != null)
			columnList.addAll(Arrays.asList(remainingColumns));
		return columnList;
	}

	private static Properties createRestFetchletProperties(Properties requestEnv,
			String path, Map<String, String> params, String colTypeStr,
			String rowTypeStr) {
		Properties p = new Properties();
		p.putAll(requestEnv);

		String baseURIValue = requestEnv.getProperty(DISPATCH_URL_PROP);
		p.put(BASE_URI_PROP, baseURIValue);
		p.put(SECURITY_POLICY_PROP, SECURITY_POLICY_PROP_VALUE);
		p.put(REQEST_METADATA_PROP, getRequestMetadata(path, params));
		p.put(COL_TYPE_PROP, colTypeStr);
		p.put(ROW_TYPE_PROP, rowTypeStr);
		p.put(SSL_TRUST_SVR_PROP, SSL_TRUST_SVR_PROP_VALUE);
		if(!p.containsKey(USER_CRED_PROP)) {
			p.put(USER_CRED_PROP, USER_CRED_PROP_VALUE);
		}
		//Pass the session token as AuthTokenID.
		if (requestEnv.get(TOKEN_ID) != null) {
			p.put(AUTH_TOKEN_ID, requestEnv.get(TOKEN_ID));
		}

		RESTfulServiceAuthRequest.removeNullCredentials(p);

		return p;
	}

	private static String getRequestMetadata(String path,
			Map<String, String> params) {
		// <Resource path="/PROCESS"><Method elementDefined="false"
		// accept="application/json" name="GET"><Parameter name="threshold"
		// value="0" /><Parameter name="interval" value="2"
		// /><Parameter name="thresholdTimeUnit" value="Minutes" /></Method></Resource>
		StringBuilder sb = new StringBuilder();
		sb.append(String.format(RESOURCE_TAG, path)).append(METHOD_TAG)
				.append(getParametersMetadata(params)).append(METHOD_CLOSE_TAG)
				.append(RESOURCE_CLOSE_TAG);
		logger.debug("REQUEST - "+ sb.toString());
		return sb.toString();
	}

	private static String getParametersMetadata(Map<String, String> parameters) {
		StringBuilder sb = new StringBuilder();

		for (Map.Entry<String, String> entry : parameters.entrySet()) {
			sb.append(String.format(PARAMETER_TAG, entry.getKey(),
					entry.getValue()));
		}

		return sb.toString();
	}

	private static String getRequestId(Properties p, String path,
			String rowTypeStr, String colTypeStr) {
		StringBuilder sb = new StringBuilder();
		String baseUri = p.getProperty(DISPATCH_URL_PROP);
		sb.append(baseUri).append(path).append(rowTypeStr).append(colTypeStr);
		return sb.toString();
	}

	private static String getRowType(List<Column> columns) {
		return new RowTypeGenerator(columns).generate();
	}

	private static String getColType(List<Column> columns) {
		return new ColTypeGenerator(columns).generate();
	}

}
