package oracle.sysman.db.tag;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

import oracle.cabo.ui.MutableUINode;
import oracle.cabo.ui.jsps.tags.BaseUINodeTag;

/**
 * Tag for ImageMapBean. Name, width and height are plain tag fields; imageKey and hotAreas are
 * bean attributes.
 */
public class ImageMapTag extends BaseUINodeTag
{
    protected ImageMapBean imageMapBean;
    protected String       name;
    protected String       width;
    protected String       height;

    /**
     * Initializes class members. Called by constructor and {@link #release()}
     */
    protected void init()
    {
        // name, width and height live on the tag rather than as bean attributes. Resetting them
        // here keeps a reused tag from carrying over old values.
        imageMapBean = null;
        name = null;
        width = null;
        height = null;
    }

    /**
     * Constructor.
     */
    public ImageMapTag()
    {
        init();
    }

    /**
     * Releases all resources and references held by this tag, and configures it
     * for reuse.
     */
    public void release()
    {
        super.release();
        init();
    }

    /**
     * Creates the UINode bean that will be used for UI processing.
     */
    protected MutableUINode createUINode()
    {
        imageMapBean = new ImageMapBean();
        return imageMapBean;
    }

    /**
     * End-tag processing. Makes some final setter calls on the ImageMapBean.
     * 
     * @see javax.servlet.jsp.tagext.Tag#doEndTag()
     */
    public int doEndTag() throws JspException
    {
        HttpServletRequest request = (HttpServletRequest) getPageContext().getRequest();

        // The tag fields are copied onto the bean before super.doEndTag() so that render() can see
        // them.
        imageMapBean.setContextPath(request.getContextPath());
        imageMapBean.setName(name);
        imageMapBean.setWidth(width);
        imageMapBean.setHeight(height);

        return super.doEndTag();
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setWidth(String width)
    {
        this.width = width;
    }

    public void setHeight(String height)
    {
        this.height = height;
    }

    public void setImageKey(String imageKey)
    {
        setAttributeValue(Constants.IMAGE_KEY_ATTR, String.class, imageKey);
    }

    public void setImageKeyBinding(String imageKey)
    {
        setBoundAttributeValue(Constants.IMAGE_KEY_ATTR, parseBinding("imageKey", String.class, imageKey));
    }

    /**
     * There is only a binding form, since the hot areas must resolve to a Vector and cannot be a
     * literal string.
     */
    public void setHotAreasBinding(String hotAreas)
    {
        setBoundAttributeValue(Constants.HOTAREAS_ATTR, parseBinding("hotAreas", String.class, hotAreas));
    }
}
