package com.telvenor.ylyh.base;

/**
 * The date formats under the name some of the older version's classes use; they are AppConstants'.
 */
public class DateConfig extends AppConstants {
}
