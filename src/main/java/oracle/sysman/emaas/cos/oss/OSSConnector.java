package oracle.sysman.emaas.cos.oss;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import oracle.cloud.storage.model.Container;
import oracle.cloud.storage.model.Key;
import oracle.cloud.storage.model.QueryOption;
import oracle.sysman.emaas.cos.oss.impl.OSSConnectorImpl;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Delegates object storage operations to an {@link OSSConnectorImpl}.
 */
public class OSSConnector
{

	/**
	 * Thin wrapper: every operation is forwarded to the implementation, and failures surface as
	 * its exceptions.
	 */
	private static final Logger LOG = LogManager.getLogger( OSSConnector.class );
	private OSSConnectorImpl ossConnectorImpl;
    /** Default bucket name. */
    public static final String CONTAINER_NAME = "output";

	public OSSConnector()
	{
		// The implementation can be injected through the other constructor, for example to
		// substitute it in tests.
		this( new OSSConnectorImpl() );
	}

	public OSSConnector( OSSConnectorImpl ossConnectorImpl )
	{
		this.ossConnectorImpl = ossConnectorImpl;
	}

	/**
	 * List containers of this account.
	 */
	public List<Container> listContainers() throws Exception
	{
		return this.ossConnectorImpl.listContainers();
	}

	/**
	 * Create a container.
	 *
	 * @param containerName
	 * 		a container name
	 */
	public Container createContainer( String containerName ) throws Exception
	{
		return this.ossConnectorImpl.createContainer( containerName );
	}

	/**
	 * Delete a container.
	 *
	 * @param containerName
	 * 		a container name
	 */
	public void deleteContainer( String containerName ) throws Exception
	{
		this.ossConnectorImpl.deleteContainer( containerName );
	}

	/**
	 * Retrieve an object list in a given container.
	 *
	 * @param containerName
	 * 		a container name
	 */
	public List<Key> listObjects( String containerName ) throws Exception
	{
		// The default listing retries and applies no query options.
		return this.listObjects( containerName, true, null );
	}

	/**
	 * Retrieve an object list in given container, with the specified query options
	 *
	 * @param containerName
	 * 		a container name
	 */
	public List<Key> listObjects( String containerName, final boolean ifRetry,
								  final Map<QueryOption, String> queryOptionStringMap ) throws Exception
	{
		return this.ossConnectorImpl.listObjects( containerName, ifRetry, queryOptionStringMap );
	}

	public void uploadObject( String objectName, InputStream inputStream ) throws Exception
	{
		// Uses the default "output" container without retention; unlike the named-container
		// overload, nothing is logged here.
		this.ossConnectorImpl.uploadObject( CONTAINER_NAME, objectName, inputStream );
	}

	/**
	 * Upload an object for the container name
	 *
	 * @param containerName
	 * 		container name
	 * @param objectName
	 * 		object name
	 * @param inputStream
	 * 		object data stream
	 */
	public void uploadObject( String containerName, String objectName, InputStream inputStream ) throws Exception
	{
		LOG.debug( "Uploading objectName={} to container={}.", objectName, containerName );
		this.ossConnectorImpl.uploadObject( containerName, objectName, inputStream );
	}

	/**
	 * Upload an object for the container name which has retention
	 *
	 * @param containerName
	 * 		container name
	 * @param objectName
	 * 		object name
	 * @param inputStream
	 * 		object data stream
	 * @param ossRetentionSeconds
	 * 		Retention period for storage of an object in seconds.
	 */
	public void uploadObject( String containerName, String objectName, InputStream inputStream, int ossRetentionSeconds )
			throws Exception
	{
		// Retrying is on by default for uploads with retention.
		uploadObject( containerName, objectName, inputStream, ossRetentionSeconds, true );
	}

	/**
	 * Upload an object for the container name which has retention
	 *
	 * @param containerName
	 * 		container name
	 * @param objectName
	 * 		object name
	 * @param inputStream
	 * 		object data stream
	 * @param ossRetentionSeconds
	 * 		Retention period for storage of an object in seconds.
	 * @param ifRetry
	 * 		whether the upload is retried on failure
	 */
	public void uploadObject( String containerName, String objectName, InputStream inputStream, int ossRetentionSeconds,
							  boolean ifRetry ) throws Exception
	{
		LOG.debug( "Uploading objectName={} to container={} with ossRetentionSeconds={}, retry={}.", objectName, containerName,
				   ossRetentionSeconds, ifRetry );
		this.ossConnectorImpl.uploadObject( containerName, objectName, inputStream, ossRetentionSeconds, ifRetry );
	}

	/**
	 * get an object from default bucket.
	 */
	public InputStream getObject( String objectName ) throws Exception
	{
		// Reads from the same default container that the two-argument upload writes to.
		return this.getObject( CONTAINER_NAME, objectName );
	}

	/**
	 * get an object from a container.
	 */
	public InputStream getObject( String containerName, String objectName ) throws Exception
	{
		// The caller owns the returned stream and must close it.
		return this.ossConnectorImpl.getObject( containerName, objectName );
	}

	/**
	 * Delete an object from the container.
	 *
	 * @param containerName
	 * 		container name
	 * @param objectName
	 * 		object name
	 */
	public void deleteObject( String containerName, String objectName ) throws Exception
	{
		this.ossConnectorImpl.deleteObject( containerName, objectName );
	}
}
