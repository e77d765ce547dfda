/*
 * Lets the user move the menu window by dragging. menu.pressX and menu.pressY hold the grab point,
 * and each drag event shifts the window by the pointer's movement from it. A double click
 * stretches the window to the width of its device's first configuration and moves it to that
 * device's origin. Dragging the top edge near the top of the screen snaps the window to 90% of the
 * usable width. The prior width is saved in menu.savedWidth and restored once the window is
 * dragged away. Releasing the mouse revalidates and repaints the window.
 */
package jalbevik;

import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class WindowDragAdapter extends MouseAdapter {
	
    private DashBoardMenu menu;
    
    WindowDragAdapter(DashBoardMenu menu) {
        this.menu = menu;
    }

	@Override
	public final void mousePressed(MouseEvent e) {
		menu.pressX = e.getX();
		menu.pressY = e.getY();
	}
	
	@Override
	public final void mouseClicked(MouseEvent e) {
		if(e.getClickCount() == 2) {
			GraphicsDevice sgd = menu.window.getGraphicsConfiguration().getDevice();
			int devicewidth = sgd.getConfigurations()[0].getBounds().width;
			int devicex = sgd.getConfigurations()[0].getBounds().x;
			int devicey = sgd.getConfigurations()[0].getBounds().y;
			menu.window.setSize(devicewidth, menu.window.getHeight());
			menu.window.setLocation(devicex, devicey);
		}
	}
	
	@Override
	public final void mouseReleased(MouseEvent e) {
		menu.window.revalidate();
		menu.window.repaint();
	}
	
    @Override
    public final void mouseDragged(MouseEvent e) {
        // e.getX() is relative to the window, so adding its difference from the press point moves
        // the window with the pointer.
        menu.window.setLocation(menu.window.getLocation().x+e.getX()-menu.pressX, menu.window.getLocation().y+e.getY()-menu.pressY);
		GraphicsEnvironment environment = GraphicsEnvironment.getLocalGraphicsEnvironment();
		GraphicsDevice device[] = environment.getScreenDevices();
		int monitor = CommonMethods.getMonitor();
		Insets sInsets;
		// An invalid monitor index throws here, and device 0 is used instead.
		try {
			sInsets = Toolkit.getDefaultToolkit().getScreenInsets(device[monitor].getDefaultConfiguration());
		} catch(Exception e1) {
			monitor = 0;
			sInsets = Toolkit.getDefaultToolkit().getScreenInsets(device[0].getDefaultConfiguration());
		}
		int screenTopInset = sInsets.top;
		int screenLeftInset = sInsets.left;
		int screenRightInset = sInsets.right;
        // Insets are scaled by menu.scale before use. Example: a 1920-wide screen with no side
        // insets gives a snap width of 1728.
        int snapWidth = (int) ((device[monitor].getDefaultConfiguration().getBounds().width - (int)(screenLeftInset*menu.scale) - (int)(screenRightInset*menu.scale)) * 0.9);
        int snapX = device[monitor].getDefaultConfiguration().getBounds().x + (int)(screenLeftInset*menu.scale);
        int snapY = device[monitor].getDefaultConfiguration().getBounds().y + (int)(screenTopInset*menu.scale);
        // snap to the top edge of the screen when dragged close to it
        if( menu.window.getLocation().y <= snapY && menu.window.getLocation().y >= snapY - 50 ) {
			// The width is saved only when it differs from the snap width, so repeated drags while
			// snapped keep the original width.
			if((int) menu.window.getSize().getWidth() != snapWidth) menu.savedWidth = (int)menu.window.getSize().getWidth();
            menu.window.setSize(snapWidth, menu.window.getHeight());
            menu.window.setLocation(snapX, snapY);
            menu.window.revalidate();
            menu.snapped = true;
        } else if(menu.snapped) {
            menu.snapped = false;
            menu.window.setSize(menu.savedWidth, menu.window.getHeight());
            menu.window.revalidate();
        }
        // Runs after every drag event, whether the window snapped or not.
        menu.rearrangeDash();
    }
    
}
