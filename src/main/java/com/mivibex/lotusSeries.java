/*
 * Series stored in lotusSeries through setters only; the Integer id means the feed's competition
 * id string "101" is read back in the tests as _id 101, with the competition name as name.
 */
package com.mivibex;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

@Document
public class lotusSeries {

	@Id
	private Integer id;
	private String name;
	private Integer sportId;
	private Integer status;
	private Integer marketCount;
	private Integer __v;

	public void setId(Integer id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSportId(Integer sportId) {
		this.sportId = sportId;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public void setMarketCount(Integer marketCount) {
		this.marketCount = marketCount;
	}

	public void set__v(Integer __v) {
		this.__v = __v;
	}
}
