/*
 * Holds SQL and PL/SQL text as constants for reading and changing Resource Manager settings. It
 * has queries for storage pool mappings, I/O and CPU capability, connected ASM disk groups,
 * instances, CPU counts, the parallel degree policy and plans. There are also fragments for one
 * anonymous block: BEGINSP first, then any number of the %s templates filled in by string
 * formatting, then ENDSP, so all changes go through one pending area that is submitted at the end.
 */
package oracle.sysman.emo.adm.instance.rsrcconfig;

public class RsrcConfigSQLList
{
  public static final String configDetail = "SELECT attribute, value, pool_name FROM dba_rsrc_storage_pool_mapping ";

  public static final String capability = "SELECT cpu_capable, io_capable FROM dba_rsrc_capability ";
  public static final String ASMList = "SELECT a.NAME FROM V$ASM_DISKGROUP a, V$ASM_CLIENT b WHERE a.GROUP_NUMBER=b.GROUP_NUMBER AND b.STATUS='CONNECTED'";

  public static final String instance_capability = "SELECT instance_number, io_shares FROM dba_rsrc_instance_capability order by instance_number asc";
  public static final String active_instance = "SELECT INST_ID, INSTANCE_NAME, INSTANCE_NUMBER FROM GV$INSTANCE";
  
  /**
   * The one ? is bound to the plan name whose instance caging setting is read.
   */
  public static final String isInstanceCagingEnabled = "select instance_caging from v$rsrc_plan WHERE is_top_plan='TRUE' and name=?";
  /**
   * nvl turns a missing value into '0', so the caller always gets numeric text to parse.
   */
  public static final String getCPUCount = "select nvl(value,'0') from v$parameter where name='cpu_count'";
  public static final String getTotalCPUCount = "select nvl(value,'0') from v$osstat where stat_name='NUM_CPUS'";
  
  public static final String getPDP = "select nvl(value,'') from v$parameter where name='parallel_degree_policy'";

  /**
   * Clears any leftover pending area before creating a new one, so the block always starts from a
   * fresh pending area.
   */
  public static final String BEGINSP = "BEGIN\n dbms_resource_manager.clear_pending_area();\n dbms_resource_manager.create_pending_area();\n ";
  /**
   * The %s is inserted without quotes, which fits the SHARED and DEDICATED constants below because
   * they are PL/SQL names, not string literals.
   */
  public static final String RsrcConfigSetCapability = "dbms_resource_manager.set_capability( io_capable => %s );\n ";
  public static final String RsrcConfigSetInstanceCapability = "dbms_resource_manager.set_instance_capability( instance_number=>%s,io_shares=>%s);\n ";
  /**
   * The template wraps all three values in single quotes itself, so callers pass the bare text.
   */
  public static final String RsrcConfigUpdateStoragePoolMappings = "dbms_resource_manager.update_storage_pool_mapping( attribute=>'%s',value=>'%s',pool_name=>'%s' );\n ";
  /**
   * Submits the pending area and closes the block that BEGINSP opened; without it the changes are
   * never applied.
   */
  public static final String ENDSP = "dbms_resource_manager.submit_pending_area();\n END;";

  public static final String SHARED = "DBMS_RESOURCE_MANAGER.shared_storage";
  public static final String DEDICATED = "DBMS_RESOURCE_MANAGER.dedicated_storage";
  /**
   * Ends with "= ", so the caller appends the plan value.
   */
  public static final String ActivatePlan = "ALTER SYSTEM SET resource_manager_plan = ";
  /**
   * Binds the plan name through the one ? and builds the ALTER SYSTEM text with the name in single
   * quotes. It uses scope BOTH when the spfile parameter has a value and scope memory otherwise.
   * It then calls switch_plan with the sid value.
   */
  public static final String ActivateRsrcPlan = "DECLARE \n" +
                               "    spfileValue VARCHAR2(100); \n" +
                               "    oname VARCHAR2(100) := ?; \n" +
                               "    sid VARCHAR2(100) := '*'; \n" +
                               "    myexecute varchar2(200):='alter system set resource_manager_plan = '; \n" +
                               "BEGIN \n" +
                               "    select value into spfileValue from v$parameter where name = 'spfile'; \n" +
                               "    if oname is null or oname = '' then \n" +
                               "        myexecute := myexecute||''''''; \n" +
                               "    else \n" +
                               "        myexecute := myexecute||''''||oname||''''; end if; \n" +
                               "    IF spfileValue is not NULL then \n" +
                               "        EXECUTE IMMEDIATE myexecute||' scope=BOTH'; \n" +
                               "    ELSE \n" +
                               "        EXECUTE IMMEDIATE myexecute||' scope=memory'; \n" +
                               "    END IF; \n" +
                               "    if sid is null then \n" +
                               "        select INSTANCE_NAME into sid from v$instance; \n" +
                               "    end if; \n" +
                               "    dbms_resource_manager.switch_plan( plan_name => oname , sid => sid ); \n" +
                               "END; ";
  /**
   * Lists only top-level plans that are not pending, and leaves out three internal plans by name.
   */
  public static final String AvailPlans = "SELECT plan FROM sys.dba_rsrc_plans WHERE (status <> 'PENDING' OR status IS NULL) and SUB_PLAN = 'NO' and plan not in ('INTERNAL_PLAN', 'APPQOS_PLAN', 'INTERNAL_QUIESCE')";
  /**
   * rownum <= 1 limits the result to at most one upper-cased top plan, in a column named value.
   */
  public static final String ActivePlan = "SELECT upper(name) value FROM v$rsrc_plan WHERE is_top_plan='TRUE' AND rownum <= 1 ";
}
