package oracle.sysman.db.datasecurity.tde;

import java.sql.SQLException;
import java.util.ArrayList;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 * A software keystore (wallet), kept in a directory of the database host or in ASM.
 */
public class Wallet extends Keystore
{
    /**
     * Sets the master key without a tag; the key in use is replaced and the keystore backed up.
     */
    static final String KEYSTORE_REKEY_WITHOUT_TAG = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET ENCRYPTION KEY IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE)||' WITH BACKUP ';END;";

    public Wallet()
    {
        setType(KeystoreEnum.WALLET.getType());
    }

    /**
     * The steps of the configuration: 1 create the keystore (when it is not available yet), 2 open
     * it (when not open), 3 set the master key, 4 create the auto-login keystore (when it is to
     * open automatically). Before 12.1 a single ALTER SYSTEM SET ENCRYPTION KEY creates the wallet
     * and its key.
     */
    @Override
    public ArrayList<String> getSQLs(EMConnection conn)
    {
        ArrayList<String> sqls = new ArrayList<String>();
        if (!conn.isVersionEqualOrHigher("12.1"))
        {
            sqls.add("ALTER SYSTEM SET ENCRYPTION KEY IDENTIFIED BY " + PASSWORD_MASK);
            return sqls;
        }
        if (!isAvailable())
        {
            if (useWalletRoot(conn))
            {
                sqls.add("ADMINISTER KEY MANAGEMENT CREATE KEYSTORE IDENTIFIED BY " + PASSWORD_MASK);
            }
            else
            {
                sqls.add("ADMINISTER KEY MANAGEMENT CREATE KEYSTORE " + quote(getLocation()) + " IDENTIFIED BY "
                    + PASSWORD_MASK);
            }
        }
        if (!isOpen())
        {
            sqls.add("ADMINISTER KEY MANAGEMENT SET KEYSTORE OPEN IDENTIFIED BY " + PASSWORD_MASK);
        }
        String tag = getNewMasterKeyTag();
        if (tag != null)
        {
            sqls.add("ADMINISTER KEY MANAGEMENT SET ENCRYPTION KEY USING TAG " + quote(tag) + " IDENTIFIED BY "
                + PASSWORD_MASK + " WITH BACKUP");
        }
        else
        {
            sqls.add("ADMINISTER KEY MANAGEMENT SET ENCRYPTION KEY IDENTIFIED BY " + PASSWORD_MASK + " WITH BACKUP");
        }
        if (isAutoOpen())
        {
            sqls.add("ADMINISTER KEY MANAGEMENT CREATE AUTO_LOGIN KEYSTORE FROM KEYSTORE " + quote(getLocation())
                + " IDENTIFIED BY " + PASSWORD_MASK);
        }
        else if (isLocalAutoOpen())
        {
            sqls.add("ADMINISTER KEY MANAGEMENT CREATE LOCAL AUTO_LOGIN KEYSTORE FROM KEYSTORE "
                + quote(getLocation()) + " IDENTIFIED BY " + PASSWORD_MASK);
        }
        return sqls;
    }

    /**
     * Runs the steps listed by {@link #getSQLs} with the keystore password, and marks the keystore
     * open and in use.
     */
    @Override
    public void commit(EMConnection conn) throws SQLException
    {
        String pwd = getPassword();
        if (!conn.isVersionEqualOrHigher("12.1"))
        {
            execute(conn, KEYSTORE_CREATE_PRE_12_1_DB_VERSION, pwd);
            setStatus("OPEN");
            setInUse(true);
            return;
        }
        if (!isAvailable())
        {
            if (useWalletRoot(conn))
            {
                execute(conn, KEYSTORE_CREATE_12202, pwd);
            }
            else
            {
                execute(conn, KEYSTORE_CREATE, getLocation(), pwd);
            }
            setStatus("CLOSED");
        }
        if (!isOpen())
        {
            execute(conn, KEYSTORE_OPEN, pwd);
            setStatus("OPEN_NO_MASTER_KEY");
        }
        String tag = getNewMasterKeyTag();
        if (tag != null)
        {
            execute(conn, KEYSTORE_REKEY, tag, pwd);
        }
        else
        {
            execute(conn, KEYSTORE_REKEY_WITHOUT_TAG, pwd);
        }
        setStatus("OPEN");
        setInUse(true);
        if (isAutoOpen())
        {
            execute(conn, KEYSTORE_UPDATE_WITH_AUTO_LOGIN, getLocation(), pwd);
            setWalletType("AUTOLOGIN");
        }
        else if (isLocalAutoOpen())
        {
            execute(conn, KEYSTORE_UPDATE_WITH_LOCAL_AUTO_LOGIN, getLocation(), pwd);
            setWalletType("LOCAL_AUTOLOGIN");
        }
        else
        {
            setWalletType("PASSWORD");
        }
    }

    /**
     * From 12.2.0.2 on, a keystore under WALLET_ROOT is created without a location.
     */
    private boolean useWalletRoot(EMConnection conn)
    {
        return isIsInitParamSet() && conn.isVersionEqualOrHigher("12.2.0.2");
    }
}
