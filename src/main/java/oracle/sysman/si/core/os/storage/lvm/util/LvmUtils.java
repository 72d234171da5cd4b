package oracle.sysman.si.core.os.storage.lvm.util;

/**
 * Helpers for the attribute strings and names that the LVM2 reporting commands (vgs, lvs)
 * print.
 */
public final class LvmUtils
{
    private LvmUtils()
    {
    }

    /**
     * The allocation policy of a volume group from the fifth character of its vg_attr string:
     * (c)ontiguous, c(l)ing, (n)ormal, (a)nywhere, (i)nherited; a capital letter means the policy
     * is locked.
     *
     * @return the policy name, or null for an unknown character ('-' included)
     */
    public static String getAllocationPolicy(char attr)
    {
        String policy;
        switch (Character.toLowerCase(attr))
        {
        case 'c':
            policy = "contiguous";
            break;
        case 'l':
            policy = "cling";
            break;
        case 'n':
            policy = "normal";
            break;
        case 'a':
            policy = "anywhere";
            break;
        case 'i':
            policy = "inherit";
            break;
        default:
            return null;
        }
        return Character.isUpperCase(attr) ? policy + " (locked)" : policy;
    }

    /**
     * Whether a logical volume is a snapshot: the first character of its lv_attr string is
     * 's' (snapshot) or 'S' (invalid snapshot).
     */
    public static boolean isSnapshotVolume(String lvAttr)
    {
        if (lvAttr == null || lvAttr.isEmpty())
        {
            return false;
        }
        char type = lvAttr.trim().charAt(0);
        return type == 's' || type == 'S';
    }

    /**
     * Whether a logical volume is internal to LVM (mirror logs and images, RAID metadata, pool
     * spares...): lvs prints the names of such hidden volumes in square brackets.
     */
    public static boolean isVolumeInternal(String volumeName)
    {
        if (volumeName == null)
        {
            return false;
        }
        String name = volumeName.trim();
        return name.startsWith("[") && name.endsWith("]");
    }
}
