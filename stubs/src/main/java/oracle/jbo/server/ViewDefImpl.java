// Stand-in for the ADF Business Components class oracle.jbo.server.ViewDefImpl: query text of a view definition.
package oracle.jbo.server;

public class ViewDefImpl {
    private String name;
    private String query;
    private String selectClause;

    public ViewDefImpl() { }
    public ViewDefImpl(String name) { this.name = name; }

    public String getName() { return name; }
    public String getQuery() { return query; }
    public void setQuery(String query) { this.query = query; }
    public String getSelectClause() { return selectClause; }
    public void setSelectClause(String selectClause) { this.selectClause = selectClause; }
}
