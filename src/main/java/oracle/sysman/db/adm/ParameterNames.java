/*
 * Defines string constants, as interface fields that are implicitly public, static and final,
 * naming HTTP request parameters, request attributes and keys for beans cached in the session.
 * Classes that implement the interface can use the names unqualified. Several values match
 * literals that the controllers read directly, so the constant and the literal must agree.
 */
package oracle.sysman.db.adm;

public interface ParameterNames
{
    String SOURCE = "source";
    String VALUE  = "value";
    String EVENT  = "event";
    /**
     * Shares the value "type" with TARGET_TYPE, so both constants name the same request parameter.
     * Changing either one alone would make them name different parameters.
     */
    String TYPE   = "type";
    String SELECTED  = "selected";
    /**
     * LovController reads this parameter by its literal text. It builds a fresh list-of-values
     * bean whenever a value is present and differs from its selectLOV page path.
     */
    String PAGE_NAME = "pageName";
    String SNAME     = "sname";
    String ONAME     = "oname";
    String OTYPE     = "otype";
    String SNAMES    = "snames";
    String ONAMES    = "onames";
    String TRUE_OTYPE  = "trueOtype";
    String DELETE_URL  = "deleteURL";
    String CREATE_URL  = "createURL";
    String BACK_URL    = "backURL";
    String CANCEL_URL    = "cancelURL";
    String CREATE_OK   = "createOK";
    String OPTION_CHOICE         = "optionChoice";
    String SELECTED_OPERATION_CHOICE = "selectedOperationChoice";
    String REDISPLAY             = "redisplay";
    String COL_NAME              = "colName";
    String COL_INDEX             = "colIndex";
    String ROW_INDEX             = "rowIndex";
    String PARENT_COL_NAME       = "parentColName";
    String LOCALE                = "locale";
    String LAST_EVENT            = "lastEvent";
    String DATABASE_PAGE_NUM     = "dbPageNum";
    String FROM_TABLE            = "fromTable";
    String OBJECT_TYPE           = "objectType";
    String SHARED_KEY            = "sharedKey";
    String ERRORS                = "errors";
    String PAGE_NUM              = "pageNum";
    String EDIT_OK               = "editOK";
    String PDB_NAME              = "pdbName";

    //for caching bean in session
    String CACHED_KEY            = "cachedKey";

    // for different beans in session
    String DEFAULT_BEAN            = "defaultBean";
    String OBJECT_BEAN             = "objectBean";
    String MAIN_EMO_BEAN           = "mainEmoBean";
    String CHOICE_BEAN             = "operationsChoiceBean";
    String VIEW_BEAN               = "viewBean";
    String EDIT_VIEW_BEAN          = "editViewBean";
    String VIEWS_TABLEUI           = "ViewsTableUI";
    String DATA_SOURCE_BEAN        = "dataSourceBean";

    // for Oracle::database::administration
    String FROM_SEARCH            = "fromSearch";

    //multi-select pages for Delete keyword;
    String SELECTED_OTYPE            = "selectedObjectType";
    String MULTI_OP_SNAMES           = "multiOpSnames";
    String MULTI_OP_ONAMES           = "multiOpOnames";

  //auditing
    String OBJ_AUD_FILTER_COLS     = "objAudFilterColumns";
    String STMT_AUD_FILTER_COLS    = "stmtAudFilterColumns";
    String PRIV_AUD_FILTER_COLS    = "privAudFilterColumns";
    String AUDIT_OWNER             = "auditOwner";
    String AUDIT_NAME            = "auditName";
    String AUDIT_TYPE            = "auditType";
    String AUDIT_OPTIONS         = "auditOptions";

    String DF_TABLESPACE            = "dfTablespace";
    String DF_TYPE           = "dfType";

    //For RAC: redirect to individual instance page
    String RAC_REDIRECT_TARGET = "redirectTarget";
    /**
     * LogoutController and LovController read this parameter by the literal "target", so a change
     * here alone would not reach them.
     */
    String TARGET              = "target";

   String ERR_BEFORE_RFS_LAUNCH = "errorsBeforeRfsLaunch";

   /**
    * Same value as TYPE; either constant reads the one "type" parameter.
    */
   String TARGET_TYPE = "type";


}
