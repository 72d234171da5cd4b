/*
 * Represents one object protected by a realm: its owner, name and type, the realm's id and name, a
 * version, and who created or updated it and when. The constructors that take a RealmModel copy
 * its id and name once and keep it as the parent. Equality and hashing use only owner, object name
 * and object type, so the realm, id and audit fields do not affect set or map membership.
 */
package oracle.sysman.db.dv.model.realms;

import java.util.Date;

import oracle.sysman.db.util.logging.Log4jLogger;

public class RealmSecuredObjectModel implements Cloneable
{
  private Long id;
  private Long realmId;
  private String realmName;
  private String owner;
  /**
   * Name and type start as "%" and keep it under the one- or no-argument constructor until set.
   * The four-argument constructor replaces both, even with null.
   */
  private String objectName = "%";
  private String objectType = "%";
  
  private Long version;
  
  private String createdBy;
  private Date createDate;
  private String updatedBy;
  
  private Date updateDate;
  /**
   * Neither printed by toString nor compared by equals.
   */
  private RealmModel parentRealmObject;

	private static final Log4jLogger s_log = Log4jLogger.getInstance (RealmSecuredObjectModel.class);

  /**
   * realm must not be null, since getId is called on it. The id and name are copied here, so later
   * changes to either side stay independent.
   */
  public RealmSecuredObjectModel(RealmModel realm)
  {
    this.parentRealmObject = realm;
    this.realmId = realm.getId();
    this.realmName = realm.getName();
  }
  
  public RealmSecuredObjectModel(RealmModel realm, String owner, 
                                 String objectName, String objectType)
  {
    this(realm);
    this.owner = owner;
    this.objectName = objectName;
    this. objectType = objectType ;
  }
  
  public RealmSecuredObjectModel()
  {
  }

  public void setId(Long id) {
    this.id = id;
  }

  public Long getId() {
    return id;
  }

  public void setRealmId(Long realmId) {
    this.realmId = realmId;
  }

  public Long getRealmId() {
    return realmId;
  }

  public void setRealmName(String realmName) {
    this.realmName = realmName;
  }

  public String getRealmName() {
    return realmName;
  }

  public void setOwner(String owner) {
    this.owner = owner;
  }

  public String getOwner() {
    return owner;
  }

  public void setObjectName(String objectName) {
    this.objectName = objectName;
  }

  public String getObjectName() {
    return objectName;
  }

  public void setObjectType(String objectType) {
    this.objectType = objectType;
  }

  public String getObjectType() {
    return objectType;
  }

  public void setVersion(Long version) {
    this.version = version;
  }

  public Long getVersion() {
    return version;
  }

  public void setCreatedBy(String createdBy) {
    this.createdBy = createdBy;
  }

  public String getCreatedBy() {
    return createdBy;
  }

  public void setCreateDate(Date createDate) {
    this.createDate = createDate;
  }

  public Date getCreateDate() {
    return createDate;
  }

  public void setUpdatedBy(String updatedBy) {
    this.updatedBy = updatedBy;
  }

  public String getUpdatedBy() {
    return updatedBy;
  }

  public void setUpdateDate(Date updateDate) {
    this.updateDate = updateDate;
  }

  public Date getUpdateDate() {
    return updateDate;
  }

  public void setParentRealmObject(RealmModel parentRealmObject) {
    this.parentRealmObject = parentRealmObject;
  }

  public RealmModel getParentRealmObject() {
    return parentRealmObject;
  }
  
  /**
   * Gives for example "RealmSecuredObjectModel[id=1,realmId=5,...,updateDate=null,]": every field
   * but the parent realm, each followed by a comma, with nulls shown as "null".
   */
  public String toString() {
        
     StringBuffer buf = new StringBuffer("RealmSecuredObjectModel[");
     buf.append ("id="); buf.append (id); buf.append (",");
     buf.append ("realmId="); buf.append (realmId); buf.append (",");
     buf.append ("realmName="); buf.append (realmName); buf.append (",");
     buf.append ("owner="); buf.append (owner); buf.append (",");
     buf.append ("objectName="); buf.append (objectName); buf.append (",");
     buf.append ("objectType="); buf.append (objectType); buf.append (",");
     buf.append ("version="); buf.append (version); buf.append (",");
     buf.append ("createdBy="); buf.append (createdBy); buf.append (",");
     buf.append ("createDate="); buf.append (createDate); buf.append (",");
     buf.append ("updatedBy="); buf.append (updatedBy); buf.append (",");
     buf.append ("updateDate="); buf.append (updateDate); buf.append (",");
     buf.append ("]");
     return buf.toString();
  }
  
   /**
    * Objects with owner "HR", type "TABLE" and name "EMP" are equal even when their realms or ids
    * differ.
    */
   public boolean equals(Object obj)
   {
     if (!(obj instanceof RealmSecuredObjectModel) || obj == null)
       return false;
     RealmSecuredObjectModel realmSecObj = (RealmSecuredObjectModel)obj;
     if (eq(getOwner(), realmSecObj.getOwner()) && 
         eq(getObjectType(), realmSecObj.getObjectType()) &&
         eq(getObjectName(), realmSecObj.getObjectName()))
     {
       return true;
     }
     return false;
   }

   /**
    * Combines the same three fields as equals (owner, type, name), using 31 as the multiplier and
    * 0 for null, so equal objects get equal hash codes.
    */
   public int hashCode()
   {
     int h = (owner == null) ? 0 : owner.hashCode();
     h = 31 * h + ((objectType == null) ? 0 : objectType.hashCode());
     return 31 * h + ((objectName == null) ? 0 : objectName.hashCode());
   }

   /**
    * Two nulls count as equal; null and a non-null string do not.
    */
   private static boolean eq(String a, String b)
   {
     return (a == null) ? (b == null) : a.equals(b);
   }

  /**
   * Object.clone copies fields by reference, so the copy shares the Date instances and the parent
   * RealmModel. If cloning failed, the error would be logged and null returned.
   */
  protected Object clone() 
  {   
    RealmSecuredObjectModel clone = null;
    try
    {
      clone = (RealmSecuredObjectModel)super.clone();  
    }catch(CloneNotSupportedException e) 
    {  
      s_log.error("Cloning Failed" + e);
    }
    return clone;
  }
 

}
