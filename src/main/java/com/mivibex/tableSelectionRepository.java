/*
 * Same selection, market and match lookup as for tableSelectionD, here over tableSelection.
 */
package com.mivibex;

import org.springframework.data.mongodb.repository.MongoRepository;

public interface tableSelectionRepository extends MongoRepository<tableSelection, String>{

	tableSelection findBySelectionIdAndMarketIdAndMatchId(Integer selid,String marketid,Integer matchid);
}
