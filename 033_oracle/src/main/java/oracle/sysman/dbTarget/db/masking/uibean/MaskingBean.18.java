package oracle.sysman.dbTarget.db.masking.uibean;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.rsc.dm.DataMaskingMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.RenderingItemList;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMDBUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;
import oracle.sysman.emo.trb.eng.TREngGenerationListener;

/**
 * Builds the column rows for one mask group and the other columns of the same parent table that
 * can be added to it. It passes itself to each masking rule it creates as the generation listener.
 */
public class MaskingBean implements TREngGenerationListener
{
    private EMConnection               m_targetConn;

    private HttpServletRequest         m_request;
    private ServletContext             m_context;
    private Locale                     m_locale;

    private RenderingItemList          m_selectedColumns;

    private String                     m_currParentOwner;
    private String                     m_currParentTable;

    private HashMap                    m_ruleMap;

    private String                     m_maskGroup             = null;
    private String                     m_maskGroupFormat       = "FORMAT_TYPE_UNKNOWN";
    private GenDataObjectList          m_maskGroupAddColumns   = null;
    private String                     m_maskGroupTable        = null;
    private String                     m_maskGroupShuffle      = null;

    private GenDataObjectList          m_maskGroupColumns;
    private GenDataObjectList          m_maskTableColumns;
    private GenDataObjectList          m_maskGroupColumnsAdded;
    private GenDataObjectList          m_maskGroupColumnsRemoved;

    /**
     * Reads column metadata from a row at fixed positions: data type, size, precision, scale and
     * character length. When columnInFirstElement is true, every position moves up by one. Any
     * failure yields an empty string.
     */
    private String getColumnDataType(String row[], boolean columnInFirstElement)
    {
        String dataType = "";
        try
        {
            int offsetIdx = 0;
            String size = null;
            int cLength = -1;

            if (columnInFirstElement)
            {
                ++offsetIdx;
            }
            dataType = row[0 + offsetIdx];
            cLength = MaskingUtils.safeParseInt(row[7 + offsetIdx]);

            // column length for numeric field is staying as 38 - use precision and
            // scale for size
            if ("NUMBER".equals(dataType) || "FLOAT".equals(dataType))
            {
                // NUMBER and FLOAT are sized from precision and scale, because their stored column
                // length does not reflect the declared size.
                size = MaskingUtils.getNumericSizeString(row[2 + offsetIdx], row[3 + offsetIdx]);
            }
            else if ((("NCHAR".equals(dataType)) || ("NVARCHAR2".equals(dataType))) && cLength > 0)
            {
                // national character types take their length directly in characters
                size = String.valueOf(cLength);
            }
            else if (("VARCHAR2".equals(dataType) || "CHAR".equals(dataType)) && cLength > 0 && m_targetConn.isVersionEqualOrHigher("9.0"))
            {
                size = String.valueOf(cLength);
            }
            else
            {
                size = row[1 + offsetIdx];
            }
            // Date and LOB types are returned without a size suffix.
            if (!MaskingUtils.isDateType(dataType) && !MaskingUtils.isLOBType(dataType))
            {
                size = MaskingUtils.getSizeString(size);
                dataType = dataType + size;
            }
        }
        catch (Exception e)
        {
            dataType = "";
            e.printStackTrace();
        }
        return dataType;
    }

    public GenDataObjectList getMaskTableColumns()
    {
        return m_maskTableColumns;
    }

    /**
     * Rebuilds all group lists from the current selection. m_maskGroup must be set before this is
     * called, since it is compared against every selected column.
     */
    public void initMaskGroupColumns()
    {
        if (m_selectedColumns == null)
        {
            return;
        }

        ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale);
        String textConditions = CMUIUtils.getDisplayString(rb, "ROOT_NODE_TEXT");
        String textDefaultCondition = CMUIUtils.getDisplayString(rb, "DEFAULT_CONDITION");
        String textShuffle = CMUIUtils.getDisplayString(rb, "SHUFFLE");
        String textTableColumn = CMUIUtils.getDisplayString(rb, "TABLE_COLUMN");
        String textSubstitute = CMUIUtils.getDisplayString(rb, "SUBSTITUTE");
        String textPreserveOriginalData = CMUIUtils.getDisplayString(rb, "PRESERVE_ORIG_DATA");
        String textUDF = CMUIUtils.getDisplayString(rb, "USER_DEFINED_FUNCTION");

        CMUIUtils.getDisplayString(rb, "ENABLE");
        CMUIUtils.getDisplayString(rb, "DISABLE");

        Connection repConn = null;
        try
        {
            repConn = CMDBUtils.getRepConnection(m_request, m_context);
            // Each call starts from fresh lists and an unknown format, so results from an earlier
            // build never carry over.
            m_maskGroupColumns = new GenDataObjectList(false);
            m_maskGroupColumnsAdded = new GenDataObjectList(false);
            m_maskGroupColumnsRemoved = new GenDataObjectList(false);
            m_maskGroupAddColumns = new GenDataObjectList(false);
            m_maskGroupFormat = "FORMAT_TYPE_UNKNOWN";
            m_maskGroupTable = null;

            MaskingUtils.setColumnInfo(m_maskGroupColumns, (GenDataObjectList) getMaskGroupColumnsHeaders(), (GenDataObjectList) getMaskGroupColumnsFormats(), MaskingDescriptors.S_MASK_GROUP_COLUMNS_IDS);

            // Counts only the rows added to the group table. This keeps the LOV element ids below
            // in step with the rendered row index.
            int groupTableRow = 0;

            for (int i = 0; i < m_selectedColumns.getMax(); ++i)
            {
                DictionaryData selectedColumn = (DictionaryData) m_selectedColumns.getActualItem(i);
                if (selectedColumn != null)
                {
                    String maskGroup = (String) selectedColumn.selectValue(null, "COLUMN_GROUP");
                    String[] info = MaskingUtils.getDictionaryDataInfo(selectedColumn, MaskingUtils.COLUMN_DICT_KEYS);
                    String paramStatus = info[4];

                    if (m_maskGroup.equals(maskGroup))
                    {
                        MaskingRule newRule = null;
                        if (m_ruleMap != null)
                        {
                            // A rule edited earlier in this session takes precedence over a newly
                            // generated default.
                            newRule = (MaskingRule) m_ruleMap.get(makeRuleMapKey(info));
                        }
                        if (newRule == null)
                        {
                            // no rule defined yet, so create a default one
                            SubsetRuleObject[] robjs = (SubsetRuleObject[]) (SubsetRuleObject[]) selectedColumn.selectValue(null, "SUBSET_RULES");
                            // A column with no subset rules gets a single default subset rule.
                            if (robjs == null)
                            {
                                robjs = new SubsetRuleObject[1];
                                robjs[0] = new SubsetRuleObject(null, 1, null);
                            }
                            newRule = MaskingRule.createMaskingRule(repConn, info[0], info[1], info[2], (String) selectedColumn.selectValue(null, "DATA_TYPE"), robjs, -1, m_locale, this);
                        }

                        // The rule tree is read as root, then its first child (the default
                        // condition), then that child's first child (the format). Each level must
                        // have at least one node.
                        DictionaryData root = (DictionaryData) newRule.getTreeData();
                        String valueConditions = (String) root.selectValue(null, "text");

                        GenDataObjectList defcondnodes = (GenDataObjectList) root.selectValue(null, "nodes");
                        DictionaryData defcondnode = (DictionaryData) defcondnodes.getActualItem(0);

                        String valueDefaultCondition = (String) defcondnode.selectValue(null, "text");

                        GenDataObjectList defcondfmts = (GenDataObjectList) defcondnode.selectValue(null, "nodes");
                        DictionaryData defcondfmt = (DictionaryData) defcondfmts.getActualItem(0);
                        String valueFormat = (String) defcondfmt.selectValue(null, "text");

                        String paramMaskingColumn = "";
                        String paramPackage = "";
                        String paramFunction = "";
                        String paramPreserveOriginalData = "notselected";
                        // The format is only read when the root and first condition carry the
                        // default labels. These are compared as localized display text, so the
                        // rule tree and the bundle must share m_locale.
                        if (valueConditions.equals(textConditions) && valueDefaultCondition.equals(textDefaultCondition))
                        {
                            // The first column with a recognized format fixes the group format for
                            // this build. Later columns do not change it.
                            if (m_maskGroupFormat.equals("FORMAT_TYPE_UNKNOWN"))
                            {
                                if (valueFormat.equals(textShuffle))
                                {
                                    m_maskGroupFormat = "SHUFFLE";
                                    String paramGroupColumns = (String) defcondfmt.selectValue(null, "firstInput");
                                    if (paramGroupColumns != null && paramGroupColumns.length() > 0)
                                    {
                                        m_maskGroupShuffle = paramGroupColumns;
                                    }
                                }
                                else if (valueFormat.equals(textTableColumn))
                                {
                                    m_maskGroupFormat = "TABLE_COLUMN";
                                    String paramMaskingTable = (String) defcondfmt.selectValue(null, "firstInput");
                                    if (paramMaskingTable != null && paramMaskingTable.length() > 0)
                                    {
                                        m_maskGroupTable = paramMaskingTable;
                                    }
                                }
                                else if (valueFormat.equals(textSubstitute))
                                {
                                    m_maskGroupFormat = "SUBSTITUTE";
                                    String paramMaskingTable = (String) defcondfmt.selectValue(null, "firstInput");
                                    if (paramMaskingTable != null && paramMaskingTable.length() > 0)
                                    {
                                        m_maskGroupTable = paramMaskingTable;
                                    }
                                }
                                else if (valueFormat.equals(textUDF))
                                {
                                    m_maskGroupFormat = "USER_DEFINED_FUNCTION";
                                }
                            }
                            // TABLE_COLUMN and SUBSTITUTE take the per-column masking column from
                            // the second input. A missing value becomes an empty string.
                            if (m_maskGroupFormat.equals("TABLE_COLUMN") || m_maskGroupFormat.equals("SUBSTITUTE"))
                            {
                                paramMaskingColumn = (String) defcondfmt.selectValue(null, "secondInput");
                                if (paramMaskingColumn == null)
                                {
                                    paramMaskingColumn = "";
                                }
                            }
                            else if (m_maskGroupFormat.equals("USER_DEFINED_FUNCTION"))
                            {
                                paramPackage = (String) defcondfmt.selectValue(null, "firstInput");
                                paramFunction = (String) defcondfmt.selectValue(null, "secondInput");
                                // The "<Standalone>" placeholder is stored as an empty package or
                                // function name.
                                if (paramPackage == null || paramPackage.equals("<Standalone>"))
                                {
                                    paramPackage = "";
                                }
                                if (paramFunction == null || paramFunction.equals("<Standalone>"))
                                {
                                    paramFunction = "";
                                }
                            }
                            // Preserve Original Data overrides any masking column, package or
                            // function already read for this column.
                            if (valueFormat.equals(textPreserveOriginalData))
                            {
                                paramMaskingColumn = "";
                                paramPackage = "";
                                paramFunction = "";
                                paramPreserveOriginalData = "selected";
                            }
                        }
                        DictionaryData maskGroupColumn = new DictionaryData();
                        // Keys and values are paired by position, so both arrays must keep the
                        // same order and length.
                        MaskingUtils.putDictionaryDataInfo(maskGroupColumn, new String[]
                        { "COLUMN_NAME", "DATA_TYPE", "MASKING_COLUMN", "PACKAGE", "FUNCTION", "onClickPackageLOV", "onClickFunctionLOV", "PRESERVE_ORIG_DATA", "STATUS", "REMOVE", "RULE" }, new Object[]
                        { selectedColumn.selectValue(null, "COLUMN_NAME"), selectedColumn.selectValue(null, "DATA_TYPE"), paramMaskingColumn, paramPackage, paramFunction,
                                "startLov('maskGroupColumnsTbl:maskColumnPackage:" + groupTableRow + "','ListPackage')",
                                "launchFunctionLOV('maskGroupColumnsTbl:maskColumnPackage:" + groupTableRow + "','" + groupTableRow + "')", paramPreserveOriginalData, getConfigIconGroupEnableSource(paramStatus),
                                "submitForm('defineGroupMask',true,{event:'removeColumnFromGroup',column:'" + selectedColumn.selectValue(null, "COLUMN_NAME") + "'})", newRule });
                        m_maskGroupColumns.addItem(maskGroupColumn);
                        ++groupTableRow;
                    }
                    else if (maskGroup == null || maskGroup.equals(""))
                    {
                        String owner = (String) selectedColumn.selectValue(null, "OWNER");
                        String table = (String) selectedColumn.selectValue(null, "TABLE_NAME");
                        String column = (String) selectedColumn.selectValue(null, "COLUMN_NAME");
                        String dataType = (String) selectedColumn.selectValue(null, "DATA_TYPE");

                        if (owner == null || table == null || column == null || !owner.equals(m_currParentOwner) || !table.equals(m_currParentTable))
                        {
                            // do not add differing table columns
                        }
                        else
                        {
                            addColumnToList(m_maskGroupAddColumns, column, dataType);
                        }
                    }
                }
            }
            // Target-table columns are loaded only when a TABLE_COLUMN or SUBSTITUTE format
            // supplied a table name.
            if (m_maskGroupTable != null)
            {
                initMaskTableColumns();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            // The repository connection is closed on every path, including after a failure.
            JDBCUtil.close(repConn);
        }
    }

    /**
     * The group name is the next repository sequence value rendered as a string. If fetching it
     * fails, the name is an empty string.
     */
    private String generateMaskGroupName()
    {
        Connection repConn = null;
        String maskGroupName = "";
        try
        {
            repConn = CMDBUtils.getRepConnection(m_request, m_context);
            maskGroupName = maskGroupName + getNextSequence(repConn, "select sysman.dm_column_group_seq.nextval from dual");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            JDBCUtil.close(repConn);
        }
        return maskGroupName;
    }

    /**
     * Clears the masking column and function messages on every group row by setting them to empty
     * strings. initMaskGroupColumns must have run first, because m_maskGroupColumns is created
     * there.
     */
    private void resetMaskGroupMessages()
    {
        for (int i = 0; i < m_maskGroupColumns.getMax(); ++i)
        {
            DictionaryData maskGroupColumn = (DictionaryData) m_maskGroupColumns.getActualItem(i);
            if (maskGroupColumn != null)
            {
                maskGroupColumn.put("maskingColumnMessageType", "");
                maskGroupColumn.put("maskingColumnMessageText", "");
                maskGroupColumn.put("maskingFunctionMessageType", "");
                maskGroupColumn.put("maskingFunctionMessageText", "");
            }
        }
    }
}
