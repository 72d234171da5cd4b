/*
 * Builds a three-column UIX table model of disk backups that may need transferring. populate
 * clears the model and keeps only BackupFile entries whose device type is DISK and whose file type
 * is not ARCHIVED LOG. Each kept entry stores its file name, its transfer flag and its position in
 * the input vector. selectValue returns row values or localized text from TestDBMsg, and passes
 * other keys to the superclass.
 */
package oracle.sysman.db.util.testdb;

import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.rsc.rec.TestDBMsg;
import oracle.sysman.emo.util.UIXDataSource;

import org.apache.log4j.Category;

public class BackupMappingList extends UIXDataSource
{

    private static final Category s_log = Category
            .getInstance(BackupMappingList.class);

    private static int[] m_colTypes =
    { 0, 0, 0 };

    public static final int SOURCE_PATH_INDEX = 0;
    public static final int TRANSFER_BACKUP_INDEX = 1;
    /**
     * Records the position in the vector given to populate, so a row can be traced back to its
     * BackupFile after filtering. For example, [archived log, disk backup] gives one row holding
     * index 1. No selectValue key exposes it.
     */
    public static final int INDEX_IN_MASTER_LIST = 2;

    private Locale locale = null;

    public BackupMappingList(Locale locale)
    {
        super(3);
        // Ten rows per page.
        setBlockSize(10);
        this.locale = locale;
    }
    
    private String getMapBackupListAlterText() {
        ResourceBundle rb = ResourceBundle.getBundle(TestDBMsg.class.getName(),
                locale);
        return rb.getString("BACKUP_MAP_ALTER_TEXT");
    }
    
    private String getMapBackupListSummary() {
        ResourceBundle rb = ResourceBundle.getBundle(TestDBMsg.class.getName(),
                locale);
        return rb.getString("BACKUP_MAPPING");
    }

    public void populate(Vector backupFiles)
    {

        reset();

        // rowNum advances only for kept entries, so rows stay contiguous while i skips ahead.
        int rowNum = -1;

        // Only DISK backups that are not archived log backups are listed
        for (int i = 0; i < backupFiles.size(); i++)
        {
            BackupFile file = (BackupFile) backupFiles.get(i);
            // getFileType and getDeviceType must be non-null, because equals is called on their
            // results.
            if (!file.getFileType().equals("ARCHIVED LOG"))
            {            
                if (file.getDeviceType().equals("DISK"))
                {
                    rowNum = rowNum + 1;
                    addARow();
                    
                    //Filename of backup and not Location
                    putDataAt(rowNum, SOURCE_PATH_INDEX,
                            new String(file.getFilename()));
                    
                    // The flag is wrapped as a Boolean because cells hold objects.
                    putDataAt(rowNum, TRANSFER_BACKUP_INDEX, new Boolean(file
                            .isNeedsTransfer()));
                    putDataAt(rowNum, INDEX_IN_MASTER_LIST, new Integer(i));
                }
            }
        }
    }

    public Object selectValue(RenderingContext context, Object select)
    {

        Object retObj = null;

        // "sourcePath" and "transferBackup" read the row being rendered. The text keys load
        // TestDBMsg for the locale given at construction.
        if(select.equals("sourcePath"))
        {
            retObj = getDataAt(m_rowIndex, SOURCE_PATH_INDEX);
        }
        else if(select.equals("backupMapAlterText"))
        {
            retObj = getMapBackupListAlterText();
        }
        else if (select.equals("backupMapSummary"))
        {
            retObj = getMapBackupListSummary();
        }
        else if(select.equals("transferBackup"))
        {
            retObj = getDataAt(m_rowIndex, TRANSFER_BACKUP_INDEX);
        }
        else if(select.equals("numRows"))
        {
            retObj = new Integer(getRowCount());
        }
        else
        {
            retObj = super.selectValue(context, select);
        }

        return retObj;
    }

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
}
