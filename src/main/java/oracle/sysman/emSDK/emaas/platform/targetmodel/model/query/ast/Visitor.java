/*
 * Declares one visit overload per concrete node class, so each node's accept can call
 * visitor.visit(this) and the compiler picks the overload from the node's own type. Adding a node
 * class needs a matching method here, and every implementing class must then supply it.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast;

/**
 * 
 * Declares visit methods for the {@link Node} classes.
 *  
 */
public interface Visitor {
  void visit(AnalyticFunctionExprNode analyticFunctionExprNode);

  void visit(AndCondNode node);

  void visit(BinaryExprNode node);

  void visit(ColumnExprNode node);

  void visit(ComparisonCondNode node);

  void visit(CompoundQueryNode node);

  void visit(final ConnectByNode node);

  void visit(ExistsCondNode node);

  void visit(FunctionExprNode node);

  void visit(final GroupByNode node);

  void visit(InExprCondNode node);

  void visit(InSubqueryCondNode node);

  void visit(InnerJoinTableNode node);
  
  void visit(LikeCondNode node);

  void visit(NotCondNode node);

  void visit(NumberExprNode node);

  void visit(NullCondNode node);

  void visit(OrCondNode node);

  void visit(final OrderByNode node);

  void visit(final OrderByExprEntryNode node);

  void visit(OuterJoinTableNode node);

  void visit(final PartitionByNode node);

  void visit(RegexpLikeCondNode node);

  void visit(SelectEntryNode node);

  /**
   * SimpleQueryNode.accept lands here; whether its with, select, from and other parts are visited
   * is up to the implementation.
   */
  void visit(SimpleQueryNode node);

  void visit(StringExprNode node);

  void visit(SubqueryTableNode node);

  void visit(TimeStampExprNode node);

  void visit(UnaryExprNode unaryExprNode);

  void visit(UnsupportedSqlFunctionExprNode node);

  void visit(VirtualTableNode node);

  void visit(final WithEntryNode node);

  void visit(WithAliasTableNode node);

}
