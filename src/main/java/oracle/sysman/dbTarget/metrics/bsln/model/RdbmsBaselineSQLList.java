/*
 * Holds the SQL queries and PL/SQL blocks for baseline work against the dbsnmp.mgmt_bsln package
 * and tables, along with the positions used to bind their inputs and read their outputs. Each
 * command is a static String assembled with StringBuffer once, when the class initializes, except
 * CMD_REGISTER_DATASRCS and CMD_SETTHRESHOLDS, which build a new block on each call. IN_ constants
 * give input bind positions, and OUT_ and COL_ constants give output bind or result column
 * positions. All of them count every placeholder in text order from 1, so the inputs and outputs
 * of one PL/SQL block share one numbering, and editing a statement shifts its constants. There is
 * no instance state.
 */
package oracle.sysman.dbTarget.metrics.bsln.model;

/**
 * This constant class defines the SQL commands used for baseline operations.
 * <p>
 * This class also defines the indexes used to fetch bind positions and select column positions
 * used by the SQL commands in this class. Each value is spelled out for the bind or select column.
 */
public class RdbmsBaselineSQLList
{
    /**
     * This name is spliced into CMD_CREATE_ROLLING between single quotes, so that block finds the
     * rolling baseline row only when the stored name equals this text exactly. A value containing
     * a single quote would break the generated statement.
     */
    public static final String BASELINENAME_ROLLING = "Trailing N Days";

    /** target property select, input */
    public static final int IN_TARGETPROPERTY_TARGETNAME = 1;
    /**
     * CMD_TARGETPROPERTY joins the target row to its properties by target_guid and takes its three
     * binds in the order name, type, property name. An unknown target or property yields no row at
     * all, not a row holding null.
     */
    public static final int IN_TARGETPROPERTY_TARGETTYPE = 2;
    /**
     * The property name is the third and last placeholder, after both target keys.
     */
    public static final int IN_TARGETPROPERTY_PROPERTYNAME = 3;

    /** target property select */
    public static final String CMD_TARGETPROPERTY = new StringBuffer()
        .append("select p.property_value ")
        .append("from mgmt_targets t, mgmt_target_properties p ")
        .append("where t.target_name = ? ")
        .append("and t.target_type = ? ")
        .append("and p.target_guid = t.target_guid ")
        .append("and p.property_name = ?")
        .toString ();

    /** target property select, output */
    public static final int OUT_TARGETPROPERTY_PROPERTYVALUE = 1;

    /** load resource names and columns and nls ids, input */
    public static final int IN_LOADRESOURCEIDS_TARGETTYPE = 1;

    /** load resource names and columns and nls ids */
    public static final String CMD_LOADRESOURCEIDS = new StringBuffer()
        .append("SELECT DISTINCT metric_name, metric_column, column_label_nlsid, column_label ")
        .append("FROM mgmt_metrics WHERE target_type = ?")
        .toString ();

    /** load resource names and columns and nls ids, output */
    public static final int COL_LOADRESOURCEIDS_NAME    = 1;
    /**
     * CMD_LOADRESOURCEIDS selects exactly four columns in this order. DISTINCT applies to all four
     * together, so one metric column can appear twice when its label or nls id differ between
     * rows.
     */
    public static final int COL_LOADRESOURCEIDS_COLUMN  = 2;
    public static final int COL_LOADRESOURCEIDS_NLSID   = 3;
    /**
     * The fourth column is column_label, returned next to the nls id in column 3 of the same row.
     */
    public static final int COL_LOADRESOURCEIDS_DEFAULT = 4;

    /** baselineable?, input */
    public static final int IN_ISBASELINEABLE_TARGETNAME = 1;
    /**
     * CMD_ISBASELINEABLE binds name and type into PL/SQL locals and writes its answer to the third
     * placeholder. It first reads the target's own IsBaselineable property, then the type-level
     * property from mgmt_type_properties, then falls back to the literal 'false'. Each lookup uses
     * max(), which returns exactly one row, null when nothing matches, so select into never raises
     * no_data_found and the null checks drive the fallback. Example: no target property and a type
     * property of 'true' gives 'true'.
     */
    public static final int IN_ISBASELINEABLE_TARGETTYPE = 2;

    /** baselineable? */
    public static final String CMD_ISBASELINEABLE = new StringBuffer()
        .append("declare ")
        .append("l_target_name mgmt_targets.target_name%type := ?; ")
        .append("l_target_type mgmt_targets.target_type%type := ?; ")
        .append("l_is_baselineable mgmt_target_properties.property_value%type := null; ")
        .append("begin ")
        .append("select max(p.property_value) is_baselineable ")
        .append("into l_is_baselineable ")
        .append("from mgmt_targets t, mgmt_target_properties p ")
        .append("where t.target_name = l_target_name ")
        .append("and t.target_type = l_target_type ")
        .append("and p.target_guid = t.target_guid ")
        .append("and p.property_name = 'IsBaselineable'; ")
        .append("if l_is_baselineable is null then ")
            .append("select max(p.property_value) is_baselineable ")
            .append("into l_is_baselineable ")
            .append("from mgmt_type_properties p ")
            .append("where p.target_type = l_target_type ")
            .append("and p.property_name = 'IsBaselineable'; ")        
        .append("end if; ")
        .append("if l_is_baselineable is null then ")
            .append("l_is_baselineable := 'false'; ")
        .append("end if; ")
        .append("? := l_is_baselineable; ")
        .append("end;")
        .toString ();

    /** baselineable?, output */
    public static final int OUT_ISBASELINEABLE_YES = 3;

    /** collection privs, input */
    public static final int IN_CHECKPRIVS_TARGETNAME = 1;
    /**
     * CMD_CHECKPRIVS passes named arguments to emd_mntr_baseline.is_valid_target. Its third
     * placeholder is result_out, so position 3 must be registered as an output, not bound as an
     * input.
     */
    public static final int IN_CHECKPRIVS_TARGETTYPE = 2;

    /** collection privs */
    public static final String CMD_CHECKPRIVS = new StringBuffer()
        .append("begin ")
        .append("emd_mntr_baseline.is_valid_target(target_name_in => ?, ")
        .append("target_type_in => ?, ")
        .append("result_out => ?); ")
        .append("end;")
        .toString ();

    /** collection privs, output */
    public static final int OUT_CHECKPRIVS_VALID = 3;

    /** Retrieve baseline info, input */
    public static final int IN_LOAD_DBID         = 1;
    /**
     * CMD_LOAD turns binds 1 and 2 into a target uid through dbsnmp.mgmt_bsln.target_uid, then
     * matches the baseline name in bind 3.
     */
    public static final int IN_LOAD_INSTANCENUM  = 2;
    /**
     * The join to mgmt_bsln_intervals on bsln_guid returns one row for each interval row of the
     * named baseline.
     */
    public static final int IN_LOAD_NAME         = 3;

    /** Retrieve baseline info. */
    public static final String CMD_LOAD = new StringBuffer()
        .append("select b.bsln_guid, b.subinterval_key, b.type, ")
        .append("i.interval_begin, i.interval_end, i.interval_days, ")
        .append("b.status from dbsnmp.mgmt_bsln_baselines b, dbsnmp.mgmt_bsln_intervals i ")
        .append("where b.target_uid = dbsnmp.mgmt_bsln.target_uid(?, ?) ")
        .append("and b.name = ? ")
        .append("and i.bsln_guid = b.bsln_guid")
        .toString ();

    /** Retrieve baseline info, output */
    public static final int OUT_LOAD_GUID           = 1;
    /**
     * Column 2 is b.subinterval_key, exposed here under the name SUBDIVIDEDBY.
     */
    public static final int OUT_LOAD_SUBDIVIDEDBY   = 2;
    /**
     * Column 3 is b.type, the same column CMD_LOADALL filters to 'S'.
     */
    public static final int OUT_LOAD_TYPE           = 3;
    public static final int OUT_LOAD_INTERVALBEGIN  = 4;
    public static final int OUT_LOAD_INTERVALEND    = 5;
    public static final int OUT_LOAD_INTERVALDAYS   = 6;
    /**
     * Status is the last of the seven selected columns. CMD_LOADACTIVE filters on this same
     * b.status column.
     */
    public static final int OUT_LOAD_STATUS         = 7;

    /** Retrieve all static baselines, input */
    public static final int IN_LOADALL_DBID        = 1;
    /**
     * CMD_LOADALL takes the same two target keys but no name. It keeps only rows of type 'S' and
     * orders them by name, so static baselines come back in alphabetical order.
     */
    public static final int IN_LOADALL_INSTANCENUM = 2;

    /** Retrieve all static baselines */
    public static final String CMD_LOADALL = new StringBuffer()
        .append("select b.name, b.bsln_guid, b.subinterval_key, i.interval_begin, ")
        .append("i.interval_end, 0, b.status from dbsnmp.mgmt_bsln_baselines b, ")
        .append("dbsnmp.mgmt_bsln_intervals i ")
        .append("where b.target_uid = dbsnmp.mgmt_bsln.target_uid(?, ?) ")
        .append("and b.type = 'S' ")
        .append("and i.bsln_guid = b.bsln_guid ")
        .append("order by b.name")
        .toString ();

    /** Retrieve all static baselines, output */
    public static final int COL_LOADALL_NAME           = 1;
    public static final int COL_LOADALL_GUID           = 2;
    /**
     * Position 3 holds the subinterval key. Columns 1 to 3 differ from CMD_LOAD, which has guid,
     * subinterval key and type there.
     */
    public static final int COL_LOADALL_SUBINTERVALKEY = 3;
    public static final int COL_LOADALL_INTERVALBEGIN  = 4;
    public static final int COL_LOADALL_INTERVALEND    = 5;
    /**
     * Column 6 is the literal 0 in the select list, so this position reads 0 for every row.
     * Positions 4 to 7 line up with CMD_LOAD, where position 6 is the real interval_days.
     */
    public static final int COL_LOADALL_INTERVALDAYS   = 6;
    public static final int COL_LOADALL_STATUS         = 7;

    /** Retrieve all datasources for the target identified by dbid and instance number, input */
    public static final int IN_LOADALL_DATASRCS_DBID          = 1;
    /**
     * CMD_LOADALL_DATASRCS binds dbid and instance number once, in a one-row subquery from dual.
     * The target uid is therefore computed once and paired with every metric that matches both
     * v$threshold_types and v$alert_types.
     */
    public static final int IN_LOADALL_DATASRCS_INSTANCENUMBER = 2;

    /** Retrieve all datasources for the target identified by dbid and instance number */
    public static final String CMD_LOADALL_DATASRCS = new StringBuffer()
        .append("select m.metric_name, m.metric_column, m.metric_id, ")
        .append("m.datasource_guid, nvl(d.registered, 'false') registered ")
        .append("from (select r.target_uid, ")
        .append("dbsnmp.mgmt_bsln.datasource_guid(r.target_uid, e.metric_uid, ' ') datasource_guid, ")
        .append("a.internal_metric_category metric_name, ")
        .append("a.internal_metric_name metric_column, ")
        .append("t.metrics_id metric_id ")
        .append("from (select dbsnmp.mgmt_bsln.target_uid(?, ?) target_uid ")
        .append("from dual) r, ")
        .append("dbsnmp.mgmt_bsln_metrics e, ")
        .append("v$threshold_types t, v$alert_types a ")
        .append("where e.metric_uid = dbsnmp.mgmt_bsln.metric_uid(t.metrics_id) ")
        .append("and t.alert_reason_id = a.reason_id) m, ")
        .append("(select target_uid, datasource_guid, 'true' registered ")
        .append("from dbsnmp.mgmt_bsln_datasources ")
        .append("where source_type = 'DB') d ")
        .append("where m.target_uid = d.target_uid(+) ")
        .append("and m.datasource_guid = d.datasource_guid(+)")
        .toString ();

    /** Retrieve all datasources for the target identified by dbid and instance number, output */
    public static final int OUT_LOADALL_DATASRCS_NAME        = 1;
    /**
     * Name and column come from internal_metric_category and internal_metric_name of
     * v$alert_types.
     */
    public static final int OUT_LOADALL_DATASRCS_COLUMN      = 2;
    public static final int OUT_LOADALL_DATASRCS_ID          = 3;
    /**
     * The datasource guid comes from dbsnmp.mgmt_bsln.datasource_guid with a single-space third
     * argument. It is returned without rawtohex, unlike the trend and last-hour queries, which
     * hex-encode it.
     */
    public static final int OUT_LOADALL_DATASRCS_GUID        = 4;
    /**
     * Registration comes from an outer join to the 'DB' rows of mgmt_bsln_datasources. Metrics
     * without a matching row get null there, which nvl turns into the text 'false', while matches
     * carry the literal 'true'. This column is therefore never null.
     */
    public static final int OUT_LOADALL_DATASRCS_REGISTERED  = 5;

    /** register / deregister datasources */
    public static final String CMD_REGISTER_DATASRCS(int dataSrcC, boolean register)
    {
        // The block's first two placeholders set l_dbid and l_instance_num. Every generated call
        // reuses those locals, so the target keys are bound once no matter how many datasources
        // follow.
        StringBuffer cmd = new StringBuffer()
            .append("declare ")
            .append("l_dbid number := ?; ")
            .append("l_instance_num number := ?; ")
            .append("begin ");
        // Adds one call per datasource, each with exactly one placeholder for metric_id_in.
        // Example: dataSrcC = 3 gives binds 1 and 2 for the target and binds 3, 4 and 5 for the
        // three metric ids.
        for (int dataSrcI = 0; dataSrcI < dataSrcC; dataSrcI++)
        {
            // The register flag only picks the procedure name. Both procedures get the same named
            // arguments, so one bind layout serves both.
            cmd.append("dbsnmp.mgmt_bsln.")
                .append(register ? "register_datasource" : "deregister_datasource")
                .append("(dbid_in => l_dbid, ")
                .append("instance_num_in => l_instance_num, ")
                .append("metric_id_in => ?); ");
        }
        // All calls sit in one begin...end with no commit appended. An exception from any call
        // stops the block there, and the later calls do not run.
        return cmd.append("end;").toString ();
    }
    /** register / deregister datasources, input */
    public static final int IN_REGISTER_DATASRCS_DBID        = 1;
    public static final int IN_REGISTER_DATASRCS_INSTANCENUM = 2;
    /**
     * ONCE is the count of fixed leading binds (dbid and instance number), not a position. It
     * equals INSTANCENUM because those two binds make up the whole fixed prefix.
     */
    public static final int IN_REGISTER_DATASRCS_ONCE        = 2;
    /**
     * Offset of the metric id within one datasource's group of placeholders, counted from 1.
     */
    public static final int IN_REGISTER_DATASRCS_METRICID    = 1;
    /**
     * REPEATING is the number of placeholders added per datasource. The metric id of datasource i,
     * counting from 0, sits at ONCE + i * REPEATING + METRICID; for example, i = 2 gives 2 + 2 + 1
     * = 5.
     */
    public static final int IN_REGISTER_DATASRCS_REPEATING   = 1;

    /** datasource trend info, input */
    public static final int IN_DATASOURCE_TRENDS_DBID          = 1;
    /**
     * CMD_DATASOURCE_TRENDS interleaves inputs and outputs in one numbering: 1-2 target keys, 3-6
     * baseline fields selected into outputs, 7 baseline name, 8-9 guid and subinterval key, 10
     * values cursor, 11-12 time range, 13 statistics cursor.
     */
    public static final int IN_DATASOURCE_TRENDS_INSTANCENUM   = 2;
    /**
     * The name is bind 7 even though it is an input, because the four output placeholders of the
     * select into come before the where clause in the text.
     */
    public static final int IN_DATASOURCE_TRENDS_NAME          = 7;
    /**
     * The range filters the end_time of dba_hist_sysmetric_history with between, so samples
     * exactly at the begin or end time are included. Both bounds feed only the values cursor,
     * never the statistics cursor.
     */
    public static final int IN_DATASOURCE_TRENDS_INTERVALBEGIN = 11;
    public static final int IN_DATASOURCE_TRENDS_INTERVALEND   = 12;

    /** Baseline trend info */
    public static final String CMD_DATASOURCE_TRENDS = new StringBuffer()
        .append("declare ")
        .append("l_dbid number := ?; ")
        .append("l_instance_num number := ?; ")
        .append("l_bsln_guid dbsnmp.mgmt_bsln_baselines.bsln_guid%type; ")
        .append("l_target_uid dbsnmp.mgmt_bsln_baselines.target_uid%type; ")
        .append("l_subinterval_key dbsnmp.mgmt_bsln_baselines.subinterval_key%type; ")
        .append("begin ")
        .append("select b.bsln_guid, b.target_uid, b.subinterval_key, b.type, ")
        .append("i.interval_begin, i.interval_end, i.interval_days ")
        .append("into l_bsln_guid, l_target_uid, l_subinterval_key, ?, ")
        .append("?, ?, ? ")
        .append("from dbsnmp.mgmt_bsln_baselines b, ")
        .append("dbsnmp.mgmt_bsln_intervals i ")
        .append("where b.name = ? ")
        .append("and b.target_uid = dbsnmp.mgmt_bsln.target_uid(l_dbid, l_instance_num) ")
        .append("and i.bsln_guid = b.bsln_guid; ")
        .append("? := rawtohex(l_bsln_guid); ")
        .append("? := l_subinterval_key; ")
        .append("open ? for ")
        .append("select ds.metric_id, rawtohex(ds.datasource_guid), ")
        .append("d.value, d.end_time, ")
        .append("utl_raw.cast_to_varchar2(dbsnmp.mgmt_bsln.subinterval_code(l_subinterval_key, d.end_time)) ")
        .append("from dbsnmp.mgmt_bsln_datasources ds, dba_hist_sysmetric_history d ")
        .append("where ds.dbid = l_dbid ")
        .append("and ds.instance_num = l_instance_num ")
        .append("and d.dbid = ds.dbid ")
        .append("and d.instance_number = ds.instance_num ")
        .append("and d.metric_id = ds.metric_id ")
        .append("and d.group_id = 2 ")
        .append("and d.end_time between ? and ? ")
        .append("order by d.end_time; ")
        .append("open ? for ")
        .append("select bd.metric_id, rawtohex(bd.datasource_guid), ")
        .append("utl_raw.cast_to_varchar2(s.subinterval_code), ")
        .append("s.sample_count, s.minimum, s.average, s.sdev, s.maximum, ")
        .append("s.pctile_25, s.pctile_50, s.pctile_75, s.pctile_90, ")
        .append("s.pctile_95, s.est_pctile_99, ")
        .append("s.est_sample_count, s.est_fit_quality, ")
        .append("nvl(s.est_pctile_999, -1), nvl(s.est_pctile_9999, -1) ")
        .append("from (select b.bsln_guid, d.metric_id, d.datasource_guid ")
        .append("from dbsnmp.mgmt_bsln_baselines b, ")
        .append("dbsnmp.mgmt_bsln_datasources d ")
        .append("where b.bsln_guid = l_bsln_guid ")
        .append("and d.target_uid = b.target_uid) bd, ")
        .append("dbsnmp.mgmt_bsln_statistics s ")
        .append("where bd.bsln_guid = s.bsln_guid(+) ")
        .append("and bd.datasource_guid = s.datasource_guid(+); ")
        .append("end;")
        .toString ();
    /** Baseline trend info, output */
    public static final int OUT_DATASOURCE_TRENDS_TYPE          = 3;
    /**
     * Outputs 3 to 6 are filled by the select into. If no baseline has the bound name for this
     * target, that select raises no_data_found, and none of the later outputs or cursors are set.
     */
    public static final int OUT_DATASOURCE_TRENDS_INTERVALBEGIN = 4;
    public static final int OUT_DATASOURCE_TRENDS_INTERVALEND   = 5;
    public static final int OUT_DATASOURCE_TRENDS_INTERVALDAYS  = 6;
    /**
     * Bind 8 receives rawtohex of the baseline guid, so it arrives as hex text, the same form
     * CMD_RETRIEVE_STATISTICS passes through hextoraw.
     */
    public static final int OUT_DATASOURCE_TRENDS_GUID          = 8;
    /**
     * Bind 9 receives the raw subinterval key as stored on the baseline row.
     */
    public static final int OUT_DATASOURCE_TRENDS_SUBDIVIDEDBY  = 9;
    /**
     * Bind 10 is a ref cursor over the history samples of every datasource registered for the dbid
     * and instance, ordered by end_time. Its columns are read with the OUT_DATASOURCE_VALUES_
     * positions.
     */
    public static final int OUT_DATASOURCE_TRENDS_VALUES        = 10;
    /**
     * Bind 13 is a ref cursor over every datasource of the baseline's target, outer-joined to its
     * statistics. Datasources without statistics still appear, with null statistic columns except
     * the two highest percentiles, which nvl maps to -1. Its columns are read with the
     * OUT_DATASOURCE_STATISTICS_ positions.
     */
    public static final int OUT_DATASOURCE_TRENDS_STATISTICS    = 13;

    /** Baseline trend info, output values cursor */
    public static final int OUT_DATASOURCE_VALUES_ID      = 1;
    /**
     * Hex text from rawtohex, the same form as column 2 of the statistics cursor, so values and
     * statistics can be paired by string equality.
     */
    public static final int OUT_DATASOURCE_VALUES_GUID    = 2;
    public static final int OUT_DATASOURCE_VALUES_VALUE   = 3;
    public static final int OUT_DATASOURCE_VALUES_TIME    = 4;
    /**
     * The code comes from dbsnmp.mgmt_bsln.subinterval_code, given the baseline's subinterval key
     * and each sample's end_time, and is converted from raw to varchar2. Samples in one request
     * can therefore fall into different subintervals.
     */
    public static final int OUT_DATASOURCE_VALUES_SUBCODE = 5;

    /** Baseline trend info, output statistics cursor */
    public static final int OUT_DATASOURCE_STATISTICS_ID          = 1;
    public static final int OUT_DATASOURCE_STATISTICS_GUID        = 2;
    /**
     * The subinterval code is converted to varchar2 here as well, so it compares directly with
     * column 5 of the values cursor.
     */
    public static final int OUT_DATASOURCE_STATISTICS_SUBCODE     = 3;
    /**
     * sample_count, which is null for datasources that have no statistics row.
     */
    public static final int OUT_DATASOURCE_STATISTICS_SAMPLES     = 4;
    public static final int OUT_DATASOURCE_STATISTICS_MIN         = 5;
    public static final int OUT_DATASOURCE_STATISTICS_AVG         = 6;
    public static final int OUT_DATASOURCE_STATISTICS_STDDEV      = 7;
    public static final int OUT_DATASOURCE_STATISTICS_MAX         = 8;
    public static final int OUT_DATASOURCE_STATISTICS_PCT25       = 9;
    public static final int OUT_DATASOURCE_STATISTICS_PCT50       = 10;
    public static final int OUT_DATASOURCE_STATISTICS_PCT75       = 11;
    public static final int OUT_DATASOURCE_STATISTICS_PCT90       = 12;
    public static final int OUT_DATASOURCE_STATISTICS_PCT95       = 13;
    public static final int OUT_DATASOURCE_STATISTICS_PCT99       = 14;
    public static final int OUT_DATASOURCE_STATISTICS_TAILSAMPLES = 15;
    public static final int OUT_DATASOURCE_STATISTICS_FIT         = 16;
    /**
     * Positions 17 and 18 never read null: nvl replaces a missing est_pctile_999 or
     * est_pctile_9999 with -1, so -1 can stand for a missing value.
     */
    public static final int OUT_DATASOURCE_STATISTICS_PCT999      = 17;
    public static final int OUT_DATASOURCE_STATISTICS_PCT9999     = 18;

    /** Retrieve baseline info by status, input */
    public static final int IN_LOADACTIVE_DBID         = 1;
    /**
     * CMD_LOADACTIVE compares b.status with bind 3 by exact equality. The last-hour, last-minute
     * and stats queries hardcode 'ACTIVE' instead of binding it.
     */
    public static final int IN_LOADACTIVE_INSTANCENUM  = 2;
    public static final int IN_LOADACTIVE_STATUS       = 3;

    /** Retrieve baseline info by status */
    public static final String CMD_LOADACTIVE = new StringBuffer()
        .append("select b.name, b.bsln_guid, b.subinterval_key, ")
        .append("nvl(i.interval_days, 0), i.interval_begin, i.interval_end ")
        .append("from dbsnmp.mgmt_bsln_baselines b, dbsnmp.mgmt_bsln_intervals i ")
        .append("where b.target_uid = dbsnmp.mgmt_bsln.target_uid(?, ?) ")
        .append("and b.status = ? ")
        .append("and i.bsln_guid = b.bsln_guid")
        .toString ();

    /** Retrieve baseline info by status, output */
    public static final int COL_LOADACTIVE_NAME           = 1;
    public static final int COL_LOADACTIVE_GUID           = 2;
    public static final int COL_LOADACTIVE_SUBINTERVALKEY = 3;
    /**
     * nvl turns a null interval_days into 0, so this column is never null. Its position 4 comes
     * before begin and end, unlike CMD_LOAD and CMD_LOADALL, where days is position 6.
     */
    public static final int COL_LOADACTIVE_INTERVALDAYS   = 4;
    public static final int COL_LOADACTIVE_INTERVALBEGIN  = 5;
    public static final int COL_LOADACTIVE_INTERVALEND    = 6;

    /** on-demand computation of statistics against a baseline, input */
    public static final int IN_COMPUTE_STATISTICS_DBID0          = 1;
    /**
     * CMD_COMPUTE_STATISTICS binds the target keys twice. Binds 1 and 2 filter
     * mgmt_bsln_datasources, and binds 7 and 8 feed dbsnmp.mgmt_bsln.target_uid inside the table
     * function call, so both pairs must be set.
     */
    public static final int IN_COMPUTE_STATISTICS_INSTANCENUM0   = 2;
    /**
     * Binds 3 to 6 are the first four positional arguments of dbsnmp.mgmt_bsln.compute_statistics,
     * in the order these constants list them.
     */
    public static final int IN_COMPUTE_STATISTICS_BASELINE       = 3;
    public static final int IN_COMPUTE_STATISTICS_INTERVALBEGIN  = 4;
    public static final int IN_COMPUTE_STATISTICS_INTERVALEND    = 5;
    public static final int IN_COMPUTE_STATISTICS_SUBDIVIDEDBY   = 6;
    public static final int IN_COMPUTE_STATISTICS_DBID           = 7;
    public static final int IN_COMPUTE_STATISTICS_INSTANCENUMBER = 8;

    /** on-demand computation of statistics against a baseline */
    public static final String CMD_COMPUTE_STATISTICS = new StringBuffer()
        .append("select ds.internal_metric_category, ds.internal_metric_name, ")
        .append("ds.metric_id, ds.datasource_guid, ")
        .append("utl_raw.cast_to_varchar2(s.subinterval_code), ")
        .append("s.sample_count, s.minimum, s.average, s.sdev, s.maximum, ")
        .append("s.pctile_25, s.pctile_50, s.pctile_75, s.pctile_90, s.pctile_95, s.est_pctile_99, ")
        .append("s.est_sample_count, s.est_fit_quality, ")
        .append("nvl(s.est_pctile_999, -1), nvl(s.est_pctile_9999, -1), ")
        .append("dbsnmp.mgmt_bsln.data_and_model_ok('").append("SIGLVL").append("', ")
            .append(0.95F).append(", ")
            .append("nvl(s.sample_count, 0), nvl(s.est_fit_quality, 0)) ")
        .append("from (select a.internal_metric_category, a.internal_metric_name, ")
        .append("d.metric_id, d.datasource_guid ")
        .append("from dbsnmp.mgmt_bsln_datasources d, ")
        .append("v$threshold_types t, v$alert_types a ")
        .append("where d.metric_id = t.metrics_id ")
        .append("and t.alert_reason_id = a.reason_id ")
        .append("and d.dbid = ? and d.instance_num = ?) ds, ")
        .append("table(dbsnmp.mgmt_bsln.compute_statistics")
        .append("(?, ?, ?, ?, dbsnmp.mgmt_bsln.target_uid(?, ?))) s ")
        .append("where ds.datasource_guid = s.datasource_guid(+) ")
        .append("order by ds.metric_id")
        .toString ();
    /** on-demand computation of statistics against a baseline, output */
    public static final int OUT_COMPUTE_STATISTICS_NAME          = 1;
    /**
     * Rows come from each registered datasource of the dbid and instance that matches the
     * threshold and alert views, outer-joined to the table function and ordered by metric id. A
     * datasource without computed statistics appears with null statistic columns.
     */
    public static final int OUT_COMPUTE_STATISTICS_COLUMN        = 2;
    public static final int OUT_COMPUTE_STATISTICS_ID            = 3;
    /**
     * The datasource guid here is the raw column, not hex text.
     */
    public static final int OUT_COMPUTE_STATISTICS_GUID          = 4;
    /**
     * The subinterval code is converted from raw with utl_raw.cast_to_varchar2.
     */
    public static final int OUT_COMPUTE_STATISTICS_SUBCODE       = 5;
    public static final int OUT_COMPUTE_STATISTICS_SAMPLES       = 6;
    public static final int OUT_COMPUTE_STATISTICS_MIN           = 7;
    public static final int OUT_COMPUTE_STATISTICS_AVG           = 8;
    public static final int OUT_COMPUTE_STATISTICS_STDDEV        = 9;
    public static final int OUT_COMPUTE_STATISTICS_MAX           = 10;
    public static final int OUT_COMPUTE_STATISTICS_PCT25         = 11;
    public static final int OUT_COMPUTE_STATISTICS_PCT50         = 12;
    public static final int OUT_COMPUTE_STATISTICS_PCT75         = 13;
    public static final int OUT_COMPUTE_STATISTICS_PCT90         = 14;
    public static final int OUT_COMPUTE_STATISTICS_PCT95         = 15;
    public static final int OUT_COMPUTE_STATISTICS_PCT99         = 16;
    public static final int OUT_COMPUTE_STATISTICS_TAILSAMPLES   = 17;
    public static final int OUT_COMPUTE_STATISTICS_FIT           = 18;
    /**
     * As in the other statistics queries, nvl maps missing values of the two highest percentiles
     * to -1.
     */
    public static final int OUT_COMPUTE_STATISTICS_PCT999        = 19;
    public static final int OUT_COMPUTE_STATISTICS_PCT9999       = 20;
    /**
     * Column 21 calls data_and_model_ok with the literal 'SIGLVL' and the float 0.95, appended as
     * the text 0.95 when the class initializes. The sample count and fit quality are passed with
     * nvl defaults of 0, so datasources without statistics still get a verdict computed from
     * zeros.
     */
    public static final int OUT_COMPUTE_STATISTICS_DATAOK        = 21;

    /** create a static baseline, input */
    public static final int IN_CREATE_STATIC_DBID               = 1;
    /**
     * CMD_CREATE_STATIC stores the target uid from binds 1 and 2 and the name from bind 3 in
     * locals, so the lookup after the create reuses them without rebinding.
     */
    public static final int IN_CREATE_STATIC_INSTANCENUM        = 2;
    public static final int IN_CREATE_STATIC_NAME               = 3;
    /**
     * Binds 4 to 6 go straight to create_baseline_static as subinterval_key_in, interval_begin_in
     * and interval_end_in.
     */
    public static final int IN_CREATE_STATIC_SUBDIVIDEDBY       = 4;
    public static final int IN_CREATE_STATIC_INTERVALBEGIN      = 5;
    public static final int IN_CREATE_STATIC_INTERVALEND        = 6;

    /** create a static baseline */
    public static final String CMD_CREATE_STATIC = new StringBuffer()
        .append("declare l_target_uid dbsnmp.mgmt_bsln_baselines.target_uid%type := dbsnmp.mgmt_bsln.target_uid(?, ?); ")
        .append("l_name dbsnmp.mgmt_bsln_baselines.name%type := ?; ")
        .append("begin ")
        .append("dbsnmp.mgmt_bsln.create_baseline_static(target_uid_in => l_target_uid, ")
        .append("name_in => l_name, ")
        .append("subinterval_key_in => ?, ")
        .append("interval_begin_in => ?, ")
        .append("interval_end_in => ?); ")
        .append("select b.status, b.bsln_guid ")
        .append("into ?, ? ")
        .append("from dbsnmp.mgmt_bsln_baselines b ")
        .append("where b.name = l_name ")
        .append("and b.target_uid = l_target_uid; ")
        .append("commit; ")
        .append("end;")
        .toString ();

    /** create a static baseline, output */
    public static final int OUT_CREATE_STATIC_STATUS = 7;
    /**
     * After the create, the block selects status and guid of the row with that name and target
     * into binds 7 and 8, then commits, so the new baseline is committed within the same call. If
     * create_baseline_static raises, neither the select nor the commit runs.
     */
    public static final int OUT_CREATE_STATIC_GUID   = 8;

    /** create a rolling baseline, input */
    public static final int IN_CREATE_ROLLING_DBID          = 1;
    public static final int IN_CREATE_ROLLING_INSTANCENUM   = 2;
    /**
     * CMD_CREATE_ROLLING has no name bind. update_moving_window receives the target uid, the
     * subinterval key from bind 3 and the day count from bind 4.
     */
    public static final int IN_CREATE_ROLLING_SUBDIVIDEDBY  = 3;
    public static final int IN_CREATE_ROLLING_INTERVALDAYS  = 4;

    /** create a rolling baseline */
    public static final String CMD_CREATE_ROLLING = new StringBuffer()
        .append("declare l_target_uid dbsnmp.mgmt_bsln_baselines.target_uid%type := dbsnmp.mgmt_bsln.target_uid(?, ?); ")
        .append("begin ")
        .append("dbsnmp.mgmt_bsln.update_moving_window(target_uid_in => l_target_uid, ")
        .append("subinterval_key_in => ?, ")
        .append("interval_days_in => ?); ")
        .append("select b.name, b.status, b.bsln_guid ")
        .append("into ?, ?, ? ")
        .append("from dbsnmp.mgmt_bsln_baselines b ")
        .append("where b.name = '").append(BASELINENAME_ROLLING).append("' ")
        .append("and b.target_uid = l_target_uid; ")
        .append("commit; ")
        .append("end;")
        .toString ();

    /** create a rolling baseline, output */
    public static final int OUT_CREATE_ROLLING_NAME   = 5;
    /**
     * Outputs 5 to 7 come from a select into on the row named BASELINENAME_ROLLING. If no such row
     * exists, select into raises no_data_found and the commit after it does not run.
     */
    public static final int OUT_CREATE_ROLLING_STATUS = 6;
    public static final int OUT_CREATE_ROLLING_GUID   = 7;

    /** retrieve baseline statistics from the statistics table, input */
    public static final int IN_RETRIEVE_STATISTICS_BASELINEGUID   = 1;
    /**
     * Both retrieve-statistics commands take the baseline guid and then the datasource guid as hex
     * strings, converted by hextoraw. Rows come back ordered by compute_date.
     */
    public static final int IN_RETRIEVE_STATISTICS_DATASOURCEGUID = 2;

    /** retrieve baseline statistics from the statistics table */
    public static final String CMD_RETRIEVE_STATISTICS = new StringBuffer()
        .append("select utl_raw.cast_to_varchar2(s.subinterval_code), ")
            .append("s.sample_count, s.minimum, s.average, s.sdev, s.maximum, ")
            .append("s.pctile_25, s.pctile_50, s.pctile_75, s.pctile_90, s.pctile_95, s.est_pctile_99, ")
            .append("s.est_sample_count, s.est_fit_quality, ")
            .append("nvl(s.est_pctile_999, -1), nvl(s.est_pctile_9999, -1) ")
            .append("from dbsnmp.mgmt_bsln_statistics s ")
            .append("where s.bsln_guid = hextoraw(?) and s.datasource_guid = hextoraw(?) order by s.compute_date")
        .toString ();

    /** retrieve baseline statistics from the statistics table, raw subinterval code */
    public static final String CMD_RETRIEVE_STATISTICS_11G = new StringBuffer()
        .append("select s.subinterval_code, ")
            .append("s.sample_count, s.minimum, s.average, s.sdev, s.maximum, ")
            .append("s.pctile_25, s.pctile_50, s.pctile_75, s.pctile_90, s.pctile_95, s.est_pctile_99, ")
            .append("s.est_sample_count, s.est_fit_quality, ")
            .append("nvl(s.est_pctile_999, -1), nvl(s.est_pctile_9999, -1) ")
            .append("from dbsnmp.mgmt_bsln_statistics s ")
            .append("where s.bsln_guid = hextoraw(?) and s.datasource_guid = hextoraw(?) order by s.compute_date")
        .toString ();

    /** retrieve baseline statistics from the statistics table, output */
    public static final int OUT_RETRIEVE_STATISTICS_SUBCODE       = 1;
    /**
     * The first column is the only difference between the two retrieve commands:
     * CMD_RETRIEVE_STATISTICS converts the subinterval code with utl_raw.cast_to_varchar2, while
     * CMD_RETRIEVE_STATISTICS_11G returns the raw value. All other positions are shared.
     */
    public static final int OUT_RETRIEVE_STATISTICS_SAMPLES       = 2;
    public static final int OUT_RETRIEVE_STATISTICS_MIN           = 3;
    public static final int OUT_RETRIEVE_STATISTICS_AVG           = 4;
    public static final int OUT_RETRIEVE_STATISTICS_STDDEV        = 5;
    public static final int OUT_RETRIEVE_STATISTICS_MAX           = 6;
    public static final int OUT_RETRIEVE_STATISTICS_PCT25         = 7;
    public static final int OUT_RETRIEVE_STATISTICS_PCT50         = 8;
    public static final int OUT_RETRIEVE_STATISTICS_PCT75         = 9;
    public static final int OUT_RETRIEVE_STATISTICS_PCT90         = 10;
    public static final int OUT_RETRIEVE_STATISTICS_PCT95         = 11;
    public static final int OUT_RETRIEVE_STATISTICS_PCT99         = 12;
    public static final int OUT_RETRIEVE_STATISTICS_TAILSAMPLES   = 13;
    public static final int OUT_RETRIEVE_STATISTICS_FIT           = 14;
    /**
     * Positions 15 and 16 read -1 where the stored percentile is null, because of the nvl in the
     * select list.
     */
    public static final int OUT_RETRIEVE_STATISTICS_PCT999        = 15;
    public static final int OUT_RETRIEVE_STATISTICS_PCT9999       = 16;

    /** activation of a baseline, input */
    public static final int IN_ACTIVATE_DBID          = 1;
    public static final int IN_ACTIVATE_INSTANCENUM   = 2;
    public static final int IN_ACTIVATE_NAME          = 3;
    /**
     * CMD_ACTIVATE binds dbid, instance number and name in that order and computes the target uid
     * inline. Neither this block nor CMD_DEACTIVATE issues a commit, unlike the create commands.
     */
    public static final String CMD_ACTIVATE = new StringBuffer()
        .append("begin ")
        .append("dbsnmp.mgmt_bsln.activate_baseline(target_uid_in => dbsnmp.mgmt_bsln.target_uid(?, ?), ")
        .append("name_in => ?); ")
        .append("end;")
        .toString ();

    /** deactivation of a baseline, input */
    public static final int IN_DEACTIVATE_DBID          = 1;
    public static final int IN_DEACTIVATE_INSTANCENUM   = 2;
    public static final int IN_DEACTIVATE_NAME          = 3;
    /**
     * Same bind layout as CMD_ACTIVATE, but it calls deactivate_baseline.
     */
    public static final String CMD_DEACTIVATE = new StringBuffer()
        .append("begin ")
        .append("dbsnmp.mgmt_bsln.deactivate_baseline(target_uid_in => dbsnmp.mgmt_bsln.target_uid(?, ?), ")
        .append("name_in => ?); ")
        .append("end;")
        .toString ();

    /** Dropping a baseline: deactivates it, ignoring errors, then drops it. Input */
    public static final int IN_DROP_DBID          = 1;
    public static final int IN_DROP_INSTANCENUM   = 2;
    public static final int IN_DROP_NAME          = 3;
    /**
     * The inner block discards every exception from deactivate_baseline, so the drop goes ahead
     * whether or not deactivation succeeded. An exception from drop_baseline is not caught and
     * reaches the caller. Binds follow the same dbid, instance, name order.
     */
    public static final String CMD_DROP = new StringBuffer()
        .append("declare l_target_uid dbsnmp.mgmt_bsln_baselines.target_uid%type := dbsnmp.mgmt_bsln.target_uid(?, ?); ")
        .append("l_bsln_name dbsnmp.mgmt_bsln_baselines.name%type := ?; ")
        .append("begin ")
        .append("begin ")
        .append("dbsnmp.mgmt_bsln.deactivate_baseline(target_uid_in => l_target_uid, name_in => l_bsln_name); ")
        .append("exception when others then null; ")
        .append("end; ")
        .append("dbsnmp.mgmt_bsln.drop_baseline(target_uid_in => l_target_uid, name_in => l_bsln_name); ")
        .append("end;")
        .toString ();

    /** Retrieve registered thresholds for a baseline, input */
    public static final int IN_LOAD_REGISTERED_BASELINE       = 1;
    /**
     * In CMD_LOAD_REGISTERED the baseline name is bind 1 and the dbid and instance number follow,
     * the reverse of most commands here, because b.name = ? comes first in the where clause.
     */
    public static final int IN_LOAD_REGISTERED_DBID           = 2;
    public static final int IN_LOAD_REGISTERED_INSTANCENUMBER = 3;

    /** Retrieve registered thresholds for a baseline */
    public static final String CMD_LOAD_REGISTERED = new StringBuffer()
        .append("select m.metric_name, m.metric_column, m.metric_id, m.datasource_guid, ")
        .append("nvl(tb.threshold_method, 'NULL') threshold_method, ")
        .append("tb.warning_param, tb.critical_param, tb.num_occurrences, tb.fail_action ")
        .append("from (select a.internal_metric_category metric_name, a.internal_metric_name metric_column, ")
        .append("ds.metric_id metric_id, b.bsln_guid, ds.datasource_guid ")
        .append("from dbsnmp.mgmt_bsln_baselines b, dbsnmp.mgmt_bsln_datasources ds, ")
        .append("v$alert_types a, v$threshold_types ta, dbsnmp.mgmt_bsln_metrics e ")
        .append("where b.name = ? ")
        .append("and b.target_uid = ds.target_uid ")
        .append("and ds.dbid = ? ")
        .append("and ds.instance_num = ? ")
        .append("and ds.metric_id = ta.metrics_id ")
        .append("and e.metric_uid = ds.metric_uid ")
        .append("and ta.alert_reason_id = a.reason_id) m, ")
        .append("dbsnmp.mgmt_bsln_threshold_parms tb ")
        .append("where tb.bsln_guid(+) = m.bsln_guid ")
        .append("and tb.datasource_guid(+) = m.datasource_guid")
        .toString ();

    /** Retrieve registered thresholds for a baseline, output */
    public static final int OUT_LOAD_REGISTERED_NAME        = 1;
    public static final int OUT_LOAD_REGISTERED_COLUMN      = 2;
    public static final int OUT_LOAD_REGISTERED_ID          = 3;
    /**
     * The datasource guid is returned raw, without rawtohex.
     */
    public static final int OUT_LOAD_REGISTERED_GUID        = 4;
    /**
     * The outer join keeps datasources that have no threshold row. nvl turns their method into the
     * four-letter text 'NULL', while warning, critical, occurrences and fail action stay SQL null.
     */
    public static final int OUT_LOAD_REGISTERED_METHOD      = 5;
    public static final int OUT_LOAD_REGISTERED_WARNING     = 6;
    public static final int OUT_LOAD_REGISTERED_CRITICAL    = 7;
    public static final int OUT_LOAD_REGISTERED_OCCURRENCES = 8;
    public static final int OUT_LOAD_REGISTERED_FAILACTION  = 9;

    /** set threshold parameters */
    public static final String CMD_SETTHRESHOLDS(int dataSrcC)
    {
        // CMD_SETTHRESHOLDS first resolves the baseline guid from binds 1 to 3 (dbid, instance
        // number, name) with select into. If no baseline matches, no_data_found is raised before
        // any threshold is set.
        StringBuffer cmd = new StringBuffer()
            .append("declare ")
            .append("l_bsln_guid dbsnmp.mgmt_bsln_baselines.bsln_guid%type; ")
            .append("begin ")
            .append("select b.bsln_guid ")
            .append("into l_bsln_guid ")
            .append("from dbsnmp.mgmt_bsln_baselines b ")
            .append("where b.target_uid = dbsnmp.mgmt_bsln.target_uid(?, ?) ")
            .append("and b.name = ?; ");
        // Adds one set_threshold_parameters call per datasource, each with six placeholders in the
        // order datasource guid, method, warning, critical, occurrences, fail action.
        for (int dataSrcI = 0; dataSrcI < dataSrcC; dataSrcI++)
        {
            // Every call shares l_bsln_guid from the lookup. The datasource guid is passed as hex
            // text and converted with hextoraw.
            cmd.append("dbsnmp.mgmt_bsln.set_threshold_parameters(")
            .append("bsln_guid_in => l_bsln_guid, ")
            .append("ds_guid_in => hextoraw(?), ")
            .append("threshold_method_in => ?, ")
            .append("warning_param_in => ?, ")
            .append("critical_param_in => ?, ")
            .append("num_occurs_in => ?, ")
            .append("fail_action_in => ?); ");
        }
        // Like the register block, this block has no commit of its own, and a failing call stops
        // the remaining ones.
        return cmd.append("end;").toString ();
    }
    /** set threshold parameters, input */
    public static final int IN_SETTHRESHOLDS_DBID        = 1;
    public static final int IN_SETTHRESHOLDS_INSTANCENUM = 2;
    public static final int IN_SETTHRESHOLDS_BASELINE    = 3;
    /**
     * ONCE is the number of leading binds (three), not a position, and equals BASELINE because the
     * name is the last fixed bind.
     */
    public static final int IN_SETTHRESHOLDS_ONCE        = 3;
    /**
     * Positions 1 to 6 from here on are offsets within one datasource's group, not absolute binds.
     */
    public static final int IN_SETTHRESHOLDS_DATASOURCE  = 1;
    public static final int IN_SETTHRESHOLDS_METHOD      = 2;
    public static final int IN_SETTHRESHOLDS_WARNING     = 3;
    public static final int IN_SETTHRESHOLDS_CRITICAL    = 4;
    public static final int IN_SETTHRESHOLDS_OCCURRENCES = 5;
    public static final int IN_SETTHRESHOLDS_FAILACTION  = 6;
    /**
     * REPEATING is the group size of six. Field k of datasource i, counting from 0, sits at ONCE +
     * i * REPEATING + k; for example, the warning of the second datasource is 3 + 6 + 3 = 12.
     */
    public static final int IN_SETTHRESHOLDS_REPEATING   = 6;

    /** is collection enabled? */
    public static final String CMD_COLLECTIONENABLED = new StringBuffer()
        .append("select decode(dbsnmp.mgmt_bsln.is_enabled, 1, 'true', 'false') from dual")
        .toString ();

    /** is collection enabled?, output */
    public static final int OUT_COLLECTIONENABLED_YES = 1;

    /** get accumulation and retention days */
    public static final String CMD_RETENTION = new StringBuffer()
        .append("declare ")
        .append("l_retention_size number := 0; ")
        .append("l_retention_begin date; ")
        .append("l_accumulation_size number := 0; ")
        .append("begin ")
        .append("for control in (").append("select sysdate - retention retention_begin, extract(day from retention) retention_size from dba_hist_wr_control) loop ")
        .append("l_retention_begin := control.retention_begin; ")
        .append("l_retention_size := control.retention_size; ")
        .append("end loop; ")
        .append("if l_retention_size > 0 then ")
        .append("for flushed in (select round(sysdate - min(d.end_time)) accumulation_size from dba_hist_sysmetric_history d ")
        .append("where d.end_time >= l_retention_begin) loop ")
        .append("l_accumulation_size := flushed.accumulation_size; ")
        .append("end loop; ")
        .append("end if; ")
        .append("? := l_accumulation_size; ")
        .append("? := l_retention_size; ")
        .append("end;")
        .toString ();

    /** get accumulation and retention days, output */
    public static final int OUT_RETENTION_ACCUMULATION = 1;
    /**
     * CMD_RETENTION has no inputs. Its loop over dba_hist_wr_control keeps the last row's values,
     * taking the day part of the retention interval. Accumulation is computed only when that is
     * above 0: sysdate minus the oldest end_time inside the retention window, rounded. Example: 8
     * days of retention and an oldest sample 3.6 days old give 4. With no samples in the window,
     * min returns null and the accumulation output is null; with zero retention it stays 0.
     */
    public static final int OUT_RETENTION_RETENTION = 2;

    /** enable or disable collection, input */
    public static final int IN_ENABLECOLLECTION_YES = 1;

    /** enable or disable collection */
    public static final String CMD_ENABLECOLLECTION = new StringBuffer()
        .append("declare ")
        .append("l_stmt varchar2(64) := 'alter system set \"_awr_flush_threshold_metrics\" = '; ")
        .append("l_to_enable varchar2(12) := ?; ")
        .append("l_enabled varchar2(12) := 'false'; ")
        .append("l_persistent varchar2(12) := 'true'; ")
        .append("l_retention_size number := 0; ")
        .append("l_retention_begin date; ")
        .append("l_accumulation_size number := 0; ")
        // Set the flush parameter, falling back to memory scope if it cannot be persisted
        .append("begin ")
        .append("begin ")
        .append("execute immediate (l_stmt || l_to_enable || ' scope = both'); ")
        .append("exception when others then ")
        .append("execute immediate (l_stmt || l_to_enable || ' scope = memory'); ")
        .append("l_persistent := 'false'; ")
        .append("end; ")
        // Enable or disable baseline collection
        .append("if lower(l_to_enable) = 'true' then ")
        .append("dbsnmp.mgmt_bsln.enable; ")
        .append("else ")
        .append("dbsnmp.mgmt_bsln.disable; ")
        .append("end if; ")
        // Compute the output values
        .append("if dbsnmp.mgmt_bsln.is_enabled = dbsnmp.mgmt_bsln.K_TRUE then ")
        .append("l_enabled := 'true'; ")
        .append("end if; ")
        .append("? := l_enabled; ")
        .append("for control in (").append("select sysdate - retention retention_begin, extract(day from retention) retention_size from dba_hist_wr_control) loop ")
        .append("l_retention_begin := control.retention_begin; ")
        .append("l_retention_size := control.retention_size; ")
        .append("end loop; ")
        .append("if l_retention_size > 0 then ")
        .append("for flushed in (select round(sysdate - min(d.end_time)) accumulation_size from dba_hist_sysmetric_history d ")
        .append("where d.end_time >= l_retention_begin) loop ")
        .append("l_accumulation_size := flushed.accumulation_size; ")
        .append("end loop; ")
        .append("end if; ")
        .append("? := l_accumulation_size; ")
        .append("? := l_retention_size; ")
        .append("? := l_persistent; ")
        .append("end;")
        .toString ();

    /** enable or disable collection, output */
    public static final int OUT_ENABLECOLLECTION_YES = 2;
    /**
     * In CMD_ENABLECOLLECTION, placeholder 1 is the input text, 2 is the enabled flag, 3 and 4 are
     * accumulation and retention days computed as in CMD_RETENTION, and 5 is persistence.
     * CMD_RETENTION puts the same two day values at 1 and 2, so the constants are not
     * interchangeable. The enabled flag is 'true' only when is_enabled equals K_TRUE after the
     * call, so it reports the resulting state rather than echoing the input.
     */
    public static final int OUT_ACCUMULATION_DAYS = 3;
    /**
     * The input text is appended to the alter system statement and compared with 'true' through
     * lower(), so 'TRUE' enables collection and any other value disables it.
     */
    public static final int OUT_RETENTION_DAYS = 4;
    /**
     * The parameter is first set with scope = both. On any exception it is retried with scope =
     * memory and this output becomes 'false'; if the retry also fails, the exception propagates
     * and no outputs are set.
     */
    public static final int OUT_PERSISTENT = 5;

    /** load all metric ids and datasource guids, input */
    public static final int IN_ALLMETRICS_DBID = 1;
    /**
     * CMD_ALLMETRICS uses the two target keys only inside the datasource_guid expression. DISTINCT
     * applies across guid, category, name and metric id together.
     */
    public static final int IN_ALLMETRICS_INSTANCENUM = 2;

    /** load all metric ids and datasource guids */
    public static final String CMD_ALLMETRICS = new StringBuffer()
        .append("select distinct dbsnmp.mgmt_bsln.datasource_guid(dbsnmp.mgmt_bsln.target_uid(?, ?), e.metric_uid) datasource_guid, ")
        .append("a.internal_metric_category, a.internal_metric_name, ")
        .append("t.metrics_id ")
        .append("from v$alert_types a, v$threshold_types t, ")
        .append("dbsnmp.mgmt_bsln_metrics e ")
        .append("where a.reason_id = t.alert_reason_id ")
        .append("and dbsnmp.mgmt_bsln.metric_uid(t.metrics_id) = e.metric_uid")
        .toString ();

    /** load all metric ids and datasource guids, output */
    public static final int OUT_ALLMETRICS_GUID = 1;
    /**
     * The guid is the first column here, before the metric name and column, unlike
     * CMD_LOADALL_DATASRCS.
     */
    public static final int OUT_ALLMETRICS_NAME = 2;
    public static final int OUT_ALLMETRICS_COLUMN = 3;
    public static final int OUT_ALLMETRICS_ID = 4;

    /** Database datasource values of the last hour for the current target, obtained via v$ */
    public static final String CMD_DB_DS_LAST_HOUR = new StringBuffer()
        .append("select rawtohex(ds.datasource_guid), ")
        .append("d.value, d.end_time, d.metric_id, b.subinterval_key, ")
        .append("utl_raw.cast_to_varchar2(dbsnmp.mgmt_bsln.subinterval_code(b.subinterval_key, d.end_time)) ")
        .append("from dbsnmp.mgmt_bsln_baselines b, dbsnmp.mgmt_bsln_datasources ds, v$sysmetric_history d ")
        .append("where b.target_uid = dbsnmp.mgmt_bsln.this_target_uid ")
        .append("and b.status = '").append("ACTIVE").append("' ")
        .append("and ds.target_uid = b.target_uid ")
        .append("and d.metric_id = ds.metric_id ")
        .append("and d.group_id = 2 ")
        .append("and d.end_time >= sysdate-1/24 ")
        .append("order by d.end_time")
        .toString ();

    /** Database datasource values of the last hour for the current target, output */
    public static final int COL_DB_DS_LAST_HOUR_GUID                    = 1;
    /**
     * These positions read CMD_DB_DS_LAST_HOUR, which has no binds: the target comes from
     * dbsnmp.mgmt_bsln.this_target_uid and only baselines with status 'ACTIVE' qualify. Samples
     * come from v$sysmetric_history with end_time at or after sysdate - 1/24, one twenty-fourth of
     * a day, which is the last hour, ordered by end_time.
     */
    public static final int COL_DB_DS_LAST_HOUR_VALUE                   = 2;
    public static final int COL_DB_DS_LAST_HOUR_TIME                    = 3;
    public static final int COL_DB_DS_LAST_HOUR_METRIC_ID               = 4;
    /**
     * The subinterval key of the active baseline is repeated on each row, next to the code derived
     * from it in column 6.
     */
    public static final int COL_DB_DS_LAST_HOUR_SUBINTERVAL_KEY         = 5;
    /**
     * The code is computed from each sample's own end_time, so samples within the hour can fall
     * into different subintervals.
     */
    public static final int COL_DB_DS_LAST_HOUR_SUBINTERVAL_CODE        = 6;

    /** Current database datasource values for the current target, obtained via v$ */
    public static final String CMD_DB_DS_LAST_MINUTE = new StringBuffer()
        .append("select rawtohex(ds.datasource_guid), ")
        .append("d.value, d.end_time, d.metric_id, b.subinterval_key, ")
        .append("utl_raw.cast_to_varchar2(dbsnmp.mgmt_bsln.subinterval_code(b.subinterval_key, d.end_time)) ")
        .append("from dbsnmp.mgmt_bsln_baselines b, dbsnmp.mgmt_bsln_datasources ds, v$sysmetric d ")
        .append("where b.target_uid = dbsnmp.mgmt_bsln.this_target_uid ")
        .append("and b.status = '").append("ACTIVE").append("' ")
        .append("and ds.target_uid = b.target_uid ")
        .append("and d.metric_id = ds.metric_id ")
        .append("and d.group_id = 2")
        .toString ();

    /** Current database datasource values for the current target, output */
    public static final int COL_DB_DS_LAST_MINUTE_GUID                    = 1;
    /**
     * CMD_DB_DS_LAST_MINUTE shares the six columns and filters of the last-hour query but reads
     * v$sysmetric, with no time filter and no ordering, so row order is unspecified.
     */
    public static final int COL_DB_DS_LAST_MINUTE_VALUE                   = 2;
    public static final int COL_DB_DS_LAST_MINUTE_TIME                    = 3;
    public static final int COL_DB_DS_LAST_MINUTE_METRIC_ID               = 4;
    public static final int COL_DB_DS_LAST_MINUTE_SUBINTERVAL_KEY         = 5;
    public static final int COL_DB_DS_LAST_MINUTE_SUBINTERVAL_CODE        = 6;

    /** Datasource values over the given historical date range, obtained via dba_hist_sysmetric_history, input */
    public static final int IN_DB_DS_HISTORIC_SUBDIVIDE_BY = 1;
    /**
     * In CMD_DB_DS_HISTORIC the subdivision key is bind 1 because its placeholder sits in the
     * select list, ahead of the where-clause binds for dbid, instance number and the time range.
     */
    public static final int IN_DB_DS_HISTORIC_DBID = 2;
    public static final int IN_DB_DS_HISTORIC_INSTANCE_NUM = 3;
    /**
     * The range uses between, so both end points are included, the same as the values cursor of
     * CMD_DATASOURCE_TRENDS.
     */
    public static final int IN_DB_DS_HISTORIC_BEGIN_TIME = 4;
    public static final int IN_DB_DS_HISTORIC_END_TIME = 5;

    /** Datasource values over the given historical date range, ordered by end time */
    public static final String CMD_DB_DS_HISTORIC = new StringBuffer()
        .append("select rawtohex(ds.datasource_guid), ")
        .append("d.value, d.end_time, d.metric_id, ")
        .append("utl_raw.cast_to_varchar2(dbsnmp.mgmt_bsln.subinterval_code(?,d.end_time)) ")
        .append("from dbsnmp.mgmt_bsln_datasources ds, dba_hist_sysmetric_history d ")
        .append("where ds.dbid = ? ")
        .append("and ds.instance_num = ? ")
        .append("and d.dbid = ds.dbid ")
        .append("and d.instance_number = ds.instance_num ")
        .append("and d.metric_id = ds.metric_id ")
        .append("and d.group_id = 2 ")
        .append("and d.end_time between ? and ? ")
        .append("order by d.end_time")
        .toString ();

    /** Datasource values over the given historical date range, output */
    public static final int OUT_DB_DS_HISTORIC_GUID        = 1;
    /**
     * The guid is hex text from rawtohex, unlike CMD_DB_DS_STATS, which returns it raw.
     */
    public static final int OUT_DB_DS_HISTORIC_VALUE       = 2;
    public static final int OUT_DB_DS_HISTORIC_TIME        = 3;
    public static final int OUT_DB_DS_HISTORIC_METRIC_ID   = 4;
    /**
     * Column 5 is the subinterval code for bind 1's key at each sample's end_time. Unlike the
     * last-hour query, the key itself is not returned.
     */
    public static final int OUT_DB_DS_HISTORIC_SUBINTERVAL = 5;

    /** Datasource statistics of the active baseline for this target, input */
    public static final int IN_DB_DS_STATS_DBID = 1;
    /**
     * CMD_DB_DS_STATS binds only the two target keys. It returns statistics rows of every
     * datasource for each baseline of the target whose status is 'ACTIVE', ordered by
     * compute_date.
     */
    public static final int IN_DB_DS_STATS_INSTANCE_NUM = 2;

    /** Datasource statistics of the active baseline for this target */
    public static final String CMD_DB_DS_STATS = new StringBuffer()
        .append("select s.datasource_guid, utl_raw.cast_to_varchar2(s.subinterval_code), ")
            .append("s.sample_count, s.minimum, s.average, s.sdev, s.maximum, ")
            .append("s.pctile_25, s.pctile_50, s.pctile_75, s.pctile_90, s.pctile_95, ")
            .append("s.est_pctile_99, s.est_sample_count, s.est_fit_quality, ")
            .append("nvl(s.est_pctile_999, -1), nvl(s.est_pctile_9999, -1) ")
            .append("from dbsnmp.mgmt_bsln_baselines b, dbsnmp.mgmt_bsln_statistics s ")
            .append("where b.target_uid = dbsnmp.mgmt_bsln.target_uid(?, ?) ")
            .append("and b.status = '").append("ACTIVE").append("' ")
            .append("and s.bsln_guid = b.bsln_guid ")
            .append("order by s.compute_date")
        .toString ();

    /** Datasource statistics of the active baseline for this target, output */
    public static final int OUT_DB_DS_STATS_GUID = 1;
    /**
     * Column 1 is the raw datasource guid, and the subinterval code at 2 is converted to varchar2.
     * The remaining positions sit one further on than in the retrieve commands.
     */
    public static final int OUT_DB_DS_STATS_SUBINTERVAL = 2;
    public static final int OUT_DB_DS_STATS_SAMPLES = 3;
    public static final int OUT_DB_DS_STATS_MIN = 4;
    public static final int OUT_DB_DS_STATS_AVG = 5;
    public static final int OUT_DB_DS_STATS_STDDEV = 6;
    public static final int OUT_DB_DS_STATS_MAX = 7;
    public static final int OUT_DB_DS_STATS_PCT25 = 8;
    public static final int OUT_DB_DS_STATS_PCT50 = 9;
    public static final int OUT_DB_DS_STATS_PCT75 = 10;
    public static final int OUT_DB_DS_STATS_PCT90 = 11;
    public static final int OUT_DB_DS_STATS_PCT95 = 12;
    public static final int OUT_DB_DS_STATS_PCT99 = 13;
    public static final int OUT_DB_DS_STATS_TAILSAMPLES = 14;
    public static final int OUT_DB_DS_STATS_FIT = 15;
    /**
     * Positions 16 and 17 read -1 in place of a null est_pctile_999 or est_pctile_9999, through
     * nvl.
     */
    public static final int OUT_DB_DS_STATS_PCT999 = 16;
    public static final int OUT_DB_DS_STATS_PCT9999 = 17;

    /** Hidden constructor for utility class */
    private RdbmsBaselineSQLList () {}
}
