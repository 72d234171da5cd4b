package oracle.sysman.db.appdatamodels.pojo.beans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The outcome of pushing a data model's sensitive columns and types to a database's Transparent
 * Sensitive Data Protection catalog: how many were pushed, whether the push went through, the
 * error if not, and the elements the database refused.
 */
public class TSDPPushResultBean implements Serializable
{
  private static final long serialVersionUID = 1L;

  private int m_numberOfColumnsPushed;
  private int m_numberOfTypesPushed;
  private boolean m_pushSuccessful;
  private Exception m_errorDetails;
  private ArrayList<TSDPRejectedElement> m_rejectedElements = new ArrayList<TSDPRejectedElement>();

  public TSDPPushResultBean()
  {
  }

  public int getNumberOfColumnsPushed()
  {
    return m_numberOfColumnsPushed;
  }

  public void setNumberOfColumnsPushed(int numberOfColumnsPushed)
  {
    m_numberOfColumnsPushed = numberOfColumnsPushed;
  }

  public int getNumberOfTypesPushed()
  {
    return m_numberOfTypesPushed;
  }

  public void setNumberOfTypesPushed(int numberOfTypesPushed)
  {
    m_numberOfTypesPushed = numberOfTypesPushed;
  }

  public boolean isPushSuccessful()
  {
    return m_pushSuccessful;
  }

  public void setPushSuccessful(boolean pushSuccessful)
  {
    m_pushSuccessful = pushSuccessful;
  }

  public Exception getErrorDetails()
  {
    return m_errorDetails;
  }

  public void setErrorDetails(Exception errorDetails)
  {
    m_errorDetails = errorDetails;
  }

  /** The refused elements; the list is the bean's own, callers add to it. */
  public ArrayList<TSDPRejectedElement> getRejectedElements()
  {
    return m_rejectedElements;
  }

  @Override
  public String toString()
  {
    return "TSDPPushResultBean[columnsPushed=" + m_numberOfColumnsPushed + ", typesPushed=" +
      m_numberOfTypesPushed + ", pushSuccessful=" + m_pushSuccessful + ", error=" + m_errorDetails +
      ", rejected=" + m_rejectedElements + "]";
  }
}
