package com.dratetro.metaedit;

import java.awt.Component;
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
		cmd.add(System.getProperty("java.home") + "/bin/java");
		cmd.add("-Djava.library.path=target/native");
		cmd.add("-cp");
		cmd.add(System.getProperty("java.class.path"));
		cmd.add(strMain);
		for (String arg : args)
			cmd.add(arg);
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		OutputStream in = p.getOutputStream();
		in.write(strStdin.getBytes(StandardCharsets.UTF_8));
		in.close();
		CompletableFuture<byte[]> out = CompletableFuture.supplyAsync(() -> {
			try { return p.getInputStream().readAllBytes(); } catch (Exception e) { return new byte[0]; }
		});
		if (!p.waitFor(90, TimeUnit.SECONDS))
			p.destroyForcibly();
		return new String(out.get(10, TimeUnit.SECONDS), StandardCharsets.UTF_8);
	}

	public static File tempDir() throws Exception
	{
		return Files.createTempDirectory("metasync").toFile();
	}

	/** Waits for a modal dialog and hands it, on the event thread, to the answer; null from the answer waits for another */
	public static <T> CompletableFuture<T> onDialog(Function<JDialog, T> answer)
	{
		return CompletableFuture.supplyAsync(() -> {
			long lEnd = System.currentTimeMillis() + 60000;
			while (System.currentTimeMillis() < lEnd) {
				for (Window w : Window.getWindows()) {
					if (w instanceof JDialog && w.isShowing() && ((JDialog) w).isModal()) {
						Object[] result = new Object[1];
						try {
							SwingUtilities.invokeAndWait(() -> result[0] = answer.apply((JDialog) w));
						} catch (Exception e) {
							throw new RuntimeException(e);
						}
						if (result[0] != null)
							return (T) result[0];
					}
				}
				try { Thread.sleep(100); } catch (InterruptedException e) { break; }
			}
			throw new RuntimeException("no dialog");
		});
	}

	/** Answers the next option pane with the button of the given text; gives its message */
	public static CompletableFuture<String> answer(String strButton)
	{
		return onDialog(d -> {
			JOptionPane pane = find(d, JOptionPane.class);
			String strMessage = String.valueOf(pane.getMessage());
			for (AbstractButton b : findAll(d, AbstractButton.class))
				if (strButton.equals(b.getText())) {
					b.doClick();
					return strMessage;
				}
			d.dispose();
			return strMessage;
		});
	}

	/** Presses Enter on a component, as the keyboard does */
	public static void pressEnter(Component c)
	{
		KeyEvent e = new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n');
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
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				found.add(type.cast(child));
			if (child instanceof Container)
				found.addAll(findAll((Container) child, type));
		}
		return found;
	}
}
