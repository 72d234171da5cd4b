package oracle.sysman.emo.hamanager;

// HAManager exception class

public class HAManagerException extends Exception {

    /**
     * Wraps a lower-level failure as the cause.
     */
    public HAManagerException(Throwable t) {
       super(t);
    }

    public HAManagerException(String s, Throwable t) {
        super(s,t);
    }
    public HAManagerException(String s) {
        super(s);
    }
}
