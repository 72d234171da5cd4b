-- The database system of SALES (with example/start-targets.sql): the system SALES_sys relies on its key
-- component, the primary database SALES, which runs on db01.example.com (the train's Edit finds it).
UPDATE MGMT_TARGETS SET DISPLAY_NAME = 'SALES', HOST_NAME = 'db01.example.com' WHERE TARGET_NAME = 'SALES' AND TARGET_TYPE = 'oracle_database';
INSERT INTO MGMT_TARGETS (TARGET_GUID, TARGET_NAME, TARGET_TYPE, DISPLAY_NAME) VALUES (HEXTORAW('53414C45535359'), 'SALES_sys', 'oracle_dbsys', 'SALES_sys');
INSERT INTO GC$ASSOC_INSTANCES (ASSOC_TYPE, SOURCE_ME_GUID, DEST_ME_GUID) VALUES ('relies_on_key_component', HEXTORAW('53414C45535359'), HEXTORAW('53414C455331'));
INSERT INTO MGMT_TARGET_PROPERTIES (TARGET_GUID, PROPERTY_NAME, PROPERTY_VALUE) VALUES (HEXTORAW('53414C455331'), 'RACOption', 'NO');
