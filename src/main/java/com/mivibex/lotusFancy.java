/*
 * Read-only mapping of the lotusFancy collection: there are no setters, so Spring Data fills these
 * fields from stored documents by reflection.
 */
package com.mivibex;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

@Document
public class lotusFancy {

	@Id
	private String id;
	private String fancyid;
	private Integer matchId;
	private Integer active;

	public String getFancyid() {
		return fancyid;
	}

	public Integer getMatchId() {
		return matchId;
	}

	public Integer getActive() {
		return active;
	}
}
