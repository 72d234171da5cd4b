/*
 * Holds the SQL and PL/SQL text templates for materialized view template administration. Each '%s'
 * is filled in order by the generator's doSubs call with a bindings array whose positions match
 * the placeholders. Most placeholders sit inside single quotes, so the caller must escape each
 * value before it is placed there. The generator joins the general-change fragments into a single
 * ALTER_REFRESH_TEMPLATE call.
 */
package oracle.sysman.emo.dist.advRepl.tempadmin;

// SQL statements used for MV Template administration.

public class MVTemplateSQLList
{

  // The query that selects all MV Template objects within a particular 
  // repository configuration.
  public static final String GET_MVTEMPLATE_LIST =
    "SELECT distinct rt.refresh_template_name \"Name\" " +
      "FROM sys.dba_repcat_refresh_templates rt, " +  
        "sys.dba_repcat_template_sites ts " +
          "WHERE rt.refresh_template_name = ts.refresh_template_name(+) " + 
            "AND rt.owner = ts.template_owner(+) ORDER BY 1 ";



  /**
   * A complete block in itself, with the old name in the first placeholder and the new name in the
   * second.
   */
  public static final String CHANGE_TEMPLATE_NAME_ALONE =
    " BEGIN   " +   
      " DBMS_REPCAT_RGT.ALTER_REFRESH_TEMPLATE( " +
        "\t refresh_template_name => '%s', \t new_refresh_template_name => " +
          "'%s');  END; ";


  /**
   * Opens a block and leaves the ALTER_REFRESH_TEMPLATE call open after a trailing comma. The
   * generator then appends the changed fragments separated by " , ", closes the call with " ); "
   * and ends the block with " END; ".
   */
  public static final String CHANGE_GENERAL_HEADER =
    " BEGIN   " + 
      " DBMS_REPCAT_RGT.ALTER_REFRESH_TEMPLATE( \t refresh_template_name =>"+
        " '%s', ";

  public static final String CHANGE_GENERAL_FOOTER =
    " END; ";


  /**
   * The fragments below carry no separators, so their order and the commas between them are left
   * to the generator.
   */
  public static final String CHANGE_TEMPLATE_NAME_ALONE1 =
    "\t new_refresh_template_name => '%s' ";


  public static final String CHANGE_OWNER_ALONE1 =
    "   new_owner => '%s' ";

  public static final String CHANGE_RG_ALONE1 =
    "   new_refresh_group_name => '%s' ";

  public static final String CHANGE_COMMENT_ALONE1 =
    "   new_template_comment => '%s' ";


  public static final String CHANGE_SEC_ALONE1 =
    "   new_public_template => '%s' ";


  /**
   * The first placeholder is the user name and the second is the template name. The function
   * result is assigned to a, because PL/SQL needs a target for a function call.
   */
  public static final String CREATE_USER =
    " DECLARE  " +  
      "\t a NUMBER; " +
        " BEGIN  " + "\t a := DBMS_REPCAT_RGT.CREATE_USER_AUTHORIZATION( " + 
          " \t   user_name => '%s' , \t   refresh_template_name => '%s'); " +
            " END; ";



  public static final String DROP_USER = 
    " BEGIN    " +
      " DBMS_REPCAT_RGT.DROP_USER_AUTHORIZATION( \t   user_name => '%s', \t  " +
        " refresh_template_name => '%s');  " +
          "END; ";


  /**
   * The six placeholders take, in order, the template, the old name, the old type, the new name,
   * the new type and the DDL text. The DDL is copied into a temporary session CLOB, which is freed
   * after the call. template_name is passed as both the old and the new template.
   */
  public static final String MODIFY_OBJECT = 
    " DECLARE " +
      "\t  template_name varchar2(30); " +
        "\t  old_name varchar2(30); \t  old_type varchar2(30); " +
          "\t  new_name varchar2(30); \t  new_type varchar2(30); " +
            "\t  ddl_text varchar2(32767); \t  templob clob; " +
              " BEGIN     template_name := '%s';     old_name := '%s';     " +
                "old_type := '%s';     new_name := '%s';     new_type := '%s'" +
                  ";     ddl_text := '%s';     dbms_lob.createtemporary" +
                    "(templob, TRUE, dbms_lob.session);     dbms_lob.write" +
                      "(templob, length(ddl_text), 1, ddl_text);     dbms_repcat" +
                        "_rgt.ALTER_TEMPLATE_OBJECT (template_name, old_name, " +
                          "old_type, template_name, new_name, new_type, templob);" +
                            "     dbms_lob.freetemporary(templob);  END; ";



  /**
   * The five placeholders take the template, the parameter name twice (the old and new names are
   * the same), the prompt and the default value. The user override is fixed at 'Y'.
   */
  public static final String MODIFY_PARAM =
    " DECLARE \t  templateName varchar2(30);     " +    
      "parameterName varchar2(30); \t  newParameterName varchar2(30); " +
        "\t  newPromptString varchar2(1024); \t  newUserOverride varchar2(30); " +
          "\t  defaultValue varchar2(32767); \t  templob clob;  BEGIN     templateName" +
            " := '%s';     parameterName := '%s';     newParameterName := '%s';     " +
              "newPromptString := '%s';     newUserOverride := 'Y';     defaultValue " +
                ":= '%s';     dbms_lob.createtemporary(templob, TRUE, dbms_lob.session" +
                  ");     dbms_lob.write(templob, length(defaultValue), 1, defaultValue)" +
                    ";     dbms_repcat_rgt.alter_template_parm( \t\t\t   refresh_template" +
                      "_name => templateName, \t\t\t   parameter_name => parameterName, " +
                        "\t\t\t   new_parameter_name => newParameterName, \t\t\t   " +
                          "new_prompt_string => newPromptString, \t\t\t   " +
                            "new_user_override => newUserOverride, \t\t\t   " +
                              "new_default_parm_value => templob);     dbms_lob." +
                                "freetemporary(templob);  END; ";





  /**
   * The trailing newline keeps several appended blocks, one per authorised user, on separate
   * lines.
   */
  public static final String CREATE_USER_AUTHORIZATION =
    "DECLARE     a NUMBER; BEGIN     a := DBMS_REPCAT_RGT." +
      "CREATE_USER_AUTHORIZATION(      user_name => '%s'," +
        "       refresh_template_name => '%s'); END;\n";

}
