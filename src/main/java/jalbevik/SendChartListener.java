/*
 * Sends the board's current chart to another user picked from the names that WebServiceOps
 * returns. The chart text is encoded and sent with the chart name through WebServiceAPI.
 * board.sending is set to false both when the user cancels and after sending.
 */
package jalbevik;

import java.awt.MouseInfo;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

final class SendChartListener implements ActionListener {
	
    private DashBoard board;
    
    SendChartListener(DashBoard board) {
        this.board = board;
    }
    
	@Override
	public final void actionPerformed(ActionEvent e) {
		String[] users = WebServiceOps.getOpUserNames();
		String selected;
		// ListSelect returns null when no user is chosen.
		if((selected = new ListSelect(new JDialog(), MouseInfo.getPointerInfo().getLocation(), users, "Send to user                    ", "").getSelectionValue()) == null) {
			board.sending = false;
			return;
		}
		String name = board.getChartName();
		WebServiceAPI.opSendChart(selected, CommonMethods.encode(board.chartText), name);
		board.sending = false;
	}
	
}
