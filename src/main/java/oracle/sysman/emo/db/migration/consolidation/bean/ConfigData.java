/*
 * Holds job settings common to every consolidation type: execution mode, whether prerequisites are
 * ignored, pre- and post-script values, and tuning set and SPA task names. Each value has a plain
 * getter and setter.
 */
package oracle.sysman.emo.db.migration.consolidation.bean;

public class ConfigData {
	/**
	 * Fields have package access, so the subclasses and other beans in this package can read them
	 * directly, bypassing the accessors.
	 */
	String executionMode;
	/**
	 * Defaults to false, so prerequisites are not ignored unless setIgnorePreReq(true) is called.
	 */
	boolean ignorePreReq;
	String preScript;
	String postScript;
	String tuningSetName;
	String spaTaskName;

	public String getPreScript() {
		return preScript;
	}

	public void setPreScript(String preScript) {
		this.preScript = preScript;
	}

	public String getPostScript() {
		return postScript;
	}

	public void setPostScript(String postScript) {
		this.postScript = postScript;
	}

	public String getExecutionMode() {
		return executionMode;
	}

	public void setExecutionMode(String executionMode) {
		this.executionMode = executionMode;
	}

	public boolean isIgnorePreReq() {
		return ignorePreReq;
	}

	public void setIgnorePreReq(boolean ignorePreReq) {
		this.ignorePreReq = ignorePreReq;
	}

	/**
	 * @return the tuningSetName
	 */
	public String getTuningSetName() {
		return tuningSetName;
	}

	/**
	 * @param tuningSetName the tuningSetName to set
	 */
	public void setTuningSetName(String tuningSetName) {
		this.tuningSetName = tuningSetName;
	}

	/**
	 * @return the spaTaskName
	 */
	public String getSpaTaskName() {
		return spaTaskName;
	}

	/**
	 * @param spaTaskName the spaTaskName to set
	 */
	public void setSpaTaskName(String spaTaskName) {
		this.spaTaskName = spaTaskName;
	}

}
