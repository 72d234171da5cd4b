// The cluster state of this controller and its peer.
printRecords(records('configuration cluster show'));
