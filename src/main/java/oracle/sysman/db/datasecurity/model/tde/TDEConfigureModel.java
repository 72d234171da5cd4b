/*
 * Holds the state of a TDE keystore configuration flow for one target and turns it into database
 * actions. initializeData must run first: it records the target, gets a target connection from the
 * security context, looks up the target GUID over the repository connection, and loads the
 * keystore through the initialization service. It also picks an HSM library path from the host's
 * file separator. rekey and getReviewKeys then work on that shared keystore. getSQLsToExecute,
 * openKeystore and configureKeystore use both the keystore and the connection, treating HSM and
 * OKV types as HSM and anything else as Wallet. The other members are plain getters and setters
 * for UI state.
 */
package oracle.sysman.db.datasecurity.model.tde;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.faces.context.FacesContext;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.datasecurity.model.tde.service.TargetPropertyFinder;
import oracle.sysman.db.datasecurity.tde.HSM;
import oracle.sysman.db.datasecurity.tde.Keystore;
import oracle.sysman.db.datasecurity.tde.KeystoreEnum;
import oracle.sysman.db.datasecurity.tde.MasterKey;
import oracle.sysman.db.datasecurity.tde.Wallet;
import oracle.sysman.db.datasecurity.tde.service.TDEInitializationService;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emSDK.core.sec.credstore.types.host.BaseHostCreds;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;

public class TDEConfigureModel extends EMObject {
    private static final Log4jLogger s_log = Log4jLogger.getInstance(TDEConfigureModel.class);
    private Keystore keystore;
    /**
     * Set to true only after the keystore has loaded in initializeData, and set back to false when
     * any exception is caught there.
     */
    private boolean isEMConnectionInitialized = false;
    private EMConnection emConnection;
    private BaseHostCreds hostCreds;
    private EMCredsSegmentBean credsBean;
    private boolean defaultConfigOption = false;
    private boolean sqlnetConfigOption = false;
    private boolean advanceConfigOption = false;
    private String target;
    private String type;
    public static final String KEYSTORE_TYPE_WALLET = "WALLET";
    public static final String KEYSTORE_TYPE_HSM = "HSM";
    public static final String KEYSTORE_TYPE_ASM = "ASM";
    public static final String KEYSTORE_TYPE_OKV = "OKV";
    public static final String CLOSED = "CLOSED";
    /**
     * Stays empty until initializeData reaches the separator check. It also stays empty when an
     * earlier step in that method fails, or when the separator is neither "/" nor "\".
     */
    private String hsmPartialLibLocation = "";
    private TargetPropertyFinder targetPropertyFinder;
    private boolean isKeyStoreLocationChanged = false;

    public void initializeData(final String targetName, final String targetType) {
        target = targetName;
        type = targetType;
        setTargetName(targetName);
        setTargetType(targetType);

        final TDEInitializationService tdeInitialzeService = TDEInitializationService.getInstance();
        TDEConfigureModel.s_log.debug("TDEConfigureModel: initializeData()");

        // This call sits outside the try block. Any exception raised while getting the connection
        // is not caught here and propagates to the caller, leaving the keystore unset.
        emConnection = getEMConnection(targetName, targetType);
        try {
            targetPropertyFinder = new TargetPropertyFinder(targetName, targetType);

            final OracleConnection reposConnection = targetPropertyFinder.getRepositoryConnection();
            // getTargetName and getTargetType read the values stored by the two setters just
            // above, so those setters must run before this lookup.
            final String targetGuid = TargetUtils.getTargetGuid(getTargetName(), getTargetType(), reposConnection);
            keystore = tdeInitialzeService.initializeKeystore(emConnection, targetGuid);
            // Reached only when the property finder, the GUID lookup and the keystore load all
            // succeed.
            this.isEMConnectionInitialized = true;
            // The separator selects the platform form of the HSM library path. For example, "/"
            // gives the path under /opt, "\" gives the one starting with %SYSTEM_DRIVE%, and any
            // other value gives an empty string.
            if (targetPropertyFinder.getFileSeparator().equals("/")) {
                this.hsmPartialLibLocation = "/opt/oracle/extapi/64/hsm/oracle/1.0.0";
            } else {
                if (targetPropertyFinder.getFileSeparator().equals("\\")) {
                    this.hsmPartialLibLocation = "%SYSTEM_DRIVE%\\oracle\\extapi\\64\\hsm\\oracle\\1.0.0";
                } else {
                    this.hsmPartialLibLocation = "";
                }
            }
        } catch (final Exception e) {
            // The exception is only logged at debug level. The keystore keeps its earlier value
            // (null on a fresh instance), yet the later methods dereference it without checking.
            this.isEMConnectionInitialized = false;
            TDEConfigureModel.s_log.debug("SQLException: Failed to initialize the TDE Configurations" + e);
        }
    }

    /**
     * performs the rekey operation on keystore
     * 
     * @param masterKey
     */
    public void rekey(final MasterKey masterKey) {
        // Drops the key at index 0, if there is one, then appends the new key at the end. For
        // example, keys [A, B] become [B, K] after rekey(K). A second rekey(L) then removes B and
        // gives [K, L], so the newest key is never the one removed.
        if (keystore.getMasterKeys().size() > 0) {
            keystore.getMasterKeys().remove(0);
        }
        // The new key is flagged as in use before it is added to the list.
        masterKey.getStatus().setInUse(true);
        keystore.getMasterKeys().add(masterKey);
    }

    /**
     * getter to provide the master keys list to review page
     * 
     * @return
     */
    public List<MasterKey> getReviewKeys() {
        // Fetches the list from the keystore on every call, so the review page sees the list as it
        // stands after any rekey calls.
        return keystore.getMasterKeys();
    }

    /**
     * building the SQLs on the keystore to execute
     * 
     * @return
     */
    public ArrayList<String> getSQLsToExecute() {
        // The empty list is always replaced by one branch below. The type test ignores case, so
        // "okv" counts as OKV. A null or unknown type falls through to the Wallet cast, which
        // needs the keystore object to really be a Wallet.
        ArrayList<String> sqls = new ArrayList<String>();
        if (KeystoreEnum.HSM.getType().equalsIgnoreCase(keystore.getType())
                || KeystoreEnum.OKV.getType().equalsIgnoreCase(keystore.getType())) {
            sqls = ((HSM) keystore).getSQLs(emConnection);
        } else {
            sqls = ((Wallet) keystore).getSQLs(emConnection);
        }

        return sqls;
    }

    /**
     * This is the method to open the configured key store
     * 
     * @throws SQLException
     */
    public void openKeystore() throws SQLException {
        // HSM and OKV keystores are both handled as HSM and are not opened here; anything else is
        // a Wallet.
        if (!KeystoreEnum.HSM.getType().equalsIgnoreCase(keystore.getType())
                && !KeystoreEnum.OKV.getType().equalsIgnoreCase(keystore.getType())) {
            ((Wallet) keystore).open(emConnection, keystore.getPassword());
        }
    }

    /**
     * This is the method to configure the keystore
     * 
     * @throws SQLException
     */
    public void configureKeystore() throws SQLException {
        // Uses the same HSM/OKV versus Wallet dispatch as getSQLsToExecute, and commits through
        // the connection saved by initializeData.
        if (KeystoreEnum.HSM.getType().equalsIgnoreCase(keystore.getType())
                || KeystoreEnum.OKV.getType().equalsIgnoreCase(keystore.getType())) {
            ((HSM) keystore).commit(emConnection);
        } else {
            ((Wallet) keystore).commit(emConnection);
        }
    }

    /**
     * Returns the cached connection when one is set. Otherwise it fetches a new one for the target
     * and type fields on every call and does not store it.
     */
    public EMConnection getEMConnection() {
        if (emConnection != null) {
            return emConnection;
        }

        FacesContext.getCurrentInstance();
        final EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
        TDEConfigureModel.s_log.debug("securityContext is " + secContext);
        EMTargetConnection targetConn = null;
        EMConnection conn = null;
        TDEConfigureModel.s_log.debug("Target name in getEMConnectionis" + target);
        TDEConfigureModel.s_log.debug("Target Type in getEMConnection is" + type);
        // target and type are set only by initializeData or by setTarget and setType. If neither
        // has run, both are null.
        targetConn = secContext.getTargetConnection(target, type);
        TDEConfigureModel.s_log.debug("targetConn is" + targetConn);
        conn = (EMConnection) targetConn.getConnection();
        TDEConfigureModel.s_log.debug("conn is" + conn);
        return conn;
    }

    /**
     * Does the same lookup as the no-argument version but with explicit arguments. It never reads
     * or writes the cached field, so it always asks the security context. initializeData stores
     * the result of this method as emConnection.
     */
    public EMConnection getEMConnection(final String targetName, final String targetType) {

        FacesContext.getCurrentInstance();
        final EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
        TDEConfigureModel.s_log.debug("securityContext is " + secContext);
        EMTargetConnection targetConn = null;
        EMConnection conn = null;
        TDEConfigureModel.s_log.debug("Target name in getEMConnectionis" + targetName);
        TDEConfigureModel.s_log.debug("Target Type in getEMConnection is" + targetType);
        targetConn = secContext.getTargetConnection(targetName, targetType);
        TDEConfigureModel.s_log.debug("targetConn is" + targetConn);
        conn = (EMConnection) targetConn.getConnection();
        TDEConfigureModel.s_log.debug("conn is" + conn);
        return conn;
    }

    public Keystore getKeystore() {
        return keystore;
    }

    public void setKeystore(final Keystore keystore) {
        this.keystore = keystore;
    }

    public void setHostCreds(final BaseHostCreds hostCreds) {
        this.hostCreds = hostCreds;
    }

    public BaseHostCreds getHostCreds() {
        return hostCreds;
    }

    public void setDefaultConfigOption(final boolean defaultConfigOption) {
        this.defaultConfigOption = defaultConfigOption;
    }

    public boolean isDefaultConfigOption() {
        return defaultConfigOption;
    }

    public void setAdvanceConfigOption(final boolean advanceConfigOption) {
        this.advanceConfigOption = advanceConfigOption;
    }

    public boolean isAdvanceConfigOption() {
        return advanceConfigOption;
    }

    public void setIsKeyStoreLocationChanged(final boolean isKeyStoreLocationChanged) {
        this.isKeyStoreLocationChanged = isKeyStoreLocationChanged;
    }

    public boolean isIsKeyStoreLocationChanged() {
        return isKeyStoreLocationChanged;
    }

    public void setEmConnection(final EMConnection emConnection) {
        this.emConnection = emConnection;
    }

    public void setSqlnetConfigOption(final boolean sqlnetConfigOption) {
        this.sqlnetConfigOption = sqlnetConfigOption;
    }

    public boolean isSqlnetConfigOption() {
        return sqlnetConfigOption;
    }

    public void setCredsBean(final EMCredsSegmentBean credsBean) {
        this.credsBean = credsBean;
    }

    public EMCredsSegmentBean getCredsBean() {
        return credsBean;
    }

    /**
     * Always returns the same text as KEYSTORE_TYPE_WALLET.
     */
    public String getKeystoreDefaultType() {
        return "WALLET";
    }

    public void setHsmPartialLibLocation(final String hsmPartialLibLocation) {
        this.hsmPartialLibLocation = hsmPartialLibLocation;
    }

    public String getHsmPartialLibLocation() {
        return hsmPartialLibLocation;
    }

    public void setTarget(final String target) {
        this.target = target;
    }

    public String getTarget() {
        return target;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public TargetPropertyFinder getTargetPropertyFinder() {
        return targetPropertyFinder;
    }
}
