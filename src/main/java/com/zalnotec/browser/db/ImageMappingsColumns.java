package com.zalnotec.browser.db;

/**
 * Columns of the image mappings table (see ImageMappings).
 */
interface ImageMappingsColumns {
}
