/*
 * Holds one storage cell row in the deletenode view: its name, agent URL, two private IPs, admin
 * login and the credentials chosen for it. The field initialisers and the constructor give a new
 * row the admin user celladmin, an empty password and monitor type CellCLI. Both credential labels
 * start as Not Defined, with named-credential rendering on and agent-credential rendering off.
 * Every other member is a plain getter or setter with no checks.
 */
package oracle.sysman.db.provisioning.ui.view.deletenode;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

public class Cell  {
	private String cellName;
	private String emdUrl;
	private String privIp1;
	private String privIp2;
	private String adminUserName;
	private String adminUserPwd;
	/**
	 * Stays null until setTestCredStatus runs, unlike Server, whose status starts at Failed.
	 */
	private String testCredStatus;
	private EMCredentialReference credRef;
	/**
	 * Display text shown until a credential is chosen; setCredential replaces it.
	 */
	private String credential = "Not Defined";

	/**
	 * Named credentials render by default, while renderAgentCreds below starts false.
	 */
	private boolean renderNamedCreds = true;
	private EMCredentialInfo selectedNormalCredential;
	private String monitorType;
	private String agentCredential = "Not Defined";
	private EMCredentialReference agentCredRef;
	private boolean renderAgentCreds = false;

	public void setSelectedNormalCredential(EMCredentialInfo selectedNormalCredential) {
		this.selectedNormalCredential = selectedNormalCredential;
	}

	public EMCredentialInfo getSelectedNormalCredential() {
		return selectedNormalCredential;
	}

	public void setRenderNamedCreds(boolean renderNamedCreds) {
		this.renderNamedCreds = renderNamedCreds;
	}

	public boolean isRenderNamedCreds() {
		return renderNamedCreds;
	}

	/**
	 * The admin password starts as an empty string rather than null, so callers reading it get ""
	 * until setAdminUserPwd runs.
	 */
	public Cell(String cell, String emdurl) {
		cellName = cell;
		emdUrl = emdurl;
		adminUserName = "celladmin";
		adminUserPwd = "";
		monitorType = "CellCLI";
	}

	public void setCredential(String credential) {
		this.credential = credential;
	}

	public String getCredential() {
		return credential;
	}

	public void setCellName(String cellName) {
		this.cellName = cellName;
	}

	public String getCellName() {
		return cellName;
	}

	public void setAdminUserName(String adminUserName) {
		this.adminUserName = adminUserName;
	}

	public String getAdminUserName() {
		return adminUserName;
	}

	public void setAdminUserPwd(String adminUserPwd) {
		this.adminUserPwd = adminUserPwd;
	}

	public String getAdminUserPwd() {
		return adminUserPwd;
	}

	public void setEmdUrl(String emdUrl) {
		this.emdUrl = emdUrl;
	}

	public String getEmdUrl() {
		return emdUrl;
	}

	public void setTestCredStatus(String testCredStatus) {
		this.testCredStatus = testCredStatus;
	}

	public String getTestCredStatus() {
		return testCredStatus;
	}

	/**
	 * The parameter name differs from the field, but the value is stored in privIp1.
	 */
	public void setPrivIp1(String privIp) {
		this.privIp1 = privIp;
	}

	public String getPrivIp1() {
		return privIp1;
	}

	public void setPrivIp2(String privIp2) {
		this.privIp2 = privIp2;
	}

	public String getPrivIp2() {
		return privIp2;
	}

	public void setCredRef(EMCredentialReference credRef) {
		this.credRef = credRef;
	}

	public EMCredentialReference getCredRef() {
		return credRef;
	}

	public void setMonitorType(String monitorType) {
		this.monitorType = monitorType;
	}

	public String getMonitorType() {
		return monitorType;
	}

	public void setAgentCredRef(EMCredentialReference agentCredRef) {
		this.agentCredRef = agentCredRef;
	}

	public void setAgentCredential(String agentCredential) {
		this.agentCredential = agentCredential;
	}

	public String getAgentCredential() {
		return agentCredential;
	}

	public EMCredentialReference getAgentCredRef() {
		return agentCredRef;
	}

	public void setRenderAgentCreds(boolean renderAgentCreds) {
		this.renderAgentCreds = renderAgentCreds;
	}

	public boolean isRenderAgentCreds() {
		return renderAgentCreds;
	}

}
