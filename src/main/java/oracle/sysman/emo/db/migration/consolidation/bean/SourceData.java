package oracle.sysman.emo.db.migration.consolidation.bean;

/**
 * Source fields common to all types; subclasses add mode-specific ones.
 */
public class SourceData {

	private String dbTargetName;

	private String dbTargetType;

	/**
	 * Credential names paired with owners; set each pair together.
	 */
	private String dbSysCredName;

	private String dbSysCredOwner;

	private String dbHostCred;

	private String dbHostCredOwner;

        /**
         * Held as a plain String in memory, with no masking here.
         */
        private String tdeWalletPwd;
	/**
	 * @return the dbHostCred
	 */
	public String getDbHostCred() {
		return dbHostCred;
	}

	/**
	 * @param dbHostCred
	 *            the dbHostCred to set
	 */
	public void setDbHostCred(String dbHostCred) {
		this.dbHostCred = dbHostCred;
	}

	/**
	 * @return the dbHostCredOwner
	 */
	public String getDbHostCredOwner() {
		return dbHostCredOwner;
	}

	/**
	 * @param dbHostCredOwner
	 *            the dbHostCredOwner to set
	 */
	public void setDbHostCredOwner(String dbHostCredOwner) {
		this.dbHostCredOwner = dbHostCredOwner;
	}

	/**
	 * @return the dbSysCredName
	 */
	public String getDbSysCredName() {
		return dbSysCredName;
	}

	/**
	 * @param dbSysCredName
	 *            the dbSysCredName to set
	 */
	public void setDbSysCredName(String dbSysCredName) {
		this.dbSysCredName = dbSysCredName;
	}

	/**
	 * @return the dbSysCredOwner
	 */
	public String getDbSysCredOwner() {
		return dbSysCredOwner;
	}

	/**
	 * @param dbSysCredOwner
	 *            the dbSysCredOwner to set
	 */
	public void setDbSysCredOwner(String dbSysCredOwner) {
		this.dbSysCredOwner = dbSysCredOwner;
	}

	/**
	 * @return the dbTargetName
	 */
	public String getDbTargetName() {
		return dbTargetName;
	}

	/**
	 * @param dbTargetName
	 *            the dbTargetName to set
	 */
	public void setDbTargetName(String dbTargetName) {
		this.dbTargetName = dbTargetName;
	}

	/**
	 * @return the dbTargetType
	 */
	public String getDbTargetType() {
		return dbTargetType;
	}

	/**
	 * @param dbTargetType
	 *            the dbTargetType to set
	 */
	public void setDbTargetType(String dbTargetType) {
		this.dbTargetType = dbTargetType;
	}

        public String getTdeWalletPwd() {
            return tdeWalletPwd;
        }

        /**
         * @param walletPassword
         *            the tdeWalletPwd to set
         */
        public void setTdeWalletPwd(String walletPassword) {
            // Parameter walletPassword sets tdeWalletPwd.
            this.tdeWalletPwd = walletPassword;
        }
}
