package oracle.sysman.db.audit.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A unified audit policy as the audit pages show and edit it: its name, comment and condition,
 * what it audits (system privileges, roles, component actions and object actions), and for whom
 * it is enabled.
 */
public class AuditPolicy extends BaseBean {

	private static final long serialVersionUID = 1L;

	/** How often the policy's condition is evaluated. */
	public enum EvaluationType {
		Statement, Session, Instance
	}

	/**
	 * For whom the policy is enabled: all users, the listed users (By), all but the listed users
	 * (Except), or the users granted the listed roles (Role).
	 */
	public enum EnableType {
		All, By, Except, Role
	}

	/** The audited actions of one component (Standard, OLS, XS, Datapump, DATABASE VAULT ...). */
	public class ComponentAction extends BaseBean {
		private static final long serialVersionUID = 1L;

		private String component;
		private List<String> systemActions = new ArrayList<String>();

		public ComponentAction() {
		}

		public ComponentAction(String component) {
			this.component = component;
		}

		public ComponentAction(String component, List<String> systemActions) {
			this.component = component;
			if (systemActions != null) {
				this.systemActions = systemActions;
			}
		}

		public String getComponent() {
			return component;
		}

		public void setComponent(String component) {
			this.component = component;
		}

		public List<String> getSystemActions() {
			return systemActions;
		}

		public void setSystemActions(List<String> systemActions) {
			this.systemActions = systemActions;
		}

		public boolean equals(Object o) {
			if (!(o instanceof ComponentAction)) {
				return false;
			}
			ComponentAction other = (ComponentAction) o;
			return same(component, other.component) && same(systemActions, other.systemActions);
		}

		public int hashCode() {
			return component == null ? 0 : component.hashCode();
		}
	}

	/** An action audited on one object: e.g. SELECT on table SCOTT.EMP. */
	public class ObjectAction extends BaseBean {
		private static final long serialVersionUID = 1L;

		private String name;
		private String schema;
		private String object;
		private String type;

		public ObjectAction() {
		}

		/**
		 * @param name the object's name
		 * @param schema its owner
		 * @param object the audited action
		 * @param type the object's type (TABLE, DIRECTORY ...)
		 */
		public ObjectAction(String name, String schema, String object, String type) {
			this.name = name;
			this.schema = schema;
			this.object = object;
			this.type = type;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getSchema() {
			return schema;
		}

		public void setSchema(String schema) {
			this.schema = schema;
		}

		public String getObject() {
			return object;
		}

		public void setObject(String object) {
			this.object = object;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public boolean equals(Object o) {
			if (!(o instanceof ObjectAction)) {
				return false;
			}
			ObjectAction other = (ObjectAction) o;
			return same(name, other.name) && same(schema, other.schema) && same(object, other.object)
					&& same(type, other.type);
		}

		public int hashCode() {
			return (name == null ? 0 : name.hashCode()) ^ (object == null ? 0 : object.hashCode());
		}
	}

	/**
	 * One user (or, from 12.2 on, one entity: a user or a role) the policy is enabled for, and
	 * whether it audits successful and unsuccessful statements.
	 */
	public class EnableSetting extends BaseBean {
		private static final long serialVersionUID = 1L;

		private String userName;
		private String entityName;
		private String entityType;
		private Boolean success = Boolean.TRUE;
		private Boolean failure = Boolean.TRUE;

		public EnableSetting() {
		}

		public EnableSetting(String userName, Boolean success, Boolean failure) {
			this.userName = userName;
			this.entityName = userName;
			this.success = success;
			this.failure = failure;
		}

		public EnableSetting(String entityName, String entityType, Boolean success, Boolean failure) {
			this.entityName = entityName;
			this.userName = entityName;
			this.entityType = entityType;
			this.success = success;
			this.failure = failure;
		}

		public String getUserName() {
			return userName;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		public String getEntityName() {
			return entityName;
		}

		public void setEntityName(String entityName) {
			this.entityName = entityName;
		}

		public String getEntityType() {
			return entityType;
		}

		public void setEntityType(String entityType) {
			this.entityType = entityType;
		}

		public Boolean getSuccess() {
			return success;
		}

		public void setSuccess(Boolean success) {
			this.success = success;
		}

		public Boolean getFailure() {
			return failure;
		}

		public void setFailure(Boolean failure) {
			this.failure = failure;
		}

		public boolean equals(Object o) {
			if (!(o instanceof EnableSetting)) {
				return false;
			}
			EnableSetting other = (EnableSetting) o;
			return same(userName, other.userName) && same(entityName, other.entityName)
					&& same(success, other.success) && same(failure, other.failure);
		}

		public int hashCode() {
			return entityName == null ? 0 : entityName.hashCode();
		}
	}

	private String name;
	private String comment;
	private String condition;
	private String policyScope;
	private EvaluationType evaluatePer;
	private List<String> privileges = new ArrayList<String>();
	private List<String> roles = new ArrayList<String>();
	private List<ComponentAction> componentActions = new ArrayList<ComponentAction>();
	private List<ObjectAction> objectActions = new ArrayList<ObjectAction>();
	private List<EnableSetting> enableSetting = new ArrayList<EnableSetting>();
	private EnableType enableEnum;
	private boolean exceptReadOnly;
	private String enabledOption;

	private static boolean same(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}

	/**
	 * Adds the action to the component's actions, creating the component's entry on its first
	 * action.
	 */
	public void addActionToComponent(String component, String action) {
		for (ComponentAction ca : componentActions) {
			if (ca.getComponent() != null && ca.getComponent().equalsIgnoreCase(component)) {
				if (!ca.getSystemActions().contains(action)) {
					ca.getSystemActions().add(action);
				}
				return;
			}
		}
		ComponentAction ca = new ComponentAction(component);
		ca.getSystemActions().add(action);
		componentActions.add(ca);
	}

	/** Whether the policy is enabled for anyone. */
	public boolean getIsEnabled() {
		return enableEnum != null;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public String getPolicyScope() {
		return policyScope;
	}

	public void setPolicyScope(String policyScope) {
		this.policyScope = policyScope;
	}

	public EvaluationType getEvaluatePer() {
		return evaluatePer;
	}

	public void setEvaluatePer(EvaluationType evaluatePer) {
		this.evaluatePer = evaluatePer;
	}

	public List<String> getPrivileges() {
		return privileges;
	}

	public void setPrivileges(List<String> privileges) {
		this.privileges = privileges;
	}

	public List<String> getRoles() {
		return roles;
	}

	public void setRoles(List<String> roles) {
		this.roles = roles;
	}

	public List<ComponentAction> getComponentActions() {
		return componentActions;
	}

	public void setComponentActions(List<ComponentAction> componentActions) {
		this.componentActions = componentActions;
	}

	public List<ObjectAction> getObjectActions() {
		return objectActions;
	}

	public void setObjectActions(List<ObjectAction> objectActions) {
		this.objectActions = objectActions;
	}

	public List<EnableSetting> getEnableSetting() {
		return enableSetting;
	}

	public void setEnableSetting(List<EnableSetting> enableSetting) {
		this.enableSetting = enableSetting;
	}

	public EnableType getEnableEnum() {
		return enableEnum;
	}

	public void setEnableEnum(EnableType enableEnum) {
		this.enableEnum = enableEnum;
	}

	public boolean getExceptReadOnly() {
		return exceptReadOnly;
	}

	public void setExceptReadOnly(boolean exceptReadOnly) {
		this.exceptReadOnly = exceptReadOnly;
	}

	public String getEnabledOption() {
		return enabledOption;
	}

	public void setEnabledOption(String enabledOption) {
		this.enabledOption = enabledOption;
	}
}
