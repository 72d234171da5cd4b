// The analytics datasets.
printRecords(records('analytics datasets show'));
