/*
 * Maps each row of MGMT$SI_VPLAT_RGRP_CBIND_CFG to a read-only, cached JPA entity that ties a
 * resource group name and a core ID to a guest name. EclipseLink treats these entities as
 * read-only and expires cached copies after 300000 ms (five minutes). A row is identified by its
 * target GUID plus the three key columns: the nested Keys class carries the same four values as
 * the JPA id class, and the entity's equals and hashCode compare the same set. Each row links
 * lazily to its parent RsrcGrpCoreConfig row through the target GUID, group name and core ID
 * columns.
 */
package oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics;

import javax.xml.bind.annotation.XmlAccessType;

/**
 * RsrcGrpCoreBindConfig - support class for the table "MGMT$SI_VPLAT_RGRP_CBIND_CFG".
 */

@javax.persistence.Entity(name = "OracleSiVirtualPlatform_RsrcGrpCoreBindConfig")
@org.eclipse.persistence.annotations.ReadOnly
@javax.persistence.IdClass(RsrcGrpCoreBindConfig.Keys.class)
@javax.persistence.Cacheable(value = true)
@org.eclipse.persistence.annotations.Cache(expiry = 300000)
@javax.persistence.Table(name = "MGMT$SI_VPLAT_RGRP_CBIND_CFG")
@javax.xml.bind.annotation.XmlAccessorType(XmlAccessType.PROPERTY)
@oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes(config = "TRUE", name = "RsrcGrpCoreBindConfig", type = "RAW")
public class RsrcGrpCoreBindConfig extends oracle.sysman.emInternalSDK.core.model.config.si.ConfigMetric implements java.io.Serializable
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
	public static final String METRIC_GROUP_NAME = "RsrcGrpCoreBindConfig";

	////////////////////////////////////////////
	//
	// Internal Constructor
	//
	////////////////////////////////////////////

	protected RsrcGrpCoreBindConfig()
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
	 */ 

	@javax.persistence.Column(name = "RSRC_GRP_NAME")
	@javax.persistence.Id
	protected java.lang.String rsrcGrpName = null;
	/**
	 * Object variable: coreID -  ( Column: CORE_ID ).
	 */ 

	@javax.persistence.Column(name = "CORE_ID")
	@javax.persistence.Id
	protected java.lang.Long coreID = null;
	/**
	 * Object variable: guestName -  ( Column: GUEST_NAME ).
	 */ 

	@javax.persistence.Column(name = "GUEST_NAME")
	@javax.persistence.Id
	protected java.lang.String guestName = null;
	/**
	 * Object variable: Parent Metric RsrcGrpCoreConfig 
	 * - Primary Key attributes reference: CM_TARGET_GUID, RSRC_GRP_NAME, CORE_ID 
	 * - Foreign Key attributes reference: CM_TARGET_GUID, RSRC_GRP_NAME, CORE_ID 
	 */ 
	@javax.persistence.ManyToOne(fetch = javax.persistence.FetchType.LAZY)
	@javax.persistence.PrimaryKeyJoinColumns({ @javax.persistence.PrimaryKeyJoinColumn(name = "CM_TARGET_GUID", referencedColumnName = "CM_TARGET_GUID"), @javax.persistence.PrimaryKeyJoinColumn(name = "RSRC_GRP_NAME", referencedColumnName = "RSRC_GRP_NAME"), @javax.persistence.PrimaryKeyJoinColumn(name = "CORE_ID", referencedColumnName = "CORE_ID") })
	protected oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.RsrcGrpCoreConfig parentRsrcGrpCoreConfig = null;

	////////////////////////////////////////////
	//
	// Attribute - Column Name References
	//
	////////////////////////////////////////////

	public static final java.lang.String NAME_RsrcGrpName = "RsrcGrpName";
	/**
	 * The NAME_ constants hold attribute names as used by the ColumnAttributes annotations on the
	 * getters, not database column names; for example, NAME_CoreID is "CoreID" for column CORE_ID.
	 */
	public static final java.lang.String NAME_CoreID = "CoreID";
	public static final java.lang.String NAME_GuestName = "GuestName";

	////////////////////////////////////////////
	//
	// Attribute - Entity Name
	//
	////////////////////////////////////////////

  public static final java.lang.String ENTITY_NAME = "OracleSiVirtualPlatform_RsrcGrpCoreBindConfig";

	////////////////////////////////////////////
	//
	// Recommended Custom Constructor
	//
	////////////////////////////////////////////

	@java.beans.ConstructorProperties({ "rsrcGrpName", "coreID", "guestName" })
	public RsrcGrpCoreBindConfig(java.lang.String rsrcGrpName, java.lang.Long coreID, java.lang.String guestName)
	{
		// Only the three key columns are assigned, and null is accepted for each. Neither target
		// nor the parent link is set here, so equals and hashCode see a null target GUID unless
		// target is assigned elsewhere.
		super();
		this.rsrcGrpName = rsrcGrpName;
		this.coreID = coreID;
		this.guestName = guestName;
	}

	////////////////////////////////////////////
	//
	// Field Accessors
	//
	////////////////////////////////////////////

	@oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes(columnName = "RSRC_GRP_NAME", isKey = "TRUE", name = "RsrcGrpName", type = "STRING")
	public java.lang.String getRsrcGrpName()
	{

		// Returns the stored field as is: the loaded column value, the constructor argument, or
		// null on an instance made with the protected no-arg constructor.
		return rsrcGrpName;
	}

	/**
	 * isKey "TRUE" marks CORE_ID as part of the metric's key in the metadata, and type "NUMBER"
	 * corresponds to the Long field.
	 */
	@oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes(columnName = "CORE_ID", isKey = "TRUE", name = "CoreID", type = "NUMBER")
	public java.lang.Long getCoreID()
	{

		return coreID;
	}

	@oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes(columnName = "GUEST_NAME", isKey = "TRUE", name = "GuestName", type = "STRING")
	public java.lang.String getGuestName()
	{

		return guestName;
	}

	/**
	 * The parent is mapped with lazy fetch, so on a managed instance the first call can trigger a
	 * database read. On an instance built with the public constructor it returns null, because
	 * nothing assigns the field.
	 */
	public oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.RsrcGrpCoreConfig getParentMetricRsrcGrpCoreConfig()
	{

		return parentRsrcGrpCoreConfig;
	}

  /**
   * Lists the attribute names in the same order as the NAME_ constants and the constructor
   * parameters; a column added to the class needs an entry in all three places.
   */
  public static final java.lang.String[] COLUMN_NAMES = {
    "RsrcGrpName",
    "CoreID",
    "GuestName"
  };  
  

	////////////////////////////////////////////
	//
	// Helper Methods
	//
	////////////////////////////////////////////

	public String toString()
	{
		// For group g1, core 3 and guest vm1 this builds
		// "RsrcGrpCoreBindConfig=[rsrcGrpName=g1,coreID=3,guestName=vm1\n]", with a newline before
		// the closing bracket; a null field prints as "null".
		StringBuilder sb = new StringBuilder();
		sb.append("RsrcGrpCoreBindConfig=[");
		sb.append("rsrcGrpName=");
		sb.append(getRsrcGrpName());
		sb.append(",");
		sb.append("coreID=");
		sb.append(getCoreID());
		sb.append(",");
		sb.append("guestName=");
		sb.append(getGuestName());
		sb.append("\n]");
		return sb.toString();
	}

	/**
	 * Equality requires the exact same runtime class, so a subclass instance never equals a base
	 * instance. After that it compares the target GUID and the three key columns. The lazy parent
	 * is not touched, so comparing never fetches it.
	 */
	public boolean equals(Object object)
	{
		if (object == null)
			return false;
		if (this.getClass() != object.getClass())
			return false;
		final RsrcGrpCoreBindConfig other = (RsrcGrpCoreBindConfig) object;
		// The GUIDs match when both targets have the same GUID, or when both sides have no target
		// or a null GUID.
		if (!java.util.Objects.equals((target == null ? null : target.getTargetGuid()), (other.target == null ? null : other.target.getTargetGuid())))
			return false;
		if (!java.util.Objects.equals(rsrcGrpName, other.rsrcGrpName))
			return false;
		if (!java.util.Objects.equals(coreID, other.coreID))
			return false;
		if (!java.util.Objects.equals(guestName, other.guestName))
			return false;
		return true;
	}

	public int hashCode()
	{
			// Hashes exactly the four values that equals compares, so equal instances get equal
			// hash codes.
			return (java.util.Objects.hash((target == null ? null : target.getTargetGuid()), rsrcGrpName, coreID, guestName));
	}

	//////////////////////////////////////////////////////////////////////////
	//
	// Entity Key Class (Inner Class)
	//
	//////////////////////////////////////////////////////////////////////////

	public static class Keys implements java.io.Serializable
	{

		private static final long serialVersionUID = 0L;
		protected java.lang.String target;
		protected java.lang.String rsrcGrpName;
		protected java.lang.Long coreID;
		protected java.lang.String guestName;

		/**
		 * JPA needs this no-arg constructor to build key instances; all fields stay null.
		 */
		public Keys()
		{
		};

		/**
		 * The arguments come in the order target, group name, core ID, guest name, with no null
		 * checks.
		 */
		public Keys(String target, String rsrcGrpName, Long coreID, String guestName)
		{
			this.target = target;
			this.rsrcGrpName = rsrcGrpName;
			this.coreID = coreID;
			this.guestName = guestName;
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

		public String getGuestName()
		{
			return guestName;
		}

		/**
		 * Two keys are equal only when they have the same class and all four fields match, with
		 * nulls treated as equal to nulls.
		 */
		public boolean equals(Object object)
		{
			if (object == null)
				return false;
			if (this.getClass() != object.getClass())
				return false;
			final Keys other = (Keys) object;
			return java.util.Objects.equals(target, other.target) && java.util.Objects.equals(rsrcGrpName, other.rsrcGrpName) && java.util.Objects.equals(coreID, other.coreID) && java.util.Objects.equals(guestName, other.guestName);
		}

		public int hashCode()
		{
			// Hashes the same four fields, in the same order, that equals compares, so equal keys
			// share a hash.
			return java.util.Objects.hash(target , rsrcGrpName , coreID , guestName);
		}

	}

}
