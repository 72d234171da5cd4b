/*
 * Picks between children named "true" and "false" by whether the database behind an EMConnection
 * is at least a given version. On each render it resolves the version and connection attributes,
 * evaluating bound values against the rendering context. It throws a RuntimeException when either
 * is missing or the connection has the wrong type.
 */
package oracle.sysman.db.tag;

import java.io.IOException;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.UINode;
import oracle.cabo.ui.data.BoundValue;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

public class SwitcherBean extends oracle.cabo.ui.beans.SwitcherBean
{
  public SwitcherBean()
  {
  }

  @Override
  public void render(RenderingContext rc, UINode node) throws IOException
  {
    Object versionAtLeastObject;
    Object versionAtLeast = null;
    Object connectionObject;
    Object connection = null;

    versionAtLeastObject = getAttributeValue(Constants.VERSION_AT_LEAST_ATTR);
    if (versionAtLeastObject instanceof BoundValue)
    {
      versionAtLeast = ((BoundValue) versionAtLeastObject).getValue(rc);
    }
    else
    {
      versionAtLeast = versionAtLeastObject;
    }
    
    if (versionAtLeast == null)
    {
      throw new RuntimeException("versionAtLeast not set");
    }
    
    connectionObject = getAttributeValue(Constants.CONNECTION_ATTR);
    if (connectionObject instanceof BoundValue)
    {
      connection = ((BoundValue) connectionObject).getValue(rc);
    }
    else
    {
      connection =  connectionObject;
    }
    
    if (connection == null)
    {
      throw new RuntimeException("connection not set");
    }
    
    if (connection instanceof EMConnection == false)
    {
      throw new RuntimeException("connection is not an instance of "
          + EMConnection.class.getName());
    }

    // Any non-null version value is accepted and compared as its toString() text. The child name
    // is rewritten on every render, just before the inherited render uses it.
    if (((EMConnection) connection).isVersionEqualOrHigher(versionAtLeast.toString()))
    {
      setChildName("true"); 
    }
    else
    {
      setChildName("false"); 
    }

    super.render(rc, node);
  }

}
