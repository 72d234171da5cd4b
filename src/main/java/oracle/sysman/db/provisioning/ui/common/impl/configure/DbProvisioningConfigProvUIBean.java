/*
 * Adds UI fields to a configure-task bean and derives the task's status from the list of
 * provisioning beans it covers. Each constructor fills a status-to-text map from resource strings;
 * getTaskStatus folds the beans' configured and locked flags into one status, and getStatusDesc
 * turns that status into text through the map. resetProvBean reloads every bean from its own data
 * bean.
 */
package oracle.sysman.db.provisioning.ui.common.impl.configure;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.provisioning.model.beans.DbProvisioningBaseBean;
import oracle.sysman.db.provisioning.model.beans.common.configure.DbProvisioningConfigureProvBean;
import oracle.sysman.db.provisioning.ui.view.common.DbProvisioningResourceMapperBean;

public class DbProvisioningConfigProvUIBean extends DbProvisioningConfigureProvBean {

	private String taskIcon;
	private String taskOutcome;
	private String displayName;
	private List<DbProvisioningBaseBean> provBean;
	private boolean enabled = false;
	private String taskDesc;
	private String statusDesc;
	private DbProvisioningResourceMapperBean resMapper = new DbProvisioningResourceMapperBean();
	private Map<Integer, String> statusDescMap = new HashMap<Integer, String>();
	/**
	 * Overwritten by each getTaskStatus call with the superclass status before the beans are
	 * checked.
	 */
	private Integer localTaskStatus = TASK_UNCONFIGURED;

	public DbProvisioningConfigProvUIBean() {
		updateResStrings();
	}

	public DbProvisioningConfigProvUIBean(String taskName, Integer taskStatus) {
		super(taskName, taskStatus);
		updateResStrings();
	}

	public DbProvisioningConfigProvUIBean(String taskName, Integer taskStatus, List<DbProvisioningBaseBean> provBean) {
		super(taskName, taskStatus);
		// The description resource key is the task name plus _DESC, so task X looks up X_DESC.
		setTaskDesc(resMapper.getResourceString(getTaskName() + "_DESC"));
		setProvBean(provBean);
		updateResStrings();
	}

	private void updateResStrings() {
		statusDescMap.put(TASK_CONFIGURED, resMapper.getResourceString("DB_PROV_TASK_CONFIGURED_STATUS_DESC"));
		statusDescMap.put(TASK_CONFIGURED_LOCKED, resMapper.getResourceString("DB_PROV_TASK_LOCKED_STATUS_DESC"));
		statusDescMap.put(TASK_UNCONFIGURED, resMapper.getResourceString("DB_PROV_TASK_UNCONFIGURED_STATUS_DESC"));
	}

	public void setTaskIcon(String taskIcon) {
		this.taskIcon = taskIcon;
	}

	public String getTaskIcon() {
		return taskIcon;
	}

	public void setTaskOutcome(String taskOutcome) {
		this.taskOutcome = taskOutcome;
	}

	public String getTaskOutcome() {
		return taskOutcome;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setProvBean(List<DbProvisioningBaseBean> provBean) {
		this.provBean = provBean;
	}

	public void resetProvBean() {

		if (null != getProvBean()) {
			for (DbProvisioningBaseBean bean : getProvBean()) {
				if (null != bean) {
					bean.updateBeanFromDP(bean.getDpBean());
				}
			}
		}
	}

	public List<DbProvisioningBaseBean> getProvBean() {
		return provBean;
	}

	/**
	 * Any unconfigured bean gives TASK_UNCONFIGURED at once and stops the loop. Otherwise a
	 * configured-only bean sets TASK_CONFIGURED, and a configured and fully locked bean gives
	 * TASK_CONFIGURED_LOCKED only while no configured-only bean has been seen. For example, locked
	 * then configured-only gives CONFIGURED_LOCKED then CONFIGURED, while configured-only then
	 * locked stays CONFIGURED.
	 */
	@Override
	public Integer getTaskStatus() {
		localTaskStatus = super.getTaskStatus();
		Integer result = null;
		if (null != getProvBean()) {
			for (DbProvisioningBaseBean bean : getProvBean()) {
				if (null != bean) {
					boolean configured = bean.isBeanConfigured();
					boolean locked = bean.isAllVarsLocked();
					if (configured && locked) {
						if (null != result && result == TASK_CONFIGURED) {
							result = TASK_CONFIGURED;
						} else if (null != result && result == TASK_UNCONFIGURED) {
							result = TASK_UNCONFIGURED;
						} else {
							result = TASK_CONFIGURED_LOCKED;
						}
					} else if (configured) {
						if (null != result && result == TASK_UNCONFIGURED) {
							result = TASK_UNCONFIGURED;
						} else {
							result = TASK_CONFIGURED;
						}
					} else {
						result = TASK_UNCONFIGURED;
						break;
					}
				}
			}
		}
		// A null, empty or all-null bean list leaves result null, so the superclass status is
		// returned unchanged.
		if (result == null) {
			return localTaskStatus;
		} else {
			return result;
		}
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setTaskDesc(String taskDesc) {
		this.taskDesc = taskDesc;
	}

	public String getTaskDesc() {
		return taskDesc;
	}

	public void setStatusDesc(String statusDesc) {
		this.statusDesc = statusDesc;
	}

	/**
	 * Ignores the statusDesc field and recomputes the status on each call; a status outside the
	 * three mapped values gives null.
	 */
	public String getStatusDesc() {
		return statusDescMap.get(getTaskStatus());
	}

}
