package oracle.sysman.db.datasecurity.tde;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.datasecurity.tde.service.TDESqlQueries;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * A TDE keystore of a database as reported by v$encryption_wallet: a software keystore
 * ({@link Wallet}) or a hardware one ({@link HSM}), with its status, how it opens, its master keys
 * and, while it is being configured, the password to use. The subclasses build and run the
 * statements that configure it.
 */
public abstract class Keystore implements TDESqlQueries
{
    private static final Log4jLogger s_log = Log4jLogger.getInstance(Keystore.class);

    /** Shown instead of the password in the statements listed for review. */
    protected static final String PASSWORD_MASK = "********";

    /** WALLET, ASM, HSM or OKV (see {@link KeystoreEnum}), or the WRL_TYPE reported. */
    private String type;

    private String location;

    /** OPEN, CLOSED, NOT_AVAILABLE, OPEN_NO_MASTER_KEY, ... */
    private String status;

    /** PASSWORD, AUTOLOGIN, LOCAL_AUTOLOGIN or UNKNOWN. */
    private String walletType;

    private boolean inUse = false;

    private boolean autoOpen = false;

    private boolean localAutoOpen = false;

    private boolean unitedKeystoreMode = false;

    private boolean isolatedKeystoreMode = false;

    /** True when the WALLET_ROOT and TDE_CONFIGURATION parameters are set. */
    private boolean isInitParamSet = false;

    private String password;

    private List<MasterKey> masterKeys = new ArrayList<MasterKey>();

    protected Keystore()
    {
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getLocation()
    {
        return location;
    }

    public void setLocation(String location)
    {
        this.location = location;
    }

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public String getWalletType()
    {
        return walletType;
    }

    public void setWalletType(String walletType)
    {
        this.walletType = walletType;
    }

    public boolean isInUse()
    {
        return inUse;
    }

    public void setInUse(boolean inUse)
    {
        this.inUse = inUse;
    }

    public boolean isAutoOpen()
    {
        return autoOpen;
    }

    public void setAutoOpen(boolean autoOpen)
    {
        this.autoOpen = autoOpen;
    }

    public boolean isLocalAutoOpen()
    {
        return localAutoOpen;
    }

    public void setLocalAutoOpen(boolean localAutoOpen)
    {
        this.localAutoOpen = localAutoOpen;
    }

    public boolean isUnitedKeystoreMode()
    {
        return unitedKeystoreMode;
    }

    public void setUnitedKeystoreMode(boolean unitedKeystoreMode)
    {
        this.unitedKeystoreMode = unitedKeystoreMode;
    }

    public boolean isIsolatedKeystoreMode()
    {
        return isolatedKeystoreMode;
    }

    public void setIsolatedKeystoreMode(boolean isolatedKeystoreMode)
    {
        this.isolatedKeystoreMode = isolatedKeystoreMode;
    }

    public boolean isIsInitParamSet()
    {
        return isInitParamSet;
    }

    public void setIsInitParamSet(boolean isInitParamSet)
    {
        this.isInitParamSet = isInitParamSet;
    }

    public String getPassword()
    {
        return password;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    public List<MasterKey> getMasterKeys()
    {
        return masterKeys;
    }

    public void setMasterKeys(List<MasterKey> masterKeys)
    {
        this.masterKeys = masterKeys;
    }

    /**
     * True when the keystore has been created and can be opened (its status is not
     * NOT_AVAILABLE).
     */
    public boolean isAvailable()
    {
        return status != null && !"NOT_AVAILABLE".equalsIgnoreCase(status);
    }

    public boolean isOpen()
    {
        return status != null && status.toUpperCase().startsWith("OPEN");
    }

    /**
     * Opens the keystore with the given password; ALTER SYSTEM SET ENCRYPTION WALLET OPEN before
     * 12.1. A wrong password or a missing keystore raises the database error.
     */
    public void open(EMConnection conn, String keystorePassword) throws SQLException
    {
        String sql = conn.isVersionEqualOrHigher("12.1") ? KEYSTORE_OPEN : KEYSTORE_OPEN_PRE_12_1_DB_VERSION;
        execute(conn, sql, keystorePassword);
    }

    /**
     * Closes the keystore with the given password.
     */
    public void close(EMConnection conn, String keystorePassword) throws SQLException
    {
        String sql = conn.isVersionEqualOrHigher("12.1") ? KEYSTORE_CLOSE : KEYSTORE_CLOSE_PRE_12_1_DB_VERSION;
        execute(conn, sql, keystorePassword);
    }

    /**
     * The statements {@link #commit} runs on the given database, for review, with the password
     * masked.
     */
    public abstract ArrayList<String> getSQLs(EMConnection conn);

    /**
     * Configures the keystore on the given database: creates or opens it and sets the master key
     * (the tag of the new key is taken from the master key marked in use in {@link #getMasterKeys()}).
     */
    public abstract void commit(EMConnection conn) throws SQLException;

    /**
     * The tag of the master key to create: that of the key in the list marked in use (the one the
     * configuration added), or null.
     */
    protected String getNewMasterKeyTag()
    {
        if (masterKeys != null)
        {
            for (MasterKey key : masterKeys)
            {
                if (key != null && key.getStatus() != null && key.getStatus().isInUse() && key.getTag() != null
                    && key.getTag().trim().length() > 0)
                {
                    return key.getTag().trim();
                }
            }
        }
        return null;
    }

    /**
     * Runs one PL/SQL block with the given string binds, in order.
     */
    protected static void execute(Connection conn, String sql, String... binds) throws SQLException
    {
        CallableStatement stmt = null;
        try
        {
            stmt = conn.prepareCall(sql);
            for (int i = 0; binds != null && i < binds.length; i++)
            {
                stmt.setString(i + 1, binds[i]);
            }
            stmt.execute();
        }
        catch (SQLException e)
        {
            s_log.error("Keystore statement failed: " + e.getMessage());
            throw e;
        }
        finally
        {
            JDBCUtil.close(stmt, null);
        }
    }

    /**
     * Text to show for a literal in a reviewed statement.
     */
    protected static String quote(String value)
    {
        return "'" + (value == null ? "" : value.replace("'", "''")) + "'";
    }

    @Override
    public String toString()
    {
        return getClass().getSimpleName() + " [type=" + type + ", location=" + location + ", status=" + status
            + ", walletType=" + walletType + "]";
    }
}
