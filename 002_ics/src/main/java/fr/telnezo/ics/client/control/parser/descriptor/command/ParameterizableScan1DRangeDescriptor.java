/*
 * Declares an empty public class in the command descriptor package, holding no fields or methods.
 */
package fr.telnezo.ics.client.control.parser.descriptor.command;

public class ParameterizableScan1DRangeDescriptor {}
