/*
 * Checked exception thrown by the XML accessor classes; the two-argument form also keeps the
 * underlying cause for later inspection.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.docaccess;

/**
 * Supports XMLAccessor classes.
 *
 */
public class XMLAccessorException extends Exception
{
    //
    // Public Interface
    //

    public XMLAccessorException (String message)
    {
        super(message);
    }

    public XMLAccessorException (String message, Throwable cause)
    {
        super(message, cause);

    }


}
