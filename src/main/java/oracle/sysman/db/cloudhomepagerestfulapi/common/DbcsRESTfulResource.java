package oracle.sysman.db.cloudhomepagerestfulapi.common;

import java.io.Serializable;

/**
 * Base of the data objects that the Database as a Service home page REST calls return as JSON
 * (performance activity, resources and their graphs). Each subclass carries its own attributes
 * as bean properties.
 */
public class DbcsRESTfulResource implements Serializable
{
  private static final long serialVersionUID = 1L;

  public DbcsRESTfulResource()
  {
  }
}
