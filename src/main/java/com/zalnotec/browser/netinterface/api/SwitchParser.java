/*
 * Applies the ad-block switches from the switch response to AdBlockManager while parsing, and
 * returns null for each element. The main switch is always applied. The melnera switch is applied
 * only when the main switch is not 0 and its value differs from the saved preference.
 */
package com.zalnotec.browser.netinterface.api;

import android.os.Handler;
import android.os.Looper;

import com.zalnotec.browser.utils.AdBlockManager;
import com.zalnotec.browser.utils.BrowserPrefs;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SwitchParser extends BaseParser {

	private static final String TAG = "SwitchJsonParserUtils";


	private static SwitchParser INSTANCE = new SwitchParser();
    /**
     * Bound to the main looper, so the posted task runs on the main thread whichever thread
     * parses.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
	public Object parseItem(String item) throws JSONException {
		return applySwitches(item);
	}
    
    SwitchParser(){}
    
    public static SwitchParser getInstance() {
		return INSTANCE;
	}

	@Override
	public List<String> parse(String source) throws JSONException {
		return super.parse(source);
	}

	public String applySwitches(String re) throws JSONException {
		
		JSONObject jsonObj = new JSONObject(re);
		// A missing key throws JSONException, and a non-numeric value throws
		// NumberFormatException; either one ends the parse.
		int main_switch = Integer.parseInt(jsonObj.getString(ParserKeys.MAIN_SWITCH));
		
		
		AdBlockManager.getInstance().setMainSwitch(main_switch);
		// A main switch of 0 skips the melnera switch entirely.
		if(0 == main_switch){
			//若主开关为0，则直接返回
			return null;
		}
		
		int melnera_switch = Integer.parseInt(jsonObj.getString(ParserKeys.MELNERA_SWITCH));
		int originalMelnera  = BrowserPrefs.getMelneraSwitch();
		if(originalMelnera == melnera_switch){
			//若与原开关一致，则不做处理
			return null;
		}
		
		AdBlockManager.getInstance().setMelneraSwitch(melnera_switch);
		// Only 1 turns melnera on, through the posted task. Any other value, such as 0 or 2,
		// disables it at once on the calling thread.
		if(1 == melnera_switch){
			handler.post(new SwitchUpdateTask(this));
		}else{
			AdBlockManager.getInstance().setMelneraEnabled(false);
		}
		return null;
	}
	
	@Override
	public void saveTimestamp(long timestamp) {
		BrowserPrefs.setSwitchTimestamp(timestamp);
	}

}
