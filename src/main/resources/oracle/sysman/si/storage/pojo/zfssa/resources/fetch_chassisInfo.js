// Every chassis: the controller and the disk shelves.
printRecords(records('maintenance hardware show'));
