/*
 * Orders share targets by ascending channel index, so entries matching earlier share_channels
 * names come first.
 */
package com.zalnotec.browser.extended.share;

import java.util.Comparator;

class ShareItemComparator implements Comparator {
    final SharePanel owner;

    ShareItemComparator(SharePanel sharepanel){
        owner = sharepanel;
    }

    @Override
    public int compare(Object object1, Object object2) {
        return compareOrder((ShareTarget)object1, (ShareTarget)object2);
    }

    public int compareOrder(ShareTarget t1, ShareTarget t2){
        // Orders run from -1 to the channel count, so the subtraction stays far from int overflow;
        // for example, 0 - 3 = -3 puts order 0 first.
        return t1.getOrder() - t2.getOrder();
    }
}
