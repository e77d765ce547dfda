/*
 * Refreshes the dashboard whose number is menu.selectedIndex at click time, through
 * Desktop.refreshDashBoard.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshDashboardListener implements ActionListener {

	private DashBoardMenu menu;
	
	RefreshDashboardListener(DashBoardMenu menu) {
		this.menu = menu;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		Desktop.refreshDashBoard(menu.selectedIndex);
	}
	
}
