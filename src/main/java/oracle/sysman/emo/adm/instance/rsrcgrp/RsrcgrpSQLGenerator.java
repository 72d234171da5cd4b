package oracle.sysman.emo.adm.instance.rsrcgrp;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.DBObjectSQLGenerator;
import oracle.sysman.emo.adm.instance.rsrcutil.StringUtils;

/**
 * This class is responsible for creating sql clauses for resource group.
 */
public class RsrcgrpSQLGenerator extends DBObjectSQLGenerator
{
    /**
     * Lazily created shared instance. The null check is synchronized. Callers share m_bindArgs
     * through this instance, so the methods that build SQL and return it are synchronized.
     */
    private static RsrcgrpSQLGenerator s_instance = null;

    private final String dbms_rmgr = "dbms_resource_manager.";

    public static synchronized RsrcgrpSQLGenerator getInstance()
    {
        if (null == s_instance)
        {
            s_instance = new RsrcgrpSQLGenerator();
        }
        return s_instance;
    }

    private RsrcgrpSQLGenerator()
    {
    }

    private String getBeginPLSQL()
    {
        return "BEGIN\n";
    }

    private String getCommitPLSQL()
    {
        return "COMMIT;\n";
    }

    private String getEndPLSQL()
    {
        return "END;";
    }

    /**
     * Builds one pending-area call, for example "clear" gives
     * "dbms_resource_manager.clear_pending_area();" followed by a newline.
     */
    private String pendAreaSQLcmd(String cmd)
    {
        final String prefix = "dbms_resource_manager.";
        final String suffix = "_pending_area();\n";
        return prefix + cmd + suffix;
    }


    /**
     * Clears any pending area left from earlier work before creating a new one, so the later
     * submit only applies this block's changes.
     */
    private String getPreparePendingAreaSQL()
    {
        return pendAreaSQLcmd("clear") + pendAreaSQLcmd("create");
    }

    private String getSubmitPendingAreaSQL()
    {
        return pendAreaSQLcmd("submit");
    }

    /**
     * Revokes go to the bind vector before grants, and user statements come before role
     * statements. The argument order follows this same sequence. An empty result is returned
     * unwrapped, so callers can test its length.
     */
    private String getGroupPrivsSQL(RsrcgrpGroupAttributes currentAttr, RsrcgrpGroupAttributes originalAttr, String command, boolean inBlock)
    {
        // Grant and revoke all group privileges
        String sql = "";
        sql += getUserPrivsSQL(currentAttr, originalAttr, command, inBlock);
        sql += getRolePrivsSQL(currentAttr, originalAttr, command, inBlock);
        
        if (0 != sql.length())
        {
            // if we have any sql then wrap it in a plsql block.
            sql = getBeginPLSQL() + sql + getEndPLSQL();
        }
        return sql;
    }

    private String getUserPrivsSQL(RsrcgrpGroupAttributes currentAttr, RsrcgrpGroupAttributes originalAttr, String command, boolean inBlock)
    {
        String sql = "";
        String consumer_group = currentAttr.groupName;
        Vector currentUsers = currentAttr.selUsers;
        Vector originalUsers = originalAttr.selUsers;

        // Revoke any users that were selected in the original list but not in current list
        Enumeration e = originalUsers.elements();
        while (e.hasMoreElements())
        {
            RsrcgrpUserAttributes attr = (RsrcgrpUserAttributes) e.nextElement();
            // contains() compares whole attribute objects. A user whose admin option changed does
            // not match here, so the user is looked up again by name below.
            if (!currentUsers.contains(attr))
            {
                // Not an exact match; look for the same user in the current list
                int index = attr.getUserIndex(currentUsers);
                if (-1 != index)
                {
                    // The user is still in the list. No revoke is needed when:
                    // 1 - adminOptions are the same.
                    // 2 - the user has the admin option and this is its initial group.
                    RsrcgrpUserAttributes possibleMatch = (RsrcgrpUserAttributes) currentUsers.get(index);
                    // If the admin option went from true to false on the user's initial group, the
                    // revoke is skipped. Nothing then lowers the privilege.
                    if (possibleMatch.adminOption.booleanValue() == attr.adminOption.booleanValue() ||
                        (possibleMatch.adminOption && possibleMatch.initialGroup))
                    {
                        continue;
                    }
                }
                sql += "dbms_resource_manager_privs.revoke_switch_consumer_group(?,?);\n"; 
                m_bindArgs.addElement(attr.user);
                m_bindArgs.addElement(consumer_group);
            }
        }

        // Grant group to any users that were not selected in the original list
        {   
                Enumeration e1 = currentUsers.elements();
                while (e1.hasMoreElements())
                {
                   RsrcgrpUserAttributes attr = (RsrcgrpUserAttributes) e1.nextElement();
                   // On create, every selected user is granted, even when the original list
                   // already holds the user.
                   if (!command.equals("create") && originalUsers.contains(attr))
                   {
                      continue;
                   }
                   else
                   {
                      //there could be a chance that the user might already exist in original users...
                      //but the user might have just changed his/her admin option
                      int index = attr.getUserIndex(originalUsers);
                      if (-1 != index && !command.equals("create"))
                      {
                          RsrcgrpUserAttributes possibleMatch = (RsrcgrpUserAttributes) originalUsers.get(index);
                          if (possibleMatch.adminOption.booleanValue() == attr.adminOption.booleanValue())
                          {
                              continue;
                          }
                      }
                      // The admin option is bound as the text "true" or "false" and turned into a
                      // PL/SQL boolean by the CASE. Any other value becomes false.
                      sql += "dbms_resource_manager_privs.grant_switch_consumer_group(?,?,case ? when 'false' then false when 'true' then true else false end);\n";
                      m_bindArgs.addElement(attr.user);
                      m_bindArgs.addElement(consumer_group);
                      m_bindArgs.addElement(attr.adminOption.toString());
                   }
                }
            }

        return sql;
    }

    private String getRolePrivsSQL(RsrcgrpGroupAttributes currentAttr, RsrcgrpGroupAttributes originalAttr, String command, boolean inBlock)
    {
        String sql = "";
        String consumer_group = currentAttr.groupName;
        Vector currentRoles = currentAttr.selRoles;
        Vector originalRoles = originalAttr.selRoles;

        // Revoke any roles that were selected in the original list but not in current list
        Enumeration e = originalRoles.elements();
        while (e.hasMoreElements())
        {
            Object item = e.nextElement();
            if (!currentRoles.contains(item))
            {
                String tp_string = "dbms_resource_manager_privs.revoke_switch_consumer_group(?,?);\n";
                sql += tp_string;
                m_bindArgs.addElement(item);
                m_bindArgs.addElement(consumer_group);
            }
        }

        // Grant role to any roles that were not selected in the original list
        {
                Enumeration e1 = currentRoles.elements();
                while (e1.hasMoreElements())
                {
                   Object item = e1.nextElement();
                   if (command.equals("create") || (!originalRoles.contains(item)))
                   {                     
                      sql += "dbms_resource_manager_privs.grant_switch_consumer_group(?,?,case ? when 'false' then false when 'true' then true else false end);\n";
                      m_bindArgs.addElement(item);
                      m_bindArgs.addElement(consumer_group);
                      // Roles are always granted without the admin option.
                      m_bindArgs.addElement("false");
                   }
                }
            }

        return sql;
    }

    /**
     * For each selected user, sets the initial consumer group to this group when the flag is
     * turned on. When the flag is turned off, it resets to DEFAULT_CONSUMER_GROUP. Users who were
     * removed from the selection are not visited. Returns "" when nothing changed, and otherwise
     * one BEGIN...END block.
     */
    private String getInitGroupSQL(RsrcgrpGroupAttributes currentGrpAttr, RsrcgrpGroupAttributes originalGrpAttr, String command)
    {
        String sql = "";
        String defaultGroup = "DEFAULT_CONSUMER_GROUP";
        String consumerGroup = currentGrpAttr.groupName;
        
        // Loop accross the existing selected users in the current Group
        Vector selUsers = currentGrpAttr.selUsers;
        boolean foundOne = false;
        int idx = 0;
        
        Enumeration e = selUsers.elements();
        while (e.hasMoreElements())
        {
            RsrcgrpUserAttributes userAttr = (RsrcgrpUserAttributes) e.nextElement();
            boolean currentValue = userAttr.initialGroup.booleanValue();
            boolean changeDetected = false;
            
                // For each user in the current group determine if its initial group setting has changed.
                RsrcgrpUserAttributes origUserAttr = originalGrpAttr.getSelectedUser(userAttr.user);
                // On create, or for a newly selected user, only a true flag counts as a change, so
                // nothing is reset to the default group.
                if (null != origUserAttr && !command.equals("create"))
                {
                    // if their values are different then we have changed the initial group.
                    changeDetected = (currentValue != origUserAttr.initialGroup.booleanValue());
                }
                else
                {
                    // if there is no original object to compare the value to then if the current value is true then a change has taken place.
                    changeDetected = currentValue;
                }

                if (changeDetected)
                {
                    // if there is a change detected then we figure out the correct way to create the sql.
                    if (!foundOne)
                    {
                        sql += getBeginPLSQL();
                        foundOne = true;
                    }
                    String targetGroup = currentValue ? consumerGroup : defaultGroup;
                    
                    sql += dbms_rmgr + "set_initial_consumer_group(?,?);\n";
                    m_bindArgs.addElement(userAttr.user);
                    m_bindArgs.addElement(targetGroup);
                }
            idx++;
        }
                
        if (foundOne)
        {
            sql += getEndPLSQL();
        }

        return sql;
    }

    private String getNameDescriptionSQL(RsrcgrpGroupAttributes currentAttr, RsrcgrpGroupAttributes originalAttr, BaseAdminObject object, String command)
    {
        String sql = "";
        String groupName = currentAttr.groupName;
        String description = currentAttr.description;

        // For update, the named parameters take the "new_" prefix, for example new_comment and
        // new_cpu_mth, while create uses comment and cpu_mth.
        boolean update = command.equals("update");
        String comment_identifier = "comment";
        if (update)
        {
            comment_identifier = "new_" + comment_identifier;
        }

        String nameDescriptionSQL = dbms_rmgr + command + "_consumer_group(consumer_group => ?," + comment_identifier + " => ? ";
        m_bindArgs.addElement(currentAttr.groupName);
        m_bindArgs.addElement(currentAttr.description);
        RsrcgrpBean rsrcgrpBean = (RsrcgrpBean) object;

        // A null bean or a pre-10 database leaves out the scheduling-policy argument entirely.
        if ((null != rsrcgrpBean) && (!rsrcgrpBean.getDbVersionPre10()))
        {
            // The Scheduling Policy stuff only comes with DB 10g.
            nameDescriptionSQL += getSchedulingPolicySQL(currentAttr, originalAttr, command);
        }
        nameDescriptionSQL += ");\n";

        // The privilege block is nested inside this block after the submit. Because of this,
        // getCreateEditSQL only emits privileges on its own when there are no header changes.
        sql += getBeginPLSQL() + getPreparePendingAreaSQL() + nameDescriptionSQL + getSubmitPendingAreaSQL() + getGroupPrivsSQL(currentAttr, originalAttr, command, true) +
               getEndPLSQL();

        return sql;
    }

    private String getSchedulingPolicySQL(RsrcgrpGroupAttributes currentAttr, RsrcgrpGroupAttributes originalAttr, String command)
    {
        String sql = "";
        boolean update = command.equals("update");
        String policy_identifier = "cpu_mth";
        
        if (update)
        {
            policy_identifier = "new_" + policy_identifier;
        }

        sql += ", " + policy_identifier + " => ?";
        String policy = new String();
        
        // Index 1 maps to RUN-TO-COMPLETION. Every other value, including 0, maps to ROUND-ROBIN.
        // This is the inverse of getSchedulingPolicyIndex in RsrcgrpSQLGroupHelper.
        switch (currentAttr.selectedSchedulingPolicyIndex)
        {
        case 1:
            policy = "RUN-TO-COMPLETION";
            break;
        default: // Any other index falls back to round-robin
            policy = "ROUND-ROBIN";            
        }
        m_bindArgs.addElement(policy);
        return sql;
    }

    private boolean hasSchedulingPolicyChanges(RsrcgrpGroupAttributes currentAttr, RsrcgrpGroupAttributes originalAttr, BaseAdminObject object)
    {
        RsrcgrpBean rsrcgrpBean = (RsrcgrpBean) object;

        if ((null != rsrcgrpBean) && (!rsrcgrpBean.getDbVersionPre10()))
        {
            // The Scheduling Policy stuff only comes with DB 10g.
            int currentSchedulingPolicyIndex = currentAttr.selectedSchedulingPolicyIndex;
            int originalSchedulingPolicyIndex = originalAttr.selectedSchedulingPolicyIndex;
            return (currentSchedulingPolicyIndex != originalSchedulingPolicyIndex);
        }
        return false;
    }

    private boolean hasHeaderChanges(RsrcgrpGroupAttributes currentAttr, RsrcgrpGroupAttributes originalAttr, BaseAdminObject object)
    {
        boolean result = false;
        // Null and empty names or descriptions are treated as equal.
        String currentName = StringUtils.nullToEmpty(currentAttr.groupName);
        String currentDescription = StringUtils.nullToEmpty(currentAttr.description);
        String originalName = StringUtils.nullToEmpty(originalAttr.groupName);
        String originalDescription = StringUtils.nullToEmpty(originalAttr.description);
        if ((!currentName.equals(originalName)) || (!currentDescription.equals(originalDescription)))
        {
            result = true;
        }
        if (hasSchedulingPolicyChanges(currentAttr, originalAttr, object))
        {
            result = true;
        }
        
        return result;
    }
    /**
     * Holds the bind values for the statement being built. Values are appended in the same order
     * as the "?" markers are added to the SQL text, so changing the order of SQL pieces also
     * changes the order of the arguments. Each create, edit or drop call replaces this field. The
     * getXxxSQLs methods return this same vector instance.
     */
    private Vector m_bindArgs = null;
    private String getCreateEditSQL(BaseAdminObject object, String command)
    {
        // Compose the entire sql block.
        String sql = "";
        m_bindArgs = new Vector();

        RsrcgrpBean rsrcgrpBean = (RsrcgrpBean) object;
        RsrcgrpGroupBean groupBean = rsrcgrpBean.getRsrcgrpGroupBean();

        RsrcgrpGroupAttributes currentAttr = (RsrcgrpGroupAttributes) groupBean.getCurrentAttributes();
        RsrcgrpGroupAttributes originalAttr = (RsrcgrpGroupAttributes) groupBean.getOriginalAttributes();
                
        // Create always emits the create call, even when nothing differs from the original
        // attributes.
        if (command.equals("create") || hasHeaderChanges(currentAttr, originalAttr, object))
        {
            sql += getNameDescriptionSQL(currentAttr, originalAttr, object, command);
        }
        
        if (0 == sql.length())
        {
             // If we dont have any sql so far then we are dealing only with modifications
            // to privileges. Put them now.
            sql += getGroupPrivsSQL(currentAttr, originalAttr, command, false);
        }

        if (0 != sql.length())
        {
            sql += "\n";
        }

        // This runs after the header and privilege SQL so that its bind arguments follow theirs in
        // m_bindArgs.
        String initGroupSQL = getInitGroupSQL(currentAttr, originalAttr, command);
                
        // Wrap both parts in one block only when each of them has sql.
        if (0 == sql.length() || 0 == initGroupSQL.length())
        {
            sql += initGroupSQL;
        }
        else
        {
            // Two top-level blocks cannot be sent as one statement. When both parts exist, they
            // are nested in an outer BEGIN...END.
            sql = getBeginPLSQL() + sql + initGroupSQL + getEndPLSQL();
        }
        
        return sql;
    }

    @Override
    public synchronized String getCreateSQL(BaseAdminObject object)
    {
        return getCreateEditSQL(object, "create");
    }

    
    @Override
    public synchronized String getEditSQL(BaseAdminObject object)
    {
        return getCreateEditSQL(object, "update");
    }

    private String getRsrcgrpGroupDefinitionSQL(RsrcgrpBean rsrcgrpBean)
    {
        String sql = "";
        
        RsrcgrpGroupBean rsrcgrpGroupBean = rsrcgrpBean.getRsrcgrpGroupBean();
        if (null != rsrcgrpGroupBean)
        {
           sql = rsrcgrpGroupBean.getCreateSQL();
        }
        return sql;
    }

    
    /** Returns the clause to execute
     *
     * @param object resource group object
     *
     * @return the vector
     *
     **/
    @Override
    public synchronized java.util.Vector getCreateSQLs(BaseAdminObject object)
    {
       RsrcgrpBean rsrcgrpBean = (RsrcgrpBean) object;
      String sql = getCreateSQL(object);  
      Vector stmts = new Vector();      
      // A blank script yields an empty vector. Each entry maps "sql" to the text and "args" to the
      // bind vector.
      if (null != sql && !"".equals(sql.trim()))
      {
        HashMap sqlwithargs = new HashMap();
        sqlwithargs.put("sql",sql);
        sqlwithargs.put("args",m_bindArgs);
        stmts.addElement(sqlwithargs);
      }
      return stmts;
    }
    
    /**
     * This method returns a vector of sql clauses to be used to edit the given object.
     * @param object object which properties were modified.
     * @return the vector of sql statements.
     */
    @Override
    public synchronized Vector getEditSQLs(BaseAdminObject object)
    {
      RsrcgrpBean rsrcgrpBean = (RsrcgrpBean) object;
      String sql = getEditSQL(object);  
      Vector stmts = new Vector();      
      if (null != sql && !"".equals(sql.trim()))
      {
        HashMap sqlwithargs = new HashMap();
        sqlwithargs.put("sql",sql);
        sqlwithargs.put("args",m_bindArgs);        
        stmts.addElement(sqlwithargs);
      }
      return stmts;
    }
    
    private Vector getRsrcgrpGroupSQL(RsrcgrpBean rsrcgrpBean)
    {
        Vector clauses = null;
        RsrcgrpGroupBean groupBean = rsrcgrpBean.getRsrcgrpGroupBean();
        if (null != groupBean)
        {
           clauses = groupBean.getEditSQLs();
        }
        if (null == clauses)
        {
           clauses = new Vector();
        }
        return clauses;
    }
    
    /**
     * This method returns a vector of sql clauses to be used to drop the given object.
     * @param object object which properties where selected to delete.
     * @return the vector of sql statements.
     */
    @Override
    public synchronized Vector getDropSQLs(DBObject object) 
    {
      Vector v = new Vector();
      String sql = getDropSQL(object);  
      if ((null != sql) && (!"".equals(sql.trim())))
      {
        HashMap hm = new HashMap();
        hm.put("sql",sql);
        hm.put("args",m_bindArgs);
        v.addElement(hm);
      }
      return v;
    }
    
    
    private String getDropSQL(DBObject object)
    {
        String sql = "";
        m_bindArgs = new Vector();
        RsrcgrpBean rsrcgrpBean = (RsrcgrpBean) object;
        Vector parentPlans = rsrcgrpBean.getParentPlans();
        
        // The group may be in one or more plan directives. If that is the case then while dropping the group we need to handle that.
        if (null != parentPlans && (!parentPlans.isEmpty()))
        {
            return sql;
        }

        // Groups not in plan directives.
        sql = new StringBuilder().append(getBeginPLSQL())   // BEGIN
                                 .append(getPreparePendingAreaSQL())  // dbms_resource_manager.clear_pending_area();
                                                                      // dbms_resource_manager.create_pending_area();
                                 .append(dbms_rmgr).append("delete_consumer_group(consumer_group=> ?);\n")
                                                            // dbms_resource_manager.delete_consumer_group(consumer_group=>?);
                                 .append(getSubmitPendingAreaSQL()) // dbms_resource_manager.submit_pending_area();
                                 .append(getEndPLSQL())             // END;
                                 .toString();                     
                                 
        // This is the only bind value, and it fills consumer_group in delete_consumer_group.
        m_bindArgs.addElement(rsrcgrpBean.getName());
        return sql;
    }
}
