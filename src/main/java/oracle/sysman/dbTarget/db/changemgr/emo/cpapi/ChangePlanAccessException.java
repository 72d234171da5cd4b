package oracle.sysman.dbTarget.db.changemgr.emo.cpapi;

/**
 * An exception thrown by a <CODE>ChangePlan</CODE> or
 * <CODE>ChangePlanAccess</CODE> object.  Contains information about the
 * nature of the error that occurred.
 */
public class ChangePlanAccessException extends Exception
{

  /**
   * No reason given.
   */
  public static final int CP_NO_REASON          = 0;
  /**
   * Not logged in.
   */
  public static final int CP_NOT_LOGGED_IN      = 1;

  /**
   * No permission to perform operation.
   */
  public static final int CP_NO_PERMISSION      = 2;

  /**
   * Change plan already exists.
   */
  public static final int CP_PLAN_EXISTS        = 3;

  /**
   * Change plan does not exist.
   */
  public static final int CP_PLAN_NOT_EXIST     = 4;

  /**
   * No Change Plan has been opened.
   */
  public static final int CP_NO_OPEN_PLAN       = 5;

  /**
   * Item does not exist.
   */
  public static final int CP_ITEM_NOT_EXIST     = 6;

  /**
   * Item already exists.
   */
  public static final int CP_ITEM_EXISTS        = 7;

  /**
   * Missing argument.
   */
  public static final int CP_MISSING_ARG        = 8;

  /**
   * Invalid argument.
   */
  public static final int CP_INVALID_ARG        = 9;

  /**
   * Unexpected exception occurred.
   */
  public static final int CP_UNEXPECTED_XCPN    = 10;

  /**
   * Change plan does not exist.
   */
  static final int CP_ERR_PLAN_NOT_FOUND        = 20026;

  /**
   * No permission to perform operation.
   */
  static final int CP_ERR_NOT_ALLOWED           = 20027;

  /**
   * Change plan already exists.
   */
  static final int CP_ERR_PLAN_EXISTS           = 20028;

  /**
   * Change item already exists in some open plan.
   */
  static final int CP_ERR_CHANGE_ITEM_EXISTS    = 20029;

  /**
   * Change plan does not exist or cannot be accessed
   * by the current user.
   */
  static final int CP_ERR_NOT_ACCESSIBLE        = 20030;

  /**
   * Creates a new ChangePlanAccessException given a reason code.
   * @param reason One of the possible reason values listed below:
   * <UL>
   *   <LI><TT>CP_NO_REASON</TT>
   *   <LI><TT>CP_NOT_LOGGED_IN</TT>
   *   <LI><TT>CP_NO_PERMISSION</TT>
   *   <LI><TT>CP_PLAN_EXISTS</TT>
   *   <LI><TT>CP_PLAN_NOT_EXIST</TT>
   *   <LI><TT>CP_NO_OPEN_PLAN</TT>
   *   <LI><TT>CP_ITEM_NOT_EXIST</TT>
   *   <LI><TT>CP_ITEM_EXISTS</TT>
   *   <LI><TT>CP_MISSING_ARG</TT>
   *   <LI><TT>CP_INVALID_ARG</TT>
   *   <LI><TT>CP_UNEXPECTED_XCPN</TT>
   * <UL>
   */
  public ChangePlanAccessException(int reason)
  {
    // The reason is stored without checking it; an unlisted value leads toString() to return only
    // the message.
    m_reason = reason;
  }

  /**
   * Creates a new ChangePlanAccessException given a reason code
   * and the cause of the exception.
   * @param reason One of the possible reason values listed below:
   * <UL>
   *   <LI><TT>CP_NO_REASON</TT>
   *   <LI><TT>CP_NOT_LOGGED_IN</TT>
   *   <LI><TT>CP_NO_PERMISSION</TT>
   *   <LI><TT>CP_PLAN_EXISTS</TT>
   *   <LI><TT>CP_PLAN_NOT_EXIST</TT>
   *   <LI><TT>CP_NO_OPEN_PLAN</TT>
   *   <LI><TT>CP_ITEM_NOT_EXIST</TT>
   *   <LI><TT>CP_ITEM_EXISTS</TT>
   *   <LI><TT>CP_MISSING_ARG</TT>
   *   <LI><TT>CP_INVALID_ARG</TT>
   *   <LI><TT>CP_UNEXPECTED_XCPN</TT>
   * <UL>
   * @param cause The Throwable that caused this exception, or <code>null</code>
   *              if unknown or non-existent.
   */
  public ChangePlanAccessException(int reason,
                                   Throwable cause)
  {
    // With only a cause, Throwable sets the message from cause.toString(), or leaves it null when
    // the cause is null.
    super(cause);
    m_reason = reason;
  }

  /**
   * Creates a new ChangePlanAccessException given a reason code
   * and a detail message.
   * @param reason One of the possible reason values listed below:
   * <UL>
   *   <LI><TT>CP_NO_REASON</TT>
   *   <LI><TT>CP_NOT_LOGGED_IN</TT>
   *   <LI><TT>CP_NO_PERMISSION</TT>
   *   <LI><TT>CP_PLAN_EXISTS</TT>
   *   <LI><TT>CP_PLAN_NOT_EXIST</TT>
   *   <LI><TT>CP_NO_OPEN_PLAN</TT>
   *   <LI><TT>CP_ITEM_NOT_EXIST</TT>
   *   <LI><TT>CP_ITEM_EXISTS</TT>
   *   <LI><TT>CP_MISSING_ARG</TT>
   *   <LI><TT>CP_INVALID_ARG</TT>
   *   <LI><TT>CP_UNEXPECTED_XCPN</TT>
   * <UL>
   * @param message The detail message.
   */
  public ChangePlanAccessException(int reason,
                                   String message)
  {
    super(message);
    m_reason = reason;
  }

  /**
   * Creates a new ChangePlanAccessException given a reason code,
   * a detail message and the cause of the exception.
   * @param reason One of the possible reason values listed below:
   * <UL>
   *   <LI><TT>CP_NO_REASON</TT>
   *   <LI><TT>CP_NOT_LOGGED_IN</TT>
   *   <LI><TT>CP_NO_PERMISSION</TT>
   *   <LI><TT>CP_PLAN_EXISTS</TT>
   *   <LI><TT>CP_PLAN_NOT_EXIST</TT>
   *   <LI><TT>CP_NO_OPEN_PLAN</TT>
   *   <LI><TT>CP_ITEM_NOT_EXIST</TT>
   *   <LI><TT>CP_ITEM_EXISTS</TT>
   *   <LI><TT>CP_MISSING_ARG</TT>
   *   <LI><TT>CP_INVALID_ARG</TT>
   *   <LI><TT>CP_UNEXPECTED_XCPN</TT>
   * <UL>
   * @param message The detail message.
   * @param cause The Throwable that caused this exception, or <code>null</code>
   *              if unknown or non-existent.
   */
  public ChangePlanAccessException(int reason,
                                   String message,
                                   Throwable cause)
  {
    super(message, cause);
    m_reason = reason;
  }

  /**
   * No default constructor.
   */
  private ChangePlanAccessException()
  {
  }

  /**
   * Gets the reason for the exception.
   * @return The reason for the exception.
   */
  public int getReason()
  {
    return m_reason;
  }

  /**
   * Sets the reason to an indicated value.
   */
  void setReason(int reason)
  {
    m_reason = reason;
  }

  /**
   * Returns a string representation of the exception.
   * @return The error message.
   */
  @Override
  public String toString()
  {
    // The reason text stays null for codes outside 0 to 10, and then no second line is added.
    String reason = null;
    switch (m_reason)
    {
      case CP_NO_REASON:
      {
        reason = "No reason given";
        break;
      }
      case CP_NOT_LOGGED_IN:
      {
        reason = "Not logged in";
        break;
      }
      case CP_NO_PERMISSION:
      {
        reason = "No permission to perform operation";
        break;
      }
      case CP_PLAN_EXISTS:
      {
        reason = "Change plan already exists";
        break;
      }
      case CP_PLAN_NOT_EXIST:
      {
        reason = "Change plan does not exist";
        break;
      }
      case CP_NO_OPEN_PLAN:
      {
        reason = "No Change Plan has been opened";
        break;
      }
      case CP_ITEM_NOT_EXIST:
      {
        reason = "Change item does not exist";
        break;
      }
      case CP_ITEM_EXISTS:
      {
        reason = "Change item already exists";
        break;
      }
      case CP_MISSING_ARG:
      {
        reason = "Missing argument";
        break;
      }
      case CP_INVALID_ARG:
      {
        reason = "Invalid argument";
        break;
      }
      case CP_UNEXPECTED_XCPN:
      {
        reason = "Unexpected exception occurred";
        // Only CP_UNEXPECTED_XCPN adds the cause to the text; other reasons leave the cause out of
        // this string.
        if (getCause() != null)
        {
          reason = reason + ": " + getCause().toString();
        }
        break;
      }
    }
    if (reason != null)
    {
      // When no message was given, getMessage() is null and this prints "null" followed by the
      // reason on the next line.
      return getMessage() + "\n" + reason;
    }
    else
    {
      return getMessage();
    }
  }

  /**
   * The field starts at CP_NO_REASON, which is the value the private no-argument constructor
   * leaves in place.
   */
  private int m_reason = CP_NO_REASON;
}
