/*
 * Holds the English labels, validation errors and help paragraphs for editing a column's spatial
 * attributes, served by ListResourceBundle lookup under the keys named in SpatialMsgID. The
 * per-dimension validation texts are MessageFormat patterns: {0} follows the word Dimension and
 * {1} is shown in quotes as the name, so callers pass the arguments in that order.
 */
package oracle.sysman.db.rsc.sptl;

import java.util.ListResourceBundle;

/**
 * This ResourceBundle contains the messages for the spatial column attributes.
 */

public class SpatialMsg extends ListResourceBundle
{
    /**
     * Public no-argument constructor, so ResourceBundle.getBundle can create the bundle from its
     * class name.
     */
    public SpatialMsg()
    {
    }

    /**
     * ListResourceBundle calls this when it first needs its lookup table; each inner array is one
     * key followed by its text.
     */
    public Object[][] getContents()
    {
        // With no locale suffix in its name this is the base bundle, so a localized variant need
        // list only the keys it translates and falls back here for the rest.
        return contents;
    }

    /**
     * LOWER_BOUND_EMPTY formatted with (2, "Y") gives: Dimension 2, named "Y", Lower Bound cannot
     * be empty. Escaped double quotes pass through MessageFormat unchanged. INSTR_GEOMETRY_TYPE
     * has no placeholders and keeps the single quotes around POINT only when read with getString,
     * because MessageFormat treats a single quote as an escape. SEARCH and DESCRIPTION end in a
     * space that is returned as part of the text. The figures 0.05 and 0 to 50 are literal text.
     */
    static final Object[][] contents =
            {
                    {   "DIM_NAME"                   , "Name"},
                    {   "DIM_DESC"                   , "Description" },
                    {   "LOWER_BOUND"                , "Lower Bound" },
                    {   "UPPER_BOUND"                , "Upper Bound" },
                    {   "REMOVE"                     , "Remove" },
                    {   "NO_ITEMS_FOUND"             , "No items found" },
                    {   "INSTR_NUM_DIMS_TO_IDX"      , "Specifies the number of dimensions to be indexed. For example, a value of 2 causes the first two dimensions to be indexed. Must be less than or equal to the number of actual dimensions (number of SDO_DIM_ELEMENT instances in the dimensional array that describes the geometry objects in the column). If the value is 3 or higher, the only Spatial operator that can be used on the indexed geometries is SDO_FILTER; the other SPATIAL operators  cannot be used."},
                    {   "INSTR_GEOMETRY_TYPE"        , "This parameter checks to ensure that all geometries are of a specified geometry type. In addition, specifying 'POINT' for example, allows for optimized processing of point data." },
                    {   "INSTR_FREE_SLOTS_IN_IDX"    , "Specifies the minimum percentage of slots in each index tree node to be left empty when the index is created. Slots that are left empty can be filled later when new data is inserted into the table. The value can range from 0 to 50." },
                    {   "INSTR_WORK_TABLESPACE_IDX"  , "Specifies the tablespace for temporary tables used in creating the index (applies only to R-tree indexes). Since the Spatial data can be very large, it is suggested to specify a work tablespace." },
                    {   "DELETE"                     , "Delete" },
                    {   "TOLERANCE"                  , "Tolerance" },
                    {   "TOLERANCE_EMPTY"            , "Tolerance cannot be empty" },
                    {   "TOLERANCE_NUMBER"           , "Tolerance should be a number" },
                    {   "TOLERANCE_RANGE_GEODETIC"   , "Geodetic Tolerance should not be less than 0.05" },
                    {   "TOLERANCE_RANGE"            , "The tolerance value must be a positive number greater than zero." },
                    {   "DIMENSION"                  , "Dimensions" },
                    {   "DIMENSION_EMPTY"            , "Dimension {0}, Dimension Name cannot be empty" },
                    {   "LOWER_BOUND_EMPTY"          , "Dimension {0}, named \"{1}\", Lower Bound cannot be empty" },
                    {   "LOWER_BOUND_NUMBER"         , "Dimension {0}, named \"{1}\", Lower Bound should be a number" },
                    {   "UPPER_BOUND_EMPTY"          , "Dimension {0}, named \"{1}\", Upper Bound cannot be empty" },
                    {   "UPPER_BOUND_NUMBER"         , "Dimension {0}, named \"{1}\", Upper Bound should be a number" },
                    {   "BOUNDS"                     , "Bounds" },
                    {   "BOUNDS_ORDER"               , "Dimension {0}, named \"{1}\", Upper Bound should be greater than or equal to Lower Bound" },
                    {   "SRID"                       , "SRID" },
                    {   "SRID_NUMBER"                , "Spatial Reference ID should be a number" },
                    {   "COORDINATE_SYSTEM"          , "Coordinate System" },
                    {   "SPATIAL_REFERENCE_ID"       , "Spatial Reference ID" },
                    {   "SPATIAL_TABLE_NAME"         , "Spatial Table Name" },
                    {   "ADD_ANOTHER_ROW"            , "Add Another Row" },
                    {   "SEARCH"                     , "Search " },
                    {   "DESCRIPTION"                , "Description " },
                    {   "SEARCH_COORDINATE_SYSTEM"   , "SRID or Coordinate System" },
                    {   "SEARCH_SRID_INSTRUCTION"    , "The Search can be based on Spatial Reference ID (SRID) or the Coordinate System" },
                    {   "SEARCH_SELECT_COORDINATE_SYSTEM"   , "Search and Select: Coordinate System" },
                    {   "SEARCH_SELECT_SRID"         , "Search and Select: Spatial Reference ID" },
                    {   "SPATIAL_INSTRUCTION"        , "Specify the spatial attributes for this column. First choose a Spatial Reference ID that corresponds to the data in this column. For a given Spatial Reference ID, some attributes are read-only or are restricted to a range of values." },

            };
}
