package oracle.sysman.emInternalSDK.si.target.pdu.metrics;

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
 ** Map of the entity MGMT$SI_PDU_MODP_CFG to class "PduModulePhaseConfig".
 */

@Entity(name = PduModulePhaseConfig.ENTITY_NAME)
@ReadOnly
// PRIMARY KEY definition
@IdClass(PduModulePhaseConfig.Keys.class)
@Cacheable(true)
@Cache(expiry = 5 * 60 * 1000)
@Table(name = "MGMT$SI_PDU_MODP_CFG")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = PduModulePhaseConfig.METRIC_GROUP_NAME, type = "RAW")
public class PduModulePhaseConfig extends ConfigMetric implements Serializable {
	/**
	 * This version has to change when the layout of the class changes.
	 */
	private static final long serialVersionUID = 1L;

	/** Name of the metric group. */
	public static final String METRIC_GROUP_NAME = "PduModulePhaseConfig";

	/**
	 * Default constructor. This is generally only used by JPA or other
	 * persistence layer implementations.
	 *
	 * @see javax.persistence.Entity
	 */
	protected PduModulePhaseConfig() {
	}

	/**
	 ** Primary key attribute ** Type: String Arrays: component_id,
	 ** keyColumn(isKey=TRUE) - metric column is Key, and component ID.
	 ** column(name=component_id). Manual: component ID of the PDU.
	 */

	@Column(name = "COMPONENT_ID")
	@Id
	protected String componentId = null;

	/**
	 ** Attribute from MGMT$SI_PDU_MODP_CFG:THRESHOLD_INFO_LOW[NUMBER]. Arrays:
	 ** threshold_info_low, column(name=threshold_info_low)
	 */

	@Column(name = "THRESHOLD_INFO_LOW")
	protected Number thresholdInfoLow = null;

	/**
	 ** Attribute from MGMT$SI_PDU_MODP_CFG:THRESHOLD_PRE_WARNING[NUMBER].
	 ** Arrays: threshold_pre_warning, column(name=threshold_pre_warning)
	 */

	@Column(name = "THRESHOLD_PRE_WARNING")
	protected Number thresholdPreWarning = null;

	/**
	 ** Attribute from MGMT$SI_PDU_MODP_CFG:THRESHOLD_ALARM[NUMBER]. Arrays:
	 ** threshold_alarm, column(name=threshold_alarm)
	 */

	@Column(name = "THRESHOLD_ALARM")
	protected Number thresholdAlarm = null;

	//
	// column names to act as attribute names
	//

	public static final String NAME_ComponentId = "ComponentId";
	/**
	 * Each name must equal the name attribute on the matching getter and appear in COLUMN_NAMES in
	 * constructor order.
	 */
	public static final String NAME_ThresholdInfoLow = "ThresholdInfoLow";
	public static final String NAME_ThresholdPreWarning = "ThresholdPreWarning";
	public static final String NAME_ThresholdAlarm = "ThresholdAlarm";

	//
	// entity name for JPA
	//

	public static final String ENTITY_NAME = "OracleSiPdu_PduModulePhaseConfig";

	//
	// constructor
	//

	@ConstructorProperties({ "componentId", "thresholdInfoLow", "thresholdPreWarning", "thresholdAlarm" })
	public PduModulePhaseConfig(String componentId, Number thresholdInfoLow, Number thresholdPreWarning,
			Number thresholdAlarm) {
		// The target half of the composite key is not a constructor argument; it comes from the
		// inherited target field.
		this.componentId = componentId; // keyColumn
		this.thresholdInfoLow = thresholdInfoLow;
		this.thresholdPreWarning = thresholdPreWarning;
		this.thresholdAlarm = thresholdAlarm;
	}

	//
	// get methods for attributes...
	//

	/**
	 * @return Component ID: component ID of the PDU
	 **/
	@ColumnAttributes(columnName = "COMPONENT_ID", isKey = "TRUE", name = "ComponentId", type = "STRING")
	public String getComponentId() {
		return componentId;
	}

	/**
	 * @return Threshold Info Low: Info Level Threshold of the PDU Module Phase
	 **/
	@ColumnAttributes(columnName = "THRESHOLD_INFO_LOW", name = "ThresholdInfoLow", type = "NUMBER")
	public Number getThresholdInfoLow() {
		return thresholdInfoLow;
	}

	/**
	 * @return Threshold Pre Warning: Warning Level Threshold of the PDU Module
	 *         Phase
	 **/
	@ColumnAttributes(columnName = "THRESHOLD_PRE_WARNING", name = "ThresholdPreWarning", type = "NUMBER")
	public Number getThresholdPreWarning() {
		return thresholdPreWarning;
	}

	/**
	 * @return Threshold Alarm: Alarm Level Threshold of the PDU Module Phase
	 **/
	@ColumnAttributes(columnName = "THRESHOLD_ALARM", name = "ThresholdAlarm", type = "NUMBER")
	public Number getThresholdAlarm() {
		return thresholdAlarm;
	}

	//
	// column names to act as attribute names
	//
	public static final String[] COLUMN_NAMES = { ///
			NAME_ComponentId, ///
			NAME_ThresholdInfoLow, ///
			NAME_ThresholdPreWarning, ///
			NAME_ThresholdAlarm, ///
	};

	@Override
	public String toString() {
		// format
		//
		// PduModulePhaseConfig=
		// [componentId=component_id,
		// thresholdInfoLow=Threshold Info Low,
		// thresholdPreWarning=Threshold Pre Warning,
		// thresholdAlarm=Threshold Alarm]
		//
		StringBuilder sb = new StringBuilder();

		sb.append("PduModulePhaseConfig=[");

		/*
		 * componentId=component_id
		 */
		sb.append("componentId=");
		sb.append(this.getComponentId());
		sb.append(",");

		/*
		 * thresholdInfoLow=Threshold Info Low
		 */
		sb.append("thresholdInfoLow=");
		sb.append(this.getThresholdInfoLow());
		sb.append(",");

		/*
		 * thresholdPreWarning=Threshold Pre Warning
		 */
		sb.append("thresholdPreWarning=");
		sb.append(this.getThresholdPreWarning());
		sb.append(",");

		/*
		 * thresholdAlarm=Threshold Alarm
		 */
		sb.append("thresholdAlarm=");
		sb.append(this.getThresholdAlarm());

		// Ends with a newline then the bracket, so the output spans two lines despite the format
		// sketch.
		sb.append("\n]");

		return sb.toString();
	}

	@Override
	public boolean equals(Object object) {
		if (object == null) {
			return false;
		}

		// Exact class match keeps equals symmetric if a subclass is ever mapped.
		if (this.getClass() != object.getClass()) {
			return false;
		}

		final PduModulePhaseConfig other = (PduModulePhaseConfig) object;

		/*****
		 * Check Target_Guid
		 */
		if (!Objects.equals(this.target == null ? null : this.target.getTargetGuid(),
				other.target == null ? null : other.target.getTargetGuid())) {
			// Target is compared through its GUID; null targets are treated as a null GUID on
			// either side.
			return false;
		}

		/*****
		 * Check componentId
		 */
		if (!Objects.equals(this.componentId, other.componentId)) {
			// All threshold columns take part too, so equality is full-row, not key-only.
			return false;
		}

		/*****
		 * Check thresholdInfoLow
		 */
		if (!Objects.equals(this.thresholdInfoLow, other.thresholdInfoLow)) {
			return false;
		}

		/*****
		 * Check thresholdPreWarning
		 */
		if (!Objects.equals(this.thresholdPreWarning, other.thresholdPreWarning)) {
			return false;
		}

		/*****
		 * Check thresholdAlarm
		 */
		if (!Objects.equals(this.thresholdAlarm, other.thresholdAlarm)) {
			return false;
		}

		return true;
	}

	@Override
	public int hashCode() {
		// Must stay in step with equals: same values, target taken as its GUID or null.
		return Objects.hash( //
				this.target == null ? null : this.target.getTargetGuid(), //
				this.componentId, //
				this.thresholdInfoLow, //
				this.thresholdPreWarning, //
				this.thresholdAlarm //
		);
	}

	/**
	 * Primary keys (PK). The fields in this class must match those in
	 * {@link PduModulePhaseConfig} having the attribute
	 * {@link javax.persistence.Id}.
	 *
	 * @see javax.persistence.IdClass
	 */
	public static class Keys implements Serializable {
		/**
		 * This version has to change when the layout of the class changes.
		 */
		private static final long serialVersionUID = 0L;

		// This field is mapped to the primary key field in the entity map.
		protected String target;

		// This field is mapped to the primary key field in the entity map.
		protected String componentId;

		/**
		 * Required by the persistence layer to instantiate the id class.
		 */
		public Keys() {
		}

		public Keys(String target, String componentId) {
			this.target = target;
			this.componentId = componentId;
		}

		public String getTarget() {
			return this.target;
		}

		public String getComponentId() {
			return this.componentId;
		}

		/**
		 * Value equality over both key fields, null-tolerant through Objects.equals.
		 */
		@Override
		public boolean equals(Object object) {
			if (object == null) {
				return false;
			}

			if (this.getClass() != object.getClass()) {
				return false;
			}

			final Keys other = (Keys) object;

			/*****
			 * Check target
			 */
			if (!Objects.equals(this.target, other.target)) {
				return false;
			}

			/*****
			 * Check componentId
			 */
			if (!Objects.equals(this.componentId, other.componentId)) {
				return false;
			}

			return true;
		}

		@Override
		public int hashCode() {
			return Objects.hash( //
					this.target, //
					this.componentId //
			);
		}
	}
}
// end metric group
