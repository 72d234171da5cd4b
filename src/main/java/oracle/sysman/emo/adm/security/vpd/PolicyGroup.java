package oracle.sysman.emo.adm.security.vpd;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.sec.PolicyMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;

/**
 * ****************************************************
 * This is the Policy Group class containing details
 * and modification functionality of policy group objects
 * <p>
 * This class has the following functionality:
 * <li> Getter and Setter methods for basic settings of objects.
 * <li> Returns the list of policies to be enabled or disabled
 * <li> Overrides validate API to validate the user input
 *
 * ****************************************************
 */
public class PolicyGroup extends DBObject {
	/**
	 * Log category differs from the command handlers' "emo.adm.security.vpd".
	 */
	private final static Log4jLogger s_log = Log4jLogger
			.getInstance("emo.security.vpd");

	private PolicyGroupInitializer policyGroupInitializer = null;
	private PolicyGroupSQLGenerator sqlGenerator = null;


    /**
     * constructor
     **/
    public PolicyGroup()
    {
    	// Current and original attributes start as separate objects so that edits to the current
    	// set can be compared with the original.
    	setCurrentAttributes(new PolicyGroupAttributes());
    	setOriginalAttributes(new PolicyGroupAttributes());
    } // default constructor
    
    
    /**
     *  Obtain handler for initialization of the policy group object attributes.
     **/
    public EMObjectInitializer getInitializer()
    {
        // Created on first use and reused afterwards; the locale is taken at that first call.
        if (policyGroupInitializer == null)
        	policyGroupInitializer = new PolicyGroupInitializer(getLocale());
        return policyGroupInitializer;
    } 
    
    /**
     *  Handler for initialization of all policy group object attributes.
     **/
    public void initializeAll() throws AdminObjectException {
        // A group being created has nothing in the database yet, so loading is done only for an
        // existing group.
        if (!isCreating())
            initialize();
    }
    
	
	/**
	 *  API to set operation mode to the value given.
	 *  
	 *  @param mode <code>int</code> the operation mode (creating, editing,...)
	 */
    public void setMode(int mode)
    {
    	super.setMode(mode);
    } // setMode
    
    
    /**
     *  Obtain handler for generation of SQL statements for creation and
     *  modification of policy group objects.
     **/
    public EMObjectSQLGenerator getSQLGenerator() {
        if(sqlGenerator == null)
            sqlGenerator =  new PolicyGroupSQLGenerator();
        return sqlGenerator;
    }
    
    /**
     *  Get current policyGroup name
     *
     *  @return <code>String</code> current policyGroup name
     **/
    public String getName() {
        // Every accessor casts to PolicyGroupAttributes, which relies on the constructor having
        // installed that type.
        return ((PolicyGroupAttributes)getCurrentAttributes()).getName();
    } // getName
    
    
    /**
     *  Set current policyGroup name
     *
     *  @param policyGroupName <code>String</code> new policyGroup name
     **/
    public void setName(String policyGroupName) {
    	((PolicyGroupAttributes)getCurrentAttributes()).setName(policyGroupName);
    } // setName
	
	/**
	 * Get Policy List to be enabled or disabled
	 * 
	 * @return <code> ArrayList </code> Get List of Policy under policy group to be enabled or disabled
	 */
	public ArrayList getPolicyList() {
		return ((PolicyGroupAttributes) getCurrentAttributes()).getPolicyList();
	}

	/**
	 * Set policy list under policy group to be enabled or disabled
	 * 
	 * @param policyList
	 *            <code>ArrayList</code> New Policy List to be enabled or disabled
	 */
	public void setPolicyList(ArrayList policyList) {
		((PolicyGroupAttributes) getCurrentAttributes()).setPolicyList(policyList);
	}
    
    /**
     * Get Object Name
     *
     * @return <code> String </code> Get Object Name
     */
    public String getObjectName() {
        return ((PolicyGroupAttributes) getCurrentAttributes()).getObjectName();
    }
    
    /**
     * Set Object Name
     * 
     * @param objectName
     *            <code>String</code> New Object Name
     */    
    public void setObjectName(String objectName) {
        ((PolicyGroupAttributes) getCurrentAttributes()).setObjectName(objectName);
    }
    
    /**
     * Get Object Schema Name
     *
     * @return <code> String </code> Get Object Schema Name
     */
    public String getObjectSchemaName() {
        return ((PolicyGroupAttributes) getCurrentAttributes()).getObjectSchemaName();
    }
    
    /**
     * Set Object Schema Name
     * 
     * @param uid
     *            <code>String</code> New Object Schema Name
     */    
    public void setObjectSchemaName(String uid) {
        ((PolicyGroupAttributes) getCurrentAttributes()).setObjectSchemaName(uid);
    }
    
    /**
     * Get Schema Name
     * 
     * @return <code> String </code> Get Schema Name
     */
    public String getSchemaName() {
    	return ((PolicyGroupAttributes) getCurrentAttributes()).getSchemaName();
    }

    /**
     * Set Schema Name
     * 
     * @param schemaName
     *            <code>String</code> set Schema Name
     */
    public void setSchemaName(String schemaName) {
    	((PolicyGroupAttributes) getCurrentAttributes()).setSchemaName(schemaName);
    }
    
    /**
     * Get Policy Group Name
     * 
     * @return <code> String </code> Get policyGroupName
     */
    public String getPolicyGroupName() {
    	// Returns the upper-cased value stored by setPolicyGroupName.
    	return ((PolicyGroupAttributes) getCurrentAttributes()).getPolicyGroupName();
    }
    
    /**
     * Set Policy Group Name, stored in upper case
     * 
     * @param policyGroupName
     *            <code>String</code> set policyGroupName
     */
    public void setPolicyGroupName(String policyGroupName) {
    	((PolicyGroupAttributes) getCurrentAttributes()).setPolicyGroupName((policyGroupName != null) ? policyGroupName.toUpperCase(getLocale()) : policyGroupName);
    }
    
    /**
     *  Validates the data entered on UI
     *
     * @param  errors  <code>Hashtable</code> receives the validation errors
     **/    
    public void validate(Hashtable errors) {
    	// Validate policy group name and object name
        if(s_log.isDebugEnabled())
            s_log.debug("PolicyGroup:validate()  => VALIDATING THE CLIENT DATA.... ");
        
        
        String policyGroupName = getPolicyGroupName();
        String objectSchemaName = getObjectSchemaName();
        
        ResourceBundle policyMsgs = ResourceBundle.getBundle(PolicyMsg.class.getName(),
				getLocale());
        
        // A blank name is recorded as an error, but validation carries on so that object name
        // errors are collected too.
        if (policyGroupName == null || policyGroupName.trim().equals("")){
        	errors.put(policyMsgs.getString("POLICY_GROUP_NAME"),policyMsgs.getString("POLICY_GROUP_NAME_NOT_NULL"));
        }
        
        // The object must be given as SCHEMA.OBJECT; for example, "HR.EMP" splits into "HR" and
        // "EMP", while "EMP" or "A.B.C" fails.
        if (objectSchemaName!= null && !objectSchemaName.trim().equals("")) {
        	String[] parts = objectSchemaName.split("\\.");
        	if(parts.length != 2) {
        		errors.put(policyMsgs.getString("OBJECT_NAME"),policyMsgs.getString("SCHEMA_OBJECT_NAME_FORMAT"));
        		// Returns early because the existence lookup needs exactly two parts.
        		return;
        	}
        	String schema = parts[0];
        	String object = parts[1];
        	// Only tables, views and synonyms count. Owner and name are compared exactly, so
        	// lower-case input will not match dictionary names stored in upper case.
        	String objectQuery = "SELECT owner, object_name,object_type "+
        			" FROM sys.dba_objects"+
        			" WHERE (object_type='TABLE' or object_type='VIEW' or object_type='SYNONYM')"+
        			" and owner=? and object_name=?";
        	PreparedStatement stmt = null;
        	ResultSet rs = null;
        	try {
        		stmt = getEMConnection().prepareStatement(objectQuery);
        		stmt.setString(1,schema);
        		stmt.setString(2,object);
        		
        		rs = stmt.executeQuery();
        		if(!rs.next()){
        			errors.put(objectSchemaName.toUpperCase(getLocale()), policyMsgs.getString("OBJECT_NAME_NOT_FOUND"));
        		}
        	} catch (SQLException E) {
        		s_log.debug(E.getMessage());
        	} finally {
                // Closed in finally so that the statement is released whether the lookup succeeded
                // or not.
                try {
                    if (rs != null) rs.close();
                    if (stmt != null) stmt.close();
                } catch(SQLException E) {
                    s_log.debug(E.getMessage());
                }
            }
        } else {
        	errors.put(policyMsgs.getString("OBJECT_NAME"),policyMsgs.getString("OBJECT_NAME_NOT_NULL"));
        }
    }
    
    public boolean isVersionEqualOrHigher9() {
        return getEMConnection().isVersionEqualOrHigher("9.0");
    }
    
    public boolean isVersionEqualOrHigher10() {
        return getEMConnection().isVersionEqualOrHigher("10.0");
    }
    
    public boolean isVersionEqualOrHigher8() {
        return getEMConnection().isVersionEqualOrHigher("8.0");
    }

   
} // PolicyGroup
