/*
 * Supplies Simplified Chinese text for the database migration command-line verbs as a standard
 * Java resource bundle. The single table of key and value pairs holds long usage screens for
 * migrate_db and get_sample_migration_xml, one-line summaries, a help group label, error messages
 * and a success prefix. The usage screens are built from concatenated literals with embedded tabs
 * and newlines, so their layout on a terminal depends on those escape characters. getContents
 * hands the table to ListResourceBundle, which reads it once on the first lookup and serves every
 * later getString or getObject call from its own cached map.
 */
package oracle.sysman.emo.db.migration.consolidation.emcli.rsc;

import java.util.ListResourceBundle;

/**
 * Because the class name ends in _zh_CN, ResourceBundle.getBundle selects it for the Chinese
 * (China) locale. Keys missing from this table fall back to the parent bundle in the locale chain,
 * so the key names here must match the base bundle's keys exactly or the English text will show
 * instead.
 */
public class ConsolidateDbClientSideMsg_zh_CN extends ListResourceBundle
{
  /**
   * Each row is a two-element array of key then value; keys must be Strings, and a null key or
   * value makes ListResourceBundle throw NullPointerException when it builds its lookup map. If a
   * key appeared twice, the later row would overwrite the earlier one in that map. The usage
   * values mix \n and a few \r\n line endings and use escaped quotes to embed the sample JSON for
   * Data Pump migration to the cloud, so editing them means keeping the escapes balanced or the
   * sample will print as invalid JSON. Placeholders in angle brackets, such as <target name>, are
   * literal text for the user and are not substituted by this class. The XML_SAVE_SUCCESS and
   * INTERNAL_ERROR values end with a colon and a space, so they read correctly only when further
   * text, such as a file location or an error detail, follows them. Since the field is public,
   * static and not final, a reassignment or change to a row is seen only if it happens before the
   * bundle's first lookup; after that the cached map is used.
   */
  public static Object[][] contents = {
                                         {"MOVE_DB_USAGE","语法：\n\nemcli migrate_db\n" +
                                                          "\t-file=<Mapping XML file or JSON file for migrating into autonomous database>\n" +
                                                          "\t[-exec_mode=<Execution Mode>] \n" +
                                                          "\t[-ignore_pre_req]\n"+
                                                          "       [-cleanup]\n\n"+
                                                          "   \n说明：\n\n提交用于执行数据库合并的部署过程，其中使用作为输入传递到命令的 XML 文件中定义的源和目标映射。该文件还指示使用以下哪种迁移方法：\n\n" +
                                                          "* Data Guard 物理备用（最短停机时间）\n" +
                                                          "* RMAN 克隆\n" +
                                                          "* 数据泵（完整或方案）导入和导出（跨平台）\n"+
                                                          "* 完全可传输导入和导出（最短停机时间，跨平台）\n\n\n \n"+
                                                          "选项：\n  \t-file\n  \t\t包含源和目标数据库映射的 XML 文件的绝对路径。\n\n"+
                                                          "  \t\t执行 get_sample_migration_xml 以使用含映射和所选迁移方法创建示例 XML 文件。\n  \t\t\n               "+
                                                          "要将基于数据泵的迁移提交到云，请将以下示例 json 用于文件，而不是 XML：\n"+
                                                          "\t\t\t\t{\n\t\t\t\t\t\"action\": \"MIGRATE or VALIDATE\",\n"+
                                                          "\t\t\t\t\t\"type\": \"DATAPUMP\",\n"+
                                                          "\t\t\t\t\t\"source\":[{\n"+
                                                          "\t\t\t\t\t\t\"databaseInfo\":{\n"+
                                                          "\t\t\t\t\t\t\t\"targetName\":\"<target name>\",\r\n"+
                                                          "\t\t\t\t\t\t\t\"targetType\":\"<target type>\",\r\n"+
                                                          "\t\t\t\t\t\t\t\"dbCredName\":\"<database credential name>:<credential owner>\",\n"+
                                                          "\t\t\t\t\t\t\t\"hostCredName\":\"<host credential name>:<credential owner>\"\n"+
                                                          "\t\t\t\t\t\t},\n"+
                                                          "\t\t\t\t\t\t\"export\":{ \n"+
                                                          "\t\t\t\t\t\t\t\"args\":{\n"+
                                                          "\t\t\t\t\t\t\t\t\"LOGTIME\":\"ALL\", \n"+
                                                          "\t\t\t\t\t\t\t\t\"METRICS\":\"YES\", \n"+
                                                          "\t\t\t\t\t\t\t\t\"COMPRESSION\":\"ALL\", \n"+
                                                          "\t\t\t\t\t\t\t\t\"COMPRESSION_ALGORITHM\":\"MEDIUM\", \n"+
                                                          "\t\t\t\t\t\t\t\t\"KEEP_MASTER\":\"YES\", \n"+
                                                          "\t\t\t\t\t\t\t\t\"PARALLEL\":\"1\", \n"+
                                                          "\t\t\t\t\t\t\t\t\"directory\":\"<Dump directory for storing the export backup>\",\n"+
                                                          "\t\t\t\t\t\t\t\t\"EXCLUDE\":\"index,cluster,indextype,materialized_view,materialized_view_log,materialized_zonemap,db_link\", \n"+
                                                          "\t\t\t\t\t\t\t\t\"ENCRYPTION\":\"ALL\",\n"+
                                                          "\t\t\t\t\t\t\t\t\"ENCRYPTION_ALGORITHM\":\"AES128\",\n"+
                                                          "\t\t\t\t\t\t\t\t\"--More Args--\"\n"+
                                                          "\t\t\t\t\t\t\t}\n"+
                                                          "\t\t\t\t\t\t},\n"+
                                                          "\t\t\t\t\t\t\"stageDir\":\"/tmp\",\n"+
                                                          "\t\t\t\t\t\t\"swlib\":{  ------> Optional\n"+
                                                          "\t\t\t\t\t\t\t\"name\":\"<swlib entity name>\",\n"+
                                                          "\t\t\t\t\t\t\t\"desc\":\"<swlib entity description>\",\n"+
                                                          "\t\t\t\t\t\t\t\"location\":\"Database Provisioning Profiles/<database version>/<operating system>\"\n"+
                                                          "\t\t\t\t\t\t}\r\n"+
                                                          "\t\t\t\t\t}]\n\t\t\t\t}\n"+
                                                          "               要将迁移清除提交到自治数据库作业，请执行以下操作：\n"+
                                                          "\t\t\t\t{\n\t\t\t\t\t\"executionId\":\"<execution id of the failed procedure>\"\n\t\t\t\t}\n"+

                                                          "\t-exec_mode\n\t\t仅当迁移方法为 ONLINE_DATAGUARD 时使用，如下所示：\n\n" +
                                                          "* FULL：在同一作业中执行所有迁移步骤，用户不控制停机时间。例如，在同一作业中执行数据库备用、转换为 RAC 以及备用切换步骤。\n\n" +
                                                          "* PRE_DOWNTIME：执行不需要关闭数据库的所有步骤。例如，在同一作业中执行数据库备用和转换为 RAC 步骤。\n\n"+
                                                          "使用此模式时，必须在成功完成当前作业后，使用同一输入文件和 exec_mode 选项 DOWNTIME，重新运行迁移作业。\n\n" +
                                                          "* DOWNTIME：执行需要停机的所有步骤。例如，在作业中执行切换步骤。\n\n" +
                                                          "使用此模式的前提是已在一个作业中成功执行指定了 PRE_DOWNTIME exec_mode 选项的所有预停机步骤。\n\n" +
                                                          "如果未指定 exec_mode，则默认为 FULL。\n"+
                                                          "\t\t\t\t   \t\t\n\t-ignore_pre_req\n   \t\t忽略所有先决条件 XML 验证。       \n    \n"+
                                                          "输出列:\n"+
                                                          "    过程名\n\n\n"+
                                                          "示例：\n\t\n       "+
                                                          "以下命令启动未指定执行模式的迁移。如果迁移模式为 ONLINE_DATAGUARD，则执行模式默认为 FULL。\n\n"+
                                                          "\t\t\temcli  migrate_db -file=<Mapping XML file path.>\n\t\t\t\n\t"+
                                                          "以下命令启动使用 PRE_DOWNTIME 执行模式的迁移。 \n\t\t\t\n\t\t\t\t\t"+
                                                          "emcli  migrate_db -file=<Mapping XML file path> -exec_mode=\"PRE_DOWNTIME\"\n\t\t\t\t\t\n"+
                                                          "以下命令启动使用 DOWNTIME 执行模式的迁移。\n"+
                                                          "\t\t\t\t\temcli  migrate_db -file=<Mapping XML file path> -exec_mode=\"DOWNTIME\"\n\t\t\t\t\n\t\t\t\n"+
                                                          "\t以下命令启动未指定执行模式的迁移，并忽略所有先决条件 XML 验证。\n\n\t\t\t"+
                                                          "emcli  migrate_db -file=<Mapping XML file path> -ignore_pre_req\n"
                                         
                                         },   
                                 {"MOVE_DB_SUMMARY","\t\t\t\t-- 在指定目录位置生成具有源和目标数据库映射的示例 XML 文件。"},
                                  
                                 {"GET_SAMPLE_XML_USAGE","语法\n\n" + 
                                                         "emcli get_sample_migration_xml\n"+
                                                         "   -migration_type=<Migration Type>\n" +
                                                         "   [-file_name=<File name>]\n"+
                                                         "   [-directory=<Directory path>]\n\n"+
                                                         "\n\n说明\n\n" + 
                                                         "\n在指定目录位置生成示例 XML 移植文件, 其中基于所选移植方法演示源和目标映射。\n\n" + 
                                                         "选项\n\n\n" + 
                                                         "   -migration_type\n" + 
                                                         "        数据库移植类型。允许的值为 ONLINE_DATAGUARD, ONLINE_TTS, RMAN_CLONE, OFFLINE_DATAPUMP\n" + 
                                                         "        \n        \n"+ 
                                                         "   -file_name\n" + 
                                                         "       示例移植文件的名称。如果未指定扩展名, 则默认为 xml。如果未指定文件名, 则默认为 SampleMigrationXML.xml。\n" + 
                                                         "   -directory\n" + 
                                                         "        示例文件的保存位置。如果未指定目录, 则默认为当前目录。\n" + 
                                                         "\n" + 
                                                         "输出:\n" + 
                                                         "    成功或错误消息\n" + 
                                                         "\n"+ 
                                                         "\n示例\n\n" + 
                                                         "       以下示例在当前目录中生成名为 SampleMigrationXML.xml 的 XML 移植文件。示例移植使用 Data Guard 移植方法。\n\n"+
                                                         "   emcli get_sample_migration_xml -migration_type=ONLINE_DATAGUARD\n"+
                                                         "     \n      以下示例在目录 /scratch/sampleuser 中生成名为 DataguardMapping.xml 的 XML 移植文件。示例移植使用 Data Guard 移植方法。"+

                                                         "\n\n   emcli get_sample_migration_xml -directory=/scratch/sampleuser -migration_type=ONLINE_DATAGUARD -file_name=DataguardMapping.xml\n"+

                                                         "" 
                                 },
                                 {"GET_SAMPLE_XML_SUMMARY","\t\t\t\t--在指定目录位置生成具有源和目标数据库映射的示例 XML 文件。"},
                                 {"FILE_NAME_EMPTY", "错误: 文件名不能为空。"},
                                 {"FILE_DOES_NOT_EXISTS", "错误: 指定的位置中不存在文件。"},
                                 {"FILE_READ_ERROR", "错误: 文件读取错误。"},
                                 {"MOVE_DB_HELP_GROUP", "移植数据库命令动词"},
                                 {"XML_SAVE_SUCCESS","映射 XML 保存成功。文件位置: "},
                                 {"INTERNAL_ERROR","内部错误: "}};

  /**
   * ListResourceBundle calls this lazily and only once per bundle instance, the first time any key
   * is requested, and then copies the pairs into its internal map. That means this method is not
   * consulted again for later lookups, and it must never return null.
   */
  @Override
  protected Object[][] getContents()
  {
    // Returns the shared static array itself rather than a copy, so every instance of this bundle
    // is built from the same rows; for example, two getBundle calls that produce separate
    // instances would still both yield "错误: 文件读取错误。" for FILE_READ_ERROR.
    return contents;
  }

}
