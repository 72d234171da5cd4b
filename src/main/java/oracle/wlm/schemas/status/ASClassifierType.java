package oracle.wlm.schemas.status;

import java.math.BigInteger;
import java.util.List;

/* Interface for complexType ASClassifier-type */

public interface ASClassifierType
{

  /* Order of type integer */

  void setOrder(BigInteger order);
  /**
   * Order is a single child element, not an attribute, held in slot 0.
   */
  BigInteger getOrder();


  List getWebExpression();};
