package oracle.wlm.schemas.status;

import java.math.BigInteger;
import java.util.List;

import oracle.wlm.schemas.wlmcommon.ErrorMsgType;

/* Interface for complexType CurSvrPool-type */

public interface CurSvrPoolType
{

  /* importance of type integer */

  void setImportance(BigInteger importance);
  BigInteger getImportance();

  /* minSize of type integer */

  void setMinSize(BigInteger minSize);
  BigInteger getMinSize();

  /* curSize of type integer */

  void setCurSize(BigInteger curSize);
  BigInteger getCurSize();

  /* WLMManaged of type boolean */

  void setWLMManaged(boolean wLMManaged);
  /**
   * The boolean getters return a primitive and so have no null for an absent value.
   */
  boolean isWLMManaged();

  void setName(java.lang.String name);
  java.lang.String getName();

  /* WLMCompliant of type boolean */

  void setWLMCompliant(boolean wLMCompliant);
  boolean isWLMCompliant();

  /* maxSize of type int */

  void setMaxSize(int maxSize);
  /**
   * Unlike minSize and curSize, maxSize is a plain int, so values beyond int range cannot be
   * represented.
   */
  int getMaxSize();


  List getCRSResource();
  List getViolation();

  /* PoolRisk of type ErrorMsg-type */

  void setPoolRisk(ErrorMsgType poolRisk);
  /**
   * PoolRisk holds at most one message, while ServerRisk and Violation are lists.
   */
  ErrorMsgType getPoolRisk();


  List getServerRisk();};
