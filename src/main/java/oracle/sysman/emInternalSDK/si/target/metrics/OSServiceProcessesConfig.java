/*
 * Maps each row of the MGMT$SI_CORE_HOST_OSSVC_PROCES view to a read-only, cached entity that
 * links a service id to a numeric process id. Both columns are JPA @Id fields and metric key
 * columns, so one service with several processes gives one object per pair. Equality and hashing
 * add the inherited target's GUID to the two keys, and Keys supplies the matching composite
 * identity.
 */
package oracle.sysman.emInternalSDK.si.target.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.ConfigMetric;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.ReadOnly;

@Entity(name="Common_OSServiceProcessesConfig")
@ReadOnly
@IdClass(OSServiceProcessesConfig.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name="MGMT$SI_CORE_HOST_OSSVC_PROCES")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config="TRUE",name=OSServiceProcessesConfig.METRIC_GROUP_NAME,type="RAW" )
public class OSServiceProcessesConfig extends ConfigMetric implements Serializable{

	private static final long serialVersionUID = 1L;
	public static final String METRIC_GROUP_NAME = "OSServiceProcessesConfig";

	/**
	 * The protected no-argument constructor lets JPA create an instance and then set serviceId and
	 * processId from a row.
	 */
	protected OSServiceProcessesConfig(){
		//no argument constructor
	}
	/**
	 *    ServiceId
	 */
	@Column(name="SERVICE_ID")
	@Id
	protected String serviceId = null;
	/**
	 *    ProcessId
	 */
	@Column(name="PROCESS_ID")
	@Id
	protected Long processId = null;

	public static final String NAME_ServiceId = "ServiceId";
	public static final String NAME_ProcessId = "ProcessId";


	public final static String ENTITY_NAME = "OracleSiZfssaStorageServer_OSServiceProcessesConfig";


	/**
	 * Constructor for OSServiceProcessesConfig
	 * @param serviceId
	 * @param processId
	 */
	@ConstructorProperties({"serviceId","processId" })
	public OSServiceProcessesConfig(String serviceId, Long processId)
	{
		this.serviceId = serviceId;
		// processId is a boxed Long, so it may be null, and a null id is stored and compared like
		// any other value.
		this.processId = processId;

	}

	/**
	 * Accessor method for field serviceId
	 * @return the serviceId
	 */
	@ColumnAttributes(columnName="SERVICE_ID",componentType = "oracle_si_osservice_zfssa",isKey="TRUE",name=NAME_ServiceId, type="STRING")
	public String getServiceId() {
		return this.serviceId;
	}

	/**
	 * Accessor method for field processId
	 * @return the processId
	 */
	@ColumnAttributes(columnName="PROCESS_ID",isKey="TRUE",name=NAME_ProcessId, type="NUMBER")
	public Long getProcessId() {
		return this.processId;
	}

	/**
	 * Lists the names in constructor order, with the service id before the process id.
	 */
	public static final String[] COLUMN_NAMES = {"ServiceId" , "ProcessId" };

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// For example, service s1 with process 4242 gives
		// OSServiceProcessesConfig=[serviceId=s1,processId=4242 followed by a newline and the
		// closing bracket.
		StringBuilder sb = new StringBuilder();
		sb.append("OSServiceProcessesConfig=[");
		sb.append("serviceId=");
		sb.append(getServiceId());
		sb.append(",");
		sb.append("processId=");
		sb.append(getProcessId());
		sb.append("\n]");
		return sb.toString();

	}

	@Override
	public boolean equals(Object object) {
		if (object == null) {
			return false;
		}
		if (getClass() != object.getClass()) {
			return false;
		}
		OSServiceProcessesConfig other = (OSServiceProcessesConfig)object;
		// A null target is compared as a null GUID, so rows with no target are matched only on
		// service id and process id.
		if (!Objects.equals(this.target==null?null:target.getTargetGuid(), other.target==null?null:other.target.getTargetGuid())) {
			return false;
		}
		if (!Objects.equals(this.serviceId, other.serviceId)) {
			return false;
		}
		if (!Objects.equals(this.processId, other.processId)) {
			return false;
		}

		return true;
	}

	@Override
   public int hashCode() {
		// Uses the target GUID and both keys, matching what equals compares.
		return Objects.hash(this.target==null?null:target.getTargetGuid(),
		serviceId,
		processId
		);
	}

	/**
	 * The composite key holds the target string, the service id and the process id, and equality
	 * and hashing use all three.
	 */
	public static class Keys implements Serializable {
		private static final long serialVersionUID = 0L;

		protected String target;
		protected String serviceId;
		protected Long processId;

		public Keys() {


			      		}

		public Keys(String target,String serviceId,Long processId) {
			this.target = target;
			this.serviceId = serviceId;
			this.processId = processId;

					}

		public String getTarget() {
			return target;
		}

		public String getServiceId() {
			return serviceId;
		}

		public Long getProcessId() {
			return processId;
		}


		@Override
      public boolean equals(Object object) {
			if (object == null) {
				return false;
			}
			if (getClass() != object.getClass()) {
				return false;
			}
			Keys other = (Keys)object;
			// Long.equals compares numeric values, so two separate Long objects holding 4242 are
			// equal here.
			return
			Objects.equals(target  , other.target) &&
			Objects.equals(serviceId  , other.serviceId)      &&
			Objects.equals(processId  , other.processId)      ;
		}

		@Override
      public int hashCode() {
			return Objects.hash(target  , serviceId,processId);
		}

	}
}
