/*
 * Serializable state for loading more items: an id string, a loading flag and an int load state,
 * set through the constructor or the setters.
 */
package com.telvenor.ylyh.entity;

import java.io.Serializable;

public class LoadMore implements Serializable{
	private static final long serialVersionUID = -3120870224013698360L;
	private String id;
	private boolean isLoading;
	private int loadState;
	
	public LoadMore() {
	}
	public LoadMore(String id,boolean isLoading,int loadState) {
		this.id=id;
		this.isLoading=isLoading;
		this.loadState=loadState;
	}
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public boolean isLoading() {
		return isLoading;
	}
	public void setLoading(boolean isLoading) {
		this.isLoading = isLoading;
	}
	public int getLoadState() {
		return loadState;
	}
	public void setLoadState(int loadState) {
		this.loadState = loadState;
	}
	/**
	 * Builds a fresh object on every call with id "0", not loading and state 0, so callers never
	 * share one instance through it.
	 */
	public static LoadMore getInstance(){
		return new LoadMore("0", false,0);
	}
}
