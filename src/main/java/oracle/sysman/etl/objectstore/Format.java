/*
 * Builds multi-line log text from a prefix and alternating name/value arguments: argMap pairs them
 * up, and formatArgs renders each pair, passing collection values to formatCollection, which
 * indents at most 100 items.
 */
package oracle.sysman.etl.objectstore;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class Format {
    public static String formatArgs(String prefix, Object... args) {
        
        // Plain values are indented as the whole map entry, so they print as name=value; being a
        // HashMap, pairs need not keep their argument order.
        String formatted = argMap(args)
        .entrySet()
        .stream()
        .map(a-> Collection.class.isInstance(a.getValue()) ? formatCollection(a.getKey(), (Collection)a.getValue()): (String)EMObjectStoreUtils.INDENT.apply(a))
        .collect(Collectors.joining(",\n"));


        return String.format("%s:\n%s", prefix, formatted);
    }
    public static String formatCollection(Object name, Collection items) {
        String prefix =  name != null ? name+"=" : "";
       
        String formatted = items
                .stream()
                .limit(100)
                .map(s->EMObjectStoreUtils.INDENT.apply(s))
                .collect(Collectors.joining(",\n"))
                .toString();
                
        // The count is the full size even when truncated, e.g. 250 items shows "(250 items)" but
        // lists 100.
        return String.format("%s(%d items)\n[\n%s\n]",prefix,  items.size(),formatted);

    }

    static Map<Object, Object> argMap(Object... args) {
        // A repeated name keeps only its last value.
        Map<Object, Object> map = new HashMap<Object, Object>();
        for (int i = 0; i < args.length; i++) {
            if (i % 2 == 0) {
                // A trailing name with no value maps to an empty string, e.g. ("a", 1, "b") yields
                // a=1 and b=.
                if (i + 1 == args.length) {
                    map.put(args[i], "");
                } else {
                    map.put(args[i], args[i + 1]);
                }
            }
        }
        return map;
    }
}
