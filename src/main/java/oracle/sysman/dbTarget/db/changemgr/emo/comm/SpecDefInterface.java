/*
 * Declares what a page showing one change-management specification needs from its model:
 * identifying and descriptive text, the servlet request and context, and a versions table whose
 * selected row can be read and set. It parallels SpecListInterface, which serves the list page.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.comm;

import java.util.Locale;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.data.TableUIDataSource;

public interface SpecDefInterface
{
    public SpecType getSpecType();

    public String getContextType();

    public Locale getLocale();

    public HttpServletRequest getRequestObject();

    public ServletContext getContextObject();

    public String getOwner();

    public String getName();

    public String getSource();

    public String getCreationDate();

    public String getDescription();

    public TableUIDataSource getVersionsTable();

    public int getSelectedIndex();

    public void setSelectedIndex(int index);

    public String getSpecDefDestination();

    public String getTitleString();

    public String getSchema();

    public String getType();

    public String getGrants();

}
