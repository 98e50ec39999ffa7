package com.dratetro.metaedit;

import java.awt.Component;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Runs the programs as a user does: child JVMs on the built class path, and modal dialogs answered */
public class TestSupport
{
	/** Runs a main class in a child JVM in the project's root, feeding stdin; returns what it printed */
	public static String run(String strStdin, String strMain, String... args) throws Exception
	{
		List<String> cmd = new ArrayList<String>();
		// The child uses the same Java as the test.
		cmd.add(System.getProperty("java.home") + "/bin/java");
		// The path is relative to the child's working directory, which is inherited from the test.
		cmd.add("-Djava.library.path=target/native");
		cmd.add("-cp");
		cmd.add(System.getProperty("java.class.path"));
		cmd.add(strMain);
		for (String arg : args)
			cmd.add(arg);
		// stderr is merged into stdout, so the returned text holds both in the order printed.
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		OutputStream in = p.getOutputStream();
		in.write(strStdin.getBytes(StandardCharsets.UTF_8));
		// Closing stdin gives the child end of input after the given text.
		in.close();
		// Output is drained on another thread. Otherwise a child that fills the pipe would block
		// and waitFor would only time out.
		CompletableFuture<byte[]> out = CompletableFuture.supplyAsync(() -> {
			try { return p.getInputStream().readAllBytes(); } catch (Exception e) { return new byte[0]; }
		});
		// A child still running after 90 s is killed. What it printed so far is still returned.
		if (!p.waitFor(90, TimeUnit.SECONDS))
			p.destroyForcibly();
		return new String(out.get(10, TimeUnit.SECONDS), StandardCharsets.UTF_8);
	}

	public static File tempDir() throws Exception
	{
		return Files.createTempDirectory("metasync").toFile();
	}

	/** Waits for a modal dialog and hands it, on the event thread, to the answer; null from the answer waits for another.
	 * Cancelling the future stops the waiting. */
	public static <T> CompletableFuture<T> onDialog(Function<JDialog, T> answer)
	{
		CompletableFuture<T> result = new CompletableFuture<T>();
		Thread t = new Thread(() -> {
			// The watcher gives up after 60 s and fails the future with "no dialog".
			long lEnd = System.currentTimeMillis() + 60000;
			while (!result.isDone() && System.currentTimeMillis() < lEnd) {
				for (Window w : Window.getWindows()) {
					if (w instanceof JDialog && w.isShowing() && ((JDialog) w).isModal() && !result.isDone()) {
						try {
							// The answer touches Swing, so it runs on the event thread. The modal
							// dialog keeps pumping events, so invokeAndWait does not hang.
							SwingUtilities.invokeAndWait(() -> {
								T value = answer.apply((JDialog) w);
								if (value != null)
									result.complete(value);
							});
						} catch (Exception e) {
							result.completeExceptionally(e);
						}
					}
				}
				try { Thread.sleep(100); } catch (InterruptedException e) { break; }
			}
			// This has no effect when the future was already completed or cancelled.
			result.completeExceptionally(new RuntimeException("no dialog"));
		});
		// A daemon thread, so an unanswered wait never keeps the JVM alive.
		t.setDaemon(true);
		t.start();
		return result;
	}

	/** Answers the next option pane with the button of the given text; gives its message */
	public static CompletableFuture<String> answer(String strButton)
	{
		return onDialog(d -> {
			JOptionPane pane = find(d, JOptionPane.class);
			if (pane == null)
				return null;
			String strMessage = String.valueOf(pane.getMessage());
			for (AbstractButton b : findAll(d, AbstractButton.class))
				if (strButton.equals(b.getText())) {
					b.doClick();
					return strMessage;
				}
			// When no button has that text, the dialog is disposed anyway and its message is still
			// returned.
			d.dispose();
			return strMessage;
		});
	}

	/** Runs on the event thread without waiting for it; the future ends with it */
	public static CompletableFuture<Void> later(Runnable r)
	{
		CompletableFuture<Void> done = new CompletableFuture<Void>();
		SwingUtilities.invokeLater(() -> {
			try { r.run(); done.complete(null); } catch (Throwable t) { done.completeExceptionally(t); }
		});
		return done;
	}

	/** Runs on the event thread and waits for it */
	public static void ui(Runnable r) throws Exception
	{
		later(r).get(60, TimeUnit.SECONDS);
	}

	/** Clicks a component with the mouse, as a user does */
	public static void click(Component c, int iClicks) throws Exception
	{
		Point[] p = new Point[1];
		// The location is read on the event thread. The Robot needs a real display.
		ui(() -> p[0] = c.getLocationOnScreen());
		Robot robot = new Robot();
		robot.mouseMove(p[0].x + c.getWidth() / 2, p[0].y + c.getHeight() / 2);
		for (int i = 0; i < iClicks; i++) {
			robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
			robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		}
	}

	/** Presses a button as the user does: the button takes the focus, then is clicked; waits for its job */
	public static void press(AbstractButton b) throws Exception
	{
		long lEnd = System.currentTimeMillis() + 10000;
		// Asks for focus for up to 10 s, then clicks even if the button never gained it.
		while (!b.hasFocus() && System.currentTimeMillis() < lEnd) {
			ui(() -> b.requestFocus());
			Thread.sleep(100);
		}
		later(() -> b.doClick()).get(60, TimeUnit.SECONDS);
	}

	/** The URLs that the program opened through xdg-open, as the test stand-in records them */
	public static List<String> opened() throws Exception
	{
		// XDG_OPEN_LOG must be set. new File(null) throws a NullPointerException.
		File log = new File(System.getenv("XDG_OPEN_LOG"));
		return log.exists() ? Files.readAllLines(log.toPath()) : new ArrayList<String>();
	}

	/** Waits for the next URL opened after the given count of them */
	public static String openedAfter(int iBefore) throws Exception
	{
		// Polls for about 10 s (100 checks 100 ms apart). Gives null when no new URL appeared.
		for (int i = 0; i < 100 && opened().size() <= iBefore; i++)
			Thread.sleep(100);
		List<String> urls = opened();
		return urls.size() > iBefore ? urls.get(iBefore) : null;
	}

	/** Reads a private field, for what the program shows but does not publish */
	public static <T> T field(Object o, String strName)
	{
		try {
			// Superclasses are searched too. When a name is shadowed, the subclass's field wins.
			for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass())
				for (java.lang.reflect.Field f : c.getDeclaredFields())
					if (f.getName().equals(strName)) {
						f.setAccessible(true);
						return (T) f.get(o);
					}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		// No class in the hierarchy declares a field of that name.
		throw new IllegalArgumentException(strName);
	}

	/** Presses Enter on a component, as the keyboard does */
	public static void pressEnter(Component c)
	{
		KeyEvent e = new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n');
		// The listeners are called directly on the calling thread, not through the event queue.
		for (KeyListener l : c.getKeyListeners())
			l.keyPressed(e);
	}

	public static <T> T find(Container c, Class<T> type)
	{
		List<T> all = findAll(c, type);
		return all.isEmpty() ? null : all.get(0);
	}

	public static <T> List<T> findAll(Container c, Class<T> type)
	{
		List<T> found = new ArrayList<T>();
		// Depth-first, in component order. find returns the first match of this walk.
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				found.add(type.cast(child));
			if (child instanceof Container)
				found.addAll(findAll((Container) child, type));
		}
		return found;
	}
}
