-- prov: the user's hosts for a data pump import, with their platforms (the import step reads the host's platform).
INSERT INTO MGMT$OS_SUMMARY (HOST, TARGET_TYPE, PLATFORM_ID, NAME, VENDOR_NAME, BASE_VERSION) VALUES ('host1.example.com', 'host', 226, 'Linux x86-64', 'Oracle', '7');
INSERT INTO MGMT$OS_SUMMARY (HOST, TARGET_TYPE, PLATFORM_ID, NAME, VENDOR_NAME, BASE_VERSION) VALUES ('win1.example.com', 'host', 233, 'Microsoft Windows x64 (64-bit)', 'Microsoft', '2019');
