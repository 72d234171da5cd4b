package oracle.sysman.emInternalSDK.si.target.pdu.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * No config flag is given here, unlike the config entities, and the class is not persisted; it is
 * a plain table-metric row.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = PduModulePhaseStatus.METRIC_GROUP_NAME, type = "TABLE")
public class PduModulePhaseStatus implements Serializable {
	/**
	 * This version has to change when the layout of the class changes.
	 */
	private static final long serialVersionUID = 1L;

	/** Name of the metric group. */
	public static final String METRIC_GROUP_NAME = "PduModulePhaseStatus";

	//
	// This column acts as primary key
	//

	/** Primary Key: component Id. */
	protected String componentId = null;

	//
	// Attributes from the metric group.
	//

	/** Attribute: PDU Module Number. */
	protected Number pduModuleNumber = null;

	/** Attribute: PDU Module Phase Number. */
	protected Number pduModulePhaseNumber = null;

	/** Attribute: Amp. */
	protected Number modulePhaseAmp = null;

	/** Attribute: Threshold Value. */
	protected Number modulePhaseThresholdValue = null;

	/** Attribute: Voltage. */
	protected Number modulePhaseVoltage = null;

	/** Attribute: Active Power. */
	protected Number modulePhaseActivePower = null;

	/** Attribute: Apparent Power. */
	protected Number modulePhaseApparentPower = null;

	/** Attribute: Energy. */
	protected Number modulePhaseEnergy = null;

	//
	// column names to act as attribute names
	//

	public static final String NAME_ComponentId = "ComponentId";
	/**
	 * These names must match the getters' ColumnAttributes names and the order of COLUMN_NAMES and
	 * the constructor.
	 */
	public static final String NAME_PduModuleNumber = "PduModuleNumber";
	public static final String NAME_PduModulePhaseNumber = "PduModulePhaseNumber";
	public static final String NAME_ModulePhaseAmp = "ModulePhaseAmp";
	public static final String NAME_ModulePhaseThresholdValue = "ModulePhaseThresholdValue";
	public static final String NAME_ModulePhaseVoltage = "ModulePhaseVoltage";
	public static final String NAME_ModulePhaseActivePower = "ModulePhaseActivePower";
	public static final String NAME_ModulePhaseApparentPower = "ModulePhaseApparentPower";
	public static final String NAME_ModulePhaseEnergy = "ModulePhaseEnergy";

	//
	// constructor
	//
	@ConstructorProperties({ "componentId", "pduModuleNumber", "pduModulePhaseNumber", "modulePhaseAmp",
			"modulePhaseThresholdValue", "modulePhaseVoltage", "modulePhaseActivePower", "modulePhaseApparentPower",
			"modulePhaseEnergy" })
	public PduModulePhaseStatus(String componentId, Number pduModuleNumber, Number pduModulePhaseNumber,
			Number modulePhaseAmp, Number modulePhaseThresholdValue, Number modulePhaseVoltage,
			Number modulePhaseActivePower, Number modulePhaseApparentPower, Number modulePhaseEnergy) {
		// componentId is the row key; the other values are readings taken as given, and any may be
		// null.
		this.componentId = componentId;
		this.pduModuleNumber = pduModuleNumber;
		this.pduModulePhaseNumber = pduModulePhaseNumber;
		this.modulePhaseAmp = modulePhaseAmp;
		this.modulePhaseThresholdValue = modulePhaseThresholdValue;
		this.modulePhaseVoltage = modulePhaseVoltage;
		this.modulePhaseActivePower = modulePhaseActivePower;
		this.modulePhaseApparentPower = modulePhaseApparentPower;
		this.modulePhaseEnergy = modulePhaseEnergy;
	}

	/**
	 * Row with the module and phase numbers, the current and the threshold state only; voltage,
	 * power and energy readings stay null.
	 */
	public PduModulePhaseStatus(String componentId, Number pduModuleNumber, Number pduModulePhaseNumber,
			Number modulePhaseAmp, Number modulePhaseThresholdValue) {
		this(componentId, pduModuleNumber, pduModulePhaseNumber, modulePhaseAmp, modulePhaseThresholdValue, null,
				null, null, null);
	}

	/**
	 * @return Component ID: component id of the PDU
	 **/
	@ColumnAttributes(componentType = "oracle_si_hw_component_pdu", isKey = "TRUE", name = "ComponentId", type = "STRING")
	public String getComponentId() {
		return componentId;
	}

	/**
	 * @return PDU Module Number: PDU Module Number
	 **/
	@ColumnAttributes(name = "PduModuleNumber", type = "NUMBER")
	public Number getPduModuleNumber() {
		return pduModuleNumber;
	}

	/**
	 * @return PDU Module Phase Number: PDU Module phase Number
	 **/
	@ColumnAttributes(name = "PduModulePhaseNumber", type = "NUMBER")
	public Number getPduModulePhaseNumber() {
		return pduModulePhaseNumber;
	}

	/**
	 * @return Amp: PDU Module Phase Amp
	 **/
	@ColumnAttributes(name = "ModulePhaseAmp", type = "NUMBER")
	public Number getModulePhaseAmp() {
		return modulePhaseAmp;
	}

	/**
	 * @return Threshold Value: PDU Module Phase Threshold
	 **/
	@ColumnAttributes(name = "ModulePhaseThresholdValue", type = "NUMBER")
	public Number getModulePhaseThresholdValue() {
		return modulePhaseThresholdValue;
	}

	/**
	 * @return Voltage: PDU Module Phase Voltage
	 **/
	@ColumnAttributes(name = "ModulePhaseVoltage", type = "NUMBER")
	public Number getModulePhaseVoltage() {
		return modulePhaseVoltage;
	}

	/**
	 * @return Active Power: PDU Module Active Power
	 **/
	@ColumnAttributes(name = "ModulePhaseActivePower", type = "NUMBER")
	public Number getModulePhaseActivePower() {
		return modulePhaseActivePower;
	}

	/**
	 * @return Apparent Power: PDU Module Apparent Power
	 **/
	@ColumnAttributes(name = "ModulePhaseApparentPower", type = "NUMBER")
	public Number getModulePhaseApparentPower() {
		return modulePhaseApparentPower;
	}

	/**
	 * @return Energy: PDU Module Energy
	 **/
	@ColumnAttributes(name = "ModulePhaseEnergy", type = "NUMBER")
	public Number getModulePhaseEnergy() {
		return modulePhaseEnergy;
	}

	//
	// column names to act as attribute names
	//
	public static final String[] COLUMN_NAMES = { ///
			NAME_ComponentId, ///
			NAME_PduModuleNumber, ///
			NAME_PduModulePhaseNumber, ///
			NAME_ModulePhaseAmp, ///
			NAME_ModulePhaseThresholdValue, ///
			NAME_ModulePhaseVoltage, ///
			NAME_ModulePhaseActivePower, ///
			NAME_ModulePhaseApparentPower, ///
			NAME_ModulePhaseEnergy, ///
	};

	@Override
	public String toString() {
		// format
		//
		// PduModulePhaseStatus=
		// [componentId=component_id,
		// pduModuleNumber=1,
		// pduModulePhaseNumber=1,
		// modulePhaseAmp=30,
		// modulePhaseThresholdValue=30,
		// modulePhaseVoltage=228,
		// modulePhaseActivePower=273,
		// modulePhaseApparentPower=0,
		// modulePhaseEnergy=1]
		//
		StringBuilder sb = new StringBuilder();

		sb.append("PduModulePhaseStatus=[");

		/*
		 * componentId=component_id
		 */
		sb.append("componentId=");
		sb.append(this.getComponentId());
		sb.append(",");

		/*
		 * pduModuleNumber=1
		 */
		sb.append("pduModuleNumber=");
		sb.append(this.getPduModuleNumber());
		sb.append(",");

		/*
		 * pduModulePhaseNumber=1
		 */
		sb.append("pduModulePhaseNumber=");
		sb.append(this.getPduModulePhaseNumber());
		sb.append(",");

		/*
		 * modulePhaseAmp=30
		 */
		sb.append("modulePhaseAmp=");
		sb.append(this.getModulePhaseAmp());
		sb.append(",");

		/*
		 * modulePhaseThresholdValue=30
		 */
		sb.append("modulePhaseThresholdValue=");
		sb.append(this.getModulePhaseThresholdValue());
		sb.append(",");

		/*
		 * modulePhaseVoltage=228
		 */
		sb.append("modulePhaseVoltage=");
		sb.append(this.getModulePhaseVoltage());
		sb.append(",");

		/*
		 * modulePhaseActivePower=273
		 */
		sb.append("modulePhaseActivePower=");
		sb.append(this.getModulePhaseActivePower());
		sb.append(",");

		/*
		 * modulePhaseApparentPower=0
		 */
		sb.append("modulePhaseApparentPower=");
		sb.append(this.getModulePhaseApparentPower());
		sb.append(",");

		/*
		 * modulePhaseEnergy=1
		 */
		sb.append("modulePhaseEnergy=");
		sb.append(this.getModulePhaseEnergy());

		// The closing bracket follows a newline, so the output is two lines, not the one line
		// sketched above.
		sb.append("\n]");

		return sb.toString();
	}

	@Override
	public boolean equals(Object object) {
		if (object == null) {
			return false;
		}

		// Exact class comparison keeps equals symmetric across subclasses.
		if (getClass() != object.getClass()) {
			return false;
		}

		final PduModulePhaseStatus other = (PduModulePhaseStatus) object;

		/*****
		 * Check componentId
		 */
		if (!Objects.equals(this.componentId, other.componentId)) {
			// Unlike the config entities, there is no target part here; equality is the full set
			// of nine columns.
			return false;
		}

		/*****
		 * Check pduModuleNumber
		 */
		if (!Objects.equals(this.pduModuleNumber, other.pduModuleNumber)) {
			return false;
		}

		/*****
		 * Check pduModulePhaseNumber
		 */
		if (!Objects.equals(this.pduModulePhaseNumber, other.pduModulePhaseNumber)) {
			return false;
		}

		/*****
		 * Check modulePhaseAmp
		 */
		if (!Objects.equals(this.modulePhaseAmp, other.modulePhaseAmp)) {
			return false;
		}

		/*****
		 * Check modulePhaseThresholdValue
		 */
		if (!Objects.equals(this.modulePhaseThresholdValue, other.modulePhaseThresholdValue)) {
			return false;
		}

		/*****
		 * Check modulePhaseVoltage
		 */
		if (!Objects.equals(this.modulePhaseVoltage, other.modulePhaseVoltage)) {
			return false;
		}

		/*****
		 * Check modulePhaseActivePower
		 */
		if (!Objects.equals(this.modulePhaseActivePower, other.modulePhaseActivePower)) {
			return false;
		}

		/*****
		 * Check modulePhaseApparentPower
		 */
		if (!Objects.equals(this.modulePhaseApparentPower, other.modulePhaseApparentPower)) {
			return false;
		}

		/*****
		 * Check modulePhaseEnergy
		 */
		if (!Objects.equals(this.modulePhaseEnergy, other.modulePhaseEnergy)) {
			return false;
		}

		return true;
	}

	@Override
	public int hashCode() {
		// Hashes all nine fields compared in equals; adding a column means updating equals,
		// hashCode, toString and COLUMN_NAMES together.
		return Objects.hash(this.componentId, this.pduModuleNumber, this.pduModulePhaseNumber, this.modulePhaseAmp,
				this.modulePhaseThresholdValue, this.modulePhaseVoltage, this.modulePhaseActivePower,
				this.modulePhaseApparentPower, this.modulePhaseEnergy);
	}
}
// end metric group
