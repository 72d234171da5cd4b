/*
 * Read contract for sorting and paging options, with ascending or descending direction.
 */
package oracle.sysman.emSDK.emaas.ocs.service;

public interface QueryCriteria {

    public String getSort();

    public Direction getDirection();

    public Integer getOffset();

    public Integer getLimit();

    public enum Direction { ASC, DESC }
}
