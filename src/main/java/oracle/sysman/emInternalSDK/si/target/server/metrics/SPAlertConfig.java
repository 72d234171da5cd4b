/*
 * Maps one row of the server alert-configuration table to a read-only, cached entity. The
 * framework builds it through the protected no-argument constructor, while code can use the
 * seven-argument constructor. Getters expose each column, and their ColumnAttributes give the
 * metric column name, key flag and type. equals and hashCode compare the owning target's GUID
 * together with every column value, not just the key. The nested Keys class holds the composite
 * identity used by the persistence layer: a target string plus alertName.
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

/**
 * The entity is ReadOnly, so the persistence layer never writes changes back. Its EclipseLink
 * cache expiry is 300000 ms, so a cached row can be up to five minutes stale before it is read
 * again. Identity lookups use the nested Keys class.
 */
@Entity(name=SPAlertConfig.ENTITY_NAME)
@ReadOnly()
@IdClass(value=SPAlertConfig.Keys.class)
@Cacheable(true)
@Cache(expiry=300000)
@Table(name="MGMT$SI_SVR_SP_ALERT_CONFIG")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config="TRUE",name="SPAlertConfig",type="RAW")
public class SPAlertConfig extends ConfigMetric implements Serializable {
private static final long serialVersionUID=1L;
public static final String METRIC_GROUP_NAME="SPAlertConfig";
/**
 * Protected constructor the framework to instantiate the entity.
*/
protected SPAlertConfig() {
}
@Column(name="ALERT_NAME") @Id
protected String alertName = null ;
@Column(name="ALERT_TYPE")
protected String alertType = null ;
@Column(name="ALERT_LEVEL")
protected Number alertLevel = null ;
@Column(name="DESTINATION_ADDRESS")
protected String destinationAddress = null ;
@Column(name="DESTINATION_PORT")
protected Number destinationPort = null ;
@Column(name="SNMP_VERSION")
protected String SNMPVersion = null ;
@Column(name="COMMUNITY")
protected String community = null ;
/**
 * Each NAME_ constant equals the name given in the matching getter's ColumnAttributes and the
 * entry in COLUMN_NAMES, so a rename must touch all three.
 */
public static final String NAME_AlertName="AlertName";
public static final String NAME_AlertType="AlertType";
public static final String NAME_AlertLevel="AlertLevel";
public static final String NAME_DestinationAddress="DestinationAddress";
public static final String NAME_DestinationPort="DestinationPort";
public static final String NAME_SNMPVersion="SNMPVersion";
public static final String NAME_Community="Community";
public static final String ENTITY_NAME="OracleSiServer_SPAlertConfig";
/**
 * The names are listed in parameter order, so bean tooling can match constructor arguments to
 * properties; reordering the parameters without this list would mislabel them.
 */
@ConstructorProperties({
"alertName",
"alertType",
"alertLevel",
"destinationAddress",
"destinationPort",
"SNMPVersion",
"community"
})
public SPAlertConfig (  String alertName, String alertType, Number alertLevel, String destinationAddress, Number destinationPort, String SNMPVersion, String community
 
) {
this.alertName = alertName;
this.alertType = alertType;
this.alertLevel = alertLevel;
this.destinationAddress = destinationAddress;
this.destinationPort = destinationPort;
this.SNMPVersion = SNMPVersion;
this.community = community;
}
@ColumnAttributes(columnName = "ALERT_NAME", isKey = "TRUE", name = "AlertName", type = "STRING")
public  String  getAlertName() {
return this.alertName;
}
@ColumnAttributes(columnName = "ALERT_TYPE", name = "AlertType", type = "STRING")
public  String  getAlertType() {
return this.alertType;
}
@ColumnAttributes(columnName = "ALERT_LEVEL", name = "AlertLevel", type = "NUMBER")
public  Number  getAlertLevel() {
return this.alertLevel;
}
@ColumnAttributes(columnName = "DESTINATION_ADDRESS", name = "DestinationAddress", type = "STRING")
public  String  getDestinationAddress() {
return this.destinationAddress;
}
@ColumnAttributes(columnName = "DESTINATION_PORT", name = "DestinationPort", type = "NUMBER")
public  Number  getDestinationPort() {
return this.destinationPort;
}
@ColumnAttributes(columnName = "SNMP_VERSION", name = "SNMPVersion", type = "STRING")
public  String  getSNMPVersion() {
return this.SNMPVersion;
}
@ColumnAttributes(columnName = "COMMUNITY", name = "Community", type = "STRING")
public  String  getCommunity() {
return this.community;
}
/**
 * The order follows the constructor parameters and the getters: AlertName first, Community last.
 */
public static final String [] COLUMN_NAMES = {  "AlertName",
  "AlertType",
  "AlertLevel",
  "DestinationAddress",
  "DestinationPort",
  "SNMPVersion",
  "Community"
};
/**
 * The result has the form "SPAlertConfig=[alertName=A,alertType=T,...,community=C" followed by a
 * newline and "]". Null fields print as "null".
 */
@Override
public String  toString() {
StringBuilder  sb = new  StringBuilder() ;
sb.append("SPAlertConfig=[");
sb.append("alertName=");
sb.append(getAlertName());
sb.append(",");
sb.append("alertType=");
sb.append(getAlertType());
sb.append(",");
sb.append("alertLevel=");
sb.append(getAlertLevel());
sb.append(",");
sb.append("destinationAddress=");
sb.append(getDestinationAddress());
sb.append(",");
sb.append("destinationPort=");
sb.append(getDestinationPort());
sb.append(",");
sb.append("SNMPVersion=");
sb.append(getSNMPVersion());
sb.append(",");
sb.append("community=");
sb.append(getCommunity());
sb.append("\n]");
return sb.toString() ;
}
/**
 * The getClass check makes a subclass instance never equal to this class. The comparison then
 * covers the target GUID and all seven columns, so two rows with the same alertName but a
 * different port are unequal.
 */
@Override
public boolean equals(Object object) {
if (object == null) {
return false ;
}
if (getClass() != object.getClass()) {
return false ;
}
final SPAlertConfig other=(SPAlertConfig) object;
// A missing target is treated as a null GUID, so two objects that both lack a target pass this
// check rather than throwing.
if (!Objects.equals( target == null ? null : target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid() )) {
return false;
}
if (!Objects.equals(this.alertName,other.alertName)) {
return false;
}
if (!Objects.equals(this.alertType,other.alertType)) {
return false;
}
if (!Objects.equals(this.alertLevel,other.alertLevel)) {
return false;
}
if (!Objects.equals(this.destinationAddress,other.destinationAddress)) {
return false;
}
if (!Objects.equals(this.destinationPort,other.destinationPort)) {
return false;
}
if (!Objects.equals(this.SNMPVersion,other.SNMPVersion)) {
return false;
}
if (!Objects.equals(this.community,other.community)) {
return false;
}
return true;
}
/**
 * The hash uses exactly the fields that equals compares, in the same way (including a null GUID
 * for a missing target), so equal objects always hash alike.
 */
@Override
public int hashCode() {
return Objects.hash(
target == null ? null : target.getTargetGuid(),this.alertName,this.alertType,this.alertLevel,this.destinationAddress,this.destinationPort,this.SNMPVersion,this.community);
}
/**
 * Composite identity for the persistence layer, pairing a target string with alertName. The public
 * no-argument constructor lets the framework create it reflectively.
 */
public static class Keys implements Serializable {
private static final long serialVersionUID=0;
protected String target;
protected String alertName;
public Keys() {
}
public Keys(String target,String alertName) {
this.target=target;
this.alertName=alertName;
}
public String  getTarget() {
return target;
}
public String  getAlertName() {
return alertName;
}
/**
 * Two Keys are equal only when both fields match. Objects.equals makes nulls compare equal, so two
 * empty Keys are equal.
 */
@Override
public boolean equals(Object object) {
if (object == null) {
return false ;
}
if (getClass() != object.getClass()) {
return false ;
}
final Keys other=(Keys) object;
return (
Objects.equals(this.target,other.target) &&
Objects.equals(this.alertName,other.alertName));
}
@Override
public int hashCode() {
return Objects.hash(target,alertName);
}
}
}
