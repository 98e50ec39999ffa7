/*
 * Runs the publisher's main class in a child JVM, as from a shell, and checks what it prints, the
 * XML files it writes for each input, and its log file. Each input is a small file holding only a
 * short text, and each check reads attributes out of the written XML.
 */
package com.dratetro.metaedit.dpw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dratetro.metaedit.TestSupport;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class PublisherCommandLineTest
{
	private static final String MAIN = "com.dratetro.metaedit.dpw.DPWAppMain";

	@Test
	public void helpPrintsTheUsage() throws Exception
	{
		String out = TestSupport.run("", MAIN, "-help");
		assertTrue(out, out.contains("Usage:"));
		assertTrue(out, out.contains("[-extract_subtype <Enhancement sub-type>]"));
		assertTrue(out, out.contains("[-verbose]"));
	}

	@Test
	public void optionModeWritesOneXmlPerInputAndLogsEach() throws Exception
	{
		File dir = TestSupport.tempDir();
		File out = new File(dir, "out");
		out.mkdir();
		Files.writeString(new File(dir, "a.aaf").toPath(), "AAF");
		Files.writeString(new File(dir, "b.aaf").toPath(), "AAF");
		File log = new File(dir, "log.txt");
		// With -out, each input yields an XML file of the same base name in that folder, so a.aaf
		// gives out/a.xml.
		TestSupport.run("", MAIN, "-in", dir + "/a.aaf", dir + "/b.aaf", "-out", out.toString(),
				"-extract_meta", "Track 1", "-log", log.toString(), "-verbose");
		String xml = Files.readString(new File(out, "a.xml").toPath());
		assertTrue(xml, xml.contains("dpw_1_0.dtd"));
		assertTrue(xml, xml.contains("source=\"" + dir + "/a.aaf\""));
		assertTrue(xml, xml.contains("track=\"Track 1\""));
		assertTrue(new File(out, "b.xml").exists());
		String strLog = Files.readString(log.toPath());
		assertTrue(strLog, strLog.startsWith("Log Created On: "));
		assertTrue(strLog, strLog.contains(dir + "/a.aaf: extracted to " + out + "/a.xml"));
		assertTrue(strLog, strLog.contains(dir + "/b.aaf: extracted to " + out + "/b.xml"));
		// Under -verbose the log also records the options; the next test shows a log without them.
		assertTrue(strLog, strLog.contains("track=Track 1"));
	}

	@Test
	public void theExtractionOptionsAreHandedToTheLibrary() throws Exception
	{
		File dir = TestSupport.tempDir();
		Files.writeString(new File(dir, "a.aaf").toPath(), "AAF");
		TestSupport.run("", MAIN, "-in", dir + "/a.aaf", "-extract_type", "ITV",
				"-extract_subtype", "SMPTE-363M", "-log", dir + "/log.txt");
		// Without -out, the XML file is written next to the input, in the same folder.
		String xml = Files.readString(new File(dir, "a.xml").toPath());
		assertTrue(xml, xml.contains("extract_all=\"false\" track=\"\" type=\"ITV\" subtype=\"SMPTE-363M\""));
		assertFalse(Files.readString(new File(dir, "log.txt").toPath()).contains("options:"));

		// This run overwrites a.xml; -extract_all on its own sets extract_all to true and leaves
		// track, type and subtype empty.
		TestSupport.run("", MAIN, "-in", dir + "/a.aaf", "-extract_all", "-log", dir + "/log.txt");
		xml = Files.readString(new File(dir, "a.xml").toPath());
		assertTrue(xml, xml.contains("extract_all=\"true\" track=\"\" type=\"\" subtype=\"\""));

		// A log given as a file URL: its path is taken from the working directory, as the Windows branch does
		File urlLog = new File("target/urllog/log.txt");
		urlLog.getParentFile().mkdirs();
		// Any log from an earlier run is removed, so its existence afterwards proves that this run
		// wrote it.
		urlLog.delete();
		TestSupport.run("", MAIN, "-in", dir + "/a.aaf", "-log", "file:///target/urllog/log.txt");
		assertTrue(urlLog.exists() && Files.readString(urlLog.toPath()).startsWith("Log Created On: "));
	}

	@Test
	public void wrongArgumentsAreRefused() throws Exception
	{
		File dir = TestSupport.tempDir();
		// Calling assertEquals on the trimmed output means this message is all that is printed.
		assertEquals("Please provide the AAF file name(s) after -in.", TestSupport.run("", MAIN, "-in").trim());
		String out = TestSupport.run("", MAIN, "-in", dir + "/a.aaf", "-extract_subtype", "S");
		assertTrue(out, out.contains("Cannot process -extract_subtype without -extract_type."));
		// The input file is never created here, so each refused run is checked only by its
		// message.
		out = TestSupport.run("", MAIN, "-in", dir + "/a.aaf", "-log", dir + "/log.log");
		assertTrue(out, out.contains("Please specify a valid log file"));
		out = TestSupport.run("", MAIN, dir + "/a.aaf");
		assertTrue(out, out.contains("Please specify the full path of the log file."));
		// None of the refused runs wrote an XML file beside the input.
		assertFalse(new File(dir, "a.xml").exists());
	}
}
