-- A database the repository knows no Oracle home, SID or availability for yet (next to example/adm-alert-log.sql).
INSERT INTO MGMT_TARGETS (TARGET_GUID, TARGET_NAME, TARGET_TYPE, EMD_URL, TIMEZONE_REGION, HOST_NAME, TYPE_META_VER) VALUES
  (HEXTORAW('A1E27000000000000000000000000012'), 'hr', 'oracle_database', 'https://db02.example.com:3872/emd/main/', 'UTC', 'db02.example.com', '19.1');
