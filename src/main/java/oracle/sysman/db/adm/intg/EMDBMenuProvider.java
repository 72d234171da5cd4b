/*
 * Supplies the menu definition for database targets by opening the shared menu XML from the web
 * application's resources. Any other type, or null, gets null.
 */
package oracle.sysman.db.adm.intg;

import java.io.InputStream;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;

import oracle.sysman.emSDK.pagemodel.menu.EMMenuProvider;

public class EMDBMenuProvider implements EMMenuProvider
{

  /**
   * Provide the menu definition for a target type.
   *
   * @param targetType Target Type
   * @return InputStream for menu
   */
  public InputStream getMenu(String targetType)
  {
    if (targetType == null) return null;

    InputStream is = null;

    if (targetType.equals("oracle_database") || targetType.equals("oracle_pdb"))
    {
      // Must run during an active JSF request, because the servlet context is reached through the
      // current FacesContext.
      ServletContext svltCtx =
        (ServletContext)FacesContext.getCurrentInstance().getExternalContext().
        getContext();
      // If no servlet context is found, null is returned. The same holds when the resource is
      // absent.
      if (svltCtx != null)
        is =
            svltCtx.getResourceAsStream("/WEB-INF/config/menu/oracle_database_menu.xml");
    }
    return is;
  }


}
