// The latency breakdown of the dataset args.name over the last args.readSize seconds.
printRecords(records('analytics datasets select ' + args.name + ' read ' + args.readSize));
