/*
 * Maps rows of the server client DNS-location table to a read-only, cached entity keyed by target,
 * client name and DNS location name. Each row also holds a lazy many-to-one link to its
 * SPClientsConfig parent, joined on the target GUID and client name columns. The getters and the
 * parent accessor only return stored fields. equals, hashCode and toString use the target GUID and
 * the three columns but never touch the parent link.
 */
package oracle.sysman.emInternalSDK.si.target.server.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.ManyToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.PrimaryKeyJoinColumns;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.ConfigMetric;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.ReadOnly;

/**
 * The entity is ReadOnly with an EclipseLink cache expiry of 300000 ms, so cached rows may lag the
 * table by up to five minutes. Its identity class is Keys.
 */
@Entity(name=SPClientDNSLocConfig.ENTITY_NAME)
@ReadOnly()
@IdClass(value=SPClientDNSLocConfig.Keys.class)
@Cacheable(true)
@Cache(expiry=300000)
@Table(name="MGMT$SI_SVR_SP_DNS_LOC")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config="TRUE",name="SPClientDNSLocConfig",type="RAW")
public class SPClientDNSLocConfig extends ConfigMetric implements Serializable {
private static final long serialVersionUID=1L;
public static final String METRIC_GROUP_NAME="SPClientDNSLocConfig";
/**
 * Protected constructor the framework to instantiate the entity.
*/
protected SPClientDNSLocConfig() {
}
@Column(name="CLIENT_NAME") @Id
protected String clientName = null ;
@Column(name="DNS_LOC_NAME") @Id
protected String DNSLocName = null ;
@Column(name="DNS_LOC_SERVICE")
protected String DNSLocService = null ;
/**
 * Lazily fetched parent row. The join reuses the primary key columns CM_TARGET_GUID and
 * CLIENT_NAME, so the parent is the SPClientsConfig row with the same target and client.
 */
@ManyToOne(fetch=FetchType.LAZY)
@PrimaryKeyJoinColumns({
@PrimaryKeyJoinColumn(name="CM_TARGET_GUID",referencedColumnName="CM_TARGET_GUID")
,@PrimaryKeyJoinColumn(name="CLIENT_NAME",referencedColumnName="CLIENT_NAME")

})
protected SPClientsConfig parentSPClientsConfig= null ;
public static final String NAME_ClientName="ClientName";
public static final String NAME_DNSLocName="DNSLocName";
public static final String NAME_DNSLocService="DNSLocService";
public static final String ENTITY_NAME="OracleSiServer_SPClientDNSLocConfig";
@ConstructorProperties({
"clientName",
"DNSLocName",
"DNSLocService"
})
public SPClientDNSLocConfig (  String clientName, String DNSLocName, String DNSLocService
 
) {
this.clientName = clientName;
this.DNSLocName = DNSLocName;
this.DNSLocService = DNSLocService;
}
@ColumnAttributes(columnName = "CLIENT_NAME", isKey = "TRUE", name = "ClientName", type = "STRING")
public  String  getClientName() {
return this.clientName;
}
@ColumnAttributes(columnName = "DNS_LOC_NAME", isKey = "TRUE", name = "DNSLocName", type = "STRING")
public  String  getDNSLocName() {
return this.DNSLocName;
}
@ColumnAttributes(columnName = "DNS_LOC_SERVICE", name = "DNSLocService", type = "STRING")
public  String  getDNSLocService() {
return this.DNSLocService;
}
/**
 * Returns the field directly. With lazy fetching, the parent may be loaded only when it is first
 * accessed.
 */
public SPClientsConfig  getParentMetricSPClientsConfig() {
return this.parentSPClientsConfig;
}
public static final String [] COLUMN_NAMES = {  "ClientName",
  "DNSLocName",
  "DNSLocService"
};
/**
 * The parent link is left out, so printing never touches the lazy relation. Output looks like
 * "SPClientDNSLocConfig=[clientName=C,DNSLocName=D,DNSLocService=S", then a newline and "]".
 */
@Override
public String  toString() {
StringBuilder  sb = new  StringBuilder() ;
sb.append("SPClientDNSLocConfig=[");
sb.append("clientName=");
sb.append(getClientName());
sb.append(",");
sb.append("DNSLocName=");
sb.append(getDNSLocName());
sb.append(",");
sb.append("DNSLocService=");
sb.append(getDNSLocService());
sb.append("\n]");
return sb.toString() ;
}
/**
 * Compares the target GUID (null when there is no target), then the three columns. The parent
 * reference is not compared, so equality never fetches it.
 */
@Override
public boolean equals(Object object) {
if (object == null) {
return false ;
}
if (getClass() != object.getClass()) {
return false ;
}
final SPClientDNSLocConfig other=(SPClientDNSLocConfig) object;
if (!Objects.equals( target == null ? null : target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid() )) {
return false;
}
if (!Objects.equals(this.clientName,other.clientName)) {
return false;
}
if (!Objects.equals(this.DNSLocName,other.DNSLocName)) {
return false;
}
if (!Objects.equals(this.DNSLocService,other.DNSLocService)) {
return false;
}
return true;
}
/**
 * Hashes the same four values that equals compares, which keeps equal objects in the same hash
 * bucket.
 */
@Override
public int hashCode() {
return Objects.hash(
target == null ? null : target.getTargetGuid(),this.clientName,this.DNSLocName,this.DNSLocService);
}
/**
 * Composite identity: a target string, clientName and DNSLocName. The no-argument constructor
 * serves reflective creation.
 */
public static class Keys implements Serializable {
private static final long serialVersionUID=0;
protected String target;
protected String clientName;
protected String DNSLocName;
public Keys() {
}
public Keys(String target,String clientName,String DNSLocName) {
this.target=target;
this.clientName=clientName;
this.DNSLocName=DNSLocName;
}
public String  getTarget() {
return target;
}
public String  getClientName() {
return clientName;
}
public String  getDNSLocName() {
return DNSLocName;
}
@Override
public boolean equals(Object object) {
if (object == null) {
return false ;
}
if (getClass() != object.getClass()) {
return false ;
}
// All three fields must match, and nulls compare equal through Objects.equals.
final Keys other=(Keys) object;
return (
Objects.equals(this.target,other.target) &&
Objects.equals(this.clientName,other.clientName) &&
Objects.equals(this.DNSLocName,other.DNSLocName));
}
@Override
public int hashCode() {
return Objects.hash(target,clientName,DNSLocName);
}
}
}
