package oracle.sysman.emo.ob;

/**
 * Holds the data of one OB admin host
 */
public class AdminhostItem
{

    private String  m_name             = null;
    private String  m_pd               = null;
    private String  m_username         = null;
    private String  m_install_path     = null;
    private boolean m_selected         = false;

    /**
    *   set m_name attribute value for this object
    *   @param  n   new name value
    */
    public void setName(String n)
    {

        // Stored as given; null and empty values are kept unchanged, unlike the setters of
        // AttachmentsItem.
        m_name = n;
    }

    /**
    *   retrieve m_name attribute value for this object
    *   @return the saved m_name attribute value
    */
    public String getName()
    {

        return (m_name);
    }

    /**
    *   set m_pd attribute value for this object
    *   @param  pd  new m_pd attribute value
    */
    public void setPD(String pd)
    {

        // The value is kept as passed; nothing here reads or checks it, so callers own its format.
        m_pd = pd;
    }

    /**
    *   retrieve m_pd attribute value for this object
    *   @return the saved m_pd attribute value
    */
    public String getPD()
    {

        return (m_pd);
    }

    /**
    *   set m_install_path attribute value for this object
    *   @param  path    new m_install_path attribute value
    */
    public void setInstallPath(String path)
    {

        // Stored without checking; an empty path stays empty rather than becoming null.
        m_install_path = path;
    }

    /**
    *   retrieve m_install_path attribute value for this object
    *   @return the saved m_install_path attribute value
    */
    public String getInstallPath()
    {

        return (m_install_path);
    }

    /**
      *   set m_selected attribute value for this object
      *   @param  selected    new m_selected attribute value
      */
    public void setSelected(boolean selected)
    {

        // Selection starts false for every new item and changes only through this setter.
        m_selected = selected;
    }

    /**
    *   retrieve m_selected attribute value for this object
    *   @return the saved m_selected attribute value
    */
    public boolean getSelected()
    {

        return (m_selected);
    }

    /**
    *   set username attribute value for this object
    *   @param  n   new username attribute value
    */
    public void setUsername(String n)
    {

        // Stored as given; null is allowed and is what a new item returns until set.
        m_username = n;
    }

    /**
    *   retrieve username attribute value for this object
    *   @return the saved username attribute value
    */
    public String getUsername()
    {

        return (m_username);
    }
}
