/*
 * Map entry pairing a String key with a list of MonitorState, where two entries count as equal
 * when their keys match.
 */
package com.valredor.yundihealth.activity.myuser.manage.monitorreminders;

import java.util.AbstractMap;
import java.util.List;

public class MonitorMapEntry extends AbstractMap.SimpleEntry<String, List<MonitorState>> {
    private static final long serialVersionUID = 6978807290741004355L;

    @Override
    public boolean equals(Object object){
	boolean isEqual = false;
	if(object != null && object instanceof MonitorMapEntry){
	    MonitorMapEntry compareMedicineMapEntry = (MonitorMapEntry)object;
	    // Values are ignored, so entries with equal keys and different lists are equal.
	    isEqual = this.getKey().equals(compareMedicineMapEntry.getKey());
	}
	return isEqual;
    }
    public MonitorMapEntry(final String theKey, final List<MonitorState> theValue) {
	super(theKey, theValue);
    }
}
