/*
 * Non-graphic, non-composite marker flagged by isEndStyleDescriptor. Both clone hooks return this
 * instance, so an original tree and its clones share one marker object.
 */
package fr.telnezo.ics.client.control.parser.descriptor.widget;

import java.util.Set;

public class EndStyleDescriptor extends AbstractDescriptor {

	public EndStyleDescriptor() {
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
	public boolean isEndStyleDescriptor() {
		return true;
	}
	
	@Override
	public boolean isGraphic() {
		return false;
	}
}
