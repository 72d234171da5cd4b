/*
 * Renders, as raw HTML, a client-side image map followed by the image that uses it. render first
 * resolves the imageKey and hotAreas attributes, literal or bound, into fields through
 * setupAttributes. getHtml then builds a map element named after the name field plus "_map", with
 * one area per HotArea, and an img whose usemap points back at that map. The context path, name,
 * width and height are plain fields set through their setters before rendering, as
 * ImageMapTag.doEndTag does.
 */
package oracle.sysman.db.tag;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.util.Vector;

import oracle.cabo.ui.BaseMutableUINode;
import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.data.BoundValue;
import oracle.cabo.ui.io.OutputMethod;
import oracle.sysman.db.adm.util.HotArea;

/**
 * UINode that renders an image together with its image map.
 */
public class ImageMapBean extends BaseMutableUINode
{
    /**
     * The name of the bean.
     */
    protected static final String LOCALNAME = "imageMap";

    /**
     * The namespace of the bean.
     */
    protected static final String NAMESPACE = "http://xmlns.oracle.com/oem/ui/beans";

    /**
     * Filled by setupAttributes on each render; getHtml appends it as the img query parameter.
     */
    String    imageKey;
    /**
     * Vector of HotArea objects, each rendered as one area element; filled by setupAttributes.
     */
    Vector    hotAreas;
    /**
     * Prefixed to the image URL; the empty default gives a root-relative URL.
     */
    String    contextPath = "";
    /**
     * Used for both the map name and the usemap reference; if unset, both read "null_map", so they
     * still match.
     */
    String    name        = null;
    /**
     * Width and height are written to the img only when non-null.
     */
    String    width       = null;
    String    height      = null;

    /**
     * Constructor.
     */
    public ImageMapBean()
    {
        super(NAMESPACE, LOCALNAME);
    }

    /**
     * Set the context path for the resource.
     *
     * @param contextPath  The context path.
     */
    public void setContextPath(String contextPath)
    {
        this.contextPath = contextPath;
    }

    /**
     * Set the name of the image map. This can be used to later reference the
     * image map in a Javascript.
     *
     * @param name  The name of the image map.
     */
    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * Set the width of the image map.
     *
     * @param width  The width of the image map.
     */
    public void setWidth(String width)
    {
        this.width = width;
    }

    /**
     * Set the height of the image map.
     *
     * @param height  The height of the image map.
     */
    public void setHeight(String height)
    {
        this.height = height;
    }

    protected String getHtml()
    {
        StringBuffer html = new StringBuffer();
        html.append("<map name=\"");
        html.append(name);
        html.append("_map\">\n");

        // Create the hot areas
        int count = hotAreas.size();
        for (int i = 0; i < count; i++)
        {
            HotArea hotArea = (HotArea) hotAreas.elementAt(i);
            if (hotArea.isRectangle())
            {
                Rectangle2D rect = hotArea.getRectangle();

                // Rectangle corners are rounded to whole pixels; for example x 10.4 and width 20.3
                // give x1 = 10 and x2 = round(30.7) = 31.
                int x1 = Math.round((float) rect.getX());
                int y1 = Math.round((float) rect.getY());
                int x2 = Math.round((float) (rect.getX() + rect.getWidth()));
                int y2 = Math.round((float) (rect.getY() + rect.getHeight()));

                html.append("<area shape=\"rect\" coords=\"" + x1 + "," + y1 + "," + x2 + "," + y2 + "\" ");
                html.append("href=\"" + hotArea.getURL() + "\" ");
                html.append("alt=\"" + hotArea.getTooltip() + "\" ");
                html.append(">\n");
            } else
            {
                // Each point is written as "x,y,", so with the closing point the polygon
                // (0,0),(5,0),(5,5) gives coords "0,0,5,0,5,5,0,0". An empty polygon makes
                // elementAt(0) throw ArrayIndexOutOfBoundsException.
                Vector polygon = hotArea.getPolygon();
                html.append("<area shape=\"poly\" coords=\"");
                int nodeCount = polygon.size();
                for (int j = 0; j < nodeCount; j++)
                {
                    Point2D p = (Point2D) polygon.elementAt(j);
                    html.append("" + Math.round((float) p.getX()) + ",");
                    html.append("" + Math.round((float) p.getY()) + ",");
                }

                // repeat the first node to form a closed polygon
                Point2D p = (Point2D) polygon.elementAt(0);
                html.append("" + Math.round((float) p.getX()) + ",");
                html.append("" + Math.round((float) p.getY()));
                html.append("\" ");
                html.append("href=\"" + hotArea.getURL() + "\" ");
                html.append("alt=\"" + hotArea.getTooltip() + "\" ");
                html.append(">\n");
            }
        }

        html.append("</map>");
        html.append("<img border=\"0\" ");

        if (width != null)
        {
            html.append("width=\"");
            html.append(width);
            html.append("\" ");
        }

        if (height != null)
        {
            html.append("height=\"");
            html.append(height);
            html.append("\" ");
        }

        // The image URL is built from contextPath and imageKey; context "/em" and key "k1" give
        // "/em/dynamicImage/database/util/prerend?img=k1".
        html.append("src=\"" + contextPath + "/dynamicImage/database/util/prerend?img=");
        html.append(imageKey);
        html.append("\" usemap=\"#");
        html.append(name);
        html.append("_map\">");

        return html.toString();
    }

    /**
     * Resolves each required attribute, evaluating a BoundValue against the context. A null or
     * wrongly typed value throws RuntimeException before either field is assigned, so both keep
     * their previous values on failure.
     */
    private void setupAttributes(RenderingContext context)
    {
        Object imageKeyValue = null;
        Object imageKeyObject = getAttributeValue(Constants.IMAGE_KEY_ATTR);
        if (imageKeyObject instanceof BoundValue)
            imageKeyValue = ((BoundValue) imageKeyObject).getValue(context);
        else
            imageKeyValue = imageKeyObject;
        if (imageKeyValue == null)
            throw new RuntimeException("imageKey not set");
        if (!(imageKeyValue instanceof String))
            throw new RuntimeException("imageKey is not an instance of " + String.class.getName());

        Object hotAreasValue = null;
        Object hotAreasObject = getAttributeValue(Constants.HOTAREAS_ATTR);
        if (hotAreasObject instanceof BoundValue)
            hotAreasValue = ((BoundValue) hotAreasObject).getValue(context);
        else
            hotAreasValue = hotAreasObject;
        if (hotAreasValue == null)
            throw new RuntimeException("hotAreas not set");
        if (!(hotAreasValue instanceof Vector))
            throw new RuntimeException("hotAreas is not an instance of " + Vector.class.getName());

        this.imageKey = (String) imageKeyValue;
        this.hotAreas = (Vector) hotAreasValue;
    }

    /**
     * Render method for the bean.
     */
    public void render(RenderingContext context, UINode node) throws IOException
    {
        // Attributes are resolved again on every render, so bound values follow the current
        // context; getHtml's string is then written unchanged as raw text.
        setupAttributes(context);

        OutputMethod output = context.getOutputMethod();
        output.writeRawText(getHtml());
    }
}
