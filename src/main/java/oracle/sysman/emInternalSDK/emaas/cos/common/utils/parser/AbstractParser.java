package oracle.sysman.emInternalSDK.emaas.cos.common.utils.parser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Abstract parser to validate and parse input templates and payloads.
 */
public abstract class AbstractParser<T>
        implements Parser<T>
{

    private List<String> parserErrors = new ArrayList<String>();

    @Override
    public final boolean isValid()
    {
        // Replaces the stored error list on every call, so parserErrors always reflects the most
        // recent validation only. A null result from getParseErrors fails here with a
        // NullPointerException.
        parserErrors = Objects.requireNonNull(getParseErrors());
        return parserErrors.isEmpty();
    }


    @Override
    public final T parse()
            throws Exception
    {
        // Validation is on by default; only parse(false) skips it.
        return parse(Boolean.TRUE);
    }


    @Override
    public final T parse(boolean isValidationRequired)
            throws Exception
    {
        // if isValid() returns false, then parserErrors holds the errors
        if (!isValid() && isValidationRequired) {
            // isValid() runs even when validation is not required, so getParseErrors is always
            // evaluated before localParseLogic.
            String errors = parserErrors.toString();

            throw new Exception("Invalid JSON Format specified for the workflow submission. " + errors);
        }

        return localParseLogic();
    }


    /**
     * The local parse logic. The logic depends on the concrete class that is overriding
     * this method.
     *
     * @return T
     */
    protected abstract T localParseLogic()
            throws Exception;

    public List<String> parseVariableKey(String name)
    {
        // The whole key must match word characters only, so an empty key is reported as invalid.
        if (name.matches("[\\w]+")) {
            return Collections.emptyList();
        } else {
            return Collections.singletonList(name + " is not a valid variable key name. Allowed characters " + "are " + "alphabets(a-z, A-Z), numbers(0-9), _");
        }
    }

}
