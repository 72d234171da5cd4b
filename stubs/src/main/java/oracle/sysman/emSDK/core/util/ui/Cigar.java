// Stand-in for the management server SDK class oracle.sysman.emSDK.core.util.ui.Cigar (the server is not available here).
package oracle.sysman.emSDK.core.util.ui;

public class Cigar {

    /** Width in pixels of the whole usage bar. */
    private static final int WIDTH = 100;

    /**
     * Puts into the table the images of a usage bar of used out of total (numbers as text): img0 the used part and
     * img1 the free part, each with its source, height and width (a part of no width is left out). A value that is
     * not a number counts as nothing used. Returns the table.
     */
    public static Object getCigarData(javax.servlet.http.HttpServletRequest httpServletRequest, java.util.Hashtable hashtable, String str, String str2) {
        double used = number(str);
        double total = number(str2);
        int usedWidth = total > 0 ? (int) Math.round(WIDTH * Math.min(1.0, Math.max(0.0, used / total))) : 0;
        String images = (httpServletRequest == null ? "" : httpServletRequest.getContextPath()) + "/images/";
        int n = 0;
        if (usedWidth > 0) {
            put(hashtable, n++, images + "cigarUsed.gif", usedWidth);
        }
        if (usedWidth < WIDTH) {
            put(hashtable, n, images + "cigarFree.gif", WIDTH - usedWidth);
        }
        return hashtable;
    }

    private static void put(java.util.Hashtable table, int i, String src, int width) {
        table.put("img" + i + "Src", src);
        table.put("img" + i + "Height", "10");
        table.put("img" + i + "Width", String.valueOf(width));
    }

    private static double number(String s) {
        try {
            return s == null ? 0 : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
