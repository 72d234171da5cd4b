/*
 * Holds one row of a table metric about switch Ethernet ports. Each getter is one column, and its
 * ColumnAttributes give the column's name and type, whether it is a key, and whether it is
 * transient. Some columns also carry an expression built from other columns and from
 * underscore-prefixed names that the expressions use as the earlier reading. Either constructor
 * sets the fifteen collected readings; the short one leaves every computed column null. The
 * expressions form a chain: raw counters become wrap-aware deltas, and the deltas become rates and
 * percentages. Equality, hashing and printing look only at the collected readings.
 */
package oracle.sysman.emInternalSDK.si.target.netswitch.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * Each getter below is one column of a TABLE metric named by METRIC_GROUP_NAME; its
 * ColumnAttributes decide the column's name, type, key role and, where present, the expression
 * that fills it.
 */
@XmlAccessorType( XmlAccessType.PROPERTY )
@MetricAttributes(type="TABLE", name="SwitchEthPortsMonitor")
public class SwitchEthPortsMonitor implements Serializable
{

	/**
	 * Java serialization matches saved rows by this value, so changing it makes rows written under
	 * the old value unreadable.
	 */
	private static final long serialVersionUID = 1L;
	public static final String METRIC_GROUP_NAME = "SwitchEthPortsMonitor";

	/**
	 * The first fifteen fields, down to networkSentRaw, are the collected readings that both
	 * constructors take; all fields start null.
	 */
	protected String portId = null;
	protected Number bandwidth = null;
	protected String monStatus = null;
	protected Number adminStatusRaw = null;
	protected Number operStatusRaw = null;
	protected String adminStatus = null;
	protected String operStatus = null;
	protected Number UCastPktsInRaw = null;
	protected Number UCastPktsOutRaw = null;
	protected Number discardsInRaw = null;
	protected Number discardsOutRaw = null;
	protected Number errorsInRaw = null;
	protected Number errorsOutRaw = null;
	protected Number networkRecdRaw = null;
	protected Number networkSentRaw = null;
	/**
	 * From here on, the fields back computed columns. The short constructor leaves them null and
	 * only the full constructor sets them.
	 */
	protected String  portStatusError = null;
	protected Number networkRecdKbitsHistory = null;
	protected Number networkSentKbitsHistory = null;
	protected Number networkRecdRate = null;
	protected Number percentBandwidthUsedIncoming = null;
	protected Number networkSentRate = null;
	protected Number percentBandwidthUsedOutgoing = null;
	protected Number UCastPacketsInHistory = null;
	protected Number UCastPacketsOutHistory = null;
	protected Number deltaDiscardsIn = null;
	protected Number deltaDiscardsOut = null;
	protected Number percentDiscardsIn = null;
	protected Number percentDiscardsOut = null;
	protected Number deltaErrorsIn = null;
	protected Number deltaErrorsOut = null;
	protected Number percentErrorsIn = null;
	protected Number percentErrorsOut = null;

	
	/**
	 * Each value must match the name in the matching ColumnAttributes exactly, because the
	 * expressions refer to columns by these names; monStatus is lowercase in both places.
	 */
	public static final String NAME_PortId = "PortId";
	public static final String NAME_Bandwidth = "Bandwidth";
	public static final String NAME_MonStatus = "monStatus";
	public static final String NAME_AdminStatusRaw = "AdminStatusRaw";
	public static final String NAME_OperStatusRaw = "OperStatusRaw";
	public static final String NAME_AdminStatus = "AdminStatus";
	public static final String NAME_OperStatus = "OperStatus";
	public static final String NAME_UCastPktsInRaw = "UCastPktsInRaw";
	public static final String NAME_UCastPktsOutRaw = "UCastPktsOutRaw";
	public static final String NAME_DiscardsInRaw = "DiscardsInRaw";
	public static final String NAME_DiscardsOutRaw = "DiscardsOutRaw";
	public static final String NAME_ErrorsInRaw = "ErrorsInRaw";
	public static final String NAME_ErrorsOutRaw = "ErrorsOutRaw";
	public static final String NAME_NetworkRecdRaw = "NetworkRecdRaw";
	public static final String NAME_NetworkSentRaw = "NetworkSentRaw";
	public static final String NAME_PortStatusError = "PortStatusError";
	public static final String NAME_NetworkRecdKbitsHistory = "NetworkRecdKbitsHistory";
	public static final String NAME_NetworkSentKbitsHistory = "NetworkSentKbitsHistory";
	public static final String NAME_NetworkRecdRate = "NetworkRecdRate";
	public static final String NAME_PercentBandwidthUsedIncoming = "PercentBandwidthUsedIncoming";
	public static final String NAME_NetworkSentRate = "NetworkSentRate";
	public static final String NAME_PercentBandwidthUsedOutgoing = "PercentBandwidthUsedOutgoing";
	public static final String NAME_UCastPacketsInHistory = "UCastPacketsInHistory";
	public static final String NAME_UCastPacketsOutHistory = "UCastPacketsOutHistory";
	public static final String NAME_DeltaDiscardsIn = "DeltaDiscardsIn";
	public static final String NAME_DeltaDiscardsOut = "DeltaDiscardsOut";
	public static final String NAME_PercentDiscardsIn = "PercentDiscardsIn";
	public static final String NAME_PercentDiscardsOut = "PercentDiscardsOut";
	public static final String NAME_DeltaErrorsIn = "DeltaErrorsIn";
	public static final String NAME_DeltaErrorsOut = "DeltaErrorsOut";
	public static final String NAME_PercentErrorsIn = "PercentErrorsIn";
	public static final String NAME_PercentErrorsOut = "PercentErrorsOut";

	

	/**
	 * The names in ConstructorProperties must stay in the same order as the parameters. Only the
	 * 15 collected columns are listed; every computed column is left null for the expression
	 * engine to fill.
	 */
	@ConstructorProperties({"portId", "bandwidth", "monStatus", 
									"adminStatusRaw", "operStatusRaw", "adminStatus", "operStatus", "UCastPktsInRaw", 
									"UCastPktsOutRaw", "discardsInRaw", "discardsOutRaw", "errorsInRaw", "errorsOutRaw", 
									"networkRecdRaw", "networkSentRaw", 
									
								})
	public SwitchEthPortsMonitor(String __portId, Number __bandwidth,
										  String __monStatus,
										  Number __adminStatusRaw, Number __operStatusRaw,
										  String __adminStatus, String __operStatus,
										  Number __UCastPktsInRaw, Number __UCastPktsOutRaw,
										  Number __discardsInRaw, Number __discardsOutRaw,
										  Number __errorsInRaw, Number __errorsOutRaw,
										  Number __networkRecdRaw, Number __networkSentRaw
								 		)
	{
		// Copied as passed with no null or range checks, so any reading may be null.
		portId = __portId;
		bandwidth = __bandwidth;
		monStatus = __monStatus;
		adminStatusRaw = __adminStatusRaw;
		operStatusRaw = __operStatusRaw;
		adminStatus = __adminStatus;
		operStatus = __operStatus;
		UCastPktsInRaw = __UCastPktsInRaw;
		UCastPktsOutRaw = __UCastPktsOutRaw;
		discardsInRaw = __discardsInRaw;
		discardsOutRaw = __discardsOutRaw;
		errorsInRaw = __errorsInRaw;
		errorsOutRaw = __errorsOutRaw;
		networkRecdRaw = __networkRecdRaw;
		networkSentRaw = __networkSentRaw;
		// set the computed values
		portStatusError = null;
		// Assigning null again restates the field initializers, so a row built from readings alone
		// starts with every computed column empty.
		networkRecdKbitsHistory = null;
		networkSentKbitsHistory = null;
		networkRecdRate = null;
		percentBandwidthUsedIncoming = null;
		networkSentRate = null;
		percentBandwidthUsedOutgoing = null;
		UCastPacketsInHistory = null;
		UCastPacketsOutHistory = null;
		deltaDiscardsIn = null;
		deltaDiscardsOut = null;
		percentDiscardsIn = null;
		percentDiscardsOut = null;
		deltaErrorsIn = null;
		deltaErrorsOut = null;
		percentErrorsIn = null;
		percentErrorsOut = null;
	}


	/**
	 * Full form: takes every column, computed ones included, in the same order as COLUMN_NAMES.
	 * The property list and the parameter list must be kept aligned when a column is added.
	 */
	@ConstructorProperties({"portId", "bandwidth", "monStatus",
									"adminStatusRaw", "operStatusRaw", "adminStatus", "operStatus", "UCastPktsInRaw", 
									"UCastPktsOutRaw", "discardsInRaw", "discardsOutRaw", "errorsInRaw", "errorsOutRaw", 
									"networkRecdRaw", "networkSentRaw", "portStatusError", 
									"networkRecdKbitsHistory", "networkSentKbitsHistory", "networkRecdRate", 
									"percentBandwidthUsedIncoming", "networkSentRate", "percentBandwidthUsedOutgoing", 
									"UCastPacketsInHistory", "UCastPacketsOutHistory", "deltaDiscardsIn", "deltaDiscardsOut", 
									"percentDiscardsIn", "percentDiscardsOut", "deltaErrorsIn", "deltaErrorsOut", 
									"percentErrorsIn", "percentErrorsOut"
									
								})
	public SwitchEthPortsMonitor(String __portId, Number __bandwidth,
										  String __monStatus,
										  Number __adminStatusRaw, Number __operStatusRaw,
										  String __adminStatus, String __operStatus,
										  Number __UCastPktsInRaw, Number __UCastPktsOutRaw,
										  Number __discardsInRaw, Number __discardsOutRaw,
										  Number __errorsInRaw, Number __errorsOutRaw,
										  Number __networkRecdRaw, Number __networkSentRaw,
										  String __portStatusError,
										  Number __networkRecdKbitsHistory, Number __networkSentKbitsHistory,
										  Number __networkRecdRate,
										  Number __percentBandwidthUsedIncoming,
										  Number __networkSentRate,
										  Number __percentBandwidthUsedOutgoing,
										  Number __UCastPacketsInHistory, Number __UCastPacketsOutHistory,
										  Number __deltaDiscardsIn, Number __deltaDiscardsOut,
										  Number __percentDiscardsIn, Number __percentDiscardsOut,
										  Number __deltaErrorsIn, Number __deltaErrorsOut,
										  Number __percentErrorsIn, Number __percentErrorsOut
								 		)
	{
		// Copies all 32 values in the order of COLUMN_NAMES, so a row whose computed columns are
		// already known can be rebuilt whole.
		portId = __portId;
		bandwidth = __bandwidth;
		monStatus = __monStatus;
		adminStatusRaw = __adminStatusRaw;
		operStatusRaw = __operStatusRaw;
		adminStatus = __adminStatus;
		operStatus = __operStatus;
		UCastPktsInRaw = __UCastPktsInRaw;
		UCastPktsOutRaw = __UCastPktsOutRaw;
		discardsInRaw = __discardsInRaw;
		discardsOutRaw = __discardsOutRaw;
		errorsInRaw = __errorsInRaw;
		errorsOutRaw = __errorsOutRaw;
		networkRecdRaw = __networkRecdRaw;
		networkSentRaw = __networkSentRaw;
		// Computed values are stored as given and not rechecked against the raw counters, so a
		// caller can pass values that do not agree with them.
		portStatusError = __portStatusError;
		networkRecdKbitsHistory = __networkRecdKbitsHistory;
		networkSentKbitsHistory = __networkSentKbitsHistory;
		networkRecdRate = __networkRecdRate;
		percentBandwidthUsedIncoming = __percentBandwidthUsedIncoming;
		networkSentRate = __networkSentRate;
		percentBandwidthUsedOutgoing = __percentBandwidthUsedOutgoing;
		UCastPacketsInHistory = __UCastPacketsInHistory;
		UCastPacketsOutHistory = __UCastPacketsOutHistory;
		deltaDiscardsIn = __deltaDiscardsIn;
		deltaDiscardsOut = __deltaDiscardsOut;
		percentDiscardsIn = __percentDiscardsIn;
		percentDiscardsOut = __percentDiscardsOut;
		deltaErrorsIn = __deltaErrorsIn;
		deltaErrorsOut = __deltaErrorsOut;
		percentErrorsIn = __percentErrorsIn;
		percentErrorsOut = __percentErrorsOut;
	}
	
	
	
		/**
		 * PortId is the only key column, so rows of this metric are identified per switch port.
		 */
		@ColumnAttributes(name = "PortId", type="STRING", isKey="TRUE", 
								  componentType = "oracle_si_network_port_switch" 
								)
		public String getPortId()
		{
			// With XmlAccessType.PROPERTY, JAXB reaches this value through the getter, so the
			// getters are the binding surface.
			return portId;
		}

		/**
		 * Also the divisor in both bandwidth percentage expressions, where a value of 0 takes the
		 * branch that returns 0.
		 */
		@ColumnAttributes(name = "Bandwidth", type="NUMBER")
		public Number getBandwidth()
		{
			// Not transient, so it is kept as a stored result alongside the percentages derived
			// from it.
			return bandwidth;
		}
	
		/**
		 * Transient columns are inputs to expressions rather than stored results; the raw counters
		 * and status codes below are marked the same way.
		 */
		@ColumnAttributes(name = "monStatus", type="STRING", _transient = "TRUE")
		public String getMonStatus()
		{
			return monStatus;
		}
		
		/**
		 * One of the two codes that PortStatusError compares. Example: admin 1 with oper 7 gives a
		 * difference of 6, so neither of the first two tests matches; the oper 7 branch then sees
		 * admin 1 and gives "Unavailable".
		 */
		@ColumnAttributes(name = "AdminStatusRaw", type="NUMBER", _transient = "TRUE")
		public Number getAdminStatusRaw()
		{
			return adminStatusRaw;
		}
		
		/**
		 * A value of 6 here gives "Not Present" whatever AdminStatusRaw holds, unless the
		 * difference test has already matched. Example: oper 6 with admin 6 gives 0, so "Normal".
		 */
		@ColumnAttributes(name = "OperStatusRaw", type="NUMBER", _transient = "TRUE")
		public Number getOperStatusRaw()
		{
			return operStatusRaw;
		}
		
		/**
		 * A plain stored string, taken straight from the constructor; no expression in this class
		 * derives it.
		 */
		@ColumnAttributes(name = "AdminStatus", type="STRING")
		public String getAdminStatus()
		{
			return adminStatus;
		}

		/**
		 * Explicitly marked non-key, so PortId stays the only key column.
		 */
		@ColumnAttributes(name = "OperStatus", type="STRING", isKey="FALSE")
		public String getOperStatus()
		{
			return operStatus;
		}
		
		/**
		 * Its difference from the earlier reading becomes UCastPacketsInHistory, the denominator
		 * for the inbound discard and error percentages.
		 */
		@ColumnAttributes(name = "UCastPktsInRaw", type="NUMBER", _transient = "TRUE")
		public Number getUCastPktsInRaw()
		{
			return UCastPktsInRaw;
		}
		
		@ColumnAttributes(name = "UCastPktsOutRaw", type="NUMBER", _transient = "TRUE")
		public Number getUCastPktsOutRaw()
		{
			return UCastPktsOutRaw;
		}
		
		/**
		 * Feeds DeltaDiscardsIn, which uses 32-bit wrap arithmetic no matter what MetricSource
		 * says.
		 */
		@ColumnAttributes(name = "DiscardsInRaw", type="NUMBER", _transient = "TRUE")
		public Number getDiscardsInRaw()
		{
			return discardsInRaw;
		}
		
		@ColumnAttributes(name = "DiscardsOutRaw", type="NUMBER", _transient = "TRUE")
		public Number getDiscardsOutRaw()
		{
			return discardsOutRaw;
		}
		
		/**
		 * Feeds DeltaErrorsIn, with the same fixed 32-bit wrap rule as the discard counters.
		 */
		@ColumnAttributes(name = "ErrorsInRaw", type="NUMBER", _transient = "TRUE")
		public Number getErrorsInRaw()
		{
			return errorsInRaw;
		}
		
		@ColumnAttributes(name = "ErrorsOutRaw", type="NUMBER", _transient = "TRUE")
		public Number getErrorsOutRaw()
		{
			return errorsOutRaw;
		}
		
		/**
		 * The history expression multiplies the delta by 8 and divides by 1000, so this counter is
		 * read as bytes and turned into Kbits.
		 */
		@ColumnAttributes(name = "NetworkRecdRaw", type="NUMBER", _transient = "TRUE")
		public Number getNetworkRecdRaw()
		{
			return networkRecdRaw;
		}
		
		@ColumnAttributes(name = "NetworkSentRaw", type="NUMBER", _transient = "TRUE")
		public Number getNetworkSentRaw()
		{
			return networkSentRaw;
		}
		
		/**
		 * Status rule, read as code: if OperStatusRaw minus AdminStatusRaw is 0 the port is
		 * "Normal", and if it is 1 it is "Available". Otherwise OperStatusRaw 7 gives
		 * "Unavailable" when AdminStatusRaw is 1 and "Failed" when it is not, OperStatusRaw 6
		 * gives "Not Present" either way, and any other value gives "Failed". Example: oper 2,
		 * admin 1 gives 1, so "Available".
		 */
		@ColumnAttributes(name = "PortStatusError", 
				type="STRING", 
				computeExpr="((OperStatusRaw-AdminStatusRaw=='0')?'Normal':((OperStatusRaw-AdminStatusRaw=='1')?'Available':(OperStatusRaw=='7'?(AdminStatusRaw=='1'?'Unavailable':'Failed'):(OperStatusRaw=='6'?(AdminStatusRaw=='1'?'Not Present':'Not Present'):'Failed'))))"
							
				)
		public String getPortStatusError()
		{
			return portStatusError;
		}
	
	/* networkRecdKbits */
		@ColumnAttributes(name = "NetworkRecdKbitsHistory", type = "NUMBER", _transient = "TRUE", 					    
			computeExpr="(NetworkRecdRaw >= _NetworkRecdRaw) ? (8*(NetworkRecdRaw - _NetworkRecdRaw)/1000.0) : (MetricSource == 'direct' ? (8*(18446744073709551615 + NetworkRecdRaw - _NetworkRecdRaw + 1)/1000.0) : (8*(4294967295 + NetworkRecdRaw - _NetworkRecdRaw + 1)/1000.0))"
						)
		public Number getNetworkRecdKbitsHistory() {
			// If the counter did not drop, the result is 8*(now-earlier)/1000; example: 1000 then
			// 126000 gives 125000 bytes, so 1000 Kbits. If it dropped, the counter is taken to
			// have wrapped: 64-bit when MetricSource is 'direct', 32-bit otherwise. Example,
			// non-direct: earlier 4294967000, now 200 gives 4294967295+200-4294967000+1 = 496
			// bytes, so 3.968 Kbits.
			return networkRecdKbitsHistory;
		}
	
		/* networkSentKbits */	
		@ColumnAttributes(name = "NetworkSentKbitsHistory", type = "NUMBER", _transient = "TRUE", 
			computeExpr="(NetworkSentRaw >= _NetworkSentRaw) ? (8*(NetworkSentRaw - _NetworkSentRaw)/1000.0) : (MetricSource == 'direct' ? (8*(18446744073709551615 + NetworkSentRaw - _NetworkSentRaw + 1)/1000.0) : (8*(4294967295 + NetworkSentRaw - _NetworkSentRaw + 1)/1000.0))"
						)
		public Number getNetworkSentKbitsHistory() {
			// Same wrap rule and units as NetworkRecdKbitsHistory, applied to the sent-byte
			// counter.
			return networkSentKbitsHistory;
		}

		
		/**
		 * Kbits per second, rounded up. Example: 1000 Kbits over a 60 s interval is 16.67,
		 * reported as 17.
		 */
		@ColumnAttributes(name = "NetworkRecdRate",type = "NUMBER" ,computeExpr="(__ceil (NetworkRecdKbitsHistory/__interval))")
		public Number getNetworkRecdRate() {
			// Depends on NetworkRecdKbitsHistory being computed first. Because of __ceil, any
			// nonzero traffic in the interval reports at least 1.
			return networkRecdRate;
		}

	
		/**
		 * Treats Bandwidth as megabits per second: Kbits*1000 gives bits, dividing by __interval
		 * gives bits per second, and Bandwidth*1000000 gives the port capacity. Example: 1000
		 * Kbits over a 60 s interval on Bandwidth 1 gives 100*1000000/60/1000000 = 1.67, which
		 * __ceil rounds up to 2. A zero Bandwidth yields 0 instead of dividing by zero.
		 */
		@ColumnAttributes(name = "PercentBandwidthUsedIncoming",type = "NUMBER",computeExpr="(Bandwidth != 0) ? __ceil(100*1000.0*(NetworkRecdKbitsHistory)/__interval/(Bandwidth*(1000000))) : 0")
		public Number getPercentBandwidthUsedIncoming() {
			// The __ceil also means any nonzero traffic shows at least 1 percent, even on a nearly
			// idle port.
			return percentBandwidthUsedIncoming;
		}
		
		/**
		 * Same rate rule as NetworkRecdRate, applied to sent Kbits.
		 */
		@ColumnAttributes(name = "NetworkSentRate", type = "NUMBER", computeExpr="(__ceil (NetworkSentKbitsHistory/__interval))")
		public Number getNetworkSentRate() {
			// Reads NetworkSentKbitsHistory, so it needs that column computed first, just as the
			// received rate does.
			return networkSentRate;
		}
	
		
		/**
		 * Outgoing counterpart of PercentBandwidthUsedIncoming, with the same units, rounding and
		 * zero-Bandwidth guard.
		 */
		@ColumnAttributes(name = "PercentBandwidthUsedOutgoing",type = "NUMBER",computeExpr="(Bandwidth != 0) ? __ceil(100*1000.0*(NetworkSentKbitsHistory)/__interval/(Bandwidth*(1000000))) : 0")
		public Number getPercentBandwidthUsedOutgoing() {
			// Depends on NetworkSentKbitsHistory and Bandwidth; with Bandwidth 0 the guard returns
			// 0 whatever the traffic.
			return percentBandwidthUsedOutgoing;
		}
	
		
		/**
		 * Packet delta between readings, with the same 64-bit or 32-bit wrap choice as the byte
		 * counters, keyed on MetricSource. Kept transient; it serves as the denominator for the
		 * discard and error percentages.
		 */
		@ColumnAttributes(	name = "UCastPacketsInHistory", type = "NUMBER", _transient = "TRUE", 
				computeExpr = "((UCastPktsInRaw >= _UCastPktsInRaw) ? (UCastPktsInRaw-_UCastPktsInRaw) : (MetricSource == 'direct' ? (18446744073709551615 + UCastPktsInRaw-_UCastPktsInRaw + 1) : (4294967295 + UCastPktsInRaw-_UCastPktsInRaw + 1)))"
		)
		public Number getUCastPacketsInHistory() {
			// Example of the non-direct wrap: earlier 4294967290, now 5 gives
			// 4294967295+5-4294967290+1 = 11 packets. When the counter did not drop, the result is
			// the plain difference.
			return UCastPacketsInHistory;
		}

		@ColumnAttributes(	name = "UCastPacketsOutHistory", type = "NUMBER", _transient = "TRUE",
				computeExpr = "((UCastPktsOutRaw >= _UCastPktsOutRaw) ? (UCastPktsOutRaw-_UCastPktsOutRaw) : (MetricSource == 'direct' ? (18446744073709551615 + UCastPktsOutRaw-_UCastPktsOutRaw + 1) : (4294967295 + UCastPktsOutRaw-_UCastPktsOutRaw + 1)))"
		)
		public Number getUCastPacketsOutHistory() {
			// Outbound twin of UCastPacketsInHistory; it is the denominator for PercentDiscardsOut
			// and PercentErrorsOut.
			return UCastPacketsOutHistory;
		}
	
		/* deltaDiscardsIn */
		@ColumnAttributes(name = "DeltaDiscardsIn", type = "NUMBER", _transient = "TRUE",
                computeExpr = "((DiscardsInRaw >= _DiscardsInRaw) ? (DiscardsInRaw-_DiscardsInRaw) : (4294967295 + DiscardsInRaw-_DiscardsInRaw + 1) )"
		)
		public Number getDeltaDiscardsIn() {
			// Unlike the byte and packet deltas, this always wraps at 32 bits with no MetricSource
			// test. Example: earlier 10, now 4 gives 4294967295+4-10+1 = 4294967290.
			return deltaDiscardsIn;
		}
		
		/* deltaDiscardsOut */
		@ColumnAttributes(name = "DeltaDiscardsOut", type = "NUMBER", _transient = "TRUE",
                computeExpr = "((DiscardsOutRaw >= _DiscardsOutRaw) ? (DiscardsOutRaw-_DiscardsOutRaw) : (4294967295 + DiscardsOutRaw-_DiscardsOutRaw + 1) )"
		)
		public Number getDeltaDiscardsOut() {
			// Same fixed 32-bit wrap as DeltaDiscardsIn, applied to outbound discards.
			return deltaDiscardsOut;
		}
		
		/* percentDiscardsIn */
		@ColumnAttributes(name = "PercentDiscardsIn", type = "NUMBER",	computeExpr = "((UCastPacketsInHistory > 0) ? (100 * DeltaDiscardsIn / UCastPacketsInHistory) : 0)"
		)
		public Number getPercentDiscardsIn() {
			// Needs DeltaDiscardsIn and UCastPacketsInHistory first. Example: 20 discards over
			// 1000 packets gives 100*20/1000 = 2. With no packets it returns 0 instead of
			// dividing, and unlike the bandwidth percentages there is no __ceil.
			return percentDiscardsIn;
		}
		
		/* percentDiscardsOut */
		@ColumnAttributes(name = "PercentDiscardsOut", type = "NUMBER",	computeExpr = "((UCastPacketsOutHistory > 0) ? (100 * DeltaDiscardsOut / UCastPacketsOutHistory) : 0)"
		)
		public Number getPercentDiscardsOut() {
			// Same rule as PercentDiscardsIn, using the outbound delta and packet count.
			return percentDiscardsOut;
		}

		/* deltaErrorsIn */
		@ColumnAttributes(name = "DeltaErrorsIn", type = "NUMBER", _transient = "TRUE",
                computeExpr = "((ErrorsInRaw >= _ErrorsInRaw) ? (ErrorsInRaw-_ErrorsInRaw) : (4294967295 + ErrorsInRaw-_ErrorsInRaw + 1) )"
		)
		
		public Number getDeltaErrorsIn() {
			// Fixed 32-bit wrap, the same as the discard deltas.
			return deltaErrorsIn;
		}
		
		/* deltaErrorsOut */
		@ColumnAttributes(name = "DeltaErrorsOut", type = "NUMBER", _transient = "TRUE",
                computeExpr = "((ErrorsOutRaw >= _ErrorsOutRaw) ? (ErrorsOutRaw-_ErrorsOutRaw) : (4294967295 + ErrorsOutRaw-_ErrorsOutRaw + 1) )"
		)
		public Number getDeltaErrorsOut() {
			// Outbound error delta, with the same 32-bit wrap rule.
			return deltaErrorsOut;
		}
		
		/* percentErrorsIn */
		@ColumnAttributes(name = "PercentErrorsIn", type = "NUMBER",	computeExpr = "((UCastPacketsInHistory > 0) ? (100 * DeltaErrorsIn / UCastPacketsInHistory) : 0)"
		)
		public Number getPercentErrorsIn() {
			// The denominator is the unicast packet delta, so an interval with errors but zero
			// unicast packets reports 0.
			return percentErrorsIn;
		}
		
		/* percentErrorsOut */
		@ColumnAttributes(name = "PercentErrorsOut", type = "NUMBER",	computeExpr = "((UCastPacketsOutHistory > 0) ? (100 * DeltaErrorsOut / UCastPacketsOutHistory) : 0)"
		)
		public Number getPercentErrorsOut() {
			// Mirrors PercentErrorsIn for outbound traffic, with the same zero-packet guard.
			return percentErrorsOut;
		}
		
		
		
		/**
		 * The order here matches the full constructor's parameter order; add new columns at the
		 * same position in both.
		 */
		public static final String[] COLUMN_NAMES = 
		{
				NAME_PortId,
				NAME_Bandwidth,
				NAME_MonStatus,
				NAME_AdminStatusRaw,
				NAME_OperStatusRaw,
				NAME_AdminStatus,
				NAME_OperStatus,
				NAME_UCastPktsInRaw,
				NAME_UCastPktsOutRaw,
				NAME_DiscardsInRaw,
				NAME_DiscardsOutRaw,
				NAME_ErrorsInRaw,
				NAME_ErrorsOutRaw,
				NAME_NetworkRecdRaw,
				NAME_NetworkSentRaw,
				NAME_PortStatusError,
				NAME_NetworkRecdKbitsHistory,
				NAME_NetworkSentKbitsHistory,
				NAME_NetworkRecdRate,
				NAME_PercentBandwidthUsedIncoming,
				NAME_NetworkSentRate,
				NAME_PercentBandwidthUsedOutgoing,
				NAME_UCastPacketsInHistory,
				NAME_UCastPacketsOutHistory,
				NAME_DeltaDiscardsIn,
				NAME_DeltaDiscardsOut,
				NAME_PercentDiscardsIn,
				NAME_PercentDiscardsOut,
				NAME_DeltaErrorsIn,
				NAME_DeltaErrorsOut,
				NAME_PercentErrorsIn,
				NAME_PercentErrorsOut,
		};

		/**
		 * Prints only the 15 collected fields. Computed columns are left out, matching what equals
		 * and hashCode compare.
		 */
		@Override
		public String toString()
		{
			// Appends the fields in constructor order, each as name=value; null values print as
			// "null".
			StringBuilder sb = new StringBuilder();
			sb.append("SwitchEthPortsMonitor=[");
			sb.append("portId=");
			sb.append(getPortId());
			sb.append(",");
			sb.append("bandwidth=");
			sb.append(getBandwidth());
			sb.append(",");
			sb.append("monStatus=");
			sb.append(getMonStatus());
			sb.append(",");
			sb.append("adminStatusRaw=");
			sb.append(getAdminStatusRaw());
			sb.append(",");
			sb.append("operStatusRaw=");
			sb.append(getOperStatusRaw());
			sb.append(",");
			sb.append("adminStatus=");
			sb.append(getAdminStatus());
			sb.append(",");
			sb.append("operStatus=");
			sb.append(getOperStatus());
			sb.append(",");
			sb.append("UCastPktsInRaw=");
			sb.append(getUCastPktsInRaw());
			sb.append(",");
			sb.append("UCastPktsOutRaw=");
			sb.append(getUCastPktsOutRaw());
			sb.append(",");
			sb.append("discardsInRaw=");
			sb.append(getDiscardsInRaw());
			sb.append(",");
			sb.append("discardsOutRaw=");
			sb.append(getDiscardsOutRaw());
			sb.append(",");
			sb.append("errorsInRaw=");
			sb.append(getErrorsInRaw());
			sb.append(",");
			sb.append("errorsOutRaw=");
			sb.append(getErrorsOutRaw());
			sb.append(",");
			sb.append("networkRecdRaw=");
			sb.append(getNetworkRecdRaw());
			sb.append(",");
			sb.append("networkSentRaw=");
			sb.append(getNetworkSentRaw());
			// A newline comes before the closing bracket, so the output spans two lines.
			sb.append("\n]");
			return sb.toString();
		}

		/**
		 * Equality covers only the collected fields, so two rows with the same readings are equal
		 * even if their computed columns differ. Any field added here must also be added to
		 * hashCode.
		 */
		@Override
		public boolean equals(final Object object)
		{
			// A null argument is never equal. An object compared with itself is not short-cut and
			// goes through every field check.
			if (object == null)
			{
				return false;
			}
			// Exact class match, so a subclass instance never equals a base instance and symmetry
			// holds.
			if (getClass() != object.getClass())
			{
				return false;
			}
			// The cast cannot fail, because the class test above has already passed.
			final SwitchEthPortsMonitor other = (SwitchEthPortsMonitor) object;
			// Objects.equals treats two nulls as equal. Numbers use their own equals, so an
			// Integer 5 and a Long 5 count as different.
			if (!Objects.equals(this.portId, other.portId))
			{
				return false;
			}
			if (!Objects.equals(this.bandwidth, other.bandwidth))
			{
				return false;
			}
			if (!Objects.equals(this.monStatus, other.monStatus))
			{
				return false;
			}
			if (!Objects.equals(this.adminStatusRaw, other.adminStatusRaw))
			{
				return false;
			}
			if (!Objects.equals(this.operStatusRaw, other.operStatusRaw))
			{
				return false;
			}
			if (!Objects.equals(this.adminStatus, other.adminStatus))
			{
				return false;
			}
			if (!Objects.equals(this.operStatus, other.operStatus))
			{
				return false;
			}
			if (!Objects.equals(this.UCastPktsInRaw, other.UCastPktsInRaw))
			{
				return false;
			}
			if (!Objects.equals(this.UCastPktsOutRaw, other.UCastPktsOutRaw))
			{
				return false;
			}
			if (!Objects.equals(this.discardsInRaw, other.discardsInRaw))
			{
				return false;
			}
			if (!Objects.equals(this.discardsOutRaw, other.discardsOutRaw))
			{
				return false;
			}
			if (!Objects.equals(this.errorsInRaw, other.errorsInRaw))
			{
				return false;
			}
			if (!Objects.equals(this.errorsOutRaw, other.errorsOutRaw))
			{
				return false;
			}
			if (!Objects.equals(this.networkRecdRaw, other.networkRecdRaw))
			{
				return false;
			}
			if (!Objects.equals(this.networkSentRaw, other.networkSentRaw))
			{
				return false;
			}
			// Reached only when all fifteen collected fields match.
			return true;
		}

		/**
		 * The arguments must stay in step with the fields that equals checks, so that equal rows
		 * always hash alike.
		 */
		@Override
		public int hashCode()
		{
			// Hashes exactly the fields equals compares, which keeps equal objects producing equal
			// hashes. Null fields are accepted by Objects.hash.
			return Objects.hash(this.portId, this.bandwidth, this.monStatus, this.adminStatusRaw, this.operStatusRaw, this.adminStatus, this.operStatus, this.UCastPktsInRaw, this.UCastPktsOutRaw, this.discardsInRaw, this.discardsOutRaw, this.errorsInRaw, this.errorsOutRaw, this.networkRecdRaw, this.networkSentRaw);
		}

	}
