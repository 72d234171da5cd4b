/*
 * Wraps a two-dimensional data source for table display, giving column type 100 to the first three
 * columns and 0 to the last.
 */
package oracle.sysman.emo.adm.osm;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.data.TwoDDataSource;

public class ClientDBsTableUI extends SimpleTableUIDataSource {

    private int[] columnTypes = {100, 100, 100, 0};

    public ClientDBsTableUI(TwoDDataSource diskGroupsDataSource) {
        super(diskGroupsDataSource);
    }

    public int getColumnType(int columnIndex) {
        return columnTypes[columnIndex];
    }

    /**
     * Get the URL for the cell
     */
    public String getUrlAt(int rowIndex, int columnIndex) {
        // Only column 2 links to the edit page of the disk group named in that cell. Every other
        // column links to the database home page.
        if (columnIndex == 2)
            return "/console/database/osm/diskGroup?oname=" + 
                   getDataAt(rowIndex, columnIndex) + "&event=edit";

        return "/console/database/home";
    }
}
