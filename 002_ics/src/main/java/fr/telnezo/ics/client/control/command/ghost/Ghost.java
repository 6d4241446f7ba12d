/*
 * Tracks where a dragged item would be dropped inside a modifiable command zone and keeps its
 * GhostPeer in step. The drop position is held in currentIndex as an insertion index into the
 * zone's command boxes. The enter and over methods recompute it and return whether it changed, so
 * callers can skip a redraw when it did not.
 */
package fr.telnezo.ics.client.control.command.ghost;

import fr.telnezo.ics.client.control.command.CommandWindow;
import fr.telnezo.ics.client.control.command.ModifiableCommandZone;
import fr.telnezo.ics.client.control.command.content.CommandBox;
import fr.telnezo.ics.client.view.command.ghost.GhostPeer;

public class Ghost
{
  private GhostPeer ghostPeer;
  private ModifiableCommandZone commandZone;
  private CommandBox enteredCommandBox;
  /**
   * Starts at -1, which is not a valid index, so the first enter always reports a change.
   */
  private int currentIndex = -1;
  private boolean isAtEnd = false;
  private boolean above = false;

  public Ghost(ModifiableCommandZone commandZone, GhostPeer ghostPeer)
  {
    this.commandZone = commandZone;
    this.ghostPeer   = ghostPeer;

    // Creating a ghost tells the selected tab's command workspace that the ghost has entered this
    // zone.
    CommandWindow.getInstance().getSelectedTab().getCommandWorkspace().ghostEntersCommandZone(commandZone);
  }
  
  public ModifiableCommandZone getCommandZone()
  {
    return commandZone;
  }

  public CommandBox getEnteredCommandBox()
  {
    return enteredCommandBox;
  }

  /**
   * Points the drop at the end of the zone. With 3 boxes the index becomes 3, which appends after
   * the last box.
   */
  public boolean entersCommandZone()
  {
    isAtEnd = true;
    ghostPeer.setAtEnd();

    // set drop index at command zone's end
    int index = commandZone.getCommandBoxes().size();

    boolean changedPosition = (index != currentIndex);
    currentIndex = index;

    return changedPosition;
  }

  public void setEnteredCommandBox(CommandBox commandBox)
  {
    this.enteredCommandBox = commandBox;
  }

  /**
   * Uses the entered box's position in the zone, plus one for its bottom half. With the box at
   * position 1, the top half gives index 1 and the bottom half gives index 2.
   */
  public boolean entersCommandBox(CommandBox commandBox, boolean onTopHalf)
  {
    this.isAtEnd = false;
    
    enteredCommandBox = commandBox;

    // set drop index over the entered command box
    above = onTopHalf;
    ghostPeer.setOverCommandBox(commandBox,above);
    int index = commandZone.getCommandBoxes().indexOf(enteredCommandBox);
    if (!isAbove())
    {
      index += 1;
    }

    boolean changedPosition = (index != currentIndex);
    currentIndex = index;

    return changedPosition;
  }

  /**
   * Recomputes the index only when the pointer crosses between the halves of the box already
   * entered. Moving within the same half returns false and leaves the peer untouched.
   */
  public boolean overCommandBox(boolean onTopHalf)
  {
    if (above != onTopHalf)
    {
      above = onTopHalf;      
      ghostPeer.setOverCommandBox(enteredCommandBox,above);
      currentIndex = commandZone.getCommandBoxes().indexOf(enteredCommandBox);
      if (!isAbove())
      {
        currentIndex += 1;
      }

      return true;
    }
    else
    {
      return false;
    }
  }

  public boolean isAtEnd()
  {
    return isAtEnd;
  }  

  public boolean isAbove()
  {
    return above;
  }

  public GhostPeer getGhostPeer()
  {
    return ghostPeer;
  }
}
