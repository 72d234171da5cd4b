package oracle.sysman.db.util;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.servlet.BajaContext;
import oracle.cabo.ui.data.DictionaryData;

/**
 * Builds the data of a "cigar" chart: a horizontal bar of fixed width whose first part shows the
 * used share of a total and whose second part the rest. The bar is drawn by the page from the
 * image entries put in a map: "img0Src", "img0Width" and "img0Height" for the used part and the
 * same "img1" keys for the free part (only the parts wider than nothing are given).
 */
public final class Cigar
{
    /** Width of the whole bar, in pixels. */
    public static final int BAR_WIDTH = 100;

    /** Height of the bar, in pixels. */
    public static final int BAR_HEIGHT = 12;

    /** Image of the used part, below the context path. */
    public static final String USED_IMAGE = "/images/bar2.gif";

    /** Image of the free part, below the context path. */
    public static final String FREE_IMAGE = "/images/bar_grey.gif";

    private Cigar()
    {
    }

    /**
     * Puts the image entries of the bar for used out of total into data.
     *
     * @param request the request, for the context path of the images
     * @param data the map that receives the entries
     * @param used the used amount, as a number
     * @param total the total amount, as a number
     * @return true when the bar could be built, false when the amounts are not numbers
     */
    public static boolean getCigarData(HttpServletRequest request, Map data, String used,
                                       String total)
    {
        String path = (request == null) ? "" : request.getContextPath();
        int[] widths = getWidths(used, total);
        if (widths == null)
            return false;
        put(data, null, path, widths);
        return true;
    }

    /**
     * Puts the image entries of the bar for used out of total into item.
     *
     * @param context the rendering context, for the context path of the images
     * @param item the data object that receives the entries
     * @param used the used amount, as a number
     * @param total the total amount, as a number
     * @return true when the bar could be built, false when the amounts are not numbers
     */
    public static boolean getCigarData(BajaContext context, DictionaryData item, String used,
                                       String total)
    {
        HttpServletRequest request = (context == null) ? null : context.getServletRequest();
        String path = (request == null) ? "" : request.getContextPath();
        int[] widths = getWidths(used, total);
        if (widths == null)
            return false;
        put(null, item, path, widths);
        return true;
    }

    /**
     * Widths in pixels of the used and free parts; the used part is rounded to the nearest pixel
     * and kept within the bar. Null when an amount is not a number or the total is not positive.
     */
    static int[] getWidths(String used, String total)
    {
        double u, t;
        try {
            u = Double.parseDouble(used.trim());
            t = Double.parseDouble(total.trim());
        } catch (RuntimeException e) {
            return null;
        }
        if (Double.isNaN(u) || Double.isNaN(t) || t <= 0)
            return null;

        int usedWidth = (int) Math.round(BAR_WIDTH * (u / t));
        usedWidth = Math.max(0, Math.min(BAR_WIDTH, usedWidth));
        return new int[] { usedWidth, BAR_WIDTH - usedWidth };
    }

    private static void put(Map map, DictionaryData item, String path, int[] widths)
    {
        int img = 0;
        if (widths[0] > 0)
            putImage(map, item, img++, path + USED_IMAGE, widths[0]);
        if (widths[1] > 0)
            putImage(map, item, img, path + FREE_IMAGE, widths[1]);
    }

    private static void putImage(Map map, DictionaryData item, int index, String src, int width)
    {
        String prefix = "img" + index;
        if (map != null) {
            map.put(prefix + "Src", src);
            map.put(prefix + "Width", String.valueOf(width));
            map.put(prefix + "Height", String.valueOf(BAR_HEIGHT));
        } else {
            item.put(prefix + "Src", src);
            item.put(prefix + "Width", String.valueOf(width));
            item.put(prefix + "Height", String.valueOf(BAR_HEIGHT));
        }
    }
}
