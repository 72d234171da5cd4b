/*
 * Holds one row of a table-type metric group of per-port error counters: a port id key, twelve raw
 * counters, a delta column for each counter and a total. The annotations on the getters describe
 * each column to the metric framework, including the expressions that define each delta and the
 * total; the Java code does no arithmetic and only carries values. The short constructor fills the
 * port id and raw counters and leaves every delta and the total null, while the full constructor
 * takes all twenty-six values in the order of COLUMN_NAMES. equals, hashCode and toString look
 * only at the port id and the raw counters.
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
 * JAXB binds this type through its bean properties rather than its fields, and MetricAttributes
 * registers it as a TABLE metric named by METRIC_GROUP_NAME, so renaming that constant changes the
 * group name the annotation carries.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(type = "TABLE", name = NetworkPortIBErrorStats.METRIC_GROUP_NAME )
public class NetworkPortIBErrorStats implements Serializable {
	/**
	 * Java serialization checks this id when reading an instance back, so change it only when
	 * older serialized rows can no longer match the fields.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Used as the group name in the MetricAttributes annotation above; it matches the simple class
	 * name.
	 */
	public static final String METRIC_GROUP_NAME="NetworkPortIBErrorStats";
		
	/**
	 * ConstructorProperties ties each parameter, in order, to a bean property name so java.beans
	 * tooling can rebuild an instance from its getters; the list must stay in step with the
	 * parameter order. This short form takes the port id and the twelve raw counters only.
	 */
	@ConstructorProperties({ "portId", "symbolErrors", "linkRecovers", "linkDowned", "rcvErrors", "rcvRemotePhysErrors", "rcvSwRelayErrors", "xmtDiscards", "xmtConstraintErrors", "rcvConstraintErrors", "linkIntegrityErrors", "excBufOverrunErrors", "VL15Dropped",})
	public NetworkPortIBErrorStats(String portId, Number symbolErrors, Number linkRecovers, Number linkDowned, Number rcvErrors, Number rcvRemotePhysErrors, Number rcvSwRelayErrors, Number xmtDiscards, Number xmtConstraintErrors, Number rcvConstraintErrors, Number linkIntegrityErrors, Number excBufOverrunErrors, Number VL15Dropped){
		// Arguments are stored as given, with no null or range checks, so any counter may be null.
		this.portId = portId;
		this.symbolErrors = symbolErrors;
		// Every delta here, and the total below, is left null; only the full constructor can set
		// them, and their columns are otherwise described by the computeExpr expressions on their
		// getters.
		this.symbolErrorsDelta = null;
		this.linkRecovers = linkRecovers;
		this.linkRecoversDelta = null;
		this.linkDowned = linkDowned;
		this.linkDownedDelta = null;
		this.rcvErrors = rcvErrors;
		this.rcvErrorsDelta = null;
		this.rcvRemotePhysErrors = rcvRemotePhysErrors;
		this.rcvRemotePhysErrDelta = null;
		this.rcvSwRelayErrors = rcvSwRelayErrors;
		this.rcvSwRelayDelta = null;
		this.xmtDiscards = xmtDiscards;
		this.xmtDiscardsDelta = null;
		this.xmtConstraintErrors = xmtConstraintErrors;
		this.xmtConstraintErrDelta = null;
		this.rcvConstraintErrors = rcvConstraintErrors;
		this.rcvConstraintErrDelta = null;
		this.linkIntegrityErrors = linkIntegrityErrors;
		this.linkIntegrityErrDelta = null;
		this.excBufOverrunErrors = excBufOverrunErrors;
		this.excBufOverrunErrDelta = null;
		this.VL15Dropped = VL15Dropped;
		this.VL15DroppedDelta = null;
		this.totalErrors = null;
		
	}
	/**
	 * Full form: takes every column in the same order as COLUMN_NAMES, each raw counter followed
	 * by its delta, with totalErrors last; use it when deltas and total are already known. As in
	 * the short form, nothing is checked and any argument may be null.
	 */
	@ConstructorProperties({ "portId", "symbolErrors", "symbolErrorsDelta", "linkRecovers", "linkRecoversDelta", "linkDowned", "linkDownedDelta", "rcvErrors", "rcvErrorsDelta", "rcvRemotePhysErrors", "rcvRemotePhysErrDelta", "rcvSwRelayErrors", "rcvSwRelayDelta", "xmtDiscards", "xmtDiscardsDelta", "xmtConstraintErrors", "xmtConstraintErrDelta", "rcvConstraintErrors", "rcvConstraintErrDelta", "linkIntegrityErrors", "linkIntegrityErrDelta", "excBufOverrunErrors", "excBufOverrunErrDelta", "VL15Dropped", "VL15DroppedDelta", "totalErrors",})
	public NetworkPortIBErrorStats(String portId, Number symbolErrors, Number symbolErrorsDelta, Number linkRecovers, Number linkRecoversDelta, Number linkDowned, Number linkDownedDelta, Number rcvErrors, Number rcvErrorsDelta, Number rcvRemotePhysErrors, Number rcvRemotePhysErrDelta, Number rcvSwRelayErrors, Number rcvSwRelayDelta, Number xmtDiscards, Number xmtDiscardsDelta, Number xmtConstraintErrors, Number xmtConstraintErrDelta, Number rcvConstraintErrors, Number rcvConstraintErrDelta, Number linkIntegrityErrors, Number linkIntegrityErrDelta, Number excBufOverrunErrors, Number excBufOverrunErrDelta, Number VL15Dropped, Number VL15DroppedDelta, Number totalErrors){
		this.portId = portId;
		this.symbolErrors = symbolErrors;
		this.symbolErrorsDelta = symbolErrorsDelta;
		this.linkRecovers = linkRecovers;
		this.linkRecoversDelta = linkRecoversDelta;
		this.linkDowned = linkDowned;
		this.linkDownedDelta = linkDownedDelta;
		this.rcvErrors = rcvErrors;
		this.rcvErrorsDelta = rcvErrorsDelta;
		this.rcvRemotePhysErrors = rcvRemotePhysErrors;
		this.rcvRemotePhysErrDelta = rcvRemotePhysErrDelta;
		this.rcvSwRelayErrors = rcvSwRelayErrors;
		this.rcvSwRelayDelta = rcvSwRelayDelta;
		this.xmtDiscards = xmtDiscards;
		this.xmtDiscardsDelta = xmtDiscardsDelta;
		this.xmtConstraintErrors = xmtConstraintErrors;
		this.xmtConstraintErrDelta = xmtConstraintErrDelta;
		this.rcvConstraintErrors = rcvConstraintErrors;
		this.rcvConstraintErrDelta = rcvConstraintErrDelta;
		this.linkIntegrityErrors = linkIntegrityErrors;
		this.linkIntegrityErrDelta = linkIntegrityErrDelta;
		this.excBufOverrunErrors = excBufOverrunErrors;
		this.excBufOverrunErrDelta = excBufOverrunErrDelta;
		this.VL15Dropped = VL15Dropped;
		this.VL15DroppedDelta = VL15DroppedDelta;
		this.totalErrors = totalErrors;
		
	}
	
	/**
	 * PortId is the only column marked isKey and the only STRING column; it carries neither the
	 * _transient flag nor a computeExpr.
	 */
	protected String portId;
	public static final String NAME_PortId = "PortId";
	@ColumnAttributes(isKey = "TRUE",type="STRING",name=NAME_PortId,componentType="oracle_si_network_port_server")
	public String getPortId(){
		return this.portId;
	}
	
	/**
	 * Raw counter column, flagged _transient like every other raw counter here; only the delta
	 * columns and TotalErrors carry a computeExpr.
	 */
	protected Number symbolErrors;
	/**
	 * Each NAME_ constant holds the column name used in its ColumnAttributes annotation and
	 * repeated in COLUMN_NAMES; column names are the property names with an upper-case first
	 * letter, so a rename must touch both places.
	 */
	public static final String NAME_SymbolErrors = "SymbolErrors";
	@ColumnAttributes(name=NAME_SymbolErrors,type="NUMBER", _transient="TRUE")
	public Number getSymbolErrors(){
		return this.symbolErrors;
	}
	
	protected Number symbolErrorsDelta;
	public static final String NAME_SymbolErrorsDelta = "SymbolErrorsDelta";
	/**
	 * The expression yields SymbolErrors minus _SymbolErrors and takes the 1/0 branch when
	 * _SymbolErrors is the larger value; for example SymbolErrors 120 and _SymbolErrors 100 give
	 * 20, while 90 and 100 take the 1/0 branch. Every other delta column below repeats this
	 * pattern with its own counter names.
	 */
	@ColumnAttributes(name=NAME_SymbolErrorsDelta,type="NUMBER", computeExpr="(_SymbolErrors > SymbolErrors) ? (1/0) : (SymbolErrors - _SymbolErrors)")
	public Number getSymbolErrorsDelta(){
		return this.symbolErrorsDelta;
	}
	
	protected Number linkRecovers;
	public static final String NAME_LinkRecovers = "LinkRecovers";
	@ColumnAttributes(name=NAME_LinkRecovers,type="NUMBER", _transient="TRUE")
	public Number getLinkRecovers(){
		return this.linkRecovers;
	}
	
	protected Number linkRecoversDelta;
	public static final String NAME_LinkRecoversDelta = "LinkRecoversDelta";
	/**
	 * Same pattern as SymbolErrorsDelta over LinkRecovers; TotalErrors does not include this
	 * column in its sum.
	 */
	@ColumnAttributes(name=NAME_LinkRecoversDelta,type="NUMBER", computeExpr="(_LinkRecovers > LinkRecovers) ? (1/0) : (LinkRecovers - _LinkRecovers)")
	public Number getLinkRecoversDelta(){
		return this.linkRecoversDelta;
	}
	
	protected Number linkDowned;
	public static final String NAME_LinkDowned = "LinkDowned";
	@ColumnAttributes(name=NAME_LinkDowned,type="NUMBER", _transient="TRUE")
	public Number getLinkDowned(){
		return this.linkDowned;
	}
	
	protected Number linkDownedDelta;
	public static final String NAME_LinkDownedDelta = "LinkDownedDelta";
	@ColumnAttributes(name=NAME_LinkDownedDelta,type="NUMBER", computeExpr="(_LinkDowned > LinkDowned) ? (1/0) : (LinkDowned - _LinkDowned)")
	public Number getLinkDownedDelta(){
		return this.linkDownedDelta;
	}
	
	protected Number rcvErrors;
	public static final String NAME_RcvErrors = "RcvErrors";
	@ColumnAttributes(name=NAME_RcvErrors,type="NUMBER", _transient="TRUE")
	public Number getRcvErrors(){
		return this.rcvErrors;
	}
	
	protected Number rcvErrorsDelta;
	public static final String NAME_RcvErrorsDelta = "RcvErrorsDelta";
	@ColumnAttributes(name=NAME_RcvErrorsDelta,type="NUMBER", computeExpr="(_RcvErrors > RcvErrors) ? (1/0) : (RcvErrors - _RcvErrors)")
	public Number getRcvErrorsDelta(){
		return this.rcvErrorsDelta;
	}
	
	protected Number rcvRemotePhysErrors;
	public static final String NAME_RcvRemotePhysErrors = "RcvRemotePhysErrors";
	@ColumnAttributes(name=NAME_RcvRemotePhysErrors,type="NUMBER", _transient="TRUE")
	public Number getRcvRemotePhysErrors(){
		return this.rcvRemotePhysErrors;
	}
	
	/**
	 * The delta name shortens Errors to Err while the raw column keeps the full
	 * RcvRemotePhysErrors, and the expression must use that full raw name.
	 */
	protected Number rcvRemotePhysErrDelta;
	public static final String NAME_RcvRemotePhysErrDelta = "RcvRemotePhysErrDelta";
	@ColumnAttributes(name=NAME_RcvRemotePhysErrDelta,type="NUMBER", computeExpr="(_RcvRemotePhysErrors > RcvRemotePhysErrors) ? (1/0) : (RcvRemotePhysErrors - _RcvRemotePhysErrors)")
	public Number getRcvRemotePhysErrDelta(){
		return this.rcvRemotePhysErrDelta;
	}
	
	protected Number rcvSwRelayErrors;
	public static final String NAME_RcvSwRelayErrors = "RcvSwRelayErrors";
	@ColumnAttributes(name=NAME_RcvSwRelayErrors,type="NUMBER", _transient="TRUE")
	public Number getRcvSwRelayErrors(){
		return this.rcvSwRelayErrors;
	}
	
	protected Number rcvSwRelayDelta;
	public static final String NAME_RcvSwRelayDelta = "RcvSwRelayDelta";
	/**
	 * RcvSwRelayDelta drops the Errors suffix of its raw column, so the property, constant and
	 * COLUMN_NAMES entry all use that shorter name; TotalErrors leaves this column out.
	 */
	@ColumnAttributes(name=NAME_RcvSwRelayDelta,type="NUMBER", computeExpr="(_RcvSwRelayErrors > RcvSwRelayErrors) ? (1/0) : (RcvSwRelayErrors - _RcvSwRelayErrors)")
	public Number getRcvSwRelayDelta(){
		return this.rcvSwRelayDelta;
	}
	
	protected Number xmtDiscards;
	public static final String NAME_XmtDiscards = "XmtDiscards";
	@ColumnAttributes(name=NAME_XmtDiscards,type="NUMBER", _transient="TRUE")
	public Number getXmtDiscards(){
		return this.xmtDiscards;
	}
	
	protected Number xmtDiscardsDelta;
	public static final String NAME_XmtDiscardsDelta = "XmtDiscardsDelta";
	/**
	 * XmtDiscardsDelta is also left out of the TotalErrors sum.
	 */
	@ColumnAttributes(name=NAME_XmtDiscardsDelta,type="NUMBER", computeExpr="(_XmtDiscards > XmtDiscards) ? (1/0) : (XmtDiscards - _XmtDiscards)")
	public Number getXmtDiscardsDelta(){
		return this.xmtDiscardsDelta;
	}
	
	protected Number xmtConstraintErrors;
	public static final String NAME_XmtConstraintErrors = "XmtConstraintErrors";
	@ColumnAttributes(name=NAME_XmtConstraintErrors,type="NUMBER", _transient="TRUE")
	public Number getXmtConstraintErrors(){
		return this.xmtConstraintErrors;
	}
	
	protected Number xmtConstraintErrDelta;
	public static final String NAME_XmtConstraintErrDelta = "XmtConstraintErrDelta";
	@ColumnAttributes(name=NAME_XmtConstraintErrDelta,type="NUMBER", computeExpr="(_XmtConstraintErrors > XmtConstraintErrors) ? (1/0) : (XmtConstraintErrors - _XmtConstraintErrors)")
	public Number getXmtConstraintErrDelta(){
		return this.xmtConstraintErrDelta;
	}
	
	protected Number rcvConstraintErrors;
	public static final String NAME_RcvConstraintErrors = "RcvConstraintErrors";
	@ColumnAttributes(name=NAME_RcvConstraintErrors,type="NUMBER", _transient="TRUE")
	public Number getRcvConstraintErrors(){
		return this.rcvConstraintErrors;
	}
	
	protected Number rcvConstraintErrDelta;
	public static final String NAME_RcvConstraintErrDelta = "RcvConstraintErrDelta";
	@ColumnAttributes(name=NAME_RcvConstraintErrDelta,type="NUMBER", computeExpr="(_RcvConstraintErrors > RcvConstraintErrors) ? (1/0) : (RcvConstraintErrors - _RcvConstraintErrors)")
	public Number getRcvConstraintErrDelta(){
		return this.rcvConstraintErrDelta;
	}
	
	protected Number linkIntegrityErrors;
	public static final String NAME_LinkIntegrityErrors = "LinkIntegrityErrors";
	@ColumnAttributes(name=NAME_LinkIntegrityErrors,type="NUMBER", _transient="TRUE")
	public Number getLinkIntegrityErrors(){
		return this.linkIntegrityErrors;
	}
	
	protected Number linkIntegrityErrDelta;
	public static final String NAME_LinkIntegrityErrDelta = "LinkIntegrityErrDelta";
	@ColumnAttributes(name=NAME_LinkIntegrityErrDelta,type="NUMBER", computeExpr="(_LinkIntegrityErrors> LinkIntegrityErrors) ? (1/0) : (LinkIntegrityErrors - _LinkIntegrityErrors)")
	public Number getLinkIntegrityErrDelta(){
		return this.linkIntegrityErrDelta;
	}
	
	protected Number excBufOverrunErrors;
	public static final String NAME_ExcBufOverrunErrors = "ExcBufOverrunErrors";
	@ColumnAttributes(name=NAME_ExcBufOverrunErrors,type="NUMBER", _transient="TRUE")
	public Number getExcBufOverrunErrors(){
		return this.excBufOverrunErrors;
	}
	
	protected Number excBufOverrunErrDelta;
	public static final String NAME_ExcBufOverrunErrDelta = "ExcBufOverrunErrDelta";
	@ColumnAttributes(name=NAME_ExcBufOverrunErrDelta,type="NUMBER", computeExpr="(_ExcBufOverrunErrors > ExcBufOverrunErrors) ? (1/0) : (ExcBufOverrunErrors - _ExcBufOverrunErrors)")
	public Number getExcBufOverrunErrDelta(){
		return this.excBufOverrunErrDelta;
	}
	
	/**
	 * The field keeps its upper-case name, which is also its constructor parameter and
	 * ConstructorProperties name; because the getter name starts with two capitals, java.beans
	 * reports the property as VL15Dropped rather than a lower-case form.
	 */
	protected Number VL15Dropped;
	public static final String NAME_VL15Dropped = "VL15Dropped";
	@ColumnAttributes(name=NAME_VL15Dropped,type="NUMBER", _transient="TRUE")
	public Number getVL15Dropped(){
		return this.VL15Dropped;
	}
	
	protected Number VL15DroppedDelta;
	public static final String NAME_VL15DroppedDelta = "VL15DroppedDelta";
	@ColumnAttributes(name=NAME_VL15DroppedDelta,type="NUMBER", computeExpr="(_VL15Dropped > VL15Dropped) ? (1/0) : (VL15Dropped - _VL15Dropped)")
	public Number getVL15DroppedDelta(){
		return this.VL15DroppedDelta;
	}
	
	/**
	 * Like the deltas, this is null after the short constructor and is set only by the full
	 * constructor.
	 */
	protected Number totalErrors;
	public static final String NAME_TotalErrors = "TotalErrors";
	/**
	 * TotalErrors adds nine of the twelve delta columns, treating a null delta as 0;
	 * LinkRecoversDelta, RcvSwRelayDelta and XmtDiscardsDelta are not in the sum. For example
	 * SymbolErrorsDelta 3, RcvErrorsDelta 2, LinkRecoversDelta 7 and every other delta null give 3
	 * + 2 = 5. A delta to be counted must be named in this string, since nothing in the Java code
	 * computes the total.
	 */
	@ColumnAttributes(name=NAME_TotalErrors,type="NUMBER", computeExpr="((__is_null SymbolErrorsDelta ? 0: SymbolErrorsDelta)+  (__is_null LinkDownedDelta ? 0 : LinkDownedDelta) +  (__is_null RcvErrorsDelta ? 0 : RcvErrorsDelta) +  (__is_null RcvRemotePhysErrDelta ? 0 : RcvRemotePhysErrDelta) +  (__is_null XmtConstraintErrDelta ? 0 : XmtConstraintErrDelta) +  (__is_null RcvConstraintErrDelta ? 0 : RcvConstraintErrDelta) +  (__is_null LinkIntegrityErrDelta ? 0 : LinkIntegrityErrDelta) +  (__is_null ExcBufOverrunErrDelta ? 0 : ExcBufOverrunErrDelta) +  (__is_null VL15DroppedDelta ? 0 : VL15DroppedDelta))")
	public Number getTotalErrors(){
		return this.totalErrors;
	}
	
	/* Column names */
	public static final String[] COLUMN_NAMES = { "PortId", "SymbolErrors", "SymbolErrorsDelta", "LinkRecovers", "LinkRecoversDelta", "LinkDowned", "LinkDownedDelta", "RcvErrors", "RcvErrorsDelta", "RcvRemotePhysErrors", "RcvRemotePhysErrDelta", "RcvSwRelayErrors", "RcvSwRelayDelta", "XmtDiscards", "XmtDiscardsDelta", "XmtConstraintErrors", "XmtConstraintErrDelta", "RcvConstraintErrors", "RcvConstraintErrDelta", "LinkIntegrityErrors", "LinkIntegrityErrDelta", "ExcBufOverrunErrors", "ExcBufOverrunErrDelta", "VL15Dropped", "VL15DroppedDelta", "TotalErrors", };
	
	/**
	 * Prints the port id and the twelve raw counters in constructor order, leaving out deltas and
	 * the total; a null value prints as the text null, and the closing bracket follows a newline.
	 */
	@Override
	public String toString(){
	StringBuilder sb = new StringBuilder();
	sb.append("NetworkPortIBErrorStats=[");
	sb.append("portId=");
	sb.append(getPortId());
	sb.append(",");
	sb.append("symbolErrors=");
	sb.append(getSymbolErrors());
	sb.append(",");
	sb.append("linkRecovers=");
	sb.append(getLinkRecovers());
	sb.append(",");
	sb.append("linkDowned=");
	sb.append(getLinkDowned());
	sb.append(",");
	sb.append("rcvErrors=");
	sb.append(getRcvErrors());
	sb.append(",");
	sb.append("rcvRemotePhysErrors=");
	sb.append(getRcvRemotePhysErrors());
	sb.append(",");
	sb.append("rcvSwRelayErrors=");
	sb.append(getRcvSwRelayErrors());
	sb.append(",");
	sb.append("xmtDiscards=");
	sb.append(getXmtDiscards());
	sb.append(",");
	sb.append("xmtConstraintErrors=");
	sb.append(getXmtConstraintErrors());
	sb.append(",");
	sb.append("rcvConstraintErrors=");
	sb.append(getRcvConstraintErrors());
	sb.append(",");
	sb.append("linkIntegrityErrors=");
	sb.append(getLinkIntegrityErrors());
	sb.append(",");
	sb.append("excBufOverrunErrors=");
	sb.append(getExcBufOverrunErrors());
	sb.append(",");
	sb.append("VL15Dropped=");
	sb.append(getVL15Dropped());
	sb.append("\n]");
	return sb.toString();
	
	}
	/**
	 * Equality covers the port id and the twelve raw counters only, so two rows that differ just
	 * in deltas or TotalErrors compare equal.
	 */
	@Override
	public boolean equals(Object object){
	if(object == null){
	return false;
	}
	// Requires the exact same class, so an instance of a subclass never equals an instance of this
	// class even with identical values.
	if (getClass() != object.getClass()){
	return false;
	}
	// The cast cannot throw because the class check above matched exactly.
	NetworkPortIBErrorStats other = (NetworkPortIBErrorStats)object;
	// Objects.equals treats two nulls as equal and otherwise defers to the value's own equals; for
	// Number values an Integer 5 and a Long 5 are not equal, so rows built with different boxed
	// types for the same count compare unequal.
	if ( !Objects.equals(this.portId, other.portId) ){
	return false;
	}
	if ( !Objects.equals(this.symbolErrors, other.symbolErrors) ){
	return false;
	}
	if ( !Objects.equals(this.linkRecovers, other.linkRecovers) ){
	return false;
	}
	if ( !Objects.equals(this.linkDowned, other.linkDowned) ){
	return false;
	}
	if ( !Objects.equals(this.rcvErrors, other.rcvErrors) ){
	return false;
	}
	if ( !Objects.equals(this.rcvRemotePhysErrors, other.rcvRemotePhysErrors) ){
	return false;
	}
	if ( !Objects.equals(this.rcvSwRelayErrors, other.rcvSwRelayErrors) ){
	return false;
	}
	if ( !Objects.equals(this.xmtDiscards, other.xmtDiscards) ){
	return false;
	}
	if ( !Objects.equals(this.xmtConstraintErrors, other.xmtConstraintErrors) ){
	return false;
	}
	if ( !Objects.equals(this.rcvConstraintErrors, other.rcvConstraintErrors) ){
	return false;
	}
	if ( !Objects.equals(this.linkIntegrityErrors, other.linkIntegrityErrors) ){
	return false;
	}
	if ( !Objects.equals(this.excBufOverrunErrors, other.excBufOverrunErrors) ){
	return false;
	}
	if ( !Objects.equals(this.VL15Dropped, other.VL15Dropped) ){
	return false;
	}
	
	
	return true;
	}
	/**
	 * Hashes the same thirteen fields that equals compares, keeping equal objects on equal hash
	 * codes.
	 */
	@Override
	public int hashCode() {
		int hashCode;
		// A field added to equals must also be added here, or two equal rows could hash
		// differently and be lost in hash-based collections.
		hashCode = Objects.hash(portId,symbolErrors,linkRecovers,linkDowned,rcvErrors,rcvRemotePhysErrors,rcvSwRelayErrors,xmtDiscards,xmtConstraintErrors,rcvConstraintErrors,linkIntegrityErrors,excBufOverrunErrors,VL15Dropped);
		return hashCode;
	}
	
	
}
