/*
 * Models one MAC policy: its name, algorithm code, audit fields and the factors linked to it.
 * initializeData loads an existing policy through FactorService and stores a deep clone as the
 * original snapshot. buildEditSQL compares the live object with that snapshot and queues
 * DBMS_MACADM calls in a JdbcPrepareStatement: an algorithm update, then factor removals, then
 * factor additions. buildCreateSQL queues the policy creation followed by one add-factor call per
 * linked factor. initializeData must run before buildEditSQL, because the diff reads the snapshot
 * through getOriginalObject.
 */
package oracle.sysman.db.dv.model.factors;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.db.dv.model.DVBaseModel;
import oracle.sysman.db.dv.model.util.JdbcPrepareStatement;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

public class MacPolicyModel extends DVBaseModel implements Cloneable {

    //---------------------------------------------
    // Instance Variables
    //---------------------------------------------
    private final static Log4jLogger s_log = Log4jLogger.getInstance(FactorModel.class);
    private Long policyId;
    private String policyName;
    private Long algorithmCodeId;
    private String algorithmCode;
    private String algorithmMeaning;
    private Long version;
    private String createdBy;
    private Date createDate;
    private String updatedBy;
    private Date updateDate;
    private String errorLabel;
    /**
     * Factors linked to the policy. It starts as an empty list so a new policy can be cloned and
     * created with no factors. initializeData replaces it with the loaded list, and clone gives
     * the snapshot its own list of cloned elements.
     */
    private List<FactorModel> existingfactorsList = new ArrayList<FactorModel>();

    //---------------------------------------------
    // End Instance Variables
    //---------------------------------------------

    //---------------------------------------------
    // Accessor Methods
    //---------------------------------------------

//------------------------------------
    /*
     *  Setting up Accessor methods
     */
//------------------------------------

    public void setPolicyId(Long policyId) {

        this.policyId = policyId;
    }

    public Long getPolicyId() {
        return policyId;
    }

    public void setPolicyName(String policyName) {

        this.policyName = policyName;
    }

    public String getPolicyName() {
        return policyName;
    }

    public void setAlgorithmCodeId(Long algorithmCodeId) {

        this.algorithmCodeId = algorithmCodeId;
    }

    public Long getAlgorithmCodeId() {
        return algorithmCodeId;
    }

    public void setAlgorithmCode(String algorithmCode) {

        this.algorithmCode = algorithmCode;
    }

    public String getAlgorithmCode() {
        return algorithmCode;
    }

    public void setAlgorithmMeaning(String algorithmMeaning) {

        this.algorithmMeaning = algorithmMeaning;
    }

    public String getAlgorithmMeaning() {
        return algorithmMeaning;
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

    public void setErrorLabel(String errorLabel) {

        this.errorLabel = errorLabel;
    }

    public String getErrorLabel() {
        return errorLabel;
    }

    /**
     * An id of -1 marks a policy not yet in the database: it gets default attributes, and no load
     * or snapshot happens. For any other id, the policy fields are loaded, then the linked
     * factors, and only then is the snapshot taken, so the snapshot includes the factor list.
     */
    public void initializeData() {
        s_log.debug("initializeData called in MacPolicyModel");
        EMConnection conn = getEMConnection();

        // initializeDefaultAttributes only sets the algorithm code and leaves the id alone, so the
        // two id checks below never both pass.
        if (getId() == -1) {
            initializeDefaultAttributes();
        }

        if (getId() != -1) {


            try {
                FactorService.initializeMacPolicy(conn, this);
                //Now initialize the factorsList bean
                s_log.debug("calling getFactorsLinkedToMACPolicy");
                // Linked factors are looked up by the policy id, not by its name.
                List<FactorModel> factorslist = FactorService.getFactorsLinkedToMACPolicy(conn, getId());
                s_log.debug("the list of associated rules is" + factorslist);
                setExistingfactorsList(factorslist);

                // If loading fails, no snapshot is stored and the load error is rethrown to the
                // caller.
                setOriginalObject(clone());
            } catch (Exception e) {
                s_log.debug("Exception during initializeData" + e);
                s_log.debug("Exception during initializeData" + e.getStackTrace());
                e.printStackTrace();
                // Every load failure, checked or not, reaches the caller as an unchecked exception
                // with the cause attached.
                throw new RuntimeException("Exception during initializeData", e);

            }

        }
    }


    public void setExistingfactorsList(List<FactorModel> existingfactorsList) {
        this.existingfactorsList = existingfactorsList;
    }

    public List<FactorModel> getExistingfactorsList() {
        return existingfactorsList;
    }
    //---------------------------------------------
    // End Accessor Methods
    //---------------------------------------------

    //------------------------------------------
    /* Custom initialization functions
    /* Called to initialize default values
    */
    //------------------------------------------

    private void initializeDefaultAttributes() {
        // Default algorithm code for a new policy. buildCreateSQL binds this value unless a caller
        // sets a different one first.
        algorithmCode = "LII";
    }
    //------------------------------------------
    /*  End Custom initialization functions
    */
    //------------------------------------------

    //------------------------------------------
    /* Clone
    /* 
    */
    //------------------------------------------
    @Override
    protected Object clone() throws CloneNotSupportedException {

        // super.clone copies field references only, so the factor list would otherwise be shared
        // with the snapshot. Adding or removing a factor on the live object would then change the
        // snapshot too, and the diff in buildEditSQL would find nothing. If cloning is refused,
        // the failure is logged and null is returned.
        MacPolicyModel clone = null;

        try {
            clone = (MacPolicyModel) super.clone();

            // note that the following is a deep clone since it clones the whole FactorModel objects in the list.
            List<FactorModel> origList = getExistingfactorsList();
            // Example: a live list [A, B] gives the clone a new list [A', B']. Each element is a
            // separate FactorModel copy, so later edits to the live list or its elements leave the
            // snapshot unchanged.
            List<FactorModel> clonedList = new ArrayList<FactorModel>();

            Iterator itr = origList.iterator();
            while (itr.hasNext()) {
                FactorModel origFactor = (FactorModel) itr.next();
                clonedList.add((FactorModel) origFactor.clone());
            }

            clone.setExistingfactorsList(clonedList);

        } catch (CloneNotSupportedException cnse) {
            s_log.debug("Exception in cloning " + cnse);
            cnse.printStackTrace();
        }
        return clone;
    }

    /*--------------------------------------------------
    /*  SQL
    /*--------------------------------------------------*/


    @Override
    public JdbcPrepareStatement buildEditSQL() {


        /**  The algorithm can be edited and associated FactorModels can be
        added/removed
        **/
        JdbcPrepareStatement jPrepStmt = new JdbcPrepareStatement();

        //Get the original copy of the object
        MacPolicyModel originalMacPolicy = (MacPolicyModel) getOriginalObject();

        // An algorithm update is queued only when the code differs from the snapshot. The bound
        // name is the current policy name, and the algorithm meaning is never sent.
        if (hasAlgorithmChanged())
        /*
        Update the algorithm code, not the algorithm meaning.
        */ {
            String updateSQl = " DVSYS.DBMS_MACADM.UPDATE_MAC_POLICY(policy_name  => ?, algorithm  => ?); ";
            Object[] bindings = new Object[2];
            bindings[0] = getPolicyName();
            bindings[1] = getAlgorithmCode();
            jPrepStmt.addSqlString(updateSQl, bindings);
        }

        // Handle any new/deleted Associated FactorModels of the MAC policy by diffing the original list to the current list

        List<FactorModel> currentFactorsList = getExistingfactorsList();
        // The original list comes from the snapshot stored by initializeData. Calling this method
        // without that snapshot fails here.
        List<FactorModel> origFactorsList = originalMacPolicy.getExistingfactorsList();

        // Deal with all the deleted.
        if (origFactorsList != null && origFactorsList.size() > 0) {

            // Removal pass. Each original factor is searched for by name in the current list, and
            // any factor not found is queued for removal. Example: original [F1, F2] and current
            // [F2, F3] queue a removal of F1 here and an addition of F3 in the pass below, while
            // F2 gets no call. All removals are queued before any addition.
            for (int i = 0; i < origFactorsList.size(); i++) {

                FactorModel origFactorModelObj = origFactorsList.get(i);
                boolean foundInCurrentList = false;

                if (currentFactorsList != null && currentFactorsList.size() > 0) {

                    for (int j = 0; j < currentFactorsList.size(); j++) {

                        FactorModel currentFactorModelObj = currentFactorsList.get(j);
                        s_log.debug("origIdentityObj is " + origFactorModelObj);
                        s_log.debug("currentIdentityObj is " + currentFactorModelObj);
                        // Factors match only by exact, case-sensitive name equality. Other
                        // FactorModel fields are ignored, so changing a factor's other attributes
                        // produces no call.
                        if (origFactorModelObj != null && currentFactorModelObj != null
                            && origFactorModelObj.getName().equals(currentFactorModelObj.getName())) {

                            // Found the element in the current list, no need to delete; Break from the inner loop
                            foundInCurrentList = true;
                            break;
                        }

                    }

                }

                if (!foundInCurrentList) {
                    // Did not find the original element in the current list, so it was deleted.  Call the delete procedure.
                    getDeletePolicyFactorSQL(originalMacPolicy, origFactorModelObj, jPrepStmt);
                }
            }
        }

        // Now check if any entity from the current list is new - called add

        if (currentFactorsList != null && currentFactorsList.size() > 0) {
            // Addition pass, the mirror of the removal pass: a current factor whose name is absent
            // from the original list is queued for addition under the current policy name.
            for (int i = 0; i < currentFactorsList.size(); i++) {

                FactorModel currentFactorModelObj = currentFactorsList.get(i);
                boolean foundInOrigList = false;

                if (origFactorsList != null && origFactorsList.size() > 0) {

                    for (int j = 0; j < origFactorsList.size(); j++) {

                        FactorModel origFactorModelObj = origFactorsList.get(j);
                        if (origFactorModelObj != null && currentFactorModelObj != null
                            && origFactorModelObj.getName().equals(currentFactorModelObj.getName())) {

                            // Found the element in the orig list, no need to create; Break from the inner loop
                            foundInOrigList = true;
                            break;
                        }

                    }

                }

                if (!foundInOrigList) {
                    // Did not find the current element in the original list, so its new.  Call the create procedure.
                    getCreatePolicyFactorSQL(currentFactorModelObj, jPrepStmt);
                }

            }
        }
        // If nothing changed, the statement holds no calls.
        return jPrepStmt;
    }

    @Override
    public JdbcPrepareStatement buildCreateSQL() {
        // The policy creation call is queued ahead of the factor calls that name it. Factors are
        // then added in list order. A null list yields only the creation call.
        JdbcPrepareStatement jPrepStmt = new JdbcPrepareStatement();
        //Build the SQL
        String createSQL =
            " DVSYS.DBMS_MACADM.CREATE_MAC_POLICY(policy_name  => ?, algorithm  => ?); ";

        Object[] bindings = new Object[2];
        bindings[0] = getPolicyName();
        bindings[1] = getAlgorithmCode();
        jPrepStmt.addSqlString(createSQL, bindings);
        
        s_log.debug("The createSQL SQL is " + createSQL);
        
        /**
        Now add any factors that will form part of this policy
        */
        
        List<FactorModel> factorList = getExistingfactorsList();

        if (factorList != null) {

            Iterator itr = factorList.iterator();
            while (itr.hasNext()) {
                FactorModel factor = (FactorModel)itr.next();
                getAddPolFactorSQL(factor, jPrepStmt);
            }
        }
        
        

        return jPrepStmt;
    }
    
    /**
     * Binds this policy's current name together with the factor's name.
     */
    public void getAddPolFactorSQL(FactorModel factor, JdbcPrepareStatement jPrepStmt){
        getAddPolFactorSQL(getPolicyName(), factor.getName(), jPrepStmt);        
    }
    
    /**
     * Queues the same add-factor call as getCreatePolicyFactorSQL. This public form takes an
     * explicit policy name, and buildCreateSQL reaches it through the overload above.
     */
    public void getAddPolFactorSQL(String policyName, String factorName, JdbcPrepareStatement jPrepStmt){
        String addPolFactorSQL =
            " DVSYS.DBMS_MACADM.ADD_POLICY_FACTOR(policy_name  => ?, factor_name  => ?); ";
        Object[] bindings = new Object[2];
        bindings[0] = policyName;
        bindings[1] = factorName;
        jPrepStmt.addSqlString(addPolFactorSQL, bindings);        
    }

    /**
     * Compares the snapshot's algorithm code with the current one using equals. This needs the
     * snapshot from initializeData and a non-null original code.
     */
    private boolean hasAlgorithmChanged() {
        MacPolicyModel originalMacPolicy = (MacPolicyModel) getOriginalObject();
        boolean hasAlgorithmChanged = false;

        if (!originalMacPolicy.getAlgorithmCode().equals(getAlgorithmCode())) {
            hasAlgorithmChanged = true;
        }

        return hasAlgorithmChanged;
    }

    //------------------------------------------
    /* Note: equals() is overridden to compare
    /* the policy name and algorithm code
    */    
    //------------------------------------------
    @Override
    public boolean equals(Object obj) {

        // Two policies are equal when both the policy name and the algorithm code match. The id,
        // the audit fields and the factor list are not compared.
        if (obj instanceof MacPolicyModel && obj != null) {
            MacPolicyModel macPolicyModelObj = (MacPolicyModel) obj;
            s_log.debug("this object is " + this);
            // compare the fields - name and algorithm code

            if (this.getPolicyName().equals(macPolicyModelObj.getPolicyName()) &&
                this.getAlgorithmCode().equals(macPolicyModelObj.getAlgorithmCode()))
                return true;
        }
        return false;
    }


    /**
     * Takes the policy name from the snapshot passed in, so a removal targets the policy as it was
     * loaded.
     */
    private void getDeletePolicyFactorSQL(MacPolicyModel originalMacPolicy, FactorModel origFactorModelObj,
        JdbcPrepareStatement jPrepStmt) {
        getDeletePolicyFactorSQL(originalMacPolicy.getPolicyName(), origFactorModelObj.getName(), jPrepStmt);        
    }
    
    private void getDeletePolicyFactorSQL(String policyName, String factorName, JdbcPrepareStatement jPrepStmt) {

        String delPolFactorSQL =
            " DVSYS.DBMS_MACADM.DELETE_POLICY_FACTOR(policy_name  => ?, factor_name  => ?); ";
        Object[] bindings = new Object[2];
        bindings[0] = policyName;
        bindings[1] = factorName;
        jPrepStmt.addSqlString(delPolFactorSQL, bindings);
    }
    
    private void getCreatePolicyFactorSQL(FactorModel currentFactorModelObj, JdbcPrepareStatement jPrepStmt){
        getCreatePolicyFactorSQL(getPolicyName(), currentFactorModelObj.getName(), jPrepStmt);        
    }
    
    /**
     * Edit-path twin of getAddPolFactorSQL: it queues the same add-factor call with the same
     * bindings.
     */
    private void getCreatePolicyFactorSQL(String policyName, String factorName, JdbcPrepareStatement jPrepStmt) {

        // Adds a factor to the existing policy
        String createPolFactorSQL =
            " DVSYS.DBMS_MACADM.ADD_POLICY_FACTOR(policy_name  => ?, factor_name  => ?); ";
        Object[] bindings = new Object[2];
        bindings[0] = policyName;
        bindings[1] = factorName;
        jPrepStmt.addSqlString(createPolFactorSQL, bindings);
    }
    
    /*--------------------------------------------------
    /*  End SQL
    /*--------------------------------------------------*/
    
        public boolean delete()
        throws Exception {
           // Deletes the policy by its current name through FactorService and returns that
           // service's result. Any failure propagates to the caller.
           return FactorService.deletePolicy(getEMConnection(), this.getPolicyName());
        }       

}
