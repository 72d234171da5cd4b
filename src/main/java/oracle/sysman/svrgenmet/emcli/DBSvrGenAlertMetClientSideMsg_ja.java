/*
 * Supplies Japanese text for an emcli verb's help group, one-line summary and full usage message,
 * each keyed by a fixed string. ResourceBundle.getBundle chooses this class when the requested
 * locale matches the _ja suffix, and the inherited lookup methods read the rows through
 * getContents. No state is held beyond the static table.
 */
package oracle.sysman.svrgenmet.emcli;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle means only getContents has to be written here, while key lookup,
 * caching and fallback to a parent bundle for absent keys come from the superclass.
 */
public class DBSvrGenAlertMetClientSideMsg_ja extends ListResourceBundle
{
  /**
   * Each row is a pair of key then value, and a null key or value makes the first lookup throw.
   * The trailing comma after the last row is legal array-initializer syntax. The usage value is
   * one string joined from literals, so each line needs its own \n to keep the layout. The SUMMARY
   * value keeps its two leading tabs and space in the returned string.
   */
  private static final Object[][] contents = 
  {
    { "SVRGENMET_HELP_GROUP"            , "サーバー生成アラート・メトリックの動詞"
    },
    { "VALIDATE_SVR_GEN_ALERT_METRICS_SUMMARY"
                                        , "\t\t サーバー生成アラート・メトリックの動詞"
    },
    { "VALIDATE_SVR_GEN_ALERT_METRICS_USAGE",
        " emcli validate_server_generated_alerts\n"+
        "     [-group=\"group_name\" [-fix] [-verbose]]\n"+
        "     [-targets=\"<target_name1:target_type1;target_name2:target_type2>\" [-fix] [-verbose]]\n"+
        "     [-help]\n" +

        "\n  バージョン: 1\n" +

        "\n  説明:\n"+
        "     この動詞は、Enterprise Managerとターゲット・データベース間で、データベース・サーバーによって\n"+
        "     生成されたアラート・メトリックしきい値を、比較および同期する際に使用できます。この動詞を\n"+
        "     実行するには、特定のデータベース・ターゲットを1つ以上指定するか、Enterprise Manager\n"+
        "     グループを指定します。グループを指定した場合は、グループおよびそのすべてのサブグループの\n"+
        "     全データベース・ターゲットに対して、比較と同期の操作が実行されます。\n"+
        "     動詞により、各サーバーで生成されたアラート・メトリックしきい値のうち、同期していないものに\n"+
        "     対して、行が1つ生成されます。各行には、EMおよびターゲット・データベースのメトリック名、\n"+
        "     オブジェクト名、クリティカルおよび警告のしきい値が含まれます。各値は、カンマで区切られます。\n"+
        "     同期していないしきい値の詳細なレポートを取得するには、-verboseオプションを\n"+
        "     使用します。\n"+
        "     -fixオプションを指定して、EMとターゲット・データベース間でしきい値を同期するには、動詞を\n"+
        "     使用します。同期の際には、真のソースとしてEMが使用されます。サーバーによって生成された、EM内の\n"+
        "     アラート・メトリックしきい値は、同期操作中にターゲット・データベースにプッシュ\n"+
        "     されます。\n" +

        "\n  オプション:\n"+
        "     -fix: Enterprise Managerと指定されたデータベース・ターゲット間で、サーバーによって生成されたアラート・メトリックしきい値を同期します。\n"+
        "     -group: Enterprise Managerグループの名前。\n"+
        "     -help: ヘルプ・メッセージを表示します。\n"+
        "     -targets: ターゲット名とターゲット・タイプのペア。このオプションは、-groupオプションと相互に排他的です。\n"+
        "     -verbose: 同期していないしきい値の詳細なレポートを作成します。\n"+

        "\n  ノート:\n"+
        "     - オブジェクトが存在しないと、動詞がターゲット・データベースへのメトリックのプッシュに失敗することがあります。たとえば、表領域が存在しない場合などです\n"+
        "     - コマンドのデフォルト出力形式はカンマ区切り値(CSV)です\n"+

        "\n  例:\n"+
        "     emcli validate_server_generated_alerts -group=\"ProdGroup\"\n" +
        "        'ProdGroup'グループ内のすべての有効なターゲットのしきい値を比較します\n"+
        "\n"+
        "     emcli validate_server_generated_alerts -group=\"ProdGroup\" -fix\n"+
        "        'ProdGroup'グループ内のすべての有効なターゲットのしきい値を比較して修正します\n" +
        "\n"+
        "     emcli validate_server_generated_alerts -targets=\"ProdDb:rac_database;TestDb:oracle_database\"\n"+
        "        Enterprise Managerと'ProdDb' (RACインスタンスを含む)および'TestDb'間のしきい値をそれぞれ比較します\n"+
        "\n"+
        "     emcli validate_server_generated_alerts -targets=\"ProdDb:rac_database;TestDb:oracle_database\" -fix\n"+
        "        Enterprise Managerとターゲット・データベース'ProdDb'および'TestDb'間のしきい値をそれぞれ比較して修正します\n"+
        "\n" +
        "     emcli validate_server_generated_alerts -help\n" +
        "        このメッセージを表示します"
    },
  };
  
  @Override
  public Object[][] getContents()
  {
    return contents;
  }
}
