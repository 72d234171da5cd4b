/*
 * Checked exception for enterprise database security errors; each constructor passes its arguments
 * unchanged to the matching EMException constructor.
 */
package oracle.sysman.emo.adm.security.common;

import oracle.sysman.emSDK.util.jdk.EMException;

public class EntDBSecException extends EMException
{
    // Constructors
    public EntDBSecException(Throwable cause) {super(cause);}
    public EntDBSecException(String s, Throwable cause) {super(s, cause);}
    public EntDBSecException(String s, String nls, Throwable cause) {super(s, nls, cause);}
}
