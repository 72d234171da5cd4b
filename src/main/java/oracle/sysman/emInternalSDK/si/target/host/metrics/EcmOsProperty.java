/*
 * Maps each row of the MGMT$MGMT_ECM_OS_PROPERTY table to a read-only, cached JPA entity holding
 * one OS property as a source, name and value triple. The provider fills instances through the
 * protected no-arg constructor, and callers may use the three-argument constructor; values are
 * then only read through getters. The nested Keys class identifies a row by target, source and
 * name. equals and hashCode also take in the value and compare the target by its GUID.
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
 * ReadOnly blocks updates through the provider. A cached instance is invalidated 300000 ms, five
 * minutes, after it was loaded.
 */
@MetricAttributes(name = "ECM_OS_PROPERTY", type = "RAW", agentMode = "GC,OCM", config = "TRUE")
@Entity(name = "Host_EcmOsProperty")
@ReadOnly
@IdClass(EcmOsProperty.Keys.class)
@Cacheable(value = true)
@Cache(expiry = 300000)
@Table(name = "MGMT$MGMT_ECM_OS_PROPERTY")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class EcmOsProperty extends ConfigMetric implements Serializable {
	private static final long serialVersionUID = 1L;
	public static final String METRIC_GROUP_NAME = "ECM_OS_PROPERTY";

	protected EcmOsProperty() {
	}

	/**
	 * Source and name are both ids, so a property name is distinguished per source. Keys must
	 * declare fields with these same names.
	 */
	@Id
	@Column(name = "SOURCE")
	protected String source = null;
	@Id
	@Column(name = "NAME")
	protected String name = null;
	/**
	 * Not part of the key, yet equals still compares it, so two instances with the same key but
	 * different values are unequal.
	 */
	@Column(name = "VALUE")
	protected String value = null;

	public static final String NAME_Source = "Source";
	public static final String NAME_Name = "Name";
	public static final String NAME_Value = "Value";
	public static final String ENTITY_NAME = "Host_EcmOsProperty";

	/**
	 * Parameter order is source, name, value, matching the listed property names. Swapping source
	 * and name in a call still compiles but mixes up the key.
	 */
	@ConstructorProperties({ "source", "name", "value" })
	public EcmOsProperty(String source, String name, String value) {
		this.source = source;
		this.name = name;
		this.value = value;
	}

	@ColumnAttributes(name = "Source", columnName = "SOURCE", type = "STRING", isKey = "TRUE")
	public String getSource() {
		return (source);
	}

	@ColumnAttributes(name = "Name", columnName = "NAME", type = "STRING", isKey = "TRUE")
	public String getName() {
		return (name);
	}

	@ColumnAttributes(name = "Value", columnName = "VALUE", type = "STRING")
	public String getValue() {
		return (value);
	}

	//
	// return names of all columns defined in this entity
	//
	public static final String[] COLUMN_NAMES = new String[] { "Source", "Name", "Value" };

	/**
	 * Output looks like EcmOsProperty=[source=s,name=n,value=v, then a newline and the closing
	 * bracket. Null fields print as null.
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("EcmOsProperty=[");
		sb.append("source=");
		sb.append(getSource());
		sb.append(",");

		sb.append("name=");
		sb.append(getName());
		sb.append(",");

		sb.append("value=");
		sb.append(getValue());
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
		EcmOsProperty other = (EcmOsProperty) object;
		// A null target on either side compares as a null GUID, so two target-less rows with equal
		// columns are equal.
		if (!Objects.equals(target == null ? null : target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())) {
			return false;
		}
		if (!Objects.equals(source, other.source)) {
			return false;
		}
		if (!Objects.equals(name, other.name)) {
			return false;
		}
		if (!Objects.equals(value, other.value)) {
			return false;
		}

		return true;
	}

	@Override
	public int hashCode() {

		// Uses exactly the fields compared in equals, which keeps equal instances hashing to the
		// same value.
		return Objects.hash(target == null ? null : target.getTargetGuid(), source, name, value);
	}

	/**
	 * JPA id class for the three-part key. The public no-arg constructor, Serializable and
	 * value-based equals and hashCode are what JPA requires of an IdClass.
	 */
	public static class Keys implements Serializable {
		private static final long serialVersionUID = 0;
		protected String target;
		protected String source;
		protected String name;

		public Keys() {
		}

		public Keys(String target, String source, String name) {
			this.target = target;
			this.source = source;
			this.name = name;
		}

		public String getTarget() {
			return target;
		}

		public String getSource() {
			return source;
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
			if (!Objects.equals(source, other.source)) {
				return false;
			}
			if (!Objects.equals(name, other.name)) {
				return false;
			}

			return true;
		}

		@Override
		public int hashCode() {

			// Objects.hash accepts null members, so a key with a null source still hashes without
			// error.
			return Objects.hash(this.target, this.source, this.name);
		}

	}

}
