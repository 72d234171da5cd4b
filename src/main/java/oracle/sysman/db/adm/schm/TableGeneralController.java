package oracle.sysman.db.adm.schm;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.SubController;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.schm.TableMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.ComponentDBObject;
import oracle.sysman.emo.adm.schema.SchemaObjectSegment;
import oracle.sysman.emo.adm.schema.SchemaObjectUIDataSource;
import oracle.sysman.emo.adm.schema.table.OneTableColumnAttributes;
import oracle.sysman.emo.adm.schema.table.SRIDTableDS;
import oracle.sysman.emo.adm.schema.table.SpatialDimensionTableDS;
import oracle.sysman.emo.adm.schema.table.SpatialDimensionsList;
import oracle.sysman.emo.adm.schema.table.Table;
import oracle.sysman.emo.adm.schema.table.TableBeanUtils;
import oracle.sysman.emo.adm.schema.table.TableColumnDataSource;
import oracle.sysman.emo.adm.schema.table.TableColumns;
import oracle.sysman.emo.adm.schema.table.TableColumnsAttributes;
import oracle.sysman.emo.adm.schema.table.TableConst;
import oracle.sysman.emo.adm.schema.table.TableConstraints;
import oracle.sysman.emo.adm.schema.table.TableLob;
import oracle.sysman.emo.adm.schema.table.TableSpatial;
import oracle.sysman.emo.adm.schema.table.TableSpatialAttributes;

import org.apache.log4j.Category;

public class TableGeneralController
  extends SubController
  implements TableConst
{
  /**
   *  The number of new columns to add.
   */
  public static final int NUM_NEW_COLUMNS = 5;

  /**
   * Key under which a TableColumnDataSource object is stored in the session
   */
  public static final String TBL_COLUMN_BEAN = "tableColumnBean";

  /**
   * Key under which a SchemaObjectSegment object is stored in the session
   */
  public static final String LOB_SEG_BEAN = "lobSegment";

  /**
   * Key under which a ComponentDBObject object is stored in the session
   */
  public static final String SPATIAL_BEAN = "spatial";

  /**
   * Key under which a TableSpatialAttributes object is stored in the session
   */
  public static final String SPATIAL_CANCEL_ATTR = "spatialAttrCancel";

  /**
   * Overridden URL constants for the TableColumnDataSource LOV's.
   */
  public static final String SCHEMA_LOV =
    "javascript:lovSelect(window.opener.document.tblForm.schemaName)";
  public static final String SEARCH_SCHEMA_LOV =
    "javascript:lovSelect(window.opener.document.tblForm.searchSchemaName)";
  public static final String TABLESPACE_LOV =
    "javascript:lovSelect(window.opener.document.tblForm.tablespace)";

  public static Category cat =
    Category.getInstance("oracle.sysman.db.adm.schm");

  private TableXmlTypeControllerHelper xmlTypeHelper = new TableXmlTypeControllerHelper();

  /**
   * @param mainController the controller that dispatches to the general page.
   */
  TableGeneralController(TableController mainController)
  {
    super(mainController);
  }

  @Override
  public String getPageName()
  {
    return "/database/schema/table/generalPage";
  }

  /**
   * This method is called by the main controller to process an event that occurred
   * on the general page.
   * @param event an identifier for the control that activated the event.
   * @param pageInfo Page info object
   * @return the name of the page that should be displayed.
   */
  @Override
  public String onEvent(String event, PageInfo pageInfo)
  {
    String page = null;
    Hashtable errors = new Hashtable();
    HttpServletRequest request = pageInfo.getServletRequest();
    String currPg = request.getParameter("pageName");

    // These bundle lookups discard their results; only the later calls in each handler use the
    // bundles they load.
    NLSUtil.getBundle(DBObjectMsg.class.getName(),
                      pageInfo.getServletRequest());
    NLSUtil.getBundle(TableMsg.class.getName(),
                      pageInfo.getServletRequest());

    // A blank event coming from the SRID page is treated as a search, so submitting that page with
    // Enter still runs the SRID search.
    if (event == null || event.trim().length() == 0)
    {
      if ("/database/schema/utilities/spatialSRIDs".equals(currPg))
      {
        event = "search_srid";
      }
    }

    // Dispatch order matters: each handler runs only while page is still null, so the first
    // handler to claim an event wins. Several handlers call onSubmitForm, so a later handler must
    // not see an event an earlier one already consumed.
    page = handleTableOrgPage(event, pageInfo, errors);
    if (page == null)
      page = handleGeneralPageLOVs(event, pageInfo, errors);
    if (page == null)
      page = handleColumnTableButtons(event, pageInfo, errors);
    if (page == null)
      page = handleAbstractDataTypePage(event, pageInfo, errors);
    if (page == null)
      page = handleAdvancedAttrsPage(event, pageInfo, errors);
    if (page == null)
      page = handleDefaultLOBAttrsPage(event, pageInfo, errors);
    // These three checks run even when page is already set, so a walletCancel or encryption event
    // overrides any page chosen above. Moving them behind a null check would change which page is
    // shown.
    if ("walletCancel".equals(event))
      page = handleWalletMsgPage(event, pageInfo, errors);
    // fwdTDEPage leaves page unchanged and only stores a forward on the request under "fwdRqd".
    if ("walletTDEreturn".equals(event))
      fwdTDEPage(pageInfo);
    if (("encryCancel".equals(event)) || ("encryOK".equals(event)))
    {
      page = handleEncryptionOptionsPage(event, pageInfo, errors);
      if (cat.isDebugEnabled())
      {
        cat.debug(" ### J_ENCRY_CANCEL  || J_ENCRY_OK " + page);
      }
    }
    // handleGeneralPageIndexLink always returns null, so handleSRIDPage is still reached after an
    // index-link event.
    if (page == null)
      page = handleGeneralPageIndexLink(event, pageInfo);
    // handleSRIDPage calls onSubmitForm for any event still unhandled when pageName is present, so
    // it acts as the catch-all submit.
    if (page == null)
      page = handleSRIDPage(event, pageInfo, errors);
    return page;
  }

  protected String getPageHeader(PageInfo pageInfo)
  {
    return getUIBean(pageInfo).getAttrDefaultPageHeader();
  }

  private TableLob getLOBSegmentBean(PageInfo pageInfo)
  {
    pageInfo.getServletRequest();
    // The same session key LOB_SEG_BEAN also holds the default LOB bean, so callers remove the
    // cached entry before asking for a different kind of LOB bean.
    SchemaObjectSegment lobSegBean =
      (SchemaObjectSegment)getCachedObject(pageInfo, LOB_SEG_BEAN);
    if (lobSegBean == null)
    {
      try
      {
        Table table = getTableBean(pageInfo);
        TableColumns tableCols = null;
        if (table != null)
        {
          tableCols = table.getTableColumns();
        }
        if (tableCols != null)
        {
          lobSegBean = tableCols.getUILob();
          // initialize runs only when the bean is freshly taken from the columns. A cached bean
          // keeps the edits the user has already made.
          lobSegBean.initialize();
        }
      }
      catch (AdminObjectException e)
      {
        //The AdminObjectException should really be caught in the table controller not here.
        throw new IllegalStateException(e);
      }
    }
    // Now stash this back in the session
    setCachedObject(pageInfo, LOB_SEG_BEAN, lobSegBean);
    // return the bean
    return (TableLob)lobSegBean;
  }

  private TableLob getDefaultLOBSegmentBean(PageInfo pageInfo)
  {
    pageInfo.getServletRequest();
    SchemaObjectSegment lobSegBean =
      (SchemaObjectSegment)getCachedObject(pageInfo, LOB_SEG_BEAN);
    if (lobSegBean == null)
    {
      try
      {
        Table table = getTableBean(pageInfo);
        TableColumns tableCols = null;
        if (table != null)
        {
          tableCols = table.getTableColumns();
        }
        if (tableCols != null)
        {
          // This is the same as getLOBSegmentBean, except that it reads the table-level default
          // LOB rather than the selected column's LOB.
          lobSegBean = tableCols.getDefaultLob();
          lobSegBean.initialize();
        }
      }
      catch (AdminObjectException e)
      {
        //The AdminObjectException should really be caught in the table controller not here.
        throw new IllegalStateException(e);
      }
    }
    // Now stash this back in the session
    setCachedObject(pageInfo, LOB_SEG_BEAN, lobSegBean);
    // return the bean
    return (TableLob)lobSegBean;
  }

  private TableSpatial getSpatialBean(PageInfo pageInfo)
  {
    // Unlike the LOB beans, this is rebuilt from the columns on every call and re-cached. Any
    // exception leaves null, and callers dereference the result without a null check.
    ComponentDBObject spatialBean = null;
    try
    {
      Table table = getTableBean(pageInfo);
      TableColumns tableCols = null;
      if (table != null)
      {
        tableCols = table.getTableColumns();
      }
      if (tableCols != null)
      {
        spatialBean = tableCols.getUISpatial();
        // The cache is only written here, so a failed lookup leaves the previous SPATIAL_BEAN
        // entry in place.
        setCachedObject(pageInfo, SPATIAL_BEAN, spatialBean);
      }
    }
    catch (Exception e)
    {
    }

    return (TableSpatial)spatialBean;
  }

  /**
   * Entry point for handling a form submit.
   * @param pageInfo The page info object
   * @param errors A hashtable of errors to add to.
   */
  @Override
  public void onSubmitForm(PageInfo pageInfo, Hashtable errors)
  {
    TableColumnDataSource tableColumnBean;
    Table tableBean;
    int selectedIndex;
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");

    ResourceBundle tblRb =
      NLSUtil.getBundle(TableMsg.class.getName(), pageInfo.getServletRequest());
    NLSUtil.getBundle(DBObjectMsg.class.getName(), pageInfo.getServletRequest());

    // Several pages submit to this method, so we need to know which page
    // we're coming from.
    if (pageName.equals("/database/schema/table/abstTypePage"))
    {
      tableColumnBean = getUIBean(pageInfo);
      // Update the column bean from request
      BeanUtils.setPropertiesFromRequest(tableColumnBean, request, errors);
      // get the tablebean
      tableBean = getTableBean(pageInfo);
      String indexStr =
          request.getParameter("schemaObjectUIDataSourceAbstractDT:selected");
      // A missing selection defaults to row 0. A non-numeric value throws NumberFormatException,
      // which is not caught here.
      selectedIndex = 0;
      if (indexStr != null)
      {
        selectedIndex = Integer.parseInt(indexStr);
      }
      tableBean.setSelectedIndexADP(selectedIndex);
      return;
    }
    else if (pageName.equals("/database/schema/table/EO"))
    {
      TableColumns tableColumnsBean = getTableColumnsBean(pageInfo);
      BeanUtils.setPropertiesFromRequest(tableColumnsBean, request, errors);
      // When the macOption checkbox is absent the status becomes "1", and when it is present the
      // status becomes "0". The mapping is inverted relative to the parameter.
      String macOption = request.getParameter("macOption");
      if (macOption == null)
      {
        Table tableBean2 = getTableBean(pageInfo);
        tableBean2.setMACStatus("1");
      }
      else
      {
        Table tableBean2 = getTableBean(pageInfo);
        tableBean2.setMACStatus("0");
      }
    }
    else if (pageName.equals("/database/schema/table/attrDefaultPage"))
    {
      tableColumnBean = getUIBean(pageInfo);
      // Update the bean from request
      BeanUtils.setPropertiesFromRequest(tableColumnBean, request, errors);
      // get the tablebean
      tableBean = getTableBean(pageInfo);
      selectedIndex = tableColumnBean.getSelectedIndex();
      int dataType = tableColumnBean.getSelectedColumnType();
      // Type 7 is the same code that setRequestAttributes routes to the XMLType helper, so those
      // columns skip the plain field handling below.
      if (dataType == 7)
      {
        xmlTypeHelper.processXmlTypeSubmitForm(this, pageInfo, errors);
      }
      else
      {
        // get the parameters out of the request and put them in the table column
        // object at the row selected
        String colNm = request.getParameter("cColName");
        // A blank name is ignored, so the existing column name is kept rather than being cleared.
        if (colNm != null && colNm.trim().length() > 0)
          tableColumnBean.setDataAt(selectedIndex, 0, colNm);

        // Size and semantics share one try block. If the size is not numeric, the semantics are
        // not applied either, and the error is silently dropped.
        try
        {
          String sSize = request.getParameter("cColSize");
          if (sSize != null)
            tableColumnBean.setSizeOnly(selectedIndex, Short.parseShort(sSize));
          String sSizeType = request.getParameter("cColSizeType");
          if (sSizeType != null)
            tableColumnBean.setSizeSemantics(selectedIndex, Byte.parseByte(sSizeType));
        }
        catch (NumberFormatException nfe)
        {
        }
        // Scale and default value are written even when the parameter is absent, which stores null
        // in cells 3 and 5.
        tableColumnBean.setDataAt(selectedIndex, 3, request
          .getParameter("cColScale"));

        tableColumnBean.setDataAt(selectedIndex, 5, request
          .getParameter("cColDefaultValue"));

        // An unchecked checkbox is not sent at all, so an absent parameter means false. Cell 4
        // holds NOT NULL and cell 7 holds the salt flag.
        if (request.getParameter("cColNotNull") == null)
        {
          tableColumnBean.setDataAt(selectedIndex, 4, new Boolean(
            false));
        }
        else
        {
          tableColumnBean
            .setDataAt(selectedIndex, 4, new Boolean(true));
          // if not null constraints checked, get the name of the constraint
          String conName = request.getParameter("cColNotNullName");
          tableColumnBean.setNotNullName(selectedIndex, conName);
        }

        if (request.getParameter("salt") == null)
        {
          tableColumnBean.setDataAt(selectedIndex, 7, new Boolean(
            false));
        }
        else
        {
          tableColumnBean.setDataAt(selectedIndex, 7, new Boolean(
            true));
        }

        String type = request.getParameter("cColDataType");
        if (type != null)
          tableColumnBean.setDatatype(selectedIndex, type);
      }

      // nested type column
      if (tableColumnBean.isNestedType(selectedIndex))
      {
        // && binds tighter than ||, so this reads creating OR (editing AND the selected column is
        // new).
        if (tableBean.isCreating() || tableBean.isEditing()
            && tableColumnBean.isSelectedColumnNew())
        {
          String nestedTableName = request.getParameter("nestedTableName");

          if (nestedTableName != null && !nestedTableName.equals(""))
          {
            tableColumnBean
              .setAttrNestedTableName(nestedTableName, tableColumnBean
                .getSelectedIndex());
          }
          else
          {
            // fill in the error
            errors.put("nestedTableName", tblRb
              .getString("NESTED_TABLE_NAME_REQUIRED"));
            // The errors table is published under "errors" so the page can show that the nested
            // table name is missing.
            request.setAttribute("errors", errors);
          }
        }
      }

      // To set up the table Lob bean
      if (tableColumnBean.isLobtype())
      {
        TableLob tableLobBean = getLOBSegmentBean(pageInfo);

        // the tablespace name returned from the LOV will be set in this
        // "changeTablespace" request parameter
        String tablespace = request.getParameter("changeTablespace");
        tableLobBean.changeTablespace(tablespace);

        BeanUtils.setPropertiesFromRequest(tableLobBean, request, errors);

        // get the the Complex attributes from the jsp page.
        tableLobBean.setStorageInRow(request.getParameter("storageInRow") != null);
      }
      // to save into tableSpatialAttributes
      if (tableColumnBean.isSpatialtype())
      {
        String strSrid = request.getParameter("srid");
        String event = request.getParameter("event");
        TableSpatial spatialBean = getSpatialBean(pageInfo);
        // After an SRID change, tolerance and dimensions are reset from defaults for the new SRID
        // instead of being read from the form.
        if ("srid_change_submit".equals(event))
        {
          Table table = getTableBean(pageInfo);
          EMConnection conn = table.getEMConnection();
          spatialBean.setSrid(strSrid, errors);
          spatialBean.setCoordinateSystemSQL(conn);
          spatialBean.setDefaultTolerance(strSrid, conn);
          spatialBean.setDefaultDimensions(strSrid, conn);
          // dimensions of a geodetic column can't be edited
          if (spatialBean.getIsGeodetic())
          {
            String infoText =
              tblRb.getString("GEODETIC_SPATIAL_COLUMN_DIMS_NONEDITABLE");
            Hashtable infoHash = new Hashtable();
            infoHash.put("titleText", tblRb
              .getString("INFORMATION_MESSAGE"));
            infoHash.put("mainText", infoText);
            request.setAttribute("info", infoHash);
          }
        }
        else
        {
          String strTolerance = request.getParameter("tolerance");
          // On attrOK the SRID is not re-read from the request, which keeps the value already
          // chosen on the SRID page.
          if (!"attrOK".equals(event))
          {
            spatialBean.setSrid(strSrid, errors);
          }
          // pass the spatial bean current attributes to allow us to set the dimensions and tolerance on the right index
          TableSpatialAttributes spatialAttr =
            (TableSpatialAttributes)spatialBean.getCurrentAttributes();

          // Tolerance and dimensions are editable only while no spatial index exists on the
          // column.
          if (spatialAttr != null && !spatialAttr.isIndexExisting())
          {
            spatialBean.setTolerance(strTolerance, errors, request);
            spatialBean.setDimensions(request, errors);
          }
        }
      }
      return;
    }
    else if (pageName.equals("/database/schema/table/defaultLobStoragePage"))
    {
      TableLob tableLobBean = getDefaultLOBSegmentBean(pageInfo);

      // the tablespace name returned from the LOV will be set in this
      // "changeTablespace" request parameter
      String tablespace = request.getParameter("changeTablespace");
      tableLobBean.changeTablespace(tablespace);

      BeanUtils.setPropertiesFromRequest(tableLobBean, request, errors);

      // get the the Complex attributes from the jsp page.
      tableLobBean.setStorageInRow(request.getParameter("storageInRow") != null);
      return;
    }
    else if (pageName.equals("/database/schema/table/generalPage")
             || pageName.equals("/database/schema/table/imcPage"))
    {
      // getDefinedUsing returns 0 for column-by-column definition and 3 for the XMLType helper
      // path. Any other value takes the plain columns bean update.
      int defineUsingSelection =
        getTableBean(pageInfo).getTableColumns().getDefinedUsing();
      if (defineUsingSelection == 0)
      {
        // maintains index of column type to insert
        try
        {
          // If insertColumnType is missing or non-numeric, the previous insert type is kept.
          int colType = Integer.parseInt(request.getParameter("insertColumnType"));
          getUIBean(pageInfo).setInsertColumnType(colType);
        }
        catch (NumberFormatException nfe)
        {
        }
        TableColumnDataSource tableColumnDS = getUIBean(pageInfo);
        TableBeanUtils.setPropertiesFromRequest(tableColumnDS, request, errors);

        BeanUtils.setPropertiesFromRequest(getTableBean(pageInfo).getTableColumns(),
                                           request,
                                           errors);

        // Example: with startIndex 11 and row 2 selected on screen (the row parameter is 0-based),
        // the selected index becomes 2+11-1=12. If "columns:selected" is absent, the result is
        // -1+startIndex-1.
        selectedIndex = getSelectedColumnIndex(pageInfo);
        int startIndex = tableColumnDS.getStartIndex();
        tableColumnDS.setSelectedIndex(selectedIndex + startIndex - 1);

        // select the column whose advanced attributes were requested
        if (request.getParameter("sAdvAttributeColName") != null)
        {
          String sAdvAttributeColName = request.getParameter("sAdvAttributeColName");
          if (sAdvAttributeColName != null && !sAdvAttributeColName.isEmpty())
          {
            OneTableColumnAttributes colData = null;
            int iCount = tableColumnDS.getRowCount();
            // This is a linear search for the named column; the first match wins. If no column has
            // that name, the selection computed above is kept.
            for (int i = 0; i < iCount; ++i)
            {
              colData = tableColumnDS.getColumnAt(i);
              if (colData != null && sAdvAttributeColName
                .equals(colData.getColumnName()))
              {
                tableColumnDS.setSelectedIndex(i);
                break;
              }
            }
          }
        }
      }
      else
      {
        if (defineUsingSelection == 3)
        {
          xmlTypeHelper.processXmlTypeSubmitForm(this, pageInfo, errors);
        }
        else
        {
          BeanUtils.setPropertiesFromRequest(getTableBean(pageInfo).getTableColumns(),
                                             request,
                                             errors);

        }
      }
      // This runs after the column-bean updates, so table-level properties are applied last.
      BeanUtils.setPropertiesFromRequest(getTableBean(pageInfo), request, errors);
    }
    else if (pageName.equals("/database/schema/table/tblOrgPage"))
    {
      tableBean = getTableBean(pageInfo);
      BeanUtils.setPropertiesFromRequest(tableBean, request, errors);

      // An IOT table can never be temporary. Temp type is 1 only when the checkbox is checked and
      // the table is not an IOT; every other case is 0.
      if (request.getParameter("temporary") == null || tableBean.isIOT())
        tableBean.setTempType(0);
      if (request.getParameter("temporary") != null && !tableBean.isIOT())
        tableBean.setTempType(1);
      return;
    }
    // it is possible that other page may have to be sumitted also.
    // but we are not bothered ,we will do what we need to do
    BeanUtils.setPropertiesFromRequest(getTableBean(pageInfo), request, errors);
  }

  /**
   * Initialize the beans on the request object to prepare for a forward to the JSPs.
   * @param pageInfo Page info object
   */
  @Override
  public void setRequestAttributes(PageInfo pageInfo)
  {
    TableColumns columns;

    // This runs first because it also stores the column bean on the request under TBL_COLUMN_BEAN,
    // where later lookups read it.
    initUIBean(pageInfo);

    // set the LOV destinations
    setLOVDestOnRequest(pageInfo);

    // to add the handler code to the popup lov.
    HttpServletRequest request = pageInfo.getServletRequest();
    request.setAttribute("selectTablespaceDestination",
                         TableGeneralController.TABLESPACE_LOV);

    String event = request.getParameter("event");
    // A null event becomes "", so the equals checks below never see null.
    if (event == null)
      event = "";

    String pageName = request.getParameter("pageName");
    if (pageName != null
        && (pageName.equals("/database/schema/table/abstTypePage") || pageName
          .equals("/database/schema/table/selectSearchSchemaPage")))
    {
      request.setAttribute("selectSearchSchemaDestination",
                           TableGeneralController.SEARCH_SCHEMA_LOV);
    }
    else
    {
      request.setAttribute("selectSchemaDestination",
                           TableGeneralController.SCHEMA_LOV);
    }
    columns = getTableColumnsBean(pageInfo);

    // The connection is fetched and the result discarded.
    getDBConnection(pageInfo);

    int defineUsingSelection = columns.getDefinedUsing();

    // Mode 3 (XMLType definition) needs the helper's request attributes on every page this
    // controller renders.
    if (defineUsingSelection == 3)
    {
      xmlTypeHelper.setRequestAttributes(this, pageInfo, false);
    }

    request.setAttribute("tableColumns", columns);

    // getFileName is the destination page, not the submitting pageName. A null destination reaches
    // the else-if and throws a NullPointerException there.
    String destPage = pageInfo.getFileName();
    if (destPage != null && destPage.equals("/database/schema/table/attrDefaultPage"))
    {
      TableColumnDataSource tableColumnBean = getUIBean(pageInfo);
      int dataType = tableColumnBean.getSelectedColumnType();

      // explicitly set the request attribute for the dimension table
      request.setAttribute("dimensionTableUI", new SpatialDimensionTableDS());

      // The type codes are 6 for a spatial column and 7 for an XMLType column. Other types set
      // nothing further.
      switch (dataType)
      {
        // spatial column
        case 6:
        {
          setRequestAttributeForSpatial(pageInfo);
        }
          break;

        // XMLType column
        case 7:
        {
          xmlTypeHelper.setRequestAttributes(this, pageInfo, true);
        }
          break;
      }
    }
    else if (destPage.equals("/database/schema/utilities/spatialSRIDs"))
    {
      TableSpatial spatial = getSpatialBean(pageInfo);
      SRIDTableDS sridDS = getSRIDTableDS(pageInfo, spatial);
      request.setAttribute("sridTableDS", sridDS);
      if ("change_srid".equals(event))
      {
        // A change_srid event clears the coordinate-system key so the list shows every SRID again.
        String strCSKey = "";
        spatial.setSpatialCskey(strCSKey);
        sridDS.resetList();
      }
      request.setAttribute("selectBut", "true");
      request.setAttribute("SpatialBean", spatial);
    }
  }

  /**
   * Set the LOV destinations
   * @param pageInfo  Page info object
   */
  private void setLOVDestOnRequest(PageInfo pageInfo)
  {
    // Only these four pages get LOV destinations; any other page sets none.
    String pageName = pageInfo.getFileName();
    TableController tblController = getTableController();
    if ("/database/schema/table/generalPage".equals(pageName))
    {
      tblController.setNonModalLOVDest(pageInfo,
                                       "snamelovdest",
                                       "/database/schema/table",
                                       "selectSchema",
                                       "/database/schema/table/generalPage",
                                       null);
      tblController.setNonModalLOVDest(pageInfo,
                                       "tblspclovdest",
                                       "/database/schema/table",
                                       "selectTablespace",
                                       "/database/schema/table/generalPage",
                                       null);
    }
    else if ("/database/schema/table/abstTypePage".equals(pageName))
    {
      tblController.setNonModalLOVDest(pageInfo,
                                       "abstlovdest",
                                       "/database/schema/table",
                                       "selectSearchSchema",
                                       "/database/schema/table/abstTypePage",
                                       null);
    }
    else if ("/database/schema/table/attrDefaultPage".equals(pageName))
    {
      // The modal LOV writes its result into the "changeTablespace" parameter, which onSubmitForm
      // reads for the LOB beans.
      tblController.setModalLOVDest(pageInfo,
                                    "tablespacelovdest",
                                    "changeTablespace",
                                    "/database/schema/table",
                                    "selectTablespace",
                                    "/database/schema/table/attrDefaultPage",
                                    null,
                                    "callBackLov");

    }
    else if ("/database/schema/table/defaultLobStoragePage".equals(pageName))
    {
      tblController.setModalLOVDest(pageInfo,
                                    "tablespacelovdest",
                                    "changeTablespace",
                                    "/database/schema/table",
                                    "selectTablespace",
                                    "/database/schema/table/defaultLobStoragePage",
                                    null,
                                    "callBackLov");
    }
  } // setLOVDestOnRequest

  /**
   * Get or create the table column bean. The bean will be created if it doesn't
   * already exists in the session.
   * @param pageInfo Page info object
   * @return The bean encapsulating the table column information
   */
  public TableColumnDataSource getUIBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    TableColumnDataSource uiBean = null;
    // The request attribute acts as a per-request cache. initUIBean sets it, so repeated calls
    // within one request return the same bean without touching the session.
    uiBean = (TableColumnDataSource)request.getAttribute(TBL_COLUMN_BEAN);

    if (uiBean == null)
    {
      uiBean = initUIBean(pageInfo);
    }

    return uiBean;
  }

  @Override
  public void resetBean(PageInfo pageInfo)
  {
    // The spatial cancel snapshot under SPATIAL_CANCEL_ATTR is not cleared here.
    removeCachedObject(pageInfo, TBL_COLUMN_BEAN);
    removeCachedObject(pageInfo, LOB_SEG_BEAN);
    xmlTypeHelper.resetBean(pageInfo);
    removeCachedObject(pageInfo, SPATIAL_BEAN);
  }

  TableColumns getTableColumnsBean(PageInfo pageInfo)
  {
    Table table = getTableBean(pageInfo);
    TableColumns columns = null;

    if (table != null)
    {
      columns = table.getTableColumns();
    }

    return columns;
  }

  private TableColumnDataSource initUIBean(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    Table table = getTableBean(pageInfo);

    TableColumnDataSource tableColumnBean =
      (TableColumnDataSource)getCachedObject(pageInfo, TBL_COLUMN_BEAN);

    // A bean is built only when nothing is cached. Otherwise only the constraint flags are
    // refreshed.
    if (tableColumnBean == null && table != null)
    {
      try
      {
        TableColumns columns = table.getTableColumns();
        tableColumnBean = new TableColumnDataSource(columns);
        // The columns object and the data source are linked both ways before initialize runs.
        columns.setColumnDS(tableColumnBean);

        // newly created bean, need to initialize the columns
        if (!table.isXmlInitialized())
        {
          columns.initialize();
        }

        // link [CONSTRAINTS] with the [columns]
        // initialize the [constraint] of the table
        TableConstraints constraints = table.getTableConstraints();
        if (!table.isXmlInitialized())
        {
          constraints.initialize();
        }

        if (table.isCreating())
        {
          // enable/disable column edit access depending on column constraints
          constraints.setColumnFlags();
        }
        // Mode 2 is treated as view mode. Only the other modes get four blank rows and start at
        // the top with the first row selected.
        if (getTableBean(pageInfo).getMode() != 2)
        {
          tableColumnBean.addRows(4);
          // always start at the top
          tableColumnBean.setStartIndex(1);
          // always select the first row
          tableColumnBean.setSelectedIndex(0);

        }

        // IMC column settings are initialized only in mode 1 when the IMC tab is shown.
        if (table.getShowIMCTab() && table.getMode() == 1)
          table.initializeTableColumnImcSettings(false);

        // set the page info object for the attributes page so
        // it can use it to get the event from.
        if (getTableBean(pageInfo).getMode() == 2)
        {
          tableColumnBean.setPageInfo(pageInfo);
        }

        // Now stash this back in the session
        setCachedObject(pageInfo, TBL_COLUMN_BEAN, tableColumnBean);
      }
      catch (AdminObjectException e)
      {
        // The AdminObjectException should really be caught in the table
        // controller not here. or error should be displayed.
        throw new IllegalStateException(e);
      }
    }
    else
    {
      //enable/disable edit access depending on constraints
      if (table != null && (table.isCreating() || table.isEditing()))
      {
        table.getTableConstraints().setColumnFlags();
      }
    }
    // The attribute is set even when the bean is null, for example when there is no table or
    // loading failed.
    request.setAttribute(TBL_COLUMN_BEAN, tableColumnBean);
    // return the bean
    return tableColumnBean;
  }

  Table getTableBean(PageInfo pageInfo)
  {
    return getTableController().getTableBean(pageInfo);
  }

  /**
   * Get from the request the index of the selected row.
   * @return The selected row, 0 is the first row.
   */
  private int getSelectedColumnIndex(PageInfo pageInfo)
  {
    // Returns -1 when no row is selected. A non-numeric value throws NumberFormatException.
    int index = -1;
    String idx = pageInfo.getServletRequest().getParameter("columns:selected");
    if (idx != null)
    {
      index = Integer.parseInt(idx);
    }
    return index;
  }

  @Override
  public final String handleGoto(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String sourcePage = request.getParameter("pageName");
    String source = request.getParameter("source");
    Hashtable errors = new Hashtable();
    // The source parameter is required, since a missing one throws a NullPointerException here.
    if (source.equals("schemaObjectUIDataSourceAbstractDT"))
    {
      // Perform the "onsubmit"
      BeanUtils.setPropertiesFromRequest(getUIBean(pageInfo), request, errors);
      // reset the selected index for the newly displayed range
      getTableBean(pageInfo).setSelectedIndexADP(0);
    }
    else if ("columns".equals(source))
    {
      String value = request.getParameter("value");
      // "value" is the 1-based first visible row. Example: value 6 sets start index 6 and selects
      // index 5, the first row shown.
      int valueInt = Integer.parseInt(value);
      getUIBean(pageInfo).setStartIndex(valueInt);
      getUIBean(pageInfo).setSelectedIndex(valueInt - 1);
    }
    else if ("/database/schema/utilities/spatialSRIDs".equals(sourcePage))
    {
      String value = request.getParameter("value");
      int valueInt = Integer.parseInt(value);
      // get the spatial bean
      TableSpatial spatial = getSpatialBean(pageInfo);
      SRIDTableDS sridDS = getSRIDTableDS(pageInfo, spatial);
      // Converts the 1-based value to a 0-based row index. 0 stays 0, so the conversion never goes
      // below zero.
      if (valueInt > 0)
      {
        valueInt--;
      }
      sridDS.getSRIDTableUI().setIndexOfFirstVisibleRow(valueInt);
    }

    return sourcePage;
  }

  private String handleGeneralPageIndexLink(String event, PageInfo pageInfo)
  {
    // A null event matches nothing here.
    if ("getIndexesForTable".equals(event))
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      String url = request.getContextPath() + "/console/database/databaseObjectsSearch";
      Table bean = getTableBean(pageInfo);

      Hashtable props = new Hashtable();
      props.put("otype", "schema");
      props.put("oname", bean.getName());
      props.put("sname", bean.getSchemaName());
      props.put("event", "search");
      props.put("objectType", "INDEX");
      props.put("fromTable", "true");
      // The target, type, cmeTarget and cmeType parameters of the current request are carried over
      // to the search page.
      String fullURL = URLUtil.getURL(url, props);
      setPageForward(pageInfo,
                     new PageForward(ParamUtil.appendParams(fullURL,
                                                            "target,type,cmeTarget,cmeType",
                                                            request), true));
    }
    // Always returns null; the redirect travels through the "fwdRqd" request attribute instead.
    return null;
  }

  /**
   * handle all events that will result in leaving the table organization page
   * @param event the event that occurred on the general page.
   * @param pageInfo The page info object
   * @param errors A hashtable of errors.
   * @return Something not null if we can handle the event, otherwise null.
   * The returned value if not not null is the name of the page that should be forwarded to.
   * It is a page belonging to the parent controller.
   */
  private String handleTableOrgPage(String event, PageInfo pageInfo, Hashtable errors)
  {
    String page = null;

    if ("tblOrgOK".equals(event))
    {
      // comeback validation is not done here. we should do the validation otherwise
      // we are allowing the wrong values into the database.
      onSubmitForm(pageInfo, errors);
      page = "/database/schema/table/generalPage";
    }
    else if ("tblOrgCancel".equals(event))
    {
      // We've canceled the table organization page, so we won't go to the general page.
      getTableController().onCancel(pageInfo);
      // Cancel returns to the URL cached under "cancelURL", which may be null, and that lets the
      // later handlers run.
      page = (String)getCachedObject(pageInfo, "cancelURL");
    }

    return page;
  }

  /**
   * handle all lov events occurring on the general page
   * @param event the event that occurred on the general page.
   * @param pageInfo The page info object
   * @param errors A hashtable of errors.
   * @return Something not null if we can handle the event, otherwise null.
   * The returned value if not not null is the name of the page that should be forwarded to.
   * It is a page belonging to the parent controller.
   */
  private String handleGeneralPageLOVs(String event, PageInfo pageInfo, Hashtable errors)
  {
    String page = null;
    HttpServletRequest request = pageInfo.getServletRequest();

    // Each LOV event resets the schema data source so the popup lists fresh results.
    if ("selectSchema".equals(event))
    {
      // set the overidden lov for the schema page
      request.setAttribute("selectSchemaDestination", TableGeneralController.SCHEMA_LOV);
      getTableBean(pageInfo).resetSchemaDataSource();
      page = "/database/schema/selectSchemaPage";
    }
    else if ("selectTablespace".equals(event))
    {
      page = "/database/schema/selectTablespacePage";
    }
    else if ("selectSearchSchema".equals(event))
    {
      // set the overidden lov for the schema page
      request.setAttribute("selectSchemaDestination",
                           TableGeneralController.SEARCH_SCHEMA_LOV);
      // reset the Schema data source
      getTableBean(pageInfo).resetSchemaDataSource();
      page = "/database/schema/table/selectSearchSchemaPage";
    }
    else if ("changeSchemaSearchCriteria".equals(event))
    {
      onSubmitForm(pageInfo, errors);
      getTableBean(pageInfo).resetSchemaDataSource();

      request.setAttribute("selectSchemaDestination", TableGeneralController.SCHEMA_LOV);
      setCachedObject(pageInfo,
                      "selectSchemaDestination",
                      TableGeneralController.SCHEMA_LOV);
      page = "/database/schema/selectSchemaPage";
    }
    else if ("changeTablespaceSearchCriteria".equals(event))
    {
      onSubmitForm(pageInfo, errors);
      getTableBean(pageInfo).setSelectTablespacePageFirstVisibleRow(0);
      request.setAttribute("selectTablespaceDestination",
                           TableGeneralController.TABLESPACE_LOV);
      setCachedObject(pageInfo,
                      "selectTablespaceDestination",
                      TableGeneralController.TABLESPACE_LOV);
      page = "/database/schema/selectTablespacePage";
    }
    else if ("selectSearchSchema".equals(event))
    {
      onSubmitForm(pageInfo, errors);
      getTableBean(pageInfo).resetSchemaDataSource();

      request.setAttribute("selectSchemaDestination",
                           TableGeneralController.SEARCH_SCHEMA_LOV);

      setCachedObject(pageInfo,
                      "selectSchemaDestination",
                      TableGeneralController.SEARCH_SCHEMA_LOV);
      page = "/database/schema/selectSchemaPage";
    }
    return page;
  }

  /**
   * Handle add, delete and change columns
   * @param event The event that occurred on the general page
   * @param pageInfo The page info object
   * @param errors A hashtable of errors that may occur and may need to be displayed to the user.
   * @return Something not null if we can handle the event, otherwise null.
   * The returned value if not not null is the name of the page that should be forwarded to.
   * It is a page belonging to the parent controller.
   */
  private String handleColumnTableButtons(String event, PageInfo pageInfo, Hashtable errors)
  {
    String page = null;
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb =
      NLSUtil.getBundle(DBObjectMsg.class.getName(), pageInfo.getServletRequest());

    ResourceBundle tblRb =
      NLSUtil.getBundle(TableMsg.class.getName(), pageInfo.getServletRequest());

    // handle the define column using events here
    if ("defineUsing".equals(event))
    {
      // Submitting first records the define-using choice before the general page is redrawn.
      onSubmitForm(pageInfo, errors);
      page = "/database/schema/table/generalPage";

    }
    else if ("displayLobButton".equals(event) || "xmlSchemaSelected"
      .equals(event) || "displaySchemaLobButton"
      .equals(event))
    {
      page = xmlTypeHelper.processXmlTypeSubmitForm(this, pageInfo, errors);
    }
    else if ("parse_schema".equals(event))
    {
      page = xmlTypeHelper.processParseXmlSchemaEvent(this, pageInfo, errors);
    }
    // handle the default lob parameters button here
    else if ("defaultLobAttrs".equals(event))
    {
      onSubmitForm(pageInfo, errors);
      // delete the, lobSegment session object
      removeCachedObject(pageInfo, LOB_SEG_BEAN);
      request.setAttribute("lobSegment", getDefaultLOBSegmentBean(pageInfo));
      page = "/database/schema/table/defaultLobStoragePage";
    }
    // handle the InsertColumn button here
    // Insert should be available only for new column.
    else if ("insertColumn".equals(event))
    {
      onSubmitForm(pageInfo, errors);
      // Rows can only be inserted at a new, unsaved column. Errors are reused to carry the info
      // message.
      if (!getUIBean(pageInfo).isSelectedColumnNew())
      {
        // error "No insert allowed for columns that are not top level"
        String infoText = tblRb.getString("CANT_INSERT_BEFORE_ORIGINAL_ROW");
        errors.put("titleText", tblRb.getString("INFORMATION_MESSAGE"));
        errors.put("mainText", infoText);
        request.setAttribute("info", errors);
        page = "/database/schema/table/generalPage";
      }
      else
      {
        getUIBean(pageInfo).insertRowAt(getUIBean(pageInfo).getSelectedIndex());
        // abstract data type column
        if (getUIBean(pageInfo)
          .getInsertColumnType() == 5)
        {
          String schema = getTableBean(pageInfo).getSearchSchemaName();
          if (schema == null || schema.equals(""))
          {
            schema = getTableBean(pageInfo).getDefaultUser(pageInfo);
          }
          getTableBean(pageInfo).setSearchSchemaName(schema);
          getTableBean(pageInfo).resetSchemaObjectDataSource();

          // The page to send the request to.
          getTableBean(pageInfo).setSelectedIndexADP(0);
          page = "/database/schema/table/abstTypePage";
        }
        else
        {
          // other wise stay on the general page
          page = "/database/schema/table/generalPage";
        }
      }
    }
    else if("encryptionOptions".equals(event)) 
    {
      if (cat.isDebugEnabled())
        cat.debug("jsmith :: encryption option page ");
      
      TableColumns tableColumnsBean = getTableColumnsBean(pageInfo);
      request.setAttribute("tableColumnsBean",tableColumnsBean); 
      Table table = getTableBean(pageInfo);
      request.setAttribute("tableBean",table);
      // Any wallet status other than "OPEN" shows the wallet message page. A null status throws a
      // NullPointerException.
      if( !(table.getWalletStatus()).equals("OPEN"))
      {
        request.setAttribute("pageHeader",getEncryptHeader(pageInfo));
        request.setAttribute("pageTitle",getEncryptHeader(pageInfo));
        
        String otype = request.getParameter("otype");
        String oname = request.getParameter("oname");
        String sname = request.getParameter("sname");
        if(otype != null)
          request.setAttribute("otype",otype);
        else
          request.setAttribute("otype","");
        
        if(oname != null)
          request.setAttribute("oname",oname);
        else
          request.setAttribute("oname","");
        
        if(sname != null)
          request.setAttribute("sname",sname);
        else
          request.setAttribute("sname","");  
        if (cat.isDebugEnabled())
        {
          cat.debug("jsmith :: inside if wallet not open ");
          cat.debug("jsmith :: otype : oname : sname  ::"+otype+" : "+oname+" : "+sname);
        }
         // send the URL for the link on TDE page
         String target = request.getParameter("target");
         String type = request.getParameter("type");
         String tdeURL = request.getContextPath() 
                                + "/console/database/security/tde/?event=tdemain"
                                + "&target="
                                + target
                                + "&type=" 
                                + type;     
        EMConnection conn = this.getDBConnection(pageInfo);
        if(conn != null) {
          // From 12.1 the link goes to the faces TDE home page, and the cme target and type are
          // preferred when both are non-empty.
          if (conn.isVersionEqualOrHigher("12.1")) {
            String cmeTarget = request.getParameter("cmeTarget");
            String cmeType = request.getParameter("cmeType");
            if (cmeTarget != null && !cmeTarget.isEmpty() && cmeType != null && !cmeType.isEmpty()) {
              target = cmeTarget;
              type = cmeType;
            }
            tdeURL = request.getContextPath() 
                          + "/faces/db-data-security-tde-home"
                          + "?type=" + type 
                          + "&target=" + target;
          }
        }
        request.setAttribute("tdeURL",tdeURL);
        page = "/database/schema/table/walletMsg";
      }
      else 
      {
        if (cat.isDebugEnabled())
          cat.debug("jsmith :: inside else if the wallet is open ");
        request.setAttribute("pageHeader",getEncryptHeader(pageInfo));
        request.setAttribute("event","encryptionOptions");
        request.setAttribute("pageTitle",getEncryptHeader(pageInfo));
        page = "/database/schema/table/EO";
      }
      if (cat.isDebugEnabled())
        cat.debug("jsmith :: encryption option page : page "+page);

      // The form is submitted after the page is chosen, so the submit does not affect which page
      // is shown.
      onSubmitForm(pageInfo, errors);
    }
    // handle the StorageAttributes button here
    else if ("attributes".equals(event))
    {
      onSubmitForm(pageInfo, errors);

      // The page to send the request to.
      page = "/database/schema/table/attrDefaultPage";

      if (getUIBean(pageInfo).isLobtype())
      {
        // in order to get the attrDefaultPage.jsp working on this request
        // attributes need to be set from the controller of this page.
        setLOBBeanForAdvanceAttrib(pageInfo);
      }
      else if (getUIBean(pageInfo).isSpatialtype())
      {
        TableSpatial spatial = getSpatialBean(pageInfo);
        Table table = getTableBean(pageInfo);
        request.setAttribute("spatial", spatial);
        TableSpatialAttributes spatialAttr =
          (TableSpatialAttributes)spatial.getCurrentAttributes();
        if (spatialAttr != null)
        {
          // Mode 2 opens the spatial attributes in view mode.
          if (table.getMode() == 2)
          {
            spatialAttr.setSpatialColViewMode(true);
          }

          if (spatialAttr.isIndexExisting() && !spatialAttr.isSpatialColinViewMode())
          {
            String infoText = tblRb.getString("INDEX_EXISTS_ON_THIS_SPATIAL_COLUMN");
            errors.put("titleText", tblRb.getString("INFORMATION_MESSAGE"));
            errors.put("mainText", infoText);
            request.setAttribute("info", errors);
          }
          // dimensions of a geodetic column can't be edited
          else if (spatial.getIsGeodetic() && !spatialAttr.isSpatialColinViewMode())
          {
            String infoText =
              tblRb.getString("GEODETIC_SPATIAL_COLUMN_DIMS_NONEDITABLE");
            errors.put("titleText", tblRb.getString("INFORMATION_MESSAGE"));
            errors.put("mainText", infoText);
            request.setAttribute("info", errors);
          }
          //Cache the cloned spatial attributes object
          TableSpatialAttributes spatialAttrCl =
            (TableSpatialAttributes)spatialAttr.clone();
          spatialAttrCl.setIndexExists(spatialAttr.isIndexExisting());
          spatialAttrCl.setSpatialColViewMode(spatialAttr.isSpatialColinViewMode());
          setCachedObject(pageInfo, SPATIAL_CANCEL_ATTR, spatialAttrCl);
        }
        page = "/database/schema/table/attrDefaultPage";
      }
    }
    // handle the add columns transcient button here.
    else if ("addCols".equals(event))
    {

      onSubmitForm(pageInfo, errors);
      // we're going to try to keep the selected index the same unless we
      // have to change it to keep the selected row in the table.
      int selectedIndex = getUIBean(pageInfo).getSelectedIndex();
      int startIndexBefore = getUIBean(pageInfo).getStartIndex();
      getUIBean(pageInfo).addRows(NUM_NEW_COLUMNS);
      int startIndexAfter = getUIBean(pageInfo).getStartIndex();

      // If adding rows moved the visible window, the selection moves to the first visible row so
      // that it stays on screen.
      if (startIndexAfter != startIndexBefore)
      {
        getUIBean(pageInfo).setSelectedIndex(startIndexAfter - 1);
      }
      else
      {
        getUIBean(pageInfo).setSelectedIndex(selectedIndex);
      }

      page = "/database/schema/table/generalPage";
    }
    // handle the delete column button here.
    else if ("deleteCol".equals(event))
    {
      onSubmitForm(pageInfo, errors);
      int selectedIndex = getSelectedColumnIndex(pageInfo);

      // When editing on a database older than 8.1, existing columns cannot be dropped. The
      // selected row is counted on the page shown: getColumnAt gets the page's start added here,
      // removeRowAt adds it itself. A missing selection (-1) is not checked.
      if (getTableBean(pageInfo).isEditing() && !getTableBean(pageInfo).isVersionEqualOrHigher81() && !(getTableBean(pageInfo).getTableColumns().getColumnAt(selectedIndex + getUIBean(pageInfo).getStartIndex() - 1)).getNew())
      {
        errors.put("titleText", rb.getString("ERRORS"));
        errors.put("mainText", tblRb.getString("COL_DROP_ERR"));
        request.setAttribute("errors", errors);
      }
      else
      {
        getUIBean(pageInfo).removeRowAt(selectedIndex);
      }
      page = "/database/schema/table/generalPage";
    }

    return page;
  }

  /**
   * handle all buttons occurring on the abstract data type page
   * @param event the event that occurred on the general page.
   * @param pageInfo The page info object
   * @param errors A hashtable of errors.
   * @return Something not null if we can handle the event, otherwise null.
   * The returned value if not not null is the name of the page that should be forwarded to.
   * It is a page belonging to this controller.
   */
  private String handleAbstractDataTypePage(String event, PageInfo pageInfo,
                                            Hashtable errors)
  {
    String page = null;
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb =
      NLSUtil.getBundle(DBObjectMsg.class.getName(), pageInfo.getServletRequest());

    ResourceBundle tblRb =
      NLSUtil.getBundle(TableMsg.class.getName(), pageInfo.getServletRequest());

    // handle the cancel button here
    if ("abstCancel".equals(event))
    {
      // on cancel remove the row inserted for the abstract data type
      getUIBean(pageInfo).removeRowAt(getUIBean(pageInfo).getSelectedIndex());

      page = "/database/schema/table/generalPage";
    }
    // handle the OK button here
    else if ("abstOK".equals(event))
    {
      // set onsubmitform
      onSubmitForm(pageInfo, errors);
      
      // get the name of the selected object and add to table bean
      SchemaObjectUIDataSource searchDS =
        getTableBean(pageInfo).getSchemaObjectUIDataSourceAbstractDT();

      // get the request parameter for index of selected row
      String selected =
        request.getParameter("schemaObjectUIDataSourceAbstractDT:selected");

      String columnName = request.getParameter("attrName");

      int abstSelIndex = -1;
      int columnSelIndex = -1;

      if (selected != null)
      {
        // A missing selection stays -1, which reports the error below.
        abstSelIndex = Integer.parseInt(selected);
      }

      // no abstract type selected
      if (abstSelIndex == -1)
      {
        errors
          .put("schemaObjectUIDataSourceAbstractDT", tblRb
            .getString("NO_ABSTRACT_TYPE_ERROR"));
      }

      // check for name
      if (columnName == null || columnName.trim().length() == 0)
      {
        errors.put("attrName", rb.getString("NO_NAME_ERROR"));
      }

      // check if any errors are there
      if (!errors.isEmpty())
      {

        // bring abstract page
        // set error and add to the request
        errors.put("titleText", rb.getString("VALIDATION_ERROR"));
        request.setAttribute("errorsAbstPage", errors);
        // send it back to the ABST page --- no changes made to anything.
        page = "/database/schema/table/abstTypePage";
      }
      else
      {
        // the index of the selected column will now be added with the offset of the first row
        Table bean = getTableBean(pageInfo);
        // The selection is relative to the visible page. Example: row 2 with the first visible row
        // at 10 reads row 12 of the search results.
        int offset =
          bean.getSchemaObjectUIDataSourceAbstractDT().getIndexOfFirstVisibleRow();
        columnSelIndex = getUIBean(pageInfo).getSelectedIndex();
        // put the scema/object/datatype into table bean.
        String resultObject =
          (String)searchDS.getDataAt(abstSelIndex + offset,
                                     2);
        // The name goes into cell 0 and the type into cell 1 of the currently selected row, which
        // is the row that insertColumn added.
        int selectedIndex = getUIBean(pageInfo).getSelectedIndex();
        getUIBean(pageInfo)
          .setDataAt(selectedIndex,
                     0,
                     columnName); // set attribute name
        getUIBean(pageInfo)
          .setDataAt(selectedIndex, 1, resultObject); // set datatype

        // if the type is nested table, send a need to specify a name message
        TableColumnDataSource colBean = getUIBean(pageInfo);
        if (colBean.isNestedType(columnSelIndex))
        {
          errors.put("titleText", tblRb.getString("INFORMATION_MESSAGE"));
          errors.put("mainText", tblRb.getString("NESTED_TABLE_NAME_MUST_BE_SPECIFY"));
          request.setAttribute("info", errors);
        }
        // set the destination to the generalPage
        page = "/database/schema/table/generalPage";
      }

    }
    // handle the seach button here
    else if ("searchObjectAbstractPage".equals(event))
    {
      // call onSetForm
      onSubmitForm(pageInfo, errors);
      String schema = request.getParameter("searchSchemaName");
      String object = request.getParameter("searchObjectName");
      // add this to the table bean in order for the search to work
      Table bean = getTableBean(pageInfo);
      bean.setSearchSchemaName(schema);
      bean.setSearchObjectName(object);
      // once all this values are added reset the schemaobjectUIDS
      bean.resetSchemaObjectDS();

      // set page number one.
      bean.setShowSearchResults(true);
      bean.setSelectedIndexADP(0);
      page = "/database/schema/table/abstTypePage";

    }
    // Handle Change Schema Search criteria button here.
    else if ("changeSchemaSearchCriteriaABS".equals(event))
    {
      onSubmitForm(pageInfo, errors);
      getTableBean(pageInfo).resetSchemaDataSource();
      request.setAttribute("selectSearchSchemaDestination",
                           TableGeneralController.SEARCH_SCHEMA_LOV);
      page = "/database/schema/table/selectSearchSchemaPage";
    }

    return page;
  }

  private String handleEncryptionOptionsPage(String event, PageInfo pageInfo,
                                             Hashtable errors)
  {
    if (cat.isDebugEnabled())
    {
      cat.debug(" handleEncryptionOptionsPage ::: IN ");
    }

    String page = null;
    HttpServletRequest request = pageInfo.getServletRequest();
    // The value read here is discarded.
    request.getParameter("pageName");

    if ("encryCancel".equals(event))
    {
      page = "/database/schema/table/generalPage";
      getUIBean(pageInfo);
    }
    if ("encryOK".equals(event))
    {
      onSubmitForm(pageInfo, errors);

      // validation
      TableColumnDataSource colBean = getUIBean(pageInfo);
      if (colBean.getSelectedColumnType() == 7)
      {
        TableColumns column = getTableColumnsBean(pageInfo);
        OneTableColumnAttributes colAttrs =
          column.getColumnAt(colBean.getSelectedIndex());
        if (colAttrs.getXmlTypeAttribs().isOneSchema())
        {
          column
            .validateXmlTypeTableAttributes(errors,
                                            getTableBean(pageInfo),
                                            colAttrs.getXmlTypeAttribs());
        }
      }

      // Validation errors send the user to the attributes page, not back to the encryption page.
      // With no errors, page stays null on encryOK.
      if (errors != null && !errors.isEmpty())
      {
        request.setAttribute("errorsEncryptPage", errors);
        page = "/database/schema/table/attrDefaultPage";
      }
    }

    if (cat.isDebugEnabled())
    {
      cat.debug("jsmith :: handleEncryptionOptionsPage ::: OUT " + page);
    }
    return page;
  }

  /**
   * handle all buttons occurring on the advanced attributes page
   * @param event the event that occurred on the general page.
   * @param pageInfo The page info object
   * @param errors A hashtable of errors.
   * @return Something not null if we can handle the event, otherwise null.
   * The returned value if not not null is the name of the page that should be forwarded to.
   * It is a page belonging to this controller.
   */
  private String handleAdvancedAttrsPage(String event, PageInfo pageInfo,
                                         Hashtable errors)
  {
    String page = null;
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");

    // handle the ATTR Cancel button here
    if ("attrCancel".equals(event))
    {
      page = "/database/schema/table/generalPage";
      TableColumnDataSource colBean = getUIBean(pageInfo);
      if (colBean.isSpatialtype())
      {
        // The column name is copied back before the cached snapshot is restored. Failures during
        // the restore are swallowed.
        setSpatialColumn(pageInfo);
        // Retrieve the cached cloned spatial attributes object and set the cloned object as the current spatial attribute of the TableSpatial object
        try
        {
          TableSpatial spatialBean = getSpatialBean(pageInfo);
          TableSpatialAttributes spatialAttr =
            (TableSpatialAttributes)getCachedObject(pageInfo, SPATIAL_CANCEL_ATTR);
          spatialBean.setCurrentAttributes(spatialAttr);

        }
        catch (Exception e)
        {
        }
      }
    }
    // handle the OK button here
    else if ("attrOK".equals(event))
    {
      onSubmitForm(pageInfo, errors);

      // validation
      TableColumnDataSource colBean = getUIBean(pageInfo);
      if (colBean.getSelectedColumnType() == 7)
      {
        TableColumns column = getTableColumnsBean(pageInfo);
        OneTableColumnAttributes colAttrs =
          column.getColumnAt(colBean.getSelectedIndex());
        if (colAttrs.getXmlTypeAttribs().isOneSchema())
        {
          column
            .validateXmlTypeTableAttributes(errors,
                                            getTableBean(pageInfo),
                                            colAttrs.getXmlTypeAttribs());
        }
      }

      if (errors != null && !errors.isEmpty())
      {
        request.setAttribute("errorsAttrDefPage", errors);
        page = "/database/schema/table/attrDefaultPage";
      }
      else
      {
        if (colBean.isSpatialtype())
        {
          // the spatial column name.
          page = "/database/schema/table/generalPage";
          // setSpatialColumn does not add to errors, so this second check sees the same, already
          // empty, table.
          setSpatialColumn(pageInfo);
          if (errors != null && !errors.isEmpty())
          {
            request.setAttribute("errorsAttrDefPage", errors);
            page = "/database/schema/table/attrDefaultPage";
          }
        }
        else
        {
          page = "/database/schema/table/generalPage";
        }
      }
    }
    else if ("change_srid".equals(event))
    {
      page = "/database/schema/utilities/spatialSRIDs";
      // clear the sessions first.
      removeCachedObject(pageInfo, "sridTableDS");
      String url = request.getContextPath() + "/console/database/schema/table";
      Hashtable props = new Hashtable();
      props.put("target", request.getParameter("target"));
      props.put("type", request.getParameter("type"));
      props.put("otype", request.getParameter("otype"));
      props.put("pageName", "/database/schema/utilities/spatialSRIDs");
      String fullURL = URLUtil.getURL(url, props);
      //Note: do not add the "javascript:" prefix in forEnterHandling value. It is already taken care of in jsp page.
      request.setAttribute("forEnterHandling", fullURL);
    }
    else if ("srid_reset".equals(event))
    {
      onSubmitForm(pageInfo, errors);
      // Resetting uses SRID "0", and tolerance and dimensions are defaulted for that SRID.
      String def_srid = "0";
      page = "/database/schema/table/attrDefaultPage";

      TableSpatial spatialBean = getSpatialBean(pageInfo);
      Table table = getTableBean(pageInfo);
      EMConnection conn = table.getEMConnection();
      spatialBean.setSrid(def_srid, errors);

      spatialBean.setCoordinateSystemSQL(conn);
      spatialBean.setDefaultTolerance(def_srid, conn);
      spatialBean.setDefaultDimensions(def_srid, conn);
    }
    else if ("dim_add".equals(event))
    {
      // Next render the Add dimensions table.
      onSubmitForm(pageInfo, errors);

      if (errors != null && !errors.isEmpty())
      {
        request.setAttribute("errorsAttrDefPage", errors);
      }
      page = "/database/schema/table/attrDefaultPage";

      TableSpatial spatial = getSpatialBean(pageInfo);
      Table table = getTableBean(pageInfo);
      EMConnection conn = table.getEMConnection();

      spatial.addDimension(conn);

      //Remove this session object so that the spadimds gets initialized again
      removeCachedObject(pageInfo, "spadimTableDS");
    }
    else if ("dim_remove".equals(event))
    {
      onSubmitForm(pageInfo, errors);
      page = "/database/schema/table/attrDefaultPage";
      TableSpatial spatial = getSpatialBean(pageInfo);
      // If nothing is selected, -1 is passed to removeDimension.
      int indexOfDimension = getSelectedIndex(pageInfo);
      spatial.removeDimension(indexOfDimension);
      //Remove this session object so that the spadimds gets initialized again
      removeCachedObject(pageInfo, "spadimTableDS");
    }
    else if ("/database/schema/table/attrDefaultPage".equals(pageName)
             && "changeTablespace".equals(event))
    {
      onSubmitForm(pageInfo, errors);
      request.setAttribute("lobSegment", getLOBSegmentBean(pageInfo));

      page = "/database/schema/table/attrDefaultPage";

    }
    else if ("/database/schema/table/attrDefaultPage".equals(pageName)
             && "changeLobStorageType".equals(event))
    {
      onSubmitForm(pageInfo, errors);
      request.setAttribute("lobSegment", getLOBSegmentBean(pageInfo));
      page = "/database/schema/table/attrDefaultPage";
    }

    return page;
  }

  /**
   * Gets the index of the selected spatial dimension
   */
  protected int getSelectedIndex(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    int index = -1;
    String selectedIndex =
      request.getParameter("spatialDimensionTableUI:selected");
    if (selectedIndex != null)
    {
      index = Integer.parseInt(selectedIndex);
    }
    return index;
  }

  /**
   * handle all buttons occurring on the srid-reselect page
   * @param event the event that occurred.
   * @param pageInfo The page info object
   * @param errors A hashtable of errors.
   * @return Something not null if we can handle the event, otherwise null.
   * The returned value if not not null is the name of the page that should be forwarded to.
   * It is a page belonging to this controller.
   */
  private String handleSRIDPage(String event, PageInfo pageInfo, Hashtable errors)
  {
    String page = null;
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");

    //In case of change of SRID event, post the modified SRID to the spatial bean
    if ("srid_change_submit".equals(event))
    {
      page = "/database/schema/table/attrDefaultPage";
      removeCachedObject(pageInfo, "spadimTableDS");
    }
    else if ("search_srid".equals(event) || "change_srid".equals(event))
    {
      page = "/database/schema/utilities/spatialSRIDs";
    }

    // This runs after the page is chosen, so a missing pageName returns null even for the SRID
    // events.
    if (pageName == null)
      return null;

    // handle the SRID page specific events here
    if (pageName.equals("/database/schema/utilities/spatialSRIDs"))
    {
      // get the EMConnection object
      Table table = getTableBean(pageInfo);
      EMConnection conn = table.getEMConnection();

      TableSpatial spatialBean = getSpatialBean(pageInfo);
      if ("search_srid".equals(event) || "change_srid".equals(event))
      {
        String strCSKey = request.getParameter("cs_key");
        // set the criteria...if the spatial bean time out, the criteria is saved
        spatialBean.setSpatialCskey(strCSKey);
        // now check for the criteria keys...if criteria is not there, retrieve from the session the sridTableDS
        SRIDTableDS sridTableDS = null;
        // A blank key reuses the full SRID list from the session, or fetches it, instead of
        // running a search.
        if (strCSKey == null || strCSKey.trim().length() == 0)
        {
          sridTableDS =
            (SRIDTableDS)getCachedObject(pageInfo, "allSridTableDS");
          if (sridTableDS == null)
          {
            sridTableDS = spatialBean.getAllSRIDsDS();
          }
        }
        if (sridTableDS == null)
        {
          sridTableDS =
            spatialBean.generateSRIDTableDS(strCSKey, errors, conn, request);
        }

        if (sridTableDS != null)
        {
          // we need to cache it to the session so that sort can access it from there.
          if (strCSKey == null || strCSKey.trim().length() == 0)
            setCachedObject(pageInfo, "allSridTableDS", sridTableDS);

          setCachedObject(pageInfo, "sridTableDS", sridTableDS);
        }
      }
      // Every request that reaches this point is submitted, including events that no other handler
      // claimed.
      onSubmitForm(pageInfo, errors);

      if (errors != null && !errors.isEmpty())
      {
        request.setAttribute("errorsAttrDefPage", errors);
      }

    }
    else
    {
      onSubmitForm(pageInfo, errors);

      if (errors != null && !errors.isEmpty())
      {
        request.setAttribute("errorsAttrDefPage", errors);
      }
    }

    return page;
  }

  /**
   * handle all buttons occurring on the default attributes lob page
   * @param event the event that occurred.
   * @param pageInfo The page info object
   * @param errors A hashtable of errors.
   * @return Something not null if we can handle the event, otherwise null.
   * The returned value if not not null is the name of the page that should be forwarded to.
   * It is a page belonging to this controller.
   */
  private String handleDefaultLOBAttrsPage(String event, PageInfo pageInfo,
                                           Hashtable errors)
  {
    String page = null;
    HttpServletRequest request = pageInfo.getServletRequest();
    String pageName = request.getParameter("pageName");

    // handle the DEFAULT ATTR Cancel button here
    if ("defaultAttrCancel".equals(event))
    {
      page = "/database/schema/table/generalPage";
    }
    // handle the DEFAULT ATTR OK button here
    else if ("defaultAttrOK".equals(event))
    {
      onSubmitForm(pageInfo, errors);

      // make sure the default lob segment bean is cached
      getDefaultLOBSegmentBean(pageInfo);

      if (getTableColumnsBean(pageInfo) != null)
        getTableColumnsBean(pageInfo).saveLobDefaults();

      page = "/database/schema/table/generalPage";
    }
    // this event is handled the same way as change columns events
    else if ("/database/schema/table/defaultLobStoragePage".equals(pageName)
             && "changeTablespace".equals(event))
    {
      onSubmitForm(pageInfo, errors);
      request.setAttribute("lobSegment", getDefaultLOBSegmentBean(pageInfo));
      page = "/database/schema/table/defaultLobStoragePage";
    }
    else if ("/database/schema/table/defaultLobStoragePage".equals(pageName)
             && "changeLobStorageType".equals(event))
    {
      onSubmitForm(pageInfo, errors);
      request.setAttribute("lobSegment", getDefaultLOBSegmentBean(pageInfo));
      page = "/database/schema/table/defaultLobStoragePage";
    }

    return page;
  }

  public TableController getTableController()
  {
    return (TableController)getMainController();
  }

  /**
  * called to set the page forward.
  */
  protected void setPageForward(PageInfo pageInfo, PageForward pageFwd)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.setAttribute("fwdRqd", pageFwd);
  }

  /**
   * Builds the spatial dimension table data source and caches it.
   */
  private SpatialDimensionTableDS getSpatialDimensionDS(PageInfo pageInfo,
                                                        TableSpatial spatial,
                                                        boolean viewMode)
  {
    SpatialDimensionTableDS sdTableDS = null;
    HttpServletRequest request = pageInfo.getServletRequest();
    TableSpatialAttributes tsa =
      (TableSpatialAttributes)spatial.getCurrentAttributes();
    // The current attributes must be present; this has no null check.
    SpatialDimensionsList sdl = tsa.getSpatialDimensions();
    String cancelUrl = request.getParameter("cancelURL");
    String target = request.getParameter("target");
    String type = request.getParameter("type");
    Table table = getTableBean(pageInfo);
    boolean isEditing = table.isEditing();
    String sname = null;
    String oname = null;
    // When editing, the name comes from the table. When creating, it comes from the request
    // parameters and then falls back to request attributes.
    if (isEditing)
    {
      sname = table.getSchemaName();
      oname = table.getTableName();
    }
    if (table.isCreating())
    {
      sname = request.getParameter("sname");
      if (sname == null)
        sname = (String)request.getAttribute("sname");
      oname = request.getParameter("oname");
      if (oname == null)
        oname = (String)request.getAttribute("oname");
    }
    boolean indexExists = tsa.isIndexExisting();
    boolean tableSpatialViewMode = table.getMode() == 2;
    sdTableDS =
        new SpatialDimensionTableDS(sdl, viewMode, NLSUtil.getClientLocale(request),
                                    cancelUrl, target, type, request.getContextPath(),
                                    isEditing, sname, oname, indexExists,
                                    tableSpatialViewMode);
    setCachedObject(pageInfo, "spadimTableDS", sdTableDS);
    return sdTableDS;
  }

  /**
   * This is called when the sort event occurs on a table data source
   * @param pageInfo The page info object
   * @return The name of the page to forward to.
   */
  protected String handleSort(PageInfo pageInfo) throws ServletException, IOException
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.getParameter("pageName");
    request.getParameter("source");
    String value = request.getParameter("value");

    SRIDTableDS sridDS =
      (SRIDTableDS)getCachedObject(pageInfo, "sridTableDS");
    if (sridDS == null)
    {
      TableSpatial spatial = getSpatialBean(pageInfo);
      sridDS = getSRIDTableDS(pageInfo, spatial);
    }

    // SRID sort.
    int colIdx = Integer.parseInt(value);
    sridDS.sort(colIdx, true);
    return request.getParameter("pageName");
  }

  private SRIDTableDS getSRIDTableDS(PageInfo pageInfo, TableSpatial spatial)
  {
    SRIDTableDS sridTableDS = null;
    String strCSKey = pageInfo.getServletRequest().getParameter("cs_key");
    Table table = getTableBean(pageInfo);
    // The spatial bean is looked up again here; the spatial argument is used only for a new
    // search.
    TableSpatial spatialBean = getSpatialBean(pageInfo);
    EMConnection conn = table.getEMConnection();
    Hashtable errors = new Hashtable();
    if (strCSKey == null || strCSKey.trim().length() == 0)
    {
      HttpServletRequest request = pageInfo.getServletRequest();
      String event = request.getParameter("event");
      // see from which event this call has come. If not from search SRID then it must be from sort or goto.
      if ("sort".equals(event) || "goto".equals(event))
      {
        sridTableDS =
          (SRIDTableDS)getCachedObject(pageInfo, "sridTableDS");
      }
      // if sridTableDS is still null, then retrieve it from the session. 
      if (sridTableDS == null)
      {
        sridTableDS =
          (SRIDTableDS)getCachedObject(pageInfo, "allSridTableDS");
        if (sridTableDS == null && spatialBean != null)
        {
          sridTableDS = spatialBean.getAllSRIDsDS();
        }
      }
    }
    if (sridTableDS == null)
    {
      sridTableDS =
        spatial.generateSRIDTableDS(strCSKey, errors, conn, pageInfo.getServletRequest());
      if (sridTableDS != null)
      {
        // we need to cache it to the session so that sort can access it from there.
        if (strCSKey == null || strCSKey.trim().length() == 0)
          setCachedObject(pageInfo, "allSridTableDS", sridTableDS);
        setCachedObject(pageInfo, "sridTableDS", sridTableDS);
      }
    }
    return sridTableDS;
  }

  /**
   * get the spatial bean and set the spatial column name
   * after modification from spatialcolumn text field.
   */
  private void setSpatialColumn(PageInfo pageInfo)
  {
    TableSpatial spatial = getSpatialBean(pageInfo);
    String spatialColName = spatial.getSpatialColumnName();
    Table table = getTableBean(pageInfo);
    TableColumns tableCols = table.getTableColumns();
    TableColumnsAttributes tableColsAttr =
      (TableColumnsAttributes)tableCols.getCurrentAttributes();
    // The name goes into whichever column the columns attributes currently mark as selected.
    int selectedIndex = tableColsAttr.getSelectedIndex();
    OneTableColumnAttributes otca = tableColsAttr.getColumnAt(selectedIndex);
    otca.setColumnName(spatialColName);
  }

  EMConnection getDBConnection(PageInfo pageInfo)
  {
    TableController tblController = getTableController();
    return tblController.getDBConnection(pageInfo);
  }

  public class ProcessingCode
  {
    private Locale locale = null;
    private EMConnection conn = null;
    private TableSpatial spatialBean = null;
    private SRIDTableDS sridTableDS = null;
    private TableGeneralController callerRef = null;

    public void setLocale(Locale loc)
    {
      this.locale = loc;
    }

    public void setSRIDTableDS(SRIDTableDS allSrids)
    {
      this.sridTableDS = allSrids;
    }

    public void setEMConnection(EMConnection con)
    {
      this.conn = con;
    }

    public void setTableSpatial(TableSpatial spatial)
    {
      this.spatialBean = spatial;
    }

    public void setTableGeneralController(TableGeneralController tgc)
    {
      this.callerRef = tgc;
    }

    public void getAllSRIDs() throws ServletException, IOException
    {
      // The list is fetched only once. Later calls keep the existing list.
      if (sridTableDS == null)
        sridTableDS =
          spatialBean.generateSRIDTableDS(null, new Hashtable(), conn, locale);
    }
  }

  private void setRequestAttributeForSpatial(PageInfo pageInfo)
  {
    TableSpatial spatial = getSpatialBean(pageInfo);
    HttpServletRequest request = pageInfo.getServletRequest();
    request.setAttribute("dimensionTableUI", new SpatialDimensionTableDS());
    Table table = getTableBean(pageInfo);
    table.getEMConnection();
    //set up the SpatialBean on the request
    String tolerance = spatial.getTolerance();
    long srid = spatial.getSrid();
    String coos = spatial.getCoordinateSystem();
    int noOfDimensions = spatial.getNoOfDimensions();
    request.setAttribute("tolerance", tolerance + "");
    request.setAttribute("srid", srid + "");
    request.setAttribute("coordinateSystem", coos);
    // Example: 3 dimensions gives "3Dim".
    request.setAttribute("addDimension", noOfDimensions + "Dim");
    request.setAttribute("dimensionTableUI",
                         getSpatialDimensionDS(pageInfo, spatial, spatial.getIsGeodetic()));
    String url = request.getContextPath() + "/console/database/schema/table";
    Hashtable props = new Hashtable();
    props.put("event", "change_srid");
    props.put("target", request.getParameter("target"));
    props.put("type", request.getParameter("type"));
    props.put("otype", request.getParameter("otype"));
    String fullURL = URLUtil.getURL(url, props);
    request.setAttribute("change_srid_url",
                         "javascript:window.open('" + fullURL + "','search1','width=500,height=700,scrollbars=yes')");
  }

  private void fwdTDEPage(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String url = new String();
    
    // send the URL for the link on TDE page
    String target = request.getParameter("target");
    String type = request.getParameter("type");
    url = request.getContextPath() 
                              + "/console/database/security/tde/?event=tdemain"
                              + "&target="
                              + target
                              + "&type=" 
                              + type;
    
    EMConnection conn = this.getDBConnection(pageInfo);
    if(conn != null) {
      if (conn.isVersionEqualOrHigher("12.1")) {
        String cmeTarget = request.getParameter("cmeTarget");
        String cmeType = request.getParameter("cmeType");
        if (cmeTarget != null && !cmeTarget.isEmpty() && cmeType != null && !cmeType.isEmpty()) {
          target = cmeTarget;
          type = cmeType;
        }
        url = request.getContextPath() 
                      + "/faces/db-data-security-tde-home"
                      + "?type=" + type 
                      + "&target=" + target;
      }
    }
    setPageForward(pageInfo, new PageForward(url, true));
  }

  private String handleWalletMsgPage(String event, PageInfo pageInfo, Hashtable errors)
  {
    String page = null;
     pageInfo.getServletRequest();

      // Returns to the general page unconditionally, restoring the spatial cancel snapshot the
      // same way attrCancel does.
      page = "/database/schema/table/generalPage";

      TableColumnDataSource colBean = getUIBean(pageInfo);
      if (colBean.isSpatialtype())
      {
        setSpatialColumn(pageInfo);
        // Retrieve the cached cloned spatial attributes object and set the cloned object as the current spatial attribute of the TableSpatial object
        try
        {
          TableSpatial spatialBean = getSpatialBean(pageInfo);
          TableSpatialAttributes spatialAttr =
            (TableSpatialAttributes)getCachedObject(pageInfo, SPATIAL_CANCEL_ATTR);
          spatialBean.setCurrentAttributes(spatialAttr);

        }
        catch (Exception e)
        {
        }
      }

    return page;
  }
  
   private String getEncryptHeader(PageInfo pageInfo)
   {
    pageInfo.getFileName();

    String header = null;
    new String("null");

    ResourceBundle.getBundle(DBObjectMsg.class.getName(), NLSUtil
        .getClientLocale(pageInfo.
          getServletRequest()));

    ResourceBundle aqRb = null;
    aqRb =
      ResourceBundle.getBundle(TableMsg.class.getName(), NLSUtil
        .getClientLocale(pageInfo.
          getServletRequest()));
    header = aqRb.getString("ENCRYPT_HEADER");

    // The table name is appended only when the wallet is "OPEN" and the mode is not 0.
    if (getTableBean(pageInfo).getWalletStatus().equals("OPEN") &&
        (getTableBean(pageInfo).getMode()) != 0)
    {
      header = header + " : " + getTableBean(pageInfo).getName();
    }

    return header;
  } 

  void setLOBBeanForAdvanceAttrib(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    // delete the, lobSegment session object
    removeCachedObject(pageInfo, LOB_SEG_BEAN);
    request.setAttribute("lobSegment", getLOBSegmentBean(pageInfo));
  }

}
