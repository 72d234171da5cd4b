// The readings by direction of the datasets args.name (names each followed by '#') over the last args.readSize seconds.
var names = String(args.name).split('#');
for (var i = 0; i < names.length; i++) {
	if (names[i] !== '') {
		printRecords(records('analytics datasets select ' + names[i] + ' read ' + args.readSize));
	}
}
