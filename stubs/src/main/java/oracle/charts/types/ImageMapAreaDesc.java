// Stand-in for the class oracle.charts.types.ImageMapAreaDesc of the charting library (the framework is not available here): the image-map areas of a drawn series (none here, as nothing is drawn).
package oracle.charts.types;

public class ImageMapAreaDesc {
    private final int[][] coords;

    public ImageMapAreaDesc(int[][] coords) { this.coords = coords; }

    public int[][] getCoords() { return coords; }
}
