/*
 * Supplies Korean text for the help group, summary and usage keys of the
 * validate_server_generated_alerts verb. ResourceBundle.getBundle selects it for a locale matching
 * the _ko suffix, and inherited lookups go through getContents to find each string by key.
 */
package oracle.sysman.svrgenmet.emcli;

import java.util.ListResourceBundle;

/**
 * Only getContents is overridden here, so lookup by key and fallback to a parent bundle for
 * missing keys are inherited unchanged from ListResourceBundle.
 */
public class DBSvrGenAlertMetClientSideMsg_ko extends ListResourceBundle
{
  /**
   * Rows are key-value pairs, and the key strings must match those requested by callers exactly,
   * since lookup is by exact key. In the usage text the -targets form packs name:type pairs
   * separated by semicolons, as in ProdDb:rac_database;TestDb:oracle_database, and the -group form
   * is documented as exclusive with it.
   */
  private static final Object[][] contents = 
  {
    { "SVRGENMET_HELP_GROUP"            , "서버에서 생성된 경보 측정항목 동사"
    },
    { "VALIDATE_SVR_GEN_ALERT_METRICS_SUMMARY"
                                        , "\t\t 서버에서 생성된 경보 측정항목 동사"
    },
    { "VALIDATE_SVR_GEN_ALERT_METRICS_USAGE",
        " emcli validate_server_generated_alerts\n"+
        "     [-group=\"group_name\" [-fix] [-verbose]]\n"+
        "     [-targets=\"<target_name1:target_type1;target_name2:target_type2>\" [-fix] [-verbose]]\n"+
        "     [-help]\n" +

        "\n  버전: 1\n" +

        "\n  설명:\n"+
        "     이 동사는 Enterprise Manager와 대상 데이터베이스 간에 데이터베이스 서버에서 생성된\n"+
        "     경보 측정항목 임계값을 비교하고 동기화하는 데 사용될 수 있습니다. 이 동사는\n"+
        "     하나 이상의 특정 데이터베이스 대상 또는 Enterprise Manager 그룹을\n"+
        "     지정하여 사용할 수 있습니다. 그룹이 지정된 경우 비교 및 동기화 작업은\n"+
        "     해당 그룹 및 모든 하위 그룹에 있는 모든 데이터베이스 대상에 대해 실행됩니다.\n"+
        "     동사는 동기화되지 않은 서버에서 생성된 경보 측정항목 임계값당 행을 하나씩\n"+
        "     생성합니다. 각 행은 EM 및 대상 데이터베이스의 측정항목 이름, 객체 이름,\n"+
        "     위기 및 경고 임계값과 같은 세부정보를 포함합니다. 각 값은 콤마로 구분됩니다.\n"+
        "     동기화되지 않은 임계값의 세부 보고서를 가져오려면\n"+
        "     -verbose 옵션을 사용하십시오.\n"+
        "     동사를 사용하면 -fix 옵션을 지정하여 EM과 대상 데이터베이스 간에 임계값을\n"+
        "     동기화할 수 있습니다. 동기화는 EM을 기준으로 사용합니다. EM의 서버에서 생성된\n"+
        "     경보 측정항목 임계값은 동기화 작업 동안 대상 데이터베이스로\n"+
        "     이동됩니다.\n" +

        "\n  옵션:\n"+
        "     -fix: 서버에서 생성된 경보 측정항목 임계값을 Enterprise Manager와 지정된 데이터베이스 대상 간에 동기화합니다.\n"+
        "     -group: Enterprise Manager 그룹의 이름입니다.\n"+
        "     -help: 도움말 메시지를 표시합니다.\n"+
        "     -targets: 대상 이름, 대상 유형 쌍입니다. 이 옵션은 -group 옵션과 함께 사용할 수 없습니다.\n"+
        "     -verbose: 동기화되지 않은 임계값의 세부 보고서를 제공합니다.\n"+

        "\n  참고:\n"+
        "     - 동사는 존재하지 않는 객체(예: 존재하지 않는 테이블스페이스) 때문에 일부 측정항목을 대상 데이터베이스로 이동하지 못할 수 있습니다.\n"+
        "     - 명령의 기본 출력 형식은 콤마로 구분된 값(CSV)입니다.\n"+

        "\n  예:\n"+
        "     emcli validate_server_generated_alerts -group=\"ProdGroup\"\n" +
        "        'ProdGroup' 그룹의 적합한 모든 대상에 대한 임계값을 비교합니다.\n"+
        "\n"+
        "     emcli validate_server_generated_alerts -group=\"ProdGroup\" -fix\n"+
        "        'ProdGroup' 그룹의 적합한 모든 대상에 대한 임계값을 비교하고 수정합니다.\n" +
        "\n"+
        "     emcli validate_server_generated_alerts -targets=\"ProdDb:rac_database;TestDb:oracle_database\"\n"+
        "        개별적으로 Enterprise Manager와 'ProdDb'(RAC 인스턴스 포함) 및 'TestDb' 간의 임계값을 비교합니다.\n"+
        "\n"+
        "     emcli validate_server_generated_alerts -targets=\"ProdDb:rac_database;TestDb:oracle_database\" -fix\n"+
        "        개별적으로 Enterprise Manager와 대상 데이터베이스 'ProdDb' 및 'TestDb' 간의 임계값을 비교하고 수정합니다.\n"+
        "\n" +
        "     emcli validate_server_generated_alerts -help\n" +
        "        이 메시지를 표시합니다."
    },
  };
  
  @Override
  public Object[][] getContents()
  {
    // Returns the static array itself, not a copy. ListResourceBundle builds its internal key map
    // from it on the first lookup, and a duplicated key would leave only one of its values
    // reachable.
    return contents;
  }
}
