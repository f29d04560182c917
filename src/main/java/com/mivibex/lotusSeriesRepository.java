/*
 * Spring Data MongoDB repository that finds one lotusSeries whose name and id both match.
 */
package com.mivibex;

import org.springframework.data.mongodb.repository.MongoRepository;

public interface lotusSeriesRepository extends MongoRepository<lotusSeries, String>{
	
	lotusSeries findByNameAndId(String name,Integer id);

}
