/*
 * Holds Traditional Chinese text for the secure_migrate_dbTgt verb as a list-backed resource
 * bundle chosen for the zh_TW locale. Its key strings VERB_SUMMARY, VERB_HELP_GROUP and VERB_USAGE
 * match those in the zh_CN and pt_BR bundles. As a result, a single lookup returns text from
 * whichever of these bundles the requested locale selects, with missing keys resolved through the
 * parent bundle chain.
 */
package oracle.sysman.db.conf.secureConf.emcli;

import java.util.ListResourceBundle;

/**
 * Unlike in the zh_CN bundle, the placeholders inside the usage syntax here, such as the input
 * file path and the wallet values, are written in English, while the headings and descriptions are
 * translated. The whole VERB_USAGE value is display text and is returned exactly as written,
 * newline escapes and trailing spaces included, whenever that key is requested.
 */
public class DBTgtMigrateClientSideMsg_zh_TW extends ListResourceBundle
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
   {"VERB_SUMMARY", "用於移轉資料庫目標以保護監督組態 \n"},
   {"VERB_HELP_GROUP", "尋找並植入代理程式動詞"},
   {"VERB_USAGE",
	    "  語法\n" +
        "     標準模式\n" +
        "      emcli secure_migrate_dbTgt\n" +
	    "        -input_file=input_file:\"<fully qualified path of input_file.txt>\"\n" +
        "        -wallet_location=\"<fully qualified path of wallets>\" \n" +
	    "        -wallet_password=\"wallet password\" \n" +
        "        -wallet_type=\"wallet file type\" \n" +
        "        [-debug] \n" +
        "\n     互動式或命令檔模式\n" +
        "      secure_migrate_dbTgt(\n" +
        "        -input_file=input_file:\"<fully qualified path of input_file.txt>\"\n" +
        "        -wallet_location=\"<fully qualified path of wallets>\" \n" +
        "        -wallet_password=\"wallet password\" \n" +
        "        -wallet_type=\"wallet file type\" \n" +
        "        [,debug=True/False]\n" +
        "        )\n" +
        "\n  描述\n" +
        "    用於將資料庫目標移轉至安全環境\n" +
        "  選項\n" +
        "    -input_file\n"+
        "        輸入檔應包含 \"target_name\" 與 \"target_type\". \n" +
        "    -wallet_location\n" +
        "        提供公事包位置, 更新代理程式端特性的選項. \n" +
        "    -wallet_password\n" +
        "        提供公事包密碼, 更新代理程式端特性的選項.\n" +
        "    -wallet_type\n" +
        "        提供公事包類型, 更新代理程式端特性的選項. \n" +
        "    -debug\n" +
        "        除錯開啟/關閉時要輸入的選項\n" + 
        "\n  結束代碼\n" +
        "      0  成功時\n" +
        "         非零值表示動詞處理失敗.\n" +
        "\n  範例\n" +
        "    emcli secure_migrate_dbTgt -input_file=input_file:\"/emcli/test.txt\" <-debug> -wallet_location=\"/scratch/emuser/wallets/\"  -wallet_password=\"welcome\" -wallet_type=\"PKCS12\"\n" +
        "   自\n" +
        "        12.1.0.4.0.0 版起.\n"}
			  };
}
