/*
 * Maps rows of the server client-group table to a read-only, cached entity. Each row is identified
 * by target, client name, group ID and group name, and carries roles, profile and a numeric custom
 * flag. A lazy many-to-one link ties each group row to its SPClientsConfig parent, using the
 * target GUID and client name columns. The getters return stored fields. equals and hashCode cover
 * the target GUID plus all six columns but leave out the parent, and the nested Keys class
 * supplies the composite identity.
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
 * The entity is ReadOnly, and EclipseLink evicts cached rows after 300000 ms, that is five
 * minutes.
 */
@Entity(name=SPClientGroupsConfig.ENTITY_NAME)
@ReadOnly()
@IdClass(value=SPClientGroupsConfig.Keys.class)
@Cacheable(true)
@Cache(expiry=300000)
@Table(name="MGMT$SI_SVR_SP_CLIENT_GP")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config="TRUE",name="SPClientGroupsConfig",type="RAW")
public class SPClientGroupsConfig extends ConfigMetric implements Serializable {
private static final long serialVersionUID=1L;
public static final String METRIC_GROUP_NAME="SPClientGroupsConfig";
/**
 * Protected constructor the framework to instantiate the entity.
*/
protected SPClientGroupsConfig() {
}
@Column(name="CLIENT_NAME") @Id
protected String clientName = null ;
@Column(name="GROUP_ID") @Id
protected String groupID = null ;
@Column(name="GROUP_NAME") @Id
protected String groupName = null ;
@Column(name="GROUP_ROLES")
protected String groupRoles = null ;
@Column(name="GROUP_PROFILE")
protected String groupProfile = null ;
@Column(name="GROUP_ISCUSTOM")
protected Number groupIsCustom = null ;
/**
 * Lazy parent link. CM_TARGET_GUID and CLIENT_NAME are shared with the primary key, so every group
 * row of one client on one target points to the same SPClientsConfig row.
 */
@ManyToOne(fetch=FetchType.LAZY)
@PrimaryKeyJoinColumns({
@PrimaryKeyJoinColumn(name="CM_TARGET_GUID",referencedColumnName="CM_TARGET_GUID")
,@PrimaryKeyJoinColumn(name="CLIENT_NAME",referencedColumnName="CLIENT_NAME")

})
protected SPClientsConfig parentSPClientsConfig= null ;
public static final String NAME_ClientName="ClientName";
public static final String NAME_GroupID="GroupID";
public static final String NAME_GroupName="GroupName";
public static final String NAME_GroupRoles="GroupRoles";
public static final String NAME_GroupProfile="GroupProfile";
public static final String NAME_GroupIsCustom="GroupIsCustom";
public static final String ENTITY_NAME="OracleSiServer_SPClientGroupsConfig";
/**
 * The names follow parameter order; groupIsCustom is the only non-String argument.
 */
@ConstructorProperties({
"clientName",
"groupID",
"groupName",
"groupRoles",
"groupProfile",
"groupIsCustom"
})
public SPClientGroupsConfig (  String clientName, String groupID, String groupName, String groupRoles, String groupProfile, Number groupIsCustom
 
) {
this.clientName = clientName;
this.groupID = groupID;
this.groupName = groupName;
this.groupRoles = groupRoles;
this.groupProfile = groupProfile;
this.groupIsCustom = groupIsCustom;
}
@ColumnAttributes(columnName = "CLIENT_NAME", isKey = "TRUE", name = "ClientName", type = "STRING")
public  String  getClientName() {
return this.clientName;
}
@ColumnAttributes(columnName = "GROUP_ID", isKey = "TRUE", name = "GroupID", type = "STRING")
public  String  getGroupID() {
return this.groupID;
}
@ColumnAttributes(columnName = "GROUP_NAME", isKey = "TRUE", name = "GroupName", type = "STRING")
public  String  getGroupName() {
return this.groupName;
}
@ColumnAttributes(columnName = "GROUP_ROLES", name = "GroupRoles", type = "STRING")
public  String  getGroupRoles() {
return this.groupRoles;
}
@ColumnAttributes(columnName = "GROUP_PROFILE", name = "GroupProfile", type = "STRING")
public  String  getGroupProfile() {
return this.groupProfile;
}
/**
 * The flag is typed NUMBER and held as a Number, so its concrete class depends on how the value
 * was built or loaded.
 */
@ColumnAttributes(columnName = "GROUP_ISCUSTOM", name = "GroupIsCustom", type = "NUMBER")
public  Number  getGroupIsCustom() {
return this.groupIsCustom;
}
public SPClientsConfig  getParentMetricSPClientsConfig() {
return this.parentSPClientsConfig;
}
/**
 * Column order matches the constructor and getters; the three key columns come first.
 */
public static final String [] COLUMN_NAMES = {  "ClientName",
  "GroupID",
  "GroupName",
  "GroupRoles",
  "GroupProfile",
  "GroupIsCustom"
};
@Override
public String  toString() {
StringBuilder  sb = new  StringBuilder() ;
sb.append("SPClientGroupsConfig=[");
sb.append("clientName=");
sb.append(getClientName());
sb.append(",");
sb.append("groupID=");
sb.append(getGroupID());
sb.append(",");
sb.append("groupName=");
sb.append(getGroupName());
sb.append(",");
sb.append("groupRoles=");
sb.append(getGroupRoles());
sb.append(",");
sb.append("groupProfile=");
sb.append(getGroupProfile());
sb.append(",");
sb.append("groupIsCustom=");
sb.append(getGroupIsCustom());
sb.append("\n]");
return sb.toString() ;
}
/**
 * The getClass check rejects subclasses. Every column must then match along with the target GUID,
 * and a null target counts as a null GUID.
 */
@Override
public boolean equals(Object object) {
if (object == null) {
return false ;
}
if (getClass() != object.getClass()) {
return false ;
}
final SPClientGroupsConfig other=(SPClientGroupsConfig) object;
if (!Objects.equals( target == null ? null : target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid() )) {
return false;
}
if (!Objects.equals(this.clientName,other.clientName)) {
return false;
}
if (!Objects.equals(this.groupID,other.groupID)) {
return false;
}
if (!Objects.equals(this.groupName,other.groupName)) {
return false;
}
if (!Objects.equals(this.groupRoles,other.groupRoles)) {
return false;
}
if (!Objects.equals(this.groupProfile,other.groupProfile)) {
return false;
}
// Objects.equals relies on the Number's own equals, so an Integer 1 and a Long 1 are unequal here
// even though both mean 1.
if (!Objects.equals(this.groupIsCustom,other.groupIsCustom)) {
return false;
}
return true;
}
/**
 * Hashes the same seven values that equals compares, so the equals/hashCode contract holds.
 */
@Override
public int hashCode() {
return Objects.hash(
target == null ? null : target.getTargetGuid(),this.clientName,this.groupID,this.groupName,this.groupRoles,this.groupProfile,this.groupIsCustom);
}
/**
 * Composite identity: a target string, clientName, groupID and groupName.
 */
public static class Keys implements Serializable {
private static final long serialVersionUID=0;
protected String target;
protected String clientName;
protected String groupID;
protected String groupName;
public Keys() {
}
public Keys(String target,String clientName,String groupID,String groupName) {
this.target=target;
this.clientName=clientName;
this.groupID=groupID;
this.groupName=groupName;
}
public String  getTarget() {
return target;
}
public String  getClientName() {
return clientName;
}
public String  getGroupID() {
return groupID;
}
public String  getGroupName() {
return groupName;
}
/**
 * All four fields must match, and nulls compare equal, so partially filled Keys can still be
 * equal.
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
Objects.equals(this.clientName,other.clientName) &&
Objects.equals(this.groupID,other.groupID) &&
Objects.equals(this.groupName,other.groupName));
}
@Override
public int hashCode() {
return Objects.hash(target,clientName,groupID,groupName);
}
}
}
