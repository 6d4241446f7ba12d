/*
 * Non-graphic, non-composite marker flagged by isEndSwitchableDescriptor, with a fixed toString
 * label. Both clone hooks return this instance, so an original tree and its clones share one
 * marker object.
 */
package fr.telnezo.ics.client.control.parser.descriptor.widget;

import java.util.Set;

public class EndSwitchableDescriptor extends AbstractDescriptor {

	public EndSwitchableDescriptor() {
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
	public boolean isEndSwitchableDescriptor() {
		return true;
	}
	
	@Override
	public boolean isGraphic() {
		return false;
	}
	
	@Override
	public String toString() {
		return "EndSwitchableDescriptor";
	}
}
