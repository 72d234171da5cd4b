/*
 * Holds one row of a table-type network-interface performance metric: sixteen raw values collected
 * for an interface, plus fourteen columns whose values are defined by compute expressions over
 * those raw columns. Annotations on the getters give each column's name and type and, for derived
 * columns, the expression that defines it. The NAME_ constants and COLUMN_NAMES repeat the same
 * names in declaration order. Values are set only through the two constructors and read through
 * getters. Equality, hashing and the text form use only the sixteen raw columns, so two rows that
 * differ only in derived values compare equal.
 */
package oracle.sysman.emInternalSDK.si.target.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * PROPERTY access makes JAXB bind through the bean properties, meaning the annotated getters,
 * rather than the protected fields directly.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name = "NetworkInterfacePerformance", type = "TABLE")
public class NetworkInterfacePerformance implements Serializable {
	
	/**
	 * Changing this value stops previously serialized instances from deserializing into this
	 * class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Matches the name given in the class-level MetricAttributes annotation, so code can refer to
	 * the metric group without reading the annotation.
	 */
	public static final String METRIC_GROUP_NAME = "NetworkInterfacePerformance";

	/**
	 * The first sixteen fields, through status, are raw collected values and are the only ones the
	 * short constructor accepts and the only ones equals, hashCode and toString use.
	 */
	protected String interfaceName = null;
	protected Number inOctets = null;
	protected Number inPackets = null;
	protected Number inErrors = null;
	protected Number inDrops = null;
	protected Number inOverruns = null;
	protected Number inFrame = null;
	protected Number outOctets = null;
	protected Number outPackets = null;
	protected Number outErrors = null;
	protected Number outDrops = null;
	protected Number outOverruns = null;
	protected Number outCarrier = null;
	protected Number collisions = null;
	protected String state = null;
	protected String status = null;
	protected String statePrev = null;
	protected String statusPrev = null;
	/**
	 * The fields from statePrev onward hold derived columns whose defining expressions sit on
	 * their getters.
	 */
	protected Number stateIsUp = null;
	protected Number stateWasUp = null;
	protected Number inOctetsRate = null;
	protected Number outOctetsRate = null;
	protected Number collectionIntervalInPackets = null;
	protected Number collectionIntervalOutPackets = null;
	protected Number collectionIntervalInPacketDrops = null;
	protected Number collectionIntervalOutPacketDrops = null;
	protected Number percentageCollectionIntervalInPacketDrops = null;
	protected Number percentageCollectionIntervalOutPacketDrops = null;
	protected Number inPacketDropRate = null;
	protected Number outPacketDropRate = null;

	/**
	 * ConstructorProperties lists property names in parameter order, letting bean tools rebuild an
	 * instance from its getters; the list must stay in step with the parameters if either changes.
	 */
	@ConstructorProperties( { "interfaceName", "inOctets", "inPackets",
			"inErrors", "inDrops", "inOverruns", "inFrame", "outOctets",
			"outPackets", "outErrors", "outDrops", "outOverruns", "outCarrier",
			"collisions", "state", "status" })
	public NetworkInterfacePerformance(String interfaceName, Number inOctets,
			Number inPackets, Number inErrors, Number inDrops,
			Number inOverruns, Number inFrame, Number outOctets,
			Number outPackets, Number outErrors, Number outDrops,
			Number outOverruns, Number outCarrier, Number collisions,
			String state, String status) {

		this.interfaceName = interfaceName;
		this.inOctets = inOctets;
		this.inPackets = inPackets;
		this.inErrors = inErrors;
		this.inDrops = inDrops;
		this.inOverruns = inOverruns;
		this.inFrame = inFrame;
		this.outOctets = outOctets;
		this.outPackets = outPackets;
		this.outErrors = outErrors;
		this.outDrops = outDrops;
		this.outOverruns = outOverruns;
		this.outCarrier = outCarrier;
		this.collisions = collisions;
		this.state = state;
		this.status = status;

		// With this constructor every derived column stays null, so a row built here carries raw
		// values only.
		this.statePrev = null;
		this.statusPrev = null;
		this.stateIsUp = null;
		this.stateWasUp = null;
		this.inOctetsRate = null;
		this.outOctetsRate = null;
		this.collectionIntervalInPackets = null;
		this.collectionIntervalOutPackets = null;
		this.collectionIntervalInPacketDrops = null;
		this.collectionIntervalOutPacketDrops = null;
		this.percentageCollectionIntervalInPacketDrops = null;
		this.percentageCollectionIntervalOutPacketDrops = null;
		this.inPacketDropRate = null;
		this.outPacketDropRate = null;
	}

	/**
	 * Full form taking all thirty columns in the same order as the fields and COLUMN_NAMES;
	 * reordering parameters without reordering this name list would bind values to the wrong
	 * properties.
	 */
	@ConstructorProperties( { "interfaceName", "inOctets", "inPackets",
			"inErrors", "inDrops", "inOverruns", "inFrame", "outOctets",
			"outPackets", "outErrors", "outDrops", "outOverruns", "outCarrier",
			"collisions", "state", "status", "statePrev", "statusPrev",
			"stateIsUp", "stateWasUp", "inOctetsRate", "outOctetsRate",
			"collectionIntervalInPackets", "collectionIntervalOutPackets",
			"collectionIntervalInPacketDrops",
			"collectionIntervalOutPacketDrops",
			"percentageCollectionIntervalInPacketDrops",
			"percentageCollectionIntervalOutPacketDrops", "inPacketDropRate",
			"outPacketDropRate" })
	public NetworkInterfacePerformance(String interfaceName, Number inOctets,
			Number inPackets, Number inErrors, Number inDrops,
			Number inOverruns, Number inFrame, Number outOctets,
			Number outPackets, Number outErrors, Number outDrops,
			Number outOverruns, Number outCarrier, Number collisions,
			String state, String status, String statePrev, String statusPrev,
			Number stateIsUp, Number stateWasUp, Number inOctetsRate,
			Number outOctetsRate, Number collectionIntervalInPackets,
			Number collectionIntervalOutPackets,
			Number collectionIntervalInPacketDrops,
			Number collectionIntervalOutPacketDrops,
			Number percentageCollectionIntervalInPacketDrops,
			Number percentageCollectionIntervalOutPacketDrops,
			Number inPacketDropRate, Number outPacketDropRate) {

		this.interfaceName = interfaceName;
		this.inOctets = inOctets;
		this.inPackets = inPackets;
		this.inErrors = inErrors;
		this.inDrops = inDrops;
		this.inOverruns = inOverruns;
		this.inFrame = inFrame;
		this.outOctets = outOctets;
		this.outPackets = outPackets;
		this.outErrors = outErrors;
		this.outDrops = outDrops;
		this.outOverruns = outOverruns;
		this.outCarrier = outCarrier;
		this.collisions = collisions;
		this.state = state;
		this.status = status;
		// Derived values are stored exactly as passed; nothing here checks them against the raw
		// columns.
		this.statePrev = statePrev;
		this.statusPrev = statusPrev;
		this.stateIsUp = stateIsUp;
		this.stateWasUp = stateWasUp;
		this.inOctetsRate = inOctetsRate;
		this.outOctetsRate = outOctetsRate;
		this.collectionIntervalInPackets = collectionIntervalInPackets;
		this.collectionIntervalOutPackets = collectionIntervalOutPackets;
		this.collectionIntervalInPacketDrops = collectionIntervalInPacketDrops;
		this.collectionIntervalOutPacketDrops = collectionIntervalOutPacketDrops;
		this.percentageCollectionIntervalInPacketDrops = percentageCollectionIntervalInPacketDrops;
		this.percentageCollectionIntervalOutPacketDrops = percentageCollectionIntervalOutPacketDrops;
		this.inPacketDropRate = inPacketDropRate;
		this.outPacketDropRate = outPacketDropRate;
	}

	/**
	 * Each constant equals the name in the matching getter's ColumnAttributes annotation, in a
	 * PascalCase form that differs from the camelCase field names.
	 */
	public static final String NAME_InterfaceName = "InterfaceName";
	public static final String NAME_InOctets = "InOctets";
	public static final String NAME_InPackets = "InPackets";
	public static final String NAME_InErrors = "InErrors";
	public static final String NAME_InDrops = "InDrops";
	public static final String NAME_InOverruns = "InOverruns";
	public static final String NAME_InFrame = "InFrame";
	public static final String NAME_OutOctets = "OutOctets";
	public static final String NAME_OutPackets = "OutPackets";
	public static final String NAME_OutErrors = "OutErrors";
	public static final String NAME_OutDrops = "OutDrops";
	public static final String NAME_OutOverruns = "OutOverruns";
	public static final String NAME_OutCarrier = "OutCarrier";
	public static final String NAME_Collisions = "Collisions";
	public static final String NAME_State = "State";
	public static final String NAME_Status = "Status";
	public static final String NAME_StatePrev = "StatePrev";
	public static final String NAME_StatusPrev = "StatusPrev";
	public static final String NAME_StateIsUp = "StateIsUp";
	public static final String NAME_StateWasUp = "StateWasUp";
	public static final String NAME_InOctetsRate = "InOctetsRate";
	public static final String NAME_OutOctetsRate = "OutOctetsRate";
	public static final String NAME_CollectionIntervalInPackets = "CollectionIntervalInPackets";
	public static final String NAME_CollectionIntervalOutPackets = "CollectionIntervalOutPackets";
	public static final String NAME_CollectionIntervalInPacketDrops = "CollectionIntervalInPacketDrops";
	public static final String NAME_CollectionIntervalOutPacketDrops = "CollectionIntervalOutPacketDrops";
	public static final String NAME_PercentageCollectionIntervalInPacketDrops = "PercentageCollectionIntervalInPacketDrops";
	public static final String NAME_PercentageCollectionIntervalOutPacketDrops = "PercentageCollectionIntervalOutPacketDrops";
	public static final String NAME_InPacketDropRate = "InPacketDropRate";
	public static final String NAME_OutPacketDropRate = "OutPacketDropRate";

	/**
	 * InterfaceName is the only column marked as key, so within the table each row is identified
	 * by this value.
	 */
	@ColumnAttributes(name = "InterfaceName", type = "STRING", isKey = "TRUE", componentType = "oracle_si_network_interface_server")
	public String getInterfaceName() {
		return interfaceName;
	}

	@ColumnAttributes(name = "InOctets", type = "NUMBER")
	public Number getInOctets() {
		return inOctets;
	}

	@ColumnAttributes(name = "InPackets", type = "NUMBER")
	public Number getInPackets() {
		return inPackets;
	}

	@ColumnAttributes(name = "InErrors", type = "NUMBER")
	public Number getInErrors() {
		return inErrors;
	}

	@ColumnAttributes(name = "InDrops", type = "NUMBER")
	public Number getInDrops() {
		return inDrops;
	}

	@ColumnAttributes(name = "InOverruns", type = "NUMBER")
	public Number getInOverruns() {
		return inOverruns;
	}

	@ColumnAttributes(name = "InFrame", type = "NUMBER")
	public Number getInFrame() {
		return inFrame;
	}

	@ColumnAttributes(name = "OutOctets", type = "NUMBER")
	public Number getOutOctets() {
		return outOctets;
	}

	@ColumnAttributes(name = "OutPackets", type = "NUMBER")
	public Number getOutPackets() {
		return outPackets;
	}

	@ColumnAttributes(name = "OutErrors", type = "NUMBER")
	public Number getOutErrors() {
		return outErrors;
	}

	@ColumnAttributes(name = "OutDrops", type = "NUMBER")
	public Number getOutDrops() {
		return outDrops;
	}

	@ColumnAttributes(name = "OutOverruns", type = "NUMBER")
	public Number getOutOverruns() {
		return outOverruns;
	}

	@ColumnAttributes(name = "OutCarrier", type = "NUMBER")
	public Number getOutCarrier() {
		return outCarrier;
	}

	@ColumnAttributes(name = "Collisions", type = "NUMBER")
	public Number getCollisions() {
		return collisions;
	}

	@ColumnAttributes(name = "State", type = "STRING")
	public String getState() {
		return state;
	}

	@ColumnAttributes(name = "Status", type = "STRING")
	public String getStatus() {
		return status;
	}

	/**
	 * The expression is simply the underscore-prefixed State column; StatusPrev below follows the
	 * same pattern with Status.
	 */
	@ColumnAttributes(name = "StatePrev", type = "STRING", computeExpr = "_State", _transient = "TRUE")
	public String getStatePrev() {
		return statePrev;
	}

	@ColumnAttributes(name = "StatusPrev", type = "STRING", computeExpr = "_Status", _transient = "TRUE")
	public String getStatusPrev() {
		return statusPrev;
	}

	/**
	 * Trace of the expression: a null State or a null _State gives 0, and a State other than 'UP'
	 * gives 0. If State is 'UP' while _State is not, the result is 1, and if both are 'UP' it
	 * carries _StateIsUp forward. For State values DOWN, UP, UP, DOWN the results are 0, 1, 1, 0.
	 */
	@ColumnAttributes(name = "StateIsUp", type = "NUMBER", computeExpr = "( (__is_null State)                          ? 0                          : ( (__is_null _State)                             ?  0                             :  (State == 'UP'                                ? (_State != 'UP'                                    ? 1                                    : _StateIsUp)                                : 0)                             )                          )", statelessAlerts = "FALSE")
	public Number getStateIsUp() {
		return stateIsUp;
	}

	/**
	 * When State is null, the result is 0 if _State is also null, 1 if _State is 'UP', and
	 * otherwise _StateWasUp. When State is set, a null _State gives 0, and an _State other than
	 * 'UP' gives 0. If _State is 'UP', the result is 1 when State has left 'UP' and _StateWasUp
	 * when it is still 'UP'. For State values UP, DOWN, DOWN the last two results are 1 and 0.
	 */
	@ColumnAttributes(name = "StateWasUp", type = "NUMBER", computeExpr = "( (__is_null State)                          ? ( (__is_null _State)                             ?  0                             :  (_State == 'UP'                                ? 1                                : _StateWasUp)                             )                          : ( (__is_null _State)                             ?  0                             :  (_State == 'UP'                                ? (State != 'UP'                                    ? 1                                    : _StateWasUp)                                : 0)                             )                          )", statelessAlerts = "FALSE")
	public Number getStateWasUp() {
		return stateWasUp;
	}

	/**
	 * If _InOctets exceeds InOctets the expression evaluates 1/0. Otherwise it divides the
	 * difference by __interval: with _InOctets 1000, InOctets 61000 and __interval 60 the result
	 * is 1000. OutOctetsRate below uses the same form.
	 */
	@ColumnAttributes(name = "InOctetsRate", type = "NUMBER", computeExpr = "(_InOctets > InOctets) ? (1/0) : (InOctets - _InOctets)/(__interval)")
	public Number getInOctetsRate() {
		return inOctetsRate;
	}

	@ColumnAttributes(name = "OutOctetsRate", type = "NUMBER", computeExpr = "(_OutOctets > OutOctets) ? (1/0) : (OutOctets - _OutOctets)/(__interval)")
	public Number getOutOctetsRate() {
		return outOctetsRate;
	}

	/**
	 * Same guard as the rate columns, but the difference is not divided by __interval: _InPackets
	 * 500 and InPackets 700 give 200. The out-packets and drop-count columns that follow repeat
	 * this pattern.
	 */
	@ColumnAttributes(name = "CollectionIntervalInPackets", type = "NUMBER", computeExpr = "(_InPackets > InPackets) ? (1/0) : (InPackets - _InPackets)")
	public Number getCollectionIntervalInPackets() {
		return collectionIntervalInPackets;
	}

	@ColumnAttributes(name = "CollectionIntervalOutPackets", type = "NUMBER", computeExpr = "(_OutPackets > OutPackets) ? (1/0) : (OutPackets - _OutPackets)")
	public Number getCollectionIntervalOutPackets() {
		return collectionIntervalOutPackets;
	}

	/**
	 * These drop counts feed both the percentage columns and the drop-rate columns below, so
	 * changing their expressions changes all four.
	 */
	@ColumnAttributes(name = "CollectionIntervalInPacketDrops", type = "NUMBER", computeExpr = "(_InDrops > InDrops) ? (1/0) : (InDrops - _InDrops)")
	public Number getCollectionIntervalInPacketDrops() {
		return collectionIntervalInPacketDrops;
	}

	@ColumnAttributes(name = "CollectionIntervalOutPacketDrops", type = "NUMBER", computeExpr = "(_OutDrops > OutDrops) ? (1/0) : (OutDrops - _OutDrops)")
	public Number getCollectionIntervalOutPacketDrops() {
		return collectionIntervalOutPacketDrops;
	}

	/**
	 * Built from two derived columns rather than raw counters: 5 drops over 200 packets gives
	 * (5*100)/200. When CollectionIntervalInPackets is 0 the divisor is zero. The out-direction
	 * percentage below mirrors this.
	 */
	@ColumnAttributes(name = "PercentageCollectionIntervalInPacketDrops", type = "NUMBER", computeExpr = "(CollectionIntervalInPacketDrops *100) / "
			+ "(CollectionIntervalInPackets)")
	public Number getPercentageCollectionIntervalInPacketDrops() {
		return percentageCollectionIntervalInPacketDrops;
	}

	@ColumnAttributes(name = "PercentageCollectionIntervalOutPacketDrops", type = "NUMBER", computeExpr = "(CollectionIntervalOutPacketDrops *100) / "
			+ "(CollectionIntervalOutPackets)")
	public Number getPercentageCollectionIntervalOutPacketDrops() {
		return percentageCollectionIntervalOutPacketDrops;
	}

	/**
	 * Divides the per-interval drop count by __interval, so 30 drops over an interval of 60 gives
	 * 30/60. OutPacketDropRate below mirrors this.
	 */
	@ColumnAttributes(name = "InPacketDropRate", type = "NUMBER", computeExpr = "(CollectionIntervalInPacketDrops)/(__interval)")
	public Number getInPacketDropRate() {
		return inPacketDropRate;
	}

	@ColumnAttributes(name = "OutPacketDropRate", type = "NUMBER", computeExpr = "(CollectionIntervalOutPacketDrops)/(__interval)")
	public Number getOutPacketDropRate() {
		return outPacketDropRate;
	}

	/**
	 * Lists all thirty column names in field and full-constructor order, including the derived
	 * ones; a column added to the class also needs an entry here.
	 */
	public static final String[] COLUMN_NAMES = { NAME_InterfaceName,
			NAME_InOctets, NAME_InPackets, NAME_InErrors, NAME_InDrops,
			NAME_InOverruns, NAME_InFrame, NAME_OutOctets, NAME_OutPackets,
			NAME_OutErrors, NAME_OutDrops, NAME_OutOverruns, NAME_OutCarrier,
			NAME_Collisions, NAME_State, NAME_Status, NAME_StatePrev,
			NAME_StatusPrev, NAME_StateIsUp, NAME_StateWasUp,
			NAME_InOctetsRate, NAME_OutOctetsRate,
			NAME_CollectionIntervalInPackets,
			NAME_CollectionIntervalOutPackets,
			NAME_CollectionIntervalInPacketDrops,
			NAME_CollectionIntervalOutPacketDrops,
			NAME_PercentageCollectionIntervalInPacketDrops,
			NAME_PercentageCollectionIntervalOutPacketDrops,
			NAME_InPacketDropRate, NAME_OutPacketDropRate };

	/**
	 * Prints only the sixteen raw columns as name=value pairs, showing null fields as "null" and
	 * omitting every derived column.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("NetworkInterfacePerformance=[");
		sb.append("interfaceName=");
		sb.append(getInterfaceName());
		sb.append(",");
		sb.append("inOctets=");
		sb.append(getInOctets());
		sb.append(",");
		sb.append("inPackets=");
		sb.append(getInPackets());
		sb.append(",");
		sb.append("inErrors=");
		sb.append(getInErrors());
		sb.append(",");
		sb.append("inDrops=");
		sb.append(getInDrops());
		sb.append(",");
		sb.append("inOverruns=");
		sb.append(getInOverruns());
		sb.append(",");
		sb.append("inFrame=");
		sb.append(getInFrame());
		sb.append(",");
		sb.append("outOctets=");
		sb.append(getOutOctets());
		sb.append(",");
		sb.append("outPackets=");
		sb.append(getOutPackets());
		sb.append(",");
		sb.append("outErrors=");
		sb.append(getOutErrors());
		sb.append(",");
		sb.append("outDrops=");
		sb.append(getOutDrops());
		sb.append(",");
		sb.append("outOverruns=");
		sb.append(getOutOverruns());
		sb.append(",");
		sb.append("outCarrier=");
		sb.append(getOutCarrier());
		sb.append(",");
		sb.append("collisions=");
		sb.append(getCollisions());
		sb.append(",");
		sb.append("state=");
		sb.append(getState());
		sb.append(",");
		sb.append("status=");
		sb.append(getStatus());
		// The closing bracket goes on a new line, so the output always spans two lines.
		sb.append("\n]");
		return sb.toString();
	}

	/**
	 * Two rows are equal when the sixteen raw columns match, whatever their derived values.
	 * Objects.equals treats two null fields as equal. Numbers of different boxed types, such as
	 * Integer 5 and Long 5, compare unequal.
	 */
	@Override
	public boolean equals(Object object) {
		if (object == null)
			return false;

		// Comparing exact runtime classes means a subclass instance never equals a base-class
		// instance, even with identical fields, which keeps equals symmetric.
		if (getClass() != object.getClass())
			return false;

		NetworkInterfacePerformance other = (NetworkInterfacePerformance) object;

		// Checks run in field order and return at the first mismatch.
		if (!Objects.equals(interfaceName, other.interfaceName))
			return false;

		if (!Objects.equals(inOctets, other.inOctets))
			return false;

		if (!Objects.equals(inPackets, other.inPackets))
			return false;

		if (!Objects.equals(inErrors, other.inErrors))
			return false;

		if (!Objects.equals(inDrops, other.inDrops))
			return false;

		if (!Objects.equals(inOverruns, other.inOverruns))
			return false;

		if (!Objects.equals(inFrame, other.inFrame))
			return false;

		if (!Objects.equals(outOctets, other.outOctets))
			return false;

		if (!Objects.equals(outPackets, other.outPackets))
			return false;

		if (!Objects.equals(outErrors, other.outErrors))
			return false;

		if (!Objects.equals(outDrops, other.outDrops))
			return false;

		if (!Objects.equals(outOverruns, other.outOverruns))
			return false;

		if (!Objects.equals(outCarrier, other.outCarrier))
			return false;

		if (!Objects.equals(collisions, other.collisions))
			return false;

		if (!Objects.equals(state, other.state))
			return false;

		if (!Objects.equals(status, other.status))
			return false;

		return true;
	}

	/**
	 * Hashes the same sixteen fields that equals compares, so equal rows always get equal hash
	 * codes; null fields are accepted by Objects.hash.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(interfaceName, inOctets, inPackets, inErrors,
				inDrops, inOverruns, inFrame, outOctets, outPackets, outErrors,
				outDrops, outOverruns, outCarrier, collisions, state, status);
	}
}
