-- The platform of db01.example.com and the database plug-in its agent runs, which the restore step's host checks read.
INSERT INTO MGMT$OS_SUMMARY (HOST, TARGET_TYPE, PLATFORM_ID, NAME, VENDOR_NAME, BASE_VERSION) VALUES ('db01.example.com', 'host', 226, 'Linux x86-64', 'Oracle', '7');
INSERT INTO GC_CURRENT_DEPLOYED_PLUGIN (PLUGIN_ID, DESTINATION_TYPE, DESTINATION_NAME, PLUGIN_HOME, VERSION) VALUES ('oracle.sysman.db', 'agent', 'db01.example.com:3872', '/u01/agent/plugins/db', '13.5.1.0.0');
