/*
 * Action listener that passes every menu action to DashBoardMenu.onMenuAction and ignores the
 * event itself.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MenuActionListener implements ActionListener {

	private DashBoardMenu menu;
	
	MenuActionListener(DashBoardMenu menu) {
		this.menu = menu;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		menu.onMenuAction();
	}
	
}
