/*
 * Builds a SQL*Plus script that imports a Data Pump dump file into a target database, and saves
 * that script as a row of DB_DSM_SCRIPTS as one job step. executeCommand reads string options from
 * the parameter map and turns each into a PL/SQL fragment: schema and tablespace remaps,
 * decryption, OID transform, parallel degree and table-exists action. It then looks up the
 * target's database credential, opens a connection to the target, and asks ImportBean for the
 * schemas held in the dump. After remapping, those schema names decide which users a full import
 * drops, or which owners have constraints and triggers switched off around a data-only load. The
 * fragments are joined in a fixed order, written to a temporary CLOB on the repository connection
 * and inserted under seqId, and the method returns the pair status, exit code.
 */
package oracle.sysman.db.datasubsetdefs.importExport;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import oracle.sql.CLOB;
import oracle.sysman.db.appdatamodels.pojo.util.ADMJDBCUtils;
import oracle.sysman.db.datasubsetdefs.execBundle.SubsetExecUtils;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfo;
import oracle.sysman.emSDK.sec.targetauth.EMTargetInfoHelper;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.util.data.ImportBean;

/**
 * Job command that builds a Data Pump import script for a subset dump
 * and stores it in DB_DSM_SCRIPTS.
 */
public class SubsetImportDump implements CommandExecutor, LongRunningCommand {

  /**
   * The identifier length is used for every name column and variable in the generated PL/SQL.
   */
  public static final int M_IDEN = 128;

  private HashMap<String, String> m_paramsLst = new HashMap<String, String>();

 /**
   * Logger
   */
  private static final Logger s_log = Logger.getLogger(SubsetImportDump.class);
  /**
   * Holds the temporary CLOB created on the repository connection. Each executeCommand run
   * reassigns it, fills it with the generated script and binds it as C_SCRIPT of the inserted row,
   * so one instance keeps only the last run's CLOB.
   */
  private CLOB m_scriptClob;

  /**
   * Doubles single quotes so the value can be placed inside a PL/SQL string literal.
   */
  private static String escapeLiteral(String value) {
    // A null value stays null. When it is concatenated, Java renders it as the text null inside
    // the quotes.
    return value == null ? null : value.replace("'", "''");
  }


  /**
   * Works in four stages: it builds the script fragments as strings, reads the dump's schema list
   * through ImportBean, joins everything into one char array, and stores that array. The result is
   * always a two-element array {status, exitCode}, and no exception leaves this method, because
   * all work sits inside the try with a catch for Exception.
   */
  public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager) {
    new ConfigContext(manager,commandParameters);
    // Every option is read by key as a String. A key that is absent gives null, and the later code
    // treats that differently per option: some are null-checked and others are not.
    String exportFileDir = (String)commandParameters.get("exportFileDir");
    String tbspCompression = (String)commandParameters.get("tbspCompression");
    String seqId = (String)commandParameters.get("seqId");
    String exportFileName = (String)commandParameters.get("exportFileName");
    String logFileDir = (String)commandParameters.get("logFileDir");
    String logFileName=(String)commandParameters.get("logFileName");
    String importType = (String)commandParameters.get("importType");
    String oidTransform = (String)commandParameters.get("oidTransform");
    // Optional: a null or empty value keeps the parallel degree at its default of 1.
    String maxImpThreads = (String)commandParameters.get("maxImpThreads");
    String schemaRemapOption = (String)commandParameters.get("schemaRemapOption");
    String sourceTbsp = (String)commandParameters.get("sourceTbsp"); 
    String destTbsp = (String)commandParameters.get("destTbsp");
    String sourceSchema = (String)commandParameters.get("sourceSchema");
    String destSchema = (String)commandParameters.get("destSchema");
    String targetName=(String)commandParameters.get("targetName");
    String targetType=(String)commandParameters.get("targetType");
    // Compared with TRUE ignoring case. encryptPassword is used only when this is true, both in
    // the script and on the ImportBean.
    String isEncrypted = (String)commandParameters.get("isEncrypted");
    String encryptPassword = (String)commandParameters.get("encryptPassword");
	
	// CLOB offsets start at 1, so the script is written from the first character.
	long position =1;
    int charsRead = 0;
    int charsWritten = 0;
    // Status 5 with exit code 0 means success. The NumberFormatException handler and the outer
    // catch are the only places that change them, to 4 and -1.
    int status = 5;
    int exitCode = 0;
	
    // conn is the repository connection and con is the target database connection. Both are
    // declared outside the try so the finally block can close them on every path.
    Connection conn = null;
    Connection con = null;
    try {
      // The repository connection serves four uses: it creates the CLOB, looks up target
      // properties, opens the target connection and inserts the script row.
      conn = SubsetExecUtils.getRepConnection();
      // Created with caching off and session duration, so the CLOB lives for the repository
      // session, not for a single call.
      m_scriptClob = CLOB.createTemporary(conn, false,CLOB.DURATION_SESSION);
      // Every fragment starts empty, so an option that is not chosen adds nothing to the joined
      // script. For example, an import type other than the two data loads leaves procedures,
      // disableConstraint and enableConstraint blank, and no helper objects are created or
      // dropped.
      String dataOnly = "";
      String remap = "";
      String drop = ""; 
      String procedures = "";
      String dropProcedures = "";
	  String constraintSchemaList ="";
	  // Filled from the dump's schema list and then rewritten by the remap step. It drives both
	  // the drop statements and the schema collection passed to the helpers.
	  String[] finalSchemaList = null;
      String disableConstraint ="";
      String enableConstraint ="";
      Vector sourceSchemas = null; 
	  String[] destList = null;
      String[] sourceList = null;
      String[] destTablespaceList = null;
      String[] sourceTablespaceList = null;
      String decrypt ="";
      String oidOption ="";
      String impThreads ="";
      // Default parallel degree. It is replaced only by a successfully parsed maxImpThreads.
      int impTh = 1;
      
      // One loop counter is reused by the remap, schema-matching and drop loops. Each of those
      // loops resets it to 0 first.
      int i=0;
          
      // The lists arrive with a trailing separator, which is cut off before splitting
      if(destSchema.contains(",")) {
        
        // Trimming comes before the cut, so trailing spaces do not take the place of the comma.
        // Example: "A,B, " becomes "A,B," and then "A,B". A destSchema with no comma at all skips
        // this block, so sourceList stays null and no schema remap or list rewrite happens.
        destSchema = destSchema.trim();
        // Cutting off the last character assumes that character is the separator. Example: "A,B,"
        // becomes "A,B" and splits into ["A","B"].
        destSchema = destSchema.substring(0, destSchema.length()-1);
        // split drops trailing empty strings. Entries keep inner spaces until the trim in the loop
        // below.
        destList = destSchema.split(",");
        
        sourceSchema = sourceSchema.trim();
        sourceSchema = sourceSchema.substring(0, sourceSchema.length()-1);
        sourceList = sourceSchema.split(",");
      
        // The loop runs over destList, so sourceList must have at least as many entries, or it
        // throws ArrayIndexOutOfBoundsException.
        for(i=0; i<destList.length; i++) {
          // Emits one REMAP_SCHEMA call per index pair. Example: sources "A,B," and destinations
          // "X,Y," produce two calls, A to X and B to Y, both placed later between the
          // table-exists settings and the decryption call.
          remap += "    dbms_datapump.metadata_remap(h, 'REMAP_SCHEMA', '"
                     + escapeLiteral(sourceList[i].trim()) + "', '" + escapeLiteral(destList[i].trim()) + "');\n";
        }
      }
      
      // The tablespace lists follow the same trailing-separator rule as the schema lists, and are
      // paired by index in the same way.
      if(destTbsp.contains(",")) {
        
        destTbsp = destTbsp.trim();
        destTbsp = destTbsp.substring(0, destTbsp.length()-1);
        destTablespaceList = destTbsp.split(",");
        
        sourceTbsp = sourceTbsp.trim();
        sourceTbsp = sourceTbsp.substring(0, sourceTbsp.length()-1);
        sourceTablespaceList = sourceTbsp.split(",");
        
      
        // Tablespace remaps go into the same remap string after the schema remaps, so all remap
        // calls appear together in the job definition before start_job.
        for(i=0; i<destTablespaceList.length; i++) {
          remap += "    dbms_datapump.metadata_remap(h, 'REMAP_TABLESPACE', '"
                    + escapeLiteral(sourceTablespaceList[i].trim()) + "', '" 
                    + escapeLiteral(destTablespaceList[i].trim()) + "');\n";
        }
      }
      
      // isEncrypted, oidTransform, destSchema, destTbsp, importType and schemaRemapOption are
      // dereferenced with no null check. A missing parameter throws NullPointerException, which
      // the outer catch reports as a failure.
      if(isEncrypted.equalsIgnoreCase("TRUE")) {
        // Appended to the job definition after the remaps, so Data Pump can read an encrypted
        // dump. The password is embedded in the stored script text as a quoted literal.
        decrypt += "dbms_datapump.set_parameter(handle => h, name => 'ENCRYPTION_PASSWORD', value => '" + escapeLiteral(encryptPassword) + "');\n";
        
      }
      
      if(oidTransform.equalsIgnoreCase("TRUE")) {
        // A value of 0 for the OID transform has Data Pump assign new object identifiers instead
        // of reusing those in the dump. The fragment has no leading newline, so it depends on the
        // newline appended before it during joining.
        oidOption +="dbms_datapump.metadata_transform(h, 'OID', 0);";
      }
      // An unparsable thread count sets the failure status but does not stop the job. The script
      // is still built and stored with one thread. If the rest succeeds, status and exitCode stay
      // 4 and -1.
      if(maxImpThreads != null && maxImpThreads.length() != 0){
        try {
          // Example: "4" gives set_parallel(h, 4). Text such as "four" keeps the default of 1 and
          // goes to the handler below.
          impTh = Integer.parseInt(maxImpThreads);
          }
        catch(NumberFormatException e) {
					s_log.severe("Execption occured in Subset Import Dump", e);
          SubsetExecUtils.writeOutput("Exception occured : ", e, manager);
          status = 4;
          exitCode = -1;
        }
      }
      // In the joined block, the calls to Data Pump run in this order: open, add_file for the dump
      // (file type 1), add_file for the log (file type 3), this set_parallel, the table-exists and
      // metadata parameters, the remaps, the decryption password, the OID transform, and finally
      // start_job.
      impThreads +="    dbms_datapump.set_parallel(h, " + impTh + ");";
      Target target = new oracle.sysman.emSDK.job.dtd.Target(targetName, targetType);
      EMCredential cred = null;
      // The target is looked up through the credential named Database_Cred. The returned reference
      // decides below whether a single credential or a credential set is used.
      EMCredentialReference credRef = manager.getCredentialReference("Database_Cred", target);
      // For a credential set, the credential is picked by the target name. Otherwise the single
      // credential from the reference is used.
      if( credRef.getCredReferenceType()==EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET){
        EMCredentialReferenceForCredSet refset = (EMCredentialReferenceForCredSet)credRef;
        cred = refset.getCredential(targetName);
      }
      else {
        cred = credRef.getCredential();
      }
      // The user name, password and role from the credential serve twice: once to open the target
      // connection and once to configure the ImportBean.
      String tgtUser = new String(cred.getAttributeValue("DBUserName"));
      String tgtPwd = new String(cred.getAttributeValue("DBPassword"));
      String tgtRole = new String(cred.getAttributeValue("DBRole"));
      EMTargetInfo tgtInfo = EMTargetInfoHelper.getTargetInfo(targetName, targetType, conn); 
      Map tgtProp =  tgtInfo.getTargetProperties();
      String tgtHost = (String)tgtProp.get("MachineName");
      String tgtPort = (String)tgtProp.get("Port");
      String tgtSid = (String)tgtProp.get("SID");

      
      String tgtService = null;
      // The service name is only read for the oracle_pdb target type. For other types it stays
      // null.
      if("oracle_pdb".equals(targetType)){
        tgtService = (String)tgtProp.get("ServiceName");
      }
      
      // Opens the target connection that is used for the dba_users query and for ImportBean. It is
      // closed in the finally block next to conn.
      con = ADMJDBCUtils.getConnection(targetName, targetType, tgtUser, tgtPwd, tgtRole, conn);

      ImportBean importBean = new ImportBean();
      // Network mode is off, so ImportBean reads the dump file through directory objects instead
      // of a database link. Messages use the English locale whatever the server default is.
      importBean.setNetworkMode(Boolean.FALSE);
      Locale locale = Locale.ENGLISH;
      importBean.setLocale(locale);
      importBean.setTargetUserName(tgtUser);
      importBean.setTargetPassword(tgtPwd);
      importBean.setTargetRole(tgtRole);

	  // The bean gets the target connection and a separate repository connection, both cast to
	  // EMConnection. A failed cast would end in the outer catch.
	  importBean.init((EMConnection)con,(EMConnection) SubsetExecUtils.getRepConnection(), targetName, targetType);
      // The key must be set before performImportRead so the bean can read an encrypted dump.
      if(isEncrypted.equalsIgnoreCase("TRUE")) {
        importBean.setEncryptionKey(encryptPassword);
      }
      // A single directory object and a single file name are passed, each in its own one-element
      // Vector, matching the one dump file named in the script.
      Vector importFileDir = new Vector();
      importFileDir.addElement(exportFileDir);
      
      importBean.setFileDirectoryObjects(importFileDir);
      Vector importFile = new Vector();
      importFile.addElement(exportFileName);
      importBean.setImportFile(importFile);
      // The returned Vector is taken as the list of schema names in the dump. Each element is
      // converted with toString and trimmed when it is copied below.
      sourceSchemas = importBean.performImportRead(importBean.getTargetName(),"USER");
		// SYS is removed from the dump's schema list, so it is never dropped, remapped, or passed
		// to the constraint and trigger helpers.
		if(sourceSchemas.contains("SYS")){
         sourceSchemas.remove("SYS");
      }
      // Copies the schemas, without SYS, into a fixed-size array so that entries can be replaced
      // in place by the remap step.
      int iter = sourceSchemas.size();
      finalSchemaList = new String[iter];
      for(int ir =0;ir<iter;++ir){
        finalSchemaList[ir] = sourceSchemas.get(ir).toString().trim();
      }
      
      // Each source schema that appears in the dump is replaced in finalSchemaList by its remap
      // target (DROP) or blanked (RETAIN). This only happens when the target is not already one of
      // the dump's own schemas. Example: the dump holds A and B, with the remap A->C and DROP; the
      // list becomes C, B. With the remap A->B, the list stays A, B.
      if(sourceList != null){
        for(i=0; i<sourceList.length; i++) {
          for(int j=0;j<finalSchemaList.length;++j){
            // Source names match dump schemas without regard to case. A source schema that is not
            // in the dump leaves the list unchanged.
            if(sourceList[i].trim().equalsIgnoreCase(finalSchemaList[j].trim())){
              // Set when the remap target already names a dump schema, so that the entry is left
              // as is instead of being doubled.
              boolean repeatingValue = false;
              
              // destList[i] is indexed with the same i as sourceList, so both lists must have the
              // same length. A shorter destination list throws ArrayIndexOutOfBoundsException.
              for(int k =0;k<finalSchemaList.length;++k){
                if(destList[i].trim().equalsIgnoreCase(finalSchemaList[k].trim())){
                  repeatingValue = true;
                  break;
                }
              }
              // The option is compared exactly and case-sensitively. Any value other than DROP or
              // RETAIN leaves a matched entry unchanged, which means the source schema stays in
              // the list.
              if(!repeatingValue && schemaRemapOption.equals("DROP")){    
                finalSchemaList[j] = destList[i].trim();
              }
              else if(!repeatingValue && schemaRemapOption.equals("RETAIN")){ 
                finalSchemaList[j] = "";
              }
            }
          }
        }
      }
      // A full import is the only path that may drop users. The two data-load types never produce
      // drop statements.
      if(importType.equals("ALL")){
        List<String> databaseSchema = new ArrayList<String>();
        // The connecting user is excluded from the drop candidates so the script cannot drop the
        // account it runs as. Surrounding double quotes are stripped and the name is upper-cased
        // so it matches dba_users. Example: "scott" becomes SCOTT.
        String currUser =tgtUser.replaceAll("^\"|\"$", "").toUpperCase();
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try{
        // The current user is bound as the last item of the NOT IN list, together with the fixed
        // system accounts, so it can never be a drop candidate.
        String query = "select distinct username from dba_users where username not in( 'SYS','ORDSYS','MDSYS','CTXSYS','ORDPLUGINS','LBACSYS','XDB','SI_INFORMTN_SCHEMA','SYSTEM','AUDSYS','DIP','DBSNMP','EXFSYS','WMSYS','ORACLE_OCM','ANONYMOUS','XS$NULL','APPQOSSYS','OJVMSYS','SYSBACKUP','SYSDG','SYSKM','DVSYS','DVF','OUTLN',?)";
        stmt = con.prepareStatement(query);
        stmt.setString(1, currUser);
        rs = stmt.executeQuery();
        // Collects the remaining user names exactly as the dictionary returns them, with no
        // trimming or case change.
        while(rs.next()) {
       databaseSchema.add(rs.getString(1));
        }
        }finally{
        // Closes the statement and result set even if the query throws. The exception then reaches
        // the outer catch.
        JDBCUtil.close(stmt,rs);
      }
        // Only names returned by the dba_users query are dropped, so blanked entries, excluded
        // system users and users that do not exist never get a drop statement.
        for(i=0; i<finalSchemaList.length; i++) {
                // The match is exact and case-sensitive. Example: an entry "c" does not match the
                // dictionary user "C", so it gets no drop statement.
                if(databaseSchema.contains(finalSchemaList[i])){
                   // These statements come before the helper objects and the import block in the
                   // script. Each named user and all its objects are removed before Data Pump
                   // recreates them.
                   drop+="drop user "+finalSchemaList[i]+" cascade;\n";
                }
        }
         
        // With RETAIN, existing users are kept, so USER objects are excluded from the import to
        // avoid recreating them.
        if(schemaRemapOption.equals("RETAIN")){   
          // In PL/SQL the literal '''USER''' is the text 'USER' with quotes included. That is the
          // form the EXCLUDE_PATH_LIST filter takes for its list of object paths.
          dataOnly+="\n   dbms_datapump.metadata_filter(h,'EXCLUDE_PATH_LIST','''USER''',null);  ";
        }
      }
      else if(importType.equals("DATA_TRUNCATE_LOAD")){
        // Rows are loaded into existing tables after those tables are emptied.
        dataOnly = "    dbms_datapump.set_parameter(h, 'TABLE_EXISTS_ACTION', 'TRUNCATE');";
      }
      else if(importType.equals("DATA_APPEND_LOAD")){
        // Rows are added to existing tables and the current data is kept.
        dataOnly = "    dbms_datapump.set_parameter(h, 'TABLE_EXISTS_ACTION', 'APPEND');";
      }
      // Data-only loads skip metadata. Constraints and triggers are disabled before the load and
      // re-enabled after it, so rows can load in any order.
      if(importType.equals("DATA_TRUNCATE_LOAD") || importType.equals("DATA_APPEND_LOAD")){
        // Appended with += so it follows the table-exists setting. Only table rows are imported,
        // with no object definitions.
        dataOnly+="\n    dbms_datapump.set_parameter(h, 'INCLUDE_METADATA', 0);";
        // Helper objects created before the import block. DSM$DSG_STORE_DDL records one row in
        // DSM$DB_DSG_DDLS_E through bound variables. DSM$MANAGE_TRIGGERS with opcode 1 disables
        // and records each enabled trigger of an owner, and with opcode 2 re-enables the recorded
        // ones. DSM$MANAGE_CONSTRAINTS with opcode 1 disables enabled constraints; it skips queue
        // tables, AQ$ tables and, for primary and unique keys, index-organized tables. With opcode
        // 2 it re-enables the recorded constraints with NOVALIDATE and then validates those
        // recorded as VALIDATED. A failed statement is printed and sets exp_occured to 1 instead
        // of raising.
        procedures = "create table DSM$DB_DSG_DDLS_E \n"+
        "   (object_type varchar2(20), \n" +
        "   object_name varchar2(" + M_IDEN + "), \n" +
        "   object_owner varchar2(" + M_IDEN + "), \n" +
        "   table_name varchar2(" + M_IDEN + "), \n" +
        "   otype varchar2(27), \n" +
        "   validated varchar2(13), \n" +
        "   object_ddl clob) \n" +
        "/\n" +
        "\n"+
        "\n" +
        "create or replace procedure DSM$DSG_STORE_DDL \n" +
        "(object_type in varchar2, \n" +
        " object_name in varchar2, \n" +
        " object_owner in varchar2, \n" +
        " table_name in varchar2, \n" +
        " otype in varchar2, \n" +
        " validated in varchar2, \n" +
        " object_ddl in clob) \n" +
        " is \n" +
        " v_cursor binary_integer; \n" +
        " no_rows integer; \n" +
        " ins_sql varchar2(32767); \n" +
        "begin \n" +
        "   ins_sql:='insert into DSM$DB_DSG_DDLS_E'|| \n" +
        "            ' values (:obj_type,' || \n" +
        "            ':obj_name, :obj_owner, :tbl_name, '|| \n" +
        "            ' :o_type, :validated, :obj_ddl)'; \n" +
        "   v_cursor := dbms_sql.open_cursor; \n" +
        "   dbms_sql.parse(v_cursor, ins_sql, dbms_sql.native); \n" +
        "   dbms_sql.bind_variable(v_cursor, ':obj_type', object_type); \n" +
        "   dbms_sql.bind_variable(v_cursor, ':obj_name', object_name); \n" +
        "   dbms_sql.bind_variable(v_cursor, ':obj_owner', object_owner); \n" +
        "   dbms_sql.bind_variable(v_cursor, ':tbl_name', table_name); \n" +
        "   dbms_sql.bind_variable(v_cursor, ':o_type', otype); \n" +
        "   dbms_sql.bind_variable(v_cursor, ':validated', validated); \n" +
        "   dbms_sql.bind_variable(v_cursor, ':obj_ddl', object_ddl); \n" +
        "   no_rows := dbms_sql.execute(v_cursor); \n" +
        "   dbms_sql.close_cursor(v_cursor); \n" +
        "   exception \n" +
        "   when others then \n" +
        "     dbms_sql.close_cursor(v_cursor); \n" +
        "     raise; \n" +
        "end DSM$DSG_STORE_DDL; \n" +
        "/\n" +
        "show errors;\n" +
        "\n"+
        "\n" +
        "create or replace function DSM$IS_QUEUETABLE(owner in varchar2,\n" +
        "                                              table_name in varchar2)\n" +
        "return boolean\n" +
        "AUTHID CURRENT_USER\n" +
        "as\n" +
        "  query varchar2(32767);\n" +
        "  flag number;\n" +
        "begin\n" +
        "  query := 'select count(*) ' ||\n" +
        "          'from dba_queue_tables ' ||\n" +
        "          'where owner = ''' || owner || '''' ||\n" +
        "          ' and queue_table = ''' || table_name || '''';\n" +
        "  execute immediate query into flag;\n" +
        "  if (flag = 0) then\n" +
        "    return false;\n" +
        "  else\n" +
        "    return true;\n" +
        "  end if;\n" +
        "end DSM$IS_QUEUETABLE;\n" +
        "/\n" +
        "show errors;\n" +
        "\n"+
        "\n" +
        "create or replace procedure DSM$MANAGE_TRIGGERS(l_owner varchar2, \n"+
        "                                                opcode integer, exp_occured in out number) \n" +
        "AUTHID CURRENT_USER \n" +
        "as \n" +
        " query_text varchar2(32767); \n" +
        " query_text1 varchar2(32767); \n" +
        " trigger_name varchar2(" + M_IDEN + "); \n" +
        " trigger_owner varchar2(" + M_IDEN + "); \n" +
        " type cursor is ref cursor; \n" +
        " c1 cursor; \n" +
        "begin \n" +
        " if opcode = 1 then \n" +
        "    query_text1 :=' select trigger_name' || \n" +
        "                  ' from dba_triggers ' || \n" +
        "                  ' where owner = ''' || \n" +
        "                  l_owner || ''''|| \n" +
        "                  ' and status = ''ENABLED'''; \n" +
        "    open c1 for query_text1; \n" +
        "    loop \n" +
        "    fetch c1 into trigger_name; \n" +
        "    exit when c1%notfound; \n" +
        "    query_text := 'alter trigger ' || \n" +
        "                    l_owner || '.' || \n" +
        "          trigger_name || ' disable'; \n" +
        "    begin \n" +
        "       execute immediate query_text; \n" +
        "    exception \n" +
        "    when others then \n" +
        "       dbms_output.put_line(query_text||' '||sqlerrm(sqlcode)); \n" +
        "      exp_occured := 1;\n" +
        "    end; \n" +
        "    DSM$DSG_STORE_DDL('TRIGGER', \n" +
        "                      trigger_name, l_owner, null,null, \n" +
        "                      null, null); \n" +
        "    end loop; \n" +
        "    close c1; \n" +
        " elsif opcode = 2 then  \n" +
        "   query_text1 := 'select object_name, '|| \n" +
        "                  'object_owner from  DSM$DB_DSG_DDLS_E '|| \n" +
        "                  'where object_type =''TRIGGER'' '; \n" +
        "   open c1 for query_text1; \n" +
        "   loop \n" +
        "   fetch c1 into trigger_name, trigger_owner; \n" +
        "   exit when c1%notfound; \n" +
        "   query_text := 'alter trigger ' || trigger_owner || '.' || \n" +
        "                   trigger_name || ' enable'; \n" +
        "   begin \n" +
        "     execute immediate query_text; \n" +
        "   exception \n" +
        "   when others then \n" +
        "      dbms_output.put_line(query_text||' '||sqlerrm(sqlcode)); \n" +
        "      exp_occured := 1;\n" +
        "   end; \n" +
        "   end loop; \n" +
        "   close c1; \n" +
        " end if; \n" +
        "end DSM$MANAGE_TRIGGERS; \n" +
        "/\n" +
        "show errors;\n" +
        "\n"+
        "\n" +
        "create or replace procedure DSM$MANAGE_CONSTRAINTS(l_owner varchar2,\n" +
        "                                                   opcode integer,\n" +
        "                                                   is_pri boolean,\n"+
        "                                        exp_occured in out number)\n" +
        "AUTHID CURRENT_USER\n" +
        "as\n" +
        " query_text varchar2(32767);\n" +
        " query_text1 varchar2(32767);\n" +
        " query_text2 varchar2(32767);\n" +
        " iot_type varchar2(12);\n" +
        " object_owner varchar2(" + M_IDEN + ");\n" +
        " table_name varchar2(" + M_IDEN + ");\n" +
        " constraint_name varchar2(" + M_IDEN + ");\n" +
        " constraint_type varchar2(1);\n" +
        " validated varchar2(13);\n" +
        " type cursor is ref cursor;\n" +
        " c1 cursor;\n" +
        " c2 cursor;\n" +
        " begin\n" +
        " if opcode = 1 then \n" +
        " query_text1 := 'select table_name, iot_type '|| \n" +
        "                'from dba_tables ' || \n" +
        "                'where owner = '''  || l_owner || ''''|| \n" +
        "                ' and table_name  not like ''AQ$%''';\n" +
        " open c1 for query_text1;\n" +
        " loop\n" +
        "  fetch c1 into table_name, iot_type;\n" +
        "  exit when c1%notfound;\n" +
        "  if(not (DSM$IS_QUEUETABLE(l_owner, table_name))) then \n" +
        "     if(is_pri = TRUE) then \n" +
        "       query_text2 := 'select constraint_name, constraint_type, validated' || \n" +
        "                      ' from dba_constraints ' || \n" +
        "                      ' where owner = ''' || l_owner || '''' || \n" +
        "                      ' and table_name = ''' || table_name || '''' || \n" +
        "                      ' and constraint_type in (''P'', ''U'')'|| \n" +
        "                      ' and status=''ENABLED''';\n" +
        "       open c2 for query_text2;\n" +
        "       loop\n" +
        "         fetch c2 into constraint_name, constraint_type, validated;\n" +
        "         exit when c2%notfound;\n" +
        "         if iot_type is null then\n" +
        "           query_text := 'alter table ' || l_owner || '.' || table_name ||\n" +
        "                         ' disable constraint ' || constraint_name;\n" +
        "           begin\n" +
        "             execute immediate query_text;\n" +
        "           exception\n" +
        "             when others then\n" +
        "               dbms_output.put_line(query_text || ' ' || sqlerrm(sqlcode));\n" +
        "               exp_occured := 1;\n" +
        "           end;\n" +
        "           DSM$DSG_STORE_DDL('CONSTRAINT',\n" +
        "                             constraint_name, l_owner, table_name, constraint_type, \n" +
        "                             validated, null);\n" +
        "         end if;\n" +
        "         query_text := null;\n" +
        "       end loop;\n" +
        "       close c2; \n" +
        "     else\n" +
        "       query_text2 := 'select constraint_name, constraint_type, validated ' || \n" +
        "                      ' from dba_constraints ' || \n" +
        "                      ' where owner = ''' || l_owner || '''' || \n" +
        "                      ' and table_name = ''' || table_name || '''' || \n" +
        "                      ' and constraint_type not in (''P'', ''U'')'|| \n" +
        "                      ' and status=''ENABLED''';\n" +       
        "       open c2 for query_text2;\n" +
        "       loop\n" +
        "         fetch c2 into constraint_name, constraint_type, validated; \n" +
        "         exit when c2%notfound; \n" +
        "           query_text := 'alter table ' || l_owner || '.' || table_name || \n" +
        "                         ' disable constraint ' || constraint_name; \n" +
        "         begin \n" +
        "           execute immediate query_text; \n" +
        "         exception \n" +
        "           when others then \n" +
        "             dbms_output.put_line(query_text || ' ' || sqlerrm(sqlcode)); \n" +
        "             exp_occured := 1;\n" +
        "         end; \n" +
        "           DSM$DSG_STORE_DDL('CONSTRAINT', \n" +
        "                             constraint_name, l_owner, table_name, constraint_type, \n" +
        "                             validated, null); \n" +
        "       end loop; \n" +
        "       close c2; \n" +
        "     end if; \n" +
        "   end if; \n" +
        " end loop; \n" +
        " close c1; \n" +
        " elsif opcode = 2 then \n" +
        "     if(is_pri = TRUE) then \n" +
        "       query_text2 := 'select object_name, object_owner, table_name, ' || \n" +
        "                      'validated from DSM$DB_DSG_DDLS_E ' || \n" +
        "                      'where object_type=''CONSTRAINT''' || \n" +
        "                      ' and otype in (''P'', ''U'')'; \n" +
        "       open c2 for query_text2; \n" +
        "       loop \n" +
        "         fetch c2 into constraint_name, object_owner, table_name, validated; \n" +
        "         exit when c2%notfound; \n" +
        "           query_text := 'alter table ' || object_owner || '.' || table_name || \n" +
        "                         ' enable novalidate constraint ' || constraint_name; \n" +
        "           begin \n" +
        "             execute immediate query_text; \n" +
        "             if validated = 'VALIDATED' then \n" +
        "           query_text := 'alter table ' || object_owner || '.' || table_name || \n" +
        "                         ' modify constraint ' || constraint_name || \n" +
        "                         ' validate';\n" +
        "              execute immediate query_text; \n" +
        "             end if; \n" +
        "           exception \n" +
        "             when others then \n" +
        "               dbms_output.put_line(query_text || ' ' || sqlerrm(sqlcode)); \n" +
        "               exp_occured := 1;\n" +
        "           end; \n" +
        "         query_text := null; \n" +
        "       end loop; \n" +
        "       close c2; \n" +
        "     else \n" +
        "       query_text2 := 'select object_name, object_owner, table_name, ' || \n" +
        "                      'validated from DSM$DB_DSG_DDLS_E ' || \n" +
        "                      'where object_type=''CONSTRAINT''' || \n" +
        "                      ' and otype not in (''P'', ''U'')'; \n" +
        "       open c2 for query_text2; \n" +
        "       loop \n" +
        "         fetch c2 into constraint_name, object_owner, table_name, validated; \n" +
        "         exit when c2%notfound; \n" +
        "           query_text := 'alter table ' || object_owner || '.' || table_name || \n" +
        "                         ' enable novalidate constraint ' || constraint_name; \n" +
        "           begin \n" +
        "             execute immediate query_text; \n" +
        "             if validated = 'VALIDATED' then \n" +
        "           query_text := 'alter table ' || object_owner || '.' || table_name || \n" +
        "                         ' modify constraint ' || constraint_name || \n" +
        "                         ' validate';\n" +
        "              execute immediate query_text; \n" +
        "             end if; \n" +
        "           exception \n" +
        "             when others then \n" +
        "               dbms_output.put_line(query_text || ' ' || sqlerrm(sqlcode)); \n" +
        "               exp_occured := 1;\n" +
        "           end; \n" +
        "         query_text := null; \n" +
        "       end loop; \n" +
        "       close c2; \n" +
        "     end if; \n" +
        "end if; \n" +
        " end DSM$MANAGE_CONSTRAINTS; \n" +
        "/\n" +
        "show errors;\n" +
        "\n"+
        "\n";
        // A schema blanked by RETAIN still adds an empty entry to the schemas collection. The
        // PL/SQL loops then call the helpers with an empty owner.
        for (String sch : finalSchemaList){
          // Each name is added with extend and then assigned at schemas.last, so the PL/SQL
          // collection keeps the order of finalSchemaList.
          constraintSchemaList +="  schemas.extend;\n" +
          "  schemas(schemas.last) := '" + escapeLiteral(sch.trim()) + "';\n";
        }
        // The helper table and procedures are created and dropped within the same script, so a
        // second run only works after this cleanup has finished.
        dropProcedures = "DROP TABLE DSM$DB_DSG_DDLS_E PURGE;\n" +
        "DROP PROCEDURE DSM$DSG_STORE_DDL;\n" +
        "DROP FUNCTION DSM$IS_QUEUETABLE;\n" +
        "DROP PROCEDURE DSM$MANAGE_CONSTRAINTS;\n" +
        "DROP PROCEDURE DSM$MANAGE_TRIGGERS;\n" ;
        // Non-primary and non-unique constraints are disabled before primary and unique ones, so
        // foreign keys are off before the keys they reference. Enabling runs in the reverse order.
        disableConstraint ="  begin\n" +
        "    for ind in 1..schemas.last loop\n" +
        "      DSM$MANAGE_CONSTRAINTS(schemas(ind), 1, FALSE, :exp_occured);\n" +
        "    end loop;\n" +
        "    for ind in 1..schemas.last loop\n" +
        "      DSM$MANAGE_CONSTRAINTS(schemas(ind), 1, TRUE, :exp_occured);\n" +
        "    end loop;\n" +
        "    dbms_output.put_line('constraints disabled');\n" +
        "    for ind in 1..schemas.last loop\n" +
        "      DSM$MANAGE_TRIGGERS(schemas(ind), 1, :exp_occured);\n" +
        "    end loop;\n" +
        "    commit;\n" +
        "    dbms_output.put_line('triggers disabled');\n" +
        "  end;";
        // Opcode 2 reads back only the rows stored while disabling. So a constraint or trigger is
        // re-enabled only if it was enabled before the load, and triggers come back last, after
        // every constraint has been processed.
        enableConstraint = "  begin\n" +
        "    for ind in 1..schemas.last loop\n" +
        "      DSM$MANAGE_CONSTRAINTS(schemas(ind), 2, TRUE, :exp_occured);\n" +
        "    end loop;\n" +
        "    for ind in 1..schemas.last loop\n" +
        "      DSM$MANAGE_CONSTRAINTS(schemas(ind), 2, FALSE, :exp_occured);\n" +
        "    end loop;\n" +
        "    dbms_output.put_line('constraints enabled');\n" +
        "    for ind in 1..schemas.last loop\n" +
        "      DSM$MANAGE_TRIGGERS(schemas(ind), 2, :exp_occured);\n" +
        "    end loop;\n" +
        "    commit;\n" +
        "    dbms_output.put_line('triggers enabled');\n" +
        "  end;\n" ;
      }
      

      // The script runs in three phases: drop users and create the helper objects, one anonymous
      // block that disables, imports and re-enables, then drop the helpers and raise if
      // :exp_occured is non-zero. The final check depends on every earlier step setting
      // :exp_occured instead of raising.
      char[] script = new StringBuilder().
      append("set serveroutput on\n\n").
      append("var exp_occured number;\n").
      append("exec :exp_occured := 0;\n").
      append(drop).
      append("\n").
      append(procedures).
      append("\n" + "declare\n").
      append("  h number;\n").
      append("  sts ku$_Status;\n").
      append("  le ku$_LogEntry;\n").
      append("  job_state varchar2(30);\n").
      append("  ind number;\n").
      append("  type schema_list is table of varchar2(" + M_IDEN + ");\n").
      append("  schemas schema_list := schema_list();\n").
      append(  "  dump_name varchar2(200) := '").append(escapeLiteral(exportFileName)).append("';\n").
      append(  "  dump_dir varchar2(200) := '").append(escapeLiteral(exportFileDir)).append("';\n").
      append(   "  log_name varchar2(200) := '").append(escapeLiteral(logFileName)).append("';\n").
      append(   "  log_dir varchar2(200) := '").append(escapeLiteral(logFileDir)).append("';\n").
      append("begin\n").append(constraintSchemaList).append(disableConstraint).append("\n  begin\n").
      append(   "    h := dbms_datapump.open('IMPORT', 'FULL');\n").
      append(   "    dbms_datapump.add_file(h, dump_name, dump_dir, null, 1);\n").
      append(   "    dbms_datapump.add_file(h, log_name, log_dir, null, 3);\n").
      append(impThreads).
      append("\n").append(dataOnly).append("\n").
      append(remap).
      append("\n").
      append(decrypt).
      append("\n").append(oidOption).append(

      "\n    dbms_datapump.start_job(h);\n" +
      "    job_state := 'UNDEFINED';\n" +
      "    while (job_state != 'COMPLETED') and (job_state != 'STOPPED') loop\n" +
      "      dbms_datapump.get_status(h,\n" +
      "      dbms_datapump.ku$_status_job_error +\n" +
      "      dbms_datapump.ku$_status_job_status +\n" +
      "      dbms_datapump.ku$_status_wip,-1,job_state,sts);\n" +
      "      if (bitand(sts.mask,dbms_datapump.ku$_status_wip) != 0) then\n" +
      "        le := sts.wip;\n" +
      "      else\n" +
      "        if (bitand(sts.mask,dbms_datapump.ku$_status_job_error) != 0) then\n" +
      "          le := sts.error;\n" +
      "          :exp_occured := 1;\n" +
      "        else\n" +
      "          le := null;\n" +
      "        end if;\n" +
      "      end if;\n" +
      "      if le is not null then\n" +
      "        ind := le.FIRST;\n" +
      "        while ind is not null loop\n" +
      "          dbms_output.put_line(le(ind).logText);\n" +
      "          ind := le.NEXT(ind);\n" +
      "        end loop;\n" +
      "      end if;\n" +
      "    end loop;\n" +
      "    dbms_datapump.detach(h);\n" +
      "  exception\n" +
      "    when others then\n" +
      "      :exp_occured := 1;\n" +
      "      dbms_datapump.get_status(h, 8, 0, job_state, sts);\n" +
      "      le := sts.error;\n" +
      "      ind := le.first;\n" +
      "      while ind is not null loop\n" +
      "        dbms_output.put_line(le(ind).logText);\n" +
      "        ind := le.next(ind);\n" +
      "      end loop;\n" +
      "      dbms_datapump.detach(h);\n" +
      "  end;\n").append(enableConstraint).append(
      "end;\n" +
      "/\n").append(dropProcedures).append("\n\n" +
      "begin\n" +
      "  if (:exp_occured != 0) then\n" +
      "    raise_application_error(-20000, 'Error occurred. Kindly check the log.');\n" +
      "  end if;\n" +
      "end;\n" +
      "/\n").toString().toCharArray();

      // The whole script is written at position 1 of a session-duration temporary CLOB created on
      // the repository connection.
      charsWritten = m_scriptClob.putChars(position, script);
      // Declared outside the inner try so the finally block can close it whether or not the insert
      // succeeds.
      PreparedStatement pstmt=null;
      try {
        // TYPE is fixed at 1 for this import script. SEQ_ID and the script text are bound below.
        pstmt = conn.prepareStatement("INSERT INTO DB_DSM_SCRIPTS (SEQ_ID, TYPE, C_SCRIPT) VALUES( ?, 1, ?)");
        // seqId must be numeric. A NumberFormatException here is caught by the outer handler, and
        // no row is inserted.
        pstmt.setInt(1, Integer.parseInt(seqId));
        // Binds the filled temporary CLOB directly, so the stored text is exactly what putChars
        // wrote.
        pstmt.setClob(2, m_scriptClob);
        pstmt.executeUpdate();
        // The success message is written only after executeUpdate returns, so a failed insert
        // reports just the exception message.
        SubsetExecUtils.writeOutput("Step succeeded.", manager);
      } finally {
        JDBCUtil.close(pstmt);
      }

    } 
    catch (Exception e) {
			// Any failure, including null parameters, credential lookup, dump read or insert, ends
			// the method with status 4 and exit code -1 instead of propagating.
			s_log.severe("Execption occured in Subset Import Dump", e);
      // The exception itself goes to the job output through writeOutput, besides the severe log
      // entry.
      SubsetExecUtils.writeOutput("Exception occured : ", e, manager);
      status = 4;
      exitCode = -1;
    }
    finally {
      // Both connections are closed in the finally block, on success and on failure alike, after
      // the CLOB has been bound and inserted.
      JDBCUtil.close(conn);
      JDBCUtil.close(con);
    }
    // A normal run returns status 5 with exit code 0.
    return new int[]{status,exitCode};
  }
}
