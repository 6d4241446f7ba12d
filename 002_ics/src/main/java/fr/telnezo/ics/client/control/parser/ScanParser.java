/*
 * Turns a scan file, read through SAX callbacks, into a tree of descriptors rooted at
 * mainScanDescriptor. startElement creates each descriptor inside the innermost open content
 * descriptor. It pushes onto openDescriptors each one that can hold children or flags, and
 * endElement pops exactly those again. Tags that push nothing, such as setpoint, range, parallel
 * or unknown ones, are never popped. A settings element is built in two steps: its controllerName
 * is held until its fileName arrives. The static indentation counter is shared by every writer of
 * scan files.
 */
package fr.telnezo.ics.client.control.parser;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;

import org.xml.sax.Attributes;

import fr.telnezo.ics.client.control.parser.descriptor.command.AbstractCommandDescriptor;
import fr.telnezo.ics.client.control.parser.descriptor.command.CommandDescriptor;
import fr.telnezo.ics.client.control.parser.descriptor.command.CommandOrSettingsDescriptor;
import fr.telnezo.ics.client.control.parser.descriptor.command.ContentDescriptor;
import fr.telnezo.ics.client.control.parser.descriptor.command.ForLoopDescriptor;
import fr.telnezo.ics.client.control.parser.descriptor.command.GenericCommandDescriptor;
import fr.telnezo.ics.client.control.parser.descriptor.command.ScanDescriptor;
import fr.telnezo.ics.client.control.parser.descriptor.command.SetPointDescriptor;
import fr.telnezo.ics.util.GenericParser;

/**
 * Reads a scan (command) file into descriptors. The format is the one the command boxes write:
 * <pre>
 * &lt;scan&gt;
 *   &lt;command&gt;&lt;controllerName value="c"/&gt;&lt;setpoint role="r" property="p" value="v"/&gt;&lt;parallel/&gt;&lt;/command&gt;
 *   &lt;settings&gt;&lt;controllerName value="c"/&gt;&lt;fileName value="dir/f"/&gt;&lt;/settings&gt;
 *   &lt;for&gt;&lt;range variable="$i" from="0" to="1" step="1"/&gt;&lt;range variable="$j" values="1,2"/&gt; ... &lt;/for&gt;
 *   &lt;if expression="e"&gt; ... &lt;/if&gt;  &lt;breakIf expression="e"/&gt;  &lt;scan name="s"/&gt;
 *   &lt;fixCommand|clearCommand|setZeroCommand|setCommand|variableCommand controllerName="c" propertyName="p" value="v" variableName="n"/&gt;
 * &lt;/scan&gt;
 * </pre>
 * &lt;parallel/&gt; and &lt;background/&gt; apply to the element holding them. The writers share
 * the indentation kept here.
 */
public class ScanParser extends GenericParser {

	/**
	 * One tab per level; getIndentation repeats it indentation times.
	 */
	private static final String INDENTATION_UNIT = "\t";

	/** The elements read as generic commands; their tag is their command type */
	private static final Set<String> GENERIC_COMMAND_TAGS = new HashSet<String>(
			Arrays.asList("fixCommand", "clearCommand", "setZeroCommand", "setCommand", "variableCommand"));

	/**
	 * Static, so one level for all parsers and writers, kept at 0 or above by
	 * decrementIndentation.
	 */
	private static int indentation = 0;

	/**
	 * Created by the first startElement call, so it stays null until a tag is read.
	 */
	private ScanDescriptor mainScanDescriptor;

	/** The descriptors of the open elements, innermost first */
	private final Deque<AbstractCommandDescriptor> openDescriptors = new ArrayDeque<AbstractCommandDescriptor>();

	/** The settings element being read: its controller name, until its file name comes */
	private boolean inSettings = false;
	/**
	 * Reset to null at each settings start, so a settings element without controllerName gets a
	 * null name.
	 */
	private String settingsName;

	/**
	 * For example, after two increments from 0 this returns two tabs.
	 */
	public static String getIndentation() {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < indentation; i++) {
			builder.append(INDENTATION_UNIT);
		}
		return builder.toString();
	}

	public static void incrementIndentation() {
		indentation++;
	}

	public static void decrementIndentation() {
		// Extra decrements stop at 0, so unbalanced calls never make the level negative.
		if (indentation > 0) {
			indentation--;
		}
	}

	public static void resetIndentation() {
		indentation = 0;
	}

	/**
	 * @return the descriptor of the whole file, or null if nothing was read
	 */
	public ContentDescriptor getMainScanDescriptor() {
		return mainScanDescriptor;
	}

	/**
	 * Walks the stack from head to tail, innermost first, and returns the first ContentDescriptor,
	 * so an open command or generic command above it is skipped; with no open content it falls
	 * back to the root.
	 */
	private ContentDescriptor currentContent() {
		for (AbstractCommandDescriptor descriptor : openDescriptors) {
			if (descriptor instanceof ContentDescriptor) {
				return (ContentDescriptor) descriptor;
			}
		}
		return mainScanDescriptor;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		// The first element creates the root. If it is scan, the root takes its name, is pushed,
		// and the tag is done; any other first tag leaves the root unpushed and falls through to
		// be read as content of it.
		if (mainScanDescriptor == null) {
			mainScanDescriptor = new ScanDescriptor(null);
			if (qName.equals("scan")) {
				mainScanDescriptor.setScanName(getAttribute(attributes, "name"));
				openDescriptors.push(mainScanDescriptor);
				return;
			}
		}
		// Peeked before any push, so flags and children below go to the element enclosing this
		// tag.
		AbstractCommandDescriptor top = openDescriptors.peek();
		if (qName.equals("command")) {
			openDescriptors.push(currentContent().getNewCommandDescriptor());
		} else if (qName.equals("settings")) {
			// Nothing is pushed yet: the settings descriptor needs the file name, which comes in a
			// later child tag.
			inSettings = true;
			settingsName = null;
		} else if (qName.equals("controllerName")) {
			if (inSettings) {
				settingsName = getAttribute(attributes, "value");
			} else if (top instanceof CommandDescriptor) {
				((CommandDescriptor) top).setControllerName(getAttribute(attributes, "value"));
			}
		} else if (qName.equals("fileName")) {
			if (inSettings) {
				// Created and pushed only now; clearing inSettings tells endElement that it must
				// pop it.
				openDescriptors.push(currentContent().getNewSettingsDescriptor(settingsName, getAttribute(attributes, "value")));
				inSettings = false;
			}
		} else if (qName.equals("setpoint")) {
			if (top instanceof CommandOrSettingsDescriptor) {
				SetPointDescriptor setPoint = ((CommandOrSettingsDescriptor) top).getNewSetPointDescriptor();
				setPoint.setRole(getAttribute(attributes, "role"));
				setPoint.setPropertyName(getAttribute(attributes, "property"));
				setPoint.setValue(getAttribute(attributes, "value"));
				setPoint.setDynamic(getAttribute(attributes, "dynamic").equals("true"));
			}
		} else if (qName.equals("parallel")) {
			if (top != null) {
				top.setParallel(true);
			}
		} else if (qName.equals("background")) {
			if (top != null) {
				top.setBackground(true);
			}
		} else if (qName.equals("for")) {
			openDescriptors.push(currentContent().getNewForLoopDescriptor());
		} else if (qName.equals("range")) {
			// A range outside a for loop is dropped without a warning.
			if (top instanceof ForLoopDescriptor) {
				currentContent().getNewForLoopRangeDescriptor((ForLoopDescriptor) top, getAttribute(attributes, "variable"),
						getAttribute(attributes, "from"), getAttribute(attributes, "to"), getAttribute(attributes, "step"),
						getAttribute(attributes, "values"));
			}
		} else if (qName.equals("if")) {
			openDescriptors.push(currentContent().getNewIfDescriptor(getAttribute(attributes, "expression")));
		} else if (qName.equals("breakIf")) {
			openDescriptors.push(currentContent().getNewBreakIfDescriptor(getAttribute(attributes, "expression")));
		} else if (qName.equals("scan")) {
			openDescriptors.push(currentContent().getNewScanDescriptor(getAttribute(attributes, "name")));
		} else if (GENERIC_COMMAND_TAGS.contains(qName)) {
			GenericCommandDescriptor generic = currentContent().getNewGenericCommandDescriptor(qName);
			generic.setControllerName(getAttribute(attributes, "controllerName"));
			generic.setPropertyName(getAttribute(attributes, "propertyName"));
			generic.setValue(getAttribute(attributes, "value"));
			generic.setVariableName(getAttribute(attributes, "variableName"));
			// Pushed so that a parallel or background child applies to it; its end tag pops it.
			openDescriptors.push(generic);
		} else {
			// Nothing is pushed, and endElement ignores the same tag, so the stack stays balanced.
			LOGGER.log(Level.WARNING, "Unknown tag (" + qName + ") found in scan. Tag will be ignored.");
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if (qName.equals("settings")) {
			// No fileName came, so nothing was pushed: the settings are added with an empty file
			// name and nothing is popped.
			if (inSettings) {
				currentContent().getNewSettingsDescriptor(settingsName, "");
				inSettings = false;
			} else {
				openDescriptors.poll();
			}
		} else if (qName.equals("command") || qName.equals("for") || qName.equals("if") || qName.equals("breakIf")
				|| qName.equals("scan") || GENERIC_COMMAND_TAGS.contains(qName)) {
			// Pops for each tag that pushed, the root scan included; poll returns null instead of
			// failing on an empty stack.
			openDescriptors.poll();
		}
	}
}
