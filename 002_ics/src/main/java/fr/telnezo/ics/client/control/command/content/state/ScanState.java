/*
 * Scan command type: it reports bit mask 2, a scaled bottom margin and true for isScan.
 */
package fr.telnezo.ics.client.control.command.content.state;

import fr.telnezo.ics.client.view.magnifier.Magnifier;

public class ScanState extends TypeState
{
	@Override
	public int getBitMask()
    {
        return 0b10;
    }

	@Override
	public int getBottomMarginOffset() {
		return Magnifier.getScaledValue(17);
	}
	
	@Override
	public boolean isScan() {
		return true;
	}
	
	@Override
	public String toString() {
		return "SCAN";
	}
}
