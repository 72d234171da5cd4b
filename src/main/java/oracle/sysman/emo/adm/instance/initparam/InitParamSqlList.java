/*
 * Holds a fixed catalogue of SQL text for viewing and changing Oracle initialization parameters,
 * server parameter file entries, stored configuration rows and XDB settings, each filed under a
 * string key. The static block fills one shared map once, when the class is initialized, through
 * addSQLItem, and callers read a statement back by key with getSQLItem. Some entries are whole
 * statements with JDBC placeholders. Others are fragments that a caller joins by concatenation: a
 * "Where..." prefix, then a caller-built condition, then the matching "...OrderBy" suffix. Column
 * order in each SELECT fixes the positions a reader of the result set must use.
 */
package oracle.sysman.emo.adm.instance.initparam;

import java.util.HashMap;

public class InitParamSqlList
{
    /**
     * Raw static map from key to SQL text, shared by every caller; keys are matched by String
     * equals, so lookups are case-sensitive and must match the literal exactly, including the "$"
     * in GetParameterValueFromv$parameter. A second put under an existing key would silently
     * replace the earlier text.
     */
    static HashMap map = new HashMap();


    /**
     * Runs once during class initialization, before getSQLItem can return anything, so every entry
     * below is in place by the first lookup. Each init-parameter SELECT caps name, value and
     * description at 512 characters with substr and turns the numeric type code into a label
     * string through DECODE, falling back to a single space for codes not listed.
     */
    static
    {
        // Exact-name lookup against v$system_parameter with one bind value. Six columns in order:
        // name, type label, value, ISDEFAULT, ISSYS_MODIFIABLE, description.
        addSQLItem("SelectInitParameters", "SELECT substr(name, 0, 512), DECODE(type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename', 5, 'Reserved', 6, 'Big Integer', ' '), substr(value, 0, 512), ISDEFAULT, ISSYS_MODIFIABLE,substr(description,0,512) FROM v$system_parameter WHERE name = ?");
        // Same columns as the exact lookup but matched with LIKE, so the caller supplies any
        // wildcards in the bound value; for example binding "db%" returns every name starting with
        // db, sorted by name.
        addSQLItem("SearchInitParameters", "SELECT substr(name, 0, 512), DECODE(type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename', 5, 'Reserved', 6, 'Big Integer', ' '), substr(value, 0, 512), ISDEFAULT, ISSYS_MODIFIABLE,substr(description,0,512) FROM v$system_parameter WHERE name LIKE ? ORDER BY name");
        addSQLItem("GetInitParameters", "SELECT substr(name, 0, 512), DECODE(type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename', 5, 'Reserved', 6, 'Big Integer', ' '), substr(value, 0, 512), ISDEFAULT, ISSYS_MODIFIABLE,substr(description,0,512) FROM v$system_parameter ORDER BY name");
        // Prefix that ends in "WHERE ", so the caller must append a complete condition and then,
        // if sorted output is wanted, the WhereInitParametersOrderBy suffix.
        addSQLItem("WhereInitParameters", "SELECT substr(name, 0, 512), DECODE(type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename', 5, 'Reserved', 6, 'Big Integer', ' '), substr(value, 0, 512), ISDEFAULT, ISSYS_MODIFIABLE,substr(description,0,512) FROM v$system_parameter WHERE ");
        // Begins with a space so it can be appended straight after a caller's condition without
        // running into its last token.
        addSQLItem("WhereInitParametersOrderBy", " ORDER BY name");

        // The "2" entries repeat the first group's columns and shapes but read v$system_parameter2
        // instead of v$system_parameter.
        addSQLItem("SelectInitParameters2", "SELECT substr(name, 0, 512), DECODE(type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename', 5, 'Reserved', 6, 'Big Integer', ' '), substr(value, 0, 512), ISDEFAULT, ISSYS_MODIFIABLE,substr(description,0,512) FROM v$system_parameter2 WHERE name = ?");
        addSQLItem("SearchInitParameters2", "SELECT substr(name, 0, 512), DECODE(type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename', 5, 'Reserved', 6, 'Big Integer', ' '), substr(value, 0, 512), ISDEFAULT, ISSYS_MODIFIABLE,substr(description,0,512) FROM v$system_parameter2 WHERE name LIKE ? ORDER BY name");
        addSQLItem("GetInitParameters2", "SELECT substr(name, 0, 512), DECODE(type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename', 5, 'Reserved', 6, 'Big Integer', ' '), substr(value, 0, 512), ISDEFAULT, ISSYS_MODIFIABLE,substr(description,0,512) FROM v$system_parameter2 ORDER BY name");
        addSQLItem("WhereInitParameters2", "SELECT substr(name, 0, 512), DECODE(type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename', 5, 'Reserved', 6, 'Big Integer', ' '), substr(value, 0, 512), ISDEFAULT, ISSYS_MODIFIABLE,substr(description,0,512) FROM v$system_parameter2 WHERE ");
        
        // CDB entries add display_value and update_comment as columns seven and eight, and every
        // variant keeps only rows with CON_ID = 0.
        addSQLItem("SelectInitParametersCDB", "SELECT substr(name, 0, 512), DECODE(type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename', 5, 'Reserved', 6, 'Big Integer', ' '), substr(value, 0, 512), ISDEFAULT,  ISSYS_MODIFIABLE,substr(description,0,512), display_value, update_comment FROM v$system_parameter2 WHERE name = ? AND CON_ID = 0");
        addSQLItem("SearchInitParametersCDB", "SELECT substr(name, 0, 512), DECODE(type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename', 5, 'Reserved', 6, 'Big Integer', ' '), substr(value, 0, 512), ISDEFAULT, ISSYS_MODIFIABLE,substr(description,0,512), display_value, update_comment FROM v$system_parameter2 WHERE name LIKE ? AND CON_ID = 0 ORDER BY name");
        // A single JDBC placeholder inside IN (?) binds exactly one value, so as written this
        // matches one name; matching several names requires the caller to put more text into the
        // list.
        addSQLItem("SearchInitParametersCDBArray", "SELECT substr(name, 0, 512), DECODE(type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename', 5, 'Reserved', 6, 'Big Integer', ' '), substr(value, 0, 512), ISDEFAULT, ISSYS_MODIFIABLE,substr(description,0,512), display_value, update_comment FROM v$system_parameter2 WHERE name IN (?) AND CON_ID = 0 ORDER BY name");
        addSQLItem("GetInitParametersCDB", "SELECT substr(name, 0, 512), DECODE(type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename', 5, 'Reserved', 6, 'Big Integer', ' '), substr(value, 0, 512), ISDEFAULT, ISSYS_MODIFIABLE,substr(description,0,512), display_value, update_comment FROM v$system_parameter2 WHERE CON_ID = 0 ORDER BY name");
        // Ends after "CON_ID = 0 " rather than after WHERE, so anything appended here has to start
        // with a connective such as AND for the statement to parse.
        addSQLItem("WhereInitParametersCDB", "SELECT substr(name, 0, 512), DECODE(type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename', 5, 'Reserved', 6, 'Big Integer', ' '), substr(value, 0, 512), ISDEFAULT, ISSYS_MODIFIABLE,substr(description,0,512), display_value, update_comment FROM v$system_parameter2 WHERE CON_ID = 0 ");
        
        // PDB entries have no CON_ID filter and return ten columns: the eight CDB columns, then
        // ISPDB_MODIFIABLE in position nine and CON_ID in position ten.
        addSQLItem("SelectInitParametersPDB", "SELECT substr(name, 0, 512), DECODE(type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename', 5, 'Reserved', 6, 'Big Integer', ' '), substr(value, 0, 512), ISDEFAULT,  ISSYS_MODIFIABLE,substr(description,0,512), display_value, update_comment, ISPDB_MODIFIABLE, CON_ID  FROM v$system_parameter2 WHERE name = ? ");
        addSQLItem("SearchInitParametersPDB", "SELECT substr(name, 0, 512), DECODE(type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename', 5, 'Reserved', 6, 'Big Integer', ' '), substr(value, 0, 512), ISDEFAULT, ISSYS_MODIFIABLE,substr(description,0,512), display_value, update_comment,ISPDB_MODIFIABLE, CON_ID  FROM v$system_parameter2 WHERE name LIKE ? ORDER BY name");
        addSQLItem("SearchInitParametersPDBArray", "SELECT substr(name, 0, 512), DECODE(type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename', 5, 'Reserved', 6, 'Big Integer', ' '), substr(value, 0, 512), ISDEFAULT, ISSYS_MODIFIABLE,substr(description,0,512), display_value, update_comment,ISPDB_MODIFIABLE, CON_ID  FROM v$system_parameter2 WHERE name IN (?) ORDER BY name");
        addSQLItem("GetInitParametersPDB", "SELECT substr(name, 0, 512), DECODE(type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename', 5, 'Reserved', 6, 'Big Integer', ' '), substr(value, 0, 512), ISDEFAULT, ISSYS_MODIFIABLE,substr(description,0,512), display_value, update_comment, ISPDB_MODIFIABLE, CON_ID  FROM v$system_parameter2 ORDER BY name");
        // Ends right after the view name with no WHERE keyword, so a caller filtering rows must
        // supply the WHERE itself.
        addSQLItem("WhereInitParametersPDB", "SELECT substr(name, 0, 512), DECODE(type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename', 5, 'Reserved', 6, 'Big Integer', ' '), substr(value, 0, 512), ISDEFAULT, ISSYS_MODIFIABLE,substr(description,0,512), display_value, update_comment, ISPDB_MODIFIABLE, CON_ID FROM v$system_parameter2 ");

        // The 10g group returns the same eight columns as the CDB group, from v$system_parameter2,
        // without any CON_ID filter.
        addSQLItem("SelectInitParameters10g", "SELECT substr(name, 0, 512), DECODE(type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename', 5, 'Reserved', 6, 'Big Integer', ' '), substr(value, 0, 512), ISDEFAULT, ISSYS_MODIFIABLE,substr(description,0,512), display_value, update_comment FROM v$system_parameter2 WHERE name = ?");
        addSQLItem("SearchInitParameters10g", "SELECT substr(name, 0, 512), DECODE(type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename', 5, 'Reserved', 6, 'Big Integer', ' '), substr(value, 0, 512), ISDEFAULT, ISSYS_MODIFIABLE,substr(description,0,512), display_value, update_comment FROM v$system_parameter2 WHERE name LIKE ? ORDER BY name");
        addSQLItem("SearchInitParameters10gArray", "SELECT substr(name, 0, 512), DECODE(type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename', 5, 'Reserved', 6, 'Big Integer', ' '), substr(value, 0, 512), ISDEFAULT, ISSYS_MODIFIABLE,substr(description,0,512), display_value, update_comment FROM v$system_parameter2 WHERE name IN (?) ORDER BY name");
        addSQLItem("GetInitParameters10g", "SELECT substr(name, 0, 512), DECODE(type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename', 5, 'Reserved', 6, 'Big Integer', ' '), substr(value, 0, 512), ISDEFAULT, ISSYS_MODIFIABLE,substr(description,0,512), display_value, update_comment FROM v$system_parameter2 ORDER BY name");
        // Prefix ending in "WHERE "; the same WhereInitParameters2OrderBy suffix below fits both
        // this and the "2" prefix because both sort on the unqualified name column.
        addSQLItem("WhereInitParameters10g", "SELECT substr(name, 0, 512), DECODE(type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename', 5, 'Reserved', 6, 'Big Integer', ' '), substr(value, 0, 512), ISDEFAULT, ISSYS_MODIFIABLE,substr(description,0,512), display_value, update_comment FROM v$system_parameter2 WHERE ");

        addSQLItem("WhereInitParameters2OrderBy", " ORDER BY name");
        // Two binds in order: parameter name, then target name. Each change row is joined to the
        // current parameter row for the same name and target to add its default flag and datatype.
        addSQLItem("paramRevisionHistory", "select a.delta_time, a.old_value, a.new_value, b.isdefault, b.datatype from mgmt$delta_init a, mgmt$db_init_params b where a.name = ? and a.name = b.name and a.target_name = ? and a.target_name = b.target_name");
        // Joins v$spparameter to v$parameter on name and keeps only explicitly specified entries;
        // UNIQUE drops duplicate rows and the NO_MERGE(p) hint asks the optimizer not to merge the
        // p view into the outer query. Binds are name then sid, and the seven columns are name,
        // sid, type label, value, issys_modifiable, description, isspecified.
        addSQLItem("SelectSPParameters", "SELECT /*+ NO_MERGE(p) */ UNIQUE sp.name, sp.sid, DECODE(p.type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename', 5, 'Reserved', 6, 'Big Integer', ' '), sp.value, p.issys_modifiable, p.description, sp.isspecified FROM v$spparameter sp, v$parameter p WHERE sp.name = p.name and sp.isspecified = 'TRUE'  AND sp.name = ? AND sp.sid = ?");
        // Sorts by name and then sid, so entries for one parameter under several sids come out
        // next to each other.
        addSQLItem("SearchSPParameters", "SELECT /*+ NO_MERGE(p) */ UNIQUE sp.name, sp.sid, DECODE(p.type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename', 5, 'Reserved', 6, 'Big Integer', ' '), sp.value, p.issys_modifiable, p.description, sp.isspecified FROM v$spparameter sp, v$parameter p WHERE sp.name = p.name and sp.isspecified = 'TRUE'  AND sp.name LIKE ? ORDER BY sp.name, sp.sid");
        addSQLItem("GetSPParameters", "SELECT /*+ NO_MERGE(p) */ UNIQUE sp.name, sp.sid, DECODE(p.type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename', 5, 'Reserved', 6, 'Big Integer', ' '), sp.value, p.issys_modifiable, p.description, sp.isspecified FROM v$spparameter sp, v$parameter p WHERE sp.name = p.name and sp.isspecified = 'TRUE'  ORDER BY sp.name, sp.sid");
        // Prefix ending in "AND ", so the appended text is only the extra condition, followed by
        // WhereSPParametersOrderBy if ordering is wanted.
        addSQLItem("WhereSPParameters", "SELECT /*+ NO_MERGE(p) */ UNIQUE sp.name, sp.sid, DECODE(p.type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename', 5, 'Reserved', 6, 'Big Integer', ' '), sp.value, p.issys_modifiable, p.description, sp.isspecified FROM v$spparameter sp, v$parameter p WHERE sp.name = p.name and sp.isspecified = 'TRUE'  AND ");
        // The 10g server-parameter variants add sp.display_value and sp.update_comment as columns
        // eight and nine; the filters and binds match the plain variants.
        addSQLItem("SelectSPParameters10g", "SELECT /*+ NO_MERGE(p) */ UNIQUE sp.name, sp.sid, DECODE(p.type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename', 5, 'Reserved', 6, 'Big Integer', ' '), sp.value, p.issys_modifiable, p.description, sp.isspecified, sp.display_value, sp.update_comment FROM v$spparameter sp, v$parameter p WHERE sp.name = p.name and sp.isspecified = 'TRUE'  AND sp.name = ? AND sp.sid = ?");
        addSQLItem("SearchSPParameters10g", "SELECT /*+ NO_MERGE(p) */ UNIQUE sp.name, sp.sid, DECODE(p.type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename', 5, 'Reserved', 6, 'Big Integer', ' '), sp.value, p.issys_modifiable, p.description, sp.isspecified, sp.display_value, sp.update_comment FROM v$spparameter sp, v$parameter p WHERE sp.name = p.name and sp.isspecified = 'TRUE'  AND sp.name LIKE ? ORDER BY sp.name, sp.sid");
        addSQLItem("GetSPParameters10g", "SELECT /*+ NO_MERGE(p) */ UNIQUE sp.name, sp.sid, DECODE(p.type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename', 5, 'Reserved', 6, 'Big Integer', ' '), sp.value, p.issys_modifiable, p.description, sp.isspecified, sp.display_value, sp.update_comment FROM v$spparameter sp, v$parameter p WHERE sp.name = p.name and sp.isspecified = 'TRUE'  ORDER BY sp.name, sp.sid");
        addSQLItem("WhereSPParameters10g", "SELECT /*+ NO_MERGE(p) */ UNIQUE sp.name, sp.sid, DECODE(p.type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename', 5, 'Reserved', 6, 'Big Integer', ' '), sp.value, p.issys_modifiable, p.description, sp.isspecified, sp.display_value, sp.update_comment FROM v$spparameter sp, v$parameter p WHERE sp.name = p.name and sp.isspecified = 'TRUE'  AND ");
        
        // The CDB variants return the same nine columns as the 10g ones and add no container
        // filter.
        addSQLItem("SelectSPParametersCDB", "SELECT /*+ NO_MERGE(p) */ UNIQUE sp.name, sp.sid, DECODE(p.type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename', 5, 'Reserved', 6, 'Big Integer', ' '), sp.value, p.issys_modifiable, p.description, sp.isspecified, sp.display_value, sp.update_comment FROM v$spparameter sp, v$parameter p WHERE sp.name = p.name and sp.isspecified = 'TRUE' and sp.name = ? AND sp.sid = ?");
        addSQLItem("SearchSPParametersCDB", "SELECT /*+ NO_MERGE(p) */ UNIQUE sp.name, sp.sid, DECODE(p.type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename', 5, 'Reserved', 6, 'Big Integer', ' '), sp.value, p.issys_modifiable, p.description, sp.isspecified, sp.display_value, sp.update_comment FROM v$spparameter sp, v$parameter p WHERE sp.name = p.name and sp.isspecified = 'TRUE' and sp.name LIKE ? ORDER BY sp.name, sp.sid");
        addSQLItem("GetSPParametersCDB", "SELECT /*+ NO_MERGE(p) */ UNIQUE sp.name, sp.sid, DECODE(p.type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename', 5, 'Reserved', 6, 'Big Integer', ' '), sp.value, p.issys_modifiable, p.description, sp.isspecified, sp.display_value, sp.update_comment FROM v$spparameter sp, v$parameter p WHERE sp.name = p.name and sp.isspecified = 'TRUE'  ORDER BY sp.name, sp.sid");
        // Ends after the isspecified test with no trailing AND, so an appended condition must
        // begin with its own connective.
        addSQLItem("WhereSPParametersCDB", "SELECT /*+ NO_MERGE(p) */ UNIQUE sp.name, sp.sid, DECODE(p.type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename', 5, 'Reserved', 6, 'Big Integer', ' '), sp.value, p.issys_modifiable, p.description, sp.isspecified, sp.display_value, sp.update_comment FROM v$spparameter sp, v$parameter p WHERE sp.name = p.name and sp.isspecified = 'TRUE' ");
        
        // Eleven columns: the nine above, then sp.con_id in position ten and p.ISPDB_MODIFIABLE in
        // eleven, the reverse of the order the init-parameter PDB queries use for the same two
        // values.
        addSQLItem("SelectSPParametersPDB", "SELECT /*+ NO_MERGE(p) */ UNIQUE sp.name, sp.sid, DECODE(p.type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename', 5, 'Reserved', 6, 'Big Integer', ' '), sp.value, p.issys_modifiable, p.description, sp.isspecified, sp.display_value, sp.update_comment, sp.con_id, p.ISPDB_MODIFIABLE FROM v$spparameter sp, v$parameter p WHERE sp.name = p.name and sp.isspecified = 'TRUE'  AND sp.name = ? AND sp.sid = ?");
        addSQLItem("SearchSPParametersPDB", "SELECT /*+ NO_MERGE(p) */ UNIQUE sp.name, sp.sid, DECODE(p.type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename', 5, 'Reserved', 6, 'Big Integer', ' '), sp.value, p.issys_modifiable, p.description, sp.isspecified, sp.display_value, sp.update_comment, sp.con_id, p.ISPDB_MODIFIABLE FROM v$spparameter sp, v$parameter p WHERE sp.name = p.name and sp.isspecified = 'TRUE'  AND sp.name LIKE ? ORDER BY sp.name, sp.sid");
        addSQLItem("GetSPParametersPDB", "SELECT /*+ NO_MERGE(p) */ UNIQUE sp.name, sp.sid, DECODE(p.type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename', 5, 'Reserved', 6, 'Big Integer', ' '), sp.value, p.issys_modifiable, p.description, sp.isspecified, sp.display_value, sp.update_comment, sp.con_id, p.ISPDB_MODIFIABLE FROM v$spparameter sp, v$parameter p WHERE sp.name = p.name and sp.isspecified = 'TRUE' ORDER BY sp.name, sp.sid");
        // Ends with no trailing space or AND, so the caller's fragment needs a leading space and a
        // connective.
        addSQLItem("WhereSPParametersPDB", "SELECT /*+ NO_MERGE(p) */ UNIQUE sp.name, sp.sid, DECODE(p.type, 1, 'Boolean', 2, 'String', 3, 'Integer', 4, 'Filename', 5, 'Reserved', 6, 'Big Integer', ' '), sp.value, p.issys_modifiable, p.description, sp.isspecified, sp.display_value, sp.update_comment, sp.con_id, p.ISPDB_MODIFIABLE FROM v$spparameter sp, v$parameter p WHERE sp.name = p.name and sp.isspecified = 'TRUE'");

        // Qualified with sp because the server-parameter queries join two views that both have a
        // name column.
        addSQLItem("WhereSPParametersOrderBy", " ORDER BY sp.name, sp.sid");
        // The deferred variant below differs only by the trailing DEFERRED keyword.
        addSQLItem("AlterDynamicParameters", "ALTER SYSTEM SET ? =  ?");
        addSQLItem("AlterDeferredDynamicParameters", "ALTER SYSTEM SET ? =  ? DEFERRED");
        // Five binds in order: COMMENTS, LEN, VALUE, then the DBNAME match and CONFIG_NAME.
        addSQLItem("UpdateConfiguration", "UPDATE  SMP_VAI_DBCONFIG set COMMENTS = ?, LEN = ?,VALUE = ? where DBNAME in ? and CONFIG_NAME = ?");
        // No column list, so the six bound values must follow the table's own column order.
        addSQLItem("AddConfiguration", "INSERT INTO SMP_VAI_DBCONFIG  VALUES (?,?,?,?,?,?)");
        // Both reads match on DBNAME and CONFIG_NAME but return different columns: value, len,
        // COMMENTS here, and comments, len, DBNAME, CONFIG_NAME in the Temp variant.
        addSQLItem("GetConfigInformation", "SELECT value,len,COMMENTS FROM SMP_VAI_DBCONFIG where DBNAME = ? and CONFIG_NAME = ?");
        addSQLItem("GetConfigInformationTemp", "SELECT comments,len,DBNAME,CONFIG_NAME FROM SMP_VAI_DBCONFIG where DBNAME = ? and CONFIG_NAME = ?");
        // Returns a row when the pair exists and an empty result when it does not.
        addSQLItem("ConfigExists", "SELECT CONFIG_NAME FROM SMP_VAI_DBCONFIG where DBNAME = ? and CONFIG_NAME = ?");
        // Ordered by dest_id, so the first row is the destination with the lowest id.
        addSQLItem("GetDefaultArchiveDest", "SELECT destination FROM v$archive_dest order by dest_id");
        addSQLItem("GetModifiedInitParameters", "SELECT name from v$system_parameter where ismodified = 'MODIFIED'");
        addSQLItem("GetInstanceName", "SELECT instance_name FROM v$instance");
        // Reads gv$instance, which spans all instances of a cluster, unlike the single v$instance
        // row above.
        addSQLItem("GetRacAllInstanceNames", "SELECT instance_name FROM gv$instance");
        // DISTINCT sid with '*' excluded, so only entries bound to a named instance are listed.
        addSQLItem("GetAllNonStarSIDSFromSPFILE", "SELECT distinct(sid) FROM v$spparameter WHERE sid <> '*'");
        // Reads v$system_parameter, not v$parameter, whatever the key says.
        addSQLItem("GetParameterValueFromv$parameter", "SELECT value FROM v$system_parameter where name = ?");
        // In LIKE each underscore matches exactly one character, so these patterns accept "Oracle"
        // followed by one, two or three characters and then a space, anywhere in the banner.
        addSQLItem("GetBanner", "SELECT BANNER FROM V$VERSION WHERE BANNER LIKE '%Oracle_ %' " +
                                "OR BANNER LIKE '%Oracle__ %' OR BANNER LIKE '%Oracle___ %'");

        // Returns one row of nine strings in order: ftp port, ftp log file path, ftp log level,
        // http port, http log file path, http log level, session timeout, server name and
        // case-sensitive flag, all taken from the /xdbconfig.xml resource. Every question mark
        // here sits inside a quoted literal, where JDBC does not treat it as a bind marker, so the
        // namespace values have to be put into the text before execution.
        addSQLItem("GetXDBParameters", "SELECT \n " +
                  "rv.res.extract('/a:Resource/a:Contents/node()/b:xdbconfig/b:sysconfig\n" +
                  "/b:protocolconfig/b:ftpconfig/b:ftp-port/text()',\n"+
                  "'xmlns:a=\"?\" \n"+
                  "xmlns:b=\"?\"').getStringVal(),\n"+
                  " rv.res.extract('/a:Resource/a:Contents/node()/b:xdbconfig/b:sysconfig\n"+
                  "/b:protocolconfig/b:ftpconfig/b:logfile-path/text()',\n"+
                  "'xmlns:a=\"?\" \n"+
                  "xmlns:b=\"?\"').getStringVal(),\n "+
                  "rv.res.extract('/a:Resource/a:Contents/node()/b:xdbconfig/b:sysconfig\n"+
                  "/b:protocolconfig/b:ftpconfig/b:log-level/text()',\n"+
                  "'xmlns:a=\"?\" \n"+
                  "xmlns:b=\"?\"').getStringVal(),\n "+
                  "rv.res.extract('/a:Resource/a:Contents/node()/b:xdbconfig/b:sysconfig\n"+
                  "/b:protocolconfig/b:httpconfig/b:http-port/text()',\n"+
                  "'xmlns:a=\"?\" \n"+
                  "xmlns:b=\"?\"').getStringVal(),\n " +
                  "rv.res.extract('/a:Resource/a:Contents/node()/b:xdbconfig/b:sysconfig\n" +
                  "/b:protocolconfig/b:httpconfig/b:logfile-path/text()',\n"+
                  "'xmlns:a=\"?\" \n"+
                  "xmlns:b=\"?\"').getStringVal(),\n "+
                  "rv.res.extract('/a:Resource/a:Contents/node()/b:xdbconfig/b:sysconfig\n"+
                  "/b:protocolconfig/b:httpconfig/b:log-level/text()',\n"+
                  "'xmlns:a=\"?\" \n"+
                  "xmlns:b=\"?\"').getStringVal(),\n "+
                  "rv.res.extract('/a:Resource/a:Contents/node()/b:xdbconfig/b:sysconfig\n" +
                  "/b:protocolconfig/b:httpconfig/b:session-timeout/text()',\n"+
                  "'xmlns:a=\"?\" \n"+
                  "xmlns:b=\"?\"').getStringVal(),\n "+
                  "rv.res.extract('/a:Resource/a:Contents/node()/b:xdbconfig/b:sysconfig\n"+
                  "/b:protocolconfig/b:httpconfig/b:server-name/text()',\n"+
                  "'xmlns:a=\"?\" \n"+
                  "xmlns:b=\"?\"').getStringVal(),\n "+
                  "rv.res.extract('/a:Resource/a:Contents/node()/b:xdbconfig/b:sysconfig\n"+
                  "/b:case-sensitive/text()',\n"+
                  "'xmlns:a=\"?\" \n"+
                  "xmlns:b=\"?\"').getStringVal() \n"+
                  "FROM resource_view rv WHERE any_path = '/xdbconfig.xml'");
 
        // The first question mark is inside the XPath literal and names the ftpconfig child
        // element, so it must be substituted as text; the second is a real bind for the new value.
        addSQLItem("UpdateXDBFtpParameter", "CALL dbms_xdb.cfg_update(updatexml(dbms_xdb.cfg_get(), " +
                   "'/xdbconfig/sysconfig/protocolconfig/ftpconfig/?/text()',  ?, "+
                   "'xmlns=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"'))");
                
        // Same shape as the ftp update but under httpconfig.
        addSQLItem("UpdateXDBHttpParameter", "CALL dbms_xdb.cfg_update(updatexml(dbms_xdb.cfg_get(), "+
                   "'/xdbconfig/sysconfig/protocolconfig/httpconfig/?/text()',  ?, "+
                   "'xmlns=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"'))");
    
        // The element path is fixed here, so only the new value needs binding.
        addSQLItem("UpdateXDBSessionParameter", "CALL dbms_xdb.cfg_update(updatexml(dbms_xdb.cfg_get(), "+
                   "'/xdbconfig/sysconfig/protocolconfig/httpconfig/session-timeout/text()',  ?, "+
                   "'xmlns=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"'))");
    
        // Targets a direct child of sysconfig named by the question mark inside the XPath literal.
        addSQLItem("UpdateXDBGenericParameter", "CALL dbms_xdb.cfg_update(updatexml(dbms_xdb.cfg_get(), "+
                   "'/xdbconfig/sysconfig/?/text()',  ?, "+                 
                   "'xmlns=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"'))");
    
        // The element under welcome-file-list is chosen through the question mark inside the path
        // literal.
        addSQLItem("UpdateXDBWelcomeParameter", "CALL dbms_xdb.cfg_update(updatexml(dbms_xdb.cfg_get(), "+
                   "'/xdbconfig/sysconfig/protocolconfig/httpconfig/webappconfig/welcome-file-list/?/text()',  ?, "+                 
                   "'xmlns=\"http://xmlns.oracle.com/xdb/xdbconfig.xsd\"'))");
    
        // Counts welcome-file elements in the current configuration; a configuration with none
        // gives 0.
        addSQLItem("getWelcomeFilesCount", "SELECT count(*) FROM " +
                   " table(xmlsequence((SELECT dbms_xdb.cfg_get().extract("+
                   "'/xdbconfig/sysconfig/protocolconfig/httpconfig/webappconfig/welcome-file-list/welcome-file') FROM dual))) c");
        
        // XPath positions start at 1, so the index placed in welcome-file[?] runs from 1 up to the
        // count that getWelcomeFilesCount returns; for example a count of 3 gives valid indexes 1,
        // 2 and 3.
        addSQLItem("GetXDBWelcomeFile", "SELECT \n " +
                   "rv.res.extract('/a:Resource/a:Contents/node()/b:xdbconfig/\n"+
                   "b:sysconfig\n" +
                   "/b:protocolconfig/b:httpconfig\n" +
                   "/b:webappconfig/b:welcome-file-list/b:welcome-file[?]/text()',\n"+
                   "'xmlns:a=\"?\" \n"+
                   "xmlns:b=\"?\"').getStringVal()\n "+
                   "FROM resource_view rv WHERE any_path = '/xdbconfig.xml'");    
                   
        // Returns one row for each role grant of the current user that meets any of the three
        // conditions; the result is empty when none do.
        addSQLItem("CanEditXDBParam", "SELECT username FROM user_role_privs WHERE username='SYS' OR granted_role='DBA' OR granted_role='XDBADMIN'");
        // One bind, the parameter name; returns that parameter's isses_modifiable flag.
        addSQLItem("IsSessionModifiable","SELECT isses_modifiable FROM v$parameter WHERE name=?");
                   
    }

    /**
     * Accepts any Object for key and value, but getSQLItem casts values to String, so only String
     * values can be read back without a ClassCastException.
     */
    static void addSQLItem(Object key, Object value)
    {
        // Adds SQL strings of parameter management page to the HashMap
        map.put(key, value);
    }


    /**
     * Plain lookup with no fallback: a key that was never added yields null, so the caller must
     * check for it before running or concatenating the text.
     */
    public static String getSQLItem(Object key)
    {
        return (String) map.get(key);
    }
}
