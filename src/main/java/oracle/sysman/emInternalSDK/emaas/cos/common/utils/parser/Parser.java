package oracle.sysman.emInternalSDK.emaas.cos.common.utils.parser;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A parser of a part of a workflow JSON document into the model object it describes. It first
 * validates the JSON (collecting the errors found) and then builds the object.
 */
public interface Parser<T>
{
    /**
     * The keys allowed in the workflowProperties of a workflow submission.
     */
    Set<String> ALLOWED_WORKFLOW_PROPERTIES = Collections.unmodifiableSet(
            new HashSet<String>(Arrays.asList("property1", "property2", "property3", "property4", "property5")));

    /**
     * @return true when the JSON has no error
     */
    boolean isValid();

    /**
     * Validates the JSON and builds the object; invalid JSON throws.
     */
    T parse()
            throws Exception;

    /**
     * Builds the object; with validation required, invalid JSON throws.
     */
    T parse(boolean isValidationRequired)
            throws Exception;

    /**
     * @return the errors found in the JSON, empty when it is valid; never null
     */
    List<String> getParseErrors();
}
