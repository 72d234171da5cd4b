/*
 * Maps one read-only row of MGMT$SI_SVR_DCU_CONFIG to an object holding a DCU's CPU, memory and
 * fan counts, its pdom id, and its fault and power status strings. A JPA provider builds instances
 * through the protected no-arg constructor, keyed by the nested Keys class of target and dcuId.
 * Other code can use the full constructor, whose order matches COLUMN_NAMES. equals and hashCode
 * cover every column plus the inherited target's GUID.
 */
package oracle.sysman.emInternalSDK.si.target.server.metrics;

import java.io.Serializable;

import oracle.sysman.emInternalSDK.core.model.config.si.ConfigMetric;

/**
 * EclipseLink keeps this read-only entity in its shared cache for up to 300000 milliseconds (five
 * minutes) per entry.
 */
@javax.persistence.Entity(name="OracleSiServer_DcuConfig")
@org.eclipse.persistence.annotations.ReadOnly()
@javax.persistence.IdClass(oracle.sysman.emInternalSDK.si.target.server.metrics.DcuConfig.Keys.class)
@javax.persistence.Cacheable(true)
@org.eclipse.persistence.annotations.Cache(expiry=300000)
@javax.persistence.Table(name="MGMT$SI_SVR_DCU_CONFIG")
@javax.xml.bind.annotation.XmlAccessorType(javax.xml.bind.annotation.XmlAccessType.PROPERTY)
@oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes(name="DcuConfig", type="RAW", config = "TRUE")
public class DcuConfig extends ConfigMetric implements Serializable {
	private static final long serialVersionUID = 1L;

	public final static String METRIC_GROUP_NAME="DcuConfig";

	/**
	 * JPA needs a no-arg constructor to create the entity before filling its fields; every field
	 * starts null.
	 */
	protected DcuConfig() {}
	/**
	 * The key here is a String, unlike the Long key of the CPU metric.
	 */
	@javax.persistence.Column(name="DCU_ID")
	@javax.persistence.Id()
	protected String dcuId=null;

	/**
	 * As Number fields, these compare by their runtime subclass in equals.
	 */
	@javax.persistence.Column(name="NUMBER_CPUS")
	protected Number numberOfCpus=null;

	@javax.persistence.Column(name="MEMORY_IN_GB")
	protected Number memoryInGB=null;

	@javax.persistence.Column(name="NUMBER_FANS")
	protected Number numberOfFans=null;

	@javax.persistence.Column(name="PDOM_ID")
	protected String pdomId=null;

	@javax.persistence.Column(name="FAULT_STATUS")
	protected String faultStatus=null;

	@javax.persistence.Column(name="POWER_STATUS")
	protected String powerStatus=null;

	public static final String NAME_DcuId="DcuId";
	public static final String NAME_NumberOfCpus="NumberOfCpus";
	public static final String NAME_MemoryInGB="MemoryInGB";
	public static final String NAME_NumberOfFans="NumberOfFans";
	public static final String NAME_PdomId="PdomId";
	public static final String NAME_FaultStatus="FaultStatus";
	public static final String NAME_PowerStatus="PowerStatus";

	public static final String ENTITY_NAME="OracleSiServer_DcuConfig";

	/**
	 * Parameter names in constructor order; keep this list, the parameters and COLUMN_NAMES
	 * aligned.
	 */
	@java.beans.ConstructorProperties({ "dcuId","numberOfCpus","memoryInGB","numberOfFans","pdomId","faultStatus","powerStatus"})
	public DcuConfig(String dcuId, Number numberOfCpus, Number memoryInGB, Number numberOfFans, String pdomId, String faultStatus, String powerStatus) {
		this.dcuId=dcuId;
		this.numberOfCpus=numberOfCpus;
		this.memoryInGB=memoryInGB;
		this.numberOfFans=numberOfFans;
		this.pdomId=pdomId;
		this.faultStatus=faultStatus;
		this.powerStatus=powerStatus;
	}

	@oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes(columnName="DCU_ID", isKey="TRUE", name="DcuId", type="STRING")
		public String getDcuId() {
		return dcuId;
	}

	@oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes(columnName="NUMBER_CPUS", name="NumberOfCpus", type="NUMBER")
		public Number getNumberOfCpus() {
		return numberOfCpus;
	}

	@oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes(columnName="MEMORY_IN_GB", name="MemoryInGB", type="NUMBER")
		public Number getMemoryInGB() {
		return memoryInGB;
	}

	@oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes(columnName="NUMBER_FANS", name="NumberOfFans", type="NUMBER")
		public Number getNumberOfFans() {
		return numberOfFans;
	}

	@oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes(columnName="PDOM_ID", name="PdomId", type="STRING")
		public String getPdomId() {
		return pdomId;
	}

	@oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes(columnName="FAULT_STATUS", name="FaultStatus", type="STRING")
		public String getFaultStatus() {
		return faultStatus;
	}

	@oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes(columnName="POWER_STATUS", name="PowerStatus", type="STRING")
		public String getPowerStatus() {
		return powerStatus;
	}

	/**
	 * Same order as the constructor parameters.
	 */
	public static final String[] COLUMN_NAMES={ NAME_DcuId,NAME_NumberOfCpus,NAME_MemoryInGB,NAME_NumberOfFans,NAME_PdomId,NAME_FaultStatus,NAME_PowerStatus };

	/**
	 * Nulls print as "null", and the closing bracket follows a newline.
	 */
	public String toString() {
		StringBuilder sb=new StringBuilder();
		sb.append("DcuConfig=[");
		sb.append("dcuId=");
		sb.append(getDcuId());
		sb.append(",");
		sb.append("numberOfCpus=");
		sb.append(getNumberOfCpus());
		sb.append(",");
		sb.append("memoryInGB=");
		sb.append(getMemoryInGB());
		sb.append(",");
		sb.append("numberOfFans=");
		sb.append(getNumberOfFans());
		sb.append(",");
		sb.append("pdomId=");
		sb.append(getPdomId());
		sb.append(",");
		sb.append("faultStatus=");
		sb.append(getFaultStatus());
		sb.append(",");
		sb.append("powerStatus=");
		sb.append(getPowerStatus());
		sb.append("\n]");
		return sb.toString();
	}

	/**
	 * The getClass check rules out equality with any subclass.
	 */
	@Override
	public boolean equals(Object object){
		if(object==null){
			return false;
		}
		if(getClass() !=object.getClass()){
			return false;
		}
		DcuConfig other =(DcuConfig )object;
		// Compares the targets by GUID; a missing target counts as a null GUID, so it matches only
		// another missing or null-GUID target.
		if(!java.util.Objects.equals(this. target==null?null:this. target.getTargetGuid(), other. target==null?null:other. target.getTargetGuid())) {
			return false;
		}
		if(!java.util.Objects.equals(dcuId, other.dcuId)) {
			return false;
		}
		if(!java.util.Objects.equals(numberOfCpus, other.numberOfCpus)) {
			return false;
		}
		if(!java.util.Objects.equals(memoryInGB, other.memoryInGB)) {
			return false;
		}
		if(!java.util.Objects.equals(numberOfFans, other.numberOfFans)) {
			return false;
		}
		if(!java.util.Objects.equals(pdomId, other.pdomId)) {
			return false;
		}
		if(!java.util.Objects.equals(faultStatus, other.faultStatus)) {
			return false;
		}
		if(!java.util.Objects.equals(powerStatus, other.powerStatus)) {
			return false;
		}
		return true;
	}
	@Override
	public int hashCode(){
		// Uses the same values as equals so that equal objects hash alike.
		return java.util.Objects.hash(target==null?null:target.getTargetGuid(), dcuId, numberOfCpus, memoryInGB, numberOfFans, pdomId, faultStatus, powerStatus);
	}

	/**
	 * Identifier class pairing a target string with dcuId; JPA matches its fields to the entity's
	 * identifier attributes by name.
	 */
	public static class Keys  implements Serializable {
		private static final long serialVersionUID = 0L;
		protected String target;
		protected String dcuId;

		public Keys() {}

		public Keys(String target,  String dcuId) {
			this.target=target;
			this.dcuId=dcuId;
		}

		public String getTarget() {
			return this.target;
		}

		public String getDcuId() {
			return this.dcuId;
		}
		/**
		 * Equal only when both target and dcuId match, with nulls equal to nulls.
		 */
		@Override
		public boolean equals(Object object) {
			if(object==null){
				return false;
			}
			if(getClass() !=object.getClass()){
				return false;
			}
			Keys other =(Keys )object;
			return java.util.Objects.equals(this.target,other.target)&&  java.util.Objects.equals(this.dcuId,other.dcuId);
		}

		@Override
		public int hashCode(){
			return java.util.Objects.hash(this.target,this.dcuId);
		}

	}

}
