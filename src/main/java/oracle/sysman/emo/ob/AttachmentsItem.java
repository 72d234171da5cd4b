package oracle.sysman.emo.ob;

/**
 * This class contains the data for the AttachmentPage
 */
public class AttachmentsItem
{

	private String  m_Host       = null;
	private String  m_File   = null;

	// not exposed in ui yet
	private String  m_st_device = null;
	private String  m_st_controller = null;
	private String  m_st_target = null;
	private String  m_st_lun = null;
	private String  m_scsi_device = null;

	private boolean m_selected   = false;

    /**
      * set host attribute value for this object; an empty value is stored as null
      *
      * @param h host
      */
	public void setHost(String h)
	{
        // An empty string is turned into null, so callers only need to test for null.
        if (h != null && h.length() == 0)
        {
            h = null;
        }

		m_Host = h;
	}

	public String getHost()
	{
		return (m_Host);
	}

    /**
     * set raw device attribute value to this object
     * @param   f raw device to set for this object
     */
    public void setFile(String f)
    {
        // Empty input becomes null here too, just as in the other setters of this class.
        if (f != null && f.length() == 0)
        {
            f = null;
        }

        // This holds the value of the "Raw device" line, not a file path.
        m_File = f;
    }

    /**
     * retrieve raw device attribute value of this object
     * @return raw device set for this object
     */
    public String getFile()
    {
        return (m_File);
    }


    /**
      * set ST lun attribute value for this object; an empty value is stored as null
      *
      * @param f ST lun
      */
    public void setSTLun(String f)
    {
        if (f != null && f.length() == 0)
        {
            f = null;
        }

        // Kept as text; no numeric check is made on the lun.
        m_st_lun = f;
    }

    /**
     * retrieve ST lun attribute value of this object
     * @return ST lun set for this object
     */
    public String getSTLun()
    {
        return (m_st_lun);
    }

   	/**
      * set ST controller attribute value for this object; an empty value is stored as null
      *
      * @param f ST controller
      */
    public void setSTController(String f)
    {
        if (f != null && f.length() == 0)
        {
            f = null;
        }

        // Null when the listing had no "ST controller" line or an empty value.
        m_st_controller = f;
    }

    /**
     * retrieve ST controller attribute value of this object
     * @return ST controller set for this object
     */
    public String getSTController()
    {
        return (m_st_controller);
    }

  	/**
      * set ST device attribute value for this object; an empty value is stored as null
      *
      * @param f ST device
      */
    public void setSTDevice(String f)
    {
        if (f != null && f.length() == 0)
        {
            f = null;
        }

        // Null when the listing had no "ST device" line or an empty value.
        m_st_device = f;
    }

    /**
     * retrieve ST device attribute value of this object
     * @return ST device set for this object
     */
    public String getSTDevice()
    {
        return (m_st_device);
    }

  	/**
      * set SCSI device attribute value for this object; an empty value is stored as null
      *
      * @param f SCSI device
      */
    public void setSCSIDevice(String f)
    {
        if (f != null && f.length() == 0)
        {
            f = null;
        }

        // Null when the listing had no "SCSI device" line or an empty value.
        m_scsi_device = f;
    }

    /**
     * retrieve SCSI device attribute value of this object
     * @return SCSI device set for this object
     */
    public String getSCSIDevice()
    {
        return (m_scsi_device);
    }

    /**
      * set ST target attribute value for this object; an empty value is stored as null
      *
      * @param f ST target
      */
    public void setSTTarget(String f)
    {
        if (f != null && f.length() == 0)
        {
            f = null;
        }

        // Null when the listing had no "ST target" line or an empty value.
        m_st_target = f;
    }

    /**
     * retrieve ST target attribute value of this object
     * @return ST target set for this object
     */
    public String getSTTarget()
    {
        return (m_st_target);
    }

    /**
     * retrieve selected attribute value to this object
     * @return selected attribute
     */
    public boolean getSelected()
    {
        // Selection decides whether getSelectedAttachments puts the item in the selected list or
        // the available list.
        return (m_selected);
    }

    /**
     * set selected attribute for this object
     * @param selected new selected attribute to set
     */
    public void setSelected(boolean selected)
    {
        m_selected = selected;
    }
}
