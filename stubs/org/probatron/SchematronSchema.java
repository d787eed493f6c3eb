/*
 * Stand-in for Probatron4J's org.probatron.SchematronSchema (Probatron4J 0.7.4 is served by no registry):
 * only the type of a field in validator.SCHValidator; nothing is called on it.
 */
package org.probatron;

public class SchematronSchema {
}
