/*
 * Maps one read-only row of MGMT$SI_SVR_CPU_EXT_INFO to an object holding per-component CPU
 * details: clock speeds, cache sizes, thread count, family and model numbers, and model and vendor
 * names. A JPA provider creates instances through the protected no-arg constructor and identifies
 * each row through the nested Keys class. Other code can build one through the full constructor,
 * whose parameter order matches COLUMN_NAMES. Each getter carries ColumnAttributes that pair a
 * logical name with its database column and type. equals and hashCode use the same fields plus the
 * inherited target's GUID, so equal instances hash alike.
 */
package oracle.sysman.emInternalSDK.si.target.server.metrics;

import java.io.Serializable;

import oracle.sysman.emInternalSDK.core.model.config.si.ConfigMetric;

/**
 * EclipseLink treats the entity as read-only and keeps it in its shared cache, where an entry
 * expires after 300000 milliseconds (five minutes) and is then read again. Keys is the identifier
 * class.
 */
@javax.persistence.Entity(name="OracleSiServer_CpuExtendedConfig")
@org.eclipse.persistence.annotations.ReadOnly()
@javax.persistence.IdClass(oracle.sysman.emInternalSDK.si.target.server.metrics.CpuExtendedConfig.Keys.class)
@javax.persistence.Cacheable(true)
@org.eclipse.persistence.annotations.Cache(expiry=300000)
@javax.persistence.Table(name="MGMT$SI_SVR_CPU_EXT_INFO")
@javax.xml.bind.annotation.XmlAccessorType(javax.xml.bind.annotation.XmlAccessType.PROPERTY)
@oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes(name="CpuExtendedConfig", type="RAW", config = "TRUE")
public class CpuExtendedConfig extends ConfigMetric implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Holds the same string as the name in MetricAttributes above, so keep the two in step.
	 */
	public final static String METRIC_GROUP_NAME="CpuExtendedConfig";

	/**
	 * JPA needs a no-arg constructor to create the entity before it fills the annotated fields; an
	 * instance made this way starts with every field null.
	 */
	protected CpuExtendedConfig() {}
	/**
	 * The identifier attribute declared in this class; Keys carries it next to a target string.
	 */
	@javax.persistence.Column(name="COMPONENT_ID")
	@javax.persistence.Id()
	protected Long componentId=null;

	/**
	 * Numeric columns are typed as Number, so the concrete subclass depends on who fills the
	 * field. equals below compares that subclass too.
	 */
	@javax.persistence.Column(name="MAX_CLOCK_SPEED")
	protected Number maxClockSpeed=null;

	@javax.persistence.Column(name="CURRENT_CLOCK_SPEED")
	protected Number currentClockSpeed=null;

	@javax.persistence.Column(name="L1_CACHE_IN_KB")
	protected Number l1CacheInKb=null;

	@javax.persistence.Column(name="L2_CACHE_IN_KB")
	protected Number l2CacheInKb=null;

	@javax.persistence.Column(name="L3_CACHE_IN_KB")
	protected Number l3CacheInKb=null;

	/**
	 * The column name is used exactly as written; the logical name exposed through
	 * NAME_IsHyperthreaded and ColumnAttributes is IsHyperthreaded.
	 */
	@javax.persistence.Column(name="IS_TYPER_THREADED")
	protected Number isHyperthreaded=null;

	@javax.persistence.Column(name="FAMILY")
	protected Number family=null;

	@javax.persistence.Column(name="NUM_THREADS")
	protected Number numThreads=null;

	@javax.persistence.Column(name="MODEL")
	protected Number model=null;

	@javax.persistence.Column(name="MODEL_NAME")
	protected String modelName=null;

	@javax.persistence.Column(name="VENDOR_NAME")
	protected String vendorName=null;

	/**
	 * These logical names match the name attribute of each getter's ColumnAttributes and make up
	 * COLUMN_NAMES.
	 */
	public static final String NAME_ComponentId="ComponentId";
	public static final String NAME_MaxClockSpeed="MaxClockSpeed";
	public static final String NAME_CurrentClockSpeed="CurrentClockSpeed";
	public static final String NAME_L1CacheInKb="L1CacheInKb";
	public static final String NAME_L2CacheInKb="L2CacheInKb";
	public static final String NAME_L3CacheInKb="L3CacheInKb";
	public static final String NAME_IsHyperthreaded="IsHyperthreaded";
	public static final String NAME_Family="Family";
	public static final String NAME_NumThreads="NumThreads";
	public static final String NAME_Model="Model";
	public static final String NAME_ModelName="ModelName";
	public static final String NAME_VendorName="VendorName";

	public static final String ENTITY_NAME="OracleSiServer_CpuExtendedConfig";

	/**
	 * Lists the parameter names in order so bean tools can match properties to constructor
	 * arguments; a new field needs an entry here, a parameter and an assignment, all in the same
	 * position.
	 */
	@java.beans.ConstructorProperties({ "componentId","maxClockSpeed","currentClockSpeed","l1CacheInKb","l2CacheInKb","l3CacheInKb","isHyperthreaded","family","numThreads","model","modelName","vendorName"})
	public CpuExtendedConfig(Long componentId, Number maxClockSpeed, Number currentClockSpeed, Number l1CacheInKb, Number l2CacheInKb, Number l3CacheInKb, Number isHyperthreaded, Number family, Number numThreads, Number model, String modelName, String vendorName) {
		this.componentId=componentId;
		this.maxClockSpeed=maxClockSpeed;
		this.currentClockSpeed=currentClockSpeed;
		this.l1CacheInKb=l1CacheInKb;
		this.l2CacheInKb=l2CacheInKb;
		this.l3CacheInKb=l3CacheInKb;
		this.isHyperthreaded=isHyperthreaded;
		this.family=family;
		this.numThreads=numThreads;
		this.model=model;
		this.modelName=modelName;
		this.vendorName=vendorName;
	}

	@oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes(columnName="COMPONENT_ID", isKey="TRUE", name="ComponentId", type="NUMBER")
		public Long getComponentId() {
		return componentId;
	}

	@oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes(columnName="MAX_CLOCK_SPEED", name="MaxClockSpeed", type="NUMBER")
		public Number getMaxClockSpeed() {
		return maxClockSpeed;
	}

	@oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes(columnName="CURRENT_CLOCK_SPEED", name="CurrentClockSpeed", type="NUMBER")
		public Number getCurrentClockSpeed() {
		return currentClockSpeed;
	}

	@oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes(columnName="L1_CACHE_IN_KB", name="L1CacheInKb", type="NUMBER")
		public Number getL1CacheInKb() {
		return l1CacheInKb;
	}

	@oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes(columnName="L2_CACHE_IN_KB", name="L2CacheInKb", type="NUMBER")
		public Number getL2CacheInKb() {
		return l2CacheInKb;
	}

	@oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes(columnName="L3_CACHE_IN_KB", name="L3CacheInKb", type="NUMBER")
		public Number getL3CacheInKb() {
		return l3CacheInKb;
	}

	/**
	 * Returns the stored Number as is, without turning it into a boolean.
	 */
	@oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes(columnName="IS_TYPER_THREADED", name="IsHyperthreaded", type="NUMBER")
		public Number getIsHyperthreaded() {
		return isHyperthreaded;
	}

	@oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes(columnName="FAMILY", name="Family", type="NUMBER")
		public Number getFamily() {
		return family;
	}

	@oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes(columnName="NUM_THREADS", name="NumThreads", type="NUMBER")
		public Number getNumThreads() {
		return numThreads;
	}

	@oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes(columnName="MODEL", name="Model", type="NUMBER")
		public Number getModel() {
		return model;
	}

	@oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes(columnName="MODEL_NAME", name="ModelName", type="STRING")
		public String getModelName() {
		return modelName;
	}

	@oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes(columnName="VENDOR_NAME", name="VendorName", type="STRING")
		public String getVendorName() {
		return vendorName;
	}

	/**
	 * Lists the names in the same order as the constructor parameters; keep that order when adding
	 * a column.
	 */
	public static final String[] COLUMN_NAMES={ NAME_ComponentId,NAME_MaxClockSpeed,NAME_CurrentClockSpeed,NAME_L1CacheInKb,NAME_L2CacheInKb,NAME_L3CacheInKb,NAME_IsHyperthreaded,NAME_Family,NAME_NumThreads,NAME_Model,NAME_ModelName,NAME_VendorName };

	/**
	 * Appends each field through its getter, so a null prints as "null". For example, the output
	 * is "CpuExtendedConfig=[componentId=7,...,vendorName=null" followed by a newline and "]".
	 */
	public String toString() {
		StringBuilder sb=new StringBuilder();
		sb.append("CpuExtendedConfig=[");
		sb.append("componentId=");
		sb.append(getComponentId());
		sb.append(",");
		sb.append("maxClockSpeed=");
		sb.append(getMaxClockSpeed());
		sb.append(",");
		sb.append("currentClockSpeed=");
		sb.append(getCurrentClockSpeed());
		sb.append(",");
		sb.append("l1CacheInKb=");
		sb.append(getL1CacheInKb());
		sb.append(",");
		sb.append("l2CacheInKb=");
		sb.append(getL2CacheInKb());
		sb.append(",");
		sb.append("l3CacheInKb=");
		sb.append(getL3CacheInKb());
		sb.append(",");
		sb.append("isHyperthreaded=");
		sb.append(getIsHyperthreaded());
		sb.append(",");
		sb.append("family=");
		sb.append(getFamily());
		sb.append(",");
		sb.append("numThreads=");
		sb.append(getNumThreads());
		sb.append(",");
		sb.append("model=");
		sb.append(getModel());
		sb.append(",");
		sb.append("modelName=");
		sb.append(getModelName());
		sb.append(",");
		sb.append("vendorName=");
		sb.append(getVendorName());
		sb.append("\n]");
		return sb.toString();
	}

	/**
	 * The getClass check means a subclass instance never equals a CpuExtendedConfig, even with
	 * identical fields.
	 */
	@Override
	public boolean equals(Object object){
		if(object==null){
			return false;
		}
		if(getClass() !=object.getClass()){
			return false;
		}
		CpuExtendedConfig other =(CpuExtendedConfig )object;
		// Compares the targets by GUID, treating a missing target as a null GUID. Two rows with no
		// target and the same fields are equal; a row with a target never equals one without.
		if(!java.util.Objects.equals(this. target==null?null:this. target.getTargetGuid(), other. target==null?null:other. target.getTargetGuid())) {
			return false;
		}
		if(!java.util.Objects.equals(componentId, other.componentId)) {
			return false;
		}
		// Objects.equals defers to the Number subclass's own equals, so an Integer 4 and a Long 4
		// are not equal.
		if(!java.util.Objects.equals(maxClockSpeed, other.maxClockSpeed)) {
			return false;
		}
		if(!java.util.Objects.equals(currentClockSpeed, other.currentClockSpeed)) {
			return false;
		}
		if(!java.util.Objects.equals(l1CacheInKb, other.l1CacheInKb)) {
			return false;
		}
		if(!java.util.Objects.equals(l2CacheInKb, other.l2CacheInKb)) {
			return false;
		}
		if(!java.util.Objects.equals(l3CacheInKb, other.l3CacheInKb)) {
			return false;
		}
		if(!java.util.Objects.equals(isHyperthreaded, other.isHyperthreaded)) {
			return false;
		}
		if(!java.util.Objects.equals(family, other.family)) {
			return false;
		}
		if(!java.util.Objects.equals(numThreads, other.numThreads)) {
			return false;
		}
		if(!java.util.Objects.equals(model, other.model)) {
			return false;
		}
		if(!java.util.Objects.equals(modelName, other.modelName)) {
			return false;
		}
		if(!java.util.Objects.equals(vendorName, other.vendorName)) {
			return false;
		}
		return true;
	}
	/**
	 * Hashes exactly the values equals compares, including the target GUID or null, so equal
	 * instances give equal hashes.
	 */
	@Override
	public int hashCode(){
		return java.util.Objects.hash(target==null?null:target.getTargetGuid(), componentId, maxClockSpeed, currentClockSpeed, l1CacheInKb, l2CacheInKb, l3CacheInKb, isHyperthreaded, family, numThreads, model, modelName, vendorName);
	}

	/**
	 * Composite identifier made of a target string and componentId. Under JPA IdClass rules its
	 * field names must match the entity's identifier attribute names.
	 */
	public static class Keys  implements Serializable {
		private static final long serialVersionUID = 0L;
		protected String target;
		protected Long componentId;

		/**
		 * JPA requires this no-arg constructor to build keys.
		 */
		public Keys() {}

		public Keys(String target,  Long componentId) {
			this.target=target;
			this.componentId=componentId;
		}

		public String getTarget() {
			return this.target;
		}

		public Long getComponentId() {
			return this.componentId;
		}
		/**
		 * Two keys are equal only when both the target and componentId match, with nulls equal to
		 * nulls.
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
			return java.util.Objects.equals(this.target,other.target)&&  java.util.Objects.equals(this.componentId,other.componentId);
		}

		/**
		 * Combines the same two fields equals compares.
		 */
		@Override
		public int hashCode(){
			return java.util.Objects.hash(this.target,this.componentId);
		}

	}

}
