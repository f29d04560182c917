/*
 * Spring Data query that finds one lotusMarket by its match id and market id.
 */
package com.mivibex;

import org.springframework.data.mongodb.repository.MongoRepository;

public interface lotusMarketRepository extends MongoRepository<lotusMarket, String>{
	
	lotusMarket findByMatchIdAndId(Integer matchid,String id);
}
