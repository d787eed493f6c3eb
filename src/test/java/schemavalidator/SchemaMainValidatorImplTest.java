/*
 * Exercises SchemaMainValidatorImpl with its root directory set to target. reportValidation merges
 * XSD and embedded schematron errors into one array sorted by line. reportsValidation keeps
 * schematron-only results under the key sch. A missing XML file or a schema that is not well
 * formed becomes an exception. The root directory decides where extracted schematron files are
 * written, which the tests check under target/schematron.
 */
package schemavalidator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import exception.LocalFileNotFoundException;
import exception.SchemaParserException;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Hashtable;

import org.junit.Before;
import org.junit.Test;

import validator.ErrorMessage;
import validator.SCHValidator;

public class SchemaMainValidatorImplTest {
	private static final String DIR = "target/test-classes/";
	private final SchemaMainValidatorImpl validator = new SchemaMainValidatorImpl();

	/**
	 * JUnit makes a new instance and so a new validator for each test, so the root directory has
	 * to be set before every one.
	 */
	@Before
	public void setUp() {
		validator.setRootDir("target");
	}

	@Test
	public void reportValidationMergesXsdAndEmbeddedSchematronErrorsSortedByLine() throws Exception {
		ErrorMessage[] errors = validator.reportValidation(DIR + "order.xml", DIR + "order.xsd");
		assertEquals(3, errors.length);
		assertEquals("ERROR - count", errors[0].getErrorType());
		assertEquals(2, errors[0].getLineNumber());
		assertEquals("An order has more than two items (count(o:item) > 2)", errors[0].getDescription());
		assertEquals(ErrorMessage.ERROR, errors[1].getErrorType());
		assertEquals(4, errors[1].getLineNumber());
		assertEquals(4, errors[2].getLineNumber());
		assertTrue(new File("target/schematron/order.sch").isFile());
	}

	@Test
	public void reportsValidationOfSchematronFileHoldsOnlySchematronErrors() throws Exception {
		Hashtable<String, ErrorMessage[]> reports = validator.reportsValidation(DIR + "order.xml", DIR + "order.sch");
		// The only key is sch, so an .sch input yields no XSD entry.
		assertEquals("[sch]", reports.keySet().toString());
		ErrorMessage[] errors = reports.get("sch");
		assertEquals(2, errors.length);
		assertEquals("ERROR - short", errors[0].getErrorType());
		assertEquals(4, errors[0].getLineNumber());
		assertEquals(ErrorMessage.WARNING, errors[1].getErrorType());
		assertEquals(5, errors[1].getLineNumber());
	}

	@Test
	public void missingXmlFileAndUnreadableSchemaAreReported() throws Exception {
		assertThrows(LocalFileNotFoundException.class, () -> validator.reportValidation(DIR + "missing.xml", DIR + "order.sch"));
		assertThrows(LocalFileNotFoundException.class, () -> validator.reportValidation(DIR + "missing.xml", DIR + "order.xsd"));
		// broken.xml is not well formed, so using it as a schema raises SchemaParserException
		// rather than giving error messages.
		assertThrows(SchemaParserException.class, () -> validator.reportValidation(DIR + "order.xml", DIR + "broken.xml"));
		// SCHValidator is given the broken file directly under an .xsd name. The check after it
		// shows that no broken.sch is written under target/schematron when parsing fails.
		Files.copy(new File(DIR + "broken.xml").toPath(), new File("target/broken.xsd").toPath(), StandardCopyOption.REPLACE_EXISTING);
		assertThrows(SchemaParserException.class, () -> new SCHValidator().validate(DIR + "order.xml", "target/broken.xsd"));
		assertFalse(new File("target/schematron/broken.sch").exists());
	}
}
