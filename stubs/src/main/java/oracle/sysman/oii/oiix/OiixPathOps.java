// Stand-in for the installer library class oracle.sysman.oii.oiix.OiixPathOps (the installer library is not available here).
package oracle.sysman.oii.oiix;

import java.io.File;

/** Path string helpers: the standard form uses '/', the native form the platform's separator. */
public class OiixPathOps
{
    public static String getStandardForm(String path)
    {
        return path == null ? null : path.replace('\\', '/');
    }

    public static String getNativeForm(String path)
    {
        return path == null ? null : getStandardForm(path).replace('/', File.separatorChar);
    }

    public static String concatPath(String dir, String name)
    {
        if (dir == null || dir.isEmpty())
            return name;
        if (name == null || name.isEmpty())
            return dir;
        String d = getStandardForm(dir);
        return d.endsWith("/") ? d + name : d + "/" + name;
    }

    public static String getFileName(String path)
    {
        if (path == null)
            return null;
        String p = trimEnd(getStandardForm(path));
        int i = p.lastIndexOf('/');
        return i < 0 ? p : p.substring(i + 1);
    }

    public static String getParentDir(String path)
    {
        if (path == null)
            return null;
        String p = trimEnd(getStandardForm(path));
        int i = p.lastIndexOf('/');
        if (i < 0)
            return null;
        return i == 0 ? "/" : p.substring(0, i);
    }

    private static String trimEnd(String p)
    {
        while (p.length() > 1 && p.endsWith("/"))
            p = p.substring(0, p.length() - 1);
        return p;
    }
}
