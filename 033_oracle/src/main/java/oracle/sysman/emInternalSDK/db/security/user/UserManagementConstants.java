package oracle.sysman.emInternalSDK.db.security.user;

public interface UserManagementConstants {}
