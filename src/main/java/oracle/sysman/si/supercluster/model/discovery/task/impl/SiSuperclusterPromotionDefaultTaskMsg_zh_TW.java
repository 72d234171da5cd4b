/*
 * Supplies the Traditional Chinese texts of the SuperCluster promotion task messages as a
 * java.util.ListResourceBundle, which ResourceBundle.getBundle chooses by its _zh_TW suffix. Its
 * keys match those of the pt_BR and zh_CN bundles, so switching locale changes only the text a
 * caller gets back for a key. Sentences end with ASCII periods, and MSG_PROMOTION_SUCCESS and the
 * two task failure texts set the system name in 「」 brackets. None of these texts contains an
 * apostrophe, which MessageFormat would treat as the start of quoted literal text if the patterns
 * are formatted with it.
 */
package oracle.sysman.si.supercluster.model.discovery.task.impl;

import java.util.ListResourceBundle;

/**
 * SiSuperclusterPromotionDefaultTaskMsg_zh_TW class declares the list of
 * localizable strings. It is the Chinese Traditional version of the strings
 * used by the SuperCluster promotion task.
 *
 */
public class SiSuperclusterPromotionDefaultTaskMsg_zh_TW extends ListResourceBundle {
	/**
	 * contents contains the key/message pairs of the bundle.
	 */
	private Object[][] contents = { 
			{ "MSG_DISC_WARNING_PARSE_FAILED",
				"無法剖析尋找警告. 原因: {0}" }, 
			{ "MSG_DISC_NO_RESULT",
				"尋找未傳回任何結果. 請重新檢查提供的輸入資訊." }, 
			{ "MSG_DISC_FAILED",
				"尋找失敗. 請重新檢查提供的輸入資訊. 原因: {0}" }, 
			{ "MSG_AGENT_PLUGIN_DEPLOY_FAILED",
				"在代理程式上部署 Plug-in 失敗. 請參閱日誌瞭解詳細資訊, 並確認代理程式狀態和版本. 原因: {0}" }, 
			{ "MSG_EXADATA_SNMP_SUBSCRIPTION_JOB_NA",
				"Exadata Plug-in 未更新成最新版本, 將會略過 Exadata 單元 SNMP 訂閱. 請查看 SuperCluster 文件以瞭解詳細資訊. "
						+ "如果您決定繼續進行, 您必須在尋找之後手動設定 SNMP 訂閱." }, 
			{ "MSG_SYSTEM_MISSING", "找不到 Oracle SuperCluster 目標." },
			{ "MSG_TARGET_PREPROMOTION_SUCCESS",
				"已順利完成目標 {0} 升級前設定. 持續時間為 {1}." },
			{ "MSG_TARGET_POSTPROMOTION_COMPLETED",
				"目標 {0} 後續升級設定完成. 持續時間: {1}." },
			{ "MSG_TARGET_POSTPROMOTION_SKIPPED",
				"已略過目標後續升級, 因為先前發生錯誤." },
			{ "MSG_TARGET_PROMOTION_SUCCESS",
				"目標升級完成. 已升級 {0} 個新目標. 持續時間: {1}." },
			{ "MSG_TARGET_PROMOTION_FAILURE",
				"目標 {0} 升級失敗. 原因: {1}" },
			{ "MSG_TARGETS_PROMOTION_FAILURE",
				"目標升級失敗." },
			{ "MSG_TARGETS_PROMOTION_FAILURE_EX",
				"目標升級失敗. 原因: {0}" },
			{ "MSG_TARGET_ALREADY_PROMOTED",
				"已略過目標升級, 因為 {0} 已受管理." },
			{ "MSG_TARGETS_PROMOTION_SKIPPED",
				"已略過目標升級, 因為先前發生錯誤." },
			{ "MSG_TARGET_SKIPPED",
				"已略過目標 {0}, 因為發生其他錯誤." },
			{ "MSG_TARGET_ROLLED_BACK",
				"已倒回目標 {0} 變更, 因為發生其他錯誤." },
			{ "MSG_TARGETS_PLACEMENT_SUCCESS",
				"已完成將目標新增至 SuperCluster 工程機架系統."  },
			{ "MSG_TARGETS_PLACEMENT_SKIPPED",
				"已略過將目標新增至 SuperCluster 工程機架系統, 因為先前發生錯誤." },
			{ "MSG_TARGETS_PLACEMENT_GEN_FAILURE",
				"將目標放入機架失敗. 原因: {0}" },
			{ "MSG_TARGETS_PLACEMENT_FAILURE",
				"將目標放入機架失敗." }, 
			{ "MSG_SYSTEM_RACK_ASSOCIATION_SUCCESS",
				"{0} 已與機架建立關聯." }, 
			{ "MSG_SYSTEM_RACK_ASSOCIATION_SKIPPED",
				"已略過將系統與機架和目標建立關聯, 因為先前發生錯誤." }, 
			{ "MSG_SYSTEM_TARGET_ASSOCIATION_SKIPPED",
				"已略過將 {0} 與目標建立關聯, 因為先前發生錯誤." }, 
			{ "MSG_SYSTEM_RACK_ASSOCIATION_FAILURE",
				"將 {0} 與機架建立關聯失敗." }, 
			{ "MSG_SYSTEM_RACK_ASSOCIATION_GEN_FAILURE",
				"將 {0} 與機架建立關聯失敗. 原因: {1}" }, 
			{ "MSG_PROMOTION_SUCCESS",
				"「Oracle SuperCluster 工程系統」升級作業完成. "
						+ "持續時間: {0}." },
			{ "MSG_TASK_FAILURE",
				"「Oracle SuperCluster 工程系統」升級作業失敗. "
						+ "持續時間: {0}." }, 
			{ "MSG_TASK_FAILURE_EX",
				"「Oracle SuperCluster 工程系統」升級作業失敗. "
						+ "原因: {1}. 持續時間: {0}" } 
	};

	/**
	 * Returns an array of arrays containing the bundle content
	 * 
	 * @return an array of arrays containing the bundle content
	 */
	@Override
	protected Object[][] getContents() {
		// Returned without copying, so ListResourceBundle builds its map from this exact array the
		// first time a key is asked for. As in the other bundles,
		// MSG_SYSTEM_RACK_ASSOCIATION_GEN_FAILURE expects the system name as {0} and the reason as
		// {1}. For example, ("SC1", "timeout") yields "將 SC1 與機架建立關聯失敗. 原因: timeout".
		return contents;
	}
}
