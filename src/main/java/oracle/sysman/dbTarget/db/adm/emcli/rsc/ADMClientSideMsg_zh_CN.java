/*
 * Supplies Simplified Chinese text for the application data model commands of a command-line tool,
 * as a ListResourceBundle in which each key maps to a full help page, a one-line summary, or a
 * status, error or prompt message. The java.util.ResourceBundle machinery picks this class by its
 * _zh_CN name suffix when the zh_CN locale is requested and calls getContents the first time it
 * needs a key, loading the pairs into a lookup table that later getString or getObject calls read
 * from. The help pages are pre-formatted multi-line strings, so callers print them as they stand.
 * A key not found here goes to the parent bundle if one is set; otherwise the lookup throws
 * MissingResourceException.
 */
package oracle.sysman.dbTarget.db.adm.emcli.rsc;

import java.util.ListResourceBundle;

/**
 * Resource bundle class for client side messages.
 */
public class ADMClientSideMsg_zh_CN extends ListResourceBundle
{

  /**
   * Each inner array is one {key, value} pair, and ResourceBundle requires the key to be a String;
   * every value here is a String too. Keys are matched exactly and case-sensitively, so a caller
   * asking for "VERIFY_ADM_USAGE" finds nothing if the spelling here differs. Each command has a
   * *_USAGE and a *_SUMMARY pair. The usage values keep option flags such as -adm_name and
   * placeholders such as <target name> exactly as they are typed on the command line, while the
   * prose is in Chinese. Their layout depends only on the embedded \n breaks and leading spaces,
   * so editing the text means keeping those intact. Every summary starts with the same "\t\t  -- "
   * prefix. If a key were listed twice, the later pair would overwrite the earlier one when the
   * bundle loads its table.
   */
  static final Object[][] contents = {
  { "ADM_HELP_GROUP", "ADM 命令动词"},
  
  /**
   * Help for verify adm command.
   */
  { "VERIFY_ADM_USAGE",
     "  emcli verify_adm\n" +
     "     -adm_name=<application data model name>\n" +
     "     -target_name=<target name>\n" +
     "     -target_type=<target type>\n" +
     "     [-job_name=<job name>]\n" + 
     "     [-db_cred_name=<database named credentials>]\n" +
     "     [-db_pref_creds_name=<database preferred credentials>]\n" +
     "     [-job_description=<job description>]\n" +
     "     \n  说明:\n" +
     "   提交给定应用程序数据模型和目标的“验证应用程序数据模型”作业。\n" +
     "     \n  选项:\n" +
     "   -adm_name\n" +
     "     将针对其提交作业以进行验证的应用程序数据模型的名称。\n" +
     "   -target_name\n" +
     "     将针对其提交验证 adm 作业的目标的名称。这可以是源数据库或 adm 关联的任何数据库。\n" + 
     "   -target_type\n" +
     "     将针对其为应用程序数据模型提交验证 adm 作业的目标的类型。\n" +
     "   -job_name\n" +
     "     要提交的作业的名称。\n" +
     "   -db_cred_name\n" +
     "     Enterprise Manager 资料档案库中存储的已命名数据库身份证明的名称。\n" +
     "   -db_pref_creds_name\n" +
     "     Enterprise Manager 资料档案库中存储的首选数据库身份证明的名称。\n" +
     "     此参数的有效值是:\n" +  
     "       1. DBCredsNormal: 用于数据库目标的默认普通身份证明集。\n" + 
     "       2. DBCredsSYSDBA: 用于数据库目标的 SYSDBA 身份证明集。\n" + 
     "     用户必须提供 db_pref_creds_name 或 db_cred_name 的值才能成功提交作业。\n" +   
     "   -job_description\n" +
     "     要提交的作业的说明。\n" +
     "     \n" +   
     "   \n  输出:\n" +
     "    成功/错误消息。\n" +
     "   \n  示例:\n" +
     "    emcli verify_adm\n" +
     "       -adm_name=Sample_ADM\n" +
     "       -target_name=test_database\n" +
     "       -target_type=oracle_pdb\n" +
     "       -job_name=\"verify adm\"\n" + 
     "       -db_cred_name=NC_testdb\n" +
     "       -job_description=\"verify adm job on test_database\"\n" +
     "    \n" +
     "    emcli verify_adm\n" +
     "       -adm_name=Sample_ADM\n" +
     "       -target_name=test_database\n" +
     "       -target_type=oracle_database\n" +
     "       -job_name=\"verify adm\"\n" + 
     "       -db_pref_creds_name=DBCredsNormal\n" +
     "       -job_description=\"verify adm job on test_database\"\n" +
     "    \n" +
     "    emcli verify_adm\n" +
     "       -adm_name=Sample_ADM\n" +
     "       -target_name=test_database\n" +
     "       -target_type=oracle_pdb\n" +
     "       -job_name=\"verify adm\"\n" + 
     "       -db_cred_name=NC_testdb\n" +     
     "    \n" +
     "   在目标 test_database 上针对应用程序数据模型 Sample_ADM 提交名为 'verify adm' 的作业。"
  },  
  { "VERIFY_ADM_SUMMARY",
    "\t\t  -- 为指定的目标提交应用程序数据模型验证作业。" }, 
  
  /**
   * Help for list adm command.
   */
  { "LIST_ADM_USAGE",
     "  emcli list_adms\n" +
     "     \n  说明:\n" + 
     "   列出现有应用程序数据建模的名称, 源目标名称和应用程序套件。\n" +
     "     \n  输出:\n" +
     "    应用程序数据建模的列表。\n" +
     "   \n  示例:\n" +
     "    emcli list_adms\n" +
     "    \n   列出所有应用程序数据模型。"
  },   
  { "LIST_ADM_SUMMARY",
    "\t\t  -- 列出现有应用程序数据建模的名称, 目标名称和应用程序套件" }, 
  
  /**
   * Help for associating target to adm command.
   */
  { "ASSOCS_DB_USAGE",
     "    emcli associate_target_to_adm\n" +
     "     -adm_name=<application data model name>\n" +
     "     -target_name=<target name>\n" +
     "     -target_type=<target type>\n" +
     "     \n  说明:\n" + 
     "   将目标关联到现有应用程序数据模型。\n" +
     "     \n  选项:\n" +
     "   -adm_name\n" +
     "     将目标关联到的应用程序数据模型名称。\n" +
     "   -target_name\n" +
     "     将与应用程序数据模型相关联的目标名称。\n" +
     "   -target_type\n" +
     "     将与应用程序数据模型相关联的目标类型。\n" +
     "     \n" +
     "   \n  输出:\n" +
     "    成功/错误消息。\n" +
     "   \n  示例:\n" +
     "    emcli associate_target_to_adm\n" +    
     "       -adm_name=Sample_ADM\n" +
     "       -target_name=test_database\n" +
     "       -target_type=oracle_pdb\n" +
     "    \n" +
     "   将目标 test_database 关联到应用程序数据模型 Sample_ADM。"
  },
  { "ASSOCS_DB_SUMMARY",
    "\t\t  -- 将目标关联到应用程序数据模型。" }, 
  
  /**
   * Help for import adm command.
   */
  { "ADM_IMPORT_USAGE",
     "  emcli import_adm\n" +
     "     -file=< file name>\n" +
     "     -adm_name=<application data model name>\n" +
     "     -target_name=<target name>\n" +
     "     -target_type=<target type>\n" +
     "     [-desc=<description>]\n" +
     "     \n  说明:\n" +
     "   从指定的 XML 文件导入应用程序数据模型。\n" +
     "     \n  选项:\n" +
     "   -file\n" +
     "     包含 XML 文件的绝对路径的文件名。\n" +
     "   -adm_name\n" +
     "     将用于导入应用程序数据模型的模型名称。\n" +
     "   -target_name\n" +
     "     将为其创建应用程序数据模型的目标。\n" +
     "   -target_type\n" +
     "     将为其创建应用程序数据模型的目标的目标类型。\n" +
     "   -desc\n" +
     "     应用程序数据模型说明。\n" +
     "     \n" +  
     "   \n  输出:\n" +
     "    成功/错误消息。\n" +
     "   \n  示例:\n" +
     "    emcli import_adm\n" +
     "       -file=/home/user/sample_adm_import.xml\n" +
     "       -adm_name=Sample_ADM\n" +
     "       -target_name=test_database\n" +
     "       -target_type=oracle_pdb\n" +
     "       -desc=\"Application Data Model for EBS\"\n" +
     "    \n" +
     "   从 sample_adm_import.xml 文件作为 Sample_ADM 导入应用程序数据模型。"
  },    
  { "ADM_IMPORT_SUMMARY",
    "\t\t  -- 从指定的 .xml 文件导入应用程序数据模型。" }, 
  
  /**
   * Help for export adm command.
   */
  { "ADM_EXPORT_USAGE",
     "    emcli export_adm\n" +
     "     -adm_name=<application data model name>\n" +
     "     [-directory=<directory path>]\n" +
     "     [-file_name=< file name>]\n" +
     "     \n  说明:\n" +
     "   使用指定文件名将应用程序数据模型导出到指定目录。\n" +
     "     \n  选项:\n" +
     "   -adm_name\n" + 
     "     将导出的应用程序数据模型名称。\n" +
     "   -directory\n" +
     "     应用程序数据模型将导出到的目录。\n" +
     "     如果未指定目录, 则将文件保存在当前目录中。\n" +
     "   -file_name\n" +
     "     将在其中导出应用程序数据模型的文件的名称。\n" +
     "     如果未指定文件名, 则默认文件名与指定的应用程序数据模型名称相同。\n" +
     "     如果文件名不带扩展名, 则 '.xml' 是默认扩展名。\n" +
     "     \n" +
     "   \n  输出:\n" +
     "    成功/错误消息。\n" +
     "   \n  示例:\n" +
     "    emcli export_adm\n" +
     "       -directory=/home/user\n" +
     "       -adm_name=Sample_ADM\n" +
     "       -file_name=sample_adm\n" +
     "    \n" +
     "    emcli export_adm\n" +
     "       -directory=/home/user\n" +
     "       -adm_name=Sample_ADM\n" +
     "       -file_name=sample_adm.xml\n" +
     "    \n" +
     "    emcli export_adm\n" +
     "      -adm_name=Sample_ADM\n" +
     "    \n"  +   
     "   将应用程序数据模型 Sample_ADM 导出到 sample_adm.xml 文件。"
  },    
  { "ADM_EXPORT_SUMMARY",
    "\t\t  -- 将应用程序数据模型导出到指定的 .xml 文件。" }, 

  // Error, status and prompt messages
  { "FILE_READ_ERROR", "错误: 无法读取文件。"},
  { "FILE_WRITE_ERROR", "错误: 无法写入文件。"},
  { "ABSOLUTE_FILE_ERROR", "语法错误: 文件路径应为绝对路径。"},
  { "EXPORT_SUCCESS", "已成功导出 ADM"},
  { "IMPORT_SUCCESS", "已成功导入 ADM"},
  { "FILE_NOT_FOUND", "语法错误: 文件不存在于指定位置。"}, 
  { "INVALID_PATH", "语法错误: 文件路径无效。"},  
  { "INVALID_DIRECTORY", "语法错误: 目录不存在。"},  
  { "INVALID_XML_FILE", "语法错误: 文件无效。只允许使用扩展名为 .xml 的文件名。"}, 
  { "ENCRYPTION_PASSWORD", "输入加密口令"},
  { "CONFIRM_ENCRYPTION_PASSWORD", "确认加密口令 "},
  { "ADM_EXPORT_FAILED_CHECK_PARAMETERS","语法错误: ADM 导出失败。请检查参数。" },
  { "ADM_EXPORT_FAILED","错误: ADM 导出失败。" },
  { "TARGET_NAME_AND_TYPE_DOES_NOT_EXIST", "数据库目标无效。可能是由于以下原因之一: 目标不是 Enterprise Manager 监视的有效目标; 没有查看目标的权限; 或者未授权在数据库中使用此功能。请指定有效的数据库目标名称。"},
  { "ADM_EXPORT_FAILED_ADM_NAME_ERROR","语法错误: ADM 名称不存在。" }
  };
  
    
    
    /**
     * ListResourceBundle calls this method lazily, on the first key lookup for a given bundle
     * instance, and builds its key-to-value map from the result. After that first call, lookups
     * answer from the map.
     */
    @Override
    public Object[][] getContents()
    {
        // Returns the shared static array itself rather than a new one. Every instance of this
        // bundle therefore reads the same pairs, and any change to the array made before a
        // bundle's first lookup would show up in that bundle's table.
        return contents;
    }
 

}
