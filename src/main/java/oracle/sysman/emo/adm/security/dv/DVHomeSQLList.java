/*
 * Holds SQL text and stored-procedure call strings for a Database Vault summary page: instance
 * identity, the option's status, counts of enabled and disabled realms and command rules, failure
 * and policy-change counts, ranked lists, per-object, per-user and per-host time series for
 * graphs, current alerts for a target, and calls that switch the option on or off. Most queries
 * come in up to three forms. The unsuffixed form reads dvsys.audit_trail$ or SYS.DBA_AUDIT_TRAIL,
 * the _12c form adds rows from both a dvsys view and a sys view, and the _18c form reads audsys in
 * place of sys. The class keeps no state and runs nothing: callers pick a form, prepare the text
 * and bind every placeholder themselves. Windowed counts and rankings take a number of days per
 * placeholder, so combined forms need that value once per branch, and the action-filtered graph
 * series take three action codes per branch.
 */
package oracle.sysman.emo.adm.security.dv;

/**
 * Every member is a public static final String initialised from a literal, so each is a
 * compile-time constant that Java copies into any class reading it; after editing a query, the
 * classes that use it must be recompiled as well or they keep the old text.
 */
public class DVHomeSQLList
{
	
	/**
	 * No binds; returns a single row for the connected instance with two columns, the instance
	 * name first and the host name second.
	 */
	public static final String instanceInfo = "select instance_name,host_name from v$instance";
	/**
	 * No binds. The CASE turns the option value into a label: 'TRUE' gives ENABLED, while 'FALSE'
	 * and any other value, including null, give DISABLED, so the first column only ever holds one
	 * of those two words. The second column is the database date minus one day; for example, a
	 * SYSDATE of noon on one day yields noon on the day before.
	 */
	public static final String status = "select case when value = 'TRUE' then 'ENABLED' when value = 'FALSE' then 'DISABLED' else 'DISABLED' end as state, sysdate-1 from v$option where parameter='Oracle Database Vault'";
	/**
	 * No binds; counts realms whose enabled flag is exactly 'Y'. COUNT(*) returns one row holding
	 * 0, not an empty result, when nothing matches.
	 */
	public static final String activeRealmCount = "select count(*) from dvsys.dv$realm where enabled='Y'";
	/**
	 * Same shape as the enabled-realm count, applied to command rules; one row, 0 when none match.
	 */
	public static final String activeCommandRuleCount = "select count(*) from dvsys.dv$command_rule where enabled='Y'";
	/**
	 * Counts only rows flagged exactly 'N', so the enabled and disabled realm counts together
	 * cover just the rows carrying one of those two flags.
	 */
	public static final String nonActiveRealmCount = "select count(*) from dvsys.dv$realm where enabled='N'";
	/**
	 * Command-rule counterpart of the disabled-realm count, with the same rule on the 'N' flag.
	 */
	public static final String nonActiveCommandRuleCount = "select count(*) from dvsys.dv$command_rule where enabled='N'";
	/**
	 * One bind, the window length in days, which is subtracted from SYSDATE. Binding 7 counts
	 * failed entries (returncode other than 0) stamped between seven days ago and now, and BETWEEN
	 * includes both ends. Because Oracle date arithmetic works in days, binding 0.5 gives the last
	 * twelve hours.
	 */
	public static final String violationsInLast = "select count(*) from dvsys.audit_trail$ where returncode <> 0 and timestamp between (SYSDATE-?) and SYSDATE";
	/**
	 * Adds two scalar subqueries, each with its own window placeholder, so the caller binds the
	 * same day count twice: first for the dvsys view (returncode, timestamp), then for the sys
	 * view, whose columns are dv_return_code and event_timestamp. The total comes back as one row
	 * from dual in a column named count; for example, 3 failures in one view and 4 in the other
	 * give 7.
	 */
	public static final String violationsInLast_12c = "select ((select count(*) from dvsys.dv$enforcement_audit where returncode <> 0 and timestamp between (SYSDATE-?) and SYSDATE) + (select count(*) from sys.dv$enforcement_audit where dv_return_code <> 0 and event_timestamp between (SYSDATE-?) and SYSDATE)) as count from dual";
	/**
	 * Matches the form above except that the second subquery reads audsys.dv$enforcement_audit
	 * instead of the sys view; the two binds and the count column are the same, so a caller can
	 * switch constants without changing how it binds or reads.
	 */
	public static final String violationsInLast_18c = "select ((select count(*) from dvsys.dv$enforcement_audit where returncode <> 0 and timestamp between (SYSDATE-?) and SYSDATE) + (select count(*) from audsys.dv$enforcement_audit where dv_return_code <> 0 and event_timestamp between (SYSDATE-?) and SYSDATE)) as count from dual";
	/**
	 * No binds and no time filter: counts every failed row in the legacy audit table.
	 */
	public static final String violationsInLastAll = "select count(*) from dvsys.audit_trail$ where returncode <> 0 ";
	/**
	 * Unwindowed sum of failed rows from both enforcement views; no binds, and the result is read
	 * from the column count.
	 */
	public static final String violationsInLastAll_12c = "select ((select count(*) from dvsys.dv$enforcement_audit where returncode <> 0 )+  (select count(*) from sys.dv$enforcement_audit where dv_return_code <> 0)) as count from dual ";
	/**
	 * One day-count bind. Counts standard audit-trail rows inside the window only when both
	 * conditions hold: the action is one of the seven listed names, and the object owner is DVSYS
	 * or DVF.
	 */
	public static final String policyChangesInLast = "select count(*) from SYS.DBA_AUDIT_TRAIL where timestamp between (SYSDATE-?) and SYSDATE AND  ( ACTION_NAME IN ('INSERT','UPDATE','DELETE','MERGE','PURGE','TRUNCATE','SESSION REC') AND OWNER IN ('DVSYS','DVF') )";
	/**
	 * Two binds of the same day count: the first filters the SYS view on event_timestamp, the
	 * second the DVSYS view on timestamp. No return-code filter is applied here, so every
	 * configuration audit row in the window is counted.
	 */
	public static final String policyChangesInLast_12c = "select ((select count(*) from SYS.DV$CONFIGURATION_AUDIT where event_timestamp between (SYSDATE-?) and SYSDATE  ) + (select count(*) from DVSYS.DV$CONFIGURATION_AUDIT where timestamp between (SYSDATE-?) and SYSDATE )) as count from dual";
	/**
	 * Same as the previous constant with the AUDSYS view in place of SYS; bind order and result
	 * column are unchanged.
	 */
	public static final String policyChangesInLast_18c = "select ((select count(*) from AUDSYS.DV$CONFIGURATION_AUDIT where event_timestamp between (SYSDATE-?) and SYSDATE  ) + (select count(*) from DVSYS.DV$CONFIGURATION_AUDIT where timestamp between (SYSDATE-?) and SYSDATE )) as count from dual";
	/**
	 * Applies the same action and owner filter as the windowed policy-change count to the whole
	 * trail; no binds.
	 */
	public static final String policyChangesInLastAll = "select count(*) from SYS.DBA_AUDIT_TRAIL WHERE   ( ACTION_NAME IN ('INSERT','UPDATE','DELETE','MERGE','PURGE','TRUNCATE','SESSION REC') AND OWNER IN ('DVSYS','DVF') )";
	/**
	 * Total rows of both configuration audit views, with no binds, no window and no return-code
	 * filter.
	 */
	public static final String policyChangesInLastAll_12c = "select ((select count(*) from SYS.DV$CONFIGURATION_AUDIT  ) + (select count(*) from DVSYS.DV$CONFIGURATION_AUDIT )) as count from dual";
	/**
	 * The inner query groups failed rows whose action is 10003 or 10004 by object name and sorts
	 * them by count, highest first. ROWNUM is applied in the outer query only after that sort, so
	 * the highest counts are the ones kept. ROWNUM < 15 allows up to 14 rows; for example, 20
	 * distinct objects yield the 14 with the most failures. No binds.
	 */
	public static final String top5RealmViolatedAll = "select action_object_name, cnt from (select action_object_name,count(*) cnt from dvsys.audit_trail$ where action in (10003,10004) and returncode <> 0 group by action_object_name order by cnt desc) where rownum <15";
	/**
	 * Counts each source separately, renaming dv_action_object_name so both branches share the
	 * column action_object_name, then sums per name before ordering. For example, an object with 5
	 * failures in the sys view and 2 in the dvsys view appears once with cnt 7. No binds, and the
	 * 14-row cap works as in the legacy ranking.
	 */
	public static final String top5RealmViolatedAll_12c = "select * from (select action_object_name, sum(cnt) as cnt from ((select dv_action_object_name as action_object_name,count(*) cnt from sys.dv$enforcement_audit where dv_return_code <> 0 and dv_action_code in (10003,10004) group by dv_action_object_name)  union all  (select action_object_name,count(*) cnt from dvsys.dv$enforcement_audit where returncode <> 0 and action in (10003,10004) group by action_object_name) ) group by action_object_name order by cnt desc) where rownum <15";
	/**
	 * Legacy windowed ranking with one bind, the day count. The bind sits in the inner WHERE, so
	 * only failures inside the window are grouped and ranked.
	 */
	public static final String top5RealmViolated = "select action_object_name, cnt from (select action_object_name,count(*) cnt from dvsys.audit_trail$ where returncode <> 0 and action in (10003,10004) and timestamp between (SYSDATE-?) and SYSDATE group by action_object_name order by cnt desc) where rownum <15";
	/**
	 * Two binds of the same day count: the first for the sys branch's event_timestamp, the second
	 * for the dvsys branch's timestamp. This is the reverse of the branch order in the total-count
	 * queries, but a caller binding one number twice gets the same result either way.
	 */
	public static final String top5RealmViolated_12c = "select * from (select action_object_name, sum(cnt) as cnt from ((select dv_action_object_name as action_object_name,count(*) cnt from sys.dv$enforcement_audit where dv_return_code <> 0 and dv_action_code in (10003,10004) and event_timestamp between (SYSDATE-?) and SYSDATE group by dv_action_object_name)  union  (select action_object_name,count(*) cnt from dvsys.dv$enforcement_audit where returncode <> 0 and action in (10003,10004) and timestamp between (SYSDATE-?) and SYSDATE group by action_object_name) ) group by action_object_name  order by cnt desc) where rownum <15";
	/**
	 * Form of the previous ranking with audsys in the first branch; same two binds in the same
	 * order.
	 */
	public static final String top5RealmViolated_18c = "select * from (select action_object_name, sum(cnt) as cnt from ((select dv_action_object_name as action_object_name,count(*) cnt from audsys.dv$enforcement_audit where dv_return_code <> 0 and dv_action_code in (10003,10004) and event_timestamp between (SYSDATE-?) and SYSDATE group by dv_action_object_name)  union  (select action_object_name,count(*) cnt from dvsys.dv$enforcement_audit where returncode <> 0 and action in (10003,10004) and timestamp between (SYSDATE-?) and SYSDATE group by action_object_name) ) group by action_object_name  order by cnt desc) where rownum <15";
	/**
	 * Command-rule counterpart of the realm ranking, filtering on actions 10005, 10008 and 10011;
	 * no binds, at most 14 rows.
	 */
	public static final String top5CommandRuleViolatedAll = "select action_object_name, cnt from (select action_object_name,count(*) cnt from dvsys.audit_trail$ where action in (10005,10008,10011) and returncode <> 0group by action_object_name order by cnt desc) where rownum <15";
	/**
	 * Here the dvsys branch comes first and the sys branch second. The outer SUM merges both per
	 * object name, so the branch order does not change the result. No binds.
	 */
	public static final String top5CommandRuleViolatedAll_12c = "select * from (select action_object_name, sum(cnt) as cnt from ((select action_object_name,count(*) cnt from dvsys.dv$enforcement_audit where returncode <> 0 and action in (10005,10008,10011) group by action_object_name )  union  (select dv_action_object_name as action_object_name,count(*) cnt from sys.dv$enforcement_audit where dv_return_code <> 0 and dv_action_code in (10005,10008,10011) group by dv_action_object_name)) group by action_object_name  order by cnt desc) where rownum <15";
	/**
	 * One day-count bind in the inner WHERE; the object filter, ranking and 14-row cap are as in
	 * the unwindowed form.
	 */
	public static final String top5CommandRuleViolated = "select action_object_name, cnt from (select action_object_name,count(*) cnt from dvsys.audit_trail$ where returncode <> 0 and action in (10005,10008,10011) and timestamp between (SYSDATE-?) and SYSDATE group by action_object_name order by cnt desc) where rownum <15";
	/**
	 * Two binds of the same day count, dvsys branch first and sys branch second.
	 */
	public static final String top5CommandRuleViolated_12c = "select * from (select action_object_name, sum(cnt) as cnt from ((select action_object_name,count(*) cnt from dvsys.dv$enforcement_audit where returncode <> 0 and action in (10005,10008,10011) and timestamp between (SYSDATE-?) and SYSDATE group by action_object_name )  union  (select dv_action_object_name as action_object_name,count(*) cnt from sys.dv$enforcement_audit where dv_return_code <> 0 and dv_action_code in (10005,10008,10011) and event_timestamp between (SYSDATE-?) and SYSDATE group by dv_action_object_name)) group by action_object_name  order by cnt desc) where rownum <15";
	/**
	 * Audsys form of the previous constant, with the same bind order.
	 */
	public static final String top5CommandRuleViolated_18c = "select * from (select action_object_name, sum(cnt) as cnt from ((select action_object_name,count(*) cnt from dvsys.dv$enforcement_audit where returncode <> 0 and action in (10005,10008,10011) and timestamp between (SYSDATE-?) and SYSDATE group by action_object_name )  union  (select dv_action_object_name as action_object_name,count(*) cnt from audsys.dv$enforcement_audit where dv_return_code <> 0 and dv_action_code in (10005,10008,10011) and event_timestamp between (SYSDATE-?) and SYSDATE group by dv_action_object_name)) group by action_object_name  order by cnt desc) where rownum <15";
	/**
	 * NVL maps a null username to the literal '<INTERNAL>' before grouping, so all rows without a
	 * user are counted together under that label and the first column is never null. No binds; up
	 * to 14 rows, highest counts first.
	 */
	public static final String top5UsersViolatedAll = "select username, cnt from (select NVL(username,'<INTERNAL>') username , count(*) cnt from dvsys.audit_trail$ where returncode <> 0 group by username order by cnt desc) where rownum <15";
	/**
	 * One day-count bind, placed inside the inner query before the grouping.
	 */
	public static final String top5UsersViolated = "select username, cnt from (select NVL(username,'<INTERNAL>') username , count(*) cnt from dvsys.audit_trail$ where returncode <> 0 and timestamp between (SYSDATE-?) and SYSDATE group by username order by cnt desc) where rownum <15";
	/**
	 * The NVL is repeated in each GROUP BY because Oracle cannot group by a select-list alias at
	 * the same level. The sys branch reads its user from userid and renames it username, so the
	 * outer query can sum both sources per name. The same day count is bound twice, dvsys branch
	 * first.
	 */
	public static final String top5UsersViolated_12c = "select * from (select username, sum(cnt) as cnt  from (( select NVL(username,'<INTERNAL>') username, count(*) cnt from dvsys.dv$enforcement_audit where returncode <> 0 and timestamp between (SYSDATE-?) and SYSDATE group by NVL(username,'<INTERNAL>') ) union (select NVL(userid,'<INTERNAL>') as username , count(*) as cnt from sys.dv$enforcement_audit where dv_return_code <> 0 and event_timestamp between (SYSDATE-?) and SYSDATE  group by NVL(userid,'<INTERNAL>') ) ) group by username order by cnt desc) where rownum < 15";
	/**
	 * Audsys form of the combined windowed user ranking; the same two binds apply.
	 */
	public static final String top5UsersViolated_18c = "select * from (select username, sum(cnt) as cnt  from (( select NVL(username,'<INTERNAL>') username, count(*) cnt from dvsys.dv$enforcement_audit where returncode <> 0 and timestamp between (SYSDATE-?) and SYSDATE group by NVL(username,'<INTERNAL>') ) union (select NVL(userid,'<INTERNAL>') as username , count(*) as cnt from audsys.dv$enforcement_audit where dv_return_code <> 0 and event_timestamp between (SYSDATE-?) and SYSDATE  group by NVL(userid,'<INTERNAL>') ) ) group by username order by cnt desc) where rownum < 15";
	/**
	 * Ranks hosts by failed-row count taken from userhost; no binds, up to 14 rows, highest first.
	 */
	public static final String top5MachinesViolatedAll = "select userhost, cnt from (select userhost,count(*) cnt from dvsys.audit_trail$ where returncode <> 0 group by userhost order by cnt desc) where rownum <15";
	/**
	 * Unwindowed combined user ranking: same NVL mapping, userid renamed to username, and no
	 * binds.
	 */
	public static final String top5UsersViolatedAll_12c = "select * from (select username, sum(cnt) as cnt  from (( select NVL(username,'<INTERNAL>') username, count(*) cnt from dvsys.dv$enforcement_audit where returncode <> 0  group by NVL(username,'<INTERNAL>') ) union (select NVL(userid,'<INTERNAL>') as username , count(*) as cnt from sys.dv$enforcement_audit where dv_return_code <> 0   group by NVL(userid,'<INTERNAL>') ) ) group by username order by cnt desc) where rownum < 15";
	/**
	 * The sys branch's host_name is renamed userhost so both branches line up for the per-host
	 * SUM; no binds.
	 */
	public static final String top5MachinesViolatedAll_12c = "select * from (select userhost, sum(cnt) as cnt from ((select userhost,count(*) cnt from dvsys.dv$enforcement_audit where  returncode <> 0 group by userhost)  union  (select host_name as userhost ,count(*) cnt from sys.dv$enforcement_audit where dv_return_code <> 0 group by host_name)) group by userhost order by cnt desc) where rownum <15";
	/**
	 * One day-count bind, applied to the inner query before hosts are ranked.
	 */
	public static final String top5MachinesViolated = "select userhost, cnt from (select userhost,count(*) cnt from dvsys.audit_trail$ where  returncode <> 0 and timestamp between (SYSDATE-?) and SYSDATE group by userhost order by cnt desc) where rownum <15";
	/**
	 * Two binds of the same day count, dvsys branch first and sys branch second.
	 */
	public static final String top5MachinesViolated_12c = "select * from (select userhost, sum(cnt) as cnt from ((select userhost,count(*) cnt from dvsys.dv$enforcement_audit where  returncode <> 0 and timestamp between (SYSDATE-?) and SYSDATE group by userhost)  union  (select host_name as userhost ,count(*) cnt from sys.dv$enforcement_audit where dv_return_code <> 0 and event_timestamp between (SYSDATE-?) and SYSDATE group by host_name)) group by userhost order by cnt desc) where rownum <15";
	/**
	 * Audsys form of the combined windowed host ranking, with the same bind order.
	 */
	public static final String top5MachinesViolated_18c = "select * from (select userhost, sum(cnt) as cnt from ((select userhost,count(*) cnt from dvsys.dv$enforcement_audit where  returncode <> 0 and timestamp between (SYSDATE-?) and SYSDATE group by userhost)  union  (select host_name as userhost ,count(*) cnt from audsys.dv$enforcement_audit where dv_return_code <> 0 and event_timestamp between (SYSDATE-?) and SYSDATE group by host_name)) group by userhost order by cnt desc) where rownum <15";
	
	
	// current Database Vault alerts for a target
	public static final String getAlertEntries = "select violation_level, message, b.collection_timestamp, d.value, d.collection_timestamp, c.metric_name, metric_column, b.key_value, c.metric_label, c.column_label, a.target_name, b.message_nlsid, b.message_params, NULL as impact, e.metric_label_nlsid, c.column_label_nlsid from mgmt_targets a, mgmt_current_violation b, mgmt_metrics c, mgmt_current_metrics d, (select category_prop_1, category_prop_2, category_prop_3, type_meta_ver,  category_prop_4, category_prop_5,metric_name, target_type,  metric_label_nlsid from mgmt_metrics where metric_column = ' ') e where a.target_guid = b.target_guid and b.policy_guid = c.metric_guid and b.policy_guid = d.metric_guid(+) and b.target_guid = d.target_guid(+) and e.target_type = a.target_type and e.metric_name = c.metric_name and b.key_value = d.key_value(+) and a.target_name = ? and a.target_type = ? and c.metric_name in ('DatabaseVaultCommandRuleViolation','DatabaseVaultRealmViolation','DatabaseVaultRealmConfigurationIssue','DatabaseVaultCommandRuleConfigurationIssue','DatabaseVaultPolicyChanges') and c.type_meta_ver = e.type_meta_ver AND c.type_meta_ver = a.type_meta_ver AND (c.category_prop_1 = a.category_prop_1 OR           c.category_prop_1 = ' ')      AND (c.category_prop_2 = a.category_prop_2 OR            c.category_prop_2 = ' ')      AND (c.category_prop_3 = a.category_prop_3 OR            c.category_prop_3 = ' ')      AND (c.category_prop_4 = a.category_prop_4 OR            c.category_prop_4 = ' ')      AND (c.category_prop_5 = a.category_prop_5 OR            c.category_prop_5 = ' ') AND (e.category_prop_1 = a.category_prop_1 OR          e.category_prop_1 = ' ')     AND (e.category_prop_2 = a.category_prop_2 OR          e.category_prop_2 = ' ')     AND (e.category_prop_3 = a.category_prop_3 OR          e.category_prop_3 = ' ')     AND (e.category_prop_4 = a.category_prop_4 OR          e.category_prop_4 = ' ')     AND (e.category_prop_5 = a.category_prop_5 OR          e.category_prop_5 = ' ') ORDER BY 1 desc";
	
	// queries for Graphs
	
	// top 5 violated objects and their time series for the last hour
	public static final String  top5ViolationsTS1Hr = "select action_object_name, TRUNC(TIMESTAMP, 'MI') , count(*) cnt from dvsys.audit_trail$ where  returncode <> 0 and action in (?,?,?) and timestamp between (SYSDATE-0.0416667) and SYSDATE AND action_object_name IN (select action_object_name from (select action_object_name,count(*) cnt from dvsys.audit_trail$ where  returncode <> 0 and action in (?,?,?) and timestamp between (SYSDATE-0.0416667) and SYSDATE group by action_object_name order by cnt desc) where rownum <6) group by action_object_name,TRUNC(TIMESTAMP, 'MI') ORDER BY TRUNC(TIMESTAMP, 'MI')";
	/**
	 * Six placeholders: the first three fill action in the dvsys branch and the last three fill
	 * dv_action_code in the sys branch, so a caller passes its three codes twice.
	 * SYSDATE-0.0416667 is about one twenty-fourth of a day, which is one hour. Both branches
	 * truncate to the hour, so an object gets at most two buckets when the window crosses an hour
	 * boundary. The inner sort by summed count with ROWNUM < 6 keeps the five largest (object,
	 * hour) rows, and the outer ORDER BY then lists them by ascending count, then time.
	 */
	public static final String  top5ViolationsTS1Hr_12c = "select * from (select action_object_name, TIMESTAMP, sum(cnt) as cnt from ((select action_object_name, TRUNC(TIMESTAMP, 'HH24') AS TIMESTAMP, count(*) cnt from dvsys.dv$enforcement_audit where  returncode <> 0 and action in (?,?,?) and timestamp between (SYSDATE-0.0416667) and SYSDATE group by action_object_name,TRUNC(TIMESTAMP, 'HH24'))  union (select dv_action_object_name as action_object_name , TRUNC(EVENT_TIMESTAMP, 'HH24') as TIMESTAMP, count(*) cnt from sys.dv$enforcement_audit where  dv_return_code <> 0 and dv_action_code in (?,?,?) and event_timestamp between (SYSDATE-0.0416667) and SYSDATE group by dv_action_object_name,TRUNC(EVENT_TIMESTAMP, 'HH24'))) group by action_object_name,timestamp order by cnt desc) where rownum < 6  ORDER BY cnt,TIMESTAMP ";
	/**
	 * Audsys form of the one-hour series, with the same six binds in the same order and the same
	 * five-row cut.
	 */
	public static final String  top5ViolationsTS1Hr_18c = "select * from (select action_object_name, TIMESTAMP, sum(cnt) as cnt from ((select action_object_name, TRUNC(TIMESTAMP, 'HH24') AS TIMESTAMP, count(*) cnt from dvsys.dv$enforcement_audit where  returncode <> 0 and action in (?,?,?) and timestamp between (SYSDATE-0.0416667) and SYSDATE group by action_object_name,TRUNC(TIMESTAMP, 'HH24'))  union (select dv_action_object_name as action_object_name , TRUNC(EVENT_TIMESTAMP, 'HH24') as TIMESTAMP, count(*) cnt from audsys.dv$enforcement_audit where  dv_return_code <> 0 and dv_action_code in (?,?,?) and event_timestamp between (SYSDATE-0.0416667) and SYSDATE group by dv_action_object_name,TRUNC(EVENT_TIMESTAMP, 'HH24'))) group by action_object_name,timestamp order by cnt desc) where rownum < 6  ORDER BY cnt,TIMESTAMP ";
	
	
	// top 5 violated objects and their time series for the last 24 hrs
	public static final String  top5ViolationsTS24Hrs = "select action_object_name, TRUNC(TIMESTAMP, 'HH24') , count(*) cnt from dvsys.audit_trail$ where  returncode <> 0 and action in (?,?,?) and timestamp between (SYSDATE-1) and SYSDATE AND action_object_name IN (select action_object_name from (select action_object_name,count(*) cnt from dvsys.audit_trail$ where  returncode <> 0 and action in (?,?,?) and timestamp between (SYSDATE-1) and SYSDATE group by action_object_name order by cnt desc) where rownum <6) group by action_object_name,TRUNC(TIMESTAMP, 'HH24') ORDER BY TRUNC(TIMESTAMP, 'HH24')";
	/**
	 * 24-hour window (SYSDATE-1) with hourly buckets, so an object can have up to 24 buckets
	 * before the five-row cut. Six action-code binds, the dvsys three first and then the sys
	 * three.
	 */
	public static final String top5ViolationsTS24Hrs_12c = "select * from (select action_object_name, TIMESTAMP, sum(cnt) as cnt from ((select action_object_name, TRUNC(TIMESTAMP, 'HH24') AS TIMESTAMP, count(*) cnt from dvsys.dv$enforcement_audit where  returncode <> 0 and action in (?,?,?) and timestamp between (SYSDATE-1) and SYSDATE group by action_object_name,TRUNC(TIMESTAMP, 'HH24'))  union  (select dv_action_object_name as action_object_name , TRUNC(EVENT_TIMESTAMP, 'HH24') as TIMESTAMP, count(*) cnt from sys.dv$enforcement_audit where  dv_return_code <> 0 and dv_action_code in (?,?,?) and event_timestamp between (SYSDATE-1) and SYSDATE group by dv_action_object_name,TRUNC(EVENT_TIMESTAMP, 'HH24'))) group by action_object_name,timestamp order by cnt desc) where rownum < 6  ORDER BY cnt,TIMESTAMP ";
	/**
	 * Audsys form of the 24-hour series; binds and row cut are unchanged.
	 */
	public static final String top5ViolationsTS24Hrs_18c = "select * from (select action_object_name, TIMESTAMP, sum(cnt) as cnt from ((select action_object_name, TRUNC(TIMESTAMP, 'HH24') AS TIMESTAMP, count(*) cnt from dvsys.dv$enforcement_audit where  returncode <> 0 and action in (?,?,?) and timestamp between (SYSDATE-1) and SYSDATE group by action_object_name,TRUNC(TIMESTAMP, 'HH24'))  union  (select dv_action_object_name as action_object_name , TRUNC(EVENT_TIMESTAMP, 'HH24') as TIMESTAMP, count(*) cnt from audsys.dv$enforcement_audit where  dv_return_code <> 0 and dv_action_code in (?,?,?) and event_timestamp between (SYSDATE-1) and SYSDATE group by dv_action_object_name,TRUNC(EVENT_TIMESTAMP, 'HH24'))) group by action_object_name,timestamp order by cnt desc) where rownum < 6  ORDER BY cnt,TIMESTAMP ";
	
	// for 7 days case
	
	public static final String top5ViolationsTS7Days = "select action_object_name, TRUNC(TIMESTAMP, 'DD') , count(*) cnt from dvsys.audit_trail$ where returncode <> 0 and action in (?,?,?) and timestamp between (SYSDATE-7) and SYSDATE AND action_object_name IN (select action_object_name from (select action_object_name,count(*) cnt from dvsys.audit_trail$ where returncode <> 0 and action in (?,?,?) and timestamp between (SYSDATE-7) and SYSDATE group by action_object_name order by cnt desc) where rownum <6) group by action_object_name,TRUNC(TIMESTAMP, 'DD') ORDER BY TRUNC(TIMESTAMP, 'DD')";
	/**
	 * Seven-day window with buckets still truncated to the hour. The two branches are joined by a
	 * UNION inside a single pair of parentheses rather than each being wrapped, which Oracle
	 * parses the same way. Six action-code binds in dvsys-then-sys order.
	 */
	public static final String top5ViolationsTS7Days_12c = "select * from (select action_object_name, TIMESTAMP, sum(cnt) as cnt from ((select action_object_name, TRUNC(TIMESTAMP, 'HH24') AS TIMESTAMP, count(*) cnt from dvsys.dv$enforcement_audit where  returncode <> 0 and action in (?,?,?) and timestamp between (SYSDATE-7) and SYSDATE group by action_object_name,TRUNC(TIMESTAMP, 'HH24')  union select dv_action_object_name as action_object_name , TRUNC(EVENT_TIMESTAMP, 'HH24') as TIMESTAMP, count(*) cnt from sys.dv$enforcement_audit where  dv_return_code <> 0 and dv_action_code in (?,?,?) and event_timestamp between (SYSDATE-7) and SYSDATE group by dv_action_object_name,TRUNC(EVENT_TIMESTAMP, 'HH24'))) group by action_object_name,TIMESTAMP order by cnt desc) where rownum < 6  ORDER BY cnt,TIMESTAMP ";
	/**
	 * Audsys form of the seven-day series, with the same six binds.
	 */
	public static final String top5ViolationsTS7Days_18c = "select * from (select action_object_name, TIMESTAMP, sum(cnt) as cnt from ((select action_object_name, TRUNC(TIMESTAMP, 'HH24') AS TIMESTAMP, count(*) cnt from dvsys.dv$enforcement_audit where  returncode <> 0 and action in (?,?,?) and timestamp between (SYSDATE-7) and SYSDATE group by action_object_name,TRUNC(TIMESTAMP, 'HH24')  union select dv_action_object_name as action_object_name , TRUNC(EVENT_TIMESTAMP, 'HH24') as TIMESTAMP, count(*) cnt from audsys.dv$enforcement_audit where  dv_return_code <> 0 and dv_action_code in (?,?,?) and event_timestamp between (SYSDATE-7) and SYSDATE group by dv_action_object_name,TRUNC(EVENT_TIMESTAMP, 'HH24'))) group by action_object_name,TIMESTAMP order by cnt desc) where rownum < 6  ORDER BY cnt,TIMESTAMP ";
	// For 31 days case
	
	public static final String top5ViolationsTS31Days = "select action_object_name, TRUNC(TIMESTAMP, 'DD') , count(*) cnt from dvsys.audit_trail$ where returncode <> 0 and action in (?,?,?) and timestamp between (SYSDATE-31) and SYSDATE AND action_object_name IN (select action_object_name from (select action_object_name,count(*) cnt from dvsys.audit_trail$ where returncode <> 0 and action in (?,?,?) and timestamp between (SYSDATE-31) and SYSDATE group by action_object_name order by cnt desc) where rownum <6) group by action_object_name,TRUNC(TIMESTAMP, 'DD') ORDER BY TRUNC(TIMESTAMP, 'DD')";
	/**
	 * 31-day window (SYSDATE-31), hourly buckets, six action-code binds, and the five largest
	 * (object, hour) rows kept.
	 */
	public static final String top5ViolationsTS31Days_12c = "select * from (select action_object_name, TIMESTAMP, sum(cnt) as cnt from ((select action_object_name, TRUNC(TIMESTAMP, 'HH24') AS TIMESTAMP, count(*) cnt from dvsys.dv$enforcement_audit where  returncode <> 0 and action in (?,?,?) and timestamp between (SYSDATE-31) and SYSDATE group by action_object_name,TRUNC(TIMESTAMP, 'HH24')  union select dv_action_object_name as action_object_name , TRUNC(EVENT_TIMESTAMP, 'HH24') as TIMESTAMP, count(*) cnt from sys.dv$enforcement_audit where  dv_return_code <> 0 and dv_action_code in (?,?,?) and event_timestamp between (SYSDATE-31) and SYSDATE group by dv_action_object_name,TRUNC(EVENT_TIMESTAMP, 'HH24'))) group by action_object_name,timestamp order by cnt desc) where rownum < 6  ORDER BY cnt,TIMESTAMP ";
	/**
	 * Audsys form of the 31-day series; binds and row cut are unchanged.
	 */
	public static final String top5ViolationsTS31Days_18c = "select * from (select action_object_name, TIMESTAMP, sum(cnt) as cnt from ((select action_object_name, TRUNC(TIMESTAMP, 'HH24') AS TIMESTAMP, count(*) cnt from dvsys.dv$enforcement_audit where  returncode <> 0 and action in (?,?,?) and timestamp between (SYSDATE-31) and SYSDATE group by action_object_name,TRUNC(TIMESTAMP, 'HH24')  union select dv_action_object_name as action_object_name , TRUNC(EVENT_TIMESTAMP, 'HH24') as TIMESTAMP, count(*) cnt from audsys.dv$enforcement_audit where  dv_return_code <> 0 and dv_action_code in (?,?,?) and event_timestamp between (SYSDATE-31) and SYSDATE group by dv_action_object_name,TRUNC(EVENT_TIMESTAMP, 'HH24'))) group by action_object_name,timestamp order by cnt desc) where rownum < 6  ORDER BY cnt,TIMESTAMP ";
	
	// for all entries
	public static final String top5ViolationsTSAll = "select action_object_name, TRUNC(TIMESTAMP, 'MM') , count(*) cnt from dvsys.audit_trail$ where returncode <> 0 and action in (?,?,?) AND action_object_name IN (select action_object_name from (select action_object_name,count(*) cnt from dvsys.audit_trail$ where returncode <> 0 and action in (?,?,?) group by action_object_name order by cnt desc) where rownum <6) group by action_object_name,TRUNC(TIMESTAMP, 'MM') ORDER BY TRUNC(TIMESTAMP, 'MM')";
    /**
     * No time filter, so every failed row with the bound actions is bucketed by hour before the
     * five-row cut; six action-code binds as in the windowed forms.
     */
    public static final String top5ViolationsTSAll_12c = "select * from (select action_object_name, TIMESTAMP, sum(cnt) as cnt from ((select action_object_name, TRUNC(TIMESTAMP, 'HH24') AS TIMESTAMP, count(*) cnt from dvsys.dv$enforcement_audit where  returncode <> 0 and action in (?,?,?)  group by action_object_name,TRUNC(TIMESTAMP, 'HH24')  union select dv_action_object_name as action_object_name , TRUNC(EVENT_TIMESTAMP, 'HH24') as TIMESTAMP, count(*) cnt from sys.dv$enforcement_audit where  dv_return_code <> 0 and dv_action_code in (?,?,?) group by dv_action_object_name,TRUNC(EVENT_TIMESTAMP, 'HH24') )) group by action_object_name,TIMESTAMP order by cnt desc) where rownum < 6  ORDER BY cnt,TIMESTAMP ";
    
	// QUERIES FOR TOP 5 USERS
	public static final String top5UsersTS1Hr = "select NVL(username,'<INTERNAL>') username, TRUNC(TIMESTAMP, 'MI') , count(*) cnt from dvsys.audit_trail$ where returncode <> 0 and timestamp between (SYSDATE-0.0416667) and SYSDATE AND NVL(username,'<INTERNAL>') IN (select NVL(username,'<INTERNAL>') username from (select NVL(username,'<INTERNAL>') username,count(*) cnt from dvsys.audit_trail$ where returncode <> 0 and timestamp between (SYSDATE-0.0416667) and SYSDATE group by NVL(username,'<INTERNAL>') order by cnt desc) where rownum <6) group by NVL(username,'<INTERNAL>'),TRUNC(TIMESTAMP, 'MI') ORDER BY TRUNC(TIMESTAMP, 'MI')";
    /**
     * No placeholders: the one-hour window is fixed in the text, so callers bind nothing. Both
     * branches map a missing user to '<INTERNAL>', the sys branch doing so on userid. The summed
     * column has no alias, so it is read by position as the third column.
     */
    public static final String top5UsersTS1Hr_12c = "select * from (select username,timestamp, sum(cnt) from (( select NVL(username,'<INTERNAL>') username, TRUNC(TIMESTAMP, 'MI') as timestamp , count(*) cnt from dvsys.dv$enforcement_audit where returncode <> 0 and timestamp between (SYSDATE-0.0416667) and SYSDATE group by NVL(username,'<INTERNAL>'), TRUNC(TIMESTAMP, 'MI') )  union  (select NVL(userid,'<INTERNAL>') as username , TRUNC(event_timestamp) as timestamp, count(*) as cnt  from sys.dv$enforcement_audit where dv_return_code <> 0 and event_timestamp between (SYSDATE-0.0416667) and SYSDATE  group by NVL(userid,'<INTERNAL>'), TRUNC(event_timestamp) ) ) group by username,timestamp ) where rownum < 6 order by timestamp ";
    /**
     * Audsys form of the one-hour combined user series; still no binds.
     */
    public static final String top5UsersTS1Hr_18c = "select * from (select username,timestamp, sum(cnt) from (( select NVL(username,'<INTERNAL>') username, TRUNC(TIMESTAMP, 'MI') as timestamp , count(*) cnt from dvsys.dv$enforcement_audit where returncode <> 0 and timestamp between (SYSDATE-0.0416667) and SYSDATE group by NVL(username,'<INTERNAL>'), TRUNC(TIMESTAMP, 'MI') )  union  (select NVL(userid,'<INTERNAL>') as username , TRUNC(event_timestamp) as timestamp, count(*) as cnt  from audsys.dv$enforcement_audit where dv_return_code <> 0 and event_timestamp between (SYSDATE-0.0416667) and SYSDATE  group by NVL(userid,'<INTERNAL>'), TRUNC(event_timestamp) ) ) group by username,timestamp ) where rownum < 6 order by timestamp ";
    /**
     * Legacy 24-hour user series with no binds. The IN subquery first picks the five users with
     * the most failures in the window (inner sort, then ROWNUM < 6), and the outer query then
     * counts only those users' failures per hour, ordered by hour. For example, if six users
     * failed, the one with the fewest failures is left out entirely.
     */
    public static final String top5UsersTS24Hrs = "select NVL(username,'<INTERNAL>') username, TRUNC(TIMESTAMP, 'HH24') , count(*) cnt from dvsys.audit_trail$ where returncode <> 0 and timestamp between (SYSDATE-1) and SYSDATE AND NVL(username,'<INTERNAL>') IN                 (select NVL(username,'<INTERNAL>') username from (select NVL(username,'<INTERNAL>') username,count(*) cnt from dvsys.audit_trail$ where returncode <> 0 and timestamp between (SYSDATE-1) and SYSDATE group by NVL(username,'<INTERNAL>') order by cnt desc) where rownum <6) group by NVL(username,'<INTERNAL>'),TRUNC(TIMESTAMP, 'HH24') ORDER BY TRUNC(TIMESTAMP, 'HH24') ";
    /**
     * Same shape as the one-hour combined user series, with SYSDATE-1 as the window; no binds.
     */
    public static final String top5UsersTS24Hrs_12c = "select * from (select username,timestamp, sum(cnt) from (( select NVL(username,'<INTERNAL>') username, TRUNC(TIMESTAMP, 'MI') as timestamp , count(*) cnt from dvsys.dv$enforcement_audit where returncode <> 0 and timestamp between (SYSDATE-1) and SYSDATE group by NVL(username,'<INTERNAL>'), TRUNC(TIMESTAMP, 'MI') )  union  (select NVL(userid,'<INTERNAL>') as username , TRUNC(event_timestamp) as timestamp, count(*) as cnt  from sys.dv$enforcement_audit where dv_return_code <> 0 and event_timestamp between (SYSDATE-1) and SYSDATE  group by NVL(userid,'<INTERNAL>'), TRUNC(event_timestamp) ) ) group by username,timestamp ) where rownum < 6 order by timestamp ";
    /**
     * Audsys form of the 24-hour combined user series.
     */
    public static final String top5UsersTS24Hrs_18c = "select * from (select username,timestamp, sum(cnt) from (( select NVL(username,'<INTERNAL>') username, TRUNC(TIMESTAMP, 'MI') as timestamp , count(*) cnt from dvsys.dv$enforcement_audit where returncode <> 0 and timestamp between (SYSDATE-1) and SYSDATE group by NVL(username,'<INTERNAL>'), TRUNC(TIMESTAMP, 'MI') )  union  (select NVL(userid,'<INTERNAL>') as username , TRUNC(event_timestamp) as timestamp, count(*) as cnt  from audsys.dv$enforcement_audit where dv_return_code <> 0 and event_timestamp between (SYSDATE-1) and SYSDATE  group by NVL(userid,'<INTERNAL>'), TRUNC(event_timestamp) ) ) group by username,timestamp ) where rownum < 6 order by timestamp ";
    
    /**
     * Seven-day legacy user series with daily buckets, using the same five-user preselection as
     * the 24-hour form. The tabs and long runs of spaces inside the literal are only whitespace to
     * the SQL parser, so it behaves like its single-line siblings. No binds.
     */
    public static final String top5UsersTS7Days = " select NVL(username,'<INTERNAL>') username, TRUNC(TIMESTAMP, 'DD') , count(*) cnt      from dvsys.audit_trail$                                                               where \treturncode <> 0 AND                                                    \ttimestamp between (SYSDATE-7) AND SYSDATE AND                                  \tNVL(username,'<INTERNAL>') IN                                                                   (select NVL(username,'<INTERNAL>') username from (                     \t                \tselect NVL(username,'<INTERNAL>') username,count(*) cnt         \t        \tfrom dvsys.audit_trail$                                                \t\twhere \treturncode <> 0 and                                            \t\t\ttimestamp between (SYSDATE-7) and SYSDATE      \t                \tgroup by NVL(username,'<INTERNAL>')                                     \t\torder by cnt desc)                                                     where rownum <6)                                                       group by NVL(username,'<INTERNAL>') ,                                                 \tTRUNC(TIMESTAMP, 'DD')                                                          ORDER BY TRUNC(TIMESTAMP, 'DD')                                                      ";
    /**
     * Seven-day window with the combined user-series shape; no binds, unaliased third column.
     */
    public static final String top5UsersTS7Days_12c = "select * from (select username,timestamp, sum(cnt) from (( select NVL(username,'<INTERNAL>') username, TRUNC(TIMESTAMP, 'MI') as timestamp , count(*) cnt from dvsys.dv$enforcement_audit where returncode <> 0 and timestamp between (SYSDATE-7) and SYSDATE group by NVL(username,'<INTERNAL>'), TRUNC(TIMESTAMP, 'MI') )  union  (select NVL(userid,'<INTERNAL>') as username , TRUNC(event_timestamp) as timestamp, count(*) as cnt  from sys.dv$enforcement_audit where dv_return_code <> 0 and  event_timestamp between (SYSDATE-7) and SYSDATE  group by NVL(userid,'<INTERNAL>'), TRUNC(event_timestamp) ) ) group by username,timestamp ) where rownum < 6 order by timestamp ";
    /**
     * Audsys form of the seven-day combined user series.
     */
    public static final String top5UsersTS7Days_18c = "select * from (select username,timestamp, sum(cnt) from (( select NVL(username,'<INTERNAL>') username, TRUNC(TIMESTAMP, 'MI') as timestamp , count(*) cnt from dvsys.dv$enforcement_audit where returncode <> 0 and timestamp between (SYSDATE-7) and SYSDATE group by NVL(username,'<INTERNAL>'), TRUNC(TIMESTAMP, 'MI') )  union  (select NVL(userid,'<INTERNAL>') as username , TRUNC(event_timestamp) as timestamp, count(*) as cnt  from audsys.dv$enforcement_audit where dv_return_code <> 0 and  event_timestamp between (SYSDATE-7) and SYSDATE  group by NVL(userid,'<INTERNAL>'), TRUNC(event_timestamp) ) ) group by username,timestamp ) where rownum < 6 order by timestamp ";
    
    
    /**
     * 31-day legacy user series: preselects the five users with the most failures, then counts
     * their failures per day, earliest day first. No binds.
     */
    public static final String top5UsersTS31Days = "select NVL(username,'<INTERNAL>') username, TRUNC(TIMESTAMP, 'DD') , count(*) cnt from dvsys.audit_trail$ where returncode <> 0 and timestamp between (SYSDATE-31) and SYSDATE AND NVL(username,'<INTERNAL>') IN (select NVL(username,'<INTERNAL>') from (select NVL(username,'<INTERNAL>') username,count(*) cnt from dvsys.audit_trail$ where returncode <> 0 and timestamp between (SYSDATE-31) and SYSDATE group by NVL(username,'<INTERNAL>') order by cnt desc) where rownum <6) group by NVL(username,'<INTERNAL>'),TRUNC(TIMESTAMP, 'DD') ORDER BY TRUNC(TIMESTAMP, 'DD') ";
    /**
     * 31-day window with the combined user-series shape; no binds.
     */
    public static final String top5UsersTS31Days_12c = "select * from (select username,timestamp, sum(cnt) from (( select NVL(username,'<INTERNAL>') username, TRUNC(TIMESTAMP, 'MI') as timestamp , count(*) cnt from dvsys.dv$enforcement_audit where returncode <> 0 and timestamp between (SYSDATE-31) and SYSDATE group by NVL(username,'<INTERNAL>'), TRUNC(TIMESTAMP, 'MI') )  union  (select NVL(userid,'<INTERNAL>') as username , TRUNC(event_timestamp) as timestamp, count(*) as cnt  from sys.dv$enforcement_audit where dv_return_code <> 0 and event_timestamp between (SYSDATE-31) and SYSDATE  group by NVL(userid,'<INTERNAL>'), TRUNC(event_timestamp) ) ) group by username,timestamp ) where rownum < 6 order by timestamp ";
    /**
     * Audsys form of the 31-day combined user series.
     */
    public static final String top5UsersTS31Days_18c = "select * from (select username,timestamp, sum(cnt) from (( select NVL(username,'<INTERNAL>') username, TRUNC(TIMESTAMP, 'MI') as timestamp , count(*) cnt from dvsys.dv$enforcement_audit where returncode <> 0 and timestamp between (SYSDATE-31) and SYSDATE group by NVL(username,'<INTERNAL>'), TRUNC(TIMESTAMP, 'MI') )  union  (select NVL(userid,'<INTERNAL>') as username , TRUNC(event_timestamp) as timestamp, count(*) as cnt  from audsys.dv$enforcement_audit where dv_return_code <> 0 and event_timestamp between (SYSDATE-31) and SYSDATE  group by NVL(userid,'<INTERNAL>'), TRUNC(event_timestamp) ) ) group by username,timestamp ) where rownum < 6 order by timestamp ";
    
    /**
     * Whole-history user series bucketed by month (TRUNC to 'MM'): the IN subquery picks the five
     * users with the most failures overall, then the outer query counts their failures per month,
     * earliest month first. No binds.
     */
    public static final String top5UsersTSAll = "select username, TRUNC(TIMESTAMP, 'MM') , count(*) cnt from dvsys.audit_trail$ WHERE returncode <> 0 and username IN (select username from (select username,count(*) cnt from dvsys.audit_trail$ where returncode <> 0 group by username order by cnt desc) where rownum <6) group by username,TRUNC(TIMESTAMP, 'MM') ORDER BY TRUNC(TIMESTAMP, 'MM')";
    /**
     * Unwindowed combined user series: no binds, with the result shape of the windowed combined
     * forms.
     */
    public static final String top5UsersTSAll_12c = "select * from (select username,timestamp, sum(cnt) from (( select NVL(username,'<INTERNAL>') username, TRUNC(TIMESTAMP, 'MI') as timestamp , count(*) cnt from dvsys.dv$enforcement_audit where returncode <> 0 group by NVL(username,'<INTERNAL>'), TRUNC(TIMESTAMP, 'MI') )  union  (select NVL(userid,'<INTERNAL>') as username , TRUNC(event_timestamp) as timestamp, count(*) as cnt  from sys.dv$enforcement_audit where dv_return_code <> 0  group by NVL(userid,'<INTERNAL>'), TRUNC(event_timestamp) ) ) group by username,timestamp ) where rownum < 6 order by timestamp ";
    
    // QUERIES FOR TOP 5 MACHINES.
    public static final String top5MachinesTS1Hr = "select userhost, TRUNC(TIMESTAMP, 'MI') , count(*) cnt from dvsys.audit_trail$ where returncode <> 0 and timestamp between (SYSDATE-0.0416667) and SYSDATE AND userhost IN (select userhost from (select userhost,count(*) cnt from dvsys.audit_trail$ where  returncode <> 0 and timestamp between (SYSDATE-0.0416667) and SYSDATE group by userhost order by cnt desc) where rownum <6) group by userhost,TRUNC(TIMESTAMP, 'MI') ORDER BY TRUNC(TIMESTAMP, 'MI')";
    /**
     * No binds. Both branches bucket by minute, and host_name from the sys view is renamed
     * userhost. After summing per (host, minute), the five rows with the highest counts are kept
     * and then reordered by time.
     */
    public static final String  top5MachinesTS1Hr_12c = " select * from (select userhost, timestamp , sum(cnt) as cnt from ((select userhost, TRUNC(TIMESTAMP, 'MI') as TIMESTAMP, count(*) cnt from dvsys.dv$enforcement_audit where returncode <> 0 and timestamp between (SYSDATE-0.0416667) and SYSDATE  group by userhost, TRUNC(TIMESTAMP, 'MI'))  union  (select host_name as userhost, TRUNC(EVENT_TIMESTAMP, 'MI')  as TIMESTAMP, count(*) cnt from sys.dv$enforcement_audit where dv_return_code <> 0 and event_timestamp between (SYSDATE-0.0416667) and SYSDATE group by host_name, TRUNC(EVENT_TIMESTAMP, 'MI'))) group by userhost,timestamp order by cnt desc) where rownum <6  ORDER BY TIMESTAMP ";
    /**
     * Audsys form of the one-hour combined host series.
     */
    public static final String  top5MachinesTS1Hr_18c = " select * from (select userhost, timestamp , sum(cnt) as cnt from ((select userhost, TRUNC(TIMESTAMP, 'MI') as TIMESTAMP, count(*) cnt from dvsys.dv$enforcement_audit where returncode <> 0 and timestamp between (SYSDATE-0.0416667) and SYSDATE  group by userhost, TRUNC(TIMESTAMP, 'MI'))  union  (select host_name as userhost, TRUNC(EVENT_TIMESTAMP, 'MI')  as TIMESTAMP, count(*) cnt from audsys.dv$enforcement_audit where dv_return_code <> 0 and event_timestamp between (SYSDATE-0.0416667) and SYSDATE group by host_name, TRUNC(EVENT_TIMESTAMP, 'MI'))) group by userhost,timestamp order by cnt desc) where rownum <6  ORDER BY TIMESTAMP ";
    
   
    /**
     * Legacy 24-hour host series: picks the five hosts with the most failures in the last day,
     * then counts their failures per hour, ordered by hour. No binds.
     */
    public static final String top5MachinesTS24Hrs = "select userhost, TRUNC(TIMESTAMP, 'HH24') , count(*) cnt from dvsys.audit_trail$ where returncode <> 0 and timestamp between (SYSDATE-1) and SYSDATE AND userhost IN (select userhost from (select userhost,count(*) cnt from dvsys.audit_trail$ where returncode <> 0 and timestamp between (SYSDATE-1) and SYSDATE group by userhost order by cnt desc) where rownum <6) group by userhost,TRUNC(TIMESTAMP, 'HH24') ORDER BY TRUNC(TIMESTAMP, 'HH24')";
    /**
     * 24-hour window with minute buckets, summed across both sources per (host, minute); five rows
     * kept; no binds.
     */
    public static final String  top5MachinesTS24Hrs_12c = " select * from (select userhost, timestamp , sum(cnt) as cnt from ((select userhost, TRUNC(TIMESTAMP, 'MI') as TIMESTAMP, count(*) cnt from dvsys.dv$enforcement_audit where returncode <> 0 and timestamp between (SYSDATE-1) and SYSDATE  group by userhost, TRUNC(TIMESTAMP, 'MI') )  union  (select host_name as userhost, TRUNC(EVENT_TIMESTAMP, 'MI')  as TIMESTAMP, count(*) cnt from sys.dv$enforcement_audit where dv_return_code <> 0 and event_timestamp between (SYSDATE-1) and SYSDATE group by host_name, TRUNC(EVENT_TIMESTAMP, 'MI'))) group by userhost,timestamp order by cnt desc) where rownum <6  ORDER BY TIMESTAMP ";
    /**
     * Audsys form of the 24-hour combined host series.
     */
    public static final String  top5MachinesTS24Hrs_18c = " select * from (select userhost, timestamp , sum(cnt) as cnt from ((select userhost, TRUNC(TIMESTAMP, 'MI') as TIMESTAMP, count(*) cnt from dvsys.dv$enforcement_audit where returncode <> 0 and timestamp between (SYSDATE-1) and SYSDATE  group by userhost, TRUNC(TIMESTAMP, 'MI') )  union  (select host_name as userhost, TRUNC(EVENT_TIMESTAMP, 'MI')  as TIMESTAMP, count(*) cnt from audsys.dv$enforcement_audit where dv_return_code <> 0 and event_timestamp between (SYSDATE-1) and SYSDATE group by host_name, TRUNC(EVENT_TIMESTAMP, 'MI'))) group by userhost,timestamp order by cnt desc) where rownum <6  ORDER BY TIMESTAMP ";
    
   
    /**
     * Seven-day legacy host series: five-host preselection, then daily counts ordered by day. No
     * binds.
     */
    public static final String top5MachinesTS7Days = "select userhost, TRUNC(TIMESTAMP, 'DD') , count(*) cnt from dvsys.audit_trail$ where  returncode <> 0 and timestamp between (SYSDATE-7) and SYSDATE AND userhost IN (select userhost from (select userhost,count(*) cnt from dvsys.audit_trail$ where  returncode <> 0 and timestamp between (SYSDATE-7) and SYSDATE group by userhost order by cnt desc) where rownum <6) group by userhost,TRUNC(TIMESTAMP, 'DD') ORDER BY TRUNC(TIMESTAMP, 'DD')";
    /**
     * Seven-day window with the combined host-series shape and minute buckets; no binds.
     */
    public static final String  top5MachinesTS7Days_12c = " select * from (select userhost, timestamp , sum(cnt) as cnt from ((select userhost, TRUNC(TIMESTAMP, 'MI') as TIMESTAMP, count(*) cnt from dvsys.dv$enforcement_audit where returncode <> 0 and timestamp between (SYSDATE-7) and SYSDATE  group by userhost, TRUNC(TIMESTAMP, 'MI'))  union  (select host_name as userhost, TRUNC(EVENT_TIMESTAMP, 'MI')  as TIMESTAMP, count(*) cnt from sys.dv$enforcement_audit where dv_return_code <> 0 and event_timestamp between (SYSDATE-7) and SYSDATE group by host_name,TRUNC(EVENT_TIMESTAMP, 'MI'))) group by userhost,timestamp order by cnt desc) where rownum <6  ORDER BY TIMESTAMP ";
    /**
     * Audsys form of the seven-day combined host series.
     */
    public static final String  top5MachinesTS7Days_18c = " select * from (select userhost, timestamp , sum(cnt) as cnt from ((select userhost, TRUNC(TIMESTAMP, 'MI') as TIMESTAMP, count(*) cnt from dvsys.dv$enforcement_audit where returncode <> 0 and timestamp between (SYSDATE-7) and SYSDATE  group by userhost, TRUNC(TIMESTAMP, 'MI'))  union  (select host_name as userhost, TRUNC(EVENT_TIMESTAMP, 'MI')  as TIMESTAMP, count(*) cnt from audsys.dv$enforcement_audit where dv_return_code <> 0 and event_timestamp between (SYSDATE-7) and SYSDATE group by host_name,TRUNC(EVENT_TIMESTAMP, 'MI'))) group by userhost,timestamp order by cnt desc) where rownum <6  ORDER BY TIMESTAMP ";
    
   
    /**
     * 31-day legacy host series: five-host preselection over the window, then daily counts ordered
     * by day. No binds.
     */
    public static final String top5MachinesTS31Days = "select userhost, TRUNC(TIMESTAMP, 'DD') , count(*) cnt from dvsys.audit_trail$ where  returncode <> 0 and timestamp between (SYSDATE-31) and SYSDATE AND userhost IN (select userhost from (select userhost,count(*) cnt from dvsys.audit_trail$ where  returncode <> 0 and timestamp between (SYSDATE-31) and SYSDATE group by userhost order by cnt desc) where rownum <6) group by userhost,TRUNC(TIMESTAMP, 'DD') ORDER BY TRUNC(TIMESTAMP, 'DD')";
    /**
     * 31-day window with the combined host-series shape; no binds.
     */
    public static final String  top5MachinesTS31Days_12c = " select * from (select userhost, timestamp , sum(cnt) as cnt from ((select userhost, TRUNC(TIMESTAMP, 'MI') as TIMESTAMP, count(*) cnt from dvsys.dv$enforcement_audit where returncode <> 0 and timestamp between (SYSDATE-31) and SYSDATE  group by userhost, TRUNC(TIMESTAMP, 'MI'))  union  (select host_name as userhost, TRUNC(EVENT_TIMESTAMP, 'MI')  as TIMESTAMP, count(*) cnt from sys.dv$enforcement_audit where dv_return_code <> 0 and event_timestamp between (SYSDATE-31) and SYSDATE group by host_name,TRUNC(EVENT_TIMESTAMP, 'MI'))) group by userhost,timestamp order by cnt desc) where rownum <6   ORDER BY TIMESTAMP ";
    /**
     * Audsys form of the 31-day combined host series.
     */
    public static final String  top5MachinesTS31Days_18c = " select * from (select userhost, timestamp , sum(cnt) as cnt from ((select userhost, TRUNC(TIMESTAMP, 'MI') as TIMESTAMP, count(*) cnt from dvsys.dv$enforcement_audit where returncode <> 0 and timestamp between (SYSDATE-31) and SYSDATE  group by userhost, TRUNC(TIMESTAMP, 'MI'))  union  (select host_name as userhost, TRUNC(EVENT_TIMESTAMP, 'MI')  as TIMESTAMP, count(*) cnt from audsys.dv$enforcement_audit where dv_return_code <> 0 and event_timestamp between (SYSDATE-31) and SYSDATE group by host_name,TRUNC(EVENT_TIMESTAMP, 'MI'))) group by userhost,timestamp order by cnt desc) where rownum <6   ORDER BY TIMESTAMP ";
    
   
    /**
     * Whole-history host series: picks the five hosts with the most failures overall, then counts
     * their failures per month, earliest month first. No binds.
     */
    public static final String top5MachinesTSAll = "select userhost, TRUNC(TIMESTAMP, 'MM') , count(*) cnt from dvsys.audit_trail$ WHERE  returncode <> 0 and userhost IN (select userhost from (select userhost,count(*) cnt from dvsys.audit_trail$ where  returncode <> 0 group by userhost order by cnt desc) where rownum <6) group by userhost,TRUNC(TIMESTAMP, 'MM') ORDER BY TRUNC(TIMESTAMP, 'MM')";
    /**
     * The summed column here is aliased count rather than cnt, and the inner sort uses that alias,
     * so a caller reading by name must ask for count. No binds and no time filter.
     */
    public static final String  top5MachinesTSAll_12c = " select * from (select userhost, timestamp , sum(cnt) as count from ((select userhost, TRUNC(TIMESTAMP, 'MI') as TIMESTAMP, count(*) cnt from dvsys.dv$enforcement_audit where returncode <> 0   group by userhost, TRUNC(TIMESTAMP, 'MI'))  union  (select host_name as userhost, TRUNC(EVENT_TIMESTAMP, 'MI')  as TIMESTAMP, count(*) cnt from sys.dv$enforcement_audit where dv_return_code <> 0  group by host_name,TRUNC(EVENT_TIMESTAMP, 'MI'))) group by  userhost, timestamp order by count desc) where rownum <6  ORDER BY TIMESTAMP ";
    
   
    /**
     * JDBC call-escape syntax with no arguments, so it is run through a callable statement from
     * Connection.prepareCall rather than as a query, and it yields no result set.
     */
    public static final String ENABLE_DV = "{call DVSYS.DBMS_MACADM.ENABLE_DV}";
    /**
     * Counterpart of the enable call; it is run the same way, with no binds and no result set.
     */
    public static final String DISABLE_DV = "{call DVSYS.DBMS_MACADM.DISABLE_DV}";
}
