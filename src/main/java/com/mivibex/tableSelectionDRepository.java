/*
 * Spring Data MongoDB repository that finds one tableSelectionD by selection id, market id and
 * match id.
 */
package com.mivibex;

import org.springframework.data.mongodb.repository.MongoRepository;

public interface tableSelectionDRepository extends MongoRepository<tableSelectionD, String>{

	tableSelectionD findBySelectionIdAndMarketIdAndMatchId(Integer selid,String marketid,Integer matchid);
}
