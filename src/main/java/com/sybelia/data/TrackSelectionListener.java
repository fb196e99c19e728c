/*
 * Turns a selection id into a rider selection. An id of -1 selects rider 0. Any other id selects
 * the first rider whose info number matches, and with no match the selection is left unchanged.
 */
package com.sybelia.data;

import com.fennovex.sybelia2015.SelectionListener;

import java.util.ArrayList;

public class TrackSelectionListener implements SelectionListener{

	final MapRenderer owner;
	
	public TrackSelectionListener(MapRenderer owner){
		this.owner = owner;
	}
	
	@Override
	public void onSelectionChanged(int uniqueId) {
		if (uniqueId != -1){
			// The loop runs over a new list built from copyRiders, not over the owner's rider map
			// itself.
			for (Rider2 r : new ArrayList<Rider2>(owner.raceDataManager.copyRiders().values()) ){
				if (uniqueId == r.getInfo().getNumber()){
					owner.selectRider(r.getId());
					return;
				}
			}
		}
		else{
			owner.selectRider(0);
		}
	}

}
