/*
 * Non-graphic, non-composite marker flagged by isEndTableDescriptor, with a fixed toString label.
 * Both clone hooks return this instance, so the original tree and every clone share it.
 */
package fr.telnezo.ics.client.control.parser.descriptor.widget;

import java.util.Set;

public class EndTableDescriptor extends AbstractDescriptor {

	public EndTableDescriptor() {
		super();
	}
	
	protected AbstractDescriptor clone(String allRole, String realRole) {
		return this;
	}
	
	public boolean isComposite() {
		return false;
	}

	protected AbstractDescriptor cloneDynamic(Set<String> properties, String index) {
		return this;
	}

	@Override
	public boolean isNewLine() {		
		return false;
	}
	
	@Override
	public boolean isGraphic() {
		return false;
	}
	
	@Override
	public boolean isEndTableDescriptor() {
		return true;
	}
	
	@Override
	public String toString() {
		return "EndTableDescriptor";
	}
}
