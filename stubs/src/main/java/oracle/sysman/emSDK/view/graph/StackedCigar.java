// Stand-in for the management server SDK class oracle.sysman.emSDK.view.graph.StackedCigar (the server is not available here).
package oracle.sysman.emSDK.view.graph;

public class StackedCigar {

    public static class CigarElement {
        private final String label;
        private final String color;
        private final int value;

        public CigarElement(String label, String color, int value) {
            this.label = label;
            this.color = color;
            this.value = value;
        }

        public String getLabel() {
            return label;
        }

        public String getColor() {
            return color;
        }

        public int getValue() {
            return value;
        }
    }

    public java.util.List<java.util.Map<String, String>> getChartData() {
        return new java.util.ArrayList<>();
    }

    private int height;

    public void setHeight(int num) {
        this.height = num;
    }

    private boolean useBorder;

    public void setUseBorder(boolean flag) {
        this.useBorder = flag;
    }

    private int widthInPixel;

    public void setWidthInPixel(int num) {
        this.widthInPixel = num;
    }

    private double widthNotInPixel;

    public void setWidthNotInPixel(double doubleValue) {
        this.widthNotInPixel = doubleValue;
    }

    public static final String IMAGE_EMPTY_BORDER = "IMAGE_EMPTY_BORDER";

    public static final String IMAGE_NEUTRAL_BORDER = "IMAGE_NEUTRAL_BORDER";

    public void addElement(oracle.sysman.emSDK.view.graph.StackedCigar.CigarElement cigarElement) {
    }
}
