/*
 * Supplies the Korean text for the same message keys the SuperCluster discovery and promotion task
 * reports. ResourceBundle lookup picks this _ko ListResourceBundle for a Korean locale and loads
 * its rows through getContents. A key absent here is looked up in a parent bundle if there is one,
 * otherwise MissingResourceException is thrown.
 */
package oracle.sysman.si.supercluster.model.discovery.task.impl;

import java.util.ListResourceBundle;

@SuppressWarnings("all")
public class SiSuperclusterPromotionDefaultTaskMsg_ko extends ListResourceBundle
{
    /**
     * Keys and placeholder indices must stay aligned with the other locale bundles, because
     * callers pass one argument list whichever bundle is chosen. MSG_TARGET_PROMOTION_FAILURE
     * takes the target as {0} and the reason as {1}. So for a target named db1 and a reason of
     * timeout, it names db1 and then gives timeout as the cause. MSG_TASK_FAILURE_EX puts the
     * reason before the time in its text, yet still expects the time as {0} and the reason as {1}.
     * A null entry makes the first lookup throw NullPointerException.
     */
    private Object[][] contents = {
        { "MSG_DISC_WARNING_PARSE_FAILED",
                "검색 경고의 구문 분석을 실패했습니다. 원인: {0}" },
        { "MSG_DISC_NO_RESULT",
                "검색으로 반환된 결과가 없습니다. 제공된 입력 정보를 다시 확인하십시오." },
        { "MSG_DISC_FAILED",
                "검색을 실패했습니다. 제공된 입력 정보를 다시 확인하십시오. 원인: {0}" },

        { "MSG_AGENT_PLUGIN_DEPLOY_FAILED",
                "에이전트에서 플러그인 배치를 실패했습니다. 로그에서 자세한 내용을 참조하고 에이전트 상태 및 버전을 확인하십시오. 원인: {0}" },
        { "MSG_EXADATA_SNMP_SUBSCRIPTION_JOB_NA",
                "Exadata 플러그인이 최신 버전으로 업데이트되지 않았으므로 Exadata 셀 SNMP 가입을 건너 뜁니다. "
                        + "자세한 내용은 SuperCluster 설명서를 확인하십시오. "
                        + "계속하려면 검색 후 수동으로 SNMP 가입을 구성해야 합니다." },
        { "MSG_SYSTEM_MISSING",
                "Oracle SuperCluster 대상을 찾을 수 없습니다." },
        { "MSG_TARGET_PREPROMOTION_SUCCESS",
                "대상 {0} 사전 수준 올리기 설정이 성공적으로 완료되었습니다. 기간: {1}." },
        { "MSG_TARGET_POSTPROMOTION_COMPLETED",
                "대상 {0} 사후 수준 올리기 설정이 완료되었습니다. 기간: {1}." },
        { "MSG_TARGET_POSTPROMOTION_SKIPPED",
                "이전 오류로 인해 대상 사후 수준 올리기를 건너 뛰었습니다." },
        { "MSG_TARGET_PROMOTION_SUCCESS",
                "대상 수준 올리기가 완료되었습니다. {0}개의 새 대상의 수준이 올라갔습니다. 기간: {1}." },
        { "MSG_TARGET_PROMOTION_FAILURE",
                "{0} 대상 수준 올리기를 실패했습니다. 원인: {1}" },
        { "MSG_TARGETS_PROMOTION_FAILURE",
                "대상 수준 올리기를 실패했습니다." },
        { "MSG_TARGETS_PROMOTION_FAILURE_EX",
                "대상 수준 올리기를 실패했습니다. 원인: {0}" },
        { "MSG_TARGET_ALREADY_PROMOTED",
                "{0}은(는) 이미 관리되고 있으므로 대상 수준 올리기를 건너 뛰었습니다." },
        { "MSG_TARGETS_PROMOTION_SKIPPED",
                "이전 오류로 인해 대상 수준 올리기를 건너 뛰었습니다." },
        { "MSG_TARGET_SKIPPED",
                "다른 오류로 인해 {0} 대상을 건너 뛰었습니다." },
        { "MSG_TARGET_ROLLED_BACK",
                "다른 오류로 인해 {0} 대상 변경사항이 롤백되었습니다." },
        { "MSG_TARGETS_PLACEMENT_SUCCESS",
                "SuperCluster Engineered 랙 시스템에 대상 추가가 완료되었습니다." },
        { "MSG_TARGETS_PLACEMENT_SKIPPED",
                "이전 오류로 인해 SuperCluster Engineered 랙 시스템에 대상 추가를 건너 뛰었습니다." },
        { "MSG_TARGETS_PLACEMENT_GEN_FAILURE",
                "랙에 대상 배치를 실패했습니다. 원인: {0}" },
        { "MSG_TARGETS_PLACEMENT_FAILURE",
                "랙에 대상 배치를 실패했습니다." },
        { "MSG_SYSTEM_RACK_ASSOCIATION_SUCCESS",
                "{0}이(가) 랙에 연관되었습니다." },
        { "MSG_SYSTEM_RACK_ASSOCIATION_SKIPPED",
                "이전 오류로 인해 랙 및 대상에 시스템 연관을 건너뛰었습니다." },
        { "MSG_SYSTEM_TARGET_ASSOCIATION_SKIPPED",
                "이전 오류로 인해 대상에 {0} 연관을 건너뛰었습니다." },
        { "MSG_SYSTEM_RACK_ASSOCIATION_FAILURE",
                "랙에 {0} 연관을 실패했습니다." },
        { "MSG_SYSTEM_RACK_ASSOCIATION_GEN_FAILURE",
                "랙에 {0} 연관을 실패했습니다. 원인: {1}" },
        { "MSG_PROMOTION_SUCCESS",
                "Oracle SuperCluster Engineered System 수준 올리기 작업이 완료되었습니다. 기간: {0}." },
        { "MSG_TASK_FAILURE",
                "Oracle SuperCluster Engineered System 수준 올리기 작업을 실패했습니다. 기간: {0}." },
        { "MSG_TASK_FAILURE_EX",
                "Oracle SuperCluster Engineered System 수준 올리기 작업을 실패했습니다. 원인: {1}. 기간: {0}" }, };

    /**
     * Returns the table itself, which ListResourceBundle reads on first lookup into its own map
     * rather than on each call.
     */
    @Override
    protected Object[][] getContents()
    {
        return contents;
    }
}
