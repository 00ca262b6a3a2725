/*
 * Posted by CrashRecoveryView.scheduleHide; it hides the recovery bar when it runs.
 */
package com.zalnotec.browser.view;

class HideCrashRecoveryTask implements Runnable {
    final CrashRecoveryView owner;

    HideCrashRecoveryTask(CrashRecoveryView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.hide();
    }
}
