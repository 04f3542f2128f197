package nl.ralnotia.vle.plier.event;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Class containing a list for maintaining multiple events. Events are added and retrieved from this list.
 */
 
public class Events implements Serializable {
    
    // Fields
    private Vector<Event> _eventList; 
    /**
     * The key starts at 1. It is kept above every ID passed to addEvent, so getNextId() does not
     * hand out one of those IDs.
     */
    private AtomicInteger _key = new AtomicInteger(1);

    // Constructor
    /**
	 * Constructor of Events. Instantiates the event list.
	 */

    public Events() {
            _eventList = new Vector<>();
    }

   /**
	 * Returns the new key.
	 * @return int
	 */
	
	public int getNextId(){
		// Returns the current key and then increments it, so the first call gives 1.
		return _key.getAndIncrement();
	}
	
    /**
	 * Add an event to the list of events.
	 * @param vEvent Event
	 * @exception IndexOutOfBoundsException	thrown when index is out of bounds
	 */
	
    public void addEvent(Event vEvent) throws IndexOutOfBoundsException {
		// Adding an event with ID 7 while the key is 3 sets the key to 8. Lower IDs leave the key
		// unchanged, and duplicate IDs are accepted.
		if (vEvent.getID() >= _key.get()){
		_key.set(vEvent.getID()+1);
		}
        _eventList.addElement(vEvent);
    }

   /**
	 * Add an event to the list of events at the specified location.
	 * @param index int
	 * @param vEvent Event
	 * @exception IndexOutOfBoundsException	thrown when index is out of bounds
	 */
	
    public void addEvent(int index, Event vEvent) throws IndexOutOfBoundsException {
		if (vEvent.getID() >= _key.get()){
			_key.set(vEvent.getID()+1);
		}
		_eventList.add(index, vEvent);
    }

   /**
	 * Get an enumeration of all events. Some methods for manipulating an enumeration are available.
	 * @return Enumeration of events
	 */
	
  	public Enumeration<? extends Event> enumerateEvent() {
        return _eventList.elements();
    }

   /**
	 * 	Get an event from the event list, given specific index.
	 * @param index int
	 * @return Event at index specified
	 * @exception IndexOutOfBoundsException	thrown when index is out of bounds
	 */
	
    public Event getEvent(int index) throws IndexOutOfBoundsException {
        // For an empty list, the message reads "[0..-1]".
        if ((index < 0) || (index >= _eventList.size())) {
            throw new IndexOutOfBoundsException("getEvent: Index value '" + index + "' not in range [0.." + (_eventList.size() - 1) + "]");
        }
        return _eventList.get(index);
    }

   /**
	 * Get an array containing all events.
	 * @return an array containing all events
	 */
	
    public Event[] getEvent() {
        // The zero-length array lets toArray allocate an Event[] of the right size.
        return _eventList.toArray(new Event[ 0 ]);
    }

    /**
     * This returns the live list, not a copy. Events added through it do not advance the key.
     */
    public Vector<Event> getEventVector() {
        return _eventList;
    }

   /**
	 * Get the number of stores events.
	 * @return int
	 */
	
    public int getEventCount() {
        return _eventList.size();
    }

   /**
	 * Remove an event from the list if it is equal to a given event.
	 * @param vEvent Event
	 * @return true if the item was removed
	 */
	
    public boolean removeEvent(Event vEvent) {
        return _eventList.remove(vEvent);
    }

   /**
	 * 	Remove the event at the specified position from the list. Also return its value.

	 * @param index
	 * @return the element previously at the specified position 
	 */
	
    public Event removeEventAt(int index) {
        return _eventList.remove(index);
    }

   /**
	 * Removes all events from the list
	 */
	
    public void removeAllEvent() {
        _eventList.clear();
    }

   /**
	 * Set events at a specified location in the list	
 	 * @param index int
	 * @param vEvent
	 */
	
    public void setEvent(int index, Event vEvent) throws IndexOutOfBoundsException {
        if ((index < 0) || (index >= _eventList.size())) {
            throw new IndexOutOfBoundsException("setEvent: Index value '" + index + "' not in range [0.." + (_eventList.size() - 1) + "]");
        }
        _eventList.set( index, vEvent);
    }

   /**
	 * 
	 * @param vEventArray Event[]
	 */
	
    public void setEvent(Event[] vEventArray) {
        //-- copy array
        _eventList.clear();
        // Replacing the list by array, by index or by Vector does not update the key.
        for (int i = 0; i < vEventArray.length; i++) {
            _eventList.add( vEventArray[i] );
        }
    }

	public void setEvent(Vector<Event> vEventVector){
		// A different previous list is cleared before it is replaced, so anyone still holding it
		// from getEventVector() now sees it empty; passing that same Vector back keeps its events.
		// Afterwards this object shares the caller's Vector.
		if (_eventList != vEventVector) {
			_eventList.clear();
		}
		_eventList = vEventVector;
	}



			
}
