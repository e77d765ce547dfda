package jalbevik;

import java.awt.GraphicsEnvironment;
import java.awt.MouseInfo;
import java.awt.Point;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

final class CommonMethods {

	/**
	 * The index, among the screen devices, of the one the pointer is on; -1 when none is.
	 */
	static int getMonitor() {
		return Arrays.asList(GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices()).indexOf(MouseInfo.getPointerInfo().getDevice());
	}

	/**
	 * Base64 of the text's UTF-8 bytes.
	 */
	static String encode(String text) {
		return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Shows the option pane in the dialog at the point and tells, once a modal dialog closes,
	 * whether OK was chosen.
	 */
	static boolean showPane(JDialog dialog, Point at, String title, JOptionPane pane, boolean modal) {
		pane.addPropertyChangeListener(JOptionPane.VALUE_PROPERTY, e -> dialog.dispose());
		dialog.setContentPane(pane);
		dialog.setTitle(title);
		dialog.setModal(modal);
		dialog.pack();
		dialog.setLocation(at);
		dialog.setVisible(true);
		return Integer.valueOf(JOptionPane.OK_OPTION).equals(pane.getValue());
	}

}
