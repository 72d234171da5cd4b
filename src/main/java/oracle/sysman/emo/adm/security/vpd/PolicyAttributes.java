package oracle.sysman.emo.adm.security.vpd;

import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.emSDK.admObj.Attributes;

/** 
 *  This class contains all the neccesary attributes needed to represent an Policy in EMO and can be
 *  used as a place to store intermediate values. as the user works his way through the UI.
 *  
 *  <br/>The attrubute is set/get using the getXXX()/setXXX()
 */  
public class PolicyAttributes extends Attributes
{
    private String name = null;
    private String   objectName = null;
    private String  policyGroupName = null;
    private String  policyType   = null;
    private String  policyFunction = null;
    private String  policyFunctionOwner = null;
    private String  policyOwnerAndFunction = null;
    private String  policyEnabled = null;
    private String  policyTargetType = null;
    private String policyLongPredicate = null;
    /**
     * Each instance starts with its own empty admin list instead of null, so getPolicyAdmins never
     * returns null unless setPolicyAdmins was given null.
     */
    private ListUtil    policyAdmins = new ListUtil();
    private String objectSchemaName = null;
    private boolean checkOption = false;
    /**
     * By default the policy applies to SELECT, INSERT, UPDATE and DELETE but not INDEX, and it is
     * enabled and static. Check option, long predicate and masking start off.
     */
    private boolean selectOpt = true;
    private boolean insertOpt = true;
    private boolean updateOpt = true;
    private boolean deleteOpt = true;
    private boolean indexOpt = false;
    private boolean longPredicate = false;
    private String schemaName = null;
    private boolean enable = true;
    private boolean staticPolicy = true;
    private boolean masking = false;    
    /**
     * -1 is the value before any caller sets it.
     */
    private int test = -1;
    private String optView = null;
    private String colOption = null;
    /**
     * This is a public field holding the text "false" or "true" rather than a boolean. It is read
     * and written directly through getAlreadyAdded and setAlreadyAdded.
     */
    public String isAlreadyAdded = "false";
    
    /**
     * The order of this array fixes the order of the entries in getPolicyTypeList. Each entry is
     * used both as the stored value and as the displayed text, so renaming an entry changes what
     * is submitted.
     */
    public static final String[] valid_policy_type =
    {
      "STATIC",
      "SHARED_STATIC",
      "CONTEXT_SENSITIVE",
      "SHARED_CONTEXT_SENSITIVE",
      "DYNAMIC"
    };

    public PolicyAttributes()
    { 
    }
   
    public String getName()
        {
        return name;
    }
    public void setName(String name)
    {
     this.name = name;
    }
    public String getAlreadyAdded()
    {
        return isAlreadyAdded;
    }
    public void setAlreadyAdded(String val)
    {
     this.isAlreadyAdded = val;
    }
    public String getObjectName()
    {
        return this.objectName;
    }
    
    public void setObjectName(String objectName)
    {
        this.objectName = objectName;
    }
    public String getPolicyGroupName()
    {
        return this.policyGroupName;
    }
    
    public void setPolicyGroupName(String policyGroupName)
    {
        this.policyGroupName= policyGroupName;
    }
    
    public String getPolicyTargetType()
    {
        return this.policyTargetType;
    }
    
    public void setPolicyTargetType(String policyTargetType)
    {
        this.policyTargetType = policyTargetType;
    }
    public String getPolicyEnabled()
    {
        return this.policyEnabled;
    }
    
    public void setPolicyEnabled(String policyEnabled)
    {
        this.policyEnabled = policyEnabled;
    }
    public String getPolicyFunction()
    {
        return this.policyFunction;
    }
    
    public void setPolicyFunction(String policyFunction)
    {
        this.policyFunction = policyFunction;
    }
    public String getPolicyFunctionOwner()
    {
	return this.policyFunctionOwner;
    }

    public void setPolicyFunctionOwner(String policyFunctionOwner)
    {
	this.policyFunctionOwner = policyFunctionOwner;
    } 
    public String getPolicyLongPredicate()
    {
       // The result depends only on the longPredicate flag. The policyLongPredicate field set
       // below is never read by this class.
       if (longPredicate) 
          return "TRUE";
       else
          return "FALSE";   
    }
    
    public void setPolicyLongPredicate(String policyLongPredicate)
    {
        this.policyLongPredicate = policyLongPredicate;
    }
    public String getObjectSchemaName()
    {
        return this.objectSchemaName;
    }
    public void setPolicyOwnerAndFunction(String policyOwnerAndFunction)
    {
	this.policyOwnerAndFunction = policyOwnerAndFunction;
    }
    public String getPolicyOwnerAndFunction()
    {
	return this.policyOwnerAndFunction;
    } 
    
    public void setObjectSchemaName(String objectSchemaName)
    {
        this.objectSchemaName = objectSchemaName;
    }

    public String getPolicyName()
        {
        // This shares the name field with getName, so setting either name changes both.
        return this.name;
    }
    public void setPolicyName(String name)
    {
       this.name = name;
    }
    public String getSchemaName()
    {
        return this.schemaName;
    }
    
    public void setSchemaName(String schemaName)
    {
        this.schemaName= schemaName;
    }
    /**
     * The value is stored without any range check.
     */
    public void setIntForEnableDisable(int test)
        {
       this.test = test ;
    }
    public int  getIntForEnableDisable()
    {
        return this.test;
    }
    public String getCheckOption()
    {
    	// This is a string view of checkOption, using the same "ENABLED"/"DISABLED" pair as
    	// getColoumnOption.
    	if(this.checkOption)
    		return "ENABLED";
    	else
    		return "DISABLED";
    }
    public boolean isCheckOption()
	{
    	return this.checkOption;
	}
    public void setCheckOption(boolean checkOption)
	{
		this.checkOption = checkOption;
	} 
    /**
     * method isSelect returns boolean value depending on the whether
     * select checkbox has been selected or not
     * @return the selectOpt
     */
    public boolean isSelect()
    {
        return this.selectOpt;
    } 
    /**
     * Method setSelect sets select checkbox enable or disable
     * @param selectOpt the selectOpt to set
     */
    public void setSelect(boolean selectOpt)
    {
        this.selectOpt = selectOpt;
    } 
    
   

    /**
     * method isEnable returns boolean value depending on the whether
     * enable checkbox has been selected or not
     * @return the enable
     */
    public boolean isEnable()
{
		return this.enable;
	}
    /**
     * method isStaticPolicy returns boolean value depending on the whether
     * staticPolicy  check box has been selected or not
     * @return the staticPolicy
     */
    public boolean isStaticPolicy()
    {
		return this.staticPolicy;
	}

    /**
     * Method setEnable set enable checkbox to enable or diable
     * @param enable the enable to set
     */
    public void setEnable(boolean enable)
{
		this.enable = enable;
	}
    /**
     * Method setStaticPolicy set staticPolicy checkbox to enable or diable
     * @param staticPolicy the staticPolicy to set
     */
	public void setStaticPolicy(boolean staticPolicy)
	{
		this.staticPolicy = staticPolicy;
	}
	 /**
     * method isInsert returns boolean value depending on the whether
     * insert checkbox has been selected or not
     * @return insertOpt
     */
    public boolean isInsert()
    {
        return this.insertOpt;
    }
    /**
     * method isUpdate returns boolean value depending on the whether
     * update checkbox has been selected or not
     * @return updateOpt
     */
    public boolean isUpdate()
    {
        return this.updateOpt;
    }
    /**
     * method isDelete returns boolean value depending on the whether
     * delete checkbox has been selected or not
     * @return deleteOpt
     */
    public boolean isDelete()
    {
        return this.deleteOpt;
    }
    public boolean isMasking() {
        return this.masking;
    }
    

    public boolean isLongPredicate() 
    {
	return this.longPredicate;
    }
    /**
     * method isIndex returns boolean value depending on the whether
     * the index check box has been selected or not
     * @return if index option is enabled or not.
     */
    public boolean isIndex()
    {
        return this.indexOpt;
    }
    /**
     * Method setInsert sets the insert checkbox on or off
     * @param insertOpt the insertOpt to set
     */
    public void setInsert(boolean insertOpt) 
    {
        this.insertOpt = insertOpt;
    }
    /**
     * This method sets long predicate check box on or off.
     * @param longPredicate
     */
    public void setLongPredicate(boolean longPredicate) {
        this.longPredicate = longPredicate;
    }
	/**
     * This method sets masking check box on or off.
     * @param masking
     */
    public void setMasking(boolean masking) {
        this.masking = masking;
    }
	/**
     * Method setDelete sets the delte checkbox on or off
     * @param deleteOpt the deleteOpt to set
     */
    public void setDelete(boolean deleteOpt) 
    {
        this.deleteOpt = deleteOpt;
    }
    /**
     * Method setUpdate sets the update checkbox on or off
     * @param updateOpt the updateOpt to set
     */
    public void setUpdate(boolean updateOpt) 
    { 
        this.updateOpt = updateOpt;
    }
    /**
     * Method setIndex sets the index checkbox on or off
     * @param indexOpt the indexOpt to set
     */
    public void setIndex(boolean indexOpt) 
    {
        this.indexOpt = indexOpt;
    }
    /**
     * Method setOptView sets the option view.
     * @param optView the optView to set
     */
    public void setOptView(String optView)
    {
        this.optView = optView;
    }

    /**
     * 
     * @return the optView
     */
    public String getOptView()
    {
        return optView;
    }
    
    public String getColoumnOption()
    {
    	// This is derived from the masking flag alone. The colOption field is written by the
    	// setter but never read here.
    	if(this.masking)
    		return "ENABLED";
    	else
    		return "DISABLED";
    }
    
    public void setColoumnOption(String colOption)
	{
		// Setting this has no effect on getColoumnOption; only setMasking changes what it returns.
		this.colOption = colOption;
	}
	
    /**
     * 
     * @return The list data object which contains key-value pairs of
     *         policy type to be shown to user.
     */
    public ListDataObjectList getPolicyTypeList() {
    // Each item carries the same string under VALUE_KEY and TEXT_KEY. For example, "SHARED_STATIC"
    // gives the pair {valueKey: SHARED_STATIC, textKey: SHARED_STATIC}. Five entries are produced,
    // in array order.
    ListDataObjectList dataObjList = new ListDataObjectList();
    for(int i = 0; i< valid_policy_type.length; i++) {
        DictionaryData data = new DictionaryData();
        data.put(VALUE_KEY,valid_policy_type[i]);
        data.put(TEXT_KEY, valid_policy_type[i]);
        dataObjList.addItem(data);
        }
        return dataObjList;
    }
    /**
     * The value and text keys of the policy type list entries.
     */
    private static final String VALUE_KEY = "valueKey";
    private static final String TEXT_KEY = "textKey";

    /**
     * 
     * @return The PolicyAdmins list
     */
    public ListUtil getPolicyAdmins()
    {   
        return policyAdmins;
    }
    
    /**
     * 
     * @param policyAdmins The policyAdmins to set.
     */
    public void setPolicyAdmins(ListUtil policyAdmins)
    {   
        // The given list is stored as is, so a caller that keeps a reference to it can still
        // change it afterwards.
        this.policyAdmins = policyAdmins;
    }

    /**
     *  Returns a copy of these attributes.
     */
    public Object clone()
    {
        PolicyAttributes obj = null;
        // The copy comes from Attributes.clone. This class adds no copying of its own, so how deep
        // the copy goes, including for policyAdmins, depends on that base implementation.
        obj = (PolicyAttributes)super.clone();
        return obj;
    }

} // PolicyAttributes
