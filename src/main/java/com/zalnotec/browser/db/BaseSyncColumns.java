package com.zalnotec.browser.db;

/**
 * Base of the sync columns (see SyncColumns).
 */
interface BaseSyncColumns {
}
