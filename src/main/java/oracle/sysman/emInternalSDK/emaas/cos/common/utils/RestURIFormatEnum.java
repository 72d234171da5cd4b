/*
 * Names two REST URI formats, each holding a lowercase string value, and maps strings back to
 * constants.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.utils;

import org.apache.commons.lang3.StringUtils;

/**
 * Distinguishes between the REST URI formats used before and after version 1.19.
 */
public enum RestURIFormatEnum {

    PRE_1_19("pre_1_19"),

    POST_1_19("post_1_19");

    private final String value;

    RestURIFormatEnum(String v)
    {
       value = v;
    }

    public String value()
    {
       return value;
    }

    /**
     * Matching ignores case, so "POST_1_19" gives POST_1_19, while blank, null or unknown strings
     * such as "v2" all fall back to PRE_1_19.
     */
    public static RestURIFormatEnum fromValue(String v)
    {
        // default is pre_1_19
        if (StringUtils.isBlank(v))
            return PRE_1_19;

        for (RestURIFormatEnum c : RestURIFormatEnum.values()) {
            if (c.value.equalsIgnoreCase(v)) {
                return c;
            }
        }
        return PRE_1_19;
    }
}
