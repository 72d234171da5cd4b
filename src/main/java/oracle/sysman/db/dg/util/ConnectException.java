/*
 * Checked exception that carries a connection failure message.
 */
package oracle.sysman.db.dg.util;

public class ConnectException extends Exception
{
    public ConnectException(String error)
    {
        super(error);
    }
}
