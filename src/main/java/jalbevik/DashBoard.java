package jalbevik;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * One dashboard: a window showing the chart's text, read from its data file.
 */
final class DashBoard {

	final JFrame window = new JFrame();
	private final JTextArea text = new JTextArea();
	String dataPath;
	String chartText;
	boolean sending;

	DashBoard(String dataPath) {
		this.dataPath = dataPath;
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JButton send = new JButton("Send"), copy = new JButton("Copy");
		send.addActionListener(new SendChartListener(this));
		copy.addActionListener(new CopyCatListener(this));
		buttons.add(send);
		buttons.add(copy);
		text.setEditable(false);
		window.setUndecorated(true);
		window.add(buttons, BorderLayout.NORTH);
		window.add(new JScrollPane(text));
		window.setSize(800, 400);
		load();
	}

	/**
	 * Reads the data file again and shows its text.
	 */
	void load() {
		try {
			chartText = Files.readString(Path.of(dataPath));
		} catch(IOException e) {
			throw new UncheckedIOException(e);
		}
		text.setText(chartText);
	}

	/**
	 * The file name without ".dat", unescaped. For example, "dir/Q3%2ESales.dat" gives "Q3.Sales".
	 */
	String getChartName() {
		String file = Path.of(dataPath).getFileName().toString();
		return file.substring(0, file.length() - 4).replace("%5C", "\\").replace("%2F", "/").replace("%2E", ".");
	}

}
