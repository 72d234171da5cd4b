// Stand-in for the class oracle.mds.query.ConditionFactory of the metadata services (the metadata services are not available here): makes name conditions ('%' matches any text).
package oracle.mds.query;

import java.util.regex.Pattern;

public class ConditionFactory {
    private ConditionFactory() {}

    public static Condition createNameCondition(String path, String namePattern, boolean recursive) {
        String prefix = path.endsWith("/") ? path : path + "/";
        StringBuilder re = new StringBuilder();
        for (String part : namePattern.split("%", -1)) {
            if (re.length() > 0 || namePattern.startsWith("%")) {
                re.append(recursive ? ".*" : "[^/]*");
            }
            re.append(Pattern.quote(part));
        }
        Pattern p = Pattern.compile(re.toString());
        return documentPath -> documentPath.startsWith(prefix)
                && p.matcher(documentPath.substring(prefix.length())).matches();
    }
}
