/*
 * Declares what the specification list page needs from its model, such as ScopeSpecList: the spec
 * kind, context type, locale, the servlet objects, an editable search column and value with the
 * available choices, the table with its selected row, and the page destination and title.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.comm;

import java.util.Locale;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObjectList;
import oracle.sysman.emSDK.data.TableUIDataSource;

public interface SpecListInterface
{
    public SpecType getSpecType();

    public String getContextType();

    public Locale getLocale();

    public HttpServletRequest getRequestObject();

    public ServletContext getContextObject();

    public String getSearchType();

    public void setSearchType(String type);

    public DataObjectList getSearchTypes();

    public String getSearchValue();

    public void setSearchValue(String value);

    public TableUIDataSource getSpecListTable();

    public int getSelectedIndex();

    public void setSelectedIndex(int index);

    public String getSpecListDestination();

    public String getTitleString();
}
