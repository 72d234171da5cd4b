/*
 * Holds an ordered array of string parts that toString joins with one separator char, and that the
 * parsing constructor splits back with a regex and a split limit. Subclasses use getPart and
 * getParts to read fields encoded in a single string.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.utils;

import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class MultiPartString {

    private final char sep;
    private final Pattern sepRegex;
    private final int limit;
    protected String[] parts;


    public MultiPartString(char sep, Pattern sepRegex, int limit, String... parts){
        this.sep = sep;
        this.sepRegex = sepRegex;
        this.limit = limit;
        this.parts = parts;

        // A zero or negative limit splits on every separator, so parts must not contain it or they would
        // not round-trip; positive limits skip this check.
        if (limit <= 0){
            for (String p : parts){
                if (p != null && p.indexOf(sep) >= 0){
                    throw new IllegalArgumentException("String parts contained separator char " + sep );
                }
            }
        }
    }

    public MultiPartString(Pattern sepRegex, char sep, int limit, String encoded) {
        // Passes no parts, so the separator check runs over an empty array, and then replaces
        // parts with the parsed result.
        this(sep, sepRegex, limit);
        parts = parse(encoded);
    }

    protected String getPart(int i){
        return parts[i];
    }

    protected String[] getParts(){
        return parts;
    }

    @Override
    public String toString() {
        return CosUtils.join(sep, parts, true);
    }


    protected String[] parse(String str) {
        String[] parts = null;
        if (StringUtils.isBlank(str)) {
            throw new IllegalArgumentException("Invalid string representation: " + str);
        }
        // With a positive limit there are at most that many parts and the last keeps any remaining
        // separators; zero drops trailing empty parts; a negative limit keeps them.
        parts = sepRegex.split(str, limit);

        return parts;
    }

}
