/*
 * Describes the failgroups table for a generic TableDataSource by fixing five column positions,
 * mapping each column name to its position and mapping sort keys to those same positions. The
 * constructor hands the row list, column types and both maps to the superclass, then sorts once on
 * the failgroup column.
 */
package oracle.sysman.emo.adm.osm;

import java.util.HashMap;
import java.util.List;

/**
 * TableDataSource for the failgroups table.
 *
 */

public class FailgroupsDataSource extends TableDataSource
{
    /**
     * Number of columns in the table
     */
    public static final int NUM_COLS = 5;

    /**
     * "failgroup" column index
     */
    public static final int FAILGROUP_COLUMN_IDX = 0;

    /**
     * "diskgroup" column index
     */
    public static final int DISKGROUP_COLUMN_IDX = 1;

    /**
     * "availability" column index
     */
    public static final int AVAILABILITY_COLUMN_IDX = 2;

    /**
     * "memberdisk" column index
     */
    public static final int MEMBER_DISK_COLUMN_IDX = 3;

    /**
     * "fgUrl" column index
     */
    public static final int FG_URL_COLUMN_IDX = 4;

    /**
     * Each column name is a key in s_colIndexMap that resolves to the matching *_IDX constant, for
     * example "memberdisk" to 3.
     */
    public static final String FAILGROUP_COLUMN = "failgroup";
    public static final String DISKGROUP_COLUMN = "diskgroup";
    public static final String AVAILABILITY_COLUMN = "availability";
    public static final String MEMBER_DISK_COLUMN = "memberdisk";

    public static final String FG_URL_COLUMN = "fgUrl";

    //Special sortby columns.
    public static final String SORT_FAILGROUP_COLUMN = "sortFailgroup";
    /**
     * Each sort key maps to the same index as its display column, and fgUrl has no sort key, so
     * s_sortIndexMap holds four entries against five columns.
     */
    public static final String SORT_DISKGROUP_COLUMN = "sortDiskgroup";
    public static final String SORT_AVAILABILITY_COLUMN = "sortAvailability";
    public static final String SORT_MEMBER_DISK_COLUMN = "sortMemberdisk";

    /**
     * Sized to NUM_COLS and not written in this class, so each entry keeps the int default 0 when
     * passed to the superclass.
     */
    private static final int[] m_columnTypes = new int[NUM_COLS];

    private static final HashMap s_colIndexMap = new HashMap(NUM_COLS);
    static
    {
        s_colIndexMap.put(FAILGROUP_COLUMN, new Integer(FAILGROUP_COLUMN_IDX));
        s_colIndexMap.put(DISKGROUP_COLUMN, new Integer(DISKGROUP_COLUMN_IDX));
        s_colIndexMap.put(AVAILABILITY_COLUMN, new Integer(AVAILABILITY_COLUMN_IDX));
        s_colIndexMap.put(MEMBER_DISK_COLUMN, new Integer(MEMBER_DISK_COLUMN_IDX));
        s_colIndexMap.put(FG_URL_COLUMN, new Integer(FG_URL_COLUMN_IDX));
    }

    private static final HashMap s_sortIndexMap;
    static
    {
        s_sortIndexMap = new HashMap(NUM_COLS);
        s_sortIndexMap.put(SORT_FAILGROUP_COLUMN, new Integer(FAILGROUP_COLUMN_IDX));
        s_sortIndexMap.put(SORT_DISKGROUP_COLUMN, new Integer(DISKGROUP_COLUMN_IDX));
        s_sortIndexMap.put(SORT_AVAILABILITY_COLUMN, new Integer(AVAILABILITY_COLUMN_IDX));
        s_sortIndexMap.put(SORT_MEMBER_DISK_COLUMN, new Integer(MEMBER_DISK_COLUMN_IDX));
    }

    public FailgroupsDataSource(List m_failgroupsDS)
    {
        // The column types and both maps are static, so every instance passes the same shared
        // objects.
        super(m_failgroupsDS, m_columnTypes, s_colIndexMap, s_sortIndexMap);
        // Index 0 is FAILGROUP_COLUMN_IDX, so a new table starts ordered by failgroup.
        this.sort(0, true);
    }
}
