-- The primary database of a Data Guard configuration to be (area ha): sales on db01, with the host the standby goes to.
INSERT INTO MGMT_TARGETS (TARGET_GUID, TARGET_NAME, TARGET_TYPE, HOST_NAME) VALUES (HEXTORAW('6A3F1C2D4B5E6F708192A3B4C5D6E7F8'), 'sales', 'oracle_database', 'db01.example.com');
INSERT INTO MGMT_TARGETS (TARGET_GUID, TARGET_NAME, TARGET_TYPE, HOST_NAME) VALUES (HEXTORAW('0B1C2D3E4F5061728394A5B6C7D8E9FA'), 'db02.example.com', 'host', 'db02.example.com');
