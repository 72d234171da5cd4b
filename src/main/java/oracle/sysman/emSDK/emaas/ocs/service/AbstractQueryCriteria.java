/*
 * Mutable base for paged, sorted queries, holding a sort key, a direction and offset and limit
 * values that the getters expose through the QueryCriteria contract. A new instance starts at
 * ascending order, offset 0 and limit 100 with no sort key; the constructors and setters overwrite
 * these.
 */
package oracle.sysman.emSDK.emaas.ocs.service;

public class AbstractQueryCriteria implements QueryCriteria {

    protected String           sort;
    protected QueryCriteria.Direction   direction = QueryCriteria.Direction.ASC;
    protected Integer          offset             = 0;
    protected Integer          limit              = 100;

    public AbstractQueryCriteria() {}

    public AbstractQueryCriteria(String sort, QueryCriteria.Direction direction, int offset, int limit) {
        this.sort = sort;
        this.direction = direction;
        this.offset = offset;
        this.limit = limit;
    }

    // copy constructor
    public AbstractQueryCriteria(QueryCriteria queryCriteria)
    {
        // A null source leaves every default in place, so the copy reads as ascending, offset 0,
        // limit 100, no sort.
        if (queryCriteria == null)  return;

        this.sort = queryCriteria.getSort();
        this.direction = queryCriteria.getDirection();
        // Offset and limit are boxed Integers, so a null from the source is copied as null rather
        // than replaced by a default.
        this.offset = queryCriteria.getOffset();
        this.limit = queryCriteria.getLimit();
    }

    @Override
    public String getSort() {
        return sort;
    }

    @Override
    public QueryCriteria.Direction getDirection() {
        return direction;
    }

    @Override
    public Integer getOffset() {
        return offset;
    }

    @Override
    public Integer getLimit() {
        return limit;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setDirection(QueryCriteria.Direction direction) {
        this.direction = direction;
    }

    public void setOffset(Integer offset) {
        this.offset = offset;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }
}
