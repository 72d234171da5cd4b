/*
 * Supplies the Korean help text for two command-line verbs: one discovers and adds or promotes
 * databases on given hosts or clusters, and the other adds a cloud database target from a
 * credential zip file. Each verb has three strings in one table: a help group name, a one-line
 * summary and a full usage text. The standard resource-bundle lookup picks this class for a Korean
 * locale because of the _ko suffix on its name. Keys it does not define fall back to the parent
 * bundle for the same base name.
 */
package oracle.sysman.db.discovery;

import java.util.ListResourceBundle;

/**
 * Holds no logic of its own. ListResourceBundle does the lookup work: it calls getContents, builds
 * a key-to-value map from the rows, and answers getString and getObject calls from that map.
 */
public class DBDiscoveryClientSideMsg_ko extends ListResourceBundle
{
  /**
   * Each row is a two-element array of key and message. The three keys per verb differ only by the
   * suffix HELP_GROUP, SUMMARY or USAGE, so callers presumably build them from one prefix. A null
   * key or value makes ListResourceBundle throw NullPointerException when it builds its map. A key
   * given twice keeps only its last row. Each usage value is one compile-time constant joined with
   * +, and its newlines and tab characters come out exactly as written. For example, both SUMMARY
   * values start with a tab before "--", so the printed layout depends on those characters.
   */
  static final Object[][] contents =
  { 
    { "DB_DISCOVER_PUSH_HELP_GROUP", "에이전트 검색 및 푸시 동사"},
    { "DB_DISCOVER_PUSH_SUMMARY", "	  -- Oracle DB 검색"},
    { "DB_DISCOVER_PUSH_USAGE",
      "  구문\n"+
      "         표준 모드\n"+
      "          emcli discover_db\n"+
      "                -db_discovery_file=\"db_discovery_file\"\n"+
      "                [-debug]\n"+
      "                [-promote]\n"+
      "                [-add_missing_cluster]\n"+
      "                [-check]\n\n"+
      "         대화식 또는 스크립트 모드\n"+
      "          discover_db(\n"+
      "                db_discovery_file=\"db_discovery_file\"\n"+
      "                [,debug=True/False]\n"+
      "                [,promote=True/False]\n"+
      "                [,add_missing_cluster=True/False]\n"+
      "                [,check=True/False]\n"+
      "                )\n\n"+
      "  설명\n"+
      "    연관된 대상과 함께 단일 인스턴스, RAC 및 플러그인할 수 있는 데이터베이스를 검색 및 추가하거나 승격하는 데 사용됩니다.\n"+
      "     단, 입력 파일에 제공된 환경설정에 따릅니다.\n\n"+
      "  옵션\n"+
      "    -db_discovery_file\n"+
      "        이 파일에는 데이터베이스 추가에 사용될 환경설정이 포함됩니다.\n\n"+
      "        블록으로 파일을 구성해야 합니다. 이때 각 블록은 특정 호스트/클러스터에 해당합니다.\n"+
      "        입력 블록마다 각 행에는 호스트/클러스터 이름, 데이터베이스 인증서, 대상 유형이 포함됩니다.\n"+
      "        옵션으로 각 입력 블록에는 검색 시간 초과, 데이터베이스 상태 등의 검색 힌트가 포함될 수 있습니다.\n"+
      "        입력 블록은 빈 행으로 구분됩니다.\n\n"+
      "        데이터베이스 인증서가 데이터베이스 이름, 인증서(사용자 이름, 비밀번호, 롤) 쌍으로 제공됩니다.\n"+
      "        사용자가 제공된 호스트의 모든 데이터베이스에 대해 공통 데이터베이스 인증서를 지정하려는 경우\n"+
      "        '*'를 데이터베이스 이름 대신 제공할 수 있습니다.\n\n"+
      "        대상 유형을 다음 형식으로 제공할 수 있습니다.\n"+
      "                a) 'rac_database'(RAC 데이터베이스의 경우) 또는\n"+
      "                b) 'oracle_database'(단일 인스턴스 데이터베이스의 경우)\n\n"+
      "         ASM 인증서를 다음과 같이 제공할 수 있습니다.\n"+
      "         asm_creds=사용자 이름,비밀번호,롤\n\n"+
      "         그룹에 대상을 추가할 수도 있습니다. 'group_names'를 제공해야 합니다.\n"+
      "         그룹 이름은 콤마로 구분됩니다. 다음과 같이 제공할 수 있습니다.\n"+
      "         group_names=그룹 이름 1,그룹 이름 2,그룹 이름 3\n\n"+
      "         추가/승격되는 대상의 이름은 다음과 같이 접두어/접미어를 사용하여 추가할 수 있습니다.\n"+
      "	      db_name_prefix=접두어 패턴\n"+
      "	      db_name_suffix=접미어 패턴\n\n"+
      "         다음과 같이 입력을 제공하여 대상 속성(전역/사용자 추가 속성)을 저장할 수 있습니다.\n"+
      "	      global_props=속성 1 이름: 속성 1 값, 속성 2 이름: 속성 2 값\n"+
      "	      user_added_props=속성 1 이름: 속성 1 값, 속성 2 이름: 속성 2 값\n\n"+
      "        **호스트 이름이 제공된 경우 입력 파일 구조:\n"+
      "                <host_name=호스트 시스템 이름>\n"+
      "                <db_creds=대상 이름:사용자 이름,비밀번호,롤>\n"+
      "                <target_type=대상 유형 -optional>\n"+
      "                <discovery_hints - 선택사항>\n"+
      "                <asm_creds=사용자 이름,비밀번호,롤 -optional>\n"+
      "                <group_names=그룹 이름 1,그룹 이름 2,그룹 이름 3 -optional>\n"+
      "		      <db_name_prefix=접두어 패턴 -optional>\n"+
      "		      <db_name_suffix=접미어 패턴 -optional>\n"+
      "		      <global_props=속성 1 이름: 속성 1 값 -optional>\n"+
      "		      <user_added_props=속성 1 이름: 속성 1 값 -optional>\n\n"+
      "                예를 들어, 파일 컨텐츠는 (파일 입력의 두 개 블록)일 수 있습니다.\n"+
      "                -----------------\n"+
      "                host_name=node1.example \n"+
      "                db_creds=db1:user1,password,role1\n"+
      "                db_creds=db2:user2,password,role1\n"+
      "                target_type=oracle_database\n"+
      "                asm_creds=user3,password,role2\n"+
      "                group_names=group1,group2\n\n"+
      "                host_name=node2.example\n"+
      "                db_creds=*:user1,password,role1\n"+
      "                target_type=rac_database\n"+
      "                db_status=up\n"+
      "                db_name_prefix=prefix_\n"+
      "                db_name_suffix=_suffix\n"+
      "		      global_props=Comment:Test,Contact:4444,Cost Center:CC\n"+
      "                  \n"+
      "        **클러스터 이름이 제공된 경우 입력 파일 구조:\n"+
      "                <cluster_name=클러스터 이름>\n"+
      "                <db_creds=대상 이름:사용자 이름,비밀번호,롤>\n"+
      "                <target_type=대상 유형 -optional>\n"+
      "                <discovery_hints - 선택사항>\n"+
      "                <asm_creds=사용자 이름,비밀번호,롤 -optional>\n"+
      "                <group_names=그룹 이름 1,그룹 이름 2,그룹 이름 3 -optional>\n"+
      "                <db_name_prefix=접두어 패턴 -optional>\n"+
      "                <db_name_suffix=접미어 패턴 -optional>\n"+
      "		      <global_props=속성 1 이름: 속성 1 값 -optional>\n"+
      "		      <user_added_props=속성 1 이름: 속성 1 값 -optional>\n\n"+
      "                예를 들어, 파일 컨텐츠는 (파일 입력의 두 개 블록)일 수 있습니다.\n"+
      "                -----------------\n"+
      "                cluster_name=cluster1\n"+
      "                db_creds=db1:user1,password,role1\n"+
      "                db_creds=db2:user2,password,role2\n"+
      "                target_type=oracle_database\n"+
      "                asm_creds=user2,password,role2\n"+
      "                group_names=group1,group2\n\n"+
      "                cluster_name=cluster2\n"+
      "                db_creds=*:user1,password,role1\n"+
      "                target_type=rac_database\n"+
      "                db_status=up\n"+
      "                db_name_prefix=prefix_\n"+
      "                db_name_suffix=_suffix\n"+
      "		      global_props=Comment:Test,Contact:4444,Cost Center:CC\n"+
      "    -debug\n"+
      "        디버그 설정/해제 여부를 입력할 옵션입니다.\n"+
      "    -promote\n"+
      "        이 옵션을 사용하여 자동 검색에서 가져온 대상을 승격할 수 있습니다.\n"+
      "    -add_missing_cluster\n"+
      "        지정된 호스트가 적합하며 해당하는 클러스터가 추가되지 않은 경우 클러스터를 추가합니다.\n"+
      "    -check\n"+
      "        검색을 실행하고 결과를 표시하지만 대상을 추가하지 않습니다.\n\n"+
      "  종료 코드\n"+
      "      0  성공한 경우\n"+
      "         0이 아닌 값은 동사 처리를 성공하지 못했음을 의미합니다.\n\n"+
      "  예\n"+
      "    emcli discover_db -input_file=db_discovery_file:/emcli/test.txt <-debug> <-promote>\n\n"+
      "   시작 버전\n"+
      "        12.1.0.4.0.0\n"
    },
    
    { "CLOUD_DB_DISCOVER_PUSH_HELP_GROUP", "에이전트 검색 및 푸시 동사"},
    { "CLOUD_DB_DISCOVER_PUSH_SUMMARY", "	  -- Oracle Cloud DB 검색"},
    { "CLOUD_DB_DISCOVER_PUSH_USAGE",
      "  구문\n"+
      "          emcli add_cloud_db_target\n"+
      "                -name=\"target_name\"\n"+
      "                -type=\"target_type\"\n"+
      "                -host=\"agent_host\"\n"+
      "                -zip_file_location=\"cred_file_zip_location\"\n"+
      "                -credentials=\"UserName:<db_username>;password:<db_password>;"+
      "Role:<db_user_role>\"\n"+
      "                -wallet_password=\"wallet_password\"\n"+
      "                [-service_name=\"tns_service_name\"]\n"+
      "                [-is_dedicated=\"is_dedicated\"]\n\n"+
      "  설명\n"+
      "    사용자가 적합한 인증서 zip 파일을 제공할 때 클라우드 자율 데이터베이스 대상을 EM에 추가하기 위해 사용됩니다.\n\n"+
      "  종료 코드\n"+
      "      0  성공 시\n"+
      "         값이 0이 아니면 동사 처리를 실패한 것입니다.\n\n"+
      "  예\n"+
      "    emcli add_cloud_db_target -credentials=\"UserName:adbsnmp;password:dbsnmp;Role:Normal\" \n "+
      "-host=\"agenthost.example\" -target_name=\"myatp\" -target_type=\"oracle_cloud_atp\"  \n "+
      "-zip_file_location=\"/emcli/mywallet.zip\" -wallet_password=\"password\" -service_name=\"tp\"  \n\n"+
      "    emcli add_cloud_db_target -credentials=\"UserName:adbsnmp;password:dbsnmp;Role:Normal\" \n "+
      "-host=\"agenthost.example\" -target_name=\"my_adw\" -target_type=\"oracle_cloud_adw\"  \n "+
      "-zip_file_location=\"/emcli/mywallet_adw.zip\" -wallet_password=\"password\" -service_name=\"tp\" -is_dedicated=\"true\""
    },
  };
  
  /**
   * Overrides the abstract ListResourceBundle hook, so the compiler checks that the signature
   * still matches.
   */
  @Override
  protected Object[][] getContents()
  { 
    // Returns the same static array on every call. ListResourceBundle reads it when it first needs
    // its map and then answers lookups from that map, so only the rows present at that point are
    // served.
    return contents;
  }
}
