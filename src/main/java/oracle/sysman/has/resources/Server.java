/*
 * A BasicServer with a preferred flag kept as text, defaulting to "false"; getDataAtColumn exposes
 * name as column 0 and the flag as column 1 for sorting.
 */
package oracle.sysman.has.resources;

import oracle.sysman.has.BasicServer;

public class Server extends BasicServer
{
   public String  preferred = "false";

   public void setPreferred(String value)
   {
      preferred = value;
   }

   public String getPreferred()
   {
     return preferred;
   }

   public String getDataAtColumn(int colIndex)
  {
    switch (colIndex)
    {
    case 0:
      return name;
    case 1:
      return preferred;
    default:
      break;
    }
    return null;
  }

}
