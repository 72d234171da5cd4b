package oracle.sysman.emSDK.emaas.platform.servicemanager.stats.expr.javacc;

/**
 * Thrown by the lexer of {@link StatExpr} on a character that starts no token, or on a
 * literal that is not closed.
 */
public class TokenMgrError extends Error {

    private static final long serialVersionUID = 1L;

    public TokenMgrError(String message) {
        super(message);
    }
}
