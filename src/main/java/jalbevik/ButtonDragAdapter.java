/*
 * Lets the user reorder the dashboard toggle buttons in menu.buttonPanel by dragging them. A press
 * on a toggle button works out which button is under the pointer and lifts it into menu.dragLayer.
 * The first drag event takes it out of its panel, and later drags keep it under the pointer. The
 * release puts it back at the slot under the pointer, selects it and calls rearrangeBG and
 * refreshMenu. Events that arrive while no button is held are passed on to the listeners of
 * dragLayer's parent. The shared menu.dragDashNumber holds the number of the button in flight;
 * while it is non-zero, other buttons are ignored, and every release resets it to 0.
 */
package jalbevik;

import java.awt.MouseInfo;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

final class ButtonDragAdapter extends MouseAdapter {

	private DashBoardMenu menu;

    /**
     * Button lifted into the drag layer, or null when no drag is in progress; mouseClicked,
     * mouseDragged and mouseReleased choose their path on it.
     */
    private JToggleButton draggedButton = null;
    /**
     * X offset inside the button where it was grabbed, so the same point stays under the cursor
     * while dragging.
     */
    private int dragOffset;
    private JPanel sourcePanel = null;
    /**
     * Set on every press and cleared by the first drag event, so the button is removed from its
     * panel only once per drag.
     */
    private boolean dragStarted = false;
    /**
     * Dashboard number, parsed from the name of the pressed button; it is kept between events and
     * compared with menu.dragDashNumber.
     */
    private int buttonIndex;
    
    ButtonDragAdapter(DashBoardMenu menu) {
        this.menu = menu;
    }

	@Override
	public final void mousePressed(MouseEvent e) {
	    dragStarted = true;
	    // Compares the exact runtime class, so only plain JToggleButton sources start a drag and
	    // subclasses do not.
	    if(e.getSource().getClass().toString().equals("class javax.swing.JToggleButton")) {
	    	draggedButton = (JToggleButton)e.getSource();
			int buttonPanelX = (int) menu.buttonPanel.getLocationOnScreen().getX();
			// Pointer x relative to buttonPanel; a ends as the last component whose right edge is
			// left of the pointer.
			int pointerX = (int) MouseInfo.getPointerInfo().getLocation().getX() - buttonPanelX, compRight, a = -1;
			// Example: three 100-pixel buttons at x 0, 100 and 200 with the pointer at 150 give a
			// = 0, so component 1 is the one pressed.
			for(int c=0;c<=menu.buttonPanel.getComponentCount()-1;c++) {
				compRight = (int) (menu.buttonPanel.getComponent(c).getLocation().getX() + menu.buttonPanel.getComponent(c).getWidth());
				if(compRight <= pointerX) {
					a = c;
				} else {
					break;
				}
			}
			// Each component's name must parse as an int dashboard number.
			buttonIndex = Integer.parseInt(menu.buttonPanel.getComponent(a + 1).getName());
			// Another button is already in flight, so this press is ignored.
			if(menu.dragDashNumber != 0 && buttonIndex != menu.dragDashNumber) {
				draggedButton = null;
				return;
			}
			menu.dragDashNumber = buttonIndex;
			if (draggedButton != null) {
				sourcePanel = (JPanel) draggedButton.getParent();
				dragOffset = (int) e.getPoint().getX();
	            int offsetpress = pointerX - dragOffset;
				// Placing the button at the pointer minus the grab offset keeps it visually in
				// place when it moves into the drag layer.
				draggedButton.setLocation(offsetpress, 0);
				menu.dragLayer.add(draggedButton, JLayeredPane.DRAG_LAYER);
			}
	    } else {
	    	// Relies on buttonIndex from the last button press, because this source is not a
	    	// toggle button.
	    	if(menu.dragDashNumber == 0 || buttonIndex == menu.dragDashNumber) {
			    MouseListener[] listen = menu.dragLayer.getParent().getMouseListeners();
			    for (MouseListener listener : listen) {
			        listener.mousePressed(e);
			    }
	        }
	    }
	}
	
	@Override
	public final void mouseClicked(MouseEvent e) {
		// Clicks are passed on only while no button is being held.
		if((menu.dragDashNumber == 0 || buttonIndex == menu.dragDashNumber) && draggedButton == null) {
		    MouseListener[] listen = menu.dragLayer.getParent().getMouseListeners();
		    for (MouseListener listener : listen) {
		        listener.mouseClicked(e);
		    }
		}
	}
	
	@Override
	public final void mouseDragged(MouseEvent e) {
		if(menu.dragDashNumber == 0 || buttonIndex == menu.dragDashNumber) {
		    if(draggedButton == null) {
	    	    MouseMotionListener[] listen = menu.dragLayer.getParent().getMouseMotionListeners();
			    for (MouseMotionListener listener : listen) {
			        listener.mouseDragged(e);
			    }
	    	} else {
			    int buttonPanelX = (int) menu.buttonPanel.getLocationOnScreen().getX();
			    int pointerX = (int) MouseInfo.getPointerInfo().getLocation().getX() - buttonPanelX;
			    int offsetdrag = pointerX - dragOffset;
			    if(dragStarted) {
			    	// Runs on the first drag event only, so the source panel re-lays out its
			    	// remaining buttons once.
			    	sourcePanel.remove(draggedButton);
			    	sourcePanel.validate();
				    menu.dragLayer.repaint();
				    dragStarted = false;
			    }
	            draggedButton.setLocation(offsetdrag, 0);
	            menu.dragLayer.repaint();
	    	}
	    }
	}

	@Override
	public final void mouseReleased(MouseEvent e)
	{
		if(menu.dragDashNumber == 0 || buttonIndex == menu.dragDashNumber) {
		    if(draggedButton == null) {
	    	    MouseListener[] listen = menu.dragLayer.getParent().getMouseListeners();
			    for (MouseListener listener : listen) {
			        listener.mouseReleased(e);
			    }
			    return;
	    	} else {
            	// Drop: the slot is found by scanning the panel left to right up to the first
            	// JButton.
            	menu.dragLayer.remove(draggedButton);
            	JPanel destinationPanel = menu.buttonPanel;
    	        int buttonPanelX = (int) menu.buttonPanel.getLocationOnScreen().getX(), pointerX = (int)MouseInfo.getPointerInfo().getLocation().getX() - buttonPanelX;
    	        int compRight, b = -1;
				if(destinationPanel != null) {
					for(int c=0;c<=menu.buttonPanel.getComponentCount()-1;c++) {
						// The scan stops at the first JButton, so a dropped toggle button always
						// lands before it. Example: with a JButton at index 3 and the pointer past
						// everything, b = 2 and the insert goes to index 3.
						if(menu.buttonPanel.getComponent(c).getClass().toString().equals("class javax.swing.JButton")) {
							b = c - 1;
							break;
						}
						compRight = (int) (menu.buttonPanel.getComponent(c).getLocation().getX() + menu.buttonPanel.getComponent(c).getWidth());
						if(compRight <= pointerX) {
							b = c;
						} else {
							break;
						}
					}
		            destinationPanel.add(draggedButton, b+1);
		            // Records the previous selection before the dropped button becomes the
		            // selected dashboard.
		            DashBoardMenu.oldDbNumber = menu.selectedIndex;
		            menu.selectedIndex = Integer.parseInt(draggedButton.getName());
		            destinationPanel.validate();
		        } else {
		            sourcePanel.add(draggedButton);
		            sourcePanel.revalidate();
		        }
		        menu.dragLayer.repaint();
		        	menu.rearrangeBG();
		        	menu.refreshMenu();
	            new ButtonDropThread(this).start();
		        draggedButton = null;
	    	}
		}
		// Reached on every release path, including ignored ones, so the next press can start a new
		// drag.
		menu.dragDashNumber = 0;
	}
	
}
