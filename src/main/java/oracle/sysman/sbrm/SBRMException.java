package oracle.sysman.sbrm;

import oracle.sysman.emo.hamanager.HAException;

/**
 * Every variant uses the "SBRM" prefix and looks its message ids up in RESOURCE_LOCATION.
 */
public class SBRMException extends HAException
{
  /**
   * The location of the message bundle of the exception
   */
  public static final String RESOURCE_LOCATION = "oracle.sysman.sbrm.impl.common.SBRMMsgBundle";

  /**
   * The constructor of the exception.
   * 
   * @param p_id the id of the error message
   * @param p_cause the root cause
   * @param p_tokens zero or more tokens that will be replaced in the <b>value</b> of the message.
   */
  public SBRMException(String p_id, Throwable p_cause, String ... p_tokens)
  {
    super("SBRM", p_id, RESOURCE_LOCATION, p_cause, p_tokens);
  }

  /**
   * The constructor of the exception.
   * 
   * @param p_id the id of the error message
   * @param p_cause the root cause
   */
  public SBRMException(String p_id, Throwable p_cause)
  {
    super("SBRM", p_id, RESOURCE_LOCATION, p_cause); 
  }

  /**
   * The constructor of the exception.
   * 
   * @param p_id the id of the error message
   */
  public SBRMException(String p_id)
  {
    super("SBRM", p_id, RESOURCE_LOCATION); 
  }

  /**
   * The constructor of the exception.
   * 
   * @param p_id the id of the error message
   * @param p_tokens zero or more tokens that will be replaced in the <b>value</b> of the message.
   */
  public SBRMException(String p_id, String ... p_tokens)
  {
    super("SBRM", p_id, RESOURCE_LOCATION, p_tokens); 
  }

  /**
   * The constructor of the exception.
   *
   */
  public SBRMException(Throwable p_cause)
  {
    // This constructor has no message id or bundle, so the prefix is set explicitly after wrapping
    // the cause.
    super(p_cause);
    setPrefix("SBRM");
  }

  /**
   * Gets the prefix of the exception
   */
  @Override
  public String getPrefix()
  {
    // Always "SBRM", whatever prefix was set.
    return "SBRM";
  }
}
