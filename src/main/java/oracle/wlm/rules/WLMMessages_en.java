package oracle.wlm.rules;

/**
 * English messages for the workload management rules
 */
public class WLMMessages_en extends WLMMessages {
    // contents of parent class
}
