/*
 * Loads the device's system build.prop file into a Properties table and answers queries by
 * delegating each call to that table. getInstance constructs a fresh object on every call, so each
 * call rereads the file, and a missing or unreadable file surfaces there as an IOException.
 */
package com.telvenor.library.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class BuildProp {
    private final Properties properties = new Properties();

    private BuildProp() throws IOException {
        // try-with-resources closes the stream even when parsing throws, and the exception still
        // escapes the constructor.
        try (FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"))) {
            properties.load(in);
        }
    }

    public boolean containsKey(Object key) {
        return properties.containsKey(key);
    }

    public boolean containsValue(Object value) {
        return properties.containsValue(value);
    }

    public Set<Map.Entry<Object, Object>> entrySet() {
        return properties.entrySet();
    }

    public String getProperty(String property) {
        return properties.getProperty(property);
    }

    /**
     * defaultvalue is returned only when the key is absent from the loaded file.
     */
    public String getPropertyOrDefault(String property, String defaultvalue) {
        return properties.getProperty(property, defaultvalue);
    }

    public boolean isEmpty() {
        return properties.isEmpty();
    }

    public Enumeration<Object> keyEnumeration() {
        return properties.keys();
    }

    public Set<Object> keySet() {
        return properties.keySet();
    }

    public int size() {
        return properties.size();
    }

    public Collection<Object> values() {
        return properties.values();
    }

    public static BuildProp getInstance() throws IOException {
        return new BuildProp();
    }
}
