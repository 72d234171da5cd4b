/*
 * Gives the Japanese text of the migrate verb's summary, help group and usage page as
 * ListResourceBundle rows. A Japanese locale lookup selects this class, loads the rows once
 * through getContents and answers getString by key from them, falling back to the parent bundle
 * for any other key.
 */
package oracle.sysman.db.conf.secureConf.emcli;

import java.util.ListResourceBundle;

/**
 * A class-based bundle is not limited to ISO-8859-1 the way older properties files are, so the
 * Japanese literals can be held directly as Java strings.
 */
public class DBTgtMigrateClientSideMsg_ja extends ListResourceBundle
{
  /**
   * These characters appear correctly only if the source file is read in the encoding it was saved
   * in. Otherwise the strings are loaded already garbled, and no error is raised.
   */
  static final Object[][] contents =
  {
    { "VERB_SUMMARY", "モニタリング構成を保護するために、DBターゲットの移行に使用します \n" },
    { "VERB_HELP_GROUP", "検出とエージェント動詞へのプッシュ" },
    { "VERB_USAGE",
      "  構文\n" +
      "     標準モード\n" +
      "      emcli secure_migrate_dbTgt\n" +
      "        -input_file=input_file:\"<input_file.txtの完全修飾されたパス>\"\n" +
      "        -wallet_location=\"<ウォレットの完全修飾されたパス>\" \n" +
      "        -wallet_password=\"ウォレット・パスワード\" \n" +
      "        -wallet_type=\"ウォレット・ファイル・タイプ\" \n" +
      "        [-debug] \n" +
      "\n" +
      "     インタラクティブ・モードまたはスクリプト・モード\n" +
      "      secure_migrate_dbTgt(\n" +
      "        -input_file=input_file:\"<input_file.txtの完全修飾されたパス>\"\n" +
      "        -wallet_location=\"<ウォレットの完全修飾されたパス>\" \n" +
      "        -wallet_password=\"ウォレット・パスワード\" \n" +
      "        -wallet_type=\"ウォレット・ファイル・タイプ\" \n" +
      "        [,debug=True/False]\n" +
      "        )\n" +
      "\n" +
      "  説明\n" +
      "    環境を保護するために、DBターゲットの移行に使用します\n" +
      "  オプション\n" +
      "    -input_file\n" +
      "        入力ファイルには\"target_name\"および\"target_type\"が必要です。 \n" +
      "    -wallet_location\n" +
      "        エージェント側のプロパティを更新するために、ウォレットの場所を指定するオプション。 \n" +
      "    -wallet_password\n" +
      "        エージェント側のプロパティを更新するために、ウォレットのパスワードを指定するオプション。\n" +
      "    -wallet_type\n" +
      "        エージェント側のプロパティを更新するために、ウォレットのタイプを指定するオプション。 \n" +
      "    -debug\n" +
      "        デバッグのオン/オフを入力するオプション\n" +
      "\n" +
      "  終了コード\n" +
      "      0  成功時\n" +
      "         ゼロ以外の値は、動詞処理が失敗したことを示します。\n" +
      "\n" +
      "  例\n" +
      "    emcli secure_migrate_dbTgt -input_file=input_file:\"/emcli/test.txt\" <-debug> -wallet_location=\"/scratch/exampleuser/wallets/\"  -wallet_password=\"welcome\" -wallet_type=\"PKCS12\"\n" + 
      "   バージョン\n" +
      "        12.1.0.4.0.0以降。\n" 
    } };

  /**
   * Returns the same array instance on every call, with three rows.
   */
  protected Object[][] getContents()
  {
    return contents;
  }
}
