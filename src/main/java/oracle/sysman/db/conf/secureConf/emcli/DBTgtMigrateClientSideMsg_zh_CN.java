/*
 * Holds Simplified Chinese text for the secure_migrate_dbTgt verb as a list-backed resource bundle
 * chosen for the zh_CN locale. Lookups of VERB_SUMMARY, VERB_HELP_GROUP and VERB_USAGE are
 * answered from the pairs in contents, and any other key falls back to the parent bundle. These
 * three keys must be spelled exactly as in the other locale bundles shown here, because a
 * differently spelled key misses this bundle and is looked up in the parent chain instead.
 */
package oracle.sysman.db.conf.secureConf.emcli;

import java.util.ListResourceBundle;

/**
 * The usage entry keeps the command name, option flags and example invocation as the same literals
 * used in the other bundles, so the syntax shown is identical in every locale and only the
 * surrounding prose changes. The two syntax blocks list the same options, once for the standard
 * command line and once for the interactive or script form, where debug is written as a bracketed
 * True/False argument.
 */
public class DBTgtMigrateClientSideMsg_zh_CN extends ListResourceBundle
{
   /**
    * Publishes the resource bundle contents for localization. Uses {@link #contents} as source.
    *
    * @return resource bundle contents
    */
   protected Object[][] getContents()
   { return contents; }

   /**
    *
    * Default resource bundle contents.
    */
   static final Object[][] contents =
           {
   {"VERB_SUMMARY", "用于移植数据库目标以保护监视配置 \n"},
   {"VERB_HELP_GROUP", "搜索并推送到代理命令动词"},
   {"VERB_USAGE", 
	  "  语法\n" +
      "     标准模式\n" +
      "      emcli secure_migrate_dbTgt\n" +
	  "        -input_file=input_file:\"<input_file.txt 的全限定路径>\"\n" +
      "        -wallet_location=\"<wallet 的全限定路径>\" \n" +
	  "        -wallet_password=\"wallet 口令\" \n" +
      "        -wallet_type=\"wallet 文件类型\" \n" +
      "        [-debug] \n" +
      "\n     交互或脚本模式\n" +
      "      secure_migrate_dbTgt(\n" +
      "        -input_file=input_file:\"<input_file.txt 的全限定路径>\"\n" +
      "        -wallet_location=\"<wallet 的全限定路径>\" \n" +
      "        -wallet_password=\"wallet 口令\" \n" +
      "        -wallet_type=\"wallet 文件类型\" \n" +
      "        [,debug=True/False]\n" +
      "        )\n" +
      "\n  说明\n" +
      "    用于移植数据库目标以保护环境\n" +
      "  选项\n" +
      "    -input_file\n"+
      "        输入文件应具有 \"target_name\" 和 \"target_type\"。\n" +
      "    -wallet_location\n" +
      "        提供 wallet 的位置的选项, 用于更新代理端属性。\n" +
      "    -wallet_password\n" +
      "        提供 wallet 的口令的选项, 用于更新代理端属性。\n" +
      "    -wallet_type\n" +
      "        提供 wallet 的类型的选项, 用于更新代理端属性。\n" +
      "    -debug\n" +
      "        输入调试打开/关闭的选项\n" + 
      "\n  退出代码\n" +
      "      0  表示成功\n" +
      "         非零值表示命令动词处理不成功。\n" +
      "\n  示例\n" +
      "    emcli secure_migrate_dbTgt -input_file=input_file:\"/emcli/test.txt\" <-debug> -wallet_location=\"/scratch/emuser/wallets/\"  -wallet_password=\"welcome\" -wallet_type=\"PKCS12\"\n" +
      "   始自\n" +
      "        12.1.0.4.0.0 版本。\n"}
			  };
}
