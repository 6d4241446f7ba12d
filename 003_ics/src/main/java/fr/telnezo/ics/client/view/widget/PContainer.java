/*
 * Declares the layout services a view container offers its widgets: columns, table layout,
 * margins, spans, horizontal grabbing, spacing, background colour and disposal, plus getParent so
 * containers can nest.
 */
package fr.telnezo.ics.client.view.widget;

import java.util.List;

public interface PContainer 
{
	public void alignContainer(String alignment);
	public int getContainerWidth();
	public void layout();
	public void dispose();
	public void setMargins(List<Integer> margins);
	public boolean isFixedColumns();
	public void setNumberOfColumns(int numberOfColumns);
	public void setFixedColumns();
	public void setTableLayout(int numColumns);
	public PContainer getParent();
	public void setHorizontalSpan(int span);
	public boolean hasRowLayout();
	public void grabHorizontally();
	public boolean grabExcessHorizontalSpace();
	public void setColoredBackground(String bgColor);
	public void setVerticalSpacing(int spacing);
	public void setBackgroundRGB(int[] rgb);
}
