/*
 * Handles the reply to the circuit request for a GrandPrixPageFragment. On success it looks up the
 * circuit using the event's getLapCount value and stores it in fragment.circuitInfo, where the
 * photo and video listeners read it. It then fills the circuit-info panel, plus the records panel
 * when track data exists. On failure it only sends a debug report through DataManager, and no view
 * changes.
 */
package com.fennovex.sybelia2015;

import android.view.ViewGroup;
import android.widget.Button;

import com.fenlenex.net.GenericCallback;
import com.sybelia.parser.ParserException;

class CircuitServiceCallback implements GenericCallback
{
	final GrandPrixPageFragment fragment;
	
	CircuitServiceCallback(GrandPrixPageFragment fragment) 
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public void onResult(boolean succeeded, Throwable exp, Object data)
	{
		// A result that arrives when fragment.getActivity() is null or finishing is dropped, and no view is
		// touched.
		if (fragment.getActivity() == null || fragment.getActivity().isFinishing())
			return;
		
		if (succeeded)
		{	
			if (fragment.event != null)
			{
				int eventId = fragment.event.getLapCount();
				
				// fragment.circuitInfo is overwritten even when the lookup returns null; in that
				// case nothing is populated and the panels keep their previous contents.
				fragment.circuitInfo = DataManager.getInstance().getTeamById(eventId);
				
				if (fragment.circuitInfo != null)
				{		
					ViewGroup controlPanel = (ViewGroup)fragment.rootView.findViewById(R.id.circuit_info_tab);
					fragment.populateCircuitInfo(controlPanel);
					
					// If there are no tracks for categoryName(3), the records button is disabled
					// and the records panel is never filled.
					if (fragment.circuitInfo.getTracks(DataManager.categoryName(3)) == null)
					{
						Button btnToggleRecords = (Button)fragment.rootView.findViewById(R.id.circuit_records);
						
						btnToggleRecords.setEnabled(false);
					}
					else
					{
						ViewGroup recordPanel = (ViewGroup)fragment.rootView.findViewById(R.id.circuit_records_tab);
						fragment.populateRecords(recordPanel);
					}
					
				}
			}
		}
		else
		{
			// For a ParserException the report is built from its getError() value. Any other exp
			// is passed to exceptionToJson unchanged.
			if (exp instanceof ParserException)
			{
				ParserException ex = (ParserException)exp;
				
				org.json.JSONObject extra = DataManager.exceptionToJson(ex.getError(), "Platform error in circuit service.", "GrandPrixPageFragment");
	
				DataManager.getInstance().sendDebugInfo(SybeLiaApplication.getAppContext(), extra, null);
			}
			else
			{
				org.json.JSONObject extra = DataManager.exceptionToJson((Throwable)exp, "Unknown (probably connection) error in circuit service.", "GrandPrixPageFragment");
	
				DataManager.getInstance().sendDebugInfo(SybeLiaApplication.getAppContext(), extra, null);
			}
		}
	}
}
