/*
 * Wraps SelectUserObjectDataSource for table display. It starts on the first row and gives each
 * column its own form field name.
 */
package oracle.sysman.emo.adm.schema.objtype;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class SelectUserObjectUIDataSource extends SimpleTableUIDataSource {

    public SelectUserObjectUIDataSource(SelectUserObjectDataSource selectUserObjectDataSource) {
        super(selectUserObjectDataSource);
        indexOfFirstVisibleRow = 0;
    }

    @Override
    public Object getDataAt(int rowIndex, int columnIndex) {
        if (columnIndex == 1)
            columnIndex = 1;
        return super.getDataAt(rowIndex, columnIndex);
    }


    /**
     * Column 0 maps to "Schema0", 1 to "Schema1" and 2 to "Schema". Every other index, including
     * 3, maps to "Object".
     */
    @Override
    public String getFormValueName(int columnIndex) {
        if (columnIndex == 0)
            return "Schema0";

        if (columnIndex == 1)
            return "Schema1";

        if (columnIndex == 2)
            return "Schema";

        return "Object";
    }
}
