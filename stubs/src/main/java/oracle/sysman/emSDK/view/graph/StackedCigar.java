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

        private final java.util.List<CigarElement> elements = new java.util.ArrayList<>();

    /**
     * One map a segment: its image ("source"), its description ("shortDesc"), its style (with or
     * without a border) and its width in pixels (its value's share of the relative width).
     */
    public java.util.List<java.util.Map<String, String>> getChartData() {
        java.util.List<java.util.Map<String, String>> data = new java.util.ArrayList<>();
        for (CigarElement e : elements) {
            java.util.Map<String, String> segment = new java.util.HashMap<>();
            segment.put("source", e.getLabel());
            segment.put("shortDesc", e.getColor());
            segment.put("style", useBorder ? "border" : "noBorder");
            segment.put("width", Long.toString(Math.round(widthNotInPixel > 0 ? e.getValue() * widthInPixel / widthNotInPixel : e.getValue())));
            segment.put("height", Integer.toString(height));
            data.add(segment);
        }
        return data;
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
        elements.add(cigarElement);
    }
}
