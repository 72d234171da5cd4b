/*
 * Gathers the package's shared constant values: strings naming types, associations, property keys,
 * request parameters, page and image paths and states, plus one list built from those strings, one
 * int and five nested enums. Nothing here computes anything; the strings act as keys and match
 * only by exact, case-sensitive equality. Two of the enums supply defaults in the picker option
 * and result classes.
 */
package oracle.sysman.emo.db.pdb.util;

import java.util.Arrays;
import java.util.List;

public class PDBConstants
{
  /**
   * Each String here with a literal initializer is a compile-time constant, so Java copies its
   * value into the classes that reference it; changing one means recompiling those classes.
   */
  public static final String PDB_TARGET_TYPE             = "oracle_pdb";
  public static final String ORACLE_DATABASE_TARGET_TYPE = "oracle_database";
  public static final String RAC_DATABASE_TARGET_TYPE    = "rac_database";
  public static final String ASM_TARGET_TYPE             = "osm_instance";
  public static final String CLUSTER_ASM_TARGET_TYPE     = "osm_cluster";
  public static final String ORACLE_CLOUD_ATP_TARGET_TYPE = "oracle_cloud_atp";
  public static final String ORACLE_CLOUD_ADW_TARGET_TYPE = "oracle_cloud_adw"; 
  public static final String ORACLE_CLOUD_ATPD_TARGET_TYPE = "oracle_cloud_atpd";
  public static final String IOSERVER_TARGET_TYPE        = "osm_ioserver";
  public static final String ASMPROXY_TARGET_TYPE        = "osm_proxy";

  public static final String CDB_TO_PDB_ASSOC_NAME       = "app_composite_contains";
  public static final String PDB_TO_CDB_ASSOC_NAME       = "member_of_composite_app";
  /**
   * String.equals is case-sensitive, so "Yes" here and YES further down ("YES") cannot stand in
   * for each other.
   */
  public static final String PDB_IS_ROOT_TRUE            = "Yes";

  // PDB metadata related.
  public static final String PDB_NAME                    = "Name";
  /**
   * CDB_VERSION and VERSION_PROP below share the value "Version", so the two are interchangeable
   * wherever they are used as keys.
   */
  public static final String CDB_NAME                    = "DBName";
  public static final String CDB_ORACLE_HOME             = "OracleHome";
  public static final String CDB_MACHINE_NAME            = "MachineName";
  public static final String CDB_SID                     = "SID";
  public static final String CDB_PORT                    = "Port";
  public static final String CDB_VERSION                 = "Version";
  public static final String PDB_IS_ROOT                 = "IS_ROOT";
  public static final String PDB_CON_UID                 = "CON_UID";
  public static final String PDB_SERVICE_NAME            = "ServiceName";
  public static final String PDB_GUID                    = "PDBGuid";
  public static final String CDB_TARGET_GUID             = "CDBTargetGuid";
  public static final String PDB_PLUGGED_IN              = "PLUGGED_IN";
  public static final String VERSION_PROP                = "Version";

  /**
   * CDB_SCOPE and CDB_TARGET_PROPERTY both hold "CDB", so comparing a value against them cannot
   * tell which of the two was meant.
   */
  public static final String CDB_SCOPE                   = "CDB";
  public static final String PDB_SCOPE                   = "PDB";
  public static final String BOTH_SCOPE                  = "BOTH";
  public static final String UNSUPPORTED                 = "UNSUPPORTED";
  public static final String SKIP                        = "SKIP";

  /**
   * Held as the String "1", not an int, so a numeric id must be turned into text first, for
   * example with String.valueOf(1), before comparing.
   */
  public static final String ROOT_CON_ID                 = "1";

  /**
   * Arrays.asList gives a fixed-size list: add or remove throws UnsupportedOperationException,
   * while set still replaces an element. It is a raw List and not a compile-time constant; it
   * holds ten entries, nine of them constants above and one a literal.
   */
  public static final List   SUPPORTED_TYPES             = Arrays.asList(ORACLE_CLOUD_ATP_TARGET_TYPE, ORACLE_CLOUD_ADW_TARGET_TYPE, 
                                                                         PDB_TARGET_TYPE, ORACLE_DATABASE_TARGET_TYPE, RAC_DATABASE_TARGET_TYPE,
                                                                         ASM_TARGET_TYPE, CLUSTER_ASM_TARGET_TYPE, IOSERVER_TARGET_TYPE,
                                                                         ASMPROXY_TARGET_TYPE, "oracle_farsync");

  public static final String ECM_METRIC_NAME             = "oracle_pdb_list";
  public static final String CME_TARGET                  = "cmeTarget";
  public static final String CME_TYPE                    = "cmeType";
  public static final String PME_TARGET                  = "pmeTarget";
  public static final String PME_TYPE                    = "pmeType";

  public static final String PDBA_USER                   = "PDBA";
  public static final String CDBA_USER                   = "CDBA";
  
  public static final String PDB_SELECTION_PAGE_PARAM    = "PDB_SELECTION";
  public static final String PDB_SELECTION_PAGE_PARAM_VALUE = "yes";
  public static final String PDB_ERROR_PARAM             = "PDB_ERROR";
  public static final String ERROR_UNSUPPORTED_FEATURE   = "ERROR_UNSUPPORTED_FEATURE";
  public static final String ERROR_NOT_AUTHORIZED_FOR_SCOPE = "ERROR_NOT_AUTHORIZED_FOR_SCOPE";
  public static final String CDB_TARGET_PROPERTY         = "CDB";
  
  // UIX Page related
  public static final String UIX_PDB_LAUNCH_EVENT        = "pdbPickerLaunch";
  public static final String UIX_PDB_RETURN_EVENT        = "pdbPickerReturn";
  public static final String UIX_PDB_SELECTOR            = "database/pdb/pdbLov";
  public static final String ADF_PDB_SELECTOR_PAGE       = "/em/faces/db-pdb-pdbselector";
  public static final String PDB_TARGET_SWITCHER_TASK_FLOW_ID = "WEB-INF/db/pdb/common/pdb-target-switcher-menu-task-flow-definition#pdb-target-switcher-menu-task-flow-definition";
 
  /**
   * Equals "pdbPickerListUI" + TB_COLON + TB_SELECTED, the same colon-joined form that TB_LENGTH
   * supplies as a ":length" suffix.
   */
  public static final String UIX_SEL_PDB_IDX_PARAM       = "pdbPickerListUI:selected";

  /**
   * Contains a literal '$', so if it is ever used in a regular expression or String.replaceAll it
   * must be wrapped with Pattern.quote.
   */
  public static final String ROOT_PDB_NAME               = "CDB$ROOT";
  
  // Security related
  public static final String SECURITY_CLASS_TARGET       = "TARGET";
  public static final String TARGET_OWNER                = "owner";
  public static final String TARGET_GUID                 = "targetGuid";
  
  // Table related
  public static final String TB_SELECTED                 = "selected";
  public static final String TB_LENGTH                   = ":length";
  public static final String TB_COLON                    = ":";
  public static final String UIX_PDB_FORM_FIELD_SELECTED = "Selected";
  public static final String EM_CONSOLE                  = "/em/console";
  public static final String EM_FACES                    = "/em/faces";
  public static final String NON_FACES_WRAPPER           = "/sdk/nonFacesWrapper";

  public static final String CHECK_MARK_ICON_PATH        = "/images/status_check.png";
  public static final String SWITCHER_MENU_IMAGE         = "/images/database/pdb/ContextualActionArrow.png";
  public static final String PDB_PICKER_RESULT_KEY       = "pdbPickerResultKey";
  public static final String PDB_PICKER_REGION_SELECTED_KEY = "pdbPickerRegionSelectedKey";
  
  // Response states
  public static final String PDB_RESPONSE_STATE_UNKNOWN  = "UNKNOWN";
  public static final String PDB_RESPONSE_STATE_CLOSED   = "CLOSED";
  
  public static final int    DEFAULT_SWITCHER_PDB_LIST_MAX_SIZE = 20;
  
  public static final String SDK_NAVI_PARAM_ACTIVITY_TYPE  = "sdk_navi_param_activity_type";
  public static final String SDK_NAVI_PARAM_OLDPAGE_PATH   = "sdk_navi_param_oldpage_path";
  public static final String SDK_NAVI_PARAM_PAGE_ENCODING  = "sdk_navi_param_page_encoding";
  public static final String NAVIGATE_TO_LOGICAL_ACTIVITY  = "navigateToLogicalActivity";
  public static final String OLD_PAGE                      = "OLD_PAGE";
  public static final String TARGET                        = "target";
  public static final String TYPE                          = "type";
  public static final String TARGET_HOME_IDENTIFIER        = "TARGET_HOME";
  
  public static final String PDB_STATE_MOUNTED           = "MOUNTED";
  /**
   * These two values contain a space, so text compared against them must read "READ WRITE" and
   * "READ ONLY" exactly, not joined by an underscore.
   */
  public static final String PDB_STATE_READ_WRITE        = "READ WRITE";
  public static final String PDB_STATE_READ_ONLY         = "READ ONLY";
  public static final String PDB_STATE_NOT_AVAILABLE     = "N/A";

  public static final String PREREQCHECK_PARAM              = "prereqcheck";

  public static final String CDB_FEATURE_INACCESSIBLE_PAGE = "/em/faces/db-pdb-feature-inaccessible";

  public static final String IS_APPLICATION_PDB          = "is_app_pdb";
  public static final String IS_APPLICATION_ROOT         = "is_app_root";
  public static final String CONTAINER_NAME              = "container_name";
  public static final String APP_PDB_TO_ROOT_ASSOC       = "composite_contains";
  public static final String YES                         = "YES";
  
  /**
   * Nested enums are implicitly static, and the semicolons after each body are legal empty member
   * declarations. Reordering constants changes their ordinal() and compareTo results, so any
   * stored ordinal would shift.
   */
  public enum                    PDBStatusFilter          {OPEN, CLOSED, ALL};
  public enum                    PDBTargetStatusFilter    {UP, DOWN, OTHERS, ALL};
  public enum                    PDBPickerType            {LOV, SELECTION_PAGE, SWITCHER};  
  public enum                    PDBCategoryFilter        {CDB_ROOT, APPLICATION_ROOT, APPLICATION_PDB, STANDALONE_PDB, ALL};
  public enum                    FeatureRenderMode        {ENTIRE_CDB, SINGLE_PDB};
  /**
   * Held as text, so ordering it against other versions needs a per-part numeric comparison;
   * lexical order puts "12.10" before "12.2".
   */
  public static final String     VERSION_12_2_0_0_3 = "12.2.0.0.3";
  public static final String     CHILD_PDB = "child_pdb";
  public static final String     NO = "NO";
  public static final String     SLASH = "/";
  public static final String     JSP = "JSP";
  
  public static final String ORACLE_PDB_HOME = "db-pdb-home";
  public static final String RAC_PDB_HOME = "db-rac-pdb-home";
  /**
   * Equals EM_FACES + SLASH + ORACLE_PDB_HOME, that is "/em/faces" + "/" + "db-pdb-home"; the RAC
   * page below follows the same pattern, so each pair must change together.
   */
  public static final String ORACLE_PDB_HOME_PAGE = "/em/faces/db-pdb-home";
  public static final String RAC_PDB_HOME_PAGE = "/em/faces/db-rac-pdb-home";
}
