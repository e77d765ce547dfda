/*
 * Builds the menu window from the data files. Each file gets a DashBoard and a toggle tab whose
 * name is that board's index in dashboards, and Refresh and Rename follow the tabs. A selection
 * goes through onMenuAction, which records the old index in oldDbNumber and reads the new one from
 * the selected tab's name. It then calls refreshMenu, which hides the old board's window and
 * places the chosen one under the menu at the menu's width. rearrangeBG has to run again whenever
 * the tabs change, because the group keeps only the toggles present when it was built.
 */
package jalbevik;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

/**
 * The menu bar window: a tab per dashboard, which can be dragged along the bar to reorder them,
 * then Refresh and Rename. The shown dashboard's window sits right under it.
 */
final class DashBoardMenu {

	/**
	 * Static, so every menu shares it; it starts at 0, which makes the first refreshMenu hide
	 * nothing.
	 */
	static int oldDbNumber;
	final JFrame window = new JFrame();
	final JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
	final JLayeredPane dragLayer = new JLayeredPane() {
		@Override
		public void doLayout() {
			// The panel fills the layer; a dragged tab keeps its own place above it.
			buttonPanel.setBounds(0, 0, getWidth(), getHeight());
		}
	};
	/**
	 * One list a dashboard: its data file's path, then its DashBoard.
	 */
	final ArrayList<ArrayList<Object>> dashboards = new ArrayList<>();
	private ButtonGroup group;
	int selectedIndex, dragDashNumber, pressX, pressY, savedWidth = 800;
	boolean snapped;
	final double scale = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration().getDefaultTransform().getScaleX();

	DashBoardMenu(List<Path> files) {
		ButtonDragAdapter drag = new ButtonDragAdapter(this);
		for(Path file : files) {
			DashBoard board = new DashBoard(file.toString());
			JToggleButton tab = new JToggleButton(board.getChartName());
			// The name, not the tab's place in the panel, links a tab to its entry in dashboards;
			// the first file's tab gets "0".
			tab.setName(String.valueOf(dashboards.size()));
			tab.addActionListener(new MenuActionListener(this));
			tab.addMouseListener(drag);
			tab.addMouseMotionListener(drag);
			buttonPanel.add(tab);
			dashboards.add(new ArrayList<>(List.of(board.dataPath, board)));
		}
		JButton refresh = new JButton("Refresh"), rename = new JButton("Rename");
		refresh.addActionListener(new RefreshDashboardListener(this));
		rename.addActionListener(new RenameDashboardListener(this));
		buttonPanel.add(refresh);
		buttonPanel.add(rename);
		buttonPanel.addMouseListener(drag);
		buttonPanel.addMouseMotionListener(drag);
		dragLayer.add(buttonPanel);
		window.add(dragLayer);
		WindowDragAdapter move = new WindowDragAdapter(this);
		dragLayer.getParent().addMouseListener(move);
		dragLayer.getParent().addMouseMotionListener(move);
		window.setUndecorated(true);
		window.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// Only the height is fitted to the buttons; the shown dashboard copies the menu's x and
		// width.
		window.setBounds(100, 100, savedWidth, buttonPanel.getPreferredSize().height);
		rearrangeBG();
		refreshMenu();
		window.setVisible(true);
	}

	DashBoard board(int index) {
		return (DashBoard) dashboards.get(index).get(1);
	}

	void rearrangeBG() {
		group = new ButtonGroup();
		for(Component c : buttonPanel.getComponents()) {
			if(c instanceof JToggleButton tab) group.add(tab);
		}
	}

	void refreshMenu() {
		for(Component c : buttonPanel.getComponents()) {
			if(c instanceof JToggleButton tab && tab.getName().equals(String.valueOf(selectedIndex))) tab.setSelected(true);
		}
		// Skipped when the same tab is chosen again, so its window is not hidden and shown again.
		if(oldDbNumber != selectedIndex) board(oldDbNumber).window.setVisible(false);
		rearrangeDash();
		board(selectedIndex).window.setVisible(true);
		dragLayer.repaint();
	}

	void rearrangeDash() {
		JFrame shown = board(selectedIndex).window;
		// Only position and width follow the menu; the board keeps its own height, 400 from its
		// constructor at first.
		shown.setBounds(window.getX(), window.getY() + window.getHeight(), window.getWidth(), shown.getHeight());
	}

	void onMenuAction() {
		oldDbNumber = selectedIndex;
		for(AbstractButton tab : Collections.list(group.getElements())) {
			// The group allows one selected tab at most; if none is selected, selectedIndex keeps
			// its old value and refreshMenu reselects that tab.
			if(tab.isSelected()) selectedIndex = Integer.parseInt(tab.getName());
		}
		refreshMenu();
	}

}
