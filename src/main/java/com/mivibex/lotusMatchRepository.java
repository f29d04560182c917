/*
 * MongoDB repository for lotusMatch. Its Integer findById is a derived query that returns the
 * entity or null, not an Optional.
 */
package com.mivibex;

import java.util.ArrayList;

import org.springframework.data.mongodb.repository.MongoRepository;

public interface lotusMatchRepository extends MongoRepository<lotusMatch, String>{

	lotusMatch findById(Integer matchid);
	
	ArrayList<lotusMatch> findByStatus(Integer status);
}
