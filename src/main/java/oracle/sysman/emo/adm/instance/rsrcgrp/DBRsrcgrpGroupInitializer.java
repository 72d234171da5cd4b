/*
 * Loads an existing consumer group into a RsrcgrpAttributes: its general settings, its selected
 * users and the grantees of privileges on it. initialize runs the consumer-group query through a
 * helper bound to the given attributes. It then reloads and sorts the selected users and roles for
 * the group name, reconciling each list after it is loaded. The single instance is shared, and its
 * role helper keeps whichever connection was last passed to initialize.
 */
package oracle.sysman.emo.adm.instance.rsrcgrp;

import java.util.Collections;
import java.util.Vector;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.instance.rsrcutil.SQLVecHelper;
import oracle.sysman.emo.adm.instance.rsrcutil.StringComparator;

public class DBRsrcgrpGroupInitializer extends EMObjectInitializer
{
    private static DBRsrcgrpGroupInitializer    s_instance = null;
    /**
     * Shared by every call on the single instance; initialize points it at the current connection
     * before refreshSelRoles uses it.
     */
    private SQLVecHelper                        m_sqlHelper 
                                                    = new SQLVecHelper();

    public static DBRsrcgrpGroupInitializer getInstance()
    {
        if (null == s_instance)
        {
            s_instance = new DBRsrcgrpGroupInitializer();
        }
        
        return s_instance;
    }

    private DBRsrcgrpGroupInitializer()
    {

    }

    /**
     * Synchronized because each call replaces the connection on the shared m_sqlHelper, which
     * refreshSelRoles reads later in the same call.
     */
    public synchronized void initialize(Attributes attributes, EMConnection conn) throws
        AdminObjectException
    {
        m_sqlHelper.setEMConnection(conn);
        
        RsrcgrpAttributes rsrcgrpAttributes = (RsrcgrpAttributes) attributes;
        RsrcgrpGroupAttributes groupAttr = 
                                rsrcgrpAttributes.m_rsrcgrpGroupAttributes;
        
        // find the resource specific attributes for general consumer group info
        RsrcgrpSQLGroupHelper sqlGroupHelper = new RsrcgrpSQLGroupHelper(conn);
        sqlGroupHelper.setAttributes(attributes);

        String sql = getGeneralInitializationSQL(conn);
        Vector args = new Vector();
        // The name is bound to "consumer_group like ?", so wildcard characters in it can match
        // other groups; the helper keeps only the row whose name equals it.
        args.addElement(rsrcgrpAttributes.name); 
        sqlGroupHelper.executeQuery(sql, args);

        // find the selected users for group
        refreshSelUsers(groupAttr, conn);
        // Runs after refreshSelUsers has replaced selUsers with the newly queried, sorted list.
        groupAttr.reconcileUsers();
        groupAttr.refreshOrigUsers();

        // find the selected roles for group
        refreshSelRoles(groupAttr);
        groupAttr.reconcileRoles();
    }

    protected String getGeneralInitializationSQL(EMConnection conn)
    {
        // Rows in PENDING status are skipped. A null status is kept explicitly, because status <>
        // 'PENDING' is not true for null. OTHER_GROUPS is never returned, and ORDER BY 1 sorts by
        // group name.
        return "SELECT consumer_group, "                                   +
                      "mandatory, "                                    +
                      "comments, "                                      +
                      "cpu_method "                                    +
               "FROM   sys.dba_rsrc_consumer_groups "                +
               "WHERE  consumer_group like ? "                           +
               "AND    (status <> 'PENDING' OR status IS NULL)" +
               "AND NOT consumer_group='OTHER_GROUPS'" +
               "ORDER BY 1";
    }
    

    private void refreshSelUsers(RsrcgrpGroupAttributes attr, 
                                 EMConnection conn)
    {
        Vector args = new Vector();
        args.addElement(attr.groupName);
        RsrcgrpSQLUserAttrHelper sqlHelper = 
                        new RsrcgrpSQLUserAttrHelper(conn);
        // Replaces selUsers outright with the query result for the group name, then sorts it in
        // place.
        attr.selUsers = (Vector)sqlHelper.executeQuery(args);

        // sort users, but do so case insensitive
        StringComparator comparator = new StringComparator(0);
        Collections.sort(attr.selUsers, comparator);
    }

    private void refreshSelRoles(RsrcgrpGroupAttributes attr)
    {
        // Each grantee row becomes an entry in selRoles; the query uses the connection set on
        // m_sqlHelper by initialize, so it must run after that assignment.
        final String sql = "SELECT grantee "          +
                           "FROM   sys.dba_rsrc_consumer_group_privs "        +
                           "WHERE  granted_group = ?";
        Vector args = new Vector();
        args.addElement(attr.groupName);   
        
        attr.selRoles = (Vector)m_sqlHelper.executeQuery(sql, args);

        // sort roles, but do so case insensitive
        Collections.sort(attr.selRoles, String.CASE_INSENSITIVE_ORDER);
    }
        
}
