/*
 * Runs the Manager's main class in a child JVM for each command-line mode and checks its printed
 * messages, the files it writes, and its log. The enh and file helpers build enhancement files as
 * text. Varying one argument yields each kind of invalid file: a duplicate or missing ID, a blank
 * type, or an undeclared element.
 */
package com.dratetro.metaedit.metatool;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dratetro.metaedit.TestSupport;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** MetaSync Manager's command line, run as a user runs it; every mode ends waiting for Enter */
public class ManagerCommandLineTest
{
	/**
	 * Builds one enhancement. It writes an id element only when strId is not null, then the name N
	 * and the given type, then nine empty-valued elements in a fixed order. The fourth of these
	 * takes the name strElement, which the valid files set to native.
	 */
	private static String enh(String strId, String strType, String strElement)
	{
		StringBuilder sb = new StringBuilder("<enhancement>\n<core_attribute_list>\n");
		if (strId != null)
			sb.append("<id type=\"ID\" value=\"" + strId + "\"/>\n");
		sb.append("<name type=\"META Name\" value=\"N\"/>\n<type type=\"META Type\" value=\"" + strType + "\"/>\n");
		String[][] rest = { { "sub-type", "META Sub-type" }, { "MIME-type", "MIME Type" }, { "locator", "File Location" },
				{ strElement, "Native Application" }, { "created_by", "Created by" }, { "created_on", "Created on" },
				{ "modified_by", "Modified by" }, { "modified_on", "Modified on" }, { "modified_from", "Modified from" } };
		for (String[] r : rest)
			sb.append("<" + r[0] + " type=\"" + r[1] + "\" value=\"\"/>\n");
		return sb.append("</core_attribute_list>\n</enhancement>\n").toString();
	}

	private static File file(File dir, String strName, String... enhancements) throws Exception
	{
		File f = new File(dir, strName);
		// The document has an XML declaration and the enhancements root with version 1, but no
		// DOCTYPE.
		Files.writeString(f.toPath(), "<?xml version=\"1.0\"?>\n<enhancements version=\"1\">\n" + String.join("", enhancements) + "</enhancements>\n");
		return f;
	}

	private static String manager(String... args) throws Exception
	{
		// The single newline on stdin answers the closing wait for Enter, so the child exits on
		// its own.
		return TestSupport.run("\n", "MetaSyncManager", args);
	}

	@Test
	public void helpListsTheOptions() throws Exception
	{
		String out = manager("-help");
		// Each option must appear with a tab before it and a space after it.
		for (String option : new String[] { "-valid", "-import", "-log", "-verbose", "-help" })
			assertTrue(out, out.contains("\t" + option + " "));
		assertTrue(out, out.contains("Press Enter to exit..."));
	}

	@Test
	public void validTellsValidFromInvalid() throws Exception
	{
		File dir = TestSupport.tempDir();
		String out = manager("-valid", file(dir, "ok.aeo", enh("a", "Web", "native"), enh("b", "ITV", "native")).toString());
		assertTrue(out, out.contains("conforms to") && out.contains("The file is valid."));
		out = manager("-valid", file(dir, "dup.aeo", enh("a", "Web", "native"), enh("a", "Web", "native")).toString());
		assertTrue(out, out.contains("Two or more enhancements have the same ID.\nThe file is invalid."));
		// A type of one space counts as empty. Enhancements are counted from 1, so the second one
		// is reported as enhancement 2.
		out = manager("-valid", file(dir, "blank.aeo", enh("a", "Web", "native"), enh("b", " ", "native")).toString());
		assertTrue(out, out.contains("The META Type cannot be empty: enhancement 2\nThe file is invalid."));
		// The undeclared element is reported even though this file names no DTD.
		out = manager("-valid", file(dir, "bad.aeo", enh("a", "Web", "nativ")).toString());
		assertTrue(out, out.contains("Element type \"nativ\" must be declared.\nThe file is invalid."));
		out = manager("-valid", file(dir, "noid.aeo", enh(null, "Web", "native")).toString());
		assertTrue(out, out.contains("One or more enhancements have no ID.\nThe file is invalid."));
		File doctype = new File(dir, "doctype.aeo");
		// Leading spaces and a DOCTYPE without an XML declaration still give a valid file.
		Files.writeString(doctype.toPath(), "  <!DOCTYPE enhancements SYSTEM \"Enhancements_1_0.dtd\">\n<enhancements version=\"1\">\n"
				+ enh("a", "Web", "native") + "</enhancements>\n");
		out = manager("-valid", doctype.toString());
		assertTrue(out, out.contains("The file is valid."));
		assertTrue(manager("-valid").contains("Please specify the name of the file to validate."));
	}

	@Test
	public void importWritesAValidFileWithIds() throws Exception
	{
		File dir = TestSupport.tempDir();
		File in = file(dir, "third.xml", enh(null, "Web", "native"), enh("keep", "ITV", "native"));
		File out = new File(dir, "out.aeo");
		String log = manager("-import", in.toString(), out.toString());
		assertTrue(log, log.contains("File generated: " + out));
		String xml = Files.readString(out.toPath());
		assertTrue(xml, xml.contains("<!DOCTYPE enhancements SYSTEM \"Enhancements_1_0.dtd\">"));
		// The writer puts a space after each value's equals sign, and the given ID is kept.
		assertTrue(xml.contains("value= \"keep\""));
		// An empty id value would sit right before the name element, so its absence shows that the
		// first enhancement got an ID.
		assertFalse(xml.contains("value= \"\"/>\n<name"));
		assertTrue(manager("-valid", out.toString()).contains("The file is valid."));
		assertTrue(manager("-import", in.toString()).contains("Please enter both the input and the output file names."));
	}

	@Test
	public void logAppendsTheMessages() throws Exception
	{
		File dir = TestSupport.tempDir();
		File log = new File(dir, "log.txt");
		// The log starts with a line of its own, which must survive, since the Manager appends to
		// the log rather than overwriting it.
		Files.writeString(log.toPath(), "before\n");
		manager("-log", log.toString(), "-valid", file(dir, "ok.aeo", enh("a", "Web", "native")).toString());
		String text = Files.readString(log.toPath());
		assertTrue(text, text.startsWith("before\n"));
		assertTrue(text, text.contains("The file is valid."));
	}
}
