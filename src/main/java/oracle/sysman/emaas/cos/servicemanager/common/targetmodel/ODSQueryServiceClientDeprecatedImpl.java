/*
 * Sends a raw query string to the ODS query endpoint as a POST on behalf of one tenant and returns
 * the rows of the JSON reply. Both constructors hand lookup properties for the ODS query service
 * to the inherited resilient caller. That caller performs the HTTP call and binds the response
 * onto the nested Result wrapper, from which only the rows are returned.
 */
package oracle.sysman.emaas.cos.servicemanager.common.targetmodel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.lookups.OMCService;
import oracle.sysman.emInternalSDK.emaas.cos.common.lookups.OMCServiceEndpoint;
import oracle.sysman.emaas.cos.servicemanager.common.ResilientServiceCaller;
import oracle.sysman.emaas.cos.servicemanager.common.ServiceCall;
import oracle.sysman.emaas.cos.servicemanager.common.lookup.CosServiceLookup;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.springframework.stereotype.Component;

@Deprecated
@Component
public class ODSQueryServiceClientDeprecatedImpl extends ResilientServiceCaller implements ODSQueryServiceClientDeprecated {
	private static final Logger LOG = LogManager.getLogger(ODSQueryServiceClientDeprecatedImpl.class);

	private static final String TARGET_MODEL_QUERY_RESOURCE = "/query";

	public ODSQueryServiceClientDeprecatedImpl() throws ServiceException {
		this(new CosServiceLookup());
	}

	public ODSQueryServiceClientDeprecatedImpl(CosServiceLookup serviceLookupProvider) throws ServiceException {
		// getLookupProperties runs before the superclass exists, so it fills a fresh empty
		// Properties with the ODS query lookup settings.
		super(serviceLookupProvider, getLookupProperties(new Properties(), OMCService.ODS_QUERY));
	}

	@Override
	@Deprecated
	public List<List<String>> runQuery(String tenantId, String query) throws ServiceException {
		if(LOG.isDebugEnabled()) {
			LOG.debug("tenantId {}, requesting query: {}", tenantId, query);
		}

		Map<String, String> addHeaders=new HashMap<String, String>();
		// The tenant travels only in this header; the query string is sent unchanged as the POST
		// body.
		addHeaders.put("X-USER-IDENTITY-DOMAIN-NAME", tenantId);

		ServiceCall svcCall = new ServiceCall(OMCServiceEndpoint.ODS_QUERY, "POST" ,addHeaders, query);

		// The reply JSON is bound to Result, so only its rows field survives; unknown fields are
		// ignored by the class annotation.
		Result result = invokeService(svcCall,null,Result.class,null);

		// The guard stops the string concatenation below from running when debug logging is off.
		if(LOG.isDebugEnabled()) {
			LOG.debug("result.rows = " + result.getRows());
		}

		return result.getRows();
	}

	//Expected wrapper returned by the ODS query endpoint
	@JsonIgnoreProperties(ignoreUnknown = true)
	protected static class Result {
		/**
		 * Each inner list is one result row of string column values.
		 */
		private List<List<String>> rows;

		public Result() {
		}

		public List<List<String>> getRows() {
			return rows;
		}

		public void setRows(List<List<String>> rows) {
			this.rows = rows;
		}

	}

}
