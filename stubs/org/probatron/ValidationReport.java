/*
 * Stand-in for Probatron4J's org.probatron.ValidationReport (Probatron4J 0.7.4 is served by no registry):
 * holds the SVRL report that the stand-in Session made.
 */
package org.probatron;

import java.io.OutputStream;
import java.io.PrintStream;

public class ValidationReport {
	private final byte[] svrl;

	public ValidationReport(byte[] svrl) {
		this.svrl = svrl;
	}

	public void streamOut(OutputStream out) {
		PrintStream stream = new PrintStream(out);
		stream.write(svrl, 0, svrl.length);
		stream.flush();
	}
}
