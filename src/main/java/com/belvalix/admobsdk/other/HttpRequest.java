/*
 * Builds a GET URL for the stats gateway by appending the action number, the JSON data as its raw
 * string and a fixed test flag as query parameters.
 */
package com.belvalix.admobsdk.other;

import org.json.JSONObject;

public class HttpRequest {
	private static String mPositionUrl = "http://analysis2.stats-host.example/appfloor/selfpush/gameframe/www/wwwroot/gateway.php";

	public static String getUrlFromParameter(int act,JSONObject data) {
		String url = mPositionUrl+"?act="+act+"&data="+data.toString()+"&test=1";
		return url;
	}

}
