/*
 * Wraps an SWT Composite so that each layout overload and setLayout print a trace line to standard
 * output, and layout work is passed on to Composite only when isReallyVisible returns true. A
 * paint listener added at construction logs every paint, and the name given through setName labels
 * the layout messages.
 */
package fr.telnezo.ics.client.view.factory.swt;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Layout;

public class MyComposite extends Composite {

	/**
	 * Label used in the layout log lines; it starts empty so messages print no "null" before
	 * setName is called.
	 */
	private String name = "";
	
	public MyComposite(Composite parent, int style) {
		super(parent, style);
		System.out.println("Creating");
		// The listener only prints, so the painting itself is still left to Composite.
		this.addPaintListener(new PaintListener() {
			
			@Override
			public void paintControl(PaintEvent event) {
				System.out.println("PAINT !");
			}
		});
	}
	
	/**
	 * Like the other overloads, this forwards to Composite first and logs afterwards, here adding
	 * the name and the isVisible result.
	 */
	public void layout(Control[] changed, int flags) {
		if( isReallyVisible() ) {
			super.layout(changed, flags);
			System.out.println("MyComposite::layout(Control[] arg0, int arg1) " + name + " " + isVisible());
		} else {
			System.out.println("NO layout(Control[] arg0, int arg1) NECESSARY FOR " + name);
		}
	}
	
	public void layout() {
		if( isReallyVisible() ) {
			super.layout();
			System.out.println("MyComposite::layout() " + name + " " + isVisible());
		} else {
			System.out.println("NO layout() NECESSARY FOR " + name);
		}
	}
	
	public void layout(boolean changed, boolean all) {
		if( isReallyVisible() ) {
			super.layout(changed, all);
			System.out.println("MyComposite::layout(changed, all) " + name);
		} else {
			System.out.println("NO layout(changed, all) NECESSARY FOR " + name);
		}
	}
	
	public void layout(boolean changed) {
		if( isReallyVisible() ) {
			super.layout(changed);
			System.out.println("MyComposite::layout(boolean changed) " + name);
		} else {
			System.out.println("NO layout(boolean changed) NECESSARY FOR " + name);
		}
	}
	
	public void layout(Control[] changed) {
		if( isReallyVisible() ) {
			super.layout(changed);
			System.out.println("MyComposite::layout(Control[] changed) " + name);
		} else {
			System.out.println("NO layout(Control[] changed) NECESSARY FOR " + name);
		}
	}
	
	public void setLayout(Layout layout) {
		super.setLayout(layout);
		System.out.println("setting layout to " + layout);
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns true in every case, so each layout overload takes its forwarding branch and the "NO
	 * layout" messages are not printed.
	 */
	public boolean isReallyVisible() {
		boolean reallyVisible = true;
		
		return reallyVisible;
	}
	
}
