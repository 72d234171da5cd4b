package oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast;

import java.util.ArrayList;
import java.util.List;

/**
 * Fluent query builder.
 */
public class QueryBuilder {

    private boolean distinct;

    /**
     * These lists are handed to SimpleQueryNode by reference in build, so calling a mutator after
     * build also changes any query already built. Use a fresh builder for each query.
     */
    private final List<WithEntryNode> with = new ArrayList<WithEntryNode>();

    private final List<SelectEntryNode> select = new ArrayList<SelectEntryNode>();

    private final List<TableNode> from = new ArrayList<TableNode>();

    private CondNode where;

    private ConnectByNode connectBy;

    private final List<ExprNode> groupByExprs = new ArrayList<ExprNode>();

    private CondNode having;

    private final List<OrderByEntryNode> orderByEntries = new ArrayList<OrderByEntryNode>();

    /**
     * Specifies {@code DISTINCT} mode.
     * @return {@code this}
     */
    public QueryBuilder distinct() {
        this.distinct = true;
        return this;
    }

    /**
     * Appends a named subquery for the WITH clause. Entries are kept in call order, so a later
     * entry can refer to an earlier alias.
     */
    public QueryBuilder with(QueryNode withEntry,
                             String alias) {
        WithEntryNode withItemNode = new WithEntryNode(withEntry, alias);
        with.add(withItemNode);
        return this;
    }

    /**
     * Appends the specified entry to the list of select expressions.
     * @param exprNode the expression node
     * @return {@code this}
     */
    public QueryBuilder select(ExprNode exprNode) {
        // A null alias means the entry is written without one, because Node serialization drops
        // null fields.
        SelectEntryNode selectItemNode = new SelectEntryNode(exprNode, null);
        select.add(selectItemNode);
        return this;
    }

    /**
     * Appends the specified entry to the list of select expressions.
     * @param exprNode the expression node
     * @param alias alias
     * @return {@code this}
     */
    public QueryBuilder select(ExprNode exprNode, String alias) {
        SelectEntryNode selectItemNode = new SelectEntryNode(exprNode, alias);
        select.add(selectItemNode);
        return this;
    }

    /**
     * Appends a table node to the list of FROM items. The table is specified by
     * its model node name and alias.
     * @param name model node name
     * @param alias alias
     * @return {@code this}
     */
    public QueryBuilder from(String name, String alias) {
        // Every FROM entry is appended in call order, so separate from calls produce a comma list
        // of tables, not joins.
        final VirtualTableNode fromItem = new VirtualTableNode(name, alias);
        from.add(fromItem);
        return this;
    }

    /**
     * Adds a FROM item that refers by name to a WITH entry, not to a model node.
     */
    public QueryBuilder fromWithAlias(String name, String alias) {
        final WithAliasTableNode fromItem = new WithAliasTableNode(name, alias);
        from.add(fromItem);
        return this;
    }

    /**
     * Appends a subquery node to the list of FROM items.
     * @param query a query
     * @param alias alias
     * @return {@code this}
     */
    public QueryBuilder fromSubquery(QueryNode query,
                                     String alias) {
        final SubqueryTableNode subquery = new SubqueryTableNode(query, alias);
        from.add(subquery);
        return this;
    }

    /**
     * Appends an inner join to the list of FROM items. The joined table nodes
     * are specified by their names and aliases.
     * @param lhsName LHS node name
     * @param lhsAlias LHS alias
     * @param rhsName RHS node name
     * @param rhsAlias RHS alias
     * @param on join condition
     * @return {@code this}
     */
    public QueryBuilder fromInnerJoin(String lhsName,
                                      String lhsAlias,
                                      String rhsName,
                                      String rhsAlias,
                                      CondNode on) {
        // Builds two fresh virtual tables, so this overload cannot nest joins; use the TableNode
        // overload for that.
        final VirtualTableNode lhs = new VirtualTableNode(lhsName, lhsAlias);
        final VirtualTableNode rhs = new VirtualTableNode(rhsName, rhsAlias);
        final InnerJoinTableNode innerJoin = new InnerJoinTableNode(lhs, rhs, on);
        from.add(innerJoin);
        return this;
    }

    /**
     * Appends an inner join to the list of FROM items.
     * @param lhsNode LHS node
     * @param rhsNode RHS node
     * @param on join condition
     * @return {@code this}
     */
    public QueryBuilder fromInnerJoin(TableNode lhsNode,
                                      TableNode rhsNode,
                                      CondNode on) {
        final InnerJoinTableNode innerJoin = new InnerJoinTableNode(lhsNode, rhsNode, on);
        from.add(innerJoin);
        return this;
    }

    /**
     * Appends an outer join to the list of FROM items. The joined table nodes
     * are specified by their names and aliases.
     * @param joinType join type
     * @param lhsName LHS node name
     * @param lhsAlias LHS alias
     * @param rhsName RHS node name
     * @param rhsAlias RHS alias
     * @param on join condition
     * @return {@code this}
     */
    public QueryBuilder fromOuterJoin(OuterJoinTableNode.JoinType joinType,
                                      String lhsName,
                                      String lhsAlias,
                                      String rhsName,
                                      String rhsAlias,
                                      CondNode on) {
        final VirtualTableNode lhs = new VirtualTableNode(lhsName, lhsAlias);
        final VirtualTableNode rhs = new VirtualTableNode(rhsName, rhsAlias);
        final OuterJoinTableNode outerJoin = new OuterJoinTableNode(joinType, lhs, rhs, on);
        from.add(outerJoin);
        return this;
    }

    /**
     * Appends an outer join to the list of FROM items.
     * @param joinType join type
     * @param lhsNode LHS node
     * @param rhsNode RHS node
     * @param on join condition
     * @return {@code this}
     */
    public QueryBuilder fromOuterJoin(OuterJoinTableNode.JoinType joinType,
                                      TableNode lhsNode,
                                      TableNode rhsNode,
                                      CondNode on) {
        final OuterJoinTableNode outerJoin = new OuterJoinTableNode(joinType, lhsNode, rhsNode, on);
        from.add(outerJoin);
        return this;
    }

    /**
     * Sets the {@code WHERE} condition.
     * @param condNode a condition node
     * @return {@code this}
     */
    public QueryBuilder where(CondNode condNode) {
        where = condNode;
        // This replaces any condition set earlier, including one built up with andWhere.
        return this;
    }

    /**
     * Combines with AND onto any existing condition. For example, calling andWhere(a) then
     * andWhere(b) then andWhere(c) gives AND(AND(a,b),c), a left-nested tree.
     */
    public QueryBuilder andWhere(CondNode condNode) {
        if (where == null) {
            where = condNode;
        } else {
            where = new AndCondNode(where, condNode);
        }
        return this;
    }

    public QueryBuilder connectBy(CondNode condition,
                                  boolean noCycle,
                                  CondNode startWith) {
        // Only one CONNECT BY is kept, so a later call replaces the earlier one. The startWith
        // argument may be null.
        connectBy = new ConnectByNode(condition, noCycle, startWith);
        return this;
    }

    /**
     * Appends the expression node to the list of group-by expressions.
     * @param exprNode expression node
     * @return {@code this}
     */
    public QueryBuilder groupBy(ExprNode exprNode) {
        groupByExprs.add(exprNode);
        return this;
    }

    /**
     * Sets the {@code HAVING} condition.
     * @param condNode a condition node
     * @return {@code this}
     */
    public QueryBuilder having(CondNode condNode) {
        // HAVING alone is enough to make build create a GroupByNode, even with no group-by
        // expressions.
        having = condNode;
        return this;
    }

    /**
     * Appends the expression node to the list of order-by entries.
     * @param exprNode expression node
     * @return {@code this}
     */
    public QueryBuilder orderBy(ExprNode exprNode) {
        // A null direction lets the database choose its default ordering.
        orderByEntries.add(new OrderByExprEntryNode(exprNode, null));
        return this;
    }

    /**
     * Appends the expression node to the list of order-by entries, specifying
     * the sorting direction.
     * @param exprNode expression node
     * @param direction sorting direction
     * @return {@code this}
     */
    public QueryBuilder orderBy(ExprNode exprNode,
                                OrderByEntryNode.Direction direction) {
        orderByEntries.add(new OrderByExprEntryNode(exprNode, direction));
        return this;
    }

    /**
     * Appends the expression node to the list of order-by entries, specifying
     * the sorting direction and position of null values.
     * @param exprNode expression node
     * @param direction sorting direction
     * @param nulls position of null values
     * @return {@code this}
     */
    public QueryBuilder orderBy(ExprNode exprNode,
                                OrderByEntryNode.Direction direction,
                                OrderByEntryNode.Nulls nulls) {
        orderByEntries.add(new OrderByExprEntryNode(exprNode, direction, nulls));
        return this;
    }

    /**
     * Constructs the query node.
     * @return the constructed node
     */
    public SimpleQueryNode build() {
        GroupByNode groupBy = null;
        // An empty GROUP BY is left out unless a HAVING is present. For example, having(c) with no
        // groupBy calls gives a GroupByNode with an empty list and c.
        if (groupByExprs.size() > 0 || having != null) {
            groupBy = new GroupByNode(groupByExprs, having);
        }
        OrderByNode orderBy = null;
        // With no entries the query gets no ORDER BY node at all, not an empty one.
        if (orderByEntries.size() > 0) {
            orderBy = new OrderByNode(orderByEntries);
        }
        // An empty select or from list is passed on unchanged, because build does not validate the
        // query.
        return new SimpleQueryNode(distinct, with, select, from, where, connectBy, groupBy, orderBy);
    }
}
