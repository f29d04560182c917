/*
 * Runner of a market, one row per selection, stored in tableSelection; unlike the other entities
 * it has getters as well as setters, and tableSelectionD inherits every field to hold the same
 * rows in its own collection. The import test expects one row per runner in feed order, each
 * carrying the ids of its market, match and sport.
 */
package com.mivibex;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

@Document
public class tableSelection {

	@Id
	private String id;
	/**
	 * Integer, so a runner id given as the string "11" is stored as 11; in the tests, rows
	 * agreeing on selectionId, marketId and matchId are copied to tableSelectionD only once.
	 */
	private Integer selectionId;
	private String selectionName;
	/**
	 * String, like the market's own id (e.g. 1.5), whereas matchId, seriesId and sportId are
	 * numbers.
	 */
	private String marketId;
	private Integer matchId;
	private Integer seriesId;
	private Integer sportId;
	private Integer handicap;
	private Integer sortPriority;
	private Integer winValue;
	private Integer lossValue;
	private Integer status;
	private Integer __v;

	public Integer getSelectionId() {
		return selectionId;
	}

	public void setSelectionId(Integer selectionId) {
		this.selectionId = selectionId;
	}

	public String getSelectionName() {
		return selectionName;
	}

	public void setSelectionName(String selectionName) {
		this.selectionName = selectionName;
	}

	public String getMarketId() {
		return marketId;
	}

	public void setMarketId(String marketId) {
		this.marketId = marketId;
	}

	public Integer getMatchId() {
		return matchId;
	}

	public void setMatchId(Integer matchId) {
		this.matchId = matchId;
	}

	public Integer getSeriesId() {
		return seriesId;
	}

	public void setSeriesId(Integer seriesId) {
		this.seriesId = seriesId;
	}

	public Integer getSportId() {
		return sportId;
	}

	public void setSportId(Integer sportId) {
		this.sportId = sportId;
	}

	public Integer getHandicap() {
		return handicap;
	}

	public void setHandicap(Integer handicap) {
		this.handicap = handicap;
	}

	public Integer getSortPriority() {
		return sortPriority;
	}

	public void setSortPriority(Integer sortPriority) {
		this.sortPriority = sortPriority;
	}

	public Integer getWinValue() {
		return winValue;
	}

	public void setWinValue(Integer winValue) {
		this.winValue = winValue;
	}

	public Integer getLossValue() {
		return lossValue;
	}

	public void setLossValue(Integer lossValue) {
		this.lossValue = lossValue;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Integer get__v() {
		return __v;
	}

	public void set__v(Integer __v) {
		this.__v = __v;
	}
}
