/*
 * Maps each row of the MGMT$MGMT_ECM_OS_MODULES table to a read-only, cached JPA entity describing
 * one OS module with its size and the modules that refer to it. The provider fills instances
 * through the protected no-arg constructor, and callers may use the three-argument constructor;
 * after that the values are only read through getters. The nested Keys class identifies a row by
 * the inherited target together with the module name. equals and hashCode compare every column
 * plus the target's GUID.
 */
package oracle.sysman.emInternalSDK.si.target.host.metrics;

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

/**
 * ReadOnly keeps the provider from writing changes back. With a cache expiry of 300000
 * milliseconds, a cached instance goes stale five minutes after loading, and the next lookup
 * rereads the row.
 */
@MetricAttributes(name = "ECM_OS_MODULES", type = "RAW", agentMode = "GC,OCM", config = "TRUE")
@Entity(name = "Host_EcmOsModules")
@ReadOnly
@IdClass(EcmOsModules.Keys.class)
@Cacheable(value = true)
@Cache(expiry = 300000)
@Table(name = "MGMT$MGMT_ECM_OS_MODULES")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class EcmOsModules extends ConfigMetric implements Serializable {
	private static final long serialVersionUID = 1L;
	public static final String METRIC_GROUP_NAME = "ECM_OS_MODULES";

	/**
	 * JPA needs this to create an empty instance before filling fields from a row. It is protected
	 * so other code uses the full constructor.
	 */
	protected EcmOsModules() {
	}

	/**
	 * Only the name is an id here. Keys pairs it with the target, so the same module name on two
	 * targets gives two distinct keys.
	 */
	@Id
	@Column(name = "NAME")
	protected String name = null;
	/**
	 * Kept as Number so any numeric type the provider reads fits. Because equals relies on
	 * Number.equals, an Integer 4096 and a Long 4096 compare as different.
	 */
	@Column(name = "SIZE_IN_BYTES")
	protected Number sizeInBytes = null;
	@Column(name = "REFERRING_MODULES")
	protected String referringModules = null;

	public static final String NAME_Name = "Name";
	public static final String NAME_SizeInBytes = "Size in Bytes";
	public static final String NAME_ReferringModules = "Referring Modules";
	public static final String ENTITY_NAME = "Host_EcmOsModules";

	/**
	 * The listed names must follow the parameter order so that bean tools pass each value to the
	 * right parameter.
	 */
	@ConstructorProperties({ "name", "sizeInBytes", "referringModules" })
	public EcmOsModules(String name, Number sizeInBytes, String referringModules) {
		this.name = name;
		this.sizeInBytes = sizeInBytes;
		this.referringModules = referringModules;
	}

	@ColumnAttributes(name = "Name", columnName = "NAME", type = "STRING", isKey = "TRUE")
	public String getName() {
		return (name);
	}

	@ColumnAttributes(name = "Size in Bytes", columnName = "SIZE_IN_BYTES", type = "NUMBER")
	public Number getSizeInBytes() {
		return (sizeInBytes);
	}

	@ColumnAttributes(name = "Referring Modules", columnName = "REFERRING_MODULES", type = "STRING")
	public String getReferringModules() {
		return (referringModules);
	}

	//
	// return names of all columns defined in this entity
	//
	public static final String[] COLUMN_NAMES = new String[] { "Name", "Size in Bytes", "Referring Modules" };

	/**
	 * Prints each property through its getter. Null fields print as the text null, and the closing
	 * bracket goes on a new line.
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("EcmOsModules=[");
		sb.append("name=");
		sb.append(getName());
		sb.append(",");

		sb.append("sizeInBytes=");
		sb.append(getSizeInBytes());
		sb.append(",");

		sb.append("referringModules=");
		sb.append(getReferringModules());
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
		EcmOsModules other = (EcmOsModules) object;
		// Targets are compared by GUID, not by object, so separately loaded copies still match. A
		// missing target counts as a null GUID instead of failing.
		if (!Objects.equals(target == null ? null : target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())) {
			return false;
		}
		if (!Objects.equals(name, other.name)) {
			return false;
		}
		if (!Objects.equals(sizeInBytes, other.sizeInBytes)) {
			return false;
		}
		if (!Objects.equals(referringModules, other.referringModules)) {
			return false;
		}

		return true;
	}

	@Override
	public int hashCode() {

		// Hashes the same values equals compares, with the target handled the same way, so equal
		// objects always get equal hash codes.
		return Objects.hash(target == null ? null : target.getTargetGuid(), name, sizeInBytes, referringModules);
	}

	/**
	 * Composite id class for JPA. Its field names must match the entity's id properties, target
	 * and name, and it needs the public no-arg constructor plus value-based equals and hashCode.
	 */
	public static class Keys implements Serializable {
		private static final long serialVersionUID = 0;
		protected String target;
		protected String name;

		public Keys() {
		}

		public Keys(String target, String name) {
			this.target = target;
			this.name = name;
		}

		public String getTarget() {
			return target;
		}

		public String getName() {
			return name;
		}

		@Override
		public boolean equals(Object object) {

			if (object == null) {
				return false;
			}
			if (getClass() != object.getClass()) {
				return false;
			}
			Keys other = (Keys) object;
			if (!Objects.equals(target, other.target)) {
				return false;
			}
			if (!Objects.equals(name, other.name)) {
				return false;
			}

			return true;
		}

		@Override
		public int hashCode() {

			// Example: two instances built as new Keys("g1", "lp") are equal and hash alike, so
			// they act as one key in a hash map.
			return Objects.hash(this.target, this.name);
		}

	}

}
