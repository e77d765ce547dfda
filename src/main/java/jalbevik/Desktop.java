/*
 * Static operations on a dashboard, found by its index in the shared menu, which must be set
 * before either is called.
 */
package jalbevik;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Holds the program's dashboards, through the menu that lists them.
 */
final class Desktop {

	static DashBoardMenu menu;

	static void refreshDashBoard(int index) {
		menu.board(index).load();
	}

	static void renameDashboard(int index, String path) {
		DashBoard board = menu.board(index);
		try {
			Files.move(Path.of(board.dataPath), Path.of(path));
		} catch(IOException e) {
			throw new UncheckedIOException(e);
		}
		// Set only after the move succeeds, so a failed move keeps the board on its old file.
		board.dataPath = path;
	}

}
