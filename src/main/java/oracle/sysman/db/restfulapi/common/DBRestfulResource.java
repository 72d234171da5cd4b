package oracle.sysman.db.restfulapi.common;

import java.io.Serializable;

/**
 * Base of the resources the database REST API returns in a DBRestfulCollection (test masters,
 * gold images, their versions and subscriptions, ...). Each subclass carries its own attributes
 * as bean properties, which the JSON writer of the resource serializes.
 */
public class DBRestfulResource implements Serializable
{
  private static final long serialVersionUID = 1L;

  public DBRestfulResource()
  {
  }
}
