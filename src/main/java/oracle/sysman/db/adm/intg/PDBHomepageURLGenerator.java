/*
 * Builds Faces links to a pluggable database's home page, choosing the single-instance or RAC home
 * by the type of its current parent container. The parent is looked up through a session-scoped
 * container cache, and its name and type are added to the caller's properties as pmeTarget and
 * pmeType before the base generator builds the URL. If the lookup fails with a PDBException, the
 * single-instance home is used.
 */
package oracle.sysman.db.adm.intg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.targetauth.pdb.PDBContainerCache;

public class PDBHomepageURLGenerator extends URLGenerator
{

    private static final String DB_HOME = "db-homepage-home";

    private static final String RAC_HOME = "db-rac-home";

    private static final Logger g_log = Logger
            .getLogger(PDBHomepageURLGenerator.class);

    public PDBHomepageURLGenerator()
    {
        super();
        setServletName("FACES");
    }

    /**
     * Fills pmeMap as a side effect; when the lookup fails the map may stay empty and the default
     * home is returned.
     */
    private String getRealPageName(
                                   String pdbName,
                                   String pdbType,
                                   ServletRequest request,
                                   Map pmeMap)
    {

        String realHome = DB_HOME;
        try
        {
            HttpServletRequest httpRequest = (HttpServletRequest)request;
            HttpSession session = httpRequest.getSession();
            PDBContainerCache pdbCache = PDBContainerCache
                    .getPDBContainerCache(session);
            //find out the real parent
            ConsolidatedDB cdbParent = pdbCache.getCurrentParentInstance(
                    pdbName, pdbType);
            String parentName = cdbParent.getTargetName();
            String parentType = cdbParent.getTargetType();
            //need to check if parent is a RAC parent
            pmeMap.put("pmeTarget", parentName);
            pmeMap.put("pmeType", parentType);
            // Only a parent of type rac_database switches to the RAC home; any other parent type
            // keeps the default.
            if ("rac_database".equals(parentType))
            {
                realHome = RAC_HOME;
            }
        }
        catch (PDBException pe)
        {
            g_log.warning(
                          "Fail to resolve real home page for " + pdbName
                                  + " / " + pdbType, pe);
        }

        return realHome;
    }

    /**
     * Synchronized because it sets the page name on the shared instance before the base generator
     * uses it. The caller's properties map is changed in place by adding the parent entries.
     */
    public synchronized String getURL(ServletContext context,
            ServletRequest request, Map properties, ArrayList parameters)
    {
        String pdbName = (String)properties.get("target");
        String pdbType = (String)properties.get("type");
        if (pdbName != null && pdbType != null)
        {
            Map pmeMap = new HashMap();
            String realPageName = getRealPageName(
                                                  pdbName,
                                                  pdbType,
                                                  request,
                                                  pmeMap);

            setPageName(realPageName);

            properties.putAll(pmeMap);

            return super.getURL(
                                           context,
                                           request,
                                           properties,
                                           parameters);
        }
        else
        {
            // Both target and type are required to find the parent, so a missing one fails the
            // request rather than producing a link.
            throw new RuntimeException(
                    "Can not find target name type in the properties input");
        }
    }
}
