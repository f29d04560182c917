/*
 * Match stored in the lotusMatch collection, built through setters only; its id is an Integer, so
 * in the tests the feed's string groupById "30001" is read back as the number 30001.
 */
package com.mivibex;

import java.util.Date;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

@Document
public class lotusMatch {

	@Id
	private Integer id;
	private String name;
	/**
	 * In the tests this is the feed's start time in milliseconds cut to whole seconds:
	 * 1767258000123 is stored as 1767258000000.
	 */
	private Date openDate;
	private String timezone;
	private Integer sportId;
	private Integer seriesId;
	private Integer status;
	private Integer playpause;
	private Integer marketCount;
	private Integer __v;

	public void setId(Integer id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOpenDate(Date openDate) {
		this.openDate = openDate;
	}

	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}

	public void setSportId(Integer sportId) {
		this.sportId = sportId;
	}

	public void setSeriesId(Integer seriesId) {
		this.seriesId = seriesId;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public void setPlaypause(Integer playpause) {
		this.playpause = playpause;
	}

	public void setMarketCount(Integer marketCount) {
		this.marketCount = marketCount;
	}

	public void set__v(Integer __v) {
		this.__v = __v;
	}
}
