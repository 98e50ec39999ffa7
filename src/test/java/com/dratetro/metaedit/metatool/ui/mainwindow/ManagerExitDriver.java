package com.dratetro.metaedit.metatool.ui.mainwindow;

import com.dratetro.metaedit.TestSupport;

import java.awt.event.WindowEvent;

/** Starts the Manager with a file, as MetaSyncManager FILE does, edits it, then closes the main window with its close box */
public class ManagerExitDriver
{
	public static void main(String[] args) throws Exception
	{
		Manager.start(args);
		// The file's table comes, then its locator check selects the first row when it ends
		for (int i = 0; i < 300 && (Manager.table() == null || Manager.table().getTable().getSelectedRow() < 0); i++)
			Thread.sleep(100);
		Manager.settle();
		StringBuilder menus = new StringBuilder();
		for (int i = 0; i < Manager.frame.getJMenuBar().getMenuCount(); i++)
			menus.append(Manager.frame.getJMenuBar().getMenu(i).getText()).append(' ');
		System.out.println("MENUS " + menus.toString().trim());
		System.out.println("TABLE " + Manager.table().getTitle() + " " + Manager.table().getTable().getRowCount());
		Manager.run(Manager.frame.jMenuEditDuplicate);
		// Registered before the close so it answers the save question that the edited list raises.
		TestSupport.answer("Yes");
		TestSupport.later(() -> Manager.frame.dispatchEvent(new WindowEvent(Manager.frame, WindowEvent.WINDOW_CLOSING)));
		// The close box should end the JVM within this wait. Otherwise "STILL RUNNING" is printed
		// and the exit code is 1.
		Thread.sleep(30000);
		System.out.println("STILL RUNNING");
		System.exit(1);
	}
}
