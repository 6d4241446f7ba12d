/*
 * Marks a row break in a descriptor sequence: it reports a new line, is neither composite nor
 * graphic, and both clone hooks return this same instance instead of a copy.
 */
package fr.telnezo.ics.client.control.parser.descriptor.widget;

import java.util.Set;

public class BreakingRowDescriptor extends AbstractDescriptor {

	public BreakingRowDescriptor() {
		super();
	}

	@Override
	protected AbstractDescriptor clone(String allRole, String realRole) {
		return this;
	}

	@Override
	public boolean isComposite() {
		return false;
	}

	@Override
	protected AbstractDescriptor cloneDynamic(Set<String> properties, String index) {
		return this;
	}

	@Override
	public boolean isNewLine() {
		return true;
	}
	
	@Override
	public boolean isGraphic() {
		return false;
	}

}
