package jalbevik;

import java.awt.EventQueue;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import java.util.stream.Stream;

/**
 * Starts the program on the folder named by its argument: each *.dat file in it is a dashboard.
 */
final class Jalbevik {

	static String lang = Locale.getDefault().getLanguage();

	public static void main(String[] args) throws Exception {
		List<Path> files;
		try(Stream<Path> list = Files.list(Path.of(args[0]))) {
			files = list.filter(f -> f.toString().endsWith(".dat")).sorted().toList();
		}
		EventQueue.invokeAndWait(() -> Desktop.menu = new DashBoardMenu(files));
	}

}
