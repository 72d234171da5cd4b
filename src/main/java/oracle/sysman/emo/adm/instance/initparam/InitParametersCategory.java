package oracle.sysman.emo.adm.instance.initparam;

/**
 * What the console knows about the initialization parameters beyond what the database reports:
 * the category each one is listed under, which take quoted values or lists of values, which are
 * among the basic parameters, which it does not let the user change, which are derived from
 * others, and how they must be set across the instances of a cluster database.
 * <p>
 * Parameter names are in lower case. The category codes are those of InitParamCategoryMsg.
 */
public final class InitParametersCategory
{
  private InitParametersCategory()
  {
  }

  /** Category of each parameter: { name, category code }. Others are miscellaneous ("39"). */
  public static final String[][] category = {
    // 1: memory pools
    { "db_cache_size", "31" },
    { "db_keep_cache_size", "31" },
    { "db_recycle_cache_size", "31" },
    { "db_2k_cache_size", "31" },
    { "db_4k_cache_size", "31" },
    { "db_8k_cache_size", "31" },
    { "db_16k_cache_size", "31" },
    { "db_32k_cache_size", "31" },
    { "shared_pool_size", "31" },
    { "shared_pool_reserved_size", "31" },
    { "large_pool_size", "31" },
    { "java_pool_size", "31" },
    { "streams_pool_size", "31" },
    { "sga_target", "31" },
    { "sga_max_size", "31" },
    { "lock_sga", "31" },
    { "pre_page_sga", "31" },
    { "use_large_pages", "31" },
    { "db_flash_cache_file", "31" },
    { "db_flash_cache_size", "31" },
    { "memory_target", "28" },
    { "memory_max_target", "28" },
    { "pga_aggregate_target", "28" },
    { "pga_aggregate_limit", "28" },
    { "workarea_size_policy", "28" },
    { "inmemory_size", "44" },
    { "inmemory_query", "44" },
    { "inmemory_max_populate_servers", "44" },
    { "inmemory_clause_default", "44" },
    { "inmemory_force", "44" },
    { "inmemory_trickle_repopulate_servers_percent", "44" },
    // 2: cursors and library cache
    { "open_cursors", "2" },
    { "session_cached_cursors", "2" },
    { "cursor_sharing", "2" },
    { "cursor_space_for_time", "2" },
    { "serial_reuse", "2" },
    // 3: processes and sessions
    { "processes", "3" },
    { "sessions", "3" },
    { "license_max_sessions", "18" },
    { "license_sessions_warning", "18" },
    { "license_max_users", "18" },
    { "resource_limit", "3" },
    { "cpu_count", "3" },
    { "java_max_sessionspace_size", "3" },
    { "java_soft_sessionspace_limit", "3" },
    // 4: parallel execution
    { "parallel_max_servers", "4" },
    { "parallel_min_servers", "4" },
    { "parallel_min_percent", "4" },
    { "parallel_execution_message_size", "4" },
    { "parallel_adaptive_multi_user", "4" },
    { "parallel_automatic_tuning", "4" },
    { "parallel_threads_per_cpu", "4" },
    { "parallel_degree_policy", "4" },
    { "parallel_degree_limit", "4" },
    { "parallel_min_time_threshold", "4" },
    { "parallel_servers_target", "4" },
    { "parallel_force_local", "4" },
    { "parallel_instance_group", "4" },
    { "recovery_parallelism", "4" },
    // 5: undo and transactions
    { "undo_management", "29" },
    { "undo_tablespace", "29" },
    { "undo_retention", "29" },
    { "rollback_segments", "5" },
    { "transactions", "35" },
    { "transactions_per_rollback_segment", "5" },
    { "max_rollback_segments", "5" },
    // 6: locks
    { "dml_locks", "6" },
    { "enqueue_resources", "6" },
    { "ddl_lock_timeout", "6" },
    // 7: cache and I/O
    { "db_block_size", "7" },
    { "db_block_checksum", "7" },
    { "db_block_checking", "7" },
    { "db_file_multiblock_read_count", "7" },
    { "db_writer_processes", "7" },
    { "dbwr_io_slaves", "7" },
    { "disk_asynch_io", "7" },
    { "filesystemio_options", "7" },
    { "tape_asynch_io", "7" },
    { "backup_tape_io_slaves", "10" },
    { "db_files", "30" },
    { "db_lost_write_protect", "7" },
    { "db_ultra_safe", "7" },
    // 8/33: redo log, recovery and control files
    { "control_files", "30" },
    { "control_file_record_keep_time", "8" },
    { "log_buffer", "33" },
    { "log_checkpoint_interval", "33" },
    { "log_checkpoint_timeout", "33" },
    { "log_checkpoints_to_alert", "33" },
    { "fast_start_mttr_target", "33" },
    { "fast_start_io_target", "33" },
    { "fast_start_parallel_rollback", "33" },
    { "db_recovery_file_dest", "33" },
    { "db_recovery_file_dest_size", "33" },
    { "db_flashback_retention_target", "33" },
    { "recyclebin", "33" },
    // 9: archiving
    { "log_archive_dest", "9" },
    { "log_archive_duplex_dest", "9" },
    { "log_archive_format", "9" },
    { "log_archive_max_processes", "9" },
    { "log_archive_min_succeed_dest", "9" },
    { "log_archive_start", "9" },
    { "log_archive_trace", "9" },
    { "log_archive_local_first", "9" },
    { "archive_lag_target", "9" },
    // 11/42: standby database and Data Guard
    { "standby_archive_dest", "11" },
    { "standby_file_management", "11" },
    { "db_file_name_convert", "11" },
    { "log_file_name_convert", "11" },
    { "fal_client", "42" },
    { "fal_server", "42" },
    { "log_archive_config", "42" },
    { "dg_broker_start", "42" },
    { "dg_broker_config_file1", "42" },
    { "dg_broker_config_file2", "42" },
    { "redo_transport_user", "42" },
    // 12: optimizer
    { "optimizer_mode", "12" },
    { "optimizer_features_enable", "12" },
    { "optimizer_index_caching", "12" },
    { "optimizer_index_cost_adj", "12" },
    { "optimizer_dynamic_sampling", "12" },
    { "optimizer_capture_sql_plan_baselines", "12" },
    { "optimizer_use_sql_plan_baselines", "12" },
    { "optimizer_use_pending_statistics", "12" },
    { "optimizer_use_invisible_indexes", "12" },
    { "optimizer_secure_view_merging", "12" },
    { "optimizer_adaptive_features", "12" },
    { "optimizer_adaptive_reporting_only", "12" },
    { "query_rewrite_enabled", "12" },
    { "query_rewrite_integrity", "12" },
    { "star_transformation_enabled", "12" },
    { "statistics_level", "26" },
    { "timed_statistics", "26" },
    { "timed_os_statistics", "26" },
    { "result_cache_mode", "12" },
    { "result_cache_max_size", "12" },
    { "result_cache_max_result", "12" },
    // 13/34: sort, hash and bitmap
    { "sort_area_size", "34" },
    { "sort_area_retained_size", "34" },
    { "hash_area_size", "34" },
    { "bitmap_merge_area_size", "34" },
    { "create_bitmap_area_size", "34" },
    // 15: objects
    { "object_cache_max_size_percent", "15" },
    { "object_cache_optimal_size", "15" },
    // 16/38: shared server
    { "shared_servers", "38" },
    { "max_shared_servers", "38" },
    { "shared_server_sessions", "38" },
    { "dispatchers", "38" },
    { "max_dispatchers", "38" },
    { "circuits", "38" },
    // 17: PL/SQL
    { "plsql_code_type", "17" },
    { "plsql_debug", "17" },
    { "plsql_optimize_level", "17" },
    { "plsql_warnings", "17" },
    { "plsql_ccflags", "17" },
    { "plsql_v2_compatibility", "17" },
    { "plscope_settings", "17" },
    { "utl_file_dir", "17" },
    // 19: security and auditing
    { "audit_trail", "19" },
    { "audit_file_dest", "19" },
    { "audit_sys_operations", "19" },
    { "audit_syslog_level", "19" },
    { "o7_dictionary_accessibility", "19" },
    { "os_authent_prefix", "19" },
    { "os_roles", "19" },
    { "remote_os_authent", "19" },
    { "remote_os_roles", "19" },
    { "remote_login_passwordfile", "19" },
    { "sec_case_sensitive_logon", "19" },
    { "sec_max_failed_login_attempts", "19" },
    { "sec_protocol_error_further_action", "19" },
    { "sec_protocol_error_trace_action", "19" },
    { "sec_return_server_release_banner", "19" },
    { "sql92_security", "19" },
    { "ldap_directory_access", "19" },
    { "ldap_directory_sysauth", "19" },
    { "encrypt_new_tablespaces", "19" },
    // 20: globalization
    { "nls_language", "20" },
    { "nls_territory", "20" },
    { "nls_calendar", "20" },
    { "nls_comp", "20" },
    { "nls_currency", "20" },
    { "nls_date_format", "20" },
    { "nls_date_language", "20" },
    { "nls_dual_currency", "20" },
    { "nls_iso_currency", "20" },
    { "nls_length_semantics", "20" },
    { "nls_nchar_conv_excp", "20" },
    { "nls_numeric_characters", "20" },
    { "nls_sort", "20" },
    { "nls_time_format", "20" },
    { "nls_time_tz_format", "20" },
    { "nls_timestamp_format", "20" },
    { "nls_timestamp_tz_format", "20" },
    // 21: cluster database
    { "cluster_database", "21" },
    { "cluster_database_instances", "21" },
    { "cluster_interconnects", "21" },
    { "active_instance_count", "21" },
    { "instance_groups", "21" },
    { "thread", "21" },
    { "gc_files_to_locks", "21" },
    // 22: distributed
    { "commit_point_strength", "22" },
    { "distributed_lock_timeout", "22" },
    { "global_names", "22" },
    { "open_links", "22" },
    { "open_links_per_instance", "22" },
    { "remote_dependencies_mode", "22" },
    // 23: job queues
    { "job_queue_processes", "23" },
    { "aq_tm_processes", "23" },
    // 25: migration and compatibility
    { "compatible", "25" },
    { "remote_listener", "27" },
    { "local_listener", "27" },
    { "listener_networks", "27" },
    { "service_names", "27" },
    { "db_domain", "36" },
    { "db_name", "36" },
    { "db_unique_name", "36" },
    { "instance_name", "37" },
    { "instance_number", "37" },
    { "instance_type", "37" },
    // 26: diagnostics and statistics
    { "diagnostic_dest", "26" },
    { "background_dump_dest", "26" },
    { "user_dump_dest", "26" },
    { "core_dump_dest", "26" },
    { "max_dump_file_size", "26" },
    { "trace_enabled", "26" },
    { "sql_trace", "26" },
    { "shadow_core_dump", "26" },
    { "background_core_dump", "26" },
    { "control_management_pack_access", "26" },
    // 30/43: files and automatic storage
    { "db_create_file_dest", "43" },
    { "db_create_online_log_dest_1", "43" },
    { "db_create_online_log_dest_2", "43" },
    { "db_create_online_log_dest_3", "43" },
    { "db_create_online_log_dest_4", "43" },
    { "db_create_online_log_dest_5", "43" },
    { "asm_diskgroups", "43" },
    { "asm_diskstring", "43" },
    { "asm_power_limit", "43" },
    { "asm_preferred_read_failure_groups", "43" },
    { "spfile", "30" },
    { "ifile", "30" },
    // 32: resource manager
    { "resource_manager_plan", "32" },
    { "resource_manager_cpu_allocation", "32" },
    // 24: ANSI
    { "blank_trimming", "24" },
  };

  /** Parameters whose values are quoted strings: { name, kind of value }. */
  public static final String[][] quoted_params = {
    { "audit_file_dest", "directory" },
    { "background_dump_dest", "directory" },
    { "core_dump_dest", "directory" },
    { "user_dump_dest", "directory" },
    { "diagnostic_dest", "directory" },
    { "db_create_file_dest", "directory" },
    { "db_create_online_log_dest_1", "directory" },
    { "db_create_online_log_dest_2", "directory" },
    { "db_create_online_log_dest_3", "directory" },
    { "db_create_online_log_dest_4", "directory" },
    { "db_create_online_log_dest_5", "directory" },
    { "db_recovery_file_dest", "directory" },
    { "standby_archive_dest", "directory" },
    { "log_archive_dest", "directory" },
    { "log_archive_duplex_dest", "directory" },
    { "utl_file_dir", "directory" },
    { "control_files", "file" },
    { "spfile", "file" },
    { "ifile", "file" },
    { "dg_broker_config_file1", "file" },
    { "dg_broker_config_file2", "file" },
    { "db_file_name_convert", "file" },
    { "log_file_name_convert", "file" },
    { "log_archive_format", "string" },
    { "log_archive_config", "string" },
    { "fal_client", "string" },
    { "fal_server", "string" },
    { "dispatchers", "string" },
    { "local_listener", "string" },
    { "remote_listener", "string" },
    { "service_names", "string" },
    { "nls_date_format", "string" },
    { "nls_time_format", "string" },
    { "nls_time_tz_format", "string" },
    { "nls_timestamp_format", "string" },
    { "nls_timestamp_tz_format", "string" },
    { "nls_currency", "string" },
    { "nls_dual_currency", "string" },
    { "nls_numeric_characters", "string" },
    { "plsql_ccflags", "string" },
    { "plsql_warnings", "string" },
    { "os_authent_prefix", "string" },
    { "asm_diskstring", "string" },
  };

  /** The basic parameters: the few most databases need to set. */
  public static final String[] isBasic_params = {
    "cluster_database",
    "compatible",
    "control_files",
    "db_block_size",
    "db_create_file_dest",
    "db_domain",
    "db_name",
    "db_recovery_file_dest",
    "db_recovery_file_dest_size",
    "db_unique_name",
    "instance_number",
    "ldap_directory_sysauth",
    "nls_language",
    "nls_territory",
    "open_cursors",
    "pga_aggregate_target",
    "processes",
    "remote_listener",
    "remote_login_passwordfile",
    "rollback_segments",
    "sessions",
    "sga_target",
    "shared_servers",
    "star_transformation_enabled",
    "undo_tablespace",
  };

  /**
   * Numbered basic parameters: their first two instances (names ending in 1 or 2) are basic.
   */
  public static final String[] isBasic_N_params = {
    "db_create_online_log_dest_",
    "log_archive_dest_state_",
    "log_archive_dest_",
  };

  /** Help topics of single parameters: { name, topic }. None are known to this console. */
  public static final String[][] helpIDs = {
  };

  /** Help topics of numbered parameters, by name prefix: { prefix, topic }. */
  public static final String[][] helpIDs_N = {
  };

  /** Parameters that take a list of values. */
  public static final String[] multivalue_params = {
    "control_files",
    "db_file_name_convert",
    "log_file_name_convert",
    "dispatchers",
    "rollback_segments",
    "utl_file_dir",
    "service_names",
    "cluster_interconnects",
    "event",
  };

  /** Parameters the console does not let the user change. */
  public static final String[] readonly_params = {
    "db_block_size",
    "db_name",
    "spfile",
    "ifile",
  };

  /**
   * Parameters whose value the database derives from another one unless they are set: { name,
   * parameter it is derived from }.
   */
  public static final String[][] derived_params = {
    { "sessions", "processes" },
    { "transactions", "sessions" },
    { "shared_server_sessions", "sessions" },
    { "enqueue_resources", "sessions" },
    { "dml_locks", "transactions" },
    { "nls_date_language", "nls_language" },
    { "nls_sort", "nls_language" },
    { "nls_currency", "nls_territory" },
    { "nls_date_format", "nls_territory" },
    { "nls_dual_currency", "nls_territory" },
    { "nls_iso_currency", "nls_territory" },
    { "nls_numeric_characters", "nls_territory" },
  };

  /** Parameters that must have the same value on all instances of a cluster database. */
  public static final String[] rac_identical_params = {
    "active_instance_count",
    "archive_lag_target",
    "cluster_database",
    "cluster_database_instances",
    "compatible",
    "control_files",
    "db_block_size",
    "db_domain",
    "db_files",
    "db_name",
    "db_recovery_file_dest",
    "db_recovery_file_dest_size",
    "db_unique_name",
    "instance_type",
    "parallel_execution_message_size",
    "remote_login_passwordfile",
    "result_cache_max_size",
    "undo_management",
  };

  /**
   * Parameters that must have a different value on each instance of a cluster database, before
   * release 11.2.
   */
  public static final String[] rac_unique_params = {
    "instance_name",
    "instance_number",
    "rollback_segments",
    "thread",
    "undo_tablespace",
  };

  /**
   * Parameters that must have a different value on each instance of a cluster database, from
   * release 11.2 (instance names may then be given by the cluster).
   */
  public static final String[] rac_unique_params11 = {
    "asm_preferred_read_failure_groups",
    "instance_number",
    "rollback_segments",
    "thread",
    "undo_tablespace",
  };

  /**
   * Parameters that the agent reports as properties of the database target, so that changing
   * them changes the target's properties. Kept in sorted order (binary search).
   */
  public static final String[] agent_dynamic_property_params = {
    "audit_file_dest",
    "background_dump_dest",
    "core_dump_dest",
    "db_domain",
    "db_name",
    "db_unique_name",
    "diagnostic_dest",
    "instance_name",
    "service_names",
    "user_dump_dest",
  };
}
