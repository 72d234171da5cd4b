/*
 * Holds one server row in the deletenode view: its name, agent URL, virtual machine names and
 * instance names, root login and the credential chosen for it. A new row starts with user root, an
 * empty root password, test status Failed and credential label Not Defined, with named-credential
 * rendering on. The remaining members are plain accessors with no checks.
 */
package oracle.sysman.db.provisioning.ui.view.deletenode;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

public class Server {

	private String serverName;
	private String emdUrl;
	private String root = "root";
	private String rootPwd;
	/**
	 * Starts as Failed, so a row reads as failed until a status is set.
	 */
	private String testCredStatus = "Failed";
	private EMCredentialReference credRef;
	private String credential = "Not Defined";
	/**
	 * VM names and instance names are each kept as one string exactly as passed to the
	 * constructor; no splitting happens here.
	 */
	private String vmNames;
	private String vmInstanceNames;
	/**
	 * CMD and CMD_ARGS together form the command line perl -e exit 0, a Perl one-liner that ends
	 * with exit status 0 and does nothing else.
	 */
	public static final String CMD = "perl";
	public static final String CMD_ARGS = "-e exit 0";
	private boolean renderNamedCreds = true;
	private EMCredentialInfo selectedServerNormalCredential;

	/**
	 * @param selectedServerNormalCredential the selectedServerNormalCredential to set
	 */
	public void setSelectedServerNormalCredential(
			EMCredentialInfo selectedServerNormalCredential) {
		this.selectedServerNormalCredential = selectedServerNormalCredential;
	}

	/**
	 * @return the selectedServerNormalCredential
	 */
	public EMCredentialInfo getSelectedServerNormalCredential() {
		return selectedServerNormalCredential;
	}

	/**
	 * @param renderNamedCreds the renderNamedCreds to set
	 */
	public void setRenderNamedCreds(boolean renderNamedCreds) {
		this.renderNamedCreds = renderNamedCreds;
	}

	/**
	 * @return the renderNamedCreds
	 */
	public boolean isRenderNamedCreds() {
		return renderNamedCreds;
	}

	public void setVmNames(String vmNames) {
		this.vmNames = vmNames;
	}

	public String getVmNames() {
		return vmNames;
	}

	public void setVmInstanceNames(String vmInstanceNames) {
		this.vmInstanceNames = vmInstanceNames;
	}

	public String getVmInstanceNames() {
		return vmInstanceNames;
	}

	public Server(String server, String emdurl, String vmNames, String vmInstanceNames) {
		serverName = server;
		emdUrl = emdurl;
		this.vmNames=vmNames;
		this.vmInstanceNames=vmInstanceNames;
		// The root password starts as an empty string rather than null.
		rootPwd="";
	}

	public void setCredential(String credential) {
		this.credential = credential;
	}

	public String getCredential() {
		return credential;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public String getServerName() {
		return serverName;
	}


	public void setRoot(String root) {
		this.root = root;
	}

	public String getRoot() {
		return root;
	}

	public void setRootPwd(String rootPwd) {
		this.rootPwd = rootPwd;
	}

	public String getRootPwd() {
		return rootPwd;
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

	public void setCredRef(EMCredentialReference credRef) {
		this.credRef = credRef;
	}

	public EMCredentialReference getCredRef() {
		return credRef;
	}
    }
