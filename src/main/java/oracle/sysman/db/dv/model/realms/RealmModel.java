package oracle.sysman.db.dv.model.realms;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.db.dv.model.DVBaseModel;
import oracle.sysman.db.dv.model.util.JdbcPrepareStatement;
import oracle.sysman.db.dv.model.util.SQLUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 * Java model object that represents a realm.
 * It contains setters and getters for accessing information related to realms
 * and builds the SQL statements to create or edit a realm.
 */

public class RealmModel extends DVBaseModel implements Cloneable {
  private String description;
  private Long   auditOptions      = 1L;
  private String enabled;
  private Long   version;
  private String createdBy;
  private Date   createDate;
  private String updatedBy;
  private Date   updateDate;
  private Long realmType = 1L; // 1 - mandatory , 0 - optional.
  private boolean versionEqualOrHigher122 = false; 
  /**
   * -1 is the default, and nothing in this class ever reads it.
   */
  private Long associatedPolicyId = -1L;
  private String associatedPolicy;
  private boolean mandatoryRealmSupported = false; 

  /**
   * Starts as an empty list, so the create and clone loops work before anything has been loaded.
   */
  private List<RealmSecuredObjectModel> existingListOfRealmSecuredObjects = new ArrayList<RealmSecuredObjectModel>();
  private List<RealmAuthModel> existingListOfRealmAuths = new ArrayList<RealmAuthModel>();

  private static final Log4jLogger s_log =
    Log4jLogger.getInstance(RealmModel.class);
  
  /**
   * RealmModel constructor.
   */
  public RealmModel() {

  }
 
  /**
   * Get the type of realm, 1 for mandatory or 0 for optional.
   * @return Long realmType
   */
  public Long getRealmType() {
    return realmType;
  }
 
  /**
   * Set the realmType
   * @param type
   */
  public void setRealmType(Long type) {
   // A null type is accepted here, but the mandatory checks that unbox it will then throw.
   this.realmType=type;
  }
 
 
/**
 * Get the string meaning "YES" if the realm is mandatory or "NO" if the realm 
 * is not mandatory
 * @return
 */
  public String getMandatoryRealm() {
    // getRealmType() is unboxed here, so a null realmType set through setRealmType throws
    // NullPointerException. Any value other than 1 reads as "NO".
    if(getRealmType() == 1) {
       return rscBundle.getString("YES");
    } else {
      return rscBundle.getString("NO");
    }
    
  }
  
  /**
   * This is used to check the radio button for mandatory realm checkbox.
   * @return
   */
  public boolean isMandatoryRealmType() {
    // Unboxes realmType, so a null value throws here too. Only 1 counts as mandatory, and any
    // other value, such as 0 or 2, counts as optional.
    return getRealmType() == 1L;
  }
  
  /**
   * This is used to set the realm type from the mandatory realm checkbox.
   * @param selected
   */  
  public void setMandatoryRealmType(boolean selected) {
    
    if (selected) {
      setRealmType(1L);
    } else {
      setRealmType(0L);
    }
  }
 

  /**
   * The variable mandatoryRealmSupported is used to check whether the DB version
   * supports Mandatory Realms feature or not
   * @param supported
   */
  public void setMandatoryRealmSupported(boolean supported) {
    this.mandatoryRealmSupported=supported;
  }
 
  /**
   * To return the mandatoryRealmSupported value.
   * @return
   */
  public boolean isMandatoryRealmSupported() {
    return mandatoryRealmSupported;
  }
  
  
  /**
   * Set the description for the this realm.
   * @param description
   */
  public void setDescription(String description) {
    this.description = description;
  }

  /**
   * Get the description for this realm.
   * @return String description
   */
  public String getDescription() {
    // Null and empty descriptions both come back as a single space. hasAnyAttributesChanged relies
    // on this, so an unset and an empty description never count as a change.
    if ((description != null) && (!description.equals("")))
    return description;
    else
    return " ";
  }

  /**
   * Set the auditOptions for this realm.
   * @param auditOptions
   */
  public void setAuditOptions(Long auditOptions) {
    this.auditOptions = auditOptions;
  }

  /**
   * Get the auditOptions for this realm.
   * @return Long auditOptions
   */
  public Long getAuditOptions() {
    return auditOptions;
  }

  /**
   * Returns the string meaning for the auditOptions.  Oracle audit options are just
   * flags.  Here the boolean meaning of the flags are translated into human
   * readable strings.
   * @return String
   */
  public String getAuditOptionsMeaning() {
    String meaning = "";
    Long auditOption = this.getAuditOptions() ;

    try {
      // Each comparison unboxes auditOptions, so a null value throws NullPointerException, and the
      // catch below turns that into an empty string. Values outside 0 to 3 also give an empty
      // string.
      if ( auditOption == 0L) {
        meaning = rscBundle.getString("REALM_AUDIT_OFF");

      } else if ( auditOption == 2L) {
        meaning = rscBundle.getString("REALM_AUDIT_SUCCESS");

      } else if ( auditOption == 1L) {
        meaning = rscBundle.getString("REALM_AUDIT_FAIL");

      } else if ( auditOption == 3L) {
        meaning = rscBundle.getString("REALM_AUDIT_FAIL_OR_SUCCESS");
      }

    } catch ( Exception ex) {
      // If you get an exception, return empty String.
    }

    return meaning;
  }

  /**
   * Set the enabled status for this realm.
   * @param enabled
   */
  public void setEnabled(String enabled) {
    this.enabled = enabled;
  }

  /**
   * Get the enabled status for this realm.
   * @return String
   */
  public String getEnabled() {
    return enabled;
  }


  /**
   * Returns the string meaning for the enabled status.  Realm enabled status
   * is just a flag.  Here it is translated into human readable strings.
   * "Y" is enabled, "N" is disabled and "S" is training.
   * @return String
   */
  public String getEnabledMeaning() {
    String meaning = "";
    String enabled = this.getEnabled() ;

    try {
      // A null enabled status throws NullPointerException, and the catch turns that into an empty
      // string. So does any code other than "Y", "N" or "S".
      if (enabled.equals("Y") ) {
        meaning = rscBundle.getString("STATUS_ENABLED");

      } else if (enabled.equals("N") ) {
        meaning = rscBundle.getString("STATUS_DISABLED");
      } else if (enabled.equals("S") ) {
    	  meaning = rscBundle.getString("STATUS_TRAINING");
      }

    } catch ( Exception ex) {
      // If you get an exception, return empty String.
    }

    return meaning;
  }

  /**
   * Set the version for this realm.
   * @param version
   */
  public void setVersion(Long version) {
    this.version = version;
  }

  /**
   * Get the version for this realm.
   * @return Long version
   */
  public Long getVersion() {
    return version;
  }

  /**
   * Set the createdBy for this realm.
   * @param createdBy
   */
  public void setCreatedBy(String createdBy) {
    this.createdBy = createdBy;
  }

  /**
   * Get the createdBy for this realm.
   * @return String createdBy
   */
  public String getCreatedBy() {
    return createdBy;
  }

  /**
   * Set the createDate for this realm.
   * @param createDate
   */
  public void setCreateDate(Date createDate) {
    this.createDate = createDate;
  }

  /**
   * Get the createDate for this realm.
   * @return Date createDate
   */
  public Date getCreateDate() {
    return createDate;
  }

  /**
   * Set the updatedBy for this realm.
   * @param updatedBy
   */
  public void setUpdatedBy(String updatedBy) {
    this.updatedBy = updatedBy;
  }

  /**
   * Get the updatedBy for this realm.
   * @return String updatedBy
   */
  public String getUpdatedBy() {
    return updatedBy;
  }

  /**
   * Set the updateDate for this realm.
   * @param updateDate
   */
  public void setUpdateDate(Date updateDate) {
    this.updateDate = updateDate;
  }

  /**
   * Get the updateDate for this realm.
   * @return Date updateDate
   */
  public Date getUpdateDate() {
    return updateDate;
  }
  
  /**
   * A realm is being created when its id is -1.
   * @see oracle.sysman.db.dv.model.DVBaseModel#isCreating()
   */
  @Override
  public boolean isCreating() {
    // -1 marks a realm not yet stored. initializeData uses the same check to decide whether to
    // load from the database.
    if (getId() == -1) {
      return true;
    }
    return false;
  }
  
  /**
   * Populates the model with data from the database.
   * Note: If it is a Realm creation, default attributes are set.
   */
    public void initializeData() {
      EMConnection conn = this.getEMConnection();
      // These version flags are read on every load. Mandatory realm support decides whether
      // realm_type is bound in the create and update SQL.
      setMandatoryRealmSupported(conn.isVersionEqualOrHigher("12.1"));
      versionEqualOrHigher122 = conn.isVersionEqualOrHigher("12.2");
      // New realms get default attributes and skip the database load. Because nothing is loaded,
      // no original object is recorded, so buildEditSQL can only be used after an existing realm
      // has been loaded.
      if (this.getId() == -1L) {
        initializeDefaultAttributes();
      }
      if (getId() != -1L) { // not creating an realm from scratch
        try {
          RealmService.initializeRealm(conn,this);
          List<RealmSecuredObjectModel> listRealmSecuredObjects =
          RealmService.getRealmSecuredObjects( conn, getId());
  
          s_log.debug("the list of associated rules is" + listRealmSecuredObjects);
          setExistingListOfRealmSecuredObjects(listRealmSecuredObjects);
  
          List<RealmAuthModel> listRealmAuths =
          RealmService.getRealmAuthorizations( conn, getId());

          s_log.debug("the list of associated rules is" + listRealmAuths);
          setExistingListOfRealmAuths(listRealmAuths);

          // The snapshot must be taken after both lists are set, because buildEditSQL works out
          // renames, updates, additions and deletions by comparing against it. If any load step
          // throws, no snapshot is taken and the error is rethrown.
          setOriginalObject(clone());
        } catch (Exception e) {
          s_log.error("Exception in initializeData" + e);
          throw new IllegalStateException("Exception in initializeData", e);
        }
      }
    }

  /**
   * Sets the list of Realm Secured Objects which are associated currently with the Realm
   * @param existingListOfRealmSecuredObjects
   */
  public void setExistingListOfRealmSecuredObjects(List<RealmSecuredObjectModel> existingListOfRealmSecuredObjects) {
    // Stores the list reference as given, without copying it. clone copies the list, so the saved
    // original does not share it.
    this.existingListOfRealmSecuredObjects = existingListOfRealmSecuredObjects;
  }

  /**
   * Gets the list of Realm Secured Objects which are associated currently with the Realm
   * @return List<RealmSecuredObjectModel>
   */
  public List<RealmSecuredObjectModel> getExistingListOfRealmSecuredObjects() {
    return existingListOfRealmSecuredObjects;
  }

  /**
   * Sets the list of Realm Authorizations which are associated currently with the Realm
   * @param existingListOfRealmAuths
   */
  public void setExistingListOfRealmAuths(List<RealmAuthModel> existingListOfRealmAuths) {
    this.existingListOfRealmAuths = existingListOfRealmAuths;
  }

  /**
   * Gets the list of Realm Authorizations which are associated currently with the Realm
   * @return List<RealmAuthModel>
   */
  public List<RealmAuthModel> getExistingListOfRealmAuths() {
    return existingListOfRealmAuths;
  }

  /**
   * Clones the realm together with copies of its lists of secured objects
   * and authorizations, so the original state can be compared in buildEditSQL.
   */
  @Override
  protected Object clone() {
    RealmModel clone;
    clone = null;

    try {
      // super.clone() is shallow, so the clone at first shares both list objects. Each list is
      // then replaced with a new list of cloned elements, which keeps later edits to this model
      // out of the saved original.
      clone = (RealmModel)super.clone();
      
      List<RealmSecuredObjectModel> origRealmSecuredObjectList = getExistingListOfRealmSecuredObjects();
      List<RealmSecuredObjectModel> clonedRealmSecuredObjectList = new ArrayList<RealmSecuredObjectModel>();

      Iterator itr = origRealmSecuredObjectList.iterator();
      while(itr.hasNext()) {
        RealmSecuredObjectModel origRealmSecObjModel = (RealmSecuredObjectModel)itr.next();
        clonedRealmSecuredObjectList.add((RealmSecuredObjectModel)origRealmSecObjModel.clone());
      }
      clone.setExistingListOfRealmSecuredObjects(clonedRealmSecuredObjectList); 

      List<RealmAuthModel> origRealmAuthList = getExistingListOfRealmAuths();
      List<RealmAuthModel> clonedRealmAuthList = new ArrayList<RealmAuthModel>();

      Iterator itr1 = origRealmAuthList.iterator();
      while(itr1.hasNext()) {
        RealmAuthModel origRealmAuthModel = (RealmAuthModel)itr1.next();
        clonedRealmAuthList.add((RealmAuthModel)origRealmAuthModel.clone());
      }
      clone.setExistingListOfRealmAuths(clonedRealmAuthList);

    } catch (CloneNotSupportedException e) {
      // If cloning fails, this returns null. initializeData would then store null as the original,
      // and buildEditSQL would fail on it.
      s_log.debug ("Cloning of RealmModel failed" + e);
    }
    return clone;
  }


  /**
   * Builds the list of sql statements to create a realm.
   * 1. First create the Realm
   * 2. Then add the list of secured objects associated with the Realm to the Realm.
   * 3. Then add the list of authorizations associated with the Realm
   *    to the Realm.
   * @return JdbcPrepareStatement
   */
  @Override
  public JdbcPrepareStatement  buildCreateSQL() {
    EMConnection conn = this.getEMConnection();
    JdbcPrepareStatement jPrepStmt = new JdbcPrepareStatement();

    // add Realm to be added
    String createSQL = (" DVSYS.DBMS_MACADM.CREATE_REALM(realm_name => ?, "
      + "description => ?, enabled => ?, audit_options => ? ); ");
     Object[] bindings= new Object[4];
    
    // The realm_type argument is added only when mandatory realms are supported. The array size
    // has to match the number of placeholders, which is 5 with realm_type and 4 without.
    if(isMandatoryRealmSupported()) 
    {
      createSQL = (" DVSYS.DBMS_MACADM.CREATE_REALM(realm_name => ?, "
      + "description => ?, enabled => ?, audit_options => ?, realm_type =>? ); ");
      bindings= new Object[5];
      // Bound as a string, so realmType 0 becomes "0". A null realmType becomes the text "null".
      bindings[4] = String.valueOf(getRealmType());
    } else {
       createSQL = (" DVSYS.DBMS_MACADM.CREATE_REALM(realm_name => ?, "
      + "description => ?, enabled => ?, audit_options => ? ); ");
       bindings= new Object[4];
    }
    bindings[0] = getName();
    bindings[1] = SQLUtil.replaceNullWithEmptyString(getDescription());
    bindings[2] = getEnabled();
    bindings[3] = getAuditOptions();
    // The realm has to be created first, because the statements for objects and authorizations
    // added below refer to it by name.
    jPrepStmt.addSqlString(createSQL, bindings);

    s_log.debug("The createSQL SQL is " + createSQL);

    // iterate over list of secured objects associated with the realm
    List<RealmSecuredObjectModel> currentRealmSecuredObjects = getExistingListOfRealmSecuredObjects();
    for (int i = 0; i < currentRealmSecuredObjects.size(); i++) {
      RealmSecuredObjectModel currentRealmSecObj =
        (RealmSecuredObjectModel)currentRealmSecuredObjects.get(i);
      s_log.debug("RealmSecuredObjectModel is" + currentRealmSecObj);

      String addObjectToRealmSQl = (" DVSYS.DBMS_MACADM.ADD_OBJECT_TO_REALM(realm_name => ?, "
        + "object_owner => ?, object_name => ?, object_type => ? ); ");

      // From this version on, the owner is passed through DBMS_ASSERT.ENQUOTE_NAME with FALSE,
      // which quotes the name as given without changing its case. Older versions bind the value
      // directly.
      if (conn.isVersionEqualOrHigher("11.2.0.1.0")) {
        addObjectToRealmSQl = (" DVSYS.DBMS_MACADM.ADD_OBJECT_TO_REALM(realm_name => ?, "
          + "object_owner => SYS.DBMS_ASSERT.ENQUOTE_NAME(?,FALSE), object_name => ?, object_type => ? ); ");
      }
      Object[] bindings1= new Object[4];
      bindings1[0] = getName();
      bindings1[1] = currentRealmSecObj.getOwner();
      bindings1[2] = currentRealmSecObj.getObjectName();
      bindings1[3] = currentRealmSecObj.getObjectType();
      jPrepStmt.addSqlString(addObjectToRealmSQl, bindings1);
      s_log.debug("The addObjectToRealmSQl SQL is " + addObjectToRealmSQl);
    }

    // iterate over list of authorizations associated with the realm
    List<RealmAuthModel> currentRealmAuths = getExistingListOfRealmAuths();
    for (int j = 0; j < currentRealmAuths.size(); j++) {
      RealmAuthModel currentRealmAuth =
        (RealmAuthModel)currentRealmAuths.get(j);
      s_log.debug("RealmAuthModel is" + currentRealmAuth);

      String addRealmAuthSQl = (" DVSYS.DBMS_MACADM.ADD_AUTH_TO_REALM(realm_name => ?, "
        + "grantee => ?, rule_set_name => ?, auth_options => ? ); ");

      if (conn.isVersionEqualOrHigher("11.2.0.1.0")) {
        addRealmAuthSQl = (" DVSYS.DBMS_MACADM.ADD_AUTH_TO_REALM(realm_name => ?, "
          + "grantee => SYS.DBMS_ASSERT.ENQUOTE_NAME(?,FALSE), rule_set_name => ?, auth_options => ? ); ");
      }
      
      Object[] bindings2= new Object[4];
      bindings2[0] = getName();
      bindings2[1] = currentRealmAuth.getGrantee();
      bindings2[2] = SQLUtil.replaceNullWithEmptyString(currentRealmAuth.getAuthRuleSetName());
      // String.valueOf turns a null auth option into the text "null" rather than a SQL NULL.
      bindings2[3] = String.valueOf(currentRealmAuth.getAuthOptions());
      jPrepStmt.addSqlString(addRealmAuthSQl, bindings2);

      s_log.debug("The RealmAuthModel SQL is " + addRealmAuthSQl);
    }
    return jPrepStmt;
  }

  /**
   * Builds the list of sql statements to edit a Realm.
   * 1. Rename the existing Realm if the name changed.
   * 2. Update the Realm if any attributes changed.
   * 3. Delete the removed secured objects.
   * 4. Add the new secured objects.
   * 5. Delete the removed Authorizations.
   * 6. Add the new Authorizations.
   * @return JdbcPrepareStatement
   */
  @Override
  public JdbcPrepareStatement  buildEditSQL() {
    EMConnection conn = this.getEMConnection();
    JdbcPrepareStatement jPrepStmt = new JdbcPrepareStatement();
    RealmModel originalRealm = (RealmModel)getOriginalObject();
    
    // Renaming comes first because every later statement refers to the realm by its new name in
    // getName(). Throws NullPointerException if the name is null.
    if (!getName().equals(originalRealm.getName())) {
      // add rename Realm to be added to model
      String renameSQl =
      (
       " DVSYS.DBMS_MACADM.RENAME_REALM(realm_name => ?, "
        + "new_name => ?); ");
      Object[] bindings= new Object[2];
      bindings[0]=originalRealm.getName();
      bindings[1]=getName();
      jPrepStmt.addSqlString(renameSQl, bindings);

      s_log.debug("The rename SQL is " + renameSQl);
    }
    
    if (hasAnyAttributesChanged()) {
      // add Realm to be addred to model
      String updateSQl = (" DVSYS.DBMS_MACADM.UPDATE_REALM(realm_name => ?, "
        + "description => ?, enabled => ?, audit_options => ? ); ");
      Object[] bindings= new Object[4];
      if(isMandatoryRealmSupported()){
        updateSQl = (" DVSYS.DBMS_MACADM.UPDATE_REALM(realm_name => ?, "
          + "description => ?, enabled => ?, audit_options => ?,  realm_type =>? ); ");
        bindings= new Object[5];
        bindings[4] = String.valueOf(getRealmType());
      } else {
        updateSQl = (" DVSYS.DBMS_MACADM.UPDATE_REALM(realm_name => ?, "
           + "description => ?, enabled => ?, audit_options => ? ); ");
           bindings= new Object[4];
      }
      bindings[0] = getName();
      bindings[1] = SQLUtil.replaceNullWithEmptyString(getDescription());
      bindings[2] = getEnabled();
      bindings[3] = getAuditOptions();
      jPrepStmt.addSqlString(updateSQl, bindings);

      s_log.debug("The updateSQl SQL is " + updateSQl);
    }

    List<RealmSecuredObjectModel> currentRealmSecObjs = getExistingListOfRealmSecuredObjects();
    List<RealmSecuredObjectModel> origRealmSecObjs =
      originalRealm.getExistingListOfRealmSecuredObjects();


    // iterate over the original realm list of secured objects to find
    // if any need to be deleted from the current list of secured objects
    for (int i = 0; i < origRealmSecObjs.size(); i++) {
      RealmSecuredObjectModel origRealmSecObj =
        (RealmSecuredObjectModel)origRealmSecObjs.get(i);

      boolean foundInCurrentList = false;

      for (int j = 0; j < currentRealmSecObjs.size(); j++) {
        RealmSecuredObjectModel currentRealmSecObj =
          (RealmSecuredObjectModel)currentRealmSecObjs.get(j);
        // Matching depends on RealmSecuredObjectModel.equals. Each pairwise scan costs size times
        // size, and a duplicate entry in the current list is added once for each copy.
        if (origRealmSecObj.equals(currentRealmSecObj)) {
          foundInCurrentList = true;
          break;
        }
      }
      // Deletion binds the original object's fields, because the current list no longer holds that
      // entry.
      if (!foundInCurrentList) {
        // add delete SecuredObjectFromRealm to be added to model
        String delSecuredObjectFromRealmSQl =
          (" DVSYS.DBMS_MACADM.DELETE_OBJECT_FROM_REALM(realm_name => ?, "
            + "object_owner => ?, object_name => ?, object_type => ? ); ");

        if (conn.isVersionEqualOrHigher("11.2.0.1.0")) {
          delSecuredObjectFromRealmSQl =
            (" DVSYS.DBMS_MACADM.DELETE_OBJECT_FROM_REALM(realm_name => ?, "
              + "object_owner => SYS.DBMS_ASSERT.ENQUOTE_NAME(?,FALSE), object_name => ?, object_type => ? ); ");
        }
        Object[] bindings= new Object[4];
        bindings[0] = getName();
        // Deletions come before additions. An object whose fields changed is not equal to its old
        // entry, so it is removed and added again instead of being updated.
        bindings[1] = origRealmSecObj.getOwner();
        bindings[2] = origRealmSecObj.getObjectName();
        bindings[3] = origRealmSecObj.getObjectType();
        jPrepStmt.addSqlString(delSecuredObjectFromRealmSQl, bindings);
        s_log.debug("The delSecuredObjectFromRealmSQl SQL is " +
                    delSecuredObjectFromRealmSQl);
      }
    }

    // iterate over the current list of secured objects and match with original
    // list to determine if new objects were added. If new objects added
    // then add them to the Realm.
    for (int i = 0; i < currentRealmSecObjs.size(); i++) {
      RealmSecuredObjectModel currentRealmSecObj =
        (RealmSecuredObjectModel)currentRealmSecObjs.get(i);
      boolean foundInOrigList = false;
      for (int j = 0; j < origRealmSecObjs.size(); j++) {
        RealmSecuredObjectModel origRealmSecObj =
          (RealmSecuredObjectModel)origRealmSecObjs.get(j);
        if (currentRealmSecObj.equals(origRealmSecObj)) {
          foundInOrigList = true;
          break;
        }
      }
      if (!foundInOrigList) {
        // add the secured object to the realm with the following sql
        String addObjectToRealmSQl =
          (" DVSYS.DBMS_MACADM.ADD_OBJECT_TO_REALM(realm_name => ?, "
            + "object_owner => ?, object_name => ?, object_type => ? ); ");

        if (conn.isVersionEqualOrHigher("11.2.0.1.0")) {
          addObjectToRealmSQl =
              (" DVSYS.DBMS_MACADM.ADD_OBJECT_TO_REALM(realm_name => ?, "
                + "object_owner => SYS.DBMS_ASSERT.ENQUOTE_NAME(?,FALSE), object_name => ?, object_type => ? ); ");
        }
        Object[] bindings= new Object[4];
        bindings[0] = getName();
        bindings[1] = currentRealmSecObj.getOwner();
        bindings[2] = currentRealmSecObj.getObjectName();
        bindings[3] = currentRealmSecObj.getObjectType();
        
        jPrepStmt.addSqlString(addObjectToRealmSQl, bindings);
        s_log.debug("The addObjectToRealmSQl SQL is " + addObjectToRealmSQl);
      }
    }
    // iterate over the original list of Realm Authorizations to find
    // if any need to be deleted from the current list of Realm Authorizations
    List<RealmAuthModel> currentRealmAuthObjs = getExistingListOfRealmAuths();
    List<RealmAuthModel> origRealmAuthObjs =
      originalRealm.getExistingListOfRealmAuths();

    // Authorization deletions run before additions. If they ran after, a changed authorization for
    // the same grantee could be added and then removed by grantee.
    for (int i = 0; i < origRealmAuthObjs.size(); i++) {
      RealmAuthModel origRealmAuthObj =
        (RealmAuthModel)origRealmAuthObjs.get(i);
      boolean foundInCurrentList = false;
      for (int j = 0; j < currentRealmAuthObjs.size(); j++) {
        RealmAuthModel currentRealmAuthObj =
          (RealmAuthModel)currentRealmAuthObjs.get(j);
        if (origRealmAuthObj.equals(currentRealmAuthObj)) {
          foundInCurrentList = true;
          break;
        }
      }
      // Authorizations are deleted by grantee alone. If a grantee's rule set or options change,
      // the old entry fails to match and is deleted, and the new one is added in the loop below.
      if (!foundInCurrentList) {
        String delAuthFromRealmSQl =
          (" DVSYS.DBMS_MACADM.DELETE_AUTH_FROM_REALM(realm_name => ?, grantee => ?); ");

        if (conn.isVersionEqualOrHigher("11.2.0.1.0")) {
          delAuthFromRealmSQl =
              (" DVSYS.DBMS_MACADM.DELETE_AUTH_FROM_REALM(realm_name => ?, "
                + "grantee => SYS.DBMS_ASSERT.ENQUOTE_NAME(?,FALSE)); ");
        }
        Object[] bindings= new Object[2];
        bindings[0] = getName();
        bindings[1] = origRealmAuthObj.getGrantee();
        jPrepStmt.addSqlString(delAuthFromRealmSQl, bindings);
        s_log.debug("The delAuthFromRealmSQl SQL is " + delAuthFromRealmSQl);
      }
    }

    for (int i = 0; i < currentRealmAuthObjs.size(); i++) {
      RealmAuthModel currentRealmAuthObj =
        (RealmAuthModel)currentRealmAuthObjs.get(i);
      boolean foundInOrigList = false;
      for (int j = 0; j < origRealmAuthObjs.size(); j++) {
        RealmAuthModel origRealmSecObj =
          (RealmAuthModel)origRealmAuthObjs.get(j);
        s_log.debug("oraigRealmSec Object is " + origRealmSecObj);
        s_log.debug("currentRealmAuthObj Object is " + currentRealmAuthObj);

        if (currentRealmAuthObj.equals(origRealmSecObj)) {
          foundInOrigList = true;
          break;
        }
      }
      if (!foundInOrigList) {
        String addAuthToRealmSQl =
          (" DVSYS.DBMS_MACADM.ADD_AUTH_TO_REALM(realm_name => ?, "
            + "grantee => ?, rule_set_name => ?, auth_options => ? ); ");

        if (conn.isVersionEqualOrHigher("11.2.0.1.0")) {
          addAuthToRealmSQl =
              (" DVSYS.DBMS_MACADM.ADD_AUTH_TO_REALM(realm_name => ?, "
                + "grantee => SYS.DBMS_ASSERT.ENQUOTE_NAME(?,FALSE), rule_set_name => ?, auth_options => ? ); ");
        }
        Object[] bindings= new Object[4];
        bindings[0] = getName();
        bindings[1] = currentRealmAuthObj.getGrantee();
        // A missing rule set name is bound as an empty string, as in buildCreateSQL.
        bindings[2] = SQLUtil.replaceNullWithEmptyString(currentRealmAuthObj.getAuthRuleSetName());
        bindings[3] = String.valueOf(currentRealmAuthObj.getAuthOptions());
        
        jPrepStmt.addSqlString(addAuthToRealmSQl, bindings);
        s_log.debug("The addAuthToRealmSQl SQL is " + addAuthToRealmSQl);
      }
    }
    return jPrepStmt;
  }

  /**
   * Check to see if any of the attributes of the Realm changed.   If
   * any changed return true;
   * @return boolean
   */
  private boolean hasAnyAttributesChanged() {
    RealmModel origRealm = (RealmModel)getOriginalObject();

    boolean hasAttributesChanged = false;

    // The else-if chain stops at the first difference, which is enough because the result is only
    // a yes or no. getDescription never returns null, so this null check always passes, and an
    // empty description compares as " ".
    if ((getDescription() != null) &&
        (!getDescription().equals(origRealm.getDescription()))) {
      hasAttributesChanged = true;

    } else if ((getEnabled() != null) &&
               (!getEnabled().equals(origRealm.getEnabled()))) {

      hasAttributesChanged = true;
    } else if (getAuditOptions() != origRealm.getAuditOptions()) {
      hasAttributesChanged = true;
    } else if (getRealmType() != origRealm.getRealmType()) { 
      hasAttributesChanged = true;
    }

    return hasAttributesChanged;

  }
  
  /**
   * delete a Realm.
   * @return
   * @throws Exception
   */
  public boolean delete() throws Exception {
    boolean result = false;
    // Deletion is delegated to RealmService, which uses this model and the current connection.
    // Exceptions are passed on to the caller.
    result = RealmService.deleteRealm(getEMConnection(), this);
    
    return result;
  }

  /**
   * deletes a Realm and all the associated rules of the realm
   * @return
   * @throws Exception
   */
  public boolean deleteCascade() throws Exception {
    boolean result = false;
    // Like delete, but through RealmService.deleteRealmCascade. Exceptions are passed on to the
    // caller.
    result = RealmService.deleteRealmCascade(getEMConnection(), this);
    return result;
  }
 
  
  /**
   * To initialize the Default Attributes for a Realm.
   */
   private void initializeDefaultAttributes() {
   this.enabled="Y";
   this.auditOptions=1L;
   // New realms start as optional with audit option 1, even though the field default for realmType
   // is 1 (mandatory).
   this.realmType=0L; // By default we consider the Realm as optional.
  }
  
  /**
   * To know whether a Realm is Oracle defined
   * @return boolean 
   */
  private boolean isOracleDefinedRealm() {
   // Ids up to and including 50, along with zero and negatives such as the -1 of an unsaved realm,
   // are reported as Oracle defined.
   if(getId()>50)
    return false;
   else 
    return true;
  }
  /**
   * Gets whether a Realm is Oracle defined by calling the method isOracleDefinedRealm
   * and returns it as a String Y or N
   * @return
   */
  public String getOracleDefinedRealm() {
    if(isOracleDefinedRealm())
      return "Y";
    else
      return "N";
  }
  public void setAssociatedPolicy(String associatedPolicy) {
    this.associatedPolicy=associatedPolicy;
  }
  public String getAssociatedPolicy() {
   return associatedPolicy;
  }
  public void setAssociatedPolicyId(Long associatedPolicyId) {
    this.associatedPolicyId=associatedPolicyId;
  }
  public Long getAssociatedPolicyId() {
    return associatedPolicyId;
  }
  
  /** Returns whether the database is Oracle 12.2 or a later version
   * @return
   */
  public boolean getVersionEqualOrHigher12_2() {
    return versionEqualOrHigher122; 
  } 

}
