-- The GDS configuration gds_cloud1 (example/ha-gds.sql) whose catalog database is a 12.1 database: the version the
-- repository records for the configuration (property DBVersion).
INSERT INTO MGMT_TARGET_PROPERTIES (TARGET_GUID, PROPERTY_NAME, PROPERTY_VALUE) VALUES (HEXTORAW('6D500000000000000000000000000001'), 'DBVersion', '12.1.0.2.0');
