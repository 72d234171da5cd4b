package oracle.sysman.db.homepage.ui;

import java.util.ListResourceBundle;

/**
 * Texts of the database home page, its regions and the database login roles. Keys are spelled as the callers look them up; texts with
 * {0}, {1} ... are MessageFormat patterns whose arguments the callers pass.
 */
public class DbHomepageUiMsg extends ListResourceBundle
{
  /**
   * Returns the shared table of key and text rows; ListResourceBundle reads it once.
   */
  @Override
  protected Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents =
  {
    {"ADDM_PERF_ANALYSIS_LAST_RUN", "ADDM performance analysis last run"},
    {"APPLICATION_PDBS", "Application PDBS"},
    {"APPLICATION_ROOTS", "Application roots"},
    {"ASMPROXY_LOGIN_PAGE_TITLE", "Asmproxy login page"},
    {"AVAIL_LAST_7_DAYS_PCT", "Available last 7 days percent"},
    {"BUFFER_CACHE", "Buffer cache"},
    {"CLUSTER", "Cluster"},
    {"CLUSTER_ASM_LOGIN_PAGE_TITLE", "Cluster ASM login page"},
    {"COLUMNS_METHOD_LABEL", "Columns: {0}"},
    {"COMPLETED", "Completed"},
    {"CONSOLIDATED_DATABASE", "Consolidated database"},
    {"CONTAINER", "Container"},
    {"CPU", "CPU"},
    {"CPU_CORES", "CPU cores"},
    {"CP_ALL", "Copy all"},
    {"CP_DAY", "Copy day"},
    {"CP_ERROR_DB_INST", "Copy error database instance"},
    {"CP_ERROR_INVALID_BASELINE_PERIOD", "Copy error invalid baseline period"},
    {"CP_ERROR_INVALID_COMPARISON_PERIOD", "Copy error invalid comparison period"},
    {"CP_ERROR_SAME_SNAPSHOTS_BASE_PERIOD", "Copy error same snapshots base period"},
    {"CP_ERROR_SAME_SNAPSHOTS_COMPARISON_PERIOD", "Copy error same snapshots comparison period"},
    {"CP_PRECEDING", "Copy preceding"},
    {"CP_WEEK", "Copy week"},
    {"DATABASES", "Databases"},
    {"DATABASE_INSTANCE", "Database instance"},
    {"DATABASE_LABEL", "Database"},
    {"DAYS", "days"},
    {"DBHOME_TILE1_TITLE", "Dbhome tile1"},
    {"DBHOME_TILE2_TITLE", "Dbhome tile2"},
    {"DBHOME_TILE3_TITLE", "Dbhome tile3"},
    {"DBHOME_TILE4_TITLE", "Dbhome tile4"},
    {"DBHOME_TILE5_TITLE", "Dbhome tile5"},
    {"DBHOME_TILE6_TITLE", "Dbhome tile6"},
    {"DB_CPU", "Database CPU"},
    {"DB_LOGIN_ASM_PAGE_TITLE", "Database login ASM page"},
    {"DB_LOGIN_PAGE_TITLE", "Database login page"},
    {"DB_PASSWORD_EMPTY", "Database password empty"},
    {"DB_USERNAME_EMPTY", "Database username empty"},
    {"DONUT_STORAGE_AVAIL_LBL", "Donut storage available"},
    {"DONUT_STORAGE_PCT_LBL", "{0}% used"},
    {"DONUT_STORAGE_USED_LBL", "Donut storage used"},
    {"FAILED", "Failed"},
    {"FILE_TOO_BIG", "File too big"},
    {"GIGABYTE", "Gigabyte"},
    {"HOST_CREDENTIAL", "Host credential"},
    {"HOURS", "hours"},
    {"IMDB_POOL", "Imdb pool"},
    {"INSTANCE", "Instance"},
    {"IOSERVER_LOGIN_PAGE_TITLE", "Ioserver login page"},
    {"JAVA_POOL", "Java pool"},
    {"JOBS_RUNNING", "Jobs running"},
    {"LARGE_POOL", "Large pool"},
    {"LAST_COLLECTED", "Last collected"},
    {"LOADING", "Loading"},
    {"MAX_CPU", "Maximum CPU"},
    {"METRIC_DATA_UNAVAILABLE", "Metric data unavailable"},
    {"NORMAL", "Normal"},
    {"NOT_APPLICABLE_SHORT", "n/a"},
    {"NO_DATA", "No data"},
    {"OTHER", "Other"},
    {"OTHERS", "Others"},
    {"PAGE_TITLE", "{0}"},
    {"PASSWORDS_NOT_MATCH", "Passwords not match"},
    {"PERFORMANCE", "Performance"},
    {"PGA", "PGA"},
    {"PLUGGABLE_DATABASE", "Pluggable database"},
    {"PLUGGABLE_DATABASES", "Pluggable databases"},
    {"RAC_INSTANCE", "RAC instance"},
    {"RESOURCES", "Resources"},
    {"ROLE_NOT_NORMAL", "Role not normal"},
    {"ROLE_NOT_SYSDBA", "Role not SYSDBA"},
    {"SELECT_APPLICATION_PDB", "Select application PDB"},
    {"SELECT_APPLICATION_ROOT", "Select application root"},
    {"SELECT_PDB", "Select PDB"},
    {"SELECT_PLUGGABLE_DATABASE", "Select pluggable database"},
    {"SHARED_POOL", "Shared pool"},
    {"SQL_MONITOR", "SQL monitor"},
    {"SUMMARY", "Summary"},
    {"SYSASM", "SYSASM"},
    {"SYSBACKUP", "SYSBACKUP"},
    {"SYSDBA", "SYSDBA"},
    {"SYSDG", "SYSDG"},
    {"SYSKM", "SYSKM"},
    {"SYSOPER", "SYSOPER"},
    {"SYSRAC", "SYSRAC"},
    {"TRYING_DB_CONN_MSG", "Trying database connection"},
    {"UNAVAILABLE", "Unavailable"},
    {"UNAVAILABLE_MSG", "Unavailable"},
    {"USER_IO", "User IO"},
    {"WAIT", "Wait"},
  };
}
