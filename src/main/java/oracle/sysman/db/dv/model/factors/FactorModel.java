/*
 * Models one factor with its identities, each identity's identity maps to child factors and its
 * OLS policy labels, and turns that model into queued DVSYS.DBMS_MACADM procedure calls with
 * positional bindings. initializeData either fills defaults for a new factor (id -1) or loads the
 * factor and its identity tree through FactorService, then stores a clone as the original object.
 * buildCreateSQL emits the calls that build the whole tree. buildEditSQL compares the edited state
 * with that stored original and emits only the rename, update, delete, create and change calls
 * needed, ordered so that a factor link is present before an identity map uses it. Nothing is run
 * here: every statement goes into a JdbcPrepareStatement for the caller.
 */
package oracle.sysman.db.dv.model.factors;

import java.sql.SQLException;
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
 * Instances start empty: the attribute fields stay null until a setter,
 * initializeDefaultAttributes or FactorService.initializeFactor fills them, so every getter except
 * getDescription can return null.
 */
@SuppressWarnings("serial")
public class FactorModel extends DVBaseModel implements Cloneable
{

  public FactorModel()
  {
  }

  /**
   * Only the name is set; the other attributes wait for initializeData or the setters, and the
   * identity list starts empty.
   */
  public FactorModel(String name)
  {
    setName(name);
  }
  
  /**
   * Called only from initializeData when the id is -1, that is for a factor not yet stored. The
   * ids, the type name and the meaning strings stay null. The option codes get fixed starting
   * values, which buildCreateSQL binds into CREATE_FACTOR unchanged.
   */
  private void initializeDefaultAttributes(){
    // A single space, the same value getDescription returns for a null description.
    description     = " ";
    getExpr         = "";
    validateExpr    = "";
    assignRuleSetName    = "";
    
    // Starting codes for a new factor. With auditOptions 1, getAuditOptionsMeaning looks up the
    // FACTOR_AUDIT_ALWAYS text.
    identifiedBy = 2L;
    evalOptions = 0L;
    labeledBy   = 0L;
    
    failOptions     = 1L;
    auditOptions    = 1L;
  }

  /**
   * Shared class logger. The SQL builders write each statement text and the model objects they
   * visit at debug level.
   */
  private static final Log4jLogger s_log = Log4jLogger.getInstance(FactorModel.class);

  /*Data from database*/

  List<FactorIdentityModel> existingListOfFactorIdentities = new ArrayList<FactorIdentityModel>();

  /**
   * Stored as given; getDescription turns null into a single space on the way out.
   */
  private String description;
  /**
   * Only the type name is bound into CREATE_FACTOR and UPDATE_FACTOR; the id is carried alongside
   * it.
   */
  private Long factorTypeId;
  private String factorTypeName;
  private Long assignRuleSetId;
  private String assignRuleSetName;
  private String getExpr;
  private String validateExpr;
  /**
   * Numeric option codes. Their display texts sit in the matching Meaning fields, which only
   * setters fill. Audit has no such field: its text is worked out in getAuditOptionsMeaning.
   */
  private Long identifiedBy;
  private String identifiedByMeaning;
  private Long labeledBy;
  private String labeledByMeaning;
  private Long evalOptions;
  private String evalOptionsMeaning;
  private Long auditOptions;
  private Long failOptions;
  private String failOptionsMeaning;
  private Long version;
  private String createdBy;
  private Date createDate;
  private String updatedBy;
  private Date updateDate;

  private String namespace;
  private String namespaceAttribute;

	public void setDescription(String description)
  {
    this.description = description;
  }

  /**
   * Never returns null. Both SQL builders and hasAnyAttributesChanged read the description through
   * this getter, so a null description is sent and compared as a single space.
   */
  public String getDescription()
  {
    if (description == null)
      return " ";
    return description;
  }

  public void setFactorTypeId(Long factorTypeId)
  {
    this.factorTypeId = factorTypeId;
  }

  public Long getFactorTypeId()
  {
    return factorTypeId;
  }

  public void setFactorTypeName(String factorTypeName)
  {
    this.factorTypeName = factorTypeName;
  }

  public String getFactorTypeName()
  {
    return factorTypeName;
  }
  
  public void setAssignRuleSetId(Long assignRuleSetId)
  {
    this.assignRuleSetId = assignRuleSetId;
  }

  public Long getAssignRuleSetId()
  {
    return assignRuleSetId;
  }

  public void setAssignRuleSetName(String assignRuleSetName)
  {
    this.assignRuleSetName = assignRuleSetName;
  }

  public String getAssignRuleSetName()
  {
    return assignRuleSetName;
  }

  public void setGetExpr(String getExpr)
  {
    this.getExpr = getExpr;
  }

  public String getGetExpr()
  {
    return getExpr;
  }

  public void setValidateExpr(String validateExpr)
  {
    this.validateExpr = validateExpr;
  }

  public String getValidateExpr()
  {
    return validateExpr;
  }

  public void setIdentifiedBy(Long identifiedBy)
  {
    this.identifiedBy = identifiedBy;
  }

  public Long getIdentifiedBy()
  {
    return identifiedBy;
  }

  public void setIdentifiedByMeaning(String identifiedByMeaning)
  {
    this.identifiedByMeaning = identifiedByMeaning;
  }

  public String getIdentifiedByMeaning()
  {
    return identifiedByMeaning;
  }

  public void setLabeledBy(Long labeledBy)
  {
    this.labeledBy = labeledBy;
  }

  public Long getLabeledBy()
  {
    return labeledBy;
  }

  public void setLabeledByMeaning(String labeledByMeaning)
  {
    this.labeledByMeaning = labeledByMeaning;
  }

  public String getLabeledByMeaning()
  {
    return labeledByMeaning;
  }

  public void setEvalOptions(Long evalOptions)
  {
    this.evalOptions = evalOptions;
  }

  public Long getEvalOptions()
  {
    return evalOptions;
  }

  public void setEvalOptionsMeaning(String evalOptionsMeaning)
  {
    this.evalOptionsMeaning = evalOptionsMeaning;
  }

  public String getEvalOptionsMeaning()
  {
    return evalOptionsMeaning;
  }
  
  public void setAuditOptions(Long auditOptions)
  {
    this.auditOptions = auditOptions;
  }

  public Long getAuditOptions()
  {
    return auditOptions;
  }
  
  /**
   * Turns the audit option code into a localised text from rscBundle. Only the exact codes 0, 1,
   * 2, 4, 8, 16, 32 and 64 have a text. Any other value falls through every branch and yields the
   * empty string; for example 6 (2 plus 4) gives no text.
   */
  public String getAuditOptionsMeaning()
  {
    Long auditOption = getAuditOptions();
    String meaning = "";
    // Any exception here is swallowed and the empty string is returned. That includes the
    // NullPointerException from a null audit option and a failing bundle lookup.
    try{
      if(auditOption.longValue() == 0L){
           meaning = rscBundle.getString("FACTOR_AUDIT_OFF");
      }else  if(auditOption.longValue() == 1L){
          meaning = rscBundle.getString("FACTOR_AUDIT_ALWAYS");
      }else if(auditOption.longValue() == 2L){
           meaning = rscBundle.getString("FACTOR_AUDIT_ON_GET_ERROR");
      }else if(auditOption.longValue() == 4L){
         meaning = rscBundle.getString("FACTOR_AUDIT_ON_GET_NULL");
      }else if(auditOption.longValue() == 8L){
         meaning = rscBundle.getString("FACTOR_AUDIT_ON_VALIDATE_ERROR");  
      }else if(auditOption.longValue() == 16L){
         meaning = rscBundle.getString("FACTOR_AUDIT_ON_VALIDATE_FALSE");  
      }else if(auditOption.longValue() == 32L){
         meaning = rscBundle.getString("FACTOR_AUDIT_ON_TRUST_LEVEL_NULL");
      }else if(auditOption.longValue() == 64L){
         meaning = rscBundle.getString("FACTOR_AUDIT_ON_TRUST_LEVEL_NEG");
      }
    }catch(Exception e){}
    return meaning;
  }

  public void setFailOptions(Long failOptions)
  {
    this.failOptions = failOptions;
  }

  public Long getFailOptions()
  {
    return failOptions;
  }

  public void setFailOptionsMeaning(String failOptionsMeaning)
  {
    this.failOptionsMeaning = failOptionsMeaning;
  }

  public String getFailOptionsMeaning()
  {
    return failOptionsMeaning;
  }

  public void setVersion(Long version)
  {
    this.version = version;
  }

  public Long getVersion()
  {
    return version;
  }

  public void setCreatedBy(String createdBy)
  {
    this.createdBy = createdBy;
  }

  public String getCreatedBy()
  {
    return createdBy;
  }

  public void setCreateDate(Date createDate)
  {
    this.createDate = createDate;
  }

  public Date getCreateDate()
  {
    return createDate;
  }

  public void setUpdatedBy(String updatedBy)
  {
    this.updatedBy = updatedBy;
  }

  public String getUpdatedBy()
  {
    return updatedBy;
  }

  public void setUpdateDate(Date updateDate)
  {
    this.updateDate = updateDate;
  }

  public Date getUpdateDate()
  {
    return updateDate;
  }

  public void setNamespace(String namespace)
  {
    this.namespace = namespace;
  }

  public String getNamespace()
  {
    return namespace;
  }

  public void setNamespaceAttribute(String namespaceAttribute)
  {
    this.namespaceAttribute = namespaceAttribute;
  }

  public String getNamespaceAttribute()
  {
    return namespaceAttribute;
  }



	/**
	 * Queues CREATE_FACTOR first, because every later call names this factor. Then, for each
	 * identity in list order, it queues CREATE_IDENTITY, the identity's maps with any factor links
	 * they need, and its policy labels. The original object is never read, so this works for a
	 * factor that initializeData gave defaults.
	 */
	@Override
  public JdbcPrepareStatement buildCreateSQL(){

    JdbcPrepareStatement jPrepStmt  = new JdbcPrepareStatement();
    String createSQL =  " DVSYS.DBMS_MACADM.CREATE_FACTOR(factor_name => ?, factor_type_name => ?, description => ?, "+
                        "rule_set_name => ?, get_expr => ?, validate_expr => ? ,identify_by => ?, labeled_by => ?, "+
                        "eval_options => ?, audit_options => ?, fail_options => ? ); ";
    // Eleven bindings in the same order as the eleven named parameters of the statement above;
    // adding or removing a parameter means changing both together. Only the description is guarded
    // against null, by its getter.
    Object bindings[] = {this.getName(), this.getFactorTypeName(), this.getDescription(), this.getAssignRuleSetName(),
                         this.getGetExpr(), this.getValidateExpr(), this.getIdentifiedBy(), this.getLabeledBy(), this.getEvalOptions(), this.getAuditOptions(), this.getFailOptions()};
    jPrepStmt.addSqlString(createSQL, bindings);
    s_log.debug("The createSQL SQL is " + createSQL);
            
    // Iterates the live list returned by the getter, not a copy. An empty list yields just the
    // CREATE_FACTOR call.
    List<FactorIdentityModel> currentFactorIdentityObjects = this.getExistingListOfFactorIdentities();

    /*
     * Keep track of the child factor while we have loop through the identities
     * and add that as a factor link.
     */
    List<String> listOfChildFactorsAddedAsFactorLinks = new ArrayList<String>();
    for(int i=0; i< currentFactorIdentityObjects.size(); i++){
      FactorIdentityModel currentFactorIdentityModel = (FactorIdentityModel)currentFactorIdentityObjects.get(i);
      s_log.debug("FactorIdentityModel is" + currentFactorIdentityModel.toStringDebug());
      // Each identity is created before its maps and labels, because those calls address the
      // identity by this factor's name and the identity value.
      String addIdentitySQl =  " DVSYS.DBMS_MACADM.CREATE_IDENTITY(factor_name => ?, value => ?, trust_level => ? ); ";
      Object bindings1[] = {this.getName(), currentFactorIdentityModel.getValue(),currentFactorIdentityModel.getTrustLevel() };
      jPrepStmt.addSqlString(addIdentitySQl, bindings1);
      s_log.debug("The addObjectToRealmSQl SQL is " + addIdentitySQl);

      // The name list above spans all identities, while this mapping list is per identity. A child
      // factor linked while handling the first identity is therefore not linked again for a later
      // one.
      List<FactorIdentityMappingModel> identityMappingList =currentFactorIdentityModel.getExistingListOfIdentityMappings();
      Iterator itr = identityMappingList.iterator();
      while(itr.hasNext()){
        FactorIdentityMappingModel mappingObj = (FactorIdentityMappingModel)itr.next();
        s_log.debug("FactorIdentityMappingModel is" + mappingObj);
        /*
        * Several mappings of an identity can refer to the same child factor, so the factor link
        * for a child factor is added only once; the list records the child factors already linked.
        */
        if(!listOfChildFactorsAddedAsFactorLinks.contains(mappingObj.getChildFactorName())){
          // Also need to add the factor link.
         Object bindArray[]; 
         // Example: identities A and B both map to child factor C. A's first mapping queues
         // ADD_FACTOR_LINK(parent, C, 'Y') and records C, so neither A's later mappings nor B's
         // mappings to C queue it again.
         bindArray = new Object[3];
         String addFactorLinkSQL = " DVSYS.DBMS_MACADM.ADD_FACTOR_LINK(parent_factor_name => ?, child_factor_name => ?, label_indicator => ?); ";
         bindArray[0] = this.getName();
         bindArray[1] = mappingObj.getChildFactorName();
         // Every link added in this class carries the label indicator 'Y'; buildEditSQL uses the
         // same value.
         bindArray[2] = "Y";
         // Queued before the CREATE_IDENTITY_MAP below that names the same child factor, so the
         // link exists when the map refers to it.
         jPrepStmt.addSqlString(addFactorLinkSQL, bindArray);
         listOfChildFactorsAddedAsFactorLinks.add(mappingObj.getChildFactorName());
        }
        String createIdentityMappingSQl =  " DVSYS.DBMS_MACADM.CREATE_IDENTITY_MAP(identity_factor_name => ?, identity_factor_value => ?, parent_factor_name => ?, "+
                              "child_factor_name => ?, operation => ?, operand1 => ? ,operand2 => ? ); ";
        
        // This factor is both the identity's factor and the parent factor, so its name is bound
        // twice. Both operands are bound as the mapping holds them, whereas buildEditSQL passes
        // operand2 through SQLUtil.replaceNullWithEmptyString.
        Object bindings2[] = {this.getName(), currentFactorIdentityModel.getValue(),
                                          this.getName(),
                                          mappingObj.getChildFactorName(), mappingObj.getOperationCode(),
                                          mappingObj.getOperand1(), mappingObj.getOperand2()};
        jPrepStmt.addSqlString(createIdentityMappingSQl, bindings2);
        s_log.debug("The createIdentityMappingSQl SQL is " + createIdentityMappingSQl);
      }
      
      //Add Ols Policy Labels
      List<FactorIdentityPolicyLabelModel> curPolLabelList = currentFactorIdentityModel.getExistingListOfPolicyLabels();
      Iterator itr1 = curPolLabelList.iterator();
      while(itr1.hasNext()){
        FactorIdentityPolicyLabelModel policyLabelObj = (FactorIdentityPolicyLabelModel)itr1.next();
        // Labels of an identity are queued after all of its maps and need no factor link.
        String addOlsPolicyLabelSQl =  " DVSYS.DBMS_MACADM.CREATE_POLICY_LABEL(identity_factor_name => ?, identity_factor_value => ?, policy_name => ?, label => ?); ";
        
        Object bindings3[] = {this.getName(), currentFactorIdentityModel.getValue(),
                                          policyLabelObj.getPolicyName(),
                                          policyLabelObj.getLabel()};
        jPrepStmt.addSqlString(addOlsPolicyLabelSQl, bindings3);
        s_log.debug("The addOlsPolicyLabelSQl SQL is " + addOlsPolicyLabelSQl);
      }

    }
    // Nothing has run yet; the caller decides what happens with the queued statements.
    return jPrepStmt;
  
  }

  /**
   * Stores the list reference itself, so later changes the caller makes to that list show up in
   * the next buildCreateSQL or buildEditSQL call.
   */
  public void setExistingListOfFactorIdentities(List<FactorIdentityModel> existingListOfFactorIdentities)
  {
    this.existingListOfFactorIdentities = existingListOfFactorIdentities;
  }

  public List<FactorIdentityModel> getExistingListOfFactorIdentities()
  {
    return existingListOfFactorIdentities;
  }
  
  /**
   * An id of -1 marks a factor not yet stored: it gets default attributes and no original object,
   * so only buildCreateSQL suits it. Any other id loads the factor and its identity list, then
   * runs one mappings query and one labels query per identity; n identities cost 2n further
   * lookups.
   */
  public void initializeData()
  {
    EMConnection conn = this.getEMConnection();
    if(this.getId() == -1)this.initializeDefaultAttributes();
    s_log.debug("#### RealmModel initializeData called");
    if (this.getId() != -1)
    {
      try
      {
        FactorService.initializeFactor(conn, this);
        // The identities come back without their children. The loop below attaches maps and labels
        // to each identity before the clone is taken, so the snapshot holds them as well.
        List<FactorIdentityModel> listIdentityObjects = FactorService.getIdentityObjects(conn, this.getId());
        s_log.debug("the list of associated rules is" + listIdentityObjects);
        this.setExistingListOfFactorIdentities(listIdentityObjects);

        if (listIdentityObjects != null)
        {
          Iterator itr = listIdentityObjects.iterator();
          while (itr.hasNext())
          {
            FactorIdentityModel identityModel = (FactorIdentityModel)itr.next();
            // Mappings are looked up by the identity's own factor id and identity id; labels by
            // the identity id alone.
            List<FactorIdentityMappingModel> identityMappinglist = FactorService.getIdentityMappings(conn, identityModel.getFactorId(), 
                                                                                                          identityModel.getId());
            identityModel.setExistingListOfIdentityMappings(identityMappinglist);
            List<FactorIdentityPolicyLabelModel> identityPolicyLabelList = FactorService.getOLSPolicyLabelLinkedToIdentity(conn, 
                                                                                                          identityModel.getId());
            identityModel.setExistingListOfPolicyLabels(identityPolicyLabelList);
          }
        }
      /* keep a copy of the loaded state as the original object, which buildEditSQL compares against */
        this.setOriginalObject(this.clone());
      }
      catch (Exception e)
      {
        // A load failure is rethrown, since no original object is set for buildEditSQL.
        s_log.error("Exception in initializeData" +e);
        // Checked and unchecked failures alike are wrapped in an unchecked IllegalStateException,
        // with the original exception as its cause.
        throw new IllegalStateException("Exception in initializeData", e);
      }

    }

  }
  
  /**
   * super.clone copies every field reference. The identity list is then replaced by a new list of
   * cloned identities, so adding or removing identities in the live list leaves the snapshot's
   * list as it was. If super.clone throws CloneNotSupportedException, the failure is only logged
   * and null is returned.
   */
  @Override
  protected Object clone(){

    FactorModel clone = null;
    try{
      clone = (FactorModel)super.clone();

      List<FactorIdentityModel> origFactorIdentitiesList = this.getExistingListOfFactorIdentities();
      List<FactorIdentityModel>  clonedFactorIdentitiesList =  new ArrayList<FactorIdentityModel>();
      
      // An empty identity list gives an empty cloned list; the source list must not be null.
      Iterator itr = origFactorIdentitiesList.iterator();
      while(itr.hasNext()){
        FactorIdentityModel origIdentityModel = (FactorIdentityModel)itr.next();
        s_log.debug("Factor Cloning ### original FactorIdenitity Model is " +origIdentityModel);
        clonedFactorIdentitiesList.add((FactorIdentityModel)origIdentityModel.clone());
      }
      s_log.debug("Factor Cloning ###cloned factor Idenitity List i s" +clonedFactorIdentitiesList);
      clone.setExistingListOfFactorIdentities(clonedFactorIdentitiesList);

    }catch(CloneNotSupportedException e){
      s_log.debug("Cloning of RealmModel failed" +e);
    }
    return clone;
  }
  
  
	/**
	 * Needs the original object that initializeData stores. Queues statements in five phases:
	 * rename; factor update; removal of identities that are gone, with their maps, labels and
	 * links that are no longer needed; creation of new identities; and, for identities present in
	 * both lists, changes to value, trust level, labels and maps. Identities are matched with
	 * isSameIdentity, while labels and maps are matched with equals.
	 */
	@Override
  public JdbcPrepareStatement buildEditSQL()
  {
    JdbcPrepareStatement jPrepStmt = new JdbcPrepareStatement();
    
    //get the originalFactor
    FactorModel originalFactor = (FactorModel)this.getOriginalObject();
    s_log.debug("originalFactor = " + originalFactor);
    
    /*
     * Step 0: Compare the name of factor with original factor if name have changed then add rename command.
     */
    
    if(!this.getName().equals(originalFactor.getName())){
      //present name is different from original name
      String renameSQl = " DVSYS.DBMS_MACADM.RENAME_FACTOR(factor_name => ?, new_factor_name => ?); ";
      // The old name is bound here, and every later statement binds the new one, so the rename has
      // to be queued ahead of them all.
      Object bindings[] = {originalFactor.getName(), this.getName()};
      jPrepStmt.addSqlString(renameSQl, bindings);
      s_log.debug("The rename SQL is " + renameSQl);
    }
    
    /*
     * Step 1: Compare the attributes of the present edit object with original factor and see if any of the attributes have changed.
     */
    if(this.hasAnyAttributesChanged()){
      // Sends all eleven attributes at once when any one of the ten compared fields differs. The
      // factor name bound is the current one, which the rename queued earlier already put in
      // place.
      String  updateSQl = " DVSYS.DBMS_MACADM.UPDATE_FACTOR(factor_name => ?, factor_type_name => ?, description => ?, "+
                          "rule_set_name => ?, get_expr => ?, validate_expr => ? ,identify_by => ?, labeled_by => ?, "+
                          "eval_options => ?, audit_options => ?, fail_options => ? ); ";
      Object bindings[] = {this.getName(), this.getFactorTypeName(), SQLUtil.replaceNullWithEmptyString(this.getDescription()),
                                SQLUtil.replaceNullWithEmptyString(this.getAssignRuleSetName()), SQLUtil.replaceNullWithEmptyString(this.getGetExpr()), SQLUtil.replaceNullWithEmptyString(this.getValidateExpr()),
                                this.getIdentifiedBy(), this.getLabeledBy(), this.getEvalOptions(),
                                this.getAuditOptions(), this.getFailOptions()
                               };
      jPrepStmt.addSqlString(updateSQl, bindings);
      s_log.debug("The updateSQl SQL is " + updateSQl);
    }
    //Step1: Finished.
    
    List<FactorIdentityModel> currentIdentityObjs = this.getExistingListOfFactorIdentities();
    // The snapshot's identity list. clone gave the snapshot its own list, so identities added or
    // removed since loading show up as differences between the two lists.
    List<FactorIdentityModel> origIdentityObjs = originalFactor.getExistingListOfFactorIdentities();
    
    // Three name lists drive the factor links across all steps: child factors linked in the
    // database now, child factors whose link is queued for deletion, and child factors whose link
    // is queued for adding. The last two keep each DELETE_FACTOR_LINK and ADD_FACTOR_LINK to at
    // most once per child factor across the whole method.
    List<String> listOfChildFactorsAddedAsFactorLinks = new ArrayList<String>();
    List<String> listOfChildFactorsToBeDeletedAsFactorLinks = new ArrayList<String>();
    List<String> listOfChildFactorsToBeAddedAsFactorLinks = new ArrayList<String>();
    
    try{
      // Child factors currently linked in the database; used to decide which links must be added
      // or deleted. On a SQLException the edit stops, since the links cannot be worked out.
      listOfChildFactorsAddedAsFactorLinks = FactorService.getChildFactorList(getEMConnection(getTargetName(), getTargetType()),this.getId());
    }catch(SQLException e){
      s_log.error("Exception while getting child factors" +e);
      throw new IllegalStateException("Exception while getting child factors", e);
    }
    
    /*
     * Step 2:  Loop through the original Identities and see if they are still being defined in the present edit object
     */
    for(int i=0; i< origIdentityObjs.size(); i++){
      FactorIdentityModel origIdentityObj = origIdentityObjs.get(i);
      
      // Nested search: n original and m current identities cost up to n times m isSameIdentity
      // calls here, and the same again in steps 3 and 4.
      boolean foundInCurrentList = false;
      for(int j = 0; j < currentIdentityObjs.size(); j++){
      FactorIdentityModel currentIdentityObj = currentIdentityObjs.get(j);
      
      if(origIdentityObj.isSameIdentity(currentIdentityObj)){
        foundInCurrentList = true;
        break;
      }
      }
      //check if the current state is still having the origIdentityModel, if not add delete SQL
      if(!foundInCurrentList){
        
         /* The identity mappings of the identity are deleted before the identity itself. */
        String delIdentityMappingFromIdentitySQl =  " DVSYS.DBMS_MACADM.DELETE_IDENTITY_MAP(identity_factor_name => ?, identity_factor_value => ?, parent_factor_name => ?, "+
                                  "child_factor_name => ?, operation => ?, operand1 => ? ,operand2 => ? ); ";
        // Each map of a removed identity is deleted under the value from the snapshot, since that
        // identity is not in the current list.
        List<FactorIdentityMappingModel> identityMappingList = origIdentityObj.getExistingListOfIdentityMappings();
        
        if(identityMappingList != null && identityMappingList.size() > 0){
          Iterator itr = identityMappingList.iterator();
          while(itr.hasNext()){
            FactorIdentityMappingModel mappingObj = (FactorIdentityMappingModel)itr.next();
            // Only operand2 is passed through SQLUtil.replaceNullWithEmptyString, as in every
            // identity map call this method builds.
            Object bindings[] = {
                              this.getName(), origIdentityObj.getValue(),
                              this.getName(),
                              mappingObj.getChildFactorName(), mappingObj.getOperationCode(),
                              mappingObj.getOperand1(),  SQLUtil.replaceNullWithEmptyString(mappingObj.getOperand2())};

            jPrepStmt.addSqlString(delIdentityMappingFromIdentitySQl, bindings);
            //If the mapping exists ,check if we need to delete the factor link SQL 
            /*
             * Several mappings can refer to the same child factor. listOfChildFactorsToBeDeletedAsFactorLinks
             * records the factor links already marked for deletion, so that each link is deleted only once,
             * and only when no current identity still has a mapping to that child factor.
             */
            if(listOfChildFactorsAddedAsFactorLinks != null && listOfChildFactorsAddedAsFactorLinks.contains(mappingObj.getChildFactorName())){
              if(!listOfChildFactorsToBeDeletedAsFactorLinks.contains(mappingObj.getChildFactorName())){
              //check if such a mapping operation exist in the current identity object list
                boolean mappingExists = false;
                // Scans every map of every current identity for the same child factor name;
                // operation and operands play no part. Example: removed identity X mapped to child
                // C, and current identity Y still maps to C with another operation, so C's link
                // stays.
                for(int k=0; k< currentIdentityObjs.size(); k++){
                    FactorIdentityModel identityObj = (FactorIdentityModel)currentIdentityObjs.get(k);
                    List<FactorIdentityMappingModel> mappingList = identityObj.getExistingListOfIdentityMappings();
                    if(mappingList == null || mappingList.size() <= 0)continue;
                    Iterator mapItr = mappingList.iterator();
                    while(mapItr.hasNext()){
                     FactorIdentityMappingModel targetMappingObj = (FactorIdentityMappingModel)mapItr.next();
                     if(mappingObj.getChildFactorName().equals(targetMappingObj.getChildFactorName())){
                       mappingExists  =true;
                       break;
                     }
                    }
                }
                if(!mappingExists){
                      // no mapping with this currentIdentityObj exists, hence we need to remove the factor link.
                      listOfChildFactorsToBeDeletedAsFactorLinks.add(mappingObj.getChildFactorName());
                    }
                }
              }
            }//end of identity mapping loop.
        }// end of identity mapping if

        // Labels of the removed identity are deleted after its maps and before the DELETE_IDENTITY
        // that follows.
        List<FactorIdentityPolicyLabelModel> polLabelsList = origIdentityObj.getExistingListOfPolicyLabels();
        if(polLabelsList != null && polLabelsList.size() > 0){
          Iterator itr = polLabelsList.iterator();
          while(itr.hasNext()){
            FactorIdentityPolicyLabelModel polLabel = (FactorIdentityPolicyLabelModel)itr.next();
            getDeletePolicyLabelSQL(jPrepStmt, origIdentityObj, polLabel);
          }
        }
        
        String delIdentityFromFactorSQl =  " DVSYS.DBMS_MACADM.DELETE_IDENTITY(factor_name => ?, value => ?); ";
        Object bindings[] = {this.getName(), origIdentityObj.getValue()};
        jPrepStmt.addSqlString(delIdentityFromFactorSQl, bindings);
        s_log.debug("The delIdentityFromFactorSQl SQL is " + delIdentityFromFactorSQl);
        
      } //end of if for checking delete of FactorIdentity
    }//end of origIdentityObjs
    
    //Delete all the factor links which are no longer required.
    for(int h = 0; h < listOfChildFactorsToBeDeletedAsFactorLinks.size(); h++){
      // Link deletions come after the map deletions of all removed identities, so each
      // DELETE_FACTOR_LINK follows the map deletions that used that link. A child in the database
      // list that no removed identity mapped is left alone.
      getDeleteFactorLinkSQL(jPrepStmt, this.getName(), listOfChildFactorsToBeDeletedAsFactorLinks.get(h));
    }
    /*
     * Step 2: Finished
     */
        
    /*
     * Step 3:  Loop through the new factor identity objects and see if there are any new objects created for this factor.
     */
    for(int i=0; i< currentIdentityObjs.size(); i++){
      FactorIdentityModel currentIdentityObj = (FactorIdentityModel)currentIdentityObjs.get(i);
      boolean foundInOrigList = false;
      for(int j=0; j< origIdentityObjs.size(); j++){
        FactorIdentityModel origIdentityObj = (FactorIdentityModel)origIdentityObjs.get(j);
        if(currentIdentityObj.isSameIdentity(origIdentityObj)){
          foundInOrigList = true;
          break;
        }
      }
      // An identity with no isSameIdentity match in the snapshot counts as new.
      if(!foundInOrigList){
        /* 
         * Create the new identity in the factor, then its identity mappings and policy labels.
         */
         String addIdentityToFactorSQl =  " DVSYS.DBMS_MACADM.CREATE_IDENTITY(factor_name => ?, value => ?, trust_level => ? ); ";
         // Created with the current value and trust level before any of its maps or labels.
         Object bindings[] = {this.getName(), currentIdentityObj.getValue(),currentIdentityObj.getTrustLevel()};
         jPrepStmt.addSqlString(addIdentityToFactorSQl, bindings);
         s_log.debug("The addIdentityToFactorSQl SQL is " + addIdentityToFactorSQl);

         String createIdentityMappingSQl =  " DVSYS.DBMS_MACADM.CREATE_IDENTITY_MAP(identity_factor_name => ?, identity_factor_value => ?, parent_factor_name => ?, "+
                               "child_factor_name => ?, operation => ?, operand1 => ? ,operand2 => ? ); ";
         List<FactorIdentityMappingModel> identityMappingList = currentIdentityObj.getExistingListOfIdentityMappings();
         
         if(identityMappingList != null && identityMappingList.size() > 0){
           Iterator itr = identityMappingList.iterator();
           while(itr.hasNext()){
             // A link is added when the child factor is not linked in the database now, or when
             // step 2 queued its link for deletion. Example: removed identity X was the only one
             // mapping to C, so C's link was queued for deletion; new identity Z maps to C, so
             // ADD_FACTOR_LINK for C follows that deletion and the link remains. With a null
             // database list only the second case applies.
             FactorIdentityMappingModel mappingObj = (FactorIdentityMappingModel)itr.next();
             //creating factor link before create identity mapping
            if((listOfChildFactorsAddedAsFactorLinks != null && !listOfChildFactorsAddedAsFactorLinks.contains(mappingObj.getChildFactorName())) 
                || (listOfChildFactorsToBeDeletedAsFactorLinks.contains(mappingObj.getChildFactorName()))){
            // Also need to add the factor link, only once per child factor.
            if(!listOfChildFactorsToBeAddedAsFactorLinks.contains(mappingObj.getChildFactorName())){
              Object bindArray[]; 
              bindArray = new Object[3];
              String addFactorLinkSQL = " DVSYS.DBMS_MACADM.ADD_FACTOR_LINK(parent_factor_name => ?, child_factor_name => ?, label_indicator => ?); ";
              bindArray[0] = this.getName();
              bindArray[1] = mappingObj.getChildFactorName();
              bindArray[2] = "Y";
              jPrepStmt.addSqlString(addFactorLinkSQL, bindArray);
              // Recorded so that later maps to the same child, here or in step 4, skip the link.
              listOfChildFactorsToBeAddedAsFactorLinks.add(mappingObj.getChildFactorName());
            }
          }
          // The map is queued right after any link it needs, under the new identity's value.
          Object bindings1[] = {this.getName(), currentIdentityObj.getValue(),
                         this.getName(),
                         mappingObj.getChildFactorName(), mappingObj.getOperationCode(),
                         mappingObj.getOperand1(),  SQLUtil.replaceNullWithEmptyString(mappingObj.getOperand2())};
           jPrepStmt.addSqlString(createIdentityMappingSQl, bindings1);
         }
       }
       List<FactorIdentityPolicyLabelModel> polLabelsList = currentIdentityObj.getExistingListOfPolicyLabels();
       if(polLabelsList != null && polLabelsList.size() > 0){
           Iterator itr = polLabelsList.iterator();
           while(itr.hasNext()){
             FactorIdentityPolicyLabelModel polLabel = (FactorIdentityPolicyLabelModel)itr.next();
             // Labels of the new identity come after its maps, the same order buildCreateSQL uses.
             getCreatePolicyLabelSQL(jPrepStmt, currentIdentityObj, polLabel);
           }
       }
      }//end of if
    }//end of for step3
    /*
     * Finished Step3
     */
    
    /*
     * Step4 : Loop through both the identity objects (current and the original ) for all the identity objects that present in both
     * Find out if any attributes of these objects have changed.
     */  
    for(int i=0; i< currentIdentityObjs.size(); i++){
      // Covers identities found in both lists. After a match, origIdentityObj keeps the matched
      // element because of the break. Otherwise it holds the last original, which is ignored
      // because foundInOrigList stays false.
      FactorIdentityModel currentIdentityObj = (FactorIdentityModel)currentIdentityObjs.get(i);
      FactorIdentityModel origIdentityObj = null;
      
      boolean foundInOrigList = false;
      for(int j=0; j< origIdentityObjs.size(); j++){
        origIdentityObj = (FactorIdentityModel)origIdentityObjs.get(j);
        if(currentIdentityObj.isSameIdentity(origIdentityObj)){
          foundInOrigList = true;
          break;
        }
      }
      if(foundInOrigList){
        /*
         * 1. Compare any attributes of the base Identity objects (trustLevel and value) and if they have changed, associate the appropriate edit commands.
         */
        if(currentIdentityObj.hasAnyAttributesChanged(origIdentityObj)){
          //if value has changed. associate this change in SQL
          if(currentIdentityObj.hasValueAttributeChanged(origIdentityObj)){
            // Changes the stored value from the snapshot's value to the current one. It is queued
            // before any trust level, label or map call for this identity, and those calls bind
            // the current value, so they find the identity under its new value.
            String changeIdentityValueSQl =  " DVSYS.DBMS_MACADM.CHANGE_IDENTITY_VALUE(factor_name => ?, value => ? , new_value => ?); ";
            Object bindings[] = {this.getName(), origIdentityObj.getValue(), currentIdentityObj.getValue()};
            jPrepStmt.addSqlString(changeIdentityValueSQl, bindings);
            s_log.debug("The changeIdentityValueSQl SQL is " + changeIdentityValueSQl);
          }
          //if the trust level has changed, associate that change in SQL
          if(currentIdentityObj.hasTrustLevelAttributeChanged(origIdentityObj)){
            String changeIdentityTrustLevelSQl =  " DVSYS.DBMS_MACADM.UPDATE_IDENTITY(factor_name => ?, value => ? , trust_level => ?); ";
            Object bindings[] = {this.getName(), currentIdentityObj.getValue(),currentIdentityObj.getTrustLevel()};
            jPrepStmt.addSqlString(changeIdentityTrustLevelSQl, bindings);
            s_log.debug("The changeIdentityTrustLevelSQl SQL is " + changeIdentityTrustLevelSQl);
          }
        }
        /*
         * 2. We shall now compare the OLS Policy Labels and see if any new labels are associated or if some labels are
         * to be deleted.
         */
        List<FactorIdentityPolicyLabelModel> currentPolicyLabelObjs = currentIdentityObj.getExistingListOfPolicyLabels();
        // Labels are compared with equals in both directions: originals with no equal current
        // label are deleted, and current labels with no equal original are created. There is no
        // in-place label update, so a changed label becomes a delete plus a create.
        List<FactorIdentityPolicyLabelModel> origPolicyLabelObjs = origIdentityObj.getExistingListOfPolicyLabels();
        if(origPolicyLabelObjs != null && origPolicyLabelObjs.size() > 0){
          //now we have to check if any labels have been removed.
          for(int k = 0; k < origPolicyLabelObjs.size(); k++){
            FactorIdentityPolicyLabelModel origPolLabelObj = (FactorIdentityPolicyLabelModel)origPolicyLabelObjs.get(k);
            //now find if this label exists in currentPolicyLabelObjs, if not delete, this is because it must have been removed in edit mode
            boolean foundInCurrentPolicyLabelList = false;
            if(currentPolicyLabelObjs != null && currentPolicyLabelObjs.size() > 0){
              for(int l = 0; l < currentPolicyLabelObjs.size(); l++){
                FactorIdentityPolicyLabelModel currentPolLabelObj = (FactorIdentityPolicyLabelModel)currentPolicyLabelObjs.get(l);
                if(currentPolLabelObj.equals(origPolLabelObj)){
                  foundInCurrentPolicyLabelList = true;
                  break;
                }
              }
            }
            if(!foundInCurrentPolicyLabelList){
              //remove this Label SQL
              getDeletePolicyLabelSQL(jPrepStmt, currentIdentityObj, origPolLabelObj);
            }

          }
        }
        // Additions are queued after all label deletions for this identity.
        if(currentPolicyLabelObjs != null && currentPolicyLabelObjs.size() > 0){
          //now we have to check if any labels have been added.
          for(int k = 0; k < currentPolicyLabelObjs.size(); k++){
            FactorIdentityPolicyLabelModel currentPolLabelObj = (FactorIdentityPolicyLabelModel)currentPolicyLabelObjs.get(k);
            //now find if this label exists in origPolicyLabelObjs, if not add, this is because it must have been added in edit mode
            boolean foundInOrigPolicyLabelList = false;
            if(origPolicyLabelObjs != null && origPolicyLabelObjs.size() > 0){
              for(int l = 0; l < origPolicyLabelObjs.size(); l++){
                FactorIdentityPolicyLabelModel origPolLabelObj = (FactorIdentityPolicyLabelModel)origPolicyLabelObjs.get(l);
                if(currentPolLabelObj.equals(origPolLabelObj)){
                  foundInOrigPolicyLabelList = true;
                  break;
                }
              }
            }
            if(!foundInOrigPolicyLabelList){
              //add this Label SQL
              getCreatePolicyLabelSQL(jPrepStmt, currentIdentityObj, currentPolLabelObj);
            }
          }
        }
        /*
         * 3. Check if any identity mappings have been removed or added.
         */
        List<String> listOfChildFactorsToBeDeletedAsFactorLinksFromMappings = new ArrayList<String>();
        // The per-identity list declared just above collects only this identity's link deletions,
        // so they can be queued right after its map deletions. The method-wide deletion list
        // receives them too, which keeps a child already unlinked in step 2, or for an earlier
        // identity, from being unlinked twice. Both mapping lists here must be non-null, though
        // they may be empty.
        List<FactorIdentityMappingModel> currentIdentityMappingObjs = currentIdentityObj.getExistingListOfIdentityMappings();
        List<FactorIdentityMappingModel> origIdentityMappingObjs = origIdentityObj.getExistingListOfIdentityMappings();
        
        // A map with no equal in the current list is deleted, and a current map with no equal
        // original is created; there is no update call for maps.
        for(int k = 0; k < origIdentityMappingObjs.size(); k++){
          FactorIdentityMappingModel origIdentityMappingObj = (FactorIdentityMappingModel)origIdentityMappingObjs.get(k);
          //now find if this Mapping exists in currentIdentityMappingObjs, if not delete, this is because it must have been removed in edit mode
          boolean foundInCurrentMappingList = false;
          for(int l = 0; l < currentIdentityMappingObjs.size(); l++){
            FactorIdentityMappingModel currentIdentityMappingObj = (FactorIdentityMappingModel)currentIdentityMappingObjs.get(l);
            if(currentIdentityMappingObj.equals(origIdentityMappingObj)){
              foundInCurrentMappingList = true;
              break;
            }
          }

          if(!foundInCurrentMappingList){
            // we have to delete this mapping
            String deleteIdentityMappingSQl =  " DVSYS.DBMS_MACADM.DELETE_IDENTITY_MAP(identity_factor_name => ?, identity_factor_value => ?, parent_factor_name => ?, "+
                                  "child_factor_name => ?, operation => ?, operand1 => ? ,operand2 => ? ); ";
            Object bindings[] = {
                                 this.getName(), currentIdentityObj.getValue(),
                                 this.getName(),
                                 origIdentityMappingObj.getChildFactorName(), origIdentityMappingObj.getOperationCode(),
                                 origIdentityMappingObj.getOperand1(),  SQLUtil.replaceNullWithEmptyString(origIdentityMappingObj.getOperand2())};
            jPrepStmt.addSqlString(deleteIdentityMappingSQl, bindings);
            s_log.debug("The createIdentityMappingSQl SQL is " + deleteIdentityMappingSQl);
            //If the mapping exists ,check if we need to delete the factor link SQL 
            /*
             * Several mappings can refer to the same child factor. listOfChildFactorsToBeDeletedAsFactorLinks
             * records the factor links already marked for deletion, so that each link is deleted only once,
             * and only when no other current mapping still refers to that child factor.
             */
            if(listOfChildFactorsAddedAsFactorLinks != null && listOfChildFactorsAddedAsFactorLinks.contains(origIdentityMappingObj.getChildFactorName())){
              if(!listOfChildFactorsToBeDeletedAsFactorLinks.contains(origIdentityMappingObj.getChildFactorName())){
              //check if such a mapping operation exist in the current identity object list
                boolean mappingExists = false;
                // Example: identity Y had maps M1 and M2 to child C, and only M1 was removed. M2
                // is another map of Y to C, so C's link stays. Had M2 gone too, and no other
                // identity mapped to C, C would be queued for unlinking.
                for(int l=0; l< currentIdentityObjs.size(); l++){
                    FactorIdentityModel identityObj =(FactorIdentityModel)currentIdentityObjs.get(l);
                    List<FactorIdentityMappingModel> mappingList = null;
                    if(!currentIdentityObj.equals(identityObj)){
                      /*
                       *  Another identity: any of its mappings to the same child factor keeps the factor link.
                       */
                       mappingList = identityObj.getExistingListOfIdentityMappings();
                       if(mappingList == null || mappingList.size() <= 0)continue;
                       Iterator mapItr = mappingList.iterator();
                       while(mapItr.hasNext()){
                         FactorIdentityMappingModel targetMappingObj = (FactorIdentityMappingModel)mapItr.next();
                         if(origIdentityMappingObj.getChildFactorName().equals(targetMappingObj.getChildFactorName())){
                           mappingExists  =true;
                           break;
                         }
                       }
                    }else{
                      /*
                       *  Same identity: only a mapping other than origIdentityMappingObj to the same child factor
                       *  keeps the factor link.
                       */
                      mappingList = identityObj.getExistingListOfIdentityMappings();
                      if(mappingList == null || mappingList.size() <= 0)continue;
                      Iterator mapItr = mappingList.iterator();
                      while(mapItr.hasNext()){
                        FactorIdentityMappingModel targetMappingObj = (FactorIdentityMappingModel)mapItr.next();
                        if(!origIdentityMappingObj.equals(targetMappingObj) && origIdentityMappingObj.getChildFactorName().equals(targetMappingObj.getChildFactorName())){
                          mappingExists  =true;
                          break;
                        }
                      }
                    }
                }
                if(!mappingExists){
                      // no mapping with this currentIdentityObj exists, hence we need to remove the factor link.
                      listOfChildFactorsToBeDeletedAsFactorLinks.add(origIdentityMappingObj.getChildFactorName());
                      // Also recorded in the per-identity list, so the DELETE_FACTOR_LINK is
                      // queued right after this identity's map deletions rather than at the end.
                      listOfChildFactorsToBeDeletedAsFactorLinksFromMappings.add(origIdentityMappingObj.getChildFactorName());
                    }
                }
              }
        }
       }//origIdentityMappingObjs ends here
        
        // delete all the factor links which are no longer required.
        for(int h = 0; h < listOfChildFactorsToBeDeletedAsFactorLinksFromMappings.size(); h++){
         // These deletions come before the map creations below. A child whose link is dropped here
         // and mapped again below therefore gets its ADD_FACTOR_LINK after the DELETE_FACTOR_LINK.
         getDeleteFactorLinkSQL(jPrepStmt, this.getName(), listOfChildFactorsToBeDeletedAsFactorLinksFromMappings.get(h));
       }
      // Deleting of factor link finished. 
        
       for(int k = 0; k < currentIdentityMappingObjs.size(); k++){
          FactorIdentityMappingModel currentIdentityMappingObj = (FactorIdentityMappingModel)currentIdentityMappingObjs.get(k);
          boolean foundInOrigMappingList = false;
          for(int l = 0; l < origIdentityMappingObjs.size(); l++){
            FactorIdentityMappingModel origIdentityMappingObj = (FactorIdentityMappingModel)origIdentityMappingObjs.get(l);
            if(currentIdentityMappingObj.equals(origIdentityMappingObj)){
              foundInOrigMappingList = true;
              break;
            }
          }
          
          // Same link rule as in step 3: link when the child is not linked in the database, or
          // when its link was queued for deletion earlier in this method, at most once per child.
          if(!foundInOrigMappingList){
            //creating factor link before create identity mapping
            if((listOfChildFactorsAddedAsFactorLinks != null && !listOfChildFactorsAddedAsFactorLinks.contains(currentIdentityMappingObj.getChildFactorName())) 
                || (listOfChildFactorsToBeDeletedAsFactorLinks.contains(currentIdentityMappingObj.getChildFactorName()))){
              // Also need to add the factor link, only once per child factor.
            if(!listOfChildFactorsToBeAddedAsFactorLinks.contains(currentIdentityMappingObj.getChildFactorName())){
            Object bindArray[]; 
            bindArray = new Object[3];
            String addFactorLinkSQL = " DVSYS.DBMS_MACADM.ADD_FACTOR_LINK(parent_factor_name => ?, child_factor_name => ?, label_indicator => ?); ";
            bindArray[0] = this.getName();
            bindArray[1] = currentIdentityMappingObj.getChildFactorName();
            bindArray[2] = "Y";
            jPrepStmt.addSqlString(addFactorLinkSQL, bindArray);
            listOfChildFactorsToBeAddedAsFactorLinks.add(currentIdentityMappingObj.getChildFactorName());
          }
          }
          String createIdentityMappingSQl =  " DVSYS.DBMS_MACADM.CREATE_IDENTITY_MAP(identity_factor_name => ?, identity_factor_value => ?, parent_factor_name => ?, "+
                                "child_factor_name => ?, operation => ?, operand1 => ? ,operand2 => ? ); ";
            
            // Bound with the current identity value, which any CHANGE_IDENTITY_VALUE queued above
            // has already put in place.
            Object bindings[] = {
                                 this.getName(), currentIdentityObj.getValue(),
                                 this.getName(),
                                 currentIdentityMappingObj.getChildFactorName(), currentIdentityMappingObj.getOperationCode(),
                                 currentIdentityMappingObj.getOperand1(),  SQLUtil.replaceNullWithEmptyString(currentIdentityMappingObj.getOperand2())};
            jPrepStmt.addSqlString(createIdentityMappingSQl, bindings);
            s_log.debug("The createIdentityMappingSQl SQL is " + createIdentityMappingSQl);
          }
        }
      }//end of main foundInOrigList
    }//main for step4 ends here
    return jPrepStmt;
  }

  /**
   * Compares ten fields with the snapshot and stops at the first difference. A string field counts
   * as changed only when the current value is non-null and not equal to the original, so a field
   * set to null is not reported; the description always takes part, because its getter never
   * returns null. factorTypeId, assignRuleSetId and the namespace fields are not compared.
   * Example: a description changed from a space to Payroll makes the first test true, and the
   * others are skipped.
   */
  private boolean hasAnyAttributesChanged()
  {
    FactorModel origFactor = (FactorModel)getOriginalObject();
    boolean hasAttributesChanged = false;
    if(this.getDescription() != null && !this.getDescription().equals(origFactor.getDescription())){
      hasAttributesChanged = true;
    }else if(this.getFactorTypeName() != null && !this.getFactorTypeName().equals(origFactor.getFactorTypeName())){
      hasAttributesChanged = true;
    }else if(this.getIdentifiedBy() != origFactor.getIdentifiedBy()){
      hasAttributesChanged = true;
    }else if(this.getEvalOptions() != origFactor.getEvalOptions()){
      hasAttributesChanged = true;
    }else if(this.getLabeledBy() != origFactor.getLabeledBy()){
      hasAttributesChanged = true;
    }else if(this.getGetExpr() != null && !this.getGetExpr().equals(origFactor.getGetExpr())){
      hasAttributesChanged = true;
    }else if(this.getValidateExpr() != null && !this.getValidateExpr().equals(origFactor.getValidateExpr())){
      hasAttributesChanged = true;
    }else if(this.getAssignRuleSetName() != null && !this.getAssignRuleSetName().equals(origFactor.getAssignRuleSetName())){
      hasAttributesChanged = true;
    }else if(this.getFailOptions() != origFactor.getFailOptions()){
      hasAttributesChanged = true;
    }else if(this.getAuditOptions() != origFactor.getAuditOptions()){
      hasAttributesChanged = true;
    }
    
     return hasAttributesChanged;
  }

  /**
   * Uses the same -1 marker that initializeData uses to choose defaults over loading.
   */
  @Override
  public boolean isCreating(){
    if(getId() == -1L)return true;
    return false;
  }
  
  /**
   * Matches with equals rather than the isSameIdentity test buildEditSQL uses; an empty identity
   * list gives false.
   */
  public boolean isPresentInExisitingIdentities(FactorIdentityModel factorIdentity){
    List<FactorIdentityModel> existingIdenitiesList = this.getExistingListOfFactorIdentities();
    Iterator itr = existingIdenitiesList.iterator();
    while(itr.hasNext()){
      FactorIdentityModel factorIdenitityInList = (FactorIdentityModel)itr.next();
      if(factorIdenitityInList.equals(factorIdentity))return true;
    }
    return false;
  }
  
  /**
   * Asks FactorService at each call through the default connection; the model caches nothing.
   */
  public String getFactorValue(){
    return FactorService.getFactorValue(getEMConnection(), this.getName());
  }
  
  /**
   * Create and delete share the same four bindings in the same order; isCreate only picks the
   * procedure name.
   */
  private void getPolicyLabelSQL(JdbcPrepareStatement jPrepStmt, FactorIdentityModel identityObj, FactorIdentityPolicyLabelModel polLabel, boolean isCreate){
      String polLabelSQL = null;
      if(isCreate)polLabelSQL = " DVSYS.DBMS_MACADM.CREATE_POLICY_LABEL(identity_factor_name => ?, identity_factor_value => ?, policy_name => ?, label => ?); ";
      else polLabelSQL = " DVSYS.DBMS_MACADM.DELETE_POLICY_LABEL(identity_factor_name => ?, identity_factor_value => ?, policy_name => ?, label => ?); ";
      
      Object bindings[] = {this.getName(),identityObj.getValue(),polLabel.getPolicyName(),polLabel.getLabel()};
      jPrepStmt.addSqlString(polLabelSQL, bindings);
  }
  
  /**
   * The label is removed under the value of the identity passed in, so the caller picks which
   * value names the identity.
   */
  private void getDeletePolicyLabelSQL(JdbcPrepareStatement jPrepStmt, FactorIdentityModel origIdentityObj, FactorIdentityPolicyLabelModel polLabel){
      getPolicyLabelSQL(jPrepStmt, origIdentityObj, polLabel, false);
  }
  
  /**
   * Used for every link removal in buildEditSQL; unlike ADD_FACTOR_LINK, it takes no label
   * indicator.
   */
  private void getDeleteFactorLinkSQL(JdbcPrepareStatement jPrepStmt, String parentFactorName, String childFactorName){
    String deleteFactorLinkSQL = " DVSYS.DBMS_MACADM.DELETE_FACTOR_LINK(parent_factor_name => ?, child_factor_name => ?); ";
    Object bindings1[] = {parentFactorName, childFactorName};
    jPrepStmt.addSqlString(deleteFactorLinkSQL, bindings1);
  }
  
  private void getCreatePolicyLabelSQL(JdbcPrepareStatement jPrepStmt, FactorIdentityModel currentIdentityObj, FactorIdentityPolicyLabelModel polLabel){
        getPolicyLabelSQL(jPrepStmt, currentIdentityObj, polLabel, true);
  }

  /**
   * Every "<" in the returned statements becomes "&lt;" so the SQL text can be shown in markup;
   * the statements themselves are not changed.
   */
  public List<String> getShowSQL()
  {
    List<String> sqls = getSQLs();
    List<String> retSQLs = new ArrayList<String>();
    String tokenStr = "<";
    String replStr = "&lt;";
    for(String sql:sqls){
      // replaceAll reads the "<" pattern as a regular expression, which matches just that literal
      // character. The replacement has no dollar sign or backslash, so it is inserted as written:
      // "a<b" becomes "a&lt;b".
      retSQLs.add(sql.replaceAll(tokenStr, replStr) );
    }
    return retSQLs;
  }

  
}
