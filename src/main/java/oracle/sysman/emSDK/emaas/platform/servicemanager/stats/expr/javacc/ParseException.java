package oracle.sysman.emSDK.emaas.platform.servicemanager.stats.expr.javacc;

/**
 * Thrown when a stat expression does not follow the grammar of {@link StatExpr}, or when its
 * evaluation meets an illegal node or value.
 */
public class ParseException extends Exception {

    private static final long serialVersionUID = 1L;

    public ParseException() {
        super();
    }

    public ParseException(String message) {
        super(message);
    }
}
