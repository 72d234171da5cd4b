/*
 * Shared string keys and page sizes for the segment and extent pages of the tablespace screens.
 * Most strings are keys that pages pass to a data source's selectValue. SegmentExtentsBean
 * compares the same literals written inline rather than through these constants, so a value
 * changed here must also be changed there. The two int values are rows per page, and the 25-row
 * size equals the one the extents bean sets in its constructor.
 */
package oracle.sysman.emo.adm.storage.tablespace;

public interface ShowSegmentsConstants
{
  /**
   * "pageHeader" and "pageDestination" are the same keys SegmentExtentsBean.selectValue answers
   * with its formatted header and destination path.
   */
  public final static String              S_RENDER_MODE_ATTR                = "renderMode";
  public final static String              S_PAGE_HEADER                     = "pageHeader";
  public final static String              S_CURR_EXT_TIP                    = "currExtTip";
  public final static String              S_PAGE_DESTINATION                = "pageDestination";

  /** Segment column names */
  public final static String              S_NAME_COL                        = "name";
  /**
   * Each of these cell keys has a matching sort key below.
   */
  public final static String              S_TYPE_COL                        = "type";
  public final static String              S_SIZE_COL                        = "size";
  public final static String              S_EXTENTS_COL                     = "extents";
  public final static String              S_MAXEXT_COL                      = "maxext";
  public final static String              S_NEXTEXT_COL                     = "nextext";
  public final static String              S_PCTINCR_COL                     = "pctincr";
  /**
   * Each sort key is its cell key with "sort" in front, the first letter capitalized and "Col" at
   * the end; for example, "name" becomes "sortNameCol".
   */
  public final static String              S_SORT_NAME_COL                   = "sortNameCol";
  public final static String              S_SORT_TYPE_COL                   = "sortTypeCol";
  public final static String              S_SORT_SIZE_COL                   = "sortSizeCol";
  public final static String              S_SORT_EXTENTS_COL                = "sortExtentsCol";
  public final static String              S_SORT_MAXEXT_COL                 = "sortMaxextCol";
  public final static String              S_SORT_NEXTEXT_COL                = "sortNextextCol";
  public final static String              S_SORT_PCTINCR_COL                = "sortPctincrCol";
  // columns have attributes that allow hiding them
  public final static String              S_SHOW_HLEXT_COL                  = "showHLExtCol";
  /**
   * Max extents, next extent and percent increase each have a visibility flag, and showHLExtCol
   * has no matching cell key above.
   */
  public final static String              S_SHOW_MAXEXT_COL                 = "showMaxextCol";
  public final static String              S_SHOW_NEXTEXT_COL                = "showNextextCol";
  public final static String              S_SHOW_PCTINCR_COL                = "showPctincrCol";

  // Default block size
  public final static int                 S_BLOCK_SIZE_INT                  = 10;
  // Larger block size, used for the extents section.
  public final static int                 S_BLOCK_SIZE_25_INT               = 25;
  // values for construction of some chart strings eg, "25MB used of 150MB allocated"
  public final static String              S_SIZE_MB                         = "sizeMB";
  /**
   * Keys for usage figures and tablespace settings shown alongside the chart text.
   */
  public final static String              S_USED_MB                         = "usedMB";
  public final static String              S_USED_PCT                        = "usedPct";
  public final static String              S_BLOCKSIZE_KB                    = "blocksizeKB";
  public final static String              S_EXT_MGMT                        = "extMgmt";
  public final static String              S_SEG_MGMT                        = "segMgmt";
  public final static String              S_AUTO_EXT                        = "autoExt";
  public final static String              S_TOTAL_EXT                       = "totalExt";
  public final static String              S_CURR_EXT                        = "currExt";
  public final static String              S_DB_9i_OR_HIGHER                 = "9iOrHigher";
  /**
   * Keys for the hlExtents value together with its image and click target.
   */
  public final static String              S_HL_EXTENTS                      = "hlExtents";
  public final static String              S_HL_IMAGE                        = "hlImage";
  public final static String              S_HL_CLICK                        = "hlClick";
  // Extent Section
  public final static String              S_SHOW_EXTENT_MAP                 = "showExtentMap";
  /**
   * Keys that control the extent map section: zoom level, whether there are extents, whether the
   * map is partial, and whether zoom is shown.
   */
  public final static String              S_ZOOM_LEVEL                      = "zoomLevel";
  public final static String              S_HAVE_EXTENTS                    = "haveExtents";
  public final static String              S_PARTIAL_MAP                     = "partialMap";
  public final static String              S_SHOW_ZOOM                       = "showZoom";
  // for filters
  public final static String              S_NAME_FILTER                     = "nameFilter";
  /**
   * The type filter has separate keys for its option list, the control itself and its current
   * value.
   */
  public final static String              S_TYPE_FILTER_OPTIONS             = "typeFilterOptions";
  public final static String              S_TYPE_FILTER                     = "typeFilter";
  public final static String              S_TYPE_FILTER_VALUE               = "typeFilterValue";
  public final static String              S_SIZE_FILTER                     = "sizeFilter";
  public final static String              S_EXTENTS_FILTER                  = "extentsFilter";
  // Extents columns
  public final static String              S_EXTENT_ID_COL                   = "extid";
  /**
   * "extid", "blockid", "extsize" and "datafile" are the cell keys SegmentExtentsBean.selectValue
   * answers, with the size cell returned in formatted form.
   */
  public final static String              S_BLOCK_ID_COL                    = "blockid";
  public final static String              S_EXTSIZE_COL                     = "extsize";
  public final static String              S_DATAFILE_COL                    = "datafile";
  /**
   * SegmentExtentsBean answers these keys with each extent column's sorting status string.
   */
  public final static String              S_SORT_EXTENT_ID_COL              = "sortExtid";
  public final static String              S_SORT_BLOCK_ID_COL               = "sortBlockid";
  public final static String              S_SORT_EXTSIZE_COL                = "sortExtsize";
  public final static String              S_SORT_DATAFILE_COL               = "sortDatafile";
  /**
   * Key for the click target of an extent entry.
   */
  public final static String              S_EXT_CLICK                       = "extClick";
  // images used in the extents view
  public final static String              S_YELLOW_BOX_IMAGE                = "yellowBox";
  public final static String              S_MAGENTA_BOX_IMAGE               = "magentaBox";
  public final static String              S_BLACK_BOX_IMAGE                 = "blackBox";
  public final static String              S_GREEN_BOX_IMAGE                 = "greenBox";
  public final static String              S_CYAN_BOX_IMAGE                  = "cyanBox";
}
