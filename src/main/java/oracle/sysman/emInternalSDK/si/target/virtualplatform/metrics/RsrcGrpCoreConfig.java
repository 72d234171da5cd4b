/*
 * Maps each row of MGMT$SI_VPLAT_RGRP_CORE_CONFIG to a read-only, cached JPA entity for one core
 * of a resource group, identified by target GUID, group name and core ID. It sits in the middle of
 * a three-level chain. Upward, it links lazily to its RsrcGrpConfig parent through the target GUID
 * and group name. Downward, it holds the RsrcGrpCoreBindConfig rows whose parentRsrcGrpCoreConfig
 * field points to it. Cached copies expire after 300000 ms, and the nested Keys id class carries
 * the same three identity values that equals and hashCode compare.
 */
package oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics;

import javax.xml.bind.annotation.XmlAccessType;

/**
 * RsrcGrpCoreConfig - support class for the table "MGMT$SI_VPLAT_RGRP_CORE_CONFIG".
 */

@javax.persistence.Entity(name = "OracleSiVirtualPlatform_RsrcGrpCoreConfig")
@org.eclipse.persistence.annotations.ReadOnly
@javax.persistence.IdClass(RsrcGrpCoreConfig.Keys.class)
@javax.persistence.Cacheable(value = true)
@org.eclipse.persistence.annotations.Cache(expiry = 300000)
@javax.persistence.Table(name = "MGMT$SI_VPLAT_RGRP_CORE_CONFIG")
@javax.xml.bind.annotation.XmlAccessorType(XmlAccessType.PROPERTY)
@oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes(config = "TRUE", name = "RsrcGrpCoreConfig", type = "RAW")
public class RsrcGrpCoreConfig extends oracle.sysman.emInternalSDK.core.model.config.si.ConfigMetric implements java.io.Serializable
{

	////////////////////////////////////////////
	//
	// Internal Variables
	//
	////////////////////////////////////////////

	private static final long serialVersionUID = 1L;
	/** 
	 * Metric Group name
	 */
	public static final String METRIC_GROUP_NAME = "RsrcGrpCoreConfig";

	////////////////////////////////////////////
	//
	// Internal Constructor
	//
	////////////////////////////////////////////

	protected RsrcGrpCoreConfig()
	{
		// Hidden parameter-less constructor
	}

	////////////////////////////////////////////
	//
	// Object Variables
	//
	////////////////////////////////////////////

	/**
	 * Object variable: rsrcGrpName -  ( Column: RSRC_GRP_NAME ).
	 * [ Key ].
	 */ 

	@javax.persistence.Column(name = "RSRC_GRP_NAME")
	@javax.persistence.Id
	protected java.lang.String rsrcGrpName = null;
	/**
	 * Object variable: coreID -  ( Column: CORE_ID ).
	 * [ Key ].
	 */ 

	@javax.persistence.Column(name = "CORE_ID")
	@javax.persistence.Id
	protected java.lang.Long coreID = null;
	/**
	 * Object variable: Parent Metric RsrcGrpConfig 
	 * - Primary Key attributes reference: CM_TARGET_GUID, RSRC_GRP_NAME 
	 * - Foreign Key attributes reference: CM_TARGET_GUID, RSRC_GRP_NAME 
	 */ 
	@javax.persistence.ManyToOne(fetch = javax.persistence.FetchType.LAZY)
	@javax.persistence.PrimaryKeyJoinColumns({ @javax.persistence.PrimaryKeyJoinColumn(name = "CM_TARGET_GUID", referencedColumnName = "CM_TARGET_GUID"), @javax.persistence.PrimaryKeyJoinColumn(name = "RSRC_GRP_NAME", referencedColumnName = "RSRC_GRP_NAME") })
	protected oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.RsrcGrpConfig parentRsrcGrpConfig = null;
	/**
	 * Child Metric RsrcGrpCoreBindConfig 
	 - Primary Key attributes reference: CM_TARGET_GUID, RSRC_GRP_NAME, CORE_ID 
	 - Foreign Key attributes reference: CM_TARGET_GUID, RSRC_GRP_NAME, CORE_ID 
	 */ 
	@javax.persistence.OneToMany(mappedBy = "parentRsrcGrpCoreConfig")
	protected java.util.List<oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.RsrcGrpCoreBindConfig> childMetricRsrcGrpCoreBindConfigList = null;

	////////////////////////////////////////////
	//
	// Attribute - Column Name References
	//
	////////////////////////////////////////////

	public static final java.lang.String NAME_RsrcGrpName = "RsrcGrpName";
	/**
	 * The NAME_ constants hold attribute names as used by the ColumnAttributes annotations on the
	 * getters, not the underlying column names RSRC_GRP_NAME and CORE_ID.
	 */
	public static final java.lang.String NAME_CoreID = "CoreID";

	////////////////////////////////////////////
	//
	// Attribute - Entity Name
	//
	////////////////////////////////////////////

  public static final java.lang.String ENTITY_NAME = "OracleSiVirtualPlatform_RsrcGrpCoreConfig";

	////////////////////////////////////////////
	//
	// Recommended Custom Constructor
	//
	////////////////////////////////////////////

	@java.beans.ConstructorProperties({ "rsrcGrpName", "coreID" })
	public RsrcGrpCoreConfig(java.lang.String rsrcGrpName, java.lang.Long coreID)
	{
		// Only the two key columns are assigned. Field initializers run after super(), so the
		// parent and the child list are still null after this constructor, and
		// getChildMetricRsrcGrpCoreBindConfigList returns null on such an instance.
		super();
		this.rsrcGrpName = rsrcGrpName;
		this.coreID = coreID;
	}

	////////////////////////////////////////////
	//
	// Field Accessors
	//
	////////////////////////////////////////////

	@oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes(columnName = "RSRC_GRP_NAME", isKey = "TRUE", name = "RsrcGrpName", type = "STRING")
	public java.lang.String getRsrcGrpName()
	{

		// Returns the stored group name, which is null on an instance made with the protected
		// no-arg constructor.
		return rsrcGrpName;
	}

	/**
	 * isKey "TRUE" records CORE_ID as part of the key in the metric metadata; together with
	 * RSRC_GRP_NAME and the target it identifies the row.
	 */
	@oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes(columnName = "CORE_ID", isKey = "TRUE", name = "CoreID", type = "NUMBER")
	public java.lang.Long getCoreID()
	{

		return coreID;
	}

	/**
	 * The parent is fetched lazily, so the first call on a managed instance can issue a query. It
	 * returns null when the instance was built with the public constructor.
	 */
	public oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.RsrcGrpConfig getParentMetricRsrcGrpConfig()
	{

		return parentRsrcGrpConfig;
	}

	/**
	 * The OneToMany side is mappedBy, so the children's parentRsrcGrpCoreConfig join, on target
	 * GUID, group name and core ID, decides the list's contents. Renaming that child field breaks
	 * this mapping. The list is returned without copying.
	 */
	public java.util.List<oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.RsrcGrpCoreBindConfig> getChildMetricRsrcGrpCoreBindConfigList()
	{

		return childMetricRsrcGrpCoreBindConfigList;
	}

  /**
   * Holds the attribute names in the same order as the NAME_ constants and the constructor
   * parameters; all three must change together when a column is added.
   */
  public static final java.lang.String[] COLUMN_NAMES = {
    "RsrcGrpName",
    "CoreID"
  };  
  

	////////////////////////////////////////////
	//
	// Helper Methods
	//
	////////////////////////////////////////////

	public String toString()
	{
		// For group g1 and core 3 this yields "RsrcGrpCoreConfig=[rsrcGrpName=g1,coreID=3\n]";
		// null values print as "null", and the child list is not included.
		StringBuilder sb = new StringBuilder();
		sb.append("RsrcGrpCoreConfig=[");
		sb.append("rsrcGrpName=");
		sb.append(getRsrcGrpName());
		sb.append(",");
		sb.append("coreID=");
		sb.append(getCoreID());
		sb.append("\n]");
		return sb.toString();
	}

	/**
	 * Requires an identical runtime class, then compares the target GUID and the two key columns.
	 * The parent and the child list are left out, so no lazy loading happens during comparison.
	 */
	public boolean equals(Object object)
	{
		if (object == null)
			return false;
		if (this.getClass() != object.getClass())
			return false;
		final RsrcGrpCoreConfig other = (RsrcGrpCoreConfig) object;
		// The GUIDs are equal when both match or both are absent, whether the target itself is
		// null or its GUID is.
		if (!java.util.Objects.equals((target == null ? null : target.getTargetGuid()), (other.target == null ? null : other.target.getTargetGuid())))
			return false;
		if (!java.util.Objects.equals(rsrcGrpName, other.rsrcGrpName))
			return false;
		if (!java.util.Objects.equals(coreID, other.coreID))
			return false;
		return true;
	}

	public int hashCode()
	{
			// Uses the same three values as equals, so instances that compare equal also hash
			// equally.
			return (java.util.Objects.hash((target == null ? null : target.getTargetGuid()), rsrcGrpName, coreID));
	}

	//////////////////////////////////////////////////////////////////////////
	//
	// Entity Key Class (Inner Class)
	//
	//////////////////////////////////////////////////////////////////////////

	public static class Keys implements java.io.Serializable
	{

		/**
		 * Keys is the JPA id class. Its field names must match the entity's id attributes by name,
		 * so a renamed rsrcGrpName or coreID has to be renamed here too.
		 */
		private static final long serialVersionUID = 0L;
		protected java.lang.String target;
		protected java.lang.String rsrcGrpName;
		protected java.lang.Long coreID;

		/**
		 * JPA requires this no-arg constructor; every field starts as null.
		 */
		public Keys()
		{
		};

		/**
		 * The arguments come in the order target, group name, core ID, and none are validated.
		 */
		public Keys(String target, String rsrcGrpName, Long coreID)
		{
			this.target = target;
			this.rsrcGrpName = rsrcGrpName;
			this.coreID = coreID;
		}

		public String getTarget()
		{
			return target;
		}

		public String getRsrcGrpName()
		{
			return rsrcGrpName;
		}

		public Long getCoreID()
		{
			return coreID;
		}

		/**
		 * Equal only for the same class with all three fields matching; nulls compare equal to
		 * nulls.
		 */
		public boolean equals(Object object)
		{
			if (object == null)
				return false;
			if (this.getClass() != object.getClass())
				return false;
			final Keys other = (Keys) object;
			return java.util.Objects.equals(target, other.target) && java.util.Objects.equals(rsrcGrpName, other.rsrcGrpName) && java.util.Objects.equals(coreID, other.coreID);
		}

		public int hashCode()
		{
			// Hashes the fields compared in equals, so equal keys give the same hash.
			return java.util.Objects.hash(target , rsrcGrpName , coreID);
		}

	}

}
