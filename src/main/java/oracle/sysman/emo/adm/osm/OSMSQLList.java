/*
 * Collects the SQL and PL/SQL text used to read and change ASM disk groups, disks, files, aliases,
 * templates, users, volumes and I/O metrics. The text either queries the V$ and GV$ views of an
 * ASM instance directly or reads management-repository target and metric tables. Apart from a few
 * int bind positions and the toString helper with its quoting routine, every member is a static
 * String. Most query families come as variants split by version, by cluster scope (GV$ views) or
 * by sparse or site support, and every disk-group list variant keeps one 13-column layout. A ? is
 * a JDBC bind position, while a %s is text spliced in by toString, which doubles a quote character
 * when the placeholder sits between matching quotes. Several constants end open, with IN ( or AND
 * (, and need more text appended before they can run.
 */
package oracle.sysman.emo.adm.osm;

/**
 * Every member is static, so nothing here needs an instance.
 */
public class OSMSQLList
{
    /**
     * No SQL text in this class concatenates these three labels; the 'ACFS' filters further down
     * are typed out as literals.
     */
    public static final String  OFS_USAGE     = "OFS Volumes";
    public static final String  NONE_OFS_USAGE = "Other Volumes";
    public static final String  ACFS_USAGE     = "ACFS";
    /**
     * Concatenated into GetUsagePieData_TB between single quotes, so its value must never contain
     * a single quote. The same text is also typed out by hand in getDbVolumesDiskGroupUsage_TB,
     * getDGUsageHistory_TB and getDGUsageHistory_SPARSE, so changing this constant alone leaves
     * those queries out of step.
     */
    public static final String  OFS_VOLUMES = "OfsObjectMsgID.OFS_VOLUMES";
    /**
     * Spliced into GetUsagePieData_TB the same way as OFS_VOLUMES, so the same single-quote rule
     * applies and the same hand-typed copies exist.
     */
    public static final String  OTHER_VOLUMES = "OfsObjectMsgID.OTHER_VOLUMES";

    /**
     * Counts, per disk group name, the instances whose GV$ row shows the group MOUNTED. With three
     * instances and the group mounted on two, the row is (name, 2). A group dismounted everywhere
     * still appears, with 0, because the CASE adds 0 instead of filtering the row out.
     */
    public static final String  CASM_DGMountCount = "SELECT NAME, SUM(CASE state WHEN 'MOUNTED' THEN 1 ELSE 0 END) as mounted FROM GV$ASM_DISKGROUP GROUP BY NAME";
    /**
     * Returns a single count, one unit for each row of GV$INSTANCE, which holds one row per
     * running instance of the cluster.
     */
    public static final String  CASM_MemberCount  = "SELECT COUNT(*) FROM GV$INSTANCE /* EM */";
    /**
     * Reads V$ rather than GV$, so it reports disk group states as seen by the instance that the
     * connection is on.
     */
    public static final String  CASM_MASTER_DGS_STATE = "SELECT NAME, STATE FROM V$ASM_DISKGROUP_STAT /* EM */";
    /**
     * Takes one bind, the disk group name, and returns no row when no group has that name.
     */
    public static final String  GET_DISK_GROUP_TYPE = "SELECT TYPE FROM V$ASM_DISKGROUP_STAT WHERE NAME = ? /* EM */";

    /**
     * Binds a target name and returns its DBVersion property exactly as stored, with no parsing;
     * no row comes back when the target or the property is missing.
     */
    public static final String  GetAsmTargetVersion = "SELECT p.property_value " +
                                                      " FROM mgmt_target_properties p, mgmt_targets t " +
                                                      " WHERE t.target_guid=p.target_guid " +
                                                      "   AND t.target_name=? " +
                                                      "   AND p.property_name='DBVersion'";

    /**
     * Builds the 13-column row shared by every disk-group list variant: name, state, two constant
     * zeros, type, size in GB, used GB, percent used, free GB and four '0' filler columns. Sizes
     * are MB divided by 1024, so TOTAL_MB 2048 with FREE_MB 512 gives 2, 1.5, 75 and 0.5. DECODE
     * swaps a zero total for 1, so a group reporting 0 MB yields 0 percent instead of a
     * divide-by-zero error. UNIQUE folds GV$'s one row per instance into one row wherever all
     * instances report identical values.
     */
    public static final String  CASM_GetDiskGroups = "Select UNIQUE NAME, STATE, 0, 0, " +
               "TYPE, TOTAL_MB/1024, " +
               "(TOTAL_MB - FREE_MB)/1024, " +
               "((TOTAL_MB - FREE_MB)/DECODE(TOTAL_MB,0,1,TOTAL_MB))*100, FREE_MB/1024," +
               "'0', '0', '0', '0' from GV$ASM_DISKGROUP WHERE STATE='MOUNTED' ORDER BY 1 /* EM */";

    /**
     * Local counterpart of CASM_GetDiskGroups. V$ gives one row per group for the connected
     * instance, so no UNIQUE is needed. There is no STATE filter, so groups that are not MOUNTED
     * are listed too, with whatever sizes the view reports for them.
     */
    public static final String  GetDiskGroups = "Select NAME, STATE, 0, 0, " +
               "TYPE, TOTAL_MB/1024, " +
               "(TOTAL_MB - FREE_MB)/1024, " +
               "((TOTAL_MB-FREE_MB)/DECODE(TOTAL_MB,0,1,TOTAL_MB))*100, " +
               "FREE_MB/1024," +
               "'0', '0','0', '0' from V$ASM_DISKGROUP ORDER BY 1 /* EM */";

    /**
     * Differs from CASM_GetDiskGroups only in column 9, which reports USABLE_FILE_MB/1024 instead
     * of FREE_MB/1024. With USABLE_FILE_MB 3072 that column reads 3.
     */
    public static final String CASM_GetDiskGroups_102 = "Select UNIQUE NAME, " +
                "STATE, 0, 0, TYPE, TOTAL_MB/1024, " +
                "(TOTAL_MB - FREE_MB)/1024, " +
                "((TOTAL_MB - FREE_MB)/DECODE(TOTAL_MB,0,1,TOTAL_MB))*100, " +
                "USABLE_FILE_MB/1024, '0', '0', '0', '0' from GV$ASM_DISKGROUP " +
                "WHERE STATE='MOUNTED' ORDER BY 1 /* EM */";

    /**
     * Local, all-states form of the USABLE_FILE_MB layout in CASM_GetDiskGroups_102.
     */
    public static final String  GetDiskGroups_102 = "Select NAME, STATE, 0, 0, " +
               "TYPE,  TOTAL_MB/1024, " +
               "(TOTAL_MB - FREE_MB)/1024, " +
               "((TOTAL_MB-FREE_MB)/DECODE(TOTAL_MB,0,1,TOTAL_MB))*100, " +
               "USABLE_FILE_MB/1024,'0', '0','0', '0' from V$ASM_DISKGROUP ORDER BY 1 /* EM */";

    /**
     * Same columns, filter and ordering as CASM_GetDiskGroups_102.
     */
    public static final String CASM_GetDiskGroups_11 = "Select UNIQUE NAME, " +
                                              "STATE, 0, 0, TYPE, TOTAL_MB/1024, " +
                                              "(TOTAL_MB - FREE_MB)/1024, " +
                                              "((TOTAL_MB - FREE_MB)/DECODE(TOTAL_MB,0,1,TOTAL_MB))*100, " +
                                              "USABLE_FILE_MB/1024, '0', '0', '0', '0' from GV$ASM_DISKGROUP " +
                                              "WHERE STATE='MOUNTED' ORDER BY 1 /* EM */";

    /**
     * Same text as GetDiskGroups_102, apart from spacing.
     */
    public static final String  GetDiskGroups_11 = "Select NAME, STATE, 0, 0, " +
               "TYPE, TOTAL_MB/1024, " +
               "(TOTAL_MB - FREE_MB)/1024, " +
               "((TOTAL_MB-FREE_MB)/DECODE(TOTAL_MB,0,1,TOTAL_MB))*100," +
               "USABLE_FILE_MB/1024, '0','0', '0','0' from V$ASM_DISKGROUP ORDER BY 1 /* EM */";

    /**
     * Outer-joins GV$ASM_DISKGROUP_SPARSE so that every mounted group survives the join. Column 13
     * becomes '1' when a sparse row matched and '0' when the (+) join left d2.group_number null,
     * so the 13-column layout is unchanged and only the last filler turns into a flag.
     */
    public static final String CASM_GetDiskGroups_sparse = "Select UNIQUE d1.NAME, d1.STATE, 0, 0, " +
                 "d1.TYPE, d1.TOTAL_MB/1024, " +
                 "(d1.TOTAL_MB - d1.FREE_MB)/1024, " +
                 "((d1.TOTAL_MB - d1.FREE_MB)/DECODE(d1.TOTAL_MB,0,1,d1.TOTAL_MB))*100, " +
                 "d1.USABLE_FILE_MB/1024, '0', '0', '0', " +
                 "decode(d2.group_number,null,'0', '1') from GV$ASM_DISKGROUP d1, GV$ASM_DISKGROUP_SPARSE d2 " +
                 "WHERE d1.GROUP_NUMBER = d2.GROUP_NUMBER (+) " +
                 "AND STATE='MOUNTED' ORDER BY 1 /* EM */";

    /**
     * Local form of the sparse layout: one row per group in V$, covering all states, with column
     * 13 set from the outer join to V$ASM_DISKGROUP_SPARSE.
     */
    public static final String  GetDiskGroups_sparse = "Select d1.NAME, d1.STATE, 0, 0, " +
               "d1.TYPE, (d1.TOTAL_MB)/1024, " +
               "(d1.TOTAL_MB - d1.FREE_MB)/1024, " +
               "((d1.TOTAL_MB - d1.FREE_MB)/DECODE(d1.TOTAL_MB,0,1,d1.TOTAL_MB))*100," +
               "d1.USABLE_FILE_MB/1024, '0','0','0', " +
               "decode(d2.group_number,null,'0', '1') from V$ASM_DISKGROUP d1, " +
               "V$ASM_DISKGROUP_SPARSE d2 WHERE d1.GROUP_NUMBER = d2.GROUP_NUMBER (+) " +
               "ORDER BY 1 /* EM */";

    /**
     * Adds a per-type choice for column 9: for TYPE FLEX or EXTEND it reports FREE_MB/1024, and
     * for any other type USABLE_FILE_MB/1024. A FLEX group with FREE_MB 4096 shows 4 in that
     * column whatever its USABLE_FILE_MB; a null TYPE falls to the USABLE_FILE_MB default.
     */
    public static final String CASM_GetDiskGroups_122 = "Select UNIQUE NAME, " +
               "STATE, 0, 0, TYPE, TOTAL_MB/1024, " +
               "(TOTAL_MB - FREE_MB)/1024, " +
               "((TOTAL_MB - FREE_MB)/DECODE(TOTAL_MB,0,1,TOTAL_MB))*100," +
               " decode(type, 'FLEX',FREE_MB,'EXTEND',FREE_MB," +
               " USABLE_FILE_MB)/1024, '0', '0', '0', '0' " +
               "from GV$ASM_DISKGROUP WHERE STATE='MOUNTED' ORDER BY 1 /* EM */";

    /**
     * Local, all-states form of the FLEX/EXTEND free-space choice in CASM_GetDiskGroups_122.
     */
    public static final String  GetDiskGroups_122 = "Select NAME, STATE, 0, 0, " +
               "TYPE, TOTAL_MB/1024, " +
               "(TOTAL_MB - FREE_MB)/1024, " +
               "((TOTAL_MB-FREE_MB)/DECODE(TOTAL_MB,0,1,TOTAL_MB))*100, " +
               "decode(type, 'FLEX',FREE_MB,'EXTEND',FREE_MB, USABLE_FILE_MB" +
               ")/1024, " +
               "'0','0', '0','0' from V$ASM_DISKGROUP ORDER BY 1 /* EM */";

    /**
     * Combines the FLEX/EXTEND free-space choice of CASM_GetDiskGroups_122 with the sparse flag in
     * column 13 from CASM_GetDiskGroups_sparse; mounted groups only, folded by UNIQUE.
     */
    public static final String CASM_GetDiskGroups_sparse_122 = "Select UNIQUE d1.NAME, d1.STATE, 0, 0, " +
               "d1.TYPE, d1.TOTAL_MB/1024, " +
               "(d1.TOTAL_MB - d1.FREE_MB)/1024, " +
               "((d1.TOTAL_MB - d1.FREE_MB)/DECODE(d1.TOTAL_MB,0,1,d1.TOTAL_MB))*100, " +
               "decode(type, 'FLEX',d1.FREE_MB,'EXTEND',d1.FREE_MB," +
               " USABLE_FILE_MB)/1024, " +
               "'0', '0', '0', " +
               "decode(d2.group_number,null,'0', '1') from GV$ASM_DISKGROUP d1, " +
               "GV$ASM_DISKGROUP_SPARSE d2 WHERE " +
               "d1.GROUP_NUMBER = d2.GROUP_NUMBER (+) AND STATE='MOUNTED' ORDER BY 1 /* EM */";

    /**
     * Local, all-states form of CASM_GetDiskGroups_sparse_122, with the sparse flag set by the V$
     * outer join.
     */
    public static final String GetDiskGroups_sparse_122 = "Select d1.NAME, d1.STATE, 0, 0, " +
           "d1.TYPE, (d1.TOTAL_MB)/1024, " +
           "(d1.TOTAL_MB - d1.FREE_MB)/1024, " +
           "((d1.TOTAL_MB - d1.FREE_MB)/DECODE(d1.TOTAL_MB,0,1,d1.TOTAL_MB))*100, " +
           "decode(type, 'FLEX',d1.FREE_MB,'EXTEND',d1.FREE_MB," +
           " USABLE_FILE_MB)/1024, " +
           "'0','0','0', " +
           "decode(d2.group_number,null,'0', '1') from V$ASM_DISKGROUP d1, " +
           "V$ASM_DISKGROUP_SPARSE d2 " +
           "WHERE d1.GROUP_NUMBER = d2.GROUP_NUMBER (+) ORDER BY 1 /* EM */";

    /**
     * Returns five columns for one named group: state, type, total and free space in GB (MB/1024),
     * and ALLOCATION_UNIT_SIZE as the view stores it. It takes one bind, the group name.
     */
    public static final String  GetDiskGroupDetails_11 = "Select STATE, TYPE, " +
               "TOTAL_MB/1024, FREE_MB/1024,ALLOCATION_UNIT_SIZE " +
               "FROM V$ASM_DISKGROUP WHERE NAME = ? /* EM */";

    /**
     * Takes the group name twice. The first ? belongs to the scalar subquery, which comes first in
     * the text, and the second to the outer WHERE. The subquery yields disk_repair_time as a third
     * column, and null when the group has no such attribute row. Both binds must carry the same
     * name, or the repair time of one group is reported beside the compatibility values of
     * another.
     */
    public static final String  GetDGAdvancedAttributes_11  = "SELECT database_compatibility, " +
               "compatibility, " +
               "(SELECT attr.value " +
               "  FROM v$asm_diskgroup_stat dg, " +
               "v$asm_attribute attr " +
               " WHERE dg.group_number = attr.group_number " +
               "   AND attr.name='disk_repair_time' " +
               "   AND dg.name=?) " +
               "FROM v$asm_diskgroup_stat " +
               " WHERE name=?  /* EM */";

    /**
     * Returns the cell.smart_scan_capable attribute value of the named group. No row comes back
     * when the group lacks that attribute, so the result is empty rather than a null value.
     */
    public static final String  GetDGSmartScanCapability    = "SELECT attr.value " +
                                                            "  FROM v$asm_diskgroup_stat dg, " +
                                                            "v$asm_attribute attr " +
                                                            " WHERE dg.group_number = attr.group_number " +
                                                            "   AND attr.name='cell.smart_scan_capable' " +
                                                            "   AND dg.name=?  /* EM */";
        /**
         * Checks for any disk whose LIBRARY is CELL, case-insensitively through UPPER. rownum = 1
         * stops at the first match, so the result has either zero rows or one.
         */
        public static final String  isCellDisksInSystem           = "SELECT library FROM V$ASM_DISK " +
                                                                    "WHERE UPPER(LIBRARY)='CELL' and rownum = 1  /* EM */";

        /**
         * Same check as isCellDisksInSystem, read from V$ASM_DISK_STAT instead of V$ASM_DISK.
         */
        public static final String  isCellDisksInSystem_102       = "SELECT library FROM V$ASM_DISK_STAT " +
                                                                    "WHERE UPPER(LIBRARY)='CELL' and rownum = 1  /* EM */";

        /**
         * Same attribute-lookup shape as GetDGSmartScanCapability, here for compatible.advm; one
         * bind, the group name, and zero rows when the attribute is absent.
         */
        public static final String  GetCompatibleAdvmAttribute  = "SELECT attr.value " +
                                                                  "  FROM v$asm_diskgroup_stat dg, " +
                                                                  "v$asm_attribute attr " +
                                                                  " WHERE dg.group_number = attr.group_number " +
                                                                  "   AND attr.name='compatible.advm' " +
                                                                  "   AND dg.name=?  /* EM */";

        /**
         * Returns access_control.enabled for the named group as the attribute's stored text, so
         * any true/false meaning has to be read from that text.
         */
        public static final String  GetDGAccessControlEnabled   = "SELECT attr.value " +
                                                                  "  FROM v$asm_diskgroup_stat dg, " +
                                                                  "v$asm_attribute attr " +
                                                                  " WHERE dg.group_number = attr.group_number " +
                                                                  "   AND attr.name='access_control.enabled' " +
                                                                  "   AND dg.name=?  /* EM */";

        /**
         * Returns the access_control.umask text for the named group; one bind.
         */
        public static final String  GetDGUmask                  = "SELECT attr.value " +
                                                                  "  FROM v$asm_diskgroup_stat dg, " +
                                                                  "v$asm_attribute attr " +
                                                                  " WHERE dg.group_number = attr.group_number " +
                                                                  "   AND attr.name='access_control.umask' " +
                                                                  "   AND dg.name=? /* EM */";

        /**
         * Returns content.type for the named group; one bind, zero rows when undefined.
         */
        public static final String  GetDGContentType            = "SELECT attr.value " +
                                                                  " FROM v$asm_diskgroup_stat dg, " +
                                                                  "v$asm_attribute attr " +
                                                                  " WHERE dg.group_number = attr.group_number " +
                                                                  " AND attr.name='content.type' " +
                                                                  " AND dg.name=? /* EM */";

        /**
         * Returns content.check for the named group; like the other attribute lookups, an empty
         * result means the attribute row is absent.
         */
        public static final String  GetContentCheckingEnabled   = " SELECT attr.value " +
                                                                  " FROM v$asm_diskgroup_stat dg, " +
                                                                  "v$asm_attribute attr " +
                                                                  " WHERE dg.group_number = attr.group_number " +
                                                                  " AND attr.name='content.check' " +
                                                                  " AND dg.name=? /* EM */";

        /**
         * Returns thin_provisioned for the named group; one bind.
         */
        public static final String  GetThinProvisionEnabled     = " SELECT attr.value " +
                                                                  " FROM v$asm_diskgroup_stat dg, " +
                                                                  "v$asm_attribute attr " +
                                                                  " WHERE dg.group_number = attr.group_number " +
                                                                  " AND attr.name='thin_provisioned' " +
                                                                  " AND dg.name=? /* EM */";

        /**
         * Returns failgroup_repair_time for the named group; one bind, zero rows when undefined.
         */
        public static final String  GetDGFailureGroupRepairTime = "SELECT attr.value " +
                                                                  " FROM v$asm_diskgroup_stat dg, " +
                                                                  "v$asm_attribute attr " +
                                                                  "WHERE dg.group_number = attr.group_number " +
                                                                  " AND attr.name='failgroup_repair_time' " +
                                                                  " AND dg.name=?  /* EM */";

        /**
         * Lists the OPERATION column of the GV$ASM_OPERATION rows for the named group; an empty
         * result means no operation is listed.
         */
        public static final String  GetDGRebalOp_11             = "SELECT op.operation " +
                                                                  " FROM GV$ASM_DISKGROUP dg, GV$ASM_OPERATION op " +
                                                                  "WHERE dg.group_number = op.group_number  " +
                                                                  " AND dg.name = ?  /* EM */";

    /**
     * Same five columns as GetDiskGroupDetails_11, written with fully qualified column names; one
     * bind, the group name.
     */
    public static final String  GetDiskGroupDetails  = "Select V$ASM_DISKGROUP.STATE, " +
               "V$ASM_DISKGROUP.TYPE," +
               "V$ASM_DISKGROUP.TOTAL_MB/1024, V$ASM_DISKGROUP.FREE_MB/1024," +
               "ALLOCATION_UNIT_SIZE FROM V$ASM_DISKGROUP WHERE V$ASM_DISKGROUP.NAME = ? /* EM */";

    /**
     * Reads the _STAT view and appends GROUP_NUMBER as a sixth column, so positions 1 to 5 match
     * GetDiskGroupDetails.
     */
    public static final String  GetDiskGroupDetails_102  = "Select V$ASM_DISKGROUP_STAT.STATE, " +
               "V$ASM_DISKGROUP_STAT.TYPE," +
               "V$ASM_DISKGROUP_STAT.TOTAL_MB/1024, V$ASM_DISKGROUP_STAT.FREE_MB/1024," +
               "ALLOCATION_UNIT_SIZE,GROUP_NUMBER FROM V$ASM_DISKGROUP_STAT WHERE" +
               " V$ASM_DISKGROUP_STAT.NAME = ? /* EM */";

    /**
     * For the named group, returns total materialized space and the part not yet allocated, both
     * MB/1024. TOTAL_MAT_MB 10240 with ALLOCATED_MAT_MB 4096 gives 10 and 6. The join is inner, so
     * a group with no sparse row returns nothing.
     */
    public static final String  getDiskgroupSparseAttributes =
                                "Select d1.total_mat_mb/1024, " +
                                "(d1.total_mat_mb-d1.allocated_mat_mb)/1024 from " +
                                "v$asm_diskgroup_stat d, v$asm_diskgroup_sparse d1 " +
                                "where d.group_number = d1.group_number and " +
                                "d.name = ? /* EM */";

    // space in GB per top-level directory, for files 3 to 5 alias levels deep
    public static final String GetUsagePieData = "select db_name, sum(space)/1024/1024/1024 " +
           " from   ((select a1.name as db_name, SUM(vf.space) as space " +
                   "    from V$ASM_ALIAS a1,  V$ASM_ALIAS a2  , V$ASM_ALIAS a3, V$ASM_FILE vf,V$ASM_DISKGROUP dg " +
                   "    where a2.parent_index = a1.reference_index " +
                   "      and a3.parent_index = a2.reference_index " +
                   "      and (mod(a1.parent_index, 16777216) = 0) " +
                   "      and a1.alias_directory = 'Y' " +
                   "      and a2.alias_directory = 'Y' " +
                   "      and a3.system_created = 'Y' and a3.alias_directory = 'N' " +
                   "      and dg.group_number = a1.group_number " +
                   "      and dg.group_number = vf.group_number " +
                   "      and vf.file_number = a3.file_number " +
                   "      and dg.state = 'MOUNTED' and dg.name = ? " +
                 "    group by a1.name) " +
                "   UNION ALL " +
                "   (select a1.name as db_name, SUM(vf.space) as space " +
                 "    from V$ASM_ALIAS a1,  V$ASM_ALIAS a2  , V$ASM_ALIAS a3, V$ASM_ALIAS a4, V$ASM_FILE vf,V$ASM_DISKGROUP dg " +
                 "    where a2.parent_index = a1.reference_index " +
                 "      and a3.parent_index = a2.reference_index " +
                 "      and a4.parent_index = a3.reference_index " +
                 "      and (mod(a1.parent_index, 16777216) = 0) " +
                 "      and a1.alias_directory = 'Y' " +
                 "      and a2.alias_directory = 'Y' " +
                 "      and a3.alias_directory = 'Y' " +
                 "      and a4.system_created = 'Y' and a4.alias_directory = 'N' " +
                 "      and dg.group_number = a1.group_number " +
                 "      and dg.group_number = vf.group_number " +
                 "      and vf.file_number = a4.file_number " +
                 "      and dg.state = 'MOUNTED' and dg.name = ? " +
                "     group by a1.name) " +
                "   UNION ALL " +
                "   (select a1.name as db_name, SUM(vf.space) as space " +
                 "    from V$ASM_ALIAS a1,  V$ASM_ALIAS a2  , V$ASM_ALIAS a3, " +
                      "      V$ASM_ALIAS a4, V$ASM_ALIAS a5, V$ASM_FILE vf,V$ASM_DISKGROUP dg " +
                 "    where a2.parent_index = a1.reference_index " +
                 "      and a3.parent_index = a2.reference_index " +
                 "      and a4.parent_index = a3.reference_index " +
                 "      and a5.parent_index = a4.reference_index " +
                 "      and (mod(a1.parent_index, 16777216) = 0) " +
                 "      and a1.alias_directory = 'Y' " +
                 " \t and a2.alias_directory = 'Y' " +
                 " \t and a3.alias_directory = 'Y' " +
                 " \t and a4.alias_directory = 'Y' " +
                 " \t and a5.system_created = 'Y' and a5.alias_directory = 'N' " +
                 "      and dg.group_number = a1.group_number " +
                 "      and dg.group_number = vf.group_number " +
                 "      and vf.file_number = a5.file_number " +
                 "      and dg.state = 'MOUNTED' and dg.name = ? " +
               "     group by a1.name)) " +
               "   group by db_name order by 1 /* EM */";

    // space in GB per top-level directory, for files 3 to 5 alias levels deep
    public static final String GetUsagePieData_102 =
     "select db_name, sum(space)/1024/1024/1024 " +
     " from   ((select a1.name as db_name, SUM(vf.space) as space " +
             "    from V$ASM_ALIAS a1,  V$ASM_ALIAS a2  , V$ASM_ALIAS a3, V$ASM_FILE vf,V$ASM_DISKGROUP_STAT dg " +
             "    where a2.parent_index = a1.reference_index " +
             "      and a3.parent_index = a2.reference_index " +
             "      and (mod(a1.parent_index, 16777216) = 0) " +
             "      and a1.alias_directory = 'Y' " +
             "      and a2.alias_directory = 'Y' " +
             "      and a3.system_created = 'Y' and a3.alias_directory = 'N' " +
             "      and dg.group_number = a1.group_number " +
             "      and dg.group_number = vf.group_number " +
             "      and vf.file_number = a3.file_number " +
             "      and dg.state = 'MOUNTED' and dg.name = ? " +
           "    group by a1.name) " +
          "   UNION ALL " +
          "   (select a1.name as db_name, SUM(vf.space) as space " +
           "    from V$ASM_ALIAS a1,  V$ASM_ALIAS a2  , V$ASM_ALIAS a3, V$ASM_ALIAS a4, V$ASM_FILE vf,V$ASM_DISKGROUP_STAT dg " +
           "    where a2.parent_index = a1.reference_index " +
           "      and a3.parent_index = a2.reference_index " +
           "      and a4.parent_index = a3.reference_index " +
           "      and (mod(a1.parent_index, 16777216) = 0) " +
           "      and a1.alias_directory = 'Y' " +
           "      and a2.alias_directory = 'Y' " +
           "      and a3.alias_directory = 'Y' " +
           "      and a4.system_created = 'Y' and a4.alias_directory = 'N' " +
           "      and dg.group_number = a1.group_number " +
           "      and dg.group_number = vf.group_number " +
           "      and vf.file_number = a4.file_number " +
           "      and dg.state = 'MOUNTED' and dg.name = ? " +
          "     group by a1.name) " +
          "   UNION ALL " +
          "   (select a1.name as db_name, SUM(vf.space) as space " +
           "    from V$ASM_ALIAS a1,  V$ASM_ALIAS a2  , V$ASM_ALIAS a3, " +
                "      V$ASM_ALIAS a4, V$ASM_ALIAS a5, V$ASM_FILE vf,V$ASM_DISKGROUP_STAT dg " +
           "    where a2.parent_index = a1.reference_index " +
           "      and a3.parent_index = a2.reference_index " +
           "      and a4.parent_index = a3.reference_index " +
           "      and a5.parent_index = a4.reference_index " +
           "      and (mod(a1.parent_index, 16777216) = 0) " +
           "      and a1.alias_directory = 'Y' " +
           " \t and a2.alias_directory = 'Y' " +
           " \t and a3.alias_directory = 'Y' " +
           " \t and a4.alias_directory = 'Y' " +
           " \t and a5.system_created = 'Y' and a5.alias_directory = 'N' " +
           "      and dg.group_number = a1.group_number " +
           "      and dg.group_number = vf.group_number " +
           "      and vf.file_number = a5.file_number " +
           "      and dg.state = 'MOUNTED' and dg.name = ? " +
         "     group by a1.name)) " +
         "   group by db_name order by 1 /* EM */";

    // as above, plus the space used by ACFS volumes and by other volumes
    public static final String GetUsagePieData_TB = "select db_name, sum(space)/1024/1024/1024 " +
           " from   ((select a1.name as db_name, SUM(vf.space) as space " +
                   "    from V$ASM_ALIAS a1,  V$ASM_ALIAS a2  , V$ASM_ALIAS a3, V$ASM_FILE vf,V$ASM_DISKGROUP_STAT dg " +
                   "    where a2.parent_index = a1.reference_index " +
                   "      and a3.parent_index = a2.reference_index " +
                   "      and (mod(a1.parent_index, 16777216) = 0) " +
                   "      and a1.alias_directory = 'Y' " +
                   "      and a2.alias_directory = 'Y' " +
                   "      and a3.system_created = 'Y' and a3.alias_directory = 'N' " +
                   "      and dg.group_number = a1.group_number " +
                   "      and dg.group_number = vf.group_number " +
                   "      and vf.file_number >= 256 " +
                   "      and vf.file_number = a3.file_number " +
                   "      and (dg.state = 'MOUNTED' or dg.state = 'CONNECTED') and dg.name = ? " +
                 "    group by a1.name) " +
                "   UNION ALL " +
                "   (select a1.name as db_name, SUM(vf.space) as space " +
                 "    from V$ASM_ALIAS a1,  V$ASM_ALIAS a2  , V$ASM_ALIAS a3, V$ASM_ALIAS a4, V$ASM_FILE vf,V$ASM_DISKGROUP_STAT dg " +
                 "    where a2.parent_index = a1.reference_index " +
                 "      and a3.parent_index = a2.reference_index " +
                 "      and a4.parent_index = a3.reference_index " +
                 "      and (mod(a1.parent_index, 16777216) = 0) " +
                 "      and a1.alias_directory = 'Y' " +
                 "      and a2.alias_directory = 'Y' " +
                 "      and a3.alias_directory = 'Y' " +
                 "      and a4.system_created = 'Y' and a4.alias_directory = 'N' " +
                 "      and dg.group_number = a1.group_number " +
                 "      and dg.group_number = vf.group_number " +
                 "      and vf.file_number >= 256 " +
                 "      and vf.file_number = a4.file_number " +
                 "      and (dg.state = 'MOUNTED' or dg.state = 'CONNECTED') and dg.name = ? " +
                "     group by a1.name) " +
                "   UNION ALL " +
                "   (select a1.name as db_name, SUM(vf.space) as space " +
                 "    from V$ASM_ALIAS a1,  V$ASM_ALIAS a2  , V$ASM_ALIAS a3, " +
                      "      V$ASM_ALIAS a4, V$ASM_ALIAS a5, V$ASM_FILE vf,V$ASM_DISKGROUP_STAT dg " +
                 "    where a2.parent_index = a1.reference_index " +
                 "      and a3.parent_index = a2.reference_index " +
                 "      and a4.parent_index = a3.reference_index " +
                 "      and a5.parent_index = a4.reference_index " +
                 "      and (mod(a1.parent_index, 16777216) = 0) " +
                 "      and a1.alias_directory = 'Y' " +
                 " \t and a2.alias_directory = 'Y' " +
                 " \t and a3.alias_directory = 'Y' " +
                 " \t and a4.alias_directory = 'Y' " +
                 " \t and a5.system_created = 'Y' and a5.alias_directory = 'N' " +
                 "      and dg.group_number = a1.group_number " +
                 "      and dg.group_number = vf.group_number " +
                 "      and vf.file_number >= 256 " +
                 "      and vf.file_number = a5.file_number " +
                 "      and (dg.state = 'MOUNTED' or dg.state = 'CONNECTED') and dg.name = ? " +
               "     group by a1.name)) " +
               "   group by db_name" +
               "    UNION ALL" +
               "    (select '" + OSMSQLList.OFS_VOLUMES + "', sum(f.space)/1024/1024/1024" +
               "       from v$asm_volume v, v$asm_diskgroup dg, v$asm_file f" +
               "      where v.group_number = dg.group_number" +
               "        and dg.group_number = f.group_number" +
               "        and dg.name=?" +
               "        and f.file_number = v.file_number" +
               "        and v.usage = 'ACFS')" +
               "    UNION ALL" +
               "    (select '" + OSMSQLList.OTHER_VOLUMES + "', sum(f.space)/1024/1024/1024" +
               "       from v$asm_volume v, v$asm_diskgroup dg, v$asm_file f" +
               "      where v.group_number = dg.group_number" +
               "        and dg.group_number = f.group_number" +
               "        and dg.name=?" +
               "        and f.file_number = v.file_number" +
               "        and nvl(v.usage, ' ') != 'ACFS') order by 1 /* EM */";

    /**
     * Unlike the fixed three-to-five-level joins of the GetUsagePieData queries, CONNECT BY walks
     * aliases to any depth. It starts from every alias whose parent_index is a multiple of 2^24,
     * the same root test written as mod 16777216 elsewhere, and CONNECT_BY_ROOT tags each
     * descendant with its top-level name. Only system-created file aliases numbered 256 or higher
     * that have a x$kffil_sparse row are summed. allocmat_kffil_sparse is divided by 1024 three
     * times, so 3221225472 becomes 3. There is one bind, the group name, and no state filter.
     */
    public static final String GetUsagePieData_Sparse = " SELECT ap.dbname db_name, (sum(f.allocmat_kffil_sparse))/1024/1024/1024  total_bytes " +
                        "  from " +
                        "     (SELECT dg.name dgname, CONNECT_BY_ROOT a.name dbname, " +
                        " a.group_number groupno,                    a.file_number fileno, a.system_created is_system, a.alias_directory is_directory " +
                        "        FROM v$asm_alias a,  v$asm_diskgroup dg " +
                        "         WHERE a.group_number = dg.group_number " +
                        "          START WITH (MOD(a.parent_index, POWER(2, 24))) = 0 " +
                        "          CONNECT BY PRIOR a.reference_index = a.parent_index) ap, " +
                        "       x$kffil_sparse f " +
                        "   WHERE ap.is_system = 'Y' " +
                        "     AND ap.is_directory ='N' " +
                        "     AND ap.groupno = f.groupnum_kffil_sparse " +
                        "     AND ap.fileno = f.filenum_kffil_sparse " +
                        "     AND f.filenum_kffil_sparse >=256 " +
                        "     AND ap.dgname = ? GROUP BY  dbname";

        /**
         * Repository form of the usage pie. DG_METRIC pulls the latest total_mb and
         * dg_alloc_size_gb values for one entity, and ACFS_KEYS lists volume keys whose
         * volume_usage text is ACFS. One row per database key (total_mb divided by 1024 three
         * times) is unioned with an ACFS-volume total and an other-volume total, each a plain SUM
         * of dg_alloc_size_gb. These two rows are labelled 'OFS_VOLUMES' and 'OTHER_VOLUMES', not
         * the message keys, and they always appear, null when nothing matches. Binds: entity name
         * and type, then entity name, type and group, then database key, then group twice.
         */
        public static final String GetUsagePieData_repos = "WITH DG_METRIC AS " +
                                    "(SELECT key_part_1, key_part_2, value, metric_group_name, metric_column_name " +
                                    "FROM gc_metric_values_latest " +
                                    "WHERE entity_name       = ? " +
                                    "AND entity_type         = ? " +
                                    "AND metric_group_name IN ('Database_DiskGroup_Usage','Volumes_Summary') " +
                                    "AND metric_column_name                          IN ('total_mb','dg_alloc_size_gb') " +
                                    "),  " +
                                    "ACFS_KEYS AS " +
                                    "(SELECT key_part_1 " +
                                    "FROM gc_metric_str_values " +
                                    "WHERE entity_name      = ? " +
                                    "AND entity_type        = ? " +
                                    "AND key_part_2         = ? " +
                                    "AND metric_group_name  = 'Volumes_Summary' " +
                                    "AND metric_column_name = 'volume_usage' " +
                                    "AND value              = 'ACFS' " +
                                    ") " +
                                    "SELECT key_part_2, value/1024/1024/1024 " +
                                    "FROM DG_METRIC " +
                                    "WHERE metric_group_name = 'Database_DiskGroup_Usage' " +
                                    "AND key_part_1          = ? " +
                                    "AND metric_column_name  = 'total_mb' " +
                                    "UNION ALL " +
                                    "SELECT 'OFS_VOLUMES', value " +
                                    "FROM " +
                                    "(  SELECT  SUM(NVL(value, 0)) value " +
                                    "FROM DG_METRIC " +
                                    "WHERE key_part_2  = ? " +
                                    "AND metric_group_name  = 'Volumes_Summary' " +
                                    "AND metric_column_name = 'dg_alloc_size_gb' " +
                                    "AND key_part_1 IN (SELECT key_part_1 " +
                                    "FROM ACFS_KEYS)) " +
                                    "UNION ALL " +
                                    "SELECT 'OTHER_VOLUMES', value " +
                                    "FROM " +
                                    "(  SELECT  SUM(NVL(value, 0)) value " +
                                    "FROM DG_METRIC " +
                                    "WHERE key_part_2  = ? " +
                                    "AND metric_group_name  = 'Volumes_Summary' " +
                                    "AND metric_column_name = 'dg_alloc_size_gb' " +
                                    "AND key_part_1 NOT IN (SELECT key_part_1 " +
                                    "FROM ACFS_KEYS))";

        /**
         * Returns the latest Database_DiskGroup_Usage_Sparse total_mat_bytes per key_part_2,
         * divided by 1024 three times; NVL turns a missing value into 0. Binds: entity name,
         * entity type, key_part_1.
         */
        public static final String GetUsagePieData_Sparse_repos = "select  key_part_2, " +
                                    " NVL(value,0)/1024/1024/1024 total_bytes from gc_metric_latest where " +
                                    "entity_name = ? and " +
                                    "entity_type = ? and " +
                                    "key_part_1 = ? and " +
                                    "metric_group_name = 'Database_DiskGroup_Usage_Sparse' and " +
                                    "metric_column_name = 'total_mat_bytes'";

    /**
     * Pairs each v$asm_estimate row with its group name by group number. It takes no bind and has
     * no ORDER BY, so rows come back in whatever order the join yields.
     */
    public static final String estimatesHistory = "select dg.name , es.statement_id , es.timestamp , es.est_work " +
                                                           " from v$asm_diskgroup dg , v$asm_estimate es " +
                                                           " where dg.group_number = es.group_number /* EM */ ";
    /**
     * Fetches the database server's current date and time rather than the client clock.
     */
    public static final String estimateTime = "select sysdate from dual /* EM */ ";
    /**
     * Ends at IN, so a parenthesised list of statement IDs must be appended before it runs. The
     * single row holds the summed est_work, which is null when no ID matches.
     */
    public static final String GetEstimate = "Select sum(est_work) from v$asm_estimate where statement_id IN ";
    /**
     * Only a prefix: a statement ID and the statement to be estimated must follow before it runs.
     */
    public static final String SetEstimateHistory = "EXPLAIN WORK SET STATEMENT_ID= ";

    /**
     * Counts V$ASM_OPERATION rows for the named group. Because COUNT(*) has no GROUP BY, the
     * result is always one row, and it holds 0 when nothing is running.
     */
    public static final String  GetDiskGroupOperationCount = "Select COUNT(*) from V$ASM_OPERATION, V$ASM_DISKGROUP " +
                  "WHERE V$ASM_DISKGROUP.GROUP_NUMBER = V$ASM_OPERATION.GROUP_NUMBER " +
                  "AND V$ASM_DISKGROUP.NAME=? /* EM */";

    /**
     * Same count, with the group name matched through V$ASM_DISKGROUP_STAT.
     */
    public static final String  GetDiskGroupOperationCount_102 = "Select COUNT(*) from V$ASM_OPERATION, V$ASM_DISKGROUP_STAT " +
                  "WHERE V$ASM_DISKGROUP_STAT.GROUP_NUMBER = V$ASM_OPERATION.GROUP_NUMBER " +
                  "AND V$ASM_DISKGROUP_STAT.NAME=? /* EM */";

    /**
     * Lists every client database and instance against the name of each group it uses, matched by
     * group number; the fourth column is the constant 'NA'. No bind, so all groups are covered.
     */
    public static final String  GetClientDBs  = "Select  DB_NAME, INSTANCE_NAME, NAME, 'NA' from V$ASM_CLIENT, " +
                "V$ASM_DISKGROUP " +
                "WHERE V$ASM_CLIENT.GROUP_NUMBER = V$ASM_DISKGROUP.GROUP_NUMBER /* EM */";

    /**
     * Binds target name, then type, and returns broken_str from matching targets whose
     * broken_reason is not 256. A target whose broken_reason equals 256 yields no row.
     */
    public static final String getDBConfigInfo = "select broken_str from mgmt_targets where target_name  = ? and target_type = ? and broken_reason != 256";

    /**
     * Lists disks whose header status is PROVISIONED, CANDIDATE or FORMER, ordered by path, in a
     * 14-column row. The columns are 'false', path, header status, upper-cased library, label,
     * empty text, name, TOTAL_MB, 'MB', 'false', failure group, empty text, 'false' and empty
     * text.
     */
    public static final String  selectCandidateDisks = "SELECT 'false', PATH, HEADER_STATUS, " +
               "UPPER(LIBRARY), LABEL, '', NAME, TOTAL_MB, 'MB',  'false'," +
               "FAILGROUP,'','false','' " +
               " FROM V$ASM_DISK " +
               " WHERE HEADER_STATUS IN ('PROVISIONED', 'CANDIDATE', 'FORMER') " +
               " ORDER BY 2 /* EM */";

    /**
     * Fills column 6 with the text after the last slash of paths shaped o/<x>/<y>. REGEXP_REPLACE
     * keeps capture group 2, so o/cell1/disk01 gives disk01 and o/a/b/c gives c, while a path
     * without that shape comes back unchanged. In Java, '\\2' becomes the two characters backslash
     * and 2, which the SQL function reads as the second group. Column 8 switches from TOTAL_MB to
     * OS_MB.
     */
    public static final String  selectCandidateDisks11g = "SELECT 'false', PATH, HEADER_STATUS, " +
                 "UPPER(LIBRARY), LABEL, REGEXP_REPLACE(PATH, 'o/(.+)/(.+)', '\\2'), " +
                 " NAME, OS_MB, 'MB', 'false', FAILGROUP, '','false', '' " +
                 " FROM V$ASM_DISK " +
                 " WHERE HEADER_STATUS IN ('PROVISIONED', 'CANDIDATE', 'FORMER') " +
                 " ORDER BY 2 /* EM */";

    /**
     * Column 13 maps FAILGROUP_TYPE QUORUM to 'true' and REGULAR to 'false'. DECODE has no default
     * here, so any other value, including null, gives null.
     */
    public static final String  selectCandidateDisks11_2 = "SELECT 'false', PATH, HEADER_STATUS, " +
                 "UPPER(LIBRARY), LABEL, REGEXP_REPLACE(PATH, 'o/(.+)/(.+)', '\\2'), " +
                 " NAME, OS_MB, 'MB', 'false',  FAILGROUP,'', " +
                 "DECODE(FAILGROUP_TYPE,'QUORUM','true','REGULAR','false'), '' " +
                 " FROM V$ASM_DISK " +
                 " WHERE HEADER_STATUS IN ('PROVISIONED', 'CANDIDATE', 'FORMER') " +
                 " ORDER BY 2 /* EM */";
    /**
     * Same as selectCandidateDisks11_2, with SITE_NAME in column 12 instead of empty text.
     */
    public static final String  selectCandidateDisks_extd = "SELECT 'false', PATH, HEADER_STATUS, " +
                 "UPPER(LIBRARY), LABEL, REGEXP_REPLACE(PATH, 'o/(.+)/(.+)', '\\2'), " +
                 " NAME, OS_MB, 'MB', 'false',  FAILGROUP,SITE_NAME, " +
                 "DECODE(FAILGROUP_TYPE,'QUORUM','true','REGULAR','false'), '' " +
                 " FROM V$ASM_DISK " +
                 " WHERE HEADER_STATUS IN ('PROVISIONED', 'CANDIDATE', 'FORMER') " +
                 " ORDER BY 2 /* EM */";

   /**
    * The LEFT JOIN to V$ASM_DISK_SPARSE plus b.group_number IS NULL keeps only disks with no
    * sparse row, matched on group and disk number together. Because of that filter, column 14 is
    * always 'N' here.
    */
   public static final String selectCandidateNonSparseDisks = "SELECT 'false', a.PATH, a.HEADER_STATUS, " +
                 "UPPER(a.LIBRARY), a.LABEL, REGEXP_REPLACE(a.PATH, 'o/(.+)/(.+)', '\\2'), "+
                 " a.NAME, a.OS_MB, 'MB', 'false',  a.FAILGROUP, '', DECODE(a.FAILGROUP_TYPE,'QUORUM','true','REGULAR','false') " +
                 ", DECODE( b.group_number , null , 'N', 'Y') " +
                 "FROM V$ASM_DISK  a LEFT JOIN V$ASM_DISK_SPARSE b ON a.group_number = b.group_number And b.disk_number = a.disk_number " +
                 "WHERE a.HEADER_STATUS IN ('PROVISIONED', 'CANDIDATE', 'FORMER') And b.group_number IS NULL " +
                 "ORDER BY 2 /* EM */";

   /**
    * Same non-sparse filter as selectCandidateNonSparseDisks, with SITE_NAME in column 12.
    */
   public static final String selectCandidateNonSparseDisks_extd = "SELECT 'false', a.PATH, a.HEADER_STATUS, " +
                "UPPER(a.LIBRARY), a.LABEL, REGEXP_REPLACE(a.PATH, 'o/(.+)/(.+)', '\\2'), "+
                " a.NAME, a.OS_MB, 'MB', 'false',  a.FAILGROUP, a.SITE_NAME, " +
                "DECODE(a.FAILGROUP_TYPE,'QUORUM','true','REGULAR','false') " +
                ", DECODE( b.group_number , null , 'N', 'Y') " +
                "FROM V$ASM_DISK  a LEFT JOIN V$ASM_DISK_SPARSE b ON a.group_number = b.group_number And b.disk_number = a.disk_number " +
                "WHERE a.HEADER_STATUS IN ('PROVISIONED', 'CANDIDATE', 'FORMER') And b.group_number IS NULL " +
                "ORDER BY 2 /* EM */";

    /**
     * Drops the IS NULL filter, so sparse and non-sparse candidates both appear and column 14
     * tells them apart: 'Y' when a V$ASM_DISK_SPARSE row matched, 'N' otherwise.
     */
    public static final String  selectCandidateDisks_Exadata = "SELECT 'false', a.PATH, a.HEADER_STATUS, " +
            "UPPER(a.LIBRARY), a.LABEL, REGEXP_REPLACE(a.PATH, 'o/(.+)/(.+)', '\\2'), "+
            " a.NAME, a.OS_MB, 'MB', 'false',  a.FAILGROUP,'', " +
            " DECODE(a.FAILGROUP_TYPE,'QUORUM','true','REGULAR','false') " +
            ", DECODE( b.group_number , null , 'N', 'Y') " +
            "FROM V$ASM_DISK  a LEFT JOIN V$ASM_DISK_SPARSE b ON a.group_number = b.group_number And b.disk_number = a.disk_number " +
            "WHERE a.HEADER_STATUS IN ('PROVISIONED', 'CANDIDATE', 'FORMER') " +
            "ORDER BY 2 /* EM */";

   /**
    * Both kinds of candidates, flagged in column 14, with SITE_NAME in column 12.
    */
   public static final String  selectCandidateDisks_Exadata_extd = "SELECT 'false', a.PATH, a.HEADER_STATUS, " +
           "UPPER(a.LIBRARY), a.LABEL, REGEXP_REPLACE(a.PATH, 'o/(.+)/(.+)', '\\2'), "+
           " a.NAME, a.OS_MB, 'MB', 'false',  a.FAILGROUP, a.SITE_NAME, " +
           "DECODE(a.FAILGROUP_TYPE,'QUORUM','true','REGULAR','false') " +
           ", DECODE( b.group_number , null , 'N', 'Y') " +
           "FROM V$ASM_DISK  a LEFT JOIN V$ASM_DISK_SPARSE b ON a.group_number = b.group_number And b.disk_number = a.disk_number " +
           "WHERE a.HEADER_STATUS IN ('PROVISIONED', 'CANDIDATE', 'FORMER') " +
           "ORDER BY 2 /* EM */";

    /**
     * The inner join to V$ASM_DISK_SPARSE keeps only candidates that have a sparse row, so the
     * DECODE in column 14 always returns 'Y'.
     */
    public static final String  selectOnlySparseDisks = "SELECT 'false', a.PATH, a.HEADER_STATUS, " +
           "UPPER(a.LIBRARY), a.LABEL, REGEXP_REPLACE(a.PATH, 'o/(.+)/(.+)', '\\2'), a.NAME, a.OS_MB, 'MB', 'false',  a.FAILGROUP, ''," +
           "DECODE(a.FAILGROUP_TYPE,'QUORUM','true','REGULAR','false') " +
           ", DECODE( b.group_number , null , 'N', 'Y') " +
           "FROM V$ASM_DISK  a, V$ASM_DISK_SPARSE b " +
           "WHERE a.group_number = b.group_number And b.disk_number = a.disk_number AND a.HEADER_STATUS IN ('PROVISIONED', 'CANDIDATE', 'FORMER') " +
           "ORDER BY 2 /* EM */";

    /**
     * Sparse-only candidates with SITE_NAME in column 12; column 14 is always 'Y'.
     */
    public static final String  selectOnlySparseDisks_extd = "SELECT 'false', a.PATH, a.HEADER_STATUS, " +
           "UPPER(a.LIBRARY), a.LABEL, REGEXP_REPLACE(a.PATH, 'o/(.+)/(.+)', '\\2'), a.NAME, a.OS_MB, 'MB', 'false',  a.FAILGROUP, a.SITE_NAME," +
           "DECODE(a.FAILGROUP_TYPE,'QUORUM','true','REGULAR','false') " +
           ", DECODE( b.group_number , null , 'N', 'Y') " +
           "FROM V$ASM_DISK  a, V$ASM_DISK_SPARSE b " +
           "WHERE a.group_number = b.group_number And b.disk_number = a.disk_number AND a.HEADER_STATUS IN ('PROVISIONED', 'CANDIDATE', 'FORMER') " +
           "ORDER BY 2 /* EM */";

    /**
     * Lists every disk whatever its header status, ordered by path. This row has 13 columns, with
     * 'false' and then empty text after the failure group, one column fewer than the candidate
     * lists and the later all-disk variants.
     */
    public static final String  selectAllDisks = "SELECT 'false', PATH, HEADER_STATUS, " +
          "UPPER(LIBRARY), LABEL, '', NAME, TOTAL_MB, 'MB', 'false',FAILGROUP,'false','' " +
          " FROM V$ASM_DISK " +
          "ORDER BY 2 /* EM */";

    /**
     * Column 8 uses OS_MB when TOTAL_MB is 0, so a disk with TOTAL_MB 0 and OS_MB 102400 shows
     * 102400, while a disk with a nonzero TOTAL_MB shows that value.
     */
    public static final String  selectAllDisks11g = "SELECT 'false', PATH, HEADER_STATUS, " +
                 "UPPER(LIBRARY), LABEL,  REGEXP_REPLACE(PATH, 'o/(.+)/(.+)', '\\2'), NAME,  " +
                 "decode(TOTAL_MB, 0, OS_MB, TOTAL_MB), 'MB', 'false', FAILGROUP ,'','false', '' " +
                 " FROM V$ASM_DISK " +
                 "ORDER BY 2 /* EM */";

    /**
     * Adds the QUORUM/REGULAR mapping in column 13 to the selectAllDisks11g row.
     */
    public static final String  selectAllDisks11_2 = "SELECT 'false', PATH, HEADER_STATUS, " +
                    "UPPER(LIBRARY), LABEL,  REGEXP_REPLACE(PATH, 'o/(.+)/(.+)', '\\2'), NAME,  " +
                    "decode(TOTAL_MB, 0, OS_MB, TOTAL_MB), 'MB', 'false' ,  FAILGROUP,'',DECODE(FAILGROUP_TYPE,'QUORUM','true','REGULAR','false'), '' " +
                    " FROM V$ASM_DISK " +
                    "ORDER BY 2 /* EM */";

   /**
    * As selectAllDisks11_2, with SITE_NAME in column 12.
    */
   public static final String  selectAllDisks_extd = "SELECT 'false', PATH, HEADER_STATUS, " +
                   "UPPER(LIBRARY), LABEL,  REGEXP_REPLACE(PATH, 'o/(.+)/(.+)', '\\2'), NAME,  " +
                   "decode(TOTAL_MB, 0, OS_MB, TOTAL_MB), 'MB', 'false' ,  FAILGROUP,SITE_NAME," +
                   "DECODE(FAILGROUP_TYPE,'QUORUM','true','REGULAR','false'),'' " +
                   " FROM V$ASM_DISK " +
                   "ORDER BY 2 /* EM */";

   /**
    * Lists all disks with the sparse flag in column 14. Unlike selectAllDisks11g, it reports OS_MB
    * directly in column 8, without the TOTAL_MB fallback.
    */
   public static final String selectAllDisks_Exadata = "SELECT 'false', a.PATH, a.HEADER_STATUS, " +
                 "UPPER(a.LIBRARY), a.LABEL, REGEXP_REPLACE(a.PATH, 'o/(.+)/(.+)', '\\2'), "+
                 " a.NAME, a.OS_MB, 'MB', 'false',  a.FAILGROUP,'', " +
                 " DECODE(a.FAILGROUP_TYPE,'QUORUM','true','REGULAR','false') " +
                 ", DECODE( b.group_number , null , 'N', 'Y') " +
                 "FROM V$ASM_DISK  a LEFT JOIN V$ASM_DISK_SPARSE b ON a.group_number = b.group_number And b.disk_number = a.disk_number " +
                 "ORDER BY 2 /* EM */";

   /**
    * As selectAllDisks_Exadata, with SITE_NAME in column 12.
    */
   public static final String selectAllDisks_Exadata_extd = "SELECT 'false', a.PATH, a.HEADER_STATUS, " +
                "UPPER(a.LIBRARY), a.LABEL, REGEXP_REPLACE(a.PATH, 'o/(.+)/(.+)', '\\2'), "+
                " a.NAME, a.OS_MB, 'MB', 'false',  a.FAILGROUP,SITE_NAME, " +
                " DECODE(a.FAILGROUP_TYPE,'QUORUM','true','REGULAR','false') " +
                ", DECODE( b.group_number , null , 'N', 'Y') " +
                "FROM V$ASM_DISK  a LEFT JOIN V$ASM_DISK_SPARSE b ON a.group_number = b.group_number And b.disk_number = a.disk_number " +
                "ORDER BY 2 /* EM */";


    /**
     * Lists member disks of the named group in a 16-column row: name, failure group, site (NVL
     * turns null into 'NA'), path, library, path tail, read plus write errors, state, mode status,
     * total GB, used GB, two zero sparse columns, percent used, a zero sparse percent and
     * FAILGROUP_TYPE. NVL makes a null error count add as 0, so 3 read errors and a null write
     * count give 3. The percent DECODE returns 0 for a zero-size disk, while TOTAL_MB 1000 with
     * FREE_MB 250 gives 75.
     */
    public static final String  selectMemberDisks_extd = "SELECT V$ASM_DISK_STAT.NAME, V$ASM_DISK_STAT.FAILGROUP, " +
	                   "nvl(V$ASM_DISK_STAT.SITE_NAME,'NA'), " +
                       "V$ASM_DISK_STAT.PATH,UPPER(V$ASM_DISK_STAT.LIBRARY), REGEXP_REPLACE(V$ASM_DISK_STAT.PATH, 'o/(.+)/(.+)', '\\2'), " +
                       "( NVL(V$ASM_DISK_STAT.READ_ERRS,0) + NVL(V$ASM_DISK_STAT.WRITE_ERRS,0)), " +
                       "V$ASM_DISK_STAT.STATE, V$ASM_DISK_STAT.MODE_STATUS, " +
                       "V$ASM_DISK_STAT.TOTAL_MB/1024, " +
                       "(V$ASM_DISK_STAT.TOTAL_MB-V$ASM_DISK_STAT.FREE_MB)/1024, " +
                       "0, 0, " +
                       " DECODE(V$ASM_DISK_STAT.TOTAL_MB,0,0,((V$ASM_DISK_STAT.TOTAL_MB-V$ASM_DISK_STAT.FREE_MB)/V$ASM_DISK_STAT.TOTAL_MB)*100)," +
                       "0, V$ASM_DISK_STAT.FAILGROUP_TYPE FROM  V$ASM_DISKGROUP_STAT, V$ASM_DISK_STAT  WHERE V$ASM_DISKGROUP_STAT.GROUP_NUMBER = V$ASM_DISK_STAT.GROUP_NUMBER " +
                       "AND V$ASM_DISKGROUP_STAT.NAME = ? /* EM */";


    /**
     * Outer-joins V$ASM_DISK_SPARSE_STAT on both group and disk number, so non-sparse disks stay
     * in the list with null sparse columns. Columns 12, 13 and 15 then hold total and allocated
     * materialized GB and allocated as a percent of total. A total of 8192 MB with 2048 allocated
     * gives 8, 2 and 25.
     */
    public static final String  selectMemberDisks_sparse_extd = "SELECT V$ASM_DISK_STAT.NAME, V$ASM_DISK_STAT.FAILGROUP, " +
                    "nvl(V$ASM_DISK_STAT.SITE_NAME,'NA'), " +
                    "V$ASM_DISK_STAT.PATH,UPPER(V$ASM_DISK_STAT.LIBRARY), REGEXP_REPLACE(V$ASM_DISK_STAT.PATH, 'o/(.+)/(.+)', '\\2'), " +
                    "( NVL(V$ASM_DISK_STAT.READ_ERRS,0) + NVL(V$ASM_DISK_STAT.WRITE_ERRS,0)), " +
                    "V$ASM_DISK_STAT.STATE, V$ASM_DISK_STAT.MODE_STATUS, " +
                    "V$ASM_DISK_STAT.TOTAL_MB/1024, " +
                    "(V$ASM_DISK_STAT.TOTAL_MB-V$ASM_DISK_STAT.FREE_MB)/1024, " +
                    "V$ASM_DISK_SPARSE_STAT.TOTAL_MAT_MB/1024, V$ASM_DISK_SPARSE_STAT.ALLOCATED_MAT_MB/1024, " +
                    " DECODE(V$ASM_DISK_STAT.TOTAL_MB,0,0,((V$ASM_DISK_STAT.TOTAL_MB-V$ASM_DISK_STAT.FREE_MB)/V$ASM_DISK_STAT.TOTAL_MB)*100), " +
                    "((V$ASM_DISK_SPARSE_STAT.ALLOCATED_MAT_MB/V$ASM_DISK_SPARSE_STAT.TOTAL_MAT_MB)*100), V$ASM_DISK_STAT.FAILGROUP_TYPE " +
                    "FROM  V$ASM_DISKGROUP_STAT, V$ASM_DISK_STAT, V$ASM_DISK_SPARSE_STAT  WHERE V$ASM_DISKGROUP_STAT.GROUP_NUMBER = V$ASM_DISK_STAT.GROUP_NUMBER " +
                    " AND V$ASM_DISK_STAT.GROUP_NUMBER = V$ASM_DISK_SPARSE_STAT.GROUP_NUMBER (+) " +
                    " AND V$ASM_DISK_STAT.DISK_NUMBER = V$ASM_DISK_SPARSE_STAT.DISK_NUMBER (+) " +
                    "AND V$ASM_DISKGROUP_STAT.NAME = ? /* EM */";


    /**
     * Uses the 16-column member layout without site or sparse data: column 3 is 'NA', and columns
     * 12, 13, 15 and 16 are 0.
     */
    public static final String  selectMemberDisks_11 = "SELECT V$ASM_DISK_STAT.NAME, V$ASM_DISK_STAT.FAILGROUP, " +
                       "'NA',V$ASM_DISK_STAT.PATH,UPPER(V$ASM_DISK_STAT.LIBRARY), REGEXP_REPLACE(V$ASM_DISK_STAT.PATH, 'o/(.+)/(.+)', '\\2'), " +
                       "( NVL(V$ASM_DISK_STAT.READ_ERRS,0) + NVL(V$ASM_DISK_STAT.WRITE_ERRS,0)), " +
                       "V$ASM_DISK_STAT.STATE, V$ASM_DISK_STAT.MODE_STATUS, " +
                       "V$ASM_DISK_STAT.TOTAL_MB/1024, " +
                       "(V$ASM_DISK_STAT.TOTAL_MB-V$ASM_DISK_STAT.FREE_MB)/1024, " +
                       "0, 0, " +
                       "DECODE(V$ASM_DISK_STAT.TOTAL_MB,0,0,((V$ASM_DISK_STAT.TOTAL_MB-V$ASM_DISK_STAT.FREE_MB)/V$ASM_DISK_STAT.TOTAL_MB)*100)," +
					   "0, 0 " +
                       " FROM  V$ASM_DISKGROUP_STAT, V$ASM_DISK_STAT  " +
                       "WHERE V$ASM_DISKGROUP_STAT.GROUP_NUMBER = V$ASM_DISK_STAT.GROUP_NUMBER AND V$ASM_DISKGROUP_STAT.NAME = ? /* EM */";

    /**
     * As selectMemberDisks_11, but column 16 carries FAILGROUP_TYPE instead of 0.
     */
    public static final String  selectMemberDisks_11_tb = "SELECT V$ASM_DISK_STAT.NAME, V$ASM_DISK_STAT.FAILGROUP," +
                      "'NA', V$ASM_DISK_STAT.PATH,UPPER(V$ASM_DISK_STAT.LIBRARY), REGEXP_REPLACE(V$ASM_DISK_STAT.PATH, 'o/(.+)/(.+)', '\\2'), " +
                      "( NVL(V$ASM_DISK_STAT.READ_ERRS,0) + NVL(V$ASM_DISK_STAT.WRITE_ERRS,0)), " +
                      "V$ASM_DISK_STAT.STATE, V$ASM_DISK_STAT.MODE_STATUS, " +
                      "V$ASM_DISK_STAT.TOTAL_MB/1024, " +
                      "(V$ASM_DISK_STAT.TOTAL_MB-V$ASM_DISK_STAT.FREE_MB)/1024, " +
                      "0, 0, " +
                      " DECODE(V$ASM_DISK_STAT.TOTAL_MB,0,0,((V$ASM_DISK_STAT.TOTAL_MB-V$ASM_DISK_STAT.FREE_MB)/V$ASM_DISK_STAT.TOTAL_MB)*100)," +
                      "0, V$ASM_DISK_STAT.FAILGROUP_TYPE " +
                      "FROM  V$ASM_DISKGROUP_STAT, V$ASM_DISK_STAT  " +
                      "WHERE V$ASM_DISKGROUP_STAT.GROUP_NUMBER = V$ASM_DISK_STAT.GROUP_NUMBER " +
                      "AND V$ASM_DISKGROUP_STAT.NAME = ? /* EM */";

    /**
     * Sparse member layout of selectMemberDisks_sparse_extd, with 'NA' in column 3 in place of the
     * site name.
     */
    public static final String  selectMemberDisks_sparse = "SELECT V$ASM_DISK_STAT.NAME, " +
                          "V$ASM_DISK_STAT.FAILGROUP,'NA', " +
                          "V$ASM_DISK_STAT.PATH,UPPER(V$ASM_DISK_STAT.LIBRARY), REGEXP_REPLACE(V$ASM_DISK_STAT.PATH, 'o/(.+)/(.+)', '\\2'), " +
                          "( NVL(V$ASM_DISK_STAT.READ_ERRS,0) + NVL(V$ASM_DISK_STAT.WRITE_ERRS,0)), " +
                          "V$ASM_DISK_STAT.STATE, V$ASM_DISK_STAT.MODE_STATUS, " +
                          "V$ASM_DISK_STAT.TOTAL_MB/1024, " +
                          "(V$ASM_DISK_STAT.TOTAL_MB-V$ASM_DISK_STAT.FREE_MB)/1024, " +
                          "V$ASM_DISK_SPARSE_STAT.TOTAL_MAT_MB/1024, V$ASM_DISK_SPARSE_STAT.ALLOCATED_MAT_MB/1024, " +
                          " DECODE(V$ASM_DISK_STAT.TOTAL_MB,0,0,((V$ASM_DISK_STAT.TOTAL_MB-V$ASM_DISK_STAT.FREE_MB)/V$ASM_DISK_STAT.TOTAL_MB)*100), " +
                          "((V$ASM_DISK_SPARSE_STAT.ALLOCATED_MAT_MB/V$ASM_DISK_SPARSE_STAT.TOTAL_MAT_MB)*100), V$ASM_DISK_STAT.FAILGROUP_TYPE " +
                          "FROM  V$ASM_DISKGROUP_STAT, V$ASM_DISK_STAT, V$ASM_DISK_SPARSE_STAT  " +
                          "WHERE V$ASM_DISKGROUP_STAT.GROUP_NUMBER = V$ASM_DISK_STAT.GROUP_NUMBER " +
                          " AND V$ASM_DISK_STAT.GROUP_NUMBER = V$ASM_DISK_SPARSE_STAT.GROUP_NUMBER (+) " +
                          " AND V$ASM_DISK_STAT.DISK_NUMBER = V$ASM_DISK_SPARSE_STAT.DISK_NUMBER (+) " +
                          "AND V$ASM_DISKGROUP_STAT.NAME = ? /* EM */";

    // query the member disks for a disk group
    public static final String  selectMemberDisks_102 = "SELECT V$ASM_DISK_STAT.NAME, V$ASM_DISK_STAT.FAILGROUP," +
                      "'NA', V$ASM_DISK_STAT.PATH,UPPER(V$ASM_DISK_STAT.LIBRARY), '',( V$ASM_DISK_STAT.READ_ERRS + " +
                      "V$ASM_DISK_STAT.WRITE_ERRS), V$ASM_DISK_STAT.STATE, 0, V$ASM_DISK_STAT.TOTAL_MB/1024, " +
                      "(V$ASM_DISK_STAT.TOTAL_MB-V$ASM_DISK_STAT.FREE_MB)/1024, 0, 0, " +
                      " DECODE(V$ASM_DISK_STAT.TOTAL_MB,0,0,((V$ASM_DISK_STAT.TOTAL_MB-V$ASM_DISK_STAT.FREE_MB)/V$ASM_DISK_STAT.TOTAL_MB)*100)," +
                      "0, 0  " +
                      "FROM  V$ASM_DISKGROUP_STAT, V$ASM_DISK_STAT  " +
                      "WHERE V$ASM_DISKGROUP_STAT.GROUP_NUMBER = V$ASM_DISK_STAT.GROUP_NUMBER " +
                      "AND V$ASM_DISKGROUP_STAT.NAME = ? /* EM */";

    // query the member disks for a disk group
    public static final String  selectMemberDisks = "SELECT V$ASM_DISK.NAME, V$ASM_DISK.FAILGROUP, " +
                      "'NA',V$ASM_DISK.PATH,UPPER(V$ASM_DISK.LIBRARY), '',( V$ASM_DISK.READ_ERRS + " +
                      "V$ASM_DISK.WRITE_ERRS), V$ASM_DISK.STATE, 0, V$ASM_DISK.TOTAL_MB/1024, " +
                      "(V$ASM_DISK.TOTAL_MB-V$ASM_DISK.FREE_MB)/1024, 0, 0, " +
                      " DECODE(V$ASM_DISK.TOTAL_MB,0,0,((V$ASM_DISK.TOTAL_MB-V$ASM_DISK.FREE_MB)/V$ASM_DISK.TOTAL_MB)*100)," +
                      "0, 0  " +
                      "FROM  V$ASM_DISKGROUP, V$ASM_DISK  " +
                      "WHERE V$ASM_DISKGROUP.GROUP_NUMBER = V$ASM_DISK.GROUP_NUMBER " +
                      "AND V$ASM_DISKGROUP.NAME = ? /* EM */";

    /**
     * Returns six columns per template of the named group: name, redundancy, stripe, system flag,
     * primary region and mirror region. One bind, the group name.
     */
    public static final String  selectMemberTemplates_tb = "SELECT t.NAME,t.REDUNDANCY, " +
                        "t.STRIPE,t.SYSTEM ," +
                        "PRIMARY_REGION,MIRROR_REGION " +
                        " FROM V$ASM_TEMPLATE t,V$ASM_DISKGROUP_STAT dg " +
                        " WHERE dg.GROUP_NUMBER = t.GROUP_NUMBER " +
                        "   AND dg.NAME = ? /* EM */";

    /**
     * Same six columns, with the group matched through the _STAT group view and '0' text in the
     * two region positions.
     */
    public static final String  selectMemberTemplates_102 = "SELECT t.NAME, t.REDUNDANCY, t.STRIPE, " +
                       "t.SYSTEM, " +
                       " '0','0' " +
                       " FROM V$ASM_TEMPLATE t, V$ASM_DISKGROUP_STAT dg " +
                       " WHERE dg.GROUP_NUMBER = t.GROUP_NUMBER " +
                       "   AND dg.NAME = ? /* EM */";


    /**
     * As selectMemberTemplates_102, with the group matched through V$ASM_DISKGROUP.
     */
    public static final String  selectMemberTemplates = "SELECT t.NAME, t.REDUNDANCY, t.STRIPE, " +
                        "t.SYSTEM, " +
                        " '0','0' " +
                        " FROM V$ASM_TEMPLATE t, V$ASM_DISKGROUP dg " +
                        " WHERE dg.GROUP_NUMBER = t.GROUP_NUMBER " +
                        "   AND dg.NAME = ? /* EM */";

    //
    // list the directories and files at the root of a disk group
    //
    public static final String lsRoot = "SELECT a.NAME, 'props', 0, 0,0,0,0,0,0, a.ALIAS_DIRECTORY,      a.SYSTEM_CREATED, a.REFERENCE_INDEX, a.PARENT_INDEX " +
          "  FROM V$ASM_ALIAS a, V$ASM_DISKGROUP dg " +
          " WHERE dg.GROUP_NUMBER = a.GROUP_NUMBER " +
          "   AND dg.NAME = ? " +
          "   AND (mod(a.PARENT_INDEX, 16777216) = 0) " +
          "   AND a.ALIAS_DIRECTORY = 'Y' " +
          " UNION ALL " +
          "SELECT a.NAME, 'props', f.SPACE/1024, f.BYTES/1024, 0,0,0,0,0,a.ALIAS_DIRECTORY, " +
          "       a.SYSTEM_CREATED, a.FILE_NUMBER, a.PARENT_INDEX " +
          "  FROM V$ASM_ALIAS a, V$ASM_DISKGROUP dg, V$ASM_FILE f " +
          " WHERE dg.GROUP_NUMBER = a.GROUP_NUMBER " +
          "   AND dg.GROUP_NUMBER = f.GROUP_NUMBER " +
          "   AND a.FILE_NUMBER = f.FILE_NUMBER " +
          "   AND dg.NAME = ? " +
          "   AND (mod(a.PARENT_INDEX, 16777216) = 0) " +
          "   AND a.ALIAS_DIRECTORY = 'N' " +
          "   AND f.TYPE != 'ASMVOL' ORDER BY 1  /* EM */";

    /**
     * Lists one directory level. The first half returns subdirectories whose PARENT_INDEX equals
     * the bound index, carrying REFERENCE_INDEX in column 12. The second half returns files,
     * carrying FILE_NUMBER in column 12 and SPACE and BYTES divided by 1024 in columns 3 and 4, so
     * 1048576 bytes shows 1024. A directory's column 12 is the value to bind as PARENT_INDEX to
     * list its contents. Binds: group name, parent index, group name, parent index. ASMVOL files
     * are left out, and ORDER BY 1 sorts the whole union by name.
     */
    public static final String lsDir = "SELECT a.NAME, 'props', 0, 0,0,0,0,0,0, a.ALIAS_DIRECTORY, " +
         "      a.SYSTEM_CREATED, a.REFERENCE_INDEX,  a.PARENT_INDEX " +
         " FROM V$ASM_ALIAS a, V$ASM_DISKGROUP dg" +
         " WHERE dg.GROUP_NUMBER = a.GROUP_NUMBER" +
         "   AND dg.NAME = ?" +
         "   AND a.ALIAS_DIRECTORY = 'Y'" +
         " AND a.PARENT_INDEX = ?" +
         " UNION ALL" +
         " SELECT a.NAME,'props', f.SPACE/1024, f.BYTES/1024,0,0,0,0,0, " +
         "       a.ALIAS_DIRECTORY, a.SYSTEM_CREATED,a.FILE_NUMBER, " +
         "       a.PARENT_INDEX " +
         "  FROM V$ASM_ALIAS a, V$ASM_FILE f, V$ASM_DISKGROUP dg " +
         " WHERE dg.GROUP_NUMBER = a.GROUP_NUMBER " +
         "   AND dg.GROUP_NUMBER = f.GROUP_NUMBER " +
         "   AND a.FILE_NUMBER = f.FILE_NUMBER " +
         "   AND dg.NAME = ? " +
         "   AND a.ALIAS_DIRECTORY = 'N' " +
         "   AND f.TYPE != 'ASMVOL' " +
         "   AND a.PARENT_INDEX = ? " +
         " ORDER BY 1 /* EM */";

    /**
     * Root listing with ownership. The file half fills columns 5 to 9 with owner OS name, user
     * group name, permissions and the primary and mirror regions, while the directory half puts
     * '0' text there so both halves of the UNION ALL carry text. Owner and group come from scalar
     * subqueries that also match incarnation, so a user number reused under a later incarnation
     * does not match, and an unmatched subquery yields null. The root test keeps aliases whose
     * PARENT_INDEX is a multiple of 16777216. Binds: group name twice.
     */
    public static final String lsRoot_tb = "SELECT a.NAME, 'props', 0, 0,'0','0','0','0','0',a.ALIAS_DIRECTORY, a.SYSTEM_CREATED, a.REFERENCE_INDEX, a.PARENT_INDEX FROM V$ASM_ALIAS a, V$ASM_DISKGROUP dg  WHERE  dg.GROUP_NUMBER =a.GROUP_NUMBER AND dg.NAME = ? AND (mod(a.PARENT_INDEX, 16777216) = 0)  AND a.ALIAS_DIRECTORY = 'Y' UNION ALL SELECT a.NAME, 'props', f.SPACE/1024, f.BYTES/1024,  (SELECT u.OS_NAME from V$ASM_USER u WHERE u.USER_NUMBER=f.USER_NUMBER and u.GROUP_NUMBER=dg.GROUP_NUMBER and u.incarnation=f.user_incarnation) as OWNER_NAME, (SELECT ug.NAME from V$ASM_USERGROUP ug WHERE ug.USERGROUP_NUMBER=f.USERGROUP_NUMBER and ug.GROUP_NUMBER=dg.GROUP_NUMBER and ug.incarnation=f.usergroup_incarnation) as USER_GROUP, f.PERMISSIONS,PRIMARY_REGION,MIRROR_REGION,a.ALIAS_DIRECTORY, a.SYSTEM_CREATED, a.FILE_NUMBER, a.PARENT_INDEX FROM V$ASM_ALIAS a, V$ASM_DISKGROUP dg, V$ASM_FILE f WHERE dg.GROUP_NUMBER = a.GROUP_NUMBER AND dg.GROUP_NUMBER = f.GROUP_NUMBER AND a.FILE_NUMBER = f.FILE_NUMBER AND dg.NAME = ? AND (mod(a.PARENT_INDEX, 16777216) = 0) AND a.ALIAS_DIRECTORY = 'N'  AND f.TYPE != 'ASMVOL'  ORDER BY 1 /* EM */";

    /**
     * Directory form of lsRoot_tb. Binds, in this order: group name, parent index, group name,
     * parent index.
     */
    public static final String lsDir_tb = "SELECT a.NAME, 'props', 0, 0,'0','0','0','0','0', a.ALIAS_DIRECTORY, a.SYSTEM_CREATED, a.REFERENCE_INDEX,  a.PARENT_INDEX FROM V$ASM_ALIAS a, V$ASM_DISKGROUP dg WHERE  dg.GROUP_NUMBER = a.GROUP_NUMBER AND dg.NAME = ? AND a.ALIAS_DIRECTORY = 'Y' AND a.PARENT_INDEX = ? UNION ALL SELECT a.NAME,'props', f.SPACE/1024, f.BYTES/1024, (SELECT u.OS_NAME from V$ASM_USER u WHERE u.USER_NUMBER=f.USER_NUMBER and u.GROUP_NUMBER=dg.GROUP_NUMBER and u.incarnation=f.user_incarnation) as OWNER_NAME, (SELECT ug.NAME from V$ASM_USERGROUP ug WHERE ug.USERGROUP_NUMBER=f.USERGROUP_NUMBER and ug.GROUP_NUMBER=dg.GROUP_NUMBER and ug.incarnation=f.usergroup_incarnation) as USER_GROUP, f.PERMISSIONS,PRIMARY_REGION,MIRROR_REGION, a.ALIAS_DIRECTORY, a.SYSTEM_CREATED,a.FILE_NUMBER, a.PARENT_INDEX FROM V$ASM_ALIAS a, V$ASM_FILE f, V$ASM_DISKGROUP dg WHERE dg.GROUP_NUMBER = a.GROUP_NUMBER AND dg.GROUP_NUMBER =f.GROUP_NUMBER AND a.FILE_NUMBER = f.FILE_NUMBER AND dg.NAME = ? AND a.ALIAS_DIRECTORY = 'N'  AND f.TYPE != 'ASMVOL'  AND a.PARENT_INDEX = ? ORDER BY 1 /* EM */";


    /**
     * Same as lsDir_tb, except column 3 comes from x$kffil_sparse.allocmat_kffil_sparse/1024
     * instead of SPACE, joined on file and group number. That join is inner, so a file with no
     * x$kffil_sparse row drops out of the listing, while directories are still listed.
     */
    public static final String lsDir_sparse = "SELECT a.NAME, 'props', 0, 0,'0','0','0','0','0', a.ALIAS_DIRECTORY, a.SYSTEM_CREATED, a.REFERENCE_INDEX,  a.PARENT_INDEX FROM V$ASM_ALIAS a, V$ASM_DISKGROUP dg WHERE  dg.GROUP_NUMBER = a.GROUP_NUMBER AND dg.NAME = ? AND a.ALIAS_DIRECTORY = 'Y' AND a.PARENT_INDEX = ? UNION ALL SELECT a.NAME,'props', sp.allocmat_kffil_sparse/1024, f.BYTES/1024, (SELECT u.OS_NAME from V$ASM_USER u WHERE u.USER_NUMBER=f.USER_NUMBER and u.GROUP_NUMBER=dg.GROUP_NUMBER and u.incarnation=f.user_incarnation) as OWNER_NAME, (SELECT ug.NAME from V$ASM_USERGROUP ug WHERE ug.USERGROUP_NUMBER=f.USERGROUP_NUMBER and ug.GROUP_NUMBER=dg.GROUP_NUMBER and ug.incarnation=f.usergroup_incarnation) as USER_GROUP, f.PERMISSIONS,PRIMARY_REGION,MIRROR_REGION, a.ALIAS_DIRECTORY, a.SYSTEM_CREATED,a.FILE_NUMBER, a.PARENT_INDEX FROM V$ASM_ALIAS a, V$ASM_FILE f, V$ASM_DISKGROUP dg,x$kffil_sparse sp WHERE dg.GROUP_NUMBER = a.GROUP_NUMBER AND dg.GROUP_NUMBER =f.GROUP_NUMBER AND a.FILE_NUMBER = f.FILE_NUMBER AND f.file_number = sp.filenum_kffil_sparse AND f.group_number = sp.groupnum_kffil_sparse AND dg.NAME = ? AND a.ALIAS_DIRECTORY = 'N'  AND f.TYPE != 'ASMVOL'  AND a.PARENT_INDEX = ? ORDER BY 1 /* EM */";


    /**
     * Returns 23 columns for one disk of the named group, with 'n/a' in column 12 and the seconds
     * since mount last. SYSDATE - MOUNT_DATE is in days, so half a day times 24*60*60 gives 43200.
     * Binds: group name, then disk name.
     */
    public static final String diskDetails = "SELECT d.NAME, d.LABEL, d.PATH, " +
          " d.FAILGROUP, d.MOUNT_STATUS, d.HEADER_STATUS, d.MODE_STATUS, d.STATE, d.REDUNDANCY, " +
          " d.MOUNT_DATE, d.CREATE_DATE, 'n/a', d.READS, d.WRITES, d.READ_ERRS, d.WRITE_ERRS, d.BYTES_READ, d.BYTES_WRITTEN, " +
          " d.READ_TIME, d.WRITE_TIME, d.TOTAL_MB, d.FREE_MB, (SYSDATE - d.MOUNT_DATE)*24*60*60 FROM " +
          " V$ASM_DISKGROUP g, V$ASM_DISK d " +
          " WHERE g.GROUP_NUMBER = d.GROUP_NUMBER AND g.NAME = ? AND d.NAME = ? /* EM */";


    // disk properties
    public static final String diskDetails_102 = "SELECT d.NAME, d.LABEL, d.PATH, " +
            " d.FAILGROUP, d.MOUNT_STATUS, d.HEADER_STATUS, d.MODE_STATUS, d.STATE, d.REDUNDANCY, " +
            " d.MOUNT_DATE, d.CREATE_DATE, 'n/a', d.READS, d.WRITES, d.READ_ERRS, d.WRITE_ERRS, d.BYTES_READ, d.BYTES_WRITTEN, " +
            " d.READ_TIME, d.WRITE_TIME, d.TOTAL_MB, d.FREE_MB, (SYSDATE - d.MOUNT_DATE)*24*60*60 FROM " +
            " V$ASM_DISKGROUP_STAT g, V$ASM_DISK_STAT d " +
            " WHERE g.GROUP_NUMBER = d.GROUP_NUMBER AND g.NAME = ? AND d.NAME = ? /* EM */";


    /**
     * Reads the _STAT views and widens the row to 25 columns. Column 12 becomes the o/<x>/<y> path
     * tail, and REPAIR_TIMER and OS_MB follow BYTES_WRITTEN, which moves the times, sizes and
     * mount age two places to the right.
     */
    public static final String diskDetails11g = "SELECT d.NAME, d.LABEL, d.PATH, " +
            " d.FAILGROUP, d.MOUNT_STATUS, d.HEADER_STATUS, d.MODE_STATUS, d.STATE, d.REDUNDANCY, " +
            " d.MOUNT_DATE, d.CREATE_DATE,REGEXP_REPLACE(d.PATH, 'o/(.+)/(.+)', '\\2'), " +
            " d.READS, d.WRITES, d.READ_ERRS, d.WRITE_ERRS, d.BYTES_READ, d.BYTES_WRITTEN, " +
            " d.REPAIR_TIMER, d.OS_MB, d.READ_TIME, d.WRITE_TIME, d.TOTAL_MB, d.FREE_MB, " +
            " (SYSDATE - d.MOUNT_DATE)*24*60*60 FROM " +
            " V$ASM_DISKGROUP_STAT g, V$ASM_DISK_STAT d " +
            " WHERE g.GROUP_NUMBER = d.GROUP_NUMBER AND g.NAME = ? AND d.NAME = ? /* EM */";

    /**
     * diskDetails11g plus HOT_READS, HOT_WRITES, COLD_READS and COLD_WRITES as columns 26 to 29.
     */
    public static final String diskDetails11gTB = "SELECT d.NAME, d.LABEL, d.PATH, " +
                " d.FAILGROUP, d.MOUNT_STATUS, d.HEADER_STATUS, d.MODE_STATUS, d.STATE, d.REDUNDANCY, " +
                " d.MOUNT_DATE, d.CREATE_DATE,REGEXP_REPLACE(d.PATH, 'o/(.+)/(.+)', '\\2'), " +
                " d.READS, d.WRITES, d.READ_ERRS, d.WRITE_ERRS, d.BYTES_READ, d.BYTES_WRITTEN, " +
                " d.REPAIR_TIMER, d.OS_MB, d.READ_TIME, d.WRITE_TIME, d.TOTAL_MB, d.FREE_MB, " +
                " (SYSDATE - d.MOUNT_DATE)*24*60*60, d.HOT_READS,d.HOT_WRITES,d.COLD_READS,d.COLD_WRITES " +
                " FROM " +
                " V$ASM_DISKGROUP_STAT g, V$ASM_DISK_STAT d " +
                " WHERE g.GROUP_NUMBER = d.GROUP_NUMBER AND g.NAME = ? AND d.NAME = ? /* EM */";

   /**
    * After the mount age in column 25 come a sparse flag (1 when the outer-joined
    * V$ASM_DISK_SPARSE_STAT row exists, 0 otherwise), total materialized MB and unallocated
    * materialized MB, then the four hot and cold counters in columns 29 to 32. With TOTAL_MAT_MB
    * 8192 and ALLOCATED_MAT_MB 2048, columns 26 to 28 read 1, 8192 and 6144. A non-sparse disk
    * gives 0 and two nulls.
    */
   public static final String diskDetailsSparse = "SELECT d.NAME, d.LABEL, d.PATH, " +
               " d.FAILGROUP, d.MOUNT_STATUS, d.HEADER_STATUS, d.MODE_STATUS, d.STATE, d.REDUNDANCY, " +
               " d.MOUNT_DATE, d.CREATE_DATE,REGEXP_REPLACE(d.PATH, 'o/(.+)/(.+)', '\\2'), " +
               " d.READS, d.WRITES, d.READ_ERRS, d.WRITE_ERRS, d.BYTES_READ, d.BYTES_WRITTEN, " +
               " d.REPAIR_TIMER, d.OS_MB, d.READ_TIME, d.WRITE_TIME, d.TOTAL_MB, d.FREE_MB, " +
               " (SYSDATE - d.MOUNT_DATE)*24*60*60, DECODE(d1.TOTAL_MAT_MB, NULL, 0, 1), " +
               " d1.TOTAL_MAT_MB, d1.TOTAL_MAT_MB - d1.ALLOCATED_MAT_MB, " +
               " d.HOT_READS,d.HOT_WRITES,d.COLD_READS,d.COLD_WRITES " +
               " FROM " +
               " V$ASM_DISKGROUP_STAT g, V$ASM_DISK_STAT d, V$ASM_DISK_SPARSE_STAT d1 " +
               " WHERE g.GROUP_NUMBER = d.GROUP_NUMBER AND " +
               " d.DISK_NUMBER = d1.DISK_NUMBER(+) AND d.GROUP_NUMBER=d1.GROUP_NUMBER(+) " +
               " AND g.NAME = ? AND d.NAME = ? /* EM */";


    // return number of reads and writes since the instance started
    public static final String allDiskDetails = "SELECT dg.NAME, d.NAME, d.READS, " +
        "d.WRITES, d.READ_ERRS, d.WRITE_ERRS, d.READ_TIME, " +
        "d.WRITE_TIME, d.BYTES_READ, d.BYTES_WRITTEN, dg.STATE, " +
        " (SYSDATE - d.MOUNT_DATE)*24*60*60" +
        " FROM  V$ASM_DISKGROUP dg, V$ASM_DISK d " +
        " WHERE dg.GROUP_NUMBER = d.GROUP_NUMBER" +
		" and dg.STATE = 'MOUNTED'" +
        " ORDER BY 1, 2 /* EM */";

	//for clustered asm, sum up the disk info across all instances
	public static final String CASM_AllDiskDetails = "SELECT dg.NAME, d.NAME, SUM(d.READS), " +
        "SUM(d.WRITES), SUM(d.READ_ERRS), SUM(d.WRITE_ERRS), SUM(d.READ_TIME), " +
        "SUM(d.WRITE_TIME), SUM(d.BYTES_READ), SUM(d.BYTES_WRITTEN), SUM((SYSDATE - d.MOUNT_DATE))*24*60*60" +
        " FROM GV$ASM_DISKGROUP dg, GV$ASM_DISK d" +
		" WHERE dg.STATE = 'MOUNTED' and dg.GROUP_NUMBER = d.GROUP_NUMBER" +
		" and dg.inst_id = d.inst_id" +
		" GROUP BY d.NAME, dg.NAME" +
		" ORDER BY 1, 2 /* EM */";


    // return number of reads and writes since the instance started
    public static final String allDiskDetails_102 = "SELECT dg.NAME, d.NAME, d.READS, " +
           "d.WRITES, d.READ_ERRS, d.WRITE_ERRS, d.READ_TIME, " +
           "d.WRITE_TIME, d.BYTES_READ, d.BYTES_WRITTEN, dg.STATE, " +
           " (SYSDATE - d.MOUNT_DATE)*24*60*60" +
           " FROM  V$ASM_DISKGROUP_STAT dg, V$ASM_DISK_STAT d " +
           " WHERE dg.GROUP_NUMBER = d.GROUP_NUMBER"+
           " and dg.STATE = 'MOUNTED'" +
           " ORDER BY 1, 2 /* EM */";

    //for clustered asm, sum up the disk info across all instances
    public static final String CASM_AllDiskDetails_102 = "SELECT dg.NAME, d.NAME, SUM(d.READS), " +
           "SUM(d.WRITES), SUM(d.READ_ERRS), SUM(d.WRITE_ERRS), SUM(d.READ_TIME), " +
           "SUM(d.WRITE_TIME), SUM(d.BYTES_READ), SUM(d.BYTES_WRITTEN), SUM((SYSDATE - d.MOUNT_DATE))*24*60*60" +
           " FROM GV$ASM_DISKGROUP_STAT dg, GV$ASM_DISK_STAT d" +
           " WHERE dg.STATE = 'MOUNTED' and dg.GROUP_NUMBER = d.GROUP_NUMBER" +
           " and dg.inst_id = d.inst_id" +
           " GROUP BY d.NAME, dg.NAME" +
           " ORDER BY 1, 2 /* EM */";

    // return number of reads and writes since the instance started
    public static final String allDiskDetails_TB = "SELECT dg.NAME, d.NAME, d.READS, " +
            "d.WRITES, d.READ_ERRS, d.WRITE_ERRS, d.READ_TIME, " +
            "d.WRITE_TIME, d.BYTES_READ, d.BYTES_WRITTEN, dg.STATE, " +
            " (SYSDATE - d.MOUNT_DATE)*24*60*60, d.HOT_READS,d.HOT_WRITES,d.COLD_READS,d.COLD_WRITES " +
            "FROM  V$ASM_DISKGROUP_STAT dg, V$ASM_DISK_STAT d " +
            " WHERE dg.STATE = 'MOUNTED' " +
            " AND dg.GROUP_NUMBER = d.GROUP_NUMBER ORDER BY 1, 2 /* EM */";

    //for clustered asm, sum up the disk info across all instances
    public static final String CASM_AllDiskDetails_TB = "SELECT dg.NAME, d.NAME, SUM(d.READS), " +
               "SUM(d.WRITES), SUM(d.READ_ERRS), SUM(d.WRITE_ERRS), SUM(d.READ_TIME), " +
               "SUM(d.WRITE_TIME), SUM(d.BYTES_READ), SUM(d.BYTES_WRITTEN), SUM((SYSDATE - d.MOUNT_DATE))*24*60*60, " +
               "SUM(d.HOT_READS), SUM(d.HOT_WRITES), SUM(d.COLD_READS), SUM(d.COLD_WRITES)" +
               " FROM GV$ASM_DISKGROUP_STAT dg, GV$ASM_DISK_STAT d" +
               " WHERE dg.STATE = 'MOUNTED' and dg.GROUP_NUMBER = d.GROUP_NUMBER" +
               " and dg.inst_id = d.inst_id" +
               " GROUP BY d.NAME, dg.NAME" +
               " ORDER BY 1, 2 /* EM */";

   /**
    * Returns nine I/O counters per disk of the named group, ordered by disk name; one bind. Unlike
    * allDiskDetails, it has no MOUNTED filter and no mount age.
    */
   public static final String allDiskDetailsByDiskGroup = "SELECT d.NAME, d.READS, " +
        "d.WRITES, d.READ_ERRS, d.WRITE_ERRS, d.READ_TIME, " +
        "d.WRITE_TIME, d.BYTES_READ, d.BYTES_WRITTEN" +
        " FROM  V$ASM_DISKGROUP dg, V$ASM_DISK d " +
        " WHERE dg.GROUP_NUMBER = d.GROUP_NUMBER" +
        " AND dg.NAME = ? ORDER BY 1 /* EM */";




    /**
     * Binds the file number first, then the group name, and returns the system-created alias name
     * of that file, so user-made aliases for the same file are not listed.
     */
    public static final String aliasDetails = "SELECT a.NAME from V$ASM_ALIAS a, V$ASM_DISKGROUP dg " +
                                              " WHERE a.FILE_NUMBER = ? AND dg.NAME = ? AND a.GROUP_NUMBER = dg.GROUP_NUMBER " +
                                              "AND a.SYSTEM_CREATED = 'Y' /* EM */";


    // file properties
    public static final String fileDetails = " SELECT  f.TYPE, f.REDUNDANCY, f.BLOCK_SIZE, " +
            "f.BLOCKS,f.BYTES/1024,f.STRIPED, f.CREATION_DATE,f.MODIFICATION_DATE" +
            " FROM V$ASM_ALIAS a, V$ASM_FILE f, V$ASM_DISKGROUP dg " +
            " WHERE a.FILE_NUMBER = f.FILE_NUMBER AND a.FILE_NUMBER = ?" +
            " AND a.GROUP_NUMBER = f.GROUP_NUMBER AND dg.NAME = ? AND a.GROUP_NUMBER = dg.GROUP_NUMBER " +
           "AND a.SYSTEM_CREATED = 'Y' /* EM */";

    /**
     * Extends fileDetails with owner, user group, permissions, primary and mirror regions and the
     * group TYPE, for 14 columns. Binds: file number, then group name. The owner and group
     * subqueries match on incarnation and yield null when no user matches.
     */
    public static final String fileDetails_tb = " SELECT  f.TYPE, f.REDUNDANCY, f.BLOCK_SIZE, " +
               "f.BLOCKS,f.BYTES/1024,f.STRIPED, f.CREATION_DATE,f.MODIFICATION_DATE, " +
               "(SELECT u.OS_NAME from V$ASM_USER u WHERE u.USER_NUMBER=f.USER_NUMBER " +
               " and u.GROUP_NUMBER=dg.GROUP_NUMBER and u.incarnation=f.user_incarnation ) as OWNER_NAME, " +
               "(SELECT ug.NAME from V$ASM_USERGROUP ug WHERE ug.USERGROUP_NUMBER=f.USERGROUP_NUMBER " +
               "and ug.GROUP_NUMBER=dg.GROUP_NUMBER and ug.incarnation=f.usergroup_incarnation ) as USER_GROUP,  " +
               "f.PERMISSIONS,PRIMARY_REGION,MIRROR_REGION,dg.TYPE " +
               " FROM V$ASM_ALIAS a, V$ASM_FILE f, V$ASM_DISKGROUP dg" +
               " WHERE a.FILE_NUMBER = f.FILE_NUMBER AND a.FILE_NUMBER = ?" +
               " AND a.GROUP_NUMBER = f.GROUP_NUMBER AND dg.NAME = ? AND a.GROUP_NUMBER = dg.GROUP_NUMBER " +
               "AND a.SYSTEM_CREATED = 'Y'  /* EM */";

    /**
     * Binds the file number, then the group name, and returns the file group name; no row comes
     * back when the file has no matching file group.
     */
    public static final String filesFilegroupDetail = "select fg.name from v$asm_filegroup fg, v$asm_file f,v$asm_diskgroup dg " +
                                                      " where f.filegroup_number = fg.filegroup_number " +
                                                      " and f.group_number = fg.group_number " +
                                                      " and f.group_number = dg.group_number " +
                                                      " and f.file_number = ? " +
                                                      " and dg.name = ? /* EM */";

    /**
     * One bind, the group name; same result as GET_DISK_GROUP_TYPE, read from V$ASM_DISKGROUP
     * instead of the _STAT view.
     */
    public static final String  getDGType = " SELECT TYPE FROM V$ASM_DISKGROUP WHERE NAME=? /* EM */";

    // Operation count for all disk groups.
    public static final String OPERATION_COUNT = "Select NAME, COUNT(*) from V$ASM_DISKGROUP, V$ASM_OPERATION " +
                        "WHERE V$ASM_DISKGROUP.GROUP_NUMBER = V$ASM_OPERATION.GROUP_NUMBER " +
                        "GROUP BY NAME ORDER BY 1 /* EM */";


    /**
     * Counts member disks per group. Groups with no disks drop out through the inner join rather
     * than showing 0.
     */
    public static final String MEMBERDISK_COUNT = "Select dg.NAME, COUNT(*) from V$ASM_DISKGROUP dg, V$ASM_DISK d " +
                        "WHERE dg.GROUP_NUMBER = d.GROUP_NUMBER " +
                        "GROUP BY dg.NAME ORDER BY 1  /* EM */";

    /**
     * Returns eight columns per operation of the named group: operation, state, POWER twice,
     * estimated rate, percent done, estimated minutes and empty text. Percent is
     * SOFAR*100/EST_WORK formatted with '999.99', so SOFAR 250 of EST_WORK 1000 gives 25.00.
     * DECODE returns 0 when EST_WORK is 0, before any division, and NVL turns a null quotient into
     * 0.
     */
    public static final String  operationDetails = "Select op.OPERATION, op.STATE, op.POWER, op.POWER, op.EST_RATE, " +
               "DECODE(op.EST_WORK,0,0,TO_CHAR(NVL(op.SOFAR*100/op.EST_WORK,0),'999.99')), op.EST_MINUTES," +
               " '' " +
               "from V$ASM_DISKGROUP dg, V$ASM_OPERATION op  " +
               "WHERE dg.GROUP_NUMBER = op.GROUP_NUMBER AND dg.NAME = ? /* EM */";

    /**
     * Same row, with the operation's PASS in column 8 instead of empty text.
     */
    public static final String  operationDetails12g = "Select op.OPERATION, op.STATE, op.POWER, op.POWER, op.EST_RATE, " +
                "DECODE(op.EST_WORK,0,0,TO_CHAR(NVL(op.SOFAR*100/op.EST_WORK,0),'999.99')), op.EST_MINUTES, " +
                "op.PASS  " +
                "from V$ASM_DISKGROUP dg, V$ASM_OPERATION op  " +
                "WHERE dg.GROUP_NUMBER = op.GROUP_NUMBER AND dg.NAME = ? /* EM */";

   // drop disk group
   public static final String DROP_DISKGROUP = "DROP DISKGROUP %s %s %s /* EM */";

   /**
    * The leading space lets the clause drop straight into a %s of DROP_DISKGROUP. toString drops
    * %s placeholders that have no binding, so DROP_DISKGROUP bound with only the name DATA gives
    * DROP DISKGROUP DATA followed by blanks and the trailing marker.
    */
   public static final String INLUDE_CONTENTS_CLAUSE = " INCLUDING CONTENTS";

   /**
    * Alternative to INLUDE_CONTENTS_CLAUSE for the same placeholder, again with a leading space.
    */
   public static final String EXCLUDE_CONTENTS_CLAUSE = " EXCLUDING CONTENTS";

   // undrop disk group
   public static final String UNDROP_DISKGROUP = "ALTER DISKGROUP %s UNDROP /* EM */";

   // alter disk group
   public static final String ALTER_DISKGROUP = "ALTER DISKGROUP %s %s %s /* EM */";

   //mount disk group
   public static final String MOUNT_DISKGROUP = "ALTER DISKGROUP %s %s %s %s /* EM */";

   // rebalance disk group
    public static final String REBALANCE_DISKGROUP = "ALTER DISKGROUP %s %s %s %s /* EM */";

   /**
    * Three %s placeholders: group name, the word placed before DISK, and the disk name or list.
    * None sits between quotes, so toString inserts them without doubling anything.
    */
   public static final String DISK_ALTER = "ALTER DISKGROUP %s %s DISK %s  /* EM */";

   /**
    * Four %s placeholders: group name, the word before DISKS, the failure group name and a
    * trailing clause; unbound trailing ones are removed by toString.
    */
   public static final String FAILGROUP_ALTER = "ALTER DISKGROUP %s %s DISKS IN FAILGROUP %s %s /* EM */";

   /**
    * Three %s placeholders: group name, the word before ALL, and a trailing clause; none is
    * quoted.
    */
   public static final String ALL_ALTER    = "ALTER DISKGROUP %s %s ALL %s /* EM */";

   // template
   public static final String DROP_TEMPLATE = "ALTER DISKGROUP %s DROP TEMPLATE %s /* EM */";

   // user

   public static final String DROP_USER = "DROP USER \"%s\" /* EM */";

   // alias
   public static final String DROP_ALIAS = "ALTER DISKGROUP %s DROP ALIAS '%s' /* EM */";

   // file
   public static final String DROP_FILE = "ALTER DISKGROUP %s DROP FILE '%s' /* EM */";

   // directory
   public static final String DROP_DIRECTORY = "ALTER DISKGROUP %s DROP DIRECTORY '%s' %s /* EM */";

   // rename
   public static final String RENAME_ALIAS = "ALTER DISKGROUP %s RENAME ALIAS '%s' TO '%s' /* EM */";

   // rename directory
   public static final String RENAME_DIRECTORY = "ALTER DISKGROUP %s RENAME DIRECTORY '%s' TO '%s' /* EM */";

   // create alias
   public static final String CREATE_ALIAS = "ALTER DISKGROUP %s ADD ALIAS '%s' FOR '%s' /* EM */";

   // create directory
   public static final String CREATE_DIRECTORY = "ALTER DISKGROUP %s ADD DIRECTORY '%s' /* EM */";
	
    // Scrub file & scrub diskgroup
    public static final String SCRUB_FILE = "ALTER DISKGROUP %s SCRUB FILE '%s' %s %s %s %s /* EM */";
    /**
     * Four %s placeholders: the group name after ALTER DISKGROUP, then three trailing clauses
     * after SCRUB. Unused trailing ones vanish when the bindings array is shorter.
     */
    public static final String SCRUB_DISKGROUP = "ALTER DISKGROUP %s SCRUB %s %s %s /* EM */";

    /**
     * Has no placeholders; it mounts every disk group in one statement and needs no toString call.
     */
    public static final String ALTER_ALL_MOUNT = " ALTER DISKGROUP ALL MOUNT  /* EM */";

    /**
     * Lists database keys (key_part_2) that have total_mb rows from midnight seven days ago
     * onward, then a label for each distinct volume_usage value. 'ACFS' maps to
     * OfsObjectMsgID.OFS_VOLUMES, and anything else, null included, to
     * OfsObjectMsgID.OTHER_VOLUMES. DISTINCT works within each branch, and UNION ALL keeps both.
     * Binds: entity name, type, key_part_1, entity name, type, key_part_2. The to_char/to_date
     * pair cuts sysdate-7 to midnight.
     */
    public static final String getDbVolumesDiskGroupUsage_TB = "SELECT DISTINCT key_part_2 " +
                 "FROM gc_metric_values_daily " +
                 "WHERE entity_name = ? " +
                 "AND entity_type   = ? " +
                 "AND metric_group_name   = 'Database_DiskGroup_Usage' " +
                 "AND metric_column_name = 'total_mb' " +
                 "AND collection_time >= to_date(to_char(sysdate-7, 'YYYYMMDD'), 'YYYYMMDD')" +
                 "AND key_part_1     = ? " +
                 "UNION ALL " +
                 "SELECT DISTINCT DECODE(value, " +
                 "'ACFS', 'OfsObjectMsgID.OFS_VOLUMES', " +
                 "'OfsObjectMsgID.OTHER_VOLUMES') " +
                 "FROM gc_metric_latest " +
                 "WHERE entity_name = ? " +
                 "AND entity_type   = ? " +
                 "AND metric_group_name   = 'Volumes_Summary' " +
                 "AND metric_column_name = 'volume_usage' " +
                 "AND key_part_2   = ? " +
                 "ORDER BY 1";

     /**
      * Same two-branch list as getDbVolumesDiskGroupUsage_TB, with the database branch reading
      * Database_DiskGroup_Usage_Sparse total_mat_bytes; same six binds in the same order.
      */
     public static final String getSparseDbVolumesDiskGroupUsage_TB = "SELECT DISTINCT key_part_2 " +
                  "FROM gc_metric_values_daily " +
                  "WHERE entity_name = ? " +
                  "AND entity_type   = ? " +
                  "AND metric_group_name   = 'Database_DiskGroup_Usage_Sparse' " +
                  "AND metric_column_name = 'total_mat_bytes' " +
                  "AND collection_time >= to_date(to_char(sysdate-7, 'YYYYMMDD'), 'YYYYMMDD')" +
                  "AND key_part_1     = ? " +
                  "UNION ALL " +
                  "SELECT DISTINCT DECODE(value, " +
                  "'ACFS', 'OfsObjectMsgID.OFS_VOLUMES', " +
                  "'OfsObjectMsgID.OTHER_VOLUMES') " +
                  "FROM gc_metric_latest " +
                  "WHERE entity_name = ? " +
                  "AND entity_type   = ? " +
                  "AND metric_group_name   = 'Volumes_Summary' " +
                  "AND metric_column_name = 'volume_usage' " +
                  "AND key_part_2   = ? " +
                  "ORDER BY 1";

   /**
    * mgmt$ view form: distinct database keys (key_value2) that have total_mb rows since midnight
    * seven days ago. Binds: target name, target type, key_value.
    */
   public static final String getDatabaseDiskGroupUsage =
           "select distinct key_value2 " +
           "  from mgmt$metric_daily " +
           " where target_name = ? " +
           "   and target_type = ?" +
           "   and metric_name = 'Database_DiskGroup_Usage'" +
           "   and metric_column = 'total_mb'" +
           "   and rollup_timestamp >= to_date(to_char(sysdate-7, 'YYYYMMDD'), 'YYYYMMDD')" +
           "   and key_value = ? order by 1";

   /**
    * Daily history for the last seven days from midnight: collection time, key_part_2, and
    * avg_value divided by 1024 twice, rounded and returned as text. An average of 5242880 gives
    * '5', and a null average gives '0'. Binds: entity name, type, metric group, metric column,
    * key_part_1.
    */
   public static final String getDGUsageHistory =
           "select collection_time, key_part_2,TO_CHAR(round(NVL(avg_value,0)/1024/1024)) " +
           " from gc_metric_values_daily " +
           " where entity_name = ? and entity_type = ? and metric_group_name = ? " +
           " and metric_column_name = ? and key_part_1 = ? " +
           " and collection_time >= to_date(to_char(sysdate-7, 'YYYYMMDD'), 'YYYYMMDD') " +
           "order by 1,2";

    /**
     * Daily history of per-database usage plus ACFS and other volume totals, as text. Database
     * rows divide avg_value by 1024 twice. Volume rows multiply each dg_alloc_size_gb average by
     * 1024 and sum them per collection time, so averages of 1.5 and 2 give '3584'. Grouping by the
     * constant ' ' along with collection_time still yields one row per time. Binds: entity name
     * and type, then entity name, type and group, then database key_part_1, then the group twice.
     */
    public static final String getDGUsageHistory_TB =
                "WITH DG_METRIC AS " +
                "( SELECT collection_time, key_part_1, key_part_2, avg_value,metric_group_name,metric_column_name " +
                "FROM gc_metric_values_daily " +
                "WHERE entity_name      = ? " +
                "AND entity_type        = ? " +
                "AND metric_group_name  in ('Database_DiskGroup_Usage','Volumes_Summary') " +
                "AND metric_column_name in ('total_mb','dg_alloc_size_gb') " +
                "AND collection_time   >= to_date(TO_CHAR(sysdate-7, 'YYYYMMDD'), 'YYYYMMDD') " +
            "), " +
            "ACFS_KEYS AS " +
            "( SELECT key_part_1 " +
            "FROM gc_metric_str_values " +
            "WHERE entity_name      = ? " +
            "AND entity_type        = ? " +
            "AND key_part_2         = ? " +
            "AND metric_group_name  = 'Volumes_Summary' " +
            "AND metric_column_name = 'volume_usage' " +
            "AND value          = 'ACFS') " +
            "SELECT * " +
            "FROM ( " +
            "(SELECT collection_time, key_part_2, " +
                   "TO_CHAR(ROUND( NVL(avg_value,0)/1024/1024)) " +
            "FROM DG_METRIC " +
            "WHERE key_part_1 = ? AND  " +
           "metric_group_name  = 'Database_DiskGroup_Usage' " +
           "AND metric_column_name = 'total_mb'" +
           "AND collection_time   >= to_date(TO_CHAR(sysdate-7, 'YYYYMMDD'), 'YYYYMMDD')" +
            ") " +
            "UNION ALL " +
            "(SELECT collection_time" +
                  ",'OfsObjectMsgID.OFS_VOLUMES'" +
                  ", TO_CHAR(ROUND(SUM(NVL(avg_value, 0)*1024))) " +
            "FROM DG_METRIC " +
            "WHERE key_part_2         = ? " +
            "AND metric_group_name  = 'Volumes_Summary' " +
            "AND metric_column_name = 'dg_alloc_size_gb' " +
            "AND collection_time   >= to_date(TO_CHAR(sysdate-7, 'YYYYMMDD'), 'YYYYMMDD') " +
            "AND key_part_1 IN (SELECT key_part_1 " +
            "FROM ACFS_KEYS) " +
           "GROUP BY collection_time," +
            "  ' ' " +
            " ) " +
            " UNION ALL " +
            " (SELECT collection_time" +
                  ", 'OfsObjectMsgID.OTHER_VOLUMES'" +
                  ", TO_CHAR(ROUND(SUM(NVL(avg_value, 0)*1024))) " +
            "FROM DG_METRIC " +
            "WHERE key_part_2         = ? " +
            "AND metric_group_name  = 'Volumes_Summary' " +
            "AND metric_column_name = 'dg_alloc_size_gb' " +
            "AND collection_time   >= to_date(TO_CHAR(sysdate-7, 'YYYYMMDD'), 'YYYYMMDD')" +
            "GROUP BY collection_time," +
            "  ' ' " +
            " ) " +
            ") ORDER BY 1,2";

    /**
     * Same shape and eight binds as getDGUsageHistory_TB, with the database rows taken from
     * Database_DiskGroup_Usage_Sparse total_mat_bytes instead of total_mb.
     */
    public static final String getDGUsageHistory_SPARSE=
               "WITH DG_METRIC AS " +
               "( SELECT collection_time, key_part_1, key_part_2, avg_value,metric_group_name,metric_column_name " +
               "FROM gc_metric_values_daily " +
               "WHERE entity_name      = ? " +
               "AND entity_type        = ? " +
               "AND metric_group_name  in ('Database_DiskGroup_Usage_Sparse','Volumes_Summary') " +
               "AND metric_column_name in ('total_mat_bytes','dg_alloc_size_gb') " +
               "AND collection_time   >= to_date(TO_CHAR(sysdate-7, 'YYYYMMDD'), 'YYYYMMDD') " +
               "), " +
               "ACFS_KEYS AS " +
               "( SELECT key_part_1 " +
               "FROM gc_metric_str_values " +
               "WHERE entity_name      = ? " +
               "AND entity_type        = ? " +
               "AND key_part_2         = ? " +
               "AND metric_group_name  = 'Volumes_Summary' " +
               "AND metric_column_name = 'volume_usage' " +
               "AND value          = 'ACFS') " +
               "SELECT * " +
               "FROM ( " +
               "(SELECT collection_time, key_part_2, " +
                      "TO_CHAR(ROUND( NVL(avg_value,0)/1024/1024)) " +
               "FROM DG_METRIC " +
               "WHERE key_part_1 = ? AND  " +
               "metric_group_name  = 'Database_DiskGroup_Usage_Sparse' " +
               "AND metric_column_name = 'total_mat_bytes'" +
               "AND collection_time   >= to_date(TO_CHAR(sysdate-7, 'YYYYMMDD'), 'YYYYMMDD')" +
               ") " +
               "UNION ALL " +
               "(SELECT collection_time" +
                     ",'OfsObjectMsgID.OFS_VOLUMES'" +
                     ", TO_CHAR(ROUND(SUM(NVL(avg_value, 0)*1024))) " +
               "FROM DG_METRIC " +
               "WHERE key_part_2         = ? " +
               "AND metric_group_name  = 'Volumes_Summary' " +
               "AND metric_column_name = 'dg_alloc_size_gb' " +
               "AND collection_time   >= to_date(TO_CHAR(sysdate-7, 'YYYYMMDD'), 'YYYYMMDD') " +
               "AND key_part_1 IN (SELECT key_part_1 " +
               "FROM ACFS_KEYS) " +
               "GROUP BY collection_time," +
               "  ' ' " +
               " ) " +
               " UNION ALL " +
               " (SELECT collection_time" +
                     ", 'OfsObjectMsgID.OTHER_VOLUMES'" +
                     ", TO_CHAR(ROUND(SUM(NVL(avg_value, 0)*1024))) " +
               "FROM DG_METRIC " +
               "WHERE key_part_2         = ? " +
               "AND metric_group_name  = 'Volumes_Summary' " +
               "AND metric_column_name = 'dg_alloc_size_gb' " +
               "AND collection_time   >= to_date(TO_CHAR(sysdate-7, 'YYYYMMDD'), 'YYYYMMDD')" +
               "GROUP BY collection_time," +
               "  ' ' " +
               " ) " +
               ") ORDER BY 1,2";

   /**
    * Returns host name, instance name and instance ID as text, ordered by that text column, so ID
    * 10 sorts before 2.
    */
   public static final String getAvailableInstances = "select host_name, instance_name, to_char(inst_id) from gv$instance order by 3  /* EM */";

   /**
    * Ends with and (, so the host-name conditions and the closing parenthesis must be appended
    * before it runs; it has no bind position of its own.
    */
   public static final String getAvailableTargets = "select target_name from mgmt_targets t, mgmt_target_properties p " +
                            "where t.target_type = 'osm_instance' " +
                            "and t.target_guid = p.target_guid and p.property_name = 'HostName' and ( " ;

   /**
    * Ends with in (, so a list of node names and the closing parenthesis must be appended.
    */
   public static final String getAvailableHosts = "select t.host_name from mgmt_targets t, cm$mgmt_oracle_has_config p " +
                            "where t.target_type = 'has' " +
                            "and t.target_guid = p.cm_target_guid and p.node_name in (" ;

   /**
    * Ends with in ( for a list of instance names and its closing parenthesis. Each row pairs a
    * host with an osm_instance target and its InstanceName value.
    */
   public static final String getOsmHosts =
                "select t.host_name, t.target_name, p.property_value from mgmt_targets t, mgmt_target_properties p " +
                "where t.target_type = 'osm_instance' " +
                "and t.target_guid = p.target_guid and p.property_name = 'InstanceName' and p.property_value in ("  ;

   /**
    * Returns instance IDs as text but orders them by the numeric inst_id, so 2 precedes 10 here,
    * unlike getAvailableInstances.
    */
   public static final String getInstanceIDs = "select to_char(inst_id) from gv$instance order by inst_id  /* EM */";

   /**
    * Reads the PARALLEL column of the local V$instance row; no bind.
    */
   public static final String getParallelOption = "select parallel from V$instance";

   /**
    * Sums per-disk I/O for the named group over all instances. The join matches both group number
    * and INST_ID, so each instance's disk row pairs only with that instance's group row, and two
    * instances with 100 reads each give 200. The tenth column is the largest mount age in seconds,
    * which is that of the earliest mount.
    */
   public static final String  clusterDiskDetailsByDiskGroup = "SELECT GV$ASM_DISK.NAME, " +
        "sum(GV$ASM_DISK.READS), sum(GV$ASM_DISK.WRITES), sum(GV$ASM_DISK.READ_ERRS), sum(GV$ASM_DISK.WRITE_ERRS)," +
        " sum(GV$ASM_DISK.READ_TIME), sum(GV$ASM_DISK.WRITE_TIME), sum(GV$ASM_DISK.BYTES_READ)," +
        " sum(GV$ASM_DISK.BYTES_WRITTEN), max(sysdate - GV$ASM_DISK.MOUNT_DATE)*24*60*60 " +
        "FROM  GV$ASM_DISKGROUP, GV$ASM_DISK " +
        " WHERE GV$ASM_DISKGROUP.GROUP_NUMBER = GV$ASM_DISK.GROUP_NUMBER AND GV$ASM_DISKGROUP.INST_ID = GV$ASM_DISK.INST_ID" +
        " AND GV$ASM_DISKGROUP.NAME = ? GROUP BY GV$ASM_DISK.NAME ORDER BY 1 /* EM */";

    /**
     * As clusterDiskDetailsByDiskGroup over the _STAT views, adding the four summed hot and cold
     * counters as columns 11 to 14.
     */
    public static final String clusterDiskDetailsByDiskGroup_TB = "SELECT GV$ASM_DISK_STAT.NAME, " +
         "sum(GV$ASM_DISK_STAT.READS), sum(GV$ASM_DISK_STAT.WRITES), sum(GV$ASM_DISK_STAT.READ_ERRS), sum(GV$ASM_DISK_STAT.WRITE_ERRS)," +
         " sum(GV$ASM_DISK_STAT.READ_TIME), sum(GV$ASM_DISK_STAT.WRITE_TIME), sum(GV$ASM_DISK_STAT.BYTES_READ)," +
         " sum(GV$ASM_DISK_STAT.BYTES_WRITTEN), max(sysdate - GV$ASM_DISK_STAT.MOUNT_DATE)*24*60*60, " +
         "sum(GV$ASM_DISK_STAT.HOT_READS),sum(GV$ASM_DISK_STAT.HOT_WRITES),sum(GV$ASM_DISK_STAT.COLD_READS),sum(GV$ASM_DISK_STAT.COLD_WRITES) " +
         "FROM  GV$ASM_DISKGROUP_STAT, GV$ASM_DISK_STAT " +
         " WHERE GV$ASM_DISKGROUP_STAT.GROUP_NUMBER = GV$ASM_DISK_STAT.GROUP_NUMBER AND GV$ASM_DISKGROUP_STAT.INST_ID = GV$ASM_DISK_STAT.INST_ID" +
         " AND GV$ASM_DISKGROUP_STAT.NAME = ? GROUP BY GV$ASM_DISK_STAT.NAME ORDER BY 1 /* EM */";

   /**
    * Binds the host name, then the instance name, and returns osm_instance targets whose HostName
    * and InstanceName properties both match.
    */
   public static final String getTargetName = "select target_name  " +
           "from mgmt$target_properties   " +
           "where target_type = 'osm_instance'  " +
           "and property_name = 'HostName'  " +
           "and property_value =? " +
           " and target_name in " +
           " (select target_name from mgmt$target_properties  " +
           "where target_type = 'osm_instance'  " +
           "and property_name = 'InstanceName'  " +
           "and property_value = ?) " ;

   /**
    * Returns asm_power_limit from v$parameter; VALUE is a text column, so a numeric power has to
    * be parsed from it.
    */
   public static final String getDefaultRebalancePower =
           "SELECT value FROM v$parameter WHERE name='asm_power_limit' /* EM */";

    /**
     * Lists current violations with their metric labels. For adrAlertLogIncidentError only, it
     * adds the impact string looked up by key, target and metadata version; every other metric
     * gets a null impact. Binds: entity name, entity type. The text ends after the entity_type
     * condition, so the severity fragments and the ORDER BY fragment below can be concatenated
     * onto it in that order.
     */
    public static final String getAlertEntries =
               "select b.violation_level, " +
               "b.message, " +
               "b.collection_timestamp, " +
               "a.metric_group_name, " +
               "a.metric_column_name, " +
               "a.metric_group_label, " +
               "a.metric_column_label, " +
               "a.entity_name, " +
               "b.message_nlsid, " +
               "b.message_params, " +
               "case when a.metric_group_name != 'adrAlertLogIncidentError' " +
               "then NULL " +
               "else (select p.value " +
               "from gc_metric_str_values_latest p " +
               "where  p.metric_group_name = 'adrAlertLogIncidentError' " +
               "and p.metric_column_name = 'impact' " +
               "and p.metric_key_value = b.key_value " +
               "and p.entity_guid = b.target_guid " +
               "and p.type_meta_ver = a.type_meta_ver " +
               ") " +
               "end as impact " +
               "from gc_metric_values_latest a, mgmt_current_violation b " +
               "where b.policy_guid = a.metric_group_guid(+) " +
               "and b.target_guid = a.entity_guid(+) " +
               "and b.key_value = a.metric_key_value(+) " +
               "and a.entity_name = ? " +
               "and a.entity_type = ?  " ;

    /**
     * Appended last; sorts by violation_level, the first column, highest first.
     */
    public static final String getOrderbyClause =
            " ORDER BY 1 desc";

    /**
     * Fragment to append before getOrderbyClause. 20 is the same number that getMemberASMguid
     * counts as a warning in violation_level.
     */
    public static final String getWarningAlertCondition =
            " AND severity_code=20 ";

      /**
       * Fragment to append before getOrderbyClause. 25 is the number that getMemberASMguid counts
       * as critical.
       */
      public static final String getCriticalAlertCondition =
            " AND severity_code=25 ";

  /**
   * Returns every password-file user with the sysdba, sysoper and sysasm flags; no bind.
   */
  public static final String GetPWFileUsers_11g =
                    "SELECT username, sysdba, sysoper, sysasm FROM V$PWFILE_USERS /* EM */";

  /**
   * One bind, the user name; no row when that user is not in the password file.
   */
  public static final String GetPWFileUserDetail_11g =
                    "SELECT sysdba, sysoper, sysasm FROM V$PWFILE_USERS WHERE username=? /* EM */";

    /**
     * Reads cluster_state from the sys_cluster_properties context through dual;
     * sGetSysClusterProperty does the same with the property name bound.
     */
    public static final String GetClusterProperties =
                    "select SYS_CONTEXT('sys_cluster_properties','cluster_state') from dual /* EM */";


/**
 * Binds target type, target name, metric, column, then a day count. The cut-off is midnight that
 * many days ago, and the strict > excludes rows stamped exactly at that midnight. Dates come back
 * as MM/DD/YY text.
 */
public static final String GetOsmDailyHistoricalPerformance =
        "select key_value, to_char(rollup_timestamp, 'MM/DD/YY'), average " +
                "from mgmt$metric_daily " +
                "where target_type=? " +
                "  and target_name=? " +
                "  and metric_name=? " +
                "  and metric_column=? " +
                "  and rollup_timestamp > to_date(to_char(sysdate-?, 'YYYY-MM-DD'), 'YYYY-MM-DD')" ;

/**
 * Hourly form with a fixed window: sysdate-1 cut to the hour, taken strictly after, so at 14:35 it
 * keeps rollups after 14:00 yesterday. Four binds: type, name, metric, column.
 */
public static final String GetOsmHourlyHistoricalPerformance =
        "select key_value, to_char(rollup_timestamp, 'MM/DD/YY HH24'), average " +
                "from mgmt$metric_hourly " +
                "where target_type=? " +
                "  and target_name=? " +
                "  and metric_name=? " +
                "  and metric_column=? " +
                "  and rollup_timestamp > to_date(to_char(sysdate-1, 'YYYY-MM-DD HH24'), 'YYYY-MM-DD HH24')";

/**
 * Groups daily rows by key_part_2 and day text, summing max_value and averaging
 * count_of_collections. Binds: metric group, entity type, entity name, metric column, day count.
 * Rows are ordered by key, then by the MM/DD/YY text.
 */
public static final String GetOsmDailyhistoricalPerformance_12GC =
        " SELECT   key_part_2, to_char(collection_time, 'MM/DD/YY') as timestmp,sum(max_value),avg(count_of_collections) "+
                " FROM     gc_metric_values_daily " +
                " WHERE    metric_group_name=? and entity_type= ? " +
                " and entity_name= ? " +
                " and metric_column_name = ? " +
                " and collection_time > to_date(to_char(sysdate-?, 'YYYY-MM-DD'), 'YYYY-MM-DD') " +
                " group by key_part_2, to_char(collection_time, 'MM/DD/YY') " +
                " order by 1, 2 ";


/**
 * Hourly form. The mask drops the hour, so the window starts at midnight two days ago and keeps
 * rows at or after it. Rows are grouped per key and hour text, newest hour first within each key.
 * Four binds: metric group, entity type, entity name, metric column.
 */
public static final String GetOsmHourlyhistoricalPerformance_12GC =
        " SELECT key_part_2,to_char(collection_time, 'MM/DD/YY HH24') as timestamp,sum(max_value),avg(COUNT_OF_COLLECTIONS)  " +
                " FROM    gc_metric_values_hourly " +
                " WHERE   metric_group_name=? and entity_type= ? " +
                " and entity_name= ? " +
                " and metric_column_name = ? " +
                " and collection_time >= to_date(to_char(sysdate-2, 'YYYY-MM-DD'), 'YYYY-MM-DD') " +
                " group by key_part_2, to_char(collection_time, 'MM/DD/YY HH24') " +
                " order by 1, 2 desc";


            /**
             * Per-database daily form: groups by key_part_3 and skips keys starting +ASM. Binds
             * are the same as for GetOsmDailyhistoricalPerformance_12GC.
             */
            public static final String GetOsmDailyhistoricalPerformancebyDb_12GC =
                    " SELECT   key_part_3, to_char(collection_time, 'MM/DD/YY') as timestmp,sum(max_value),avg(count_of_collections) "+
                            " FROM     gc_metric_values_daily " +
                            " WHERE    metric_group_name=? and entity_type= ? " +
                            " and entity_name= ? " +
                            " and metric_column_name = ? " +
                            " and key_part_3 not like '+ASM%' " +
                            "and collection_time > to_date(to_char(sysdate-?, 'YYYY-MM-DD'), 'YYYY-MM-DD') " +
                            " group by key_part_3, to_char(collection_time, 'MM/DD/YY') " +
                            " order by 1, 2 ";

            /**
             * Per-database hourly form, skipping key_part_3 values that start +ASM; same four
             * binds as GetOsmHourlyhistoricalPerformance_12GC.
             */
            public static final String GetOsmHourlyhistoricalPerformancebyDb_12GC =
                    " SELECT key_part_3,to_char(collection_time, 'MM/DD/YY HH24') as timestamp,sum(max_value),avg(COUNT_OF_COLLECTIONS)  " +
                            " FROM    gc_metric_values_hourly " +
                            " WHERE   metric_group_name=? and entity_type= ? " +
                            " and entity_name= ? " +
                            " and metric_column_name = ? " +
                            " and key_part_3 not like '+ASM%' " +
                            "and collection_time >= to_date(to_char(sysdate-2, 'YYYY-MM-DD'), 'YYYY-MM-DD') " +
                            " group by key_part_3, to_char(collection_time, 'MM/DD/YY HH24') " +
                            " order by 1, 2 desc";


/**
 * Adds a key_part_1 filter between entity name and metric column, so the binds run metric group,
 * entity type, entity name, key_part_1, metric column, day count.
 */
public static final String GetMemberOsmDailyhistoricalPerformance_12GC =
        " SELECT   key_part_2, to_char(collection_time, 'MM/DD/YY') as timestmp,sum(max_value),avg(count_of_collections) "+
                " FROM     gc_metric_values_daily " +
                " WHERE metric_group_name=? and entity_type= ? "+
                " and entity_name= ? " +
                " and key_part_1= ? " +
                " and metric_column_name = ? " +
                " and collection_time > to_date(to_char(sysdate-?, 'YYYY-MM-DD'), 'YYYY-MM-DD') " +
                " group by key_part_2, to_char(collection_time, 'MM/DD/YY') " +
                " order by 1, 2 ";


/**
 * Hourly member form; binds metric group, entity type, entity name, key_part_1, metric column.
 */
public static final String GetMemberOsmHourlyhistoricalPerformance_12GC =
        " SELECT key_part_2,to_char(collection_time, 'MM/DD/YY HH24') as timestamp,sum(max_value),avg(COUNT_OF_COLLECTIONS)  " +
                " FROM    gc_metric_values_hourly " +
                " WHERE   metric_group_name=? and entity_type= ? " +
                " and entity_name= ? " +
                " and key_part_1= ? " +                // asm_inst_id
                " and metric_column_name = ? " +
                " and collection_time >= to_date(to_char(sysdate-2, 'YYYY-MM-DD'), 'YYYY-MM-DD') " +
                " group by key_part_2, to_char(collection_time, 'MM/DD/YY HH24') " +
                " order by 1, 2 desc";

            /**
             * Member and per-database daily form: the same six binds as
             * GetMemberOsmDailyhistoricalPerformance_12GC, grouped by key_part_3 without +ASM
             * keys.
             */
            public static final String GetMemberOsmDailyhistoricalPerformancebyDb_12GC =
                    " SELECT   key_part_3, to_char(collection_time, 'MM/DD/YY') as timestmp,sum(max_value),avg(count_of_collections) "+
                            " FROM     gc_metric_values_daily " +
                            " WHERE metric_group_name=? and entity_type= ? "+
                            " and entity_name= ? " +
                            " and key_part_1= ? " +
                            " and metric_column_name = ? " +
                            " and key_part_3 not like '+ASM%' " +
                            "and collection_time > to_date(to_char(sysdate-?, 'YYYY-MM-DD'), 'YYYY-MM-DD') " +
                            " group by key_part_3, to_char(collection_time, 'MM/DD/YY') " +
                            " order by 1, 2 ";

            /**
             * Member and per-database hourly form: five binds, grouped by key_part_3 without +ASM
             * keys, newest hour first.
             */
            public static final String GetMemberOsmHourlyhistoricalPerformancebyDb_12GC =
                    " SELECT key_part_3,to_char(collection_time, 'MM/DD/YY HH24') as timestamp,sum(max_value),avg(COUNT_OF_COLLECTIONS)  " +
                            " FROM    gc_metric_values_hourly " +
                            " WHERE   metric_group_name=? and entity_type= ? " +
                            " and entity_name= ? " +
                            " and key_part_1= ? " +                // asm_inst_id
                            " and metric_column_name = ? " +
                            " and key_part_3 not like '+ASM%' " +
                            "and collection_time >= to_date(to_char(sysdate-2, 'YYYY-MM-DD'), 'YYYY-MM-DD') " +
                            " group by key_part_3, to_char(collection_time, 'MM/DD/YY HH24') " +
                            " order by 1, 2 desc";



        /**
         * Not final, unlike most fields here, so it can be reassigned at run time. Binds
         * collection name, target name, target type, and returns schedule_ex.
         */
        public static String getCollectionInterval =
                "select schedule_ex from gc_metric_collections c, mgmt_targets t where coll_name=? and t.target_name=? and t.target_type=? and c.target_guid=t.target_guid";

        /**
         * Binds an osm_instance name and follows a cluster_contains association back to the
         * osm_cluster that contains it; this field is also not final.
         */
        public static String sGetParentClusterASM =
                "SELECT e2.entity_name FROM gc_manageable_entities e1, gc_manageable_entities e2, gc_assoc_instances a " +
                        "WHERE e1.entity_name = ? " +
                        "AND e1.entity_type = 'osm_instance' " +
                        "AND a.dest_me_guid = e1.entity_guid " +
                        "AND a.assoc_type='cluster_contains' " +
                        "AND a.source_me_guid = e2.entity_guid " +
                        "AND e2.entity_type = 'osm_cluster'";
         /**
          * Binds a target name and returns its InstanceID property value; the field is not final.
          */
         public static String sGetInstanceId = "select property_value from mgmt_targets t, mgmt_target_properties p where t.target_name=? and t.target_guid=p.target_guid and p.property_name='InstanceID'";

    /**
     * Binds target name, key value, metric, column and a day count, and returns the metric column,
     * day text and average for one osm_instance.
     */
    public static final String GetDrillDownDailyHistoricalPerformance =
            "select metric_column, to_char(rollup_timestamp, 'MM/DD/YY'), average from mgmt$metric_daily " +
                    "where target_type='osm_instance' " +
                    "  and target_name=? " +
                    "  and key_value=? " +
                    "  and metric_name=? " +
                    "  and metric_column=? " +
                    "  and rollup_timestamp > to_date(to_char(sysdate-?, 'YYYY-MM-DD'), 'YYYY-MM-DD')";


    /**
     * Hourly drill-down with the window fixed at the last day from the current hour, taken
     * strictly after; four binds.
     */
    public static final String GetDrillDownHourlyHistoricalPerformance =
            "select metric_column, to_char(rollup_timestamp, 'MM/DD/YY HH24'), average from mgmt$metric_hourly " +
                    "where target_type='osm_instance' " +
                    "  and target_name=? " +
                    "  and key_value=? " +
                    "  and metric_name=? " +
                    "  and metric_column=? " +
                    "  and rollup_timestamp > to_date(to_char(sysdate-1, 'YYYY-MM-DD HH24'), 'YYYY-MM-DD HH24')";

    /**
     * Prefix ending in entity_name in (. The caller appends the entity names and then
     * GetDrillDownDailyHistoricalPerformanceClause_12GC, whose leading ) closes the list. Binds
     * before the list: metric group, entity type.
     */
    public static final String GetDrillDownDailyHistoricalPerformance_12GC =
            "select to_char(collection_time, 'MM/DD/YY') as timestmp,sum(max_value),avg(count_of_collections) " +
                    " from gc_metric_values_daily " +
                    " where metric_group_name= ? and entity_type=? and entity_name  in (";
    /**
     * Member prefix: binds metric group, entity type and key_part_1 before the appended entity
     * list.
     */
    public static final String GetMemberDrillDownDailyHistoricalPerformance_12GC =
            "select to_char(collection_time, 'MM/DD/YY') as timestmp,sum(max_value),avg(count_of_collections) " +
                    " from gc_metric_values_daily " +
                    " where metric_group_name= ? and entity_type=? and key_part_1 = ? " +
                    " and entity_name  in (";

    /**
     * Suffix that closes the list and adds metric column, key_part_2 and day-count binds, grouping
     * per day text. key_part_2 is bound to a single value, so grouping on it adds no split.
     */
    public static final String GetDrillDownDailyHistoricalPerformanceClause_12GC =
            ")  and metric_column_name = ? and key_part_2 = ? and collection_time > to_date(to_char(sysdate-?, 'YYYY-MM-DD'), 'YYYY-MM-DD') group by key_part_2, to_char(collection_time, 'MM/DD/YY') order by 1 ";

    /**
     * Hourly prefix; as GetDrillDownDailyHistoricalPerformance_12GC, but reading
     * gc_metric_values_hourly.
     */
    public static final String GetDrillDownHourlyHistoricalPerformance_12GC =
            "select to_char(collection_time, 'MM/DD/YY HH24') as timestmp,sum(max_value),avg(COUNT_OF_COLLECTIONS) " +
                    " from gc_metric_values_hourly  " +
                    " where metric_group_name=? and entity_type=? and entity_name in (";
    /**
     * Hourly member prefix; binds metric group, entity type and key_part_1 before the list.
     */
    public static final String GetMemberDrillDownHourlyHistoricalPerformance_12GC =
            "select to_char(collection_time, 'MM/DD/YY HH24') as timestmp,sum(max_value),avg(COUNT_OF_COLLECTIONS) " +
                    " from gc_metric_values_hourly  " +
                    " where metric_group_name=? and entity_type=? and key_part_1 = ? " +
                    " and entity_name in (";

    /**
     * Hourly suffix with only metric column and key_part_2 binds. The mask keeps HH24, so the
     * window starts at the hour two days before now, unlike the midnight cut of
     * GetOsmHourlyhistoricalPerformance_12GC.
     */
    public static final String GetDrillDownHourlyHistoricalPerformanceClause_12GC =
            ")  and metric_column_name = ? and key_part_2 = ? and collection_time >= to_date(to_char(sysdate-2, 'YYYY-MM-DD HH24'), 'YYYY-MM-DD HH24') group by key_part_2, to_char(collection_time, 'MM/DD/YY HH24') order by 1 desc ";


    /**
     * Daily series for one osm_instance, grouped per key_part_1 and day. Binds: metric group,
     * entity name, metric column, key_part_2, day count.
     */
    public static final String GetDrillDownDailyHistoricalPerformancebyIsnt_12GC_Standalone =
            "select  entity_name,key_part_1,to_char(collection_time, 'MM/DD/YY'), sum(max_value),avg(count_of_collections) from  gc_metric_values_daily" +
                    " where metric_group_name=? and entity_type='osm_instance' " +
                    "  and entity_name=? " +
                    "  and metric_column_name=? " +
                    "  and key_part_2 = ?"+
                    "  and collection_time > to_date(to_char(sysdate-?, 'YYYY-MM-DD'), 'YYYY-MM-DD') " +
                    " group by entity_name,key_part_1,key_part_2, to_char(collection_time, 'MM/DD/YY') " +
                    "order by 3 ";

    /**
     * Hourly per-instance series from two days before the current hour; four binds, newest hour
     * first within each entity.
     */
    public static final String GetDrillDownHourlyHistoricalPerformancebyInst_12GC_Standalone =
            "select entity_name,key_part_1,to_char(collection_time, 'MM/DD/YY HH24'), sum(max_value),avg(COUNT_OF_COLLECTIONS) from gc_metric_values_hourly " +
                    "where metric_group_name=? and entity_type='osm_instance' " +
                    "  and entity_name=? " +
                    "  and metric_column_name=? " +
                    "  and key_part_2 = ?" +
                    "  and collection_time >= to_date(to_char(sysdate-2, 'YYYY-MM-DD HH24'), 'YYYY-MM-DD HH24') " +
                    " group by  entity_name,key_part_1,key_part_2, to_char(collection_time, 'MM/DD/YY HH24') " +
                    "order by 1, 3 desc ";


    /**
     * Cluster series split by member instance. Each row's key_part_1 is matched to the InstanceID
     * property of a target linked to the cluster by cluster_contains, which supplies the member's
     * target name. Buckets use MM/DD/YY HH24, and the cut-off keeps the hour of sysdate-?, so this
     * daily query still groups per hour of collection time. Binds: metric group, cluster name,
     * metric column, key_part_2, day count.
     */
    public static final String GetDrillDownDailyHistoricalPerformancebyIsnt_12GC_Cluster =
            " SELECT t.target_name,d.key_part_1,to_char(d.collection_time,'MM/DD/YY HH24'),SUM(d.max_value),AVG(d.count_of_collections) " +
                    " FROM gc_metric_values_daily d,  " +
                    " mgmt_targets t,  " +
                    " mgmt_target_properties p,  " +
                    " gc_assoc_instances a " +
                    " WHERE d.metric_group_name=? and d.entity_type = 'osm_cluster'  " +
                    " AND d.entity_name = ?  " +
                    " AND d.metric_column_name = ?  " +
                    " AND d.key_part_2 = ?  " +
                    " AND d.entity_guid = a.source_me_guid  " +
                    " AND a.assoc_type = 'cluster_contains'  " +
                    " AND a.dest_me_guid = p.target_guid  " +
                    " AND p.property_name = 'InstanceID'  " +
                    " AND p.property_value = d.key_part_1  " +
                    " AND p.target_guid = t.target_guid  " +
                    " AND d.collection_time > to_date(to_char(sysdate-?,'YYYY-MM-DD HH24'),'YYYY-MM-DD HH24') " +
                    " GROUP BY t.target_name,d.key_part_1,to_char(d.collection_time,'MM/DD/YY HH24') " +
                    " ORDER BY 3 ";

    /**
     * Hourly cluster-by-instance form, from two days before the current hour; four binds, sorted
     * by target name, then hour text descending.
     */
    public static final String GetDrillDownHourlyHistoricalPerformancebyInst_12GC_Cluster =
            " SELECT t.target_name, h.key_part_1, to_char(h.collection_time,'MM/DD/YY HH24'),SUM(h.max_value),AVG(h.COUNT_OF_COLLECTIONS) " +
                    " FROM gc_metric_values_hourly h,  " +
                    " mgmt_targets t,  " +
                    " mgmt_target_properties p,  " +
                    " gc_assoc_instances a " +
                    " WHERE h.metric_group_name=? and h.entity_type = 'osm_cluster'  " +
                    " AND h.entity_name = ?  " +
                    " AND h.metric_column_name = ?  " +
                    " AND h.key_part_2 = ? " +
                    " AND h.entity_guid = a.source_me_guid  " +
                    " AND a.assoc_type = 'cluster_contains'  " +
                    " AND a.dest_me_guid = p.target_guid  " +
                    " AND p.property_name = 'InstanceID'  " +
                    " AND p.property_value = h.key_part_1  " +
                    " AND p.target_guid = t.target_guid  " +
                    " AND h.collection_time >= to_date(to_char(sysdate-2,'YYYY-MM-DD HH24'),'YYYY-MM-DD HH24') " +
                    " GROUP BY t.target_name,h.key_part_1,to_char(h.collection_time,'MM/DD/YY HH24') " +
                    " ORDER BY 1, 3 desc ";

    /**
     * Disk-level daily prefix for several entities. It must be followed by the entity list,
     * GetDrillDownDailyDiskHistoricalPerformanceClause_12GC and the daily GroupBy fragment,
     * because its sum and avg need a GROUP BY.
     */
    public static final String GetDrillDownDailyDiskHistoricalPerformance_12GC_Cluster =
            "select to_char(collection_time, 'MM/DD/YY') as timestmp,sum(max_value),avg(count_of_collections) " +
                    " from gc_metric_values_daily  " +
                    " where metric_group_name= ? and entity_type=? and entity_name in (";
    /**
     * Instance prefix with no aggregates, so it takes the clause but no GroupBy fragment. Binds
     * metric group, entity type and key_part_1 before the list.
     */
    public static final String GetDrillDownDailyDiskHistoricalPerformance_12GC_Instance =
            "select to_char(collection_time, 'MM/DD/YY') as timestmp,max_value,count_of_collections " +
                    " from gc_metric_values_daily  " +
                    " where metric_group_name= ? and  entity_type=? and key_part_1 = ? " +
                    " and entity_name in (";
    /**
     * Closes the list and binds metric column, key_part_2, key_part_3 and day count; it has no
     * GROUP BY or ORDER BY of its own.
     */
    public static final String GetDrillDownDailyDiskHistoricalPerformanceClause_12GC =
            ")  and metric_column_name = ? and key_part_2 = ? and key_part_3 = ? and collection_time > to_date(to_char(sysdate-?, 'YYYY-MM-DD'), 'YYYY-MM-DD') ";

    /**
     * Hourly disk prefix for several entities; its aggregates need the hourly GroupBy fragment
     * after the clause.
     */
    public static final String GetDrillDownHourlyDiskHistoricalPerformance_12GC_Cluster =
            "select to_char(collection_time, 'MM/DD/YY HH24') as timestmp,sum(max_value),avg(COUNT_OF_COLLECTIONS) " +
                    " from gc_metric_values_hourly  " +
                    " where metric_group_name= ? and entity_type=? and entity_name in (";
    /**
     * Hourly instance prefix returning raw max_value rows, so no grouping fragment is needed.
     */
    public static final String GetDrillDownHourlyDiskHistoricalPerformance_12GC_Instance =
            "select to_char(collection_time, 'MM/DD/YY HH24') as timestmp,max_value,COUNT_OF_COLLECTIONS " +
                    " from gc_metric_values_hourly  " +
                    " where metric_group_name= ? and entity_type=? and key_part_1 = ? " +
                    " and entity_name in (";
    /**
     * Hourly disk suffix with three binds: metric column, key_part_2, key_part_3. The window
     * starts at the hour two days back.
     */
    public static final String GetDrillDownHourlyDiskHistoricalPerformanceClause_12GC =
            ") and metric_column_name= ? and key_part_2 = ? and key_part_3 = ? "+
                    "and collection_time >= to_date(to_char(sysdate-2, 'YYYY-MM-DD HH24'), 'YYYY-MM-DD HH24') ";


    /**
     * Appended after the daily disk clause for the cluster prefix; groups per day text and sorts
     * that text ascending.
     */
    public static final String GetDrillDownDailyDiskHistoricalPerformanceClause_12GC_Cluster_GroupBy =
            " group by to_char(collection_time, 'MM/DD/YY') order by 1";
    /**
     * Hourly counterpart, sorting the hour text newest first.
     */
    public static final String GetDrillDownHourlyDiskHistoricalPerformanceClause_12GC_Cluster_GroupBy =
            " group by to_char(collection_time, 'MM/DD/YY HH24') order by 1 desc";

    /**
     * Disk form of the standalone per-instance daily series. Binds: metric group, entity name,
     * metric column, key_part_2, key_part_3, day count.
     */
    public static final String GetDrillDownDailyDiskHistoricalPerformancebyIsnt_12GC_Standalone =
            "select  entity_name,key_part_1,to_char(collection_time, 'MM/DD/YY'), sum(max_value),avg(count_of_collections) from  gc_metric_values_daily" +
                    " where metric_group_name=? and entity_type='osm_instance' " +
                    "  and entity_name=? " +
                    "  and metric_column_name=? " +
                    "  and key_part_2 = ?" +
                    "  and key_part_3 = ?"+
                    "  and collection_time > to_date(to_char(sysdate-?, 'YYYY-MM-DD'), 'YYYY-MM-DD') " +
                    " group by entity_name,key_part_1,key_part_3,to_char(collection_time, 'MM/DD/YY') " +
                    "order by 3 ";

    /**
     * Hourly standalone disk series; five binds, ending with key_part_3.
     */
    public static final String GetDrillDownHourlyDiskHistoricalPerformancebyInst_12GC_Standalone =
            "select entity_name,key_part_1,to_char(collection_time, 'MM/DD/YY HH24'), sum(max_value),avg(COUNT_OF_COLLECTIONS) from gc_metric_values_hourly " +
                    "where metric_group_name=? and entity_type='osm_instance' " +
                    "  and entity_name=? " +
                    "  and metric_column_name=? " +
                    "  and key_part_2 = ?" +
                    "  and key_part_3 = ?" +
                    "  and collection_time >= to_date(to_char(sysdate-2, 'YYYY-MM-DD HH24'), 'YYYY-MM-DD HH24') " +
                    " group by  entity_name,key_part_1,key_part_3, to_char(collection_time, 'MM/DD/YY HH24') " +
                    "order by 1, 3 desc ";


    /**
     * Disk form of GetDrillDownDailyHistoricalPerformancebyIsnt_12GC_Cluster, with a key_part_3
     * bind after key_part_2; the same per-hour buckets apply.
     */
    public static final String GetDrillDownDailyDiskHistoricalPerformancebyIsnt_12GC_Cluster =
            " SELECT t.target_name,d.key_part_1,to_char(d.collection_time,'MM/DD/YY HH24'),SUM(d.max_value),AVG(d.count_of_collections) " +
                    " FROM gc_metric_values_daily d,  " +
                    " mgmt_targets t,  " +
                    " mgmt_target_properties p,  " +
                    " gc_assoc_instances a " +
                    " WHERE d.metric_group_name=? and d.entity_type = 'osm_cluster'  " +
                    " AND d.entity_name = ?  " +
                    " AND d.metric_column_name = ?  " +
                    " AND d.key_part_2 = ?  " +
                    " AND d.key_part_3 = ?  " +
                    " AND d.entity_guid = a.source_me_guid  " +
                    " AND a.assoc_type = 'cluster_contains'  " +
                    " AND a.dest_me_guid = p.target_guid  " +
                    " AND p.property_name = 'InstanceID'  " +
                    " AND p.property_value = d.key_part_1  " +
                    " AND p.target_guid = t.target_guid  " +
                    " AND d.collection_time > to_date(to_char(sysdate-?,'YYYY-MM-DD HH24'),'YYYY-MM-DD HH24') " +
                    " GROUP BY t.target_name,d.key_part_1,to_char(d.collection_time,'MM/DD/YY HH24') " +
                    " ORDER BY 3 ";

    /**
     * Hourly cluster disk series per member instance. Binds: metric group, cluster name, metric
     * column, key_part_2, key_part_3.
     */
    public static final String GetDrillDownHourlyDiskHistoricalPerformancebyInst_12GC_Cluster =
            " SELECT t.target_name, h.key_part_1, to_char(h.collection_time,'MM/DD/YY HH24'),SUM(h.max_value),AVG(h.COUNT_OF_COLLECTIONS) " +
                    " FROM gc_metric_values_hourly h,  " +
                    " mgmt_targets t,  " +
                    " mgmt_target_properties p,  " +
                    " gc_assoc_instances a " +
                    " WHERE h.metric_group_name=? and h.entity_type = 'osm_cluster'  " +
                    " AND h.entity_name = ?  " +
                    " AND h.metric_column_name = ?  " +
                    " AND h.key_part_2 = ? " +
                    " AND h.key_part_3 = ? " +
                    " AND h.entity_guid = a.source_me_guid  " +
                    " AND a.assoc_type = 'cluster_contains'  " +
                    " AND a.dest_me_guid = p.target_guid  " +
                    " AND p.property_name = 'InstanceID'  " +
                    " AND p.property_value = h.key_part_1  " +
                    " AND p.target_guid = t.target_guid  " +
                    " AND h.collection_time >= to_date(to_char(sysdate-2,'YYYY-MM-DD HH24'),'YYYY-MM-DD HH24') " +
                    " GROUP BY t.target_name,h.key_part_1,to_char(h.collection_time,'MM/DD/YY HH24') " +
                    " ORDER BY 1, 3 desc ";

    /**
     * mgmt$metric_daily instance series returning the target name instead of the metric column;
     * binds are the same as for GetDrillDownDailyHistoricalPerformance.
     */
    public static final String GetInstDailyHistoricalPerformance =
            "select target_name, to_char(rollup_timestamp, 'MM/DD/YY'), average from mgmt$metric_daily " +
                    "where target_type='osm_instance' " +
                    "  and target_name=? " +
                    "  and key_value=? " +
                    "  and metric_name=? " +
                    "  and metric_column=? " +
                    "  and rollup_timestamp > to_date(to_char(sysdate-?, 'YYYY-MM-DD'), 'YYYY-MM-DD')";


    /**
     * Hourly mgmt$metric_hourly form over the last day from the current hour; four binds.
     */
    public static final String GetInstHourlyHistoricalPerformance =
            "select target_name, to_char(rollup_timestamp, 'MM/DD/YY HH24'), average from mgmt$metric_hourly " +
                    "where target_type='osm_instance' " +
                    "  and target_name=? " +
                    "  and key_value=? " +
                    "  and metric_name=? " +
                    "  and metric_column=? " +
                    "  and rollup_timestamp > to_date(to_char(sysdate-1, 'YYYY-MM-DD HH24'), 'YYYY-MM-DD HH24')";

    /**
     * Binds target name and type, and returns the host target that shares that target's emd_url.
     */
    public static final String GetLocalHost =
            "SELECT host.target_name FROM mgmt_targets host, mgmt_targets db " +
                    "WHERE db.target_name=? AND db.target_type=? AND host.target_type = 'host' AND db.emd_url=host.emd_url";

    /**
     * Binds an osm_instance name and returns its target_guid.
     */
    public static final String getASMTargetGuid =
            "SELECT target_guid from mgmt_targets where target_type='osm_instance' AND target_name=?";

    /**
     * Binds a target guid and returns its cluster_database property value; no row when the
     * property is not set.
     */
    public static final String getASMClusterProperty =
            "select property_value from mgmt_target_properties where target_guid=? and property_name = 'cluster_database'";

    /**
     * Binds the target name, then the type, and returns type_meta_ver.
     */
    public static final String getMetdataVersion =
            "SELECT type_meta_ver FROM mgmt_targets WHERE target_name=? AND target_type= ? ";

    /**
     * Per-database I/O totals from V$ASM_DISK_IOSTAT, with SYSDATE as the sample time. MB values
     * are bytes divided by 1024 twice, so 5242880 bytes read gives 5. The row also carries reads
     * plus writes, total time, and the age in seconds of the earliest mount among the joined
     * disks. Names starting +ASM are left out. The join to V$ASM_DISK_STAT on disk and group
     * number supplies MOUNT_DATE.
     */
    public static final String getRTOsmPerfbyDb =
                    "SELECT  io.dbname, SYSDATE, SUM(io.reads), SUM(io.writes), SUM(io.read_time), SUM(io.write_time), " +
                    "SUM(io.bytes_read)/1024/1024, SUM(io.bytes_written)/1024/1024, SUM(io.reads + io.writes), " +
                    "SUM(io.read_time + io.write_time), (SUM(io.bytes_read) + SUM(io.bytes_written))/1024/1024, ((SYSDATE - MIN(mnt.MOUNT_DATE))*24*60*60) " +
                    "FROM V$ASM_DISK_IOSTAT io, V$ASM_DISK_STAT mnt "+
                    "WHERE io.disk_number = mnt.disk_number AND io.group_number = mnt.group_number "+
                    "AND io.dbname not like '+ASM%' GROUP BY io.dbname  /* EM */";

   /**
    * Cluster-wide form. The extra inst_id match keeps each instance's I/O rows paired with that
    * instance's disk rows, so totals are not multiplied by the number of instances.
    */
   public static final String CASM_getRTOsmPerfbyDb =
                    "SELECT  io.dbname, SYSDATE, SUM(io.reads), SUM(io.writes), SUM(io.read_time), SUM(io.write_time), "+
                    "SUM(io.bytes_read)/1024/1024, SUM(io.bytes_written)/1024/1024, SUM(io.reads + io.writes), "+
                    "SUM(io.read_time + io.write_time), (SUM(io.bytes_read) + SUM(io.bytes_written))/1024/1024, ((SYSDATE - MIN(mnt.MOUNT_DATE))*24*60*60) " +
                    "FROM GV$ASM_DISK_IOSTAT io, GV$ASM_DISK_STAT mnt "+
                    "WHERE io.disk_number = mnt.disk_number AND io.group_number = mnt.group_number "+
                    "AND io.dbname not like '+ASM%' AND io.inst_id = mnt.inst_id GROUP BY io.dbname  /* EM */";

   /**
    * Per-group totals for mounted groups, in the same 12-column shape as getRTOsmPerfbyDb, read
    * from the _STAT views of this instance.
    */
   public static final String getRTOsmPerf_102 =
                "SELECT dg.name, SYSDATE, SUM(di.reads), SUM(di.writes), SUM(di.read_time), SUM(di.write_time), " +
                "SUM(bytes_read)/1024/1024, SUM(bytes_written)/1024/1024, SUM(reads + writes), " +
                "SUM(read_time + write_time), (SUM(bytes_read) + SUM(bytes_written))/1024/1024, ((SYSDATE - MIN(di.MOUNT_DATE))*24*60*60) " +
                "FROM V$ASM_DISKGROUP_STAT dg, V$ASM_DISK_STAT di "+
                "WHERE dg.state = 'MOUNTED' AND dg.group_number = di.group_number GROUP BY dg.name  /* EM */";

   /**
    * Cluster-wide per-group totals over the _STAT views, matched on inst_id as well as group
    * number.
    */
   public static final String CASM_GetRTOsmPerf_102 =
                "SELECT dg.name, SYSDATE, SUM(di.reads), SUM(di.writes), SUM(di.read_time), SUM(di.write_time), "+
                "SUM(bytes_read)/1024/1024, SUM(bytes_written)/1024/1024, SUM(reads+writes), "+
                "SUM(read_time+write_time), (SUM(bytes_read)+SUM(bytes_written))/1024/1024, ((SYSDATE - MIN(di.MOUNT_DATE))*24*60*60) "+
                "FROM GV$ASM_DISKGROUP_STAT dg, GV$ASM_DISK_STAT di "+
                "WHERE dg.state = 'MOUNTED' AND dg.group_number = di.group_number AND dg.inst_id = di.inst_id GROUP BY dg.name /* EM */";

   /**
    * Per-group totals through V$ASM_DISKGROUP and V$ASM_DISK instead of the _STAT views.
    */
   public static final String getRTOsmPerf =
               "SELECT dg.name, SYSDATE, SUM(di.reads), SUM(di.writes), SUM(di.read_time), SUM(di.write_time), " +
               "SUM(bytes_read)/1024/1024, SUM(bytes_written)/1024/1024, SUM(reads + writes), " +
               "SUM(read_time + write_time), (SUM(bytes_read) + SUM(bytes_written))/1024/1024, ((SYSDATE - MIN(di.MOUNT_DATE))*24*60*60) " +
               "FROM V$ASM_DISKGROUP dg, V$ASM_DISK di "+
               "WHERE dg.state = 'MOUNTED' AND dg.group_number = di.group_number GROUP BY dg.name /* EM */";

   // support clustered ASM instance
   public static final String CASM_GetRTOsmPerf =
               "SELECT dg.name, SYSDATE, SUM(di.reads), SUM(di.writes), SUM(di.read_time), SUM(di.write_time), "+
               "SUM(bytes_read)/1024/1024, SUM(bytes_written)/1024/1024, SUM(reads+writes), "+
               "SUM(read_time+write_time), (SUM(bytes_read)+SUM(bytes_written))/1024/1024, ((SYSDATE - MIN(di.MOUNT_DATE))*24*60*60) "+
               "FROM GV$ASM_DISKGROUP dg, GV$ASM_DISK di "+
               "WHERE dg.state = 'MOUNTED' AND dg.group_number = di.group_number AND dg.inst_id = di.inst_id GROUP BY dg.name /* EM */";


   /**
    * Per-instance totals for the named group, keyed by instance ID text and ordered by that text;
    * one bind.
    */
   public static final String getRTDiskGroupPerfByInstance_102 =
                           "SELECT TO_CHAR(di.inst_id), SYSDATE, SUM(di.reads), SUM(di.writes), SUM(di.read_time), SUM(di.write_time), " +
                           "SUM(bytes_read)/1024/1024, SUM(bytes_written)/1024/1024, SUM(reads+writes), " +
                           "SUM(read_time+write_time), (SUM(bytes_read)+SUM(bytes_written))/1024/1024, ((SYSDATE - MIN(di.MOUNT_DATE))*24*60*60) " +
                           "FROM GV$ASM_DISKGROUP_STAT dg, GV$ASM_DISK_STAT di " +
                           "WHERE dg.group_number = di.group_number AND dg.inst_id = di.inst_id AND dg.state = 'MOUNTED' " +
                           "AND dg.name = ? GROUP BY di.inst_id ORDER BY 1 /* EM */";
   /**
    * As getRTDiskGroupPerfByInstance_102, through the non-_STAT views.
    */
   public static final String getRTDiskGroupPerfByInstance =
                           "SELECT TO_CHAR(di.inst_id), SYSDATE, SUM(di.reads), SUM(di.writes), SUM(di.read_time), SUM(di.write_time), " +
                           "SUM(bytes_read)/1024/1024, SUM(bytes_written)/1024/1024, SUM(reads+writes), " +
                           "SUM(read_time+write_time), (SUM(bytes_read)+SUM(bytes_written))/1024/1024, ((SYSDATE - MIN(di.MOUNT_DATE))*24*60*60) " +
                           "FROM GV$ASM_DISKGROUP dg, GV$ASM_DISK di " +
                           "WHERE dg.group_number = di.group_number AND dg.inst_id = di.inst_id AND dg.state = 'MOUNTED' " +
                           "AND dg.name = ? GROUP BY di.inst_id ORDER BY 1 /* EM */";

   /**
    * Totals for one named group summed across every instance, returned as one row.
    */
   public static final String getRTDiskGroupPerf_102 =
                           "SELECT dg.name, SYSDATE, SUM(di.reads), SUM(di.writes), SUM(di.read_time), SUM(di.write_time), " +
                           "SUM(bytes_read)/1024/1024, SUM(bytes_written)/1024/1024, SUM(reads+writes), " +
                           "SUM(read_time+write_time), (SUM(bytes_read)+SUM(bytes_written))/1024/1024, ((SYSDATE - MIN(di.MOUNT_DATE))*24*60*60) " +
                           "FROM GV$ASM_DISKGROUP_STAT dg, GV$ASM_DISK_STAT di " +
                           "WHERE dg.group_number = di.group_number AND dg.inst_id = di.inst_id AND dg.state = 'MOUNTED' " +
                           "AND dg.name = ? GROUP BY dg.name /* EM */";
   /**
    * Same cluster-wide single-group total, through the non-_STAT views.
    */
   public static final String getRTDiskGroupPerf =
                           "SELECT dg.name, SYSDATE, SUM(di.reads), SUM(di.writes), SUM(di.read_time), SUM(di.write_time), " +
                           "SUM(bytes_read)/1024/1024, SUM(bytes_written)/1024/1024, SUM(reads+writes), " +
                           "SUM(read_time+write_time), (SUM(bytes_read)+SUM(bytes_written))/1024/1024, ((SYSDATE - MIN(di.MOUNT_DATE))*24*60*60) " +
                           "FROM GV$ASM_DISKGROUP dg, GV$ASM_DISK di " +
                           "WHERE dg.group_number = di.group_number AND dg.inst_id = di.inst_id AND dg.state = 'MOUNTED' " +
                           "AND dg.name = ? GROUP BY dg.name /* EM */";

   /**
    * Returns one unaggregated row per instance for one disk. Binds the group name, then the disk
    * name, and gives that instance's own counters and mount age.
    */
   public static final String getRTDiskPerfByInstance_102 =
                           "SELECT TO_CHAR(di.inst_id), SYSDATE, di.reads, di.writes, di.read_time, di.write_time, " +
                           "bytes_read/1024/1024, bytes_written/1024/1024, reads+writes, " +
                           "read_time+write_time, (bytes_read+bytes_written)/1024/1024, ((SYSDATE - di.MOUNT_DATE)*24*60*60) " +
                           "FROM GV$ASM_DISKGROUP_STAT dg, GV$ASM_DISK_STAT di " +
                           "WHERE dg.group_number = di.group_number AND dg.inst_id = di.inst_id AND dg.state = 'MOUNTED' " +
                           "AND dg.name = ? AND di.name = ? ORDER BY 1 /* EM */";
   /**
    * Same per-instance disk rows, through the non-_STAT views.
    */
   public static final String getRTDiskPerfByInstance =
                           "SELECT TO_CHAR(di.inst_id), SYSDATE, di.reads, di.writes, di.read_time, di.write_time, " +
                           "bytes_read/1024/1024, bytes_written/1024/1024, reads+writes, " +
                           "read_time+write_time, (bytes_read+bytes_written)/1024/1024, ((SYSDATE - di.MOUNT_DATE)*24*60*60) " +
                           "FROM GV$ASM_DISKGROUP dg, GV$ASM_DISK di " +
                           "WHERE dg.group_number = di.group_number AND dg.inst_id = di.inst_id AND dg.state = 'MOUNTED' " +
                           "AND dg.name = ? AND di.name = ? ORDER BY 1 /* EM */";

   /**
    * One disk summed over all instances. Dividing each row's bytes before summing gives the same
    * MB as summing first, so 1048576 and 2097152 give 1 + 2 = 3.
    */
   public static final String getRTDiskPerf_102 =
                           "SELECT di.name, SYSDATE, SUM(di.reads), SUM(di.writes), SUM(di.read_time), SUM(di.write_time), " +
                           "SUM(bytes_read/1024/1024), SUM(bytes_written/1024/1024), SUM(reads+writes), " +
                           "SUM(read_time+write_time), ((SUM(bytes_read)+SUM(bytes_written))/1024/1024), ((SYSDATE - MIN(di.MOUNT_DATE))*24*60*60) " +
                           "FROM GV$ASM_DISKGROUP_STAT dg, GV$ASM_DISK_STAT di " +
                           "WHERE dg.group_number = di.group_number AND dg.inst_id = di.inst_id AND dg.state = 'MOUNTED' " +
                           "AND dg.name = ? AND di.name = ? GROUP BY di.name /* EM */";
   /**
    * Same summed disk row, through the non-_STAT views.
    */
   public static final String getRTDiskPerf =
                           "SELECT di.name, SYSDATE, SUM(di.reads), SUM(di.writes), SUM(di.read_time), SUM(di.write_time), " +
                           "SUM(bytes_read/1024/1024), SUM(bytes_written/1024/1024), SUM(reads+writes), " +
                           "SUM(read_time+write_time), (SUM(bytes_read)+SUM(bytes_written))/1024/1024, ((SYSDATE - MIN(di.MOUNT_DATE))*24*60*60) " +
                           "FROM GV$ASM_DISKGROUP dg, GV$ASM_DISK di " +
                           "WHERE dg.group_number = di.group_number AND dg.inst_id = di.inst_id AND dg.state = 'MOUNTED' " +
                           "AND dg.name = ? AND di.name = ? GROUP BY di.name /* EM */";


   // user groups of a disk group with their owners
   public static final String getAllUserGroup = "Select ug.name, u.os_name, ug.usergroup_number" +
                                                "  from  v$asm_usergroup ug " +
                                                "left outer join v$asm_user u on " +
                                                "( ug.owner_number  =u.user_number and ug.owner_incarnation =u.incarnation "+
                                                "and ug.group_number =u.group_number) " +
                                                "where ug.group_number = (select group_number from v$asm_diskgroup where name=?)  /* EM */";

   /**
    * Reads GV$, so with several instances the same group number can come back once per instance.
    */
   public static final String getDiskGroupNumber = "select group_number from gv$asm_diskgroup where name=?";

   /**
    * Binds the group name, then the user group number, and returns the OS names of its members.
    * Matching member incarnation means a reused user number does not count.
    */
   public static final String getAllMembers1 = " select u.os_name from v$asm_usergroup_member ugm, v$asm_user u, v$asm_diskgroup dg " +
                                              "where ugm.group_number = dg.group_number  and dg.group_number = u.group_number  " +
                                              "and dg.name = ?  and usergroup_number=? " +
                                              " and ugm.member_number=u.user_number and ugm.member_incarnation=u.incarnation /* EM */";

   // the %s placeholders are filled in with toString()
   public static final String getUserGroupNames = "select ug.name from v$asm_usergroup ug,  v$asm_diskgroup dg " +
                                                  "where ug.usergroup_number in (%s) and ug.group_number=dg.group_number and dg.name=%s /* EM */";

   /**
    * One bind, the group name; returns every OS user recorded for that group.
    */
   public static final String getDiskGroupOSUsers ="select os_name from v$asm_user u, v$asm_diskgroup dg " +
                                                  " where u.group_number = dg.group_number " +
                                                  "   and dg.name = ?  /* EM */";
   /**
    * Same text as getDiskGroupOSUsers.
    */
   public static final String getDiskGroupCurrentUsers = "select os_name from v$asm_user u, v$asm_diskgroup dg " +
                                                         " where u.group_number = dg.group_number " +
                                                         "   and dg.name = ?  /* EM */";

   /**
    * Counts current Volumes_Summary rows for the named osm_instance; it counts rows, not distinct
    * volumes, unlike getVolumeCountClusteredAsm. A name shared by several osm_instance targets
    * makes the = subquery raise an error.
    */
   public static final String getVolumeCount =
                 "select count(*) from mgmt$metric_current " +
                 " where metric_name='Volumes_Summary' " +
                 "   and target_guid= " +
                 "   (select target_guid " +
                 "      from mgmt_targets " +
                 "     where target_name=? " +
                 "       and target_type='osm_instance')";

   /**
    * Binds target name and type, and returns the MachineName property.
    */
   public static final String getAsmHostName =
                 "select property_value from mgmt_target_properties " +
                 " where property_name='MachineName' " +
                 "   and target_guid= " +
                 "   (select target_guid " +
                 "      from mgmt_targets " +
                 "     where target_name=? " +
                 "       and target_type=?)";
   /**
    * Binds target name and type, and returns the host_name column of the target row itself.
    */
   public static final String getAsmInstanceHostName =
                 "select host_name from mgmt_targets where target_name=? and target_type=?";

     /**
      * Returns 16 columns: violation level, message, timestamps, value, metric names, key, labels,
      * entity, NLS message data, a NULL impact, and the two label NLS IDs. It covers OFS_State and
      * Single_Instance_OFS_Summary for one key. Binds: entity name, entity type, key_part_1. Rows
      * are ordered by violation level, highest first.
      */
     public final static String  getOfsAlerts =
              "select b.violation_level, b.message, b.collection_timestamp, a.value, a.collection_time, " +
               "a.metric_group_name, a.metric_column_name, b.key_value, a.metric_group_label, a.metric_column_label, " +
               "a.entity_name, b.message_nlsid, b.message_params, NULL as impact, a.metric_group_label_nlsid," +
               " a.metric_column_label_nlsid " +
               "from gc_metric_values_latest a, mgmt_current_violation b " +
               "where a.entity_name = ? and a.entity_type = ? " +
               "and a.metric_group_name IN ('OFS_State', 'Single_Instance_OFS_Summary') " +
               "and a.key_part_1 = ? " +
               "and  a.entity_guid(+)  = b.target_guid " +
               "and a.metric_group_guid (+)  = b.policy_guid ORDER BY 1 desc";

    /**
     * JDBC parameter index of the entity-name input, the first ? in CMD_GETINCIDENTMETER.
     */
    public final static int IN_GETINCIDENTMETER_TARGETNAME  = 1;  //string
    /**
     * Index of the entity-type input, the second ?.
     */
    public final static int IN_GETINCIDENTMETER_TARGETTYPE  = 2;  //string
    /**
     * Anonymous PL/SQL block. It loops over the latest incident_meter values, setting l_swbAvail
     * to 'TRUE' when at least one row exists and copying the critical and warning counts, which
     * stay 0 when absent. It then reads severity_index with SELECT INTO, which raises
     * NO_DATA_FOUND when there is no such row and TOO_MANY_ROWS when there are several, failing
     * the whole call. The four trailing ? placeholders are outputs 3 to 6, assigned in the order
     * availability, severity, criticals, warnings.
     */
    public final static String  CMD_GETINCIDENTMETER       =
               "declare " +
               "l_swbAvail varchar2(8) := 'FALSE'; " +
               "l_entity_name varchar2(64) := ?; " +
               "l_entity_type varchar2(64) := ?; " +
               "l_severity_index gc_metric_str_values_latest.value%TYPE := NULL; " +
               "l_critical_incidents gc_metric_values_latest.value%TYPE := 0; " +
               "l_warning_incidents gc_metric_values_latest.value%TYPE := 0; " +
               "begin " +
               "for l_metric in " +
               "(select metric_column_name, value " +
               "from gc_metric_values_latest " +
               "where entity_name = l_entity_name " +
               "and entity_type = l_entity_type " +
               "and metric_column_name in ('critical_incidents', 'warning_incidents') " +
               "and metric_group_name = 'incident_meter') loop " +
               "l_swbAvail := 'TRUE'; " +
               "if l_metric.metric_column_name = 'critical_incidents' " +
               "then " +
               "l_critical_incidents := l_metric.value; " +
               "elsif l_metric.metric_column_name = 'warning_incidents' " +
               "then " +
               "l_warning_incidents := l_metric.value; " +
               "end if; " +
               "end loop; " +
               "select value " +
               "into l_severity_index " +
               "from gc_metric_str_values_latest " +
               "where entity_name = l_entity_name " +
               "and entity_type = l_entity_type " +
               "and metric_group_name = 'incident_meter' " +
               "and metric_column_name = 'severity_index';" +
               "?" + " := l_swbAvail; " +
               "?" + " := l_severity_index; " +
               "?" + " := l_critical_incidents; " +
               "?" + " := l_warning_incidents; " +
               "end;";

    /**
     * Binds target name and type, and returns category_prop_1 of that target's host target.
     */
    public final static String getTargetOSName =    "select h.category_prop_1 from mgmt_targets h,mgmt_targets t where t.target_name=? and t.target_type=? and h.target_name=t.host_name and h.target_type='host'";
    /**
     * Output index 3, the 'TRUE' or 'FALSE' text from l_swbAvail.
     */
    public final static int OUT_GETINCIDENTMETER_AVAIL      = 3;  //boolean
    /**
     * Output index 4, the severity_index text.
     */
    public final static int OUT_GETINCIDENTMETER_SEVINDEX   = 4;  //string
    /**
     * Output index 5, the critical count, 0 when the meter has none.
     */
    public final static int OUT_GETINCIDENTMETER_CRITICALS  = 5;  //int
    /**
     * Output index 6, the warning count, 0 when the meter has none.
     */
    public final static int OUT_GETINCIDENTMETER_WARNINGS   = 6;  //int

    /**
     * Binds the member ASM target name and type, and returns the guid, name and type of each
     * osm_cluster linked to it by cluster_contains.
     */
    public static final String  getClusterASMguid =
                    "select t_casm.target_guid, t_casm.target_name, t_casm.target_type from  " +
                                "mgmt_targets t_casm, gc$assoc_instances a, mgmt_targets t_asm " +
                                " where       a.assoc_type = 'cluster_contains' " +
                                " and t_casm.target_guid = a.source_me_guid " +
                                "  and t_casm.target_type = 'osm_cluster' " +
                                " and t_asm.target_guid = a.dest_me_guid " +
                                "  and t_asm.target_name = ? " +
                                " and t_asm.target_type = ? ";

  // member ASM instances of a cluster ASM with their availability and open warning/critical counts
  public static final String getMemberASMguid =
                    " select t_asm.target_name , mgmt_target.get_tgt_avail_current_status(t_asm.target_guid) AS current_status," +
                    "    t_asm.host_name,  " +
                    "   NVL(cs.warning_count, 0) AS warning_count, " +
                    "   NVL(cs.critical_count, 0) AS critical_count " +
                    " from gc$assoc_instances a, mgmt_targets t_asm, mgmt_targets t_casm, " +
                    " ( SELECT target_guid, SUM(DECODE(violation_level, 20, 1, 0) ) AS warning_count," +
                    " SUM(DECODE(violation_level,25, 1, 0) ) AS critical_count " +
                    "     FROM mgmt_current_violation group by target_guid ) cs " +
                    " where        a.assoc_type = 'cluster_contains' " +
                    " and  t_casm.target_name  = ? " +
                    " and t_casm.target_type = ? " +
                    " and t_casm.target_guid = a.source_me_guid "+
                    "   and t_asm.target_guid = a.dest_me_guid " +
                    " and cs.target_guid(+)= t_asm.target_guid  ";


    /**
     * Counts distinct non-blank volume keys for a cluster. An all-space key trims to an empty
     * string, which Oracle treats as null, so length gives null and the key is skipped. One bind,
     * the cluster name.
     */
    public static final String getVolumeCountClusteredAsm = "select count(distinct key_part_1) value from " +
                                                            "gc_metric_str_values_latest" +
                                                            "    where entity_name = ?  " +
                                                            "   AND entity_type = 'osm_cluster' " +
                                                            "   AND metric_group_name='Volumes_Summary' " +
                                                            "   AND ((key_part_1 IS NOT NULL) " +
                                                            "   AND (length(trim(key_part_1)) IS NOT NULL))";


    /**
     * Binds a target guid and returns its emd_url when its cluster_database property is TRUE and
     * no cluster_contains association points at it; otherwise no row.
     */
    public static final String sGetNonMemberInstanceUrl  =
            "SELECT t.emd_url FROM gc_manageable_entities t, mgmt_target_properties p "+
                    "WHERE p.target_guid = ? "+
                    " AND p.property_name = 'cluster_database' AND p.property_value= 'TRUE' "+
                    "AND p.target_guid = t.entity_guid "+
                    "AND NOT EXISTS (SELECT 1 from gc_assoc_instances WHERE assoc_type = 'cluster_contains' "+
                    "AND dest_me_guid = t.entity_guid)";
    /**
     * Makes two association hops: from the host with the bound URL up to the cluster that contains
     * it, then to the osm_cluster that runs on that cluster.
     */
    public static final String sGetAssociateClusterAsm  =
            "SELECT e2.entity_name from gc_manageable_entities e1, gc_manageable_entities e2, "+
                    "gc_assoc_instances a1, gc_assoc_instances a2 "+
                    "WHERE e1.emd_url = ? "+ // asm url
                    " AND e1.entity_type = 'host' "+
                    "AND e1.entity_guid = a1.dest_me_guid "+
                    "AND a1.assoc_type = 'cluster_contains' "+
                    "AND a1.source_me_guid = a2.dest_me_guid "+
                    "AND a2.assoc_type = 'runs_on_cluster' "+
                    "AND a2.source_me_guid = e2.entity_guid "+
                    "AND e2.entity_type = 'osm_cluster'";

    /**
     * Binds an entity guid and returns its emd_url when some container linked to it by
     * cluster_contains has promote_status 1.
     */
    public static final  String sGetUnpromotedClusterASM =
            "SELECT e1.emd_url FROM gc_manageable_entities e1, gc_manageable_entities e2, "+
                    "gc_assoc_instances a "+
                    "WHERE e1.entity_guid = ? "+
                    "AND a.dest_me_guid = e1.entity_guid "+
                    "AND a.assoc_type = 'cluster_contains' "+
                    "AND a.source_me_guid = e2.entity_guid "+
                    "AND e2.promote_status = 1";
    /**
     * Binds an install location and returns the oracle_home target with that INSTALL_LOCATION.
     */
    public static final String sGetOracleHomeTargetName =
            "SELECT target_name FROM mgmt$target_properties where " +
                    "target_type='oracle_home' AND property_name='INSTALL_LOCATION' AND property_value=?";

    /**
     * Pairs each file system's security state with its encryption state on file system name and
     * volume device. PARAMS joins algorithm and key length with a colon. The join is inner, so a
     * file system missing from either view is left out.
     */
    public static final String  sSecEncrStatus =
            "SELECT s.FS_NAME, s.VOL_DEVICE, s.PREPARED_STATUS, s.ENABLED_STATUS, " +
                    "e.SET_STATUS, e.ENABLED_STATUS, e.PARAMS " +
                    "FROM (SELECT FS_NAME, VOL_DEVICE, PREPARED_STATUS, ENABLED_STATUS FROM V$ASM_ACFS_SECURITY_INFO) s, " +
                    "(SELECT FS_NAME, VOL_DEVICE, SET_STATUS, ENABLED_STATUS, ALGORITHM||':'||KEY_LENGTH PARAMS FROM V$ASM_ACFS_ENCRYPTION_INFO) e " +
                    "WHERE s.FS_NAME = e.FS_NAME AND s.VOL_DEVICE = e.VOL_DEVICE";

    /**
     * Binds the name of the property read from SYS_CLUSTER_PROPERTIES; GetClusterProperties
     * hardcodes cluster_state instead.
     */
    public static final String sGetSysClusterProperty = "select SYS_CONTEXT('SYS_CLUSTER_PROPERTIES', ?) from dual /* EM */";

    /**
     * Lists ADMIN_NAME from V$ASM_ACFS_SEC_ADMIN; no bind.
     */
    public static final String sAdminsList = "SELECT ADMIN_NAME FROM V$ASM_ACFS_SEC_ADMIN";

    /**
     * Binds target name, then type, and returns IS_FLEX_ENABLED from the configuration table.
     */
    public final static String  getFlexAsmEnabled = " SELECT IS_FLEX_ENABLED FROM CM$MGMT_ASM_FLEX_ENABLED_ECM " +
                                                     " WHERE CM_TARGET_NAME = ? " +
                                                     " AND CM_TARGET_TYPE = ? ";


    /**
     * Counts volumes whose STATE is REMOTE; no bind.
     */
    public final static String checkFlexAsmEnv = " SELECT count(*) FROM V$ASM_VOLUME where STATE = 'REMOTE'";


    /**
     * Binds the target type first, then the target name, and returns how many patch rows are
     * recorded.
     */
    public final static String  getPatchesApplied =  "SELECT COUNT(*) patches FROM cm$mgmt_asm_patches_ecm " +
                                                     "WHERE cm_target_type = ? AND cm_target_name =? ";


    /**
     * Binds the entity type, then the host name, and returns the matching entity names.
     */
    public final static String getProxyName = "select entity_name  from gc_manageable_entities where entity_type=? and host_name=?";

    /**
     * Binds only a file number and returns allocmat_kffil_sparse/1024 for it.
     */
    public static final String sGetSparseSupportedFile =
            "SELECT allocmat_kffil_sparse/1024 FROM x$kffil_sparse WHERE filenum_kffil_sparse = ?";

    /**
     * Binds an ASM target name (osm_instance or osm_cluster) and a SID. It finds oracle_database
     * targets on the same host whose SID property matches case-insensitively, since both sides are
     * upper-cased.
     */
    public static final String sGetDatabaseTargetFromSid =
             "select p.TARGET_NAME from mgmt$target_properties p,mgmt_targets t1, mgmt_targets t2 where " +
             "t2.target_name = ? and t2.target_type in ('osm_instance','osm_cluster') and t1.host_name = t2.host_name and p.target_name = t1.target_name and " +
             "p.target_type = 'oracle_database' and p.target_type = t1.target_type and p.property_name = 'SID' and upper(p.property_value) = upper(?)";

    /**
     * replaces %s in a string with a *String* passed in.
     * The n-th %s is replaced by the n-th element of the array.
     * If there are more %s's than elements in the array,
     * then those extra %s'es are removed.
     * A %s that stands inside single or double quotes gets that quote
     * character doubled within its replacement.
     * @param sqlStatement    the sql statment to replace the %s's in
     * @param bindings     the Strings to replace the %s's with
     * @return                    the converted statement
     **/
    public static String toString(String sqlStatement,String [] bindings) {
        // A null array or statement skips all work and returns sqlStatement as given, so its %s
        // placeholders survive untouched. For example, ALTER DISKGROUP %s DROP ALIAS '%s' with
        // bindings DATA and a'b gives ALTER DISKGROUP DATA DROP ALIAS 'a''b'.
        if ((bindings !=null)&&(sqlStatement != null)) {
            StringBuffer newStr = new StringBuffer();
            new String("");
            int startPos = 0;
            // Scans left to right; each %s found ends a literal segment, which is copied out
            // before the binding.
            int subPos = sqlStatement.indexOf("%s",startPos);
            int whichSub = 0;
            while (subPos != -1){
                newStr.append(sqlStatement.substring(startPos,subPos));
                // Placeholders past the end of the array get no text, which is how extra %s are
                // removed; the spaces around them stay.
                if (whichSub < bindings.length) {
                    String binding = bindings[whichSub];
                    // Quote doubling needs a character on both sides, so a %s at the very start or
                    // end of the statement is never checked, and neither is a null binding. A null
                    // binding still reaches append and is written as the four letters null.
                    if (binding != null && subPos > 0 && subPos + 2 < sqlStatement.length()) {
                        char open = sqlStatement.charAt(subPos - 1);
                        char close = sqlStatement.charAt(subPos + 2);
                        // Only a matching pair of single or double quotes triggers doubling. In
                        // DROP_USER the binding sits between double quotes, so a double quote
                        // inside the user name is doubled.
                        if (open == close && (open == '\'' || open == '"')) {
                            binding = doubleQuoteChar(binding, open);
                        }
                    }
                    newStr.append(binding);
                }
                // Skips the two characters of %s, so the next search starts right after it.
                startPos = subPos + 2;
                subPos = sqlStatement.indexOf("%s",startPos);
                // Advances even when no binding was used, which keeps the n-th %s tied to the n-th
                // array element.
                whichSub++;
            }
            // Copies the tail after the last placeholder, or the whole statement when there was
            // none.
            newStr.append(sqlStatement.substring(startPos));
            sqlStatement = newStr.toString();
        }
        return sqlStatement;
    }

    /**
     * Private helper, called only from toString.
     */
    private static String doubleQuoteChar(String value, char quote) {
        // String.replace substitutes every occurrence, so with a single quote it's becomes it''s,
        // and an empty value stays empty.
        String q = String.valueOf(quote);
        return value.replace(q, q + q);
    }


}
