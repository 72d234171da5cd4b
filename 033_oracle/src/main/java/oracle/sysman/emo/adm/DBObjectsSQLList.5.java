package oracle.sysman.emo.adm;

/**
 * Holds SQL text only, as constants. Each query takes its filters through positional ? binds that
 * must be set in the order noted on each constant.
 */
public class DBObjectsSQLList
{
  /**
   * Lists every tablespace except locally managed temporary ones, then those, then undo. Each
   * branch is selected by its own contents filter, so no tablespace appears twice. All three
   * branches must keep the same twelve columns in the same order: name, metric used percent,
   * computed used percent, autoextend flag, total GB, used GB, free GB, status, file count,
   * contents, extent management, segment space management. The same pattern is bound to each of
   * the three placeholders. ORDER BY 5 sorts by total GB, largest first. In the first branch,
   * 10737418240 bytes of files with 2684354560 bytes free gives 10 GB total, 7.5 GB used, 2.5 GB
   * free and 75 percent used. The outer joins keep a tablespace that has no files or no free
   * extents. NVL then turns its null sizes and percentages into 0. The autoextend flag is 'YES'
   * when any file of the tablespace is not 'NO'. Temp and undo branches compute used space from
   * used_space blocks times block_size, not from free space.
   */
  public static final String TablespacesList =
    "SELECT  d.tablespace_name, TO_CHAR(u.used_percent, '99999990.00'), " +
	    "        NVL((a.bytes - NVL(f.bytes, 0))/a.bytes*100, 0), a.autoext, " +
	    "        NVL(a.bytes, 0)/1024/1024/1024, " +
	    "        NVL(a.bytes - NVL(f.bytes, 0), 0)/1024/1024/1024, " +
	    "        NVL(f.bytes, 0)/1024/1024/1024, d.status, a.cnt, d.contents, " +
	    "        d.extent_management, d.segment_space_management " +
	    "FROM   dba_tablespaces d, " +
	    "        (SELECT  tablespace_name, " +
	    "                 sum(bytes) bytes, " +
	    "                 count(*) cnt, " +
	    "                 DECODE(SUM(DECODE(autoextensible,'NO', 0,1)), 0, 'NO'," +
	    "                 'YES') autoext " +
	    "         FROM     dba_data_files " +
	    "         GROUP BY tablespace_name " +
	    "       ) a, " +
	    "       (SELECT tablespace_name, " +
	    "               used_space ub, " +
	    "               used_percent " +
	    "        FROM   dba_tablespace_usage_metrics " +
	    "       ) u, " +
	    "       (SELECT tablespace_name, " +
	    "               sum(bytes) bytes " +
	    "        FROM   dba_free_space " +
	    "        GROUP BY tablespace_name " +
	    "       ) f " +
	    "WHERE d.tablespace_name = a.tablespace_name(+) " +
	    "  AND d.tablespace_name = f.tablespace_name(+) " +
	    "  AND d.tablespace_name = u.tablespace_name(+)" +
	    "  AND NOT    (" +
	    "          d.contents          = 'UNDO'" +
	    "             ) " +
	    "  AND NOT    (" +
	    "          d.extent_management = 'LOCAL' " +
	    "     AND d.contents          = 'TEMPORARY' " +
	    "             ) " +
	    "  AND d.tablespace_name LIKE ? " +

	    "UNION ALL " +

	    "SELECT   d.tablespace_name,TO_CHAR(u.used_percent, '99999990.00'), " +
	    "         nvl((u.ub*d.block_size) / tf.bytes * 100, 0), tf.autoext, " +
	    "         nvl(tf.bytes, 0)/1024/1024/1024, nvl(u.ub*d.block_size, 0)/1024/1024/1024, " +
	    "         (NVL(tf.bytes ,0) - NVL(u.ub*d.block_size, 0))/1024/1024/1024, d.status, tf.cnt, " +
	    "          d.contents, d.extent_management, d.segment_space_management " +
	    "FROM     dba_tablespaces d, " +
	    "         (SELECT tablespace_name, " +
	    "                 used_space ub, " +
	    "                 used_percent " +
	    "        FROM   dba_tablespace_usage_metrics " +
	    "       ) u, " +
	    "       (SELECT  tablespace_name, " +
	    "               SUM(bytes) bytes, " +
	    "               count(*) cnt, " +
	    "               DECODE(SUM(DECODE(autoextensible,'NO', 0,1)), 0, 'NO', 'YES') autoext " +
	    "        FROM     dba_temp_files " +
	    "        GROUP BY tablespace_name " +
	    "      ) tf " +
	    "WHERE  d.tablespace_name = tf.tablespace_name(+) " +
	    "  AND d.tablespace_name = u.tablespace_name (+)" +
	    "  AND d.extent_management = 'LOCAL' " +
	    "  AND d.contents          = 'TEMPORARY' " +
	    "  AND d.tablespace_name LIKE ? " +

	    "UNION ALL " +

	    "SELECT   d.tablespace_name, " +
	    "         TO_CHAR(u.used_percent, '99999990.00'), " +
	    "         nvl((u.ub*d.block_size) / a.bytes * 100, 0), " +
	    "          a.autoext, " +
	    "          nvl(a.bytes, 0)/1024/1024/1024, " +
	    "          nvl(u.ub*d.block_size, 0)/1024/1024/1024, " +
	    "          (NVL(a.bytes ,0) - NVL(u.ub*d.block_size, 0))/1024/1024/1024, " +
	    "          d.status, " +
	    "          a.cnt, " +
	    "          d.contents, d.extent_management, d.segment_space_management " +
	    "FROM     dba_tablespaces   d, " +
	    "         (SELECT  tablespace_name, " +
	    "                  sum(bytes) bytes, " +
	    "                  count(*) cnt, " +
	    "                  DECODE(SUM(DECODE(autoextensible,'NO', 0,1)), 0, 'NO', 'YES') autoext " +
	    "          FROM   dba_data_files " +
	    "          GROUP BY tablespace_name " +
	    "        )   a, " +
	    "        (SELECT tablespace_name, " +
	    "                used_space ub, " +
	    "                used_percent " +
	    "         FROM   dba_tablespace_usage_metrics " +
	    "        ) u " +
	    "WHERE  d.tablespace_name    = a.tablespace_name(+) " +
	    "  AND d.tablespace_name    = u.tablespace_name (+) " +
	    "  AND d.contents           = 'UNDO' " +
	    "  AND d.tablespace_name LIKE ? " +
	    "ORDER BY 5 DESC";


  /**
   * Same twelve columns, three branches and sort as TablespacesList. Free space for the first
   * branch is summed from dba_lmt_free_space and dba_dmt_free_space joined to sys.ts$ and
   * dba_data_files, not taken from dba_free_space. The WITH blocks df and um are shared by the
   * branches and are not separate binds. Three placeholders still need the same pattern.
   */
  public static final String TablespacesListPriv =
    "WITH df AS ( SELECT tablespace_name, SUM(bytes) bytes, COUNT(*) cnt, " +
    "DECODE(SUM(DECODE(autoextensible,'NO',0,1)), 0, 'NO', 'YES') autoext " +
    "FROM dba_data_files " +
    "GROUP BY tablespace_name), " +
    "um AS ( SELECT tablespace_name, used_space ub, used_percent " +
    "FROM dba_tablespace_usage_metrics) " +
    "SELECT d.tablespace_name, TO_CHAR(u.used_percent, '99999990.00'), " +
    "NVL((a.bytes - NVL(f.bytes, 0))/a.bytes*100, 0), " +
    "a.autoext, " +
    "NVL(a.bytes, 0)/1024/1024/1024, " +
    "NVL(a.bytes  - NVL(f.bytes, 0), 0)/1024/1024/1024, " +
    "NVL(f.bytes, 0)/1024/1024/1024, " +
    "d.status, " +
    "a.cnt, " +
    "d.contents, d.extent_management, d.segment_space_management " +
    "FROM dba_tablespaces d, df a, um u, " +
    "(SELECT ts.name tablespace_name, NVL(SUM(e.blocks * ts.blocksize), 0) bytes " +
    "FROM dba_lmt_free_space e, sys.ts$ ts, dba_data_files df " +
    "WHERE ts.name = df.tablespace_name AND ts.ts# = e.tablespace_id " +
    "AND e.file_id = df.relative_fno " +
    "GROUP BY ts.name " +
    "UNION ALL " +
    "SELECT ts.name tablespace_name, NVL(SUM(fs.blocks * ts.blocksize), 0) bytes " +
    "FROM dba_dmt_free_space fs, sys.ts$ ts, dba_data_files df " +
    "WHERE ts.name = df.tablespace_name AND ts.ts# = fs.tablespace_id " +
    "AND fs.file_id = df.relative_fno " +
    "GROUP BY ts.name " +
    ") f " +
    "WHERE d.tablespace_name = a.tablespace_name(+) " +
    "AND d.tablespace_name = f.tablespace_name(+) " +
    "AND d.tablespace_name = u.tablespace_name(+) " +
    "AND NOT d.contents = 'UNDO' " +
    "AND NOT (d.extent_management = 'LOCAL' AND d.contents = 'TEMPORARY') " +
    "AND d.tablespace_name LIKE ? " +
    "UNION ALL " +
    "SELECT d.tablespace_name, " +
    "TO_CHAR(u.used_percent, '99999990.00'), " +
    "NVL((u.ub*d.block_size) / tf.bytes * 100, 0), " +
    "tf.autoext, " +
    "NVL(tf.bytes, 0)/1024/1024/1024, " +
    "NVL(u.ub*d.block_size, 0)/1024/1024/1024, " +
    "(NVL(tf.bytes ,0) - NVL(u.ub*d.block_size, 0))/1024/1024/1024, " +
    "d.status, " +
    "tf.cnt, " +
    " d.contents, " +
    "d.extent_management, " +
    "d.segment_space_management " +
    "FROM dba_tablespaces d, um u, " +
    "(SELECT tablespace_name, SUM(bytes) bytes, COUNT(*) cnt, " +
    "DECODE(SUM(DECODE(autoextensible,'NO',0,1)), 0, 'NO', 'YES') autoext " +
    "FROM dba_temp_files " +
    "GROUP BY tablespace_name) tf " +
    "WHERE d.tablespace_name = tf.tablespace_name(+) " +
    "AND d.tablespace_name = u.tablespace_name(+) " +
    "AND d.extent_management = 'LOCAL' " +
    "AND d.contents = 'TEMPORARY' " +
    "AND d.tablespace_name LIKE ? " +
    "UNION ALL " +
    "SELECT d.tablespace_name, TO_CHAR(u.used_percent, '99999990.00'), " +
    "NVL((u.ub*d.block_size) / a.bytes * 100, 0), a.autoext, " +
    "NVL(a.bytes, 0)/1024/1024/1024, " +
    "NVL(u.ub*d.block_size, 0)/1024/1024/1024, " +
    "(NVL(a.bytes ,0) - NVL(u.ub*d.block_size, 0))/1024/1024/1024, " +
    "d.status, " +
    "a.cnt, " +
    "d.contents, d.extent_management, d.segment_space_management " +
    "FROM dba_tablespaces d, df a, um u " +
    "WHERE d.tablespace_name = a.tablespace_name(+) " +
    "AND d.tablespace_name = u.tablespace_name(+) " +
    "AND d.contents = 'UNDO' " +
    "AND d.tablespace_name LIKE ? " +
    "ORDER BY 5 DESC";

  /**
   * The column order differs from TablespacesList. Total GB comes second and the metric percent
   * column is absent, so ORDER BY 2 sorts by total size. Eleven columns: name, total GB, used GB,
   * used percent, autoextend flag, free GB, status, file count, contents, extent management,
   * segment space management. Temp usage is summed from gv$sort_segment used_blocks times
   * block_size. Undo usage counts only ACTIVE and UNEXPIRED extents. Three placeholders, one per
   * branch.
   */
  public static final String TablespacesList9i =
    "WITH df AS " +
    "(SELECT tablespace_name, SUM(bytes) bytes, COUNT(*) cnt, " +
    "DECODE(SUM(DECODE(autoextensible,'NO',0,1)), 0, 'NO', 'YES') autoext " +
    "FROM dba_data_files " +
    "GROUP BY tablespace_name),  " +
    "tf AS " +
    "( SELECT tablespace_name, SUM(bytes) bytes, COUNT(*) cnt, " +
    "DECODE(SUM(DECODE(autoextensible,'NO',0,1)), 0, 'NO', 'YES') autoext " +
    "FROM  dba_temp_files " +
    "GROUP BY tablespace_name) " +
    "SELECT  d.tablespace_name, " +
    "        NVL(a.bytes/1024/1024/1024, 0), " +
    "        NVL(a.bytes  - NVL(f.bytes, 0), 0)/1024/1024/1024, " +
    "        NVL((a.bytes - NVL(f.bytes, 0))/a.bytes*100, 0), " +
    "        a.autoext, " +
    "        NVL(f.bytes, 0)/1024/1024/1024, " +
    "        d.status, " +
    "        a.cnt, " +
    "        d.contents, d.extent_management, d.segment_space_management " +
    "FROM   dba_tablespaces d, df a, " +
    "        (SELECT  tablespace_name, " +
    "                 SUM(bytes) bytes " +
    "         FROM     dba_free_space " +
    "         GROUP BY tablespace_name " +
    "        ) f " +
    "WHERE  d.tablespace_name = a.tablespace_name(+) " +
    "AND d.tablespace_name = f.tablespace_name(+) " +
    "AND NOT    ( " +
    "          d.contents    = 'UNDO'" +
    ") " +
    "AND NOT " +
    "    (" +
    "          d.extent_management = 'LOCAL' " +
    "     AND d.contents          = 'TEMPORARY' " +
    "    ) " +
    "AND d.tablespace_name LIKE ? " +
    "UNION ALL " +
    "SELECT d.tablespace_name, " +
    "       NVL(a.bytes/1024/1024/1024, 0), " +
    "       NVL(t.ub*d.block_size, 0)/1024/1024/1024, " +
    "       NVL((t.ub*d.block_size) / a.bytes * 100, 0), " +
    "       a.autoext, " +
    "       (NVL(a.bytes ,0)/1024/1024/1024 - NVL((t.ub*d.block_size), 0)/1024/1024/1024), " +
    "       d.status, " +
    "       a.cnt, " +
    "       d.contents, d.extent_management, " +
    "       d.segment_space_management " +
    "FROM   dba_tablespaces d, tf a, " +
    "       (" +
    "        SELECT  ss.tablespace_name , " +
    "                sum(ss.used_blocks) ub " +
    "         FROM     gv$sort_segment ss " +
    "         GROUP BY ss.tablespace_name " +
    "       ) t " +
    "WHERE  d.tablespace_name   = a.tablespace_name(+) " +
    "  AND d.tablespace_name   = t.tablespace_name(+) " +
    "  AND d.extent_management = 'LOCAL' " +
    "  AND d.contents          = 'TEMPORARY' " +
    "and d.tablespace_name LIKE ? " +
    "UNION ALL " +
    "SELECT   d.tablespace_name, " +
    "         NVL(a.bytes/1024/1024/1024, 0), " +
    "         NVL(u.bytes, 0)/1024/1024/1024, " +
    "         NVL(u.bytes / a.bytes * 100, 0), " +
    "         a.autoext, " +
    "         NVL(a.bytes - NVL(u.bytes, 0), 0)/1024/1024/1024, " +
    "         d.status, " +
    "         a.cnt, " +
    "         d.contents, d.extent_management, d.segment_space_management " +
    "FROM     dba_tablespaces d, " +
    "         df a, " +
    "          (select  tablespace_name, " +
    "                   SUM(bytes) bytes " +
    "          FROM     dba_undo_extents " +
    "          where   status in ('ACTIVE','UNEXPIRED') " +
    "          GROUP BY tablespace_name " +
    "          ) u " +
    "WHERE  d.tablespace_name    = a.tablespace_name(+) " +
    "  AND d.tablespace_name    = u.tablespace_name (+) " +
    "  AND d.contents           = 'UNDO' " +
    "  AND d.tablespace_name LIKE ? " +
    "ORDER BY 2 DESC";

    /**
     * Two branches with nine columns and no segment space management. The file count column is
     * aliased count. Tablespaces are not split out by contents here, so undo rows fall into the
     * first branch. Temp used bytes are already multiplied by block size inside the t subquery.
     * ORDER BY 2 sorts by total GB. Two placeholders.
     */
    public static final String Tablespaces8iList =
      "SELECT  d.tablespace_name, NVL(a.bytes/1024/1024/1024, 0), " +
      "        NVL(a.bytes - NVL(f.bytes, 0), 0)/1024/1024/1024," +
      "        NVL((a.bytes - NVL(f.bytes, 0))/a.bytes*100, 0), " +
      "        NVL(f.bytes, 0)/1024/1024/1024, d.status, a.count, d.contents," +
      "        d.extent_management " +
      "FROM    sys.dba_tablespaces d, " +
      "        (select tablespace_name, sum(bytes) bytes, count(file_id) count from dba_data_files group by tablespace_name) a," +
      "        (select tablespace_name, sum(bytes) bytes from dba_free_space group by tablespace_name) f" +
      " WHERE  d.tablespace_name = a.tablespace_name(+)" +
      "  AND d.tablespace_name = f.tablespace_name(+)" +
      "  AND NOT    ( " +
      "          d.extent_management = 'LOCAL' " +
      "     AND d.contents          = 'TEMPORARY' " +
      "    ) " +
      "AND d.tablespace_name LIKE ? " +
      "UNION ALL " +
      "SELECT  d.tablespace_name, NVL(a.bytes/1024/1024/1024, 0), " +
      " NVL(t.bytes, 0)/1024/1024/1024, " +
      "NVL(t.bytes / a.bytes * 100, 0), " +
      " NVL(a.bytes ,0)/1024/1024/1024 - NVL(t.bytes, 0)/1024/1024/1024, d.status, a.count, d.contents, " +
      "d.extent_management " +
      "FROM    sys.dba_tablespaces d, " +
      "        (select tablespace_name, sum(bytes) bytes, count(file_id) count from dba_temp_files group by tablespace_name) a," +
      "(SELECT  ss.tablespace_name , " +
      "SUM((ss.used_blocks*ts.block_size)) bytes" +
      " FROM     gv$sort_segment ss,  dba_tablespaces ts" +
      "  WHERE ss.tablespace_name = ts.tablespace_name" +
      " GROUP BY ss.tablespace_name" +
      ")  t " +
      "WHERE d.tablespace_name   = a.tablespace_name(+) " +
      "  AND d.tablespace_name   = t.tablespace_name(+) " +
      "  AND d.extent_management = 'LOCAL' " +
      "  AND d.contents          = 'TEMPORARY' " +
      "and d.tablespace_name LIKE ? " +
      "ORDER BY 2 DESC";


  /**
   * Single query with six columns: name, total GB, used GB, used percent, free GB, contents. There
   * is no split for temporary tablespaces and only one bind. The lowercase like pattern is
   * compared as given.
   */
  public static final String Tablespaces80List =
    "SELECT  d.tablespace_name, NVL(a.bytes/1024/1024/1024, 0), " +
	    "                                    NVL((a.bytes - NVL(f.bytes, 0))/1024/1024/1024, 0), " +
	    "                                    NVL((a.bytes - NVL(f.bytes, 0))/a.bytes*100, 0), " +
	    "                                    NVL(f.bytes, 0)/1024/1024/1024, d.contents " +
	    "                            FROM    sys.dba_tablespaces d, " +
	    "                                    (select tablespace_name, sum(bytes) bytes from dba_data_files group by tablespace_name) a," +
	    "                                    (select tablespace_name, sum(bytes) bytes from dba_free_space group by tablespace_name) f" +
	    " WHERE  d.tablespace_name = a.tablespace_name(+)" +
	    "  AND d.tablespace_name = f.tablespace_name(+) " +
	    "and d.tablespace_name like ?  " +
	    "ORDER BY 2 DESC";

  /**
   * The authentication column is 'NONE' for password_required 'NO'. For 'YES' it is 'APPLICATION'
   * when the role is listed in dba_application_roles and 'PASSWORD' otherwise. Any other value is
   * passed through unchanged. The bind is compared against upper(role).
   */
  public static final String RolesList =
	  "SELECT r.role,"+
	  " DECODE ("+
	  "    r.password_required,"+
	  "    'YES', DECODE ("+
	  "                (SELECT COUNT ( * )"+
	  "                   FROM sys.dba_application_roles"+
	  "                  WHERE role = r.role),"+
	  "                0, 'PASSWORD',"+
	  "                'APPLICATION'),"+
	  "    'NO', 'NONE',"+
	  "    r.password_required)"+
	  "    as authentication"+
	  " FROM sys.dba_roles r"+
	  " WHERE upper(role) like ?"+
	  " ORDER BY 1";

  /**
   * Same as RolesList with a trailing common column.
   */
  public static final String RolesList_PDB =
	  "SELECT r.role,"+
	  " DECODE ("+
	  "    r.password_required,"+
	  "    'YES', DECODE ("+
	  "                (SELECT COUNT ( * )"+
	  "                   FROM sys.dba_application_roles"+
	  "                  WHERE role = r.role),"+
	  "                0, 'PASSWORD',"+
	  "                'APPLICATION'),"+
	  "    'NO', 'NONE',"+
	  "    r.password_required)"+
	  "    as authentication, common "+
	  " FROM sys.dba_roles r"+
	  " WHERE upper(role) like ?"+
	  " ORDER BY 1";

  /**
   * One row per temporary tablespace group, with member count and total temp file size in GB. The
   * inner join to dba_temp_files means a group with no temp files is not listed. The count is of
   * joined file rows, so a member with two files counts twice. The last column is 'Yes' only when
   * the group name equals the DEFAULT_TEMP_TABLESPACE property, kept by the outer join on pv. The
   * single bind is the group name pattern.
   */
  public static final String TmptbsgrpList =
    "SELECT  g.group_name, count(g.tablespace_name),sum(t.bytes)/1024/1024/1024, " +
    "        DECODE(pv.val, null, 'No','Yes') " +
    "FROM    dba_tablespace_groups g, " +
    "        dba_temp_files t, " +
    "        (SELECT props.value$ val FROM sys.props$ props WHERE props.name = 'DEFAULT_TEMP_TABLESPACE')pv " +
    "WHERE   g.tablespace_name = t.tablespace_name " +
    "  AND g.group_name like ?" +
    "  AND g.group_name = pv.val(+) " +
    "GROUP BY g.group_name, pv.val";

  /**
   * Container-wide variant with a leading container name column. There are two binds: container
   * name pattern first, group name pattern second. Groups are counted per container because both
   * joins go through con_id. The default flag still reads a single sys.props$ value. GB columns
   * shift one position to the right compared with TmptbsgrpList.
   */
  public static final String TmptbsgrpList12CDB =
      "SELECT pdb.name, g.group_name, count(g.tablespace_name),sum(t.bytes)/1024/1024/1024, " +
      "        DECODE(pv.val, null, 'No','Yes') " +
      "FROM    v$containers pdb, cdb_tablespace_groups g, " +
      "        cdb_temp_files t, " +
      "        (SELECT props.value$ val FROM sys.props$ props WHERE props.name = 'DEFAULT_TEMP_TABLESPACE')pv " +
      "WHERE   g.tablespace_name = t.tablespace_name " +
      "  AND pdb.name LIKE ? " +
      "  AND pdb.con_id = g.con_id " +
      "  AND pdb.con_id = t.con_id " +
      "  AND g.group_name like ?" +
      "  AND g.group_name = pv.val(+) " +
      "GROUP BY pdb.name, g.group_name, pv.val";

  /**
   * Seven columns with both dates rendered as text. The pattern is compared against
   * upper(username), so a lowercase pattern matches nothing that has letters.
   */
  public static final String UsersList =
    "SELECT username,account_status,to_char(expiry_date,'YYYY-MM-DD HH24:MI:SS') expiry_date,default_tablespace," +
    "temporary_tablespace,profile,to_char(created,'YYYY-MM-DD HH24:MI:SS') created FROM sys.dba_users" +
    " WHERE upper(username) like ? ORDER BY 1";

  /**
   * Adds a synthetic PUBLIC row from dual with empty tablespace and profile values and null dates.
   * It is filtered by the same pattern as real users, so it appears only when the pattern matches
   * 'PUBLIC'. is_temp_group is 'TRUE' when the user's temporary tablespace name is a tablespace
   * group. DISTINCT collapses the repeated rows the outer join yields, one per member of such a
   * group. Dates are formatted to 'YYYY-MM-DD HH24:MI:SS' text.
   */
  public static final String UsersListWithPUBLIC =
    "SELECT distinct username, account_status, TO_CHAR(expiry_date,'YYYY-MM-DD HH24:MI:SS') expiry_date, "+
    "default_tablespace, temporary_tablespace, profile, TO_CHAR(created,'YYYY-MM-DD HH24:MI:SS') created, is_temp_group "+
    "FROM (select 'PUBLIC' as username, 'OPEN' as account_status, TO_DATE(NULL) as expiry_date, ''"+ //PUBLIC is user independent
                          " as default_tablespace, ''"+ //PUBLIC is user independent
                          " as temporary_tablespace, ''"+ //PUBLIC is user independent
                          " as profile, TO_DATE(NULL) as created, 'FALSE' as is_temp_group from dual"+
         " UNION ALL " +
         " select u.username, u.account_status, u.expiry_date, u.default_tablespace, u.temporary_tablespace, u.profile, u.created, Decode(g.group_name,NULL,'FALSE','TRUE') AS is_temp_group from sys.dba_users u, sys.dba_tablespace_groups g "+
         " WHERE u.temporary_tablespace = g.group_name(+) "+
        ") WHERE upper(username) like ? ORDER BY 1";

  /**
   * Same as UsersListWithPUBLIC plus a common column placed before created, so created and
   * is_temp_group shift one position. The PUBLIC row is marked common 'YES'.
   */
  public static final String UsersListWithPUBLIC_PDB =
    "SELECT distinct username, account_status, TO_CHAR(expiry_date,'YYYY-MM-DD HH24:MI:SS') expiry_date, "+
    "default_tablespace, temporary_tablespace, profile, common, TO_CHAR(created,'YYYY-MM-DD HH24:MI:SS') created, is_temp_group "+
    "FROM (select 'PUBLIC' as username, 'OPEN' as account_status, TO_DATE(NULL) as expiry_date, ''"+ //PUBLIC is user independent
                          " as default_tablespace, ''"+ //PUBLIC is user independent
                          " as temporary_tablespace, ''"+ //PUBLIC is user independent
                          " as profile, 'YES' as common, TO_DATE(NULL) as created, 'FALSE' as is_temp_group from dual"+
         " UNION ALL " +
         " select u.username, u.account_status, u.expiry_date, u.default_tablespace, u.temporary_tablespace, u.profile, u.common, u.created, Decode(g.group_name,NULL,'FALSE','TRUE') AS is_temp_group from sys.dba_users u, sys.dba_tablespace_groups g "+
         " WHERE u.temporary_tablespace = g.group_name(+) "+
        ") WHERE upper(username) like ? ORDER BY 1";

  /**
   * Same columns as UsersListWithPUBLIC_PDB, but there is no join to tablespace groups, so
   * is_temp_group is always 'FALSE'.
   */
  public static final String UsersListWithPUBLIC_old_PDB =
    "SELECT distinct username, account_status, TO_CHAR(expiry_date,'YYYY-MM-DD HH24:MI:SS') expiry_date, "+
    "default_tablespace, temporary_tablespace, profile, common, TO_CHAR(created,'YYYY-MM-DD HH24:MI:SS') created, is_temp_group "+
    "FROM (select 'PUBLIC' as username, 'OPEN' as account_status, TO_DATE(NULL) as expiry_date, ''"+ //PUBLIC is user independent
                          " as default_tablespace, ''"+ //PUBLIC is user independent
                          " as temporary_tablespace, ''"+ //PUBLIC is user independent
                          " as profile, 'YES' as common, TO_DATE(NULL) as created, 'FALSE' as is_temp_group from dual"+
         " UNION ALL " +
         " select username, account_status, expiry_date, default_tablespace, temporary_tablespace, profile, common, created, 'FALSE' as is_temp_group from sys.dba_users "+
        ") WHERE upper(username) like ? ORDER BY 1";


  /**
   * Same columns as UsersListWithPUBLIC without the tablespace group join, so is_temp_group is
   * always 'FALSE'.
   */
  public static final String UsersListWithPUBLIC_Pre10g =
    "SELECT  distinct username, account_status, TO_CHAR(expiry_date,'YYYY-MM-DD HH24:MI:SS') expiry_date, "+
    "default_tablespace, temporary_tablespace, profile, TO_CHAR(created,'YYYY-MM-DD HH24:MI:SS') created, is_temp_group "+
    "FROM (select 'PUBLIC' as username, 'OPEN' as account_status, TO_DATE(NULL) as expiry_date, ''"+ //PUBLIC is user independent
                          " as default_tablespace, ''"+ //PUBLIC is user independent
                          " as temporary_tablespace, ''"+ //PUBLIC is user independent
                          " as profile, TO_DATE(NULL) as created, 'FALSE' as is_temp_group from dual"+
         " UNION ALL " +
         " select username, account_status, expiry_date, default_tablespace, temporary_tablespace, profile, created, 'FALSE' as is_temp_group from sys.dba_users "+
        ") WHERE upper(username) like ? ORDER BY 1";

  /**
   * Binds are the owner pattern, then the type name pattern. Owner is compared as given, not
   * upper-cased.
   */
  public static final String ObjectTypesList =
    "SELECT owner, type_name, incomplete, attributes, methods FROM sys.dba_types "+
    "WHERE typecode='OBJECT' AND owner like ? AND type_name like ? ORDER BY 1,2";

  /**
   * The bind order is not the select order. It is owner pattern, then type name pattern, then
   * container name pattern. Column 1 is the container name, so rows sort by container first.
   */
  public static final String ObjectTypesList12CDB =
      "SELECT pdb.name, ct.owner, ct.type_name, ct.incomplete, ct.attributes, ct.methods FROM v$containers pdb, sys.cdb_types ct "+
      "WHERE ct.typecode='OBJECT' AND ct.owner like ? AND ct.type_name like ? AND pdb.name like ? and pdb.CON_ID=ct.CON_ID  ORDER BY 1,2,3";

  /**
   * Reads the base tables instead of dba_types but returns the same five columns in the same order
   * as ObjectTypesList. DECODE gives a null owner when bit 64 of t.properties is set. incomplete
   * is 'YES' when bit 256 is set and 'NO' when the masked value is 0. Binds are the owner pattern,
   * then the type name pattern.
   */
  public static final String ObjectTypesListPriv =
    "SELECT DECODE(BITAND(t.properties, 64), 64, null, u.name) owner, " +
    "o.name, " +
    "DECODE(BITAND(t.properties, 256), 256, 'YES', 0, 'NO') incomplete, " +
    "t.attributes, " +
    "t.methods " +
    "FROM        " +
    "sys.user$ u, sys.type$ t, sys.obj$ o  " +
    "WHERE u.name like ? " +
    "AND o.name like ? " +
    "AND o.owner# = u.user# " +
    "AND t.typecode = 108 " +
    "AND o.oid$ = t.tvoid " +
    "AND o.subname IS NULL " +
    "AND o.type# <> 10 " +
    "AND BITAND(t.properties, 2048) = 0 " +
    "ORDER BY 1, 2";

  /**
   * Same column shape and bind order as ObjectTypesListPriv. Users come from sys."_BASE_USER" and
   * objects from sys."_CURRENT_EDITION_OBJ", and rows with u.type# 2 are dropped. The column list
   * must stay aligned with the other ObjectTypesList variants.
   */
  public static final String ObjectTypesListPriv112E =
    "SELECT DECODE(BITAND(t.properties, 64), 64, null, u.name) owner, " +
    "o.name, " +
    "DECODE(BITAND(t.properties, 256), 256, 'YES', 0, 'NO') incomplete, " +
    "t.attributes, " +
    "t.methods " +
    "FROM        " +
    "sys.\"_BASE_USER\" u, sys.type$ t, sys.\"_CURRENT_EDITION_OBJ\" o  " +
    "WHERE u.name like ? " +
    "AND o.name like ? " +
    "AND o.owner# = u.user# " +
    "AND t.typecode = 108 " +
    "AND o.oid$ = t.tvoid " +
    "AND o.subname IS NULL " +
    "AND o.type# <> 10 " +
    "AND BITAND(t.properties, 2048) = 0 " +
    "AND u.type# != 2 "+
    "ORDER BY 1, 2";

  /**
   * Owner, incomplete and filter logic match ObjectTypesListPriv. The user source is
   * sys."_BASE_USER" and the object source is sys.obj$. Binds are the owner pattern, then the type
   * name pattern.
   */
  public static final String ObjectTypesListPriv12 =
    "SELECT DECODE(BITAND(t.properties, 64), 64, null, u.name) owner, " +
    "o.name, " +
    "DECODE(BITAND(t.properties, 256), 256, 'YES', 0, 'NO') incomplete, " +
    "t.attributes, " +
    "t.methods " +
    "FROM        " +
    "sys.\"_BASE_USER\" u, sys.type$ t, sys.obj$ o  " +
    "WHERE u.name like ? " +
    "AND o.name like ? " +
    "AND o.owner# = u.user# " +
    "AND t.typecode = 108 " +
    "AND o.oid$ = t.tvoid " +
    "AND o.subname IS NULL " +
    "AND o.type# <> 10 " +
    "AND BITAND(t.properties, 2048) = 0 " +
    "ORDER BY 1, 2";
}
