/*
 * Drives the running program with a Robot. Each test starts it on a fresh temporary folder of
 * three data files and disposes every window afterwards. Components are found by walking the Swing
 * tree and tabs by their names. Dialogs and window moves arrive later, so the tests poll for them
 * with await or assertBounds. An action that opens a modal dialog is queued with invokeLater, so
 * the test thread stays free to answer it.
 */
package jalbevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.InputEvent;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Starts the program on a folder of three dashboards and works it as a user does, under Xvfb
 * with no window manager.
 */
public class JalbevikTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();
	private final Robot robot;
	private Path folder;
	private DashBoardMenu menu;

	public JalbevikTest() throws Exception {
		robot = new Robot();
		// Each Robot event is followed by a 20 ms sleep, which spaces out the ten moves of a drag.
		robot.setAutoDelay(20);
	}

	@Before
	public void start() throws Exception {
		folder = temp.newFolder("my.dashboards").toPath();
		Files.writeString(folder.resolve("Alpha.dat"), "alpha chart");
		Files.writeString(folder.resolve("Bravo.dat"), "bravo chart");
		// %2E in the file name becomes a dot in the tab text, so this tab reads Q3.Plan.
		Files.writeString(folder.resolve("Q3%2EPlan.dat"), "plan chart");
		// The database sits beside the folder rather than in it, so the file listings asserted
		// below see only the data files.
		System.setProperty("jalbevik.db", folder.resolveSibling("translations").toString());
		// main builds the menu with invokeAndWait, so Desktop.menu is set once it returns.
		Jalbevik.main(new String[] {folder.toString()});
		menu = Desktop.menu;
		robot.waitForIdle();
	}

	@After
	public void stop() throws Exception {
		// Disposing does not raise the closing event, so the menu's EXIT_ON_CLOSE never ends the
		// test JVM.
		EventQueue.invokeAndWait(() -> Arrays.stream(Window.getWindows()).forEach(Window::dispose));
	}

	@Test
	public void startShowsATabADashboardAndTheFirstDashboardUnderTheMenu() throws Exception {
		// The files are sorted by path, and A, B and Q sort in that order, so the tabs follow the
		// file names.
		assertEquals(List.of("Alpha", "Bravo", "Q3.Plan", "Refresh", "Rename"), texts());
		assertTrue(tab(0).isSelected());
		JFrame shown = menu.board(0).window;
		assertTrue(shown.isShowing());
		assertEquals("alpha chart", find(shown, JTextArea.class, t -> true).getText());
		// The menu opens at (100, 100) and is 800 wide; the board sits at y = 100 plus the menu's
		// height.
		assertBounds(new Rectangle(100, 100 + menu.window.getHeight(), 800, shown.getHeight()), shown);
	}

	@Test
	public void clickingATabShowsItsDashboardAndHidesTheOneBefore() {
		// A drag with equal ends is a click; its ten moves all stay on the same spot.
		drag(center(tab(1)), center(tab(1)));
		assertTrue(tab(1).isSelected());
		assertTrue(menu.board(1).window.isShowing());
		assertFalse(menu.board(0).window.isShowing());
	}

	@Test
	public void droppingATabOverTheFirstInsertsItThereAndShowsIt() {
		// Two pixels into the panel is the left edge of the first tab, where the Q3.Plan tab,
		// named "2", is dropped.
		drag(center(tab(2)), new Point(menu.buttonPanel.getLocationOnScreen().x + 2, center(tab(2)).y));
		assertEquals(List.of("Q3.Plan", "Alpha", "Bravo", "Refresh", "Rename"), texts());
		// Names move with their tabs, so tab "2", now first in the panel, is still the selected
		// one.
		assertTrue(tab(2).isSelected());
		assertTrue(menu.board(2).window.isShowing());
		assertFalse(menu.board(0).window.isShowing());
	}

	@Test
	public void draggingTheBarMovesTheMenuAndSnapsItToTheTop() throws Exception {
		int height = menu.window.getHeight();
		JFrame shown = menu.board(0).window;
		// Right of Rename, on the bar itself.
		drag(new Point(800, 110), new Point(850, 210));
		// The bar follows the pointer, so a move of (50, 100) takes the menu from (100, 100) to
		// (150, 200).
		assertBounds(new Rectangle(150, 200, 800, height), menu.window);
		assertBounds(new Rectangle(150, 200 + height, 800, shown.getHeight()), shown);
		Rectangle screen = menu.window.getGraphicsConfiguration().getBounds();
		drag(new Point(850, 210), new Point(850, 0));
		// Dropping at y = 0 snaps the menu to the top left at 90 percent of the screen width; a
		// 1920 wide screen gives 1728.
		assertBounds(new Rectangle(0, 0, (int) (screen.width * 0.9), height), menu.window);
		assertBounds(new Rectangle(0, height, (int) (screen.width * 0.9), shown.getHeight()), shown);
		drag(new Point(700, 10), new Point(700, 300));
		// Pulling the bar 290 down from the snapped place unsnaps it and brings back the saved 800
		// width; x stays 0.
		assertBounds(new Rectangle(0, 290, 800, height), menu.window);
		robot.mouseMove(700, 300);
		// Two quick clicks make a double click, which is expected to stretch the menu across the
		// whole top of the screen.
		for(int click = 0; click < 2; click++) {
			robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
			robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		}
		robot.waitForIdle();
		assertBounds(new Rectangle(0, 0, screen.width, height), menu.window);
	}

	@Test
	public void refreshShowsTheFileAsItIsNow() throws Exception {
		Files.writeString(folder.resolve("Alpha.dat"), "alpha chart, new");
		// Refresh opens no dialog, so invokeAndWait can wait for its action to end.
		EventQueue.invokeAndWait(button(menu.buttonPanel, "Refresh")::doClick);
		assertEquals("alpha chart, new", find(menu.board(0).window, JTextArea.class, t -> true).getText());
	}

	@Test
	public void copyPutsTheFileOnTheClipboard() throws Exception {
		// Clearing the clipboard first lets the await below tell the copied text apart from older
		// contents.
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(""), null);
		EventQueue.invokeAndWait(button(menu.board(1).window, "Copy")::doClick);
		// The copy runs on another thread, so the clipboard is polled.
		await(() -> clipboard().equals("bravo chart"));
	}

	@Test
	public void renameMovesTheFileAndRenamesAgainFromTheNewPath() throws Exception {
		// With no row stored, the text comes back unchanged, and the call also creates the table
		// that the insert needs.
		assertEquals("Rename Dashboard", SQLiteAPI.getTranslate("Rename Dashboard", Jalbevik.lang));
		try(Connection db = DriverManager.getConnection("jdbc:sqlite:" + System.getProperty("jalbevik.db"))) {
			PreparedStatement insert = db.prepareStatement("INSERT INTO translation VALUES (?, ?, ?)");
			insert.setString(1, Jalbevik.lang);
			insert.setString(2, "Rename Dashboard");
			insert.setString(3, "Umbenennen");
			insert.execute();
		}
		// The dialog's title is the stored translation, and the dot in the new name is written to
		// the file name as %2E.
		rename("Umbenennen", "Alpha", "Q3.Sales", "OK");
		assertEquals("Q3.Sales", tab(0).getText());
		assertEquals("alpha chart", Files.readString(folder.resolve("Q3%2ESales.dat")));
		rename("Umbenennen", "Q3.Sales", "Q4", "OK");
		// The second rename starts from the moved file, so nothing named Q3%2ESales.dat remains.
		assertEquals(List.of("Bravo.dat", "Q3%2EPlan.dat", "Q4.dat"), files(folder));
		assertEquals(folder.resolve("Q4.dat").toString(), menu.dashboards.get(0).get(0));
	}

	@Test
	public void renameToAnOpenNameOrCancelledRenamesNothing() throws Exception {
		// BRAVO differs from Bravo only in case, yet a Duplicate Dashboard dialog is expected and
		// no file is moved.
		rename("Rename Dashboard", "Alpha", "BRAVO", "OK");
		answer(await(() -> dialog("Duplicate Dashboard")), "OK");
		rename("Rename Dashboard", "Alpha", "Other", "Cancel");
		assertEquals(List.of("Alpha.dat", "Bravo.dat", "Q3%2EPlan.dat"), files(folder));
		assertEquals("Alpha", tab(0).getText());
	}

	@Test
	public void sendStoresTheEncodedChartWithTheChosenUser() throws Exception {
		Path users = temp.newFolder("users").toPath();
		Files.createDirectories(users.resolve("alice"));
		Files.createDirectories(users.resolve("bob"));
		int port;
		// Port 0 gets a free port from the system; the socket is closed so that the service can
		// bind that port.
		try(ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		Process service = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "stubs/WebService.java", String.valueOf(port), users.toString()).start();
		try {
			// The service prints one line once it listens, so reading that line waits until it can
			// take requests.
			new BufferedReader(new InputStreamReader(service.getInputStream())).readLine();
			System.setProperty("jalbevik.service", "http://localhost:" + port);
			send(0, "alice", "OK");
			send(1, "bob", "OK");
			// A Cancel, and then an OK with no user selected, must store nothing.
			send(2, "alice", "Cancel");
			send(2, null, "OK");
			// Each file is named after the chart and holds the chart text in encoded form.
			assertEquals("YWxwaGEgY2hhcnQ=", Files.readString(users.resolve("alice/Alpha")));
			assertEquals("YnJhdm8gY2hhcnQ=", Files.readString(users.resolve("bob/Bravo")));
			assertEquals(List.of("Alpha"), files(users.resolve("alice")));
			assertEquals(List.of("Bravo"), files(users.resolve("bob")));
		} finally {
			// Stops the service process even when an assertion fails.
			service.destroy();
		}
	}

	private void rename(String title, String shown, String name, String answer) throws Exception {
		// A modal setVisible blocks until the dialog closes, so invokeAndWait would never get to
		// answer it.
		EventQueue.invokeLater(button(menu.buttonPanel, "Rename")::doClick);
		JDialog dialog = await(() -> dialog(title));
		JTextField field = find(dialog, JTextField.class, f -> true);
		assertEquals(shown, field.getText());
		EventQueue.invokeAndWait(() -> field.setText(name));
		answer(dialog, answer);
	}

	private void send(int board, String user, String answer) throws Exception {
		EventQueue.invokeLater(button(menu.board(board).window, "Send")::doClick);
		// The title is matched exactly, trailing spaces included.
		JDialog dialog = await(() -> dialog("Send to user                    "));
		JList<?> list = find(dialog, JList.class, l -> true);
		EventQueue.invokeAndWait(() -> list.setSelectedValue(user, false));
		answer(dialog, answer);
	}

	/**
	 * Clicks the dialog's button, then waits for the action that opened the dialog to end.
	 */
	private void answer(JDialog dialog, String button) throws Exception {
		// The click sets the pane's value, and the listener that showPane adds disposes the dialog
		// on that; waitForIdle lets the blocked action finish.
		EventQueue.invokeAndWait(button(dialog, button)::doClick);
		robot.waitForIdle();
	}

	/**
	 * Presses at one point, moves to the other in steps and releases there.
	 */
	private void drag(Point from, Point to) {
		robot.mouseMove(from.x, from.y);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		for(int step = 1; step <= 10; step++) {
			// Integer tenths of the distance: from x 100 to 150 gives 105, 110 and so on, and step
			// 10 lands exactly on the end.
			robot.mouseMove(from.x + (to.x - from.x) * step / 10, from.y + (to.y - from.y) * step / 10);
		}
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		robot.waitForIdle();
	}

	private AbstractButton tab(int index) {
		return find(menu.buttonPanel, AbstractButton.class, b -> String.valueOf(index).equals(b.getName()));
	}

	private List<String> texts() {
		// Every child of the panel is a button, so the cast holds.
		return Arrays.stream(menu.buttonPanel.getComponents()).map(c -> ((AbstractButton) c).getText()).toList();
	}

	private static Point center(Component c) {
		Point at = c.getLocationOnScreen();
		return new Point(at.x + c.getWidth() / 2, at.y + c.getHeight() / 2);
	}

	private static JButton button(Container root, String text) {
		return find(root, JButton.class, b -> b.getText().equals(text));
	}

	private static <T extends Component> T find(Container root, Class<T> type, Predicate<T> test) {
		for(Component c : root.getComponents()) {
			if(type.isInstance(c) && test.test(type.cast(c))) return type.cast(c);
			// Depth first, so a match inside an earlier child wins over later siblings.
			T found = c instanceof Container inner ? find(inner, type, test) : null;
			if(found != null) return found;
		}
		return null;
	}

	private static JDialog dialog(String title) {
		// Only a showing dialog matches, so a disposed dialog with the same title keeps await
		// polling.
		return (JDialog) Arrays.stream(Window.getWindows()).filter(w -> w instanceof JDialog d && d.isShowing() && d.getTitle().equals(title)).findFirst().orElse(null);
	}

	private static String clipboard() {
		try {
			// Any failure, such as a busy clipboard or one holding no text, reads as empty, so the
			// caller keeps polling.
			return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
		} catch(Exception e) {
			return "";
		}
	}

	private static List<String> files(Path dir) throws Exception {
		try(var list = Files.list(dir)) {
			return list.map(f -> f.getFileName().toString()).sorted().toList();
		}
	}

	/**
	 * Waits for the window's bounds, which X reports back some time after a move.
	 */
	private static void assertBounds(Rectangle expected, Window window) throws InterruptedException {
		// Up to 100 tries, 50 ms apart; if the bounds never match, the final assert reports the
		// difference.
		for(int i = 0; i < 100 && !window.getBounds().equals(expected); i++) Thread.sleep(50);
		assertEquals(expected, window.getBounds());
	}

	/**
	 * Waits up to five seconds for the probe to give something other than null or false.
	 */
	private static <T> T await(Supplier<T> probe) throws InterruptedException {
		for(int i = 0; i < 100; i++) {
			T value = probe.get();
			// A Boolean probe succeeds only on true; any other non-null value counts as found.
			if(value != null && !Boolean.FALSE.equals(value)) return value;
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}

}
