/*
 * Builds a two-column UIX table model listing archive log destinations. populate clears the model
 * and fills one row per ArchiveLogAttr, leaving out the recovery area entry unless asked to keep
 * it. selectValue answers the UI's keys from the row being rendered (m_rowIndex) or with localized
 * text from TestDBMsg, and passes other keys to the superclass. setDBUsingFRA decides which alter
 * text is shown, so call it before rendering.
 */
package oracle.sysman.db.util.testdb;

import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.rsc.rec.TestDBMsg;
import oracle.sysman.emo.util.UIXDataSource;

import org.apache.log4j.Category;

public class ArchiveLogDestList extends UIXDataSource
{
    /**
     * Common logger
     */
    private static final Category s_log = Category.getInstance("emo.testdb");

    private static int[] m_colTypes = { 0, 0 };

    public static final int MAX_ROW_COUNT = 9;

    /**
     * Column positions used by putDataAt and getDataAt. They must stay within the two columns set
     * in the constructor.
     */
    public static final int DEST_NUM_INDEX = 0;
    public static final int DEST_INDEX = 1;

    private Locale locale = null;
    private boolean bDBUsingFRA = false;

    public ArchiveLogDestList(Locale locale)
    {
        // Two columns, one for each index constant above.
        super(2);
        setBlockSize(MAX_ROW_COUNT); // set block size to 9 i.e. all rows at
                                     // once
        this.locale = locale;
    }

    public void setDBUsingFRA(boolean bFRA)
    {
        bDBUsingFRA = bFRA;
    }

    public String getArchiveLogsAlterText()
    {
        ResourceBundle rb = ResourceBundle.getBundle(TestDBMsg.class.getName(),
                locale);
        // The recovery area flag picks between two message keys.
        if (bDBUsingFRA)
        {
            return rb.getString("ARC_LOG_ALTER_TEXT_FRA");
        }
        else
        {
            return rb.getString("ARC_LOG_ALTER_TEXT");
        }
    }

    public void populate(Vector destArchiveLogDestList)
    {
        populate(destArchiveLogDestList, false);
    }

    public void populate(Vector destArchiveLogDestList,
            boolean allowUseDbRecoveryFileDest)
    {
        reset();
        // rowNum counts rows actually added, which differs from i once an entry is skipped.
        int rowNum = -1;

        for (int i = 0; i < destArchiveLogDestList.size(); i++)
        {
            ArchiveLogAttr attr = (ArchiveLogAttr) destArchiveLogDestList
                    .get(i);
            // Skip the recovery area destination unless it is allowed
            if (allowUseDbRecoveryFileDest
                    || !(attr.getLogDestValue()
                            .equalsIgnoreCase("USE_DB_RECOVERY_FILE_DEST")))
            {
                rowNum = rowNum + 1;
                addARow();
                // The number comes from the position in the input list, not the row. For example,
                // [d1, USE_DB_RECOVERY_FILE_DEST, d3] without permission gives rows 0 and 1
                // numbered 1 and 3.
                putDataAt(rowNum, DEST_NUM_INDEX, new Integer(i + 1)); // Since
                                                                       // destination
                                                                       // number
                                                                       // is
                                                                       // i+1
                putDataAt(rowNum, DEST_INDEX, attr.getLogDestValue());
            }
        }
    }

    /**
     * "NUMBER" and "ARCHIVE_LOG_DEST" read the current row. "numRows" reports how many rows were
     * added. Any unknown key is passed to the superclass.
     */
    public Object selectValue(RenderingContext context, Object select)
    {
        Object retObj = null;
        if (select.equals("NUMBER"))
        {
            retObj = getDataAt(m_rowIndex, DEST_NUM_INDEX);
        }
        else if (select.equals("ARCHIVE_LOG_DEST"))
        {
            retObj = getDataAt(m_rowIndex, DEST_INDEX);
        }
        else if (select.equals("archLogsAlterText"))
        {
            retObj = getArchiveLogsAlterText();
        }
        else if (select.equals("archLogsSummary"))
        {
            ResourceBundle rb = ResourceBundle.getBundle(TestDBMsg.class
                    .getName(), locale);
            retObj = rb.getString("ARCHIVE_LOGS");
        }
        else if (select.equals("numRows"))
        {
            retObj = new Integer(getRowCount());
        }
        else
        {
            retObj = super.selectValue(context, select);
        }
        return retObj;
    }

    /**
     * Public wrappers around the inherited setDataAt, addRows and getBlockSize.
     */
    public void putDataAt(int row, int col, Object data)
    {
        setDataAt(row, col, data);
    }

    public void addARow()
    {
        addRows(1);
    }

    public int getTableBlockSize()
    {
        return super.getBlockSize();
    }

    /**
     * Adds five rows at once, leaving their cells unset.
     */
    public void add5Rows()
    {
        addRows(5);
    }
}
