/*
 * Spring Data derives MongoDB queries for lotusFancy from these method names, such as a match on
 * matchId plus active below a limit.
 */
package com.mivibex;

import java.util.ArrayList;

import org.springframework.data.mongodb.repository.MongoRepository;

public interface lotusFancyRepositiry extends MongoRepository<lotusFancy, String>{

	lotusFancy findByFancyidAndMatchId(String fancyid, Integer matchid);
	ArrayList<lotusFancy> findByMatchIdAndActiveIsLessThan(Integer matchid,Integer active);
	lotusFancy findByFancyid(String fancyid);
}
