package oracle.sysman.emo.adm.instance.rsrcgrp;

import java.util.Collections;
import java.util.Hashtable;
import java.util.Vector;

import oracle.sysman.emSDK.admObj.ComponentAttributes;
import oracle.sysman.emo.adm.ComponentDBObject;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.adm.instance.rsrcutil.StringUtils;

/**
  * The group bean.
  */
public class RsrcgrpGroupBean extends ComponentDBObject
{
    /* our SQL generator */
    private RsrcgrpGroupSQLGenerator m_rsrcgrpGroupSQLGenerator = null;
    private RsrcgrpGroupAttributes m_currentAttributes = null;
    private String m_groupNameMessageType = "none";

    //-----------
    // Overrides
    //-----------
    public EMObjectSQLGenerator getSQLGenerator()
    {
        String dbVersion = null;
        
        // Created lazily; the generator is a shared singleton.
        if ( null == m_rsrcgrpGroupSQLGenerator )
        {
            m_rsrcgrpGroupSQLGenerator = RsrcgrpGroupSQLGenerator.getInstance();
        }
        
        return m_rsrcgrpGroupSQLGenerator;
    }  // end of getSQLGenerator

    public EMObjectInitializer getInitializer()
    {
        RsrcgrpBean rsrcgrpBean = (RsrcgrpBean)getParentAdminObject();
        // Only initialization type 0 has an initializer; any other type returns null.
        int iniType = rsrcgrpBean.getInitializationType();

        EMObjectInitializer initializer = null;

        if ( 0 == iniType )
        {
            initializer = DBRsrcgrpGroupInitializer.getInstance();
        }

        return initializer;
    }  // end of getInitializer


    //--------
    // Getter
    //--------

    
    /**
     * Get the name of the parent resource group bean.
     * <p>
     * @return String 
     */     
    public String getRsrcgrpName()
    {
        RsrcgrpBean rsrcgrpBean = (RsrcgrpBean)getParentAdminObject();
        return rsrcgrpBean.getName();
    }

    // the setter
    public void setRsrcgrpName(String rsrcgrpName)
    {
        RsrcgrpBean rsrcgrpBean = (RsrcgrpBean)getParentAdminObject();
        rsrcgrpBean.setName(rsrcgrpName);
    }
   
    /**
     * Defaults to true when there are no current attributes, which matches the constructor
     * default.
     */
    public boolean getMandatory()
    {
        boolean mandatory = true;

        refreshCurrentAttributes();

        if ( null != m_currentAttributes )
        {
            mandatory = m_currentAttributes.mandatory;
        } // end of if()
        
        return mandatory;
    } // end of getMandatory

     
    /*
     * Get the consumer group name
     */
    public String getGroupName()
    {
        String groupName = new String();
        refreshCurrentAttributes();

        // Unlike getMandatory, this assumes the current attributes exist; a null there throws
        // here.
        if ( null != m_currentAttributes.groupName )
        {
            groupName = m_currentAttributes.groupName;
        } // end of if()
        
        return groupName;
    } // end of getGroupName

     
    /*
     * Set the consumer group name
     */
    public void setGroupName(String groupName)
    {
        refreshCurrentAttributes();
        m_currentAttributes.groupName = groupName;
    } // end of setGroupName

    public String getGroupNameMessageType()
    {
        return m_groupNameMessageType;
    }
    public void setGroupNameMessageType(String messageType)
    {
        m_groupNameMessageType = messageType;
    }

    /*
     * Get the SchedulingPolicy list, filling it on first use
     */
    public Vector getSchedulingPolicies()
    {
        
        // Refreshes m_currentAttributes before reading it.
        refreshCurrentAttributes();
        Vector schedulingPolicies = m_currentAttributes.schedulingPolicies;

        // Fills the list on first use with localized labels. Their positions must match the two
        // index constants.
        if (0 == schedulingPolicies.size()) {
            RsrcgrpBean rsrcgrpBean = (RsrcgrpBean)getParentAdminObject();
            schedulingPolicies.add(RsrcgrpGroupAttributes.ROUND_ROBIN_POLICY_INDEX, rsrcgrpBean.getString("ROUND_ROBIN"));
            schedulingPolicies.add(RsrcgrpGroupAttributes.RUN_TO_COMPLETION_POLICY_INDEX, rsrcgrpBean.getString("RUN_TO_COMPLETION"));
        }
        
        return schedulingPolicies;
    } // end of getSchedulingPolicies


/*
 * Get the current Selected SchedulingPolicy from the list
 */
 public String getSelectedSchedulingPolicy() 
 {
   
    refreshCurrentAttributes();
    int index = m_currentAttributes.selectedSchedulingPolicyIndex;

    Vector schedulingPolicies = getSchedulingPolicies();


    // Throws if the stored index is outside the list's size.
    return (String  ) schedulingPolicies.get( index );

  } 


  /*
   *  Set the Selected SchedulingPolicy from the list
   */

   public void setSelectedSchedulingPolicy( String selectedSchedulingPolicy ) 
   {
        // Any label other than the localized run-to-completion string, including an unknown one,
        // maps to round robin. A null argument throws.
        int index = RsrcgrpGroupAttributes.ROUND_ROBIN_POLICY_INDEX;

        refreshCurrentAttributes();

        RsrcgrpBean rsrcgrpBean = (RsrcgrpBean)getParentAdminObject();
        String runToCompletion =  rsrcgrpBean.getString("RUN_TO_COMPLETION");
    
        // Get the index of the selected scheduling policy.

        if (selectedSchedulingPolicy.equals(runToCompletion))
        {
            index =RsrcgrpGroupAttributes.RUN_TO_COMPLETION_POLICY_INDEX;
        }

        m_currentAttributes.selectedSchedulingPolicyIndex = index;
    }


 /**
  * Create a vector of strings - each a string of the form
  * "userTable:col:n" for columns 1 and 2, where "userTable" is the name of the user consumer group's table field
  * in the form.
   * @param tableLen - the maximum length of the table
  * @return Vector of checkbox names
   */ 
    public Vector getCheckboxNames( int tableLen )
    {
        Vector checkboxNames = new Vector();        
        refreshCurrentAttributes();
        addColumnCheckboxNames( checkboxNames, 1, tableLen );
        addColumnCheckboxNames( checkboxNames, 2, tableLen );        

        return checkboxNames;
    }
    

    /**
     * Create a vector of strings - each a string of the form
     * "userTable:col1:n", where "userTable" is the name of the user consumer group's table field
     * in the form.
     * @param checkboxNames - Vector to which the checkbox names are appended
     * @param columnIndex - index of the column
     * @param tableLen - the maximum length of the table
     */ 
     private void addColumnCheckboxNames( Vector checkboxNames, int columnIndex, int tableLen )
     {
         int rowIndex;
     
         String tablePropertyName = "userTable";
     
         Vector selUsers = m_currentAttributes.selUsers;
     
         // No names are added when there are no selected users, whatever tableLen is.
         if ( ( null != selUsers ) && ( ! selUsers.isEmpty() ) )
         {
            for ( rowIndex = 0; rowIndex < tableLen; rowIndex++ )
    	    {
    	        checkboxNames.addElement( tablePropertyName + ":" + columnIndex + ":" + rowIndex );
    	    } // end of for()
         }    
     }           



    /*
     * Get description
     */
    public String getDescription()
    {
        String description = new String();
        refreshCurrentAttributes();

        if ( null != m_currentAttributes.description )
        {
            description = m_currentAttributes.description;
        } // end of if()
        
        return description;
    } // end of getDescription

     
    /*
     * Set the Description
     */
    public void setDescription(String description)
    {
        refreshCurrentAttributes();
        m_currentAttributes.description = description;
    } // end of setDescription



    public Vector getSelUsers()
    {
        refreshCurrentAttributes();
        return m_currentAttributes.selUsers; 
    } // end of getSelUsers


    public void setSelUsers( Vector selUsers)
    {
        refreshCurrentAttributes();
        m_currentAttributes.selUsers = selUsers; 
    } // end of setSelUsers

    public Vector getSelRoles()
    {
        refreshCurrentAttributes();
        return m_currentAttributes.selRoles;
    } // end of getSelRoles


    public void setSelRoles( Vector selRoles )
    {
        refreshCurrentAttributes();

        // Sorts the caller's list in place, case-insensitively, before storing it. Elements must
        // be Strings.
        Collections.sort(selRoles, String.CASE_INSENSITIVE_ORDER);

        m_currentAttributes.selRoles = selRoles; 

    } // end of setSelRoles

    public boolean getHasRoles()
    {
        return !getSelRoles().isEmpty();
    }

    /**
     * Reads from the parent bean, not from this group's attributes. The setter below keeps the two
     * in step.
     */
    public Vector getAvailRoles()
    {
        RsrcgrpBean rsrcgrpBean = (RsrcgrpBean)getParentAdminObject();

        return rsrcgrpBean. getAvailRoles();
    } // end of getAvailRoles

    public void setAvailRoles( Vector availRoles )
    {
        // The same sorted Vector instance is stored both here and on the parent.
        Collections.sort(availRoles, String.CASE_INSENSITIVE_ORDER);

        refreshCurrentAttributes();

        m_currentAttributes.availRoles = availRoles; 

        RsrcgrpBean rsrcgrpBean = (RsrcgrpBean)getParentAdminObject();
        rsrcgrpBean.setAvailRoles( availRoles );
 
    } // end of setAvailRoles
	

    /**
     * Sets currentAttributes to rsrcgrp's.
     */
    private void refreshCurrentAttributes()
    {
        m_currentAttributes = (RsrcgrpGroupAttributes)getCurrentAttributes();
    }

    
    /**
     * Set default values.
     */
    public static void setDefaults( RsrcgrpGroupAttributes groupAttributes )
    {
    }



    /**
     * Creates empty attributes only where they are missing, so existing state is kept.
     */
    protected void setCurrentAndOriginal()
    {
        if ( null == getCurrentAttributes() )
        {
            setCurrentAttributes(new RsrcgrpGroupAttributes());
        }

        if ( null == getOriginalAttributes() )
        {
            setOriginalAttributes(new RsrcgrpGroupAttributes());
        }
    }

    /**
     * Reads through to the parent's attributes; this bean keeps no copy of its own.
     */
    public ComponentAttributes getCurrentAttributes()
    {    
        RsrcgrpBean rsrcgrpBean = (RsrcgrpBean)getParentAdminObject();
        return ((RsrcgrpAttributes)rsrcgrpBean.getCurrentAttributes()).m_rsrcgrpGroupAttributes;
    } 

    public ComponentAttributes getOriginalAttributes()
    {  
        RsrcgrpBean rsrcgrpBean = (RsrcgrpBean)getParentAdminObject();
        return ((RsrcgrpAttributes)rsrcgrpBean.getOriginalAttributes()).m_rsrcgrpGroupAttributes;
    }

    public void setCurrentAttributes( ComponentAttributes obj)
    {  
        RsrcgrpBean rsrcgrpBean = (RsrcgrpBean)getParentAdminObject();
        ((RsrcgrpAttributes)rsrcgrpBean.getCurrentAttributes()).m_rsrcgrpGroupAttributes = (RsrcgrpGroupAttributes)obj;
    }

    public void setOriginalAttributes( ComponentAttributes obj)
    {
        RsrcgrpBean rsrcgrpBean = (RsrcgrpBean)getParentAdminObject();
        ((RsrcgrpAttributes)rsrcgrpBean.getOriginalAttributes()).m_rsrcgrpGroupAttributes = (RsrcgrpGroupAttributes)obj;
    } 


    public void validate(Hashtable errors)
    {
        validateGroupName(errors);
    } // end of validate
  

    /** Validate the consumer group name: it must be non-empty, contain no
     *  blanks or quotes, not start with a number and, when creating, not
     *  duplicate an existing group name.
     */
    private boolean validateGroupName(Hashtable errors) 
    {
        String groupName = getGroupName();
        boolean isValid = true;

        if ( null == groupName )
        {
            groupName = "";       
        }

        RsrcgrpBean rsrcgrpBean = (RsrcgrpBean)getParentAdminObject();

        // Only the first failing rule is reported, and every rule writes to the same prompt key,
        // so a later put would overwrite an earlier one.
        if ( 0 == groupName.length() )
        {
            isValid = false;
            errors.put( rsrcgrpBean.getString("CONSUMER_GROUP_PROMPT"), 
                        rsrcgrpBean.getString("NAME_ERROR"));
        }else {
            if ( -1 != groupName.indexOf( ' ') )
            {
                isValid = false;
                errors.put( rsrcgrpBean.getString("CONSUMER_GROUP_PROMPT"), 
                        rsrcgrpBean.getString("NAME_SPACE_ERROR"));

            }else {
                if ( -1 !=  groupName.indexOf( '\'') )
                {
                    isValid = false;
                    errors.put( rsrcgrpBean.getString("CONSUMER_GROUP_PROMPT"), 
                                rsrcgrpBean.getString("NAME_QUOTE_ERROR"));

                }else {  
                    if ( StringUtils.startsWithInt( groupName ))
                    {
                        isValid = false;                    
                        errors.put( rsrcgrpBean.getString("CONSUMER_GROUP_PROMPT"), 
                                    rsrcgrpBean.getString("NAME_LEAD_NUMBER_ERROR"));
                    } // if startsWithInt
                } // end if quote
            } //end if embedded blank
        } // if null

       // An empty original name means the group is being created. The duplicate check runs only in
       // that case, so a rename is not checked.
       RsrcgrpGroupAttributes originalAttributes = (RsrcgrpGroupAttributes)getOriginalAttributes();
       String origGroupName = originalAttributes.groupName;
        
       // Check for a duplicate name only when there is no original name, i.e. on create

       if ( ( null == origGroupName ) || ( 0 == origGroupName.length() ) )
       {       
           Vector groupNames = rsrcgrpBean.getGroupNames();

           // The new name is upper-cased using the database locale before it is compared with the
           // existing group names.
           String upperGroupName = getUpperCaseFromDBLocale( groupName );

           if ( ( null != upperGroupName) && ( groupNames.contains( upperGroupName ) ) )
           {
                isValid = false;                    
                errors.put( rsrcgrpBean.getString("CONSUMER_GROUP_PROMPT"), 
                            rsrcgrpBean.getString("DUP_NAME_ERROR"));
  
           }
       }

        return isValid;
    } // end of validateGroupName()


    private String getUpperCaseFromDBLocale(String s)
    {
        RsrcgrpBean rsrcgrpBean = (RsrcgrpBean)getParentAdminObject();
        return rsrcgrpBean.getUpperCaseFromDBLocale( s );
    } // end of getUpperCaseFromDBLocale

    /**
     * Returns the selected users table data source of the parent bean.
     */
    public RsrcgrpSelUsersTableUIDataSource getUserTable()
    {
        RsrcgrpBean rsrcgrpBean = (RsrcgrpBean)getParentAdminObject();
        return rsrcgrpBean.getUserTable();
 
    } // end of getUserTable

    public RsrcgrpAvailUsersTableUIDataSource getAvailUserTable()
    {
         RsrcgrpBean rsrcgrpBean = (RsrcgrpBean)getParentAdminObject();
         return rsrcgrpBean.getAvailUserTable();
    } // end of getAvailUserTable

} // end of class
