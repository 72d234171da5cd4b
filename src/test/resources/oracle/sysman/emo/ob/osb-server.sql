-- secure backup: the administrative server osbdomain, whose install home is given with a trailing separator
INSERT INTO MGMT_TARGETS (TARGET_GUID, TARGET_NAME, TARGET_TYPE) VALUES (HEXTORAW('0B000000000000000000000000000011'), 'osbdomain', 'osb_server');
INSERT INTO MGMT_TARGET_PROPERTIES (TARGET_GUID, PROPERTY_NAME, PROPERTY_VALUE) VALUES (HEXTORAW('0B000000000000000000000000000011'), 'InstallHome', '/usr/local/oracle/backup/');
