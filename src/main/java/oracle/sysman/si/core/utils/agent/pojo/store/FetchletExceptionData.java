package oracle.sysman.si.core.utils.agent.pojo.store;

import javax.xml.bind.annotation.adapters.XmlAdapter;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

/**
 * The storable form of a {@link FetchletException} (its type and message), as a JavaBean for the
 * XML encoders of the stores.
 */
public class FetchletExceptionData
{
  private String type;
  private String message;

  public FetchletExceptionData()
  {
  }

  public FetchletExceptionData(FetchletException e)
  {
    this.type = (e.getType() == null) ? null : e.getType().name();
    this.message = e.getMessage();
  }

  public String getType()
  {
    return type;
  }

  public void setType(String type)
  {
    this.type = type;
  }

  public String getMessage()
  {
    return message;
  }

  public void setMessage(String message)
  {
    this.message = message;
  }

  public FetchletException toFetchletException()
  {
    FetchletException.FetchletExceptionType t = FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION;
    if (type != null)
    {
      try
      {
        t = FetchletException.FetchletExceptionType.valueOf(type);
      }
      catch (IllegalArgumentException e)
      {
        // unknown type: internal
      }
    }
    return new FetchletException(t, message);
  }

  /** JAXB adapter between a FetchletException and its storable form. */
  public static class FetchletExceptionAdapter extends XmlAdapter<FetchletExceptionData, FetchletException>
  {
    @Override
    public FetchletException unmarshal(FetchletExceptionData data)
    {
      return (data == null) ? null : data.toFetchletException();
    }

    @Override
    public FetchletExceptionData marshal(FetchletException e)
    {
      return (e == null) ? null : new FetchletExceptionData(e);
    }
  }
}
