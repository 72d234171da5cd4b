package oracle.sysman.emInternalSDK.emaas.cos.common.utils;

import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * Provides generic methods to convert strings in the format - {@code part1}.{@code part2} into instances
 * of {@code TwoPartString}. Can be used as a tool to parse and validate strings containing a dot
 * ("."); the string is split at the first dot.
 *
 */
@SuppressWarnings("unused")
public class TwoPartString
{
    private static final String SEP = ".";
    private static Pattern SEP_REGEX = Pattern.compile("\\.");

    private final String part1;
    private final String part2;

    public TwoPartString(String part1, String part2)
    {
        this.part1 = part1;
        this.part2 = part2;
    }

    protected String getPart1()
    {
        return part1;
    }

    protected String getPart2()
    {
        return part2;
    }

    @Override
    public String toString()
    {
        return part1 + SEP + part2;
    }

    /**
     * Splits at the first dot only: "a.b.c" gives "a" and "b.c". Throws on null, blank, no dot, or
     * a blank side such as ".b".
     */
    protected static String[] parse(String str)
    {
        String[] parts = null;

        if (StringUtils.isNotBlank(str)) {
            parts = SEP_REGEX.split(str, 2);
            if (parts.length != 2 || StringUtils.isBlank(parts[0]) || StringUtils.isBlank(parts[1])) {
                parts = null;
            }
        }

        if (parts == null) {
            throw new IllegalArgumentException("Invalid string representation: " + str);
        }

        return parts;
    }
}
