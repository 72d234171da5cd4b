/*
 * Runs target-model queries against the ODS query endpoint through the inherited resilient caller.
 * The QueryDescriptor overloads stamp the descriptor with a client tag, serialize it to JSON, and
 * funnel into runASTQuery. runASTQuery adds a service-trace header and optional limit, time and
 * offset query parameters, then unwraps the rows from the Result wrapper. runSimpleStorageQuery
 * builds the same header and body, but forwards caller-supplied pagination parameters and returns
 * the whole QueryResult. Both read the client tag and service trace from RequestContext at call
 * time.
 */
package oracle.sysman.emaas.cos.servicemanager.common.targetmodel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.ws.rs.core.MultivaluedMap;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.lookups.OMCServiceEndpoint;
import oracle.sysman.emInternalSDK.emaas.cos.common.service.session.RequestContext;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.QueryDescriptor;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.QueryResult;
import oracle.sysman.emaas.cos.servicemanager.common.ResilientServiceCaller;
import oracle.sysman.emaas.cos.servicemanager.common.ServiceCall;
import oracle.sysman.emaas.cos.servicemanager.common.lookup.CosServiceLookup;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

public class OdsQueryServiceClientImpl extends ResilientServiceCaller implements OdsQueryServiceClient {

	private static final Logger LOG = LogManager.getLogger(OdsQueryServiceClientImpl.class);

	/**
	 * The caller supplies the lookup properties, which are passed to the superclass unchanged.
	 */
	public OdsQueryServiceClientImpl(CosServiceLookup serviceLookupProvider, Properties contextProperties) throws ServiceException {
		super(serviceLookupProvider, contextProperties);
	}

	@Override
	public List<List<String>> runQuery(QueryDescriptor queryDescriptor, Integer limit, Integer limitTimeInSecs) throws ServiceException {

		// A null offset means neither the offset nor the showTotalCount parameter is sent.
		return runQuery(queryDescriptor, null, limit, limitTimeInSecs);
	}

	@Override
	public List<List<String>> runQuery(QueryDescriptor queryDescriptor, Integer offset, Integer limit, Integer limitTimeInSecs) throws
			ServiceException {
		// A null or blank tag becomes the background tag. The descriptor itself is changed, so the
		// caller's object keeps the tag after the call.
		String clientTag = RequestContext.getClientTag();
		if(StringUtils.isBlank(clientTag)) {
			clientTag = "BG_RestRequestCall";
		}
		queryDescriptor.setClientTag(clientTag);
		// Serialization happens after the tag is set so that the tag is part of the POST body.
		return runASTQuery(jsonReader.asString(queryDescriptor), offset, limit, limitTimeInSecs);
	}

	// set default query limit
	@Override
	public List<List<String>> runQuery(QueryDescriptor queryDescriptor) throws ServiceException {
		// Uses the default row limit with no maxSeconds and no offset.
		return runQuery(queryDescriptor, TargetModelConstants.TM_QUERY_LIMIT, null);
	}

	public List<List<String>> runASTQuery(String queryString, Integer offset, Integer limit, Integer limitTimeInSecs) throws
			ServiceException {
		LOG.debug("Requesting AST query (limit={}, maxSeconds={}, offset={}): {}", limit, limitTimeInSecs, offset, queryString);
		Map<String, String> headers = null;
		headers = new HashMap<>();
		//Adding the service trace of the request context to the targetmodel query itself.
		String serviceTrace = RequestContext.getServiceTrace();
		// Non-UI queries replace the context trace with a fixed value, while UI queries keep their
		// own trace.
		if(!RequestContext.isUIQuery()) {
			serviceTrace = "CosService";
		}
		headers.put("X-OMC-SERVICE-TRACE", serviceTrace);
		LOG.debug("Adding Header: {}:{}", "X-OMC-SERVICE-TRACE", serviceTrace);

		ServiceCall call = null;
		call = new ServiceCall(OMCServiceEndpoint.ODS_QUERY, "POST", headers, queryString);
		// Each parameter is added only when non-null. For example, offset=50, limit=100 and a null
		// time give limit=100, offset=50 and showTotalCount=true, with no maxSeconds.
		if(limit != null || limitTimeInSecs != null || offset != null) {
			if(limit != null) {
				call.addQueryParam("limit", limit.toString());
			}
			if(limitTimeInSecs != null) {
				call.addQueryParam("maxSeconds", limitTimeInSecs.toString());
			}
			if(offset != null) {
				call.addQueryParam("offset", offset.toString());
				// A total count is requested only when paging with an offset.
				call.addQueryParam("showTotalCount", Boolean.TRUE.toString());
			}
		}
		Result result = invokeService(call, null, Result.class, null);
		// Only the rows are returned; other fields of the reply are dropped.
		List<List<String>> rows = result.getRows();
		LOG.debug("Result = {}", rows);
		return rows;
	}

	@Override
	public QueryResult runSimpleStorageQuery(QueryDescriptor queryDescriptor,
											MultivaluedMap<String, String> paginationQueries) throws ServiceException {
		Map<String, String> headers = new HashMap<>();
		String serviceTrace = RequestContext.getServiceTrace();
		if(!RequestContext.isUIQuery()) {
			serviceTrace = "CosService";
		}
		//Adding the service trace of the request context to the targetmodel query itself.
		headers.put("X-OMC-SERVICE-TRACE", serviceTrace);
		LOG.debug("Adding Header: {}:{}", "X-OMC-SERVICE-TRACE", serviceTrace);

		String clientTag = RequestContext.getClientTag();
		if(StringUtils.isBlank(clientTag)) {
			clientTag = "BG_RestRequestCall";
		}
		queryDescriptor.setClientTag(clientTag);
		String queryString = jsonReader.asString(queryDescriptor);

		ServiceCall call = new ServiceCall(OMCServiceEndpoint.ODS_QUERY, "POST", headers, queryString);
		// A null or empty map adds no parameters. Only the first value of each key is forwarded,
		// so {"limit": ["10","20"]} sends limit=10.
		if(null != paginationQueries && !paginationQueries.isEmpty()) {
			for(Map.Entry<String, List<String>> queryParam : paginationQueries.entrySet()) {
				call.addQueryParam(queryParam.getKey(), paginationQueries.getFirst(queryParam.getKey()));
				LOG.debug("Adding pagination queries {}:{}", queryParam.getKey(), paginationQueries.getFirst(queryParam.getKey()));
			}
		}
		LOG.debug("Requesting AST query to Simple Storage with query {}", queryString);
		QueryResult result = invokeService(call, null, QueryResult.class, null);
		// The null checks only guard the row-count log; the result is returned exactly as
		// invokeService gave it.
		if(null != result && (null != result.getRows() && !result.getRows().isEmpty())) {
			LOG.debug("Simple Storage result {}", result.getRows().size());
		}
		return result;
	}

	// Expected wrapper returned by the ODS query endpoint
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
