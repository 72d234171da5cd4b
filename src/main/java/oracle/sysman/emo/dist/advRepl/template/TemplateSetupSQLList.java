/*
 * Holds the catalog query text and PL/SQL blocks used to build refresh templates. Queries list
 * candidate schemas and objects, table columns and primary key columns; blocks create a template,
 * add or alter its objects and parameters, and generate DDL for existing tables, packages,
 * triggers and sequences. Constants use two placeholder styles: %s format specifiers, filled in
 * the order they appear and embedded as text, often inside single-quoted literals; and ? markers,
 * which are JDBC bind positions for prepared or callable statements. Blocks ending in a lone "/"
 * line follow the script convention that marks the end of a PL/SQL block.
 */
package oracle.sysman.emo.dist.advRepl.template;

public class TemplateSetupSQLList {

   /**
    * Returns each owner in dba_objects once, except the three excluded accounts; the quoted alias
    * keeps the result column name in mixed case as "Owner".
    */
   public static final String GetSchemas = "select distinct owner \"Owner\""
      + " from sys.dba_objects where owner not in ('SYS','SYSTEM', 'AURORA$ORB$UNAUTHENTICATED')";
   /**
    * Both %s take the same schema name: the first selects its tables, the second its snapshot log
    * tables. MINUS drops the log tables from the list and also removes duplicate names.
    */
   public static final String GET_TABLE_OBJS_FROM_SCHEMA = "select table_name"
      + " from sys.dba_tables " 
      + " where owner = '%s' " 
      + " minus (select log_table"
      + " from \tsys.dba_snapshot_logs where log_owner = '%s')";
   /**
    * First %s is the owner, second the object type exactly as stored in dba_objects, for example
    * VIEW.
    */
   public static final String GET_OBJS_FROM_SCHEMA = "select object_name"
      + " from sys.dba_objects " 
      + " where owner = '%s' and object_type = '%s'";
   /**
    * Both %s are the schema; packages that dba_repgenerated records for that schema are
    * subtracted, leaving the packages not generated by replication.
    */
   public static final String GET_PACKG_OBJS_FROM_SCHEMA = "select object_name"
      + " from sys.dba_objects " 
      + " where owner = '%s' and object_type = 'PACKAGE' " 
      + " minus (select g.oname from sys.dba_repgenerated g where g.sname = '%s' and g.type = 'PACKAGE')";
   /**
    * Same subtraction as the package query, applied to PACKAGE BODY objects.
    */
   public static final String GET_PACKG_BODY_OBJS_FROM_SCHEMA = "select object_name"
      + " from sys.dba_objects " 
      + " where owner = '%s' and object_type = 'PACKAGE BODY' " 
      + " minus (select g.oname from sys.dba_repgenerated g where g.sname = '%s' and g.type = 'PACKAGE BODY')";
   /**
    * Takes no arguments; returns the schema and name of every TABLE object in a replication group
    * whose master flag is 'Y'.
    */
   public static final String TABLE_OBJS_IN_GRP = "select o.sname, o.oname"
      + " from sys.dba_repobject o, sys.dba_repgroup g where o.gname = g.gname and g.master = 'Y' and o.type = 'TABLE'";
   /**
    * Binds owner, then table name; returns one row per primary key column, so an empty result
    * means the table has no primary key.
    */
   public static final String HAS_PRIMARY_KEY = "select cc.column_name"
      + " from dba_cons_columns cc, dba_constraints co where cc.owner = ? and cc.table_name = ?" 
      + " and cc.owner = co.owner and cc.table_name = co.table_name" 
      + " and cc.constraint_name = co.constraint_name and co.constraint_type = 'P' ";
   /**
    * Binds owner, then table name; ordering by column_id returns columns in their defined order.
    */
   public static final String GET_TABLE_COLUMNS = "select column_name, data_type from sys.dba_tab_columns "
      + " where owner = ? and table_name = ? order by column_id";
   /**
    * %s in order: owner, template name, comment, refresh group name. The template is always
    * created public, and the id returned into x is not used.
    */
   public static final String CREATE_TEMPLATE_SQL = "DECLARE\n" + "\t\tx NUMBER;\n" + "BEGIN\n"
      + "\t x:= DBMS_REPCAT_RGT.CREATE_REFRESH_TEMPLATE(\n" + "\t owner =>'%s',\n" + "\t refresh_template_name =>'%s',\n"
      + "\t template_comment =>'%s',\n" + "\t public_template =>'Y',\n" + "\t refresh_group_name =>'%s');\n" + "END;\n" + "/\n";
   /**
    * %s in order: DDL text, object type, user name. The text is turned into a CLOB by
    * clob_from_vc2 before checking; the pieces are joined without newlines, so only the tabs and
    * semicolons separate the statements.
    */
   public static final String CHECK_DDL_TEXT = "DECLARE " + "\tx NUMBER;"
      + "BEGIN\t\t" + "X := DBMS_REPCAT_RGT.CHECK_DDL_TEXT( " + "\tDDL_TEXT => dbms_repcat_rgt.clob_from_vc2('%s'),"
      + "\tOBJECT_TYPE => '%s'," + "\tUSER_NAME => '%s'" + ");" + "END;";
   /**
    * %s in order: snapshot owner, snapshot name, column list, master owner, master table, database
    * link, where condition. The master table name is inserted without double quotes, unlike the
    * owner.
    */
   public static final String CREATE_READONLY_SNAPSHOT = "CREATE SNAPSHOT \"%s\".\"%s\" "
      + " AS Select %s FROM \"%s\".%s@%s where %s";
   /**
    * %s in order: template name, object name, source schema, source object, object type. The first
    * four are wrapped in double quotes inside the literal, so their case is kept as given.
    */
   public static final String CREATE_EXISTING_TEMP_OBJ = "DECLARE\n" + "   a NUMBER;\n" + "BEGIN\n"
      + "   a := DBMS_REPCAT_RGT.CREATE_OBJECT_FROM_EXISTING(\n" + "     refresh_template_name => '\"%s\"',\n"
      + "     object_name => '\"%s\"',\n" + "     sname => '\"%s\"',\n" + "     oname => '\"%s\"',\n"
      + "     otype => '%s');\n" + "END;\n" + "/\n";
   /**
    * Binds in order: object type; two values passed as the first two arguments of generate_ddl;
    * then an output string. It clears rows left under log id -99999 and source DUMMY$, generates
    * the DDL into system.repcat$_ddl, joins the rows by line number, and strips trailing chr(0)
    * for triggers. It then rolls the generated rows back, so only the output bind keeps the text,
    * which is capped at 32767 characters.
    */
   public static final String GENERATE_DDL = "declare\n" + " ddl_count  number;\n" + "   my_log_id  number;\n"
      + "   tempstring varchar2(32767) := NULL;\n" + "   dummy_o    varchar2(32767);\n" + "   otype varchar2(30);\n"
      + "begin\n" + "   my_log_id := -99999;\n" + "    delete from system.repcat$_ddl\n"
      + "   where log_id = my_log_id and source='DUMMY$';\n" + "   otype := ?;\n"
      + "   sys.dbmsobjgwrapper.generate_ddl(?, ?, otype, 'DUMMY$', my_log_id, ddl_count);\n"
      + "   for rec in  (select text from system.repcat$_ddl where log_id = my_log_id and source = 'DUMMY$' order by line)\n"
      + "   loop\n" + "       tempstring := tempstring || rec.text;\n" + "   end loop;\n"
      + "   if otype = 'TRIGGER' THEN\n" + "       tempstring := rtrim(tempstring, chr(0));\n" + "   end if;\n"
      + "   ? := tempstring;\n" + "   sys.dbmsobjgwrapper.rollback_ddl('DUMMY$', my_log_id, ddl_count);\n" + "end;\n";
   /**
    * Binds in order: object type, owner, sequence name, then an output string. It builds CREATE
    * SEQUENCE from dba_sequences, starting at last_number. MAXVALUE is written in scientific
    * notation, and to_char's leading sign blank separates it from the keyword. The cycle and order
    * flags pick CYCLE/NOCYCLE and ORDER/NOORDER, and a cache size of 0 gives NOCACHE, while 20
    * gives " CACHE 20". A missing sequence makes the SELECT INTO raise NO_DATA_FOUND.
    */
   public static final String GENERATE_SEQ_DDL = "declare\n" + "  otype        varchar2(30) := ?;\n"
      + "  sname        varchar2(30) := ?;\n" + "  oname        varchar2(30) := ?;\n" + "  ddl_count    number;\n"
      + "  my_log_id    number;\n" + "  tempstring   varchar2(32767) := NULL;\n" + "  dummy_o      varchar2(32767);\n"
      + "  temp_ddl     VARCHAR2(32767);\n" + "  cycle_flag   varchar2(1);\n" + "  order_flag   varchar2(1);\n"
      + "  cache_size   number;\n" + "  max_value    NUMBER;\n" + "begin\n"
      + "    select 'CREATE SEQUENCE \"'|| sequence_owner || '\".\"' || \n"
      + "      sequence_name || '\" INCREMENT BY ' || increment_by || \n"
      + "      ' MINVALUE ' || min_value || ' START WITH ' || last_number, cycle_flag, \n"
      + "      order_flag, cache_size, max_value \n" + "    into temp_ddl,cycle_flag,order_flag,cache_size,max_value \n"
      + "    from sys.dba_sequences \n" + "    where sequence_owner = sname \n" + "    and sequence_name = oname; \n"
      + "    temp_ddl := temp_ddl || ' MAXVALUE' || \n" + "       to_char(max_value,'9.9999999999EEEE'); \n"
      + "    if cycle_flag = 'Y' then \n" + "      temp_ddl := temp_ddl || ' CYCLE '; \n" + "    else temp_ddl := temp_ddl || ' NOCYCLE '; \n"
      + "    end if;\n" + "    if order_flag = 'Y' then \n" + "       temp_ddl := temp_ddl || ' ORDER ';\n"
      + "    else temp_ddl := temp_ddl || ' NOORDER ';\n" + "    end if;\n" + "    if cache_size = 0 then \n"
      + "      temp_ddl := temp_ddl || ' NOCACHE ';\n" + "    else temp_ddl := temp_ddl || ' CACHE ' || cache_size;\n"
      + "    end if;\n" + "    dummy_o := temp_ddl;\n" + "        ? := dummy_o;\n" + "end;\n";
   /**
    * %s in order: template name, old object name, old type, new name, new type, DDL text. The text
    * is copied into a session-duration temporary CLOB that is freed after the call. The template
    * name is passed as both the old and new template, so the object stays in the same template.
    */
   public static final String ALTER_TEMPLATE_OBJECT_DDL = "DECLARE\n" + "    template_name varchar2(30);\n"
      + "    old_name varchar2(30);\n" + "    old_type varchar2(30);\n" + "    new_name varchar2(30);\n"
      + "    new_type varchar2(30);\n" + "    ddl_text varchar2(32767);\n" + "    templob clob;\n" + "BEGIN\n"
      + "   template_name := '\"%s\"';\n" + "   old_name := '\"%s\"';\n" + "   old_type := '%s';\n"
      + "   new_name := '\"%s\"';\n" + "   new_type := '%s';\n" + "   ddl_text := '%s';\n"
      + "   dbms_lob.createtemporary(templob, TRUE, dbms_lob.session);\n"
      + "   dbms_lob.write(templob, length(ddl_text), 1, ddl_text);\n" + "   dbms_repcat_rgt.ALTER_TEMPLATE_OBJECT "
      + "(template_name, old_name, old_type, template_name, new_name, new_type, templob);\n"
      + "   dbms_lob.freetemporary(templob);\n" + "END;\n" + "/\n";
   /**
    * Same five leading arguments as the DDL variant but no DDL text; empty_clob() is passed
    * instead, so no temporary LOB is created.
    */
   public static final String ALTER_TEMPLATE_OBJECT_NODDL = "DECLARE\n" + "    template_name varchar2(30);\n"
      + "    old_name varchar2(30);\n" + "    old_type varchar2(30);\n" + "    new_name varchar2(30);\n"
      + "    new_type varchar2(30);\n" + "BEGIN\n" + "    template_name := '\"%s\"';\n"
      + "   old_name := '\"%s\"';\n" + "   old_type := '%s';\n" + "   new_name := '\"%s\"';\n"
      + "   new_type := '%s';\n" + "   dbms_repcat_rgt.ALTER_TEMPLATE_OBJECT(template_name, "
      + "old_name, old_type,                                                                                template_name, new_name, new_type,                                                                               empty_clob());\n"
      + "END;\n" + "/\n";
   /**
    * Fifteen %s: snapshot owner and name, then eight slots inserted verbatim, where the last two
    * have no space between them. These are followed by the column list, master owner, master
    * table, database link and a trailing clause. An empty slot leaves only extra spaces.
    */
   public static final String CREATE_TEMPLATE_SNAPSHOT = "CREATE SNAPSHOT \"%s\".\"%s\" %s %s %s %s %s %s %s%s\n"
      + "AS Select %s FROM \"%s\".%s@%s %s\n";
   /**
    * %s in order: template name, object name, object type, DDL text. The text goes through a
    * temporary CLOB of its own length, and the object id returned into x is not used.
    */
   public static final String CREATE_TEMPLATE_OBJECT_DDL = "DECLARE\n" + "    TEMPLATE1_name varchar2(30);\n"
      + "    OBJECT_name varchar2(30);\n" + "    x NUMBER;\n" + "    OBJECT_type varchar2(30);\n"
      + "    tempstring varchar2(32767);\n" + "    templob clob;\n" + "BEGIN\n"
      + "   TEMPLATE1_name := '\"%s\"';\n" + "   OBJECT_name := '\"%s\"';\n" + "   OBJECT_type := '%s';\n"
      + "   tempstring :=  '%s';\n" + "   dbms_lob.createtemporary(templob, TRUE, dbms_lob.session);\n"
      + "   dbms_lob.write(templob, length(tempstring), 1, tempstring);\n" + "   x := dbms_repcat_rgt."
      + "create_template_object(TEMPLATE1_name, OBJECT_name, OBJECT_type, templob);\n"
      + "   dbms_lob.freetemporary(templob);\n" + "END;\n" + "/\n";
   /**
    * Same first three arguments as the DDL variant; the object is added with empty_clob() as its
    * DDL.
    */
   public static final String CREATE_TEMPLATE_OBJECT_NODDL = "DECLARE\n" + "    TEMPLATE1_name varchar2(30);\n"
      + "    OBJECT_name varchar2(30);\n" + "    x NUMBER;\n" + "    OBJECT_type varchar2(30);\n"
      + "BEGIN\n" + "   TEMPLATE1_name := '\"%s\"';\n" + "   OBJECT_name := '\"%s\"';\n"
      + "   OBJECT_type := '%s';\n" + "   x := dbms_repcat_rgt.create_template_object(TEMPLATE1_name, "
      + "OBJECT_name, OBJECT_type, empty_clob());\n" + "END;\n" + "/\n";
   /**
    * %s in order: template name (double quoted), parameter name, new parameter name, prompt
    * string, user override. The new default value is always an empty CLOB.
    */
   public static final String ALTER_TEMPLATE_PARAM_NOVAL = "DECLARE\n" + "    templateName varchar2(30);\n"
      + "    parameterName varchar2(30);\n" + "    newParameterName varchar2(30);\n"
      + "    newPromptString varchar2(1024);\n" + "    newUserOverride varchar2(30);\n"
      + "    defaultValue clob;\n" + "BEGIN\n" + "   templateName := '\"%s\"';\n"
      + "   parameterName := '%s';\n" + "   newParameterName := '%s';\n"
      + "   newPromptString := '%s';\n" + "   newUserOverride := '%s';\n"
      + "   defaultValue := empty_clob();\n" + "   dbms_repcat_rgt.alter_template_parm(\n"
      + "               refresh_template_name => templateName,\n"
      + "               parameter_name => parameterName,\n"
      + "               new_parameter_name => newParameterName,\n"
      + "               new_prompt_string => newPromptString,\n"
      + "               new_user_override => newUserOverride,\n"
      + "               new_default_parm_value => defaultValue);\n" + "END;\n" + "/\n";
   /**
    * Takes the same five arguments as the no-value variant, plus the default value as a sixth %s.
    * That value is copied into a temporary CLOB before the call and is limited to 32767
    * characters.
    */
   public static final String ALTER_TEMPLATE_PARAM_VAL = "DECLARE\n" + "    templateName varchar2(30);\n"
      + "    parameterName varchar2(30);\n" + "    newParameterName varchar2(30);\n"
      + "    newPromptString varchar2(1024);\n" + "    newUserOverride varchar2(30);\n"
      + "    defaultValue varchar2(32767);\n" + "    templob clob;\n" + "BEGIN\n"
      + "   templateName := '\"%s\"';\n" + "   parameterName := '%s';\n" + "   newParameterName := '%s';\n"
      + "   newPromptString := '%s';\n" + "   newUserOverride := '%s';\n" + "   defaultValue := '%s';\n"
      + "   dbms_lob.createtemporary(templob, TRUE, dbms_lob.session);\n"
      + "   dbms_lob.write(templob, length(defaultValue), 1, defaultValue);\n"
      + "   dbms_repcat_rgt.alter_template_parm(\n "
      + "              refresh_template_name => templateName,\n"
      + "               parameter_name => parameterName,\n"
      + "               new_parameter_name => newParameterName,\n"
      + "               new_prompt_string => newPromptString,\n"
      + "               new_user_override => newUserOverride,\n"
      + "               new_default_parm_value => templob);\n"
      + "   dbms_lob.freetemporary(templob);\n" + "END;\n" + "/\n";

}
