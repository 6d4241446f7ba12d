/*
 * subscribe returns an int, and unsubscribe takes an int subscriber ID; the skeleton sends both
 * over the wire as unsigned longs.
 */
package fr.telnezo.ics.nomadserver.dataprovider;

public interface LogPublisherOperations 
{
  int subscribe (fr.telnezo.ics.nomadserver.common.LogSubscriber sub);
  void unsubscribe (int subscriberID);
} // interface LogPublisherOperations
