// Stand-in for the management server SDK class oracle.sysman.emSDK.data.SimpleTableUIDataSource (the server is not available here).
package oracle.sysman.emSDK.data;

public class SimpleTableUIDataSource {

    public SimpleTableUIDataSource(oracle.sysman.emSDK.data.TwoDDataSource twoDDataSource) {
    }

    public Object getDataAt(int num, int num2) {
        return null;
    }

    public int getIndexOfFirstVisibleRow() {
        return indexOfFirstVisibleRow;
    }

    public int getMaximumLength(int num) {
        return 0;
    }

    public int getRowCount() {
        return 0;
    }

    public String getShortDescAt(int num, int num2) {
        return null;
    }

    public oracle.sysman.emSDK.data.TwoDDataSource getTwoDDataSource() {
        return null;
    }

    public String getUrlAt(int num, int num2) {
        return null;
    }

    private int indexOfFirstVisibleRow;

    public void setIndexOfFirstVisibleRow(int num) {
        this.indexOfFirstVisibleRow = num;
    }

    public String getFormValueName(int columnIndex) {
        return null;
    }

    public String getImageAt(int rowIndex, int columnIndex) {
        return null;
    }

    public boolean isColumnHidden(int number) {
        return false;
    }



    public Object twoDDataSource;

    public SimpleTableUIDataSource() {
    }

    public String getUrlAt(int num, int num2, int num3) {
        return null;
    }

    public void addRows(int num) {
    }

    public int getColumnAlignment(int num) {
        return 0;
    }

    public int getColumnCount() {
        return 0;
    }

    public String getColumnType(int num) {
        return null;
    }

    public Object getItemSpacing(int num) {
        return null;
    }

    public Object getRowData() {
        return null;
    }

    public Object getStartIndex() {
        return null;
    }

    private int blockSize;

    public void setBlockSize(int num) {
        this.blockSize = num;
    }

    public void setColumnSortingStatus(int num, int num2) {
    }

    public void setDataAt(int num, int num2, Object value) {
    }

    private String showAll;

    public void setShowAll(String str) {
        this.showAll = str;
    }

    public void setTwoDDataSource(Object value) {
        this.twoDDataSource = value;
    }

    public void sort(int num, boolean flag) {
    }

    public int getItemType(int columnIndex, int itemIndex) {
        return 0;
    }




    public static final String m_rowIndex = "m_rowIndex";


    public String getImageAt(int num, int num2, int num3) {
        return null;
    }

    public String[] getColumnNames() {
        return null;
    }

    public int getColumnSortingStatus(int columnIndex) {
        return 0;
    }







    public int getItemCount(int num) {
        return 0;
    }

    public Object getDataAt(int rowIndex, int columnIndex, int itemIndex) {
        return null;
    }

    public String getShortDescAt(int rowIndex, int columnIndex, int itemIndex) {
        return null;
    }

    public String getStyleClassAt(int rowIndex, int columnIndex) {
        return null;
    }

    public void removeAllRows() {
    }

    public void removeRowAt(int index) {
    }




    public String getConnectString() {
        return null;
    }



    public static final String BLOCK_SIZE = "BLOCK_SIZE";

    public static final String TEXT_BOX_WIDTH = "TEXT_BOX_WIDTH";

    public static final String m_DGBundle = "m_DGBundle";

    public oracle.sysman.emSDK.data.TwoDDataSource getDataSource() {
        return null;
    }

    public static final String AUTO = "AUTO";

    public static final String CF_TABLE = "CF_TABLE";

    public static final String CONTROL_FILE_NAME_INDEX = "CONTROL_FILE_NAME_INDEX";

    public static final String CONTROL_FILE_STATUS_INDEX = "CONTROL_FILE_STATUS_INDEX";

    public static final String DATAFILE_ID_INDEX = "DATAFILE_ID_INDEX";

    public static final String DF_TABLE = "DF_TABLE";

    public static final String HUB = "HUB";

    public static final String LF_TABLE = "LF_TABLE";

    public static final String LOG_FILE_NAME_INDEX = "LOG_FILE_NAME_INDEX";

    public static final String LOG_FILE_STATUS_INDEX = "LOG_FILE_STATUS_INDEX";

    public static final String RECOVERY_FILE_NAME_INDEX = "RECOVERY_FILE_NAME_INDEX";

    public static final String RF_TABLE = "RF_TABLE";

    public static final String RIM = "RIM";

    public static final String TEMP_FILE_ID_INDEX = "TEMP_FILE_ID_INDEX";

    public static final String TEMP_FILE_TABLESPACE_INDEX = "TEMP_FILE_TABLESPACE_INDEX";

    public static final String TF_TABLE = "TF_TABLE";
}
