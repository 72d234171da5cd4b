package oracle.sysman.emaas.cos.servicemanager.common.targetmodel;

import java.util.List;

import javax.ws.rs.core.MultivaluedMap;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.QueryDescriptor;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.QueryResult;

/**
 * Runs target model queries against the ODS query service; results come back as rows of string
 * columns.
 */
public interface OdsQueryServiceClient {
	/**
	 * This is to run an ODS Query with limits
	 *
	 * @param queryDescriptor
	 * @param limit
	 * @param limitTimeInSecs - the maximum time to run the query
	 * @return List<List<String>>
	 * @throws ServiceException
	 */
	List<List<String>> runQuery(QueryDescriptor queryDescriptor, Integer limit, Integer limitTimeInSecs) throws ServiceException;

	/**
	 * This is to run an ODS Query with offset and limits
	 *
	 * @param queryDescriptor
	 * @param offset
	 * @param limit
	 * @param limitTimeInSecs - the maximum time to run the query
	 * @return List<List<String>>
	 * @throws ServiceException
	 */
	List<List<String>> runQuery(QueryDescriptor queryDescriptor, Integer offset, Integer limit, Integer limitTimeInSecs) throws
			ServiceException;

	/**
	 * This is to run an ODS Query with the default row limit and no time limit
	 *
	 * @param queryDescriptor
	 * @return List<List<String>>
	 * @throws ServiceException
	 */
	List<List<String>> runQuery(QueryDescriptor queryDescriptor) throws ServiceException;

	/**
	 * This is to run an ODS Query, which retrieves data from SimpleStorage DB.
	 *
	 * @param queryDescriptor
	 * @param paginationQueries
	 * @return QueryResult
	 * @throws ServiceException
	 */
	QueryResult runSimpleStorageQuery(QueryDescriptor queryDescriptor, MultivaluedMap<String, String> paginationQueries) throws
			ServiceException;
}
