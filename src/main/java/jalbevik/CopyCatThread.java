/*
 * Starts a CopyCatData thread for the board's dataPath, then clears board.sending without waiting
 * for it.
 */
package jalbevik;

final class CopyCatThread extends Thread {
	
	private CopyCatListener listener;
	
	CopyCatThread(CopyCatListener listener) {
		this.listener = listener;
	}
	
	@Override
	public final void run() {
		new CopyCatData(listener.board.dataPath).start();
		listener.board.sending = false;
	}
	
}
