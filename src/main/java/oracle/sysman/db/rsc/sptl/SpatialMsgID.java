/*
 * Gives SpatialMsg's 37 keys compile-time names, each value equal to its field name and to one key
 * in that bundle.
 */
package oracle.sysman.db.rsc.sptl;

/**
 * As a plain class, its keys are referenced as SpatialMsgID.NAME or through a static import. Its
 * constants are inlined into the classes that use them, so a changed value takes effect there only
 * after they are recompiled.
 */
public class SpatialMsgID
{
    public static final String DIM_NAME                  ="DIM_NAME";
    public static final String DIM_DESC                  ="DIM_DESC";
    public static final String LOWER_BOUND               ="LOWER_BOUND";
    public static final String UPPER_BOUND               ="UPPER_BOUND";
    public static final String REMOVE                    ="REMOVE";
    public static final String NO_ITEMS_FOUND            ="NO_ITEMS_FOUND";
    public static final String DELETE                    ="DELETE";
    public static final String TOLERANCE                 ="TOLERANCE";
    public static final String TOLERANCE_EMPTY           ="TOLERANCE_EMPTY";
    public static final String TOLERANCE_NUMBER          ="TOLERANCE_NUMBER";
    /**
     * TOLERANCE_RANGE_GEODETIC and TOLERANCE_RANGE resolve to text with no placeholders, so no
     * arguments are passed.
     */
    public static final String TOLERANCE_RANGE_GEODETIC  ="TOLERANCE_RANGE_GEODETIC";
    public static final String TOLERANCE_RANGE           ="TOLERANCE_RANGE";
    public static final String DIMENSION                 ="DIMENSION";
    /**
     * DIMENSION_EMPTY's text needs one argument, {0}. The four bound keys below and BOUNDS_ORDER
     * need two, {0} and then {1}.
     */
    public static final String DIMENSION_EMPTY           ="DIMENSION_EMPTY";
    public static final String LOWER_BOUND_EMPTY         ="LOWER_BOUND_EMPTY";
    public static final String LOWER_BOUND_NUMBER        ="LOWER_BOUND_NUMBER";
    public static final String UPPER_BOUND_EMPTY         ="UPPER_BOUND_EMPTY";
    public static final String UPPER_BOUND_NUMBER        ="UPPER_BOUND_NUMBER";
    public static final String BOUNDS                    ="BOUNDS";
    public static final String BOUNDS_ORDER              ="BOUNDS_ORDER";
    public static final String SRID                      ="SRID";
    public static final String SRID_NUMBER               ="SRID_NUMBER";
    public static final String COORDINATE_SYSTEM         ="COORDINATE_SYSTEM";
    public static final String SPATIAL_REFERENCE_ID      ="SPATIAL_REFERENCE_ID";
    public static final String SPATIAL_TABLE_NAME        ="SPATIAL_TABLE_NAME";
    public static final String ADD_ANOTHER_ROW           ="ADD_ANOTHER_ROW";
    public static final String SEARCH_COORDINATE_SYSTEM  ="SEARCH_COORDINATE_SYSTEM";
    /**
     * SEARCH and DESCRIPTION resolve to texts ending in a space. The order here differs from the
     * bundle's, which does not matter because lookup is by key.
     */
    public static final String SEARCH                    ="SEARCH";
    public static final String DESCRIPTION               ="DESCRIPTION";
    public static final String SEARCH_SELECT_SRID        ="SEARCH_SELECT_SRID";
    public static final String SEARCH_SRID_INSTRUCTION   ="SEARCH_SRID_INSTRUCTION";
    public static final String SEARCH_SELECT_COORDINATE_SYSTEM="SEARCH_SELECT_COORDINATE_SYSTEM";
    public static final String SPATIAL_INSTRUCTION        ="SPATIAL_INSTRUCTION";
    /**
     * The four INSTR_ keys resolve to long help paragraphs. Read INSTR_GEOMETRY_TYPE with
     * getString rather than MessageFormat to keep its single quotes.
     */
    public static final String INSTR_NUM_DIMS_TO_IDX      ="INSTR_NUM_DIMS_TO_IDX";
    public static final String INSTR_GEOMETRY_TYPE        ="INSTR_GEOMETRY_TYPE";
    public static final String INSTR_FREE_SLOTS_IN_IDX    ="INSTR_FREE_SLOTS_IN_IDX";
    public static final String INSTR_WORK_TABLESPACE_IDX  ="INSTR_WORK_TABLESPACE_IDX";

}
