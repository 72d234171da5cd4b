/*
 * Maps each row of MGMT$SI_VPLAT_RGRP_IO_CONFIG to a read-only, cached JPA entity that records a
 * device name and alias, plus a guest name, for a resource group. Only the group name and device
 * name are id columns, and together with the target they make up the three-field Keys id class.
 * The entity's equals and hashCode also compare the alias and the guest name, so two instances
 * with the same key values are unequal when those non-key columns differ. Each row links lazily to
 * its RsrcGrpConfig parent through the target GUID and group name, and cached copies expire after
 * 300000 ms.
 */
package oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics;

import javax.xml.bind.annotation.XmlAccessType;

/**
 * RsrcGrpIOConfig - support class for the table "MGMT$SI_VPLAT_RGRP_IO_CONFIG".
 */

@javax.persistence.Entity(name = "OracleSiVirtualPlatform_RsrcGrpIOConfig")
@org.eclipse.persistence.annotations.ReadOnly
@javax.persistence.IdClass(RsrcGrpIOConfig.Keys.class)
@javax.persistence.Cacheable(value = true)
@org.eclipse.persistence.annotations.Cache(expiry = 300000)
@javax.persistence.Table(name = "MGMT$SI_VPLAT_RGRP_IO_CONFIG")
@javax.xml.bind.annotation.XmlAccessorType(XmlAccessType.PROPERTY)
@oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes(config = "TRUE", name = "RsrcGrpIOConfig", type = "RAW")
public class RsrcGrpIOConfig extends oracle.sysman.emInternalSDK.core.model.config.si.ConfigMetric implements java.io.Serializable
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
	public static final String METRIC_GROUP_NAME = "RsrcGrpIOConfig";

	////////////////////////////////////////////
	//
	// Internal Constructor
	//
	////////////////////////////////////////////

	protected RsrcGrpIOConfig()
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
	 * Object variable: deviceName -  ( Column: DEVICE_NAME ).
	 * [ Key ].
	 */ 

	@javax.persistence.Column(name = "DEVICE_NAME")
	@javax.persistence.Id
	protected java.lang.String deviceName = null;
	/**
	 * Object variable: deviceAlias -  ( Column: DEVICE_ALIAS ).
	 */ 

	@javax.persistence.Column(name = "DEVICE_ALIAS")
	protected java.lang.String deviceAlias = null;
	/**
	 * Object variable: guestName -  ( Column: GUEST_NAME ).
	 */ 

	@javax.persistence.Column(name = "GUEST_NAME")
	protected java.lang.String guestName = null;
	/**
	 * Object variable: Parent Metric RsrcGrpConfig 
	 * - Primary Key attributes reference: CM_TARGET_GUID, RSRC_GRP_NAME 
	 * - Foreign Key attributes reference: CM_TARGET_GUID, RSRC_GRP_NAME 
	 */ 
	@javax.persistence.ManyToOne(fetch = javax.persistence.FetchType.LAZY)
	@javax.persistence.PrimaryKeyJoinColumns({ @javax.persistence.PrimaryKeyJoinColumn(name = "CM_TARGET_GUID", referencedColumnName = "CM_TARGET_GUID"), @javax.persistence.PrimaryKeyJoinColumn(name = "RSRC_GRP_NAME", referencedColumnName = "RSRC_GRP_NAME") })
	protected oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.RsrcGrpConfig parentRsrcGrpConfig = null;

	////////////////////////////////////////////
	//
	// Attribute - Column Name References
	//
	////////////////////////////////////////////

	public static final java.lang.String NAME_RsrcGrpName = "RsrcGrpName";
	/**
	 * The NAME_ constants give attribute names as used by the ColumnAttributes annotations.
	 * DeviceName is a key attribute, while DeviceAlias and GuestName are plain columns.
	 */
	public static final java.lang.String NAME_DeviceName = "DeviceName";
	public static final java.lang.String NAME_DeviceAlias = "DeviceAlias";
	public static final java.lang.String NAME_GuestName = "GuestName";

	////////////////////////////////////////////
	//
	// Attribute - Entity Name
	//
	////////////////////////////////////////////

  public static final java.lang.String ENTITY_NAME = "OracleSiVirtualPlatform_RsrcGrpIOConfig";

	////////////////////////////////////////////
	//
	// Recommended Custom Constructor
	//
	////////////////////////////////////////////

	@java.beans.ConstructorProperties({ "rsrcGrpName", "deviceName", "deviceAlias", "guestName" })
	public RsrcGrpIOConfig(java.lang.String rsrcGrpName, java.lang.String deviceName, java.lang.String deviceAlias, java.lang.String guestName)
	{
		// Assigns the two key columns and the two non-key columns, with no null checks. Target and
		// the parent link are left unset, so a constructed instance compares with a null target
		// GUID.
		super();
		this.rsrcGrpName = rsrcGrpName;
		this.deviceName = deviceName;
		this.deviceAlias = deviceAlias;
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

		// Returns the stored group name, which is null when the instance came from the protected
		// no-arg constructor.
		return rsrcGrpName;
	}

	@oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes(columnName = "DEVICE_NAME", isKey = "TRUE", name = "DeviceName", type = "STRING")
	public java.lang.String getDeviceName()
	{

		return deviceName;
	}

	@oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes(columnName = "DEVICE_ALIAS", name = "DeviceAlias", type = "STRING")
	public java.lang.String getDeviceAlias()
	{

		return deviceAlias;
	}

	/**
	 * GUEST_NAME is likewise a non-key column here.
	 */
	@oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes(columnName = "GUEST_NAME", name = "GuestName", type = "STRING")
	public java.lang.String getGuestName()
	{

		return guestName;
	}

	/**
	 * The parent is fetched lazily, so the first access on a managed instance can run a query. It
	 * returns null on constructed instances, because nothing assigns the field.
	 */
	public oracle.sysman.emInternalSDK.si.target.virtualplatform.metrics.RsrcGrpConfig getParentMetricRsrcGrpConfig()
	{

		return parentRsrcGrpConfig;
	}

  /**
   * Four attribute names, in the order of the NAME_ constants and the constructor parameters; key
   * and non-key columns are mixed in one list.
   */
  public static final java.lang.String[] COLUMN_NAMES = {
    "RsrcGrpName",
    "DeviceName",
    "DeviceAlias",
    "GuestName"
  };  
  

	////////////////////////////////////////////
	//
	// Helper Methods
	//
	////////////////////////////////////////////

	public String toString()
	{
		// For group g1, device d0, alias a0 and guest vm1 this gives
		// "RsrcGrpIOConfig=[rsrcGrpName=g1,deviceName=d0,deviceAlias=a0,guestName=vm1\n]"; null
		// fields print as "null".
		StringBuilder sb = new StringBuilder();
		sb.append("RsrcGrpIOConfig=[");
		sb.append("rsrcGrpName=");
		sb.append(getRsrcGrpName());
		sb.append(",");
		sb.append("deviceName=");
		sb.append(getDeviceName());
		sb.append(",");
		sb.append("deviceAlias=");
		sb.append(getDeviceAlias());
		sb.append(",");
		sb.append("guestName=");
		sb.append(getGuestName());
		sb.append("\n]");
		return sb.toString();
	}

	/**
	 * Requires the same runtime class, then compares the target GUID, both key columns and both
	 * non-key columns. The lazy parent is not compared.
	 */
	public boolean equals(Object object)
	{
		if (object == null)
			return false;
		if (this.getClass() != object.getClass())
			return false;
		final RsrcGrpIOConfig other = (RsrcGrpIOConfig) object;
		// The GUIDs match when they are equal or both absent, either through a null target or a
		// null GUID.
		if (!java.util.Objects.equals((target == null ? null : target.getTargetGuid()), (other.target == null ? null : other.target.getTargetGuid())))
			return false;
		if (!java.util.Objects.equals(rsrcGrpName, other.rsrcGrpName))
			return false;
		if (!java.util.Objects.equals(deviceName, other.deviceName))
			return false;
		// From here on, non-key columns take part. For example, rows with equal target, group and
		// device but aliases a0 and a1 compare unequal.
		if (!java.util.Objects.equals(deviceAlias, other.deviceAlias))
			return false;
		if (!java.util.Objects.equals(guestName, other.guestName))
			return false;
		return true;
	}

	public int hashCode()
	{
			// Hashes the same five values that equals compares, which keeps the two consistent.
			return (java.util.Objects.hash((target == null ? null : target.getTargetGuid()), rsrcGrpName, deviceName, deviceAlias, guestName));
	}

	//////////////////////////////////////////////////////////////////////////
	//
	// Entity Key Class (Inner Class)
	//
	//////////////////////////////////////////////////////////////////////////

	public static class Keys implements java.io.Serializable
	{

		/**
		 * Keys is the id class and holds only target, group name and device name. JPA pairs these
		 * by name with the entity's id attributes, so renames must happen on both sides.
		 */
		private static final long serialVersionUID = 0L;
		protected java.lang.String target;
		protected java.lang.String rsrcGrpName;
		protected java.lang.String deviceName;

		/**
		 * JPA needs this no-arg constructor; all three fields start as null.
		 */
		public Keys()
		{
		};

		/**
		 * The arguments come in the order target, group name, device name. The alias and guest
		 * name are not part of the key.
		 */
		public Keys(String target, String rsrcGrpName, String deviceName)
		{
			this.target = target;
			this.rsrcGrpName = rsrcGrpName;
			this.deviceName = deviceName;
		}

		public String getTarget()
		{
			return target;
		}

		public String getRsrcGrpName()
		{
			return rsrcGrpName;
		}

		public String getDeviceName()
		{
			return deviceName;
		}

		/**
		 * Equal only for the same class with target, group name and device name all matching;
		 * nulls equal nulls.
		 */
		public boolean equals(Object object)
		{
			if (object == null)
				return false;
			if (this.getClass() != object.getClass())
				return false;
			final Keys other = (Keys) object;
			return java.util.Objects.equals(target, other.target) && java.util.Objects.equals(rsrcGrpName, other.rsrcGrpName) && java.util.Objects.equals(deviceName, other.deviceName);
		}

		public int hashCode()
		{
			// Hashes the three key fields in the order equals checks them.
			return java.util.Objects.hash(target , rsrcGrpName , deviceName);
		}

	}

}
