package com.sybelia.model;

/**
 * Links.
 *
 */
public class Links {

	/**
	 * All fields are final and set once in the constructor. Null values are accepted and returned
	 * unchanged by the getters.
	 */
	private final String live;
	private final String replay;
	private final String results;
	private final String highlights;
	private final String timing;

	/**
	 * Creates a new Links object.
	 *
	 * @param  live
	 * @param  replay
	 * @param  results
	 * @param  highlights
	 * @param  timing
	 */
	public Links(String live, String replay, String results, String highlights, String timing) {
		super();
		this.live = live;
		this.replay = replay;
		this.results = results;
		this.highlights = highlights;
		this.timing = timing;
	}

	/**
	 * Gets the live.
	 *
	 * @return  live
	 */
	public String getLive() {
		return live;
	}

	/**
	 * Gets the replay.
	 *
	 * @return  replay
	 */
	public String getReplay() {
		return replay;
	}

	/**
	 * Gets the results.
	 *
	 * @return  results
	 */
	public String getResults() {
		return results;
	}

	public String getHighlights() {
		return highlights;
	}

}
