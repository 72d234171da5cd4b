package oracle.sysman.emInternalSDK.emaas.cos.common.utils;

import java.util.regex.Pattern;

public class PipedMultiPartString extends MultiPartString
{
    public static char SEP = '|';
    /**
     * The "|" is escaped because it is a regex metacharacter. Without the escape, splitting would
     * match the empty string.
     */
    private static Pattern SEP_REGEX = Pattern.compile("\\" + SEP);

    /**
     * @param parts the tokens for the new PipedMultiPartString.
     *
     * @param limit the maximum number of parts to split the input string into for queries of this object. Queries for
     *                       this object will return the first limit parts as a String array. The last string of the array
     *                       will the remaining input string and may contain SEP characters.
     */
    public PipedMultiPartString(final int limit, final String... parts)
    {
         // This constructor takes the separator first and builds from separate parts.
         super(SEP, SEP_REGEX, limit, parts);
    }

    /**
     * @param isEncoded only selects this constructor; its value is not used
     * @param limit the maximum number of parts to split the input string into for queries of this object. Queries for
     *                       this object will return the first limit parts as a String array. The last string of the array
     *                       will the remaining input string and may contain SEP characters.
     * @param encoded the already joined string the instance is built from
     */
    public PipedMultiPartString(final boolean isEncoded, final int limit, final String encoded)
    {
         // This constructor takes the regex first and starts from a string that is already joined;
         // the swapped argument order picks the other superclass constructor.
         super(SEP_REGEX, SEP, limit, encoded);
    }
}
