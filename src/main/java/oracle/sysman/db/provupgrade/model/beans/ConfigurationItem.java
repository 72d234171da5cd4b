/*
 * Holds one configuration step: its id, names, descriptions, visited, configured and locked flags,
 * and an optional handler that is told about lock changes. The status text is not stored on its
 * own; getStatus rebuilds it from the flags on every call.
 */
package oracle.sysman.db.provupgrade.model.beans;

import java.util.List;

public class ConfigurationItem {
	private String m_id = null;
	private String m_displayName = null;
	private String m_description = null;
	private String m_detlDescription = null;
	private boolean m_visited = false;
	private boolean m_configured = false;
	private boolean m_locked = false;
	private String m_status = null;
	private List<ConfigurationItem> m_children = null;
	private LockingHandler lockingHandler=null;

	public ConfigurationItem(String id, String displayName, String description){
		m_id = id;
		m_displayName = displayName;
		m_description = description;
	}
	
	public String getId() {
		return m_id;
	}
	
	public String getDisplayName() {
		return m_displayName;
	}
	
	public String getDescription() {
		return m_description;
	}
	
	public String getDetlDescription() {
		return m_detlDescription;
	}

	public void setDetlDescription(String detlDescription) {
		this.m_detlDescription = detlDescription;
	}
	
	public void setVisited(boolean m_visited) {
		this.m_visited = m_visited;
	}

	public boolean isVisited() {
		return m_visited;
	}

	public void setConfigured(boolean m_configured) {
		this.m_configured = m_configured;
	}

	public boolean isConfigured() {
		return m_configured;
	}
	
	/**
	 * The handler gets the new value before the field changes, so isLocked still returns the old
	 * value inside the callback. The handler is called even when the value does not change.
	 */
	public void setLocked(boolean m_locked) {
		if (lockingHandler!=null)
			lockingHandler.onLockStatusChange(m_locked);
		this.m_locked = m_locked;
	}
	
	public boolean isLocked() {
		return m_locked;
	}
	
	public String getStatus() {
		// Configured and locked gives CONF_ITEM_LOCKED, configured alone gives
		// CONF_ITEM_CONFIGURED, and not configured gives CONF_ITEM_UNCONFIGURED whatever the
		// locked flag holds.
		if (m_configured) {
			m_status = "CONF_ITEM_CONFIGURED";
			if (m_locked) {
				m_status = "CONF_ITEM_LOCKED";
			}
		} else {
			m_status = "CONF_ITEM_UNCONFIGURED";
		}
		return m_status;
	}
	
	
	public List<ConfigurationItem> getChildren(){
		return m_children;
	}
	
	public void setLockingHandler(LockingHandler lockingHandler){
		this.lockingHandler = lockingHandler;
	}
	
	public void reverseLockedStatus(){
		// Goes through setLocked, so the handler also sees the flipped value.
		this.setLocked(!this.isLocked());
	}
}
