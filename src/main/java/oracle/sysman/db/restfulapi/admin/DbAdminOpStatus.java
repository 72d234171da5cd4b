/*
 * Result of one admin action, serialized by DbAdminAPI as the POST response body; it pairs a
 * blackout message with the status of the remote command, and either stays null if never set.
 */
package oracle.sysman.db.restfulapi.admin;

import oracle.sysman.emo.config.RemoteCommandStatus;

public class DbAdminOpStatus {

    private String blackoutMessage;
    private RemoteCommandStatus commandStatus;

    public void setBlackoutMessage(String blackoutMessage) {
        this.blackoutMessage = blackoutMessage;
    }

    public String getBlackoutMessage() {
        return blackoutMessage;
    }

    public void setCommandStatus(RemoteCommandStatus commandStatus) {
        this.commandStatus = commandStatus;
    }

    public RemoteCommandStatus getCommandStatus() {
        return commandStatus;
    }
}
