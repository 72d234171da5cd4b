package oracle.sysman.db.provcommon.model.provisioningflow.api;

import java.util.Locale;

import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProcedureVariableNotFoundException;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;

/**
 * Abstract class to hold flow state specific methods.
 */
public abstract class ProvisioningState
{
  /** The state id. */
  private String  stateId   = null;

  /** The skip state. */
  private boolean skipState = false;

  /** The reset. */
  private boolean reset     = true;

  /** The m_reset flow. */
  private boolean m_resetFlow = false;

  /** The m_locale. */
  private Locale m_locale = Locale.getDefault();

  /** The m_ignore warning. */
  private boolean m_ignoreWarning;

  /** Constant for indicating "YES" outcome */
  public static final String YES = "YES";

  /** Constant for indicating "NO" outcome */
  public static final String NO  = "NO";


  /**
   * Instantiates a new provisioning state.
   *
   * @param stateID the state id
   * @param locale the locale
   */
  public ProvisioningState(String stateID, Locale locale)
  {
    // The locale passed in replaces the default set by the field initializer; a null locale is
    // stored as given.
    m_locale = locale;
    stateId = stateID;
  }


  /**
   * Initialize.
   *
   * @param runtimeBean the runtime bean
   */
  public void initialize(ProvisioningRuntimeBean runtimeBean)
  {
    // reset starts true, so the first call loads data. Later calls do nothing until reset() or
    // setReset(true) is called.
    if (reset)
    {
      // Order matters here: loadData runs first, and the values read from the procedure are
      // applied after it.
      loadData();
      loadDataFromProcedure(runtimeBean);
      // The flag is cleared only after both loads return. If either load throws, reset stays true
      // and the next initialize runs both again.
      reset = false;
    }
  }

  /**
   * Initialize for a reference target (the source of a clone, say). States that read the target
   * override this; by default the target is not used.
   *
   * @param tgtInstance the reference target
   * @param runtimeBean the runtime bean
   */
  public void initialize(oracle.sysman.emSDK.emd.dtd.TargetInstance tgtInstance, ProvisioningRuntimeBean runtimeBean)
  {
    initialize(runtimeBean);
  }


  /**
   * Gets the state id.
   *
   * @return the state id
   */
  public String getStateId()
  {
    return stateId;
  }


  /**
   * Gets the validator.
   *
   * @return the validator
   */
  public abstract ProvisioningValidator getValidator();


  /**
   * Marks the state so that its data is reloaded on the next initialization.
   */
  public void reset()
  {
    reset = true;
  }


  /**
   * Persist state data to runtime bean.
   *
   * @param procRuntimeBean the proc runtime bean
   *
   * @throws LockedVariableException the locked variable exception
   * @throws ProcedureVariableNotFoundException the procedure variable not
   * found exception
   */
  public abstract void saveStateData(ProvisioningRuntimeBean procRuntimeBean)
      throws LockedVariableException, ProcedureVariableNotFoundException;


  /**
   * On state initialization, load the state's data.
   */
  public abstract void loadData();


  /**
   * Load data from procedure.
   *
   * @param procRuntimeBean the proc runtime bean
   */
  public abstract void loadDataFromProcedure(ProvisioningRuntimeBean procRuntimeBean);


  /**
   * Checks if is skip.
   *
   * @return true, if is skip
   */
  public boolean isSkip()
  {
    // This returns only the flag set through skipState; it does not consult isSkip(runtimeBean).
    return skipState;
  }

  /**
   * Checks if is skip method which is invoked with
   * provisioning runtime bean parameter.
   *
   * @param runtimeBean the runtime bean
   *
   * @return true, if is skip
   */
  public boolean isSkip(ProvisioningRuntimeBean runtimeBean)
  {
    // By default a state is never skipped here; subclasses can override this to decide from
    // runtime values.
    return false;
  }

  /**
   * Skip state.
   *
   * @param skipState the skip state
   */
  public void skipState(boolean skipState)
  {
    this.skipState = skipState;
  }


  /**
   * Gets the m_locale.
   *
   * @return the m_locale
   */
  public Locale getLocale()
  {
    return m_locale;
  }


  /**
   * Checks if is m_reset flow.
   *
   * @return true, if is m_reset flow
   */
  public boolean isResetFlow()
  {
    return m_resetFlow;
  }


  /**
   * Sets the m_reset flow.
   *
   * @param m_resetFlow the new m_reset flow
   */
  public void setResetFlow(boolean m_resetFlow)
  {
    // This flag is only stored here. It is separate from the reset field, which controls data
    // reloading in initialize.
    this.m_resetFlow = m_resetFlow;
  }


  /**
   * Checks if is reset.
   *
   * @return true, if is reset
   */
  protected boolean isReset()
  {
    // These protected accessors let subclasses force or suppress a reload without calling reset().
    return reset;
  }


  /**
   * Sets the reset.
   *
   * @param reset the new reset
   */
  protected void setReset(boolean reset)
  {
    this.reset = reset;
  }


  /**
   * Sets the m_ignore warning.
   *
   * @param m_ignoreWarning the new m_ignore warning
   */
  public void setIgnoreWarning(boolean m_ignoreWarning)
  {
    this.m_ignoreWarning = m_ignoreWarning;
  }


  /**
   * Checks if is ignore warnings.
   *
   * @return true, if is ignore warnings
   */
  public boolean isIgnoreWarnings()
  {
    return m_ignoreWarning;
  }

   /**
   * Any post processing operations to be performed based on the warning
   * and outcome passed as parameter. To be implemented by extended classes
   *
   * @param outcome the outcome chosen for the warning
   * @param warningCode the code of the warning that was raised
   */
  public void processWarningOutcome( String outcome, String warningCode )
  {
    return;
  }
}
