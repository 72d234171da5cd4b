package oracle.sysman.emo.validation;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.util.NLSUtil;

/**
 * A base class that encapsulates the behavior of Remote Validations
 *
 */


public abstract class RemoteValidator implements IValidator{
    private ResourceBundle m_messageBundle;
    private String m_targetName = null;
    private String m_targetType = null;
    private Locale m_locale;
    private ValidationContext m_context = null;
    private ValidationResult m_previousValidResult = null;
    private static final Log4jLogger s_log = Log4jLogger.getInstance(RemoteValidator.class);

    /**
     * Constructs <code>RemoteValidator</code> object with given <code>ValidationContext</code>.
     *
     * @param context ValidationContext to be passed to this class
     *
     */
    public RemoteValidator(ValidationContext context){
        s_log.debug("Constructor : Remote Validator");
        m_context = context;

        // The context must not be null, since target name and type are read from it at once.
        initialize();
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


    @Override
    /*
     * Different implementation of this class will return different Validation Step Names.
     * By default this method returns <code>null</code>
     */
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

    /**
     *
     * @return Messages for the given Locale.If Locale is not set gets the default locale.
     */
    public ResourceBundle getMessageBundle(){
        // Like LocalValidator, this caches the client locale in m_locale the first time no locale
        // is set.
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

    private void initialize(){
        m_targetName = m_context.getTargetName();
        m_targetType = m_context.getTargetType();
    }
    /**
     * Replaces the context and rereads target name and type; subclasses chain this to refresh
     * their own fields.
     */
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


    /**
     * Here setLocale is protected, whereas LocalValidator makes it public.
     */
    protected void setLocale(Locale m_locale) {
      this.m_locale = m_locale;
    }


    public void setContext(ValidationContext m_context) {
      this.m_context = m_context;
    }
}
