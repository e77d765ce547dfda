package jalbevik;

import java.awt.Point;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

/**
 * A modal dialog listing the items, the value chosen when it is one of them, with OK and Cancel.
 */
final class ListSelect {

	private String selection;

	ListSelect(JDialog dialog, Point at, String[] items, String title, String value) {
		JList<String> list = new JList<>(items);
		list.setSelectedValue(value, true);
		if(CommonMethods.showPane(dialog, at, title, new JOptionPane(new JScrollPane(list), JOptionPane.PLAIN_MESSAGE, JOptionPane.OK_CANCEL_OPTION), true)) selection = list.getSelectedValue();
	}

	/**
	 * The chosen item on OK, null on Cancel, on close or when nothing is chosen.
	 */
	String getSelectionValue() {
		return selection;
	}

}
