// Stand-in for the management server SDK class oracle.sysman.emSDK.pagemodel.lov.EMLovColumnDescriptor (the server is not available here).
package oracle.sysman.emSDK.pagemodel.lov;

public class EMLovColumnDescriptor extends oracle.adf.view.rich.model.ColumnDescriptor {

    private final String align;
    private final String displayLabel;
    private final String name;

    public EMLovColumnDescriptor(String align, String displayLabel, String name) {
        this.align = align;
        this.displayLabel = displayLabel;
        this.name = name;
    }

    public String getAlign() {
        return align;
    }

    public String getDisplayLabel() {
        return displayLabel;
    }

    public String getName() {
        return name;
    }

    public int getWidth() {
        return width;
    }

    private int width;

    public void setWidth(int num) {
        this.width = num;
    }
}
