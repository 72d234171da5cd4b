package oracle.sysman.emo.adm.osm.ofs;

import java.util.ArrayList;

/**
 * The tags of an ASM Cluster File System tag operation (add, remove or search tags), or one row of
 * a tag search result.
 *
 * The tag names are kept as the comma-separated list the page shows. The directories and files to
 * work on are either typed as a comma-separated list of paths (enter directory mode) or collected
 * one by one with the Add button (search directory mode, the default). The selected mount point is
 * the file system the operation is on; for a search result row it is the path found.
 */
public class Tag
{
    /** ACFS allows tag names of up to 32 characters. */
    public static final int MAX_TAG_NAME_LENGTH = 32;

    private static final String SEPARATOR = ",";

    private String    m_sTagNames           = "";
    private boolean   m_bRecursive          = false;
    private boolean   m_bSingleMountPoint   = true;
    private String    m_sSelectedMountPoint = "";
    private boolean   m_bSearchDirectory    = true;
    private String    m_sEnterDirectory     = "";
    private ArrayList m_alSearchDirectory   = new ArrayList();
    private boolean   m_bSelected           = false;

    public Tag()
    {
    }

    // ------------------------------------------------------------------ tag names

    public String getTagNames()
    {
        return m_sTagNames;
    }

    public void setTagNames(String sTagNames)
    {
        m_sTagNames = util.stringToString(sTagNames);
    }

    /**
     * Adds one name at the end of the list; an empty name is ignored.
     */
    public void appendTagName(String sTagName)
    {
        if (!util.isValidString(sTagName))
            return;
        m_sTagNames = util.isValidString(m_sTagNames) ? m_sTagNames + SEPARATOR + sTagName.trim()
                                                      : sTagName.trim();
    }

    /**
     * The tag names, trimmed, without empty entries.
     */
    public ArrayList getTagNamesList()
    {
        return util.stringToArrayList(m_sTagNames, SEPARATOR);
    }

    /**
     * At least one tag name, and every name up to 32 characters of letters, digits, spaces,
     * hyphens and underscores.
     */
    public boolean isValidTagNames()
    {
        ArrayList names = getTagNamesList();
        if (names.isEmpty())
            return false;
        for (int i = 0; i < names.size(); i++)
        {
            String name = (String) names.get(i);
            if (name.length() > MAX_TAG_NAME_LENGTH)
                return false;
            for (int j = 0; j < name.length(); j++)
            {
                char c = name.charAt(j);
                if (!(c < 128 && (Character.isLetterOrDigit(c) || c == ' ' || c == '-' || c == '_')))
                    return false;
            }
        }
        return true;
    }

    // ------------------------------------------------------------------ options

    public boolean isRecursive()
    {
        return m_bRecursive;
    }

    public void setRecursive(boolean bRecursive)
    {
        m_bRecursive = bRecursive;
    }

    public boolean isSingleMountPoint()
    {
        return m_bSingleMountPoint;
    }

    public void setSingleMountPoint(boolean bSingleMountPoint)
    {
        m_bSingleMountPoint = bSingleMountPoint;
    }

    public String getSelectedMountPoint()
    {
        return m_sSelectedMountPoint;
    }

    public void setSelectedMountPoint(String sSelectedMountPoint)
    {
        m_sSelectedMountPoint = util.stringToString(sSelectedMountPoint);
    }

    public boolean isSelected()
    {
        return m_bSelected;
    }

    public void setSelected(boolean bSelected)
    {
        m_bSelected = bSelected;
    }

    // ------------------------------------------------------------------ directories

    /**
     * Chooses how the directories are given: true for the collected search directories, false
     * for the typed list.
     */
    public void setDirectoryPath(boolean bSearchDirectory)
    {
        m_bSearchDirectory = bSearchDirectory;
    }

    public boolean isSearchDirectory()
    {
        return m_bSearchDirectory;
    }

    public boolean isEnterDirectory()
    {
        return !m_bSearchDirectory;
    }

    public String getEnterDirectory()
    {
        return m_sEnterDirectory;
    }

    public void setEnterDirectory(String sEnterDirectory)
    {
        m_sEnterDirectory = util.stringToString(sEnterDirectory);
    }

    public boolean isEnterDirectoryEmpty()
    {
        return getEnterDirectoryList().isEmpty();
    }

    /**
     * The typed paths, trimmed, without empty entries.
     */
    public ArrayList getEnterDirectoryList()
    {
        return util.stringToArrayList(m_sEnterDirectory, SEPARATOR);
    }

    /**
     * Every typed path is an absolute path of the platform (on Windows starting with a drive
     * letter or \\, elsewhere with /) and holds no double quote, since the paths are passed
     * quoted to acfsutil.
     */
    public boolean isValidEnterDirectory(boolean bWindows)
    {
        ArrayList paths = getEnterDirectoryList();
        if (paths.isEmpty())
            return false;
        for (int i = 0; i < paths.size(); i++)
        {
            String path = (String) paths.get(i);
            if (path.indexOf('"') >= 0 || !isAbsolutePath(path, bWindows))
                return false;
        }
        return true;
    }

    /**
     * The typed paths that are not inside the selected file system, comma-separated; empty when
     * all are inside or no file system is selected.
     */
    public String getInvalidEnterDirectory(boolean bWindows)
    {
        ArrayList invalid = new ArrayList();
        if (!util.isValidString(m_sSelectedMountPoint))
            return "";
        String mountPoint = util.makeDirectoryPath(m_sSelectedMountPoint, bWindows);
        String root = util.stripeEndWithDirectorySeparator(m_sSelectedMountPoint);
        ArrayList paths = getEnterDirectoryList();
        for (int i = 0; i < paths.size(); i++)
        {
            String path = (String) paths.get(i);
            String stripped = util.stripeEndWithDirectorySeparator(path);
            boolean inside = bWindows
                ? (stripped.equalsIgnoreCase(root) || path.toLowerCase().startsWith(mountPoint.toLowerCase()))
                : (stripped.equals(root) || path.startsWith(mountPoint));
            if (!inside)
                invalid.add(path);
        }
        return util.convertArrayListToStirng(invalid, SEPARATOR);
    }

    public ArrayList getSearchDirectory()
    {
        return m_alSearchDirectory;
    }

    public void setSearchDirectory(ArrayList alSearchDirectory)
    {
        m_alSearchDirectory = (alSearchDirectory != null) ? alSearchDirectory : new ArrayList();
    }

    /**
     * Adds a path to the search directories; an empty path or one already there is ignored.
     */
    public void addSearchDirectory(String sDirectory)
    {
        if (util.isValidString(sDirectory) && !m_alSearchDirectory.contains(sDirectory.trim()))
            m_alSearchDirectory.add(sDirectory.trim());
    }

    /**
     * Search directories were added, or the operation is on the single file system itself.
     */
    public boolean isValidSearchDirectory()
    {
        return !m_alSearchDirectory.isEmpty()
               || (m_bSingleMountPoint && util.isValidString(m_sSelectedMountPoint));
    }

    /**
     * The paths the operation works on: the typed ones in enter directory mode; otherwise the
     * search directories, or the selected file system when none were added to a single file
     * system operation.
     */
    public ArrayList getDirectoryPathList()
    {
        if (isEnterDirectory())
            return getEnterDirectoryList();
        ArrayList paths = new ArrayList(m_alSearchDirectory);
        if (paths.isEmpty() && m_bSingleMountPoint && util.isValidString(m_sSelectedMountPoint))
            paths.add(m_sSelectedMountPoint);
        return paths;
    }

    public boolean isValidDirectoryPath()
    {
        return !getDirectoryPathList().isEmpty();
    }

    private static boolean isAbsolutePath(String path, boolean bWindows)
    {
        if (bWindows)
        {
            return path.startsWith("\\\\")
                   || (path.length() >= 3 && Character.isLetter(path.charAt(0))
                       && path.charAt(1) == ':' && (path.charAt(2) == '\\' || path.charAt(2) == '/'));
        }
        return path.startsWith("/");
    }

    public String toString()
    {
        return "Tag[names=" + m_sTagNames + ", mountPoint=" + m_sSelectedMountPoint +
               ", recursive=" + m_bRecursive + "]";
    }
}
