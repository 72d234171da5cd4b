package oracle.sysman.etl.objectstore;

import java.io.IOException;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoField;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

/**
 *
 * Allows to list available datasets, select a dataset and make collection select
 */
public interface EMObjectStore {
	/* root folder name of the object store */
	final String EM_OBJECTSTORE_ROOT = "emobjectstore";
	/**
	 * list datasets for a consumer and populate as much information as readily available
	 * @param consumer!=null
	 * @return
	 * @throws IOException
	 * @throws EMObjectStoreInvalidArgumentException
	 */
	public Set<EMDatasetInfo> listAvailableDatasets(
			EM_OBJECTSTORE_CONSUMER consumer) throws IOException,
			EMObjectStoreInvalidArgumentException;

	/**
	 * Same as listAvailableDatasets, but the details come as a lazy stream.
	 */
	public Stream<EMDatasetInfo> streamAvailableDatasetDetails(
			EM_OBJECTSTORE_CONSUMER consumer) throws IOException,
			EMObjectStoreInvalidArgumentException;


	/**
	 *
	 * @param info dataset to look up
	 * @return EMDatasetInfo  as filled as possible
	 * @throws EMObjectStoreInvalidArgumentException - data validation
	 * @throws IOException-Underlying store access
	 */
	public EMDatasetInfo listDatasetDetails(EMDatasetInfo info) throws EMObjectStoreInvalidArgumentException, IOException;

	/**
	 *
	 * @param start
	 * @param end
	 * @param info datasetinfo to resolve
	 * @return
	 * @throws IOException
	 * @throws EMObjectStoreInvalidArgumentException
	 */
	public Stream<List<String>> retrieveCollection(
			ZonedDateTime start,
			ZonedDateTime endd,
			EMDatasetInfo info) throws IOException, EMObjectStoreInvalidArgumentException;

	/**
	 * @param start
	 * @param end
	 * @param info EMDatasetinfo
	 * @param parentGranularity
	 * @param targetsFilter-targetGuid based
	 * @param egva_filter
	 * @param limit
	 * @return
	 * @throws IOException
	 * @throws EMObjectStoreInvalidArgumentException
	 */
	public Stream<List<String>> retrieveCollection(
			ZonedDateTime start
			,ZonedDateTime end
			,EMDatasetInfo info
			,ChronoField parentGranularity
			,Set<String> targetsFilter
			,Map<String,Set<String>> egva_filter
			,int limit) throws IOException, EMObjectStoreInvalidArgumentException;

	/**
	 * @param info populated
	 * @param numRecords
	 * @return
	 * @throws IOException
	 * @throws EMObjectStoreInvalidArgumentException
	 */
	public Stream<List<String>> retrieveLatestCollection(EMDatasetInfo info,int numRecords) throws IOException, EMObjectStoreInvalidArgumentException;


	/**
	 *
	 * @param info
	 * @param resolution
	 * @param targetsFilter
	 * @param egva_filter
	 * @param numRecords
	 * @return
	 * @throws IOException
	 * @throws EMObjectStoreInvalidArgumentException
	 */
	public Stream<List<String>> retrieveLatestCollection(
			EMDatasetInfo info
			,ChronoField resolution
			,Set<String> targetsFilter
			,Map<String,Set<String>> egva_filter
			,int numRecords) throws IOException, EMObjectStoreInvalidArgumentException;

	/**
	 * listObjects for the given path list
	 *
	 * @param paths
	 * @return
	 * @throws EMObjectStoreInvalidArgumentException
	 * @throws IOException
	 */
	public List<ObjectName> listObjects(List<ObjectName> paths)throws  EMObjectStoreInvalidArgumentException, IOException;

}
