/*
 * A JPA entity for the EMS_LOADER_STATE table that records, for each namespace, object path and
 * harvest, where a loader stands in a Kafka topic partition, along with record counts, sizes,
 * per-stage timings, load status and the last error. EclipseLink multitenancy adds an integer
 * tenant_id column, filled from the "tenant_id" context property and made part of the primary key
 * next to the three @Id fields that LoaderStatePK mirrors. Callers fill a state through setters
 * and can fold a newer state into a stored one with merge or copy it with cloneMe. The
 * findKafkaOffset native query reads back the highest recorded offset per partition. Unknown JSON
 * properties are ignored, and null fields are still written out.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.DiscriminatorType;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.NamedNativeQueries;
import javax.persistence.NamedNativeQuery;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal.ZDTContext;
import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;
import org.eclipse.persistence.annotations.Multitenant;
import org.eclipse.persistence.annotations.TenantDiscriminatorColumn;

/**
 * findByIdAndLoaderName needs all five named parameters bound: the three key fields plus loader
 * name and loader thread. findKafkaOffset is native SQL with positional parameters, topic first
 * and loader name second. It returns one row per partition, holding the partition id and the
 * largest PARTITION_OFFSET, sorted by partition id.
 */
@XmlRootElement
	@JsonIgnoreProperties(ignoreUnknown = true)
	@JsonSerialize(include = JsonSerialize.Inclusion.ALWAYS)
@javax.persistence.Entity
@Table(name = "EMS_LOADER_STATE")
@NamedQueries(
{@NamedQuery(
name = "LoaderState.findAll",
query = "select o from LoaderState o"),
@NamedQuery(
name = "LoaderState.findByIdAndLoaderName", 
query = "select o from LoaderState o where o.namespaceId = :namespaceId and o.objectPath = :objectPath and o.harvestId = :harvestId and o.loaderName = :loaderName and o.loaderThread = :loaderThread")
	}
)
@NamedNativeQueries(
		@NamedNativeQuery(
		name = "LoaderState.findKafkaOffset",
		query = "select kafka_partition_id, max(partition_offset)  from ems_loader_state "
				+ "where kafka_topic = ?"
				+ "   and loader_name = ? "
				+ "group by kafka_partition_id "
				+ "order by kafka_partition_id"
		)
	)
@Multitenant
@TenantDiscriminatorColumn(
	    name="tenant_id",
	    contextProperty="tenant_id",
	    primaryKey=true,
	    discriminatorType=DiscriminatorType.INTEGER
	    )

@IdClass(LoaderState.LoaderStatePK.class)
public class LoaderState extends ZDTContext implements Serializable, Cloneable
{
	// namespaceId, objectPath and harvestId, together with the tenant discriminator, form the key.
	// @IdClass needs these field names and types to match those in LoaderStatePK.
	@Id
	@Column(name = "NAMESPACE_ID")
	private String namespaceId;
	
	@Id
	@Column(name = "OBJECT_PATH")
	private String objectPath;
	
	@Id
	@Column(name = "HARVEST_ID")
	private String harvestId;
	
	public static enum LOAD_STAT {IN_PROGRESS, SUCCESS, FAILURE};
	
	// Starts at 0 on a new state. Nothing in this class reads it besides its getter.
	@Column(name = "CLEAN_UP")
	private Integer cleanup = 0;
	
	@Column(name = "KAFKA_TOPIC")
	private String topic;
		
	@Column(name = "KAFKA_PARTITION_ID")
	private Integer partition;
				
	// The per-row position that findKafkaOffset takes the maximum of, grouped by partition. merge
	// replaces it rather than adding to it.
	@Column(name = "PARTITION_OFFSET")
	private Integer offset;
	
	@Column(name = "MSG_CREATION_TIME_UTC")
	private Timestamp msgCreationTimeUtc;
	
	@Column(name = "LOADER_NAME")
	private String loaderName;
	
	@Column(name = "LOADER_THREAD")
	private String loaderThread;
		
	// The counters start at 0 so that merge can unbox and add them on a freshly built state. A
	// null here, from a setter, makes merge throw NullPointerException.
	@Column(name = "RECORDS_RECEIVED")
	private Long recordsReceived=0L;
	
	@Column(name = "OOO_RECORDS_RECEIVED")
	private Long oooRecordsReceived=0L;
	
	@Column(name = "RECEIVED_SIZE")
	private Long receivedSize=0L;
	
	@Column(name = "RECORDS_LOADED")
	private Long recordsLoaded=0L;
	
	@Column(name = "RECORDS_REJECTED")
	private Long recordsRejected=0L;
	
	@Column(name = "COMMITS")
	private Integer commits=0;

	@Column(name = "ROLLBACKS")
	private Integer rollbacks=0;
	
	// No @Enumerated is given, so JPA's default ordinal mapping applies. IN_PROGRESS, SUCCESS and
	// FAILURE are stored as 0, 1 and 2, and reordering the enum constants would change what
	// existing rows mean.
	@Column(name = "LOAD_STATUS")
	private LoaderState.LOAD_STAT loadStatus;	
		
	@Column(name = "LOAD_START_TIME_UTC")
	private Timestamp loadStartTimeUtc;
		
	@Column(name = "LOAD_END_TIME_UTC")
	private Timestamp loadEndTimeUtc;
	
	// Stage timings, in milliseconds by their column names, all default to 0. merge leaves these
	// untouched, so only loadTimeMs accumulates across merges.
	@Column(name = "NOTIF_READ_TIME_MS")
	private Long notifReadTime=0L;
	
	@Column(name = "PACKET_READ_TIME_MS")
	private Long packetReadTime=0L;
	
	@Column(name = "DESERIALIZATION_TIME_MS")
	private Long packetDeserializationTime=0L;
	
	@Column(name = "TRANSFORMATION_TIME_MS")
	private Long transformationTime=0L;
	
	@Column(name = "SORT_TIME_MS")
	private Long sortTime=0L;
	
	@Column(name = "SELECT_TIME_MS")
	private Long selectionTime=0L;
	
	@Column(name = "LOAD_TIME_MS")
	private Long loadTimeMs=0L;
	
	@Column(name = "CONVERSION_TIME_MS")
	private Long conversionTime=0L;
		
	@Column(name = "NOTIFICATION_TIME_MS")
	private Long notificationTime=0L;

	// Starts as an empty string, and its setter ignores null, so setter calls can never make it
	// null.
	@Column(name = "LAST_ERROR_MSG")
	private String lastErrorMsg="";
			
	@Column(name = "LAST_ERROR_TIME_UTC")
	private Timestamp lastErrorTimeUtc;
		
	// Filled by the constructor from the local host name. merge overwrites it with the newer
	// state's value.
	@Column(name = "SERVER_NAME")
	private String serverName;
	
	@Column(name = "APP_INSTANCE")
	private String appInstance;
	
	@Column(name = "ROW_UPDATED_UTC")
	private Timestamp rowUpdatedTime;

	// An ordinary column outside the key. merge does not copy it, so a merged row keeps its first
	// execution id.
	@Column(name = "HARVEST_EXECUTION_ID")
	private String harvestExecutionId;
	
	// Not persisted. The getter is also marked @Transient, so this value exists only in memory for
	// the lifetime of the object.
	@Transient
	private String ecId;

	// Resolves the canonical host name on every construction, including when JPA builds an entity
	// before loading its columns. If the lookup throws UnknownHostException, "localhost" is used
	// instead of failing construction.
	public LoaderState() {
		try {
			serverName = InetAddress.getLocalHost().getCanonicalHostName();
		} catch (UnknownHostException e) {
			serverName = "localhost";
		}
	}


	// Builds a new LoaderStatePK from the current key fields on each call, without the tenant id.
	// Two states with equal namespace, path and harvest give keys that are equal and hash the
	// same.
	public LoaderStatePK getKey()
	{
		return new LoaderStatePK(this.namespaceId, this.objectPath, this.harvestId);
	}
	
	public String getNamespaceId() {
		return namespaceId;
	}

	public void setNamespaceId(String namespaceId) {
		this.namespaceId = namespaceId;
	}


	public String getObjectPath() {
		return objectPath;
	}


	public void setObjectPath(String objectPath) {
		this.objectPath = objectPath;
	}


	public String getHarvestId() {
		return harvestId;
	}


	public void setHarvestId(String harvestId) {
		this.harvestId = harvestId;
	}


	public String getAppInstance() {
		return appInstance;
	}


	public void setAppInstance(String appInstance) {
		this.appInstance = appInstance;
	}


	public String getLoaderThread() {
		return loaderThread;
	}


	public void setLoaderThread(String loaderThread) {
		this.loaderThread = loaderThread;
	}


	public Integer getPartition() {
		return partition;
	}


	public void setPartition(Integer partition) {
		this.partition = partition;
	}


	public String getTopic() {
		return topic;
	}


	public void setTopic(String topic) {
		this.topic = topic;
	}


	public Timestamp getMsgCreationTimeUtc() {
		return msgCreationTimeUtc;
	}


	public void setMsgCreationTimeUtc(Timestamp msgCreationTimeUtc) {
		this.msgCreationTimeUtc = msgCreationTimeUtc;
	}


	public String getLoaderName() {
		return loaderName;
	}


	public void setLoaderName(String loaderName) {
		this.loaderName = loaderName;
	}


	public LoaderState.LOAD_STAT getLoadStatus() {
		return loadStatus;
	}


	public void setLoadStatus(LoaderState.LOAD_STAT loadStatus) {
		this.loadStatus = loadStatus;
	}


	public Long getRecordsReceived() {
		return recordsReceived;
	}


	public void setRecordsReceived(Long recordsReceived) {
		this.recordsReceived = recordsReceived;
	}


	public Long getReceivedSize() {
		return receivedSize;
	}


	public void setReceivedSize(Long receivedSize) {
		this.receivedSize = receivedSize;
	}


	public Long getRecordsLoaded() {
		return recordsLoaded;
	}


	public void setRecordsLoaded(Long recordsLoaded) {
		this.recordsLoaded = recordsLoaded;
	}


	public Long getRecordsRejected() {
		return recordsRejected;
	}


	public void setRecordsRejected(Long recordsRejected) {
		this.recordsRejected = recordsRejected;
	}


	public Integer getCommits() {
		return commits;
	}


	public void setCommits(Integer commits) {
		this.commits = commits;
	}


	public Timestamp getLoadStartTimeUtc() {
		return loadStartTimeUtc;
	}


	public void setLoadStartTimeUtc(Timestamp loadStartTimeUtc) {
		this.loadStartTimeUtc = loadStartTimeUtc;
	}


	public Timestamp getLoadEndTimeUtc() {
		return loadEndTimeUtc;
	}


	public void setLoadEndTimeUtc(Timestamp loadEndTimeUtc) {
		this.loadEndTimeUtc = loadEndTimeUtc;
	}


	public Long getLoadTimeMs() {
		return loadTimeMs;
	}


	public void setLoadTimeMs(Long loadTimeMs) {
		this.loadTimeMs = loadTimeMs;
	}


	public String getServerName() {
		return serverName;
	}


	public void setServerName(String serverName) {
		this.serverName = serverName;
	}


	public String getLastErrorMsg() {
		return lastErrorMsg;
	}


	// A null argument is ignored and keeps the previous message. Longer text is cut to its first
	// 3999 characters, so a 5000-character message is stored as characters 0 to 3998 and one of
	// 3999 or fewer is kept whole.
	public void setLastErrorMsg(String lastErrorMsg) {
		if (lastErrorMsg != null)  {
			this.lastErrorMsg = lastErrorMsg.length() > 3999 ? lastErrorMsg.substring(0,3999) : lastErrorMsg;
		}
	}


	public Timestamp getLastErrorTimeUtc() {
		return lastErrorTimeUtc;
	}


	public void setLastErrorTimeUtc(Timestamp lastErrorTimeUtc) {
		this.lastErrorTimeUtc = lastErrorTimeUtc;
	}


	public Integer getOffset() {
		return offset;
	}


	public void setOffset(Integer offset) {
		this.offset = offset;
	}

	public Integer getCleanup() {
		return cleanup;
	}

	public void setCleanup(Integer cleanup) {
		this.cleanup = cleanup;
	}
	
	public Long getOooRecordsReceived() {
		return oooRecordsReceived;
	}

	public void setOooRecordsReceived(Long oooRecordsReceived) {
		this.oooRecordsReceived = oooRecordsReceived;
	}

	public Integer getRollbacks() {
		return rollbacks;
	}

	public void setRollbacks(Integer rollbacks) {
		this.rollbacks = rollbacks;
	}
	
	public Long getNotifReadTime() {
		return notifReadTime;
	}

	public void setNotifReadTime(Long notifReadTime) {
		this.notifReadTime = notifReadTime;
	}

	public Long getPacketReadTime() {
		return packetReadTime;
	}

	public void setPacketReadTime(Long packetReadTime) {
		this.packetReadTime = packetReadTime;
	}

	public Long getPacketDeserializationTime() {
		return packetDeserializationTime;
	}

	public void setPacketDeserializationTime(Long packetDeserializationTime) {
		this.packetDeserializationTime = packetDeserializationTime;
	}

	public Long getTransformationTime() {
		return transformationTime;
	}

	public void setTransformationTime(Long transformationTime) {
		this.transformationTime = transformationTime;
	}

	public Long getConversionTime() {
		return conversionTime;
	}

	public void setConversionTime(Long conversionTime) {
		this.conversionTime = conversionTime;
	}

	public Long getSelectionTime() {
		return selectionTime;
	}

	public void setSelectionTime(Long selectionTime) {
		this.selectionTime = selectionTime;
	}

	public Long getSortTime() {
		return sortTime;
	}

	public void setSortTime(Long sortTime) {
		this.sortTime = sortTime;
	}

	public Long getNotificationTime() {
		return notificationTime;
	}

	public void setNotificationTime(Long notificationTime) {
		this.notificationTime = notificationTime;
	}

	public void setRowUpdatedTime(Timestamp rowUpdatedTime) {
		this.rowUpdatedTime = rowUpdatedTime;
	}

	public Timestamp getRowUpdatedTime() {
		return rowUpdatedTime;
	}

	public String getHarvestExecutionId() {
		return harvestExecutionId;
	}

	public void setHarvestExecutionId(String harvestExecutionId) {
		this.harvestExecutionId = harvestExecutionId;
	}
	
	@Transient
	public String getEcId() {
		return ecId;
	}

	public void setEcId(String ecId) {
		this.ecId = ecId;
	}

	// The composite id class that @IdClass names. JPA compares and hashes keys through its equals
	// and hashCode, which cover exactly the three key fields.
	public static class LoaderStatePK
	{
		private String namespaceId;
		
		private String objectPath;
		
		private String harvestId;
		
		public LoaderStatePK() 
		{
		}
		
		public LoaderStatePK(String namespaceId, String objectPath, String harvestId) 
		{
			this.namespaceId = namespaceId;
			this.objectPath = objectPath;
			this.harvestId = harvestId;
		}

		public String getNamespaceId() {
			return namespaceId;
		}


		public void setNamespaceId(String namespaceId) {
			this.namespaceId = namespaceId;
		}


		public String getObjectPath() {
			return objectPath;
		}


		public void setObjectPath(String objectPath) {
			this.objectPath = objectPath;
		}


		public String getHarvestId() {
			return harvestId;
		}


		public void setHarvestId(String harvestId) {
			this.harvestId = harvestId;
		}

		@Override
		public int hashCode()
		{
			// Combines the same three fields that equals compares, so keys that are equal always
			// produce the same hash.
			return ObjectUtils.hash(namespaceId, objectPath, harvestId);
		}
		
		@Override
		public boolean equals(Object obj)
		{
			// The instanceof test returns false for null and for any other type. Otherwise the
			// three fields are compared pairwise through ObjectUtils.equals.
			if (obj instanceof LoaderStatePK)
			{
				LoaderStatePK other = (LoaderStatePK)obj;
				
				return ObjectUtils.equals(this.namespaceId, other.namespaceId) &&
						ObjectUtils.equals(this.objectPath, other.objectPath) &&
						ObjectUtils.equals(this.harvestId, other.harvestId);
			}
			else
				return false;
		}

	}

	// Counters (commits, load time, records loaded, received and rejected, received size) are
	// added to this row's values. Partition, offset, loader thread, times, status, server, app instance
	// and ZDT fields take the newer state's values. A null counter on either side throws
	// NullPointerException when unboxed. Topic, out-of-order records, rollbacks and the
	// other timing fields are left as they are. Example: 3 commits merged with 2 gives 5.
	public void merge(LoaderState newState) {
		setCommits(getCommits() + newState.getCommits());
		setPartition(newState.getPartition());
		setOffset(newState.getOffset());
		setLastErrorMsg(newState.getLastErrorMsg());
		setLastErrorTimeUtc(newState.getLastErrorTimeUtc());
		setLoadEndTimeUtc(newState.getLoadEndTimeUtc());
		setLoadStatus(newState.getLoadStatus());
		setLoadTimeMs(getLoadTimeMs() + newState.getLoadTimeMs());
		setLoaderThread(newState.getLoaderThread());
		setMsgCreationTimeUtc(newState.getMsgCreationTimeUtc());
		setRecordsLoaded(getRecordsLoaded() + newState.getRecordsLoaded());
		setRecordsReceived(getRecordsReceived() + newState.getRecordsReceived());
		setReceivedSize(getReceivedSize() + newState.getReceivedSize());
		setRecordsRejected(getRecordsRejected() + newState.getRecordsRejected());
		setServerName(newState.getServerName());		
		setAppInstance(newState.getAppInstance());
		setZdtGuid(newState.getZdtGuid());
		setZdtTimeStamp(newState.getZdtTimeStamp());
	}
	
	// super.clone() cannot throw CloneNotSupportedException here, because the class implements
	// Cloneable. The checked exception is wrapped in RuntimeException so that callers need no try
	// block.
	public LoaderState cloneMe() {
		try {
			return (LoaderState) super.clone();
		} catch (CloneNotSupportedException ex) {
			throw new RuntimeException(ex);
		}
	}
	
	// Each value is put on its own line, starting with a newline. The stage timings, cleanup,
	// out-of-order records, rollbacks, harvest execution id, row update time, ecId and the ZDT
	// fields are not included.
	@Override
	public String toString() {
		return "\nNamespaceId: " + namespaceId + "\nObjectPath: " + objectPath
				+ "\nHarvestId: " + harvestId + "\nTopic: " + topic + "\nPartition: "
				+ partition + "\nOffset: " + offset + "\nMsgCreationTimeUtc: " + msgCreationTimeUtc
				+ "\nLoaderName: " + loaderName + "\nLoaderThread: " + loaderThread 
				+ "\nLoadStatus: " + loadStatus + "\nRecordsReceived: " + recordsReceived
				+ "\nRecordsLoaded: " + recordsLoaded 	+ "\nReceivedSize: " + receivedSize
				+ "\nRecordsRejected: " + recordsRejected + "\nCommits: " + commits
				+ "\nLoadStartTimeUtc: " + loadStartTimeUtc + "\nLoadEndTimeUtc: " + loadEndTimeUtc
				+ "\nLoadTimeMs: " + loadTimeMs + "\nServerName: " + serverName
				+ "\nAppInstance: " + appInstance + "\nLastErrorMsg: " + lastErrorMsg
				+ "\nLastErrorTimeUtc: " + lastErrorTimeUtc;
	}
}
