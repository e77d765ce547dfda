/*
 * Reads a dashboard's data file as text on a thread of its own and puts that text on the system
 * clipboard, with no clipboard owner to notify.
 */
package jalbevik;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Puts the text of a dashboard's data file on the system clipboard.
 */
final class CopyCatData extends Thread {

	private String dataPath;

	CopyCatData(String dataPath) {
		this.dataPath = dataPath;
	}

	@Override
	public final void run() {
		try {
			// The whole file is read before the clipboard is touched, so a failed read leaves the
			// clipboard as it was and ends only this thread.
			Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(Files.readString(Path.of(dataPath))), null);
		} catch(IOException e) {
			throw new UncheckedIOException(e);
		}
	}

}
