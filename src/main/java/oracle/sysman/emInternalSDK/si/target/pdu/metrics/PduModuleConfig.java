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
 ** Map of the entity MGMT$SI_PDU_MOD_CFG to class "PduModuleConfig".
 */

@Entity(name = PduModuleConfig.ENTITY_NAME)
@ReadOnly
// PRIMARY KEY definition
@IdClass(PduModuleConfig.Keys.class)
@Cacheable(true)
@Cache(expiry = 5 * 60 * 1000)
@Table(name = "MGMT$SI_PDU_MOD_CFG")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", name = PduModuleConfig.METRIC_GROUP_NAME, type = "RAW")
public class PduModuleConfig extends ConfigMetric implements Serializable {
	/**
	 * This version has to change when the layout of the class changes.
	 */
	private static final long serialVersionUID = 1L;

	/** Name of the metric group. */
	public static final String METRIC_GROUP_NAME = "PduModuleConfig";

	/**
	 * Default constructor. This is generally only used by JPA or other
	 * persistence layer implementations.
	 *
	 * @see javax.persistence.Entity
	 */
	protected PduModuleConfig() {
	}

	/**
	 ** Primary key attribute ** Type: String Arrays: component_id,
	 ** keyColumn(isKey=TRUE) - metric column is Key, and component ID.
	 ** column(name=component_id). Manual: Unique identifier of each
	 ** component.
	 */

	@Column(name = "COMPONENT_ID")
	@Id
	protected String componentId = null;

	/**
	 ** Attribute from MGMT$SI_PDU_MOD_CFG:OUT_OF_BLNCE_AMP_THRESH[NUMBER].
	 ** Arrays: out_of_blnce_amp_thresh, column(name=out_of_blnce_amp_thresh)
	 */

	@Column(name = "OUT_OF_BLNCE_AMP_THRESH")
	protected Number outOfBalanceAmpLevelThresh = null;

	/**
	 ** Attribute from MGMT$SI_PDU_MOD_CFG:PDU_MODULE_SNMP_ENABLED[NUMBER].
	 ** Arrays: pdu_module_snmp_enabled, column(name=pdu_module_snmp_enabled)
	 */

	@Column(name = "PDU_MODULE_SNMP_ENABLED")
	protected Number moduleSnmpEnabled = null;

	/**
	 ** Attribute from MGMT$SI_PDU_MOD_CFG:PDU_MODULE_NUM_OF_PHASES[NUMBER].
	 ** Arrays: pdu_module_num_of_phases,
	 ** column(name=pdu_module_num_of_phases)
	 */

	@Column(name = "PDU_MODULE_NUM_OF_PHASES")
	protected Number numberOfPhases = null;

	//
	// column names to act as attribute names
	//

	public static final String NAME_ComponentId = "ComponentId";
	/**
	 * These names must match the name attributes on the getters' ColumnAttributes, and
	 * COLUMN_NAMES must list them in constructor order.
	 */
	public static final String NAME_OutOfBalanceAmpLevelThresh = "OutOfBalanceAmpLevelThresh";
	public static final String NAME_ModuleSnmpEnabled = "ModuleSnmpEnabled";
	public static final String NAME_NumberOfPhases = "NumberOfPhases";

	//
	// entity name for JPA
	//

	public static final String ENTITY_NAME = "OracleSiPdu_PduModuleConfig";

	//
	// constructor
	//

	@ConstructorProperties({ "componentId", "outOfBalanceAmpLevelThresh", "moduleSnmpEnabled", "numberOfPhases" })
	public PduModuleConfig(String componentId, Number outOfBalanceAmpLevelThresh, Number moduleSnmpEnabled,
			Number numberOfPhases) {
		// Only componentId is set here; the target key lives in the inherited target field and is
		// left as it is by this constructor.
		this.componentId = componentId; // keyColumn
		this.outOfBalanceAmpLevelThresh = outOfBalanceAmpLevelThresh;
		this.moduleSnmpEnabled = moduleSnmpEnabled;
		this.numberOfPhases = numberOfPhases;
	}

	//
	// get methods for attributes...
	//

	/**
	 * @return Component ID: Unique identifier of each component
	 **/
	@ColumnAttributes(columnName = "COMPONENT_ID", isKey = "TRUE", name = "ComponentId", type = "STRING")
	public String getComponentId() {
		return componentId;
	}

	/**
	 * @return Out Of Balance Amp Level Thresh: PDU Module Out Of Balance
	 *         Amp Level Threshold
	 **/
	@ColumnAttributes(columnName = "OUT_OF_BLNCE_AMP_THRESH", name = "OutOfBalanceAmpLevelThresh", type = "NUMBER")
	public Number getOutOfBalanceAmpLevelThresh() {
		return outOfBalanceAmpLevelThresh;
	}

	/**
	 * @return Module Snmp Enabled: PDU Module SNMP Enable
	 **/
	@ColumnAttributes(columnName = "PDU_MODULE_SNMP_ENABLED", name = "ModuleSnmpEnabled", type = "NUMBER")
	public Number getModuleSnmpEnabled() {
		return moduleSnmpEnabled;
	}

	/**
	 * @return Number Of Phases: PDU Module Number Of Phases
	 **/
	@ColumnAttributes(columnName = "PDU_MODULE_NUM_OF_PHASES", name = "NumberOfPhases", type = "NUMBER")
	public Number getNumberOfPhases() {
		return numberOfPhases;
	}

	//
	// column names to act as attribute names
	//
	public static final String[] COLUMN_NAMES = { ///
			NAME_ComponentId, ///
			NAME_OutOfBalanceAmpLevelThresh, ///
			NAME_ModuleSnmpEnabled, ///
			NAME_NumberOfPhases, ///
	};

	@Override
	public String toString() {
		// format
		//
		// PduModuleConfig=
		// [componentId=component_id,
		// outOfBalanceAmpLevelThresh=Out Of Balance Amp Level Thresh,
		// moduleSnmpEnabled=Module Snmp Enabled,
		// numberOfPhases=Number Of Phases]
		//
		StringBuilder sb = new StringBuilder();

		sb.append("PduModuleConfig=[");

		/*
		 * componentId=component_id
		 */
		sb.append("componentId=");
		sb.append(this.getComponentId());
		sb.append(",");

		/*
		 * outOfBalanceAmpLevelThresh=Out Of Balance Amp Level Thresh
		 */
		sb.append("outOfBalanceAmpLevelThresh=");
		sb.append(this.getOutOfBalanceAmpLevelThresh());
		sb.append(",");

		/*
		 * moduleSnmpEnabled=Module Snmp Enabled
		 */
		sb.append("moduleSnmpEnabled=");
		sb.append(this.getModuleSnmpEnabled());
		sb.append(",");

		/*
		 * numberOfPhases=Number Of Phases
		 */
		sb.append("numberOfPhases=");
		sb.append(this.getNumberOfPhases());

		// The newline before the closing bracket breaks the single-line shape shown in the format
		// sketch.
		sb.append("\n]");

		return sb.toString();
	}

	@Override
	public boolean equals(Object object) {
		if (object == null) {
			return false;
		}

		// Exact class comparison, not instanceof, so a subclass instance is never equal to this
		// class.
		if (this.getClass() != object.getClass()) {
			return false;
		}

		final PduModuleConfig other = (PduModuleConfig) object;

		/*****
		 * Check Target_Guid
		 */
		if (!Objects.equals(this.target == null ? null : this.target.getTargetGuid(),
				other.target == null ? null : other.target.getTargetGuid())) {
			// Two rows are compared by the target's GUID, not by target identity; a null target
			// counts as a null GUID, so two rows without targets can still be equal.
			return false;
		}

		/*****
		 * Check componentId
		 */
		if (!Objects.equals(this.componentId, other.componentId)) {
			// Equality covers every column, not only the key pair, so two rows for the same key
			// but with different thresholds are unequal.
			return false;
		}

		/*****
		 * Check outOfBalanceAmpLevelThresh
		 */
		if (!Objects.equals(this.outOfBalanceAmpLevelThresh, other.outOfBalanceAmpLevelThresh)) {
			return false;
		}

		/*****
		 * Check moduleSnmpEnabled
		 */
		if (!Objects.equals(this.moduleSnmpEnabled, other.moduleSnmpEnabled)) {
			return false;
		}

		/*****
		 * Check numberOfPhases
		 */
		if (!Objects.equals(this.numberOfPhases, other.numberOfPhases)) {
			return false;
		}

		return true;
	}

	@Override
	public int hashCode() {
		// Hashes the same values equals compares, including the target GUID, so the
		// equals/hashCode contract holds; changing either method alone breaks hashed collections.
		return Objects.hash( //
				this.target == null ? null : this.target.getTargetGuid(), //
				this.componentId, //
				this.outOfBalanceAmpLevelThresh, //
				this.moduleSnmpEnabled, //
				this.numberOfPhases //
		);
	}

	/**
	 * Primary keys (PK). The fields in this class must match those in
	 * {@link PduModuleConfig} having the attribute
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
		 * The no-arg constructor is needed so the persistence layer can build the id class
		 * reflectively.
		 */
		public Keys() {
		}

		/**
		 * The target argument is the GUID string, matching what the entity compares through
		 * target.getTargetGuid().
		 */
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
		 * Key equality is by value on both fields; nulls compare equal to nulls, which the
		 * persistence cache relies on for lookups.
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
			// Field order here must stay consistent with equals; both fields feed the hash, so a
			// null in either still yields a stable value.
			return Objects.hash( //
					this.target, //
					this.componentId //
			);
		}
	}
}
// end metric group
