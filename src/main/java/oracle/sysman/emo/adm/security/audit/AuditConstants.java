/*
 * Shared names for the audit pages: request and bean keys, table column and sort keys, sub-tab and
 * create-type indexes, page paths, and option words used in audit statements. Audit implements
 * this interface and so reads these names without qualifying them.
 */
package oracle.sysman.emo.adm.security.audit;

public interface AuditConstants
{

    public static final String S_PAGE_HEADER     = "pageHeader";
    public static final String S_PAGE_TITLE      = "pageTitle";
    public static final String S_PAGE_DESTINATION= "pageDestination";
    /**
     * Column keys for the audit item tables. S_AUD_OPT_COL has the same text as the auditOptions
     * context attribute that AuditCommandHandler.getDeleteSQL reads.
     */
    public static final String S_USER_COL        = "user";
    public static final String S_SCHEMA_COL      = "schema";
    public static final String S_ONAME_COL       = "oname";
    public static final String S_OTYPE_COL       = "otype";
    public static final String S_AUD_OPT_COL     = "auditOptions";
    public static final String S_PROXY_COL       = "proxy";
    public static final String S_PRIVILEGE_COL   = "privilege";
    public static final String S_STATEMENT_COL   = "statement";
    public static final String S_SUCCESS_COL     = "success";
    public static final String S_FAILURE_COL     = "failure";
    public static final String S_OBJECTS_COL     = "objects";
    public static final String S_OBJECT_OWNER     = "objectOwner";
    public static final String S_OBJECT_NAME     = "objectName";
    public static final String S_OBJECT_TYPE     = "objectType";
    public static final String S_EDIT_OBJ_ITEM_COL= "editAuditObj";
    public static final String S_PRIV_USER       = "privUser";
    public static final String S_PRIV_PROXY      = "privProxy";
    public static final String S_PRIV_PRIVILEGE  = "privPrivilege";
    public static final String S_STMT_USER       = "stmtUser";
    public static final String S_STMT_PROXY      = "stmtProxy";
    public static final String S_STMT_OPTION     = "stmtOption";
    public static final String S_EDIT_STMT_ITEM_COL= "editAuditStmt";

    /**
     * Sort keys, one per sortable column, each distinct from its column key.
     */
    public static final String S_SORT_USER_COL     = "sortUserCol";
    public static final String S_SORT_SCHEMA_COL   = "sortSchemaCol";
    public static final String S_SORT_ONAME_COL    = "sortONameCol";
    public static final String S_SORT_OTYPE_COL    = "sortOTypeCol";
    public static final String S_SORT_STATEMENT_COL= "sortStatementCol";
    public static final String S_SORT_PROXY_COL    = "sortProxyCol";
    public static final String S_SORT_PRIVILEGE_COL= "sortPrivilegeCol";
    public static final String S_SORT_SUCCESS_COL  = "sortSuccessCol";
    public static final String S_SORT_FAILURE_COL  = "sortFailureCol";

    /**
     * Bean names for the item beans and their data sources: one pair per audit kind, plus one pair
     * for the default options.
     */
    public static final String AUDIT_STMT_ITEM_BEAN   = "auditStatementItem";
    public static final String AUDIT_OBJ_ITEM_BEAN    = "auditObjectItem";
    public static final String AUDIT_PRIV_ITEM_BEAN   = "auditPrivilegeItem";
    public static final String DEFAULT_AUDIT_ITEM_BEAN= "defaultAuditItem";
    public static final String AUDIT_STMT_DS_BEAN     = "auditStmtsDS";
    public static final String AUDIT_OBJECT_DS_BEAN   = "auditObjectsDS";
    public static final String AUDIT_PRIV_DS_BEAN     = "auditPrivsDS";
    public static final String DEFAULT_AUDIT_DS_BEAN  = "defaultAuditDS";

    public static final String NOAUDIT_TYPE = "noauditType";
    public static final String AUDIT_TYPE   = "auditType";

    /**
     * Sub-tab indexes are strings and run privilege 0, object 1, statement 2. This order differs
     * from the int CREATE_AUDIT_* codes below, where statement is 0 and privilege is 2.
     */
    public static final String SUBTAB_INDEX      = "subTabIndex";
    public static final String PRIV_SUBTAB_INDEX = "0";
    public static final String OBJ_SUBTAB_INDEX  = "1";
    public static final String STMT_SUBTAB_INDEX = "2";

    /**
     * These values are the delete types that AuditCommandHandler.getDeleteSQLs compares with the
     * deleteObjectType attribute.
     */
    public static final String TYPE_AUDIT_STATEMENT = "statementType";
    public static final String TYPE_AUDIT_PRIVILEGE = "privilegeType";
    public static final String TYPE_AUDIT_OBJECT    = "objectType";

    public static final String AUDIT_PRIVILEGE = "auditPrivilege";
    public static final String AUDIT_ROLE      = "auditRole";

    /**
     * ACCESS and SESSION have the same values as AUDIT_ATTR_ACCESS and AUDIT_ATTR_SESSION further
     * down.
     */
    public static final String ACCESS    = "ACCESS";
    public static final String SESSION   = "SESSION";

    /**
     * Role names that match the connect, resource and dba flags Audit sets on its attributes.
     */
    public static final String DBA_ROLE      = "DBA";
    public static final String CONNECT_ROLE  = "CONNECT";
    public static final String RESOURCE_ROLE = "RESOURCE";


    /**
     * Choice values for when and for whom an option is audited. The success and failure values
     * share their text with S_SUCCESS_COL and S_FAILURE_COL.
     */
    public static final String AUDIT_ATTR_BOTH    = "both";
    public static final String AUDIT_ATTR_SUCCESS = "success";
    public static final String AUDIT_ATTR_FAILURE = "failure";
    public static final String AUDIT_ATTR_SESSION = "SESSION";
    public static final String AUDIT_ATTR_ACCESS  = "ACCESS";
    public static final String AUDIT_ATTR_BY_ALL  = "byAll";
    public static final String AUDIT_ATTR_BY_USER = "byUser";
    public static final String AUDIT_ATTR_BY_PROXY= "byProxy";

    public static final String S_SELECTED        = "selected";
    public static final int S_BLOCK_SIZE_INT     = 25;

    /**
     * Console destinations. AUDIT_OBJ_DESTINATION and OBJ_AUDIT_DEST hold the same path.
     */
    public static final String AUDIT_DESTINATION = "/console/database/security/audit";
    public static final String AUDIT_OBJ_DESTINATION = "/console/database/security/objectAudit";

    public static final String SELECTED_OPTIONS = "selectedOptions";
    public static final String ALL_OPTIONS = "allOptions";

    public static final String AUDIT_HOME_DEST = "/console/database/security/auditHome";
    public static final String STMT_AUDIT_DEST = "/console/database/security/statementAudit";
    public static final String OBJ_AUDIT_DEST  = "/console/database/security/objectAudit";
    public static final String PRIV_AUDIT_DEST = "/console/database/security/privilegeAudit";
    public static final String DEF_AUDIT_DEST  = "/console/database/security/defaultAuditOptions";

    /**
     * Relative page paths, in the same form that Audit.getDestination passes to resolveURLPrefix.
     */
    public static final String AUDITED_STMTS_PAGE   = "/database/security/audit/auditedStatementsPage";
    public static final String AUDITED_OBJS_PAGE    = "/database/security/audit/auditedObjectsPage";
    public static final String AUDITED_PRIVS_PAGE   = "/database/security/audit/auditedPrivilegesPage";
    public static final String CREATE_AUDIT_STMT_PAGE = "/database/security/audit/createAuditStmtPage";
    public static final String CREATE_AUDIT_PRIV_PAGE = "/database/security/audit/createAuditPrivPage";
    public static final String CREATE_AUDIT_OBJ_PAGE  = "/database/security/audit/createAuditObjPage";
    public static final String DEFAULT_AUDIT_OPTIONS_PAGE  = "/database/security/audit/defaultAuditOptionsPage";
    public static final String DELETE_CONFIRMATION_PAGE    = "/database/security/audit/deleteConfirmation";

    public static final int CREATE_AUDIT_STMT = 0;
    public static final int CREATE_AUDIT_OBJ  = 1;
    public static final int CREATE_AUDIT_PRIV = 2;

    public static final String SELECTED_ITEMS_KEY = "selectedItemsKey";


    /**
     * "-/-" marks an option as not audited.
     */
    public static final String NOT_AUDITED_KEY_WORD = "-/-";





}
