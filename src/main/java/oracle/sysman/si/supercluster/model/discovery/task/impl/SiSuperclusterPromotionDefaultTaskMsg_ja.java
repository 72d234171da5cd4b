/*
 * Supplies the Japanese text for the messages that the SuperCluster discovery and promotion task
 * reports, keyed by constant names such as MSG_DISC_FAILED. As a ListResourceBundle with the _ja
 * suffix, ResourceBundle lookup picks it for a Japanese locale and reads getContents to build its
 * key table. A key missing here falls through to a parent bundle if one exists, otherwise lookup
 * throws MissingResourceException.
 */
package oracle.sysman.si.supercluster.model.discovery.task.impl;

import java.util.ListResourceBundle;

@SuppressWarnings("all")
public class SiSuperclusterPromotionDefaultTaskMsg_ja extends ListResourceBundle
{
    /**
     * Each row pairs a key with its text, and the keys must match the ones callers and the other
     * locale bundles use. A null key or value makes the first lookup throw NullPointerException,
     * and with a duplicate key the later row wins. The {n} placeholders are MessageFormat argument
     * indices, so MSG_TARGET_PROMOTION_SUCCESS given 5 and a time reads as five new targets
     * promoted followed by that time. In MSG_TASK_FAILURE_EX the time is {0} and the reason {1},
     * although the reason appears first in the text.
     */
    private Object[][] contents = {
        { "MSG_DISC_WARNING_PARSE_FAILED",
                "検出警告の解析に失敗しました。理由: {0}" },
        { "MSG_DISC_NO_RESULT",
                "検出で結果が返されませんでした。指定した入力情報を再度確認してください。" },
        { "MSG_DISC_FAILED",
                "検出に失敗しました。指定した入力情報を再度確認してください。理由: {0}" },

        { "MSG_AGENT_PLUGIN_DEPLOY_FAILED",
                "エージェントへのプラグインのデプロイに失敗しました。ログで詳細を確認し、エージェントのステータスおよびバージョンを検証してください。理由: {0}" },
        { "MSG_EXADATA_SNMP_SUBSCRIPTION_JOB_NA",
                "Exadataプラグインが最新のバージョンに更新されていないため、Exadataセルの"
                        + "SNMPサブスクリプションがスキップされます。詳細は、"
                        + "SuperClusterのドキュメントを確認してください。続行する場合、検出後にSNMP"
                        + "サブスクリプションを手動で構成する必要があります。" },
        { "MSG_SYSTEM_MISSING",
                "Oracle SuperClusterターゲットが見つかりません。" },
        { "MSG_TARGET_PREPROMOTION_SUCCESS",
                "ターゲット{0}の昇格前の設定が正常に完了しました。時間は{1}です。" },
        { "MSG_TARGET_POSTPROMOTION_COMPLETED",
                "ターゲット{0}の昇格後の設定が完了しました。時間は{1}です。" },
        { "MSG_TARGET_POSTPROMOTION_SKIPPED",
                "以前のエラーが原因で、ターゲットの昇格後がスキップされました。" },
        { "MSG_TARGET_PROMOTION_SUCCESS",
                "ターゲットの昇格が完了しました。{0}個の新規ターゲットが昇格されました。"
                        + "時間は{1}です。" },
        { "MSG_TARGET_PROMOTION_FAILURE",
                "ターゲット{0}の昇格に失敗しました。理由: {1}" },
        { "MSG_TARGETS_PROMOTION_FAILURE",
                "ターゲットの昇格が失敗しました。" },
        { "MSG_TARGETS_PROMOTION_FAILURE_EX",
                "ターゲットの昇格に失敗しました。理由: {0}" },
        { "MSG_TARGET_ALREADY_PROMOTED",
                "{0}はすでに管理対象であるため、ターゲットの昇格がスキップされました。" },
        { "MSG_TARGETS_PROMOTION_SKIPPED",
                "以前のエラーが原因で、ターゲットの昇格がスキップされました。" },
        { "MSG_TARGET_SKIPPED",
                "その他のエラーが原因で、ターゲット{0}がスキップされました。" },
        { "MSG_TARGET_ROLLED_BACK",
                "その他のエラーが原因で、ターゲット{0}の変更がロールバックされました。" },
        { "MSG_TARGETS_PLACEMENT_SUCCESS",
                "SuperClusterエンジニアド・ラック・システムへの"
                        + "ターゲットの追加が完了しました。" },
        { "MSG_TARGETS_PLACEMENT_SKIPPED",
                "以前のエラーが原因で、SuperClusterエンジニアド・ラック・"
                        + "システムへのターゲットの追加がスキップされました。" },
        { "MSG_TARGETS_PLACEMENT_GEN_FAILURE",
                "ラックへのターゲットの配置に失敗しました。理由: {0}" },
        { "MSG_TARGETS_PLACEMENT_FAILURE",
                "ラックへのターゲットの配置に失敗しました。" },
        { "MSG_SYSTEM_RACK_ASSOCIATION_SUCCESS",
                "{0}がラックに関連付けられています。" },
        { "MSG_SYSTEM_RACK_ASSOCIATION_SKIPPED",
                "以前のエラーが原因で、ラックおよびターゲットへのシステムの関連付けがスキップされました。" },
        { "MSG_SYSTEM_TARGET_ASSOCIATION_SKIPPED",
                "以前のエラーが原因で、ターゲットへの{0}の関連付けがスキップされました。" },
        { "MSG_SYSTEM_RACK_ASSOCIATION_FAILURE",
                "ラックへの{0}の関連付けが失敗しました。" },
        { "MSG_SYSTEM_RACK_ASSOCIATION_GEN_FAILURE",
                "ラックへの{0}の関連付けに失敗しました。理由: {1}" },
        { "MSG_PROMOTION_SUCCESS",
                "Oracle SuperClusterエンジニアド・システムの昇格タスクが完了しました。時間: {0}。" },
        { "MSG_TASK_FAILURE",
                "Oracle SuperClusterエンジニアド・システムの昇格タスクが失敗しました。時間: {0}。" },
        { "MSG_TASK_FAILURE_EX",
                "Oracle SuperClusterエンジニアド・システムの昇格タスクが失敗しました。理由: {1}。時間: {0}" }, };

    /**
     * ListResourceBundle calls this when it first needs a key and copies the rows into its own
     * map, so the array is returned as is, with no copy.
     */
    @Override
    protected Object[][] getContents()
    {
        return contents;
    }
}
