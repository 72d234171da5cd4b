/*
 * Page model behind the account-unlock flow: it takes the AccountUnlockBean stored under
 * "bean_accountunlock" in the page-flow scope when constructed, forwards the init overloads to it
 * and drives two popups. showAccountLockedWarningPopup fills localized texts and opens the warning
 * popup, showAccountLockedPopup swaps it for the locked popup, and changeMonitoringPassword
 * validates input, then changes and stores the monitoring password through the bean. Failures are
 * logged and reported through message dialogs instead of being thrown to the caller. Both popups
 * must be bound through their setters before any show or hide call reaches them.
 */
package oracle.sysman.db.discovery.ui.pagemodel.accountunlock;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.db.discovery.beans.accountunlock.AccountUnlockBean;
import oracle.sysman.db.discovery.rsc.DbDiscoveryErrMsgID;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.emSDK.core.error.ErrorUtils;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.util.check.CheckFailedException;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.context.RequestContext;

public class AccountUnlockPageModel
{
    /** Logger instance used in this class */
    private static Logger m_log = Logger.getLogger(AccountUnlockPageModel.class);

    /**
     * Resolved once in the constructor and never re-read, so a bean put into the page-flow scope
     * later under the same key is not seen by this model.
     */
    private AccountUnlockBean backingBean;
    /**
     * Bound through setAccountLockedPopup; opened by showAccountLockedPopup and hidden only after
     * changeMonitoringPassword completes every step.
     */
    private RichPopup accountLockedPopup;
    /**
     * Bound through setAccountLockedWarningPopup; shown by showAccountLockedWarningPopup and
     * hidden by both showAccountLockedPopup and cancelAccountLockedPopup.
     */
    private RichPopup accountLockedWarningPopup;

    // messages filled dynamically in popups
    private String accountLockedExceptionMsg;
    /**
     * The three instruction texts are built together in showAccountLockedWarningPopup, each
     * formatted with the monitoring user name as argument 0.
     */
    private String accountLockedText2;
    private String accountLockedText3;
    private String accountLockedText4;
    private String accountUnlockUserMessage;

    /**
     * Because the bean is read from the current RequestContext, this model has to be created while
     * a request context is active.
     */
    public AccountUnlockPageModel()
    {
        initBackingBean();
    }

    private void initBackingBean()
    {
        if (m_log.isFinerEnabled())
            m_log.entering(getClass().getName(), "initBackingBean", new Object[0]);

        Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
        backingBean = (AccountUnlockBean) pageFlowScope.get("bean_accountunlock");

        if (m_log.isFinerEnabled())
            m_log.exiting(getClass().getName(), "initBackingBean", new Object[] { backingBean });

    }

    /**
     * Passes null for the instance list. A credential failure is logged and shown in an error
     * dialog, then swallowed, so the caller carries on as if init had returned normally.
     */
    public void init(String targetName, String targetType, List<TargetEntityProperty> properties, String mode)
    {
        if (m_log.isFinerEnabled())
            m_log.entering(getClass().getName(), "init", new Object[] { targetName, targetType, properties, mode });

        try
        {
            backingBean.init(targetName, targetType, null, properties, mode);
        } catch (EMCredentialException ex)
        {
            m_log.severe("EMCredentialException during init", ex);
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, ex.getMessage(), null);
        }

        if (m_log.isFinerEnabled())
            m_log.exiting(getClass().getName(), "init");
    }

    /**
     * Same as the four-argument overload except that the instance list is handed to the bean
     * unchanged.
     */
    public void init(String targetName, String targetType, List instances, List<TargetEntityProperty> properties, String mode)
    {
        if (m_log.isFinerEnabled())
            m_log.entering(getClass().getName(), "init", new Object[] { targetName, targetType, properties, mode });

        try
        {
            backingBean.init(targetName, targetType, instances, properties, mode);
        } catch (EMCredentialException ex)
        {
            m_log.severe("EMCredentialException during init", ex);
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, ex.getMessage(), null);
        }

        if (m_log.isFinerEnabled())
            m_log.exiting(getClass().getName(), "init");
    }

    /**
     * Forwards key store and trust store locations and passwords to the bean; the trace entry
     * records only target name, type, properties and mode, leaving the store passwords out of the
     * log.
     */
    public void init(String targetName, String targetType, List<TargetEntityProperty> properties, String mode,
            String keyLocation, String keyPassword, String trustLocation, String trustPassword)
    {
        if (m_log.isFinerEnabled())
            m_log.entering(getClass().getName(), "init", new Object[] { targetName, targetType, properties, mode });

        try
        {
            backingBean.init(targetName, targetType, null, properties, mode, keyLocation, keyPassword, trustLocation, trustPassword);
        } catch (EMCredentialException ex)
        {
            m_log.severe("EMCredentialException during init", ex);
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, ex.getMessage(), null);
        }

        if (m_log.isFinerEnabled())
            m_log.exiting(getClass().getName(), "init");
    }

    public void showAccountLockedWarningPopup(String message)
    {
        if (m_log.isFinerEnabled())
            m_log.entering(getClass().getName(), "showAccountLockedWarningPopup", new Object[] { message });

        ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil.getClientLocale());

        // Set value of popup message
        setAccountLockedExceptionMsg(message);

        // Fill in the user name from UI property. Default to dbsnmp.
        String username = "dbsnmp";

        // The last "UserName" property wins; with no such property the name stays "dbsnmp". For
        // example, properties holding UserName=monuser make all three instruction texts name
        // "monuser".
        for (TargetEntityProperty p : backingBean.getAllProperties())
        {
            if ("UserName".equals(p.getPropertyName()))
                username = p.getPropertyValue();
        }

        String txt2 = MessageFormat.format(resourceBundle.getString("SYNC_BUTTON_INSTR_2"), username);
        String txt3 = MessageFormat.format(resourceBundle.getString("SYNC_BUTTON_INSTR_3"), username);
        String txt4 = MessageFormat.format(resourceBundle.getString("SYNC_BUTTON_INSTR_4"), username);

        // Target types beginning with "oracle_cloud_" switch the named privileged user to "admin";
        // every other type keeps "SYSDBA" in the unlock message.
        String user = "SYSDBA";

        // Cloud targets use the "admin" user
        if (backingBean.getTargetType().startsWith("oracle_cloud_"))
            user = "admin";

        String txtUnlockMessage = MessageFormat.format(resourceBundle.getString("ACCOUNT_UNLOCK_SYSDBA_CREDS_MSG"), user);

        // All texts are stored before the popup is shown so the popup renders with the values just
        // computed rather than those from an earlier call.
        setAccountLockedText2(txt2);
        setAccountLockedText3(txt3);
        setAccountLockedText4(txt4);
        setAccountUnlockUserMessage(txtUnlockMessage);

        // After showing the popup, the "loadAccountUnlockPopup" flag is put into the page-flow
        // scope so the page can load the unlock popup that showAccountLockedPopup opens next.
        getAccountLockedWarningPopup().show(new RichPopup.PopupHints());

        // Set the flag to load the Account Unlock popup
        AdfFacesContext.getCurrentInstance().getPageFlowScope().put("loadAccountUnlockPopup", true);
        if (m_log.isFinerEnabled())
            m_log.exiting(getClass().getName(), "showAccountLockedWarningPopup");
    }

    public void showAccountLockedPopup(ActionEvent actionEvent)
    {
        if (m_log.isFinerEnabled())
            m_log.entering(getClass().getName(), "showAccountLockedPopup", new Object[] { actionEvent == null ? "null" : actionEvent.getSource() });

        // The warning popup is hidden first so only one of the two popups is open at a time.
        getAccountLockedWarningPopup().hide();
        getAccountLockedPopup().show(new RichPopup.PopupHints());

        if (m_log.isFinerEnabled())
            m_log.exiting(getClass().getName(), "showAccountLockedPopup");
    }

    public void cancelAccountLockedPopup(ActionEvent actionEvent)
    {
        if (m_log.isFinerEnabled())
            m_log.entering(getClass().getName(), "cancelAccountLockedPopup", new Object[] { actionEvent == null ? "null" : actionEvent.getSource() });

        // Only the warning popup is hidden; the "loadAccountUnlockPopup" flag set earlier is left
        // in the page-flow scope.
        getAccountLockedWarningPopup().hide();

        if (m_log.isFinerEnabled())
            m_log.exiting(getClass().getName(), "cancelAccountLockedPopup");
    }

    /**
     * Returns true only when the confirm-password check passes and validateSyncLogin reports true;
     * each exception is logged, shown in an error dialog and turned into false.
     */
    private boolean validate()
    {
        if (m_log.isFinerEnabled())
            m_log.entering(getClass().getName(), "validate", new Object[0]);

        ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil.getClientLocale());

        boolean isValidated = true;

        // The confirm-password check runs first, so a mismatch shows EMDB951 and returns before
        // any login against the database is attempted.
        isValidated = backingBean.validateConfirmPassword();
        if (!isValidated)
        {
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, ErrorUtils.localizeError(NLSUtil.getClientLocale(), DbDiscoveryErrMsgID.EMDB951, null),
                    null);

            return false;
        }

        try
        {
            // The bean's result is returned as it stands; when it is false without an exception,
            // no dialog is shown here.
            isValidated = backingBean.validateSyncLogin();
        } catch (SQLException ex)
        {
            m_log.severe("SQLException during validate", ex);

            // Only a message exactly equal to "CONNECT_FAIL_FIREWALL" gets the combined EMDB952
            // and EMDB953 text, joined by one space; any other SQLException shows its own message.
            if ("CONNECT_FAIL_FIREWALL".equals(ex.getMessage()))
            {
                String errMsg = ErrorUtils.localizeError(NLSUtil.getClientLocale(), DbDiscoveryErrMsgID.EMDB952, null) + " "
                        + ErrorUtils.localizeError(NLSUtil.getClientLocale(), DbDiscoveryErrMsgID.EMDB953, null);

                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errMsg, null);
            } else
            {
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, ex.getMessage(), null);
            }

            return false;
        } catch (EMCredentialException ex)
        {
            m_log.severe("EMCredentialException during validate", ex);
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, ex.getMessage(), null);

            return false;
        } catch (Exception e)
        {
            // Anything not caught above, including runtime exceptions, is reported with the
            // generic EMDB954 message.
            m_log.severe("Exception during validate", e);
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, ErrorUtils.localizeError(NLSUtil.getClientLocale(), DbDiscoveryErrMsgID.EMDB954, null),
                    null);
            return false;
        }

        if (m_log.isFinerEnabled())
            m_log.exiting(getClass().getName(), "validate", new Object[] { Boolean.valueOf(isValidated) });

        return isValidated;
    }

    /**
     * Dialog listener for the locked popup: it validates, then runs the three bean steps in order
     * and reports success with the configured user name.
     */
    public void changeMonitoringPassword(DialogEvent dialogEvent)
    {
        if (m_log.isFinerEnabled())
            m_log.entering(getClass().getName(), "changeMonitoringPassword", new Object[] { dialogEvent == null ? "null" : dialogEvent.getSource() });

        // validate has already shown a dialog on every failure path except validateSyncLogin
        // returning false, which returns here silently.
        if (!validate())
            return;

        ResourceBundle resourceBundle = ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil.getClientLocale());

        try
        {
            // The database password is altered before anything is stored, so a failure here saves
            // nothing; a failure in either later save leaves the database already changed.
            backingBean.AlterDbmPasswordInDatabase();
            backingBean.saveNewMonitoringPassword();
            backingBean.saveCredentialReference();

            // Fill in the user name from UI property. Default to dbsnmp.
            String username = "dbsnmp";

            for (TargetEntityProperty p : backingBean.getAllProperties())
            {
                if ("UserName".equals(p.getPropertyName()))
                    username = p.getPropertyValue();
            }

            // In edit mode the parent of the dialog's component is added as a partial target so
            // that region re-renders; add mode only shows the success message.
            if (backingBean.isIsEdit())
            {
                String syncText = MessageFormat.format(resourceBundle.getString("SYNC_SUCCESS_EDIT"), username);
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, syncText, null);

                // dialogEvent is dereferenced only in this edit branch.
                UIComponent container = dialogEvent.getComponent().getParent();
                AdfUtil.addPartialTarget(container);

            } else
            {
                String syncText = MessageFormat.format(resourceBundle.getString("SYNC_SUCCESS_ADD"), username);
                AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, syncText, null);
            }

            // Reached only when all three bean steps succeed; on any exception the popup stays
            // open with the error dialog over it.
            accountLockedPopup.hide();

        } catch (EMCredentialException ex)
        {
            m_log.severe("EMCredentialException in changeMonitoringPassword", ex);
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, ex.getMessage(), null);
        } catch (SQLException ex)
        {
            m_log.severe("SQLException in changeMonitoringPassword", ex);
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, ex.getMessage(), null);
        } catch (CheckFailedException ex)
        {
            m_log.severe("CheckFailedException in changeMonitoringPassword", ex);
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, ex.getMessage(), null);
        } catch (Exception e)
        {
            m_log.severe("Exception in changeMonitoringPassword", e);
            AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, ErrorUtils.localizeError(NLSUtil.getClientLocale(), DbDiscoveryErrMsgID.EMDB954, null),
                    null);
        }

        if (m_log.isFinerEnabled())
            m_log.exiting(getClass().getName(), "changeMonitoringPassword");
    }

    /**
     * @param accountLockedPopup the accountLockedPopup to set
     */
    public void setAccountLockedPopup(RichPopup accountLockedPopup)
    {
        // Popup setters and getters act as component bindings for the page; the show and hide
        // calls above go through these fields.
        this.accountLockedPopup = accountLockedPopup;
    }

    /**
     * @return the accountLockedPopup
     */
    public RichPopup getAccountLockedPopup()
    {
        return accountLockedPopup;
    }

    /**
     * @param accountLockedWarningPopup the accountLockedWarningPopup to set
     */
    public void setAccountLockedWarningPopup(RichPopup accountLockedWarningPopup)
    {
        this.accountLockedWarningPopup = accountLockedWarningPopup;
    }

    /**
     * @return the accountLockedWarningPopup
     */
    public RichPopup getAccountLockedWarningPopup()
    {
        return accountLockedWarningPopup;
    }

    /**
     * @param accountLockedExceptionMsg message shown in the account locked warning popup
     */
    public void setAccountLockedExceptionMsg(String accountLockedExceptionMsg)
    {
        // Holds the raw message passed to showAccountLockedWarningPopup, shown unchanged in the
        // warning popup.
        this.accountLockedExceptionMsg = accountLockedExceptionMsg;
    }

    /**
     * @return the accountLockedExceptionMsg, message shown in the account locked warning popup
     */
    public String getAccountLockedExceptionMsg()
    {
        return accountLockedExceptionMsg;
    }

    /**
     * @param accountLockedText3 localized instruction text
     */
    public void setAccountLockedText3(String accountLockedText3)
    {
        this.accountLockedText3 = accountLockedText3;
    }

    /**
     * @return the accountLockedText3, localized instruction text
     */
    public String getAccountLockedText3()
    {
        return accountLockedText3;
    }

    /**
     * @param accountLockedText2 localized instruction text
     */
    public void setAccountLockedText2(String accountLockedText2)
    {
        this.accountLockedText2 = accountLockedText2;
    }

    /**
     * @return the accountLockedText2, localized instruction text
     */
    public String getAccountLockedText2()
    {
        return accountLockedText2;
    }

    /**
     * @param accountLockedText4 localized instruction text
     */
    public void setAccountLockedText4(String accountLockedText4)
    {
        this.accountLockedText4 = accountLockedText4;
    }

    /**
     * @return the accountLockedText4, localized instruction text
     */
    public String getAccountLockedText4()
    {
        return accountLockedText4;
    }

    /**
     * @param accountUnlockUserMessage localized user message to unlock the account
     */
    public void setAccountUnlockUserMessage(String accountUnlockUserMessage)
    {
        // Set from ACCOUNT_UNLOCK_SYSDBA_CREDS_MSG formatted with "SYSDBA" or "admin" depending on
        // the target type.
        this.accountUnlockUserMessage = accountUnlockUserMessage;
    }

    /**
     * @return the accountUnlockUserMessage, localized user message to unlock the account
     */
    public String getAccountUnlockUserMessage()
    {
        return accountUnlockUserMessage;
    }
}
