package oracle.sysman.emo.adm.storage.rbsegment;

import oracle.sysman.emSDK.admObj.ComponentAttributes;

/**
 * Storage and statistics of a rollback segment, kept inside the segment's RbsegmentAttributes and
 * shown and edited through RbsegmentComponent. Sizes are texts as the database returns them;
 * their units are codes into the segment's units list: 1 bytes, 2 KB, 3 MB.
 */
public class RbsegmentComponentAttributes extends ComponentAttributes
{
    // from dba_rollback_segs and dba_tablespaces
    public String status = "";
    public String tablespace = "";
    // the owner column of dba_rollback_segs (SYS or PUBLIC)
    public String type = "";
    public String initSize = "";
    public int initSizeUnits = 2;   // the query reports KB
    public String nextSize = "";
    public int nextSizeUnits = 2;
    public String minimum = "";
    /**
     * "UNLIMITED" or "VALUE"; maximum holds the number of extents only for "VALUE".
     */
    public String maximumOpt = "VALUE";
    public String maximum = "";
    public String extent_management = "";
    public String allocation_type = "";
    public String segment_space_management = "";

    // OPTIMAL size, from v$rollstat
    public String optSize = "";
    public int optSizeUnits = 2;

    // statistics of an online segment, from v$rollstat
    public String wraps = "";
    public String shrinks = "";
    public String hwmSize = "";
    public int hwmSizeUnits = 3;    // the query reports MB
    public String xacts = "";

    public RbsegmentComponentAttributes()
    {
        super();
    }

    public Object clone()
    {
        // all fields are Strings or ints, so the shallow copy is a full copy
        return super.clone();
    }
}
