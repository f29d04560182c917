/*
 * Imports match listings from a remote JSON feed into MongoDB for three sport ids and serves
 * related lookups. Each import endpoint fetches one feed. For every record it then works through
 * series, match, market and runners in that order, and saves only what the repositories cannot
 * already find, so running an import again adds only new rows. Records fail independently: a bad
 * record is counted and skipped, and once the loop ends any failures turn into a 500 response.
 * deleteDuplicate copies selections into a second collection keyed on selection, market and match,
 * and fancyList reads fancy entries for one match.
 */
package com.mivibex;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.server.ResponseStatusException;

@CrossOrigin
@RestController
@RequestMapping("/api/lotus")
public class addLotusMatchController {

	/**
	 * Supplies the feed base URL, to which each import appends its own sport id as text.
	 */
	@Autowired
	CFGlobalConstantProperties cfGlobalConst;
	
	@Autowired
	lotusSeriesRepository lotusSeriesRepo;
	
	@Autowired
	lotusMatchRepository  lotusMatchRepo;
	
	@Autowired
	lotusMarketRepository lotusMarketRepo;
	
	@Autowired
	lotusFancyRepositiry lotusFancyRepo;
	
	/**
	 * Selections written by the three imports, one per runner of a market.
	 */
	@Autowired
	tableSelectionRepository tblselRepo;

	/**
	 * Second selection collection, which deleteDuplicate fills from the first with one row per
	 * selection, market and match.
	 */
	@Autowired
	tableSelectionDRepository tblselDRepo;
	
	/**
	 * Imports the feed for sport id 4 and writes 4 on every series, match, market and selection it
	 * creates. addTennis and addFootball repeat the same steps with 2 and 1, so a change to one
	 * import must be made in all three.
	 */
	@RequestMapping("/addCricket")
	public void addCricket()
	{
		System.out.println("Inside Cricket");
		try {
			RestTemplate restTemplate=new RestTemplate();
			// The sport id is appended as plain text to the configured base, and the whole body is
			// read as one String before parsing.
			String lotusresult=restTemplate.getForObject(cfGlobalConst.getLotusmatchurl()+"4", String.class);
			JSONObject json=new JSONObject(lotusresult);
			// A body without a result array throws here and ends as a 500 before any record is
			// touched. An empty array saves nothing, and the request returns normally.
			JSONArray lotusmatchjsonarray=json.getJSONArray("result");
			if(lotusmatchjsonarray.length()>0) {
				int failed=0;
				for(int i=0;i<lotusmatchjsonarray.length();i++) {
					// Each record has its own try, so one malformed entry does not stop the rest.
					// Saves already made for a failing record are not undone by this code.
					try {
					JSONObject obj=lotusmatchjsonarray.getJSONObject(i);
					// competition and event arrive as JSON text inside string fields, so they are
					// parsed a second time rather than read as nested objects.
					JSONObject competition=new JSONObject(obj.getString("competition"));
					
					String event=obj.getString("event");
				
					lotusSeries bean=null;
					lotusMatch matchbean=null;
					lotusMarket marketbean=null;
					// A series counts as existing only when both its name and id match. Ids come
					// in as strings, so a non-numeric id throws NumberFormatException and the
					// record is counted as failed.
					bean=lotusSeriesRepo.findByNameAndId(competition.getString("name"), Integer.parseInt(competition.getString("id")));
					if(bean==null) {
						bean=new lotusSeries();
						bean.setId(Integer.parseInt(competition.getString("id")));
						bean.setName(competition.getString("name"));
						bean.setSportId(4);
						bean.setStatus(1);
						bean.setMarketCount(1);
						bean.set__v(0);
						lotusSeriesRepo.save(bean);						
					}
					// Matches are keyed on groupById alone. An existing match is left as it is, so
					// later feed changes to its name or start time are not written.
					matchbean=lotusMatchRepo.findById(Integer.parseInt(obj.getString("groupById")));
					JSONObject eventjson=new JSONObject(event);
					if(matchbean==null)
					{
						matchbean=new lotusMatch();
						String opendate=eventjson.getString("openDate");
						// The start time in epoch milliseconds is formatted and parsed back with
						// the same second-resolution pattern in the default time zone. openDate
						// therefore keeps the same instant minus its milliseconds; for example, a
						// start ending in 123 ms is stored ending in 000.
						DateFormat df=new SimpleDateFormat("dd:MM:yy:HH:mm:ss");
						Calendar cal = Calendar.getInstance();
					    cal.setTimeInMillis(obj.getLong("start"));
					    
					    DateFormat format=new SimpleDateFormat("dd:MM:yy:HH:mm:ss",Locale.ENGLISH);
					    
					    
					    Date date = format.parse(df.format(cal.getTime()));
						matchbean.setOpenDate(date);
						matchbean.setId(Integer.parseInt(obj.getString("groupById")));
						matchbean.setTimezone("GMT");
						matchbean.setSportId(4);
						matchbean.setStatus(1);
						matchbean.setPlaypause(0);
						matchbean.setSeriesId(Integer.parseInt(competition.getString("id")));
						matchbean.setName(eventjson.getString("name"));
						matchbean.setMarketCount(0);
						matchbean.set__v(0);
						lotusMatchRepo.save(matchbean);
					}
					
					// A market is looked up by match id and market id together, so the same market
					// id under another match gets its own row.
					marketbean=lotusMarketRepo.findByMatchIdAndId(Integer.parseInt(obj.getString("groupById")),obj.getString("id"));
					if(marketbean==null)
					{
						marketbean=new lotusMarket();
						marketbean.setId(obj.getString("id"));
						marketbean.setStatus(1);
						
						String name=obj.getString("name");
						marketbean.setName(name);
						// Only a name equal to Match Odds ignoring case, such as MATCH ODDS, is
						// typed odds; every other market name becomes other.
						if(name.equalsIgnoreCase("Match Odds"))
						{
							
							marketbean.setMarketType("odds");
						}
						else {
							marketbean.setMarketType("other");
						}
						marketbean.set__v(0);
						marketbean.setMatchId(Integer.parseInt(obj.getString("groupById")));
						marketbean.setSeriesId(Integer.parseInt(competition.getString("id")));
						marketbean.setSportId(4);
						lotusMarketRepo.save(marketbean);
					}
					
					// Every runner becomes one selection row keyed on runner id, market id and
					// match id. Existing rows are left untouched, so repeated imports insert only
					// new runners.
					JSONArray runnarray=obj.getJSONArray("runners");
					tableSelection tblselcbean=null;
					for(int c=0;c<runnarray.length();c++) {
						JSONObject runnobj=runnarray.getJSONObject(c);
						tblselcbean=tblselRepo.findBySelectionIdAndMarketIdAndMatchId(Integer.parseInt(runnobj.getString("id")),obj.getString("id"),Integer.parseInt(obj.getString("groupById")));
						if(tblselcbean==null)
						{
							tblselcbean=new tableSelection();
							tblselcbean.set__v(0);
							tblselcbean.setHandicap(0);
							tblselcbean.setSortPriority(0);
							tblselcbean.setMarketId(obj.getString("id"));
							tblselcbean.setMatchId(Integer.parseInt(obj.getString("groupById")));
							tblselcbean.setSportId(4);
							tblselcbean.setWinValue(0);
							tblselcbean.setLossValue(0);
							tblselcbean.setStatus(1);
							tblselcbean.setSeriesId(Integer.parseInt(competition.getString("id")));
							tblselcbean.setSelectionId(Integer.parseInt(runnobj.getString("id")));
							tblselcbean.setSelectionName(runnobj.getString("name"));
							tblselRepo.save(tblselcbean);
							
						}
						
						
					}
					
					
					
				
					
					}
					catch(Exception e)
					{
						e.printStackTrace();
						failed++;
					}
				}
				// Reached only after every record was tried. For example, 2 failures out of 10
				// give the message "2 of 10 feed records not imported", which the outer catch
				// turns into a 500 with that reason.
				if(failed>0) {
					throw new Exception(failed+" of "+lotusmatchjsonarray.length()+" feed records not imported");
				}
				
			}
			
		}
		catch(Exception e)
		{
			// Any failure, whether from the fetch, the top-level parse or the failure count,
			// leaves as a ResponseStatusException with status 500 that carries the original
			// message and cause.
			e.printStackTrace();
			throw new ResponseStatusException(HttpStatus.INTERNAL_SERVER_ERROR, e.getMessage(), e);
		}
	}
	/**
	 * Same import as addCricket, with sport id 2 in the URL and on every record it creates.
	 */
	@RequestMapping("/addTennis")
	public void addTennis()
	{
		System.out.println("Inside Tennis");
		try {
			RestTemplate restTemplate=new RestTemplate();
			String lotusresult=restTemplate.getForObject(cfGlobalConst.getLotusmatchurl()+"2", String.class);
			JSONObject json=new JSONObject(lotusresult);
			JSONArray lotusmatchjsonarray=json.getJSONArray("result");
			if(lotusmatchjsonarray.length()>0) {
				int failed=0;
				for(int i=0;i<lotusmatchjsonarray.length();i++) {
					try {
					JSONObject obj=lotusmatchjsonarray.getJSONObject(i);
					JSONObject competition=new JSONObject(obj.getString("competition"));
					
					String event=obj.getString("event");
				
					lotusSeries bean=null;
					lotusMatch matchbean=null;
					lotusMarket marketbean=null;
					bean=lotusSeriesRepo.findByNameAndId(competition.getString("name"), Integer.parseInt(competition.getString("id")));
					if(bean==null) {
						
						bean=new lotusSeries();
						bean.setId(Integer.parseInt(competition.getString("id")));
						bean.setName(competition.getString("name"));
						bean.setSportId(2);
						bean.setStatus(1);
						bean.setMarketCount(1);
						bean.set__v(0);
						lotusSeriesRepo.save(bean);						
					}
					matchbean=lotusMatchRepo.findById(Integer.parseInt(obj.getString("groupById")));
					JSONObject eventjson=new JSONObject(event);
					if(matchbean==null)
					{
						matchbean=new lotusMatch();
						String opendate=eventjson.getString("openDate");
			 			// Same second-resolution round trip as the cricket import: the start
			 			// instant is kept without its milliseconds.
			 			DateFormat df=new SimpleDateFormat("dd:MM:yy:HH:mm:ss");
						Calendar cal = Calendar.getInstance();
					    cal.setTimeInMillis(obj.getLong("start"));
					    
					    DateFormat format=new SimpleDateFormat("dd:MM:yy:HH:mm:ss",Locale.ENGLISH);
					    
					    
					    Date date = format.parse(df.format(cal.getTime()));
						matchbean.setOpenDate(date);
						matchbean.setId(Integer.parseInt(obj.getString("groupById")));
						matchbean.setTimezone("GMT");
						matchbean.setSportId(2);
						matchbean.setStatus(1);
						matchbean.setPlaypause(0);
						matchbean.setSeriesId(Integer.parseInt(competition.getString("id")));
						matchbean.setName(eventjson.getString("name"));
						matchbean.setMarketCount(0);
						matchbean.set__v(0);
						lotusMatchRepo.save(matchbean);
					}
					
					marketbean=lotusMarketRepo.findByMatchIdAndId(Integer.parseInt(obj.getString("groupById")),obj.getString("id"));
					if(marketbean==null)
					{
						marketbean=new lotusMarket();
						marketbean.setId(obj.getString("id"));
						marketbean.setStatus(1);
						
						String name=obj.getString("name");
						marketbean.setName(name);
						// Same rule as the cricket import: only Match Odds, in any letter case, is
						// typed odds.
						if(name.equalsIgnoreCase("Match Odds"))
						{
							
							marketbean.setMarketType("odds");
						}
						else {
							marketbean.setMarketType("other");
						}
						marketbean.set__v(0);
						marketbean.setMatchId(Integer.parseInt(obj.getString("groupById")));
						marketbean.setSeriesId(Integer.parseInt(competition.getString("id")));
						marketbean.setSportId(2);
						lotusMarketRepo.save(marketbean);
					}
					
					JSONArray runnarray=obj.getJSONArray("runners");
					tableSelection tblselcbean=null;
					for(int c=0;c<runnarray.length();c++) {
						JSONObject runnobj=runnarray.getJSONObject(c);
						tblselcbean=tblselRepo.findBySelectionIdAndMarketIdAndMatchId(Integer.parseInt(runnobj.getString("id")),obj.getString("id"),Integer.parseInt(obj.getString("groupById")));
						if(tblselcbean==null)
						{
							tblselcbean=new tableSelection();
							tblselcbean.set__v(0);
							tblselcbean.setHandicap(0);
							tblselcbean.setSortPriority(0);
							tblselcbean.setMarketId(obj.getString("id"));
							tblselcbean.setMatchId(Integer.parseInt(obj.getString("groupById")));
							tblselcbean.setSportId(2);
							tblselcbean.setWinValue(0);
							tblselcbean.setLossValue(0);
							tblselcbean.setStatus(1);
							tblselcbean.setSeriesId(Integer.parseInt(competition.getString("id")));
							tblselcbean.setSelectionId(Integer.parseInt(runnobj.getString("id")));
							tblselcbean.setSelectionName(runnobj.getString("name"));
							tblselRepo.save(tblselcbean);
							
						}
						
						
					}
					
					
					
				
					
					}
					catch(Exception e)
					{
						e.printStackTrace();
						failed++;
					}
				}
				// Any skipped record turns the whole call into a 500, but only after all records
				// were tried and the good ones saved.
				if(failed>0) {
					throw new Exception(failed+" of "+lotusmatchjsonarray.length()+" feed records not imported");
				}
				
			}
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new ResponseStatusException(HttpStatus.INTERNAL_SERVER_ERROR, e.getMessage(), e);
		}
	}
	/**
	 * Same import as addCricket, with sport id 1 in the URL and on every record it creates.
	 */
	@RequestMapping("/addFootball")
	public void addFootball()
	{
		System.out.println("Inside Football");
		try {
			RestTemplate restTemplate=new RestTemplate();
			String lotusresult=restTemplate.getForObject(cfGlobalConst.getLotusmatchurl()+"1", String.class);
			JSONObject json=new JSONObject(lotusresult);
			JSONArray lotusmatchjsonarray=json.getJSONArray("result");
			if(lotusmatchjsonarray.length()>0) {
				int failed=0;
				for(int i=0;i<lotusmatchjsonarray.length();i++) {
					try {
					JSONObject obj=lotusmatchjsonarray.getJSONObject(i);
					JSONObject competition=new JSONObject(obj.getString("competition"));
					
					String event=obj.getString("event");
				
					lotusSeries bean=null;
					lotusMatch matchbean=null;
					lotusMarket marketbean=null;
					bean=lotusSeriesRepo.findByNameAndId(competition.getString("name"), Integer.parseInt(competition.getString("id")));
					if(bean==null) {
						
						bean=new lotusSeries();
						bean.setId(Integer.parseInt(competition.getString("id")));
						bean.setName(competition.getString("name"));
						bean.setSportId(1);
						bean.setStatus(1);
						bean.setMarketCount(1);
						bean.set__v(0);
						lotusSeriesRepo.save(bean);						
					}
					matchbean=lotusMatchRepo.findById(Integer.parseInt(obj.getString("groupById")));
					JSONObject eventjson=new JSONObject(event);
					if(matchbean==null)
					{
						matchbean=new lotusMatch();
						String opendate=eventjson.getString("openDate");
			 			// Same second-resolution round trip as the cricket import: the start
			 			// instant is kept without its milliseconds.
			 			DateFormat df=new SimpleDateFormat("dd:MM:yy:HH:mm:ss");
						Calendar cal = Calendar.getInstance();
					    cal.setTimeInMillis(obj.getLong("start"));
					    
					    DateFormat format=new SimpleDateFormat("dd:MM:yy:HH:mm:ss",Locale.ENGLISH);
					    
					    
					    Date date = format.parse(df.format(cal.getTime()));
						matchbean.setOpenDate(date);
						matchbean.setId(Integer.parseInt(obj.getString("groupById")));
						matchbean.setTimezone("GMT");
						matchbean.setSportId(1);
						matchbean.setStatus(1);
						matchbean.setPlaypause(0);
						matchbean.setSeriesId(Integer.parseInt(competition.getString("id")));
						matchbean.setName(eventjson.getString("name"));
						matchbean.setMarketCount(0);
						matchbean.set__v(0);
						lotusMatchRepo.save(matchbean);
					}
					
					marketbean=lotusMarketRepo.findByMatchIdAndId(Integer.parseInt(obj.getString("groupById")),obj.getString("id"));
					if(marketbean==null)
					{
						marketbean=new lotusMarket();
						marketbean.setId(obj.getString("id"));
						marketbean.setStatus(1);
						
						String name=obj.getString("name");
						marketbean.setName(name);
						// Same rule as the cricket import: only Match Odds, in any letter case, is
						// typed odds.
						if(name.equalsIgnoreCase("Match Odds"))
						{
							
							marketbean.setMarketType("odds");
						}
						else {
							marketbean.setMarketType("other");
						}
						marketbean.set__v(0);
						marketbean.setMatchId(Integer.parseInt(obj.getString("groupById")));
						marketbean.setSeriesId(Integer.parseInt(competition.getString("id")));
						marketbean.setSportId(1);
						lotusMarketRepo.save(marketbean);
					}
					
					JSONArray runnarray=obj.getJSONArray("runners");
					tableSelection tblselcbean=null;
					for(int c=0;c<runnarray.length();c++) {
						JSONObject runnobj=runnarray.getJSONObject(c);
						tblselcbean=tblselRepo.findBySelectionIdAndMarketIdAndMatchId(Integer.parseInt(runnobj.getString("id")),obj.getString("id"),Integer.parseInt(obj.getString("groupById")));
						if(tblselcbean==null)
						{
							tblselcbean=new tableSelection();
							tblselcbean.set__v(0);
							tblselcbean.setHandicap(0);
							tblselcbean.setSortPriority(0);
							tblselcbean.setMarketId(obj.getString("id"));
							tblselcbean.setMatchId(Integer.parseInt(obj.getString("groupById")));
							tblselcbean.setSportId(1);
							tblselcbean.setWinValue(0);
							tblselcbean.setLossValue(0);
							tblselcbean.setStatus(1);
							tblselcbean.setSeriesId(Integer.parseInt(competition.getString("id")));
							tblselcbean.setSelectionId(Integer.parseInt(runnobj.getString("id")));
							tblselcbean.setSelectionName(runnobj.getString("name"));
							tblselRepo.save(tblselcbean);
							
						}
						
						
					}
					
					
					
				
					
					}
					catch(Exception e)
					{
						e.printStackTrace();
						failed++;
					}
				}
				// Any skipped record turns the whole call into a 500, but only after all records
				// were tried and the good ones saved.
				if(failed>0) {
					throw new Exception(failed+" of "+lotusmatchjsonarray.length()+" feed records not imported");
				}
				
			}
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new ResponseStatusException(HttpStatus.INTERNAL_SERVER_ERROR, e.getMessage(), e);
		}
	}
	
	/**
	 * Copies every selection into the second collection, skipping any whose selection id, market
	 * id and match id already exist there, so the copy holds one row per triple. Nothing is
	 * removed from the source collection. findAll loads every source row into memory at once.
	 */
	@RequestMapping("/deleteDuplicate")
	public void deleteDuplicate()
	{
		List<tableSelection> list=tblselRepo.findAll();
		Integer selid=1;
		for(tableSelection tb:list)
		{
			tableSelectionD tb1=null;
			 // The lookup before each insert is what drops duplicates: of two source rows with the
			 // same triple, only the first one seen is copied.
			 tb1=tblselDRepo.findBySelectionIdAndMarketIdAndMatchId(tb.getSelectionId(),tb.getMarketId(),tb.getMatchId());
			 if(tb1==null)
			 {
				 tb1=new tableSelectionD();
				 tb1.setHandicap(tb.getHandicap());
				 tb1.set__v(tb.get__v());
				 tb1.setLossValue(tb.getLossValue());
				 tb1.setMarketId(tb.getMarketId());
				 tb1.setMatchId(tb.getMatchId());
				 tb1.setSelectionId(tb.getSelectionId());
				 tb1.setSelectionName(tb.getSelectionName());
				 tb1.setSeriesId(tb.getSeriesId());
				 tb1.setSortPriority(tb.getSortPriority());
				 tb1.setSportId(tb.getSportId());
				 tb1.setStatus(tb.getStatus());
				 tb1.setWinValue(tb.getWinValue());
				 tb1=tblselDRepo.save(tb1);
			 }
			 
			 // selid is only a running count, starting at 1, printed for each source row; it
			 // changes no record.
			 System.out.println("value"+selid);
			 selid=selid+1;
			
		}
	}
	
	/**
	 * Returns the fancy entries for one match whose active value is below 2, such as 0 or 1,
	 * wrapped as status and data. Spring rejects a request with no matchid before this runs. A
	 * non-numeric matchid throws NumberFormatException here, which is not caught.
	 */
	@RequestMapping("/fancyList")
	 public ResponseEntity<Object> fancyList(@RequestParam String matchid )	
	 {
			LinkedHashMap<Object, Object> hm=new LinkedHashMap<Object, Object>();
			ArrayList<lotusFancy> bean=lotusFancyRepo.findByMatchIdAndActiveIsLessThan(Integer.parseInt(matchid),2);
			// No content is sent only if the repository returns null; an empty list still takes
			// the 200 branch with an empty data array.
			if(bean!=null) {
			
			hm.put("status", "200");
			hm.put("data", bean);	
			return new ResponseEntity<Object>(hm,HttpStatus.OK);
			}
			else {
				return new ResponseEntity<Object>(HttpStatus.NO_CONTENT);			
			}
			
	 }
	
}
