// Stand-in for the management server SDK class oracle.sysman.emSDK.core.job.procedure.StepType (the server is not available here).
package oracle.sysman.emSDK.core.job.procedure;

/** The type of a step of a procedure (one of the names below), as the repository records it. */
public class StepType {
    private final String name;

    public StepType(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }

    public static final String DYNAMIC_PROC_STEP = "DYNAMIC_PROC_STEP";

    public static final String COMPUTATIONAL_STEP = "COMPUTATIONAL_STEP";

    public static final String MANUAL_STEP = "MANUAL_STEP";

    public static final String PARALLEL_PHASE_STEP = "PARALLEL_PHASE_STEP";

    public static final String PROC_STEP = "PROC_STEP";

    public static final String ROLLING_PHASE_STEP = "ROLLING_PHASE_STEP";
}
