package oracle.sysman.emo.adm.schema.utilities;

/*DESCRIPTION
 * <b>Constants used in schema viewer pages along with emSDK's constants<b>
 * <p>
 * This provides the constants of schema viewer pages that are unique to entire subtab area.
 * Like SEG_EA_USER, and Related Segment bean related fields.
 */

public interface UtilConst extends LobConst
{

    /** Represents the "N/A" constant string.
     */
    String NA = "N/A"; // constant string

    /**
     * Extent allocation kinds: user, uniform and system.
     */
    byte SEG_EA_USER = 0;
    byte SEG_EA_UNIFORM = 1;
    byte SEG_EA_SYSTEM = 2;

    /**
     * Default percentage for PCTTHRESHOLD.
     */
    byte PCTTHRESHOLD_DEFAULT = 50;

    /**
     * The three mapping states for index organized tables.
     */
    byte MAPPING_NA = 0; // Mapping not applicable.
    byte MAPPING = 1;    // Mapping is applicable.
    byte NOMAPPING = 2;  // nomapping is applicable.

    // The following strings are usable as strings or in
    // string buffers for use in building DDL.
    String S_ORGANIZATION_INDEX = " ORGANIZATION INDEX ";
    /**
     * Each DDL fragment has padding spaces so it can be appended without extra separators.
     */
    String S_ADD_OVERFLOW = " ADD OVERFLOW ";
    String S_PCTTHRESHOLD = " PCTTHRESHOLD ";
    String S_MAPPING = " MAPPING TABLE ";
    String S_NOMAPPING = " NOMAPPING ";

    String S_MOVE = " MOVE ";
    String S_COMPRESS = " COMPRESS ";
    String S_NOCOMPRESS = " NOCOMPRESS ";
    String S_INCLUDING = " INCLUDING ";
    String S_OVERFLOW = " OVERFLOW ";

    /**
     * Request parameter names used by the overflow storage handling.
     */
    String IOT_OVERFLOW_CLICKED = "overflowClicked";
    String IOT_OVERFLOW_STORAGE = "iotStorageButton";


    // Constants used with Related Segments Bean.
    String RS_SELECT = "select";
    /**
     * Keys for bean and page state; the RS_TBL values must match the parameter names that the
     * related segments table posts.
     */
    String RS_MULTI_COL = "multiColsView";
    String RS_SELECTED_IDX = "selectedIndexUI";
    String RS_SELECTED_INDEX = "selectedIndex";
    String RS_MULTI_SELECT = "multiSelectUI";
    String RS_MULTI_SELECT_USED = "multiSelectUsed";
    String RS_TABLE_DISABLED = "tableDisabled";
    String RS_ROW_COUNT = "rowCountView";
    String RS_BLOCKSIZE = "blockSize";
    String RS_START_IDX = "startIndex";
    String RS_SCHEMA = "schema";
    String RS_SEGMENT = "segment";
    String RS_RELATED_SEGMENT = "relatedSegment";
    String RS_TYPE = "type";
    String RS_TABLESPACE = "tablespace";
    String RS_SPACE_COLS_USED = "spaceColsUsed";
    String RS_SPACE_USED = "spaceUsed";
    String RS_SPACE_ALLOC = "spaceAlloc";
    String RS_WASTED_SPACE = "wastedSpace";
    String RS_ID = "id";
    String RS_SEGMENT_TBL = "relatedSegsTable";
    /**
     * A row index is appended to this for multi selection; the single selection name has no
     * trailing colon.
     */
    String RS_TBL_SELECTED_SEG = "relatedSegsTable:selected:";
    String RS_TBL_SINGLE_SELECTED_SEG = "relatedSegsTable:selected";
    String RS_TBL_LENGTH = "relatedSegsTable:length";
    String RS_REL_SEGS_BEAN = "relatedSegsBean";
    // Segment Types...
    String B_TABLE = "TABLE";
    /**
     * These segment type names are compared with the type strings of the segments.
     */
    String B_NESTED_TABLE = "NESTED TABLE";
    String B_CLUSTER = "CLUSTER";
    String B_INDEX = "INDEX";
    String B_MVIEW = "MATERIALIZED VIEW";
    String B_MVIEW_LOG = "MATERIALIZED VIEW LOG";
    String B_ROLLBACK_SEG = "ROLLBACK SEGMENT";
    String B_TABLE_PART = "TABLE PARTITION";
    String B_TABLE_SUBPART = "TABLE SUBPARTITION";
    String B_INDEX_PART = "INDEX PARTITION";
    String B_INDEX_SUBPART = "INDEX SUBPARTITION";
    /**
     * disableLobRowSelection matches this as a substring, so LOB PARTITION and LOB SUBPARTITION
     * also match.
     */
    String B_LOB = "LOB";
    String B_LOBSEGMENT = "LOBSEGMENT";
    String B_LOB_PART = "LOB PARTITION";
    String B_LOB_SUBPART = "LOB SUBPARTITION";


} // end class
