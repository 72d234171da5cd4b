/*
 * Maps each row of the MGMT$SI_CORE_HOST_OSSVC_DEPS view to a read-only, cached entity keyed by
 * three strings: a parent id, a dependency type and a service id. The public constructor fills the
 * keys, and the getters expose them to the metric framework, which their @ColumnAttributes mark as
 * key columns. Equality and hashing combine the inherited target's GUID with the three keys. The
 * nested Keys class gives JPA a composite identity made of a target string plus the same three
 * keys.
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

@Entity(name="Common_OSServiceDependenciesConfig")
@ReadOnly
@IdClass(OSServiceDependenciesConfig.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name="MGMT$SI_CORE_HOST_OSSVC_DEPS")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config="TRUE",name=OSServiceDependenciesConfig.METRIC_GROUP_NAME,type="RAW" )
public class OSServiceDependenciesConfig extends ConfigMetric implements Serializable{

	private static final long serialVersionUID = 1L;
	public static final String METRIC_GROUP_NAME = "OSServiceDependenciesConfig";

	protected OSServiceDependenciesConfig(){
		//no argument constructor
	}
	/**
	 *    ParentId
	 */
	@Column(name="PARENT_ID")
	@Id
	protected String parentId = null;
	/**
	 *    DependsOnType
	 */
	@Column(name="DEPENDS_ON_TYPE")
	@Id
	protected String dependsOnType = null;
	/**
	 *    ServiceId
	 */
	@Column(name="SERVICE_ID")
	@Id
	protected String serviceId = null;

	public static final String NAME_ParentId = "ParentId";
	public static final String NAME_DependsOnType = "DependsOnType";
	public static final String NAME_ServiceId = "ServiceId";


	public final static String ENTITY_NAME = "OracleSiZfssaStorageServer_OSServiceDependenciesConfig";


	/**
	 * Constructor for OSServiceDependenciesConfig
	 * @param parentId
	 * @param dependsOnType
	 * @param serviceId
	 */
	@ConstructorProperties({"parentId","dependsOnType","serviceId" })
	public OSServiceDependenciesConfig(String parentId, String dependsOnType,String serviceId)
	{
		// Values are stored as given with no check, so any key may be null, and equals and
		// hashCode treat null as one more value.
		this.parentId = parentId;
		this.dependsOnType = dependsOnType;
		this.serviceId = serviceId;

	}

	/**
	 * Accessor method for field parentId
	 * @return the parentId
	 */
	@ColumnAttributes(columnName="PARENT_ID",isKey="TRUE",name=NAME_ParentId, type="STRING")
	public String getParentId() {
		return this.parentId;
	}

	/**
	 * Accessor method for field dependsOnType
	 * @return the dependsOnType
	 */
	@ColumnAttributes(columnName="DEPENDS_ON_TYPE",isKey="TRUE",name=NAME_DependsOnType, type="STRING")
	public String getDependsOnType() {
		return this.dependsOnType;
	}

	/**
	 * Accessor method for field serviceId
	 * @return the serviceId
	 */
	@ColumnAttributes(columnName="SERVICE_ID",componentType = "oracle_si_osservice_zfssa",isKey="TRUE",name=NAME_ServiceId, type="STRING")
	public String getServiceId() {
		return this.serviceId;
	}

	public static final String[] COLUMN_NAMES = {"ParentId" , "DependsOnType" , "ServiceId" };

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// A null value prints as the word null. For example, keys p1, SERVICE and s1 give
		// OSServiceDependenciesConfig=[parentId=p1,dependsOnType=SERVICE,serviceId=s1 followed by
		// a newline and the closing bracket.
		StringBuilder sb = new StringBuilder();
		sb.append("OSServiceDependenciesConfig=[");
		sb.append("parentId=");
		sb.append(getParentId());
		sb.append(",");
		sb.append("dependsOnType=");
		sb.append(getDependsOnType());
		sb.append(",");
		sb.append("serviceId=");
		sb.append(getServiceId());
		sb.append("\n]");
		return sb.toString();

	}

	@Override
	public boolean equals(Object object) {
		if (object == null) {
			return false;
		}
		// Comparing getClass instead of using instanceof means an instance of a subclass never
		// equals an instance of this class, even when the keys match.
		if (getClass() != object.getClass()) {
			return false;
		}
		OSServiceDependenciesConfig other = (OSServiceDependenciesConfig)object;
		// A missing target counts as a null GUID, so two objects without targets can still be
		// equal through their keys, while the same keys under two different GUIDs are unequal.
		if (!Objects.equals(this.target==null?null:target.getTargetGuid(), other.target==null?null:other.target.getTargetGuid())) {
			return false;
		}
		if (!Objects.equals(this.parentId, other.parentId)) {
			return false;
		}
		if (!Objects.equals(this.dependsOnType, other.dependsOnType)) {
			return false;
		}
		if (!Objects.equals(this.serviceId, other.serviceId)) {
			return false;
		}

		return true;
	}

	@Override
   public int hashCode() {
		// Hashes the same four values that equals compares, in the same order, so equal objects
		// get equal hash codes.
		return Objects.hash(this.target==null?null:target.getTargetGuid(),
		parentId,
		dependsOnType,
		serviceId
		);
	}

	public static class Keys implements Serializable {
		private static final long serialVersionUID = 0L;

		protected String target;
		protected String parentId;
		protected String dependsOnType;
		protected String serviceId;

		public Keys() {


			      		}

		public Keys(String target,String parentId,String dependsOnType,String serviceId) {
			this.target = target;
			this.parentId = parentId;
			this.dependsOnType = dependsOnType;
			this.serviceId = serviceId;

					}

		public String getTarget() {
			return target;
		}

		public String getParentId() {
			return parentId;
		}

		public String getDependsOnType() {
			return dependsOnType;
		}

		public String getServiceId() {
			return serviceId;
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
			// All four parts must match, and Objects.equals counts two nulls as equal, so two keys
			// whose fields are all null are equal.
			return
			Objects.equals(target  , other.target) &&
			Objects.equals(parentId  , other.parentId)      &&
			Objects.equals(dependsOnType  , other.dependsOnType)      &&
			Objects.equals(serviceId  , other.serviceId)      ;
		}

		@Override
      public int hashCode() {
			return Objects.hash(target  , parentId,dependsOnType,serviceId);
		}

	}
}
