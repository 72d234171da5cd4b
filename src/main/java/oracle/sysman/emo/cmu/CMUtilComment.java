package oracle.sysman.emo.cmu;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
*
*****************************************************************************
* This is a stash container for a specific comment. The comment is formed
* with the resource bundle at runtime.  These instances are meant to be
* thrown across method boundaries and resolved with a resource bundle
* at the highest visible level, i.e., the dialog that will be displaying
* that message.
*
*
* To make a comment, use the following, which loads the comment and
* assigns argument values.  0=db name, 1=message number
*    CMUtilComment comment = new CMUtilComment("msg_db_import_failed",
*                            getDBName(), getMessageNo());
*
* Here is an example for a comment with no variable arguments.
*    CMUtilComment comment = new CMUtilComment("some_message");
* then place the appropriate string in the resource bundle.  For example,
*    some_message = Message
*
*/
public class CMUtilComment
{
    private String      m_msgId = null;
    private Object[]    m_args = null;

    /**
     * Comment with one argument.
     *
     * @param msgId  message to use from resource bundle
     * @param arg    the String to substitute into the comment
     */
    public CMUtilComment(String msgId, String arg)
    {
        // m_args set to an array means getMessage uses MessageFormat, where the argument is placed
        // at {0}.
        m_msgId = msgId;
        m_args = new Object[1];
        m_args[0] = arg;
    }

    /**
     * Comment with two arguments.
     *
     * @param msgId  message to use
     * @param arg0   the String to substitute into the comment
     * @param arg1   the String to substitute into the comment
     */
    public CMUtilComment(String msgId, String arg0, String arg1)
    {
        m_msgId = msgId;
        m_args = new Object[2];
        m_args[0] = arg0;
        m_args[1] = arg1;
    }

    /**
     * Comment with three arguments.
     *
     * @param msgId  message to use from resource bundle
     * @param arg0   the String to substitute into the comment
     * @param arg1   the String to substitute into the comment
     * @param arg2   the String to substitute into the comment
     */
    public CMUtilComment(String msgId, String arg0, String arg1, String arg2)
    {
        m_msgId = msgId;
        m_args = new Object[3];
        m_args[0] = arg0;
        m_args[1] = arg1;
        m_args[2] = arg2;
    }

    /**
     * Comment with four arguments.
     *
     * @param msgId  message to use
     * @param arg0   the String to substitute into the comment
     * @param arg1   the String to substitute into the comment
     * @param arg2   the String to substitute into the comment
     * @param arg3   the String to substitute into the comment
     */
    public CMUtilComment(String msgId, String arg0, String arg1, String arg2, String arg3)
    {
        m_msgId = msgId;
        m_args = new Object[4];
        m_args[0] = arg0;
        m_args[1] = arg1;
        m_args[2] = arg2;
        m_args[3] = arg3;
    }

    /**
     * Comment with five arguments.
     *
     * @param msgId  message to use
     * @param arg0   the String to substitute into the comment
     * @param arg1   the String to substitute into the comment
     * @param arg2   the String to substitute into the comment
     * @param arg3   the String to substitute into the comment
     * @param arg4   the String to substitute into the comment
     */
    public CMUtilComment(String msgId, String arg0, String arg1, String arg2, String arg3,
                         String arg4)
    {
        m_msgId = msgId;
        m_args = new Object[5];
        m_args[0] = arg0;
        m_args[1] = arg1;
        m_args[2] = arg2;
        m_args[3] = arg3;
        m_args[4] = arg4;
    }

    /**
     * Comment with six arguments.
     *
     * @param msgId  message to use
     * @param arg0   the String to substitute into the comment
     * @param arg1   the String to substitute into the comment
     * @param arg2   the String to substitute into the comment
     * @param arg3   the String to substitute into the comment
     * @param arg4   the String to substitute into the comment
     * @param arg5   the String to substitute into the comment
     */
    public CMUtilComment(String msgId, String arg0, String arg1, String arg2, String arg3,
                         String arg4, String arg5)
    {
        m_msgId = msgId;
        m_args = new Object[6];
        m_args[0] = arg0;
        m_args[1] = arg1;
        m_args[2] = arg2;
        m_args[3] = arg3;
        m_args[4] = arg4;
        m_args[5] = arg5;
    }

    /**
     * Comment with seven arguments.
     *
     * @param msgId  message to use
     * @param arg0   the String to substitute into the comment
     * @param arg1   the String to substitute into the comment
     * @param arg2   the String to substitute into the comment
     * @param arg3   the String to substitute into the comment
     * @param arg4   the String to substitute into the comment
     * @param arg5   the String to substitute into the comment
     * @param arg6   the String to substitute into the comment
     */
    public CMUtilComment(String msgId, String arg0, String arg1, String arg2, String arg3,
                         String arg4, String arg5, String arg6)
    {
        m_msgId = msgId;
        m_args = new Object[7];
        m_args[0] = arg0;
        m_args[1] = arg1;
        m_args[2] = arg2;
        m_args[3] = arg3;
        m_args[4] = arg4;
        m_args[5] = arg5;
        m_args[6] = arg6;
    }

    /**
     * Comment with no arguments.
     */
    public CMUtilComment(String msgId)
    {
        // With null m_args the bundle string is returned as it is, without MessageFormat, so
        // quotes and braces in it are kept literally.
        m_msgId = msgId;
        m_args = null;
    }

    /**
     * Resolves the comment against the given resource bundle.
     *
     * @param msgs  resource bundle containing the messages
     *
     * @return the message from the resource bundle, formatted with the arguments
     */
    public String getMessage(ResourceBundle msgs)
    {
        String message = null;

        // Only messages with arguments go through MessageFormat, so bundle strings for messages
        // without arguments need no quote escaping.
        if (m_args == null)
            message = msgs.getString(m_msgId);
        else
        {
            MessageFormat mf = new MessageFormat(msgs.getString(m_msgId));
            message = mf.format(m_args);
        }

        return message;
    }

    public String getMsgId()
    {
        return m_msgId;
    }

    public Object[] getArgs()
    {
        // This returns the internal array itself, so changes to it change the message text.
        return m_args;
    }
}
