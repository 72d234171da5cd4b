package oracle.sysman.emSDK.emaas.platform.targetmodel.model.query.ast;

/**
 * Indicates that an instance is visitable, ie, it can accept a {@link Visitor}.
 */
public interface Visitable {
  /**
   * Implementations call back the visit overload that matches their own type, so each node class
   * needs a matching method in Visitor.
   */
  void accept(final Visitor visitor);
}
