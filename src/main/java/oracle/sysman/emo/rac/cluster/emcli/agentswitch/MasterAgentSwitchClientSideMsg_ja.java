/*
 * Supplies Japanese help text for the cluster agent switch command under three keys: help group,
 * summary and usage page. ResourceBundle.getBundle reaches this class for ja locales such as
 * ja_JP, which falls back to _ja. Missing keys are looked up in the parent bundle of the base
 * name.
 */
package oracle.sysman.emo.rac.cluster.emcli.agentswitch;

import java.util.ListResourceBundle;

/**
 * Only the key/value table is provided here; ListResourceBundle does lookup, caching and fallback.
 */
public class MasterAgentSwitchClientSideMsg_ja extends ListResourceBundle
{
  /**
   * Three {key, text} rows. Unlike the escaped European bundles, the Japanese characters are
   * written directly, so the compiler must read this file with its actual encoding. The \n and
   * spacing in the usage text set its printed layout.
   */
  static final Object[][] contents = {
          {"SWITCH_AGENT_HELP_GROUP",
            "クラスタ・ターゲットのEMモニタリング・エージェントを切り替えてください"},
          {"SWITCH_AGENT_SUMMARY",
            "\t  -- クラスタ・ターゲットのモニタリング・エージェントを切り替えてください"},
          {"SWITCH_AGENT_USAGE",
            "  構文\n" +
              "         標準モード\n" +
              "          emcli switch_cluster_agent\n" +
              "                -cluster=\"cluster_target_name\"\n" +
              "                -host=\"host_target_name\"\n" +
              "                [-debug]\n\n" +
              "         インタラクティブ・モードまたはスクリプト・モード\n" +
              "          switch_cluster_agent(\n" +
              "                cluster=\"cluster_target_name\"\n" +
              "                host=\"host_target_name\"\n" +
              "                [,debug=True/False]\n" +
              "                )\n\n" +
              "  説明\n" +
              "    クラスタ・ターゲットのモニタリングEMエージェントを現在のホストから指定したホストに切り替えるために使用します\n\n" +
              "  オプション\n" +
              "    -cluster\n" +
              "        モニタリングEMエージェントを切り替える必要があるクラスタ・ターゲットのターゲット名。\n\n" +
              "    -host\n" +
              "        指定したクラスタのモニタリングEMエージェントを切り替える必要があるホスト・ターゲットのターゲット名。\n" +
              "        ホストがクラスタのメンバーで、EMエージェントが起動されていてこのホストで使用可能で、クラスタ・ターゲットが起動されていてこのホスト上で使用できる必要があります\n\n" +
              "    -debug\n" +
              "        デバッグのオン/オフを入力するオプション\n\n" +
              "  終了コード\n" +
              "      0  成功時\n" +
              "         ゼロ以外の値は動詞の処理が成功しなかったことを意味します。\n\n" +
              "  例\n" +
              "    emcli switch_cluster_agent -cluster=cluster_target_name_1 -host=host_target_name_1  <-debug> \n\n" +
              "   バージョン\n" +
              "        12.1.0.4.0.0 以降。\n"
          },
      };

  /**
   * Called once on the first lookup, which copies the rows into a map. A null key or value makes
   * that first lookup throw NullPointerException.
   */
  @Override
  protected Object[][] getContents()
  {
    // Returns the shared static array itself.
    return contents;
  }
}
