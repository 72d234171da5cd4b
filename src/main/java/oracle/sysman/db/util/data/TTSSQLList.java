/*
 * Holds the SQL and PL/SQL text used to check and prepare a transportable tablespace move: the
 * containment check through sys.dbms_tts, datafile header reads, dump file character set reads,
 * and lookups of tablespaces, platforms, character sets, storage modes and block size. Every
 * member is a public static final String, so nothing here runs on its own. Callers prepare each
 * text and bind the `?` placeholders in the order they appear. Some pairs depend on call order,
 * such as reading violations only after a containment check has run.
 */
package oracle.sysman.db.util.data;

/**
 * Constants only; it holds no state, so any caller can share these strings.
 */
public class TTSSQLList
{
    /**
     * Tablespace name, constraints flag and full-check flag are bound in that order; the two flags
     * reach PL/SQL as strings.
     */
    public static final String containmentCheck9iOrHigher = 
        "  declare \n"+
        "  tablespace_name varchar2(4000); \n"+
        "  tts_fullcheck boolean; \n"+
        "  tts_constraints boolean; \n"+
        "  function to_bool(i varchar2) return boolean is \n"+
        "    begin \n"+
        "       if  i is null \n"+
        "          then return null; \n"+
        "       elsif i = 'FALSE' or i = '0' or i = 'false' \n"+
        "          then return false; \n"+
        "       else \n"+
        "          return true; \n"+
        "       end if; \n"+
        "    end; \n"+
        "  begin \n"+
        "    tablespace_name := ?; \n"+
        "    tts_constraints := to_bool(?); \n"+
        "    tts_fullcheck := to_bool(?); \n"+
        "        sys.dbms_tts.transport_set_check(tablespace_name, tts_constraints, tts_fullcheck); \n"+
        "  end; \n";

    /**
     * Same check as the 9i form but with no full-check argument, so callers bind only two
     * parameters here.
     */
    public static final String containmentCheckPre9i = 
        "  declare \n"+
        "  tablespace_name varchar2(4000); \n"+
        "  tts_constraints boolean; \n"+
        "  function to_bool(i varchar2) return boolean is \n"+
        "    begin \n"+
        "       if  i is null \n"+
        "          then return null; \n"+
        "       elsif i = 'FALSE' or i = '0' or i = 'false' \n"+
        "          then return false; \n"+
        "    else \n"+
        "          return true; \n"+
        "       end if; \n"+
        "    end; \n"+
        "      begin \n"+
        "    tablespace_name := ?; \n"+
        "    tts_constraints := to_bool(?); \n"+
        "        sys.dbms_tts.transport_set_check(tablespace_name, tts_constraints); \n"+
        "  end; \n";
    
    /**
     * Bind order is file name, file type and two outputs, then a 'true' flag; the same four values
     * bind again for the retry.
     */
    public static final String readFileHeader = 
	"declare \n"+
	    " db_name varchar2(100); \n"+
	    " f_no    binary_integer; \n"+
	    " n_blocks   number; \n"+
	    " db_id   number; \n"+
	    " samend binary_integer := 1; \n"+
	    " unable_to_identify_file EXCEPTION; \n"+
	    " PRAGMA EXCEPTION_INIT(unable_to_identify_file, -19625); \n"+
	    " begin \n"+
	    "    sys.dbms_backup_restore.readFileHeader(?, db_name,db_id, ?, f_no, n_blocks, ?, ?, samend); \n"+
	    "   ? := 'true'; \n"+
	    " exception when unable_to_identify_file then \n"+
	    " begin \n"+
	    "   samend := 0; \n"+
	    "   sys.dbms_backup_restore.readFileHeader(?, db_name,db_id, ?, f_no, n_blocks, ?, ?, samend); \n"+
	    "  end; \n"+
	    " end; \n";
	
    /**
     * The dump file name and directory object are fixed, so the file must sit under
     * EM_TTS_DIR_OBJECT as EXPDAT.DMP.
     */
    public static final String readDmumpfile10gR2 = 
	"declare \n"+
	    "  file_type number; \n"+
	    "  ind number; \n"+
	    "  nls_char_id varchar2(2048); \n"+
	    "  db_char varchar2(2048); \n"+
	    "  infotable ku$_dumpfile_info := ku$_dumpfile_info(); \n"+
	    "begin \n"+
	    "  sys.dbms_datapump.get_dumpfile_info('EXPDAT.DMP','EM_TTS_DIR_OBJECT',infotable, file_type);\n"+
	    "  if file_type > 0 then \n"+ 
	    "   if infotable is not null then \n"+
	    "     ind := infotable.first; \n"+ 
	    "     while ind is not null loop \n"+
	    "       if infotable(ind).item_code = dbms_datapump.ku$_dfhdr_charset_id then \n"+
	    "         nls_char_id := infotable(ind).value; \n"+
	    "       elsif infotable(ind).item_code = dbms_datapump.ku$_dfhdr_language then \n"+
	    "         db_char := infotable(ind).value; \n"+
	    "       end if; \n"+  
	    "       ind := infotable.next(ind); \n"+ 
	    "     end loop; \n"+ 
	    "   end if; \n"+   
	    "  end if; \n"+    
	    "  ? := file_type; \n"+
	    "  ? := nls_char_id; \n"+
	    "  ? := db_char; \n"+ 
	    " end; \n";
	
    /**
     * Turns a numeric character set id, such as the nls_char_id that readDmumpfile10gR2 returns,
     * into its name; the single placeholder takes that id.
     */
    public static final String getNlsCharsetName = "select nls_charset_name(?) from dual";
    /**
     * Reads the rows that sys.dbms_tts.transport_set_check leaves behind, so run a containment
     * check first; with no check run, or no violations found, it returns no rows.
     */
    public static final String getViolations = "select violations from sys.transport_set_violations";
    /**
     * This form also leaves out 'SYS', which the GetTransportableTablespaceList forms keep.
     */
    public static final String getTrasnsportableTablespaces = 
	"select tablespace_name from sys.dba_tablespaces "+
	"where tablespace_name not in('SYSTEM', 'SYSAUX', 'SYS') "+
	"and contents not in('UNDO', 'TEMPORARY')";
    /**
     * Sorted by the first selected column, which is platform_name.
     */
    public static final String getPlatforms = 
	"select platform_name from v$transportable_platform "+
	"order by 1";
    /**
     * Both placeholders take platform names. Only endian_format is selected, so when two different
     * names match, the two rows do not say which row belongs to which name. When both binds are
     * the same name, one row comes back.
     */
    public static final String getEndianFormat = 
	"select endian_format from v$transportable_platform "+
	"where platform_name=? or platform_name=?";
    /**
     * Lists every valid CHARACTERSET value, sorted by name.
     */
    public static final String getCharacterSets = 
	"select value from v$nls_valid_values where parameter='CHARACTERSET' "+
	"order by 1";
    /**
     * The join returns the database's platform only when v$transportable_platform lists it;
     * otherwise there are no rows.
     */
    public static final String getDatabasePlatform = 
	"select d.platform_name from v$transportable_platform tp, v$database d "+
	"where tp.platform_name = d.platform_name";
    /**
     * Returns up to two rows, and the parameter column tells the database and national character
     * sets apart.
     */
    public static final String getDatabaseCharAndNChar = 
	"select parameter, value from nls_database_parameters "+
	"where parameter='NLS_CHARACTERSET' or parameter='NLS_NCHAR_CHARACTERSET'";
    /**
     * Returns 1 when the session holds CREATE ANY DIRECTORY and 0 otherwise.
     */
    public static final String getCreateDirPrivilege = "select count(1) from session_privs where privilege='CREATE ANY DIRECTORY'";
    /**
     * Returns one row per ASM disk group listed in sys.v$asm_diskgroup, so a caller must pick
     * among several rows or handle none.
     */
    public static final String getDiskgroupForSystemTS = "select name from sys.v$asm_diskgroup";
    /**
     * Counts the rows of v$asm_client; 0 means none are listed.
     */
    public static final String getASMMode = "select count(1) from v$asm_client";
    /**
     * A null or blank value means db_create_file_dest is not set.
     */
    public static final String getOMFMode = "select value from v$parameter where name='db_create_file_dest'";
    /**
     * The single placeholder takes a numeric platform_id; an unknown id gives no rows.
     */
    public static final String getPlatformFromId = 
	"select platform_name from v$transportable_platform where platform_id=?";

	/**
	 * Unlike getTrasnsportableTablespaces, this reads dba_tablespaces without the sys prefix and
	 * does not leave out 'SYS'.
	 */
	public static final String GetTransportableTablespaceList = "SELECT tablespace_name FROM dba_tablespaces WHERE " +
												   	 "tablespace_name not in  ('SYSTEM','SYSAUX') AND contents not in ('TEMPORARY', 'UNDO')";
	/**
	 * For sessions without DBA view access; it returns only tablespaces visible through
	 * user_tablespaces.
	 */
	public static final String GetTransportableTablespaceListNoPrivs = "SELECT tablespace_name FROM user_tablespaces WHERE " +
															 "tablespace_name not in  ('SYSTEM','SYSAUX') AND contents not in ('TEMPORARY', 'UNDO')";
	/**
	 * The caller supplies the LIKE pattern, wildcards included.
	 */
	public static final String GetFilteredTransportableTablespaceList = "SELECT tablespace_name FROM sys.dba_tablespaces WHERE tablespace_name LIKE ? AND " +
											  "tablespace_name not in  ('SYSTEM','SYSAUX') AND contents not in ('TEMPORARY', 'UNDO')";
	/**
	 * Sizes come back in megabytes, for example 104857600 bytes gives 100.
	 */
	public static final String GetTransportableDatafileList = "SELECT file_name, bytes/1024/1024 \"SIZE(MB)\" FROM dba_data_files";
	/**
	 * Same rows as getPlatforms, but sorted by naming platform_name rather than by column
	 * position.
	 */
	public static final String GetPlatformList = "SELECT platform_name FROM V$TRANSPORTABLE_PLATFORM ORDER BY platform_name";
	/**
	 * Returns the platform of v$database with no check against v$transportable_platform, unlike
	 * getDatabasePlatform.
	 */
	public static final String GetSourcePlatform = "SELECT platform_name FROM v$database";
	/**
	 * A count of 0 means the database platform is not among the transportable platforms.
	 */
	public static final String checkTransportablePlatform = "SELECT count(*) FROM v$transportable_platform tp, v$database d " +
											 	   "WHERE tp.platform_name = d.platform_name";

	/**
	 * v$parameter stores the value as text, so the caller gets a string such as '8192' and must
	 * parse it for arithmetic.
	 */
	public static final String getDefaultDBBlockSize = "SELECT value from v$parameter where name = 'db_block_size'";
	/**
	 * Bind the target name first, then the target type; the query reads mgmt_targets, not a v$
	 * view.
	 */
	public static final String getDBHostName = "select host_name from mgmt_targets where target_name=? and target_type=?";

}
