/*
 * Runs the command-line entry point on fixture files in target/test-classes and checks the text it
 * prints. A .sch file gives schematron results alone, and an .xsd with embedded rules gives XML
 * schema results and then schematron results. A single argument gives a usage line.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.Test;

public class SchematronEmbeddedValidationTest {
	private static final String DIR = "target/test-classes/";

	/**
	 * Swaps System.out for a UTF-8 buffer while main runs and restores it in finally, so a
	 * throwing main does not leave later tests printing into the buffer.
	 */
	private static String run(String... args) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			SchematronEmbeddedValidation.main(args);
		} finally {
			System.setOut(out);
		}
		return printed.toString("UTF-8");
	}

	@Test
	public void schematronFilePrintsFailedAssertsAndReportsWithTheirLines() throws Exception {
		String report = run(DIR + "order.xml", DIR + "order.sch");
		assertTrue(report, report.contains("SCHEMATRON result: \n"
				+ "1. ERROR - short: line: 4; description: Item name too short (string-length(.) > 3);\n"
				+ "2. WARNING line: 5 description: A note is present (true())"));
	}

	@Test
	public void schemaWithEmbeddedSchematronPrintsBothPartsNumberedOn() throws Exception {
		String report = run(DIR + "order.xml", DIR + "order.xsd");
		// Only the "cvc-" start of the description is matched, while XSDValidatorTest pins it to a
		// minInclusive error.
		assertTrue(report, report.contains("XML SCHEMA result: \n1. ERROR: line: 4; description: cvc-"));
		// Numbering runs on across both parts: order.xsd gives two XML schema errors, numbered 1
		// and 2, so the one schematron error is number 3.
		assertTrue(report, report.contains("SCHEMATRON result: \n"
				+ "3. ERROR - count: line: 2; description: An order has more than two items (count(o:item) > 2)"));
		assertTrue(new File(DIR + "schematron/order.sch").isFile());
	}

	@Test
	public void fewerThanTwoArgumentsPrintsUsage() throws Exception {
		// The expected text ends with the platform line separator, as println writes it.
		assertEquals("Please run again with arguments: xmlFile schemaFile" + System.lineSeparator(), run(DIR + "order.xml"));
	}
}
