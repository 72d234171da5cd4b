package oracle.sysman.emo.adm.security.vpd;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.regex.Pattern;

import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.db.rsc.sec.PolicyMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;

public class Policy   extends DBObject 
{

	private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.security.vpd");
	private PolicyInitializer policyInitializer = null;
	private PolicySQLGenerator sqlGenerator = null;

	public Policy()
	{
		 // The current and original attributes are separate instances, so edits to the current set
		 // do not touch the original. The two start out with identical defaults.
		 setCurrentAttributes(new PolicyAttributes());
		 setOriginalAttributes(new PolicyAttributes());
	}
	
	public EMObjectInitializer getInitializer() 
	{
	    // The initializer is created once and captures the locale at that moment, so a later
	    // locale change is not reflected in it.
	    if(policyInitializer == null)
	      policyInitializer = new PolicyInitializer(getLocale());

	    return policyInitializer;
	}
	        
	public void initializeAll() throws AdminObjectException 
	{
	    // While creating, there is no existing policy in the database to read, so loading is
	    // skipped and the attributes keep their defaults.
	    if(!isCreating())
	    {
	      initialize();
	    }
	}
	        
	public EMObjectSQLGenerator getSQLGenerator() 
	{
	   if(sqlGenerator == null)        
	   {
	       sqlGenerator =  new PolicySQLGenerator();
	   }
	   return sqlGenerator;
	}

	public String getName()
	{
		return ((PolicyAttributes)getCurrentAttributes()).getName();
	}

	public void setName(String name)
 	{
		((PolicyAttributes)getCurrentAttributes()).setName(name);
	}


	public String getAlreadyAdded()
	{
		return ((PolicyAttributes)getCurrentAttributes()).getAlreadyAdded();
	}

	public void setAlreadyAdded(String val)
 	{
		((PolicyAttributes)getCurrentAttributes()).setAlreadyAdded(val);
	}
	
	public String getObjectName()
	{
		return ((PolicyAttributes)getCurrentAttributes()).getObjectName();
	}

	public void setObjectName(String name)
 	{
		((PolicyAttributes)getCurrentAttributes()).setObjectName(name);
	}
	
	public String getSchemaName()
	{
		return ((PolicyAttributes)getCurrentAttributes()).getSchemaName();
	}

	public void setSchemaName(String name)
 	{
		((PolicyAttributes)getCurrentAttributes()).setSchemaName(name);
	}
	
	public String getPolicyGroupName()
	{
		return ((PolicyAttributes)getCurrentAttributes()).getPolicyGroupName();
	}

	public void setPolicyGroupName(String name)
 	{
		((PolicyAttributes)getCurrentAttributes()).setPolicyGroupName(name);
	}
	
	public String getPolicyTargetType()
	{
		return ((PolicyAttributes)getCurrentAttributes()).getPolicyTargetType();
	}

	public void setPolicyTargetType(String name)
 	{
		((PolicyAttributes)getCurrentAttributes()).setPolicyTargetType(name);
	} 

	public String getPolicyEnabled()
	{
		return ((PolicyAttributes)getCurrentAttributes()).getPolicyEnabled();
	}

	public void setPolicyEnabled(String name)
 	{
		((PolicyAttributes)getCurrentAttributes()).setPolicyEnabled(name);
	} 

	public String getPolicyFunction()
	{
		return ((PolicyAttributes)getCurrentAttributes()).getPolicyFunction();
	}

	public void setPolicyFunction(String name)
 	{
		((PolicyAttributes)getCurrentAttributes()).setPolicyFunction(name);
	} 

	public String getPolicyFunctionOwner()
	{
		return ((PolicyAttributes)getCurrentAttributes()).getPolicyFunctionOwner();
	}

	public void setPolicyFunctionOwner(String name)
 	{
		((PolicyAttributes)getCurrentAttributes()).setPolicyFunctionOwner(name);
	} 
	
	/**
	 * This holds the combined "OWNER.FUNCTION" text that validate splits. It is kept separately
	 * from getPolicyFunction and getPolicyFunctionOwner, and nothing here keeps them in step.
	 */
	public String getPolicyOwnerAndFunction()
	{
		return ((PolicyAttributes)getCurrentAttributes()).getPolicyOwnerAndFunction();
	}

	public void setPolicyOwnerAndFunction(String name)
 	{
		((PolicyAttributes)getCurrentAttributes()).setPolicyOwnerAndFunction(name);
	} 
	
	/**
	 * The value is derived from isLongPredicate and is "TRUE" or "FALSE". Whatever was passed to
	 * setPolicyLongPredicate is not returned.
	 */
	public String getPolicyLongPredicate()
	{
		return ((PolicyAttributes)getCurrentAttributes()).getPolicyLongPredicate();
	}

	public void setPolicyLongPredicate(String name)
 	{
		((PolicyAttributes)getCurrentAttributes()).setPolicyLongPredicate(name);
	} 
	
	public void setObjectSchemaName(String name)
 	{
		((PolicyAttributes)getCurrentAttributes()).setObjectSchemaName(name);
	} 
	
	public String getObjectSchemaName()
	{
		return ((PolicyAttributes)getCurrentAttributes()).getObjectSchemaName();
	}
	
	/**
	 * getName and getPolicyName read the same stored field, as do setName and setPolicyName.
	 */
	public String getPolicyName()
	{
		return ((PolicyAttributes)getCurrentAttributes()).getPolicyName();
	}
	 
	public void setPolicyName(String name)
 	{
		((PolicyAttributes)getCurrentAttributes()).setPolicyName(name);
	}
	 
	/**
	 * This value is stored and returned without interpretation. It defaults to -1 in
	 * PolicyAttributes.
	 */
	public void setIntForEnableDisable(int test)
 	{
		((PolicyAttributes)getCurrentAttributes()).setIntForEnableDisable(test);
	}
	public int  getIntForEnableDisable()
	{
		return ((PolicyAttributes)getCurrentAttributes()).getIntForEnableDisable();
	}
	/**
	 * This returns the string form of isCheckOption, which is "ENABLED" or "DISABLED".
	 */
	public String getChecOption()
	{
		return ((PolicyAttributes)getCurrentAttributes()).getCheckOption();
	}
	
	 
        /**
    	 * 
    	 * @return Checks whether check option is selected or not.
         * if check option is selected method will return true otherwise false.
    	 */
	public boolean isCheckOption()
	{
		return ((PolicyAttributes)getCurrentAttributes()).isCheckOption();
	}
	/**
	 * This method will set check option if checkOption is true and
	 * vice-versa.
	 * 
	 * @param checkOption
	 */
	public void setCheckOption(boolean checkOption)
	{
		((PolicyAttributes)getCurrentAttributes()).setCheckOption(checkOption);
	}
	/**
	 * This method checks whether long predicate check box is checked or not, if it checked
	 * then method will return true else false.
	 * 
	 * @return true for long predicate checked
	 *           false for long predicate not checked
	 */
	public boolean isLongPredicate()
	{
		return ((PolicyAttributes)getCurrentAttributes()).isLongPredicate();
	}
	
	/**
	 * This method checks whether masking check box is checked or not, if it checked
	 * then method will return true else false.
	 */
	public boolean isMasking() {
		return ((PolicyAttributes)getCurrentAttributes()).isMasking();
	}
	/**
	 * This method sets masking check box to true or false.
	 */
	public void setMasking(boolean masking) {
		((PolicyAttributes)getCurrentAttributes()).setMasking(masking);
	}
	/**
	 * It sets long predicate check box to true or false.
	 * @param longPredicate
	 */
	public void setLongPredicate(boolean longPredicate)
	{
		((PolicyAttributes)getCurrentAttributes()).setLongPredicate(longPredicate);
	}
	/**
	 * This method check whether select check box is checked or not and if it is
	 * then method will return true else false. 
	 */
	public boolean isSelect()
	{
		return ((PolicyAttributes)getCurrentAttributes()).isSelect();
	}
	
	/**
	 * This method sets select check box to true or false
	 * @param selectOpt
	 */
	public void setSelect(boolean selectOpt)
	{   
		((PolicyAttributes)getCurrentAttributes()).setSelect(selectOpt);
	}
        /**
         * This method checks whether insert check box is checked or not. If it
	 * is checked method will return true else false.
         */
	public boolean isInsert()
	{
		return ((PolicyAttributes)getCurrentAttributes()).isInsert();
	}
        /**
         * This method checks whether update check box is checked or not. If it
	 * is checked then method will return true else false.
         */
	public boolean isUpdate()
	{
		return ((PolicyAttributes)getCurrentAttributes()).isUpdate();
	}
	
	/**
	 * This method checks whether delete option is checked or not. If it is
	 * checked method will return true else false.
	 * @return Boolean value accoding to whether delete is checked or not.
	 */
	public boolean isDelete()
	{
		return ((PolicyAttributes)getCurrentAttributes()).isDelete();
	}
	
	/**
	 * This method checks whether index option is turned on or not.
	 * @return  <ul>
	 * <li>true - if index option is checked.
	 * <li> false otherwise.
	 */
	public boolean isIndex()
	{
		return ((PolicyAttributes)getCurrentAttributes()).isIndex();
	}
	/**
	 * This method checks whether Enable option is selected or not.
	 */
	public boolean isEnable()
	{
		return ((PolicyAttributes)getCurrentAttributes()).isEnable();
	}
	/**
	 * This methods checks whether static policy is turned on or not.
	 * @return true if static policy is ticked
	 */
	public boolean isStaticPolicy()
	{
		return ((PolicyAttributes)getCurrentAttributes()).isStaticPolicy();
	}
	
	/**
	 * This method sets whether policy is enabled or not.
	 * @param enable
	 */
	public void setEnable(boolean enable)
	{   
		((PolicyAttributes)getCurrentAttributes()).setEnable(enable);
	}
	
	public void setStaticPolicy(boolean staticPolicy)
	{   
		((PolicyAttributes)getCurrentAttributes()).setStaticPolicy(staticPolicy);
	}
	public void setInsert(boolean insertOpt)
	{   
		((PolicyAttributes)getCurrentAttributes()).setInsert(insertOpt);
	}

	public void setDelete(boolean deleteOpt)
	{   
		((PolicyAttributes)getCurrentAttributes()).setDelete(deleteOpt);
	}
	
	public void setUpdate(boolean updateOpt)
	{   
		((PolicyAttributes)getCurrentAttributes()).setUpdate(updateOpt);
	}
	public void setIndex(boolean indexOpt)
	{   
		((PolicyAttributes)getCurrentAttributes()).setIndex(indexOpt);
	}
        /**
         * This method sets the option view.
         * @param optView the option view to set
         */
	public void setOptView(String optView)
	{
		((PolicyAttributes)getCurrentAttributes()).setOptView(optView);
	} 
	/**
	 *  This method returns the option view selected by the user.
	 * @return String value for option view. 
	 */
	public String getOptView()
	{
		return ((PolicyAttributes)getCurrentAttributes()).getOptView();
	}
	 
	/**
	 * This method checks whether column masking check box is checked 
	 * or unchecked. If it is checked then method will return "ENABLED" else
	 * "DISABLED" string.
	 */
	public String getColoumnOption()
	{
		return ((PolicyAttributes)getCurrentAttributes()).getColoumnOption();
	}
        /**
    	 * This method sets the column option string.
	 * @param colOption
	 */
	public void setColoumnOption(String colOption)
	{
		((PolicyAttributes)getCurrentAttributes()).setColoumnOption(colOption);
	}

	
	 
	/**
	 * 
	 * @return The list data object which contains key-value pairs of
	 *         policy type to be shown to user.
	 */
	public ListDataObjectList getPolicyTypeList()
	{   
		// A new list is built on every call.
		return ((PolicyAttributes)getCurrentAttributes()).getPolicyTypeList();
	}
	
	/**
	 * 
	 * @return The PolicyAdmins list
	 */
	public ListUtil getPolicyAdmins()
	{   
		return ((PolicyAttributes)getCurrentAttributes()).getPolicyAdmins();
	}
	
	/**
	 * 
	 * @param policyAdmins The policyAdmins to set.
	 */
	public void setPolicyAdmins(ListUtil policyAdmins)
	{   
		((PolicyAttributes)getCurrentAttributes()).setPolicyAdmins(policyAdmins);
	}
	 

	/**
	 * Checks the policy name, object name and policy function and puts
	 * every error found into the given Hashtable. The policy function
	 * must be given as OWNER.FUNCTION and must exist in the database.
	 */
	public void validate(Hashtable errors)
	{               
		String policyName = getPolicyName(); 
		String policyOwnerAndFunction = getPolicyOwnerAndFunction();
                String[] s;
                String schema, policyFunction;
                ResourceBundle policyMsgs = ResourceBundle.getBundle(PolicyMsg.class.getName(), getLocale());
		// A name made only of whitespace counts as empty.
		if(policyName == null || policyName.trim().equals(""))
			errors.put(policyMsgs.getString("POLICY_NAME"), 
			policyMsgs.getString("POLICY_NANE_NOT_NULL"));
		// The check is on the object schema name, not on getObjectName, even though the message
		// keys refer to the object name.
		if(getObjectSchemaName() == null || getObjectSchemaName().trim().equals(""))
			errors.put(policyMsgs.getString("OBJECT_NAME"), 
			policyMsgs.getString("OBJECT_NAME_NOT_NULL"));
		if(policyOwnerAndFunction == null || policyOwnerAndFunction.trim().equals(""))
                {
                        // All the checks write into the same table under message-derived keys. A
                        // later check with the same key replaces an earlier one, and the format
                        // and empty-function checks both use the POLICY_FUNCTION key.
                        errors.put(policyMsgs.getString("POLICY_FUNCTION"), 
                        policyMsgs.getString("POLICY_FUNCTION_NOT_NULL"));                        
                }
                else
                {               
                        // The split is on a literal dot. "SCOTT.MY_FN" gives two parts and passes.
                        // "MY_FN" gives one part and "A.B.C" gives three, so both record a format
                        // error. A trailing dot, as in "SCOTT.", gives one part because split
                        // drops trailing empty strings.
                        s = policyOwnerAndFunction.split("\\.");
                        if(s.length!=2)
                                errors.put(policyMsgs.getString("POLICY_FUNCTION"), 
                                                policyMsgs.getString("POLICY_FUNCTION_FORMAT"));
                        else
                        {
                          schema = s[0];
                          policyFunction = s[1];

                          PreparedStatement stmt = null;
                          ResultSet rs = null;
                          // Owner and name are bound as given and are not upper-cased, so the
                          // lookup matches dictionary names only when the user typed them in the
                          // stored case.
                          String VPDPolicyFunctionList= "select owner, object_name,object_type from sys.dba_objects where object_type='FUNCTION' and owner=? and object_name=?";
                          try 
                          {
                            stmt=getEMConnection().prepareStatement(VPDPolicyFunctionList);
                            stmt.setString(1, schema);
                            stmt.setString(2, policyFunction);
                            rs=stmt.executeQuery();
                            // The loop runs at most once: if the query returns no row, one error
                            // is recorded and the loop breaks, and if a row exists nothing is
                            // added. It works as an "if the function is absent" check.
                            while(!rs.next())
                            {
                              // The key is the upper-cased function name rather than a message
                              // key, so several distinct missing-function errors cannot overwrite
                              // each other under the same key. Upper-casing uses the object's
                              // locale.
                              errors.put(policyFunction.toUpperCase(getLocale()), 
                                              policyMsgs.getString("POLICY_FUNCTION_NOT_FOUND"));
                              break;
                            }

                          } 
                          catch (SQLException E) 
                          {
                            s_log.debug(E.getMessage());
                            errors.put(policyFunction.toUpperCase(getLocale()), 
                                            policyMsgs.getString("POLICY_FUNCTION_NOT_FOUND"));
                          }
                          finally
                          {
                            // Closing happens in the finally block, so the statement and result
                            // set are released on both the success path and the failure path. A
                            // close failure is only logged and does not replace an earlier error.
                            try
                            {
                              if(rs != null)
                              {
                                rs.close();
                              }
                              if(stmt!= null)
                              {
                                stmt.close();
                              }
                            }
                            catch(SQLException E)
                            {
                              s_log.debug(E.getMessage());
                            }
                          }
                        } //if length is 2
                } //if else of policyOwnerAndFunction
                return ;
        } //validate

	/**
	 *  EMO executes all the DDL statements using executeDDL method which is defined
	 *  in DBObject class.
	 */
	public void executeDDL(String sql) throws SQLException
	{
		try
		{
			super.executeDDL(sql);
		}
		catch(SQLException E)
		{
			// The (?s) flag lets the pattern match across line breaks. This matters because a
			// PL/SQL error message usually spans several lines, and ORA-06550 and DBMS_RLS can
			// appear on different lines. Only this combination is replaced by the localized
			// privileges message, and the original message and cause are not kept in the new
			// exception.
			if(Pattern.matches("(?s).*ORA-06550.*DBMS_RLS.*",E.getMessage()))
			{
				// A failed DBMS_RLS call is reported to the user as
				// insufficient privileges.
				ResourceBundle rb = ResourceBundle.getBundle(PolicyMsg.class.getName(), getLocale());
				String userNoPrivileges = rb.getString("USER_NO_PRIVILEGES");
				throw new SQLException(userNoPrivileges);
			}
			// Any other exception is thrown as is
			else
			{
				// Every other SQL error is rethrown unchanged, so callers still see the database
				// text.
				throw E;
			}
		}
	}
	
	/**
	 * This method checks various dependencies on database the version.
	 * It checks whether the database version is 9.0 or higher
	 */
	public boolean isVersionEqualOrHigher9()
	{
		// These version checks each query the connection on every call and cache nothing.
		return getEMConnection().isVersionEqualOrHigher( "9.0");
	}
	
	/**
	 * This method checks various dependencies on database the version.
	 * It checks whether the database version is 10.0 or higher
	 */
	public boolean isVersionEqualOrHigher10()
	{
		return getEMConnection().isVersionEqualOrHigher( "10.0");
	}
	
	/**
	 * This method checks various dependencies on database the version.
	 * It checks whether the database version is 8.0 or higher
	 */	
	public boolean isVersionEqualOrHigher8()
	{
		return getEMConnection().isVersionEqualOrHigher( "8.0");
	}
	
	/*Function to identify Oracle Version */
	public boolean isVersionEqualOrHigher9AndLesserThan10()
	{
		// This is true only for 9.x servers: at least 9.0, but below 10.0.
		return isVersionEqualOrHigher9() && !isVersionEqualOrHigher10();
	}
}
