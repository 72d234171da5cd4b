// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.util.jdk.StringEncoder (the server is not available here).
package oracle.sysman.emInternalSDK.core.util.jdk;

public class StringEncoder
{
    /**
     * Breaks a one-line SQL statement into lines of at most width characters, breaking at blanks
     * (or commas when breakAtComma) where one is found, and joins the lines with '\n'.
     */
    public static String SQLStringTokenizer(String sql, int width, boolean breakAtComma)
    {
        if (sql == null)
            return null;
        if (width <= 0)
            return sql;
        StringBuilder out = new StringBuilder();
        String rest = sql;
        while (rest.length() > width)
        {
            int cut = -1;
            for (int i = width; i > 0; i--)
            {
                char c = rest.charAt(i);
                if (c == ' ' || (breakAtComma && rest.charAt(i - 1) == ','))
                {
                    cut = i;
                    break;
                }
            }
            if (cut <= 0)
                cut = width;
            out.append(rest, 0, cut).append('\n');
            rest = rest.substring(cut);
            if (rest.startsWith(" "))
                rest = rest.substring(1);
        }
        return out.append(rest).toString();
    }
}
