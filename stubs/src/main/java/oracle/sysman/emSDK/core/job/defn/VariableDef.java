// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.defn.VariableDef (the server is not available here).
package oracle.sysman.emSDK.core.job.defn;

public class VariableDef {

    /** Kinds of job variables, with the code the repository stores for each. */
    public enum Type {
        SCALAR(1), VECTOR(2), LARGE(3);

        private final int code;

        Type(int code) { this.code = code; }

        public int getCode() { return code; }
    }
}
