package oracle.sysman.emo.adm.instance.baseline;

import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.cabo.share.util.FastMessageFormat;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.adm.Validation;
import oracle.sysman.emo.model.OraInstance;
import oracle.sysman.emo.perf.bean.TimePickerImpl;

/**
 * Baseline Bean.
 */
public class BaselineBean
extends DBObject
implements BaselineConst, Validation
{
    /**
     * Constructor.
     */
    public BaselineBean()
    {
        super();
        setCurrentAttributes(new BaselineAttributes());
        setOriginalAttributes(new BaselineAttributes());
    }

    /**
     * Get the OraInstance model object.
     *
     * @return      the OraInstance model object.
     */
    public OraInstance getInstance()
    {
        return m_oraInstance;
    }

    /**
     * Set the OraInstance model object.
     *
     * @param       oraInstance
     */
    public void setInstance(OraInstance oraInstance)
    {
        m_oraInstance = oraInstance;
    }

    /**
     * Get the BaselineDetailsBean.
     *
     * @return      the BaselineDetailsBean.
     */
    public BaselineDetailsBean getDetailsBean()
    {
        if (m_detailsBean == null)
        {
            m_detailsBean = new BaselineDetailsBean(this);
        }
        return m_detailsBean;
    }

    /**
     * Get the BaselineSettingBean.
     *
     * @return      the BaselineSettingBean.
     */
    public BaselineSettingBean getSettingBean()
    {
        return m_settingBean;
    }

    /**
     * Set the BaselineSettingBean.
     *
     * @param       settingBean
     */
    public void setSettingBean(BaselineSettingBean settingBean)
    {
        m_settingBean = settingBean;
    }

    /**
     * Get the TimePickerBean.
     *
     * @return      the TimePickerBean.
     */
    public TimePickerImpl getTimePickerBean()
    {
        return m_timePickerBean;
    }

    /**
     * Set the TimePickerBean.
     *
     * @param       timePickerBean
     */
    public void setTimePickerBean(TimePickerImpl timePickerBean)
    {
        m_timePickerBean = timePickerBean;
    }

    /**
     * Do validation.
     *
     * @param errors
     */
    public void validate(Hashtable errors)
    {
        // m_detailsBean is read directly, so calling this before getDetailsBean or initializeAll
        // throws a NullPointerException. Only type 1 (BSLN_TYPE_MW) baselines have their window
        // size checked.
        if (1 == m_detailsBean.getBaselineTypeID())
        {
            // A window size of zero or less is rejected. A failure is reported by putting the
            // field and message keys into errors; nothing is thrown.
            if (getMWSize() <= 0)
            {
                errors.put("field", "MWSIZE_FIELD");
                errors.put("errorMsgID", "MWSIZE_RANGE_INCORRECT");
            }
        }
    }

    /**
     * Get the baseline name
     */
    public String getBaselineName()
    {
        return ((BaselineAttributes)getCurrentAttributes()).getBaselineName();
    }

    /**
     * Set the baseline name
     */
    public void setBaselineName(String baselineName)
    {
        ((BaselineAttributes)getCurrentAttributes()).setBaselineName(baselineName);
    }

    /**
     * Get the baseline id
     */
    public String getBaselineIDString()
    {
        // The numeric id is turned into text, for example 7 becomes "7". This call creates the
        // details bean if it does not exist yet.
        return new Integer(getDetailsBean().getBaselineID()).toString();
    }

    /**
     * Get the moving window size.
     */
    public int getMWSize()
    {
        return ((BaselineAttributes)getCurrentAttributes()).getMWSize();
    }

    /**
     * Set the moving window size.
     */
    public void setMWSize(int MWSize)
    {
        ((BaselineAttributes)getCurrentAttributes()).setMWSize(MWSize);
    }

    /**
     * Override the initialization method to allow initialization of the
     * BaselineDetailsBean.
     *
     * @exception   AdminObjectException  if there is a problem with initialization
     */
    public void initializeAll()
    throws AdminObjectException
    {
        // Details are loaded only when editing an object that is not yet initialized. Any failure
        // is wrapped in AdminObjectException, and initialize() is then skipped.
        if (isEditing() && !isInitialized())
        {
            try
            {
                initDetails();
            }
            catch (Exception e)
            {
                throw new AdminObjectException("Baseline Details init error", e);
            }
        }
        // This runs after the details are loaded, so initialization can use them.
        initialize();
    }

    /**
     * Creates the details bean on first use, the same way getDetailsBean does, and then loads it
     * over the current EM connection.
     */
    private void initDetails()
    throws Exception
    {
        if (m_detailsBean == null)
        {
            m_detailsBean = new BaselineDetailsBean(this);
        }
        m_detailsBean.init(getEMConnection());
    }

    /**
     * Get the header of create baseline pages(step 2)
     *
     */
    public String getCreatingStep2Header()
    {
        String type = null;
        String header = null;

        // Only 0 (single) and 1 (repeating) are handled. For any other value header stays null and
        // is passed to FastMessageFormat as null.
        if (0 == m_intervalType)
        {
           header = getString("BSLN_CREATE_STEP2");
           type = getString("BSLN_INTVL_SINGLE");
        }
        else if (1 == m_intervalType)
        {
           header = getString("BSLN_TPLT_CREATE_STEP2");
           type = getString("BSLN_INTVL_REPEATING");
        }

        FastMessageFormat format = new FastMessageFormat(header);
        Object[] input = {type};
        return format.format(input);
    }

    /**
     * Get the detail interval type  string
     *
     */
    public String getIntervalTypeSB()
    {
        return m_intervalTypeSB;
    }

    /**
     * Set the detail interval type  string
     *
     */
    public void setIntervalTypeSB(String intervalTypeSB)
    {
        m_intervalTypeSB = intervalTypeSB;
        // Any string other than "SINGLE" counts as repeating, including null and "REPEATING". This
        // keeps m_intervalType in step with the string form.
        m_intervalType = "SINGLE".equals(intervalTypeSB) == true ? 0 : 1;
    }

/**
     * Get detail interval type
     *
     */
    public int getIntervalType()
    {
        return m_intervalType;
    }

        /**
     * Set interval type
     * 0-single
     * 1-repeating
     */
    public void setIntervalType(int intervalType)
    {
        // This does not update m_intervalTypeSB, so the two interval fields can disagree after
        // this call.
        m_intervalType = intervalType;
    }

/**
     * Get whether this is a template
     *
     */
    public boolean getIsTemplate()
    {
        return m_isTemplate;
    }

    /**
     * Set whether this is a template
     * true or false
     */
    public void setIsTemplate(boolean isTemplate)
    {
        m_isTemplate = isTemplate;
    }

    /**
     * Get the header of edit baseline pages
     *
     */
    public String getEditHeader()
    {
        String header = null;

        header = getString("BSLN_EDIT_HEADER");

        FastMessageFormat format = new FastMessageFormat(header);
        Object[] input = {getBaselineName()};
        return format.format(input);
    }

    /**
     * Get string from resource using ResourceBundle.
     *
     * @return          String
     */
    public String getString(String MsgID)
    {
        // The bundle is looked up on every call, using the bean's current locale. A missing key
        // makes getString throw MissingResourceException.
        ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());
        return (rb.getString (MsgID));
    }

    /**
     * Get SQL generator for the object.
     *
     * @return          the baseline SQL generator.
     */
    public EMObjectSQLGenerator getSQLGenerator()
    {
        // The generator is created once and then cached per bean.
        if (null == m_baselineSQLGenerator)
        {
            m_baselineSQLGenerator =
                BaselineSQLGenerator.getInstance();
        }
        return m_baselineSQLGenerator;
    }

    /**
     * Get initializer for the object.
     *
     * @return          the baseline initializer.
     */
    public EMObjectInitializer getInitializer()
    {
        return(BaselineInitializer.getInstance());
    }

    public void setTargetType(String targetType)
    {
        this.targetType = targetType;
    }

    public String getTargetType()
    {
        return targetType;
    }
    private BaselineSQLGenerator m_baselineSQLGenerator = null;
    private int m_intervalType = 0;
    private String m_intervalTypeSB = "SINGLE";
    private String targetType = "";
    private BaselineDetailsBean m_detailsBean = null;
    private OraInstance m_oraInstance;
    private BaselineSettingBean m_settingBean = null;
    private TimePickerImpl m_timePickerBean = null;
    private boolean m_isTemplate = false;
}
