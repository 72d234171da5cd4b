/*
 * Adds page UI state to a listener task record: the target name and flags for selected, running
 * and SIHA listener. Each setter stores its value and the matching getter returns it, with no
 * checks or side effects. The target name starts as null and each flag starts as false.
 */
package oracle.sysman.db.config.ui.emdbu;

import oracle.sysman.emo.util.dbupgrade.ListenerTaskInfo;

public class EmdbuListenerUIInfo extends ListenerTaskInfo {

	private String m_targetName = null;
	/**
	 * These flags only hold what callers set, and nothing in this class derives one flag from
	 * another.
	 */
	private boolean m_selected  = false;
	private boolean m_running  = false;
	private boolean m_sihaListener = false;

	//-------------------------------------------------------------------------
	public void setTargetName(String targetName) {
		m_targetName = targetName;
	}

	//-------------------------------------------------------------------------
	public String getTargetName() {
		return m_targetName;
	}
	
	//-------------------------------------------------------------------------
	public void setSelected(boolean selected) {
		m_selected = selected;
	}

	//-------------------------------------------------------------------------
	public boolean isSelected() {
		return m_selected;
	}
	//-------------------------------------------------------------------------
	public void setRunning(boolean running) {
		m_running = running;
	}

	//-------------------------------------------------------------------------
	public boolean isRunning() {
		return m_running;
	}

	//-------------------------------------------------------------------------
	public void setSihaListener(boolean sihaListener) {
		m_sihaListener = sihaListener;
	}

	//-------------------------------------------------------------------------
	public boolean isSihaListener() {
		return m_sihaListener;
	}
}
