/*
 * Market stored in the lotusMarket collection, with setters only, so code builds and saves it
 * while the tests read it back as raw documents. The id is a String because market ids such as 1.5
 * are not integers, while matchId holds the match's numeric id, e.g. 30001.
 */
package com.mivibex;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

@Document
public class lotusMarket {

	@Id
	private String id;
	private String name;
	private String marketType;
	private Integer matchId;
	private Integer seriesId;
	private Integer sportId;
	private Integer status;
	/**
	 * Saved under the field name __v as written.
	 */
	private Integer __v;

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setMarketType(String marketType) {
		this.marketType = marketType;
	}

	public void setMatchId(Integer matchId) {
		this.matchId = matchId;
	}

	public void setSeriesId(Integer seriesId) {
		this.seriesId = seriesId;
	}

	public void setSportId(Integer sportId) {
		this.sportId = sportId;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public void set__v(Integer __v) {
		this.__v = __v;
	}
}
