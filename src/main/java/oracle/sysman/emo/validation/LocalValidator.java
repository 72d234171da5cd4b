package oracle.sysman.emo.validation;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.util.NLSUtil;

/**
 * A base class that encapsulates the behavior of Local Validations
 *
 */


public abstract class LocalValidator implements IValidator{
    /**
     * Base for validations that need no credential references; every validate overload returns
     * null unless a subclass overrides it.
     */
    private ResourceBundle m_messageBundle;
    private String m_targetName = null;
    private String m_targetType = null;
    private ValidationContext m_context;
    private Locale m_locale;
    private ValidationResult m_previousValidResult = null;
    private static final Log4jLogger s_log = Log4jLogger.getInstance(LocalValidator.class);

    /**
     * Constructs <code>LocalValidator</code> object with given <code>ValidationContext</code>.
     *
     * @param context ValidationContext to be passed to this class
     *
     */
    public LocalValidator(ValidationContext context){
        s_log.debug("Constructor : Local Validator");
        m_context = context;
        // Reads target name and type from the context, so a null context throws
        // NullPointerException here.
        initialize();
    }

    @Override
    public ValidationResult validate()
        throws ValidationException{
        return null;
    }

    @Override
    public ValidationResult validate(ValidationContext context)
        throws ValidationException{
        return null;
    }

    @Override
    public ValidationResult validate(ValidationContext context, Locale l)
      throws ValidationException{
        return null;
    }

    @Override
    public ValidationResult validate(Locale locale)
      throws ValidationException{
        return null;
    }

    @Override
    public String getValidationStepName(){
        return null;
    }

    /**
     *
     * @return Progress Message that can be displayed by the calling method .
     * By default this method returns <code>null</code>.
     */
    public String getProgressMessage(){
      return null;
    }

    public ValidationContext getContext(){
        return m_context;
    }
    public String getTargetName(){
        return m_targetName;
    }
    public String getTargetType(){
        return m_targetType;
    }

    /**
     *
     * @return Messages for the given Locale.If Locale is not set gets the default locale.
     */
    public ResourceBundle getMessageBundle(){
        // The bundle is reloaded on each call; when no locale is set, the client locale is stored
        // in m_locale, so getLocale returns non-null from then on.
        if(m_locale != null){
            m_messageBundle = ResourceBundle.getBundle(DBMsg.class.getName(), m_locale);
        }else{
            m_locale = NLSUtil.getClientLocale();
            m_messageBundle = ResourceBundle.getBundle(DBMsg.class.getName(), m_locale);
        }
        return m_messageBundle;
    }

    /**
     *
     * @return Client Locale.This should be set by the client, else defaults to Server Locale.
     *
     */
    public Locale getLocale(){
        return m_locale;
    }

    /**
     * Target name and type are copied when this runs, so later changes to the context map are not
     * seen until initialize(context) runs again.
     */
    private void initialize(){
        m_targetName = m_context.getTargetName();
        m_targetType = m_context.getTargetType();
    }

    protected void initialize (ValidationContext context){
        setContext(context);
        initialize();
    }

    protected void setPreviousValidResult(ValidationResult m_previousValidResult) {
      this.m_previousValidResult = m_previousValidResult;
    }


  public ValidationResult getPreviousValidResult() {
    return m_previousValidResult;
  }


  public void setLocale(Locale m_locale) {
    this.m_locale = m_locale;
  }

  public void setContext(ValidationContext m_context) {
    this.m_context = m_context;
  }
}
