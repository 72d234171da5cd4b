/*
 * Supplies the Simplified Chinese texts of the SuperCluster promotion task messages as a
 * java.util.ListResourceBundle, which ResourceBundle.getBundle selects by its _zh_CN suffix. It
 * holds the same keys, in the same order, as the pt_BR and zh_TW bundles, each mapped to a
 * translated text. A key absent here is looked up through the parent chain that ResourceBundle
 * builds for less specific locales. Placeholders such as {0} and {1} follow
 * java.text.MessageFormat numbering, so a translation can reorder words while callers keep passing
 * the same arguments.
 */
package oracle.sysman.si.supercluster.model.discovery.task.impl;

import java.util.ListResourceBundle;

/**
 * SiSuperclusterPromotionDefaultTaskMsg_zh_CN class declares the list of
 * localizable strings. It is the Simplified Chinese version of the strings
 * used by the SuperCluster promotion task.
 *
 */
public class SiSuperclusterPromotionDefaultTaskMsg_zh_CN extends ListResourceBundle {
	/**
	 * contents contains the key/message pairs of the bundle.
	 */
	private Object[][] contents = { 
			{ "MSG_DISC_WARNING_PARSE_FAILED",
				"无法对搜索警告进行语法分析。原因: {0}" }, 
			{ "MSG_DISC_NO_RESULT",
				"搜索操作未返回任何结果。请重新检查提供的输入信息。" }, 
			{ "MSG_DISC_FAILED",
				"搜索失败。请重新检查提供的输入信息。原因: {0}" }, 
			{ "MSG_AGENT_PLUGIN_DEPLOY_FAILED",
				"未能在代理上部署插件。有关详细信息, 请查看日志, 然后验证代理状态和版本。原因: {0}" }, 
			{ "MSG_EXADATA_SNMP_SUBSCRIPTION_JOB_NA",
				"Exadata 插件未更新为最新版本, 将跳过 Exadata 单元 SNMP 订阅。有关详细信息, 请查看 SuperCluster 文档。"
						+ "如果决定继续, 则必须在搜索之后手动配置 SNMP 订阅。" }, 
			{ "MSG_SYSTEM_MISSING", "找不到 Oracle SuperCluster 目标。" },
			{ "MSG_TARGET_PREPROMOTION_SUCCESS",
				"目标{0}的预提升设置已成功完成。持续时间为 {1}。" },
			{ "MSG_TARGET_POSTPROMOTION_COMPLETED",
				"目标{0}的提升后设置已成功完成。持续时间: {1}。" },
			{ "MSG_TARGET_POSTPROMOTION_SKIPPED",
				"由于前面的错误, 已跳过目标的提升后操作。" },
			{ "MSG_TARGET_PROMOTION_SUCCESS",
				"目标提升完成。已提升 {0} 个新目标。持续时间: {1}。" },
			{ "MSG_TARGET_PROMOTION_FAILURE",
				"目标{0}提升失败。原因: {1}" },
			{ "MSG_TARGETS_PROMOTION_FAILURE",
				"目标提升失败。" },
			{ "MSG_TARGETS_PROMOTION_FAILURE_EX",
				"目标提升失败。原因: {0}" },
			{ "MSG_TARGET_ALREADY_PROMOTED",
				"已跳过目标提升, 因为{0}已是托管的。" },
			{ "MSG_TARGETS_PROMOTION_SKIPPED",
				"由于前面的错误, 已跳过目标提升。" },
			{ "MSG_TARGET_SKIPPED",
				"由于其他错误, 已跳过目标{0}。" },
			{ "MSG_TARGET_ROLLED_BACK",
				"由于其他错误, 已回退目标 {0} 的更改。" },
			{ "MSG_TARGETS_PLACEMENT_SUCCESS",
				"已完成将目标添加到 SuperCluster 工程机架系统的操作。"  },
			{ "MSG_TARGETS_PLACEMENT_SKIPPED",
				"由于前面的错误, 已跳过将目标添加到 SuperCluster 工程机架系统。" },
			{ "MSG_TARGETS_PLACEMENT_GEN_FAILURE",
				"未能将目标放置到机架。原因: {0}" },
			{ "MSG_TARGETS_PLACEMENT_FAILURE",
				"未能将目标放置到机架。" }, 
			{ "MSG_SYSTEM_RACK_ASSOCIATION_SUCCESS",
				"{0}已与机架关联。" }, 
			{ "MSG_SYSTEM_RACK_ASSOCIATION_SKIPPED",
				"由于前面的错误, 已跳过将系统与机架和目标关联。" }, 
			{ "MSG_SYSTEM_TARGET_ASSOCIATION_SKIPPED",
				"由于前面的错误, 已跳过将{0}与目标关联。" }, 
			{ "MSG_SYSTEM_RACK_ASSOCIATION_FAILURE",
				"未能将{0}与机架关联。" }, 
			{ "MSG_SYSTEM_RACK_ASSOCIATION_GEN_FAILURE",
				"未能将{0}与机架关联。原因: {1}" }, 
			{ "MSG_PROMOTION_SUCCESS",
				"Oracle SuperCluster 工程系统提升任务已完成。"
						+ "持续时间: {0}。" },
			{ "MSG_TASK_FAILURE",
				"Oracle SuperCluster 工程系统提升任务失败。"
						+ "持续时间: {0}。" }, 
			{ "MSG_TASK_FAILURE_EX",
				"Oracle SuperCluster 工程系统提升任务失败。"
						+ "原因: {1}。持续时间: {0}" } 
	};

	/**
	 * Returns an array of arrays containing the bundle content
	 * 
	 * @return an array of arrays containing the bundle content
	 */
	@Override
	protected Object[][] getContents() {
		// Returned as it is, and ListResourceBundle reads it once into its lookup map. Here
		// MSG_TARGET_PREPROMOTION_SUCCESS puts the target at {0} and the duration at {1}.
		// MSG_TASK_FAILURE_EX again takes the reason as {1} and the duration as {0}, the same
		// numbering as the Portuguese text, so one call site serves both locales.
		return contents;
	}
}
