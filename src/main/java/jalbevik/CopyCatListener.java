/*
 * Button action that starts a CopyCatThread, so the copy runs off the event dispatch thread.
 */
package jalbevik;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CopyCatListener implements ActionListener {

	DashBoard board;

	CopyCatListener(DashBoard board) {
		this.board = board;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		new CopyCatThread(this).start();
	}
	
}
