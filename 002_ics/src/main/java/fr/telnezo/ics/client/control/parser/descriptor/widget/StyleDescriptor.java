/*
 * Non-graphic, non-composite marker flagged by isStyleDescriptor that carries a spacing string,
 * empty by default and stored as given. Both clone hooks return this instance, so clones share the
 * same object and its spacing value.
 */
package fr.telnezo.ics.client.control.parser.descriptor.widget;

import java.util.Set;

public class StyleDescriptor extends AbstractDescriptor {

	private String spacing = "";
	
	public StyleDescriptor() {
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
	
	public void setSpacing(String spacing) {
		this.spacing = spacing;
	}

	public String getSpacing() {
		return spacing;
	}
	
	@Override
	public boolean isStyleDescriptor() {
		return true;
	}
	
	@Override
	public boolean isGraphic() {
		return false;
	}
}
