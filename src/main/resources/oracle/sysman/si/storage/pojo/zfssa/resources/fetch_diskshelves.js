// The disk shelves.
printRecords(records('maintenance hardware diskshelves show'));
