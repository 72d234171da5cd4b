/*
 * Holds the SQL text used to read resource-manager mapping data: consumer groups, mapping
 * priorities, group mappings, and candidate mapping values taken from users, services and
 * sessions. Most queries sort their output. Two take a bind parameter, and one is a format
 * template.
 */
package oracle.sysman.emo.adm.instance.rsrcmap;

/**
 *
 *
 *  <p>
 *   This class contains the SQL statements used to retrieve resource
 *   map information in the database.
 *  </p>
 *
 */
public class RsrcmapSQLList
{
    
    public static final String RsrcmapAvailGroups =
        "SELECT consumer_group FROM sys.dba_rsrc_consumer_groups " +
        "WHERE (status <> 'PENDING' OR status IS NULL)" +
        "and consumer_group != 'OTHER_GROUPS' ORDER BY consumer_group";
    
    /**
     * Leaves out the EXPLICIT attribute and orders the remaining attributes by their priority
     * value.
     */
    public static final String RsrcmapMapPriorityList =
        "SELECT attribute FROM sys.dba_rsrc_mapping_priority " +
        "WHERE (status <> 'PENDING' OR status IS NULL) and ATTRIBUTE <> 'EXPLICIT' ORDER by priority";
    
    /**
     * The one bind parameter is matched with LIKE against the attribute. Column 1 is the consumer
     * group and column 2 the value, which is the order RsrcmapSQLMappingHelper reads.
     */
    public static final String RsrcmapGroupMapping =
            "SELECT consumer_group, value FROM sys.dba_rsrc_group_mappings " +
            "WHERE attribute like ? AND (status <> 'PENDING' OR status IS NULL)" +
            "ORDER BY consumer_group, value";
    
    
    public static final String RsrcmapMapNames =
        "SELECT consumer_group FROM sys.dba_rsrc_consumer_groups";
        
    /**
     * The %s placeholder takes the group name inside single quotes. The delete runs in a cleared,
     * newly created pending area that is then submitted.
     */
    public static final String RsrcmapDropGroup =
        "BEGIN\n" +
        " dbms_resource_manager.clear_pending_area();\n" +
        " dbms_resource_manager.create_pending_area();\n" +
        " dbms_resource_manager.delete_consumer_group( consumer_group=> '%s' );\n" +
        " dbms_resource_manager.submit_pending_area();\n" +
        " END;";
    
    public static final String RsrcmapUsers =
        "SELECT username FROM sys.dba_users WHERE username like ? ORDER BY 1";
        
    public static final String RsrcmapServiceNames =
        "SELECT nls_upper(name) FROM sys.dba_services ORDER BY 1";   
    
    public static final String RsrcmapOsUserNames =
        "SELECT distinct OSUSER FROM v$session WHERE OSUSER IS NOT null ORDER BY 1";   
     
    /**
     * Only sessions that have service, module and action all set are included, joined with dots.
     */
    public static final String RsrcmapServiceModuleActionNames =
        "SELECT distinct SERVICE_NAME||'.'||MODULE||'.'||ACTION FROM v$session " +
        "WHERE SERVICE_NAME IS NOT null and MODULE IS NOT NULL and ACTION IS NOT NULL ORDER BY 1";   

    public static final String RsrcmapServiceModuleNames =
        "SELECT distinct SERVICE_NAME||'.'||MODULE FROM v$session " +
        "WHERE SERVICE_NAME IS NOT null and MODULE IS NOT NULL ORDER BY 1";   

    public static final String RsrcmapModuleActionNames =
        "SELECT distinct MODULE||'.'||ACTION FROM v$session " +
        "WHERE MODULE IS NOT NULL and ACTION IS NOT NULL ORDER BY 1";   

    public static final String RsrcmapActionNames =
        "SELECT distinct ACTION FROM v$session " +
        "WHERE ACTION IS NOT NULL ORDER BY 1";   

    public static final String RsrcmapModuleNames =
        "SELECT distinct MODULE FROM v$session " +
        "WHERE MODULE IS NOT NULL ORDER BY 1";   
    
    /**
     * Keeps the program text before the first @. Appending @ makes INSTR always find one, so
     * 'java' becomes 'java@', INSTR gives 5 and SUBSTR keeps 4 characters, 'java'.
     */
    public static final String RsrcmapClientProgramNames =
        "SELECT distinct SUBSTR (PROGRAM , 1 , INSTR ( PROGRAM || '@', '@' ) - 1 ) "+
        "FROM v$session WHERE PROGRAM IS NOT null ORDER BY 1";

    public static final String RsrcmapClientMachineNames =
        "SELECT distinct MACHINE FROM v$session " +
        "WHERE MACHINE IS NOT null ORDER BY 1";
       
    public static final String RsrcmapClientIDNames =
        "SELECT distinct client_identifier FROM v$session " +
        "WHERE client_identifier IS NOT null ORDER BY 1";

} // End class RsrcmapSQLList
