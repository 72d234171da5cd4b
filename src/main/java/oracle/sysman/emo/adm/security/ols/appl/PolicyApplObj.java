/*
 * Wraps a PolicyApplObjAttributes pair (current and original) for one policy application, where
 * the target is a table or a schema, and exposes each attribute through getters and setters that
 * work only on the current copy. The initializer and SQL generator are created on first request
 * and then reused. validate() collects localized error messages into a caller-supplied table,
 * keyed by field name. getEnforcementOptionsForView() turns the stored comma-separated enforcement
 * keywords into a readable list.
 */
package oracle.sysman.emo.adm.security.ols.appl;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import oracle.sysman.db.rsc.sec.ols.PolicyApplMsg;
import oracle.sysman.db.rsc.sec.ols.PolicyApplMsgID;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;

public class PolicyApplObj extends DBObject 
{
    
    /**
     * Shared by every instance; validate() uses it only for a debug trace.
     */
    private static final Log4jLogger s_log =
        Log4jLogger.getInstance("emo.security.ols");
        
    // initializer
    private PolicyApplObjInitializer policyApplInitializer = null;        

    // SQL generator
    private PolicyApplObjSQLGenerator sqlGenerator = null;

    /**
     * The constructor
     *
     */
    public  PolicyApplObj() 
    {
        // Both copies must be PolicyApplObjAttributes, because every accessor below casts
        // getCurrentAttributes() or getOriginalAttributes() to that type and would throw
        // ClassCastException on anything else.
        setCurrentAttributes(new PolicyApplObjAttributes());
        setOriginalAttributes(new PolicyApplObjAttributes());
        
    }

    /**
     * Get the object initializer.
     *
     * @return the object initializer.
     */
    public EMObjectInitializer getInitializer() 
    {
        // Created once and cached, so the locale read on the first call stays in use even if the
        // locale changes later.
        if (policyApplInitializer == null)
        {
            policyApplInitializer = new PolicyApplObjInitializer(getLocale());
        }
        return policyApplInitializer;
    }
    
        

    /**
     * Initialize.
     *
     */
    public void initializeAll() throws AdminObjectException
    {
        // An object that is being created has nothing to load yet, so initialize() runs only for
        // an object that already exists.
        if (!isCreating())
            initialize();
        
    }
    
    
    /**
     * Returns the raw keyword string as stored, for example "READ_CONTROL,HIDE"; the readable form
     * comes from getEnforcementOptionsForView().
     */
    public String getEnforcementOptions()
    {
        return (((PolicyApplObjAttributes) getCurrentAttributes()).getEnforcementOptions());
    }
    
   // This method converts the enforcement option keywords to readable names
   
   public String getEnforcementOptionsForView()
   {
       // Stays empty when the options are null or no token matches, so the caller gets "" rather
       // than null.
       StringBuffer enforceoptionBuffer = new StringBuffer("");
       
       if((((PolicyApplObjAttributes) getCurrentAttributes()).getEnforcementOptions())!= null)
       {
           // Splits on commas only; each token is trimmed before matching, so both "READ_CONTROL,
           // HIDE" and "READ_CONTROL,HIDE" work.
           StringTokenizer tokenizer = new StringTokenizer((((PolicyApplObjAttributes) getCurrentAttributes())
                                                .getEnforcementOptions()),",");
            String token = "";
            // Holds the buffer length after the previous token, so 0 means nothing has been
            // written yet and no leading ", " is needed.
            int i = 0;
            
            while(tokenizer.hasMoreTokens())
            {
                // Tokens that match none of the eight keywords below append nothing and are
                // dropped without notice.
                token = tokenizer.nextToken();
                if(token.trim().equals("READ_CONTROL"))
                {
                    if (i==0)
                         enforceoptionBuffer = enforceoptionBuffer.append("Read Control");
                           
                    else
                        enforceoptionBuffer = enforceoptionBuffer.append(", ").append("Read Control");
                 }
                else if(token.trim().equals("INSERT_CONTROL"))
                   {
                       if (i==0)
                            enforceoptionBuffer = enforceoptionBuffer.append("Insert Control");
                              
                       else
                           enforceoptionBuffer = enforceoptionBuffer.append(", ").append("Insert Control");
                   }
                else if(token.trim().equals("UPDATE_CONTROL"))
                   {
                       if (i==0)
                            enforceoptionBuffer = enforceoptionBuffer.append("Update Control");
                              
                       else
                           enforceoptionBuffer = enforceoptionBuffer.append(", ").append("Update Control");
                   }
                else if(token.trim().equals("DELETE_CONTROL"))
                  {
                      if (i==0)
                           enforceoptionBuffer = enforceoptionBuffer.append("Delete Control");
                             
                      else
                          enforceoptionBuffer = enforceoptionBuffer.append(", ").append("Delete Control");
                  }
                else if(token.trim().equals("LABEL_DEFAULT"))
                  {
                      if (i==0)
                           enforceoptionBuffer = enforceoptionBuffer.append("Label Default");
                             
                      else
                          enforceoptionBuffer = enforceoptionBuffer.append(", ").append("Label Default");
                  }
                else if(token.trim().equals("LABEL_UPDATE"))
                  {
                      if (i==0)
                           enforceoptionBuffer = enforceoptionBuffer.append("Label Update");
                             
                      else
                          enforceoptionBuffer = enforceoptionBuffer.append(", ").append("Label Update");
                  }
                else if(token.trim().equals("CHECK_CONTROL"))
                  {
                      if (i==0)
                           enforceoptionBuffer = enforceoptionBuffer.append("Check Control");
                             
                      else
                          enforceoptionBuffer = enforceoptionBuffer.append(", ").append("Check Control");
                  }
                else if(token.trim().equals("HIDE"))
                  {
                      if (i==0)
                           enforceoptionBuffer = enforceoptionBuffer.append("Hide");
                             
                      else
                          enforceoptionBuffer = enforceoptionBuffer.append(", ").append("Hide");
                  }
                // Measuring the buffer, not counting tokens, means a skipped unknown first token
                // does not cause a stray separator: "FOO,READ_CONTROL,HIDE" gives i = 0 for
                // READ_CONTROL and then 12, which produces "Read Control, Hide".
                i = enforceoptionBuffer.length();
             }
       }
       
            return (enforceoptionBuffer.toString());
   }

    /**
     * Get the object SQL generator.
     */
    public EMObjectSQLGenerator getSQLGenerator() 
    {
        // Built once on first request and reused for every later SQL generation on this object.
        if (sqlGenerator == null) 
        {
            sqlGenerator = new PolicyApplObjSQLGenerator();
        }
        return sqlGenerator;
    }

/**
 * A value of 0 marks a table target; validate() treats any other value as a schema target.
 */
public int getObjType() 
{
    return ((PolicyApplObjAttributes) getCurrentAttributes()).getObjType();
}

public void setObjType(int type) 
{
    ((PolicyApplObjAttributes) getCurrentAttributes()).setObjType(type);
}

/**
 * Get the policy application message bundle for the current locale.
 */
private ResourceBundle getBundle() 
{
    // Loaded again on every call; checkAndSetErrorForNullOrEmptyString() calls it once per check.
    return ResourceBundle.getBundle(PolicyApplMsg.class.getName(),getLocale());
}
    
//Method to get the current policy appl attribute 
private PolicyApplObjAttributes getCurrentAttributePolicyApplAttr()
{
    // Shared cast used by every per-attribute accessor below.
    return (PolicyApplObjAttributes) getCurrentAttributes();
}    

//Method to get the original policy appl attribute 
private PolicyApplObjAttributes getOriginalAttributePolicyApplAttr()
{
    return (PolicyApplObjAttributes) getOriginalAttributes();
}
    
    /**
     * Validates the current attributes and puts any errors found into the
     * given table.
     * @param errors 
     */
public void validate(Hashtable errors)
{
    // This bundle supplies only the TABLE_NAME_FORMAT message; the other messages come through
    // getBundle().
    ResourceBundle policyApplMsgs = ResourceBundle.getBundle(PolicyApplMsg.class.getName(), getLocale());
    //First log the start of the function just for the sake of 
    //keeping log.
    if (s_log.isDebugEnabled())
    {
        s_log.debug("Entered validate()");
    }
    
    // Any exception in the checks below, such as a missing resource key or a null Boolean flag
    // being unboxed, is caught and stored under the "Exception" key instead of being thrown to the
    // caller.
    try
    {         
        PolicyApplObjAttributes policyAttr = getCurrentAttributePolicyApplAttr(); 
        // object type 0 is a table, otherwise a schema
        if(policyAttr.getObjType() == 0)
        {
            // First Check if tableName is being kept null
            String name = getCurrentAttributePolicyApplAttr().getTableName();
            // Stores the localized "required" message under "tableName" when the name is null or
            // only whitespace.
            checkAndSetErrorForNullOrEmptyString(errors,"tableName", PolicyApplMsgID.TABLE, name);
            // Check if the format for the tableName is not in format schemaName.tableName
            if(name != null)
            {
                // StringTokenizer skips empty tokens, so "a..b" counts as 2 tokens and passes,
                // while "a", "a.b.c" and ".b" do not.
                StringTokenizer tokenizer = new StringTokenizer(name, ".");
                // Writes to the same "tableName" key as the required check, so a blank but
                // non-null name such as "" or "  " ends up with the format message, because ""
                // gives 0 tokens and "  " gives 1.
                if(tokenizer.countTokens() != 2)
                    errors.put("tableName",policyApplMsgs.getString("TABLE_NAME_FORMAT"));
            }
        }
        else
        {
            // For a schema target only presence is checked; no format rule applies.
            String name = getCurrentAttributePolicyApplAttr().getSchemaName();
            checkAndSetErrorForNullOrEmptyString(errors,"schemaName", PolicyApplMsgID.TABLE, name);
        }    
        // Check enforcementOptions are set, if apply is true.
        if(    policyAttr.getApply() 
            && ( !policyAttr.getReadControl() )
            && ( !policyAttr.getInsertControl())
            && ( !policyAttr.getUpdateControl() )
            && ( !policyAttr.getDeleteControl() ) 
            && ( !policyAttr.getLabelDefault() )
            && ( !policyAttr.getLabelUpdate() )
            && ( !policyAttr.getCheckControl() ) )
        {     
            // Raised when apply is set but none of the seven control flags is; the hide flag is
            // not part of this check.
            errors.put("enforcementOption", getBundle().getString("V_ENFORCEMENT_OPTION"));
        }  
    }
    catch(Exception e)
    {
        errors.put("Exception", e.toString());
    }
        
}//validate

/**
 * Make sure the string is not null or empty.
 */
private void checkAndSetErrorForNullOrEmptyString(Hashtable errors, String messageKey, String msgIdOfPlaceHolder, String data)
{
    // Both resource lookups happen before the data test, so a missing key throws
    // MissingResourceException even when the data is valid.
    ResourceBundle rb = getBundle();
    // The placeholder text is resolved first and passed as argument {0} of the V_IS_REQUIRED
    // pattern.
    String msgOfPlaceHolder = rb.getString(msgIdOfPlaceHolder);
    String[] args = {msgOfPlaceHolder};
    String msg = rb.getString("V_IS_REQUIRED");
    // Whitespace-only strings count as empty because of trim(); any non-blank value leaves the
    // table unchanged.
    if(data == null || data.trim().length() == 0)
    {
        // Uses put(), so an existing entry under messageKey is replaced.
        errors.put(messageKey, updateMsg(msg, args));
    }
}

//-------------------------------------------
/**
 * update Message
 *
 * @param msg the message pattern
 * @param args the parameters for the message.
 *
 * @return A string containing the modified message.
 */
public String updateMsg(String msg, Object [] args)
{
        // Follows MessageFormat pattern rules: {0} takes args[0], and single quotes in the pattern
        // escape text instead of printing.
        MessageFormat msgFormat = new MessageFormat(msg);
        return msgFormat.format(args);
}

/**
 * Returns the current copy's value; validate() unboxes the same attribute, so a null there is
 * reported as an "Exception" entry.
 */
public Boolean getApply()
{
    return getCurrentAttributePolicyApplAttr().getApply();
}

public void setApply ( Boolean apply)
{
    getCurrentAttributePolicyApplAttr().setApply(apply);
}

/**
 * Like every setter below, this changes only the current attributes; the original copy is left as
 * it is.
 */
public void setPolicyName ( String policyName )
{
    getCurrentAttributePolicyApplAttr().setPolicyName( policyName );
}

public String getPolicyName()
{
    return (getCurrentAttributePolicyApplAttr().getPolicyName());
}

public void setName ( String name )
{
    getCurrentAttributePolicyApplAttr().setName( name );
}

public String getName()
{
    return (getCurrentAttributePolicyApplAttr().getName());
}

public void setHideColumn ( Boolean hideColumn )
{
    getCurrentAttributePolicyApplAttr().setHideColumn( hideColumn );
}

public Boolean getHideColumn()
{
    return (getCurrentAttributePolicyApplAttr().getHideColumn());        
}

public void setEnabled ( Boolean enabled )
{
    getCurrentAttributePolicyApplAttr().setEnabled( enabled );
}

public Boolean getEnabled()
{
    return (getCurrentAttributePolicyApplAttr().getEnabled());
}

public void setReadControl ( Boolean readControl )
{
    getCurrentAttributePolicyApplAttr().setReadControl( readControl );
}

public Boolean getReadControl()
{
    return(getCurrentAttributePolicyApplAttr().getReadControl());
}

public void setInsertControl ( Boolean insertControl )
{
    getCurrentAttributePolicyApplAttr().setInsertControl( insertControl );
}

public Boolean getInsertControl()
{
    return(getCurrentAttributePolicyApplAttr().getInsertControl());
}

public void setUpdateControl ( Boolean updateControl )
{
    getCurrentAttributePolicyApplAttr().setUpdateControl( updateControl );
}

public Boolean getUpdateControl()
{
    return(getCurrentAttributePolicyApplAttr().getUpdateControl());
}

public void setDeleteControl ( Boolean deleteControl )
{
    getCurrentAttributePolicyApplAttr().setDeleteControl( deleteControl );
}

public Boolean getDeleteControl()
{
    return(getCurrentAttributePolicyApplAttr().getDeleteControl());
}

public void setLabelDefault ( Boolean labelDefault )
{
    getCurrentAttributePolicyApplAttr().setLabelDefault( labelDefault );
}

public Boolean getLabelDefault()
{
    return(getCurrentAttributePolicyApplAttr().getLabelDefault());
}

public void setLabelUpdate ( Boolean labelUpdate )
{
    getCurrentAttributePolicyApplAttr().setLabelUpdate( labelUpdate );
}

public Boolean getLabelUpdate()
{
    return(getCurrentAttributePolicyApplAttr().getLabelUpdate());
}

public void setCheckControl ( Boolean checkControl )
{
    getCurrentAttributePolicyApplAttr().setCheckControl( checkControl );
}

public Boolean getCheckControl()
{
    return(getCurrentAttributePolicyApplAttr().getCheckControl());
}

/**
 * The current copy's all-control flag; validate() does not read it, so setting it alone does not
 * satisfy the enforcement-option check.
 */
public void setAllControl ( Boolean allControl )
{
    getCurrentAttributePolicyApplAttr().setAllControl( allControl );
    return;
}

public Boolean getAllControl()
{
    return(getCurrentAttributePolicyApplAttr().getAllControl());
}

/**
 * The no-control flag, which together with getDefault() decides getDisableCheckbox().
 */
public void setNoControl ( Boolean noControl )
{
    getCurrentAttributePolicyApplAttr().setNoControl( noControl );
    return;
}

public Boolean getNoControl()
{
    return(getCurrentAttributePolicyApplAttr().getNoControl());
}

/**
 * Plain pass-through; nothing in this class checks or reads the labeling function.
 */
public String getLabelingFunc()
{
    return(getCurrentAttributePolicyApplAttr().getLabelingFunc());
}

public void setLabelingFunc( String labelingFunc )
{
    getCurrentAttributePolicyApplAttr().setLabelingFunc( labelingFunc );
    return;
}

/**
 * Plain pass-through; the predicate is not checked by validate().
 */
public String getPredicate()
{
    return(getCurrentAttributePolicyApplAttr().getPredicate());
}

public void setPredicate( String predicate )
{
    getCurrentAttributePolicyApplAttr().setPredicate( predicate );
    return;
}

/**
 * Read by getDisableCheckbox() through booleanValue(), so a null here makes that method throw
 * NullPointerException.
 */
public Boolean getDefault()
{
    return(getCurrentAttributePolicyApplAttr().getDefault());
}

public void setDefault( Boolean defaultValue )
{
    getCurrentAttributePolicyApplAttr().setDefault( defaultValue );
    return;
}

/**
 * Expected to be in schema.table form when getObjType() is 0, as validate() checks.
 */
public String getTableName()
{
    return(getCurrentAttributePolicyApplAttr().getTableName());
}

public void setTableName( String tableName )
{
    getCurrentAttributePolicyApplAttr().setTableName( tableName );
    return;
}

/**
 * Checked for presence by validate() only when getObjType() is not 0.
 */
public String getSchemaName()
{
    return(getCurrentAttributePolicyApplAttr().getSchemaName());
}

public void setSchemaName( String schemaName )
{
    getCurrentAttributePolicyApplAttr().setSchemaName( schemaName );
    return;
}

/** This method returns true if no control perssion is granted to the owner.
 * else returns the value of default column ( POLICY_TABLE )
 */
public Boolean getDisableCheckbox()
{
    // Returns false only when both noControl and default are false; for example noControl=false
    // with default=true gives true. A null in either flag throws NullPointerException when it is
    // unboxed.
    return( ((!(getNoControl().booleanValue()))&&( !(getDefault().booleanValue()) ) )? new Boolean(false) : new Boolean(true) );
}

}//PolicyApplObj
