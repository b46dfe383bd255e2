/*
 * Wraps one Jackson ObjectMapper behind a lazily created shared instance and converts between JSON
 * text and objects. Reads return null for empty input or for any parse or mapping failure, after
 * logging the input. Writes return null for a null object or a generation failure. All three
 * conversion methods synchronize on the instance, so callers sharing it use the mapper one at a
 * time.
 */
package com.telvenor.ylyh.base.util;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.IOException;

public class JsonHelper {
	private static final String logTag = Logger2.getTag(JsonHelper.class);
	private static  JsonHelper instance;
	/**
	 * Created on first use and reused afterwards.
	 */
	public static JsonHelper getInstance() {
		if(instance==null)
			instance=new JsonHelper();
		return instance;
	}

	private ObjectMapper mapper;
	
	public JsonHelper(){
		mapper=new ObjectMapper();
		// A JSON empty string where an object is expected is read as null instead of failing.
		mapper.configure(DeserializationFeature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT, true);
		// Properties with no matching field are ignored instead of failing the read.
		mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,false);
	}
	
	public JsonHelper(JsonSerialize.Inclusion none) {
		
	}

	/**
	 * Returns null for null or empty text and on every failure, so callers cannot tell the two
	 * cases apart.
	 */
	public synchronized <T> T fromJson(final String jsonString, final Class<T> clazz) {
        T result = null;
        if (!TextUtils.isEmpty(jsonString)) {
            try {

                result = mapper.readValue(jsonString, clazz);
            } catch (JsonParseException e) {
                Logger2.logErrorWithThrowable(logTag, jsonString, e);
                Logger2.logWarn(logTag, jsonString);
            } catch (JsonMappingException e) {
                Logger2.logErrorWithThrowable(logTag, jsonString, e);
                Logger2.logWarn(logTag, jsonString);
            } catch (IOException e) {
                Logger2.logErrorWithThrowable(logTag, jsonString, e);
                Logger2.logWarn(logTag, jsonString);
            } catch (Exception e) {
                Logger2.logErrorWithThrowable(logTag, jsonString, e);
                Logger2.logWarn(logTag, jsonString);
            }
        }
        return result;
    }
	/**
	 * TypeReference overload for generic targets such as lists of a model type, with the same null
	 * and logging rules.
	 */
	@SuppressWarnings("unchecked")
    public synchronized <T> T fromJson(final String jsonString, final TypeReference<T> typeRef) {
        T result = null;
        if (!TextUtils.isEmpty(jsonString)) {
            try {

                result = mapper.readValue(jsonString, typeRef);
            } catch (JsonParseException e) {
                Logger2.logErrorWithThrowable(logTag, jsonString, e);
                Logger2.logWarn(logTag, jsonString);
            } catch (JsonMappingException e) {
                Logger2.logErrorWithThrowable(logTag, jsonString, e);
                Logger2.logWarn(logTag, jsonString);
            } catch (IOException e) {
                Logger2.logErrorWithThrowable(logTag, jsonString, e);
                Logger2.logWarn(logTag, jsonString);
            } catch (Exception e) {
                Logger2.logErrorWithThrowable(logTag, jsonString, e);
                Logger2.logWarn(logTag, jsonString);
            }
        }
        return result;

    }
	
	/**
	 * Only the checked Jackson and I/O exceptions are caught, and they are logged by message; a
	 * runtime exception from a serializer propagates to the caller.
	 */
	public synchronized String toJson(final Object object) {
        String json = null;
        if (object != null) {
            try {
                json = mapper.writeValueAsString(object);
            } catch (JsonGenerationException e) {
                Logger2.logError(logTag, e.getMessage());
            } catch (JsonMappingException e) {
            	Logger2.logError(logTag, e.getMessage());
            } catch (IOException e) {
            	Logger2.logError(logTag, e.getMessage());
            }
        }
        return json;
    }
}
