package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.DiscriminatorType;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.LegacyIgnore;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.LegacyView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ReadOnly;
import oracle.sysman.emSDK.emaas.platform.targetmodel.util.EntitySerializer;
import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.map.annotate.JsonSerialize;
import org.eclipse.persistence.annotations.Multitenant;
import org.eclipse.persistence.annotations.TenantDiscriminatorColumn;

/**
 * DataIngestStatus entity that connects to a data ingest status table.
 *
 */
@ApiConverted
@javax.persistence.Entity
@Table(name = "EMS_DATA_INGEST_STATUS")
@XmlRootElement
@NamedQueries({
		// Both queries are also limited by the tenant discriminator, so they only see the current
		// tenant's rows.
		@NamedQuery(name = "DataIngestStatus.findAll", query = "select o from DataIngestStatus o "),
		@NamedQuery(name = "DataIngestStatus.findById", query = "select o from DataIngestStatus o where o.ecId = :ecId ") })
@Multitenant
@TenantDiscriminatorColumn(name = "tenant_id", contextProperty = "tenant_id", primaryKey = true,
discriminatorType = DiscriminatorType.INTEGER)
@IdClass(DataIngestStatus.DataIngestStatusPK.class)
@JsonSerialize(using = EntitySerializer.class, include = JsonSerialize.Inclusion.NON_NULL)
@ApiModel(value = "DataIngestStatus", description = "@(MODEL_DATA_INGEST)")
public class DataIngestStatus implements Serializable
{
	// The key is ECID together with ROW_CREATED_UTC, as declared in DataIngestStatusPK; one ECID
	// can have several rows, and findById can return more than one.
	@Id
	@Column(name = "ECID")
	private String ecId;

	@Column(name = "LOAD_CTX")
	private String loadCtx;

	@Column(name = "SESSION_ID")
	private String sessionId;

	@Column(name = "START_TIME_UTC")
	private Timestamp startTime;

	@Column(name = "END_TIME_UTC")
	private Timestamp endTime;

	// Counters start at 0 rather than null, so merge can add to them without unboxing a null on a
	// new object.
	@Column(name = "RECORD_COUNT")
	private Integer count = 0;

	@Column(name = "INGEST_SIZE")
	private Integer size = 0;

	@Column(name = "RECORD_LOADED")
	private Integer loaded = 0;

	@Column(name = "RECORD_REJECTED")
	private Integer rejected = 0;

	@Column(name = "VALIDATION_TIME_MS")
	private Long validationTime = 0L;

	@Column(name = "TRANSFORMATION_TIME_MS")
	private Long transformationTime = 0L;

	@Column(name = "DATA_LOAD_TIME_MS")
	private Long dataLoadTime = 0L;

	@Column(name = "RTS_LOAD_TIME_MS")
	private Long rtsLoadTime = 0L;

	@Column(name = "STATS_LOAD_TIME_MS")
	private Long statsLoadTime = 0L;

	// Stored by constant name, so renaming a STATUS constant breaks rows already written.
	@Column(name = "STATUS")
	@Enumerated(EnumType.STRING)
	private DataIngestStatusDetail.STATUS status;

	@Column(name = "COMMIT_COUNT")
	private Integer commitCount = 0;
	@Column(name = "ROLLBACK_COUNT")
	private Integer rollbackCount = 0;
	@Column(name = "SELECT_COUNT")
	private Integer selectCount = 0;

	@Column(name = "THREAD_NAME")
	private String threadName;

	// Messages start out empty rather than null; merge treats an empty message as having nothing
	// to append to.
	@Column(name = "MESSAGE")
	private String message = "";

	@Column(name = "ERROR_MESSAGE")
	private String errorMessage = "";

	// Second half of the composite key; it must be set before the entity is persisted or looked
	// up.
	@Id
	@Column(name = "ROW_CREATED_UTC")
	private Timestamp rowCreatedUtc;

	// Not stored in the table; it is lost when the entity is read back and must be set again.
	@Transient
	private String statusUri;

	// Not a column; tenant filtering is handled by the tenant_id discriminator.
	@Transient
	private String tenantId;

	public DataIngestStatus()
	{
	}

	/**
	 * @return the tenantId
	 */
	@JsonIgnore
	public String getTenantId()
	{
		return tenantId;
	}

	/**
	 *
	 * @param tenantId the tenantId to set
	 */
	@JsonIgnore
	public void setTenantId(String tenantId)
	{
		this.tenantId = tenantId;
	}

	/**
	 * The unique Execution Context ID for the upload.
	 *
	 * @return ecId
	 */
	@DefaultView
	@ApiModelProperty(value = "The execution context id that is associated with every load request", example = "92aa97cc-01eb-4ff8-a49e-13b4ce76aed0", required = true)
	public String getEcId()
	{
		return ecId;
	}

	/**
	 *
	 * @param ecId
	 */
	public void setEcId(String ecId)
	{
		this.ecId = ecId;
	}

	/**
	 * Merge the new status into this status. Counts and times are summed, messages are appended and the remaining
	 * properties take the values of the new status.
	 *
	 * @param newStatus
	 */
	@JsonIgnore
	public void merge(DataIngestStatus newStatus)
	{
		// Totals that are additive
		this.setCommitCount(this.getCommitCount() + newStatus.getCommitCount());
		// Auto-unboxing throws NullPointerException if either side's counter was set to null, and
		// a sum above Integer.MAX_VALUE wraps to a negative value.
		this.setCount(this.getCount() + newStatus.getCount());
		// Times are Long, so summing milliseconds here has far more headroom than the Integer
		// counters.
		this.setDataLoadTime(this.getDataLoadTime() + newStatus.getDataLoadTime());

		// Additive for lines.
		this.setEndTime(newStatus.getEndTime());
		// The separator depends on the platform, so merged text differs between Windows and Unix
		// hosts.
		String newline = System.getProperty("line.separator");
		// Appends only when there is existing text. If the new message is null, the literal "null"
		// is appended after the separator. Example: "a" merged with "b" gives "a" + separator +
		// "b".
		if (this.getMessage() != null && !this.getMessage().isEmpty()) {
			this.setMessage(this.getMessage() + newline + newStatus.getMessage());
		} else if (newStatus.getMessage() != null) {
			// An empty current message is replaced, so no leading separator appears; a null new
			// message leaves the current one unchanged.
			this.setMessage(newStatus.getMessage());
		}
		if (this.getErrorMessage() != null && !this.getErrorMessage().isEmpty()) {
			// Same rule as the message: text is appended after a separator, and a null new value
			// becomes "null".
			this.setErrorMessage(this.getErrorMessage() + newline + newStatus.getErrorMessage());
		} else if (newStatus.getErrorMessage() != null) {
			this.setErrorMessage(newStatus.getErrorMessage());
		}

		// Session ids longer than 100 characters are truncated.
		if (newStatus.getSessionId() != null && newStatus.getSessionId().length() > 100) {
			// Keeps only the first 100 characters; a 150-character id is stored as its first 100.
			this.setSessionId(newStatus.getSessionId().substring(0, 100));
		} else if (newStatus.getSessionId() != null) {
			this.setSessionId(newStatus.getSessionId());
		}

		// Last value wins, even when it is null. The same holds for end time, status and thread
		// name.
		this.setLoadCtx(newStatus.getLoadCtx());

		// Sum each part of the status.
		this.setLoaded(this.getLoaded() + newStatus.getLoaded());
		this.setRejected(this.getRejected() + newStatus.getRejected());
		this.setRollbackCount(this.getRollbackCount() + newStatus.getRollbackCount());
		this.setRtsLoadTime(this.getRtsLoadTime() + newStatus.getRtsLoadTime());
		this.setSelectCount(this.getSelectCount() + newStatus.getSelectCount());
		this.setStatsLoadTime(this.getStatsLoadTime() + newStatus.getStatsLoadTime());
		this.setStatus(newStatus.getStatus());
		// This sets the field to its own value, so the URI of this object is kept and the new one
		// is ignored.
		this.setStatusUri(this.getStatusUri());
		this.setThreadName(newStatus.getThreadName());
		this.setSize(this.getSize() + newStatus.getSize());
		this.setTransformationTime(this.getTransformationTime() + newStatus.getTransformationTime());
		this.setValidationTime(this.getValidationTime() + newStatus.getValidationTime());
	}

	/**
	 * The optional id to track the session that is being uploaded.
	 *
	 * @return sessionId
	 */
	@JsonIgnore
	public String getSessionId()
	{
		return sessionId;
	}

	/**
	 *
	 * @param sessionId
	 */
	public void setSessionId(String sessionId)
	{
		this.sessionId = sessionId;
	}

	/**
	 * The start time of the session upload.
	 *
	 * @return startTime
	 */
	@DefaultView
	@ApiModelProperty(value = "The time in UTC when the upload started", example = "2017-12-23T21:08:40.123Z", required = true)
	public Timestamp getStartTime()
	{
		return startTime;
	}

	/**
	 *
	 * @param startTime
	 */
	public void setStartTime(Timestamp startTime)
	{
		this.startTime = startTime;
	}

	/**
	 * The end time of the session upload.
	 *
	 * @return endTime
	 */
	@DefaultView
	@ApiModelProperty(value = "The time in UTC when the upload completed", example = "2017-12-23T21:08:45.998Z", required = true)
	public Timestamp getEndTime()
	{
		return endTime;
	}

	/**
	 *
	 * @param endTime
	 */
	public void setEndTime(Timestamp endTime)
	{
		this.endTime = endTime;
	}

	/**
	 * Size of the uploaded session.
	 *
	 * @return size
	 */
	@DefaultView
	@ApiModelProperty(value = "The size of the packet", example = "10000", required = true)
	public Integer getSize()
	{
		return size;
	}

	/**
	 *
	 * @param size
	 */
	public void setSize(Integer size)
	{
		this.size = size;
	}

	/**
	 * Number of records in the result set.
	 *
	 * @return count
	 */
	@DefaultView
	@ApiModelProperty(value = "The number of records received in a load packet", example = "1000", required = true)
	public Integer getCount()
	{
		return count;
	}

	/**
	 * Set the number of records uploaded to be persisted and tracking.
	 *
	 * @param count
	 */
	public void setCount(Integer count)
	{
		this.count = count;
	}

	/**
	 * The number of records loaded in the uploaded session.
	 *
	 * @return the number of records loaded
	 */
	@DefaultView
	@ApiModelProperty(value = "The number of loaded records", example = "900", required = true)
	public Integer getLoaded()
	{
		return loaded;
	}

	/**
	 *
	 * @param loaded
	 */
	public void setLoaded(Integer loaded)
	{
		this.loaded = loaded;
	}

	/**
	 * The number of records rejected in the uploaded session.
	 *
	 * @return the number of records rejected
	 */
	@DefaultView
	@ApiModelProperty(value = "The number of rejected records", example = "100", required = true)
	public Integer getRejected()
	{
		return rejected;
	}

	/**
	 *
	 * @param rejected
	 */
	public void setRejected(Integer rejected)
	{
		this.rejected = rejected;
	}

	/**
	 * The context for the loading job in the system.
	 */
	@JsonIgnore
	public String getLoadCtx()
	{
		return loadCtx;
	}

	/**
	 *
	 * @param loadCtx
	 */
	public void setLoadCtx(String loadCtx)
	{
		this.loadCtx = loadCtx;
	}

	/**
	 * Time to process the validation portion of the load in milliseconds.
	 *
	 * @return validationTime
	 */
	@JsonIgnore
	public Long getValidationTime()
	{
		return validationTime;
	}

	/**
	 *
	 * @param validationTime
	 */
	public void setValidationTime(Long validationTime)
	{
		this.validationTime = validationTime;
	}

	/**
	 * Time to process the transformation portion of the load in milliseconds.
	 *
	 * @return transformationTime
	 */
	@JsonIgnore
	public Long getTransformationTime()
	{
		return transformationTime;
	}

	/**
	 *
	 * @param transformationTime
	 */
	public void setTransformationTime(Long transformationTime)
	{
		this.transformationTime = transformationTime;
	}

	/**
	 * Time to process the data portion of the load in milliseconds.
	 *
	 * @return dataLoadTime
	 */
	@JsonIgnore
	public Long getDataLoadTime()
	{
		return dataLoadTime;
	}

	/**
	 *
	 * @param dataLoadTime
	 */
	public void setDataLoadTime(Long dataLoadTime)
	{
		this.dataLoadTime = dataLoadTime;
	}

	/**
	 * Time to process the metric event data portion of the load in milliseconds.
	 *
	 * @return rtsLoadTime
	 */
	@JsonIgnore
	public Long getRtsLoadTime()
	{
		return rtsLoadTime;
	}

	/**
	 *
	 * @param rtsLoadTime
	 */
	public void setRtsLoadTime(Long rtsLoadTime)
	{
		this.rtsLoadTime = rtsLoadTime;
	}

	/**
	 * Time to process the statistics data portion of a load in milliseconds.
	 *
	 * @return statsLoadTime
	 */
	@JsonIgnore
	public Long getStatsLoadTime()
	{
		return statsLoadTime;
	}

	/**
	 *
	 * @param statsLoadTime
	 */
	public void setStatsLoadTime(Long statsLoadTime)
	{
		this.statsLoadTime = statsLoadTime;
	}

	/**
	 * Status of the load.
	 *
	 * @return the status of the data load
	 */
	@DefaultView
	@ApiModelProperty(value = "The status of the upload", example = "IN_PROGRESS", required = true)
	public DataIngestStatusDetail.STATUS getStatus()
	{
		return status;
	}

	/**
	 *
	 * @param status
	 */
	public void setStatus(DataIngestStatusDetail.STATUS status)
	{
		this.status = status;
	}

	/**
	 * The count of the number of commits.
	 */
	@JsonIgnore
	public Integer getCommitCount()
	{
		return commitCount;
	}

	/**
	 *
	 * @param commitCount
	 */
	public void setCommitCount(Integer commitCount)
	{
		this.commitCount = commitCount;
	}

	// Excluded from JSON like the other internal counters; it is only persisted and summed by
	// merge.
	@JsonIgnore
	public Integer getRollbackCount()
	{
		return rollbackCount;
	}

	/**
	 *
	 * @param rollbackCount
	 */
	public void setRollbackCount(Integer rollbackCount)
	{
		this.rollbackCount = rollbackCount;
	}

	@JsonIgnore
	public Integer getSelectCount()
	{
		return selectCount;
	}

	/**
	 *
	 * @param selectCount
	 */
	public void setSelectCount(Integer selectCount)
	{
		this.selectCount = selectCount;
	}

	/**
	 * The thread name when the load request was run.
	 */
	@JsonIgnore
	public String getThreadName()
	{
		return threadName;
	}

	/**
	 *
	 * @param threadName
	 */
	public void setThreadName(String threadName)
	{
		this.threadName = threadName;
	}

	/**
	 * A message that provides additional details about the load.
	 *
	 * @return message
	 */
	@DefaultView
	@ApiModelProperty(value = "An additional message about the load", example = "a message", required = false)
	public String getMessage()
	{
		return message;
	}

	/**
	 * Set the message on upload.
	 *
	 * @param message
	 */
	public void setMessage(String message)
	{
		this.message = message;
	}

	/**
	 * An error message that pertains to the overall upload error.
	 *
	 * @return errorMessage
	 */
	@DefaultView
	@ApiModelProperty(value = "The error message if the upload failed", example = "an error message", required = false)
	public String getErrorMessage()
	{
		return errorMessage;
	}

	/**
	 *
	 * @param errorMessage
	 */
	public void setErrorMessage(String errorMessage)
	{
		this.errorMessage = errorMessage;
	}

	/**
	 * The time that this entry was added to the DB.
	 *
	 * @return time of row creation
	 */
	@JsonIgnore
	public Timestamp getRowCreatedUtc()
	{
		return rowCreatedUtc;
	}

	/**
	 *
	 * @param rowCreatedUtc
	 */
	public void setRowCreatedUtc(Timestamp rowCreatedUtc)
	{
		this.rowCreatedUtc = rowCreatedUtc;
	}

	/**
	 * Status URI used to access the message status.
	 *
	 * @return statusUri
	 */
	@LegacyView
	@Deprecated
	public String getStatusUri()
	{
		return statusUri;
	}

	/**
	 *
	 * @param statusUri
	 */
	public void setStatusUri(String statusUri)
	{
		this.statusUri = statusUri;
	}

	/**
	 * The URI for the get call for this status.
	 */
	@DefaultView
	@LegacyIgnore
	@ReadOnly
	@ApiModelProperty(value = "The link to this status resource", example = "/serviceapi/data/facts/status/92aa97cc-01eb-4ff8-a49e-13b4ce76aed0", required = true)
	public String getSelfLink()
	{
		// Reads the same field as getStatusUri, so the legacy and default views show one value
		// under two names.
		return statusUri;
	}

	/**
	 *
	 * @param statusUri
	 */
	public void setSelfLink(String statusUri)
	{
		// Writes the same field as setStatusUri; whichever setter is called last wins.
		this.statusUri = statusUri;
	}

	// Leaves out size, load context, thread name, row time and tenant, and prints message text in
	// full.
	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("DataIngestStatus [");

		sb.append("EC Id: ");
		sb.append(ecId);
		sb.append(", ");

		sb.append("Session Id: ");
		sb.append(sessionId);
		sb.append(", ");

		sb.append("Load Start: ");
		sb.append(startTime);
		sb.append(", ");

		sb.append("Load End: ");
		sb.append(endTime);
		sb.append(", ");

		sb.append("Validation Time: ");
		sb.append(validationTime);
		sb.append(", ");

		sb.append("Transformation Time: ");
		sb.append(transformationTime);
		sb.append(", ");

		sb.append("Data Load Time: ");
		sb.append(dataLoadTime);
		sb.append(", ");

		sb.append("RTS Load Time: ");
		sb.append(rtsLoadTime);
		sb.append(", ");

		sb.append("Stats Load Time: ");
		sb.append(statsLoadTime);
		sb.append(", ");

		sb.append("Record Count: ");
		sb.append(count);
		sb.append(", ");

		sb.append("Loaded: ");
		sb.append(loaded);
		sb.append(", ");

		sb.append("Rejected: ");
		sb.append(rejected);
		sb.append(", ");

		sb.append("Status: ");
		sb.append(status);
		sb.append(", ");

		sb.append("Commit(s): ");
		sb.append(commitCount);
		sb.append(", ");

		sb.append("Rollback(s): ");
		sb.append(rollbackCount);
		sb.append(", ");

		sb.append("Select(s): ");
		sb.append(selectCount);
		sb.append(", ");

		sb.append("Message: ");
		sb.append(message);
		sb.append(", ");

		sb.append("Error Message: ");
		sb.append(errorMessage);
		sb.append("]");

		return sb.toString();
	}

	// Id class for the composite key. Its field names and types must match the two @Id fields of
	// the entity, or the persistence provider cannot map it.
	public static class DataIngestStatusPK
	{
		private String ecId;
		private Timestamp rowCreatedUtc;

		/**
		 * A no-argument constructor is needed so the persistence provider can create the key.
		 */
		public DataIngestStatusPK()
		{
		}

		public DataIngestStatusPK(String ecId, Timestamp rowCreatedUtc)
		{
			this.ecId = ecId;
			this.rowCreatedUtc = rowCreatedUtc;
		}

		public String getEcId()
		{
			return ecId;
		}

		public void setEcId(String ecId)
		{
			this.ecId = ecId;
		}

		public Timestamp getRowCreatedUtc()
		{
			return rowCreatedUtc;
		}

		public void setRowCreatedUtc(Timestamp rowCreatedUtc)
		{
			this.rowCreatedUtc = rowCreatedUtc;
		}

		/**
		 * Keys are compared on the ECID and the row time together. Two rows with the same ECID but
		 * different times are separate entities.
		 */
		@Override
		public int hashCode() {
			// Uses seed 5 and multiplier 53. It hashes the same two fields that equals compares.
			int hash = 5;
			hash = 53 * hash + ObjectUtils.hashCode(this.ecId);
			hash = 53 * hash + ObjectUtils.hashCode(this.rowCreatedUtc);
			return hash;
		}

		@Override
		public boolean equals(Object obj) {
			if (obj == null) {
				return false;
			}
			if (getClass() != obj.getClass()) {
				return false;
			}
			final DataIngestStatusPK other = (DataIngestStatusPK) obj;
			if (!ObjectUtils.equals(this.ecId, other.ecId)) {
				return false;
			}
			if (!ObjectUtils.equals(this.rowCreatedUtc, other.rowCreatedUtc)) {
				return false;
			}
			return true;
		}

	}
}
