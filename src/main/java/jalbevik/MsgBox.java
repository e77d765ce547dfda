package jalbevik;

import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Shows a message, which may hold line breaks, with OK.
 */
final class MsgBox {

	MsgBox(JDialog dialog, Point at, String title, String message, boolean modal, int width, int height) {
		// The size is the least one, so that a longer message still shows whole.
		dialog.setMinimumSize(new Dimension(width, height));
		CommonMethods.showPane(dialog, at, title, new JOptionPane(message, JOptionPane.PLAIN_MESSAGE), modal);
	}

}
