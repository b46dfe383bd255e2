package com.telvenor.ylyh.event;

/**
 * Symptom records changed.
 */
public class RecordSymptomEvent {
}
