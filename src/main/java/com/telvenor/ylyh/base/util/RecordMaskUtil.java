/*
 * Clears bits 0x80 and 0x100 through 0x800 of a record's recordNewMask in place and returns the
 * same record object, so every holder of that record sees the change.
 */
package com.telvenor.ylyh.base.util;

import com.telvenor.ylyh.datamodel.Record;

/**
 * 清除recordNewMask中的若干标志位。
 */
public class RecordMaskUtil {
    public static Record clearRecordMasks(Record record) {
        record.recordNewMask &= ~0x100;
        record.recordNewMask &= ~0x200;
        record.recordNewMask &= ~0x400;
        record.recordNewMask &= ~0x800;
        record.recordNewMask &=~0x80;
        return record;
    }
}
