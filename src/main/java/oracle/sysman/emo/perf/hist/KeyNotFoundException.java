package oracle.sysman.emo.perf.hist;

/**
 * Signals key was not found.
 */

public class KeyNotFoundException extends Exception {

    public KeyNotFoundException(String reason) {
        // Carries only a message.
        super(reason);
    }
}
