package oracle.sysman.db.datasecurity.tde;

import java.sql.SQLException;
import java.util.ArrayList;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 * A hardware keystore: a hardware security module or Oracle Key Vault reached through its
 * library; its password is the connect string of the module ("user:password").
 */
public class HSM extends Keystore
{
    /**
     * Sets the master key in the module without a tag.
     */
    static final String KEYSTORE_REKEY_HSM_WITHOUT_TAG = "BEGIN EXECUTE IMMEDIATE 'ADMINISTER KEY MANAGEMENT SET ENCRYPTION KEY IDENTIFIED BY '||SYS.DBMS_ASSERT.enquote_name(? , FALSE);END;";

    public HSM()
    {
        setType(KeystoreEnum.HSM.getType());
        setLocation("Not Applicable");
    }

    /**
     * The steps of the configuration: open the module's keystore (when not open) and set the
     * master key in it. Before 12.1 the wallet is opened and the key set with ALTER SYSTEM.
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
        if (!isOpen())
        {
            sqls.add("ADMINISTER KEY MANAGEMENT SET KEYSTORE OPEN IDENTIFIED BY " + PASSWORD_MASK);
        }
        String tag = getNewMasterKeyTag();
        if (tag != null)
        {
            sqls.add("ADMINISTER KEY MANAGEMENT SET ENCRYPTION KEY USING TAG " + quote(tag) + " IDENTIFIED BY "
                + PASSWORD_MASK);
        }
        else
        {
            sqls.add("ADMINISTER KEY MANAGEMENT SET ENCRYPTION KEY IDENTIFIED BY " + PASSWORD_MASK);
        }
        return sqls;
    }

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
        if (!isOpen())
        {
            execute(conn, KEYSTORE_OPEN, pwd);
        }
        String tag = getNewMasterKeyTag();
        if (tag != null)
        {
            execute(conn, KEYSTORE_REKEY_HSM, tag, pwd);
        }
        else
        {
            execute(conn, KEYSTORE_REKEY_HSM_WITHOUT_TAG, pwd);
        }
        setStatus("OPEN");
        setInUse(true);
    }
}
