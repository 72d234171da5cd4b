package oracle.sysman.emInternalSDK.db.security;

/**
 * The keystore (wallet) configured for a database, as reported by v$encryption_wallet or by the
 * repository's collection of it: the kind of keystore, where it is, its status and whether it
 * opens by password or automatically. The target fields are set when the bean comes from the
 * repository.
 */
public class WalletBean
{
    /**
     * Kind of keystore. A software keystore is reported as WALLET, whose value is the WRL_TYPE
     * value FILE.
     */
    public enum KeystoreTypes
    {
        WALLET("FILE"),
        ASM("ASM"),
        HSM("HSM"),
        OKV("OKV");

        private final String value;

        private KeystoreTypes(String value)
        {
            this.value = value;
        }

        public String getValue()
        {
            return value;
        }
    }

    /**
     * Status of the keystore, as in the STATUS column of v$encryption_wallet.
     */
    public enum WalletStatus
    {
        OPEN("OPEN"),
        CLOSED("CLOSED"),
        NOT_AVAILABLE("NOT_AVAILABLE"),
        OPEN_NO_MASTER_KEY("OPEN_NO_MASTER_KEY"),
        OPEN_UNKNOWN_MASTER_KEY_STATUS("OPEN_UNKNOWN_MASTER_KEY_STATUS"),
        UNDEFINED("UNDEFINED");

        private final String value;

        private WalletStatus(String value)
        {
            this.value = value;
        }

        public String getValue()
        {
            return value;
        }
    }

    /**
     * How the keystore is opened, as in the WALLET_TYPE column of v$encryption_wallet (12.1 and
     * later); UNKNOWN when the database does not report it.
     */
    public enum WalletTypes
    {
        PASSWORD("PASSWORD"),
        AUTOLOGIN("AUTOLOGIN"),
        LOCAL_AUTOLOGIN("LOCAL_AUTOLOGIN"),
        UNKNOWN("UNKNOWN");

        private final String value;

        private WalletTypes(String value)
        {
            this.value = value;
        }

        public String getValue()
        {
            return value;
        }
    }

    private KeystoreTypes keystoreType = null;

    private WalletStatus status = null;

    private WalletTypes walletType = null;

    private String location = null;

    private String targetName = null;

    private String targetType = null;

    public WalletBean()
    {
    }

    public KeystoreTypes getKeystoreType()
    {
        return keystoreType;
    }

    public void setKeystoreType(KeystoreTypes keystoreType)
    {
        this.keystoreType = keystoreType;
    }

    public WalletStatus getStatus()
    {
        return status;
    }

    public void setStatus(WalletStatus status)
    {
        this.status = status;
    }

    public WalletTypes getWalletType()
    {
        return walletType;
    }

    public void setWalletType(WalletTypes walletType)
    {
        this.walletType = walletType;
    }

    /**
     * Directory of a software keystore (WRL_PARAMETER).
     */
    public String getLocation()
    {
        return location;
    }

    public void setLocation(String location)
    {
        this.location = location;
    }

    public String getTargetName()
    {
        return targetName;
    }

    public void setTargetName(String targetName)
    {
        this.targetName = targetName;
    }

    public String getTargetType()
    {
        return targetType;
    }

    public void setTargetType(String targetType)
    {
        this.targetType = targetType;
    }

    @Override
    public String toString()
    {
        return "WalletBean [keystoreType=" + keystoreType + ", status=" + status + ", walletType=" + walletType
                + ", location=" + location + ", targetName=" + targetName + ", targetType=" + targetType + "]";
    }
}
