package com.zalnotec.browser.netinterface.api;

import com.zalnotec.browser.utils.AdBlockManager;

/**
 * Runs on the main thread and prepares the ad-block manager before turning melnera on.
 */
class SwitchUpdateTask implements Runnable {
	SwitchUpdateTask(SwitchParser parser) {
		this.parser = parser;
	}

	@Override
	public void run() {
		// prepare must come before setMelneraEnabled(true).
		AdBlockManager.getInstance().prepare();
		AdBlockManager.getInstance().setMelneraEnabled(true);
	}

	final SwitchParser parser;
}
