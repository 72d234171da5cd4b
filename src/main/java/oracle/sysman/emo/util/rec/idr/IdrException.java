package oracle.sysman.emo.util.rec.idr;

/**
 * An IdrException is thrown when IDR cannot be accessed. Underlying exceptions
 * are wrapped inside an IdrException.
 */
public class IdrException extends Exception {
    /**
     * Ids select the localized message; constructors without an id leave it at 0, the same as
     * IDR_EXCEPTION_UNINITIALIZED.
     */
    public final static int IDR_EXCEPTION_UNINITIALIZED = 0;
    public final static int IDR_EXCEPTION_SYSDBA_REQUIRED = 1;
    public final static int IDR_EXCEPTION_NO_ACCESS_TO_AGENT = 2;
    public final static int IDR_EXCEPTION_11G_REQUIRED = 3;
    public final static int IDR_EXCEPTION_INSUFFICIENT_AGENT_INFO = 4;
    public final static int IDR_SQL_EXCEPTION = 5;
    public final static int IDR_EXCEPTION_HOST_USERNAME_PASSWORD_REQUIRED = 6;
    public final static int IDR_UNREADABLE_RMAN_SCRIPT = 7;
    public final static int IDR_REPAIRID_REQUIRED = 8;

    private Exception nestedException = null;
   
    private int id = 0;
    
    /**
     * @param id id of the exception condition
     * @param message message string for the current exception
     */
    public IdrException(int id, String message) {
        super(message);
        this.id = id;
    }
    
    /**
     * Construct a IDR Exception with the current exception message.
     *  
     * @param message message string for the current exception
     */
    public IdrException(String message) {
        super(message);
    }
   
    /**
     * Construct a IDR Exception with the current exception and the nested exception.
     *  
     * @param e nested exception
     */
    public IdrException(Exception e) {
        // Keeps only the message of e; the wrapped exception is reachable through
        // getNestedException, not getCause.
        super(e.getMessage());
        nestedException = e;

    }

    /**
     * Construct a IDR Exception with the current exception and the nested exception.
     *  
     * @param e nested exception
     */
    public IdrException(Exception e, String message) {
        super(message);
        nestedException = e;
    }
    
    /**
     * Returns the nested exception if any. The nested exception was the reason for
     * current IDR Exception.
     *  
     * @return nested exception 
     */
    public Exception getNestedException() {
        return nestedException;
    }
    
    /**
     * Returns the id of this exception which is used for getting localized exception 
     * message for various conditions.
     * 
     * @return id of the exception condition
     */
    public int getId() {
        return id;
    }

}
