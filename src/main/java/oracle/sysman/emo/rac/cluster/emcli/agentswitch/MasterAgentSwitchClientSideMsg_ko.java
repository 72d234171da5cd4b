/*
 * Provides the Korean help strings for the cluster agent switch command under three keys: group
 * title, summary and usage page. ResourceBundle.getBundle picks this class for Korean locales, for
 * example ko_KR falls back to _ko. Any key not defined here comes from the parent bundle of the
 * base name.
 */
package oracle.sysman.emo.rac.cluster.emcli.agentswitch;

import java.util.ListResourceBundle;

/**
 * ListResourceBundle needs only the key/value array from this subclass; it handles lookup and
 * caching.
 */
public class MasterAgentSwitchClientSideMsg_ko extends ListResourceBundle
{
  /**
   * Three {key, text} pairs. Hangul is written as literal characters, not Unicode escapes, so the
   * source must be compiled with its real encoding or the text will be garbled. The usage text's
   * line breaks and indentation are part of the output.
   */
  static final Object[][] contents = {
          {"SWITCH_AGENT_HELP_GROUP",
            "클러스터 대상에 대한 EM 모니터링 에이전트 전환"},
          {"SWITCH_AGENT_SUMMARY",
            "\t  -- 클러스터 대상에 대한 모니터링 에이전트 전환"},
          {"SWITCH_AGENT_USAGE",
            "  구문\n" +
              "         표준 모드\n" +
              "          emcli switch_cluster_agent\n" +
              "                -cluster=\"cluster_target_name\"\n" +
              "                -host=\"host_target_name\"\n" +
              "                [-debug]\n\n" +
              "         대화식 또는 스크립트 모드\n" +
              "          switch_cluster_agent(\n" +
              "                cluster=\"cluster_target_name\"\n" +
              "                host=\"host_target_name\"\n" +
              "                [,debug=True/False]\n" +
              "                )\n\n" +
              "  설명\n" +
              "    클러스터 대상에 대한 EM 모니터링 에이전트를 현재 호스트에서 지정된 호스트로 전환하는 데 사용됩니다.\n\n" +
              "  옵션\n" +
              "    -cluster\n" +
              "        EM 모니터링 에이전트를 전환해야 할 클러스터 대상의 대상 이름입니다.\n\n" +
              "    -host\n" +
              "        지정된 클러스터에 대한 EM 모니터링 에이전트를 전환해야 할 호스트 대상의 대상 이름입니다.\n" +
              "        호스트는 클러스터의 멤버여야 하며, EM 에이전트는 이 호스트에서 작동되어 사용 가능한 상태여야 하고, 클러스터 대상은 이 호스트에서 작동되어 사용 가능한 상태여야 합니다.\n\n" +
              "    -debug\n" +
              "        디버그 설정/해제 여부를 입력할 옵션입니다.\n\n" +
              "  종료 코드\n" +
              "      0  성공한 경우\n" +
              "         값이 0이 아닌 경우 동사 처리가 실패한 것입니다.\n\n" +
              "  예\n" +
              "    emcli switch_cluster_agent -cluster=cluster_target_name_1 -host=host_target_name_1  <-debug> \n\n" +
              "   시작 버전\n" +
              "        12.1.0.4.0.0\n"
          },
      };

  /**
   * Read once, on the first lookup, into the bundle's own map. A null key or value makes that
   * first lookup throw NullPointerException.
   */
  @Override
  protected Object[][] getContents()
  {
    // Returns the static array directly.
    return contents;
  }
}
