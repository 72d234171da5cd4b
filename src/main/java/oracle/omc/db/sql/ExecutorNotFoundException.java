/*
 * Checked exception that carries only a message for its caller.
 */
package oracle.omc.db.sql;

public class ExecutorNotFoundException extends Exception
{
    public ExecutorNotFoundException(String msg)
    {
        super(msg);
    }
}
