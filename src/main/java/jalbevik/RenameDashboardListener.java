/*
 * Renames the selected dashboard. Its stored path is split into a directory and a file name. The
 * name is decoded and offered in an InputBox. A new name that matches any open dashboard's decoded
 * name, ignoring case, brings up a MsgBox. Otherwise the name is re-encoded into a new ".dat"
 * path. That path updates the matching button's text, the dashboards entry and Desktop.
 */
package jalbevik;

import java.awt.MouseInfo;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JToggleButton;

final class RenameDashboardListener implements ActionListener {

	private DashBoardMenu menu;
	
	RenameDashboardListener(DashBoardMenu menu) {
		this.menu = menu;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		String name = (String) menu.dashboards.get(menu.selectedIndex).get(0);
		// The stored name is a path. The part before the last dot is kept, and the last '/'
		// segment is cut off. For example, "dir/My%2EBoard.dat" gives "dir/".
		String shortdir = name.substring(0, name.lastIndexOf('.'));
		shortdir  = shortdir.substring(0, shortdir.length()-shortdir.split("\\/", -1)[shortdir.split("\\/", -1).length-1].length());
		// Final '/' segment without its extension. For example, "dir/My%2EBoard.dat" gives
		// "My%2EBoard".
		String shortname = name.substring(0, name.lastIndexOf('.')).split("\\/", -1)[name.substring(0, name.lastIndexOf('.')).split("\\/", -1).length-1];
		// Decodes the escaped separators and dots for display, so "My%2EBoard" is shown as
		// "My.Board".
		String shortnamereplaced = shortname.replace("%5C", "\\").replace("%2F", "/").replace("%2E", ".");
		String ins;
		// A null result means the dialog was cancelled, and nothing changes.
		if( (ins = new InputBox(new JDialog(), MouseInfo.getPointerInfo().getLocation(), SQLiteAPI.getTranslate("Rename Dashboard", Jalbevik.lang), "    " + SQLiteAPI.getTranslate("Dashboard Name", Jalbevik.lang), shortnamereplaced).getSelectionValue()) != null) {
		String curr; boolean unique = true;
		// The check also covers the selected dashboard itself, so its current name, even with
		// different case, is rejected.
		for(int a=0;a<=menu.dashboards.size()-1;a++) {
			curr = (String) menu.dashboards.get(a).get(0);
			if( curr.substring(0, curr.lastIndexOf('.')).split("\\/", -1)[curr.substring(0, curr.lastIndexOf('.')).split("\\/", -1).length-1].replace("%5C", "\\").replace("%2F", "/").replace("%2E", ".").toLowerCase().equals(ins.toLowerCase()) ) {
				unique = false;
				new MsgBox(new JDialog(), MouseInfo.getPointerInfo().getLocation(), SQLiteAPI.getTranslate("Duplicate Dashboard", Jalbevik.lang), SQLiteAPI.getTranslate("The dashboard is already opened.", Jalbevik.lang) + "\n" + SQLiteAPI.getTranslate("Please choose another name.", Jalbevik.lang), true, 250, 250);
				break;
			}
		}
		if( unique ) {
		// Looks for the button whose name equals selectedIndex. Its text, the stored path and
		// Desktop are updated together, and the method returns after the first match.
		for(int a=0;a<=menu.buttonPanel.getComponentCount()-1;a++) {
			if( menu.selectedIndex == Integer.parseInt(menu.buttonPanel.getComponent(a).getName()) ) {
				((JToggleButton)menu.buttonPanel.getComponent(a)).setText(ins);
				// Re-encodes the name and keeps the old directory. Example: "A/B" under "dir/"
				// becomes "dir/A%2FB.dat".
				String path = shortdir + ins.replace("\\", "%5C").replace("/", "%2F").replace(".", "%2E") + ".dat";
				menu.dashboards.get(menu.selectedIndex).set(0, path);
				Desktop.renameDashboard(menu.selectedIndex, path);
				return;
			}
		}
		}
		}
	}
	
}
