-- The secure backup domains the backup settings can use (area ha): the administrative server osb_prod runs on backup01.
INSERT INTO MGMT_TARGETS (TARGET_GUID, TARGET_NAME, TARGET_TYPE, HOST_NAME) VALUES (HEXTORAW('C0FFEE00112233445566778899AABBCC'), 'osb_prod', 'osb_server', 'backup01.example.com');
