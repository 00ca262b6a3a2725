package com.zalnotec.browser.db;

/**
 * Columns of the images table (see Images).
 */
interface ImageColumns {
}
