/*
 * Wraps a driver app's server API, a few device actions and a local preferences store. Most
 * methods build a parameter map, pass it to SendRequest, parse the returned JSON and swallow
 * errors by printing them and returning a default such as 0, false, "" or an empty collection. Two
 * pieces of state are shared: the "config" preferences, which hold bets, the last order, token,
 * phone and driver_id, and the DataProvider singleton's self_id and token. login or a successful
 * isAuth fills self_id and token. The order, bet, status and balance calls read self_id, so they
 * should run after one of those two.
 */
package ru.selvotor.driver;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.StrictMode;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class API {
	
	/**
	 * Context used for toasts and for starting activities; it is the application context when the
	 * constructor receives null.
	 */
	public Context con;
	/**
	 * Preferences file named APP_PREFERENCES in private mode, always opened from the application
	 * context whichever branch the constructor takes.
	 */
	public SharedPreferences config;
	public static final String APP_PREFERENCES  = "config";
	/**
	 * Sent as the "radius" parameter of the order search.
	 */
	private static final int SEARCH_RADIUS = 10000;
	/**
	 * Last city that getCityFromPoint resolved, kept per instance and returned as its fallback; it
	 * stays empty until the first successful lookup.
	 */
	public String city_name  = "";
	/**
	 * Result codes returned by reg; REGISTRATION_ERROR is also its default when nothing else
	 * matches.
	 */
	public static final int REGISTRATION_SUCCESS  = 1;
	public static final int REGISTRATION_ERROR  = 0;
	public static final int NUMBER_NOT_UNIQUE  = 2;
	public static final int DISABLED_INTERNET  = 3;

	
	public API(Context con) {
		if (con!=null) {
			this.con = con;
			config = appExtender.getInstance().getApplicationContext().getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
			
		} else {
			this.con = appExtender.getInstance().getApplicationContext();
			config = appExtender.getInstance().getApplicationContext().getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
		}
	}
	
	/**
	 * Deserializes the JSON map stored under "Bets" with Gson, using a TypeToken so keys and
	 * values come back as Integer; a missing or empty entry yields a new empty map.
	 */
	public HashMap<Integer, Integer> ReadBets(){
		HashMap<Integer, Integer> outputMap = new HashMap<Integer, Integer>();
	    Gson gson = new Gson();
	    String jsonH = config.getString("Bets", "");
	    if(jsonH.length()!=0) {
		    Type type = new TypeToken<HashMap<Integer, Integer>>(){}.getType();
		    outputMap = gson.fromJson(jsonH, type);
	    }
	    return outputMap;
		
	}
	
	/**
	 * Replaces the whole stored map, so callers read, modify and write back the full map; commit
	 * writes synchronously and its result is ignored, so this always returns true.
	 */
	public boolean WriteBets(HashMap<Integer, Integer> bets){
	    Gson gson = new Gson(); 
	    String jsonOrders = gson.toJson(bets);
        SharedPreferences.Editor prefsEditor = config.edit();
        prefsEditor.putString("Bets", jsonOrders);
        prefsEditor.commit();
        return true;
	}
	
	/**
	 * Reads the full map on every call; for example, with {5:300} stored, target 5 gives 300 and
	 * target 6 gives 0.
	 */
	public int getCurrentBet(int target_id) {
		HashMap<Integer, Integer> bets = ReadBets();
		int price = 0;
		if(bets.containsKey(target_id)) {
			price = bets.get(target_id);
		}
		return price;
	}
	
	/**
	 * Stores the order as Gson JSON under "LastOrder", overwriting any previous one.
	 */
	public boolean WriteLastOrder(Order LastOrder){
	    Gson gson = new Gson(); 
	    String jsonOrders = gson.toJson(LastOrder);
        SharedPreferences.Editor prefsEditor = config.edit();
        prefsEditor.putString("LastOrder", jsonOrders);
        prefsEditor.commit();
        return true;
	}
	
	/**
	 * Stores an empty string rather than removing the key; getLastOrder treats length zero as no
	 * order.
	 */
	public void cancelLastOrder() {
        SharedPreferences.Editor prefsEditor = config.edit();
        prefsEditor.putString("LastOrder", "");
        prefsEditor.commit();
	}
	
	/**
	 * Returns null when nothing is stored or after cancelLastOrder, otherwise the Order rebuilt by
	 * Gson.
	 */
	public Order getLastOrder() {
	    Gson gson = new Gson();
	    String jsonH = config.getString("LastOrder", "");
	    Order out = null;
	    if(jsonH.length()!=0) {
		    Type type = new TypeToken<Order>(){}.getType();
		    out = gson.fromJson(jsonH, type);
	    }
	    return out;
	}
	
		
	/**
	 * Encodes data as application/x-www-form-urlencoded pairs in map iteration order, so
	 * LinkedHashMap callers get a stable order; for example {a=1, b="x y"} becomes a=1&b=x+y. The
	 * method string is compared case-insensitively, and only "post" and "get" are sent. The body
	 * is read line by line and joined without separators. Network and protocol errors propagate to
	 * the caller.
	 */
	public String SendRequest(String url, String method, Map<String, Object> data) throws ClientProtocolException, IOException  {
	    String textData = "";
	    System.out.println(url);
	    if(data != null) {
	    	// For POST the pairs become the request body and the URL is left unchanged.
	    	if(method.toLowerCase().equals("post")) {
			    for(Map.Entry<String, Object> entry : data.entrySet()) {
			    	if(textData.length()!=0) {
			    		textData+="&";
			    	}
			    	textData+=URLEncoder.encode(entry.getKey(), "UTF-8");
			    	textData+="=";
			    	textData+=URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8");
			    }
	    	}
	    	
	    	// For GET the pairs are appended to the URL instead of a body.
	    	if(method.toLowerCase().equals("get")) {
		    	if(!data.isEmpty()) {
			    	for(Map.Entry<String, Object> entry : data.entrySet()) {
			    		if(textData.length()!=0) {
			    			textData+="&";
			    		}
			    		textData+=URLEncoder.encode(entry.getKey(), "UTF-8");
			    		textData+="=";
			    		textData+=URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"); 
			    	}
		    	}
		    	// With a null or empty map no "?" is added, so the URL is requested exactly as
		    	// given.
		    	if(textData.length()!=0) {
		    		url+="?";
		    		url+=textData;
		    	}
			}
	    	
	    }
	    // Allows the request to run on the calling thread
	    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		// Replaces the calling thread's whole StrictMode policy, not just for this request.
		StrictMode.setThreadPolicy(policy);
	    // A new client is created for every call and its connection manager is shut down in the
	    // finally block.
	    HttpClient httpclient =  new DefaultHttpClient();
	    try {
	    HttpResponse response = null;
	    StringBuilder sb = new StringBuilder();
	    if(method.toLowerCase().equals("post")) {
	    	HttpPost httpPost = new HttpPost(url);
	    	httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded");
	    	httpPost.setHeader("Accept", "application/json");
			StringEntity se = new StringEntity(textData);
			se.setContentType("application/json");
	    	httpPost.setEntity(se);
			response = httpclient.execute(httpPost);
	    } else {
	    	if(method.toLowerCase().equals("get")) {
	    		HttpGet httpGet = new HttpGet(url);

	    		response = httpclient.execute(httpGet);
	    	}
	    }
	    // readLine drops line terminators, so a multi-line body arrives as one concatenated
	    // string; JSON parsing is unaffected.
	    BufferedReader reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()), 65728);
	    String line = null;
	    while ((line = reader.readLine()) != null) {
	    	sb.append(line);
	    }
		// The string is returned first, and then the finally block shuts the client down.
		return sb.toString();
	    } finally {
	    	// Closes the client's connections, also when the request or the reading throws
	    	httpclient.getConnectionManager().shutdown();
	    }
	    
	}
	
	
	/**
	 * A rating exists only when "success" is "true" and "data" is not JSON null; org.json returns
	 * the text "null" for a null value, hence the string comparison. Any network or parse failure
	 * leaves the result false.
	 */
	public boolean CheckRateById(int id){
		boolean rated = false;
		String url = "http://ride-api.example/api/call/getrating/"+String.valueOf(id)+"/";
		String responseString="";
		try {
				responseString = SendRequest(url, "get", null);
				try {
			        JSONObject jObject = new JSONObject(responseString);
			        String success = jObject.getString("success");
			        if("true".equals(success)){
				        String res = jObject.getString("data");
				        if(!"null".equals(res)){
				        	rated = true;
				        }
			        }

				} catch (Exception e) {
					e.printStackTrace();
				}
			    
		} catch (Exception e) {		
			e.printStackTrace();
		}		
		return rated;
	}
	
	
	/**
	 * Builds a decoded-name-to-id map from the "data" array. A duplicate name keeps the last id.
	 * If parsing fails midway, entries added before the failure are still returned.
	 */
	public HashMap<String, Integer> getCities() {
		HashMap<String, Integer> cities = new HashMap<String, Integer>();
		String url = "http://ride-api.example/api/city/list";
		String responseString="";
		try {

				responseString = SendRequest(url, "get", null);
				try {
					 JSONObject jObject = new JSONObject(responseString);
					 JSONArray items = jObject.getJSONArray("data");
					 for(int i = 0; i<items.length(); i++) {
						 JSONObject obj = items.getJSONObject(i);
						 cities.put(URLDecoder.decode(obj.getString("name")), obj.getInt("id"));
					 } 
				} catch (Exception e) {
					e.printStackTrace();
				}
			    
		} catch (Exception e) {		
			e.printStackTrace();
		}		
		return cities;
	}
	
	/**
	 * The geocode parameter lists longitude before latitude. The result is the "name" of the first
	 * featureMember's GeoObject, or "" on any failure. Unlike getCityFromPoint, it does not update
	 * city_name.
	 */
	public String getAdressFromPoint(LatLng gpos) {
		String city = "";
		try {
			String responseString = SendRequest("http://geocode-maps.yandex.ru/1.x/?format=json&results=1&geocode="+String.valueOf(gpos.longitude) +","+String.valueOf(gpos.latitude), "get", null);
			try {
				JSONObject object = new JSONObject(responseString);
				// The array element is turned back into text and reparsed to reach its GeoObject.
				JSONObject responseObj = new JSONObject(object.getJSONObject("response").getJSONObject("GeoObjectCollection").getJSONArray("featureMember").get(0).toString()).getJSONObject("GeoObject");
				
				city = responseObj.getString("name");
	        
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return city;
	}
	
	/**
	 * Queries with latitude,longitude and takes the long_name of the second address component of
	 * the second result. A failure or a short array leaves city empty, which triggers the fallback
	 * below.
	 */
	public String getCityFromPoint(LatLng gpos) {
		String city = "";
		try {
			String responseString = SendRequest("http://maps.googleapis.com/maps/api/geocode/json?latlng="+String.valueOf(gpos.latitude) +","+String.valueOf(gpos.longitude)+"&language=ru", "get", null);
			try {
				JSONObject jObject = new JSONObject(responseString);
				JSONArray addressArray = jObject.getJSONArray("results");
				JSONObject city_obj = addressArray.getJSONObject(1).getJSONArray("address_components").getJSONObject(1);

				city = city_obj.getString("long_name");
	        
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
		// Falls back to the last known city when the lookup gives nothing
		if(TextUtils.isEmpty(city)) {
			city = city_name;
		} else {
			city_name = city;
		}
		return city;
	}
	
	/**
	 * Downloads the full city list on every call and matches the name exactly against the decoded
	 * names; it returns 0 for an empty or unknown name, and also when the list request failed.
	 */
	public int getCityId(String city_name) {
		HashMap<String, Integer> cities = getCities();
		int city_id = 0;
		if(!TextUtils.isEmpty(city_name)) {
			if(cities.get(city_name)!=null) {
				city_id = cities.get(city_name);
			}
		}
		return city_id;
	}
	
	/**
	 * Returns true only when the response has "success" equal to "true". In that case driver_id
	 * and token go to DataProvider, and driver_id, token and the login phone are committed to
	 * preferences. Any failure stores nothing and returns false.
	 */
	public boolean login(String login, String password) {
		
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		DataProvider dp = DataProvider.getInstance();
		params.put("phone", login);
		params.put("password", password);
		boolean logged = false;
		String responseString="";
		try {
			responseString = SendRequest("http://ride-api.example/api/auto/login", "post",params);
			try {
				 JSONObject jObject = new JSONObject(responseString);
				 // A missing or JSON-null "success" counts as a failed login.
				 if(!jObject.isNull("success")) {
					 String success = jObject.getString("success");
					 if("true".equals(success)) {
						 // A missing "data", "driver_id" or "token" throws here, before anything
						 // is committed, though self_id may already have changed.
						 dp.self_id = jObject.getJSONObject("data").getInt("driver_id");
						 dp.token = jObject.getJSONObject("data").getString("token");
					        SharedPreferences.Editor prefsEditor = config.edit();
					        prefsEditor.putInt("driver_id", dp.self_id);
					        prefsEditor.putString("token", dp.token);
					        prefsEditor.putString("phone", login);
					        prefsEditor.commit();
						 logged = true;
					 }
				 }
			} catch (Exception e) {
				e.printStackTrace();
			}
		
		} catch (Exception e) {		
			e.printStackTrace();
		}
		return logged;
	}
	
	/**
	 * Same list pattern as getCities, keyed by decoded model name for the given brand; it is empty
	 * on failure.
	 */
	public HashMap<String, Integer> getModels(int brand_id) {
		HashMap<String, Integer> models = new HashMap<String, Integer>();
		String url = "http://ride-api.example/api/auto/models/"+String.valueOf(brand_id);
		String responseString="";
		try {

				responseString = SendRequest(url, "get", null);
				try {
					 JSONObject jObject = new JSONObject(responseString);
					 JSONArray items = jObject.getJSONArray("data");
					 for(int i = 0; i<items.length(); i++) {
						 JSONObject obj = items.getJSONObject(i);
						 models.put(URLDecoder.decode(obj.getString("name")), obj.getInt("id"));
					 } 
				} catch (Exception e) {
					e.printStackTrace();
				}
			    
		} catch (Exception e) {		
			e.printStackTrace();
		}		
		return models;
		
	}
	
	/**
	 * Same list pattern as getCities, for brands.
	 */
	public HashMap<String, Integer> getBrands() {
		HashMap<String, Integer> brands = new HashMap<String, Integer>();
		String url = "http://ride-api.example/api/auto/brands";
		String responseString="";
		try {

				responseString = SendRequest(url, "get", null);
				try {
					 JSONObject jObject = new JSONObject(responseString);
					 JSONArray items = jObject.getJSONArray("data");
					 for(int i = 0; i<items.length(); i++) {
						 JSONObject obj = items.getJSONObject(i);
						 brands.put(URLDecoder.decode(obj.getString("name")), obj.getInt("id"));
					 } 
				} catch (Exception e) {
					e.printStackTrace();
				}
			    
		} catch (Exception e) {		
			e.printStackTrace();
		}		
		return brands;
	}
	
	/**
	 * Same list pattern as getCities, for colors.
	 */
	public HashMap<String, Integer> getColors() {
		HashMap<String, Integer> colors = new HashMap<String, Integer>();
		String url = "http://ride-api.example/api/auto/colors";
		String responseString="";
		try {

				responseString = SendRequest(url, "get", null);
				try {
					 JSONObject jObject = new JSONObject(responseString);
					 JSONArray items = jObject.getJSONArray("data");
					 for(int i = 0; i<items.length(); i++) {
						 JSONObject obj = items.getJSONObject(i);
						 colors.put(URLDecoder.decode(obj.getString("name")), obj.getInt("id"));
					 } 
				} catch (Exception e) {
					e.printStackTrace();
				}
			    
		} catch (Exception e) {		
			e.printStackTrace();
		}		
		return colors;
	}
	
	
	/**
	 * The recovery key is sent under the "pass" parameter. Only a "success" of "true" returns
	 * true; a body that is not JSON is caught as JSONException and returns false.
	 */
	public boolean recoveryPassword(String recovery_key, String phone) {
		boolean registred = false;
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("phone", phone);
		params.put("pass", recovery_key);
		String url = "http://ride-api.example/api/auto/recovery";
		String responseString="";
		try {
			responseString = SendRequest(url, "post",params);
			try {
				 JSONObject jObject = new JSONObject(responseString);

				 if(!jObject.isNull("success")) {
					 String success = jObject.getString("success");
					 if("true".equals(success)) {
						 registred = true;
					 }
				 }

			} catch (JSONException e) {
				e.printStackTrace();
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return registred;
	}
	
	
	/**
	 * Returns true whenever the request completes without an exception; the response body is not
	 * examined.
	 */
	public boolean getRecoveryKey(String phone) {
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		String url = "http://ride-api.example/api/auto/getrecoverykey";
		params.put("phone", phone);
		try {
			SendRequest(url, "post", params);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	/**
	 * Maps the outcome to a result code. {"success":"true"} gives REGISTRATION_SUCCESS. Any
	 * non-null "error" without that success gives NUMBER_NOT_UNIQUE. A body that is not JSON gives
	 * REGISTRATION_ERROR. ClientProtocolException or UnknownHostException gives DISABLED_INTERNET.
	 * Other IOExceptions give REGISTRATION_ERROR.
	 */
	public int reg(String phone, int brend_id, int model_id, int color_id, String license_plate) {
		int registred = REGISTRATION_ERROR;
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("phone", phone);
		params.put("brend_id", brend_id);
		params.put("model_id", model_id);
		params.put("color_id", color_id);
		params.put("license_plate", license_plate);
		String url = "http://ride-api.example/api/auto/create";
		try {
				String responseString = SendRequest(url, "post",params);
				try {
					 JSONObject jObject = new JSONObject(responseString);
					 // Success is checked first, so a response carrying both "success":"true" and
					 // "error" counts as success.
					 if(!jObject.isNull("success") && "true".equals(jObject.getString("success"))) {
						 registred = REGISTRATION_SUCCESS;
					 } else if(!jObject.isNull("error")) {
						 registred = NUMBER_NOT_UNIQUE;
					 }

				} catch (JSONException e) {
					e.printStackTrace();
				}
				
		} catch (ClientProtocolException e) {
			registred = DISABLED_INTERNET;
			e.printStackTrace();
		} catch (IOException e) {
			// Only an unknown host counts as no connection; timeouts and other IO errors fall
			// through to the error code.
			if (e instanceof UnknownHostException){
				registred = DISABLED_INTERNET;
			}
			e.printStackTrace();
		}
		return registred;
	}
	
	public List<Order> getOrderList(int city_id, LatLng p){

		// Booleans and doubles are sent as their String.valueOf text, for example "true" or
		// "55.75", and the bracketed keys are URL-encoded like the other names.
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("driver_id", DataProvider.getInstance().self_id);
		params.put("radius", SEARCH_RADIUS);
		params.put("city_id", city_id);
		params.put("options[car_seat]", config.getBoolean("car_seat", false));
		params.put("options[smoke]", config.getBoolean("smoke", false));
		params.put("options[receipt]", config.getBoolean("receipt", false));
		params.put("options[conditioner]", config.getBoolean("conditioner", false));
		// The preference keys "foreign_car" and "newAuto" differ from the parameter names they
		// fill.
		params.put("options[only_foreign_car]", config.getBoolean("foreign_car", false));
		params.put("options[only_new]", config.getBoolean("newAuto", false));
		params.put("driver_loc[Latitude]", p.latitude);
		params.put("driver_loc[Longitude]", p.longitude);
		
		List<Order> order_list = new ArrayList<Order>();
		// One try covers the request and all parsing, so any exception stops the loop; orders
		// added before it are still returned.
		try {
			String response = SendRequest("http://ride-api.example/api/call/search", "post",params);
			 JSONObject jObject = new JSONObject(response);
			 if(!jObject.isNull("success")) {
				 String success = jObject.getString("success");
				 if("true".equals(success)) {
					 JSONArray items = jObject.getJSONArray("data"); 
					 for(int i = 0; i<items.length(); i++) {
						 Order or = new Order();
						 // Point B and its target text are set only when loc_B is present and its
						 // Latitude is not null; otherwise they keep the Order defaults.
						 if(!items.getJSONObject(i).isNull("loc_B")) {
							 JSONObject loc_B = items.getJSONObject(i).getJSONObject("loc_B");
							 if(!loc_B.isNull("Latitude")) {
								 or.B_loc = new LatLng(loc_B.getDouble("Latitude"), loc_B.getDouble("Longitude"));
								 or.targetB = items.getJSONObject(i).getString("target_B");
							 }

						 }
						 if(!items.getJSONObject(i).isNull("loc_A")) {
							 JSONObject loc_A = items.getJSONObject(i).getJSONObject("loc_A");
							 if(!loc_A.isNull("Latitude")) {
								 or.A_loc = new LatLng(loc_A.getDouble("Latitude"), loc_A.getDouble("Longitude"));
								 or.targetA = items.getJSONObject(i).getString("target_A");
							 }
						 }
						 if(!items.getJSONObject(i).isNull("options")) {
							 JSONObject options = items.getJSONObject(i).getJSONObject("options");
							 // Each option arrives as an integer and any nonzero value means true.
							 or.only_foreign_car = options.getInt("only_foreign_car")!=0;
							 or.only_new = options.getInt("only_new")!=0;
							 or.car_seat = options.getInt("car_seat")!=0;
							 or.smoke = options.getInt("smoke")!=0;
							 or.receipt = options.getInt("receipt")!=0;
							 or.conditioner = options.getInt("conditioner")!=0;
						 }
						 if(!items.getJSONObject(i).isNull("phone")) {
							 or.client_phone = items.getJSONObject(i).getString("phone");
						 }
						 if(!items.getJSONObject(i).isNull("comment")) {
							 or.Comment = items.getJSONObject(i).getString("comment");
						 }
						 // order_id is required; an item without it throws and ends the list at
						 // that point.
						 or.order_id = items.getJSONObject(i).getInt("order_id");                                              
						 order_list.add(or);
					 } 
				 }
		     }
		} catch (Exception e) {
			e.printStackTrace();
		}
		return order_list;
	}

	/**
	 * Returns the raw response body whether or not it parses as JSON, or "" when the request
	 * itself failed.
	 */
	public String trytoBet(int id, int price) {
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		DataProvider dp = DataProvider.getInstance();
		// Dividing milliseconds by 1000 gives whole seconds since the epoch, for example 1234567
		// ms becomes 1234.
		long mls = new Date().getTime()/1000L;
		params.put("driver_id", dp.self_id);
		params.put("price", price);
		params.put("datetime", mls);
		params.put("order_id", id);
		String responseString="";
		try {
			responseString = SendRequest("http://ride-api.example/api/call/bet", "post",params);
			try {
				 JSONObject jObject = new JSONObject(responseString);
			} catch (Exception e) {				
				e.printStackTrace();
			}
			
		} catch (Exception e) {		
			e.printStackTrace();
		}
		return responseString;
	}
	
	/**
	 * Result is not reported; network and parse failures are only printed.
	 */
	public void upState(int id, int state) {
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		DataProvider dp = DataProvider.getInstance();
		params.put("driver_id", dp.self_id);
		params.put("state", state);
		params.put("order_id", id);
		String responseString="";
		try {
			responseString = SendRequest("http://ride-api.example/api/call/upstatus", "post",params);
			try {
				 JSONObject jObject = new JSONObject(responseString);
			} catch (Exception e) {				
				e.printStackTrace();
			}
			
		} catch (Exception e) {		
			e.printStackTrace();
		}
	}
	
	/**
	 * Sends the cancellation. Once the response parses as JSON, the stored last order, if any, is
	 * rewritten with status 11, whatever the server answered. A network failure leaves the stored
	 * order untouched.
	 */
	public void cancel(int id, int reason) {
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		DataProvider dp = DataProvider.getInstance();
		params.put("reason", reason);
		params.put("driver_id", dp.self_id);
		params.put("id", id);
		String responseString="";
		try {
			responseString = SendRequest("http://ride-api.example/api/call/cancel", "post",params);
			try {
				 JSONObject jObject = new JSONObject(responseString);
				 Order lastOrder = getLastOrder();
				 if(lastOrder!=null) {
					 lastOrder.status = 11;
					 WriteLastOrder(lastOrder);
				 }
				 System.out.println(responseString);
			} catch (Exception e) {				
				e.printStackTrace();
			}
			
		} catch (Exception e) {		
			e.printStackTrace();
		}
	}
	
	// Maps a server order state to the local status code
	public int OrderStatus(String state, int id){
		int status = 0;
		if("cancelled_by_user".equals(state)) {
			status = 1;
		} else if("new".equals(state)) {
			status = 3;
		} else if("car_arrived".equals(state)) {
			status = 4;
		} else if("car_on_the_road".equals(state)) {
			status = 2;
		} else if("motion".equals(state)) {
			status = 5;
		} else if("ok".equals(state)) {
			if(CheckRateById(id)) {
				status = 9;
			} else {
				status = 10;
			}
		}
		return status;
	}
	
	
	/**
	 * Fetches "data.state" for the order and applies the same mapping as the two-argument
	 * overload. A network or JSON failure returns 0.
	 */
	public int OrderStatus(int id) {
		int status = 0;
		String url = "http://ride-api.example/api/call/getstatus/"+String.valueOf(id);
		String responseString = "";
		try {
				responseString = SendRequest(url, "get", null);
				try {
					 JSONObject jObject = new JSONObject(responseString);
					 JSONObject data = jObject.getJSONObject("data");
					 String state = data.getString("state");
					 if("cancelled_by_user".equals(state)) {
						 status = 1;
					 } else if("new".equals(state)) {
						 status = 3;
					 } else if("car_arrived".equals(state)) {
						 status = 4;
					 } else if("car_on_the_road".equals(state)) {
						 status = 2;
					 } else if("motion".equals(state)) {
						 status = 5;
					 } else if("ok".equals(state)) {
						if(CheckRateById(id)) {
							status = 9;
						} else {
							status = 10;
						}
					 }
				} catch (JSONException e) {				
					e.printStackTrace();
				}
			    
		} catch (ClientProtocolException e) {	
			e.printStackTrace();
		} catch (IOException e) {	
			e.printStackTrace();
		}
        return status;
    }
	
	/**
	 * Starts as "false", so a network failure or a body that is not JSON yields "false"; otherwise
	 * the raw body is returned unparsed.
	 */
	public String statusBet(int order_id){
		String responseString = "false";
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		DataProvider dp = DataProvider.getInstance();
		params.put("order_id", order_id);
		params.put("driver_id", dp.self_id);
		try {
			responseString = SendRequest("http://ride-api.example/api/call/statusbet", "post",params);
			try {
				 JSONObject jObject = new JSONObject(responseString);
			} catch (Exception e) {				
				e.printStackTrace();
				responseString = "false";
			}
		} catch (Exception e) {		
			e.printStackTrace();
		}
		return responseString;
	}
	
	/**
	 * Shows a long toast through con, so it needs a thread that can show toasts.
	 */
	public void showAlert(String alert) {
		Toast toast = Toast.makeText(con, alert, Toast.LENGTH_LONG);
		toast.show();	
	}
	
	/**
	 * Places the call directly with ACTION_CALL, which needs the CALL_PHONE permission, after
	 * prefixing "8" to the given number.
	 */
	public void call(String phone) {
		Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:"+"8"+phone));
        con.startActivity(intent);
	}
	
	/**
	 * Starts the activity through con; the same applies to toLicense below.
	 */
	public void toSupport(){
		Intent intent = new Intent(con, SupportActivity.class);
		con.startActivity(intent);
	}
	public void toLicense(){
		Intent intent = new Intent(con, LicenseActivity.class);
		con.startActivity(intent);
	}
	
	/**
	 * The request outcome is not checked and IO failures are only printed.
	 */
	public void supportRequest(String phone, String name, String message) throws UnsupportedEncodingException{
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("name", name);
		params.put("phone", phone);
		params.put("message", message);
		String url = "http://ride-api.example/api/support/send";
		try {
				SendRequest(url, "post", params);
		} catch (ClientProtocolException e) {
				e.printStackTrace();			
		} catch (IOException e) {
				e.printStackTrace();
			}
	}
	
	/**
	 * Hands the guide URL to whichever activity handles ACTION_VIEW.
	 */
	public void toIntro(){
		String url = "http://ride-api.example/guide/driver";
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		con.startActivity(i);
	}
	
	/**
	 * driver_id is put straight into the query string. A failure returns 0, which callers cannot
	 * tell apart from a real zero balance.
	 */
	public int getBalance(){
		DataProvider dp = DataProvider.getInstance();
		int balance = 0;
		String responseString = "";
		try {
				responseString = SendRequest("http://ride-api.example/api/auto/getbalance?driver_id="+String.valueOf(dp.self_id), "get", null);
				try {
					 JSONObject jObject = new JSONObject(responseString);
					 balance = jObject.getInt("data");
				} catch (Exception e) {				
					e.printStackTrace();
				}
        
		} catch (Exception e) {		
			e.printStackTrace();
		}
		return balance;
	}
	
	/**
	 * Each field is set only when present and not null, so absent values keep the Balance_item
	 * defaults. A parse failure midway still returns the items read before it.
	 */
	public List<Balance_item> historyBalance(){
		DataProvider dp = DataProvider.getInstance();
		List<Balance_item> balance_list = new ArrayList<Balance_item>();
		String responseString = "";
		try {
				responseString = SendRequest("http://ride-api.example/api/auto/historybalance?driver_id="+String.valueOf(dp.self_id), "get", null);
				try {
					 JSONObject jObject = new JSONObject(responseString);
					 if(!jObject.isNull("success")) {
						 String success = jObject.getString("success");
						 if("true".equals(success)) {
							 JSONArray items = jObject.getJSONArray("data");
							 for(int i = 0; i<items.length(); i++) {
								 Balance_item item = new Balance_item();
								 if(!items.getJSONObject(i).isNull("date")) {
									 item.date = items.getJSONObject(i).getInt("date");
								 }
								 if(!items.getJSONObject(i).isNull("amount")) {
									 item.amount = items.getJSONObject(i).getInt("amount");
								 }
								 if(!items.getJSONObject(i).isNull("state")) {
									 item.state = items.getJSONObject(i).getInt("state");
								 }
								 if(!items.getJSONObject(i).isNull("comment")) {
									 item.comment = items.getJSONObject(i).getString("comment");
								 }
								 System.out.println("lol"+item.comment);
								 balance_list.add(item);
							 }
						 }
					 }

				} catch (Exception e) {				
					e.printStackTrace();
				}
        
		} catch (Exception e) {		
			e.printStackTrace();
		}
		return balance_list;
	}
	
	/**
	 * Returns false without any request when the stored phone or token is empty. With both present
	 * it asks the server and accepts when "success" is present and "data.state" is "ok"; the value
	 * of "success" itself is not checked. On acceptance DataProvider is restored from the stored
	 * driver_id and token.
	 */
	public boolean isAuth(){
		boolean isAuth = true;
		DataProvider dp = DataProvider.getInstance();
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		String phone = config.getString("phone", "");
		String token = config.getString("token", "");
		if(phone.length()<1||token.length()<1) {
			isAuth = false;
		} else {
			params.put("phone", phone);
			params.put("token", token);
			String responseString="";
			try {
				responseString = SendRequest("http://ride-api.example/api/auto/isauth", "post", params);
				try {
					 JSONObject jObject = new JSONObject(responseString);
					 System.out.println(responseString);
					 if(!jObject.isNull("success")) {
						 JSONObject data = jObject.getJSONObject("data");
						 if(data.getString("state").equals("ok")) {
							 isAuth = true;
							 dp.self_id = config.getInt("driver_id", 0);
							 dp.token = config.getString("token", "");
						 } else {
							 isAuth = false;
						 }
					 } else {
						 isAuth = false;
					 }

				} catch (Exception e) {
					e.printStackTrace();
					isAuth = false;
				}
			} catch (Exception e) {		
				e.printStackTrace();
				isAuth = false;
			}
		}
        
	
		return isAuth;
	}
	
	/**
	 * Reopens the preferences and blanks only token and phone; driver_id, bets and the last order
	 * stay stored. After this, isAuth returns false without contacting the server.
	 */
	public void logOut(){
		config = appExtender.getInstance().getApplicationContext().getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = config.edit();
		editor.putString("token", "");
		editor.putString("phone", "");
		editor.commit();
	}
	
}
