package oracle.sysman.sbrm.impl.parser.generated;

/**
 * Content model of a passphrase element: a BasicPassphrase child in slot 0 and an EMCredentials
 * child in slot 1.
 */
public interface PassphraseType
{

    /**
     * Setter for BasicPassphrase
     */
    
    public void setBasicPassphrase(BasicPassphraseType value);

    /**
     * Getter for BasicPassphrase
     */
    
    public BasicPassphraseType getBasicPassphrase();

    /**
     * Setter for EMCredentials
     */
    
    public void setEMCredentials(EMCredentialsType value);

    /**
     * Getter for EMCredentials
     */
    
    public EMCredentialsType getEMCredentials();

}
