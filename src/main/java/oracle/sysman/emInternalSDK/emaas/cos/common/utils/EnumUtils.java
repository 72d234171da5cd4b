package oracle.sysman.emInternalSDK.emaas.cos.common.utils;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * EMaaS-defined Utility class for enums
 */
public class EnumUtils {

    /**
     * Check enum entries and return one that matches the given string.
     *
     * @param name enum value
     * @param <E>  enum class
     * @return enum class value or null
     */
    public static <E extends Enum<E>> E valueOf(Class<E> enumClass, String name) {
        // Case-insensitive match, unlike Enum.valueOf; returns null instead of throwing, including
        // for null name.
        for (E value : EnumSet.allOf(enumClass)) {
            if (value.name().equalsIgnoreCase(name)) {
                return value;
            }
        }

        return null;
    }

    /**
     * Returns a list of names of enum values from a given enum type
     */
    public static <E extends Enum<E>> List<String> toList(Class<E> enumClass) {
        List<String> values = new ArrayList<>();
        // Names are listed in declaration order.
        for (E value : EnumSet.allOf(enumClass)) {
            values.add(value.name());
        }
        return values;
    }

}
