package oracle.sysman.sbrm.impl.parser.generated;

/**
 * A password value held as text, together with a boolean "encrypted" attribute.
 */
public interface PasswordType
{

    /**
     * Setter for Password
     */
    
    public void setValue(String value);

    /**
     * Getter for Password
     */
    
    public String getValue();

    /**
     * Setter for encrypted
     */
    
    public void setEncrypted(boolean value);

    /**
     * Getter for encrypted
     */
    
    public boolean isEncrypted();

}
