package oracle.sysman.db.datasecurity.tde;

/**
 * The kinds of TDE keystore, by the type name a {@link Keystore} carries.
 */
public enum KeystoreEnum
{
    WALLET("WALLET"),
    ASM("ASM"),
    HSM("HSM"),
    OKV("OKV");

    private final String type;

    private KeystoreEnum(String type)
    {
        this.type = type;
    }

    public String getType()
    {
        return type;
    }
}
