package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

/**
 * Parses a comma-separated extra-fields request into flags, accepting each keyword only when the
 * caller allows it.
 */
public class ExtraFields
{
    /**
     * Keywords accepted as extra field values.
     */
    public static final String TOTAL_COUNT = "TOTALCOUNT";
    public static final String TOTAL_ENTITY_COUNT = "TOTALENTITYCOUNT";
    public static final String CONVERT_UNLICENSED  = "CONVERTUNLICENSED";

    private Boolean totalEntityCountRequested;
    private Boolean totalCountRequested;
    private Boolean convertUnlicensedRequested;

    public ExtraFields()
    {
        // The Boolean flags start as false, not null, so getters never return null.
        this.convertUnlicensedRequested = false;
        this.totalCountRequested = false;
        this.totalEntityCountRequested = false;
    }

    /**
     * The Boolean permission arguments are auto-unboxed when passed to processExtraField; a null
     * one throws NullPointerException once its keyword appears. Matching ignores case and
     * surrounding spaces, so " totalcount " counts as TOTALCOUNT.
     */
    public ExtraFields(String extraFields, Boolean totalCountRequested, Boolean totalEntityCountRequested, Boolean convertUnlicensedRequested)
    {
        this.convertUnlicensedRequested = false;
        this.totalCountRequested = false;
        this.totalEntityCountRequested = false;

        // Null or empty input leaves all flags false and throws nothing.
        if(ObjectUtils.isEmpty(extraFields))
        {
            // if extrafields is empty or null, just return. No need to set any of the members.
            return;
        }

        // Using set to eliminate duplicates
        Set<String> extraFieldItems =
                new HashSet<String>(Arrays.asList(extraFields.split("\\s*,\\s*")));
        // HashSet iteration order is unspecified, so names in the error message may not follow
        // input order; duplicates are reported once.
        for (String extraField : extraFieldItems)
        {
            // process "TOTALCOUNT"
            if (TOTAL_COUNT.equals(extraField.trim().toUpperCase()))
            {
                this.totalCountRequested = processExtraField(extraField, totalCountRequested);
                continue;
            }
            // process "TOTALENTITYCOUNT"
            if (TOTAL_ENTITY_COUNT.equals(extraField.trim().toUpperCase()))
            {
                this.totalEntityCountRequested = processExtraField(extraField, totalEntityCountRequested);
                continue;
            }

            if(CONVERT_UNLICENSED.equals(extraField.trim().toUpperCase()))
            {
                this.convertUnlicensedRequested = processExtraField(extraField, convertUnlicensedRequested);
                continue;
            }

            // we do not know what is the extraField, probably it is misspelled. Just call processExtraField so that
            // it can add the unknown extraField to the errorMessage
            processExtraField(extraField, false);
        }

        // Check if there are any invalid/unknown extraField values and throw exception if there are.
        if (!ObjectUtils.isEmpty(invalidExtraFields))
        {
            // Strips the leading separator added before the first entry: ", a, b" becomes "a, b".
            invalidExtraFields = invalidExtraFields.replaceFirst(invalidExtraFieldsSeparator, "");
            throw new IllegalArgumentException(
                    "Unknown/unexpected extraField(s). Unknown extraField value(s): " + invalidExtraFields);
        }
    }

    /**
     * Declared after the constructor but initialized before its body runs, because field
     * initializers execute first.
     */
    private String invalidExtraFields = "";
    private static final String invalidExtraFieldsSeparator = ", ";
    /**
     * Returns true only when the caller allowed the field. Otherwise it appends the raw token to
     * invalidExtraFields and returns false, so a known but disallowed keyword also ends in an
     * exception.
     */
    private boolean processExtraField(String extraField, boolean extraFieldRequested)
    {
        Boolean extraFieldRequestedTemp = false;
        if (extraFieldRequested == true)
        {
            extraFieldRequestedTemp = true;
        }
        else
        {
            invalidExtraFields += invalidExtraFieldsSeparator + extraField;
        }
        return extraFieldRequestedTemp;
    }

    public Boolean getTotalEntityCountRequested()
    {
        return totalEntityCountRequested;
    }

    public Boolean getTotalCountRequested()
    {
        return totalCountRequested;
    }

    public Boolean getConvertUnlicensedRequested() {
        return convertUnlicensedRequested;
    }
}
