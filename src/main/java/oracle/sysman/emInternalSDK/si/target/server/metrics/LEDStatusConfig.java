/*
 * Holds one read-only row of the MGMT$SI_SVR_LED_CONFIG table as an LED identifier and a numeric
 * value, tied to a target through the ConfigMetric base, and exposes it as the LEDStatusConfig
 * metric group. JPA loads rows through the protected constructor, and the public one builds the
 * pair directly. equals and hashCode use the target GUID plus both fields. Keys carries the
 * composite identity of target and LED identifier, and cached entities expire after 300000
 * milliseconds.
 */
package oracle.sysman.emInternalSDK.si.target.server.metrics;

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

@Entity(name = "OracleSiServer_LEDStatusConfig")
@ReadOnly
@IdClass(LEDStatusConfig.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_SVR_LED_CONFIG")
@XmlAccessorType(XmlAccessType.PROPERTY) // we want the getters to be used for marshalling
@MetricAttributes(config = "TRUE", isMetricLongRunning = "TRUE", name = "LEDStatusConfig", type = "RAW")
public class LEDStatusConfig extends ConfigMetric implements Serializable {

	private static final long serialVersionUID = 1L;
	public static final String METRIC_GROUP_NAME = "LEDStatusConfig";

	/**
	 * JPA uses this no-argument constructor to create entities when it reads rows.
	 */
	protected LEDStatusConfig() {
	}

	/**
	 * Its name must match LEDId in Keys, because JPA pairs IdClass fields with id attributes by
	 * name.
	 */
	@Column(name = "LED_ID")
	@Id
	protected String LEDId = null;

	/**
	 * This field is not part of the key, yet equals compares it, so two entities with the same key
	 * but different values are unequal.
	 */
	@Column(name = "LED_VALUE")
	protected Number LEDValue = null;

	public static final String NAME_LEDId = "LEDId";
	public static final String NAME_LEDValue = "LEDValue";
	public static final String ENTITY_NAME = "OracleSiServer_LEDStatusConfig";

	@ConstructorProperties({
    	NAME_LEDId,
    	NAME_LEDValue
    })
	public LEDStatusConfig(String LEDId, Number LEDValue) {

		super();

		this.LEDId = LEDId;
		this.LEDValue = LEDValue;
	}


	@ColumnAttributes(columnName = "LED_ID", isKey = "TRUE", name = "LEDId", type = "STRING")
	public String getLEDId() {
		return LEDId;
	}


	@ColumnAttributes(columnName = "LED_VALUE", name = "LEDValue", type = "NUMBER")
	public Number getLEDValue() {
		return LEDValue;
	}



    public static final String[] COLUMN_NAMES = {
    	NAME_LEDId,
    	NAME_LEDValue
    };


	@Override
	public String toString() {

		StringBuilder sb = new StringBuilder();

		sb.append("LEDStatusConfig=[");

		sb.append("LEDId=");
		sb.append(getLEDId());
		sb.append(",");

		sb.append("LEDValue=");
		sb.append(getLEDValue());
		sb.append("\n]");

		return sb.toString();
	}


	@Override
	public boolean equals(Object object) {
		if (object == null) {
			return false;
		}

		if (this.getClass() != object.getClass()) {
			return false;
		}

		final LEDStatusConfig other = (LEDStatusConfig)object;

		// A null target on either side is treated as a null GUID, so entities with no target match
		// on the LED fields alone.
		if (!Objects.equals(this.target == null ? null : this.target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())) {
			return false;
		}
		if (!Objects.equals(this.LEDId, other.LEDId)) {
			return false;
		}
		// Number values compare through their concrete class, so an Integer 5 and a Long 5 are
		// unequal here.
		if (!Objects.equals(this.LEDValue, other.LEDValue)) {
			return false;
		}
		return true;
	}


	@Override
	public int hashCode() {
		return Objects.hash(this.target == null ? null : this.target.getTargetGuid(), this.LEDId, this.LEDValue);
	}

	/**
	 * Composite key class; its equals and hashCode cover the target string and LED identifier but
	 * never the value.
	 */
	public static class Keys implements Serializable {

		private static final long serialVersionUID = 0L;

		protected String target;

		protected String LEDId;


		public Keys() {
		}

		public Keys(String target, String LEDId) {
			this.target = target;
			this.LEDId = LEDId;
		}

		public String getTarget() {
			return this.target;
		}


		public String getLEDId() {
			return this.LEDId;
		}


		@Override
		public boolean equals(Object object) {
			if (object == null) {
				return false;
			}
			if (getClass() != object.getClass()) {
				return false;
			}

			final Keys other = (Keys)object;
			return	Objects.equals(this.target, other.target) &&
					Objects.equals(this.LEDId, other.LEDId);
		}


		@Override
		public int hashCode() {
			return Objects.hash(this.target, this.LEDId);
		}

	}

}
