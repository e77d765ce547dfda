/*
 * Thread started after each button drop; its run body is empty.
 */
package jalbevik;

final class ButtonDropThread extends Thread {

	ButtonDropThread(ButtonDragAdapter drag) {
	}
	
	@Override
	public final void run() {
		
	}
	
}
