/*
 * Lists the server endpoints, each bound to its path from ApiConstants. RequestParams.buildUrl
 * appends getPath to the base URL, and NetInterfaceManager switches on the constant to choose the
 * ver timestamp. A new endpoint therefore needs a path here and, unless its ver should be 1, a
 * case there.
 */
package com.zalnotec.browser.netinterface;

/** 服务端API */
public enum ServerApi {
	/** 在线应用 **/
	ONLINEAPP(ApiConstants.API_ONLINE_APP), 
	
	APPUP(ApiConstants.API_APP_UP), 
	
	/** 推荐网址信息 **/
	RECOMMONDURLSET(ApiConstants.API_RECOMMEND_URL), 
	
	/** 搜索引擎 **/
	SEARCHENGINE(ApiConstants.API_SEARCH_ENGINE), 
	
	/** 热搜词 **/
	HOTWORDS(ApiConstants.API_HOT_WORD), 
	
	/** 联想词 **/
	ASSOCIATEWORD(ApiConstants.API_ASSOCIATE_WORD), 
	
	/** banner */
	BANNER(ApiConstants.API_BANNER), 
	
	/** 热门网址 */
	HOTSITE(ApiConstants.API_HOT_SITE), 
	
	/** 启动广告 */
	SPLASHAD(ApiConstants.API_SPLASH_AD), 
	
	/** 天气 */
	WEATHER(ApiConstants.API_WEATHER), 
	
	/** 开关 */
	SWITCH(ApiConstants.API_SWITCH), 
	/** 频道数据接口 */
	CHANNELLIST(ApiConstants.API_CHANNEL_LIST);

	ServerApi(String path) {
		this.path = path;
	}

	private String path;

	public String getPath() {
		return path;
	}

}
