/*
 * Prepares a legend page that pairs execution-plan operation icons with the names of the
 * operations they stand for. For each icon, prepareData sets an xxxImage request attribute holding
 * a URL built by getImageLocation under the application's context path. Most icons also get an
 * xxxText attribute listing their plan operations. These texts are fixed English strings, except
 * the generic entry, which comes from the localized SQLMsg bundle. The method then defers to the
 * PageHandler superclass for the forward, while getPageHeader reads the localized page header and
 * also stores it as the header request attribute.
 */
package oracle.sysman.db.adm.inst;

import java.io.IOException;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * PageHandler class for the EM sub-page that displays  all the operation icons along with their descriptions.
 */
public class ExecutionPlanLegendController extends PageHandler
{

  /*--------------------------------------------------------------*
   * Constructors
   *--------------------------------------------------------------*/

  /**
   * Delegate to super class constructor.
   */
  public ExecutionPlanLegendController() {
    super();
  }


  /**
   * Sets the locations of the legend icons and the descriptions of their
   * operations as request attributes.
   */
  protected PageForward prepareData(PageInfo pageInfo)
    throws ServletException, IOException
  {
    // Every value here is set on the request, so it exists only for the page rendered from this
    // request.
    HttpServletRequest request = pageInfo.getServletRequest();

    // The warning and critical icons get only an image attribute, with no matching text attribute.
    request.setAttribute("warningImage", getImageLocation("warning.gif", request) );
    request.setAttribute("criticalImage", getImageLocation("critical.gif", request) );
    request.setAttribute("alterIndexImage", getImageLocation("alter_index.gif", request) );
    // Operation names are literal strings shown as they are, not looked up in a resource bundle,
    // so they read the same in every locale.
    request.setAttribute("alterIndexText", "ALTER INDEX STATEMENT" );
    request.setAttribute("bitmapConversionImage", getImageLocation("bitmap_conversion.gif", request) );
    request.setAttribute("bitmapConversionText", "BITMAP CONVERSION" );
    request.setAttribute("bitmapFullImage", getImageLocation("bitmap_full.gif", request) );
    request.setAttribute("bitmapFullText", "BITMAP INDEX FULL SCAN" );
    request.setAttribute("bitmapIndexImage", getImageLocation("bitmap_index.gif", request) );
    request.setAttribute("bitmapIndexText", "BITMAP INDEX" );
    request.setAttribute("bitmapRangeImage", getImageLocation("bitmap_range.gif", request) );
    request.setAttribute("bitmapRangeText", "BITMAP INDEX RANGE SCAN" );
    request.setAttribute("bitmapSingleImage", getImageLocation("bitmap_single.gif", request) );
    request.setAttribute("bitmapSingleText", "BITMAP INDEX SINGLE VALUE" );
    request.setAttribute("createIndexImage", getImageLocation("create_index.gif", request) );
    request.setAttribute("createIndexText", "CREATE INDEX STATEMENT" );
    request.setAttribute("createTableImage", getImageLocation("create_table.gif", request) );
    request.setAttribute("createTableText", "CREATE TABLE STATEMENT" );
    // The data filter icon here and the static filter icon further down both carry the text
    // FILTER; only the image differs.
    request.setAttribute("dataFilterImage", getImageLocation("data_filter.gif", request) );
    request.setAttribute("dataFilterText", "FILTER" );
    request.setAttribute("deleteImage", getImageLocation("delete.gif", request));
    request.setAttribute("deleteText", "DELETE STATEMENT");
    request.setAttribute("deleteRemoteImage", getImageLocation("delete_remote.gif", request) );
    request.setAttribute("deleteRemoteText", "DELETE STATEMENT REMOTE");
    request.setAttribute("deleteRowImage", getImageLocation("delete_row.gif", request));
    request.setAttribute("deleteRowText", "DELETE");
    request.setAttribute("fixedTableImage", getImageLocation("fixed_table.gif", request) );
    request.setAttribute("fixedTableText", "FIXED TABLE" );
    request.setAttribute("hashJoinImage", getImageLocation("hash_join.gif", request) );
    request.setAttribute("hashJoinText", "HASH JOIN" );
    // One icon can stand for several operations, listed comma-separated in its text attribute;
    // here both fast full scan forms share index_fast_fullscan.gif.
    request.setAttribute("indexFastFullscanImage", getImageLocation("index_fast_fullscan.gif", request) );
    request.setAttribute("indexFastFullscanText", "INDEX FAST FULL SCAN, INDEX SAMPLE FAST FULL SCAN" );
    request.setAttribute("indexFullscanImage", getImageLocation("index_fullscan.gif", request) );
    request.setAttribute("indexFullscanText", "INDEX FULL SCAN, INDEX FULL SCAN DESCENDING, INDEX FULL SCAN (MIN/MAX)" );
    request.setAttribute("indexLookupImage", getImageLocation("index_lookup.gif", request) );
    request.setAttribute("indexLookupText", "INDEX, DOMAIN INDEX, INDEX SKIP SCAN, INDEX SKIP SCAN DESCENDING" );
    request.setAttribute("indexRangescanImage", getImageLocation("index_rangescan.gif", request) );
    request.setAttribute("indexRangescanText", "INDEX RANGE SCAN, INDEX RANGE SCAN DESCENDING, INDEX RANGE SCAN (MIN/MAX)" );
    // Attribute names and file names need not match: this attribute is indexUniquescanImage while
    // the file is index_unique_lookup.gif, and the page must use the attribute name.
    request.setAttribute("indexUniquescanImage", getImageLocation("index_unique_lookup.gif", request) );
    request.setAttribute("indexUniquescanText", "INDEX UNIQUE SCAN" );
    request.setAttribute("inlistIterImage", getImageLocation("inlist_iter.gif", request) );
    request.setAttribute("inlistIterText", "INLIST ITERATOR" );
    request.setAttribute("insertImage", getImageLocation("insert.gif", request) );
    request.setAttribute("insertText", "INSERT STATEMENT" );
    request.setAttribute("insertRemoteImage", getImageLocation("insert_remote.gif", request) );
    request.setAttribute("insertRemoteText", "INSERT STATEMENT REMOTE" );
    // Set-combining operations are grouped by icon: AND EQUAL, BITMAP AND and INTERSECTION here,
    // the minus forms on minus.gif, and the union forms, including BITMAP OR, on union.gif.
    request.setAttribute("intersectionImage", getImageLocation("intersection.gif", request) );
    request.setAttribute("intersectionText", "AND EQUAL, BITMAP AND, INTERSECTION" );
    request.setAttribute("mergeJoinImage", getImageLocation("merge_join.gif", request) );
    request.setAttribute("mergeJoinText", "MERGE JOIN" );
    request.setAttribute("minusImage", getImageLocation("minus.gif", request) );
    request.setAttribute("minusText", "BITMAP MINUS, MINUS" );
    request.setAttribute("nestedLoopsImage", getImageLocation("nested_loops.gif", request) );
    request.setAttribute("nestedLoopsText", "NESTED LOOPS" );
    // Partition operations are split across three icons: this one for the iterator, inlist, empty,
    // invalid and plain forms, partitionFull for the ALL forms, and partitionSingle for the SINGLE
    // forms.
    request.setAttribute("partitionImage", getImageLocation("partition.gif", request) );
    // The literals are concatenated only for layout; the attribute is one comma-separated string.
    request.setAttribute("partitionText", "PARTITION, "
                                          + "PARTITION ITERATOR, "
                                          + "PARTITION INLIST, "
                                          + "PARTITION INVALID, "
                                          + "PARTITION COMBINED, "
                                          + "PARTITION COMBINED EMPTY, "
                                          + "PARTITION COMBINED INLIST, "
                                          + "PARTITION COMBINED ITERATOR, "
                                          + "PARTITION HASH, "
                                          + "PARTITION HASH EMPTY, "
                                          + "PARTITION HASH INLIST, "
                                          + "PARTITION HASH ITERATOR, "
                                          + "PARTITION RANGE, "
                                          + "PARTITION RANGE EMPTY, "
                                          + "PARTITION RANGE INLIST, "
                                          + "PARTITION RANGE ITERATOR, "
                                          + "PARTITION SYSTEM, "
                                          + "PARTITION SYSTEM EMPTY, "
                                          + "PARTITION SYSTEM INLIST, "
                                          + "PARTITION SYSTEM ITERATOR" );
    // Covers the ALL variant of each partitioning kind.
    request.setAttribute("partitionFullImage", getImageLocation("partition_full.gif", request) );
    request.setAttribute("partitionFullText", "PARTITION ALL, "
                                              + "PARTITION COMBINED ALL, "
                                              + "PARTITION HASH ALL, "
                                              + "PARTITION RANGE ALL, "
                                              + "PARTITION SYSTEM ALL" );
    // Covers the SINGLE variant of each partitioning kind.
    request.setAttribute("partitionSingleImage", getImageLocation("partition_single.gif", request) );
    request.setAttribute("partitionSingleText", "PARTITION SINGLE, "
                                                + "PARTITION COMBINED SINGLE, "
                                                + "PARTITION HASH SINGLE, "
                                                + "PARTITION RANGE SINGLE, "
                                                + "PARTITION SYSTEM SINGLE" );
    // Remote operations have their own icon, separate from the remote variants of the statement
    // icons.
    request.setAttribute("remoteImage", getImageLocation("remote.gif", request) );
    request.setAttribute("remoteText", "REMOTE" );
    request.setAttribute("selectImage", getImageLocation("select.gif", request) );
    request.setAttribute("selectText", "SELECT STATEMENT" );
    request.setAttribute("selectRemoteImage", getImageLocation("select_remote.gif", request) );
    request.setAttribute("selectRemoteText", "SELECT STATEMENT REMOTE" );
    request.setAttribute("sequenceImage", getImageLocation("sequence.gif", request) );
    request.setAttribute("sequenceText", "SEQUENCE" );
    request.setAttribute("sequenceRemoteImage", getImageLocation("sequence_remote.gif", request) );
    request.setAttribute("sequenceRemoteText", "SEQUENCE REMOTE" );
    // SORT and SORT UNIQUE NOSORT get separate icons.
    request.setAttribute("sortImage", getImageLocation("sort.gif", request) );
    request.setAttribute("sortText", "SORT" );
    request.setAttribute("sortNoSortImage", getImageLocation("sort_nosort.gif", request) );
    request.setAttribute("sortNoSortText", "SORT UNIQUE NOSORT" );
    request.setAttribute("staticFilterImage", getImageLocation("static_filter.gif", request) );
    request.setAttribute("staticFilterText", "FILTER" );
    request.setAttribute("tableAccessImage", getImageLocation("table_access.gif", request) );
    // Full table scans are kept apart from other table access: the TABLE ACCESS FULL forms use
    // table_fullscan.gif below, and rowid lookups use table_rowid_lookup.gif.
    request.setAttribute("tableAccessText", "TABLE ACCESS, TABLE ACCESS CLUSTER, TABLE ACCESS HASH, TABLE ACCESS SAMPLE, "
                                            + "EXTERNAL TABLE ACCESS" );
    request.setAttribute("tableAccessFullImage", getImageLocation("table_fullscan.gif", request) );
    request.setAttribute("tableAccessFullText", "TABLE ACCESS FULL, EXTERNAL TABLE ACCESS FULL" );
    request.setAttribute("tableRowidLookupImage", getImageLocation("table_rowid_lookup.gif", request) );
    request.setAttribute("tableRowidLookupText", "TABLE ACCESS BY ROWID, "
                                                 + "TABLE ACCESS BY ROWID RANGE, "
                                                 + "TABLE ACCESS BY USER ROWID, "
                                                 + "TABLE ACCESS BY INDEX ROWID, "
                                                 + "TABLE ACCESS BY GLOBAL INDEX ROWID, "
                                                 + "TABLE ACCESS BY LOCAL INDEX ROWID, "
                                                 + "TABLE ACCESS SAMPLE BY ROWID RANGE" );
    request.setAttribute("unionAllImage", getImageLocation("union.gif", request) );
    request.setAttribute("unionAllText", "UNION ALL, UNION-ALL, CONCATENATION, BITMAP OR" );
    // MERGE statements share the update icons in their local, remote and row-level forms.
    request.setAttribute("updateImage", getImageLocation("update.gif", request));
    request.setAttribute("updateText", "UPDATE STATEMENT, MERGE STATEMENT");
    request.setAttribute("updateRemoteImage", getImageLocation("update_remote.gif", request) );
    request.setAttribute("updateRemoteText", "UPDATE STATEMENT REMOTE, MERGE STATEMENT REMOTE");
    request.setAttribute("updateRowImage", getImageLocation("update_row.gif", request));
    request.setAttribute("updateRowText", "UPDATE, MERGE");
    request.setAttribute("viewImage", getImageLocation("view.gif", request) );
    request.setAttribute("viewText", "VIEW, VIEW PUSHED PREDICATE" );
    
    // Only the generic entry is localized; NLSUtil resolves the bundle from the request.
    ResourceBundle bundle = NLSUtil.getBundle(SQLMsg.class.getName(), request);
    request.setAttribute("genericImage", getImageLocation("generic_large.gif", request) );
    // This icon is the catch-all for operations that have no specific icon above.
    request.setAttribute("genericText", bundle.getString("OTHER_OPERATION") );

    // The superclass call comes last, so every attribute is already in place when it produces the
    // forward.
    return super.prepareData(pageInfo);
	}

  /**
   * Returns the path to the supplied image file.
   * @param imageFile the file to find
   * @param request the HttpServletRequest for the page being displayed
   * @return the path to the supplied file
   */
  private String getImageLocation(String imageFile, HttpServletRequest request)
  {
    // Concatenates the context path, the fixed folder and the file name. With context path "/em"
    // and "sort.gif", the result is "/em/images/database/sql/sort.gif". For an application at the
    // root context, getContextPath returns "", so the result starts with "/images".
    StringBuffer strBuff = new StringBuffer();
    strBuff.append(request.getContextPath());
    strBuff.append("/images/database/sql/");
    strBuff.append(imageFile);

    return strBuff.toString();
  }

  /**
   * Returns the text needed to embed an SVG image file in HTML.
   * @param imageFile the file to find
   * @param request the HttpServletRequest for the page being displayed
   * @param size the size of the image
   * @return the text needed to embed an SVG image file in HTML
   */
  private String getSVGRawText(String imageFile, HttpServletRequest request, int size)
  {
    // Wraps the URL from getImageLocation in an embed tag with id svg_main and type image/svg+xml.
    StringBuffer strBuff = new StringBuffer("<embed id=\"svg_main\" src=\"");
    strBuff.append(getImageLocation(imageFile, request));
    strBuff.append("\" style=\"position:relative;width:");
    // The size is written as a bare number with no unit and is used for both width and height, so
    // size 24 gives "width:24;height:24" and the image is always square.
    strBuff.append(size);
    strBuff.append(";height:");
    strBuff.append(size);
    strBuff.append(";visibility:visible\" type=\"image/svg+xml\" ");
    strBuff.append("pluginspace=\"http://www.adobe.com/svg/viewer/install\"></embed>");

    return strBuff.toString();
  }

  /**
	 * Gets the page header for this page.
	 * @param pageInfo PageInfo object containing page context information
	 * @return The string to display as the page header.
	 */
  protected String getPageHeader(PageInfo pageInfo)
  {
	  pageInfo.getServletContext();
	  HttpServletRequest request = pageInfo.getServletRequest();

    // The header text is looked up in the request's locale through NLSUtil.
    ResourceBundle bundle = NLSUtil.getBundle(SQLMsg.class.getName(), request);
    String header = bundle.getString("LEGEND_PAGE_HEADER");
    // Besides being returned, the header is stored as the header request attribute so the page can
    // read it.
    request.setAttribute("header", header);
    return header;
  }

}
