package jalbevik;

import java.awt.Point;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * A modal dialog asking for a line of text, with OK and Cancel.
 */
final class InputBox {

	private String selection;

	InputBox(JDialog dialog, Point at, String title, String label, String value) {
		JTextField field = new JTextField(value, 20);
		if(CommonMethods.showPane(dialog, at, title, new JOptionPane(new Object[] {label, field}, JOptionPane.PLAIN_MESSAGE, JOptionPane.OK_CANCEL_OPTION), true)) selection = field.getText();
	}

	/**
	 * The text on OK, null on Cancel or close.
	 */
	String getSelectionValue() {
		return selection;
	}

}
