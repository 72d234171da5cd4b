/*
 * Supplies the Simplified Chinese (zh_CN) help text for the emcli database profile verbs as a
 * ListResourceBundle. The verbs covered are create, describe input, delete, list, edit and
 * refresh. Each verb has a SUMMARY key with a one-line description and a USAGE key with the full
 * help page: syntax, description, options, exit codes and examples. There is also one help-group
 * label. ResourceBundle.getBundle selects this class by its _zh_CN suffix when that locale is
 * requested. Keys not defined here are looked up in parent bundles of the same base name, if such
 * bundles exist.
 */
package oracle.sysman.dbprov.dbprofile.emcli;

import java.util.ListResourceBundle;

/**
*Description
*
*<DL>
*<DT><B>Description:</B></DT>
*<DD>
*
* Database profile strings for i18n support
*</DD>
*</DL>
* 
*/

public class DbProfileClientSideMsg_zh_CN extends ListResourceBundle 
{

 /**
   * The contents of this resource bundle will be of an Object[][]
   * @return  contents
   */
  protected Object[][] getContents() {
      // Hands back the shared static table, not a copy. ListResourceBundle calls this lazily, on
      // the first key lookup, and builds its key-to-value map from the rows. After that, lookups
      // read the cached map, so later changes to the array are not seen by an already-loaded
      // bundle. A null key or value in any row makes that first load throw NullPointerException. A
      // key found neither here nor in a parent bundle makes getString throw
      // MissingResourceException.
      return contents;
  }

  /**
   * Each row is a two-element pair: a String key, then its localized String value. The keys are
   * what callers pass to getString, so renaming a key breaks every lookup that uses the old name.
   * All keys in this table are distinct. The SUMMARY values begin with a tab so they line up after
   * the verb name in a help listing. For example, getString("DELETE_PROFILE_SUMMARY") returns a
   * tab, then "-- 删除数据库概要文件". The USAGE values are built from literals joined with +, so the
   * compiler folds each one into a single constant string. Their layout comes entirely from the
   * embedded \t and \n sequences. Option names, verb names, date formats such as yy-MM-dd HH:mm,
   * and sample command lines stay in ASCII because users type them literally.
   */
  static Object [][] contents = {
    
        {"DBPROFILE_HELP_GROUP", "数据库概要文件作业命令动词"},
        {"CREATE_DBPROFILE_SUMMARY", "\t-- 创建数据库概要文件"},
        {"CREATE_DBPROFILE_USAGE", 
                "emcli create_dbprofile\n"
                +"\t -input_file=data:\"绝对文件路径\"\n"
                + "\t [-schedule=\n"
                + "\t \t [frequency:interval|weekly|monthly|yearly];\n"
                + "\t \t start_time:yy-MM-dd HH:mm;\n"
                + "\t \t end_time:yy-MM-dd HH:mm;\n"
                + "\t \t [repeat:#m];\n"
                + "\t \t [months:#,#,#,...];\n"
                + "\t \t [days:#,#,#,...];\n"
                + "\t \t [tz:{时区 ID}];\n"
                + "\t \t [grace_period:xxx];\n"
                + "\t ]\n"
                + "\t [-purge_policy=DAYS|SNAPSHOTS: number]\n\n"
                + "说明\n"
                + "\t 创建新的数据库概要文件\n\n"
                + "选项\n"
                + "\t -input_file\n"
                + "\t     此属性文件完整地说明了将创建的概要文件的类型以及所使用的选项\n"
                + "\t     请使用 \"emcli help describe_dbprofile_input\" 来帮助填充属性文件的值\n\n"
                + "\t -schedule\n"
                + "\t     frequency: 数据库概要文件的创建频率类型。它可以是时间间隔 (以分钟为单位), 每周, 每月或每年\n"
                + "\t     start_time: 用格式 yy-MM-dd HH:mm 表示创建数据库概要文件组件的开始时间\n"
                + "\t     end_time: 用格式 yy-Mm-dd HH:mm 表示重复创建数据库概要文件组件的结束时间\n"
                + "\t     repeat: 创建数据库概要文件的重复率。如果频率为时间间隔, 则重复率将以分钟为单位\n"
                + "\t     months: 月数, 在该时间后将重复创建数据库概要文件组件\n"
                + "\t     days: 天数, 在该时间后将重复创建数据库概要文件组件\n"
                + "\t     tz: 时区 ID, 例如 tz:America/New_York\n"
                + "\t     grace_period: 定义在尝试创建数据库概要文件时允许的最大延迟时段 (以分钟为单位)。如果作业系统无法在与“计划时间 + 宽限期”相等的时段内开始执行, 则会设置为跳过数据库概要文件创建操作。默认情况下, 宽限期是无限期的\n\n"
                + "\t -purge_policy\n"
                + "\t     可以基于天数或快照计数来清除收集的数据。如果不指定 purge_policy, 则默认为 NONE。允许的值: DAYS, SNAPSHOT\n"
                + "\t     DAYS 指定将在该时间之后清除数据组件的天数。\n"
                + "\t     SNAPSHOT 指定数据组件数量, 在该数量之后将会清除旧数据\n\n"
                + "退出代码\n"
                + "\t 0 成功时\n"
                + "\t  非零值表示命令动词处理不成功。\n\n"
                + "示例\n"
                + "\t emcli create_dbprofile -input_file=\"data:/tmp/profile.txt\" -schedule=\"frequency:interval;start_time:14-10-05 05:30;end_time:14-10-12 05:23;repeat:30;grace_period:60;tz:America/New_York\" -purge_policy=DAYS:2\n"
                + "\t     使用指定的调度和清除策略基于属性文件 \"profile.txt\" 创建新的数据库概要文件。\n"},

        {"DESCRIBE_PROFILE_SUMMARY", "\t-- 描述数据库概要文件输入"},
        {"DESCRIBE_PROFILE_USAGE", 
                "emcli describe_dbprofile_input\n"
                + "\t [-data_mode={EXPORT/DBCA_TEMPLATE/RMAN/STORAGE_SNAPSHOT}]\n\n"
                + "说明\n"
                + "\t 列出并说明所有数据库概要文件创建输入变量。\n\n"
                + "选项\n"
                + "\t -data_mode\n"
                + "\t     提交数据库概要文件需使用的数据模式。\n\n"
                + "退出代码\n"
                + "\t 0 成功时\n"
                + "\t  非零值表示命令动词处理不成功。\n\n"
                + "示例\n"
                + "\t emcli describe_dbprofile_input -data_mode=STORAGE_SNAPSHOT\n"
                + "\t     列出创建快照数据库概要文件所需的所有输入变量。\n"},
        
        {"DELETE_PROFILE_SUMMARY", "\t-- 删除数据库概要文件"},
        {"DELETE_PROFILE_USAGE", 
                "emcli delete_dbprofile\n"
                + "\t -comp_loc=\"软件库中的数据库概要文件组件位置和名称\"\n"
                + "\t [-version=\"数据库概要文件组件版本名\"]\n\n"
                + "说明\n"
                + "\t 删除现有数据库概要文件组件\n\n"
                + "选项\n"
                + "\t -comp_loc\n"
                + "\t     它是数据库概要文件组件位置和名称的组合\n"
                + "\t -version\n"
                + "\t     数据库概要文件组件版本名\n\n"
                + "退出代码\n"
                + "\t 0 成功时\n"
                + "\t  非零值表示命令动词处理不成功。\n\n"
                + "示例\n"
                + "\t emcli delete_dbprofile -comp_loc=\"Database Provisioning Profiles/11.2.0.4.0/linux_x64/RMAN_Profile\" -version=\"RMAN_Backup_10_04_14_12_40_PM\"\n"
                + "\t     删除数据库概要文件组件, 其概要文件名为: \"RMAN_Profile\", 版本为: \"RMAN_Backup_10_04_14_12_40_PM\" 且位置为: \"Database Provisioning Profiles/11.2.0.4.0/linux_x64\"\n"},
        
        {"LIST_PROFILES_SUMMARY", "\t-- 列出数据库概要文件"},
        {"LIST_PROFILES_USAGE", 
                "emcli list_dbprofiles [-details]\n\n"
                + "说明\n"
                + "\t 列出所有数据库概要文件。\n\n"
                + "选项\n"
                + "\t -details\n"
                + "\t     显示每个数据库概要文件的更多详细信息。\n\n"
                + "退出代码\n"
                + "\t 0 成功时\n"
                + "\t  非零值表示命令动词处理不成功。\n\n"
                + "示例\n"
                + "\t emcli list_dbprofiles -details\n\n"
                + "\t 输出:\n"
                + "\t     Name=RMAN Profile,Location=Database Provisioning Profiles/11.2.0.4.0/linux_x64/,Type=RMAN,Status=Ready,Description=Database Reference Profile 04-11-2014 12:40 PM from database.mycompany.com\n"
                + "\t     Version : 11.2.0.4.0,contains=Structure and Data,removalOverdue=0,sourceDatabaseName=database.mycompany.com.\n"
                + "\t     Name=DB Template,Location=Database Provisioning Profiles/11.2.0.4.0/linux_x64/,Type=DBCA_TEMPLATE,Status=Ready,Description=Database Reference Profile 03-11-2014 04:55 PM from database.mycompany.com\n"
                + "\t     Version : 11.2.0.4.0,contains=Structure only,removalOverdue=0,sourceDatabaseName=database.mycompany.com.\n"
                + "\t     Name=Snapshot Profile,Location=Database Provisioning Profiles/11.2.0.4.0/linux_x64/,Type=SNAPSHOT,Status=Ready,Description=Database Reference Profile 05-11-2014 03:09 PM from database.mycompany.com\n"
                + "\t     Version : 11.2.0.4.0,contains=Structure and Data,removalOverdue=2,sourceDatabaseName=database.mycompany.com.\n\n"
                + "\t 详细列出所有现有的数据库概要文件。\n"},
        
        {"UPDATE_PROFILE_SUMMARY", "\t-- 编辑概要文件调度和清除策略"},
        {"UPDATE_PROFILE_USAGE",
                "emcli edit_dbprofile\n"
                + "\t -comp_loc=\"软件库中的数据库配置文件组件位置\"\n"
                + "\t [-schedule=\n"
                + "\t \t [NONE]|[frequency:interval|weekly|monthly|yearly];\n"
                + "\t \t start_time:yy-MM-dd HH:mm;\n"
                + "\t \t end_time:yy-MM-dd HH:mm;\n"
                + "\t \t [repeat:#m];\n"
                + "\t \t [months:#,#,#,...];\n"
                + "\t \t [days:#,#,#,...];\n"
                + "\t \t [tz:{timezone ID}];\n"
                + "\t \t [grace_period:xxx];\n"
                + "\t ]\n"
                + "\t [-purge_policy=\n"
                + "\t \t DAYS|SNAPSHOTS: number]\n\n"
                + "[-version=\n"
                + "\t \t SNAPSHOT NAME: name of the snapshot\n\n"
                + "-retain=\n"
                + "\t \t forever| bypolicy ]\n\n"
                + "]\n\n"
                + "说明\n"
                + "\t 编辑现有数据库概要文件的调度和清除策略\n\n"
                + "选项\n"
                + "\t -comp_loc\n"
                + "\t     它是数据库概要文件组件位置和名称的组合\n\n"
                + "\t -schedule\n"
                + "\t     frequency: 数据库概要文件的创建频率类型。它可以是时间间隔 (以分钟为单位), 每周, 每月或每年\n"
                + "\t     start_time: 用格式 yy-MM-dd HH:mm 表示创建数据库概要文件组件的开始时间\n"
                + "\t     end_time: 用格式 yy-MM-dd HH:mm 表示重复创建数据库概要文件组件的结束时间\n"
                + "\t     repeat: 创建数据库概要文件的重复率。如果频率为时间间隔, 则重复率将以分钟为单位\n"
                + "\t     months: 月数, 在该时间后将重复创建数据库概要文件组件\n"
                + "\t     days: 天数, 在该时间后将重复创建数据库概要文件组件\n"
                + "\t     tz: 时区 ID, 例如 tz:America/New_York\n"
                + "\t     grace_period: 定义在尝试创建数据库概要文件时允许的最大延迟时段 (以分钟为单位)。如果作业系统无法在与“计划时间 + 宽限期”相等的时段内开始执行, 则会设置为跳过数据库概要文件创建操作。默认情况下, 宽限期是无限期的\n\n"
                + "\t -purge_policy\n"
                + "\t     可以基于天数或快照计数来清除收集的数据。如果不指定 purge_policy, 则默认为 NONE。允许的值: DAYS; SNAPSHOT\n"
                + "\t     DAYS 指定将在该时间之后清除数据组件的天数。 \n"
                + "\t     SNAPSHOT 指定数据组件数量, 在该数量之后将会清除旧数据\n"
                + "\t-version\n"
                + "\t    修改保留策略所需的备份的版本名称。此名称连同 retain 选项仅用于修改特定概要文件版本的保留策略。\n"
                + "\t-retain\n"
                + "\t    设置为 forever 将使快照避开清除策略并永远保留概要文件。\n"
                + "\t    设置为 bypolicy 将使快照受到清除策略的控制。\n\n"
                + "退出代码\n"
                + "\t 0 成功时\n"
                + "\t  非零值表示命令动词处理不成功。\n\n"
                + "示例:\n"
                + "\t emcli edit_dbprofile -comp_loc=\"Database Provisioning Profiles/11.2.0.4.0/linux_x64/RMAN_Profile\" -schedule=\"frequency:interval;start_time:14-10-05 05:30;end_time:14-10-12 05:23;repeat:30;grace_period:60;tz:America/New_York\" -purge_policy=DAYS:2\n"
                + "\t     编辑其名称为 \"RMAN_Profile\" 且位置为 \"Database Provisioning Profiles/11.2.0.4.0/linux_x64\" 的数据库概要文件的调度和清除策略\n\n"
                + "\t emcli edit_dbprofile -comp_loc=\"Database Provisioning Profiles/12.1.0.1.0/linux_x64/RAC nap Profile 08-11-2016 06:13 AM\" -version=\"Snapshot_11_08_2016_06_14_01_AM\" -retain=\"forever\"\n"
                + "\t     将名称为 'Snapshot_11_08_2016_06_14_01_AM' 的快照设置为永远保留而且将永不清除。"},
        
        {"REFRESH_PROFILE_SUMMARY", "\t-- 刷新单个概要文件"},
        {"REFRESH_PROFILE_USAGE",
                "emcli refresh_dbprofile\n"
                + "\t -comp_loc=\"软件库中的数据库概要文件组件位置\"\n\n"
                + "说明\n"
                + "\t 在指定的数据库概要文件下创建新的快照\n\n"
                + "选项\n"
                + "\t -comp_loc\n"
                + "\t     它是数据库概要文件组件位置和名称的组合\n\n"
                + "退出代码\n"
                + "\t 0 成功时\n"
                + "\t  非零值表示命令动词处理不成功。\n\n"
                + "示例\n"
                + "\t emcli refresh_dbprofile -comp_loc=\"Database Provisioning Profiles/11.2.0.4.0/linux_x64/RMAN_Profile\"\n"
                + "\t     创建名称为 \"RMAN_Profile\" 且位置为 \"Database Provisioning Profiles/11.2.0.4.0/linux_x64\" 的数据库概要文件的新快照\n"}
         
    };
}
