/*
 * Holds, as string constants, the SQL and PL/SQL text used to list database links, match them to
 * monitored database targets, read SCN headroom and growth figures, and keep resolved links in a
 * per-user repository table. Nothing here runs by itself; callers prepare each string and must
 * bind every ? by position, in the order it appears in the text. Some constants are fragments or
 * templates that need text added or replaced first: REPOS_TYPE_IG and REPOS_TYPE_RESOV add a flags
 * filter, REPOS_INSERT_SQL and ALTER_SCN_COMPAT end open, and AUDIT_LOG_DBLINK_INFO holds a
 * %NUMDAYS% token. In the PL/SQL blocks, each ? := assignment is an output parameter.
 */
package oracle.sysman.emo.dblinks;

/**
 * Has only static final constants, so the class keeps no state and needs no instance; every value
 * is fixed when the class loads.
 */
public class ScnViewerSQLList {
    /**
     * Takes the composite group name twice, once for each UNION branch. The first branch returns
     * up (current_status > 0) database and cluster database members, with a row for each
     * MachineName or ClusterName property, so a target that has both yields two rows. The second
     * branch adds the destinations of member_of_composite_app associations whose source is an up
     * pluggable member of the same group, with MachineName only. UNION drops rows repeated across
     * branches. The columns are name, type, status, version, property name and property value.
     */
    public static final String GROUP_MBR_SQL = "SELECT " +
        " tgt.target_name, tgt.target_type, " +
        "a.current_status, p.property_value, " +
        "p1.property_name, p1.property_value " +
        "FROM mgmt_targets tgt, mgmt_target_properties p, " +
        "mgmt_target_properties p1, " +
        "mgmt$target_members m, mgmt_current_availability a " +
        "WHERE tgt.target_guid=p.target_guid " +
        "AND p.property_name = 'Version' " +
        "AND tgt.target_guid=p1.target_guid " +
        "AND p1.property_name IN ('MachineName', 'ClusterName') " +
        "AND tgt.target_guid=a.target_guid " +
        "AND m.aggregate_target_name = ? " +
        "AND m.aggregate_target_type = 'composite' " +
        "AND m.member_target_type in ('oracle_database', 'rac_database') " +
        "AND m.member_target_guid = a.target_guid " +
        "AND a.current_status > 0 " +
        "UNION " +
        "SELECT " +
        " tgt.target_name, tgt.target_type, " +
        "a.current_status, p.property_value, " +
        "p1.property_name, p1.property_value " +
        "FROM mgmt_targets tgt, mgmt_target_properties p, " +
        "mgmt_target_properties p1, " +
        "mgmt$target_members m, mgmt_current_availability a " +
        "WHERE tgt.target_guid=p.target_guid " +
        "AND p.property_name = 'Version' " +
        "AND tgt.target_guid=p1.target_guid " +
        "AND p1.property_name = 'MachineName' " +
        "AND tgt.target_guid=a.target_guid " +
        "AND m.member_target_guid = a.target_guid " +
        "AND a.target_guid IN (SELECT DISTINCT(td.target_guid) " +
            "FROM GC$ASSOC_INST_WITH_INVERSE a, " +
                 "GC$TARGET ts, " +
                 "GC$TARGET td " +
            "WHERE ts.target_guid IN (" +
                  "SELECT " +
                      " m.member_target_guid " +
                  "FROM mgmt_targets tgt, mgmt_target_properties p, " +
                         "mgmt_target_properties p1, mgmt$target_members m, " +
                         "mgmt_current_availability a " +
                  "WHERE tgt.target_guid=p.target_guid AND p.property_name = 'Version' " +
                  "AND tgt.target_guid=p1.target_guid AND p1.property_name = 'MachineName' " +
                        "AND tgt.target_guid=a.target_guid " +
                        "AND m.aggregate_target_name = ? " +
                        "AND m.aggregate_target_type = 'composite' " +
                        "AND m.member_target_type = 'oracle_pdb' " +
                        "AND m.member_target_guid = a.target_guid " +
                        "AND a.current_status > 0" +
                ") " +
                "AND ts.target_type   = 'oracle_pdb' " +
                "AND a.ASSOC_TYPE     = 'member_of_composite_app' " +
                "AND ts.target_guid   = a.source_me_guid " +
                "AND td.target_guid   = a.dest_me_guid) ";
    /**
     * Takes one bind, the composite group name. Returns the current values of the three SCN metric
     * groups for each up database or cluster database member, one row per metric column. A metric
     * definition matches a target when type and meta version agree and each category property
     * either equals the target's or is a single blank. The blank acts as a wildcard, so a metric
     * with all five properties blank applies to every target of that type.
     */
    public static final String GROUP_DATA_SQL =
        "SELECT " +
        " tgt.target_name, tgt.target_type, " +
        "data.collection_timestamp, met.metric_column, data.value, tgt.timezone_region " +
        "FROM " +
        " mgmt_current_metrics data, mgmt_metrics met, mgmt_targets tgt " +
        "WHERE tgt.target_type = met.target_type " +
        "AND             (met.metric_name='scn_growth_statistics' " +
        "OR met.metric_name='scn_max_statistics' " +
        "OR met.metric_name='scn_instance_statistics' " +
        ") " +
        "AND met.metric_guid = data.metric_guid " +
        " AND   tgt.target_guid = data.target_guid  " +
        " AND met.type_meta_ver = tgt.type_meta_ver   " +
        " AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = ' ') " +
        " AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = ' ') " +
        " AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = ' ') " +
        " AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = ' ') " +
        " AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = ' ') " +
        " and tgt.target_guid in ( select m.member_target_guid from mgmt$target_members m, mgmt_current_availability a " +
        "  where m.aggregate_target_name = ? and m.aggregate_target_type = 'composite'  " +
        " and (m.member_target_type='oracle_database' or m.member_target_type='rac_database')  " +
        " and m.member_target_guid = a.target_guid and a.current_status > 0)";
    /**
     * Lists every link in the connected database, without container names; CDB_DB_LINKS is the
     * form that adds them.
     */
    public static final String ALL_DB_LINKS =
        "SELECT OWNER,DB_LINK,HOST FROM DBA_DB_LINKS";

    /**
     * Joins links to v$containers on con_id to add the container name as a fourth column. It
     * leaves out PDB$SEED, so links defined there never appear.
     */
    public static final String CDB_DB_LINKS =
        "SELECT a.OWNER,a.DB_LINK,a.HOST,b.name FROM "+
        "CDB_DB_LINKS a, v$containers b "+
        "WHERE b.name!='PDB$SEED' AND a.con_id=b.con_id";

    /**
     * PL/SQL block with one output bind that gets 'Y' or 'N'. The version is left-padded with
     * zeros to ten characters before the compare, so '9.2.0.8.0' becomes '09.2.0.8.0' and only the
     * exact 11.2.0.2.0 and 11.2.0.3.0 strings match. Only on those two versions is the 65536 bit
     * of DI2FLAG read, and any error there is swallowed, leaving the default 'N'. The result has
     * the same 'Y'/'N' form that SCN_HEADROOM takes as its first bind.
     */
    public static final String GET_DEFAULT_RATE_CHANGED_SYSDBA =
        "  DECLARE \n" +
        "    version_11_2_0_2 CONSTANT VARCHAR2(10) := '11.2.0.2.0'; \n" +
        "    version_11_2_0_3 CONSTANT VARCHAR2(10) := '11.2.0.3.0'; \n" +
        "    v_db_version     VARCHAR2(10); \n" +
        "    defaultRateChanged VARCHAR2(3) := 'N' ; \n" +
        "  BEGIN \n" +
        "    SELECT LPAD(i.version, 10, '0') into v_db_version from v$instance i; \n" +
        "    IF (v_db_version = version_11_2_0_2  OR \n" +
        "        v_db_version = version_11_2_0_3) THEN \n" +
        "       BEGIN \n" +
        "         SELECT decode(bitand(DI2FLAG,65536),65536,'Y','N')  \n" +
        "            INTO defaultRateChanged from x$kccdi2;  \n" +
        "       EXCEPTION \n" +
        "          WHEN OTHERS THEN NULL; \n" +
        "       END; \n" +
        "    END IF; \n" + " ? := defaultRateChanged; \n" + "END;";
        
    public static final String SCN_HEADROOM =
        "  DECLARE \n" +
        "    maximum_scn      NUMBER; \n" +
        "    current_scn      NUMBER; \n" +
        "    curr_time        TIMESTAMP; \n" +
        "    scn_calls        NUMBER; \n" +
        "    cur_scn_compat   NUMBER; \n" +
        "    max_scn_compat   NUMBER; \n" +
        "    rsl              NUMBER; \n" +
        "    headroom_in_scn  NUMBER; \n" +
        "    version_11_2_0_2 CONSTANT VARCHAR2(10) := '11.2.0.2.0'; \n" +
        "    version_11_2_0_3 CONSTANT VARCHAR2(10) := '11.2.0.3.0'; \n" +
        "    v_db_version     VARCHAR2(10); \n" +
        "    max_rate         NUMBER := '16384'; \n" +
        "    seconds_1988     NUMBER ; \n" +
        "    time_32          NUMBER ; \n" +
        "    time_16          NUMBER ; \n" +
        "    days             NUMBER ; \n" +
        "    patch            NUMBER ; \n" +
        "    max_jump         NUMBER ; \n" +
        "    max_jump_time    TIMESTAMP; \n" +
        "    min_time         TIMESTAMP; \n" +
        "    growth_24hrs     NUMBER; \n" +
        "    defaultRateChanged VARCHAR2(3) := ? ; \n" +
        "    is_gmt           VARCHAR(10) := ''; \n" +
        "    l_cnt            NUMBER ; \n" +
        "    is_days_available CHAR(1) :='N'; \n" +
        "    proc_call  VARCHAR(200) := ''; \n" +
        "    proc_call_autoroll  VARCHAR(200) := ''; \n" +
        "    auto_roll_scn      NUMBER; \n" +
        "     auto_roll_enabled  BOOLEAN; \n" +
        "     auto_roll_status   VARCHAR2(20); \n" +
        "     auto_roll_date     DATE; \n"+
        "   BEGIN \n" +
        "    select d.current_scn, sysdate, s.value, LPAD(i.version, 10, '0'), 2575*4294967296, 32*1024*24*60*60, 16*1024*24*60*60  \n" +
        "      into current_scn, curr_time, scn_calls, v_db_version, seconds_1988, time_32, time_16   \n" +
        "      from v$database d, v$instance i, v$sysstat s where s.name = 'calls to kcmgas'; \n" +
        "       SELECT COUNT(1) INTO l_cnt FROM dba_synonyms where SYNONYM_NAME = 'DBMS_SCN'; \n" +
        "       IF l_cnt = 1 THEN \n" +
        "         BEGIN \n" +
        "          is_days_available:='Y'; \n" +
        "           proc_call := 'BEGIN DBMS_SCN.GetCurrentSCNParams(:1,:2,:3,:4,:5); END;'; \n" +
        "           execute immediate proc_call USING OUT rsl, OUT headroom_in_scn, OUT days, OUT cur_scn_compat, OUT max_scn_compat; \n" +
        "           days := days/86400; \n" +
        "           proc_call_autoroll := 'BEGIN DBMS_SCN.GetSCNAutoRolloverParams(:1,:2,:3 ); END;'; \n" +
        "           execute immediate proc_call_autoroll USING OUT auto_roll_date, OUT auto_roll_scn, OUT auto_roll_enabled; \n" +
        "           if auto_roll_enabled then \n" +
        "             auto_roll_status := 'Enabled'; \n" +
        "           else \n" +
        "             auto_roll_status := 'Disabled'; \n" +
        "           end if; \n" +
        "         EXCEPTION \n" +
        "           WHEN OTHERS THEN \n" +
        "           dbms_output.put_line(SQLERRM); \n" +
        "         END; \n" +
        "         END IF; \n" +
        "    IF (v_db_version = version_11_2_0_2  OR \n" +
        "        v_db_version = version_11_2_0_3) THEN \n" +
        "       BEGIN \n" +
        "         max_rate := '32768'; \n" +
        "         SELECT count(*) INTO patch from  dba_registry_history where comments='CPUJan2012'; \n" +
        "         IF patch = 1 THEN  \n" +
        "           max_rate := '16384'; \n" +
        "         END IF; \n" +
        "         IF defaultRateChanged = 'Y' THEN \n" +
        "            max_rate := '16384'; \n" +
        "         END IF; \n" +
        "       EXCEPTION \n" +
        "          WHEN OTHERS THEN NULL; \n" +
        "       END; \n" +
        "    END IF; \n" +
        "    IF is_days_available = 'N' THEN \n" + 
           "    IF max_rate = '32768' THEN         \n"+
        "    select \n" +
        "      ((( \n" +
        "      ((to_number(to_char(sysdate,'YYYY'))-2009)*12*31*24*60*60) + \n" +
        "      ((to_number(to_char(sysdate,'MM'))-1)*31*24*60*60) + \n" +
        "      (((to_number(to_char(sysdate,'DD'))-1))*24*60*60) + \n" +
        "      (to_number(to_char(sysdate,'HH24'))*60*60) + \n" +
        "      (to_number(to_char(sysdate,'MI'))*60) + \n" +
        "      (to_number(to_char(sysdate,'SS'))) \n" +
        "      ) * (32*1024)) + seconds_1988) \n" +
        "    into maximum_scn from dual; \n" +
        "      IF (current_scn > seconds_1988) THEN \n" +
        "        SELECT to_char(((maximum_scn-current_scn)/ time_32),'99999D99') \n" +
        "          into days from dual;         \n" +
        "      ELSE \n" +
        "        SELECT to_char((((maximum_scn - seconds_1988) / time_32) +  \n" +
        "            ((seconds_1988 - current_scn) / time_16)),'99999D99') \n" +
        "          into days from dual; \n" +
        "      END IF; \n" +
        "    END IF;     \n" +
        "    IF max_rate = '16384' THEN  \n" +
        "      BEGIN      \n" +
        "           SELECT current_scn, \n" +
        "          to_char(((maximum_scn-current_scn)/(16*1024*60*60*24)),'99999D99')  \n" +
        "          days_of_headroom, sysdate, scncalls into current_scn, days, curr_time, scn_calls \n" +
        "          from (select (((  \n" +
        "                ((to_number(to_char(sysdate,'YYYY'))-1988)*12*31*24*60*60) +  \n" +
        "                ((to_number(to_char(sysdate,'MM'))-1)*31*24*60*60) +  \n" +
        "                (((to_number(to_char(sysdate,'DD'))-1))*24*60*60) +  \n" +
        "                  (to_number(to_char(sysdate,'HH24'))*60*60) +  \n" +
        "                  (to_number(to_char(sysdate,'MI'))*60) +  \n" +
        "                  (to_number(to_char(sysdate,'SS')))  \n" +
        "                    ) * (16*1024))) \n" +
        "              maximum_scn, d.name, d.current_scn, s.value scncalls \n" +
        "              from v$database d, v$sysstat s where s.name = 'calls to kcmgas'); \n" +
        "      EXCEPTION \n" +
        "        WHEN OTHERS THEN \n" +
        "          dbms_output.put_line(SQLERRM); \n" +
        "        END; \n" +
        "    END IF; \n" +
        "    END IF; \n" +
        "      -- 2831155200 is 2 days of SCNs (16384*2*24*60*60) \n" +
        "    -- 11.1+ time_dp is converted to GMT time. \n" +
        "    BEGIN \n" +
        "     SELECT PROPERTY_VALUE into is_gmt from DATABASE_PROPERTIES where PROPERTY_NAME='Flashback Timestamp TimeZone'; \n" +
        "      EXCEPTION \n" +
        "       WHEN NO_DATA_FOUND THEN \n" +
        "          is_gmt := ''; \n" +
        "       WHEN OTHERS THEN \n" +
        "          dbms_output.put_line(SQLERRM); \n" +
        "     END; \n" +
        "   if is_gmt = 'GMT' then \n" +
        "      SELECT min(time_dp) into min_time from sys.smon_scn_time where time_dp> sys_extract_utc(systimestamp)-1;     \n" +
        "   else \n" +
        "      select min(time_dp) into min_time from sys.smon_scn_time where time_dp> sysdate-1; \n" +
        "   end if ; \n" +
        "     BEGIN \n" +
        "   SELECT scn_per_sec, round(avg_scn_per_sec), \n" +
        "         cast(time_stamp as timestamp) at time zone 'GMT' \n" +
        "      into max_jump, growth_24hrs, max_jump_time \n" +
        "    from (SELECT * from ( \n" +
        "      SELECT time_stamp, \n" +
        "             scn_per_sec, \n" +
        "             avg(scn_per_sec) over() avg_scn_per_sec, \n" +
        "             max(scn_per_sec) over () max_scn_per_sec \n" +
        "         from ( \n" +
        "           SELECT time_dp time_stamp, scn, \n" +
        "                  round((scn-lag(scn,1) over (order by time_dp))/ \n" +
        "                    ( 3600 * 24 * (time_dp - lag(time_dp,1) \n" +
        "                                               over (order by  time_dp))), \n" +
        "                        0)       scn_per_sec \n" +
        "            from sys.smon_scn_time \n" +
        "           where time_dp >= min_time ) \n" +
        "       where scn_per_sec is not null)  -- remove first entry which will have null because of lag() \n" +
        "   where scn_per_sec = max_scn_per_sec order by time_stamp desc) where rownum = 1; \n" +
        "     EXCEPTION \n" +
        "      WHEN OTHERS THEN NULL; \n" +
        "    END; \n" +
        " ? := curr_time; \n" +
        " ? := current_scn; \n" +
        " ? := days; \n" +
        " ? := scn_calls; \n" +
        " ? := cur_scn_compat; \n" +
        " ? := max_scn_compat; \n" +
        " ? := auto_roll_date; \n" +
        " ? := auto_roll_scn; \n" +
        " ? := auto_roll_status; \n" +
        " ? := growth_24hrs; \n" +
        " ? := max_rate; \n" +
        " ? := max_jump; \n" + 
        " ? := max_jump_time; \n" +
        " ? := l_cnt; \n" +
        "END;";

    /**
     * Two output binds, the current SCN and then days of headroom, with the SCN read through
     * dbms_flashback. Headroom is computed as seconds since 1988, counted with 31-day months and
     * 372-day years, times 16384, minus the current SCN. That difference is divided by
     * 16*1024*86400 = 1,415,577,600 SCNs per day. On any error, both outputs are bound as null
     * instead of raising.
     */
    public static final String SCN_HEADROOM_9i =
        "  DECLARE \n" +
        "   current_scn number; \n" +
        "   days number; \n" +
        "  BEGIN \n" +
        "     BEGIN \n" +
        "     select dbms_flashback.get_system_change_number, headroom \n" +
        "      into current_scn, days  from \n" +
        "       ( \n" +
        "       select \n" +
        "       to_char(SYSDATE,'YYYY/MM/DD HH24:MI:SS') DATE_TIME, \n" +
        "       (((( \n" +
        "       ((to_number(to_char(sysdate,'YYYY'))-1988)*12*31*24*60*60) + \n" +
        "       ((to_number(to_char(sysdate,'MM'))-1)*31*24*60*60) + \n" +
        "       (((to_number(to_char(sysdate,'DD'))-1))*24*60*60) + \n" +
        "       (to_number(to_char(sysdate,'HH24'))*60*60) + \n" +
        "       (to_number(to_char(sysdate,'MI'))*60) + \n" +
        "       (to_number(to_char(sysdate,'SS'))) \n" +
        "       ) * (16*1024)) - dbms_flashback.get_system_change_number) \n" +
        "       / (16*1024*60*60*24) \n" +
        "       ) headroom from dual); \n" +
        "      EXCEPTION \n" +
        "      WHEN OTHERS THEN \n" +
        "        dbms_output.put_line(SQLERRM); \n" +
        "      END; \n" +
        "      ? := current_scn; \n" +
        "      ? := days; \n" +
        "  end;";

    /**
     * Five binds in order: MachineName pattern, Port, SID, host name pattern, emd_url pattern. The
     * three LIKE binds match literally unless the caller puts % or _ in them. All three properties
     * must have property_type INSTANCE.
     */
    public static final String TARGET_DETAILS_USING_SID =
        " select t.target_name,t.target_type from mgmt_targets t , mgmt_target_properties p,  mgmt_target_properties p1, mgmt_target_properties p2 where " +
        "  t.target_type in ('oracle_database','rac_database')  " +
        " and t.target_guid=p.target_guid and p.property_name='MachineName' and p.property_value like ? " +
        "  and t.target_guid=p1.target_guid and p1.property_name='Port' and p1.property_value = ? " +
        "  and t.target_guid=p2.target_guid and p2.property_name='SID' and p2.property_value = ? " +
        "  and t.host_name like ? and t.emd_url like ?  " +
        " AND p.property_type = ('INSTANCE') " +
        " AND p1.property_type = ('INSTANCE') " + "AND p2.property_type = ('INSTANCE')";


    /**
     * Two binds: the exact ServiceName value and a host name LIKE pattern. Unlike the SID and DB
     * name lookups, it also returns pluggable database targets and checks neither port nor
     * property type.
     */
    public static final String TARGET_DETAILS_USING_SERVICE_NAME =
        " select t.target_name,t.target_type from mgmt_targets t , mgmt_target_properties p where " +
        " t.target_type in ('rac_database','oracle_database','oracle_pdb') " +
        " and t.target_guid=p.target_guid and p.property_name='ServiceName' and p.property_value = ? " +
        " and t.host_name like ? " ;


    /**
     * Four binds: MachineName pattern, Port, DBName, host name pattern. There is no property_type
     * filter, so a property stored under any type can match.
     */
    public static final String TARGET_DETAILS_USING_DB_NAME =
        " select t.target_name,t.target_type from mgmt_targets t , mgmt_target_properties p, " +
        "  mgmt_target_properties p1, mgmt_target_properties p2 where " +
        "   t.target_type in ('oracle_database','rac_database') " +
        "   and t.target_guid=p.target_guid and p.property_name='MachineName' and p.property_value like ? " +
        "   and t.target_guid=p1.target_guid and p1.property_name='Port' and p1.property_value = ? " +
        "   and t.target_guid=p2.target_guid and p2.property_name='DBName' and p2.property_value = ? " +
        "   and t.host_name like  ? " ; 


    /**
     * Same match as TARGET_DETAILS_USING_SID without the host name and emd_url conditions, which
     * leaves three binds: MachineName pattern, Port, SID.
     */
    public static final String TARGET_DETAILS_USING_SID_DIFF_MACHINE =
        " select t.target_name,t.target_type from mgmt_targets t , mgmt_target_properties p,  mgmt_target_properties p1, mgmt_target_properties p2 where " +
        "  t.target_type in ('oracle_database','rac_database')  " +
        " and t.target_guid=p.target_guid and p.property_name='MachineName' and p.property_value like ? " +
        "  and t.target_guid=p1.target_guid and p1.property_name='Port' and p1.property_value = ? " +
        "  and t.target_guid=p2.target_guid and p2.property_name='SID' and p2.property_value = ?  " +
        " AND p.property_type = ('INSTANCE')  AND p1.property_type = ('INSTANCE') " + "AND p2.property_type = ('INSTANCE')";


    /**
     * Three binds: MachineName pattern, host name pattern, emd_url pattern. Returns every database
     * and cluster database target that matches, with no port or SID filter.
     */
    public static final String ALL_TARGETS_ONHOST =
        " select t.target_name,t.target_type from mgmt_targets t , mgmt_target_properties p   where " +
        " t.target_type in ('oracle_database','rac_database') " +
        " and t.target_guid=p.target_guid and p.property_name='MachineName' and p.property_value like ? " +
        " and t.host_name like ? and t.emd_url like ? " + "" +
        " AND p.property_type = ('INSTANCE') ";


    /**
     * Two binds, a MachineName pattern and then Port, with no host name or emd_url check; both
     * properties must be of type INSTANCE.
     */
    public static final String ALL_TARGETS_ONHOST_DIFF_MACHINE =
        " select t.target_name,t.target_type from mgmt_targets t , mgmt_target_properties p,  mgmt_target_properties p1  where " +
        " t.target_type in ('oracle_database','rac_database') " +
        " and t.target_guid=p.target_guid and p.property_name='MachineName' and p.property_value like ? " +
        " and t.target_guid=p1.target_guid and p1.property_name='Port' and p1.property_value = ? " +
        " AND p.property_type = ('INSTANCE') AND p1.property_type = ('INSTANCE') ";


    /**
     * Binds target type before target name, the reverse of most lookups here. Returns one
     * name/value row for each of the five listed properties that the target has; a property it
     * lacks simply yields no row.
     */
    public static final String TARGET_INFO =
        " select p.property_name propname, p.property_value propvalue from  " +
        "  mgmt_target_properties p, mgmt_targets t " +
        " where p.property_name IN ('SID','MachineName','Port','Version','PreferredConnectString') " +
        "   and t.target_guid=p.target_guid and t.target_type= ? and t.target_name = ? ";
    /**
     * Covers cluster database targets only and takes one bind, the target name. Returns
     * ServiceName, ClusterName, Port and Version rows where they are present.
     */
    public static final String TARGET_INFO_RAC =
        " select p.property_name propname, p.property_value propvalue from  " +
        "  mgmt_target_properties p, mgmt_targets t " +
        " where p.property_name IN ('ServiceName','ClusterName','Port','Version') " +
        "   and t.target_guid=p.target_guid and t.target_type='rac_database' and t.target_name = ? ";
    /**
     * Returns the name when such a service exists in the connected database; an empty result means
     * it does not.
     */
    public static final String SERVICE_NAME =
        " select name from dba_services where name = ?";
    /**
     * Container-wide form of SERVICE_NAME, so a service defined in any container matches.
     */
    public static final String CDB_SERVICE_NAME =
         " select name from cdb_services where name = ?";

    /**
     * %NUMDAYS% is not a bind marker; the caller must replace it with an expression that compares
     * with timestamp before running the query. Replacing that exact token leaves the
     * '%DBLINK_INFO%' LIKE pattern intact, since the two strings differ. Rows come back oldest
     * first.
     */
    public static final String AUDIT_LOG_DBLINK_INFO =
        "select timestamp,comment_text from dba_audit_trail where action_name='LOGON' and comment_text like '%DBLINK_INFO%' and timestamp > %NUMDAYS% order by timestamp";

    /**
     * One bind, compared with upper(global_name), so the caller must pass it upper-cased. Sorting
     * type descending puts rac_database rows before oracle_database rows, since 'r' sorts after
     * 'o', so the first row favours the cluster target. The CARDINALITY hint only guides the
     * optimizer and does not change results.
     */
    public static final String GET_EM_TARGETNAME_TYPE_FROM_GLOBAL_NAME =
        " select /*+CARDINALITY(dbi 2) */ tgt.target_name, tgt.target_type, tgt.target_guid  from mgmt_targets tgt,  mgmt_db_dbNInstanceInfo_ecm dbi,  gc$ecm_gen_snapshot snap  where  snap.target_type in ('rac_database', 'oracle_database')  and  upper(dbi.global_name) = ?  and dbi.ecm_snapshot_id = snap.snapshot_guid  and snap.target_name = tgt.target_name  and snap.target_type = tgt.target_type  order by tgt.target_type desc ";

    /**
     * Two binds, both upper-cased: the first is matched against global_name and the second against
     * database_name, and a row that matches either is kept. UNIQUE removes repeated name, type and
     * host triples.
     */
    public static final String GET_EM_TARGETNAME_TYPE_FROM_GLOBAL_OR_DBNAME =
        " select /*+CARDINALITY(dbi 2) */ unique tgt.target_name, tgt.target_type, dbi.host_name  from mgmt_targets tgt,  mgmt_db_dbNInstanceInfo_ecm dbi,  gc$ecm_gen_snapshot snap  where  snap.target_type in ('rac_database', 'oracle_database')  and  (upper(dbi.global_name) = ? or upper(dbi.database_name) = ? ) and dbi.ecm_snapshot_id = snap.snapshot_guid  and snap.target_name = tgt.target_name  and snap.target_type = tgt.target_type  order by tgt.target_type desc ";
    
    /**
     * Two binds: an upper-cased host LIKE pattern, then the exact upper-cased instance name. Rows
     * are ordered the same way as the lookups above, cluster targets first.
     */
    public static final String GET_EM_TARGETNAME_TYPE_FROM_HOST_AND_INSTANCE_NAME =
        " select /*+CARDINALITY(dbi 2) */ unique tgt.target_name, tgt.target_type, tgt.target_guid  from mgmt_targets tgt,  mgmt_db_dbNInstanceInfo_ecm dbi,  gc$ecm_gen_snapshot snap  where  snap.target_type in ('rac_database', 'oracle_database')  and  (upper(dbi.host_name) like ? and upper(dbi.instance_name) = ? ) and dbi.ecm_snapshot_id = snap.snapshot_guid  and snap.target_name = tgt.target_name  and snap.target_type = tgt.target_type  order by tgt.target_type desc ";
 

    /**
     * Returns one row from dual, so a successful run shows the connection can execute a query.
     */
    public static final String TEST_CONNECTION =
        "SELECT sysdate from dual";
    /**
     * Seven binds: target name, target type, then exactly five property names. All five must be
     * bound even when fewer are wanted, for example by repeating a name. NVL turns a null value
     * into a single blank, so the second column is never null.
     */
    public static final String GET_TARGET_PROPERTY_SQL =
        "SELECT property_name,  NVL(property_value, ' ') FROM mgmt_target_properties p, mgmt_targets t " +
        " WHERE p.target_guid = t.target_guid AND " +
        " t.target_name=? AND t.target_type=? " +
        "  AND property_type IN ('INSTANCE', 'DYNAMICINSTANCE') " +
        " AND property_name in (?,?,?,?,?)" ;

    /**
     * Two binds, name then type. When no such target exists, the subquery yields no guid and the
     * result is empty.
     */
    public static final String GET_TARGET_STATUS =
        "select CURRENT_STATUS from MGMT_CURRENT_AVAILABILITY where target_guid = (select target_guid from mgmt_targets where target_name=? and target_type=?)";
    /**
     * Binds name then type and returns that target's emd_url, or no row when the target does not
     * exist.
     */
    public static final String GET_EMD_URL =
        "select emd_url from mgmt_targets where target_name = ? and target_type = ?";

    /**
     * Binds type before name, as TARGET_INFO does, and returns only OracleHome property rows.
     */
    public static final String GET_TARGET_ORACLE_HOME =
        " select p.property_name propname, p.property_value propvalue from " +
        " mgmt_target_properties p, mgmt_targets t " +
        " where p.property_name IN ('OracleHome') and " +
        " t.target_guid=p.target_guid and  " +
        " t.target_type=? and t.target_name=? ";

    /**
     * Returns a row only when a host target with exactly that name exists, so it serves as an
     * existence check.
     */
    public static final String HOST_TARGET =
        "select target_name from mgmt_targets where target_name=? and target_type='host'";
    
    /**
     * Reads the audit_trail parameter, which controls whether records reach dba_audit_trail, the
     * view AUDIT_LOG_DBLINK_INFO reads.
     */
    public static final String GET_AUDIT_PARAM =
      "select value from v$parameter where name='audit_trail'";

    /**
     * One bind, the user. The column order differs from the table's declared order (TCRED, SCRED,
     * HCRED here, against TCRED, HCRED, SCRED there), so readers must index by this select list.
     * The text ends inside a where clause, so REPOS_TYPE_IG or REPOS_TYPE_RESOV can be appended
     * directly.
     */
    public static final String REPOS_SELECT_SQL =
        "SELECT EM_USER,TARGET_NAME,TARGET_TYPE,HOST_NAME,ORACLE_HOME,CONN_DESC," +
        "ORIG_CONN_DESC,GLOBAL_DBNAME,TNS_ADMIN, DBVERSION,GROUP_NAME,DBLINK_NAME," +
        "DBLINK_OWNER,DBLINK_CONN_DESC,FLAGS,HEALTH_RATE, TCRED_GUID, SCRED_GUID, HCRED_GUID FROM " +
        "sysman.RESOLVED_DBLINKS_TO_DBTARGETS where em_user = ? ";

    /**
     * Three binds: target name, type, user. Any returned row means the target is already stored
     * for that user. Flags comes back so the caller can test the same bit 8 that REPOS_TYPE_IG
     * checks.
     */
    public static final String REPOS_TARGET_EXISTS =
        "select target_name,target_type,dblink_name,flags from sysman.resolved_dblinks_to_dbtargets" +
        " where target_name=? and target_type=? and em_user=? ";

    /**
     * Takes the same three binds as REPOS_TARGET_EXISTS and removes every stored row for that
     * target and user, whatever its link.
     */
    public static final String REPOS_DELETE_TARGET =
        "delete from sysman.resolved_dblinks_to_dbtargets" +
        " where target_name=? and target_type=? and em_user=? ";

    /**
     * One bind, the user; appending a REPOS_TYPE_* fragment counts only one kind of row.
     */
    public static final String REPOS_COUNT_SQL =
        "select count(*) from sysman.resolved_dblinks_to_dbtargets where em_user = ? ";
    /**
     * Removes all of the user's rows; appending REPOS_TYPE_IG or REPOS_TYPE_RESOV narrows the
     * delete to one kind.
     */
    public static final String REPOS_DELETE_TYPE =
        "delete from sysman.RESOLVED_DBLINKS_TO_DBTARGETS where em_user = ? ";
    /**
     * Filter fragment that starts with ' and', so it must follow a where clause. DECODE maps bit 8
     * of flags to 1 or 0, and this keeps rows with the bit set. For example, flags 9 gives BITAND
     * 8, DECODE 1, and the row is kept; flags 1 gives 0 and the row is dropped. Null flags give a
     * null BITAND, which DECODE maps to 0, so such rows are never kept here.
     */
    public static final String REPOS_TYPE_IG = " and DECODE(BITAND(flags,8), 8, 1, 0) <> 0";
    /**
     * Complement of REPOS_TYPE_IG: keeps rows whose bit 8 is clear, including rows with null
     * flags, since DECODE falls back to 0 for them.
     */
    public static final String REPOS_TYPE_RESOV = " and DECODE(BITAND(flags,8), 8, 1, 0) <> 1";
    /**
     * Per-user store of links resolved to targets. Only target name and type are NOT NULL, and
     * FLAGS defaults to null, which REPOS_TYPE_RESOV counts as clear. No key is declared, so the
     * table itself does not reject a repeated target for a user; REPOS_TARGET_EXISTS is the query
     * that checks for one.
     */
    public static final String REPOS_CREATE_TABLE =
        "CREATE TABLE sysman.RESOLVED_DBLINKS_TO_DBTARGETS ( " +
        "EM_USER       VARCHAR2(64), " +
        "TARGET_NAME    VARCHAR2(256) NOT NULL, " +
        "TARGET_TYPE    VARCHAR2(64) NOT NULL, " +
        "HOST_NAME      VARCHAR2(256),ORACLE_HOME     VARCHAR2(1024), " +
        "CONN_DESC      VARCHAR2(1024),ORIG_CONN_DESC VARCHAR2(1024), " +
        "GLOBAL_DBNAME  VARCHAR2(1024),TNS_ADMIN      VARCHAR2(1024), " +
        "TCRED_GUID      RAW(16), "+
        "HCRED_GUID     RAW(16), "+
        "SCRED_GUID     RAW(16), "+
        "HEALTH_RATE    VARCHAR(10), " +
        "DBLINK_NAME    VARCHAR2(1024), " +
        "DBLINK_OWNER  VARCHAR2(64), " +
        "DBLINK_CONN_DESC VARCHAR2(1024), " +
        "DBVERSION   VARCHAR2(16), " +
        "GROUP_NAME     VARCHAR2(256), " +
        "FLAGS          NUMBER DEFAULT NULL, " +
        "INSERT_TIME TIMESTAMP) ";


    /**
     * Open template with no column list: the caller appends twenty values and the closing
     * parenthesis. Values go in by position, in the column order REPOS_CREATE_TABLE declares
     * (EM_USER first, INSERT_TIME last), which is not the order REPOS_SELECT_SQL reads.
     */
    public static final String REPOS_INSERT_SQL =
        "insert into sysman.resolved_dblinks_to_dbtargets values (";
    /**
     * Binds name then type and returns the host_name of that target.
     */
    public final static String getTargetHost =
        "select host_name from mgmt_targets where target_name = ? and target_type = ?";
    /**
     * Binds target name then type. Returns one row for each threshold set on four SCN metric
     * columns: scn_health, current_scn and scn_total_growth in scn_growth_statistics, and
     * scn_max_jump in scn_max_statistics. A blank threshold trims to null, so NVL(TRIM(...), -1)
     * reports both missing and blank thresholds as -1, and callers test for -1 rather than null.
     */
    public static final String getScnThresholds =
        "SELECT METRIC_GROUP_NAME, METRIC_COLUMN_NAME,NVL(TRIM(WARNING_THRESHOLD),-1),  NVL(TRIM(CRITICAL_THRESHOLD),-1) FROM " + 
        "GC_METRIC_THRESHOLDS S,GC_METRIC_COLUMNS M ," + 
        "MGMT_TARGETS T where s.TARGET_GUID = T.TARGET_GUID and " + 
        "s.METRIC_GUID =  m.METRIC_COLUMN_GUID and m.ENTITY_TYPE= T.TARGET_TYPE " + 
        "and T.TARGET_NAME = ? and T.TARGET_TYPE = ? and ( (M.METRIC_GROUP_NAME = 'scn_growth_statistics' " + 
        "and M.METRIC_COLUMN_NAME='scn_health') or (M.METRIC_GROUP_NAME = 'scn_growth_statistics' and " + 
        "M.METRIC_COLUMN_NAME = 'current_scn') or (M.METRIC_GROUP_NAME = 'scn_max_statistics' and " + 
        "M.METRIC_COLUMN_NAME = 'scn_max_jump' ) or (M.METRIC_GROUP_NAME = 'scn_growth_statistics' " + 
        "and M.METRIC_COLUMN_NAME = 'scn_total_growth' ) )";

    /**
     * No binds. v$instance and v$database each give one row for the connected instance, and the
     * parameter filter leaves one row, so the join yields a single row: version, database name,
     * cluster_database value and host name.
     */
    public static final String db_resolve_prop_sql =
        "SELECT i.version,d.name,p.value,i.host_name from v$instance i, v$database d, v$parameter p where p.name='cluster_database'";

    /**
     * No binds; returns the cdb column of v$database for the connected database.
     */
    public static final String cdb_sql =
        "SELECT cdb from v$database";

    /**
     * Returns the name of the container the session is currently in.
     */
    public static final String get_cdb_context_sql =
        "select sys_context('USERENV','CON_NAME') name from dual";

    /**
     * Binds target name then type. Returns the current scn_intrinsic_growth_rate value with its
     * timestamp and the target's time zone region, matching metric definitions with the same
     * blank-wildcard category rule as GROUP_DATA_SQL.
     */
    public static final String get_intrinsic_rate_metric_sql =
        "SELECT data.collection_timestamp, data.value, tgt.timezone_region FROM \n" +
        "mgmt_current_metrics data, mgmt_metrics met, mgmt_targets tgt \n" +
        "WHERE met.metric_name='scn_instance_statistics' AND met.metric_column='scn_intrinsic_growth_rate' \n" +
        "AND tgt.target_name=? AND tgt.target_type=? AND \n" +
        "met.metric_guid = data.metric_guid AND tgt.target_guid = data.target_guid \n" +
        "AND met.type_meta_ver = tgt.type_meta_ver \n" +
        "AND (met.category_prop_1 = tgt.category_prop_1 OR met.category_prop_1 = \' \') \n" +
        "AND (met.category_prop_2 = tgt.category_prop_2 OR met.category_prop_2 = \' \') \n" +
        "AND (met.category_prop_3 = tgt.category_prop_3 OR met.category_prop_3 = \' \') \n" +
        "AND (met.category_prop_4 = tgt.category_prop_4 OR met.category_prop_4 = \' \') \n" +
        "AND (met.category_prop_5 = tgt.category_prop_5 OR met.category_prop_5 = \' \') ";

    /**
     * Passes its four binds straight to DBMS_SCN.GetSCNParamsByCompat. When the function returns
     * false, the block raises error -20001 'compatibility error', which reaches the caller as an
     * exception rather than as a value.
     */
    public static final String SCNHEADROOM_BY_COMPAT =
        "DECLARE \n" +
        "    return_flag BOOLEAN := false;\n" +
        "    BEGIN \n" +
        "     return_flag := DBMS_SCN.GetSCNParamsByCompat(?,?,?,?); \n" +
        "     if return_flag = false then \n" +
        "       raise_application_error (-20001,\'compatibility error\'); \n" +
        "     end if; \n" +
        "   END;";
    /**
     * The trailing space separates the value the caller appends; DDL accepts no bind markers, so
     * the compatibility value must be added as text.
     */
    public static final String ALTER_SCN_COMPAT =
        "alter database set scn compatibility ";
    
    /**
     * Makes the same check SCN_HEADROOM does inline, where only a count of exactly 1 marks
     * DBMS_SCN as usable.
     */
    public static final String IS_SCN_PATCH_AVAIL =
        "SELECT COUNT(1) FROM dba_synonyms where SYNONYM_NAME = 'DBMS_SCN'";

}
